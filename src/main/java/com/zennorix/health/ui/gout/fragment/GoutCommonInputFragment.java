/*
 * An entry page for every index in one attribute group, opened with `attrsGroup` and an optional
 * `monitorTime` in its arguments. The list has a date row first, then each index of the group.
 * Values arrive through `putValue` into a map keyed by index, with the date under the null key.
 * `saveAll` stamps each value with that date and posts them as JSON. On success it broadcasts
 * `REFRESH_ACTION` and closes the activity.
 */
package com.zennorix.health.ui.gout.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zennorix.gout.R;
import com.zennorix.health.AppContext;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.base.recycler.fragment.BaseFragment;
import com.zennorix.health.model.gout.AttrsGroup;
import com.zennorix.health.model.gout.MemberIndex;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.gout.adapter.GoutCommonInputAdapter;
import com.zennorix.health.utils.MemberIndexUtils;
import com.topstcn.core.bean.Result;
import com.topstcn.core.services.callback.ApiCallback;
import com.topstcn.core.utils.CollectionUtils;
import com.topstcn.core.utils.DateUtils;
import com.topstcn.core.utils.ListUtils;
import com.topstcn.core.utils.StringUtils;
import com.topstcn.core.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 痛风一般指标录入界面
 */
public class GoutCommonInputFragment extends BaseFragment implements View.OnClickListener {
    //一般指标录入详情
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Created in `initView` and given this fragment through `setFragment`.
     */
    private GoutCommonInputAdapter adapter;

    /**
     * Group read from the arguments. `getTitle` and `initView` both read it.
     */
    private AttrsGroup attrsGroup;

    /**
     * Day passed in by the opener. It only seeds the date row; the saved date comes from the map.
     */
    private String monitorTime;

    /**
     * Entered values per index, with the date under the null key, which a `HashMap` allows.
     * Putting the same index again replaces its earlier value.
     */
    private Map<MemberIndex, String> selectedValues = new HashMap<>();
    /**
     * Rows handed to the adapter: the date row, then the group's indices.
     */
    private List<MemberIndex> items = ListUtils.newArrayList();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_gout_common_input;
    }

    @Override
    protected String getTitle() {
        // Builds the title from the group name, so the arguments must be read first.
        return "添加" + attrsGroup.getAttrsName();
    }

    @Override
    protected boolean isTitleVisible() {
        return false;
    }


    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        // With no bundle, `attrsGroup` and `monitorTime` both stay null.
        if (bundle != null) {
            attrsGroup = (AttrsGroup) bundle.getSerializable("attrsGroup");
            monitorTime = bundle.getString("monitorTime");
        }
    }

    @Override
    public void initView(View view) {
        adapter = new GoutCommonInputAdapter(context, BaseRecyclerAdapter.NEITHER);
        adapter.setFragment(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        // A group without indices leaves the list empty.
        if (CollectionUtils.isNotEmpty(attrsGroup.getIndexs())) {
            if (StringUtils.isNotEmpty(monitorTime)) {
                // The date row is pre-filled from `monitorTime`, parsed as yyyy-MM-dd, when one
                // was given. Otherwise it gets no date.
                items.add(new MemberIndex(DateUtils.parse(monitorTime, "yyyy-MM-dd"), 2));
            } else {
                items.add(new MemberIndex(2));
            }
            for (MemberIndex index : attrsGroup.getIndexs()) {
                // Forces each index into view mode 3, changing the objects taken from the
                // arguments.
                index.setViewMode(3);
                items.add(index);
            }

            adapter.resetItems(items);
        }
    }

    @Override
    public void initData() {
    }

    public void putValue(MemberIndex index, String value) {
        selectedValues.put(index, value);
    }

    /**
     * 保存输入的值
     */
    @OnClick({R.id.tit_save})
    public void saveAll() {
        // An empty map means nothing was chosen, not even a date, so nothing is sent.
        if (selectedValues.isEmpty()) {
            ToastUtils.show("请选择日期");
        } else {
            // 日期保存在 null 键下
            String monitorTime = selectedValues.get(null);
            List<Object> list = ListUtils.newArrayList();
            // Skips the null key, so only real indices become records. Each record gets the same
            // date and its own value; three entered values plus a date give three records.
            for (MemberIndex index : selectedValues.keySet()) {
                if (index != null) {
                    list.add(MemberIndexUtils.buildIndex(index, DateUtils.parse(monitorTime, "yyyy-MM-dd"), selectedValues.get(index)));
                }
            }
            HealthApi.saveGoutJson(JSON.toJSONString(list), AppContext.getInstance().getLoginUid(), new ApiCallback<Result>() {
                @Override
                public void onSuccess(int statusCode, Result response) {
                    super.onSuccess(statusCode, response);
                    if (response != null && response.OK()) {
                        ToastUtils.show("保存成功");
                        // Reloads any open `GoutBaseFragment` before this page closes.
                        context.sendBroadcast(new Intent(GoutBaseFragment.REFRESH_ACTION));
                        // A page left before this reply has no activity left to close.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    } else {
                        ToastUtils.show("保存失败");
                    }
                }
            });
        }

    }
}
