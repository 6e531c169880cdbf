/*
 * Walks the logged-in user through six profile pages, one at a time, and posts the answers to the
 * server. initData fetches the user record, and its callback fills the shared answer fields and
 * the steps list through loadUserInfo. refreshStep then draws the page for stepIndex. Each page
 * built by createStepView writes changes from its rulers, labels and wheels straight into those
 * fields, so submitInfo reads them no matter which page is showing. When the next button shows the
 * finish label, submitInfo sends all the fields in one request and, on success, ends the activity
 * with RESULT_OK.
 */
package com.zennorix.health.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.util.ConvertUtils;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.fragment.BaseFragment;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.gout.widget.indicator.RulerView;
import com.zennorix.health.utils.MemberIndexUtils;
import com.zennorix.health.widget.dialog.TipDialog;
import com.loopj.android.http.RequestParams;
import com.topstcn.core.BaseAppContext;
import com.topstcn.core.bean.Result;
import com.topstcn.core.bean.User;
import com.topstcn.core.services.callback.ApiCallback;
import com.topstcn.core.utils.CollectionUtils;
import com.topstcn.core.utils.DateUtils;
import com.topstcn.core.utils.ListUtils;
import com.topstcn.core.utils.LogUtils;
import com.topstcn.core.utils.StringUtils;
import com.topstcn.core.utils.ToastUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分步完善用户资料
 */

public class GatherUserInfoFragment extends BaseFragment {

    /**
     * Holds only the page currently shown; refreshStep empties it and adds a freshly built page
     * each time.
     */
    @BindView(R.id.gather_banner)
    LinearLayout gatherUserInfoBanner;

    /**
     * Shows progress; for example, stepIndex 2 gives 完善资料3/6.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_prev)
    TextView tvPrev;
    /**
     * Its text also acts as state. onClick submits only when the text reads the finish label,
     * which refreshStep sets on the last page and the step 3 wheel sets when 无痛风症状 is picked.
     */
    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * Set only by userCallback; loadUserInfo reads it without a null check, so it must be set
     * before loadUserInfo or getSteps runs.
     */
    private User user;
    /**
     * Six maps, one per page in order, holding the page title and the loaded value or its default;
     * createStepView seeds pickers from them, and the pickers never write back into them.
     */
    private List<Map<String,String>> steps =ListUtils.newArrayList();
    /**
     * Current answers, all kept as strings: height and weight without their unit suffix, and the
     * birth date split into parts that submitInfo joins with dashes.
     */
    private String sex, height, weight, birthYear, birthMonth, birthDay;
    private String target, career, goutType;
    /**
     * Parts of the gout diagnosis date, joined the same way as the birth date when submitting.
     */
    private String goutYear, goutMonth, goutDay;
    private TipDialog tipDialog;

