/*
 * Decides, for each log level, whether a message gets written.
 */
package ad.log;

public interface LogFilter {
	boolean isLoggable(final Logger.LogLevel logLevel);
}
