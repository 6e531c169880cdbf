/*
 * Drives the question, record-choice and health-record pages through the AppRouter entry points
 * against TestServer, and checks what each page hands to the next through fragment arguments and
 * activity results. DoctorSteps opens the routed fragments, signs in and confirms dialogs, and
 * TestServer.await polls until server replies have reached the views. The tests share process-wide
 * state: the sign-in session in HttpClientManager's cookie store, CreateQuestionFragment's static
 * uploadedUrls list and the accounts' records on the server. For that reason the test that needs
 * an empty record list signs in to an account of its own.
 */
package com.zennorix.health.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.support.v4.widget.SwipeRefreshLayout;

import com.topstcn.core.services.http.HttpClientManager;
import com.zennorix.gout.R;
import com.zennorix.health.TestServer;
import com.zennorix.health.model.doctor.RespDoctor;
import com.zennorix.health.model.doctor.RespHealthRecord;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.SimpleBackActivity;
import com.zennorix.health.ui.doctor.CreateQuestionFragment;
import com.zennorix.health.ui.doctor.DoctorChooseFragment;
import com.zennorix.health.ui.doctor.DoctorOrderPayFragment;
import com.zennorix.health.ui.doctor.RecordAddFragment;
import com.zennorix.health.ui.doctor.RecordChooseFragment;
import com.zennorix.health.ui.login.LoginActivity;
import com.zennorix.health.widget.EmptyLayout;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;

import cz.msebera.android.httpclient.client.CookieStore;
import cz.msebera.android.httpclient.client.protocol.ClientContext;
import cz.msebera.android.httpclient.impl.client.BasicCookieStore;

import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J3 ask a question, J4 choose the patient record, J5 add / edit / delete a health record. */
@RunWith(RobolectricTestRunner.class)
public class QuestionFlowTest {

    /** J3: the text goes on to the record choice only when signed in and at least 10 characters long. */
    @Test
    public void askQuestionChecksSignInAndLengthThenOpensRecordChoice() throws Exception {
        // The server is started without signing in, so the first save tap meets a signed-out
        // session and must go to LoginActivity instead of the record choice.
        TestServer.start();
        Activity home = DoctorSteps.host();
        AppRouter.openCreateQuestion(home, "tip");
        // The page lives in the SimpleBackActivity the router started, so its title save button
        // and the activities it starts are read from that host, not from home.
        CreateQuestionFragment page = DoctorSteps.open(home, CreateQuestionFragment.class);
        SimpleBackActivity host = (SimpleBackActivity) page.getActivity();
        EditText text = (EditText) page.getView().findViewById(R.id.et_question_content);

        // Fourteen characters, above the ten the rule needs, but the session is still signed out.
        text.setText("脚趾关节红肿疼痛两天了怎么办");
        host.titleSave.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        DoctorSteps.signIn();
        // Two characters, under the ten needed, so the signed-in tap must be refused.
        text.setText("脚痛");
        host.titleSave.performClick();
        // Nothing is started at all: neither the login page nor the record choice.
        assertNull(shadowOf(host).getNextStartedActivity());

        text.setText("脚趾关节红肿疼痛两天了怎么办");
        host.titleSave.performClick();
        // After sign-in the fourteen-character text passes and reaches the record choice unchanged
        // under contentKey.
        RecordChooseFragment next = DoctorSteps.open(host, RecordChooseFragment.class);
        assertEquals("脚趾关节红肿疼痛两天了怎么办", next.getArguments().getString(RecordChooseFragment.contentKey));
    }

