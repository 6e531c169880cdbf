/*
 * Shows the health log as a flat, non-paged checklist of habits grouped by attribute. Requests go
 * out only while manualRefresh is set, which refreshFromStart, onRefresh and an empty-cache start
 * do around their loadData calls. Each response is flattened by buildHabitList and then handed to
 * onParsedPage. Tapping an entry coded hd1 opens its URL.
 */
package com.zennorix.health.ui.gout.fragment.record;

import android.view.View;

import com.zennorix.gout.R;
import com.zennorix.health.AppConstants;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.base.recycler.fragment.BaseRecyclerViewListFragment;
import com.zennorix.health.base.recycler.widget.RecyclerRefreshLayout;
import com.zennorix.health.model.gout.record.RespHabits;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.gout.adapter.record.HabitCheckinAdapter;
import com.topstcn.core.bean.Page;
import com.topstcn.core.bean.Result;
import com.topstcn.core.utils.CollectionUtils;
import com.topstcn.core.utils.ListUtils;

import java.util.List;

public class HabitCheckinFragment extends BaseRecyclerViewListFragment<RespHabits.Habit, Result> implements View.OnClickListener,
        RecyclerRefreshLayout.OnRefreshListener {
    /**
     * True only during the synchronous calls that set it; any other loadData call sends no
     * request.
     */
    private boolean manualRefresh = false;
    private List<RespHabits.Habit> habits = ListUtils.newArrayList();

    @Override
    protected List parseResult(Result result) {
        return buildHabitList((RespHabits) result);
    }

    @Override
    protected void onDataLoaded(Page page, Result result) {
        // Shows the page, then forwards to onParsedPage, which is empty here, so subclasses can
        // react to the parsed response.
        super.onDataLoaded(page, result);
        onParsedPage(page, (RespHabits) result);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_record_checkin;
    }

    @Override
    protected void loadData() {
        if (manualRefresh) {
            HealthApi.getHealthLogV2(callback);
        }
    }

    protected void onParsedPage(Page page, RespHabits result) {
    }

    public void refreshFromStart() {
        // Marks the coming result as a refresh before the gated load runs.
        this.state = STATE_REFRESH;
        manualRefresh = true;
        loadData();
        manualRefresh = false;
    }

    @Override
    protected BaseRecyclerAdapter<RespHabits.Habit> createAdapter() {
        return new HabitCheckinAdapter(activity, BaseRecyclerAdapter.NEITHER, this);
    }


    @Override
    protected Class getResultClass() {
        return RespHabits.class;
    }

    /**
     * Each group contributes one Habit per index, each carrying the group's attrs code, followed
     * by Habit(6) and Habit(3). Two groups with 2 and 1 indexes give 4 + 3 = 7 entries. The same
     * list is cleared and refilled on every parse.
     */
    protected List<RespHabits.Habit> buildHabitList(RespHabits respHabits) {
        habits.clear();

        for (RespHabits.IndexMapBean indexMapBean : respHabits.getIndexMap()) {
            for (RespHabits.IndexMapBean.IndexsBean indexBean : indexMapBean.getIndexs()) {
                habits.add(new RespHabits.Habit(indexBean.getIndexCode(), indexBean.getIndexName(), indexBean.getIndexImg(), indexBean.getIndexNum(), indexBean.getIndexUrl(), indexBean.isIndexFlag(), indexMapBean.getAttrsCode()));
            }
            habits.add(new RespHabits.Habit(6));
            habits.add(new RespHabits.Habit(3));
        }
        return habits;
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        super.onItemClick(view, position, id);
        RespHabits.Habit habit = adapter.getItem(position);
        // Null items and items without an index code are skipped; codes other than hd1 do nothing.
        if (habit != null && habit.getIndexCode() != null)
            switch (habit.getIndexCode()) {
                case "hd1":
                    AppRouter.openUrl(activity, habit.getIndexUrl());
                    break;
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
        // An absent cache, or a cached page with no results, forces a fetch through the gate.
        if (hasCache()) cachedPage = (Page) cache.getAsObject(getCacheKey());
        if (cachedPage == null || CollectionUtils.isEmpty(cachedPage.getResult())) {
            manualRefresh = true;
            loadData();
            manualRefresh = false;
        }
    }

    @Override
    public void onRefresh() {
        // The gate is open only while the base refresh runs.
        manualRefresh = true;
        super.onRefresh();
        manualRefresh = false;
    }

    @Override
    protected boolean hasPagination() {
        return false;
    }
}
