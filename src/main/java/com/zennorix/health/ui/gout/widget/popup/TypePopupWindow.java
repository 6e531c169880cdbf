/*
 * The constructor builds a white ListView of plain text rows as the popup's content. setData keeps
 * the LabelValue list alongside the labels shown, so a row position from the listener maps back
 * through getItem to its LabelValue. show drops the popup below the anchor.
 */
package com.zennorix.health.ui.gout.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.topstcn.core.bean.LabelValue;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup list of categories below an anchor; tapping one goes to the given listener. The last
 * argument is the popup's animation style (0: none).
 */
public class TypePopupWindow extends PopupWindow {

    private final ArrayAdapter<String> adapter;
    /**
     * Kept in the same order as the adapter's labels, so one position indexes both.
     */
    private final List<LabelValue> data = new ArrayList<>();

    public TypePopupWindow(Context context, int width, int height, AdapterView.OnItemClickListener listener,
                           int animationStyle) {
        super(width, height);
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);
        setContentView(listView);
        setFocusable(true);
        setAnimationStyle(animationStyle);
        // Focusable and with a background set, the popup closes on a touch outside it or the back
        // key.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setData(List<LabelValue> list) {
        // Both lists are cleared first, so a null list leaves the popup empty.
        data.clear();
        adapter.clear();
        if (list != null) {
            data.addAll(list);
            for (LabelValue lv : list) {
                adapter.add(lv.getLabel());
            }
        }
    }

    public LabelValue getItem(int position) {
        return data.get(position);
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
