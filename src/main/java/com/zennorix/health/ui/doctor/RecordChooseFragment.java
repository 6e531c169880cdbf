/*
 * Lists the signed-in user's health records so one can be picked as the subject of a question,
 * with an edit toggle and a footer row for adding a new record. onViewCreated binds the views,
 * initView reads the question arguments and sets up the list, and requestData loads records that
 * recordsCallback copies into the list the adapter shows. Submitting needs a selected record. With
 * a doctor in the arguments it creates a consult order and opens payment; without one it opens the
 * doctor list. The record-add screen is opened for a result with code 1110, and a RESULT_OK return
 * reloads the list.
 */
package com.zennorix.health.ui.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.zennorix.gout.R;
import com.zennorix.health.AppContext;
import com.zennorix.health.base.BaseRefreshFragment;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.model.doctor.RespDoctor;
import com.zennorix.health.model.doctor.RespHealthRecord;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.doctor.adapter.RecordListAdapter;
import com.zennorix.health.widget.EmptyLayout;
import com.zennorix.health.widget.dialog.DialogHelper;
import com.topstcn.core.bean.Page;
import com.topstcn.core.bean.Result;
import com.topstcn.core.services.callback.ApiCallback;
import com.topstcn.core.utils.CollectionUtils;
import com.topstcn.core.utils.ListUtils;
import com.topstcn.core.utils.StringUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class RecordChooseFragment extends BaseRefreshFragment<RespHealthRecord> implements
        SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_btn)
    TextView tvRightBtn;
    @BindView(R.id.submit_question_btn)
    TextView questionBtn;
    @BindView(R.id.ll_info)
    LinearLayout llInfo;

    /**
     * Bundle keys callers must use for the arguments read in initView.
     */
    public static String imagesKey = "question_images";
    public static String contentKey = "question_content";
    public static String doctorKey = "question_doctor";
    /**
     * Keeps the footer from being added a second time if initView runs again on the same fragment
     * instance.
     */
    private boolean footerAdded;
    /**
     * Shared by reference with the adapter, so the callback refills it in place rather than
     * replacing it.
     */
    private List<RespHealthRecord> records = ListUtils.newArrayList();
    private RecordListAdapter adapter;
    private String content;
    private ArrayList<String> images;
    /**
     * When set, submitting creates an order for this doctor directly instead of opening the doctor
     * list.
     */
    private RespDoctor doctor;

    @Override
	protected int getLayoutId() {
		return R.layout.fragment_doctor_record;
	}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ButterKnife.bind(this, view);
        initView(view);
        requestData();
    }

    @Override
    public void initView(View view) {
        Bundle argument = getArguments();
        if (argument != null) {
            content = argument.getString(contentKey);
            images = argument.getStringArrayList(imagesKey);
            doctor = (RespDoctor) argument.getSerializable(doctorKey);
        }

        // The button's label is its only mode state: the click handler compares the text to decide
        // which way to toggle.
        tvRightBtn.setText("编辑");
        tvRightBtn.setVisibility(View.VISIBLE);
        tvRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Entering edit mode hides the submit button, and leaving it shows the button
                // again.
                if(StringUtils.isEquals("编辑", tvRightBtn.getText())){
                    adapter.setEditMode(true);
                    tvRightBtn.setText("完成");
                    questionBtn.setVisibility(View.GONE);
                }else{
                    adapter.setEditMode(false);
                    tvRightBtn.setText("编辑");
                    questionBtn.setVisibility(View.VISIBLE);
                }
            }
        });

        if (! footerAdded) {
            View footer = mInflater.inflate(R.layout
                    .fragment_doctor_record_add_cell,
                    null);

            // Passing false makes the footer unselectable as a list item; its own click listener
            // opens the add screen instead.
            listview.addFooterView(footer, null, false);
            listview.setFooterDividersEnabled(false);

            footer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
					Bundle bundle = new Bundle();
					// An empty record under "record" opens the add screen for a new entry rather
					// than for editing an existing one.
					bundle.putSerializable("record",new RespHealthRecord());
					AppRouter.openSimpleNoActionBarForResult2(getActivity(), SimpleBackPage.RECORD_ADD,
                            bundle, 1110);
                }

            });

            footerAdded = true;
        }

        // mSwipeRefreshLayout and mEmptyLayout are inherited fields that the base refresh logic
        // and the callbacks below rely on.
        mSwipeRefreshLayout = (android.support.v4.widget.SwipeRefreshLayout) view
                .findViewById(R.id.swiperefreshlayout);
        // A new adapter is built on every initView call, wrapping the same records list.
        adapter = new RecordListAdapter(getActivity(), records);
        listview.setAdapter(adapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1,
                R.color.swiperefresh_color2, R.color.swiperefresh_color3,
                R.color.swiperefresh_color4);

        mEmptyLayout = (EmptyLayout) view
                .findViewById(R.id.error_layout);
        tvTitle.setText("选择健康档案");
        // Tapping the error layout switches it to loading and retries the fetch.
        mEmptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                requestData();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts, so a successful return from the add screen reloads the records.
        if (resultCode == Activity.RESULT_OK) {
            requestData();
        }
    }

    @Override
    public void requestData() {
        // The reply arrives asynchronously in recordsCallback.
        HealthApi.getMyRecords(recordsCallback);
    }

    @OnClick({R.id.iv_back, R.id.submit_question_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            // Without a break this falls into default, which only breaks, so nothing else runs.
            case R.id.submit_question_btn:
                submitQuestion();
            default:
                break;
        }
    }

    /**
     * A null selected id means no record was chosen, so only a toast is shown.
     */
    private void submitQuestion() {
        Long rid = adapter.getSelectedId();

        if(rid == null){
            AppContext.showToast("请选择为谁提问");
        }else{
            if(doctor != null){
                submitOrder();
            }else{
                AppRouter.openDoctors(getActivity(), content, images, rid);
            }
        }
    }

    /**
     * The wait dialog shown here is hidden in onFinish, which runs after either success or
     * failure.
     */
    private void submitOrder() {
        showWaitDialog();
        Long rid = adapter.getSelectedId();

        // Images are joined with commas, so ["a.jpg","b.jpg"] is sent as "a.jpg,b.jpg". The price
        // comes from the chosen doctor.
        HealthApi.createConsult(content,
                StringUtils.join(images, ","),
                doctor.getDid(), rid, doctor.getPrice(), false,
                new ApiCallback<Result>() {
                    @Override
                    public void onSuccess(int code, Result response) {
                        super.onSuccess(code, response);
                        // The fragment may have been detached while the request ran; then there is
                        // no activity to open the payment screen.
                        if (getActivity() == null) {
                            return;
                        }
                        if(response.OK()){
                            // The attributes are read as strings and parsed, so an orderId of "42"
                            // becomes 42L and a price of "30" becomes 30.
                            Long orderId = Long.valueOf((String) response.getAttrs().get("orderId"));
                            int price = Integer.valueOf((String) response.getAttrs().get("price"));

                            // The payment screen takes a list of doctors, so the single doctor is
                            // wrapped in a one-element list.
                            AppRouter.openQuestionPay(getActivity(), ListUtils.asArrayList(new RespDoctor[]{doctor}),
                                    orderId, price);
                        }else
                            AppContext.showToast(response.getReason());

                    }

                    @Override
                    public void onFailure(String errorMsg) {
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
     * Parses the response as a page of records and fills the shared list on success. On either
     * outcome it ends the swipe-refresh state.
     */
    private ApiCallback recordsCallback = new ApiCallback() {

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                      String response) {
            Page<RespHealthRecord> result = JSON.parseObject(
                    response,
                    new TypeReference<Page<RespHealthRecord>>() {
                    });

            if (result.OK()) {

                // With no records, the info area and both action buttons are hidden, and a dialog
                // offers to open the add screen with the same request code 1110.
                if (CollectionUtils.isEmpty(result.getResult())) {
                    llInfo.setVisibility(View.GONE);
                    tvRightBtn.setVisibility(View.GONE);
                    questionBtn.setVisibility(View.GONE);
                    DialogHelper.showConfirmDialog(getActivity(), "您还没有档案，请前去创建",
                            new com.flyco.dialog.listener.OnBtnClickL() {

                                @Override
                                public void onBtnClick() {
					Bundle bundle = new Bundle();
					bundle.putSerializable("record",new RespHealthRecord());
					AppRouter.openSimpleNoActionBarForResult2(getActivity(), SimpleBackPage.RECORD_ADD,
                                            bundle, 1110);
                                }
                            });
                } else {
                    llInfo.setVisibility(View.VISIBLE);
                    tvRightBtn.setVisibility(View.VISIBLE);
                    questionBtn.setVisibility(View.VISIBLE);
                }

                // The list is refilled even when the result is empty, which clears records shown
                // before.
                records.clear();
                records.addAll(result.getResult());
                adapter.notifyDataSetChanged();
            } else {
                // A response parsed but not OK is shown as a network error; onLoadFinished still
                // runs below.
                mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }


            setSwipeRefreshLoadedState();
            onLoadFinished();
        }

        @Override
        public void onFailure(String errorMsg) {
            // Unlike onSuccess, this path does not call onLoadFinished.
            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            setSwipeRefreshLoadedState();
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }
    };


    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // skip while a refresh is already running
        if (mState != STATE_REFRESH) {
            // Marks the refresh as running before the request, so later pulls are skipped until it
            // finishes.
            setSwipeRefreshLoadingState();
            requestData();
        }
    }
}
