/*
 * Loads one group's messages page by page, the group coming from KEY_TYPE as MessageIndexFragment
 * sets it. The fragment is also the adapter's long-click listener, so MessageAdapter attaches it
 * to every row it creates and onLongClick finds the row's message through the RecyclerView. Taps
 * are routed by the message's type to the matching AppRouter page. A deleted message is taken out
 * of the adapter's list in place, with no new request.
 */
package com.zennorix.health.ui.message.fragment;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.TypeReference;
import com.flyco.dialog.listener.OnBtnClickL;
import com.topstcn.core.bean.Page;
import com.topstcn.core.bean.Result;
import com.topstcn.core.services.callback.ApiCallback;
import com.topstcn.core.utils.StringUtils;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.base.recycler.fragment.BaseRecyclerViewPageFragment;
import com.zennorix.health.model.message.Message;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.message.adapter.MessageAdapter;
import com.zennorix.health.widget.dialog.DialogHelper;

/**
 * The messages of one group (KEY_TYPE), newest first. A message opens what it tells of, as a push of its
 * type does; a long press deletes it after asking.
 */
public class MessageListFragment extends BaseRecyclerViewPageFragment<Message> implements View.OnLongClickListener {

    /**
     * Argument key shared with MessageIndexFragment, which writes the group under it.
     */
    public static final String KEY_TYPE = "BUNDLE_KEY_TYPE";

    private String type;

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        if (bundle != null) {
            type = bundle.getString(KEY_TYPE);
        }
    }

    @Override
    protected void loadData() {
        // type is null when no arguments were given, and is passed through as it is.
        HealthApi.getApiMessages(type, page.getNextPage(), callback);
    }

    @Override
    protected BaseRecyclerAdapter<Message> createAdapter() {
        // false selects per-message rows; this fragment is the long-click handler set on each of
        // them.
        return new MessageAdapter(getActivity(), false, this);
    }

    @Override
    protected TypeReference<Page<Message>> getTypeReference() {
        return new TypeReference<Page<Message>>() {
        };
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        Message message = adapter.getItem(position);
        if (message == null) {
            return;
        }
        // A doctor's turn opens its consult, or the conversation of its chat code (subType).
        if ("im".equals(message.getType())) {
            if (message.getmId() != null) {
                AppRouter.openQuestionChat(getActivity(), message.getmId(), "push", "s");
            } else {
                AppRouter.openPushQuestionChat(getActivity(), message.getSubType());
            }
        } else if ("news".equals(message.getType()) || "video".equals(message.getType())) {
            // News and videos both open the news detail, with the message's type passed along so
            // the detail knows which it is.
            AppRouter.openNewsDetail(getActivity(), message.getmId(), message.getType(), 0);
        } else if ("wikidetail".equals(message.getType())) {
            // A wiki detail gets the message's URI along with its id.
            AppRouter.openDetailPush(getActivity(), message.getmId(), message.getUri(), 0);
        } else if ("topic".equals(message.getType())) {
            AppRouter.openTopicList(getActivity(), message.getmId(), 0);
        } else if (StringUtils.startsWith(message.getUri(), "http")) {
            AppRouter.openUrl(getActivity(), message.getUri());
        }
    }

    @Override
    public boolean onLongClick(View row) {
        // getChildAdapterPosition maps the pressed row back to its position at press time.
        final Message item = adapter.getItem(recyclerView.getChildAdapterPosition(row));
        if (item == null) {
            // Returning false leaves the press unconsumed when no message is at that position.
            return false;
        }
        DialogHelper.showConfirmDialog(getActivity(), "是否要删除？", new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                HealthApi.deleteApiMessage(item.getId(), new ApiCallback<Result>() {
                    @Override
                    public void onSuccess(int statusCode, Result result) {
                        if (result != null && result.OK()) {
                            // On success the message is removed from the adapter's items and the
                            // list redrawn, so no reload request is made.
                            adapter.getItems().remove(item);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
        // The press counts as handled once the dialog is shown, whatever the answer.
        return true;
    }
}
