/*
 * Holds the mutable state of one served ad: placement and request ids, content, dimensions,
 * timing, counters, display flags, and the bids with their winner. Most members are plain getters
 * and setters. setWinningBid also writes four counters from the winner's dimensions, setCacheTtl
 * replaces non-positive values with one day, getClickTrackerUrls splits the stored tracker string,
 * and setContentText fills a separate buffer. The object is Serializable, and clone copies it
 * field by field, so setters can be called in any order.
 */
package ads.bidding.model;

import android.text.format.DateUtils;

import app.ads.log.events.TrackingEvent;
import sas.bidding.BiddingAdPrice;
import com.smartadserver.android.library.util.StringUtils;
import java.io.Serializable;
import java.util.HashMap;

public class AdResponse implements Serializable,Cloneable {

    private String placementId;
    /**
     * clickTrackers and adContent start empty rather than null, so their getters and
     * getClickTrackerUrls see a string until a setter stores null.
     */
    private String clickTrackers = "";
    private String adContent = "";
    private int sequence = 1;
    /**
     * timeout, width, expireTime, timestamp and height start at -1 and keep it until their setters
     * run; sequence starts at 1.
     */
    private int timeout = -1;
    private int priority;
    private int width = -1;
    private long expireTime = -1;
    private long timestamp = -1;
    private int height = -1;
    /**
     * Kept apart from adContent: only setContentText writes this buffer and only getContentText
     * reads it.
     */
    private StringBuffer contentBuffer = new StringBuffer();
   
    /**
     * These four counters are written by their own setters and also by setWinningBid.
     */
    private int impressions = 0;
    private int clicks = 0;
    private int viewCount = 0;
    private int clickCount = 0;
    
    private boolean rendered = false;
    private boolean visible = false;
    private boolean finished = false;
    
    private boolean preloaded;
    private boolean muted;
    private TrackingEvent[] creatives;
     
    /**
     * Defaults to one day in milliseconds, 86,400,000; setCacheTtl restores this value for any
     * non-positive input.
     */
    private long cacheTtl = DateUtils.DAY_IN_MILLIS;
    private boolean showCloseButton;
    
    /**
     * Starts as UNKNOWN rather than null, so getAdFormat returns a constant until setAdFormat is
     * given null.
     */
    private AdFormat adFormat = AdFormat.UNKNOWN;
    private String adId;
    private BidInfo[] bids;
    /**
     * Read and written only through getAdPrice and setAdPrice.
     */
    private BiddingAdPrice adSource;
    private HashMap<String,Object> extras;
    private BidInfo winningBid;
    private String clickUrl;
    private String requestId;
    private String refreshUrl;
    private String serverUrl;
    

    /**
     * Default Constructor
     */
    public AdResponse() {
       
    }
    
    public long getCacheTtl() {
        return cacheTtl;
    }

    public String getRefreshUrl() {
        return refreshUrl;
    }


    public TrackingEvent[] getCreatives() {
        return creatives;
    }

 
    public boolean isFinished() {
        return finished;
    }
  

    public boolean isShowCloseButton() {
        return showCloseButton;
    }
    
    public boolean isVisible() {
        return visible;
    }


    public boolean isPreloaded() {
        return preloaded;
    }
    
    public boolean isMuted() {
        return muted;
    }
    
    public boolean isRendered() {
        return rendered;
    }
    
    public void setAdFormat(AdFormat value) {
        adFormat = value;
    }
    
    public void setPriority(int value) {
        priority = value;
    }
    
    public String getClickUrl() {
        return clickUrl;
    }
    

    /**
     * Object.clone makes a shallow copy: the clone shares the creatives and bids arrays, the
     * extras map and contentBuffer with the original, so setContentText on either changes
     * getContentText on both.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    public String getPlacementId() {
        return placementId;
    }


    public void setAdId(String value) {
        adId = value;
    }

    public BidInfo[] getBids() {
        return bids;
    }
    

    public String getAdContent() {
        return adContent;
    }
    
    public void setRequestId(String value) {
        requestId = value;
    }
    public int getPriority() {
        return priority;
    }
    
    

    public int getSequence() {
        return sequence;
    }
    



    public HashMap<String,Object> getExtras() {
        return extras;
    }

    public AdFormat getAdFormat() {
        return adFormat;
    }
    
    public String getAdId() {
        return this.adId;
    }
    
    
    /**
     * The split is delegated to StringUtils.splitUrls on the whole stored string; getClickTrackers
     * returns the same string unsplit.
     */
    public String[] getClickTrackerUrls() {
        return StringUtils.splitUrls(clickTrackers);
    }
    
