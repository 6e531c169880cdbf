/*
 * Static settings shared by the banners. TRANSFORMERS lists page transformer classes to choose
 * among, getWizardSource gives the wizard's pictures, and toBannerItems copies a reply list into a
 * fresh list without nulls. The transformers receive ViewPager's position, where 0 is the centred
 * page, -1 is one page to the left and 1 is one to the right.
 */
package com.zennorix.health.widget.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.zennorix.gout.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the banners show: the wizard's pages, the page-turn animations to choose from, and the
 * banner items of a server reply.
 */
public class BannerConfig {

    /**
     * The array holds classes rather than instances, so a caller creates a fresh transformer. Each
     * class needs a public no-argument constructor, which these public static nested classes have
     * by default.
     */
    @SuppressWarnings("unchecked")
    public static final Class<? extends ViewPager.PageTransformer>[] TRANSFORMERS = new Class[]{
            DepthTransformer.class, ZoomOutTransformer.class, FadeTransformer.class};

    /** The wizard's pages: one picture each, in order. */
    public static List<Integer> getWizardSource() {
        // Arrays.asList gives a fixed-size list, so adding or removing entries throws.
        return Arrays.asList(R.drawable.wizard_page_1, R.drawable.wizard_page_2, R.drawable.wizard_page_3);
    }

    /** The banner items of a reply's banner page, without empty entries (none for null). */
    public static List<BannerItem> toBannerItems(List<BannerItem> result) {
        // The result is always a new list, never the argument and never null, so callers can
        // change it freely.
        List<BannerItem> items = new ArrayList<>();
        if (result != null) {
            for (BannerItem item : result) {
                if (item != null) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    /** The leaving page sinks back and fades while the next slides over it. */
    public static class DepthTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // Only the page right of centre (0 < position < 1) is animated. Every other page is
            // reset, because a page keeps these values after it leaves the range.
            if (position > 0 && position < 1) {
                page.setAlpha(1 - position);
                // Shifting by -position times the width cancels the pager's own scroll, so the
                // page stays in place while the next one slides over it.
                page.setTranslationX(page.getWidth() * -position);
                // Scale runs from 1 at position 0 towards 0.75 near 1; at position 0.4 it is 0.75
                // + 0.25 × 0.6 = 0.9.
                float scale = 0.75f + 0.25f * (1 - position);
                page.setScaleX(scale);
                page.setScaleY(scale);
            } else {
                page.setAlpha(1);
                page.setTranslationX(0);
                page.setScaleX(1);
                page.setScaleY(1);
            }
        }
    }

    /** Pages shrink and fade as they move off centre. */
    public static class ZoomOutTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // Scale drops by 0.15 per page of distance and stops at 0.85, which it reaches one
            // page away; at position 0.5 it is 0.925.
            float scale = Math.max(0.85f, 1 - Math.abs(position) * 0.15f);
            page.setScaleX(scale);
            page.setScaleY(scale);
            // Alpha drops by 0.5 per page and stops at 0.5; at position 0.5 it is 0.75.
            page.setAlpha(Math.max(0.5f, 1 - Math.abs(position) * 0.5f));
        }
    }

    /** Pages fade out as they move off centre. */
    public static class FadeTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // Alpha is 1 - |position| clamped at 0, so a page one or more pages away is invisible;
            // at 0.3 alpha is 0.7.
            page.setAlpha(Math.max(0, 1 - Math.abs(position)));
        }
    }
}
