/*
 * The main gout screen for one day. It loads that day's indices and lays them out as a tip row,
 * the main attribute groups, a heading and the other groups, with spacer rows between the
 * sections. Opening the history page requires a login. The back button shows only when the screen
 * is hosted in `SimpleNoActionBarActivity`.
 */
package com.zennorix.health.ui.gout.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennorix.gout.R;
import com.zennorix.health.AppContext;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.model.gout.AttrsGroup;
import com.zennorix.health.model.gout.RespGoutIndex;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.SimpleNoActionBarActivity;
import com.topstcn.core.bean.Result;
import com.topstcn.core.utils.DateUtils;
import com.topstcn.core.utils.ListUtils;
import com.topstcn.core.utils.StringUtils;

import java.util.Date;
import java.util.List;

/**
 * 痛风Fragment
 */
public class GoutFragment extends GoutBaseFragment {

    @BindView(R.id.rl_nologin)
    RelativeLayout rlNoLogin;
    /**
     * One list reused for every load; `buildItems` clears it first, so reloads do not pile up
     * rows.
     */
    private List<RespGoutIndex.GoutIndex> items = ListUtils.newArrayList();


    @Override
    protected List parseResult(Result result) {
        return buildItems((RespGoutIndex) result);
    }

    @Override
    protected boolean isTitleVisible() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gout;
    }

    @Override
    protected void initView(View view) {

        // Shows the back button before `super.initView`, which registers the refresh receiver.
        if (getActivity() instanceof SimpleNoActionBarActivity) {
            titBack.setVisibility(View.VISIBLE);
        }
        super.initView(view);
    }


    @Override
    protected void loadData() {
        HealthApi.getGoutIndex(monitorTime, callback);
    }

    @Override
    protected List<RespGoutIndex.GoutIndex> buildItems(RespGoutIndex index) {
        items.clear();
        // Spacer and tip rows come first. A main group whose code is "1" also gets a spacer after
        // it. For example, main groups g1 (code "1") and g2 and one other group o1 give 10 rows:
        // spacer, tip, spacer, g1, spacer, g2, spacer, heading, o1, spacer.
        items.add(new RespGoutIndex.GoutIndex(1));

        items.add(new RespGoutIndex.GoutIndex(index.getShortTip(), 10));

        items.add(new RespGoutIndex.GoutIndex(1));


        for (AttrsGroup group : index.getIndexMap()) {
            // The boolean marks where the group came from: false for main groups and true for the
            // other groups below.
            items.add(new RespGoutIndex.GoutIndex(group, false));

            if (StringUtils.equals(group.getAttrsCode(), "1")) {
                items.add(new RespGoutIndex.GoutIndex(1));
            }
        }
        items.add(new RespGoutIndex.GoutIndex(1));

        items.add(new RespGoutIndex.GoutIndex("其它检查指标", 6));
        for (AttrsGroup group : index.getOtherIndexMap()) {
            items.add(new RespGoutIndex.GoutIndex(group, true));
        }

        items.add(new RespGoutIndex.GoutIndex(1));

        return items;
    }


    @Override
    @OnClick({R.id.tv_history, R.id.empty_button})
    public void onClick(View view) {
        // The base handler runs first, then the view id chooses the action.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_history://痛风历史
                if (AppContext.getInstance().isLogin()) {
                    AppRouter.openSimpleNoActionBarPage(context, SimpleBackPage.GOUT_HISTORY, null);
                } else {
                    AppRouter.startLoginForResult(getActivity(), 8);
                }
                break;
            case R.id.empty_button:
                // The empty-state button always opens login with request code 8.
                AppRouter.startLoginForResult(getActivity(), 8);
                break;
        }
    }

    @Override
    protected String getTitle() {
        // The title is today's date, not `monitorTime`.
        return DateUtils.format(new Date(), "yyyy年MM月dd日");
    }


}
