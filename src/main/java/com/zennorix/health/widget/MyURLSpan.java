/*
 * parseLinkText lets Linkify find web addresses, then swaps each resulting URLSpan for a MyURLSpan
 * over the same range. A tap then goes to onClick here and on to AppRouter.openUrlRoute with the
 * link's address.
 */
package com.zennorix.health.widget;

import android.text.Spannable;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import com.zennorix.health.ui.AppRouter;

/**
 * A link in text that opens through the app's router instead of the system browser.
 */
public class MyURLSpan extends URLSpan {

    public MyURLSpan(String url) {
        super(url);
    }

    @Override
    public void onClick(View widget) {
        AppRouter.openUrlRoute(widget.getContext(), getURL());
    }

    /**
     * Marks the web addresses in the text as links that open in the app, and shows the text.
     */
    public static void parseLinkText(TextView view, Spannable spannable) {
        Linkify.addLinks(spannable, Linkify.WEB_URLS);
        for (URLSpan span : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            // Each span is removed before the new one is set over the same start and end, so no
            // range holds both.
            spannable.removeSpan(span);
            spannable.setSpan(new MyURLSpan(span.getURL()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(spannable);
    }
}
