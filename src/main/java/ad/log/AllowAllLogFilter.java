package ad.log;

/**
 * This class allows that all the log data is written
 */
public class AllowAllLogFilter implements LogFilter {
	/**
	 * The one and only instance of this class
	 */
	static private AllowAllLogFilter instance;

	private AllowAllLogFilter () {
	}

	static AllowAllLogFilter getInstance()
	{
		if (instance == null) {
			instance = new AllowAllLogFilter();
		}

		return instance;
	}

	@Override
	public boolean isLoggable(final Logger.LogLevel logLevel)
	{
		// Every level passes, so with this filter the Logger prints all INFO, WARNING and ERROR
		// messages.
		return true;
	}
}
