/*
 * Shows the recommended tab as one unpaged list. The data comes from HealthApi.getMindex and
 * buildItems flattens it into rows for ExpTuijianAdapter. The rows are a page-banner row, a cart
 * row, and then for each guide a VIEW_MODE_1 row, a title row and a products row, with a
 * VIEW_MODE_1 row at the end. Network fetches happen only inside the forceRefresh window opened by
 * reload, onRefresh and loadCachedOrRefresh. loadCachedOrRefresh opens it only when no cached page
 * with results exists.
 */
package com.zennorix.health.ui.gout.fragment.exp;

import android.view.View;

import com.zennorix.gout.R;
import com.zennorix.health.AppConstants;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.base.recycler.fragment.BaseRecyclerViewListFragment;
import com.zennorix.health.base.recycler.widget.RecyclerRefreshLayout;
import com.zennorix.health.model.gout.exp.RespExp;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.gout.adapter.exp.ExpTuijianAdapter;
import com.topstcn.core.bean.Page;
import com.topstcn.core.bean.Result;
import com.topstcn.core.utils.CollectionUtils;
import com.topstcn.core.utils.ListUtils;

import java.util.List;

public class ExpTuijianFragment extends
        BaseRecyclerViewListFragment implements
        View.OnClickListener, RecyclerRefreshLayout.OnRefreshListener {
    /**
     * Reused across loads: buildItems clears and refills it, so parseResult returns the same list
     * object every time.
     */
    private List<RespExp.Exp> expList = ListUtils.newArrayList();

    /**
     * loadData only hits the network while this is true. Callers set it, call, and reset it in
     * the same synchronous block, so fetches triggered elsewhere in the base class do nothing.
     */
    private boolean forceRefresh = false;

    @Override
    protected int getListLayoutId() {
        return AppConstants.EXP_LIST_ID;
    }


    @Override
    protected boolean hasPagination() {
        return false;
    }

    @Override
    protected List parseResult(Result result) {
        // The cast matches getResultClass, which tells the base class to parse into RespExp.
        return buildItems((RespExp) result);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_refresh_no_title;
    }

    @Override
    protected void loadData() {
        if (forceRefresh) {
            HealthApi.getMindex(callback);
        }
    }

    /**
     * 刷新
     */
    public void reload() {
        // Puts the base class into its refresh state before fetching.
        state = STATE_REFRESH;
        forceRefresh = true;
        loadData();
        forceRefresh = false;
    }

    @Override
    protected BaseRecyclerAdapter<RespExp.Exp> createAdapter() {
        return new ExpTuijianAdapter(context, BaseRecyclerAdapter.NEITHER, this);
    }

    @Override
    protected Class getResultClass() {
        return RespExp.class;
    }


    /**
     * 组装数据
     */
    protected List<RespExp.Exp> buildItems(RespExp respExp) {
        // 组装数据
        expList.clear();
        // With two guides the list holds 2 + 2×3 + 1 = 9 rows. With no guides it holds three:
        // banner, cart and the trailing VIEW_MODE_1 row.
        expList.add(new RespExp.Exp(respExp.getPageBanners()));
        expList.add(new RespExp.Exp(respExp.getCartNum(), RespExp.VIEW_MODE_3));
        for (RespExp.GuidsBean main : respExp.getGuids()) {
            expList.add(new RespExp.Exp(RespExp.VIEW_MODE_1));
            expList.add(new RespExp.Exp(main.getTitle()));
            expList.add(new RespExp.Exp(main.getProducts()));
        }
        expList.add(new RespExp.Exp(RespExp.VIEW_MODE_1));
        return expList;
    }

    @Override
    public void onItemClick(View view, int position, long itemId) {
        super.onItemClick(view, position, itemId);
        RespExp.Exp exp = (RespExp.Exp) adapter.getItem(position);
        if (null == exp) {
            return;
        }


    }


    @Override
    protected void loadCachedOrRefresh() {
        super.loadCachedOrRefresh();
        Page cached = null;
        // The cache is read only when the base class reports one. A missing page, or one with no
        // results, forces a network fetch; otherwise the cached page stands.
        if (hasCache()) {
            cached = (Page) cache.getAsObject(getCacheKey());
        }
        if (null == cached || CollectionUtils.isEmpty(cached.getResult())) {
            forceRefresh = true;
            loadData();
            forceRefresh = false;
        }
    }

    @Override
    public void onRefresh() {
        // Wrapped around super.onRefresh so the loadData call it makes actually reaches the
        // network.
        forceRefresh = true;
        super.onRefresh();
        forceRefresh = false;
    }
}