    /**
     * Zero-based index of the page shown, 0 to 5; refreshStep derives the title and both buttons
     * from it.
     */
    int stepIndex = 0;
    private String pendingText;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_gather_userinfo;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
    }


    @Override
    protected void initData() {
        super.initData();
        // Nothing is drawn until this request returns, because the steps and fields are filled
        // only in userCallback.
        HealthApi.getUserInfoById(BaseAppContext.getInstance().getLoginUid(), userCallback);
    }

    /**
     * A null or non-OK reply is ignored, so no page is added to the banner.
     */
    private ApiCallback<User> userCallback = new ApiCallback<User>() {

        @Override
        public void onSuccess(int status, User u) {
            super.onSuccess(status, u);
            if (u != null && u.OK()) {
                user = u;
                // Must run before refreshStep, which needs steps filled to decide the finish label
                // and needs the fields to seed the page.
                loadUserInfo();
                refreshStep();
            }
        }
    };

    private void refreshStep() {
        // Counts from one, so stepIndex 0 shows 1/6; the 6 is fixed text and is not read from
        // steps.
        tvTitle.setText("完善资料" + (stepIndex + 1) + "/6");
        if (stepIndex > 0) {
            tvPrev.setVisibility(View.VISIBLE);
        } else {
            tvPrev.setVisibility(View.GONE);
        }
        // With six steps this is index 5, where the button turns into the finish label that
        // onClick treats as submit.
        if (stepIndex == steps.size() - 1) {
            tvNext.setText("完  成");
        } else {
            tvNext.setText("下一步");
        }
        // Only one page view exists at a time, and it is rebuilt from the fields and steps on
        // every move.
        gatherUserInfoBanner.removeAllViews();
        View stepView = createStepView(stepIndex);
        gatherUserInfoBanner.addView(stepView);
    }

    /**
     * Builds the page for index and wires its controls to the answer fields: 0 is sex, height and
     * weight, 1 birth date, 2 career, 3 gout type, 4 diagnosis date and 5 gout stage. Any other
     * index reaches default and returns null.
     */
    public View createStepView(int index){
        View view=null;
        // getSteps fills steps on first use; an index outside 0 to 5 makes get throw.
        final Map<String,String> step =getSteps().get(index);
        switch (index){
            case 0:
                view = View.inflate(context, R.layout.view_gather_userinfo_01, null);
                RulerView hruler = (RulerView) view.findViewById(R.id.hruler);
                RulerView wruler = (RulerView) view.findViewById(R.id.wruler);
                final TextView hvalue_t = (TextView) view.findViewById(R.id.tv_hvalue);
                final TextView wvalue_t = (TextView) view.findViewById(R.id.tv_wvalue);

                final TextView radio1 = (TextView) view.findViewById(R.id.tv_radio1);
                final TextView radio2 = (TextView) view.findViewById(R.id.tv_radio2);
                // Preselects the stored sex; a value matching neither label leaves both
                // unselected.
                radio1.setSelected(StringUtils.equals(sex,"男"));
                radio2.setSelected(StringUtils.equals(sex,"女"));

                // Both labels are cleared first so they act as a single choice, and the tapped
                // label's text becomes sex.
                radio1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        radio1.setSelected(false);
                        radio2.setSelected(false);
                        if (!radio1.isSelected()) {
                            radio1.setSelected(true);
                            sex = radio1.getText().toString();
                        }
                    }
                });
                radio2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        radio1.setSelected(false);
                        radio2.setSelected(false);

                        if (!radio2.isSelected()) {
                            radio2.setSelected(true);
                            sex = radio2.getText().toString();
                        }
                    }
                });

                // The ruler spans 50 to 230 and starts at the current height, which loadUserInfo
                // has already trimmed, for example "175cm" to "175". Each change truncates the
                // float, so 172.6 is stored as "172".
                hruler.setValue(50, 230, Float.valueOf(height), 10, 10,new RulerView.OnValueChangeListener() {
                    @Override
                    public void onValueChange(float value) {
                        height=(int)value+"";
                        LogUtils.debug("onValueChange-->"+ height);
                        hvalue_t.setText(height+"");
                    }
                });

                // Same pattern for weight over 20 to 190, starting from the trimmed weight or
                // loadUserInfo's fallback of 70.
                wruler.setValue(20, 190, Float.valueOf(weight), 10, 10,new RulerView.OnValueChangeListener() {
                    @Override
                    public void onValueChange(float value) {
                        weight=(int)value+"";
                        LogUtils.debug("onValueChange-->"+ weight);
                        wvalue_t.setText(weight+"");
                    }
                });
                break;
            case 1:
                //出生日期
                view = View.inflate(context, R.layout.view_gather_userinfo_02, null);
                ((TextView)view.findViewById(R.id.wheelview_t1)).setText(step.get("title"));
                final TextView value_t=(TextView)view.findViewById(R.id.wheelview_t2);
                DatePicker picker = new DatePicker((Activity) context);
                MemberIndexUtils.setDatePickerStyle(context,picker);
                ViewGroup wheelview_container=(ViewGroup)view.findViewById(R.id.wheelview_container);
                picker.setCanceledOnTouchOutside(true);
                picker.setUseWeight(false);
                picker.setTopPadding(ConvertUtils.toPx(context,10f));
                // Limits the birth year wheel to 1950 through 2018.
                picker.setRange(1950, 2018);
                picker.setTextSize(18);
                picker.setHeight(260);
                Calendar calendarDate=Calendar.getInstance();
                // Seeds the wheels from the date text in steps. Calendar months are zero-based, so
                // January arrives as 0 and is passed to the picker as 1.
                if (step.containsKey("birthday")) {
                    Date date= DateUtils.parseDate(step.get("birthday"),"yyyy-MM-dd");
                    if(date!=null) {
                        calendarDate.setTime(date);
                        picker.setSelectedItem(calendarDate.get(Calendar.YEAR), calendarDate.get(Calendar.MONTH) + 1, calendarDate.get(Calendar.DATE));
                        value_t.setText(step.get("birthday"));
                    }
                }else{
                    value_t.setText("---");
                }

                // Each wheel replaces one part and redraws the joined text; for example, moving
                // the year to 1980 with month 01 and day 01 shows 1980-01-01.
                picker.setOnWheelListener(new DatePicker.OnWheelListener(){
                    public void onYearWheeled(int position, String year) {
                        LogUtils.debug("onDatePicked-->"+ year);
                        birthYear =year;
                        value_t.setText(birthYear + "-" + birthMonth + "-" + birthDay);

                    }

                    public void onMonthWheeled(int position, String month) {
                        birthMonth =month;
                        value_t.setText(birthYear + "-" + birthMonth + "-" + birthDay);

                    }

                    public void onDayWheeled(int position, String day) {
                        birthDay =day;
                        value_t.setText(birthYear + "-" + birthMonth + "-" + birthDay);

                    }
                });
                // Only the picker's content view is placed in the page; the picker is never shown
                // as a window of its own.
                wheelview_container.addView(picker.getContentView());
                break;
            case 2:
                //职业类型
                view = View.inflate(context, R.layout.view_gather_userinfo_02, null);
                ((TextView)view.findViewById(R.id.wheelview_t1)).setText(step.get("title"));
                final TextView valueview_t=(TextView)view.findViewById(R.id.wheelview_t2);
                valueview_t.setText(career);
                // setSelectedItem below selects the current career, which loadUserInfo defaults to
                // 上班族.
                OptionPicker wheelview=new OptionPicker((Activity) getContext(), ListUtils.asList(new String[]{"工人","老板","学生","上班族","自由职业者","农民","公务员","离退休人员","其它"}));
                wheelview_container=(ViewGroup)view.findViewById(R.id.wheelview_container);
                wheelview.setOffset(2);
                wheelview.setTextSize(18);
                wheelview.setHeight(260);
                wheelview.setSelectedItem(career);
                wheelview.setOnWheelListener(new OptionPicker.OnWheelListener() {

                    public void onWheeled(int position, String item) {

                        LogUtils.debug("careerChange-->"+ item);
                        // career changes only when the wheel moves, so leaving this page untouched
                        // submits the loaded or default value.
                        career=item;
                        valueview_t.setText(career);
                    }
                });
                wheelview_container.addView(wheelview.getContentView());
                break;
            case 3:
                //痛风类型
                view = View.inflate(context, R.layout.view_gather_userinfo_02, null);
                ((TextView)view.findViewById(R.id.wheelview_t1)).setText(step.get("title"));
                final TextView targetview_t=(TextView)view.findViewById(R.id.wheelview_t2);
                targetview_t.setText(target);
                OptionPicker wheelviewType=new OptionPicker((Activity) getContext(),
                        ListUtils.asList(new String[]{"痛风，类型不明","尿酸排泄减少型痛风","尿酸生成过多型痛风","混合型","无痛风症状"}));
                wheelview_container=(ViewGroup)view.findViewById(R.id.wheelview_container);
                wheelviewType.setOffset(2);
                wheelviewType.setTextSize(18);
                wheelviewType.setHeight(260);
                wheelviewType.setSelectedItem(target);
                wheelviewType.setOnWheelListener(new OptionPicker.OnWheelListener() {

                    public void onWheeled(int position, String item) {

                        LogUtils.debug("targetChange-->"+ item);
                        target=item;
                        targetview_t.setText(target);
                        // Choosing 无痛风症状 turns the button into the finish label, so the next tap
                        // submits from this page and pages 4 and 5 are skipped. Any other choice
                        // restores 下一步.
                        if(StringUtils.equals(target,"无痛风症状"))
                            tvNext.setText("完  成");
                        else
                            tvNext.setText("下一步");

                    }
                });
                wheelview_container.addView(wheelviewType.getContentView());
                break;

            case 4:
                //确定痛风日期
                view = View.inflate(context, R.layout.view_gather_userinfo_02, null);
               ((TextView)view.findViewById(R.id.wheelview_t1)).setText(step.get("title"));
               final TextView datevalue_t=(TextView)view.findViewById(R.id.wheelview_t2);
               DatePicker datepicker = new DatePicker((Activity) getContext());
               MemberIndexUtils.setDatePickerStyle(context,datepicker);
               wheelview_container=(ViewGroup)view.findViewById(R.id.wheelview_container);
               datepicker.setCanceledOnTouchOutside(true);
               datepicker.setUseWeight(false);
               datepicker.setTopPadding(ConvertUtils.toPx(context,10f));
               // Diagnosis years run from 1960 to 2018; the month from Calendar is shifted by one,
               // as on the birth date page.
               datepicker.setRange(1960, 2018);
               datepicker.setHeight(260);
               datepicker.setTextSize(18);
               Calendar calendar=Calendar.getInstance();
               if (step.containsKey("goutDate")) {
                   Date date= DateUtils.parseDate(step.get("goutDate"),"yyyy-MM-dd");
                   if(date!=null) {
                       calendar.setTime(date);
                       datepicker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
                       datevalue_t.setText(step.get("goutDate"));
                   }
               }else{
                   datevalue_t.setText("---");
               }
               // Same part-by-part update as the birth date wheels, writing goutYear, goutMonth
               // and goutDay instead.
               datepicker.setOnWheelListener(new DatePicker.OnWheelListener(){
                   public void onYearWheeled(int position, String year) {
                       LogUtils.debug("onDatePicked-->"+ year);
                       goutYear =year;
                       datevalue_t.setText(goutYear + "-" + goutMonth + "-" + goutDay);

                   }

                   public void onMonthWheeled(int position, String month) {
                       goutMonth =month;
                       datevalue_t.setText(goutYear + "-" + goutMonth + "-" + goutDay);

                   }

                   public void onDayWheeled(int position, String day) {
                       goutDay =day;
                       datevalue_t.setText(goutYear + "-" + goutMonth + "-" + goutDay);

                   }
               });
               wheelview_container.addView(datepicker.getContentView());
                break;
            case 5:
                //当前痛风阶段
                view = View.inflate(context, R.layout.view_gather_userinfo_02, null);
                ((TextView)view.findViewById(R.id.wheelview_t1)).setText(step.get("title"));
                final TextView typeview_t=(TextView)view.findViewById(R.id.wheelview_t2);
                typeview_t.setText(goutType);
                OptionPicker wheelviewType2=new OptionPicker((Activity) getContext(),
                        ListUtils.asList(new String[]{"无症状性高尿酸血症","急性痛风性关节炎","间歇期痛风","慢性痛风石性痛风","痛风肾"}));
                wheelview_container=(ViewGroup)view.findViewById(R.id.wheelview_container);
                wheelviewType2.setOffset(2);
                wheelviewType2.setTextSize(18);
                wheelviewType2.setHeight(260);
                // Preselects the stored stage, or 急性痛风性关节炎 when none was stored.
                wheelviewType2.setSelectedItem(goutType);
                wheelviewType2.setOnWheelListener(new OptionPicker.OnWheelListener() {

                    public void onWheeled(int position, String item) {

                        LogUtils.debug("typeChange-->"+ item);
                        goutType=item;
                        typeview_t.setText(goutType);
                    }
                });
                wheelview_container.addView(wheelviewType2.getContentView());
                break;
            default:

                break;
        }
        return view;
    }

    /**
     * Fills steps lazily when it is empty; because loadUserInfo reads user, this works only after
     * userCallback has set it.
     */
    private List<Map<String,String>> getSteps(){
        if(CollectionUtils.isEmpty(steps))
            loadUserInfo();
        return steps;
    }

    private void loadUserInfo() {
        // Clearing first means a second call replaces the six maps instead of appending six more.
        steps.clear();
        Map<String,String> step0=new HashMap<String,String>();

        // Sex gets no default, so an empty stored value leaves both choice labels unselected on
        // page 0.
        sex = user.getSex();
        if (StringUtils.isNotEmpty(sex)) {
            step0.put("sex",sex);
            sex = user.getSex();
        }
        weight = user.getWeight();
        // Stored values carry a unit suffix, so "68kg" becomes "68"; an empty value falls back to
        // 70.
        weight = StringUtils.removeEnd(weight, "kg");
        if (StringUtils.isEmpty(weight)) {
            weight = "70";
        }
        height = user.getHeight();
        height = StringUtils.removeEnd(height, "cm");
        if (StringUtils.isEmpty(height)) {
            height = "170";
        }
        step0.put("weight",weight);
        step0.put("height",height);

        steps.add(step0);

        Map<String,String> step1=new HashMap<String,String>();
        step1.put("title","出生日期");
        String birthday = user.getBirthday();
        if (StringUtils.isEmpty(birthday)) {
            birthday = "1975-01-01";
        }
        step1.put("birthday",birthday);
        // Splits on dashes, so 1975-01-01 gives year 1975, month 01 and day 01. submitInfo sends
        // these parts, not the map entry.
        birthYear = StringUtils.substringBefore(birthday, "-");
        birthMonth = StringUtils.substringBetween(birthday, "-", "-");
        birthDay = StringUtils.substringAfterLast(birthday, "-");
        steps.add(step1);

        Map<String,String> step2=new HashMap<String,String>();
        step2.put("title","职业");
        career = user.getCareer();
        if (StringUtils.isEmpty(career)) {
            career = "上班族";
        }
        step2.put("career",career);
        steps.add(step2);

        Map<String,String> step3=new HashMap<String,String>();
        step3.put("title","痛风类型");
        target = user.getTarget();
        if (StringUtils.isEmpty(target)) {
            target = "尿酸排泄减少型痛风";
        }
        step3.put("target",target);
        steps.add(step3);

        Map<String,String> step4=new HashMap<String,String>();
        step4.put("title","痛风确诊日期");
        // Falls back to 2015-01-01 and is split into parts exactly like the birthday above.
        String goutDate=user.getGoutDate();
        if (StringUtils.isEmpty(goutDate)) {
            goutDate = "2015-01-01";
        }
        step4.put("goutDate",goutDate);
        goutYear = StringUtils.substringBefore(goutDate, "-");
        goutMonth = StringUtils.substringBetween(goutDate, "-", "-");
        goutDay = StringUtils.substringAfterLast(goutDate, "-");
        steps.add(step4);

        Map<String,String> step5=new HashMap<String,String>();
        step5.put("title","痛风阶段");
        goutType = user.getGoutType();
        if (StringUtils.isEmpty(goutType)) {
            goutType = "急性痛风性关节炎";
        }
        step5.put("type",goutType);
        steps.add(step5);

    }

    /**
     * The decision reads the button's text, so whichever code set that text last wins. The prev
     * label is visible only when stepIndex is above 0, so decrementing does not go below 0.
     */
    @Override
    @OnClick({R.id.tv_prev, R.id.tv_next})
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_prev:
                stepIndex--;
                refreshStep();
                break;
            case R.id.tv_next:

                if (StringUtils.equals(tvNext.getText().toString(), "完  成")) {
                    submitInfo();
                } else {
                    stepIndex++;
                    refreshStep();
                }

                break;
        }
    }

    /**
     * Sends every answer in one update request. The dates are rebuilt from their parts; for
     * example, birthYear 1980, birthMonth 05 and birthDay 20 give 1980-05-20.
     */
    public void submitInfo() {
        String birthday = birthYear + "-" + birthMonth + "-" + birthDay;
        String goutDate=goutYear+"-"+goutMonth+"-"+goutDay;
        RequestParams params = new RequestParams();
        params.put("birthday", birthday);
        params.put("sex", sex);
        params.put("height", height);
        params.put("weight", weight);
        params.put("career", career);
        params.put("target", target);
        if (StringUtils.equals(target, "无痛风症状")) {
            //无痛风症状时这两个字段传空
            params.put("goutType", "");
            params.put("goutDate", "");
        } else {
            params.put("goutType", goutType);
            params.put("goutDate",goutDate);
        }

        // Only an OK result acts here. A reply that is not OK shows nothing and leaves the page
        // open.
        HealthApi.updateInformation(new ApiCallback<Result>() {
            @Override
            public void onSuccess(int status, Result result) {
                super.onSuccess(status, result);
                if (result.OK()) {
                    String point = result.getAttr("point");
                    // Any value other than "0" opens the reward dialog, while the page is still
                    // there. A missing point attribute does not equal "0", so it opens the dialog too.
                    if (!StringUtils.equals(point, "0") && getActivity() != null) {
                        showPointDialog(point);
                    }
                    ToastUtils.showToast("更新成功.");
                    // Broadcasts the refresh action before the activity ends, so the intent goes
                    // out even if the page is about to close.
                    context.sendBroadcast(new Intent("com.zennorix.health.ui.gout.fragment.GoutBaseFragment.refresh"));
                    // RESULT_OK tells the caller the profile was updated. The activity closes
                    // right after, whether or not the dialog is showing; a page already left has none.
                    if (getActivity() != null) {
                        getActivity().setResult(Activity.RESULT_OK, new Intent());
                        getActivity().finish();
                    }
                }
            }

            @Override
            public void onFailure(String strMsg) {
                // Failure only shows a toast; the page and all answers stay, so the user can tap
                // finish again.
                ToastUtils.showToast("更新失败.");
            }
        }, params);
    }

    /**
     * Shows the earned points and closes the dialog after 1500 ms. The dialog is kept in tipDialog
     * so onDestroy can dismiss it.
     */
    private void showPointDialog(String point) {
        tipDialog = new TipDialog(getActivity(), point,"个人信息成功维护");
        tipDialog.setCanceledOnTouchOutside(true);
        tipDialog.showAnim(null)
                .autoDismiss(false)
                .autoDismissDelay(1500L)
                .show();

        // Dismissal is posted separately with the same 1500 ms delay, because autoDismiss is
        // turned off above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tipDialog.dismiss();
            }
        }, 1500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The reward dialog goes with the page's window; its delayed dismiss then finds it closed.
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
    }

    @Override
    protected boolean isLazyLoad() {
        return false;
    }
}
