/*
 * Shows a bottom-sheet dialog for entering one health indicator reading, choosing its layout from
 * indexType and indexId: a single ruler for plain numbers, two preset rulers for ids 7 and 80, or
 * two tappable options for any other type. The constructor stores the limits and type,
 * onCreateView binds the views, and setUiBeforShow then picks the visible section, wires the
 * rulers and buttons and registers imageReceiver with the host activity. Ruler listeners and
 * option taps write firstValue and secondValue, a broadcast fills imagePath, and the confirm
 * button hands all three to OnInputConfirmListener. onDetachedFromWindow unregisters the receiver,
 * and setMonitorTime must run before showing for the date label to use it.
 */
package com.zennorix.health.ui.gout.widget.indicator;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennorix.gout.R;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.model.gout.record.RespIndicator;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.utils.MemberIndexUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.topstcn.core.utils.StringUtils;
import com.topstcn.core.widget.CircleImageView;
import com.topstcn.core.widget.image.ImageLoader;

import java.util.HashMap;
import java.util.Map;

public class IndicatorInputDialog extends com.flyco.dialog.widget.base.BottomBaseDialog<IndicatorInputDialog> {

    private Activity activity;
    private CircleImageView photoImage;
    private String indexType, defaultValue, monitorTime;
    private Long indexId;
    /**
     * Ruler bounds and step. In single-ruler mode a maxValue or minUnit of 0 counts as unset and
     * becomes 1000 or 0.1.
     */
    private float minValue, maxValue, minUnit;
    private String unitLabel;
    /**
     * Strings handed to the confirm listener. Ruler and option callbacks overwrite them, and for
     * id 7 confirm replaces firstValue with the calcBmi result and clears secondValue.
     */
    private String firstValue, secondValue;
    /**
     * Path of the picked photo, set only by imageReceiver; still null on confirm if no broadcast
     * arrived.
     */
    private String imagePath;
    private TextView cancelText, confirmText;
    private ImageView closeButton;
    private RulerView valueRuler;
    private TextView valueTipText, unitText, dateText;
    private RulerView indicatorRuler1;
    private TextView indicatorTipText1, indicatorUnitText1, indicatorNameText1;
    private RulerView indicatorRuler2;
    private TextView indicatorTipText2, indicatorUnitText2, indicatorNameText2;
    private LinearLayout numberModeLayout, checkModeLayout, otherModeLayout;
    private TextView radioText1, radioText2;
    private OnInputConfirmListener confirmListener;

    // Presets for indicators entered with two rulers (7: weight/height, 80: blood pressure)
    private Map<String, RespIndicator.Indicator> indicatorMap = new HashMap<String, RespIndicator.Indicator>() {
        {
            // Keys are indexId plus _0 for the first ruler and _1 for the second, the same keys
            // setupInputMode builds, so a new pair id needs both entries here and a matching check
            // in isPairIndicator.
            put("7_0", new RespIndicator.Indicator(7L, "体重(kg)", null, null, null, 0, 180,
                    "70", 1f, "kg", "", "criticalNumber"));
            put("7_1", new RespIndicator.Indicator(7L, "身高(cm)", null, null, null, 0, 225,
                    "170", 1f, "cm", "", "criticalNumber"));
            put("80_0", new RespIndicator.Indicator(80L, "收缩压(高压)", null, null, null, 0, 300,
                    "100", 1f, "mmHg", "", "criticalNumber"));
            put("80_1", new RespIndicator.Indicator(80L, "舒张压(低压)", null, null, null, 0, 300,
                    "70", 1f, "mmHg", "", "criticalNumber"));
        }
    };

    /**
     * Action that imageReceiver filters on; setUiBeforShow registers the receiver for it against
     * the host activity.
     */
    public static final String actionInputImage = "com.zennorix.health.action.INDICATOR_INPUT_IMAGE";
    public final BroadcastReceiver imageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            String path = intent.getStringExtra("path");

