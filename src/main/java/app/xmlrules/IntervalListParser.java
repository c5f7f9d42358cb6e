/*
 * Turns a comma-separated list of integers into one comma-joined string without repeats. parseList
 * splits the input and trims each item, then lets the subclass's addInterval check and store it
 * under its integer key, logging and skipping any item that throws. joinValues then joins the
 * stored strings, so "3,x,3" gives "3".
 */
package app.xmlrules;

import java.util.ArrayList;
import java.util.HashMap;

import app.network.util.AdLog;

public abstract class IntervalListParser {
	protected String joinValues(ArrayList<String> intervalValues){
		if (intervalValues.size() == 0){
			// An empty list, for example when every item was rejected, makes the whole parse throw
			// here instead of returning an empty string.
			throw new IllegalArgumentException("No reccurence days were provided.");
		}
		StringBuilder sb = new StringBuilder();
		for (String str :intervalValues){
			sb.append(str + ",");
		}
		if (sb.length() > 1){
			sb = sb.deleteCharAt(sb.length()-1);
		}
		
		return sb.toString();
	}
	
	protected abstract HashMap<Integer, String> addInterval(HashMap<Integer, String> set,  int value);
	
	protected ArrayList<String> parseList(String list){
		String[] vals = list.split(",");
		HashMap<Integer, String> valueSet = new HashMap<Integer, String>();
		for (String val:vals){
			try{
				valueSet = addInterval(valueSet, Integer.parseInt(val.trim())); 
			}
			catch(IllegalArgumentException e){
				AdLog.logDebug("Error parsing. " + e.getMessage());
			}
		}
		
		// Duplicates have already collapsed onto one key. HashMap values come back in hash order,
		// not input order.
		return new ArrayList<String>(valueSet.values());
	}
}
