/*
 * Reuses UserFavsFragment's list setup and item taps, changing only the request and the adapter.
 * The adapter is a NewsListAdapter whose holders get a long-click listener when created. That
 * listener reads the holder's position at press time and passes it to onItemLongClick, which asks
 * for confirmation, deletes on the server and then calls refresh so the list is fetched again.
 */
package com.zennorix.health.ui.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.topstcn.core.bean.Result;
import com.topstcn.core.services.callback.ApiCallback;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.model.news.Post;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.news.adapter.NewsListAdapter;
import com.zennorix.health.widget.dialog.DialogHelper;

/**
 * 我的浏览: the details the signed-in user opened (posts, videos, foods, cookbooks), newest first,
 * page by page from HealthApi.getHistoryList. A tap opens the item as in 我的收藏; a
 * long press asks, then deletes the row through HealthApi.deleteHistory and loads the list again.
 */
public class UserHistoryFragment extends UserFavsFragment {

    @Override
    protected void loadData() {
        // Same paging as the favourites list; only the endpoint differs.
        HealthApi.getHistoryList(null, page.getNextPage(), callback);
    }

    @Override
    protected BaseRecyclerAdapter<Post> createAdapter() {
        return new NewsListAdapter(activity, BaseRecyclerAdapter.ONLY_FOOTER, dataList) {
            @Override
            protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
                // Keeping the parent's holder keeps the news row layout and binding; the
                // long-click listener is only added on top.
                final RecyclerView.ViewHolder holder = super.onCreateDefaultViewHolder(parent, viewType);
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // getAdapterPosition is read when the press happens, not when the holder
                        // is made, because a recycled holder shows different rows over time.
                        return onItemLongClick(holder.getAdapterPosition());
                    }
                });
                return holder;
            }
        };
    }

    private boolean onItemLongClick(int position) {
        final Post item = adapter.getItem(position);
        // Returning false leaves the long press unconsumed when no item is at that position.
        if (item == null)
            return false;
        DialogHelper.showConfirmDialog(getActivity(), "是否要删除？", new com.flyco.dialog.listener.OnBtnClickL() {
            @Override
            public void onBtnClick() {
                // The server needs both the id and the type to find the history entry.
                HealthApi.deleteHistory(item.getId(), item.getType(), new ApiCallback<Result>() {
                    @Override
                    public void onSuccess(int statusCode, Result result) {
                        if (result != null && result.OK()) {
                            // Only a successful result reloads the list; a failed one leaves it as
                            // it is, with no message.
                            refresh();
                        }
                    }
                });
            }
        });
        // The press counts as handled once the dialog is shown, whatever the user then answers.
        return true;
    }
}
