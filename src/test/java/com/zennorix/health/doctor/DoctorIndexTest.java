/*
 * Robolectric tests cover the two doctor home pages. V2 is a RecyclerView whose items carry a view
 * mode. position() finds the first item of a mode, and holder() scrolls to it so that its view
 * exists before it is clicked. Within these tests, mode 6 items open a chat, mode 10 items show a
 * price and open a profile, and the mode 5 item holds the ask entry. V1 is added straight into a
 * frame of the host, with no routing. The last test checks that cached consults stay per user by
 * pointing the API base property at a closed port.
 */
package com.zennorix.health.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.topstcn.core.services.http.HttpClientManager;
import com.zennorix.gout.R;
import com.zennorix.health.TestServer;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.model.doctor.RespInquiryV2;
import com.zennorix.health.model.tools.RespDisIndex;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.doctor.CreateQuestionFragment;
import com.zennorix.health.ui.doctor.DoctorChatFragment;
import com.zennorix.health.ui.doctor.DoctorDetailFragment;
import com.zennorix.health.ui.doctor.DoctorIndexFragment;
import com.zennorix.health.ui.doctor.DoctorIndexV2Fragment;
import com.zennorix.health.ui.doctor.MyServiceFragment;
import com.zennorix.health.ui.login.LoginActivity;

import cz.msebera.android.httpclient.impl.client.BasicCookieStore;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J1 doctor home V2 and J2 doctor home V1. */
@RunWith(RobolectricTestRunner.class)
public class DoctorIndexTest {

