/*
 * Binds each Post to a list_cell_video row. The row's VideoSmallPlayerView is set up in list
 * layout with the post's video url and title, and Glide loads the post's single image into the
 * player's thumbnail. BaseRecyclerAdapter holds the mode and listener and supplies the inflater
 * used here.
 */
package com.zennorix.health.ui.video.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.model.news.Post;
import com.zennorix.health.widget.video.VideoSmallPlayerView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/**
 * A channel's videos, one small player per row with the video's title and cover.
 */
public class VideoListAdapter extends BaseRecyclerAdapter<Post> {

    private final Activity activity;

    public VideoListAdapter(Activity activity, int mode, OnItemClickListener listener) {
        super(activity, mode, listener);
        this.activity = activity;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // An anonymous ViewHolder is enough because binding looks up the player from itemView on
        // each bind.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.list_cell_video, parent, false)) {
        };
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, Post item, int position) {
        VideoSmallPlayerView player = (VideoSmallPlayerView) holder.itemView.findViewById(R.id.videoplayer);
        player.setUp(item.getVideoUrl(), JCVideoPlayer.SCREEN_LAYOUT_LIST, item.getTitle());
        // Glide is tied to the activity, so the image load follows that activity's lifecycle.
        Glide.with(activity).load(item.getSingleImage()).into(player.thumbImageView);
    }
}
