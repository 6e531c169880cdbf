/*
 * Reuses the sign-up layout and turns it into a reset form in onCreate by changing the title, the
 * password hint and the button text. Clicks on the code button and the submit button both come to
 * onClick, which tells them apart by id. The request's answer comes back through the ApiCallback.
 */
package com.zennorix.health.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.topstcn.core.bean.Result;
import com.topstcn.core.services.callback.ApiCallback;
import com.topstcn.core.utils.ToastUtils;
import com.zennorix.gout.R;
import com.zennorix.health.base.BaseActivity;
import com.zennorix.health.service.HealthApi;

/**
 * Password reset: 获取验证码 asks for a code as the sign-up does (RegisterActivity.askCode), and the number,
 * new password and code go to HealthApi.resetPassword. An OK answer closes the screen (the new password
 * now signs in); any other answer shows its reason.
 */
public class FindUserActivity extends BaseActivity implements View.OnClickListener {

    private EditText usernameView;
    private EditText passwordView;
    private EditText codeView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register; // the sign-up's fields, with a new password
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.reg_find_password);
        usernameView = (EditText) findViewById(R.id.et_username);
        passwordView = (EditText) findViewById(R.id.et_password);
        // The layout is shared with sign-up, so the hint and button text are changed here rather
        // than in the layout.
        passwordView.setHint(R.string.reg_new_password);
        codeView = (EditText) findViewById(R.id.et_code);
        findViewById(R.id.btn_code).setOnClickListener(this);
        Button submit = (Button) findViewById(R.id.btn_register);
        submit.setText(R.string.reg_reset);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_code) {
            // The code request is the same static call the sign-up screen uses, reading the number
            // from this screen's field.
            RegisterActivity.askCode(usernameView);
        } else if (v.getId() == R.id.btn_register) {
            resetPassword();
        }
    }

    private void resetPassword() {
        // The number and code are trimmed but the password is sent as typed, so spaces in it are
        // kept.
        HealthApi.resetPassword(usernameView.getText().toString().trim(), passwordView.getText().toString(),
                codeView.getText().toString().trim(), new ApiCallback<Result>() {
            @Override
            public void onSuccess(int statusCode, Result result) {
                // A null answer, or one that is not OK, keeps the screen open; the toast shows the
                // server's reason or, lacking one, a generic failure text.
                if (result != null && result.OK()) {
                    ToastUtils.showToast(getString(R.string.reg_password_reset));
                    finish();
                } else {
                    ToastUtils.showToast(result != null && result.getReason() != null ? result.getReason()
                            : getString(R.string.reg_reset_failed));
                }
            }
        });
    }
}
