/*
 * A fragment with layout fragment_ns that reads a "uid" argument. Its refresh, load-more, view
 * setup and data loading hooks have empty bodies, and a receiver field calls loadData when it gets
 * REFRESH_ACTION.
 */
package com.zennorix.health.ui.gout.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.fragment.BaseFragment;
import com.zennorix.health.base.recycler.widget.RecyclerRefreshLayout;

public class NSFragment extends BaseFragment implements View.OnClickListener, RecyclerRefreshLayout.OnRefreshListener {

    /**
     * The receiver below compares incoming actions against this exact text.
     */
    public static final String REFRESH_ACTION = "com.zennorix.member.ui.index.fragment.MTXuetangFragment.refresh";
    private Long uid;

    public NSFragment() {

    }

    public static void launch(Context context, Long uid) {
        Bundle bundle = new Bundle();
        bundle.putLong("uid", uid);
    }

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        if(bundle!=null){
            // Bundle.getLong returns 0 when the key is absent, so uid becomes 0 rather than null
            // in that case.
            uid = bundle.getLong("uid");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ns;
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void loadData() {
    }

    private final BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action delivered to this receiver is ignored.
            if (intent.getAction().equals(REFRESH_ACTION))
                loadData();
        }
    };

}
