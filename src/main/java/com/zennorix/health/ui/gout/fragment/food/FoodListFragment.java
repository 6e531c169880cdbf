/*
 * Shows one tab of the food list as a paged recycler list, filtered by a type and a category that
 * come from the fragment arguments. Network requests go out only while autoLoading is set, and
 * that happens only around an initial load with no usable cache, a refresh or a load more. Each
 * response is turned into a page, and its food types are cached so the category dialog can be
 * rebuilt from the cache on a later start. The pager fragment reads getDialogData to fill its
 * category popup. Tapping an item opens the food detail page.
 */
package com.zennorix.health.ui.gout.fragment.food;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.TypeReference;
import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.base.recycler.fragment.BaseRecyclerViewFragment;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.model.gout.RespFood;
import com.zennorix.health.model.gout.food.RespFoodList;
import com.zennorix.health.model.news.Post;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.gout.adapter.food.FoodListAdapter;
import com.topstcn.core.bean.LabelValue;
import com.topstcn.core.bean.Page;
import com.topstcn.core.bean.Result;
import com.topstcn.core.utils.CollectionUtils;
import com.topstcn.core.utils.ListUtils;

import java.io.Serializable;
import java.util.List;

public class FoodListFragment extends BaseRecyclerViewFragment<RespFood> {


    /**
     * Both values are written by FoodListViewPagerFragment under its key constants. Bundle.getLong
     * and getInt return 0 when a key is missing.
     */
    private Long categoryId;
    private int type;
    // Requests are only sent while this flag is set (refresh, load more, empty cache).
    private boolean autoLoading = false;
    /**
     * These are label/value pairs for the category popup. They are replaced by each loaded
     * response, or rebuilt from the cached food types.
     */
    private List<LabelValue> dialogData = ListUtils.newArrayList();


    @Override
    protected Page parseResult(Result resp) {
        // The cast assumes the response is a RespFoodList, the class that getResultClass reports.
        return toPage((RespFoodList) resp);
    }

    @Override
    protected void onDataLoaded(Page page, Result resp) {
        // The work goes through applyFoodList, which calls super.onDataLoaded directly, so this
        // override is not entered again.
        applyFoodList(page, (RespFoodList) resp);
    }

    @Override
    protected void readArguments(Bundle args) {
        super.readArguments(args);
        if (args != null) {
            type = args.getInt(FoodListViewPagerFragment.KEY_TYPE);
            categoryId = args.getLong(FoodListViewPagerFragment.KEY_CATEGORY);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_food_list;
    }

    @Override
    protected void loadData() {
        if (autoLoading) {
            // The request asks for the page after the current one and reports to the shared
            // callback.
            HealthApi.getFoodIndex(page.getNextPage(), type, categoryId, callback);
        }
    }

    @Override
    protected String getCacheKey() {
        // The key combines type, category and page number, for example type 2, category 15 and
        // page 1 give "2_15_1".
        return this.type + "_" + categoryId + "_" + page.getPageNo();
    }

    @Override
    protected void initData() {
        super.initData();
        // This local page hides the field of the same name and holds only the cached copy.
        Page<RespFood> page = (Page<RespFood>) cache.getAsObject(getBaseCacheKey());
        if (page == null || CollectionUtils.isEmpty(page.getResult())) {
            // The flag is set only around this call and cleared afterwards, so later loadData
            // calls stay blocked.
            autoLoading = true;
            loadData();
            autoLoading = false;
        } else {
            // Each cached Post becomes a LabelValue of its title and its id as text, for example
            // id 7 gives the value "7".
            List<Post> foodtyps = (List<Post>) cache.getAsObject(getBaseCacheKey() + "_foodtyps");
            List<LabelValue> lvs = ListUtils.newArrayList();
            if (CollectionUtils.isNotEmpty(foodtyps)) {
                for (Post post : foodtyps) {
                    lvs.add(new LabelValue(post.getTitle(), post.getId() + ""));
                }
                // The dialog data is replaced only when the cached list has entries. Otherwise the
                // earlier list stays.
                this.dialogData = lvs;
            }
        }
    }

    @Override
    public void onRefresh() {
        // Any loadData reached synchronously inside super.onRefresh sends its request. Calls
        // after this method returns do not.
        autoLoading = true;
        super.onRefresh();
        autoLoading = false;
    }

    @Override
    public void onLoadMore() {
        autoLoading = true;
        super.onLoadMore();
        autoLoading = false;
    }

    @Override
    protected BaseRecyclerAdapter<RespFood> createAdapter() {
        return new FoodListAdapter(context, BaseRecyclerAdapter.ONLY_FOOTER);
    }


    @Override
    protected Class getResultClass() {
        return RespFoodList.class;
    }


    @Override
    protected TypeReference<Page<RespFood>> getTypeReference() {

        return new TypeReference<Page<RespFood>>() {
        };
    }


    protected Page<RespFood> toPage(RespFoodList result) {
        return result.getPage();
    }

    protected void applyFoodList(Page<RespFood> data, RespFoodList result) {
        super.onDataLoaded(data, result);
        // The food types are stored next to the base cache key so that initData can rebuild the
        // dialog without a request.
        cache.put(getBaseCacheKey() + "_foodtyps", (Serializable) result.getFoodtyps());
        // The dialog data comes from the response itself, not from the food types cached on the
        // line before.
        this.dialogData = result.getDialogData();
    }

    /**
     * Read by FoodListViewPagerFragment when its title is tapped.
     */
    public List<LabelValue> getDialogData() {
        return dialogData;
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        super.onItemClick(view, position, id);
        RespFood respFood = adapter.getItem(position);
        Bundle bundle = new Bundle();
        // The food id goes under "detail_id" in the bundle for the detail page.
        bundle.putLong("detail_id", respFood.getId());
        AppRouter.openSimpleNoActionBarPage(context, SimpleBackPage.FOOD_DETAIL_V2, bundle);
    }

    @Override
    protected boolean hasPagination() {
        return true;
    }

}
