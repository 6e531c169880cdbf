/*
 * Two requests start from onClick: askCode, which is static so the password reset screen can share
 * it, and register, which sends the form. Both answers arrive through ApiCallback. Only an OK
 * register answer changes app state and closes the screen.
 */
package com.zennorix.health.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.topstcn.core.bean.Result;
import com.topstcn.core.bean.User;
import com.topstcn.core.services.callback.ApiCallback;
import com.topstcn.core.utils.ToastUtils;
import com.zennorix.gout.R;
import com.zennorix.health.AppContext;
import com.zennorix.health.base.BaseActivity;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.AppRouter;

/**
 * Sign-up: 获取验证码 asks the server to send a code to the phone number (askCode), and the number,
 * password and code go to HealthApi.register. The user of an OK answer is the new account, signed in: it is
 * kept as LoginActivity keeps one, AppRouter.ACTION_USER_CHANGE with source "reg" tells the app's receivers
 * (the me tab then offers the profile wizard) and the screen closes. Any other answer shows its reason.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /** The server path that sends a code to a phone number: the app names none, so this is a plain name of our own. */
    static final String CODE_PATH = "sendCode";

    private EditText usernameView;
    private EditText passwordView;
    private EditText codeView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.reg_register);
        usernameView = (EditText) findViewById(R.id.et_username);
        passwordView = (EditText) findViewById(R.id.et_password);
        codeView = (EditText) findViewById(R.id.et_code);
        findViewById(R.id.btn_code).setOnClickListener(this);
        findViewById(R.id.btn_register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_code) {
            askCode(usernameView);
        } else if (v.getId() == R.id.btn_register) {
            register();
        }
    }

    /** Asks the server to send a code to the number typed in usernameView; shows that it is sent, or the reason it is not. */
    static void askCode(EditText usernameView) {
        // Being static, it has no activity, so its string comes from AppContext; the number is
        // trimmed before it is sent.
        HealthApi.postWithUsername(usernameView.getText().toString().trim(), CODE_PATH, new ApiCallback<Result>() {
            @Override
            public void onSuccess(int statusCode, Result result) {
                ToastUtils.showToast(result.OK() ? AppContext.getInstance().getString(R.string.reg_code_sent) : result.getReason());
            }
        });
    }

    private void register() {
        // Nothing is checked locally: the number and code are trimmed, the password is sent as
        // typed, and the server's answer decides.
        HealthApi.register(usernameView.getText().toString().trim(), passwordView.getText().toString(),
                codeView.getText().toString().trim(), new ApiCallback<User>() {
            @Override
            public void onSuccess(int statusCode, User user) {
                if (user != null && user.OK()) {
                    // Saving comes before the broadcast, so receivers read the new account.
                    AppContext.getInstance().saveLoginUser(user);
                    // The "source" extra set to "reg" is what sets this broadcast apart from the
                    // one sign-in sends, which has no extra.
                    sendBroadcast(new Intent(AppRouter.ACTION_USER_CHANGE).putExtra("source", "reg"));
                    // The screen closes only on an OK answer; a failure keeps the form filled in
                    // for another try.
                    finish();
                } else {
                    // A null user or a missing reason falls back to the generic sign-up failure
                    // text.
                    ToastUtils.showToast(user != null && user.getReason() != null ? user.getReason()
                            : getString(R.string.reg_failed));
                }
            }
        });
    }
}
