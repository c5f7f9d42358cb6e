/*
 * Stores string values per string key in a LinkedHashMap of lists, so keys keep their first
 * insertion order and each key's values keep theirs.
 */
package app.ads.sdk.collections;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Map whose keys each hold a list of values, kept in insertion order.
 */
public class MultiValueMap implements Serializable {

    private final LinkedHashMap<String, ArrayList<String>> entries = new LinkedHashMap<>();

    /**
     * Each entry of the given map becomes a key with one value.
     */
    public static MultiValueMap create(Map<String, String> map) {
        MultiValueMap result = new MultiValueMap();
        result.putAll(map);
        return result;
    }

    public void put(String key, String value) {
        ArrayList<String> values = entries.get(key);
        if (values == null) {
            values = new ArrayList<>();
            entries.put(key, values);
        }
        // Repeated values are kept, so putting "x" under "a" twice gives [x, x].
        values.add(value);
    }

    public void putAll(Map<String, String> map) {
        if (map == null) {
            // A null map leaves the contents unchanged.
            return;
        }
        for (Map.Entry<String, String> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    public Collection<String> getValues(String key) {
        ArrayList<String> values = entries.get(key);
        // A present key returns the stored list itself, so changing it changes the map. A missing
        // key gets a new empty list that is never stored.
        return values != null ? values : new ArrayList<String>();
    }

    public Set<String> keySet() {
        // The key set is a live view of the map, so removing a key from it removes that key's
        // values too.
        return entries.keySet();
    }

    public int size() {
        // Counts keys, not values.
        return entries.size();
    }

    public void clear() {
        entries.clear();
    }
}
