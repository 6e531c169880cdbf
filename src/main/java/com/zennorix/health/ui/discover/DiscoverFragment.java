/*
 * Keeps one field for each view of the discover layout and an onClick that ignores every click, so
 * a binding class can fill them in and attach clicks without any screen logic here. The fields
 * have package access, which lets a binding class in this same package assign them directly. This
 * class never reads or writes any of them itself.
 */
package com.zennorix.health.ui.discover;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zennorix.health.widget.EmptyLayout;
import com.topstcn.core.widget.CustomFontTextView;
import com.topstcn.core.widget.KJDragGridView;
import com.topstcn.core.widget.RLScrollView;
import com.topstcn.core.widget.StretchyTextView;

/**
 * The discover page that DiscoverFragment_ViewBinding binds. Nothing in the app opens it, so it
 * holds just the fields and the click handler that its binding names.
 */
public class DiscoverFragment extends Fragment {

    RLScrollView mScrollView;
    RelativeLayout mTitleBar;
    LinearLayout topView;
    KJDragGridView mTopGrid;
    KJDragGridView mMiddleGrid;
    KJDragGridView mBottomGrid;
    SwipeRefreshLayout mSwipeRefreshLayout;
    EmptyLayout mEmptyLayout;
    TextView cityBtn;
    CustomFontTextView realyTemp;
    TextView tvWeather;
    TextView pmLevel;
    TextView pmLevel2;
    TextView tvTemp;
    ImageView weatherIcon;
    LinearLayout bottomView;
    TextView tvLimit;
    TextView txtSearch;
    TextView tvTestTitle;
    StretchyTextView tvTestContent;
    ImageView ivTestImage;
    LinearLayout llTest;
    LinearLayout llReal;
    TextView tvRealTitle;
    StretchyTextView tvRealContent;

    /**
     * Does nothing for any view, whatever click the binding routes here.
     */
    public void onClick(View v) {
    }
}
