/*
 * Shows the detail page for one food. readArguments takes the food id and name, initView makes the
 * action bar transparent, hooks up scrolling and sets up a three-column attribute grid, and
 * loadData requests the detail with detailCallback. A good response is stored in foodDetail and
 * bindDetail fills the image, level badge, aliases, attributes and text sections, hiding empty
 * ones. Sharing reads foodDetail, so it only works after a successful load, and scrolling fades
 * the action bar in over the first 200 pixels.
 */
package com.zennorix.health.ui.gout.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.base.recycler.fragment.BaseFragment;
import com.zennorix.health.model.gout.RespFoodDetail;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.gout.adapter.ActionDividerDecoration;
import com.zennorix.health.ui.gout.adapter.FoodDetailAttrsAdapter;
import com.zennorix.health.widget.AutoWrapViewGroup;
import com.zennorix.health.widget.dialog.ShareDialog;
import com.topstcn.core.services.callback.ApiCallback;
import com.topstcn.core.utils.CollectionUtils;
import com.topstcn.core.utils.LogUtils;
import com.topstcn.core.utils.StringUtils;
import com.topstcn.core.utils.ToastUtils;
import com.topstcn.core.widget.RLScrollView;
import com.topstcn.core.widget.image.ImageLoader;

/**
 * 食物大全详情
 */
