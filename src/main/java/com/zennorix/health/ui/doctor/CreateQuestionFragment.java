/*
 * Lets the user write a question and attach up to MAX_IMAGE_COUNT images. Each chosen image is
 * compressed and uploaded in the background, and on save the text and the collected upload URLs
 * are passed on to the record-choose screen. State lives in two static lists: selectedImages holds
 * the local paths shown by the grid, and uploadedUrls is filled by uploadCallback as each upload
 * succeeds. Both lists are cleared when the view is built and whenever a picker or preview result
 * replaces the selection. Control flows from a grid tap to the storage permission check, then to
 * the picker or preview, then through onActivityResult into UploadImagesTask. Title bar taps are
 * routed through onClick.
 */
package com.zennorix.health.ui.doctor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.listener.OnBtnClickL;
import com.zennorix.gout.R;
import com.zennorix.health.AppConstants;
import com.zennorix.health.AppContext;
import com.zennorix.health.base.BaseActivity;
import com.zennorix.health.base.BaseFragment;
import com.zennorix.health.model.bbs.RespBbsIndex;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.bbs.adapter.ImageGridAdapter;
import com.zennorix.health.utils.EventTracker;
import com.zennorix.health.utils.MemberIndexUtils;
import com.zennorix.health.widget.dialog.DialogHelper;
import com.topstcn.core.AppStorage;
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
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 创建提问：填写问题描述并选择图片
 */
public class CreateQuestionFragment extends BaseFragment<RespBbsIndex> implements EasyPermissions.PermissionCallbacks
{
    /**
     * Compressed copies are written here under the original file's last path segment before they
     * are uploaded.
     */
    private static final String TEMP_DIR = AppStorage.getPath("temp");
    public static final String EMPTY_STRING = "";
    private static final int REQUEST_CODE_SELECT_IMAGES = 2;
    /**
     * Static, so it is shared by all instances and outlives any one fragment. ImageGridAdapter is
     * given this same list object, so in-place changes appear after notifyDataSetChanged.
     */
    public static ArrayList<String> selectedImages = ListUtils.newArrayList();
    /**
     * Gets one URL per successful upload and nothing for a failed one. It can therefore be shorter
     * than selectedImages, and it is empty until the async uploads complete.
     */
    public static ArrayList<String> uploadedUrls = ListUtils.newArrayList();
    /**
     * Passed to the picker as max_select_count, which limits how many images can be chosen.
     */
    public static final int MAX_IMAGE_COUNT = 6;
    @BindView(R.id.gv_question_images)
    GridView noScrollgridview;

    @BindView(R.id.et_question_content)
    MaterialEditText etContent;

    @BindView(R.id.inquiryAskTip)
    TextView mInquiryAskTip;

    private String inquiryTip;
    private ImageGridAdapter imageAdapter;
    private final int sourceType = 1;
    /**
     * Set by the grid click so that checkStoragePermissionAndPreview, which takes no arguments and
     * may be re-run by EasyPermissions after a grant, knows which cell was tapped.
     */
    private int selectedPosition;
    /**
     * One callback is shared by every per-image upload. onFinish hides the wait dialog after each
     * upload ends, whether it succeeded or not.
     */
    private ApiCallback<com.topstcn.core.bean.Result> uploadCallback = new ApiCallback<com.topstcn.core.bean.Result>() {
        @Override
        public void onSuccess(int statusCode, com.topstcn.core.bean.Result retEntity)
        {
            super.onSuccess(statusCode, retEntity);
            if (retEntity != null && retEntity.OK())
            {
                // Only a result whose OK() is true contributes its "url" attribute.
                uploadedUrls.add(retEntity.getAttrs().get("url"));
            }
        }

        @Override
        public void onFinish()
        {
            super.onFinish();
            hideWaitDialog();
        }
    };

    /**
     * Moves compression and upload off the UI thread. The varargs passed to execute are ignored
     * because the work reads the static selectedImages.
     */
    private class UploadImagesTask extends AsyncTask<String, Void, File[]>
    {

        @Override
        protected File[] doInBackground(String... params)
        {
            return compressAndUpload(params);
        }

        @Override
        protected void onPostExecute(File[] files)
        {
            onUploadFinished(files);
        }

