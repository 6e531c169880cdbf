/*
 * Robolectric tests that call the routing entry points (AppRouter, MessageReceiver and
 * MainActivity's back key) and check which activity and extras each one produces. They read the
 * shadow application's queue of started activities. next() and nextPage() take one intent off that
 * queue and check its component, so each routing call must be followed by exactly one read, in the
 * same order, or later checks would see the wrong intent. The push tests also check posted
 * notifications, broadcasts and the "doctor_msg_new_pid" preference. The last two tests start
 * TestServer before setting up their activities.
 */
package com.zennorix.health.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.xiaomi.mipush.sdk.MiPushMessage;
import com.zennorix.gout.R;
import com.zennorix.health.AppConstants;
import com.zennorix.health.AppContext;
import com.zennorix.health.TestServer;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.model.news.Post;
import com.zennorix.health.service.mipush.MessageReceiver;
import com.zennorix.health.ui.news.DetailActivity;
import com.zennorix.health.ui.shop.fragment.ProductDetailFragment;
import com.zennorix.health.ui.tools.GuideTypeListActivity;
import com.zennorix.health.widget.previewImages.ImagePagerActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** AppRouter's routes, the push receiver's routes and the main screen's back key. */
@RunWith(RobolectricTestRunner.class)
public class RoutingTest {

    /**
     * The same application whose shadow records started activities, broadcasts and notifications,
     * so every helper and check reads one shared queue.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Intent next(Class<?> expected) {
        // Robolectric removes the intent it returns, so each call moves on to the next one. When
        // nothing was started it returns null, and the getComponent() call then fails the test.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The next started page host: its page and its arguments. */
    private static Bundle nextPage(Class<?> host, SimpleBackPage page) {
        Intent intent = next(host);
        // A missing page extra reads as -1, so the page value check fails instead of throwing.
        assertEquals(page.getValue(), intent.getIntExtra("BUNDLE_KEY_PAGE", -1));
        // Returns the argument bundle so callers can check the page's own keys.
        return intent.getBundleExtra("BUNDLE_KEY_ARGS");
    }

    /**
     * Every test post has id 7, so each route that carries the post id is checked against 7L.
     */
    private static Post post(String type, String url) {
        return new Post(7L, "t", type, url);
    }

