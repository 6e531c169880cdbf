/*
 * Robolectric tests of the launch path. AppStart reads the first-start flag in AppContext,
 * finishes itself and forwards to either the wizard or MainActivity, which then loads its lists
 * from the server that TestServer starts. Further tests check what the app's manifest declares and
 * that a push message broadcast opens a news DetailActivity. The last test checks that the
 * server's newer version makes AppUpgradeService download the package and start an install
 * activity. The tests share static state, so each sets the first-start flag itself before
 * launching, and those that need replies call TestServer.start first.
 */
package com.zennorix.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sun.net.httpserver.HttpServer;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.zennorix.gout.R;

import com.zennorix.health.service.AppUpgradeService;
import com.zennorix.health.ui.AppWizardActivity;
import com.zennorix.health.ui.MainActivity;
import com.zennorix.health.ui.MainTab;
import com.zennorix.health.ui.news.DetailActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The start: AppStart opens the wizard on a first start and the main screen after. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /**
     * Runs AppStart through its full setup and returns the Intent it started; AppStart must finish
     * itself as it forwards, so a start screen that stays open fails here.
     */
    private Intent start() {
        AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
        assertTrue(start.isFinishing());
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsTheWizard() {
        // Set before start(), because AppStart chooses its target from this flag.
        AppContext.setFirstStart(true);
        Intent next = start();
        assertEquals(AppWizardActivity.class.getName(), next.getComponent().getClassName());
        // Only checks that the wizard sets up from the forwarded Intent without throwing.
        Robolectric.buildActivity(AppWizardActivity.class, next).setup();
    }

    @Test
    public void laterStartOpensTheMainScreenWithItsTabs() throws Exception {
        // Started first, so that the API base property points at the server before MainActivity
        // sends its first requests.
        TestServer.start();
        AppContext.setFirstStart(false);
        Intent next = start();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        // The tab widget must hold exactly one tab per MainTab value.
        assertEquals(MainTab.values().length, main.mTabHost.getTabWidget().getTabCount());
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView);
        // Requests finish off the main thread, so the looper is pumped until the home list's
        // adapter exists and holds at least one row from the server.
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
            }
        });
        // Writes the drawn screen under target; NATIVE graphics mode is what makes the drawing
        // real pixels rather than a blank bitmap.
        savePicture(main.getWindow().getDecorView(), new File("target/main-screen.png"));
    }

    @Test
    public void manifestGivesTheVersionTheVoicePermissionAndThePushReceiver() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // versionName and the RECORD_AUDIO request are read from the app's manifest as Robolectric
        // loads it.
        assertEquals("1.0", info.versionName);
        assertTrue(Arrays.asList(info.requestedPermissions).contains(Manifest.permission.RECORD_AUDIO));
        // A message whose extras carry ctype news and mid 501 is broadcast the way the push
        // library delivers it; the receiver must turn mid into the long extra id, here 501, on the
        // DetailActivity intent.
        MiPushMessage tapped = new MiPushMessage();
        tapped.getExtra().put("ctype", "news");
        tapped.getExtra().put("mid", "501");
        app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
                .putExtra(PushMessageReceiver.KEY_MESSAGE, tapped));
        // Broadcasts are delivered through the main looper, so it is idled before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(501L, detail.getLongExtra("id", 0));
    }

    @Test
    public void newerVersionOnTheServerIsDownloadedAndHandedToTheInstaller() throws Exception {
        TestServer.start();
        final Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        AppContext.setFirstStart(false);
        Robolectric.buildActivity(MainActivity.class, start()).setup();
        // Idles 1200 ms of main-looper time, so that work MainActivity posts with a delay up to
        // that long has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        final Intent[] download = new Intent[1];
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Drains every service started so far on each poll and keeps the AppUpgradeService
                // intent if one shows up among the others.
                for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; )
                    if (AppUpgradeService.class.getName().equals(s.getComponent().getClassName())) download[0] = s;
                return download[0] != null;
            }
        });
        // The server's version record names the package URL, and the service intent carries it as
        // download_url.
        assertEquals("http://static.example/app/gout-3.0.0.apk", download[0].getStringExtra("download_url"));

        // The package host, here on this machine.
        HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Port 0 lets the system pick a free port; the handler answers any path under /app/ with
        // the three bytes a, p, k, which matches the length of 3 in the header.
        host.createContext("/app/", ex -> {
            ex.sendResponseHeaders(200, 3);
            ex.getResponseBody().write(new byte[]{'a', 'p', 'k'});
            ex.close();
        });
        host.start();
        // Rewritten to the local host so that the service's download reaches the handler above;
        // the file name is kept because the content URI checked below ends with it.
        download[0].putExtra("download_url", "http://127.0.0.1:" + host.getAddress().getPort() + "/app/gout-3.0.0.apk");
        // startCommand(0, 1) passes flags 0 and start id 1, as the system does for a service's
        // first start.
        Robolectric.buildService(AppUpgradeService.class, download[0]).create().startCommand(0, 1);
        final Intent[] install = new Intent[1];
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Read once and kept, since getNextStartedActivity consumes the intent it returns.
                if (install[0] == null) install[0] = shadowOf(app).getNextStartedActivity();
                return install[0] != null;
            }
        });
        // Stopped only once the install intent exists, because the download has finished by then.
        host.stop(0);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        // The installer gets a content URI from the file provider under its download path, not a
        // plain file path.
        assertEquals("content://com.zennorix.gout.fileprovider/download/gout-3.0.0.apk", install[0].getDataString());
    }

    /** Draws the view into a PNG file, as the README's start command shows it. */
    static void savePicture(View view, File file) throws Exception {
        // Needs a laid-out view: a width or height of zero makes createBitmap throw, which is why
        // the caller makes the activity visible first.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
