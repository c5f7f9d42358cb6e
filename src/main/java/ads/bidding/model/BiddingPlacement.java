/*
 * Identifies an ad placement by account, partner, placement and network ids, a format tag, a
 * segment and a master flag, joined into a slash-separated key once in the constructor. equals,
 * hashCode and toString all go through that key, so two placements are equal exactly when their
 * keys match. There are no setters, so the key stays in step with the fields after construction.
 * Named constants provide ready-made placements.
 */
package ads.bidding.model;

/**
 * A placement identified by its account, partner, placement and network ids,
 * its format tag, its segment and its master flag.
 */
public class BiddingPlacement {


    /**
     * With no segment and master true, the first constant's key reads
     * 104808/-1/663262/15140//master/: the empty format tag leaves two adjacent slashes and the
     * null segment leaves a trailing slash.
     */
    public static final BiddingPlacement PLACEMENT_663262 = new BiddingPlacement(104808L, "663262", 15140L, "");
    public static final BiddingPlacement PLACEMENT_663530 = new BiddingPlacement(104808L, "663530", 15140L, "");
    public static final BiddingPlacement PLACEMENT_977588 = new BiddingPlacement(104808L, "977588", 15140L, "");
    public static final BiddingPlacement PLACEMENT_663531 = new BiddingPlacement(104808L, "663531", 15140L, "");
    
    public static final BiddingPlacement PLACEMENT_663264 = new BiddingPlacement(104808L, "663264", 12167L, "");
    public static final BiddingPlacement PLACEMENT_977590 = new BiddingPlacement(104808L, "977590", 12167L, "");
    public static final BiddingPlacement PLACEMENT_977595 = new BiddingPlacement(104808L, "977595", 12167L, "");
    public static final BiddingPlacement REWARDED_VIDEO_795153 = new BiddingPlacement(104808L, "795153", 12167L, "rewardedvideo");
      
    public static final BiddingPlacement PLACEMENT_977584 = new BiddingPlacement(104808L, "977584",15140L, "");
    public static final BiddingPlacement PLACEMENT_977585 = new BiddingPlacement(104808L, "977585",15140L, "");
    public static final BiddingPlacement PLACEMENT_720265 = new BiddingPlacement(104808L, "720265", 15140L, "");
    public static final BiddingPlacement PLACEMENT_977587 = new BiddingPlacement(104808L,"977587", 15140L, "");
    public static final BiddingPlacement PLACEMENT_692588 = new BiddingPlacement(104808L, "692588", 15140L, "");
    
    
    /**
     * These three share account, placement and network ids and differ only in format tag, so their
     * keys differ and they are not equal to each other.
     */
    public static final BiddingPlacement BANNER_INAPP_BIDDING =  new BiddingPlacement(104808L, "1160279", 85867L, "banner-inapp-bidding");
    public static final BiddingPlacement INTERSTITIAL_INAPP_BIDDING = new BiddingPlacement(104808L, "1160279", 85867L, "interstitial-inapp-bidding");
    public static final BiddingPlacement REWARDED_INAPP_BIDDING = new BiddingPlacement(104808L, "1160279", 85867L,"rewarded-inapp-bidding");
          
   
  
    
   
    private long accountId = -1;
    private String placementId = "";
    /**
     * No constructor assigns partnerId, so it stays -1 and every key carries -1 in its second
     * slot.
     */
    private long partnerId = -1;
    private long networkId = -1;
    private String formatTag = "";
    private String segment = null;
    private boolean master = true;
    private String key;



    public BiddingPlacement(long accountId, String placementId, long networkId, String formatTag) {
        // Delegates with a null segment and master set to true.
        this(accountId, placementId, networkId, formatTag, null, true);
    }

    public BiddingPlacement(long accountId, String placementId, long networkId, String formatTag, String segment, boolean master) {
        this.accountId = accountId;
        this.placementId = placementId;
        this.networkId = networkId;
        this.formatTag = formatTag;
        this.master = master;
        this.segment = segment;
        
        buildKey();
    }

    private void buildKey() {
        // A null segment and an empty segment both add nothing after the last slash, so placements
        // differing only that way are equal; a null placementId or formatTag is written as the
        // text null.
        key = accountId + "/" + partnerId + "/" + placementId + "/" + networkId + "/" + formatTag + "/" + ((master) ? "master" : "slave") + "/" + ((segment != null) ? segment : "");
    }
    
    public long getNetworkId() {
        return networkId;
    }

    public String getFormatTag() {
        return formatTag;
    }

    public long getPartnerId() {
        return partnerId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public long getAccountId() {
        return accountId;
    }

    public String getSegment() {
        return segment;
    }

    public boolean isMaster() {
        return master;
    }

    public boolean hasPlacementId() {
        // False for both null and the empty string.
        return placementId!=null && !placementId.isEmpty();
    }
    @Override
    public boolean equals(Object obj) {
        boolean result = false;

        if (obj instanceof BiddingPlacement) {
            BiddingPlacement other = (BiddingPlacement)obj;
            result = key.equals(other.key);
        }

        return result;
    }

    @Override
    public int hashCode() {
        return key.hashCode();

    }

    @Override
    public String toString() {
        return key;
    }
}
