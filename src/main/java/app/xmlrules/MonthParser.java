/*
 * Singleton parser for month lists: values 1 to 12 are kept as their decimal text and repeats are
 * dropped. For example, "12, 3,12" yields 3 and 12 joined by one comma.
 */
package app.xmlrules;

import java.util.HashMap;

public class MonthParser extends IntervalListParser{
	private static MonthParser instance;
	
	private MonthParser(){
		
	}
	
	/**
	 * Created lazily on the first call; later calls return that same instance.
	 */
	public static MonthParser getInstance(){
		if (instance == null){
			instance = new MonthParser();
		}
		
		return instance;
	}
	
	public String parse(String expr){
		return joinValues(parseList(expr));
	}
	
	
	@Override
	protected HashMap<Integer,String> addInterval(HashMap<Integer,String> valueList, int value){
		// The range is checked only for keys not yet stored. An out-of-range value throws, and
		// parseList skips it.
		if (!valueList.containsKey(value)){
			if (value > 12 || value < 1){
				throw new IllegalArgumentException("Month interval must be between [1..12]");
			}
			valueList.put(value, String.valueOf(value));
		}
		
		return valueList;
	}
}
