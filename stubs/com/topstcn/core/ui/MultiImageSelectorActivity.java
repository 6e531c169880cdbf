// Stands in for the maker's helper library com.topstcn.core (not served), written from its callers in this tree.
package com.topstcn.core.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Picks images from the device's pictures. Extras: "show_camera" (a first cell takes a photo),
 * "max_select_count", "select_count_mode" (1 picks several, 0 one) and "default_list" (the paths
 * picked before). The result holds the picked paths under "select_result".
 */
public class MultiImageSelectorActivity extends Activity {

    private static final int REQUEST_CAMERA = 100;

    private final ArrayList<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private boolean showCamera;
    private boolean multi;
    private int maxCount;
    private Button doneButton;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        showCamera = intent.getBooleanExtra("show_camera", true);
        multi = intent.getIntExtra("select_count_mode", 1) == 1;
        maxCount = intent.getIntExtra("max_select_count", 9);
        ArrayList<String> defaults = intent.getStringArrayListExtra("default_list");
        if (defaults != null) {
            selected.addAll(defaults);
        }
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(cursor.getString(0));
            }
            cursor.close();
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        doneButton = new Button(this);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        root.addView(doneButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onCellClick(position);
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateDoneButton();
    }

    private void onCellClick(int position) {
        if (showCamera && position == 0) {
            Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (camera.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(camera, REQUEST_CAMERA);
            }
            return;
        }
        String path = images.get(showCamera ? position - 1 : position);
        if (!multi) {
            selected.clear();
            selected.add(path);
            finishWithResult();
            return;
        }
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < maxCount) {
            selected.add(path);
        }
        adapter.notifyDataSetChanged();
        updateDoneButton();
    }

    private void updateDoneButton() {
        doneButton.setText(getString(android.R.string.ok) + " (" + selected.size() + "/" + maxCount + ")");
    }

    private void finishWithResult() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", selected));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        // Without an output file the camera returns its photo as a bitmap in "data"; it is saved as a JPEG.
        Bitmap photo = (Bitmap) data.getExtras().get("data");
        if (photo == null) {
            return;
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File file = new File(dir != null ? dir : getFilesDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return;
        }
        if (!multi) {
            selected.clear();
        }
        if (selected.size() < maxCount) {
            selected.add(file.getAbsolutePath());
        }
        finishWithResult();
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return showCamera && position == 0 ? null : images.get(showCamera ? position - 1 : position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView cell = (ImageView) convertView;
            if (cell == null) {
                cell = new ImageView(MultiImageSelectorActivity.this);
                int size = getResources().getDisplayMetrics().widthPixels / 3;
                cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
            }
            String path = (String) getItem(position);
            if (path == null) {
                Glide.with(cell).clear(cell);
                cell.setScaleType(ImageView.ScaleType.CENTER);
                cell.setImageResource(android.R.drawable.ic_menu_camera);
                cell.setBackgroundColor(Color.GRAY);
                cell.setPadding(0, 0, 0, 0);
                return cell;
            }
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(cell).load(path).apply(RequestOptions.centerCropTransform()).into(cell);
            // A picked image gets a green frame.
            boolean picked = selected.contains(path);
            int frame = picked ? (int) (4 * getResources().getDisplayMetrics().density) : 0;
            cell.setBackgroundColor(picked ? Color.rgb(0x4C, 0xAF, 0x50) : Color.TRANSPARENT);
            cell.setPadding(frame, frame, frame, frame);
            return cell;
        }
    }
}
