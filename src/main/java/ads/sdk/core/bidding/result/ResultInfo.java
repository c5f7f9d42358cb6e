package ads.sdk.core.bidding.result;

/**
 * Result information of a bidding call, carried by ads.bidding.model.AdResult. No member is read
 * yet.
 */
public class ResultInfo {
}
