/*
 * Shows a list of RespFood entries as one row per food, built on BaseRecyclerAdapter, which calls
 * back into the create and bind hooks here for its default rows. Each row shows the food's name,
 * alias and image. A small level view takes one of three background drawables, chosen from the
 * food's level string.
 */
package com.zennorix.health.ui.gout.adapter.food;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.model.gout.RespFood;
import com.topstcn.core.widget.image.ImageLoader;

public class FoodListAdapter extends BaseRecyclerAdapter<RespFood> {

    public FoodListAdapter(Context context, int mode) {
        super(context, mode);
    }


    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Every default row uses the same layout and viewType is ignored, so only one holder type
        // exists in this adapter.
        return new FoodViewHolder(inflater.inflate(R.layout.s_list_cell_index_food, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, RespFood food, int position) {
        bindFoodView((FoodViewHolder) holder, food, position);
    }

    private void bindFoodView(FoodViewHolder holder, RespFood food, int position) {
        holder.title.setText(food.getName());
        holder.subTitle.setText(food.getAlias());
        ImageLoader.displayImage(food.getImage(), holder.image);
        // Level is compared as a string: "0", "1" and "2" select the low, medium and high shapes.
        // Any other value leaves the background as it was, which on a recycled holder is the
        // previous food's shape. A null level makes the string switch throw NullPointerException.
        switch (food.getLevel()) {
            case "0":
                holder.vLevel.setBackgroundResource(R.drawable.shape_plain_low);
                break;
            case "1":
                holder.vLevel.setBackgroundResource(R.drawable.shape_plain_medium);
                break;
            case "2":
                holder.vLevel.setBackgroundResource(R.drawable.shape_plain_high);
                break;
        }
    }

    class FoodViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView image;
        @BindView(R.id.tv_title)
        TextView title;
        @BindView(R.id.tv_sub_title)
        TextView subTitle;
        @BindView(R.id.v_level)
        View vLevel;

        public FoodViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
