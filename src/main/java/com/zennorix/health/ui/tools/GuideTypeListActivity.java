/*
 * Sets the title from the intent extra "title". On a first creation only, it puts a
 * GuideTypeListFragment into R.id.container and passes the extra "type" on as that fragment's
 * "bundle_key_type" argument.
 */
package com.zennorix.health.ui.tools;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zennorix.gout.R;
import com.zennorix.health.base.BaseActivity;
import com.zennorix.health.ui.tools.fragment.GuideTypeListFragment;

/**
 * The wiki list of a guide whose link contains "list": the extra "title" in the title bar over the
 * GuideTypeListFragment of the extra "type".
 */
public class GuideTypeListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(getIntent().getStringExtra("title"));
        // After recreation the fragment manager restores the earlier fragment, so a new one is
        // added only when the container is empty.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            Fragment fragment = new GuideTypeListFragment();
            Bundle args = new Bundle();
            args.putString("bundle_key_type", getIntent().getStringExtra("type"));
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
        }
    }
}
