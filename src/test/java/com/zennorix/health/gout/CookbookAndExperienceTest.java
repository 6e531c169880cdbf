/*
 * Opens the cookbook channel list, the cookbook detail and the shop experience page through
 * AppRouter, then waits on TestServer until the replies reach the views. The cookbook detail is a
 * WebView loading a bundled HTML asset with its data in the query string. Next to it sits a native
 * praise button whose state is saved on the server and read back when the page opens again. The
 * failure test reaches the page's private response handlers by reflection and feeds them an empty
 * body.
 */
package com.zennorix.health.gout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennorix.gout.R;
import com.zennorix.health.AppContext;
import com.zennorix.health.TestServer;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.gout.fragment.CommonOperateWebViewFragment;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The cookbook channels, the cookbook page with its praise, and the shop experience page. */
@RunWith(RobolectricTestRunner.class)
public class CookbookAndExperienceTest {

    @Test
    public void cookbookChannelsFromTheServerBecomeTabs() throws Exception {
        TestServer.start();
        AppRouter.openGuideTypeLink(GoutTests.caller(), "食谱", "cookbook", "cookbook");
        View page = GoutTests.openStarted().getView();
        assertNotNull(((ImageView) page.findViewById(R.id.iv_search)).getDrawable());
        final ViewPager pager = (ViewPager) page.findViewById(R.id.view_pager);
        // Polls until the channel reply has built the pager's adapter with both pages.
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pager.getAdapter() != null && pager.getAdapter().getCount() == 2;
            }
        });
        assertEquals("低嘌呤", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("汤羹", pager.getAdapter().getPageTitle(1).toString());
    }

    private static TextView openCookbookPraise() throws Exception {
        // Action 20 with id 402 opens the cookbook detail page.
        AppRouter.openByAction(GoutTests.caller(), 20, 402L, null);
        final View page = GoutTests.openStarted().getView();
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The page counts as ready once the WebView was given the asset page with its data
                // query.
                String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
                return url != null && url.contains("cookbook_detail.html?data=");
            }
        });
        // Opening the asset throws if it is missing, which fails the test.
        RuntimeEnvironment.getApplication().getAssets().open("food/cookbook_detail.html").close(); // the page it loads ships
        return (TextView) page.findViewById(R.id.action_prised);
    }

    @Test
    public void praiseOnACookbookIsSavedAndShownWhenOpenedAgain() throws Exception {
        GoutTests.signIn();
        final TextView praise = openCookbookPraise();
        // Records the server's state first, so the test works whichever way the praise stands.
        final boolean before = praise.isSelected();
        praise.performClick();
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return praise.isSelected() != before;
            }
        });
        // A freshly opened page must show the flipped state, so the state came back from the
        // server and not from the old view.
        assertEquals(!before, openCookbookPraise().isSelected());
    }

    @Test
    public void emptyReplyToAPraiseOrAFavouriteIsToldAsAFailure() throws Exception {
        GoutTests.signIn();
        AppRouter.openByAction(GoutTests.caller(), 20, 402L, null);
        Fragment page = GoutTests.openStarted();
        TestServer.awaitReplies();
        for (String[] reply : new String[][]{{"praiseCallback", "点赞失败了"}, {"favorCallback", "收藏失败了"}}) {
            // Field names must match the private handler fields; each handler is paired with the
            // toast it must show.
            Field callback = CommonOperateWebViewFragment.class.getDeclaredField(reply[0]);
            callback.setAccessible(true);
            ((TextHttpResponseHandler) callback.get(page)).onSuccess(200, new Header[0], "");
            assertEquals(reply[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void experiencePageShowsTheProductOfTheSignedInUser() throws Exception {
        GoutTests.signIn();
        // Action 24 with id 77 opens the experience page; its address must carry the product id
        // and the signed-in user's uid.
        AppRouter.openByAction(GoutTests.caller(), 24, 77L, null);
        View page = GoutTests.openStarted().getView();
        WebView web = (WebView) page.findViewById(R.id.webview);
        assertEquals("https://shop.example/#/product/77?uid=" + AppContext.getInstance().getLoginUid(), shadowOf(web).getLastLoadedUrl());
        // The page must refuse file access and never allow mixed content.
        assertFalse(web.getSettings().getAllowFileAccess());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tit_back).getVisibility());
    }
}
