package com.flyco.dialog.widget.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.flyco.animation.BaseAnimatorSet;

/**
 * Stand-in for FlycoDialog's BaseDialog. A plain Dialog without a title: the subclass builds its content
 * in onCreateView(), gets it back in onViewCreated(View) and sets up its UI in setUiBeforShow(), which
 * runs each time the dialog is attached to its window.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    /** The context the dialog was made with. */
    protected Context mContext;
    /** Whether a touch outside the dialog closes it. */
    protected boolean mCancel = true;

    protected float mWidthScale = 0.88f;
    private BaseAnimatorSet showAnim;
    private BaseAnimatorSet dismissAnim;
    private boolean autoDismiss;
    private long autoDismissDelay = 1500;
    private View contentView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public BaseDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    /** Builds the content view. */
    public abstract View onCreateView();

    /** Called with the view onCreateView() built. */
    public void onViewCreated(View view) {
    }

    /** Sets up the views before the dialog shows. */
    public abstract void setUiBeforShow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = onCreateView();
        onViewCreated(contentView);
        setContentView(contentView);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUiBeforShow();
        super.setCanceledOnTouchOutside(mCancel);
        int width = mWidthScale <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT
                : (int) (mContext.getResources().getDisplayMetrics().widthPixels * mWidthScale);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (showAnim != null && contentView != null) {
            showAnim.playOn(contentView);
        }
        if (autoDismiss) {
            handler.postDelayed(dismissRunnable, autoDismissDelay);
        }
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        mCancel = cancel;
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void dismiss() {
        handler.removeCallbacks(dismissRunnable);
        // The dismiss animation is only started here, and super.dismiss() runs straight after it,
        // so the window closes before the animation can be seen. FlycoDialog's BaseDialog waits
        // for the dismiss animation to end before it closes the dialog.
        if (dismissAnim != null && contentView != null) {
            dismissAnim.playOn(contentView);
        }
        super.dismiss();
    }

    /** The animation played when the dialog shows (null: none). */
    @SuppressWarnings("unchecked")
    public T showAnim(BaseAnimatorSet anim) {
        this.showAnim = anim;
        return (T) this;
    }

    /** The animation played when the dialog closes (null: none). */
    @SuppressWarnings("unchecked")
    public T dismissAnim(BaseAnimatorSet anim) {
        this.dismissAnim = anim;
        return (T) this;
    }

    /** Whether the dialog closes itself after the auto-dismiss delay. */
    @SuppressWarnings("unchecked")
    public T autoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return (T) this;
    }

    /** The delay in milliseconds before an auto-dismissing dialog closes. */
    @SuppressWarnings("unchecked")
    public T autoDismissDelay(long delay) {
        this.autoDismissDelay = delay;
        return (T) this;
    }

    /** The dialog's width as a share of the screen width. */
    @SuppressWarnings("unchecked")
    public T widthScale(float scale) {
        this.mWidthScale = scale;
        return (T) this;
    }

    protected int dp2px(float dp) {
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
