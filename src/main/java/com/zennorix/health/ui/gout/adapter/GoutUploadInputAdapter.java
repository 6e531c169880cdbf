/*
 * Lists LocalImage entries for an upload form, where each item's view mode decides how its cell is
 * bound. Mode 1 shows an image with the delete icon hidden. Mode 2 shows a picked file with a
 * delete icon that asks the GoutUploadInputFragment to remove it. Every mode builds an
 * ImageViewHolder; any other mode gets the blank layout and is left unbound. setFragment has to
 * run before a delete tap, since that tap calls back into the fragment.
 */
package com.zennorix.health.ui.gout.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.model.gout.LocalImage;
import com.zennorix.health.ui.gout.fragment.GoutUploadInputFragment;

public class GoutUploadInputAdapter extends BaseRecyclerAdapter<LocalImage> {

    public GoutUploadInputAdapter(Context context, int mode) {
        super(context, mode);
    }

    /**
     * The item's view mode becomes the RecyclerView view type, which keeps recycled holders apart
     * by mode.
     */
    @Override
    public int getItemViewType(int position) {
        LocalImage localImage = getItem(position);
        return localImage.getViewMode();
    }

    /**
     * Stays null until setFragment runs; only delete taps use it.
     */
    private GoutUploadInputFragment fragment;

    public void setFragment(GoutUploadInputFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vHolder;
        // Modes 1 and 2 share one layout and differ only in how onBindDefaultViewHolder fills it.
        switch (viewType) {
            case 1:
                vHolder = new ImageViewHolder(inflater.inflate(R.layout
                    .g_list_cell_input_upload_select_media, parent, false));
                break;
            case 2:
                vHolder = new ImageViewHolder(inflater.inflate(R.layout
                    .g_list_cell_input_upload_select_media, parent, false));
                break;
            default:
                vHolder = new ImageViewHolder(inflater.inflate(R.layout.list_cell_blank, parent,
                    false));
                break;
        }
        return vHolder;
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder viewHolder, LocalImage item, int position) {
        switch (viewHolder.getItemViewType()) {

            case 1:
                bindImage((ImageViewHolder) viewHolder, item);
                break;
            case 2:
                bindImageWithDelete((ImageViewHolder) viewHolder, item, position);
                break;
            default:
                break;
        }
    }

    /**
     * Mode 1 turns the path into an Integer before loading, so the path must hold a decimal
     * number; any other text throws NumberFormatException before Glide gets it.
     */
    private void bindImage(ImageViewHolder holder, LocalImage item) {
        Glide.with(context)
            .load(Integer.valueOf(item.getLocalMedia().getPath()))
            .into(holder.image);
        holder.del.setVisibility(View.GONE);
    }

    /**
     * Mode 2 passes the path string to Glide as it is and shows the delete icon.
     */
    private void bindImageWithDelete(ImageViewHolder holder, LocalImage item,
                                     final int position) {
        Glide.with(context)
            .load(item.getLocalMedia().getPath())
            .into(holder.image);
        holder.del.setVisibility(View.VISIBLE);
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment gets the adapter position captured when this row was bound, as the
                // index to remove.
                fragment.removeImage(position);
            }
        });
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_image)
        ImageView image;
        @BindView(R.id.del)
        ImageView del;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
