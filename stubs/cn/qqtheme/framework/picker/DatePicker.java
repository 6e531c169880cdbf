/*
 * Three NumberPicker wheels whose turns write selectedYear, selectedMonth and selectedDay and call
 * refreshWheels(). That method clamps the selection into range and rebuilds the labels, and
 * onSubmit() reports the last selection. Setters may run before makeCenterView(); refreshWheels()
 * then only clamps, because the wheels are still null.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Stand-in for AndroidPicker's DatePicker (year, month and day wheels). Months and days are handed
 * back with two digits ("01").
 */
public class DatePicker extends WheelPicker {

    /** Called as each wheel turns (year, month, day). */
    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    /** Called with the picked date when the picker is confirmed. */
    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    private int startYear = 1970, startMonth = 1, startDay = 1;
    private int endYear = Calendar.getInstance().get(Calendar.YEAR), endMonth = 12, endDay = 31;
    private int selectedYear, selectedMonth = 1, selectedDay = 1;
    private OnWheelListener wheelListener;
    private OnYearMonthDayPickListener pickListener;
    private NumberPicker yearWheel, monthWheel, dayWheel;

    public DatePicker(Activity activity) {
        super(activity);
        selectedYear = startYear;
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
        refreshWheels();
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
        refreshWheels();
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
        refreshWheels();
    }

    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        refreshWheels();
    }

    public void setOnWheelListener(OnWheelListener listener) {
        this.wheelListener = listener;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.pickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        yearWheel = makeWheel(new String[]{""});
        monthWheel = makeWheel(new String[]{""});
        dayWheel = makeWheel(new String[]{""});
        layout.addView(yearWheel, wheelParams());
        layout.addView(monthWheel, wheelParams());
        layout.addView(dayWheel, wheelParams());
        refreshWheels();
        yearWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedYear = startYear + newVal;
                refreshWheels();
                if (wheelListener != null) {
                    wheelListener.onYearWheeled(newVal, String.valueOf(selectedYear));
                }
            }
        });
        monthWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedMonth = newVal + 1;
                refreshWheels();
                if (wheelListener != null) {
                    wheelListener.onMonthWheeled(newVal, twoDigits(selectedMonth));
                }
            }
        });
        dayWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                selectedDay = newVal + 1;
                if (wheelListener != null) {
                    wheelListener.onDayWheeled(newVal, twoDigits(selectedDay));
                }
            }
        });
        return layout;
    }

    @Override
    protected void onSubmit() {
        if (pickListener != null) {
            pickListener.onDatePicked(String.valueOf(selectedYear), twoDigits(selectedMonth), twoDigits(selectedDay));
        }
    }

    /** Keeps the selection inside the range and the day inside its month, and shows it on the wheels. */
    private void refreshWheels() {
        selectedYear = Math.max(startYear, Math.min(endYear, selectedYear));
        selectedMonth = Math.max(1, Math.min(12, selectedMonth));
        int days = daysOf(selectedYear, selectedMonth);
        selectedDay = Math.max(1, Math.min(days, selectedDay));
        if (yearWheel == null) {
            return;
        }
        String[] years = new String[endYear - startYear + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(startYear + i);
        }
        String[] months = new String[12];
        for (int i = 0; i < 12; i++) {
            months[i] = twoDigits(i + 1);
        }
        String[] dayLabels = new String[days];
        for (int i = 0; i < days; i++) {
            dayLabels[i] = twoDigits(i + 1);
        }
        setLabels(yearWheel, years);
        setLabels(monthWheel, months);
        setLabels(dayWheel, dayLabels);
        yearWheel.setValue(selectedYear - startYear);
        monthWheel.setValue(selectedMonth - 1);
        dayWheel.setValue(selectedDay - 1);
    }

    private static int daysOf(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static String twoDigits(int value) {
        return String.format(Locale.US, "%02d", value);
    }
}
