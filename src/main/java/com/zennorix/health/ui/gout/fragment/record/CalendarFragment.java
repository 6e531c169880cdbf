/*
 * Shows a gout diary as a month calendar with a day summary below it. At start the selected day
 * and month are today, the calendar cannot go past today, and the fragment listens for day and
 * month changes. initData fetches the selected day's data and the selected month's status. Picking
 * a day fetches that day again and redraws the summary through renderData. Moving to another month
 * fetches the month status, which feeds the day decorator that marks calendar cells. renderData
 * matches catalogs by name and fills two parts: coloured health-log tags, and a gout-record
 * section with status, medicine tags, a note and an image grid.
 */
package com.zennorix.health.ui.gout.fragment.record;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.base.recycler.fragment.BaseFragment;
import com.zennorix.health.model.gout.RespGoutIndex;
import com.zennorix.health.model.gout.RespGoutStatus;
import com.zennorix.health.model.gout.record.RespGoutCalendar;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.gout.adapter.ActionDividerDecoration;
import com.zennorix.health.ui.gout.adapter.record.ImageGridViewAdapter;
import com.zennorix.health.ui.gout.fragment.record.decorator.DayDecorator;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.topstcn.core.bean.LabelValue;
import com.topstcn.core.services.callback.ApiCallback;
import com.topstcn.core.utils.CollectionUtils;
import com.topstcn.core.utils.DateUtils;
import com.topstcn.core.utils.ListUtils;
import com.topstcn.core.utils.LogUtils;
import com.topstcn.core.utils.StringUtils;
import com.topstcn.core.widget.TagGroup;
import com.topstcn.core.widget.image.ImageLoader;

import java.util.Calendar;
import java.util.List;

public class CalendarFragment extends BaseFragment implements OnDateSelectedListener, OnMonthChangedListener {


