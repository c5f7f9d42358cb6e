/*
 * Singleton parser for lists of days of the month. It passes each value through addInterval, which
 * checks the range and skips values already seen, and then joins the kept values back into a
 * string through joinValues.
 */
package app.xmlrules;

import java.util.HashMap;

public class MonthDayParser extends IntervalListParser{
	private static MonthDayParser instance;
	
	private MonthDayParser(){
		
	}
	public static MonthDayParser getInstance(){
		// Created lazily on the first call and reused after that.
		if (instance == null){
			instance = new MonthDayParser();
		}
		
		return instance;
	}
	
	public String parse(String expr){
		return joinValues(parseList(expr));
	}
	
	
	/**
	 * Accepts -31..31 without 0, as BYMONTHDAY does. Others throw and are skipped by parseList.
	 */
	@Override
	protected HashMap<Integer,String> addInterval(HashMap<Integer,String> valueList, int value){
		// A repeated value returns the map unchanged without checking its range again. The first
		// occurrence has already passed that check.
		if (!valueList.containsKey(value)){
			if (value > 31 || value < -31 || value == 0){
				throw new IllegalArgumentException("Day interval must be between [-31..31]");
			}
			// Example: -1 is stored under key -1 with the text "-1".
			valueList.put(value, String.valueOf(value));
		}
		
		return valueList;
	}
}
