/*
 * Adds an ad type to a Response, which can be set at construction or later.
 */
package app.net.request;

import com.ixridor.sdk.network.entities.AdType;

public class AdTypeResponse<T> extends Response<T> {

    /**
     * Protected, so subclasses can set it directly.
     */
    protected AdType adType;

    public void setAdType(AdType adType) {
        this.adType = adType;
    }

    public AdType getAdType() {
        return adType;
    }

    /**
     * Leaves adType null until setAdType is called.
     */
    public AdTypeResponse(T data) {
        super(data);
    }

    public AdTypeResponse(T data, AdType adType) {
        super(data);
        this.adType = adType;
    }

    /**
     * This overload fills getError and leaves getData null. The two constructors above store data
     * instead.
     */
    public AdTypeResponse(ResponseError error, AdType adType) {
        super(error);
        this.adType = adType;
    }
}
