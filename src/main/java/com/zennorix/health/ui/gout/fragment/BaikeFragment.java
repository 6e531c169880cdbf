/*
 * Shows one category of guide entries as a paged single-column list. The base list fragment calls
 * loadData, which asks HealthApi for a page of 20 items under the fixed "百科" section and the code
 * read from the arguments. The reply is parsed as RespDisIndex, and parseResult hands its guides
 * to the adapter. Tapping a row opens that guide through AppRouter with the item's title, code and
 * model.
 */
package com.zennorix.health.ui.gout.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.base.recycler.fragment.BaseRecyclerViewListFragment;
import com.zennorix.health.model.tools.RespDisIndex;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.gout.adapter.ActionDividerDecoration;
import com.zennorix.health.ui.gout.adapter.BaikeV2Adapter;
import com.zennorix.health.widget.EmptyLayout;
import com.topstcn.core.bean.Result;

import java.util.List;

public class BaikeFragment extends BaseRecyclerViewListFragment<RespDisIndex.Guide, RespDisIndex> {

    /**
     * Category code read from the arguments under BaikeViewPagerFragment.CODE_KEY. It stays null
     * when no arguments were passed, and is then sent as null with every request.
     */
    private String code;

    @Override
    protected List parseResult(Result result) {
        // The cast matches getResultClass, which tells the base class to parse replies as
        // RespDisIndex.
        return extractGuides((RespDisIndex) result);
    }

    @Override
    protected void readArguments(Bundle args){
        super.readArguments(args);

        if (args != null) {
            code = args.getString(BaikeViewPagerFragment.CODE_KEY);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_baike;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);

        errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        recyclerView.addItemDecoration(new ActionDividerDecoration(1));
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // A GridLayoutManager with a span count of 1 lays the items out one per row, like a
        // vertical list.
        LinearLayoutManager manager  = new GridLayoutManager(activity, 1);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        return manager;
    }

    @Override
    protected void loadData() {
        // The page number comes from the base class's page tracker, and 20 is the page size, so
        // each call asks for the next batch of 20 guides.
        HealthApi.getBaikeIndex("百科",code, page.getNextPage(), 20, callback);
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new BaikeV2Adapter(activity, BaseRecyclerAdapter.ONLY_FOOTER);
    }

    @Override
    protected Class getResultClass() {
        return RespDisIndex.class;
    }

    protected List<RespDisIndex.Guide> extractGuides(RespDisIndex disIndex){
        return disIndex.getGuides();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

    }

    @Override
    public void onItemClick(View view, int position, long id) {
        super.onItemClick(view, position, id);
        // The position indexes the adapter's items, which are the guides returned by parseResult.
        RespDisIndex.Guide item = adapter.getItem(position);
        AppRouter.openGuideTypeLink(activity,item.getTitle(),item.getCode(),item.getModel());
    }
}
