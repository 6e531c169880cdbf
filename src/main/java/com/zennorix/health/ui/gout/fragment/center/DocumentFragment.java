/*
 * Shows a paged list of uploaded documents and lets the user add one. Each load asks for the next
 * page number from the inherited page state, the response is parsed into Page<RespDocument>
 * through the type reference, and the result goes to an adapter built in ONLY_FOOTER mode. The
 * upload button is made visible once data has arrived. Tapping it opens the upload input page for
 * a result, and a successful return reloads the list.
 */
package com.zennorix.health.ui.gout.fragment.center;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.TypeReference;
import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.base.recycler.fragment.BaseRecyclerViewPageFragment;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.model.gout.MemberIndex;
import com.zennorix.health.model.gout.center.RespDocument;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.gout.adapter.center.DocumentAdapter;
import com.topstcn.core.bean.Page;
import com.topstcn.core.bean.Result;
import com.topstcn.core.utils.DateUtils;

import java.util.Date;

public class DocumentFragment extends BaseRecyclerViewPageFragment<RespDocument> {

    @BindView(R.id.fab_upload)
    FloatingActionButton fab;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_health_center_document;
    }

    @Override
    protected void loadData() {
        // Asks for the page after the current one; the response goes to the inherited callback,
        // which leads to onDataLoaded.
        HealthApi.getAttachments(page.getNextPage(), callback);
    }

    @Override
    protected BaseRecyclerAdapter<RespDocument> createAdapter() {
        return new DocumentAdapter(context, BaseRecyclerAdapter.ONLY_FOOTER);
    }

    @Override
    protected TypeReference<Page<RespDocument>> getTypeReference() {
        // The anonymous subclass keeps the full generic type Page<RespDocument> at runtime, so
        // fastjson can build the nested RespDocument items rather than plain maps.
        return new TypeReference<Page<RespDocument>>() {
        };
    }

    @Override
    protected void onDataLoaded(Page<RespDocument> model, Result rawModel) {
        super.onDataLoaded(model, rawModel);
        // The button is made visible only here, after a load has delivered data; nothing in this
        // class hides it again.
        fab.setVisibility(View.VISIBLE);
    }

    @Override
    @OnClick(R.id.fab_upload)
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.fab_upload:
                Bundle bundle = new Bundle();
                // The upload page receives today's date formatted as yyyy-MM-dd and a newly
                // constructed MemberIndex.
                bundle.putString("monitorTime", DateUtils.format(new Date(), "yyyy-MM-dd"));
                bundle.putSerializable("memberIndex", new MemberIndex());
                // 10020 must match the request code checked in onActivityResult, or a finished
                // upload will not refresh the list.
                AppRouter.openSimpleBackPageForResult(getActivity(), SimpleBackPage.GOUT_UPLOAD_INPUT, bundle, 10020);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for this request code reloads; a cancelled upload leaves the
        // list as it is.
        if (resultCode == Activity.RESULT_OK && requestCode == 10020) {
            refresh();
        }
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        super.onItemClick(view, position, id);
        RespDocument item = adapter.getItem(position);
    }

    @Override
    protected boolean hasPagination() {
        return true;
    }

    @Override
    protected boolean isTitleVisible() {
        return false;
    }
}
