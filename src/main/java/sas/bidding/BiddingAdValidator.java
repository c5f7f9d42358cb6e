package sas.bidding;

public class BiddingAdValidator {
    /**
     * Always throws a NullPointerException.
     */
    public boolean isValid() {
        throw null;
    }
}
