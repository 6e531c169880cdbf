/*
 * Shows RespDisIndex.Guide items as rows with an image, title and description. It uses the same
 * row layout as BaikeAdapter but binds a plain ImageView and an extra description view. The base
 * class calls onCreateDefaultViewHolder, then onBindDefaultViewHolder for each item. Footers are
 * off.
 */
package com.zennorix.health.ui.gout.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.model.tools.RespDisIndex;

public class BaikeV2Adapter extends BaseRecyclerAdapter<RespDisIndex.Guide> {

    public BaikeV2Adapter(Context context, int mode) {
        super(context, mode);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // This layout must also hold tv_desc as an ImageView-free text view, because
        // BaikeViewHolder binds it as a required TextView.
        return new BaikeViewHolder(inflater.inflate(R.layout.s_list_cell_baike, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder viewHolder, RespDisIndex.Guide item, int position) {
        bindHolder((BaikeViewHolder)viewHolder, item, position);
    }

    @Override
    protected boolean hasFooter() {
        return false;
    }

    private void bindHolder(BaikeViewHolder holder, RespDisIndex.Guide item, int position) {
        Glide.with(context).load(item.getImage()).into(holder.image);
        holder.title.setText(item.getTitle());
        // Each bind sets all three views, so a recycled row never keeps the text of its previous
        // item.
        holder.desc.setText(item.getDesc());
    }

    class BaikeViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.iv_image)
        ImageView image;
        @BindView(R.id.tv_title)
        TextView title;
        @BindView(R.id.tv_desc)
        TextView desc;

        public BaikeViewHolder(View v) {
            super(v);
            ButterKnife.bind(this,v);
        }
    }
}