    public String getClickTrackers() {
        return clickTrackers;
    }
     /**
     * Returns the ad content width.
     */
    public int getWidth() {
        return width;
    }
    
    public long getExpireTime() {
        return expireTime;
    }
    
    public int getClickCount() {
        return clickCount;
    }
    
    public int getViewCount() {
        return viewCount;
    }
    
    
    /**
     * Returns the ad content height.
     */
    public int getHeight() {
        return height;
    }
    
    
    public String getServerUrl() {
        return serverUrl;
    }

    public int getClicks() {
        return clicks;
    }

    public int getImpressions() {
        return impressions;
    }



    public BidInfo getWinningBid() {
        return winningBid;
    }

    public void setClickUrl(String value) {
        clickUrl = value;
    }
    
  
    public void setPlacementId(String value) {
        placementId = value;
    }
    

    public void setVisible(boolean value) {
        visible = value;
    }

    public void setWidth(int value) {
        width = value;
    }

    public void setClickCount(int value) {
        clickCount = value;
    }

    public void setRendered(boolean value) {
        rendered = value;
    }

    public void setServerUrl(String value) {
        serverUrl = value;
    }
    
    public void setHeight(int value) {
        height = value;
    }
    



    /**
     * Returns a new String each call, so a value already returned is not changed by a later
     * setContentText.
     */
    public String getContentText() {
        return contentBuffer.toString();
    }


    public void setClicks(int value) {
        clicks = value;
    }

  
    public void setRefreshUrl(String value) {
        refreshUrl = value;
    }

    public void setImpressions(int value) {
        impressions = value;
    }

    public void setFinished(boolean value) {
        finished = value;
    }
    public int getTimeout() {
        return timeout;
    }
    

    public void setAdContent(String value) {
        adContent = value;
    }
    

    // Replaces the buffered content with the given text
    public void setContentText(String text) {
        // Clearing first means only the last call counts: setContentText("a") then
        // setContentText("b") leaves "b".
        contentBuffer.delete(0, contentBuffer.length());
        // StringBuffer.append writes the four characters null for a null argument, so
        // setContentText(null) makes getContentText return "null".
        contentBuffer.append(text);
    }

  
    public void setMuted(boolean value) {
        muted = value;
    }

    
    public void setClickTrackers(String value) {
        clickTrackers = value;
    }

    public void setWinningBid(BidInfo value) {
        winningBid = value;
        if (value != null) {
            
            // Copy the winner's dimensions when both are set
            int bidWidth = value.getWidth();
            int bidHeight = value.getHeight();
            // A zero in either dimension skips all four writes; BidInfo starts width and height at
            // 0, so a bid whose size was never set leaves the counters untouched. A null bid still
            // clears winningBid.
            if (bidWidth != 0 && bidHeight != 0) {
                setImpressions(bidWidth);
                setViewCount(bidWidth);                
                setClicks(bidHeight);
                setClickCount(bidHeight);
            }
        }
    }
    
    public void setExpireTime(long value) {
        expireTime = value;
    }
    


    public void setSequence(int value) {
        sequence = value;
    }
    


    public BiddingAdPrice getAdPrice() {
        return adSource;
    }

   
    public void setViewCount(int value) {
        viewCount = value;
    }

    public void setShowCloseButton(boolean value) {
        showCloseButton = value;
    }

    public void setCacheTtl(long value) {
        // Example: setCacheTtl(30000) stores 30000, while setCacheTtl(0) or setCacheTtl(-5) stores
        // DAY_IN_MILLIS.
        cacheTtl = (value>0) ? value : DateUtils.DAY_IN_MILLIS;
    }

    public void setPreloaded(boolean value) {
        preloaded = value;
    }

    /**
     * setBids, setCreatives and setExtras store the caller's array or map itself, so later changes
     * by the caller show through the getters.
     */
    public void setBids(BidInfo[] value) {
        bids = value;
    }

    public void setTimeout(int value) {
        timeout = value;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long value) {
        timestamp = value;
    }

    public void setExtras(HashMap<String,Object> map) {
        this.extras = map;
    }

    public void setCreatives(TrackingEvent[] value) {
        creatives = value;
    }
    public void setAdPrice(BiddingAdPrice value) {
        adSource = value;
    }




}
