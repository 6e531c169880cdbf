/*
 * login checks the fields locally, then sends them to HealthApi.login, and only the ApiCallback
 * decides whether the screen closes. The other two links leave through AppRouter: sign-up replaces
 * this screen, while password reset opens over it.
 */
package com.zennorix.health.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.topstcn.core.bean.User;
import com.topstcn.core.services.callback.ApiCallback;
import com.topstcn.core.utils.ToastUtils;
import com.zennorix.gout.R;
import com.zennorix.health.AppContext;
import com.zennorix.health.base.BaseActivity;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.AppRouter;

/**
 * Sign-in: the user name and password go to HealthApi.login; the user of an OK answer is kept
 * through AppContext.saveLoginUser, AppRouter.ACTION_USER_CHANGE tells the app's receivers, and the
 * screen closes with RESULT_OK (AppRouter's startLoginForResult callers refresh on it). Any other answer shows its reason.
 * 注册 opens the sign-up screen in this one's place, 忘记密码 the password reset screen.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText usernameView;
    private EditText passwordView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.base_login);
        usernameView = (EditText) findViewById(R.id.et_username);
        passwordView = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_find_user).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_login) {
            login();
        } else if (v.getId() == R.id.tv_register) {
            AppRouter.openRegister(this);
            // Finishing without setResult makes a startLoginForResult caller receive
            // RESULT_CANCELED, while the sign-up screen takes this one's place.
            finish();
        } else if (v.getId() == R.id.tv_find_user) {
            // This screen stays open underneath, so after a reset the user comes back here to sign
            // in.
            AppRouter.openFindUser(this);
        }
    }

    private void login() {
        String username = usernameView.getText().toString().trim();
        // Unlike the name, the password is not trimmed.
        String password = passwordView.getText().toString();
        // Either field empty stops before any request, with the same failure text a rejected
        // sign-in shows.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            AppContext.showToast(R.string.base_login_failed);
            return;
        }
        HealthApi.login(username, password, new ApiCallback<User>() {
            @Override
            public void onSuccess(int statusCode, User user) {
                if (user != null && user.OK()) {
                    // The user is saved before the broadcast, so receivers that read the login
                    // state find the new user.
                    AppContext.getInstance().saveLoginUser(user);
                    sendBroadcast(new Intent(AppRouter.ACTION_USER_CHANGE));
                    // setResult must come before finish for the caller to receive RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // A null user or a missing reason falls back to the generic failure string.
                    ToastUtils.showToast(user != null && user.getReason() != null ? user.getReason()
                            : getString(R.string.base_login_failed));
                }
            }
        });
    }
}
