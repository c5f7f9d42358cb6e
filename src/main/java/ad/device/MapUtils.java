/*
 * Recursively copies a JSONObject: toMap and toList send every member through toValue, which
 * recurses into nested objects and arrays, so the result holds no org.json containers.
 */
package ad.device;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts JSON config nodes to plain maps: nested objects become maps, arrays become lists and
 * JSON null becomes null.
 */
public class MapUtils {

	public static Map<String, Object> toMap(JSONObject object) throws JSONException {
		// A HashMap, so the key order of the JSON object is not kept.
		Map<String, Object> map = new HashMap<String, Object>();
		Iterator<String> keys = object.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			map.put(key, toValue(object.get(key)));
		}
		return map;
	}

	private static List<Object> toList(JSONArray array) throws JSONException {
		List<Object> list = new ArrayList<Object>();
		for (int i = 0; i < array.length(); i++) {
			list.add(toValue(array.get(i)));
		}
		return list;
	}

	private static Object toValue(Object value) throws JSONException {
		if (value instanceof JSONObject) return toMap((JSONObject) value);
		if (value instanceof JSONArray) return toList((JSONArray) value);
		// JSONObject.NULL is one shared sentinel, so an identity check finds it; other values such
		// as strings, numbers and booleans pass through unchanged.
		if (value == JSONObject.NULL) return null;
		return value;
	}
}
