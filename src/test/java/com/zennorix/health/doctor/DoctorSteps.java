/*
 * These are shared steps for the doctor tests; they work on TestServer and on the health.api.base
 * system property, both of which outlive a single test. Network steps call HealthApi through
 * TestServer.call and use the attrs of its reply. offline() and online() swap the API base, and
 * must be used as a pair so that later tests reach the server again. open() pairs with AppRouter:
 * it consumes the last started intent, builds that activity, and checks which page it hosts.
 */
package com.zennorix.health.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.xiaomi.mipush.sdk.MiPushMessage;
import com.zennorix.health.TestServer;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.SimpleBackActivity;
import com.zennorix.health.ui.SimpleNoActionBarActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ServerSocket;
import java.net.URLEncoder;
import java.util.Map;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Steps the doctor tests share: sign in, a starting activity, and opening the page an activity started. */
final class DoctorSteps {

    /**
     * The class only holds static steps and is never instantiated.
     */
    private DoctorSteps() {
    }

    /** Signs in the first sample account against the stand-in server, as LoginActivity does. */
    static void signIn() throws Exception {
        signIn("13800000001", "123456");
    }

    static void signIn(String name, String password) throws Exception {
        TestServer.signIn(name, password);
    }

    /**
     * Asks a question for a new health record of the signed-in user, as the record and doctor pages do;
     * doctors: comma-joined doctor ids, or null for a free question. Returns the reply's attrs
     * (orderId and price for an order, problemId for a free question).
     */
    static Map<String, String> consult(String doctors, int price) throws Exception {
        Long record = record();
        // A non-null doctor list is passed as the paid flag. With null, the question is free and
        // the price is not charged.
        return TestServer.call(cb -> HealthApi.createConsult("脚趾关节红肿疼痛两天了怎么办", "", doctors, record, price, doctors != null, cb)).getAttrs();
    }

    /** A new health record of the signed-in user, saved as the record page saves it; returns its id. */
    static Long record() throws Exception {
        // A null id makes the server create a new record; its id comes back as the attr "id".
        return Long.valueOf(TestServer.call(cb -> HealthApi.editRecords(null, "孙先生", "男", "1975-03-04", cb)).getAttr("id"));
    }

    /** The doctor answers the consult through the stand-in's doctor's side (/standin/reply); returns the push it sends. */
    static MiPushMessage reply(String problemId, String text, String audio) throws Exception {
        // Text and audio are URL-encoded, but problemId is not, so it must already be URL-safe.
        String query = "standin/reply?problemId=" + problemId + "&text=" + URLEncoder.encode(text, "UTF-8") + "&audio=" + URLEncoder.encode(audio, "UTF-8");
        return TestServer.standIn(query).getObject("push", MiPushMessage.class);
    }

    /** Hands RESULT_OK of the page it opened for a result back to the activity, as closing that page does. */
    static void resultOk(Activity to) {
        // Robolectric matches this intent against those started for a result. The page must
        // therefore have been started in SimpleNoActionBarActivity, or no result is delivered.
        shadowOf(to).receiveResult(new Intent(to, SimpleNoActionBarActivity.class), Activity.RESULT_OK, null);
    }

    /** Answers OK to the question dialog shown last. */
    static void confirm() {
        // If no dialog was shown, getLatestAlertDialog has nothing to return and this throws.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper runs so that the work posted by the button's handler happens before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap; then the main looper runs, as ButterKnife's click binding takes one tap per frame. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A small picture in the app's cache folder, as the picker hands it on; the pickers may read it. */
    static File picture(String name) throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // ImageIO writes an 8×8 all-black PNG, which is enough for code that decodes the file.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
        // The read permission is granted so that pickers reading the file are not refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        return picture;
    }

    /** Points the app at a closed port, so that its requests fail until online(base); returns the server's address. */
    static String offline() throws Exception {
        String base = System.getProperty("health.api.base");
        try (ServerSocket socket = new ServerSocket(0)) {
            // replaceFirst swaps the first ":digits/" in the base, which is its port. A base with
            // no explicit port is left unchanged and stays online.
            System.setProperty("health.api.base", base.replaceFirst(":\\d+/", ":" + socket.getLocalPort() + "/"));
        }
        // The original base is returned so that online() can restore it.
        return base;
    }

    static void online(String base) {
        System.setProperty("health.api.base", base);
    }

    /** The page is pulled down while the network is down; returns once its request failed. */
    static void pullOffline(SwipeRefreshLayout.OnRefreshListener page) throws Exception {
        String base = offline();
        try {
            page.onRefresh();
            // This returns once the failed request has been handled; the finally block restores
            // the base even if the refresh throws.
            TestServer.awaitReplies();
        } finally {
            online(base);
        }
    }

    /** The user leaves the page: it is taken off its activity (and its answers come after). */
    static void leave(Fragment page) {
        // commitNow removes the page at once, so replies that arrive later find it detached.
        page.getFragmentManager().beginTransaction().remove(page).commitNow();
    }

    /** Taps the view and leaves its page before the answer comes; once it came, nothing more is opened. */
    static void tapAndLeave(Fragment page, View view) throws Exception {
        Activity host = page.getActivity();
        // The looper is not run between the tap and leaving, so the request is in flight while the
        // page goes away.
        view.performClick();
        leave(page);
        TestServer.awaitReplies();
        // A reply that arrives after the page left must not start any activity.
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    static FragmentActivity host() {
        // setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** Builds the activity that from started last; it must show the given page. */
    @SuppressWarnings("unchecked")
    static <F extends Fragment> F open(Activity from, Class<F> page) throws Exception {
        // This consumes the started intent; if nothing was started, next is null and the following
        // line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        // The started activity is assumed to be a SimpleBackActivity. visible() attaches its
        // window so that the page's views can be clicked.
        SimpleBackActivity a = (SimpleBackActivity) Robolectric.buildActivity(c, next).setup().visible().get();
        // The check needs the exact class: a subclass of the page fails it.
        assertEquals(page, a.getFragment().getClass());
        return (F) a.getFragment();
    }
}
