/*
 * Draws one day cell of a month calendar. The constructor finds the date text, the marker dot and
 * three background views in the inflated layout. refreshContent restyles them for the current day
 * and its State. Per-day data comes from two maps read through com.ldf.calendar.Utils and keyed by
 * the date's toString: one holds mark values and one holds DayStatus objects. copy returns a new
 * instance built from the same context and layout resource instead of sharing this one's views.
 */
package com.zennorix.health.ui.gout.calendar;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennorix.gout.R;
import com.ldf.calendar.component.State;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.model.DayStatus;

/** * 自定义日期View */
public class CalendarDayView extends com.ldf.calendar.view.DayView {

    /**
     * Created once in the constructor and never updated; setDateText and setMarker compare each
     * day against it.
     */
    private final CalendarDate today;
    private TextView dateText;//日期
    private ImageView markerView;//小圆点
    private View selectedBackground;//选中背景
    private View statusBackground;//状态背景
    private View todayBackground;//今天背景

    public CalendarDayView(Context context, int resource) {
        super(context, resource);
        today = new CalendarDate();
        dateText = (TextView) findViewById(R.id.date);
        markerView = (ImageView) findViewById(R.id.maker);
        selectedBackground = findViewById(R.id.selected_background);
        statusBackground = findViewById(R.id.status_background);
        todayBackground = findViewById(R.id.today_background);
    }

    @Override
    public com.ldf.calendar.interf.IDayRenderer copy() {
        // Each copy inflates its own views, so cells never share a TextView or background.
        return new CalendarDayView(this.context, this.layoutResource);
    }

    /**
     * The order matters. setStatusBackground runs after setSelectedBackground, so when a day has a
     * status, its white text overrides the gray or black set just before. The marker's visibility
     * is decided only in setStatusBackground. super.refreshContent() runs last.
     */
    @Override
    public void refreshContent() {
        setDateText(day.getDate(), day.getState());
        setSelectedBackground(day.getState());
        setStatusBackground(day.getDate(), day.getState());
        super.refreshContent();
    }

    /* 设置小蓝点 */
    private void setMarker(CalendarDate date, State state) {
        //是否有蓝点数据
        if (com.ldf.calendar.Utils.loadMarkData().containsKey(date.toString())){
            //选中日期或者今天，不显示
            if (state == State.SELECT || date.toString().equals(today.toString())){
                // A selected day, or the one matching today, hides the marker even when mark data
                // exists.
                markerView.setVisibility(View.GONE);
            } else {
                markerView.setVisibility(View.VISIBLE);
                // A mark value of "0" shows the marker enabled; any other value shows it disabled.
                if (com.ldf.calendar.Utils.loadMarkData().get(date.toString()).equals("0")) {
                    markerView.setEnabled(true);
                } else {
                    markerView.setEnabled(false);
                }
            }
        } else {
            markerView.setVisibility(View.GONE);
        }
    }

    /* 设置选中背景 */
    private void setSelectedBackground(State state) {
        //当前月是选中日期
        if (state == State.SELECT){
            selectedBackground.setVisibility(VISIBLE);
            dateText.setTextColor(Color.WHITE);
        }
        //上一月，下一月显示的日期
        else if(state == State.NEXT_MONTH || state == State.PAST_MONTH){
            selectedBackground.setVisibility(GONE);
            // Padding days from the previous or next month get light gray text and all others get
            // near-black. setStatusBackground hides the status for padding days, so their gray
            // stays.
            dateText.setTextColor(Color.parseColor("#d5d5d5"));
        } else {
            selectedBackground.setVisibility(GONE);
            dateText.setTextColor(Color.parseColor("#111111"));
        }
    }

    /* 设置状态背景 */
    private void setStatusBackground(CalendarDate date, State state) {
        // Days with no status entry hide both the marker and the status background, so nothing set
        // during an earlier refresh carries over.
        if (com.ldf.calendar.Utils.loadDayStatusData().containsKey(date.toString())){
            // Padding days from other months show neither marker nor status, even when they have
            // data.
            if (state == State.NEXT_MONTH || state == State.PAST_MONTH){
                markerView.setVisibility(View.GONE);
                statusBackground.setVisibility(View.GONE);
            } else {
                DayStatus status = (DayStatus) com.ldf.calendar.Utils.loadDayStatusData().get(date.toString());
                // The marker appears, enabled, only for days that have data but no status. A day
                // with a status shows the coloured background instead of the marker.
                if (status.isHasData() && status.getStatus() == null){
                    markerView.setVisibility(VISIBLE);
                    markerView.setEnabled(true);
                } else {
                    markerView.setVisibility(View.GONE);
                    markerView.setEnabled(false);
                }
                if (status.getStatus() != null){
                    statusBackground.setVisibility(VISIBLE);
                    dateText.setTextColor(Color.WHITE);
                    //根据不同状态类型设置不同的drawable
                    if (status.getStatus().contains("未发作")){
                        statusBackground.setBackgroundResource(R.drawable.date_gout_status_ok_background);
                    } else if (status.getStatus().contains("轻度疼痛")){
                        statusBackground.setBackgroundResource(R.drawable.date_gout_status_light_background);
                    } else if (status.getStatus().contains("中度疼痛")){
                        statusBackground.setBackgroundResource(R.drawable.date_gout_status_medium_background);
                    } else if (status.getStatus().contains("重度疼痛")){
                        statusBackground.setBackgroundResource(R.drawable.date_gout_status_hevay_background);
                    }
                } else {
                    statusBackground.setVisibility(View.GONE);
                }
            }
        } else {
            markerView.setVisibility(View.GONE);
            statusBackground.setVisibility(View.GONE);
        }
    }

    /* 设置内容：数字或者文字 */
    private void setDateText(CalendarDate date, State state) {
        // A null date leaves the text and the today background as they were.
        if (date != null){
            if (date.equals(today)){
                // Today's date shown as a padding day gets its plain number (for example day 7
                // shows "7") and no today background; only within the current month does it get
                // the label and background.
                if (state == State.NEXT_MONTH || state == State.PAST_MONTH){
                    dateText.setText(date.day + "");
                    todayBackground.setVisibility(View.GONE);
                } else {
                    dateText.setText("今");
                    todayBackground.setVisibility(View.VISIBLE);
                }
            } else {
                dateText.setText(date.day + "");
                todayBackground.setVisibility(View.GONE);
            }
        }
    }
}
