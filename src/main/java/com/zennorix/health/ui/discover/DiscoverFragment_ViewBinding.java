/*
 * Connects the Discover screen's layout to a DiscoverFragment: the constructor finds each required
 * view in the inflated hierarchy, stores it in the fragment's fields, and attaches click listeners
 * that all forward to the fragment's single onClick handler. The binding keeps its own references
 * to every view that received a listener so that unbind can later detach those listeners and clear
 * the fragment's fields. The constructor must run before the fragment touches any bound field.
 * unbind must be called at most once, after which the fragment's view fields are null again.
 */
package com.zennorix.health.ui.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.widget.EmptyLayout;
import com.topstcn.core.widget.CustomFontTextView;
import com.topstcn.core.widget.KJDragGridView;
import com.topstcn.core.widget.RLScrollView;
import com.topstcn.core.widget.StretchyTextView;

/**
 * One instance serves one fragment and one view hierarchy. It is live from construction until
 * unbind, and unbind cannot be undone.
 */
public class DiscoverFragment_ViewBinding implements Unbinder
{
    /**
     * Non-null while bound. unbind uses null as the "already cleared" marker, so it has to be the
     * first thing reset.
     */
    private DiscoverFragment target;
    /**
     * These view fields exist only so unbind can remove the listeners installed here. Most of
     * them, apart from the error layout, have no matching field on the fragment.
     */
    private View viewErrorLayout;
    private View viewCity;
    private View viewWeatherDetail;
    private View viewTestRefresh;
    private View viewRealRefresh;
    private View viewTestMore;
    private View viewDiseaseMore;
    private View viewRealMore;
    private View viewTestContent;
    private View viewRealContent;
    
