/*
 * Loads the board list in one request through HealthApi.getBbsIndex and treats the reply as
 * RespBbsIndex. It shows getCatalogs() in a BaikeV2Adapter. Items are RespDisIndex.Guide, and
 * tapping one opens the BBSLIST page with the board's title.
 */
package com.zennorix.health.ui.bbs;

import android.os.Bundle;
import android.view.View;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.base.recycler.fragment.BaseRecyclerViewListFragment;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.model.bbs.RespBbsIndex;
import com.zennorix.health.model.tools.RespDisIndex;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.gout.adapter.BaikeV2Adapter;
import com.topstcn.core.bean.Result;

import java.util.List;

/**
 * 论坛首页: the forum's boards; a board opens its list of posts.
 */
public class BBSIndexFragment extends BaseRecyclerViewListFragment<RespDisIndex.Guide, RespBbsIndex> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_recycler;
    }

    @Override
    protected boolean hasPagination() {
        // Returning false turns off paging, so loadData() passes no page number and one reply
        // holds the whole list.
        return false;
    }

    @Override
    protected void loadData() {
        HealthApi.getBbsIndex(callback);
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new BaikeV2Adapter(activity, BaseRecyclerAdapter.ONLY_FOOTER);
    }

    @Override
    protected Class getResultClass() {
        return RespBbsIndex.class;
    }

    @Override
    protected List parseResult(Result result) {
        // The cast relies on the base class having parsed into getResultClass(). The list's items
        // must be RespDisIndex.Guide, because onItemClick reads them as that.
        return ((RespBbsIndex) result).getCatalogs();
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        RespDisIndex.Guide board = adapter.getItem(position);
        Bundle bundle = new Bundle();
        // The title, not an id, names the board. BBSListFragment reads it back for its requests
        // and its cache key.
        bundle.putString("BUNDLE_KEY_CATALOG", board.getTitle());
        AppRouter.openSimpleBackPage(getActivity(), SimpleBackPage.BBSLIST, bundle);
    }
}
