package com.flyco.dialog.d;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.d.a.a_2;
import com.flyco.dialog.listener.OnBtnClickL;

/**
 * Stand-in for FlycoDialog's NormalDialog (com.flyco.dialog.widget.NormalDialog), under the
 * obfuscated names its callers use: a centred alert with a title, a divider line, a message and a
 * row of buttons. Button i calls the i-th button listener; a button without a listener closes the
 * dialog.
 */
public class c_2 extends a_2<c_2> {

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

    public c_2(Context context) {
        super(context);
    }

    @Override
    public View a() {
        root = new LinearLayout(d_3);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(d_3);
        int pad = dp2px(15);
        titleView.setPadding(pad, pad, pad, pad);
        root.addView(titleView);
        titleLine = new View(d_3);
        root.addView(titleLine);
        contentView = new TextView(d_3);
        contentView.setPadding(pad, pad, pad, pad);
        root.addView(contentView);
        btnLayout = new LinearLayout(d_3);
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        root.addView(btnLayout);
        return root;
    }

    @Override
    public void b() {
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
            TextView btn = new TextView(d_3);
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

    /** title(String) */
    public c_2 a(String title) {
        this.title = title;
        return this;
    }

    /** titleTextSize(float), in sp */
    public c_2 b(float size) {
        this.titleTextSize = size;
        return this;
    }

    /** titleTextColor(int) */
    public c_2 b(int color) {
        this.titleTextColor = color;
        return this;
    }

    /** titleLineHeight(float), in dp */
    public c_2 a(float height) {
        this.titleLineHeight = height;
        return this;
    }

    /** titleLineColor(int) */
    public c_2 d(int color) {
        this.titleLineColor = color;
        return this;
    }

    /** content(String) */
    public c_2 b(String content) {
        this.content = content;
        return this;
    }

    /** contentTextSize(float), in sp */
    public c_2 c(float size) {
        this.contentTextSize = size;
        return this;
    }

    /** contentTextColor(int) */
    public c_2 f(int color) {
        this.contentTextColor = color;
        return this;
    }

    /** contentGravity(int) */
    public c_2 e(int gravity) {
        this.contentGravity = gravity;
        return this;
    }

    /** cornerRadius(float), in dp */
    public c_2 d(float radius) {
        this.cornerRadius = radius;
        return this;
    }

    /** style(int): 0 puts the title at the start, any other value centres it. */
    public c_2 g(int style) {
        this.style = style;
        return this;
    }

    /** btnText(String...): one button per text. */
    public c_2 a(String[] texts) {
        this.btnTexts = texts;
        return this;
    }

    /** btnTextColor(int...) */
    public c_2 a(int[] colors) {
        this.btnTextColors = colors;
        return this;
    }

    /** btnTextSize(float...), in sp */
    public c_2 a(float[] sizes) {
        this.btnTextSizes = sizes;
        return this;
    }

    /** One listener per button, in order. */
    public void setOnBtnClickL(OnBtnClickL... listeners) {
        this.btnListeners = listeners;
    }
}
