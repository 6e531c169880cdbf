package com.flyco.banner.widget.Banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.banner.anim.BaseAnimator;
import com.flyco.banner.widget.Banner.base.BaseBanner;

/**
 * Stand-in for FlycoBanner's BaseIndicatorBanner: a BaseBanner whose indicator is a row of dots, one
 * per item; the dot of the page shown is white, the others grey, and the select animation (if any)
 * plays on it.
 */
public abstract class BaseIndicatorBanner<E, T extends BaseIndicatorBanner<E, T>> extends BaseBanner<E, T> {

    private int indicatorWidth = 6;
    private int indicatorHeight = 6;
    private int indicatorGap = 8;
    private float indicatorCornerRadius = 3;
    private Class<? extends BaseAnimator> selectAnimClass;
    private LinearLayout indicators;

    public BaseIndicatorBanner(Context context) {
        super(context);
    }

    public BaseIndicatorBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseIndicatorBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** In dp. */
    @SuppressWarnings("unchecked")
    public T setIndicatorWidth(int width) {
        this.indicatorWidth = width;
        return (T) this;
    }

    /** In dp. */
    @SuppressWarnings("unchecked")
    public T setIndicatorHeight(int height) {
        this.indicatorHeight = height;
        return (T) this;
    }

    /** In dp. */
    @SuppressWarnings("unchecked")
    public T setIndicatorGap(int gap) {
        this.indicatorGap = gap;
        return (T) this;
    }

    /** In dp. */
    @SuppressWarnings("unchecked")
    public T setIndicatorCornerRadius(float radius) {
        this.indicatorCornerRadius = radius;
        return (T) this;
    }

    /** The animation played on the selected dot. */
    @SuppressWarnings("unchecked")
    public T setSelectAnimClass(Class<? extends BaseAnimator> animClass) {
        this.selectAnimClass = animClass;
        return (T) this;
    }

    @Override
    public View onCreateIndicator() {
        indicators = new LinearLayout(mContext);
        for (int i = 0; i < mDatas.size(); i++) {
            View dot = new View(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp2px(indicatorWidth), dp2px(indicatorHeight));
            lp.leftMargin = i == 0 ? 0 : dp2px(indicatorGap);
            indicators.addView(dot, lp);
        }
        return indicators;
    }

    @Override
    public void setCurrentIndicator(int position) {
        if (indicators == null) {
            return;
        }
        for (int i = 0; i < indicators.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setCornerRadius(dp2px(indicatorCornerRadius));
            // The dot colours are fixed to white and grey here, unlike FlycoBanner, where the
            // selected and unselected colours can be set.
            shape.setColor(i == position ? Color.WHITE : Color.GRAY);
            View dot = indicators.getChildAt(i);
            dot.setBackgroundDrawable(shape);
            dot.setScaleX(1f);
            dot.setScaleY(1f);
        }
        if (selectAnimClass != null && position < indicators.getChildCount()) {
            try {
                selectAnimClass.newInstance().playOn(indicators.getChildAt(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
