/*
 * Builds the health centre screen as one fixed list of cards from a single per-city request.
 * loadData reads the stored city and fetches the index, the base class parses the reply as the
 * class named by getResultClass, and parseResult turns it into cards through buildItems. Taps are
 * routed by each card's view mode, and every mode except 8 first needs a logged-in user. A
 * broadcast receiver, registered in initView and removed in onDestroy, reloads the list when the
 * change action arrives.
 */
package com.zennorix.health.ui.gout.fragment.center;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennorix.gout.R;
import com.zennorix.health.AppConstants;
import com.zennorix.health.AppContext;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.base.recycler.fragment.BaseRecyclerViewListFragment;
import com.zennorix.health.base.recycler.widget.RecyclerRefreshLayout;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.model.gout.center.RespHealthCenter;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.gout.adapter.center.HealthCenterAdapter;
import com.topstcn.core.bean.Result;
import com.topstcn.core.utils.ListUtils;

import java.util.Date;
import java.util.List;

/**
 * 健康中心
 */
public class HealthCenterFragment extends BaseRecyclerViewListFragment<RespHealthCenter.HealthCenter, Result> implements View.OnClickListener
        , RecyclerRefreshLayout.OnRefreshListener {

    @BindView(R.id.rl_nologin)
    RelativeLayout rlNoLogin;

    /**
     * Holds the city for the request; it is set from the app property on each load and from the
     * city extra returned with request code 6.
     */
    private String city;

    /**
     * A single list instance: buildItems clears and refills it on every parse, so the list
     * returned earlier changes with the next load.
     */
    private List<RespHealthCenter.HealthCenter> items = ListUtils.newList();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_health_center;
    }

    /**
     * Reloads the health centre when the change action is broadcast. The action string must match
     * the filter registered in initView.
     */
    private final BroadcastReceiver changeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.zennorix.health.action.change.healthcenter")) {
                refresh();
            }
        }
    };

    @Override
    protected void initView(View view) {
        super.initView(view);
        // 注册广播接收
        context.registerReceiver(changeReceiver,
                new IntentFilter("com.zennorix.health.action.change.healthcenter"));
    }

    @Override
    protected List parseResult(Result result) {
        // The result must be a RespHealthCenter, the class named by getResultClass.
        return buildItems((RespHealthCenter) result);

    }

    @Override
    protected void loadData() {
        // The city is read from the app property on every load, so a value saved there takes
        // effect on the next refresh.
        city = AppContext.getInstance().getProperty(AppConstants.PROP_CITY);
        HealthApi.getHealthIndexByCity(callback, city);

    }

    @Override
    protected BaseRecyclerAdapter<RespHealthCenter.HealthCenter> createAdapter() {
        return new HealthCenterAdapter(context, getActivity(), BaseRecyclerAdapter.NEITHER);
    }

    @Override
    protected Class getResultClass() {
        return RespHealthCenter.class;
    }

    protected List<RespHealthCenter.HealthCenter> buildItems(RespHealthCenter model) {

        // Card order is the adapter order: onItemClick reads the view mode of the item at the
        // tapped position. The result is 14 entries: the top card from limit, weather and tips;
        // the physical index card (mode 9), safe period, gout index, calendar (mode 7), document
        // library (mode 10) and profile (mode 11) cards, each followed by an entry built from 1
        // and the final mode 8 card. Every getHabit() call needs a non-null habit object.
        items.clear();
        // 顶：健康详情
        items.add(new RespHealthCenter.HealthCenter(model.getLimit(), model.getWeather(), model.getTips()));
        items.add(new RespHealthCenter.HealthCenter(1));
        // 体检指标
        items.add(new RespHealthCenter.HealthCenter(model.getHabit().getHzbImg()
                , "体检指标云", model.getHealthIndex(), 9));
        items.add(new RespHealthCenter.HealthCenter(1));

        // 安全期
        items.add(new RespHealthCenter.HealthCenter(model.getHabit().getSafeDays(), model.getHabit().getFuckTime(), model.getHabit().getSafeImg()));
        items.add(new RespHealthCenter.HealthCenter(1));
        // 痛风指标
        items.add(new RespHealthCenter.HealthCenter(model.getHabit().getIndexId(), "criticalNumber"
                , model.getHabit().getIndexVal(), model.getHabit().getDiagnoseResult()
                , model.getHabit().getIndexDatas(), model.getHabit().getIndexImg()));
        items.add(new RespHealthCenter.HealthCenter(1));
        // 健康日历
        items.add(new RespHealthCenter.HealthCenter(model.getHabit().getHrlImg()
                , "健康日历", model.getHabit().getNoDataTime(), 7));
        items.add(new RespHealthCenter.HealthCenter(1));
        // 资料库
        items.add(new RespHealthCenter.HealthCenter(model.getHabit().getHzlImg()
                , "资料库", "化验报告、病历、处方签等照片", 10));
        items.add(new RespHealthCenter.HealthCenter(1));
        // 个人资料
        items.add(new RespHealthCenter.HealthCenter(model.getHabit().getHdaImg()
                , "个人资料", model.getHabit().getHdaStr(), 11));
        items.add(new RespHealthCenter.HealthCenter(model.getHabit().getJkhImg(), 8));

        return items;
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        super.onItemClick(view, position, id);
        RespHealthCenter.HealthCenter item = adapter.getItem(position);
        // The mode 8 card works without login; any other tap by a logged-out user starts login
        // with request code 8, the same code the empty button uses.
        if (item.getViewMode() != 8 && !AppContext.getInstance().isLogin()) {
            AppRouter.startLoginForResult(getActivity(), 8);
        } else {
            Bundle bundle = new Bundle();
            // Modes 7 and 5 open the same check-in pager and differ only in the selectTab value;
            // mode 4 opens it with no tab chosen.
            switch (item.getViewMode()) {
                case 4:
                    AppRouter.openSimpleBackPage(context, SimpleBackPage.HABIT_CHECKIN_VIEWPAGE);
                    break;
                case 7: //健康日历
                    bundle.putString("selectTab", "日历");
                    AppRouter.openSimpleBackPage(context, SimpleBackPage.HABIT_CHECKIN_VIEWPAGE, bundle);
                    break;
                case 11: //个人资料
                    AppRouter.openSimpleBackPage(getActivity(), SimpleBackPage.MY_INFO);
                    break;
                case 8: //邀请给朋友
                    // The current time in milliseconds is appended as the t parameter, so each
                    // opened URL differs.
                    String url = "http://app.healthapp.example/gout.html?t=" + new Date().getTime();
                    AppRouter.openBrowser(getActivity(), url, "推荐给朋友", true, true);
                    break;
                case 5: //痛风指标详情
                    bundle.putString("selectTab", "痛风");
                    AppRouter.openSimpleBackPage(context, SimpleBackPage.HABIT_CHECKIN_VIEWPAGE, bundle);
                    break;
                case 6: //痛风指标
                    // The card's index id and index type are passed on to the indicator pager.
                    bundle.putLong("indexId", item.getIndexId());
                    bundle.putString("indexType", item.getIndexType());
                    AppRouter.openSimpleBackPage(context, SimpleBackPage.INDICATOR_VIEWPAGE, bundle);
                    break;
                case 9: //体检指标
                    AppRouter.openSimpleBackPage(context, SimpleBackPage.PHYSICAL_CLOUD_INDEX);
                    break;
                case 10: //资料库
                    AppRouter.openSimpleBackPage(context, SimpleBackPage.HEALTH_CENTER_DOCUMENT);
                    break;

            }
        }
    }

    @Override
    @OnClick({R.id.empty_button})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.empty_button:
                AppRouter.startLoginForResult(getActivity(), 8);
                break;
        }
    }

    @Override
    protected void refreshLoginState() {
        super.refreshLoginState();
        // rlNoLogin is hidden in both branches; a logged-out user also has the empty view hidden.
        if (AppContext.getInstance().isLogin()) {
            rlNoLogin.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            rlNoLogin.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return for request code 6 is handled here; it stores the city extra and
        // reloads before the base class gets the result.
        if (requestCode == 6 && resultCode == Activity.RESULT_OK) {
            city = data.getStringExtra("city");
            refresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getRefreshColor() {
        return R.color.health_center_main_color;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the same visibility rules as refreshLoginState each time the fragment resumes.
        if (AppContext.getInstance().isLogin()) {
            rlNoLogin.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            rlNoLogin.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销广播接收
        if (changeReceiver != null) {
            context.unregisterReceiver(changeReceiver);
        }
    }
}
