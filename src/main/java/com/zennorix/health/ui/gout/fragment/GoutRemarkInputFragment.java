/*
 * Shows the date of one record with a text box for its remark, and sends the edited remark to the
 * server. readArguments keeps the record and the date string. initView turns the date into month,
 * year and weekday labels and fills the box with any remark already stored on the record.
 * saveRemark wraps the rebuilt record in a one-element JSON list for HealthApi; a successful save
 * sends two broadcasts so other screens can reload, then closes the host activity.
 */
package com.zennorix.health.ui.gout.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zennorix.gout.R;
import com.zennorix.health.AppContext;
import com.zennorix.health.base.recycler.fragment.BaseFragment;
import com.zennorix.health.model.gout.MemberIndex;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.utils.MemberIndexUtils;
import com.topstcn.core.bean.Result;
import com.topstcn.core.services.callback.ApiCallback;
import com.topstcn.core.utils.StringUtils;
import com.topstcn.core.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Screen for entering a text remark for one day's record. It needs a "memberIndex" argument, which
 * initView and saveRemark use without a null check.
 */
public class GoutRemarkInputFragment extends BaseFragment implements View.OnClickListener{

    /**
     * These views are set by the generated binding class when the layout is bound and are null
     * again after unbind, so use them only between those two points.
     */
    @BindView(R.id.month_label)
    TextView monthLabel;
    @BindView(R.id.year_label)
    TextView yearLabel;
    @BindView(R.id.week_label)
    TextView weekLabel;
    @BindView(R.id.et_remark)
    EditText editText;

    private MemberIndex memberIndex;
    private String monitorTime;
    public GoutRemarkInputFragment() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gout_remark_input;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        if(bundle!=null){
            memberIndex = (MemberIndex) bundle.getSerializable("memberIndex");
            // monitorTime is expected as "yyyy-MM-dd". If it is empty, initView shows today's
            // date instead.
            monitorTime = bundle.getString("monitorTime");
        }
    }

    @Override
    public void initView(View view) {
        // Starts from the current moment and overwrites only year, month and day, so the weekday
        // label follows the given date. The string must split into three numeric parts, or
        // Integer.valueOf or the array index throws.
        Calendar cal = Calendar.getInstance();
        if(StringUtils.isNotEmpty(monitorTime)){
            String[] dates = monitorTime.split("-");
            cal.set(Calendar.YEAR, Integer.valueOf(dates[0]));
            // Calendar months count from zero, so a month part of "03" becomes 2 here, and the
            // month label below adds 1 back to print 3.
            cal.set(Calendar.MONTH, Integer.valueOf(dates[1])-1);
            cal.set(Calendar.DAY_OF_MONTH, Integer.valueOf(dates[2]));
        }
        monthLabel.setText((cal.get(Calendar.MONTH) +1)+"月"+ cal.get(Calendar.DAY_OF_MONTH) +"日");
        yearLabel.setText(cal.get(Calendar.YEAR)+"年");
        weekLabel.setText(getWeekName(cal.get(Calendar.DAY_OF_WEEK)));
        // A stored remark is copied into the box with the cursor after its last character, so the
        // user edits it rather than retyping it.
        if(StringUtils.isNotEmpty(memberIndex.getMonitorValue())){
            editText.setText(memberIndex.getMonitorValue());
            editText.setSelection(memberIndex.getMonitorValue().length());
        }
    }

    @Override
    public void loadData() {

    }

    @OnClick(R.id.tit_save)
    public void saveRemark(){
        // Only a completely empty box is rejected; text made only of spaces passes and is sent as
        // is.
        if(editText.getText().length()==0){
            ToastUtils.showToast("请输入备注");
        } else{
            // The double-brace ArrayList holds one element, the record rebuilt with the typed
            // text; fastjson serializes it and it is sent with the logged-in user's id.
            HealthApi.saveGoutJson(JSON.toJSONString(new ArrayList<MemberIndex>(){{
                        add(MemberIndexUtils.buildIndex(memberIndex, editText.getText().toString()));
                    }}), AppContext.getInstance().getLoginUid(), new ApiCallback<Result>(){
                        @Override
                        public void onSuccess(int statusCode, Result result) {
                            super.onSuccess(statusCode, result);
                            if(result!=null&&result.OK()){
                                ToastUtils.showToast("保存成功");
                                context.sendBroadcast(new Intent(GoutBaseFragment.REFRESH_ACTION));
                                context.sendBroadcast(new Intent("com.zennorix.health.action.change.goutinput"));
                                // A page left before this reply has no activity left to close.
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }else {
                                // A null or non-OK reply shows the failure toast and leaves the
                                // page open, so the typed text stays.
                                ToastUtils.showToast("保存失败");
                            }
                        }
                    });
        }
    }

    @Override
    protected String getTitle() {
        return "添加备注";
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    /**
     * Maps a Calendar DAY_OF_WEEK value to its Chinese label, for example Calendar.MONDAY to
     * "星期一"; a value outside the seven constants returns "-".
     */
    private String getWeekName(int dayOfWeek){
        String label = "-";
        switch (dayOfWeek){
            case Calendar.MONDAY:
                label = "星期一";
                break;
            case Calendar.TUESDAY:
                label = "星期二";
                break;
            case Calendar.WEDNESDAY:
                label = "星期三";
                break;
            case Calendar.THURSDAY:
                label = "星期四";
                break;
            case Calendar.FRIDAY:
                label = "星期五";
                break;
            case Calendar.SATURDAY:
                label = "星期六";
                break;
            case Calendar.SUNDAY:
                label = "星期日";
                break;
        }
        return label;
    }
}
