/*
 * Checks the nearby-drugstore page. A location fix fills a list of stores, nearest first. A far
 * drag of the map swaps the store markers instead of adding to them, and an error reply empties
 * the list. openWithAFix sets up the shared fields: the host activity, the fragment and its
 * ListView. Both tests build on that state.
 */
package com.zennorix.health.index;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.topstcn.core.services.callback.ApiCallback;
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
import org.robolectric.util.ReflectionHelpers;

import cz.msebera.android.httpclient.Header;

/** Nearby drugstores: a location fix queries the stores around it, nearest first. */
@RunWith(RobolectricTestRunner.class)
public class DrugstoreTest {

    /**
     * Typed as SimpleBackActivity, but holds the SimpleNoActionBarActivity that the "map:" link
     * opens.
     */
    private SimpleBackActivity host;
    private GuideTypeDrugstoreFragment page;
    private ListView list;

    /** Opens the page and gives it a location fix; its list then holds the two sample stores. */
    private void openWithAFix() throws Exception {
        TestServer.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The "map:" target routes to SimpleNoActionBarActivity, which is built below from the
        // queued intent.
        AppRouter.openGuideTypeLink(from, "附近药店", "drugstore", "map:");
        host = Robolectric.buildActivity(SimpleNoActionBarActivity.class, shadowOf(from).getNextStartedActivity()).setup().visible().get();
        page = (GuideTypeDrugstoreFragment) host.getFragment();
        // The fix is built by hand and passed straight to onLocationChanged, so no location
        // service is involved.
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(30.2590);
        fix.setLongitude(120.1640);
        page.onLocationChanged(fix);
        // Advances the paused main looper by 1.3 s, so work posted with a delay up to then runs
        // before the wait on the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        list = (ListView) host.findViewById(R.id.lv_drugstore);
        // The sample data holds exactly two stores, so a count of 2 means the reply has been bound
        // to the adapter.
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 2;
            }
        });
    }

    @Test
    public void aLocationFixListsTheStoresAroundItNearestFirst() throws Exception {
        openWithAFix();
        // Nearest first: 百姓药店 has to come before 康民大药房.
        assertEquals("百姓药店", ((DrugstoreResp.Drugstore) list.getAdapter().getItem(0)).getStoreName());
        assertEquals("康民大药房", ((DrugstoreResp.Drugstore) list.getAdapter().getItem(1)).getStoreName());
    }

    @Test
    public void aFarDragReplacesEveryStoreMarkerAndAnErrorReplyEmptiesTheList() throws Exception {
        openWithAFix();
        MapView view = (MapView) host.findViewById(R.id.map_drugstore);
        // The drag runs from x=0 to x=w at half height: a pan across the whole view width, 20 ms
        // from down to up.
        int w = view.getWidth(), y = view.getHeight() / 2;
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, w, y, 0));
        view.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, w, y, 0));
        // Lets delayed handling of the drag run, then waits for the query it sends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        TestServer.awaitReplies();
        AMap map = view.getMap();
        // Zooming out to level 8 around the same centre, with a 0 ms animation, brings every
        // marker on screen. getMapScreenMarkers only returns on-screen markers.
        map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(map.getCameraPosition().target, 8f, 0f, 0f)), 0, null);
        shadowOf(Looper.getMainLooper()).idle();
        int stores = 0;
        // Store markers are the ones carrying an Integer object, so other markers are not counted.
        // Two stores before the drag plus two after would give 4 if old markers were kept, so 2
        // means they were replaced.
        for (Marker marker : map.getMapScreenMarkers()) if (marker.getObject() instanceof Integer) stores++;
        assertEquals(2, stores);

        // The private drugstoreCallback field is read by reflection and fed an error body with
        // HTTP 200. This drives the error branch without the server.
        ApiCallback<DrugstoreResp> reply = ReflectionHelpers.getField(page, "drugstoreCallback");
        reply.onSuccess(200, new Header[0], "{\"status\":\"error\",\"reason\":\"忙\"}");
        // The row is taken before the tap, so the tap hits a row view still laid out from the
        // earlier data.
        View row = list.getChildAt(0); // a tap on a row still shown
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, row.getLeft() + 5, row.getTop() + 5, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, row.getLeft() + 5, row.getTop() + 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Once the error reply has been handled and the looper has run, the list shows no rows.
        assertEquals(0, list.getChildCount());
    }
}
