// Stands in for the maker's helper library com.topstcn.core (not served): written from its callers.
package com.topstcn.core.utils;

public class StringFormatUtils {

    /** The characters of a styled text, without its spans. */
    public static String toPlainText(CharSequence text) {
        return text == null ? null : text.toString();
    }
}
