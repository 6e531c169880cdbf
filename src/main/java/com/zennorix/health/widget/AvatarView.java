/*
 * An ImageView that shows a default picture from construction on. Once setAvatarUrl gets an
 * address, it shows a circle-cropped picture from Glide. getAvatarUrl is static so other code can
 * build the same full address from a site path.
 */
package com.zennorix.health.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zennorix.gout.R;

/**
 * A round user picture loaded from its address, with a default picture while there is none.
 */
public class AvatarView extends AppCompatImageView {

    /** Base address of pictures given as site paths. */
    public static final String IMAGE_BASE = "http://h.health-app.example/";

    public AvatarView(Context context) {
        super(context);
        setImageResource(R.drawable.avatar_default);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.avatar_default);
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setImageResource(R.drawable.avatar_default);
    }

    public void setAvatarUrl(String url) {
        // Null or empty resets to the default at once, so a reused view does not keep an earlier
        // user's picture.
        if (url == null || url.length() == 0) {
            setImageResource(R.drawable.avatar_default);
            return;
        }
        // The default picture shows while the load runs and again if the load fails.
        Glide.with(getContext()).load(getAvatarUrl(url))
                .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.avatar_default)
                        .error(R.drawable.avatar_default))
                .into(this);
    }

    /** The full address of a picture: site paths get the site's base address in front. */
    public static String getAvatarUrl(String source) {
        // Anything starting with "http", which includes "https", is used as given; null comes back
        // null.
        if (source == null || source.startsWith("http")) {
            return source;
        }
        // One leading slash is dropped so the join has a single slash: "/a/b.png" and "a/b.png"
        // give the same address.
        return IMAGE_BASE + (source.startsWith("/") ? source.substring(1) : source);
    }
}
