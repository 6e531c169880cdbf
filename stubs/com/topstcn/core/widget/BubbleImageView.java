// Stands in for the maker's helper library com.topstcn.core (not served), written from its callers in this tree.
package com.topstcn.core.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A chat image: the picture shown on a chat bubble background.
 */
public class BubbleImageView extends ImageView {

    public interface OnImageLoadListener {
        void onLoaded(int width, int height);
    }

    public BubbleImageView(Context context) {
        super(context);
    }

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads the image at url with Glide (errorRes if it fails) and reports its size once loaded. */
    public void load(String url, int bgRes, int errorRes, final OnImageLoadListener listener) {
        setBackgroundResource(bgRes);
        Glide.with(this).asBitmap().load(url).apply(RequestOptions.errorOf(errorRes))
                .into(new BitmapImageViewTarget(this) {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        super.onResourceReady(resource, transition);
                        if (listener != null) {
                            listener.onLoaded(resource.getWidth(), resource.getHeight());
                        }
                    }
                });
    }

    public void setImage(Bitmap bitmap, int bgRes) {
        setBackgroundResource(bgRes);
        setImageBitmap(bitmap);
    }
}
