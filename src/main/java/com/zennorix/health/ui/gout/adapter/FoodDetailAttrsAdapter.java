/*
 * Shows a food's RespFood.FoodAttr entries as rows of name, value and unit, inflated from
 * g_list_cell_gout_detail_attr. The base class calls onCreateDefaultViewHolder to build rows and
 * onBindDefaultViewHolder to fill each one. The attribute at position 1 is drawn with a red name.
 */
package com.zennorix.health.ui.gout.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.model.gout.RespFood;

public class FoodDetailAttrsAdapter extends BaseRecyclerAdapter<RespFood.FoodAttr> {


    public FoodDetailAttrsAdapter(Context context, int mode) {
        super(context, mode);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new FoodViewHolder(inflater.inflate(R.layout.g_list_cell_gout_detail_attr, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder viewHolder, RespFood.FoodAttr item, int position) {
        bindHolder((FoodViewHolder)viewHolder, item, position);
    }

    private void bindHolder(FoodViewHolder holder, RespFood.FoodAttr item, int position) {
        // Only the second row, position 1, gets red; positions 0, 2, 3 and so on get main_black.
        // The else branch matters because holders are recycled: without it, a holder that once
        // showed position 1 would stay red when reused for another row.
        if (position == 1){
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.red));
        } else {
            holder.name.setTextColor(ContextCompat.getColor(context, R.color.main_black));
        }
        // The name comes from getName2; value and unit are set as given.
        holder.name.setText(item.getName2());
        holder.value.setText(item.getValue());
        holder.unit.setText(item.getUnit());
    }


    class FoodViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_name)
        TextView name;
        @BindView(R.id.tv_value)
        TextView value;
        @BindView(R.id.tv_unit)
        TextView unit;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        public FoodViewHolder(View v) {
            super(v);
            ButterKnife.bind(this,v);
        }
    }
}
