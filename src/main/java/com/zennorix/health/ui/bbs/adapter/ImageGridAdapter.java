/*
 * Keeps the caller's image list itself, not a copy, and counts one extra cell while addButton is
 * on. Positions below images.size() are loaded with Glide, and the last position is the add cell.
 * Once enabled, the add cell stays. Changes to the shared list show only after
 * notifyDataSetChanged().
 */
package com.zennorix.health.ui.bbs.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zennorix.gout.R;

import java.util.ArrayList;

/**
 * The chosen images of a post or question in a grid; after enableAddButton() a "+" cell follows
 * them, at index images.size().
 */
public class ImageGridAdapter extends BaseAdapter {

    private final Activity activity;
    private final ArrayList<String> images;
    private boolean addButton;

    public ImageGridAdapter(Activity activity, ArrayList<String> images) {
        this.activity = activity;
        this.images = images;
    }

    public void enableAddButton() {
        addButton = true;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: three images with the button give 4 cells, positions 0 to 2 for images and 3
        // for the add cell.
        return images.size() + (addButton ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item, so callers get null at that position.
        return position < images.size() ? images.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are always ImageViews built below, so the cast holds.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(activity);
            // Size and crop are set only when the view is created, and a recycled view keeps them.
            int size = activity.getResources().getDimensionPixelSize(R.dimen.models_grid_image);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        if (position < images.size()) {
            Glide.with(activity).load(images.get(position)).into(imageView);
        } else {
            // A recycled cell may still have an image load pending. Clearing it keeps that load
            // from replacing the add icon.
            Glide.with(activity).clear(imageView);
            imageView.setImageResource(R.drawable.models_add_image);
        }
        return imageView;
    }
}