    @BindView(R.id.calendarView)
    MaterialCalendarView calendarView;
    @BindView(R.id.sign_icon)
    ImageView ivSignIcon;
    @BindView(R.id.sign_value)
    TextView tvSignValue;
    @BindView(R.id.tg_log_tag)
    TagGroup logTagGroup;
    @BindView(R.id.tv_log_tag_empty)
    TextView tvLogEmpty;
    @BindView(R.id.tg_medicine_tag)
    TagGroup medicineTagGroup;
    @BindView(R.id.tv_medicine_tag_empty)
    TextView tvMedicineEmpty;
    @BindView(R.id.rv_grid)
    RecyclerView recyclerView;
    @BindView(R.id.tv_image_empty)
    TextView tvImageEmpty;
    @BindView(R.id.rl_record_tag)
    RelativeLayout rlRecordView;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_record_tag_empty)
    TextView tvRecordEmpty;
    @BindView(R.id.icon1)
    ImageView icon1;
    @BindView(R.id.icon2)
    ImageView icon2;


    /**
     * Holds the latest day response. renderData reads only this field, so it must be set before
     * renderData is called.
     */
    private RespGoutCalendar calendarData;
    private List<RespGoutIndex.GoutIndex> indexList = ListUtils.newArrayList();
    /**
     * One decoration instance is kept so it can be removed before it is added again on each
     * render.
     */
    private ActionDividerDecoration gridDecoration = new ActionDividerDecoration(10);
    /**
     * The same decorator stays on the calendar, and each month response only swaps its data.
     */
    private final DayDecorator dayDecorator = new DayDecorator();

    /**
     * selectedDay uses "yyyy-MM-dd" and goes to the day request, while selectedMonth uses
     * "yyyy-MM" and goes to the month request.
     */
    private String selectedDay;
    private String selectedMonth;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_gout_calendar;
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        Calendar calendar = Calendar.getInstance();
        this.selectedMonth = DateUtils.format(calendar.getTime(), "yyyy-MM");
        selectedDay = DateUtils.format(calendar.getTime(), "yyyy-MM-dd");
        calendarView.setSelectedDate(calendar);
        // The maximum date is today, so future days cannot be selected.
        calendarView.state().edit().setFirstDayOfWeek(Calendar.MONDAY).setMinimumDate(CalendarDay.from(2016, 1, 1))
                .setMaximumDate(CalendarDay.from(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE)))
                .setCalendarDisplayMode(CalendarMode.MONTHS).commit();
        calendarView.addDecorator(dayDecorator);
        calendarView.setOnDateChangedListener(this);
        calendarView.setOnMonthChangedListener(this);
    }

    private void renderData() {
        // tags is shared by the log branch and the medicine branch, and colors lines up with it
        // entry for entry.
        List<String> tags = ListUtils.newArrayList();
        List<Integer> colors = ListUtils.newArrayList();
        // The two header icons are loaded for every response, even when the catalog list is empty.
        ImageLoader.load(calendarData.getHlogImg(), icon1);
        ImageLoader.load(calendarData.getHrecordImg(), icon2);
        if (CollectionUtils.isNotEmpty(calendarData.getList())) {
            for (RespGoutCalendar.ListBean catalog : calendarData.getList()) {
                // Catalogs are matched by exact name, and any other name is ignored.
                if (StringUtils.equals("健康日志", catalog.getName())) {
                    if (CollectionUtils.isNotEmpty(catalog.getLvs())) {
                        tvLogEmpty.setVisibility(View.GONE);
                        logTagGroup.setVisibility(View.VISIBLE);
                        for (LabelValue lv : catalog.getLvs()) {
                            tags.add(lv.getValue());
                            // A label of "ok" gives the main colour and any other label gives red,
                            // so each tag gets a colour at the same index.
                            if (StringUtils.equals("ok", lv.getLabel())) {
                                colors.add(R.color.main_color);
                            } else {
                                colors.add(R.color.red_colorPrimary);
                            }
                        }
                        logTagGroup.setColoredTags(tags, colors);
                    } else {
                        tvLogEmpty.setVisibility(View.VISIBLE);
                        logTagGroup.setVisibility(View.GONE);
                    }
                } else if (StringUtils.equals("痛风记录", catalog.getName())) {
                    // A new adapter each render drops the images of the day shown before.
                    final ImageGridViewAdapter gridViewAdapter = new ImageGridViewAdapter(context, BaseRecyclerAdapter.NEITHER);
                    GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
                    // Removing before adding keeps the spacing from piling up when renderData runs
                    // again.
                    recyclerView.removeItemDecoration(gridDecoration);
                    recyclerView.addItemDecoration(gridDecoration);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setAdapter(gridViewAdapter);

                    // The record section is reset to its empty state first, so entries missing
                    // from this day show placeholders instead of the previous day's values.
                    tvDesc.setText("暂无备注");
                    ivSignIcon.setImageDrawable(null);
                    rlRecordView.setVisibility(View.GONE);
                    tvRecordEmpty.setVisibility(View.VISIBLE);
                    medicineTagGroup.setVisibility(View.GONE);
                    tvMedicineEmpty.setVisibility(View.VISIBLE);
                    tvImageEmpty.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    gridViewAdapter.clear();

                    if (CollectionUtils.isNotEmpty(catalog.getLvs())) {
                        for (LabelValue lv : catalog.getLvs()) {
                            // Null entries are skipped instead of stopping the loop.
                            if (lv == null) {
                                continue;
                            }
                            // The label code picks the field: "1" for status, "3" for medicine,
                            // "5" for the note and "6" for images. Other codes are ignored.
                            if (StringUtils.equals("1", lv.getLabel())) {
                                // Value is "status" or "status|iconUrl"
                                String sign = lv.getValue();
                                String iconUrl = null;
                                int signColor = 0;
                                if (StringUtils.contains(lv.getValue(), "|")) {
                                    String[] parts = StringUtils.split(lv.getValue(), "|");
                                    sign = parts[0];
                                    // When the value has no second part, iconUrl stays null and
                                    // the icon cleared earlier stays empty.
                                    iconUrl = parts.length > 1 ? parts[1] : null;
                                }
                                // A status matching none of the four cases leaves signColor at 0.
                                switch (sign) {
                                    case "未发作":
                                        signColor = R.color.gout_status_ok;
                                        break;
                                    case "轻度疼痛":
                                        signColor = R.color.gout_status_light;
                                        break;
                                    case "中度疼痛":
                                        signColor = R.color.gout_status_medium;
                                        break;
                                    case "重度疼痛":
                                        signColor = R.color.gout_status_heavy;
                                        break;
                                }
                                rlRecordView.setVisibility(View.VISIBLE);
                                tvRecordEmpty.setVisibility(View.GONE);
                                if (StringUtils.isNotEmpty(iconUrl)) {
                                    ImageLoader.load(iconUrl, ivSignIcon);
                                }
                                tvSignValue.setText(sign);
                                // A colour of 0 means no match, and then the text keeps whatever
                                // colour it already had.
                                if (signColor != 0) {
                                    tvSignValue.setTextColor(ContextCompat.getColor(context, signColor));
                                }
                            } else if (StringUtils.equals("3", lv.getLabel())) {
                                // Clearing removes any log tags the health-log catalog added to
                                // the shared list.
                                tags.clear();
                                // An empty value leaves the medicine placeholder in place.
                                if (StringUtils.isNotEmpty(lv.getValue())) {
                                    // Values are split on commas, for example "A,B" gives two
                                    // tags.
                                    tags.addAll(ListUtils.newArrayList(StringUtils.split(lv.getValue(), ",")));
                                    medicineTagGroup.setVisibility(View.VISIBLE);
                                    tvMedicineEmpty.setVisibility(View.GONE);
                                    medicineTagGroup.setTags(tags);
                                }
                            } else if (StringUtils.equals("5", lv.getLabel())) {
                                tvDesc.setText(lv.getValue());
                            } else if (StringUtils.equals("6", lv.getLabel())) {
                                tvImageEmpty.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                // Each comma-separated source becomes one grid image, in order.
                                List<String> sources = ListUtils.newArrayList(StringUtils.split(lv.getValue(), ","));
                                gridViewAdapter.addItems(sources);
                                if (CollectionUtils.isNotEmpty(sources)) {
                                    // The preview list is built from the same sources in the same
                                    // order, so a grid position points to the matching preview
                                    // item.
                                    final List<LocalMedia> previewMedia = ListUtils.newArrayList();
                                    for (String source : sources) {
                                        previewMedia.add(new LocalMedia(source, 0, 0, null));
                                    }
                                    gridViewAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position, long id) {
                                            // The theme is set on the shared config instance right
                                            // before the preview opens.
                                            PictureSelectionConfig.getInstance().themeStyleId = R.style.AppTheme_Detail_Light_Black;
                                            // The preview needs an Activity, so context is cast to
                                            // one.
                                            PictureSelector.create((Activity) context).externalPicturePreview(position, previewMedia);
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected boolean hasPagination() {
        return false;
    }

    @Override
    protected void initData() {
        super.initData();
        // The two requests are independent, and each callback updates only its own part of the
        // screen.
        loadCalendar();
        loadGoutStatus();
    }


    private void loadCalendar() {
        HealthApi.getGoutDayDataV2(selectedDay, new ApiCallback<RespGoutCalendar>() {
            @Override
            public void onSuccess(int statusCode, RespGoutCalendar respGoutCalendar) {
                super.onSuccess(statusCode, respGoutCalendar);
                calendarData = respGoutCalendar;
                renderData();
            }
        });
    }

    private void loadGoutStatus() {
        HealthApi.getGoutMonthDataV2(selectedMonth, new ApiCallback<RespGoutStatus>() {
            @Override
            public void onSuccess(int statusCode, RespGoutStatus respGoutStatus) {
                super.onSuccess(statusCode, respGoutStatus);
                // The decorator changes only on an OK response. invalidateDecorators makes the
                // calendar redraw its cells with the new data.
                if (respGoutStatus.OK()) {
                    dayDecorator.setData(respGoutStatus.getMap(), respGoutStatus.getMonth());
                    calendarView.invalidateDecorators();
                }
            }
        });
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        LogUtils.debug(date.toString());
        // Each selection sends a new day request. Its reply replaces calendarData and redraws the
        // summary.
        selectedDay = DateUtils.format(date.getDate(), "yyyy-MM-dd");
        loadCalendar();
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        LogUtils.debug(date.toString());
        // Changing month reloads only the cell markings and leaves the selected day and its
        // summary as they were.
        selectedMonth = DateUtils.format(date.getDate(), "yyyy-MM");
        loadGoutStatus();
    }
}
