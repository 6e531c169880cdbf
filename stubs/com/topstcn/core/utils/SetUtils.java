// Stands in for the maker's helper library com.topstcn.core (not served): written from its callers.
package com.topstcn.core.utils;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class SetUtils {

    public static <E> HashSet<E> newHashSet() {
        return new HashSet<E>();
    }

    /** A new mutable set of the items, in their order; a null array gives an empty set. */
    public static <E> Set<E> toSet(E[] items) {
        Set<E> set = new LinkedHashSet<E>();
        if (items != null) {
            Collections.addAll(set, items);
        }
        return set;
    }
}
