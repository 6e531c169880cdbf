/*
 * Lets the user rate a consultation with stars and a text and send the rating. onCreateView
 * inflates and binds the views, and initView reads the problem id and sets the submit listener.
 * Submitting shows a wait dialog and sends the id, star count and text. evaluateCallback closes
 * the activity on success, shows a toast on failure and hides the dialog in either case. The back
 * view closes the activity through onClick.
 */
package com.zennorix.health.ui.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zennorix.gout.R;
import com.zennorix.health.AppContext;
import com.zennorix.health.base.BaseFragment;
import com.zennorix.health.service.HealthApi;
import com.topstcn.core.bean.Result;
import com.topstcn.core.services.callback.ApiCallback;

public class DoctorEvaluateFragment extends BaseFragment<Result> {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.raingbar)
    RatingBar ratingBar;
    @BindView(R.id.comment_content)
    EditText editText;
    @BindView(R.id.btn_submit_evaluate)
    TextView submitBtn;

    /**
     * Read once in initView; 0 when the arguments lack it.
     */
    private Long problemId;
    /**
     * Returned by the bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        this.mInflater = inflater;
        View view = inflater.inflate(R.layout.fragment_doctor_evaluate, container, false);
        // Views are bound before initView reads them, and initView runs before initData.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initData();

        return view;
    }

    @Override
    public void initView(View parent) {
        tvTitle.setText("评价");
        // Bundle.getLong yields 0 if the key is missing; getArguments itself must be non-null.
        problemId = getArguments().getLong("problemId");
        // The submit button gets a plain listener here, not onClick, so onClick handles only the
        // back view.
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWaitDialog();
                // The cast drops the fraction: a rating of 3.5 is sent as 3.
                HealthApi.assessProblem(problemId, (int) ratingBar.getRating(), editText.getText().toString(), evaluateCallback);
            }
        });

    }

    private ApiCallback<Result> evaluateCallback = new ApiCallback<Result>() {
        @Override
        public void onSuccess(int code, Result result) {
            super.onSuccess(code, result);
            // A null or rejected result gives no message and keeps the screen open; onFinish still
            // hides the dialog.
            if (result != null && result.OK()) {
                AppContext.showToast("评价成功");
                // The activity may be gone by the time the response arrives, so it is checked
                // first.
                if (getActivity() != null) getActivity().finish();
            }
        }

        @Override
        public void onFailure(String message) {
            super.onFailure(message);
            AppContext.showToast("评价失败");
        }

        @Override
        public void onFinish() {
            super.onFinish();
            hideWaitDialog();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The views and the back listener are let go with the view; onCreateView binds them again.
        unbinder.unbind();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @OnClick({R.id.iv_back})
    public void onClick(View v) {
        // Only iv_back reaches this switch; other ids fall through doing nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                // getActivity is assumed non-null when the click arrives.
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
