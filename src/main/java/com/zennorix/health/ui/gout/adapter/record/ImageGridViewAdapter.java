/*
 * Fills a grid of images from a list of plain strings, passing each one straight to ImageLoader as
 * the image source for one cell. There is only one cell type, so creation ignores viewType and
 * binding always casts to ImageViewHolder.
 */
package com.zennorix.health.ui.gout.adapter.record;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.topstcn.core.widget.image.ImageLoader;

public class ImageGridViewAdapter extends BaseRecyclerAdapter<String> {

    public ImageGridViewAdapter(Context c, int mode) {
        super(c, mode);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the cell the parent's layout
        // params and leaves attaching it to the RecyclerView.
        return new ImageViewHolder(inflater.inflate(R.layout.list_cell_health_center_document_item_img, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, String item, int position) {
        // The string item is used as the image source exactly as given, with no checking or
        // conversion here.
        ImageLoader.displayImage(item, ((ImageViewHolder) holder).image);
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
