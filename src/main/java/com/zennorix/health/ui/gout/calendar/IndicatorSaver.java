/*
 * Opens the indicator input dialog and saves what the user enters. Two entry methods take either a
 * RespIndicator.Indicator or a RespIndicator. Each picks the stored monitor value, or the default
 * when that is empty, and passes it on with the range, minimum unit, unit, type and id to
 * showIndicatorDialog. On confirm, the dialog's image path and two sub values go to
 * saveIndicators. saveIndicators builds one MemberIndex for each non-empty input and posts them as
 * one JSON array for the logged-in user. On success it refreshes the fragment and sends four
 * change broadcasts.
 */
package com.zennorix.health.ui.gout.calendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.zennorix.health.AppContext;
import com.zennorix.health.model.gout.MemberIndex;
import com.zennorix.health.model.gout.record.RespIndicator;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.gout.fragment.record.IndicatorInputFragment;
import com.zennorix.health.ui.gout.widget.indicator.IndicatorInputDialog;
import com.zennorix.health.utils.MemberIndexUtils;
import com.topstcn.core.bean.Result;
import com.topstcn.core.services.callback.ApiCallback;
import com.topstcn.core.utils.StringUtils;
import com.topstcn.core.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 指标保存管理类
 */
public class IndicatorSaver{
    public static void showIndicatorInput(Context context, Activity activity, RespIndicator.Indicator indicator, IndicatorInputFragment fragment){
        showIndicatorDialog(context, activity, fragment,
                StringUtils.isEmpty(indicator.getMonitorValue())?indicator.getMonitorDefaultValue():indicator.getMonitorValue(),
                indicator.getMonitorMinValue(), indicator.getMonitorMaxValue(),
                indicator.getMinUnit(), indicator.getIndexUnit(), indicator.getIndexType(),
                indicator.getIndexId());
    }

    public static void showRespIndicatorInput(Context context, Activity activity, RespIndicator respIndicator, IndicatorInputFragment fragment){
        // String concatenation turns the default into text, since showIndicatorDialog takes the
        // starting value as a String.
        showIndicatorDialog(context, activity, fragment,
                StringUtils.isEmpty(respIndicator.getMonitorValue())?respIndicator.getMonitorDefaultValue()+"":respIndicator.getMonitorValue(),
                respIndicator.getMonitorMinValue(), respIndicator.getMonitorMaxValue(),
                respIndicator.getMinUnit(), respIndicator.getIndexUnit(), respIndicator.getIndexType(),
                respIndicator.getIndexId());
    }

    /**
     * 录入指标
     */
    public static void showIndicatorDialog(final Context context, final Activity activity,
                                           final IndicatorInputFragment fragment,
                                           String monitorValue, float minValue, float maxValue,
                                           float minUnit, String unit, final String indexType, final Long indexId){
        // The listener keeps context, activity, fragment and indexId, so that saving, which runs
        // only from onConfirm, can use them later.
        IndicatorInputDialog dialog = new IndicatorInputDialog(context, activity, monitorValue, minValue, maxValue, minUnit, unit, indexType, indexId,
                new IndicatorInputDialog.OnInputConfirmListener() {
                    @Override
                    public void onConfirm(String imagePath, String subValue1, String subValue2) {
                        saveIndicators(context, activity, imagePath, subValue1, subValue2, indexId, fragment);
                    }
                });
        dialog.show();
    }

    private static void saveIndicators(final Context context, final Activity activity, String imagePath, String subValue1, String subValue2, Long indexId, final IndicatorInputFragment fragment){
        // Each of the three stays null when its input is empty, and null entries are left out of
        // the list below.
        MemberIndex memberIndex6 = null;
        MemberIndex memberIndexSub1 = null;
        MemberIndex memberIndexSub2 = null;

        if (StringUtils.isNotEmpty(imagePath)){
            MemberIndex index6 = new MemberIndex();
            // The image path is always saved under index code "6", whatever indexId is. Only the
            // sub values use ids derived from indexId.
            index6.setIndexCode("6");
            memberIndex6 = MemberIndexUtils.buildIndex(index6, imagePath);
        }
        if (StringUtils.isNotEmpty(subValue1)){
            MemberIndex indexSub1 = new MemberIndex();
            // The array from getSubIndexIds(indexId) is indexed at 0 for the first sub value and
            // at 1 for the second.
            indexSub1.setIndexId(MemberIndexUtils.getSubIndexIds(indexId)[0]);
            memberIndexSub1 = MemberIndexUtils.buildIndex(indexSub1, subValue1);
        }
        if (StringUtils.isNotEmpty(subValue2)){
            MemberIndex indexSub2 = new MemberIndex();
            indexSub2.setIndexId(MemberIndexUtils.getSubIndexIds(indexId)[1]);
            memberIndexSub2 = MemberIndexUtils.buildIndex(indexSub2, subValue2);
        }
        // List order is image path, then sub value 1, then sub value 2, skipping absent ones.
        List<MemberIndex> indexList = new ArrayList<>();
        if (memberIndex6 != null){
            indexList.add(memberIndex6);
        }
        if (memberIndexSub1 != null){
            indexList.add(memberIndexSub1);
        }
        if (memberIndexSub2 != null){
            indexList.add(memberIndexSub2);
        }
        // For example, an empty imagePath with subValue1 "120" and subValue2 "80" gives a
        // two-element array, sub 1 then sub 2. If all three inputs are empty, an empty JSON array
        // is still sent for the logged-in uid.
        HealthApi.saveGoutJson(JSON.toJSONString(indexList), AppContext.getInstance().getLoginUid(), new ApiCallback<Result>() {
            @Override
            public void onSuccess(int statusCode, Result result) {
                super.onSuccess(statusCode, result);
                // A null result counts as a failure and shows the toast, the same as a result that
                // is not OK.
                if (result != null && result.OK()){
                    // On success the fragment reloads from the server first. Then four broadcasts
                    // notify any registered receivers; each action string must match exactly what
                    // its receiver filters on.
                    fragment.refreshFromServer();
                    context.sendBroadcast(new Intent("com.zennorix.health.action.change.index"));
                    context.sendBroadcast(new Intent("com.zennorix.health.action.change.healthcenter"));
                    context.sendBroadcast(new Intent("com.zennorix.health.action.change.goutinput"));
                    context.sendBroadcast(new Intent("com.zennorix.health.action.change.goutcloud"));
                } else {
                    ToastUtils.showToast("保存失败");
                }
            }
        });
    }
}
