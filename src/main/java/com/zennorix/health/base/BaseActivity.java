/*
 * Base activity that hides the support action bar and draws the app's own title bar instead.
 * onCreate sets the layout from getLayoutId(), registers the activity with AppManager (onDestroy
 * removes it again) and looks up the title views. Any title view may be missing from a layout; it
 * is then null, which the code here checks before use. Subclasses override getLayoutId and
 * hasTitleBar, and onCreate calls both.
 */
package com.zennorix.health.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.topstcn.core.AppManager;
import com.zennorix.gout.R;

/**
 * Activity with the app's own title bar (title_bar): a back button (tit_back) that closes the
 * page, the title (tit_title) and a save button (tit_save) that pages show and use themselves.
 * The content goes into container. hasTitleBar() false hides the bar.
 */
public class BaseActivity extends AppCompatActivity {

    public View titleBack;
    public TextView titleView;
    public TextView titleSave;
    protected View titleBar;

    protected int getLayoutId() {
        return R.layout.activity_simple_fragment;
    }

    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme's action bar would otherwise show above title_bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(getLayoutId());
        AppManager.getInstance().addActivity(this);
        titleBar = findViewById(R.id.title_bar);
        titleBack = findViewById(R.id.tit_back);
        titleView = (TextView) findViewById(R.id.tit_title);
        titleSave = (TextView) findViewById(R.id.tit_save);
        if (titleBar != null) {
            titleBar.setVisibility(hasTitleBar() ? View.VISIBLE : View.GONE);
        }
        if (titleBack != null) {
            titleBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Goes through onBackPressed, so subclasses that override it also handle the
                    // title bar's back button.
                    onBackPressed();
                }
            });
        }
    }

    public void setActionBarTitle(int resId) {
        // 0 means no title resource and leaves the current title as it is.
        if (resId != 0) {
            setActionBarTitle(getString(resId));
        }
    }

    public void setActionBarTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
