/*
 * Covers check-sheet pictures from two entry points. uploadAndSave does the shared part on an open
 * upload page: it taps the add tile, answers the picker with a small temporary file, waits for the
 * grid to reach two items, and checks the path is a server file address. It then taps save and
 * waits for the page to finish. The first test reopens the sheet row until its grid shows that
 * address. The second hands the upload page's result back to the record list and expects a new
 * newest entry with one picture.
 */
package com.zennorix.health.gout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.zennorix.gout.R;
import com.zennorix.health.TestServer;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.model.gout.LocalImage;
import com.zennorix.health.model.gout.center.RespDocument;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.gout.fragment.GoutUploadInputFragment;
import com.zennorix.health.ui.gout.fragment.center.DocumentFragment;
import com.zennorix.health.utils.ImageUploader;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Check-sheet pictures: picked, uploaded to the server, saved, and shown again (upload page, health record timeline). */
@RunWith(RobolectricTestRunner.class)
public class GoutUploadInputTest {

    /** Picks one picture through the add tile, waits for its upload, saves and returns the server's address of it. */
    private static String uploadAndSave(final GoutUploadInputFragment page) throws Exception {
        final RecyclerView grid = (RecyclerView) page.getView().findViewById(R.id.recyclerView);
        // The first row of view type 1 is the one clicked to start picking.
        GoutTests.awaitRows(grid, 1);
        GoutTests.row(grid, 1).performClick();
        ShadowActivity host = shadowOf(page.getActivity());
        File picture = File.createTempFile("sheet", ".png");
        // A seven-byte file with a .png name is written. Its path goes back to the page as a file
        // Uri.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // The intent the page started for a result is answered with RESULT_OK and that Uri, as a
        // picker would answer.
        host.receiveResult(host.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Waiting for two items and then reading item 0 as the picture assumes the picture sits
        // before the add tile.
        GoutTests.awaitRows(grid, 2);
        String url = ((LocalImage) ((BaseRecyclerAdapter) grid.getAdapter()).getItem(0)).getLocalMedia().getPath();
        // The path must be the health.api.base property plus files/, so a local file path left in
        // place fails here.
        assertTrue(url, url.startsWith(System.getProperty("health.api.base") + "files/"));
        Field address = ImageUploader.class.getDeclaredField("url"); // sent over https (the stand-in client moves it to the server)
        // The field is private, so it is opened by reflection and read from the uploader
        // singleton.
        address.setAccessible(true);
        assertTrue(((String) address.get(ImageUploader.getInstance())).startsWith("https://"));
        page.getView().findViewById(R.id.tit_save).performClick();
        // The poll ends once the page's activity is finishing after the save click.
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.getActivity().isFinishing();
            }
        });
        return url;
    }

    @Test
    public void uploadedSheetPictureIsSavedAndShownWhenTheRowIsOpenedAgain() throws Exception {
        GoutTests.signIn();
        AppRouter.openGuideTypeLink(GoutTests.caller(), "痛风", "gout", "gout");
        // The guide page's list. The sheet row clicked below is the first row of view type 8.
        final RecyclerView sheet = (RecyclerView) GoutTests.openStarted().getView().findViewById(R.id.recyclerView);
        GoutTests.awaitRows(sheet, 8);
        GoutTests.row(sheet, 8).performClick();
        final String url = uploadAndSave((GoutUploadInputFragment) GoutTests.openStarted());

        // Every poll clicks the row and builds a fresh upload page, so pages keep opening until
        // one shows the saved address as item 0.
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                GoutTests.row(sheet, 8).performClick();
                RecyclerView grid = (RecyclerView) GoutTests.openStarted().getView().findViewById(R.id.recyclerView);
                GoutTests.awaitRows(grid, 1);
                return url.equals(((LocalImage) ((BaseRecyclerAdapter) grid.getAdapter()).getItem(0)).getLocalMedia().getPath());
            }
        });
    }

    @Test
    public void healthRecordUploadAddsAPictureToTheTimeline() throws Exception {
        GoutTests.signIn();
        AppRouter.openSimpleNoActionBarPage(GoutTests.caller(), SimpleBackPage.HEALTH_CENTER_DOCUMENT, new Bundle());
        final DocumentFragment documents = (DocumentFragment) GoutTests.openStarted();
        final RecyclerView list = (RecyclerView) documents.getView().findViewById(R.id.recyclerView);
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The upload button must be shown before it is clicked.
                return documents.getView().findViewById(R.id.fab_upload).isShown();
            }
        });
        TestServer.awaitReplies(); // the timeline from the server, not the cached one
        // The count is taken after the replies, so before + 1 measures only the new upload.
        final int before = list.getAdapter().getItemCount();
        documents.getView().findViewById(R.id.fab_upload).performClick();
        ShadowActivity host = shadowOf(documents.getActivity());
        // peek leaves the intent queued, so openStarted below can still take it and build the
        // upload page. The intent is kept to answer the result later.
        Intent upload = host.peekNextStartedActivityForResult().intent;
        Fragment page = GoutTests.openStarted();
        final String url = uploadAndSave((GoutUploadInputFragment) page);
        // The result code the upload page set is handed to the record page by hand, with no data,
        // as the answer to the kept intent.
        host.receiveResult(upload, shadowOf(page.getActivity()).getResultCode(), null);

        GoutTests.awaitRows(list, before + 1);
        // The new entry is expected at position 0, with the uploaded address as its image path.
        RespDocument newest = (RespDocument) ((BaseRecyclerAdapter) list.getAdapter()).getItem(0);
        assertEquals(url, newest.getImagePath());
        // The row is looked up by item 0's own view type, and its inner grid must hold exactly one
        // picture.
        RecyclerView pictures = (RecyclerView) GoutTests.row(list, list.getAdapter().getItemViewType(0)).findViewById(R.id.rv_grid);
        assertEquals(1, pictures.getAdapter().getItemCount());
    }
}
