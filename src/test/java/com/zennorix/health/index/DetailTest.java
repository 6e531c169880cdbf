/*
 * Checks the detail page in three cases: a video post, the comment page of an object, and an empty
 * comment sent from a news page. Each test routes through AppRouter from a plain launcher
 * activity, then opens DetailActivity from the intent that call queued. The page's HTML is read
 * from the WebView's last loadDataWithBaseURL call, because Robolectric records that call instead
 * of rendering the page.
 */
package com.zennorix.health.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.zennorix.gout.R;
import com.zennorix.health.AppContext;
import com.zennorix.health.TestServer;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.news.DetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The detail page: a video post, the comment page of an object, and the page's own check of a comment. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    /**
     * Launcher for every AppRouter call. Its shadow queues the started intents that open()
     * replays.
     */
    private final Activity from = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Must follow an AppRouter call. It takes the next intent queued on `from` and builds a
     * visible DetailActivity from it.
     */
    private DetailActivity open() {
        return Robolectric.buildActivity(DetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().visible().get();
    }

    /** The page shown once it holds the text. */
    private static String await(DetailActivity detail, final String text) throws Exception {
        // The WebView is looked up on the activity itself, so the layout that holds R.id.webview
        // has to be attached already.
        final WebView web = (WebView) detail.findViewById(R.id.webview);
        // The null check comes first because nothing has been loaded until the reply arrives.
        // Checking the text as well waits out earlier loads, such as the bare page shell before
        // the comments.
        TestServer.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null && shadowOf(web).getLastLoadDataWithBaseURL().data.contains(text));
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void videoPostShowsItsTextAndItsVideo() throws Exception {
        TestServer.start();
        // Post 601 is routed as type "video". The page must then hold a video tag whose source
        // ends in the post id, 601.mp4.
        AppRouter.openNewsDetail(from, 601L, "video");
        String page = await(open(), "<video controls src='");
        assertTrue(page.contains("痛风科普动画"));
        assertTrue(page.contains("/601.mp4'></video>"));
        // The raw JSON reply, with its "status" key, must not leak into the page.
        assertFalse(page.contains("\"status\""));
    }

    @Test
    public void commentPageListsTheCommentsAndSendsOne() throws Exception {
        Session.signIn();
        // The comment page is addressed by the signed-in uid, so signIn has to run before the uid
        // is read.
        AppRouter.openDetailComments(from, 503L, AppContext.getInstance().getLoginUid(), "news");
        DetailActivity detail = open();
        // The first render has to be in place before the input fragment sends. Otherwise the later
        // await could match the first page.
        await(detail, "<body>");
        detail.inputFragment.getEditText().setText("记下了");
        detail.inputFragment.sendButton.performClick();
        // The sent comment comes back rendered with its author's name in bold, followed by the
        // text.
        await(detail, "<b>老王</b>: 记下了");
    }

    @Test
    public void guidePageChecksAnEmptyComment() throws Exception {
        Session.signIn();
        AppRouter.openDetailByType(from, 501L, "news");
        // Nothing is typed, so the page's own check shows the toast at once. No wait on the server
        // is needed.
        open().inputFragment.sendButton.performClick();
        assertEquals(from.getString(R.string.tip_comment_content_empty), ShadowToast.getTextOfLatestToast());
    }
}
