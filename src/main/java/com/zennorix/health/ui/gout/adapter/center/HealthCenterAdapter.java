/*
 * Drives a RecyclerView of health-center cards from RespHealthCenter.HealthCenter items. Each
 * item's view mode chooses the layout and holder created for it and the bind routine that fills
 * it. Holders get their views through ButterKnife, and a bind helper per card copies item fields
 * into them, loading images with ImageLoader. The weather card also uses the Activity passed in,
 * so a tap on the city opens the city search page for a result.
 */
package com.zennorix.health.ui.gout.adapter.center;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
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
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.model.gout.center.RespHealthCenter;
import com.zennorix.health.ui.SimpleBackActivity;
import com.zennorix.health.ui.gout.widget.LineGraph;
import com.zennorix.health.ui.gout.widget.NumberView;
import com.zennorix.health.ui.index.widget.HabitRecordView;
import com.topstcn.core.utils.StringUtils;
import com.topstcn.core.widget.image.ImageLoader;

public class HealthCenterAdapter extends BaseRecyclerAdapter<RespHealthCenter.HealthCenter> {

    /**
     * Kept alongside the base adapter's context because startActivityForResult needs an Activity,
     * and the picked city comes back to it.
     */
    private Activity activity;


    /**
     * mode is passed straight to the base adapter; this class does not read it.
     */
    public HealthCenterAdapter(Context context, Activity activity, int mode) {
        super(context, mode);
        this.activity = activity;
    }

