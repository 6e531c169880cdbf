// Stands in for the maker's helper library com.topstcn.core (not served), written from its callers in this tree.
package com.topstcn.core.widget.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads an image address (a URL or a local path) into an ImageView with Glide. The callers use four
 * names for the same load.
 */
public class ImageLoader {

    public static void display(String url, ImageView imageView) {
        Glide.with(imageView).load(url).into(imageView);
    }

    public static void displayImage(String url, ImageView imageView) {
        display(url, imageView);
    }

    public static void load(String url, ImageView imageView) {
        display(url, imageView);
    }

    public static void loadImage(String url, ImageView imageView) {
        display(url, imageView);
    }
}
