/*
 * Carries one bid's data through plain accessors: bidder name, markup, size, currency, format,
 * priority, params, creatives, mediation adapter and impression URL. AdResponse.setWinningBid
 * reads width and height from it.
 */
package ads.bidding.model;

import app.ads.log.events.TrackingEvent;
import com.smartadserver.android.library.mediation.MediationAdapter;
import java.util.HashMap;

public class BidInfo {

    /**
     * name and currency start empty and format starts UNKNOWN, so their getters return a value
     * before any setter runs.
     */
    private String name = "";
    private String markup;
    /**
     * Width and height start at 0; AdResponse.setWinningBid copies its counters only when both are
     * non-zero, so a bid must have both set to affect them.
     */
    private int width = 0;
    private int height = 0;
    private TrackingEvent[] creatives;
    private HashMap<String, String> params;
    private String currency = "";
    private MediationAdapter adapter;
    private AdFormat format = AdFormat.UNKNOWN;
    private int priority;
    private String impressionUrl;

  /**
   * Stores the given map itself; changes the caller makes to it later show through getParams.
   */
  public void setParams(HashMap<String, String> params) {
       this.params = params;
    }
 
    public void setPriority(int value) {
        priority = value;
    }
    public void setCurrency(String value) {
        currency = value;

    }

    public void setName(String value) {
        name = value;
    }

    public MediationAdapter getAdapter() {
        return adapter;
    }

    public String getCurrency() {
        return currency;
    }
    
    public String getName() {
        return name;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public TrackingEvent[] getCreatives() {
        return creatives;
    }

    public int getWidth() {
        return width;
    }

    public AdFormat getFormat() {
        return format;
    }
    
    public void setImpressionUrl(String value) {
        impressionUrl = value;
    }
    
    public String getImpressionUrl() {
        return impressionUrl;
    }
    
    public int getPriority() {
        return priority;
    }
    

    public void setFormat(AdFormat value) {
        format = value;
    }
    
    public int getHeight() {
        return height;
    }

    public void setWidth(int value) {
        width = value;
    }

    public void setMarkup(String value) {
        markup = value;
    }

    public void setCreatives(TrackingEvent[] value) {
        creatives = value;
    }

    public void setAdapter(MediationAdapter value) {
        adapter = value;
    }

    public void setHeight(int value) {
        height = value;
    }
   
   
    
}
