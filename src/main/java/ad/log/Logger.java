package ad.log;

import android.util.Log;

import ad.device.SdkInfo;

/**
 * A lazily created singleton whose tag and debug switch come from SdkInfo when it is first
 * requested.
 */
public class Logger {

	/**
	 * The one and only instance of this class
	 */
	private static Logger instance;

	/**
	 * The filter used to decide if a log call has to be logged
	 */
	private LogFilter filter;

	/**
	 * The tag to be used when printing log
	 */
	private String tag;

	/**
	 * Log level for writing logs
	 */
	public enum LogLevel {
		DEBUG, INFO, WARNING, ERROR
	}

	/**
	 * true to allow debug logging, independently from the logFilter
	 */
	private boolean debugEnabled;

	/**
	 * Construct the Logger
	 */
	protected Logger(String logTag, LogFilter logFilter, boolean allowDebugLogs) {
		this.tag = logTag;
		this.filter = logFilter;
		this.debugEnabled = allowDebugLogs;
	}

	/**
	 * Retrieve the one and only instance of Logger
	 *
	 * @return the Logger instance
	 */
	public static Logger getInstance() {
		// SdkInfo is read only on the first call, so later changes to it do not affect the
		// existing instance.
		if (instance == null) {
			instance = new Logger(SdkInfo.getInstance().getLibraryName(),
								  AllowAllLogFilter.getInstance(),
								  SdkInfo.getInstance().isEnabled());
		}

		return instance;
	}

	public void info(String message) {
		log(message, LogLevel.INFO);
	}

	public void warning(String message) {
		log(message, LogLevel.WARNING);
	}

	public void debugWithTag(String tag, String message) {
		log("[" + tag + "] " + message, LogLevel.DEBUG);
	}

	public void error(String message) {
		log(message, LogLevel.ERROR);
	}

	private void log(String message, LogLevel logLevel) {
		// DEBUG output depends only on debugEnabled. If it is false, the filter may pass DEBUG,
		// but the switch has no DEBUG case, so nothing is printed.
		if (logLevel == LogLevel.DEBUG && debugEnabled) {
			Log.d(tag, message);
		} else if (filter.isLoggable(logLevel)) {

			switch (logLevel) {
				case INFO:
					Log.i(tag, message);
					break;

				case WARNING:
					Log.w(tag, message);
					break;

				case ERROR:
					Log.e(tag, message);
					break;

				default:
					break;
			}
		}
	}
}
