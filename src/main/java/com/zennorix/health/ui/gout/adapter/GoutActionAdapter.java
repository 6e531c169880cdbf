/*
 * Lists a set of option strings as checkboxes in a cell layout and saves the ticked set whenever
 * the user changes it. setItems and setSelectedCsv fill the option list and the selection, and
 * getView binds each cell and wires its click handlers. A click by a logged-in user edits
 * selectedItems and then calls submitSelection, which joins the selection with commas, wraps it
 * with the fragment's monitor date in a MemberIndex and hands it to the fragment's saveRecords. A
 * click while logged out unticks the box and opens login instead, leaving the selection untouched.
 */
package com.zennorix.health.ui.gout.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zennorix.gout.R;
import com.zennorix.health.model.gout.MemberIndex;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.gout.fragment.GoutBaseFragment;
import com.zennorix.health.utils.MemberIndexUtils;
import com.topstcn.core.BaseAppContext;
import com.topstcn.core.utils.CollectionUtils;
import com.topstcn.core.utils.DateUtils;
import com.topstcn.core.utils.ListUtils;
import com.topstcn.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 痛风 选项多选适配器
 */

public class GoutActionAdapter extends BaseAdapter {

    /**
     * Owned list; setItems copies into it rather than keeping the caller's list.
     */
    private List<String> items = ListUtils.newList();
    /**
     * Current selection held as text and matched with contains and remove, so two options with
     * equal text share one selected state.
     */
    private List<String> selectedItems = ListUtils.newList();
    private LayoutInflater inflater;
    /**
     * Supplies the context for login, the monitor time and the save call.
     */
    GoutBaseFragment fragment;

    /**
     * Template handed to MemberIndexUtils.buildIndex on each save.
     */
    private MemberIndex memberIndex;

    @Override
    public Object getItem(int position) {
        return getItemText(position);
    }

    public GoutActionAdapter(Context context, GoutBaseFragment fragment, MemberIndex memberIndex
    ) {
        inflater = LayoutInflater.from(context);
        this.fragment = fragment;
        this.memberIndex = memberIndex;
    }

    /**
     * 数据装配
     */
    public void setItems(List<String> items) {

        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * A null or empty CSV keeps the previous selection but still refreshes the views; otherwise
     * the selection is replaced by the comma-split values.
     */
    public void setSelectedCsv(String selectedCsv) {
        if (StringUtils.isNotEmpty(selectedCsv)) {
            selectedItems = ListUtils.toList(StringUtils.split(selectedCsv, ","));
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public String getItemText(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    @Override
    public android.view.View getView(int position, android.view.View convertView, ViewGroup parent) {
        CellViewHolder cellViewHolder = null;
        android.view.View cellView;
        // Holder pattern: a holder is created with each new cell and fetched back from the cell's
        // tag when a view is reused.
        if (convertView == null) {
            cellViewHolder = new CellViewHolder();
            cellView = inflater.inflate(R.layout.list_cell_gout_action, null);
            cellViewHolder.blueCheckBox = (AppCompatCheckBox) cellView.findViewById(R.id.cbBlue);
            cellViewHolder.orgCheckBox = (AppCompatCheckBox) cellView.findViewById(R.id.cbOrg);
            cellView.setTag(cellViewHolder);
        } else {
            cellView = convertView;
            cellViewHolder = (CellViewHolder) cellView.getTag();
        }
        final String item= items.get(position);
        // Only lists of more than 8 options split the two styles: positions 0 to 3 show the blue
        // box and positions 4 onward show the orange one. With 8 or fewer options, visibility is
        // not set here.
        if(getCount()>8)
        {
            if(position>3)
            {
                cellViewHolder.blueCheckBox.setVisibility(View.GONE);
                cellViewHolder.orgCheckBox.setVisibility(View.VISIBLE);
            }else{
                cellViewHolder.blueCheckBox.setVisibility(View.VISIBLE);
                cellViewHolder.orgCheckBox.setVisibility(View.GONE);
            }
        }
        // Both boxes get text and checked state on each bind, even when one is hidden. setChecked
        // runs before the click listener is attached and does not fire it, so binding never
        // triggers a save.
        cellViewHolder.blueCheckBox.setText(item);
        if (selectedItems.contains(item)) {
            cellViewHolder.blueCheckBox.setChecked(true);
        } else {
            cellViewHolder.blueCheckBox.setChecked(false);
        }
        // The listener is replaced on each bind, so a reused cell acts on the item now at this
        // position.
        cellViewHolder.blueCheckBox.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                AppCompatCheckBox checkBox = (AppCompatCheckBox) v;
                // By the time onClick runs, the box has already toggled, so isChecked gives the
                // new state.
                if(false== BaseAppContext.getInstance().isLogin())
                {
                    checkBox.setChecked(false);
                    AppRouter.startLogin(fragment.getContext());
                    return;
                }

                if (checkBox.isChecked()) {
                    selectedItems.add(item);
                } else {
                    selectedItems.remove(item);
                }
                submitSelection();
            }
        });

        cellViewHolder.orgCheckBox.setText(item);
        if (selectedItems.contains(item)) {
            cellViewHolder.orgCheckBox.setChecked(true);
        } else {
            cellViewHolder.orgCheckBox.setChecked(false);
        }
        cellViewHolder.orgCheckBox.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                AppCompatCheckBox checkBox = (AppCompatCheckBox) v;
                if(false== BaseAppContext.getInstance().isLogin())
                {
                    checkBox.setChecked(false);
                    AppRouter.startLogin(fragment.getContext());
                    return;
                }

                if (checkBox.isChecked()) {
                    selectedItems.add(item);
                } else {
                    selectedItems.remove(item);
                }
                submitSelection();
            }
        });


        return cellView;
    }

    private void submitSelection() {
        // Stays null when nothing is selected, so an empty selection reaches buildIndex as null
        // rather than as an empty string.
        String strAction = null;
        List<MemberIndex> indices = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(selectedItems)) {
            strAction = StringUtils.join(selectedItems, ",");

        }

        Date monitorDate = null;
        // The monitor time is parsed as yyyy-MM-dd; when it is empty, the date passed on is null.
        if (StringUtils.isNotEmpty(fragment.getMonitorTime())) {
            monitorDate = DateUtils.parse(fragment.getMonitorTime(), "yyyy-MM-dd");
        }
        indices.add(MemberIndexUtils.buildIndex(memberIndex, monitorDate, strAction));
        // Each click sends a single index, with false as the second argument to saveRecords.
        fragment.saveRecords(indices, false);
    }

    static class CellViewHolder {
        private AppCompatCheckBox blueCheckBox;
        private AppCompatCheckBox orgCheckBox;
    }

}
