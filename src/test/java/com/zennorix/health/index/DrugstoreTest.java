package com.zennorix.health.index;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.zennorix.gout.R;
import com.zennorix.health.TestServer;
import com.zennorix.health.model.tools.DrugstoreResp;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.SimpleBackActivity;
import com.zennorix.health.ui.SimpleNoActionBarActivity;
import com.zennorix.health.ui.tools.fragment.GuideTypeDrugstoreFragment;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Nearby drugstores: a location fix queries the stores around it, nearest first. */
@RunWith(RobolectricTestRunner.class)
public class DrugstoreTest {

    @Test
    public void aLocationFixListsTheStoresAroundItNearestFirst() throws Exception {
        TestServer.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouter.openGuideTypeLink(from, "附近药店", "drugstore", "map:");
        SimpleBackActivity host = Robolectric.buildActivity(SimpleNoActionBarActivity.class, shadowOf(from).getNextStartedActivity()).setup().visible().get();
        GuideTypeDrugstoreFragment page = (GuideTypeDrugstoreFragment) host.getFragment();
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(30.2590);
        fix.setLongitude(120.1640);
        page.onLocationChanged(fix);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        final ListView list = (ListView) host.findViewById(R.id.lv_drugstore);
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });
        assertEquals("百姓药店", ((DrugstoreResp.Drugstore) list.getAdapter().getItem(0)).getStoreName());
        assertEquals("康民大药房", ((DrugstoreResp.Drugstore) list.getAdapter().getItem(1)).getStoreName());
    }
}
