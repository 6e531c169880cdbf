/*
 * Feeds Guide entries to a draggable grid laid out two per row, with the same padding, hiding and
 * reordering flow as the four-column guide grid. setData fills the last row with empty Guide
 * objects, getView lays out a cell invisibly when its image is null, and the grid drives
 * setHideItem and reorderItems during a drag, which sets the flag that isDragged returns. This
 * grid's cells show newFlag as their description, and they show the new badge only when that flag
 * is exactly "new".
 */
package com.zennorix.health.ui.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zennorix.gout.R;
import com.zennorix.health.model.tools.RespDisIndex.Guide;
import com.topstcn.core.base.BaseViewAdapter;
import com.topstcn.core.utils.StringUtils;
import com.topstcn.core.widget.KJDragGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GuideTopGridAdapter extends BaseViewAdapter implements KJDragGridView.DragGridAdapter {

    private List<Guide> guides;
    private final Context context;

    private int hidePosition = -1;
    private boolean dragged = false;

    public GuideTopGridAdapter(Context context, List<Guide> data) {
        guides = data;
        this.context = context;
    }

    /**
     * Pads the list passed in: five items give 2 - 5 % 2 = 1 blank for a total of 6. A null list
     * becomes empty with no padding.
     */
    public void setData(List<Guide> data) {
        if (data == null) {
            data = new ArrayList<Guide>(1);
        }
        guides = data;
        // pad with empty items so the grid rows of two are complete
        if (data.size() % 2 != 0) {
            int blanks = 2 - data.size() % 2;
            for (int i = 0; i < blanks; i++) {
                data.add(new Guide());
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return guides.size();
    }

    @Override
    public Object getItem(int i) {
        return guides.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0.
        return 0;
    }

    public List<Guide> getData() {
        return guides;
    }

    public boolean isDragged() {
        return dragged;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Guide item = guides.get(position);

        GuideTopViewHolder holder;
        if (convertView == null) {
            holder = new GuideTopViewHolder();
            convertView = View.inflate(context, R.layout.grid_cell_doctor_top, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.desc = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_item);
            holder.newIcon = (ImageView) convertView.findViewById(R.id.icon_new);
            convertView.setTag(holder);

        } else {
            holder = (GuideTopViewHolder) convertView.getTag();
        }
        if (item.getImage() == null) {
            holder.itemLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.itemLayout.setVisibility(View.VISIBLE);
            if (item.getImage().startsWith("http")) {
                Glide.with(context).load(item.getImage()).apply(new RequestOptions().error(R.drawable.image_no)).into(holder.icon);
            }
            holder.name.setText(item.getTitle());
            // The description line shows newFlag itself, not a count.
            holder.desc.setText(item.getNewFlag());
        }
        // Exact match on "new"; any other non-empty flag still shows as text but leaves the badge
        // hidden.
        if (StringUtils.equals(item.getNewFlag(), "new")) {
            holder.newIcon.setVisibility(View.VISIBLE);
        } else {
            holder.newIcon.setVisibility(View.GONE);
        }

        // Recycled cells can come from the hidden slot, so every other position sets VISIBLE
        // again.
        if (position == hidePosition) {
            convertView.setVisibility(View.GONE);
        } else {
            convertView.setVisibility(View.VISIBLE);
        }
        return convertView;

    }

    @Override
    public void reorderItems(int i, int j) {
        dragged = true;

        if (i >= guides.size() || i < 0) {
            return;
        }
        Guide item = guides.get(i);
        if (i < j) {
            for (int k = i; k < j; k++) {
                Collections.swap(guides, k, k + 1);
            }
        } else if (i > j) {
            for (int k = i; k > j; k--) {
                Collections.swap(guides, k, k - 1);
            }
        }
        guides.set(j, item);
    }

    @Override
    public void setHideItem(int i) {
        hidePosition = i;
        notifyDataSetChanged();
    }

    static class GuideTopViewHolder {
        ImageView icon;
        TextView name;
        TextView desc;
        LinearLayout itemLayout;
        ImageView newIcon;
    }
}