    /** J1: signed out the home offers asking (empty row) and sends "my services" to sign-in; signed in a pull lists the consults; rows open chat, profile, ask. */
    @Test
    public void homeV2ListsConsultsAndDoctorsAndOpensThem() throws Exception {
        TestServer.start();
        // HttpClientManager is a shared instance, so a fresh cookie store drops any session that
        // earlier tests left behind, and the page loads signed out.
        HttpClientManager.getInstance().setCookieStore(new BasicCookieStore()); // a fresh start: no session yet
        Activity home = DoctorSteps.host();
        AppRouter.openGuideTypeLink(home, "问医生", "inquiry", "inquiry");
        DoctorIndexV2Fragment page = DoctorSteps.open(home, DoctorIndexV2Fragment.class);
        // When opened from a guide link, the page shows its back button.
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.tit_back).getVisibility());
        final RecyclerView list = loaded(page);
        // Signed out, the list has a mode 8 item and no mode 6 consult.
        assertTrue(position(list, 8) > 0);
        assertEquals(-1, position(list, 6));
        // Signed out, tv_task sends the user to LoginActivity.
        DoctorSteps.click(page.getView().findViewById(R.id.tv_task));
        // getNextStartedActivity consumes the intent, so later open() calls see only activities
        // started after this one.
        assertEquals(LoginActivity.class.getName(), shadowOf(page.getActivity()).getNextStartedActivity().getComponent().getClassName());

        DoctorSteps.signIn();
        // A null doctor list and a price of 0 make a free question, whose reply carries problemId.
        String id = DoctorSteps.consult(null, 0).get("problemId");
        page.onRefresh(); // pulled down: the first page comes again, now with the user's consults
        // The refresh answers asynchronously, so the test waits until a consult item appears.
        TestServer.await(() -> position(list, 6) > 0);
        Activity host = page.getActivity();
        holder(list, position(list, 6)).itemView.performClick(); // newest consult first
        DoctorChatFragment chat = DoctorSteps.open(host, DoctorChatFragment.class);
        assertEquals(Long.parseLong(id), chat.getArguments().getLong(DoctorChatFragment.questionIdKey));
        // A new consult reaches the chat with status "n".
        assertEquals("n", chat.getArguments().getString(DoctorChatFragment.questionStatusKey));

        holder(list, position(list, 10)).itemView.performClick();
        // Doctor prices are in cents: 1500 is shown as "15元/次" and 2050 as "20.5元/次" in the next
        // row.
        assertEquals("15元/次", ((TextView) holder(list, position(list, 10)).itemView.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("20.5元/次", ((TextView) holder(list, position(list, 10) + 1).itemView.findViewById(R.id.tv_price)).getText().toString());
        DoctorDetailFragment detail = DoctorSteps.open(host, DoctorDetailFragment.class);
        assertEquals("2001", detail.getArguments().getString(DoctorDetailFragment.doctorIdKey));
        // The "index" source is what makes the profile offer the ask button.
        assertEquals("index", detail.getArguments().getString(DoctorDetailFragment.sourceKey));

        View entry = holder(list, position(list, 5)).itemView;
        assertEquals("三甲医院医生在线解答", ((TextView) entry.findViewById(R.id.doctor_desc)).getText().toString());
        entry.findViewById(R.id.ll_doctor_ask).performClick();
        // The entry's tip text reaches CreateQuestionFragment under the argument inquiryAskTip.
        assertEquals("描述症状、持续时间和用药情况", DoctorSteps.open(host, CreateQuestionFragment.class).getArguments().getString("inquiryAskTip"));
        DoctorSteps.click(page.getView().findViewById(R.id.tv_task));
        // Once signed in, the same tv_task tap opens MyServiceFragment instead of sign-in.
        DoctorSteps.open(host, MyServiceFragment.class);
    }

    /** J2: guides are grouped by category into the two grids; tiles open their link or tell "coming soon"; the new-task broadcast shows the badge. */
    @Test
    public void homeV1FillsGridsByCategoryAndOpensTiles() throws Exception {
        TestServer.start();
        FragmentActivity host = DoctorSteps.host();
        FrameLayout frame = new FrameLayout(host);
        frame.setId(View.generateViewId());
        host.setContentView(frame);
        DoctorIndexFragment page = new DoctorIndexFragment();
        // commitNow runs the transaction at once, so page.getView() is available on the next line.
        host.getSupportFragmentManager().beginTransaction().add(frame.getId(), page).commitNow();
        final View root = page.getView();
        final TextView desc = (TextView) root.findViewById(R.id.doctor_desc);
        // The description is filled from the server reply, so its text is the sign that loading
        // finished.
        TestServer.await(() -> "三甲医院医生在线解答".equals(desc.getText().toString()));
        GridView top = (GridView) root.findViewById(R.id.top_grid), bottom = (GridView) root.findViewById(R.id.bottom_grid);
        // Guides are split by category: the first top tile and the first bottom tile come from
        // different groups.
        assertEquals("问医生", ((RespDisIndex.Guide) top.getAdapter().getItem(0)).getTitle());
        assertEquals("用药提醒", ((RespDisIndex.Guide) bottom.getAdapter().getItem(0)).getTitle());

        bottom.performItemClick(bottom.getAdapter().getView(0, null, bottom), 0, 0);
        // The first bottom tile has no link, so it only shows this toast.
        assertEquals("亲! 精彩内容,马上到来...", ShadowToast.getTextOfLatestToast());
        bottom.performItemClick(bottom.getAdapter().getView(1, null, bottom), 1, 0); // a blank cell of the row: nothing happens
        View blank = top.getAdapter().getView(1, null, top); // a blank cell's view, used again for a guide
        // A blank cell hides its content, so reusing its view for a guide must set the container
        // back to visible; otherwise the guide would stay hidden.
        assertEquals(View.VISIBLE, top.getAdapter().getView(0, blank, top).findViewById(R.id.ll_item).getVisibility());
        blank = bottom.getAdapter().getView(1, null, bottom);
        assertEquals(View.VISIBLE, bottom.getAdapter().getView(0, blank, bottom).findViewById(R.id.ll_guide).getVisibility());
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) root.findViewById(R.id.swiperefreshlayout);
        DoctorSteps.pullOffline(page);
        // A failed refresh must still stop the spinner and leave pulling enabled.
        assertFalse(swipe.isRefreshing());
        assertTrue(swipe.isEnabled());
        // The first top tile opens the V2 home.
        top.performItemClick(top.getAdapter().getView(0, null, top), 0, 0);
        DoctorSteps.open(host, DoctorIndexV2Fragment.class);
        DoctorSteps.click(root.findViewById(R.id.ll_doctor_ask));
        assertEquals("描述症状、持续时间和用药情况", DoctorSteps.open(host, CreateQuestionFragment.class).getArguments().getString("inquiryAskTip"));

        host.sendBroadcast(new Intent("com.zennorix.health.action.DOCTOR_NEW_TASK"));
        // The broadcast is delivered through the main looper, so it must run before the badge is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, root.findViewById(R.id.task_new_icon).getVisibility());
    }

    /** The home is kept per user and asked again on each opening: 小赵 never sees 老王's consult, and sees his own at once. */
    @Test
    public void homeV2ShowsOnlyTheSignedInUsersConsultsNewestIncluded() throws Exception {
        DoctorSteps.signIn();
        DoctorSteps.consult(null, 0);
        // The first user sees his own consult.
        assertTrue(position(openHome(), 6) > 0);

        DoctorSteps.signIn("13800000003", "123456");
        String base = System.getProperty("health.api.base");
        int closed;
        // Port 0 binds a free port, which is released when the try block ends, so nothing listens
        // on it afterwards.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("health.api.base", base.replaceFirst(":\\d+/", ":" + closed + "/")); // offline: only the cache shows
        try {
            // Offline, the second user sees only his cached home, and it must not hold the first
            // user's consult.
            assertEquals(-1, position(openHome(), 6));
        } finally {
            System.setProperty("health.api.base", base);
        }
        // Back online, the server's page for this user still has no consult.
        assertEquals(-1, position(openHome(), 6));
        DoctorSteps.consult(null, 0);
        // Each opening asks the server again, so the new consult shows at once.
        assertTrue(position(openHome(), 6) > 0);
    }

    /** Opens the home as the app's links do. */
    private static RecyclerView openHome() throws Exception {
        // Each call builds a new host, so every opening is a fresh page.
        Activity home = DoctorSteps.host();
        AppRouter.openGuideTypeLink(home, "问医生", "inquiry", "inquiry");
        return loaded(DoctorSteps.open(home, DoctorIndexV2Fragment.class));
    }

    /** The page's list once the server answered (after any cached first page). */
    private static RecyclerView loaded(DoctorIndexV2Fragment page) throws Exception {
        // awaitReplies lets the server's first page replace any cached one before the list is
        // read.
        TestServer.awaitReplies();
        return (RecyclerView) page.getView().findViewById(R.id.recyclerView);
    }

    /** The first row of the given view mode, or -1. */
    @SuppressWarnings("unchecked")
    private static int position(RecyclerView list, int mode) {
        BaseRecyclerAdapter<RespInquiryV2.InnerBean> a = (BaseRecyclerAdapter<RespInquiryV2.InnerBean>) list.getAdapter();
        // A list with no adapter yet gives -1.
        for (int i = 0; a != null && i < a.getItemCount(); i++) {
            // Null items are skipped.
            if (a.getItem(i) != null && a.getItem(i).getViewMode() == mode) {
                return i;
            }
        }
        return -1;
    }

    /** The row at the position, scrolled into view and laid out. */
    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // scrollToPosition only requests a scroll. Running the looper performs the layout, so the
        // holder lookup below finds a bound view and not null.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position);
    }
}
