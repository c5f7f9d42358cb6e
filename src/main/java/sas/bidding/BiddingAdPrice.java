package sas.bidding;

/**
 * Represents the ad price.
 */
public class BiddingAdPrice {
    private double cpm;
    private String currency;

    /**
     * Creates a new ad price.
     * @param cpm the cpm value for the ad.  must be > 0.
     * @param currency the currency (ex: USD) for the ad.  must not be empty.
     */
    public BiddingAdPrice(double cpm, String currency) {
        // Check validity of parameters.
        if (cpm <= 0) {
            throw new IllegalArgumentException("Failed to create the SASBiddingAdPrice: The cpm must be > 0.");
        }

        // A null currency fails here with a NullPointerException rather than an
        // IllegalArgumentException.
        if (currency.length() == 0) {
            throw new IllegalArgumentException("Failed to create the SASBiddingAdPrice: The currency is empty.");
        }

        this.cpm = cpm;
        this.currency = currency;
    }

    public double getCpm() {
        return cpm;
    }

    public String getCurrency() {
        return currency;
    }
}
