package com.flyco.dialog.d.a;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Stand-in for FlycoDialog's BaseDialog (com.flyco.dialog.widget.base.BaseDialog), under the
 * obfuscated names its callers use. A plain Dialog without a title: the subclass builds its content
 * in a() (onCreateView), gets it back in a(View) (onViewCreated) and sets up its UI in b()
 * (setUiBeforShow), which runs each time the dialog is attached to its window.
 */
public abstract class a_2<T extends a_2<T>> extends Dialog {

    /** The context the dialog was made with (mContext). */
    protected Context d_3;
    /** Whether a touch outside the dialog closes it (mCancel). */
    protected boolean f_3 = true;

    protected float widthScale = 0.88f;
    private com.flyco.a.a_2 showAnim;
    private com.flyco.a.a_2 dismissAnim;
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

    public a_2(Context context) {
        super(context);
        this.d_3 = context;
    }

    /** onCreateView(): builds the content view. */
    public abstract View a();

    /** onViewCreated(View): called with the view a() built. */
    public void a(View view) {
    }

    /** setUiBeforShow(): sets up the views before the dialog shows. */
    public abstract void b();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = a();
        a(contentView);
        setContentView(contentView);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        b();
        super.setCanceledOnTouchOutside(f_3);
        int width = widthScale <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT
                : (int) (d_3.getResources().getDisplayMetrics().widthPixels * widthScale);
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
        f_3 = cancel;
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    public void dismiss() {
        handler.removeCallbacks(dismissRunnable);
        if (dismissAnim != null && contentView != null) {
            dismissAnim.playOn(contentView);
        }
        super.dismiss();
    }

    /** showAnim(BaseAnimatorSet): the animation played when the dialog shows (null: none). */
    @SuppressWarnings("unchecked")
    public T a(com.flyco.a.a_2 anim) {
        this.showAnim = anim;
        return (T) this;
    }

    /** dismissAnim(BaseAnimatorSet): the animation played when the dialog closes (null: none). */
    @SuppressWarnings("unchecked")
    public T b(com.flyco.a.a_2 anim) {
        this.dismissAnim = anim;
        return (T) this;
    }

    /** autoDismiss(boolean): whether the dialog closes itself after the auto-dismiss delay. */
    @SuppressWarnings("unchecked")
    public T b(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return (T) this;
    }

    /** autoDismissDelay(long): the delay in milliseconds before an auto-dismissing dialog closes. */
    @SuppressWarnings("unchecked")
    public T a(long delay) {
        this.autoDismissDelay = delay;
        return (T) this;
    }

    /** widthScale(float): the dialog's width as a share of the screen width. */
    @SuppressWarnings("unchecked")
    public T h(float scale) {
        this.widthScale = scale;
        return (T) this;
    }

    protected int dp2px(float dp) {
        return (int) (dp * d_3.getResources().getDisplayMetrics().density + 0.5f);
    }
}
