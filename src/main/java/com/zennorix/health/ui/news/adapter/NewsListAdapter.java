/*
 * Turns Post objects into list_cell_news rows for a RecyclerView. The base adapter asks
 * onCreateDefaultViewHolder for a holder, then calls onBindDefaultViewHolder for each item, which
 * hands the row to the static bindPost. bindPost is package-visible so that NewsListOlderAdapter
 * fills the same layout the same way for a ListView.
 */
package com.zennorix.health.ui.news.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.model.news.Post;

import java.util.List;

/**
 * A page of posts, one row each: title, summary and first image.
 */
public class NewsListAdapter extends BaseRecyclerAdapter<Post> {

    /**
     * Kept for Glide, which ties each image load to this activity's lifecycle.
     */
    private final Activity activity;

    /**
     * @param dataList the rows the page shows; the adapter is filled through its own item calls
     */
    public NewsListAdapter(Activity activity, int mode, List<Post> dataList) {
        super(activity, mode);
        this.activity = activity;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.list_cell_news, parent, false)) {
        };
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, Post item, int position) {
        bindPost(holder.itemView, item, activity);
    }

    /**
     * Fills a list_cell_news row from a post.
     */
    static void bindPost(View row, Post post, Activity activity) {
        ((TextView) row.findViewById(R.id.tv_news_title)).setText(post.getTitle());
        ((TextView) row.findViewById(R.id.tv_news_summary)).setText(post.getSummary());
        ImageView image = (ImageView) row.findViewById(R.id.iv_news_image);
        String url = post.getSingleImage();
        // Visibility is set in both directions because rows are recycled: a row that showed an
        // image for one post would otherwise keep it visible for a post without one.
        image.setVisibility(url != null ? View.VISIBLE : View.GONE);
        if (url != null) {
            Glide.with(activity).load(url).into(image);
        }
    }
}
