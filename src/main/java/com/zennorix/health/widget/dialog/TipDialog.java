/*
 * A BaseDialog subclass whose content the library builds through onCreateView and onViewCreated.
 * The point and title are fixed at construction and written into the layout's two text views.
 */
package com.zennorix.health.widget.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BaseDialog;
import com.zennorix.gout.R;

/**
 * Tells the user how many points an action earned, e.g. "+10" over "个人信息成功维护".
 */
public class TipDialog extends BaseDialog<TipDialog> {

    private final String point;
    private final String title;

    public TipDialog(Activity activity, String point, String title) {
        super(activity);
        this.point = point;
        this.title = title;
    }

    @Override
    public View onCreateView() {
        // 0.6f is the width scale the base class reads when sizing the dialog, set before the view
        // is returned.
        mWidthScale = 0.6f;
        return View.inflate(mContext, R.layout.dialog_point, null);
    }

    /**
     * A "+" is always put in front, so callers pass the bare number: "10" shows as "+10".
     */
    @Override
    public void onViewCreated(View view) {
        ((TextView) view.findViewById(R.id.tv_point)).setText("+" + point);
        ((TextView) view.findViewById(R.id.tv_point_title)).setText(title);
    }

    @Override
    public void setUiBeforShow() {
    }
}
