package app.net.request;

import com.ixridor.sdk.network.entities.f_2;

public class FailedResponse<T> extends Response<T> {

    protected f_2 entity;

    public void setEntity(f_2 entity) {
        this.entity = entity;
    }

    public f_2 getEntity() {
        return entity;
    }

    public FailedResponse(T data) {
        super(data);
    }

    public FailedResponse(T data, f_2 entity) {
        super(data);
        this.entity = entity;
    }

    /**
     * This overload fills getError and leaves getData null. The two constructors above store data
     * instead.
     */
    public FailedResponse(ResponseError data, f_2 entity) {
        super(data);
        this.entity = entity;
    }
}
