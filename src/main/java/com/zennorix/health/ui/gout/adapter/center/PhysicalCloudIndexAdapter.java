/*
 * Shows a health-index screen as a RecyclerView list of PhysicalCloudIndex entries, where each
 * entry's view mode picks the kind of cell: spacers, small icon tiles, index detail rows, or a
 * radar chart over five indexes. getItemViewType reads the mode, onCreateDefaultViewHolder
 * inflates the matching layout, and onBindDefaultViewHolder sends the entry to the bind method for
 * that kind. When the list uses a grid, a span lookup lets icon tiles share a row while every
 * other cell takes a full row. The radar's axis titles and its tap handling both depend on the
 * fixed order of indexNames.
 */
package com.zennorix.health.ui.gout.adapter.center;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.model.gout.center.RespPhysicalCloudIndex.PhysicalCloudIndex;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.gout.widget.ColorSizeSpan;
import com.zennorix.health.ui.gout.widget.LineGraph;
import com.zennorix.health.ui.gout.widget.NumberView;
import com.zennorix.health.utils.MemberIndexUtils;
import com.orzangleli.radar.XRadarView;
import com.topstcn.core.utils.NetworkUtils;
import com.topstcn.core.widget.CustomFontTextView;
import com.topstcn.core.widget.image.ImageLoader;

import java.util.LinkedHashMap;
import java.util.Map;

public class PhysicalCloudIndexAdapter extends BaseRecyclerAdapter<PhysicalCloudIndex> {

    /**
     * Keys are index ids and values are the axis titles. LinkedHashMap keeps insertion order, so
     * position i in values() and in keySet() names the same index; bindRadar and its title click
     * rely on this.
     */
    private Map<Long, String> indexNames = new LinkedHashMap<Long, String>() {
        {
            put(80L, "血压");
            put(50L, "空腹血糖");
            put(82L, "甘油三酯");
            put(48L, "尿酸");
            put(7L, "BMI");
        }
    };

    private Activity activity;

    public PhysicalCloudIndexAdapter(Context context, Activity activity, int mode) {
        super(context, mode);
        this.activity = activity;
    }

