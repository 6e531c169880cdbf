package com.zennorix.health.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.topstcn.core.services.callback.ApiCallback;
import com.zennorix.gout.R;
import com.zennorix.health.TestServer;
import com.zennorix.health.model.Comment;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.SimpleBackActivity;
import com.zennorix.health.ui.news.DetailActivity;

import java.util.concurrent.Callable;

import cz.msebera.android.httpclient.Header;
import com.loopj.android.http.TextHttpResponseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The forum: a comment's thread (replies, praise) and writing a post. */
@RunWith(RobolectricTestRunner.class)
public class BbsTest {

    private static Comment await(final Comment[] box) throws Exception {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return box[0] != null;
            }
        });
        return box[0];
    }

    private static ApiCallback<Comment> into(final Comment[] box) {
        return new ApiCallback<Comment>() {
            @Override
            public void onSuccess(int status, Comment c) {
                box[0] = c;
            }
        };
    }

    @Test
    public void threadShowsTheCommentWithItsRepliesTakesAReplyAndAPraise() throws Exception {
        Session.signIn();
        Comment[] made = new Comment[1];
        HealthApi.publishCommentDefault("news", 502L, "少喝啤酒", null, 0, into(made)); // 501's comments are counted by GuideDetailTest
        Comment main = await(made);
        made = new Comment[1];
        HealthApi.publishReply("news", 502L, "说得对", main.getId(), null, 2, 0, into(made));
        await(made);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouter.openBbsComments(from, main.getId());
        DetailActivity page = Robolectric.buildActivity(DetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().visible().get();
        final ListView list = (ListView) page.findViewById(R.id.listview);
        final TextView author = (TextView) page.findViewById(R.id.tv_topic_comment_author);
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "老王".equals(author.getText().toString()) && list.getItemAtPosition(1) instanceof Comment;
            }
        });
        assertEquals("说得对", ((Comment) list.getItemAtPosition(1)).getContent());
        list.performItemClick(list, 1, 0);
        EditText input = page.inputFragment.getEditText();
        assertEquals("回复：老王", input.getHint().toString());
        input.setText("谢谢");
        page.inputFragment.sendButton.performClick();
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "谢谢".equals(((Comment) list.getItemAtPosition(1)).getContent());
            }
        });
        assertEquals("com.zennorix.health.action.BBS.CHANGED", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1).getAction());
        final TextView ding = (TextView) page.findViewById(R.id.tv_ding);
        ding.performClick();
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(ding.getText().toString());
            }
        });

        made = new Comment[1];
        HealthApi.publishReply("news", 502L, "多喝水", main.getId(), null, 2, 0, into(made));
        await(made);
        AppRouter.openBbsComments(from, main.getId()); // opened again: the cached thread, then the server's
        ListView again = (ListView) Robolectric.buildActivity(DetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().visible().get().findViewById(R.id.listview);
        TestServer.awaitReplies();
        assertEquals("多喝水", ((Comment) again.getItemAtPosition(1)).getContent());
    }

    @Test
    public void newPostIsCheckedThenPostedAndKeptByTheServer() throws Exception {
        Session.signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_CATALOG", "饮食");
        AppRouter.openSimpleBackPageForResult(from, SimpleBackPage.CREATEBBS, args, 1000);
        final SimpleBackActivity page = Robolectric.buildActivity(SimpleBackActivity.class, shadowOf(from).getNextStartedActivity()).setup().visible().get();
        assertEquals("饮食", ((TextView) page.findViewById(R.id.tv_category)).getText().toString());
        page.findViewById(R.id.tit_save).performClick();
        assertEquals("你还没有写标题哦", ShadowToast.getTextOfLatestToast());
        ((EditText) page.findViewById(R.id.et_topic_title)).setText("我的控酸经验");
        ((EditText) page.findViewById(R.id.et_topic_content)).setText("每天喝水两升");
        page.findViewById(R.id.tit_save).performClick();
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.isFinishing();
            }
        });
        assertEquals("发布成功了", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        final String[] kept = new String[1];
        HealthApi.getBaikeIndex("member", "饮食", 1, 20, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, String body) {
                kept[0] = body;
            }

            @Override
            public void onFailure(int status, Header[] headers, String body, Throwable e) {
                kept[0] = "";
            }
        });
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return kept[0] != null;
            }
        });
        assertTrue(kept[0].contains("我的控酸经验"));
    }
}
