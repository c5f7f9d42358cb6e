/*
 * Singleton parser for day-of-year lists: values from -364 to 365 are kept as their decimal text,
 * with repeats dropped. For example, "365,-1,365" yields 365 and -1.
 */
package app.xmlrules;

import java.util.HashMap;

public class YearDayParser extends IntervalListParser{
	private static YearDayParser instance;
	
	private YearDayParser(){
		
	}
	/**
	 * Created lazily on the first call; later calls return that same instance.
	 */
	public static YearDayParser getInstance(){
		if (instance == null){
			instance = new YearDayParser();
		}
		
		return instance;
	}
	
	public String parse(String expr){
		return joinValues(parseList(expr));
	}
	
	
	@Override
	protected HashMap<Integer,String> addInterval(HashMap<Integer,String> valueList, int value){
		if (!valueList.containsKey(value)){
			// Accepted values run from -364 to 365 inclusive. Anything else throws, and parseList
			// skips it.
			if (value > 365 || value < -364){
				throw new IllegalArgumentException("Day interval must be between [-365..364]");
			}
			valueList.put(value, String.valueOf(value));
		}
		
		return valueList;
	}
}
