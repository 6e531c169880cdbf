/*
 * Shows a paged list of doctors found by the question text and lets the user tick one or more of
 * them, then submits a paid or free consultation. onCreate reads the question text, images and
 * record id from the arguments, and requestData searches with that text and the current page. The
 * adapter reports each tick through onDoctorChecked, which records it in selectedDoctors and
 * updates the price on the submit button. At submit the checked list, the joined doctor ids and
 * the did flag are all taken from that map again. A selected doctor with a did leads to the
 * payment screen; otherwise the question chat opens.
 */
package com.zennorix.health.ui.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zennorix.gout.R;
import com.zennorix.health.AppContext;
import com.zennorix.health.base.BaseActivity;
import com.zennorix.health.base.BaseListAdapter;
import com.zennorix.health.base.BasePageFragment;
import com.zennorix.health.model.Comment;
import com.zennorix.health.model.doctor.RespDoctor;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.doctor.adapter.DoctorChooseAdapter;
import com.zennorix.health.utils.EventTracker;
import com.topstcn.core.bean.Page;
import com.topstcn.core.bean.Result;
import com.topstcn.core.services.callback.ApiCallback;
import com.topstcn.core.utils.ListUtils;
import com.topstcn.core.utils.MapUtils;
import com.topstcn.core.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DoctorChooseFragment extends BasePageFragment<RespDoctor> {

    /**
     * Only onActivityResult compares against this code.
     */
    private static final int requestCodeComment = 0x10;
    /**
     * Argument keys that the code starting this screen must use; onCreate reads all three.
     */
    public static String questionImagesKey = "question_images";
    public static String questionContentKey = "question_content";
    public static String questionRecordIdKey = "question_record_id";
    private String questionContent;
    private ArrayList<String> questionImages;
    /**
     * Holds -1 when the arguments lack a record id, and stays null when there are no arguments at
     * all.
     */
    private Long recordId;
    /**
     * Rebuilt from selectedDoctors at each submit.
     */
    private String doctorIds;
    @BindView(R.id.submit_question_btn)
    TextView submitBtn;

    /**
     * Holds every doctor that was ever toggled; unchecking stores false instead of removing the
     * entry, so every reader filters on the value.
     */
    private HashMap<RespDoctor, Boolean> selectedDoctors = MapUtils.newHashMap();

    @Override
    protected BaseListAdapter createAdapter() {
        return newAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            questionContent = args.getString(DoctorChooseFragment.questionContentKey);
            questionImages = args.getStringArrayList(DoctorChooseFragment.questionImagesKey);
            // getLong returns the -1 default when the key is absent.
            recordId = args.getLong(questionRecordIdKey, -1);
        }
        ((BaseActivity) getActivity()).setActionBarTitle(R.string.actionbar_title_doctor_choose);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_doctor_list;
    }

    protected DoctorChooseAdapter newAdapter() {
        DoctorChooseAdapter adapter = new DoctorChooseAdapter(this);
        return adapter;
    }

    @Override
    protected Page<RespDoctor> parsePage(String json) {
        Page<RespDoctor> page = JSON.parseObject(json,
                new TypeReference<Page<RespDoctor>>() {
                });
        return page;
    }


    @Override
    protected Page<RespDoctor> toPage(Serializable page) {
        // Unchecked cast: a cached page under this key is assumed to hold RespDoctor items.
        Page<RespDoctor> pageBean = (Page<RespDoctor>) page;
        return pageBean;
    }

    @Override
    protected void requestData() {
        // The search text is the question content itself, and mCurrentPage comes from the paging
        // base class.
        HealthApi.searchDoctors(questionContent, mCurrentPage, mHandler);
    }

    @Override
    protected String getCacheKey() {
        // A fixed key, so every instance of this screen shares one cached list.
        return "choose-doctor";
    }


    @Override
    protected boolean isMultiChoice() {
        // Lets the list keep more than one row checked at a time.
        return true;
    }

    /**
     * Returns the live map rather than a copy, so the caller sees later ticks.
     */
    public HashMap<RespDoctor, Boolean> getSelectedDoctors() {
        return selectedDoctors;
    }


    /**
     * Recomputes the total over all checked doctors on every change: prices 1500 and 2050 sum to
     * 3550 and show as 35.5元.
     */
    public void onDoctorChecked(RespDoctor doctor, boolean isChecked) {
        selectedDoctors.put(doctor, isChecked);
        int sum = 0;
        for (RespDoctor d : getSelectedDoctorList()) {
            sum = sum + d.getPrice();
        }
        // The label is rebuilt from the whole selection each time, so unchecking a doctor lowers
        // the total again.
        submitBtn.setText("提问(" + RespDoctor.yuan(sum) + "元)");
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode,
                                 Intent data) {
        // Only a successful result for the comment request is handled here; any other result goes
        // straight to the parent.
        if (requestCode == requestCodeComment
                && responseCode == Activity.RESULT_OK) {
            Comment comment = (Comment) data
                    .getParcelableExtra("bundle_key_comment");
            // The returned comment is put at the top of the list.
            if (comment != null) {
                // 更新评论数据
                mAdapter.addItem(0, comment);
            }
        }
        super.onActivityResult(requestCode, responseCode, data);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        RespDoctor doctor = (RespDoctor) mAdapter.getItemAt(position);
        if (doctor == null) {
        }
    }


    @OnClick({R.id.submit_question_btn})
    @Override
    public void onClick(View v) {
        // The parent gets the click first, then the submit button id is dispatched.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.submit_question_btn:
                submitQuestion();
                break;

        }
    }

    private void submitQuestion() {
        // Recomputed at each submit so the ids match the current checks.
        doctorIds = getSelectedDoctorIds();
        final ArrayList<RespDoctor> doctors = getSelectedDoctorList();
        // With nothing checked the user is told to pick a doctor and no request is sent.
        if (doctors.size() == 0) {
            AppContext.showToast("请选择医生");
            return;
        }
        // The total is the raw sum of getPrice values with no yuan conversion: prices 1500 and
        // 2050 send 3550.
        int total = 0;

        for (RespDoctor doctor : doctors) {
            total += doctor.getPrice();
        }
        showWaitDialog();

        // True when at least one checked doctor has a non-empty did; for two checked doctors with
        // dids "d1" and empty, the ids are "d1" and the order branch is taken.
        final boolean isOrder = StringUtils.isNotEmpty(getSelectedDoctorIds());
        // Images are sent as one comma-joined string; recordId may be -1 or null depending on the
        // arguments.
        HealthApi.createConsult(questionContent, StringUtils.join(questionImages, ","), doctorIds,
                recordId, total,
                hasSelectedDoctorWithId(), new ApiCallback<Result>() {
                    @Override
                    public void onSuccess(int code, Result result) {
                        super.onSuccess(code, result);
                        // If the fragment has left its activity, the response is dropped without
                        // touching the UI.
                        if (getActivity() == null) {
                            return;
                        }
                        if (result.OK()) {
                            if (isOrder) {
                                //创建订单接口返回的数据。
                                Long orderId = Long.valueOf((String) result.getAttrs().get("orderId"));
                                int price = Integer.valueOf((String) result.getAttrs().get("price"));

                                AppRouter.openQuestionPay(getActivity(), doctors, orderId, price);
                            } else {
                                //创建问题接口返回的数据。
                                Long problemId = Long.valueOf((String) result.getAttrs().get("problemId"));

                                // Opens the new question's chat, then broadcasts so task lists can
                                // refresh.
                                AppRouter.openQuestionChat(getActivity(), problemId, "list",
                                        "i");
                                //刷新任务
                                getActivity().sendBroadcast(new Intent("com.zennorix.health.action.DOCTOR_NEW_TASK"));
                            }

                        } else {
                            // A rejected request shows the server's reason.
                            AppContext.showToast(result.getReason());
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        AppContext.showToast("提交出错了");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideWaitDialog();
                    }
                });
    }

    /**
     * 是否包含选择了一个以上的医生，且该医生必须包含did。
     */
    private boolean hasSelectedDoctorWithId() {
        // Stops at the first checked doctor whose did is not blank.
        boolean found = false;
        for (RespDoctor doctor : selectedDoctors.keySet()) {
            // The unboxing cannot meet null because onDoctorChecked stores a primitive boolean for
            // each key.
            if (selectedDoctors.get(doctor) && StringUtils.isNotBlank(doctor.getDid())) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * The order follows HashMap iteration, not the order of the rows on screen.
     */
    private ArrayList<RespDoctor> getSelectedDoctorList() {
        ArrayList<RespDoctor> doctors = ListUtils.newArrayList();
        for (RespDoctor doctor : selectedDoctors.keySet()) {
            if (selectedDoctors.get(doctor)) {
                doctors.add(doctor);
            }
        }
        return doctors;
    }

    private String getSelectedDoctorIds() {
        List<String> ids = ListUtils.newArrayList();
        for (RespDoctor doctor : selectedDoctors.keySet()) {
            if (selectedDoctors.get(doctor) && StringUtils.isNotEmpty(doctor.getDid())) {
                ids.add(doctor.getDid());
            }
        }
        // Checked doctors' dids joined by commas: dids "a" and "b" give "a,b" (order as the map
        // iterates).
        return StringUtils.join(ids, ",");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause so the page's visible time is counted.
        MobclickAgent.onPageStart("医生选择");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("医生选择");

    }

    public void reload() {
        // Reload is delegated to DoctorListHelper with this fragment's refresh target.
        DoctorListHelper.refresh(getRefreshTarget());
    }

    @Override
    public String getPageName() {
        return EventTracker.DOCTOR_CHOOSE;
    }
}
