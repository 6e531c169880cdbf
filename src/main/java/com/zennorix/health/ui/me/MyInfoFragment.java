/*
 * Binds the page's views once in initView, then fills them from a single getMeInfo request in
 * loadData. The same loadData runs again after a portrait upload is accepted or the profile page
 * returns RESULT_OK, so the screen always shows the server's copy rather than anything kept
 * locally. Clicks on the portrait and on the profile block both reach this fragment's onClick, and
 * their results come back through onActivityResult, told apart by the two request codes.
 */
package com.zennorix.health.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.topstcn.core.bean.Result;
import com.topstcn.core.bean.User;
import com.topstcn.core.services.callback.ApiCallback;
import com.topstcn.core.utils.ToastUtils;
import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.fragment.BaseFragment;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.widget.AvatarView;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 我的信息: the signed-in user's portrait, nickname and profile values from HealthApi.getMeInfo.
 * Tapping the portrait picks a picture and uploads it (HealthApi.uploadPortrait); tapping the profile
 * values opens GATHER_USERINFO to complete them. The page loads again after either.
 */
public class MyInfoFragment extends BaseFragment {

    /**
     * Request code given to the picture selector; onActivityResult matches it to know the result
     * carries a chosen picture, so it must differ from REQUEST_PROFILE.
     */
    private static final int REQUEST_PORTRAIT = 188;
    /**
     * Request code for the profile page; when that page returns RESULT_OK the info is fetched
     * again.
     */
    private static final int REQUEST_PROFILE = 86;

    /**
     * Found in initView; loadData's callback writes into them, so initView must have run before an
     * answer arrives.
     */
    private AvatarView avatarView;
    private TextView nameView;
    private View profileView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_info;
    }

    @Override
    protected void initView(View view) {
        avatarView = (AvatarView) view.findViewById(R.id.iv_avatar);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        profileView = view.findViewById(R.id.ll_profile);
        avatarView.setOnClickListener(this);
        profileView.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        HealthApi.getMeInfo(new ApiCallback<User>() {
            @Override
            public void onSuccess(int status, User user) {
                // A user whose OK() is false carries only a reason: the toast shows it and the
                // values already on screen stay.
                if (!user.OK()) {
                    ToastUtils.showToast(user.getReason());
                    return;
                }
                avatarView.setAvatarUrl(user.getPortraitUrl());
                nameView.setText(user.getNickname());
                // Each profile line is a label resource filled with one value; show does the
                // lookup and the null handling.
                show(R.id.tv_sex, R.string.my_info_sex, user.getSex());
                show(R.id.tv_birthday, R.string.my_info_birthday, user.getBirthday());
                show(R.id.tv_height, R.string.my_info_height, user.getHeight());
                show(R.id.tv_weight, R.string.my_info_weight, user.getWeight());
                show(R.id.tv_career, R.string.my_info_career, user.getCareer());
                show(R.id.tv_target, R.string.my_info_target, user.getTarget());
                show(R.id.tv_gout_type, R.string.my_info_gout_type, user.getGoutType());
                show(R.id.tv_gout_date, R.string.my_info_gout_date, user.getGoutDate());
            }
        });
    }

    /**
     * Finds the line inside profileView and formats the label with the value, passing an empty
     * string for a null value so the line shows its label with nothing after it.
     */
    private void show(int viewId, int label, String value) {
        ((TextView) profileView.findViewById(viewId)).setText(context.getString(label, value == null ? "" : value));
    }

    @Override
    public void onClick(View v) {
        // super runs first so the base class's own click handling is kept.
        super.onClick(v);
        if (v.getId() == R.id.iv_avatar) {
            // Opens the gallery for images only, single selection and at most one picture, so the
            // result list onActivityResult reads holds one entry.
            PictureSelector.create(getActivity())
                    .openGallery(PictureMimeType.ofImage())
                    .selectionMode(1)
                    .maxSelectNum(1)
                    .forResult(REQUEST_PORTRAIT);
        } else if (v.getId() == R.id.ll_profile) {
            // Opened for a result so its return comes back through onActivityResult under
            // REQUEST_PROFILE.
            AppRouter.openSimpleNoActionBarForResult(this, SimpleBackPage.GATHER_USERINFO, null, REQUEST_PROFILE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a page closed without RESULT_OK leads to neither an upload nor a
        // reload.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PORTRAIT) {
            // Only the first entry is read, matching maxSelectNum(1) above.
            File picture = new File(PictureSelector.obtainMultipleResult(data).get(0).getPath());
            try {
                HealthApi.uploadPortrait(picture, new ApiCallback<Result>() {
                    @Override
                    public void onSuccess(int status, Result result) {
                        // The page reloads only after the server accepts the picture, so the
                        // avatar shows the stored portrait URL.
                        if (result.OK()) {
                            loadData();
                        } else {
                            ToastUtils.showToast(result.getReason());
                        }
                    }
                });
            } catch (FileNotFoundException e) {
                // uploadPortrait declares FileNotFoundException; when it is thrown the trace is
                // printed and the page is not reloaded.
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_PROFILE) {
            loadData();
        }
    }
}
