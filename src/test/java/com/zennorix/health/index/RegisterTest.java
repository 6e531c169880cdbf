/*
 * Drives sign-up and password reset through the sign-in page on a Robolectric app backed by
 * TestServer. openSignIn reaches LoginActivity from the 我 tab. askCode taps the code button, waits
 * for the sent toast, then asks the server for the code it issued to the number typed in
 * et_username. The first test refuses a wrong code, accepts the right one and saves the profile
 * wizard's answers on the server. The second test creates an account through HealthApi, resets its
 * password on FindUserActivity, and checks which password signs in.
 */
package com.zennorix.health.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.topstcn.core.bean.User;
import com.topstcn.core.services.callback.ApiCallback;
import com.zennorix.gout.R;
import com.zennorix.health.AppContext;
import com.zennorix.health.TestServer;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.MainActivity;
import com.zennorix.health.ui.MainTab;
import com.zennorix.health.ui.SimpleNoActionBarActivity;
import com.zennorix.health.ui.login.FindUserActivity;
import com.zennorix.health.ui.login.LoginActivity;
import com.zennorix.health.ui.login.RegisterActivity;
import com.zennorix.health.ui.me.GatherUserInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-up and password reset from the sign-in page, with the phone code read from the stand-in text messages. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * Set by openSignIn and read later, so the sign-up test can watch the 我 tab's name, the dialog
     * and the activity MainActivity starts after sign-in.
     */
    private MainActivity main;

    /** AppStart → 我 → a menu that asks for a sign-in: the sign-in page. */
    private LoginActivity openSignIn() throws Exception {
        main = TestServer.startApp();
        main.mTabHost.getTabWidget().getChildTabViewAt(MainTab.ME.ordinal()).performClick();
        // The tab's own requests must be answered before the row is tapped, or the tap may act on
        // a half-loaded page.
        TestServer.awaitReplies();
        main.findViewById(R.id.ly_myfav).performClick();
        // With nobody signed in, the ly_myfav row starts LoginActivity; getNextStartedActivity
        // takes that intent and setup() runs create, start and resume on it.
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Sets the text directly, without key events, so any listener that reacts to text changes
     * fires once for the whole string.
     */
    private static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** The code that the stand-in text message to the number carries. */
    private static String codeFor(String number) throws Exception {
        // The server records the code it generated for each number and returns it as JSON under
        // "code".
        return TestServer.standIn("standin/code?username=" + number).getString("code");
    }

    /** 获取验证码 on the page, then the code its text message carries. */
    private static String askCode(Activity page) throws Exception {
        page.findViewById(R.id.btn_code).performClick();
        // Waiting for the toast ensures the send request reached the server before the code is
        // looked up; otherwise codeFor could find no code yet.
        TestServer.await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The number is read back from et_username, so the caller must type it before calling
        // askCode.
        return codeFor(((EditText) page.findViewById(R.id.et_username)).getText().toString());
    }

    @Test
    public void signUpRefusesAWrongCodeAndSignsInTheNewAccountWhoseProfileTheWizardKeeps() throws Exception {
        LoginActivity login = openSignIn();
        login.findViewById(R.id.tv_register).performClick();
        assertTrue(login.isFinishing()); // the sign-up takes the sign-in page's place, so the offer below is seen
        final RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        type(reg, R.id.et_username, "13900000001");
        type(reg, R.id.et_password, "abc123");
        String code = askCode(reg);
        // Picks a code that can never match: if the real code is "000000" it types "111111",
        // otherwise "000000".
        type(reg, R.id.et_code, "000000".equals(code) ? "111111" : "000000");
        reg.findViewById(R.id.btn_register).performClick();
        TestServer.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves the page open and nobody signed in.
        assertFalse(reg.isFinishing());
        assertFalse(AppContext.getInstance().isLogin());

        type(reg, R.id.et_code, code);
        reg.findViewById(R.id.btn_register).performClick();
        // A successful sign-up finishes RegisterActivity; every check below depends on the account
        // being signed in.
        TestServer.await(reg::isFinishing);
        assertEquals("13900000001", AppContext.getInstance().getLoginUser().getUsername());
        // MainActivity's 我 tab shows the new username in tv_name once the sign-in has reached it.
        TestServer.await(() -> "13900000001".equals(((TextView) main.findViewById(R.id.tv_name)).getText().toString()));

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the positive button's click handler, which starts the wizard activity read
        // on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        final SimpleNoActionBarActivity wizard = Robolectric.buildActivity(SimpleNoActionBarActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(wizard.getFragment() instanceof GatherUserInfoFragment);
        TestServer.await(() -> "完善资料1/6".equals(((TextView) wizard.findViewById(R.id.tv_title)).getText().toString()));
        wizard.findViewById(R.id.tv_radio2).performClick();
        // One tap of tv_next per wizard step, six in all. The looper is idled before each tap so
        // the previous step's change has been applied.
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            wizard.findViewById(R.id.tv_next).performClick();
        }
        TestServer.await(wizard::isFinishing);
        // A one-element array lets the anonymous callback hand its result back; the loop below
        // waits until it is filled.
        final User[] saved = new User[1];
        // Reads the profile back from the server rather than from AppContext, so the test checks
        // what the wizard actually saved.
        HealthApi.getUserInfoById(AppContext.getInstance().getLoginUid(), new ApiCallback<User>() {
            @Override
            public void onSuccess(int status, User u) {
                saved[0] = u;
            }
        });
        TestServer.await(() -> saved[0] != null);
        assertEquals("13900000001", saved[0].getUsername());
        assertEquals("女", saved[0].getSex());
        assertEquals("170", saved[0].getHeight());
    }

    @Test
    public void aPasswordResetLetsTheNewPasswordSignInAndNotTheOldOne() throws Exception {
        LoginActivity login = openSignIn();
        // The account, made through the sign-up's calls.
        TestServer.call(cb -> HealthApi.postWithUsername("13900000002", "sendCode", cb));
        String code = codeFor("13900000002");
        TestServer.call(cb -> HealthApi.register("13900000002", "old111", code, cb));

        // tv_find_user opens FindUserActivity, which is built from the intent that LoginActivity
        // started.
        login.findViewById(R.id.tv_find_user).performClick();
        final FindUserActivity reset = Robolectric.buildActivity(FindUserActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        type(reset, R.id.et_username, "13900000002");
        // askCode reads et_username, which is why the number is typed first.
        type(reset, R.id.et_code, askCode(reset));
        type(reset, R.id.et_password, "new222");
        reset.findViewById(R.id.btn_register).performClick();
        TestServer.await(reset::isFinishing);

        type(login, R.id.et_username, "13900000002");
        type(login, R.id.et_password, "old111");
        login.findViewById(R.id.btn_login).performClick();
        // The old password must now be rejected with the error toast; only then is the new one
        // tried.
        TestServer.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_password, "new222");
        login.findViewById(R.id.btn_login).performClick();
        // Success finishes LoginActivity and leaves the new account as the signed-in user.
        TestServer.await(login::isFinishing);
        assertEquals("13900000002", AppContext.getInstance().getLoginUser().getUsername());
    }
}
