/*
 * Shows a non-paged food input list whose content does not come from the server response. Each
 * load requests the read index, but whatever comes back is replaced by one fixed item. A tap on
 * the error layout opens the login screen instead of retrying.
 */
package com.zennorix.health.ui.gout.fragment.record;

import android.view.View;

import butterknife.OnClick;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.base.recycler.fragment.BaseRecyclerViewListFragment;
import com.zennorix.health.base.recycler.widget.RecyclerRefreshLayout;
import com.zennorix.health.model.gout.RespFoodInput;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.gout.adapter.record.FoodInputAdapter;
import com.topstcn.core.bean.Result;
import com.topstcn.core.utils.ListUtils;

import java.util.List;

public class FoodInputFragment extends BaseRecyclerViewListFragment implements View.OnClickListener,
        RecyclerRefreshLayout.OnRefreshListener {
    /**
     * Reused across loads; every parse clears it, so a list returned earlier changes as well.
     */
    private List<RespFoodInput.FoodInput> foods = ListUtils.newArrayList();

    @Override
    protected List parseResult(Result result) {
        return buildFoodList((RespFoodInput) result);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_food_input;
    }

    @Override
    protected void loadData() {
        HealthApi.getReadIndex(callback);
    }

    @Override
    protected BaseRecyclerAdapter<RespFoodInput.FoodInput> createAdapter() {
        return new FoodInputAdapter(activity, BaseRecyclerAdapter.NEITHER);
    }


    @Override
    protected Class getResultClass() {
        return RespFoodInput.class;
    }

    /**
     * The response argument is not read; the result is always a one-item list holding
     * FoodInput(4).
     */
    protected List<RespFoodInput.FoodInput> buildFoodList(RespFoodInput respFoodInput) {
        foods.clear();
        foods.add(new RespFoodInput.FoodInput(4));
        return foods;
    }

    @OnClick({R.id.error_layout})
    @Override
    public void onClick(View view) {
        // Base click handling runs first for every view; the error layout additionally routes to
        // login.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.error_layout: {
                AppRouter.startLogin(activity);
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected boolean hasPagination() {
        return false;
    }
}
