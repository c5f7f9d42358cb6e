/*
 * Singleton parser for weekday lists: numbers 0 to 7 become two-letter day codes, with 0 and 7
 * both meaning "SU". Numbers outside that range are skipped, and the resulting codes are joined
 * with commas.
 */
package app.xmlrules;

import java.util.HashMap;

public class WeekdayParser extends IntervalListParser{
	private static WeekdayParser instance;
	
	private WeekdayParser(){
		
	}
	/**
	 * Created lazily on the first call; later calls return that same instance.
	 */
	public static WeekdayParser getInstance(){
		if (instance == null){
			instance = new WeekdayParser();
		}
		
		return instance;
	}
	
	public String parse(String expr){
		return joinValues(parseList(expr));
	}
	
	
	@Override
	protected HashMap<Integer,String> addInterval(HashMap<Integer,String> valueList, int value){
		// The raw value is checked, but the code is stored under the mapped key. For "0,7", 7 is
		// not found and is stored under 0 again, which overwrites the same "SU", so the result is
		// a single "SU".
		if (!valueList.containsKey(value)){
			// 7 is accepted as another way of writing Sunday (0)
			int realVal = value == 7 ? 0 : value ;
			valueList.put(realVal, weekdayCode(realVal));
		}
		
		return valueList;
	}
	
	private static String weekdayCode(int day){
		String ans;
		switch(day){
			case 0: ans ="SU"; break;
			case 1: ans = "MO"; break;
			case 2: ans = "TU"; break;
			case 3: ans = "WE"; break;
			case 4: ans = "TH"; break;
			case 5: ans = "FR"; break;
			case 6: ans = "SA"; break;
			default: 
				// Values such as 8 or -1 land here. parseList catches the exception and skips
				// them.
				throw new IllegalArgumentException("No such day '" + day + "' in week. ");
		}
		
		return ans;
	}
}
