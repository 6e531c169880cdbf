package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.base.BaseDialog;

/**
 * Stand-in for FlycoDialog's NormalListDialog: a centred dialog with a title bar over a list of text
 * items. A tap on an item calls the item listener with its position; the listener closes the dialog.
 */
public class NormalListDialog extends BaseDialog<NormalListDialog> {

    private final String[] items;
    private String title = "";
    private float titleTextSize = 16f;
    private int titleBgColor = Color.DKGRAY;
    private int titleTextColor = Color.WHITE;
    private int itemPressColor = Color.LTGRAY;
    private int itemTextColor = Color.BLACK;
    private float itemTextSize = 15f;
    private int dividerColor = Color.LTGRAY;
    private float cornerRadius = 5f;
    private int padLeft, padTop, padRight, padBottom;
    private OnOperItemClickL operItemClick;

    private LinearLayout root;
    private TextView titleView;
    private ListView listView;

    public NormalListDialog(Context context, String[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public View onCreateView() {
        root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(mContext);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setPadding(dp2px(18), dp2px(10), 0, dp2px(10));
        root.addView(titleView);
        listView = new ListView(mContext);
        root.addView(listView);
        return root;
    }

    @Override
    public void setUiBeforShow() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp2px(cornerRadius));
        root.setBackgroundDrawable(bg);
        // The title bar is always shown in this stub, while FlycoDialog's NormalListDialog can
        // hide it with isTitleShow(false).
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        titleView.setTextColor(titleTextColor);
        titleView.setBackgroundColor(titleBgColor);
        listView.setDivider(new ColorDrawable(dividerColor));
        listView.setDividerHeight(1);
        // This stub sets no layout animation on the list, while FlycoDialog's NormalListDialog
        // animates the items in by default when the dialog opens.
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items == null ? 0 : items.length;
            }

            @Override
            public Object getItem(int position) {
                return items[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
                tv.setText(items[position]);
                tv.setTextColor(itemTextColor);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemTextSize);
                tv.setPadding(dp2px(18) + dp2px(padLeft), dp2px(10) + dp2px(padTop),
                        dp2px(padRight), dp2px(10) + dp2px(padBottom));
                StateListDrawable press = new StateListDrawable();
                press.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(itemPressColor));
                press.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
                tv.setBackgroundDrawable(press);
                return tv;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (operItemClick != null) {
                    operItemClick.onOperItemClick(parent, view, position, id);
                }
            }
        });
    }

    public NormalListDialog title(String title) {
        this.title = title;
        return this;
    }

    public NormalListDialog titleTextSize_SP(float size) {
        this.titleTextSize = size;
        return this;
    }

    public NormalListDialog titleBgColor(int color) {
        this.titleBgColor = color;
        return this;
    }

    public NormalListDialog itemPressColor(int color) {
        this.itemPressColor = color;
        return this;
    }

    public NormalListDialog itemTextColor(int color) {
        this.itemTextColor = color;
        return this;
    }

    public NormalListDialog dividerColor(int color) {
        this.dividerColor = color;
        return this;
    }

    /** In dp. */
    public NormalListDialog setItemExtraPadding(int left, int top, int right, int bottom) {
        this.padLeft = left;
        this.padTop = top;
        this.padRight = right;
        this.padBottom = bottom;
        return this;
    }

    /** In sp. */
    public NormalListDialog itemTextSize(float size) {
        this.itemTextSize = size;
        return this;
    }

    /** In dp. */
    public NormalListDialog cornerRadius(float radius) {
        this.cornerRadius = radius;
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL listener) {
        this.operItemClick = listener;
    }
}
