/*
 * Shows one day's gout records as a list and lets the user change the day, open entries for
 * editing and save records. The current day lives in date, a label plus a yyyy-MM-dd value.
 * Picking a day in the title's date picker replaces it and reloads, and the value is sent with
 * each fetch and passed to the upload and remark pages. Fetches go out only while manualRefresh is
 * set, which refreshFromStart, onRefresh and an empty-cache start do around their loadData calls.
 * Saving posts records as JSON and broadcasts change actions, and the gout input change action
 * triggers a refresh here.
 */
package com.zennorix.health.ui.gout.fragment.record;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zennorix.gout.R;
import com.zennorix.health.AppConstants;
import com.zennorix.health.AppContext;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.base.recycler.fragment.BaseRecyclerViewListFragment;
import com.zennorix.health.base.recycler.widget.RecyclerRefreshLayout;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.model.gout.AttrsGroup;
import com.zennorix.health.model.gout.MemberIndex;
import com.zennorix.health.model.gout.RespGoutIndex;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.gout.adapter.record.GoutInputAdapter;
import com.philliphsu.bottomsheetpickers.BottomSheetPickerDialog;
import com.philliphsu.bottomsheetpickers.date.DatePickerDialog;
import com.topstcn.core.bean.LabelValue;
import com.topstcn.core.bean.Page;
import com.topstcn.core.bean.Result;
import com.topstcn.core.services.callback.ApiCallback;
import com.topstcn.core.utils.CollectionUtils;
import com.topstcn.core.utils.DateUtils;
import com.topstcn.core.utils.ListUtils;
import com.topstcn.core.utils.StringUtils;
import com.topstcn.core.utils.ToastUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class GoutInputFragment extends BaseRecyclerViewListFragment<RespGoutIndex.GoutIndex, Result> implements View.OnClickListener,
        RecyclerRefreshLayout.OnRefreshListener, DatePickerDialog.OnDateSetListener {
    /**
     * Label shown in the title and yyyy-MM-dd value sent to the server; initView sets it to today,
     * so it is non-null from then on.
     */
    private LabelValue date;
    /**
     * Gate read by loadData; it is true only during the synchronous calls that set it, so any
     * other loadData call sends no request.
     */
    private boolean manualRefresh = false;
    /**
     * Reused by buildIndexList, which clears it on every parse.
     */
    private List<RespGoutIndex.GoutIndex> indexes = ListUtils.newArrayList();

    @Override
    protected List parseResult(Result result) {
        return buildIndexList((RespGoutIndex) result);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        this.date = new LabelValue("今天", DateUtils.format(new Date(), "yyyy-MM-dd"));
        titTitle.setText(date.getLabel());
        // Pairs with unregisterReceiver in onDestroy; while registered, the receiver refreshes the
        // list when the gout input change action is broadcast.
        activity.registerReceiver(changeReceiver, new IntentFilter("com.zennorix.health.action.change.goutinput"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gout_input;
    }

    @Override
    protected void loadData() {
        if (manualRefresh) {
            HealthApi.getGoutIndexV2(date.getValue(), callback);
        }
    }

    public void refreshFromStart() {
        // Marks the coming result as a refresh before the gated load runs.
        this.state = STATE_REFRESH;
        manualRefresh = true;
        loadData();
        manualRefresh = false;
    }

    @Override
    protected BaseRecyclerAdapter<RespGoutIndex.GoutIndex> createAdapter() {
        return new GoutInputAdapter(activity, BaseRecyclerAdapter.NEITHER, this);
    }


    @Override
    protected Class getResultClass() {
        return RespGoutIndex.class;
    }

    /**
     * Item order is GoutIndex(1), the habit entry, another GoutIndex(1), then one item per attrs
     * group with an extra GoutIndex(1) after any group whose code is "1", and a closing
     * GoutIndex(1). For groups coded "1" and "2", that gives 3 + 2 + 1 + 1 = 7 items.
     */
    protected List<RespGoutIndex.GoutIndex> buildIndexList(RespGoutIndex respGoutIndex) {
        indexes.clear();
        indexes.add(new RespGoutIndex.GoutIndex(1));
        indexes.add(new RespGoutIndex.GoutIndex(respGoutIndex.getHabit()));
        indexes.add(new RespGoutIndex.GoutIndex(1));
        for (AttrsGroup attrsGroup : respGoutIndex.getIndexMap()) {
            indexes.add(new RespGoutIndex.GoutIndex(attrsGroup, false));
            if (StringUtils.equals(attrsGroup.getAttrsCode(), "1")) {
                indexes.add(new RespGoutIndex.GoutIndex(1));
            }
        }
        indexes.add(new RespGoutIndex.GoutIndex(1));
        return indexes;
    }

    /**
     * Serializes the list to JSON and posts it with the logged-in user id. On an OK result it
     * optionally reloads the current day, then broadcasts the index and health center change
     * actions. A null or non-OK result shows a save-failed toast instead.
     */
    public void saveRecords(List<MemberIndex> memberIndexList, final boolean refresh) {
        String jsonStr = JSON.toJSONString(memberIndexList);
        HealthApi.saveGoutJson(jsonStr, AppContext.getInstance().getLoginUid(), new ApiCallback<Result>() {
            @Override
            public void onSuccess(int statusCode, Result result) {
                super.onSuccess(statusCode, result);
                if (result != null && result.OK()) {
                    if (refresh) refreshFromStart();
                    activity.sendBroadcast(new Intent("com.zennorix.health.action.change.index"));
                    activity.sendBroadcast(new Intent("com.zennorix.health.action.change.healthcenter"));
                } else {
                    ToastUtils.show("保存失败");
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        super.onItemClick(view, position, id);
        RespGoutIndex.GoutIndex goutIndex = adapter.getItem(position);
        Bundle args = new Bundle();
        // The page opened depends on the item's view mode. Modes 5 and 9 pass the attrs group to
        // the common input page. Modes 8 and 7 pass the day and the group's member index to the
        // upload or remark page, with request code 110. Any other mode opens nothing.
        switch (goutIndex.getViewMode()) {
            case 5:
            case 9: {
                args.putSerializable("attrsGroup", goutIndex.getAttrsGroup());
                AppRouter.openSimpleNoActionBarPage(activity, SimpleBackPage.GOUT_COMMON_INPUT, args);
            }
            return;
            case 8: {
                args.putString("monitorTime", date.getValue());
                args.putSerializable("memberIndex", goutIndex.getAttrsGroup().getIndex());
                AppRouter.openSimpleNoActionBarForResult2(getActivity(), SimpleBackPage.GOUT_UPLOAD_INPUT, args, 110);
            }
            return;
            case 7: {
                args.putString("monitorTime", date.getValue());
                args.putSerializable("memberIndex", goutIndex.getAttrsGroup().getIndex());
                AppRouter.openSimpleNoActionBarForResult2(getActivity(), SimpleBackPage.GOUT_REMARK_INPUT, args, 110);
            }
            return;
        }
    }

    @Override
    protected int getPageSize() {
        return AppConstants.PAGE_SIZE;
    }

    @Override
    protected void loadCachedOrRefresh() {
        super.loadCachedOrRefresh();
        Page cachedPage = null;
        // The cache is read only when one exists; an absent page or one with no results forces a
        // fetch through the gate.
        if (hasCache()) cachedPage = (Page) cache.getAsObject(getCacheKey());
        if (cachedPage == null || CollectionUtils.isEmpty(cachedPage.getResult())) {
            manualRefresh = true;
            loadData();
            manualRefresh = false;
        }
    }

    @Override
    public void onRefresh() {
        // The gate stays open only for the duration of the base refresh, so a loadData call made
        // during it sends a request.
        manualRefresh = true;
        super.onRefresh();
        manualRefresh = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (changeReceiver != null) {
            activity.unregisterReceiver(changeReceiver);
        }
    }

    private final BroadcastReceiver changeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.zennorix.health.action.change.goutinput")) {
                onRefresh();
            }
        }
    };

    @OnClick(R.id.tv_title)
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_title: {
                Calendar calendar = Calendar.getInstance();
                // Seeds the picker from the day value. The month part is reduced by one because
                // Calendar months are zero-based, so a value in the third month sets MONTH to 2.
                // With an empty value the picker opens on the current date.
                if (date.getValue().length() != 0) {
                    String[] split = date.getValue().split("-");
                    calendar.set(Calendar.YEAR, Integer.valueOf(split[0]));
                    calendar.set(Calendar.MONTH, Integer.valueOf(split[1]) - 1);
                    calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(split[2]));
                }
                DatePickerDialog.Builder builder = new DatePickerDialog.Builder(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                // Days outside the years 1970 to 2032 cannot be picked.
                builder.setYearRange(1970, 2032);
                BottomSheetPickerDialog pickerDialog = builder.build();
                pickerDialog.show(getActivity().getSupportFragmentManager(), "Tag");
            }
            default:
                break;
        }
    }

    @Override
    public void onDateSet(DatePickerDialog dialog, int year, int month, int day) {
        // The month arrives in the same zero-based form the builder was given, so it goes into
        // Calendar unchanged.
        Calendar calendar = new GregorianCalendar();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        // "今天" when the picked day is the current day
        boolean isToday = DateUtils.format(calendar.getTime(), "yyyy-MM-dd").equals(DateUtils.format(new Date(), "yyyy-MM-dd"));
        // The label is 今天 for the current day and the MM月dd日 form otherwise; the value stays
        // yyyy-MM-dd for the server.
        this.date = new LabelValue(isToday ? "今天" : DateUtils.format(calendar.getTime(), "MM月dd日"), DateUtils.format(calendar.getTime(), "yyyy-MM-dd"));
        titTitle.setText(date.getLabel());
        // Reloads the list for the newly chosen day.
        onRefresh();
    }
}
