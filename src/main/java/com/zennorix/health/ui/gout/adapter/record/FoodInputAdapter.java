/*
 * Lists RespFoodInput.FoodInput entries as several row kinds chosen by each item's view mode:
 * blank spacers, a title row and an animated chart row. getItemViewType passes the item's mode to
 * the RecyclerView, and onCreateDefaultViewHolder turns that mode into a holder.
 * onBindDefaultViewHolder then reads the mode back from the holder to pick a bind method, so the
 * two switches must agree on the codes.
 */
package com.zennorix.health.ui.gout.adapter.record;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.model.gout.RespFoodInput;
import com.zennorix.health.ui.gout.widget.CircleProgressView;
import com.zennorix.health.ui.gout.widget.risenumber.RiseNumberTextView;

public class FoodInputAdapter extends BaseRecyclerAdapter<RespFoodInput.FoodInput> {

    public FoodInputAdapter(Context c, int mode) {
        super(c, mode);
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own mode becomes the view type, so only rows of the same mode share recycled
        // holders.
        return getItem(position).getViewMode();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        // Mode 1 gives a blank spacer, 4 gives a chart and 6 gives a title. Any other mode also
        // falls back to the chart layout.
        switch (viewType) {

            case 1:
                vh = new BlankViewHolder(inflater.inflate(R.layout.list_cell_blank, parent, false));
                break;

            case 4:
                vh = new ChartViewHolder(inflater.inflate(R.layout.list_cell_food_input_chart, parent, false));
                break;

            case 6:
                vh = new TitleViewHolder(inflater.inflate(R.layout.g_list_cell_index_title, parent, false));
                break;

            default:
                vh = new ChartViewHolder(inflater.inflate(R.layout.list_cell_food_input_chart, parent, false));
                break;
        }
        return vh;
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, RespFoodInput.FoodInput item, int position) {
        // The switch uses the holder's view type rather than the item, which keeps each cast in
        // line with the holder that was actually created.
        switch (holder.getItemViewType()) {
            case 6:
                bindTitleView((TitleViewHolder) holder, item, position);
                break;

            case 4:
                bindChartView((ChartViewHolder) holder, item, position);
                break;

            // Blank rows and unknown modes get no binding, so a chart holder created for an
            // unknown mode keeps its layout defaults.
            default:
                break;
        }
    }

    private void bindTitleView(TitleViewHolder holder, RespFoodInput.FoodInput item, int position) {
        // The shared title layout also holds a label and an arrow, and both are hidden on every
        // title bind.
        holder.label.setVisibility(View.GONE);
        holder.arrow.setVisibility(View.GONE);

        holder.rltem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }


    private void bindChartView(ChartViewHolder holder, RespFoodInput.FoodInput item, int position) {

        // Progress is set before animateProgress, so the animation runs toward 0.6.
        holder.progressView.setHasDg(true);
        holder.progressView.setProgress(0.6f);
        holder.progressView.animateProgress();
        // Whole-number mode and the 800 duration are configured before start, and start then
        // counts the number up to 220.
        holder.riseNumberTextView.showWholeNumbers();
        holder.riseNumberTextView.withDuration(800L);
        holder.topView.setText("还可以吃");
        holder.riseNumberTextView.withInt(220).start();
        holder.bottomView.setText("预算 4506");
    }

    class ChartViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.progress_view2)
        CircleProgressView progressView;
        @BindView(R.id.tv_number)
        RiseNumberTextView riseNumberTextView;
        @BindView(R.id.tv_top)
        TextView topView;
        @BindView(R.id.tv_bottom)
        TextView bottomView;

        public ChartViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.label)
        TextView label;
        @BindView(R.id.ivArrow)
        ImageView arrow;
        @BindView(R.id.rl_item)
        LinearLayout rltem;

        public TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class BlankViewHolder extends RecyclerView.ViewHolder {

        public BlankViewHolder(View itemView) {
            super(itemView);
        }
    }
}