    /**
     * J3 images: picked pictures are uploaded and their addresses go with the question; one removed in the preview
     * does not; the next question starts without them.
     */
    @Test
    public void pickedImageIsUploadedAndSentOnlyWithItsQuestion() throws Exception {
        DoctorSteps.signIn();
        File picture = DoctorSteps.picture("foot.png");
        Activity home = DoctorSteps.host();
        AppRouter.openCreateQuestion(home, null);
        CreateQuestionFragment page = DoctorSteps.open(home, CreateQuestionFragment.class);
        SimpleBackActivity host = (SimpleBackActivity) page.getActivity();
        GridView grid = (GridView) page.getView().findViewById(R.id.gv_question_images);
        // Tapping the add cell starts the image picker; its answer is then fed back by hand
        // through receiveResult.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0); // the "add" cell
        ArrayList<String> picked = new ArrayList<String>();
        picked.add(picture.getPath());
        picked.add(DoctorSteps.picture("hand.png").getPath());
        // The picker's started intent is answered with both paths under "select_result", and each
        // picked path is then uploaded.
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", picked));
        // Waits until both uploads are answered and their addresses are held in the static
        // uploadedUrls list.
        TestServer.await(() -> CreateQuestionFragment.uploadedUrls.size() == 2);
        // Tapping a picture cell opens the preview; its answer under "dataList" keeps only
        // foot.png, which stands for removing hand.png there.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1); // the preview, where hand.png is removed
        picked.remove(1);
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("dataList", picked));
        // The list shrinks from 2 to 1, so the removed picture's address is dropped as well as its
        // cell.
        TestServer.await(() -> CreateQuestionFragment.uploadedUrls.size() == 1);
        ((EditText) page.getView().findViewById(R.id.et_question_content)).setText("脚趾关节红肿疼痛两天了怎么办");
        host.titleSave.performClick();
        // Only the one remaining address goes on to the record choice under imagesKey.
        assertEquals(1, DoctorSteps.open(host, RecordChooseFragment.class).getArguments().getStringArrayList(RecordChooseFragment.imagesKey).size());

