/*
 * Shows documents as a vertical timeline in which each row holds the record's creation date and
 * time above a three-column grid of its images. The images come from a comma-separated path
 * string. Tapping an image opens a full-screen preview that can move through that row's images.
 * Rows are created as PhotoViewHolder and filled by bindDocument. The first row puts its marker
 * offset in a top margin, and later rows use top padding instead.
 */
package com.zennorix.health.ui.gout.adapter.center;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.vipulasri.timelineview.TimelineView;
import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter.OnItemClickListener;
import com.zennorix.health.model.gout.center.RespDocument;
import com.zennorix.health.ui.gout.adapter.ActionDividerDecoration;
import com.zennorix.health.ui.gout.adapter.record.ImageGridViewAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.topstcn.core.utils.CollectionUtils;
import com.topstcn.core.utils.DateUtils;
import com.topstcn.core.utils.ListUtils;
import com.topstcn.core.utils.NetworkUtils;
import com.topstcn.core.utils.StringUtils;

import java.util.List;

public class DocumentAdapter extends BaseRecyclerAdapter<RespDocument> {

    /**
     * Replaced on every bind. Each row's grid keeps its own adapter through setAdapter.
     */
    private ImageGridViewAdapter gridAdapter;
    /**
     * One instance is shared by every row's grid, which is what lets removeItemDecoration drop the
     * copy added by an earlier bind of a recycled holder.
     */
    private ActionDividerDecoration itemDecoration = new ActionDividerDecoration(10);

    public DocumentAdapter(Context context, int mode) {
        super(context, mode);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new PhotoViewHolder(inflater.inflate(R.layout.list_cell_health_center_document_item, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, RespDocument item, int position) {
        bindDocument((PhotoViewHolder) holder, item,position);
    }

    private void bindDocument(final PhotoViewHolder holder, RespDocument item, int position){
        holder.time.setText(DateUtils.format(item.getCreateTime(),
                "yyyy-MM-dd") + " " + DateUtils.formatTime(item.getCreateTime()));

        // A fresh grid adapter per bind keeps a recycled holder from showing the previous
        // document's photos.
        gridAdapter = new ImageGridViewAdapter(context, NEITHER);

        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);

        // remove first so that rebinding a recycled holder does not stack decorations
        holder.recyclerView.removeItemDecoration(itemDecoration);
        holder.recyclerView.addItemDecoration(itemDecoration);
        holder.recyclerView.setLayoutManager(layoutManager);
        holder.recyclerView.setHasFixedSize(true);
        holder.recyclerView.setAdapter(gridAdapter);

        // For example, "a.jpg,b.jpg" gives two photos, and their order matches the medias list
        // below, so a grid position maps to the same preview index.
        final List<String> photos = ListUtils.newArrayList(StringUtils.split(item.getImagePath(), ","));
        gridAdapter.addItems(photos);
        if (CollectionUtils.isNotEmpty(photos)) {
            final List<LocalMedia> medias = ListUtils.newArrayList();
            for (String photo : photos) {
                // Only the path matters for preview, so the other fields are left at zero or null.
                LocalMedia media = new LocalMedia(photo, 0L, 0, null);
                medias.add(media);
            }
            gridAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, long id) {
                    // Sets the theme on the shared picture selector config before each preview
                    // opens, so the setting stays in that singleton afterwards.
                    PictureSelectionConfig.getInstance().themeStyleId =
                            R.style.AppTheme_Detail_Light_Black;
                    // Requires the adapter to have been built with an Activity context, otherwise
                    // this cast throws.
                    PictureSelector.create((Activity) context).externalPicturePreview(position, medias);
                }
            });
        }

        // The cast assumes the marker's parent is a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.timelineView.getLayoutParams();
        // Both branches set the margin and the padding so a recycled holder never keeps values
        // from the other case. Position 0 gets a 6dp margin and no padding, while position 2 gets
        // no margin and 6dp top padding.
        if (position > 0) {
            params.topMargin = 0;
            holder.timelineView.setLayoutParams(params);
            holder.timelineView.setPadding(0, (int)NetworkUtils.dpToPx(6.0F), 0, 0);
        }else {
            params.topMargin = (int)NetworkUtils.dpToPx(6.0F);
            holder.timelineView.setLayoutParams(params);
            holder.timelineView.setPadding(0, 0, 0, 0);
        }
    }


    @Override
    protected boolean hasFooter() {
        // Tells the base adapter to show no footer row after the documents.
        return false;
    }


    /**
     * Its fields are filled by ButterKnife through the generated binding class when the holder is
     * constructed.
     */
    class PhotoViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.time_marker)
        TimelineView timelineView;
        @BindView(R.id.tv_time)
        TextView time;
        @BindView(R.id.rv_grid)
        RecyclerView recyclerView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