        /**
         * The returned array has one slot per selected path, but index advances only after a
         * successful compress. Skipped paths therefore leave trailing nulls: with 3 paths where
         * the second file is missing, the result is [f1, f3, null]. If nothing is selected, the
         * result is null.
         */
        protected File[] compressAndUpload(String... params)
        {
            File[] fileList = null;
            if (CollectionUtils.isNotEmpty(selectedImages))
            {
                fileList = new File[selectedImages.size()];
                int index = 0;
                for (String path : selectedImages)
                {
                    File image = new File(path);
                    // Empty paths and paths whose file no longer exists are skipped silently.
                    if (StringUtils.isNotEmpty(path) && image.exists())
                    {
                        String name = StringUtils.substringAfterLast(path, "/");
                        String fileName = TEMP_DIR + "/" + name;
                        try
                        {
                            // Writes the compressed copy to fileName in TEMP_DIR. The original
                            // file is left in place, and the copy is what gets uploaded.
                            ImageUtils.compressImage(getActivity(), path, fileName, 1024, 1024, 90);
                            // The upload timeout is applied to the HttpClientManager instance
                            // before every image's upload.
                            HttpClientManager.getInstance().getHttpClient().getParams().setParameter("http.socket.timeout", AppConstants.UPLOAD_TIMEOUT);
                            HttpClientManager.getInstance().setConnectTimeout(AppConstants.UPLOAD_TIMEOUT);
                            HttpClientManager.getInstance().setResponseTimeout(AppConstants.UPLOAD_TIMEOUT);
                            fileList[index] = new File(fileName);
                            // Each image goes out in its own request with a one-element array.
                            // index++ here is what fills the next slot of fileList.
                            HealthApi.uploadImage(uploadCallback, new File[]{fileList[index++]});
                        }
                        catch (FileNotFoundException e)
                        {
                            hideWaitDialog();
                            AppContext.showToast("\u56fe\u7247\u4e0d\u5b58\u5728\uff0c\u4e0a\u4f20\u5931\u8d25");
                        }
                        catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return fileList;
        }

        /**
         * 上传完成执行，在后台任务执行完毕后调用
         */
        protected void onUploadFinished(File[] files)
        {
            super.onPostExecute(files);
        }
    }

    @Override
    public void initData()
    {

    }

    /**
     * Clearing the static lists here keeps a previous instance's images and URLs from carrying
     * into a new question. The adapter shows the add button as an extra cell after the images.
     */
    @Override
    public void initView(View view)
    {
        inquiryTip = getArguments().getString(EMPTY_STRING);
        if (StringUtils.isNotEmpty(inquiryTip))
        {
            mInquiryAskTip.setText(inquiryTip);
        }
        selectedImages.clear();
        uploadedUrls.clear();
        // A transparent selector removes the grid's default pressed highlight.
        noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        imageAdapter = new ImageGridAdapter(getActivity(), selectedImages);
        imageAdapter.enableAddButton();
        noScrollgridview.setAdapter(imageAdapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                selectedPosition = position;
                checkStoragePermissionAndPreview();
            }
        });
        MemberIndexUtils.initEditText(etContent);
    }


    /**
     * The picker (REQUEST_CODE_SELECT_IMAGES) and the preview (code 9, as started by openImageAt)
     * both return the full new list. The selection and the URLs are replaced, and every image is
     * uploaded again, including ones kept from before. Results that are not RESULT_OK leave the
     * state untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode == Activity.RESULT_OK)
        {
            if (requestCode == REQUEST_CODE_SELECT_IMAGES)
            {
                selectedImages.clear();
                uploadedUrls.clear();
                selectedImages.addAll(data.getStringArrayListExtra("select_result"));
                imageAdapter.notifyDataSetChanged();
                uploadImages();
            }
            else if (requestCode == 9)
            {
                selectedImages.clear();
                uploadedUrls.clear();
                selectedImages.addAll(data.getStringArrayListExtra("dataList"));
                imageAdapter.notifyDataSetChanged();
                uploadImages();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Sets the host window to show the keyboard and resize for it while this form is shown.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        super.onCreate(savedInstanceState);
    }

    /**
     * ButterKnife.bind must come first, because setupTitleBar and initView read the bound views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        View view = inflater.inflate(R.layout.fragment_doctor_create, container, false);
        ButterKnife.bind(this, view);
        setupTitleBar();
        initData();
        initView(view);
        return view;
    }

    /**
     * Reuses the host's title bar views, so the host activity must be a BaseActivity. The save
     * button's label is cleared and made visible, and both buttons report to this fragment's
     * onClick.
     */
    private void setupTitleBar()
    {
        BaseActivity base = (BaseActivity) getActivity();
        base.titleSave.setText("");
        base.titleSave.setVisibility(View.VISIBLE);
        base.titleSave.setOnClickListener(this);
        base.titleBack.setOnClickListener(this);
    }


