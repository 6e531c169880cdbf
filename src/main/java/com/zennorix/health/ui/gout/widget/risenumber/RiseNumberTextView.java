/*
 * Text view that counts a number up to a target with a ValueAnimator and shows each frame either
 * as a whole number or through a DecimalFormat. Callers set the target with withInt or withFloat,
 * which also pick the mode and derive the start value, may change the duration with withDuration,
 * and then call start. The state field stops start from launching a second animation while one is
 * running. On the final frame the update listener sets the state back to idle and calls the end
 * listener. All constructors chain to the three-argument one, so the asset font is applied once
 * per view.
 */
package com.zennorix.health.ui.gout.widget.risenumber;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.text.DecimalFormat;

/**
 * 文字数字增长,需要以下view用法
 * <pre>
 * &lt;com.zennorix.health.ui.gout.widget.risenumber.RiseNumberTextView
 *         android:layout_width="wrap_content"
 *         android:layout_height="wrap_content"
 *         android:textSize="16sp" /&gt;
 * </pre>
 * 默认保留1位小数
 * <ol><li>showOneDecimal</li>    保留1级小数点</ol>
 * <ol><li>showWholeNumbers</li>  只显示整数</ol>
 */
public class RiseNumberTextView extends AppCompatTextView implements RiseNumberAnimation {
    /**
     * MODE_INT animates whole numbers through animateInt; any other mode goes through
     * animateFloat.
     */
    public static final int MODE_INT = 1;
    public static final int MODE_FLOAT = 2;
    private static final int STATE_IDLE = 0;
    private static final int STATE_RUNNING = 1;
    /**
     * Entry k is the largest int with k+1 digits, and the last entry is Integer.MAX_VALUE, so
     * every int matches some entry and the loop in digitCount always ends.
     */
    static final int[] DIGIT_LIMITS = {9                   //0
            , 99                                           // 1
            , 999                                          // 2
            , 9999                                         // 3
            , 99999                                        // 4
            , 999999                                       // 5
            , 9999999                                      // 6
            , 99999999                                     // 7
            , 999999999                                    // 8
            , Integer.MAX_VALUE};                          // 9

    /**
     * Set to running by start; only the update listeners set it back to idle, on the final frame.
     */
    private int state = STATE_IDLE;
    /**
     * Derived by withInt or withFloat from the target. Both values stay 0 until one of those is
     * called, so a start before that animates from 0 to 0.
     */
    private float startValue;
    private float endValue;
    /**
     * Animation length in milliseconds: one second unless withDuration changes it.
     */
    private long duration = 1000;
    private int mode = MODE_FLOAT;
    private OnEndListener endListener = null;

    /**
     * One decimal until showWholeNumbers is called; onFinishInflate and showOneDecimal set it back
     * to one decimal.
     */
    private DecimalFormat format = new DecimalFormat("##0.0");

    public RiseNumberTextView(Context context) {
        this(context, null);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont();
    }

    /**
     * Loads the typeface from the app's assets on every call.
     */
    public void applyFont() {
        setTypeface(
                Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN_Condensed_Bold.ttf"));
    }

    public boolean isRunning() {
        return this.state == STATE_RUNNING;
    }

    private void animateFloat() {
        ValueAnimator animator = ValueAnimator.ofFloat(startValue, endValue);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                // 2. 显示
                setText(format.format(Float.parseFloat(animation.getAnimatedValue().toString())));
                // The fraction reaches 1 on the final frame, and that frame ends the run.
                if (animation.getAnimatedFraction() >= 1) {
                    // 3. 结束
                    state = STATE_IDLE;
                    if (endListener != null) {
                        endListener.onEnd();
                    }
                }
            }
        });
        // 1. 开始
        animator.start();
    }

    /**
     * ValueAnimator动画
     * 核心：动画的更新监听器
     */
    private void animateInt() {
        // 1. 获取一个ValueAnimator
        ValueAnimator animator = ValueAnimator.ofInt((int) startValue, (int) endValue);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            // 2. 在更新后的逻辑
            public void onAnimationUpdate(ValueAnimator animation) {
                // 3. 做什么？ 要跟着变化
                setText(animation.getAnimatedValue().toString());
                // 4. 结束的处理
                if (animation.getAnimatedFraction() >= 1) {
                    // 5. 状态改为空闲
                    state = STATE_IDLE;
                    if (endListener != null) {
                        endListener.onEnd();
                    }
                }
            }
        });
        // 6. 开始
        animator.start();
    }

    /**
     * Counts decimal digits by finding the first limit not below i. For example, 1234 passes 9, 99
     * and 999 and stops at 9999 (scale 3), which gives 4. Zero and negative values return 1.
     */
    static int digitCount(int i) {
        // 返回数字的位数
        for (int scale = 0;; scale++) {
            if (i <= DIGIT_LIMITS[scale]) {
                return scale + 1;
            }
        }
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        // A showWholeNumbers call made before inflation finishes is undone here.
        this.format = new DecimalFormat("##0.0");
    }

    public void showOneDecimal() {
        this.format = new DecimalFormat("##0.0");
    }

    public void showWholeNumbers() {
        this.format = new DecimalFormat("##0");
    }

    @Override
    public void start() {
        // A call while a run is in progress is ignored, so a new target or duration only takes
        // effect on the next start after the current run ends.
        if (!isRunning()) {
            this.state = STATE_RUNNING;
            if (mode == MODE_INT) {
                animateInt();
            } else {
                animateFloat();
            }
        }
    }
    @Override
    public RiseNumberTextView withFloat(float number) {
        this.endValue = number;
        mode = MODE_FLOAT;
        // Targets above 1000 start below the target by 10 to the power of (digit count − 2). For
        // example, 1234.5 has 4 digits, gives 100, and starts at 1134.5. Targets up to and
        // including 1000 start at half, so 500 starts at 250.
        if (number > 1000) {
            this.startValue = (number - (float) Math.pow(10, digitCount((int) number) - 2f));
        } else {
            this.startValue = number / 2f;
        }
        return this;
    }

    @Override
    public RiseNumberTextView withInt(int number) {
        this.endValue = number;
        mode = MODE_INT;
        if (number > 1000) {
            this.startValue = (number - (float) Math.pow(10, digitCount(number) - 2f));
        } else {
            // This uses integer division, so 7 starts at 3. By the rule above, 25000 has 5 digits
            // and starts 1000 below, at 24000.
            this.startValue = number / 2;
        }
        return this;
    }

    @Override
    public RiseNumberTextView withDuration(long durationOfMillis) {
        // Returns this so the call chains between withInt/withFloat and start.
        this.duration = durationOfMillis;
        return this;
    }

    @Override
    public void setOnEnd(OnEndListener listener) {
        // Replaces any earlier listener; passing null turns the callback off.
        this.endListener = listener;
    }

    public interface OnEndListener {
        public void onEnd();
    }

}
