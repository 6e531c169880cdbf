/*
 * Uses the shared list base with a single request: hasPagination returns false and getMsgIndex
 * takes no page number, so the whole index arrives as one Page<Message>, shown by a MessageAdapter
 * in group mode with no long press. A tap passes the row's group to MessageListFragment under
 * KEY_TYPE, and that list sends it to getApiMessages.
 */
package com.zennorix.health.ui.message.fragment;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.TypeReference;
import com.topstcn.core.bean.Page;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.base.recycler.fragment.BaseRecyclerViewPageFragment;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.model.message.Message;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.message.adapter.MessageAdapter;

/**
 * 消息主页: the signed-in user's message groups, each shown by its newest message. Loading it marks the
 * messages read (getMsgIndex keeps the time, which the home page's badge counts from). A group opens its list.
 */
public class MessageIndexFragment extends BaseRecyclerViewPageFragment<Message> {

    @Override
    protected void loadData() {
        // No page argument, unlike the per-group list; hasPagination below keeps the base from
        // asking for more.
        HealthApi.getMsgIndex(callback);
    }

    @Override
    protected BaseRecyclerAdapter<Message> createAdapter() {
        // true selects the group rows; null means no long press, so groups cannot be deleted from
        // here.
        return new MessageAdapter(getActivity(), true, null);
    }

    @Override
    protected TypeReference<Page<Message>> getTypeReference() {
        return new TypeReference<Page<Message>>() {
        };
    }

    @Override
    protected boolean hasPagination() {
        return false;
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        Message group = adapter.getItem(position);
        if (group != null) {
            Bundle bundle = new Bundle();
            // The group value becomes the type the opened list loads its messages by.
            bundle.putString(MessageListFragment.KEY_TYPE, group.getGroup());
            AppRouter.openSimpleBackPage(getActivity(), SimpleBackPage.MESSAGE_List, bundle);
        }
    }
}
