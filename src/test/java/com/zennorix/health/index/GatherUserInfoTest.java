/*
 * Drives the six-step profile wizard hosted in SimpleBackActivity, then reads the user back from
 * the server to prove the fields were stored. openWizard builds the page and waits for its step-1
 * title, and submit clicks through to the final button. One test covers the reward dialog and a
 * reply that lands after the page is destroyed. The other walks the steps and checks each saved
 * field.
 */
package com.zennorix.health.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.topstcn.core.services.callback.ApiCallback;
import com.zennorix.gout.R;
import com.zennorix.health.TestServer;
import com.zennorix.health.model.SimpleBackPage;
import com.topstcn.core.bean.User;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.SimpleBackActivity;
import com.zennorix.health.ui.me.GatherUserInfoFragment;
import com.zennorix.health.widget.dialog.TipDialog;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The six-step profile wizard posts the user's data, and the server keeps it. */
@RunWith(RobolectricTestRunner.class)
public class GatherUserInfoTest {

    /** The wizard at its first step. */
    private static ActivityController<SimpleBackActivity> openWizard() throws Exception {
        // Clicks are enabled before the activity is built, so the wizard's buttons respond to
        // performClick.
        TestServer.enableClicks();
        // BUNDLE_KEY_PAGE selects which fragment SimpleBackActivity hosts. Here it is the
        // GATHER_USERINFO page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleBackActivity.class)
                .putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.GATHER_USERINFO.getValue());
        ActivityController<SimpleBackActivity> wizard = Robolectric.buildActivity(SimpleBackActivity.class, intent).setup();
        final TextView title = (TextView) wizard.get().findViewById(R.id.tv_title);
        // The title reads "完善资料1/6" only once step one is shown, so this returns a wizard ready
        // for clicks.
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "完善资料1/6".equals(title.getText().toString());
            }
        });
        return wizard;
    }

    /** 下一步 through the steps, then 完  成. */
    private static void submit(Activity page) {
        // Six clicks on tv_next: five move from step 1 to step 6, and the sixth hits the final 完
        // 成 button. The looper is idled before each click, so the previous step's posted work runs
        // first.
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            page.findViewById(R.id.tv_next).performClick();
        }
    }

    @Test
    public void theRewardDialogClosesWithThePageAndAnAnswerAfterLeavingIsTaken() throws Exception {
        // A freshly signed-up number, so completing the profile earns the reward shown in the
        // TipDialog.
        Session.signUp("13900000023");
        ActivityController<SimpleBackActivity> wizard = openWizard();
        submit(wizard.get());
        TestServer.await(() -> wizard.get().isFinishing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipDialog);
        // Destroying the finished page must also dismiss the dialog it opened.
        wizard.pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ActivityController<SimpleBackActivity> again = openWizard();
        GatherUserInfoFragment form = (GatherUserInfoFragment) again.get().getFragment();
        again.pause().stop().destroy();
        // Cleared so the toast from the first submit cannot satisfy the check below.
        ShadowToast.reset();
        // The form's page was destroyed just before, so the reply is handled by a fragment with no
        // live activity. The toast must still appear.
        form.submitInfo(); // its answer comes after the page is left
        TestServer.awaitReplies();
        assertEquals("更新成功.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wizardWalksSixStepsAndPostsTheProfile() throws Exception {
        Session.signIn("13800000003");
        final Activity page = openWizard().get();
        final TextView title = (TextView) page.findViewById(R.id.tv_title);
        // The back button is hidden on step one.
        assertEquals(View.GONE, page.findViewById(R.id.tv_prev).getVisibility());
        // Height and weight start filled with 175 and 82 for this account.
        assertEquals("175", ((TextView) page.findViewById(R.id.tv_hvalue)).getText().toString());
        assertEquals("82", ((TextView) page.findViewById(R.id.tv_wvalue)).getText().toString());
        page.findViewById(R.id.tv_radio2).performClick();
        // Five clicks move from step 1 to step 6. The sixth click is made separately below, after
        // the title and button text are checked.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            page.findViewById(R.id.tv_next).performClick();
        }
        assertEquals("完善资料6/6", title.getText().toString());
        assertEquals("完  成", ((TextView) page.findViewById(R.id.tv_next)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.tv_next).performClick();
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.isFinishing();
            }
        });
        // The wizard finishes with RESULT_OK, which a caller can use to tell that the profile was
        // posted.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals("更新成功.", ShadowToast.getTextOfLatestToast());
        // A one-slot array lets the anonymous callback hand the user back, since captured locals
        // must be effectively final.
        final User[] saved = new User[1];
        // The profile is read back by id 1003, which belongs to the account 13800000003 signed in
        // above.
        HealthApi.getUserInfoById(1003L, new ApiCallback<User>() {
            @Override
            public void onSuccess(int status, User u) {
                saved[0] = u;
            }
        });
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return saved[0] != null;
            }
        });
        assertEquals("女", saved[0].getSex());
        assertEquals("175", saved[0].getHeight());
        assertEquals("1968-03-20", saved[0].getBirthday());
        assertEquals("上班族", saved[0].getCareer());
        assertEquals("尿酸排泄减少型痛风", saved[0].getTarget());
        assertEquals("急性痛风性关节炎", saved[0].getGoutType());
        assertEquals("2015-01-01", saved[0].getGoutDate());
    }
}
