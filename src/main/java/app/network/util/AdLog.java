/*
 * Writes messages to the Android log under one fixed tag. The methods named WithCaller, and
 * logIfEnabled, run only while the static enabled flag is set and put the caller's short class and
 * method name, built by formatCaller from the stack trace, before the message. logError,
 * logWarning and logDebug ignore that flag and skip only null messages.
 */
package app.network.util;

import android.util.Log;

public class AdLog {
	
	private static boolean enabled = true;
	
	public static void logIfEnabled(boolean enabled, String msg) {
		// The global flag and the argument must both be true; element 1 of a new stack trace is
		// the method that called this one.
		if (AdLog.enabled && enabled)
			Log.e("AdformSDK", formatCaller(new Exception().getStackTrace()[1].getClassName(), new Exception().getStackTrace()[1].getMethodName()) +"():" + msg);
	}
	
	public static void logErrorWithCaller(String msg) {
		if (enabled)
			Log.e("AdformSDK", formatCaller(new Exception().getStackTrace()[1].getClassName(), new Exception().getStackTrace()[1].getMethodName()) +"():" + msg);	
	}
	
	public static void logDebugWithCaller(String msg) {
		if (enabled)
			Log.d("AdformSDK", formatCaller(new Exception().getStackTrace()[1].getClassName(), new Exception().getStackTrace()[1].getMethodName()) + "():" +   msg);		
	}
	
	public static void logWarnWithCaller(String msg) {
		if (enabled)
			Log.w("AdformSDK", formatCaller(new Exception().getStackTrace()[1].getClassName(), new Exception().getStackTrace()[1].getMethodName()) +  "():" + msg);		
	}
	
	/**
	 * Not gated by enabled; only a null message is dropped.
	 */
	public static void logError(String msg) {
		if (msg != null)
			Log.e("AdformSDK", msg);	
	}

	public static void logWarning(String msg) {
		if (msg != null)
			Log.w("AdformSDK", msg);
	}
	
	public static void logDebug(String msg) {
		if (msg != null)
			Log.d("AdformSDK", msg);
	}
	
	private static final String formatCaller(String className, String methodName) {
		String shortClassName = "-"; 
		String shortMethodName = "-";
		String[] parts = null;
		
		// Keeps the text after the last dot; for example, "app.ad.request.ContractRequest" and
		// "handleResponse" give "ContractRequest.handleResponse", and a null name becomes "-".
		if (className != null) { 
			parts = className.split("\\.");
			if (parts.length > 0) {
				shortClassName = parts[parts.length - 1]; 
			}
		}
		if (methodName != null) { 
			parts = methodName.split("\\.");
			if (parts.length > 0) {
				shortMethodName = parts[parts.length - 1]; 
			}
		}
		return shortClassName + "." + shortMethodName;
	}
	
}
