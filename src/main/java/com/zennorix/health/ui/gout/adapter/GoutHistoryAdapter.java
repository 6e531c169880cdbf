/*
 * Shows RespGout records, one per history cell. Each cell has a dated title with the state, a line
 * with the monitor value and unit, an optional diagnosis, the actions and an optional remark. Item
 * clicks go to the listener handed to the base adapter. Every row uses the same layout, so
 * viewType is not used.
 */
package com.zennorix.health.ui.gout.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.model.gout.RespGout;
import com.topstcn.core.BaseAppContext;
import com.topstcn.core.utils.DateUtils;
import com.topstcn.core.utils.StringUtils;

public class GoutHistoryAdapter extends BaseRecyclerAdapter<RespGout> {

    public GoutHistoryAdapter(Context context, int mode,
                              BaseRecyclerAdapter.OnItemClickListener clickListener) {
        super(context, mode, clickListener);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vHolder = new TextViewHolder(inflater.inflate(R.layout
            .g_list_cell_history_gout, parent, false));
        return vHolder;
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder viewHolder, RespGout item, int position) {
        bindTextHolder((TextViewHolder) viewHolder, item);
    }

    private void bindTextHolder(TextViewHolder holder, RespGout item) {
        // The title is the create date in year, month and day form, a space, then the state; with
        // an empty state the trailing space remains.
        holder.title.setText(DateUtils.format(item.getCreateTime(), "yyyy年MM月dd日")
            + " " + (StringUtils.isNotEmpty(item.getState()) ? item.getState() : ""));
        if (StringUtils.isNotEmpty(item.getDiagnoseResult())) {
            holder.tvR2lc0.setVisibility(View.VISIBLE);
            // The diagnosis is parsed as HTML, so tags in it style the text instead of being
            // shown.
            holder.tvR2lc0.setText(Html.fromHtml(item.getDiagnoseResult()));
        } else {
            holder.tvR2lc0.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(item.getMonitorValue())) {
            // The value and unit are joined with no space between them, so 420 and µmol/L read
            // 420µmol/L inside the brackets. With no value, a fixed unknown text is shown instead.
            holder.subTitle.setText("尿酸值(" + item.getMonitorValue() + item.getIndexUnit() + ")");
        } else {
            holder.subTitle.setText("尿酸值(未知)");
        }
        // Actions are set as they arrive, with no empty check, unlike the diagnosis and remark
        // lines around them.
        holder.tvR2lc1.setText(item.getActions());
        if (StringUtils.isNotEmpty(item.getRemark())) {
            holder.tvR2lc2.setVisibility(View.VISIBLE);
            holder.tvR2lc2.setText(item.getRemark());
        } else {
            holder.tvR2lc2.setVisibility(View.GONE);
        }

    }


    class TextViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView title;
        @BindView(R.id.tv_subTitle)
        TextView subTitle;
        @BindView(R.id.tv_r2_lc0)
        TextView tvR2lc0;
        @BindView(R.id.tv_r2_lc1)
        TextView tvR2lc1;
        @BindView(R.id.tv_r2_lc2)
        TextView tvR2lc2;
        @BindView(R.id.top_line)
        View topLine;

        public TextViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
