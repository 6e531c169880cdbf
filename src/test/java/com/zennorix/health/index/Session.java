/*
 * Sign-in helpers shared by the tests of this package. signIn types the number and the password
 * "123456" into a LoginActivity built directly, then waits until it finishes. signUp first creates
 * the account through HealthApi, using the code read back from the server, then signs it in. Both
 * start TestServer themselves.
 */
package com.zennorix.health.index;

import android.content.Intent;
import android.widget.EditText;

import com.zennorix.gout.R;
import com.zennorix.health.TestServer;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.login.LoginActivity;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

/** Signs in through LoginActivity as the app does (the tests of this area that need a user). */
final class Session {
    private Session() {
    }

    static void signIn() throws Exception {
        signIn("13800000001");
    }

    /** Makes a new account through the sign-up's calls and signs it in (1390000002x: this area's numbers). */
    static void signUp(String username) throws Exception {
        TestServer.start();
        TestServer.call(cb -> HealthApi.postWithUsername(username, "sendCode", cb));
        String code = TestServer.standIn("standin/code?username=" + username).getString("code");
        // The account gets the same password, "123456", that signIn types, which is what lets the
        // sign-in that follows succeed.
        TestServer.call(cb -> HealthApi.register(username, "123456", code, cb));
        signIn(username);
    }

    /** Signs in one of the sample accounts (stubs/server-data/accounts.json); 13800000003 is used by no other area. */
    static void signIn(String username) throws Exception {
        TestServer.start();
        // An empty Intent is enough; LoginActivity is built on its own rather than reached through
        // MainActivity.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup().get();
        ((EditText) login.findViewById(R.id.et_username)).setText(username);
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // LoginActivity finishing is the only signal of a successful sign-in; a refused one leaves
        // it open and this wait does not end.
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }
}
