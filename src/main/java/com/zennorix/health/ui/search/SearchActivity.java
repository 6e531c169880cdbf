/*
 * A screen that holds a single SearchResultViewPageFragment in R.id.container, passes its own
 * intent extras to that fragment as arguments, and gives the fragment first say on the back key.
 */
package com.zennorix.health.ui.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zennorix.gout.R;
import com.zennorix.health.base.BaseActivity;
import com.zennorix.health.ui.search.viewpage.SearchResultViewPageFragment;

/**
 * Hosts the search page; the extras AppRouter puts (bundle_key_type, bundle_key_search,
 * bundle_key_hint, bundle_key_openvoice) are its arguments. The page draws its own title.
 */
public class SearchActivity extends BaseActivity {

    private Fragment fragment;

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager has already restored the page, so looking it up
        // first avoids stacking a second copy.
        fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment == null) {
            fragment = new SearchResultViewPageFragment();
            fragment.setArguments(getIntent().getExtras());
            // commitNow attaches the page before onCreate returns.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
        }
    }

    @Override
    public void onBackPressed() {
        // If the page handles back itself by returning true, the activity stays open.
        if (fragment instanceof SearchResultViewPageFragment
                && ((SearchResultViewPageFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
