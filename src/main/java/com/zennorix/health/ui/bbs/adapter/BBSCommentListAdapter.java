/*
 * Fills the list_cell_comment layout for each Comment and reuses a recycled row when one is passed
 * in. The content is rendered from HTML and the time as friendly text.
 */
package com.zennorix.health.ui.bbs.adapter;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennorix.gout.R;
import com.zennorix.health.base.BaseListAdapter;
import com.zennorix.health.model.Comment;
import com.zennorix.health.widget.AvatarView;
import com.topstcn.core.utils.StringUtils;

/**
 * The replies to a comment: author's avatar and name, time and text.
 */
public class BBSCommentListAdapter extends BaseListAdapter<Comment> {

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false so the AdapterView adds the row itself, while parent still
            // supplies the layout parameters.
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.list_cell_comment, parent, false);
        }
        // findViewById runs on every bind, since no holder caches the four views.
        Comment comment = dataList.get(position);
        ((AvatarView) convertView.findViewById(R.id.iv_avatar)).setAvatarUrl(comment.getPortrait());
        ((TextView) convertView.findViewById(R.id.tv_comment_author)).setText(comment.getMember());
        ((TextView) convertView.findViewById(R.id.tv_comment_time)).setText(StringUtils.friendlyTime(comment.getPubDate()));
        ((TextView) convertView.findViewById(R.id.tv_comment_content)).setText(Html.fromHtml(comment.getContent()));
        return convertView;
    }
}
