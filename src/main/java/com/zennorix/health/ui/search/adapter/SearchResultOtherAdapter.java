/*
 * Renders search hits in a RecyclerView: each list_cell_search_result row gets the hit's title and
 * an image that Glide loads from the hit's image URL. The base adapter calls the create and bind
 * hooks.
 */
package com.zennorix.health.ui.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.model.search.RespSearch;

/**
 * Search hits, one row each: image and title.
 */
public class SearchResultOtherAdapter extends BaseRecyclerAdapter<RespSearch.SearchData> {

    public SearchResultOtherAdapter(Context context, int mode) {
        super(context, mode);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.list_cell_search_result, parent, false)) {
        };
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, RespSearch.SearchData item, int position) {
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.tv_search_title)).setText(item.getTitle());
        // Glide uses the adapter's context from BaseRecyclerAdapter; a new load into the same
        // ImageView replaces the request a recycled row still had.
        Glide.with(context).load(item.getImage()).into((ImageView) row.findViewById(R.id.iv_search_image));
    }
}
