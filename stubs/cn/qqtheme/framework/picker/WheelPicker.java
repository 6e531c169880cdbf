/*
 * Subclasses build their wheels in makeCenterView(). getContentView() calls it once and caches the
 * result, so the padding and height setters take effect only before that first call. Each show()
 * moves the cached view into a new bottom dialog, detaching it from any earlier parent. Confirm
 * dismisses the dialog and then calls onSubmit().
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * Stand-in for AndroidPicker's WheelPicker with the setters of its ConfirmPopup and BasicPopup. The
 * wheels are platform NumberPickers. getContentView() gives the wheels as a view to embed; show()
 * shows them in a bottom dialog with cancel and confirm, and confirm hands the picked values back.
 */
public abstract class WheelPicker {

    protected final Activity activity;
    protected int textSize = 16;
    protected boolean useWeight;
    protected int offset = 3;
    private int topPadding;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean cancelOnTouchOutside = true;
    private View contentView;

    public WheelPicker(Activity activity) {
        this.activity = activity;
    }

    /** makeCenterView(): builds the wheels. */
    protected abstract View makeCenterView();

    /** onSubmit(): hands the picked values to the pick listener. */
    protected abstract void onSubmit();

    public void setCanceledOnTouchOutside(boolean cancel) {
        this.cancelOnTouchOutside = cancel;
    }

    /** The wheels share the width evenly. */
    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    /** In pixels. */
    public void setTopPadding(int padding) {
        this.topPadding = padding;
    }

    /** In sp. */
    public void setTextSize(int size) {
        this.textSize = size;
    }

    /** In pixels. */
    public void setHeight(int height) {
        this.height = height;
    }

    /** Rows shown above and below the selected one (kept; NumberPicker shows three rows). */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /** The wheels, built once. */
    public View getContentView() {
        if (contentView == null) {
            contentView = makeCenterView();
            contentView.setPadding(0, topPadding, 0, 0);
            if (height > 0) {
                contentView.setMinimumHeight(height);
            }
        }
        return contentView;
    }

    /** The wheels in a bottom dialog; confirm hands back the picked values. */
    public void show() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout header = new LinearLayout(activity);
        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setPadding(30, 20, 30, 20);
        TextView confirm = new TextView(activity);
        confirm.setText("确定");
        confirm.setPadding(30, 20, 30, 20);
        confirm.setGravity(Gravity.END);
        header.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        header.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(header);
        View wheels = getContentView();
        if (wheels.getParent() != null) {
            ((ViewGroup) wheels.getParent()).removeView(wheels);
        }
        root.addView(wheels);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onSubmit();
            }
        });
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /** A wheel over the given labels. */
    protected NumberPicker makeWheel(String[] labels) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        setLabels(wheel, labels);
        wheel.setTextSize(textSize * activity.getResources().getDisplayMetrics().scaledDensity);
        return wheel;
    }

    protected static void setLabels(NumberPicker wheel, String[] labels) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, labels.length - 1));
        wheel.setDisplayedValues(labels);
    }

    protected LinearLayout.LayoutParams wheelParams() {
        return useWeight ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
