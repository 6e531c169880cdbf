/*
 * A BaseAdapter over a list it holds by reference. getView inflates list_cell_drugstore once per
 * recycled row and fills it from the Drugstore at that position. setSelectedPosition only stores
 * the index, and a row's selected state changes on its next getView, so the caller has to refresh
 * the list after setting it.
 */
package com.zennorix.health.ui.tools.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennorix.gout.R;
import com.zennorix.health.model.tools.DrugstoreResp;

import java.util.List;

/**
 * The drugstores near the map's centre: name and phone; the selected row is highlighted.
 */
public class DrugstoreAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<DrugstoreResp.Drugstore> drugstores;
    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    private int selectedPosition = -1;

    public DrugstoreAdapter(Activity activity, List<DrugstoreResp.Drugstore> drugstores) {
        this.activity = activity;
        this.drugstores = drugstores;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return drugstores.size();
    }

    @Override
    public Object getItem(int position) {
        return drugstores.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ids are the positions, so an item's id changes when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.list_cell_drugstore, parent, false);
        }
        DrugstoreResp.Drugstore store = drugstores.get(position);
        ((TextView) convertView.findViewById(R.id.tv_store_name)).setText(store.getStoreName());
        ((TextView) convertView.findViewById(R.id.tv_store_service)).setText(store.getService());
        // Set on every bind, since a recycled row may still carry the highlight of the row it
        // showed before.
        convertView.setSelected(position == selectedPosition);
        return convertView;
    }
}
