/*
 * Shows one doctor's profile and can start a question to that doctor. onViewCreated binds the
 * views, then initData reads the arguments and starts the detail request, and initView shows the
 * loading state. The request callback stores the doctor and fills the views. The submit button
 * passes that stored doctor to the record chooser, and it is visible only when the source argument
 * is "index".
 */
package com.zennorix.health.ui.doctor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennorix.gout.R;
import com.zennorix.health.base.BaseActivity;
import com.zennorix.health.base.BaseFragment;
import com.zennorix.health.model.doctor.RespDoctor;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.widget.AvatarView;
import com.zennorix.health.widget.EmptyLayout;
import com.topstcn.core.bean.Result;
import com.topstcn.core.services.callback.ApiCallback;
import com.topstcn.core.utils.StringUtils;

public class DoctorDetailFragment extends BaseFragment<Result> {
    /**
     * Argument keys; initData reads all three, and the name it reads is not used anywhere else in
     * this class.
     */
    public static String doctorIdKey = "doctorId";
    public static String doctorNameKey = "doctorName";
    public static String sourceKey="source";

    private String doctorId;

    private String doctorNameArg, source;

    @BindView(R.id.error_layout)
    EmptyLayout emptyLayout;
    @BindView(R.id.av_avatar)
    AvatarView avatarView;
    @BindView(R.id.doctor_name)
    TextView doctorName;
    @BindView(R.id.doctor_title)
    TextView doctorTitle;
    @BindView(R.id.doctor_hospital)
    TextView doctorHospital;
    @BindView(R.id.content1)
    TextView content1;
    @BindView(R.id.content2)
    TextView content2;
    @BindView(R.id.content3)
    TextView content3;
    @BindView(R.id.submit_question_btn)
    TextView submitQuestionBtn;

    /**
     * Null until a successful response, so a tap on submit before that passes null to the record
     * chooser.
     */
    private RespDoctor doctor;

    private ApiCallback<RespDoctor> doctorCallback = new ApiCallback<RespDoctor>() {
        @Override
        public void onSuccess(int statusCode, RespDoctor result) {
            super.onSuccess(statusCode, result);
            // A result that is not OK leaves the views as laid out; onFinish still hides the
            // loading layout.
            if (result.OK()) {
                doctor = result;
                avatarView.setAvatarUrl(result.getImage());
                doctorName.setText(result.getName());
                // Clinic and title are joined by one space, e.g. "Rheumatology Chief physician".
                doctorTitle.setText(result.getClinic_name() + " " + result.getTitle());
                doctorHospital.setText(result.getHospital_name());
                content1.setText(result.getGood_at());
                content2.setText(result.getDescription());
                content3.setText(result.getDescription());
                // A price of 2999 shows as 29.99, one of 2000 as 20.
                submitQuestionBtn.setText("图文咨询(" +RespDoctor.yuan(result.getPrice()) + "/次)");
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Set when the call finishes whatever the outcome, replacing the value set in
            // initView.
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.mInflater = inflater;
        // attachToRoot is false, so the container attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_doctor_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs before initView, so the request is already sent when the loading state is
        // set. The callback later overwrites that value.
        ButterKnife.bind(this,view);
        initData();
        initView(view);
    }

    @Override
    public void initView(View parent) {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
    }

    @Override
    public void initData() {

        // getArguments must be non-null here, or this line throws.
        doctorId = getArguments().getString(doctorIdKey);
        doctorNameArg = getArguments().getString(doctorNameKey);
        source = getArguments().getString(sourceKey);
        HealthApi.getDoctorDetail(doctorId, doctorCallback);
        ((BaseActivity)getActivity()).titleView.setText("春雨医生");
        // Only the "index" source shows the submit button; every other source hides it.
        if(StringUtils.equals("index",source)){
            submitQuestionBtn.setVisibility(View.VISIBLE);
        }else{
            submitQuestionBtn.setVisibility(View.GONE);
        }

    }

    @Override
    @OnClick({ R.id.submit_question_btn })
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.submit_question_btn:
                // Opens the record chooser with no record, a fixed greeting and the loaded doctor.
                AppRouter.openRecordChoose(getActivity(), null, "您好，大夫，我有问题咨询~",
                        doctor);
                break;
        }
    }



    /**
     * Only the parent's work is done here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
