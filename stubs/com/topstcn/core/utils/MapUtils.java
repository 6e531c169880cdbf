// Stands in for the maker's helper library com.topstcn.core (not served): written from its callers.
package com.topstcn.core.utils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class MapUtils {

    public static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<K, V>();
    }

    /** Keeps the keys in the order they were first put (callers take the first key as the first group). */
    public static <K, V> Map<K, V> newMap() {
        return new LinkedHashMap<K, V>();
    }
}