    /**
     * Each entry carries its own cell kind as its view mode, and this value drives both the layout
     * chosen and the span size below.
     */
    @Override
    public int getItemViewType(int position)
    {
        return getItem(position).getViewMode();
    }


    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType)
    {
        // Types 1 and 4 both use BlankViewHolder with different blank layouts, and any other type
        // falls back to the top tile layout.
        RecyclerView.ViewHolder vh;
        switch (viewType)
        {
            case 1:
                vh = new BlankViewHolder(inflater.inflate(R.layout.list_cell_blank, parent, false));
                break;
            case 2:
                vh = new TopViewHolder(inflater.inflate(R.layout.list_cell_physical_cloud_index_top, parent, false));
                break;
            case 3:
                vh = new BottomViewHolder(inflater.inflate(R.layout.list_cell_physical_cloud_index_bottom, parent, false));
                break;
            case 4:
                vh = new BlankViewHolder(inflater.inflate(R.layout.list_cell_blank_white, parent, false));
                break;
            case 5:
                vh = new RadarViewHolder(inflater.inflate(R.layout.list_cell_physical_cloud_index_radar, parent, false));
                break;
            default:
                vh = new TopViewHolder(inflater.inflate(R.layout.list_cell_physical_cloud_index_top, parent, false));
                break;
        }

        return vh;
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, PhysicalCloudIndex entity, int position)
    {
        // The holder's own view type picks the cast, which matches the class created above for 2,
        // 3 and 5; blank cells have nothing to fill.
        int viewType = holder.getItemViewType();
        switch (viewType) {
            case 2:
                bindTop((TopViewHolder) holder, entity);
                break;
            case 3:
                bindBottom((BottomViewHolder) holder, entity);
                break;
            case 5:
                bindRadar((RadarViewHolder) holder, entity);
                break;
            default:
                break;
        }
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView)
    {
        super.onAttachedToRecyclerView(recyclerView);

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // Only a GridLayoutManager gets the span rule; with other layout managers every cell keeps
        // its default size.
        if (layoutManager instanceof GridLayoutManager)
        {
            GridLayoutManager gm = (GridLayoutManager) layoutManager;
            gm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
            {
                // top cells take one column, all others span the full row
                @Override
                public int getSpanSize(int position)
                {
                    // In a four-span grid, eight type-2 entries in a row fill two rows, and a
                    // following type-3 entry starts a row of its own.
                    int viewType = getItemViewType(position);
                    switch (viewType) {
                        case 2:
                            return 1;

                        default:
                            return 4;
                    }
                }
            });
        }
    }

    private void bindRadar(RadarViewHolder radarViewHolder, PhysicalCloudIndex physicalCloudIndex)
    {
        // The radar container's height is 80% of the screen width; for example, a width of 1080 px
        // gives 864 px, with the double product truncated by the int cast.
        ViewGroup.LayoutParams lp = radarViewHolder.rlRadar.getLayoutParams();
        lp.height = (int) (NetworkUtils.getScreenWidth() * 0.8);
        radarViewHolder.rlRadar.setLayoutParams(lp);
        // Titles follow the insertion order of indexNames, and the percents from getTopVals are
        // paired with these axes by position.
        String[] titles = indexNames.values().toArray(new String[0]);
        double[] percents = physicalCloudIndex.getTopVals();
        // All five points share one semi-transparent white, one entry per title.
        int[]    colors   = new int[]{  //每个点对应的颜色
                Color.parseColor("#A0ffffff"),
                Color.parseColor("#A0ffffff"),
                Color.parseColor("#A0ffffff"),
                Color.parseColor("#A0ffffff"),
                Color.parseColor("#A0ffffff"),
        };
        radarViewHolder.xRadarView.setColors(colors);
        radarViewHolder.xRadarView.setTitleColor(Color.parseColor("#A0ffffff"));
        radarViewHolder.xRadarView.setTitleSize(34);
        radarViewHolder.xRadarView.setEnabledPolygon(false);

        radarViewHolder.xRadarView.setTitles(buildTitles(titles));
        radarViewHolder.xRadarView.setPercents(percents);
        radarViewHolder.xRadarView.setOnTitleClickListener(new XRadarView.OnTitleClickListener() {
            @Override
            public void onTitleClick(XRadarView xRadarView, int index, int circleX, int circleY, Rect titleRect)
            {
                // The tapped axis index maps back to its id by position in the key set; for
                // example, index 3 gives 48L, the fourth key. The id and its title go to the
                // indicator input page with source "single-page".
                Long indexId = (Long) indexNames.keySet().toArray()[index];

                Bundle bundle = new Bundle();
                bundle.putString("title", indexNames.get(indexId));
                bundle.putString("source", "single-page");
                bundle.putLong("indexId", indexId);
                AppRouter.openSimpleNoActionBarPage(context, SimpleBackPage.INDICATOR_INPUT, bundle);
            }

        });

        // Appending "" turns the score into its string form for setText.
        radarViewHolder.tftvScore.setText(physicalCloudIndex.getScore()+"");
        // The beat number goes on the tip's second line; for example, 85 shows as "85% 用户".
        radarViewHolder.tvTip.setText("您的健康指数\n击败了平台 " + physicalCloudIndex.getBeatNum() + "% 用户");
    }


    /**
     * Wraps each title in a ColorSizeSpan of a fixed blue and size 28 across its whole length,
     * keeping the order; an empty array yields an empty result.
     */
    private CharSequence[] buildTitles(String[] titles)
    {
        CharSequence[] sequences = new CharSequence[titles.length];
        for (int i = 0; i < titles.length; i++)
        {
            SpannableString spannableString = new SpannableString(titles[i]);
            spannableString.setSpan(new ColorSizeSpan(Color.parseColor("#0e85cc"), 28), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            sequences[i] = spannableString;
        }
        return sequences;
    }

    private void bindTop(TopViewHolder holder, PhysicalCloudIndex entity)
    {
        // Top tiles show the entry's title and load its icon from the entry's path.
        holder.title.setText(entity.getTitle());
        ImageLoader.load(entity.getPath(), holder.icon);
    }

    private void bindBottom(BottomViewHolder holder, PhysicalCloudIndex entity)
    {
        // Every detail-row value comes from the entry's datasBean, which a type-3 entry must
        // carry; the status text is converted from the diagnose result by MemberIndexUtils.
        holder.title.setText(entity.getDatasBean().getIndexName());
        holder.numberView.setText(entity.getDatasBean().getIndexVal());
        holder.lineView.setPoints(entity.getDatasBean().getPoints());
        holder.unit.setText(entity.getDatasBean().getIndexUnit());
        holder.nsLabel.setText(entity.getDatasBean().getIndexDate());
        holder.status.setText(MemberIndexUtils.getDiagnoseText(entity.getDatasBean().getDiagnoseResult()));

        // The heading icon is the same fixed image for every row, whatever the index.
        ImageLoader.load("http://static.example/imgs/gout/app/hc_index_ns.png", holder.titleIcon);
    }


    /**
     * Holds a title row's views; ButterKnife.bind in the constructor fills the annotated fields
     * through the matching _ViewBinding class.
     */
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


    /**
     * Icon tile for type 2, with its fields filled the same way through ButterKnife.
     */
    class TopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        ImageView icon;

        @BindView(R.id.tv_title)
        TextView title;

        public TopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Detail row for type 3: the value, trend line, unit, date label and diagnosis status.
     */
    class BottomViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_ns_val)
        NumberView numberView;

        @BindView(R.id.ns_line_view)
        LineGraph lineView;

        @BindView(R.id.title_icon)
        ImageView titleIcon;

        @BindView(R.id.tv_unit)
        TextView unit;

        @BindView(R.id.tv_title)
        TextView title;

        @BindView(R.id.tv_ns_status)
        TextView status;

        @BindView(R.id.tv_ns_label)
        TextView nsLabel;

        public BottomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Radar cell for type 5; rlRadar is the container whose height bindRadar resizes.
     */
    class RadarViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_number)
        CustomFontTextView tftvScore;

        @BindView(R.id.radarView)
        XRadarView xRadarView;

        @BindView(R.id.rl_radar)
        RelativeLayout rlRadar;

        @BindView(R.id.tv_tip)
        TextView tvTip;

        public RadarViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Spacer for types 1 and 4; it has no fields, so nothing is bound.
     */
    class BlankViewHolder extends RecyclerView.ViewHolder {


        public BlankViewHolder(View itemView) {
            super(itemView);
        }
    }
}
