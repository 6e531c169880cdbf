/*
 * Shows RespFood items as rows with a round image and the food name, inflated from
 * s_list_cell_index_food. The base class creates rows through onCreateDefaultViewHolder and fills
 * them through onBindDefaultViewHolder. Because hasFooter is not overridden here, whether a footer
 * appears follows the base class default.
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
import com.zennorix.health.model.gout.RespFood;
import com.topstcn.core.widget.CircleImageView;

public class FoodAdapter extends BaseRecyclerAdapter<RespFood> {

    public FoodAdapter(Context context, int mode) {
        super(context, mode);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new FoodViewHolder(inflater.inflate(R.layout.s_list_cell_index_food, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder viewHolder, RespFood item, int position) {
        // This adapter's default path creates only FoodViewHolder, so the cast matches.
        bindHolder((FoodViewHolder)viewHolder, item, position);
    }

    private void bindHolder(FoodViewHolder holder, RespFood item, int position) {
        // The title view shows the food's name, not a separate title field.
        holder.title.setText(item.getName());
        Glide.with(context).load(item.getImage()).into(holder.image);
    }


    class FoodViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.iv_image)
        CircleImageView image;
        @BindView(R.id.tv_title)
        TextView title;

        public FoodViewHolder(View v) {
            super(v);
            ButterKnife.bind(this,v);
        }
    }
}
