/*
 * onCreate reads the app's download folder once, keeps its plain files in files sorted newest
 * first, and shows their names through an ArrayAdapter. onItemClick maps the tapped position back
 * into that same list. The names are built from files in the same order, so a row's position is
 * its file's index. The list is not reloaded while the screen stays open.
 */
package com.zennorix.health.widget.download;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zennorix.gout.R;
import com.zennorix.health.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The files the user has downloaded (the app's download folder), newest first; a tap opens one
 * with an app that can show it.
 */
public class DownloadListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private final List<File> files = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_list);
        ListView list = (ListView) findViewById(R.id.lv_download);
        TextView empty = (TextView) findViewById(R.id.tv_download_empty);
        // This is the app's own folder on external storage. It is null when that storage is
        // unavailable, and the empty view then shows.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // listFiles also returns null on a read error or when the path is not a folder.
        File[] found = dir != null ? dir.listFiles() : null;
        if (found != null) {
            // Sorting happens before filtering, and folders are dropped afterwards, so the files
            // keep their order.
            Arrays.sort(found, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    // The larger lastModified comes first, meaning newest first; Long.compare
                    // avoids the overflow an int cast of a subtraction could hit.
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File file : found) {
                if (file.isFile()) {
                    files.add(file);
                }
            }
        }
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // The empty text shows in place of the list when no files were found.
        list.setEmptyView(empty);
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = files.get(position);
        // The type comes from the name's extension: "report.pdf" gives "pdf" and then
        // "application/pdf". An unknown or missing extension leaves type null.
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), type != null ? type : "*/*");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppContext.showToast(getString(R.string.download_open_failed));
        }
    }
}
