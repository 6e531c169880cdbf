/*
 * Shows a paged, three-column grid of foods for one category. The category number comes from the
 * "bundle_key_index" argument, which FoodViewPagerFragment sets per tab, and loadData asks
 * HealthApi for the next page of that category. getTypeReference supplies the generic
 * Page<RespFood> type, which a plain class literal cannot carry. Tapping a food opens its detail
 * by id and name and marks it read.
 */
package com.zennorix.health.ui.gout.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.TypeReference;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.base.recycler.fragment.BaseRecyclerViewPageFragment;
import com.zennorix.health.model.gout.RespFood;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.gout.adapter.FoodAdapter;
import com.zennorix.health.widget.EmptyLayout;
import com.topstcn.core.bean.Page;

public class FoodFragment extends BaseRecyclerViewPageFragment<RespFood> {
    /**
     * Category number sent to getFoodList; 0 when no argument is given.
     */
    private int pageIndex;

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        if (bundle != null) {
            pageIndex = bundle.getInt("bundle_key_index");
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The grid starts in the loading state.
        errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(context, 3);
    }

    @Override
    protected boolean isAutoLoad() {
        return false;
    }

    @Override
    protected void loadData() {
        // page.getNextPage() picks which page to fetch, and the base class's callback receives the
        // result.
        HealthApi.getFoodList(pageIndex, page.getNextPage(), callback);
    }

    @Override
    protected BaseRecyclerAdapter<RespFood> createAdapter() {
        return new FoodAdapter(context, BaseRecyclerAdapter.ONLY_FOOTER);
    }

    @Override
    protected TypeReference<Page<RespFood>> getTypeReference() {
        return new TypeReference<Page<RespFood>>() {
        };
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(View view, int position, long itemId) {
        super.onItemClick(view, position, itemId);
        RespFood food = adapter.getItem(position);
        AppRouter.openFoodDetail(context, food.getId(), food.getName());
        markAsRead(food.getId(), position);
    }
}
