// Stands in for the maker's helper library com.topstcn.core (not served): written from its callers.
package com.topstcn.core.utils;

import java.util.Date;

public class FormatUtils {

    public static String formatDate(Date date, String pattern) {
        return DateUtils.format(date, pattern);
    }
}
