/*
 * Form for a new forum post: a title, content, the category passed in the arguments, and up to six
 * images. The images are paths in the static selectedImages list, shared by the grid adapter, the
 * picker and the preview screens, so a selection outlives this fragment until a post succeeds. The
 * activity's save button calls submitPost, which checks login, title and content and then starts
 * PublishPostTask. The task compresses each image into TEMP_DIR off the main thread and uploads
 * them with the text on the main thread; publishCallback then finishes the activity with RESULT_OK
 * on success and clears TEMP_DIR after any server answer.
 */
package com.zennorix.health.ui.bbs;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennorix.gout.R;
import com.zennorix.health.AppConstants;
import com.zennorix.health.AppContext;
import com.zennorix.health.base.BaseActivity;
import com.zennorix.health.base.BaseFragment;
import com.zennorix.health.model.bbs.RespBbsIndex;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.bbs.adapter.ImageGridAdapter;
import com.topstcn.core.AppStorage;
import com.topstcn.core.bean.Result;
import com.topstcn.core.services.callback.ApiCallback;
import com.topstcn.core.services.http.HttpClientManager;
import com.topstcn.core.ui.MultiImageSelectorActivity;
import com.topstcn.core.utils.CollectionUtils;
import com.topstcn.core.utils.ImageUtils;
import com.topstcn.core.utils.ListUtils;
import com.topstcn.core.utils.StringUtils;
import com.topstcn.core.widget.PreviewImageActivity;
import com.topstcn.core.widget.materialEdittext.MaterialEditText;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public class BBSCreateFragment extends BaseFragment<RespBbsIndex> {

    /**
     * Resolved once when the class loads; every compressed copy is written here and removed by
     * clearTempDir.
     */
    private static final String TEMP_DIR = AppStorage.getStoragePath("temp");
    /**
     * Request code for the multi-image picker; the preview screen uses 9.
     */
    private static final int REQUEST_CODE_SELECT_IMAGES = 2;
    public static final int MAX_SELECT_COUNT = 6;
    private ImageGridAdapter imageAdapter;
    /**
     * Static, so every instance shares it; only a successful publish clears it, and picker or
     * preview results replace its contents.
     */
    public static ArrayList<String> selectedImages = ListUtils.newArrayList();
    @BindView(R.id.et_topic_title)
    MaterialEditText etTitle;
    @BindView(R.id.tv_category)
    TextView tvCategory;
    @BindView(R.id.et_topic_content)
    MaterialEditText etContent;
    @BindView(R.id.gv_topic_images)
    GridView noScrollgridview;
    private String category;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bbs_create, container, false);
        ButterKnife.bind(this, view);
        // Makes the activity's save button visible and sends its clicks to onClick.
        setupTitleBar();
        // Arguments are read before initView so the category is set when the label is filled in.
        readArguments();
        initView(view);
        return view;
    }

    private void setupTitleBar() {
        BaseActivity activity = (BaseActivity) getActivity();
        activity.titleSave.setVisibility(View.VISIBLE);
        activity.titleSave.setOnClickListener(this);
    }

    @Override
    public void initView(View view) {
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        tvCategory.setText(category);
        // The adapter is given the shared list itself, which onActivityResult edits in place
        // before notifyDataSetChanged.
        imageAdapter = new ImageGridAdapter(getActivity(), selectedImages);
        imageAdapter.enableAddButton();
        noScrollgridview.setAdapter(imageAdapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Cells 0 to size-1 are images and cell size is the add button. With 3 images, tapping
            // 3 opens the picker and tapping 1 previews the second image.
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                //如果是+号
                if (position == selectedImages.size()) {
                    // 添加图片
                    Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
                    // 是否显示调用相机拍照
                    intent.putExtra("show_camera", true);
                    // 最大图片选择数量
                    intent.putExtra("max_select_count", MAX_SELECT_COUNT);
                    // 选择模式
                    intent.putExtra("select_count_mode", 1);
                    // 默认选择（Array）
                    if (CollectionUtils.isNotEmpty(selectedImages)) {
                        // The current paths are preselected so the picker returns the whole
                        // selection.
                        intent.putExtra("default_list", selectedImages);
                    }
                    startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGES);
                } else {
                    Intent intent = new Intent(getActivity(),
                            PreviewImageActivity.class);
                    // selid is the tapped index; the full list goes along so the preview can page
                    // through it.
                    intent.putExtra("selid", position);
                    intent.putExtra("dataList",
                            selectedImages);
                    startActivityForResult(intent, 9);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or preview leaves the selection unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SELECT_IMAGES) {
                // The returned list replaces the selection rather than being appended.
                selectedImages.clear();
                selectedImages.addAll(data.getStringArrayListExtra("select_result"));
                imageAdapter.notifyDataSetChanged();
            } else if (requestCode == 9) {
                // The list returned under dataList replaces the selection.
                selectedImages.clear();
                selectedImages.addAll(data
                        .getStringArrayListExtra("dataList"));
                imageAdapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void readArguments() {
        Bundle bundle = getArguments();
        // Without arguments the category stays null and the label is empty.
        if (bundle != null) {
            category = bundle.getString("BUNDLE_KEY_CATALOG");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the grid each time the page returns.
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tit_save:
                submitPost();
                break;
        }
    }

    private void submitPost() {
        // Checks stop at the first failure: login, then title, then content, each with a message,
        // and a focused field for the text checks.
        if (!getAppContext().isLogin()) {
            AppContext.showToast("你还没有登录哦,请先登录");
            AppRouter.startLoginForResult(getActivity(), 8);
        } else if (TextUtils.isEmpty(etTitle.getText())) {
            AppContext.showToast("你还没有写标题哦");
            etTitle.requestFocus();
        } else if (TextUtils.isEmpty(etContent.getText())) {
            AppContext.showToast("内容也是要写的哦");
            etContent.requestFocus();
        } else {
            String title = etTitle.getText().toString();
            String content = etContent.getText().toString();
            // The dialog stays up until publishCallback.onFinish or one of the task's error paths
            // closes it.
            showWaitDialog("保存中...");
            // Title and content are read here on the main thread and handed to the task.
            new PublishPostTask(title, content).execute();
        }
    }

    private ApiCallback<Result> publishCallback = new ApiCallback<Result>() {

        @Override
        public void onSuccess(int statusCode, Result entity) {
            super.onSuccess(statusCode, entity);
            if (entity != null && entity.OK()) {
                AppContext.showToast("发布成功了");
                // The selection is cleared only on success, so a failed post keeps the images for
                // another try.
                selectedImages.clear();
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            } else {
                AppContext.showToast(entity == null ? "发布失败了" : entity.getReason());
            }
            // Runs after both the success and the error message.
            clearTempDir();
        }

        @Override
        public void onFailure(String error) {
            super.onFailure("发布失败了");
        }

        @Override
        public void onFinish() {
            super.onFinish();
            hideWaitDialog();
        }
    };

    /**
     * The String params are not used; execute is called with none.
     */
    private class PublishPostTask extends AsyncTask<String, Void, File[]> {
        private final String title;
        private final String content;
        private boolean compressFailed;

        private PublishPostTask(String title, String content) {
            this.title = title;
            this.content = content;
        }

        @Override
        protected File[] doInBackground(String... params) {
            return compressImages(params);
        }

        /**
         * 压缩图片
         */
        protected File[] compressImages(String... strings) {
            // Stays null when no images are selected, and null is then passed to the upload.
            File compressImages[] = null;
            try {
                if (CollectionUtils.isNotEmpty(selectedImages)) {
                    // The array is sized to the whole list but filled only for non-empty paths
                    // that exist, so trailing slots can stay null. With paths a.jpg, a missing
                    // b.jpg and c.jpg the result is [0_a.jpg, 1_c.jpg, null]: index counts files
                    // written, not list positions.
                    compressImages = new File[selectedImages.size()];
                    int index = 0;
                    for (String image : selectedImages) {
                        File file_old = new File(image);
                        if (StringUtils.isNotEmpty(image) && file_old.exists()) {
                            String fileName = StringUtils.substringAfterLast(image, "/");
                            // Each copy keeps its source file name inside TEMP_DIR after its index, e.g.
                            // ".../DCIM/a.jpg" becomes TEMP_DIR + "/0_a.jpg".
                            String targetFilePath = TEMP_DIR + "/" + index + "_" + fileName;
                            ImageUtils.compressImage(getActivity(), image, targetFilePath, 1024, 1024, 90);
                            File file_temp = new File(targetFilePath);
                            compressImages[index] = file_temp;
                            index++;
                        }
                    }
                }
            } catch (IOException e) {
                // Copies already written are removed; compressFailed is checked on the main thread
                // in onPostExecute.
                clearTempDir();
                compressFailed = true;
            }
            return compressImages;
        }

        @Override
        protected void onPostExecute(File[] compressImages) {
            super.onPostExecute(compressImages);
            if (compressFailed) {
                // Told on the main thread, and nothing is uploaded.
                hideWaitDialog();
                AppContext.showToast("图片压缩失败");
                return;
            }
            try {
                // The timeouts are set on the HttpClientManager instance before the upload starts.
                HttpClientManager.getInstance().getHttpClient().getParams().
                        setParameter("http.socket.timeout", AppConstants.HTTP_TIMEOUT);
                HttpClientManager.getInstance().setConnectTimeout(AppConstants.HTTP_TIMEOUT);
                HttpClientManager.getInstance().setResponseTimeout(AppConstants.HTTP_TIMEOUT);
                // The post is created for the logged-in uid as a "member" post in the category
                // from the arguments.
                HealthApi.createBbsPost(
                        publishCallback,
                        getAppContext().getLoginUid(),
                        title,
                        content,
                        compressImages,
                        "member",
                        category);
            } catch (FileNotFoundException e) {
                // No request was sent, so the dialog and the copies are cleaned up here.
                hideWaitDialog();
                clearTempDir();
                AppContext.showToast("图片不存在，上传失败");
            }
        }
    }

    /**
     * 清除缓存中的图片
     */
    private void clearTempDir() {
        File file = new File(TEMP_DIR);
        // A missing path or a plain file leaves nothing to do.
        if (!file.exists() || !file.isDirectory()) {
            return;
        }
        String[] fileList = file.list();
        String file_name;
        try {
            // Deletes each entry one level deep and reports each deleted path through
            // ImageUtils.notifyImageDeleted.
            for (int i = 0; i < fileList.length; i++) {
                file_name = file.toString() + "/" + fileList[i].toString();
                new File(file_name).delete();
                ImageUtils.notifyImageDeleted(getActivity(), file_name);
            }
            // The directory is removed last, since File.delete only removes an empty directory.
            file.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
