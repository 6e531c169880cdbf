package com.zennorix.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zennorix.gout.R;

import com.zennorix.health.ui.AppWizardActivity;
import com.zennorix.health.ui.MainActivity;
import com.zennorix.health.ui.MainTab;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The start: AppStart opens the wizard on a first start and the main screen after. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    private Intent start() {
        AppStart start = Robolectric.buildActivity(AppStart.class).setup().get();
        assertTrue(start.isFinishing());
        return shadowOf(start).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsTheWizard() {
        AppContext.setFirstStart(true);
        Intent next = start();
        assertEquals(AppWizardActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(AppWizardActivity.class, next).setup();
    }

    @Test
    public void laterStartOpensTheMainScreenWithItsTabs() throws Exception {
        TestServer.start();
        AppContext.setFirstStart(false);
        Intent next = start();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        assertEquals(MainTab.values().length, main.mTabHost.getTabWidget().getTabCount());
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.recyclerView);
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
            }
        });
        savePicture(main.getWindow().getDecorView(), new File("target/main-screen.png"));
    }

    /** Draws the view into a PNG file, as the README's start command shows it. */
    static void savePicture(View view, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
