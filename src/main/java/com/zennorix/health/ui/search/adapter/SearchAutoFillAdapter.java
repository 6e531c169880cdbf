/*
 * Shows autocomplete suggestions in a RecyclerView; each list_cell_search_autofill row is itself
 * the TextView and is filled with the suggestion's label.
 */
package com.zennorix.health.ui.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.model.search.RespAutoFill;

/**
 * The suggestions for the typed keyword, one label per row.
 */
public class SearchAutoFillAdapter extends BaseRecyclerAdapter<RespAutoFill.LvsBean> {

    public SearchAutoFillAdapter(Context context, int mode) {
        super(context, mode);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // The anonymous subclass exists only because RecyclerView.ViewHolder is abstract; the row
        // needs no cached child views.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.list_cell_search_autofill, parent, false)) {
        };
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, RespAutoFill.LvsBean item, int position) {
        ((TextView) holder.itemView).setText(item.getLabel());
    }
}
