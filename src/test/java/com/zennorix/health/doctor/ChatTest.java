/*
 * Robolectric tests of the doctor consult screens, labelled J9 to J12: DoctorChatFragment's
 * history, sending, pictures, feedback chat and entry by action, voice playback,
 * DoctorEvaluateFragment and MyServiceFragment. Each test signs in and makes a new consult through
 * DoctorSteps, gets a host Activity, routes through AppRouter and takes the opened fragment with
 * DoctorSteps.open. The server keeps what is sent, so most checks reopen a chat or list and count
 * its rows instead of trusting the screen alone. Replies arrive off the main thread, so every
 * check after a request waits through TestServer.
 */
package com.zennorix.health.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zennorix.gout.R;
import com.zennorix.health.AppContext;
import com.zennorix.health.TestServer;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.model.doctor.Content;
import com.zennorix.health.service.mipush.MessageReceiver;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.doctor.DoctorChatFragment;
import com.zennorix.health.ui.doctor.DoctorEvaluateFragment;
import com.zennorix.health.ui.doctor.MyServiceFragment;
import com.zennorix.health.widget.EmptyLayout;
import com.zennorix.health.widget.previewImages.ImagePagerActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** J9 consult chat, J10 voice playback, J11 evaluate the doctor, J12 my services. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /** J9: the history loads; a typed message shows at once and the server keeps it (it is there on reopening). */
    @Test
    public void chatLoadsHistoryAndSendsMessage() throws Exception {
        // consult(null, 0) makes a free consult, the kind J12 lists as free; the map it returns
        // carries the new problemId as a string.
        DoctorSteps.signIn();
        Long id = Long.valueOf(DoctorSteps.consult(null, 0).get("problemId"));
        Activity home = DoctorSteps.host();
        // Opened from the list with status i; the fragment loads the history for this id.
        AppRouter.openQuestionChat(home, id, "list", "i");
        DoctorChatFragment chat = DoctorSteps.open(home, DoctorChatFragment.class);
        final ListView list = (ListView) chat.getView().findViewById(R.id.listview);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2); // tip + the question
        EditText input = (EditText) chat.getView().findViewById(R.id.input_sms);
        View send = chat.getView().findViewById(R.id.send_sms);
        input.setText("今天好一些了");
        // The send button appears only once the input holds text.
        assertEquals(View.VISIBLE, send.getVisibility());
        DoctorSteps.click(send);
        // The typed message is added to the list before the server answers, so the count is
        // already 3, the input is cleared and the button hides again.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("", input.getText().toString());
        assertEquals(View.GONE, send.getVisibility());

        // Polls by reopening the chat from the service list: the inner wait lets the reload show
        // at least the first two rows, and the outer wait ends when the server's history holds the
        // sent message as the third row.
        TestServer.await(() -> {
            AppRouter.openQuestionChat(home, id, "service", "n");
            final ListView again = (ListView) DoctorSteps.open(home, DoctorChatFragment.class).getView().findViewById(R.id.listview);
            TestServer.await(() -> again.getAdapter().getCount() >= 2);
            return again.getAdapter().getCount() == 3;
        });
    }

    /** J9 without network: the history fails, a message typed meanwhile shows and is kept once sent; a failed pull ends. */
    @Test
    public void chatWithoutHistorySendsAndEndsItsPull() throws Exception {
        DoctorSteps.signIn();
        Long id = Long.valueOf(DoctorSteps.consult(null, 0).get("problemId"));
        Activity home = DoctorSteps.host();
        // offline() returns the current base so that online() can put it back; meanwhile the
        // history request fails.
        String base = DoctorSteps.offline();
        AppRouter.openQuestionChat(home, id, "list", "i");
        DoctorChatFragment chat = DoctorSteps.open(home, DoctorChatFragment.class);
        // The failed history request must finish before going back online, so the chat holds no
        // history when the message is typed.
        TestServer.awaitReplies();
        DoctorSteps.online(base);
        ((EditText) chat.getView().findViewById(R.id.input_sms)).setText("忘了说，昨晚喝了啤酒");
        DoctorSteps.click(chat.getView().findViewById(R.id.send_sms));
        // With no history loaded, only the tip and the new message are shown, and the send now
        // reaches the server.
        assertEquals(2, ((ListView) chat.getView().findViewById(R.id.listview)).getAdapter().getCount()); // tip + the message
        TestServer.awaitReplies();

        // A failed pull to refresh must still end the refreshing spinner.
        DoctorSteps.pullOffline(chat);
        assertFalse(((SwipeRefreshLayout) chat.getView().findViewById(R.id.swiperefreshlayout)).isRefreshing());
        AppRouter.openQuestionChat(home, id, "service", "n");
        final ListView again = (ListView) DoctorSteps.open(home, DoctorChatFragment.class).getView().findViewById(R.id.listview);
        // Reopened online, the chat shows the tip, the question and the message sent earlier, so
        // the send was kept.
        TestServer.await(() -> again.getAdapter().getCount() == 3);
    }

    /**
     * J9 pictures: a picked picture is sent and kept; in the preview the chat's pictures are listed without its voice
     * clips; a picked file that is no picture is told and marked as not sent.
     */
    @Test
    public void pickedPictureIsSentAndPreviewedWithoutVoiceClips() throws Exception {
        DoctorSteps.signIn();
        String id = DoctorSteps.consult(null, 0).get("problemId");
        // The doctor's reply has a text and a voice clip, which add two rows after the tip and the
        // question.
        DoctorSteps.reply(id, "请拍张照片", System.getProperty("health.api.base") + "files/ask.amr");
        Activity home = DoctorSteps.host();
        AppRouter.openQuestionChat(home, Long.valueOf(id), "service", "s");
        final DoctorChatFragment chat = DoctorSteps.open(home, DoctorChatFragment.class);
        final ListView list = (ListView) chat.getView().findViewById(R.id.listview);
        TestServer.await(() -> list.getAdapter().getCount() == 4); // tip, question, the doctor's text and voice
        // The picked picture is sent in the background; the outer wait reloads the history until
        // the server holds it as the fifth row.
        pick(chat, DoctorSteps.picture("swollen.png"));
        TestServer.await(() -> {
            TestServer.awaitReplies();
            chat.onRefresh();
            TestServer.awaitReplies();
            return list.getAdapter().getCount() == 5; // the server's history holds the picture
        });
        // Tapping the picture in row 4 opens the preview with one URL at index 0, so the voice
        // clip in row 3 is not among the pictures.
        list.getAdapter().getView(4, null, list).findViewById(R.id.iv_image).performClick();
        Intent preview = shadowOf(chat.getActivity()).getNextStartedActivity();
        assertEquals(1, preview.getStringArrayListExtra(ImagePagerActivity.EXTRA_IMAGE_URLS).size());
        assertEquals(0, preview.getIntExtra(ImagePagerActivity.EXTRA_IMAGE_INDEX, -1));

        // A file named .png whose bytes are plain text, written to the app's cache dir.
        File notPicture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.png");
        Files.write(notPicture.toPath(), "不是图片".getBytes("UTF-8"));
        ShadowBitmapFactory.setAllowInvalidImageData(false); // read as a device reads it: no picture
        final List<Thread> told = new CopyOnWriteArrayList<Thread>(); // the list is told of changes on the main thread only
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                told.add(Thread.currentThread());
            }
        });
        // The picked file is shown first; decoding then fails, a toast tells the user and the row
        // is marked as not sent, and both list changes must be told on the main thread.
        pick(chat, notPicture);
        TestServer.await(() -> "图片不存在，上传失败".equals(ShadowToast.getTextOfLatestToast()));
        TestServer.await(() -> told.size() >= 2); // the picture shown, then marked
        for (Thread t : told) {
            assertEquals(Looper.getMainLooper().getThread(), t);
        }
        // Row 5 is the failed picture after rows 0 to 4, and its send-state icon is shown.
        assertEquals(View.VISIBLE, list.getAdapter().getView(5, null, list).findViewById(R.id.iv_send_state).getVisibility());
    }

    /** Picks the file in the chat's picker, as the user does. */
    private static void pick(DoctorChatFragment chat, File file) {
        // Tapping image_add starts the picker; its result is fed back to the host activity with
        // the one path in the select_result list.
        DoctorSteps.click(chat.getView().findViewById(R.id.image_add));
        ArrayList<String> picked = new ArrayList<String>();
        picked.add(file.getPath());
        Activity host = chat.getActivity();
        shadowOf(host).receiveResult(shadowOf(host).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", picked));
    }

    /** J9 feedback (意见反馈, chat code "pm"): the user's conversation is made on first use and keeps what is sent. */
    @Test
    public void feedbackChatKeepsTheUsersConversation() throws Exception {
        DoctorSteps.signIn();
        Activity home = DoctorSteps.host();
        View chat = openFeedback(home);
        // Counted after the first load, which can be empty when the user's conversation does not
        // exist yet.
        final int before = ((ListView) chat.findViewById(R.id.listview)).getAdapter().getCount();
        ((EditText) chat.findViewById(R.id.input_sms)).setText("希望能加上用药提醒");
        DoctorSteps.click(chat.findViewById(R.id.send_sms));
        // Each poll reopens the feedback chat until the server's history shows one row more than
        // before.
        TestServer.await(() -> ((ListView) openFeedback(home).findViewById(R.id.listview)).getAdapter().getCount() == before + 1);
    }

    /** Opens the feedback chat as the Me page does; returns its page once the history (maybe none) is shown. */
    private static View openFeedback(Activity home) throws Exception {
        AppRouter.openPushQuestionChat(home, "pm");
        View chat = DoctorSteps.open(home, DoctorChatFragment.class).getView();
        final ListView list = (ListView) chat.findViewById(R.id.listview);
        final EmptyLayout state = (EmptyLayout) chat.findViewById(R.id.error_layout);
        // NODATA is the state of a first use with no history; otherwise any row means the history
        // is shown.
        TestServer.await(() -> state.getErrorState() == EmptyLayout.NODATA || list.getAdapter().getCount() > 0);
        return chat;
    }

    /** J9 entry by action 9 (a banner or message link): no status comes with it, the chat still opens and loads. */
    @Test
    public void chatOpenedByActionWithoutStatusLoads() throws Exception {
        DoctorSteps.signIn();
        Long id = Long.valueOf(DoctorSteps.consult(null, 0).get("problemId"));
        Activity home = DoctorSteps.host();
        // Action 9 is routed with the consult id only; the chat must still show its input area and
        // load the first two rows.
        AppRouter.openByAction(home, 9, id, null);
        DoctorChatFragment chat = DoctorSteps.open(home, DoctorChatFragment.class);
        final ListView list = (ListView) chat.getView().findViewById(R.id.listview);
        TestServer.await(() -> list.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, chat.getView().findViewById(R.id.rl_chat_view).getVisibility());
    }

    /** J11 (from the chat): an unrated evaluation is refused and the page stays; a rated evaluation closes the page, and the chat then shows as closed. */
    @Test
    public void evaluationNeedsRatingAndClosesTheConsult() throws Exception {
        DoctorSteps.signIn();
        Long id = Long.valueOf(DoctorSteps.consult(null, 0).get("problemId"));
        Activity home = DoctorSteps.host();
        AppRouter.openQuestionChat(home, id, "service", "n");
        DoctorChatFragment opened = DoctorSteps.open(home, DoctorChatFragment.class);
        final ListView history = (ListView) opened.getView().findViewById(R.id.listview);
        TestServer.await(() -> history.getAdapter().getCount() == 2);
        DoctorSteps.click(opened.getView().findViewById(R.id.tv_right_btn)); // the chat's evaluate button
        DoctorEvaluateFragment page = DoctorSteps.open(opened.getActivity(), DoctorEvaluateFragment.class);
        // The evaluate page gets the same problemId in its arguments.
        assertEquals((long) id, page.getArguments().getLong("problemId"));
        final Activity host = page.getActivity();
        ((EditText) page.getView().findViewById(R.id.comment_content)).setText("回复很及时");
        // Submitted with a comment but no rating: a dialog shows while the request runs and closes
        // when the refusal returns, and the page stays open.
        page.getView().findViewById(R.id.btn_submit_evaluate).performClick();
        TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing()); // the refusal came back
        assertFalse(host.isFinishing());

        ((RatingBar) page.getView().findViewById(R.id.raingbar)).setRating(4.5f);
        // With a rating of 4.5 the submit succeeds, a toast confirms it and the host activity
        // finishes.
        page.getView().findViewById(R.id.btn_submit_evaluate).performClick();
        TestServer.await(host::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

        // Reopened with status c, the chat shows the closed view and hides the input area.
        AppRouter.openQuestionChat(home, id, "service", "c");
        final View chat = DoctorSteps.open(home, DoctorChatFragment.class).getView();
        TestServer.await(() -> chat.findViewById(R.id.ll_closed_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, chat.findViewById(R.id.rl_chat_view).getVisibility());
    }

    /** J11 left before the answer: the rating is kept all the same, and the chat shows as closed. */
    @Test
    public void evaluationAnsweredAfterThePageWasLeft() throws Exception {
        DoctorSteps.signIn();
        Long id = Long.valueOf(DoctorSteps.consult(null, 0).get("problemId"));
        Activity home = DoctorSteps.host();
        AppRouter.openDoctorEvaluate(home, id);
        DoctorEvaluateFragment page = DoctorSteps.open(home, DoctorEvaluateFragment.class);
        ((RatingBar) page.getView().findViewById(R.id.raingbar)).setRating(5f);
        page.getView().findViewById(R.id.btn_submit_evaluate).performClick();
        // Left right after submitting, before any reply has arrived.
        DoctorSteps.leave(page);
        // ratingBar is private, so reflection is used to check that leaving the page cleared the
        // field.
        java.lang.reflect.Field bar = DoctorEvaluateFragment.class.getDeclaredField("ratingBar");
        bar.setAccessible(true);
        assertNull(bar.get(page)); // the left page lets its views go
        // The evaluate request still completes, and its reply reaches a page without views.
        TestServer.awaitReplies();
        AppRouter.openQuestionChat(home, id, "service", "c");
        final View chat = DoctorSteps.open(home, DoctorChatFragment.class).getView();
        TestServer.await(() -> chat.findViewById(R.id.ll_closed_view).getVisibility() == View.VISIBLE);
    }

    /** J12 new-reply mark: the pref is a comma list of unread consults; every listed row is marked, and opening one drops just its id. */
    @Test
    public void newReplyMarksFollowTheUnreadList() throws Exception {
        DoctorSteps.signIn();
        // Two consults, a then b; b is newer, so the list shows it first.
        String a = DoctorSteps.consult(null, 0).get("problemId"), b = DoctorSteps.consult(null, 0).get("problemId");
        AppContext.setStringPref("doctor_msg_new_pid", "1" + b + "," + a + "," + b); // "1"+b: another consult's id
        Activity home = DoctorSteps.host();
        AppRouter.openSimpleBackPage(home, SimpleBackPage.MY_SERVICE);
        final ListView list = (ListView) DoctorSteps.open(home, MyServiceFragment.class).getView().findViewById(R.id.listview);
        TestServer.awaitReplies(); // the list from the server, not the cached one
        // Row 0 is b and row 1 is a; both ids are in the pref, so both rows show the mark.
        View rowB = list.getAdapter().getView(0, null, list), rowA = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, rowB.findViewById(R.id.service_new_icon).getVisibility());
        assertEquals(View.VISIBLE, rowA.findViewById(R.id.service_new_icon).getVisibility());
        list.performItemClick(rowB, 0, 0);
        // Opening b drops only the entries equal to b, keeping 1b, which merely ends with b's
        // digits: from 1b,a,b the pref becomes 1b,a.
        assertEquals("1" + b + "," + a, AppContext.getStringPref("doctor_msg_new_pid", ""));
    }

    /**
     * J9 + J10 with the doctor's side: his reply's push reaches the open chat; reloaded, the chat shows his text and
     * voice; tapping the voice marks it read, animates while the clip plays and stops at its end.
     */
    @Test
    public void doctorReplyReachesTheChatAndItsVoicePlays() throws Exception {
        DoctorSteps.signIn();
        String id = DoctorSteps.consult(null, 0).get("problemId");
        Activity home = DoctorSteps.host();
        AppRouter.openQuestionChat(home, Long.valueOf(id), "service", "n");
        DoctorChatFragment chat = DoctorSteps.open(home, DoctorChatFragment.class);
        final ListView list = (ListView) chat.getView().findViewById(R.id.listview);
        TestServer.await(() -> list.getAdapter().getCount() == 2);

        // The clip is registered with ShadowMediaPlayer as 1000 ms long, so playback ends one
        // second after it starts.
        String clip = System.getProperty("health.api.base") + "files/reply.amr";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The push for the doctor's reply goes straight to MessageReceiver, which adds one row to
        // the open chat; only the reload below brings the voice row.
        new MessageReceiver().onReceivePassThroughMessage(home, DoctorSteps.reply(id, "多喝水，少吃海鲜", clip));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, list.getAdapter().getCount());
        chat.onRefresh();
        TestServer.await(() -> list.getAdapter().getCount() == 4);
        // After the reload, item 3 is the voice and item 0 is the responsibility tip row.
        Content voice = (Content) list.getAdapter().getItem(3);
        assertEquals("responsibility_tip", ((Content) list.getAdapter().getItem(0)).getType());
        assertEquals(0, voice.getIsComing());
        View row = list.getAdapter().getView(3, null, list);
        View anim = row.findViewById(R.id.id_receiver_recorder_anim);

        // Tapping the voice clears its unread mark at once and runs the receiver animation while
        // the clip plays.
        row.findViewById(R.id.voice_group).performClick();
        assertEquals(0, voice.getUnread());
        assertEquals(View.GONE, row.findViewById(R.id.receiver_voice_unread).getVisibility());
        assertTrue(((AnimationDrawable) anim.getBackground()).isRunning());
        // Two seconds of looper time pass the clip's 1000 ms end, after which the animation
        // background has been replaced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(anim.getBackground() instanceof AnimationDrawable);
    }

    /** J12: the consult is listed (free, its new-reply mark from the pref); a tap opens its chat, a long press deletes it. */
    @Test
    public void myServicesListsOpensAndDeletesConsults() throws Exception {
        DoctorSteps.signIn();
        // First a paid consult with doctor 2001 and price 1500, which the list shows as 15; then a
        // free one, made last and so listed first.
        DoctorSteps.consult("2001", 1500);
        final String id = DoctorSteps.consult(null, 0).get("problemId");
        // The pref names only the free consult, so only its row can show the new-reply mark.
        AppContext.setStringPref("doctor_msg_new_pid", id);
        Activity home = DoctorSteps.host();
        AppRouter.openSimpleBackPage(home, SimpleBackPage.MY_SERVICE);
        MyServiceFragment page = DoctorSteps.open(home, MyServiceFragment.class);
        final ListView list = (ListView) page.getView().findViewById(R.id.listview);
        TestServer.awaitReplies(); // the list from the server, not the cached one
        View row = list.getAdapter().getView(0, null, list); // newest first
        assertEquals("免费", ((TextView) row.findViewById(R.id.tv_category)).getText().toString());
        assertEquals("待回复", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.service_new_icon).getVisibility());
        assertEquals("15元", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_category)).getText().toString());

        // Opening the row drops its id, which leaves the pref empty, and opens its chat as coming
        // from the service list.
        list.performItemClick(row, 0, 0);
        assertEquals("", AppContext.getStringPref("doctor_msg_new_pid", ""));
        DoctorChatFragment chat = DoctorSteps.open(page.getActivity(), DoctorChatFragment.class);
        assertEquals(Long.parseLong(id), chat.getArguments().getLong(DoctorChatFragment.questionIdKey));
        assertEquals("service", chat.getArguments().getString(DoctorChatFragment.questionFromKey));

        final int before = list.getAdapter().getCount();
        // The long press asks for a deletion, DoctorSteps.confirm accepts it, and the server's
        // reply removes one row from the list.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        DoctorSteps.confirm();
        TestServer.await(() -> list.getAdapter().getCount() == before - 1);
    }
}
