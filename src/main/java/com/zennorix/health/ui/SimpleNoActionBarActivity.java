/*
 * Reuses all the page-hosting logic of its parent and overrides only hasTitleBar(), which returns
 * false.
 */
package com.zennorix.health.ui;

/**
 * SimpleBackActivity without the title bar: the page draws its own title. AppRouter also puts
 * "isPush" (1 when opened from a notification).
 */
public class SimpleNoActionBarActivity extends SimpleBackActivity {

    @Override
    protected boolean hasTitleBar() {
        return false;
    }
}
