// Stands in for the maker's helper library com.topstcn.core (not served), written from its callers in this tree.
package com.topstcn.core.widget;

import android.text.method.LinkMovementMethod;

/**
 * Runs the click of a link span that is tapped in a TextView.
 */
public class LinkClickMovementMethod extends LinkMovementMethod {

    private static LinkClickMovementMethod instance;

    public static LinkClickMovementMethod getInstance() {
        if (instance == null) {
            instance = new LinkClickMovementMethod();
        }
        return instance;
    }
}
