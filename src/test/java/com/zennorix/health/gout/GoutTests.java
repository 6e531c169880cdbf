/*
 * Holds the steps every gout test repeats. Pages are opened by AppRouter from caller(), and
 * Robolectric only records the started intent. openStarted takes that intent off the application's
 * queue and builds the matching host activity, so each openStarted must follow exactly one start.
 * awaitRows and row then wait for a RecyclerView to fill and return laid-out row views by type or
 * by position.
 */
package com.zennorix.health.gout;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zennorix.health.TestServer;
import com.zennorix.health.ui.SimpleBackActivity;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Shared steps of the gout tests: signing in on the stand-in server and showing a page as AppRouter opens it. */
final class GoutTests {

    private GoutTests() {
    }

    /** Starts the stand-in server and signs in as the first sample user. */
    static void signIn() throws Exception {
        TestServer.signIn("13800000001", "123456");
    }

    /** A plain activity to open pages from, as the app's screens do. */
    static android.app.Activity caller() {
        return Robolectric.buildActivity(android.app.Activity.class).setup().get();
    }

    /** Builds the activity AppRouter last started and returns the page it shows. */
    static Fragment openStarted() {
        // This takes the next queued intent. A second openStarted after a single start would get
        // null and fail on getComponent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Any class name ending in SimpleNoActionBarActivity is built as that class. Every other
        // intent is built as SimpleBackActivity.
        Class<? extends SimpleBackActivity> host = intent.getComponent().getClassName().endsWith("SimpleNoActionBarActivity")
                ? com.zennorix.health.ui.SimpleNoActionBarActivity.class : SimpleBackActivity.class;
        // setup runs create through resume, and visible attaches the window, so the fragment's
        // view exists when it is returned.
        return Robolectric.buildActivity(host, intent).setup().visible().get().getFragment();
    }

    /** Waits for the server's answers (a page may show its cached rows first), then until the list shows at least n rows. */
    static void awaitRows(final RecyclerView list, final int n) throws Exception {
        // This is awaited first so the count below isn't met by rows shown before the replies
        // arrive.
        TestServer.awaitReplies();
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() >= n;
            }
        });
    }

    /** The bound row view of the first item of that view type, laid out. */
    static View row(RecyclerView list, int viewType) {
        // Scans adapter positions rather than child views, so a row not yet on screen is still
        // found. Returns null if no item has that type.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == viewType) {
                return rowAt(list, i);
            }
        }
        return null;
    }

    /** The bound row view at that position, laid out. */
    static View rowAt(RecyclerView list, int position) {
        // Scrolling, then measuring at a fixed 1080 by 1920 and laying out, makes the list create
        // and bind the holder for that position. Without the layout,
        // findViewHolderForAdapterPosition could return null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(position);
        return h == null ? null : h.itemView;
    }
}
