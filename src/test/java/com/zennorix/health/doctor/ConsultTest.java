/*
 * Robolectric tests drive the consult journey through the real pages: choosing doctors from the
 * list, opening a doctor profile, and paying an order. Each test routes with AppRouter from a bare
 * host activity, then DoctorSteps.open builds whichever activity that call started and hands back
 * the page inside it. TestServer waits let server replies land before anything is asserted. Inside
 * each test the order is fixed: sign in, save a record, then route, because records and orders
 * belong to the session that signIn leaves on the test server.
 */
package com.zennorix.health.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zennorix.gout.R;
import com.zennorix.health.TestServer;
import com.zennorix.health.model.doctor.RespDoctor;
import com.zennorix.health.service.pay.alipay.AlipayHelper;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.doctor.DoctorChatFragment;
import com.zennorix.health.ui.doctor.DoctorChooseFragment;
import com.zennorix.health.ui.doctor.DoctorDetailFragment;
import com.zennorix.health.ui.doctor.DoctorOrderPayFragment;
import com.zennorix.health.ui.doctor.RecordChooseFragment;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J6 choose doctors and submit, J7 doctor profile, J8 pay for the consult. */
@RunWith(RobolectricTestRunner.class)
public class ConsultTest {

    /** J6: the doctor without an id (free) comes checked; checked prices add up on the button; paid -> pay page, free -> chat. */
    @Test
    public void chosenDoctorsDecideBetweenPaidOrderAndFreeChat() throws Exception {
        // The record saved on the next line belongs to the signed-in user, so signing in must come
        // first.
        DoctorSteps.signIn();
        Long record = DoctorSteps.record();
        Activity home = DoctorSteps.host();
        AppRouter.openDoctors(home, "痛风发作", new ArrayList<String>(), record);
        DoctorChooseFragment page = DoctorSteps.open(home, DoctorChooseFragment.class);
        final ListView list = (ListView) page.getView().findViewById(R.id.listview);
        // row() reads the adapter's items, so the doctors must have arrived before the lookups
        // below; otherwise row() throws an AssertionError naming the doctor.
        TestServer.awaitReplies(); // the doctors from the server, before any is checked
        TextView submit = (TextView) page.getView().findViewById(R.id.submit_question_btn);
        // These row views are kept and clicked again further down, so each later click toggles the
        // same doctor that the row was bound to.
        View free = row(list, "在线医生"), zhang = row(list, "张医生"), liu = row(list, "刘医生");
        // The checked free doctor has no price, so the sum starts at zero.
        assertEquals("提问(0元)", submit.getText().toString());
        assertEquals("20.5元/次", ((TextView) liu.findViewById(R.id.tv_price)).getText().toString());

        free.performClick(); // unchecked: nothing to send
        DoctorSteps.click(submit);
        assertEquals("请选择医生", ShadowToast.getTextOfLatestToast());
        zhang.performClick();
        liu.performClick();
        assertEquals("提问(35.5元)", submit.getText().toString()); // 1500 + 2050 cents
        // Unchecking this doctor leaves only the 1500 cents, which the pay page then receives as
        // its total.
        liu.performClick();
        DoctorSteps.click(submit);
        final Activity chooser = page.getActivity();
        // The next activity is started only after the order reply returns, so the wait polls for a
        // started intent rather than for the reply.
        TestServer.await(() -> shadowOf(chooser).peekNextStartedActivity() != null);
        DoctorOrderPayFragment pay = DoctorSteps.open(chooser, DoctorOrderPayFragment.class);
        // The total is in cents: 1500 for the one paid doctor still checked.
        assertEquals(1500, pay.getArguments().getInt(DoctorOrderPayFragment.orderTotalPriceKey));

        // The paid doctor is unchecked and the free one is checked again, so the submit goes to
        // chat instead of to payment.
        zhang.performClick();
        free.performClick();
        DoctorSteps.click(submit);
        TestServer.await(() -> shadowOf(chooser).peekNextStartedActivity() != null);
        DoctorChatFragment chat = DoctorSteps.open(chooser, DoctorChatFragment.class);
        // "list" records that the chat was opened from the choose list.
        assertEquals("list", chat.getArguments().getString(DoctorChatFragment.questionFromKey));
        // A positive question id shows that the server created the question.
        assertTrue(chat.getArguments().getLong(DoctorChatFragment.questionIdKey) > 0);

        DoctorSteps.tapAndLeave(page, submit); // asked again, left before the answer
    }

