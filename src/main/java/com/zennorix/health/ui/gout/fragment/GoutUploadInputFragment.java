/*
 * Lets the user attach up to eight images to one day's record and save their paths to the server.
 * The images list holds the grid's items: entries with view mode 2 are image paths, and
 * refreshImageList leaves at most one mode-1 add tile at the end. Images come from the record
 * argument, from the server for the chosen date, or from the gallery picker, whose compressed
 * files are uploaded before the paths from the upload handler's reply are added. Picking a new
 * date reloads that day's server images, and saveImage joins every mode-2 path with commas into
 * one record.
 */
package com.zennorix.health.ui.gout.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zennorix.gout.R;
import com.zennorix.health.AppContext;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.base.recycler.fragment.BaseFragment;
import com.zennorix.health.model.gout.LocalImage;
import com.zennorix.health.model.gout.MemberIndex;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.gout.adapter.GoutUploadInputAdapter;
import com.zennorix.health.utils.ImageUploader;
import com.zennorix.health.utils.MemberIndexUtils;
import com.zennorix.health.utils.ProgressDialogUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.philliphsu.bottomsheetpickers.date.DatePickerDialog;
import com.topstcn.core.bean.Result;
import com.topstcn.core.services.callback.ApiCallback;
import com.topstcn.core.utils.CollectionUtils;
import com.topstcn.core.utils.DateUtils;
import com.topstcn.core.utils.ListUtils;
import com.topstcn.core.utils.StringUtils;
import com.topstcn.core.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;

/**
 * 上传检测记录
 */
public class GoutUploadInputFragment extends BaseFragment implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener, DatePickerDialog.OnDateSetListener {

