/*
 * toSpannable() wraps the text in a new SpannableString and maps null to an empty one, so callers
 * always get a non-null Spannable. res is not read.
 */
package com.zennorix.health.service.emoji;

import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;

/**
 * Turns message text into a Spannable that emoji images can be set on. The app ships no emoji
 * images, so the text is kept as it is.
 */
public class EmojiParser {

    public static Spannable toSpannable(Resources res, String text) {
        return new SpannableString(text == null ? "" : text);
    }
}