        // A second question is opened from the same home. Because uploadedUrls is static, the
        // empty images list below shows it was cleared between questions.
        AppRouter.openCreateQuestion(home, null);
        page = DoctorSteps.open(home, CreateQuestionFragment.class);
        ((EditText) page.getView().findViewById(R.id.et_question_content)).setText("第二个问题，关于饮食的注意事项");
        ((SimpleBackActivity) page.getActivity()).titleSave.performClick();
        assertTrue(DoctorSteps.open(page.getActivity(), RecordChooseFragment.class).getArguments().getStringArrayList(RecordChooseFragment.imagesKey).isEmpty());
    }

    /** J4 + J5: no record yet -> create one; it is listed, picked first, edited, and goes on to the doctor list; then deleted. */
    @Test
    public void recordIsAddedEditedChosenAndDeleted() throws Exception {
        DoctorSteps.signIn("13800000002", "654321"); // an account of its own: it starts with no record
        Activity home = DoctorSteps.host();
        // No images and a null doctor: submitting from this chooser leads to the doctor list, not
        // to an order.
        AppRouter.openRecordChoose(home, new ArrayList<String>(), "脚趾关节红肿疼痛两天了怎么办", null);
        final RecordChooseFragment choose = DoctorSteps.open(home, RecordChooseFragment.class);
        final Activity chooser = choose.getActivity();
        final ListView list = (ListView) choose.getView().findViewById(R.id.listview);
        // With no record yet the page raises a dialog; confirming it opens the add page in the
        // chooser's activity.
        TestServer.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        DoctorSteps.confirm();

        RecordAddFragment add = DoctorSteps.open(chooser, RecordAddFragment.class);
        // save returns only after the add page has finished with RESULT_OK.
        save(add, "王先生", R.id.usersex_male, "1970-05-01");
        // Hands that result to the chooser, which then reloads its list.
        DoctorSteps.resultOk(chooser);
        TestServer.await(() -> list.getAdapter().getCount() == 2); // the record and the add footer
        // The info line is built from the birthday: 1970-05-01 must come out as an age followed by
        // 岁.
        String info = ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.info)).getText().toString();
        assertTrue(info, info.contains("岁"));
        assertEquals("王先生", ((RespHealthRecord) list.getAdapter().getItem(0)).getName());

        choose.getView().findViewById(R.id.tv_right_btn).performClick(); // edit mode: a tap opens the record
        list.getAdapter().getView(0, null, list).performClick();
        add = DoctorSteps.open(chooser, RecordAddFragment.class);
        assertEquals("王先生", ((TextView) add.getView().findViewById(R.id.name)).getText().toString());
        // Saving the opened record again changes its name and birthday; the list must still hold
        // one record.
        save(add, "王老先生", R.id.usersex_male, "1950-05-01");
        DoctorSteps.resultOk(chooser);
        // Waits for the reload, since row 0 keeps the old name until the server's list is back.
        TestServer.await(() -> "王老先生".equals(((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.name)).getText().toString()));
        choose.getView().findViewById(R.id.tv_right_btn).performClick(); // back to choosing

        // Submits with the first record. Because no doctor was given, the doctor choice opens
        // carrying that record's id.
        choose.getView().findViewById(R.id.submit_question_btn).performClick();
        DoctorChooseFragment doctors = DoctorSteps.open(chooser, DoctorChooseFragment.class);
        long rid = doctors.getArguments().getLong(DoctorChooseFragment.questionRecordIdKey);
        // A positive id shows the record's id from the server was passed, not an unset default.
        assertTrue(rid > 0);

        // Edit mode again, so tapping row 0 opens the form, this time to delete the record after
        // the confirm dialog.
        choose.getView().findViewById(R.id.tv_right_btn).performClick();
        list.getAdapter().getView(0, null, list).performClick();
        add = DoctorSteps.open(chooser, RecordAddFragment.class);
        add.getView().findViewById(R.id.delete_btn).performClick();
        DoctorSteps.confirm();
        final Activity addHost = add.getActivity();
        // The add page's host finishes only once the delete has been answered.
        TestServer.await(addHost::isFinishing);
        DoctorSteps.resultOk(chooser);
        // Only the add footer remains.
        TestServer.await(() -> list.getAdapter().getCount() == 1);
    }

    /** J4 signed out: the record list is refused with a sign-in request, shown as the error, not as "no record yet". */
    @Test
    public void recordChoiceSignedOutIsRefused() throws Exception {
        TestServer.start();
        // Keeps the signed-in cookie store so the finally block can put it back; otherwise later
        // tests sharing HttpClientManager would stay signed out.
        Object session = HttpClientManager.getInstance().getHttpContext().getAttribute(ClientContext.COOKIE_STORE);
        HttpClientManager.getInstance().setCookieStore(new BasicCookieStore()); // no session cookie, till the test ends
        try {
            Activity home = DoctorSteps.host();
            AppRouter.openRecordChoose(home, new ArrayList<String>(), "脚趾关节红肿疼痛两天了怎么办", null);
            final EmptyLayout error = (EmptyLayout) DoctorSteps.open(home, RecordChooseFragment.class).getView().findViewById(R.id.error_layout);
            // The refused load must put the error layout in NETWORK_ERROR.
            TestServer.await(() -> error.getErrorState() == EmptyLayout.NETWORK_ERROR);
            // No alert dialog, so the no-record dialog of the empty case did not appear.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            HttpClientManager.getInstance().setCookieStore((CookieStore) session);
        }
    }

    /** J5 rules: a form without a name or a birthday is not sent; the page stays open. */
    @Test
    public void recordFormNeedsNameAndBirthday() throws Exception {
        DoctorSteps.signIn();
        Activity home = DoctorSteps.host();
        // An empty RespHealthRecord under "record" opens a blank form; request code 1110 is the
        // one the tests use for this page.
        Bundle b = new Bundle();
        b.putSerializable("record", new com.zennorix.health.model.doctor.RespHealthRecord());
        AppRouter.openSimpleNoActionBarForResult2(home, com.zennorix.health.model.SimpleBackPage.RECORD_ADD, b, 1110);
        RecordAddFragment add = DoctorSteps.open(home, RecordAddFragment.class);
        ((RadioGroup) add.getView().findViewById(R.id.usersex)).check(R.id.usersex_female);
        // The first tap has neither a name nor a birthday and must not send anything.
        add.getView().findViewById(R.id.tv_receiver_save).performClick();
        ((TextView) add.getView().findViewById(R.id.name)).setText("李女士");
        add.getView().findViewById(R.id.tv_receiver_save).performClick();
        // With a name but no birthday, the birthday toast is the one shown.
        assertEquals("请选择出生日期", ShadowToast.getTextOfLatestToast());
        // Waits and then drains the main looper, so work queued by the taps has run before
        // checking that the page is still open.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(add.getActivity().isFinishing());
    }

    /** J4 with a doctor given (from the doctor profile): the order is created and the pay page opens for its price. */
    @Test
    public void recordWithDoctorCreatesOrderAndOpensPayment() throws Exception {
        DoctorSteps.signIn();
        Activity home = DoctorSteps.host();
        Bundle b = new Bundle();
        b.putSerializable("record", new com.zennorix.health.model.doctor.RespHealthRecord());
        AppRouter.openSimpleNoActionBarForResult2(home, com.zennorix.health.model.SimpleBackPage.RECORD_ADD, b, 1110);
        // Saves a record first, so the record choice opened below has one to submit.
        save(DoctorSteps.open(home, RecordAddFragment.class), "赵先生", R.id.usersex_male, "1980-01-02");

        RespDoctor doctor = new RespDoctor();
        doctor.setDid("2002");
        doctor.setName("刘医生");
        doctor.setPrice(2050);
        // Given a doctor priced 2050, submitting must create an order and open the pay page
        // instead of the doctor list.
        AppRouter.openRecordChoose(home, new ArrayList<String>(), "您好，大夫，我有问题咨询~", doctor);
        RecordChooseFragment choose = DoctorSteps.open(home, RecordChooseFragment.class);
        final ListView list = (ListView) choose.getView().findViewById(R.id.listview);
        // More than one row means at least one record besides the add footer.
        TestServer.await(() -> list.getAdapter().getCount() > 1);
        list.getAdapter().getView(0, null, list);
        choose.getView().findViewById(R.id.submit_question_btn).performClick();
        final Activity chooser = choose.getActivity();
        // The pay page starts only after the order reply, so this waits for it.
        TestServer.await(() -> shadowOf(chooser).peekNextStartedActivity() != null);
        DoctorOrderPayFragment pay = DoctorSteps.open(chooser, DoctorOrderPayFragment.class);
        assertEquals(2050, pay.getArguments().getInt(DoctorOrderPayFragment.orderTotalPriceKey));
        // The page shows the price divided by 100: 2050 becomes 20.5.
        assertEquals("20.5", ((TextView) pay.getView().findViewById(R.id.tv_total_price)).getText().toString());

        // The test passes only if the reply arriving after the page was left does not throw.
        DoctorSteps.tapAndLeave(choose, choose.getView().findViewById(R.id.submit_question_btn)); // asked again, left before the answer
    }

    /** J4: a pull that fails (no network) ends, and the list can be pulled again. */
    @Test
    public void recordPullThatFailsEnds() throws Exception {
        DoctorSteps.signIn();
        Activity home = DoctorSteps.host();
        AppRouter.openRecordChoose(home, new ArrayList<String>(), "脚趾关节红肿疼痛两天了怎么办", null);
        RecordChooseFragment choose = DoctorSteps.open(home, RecordChooseFragment.class);
        // Lets the first load finish, so the pull starts from a settled list.
        TestServer.awaitReplies();
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) choose.getView().findViewById(R.id.swiperefreshlayout);
        DoctorSteps.pullOffline(choose);
        // The refresh indicator must stop and the layout stay enabled, or no further pull could
        // start.
        assertFalse(swipe.isRefreshing());
        assertTrue(swipe.isEnabled());
    }

    /** J5 left while the answer is on its way: the record is saved all the same. */
    @Test
    public void recordSavedAfterThePageWasLeft() throws Exception {
        DoctorSteps.signIn();
        Activity home = DoctorSteps.host();
        Bundle b = new Bundle();
        b.putSerializable("record", new RespHealthRecord());
        AppRouter.openSimpleNoActionBarForResult2(home, com.zennorix.health.model.SimpleBackPage.RECORD_ADD, b, 1110);
        RecordAddFragment add = DoctorSteps.open(home, RecordAddFragment.class);
        // fill taps save without waiting, unlike save, so the page can be left before the reply.
        fill(add, "钱先生", R.id.usersex_male, "1966-06-06");
        DoctorSteps.leave(add);
        // Lets the save reply arrive after the page is gone.
        TestServer.awaitReplies();
        AppRouter.openRecordChoose(home, new ArrayList<String>(), "脚趾关节红肿疼痛两天了怎么办", null);
        final ListView list = (ListView) DoctorSteps.open(home, RecordChooseFragment.class).getView().findViewById(R.id.listview);
        // The newest record is expected just before the footer: with a count of 3, at index 1.
        TestServer.await(() -> list.getAdapter().getCount() > 1
                && "钱先生".equals(((RespHealthRecord) list.getAdapter().getItem(list.getAdapter().getCount() - 2)).getName()));

    }

    /** Fills the record form as the user does and saves; the page closes with RESULT_OK once the server kept it. */
    private static void save(RecordAddFragment add, String name, int sex, String birthday) throws Exception {
        // Unlike fill, this waits until the add page finishes and checks that its result is
        // RESULT_OK.
        fill(add, name, sex, birthday);
        final Activity a = add.getActivity();
        TestServer.await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    /** Fills the record form as the user does and taps save. */
    private static void fill(RecordAddFragment add, String name, int sex, String birthday) {
        ((TextView) add.getView().findViewById(R.id.name)).setText(name);
        ((RadioGroup) add.getView().findViewById(R.id.usersex)).check(sex);
        ((TextView) add.getView().findViewById(R.id.birthday)).setText(birthday);
        // This button submits the form; the page itself checks the name and birthday first.
        add.getView().findViewById(R.id.tv_receiver_save).performClick();
    }
}
