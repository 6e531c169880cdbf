/*
 * The base banner asks onCreateItemView for each page position and shows the view it returns. This
 * class only builds that view from the BannerItem at that position in mDatas, the data list the
 * base class holds.
 */
package com.zennorix.health.widget.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.flyco.banner.widget.Banner.BaseIndicatorBanner;

/**
 * An image banner: one picture per BannerItem, with dots for the pages.
 */
public class SimpleImageBanner extends BaseIndicatorBanner<BannerItem, SimpleImageBanner> {

    public SimpleImageBanner(Context context) {
        super(context);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleImageBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View onCreateItemView(int position) {
        ImageView image = new ImageView(mContext);
        // CENTER_CROP fills the whole page and cuts off whatever does not fit the banner's shape.
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Each call makes a new ImageView, and Glide loads the item's image address into it.
        Glide.with(mContext).load(mDatas.get(position).getImage()).into(image);
        return image;
    }
}
