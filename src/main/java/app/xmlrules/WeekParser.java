/*
 * Singleton parser for week-number lists: values from -53 to 53 are kept as their decimal text,
 * with repeats dropped. For example, "-1, 5,-1" yields -1 and 5.
 */
package app.xmlrules;

import java.util.HashMap;

public class WeekParser extends IntervalListParser{
	private static WeekParser instance;
	
	private WeekParser(){
		
	}
	/**
	 * Created lazily on the first call; later calls return that same instance.
	 */
	public static WeekParser getInstance(){
		if (instance == null){
			instance = new WeekParser();
		}
		
		return instance;
	}
	
	public String parse(String expr){
		return joinValues(parseList(expr));
	}
	
	
	@Override
	protected HashMap<Integer,String> addInterval(HashMap<Integer,String> valueList, int value){
		if (!valueList.containsKey(value)){
			// A value outside the range throws, and parseList logs and skips it, so "54,2" yields
			// just "2".
			if (value > 53 || value < -53){
				throw new IllegalArgumentException("Day interval must be between [-53..53]");
			}
			valueList.put(value, String.valueOf(value));
		}
		
		
		return valueList;
	}
}