    /** J7: the profile shows the server's doctor; from the doctor home it offers asking this doctor. */
    @Test
    public void doctorProfileShowsDoctorAndAsksHim() throws Exception {
        // The server is started without a sign-in, so the profile is loaded without a session.
        TestServer.start();
        Activity home = DoctorSteps.host();
        // With "index" as the source, the page shows its ask button; the call below that leaves
        // out the source hides it.
        AppRouter.openDoctorDetail(home, "2002", "刘医生", "index");
        DoctorDetailFragment page = DoctorSteps.open(home, DoctorDetailFragment.class);
        final TextView button = (TextView) page.getView().findViewById(R.id.submit_question_btn);
        // The button text comes from the server's doctor: a price of 2050 cents is shown as 20.5.
        TestServer.await(() -> button.getText().toString().equals("图文咨询(20.5/次)"));
        assertEquals("内分泌科 副主任医师", ((TextView) page.getView().findViewById(R.id.doctor_title)).getText().toString());
        button.performClick();
        // Asking from the profile goes through record choosing first. The whole doctor is carried
        // there as a serializable argument.
        RecordChooseFragment next = DoctorSteps.open(page.getActivity(), RecordChooseFragment.class);
        assertEquals("2002", ((RespDoctor) next.getArguments().getSerializable(RecordChooseFragment.doctorKey)).getDid());

        AppRouter.openDoctorDetail(home, "2002", "刘医生");
        page = DoctorSteps.open(home, DoctorDetailFragment.class);
        assertEquals(View.GONE, page.getView().findViewById(R.id.submit_question_btn).getVisibility());
    }

    /** J8: Alipay is the default; an unpaid answer leaves the order page as it is, a paid one shows completion. */
    @Test
    public void payingTheOrderShowsCompletionOnlyWhenPaid() throws Exception {
        DoctorSteps.signIn();
        // This creates an order for two doctors totalling 3550 cents. The reply's attrs carry
        // orderId and price.
        Map<String, String> order = DoctorSteps.consult("2001,2002", 3550);
        ArrayList<RespDoctor> doctors = new ArrayList<RespDoctor>();
        doctors.add(doctor("张医生"));
        doctors.add(doctor("刘医生"));
        // Only the second row's price is asserted below, so only that doctor needs a price.
        doctors.get(1).setPrice(2050);
        Activity home = DoctorSteps.host();
        // The order's price becomes the page's total: 3550 cents is shown as "35.5".
        AppRouter.openQuestionPay(home, doctors, Long.valueOf(order.get("orderId")), Integer.parseInt(order.get("price")));
        DoctorOrderPayFragment page = DoctorSteps.open(home, DoctorOrderPayFragment.class);
        final View root = page.getView();
        assertEquals("35.5", ((TextView) root.findViewById(R.id.tv_total_price)).getText().toString());
        assertEquals(2, ((android.view.ViewGroup) root.findViewById(R.id.layout_order_item)).getChildCount());
        assertEquals("￥20.5", ((TextView) ((android.view.ViewGroup) root.findViewById(R.id.layout_order_item)).getChildAt(1).findViewById(R.id.tv_price)).getText().toString());
        assertTrue(((android.widget.CheckBox) root.findViewById(R.id.ckb_pay_ali)).isChecked());

        DoctorSteps.click(root.findViewById(R.id.btn_pay_confirm));
        // By default the helper answers unpaid, and that answer arrives as a broadcast.
        TestServer.await(() -> !shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty()); // the payment's answer
        // The default of true makes this fail if the isPayComplete extra is missing altogether.
        assertEquals(false, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getBooleanExtra("isPayComplete", true));
        assertEquals(View.GONE, root.findViewById(R.id.ll_payComplete).getVisibility());
        // setAnswerPaid is static, so the finally block resets it and later tests get unpaid
        // answers again.
        try {
            AlipayHelper.setAnswerPaid(true);
            DoctorSteps.click(root.findViewById(R.id.btn_pay_confirm));
            TestServer.await(() -> root.findViewById(R.id.ll_payComplete).getVisibility() == View.VISIBLE);
        } finally {
            AlipayHelper.setAnswerPaid(false);
        }
        assertEquals(View.GONE, root.findViewById(R.id.ll_paying).getVisibility());
        // The 2 here is the number of doctors passed to the page.
        assertTrue(((TextView) root.findViewById(R.id.success_doctor_info)).getText().toString().startsWith("您的问题已经发送给2"));
    }

    /**
     * Only the name is set; every other field keeps RespDoctor's defaults.
     */
    private static RespDoctor doctor(String name) {
        RespDoctor d = new RespDoctor();
        d.setName(name);
        return d;
    }

    /** The row of the named doctor, bound as the list binds it. */
    private static View row(ListView list, String name) {
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            Object item = a.getItem(i);
            if (item instanceof RespDoctor && name.equals(((RespDoctor) item).getName())) {
                // A null convertView makes the adapter bind a new view. That view is not one of
                // the list's children.
                return a.getView(i, null, list);
            }
        }
        // A missing doctor fails the test with its name as the message.
        throw new AssertionError(name);
    }
}
