package app.net.request;

import com.ixridor.sdk.network.entities.AdType;

public class FailedResponse<T> extends Response<T> {

    protected AdType entity;

    public void setEntity(AdType entity) {
        this.entity = entity;
    }

    public AdType getEntity() {
        return entity;
    }

    public FailedResponse(T data) {
        super(data);
    }

    public FailedResponse(T data, AdType entity) {
        super(data);
        this.entity = entity;
    }

    /**
     * This overload fills getError and leaves getData null. The two constructors above store data
     * instead.
     */
    public FailedResponse(ResponseError error, AdType entity) {
        super(error);
        this.entity = entity;
    }
}
