/*
 * Picks a layout and a binding per row from one number, its view type. In the per-group list
 * getItemViewType gives each Message's view mode; in the index (groups true) it keeps the base
 * class's type. onCreateDefaultViewHolder and onBindDefaultViewHolder both test that number with
 * isPost, so the news layout is inflated for exactly the rows bound as news cells.
 */
package com.zennorix.health.ui.message.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.topstcn.core.utils.DateUtils;
import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.model.message.Message;
import com.zennorix.health.widget.AvatarView;

/**
 * Message rows by Message.getViewMode(): a chat message (TYPE_1) as its sender's picture, kind, time and text
 * (list_cell_comment); a post (TYPE_4) as its title, summary and picture and any other message (TYPE_2) as its
 * title and text (list_cell_news). In the message index a row is a group, shown by its newest message: the
 * group's name, the time, and the message's kind and text.
 */
public class MessageAdapter extends BaseRecyclerAdapter<Message> {

    /**
     * True for the message index: no footer, and rows show the group name with the message's kind
     * before its text.
     */
    private final boolean groups;
    /**
     * Set on every created row when not null; the index passes null, so its rows take no long
     * press.
     */
    private final View.OnLongClickListener onLongClick;

    public MessageAdapter(Context context, boolean groups, View.OnLongClickListener onLongClick) {
        // The index passes NEITHER and so has no footer; the per-group list gets ONLY_FOOTER.
        super(context, groups ? NEITHER : ONLY_FOOTER);
        this.groups = groups;
        this.onLongClick = onLongClick;
    }

    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        // Footer positions keep the base type so the base class can still build its footer; only
        // the group list's item rows switch to getViewMode().
        return groups || type == VIEW_TYPE_FOOTER ? type : getItem(position).getViewMode();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // TYPE_2 and TYPE_4 share list_cell_news; every other view type uses list_cell_comment.
        View row = inflater.inflate(isPost(viewType) ? R.layout.list_cell_news : R.layout.list_cell_comment, parent, false);
        if (onLongClick != null) {
            row.setOnLongClickListener(onLongClick);
        }
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, Message item, int position) {
        View row = holder.itemView;
        if (isPost(holder.getItemViewType())) {
            // The two news cells differ in the second line and the picture: a post shows its
            // summary and its picture, any other message its content and no picture.
            boolean post = holder.getItemViewType() == Message.TYPE_4;
            ((TextView) row.findViewById(R.id.tv_news_title)).setText(item.getTitle());
            ((TextView) row.findViewById(R.id.tv_news_summary)).setText(post ? item.getSummary() : item.getContent());
            ImageView image = (ImageView) row.findViewById(R.id.iv_news_image);
            // Visibility is set on every bind, GONE included, since a recycled row may still show
            // an earlier picture.
            image.setVisibility(post && item.getImage() != null ? View.VISIBLE : View.GONE);
            if (post && item.getImage() != null) {
                Glide.with(context).load(item.getImage()).into(image);
            }
            // Returning here keeps news cells out of the chat binding below.
            return;
        }
        ((AvatarView) row.findViewById(R.id.iv_avatar)).setAvatarUrl(item.getImage());
        ((TextView) row.findViewById(R.id.tv_comment_author)).setText(groups ? item.getGroupName() : item.getTypeName());
        ((TextView) row.findViewById(R.id.tv_comment_time)).setText(DateUtils.format(item.getSendTime(), "yyyy-MM-dd HH:mm"));
        ((TextView) row.findViewById(R.id.tv_comment_content)).setText(groups ? item.getTypeName() + "：" + item.getContent() : item.getContent());
    }

    /**
     * The two view modes laid out and bound as news cells.
     */
    private static boolean isPost(int viewType) {
        return viewType == Message.TYPE_2 || viewType == Message.TYPE_4;
    }
}