    /**
     * The view type is the item's viewMode number. RecyclerView therefore reuses a holder only for
     * positions whose viewMode equals the one it was created for.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewMode();
    }

    /**
     * Every type handled in onBindDefaultViewHolder must create the holder class that method casts
     * to. For example, type 10 builds an OtherViewHolder here and is cast to OtherViewHolder
     * there, so changing one switch without the other throws ClassCastException on bind.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder result;
        switch (viewType) {
            case 1:
                result = new BlankViewHolder(inflater.inflate(R.layout.list_cell_blank, parent, false));
                break;
            case 2:
                result = new TitleViewHolder(inflater.inflate(R.layout.g_list_cell_index_title, parent, false));
                break;
            case 3:
                result = new TopViewHolder(inflater.inflate(R.layout.list_cell_health_center_top, parent, false));
                break;
            case 4:
                result = new HabitViewHolder(inflater.inflate(R.layout.list_cell_health_center_habit, parent, false));
                break;
            case 5:
                result = new GoutViewHolder(inflater.inflate(R.layout.list_cell_health_center_gout, parent, false));
                break;
            case 6:
                result = new NsViewHolder(inflater.inflate(R.layout.list_cell_health_center_ns, parent, false));
                break;
            // Four view modes share one layout and holder; they differ only in the title, tip and
            // icon each item carries.
            case 7:
            case 9:
            case 10:
            case 11:
                result = new OtherViewHolder(inflater.inflate(R.layout.list_cell_health_center_other, parent, false));
                break;
            case 8:
                result = new BottomViewHolder(inflater.inflate(R.layout.list_cell_health_center_bottom, parent, false));
                break;
            // Unlisted types such as 0 or 12 get a TopViewHolder over a different layout. That
            // layout therefore needs every id TopViewHolder binds, and the bind switch has no case
            // for these types.
            default:
                result = new TopViewHolder(inflater.inflate(R.layout.list_cell_indicator_input_top, parent, false));
                break;
        }
        return result;
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, RespHealthCenter.HealthCenter item, int position) {
        // Switches on the holder's type, which equals the item's viewMode at creation. Types 1 and
        // 2 and unlisted types fall through with no binding.
        switch (holder.getItemViewType()) {

            case 3:
                bindTop((TopViewHolder) holder, item);
                break;
            case 4:
                bindHabit((HabitViewHolder) holder, item);
                break;
            case 5:
                bindGout((GoutViewHolder) holder, item);
                break;
            case 6:
                bindNs((NsViewHolder) holder, item);
                break;
            case 8:
                bindBottom((BottomViewHolder) holder, item);
                break;
            case 7:
            case 9:
            case 10:
            case 11:
                bindOther((OtherViewHolder) holder, item);
                break;
        }
    }


    /**
     * The weather bean is dereferenced on the first line, so an item of this mode with no weather
     * throws NullPointerException.
     */
    private void bindTop(TopViewHolder holder, RespHealthCenter.HealthCenter item) {
        RespHealthCenter.WeatherBean weather = item.getWeather();
        holder.tmp.setText(weather.getTemp());
        // For low "3" and high "12" the range reads "3~12°"; the degree sign follows only the high
        // value.
        holder.tmpLimit.setText(weather.getLtmp() + "~" + weather.getHtmp() + "°");
        holder.weather.setText(weather.getWeather());
        ImageLoader.loadImage(weather.getWeatherIcon(), holder.icon);
        holder.city.setText(weather.getCity());
        holder.pmText.setText("空气指数" + weather.getAqi());
        applyPmLevel(holder.pmLevel, weather.getQuality());
        holder.tips.setText(item.getTips());
        // Each bind sets a new listener, replacing any from an earlier bind of this recycled
        // holder.
        holder.city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent4Pick = new Intent(activity, SimpleBackActivity.class);
                intent4Pick.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.CITY_SEARCH.getValue());
                // Request code 6 identifies this launch when the result returns to the activity's
                // onActivityResult.
                activity.startActivityForResult(intent4Pick, 6);
            }
        });
    }

    private void bindHabit(HabitViewHolder holder, RespHealthCenter.HealthCenter item) {
        holder.numberView.setText(item.getRate());
        // The record view receives both rate lists together in one call.
        holder.habitRecordView.setRates(item.getRates1(),item.getRates2());
        ImageLoader.loadImage(item.getHabitImg(),holder.titleIcon);
    }
    private void bindGout(GoutViewHolder holder, RespHealthCenter.HealthCenter item) {
        holder.numberView.setText(item.getSafeDays());
        holder.time.setText(item.getFuckTime());
        ImageLoader.loadImage(item.getSafeImg(),holder.titleIcon);
    }
    private void bindNs(NsViewHolder holder, RespHealthCenter.HealthCenter item) {
        holder.numberView.setText(item.getIndexVal());
        holder.lineView.setPoints(item.getPoints());
        ImageLoader.loadImage(item.getIndexImg(),holder.titleIcon);
        holder.nsStatus.setText(item.getDiagnoseResult());
    }
    /**
     * Shared by view modes 7, 9, 10 and 11; the item's tip text goes into the view named arrow.
     */
    private void bindOther(OtherViewHolder holder, RespHealthCenter.HealthCenter item) {
        holder.title.setText(item.getTitle());
        holder.arrow.setText(item.getTip());
        ImageLoader.loadImage(item.getIcon(),holder.titleIcon);

    }
    private void bindBottom(BottomViewHolder holder, RespHealthCenter.HealthCenter item) {
        ImageLoader.loadImage(item.getJkhImg(),holder.icon);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void applyPmLevel(TextView view, String quality) {
        // An empty quality hides the badge with GONE so it takes no space. The else branch sets
        // VISIBLE again because a recycled holder may have been hidden by an earlier item.
        if (StringUtils.isEmpty(quality)) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            // A String switch matches by equals; each of the six known quality labels picks its
            // own background drawable.
            switch (quality) {
                case "优":
                    view.setBackground(context.getResources().getDrawable(R.drawable.pm_excellent_bg));
                    break;
                case "良":
                    view.setBackground(context.getResources().getDrawable(R.drawable.pm_good_bg));
                    break;
                case "轻度污染":
                    view.setBackground(context.getResources().getDrawable(R.drawable.pm_light_bg));
                    break;
                case "中度污染":
                    view.setBackground(context.getResources().getDrawable(R.drawable.pm_medium_bg));
                    break;
                case "重度污染":
                    view.setBackground(context.getResources().getDrawable(R.drawable.pm_heavy_bg));
                    break;
                case "严重污染":
                    view.setBackground(context.getResources().getDrawable(R.drawable.pm_critical_bg));
                    break;
                // Any other non-empty label gets a plain black background color instead of a
                // drawable, and its text is still shown.
                default:
                    view.setBackgroundColor(context.getResources().getColor(R.color.black));
                    break;
            }

            // Set after the background in every non-empty case, so the badge shows the quality
            // word itself.
            view.setText(quality);
        }
    }

    /**
     * These ids must match the ones the TopViewHolder binding looks up. ButterKnife.bind in the
     * constructor fills the fields at creation, before any bind call.
     */
    class TopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_city)
        TextView city;
        @BindView(R.id.tv_weather)
        TextView weather;
        @BindView(R.id.tv_pm_text)
        TextView pmText;
        @BindView(R.id.tv_pm_level)
        TextView pmLevel;
        @BindView(R.id.tv_realyTmp)
        TextView tmp;
        @BindView(R.id.tv_temp_limit)
        TextView tmpLimit;
        @BindView(R.id.iv_weather_icon)
        ImageView icon;
        @BindView(R.id.top_tips)
        TextView tips;
        @BindView(R.id.ll_tips)
        LinearLayout llTips;

        public TopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class HabitViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_habit_complete)
        NumberView numberView;
        @BindView(R.id.habit_record_view)
        HabitRecordView habitRecordView;
        @BindView(R.id.title_icon)
        ImageView titleIcon;

        public HabitViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class GoutViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_gout_day)
        NumberView numberView;
        @BindView(R.id.tv_gout_time)
        NumberView time;
        @BindView(R.id.title_icon)
        ImageView titleIcon;
        public GoutViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class NsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_ns_val)
        NumberView numberView;
        @BindView(R.id.ns_line_view)
        LineGraph lineView;
        @BindView(R.id.title_icon)
        ImageView titleIcon;
        @BindView(R.id.tv_ns_status)
        TextView nsStatus;

        public NsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class OtherViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView title;
        @BindView(R.id.tv_arrow)
        TextView arrow;
        @BindView(R.id.title_icon)
        ImageView titleIcon;

        public OtherViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class BottomViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.icon)
        ImageView icon;

        public BottomViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Created for view mode 2, but onBindDefaultViewHolder has no case for it, so its views keep
     * what the layout inflates.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.rl_item)
        LinearLayout rltem;

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.label)
        TextView label;
        @BindView(R.id.ivArrow)
        ImageView arrow;

        public TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Used for view mode 1. It has no fields, so it never calls ButterKnife and nothing in
     * onBindDefaultViewHolder touches it.
     */
    class BlankViewHolder extends RecyclerView.ViewHolder {

        public BlankViewHolder(View itemView) {
            super(itemView);
        }
    }
}
