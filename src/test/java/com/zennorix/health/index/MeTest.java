/*
 * Robolectric tests that drive the Me tab of MainActivity against TestServer as a signed-out user,
 * a signed-in user, and a user whose session changes through broadcasts, the settings page or a
 * cleared cookie store. openMe is the shared entry point: it starts TestServer, builds
 * MainActivity, switches to the Me tab and waits for the server's replies, so every test acts on a
 * settled header. Each click is followed by exactly one read of the activity shadow's
 * started-intent queue. Tests that sign in before openMe see the signed-in header on first load,
 * and one test signs in afterwards.
 */
package com.zennorix.health.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.topstcn.core.services.callback.ApiCallback;
import com.topstcn.core.services.http.HttpClientManager;
import com.topstcn.core.widget.pullzoomview.PullToZoomScrollViewEx;
import com.zennorix.gout.R;
import com.zennorix.health.AppContext;
import com.zennorix.health.TestServer;
import com.zennorix.health.model.RespMe;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.MainActivity;
import com.zennorix.health.ui.MainTab;
import com.zennorix.health.ui.SimpleBackActivity;
import com.zennorix.health.ui.login.LoginActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The Me tab: the header for a signed-in user, its menu routes and the account broadcasts. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {
    /**
     * Set by openMe; the text and click helpers read from it, so they work only after openMe has
     * run.
     */
    private MainActivity main;

    private void openMe() throws Exception {
        TestServer.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.selectTab(MainTab.ME.ordinal());
        TestServer.awaitReplies(); // the profile from the server, before the test acts
    }

    private TextView text(int id) {
        return (TextView) main.findViewById(id);
    }

    private void click(int id) {
        // Runs pending main-looper work first, so views changed by posted tasks or server replies
        // are current when the click lands.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(id).performClick();
    }

    @Test
    public void signedOutMenusAskForASignInExceptTheOpenOnes() throws Exception {
        openMe();
        click(R.id.ly_myfav);
        // A menu that needs an account starts LoginActivity for a result instead of opening its
        // page.
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // 8 is the request code the signed-out menus use; the logout test expects the same value
        // from the history menu.
        assertEquals(8, login.requestCode);
        // The message entry works without an account: it starts its page directly, and that intent
        // names the page under BUNDLE_KEY_PAGE.
        click(R.id.ll_message);
        assertEquals(SimpleBackPage.MESSAGE_INDEX.getValue(), shadowOf(main).getNextStartedActivity().getIntExtra("BUNDLE_KEY_PAGE", 0));
    }

    @Test
    public void signedInHeaderShowsTheServersProfileAndMenusOpenTheirPages() throws Exception {
        Session.signIn();
        openMe();
        assertEquals("老王", text(R.id.tv_name).getText().toString());
        // The points line is the stored login user's current points followed by the unit suffix,
        // so it is compared against that user rather than a fixed number.
        assertEquals(AppContext.getInstance().getLoginUser().getPointCur() + "积分", text(R.id.tv_integral).getText().toString());
        assertEquals("2张可用", text(R.id.tv_coupon).getText().toString());
        assertTrue(text(R.id.tv_signature).getText().toString().startsWith("这是您在痛风管家的第"));
        click(R.id.ly_myfav);
        Intent fav = shadowOf(main).getNextStartedActivity();
        assertEquals(SimpleBackPage.MY_FAV.getValue(), fav.getIntExtra("BUNDLE_KEY_PAGE", 0));
        click(R.id.ll_coupon);
        Intent coupon = shadowOf(main).getNextStartedActivity();
        assertEquals(SimpleBackPage.MYCOUPON.getValue(), coupon.getIntExtra("BUNDLE_KEY_PAGE", 0));
        // The coupon page receives its catalog flag as the string "true" inside the
        // BUNDLE_KEY_ARGS bundle, not as a boolean.
        assertEquals("true", coupon.getBundleExtra("BUNDLE_KEY_ARGS").getString("BUNDLE_KEY_CATALOG"));
    }

    @Test
    public void logoutClearsTheHeaderAndARegistrationOffersTheProfile() throws Exception {
        Session.signIn();
        openMe();
        // Waiting for the coupon text ensures the signed-in profile has been drawn, so the cleared
        // values read after the broadcast come from the logout and not from a header that never
        // loaded.
        TestServer.await(() -> "2张可用".equals(text(R.id.tv_coupon).getText().toString()));
        main.sendBroadcast(new Intent(AppRouter.ACTION_LOGOUT));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未登录", text(R.id.tv_name).getText().toString());
        assertEquals("0积分", text(R.id.tv_integral).getText().toString());
        // After logout the name and points fall back to fixed texts and the coupon line is
        // emptied.
        assertEquals("", text(R.id.tv_coupon).getText().toString());
        click(R.id.ly_myhistory);
        // Once signed out, a menu that worked before goes back to asking for a sign-in with
        // request code 8.
        assertEquals(8, shadowOf(main).getNextStartedActivityForResult().requestCode);
        // A user-change broadcast whose source extra is "reg" is answered with a dialog; idling
        // the looper lets the receiver run before the dialog is read.
        main.sendBroadcast(new Intent(AppRouter.ACTION_USER_CHANGE).putExtra("source", "reg"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void oneScrollPastTheHeaderMakesTheBarOpaqueAndHidesTheSettingIcon() throws Exception {
        openMe();
        ((PullToZoomScrollViewEx) main.findViewById(R.id.scroll_view)).getPullRootView().scrollTo(0, 400);
        // A 400-pixel scroll takes the bar's alpha to exactly 1 and the setting icon's to exactly
        // 0, so both checks use a zero delta.
        assertEquals(1f, main.findViewById(R.id.title_bar).getAlpha(), 0f);
        assertEquals(0f, main.findViewById(R.id.iv_setting).getAlpha(), 0f);
    }

    @Test
    public void signInShowsTheSignedInHeaderAtOnce() throws Exception {
        openMe();
        Session.signIn();
        // Signing in after the tab is open must change the header from the signed-out text without
        // reopening the tab; the favourites menu then opens its page instead of the login.
        TestServer.await(() -> "老王".equals(text(R.id.tv_name).getText().toString()));
        click(R.id.ly_myfav);
        assertEquals(SimpleBackPage.MY_FAV.getValue(), shadowOf(main).getNextStartedActivity().getIntExtra("BUNDLE_KEY_PAGE", 0));
    }

    @Test
    public void settingsSignOutForgetsUserAndSessionAndClearTheCache() throws Exception {
        Session.signIn();
        openMe();
        TestServer.await(() -> "2张可用".equals(text(R.id.tv_coupon).getText().toString()));
        click(R.id.ll_setting);
        // The settings page is built from the intent the menu started, so it runs as the menu
        // would open it.
        SimpleBackActivity settings = Robolectric.buildActivity(SimpleBackActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.btn_logout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Sign-out clears the app's login state here, and the request below shows the server no
        // longer accepts the session either.
        assertFalse(AppContext.getInstance().isLogin());
        assertEquals("未登录", text(R.id.tv_name).getText().toString());
        // A one-slot array lets the anonymous callback hand its result back, because a captured
        // local must be effectively final; await then checks the slot until it is set.
        final RespMe[] me = new RespMe[1];
        HealthApi.getMe(new ApiCallback<RespMe>() {
            @Override
            public void onSuccess(int statusCode, RespMe data) {
                me[0] = data;
            }
        });
        TestServer.await(() -> me[0] != null);
        assertEquals("请先登录", me[0].getReason());
        File cached = new File(settings.getCacheDir(), "page");
        // A file is placed in the cache directory so clearing has something to delete;
        // createNewFile returns false if the file already exists, which would fail the test.
        assertTrue(cached.createNewFile());
        settings.findViewById(R.id.btn_clear_cache).performClick();
        // The toast marks the point at which clearing has finished, and only then is the file
        // checked.
        TestServer.await(() -> "缓存清除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cached.exists());
    }

    @Test
    public void theSessionOutlivesARestart() throws Exception {
        Session.signIn();
        // A restart: the client starts without cookies in memory and reads what the app kept.
        ReflectionHelpers.setStaticField(HttpClientManager.class, "cookieContext", null);
        // The signed-in coupon text can only arrive if the session that the app read back from its
        // storage is accepted.
        openMe();
        TestServer.await(() -> "2张可用".equals(text(R.id.tv_coupon).getText().toString()));
    }
}
