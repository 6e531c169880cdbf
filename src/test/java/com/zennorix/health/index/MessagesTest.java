/*
 * Tests the message flow end to end for one signed-in user. A consult is created through HealthApi
 * and answered through TestServer, then the home badge, the message index and a group's list are
 * checked against that reply. replyToNewConsult sets up the data, refresh reloads the home page,
 * and open, list and row turn the next started intent into a built page and its laid-out rows.
 * next reads started intents from the application's shadow, so intents from any activity or
 * fragment come out in the order they were started.
 */
package com.zennorix.health.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zennorix.gout.R;
import com.zennorix.health.TestServer;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.model.message.Message;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.MainActivity;
import com.zennorix.health.ui.MainTab;
import com.zennorix.health.ui.SimpleBackActivity;
import com.zennorix.health.ui.doctor.DoctorChatFragment;
import com.zennorix.health.ui.index.IndexFragment;
import com.zennorix.health.ui.message.adapter.MessageAdapter;
import com.zennorix.health.ui.message.fragment.MessageIndexFragment;
import com.zennorix.health.ui.message.fragment.MessageListFragment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** 我的消息: the home badge, the message index and a group's messages, made by a doctor's reply to the user's consult. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * Both tests sign in as this one account, and each creates its own consult for it.
     */
    private static final String USER = "13800000006";

    @Test
    public void doctorsReplyLightsTheHomeBadgeAndTheIndexShowsItsGroupThenClearsIt() throws Exception {
        Session.signIn(USER);
        MainActivity main = TestServer.startApp();
        IndexFragment home = (IndexFragment) main.getCurrentFragment();
        TextView badge = (TextView) main.findViewById(R.id.msg_num);
        // The badge is read once before any reply, so its later VISIBLE state is caused by the
        // reply made below.
        refresh(home);
        assertEquals(View.GONE, badge.getVisibility());

        replyToNewConsult("多喝水，少吃海鲜");
        refresh(home);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // One reply gives a count of 1.
        assertEquals("1", badge.getText().toString());

        main.findViewById(R.id.msg_icon).performClick();
        RecyclerView groups = list(open(MessageIndexFragment.class));
        View group = row(groups, 0);
        assertEquals("问诊消息", text(group, R.id.tv_comment_author));
        assertEquals("医生回复：多喝水，少吃海鲜", text(group, R.id.tv_comment_content));
        // Opening the message index marks the group read, so the next home refresh hides the badge
        // again.
        refresh(home);
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    public void aGroupListsItsMessagesWhichOpenTheirChatAndALongPressDeletesOne() throws Exception {
        Session.signIn(USER);
        String problemId = replyToNewConsult("记得按时吃药");
        MainActivity main = TestServer.startApp();
        // The Me tab is opened by clicking its tab view, as a user would, before its message entry
        // is tapped.
        main.mTabHost.getTabWidget().getChildTabViewAt(MainTab.ME.ordinal()).performClick();
        TestServer.awaitReplies();
        main.findViewById(R.id.ll_message).performClick();
        // The first group is opened; open checks that the started page hosts MessageListFragment.
        row(list(open(MessageIndexFragment.class)), 0).performClick();
        MessageListFragment page = open(MessageListFragment.class);
        RecyclerView messages = list(page);
        View first = row(messages, 0);
        assertEquals("医生回复", text(first, R.id.tv_comment_author));
        assertEquals("记得按时吃药", text(first, R.id.tv_comment_content));

        first.performClick();
        Intent chat = next();
        assertEquals(SimpleBackPage.QUESTION_CHAT.getValue(), chat.getIntExtra("BUNDLE_KEY_PAGE", 0));
        // The chat opened from a message carries the consult's problem id, parsed back to a long,
        // under DoctorChatFragment.questionIdKey.
        assertEquals(Long.parseLong(problemId), chat.getBundleExtra("BUNDLE_KEY_ARGS").getLong(DoctorChatFragment.questionIdKey));

        // The id is taken before the delete, because afterwards the first row may hold another
        // message.
        Long id = ids(messages).get(0);
        first.performLongClick();
        // The delete happens only once the dialog's positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.awaitReplies();
        assertFalse(ids(messages).contains(id));
        page.onRefresh(); // the server no longer has it
        TestServer.awaitReplies();
        assertFalse(ids(messages).contains(id));
    }

    /** The user's free consult, which the doctor answers with text through the stand-in's doctor's side; returns its id. */
    private static String replyToNewConsult(String text) throws Exception {
        // The record's id is read from the result's attrs and, as a Long, ties the consult to that
        // record; the consult's problemId comes back the same way.
        String record = TestServer.call(cb -> HealthApi.editRecords(null, "孙先生", "男", "1975-03-04", cb)).getAttrs().get("id");
        String id = TestServer.call(cb -> HealthApi.createConsult("脚趾关节红肿疼痛两天了怎么办", "", null, Long.valueOf(record), 0, false, cb))
                .getAttrs().get("problemId");
        // The reply text is URL-encoded as UTF-8 so that Chinese characters and punctuation
        // survive in the query string.
        TestServer.standIn("standin/reply?problemId=" + id + "&text=" + URLEncoder.encode(text, "UTF-8"));
        return id;
    }

    /** The home page pulled to refresh, with the server's answer shown. */
    private static void refresh(IndexFragment home) throws Exception {
        home.onRefresh();
        TestServer.awaitReplies();
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Builds the page that was started last; the server's answer is shown. */
    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F open(Class<F> page) throws Exception {
        Intent intent = next();
        // The activity class is loaded from the intent's component name, so the page is built as
        // whatever activity was started; the cast to SimpleBackActivity and the fragment class
        // check fail the test if another page opened.
        Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        SimpleBackActivity a = (SimpleBackActivity) Robolectric.buildActivity(c, intent).setup().visible().get();
        assertEquals(page, a.getFragment().getClass());
        TestServer.awaitReplies();
        return (F) a.getFragment();
    }

    private static RecyclerView list(Fragment page) {
        return (RecyclerView) page.getView().findViewById(R.id.recyclerView);
    }

    /** The row at an adapter position, laid out. */
    private static View row(RecyclerView list, int position) {
        // A RecyclerView creates no row views until it is measured and laid out; 480 by 800 gives
        // it room, and idling the looper lets pending adapter updates bind before the holder is
        // looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The ids of the messages a list shows, in order. */
    private static List<Long> ids(RecyclerView list) {
        List<Long> ids = new ArrayList<>();
        // Ids come from the adapter's items, not from views, so rows off screen are counted too.
        for (Message m : ((MessageAdapter) list.getAdapter()).getItems()) ids.add(m.getId());
        return ids;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
