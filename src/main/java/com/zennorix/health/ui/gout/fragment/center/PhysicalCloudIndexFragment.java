/*
 * Shows the physical index cloud as a four-column grid: a summary card, one card per subtype, two
 * fixed entries, then one card per data record. loadData fetches the whole cloud in one request,
 * and parseResult rebuilds the list through buildItems. Taps on subtype cards open the per-subtype
 * list, and taps on data records open the indicator pager. A broadcast receiver, registered in
 * initView and removed in onDestroyView, resets the paging state and reloads when the cloud
 * changes.
 */
package com.zennorix.health.ui.gout.fragment.center;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

public class PhysicalCloudIndexFragment extends BaseRecyclerViewListFragment<RespPhysicalCloudIndex.PhysicalCloudIndex, Result> implements View.OnClickListener
        , RecyclerRefreshLayout.OnRefreshListener {

    /**
     * A single list instance, cleared and refilled by each buildItems call.
     */
    private List<RespPhysicalCloudIndex.PhysicalCloudIndex> items = ListUtils.newList();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_physical_cloud_index;
    }

    private final BroadcastReceiver cloudReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.zennorix.health.action.change.goutcloud")) {
                // 从第一页重新加载
                isRefreshing = true;
                state=1;
                adapter.setState(BaseRecyclerAdapter.STATE_HIDE, true);
                page.setPageNo(0);
                loadData();
            }
        }
    };

    @Override
    protected void initView(View view) {
        super.initView(view);
        // 注册广播接收
        context.registerReceiver(cloudReceiver,
                new IntentFilter("com.zennorix.health.action.change.goutcloud"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 注销广播接收: initView registers it again when the view is made again
        context.unregisterReceiver(cloudReceiver);
    }

    @Override
    protected List parseResult(Result result) {
        return buildItems((RespPhysicalCloudIndex) result);
    }

    @Override
    protected void loadData() {
        HealthApi.getPhysicalCloud(callback);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Four cells per row for every entry of the list.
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

        items.clear();
        // The first entry is the summary card built from score, beat number and top values.
        items.add(new RespPhysicalCloudIndex.PhysicalCloudIndex(model.getScore()
                , model.getBeatNum(), model.getTopVals()));
        int localPosition = 0;

        // Subtype names and images are paired by index, so getSubtypesImgs must hold at least as
        // many entries as getSubtypes. For example, subtypes [A, B] with images [a, b] give cards
        // A/a and B/b, while a single image would throw an IndexOutOfBoundsException on B.
        for (String subtype : model.getSubtypes()) {
            items.add(new RespPhysicalCloudIndex.PhysicalCloudIndex(subtype
            ,model.getSubtypesImgs().get(localPosition)));
            localPosition++;
        }

        // Two fixed entries built from 4 and 1 sit between the subtype cards and the data records.
        items.add(new RespPhysicalCloudIndex.PhysicalCloudIndex(4));
        items.add(new RespPhysicalCloudIndex.PhysicalCloudIndex(1));


        // Each data record becomes one card; onItemClick reads its DatasBean when the card's view
        // mode is 3.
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
        // Taps on items with any view mode other than 2 or 3 are ignored.
        switch (item.getViewMode()) {
            case 2: //子类
                // The subtype card's title is passed as subtype; PhysicalCloudListFragment reads
                // it in readArguments and sends it with its request.
                bundle.putString("subtype", item.getTitle());
                AppRouter.openSimpleBackPage(context, SimpleBackPage.PHYSICAL_CLOUD_LIST, bundle);
                break;
            case 3: //子类item
                bundle.putLong("indexId", item.getDatasBean().getIndexId());
                bundle.putString("indexType", item.getDatasBean().getIndexType());
                AppRouter.openSimpleBackPage(context, SimpleBackPage.INDICATOR_VIEWPAGE, bundle);
                break;

        }
    }

    @Override
    protected boolean hasPagination() {
        return true;
    }

}