    /**
     * Only the host's back and save buttons are routed here; other ids are ignored.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tit_back:
                confirmExit();
                break;
            case R.id.tit_save:
                submitQuestion();
                break;
            default:
                break;
        }
    }

    /**
     * Refreshes the grid on return, because the static image list may have changed while another
     * screen was in front.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Checks run in order: login, then non-empty text, then at least 10 characters. A 9-character
     * description is rejected and a 10-character one passes. The URLs passed on are only those
     * whose uploads have already completed.
     */
    private void submitQuestion()
    {
        if (!getAppContext().isLogin())
        {
            AppContext.showToast("\u4f60\u8fd8\u6ca1\u6709\u767b\u5f55\u54e6,\u8bf7\u5148\u767b\u5f55");
            AppRouter.startLoginForResult(getActivity(), 8);
            return;
        }
        if (TextUtils.isEmpty(etContent.getText()))
        {
            AppContext.showToast(EMPTY_STRING);
            etContent.requestFocus();
            return;
        }

        if (etContent.getText().length() < 10)
        {
            AppContext.showToast("\u95ee\u9898\u63cf\u8ff0\u5c11\u4e8e10\u4e2a\u5b57\uff0c\u8bf7\u8be6\u7ec6\u63cf\u8ff0\u540e\u5728\u63d0\u4ea4");
            etContent.requestFocus();
            return;
        }

        String content = etContent.getText().toString();

        AppRouter.openRecordChoose(getActivity(), uploadedUrls, content, null);
    }

    /**
     * Each call starts a new task, and a task that is still running is not cancelled.
     */
    private void uploadImages()
    {
        // 压缩并上传所选图片
        new UploadImagesTask().execute();
    }

    /**
     * Leaves at once only when there is no text and no selected image. Otherwise the user must
     * confirm before the activity finishes.
     */
    private void confirmExit()
    {
        if (etContent.getText().length() <= 0 && !CollectionUtils.isNotEmpty(selectedImages))
        {
            getActivity().finish();
        }
        else
        {
            DialogHelper.showConfirmDialog(getActivity(), "\u653e\u5f03\u63d0\u95ee\u5e76\u9000\u51fa\uff1f", new OnBtnClickL()
            {
                @Override
                public void onBtnClick()
                {
                    getActivity().finish();
                }
            });
        }
    }

    /**
     * Returning true consumes the back press, so the host does not also handle it.
     */
    @Override
    public boolean onBackPressed()
    {
        confirmExit();
        return true;
    }

    /**
     * A position equal to the image count is the add cell after the last image, and it opens the
     * picker pre-filled with the current selection. Any other position opens the preview at that
     * index with the full list.
     */
    private void openImageAt(int position)
    {
        if (position == selectedImages.size())
        {
            Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);
            intent.putExtra("show_camera", true);
            intent.putExtra("max_select_count", MAX_IMAGE_COUNT);
            intent.putExtra("select_count_mode", 1);
            if (CollectionUtils.isNotEmpty(selectedImages))
            {
                intent.putExtra("default_list", selectedImages);
            }
            startActivityForResult(intent, REQUEST_CODE_SELECT_IMAGES);
        }
        else
        {
            Intent intent = new Intent(getActivity(), PreviewImageActivity.class);
            intent.putExtra("selid", position);
            intent.putExtra("dataList", selectedImages);
            startActivityForResult(intent, 9);
        }
    }

    /**
     * EasyPermissions calls this method again once request code 1 is granted. The same check then
     * passes and opens the cell stored in selectedPosition.
     */
    @AfterPermissionGranted(1)
    public void checkStoragePermissionAndPreview()
    {
        if (EasyPermissions.hasPermissions(getActivity(), new String[]{"android.permission.READ_EXTERNAL_STORAGE"}))
        {
            openImageAt(selectedPosition);
        }
        else
        {
            EasyPermissions.requestPermissions(this, getString(R.string.rc_preview_image_confirm), 1, "android.permission.READ_EXTERNAL_STORAGE");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Forwarding to EasyPermissions is what triggers the annotated method on a grant or
        // onPermissionsDenied on a denial.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms)
    {

    }

    /**
     * A denied storage request shows a dialog whose button opens the system application settings
     * screen.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms)
    {
        switch (requestCode)
        {
            case 1:
                DialogHelper.showConfirmDialog(getActivity(), "", getString(R.string.rc_preview_image_tip), "", "", new OnBtnClickL()
                {
                    @Override
                    public void onBtnClick()
                    {
                        startActivity(new Intent(Settings.ACTION_APPLICATION_SETTINGS));
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Identifies this screen to EventTracker.
     */
    @Override
    public String getPageName()
    {
        return EventTracker.PAGE_CREATE_QUESTION;
    }
}
