/*
 * Checks the guide detail page for news item 501. The article is rendered into the WebView inside
 * the container fragment, and sending a comment first asks for a sign-in, then posts once a user
 * exists. The server's own detail reply is then fetched to confirm the comment was counted, not
 * just toasted.
 */
package com.zennorix.health.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.zennorix.gout.R;
import com.zennorix.health.TestServer;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.news.DetailActivity;

import java.util.concurrent.Callable;

import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The guide detail page: its article, and a comment that needs a user. */
@RunWith(RobolectricTestRunner.class)
public class GuideDetailTest {

    @Test
    public void detailShowsTheArticleAndSendsACommentOnceSignedIn() throws Exception {
        TestServer.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouter.openDetailByType(from, 501L, "news");
        final DetailActivity page = Robolectric.buildActivity(DetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().visible().get();
        // Here the WebView is reached through the fragment in R.id.container, so the fragment's
        // view has to exist after setup().
        final WebView web = (WebView) page.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.webview);
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Any load is enough here, because the checks that follow look for the title, the
                // author link and the body text together.
                return shadowOf(web).getLastLoadDataWithBaseURL() != null;
            }
        });
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<div class='title'>尿酸高一定会得痛风吗？</div>"));
        assertTrue(html.contains("u/9001'>健康编辑部</a>"));
        assertTrue(html.contains("血尿酸长期升高是痛风的基础"));
        page.inputFragment.getEditText().setText("写得清楚");
        // With no user signed in, send starts the sign-in screen for a result with request code 8
        // and posts nothing.
        page.inputFragment.sendButton.performClick();
        assertEquals(8, shadowOf(page).getNextStartedActivityForResult().requestCode);
        Session.signIn();
        // The text typed earlier is still in the box, so this second click sends "写得清楚" as the
        // signed-in user.
        page.inputFragment.sendButton.performClick();
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return RuntimeEnvironment.getApplication().getString(R.string.base_comment_sent).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        final String[] kept = new String[1];
        // Asks the server directly for item 501, so the count comes from stored data rather than
        // the page.
        HealthApi.getDisDetail(501L, "news", new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, String body) {
                kept[0] = body;
            }

            @Override
            public void onFailure(int status, Header[] headers, String body, Throwable e) {
                // A failure stores "" so the wait still ends. The contains check below then fails
                // instead of hanging.
                kept[0] = "";
            }
        });
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return kept[0] != null;
            }
        });
        // Exactly one comment, so the first click, made without a user, posted nothing.
        assertTrue(kept[0].contains("\"commentCount\":1"));
    }
}
