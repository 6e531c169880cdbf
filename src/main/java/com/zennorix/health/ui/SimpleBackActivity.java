/*
 * onCreate either reattaches the fragment the fragment manager restored under TAG_PAGE, or builds
 * a new one by reflection from the page's class. This way a recreated activity keeps its page
 * instead of making a second copy. The fragment field is then shared by result forwarding and the
 * back-key chain. That chain asks BackPressHandler first, then each BaseFragment type, before the
 * default action.
 */
package com.zennorix.health.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zennorix.gout.R;
import com.zennorix.health.base.BaseActivity;
import com.zennorix.health.base.BaseFragment;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.service.interf.BackPressHandler;

/**
 * Shows the page AppRouter names: the SimpleBackPage whose value is the extra "BUNDLE_KEY_PAGE",
 * with the extra "BUNDLE_KEY_ARGS" as the page's arguments and the page's title in the title bar.
 */
public class SimpleBackActivity extends BaseActivity {

    public static final String BUNDLE_KEY_PAGE = "BUNDLE_KEY_PAGE";
    public static final String BUNDLE_KEY_ARGS = "BUNDLE_KEY_ARGS";

    private static final String TAG_PAGE = "simple_back_page";

    protected Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a configuration change or process restore, the manager has already recreated the
        // page. Looking it up by tag avoids stacking a duplicate.
        fragment = getSupportFragmentManager().findFragmentByTag(TAG_PAGE);
        if (fragment == null) {
            // A missing extra reads as -1. With no page or no class, the activity closes at once
            // and shows nothing.
            SimpleBackPage page = SimpleBackPage.getPageByValue(getIntent().getIntExtra(BUNDLE_KEY_PAGE, -1));
            if (page == null || page.getClz() == null) {
                finish();
                return;
            }
            setActionBarTitle(page.getTitle());
            try {
                // newInstance() needs an accessible no-argument constructor. Any failure is
                // rethrown as IllegalArgumentException naming the page, which ends the launch.
                fragment = (Fragment) page.getClz().newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("cannot open page " + page, e);
            }
            Bundle args = getIntent().getBundleExtra(BUNDLE_KEY_ARGS);
            if (args != null) {
                fragment.setArguments(args);
            }
            // commitNow() attaches the page synchronously, so the fragment is added by the time
            // onCreate returns.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, TAG_PAGE).commitNow();
        } else {
            // The title bar is rebuilt with the activity, so the title is set again on the restore
            // path too.
            SimpleBackPage page = SimpleBackPage.getPageByValue(getIntent().getIntExtra(BUNDLE_KEY_PAGE, -1));
            if (page != null) {
                setActionBarTitle(page.getTitle());
            }
        }
    }

    /** The page shown. */
    public Fragment getFragment() {
        return fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of requests the page started through this activity (e.g. AppRouter's
        // startLoginForResult(getActivity(), ...)) go on to the page; the page's own requests
        // reach it through the fragment manager.
        if (fragment != null && (requestCode & 0xffff0000) == 0) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (fragment instanceof BackPressHandler && ((BackPressHandler) fragment).handleBackPress()) {
            return;
        }
        if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressed()) {
            return;
        }
        // The two BaseFragment classes are distinct types, so each needs its own instanceof check.
        // The first one that returns true ends the chain.
        if (fragment instanceof com.zennorix.health.base.recycler.fragment.BaseFragment
                && ((com.zennorix.health.base.recycler.fragment.BaseFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
