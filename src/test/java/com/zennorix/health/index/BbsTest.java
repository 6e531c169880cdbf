/*
 * Exercises the forum's comment threads and post creation against the test server. Comments and
 * replies are made through HealthApi with callbacks that fill one-element arrays, and await polls
 * those arrays until they are filled. Pages are started through AppRouter from a bare Activity,
 * then built from the intent that Activity recorded. The picture tests reach BBSCreateFragment's
 * private TEMP_DIR and publishCallback by reflection. TEMP_DIR is used to block the compression
 * folder, and publishCallback to feed the page a reply directly.
 */
package com.zennorix.health.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.topstcn.core.services.callback.ApiCallback;
import com.zennorix.gout.R;
import com.zennorix.health.TestServer;
import com.zennorix.health.model.Comment;
import com.zennorix.health.model.RespCommentDetailList;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.SimpleBackActivity;
import com.zennorix.health.ui.bbs.BBSCreateFragment;
import com.zennorix.health.ui.news.DetailActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import cz.msebera.android.httpclient.Header;
import com.loopj.android.http.TextHttpResponseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The forum: a comment's thread (replies, praise, a new post from it) and writing posts, with pictures. */
@RunWith(RobolectricTestRunner.class)
public class BbsTest {

    /**
     * Polls until the callback has stored a comment, then returns it. A failed call leaves the box
     * null, so the wait never succeeds.
     */
    private static Comment await(final Comment[] box) throws Exception {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return box[0] != null;
            }
        });
        return box[0];
    }

    /**
     * Only onSuccess stores into the box, so any failure leaves it null.
     */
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
        // Each call gets a fresh box, because await returns as soon as an already-filled box is
        // seen.
        made = new Comment[1];
        // Replies to the main comment by its id, so the thread holds one reply before it is
        // opened.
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
                // The wait needs both the author header and a Comment at position 1, the place
                // where the newest reply is shown.
                return "老王".equals(author.getText().toString()) && list.getItemAtPosition(1) instanceof Comment;
            }
        });
        assertEquals("说得对", ((Comment) list.getItemAtPosition(1)).getContent());
        // ll_create_bbs starts the create page for a result.
        page.findViewById(R.id.ll_create_bbs).performClick();
        assertEquals(SimpleBackPage.CREATEBBS.getValue(), shadowOf(page).getNextStartedActivityForResult().intent.getIntExtra("BUNDLE_KEY_PAGE", 0));
        EditText input = page.inputFragment.getEditText();
        input.setText("同意"); // no reply picked: a reply to the comment itself
        page.inputFragment.sendButton.performClick();
        // A new reply takes position 1, so the new text replaces 说得对 there.
        TestServer.await(() -> "同意".equals(((Comment) list.getItemAtPosition(1)).getContent()));
        // Clicking a reply makes it the target, and the input hint then names its author.
        list.performItemClick(list, 1, 0);
        assertEquals("回复：老王", input.getHint().toString());
        input.setText("谢谢");
        page.inputFragment.sendButton.performClick();
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "谢谢".equals(((Comment) list.getItemAtPosition(1)).getContent());
            }
        });
        // The last broadcast sent must be the BBS.CHANGED action, so listeners learn that the
        // thread changed.
        assertEquals("com.zennorix.health.action.BBS.CHANGED", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() - 1).getAction());
        final RespCommentDetailList[] thread = new RespCommentDetailList[1];
        // Reads the thread straight from the server. The first reply of its first page is the
        // latest one sent, 谢谢.
        HealthApi.getCommentDetailList(main.getId(), 1, new ApiCallback<RespCommentDetailList>() {
            @Override
            public void onSuccess(int status, RespCommentDetailList r) {
                thread[0] = r;
            }
        });
        TestServer.await(() -> thread[0] != null);
        assertEquals("谢谢", thread[0].getReplys().getResult().get(0).getContent());
        final TextView ding = (TextView) page.findViewById(R.id.tv_ding);
        // Praising the comment raises the ding count shown from 0 to 1.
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
        // After all the replies, position 1 holds the reply made outside the page, which shows
        // that the server's data replaced the cached thread.
        TestServer.awaitReplies();
        assertEquals("多喝水", ((Comment) again.getItemAtPosition(1)).getContent());
    }

    @Test
    public void newPostIsCheckedThenPostedAndKeptByTheServer() throws Exception {
        Session.signIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("BUNDLE_KEY_CATALOG", "饮食");
        // Opens the create page for a result with request code 1000, so that the page's result
        // code can be read after it finishes.
        AppRouter.openSimpleBackPageForResult(from, SimpleBackPage.CREATEBBS, args, 1000);
        final SimpleBackActivity page = Robolectric.buildActivity(SimpleBackActivity.class, shadowOf(from).getNextStartedActivity()).setup().visible().get();
        assertEquals("饮食", ((TextView) page.findViewById(R.id.tv_category)).getText().toString());
        // Saving with no title is refused with a toast, and the page stays open.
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
        // The page finishes with RESULT_OK so the opener can refresh.
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        final String[] kept = new String[1];
        // Fetches page 1, size 20, of the member 饮食 list. A failure stores an empty body, so the
        // wait ends and the contains check fails.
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

    /** BBSCreateFragment's folder for the compressed copies of the pictures. */
    private static File tempDir() throws Exception {
        // Reads the private static path by reflection. Its value is a String holding the folder's
        // path.
        Field temp = BBSCreateFragment.class.getDeclaredField("TEMP_DIR");
        temp.setAccessible(true);
        return new File((String) temp.get(null));
    }

    /** Opens the create page, picks one picture, writes the post and saves it. */
    private static SimpleBackActivity postWithPicture(String title) throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "toe.png");
        // Writes a real 8-by-8 PNG so that the create page has a file to compress.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", picture);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouter.openSimpleBackPageForResult(from, SimpleBackPage.CREATEBBS, new Bundle(), 1000);
        SimpleBackActivity page = Robolectric.buildActivity(SimpleBackActivity.class, shadowOf(from).getNextStartedActivity()).setup().visible().get();
        GridView grid = (GridView) page.findViewById(R.id.gv_topic_images);
        int add = grid.getCount() - 1; // the "add" cell, after the pictures a failed post kept
        // Clicking the add cell starts the picture picker.
        grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, 0);
        // Hands back RESULT_OK with the picture's path under select_result, as the picker would,
        // without running it.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<String>(Collections.singletonList(picture.getPath()))));
        ((EditText) page.findViewById(R.id.et_topic_title)).setText(title);
        ((EditText) page.findViewById(R.id.et_topic_content)).setText("脚趾的照片");
        page.findViewById(R.id.tit_save).performClick();
        return page;
    }

    @Test
    public void twoPostsWithPicturesInOneSessionAreBothPosted() throws Exception {
        Session.signIn();
        // Two rounds in one test check that the first post's cleanup does not stop the second
        // post.
        for (String title : new String[]{"红肿第一天", "红肿第二天"}) {
            final SimpleBackActivity page = postWithPicture(title);
            TestServer.await(() -> page.isFinishing());
            assertEquals("发布成功了", ShadowToast.getTextOfLatestToast());
            // clearTempDir deletes the temp folder after a post; Robolectric's media store stops it once the
            // copy is gone, so the emptied folder is removed here as it would be.
            tempDir().delete();
        }
    }

    @Test
    public void pictureThatCannotBeCompressedOrAnEmptyReplyIsToldAndThePostStays() throws Exception {
        Session.signIn();
        File temp = tempDir();
        temp.delete();
        assertTrue(temp.createNewFile()); // a file where the folder would be: no copy can be written
        SimpleBackActivity page = postWithPicture("红肿");
        // Waits for the compression-failure toast, then lets any pending replies finish before
        // checking that it is still the latest toast.
        TestServer.await(() -> ShadowToast.showedToast("图片压缩失败"));
        TestServer.awaitReplies();
        assertEquals("图片压缩失败", ShadowToast.getTextOfLatestToast()); // and no upload tried after it
        // The page stays open, keeping its title, text and picture for another try.
        assertFalse(page.isFinishing());
        // Removes the blocking file so that the folder can be created again.
        temp.delete();
        // Calls the page's publish callback directly with an empty 200 reply, which the page
        // reports as a failed post.
        Field callback = BBSCreateFragment.class.getDeclaredField("publishCallback");
        callback.setAccessible(true);
        ((TextHttpResponseHandler) callback.get(page.getFragment())).onSuccess(200, new Header[0], "");
        assertEquals("发布失败了", ShadowToast.getTextOfLatestToast());
    }
}
