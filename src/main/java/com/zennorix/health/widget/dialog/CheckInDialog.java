package com.zennorix.health.widget.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.d.a.a_2;
import com.zennorix.gout.R;

/**
 * Tells the user the points the day's check-in earned, e.g. "+5" over "打卡成功".
 */
public class CheckInDialog extends a_2<CheckInDialog> {

    private final String point;
    private final String title;

    public CheckInDialog(Activity activity, String point, String title) {
        super(activity);
        this.point = point;
        this.title = title;
    }

    @Override
    public View a() {
        widthScale = 0.6f;
        return View.inflate(d_3, R.layout.dialog_point, null);
    }

    @Override
    public void a(View view) {
        ((TextView) view.findViewById(R.id.tv_point)).setText("+" + point);
        ((TextView) view.findViewById(R.id.tv_point_title)).setText(title);
    }

    @Override
    public void b() {
    }
}
