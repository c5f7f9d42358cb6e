package sas.bidding;

import ads.bidding.model.AdResponse;

public class BiddingAdValidator {

    private AdResponse adResponse;

    public BiddingAdValidator(AdResponse adResponse) {
        this.adResponse = adResponse;
    }

    /**
     * A bidding ad is valid while it has a price and has not expired (an expire time of -1 means
     * never set).
     */
    public boolean isValid() {
        boolean expired = adResponse.getExpireTime() > 0 && System.currentTimeMillis() >= adResponse.getExpireTime();
        return adResponse.getAdPrice() != null && !expired;
    }
}