            // Needs both this action and a non-empty path extra; anything else leaves imagePath
            // and the photo unchanged.
            if(action.equals(IndicatorInputDialog.actionInputImage) && StringUtils.isNotEmpty(path)) {
                imagePath = path;
                ImageLoader.load(imagePath, photoImage);
            }
        }
    };

    /**
     * In single-ruler mode defaultValue must parse as a float, because setupInputMode passes it to
     * Float.valueOf. minValue is also the lower bound for both preset rulers.
     */
    public IndicatorInputDialog(Context context, Activity activity, String defaultValue, float minValue, float maxValue, float minUnit, String unitLabel,
               String indexType, Long indexId, OnInputConfirmListener confirmListener) {
        super(context);
        this.activity = activity;
        this.defaultValue = defaultValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.unitLabel = unitLabel;
        this.minUnit = minUnit;
        this.indexType = indexType;
        this.indexId = indexId;
        this.confirmListener = confirmListener;
    }

    /**
     * Passes only context and animateView to the base dialog; none of the fields the other methods
     * read, such as activity, indexType and indexId, are set.
     */
    public IndicatorInputDialog(Context context, View animateView) {
        super(context, animateView);
    }

    @Override
    public View onCreateView() {
        dismissAnim(null);

        View v = View.inflate(mContext, R.layout.w_indicator_dialog, null);

        cancelText = (TextView) v.findViewById(R.id.tv_cancel);
        confirmText = (TextView) v.findViewById(R.id.tv_ok);
        closeButton = (ImageView) v.findViewById(R.id.iv_close_btn);
        photoImage = (CircleImageView) v.findViewById(R.id.iv_image);

        valueRuler = (RulerView) v.findViewById(R.id.ruler);
        valueTipText = (TextView) v.findViewById(R.id.tv_tip_value);
        unitText = (TextView) v.findViewById(R.id.tv_unit);
        dateText = (TextView) v.findViewById(R.id.tv_date);

        indicatorRuler1 = (RulerView) v.findViewById(R.id.ruler1);
        indicatorTipText1 = (TextView) v.findViewById(R.id.tv_tip_value1);
        indicatorUnitText1 = (TextView) v.findViewById(R.id.tv_unit1);
        indicatorNameText1 = (TextView) v.findViewById(R.id.tv_indexname1);

        indicatorRuler2 = (RulerView) v.findViewById(R.id.ruler2);
        indicatorTipText2 = (TextView) v.findViewById(R.id.tv_tip_value2);
        indicatorUnitText2 = (TextView) v.findViewById(R.id.tv_unit2);
        indicatorNameText2 = (TextView) v.findViewById(R.id.tv_indexname2);

        numberModeLayout = (LinearLayout) v.findViewById(R.id.ll_number_mode);
        checkModeLayout = (LinearLayout) v.findViewById(R.id.ll_check_mode);
        otherModeLayout = (LinearLayout) v.findViewById(R.id.ll_other_mode);
        radioText1 = (TextView) v.findViewById(R.id.tv_radio1);
        radioText2 = (TextView) v.findViewById(R.id.tv_radio2);

        // Opens the indicator page with this dialog's id, type and monitorTime; the dialog itself
        // is not dismissed.
        dateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong("indexId", indexId);
                bundle.putString("indexType", indexType);
                bundle.putString("monitorTime", monitorTime);
                bundle.putInt("selpos", 1);
                AppRouter.openSimpleNoActionBarPage(mContext, SimpleBackPage.INDICATOR_VIEWPAGE, bundle);
            }
        });

        v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        return v;
    }

    @Override
    public void onViewCreated(View v) {
        super.onViewCreated(v);
    }

    @Override
    public void setUiBeforShow() {
        // Section choice runs before setupInputMode, and both decide from indexType and
        // isPairIndicator in the same way, so the visible section is the one being wired.
        showModeLayout(indexType);

        // Registered on every show; the matching unregister is in onDetachedFromWindow.
        activity.registerReceiver(imageReceiver, new IntentFilter(actionInputImage));

        // Resets the photo view to the default drawable each time the dialog is shown.
        photoImage.setBackgroundResource(R.drawable.indicator_photo_def);
        Glide.with(mContext).load(Integer.valueOf(R.drawable.indicator_photo_def)).into(photoImage);

        mCancel = false;

        setupInputMode();

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        photoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();
            }
        });

        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then reports. For id 7 the two ruler strings go through
                // calcBmi, so the listener gets that result as firstValue and null as secondValue.
                dismiss();
                if(indexId == 7) {
                    firstValue = MemberIndexUtils.calcBmi(firstValue, secondValue);
                    secondValue = null;
                }
                if(confirmListener != null) {
                    confirmListener.onConfirm(imagePath, firstValue, secondValue);
                }
            }
        });

        // An empty monitorTime or one that is today shows the same label; any other time is shown
        // as the raw string.
        if(StringUtils.isNotEmpty(monitorTime)) {
            if(StringUtils.isToday(monitorTime)) {
                dateText.setText("今天");
            } else {
                dateText.setText(monitorTime);
            }
        } else {
            dateText.setText("今天");
        }
    }

    /**
     * An empty indexType wires nothing, leaving the number section shown with an unconfigured
     * ruler and firstValue null.
     */
    private void setupInputMode() {

        if(!StringUtils.isEmpty(indexType)) {
            switch (indexType) {
                case "criticalNumber":
                    if (isPairIndicator()) {
                        // Pair mode: each ruler takes its label, unit, default, max and step from
                        // its preset, while minValue keeps the constructor's value. The maxValue
                        // and minUnit fields are overwritten and end up holding the second
                        // preset's values.
                        RespIndicator.Indicator indicator1 = indicatorMap.get(indexId + "_0");
                        indicatorUnitText1.setText(indicator1.getIndexUnit());
                        indicatorNameText1.setText(indicator1.getIndexName());
                        firstValue = "" + indicator1.getMonitorDefaultValue();
                        maxValue = indicator1.getMonitorMaxValue();
                        minUnit = indicator1.getMinUnit();
                        // The step argument is minUnit times 10, so the presets' step of 1 passes
                        // 10.
                        indicatorRuler1.setValue(minValue, maxValue, Float.valueOf(indicator1.getMonitorDefaultValue()), minUnit * 10, 10, new RulerView.OnValueChangeListener() {
                            @Override
                            public void onValueChange(float bigValue) {
                                // The listener reads the minUnit field when it fires, so it uses
                                // the value left after both rulers were set. With step 1 a ruler
                                // value of 72.0 becomes "72"; with step 0.1 a value of 36.5 stays
                                // "36.5".
                                if (minUnit >= 1) {
                                    firstValue = "" + ((int) bigValue);
                                } else {
                                    firstValue = "" + bigValue;
                                }
                                indicatorTipText1.setText(firstValue);
                            }
                        });

                        RespIndicator.Indicator indicator2 = indicatorMap.get(indexId + "_1");
                        indicatorUnitText2.setText(indicator2.getIndexUnit());
                        indicatorNameText2.setText(indicator2.getIndexName());
                        secondValue = "" + indicator2.getMonitorDefaultValue();
                        maxValue = indicator2.getMonitorMaxValue();
                        minUnit = indicator2.getMinUnit();
                        indicatorRuler2.setValue(minValue, maxValue, Float.valueOf(indicator2.getMonitorDefaultValue()), minUnit * 10, 10, new RulerView.OnValueChangeListener() {
                            @Override
                            public void onValueChange(float bigValue) {
                                if (minUnit >= 1) {
                                    secondValue = "" + ((int) bigValue);
                                } else {
                                    secondValue = "" + bigValue;
                                }
                                indicatorTipText2.setText(secondValue);
                            }
                        });
                    } else {
                        if(StringUtils.isNotEmpty(unitLabel)) {
                            unitText.setText(unitLabel);
                        }
                        firstValue = "" + defaultValue;
                        // Zero means no limit was given. For example maxValue 0 and minUnit 0
                        // become 1000 and 0.1, so the ruler gets about 1 as its step argument.
                        if (maxValue == 0) {
                            maxValue = 1000;
                        }
                        if (minUnit == 0) {
                            minUnit = 0.1f;
                        }
                        valueRuler.setValue(minValue, maxValue, Float.valueOf(defaultValue), minUnit * 10, 10, new RulerView.OnValueChangeListener() {
                            @Override
                            public void onValueChange(float bigValue) {
                                if (minUnit >= 1) {
                                    firstValue = "" + ((int) bigValue);
                                } else {
                                    firstValue = "" + bigValue;
                                }
                                valueTipText.setText(firstValue);
                            }
                        });
                    }
                    break;
                // Any other type is an option pick: tapping either option makes it the only
                // selected one and stores its visible text as firstValue, while secondValue is
                // left untouched.
                default:
                    radioText1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            radioText1.setSelected(false);
                            radioText2.setSelected(false);
                            if (!radioText1.isSelected()) {
                                radioText1.setSelected(true);
                                firstValue = radioText1.getText().toString();
                            }
                        }
                    });

                    radioText2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            radioText1.setSelected(false);
                            radioText2.setSelected(false);
                            if (!radioText2.isSelected()) {
                                radioText2.setSelected(true);
                                firstValue = radioText2.getText().toString();
                            }
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Hides all three sections first so that exactly one ends up visible: number for an empty type
     * or a single-value criticalNumber, other for pairs, and check for any other type.
     */
    private void showModeLayout(String indexType) {

        numberModeLayout.setVisibility(View.GONE);
        checkModeLayout.setVisibility(View.GONE);
        otherModeLayout.setVisibility(View.GONE);

        if(StringUtils.isEmpty(indexType)) {
            numberModeLayout.setVisibility(View.VISIBLE);
        } else {
            switch (indexType) {
                case "criticalNumber":
                    if (isPairIndicator()) {
                        otherModeLayout.setVisibility(View.VISIBLE);
                    } else {
                        numberModeLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    checkModeLayout.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Ids 7 and 80 are the only ones with presets in indicatorMap; setupInputMode and
     * showModeLayout both use this check, so they always agree.
     */
    private boolean isPairIndicator() {
        return indexId == 80 || indexId == 7;
    }

    /**
     * Starts a single-image picker on the host activity with request code 188. The dialog reads no
     * result here and updates its photo only when imageReceiver gets actionInputImage.
     */
    private void openGallery() {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(1)
                .previewImage(true)// 是否可预览图片
                .previewVideo(false)// 是否可预览视频
                .enablePreviewAudio(false) // 是否可播放音频
                .compressGrade(1)
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间 如设置 .glideOverride()无效
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .compressMode(2)// 压缩方式
                .withAspectRatio(1, 1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                .hideBottomControls(false)// 是否隐藏uCrop底部工具栏
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(false)// 裁剪框是否可拖拽
                .circleDimmedLayer(true)// 是否圆形裁剪
                .showCropFrame(false)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .openClickSound(true)// 是否开启点击声音
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .cropCompressQuality(90)// 裁剪压缩质量
                .rotateEnabled(true) // 裁剪是否可旋转图片
                .scaleEnabled(true)// 裁剪是否可放大缩小图片
                .forResult(188);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Any exception, such as unregistering a receiver that was never registered, is swallowed
        // so that detaching does not throw from here.
        try {

            if(imageReceiver != null) {
                activity.unregisterReceiver(imageReceiver);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Called once per confirm, after dismiss. Values may be null: no option tapped, no photo
     * picked, or secondValue outside pair mode.
     */
    public interface OnInputConfirmListener {
        void onConfirm(String imagePath, String firstValue, String secondValue);
    }

    /**
     * Read when the dialog is shown, for the date label, and on a date tap, for the page bundle;
     * setting it after show does not update the label.
     */
    public void setMonitorTime(String monitorTime) {
        this.monitorTime = monitorTime;
    }
}
