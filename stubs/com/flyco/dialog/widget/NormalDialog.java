package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * Stand-in for FlycoDialog's NormalDialog: a centred alert with a title, a divider line, a message and a
 * row of buttons. Button i calls the i-th button listener; a button without a listener closes the
 * dialog.
 */
public class NormalDialog extends BaseDialog<NormalDialog> {

    private String title = "";
    private float titleTextSize = 17f;
    private int titleTextColor = Color.BLACK;
    private float titleLineHeight = 1f;
    private int titleLineColor = Color.LTGRAY;
    private String content = "";
    private float contentTextSize = 15f;
    private int contentTextColor = Color.DKGRAY;
    private int contentGravity = Gravity.CENTER_VERTICAL;
    private float cornerRadius = 3f;
    private int style;
    private String[] btnTexts = {"取消", "确定"};
    private int[] btnTextColors = {};
    private float[] btnTextSizes = {};
    private OnBtnClickL[] btnListeners = {};

    private LinearLayout root;
    private TextView titleView;
    private View titleLine;
    private TextView contentView;
    private LinearLayout btnLayout;

    public NormalDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(mContext);
        int pad = dp2px(15);
        titleView.setPadding(pad, pad, pad, pad);
        root.addView(titleView);
        titleLine = new View(mContext);
        root.addView(titleLine);
        contentView = new TextView(mContext);
        contentView.setPadding(pad, pad, pad, pad);
        root.addView(contentView);
        btnLayout = new LinearLayout(mContext);
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(btnLayout);
        return root;
    }

    @Override
    public void setUiBeforShow() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp2px(cornerRadius));
        root.setBackgroundDrawable(bg);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        titleView.setTextColor(titleTextColor);
        titleView.setGravity(style == 0 ? Gravity.CENTER_VERTICAL : Gravity.CENTER);
        titleLine.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Math.max(1, dp2px(titleLineHeight))));
        titleLine.setBackgroundColor(titleLineColor);
        contentView.setText(content);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentTextSize);
        contentView.setTextColor(contentTextColor);
        contentView.setGravity(contentGravity);
        btnLayout.removeAllViews();
        for (int i = 0; i < btnTexts.length; i++) {
            TextView btn = new TextView(mContext);
            btn.setText(btnTexts[i]);
            btn.setGravity(Gravity.CENTER);
            btn.setPadding(0, dp2px(12), 0, dp2px(12));
            if (i < btnTextColors.length) btn.setTextColor(btnTextColors[i]);
            if (i < btnTextSizes.length) btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, btnTextSizes[i]);
            final int index = i;
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < btnListeners.length && btnListeners[index] != null) {
                        btnListeners[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            btnLayout.addView(btn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public NormalDialog title(String title) {
        this.title = title;
        return this;
    }

    /** In sp. */
    public NormalDialog titleTextSize(float size) {
        this.titleTextSize = size;
        return this;
    }

    public NormalDialog titleTextColor(int color) {
        this.titleTextColor = color;
        return this;
    }

    /** In dp. */
    public NormalDialog titleLineHeight(float height) {
        this.titleLineHeight = height;
        return this;
    }

    public NormalDialog titleLineColor(int color) {
        this.titleLineColor = color;
        return this;
    }

    public NormalDialog content(String content) {
        this.content = content;
        return this;
    }

    /** In sp. */
    public NormalDialog contentTextSize(float size) {
        this.contentTextSize = size;
        return this;
    }

    public NormalDialog contentTextColor(int color) {
        this.contentTextColor = color;
        return this;
    }

    public NormalDialog contentGravity(int gravity) {
        this.contentGravity = gravity;
        return this;
    }

    /** In dp. */
    public NormalDialog cornerRadius(float radius) {
        this.cornerRadius = radius;
        return this;
    }

    /** 0 puts the title at the start, any other value centres it. */
    public NormalDialog style(int style) {
        this.style = style;
        return this;
    }

    /** One button per text. */
    public NormalDialog btnText(String[] texts) {
        // This stub accepts any number of texts and makes one button for each. FlycoDialog's
        // btnText takes only one to three texts and throws an IllegalStateException for any other
        // count.
        this.btnTexts = texts;
        return this;
    }

    public NormalDialog btnTextColor(int[] colors) {
        this.btnTextColors = colors;
        return this;
    }

    /** In sp. */
    public NormalDialog btnTextSize(float[] sizes) {
        this.btnTextSizes = sizes;
        return this;
    }

    /** One listener per button, in order. */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        this.btnListeners = listeners;
    }
}