    /**
     * Each change ends with resetItems being given this list, so the grid shows its order and grid
     * positions index into it.
     */
    private List<LocalImage> images = ListUtils.newArrayList();
    /**
     * Caps the number of mode-2 images; once eight are present refreshImageList adds no add tile,
     * so the gallery cannot be opened again.
     */
    private int maxImageCount = 8;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.act_monitor_time)
    TextView monitorTime;

    // 图片上传adapter
    private GoutUploadInputAdapter adapter;
    //默认监测日期为今天
    private String selectedDate;
    private MemberIndex memberIndex;

    public GoutUploadInputFragment() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gout_upload_input;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        if(bundle!=null){
            memberIndex = (MemberIndex) bundle.getSerializable("memberIndex");
            // An empty date here is replaced with today in initView. Every later date change also
            // updates the monitorTime label.
            selectedDate = bundle.getString("monitorTime");
        }
    }

    @Override
    public void initView(View view) {
        if(StringUtils.isEmpty(selectedDate)){
            selectedDate = DateUtils.format(new Date(),"yyyy-MM-dd");
        }
        monitorTime.setText(selectedDate);

        adapter = new GoutUploadInputAdapter(context, BaseRecyclerAdapter.NEITHER);
        adapter.setFragment(this);
        adapter.setOnItemClickListener(this);

        // Four columns, so eight images fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        // Relies on the "memberIndex" argument being present. A stored value such as "a.jpg,b.jpg"
        // gives two mode-2 items plus the add tile, three cells; an empty value asks the server
        // for the selected date instead.
        String images = memberIndex.getMonitorValue();
        if(StringUtils.isNotEmpty(images)){
            String pics[] = StringUtils.split(images, ",");
            for(String pic: pics){
                this.images.add(new LocalImage(pic, 2));
            }
            refreshImageList();
        } else {
            loadRemoteImages();
        }
    }

    private void loadRemoteImages(){
        // The list is emptied before the request, so images not yet saved are dropped; the adapter
        // keeps its old items until an OK reply calls refreshImageList, and a null or non-OK reply
        // leaves the list empty.
        images.clear();
        HealthApi.getAttachmentsByDay(selectedDate, new ApiCallback<MemberIndex>(){
            @Override
            public void onSuccess(int statusCode, MemberIndex response) {
                super.onSuccess(statusCode, response);
                if(response != null && response.OK()){
                    String images = response.getMonitorValue();
                    if(StringUtils.isNotEmpty(images)){
                        String pics[] = StringUtils.split(images, ",");
                        for(String pic: pics){
                            GoutUploadInputFragment.this.images.add(new LocalImage(pic, 2));
                        }
                    }
                    refreshImageList();
                }
            }
        });
    }

    /**
     * 重构图片列表
     */
    private void refreshImageList() {
        // Removing every add tile first means repeated calls leave at most one, placed after all
        // images.
        Iterator<LocalImage> itr = images.iterator();
        while (itr.hasNext()) {
            LocalImage image = itr.next();

            if (image.getViewMode() == 1) {
                itr.remove();
            }
        }

        // With seven images the tile is appended, giving eight cells; with eight images it is left
        // out.
        if (images.size() < maxImageCount) {
            images.add(new LocalImage(R.drawable.icon_addpic_unfocused, 1));
        }

        adapter.resetItems(images);
    }

    /**
     * 移除图片
     */
    public void removeImage(int idx) {
        // idx indexes the full list, add tile included, and must be in range or remove throws.
        this.images.remove(idx);
        refreshImageList();
    }

    /**
     * 返回已选择的 {@link LocalMedia}
     */
    private List<LocalMedia> getSelectedMedia() {
        List<LocalMedia> result = ListUtils.newArrayList();

        for (LocalImage localImage : this.images) {
            if (localImage.getViewMode() == 2) {
                result.add(localImage.getLocalMedia());
            }
        }

        return result;
    }

    /**
     * 返回上传的图片 包括新选择以及未默认的
     */
    private List<LocalMedia> getUploadableMedia() {
        List<LocalMedia> result = ListUtils.newArrayList();
        for (LocalImage localImage : this.images) {
            // Paths starting with "http" are left out, so only local files are handed back to the
            // gallery as its preselection.
            if (localImage.getViewMode() == 2
                    && !StringUtils.startsWith(localImage.getLocalMedia().getPath(), "http")) {
                result.add(localImage.getLocalMedia());
            }
        }

        return result;
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        LocalImage localImage = adapter.getItem(position);

        // 从相册添加
        if (localImage.getViewMode() == 1) {
            openGallery();
        } else { // 点击图片预览
            PictureSelectionConfig.getInstance().themeStyleId = R.style.AppTheme_Detail_Light_Black;
            // Passing the grid position as the preview index works because the add tile comes
            // after every image, so the first n grid cells match the n entries of getSelectedMedia
            // in order.
            PictureSelector.create(getActivity()).externalPicturePreview(position, getSelectedMedia());
        }
    }

    /**
     * 打开相册
     */
    private void openGallery() {
        // maxSelectNum is eight minus the images already shown, so with three images up to five
        // more can be picked. compress(true) produces the compressed paths that onActivityResult
        // uploads, and 188 is the request code matched there.
        PictureSelector
                .create(getActivity())
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(maxImageCount - getSelectedMedia().size())
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(2)
                .previewImage(true)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .compressGrade(1)
                .isCamera(true)
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .enableCrop(false)
                .compress(true)
                .compressMode(2)
                .withAspectRatio(1, 1)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .openClickSound(true)
                .selectionMedia(getUploadableMedia())
                .previewEggs(true)
                .cropCompressQuality(90)
                .rotateEnabled(true)
                .scaleEnabled(true)
                .forResult(188);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes change nothing.
        if(resultCode== Activity.RESULT_OK){
            switch (requestCode){
                case 188:
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    try{
                        ProgressDialogUtils.show(getActivity(),"上传图片中");

                        // Collects each picked item's compressed file, in pick order, for one
                        // upload call.
                        File[] files = new File[list.size()];
                        for(int i=0;i<list.size();i++){
                            LocalMedia localMedia = list.get(i);
                            File file = new File(localMedia.getCompressPath());
                            files[i] = file;
                        }

                        // The Handler is created here on the main thread, so handleMessage runs
                        // there and may update the grid. A message with what == 1 carries a
                        // List<String> of paths, appended as mode-2 items before the progress
                        // dialog closes.
                        ImageUploader.getInstance().setCount(files.length).setUrl(String.format("https://api.example/iapi/%s", "uploadImg")).setHandler(new Handler(){
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                if(msg.what==1) {
                                    List<String> imgArray = (List<String>) msg.obj;
                                    for(int i=0;i<imgArray.size();i++){
                                        images.add(new LocalImage(imgArray.get(i), 2));
                                    }
                                    refreshImageList();
                                    ProgressDialogUtils.dismiss();
                                }
                            }
                        }).upload(files);
                    }catch (Exception e) {
                        e.printStackTrace();
                        ProgressDialogUtils.dismiss();
                    }
                    break;
            }
        }
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int month, int day) {
        // The picker's month is zero-based like Calendar.MONTH, so it is set unchanged; the time
        // of day left in the calendar does not affect the formatted day.
        Calendar c = new GregorianCalendar();
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DAY_OF_MONTH, day);
        selectedDate = DateUtils.format(c.getTime(), "yyyy-MM-dd");
        monitorTime.setText(selectedDate);
        // Changing the date replaces the grid with that day's server images, discarding anything
        // picked but not yet saved.
        loadRemoteImages();
    }

    @Override
    protected String getTitle() {
        return "添加检查单";
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @OnClick(R.id.tit_save)
    public void saveImage(){

        List<LocalMedia> list = getSelectedMedia();

        if(CollectionUtils.isEmpty(list)){
            ToastUtils.showToast("请上传图片");
        } else {
            List<String> paths = ListUtils.newArrayList();
            for(LocalMedia m: list){
                // Local and "http" paths are both saved; two paths p1 and p2 are joined as
                // "p1,p2".
                paths.add(m.getPath());
            }

            HealthApi.saveGoutJson(JSON.toJSONString(new ArrayList<MemberIndex>(){{
                // The date is parsed from the label text, which initView and onDateSet set
                // together with selectedDate.
                add(MemberIndexUtils.buildIndex(memberIndex, DateUtils.parse(monitorTime.getText().toString(), "yyyy-MM-dd"), StringUtils.join(paths, ",")));
            }}), AppContext.getInstance().getLoginUid(), new ApiCallback<Result>(){
                @Override
                public void onSuccess(int statusCode, Result result) {
                    super.onSuccess(statusCode, result);
                    if(result!=null&&result.OK()){
                        ToastUtils.showToast("保存成功");
                        // RESULT_OK tells the calling activity a save happened; the broadcasts ask
                        // other screens to reload before this one closes.
                        getActivity().setResult(Activity.RESULT_OK);
                        context.sendBroadcast(new Intent(GoutBaseFragment.REFRESH_ACTION));
                        context.sendBroadcast(new Intent("com.zennorix.health.action.change.goutinput"));
                        getActivity().finish();
                    }else {
                        ToastUtils.showToast("保存失败");
                    }
                }
            });

        }
    }

    @OnClick(R.id.rl_monitor_time)
    public void onMonitorTimePicker(View view){
        // Opens the picker on the label's date; the month part is reduced by 1 to match Calendar's
        // zero-based months, as in the remark screen.
        Calendar cal = Calendar.getInstance();
        if (monitorTime.getText().length()!=0){
            String[] dates = monitorTime.getText().toString().split("-");
            cal.set(Calendar.YEAR, Integer.valueOf(dates[0]));
            cal.set(Calendar.MONTH, Integer.valueOf(dates[1])-1);
            cal.set(Calendar.DAY_OF_MONTH, Integer.valueOf(dates[2]));
        }
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this, cal.get(Calendar.YEAR)
                , cal.get(Calendar.MONTH)
                , cal.get(Calendar.DAY_OF_MONTH)
        );
        // Years outside 1970 to 2032 cannot be chosen.
        builder.setYearRange(1970,2032);
        builder.build().show(getActivity().getSupportFragmentManager(),"Tag");
    }
}
