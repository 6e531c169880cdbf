/*
 * Shows RespDisIndex.Guide items as rows with a round image and a title. BaseRecyclerAdapter
 * supplies inflater and context, calls onCreateDefaultViewHolder to inflate s_list_cell_baike,
 * then calls onBindDefaultViewHolder for each item. Footers are switched off.
 */
package com.zennorix.health.ui.gout.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.model.tools.RespDisIndex;
import com.topstcn.core.widget.CircleImageView;

public class BaikeAdapter extends BaseRecyclerAdapter<RespDisIndex.Guide> {

    public BaikeAdapter(Context context, int mode) {
        super(context, mode);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new BaikeViewHolder(inflater.inflate(R.layout.s_list_cell_baike, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder viewHolder, RespDisIndex.Guide item, int position) {
        // The cast matches because onCreateDefaultViewHolder builds only BaikeViewHolder
        // instances.
        bindHolder((BaikeViewHolder)viewHolder, item, position);
    }

    @Override
    protected boolean hasFooter() {
        return false;
    }

    private void bindHolder(BaikeViewHolder holder, RespDisIndex.Guide item, int position) {
        // Glide loads the image asynchronously. When the holder is reused, a new load into the
        // same view replaces any earlier request still pending, so a recycled row does not end up
        // with the previous item's picture.
        Glide.with(context).load(item.getImage()).into(holder.image);
        holder.title.setText(item.getTitle());
    }

    class BaikeViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.iv_image)
        CircleImageView image;
        @BindView(R.id.tv_title)
        TextView title;

        public BaikeViewHolder(View v) {
            super(v);
            // Fills image and title through the generated binding class; if the layout lacks
            // either id, this throws.
            ButterKnife.bind(this,v);
        }
    }
}
