/*
 * Checks the 我 tab's order badges, coupon row and cart against what the server holds for account
 * 13800000005. openMe starts the app on that tab and waits for its replies. open taps a row,
 * builds the activity it started, which must be a SimpleBackActivity, and returns the fragment it
 * shows. rows lays the list out at a fixed size and joins each row's tv_name and tv_price texts.
 */
package com.zennorix.health.index;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.topstcn.core.services.callback.ApiCallback;
import com.zennorix.gout.R;
import com.zennorix.health.TestServer;
import com.zennorix.health.model.shop.RespPayment;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.MainActivity;
import com.zennorix.health.ui.MainTab;
import com.zennorix.health.ui.SimpleBackActivity;
import com.zennorix.health.ui.me.UserOrdersPagerFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The 我 tab's order, coupon and cart rows open lists of what the server holds for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class ShopListsTest {

    @Test
    public void orderBadgesOpenTheTabOfTheirState() throws Exception {
        Session.signIn("13800000005");
        // A patient record is created first; its "id" attribute is the record that both consults
        // refer to.
        Long record = Long.valueOf(TestServer.call(cb -> HealthApi.editRecords(null, "周先生", "男", "1975-07-01", cb)).getAttr("id"));
        TestServer.call(cb -> HealthApi.createConsult("脚踝肿痛", "", "2001", record, 1500, true, cb)); // left unpaid
        // The order amount 2050 corresponds to the 20.5 sent to the payment gateway and to
        // "￥20.50" in the row asserted below.
        Long paid = Long.valueOf(TestServer.call(cb -> HealthApi.createConsult("尿酸偏高", "", "2002", record, 2050, true, cb)).getAttr("orderId"));
        final RespPayment[] payment = new RespPayment[1];
        // The gateway reply carries the paymentSn, which the paid notice sent through TestServer
        // needs.
        HealthApi.getPaymentGatewayOnline(new ApiCallback<RespPayment>() {
            @Override
            public void onSuccess(int statusCode, RespPayment r) {
                payment[0] = r;
            }
        }, paid, "", 20.5);
        TestServer.await(() -> payment[0] != null);
        // The payment service's notice that the payment went through.
        TestServer.standIn("standin/paid?paymentSn=" + payment[0].getPaymentSn());

        // The app is opened only after both orders exist, so the badges count them. One is unpaid,
        // and one is paid and waiting to be sent.
        MainActivity main = openMe();
        assertEquals("1", ((TextView) main.findViewById(R.id.ly_unpayment_num)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.ly_to_send_num)).getText().toString());
        UserOrdersPagerFragment orders = open(main, R.id.ly_undeliver);
        // The pager opens on tab 1, the tab for orders waiting to be sent, and shows only the paid
        // order.
        assertEquals(1, ((ViewPager) orders.getView().findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(Arrays.asList("刘医生大夫-图文咨询 待回复 ￥20.50"), rows(orders.getCurrentFragment()));
    }

    @Test
    public void couponRowListsTheValidCouponsItCounts() throws Exception {
        Session.signIn("13800000005");
        MainActivity main = openMe();
        assertEquals("2张可用", ((TextView) main.findViewById(R.id.tv_coupon)).getText().toString());
        // The two rows agree with the count of "2张可用" on the 我 tab.
        assertEquals(Arrays.asList("满200减30 ￥30", "无门槛8元 ￥8"), rows(open(main, R.id.ll_coupon)));
    }

    @Test
    public void cartListsTheItemsAndTakesOneOut() throws Exception {
        Session.signIn("13800000005");
        Fragment cart = open(openMe(), R.id.ly_mycart);
        assertEquals(Arrays.asList("苏打水 ￥39.90 ×2", "低嘌呤燕麦片 ￥25.00 ×1"), rows(cart));
        ((RecyclerView) cart.getView().findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // Confirming the dialog removes the tapped row; awaitReplies then lets the server's answer
        // refresh the list before the check.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.awaitReplies();
        assertEquals(Arrays.asList("低嘌呤燕麦片 ￥25.00 ×1"), rows(cart));
    }

    /** The app's start, then its 我 tab with the signed-in user's profile. */
    private static MainActivity openMe() throws Exception {
        MainActivity main = TestServer.startApp();
        main.mTabHost.getTabWidget().getChildTabViewAt(MainTab.ME.ordinal()).performClick();
        // Idling runs the tab switch, so the profile requests have started before awaitReplies
        // waits for them.
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.awaitReplies();
        return main;
    }

    /** Taps the control and returns the page the activity it starts shows, once its lists are answered. */
    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F open(MainActivity main, int control) throws Exception {
        main.findViewById(control).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The host class is taken from the started intent, so any row whose activity extends
        // SimpleBackActivity can be opened.
        Class<? extends Activity> host = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        SimpleBackActivity page = (SimpleBackActivity) Robolectric.buildActivity(host, next).setup().visible().get();
        TestServer.awaitReplies();
        return (F) page.getFragment();
    }

    /** The list's rows, laid out on a phone's screen, each as its name and price texts. */
    private static List<String> rows(Fragment page) {
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.recyclerView);
        // Exact 1080×1920 measure specs make RecyclerView lay out and create its row views; before
        // layout, getChildCount() is 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.tv_name);
            // Rows without tv_name, such as headers, are skipped.
            if (name != null) {
                rows.add(name.getText() + " " + ((TextView) list.getChildAt(i).findViewById(R.id.tv_price)).getText());
            }
        }
        return rows;
    }
}
