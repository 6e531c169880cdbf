// Stands in for the maker's helper library com.topstcn.core (not served): written from its callers.
package com.topstcn.core.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * List factories. Every list returned is a new, mutable ArrayList; a null array gives an empty list.
 */
public class ListUtils {

    public static <E> ArrayList<E> newArrayList() {
        return new ArrayList<E>();
    }

    @SafeVarargs
    public static <E> ArrayList<E> newArrayList(E... items) {
        return asArrayList(items);
    }

    public static <E> List<E> newList() {
        return new ArrayList<E>();
    }

    public static <E> List<E> toList(E[] items) {
        return asArrayList(items);
    }

    public static <E> List<E> asList(E[] items) {
        return asArrayList(items);
    }

    public static <E> ArrayList<E> asArrayList(E[] items) {
        ArrayList<E> list = new ArrayList<E>();
        if (items != null) {
            Collections.addAll(list, items);
        }
        return list;
    }
}
