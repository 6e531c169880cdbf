/*
 * A list screen of gout indices for one day, `monitorTime`, fetched in a single request through
 * `HealthApi.getGoutIndex`. Subclasses turn the response into rows by overriding `buildItems`. A
 * `REFRESH_ACTION` broadcast reloads the list; it is registered in `initView` and unregistered in
 * `onDestroy`. Tapping a row needs a login and opens an input page chosen by the row's view mode.
 * `saveRecords` posts edited indices as JSON and can reload afterwards.
 */
package com.zennorix.health.ui.gout.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.zennorix.health.AppContext;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.base.recycler.fragment.BaseRecyclerViewListFragment;
import com.zennorix.health.base.recycler.widget.RecyclerRefreshLayout;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.model.gout.MemberIndex;
import com.zennorix.health.model.gout.RespGoutIndex;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.gout.adapter.GoutAdapter;
import com.topstcn.core.BaseAppContext;
import com.topstcn.core.bean.Result;
import com.topstcn.core.services.callback.ApiCallback;
import com.topstcn.core.utils.ToastUtils;

import java.util.List;

/**
 * 痛风基础Fragment
 */
public class GoutBaseFragment extends BaseRecyclerViewListFragment implements View.OnClickListener, RecyclerRefreshLayout.OnRefreshListener {
    /**
     * Broadcast action that makes each live instance reload. `GoutCommonInputFragment` sends it
     * after a successful save.
     */
    public static final String REFRESH_ACTION = "com.zennorix.health.ui.gout.fragment.GoutBaseFragment.refresh";
    /**
     * Day sent with every load, shared with subclasses. `GoutHistoryFragment` sets it from the
     * chosen calendar day before calling `refresh`.
     */
    protected String monitorTime;


    /**
     * Reacts only to `REFRESH_ACTION` and reloads with the current `monitorTime`.
     */
    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(REFRESH_ACTION)) {
                refresh();
            }
        }
    };

    @Override
    protected boolean hasPagination() {
        // The whole list comes from one request, so paging is turned off.
        return false;
    }


    @Override
    protected List parseResult(Result result) {
        // The cast relies on the response being a `RespGoutIndex`, the class `getResultClass`
        // names.
        return buildItems((RespGoutIndex) result);
    }


    @Override
    protected void initView(View view) {
        super.initView(view);
        // Each registration here must be matched by the unregister in `onDestroy`, or the receiver
        // stays attached to the context.
        context.registerReceiver(refreshReceiver, new IntentFilter(REFRESH_ACTION));
    }


    @Override
    protected BaseRecyclerAdapter createAdapter() {
        GoutAdapter adapter = new GoutAdapter(getActivity(), BaseRecyclerAdapter.NEITHER);
        adapter.setFragment(this);
        return adapter;
    }

    @Override
    protected void loadData() {
        // Passes `monitorTime` as it stands, so the caller must set the day before loading.
        HealthApi.getGoutIndex(monitorTime, callback);
    }

    @Override
    protected Class getResultClass() {
        return RespGoutIndex.class;
    }

    /**
     * Marks the list as refreshing, hides the adapter's footer state and rewinds the page to 0.
     * Only then does it load, so these flags are in place when the reply arrives.
     */
    protected void refresh() {
        isRefreshing = true;
        state = STATE_REFRESH;

        adapter.setState(BaseRecyclerAdapter.STATE_HIDE, true);
        page.setPageNo(0);
        loadData();
    }

    /**
     * Hook for subclasses to build rows from the response; this default returns null.
     */
    protected List<RespGoutIndex.GoutIndex> buildItems(RespGoutIndex index) {
        return null;
    }

    public String getMonitorTime() {
        return monitorTime;
    }

    public void setMonitorTime(String monitorTime) {
        this.monitorTime = monitorTime;
    }

    /**
     * Serializes the list with fastjson and saves it under the logged-in user's id. A null or
     * non-OK response only shows the failure toast. On success the list reloads only when
     * `refresh` is true.
     */
    public void saveRecords(List<MemberIndex> list, final boolean refresh) {
        HealthApi.saveGoutJson(JSON.toJSONString(list), AppContext.getInstance().getLoginUid(), new ApiCallback<Result>() {
            @Override
            public void onSuccess(int statusCode, Result response) {
                super.onSuccess(statusCode, response);
                if (response != null && response.OK()) {
                    ToastUtils.show("保存成功");
                    if (refresh) {
                        refresh();
                    }
                } else {
                    ToastUtils.show("保存失败");
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        super.onItemClick(view, position, id);
        // Without a login, starts the login screen with request code 8 and returns, so no input
        // page opens.
        if (!BaseAppContext.getInstance().isLogin()) {
            AppRouter.startLoginForResult(getActivity(), 8);
            return;
        }

        // The adapter item at `position` must be a `GoutIndex`, since it is cast before use.
        RespGoutIndex.GoutIndex index = (RespGoutIndex.GoutIndex) adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("monitorTime", monitorTime);
        // The view mode picks the page. Modes 5 and 9 pass the whole attribute group to the common
        // input page. Mode 7 opens the remark page and mode 8 the upload page, both with the
        // group's single index. Any other mode does nothing. For example, a mode 8 row opens the
        // upload page with `monitorTime` and that one index.
        switch (index.getViewMode()) {
            case 5:
            case 9:
                bundle.putSerializable("attrsGroup", index.getAttrsGroup());
                AppRouter.openSimpleNoActionBarPage(context, SimpleBackPage.GOUT_COMMON_INPUT, bundle);
                break;
            case 7:
                bundle.putSerializable("memberIndex", index.getAttrsGroup().getIndex());
                AppRouter.openSimpleNoActionBarPage(getActivity(), SimpleBackPage.GOUT_REMARK_INPUT, bundle);
                break;
            case 8:
                bundle.putSerializable("memberIndex", index.getAttrsGroup().getIndex());
                AppRouter.openSimpleNoActionBarPage(context, SimpleBackPage.GOUT_UPLOAD_INPUT, bundle);
                break;
        }
    }

    public void scrollToBottom() {
        // Runs 500 ms later, after rows just added have had time to lay out, then scrolls to the
        // last adapter position.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
            }
        }, 500);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in `initView`.
        if (refreshReceiver != null) {
            context.unregisterReceiver(refreshReceiver);
        }
    }

}