    /**
     * Each lookup searches source by id and fails at once if the view is missing or has the wrong
     * type. The quoted description is used in that error to name the field or method that needed
     * the view.
     */
    @UiThread
    public DiscoverFragment_ViewBinding(final DiscoverFragment target, View source)
    {
        this.target = target;
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field \'mScrollView\'", RLScrollView.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field \'mTitleBar\'", RelativeLayout.class);
        target.topView = Utils.findRequiredViewAsType(source, R.id.topView, "field \'topView\'", LinearLayout.class);
        target.mTopGrid = Utils.findRequiredViewAsType(source, R.id.top_grid, "field \'mTopGrid\'", KJDragGridView.class);
        target.mMiddleGrid = Utils.findRequiredViewAsType(source, R.id.middle_grid, "field \'mMiddleGrid\'", KJDragGridView.class);
        target.mBottomGrid = Utils.findRequiredViewAsType(source, R.id.bottom_grid, "field \'mBottomGrid\'", KJDragGridView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field \'mSwipeRefreshLayout\'", SwipeRefreshLayout.class);
        // error_layout is found once and used twice: it is cast into mEmptyLayout and also given a
        // click listener, which is why its description names both the field and the method.
        View view = Utils.findRequiredView(source, R.id.error_layout, "field \'mEmptyLayout\' and method \'onClick\'");
        target.mEmptyLayout = Utils.castView(view, R.id.error_layout, "field \'mEmptyLayout\'", EmptyLayout.class);
        this.viewErrorLayout = view;
        // Every listener forwards the clicked view to target.onClick. The fragment therefore has
        // to switch on the view id to tell the ten clickable views apart. The debouncing base
        // class drops rapid repeated clicks, so a double tap produces one call.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onClick(clicked);
            }
        });
        target.cityBtn = Utils.findRequiredViewAsType(source, R.id.tv_city, "field \'cityBtn\'", TextView.class);
        target.realyTemp = Utils.findRequiredViewAsType(source, R.id.tv_realyTmp, "field \'realyTemp\'", CustomFontTextView.class);
        target.tvWeather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field \'tvWeather\'", TextView.class);
        target.pmLevel = Utils.findRequiredViewAsType(source, R.id.tv_pm_level, "field \'pmLevel\'", TextView.class);
        target.pmLevel2 = Utils.findRequiredViewAsType(source, R.id.tv_pm_level2, "field \'pmLevel2\'", TextView.class);
        target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tv_temp, "field \'tvTemp\'", TextView.class);
        target.weatherIcon = Utils.findRequiredViewAsType(source, R.id.iv_weather_icon, "field \'weatherIcon\'", ImageView.class);
        target.bottomView = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field \'bottomView\'", LinearLayout.class);
        target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_restrict, "field \'tvLimit\'", TextView.class);
        target.txtSearch = Utils.findRequiredViewAsType(source, R.id.txtSearch, "field \'txtSearch\'", TextView.class);
        target.tvTestTitle = Utils.findRequiredViewAsType(source, R.id.tv_test_title, "field \'tvTestTitle\'", TextView.class);
        target.tvTestContent = Utils.findRequiredViewAsType(source, R.id.tv_test_content, "field \'tvTestContent\'", StretchyTextView.class);
        target.ivTestImage = Utils.findRequiredViewAsType(source, R.id.iv_test_image, "field \'ivTestImage\'", ImageView.class);
        target.llTest = Utils.findRequiredViewAsType(source, R.id.ll_test, "field \'llTest\'", LinearLayout.class);
        target.llReal = Utils.findRequiredViewAsType(source, R.id.ll_real, "field \'llReal\'", LinearLayout.class);
        target.tvRealTitle = Utils.findRequiredViewAsType(source, R.id.tv_real_title, "field \'tvRealTitle\'", TextView.class);
        target.tvRealContent = Utils.findRequiredViewAsType(source, R.id.tv_real_content, "field \'tvRealContent\'", StretchyTextView.class);
        // The views from here on only get listeners and are never stored on the fragment. The
        // local variable view is reused for each one, and the binding field keeps the reference.
        view = Utils.findRequiredView(source, R.id.ll_city, "method \'onClick\'");
        this.viewCity = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_weather_detail, "method \'onClick\'");
        this.viewWeatherDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_test_refresh, "method \'onClick\'");
        this.viewTestRefresh = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_real_refresh, "method \'onClick\'");
        this.viewRealRefresh = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_test_more, "method \'onClick\'");
        this.viewTestMore = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_disease_more, "method \'onClick\'");
        this.viewDiseaseMore = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_real_more, "method \'onClick\'");
        this.viewRealMore = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_test_content, "method \'onClick\'");
        this.viewTestContent = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_real_content, "method \'onClick\'");
        this.viewRealContent = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onClick(clicked);
            }
        });
    }
    
    @Override
    @CallSuper
    public void unbind()
    {
        DiscoverFragment target = this.target;
        if(target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before anything else means any later unbind call reaches the
        // IllegalStateException above.
        this.target = null;
        // Nulling the fragment's fields drops its references to the now-discarded view hierarchy,
        // so the views can be collected while the fragment object lives on.
        target.mScrollView = null;
        target.mTitleBar = null;
        target.topView = null;
        target.mTopGrid = null;
        target.mMiddleGrid = null;
        target.mBottomGrid = null;
        target.mSwipeRefreshLayout = null;
        target.mEmptyLayout = null;
        target.cityBtn = null;
        target.realyTemp = null;
        target.tvWeather = null;
        target.pmLevel = null;
        target.pmLevel2 = null;
        target.tvTemp = null;
        target.weatherIcon = null;
        target.bottomView = null;
        target.tvLimit = null;
        target.txtSearch = null;
        target.tvTestTitle = null;
        target.tvTestContent = null;
        target.ivTestImage = null;
        target.llTest = null;
        target.llReal = null;
        target.tvRealTitle = null;
        target.tvRealContent = null;
        // Each listener captures target, so a view that kept its listener would keep the fragment
        // reachable. Each listener is removed before the stored view reference is dropped.
        this.viewErrorLayout.setOnClickListener(null);
        this.viewErrorLayout = null;
        this.viewCity.setOnClickListener(null);
        this.viewCity = null;
        this.viewWeatherDetail.setOnClickListener(null);
        this.viewWeatherDetail = null;
        this.viewTestRefresh.setOnClickListener(null);
        this.viewTestRefresh = null;
        this.viewRealRefresh.setOnClickListener(null);
        this.viewRealRefresh = null;
        this.viewTestMore.setOnClickListener(null);
        this.viewTestMore = null;
        this.viewDiseaseMore.setOnClickListener(null);
        this.viewDiseaseMore = null;
        this.viewRealMore.setOnClickListener(null);
        this.viewRealMore = null;
        this.viewTestContent.setOnClickListener(null);
        this.viewTestContent = null;
        this.viewRealContent.setOnClickListener(null);
        this.viewRealContent = null;
    }
}
