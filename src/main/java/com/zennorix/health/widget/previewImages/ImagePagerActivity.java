/*
 * start packs the addresses and start index into the intent, and onCreate reads them back. It
 * hands the list to the pager through ImagePagerAdapter and keeps the "n/total" indicator in step
 * with the selected page. The adapter creates one ImageView per page on demand and removes it when
 * the pager drops it. urls is set in onCreate before the adapter is attached and is not changed
 * after, which the adapter's count relies on.
 */
package com.zennorix.health.widget.previewImages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennorix.gout.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Full-screen preview of one or more pictures, swiped through, opened at the given index.
 * A tap on a picture closes it.
 */
public class ImagePagerActivity extends AppCompatActivity {

    /**
     * These keys are shared by start and onCreate; an intent built elsewhere must use them and
     * pass an ArrayList of strings.
     */
    public static final String EXTRA_IMAGE_URLS = "image_urls";
    public static final String EXTRA_IMAGE_INDEX = "image_index";

    private ArrayList<String> urls;
    private TextView indicator;

    public static void start(Context context, int index, String[] urls) {
        // The array is copied into an ArrayList because the intent extra needs that type; urls
        // must not be null.
        start(context, index, new ArrayList<String>(Arrays.asList(urls)));
    }

    public static void start(Context context, int index, ArrayList<String> urls) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putStringArrayListExtra(EXTRA_IMAGE_URLS, urls);
        intent.putExtra(EXTRA_IMAGE_INDEX, index);
        // This flag is needed when starting from a service or application context, where
        // startActivity would otherwise throw.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        urls = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        // A missing extra gives an empty pager instead of a crash.
        if (urls == null) {
            urls = new ArrayList<>();
        }
        // The index defaults to the first picture.
        int index = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        indicator = (TextView) findViewById(R.id.indicator);
        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // The pager clamps an index past the end to the last page, so getCurrentItem then gives
        // the page actually shown.
        pager.setCurrentItem(index);
        // The indicator is set by hand because the listener hears nothing when the start index is
        // already the current page, as with index 0.
        showIndicator(pager.getCurrentItem());
    }

    private void showIndicator(int position) {
        // The count is 1-based for the user: position 2 of 5 pictures shows "3/5".
        indicator.setText((position + 1) + "/" + urls.size());
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so a page is matched
            // by identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            // FIT_CENTER shows the whole picture, scaled to fit with its aspect ratio kept.
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // Glide is bound to the activity, so pending loads stop with it.
            Glide.with(ImagePagerActivity.this).load(urls.get(position)).into(image);
            // The adapter must add the view to the container itself; the pager only positions
            // views that were added this way.
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view returned by instantiateItem, so removing it undoes the add.
            container.removeView((View) object);
        }
    }
}
