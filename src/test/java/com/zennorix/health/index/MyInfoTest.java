/*
 * Drives the profile page reached from the Me tab. It checks the loaded profile, then a portrait
 * picked through the picker's result, then a profile filled in through the six-step wizard. The
 * picker and the wizard are never really run: the test answers or builds the activities they start
 * and passes their results back to the host with receiveResult, so the page handles them as it
 * would on return.
 */
package com.zennorix.health.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zennorix.gout.R;
import com.zennorix.health.TestServer;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.ui.MainActivity;
import com.zennorix.health.ui.MainTab;
import com.zennorix.health.ui.SimpleBackActivity;
import com.zennorix.health.ui.SimpleNoActionBarActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** 我的信息: opened from the Me tab, it shows the server's profile, and the portrait and profile values the user changes there. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoTest {

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The address the avatar's picture request loads (Glide keeps its request in the view's tag). */
    private static Object picture(View avatar) {
        // Without a tag there is no request and null is returned; String.valueOf turns that into
        // "null", which fails the prefix checks below.
        return avatar.getTag() == null ? null : ReflectionHelpers.getField(avatar.getTag(), "model");
    }

    @Test
    public void myInfoShowsTheNewPortraitAndTheCompletedProfile() throws Exception {
        Session.signIn("13800000007");
        MainActivity main = TestServer.startApp();
        main.mTabHost.getTabWidget().getChildTabViewAt(MainTab.ME.ordinal()).performClick();
        TestServer.awaitReplies();
        main.findViewById(R.id.iv_avatar).performClick();
        // The avatar on the Me tab opens the same MY_INFO page; reading its intent here empties
        // the queue, so the next read gets the intent from the info row.
        assertEquals(SimpleBackPage.MY_INFO.getValue(), shadowOf(main).getNextStartedActivity().getIntExtra("BUNDLE_KEY_PAGE", 0));
        main.findViewById(R.id.ll_myinfo).performClick();
        final SimpleBackActivity page = Robolectric.buildActivity(SimpleBackActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TestServer.await(() -> "小郑".equals(text(page, R.id.tv_name)));
        assertEquals("性别：男", text(page, R.id.tv_sex));
        assertEquals("职业：", text(page, R.id.tv_career));

        // A new portrait, picked with the picture picker.
        final View avatar = page.findViewById(R.id.iv_avatar);
        avatar.performClick();
        ShadowActivity host = shadowOf(page);
        File picked = File.createTempFile("portrait", ".png");
        Files.write(picked.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // The picked file is returned as the data Uri with RESULT_OK to whatever request the
        // avatar click started.
        host.receiveResult(host.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        final String files = System.getProperty("health.api.base") + "files/";
        // The avatar now loads from the server's files path under a name other than avatar.png,
        // which shows the new picture was uploaded and is displayed.
        TestServer.await(() -> String.valueOf(picture(avatar)).startsWith(files) && !String.valueOf(picture(avatar)).endsWith("avatar.png"));

        // The profile, completed in the wizard the page opens.
        page.findViewById(R.id.ll_profile).performClick();
        Intent wizard = host.getNextStartedActivityForResult().intent;
        final Activity gather = Robolectric.buildActivity(SimpleNoActionBarActivity.class, wizard).setup().get();
        TestServer.await(() -> "完善资料1/6".equals(text(gather, R.id.tv_title)));
        // One choice is changed on the first step, then each of the six steps is passed with next;
        // idling first lets each step's view settle before its button is clicked.
        gather.findViewById(R.id.tv_radio2).performClick();
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            gather.findViewById(R.id.tv_next).performClick();
        }
        TestServer.await(gather::isFinishing);
        // The wizard's result code and intent are handed back to the info page as Android would on
        // its finish, so the page reloads the profile.
        host.receiveResult(wizard, shadowOf(gather).getResultCode(), shadowOf(gather).getResultIntent());
        TestServer.await(() -> "性别：女".equals(text(page, R.id.tv_sex)));
        assertEquals("职业：上班族", text(page, R.id.tv_career));
        assertEquals("痛风确诊日期：2015-01-01", text(page, R.id.tv_gout_date));
        // After the profile reload the portrait still comes from the files path.
        assertTrue(String.valueOf(picture(avatar)).startsWith(files));
    }
}
