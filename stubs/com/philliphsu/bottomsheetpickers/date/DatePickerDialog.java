/*
 * Builds the platform's android.app.DatePickerDialog in this stub, unlike bottomsheetpickers,
 * whose DatePickerDialog draws its own calendar in a bottom sheet. The builder's listener, start
 * date and year range are passed on, and the range becomes the picker's min and max dates, 1
 * January of minYear to 31 December of maxYear.
 */
package com.philliphsu.bottomsheetpickers.date;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import com.philliphsu.bottomsheetpickers.BottomSheetPickerDialog;

import java.util.Calendar;

/**
 * Stand-in for bottomsheetpickers' date DatePickerDialog: shows the platform date picker, opened on the
 * builder's date and limited to its year range, and hands the picked date (month 0-based) to the
 * OnDateSetListener.
 */
public class DatePickerDialog extends BottomSheetPickerDialog {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener listener;
    private int year, month, day;
    private int minYear = 1900, maxYear = 2100;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(getActivity(),
                new android.app.DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int y, int m, int d) {
                        if (listener != null) {
                            listener.onDateSet(DatePickerDialog.this, y, m, d);
                        }
                    }
                }, year, month, day);
        Calendar min = Calendar.getInstance();
        min.clear();
        min.set(minYear, Calendar.JANUARY, 1);
        Calendar max = Calendar.getInstance();
        max.clear();
        max.set(maxYear, Calendar.DECEMBER, 31);
        dialog.getDatePicker().setMinDate(min.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
        return dialog;
    }

    public static class Builder {
        private final OnDateSetListener listener;
        private final int year, month, day;
        private int minYear = 1900, maxYear = 2100;

        public Builder(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
            this.listener = listener;
            this.year = year;
            this.month = monthOfYear;
            this.day = dayOfMonth;
        }

        public Builder setYearRange(int minYear, int maxYear) {
            this.minYear = minYear;
            this.maxYear = maxYear;
            return this;
        }

        public DatePickerDialog build() {
            DatePickerDialog dialog = new DatePickerDialog();
            dialog.listener = listener;
            dialog.year = year;
            dialog.month = month;
            dialog.day = day;
            dialog.minYear = minYear;
            dialog.maxYear = maxYear;
            return dialog;
        }
    }
}
