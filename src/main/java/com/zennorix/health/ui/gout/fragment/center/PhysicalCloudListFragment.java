/*
 * Lists the data records of one physical index subtype in the same four-column grid as the cloud
 * page. The subtype arrives as an argument, is sent with the request and is returned as the title.
 * Each record becomes one card, and tapping a mode 3 card opens the indicator pager for that
 * index.
 */
package com.zennorix.health.ui.gout.fragment.center;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.base.recycler.fragment.BaseRecyclerViewListFragment;
import com.zennorix.health.base.recycler.widget.RecyclerRefreshLayout;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.model.gout.center.RespPhysicalCloudIndex;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.gout.adapter.center.PhysicalCloudIndexAdapter;
import com.topstcn.core.bean.Result;
import com.topstcn.core.utils.ListUtils;

import java.util.List;

public class PhysicalCloudListFragment extends BaseRecyclerViewListFragment<RespPhysicalCloudIndex.PhysicalCloudIndex, Result> implements View.OnClickListener
        , RecyclerRefreshLayout.OnRefreshListener {


    /**
     * Set from the subtype argument; it stays null when no arguments were given and is then passed
     * as null to the request.
     */
    private String subtype;

    private List<RespPhysicalCloudIndex.PhysicalCloudIndex> items = ListUtils.newList();

    @Override
    public int getLayoutId() {
        // Reuses the layout of the cloud index page.
        return R.layout.fragment_physical_cloud_index;
    }


    @Override
    protected List parseResult(Result result) {
        return buildItems((RespPhysicalCloudIndex) result);
    }

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        if (bundle != null) {
            subtype = bundle.getString("subtype");
        }
    }

    @Override
    protected void loadData() {
        HealthApi.getPhysicalCloudList(callback, subtype);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(context, 4);
    }

    @Override
    protected BaseRecyclerAdapter<RespPhysicalCloudIndex.PhysicalCloudIndex> createAdapter() {
        return new PhysicalCloudIndexAdapter(context, getActivity(), BaseRecyclerAdapter.NEITHER);
    }

    @Override
    protected Class getResultClass() {
        return RespPhysicalCloudIndex.class;
    }

    protected List<RespPhysicalCloudIndex.PhysicalCloudIndex> buildItems(RespPhysicalCloudIndex model) {

        // The same list instance is cleared each time, so a reload replaces the cards instead of
        // adding to them.
        items.clear();

        for (RespPhysicalCloudIndex.DatasBean datasBean : model.getDatas()) {
            items.add(new RespPhysicalCloudIndex.PhysicalCloudIndex(datasBean));
        }

        return items;
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        super.onItemClick(view, position, id);
        Bundle bundle = new Bundle();
        RespPhysicalCloudIndex.PhysicalCloudIndex item = adapter.getItem(position);
        switch (item.getViewMode()) {
            // Passes the record's index id and type, as the cloud index page does for its record
            // cards.
            case 3: //子类item
                bundle.putLong("indexId", item.getDatasBean().getIndexId());
                bundle.putString("indexType", item.getDatasBean().getIndexType());
                AppRouter.openSimpleBackPage(context, SimpleBackPage.INDICATOR_VIEWPAGE, bundle);
                break;

        }
    }

    @Override
    protected boolean isTitleVisible() {
        // getTitle still returns the subtype even though the title is reported as not visible.
        return false;
    }

    @Override
    protected String getTitle() {
        return subtype;
    }

    @Override
    protected boolean hasPagination() {
        return true;
    }

}
