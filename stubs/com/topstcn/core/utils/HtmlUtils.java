// Stands in for the maker's helper library com.topstcn.core (not served): written from its callers.
package com.topstcn.core.utils;

import android.text.Html;

public class HtmlUtils {

    /** The visible text of an HTML fragment. */
    public static String stripHtml(String html) {
        if (html == null) {
            return null;
        }
        return Html.fromHtml(html).toString().trim();
    }
}
