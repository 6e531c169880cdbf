package com.flyco.banner.widget.Banner.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for FlycoBanner's BaseBanner.
 * A ViewPager over the items given to setSource(List); the subclass makes each page in
 * onCreateItemView(int). startScroll() shows the pages and, with more than one, turns them every
 * period seconds after a first delay; a tap on a page calls the item click listener with its
 * position. A bar along the bottom holds the indicator the subclass makes in onCreateIndicator().
 */
public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends RelativeLayout {

    /** OnItemClickL: called with the position of the tapped page. */
    public interface OnItemClickL {
        void onItemClick(int position);
    }

    protected Context mContext;
    protected List<E> mDatas = new ArrayList<>();
    protected ViewPager mViewPager;
    protected LinearLayout mBottomBar;
    private long delay = 5;
    private long period = 5;
    private OnItemClickL onItemClickL;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (mDatas.size() > 1) {
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mDatas.size());
                handler.postDelayed(this, period * 1000);
            }
        }
    };

    public BaseBanner(Context context) {
        this(context, null);
    }

    public BaseBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mBottomBar = new LinearLayout(context);
        mBottomBar.setGravity(Gravity.CENTER);
        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(mBottomBar, barParams);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCurrentIndicator(position);
            }
        });
    }

    /** onCreateItemView(position): makes the page for one item. */
    public abstract View onCreateItemView(int position);

    /** onCreateIndicator(): makes the indicator shown in the bottom bar (null: none). */
    public View onCreateIndicator() {
        return null;
    }

    /** setCurrentIndicator(position): marks the page shown in the indicator. */
    public void setCurrentIndicator(int position) {
    }

    /** Seconds before the first page turn. */
    public void setDelay(long delay) {
        this.delay = delay;
    }

    /** Seconds between page turns. */
    public void setPeriod(long period) {
        this.period = period;
    }

    /** The items, one page each. */
    @SuppressWarnings("unchecked")
    public T setSource(List<E> list) {
        this.mDatas = list == null ? new ArrayList<E>() : list;
        return (T) this;
    }

    /** The page transformer used when pages turn (null: none). */
    @SuppressWarnings("unchecked")
    public T setTransformerClass(Class<? extends ViewPager.PageTransformer> transformerClass) {
        try {
            mViewPager.setPageTransformer(true, transformerClass == null ? null : transformerClass.newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (T) this;
    }

    /** In dp. */
    @SuppressWarnings("unchecked")
    public T barPadding(float left, float top, float right, float bottom) {
        mBottomBar.setPadding(dp2px(left), dp2px(top), dp2px(right), dp2px(bottom));
        return (T) this;
    }

    /** Shows the pages and starts turning them. */
    public void startScroll() {
        handler.removeCallbacks(turnPage);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mDatas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View view = onCreateItemView(position);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickL != null) {
                            onItemClickL.onItemClick(position);
                        }
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mBottomBar.removeAllViews();
        View indicator = onCreateIndicator();
        if (indicator != null) {
            mBottomBar.addView(indicator);
        }
        setCurrentIndicator(mViewPager.getCurrentItem());
        if (mDatas.size() > 1) {
            handler.postDelayed(turnPage, delay * 1000);
        }
    }

    /** Stops turning the pages once the banner leaves the window. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(turnPage);
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void setOnItemClickL(OnItemClickL onItemClickL) {
        this.onItemClickL = onItemClickL;
    }

    protected int dp2px(float dp) {
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