    @Test
    public void postsAndContentTypesLeadToTheirPages() {
        // A plain activity that has been set up serves as the launching context for the AppRouter
        // calls.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // "video-small" is expected to reach DetailActivity with the type cut down to "video" and
        // the display type "newsdetail".
        AppRouter.openPostByType(from, post("video-small", null));
        Intent detail = next(DetailActivity.class);
        assertEquals(7L, detail.getLongExtra("id", 0));
        assertEquals("video", detail.getStringExtra("INTENT_KEY_TYPE"));
        assertEquals("newsdetail", detail.getStringExtra(AppRouter.DISPLAY_TYPE_KEY));
        AppRouter.openPostByType(from, post("post", null));
        assertEquals("bbsdetail", next(DetailActivity.class).getStringExtra(AppRouter.DISPLAY_TYPE_KEY));
        // A "web" post is expected to open the browser page with a title, and with
        // FLAG_ACTIVITY_NEW_TASK set.
        AppRouter.openPostByType(from, post("web", "http://h.example/a"));
        Intent web = next(SimpleNoActionBarActivity.class);
        assertEquals(SimpleBackPage.BROWSER.getValue(), web.getIntExtra("BUNDLE_KEY_PAGE", -1));
        assertEquals("http://h.example/a", web.getBundleExtra("BUNDLE_KEY_ARGS").getString("browser_url"));
        assertTrue(web.getBundleExtra("BUNDLE_KEY_ARGS").getBoolean("has_title"));
        assertTrue((web.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // A download only checks for an ACTION_VIEW intent, with no component, so it reads the
        // queue directly instead of through next().
        AppRouter.openPostByType(from, post("download", "http://h.example/app.apk"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(app()).getNextStartedActivity().getAction());
        AppRouter.openPostByType(from, post("topic", null));
        assertEquals(7L, nextPage(SimpleNoActionBarActivity.class, SimpleBackPage.TOPIC_LIST).getLong("id"));
        // The catalog is given percent-encoded, and the check expects the decoded text in
        // BUNDLE_KEY_CATALOG. This route goes to SimpleBackActivity, not the no-action-bar host.
        AppRouter.openPostByType(from, post("catalog", "%E6%8E%A7%E9%85%B8%E7%BB%8F%E9%AA%8C"));
        assertEquals("控酸经验", nextPage(SimpleBackActivity.class, SimpleBackPage.BBSLIST).getString("BUNDLE_KEY_CATALOG"));

        // The checks show the order of the arguments: the content type, the id, then the title
        // (the "title" extra), the display type (DISPLAY_TYPE_KEY) and the url.
        AppRouter.openByContentType(from, "wiki", 8L, "百科", "disease", null);
        Intent wiki = next(DetailActivity.class);
        assertEquals("百科", wiki.getStringExtra("title"));
        assertEquals("disease", wiki.getStringExtra(AppRouter.DISPLAY_TYPE_KEY));
        AppRouter.openByContentType(from, "cookbook", 9L, "汤", null, null);
        assertEquals(9L, nextPage(SimpleNoActionBarActivity.class, SimpleBackPage.COOKBOOK_WEBVIEW).getLong("detail_id"));
        AppRouter.openByContentType(from, "food", 10L, "豆腐", null, null);
        assertEquals(10L, nextPage(SimpleNoActionBarActivity.class, SimpleBackPage.FOOD_DETAIL_V2).getLong("detail_id"));
        // "cyProblem" opens the browser with sharing off. The unknown type below falls back to the
        // browser with sharing on.
        AppRouter.openByContentType(from, "cyProblem", 11L, null, "cyProblem", "http://h.example/q");
        Bundle browser = nextPage(SimpleNoActionBarActivity.class, SimpleBackPage.BROWSER);
        assertEquals("http://h.example/q", browser.getString("browser_url"));
        assertFalse(browser.getBoolean("browser_open_share"));
        AppRouter.openByContentType(from, "unknown", 12L, null, null, "http://h.example/u");
        assertTrue(nextPage(SimpleNoActionBarActivity.class, SimpleBackPage.BROWSER).getBoolean("browser_open_share"));

        // A url ending in an image extension is expected to open the image pager with a one-item
        // list.
        AppRouter.openUrl(from, "http://h.example/p.png");
        assertEquals(Collections.singletonList("http://h.example/p.png"),
                next(ImagePagerActivity.class).getStringArrayListExtra(ImagePagerActivity.EXTRA_IMAGE_URLS));
    }

    @Test
    public void guideLinksWithPrefixesReachTheirPagesAndTheShopDetailIsItsOwnPage() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // "listcell" is expected to open the tools index. The link after it has its "url:" prefix
        // removed, and a "location" query is added to the url.
        AppRouter.openGuideTypeLink(from, "工具", "tools", "listcell");
        nextPage(SimpleNoActionBarActivity.class, SimpleBackPage.TOOLS_INDEX);
        AppRouter.openGuideTypeLink(from, "计划", "plan", "url:http://h.example/list/page.html");
        assertTrue(nextPage(SimpleNoActionBarActivity.class, SimpleBackPage.BROWSER).getString("browser_url").startsWith("http://h.example/list/page.html?location="));
        // SimpleBackActivity is built directly with the SHOPDETAIL page value, with no router
        // call, to check which fragment it hosts.
        Intent shop = new Intent(app(), SimpleBackActivity.class).putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.SHOPDETAIL.getValue());
        assertTrue(Robolectric.buildActivity(SimpleBackActivity.class, shop).setup().get().getFragment() instanceof ProductDetailFragment);
    }

    /**
     * The extras come as key/value pairs in turn. An odd count throws
     * ArrayIndexOutOfBoundsException when the last key is read.
     */
    private static MiPushMessage message(String... extras) {
        MiPushMessage message = new MiPushMessage();
        message.setTitle("医生回复");
        message.setContent("内容");
        for (int i = 0; i < extras.length; i += 2) {
            message.getExtra().put(extras[i], extras[i + 1]);
        }
        return message;
    }

    @Test
    public void tappedPushMessagesOpenTheirPages() {
        MessageReceiver receiver = new MessageReceiver();
        // For a "news" push, "mid" is expected as the long id 501 with isPush set to 1. The push
        // pref KEY_PUSH_LAST_AINIETIME must be set above 0.
        receiver.onNotificationMessageClicked(app(), message("ctype", "news", "mid", "501"));
        Intent news = next(DetailActivity.class);
        assertEquals(501L, news.getLongExtra("id", 0));
        assertEquals("news", news.getStringExtra("INTENT_KEY_TYPE"));
        assertEquals(1, news.getIntExtra("isPush", 0));
        assertTrue(AppContext.getLong(AppConstants.KEY_PUSH_LAST_AINIETIME, 0) > 0);
        receiver.onNotificationMessageClicked(app(), message("ctype", "bbs", "mid", "502"));
        assertEquals("bbsdetail", next(DetailActivity.class).getStringExtra(AppRouter.DISPLAY_TYPE_KEY));
        receiver.onNotificationMessageClicked(app(), message("ctype", "topic", "mid", "1101"));
        assertEquals(1101L, nextPage(SimpleNoActionBarActivity.class, SimpleBackPage.TOPIC_LIST).getLong("id"));
        // For a wiki push whose url is "百科|list", the text before "|" is expected as the guide
        // list type.
        receiver.onNotificationMessageClicked(app(), message("ctype", "wiki", "mid", "痛风", "url", "百科|list"));
        assertEquals("百科", next(GuideTypeListActivity.class).getStringExtra("type"));
        receiver.onNotificationMessageClicked(app(), message("ctype", "other", "url", "http://h.example/o"));
        assertEquals("http://h.example/o", nextPage(SimpleNoActionBarActivity.class, SimpleBackPage.BROWSER).getString("browser_url"));
        // A wiki url with no "|" is expected to start nothing. The null read also shows that every
        // earlier route was read off the queue.
        receiver.onNotificationMessageClicked(app(), message("ctype", "wiki", "mid", "1", "url", "no-bar"));
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void doctorReplyNotifiesWithTheChatPageInTheBackgroundAndAlertsInFront() {
        // A fake process list makes the receiver see the app in the background. The later switch
        // to the foreground changes this same object, so it expects the shadow to keep the
        // reference it was given.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app().getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        // A pass-through message with problemId 31 and a chatCode, sent while in the background,
        // is expected to post one notification that opens the chat page.
        new MessageReceiver().onReceivePassThroughMessage(app(), message("problemId", "31", "chatCode", "c31"));

        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The shadow of the notification's PendingIntent gives the intent that a tap would send.
        Intent chat = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SimpleNoActionBarActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(SimpleBackPage.QUESTION_CHAT.getValue(), chat.getIntExtra("BUNDLE_KEY_PAGE", -1));
        Bundle args = chat.getBundleExtra("BUNDLE_KEY_ARGS");
        assertEquals(31L, args.getLong("questionId"));
        assertEquals("c31", args.getString("chatCode"));
        // Pending reply ids are kept in this pref as one comma-joined string.
        assertEquals("31", AppContext.getStringPref("doctor_msg_new_pid", ""));

        // In front: no notification; the main screen's receiver gets the ids to show its alert.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        // In the foreground, a message with no chatCode must add no notification: the count stays
        // 1.
        new MessageReceiver().onReceivePassThroughMessage(app(), message("problemId", "32"));
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        // Takes the latest broadcast, the one this message sent.
        Intent alert = shadowOf(app()).getBroadcastIntents().get(shadowOf(app()).getBroadcastIntents().size() - 1);
        assertEquals("com.zennorix.health.action.APPWIDGET_UPDATE", alert.getAction());
        assertEquals("32", alert.getStringExtra("problemId"));
        assertEquals("31,32", AppContext.getStringPref("doctor_msg_new_pid", ""));
        // A further reply to one of them, or to an id that is part of another, keeps every id.
        new MessageReceiver().onReceivePassThroughMessage(app(), message("problemId", "31"));
        // "31" is already stored and is not added again. "3" is only part of "31" and is still
        // added, so ids are expected to match whole: the result goes from "31,32" to "31,32,3".
        new MessageReceiver().onReceivePassThroughMessage(app(), message("problemId", "3"));
        assertEquals("31,32,3", AppContext.getStringPref("doctor_msg_new_pid", ""));
    }

    @Test
    public void backKeyAsksFirstAndClosesOnASecondPress() throws Exception {
        TestServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is consumed and shows the exit tip toast without finishing. The second
        // press comes right after it and finishes the activity.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(main.getString(com.zennorix.gout.R.string.tip_double_click_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(main.isFinishing());
    }

    @Test
    public void newsDetailShowsThePostFromTheServer() throws Exception {
        TestServer.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouter.openNewsDetail(from, 501L, "news");
        // DetailActivity is built from the intent the router started, so its extras are exactly
        // those from openNewsDetail.
        final DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, next(DetailActivity.class)).setup().get();
        final TextView title = (TextView) detail.findViewById(R.id.tit_title);
        // The condition given to TestServer.await holds once the title view shows the post title
        // from the server.
        TestServer.await(() -> "尿酸高一定会得痛风吗？".equals(title.getText().toString()));
        WebView page = (WebView) detail.findViewById(R.id.webview);
        // The post is expected to be loaded into the web view through loadDataWithBaseURL, with
        // the title inside the HTML.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("尿酸高一定会得痛风吗？"));
    }
}
