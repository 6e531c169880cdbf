// Stands in for the maker's helper library com.topstcn.core (not served): written from its callers.
package com.topstcn.core.utils;

import java.util.Collection;

public class CollectionUtils {

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }

    /** The index of the first element equal to item, or -1. */
    public static int indexOf(Object[] array, Object item) {
        if (array == null) {
            return -1;
        }
        for (int i = 0; i < array.length; i++) {
            if (item == null ? array[i] == null : item.equals(array[i])) {
                return i;
            }
        }
        return -1;
    }
}
