/*
 * Lists one indicator's records in a recycler list whose first row summarises the indicator
 * itself. The base class shows a cached page or calls loadData, whose server request is gated. The
 * request runs only for a single-page source, or while the reloading flag is raised by refresh,
 * refreshFromServer or an empty cache. Replies pass through parseResult into toIndicatorList and
 * then into showIndicatorPage. showIndicatorPage stores the title for later cache hits and opens
 * the input dialog when the indicator has no current value.
 */
package com.zennorix.health.ui.gout.fragment.record;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennorix.gout.R;
import com.zennorix.health.AppConstants;
import com.zennorix.health.AppContext;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.base.recycler.fragment.BaseRecyclerViewListFragment;
import com.zennorix.health.base.recycler.widget.RecyclerRefreshLayout;
import com.zennorix.health.model.gout.MemberIndex;
import com.zennorix.health.model.gout.record.RespIndicator;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.gout.calendar.IndicatorSaver;
import com.zennorix.health.ui.gout.adapter.record.IndicatorInputAdapter;
import com.topstcn.core.bean.Page;
import com.topstcn.core.bean.Result;
import com.topstcn.core.utils.CollectionUtils;
import com.topstcn.core.utils.ListUtils;
import com.topstcn.core.utils.StringUtils;

import java.util.List;

public class IndicatorInputFragment extends BaseRecyclerViewListFragment implements
        View.OnClickListener, RecyclerRefreshLayout.OnRefreshListener {

    private List<RespIndicator.Indicator> indicators = ListUtils.newArrayList();
    private Long indexId;
    private String source;
    /**
     * Raised only for the length of one call, so that loadData can tell a request came from a
     * refresh or from an empty cache.
     */
    private boolean reloading = false;

    @Override
    protected List parseResult(Result res) {
        return toIndicatorList((RespIndicator) res);
    }

    @Override
    protected void onDataLoaded(Page page, Result res) {
        showIndicatorPage(page, (RespIndicator) res);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_indicator_input;
    }

    @Override
    protected void readArguments(Bundle data) {
        super.readArguments(data);
        if (data != null) {
            indexId = data.getLong("indexId");
            source = data.getString("source");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void loadData() {
        // Without the flag, only a fragment opened with source "single-page" requests data here.
        if (reloading || StringUtils.equals("single-page", source)) {
            HealthApi.getIndexRecord(callback, indexId);
        }
    }

    public void refreshFromServer() {
        // reloading is true only for the duration of super.refresh(), so loadData reaches
        // the server only from inside that call.
        state = STATE_REFRESH;
        reloading = true;
        super.refresh();
        reloading = false;
    }

    @Override
    protected BaseRecyclerAdapter<RespIndicator.Indicator> createAdapter() {
        return new IndicatorInputAdapter(context, BaseRecyclerAdapter.NEITHER, indexId, getActivity(), this);
    }

    @Override
    protected Class getResultClass() {
        return RespIndicator.class;
    }

    /**
     * The same indicators list is cleared and refilled on every call, so the list returned is
     * overwritten by the next reply. Row 0 merges the indicator's own fields, and each record in
     * the page follows with the indicator's unit. With no page, the list has exactly one row.
     */
    protected List<RespIndicator.Indicator> toIndicatorList(RespIndicator res) {
        indicators.clear();
        //指标主表融合到第一条
        indicators.add(new RespIndicator.Indicator(
                res.getIndexId(),
                res.getIndexName(),
                res.getDay(),
                res.getDiagnoseResult(),
                res.getMonitorValue(),
                res.getMonitorMinValue(),
                res.getMonitorMaxValue(),
                "" + res.getMonitorDefaultValue(),
                res.getMinUnit(),
                res.getIndexUnit(),
                res.getStandardVals(),
                res.getIndexType()
        ));
        if (res.getPage() != null) { //指标记录
            for (MemberIndex index : res.getPage().getResult()) {
                indicators.add(new RespIndicator.Indicator(
                        index,
                        res.getIndexUnit()
                ));
            }
        }
        return indicators;
    }

    protected void showIndicatorPage(Page<RespIndicator.Indicator> page, RespIndicator res) {
        super.onDataLoaded(page, res);
        // The title is saved under a per-indicator key so that loadCachedOrRefresh can restore it
        // when it shows a cached page without any reply.
        AppContext.getInstance().setProperty("index_" + indexId + "_title", res.getIndexName());
        titTitle.setText(res.getIndexName());

        if (StringUtils.isEmpty(res.getMonitorValue())) {
            //没有记录值时弹出记录框
            IndicatorSaver.showRespIndicatorInput(context, getActivity(), res, this);
        }
    }

    @Override
    protected String getCacheKeyPrefix() {
        // Prefixing indexId keeps each indicator's cached pages apart.
        return indexId + "_";
    }

    @Override
    protected int getPageSize() {
        return AppConstants.PAGE_SIZE;
    }

    @Override
    protected boolean isAutoLoad() {
        return false;
    }

    @Override
    protected void loadCachedOrRefresh() {
        super.loadCachedOrRefresh();
        Page<RespIndicator.Indicator> page = (Page) cache.getAsObject(getCacheKey());
        // A missing or empty cache forces a server fetch. The flag opens the guard in loadData
        // for just this call.
        if (page == null || CollectionUtils.isEmpty(page.getResult())) {
            reloading = true;
            loadData();
            reloading = false;
        } else {
            titTitle.setText(AppContext.getInstance().getProperty("index_" + indexId + "_title"));
        }
    }

    @Override
    public void refresh() {
        // Uses the same flag handling as refreshFromServer, but leaves state unchanged before
        // delegating.
        reloading = true;
        super.refresh();
        reloading = false;
    }
}