public class FoodDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Argument keys under which the caller passes the food name and id.
     */
    public static final String BUNDLE_KEY_NAME = "bundle_key_name";
    public static final String BUNDLE_KEY_ID = "bundle_key_id";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.food_level)
    TextView tvLevel;
    @BindView(R.id.ll_alias)
    AutoWrapViewGroup llAlias;
    @BindView(R.id.recyclerView_attrs)
    RecyclerView recyclerViewAttrs;
    @BindView(R.id.info)
    TextView tvInfo;
    @BindView(R.id.eat_title)
    TextView tvEatTitle;
    @BindView(R.id.eat)
    TextView tvEat;
    @BindView(R.id.fit_title)
    TextView tvFitTitle;
    @BindView(R.id.rl_befit)
    RelativeLayout rlBefit;
    @BindView(R.id.befit)
    TextView tvBefit;
    @BindView(R.id.rl_tabu)
    RelativeLayout rlTabu;
    @BindView(R.id.tabu)
    TextView tvTabu;

    @BindView(R.id.sl_root)
    RLScrollView scroller;
    @BindView(R.id.rl_actionbar)
    RelativeLayout rlActionbar;
    @BindView(R.id.iv_back)
    ImageButton ibBack;
    @BindView(R.id.ib_share)
    ImageButton ibShare;

    // data
    private String foodName;
    /**
     * Read with getLong, so a missing argument gives 0 rather than null.
     */
    private Long foodId;
    /**
     * Null until detailCallback succeeds; onClick checks it before sharing, while bindDetail
     * assumes it is set.
     */
    private RespFoodDetail foodDetail;
    private FoodDetailAttrsAdapter attrsAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_food_detail;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        if (bundle != null) {
            foodName = bundle.getString(BUNDLE_KEY_NAME);
            foodId = bundle.getLong(BUNDLE_KEY_ID);
        }
    }

    @Override
    protected int getBarColor() {
        return R.color.black;
    }

    @Override
    public void initView(View view) {

        // mutate gives this view its own drawable state, so the alpha set here and in
        // applyScrollAlpha leaves other users of the same background untouched; bar and title
        // start fully transparent.
        rlActionbar.getBackground().mutate().setAlpha(0);
        tvTitle.setTextColor(Color.argb(0, 0, 0, 0));

        // 滑动事件
        scroller.setOnScrollListener(new RLScrollView.OnScrollListener() {
            @Override
            public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                applyScrollAlpha(scrollY);
            }
        });

        attrsAdapter = new FoodDetailAttrsAdapter(context, BaseRecyclerAdapter.NEITHER);
        // Nested scrolling is off and auto-measure is on, so the grid sizes itself to its items
        // and the outer RLScrollView does all the scrolling.
        LinearLayoutManager layoutManager = new GridLayoutManager(context, 3);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerViewAttrs.setLayoutManager(layoutManager);
        recyclerViewAttrs.setNestedScrollingEnabled(false);
        recyclerViewAttrs.setHasFixedSize(true);
        recyclerViewAttrs.addItemDecoration(new ActionDividerDecoration(1));
        recyclerViewAttrs.setAdapter(attrsAdapter);
    }

    @Override
    public void loadData() {
        HealthApi.getFoodDetail(foodId, detailCallback);
    }

    /**
     * Only a non-null response whose OK() is true is stored and bound; anything else leaves
     * foodDetail unchanged and shows a toast.
     */
    private ApiCallback<RespFoodDetail> detailCallback = new ApiCallback<RespFoodDetail>() {
        @Override
        public void onSuccess(int code, RespFoodDetail data) {
            super.onSuccess(code, data);
            if (data != null && data.OK()) {
                foodDetail = data;
                bindDetail();
            } else {
                ToastUtils.show("获取失败");
            }
        }
    };

    private void bindDetail() {
        ImageLoader.display(foodDetail.getFood().getImage(), image);
        // The level code picks the badge background; a code other than "2", "1" or "0" keeps the
        // layout's default, while the badge text is set from getLevelName in every case.
        switch (foodDetail.getFood().getLevel()) {
            case "2":
                tvLevel.setBackgroundResource(R.drawable.bg_purine_high);
                break;
            case "1":
                tvLevel.setBackgroundResource(R.drawable.bg_purine_medium);
                break;
            case "0":
                tvLevel.setBackgroundResource(R.drawable.bg_purine_low);
                break;
        }
        tvLevel.setText(foodDetail.getFood().getLevelName());
        bindAliases();
        attrsAdapter.addItems(foodDetail.getFood().getFoodAttrs());
        tvInfo.setText(foodDetail.getFood().getInfo());

        // Each optional section is hidden when its text is empty: eat hides both its text and
        // title, befit and tabu hide their whole rows.
        if (StringUtils.isNotEmpty(foodDetail.getFood().getEat())) {
            tvEat.setText(foodDetail.getFood().getEat());
        } else {
            tvEat.setVisibility(View.GONE);
            tvEatTitle.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(foodDetail.getFood().getBefit())) {
            tvBefit.setText(foodDetail.getFood().getBefit());
        } else {
            rlBefit.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(foodDetail.getFood().getTabu())) {
            tvTabu.setText(foodDetail.getFood().getTabu());
        } else {
            rlTabu.setVisibility(View.GONE);
        }
        // The shared heading over befit and tabu is hidden only when both are empty.
        if (StringUtils.isEmpty(foodDetail.getFood().getTabu()) && StringUtils.isEmpty(foodDetail.getFood().getBefit())) {
            tvFitTitle.setVisibility(View.GONE);
        }
    }

    private void bindAliases() {
        // Old alias views are removed first so a rebind does not duplicate them. A null or empty
        // list hides the container, and blank entries are skipped.
        llAlias.removeAllViews();
        if (CollectionUtils.isEmpty(foodDetail.getFood().getAliasList())) {
            llAlias.setVisibility(View.GONE);
        } else {
            for (String alias : foodDetail.getFood().getAliasList()) {
                if (StringUtils.isEmpty(alias)) {
                    continue;
                }
                View view = inflater.inflate(R.layout.g_list_cell_gout_detail_alias, llAlias, false);
                TextView aliasView = (TextView) view.findViewById(R.id.alias);
                aliasView.setText(alias);
                llAlias.addView(view);
            }
            llAlias.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The base class's onClick runs first. Sharing before the detail has loaded only shows a
     * toast; otherwise the dialog gets the food's name, info, image and share URL.
     */
    @Override
    @OnClick(R.id.ib_share)
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.ib_share:
                if (foodDetail == null) {
                    ToastUtils.show("内容加载失败...");
                    break;
                }
                ShareDialog dialog = new ShareDialog(context);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setTitle(R.string.share_to);
                dialog.setShareContent(foodDetail.getFood().getName(), foodDetail.getFood().getInfo(),
                    foodDetail.getFood().getImage(), foodDetail.getFood().getShareUrl());
                dialog.show();
                break;
        }
    }

    @Override
    protected String getTitle() {
        return foodName;
    }


    /**
     * Below y = 200, progress = 255*y/200 truncated (0 for negative y), the title alpha is capped
     * at 175, and icons use btnProgress = 255 - 1.8*progress. For example, y = 100 gives progress
     * 127 and btnProgress 26, so the white icons are faint. y = 150 gives progress 191, title
     * alpha 175 and btnProgress -88, so black icons are shown at alpha 191. The switch to black
     * comes at y = 112, where progress is 142 and btnProgress truncates to 0.
     */
    private void applyScrollAlpha(int y) {
        int progress = 0;
        if (y < 200) {
            progress = (int) (255 * (y / 200f));
            if (progress <= 0) {
                progress = 0;
            }
            if (progress >= 255) {
                progress = 255;
            }
            rlActionbar.getBackground().mutate().setAlpha(progress);
            tvTitle.setTextColor(Color.argb(progress > 175 ? 175 : progress, 0, 0, 0));
            int btnProgress = (int) (255 - progress * 1.8);
            LogUtils.log("btnProgress"+btnProgress+" progress"+progress);
            ibBack.setAlpha(btnProgress);
            ibShare.setAlpha(btnProgress);
            // Once the white icons have faded out, the black ones fade in with the bar's own
            // progress.
            if (btnProgress <= 0) {
                ibBack.setImageDrawable(getResources().getDrawable(R.drawable.title_bar_black_back));
                ibBack.setAlpha(progress);
                ibShare.setImageDrawable(getResources().getDrawable(R.drawable.title_bar_black_share));
                ibShare.setAlpha(progress);
            } else {
                ibBack.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.title_bar_shop_detail_white_back));
                ibBack.setAlpha(btnProgress);
                ibShare.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.title_bar_shop_detail_white_share));
                ibShare.setAlpha(btnProgress);
            }
        } else {
            // At 200 or more the fully opaque state is set outright, so a fast scroll that skips
            // past the fade range still ends fully opaque.
            rlActionbar.getBackground().mutate().setAlpha(255);
            tvTitle.setTextColor(Color.argb(175, 0, 0, 0));
            ibBack.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.title_bar_black_back));
            ibBack.setAlpha(255);
            ibShare.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.title_bar_black_share));
            ibShare.setAlpha(255);
        }
    }
}
