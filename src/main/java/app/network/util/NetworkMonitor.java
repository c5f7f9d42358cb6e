/*
 * Sorts the device's active connection into a ReachabilityState using ConnectivityManager and
 * TelephonyManager, and maps that state to a numeric network code. All callers share one static
 * instance built from the first context given to getInstance, and getNetworkCode reaches it with
 * the application context. getReachability first checks for an active connected or connecting
 * network. It then asks isMobileNetwork whether to read the telephony network type, next tests for
 * Wi-Fi and otherwise reports another connection.
 */
package app.network.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkMonitor {
	
    private Context context;
    private ConnectivityManager connectivityManager;
    private TelephonyManager telephonyManager;
    private static NetworkMonitor instance;
    
    /**
     * Each state carries a code, but getNetworkCode does not read it and returns its own numbers.
     */
    public enum ReachabilityState {
        NotReachable(0),
        ReachableViaWiFiNetwork(1),
        ReachableViaOtherConnection(2),
        ReachableViaMobile2G(3),
        ReachableViaMobile3G(4),
        ReachableViaMobile4G(5);
        ReachabilityState(int value) {
            this.code = value;
        }
        int code;
    }
    
    public NetworkMonitor(Context context){
        this.context = context;
        // Both system services are fetched once here and reused by every later query.
        connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        telephonyManager = (TelephonyManager)this.context.getSystemService(Context.TELEPHONY_SERVICE); 
    }
    
    public static NetworkMonitor getInstance(Context context) {
    	// Later calls ignore their context argument and return the first instance.
    	if (NetworkMonitor.instance == null)
    		NetworkMonitor.instance = new NetworkMonitor(context);
    	return NetworkMonitor.instance;
    }

    public static int getNetworkCode(Context context) {
    	// Example mapping: Wi-Fi gives 2 and 4G gives 6, while NotReachable or null give 0, so 1
    	// is never returned.
    	ReachabilityState state = NetworkMonitor.getInstance(context.getApplicationContext()).getReachability();
    	if (state == null)
    		return 0;
    	else
    	  switch (state) {
            case ReachableViaWiFiNetwork: return 2;
            case ReachableViaOtherConnection: return 3;
            case ReachableViaMobile2G: return 4;
            case ReachableViaMobile3G: return 5;
            case ReachableViaMobile4G: return 6;
            case NotReachable:
            default:
  					break;
    	}
    	return 0;
    }

    // true when the active network is one of the mobile network types
    public boolean isMobileNetwork() { 	
    	NetworkInfo info = connectivityManager.getActiveNetworkInfo();
    	boolean result = false;
    	if (info != null) {
	    	// Any other type, Wi-Fi included, leaves the result false.
	    	switch (info.getType()) {
		    	case ConnectivityManager.TYPE_MOBILE:
	        case ConnectivityManager.TYPE_MOBILE_DUN:
	        case ConnectivityManager.TYPE_MOBILE_HIPRI:   
	        case ConnectivityManager.TYPE_MOBILE_MMS:
	        case ConnectivityManager.TYPE_MOBILE_SUPL:
	        	result = true;
	      }
    	}
    	return result;    	
    }
    
    public ReachabilityState getReachability() {   
    	NetworkInfo info = connectivityManager.getActiveNetworkInfo();
    	// A network that is still connecting counts as reachable, the same as a connected one.
    	if (info != null && info.isConnectedOrConnecting()) {
    		  if (isMobileNetwork()) {
		        // The radio generation comes from TelephonyManager, not from the NetworkInfo
		        // above.
		        switch (telephonyManager.getNetworkType()) {	        		
		            case TelephonyManager.NETWORK_TYPE_1xRTT:  	            	
		            case TelephonyManager.NETWORK_TYPE_CDMA:	            	
		            case TelephonyManager.NETWORK_TYPE_EDGE:
		            case TelephonyManager.NETWORK_TYPE_GPRS:	            	
		            case TelephonyManager.NETWORK_TYPE_IDEN:
		                return ReachabilityState.ReachableViaMobile2G;

		            case TelephonyManager.NETWORK_TYPE_EHRPD:	            	
		            case TelephonyManager.NETWORK_TYPE_EVDO_0:	            	
		            case TelephonyManager.NETWORK_TYPE_EVDO_A:	            
		            case TelephonyManager.NETWORK_TYPE_EVDO_B:	            	
		            case TelephonyManager.NETWORK_TYPE_HSDPA:	            	
		            case TelephonyManager.NETWORK_TYPE_HSPA:	            	
		            case TelephonyManager.NETWORK_TYPE_HSPAP:	            	
		            case TelephonyManager.NETWORK_TYPE_HSUPA:	            
		            case TelephonyManager.NETWORK_TYPE_UMTS:	
		                return ReachabilityState.ReachableViaMobile3G;
		                
		            case TelephonyManager.NETWORK_TYPE_LTE:
		                return ReachabilityState.ReachableViaMobile4G;
		  	        default:
		  	        	// Mobile types not listed above, unknown ones included, are reported as
		  	        	// 3G.
		  	        	return ReachabilityState.ReachableViaMobile3G;
		        }
    	  }
    	  if (info.getType() == ConnectivityManager.TYPE_WIFI) {
    		  return  ReachabilityState.ReachableViaWiFiNetwork;
    	  }    	
    	  // Connected networks that are neither mobile nor Wi-Fi, such as Ethernet, end up here.
    	  return ReachabilityState.ReachableViaOtherConnection;	
    	}
    	return ReachabilityState.NotReachable;
    }
    
}
