/*
 * Static helpers that list rows call to fill their views. Pictures go through Glide, and all texts
 * go through one setText that hides the view when the value is empty. Titles take a colour from
 * whether the read history holds the item's id. The other setText overloads turn their input into
 * a string and pass it to that one, so the hide rule lives in one place.
 */
package com.zennorix.health.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.topstcn.core.BaseAppContext;
import com.topstcn.core.utils.StringUtils;
import com.zennorix.gout.R;

import java.util.Date;

/**
 * Fills list rows: pictures, texts that hide when empty, and titles greyed once read.
 */
public class ViewBinder {

    /** Loads the picture with its corners rounded by the given radius (px). */
    public static void loadImage(ImageView imageView, String url, int radius) {
        Glide.with(imageView.getContext()).load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))
                .into(imageView);
    }

    /**
     * No transformation is applied, so the picture is placed as the ImageView's scale type
     * decides.
     */
    public static void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /** Shows the text, or hides the view when there is none. */
    public static void setText(TextView textView, String text) {
        // Null and empty both hide the view. VISIBLE is set again on the other path because a
        // reused row may arrive hidden from an earlier item.
        if (StringUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    /** Shows a post's mode label (e.g. its kind), or hides the view when there is none. */
    public static void setText(Context context, TextView textView, String mode) {
        // The context plays no part, so the mode takes the same show-or-hide path as any other
        // text.
        setText(textView, mode);
    }

    /** Shows the time as a friendly text ("3分钟前"), or hides the view when there is none. */
    public static void setText(TextView textView, Date time) {
        // A null time becomes null text, which hides the view without calling friendlyTime.
        setText(textView, time == null ? null : StringUtils.friendlyTime(time));
    }

    /** Greys the title when the item was read already (its id is in the read history). */
    public static void trackView(Context context, TextView title, Long id, BaseAppContext.ReadHistory history) {
        // A null id counts as unread and the history is not asked; a non-null id needs a non-null
        // history. A colour is set on both paths, so a reused row never keeps the grey of an
        // earlier item.
        boolean read = id != null && history.contains(id);
        title.setTextColor(ContextCompat.getColor(context, read ? R.color.list_item_read : R.color.list_item_title));
    }
}
