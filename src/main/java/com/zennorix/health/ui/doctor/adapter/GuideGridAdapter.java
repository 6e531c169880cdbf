/*
 * Feeds Guide entries to a draggable grid laid out four per row. setData pads the list with empty
 * Guide objects so the last row is full, and getView makes a cell invisible when its Guide has no
 * image while keeping its slot. During a drag the grid calls setHideItem to hide the dragged cell
 * and reorderItems to move an entry; reorderItems also sets the dragged flag that isDragged
 * reports, and getData returns the reordered list for the caller to save.
 */
package com.zennorix.health.ui.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zennorix.gout.R;
import com.zennorix.health.model.tools.RespDisIndex.Guide;
import com.topstcn.core.base.BaseViewAdapter;
import com.topstcn.core.utils.ScreenUtils;
import com.topstcn.core.utils.StringUtils;
import com.topstcn.core.widget.KJDragGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GuideGridAdapter extends BaseViewAdapter implements KJDragGridView.DragGridAdapter {

    private List<Guide> guides;
    private final Context context;
    private final int spacing;
    private final int columnWidth;
    /**
     * -1 matches no position, so every cell shows until setHideItem names one.
     */
    private int hidePosition = -1;
    private boolean dragged = false;

    public GuideGridAdapter(Context context, List<Guide> data) {
        guides = data;
        this.context = context;
        columnWidth = ScreenUtils.getScreenWidth(context) / 2;
        spacing = (int) context.getResources().getDimension(R.dimen.space_35);
    }

    /**
     * Pads the list passed in, not a copy. Six items give 6 % 4 = 2, so 2 blanks are added for 8.
     * A null list becomes empty and gets no padding. The constructor does not pad.
     */
    public void setData(List<Guide> data) {
        if (data == null) {
            data = new ArrayList<Guide>(1);
        }
        guides = data;
        // pad with empty items so the grid rows of four are complete
        if (data.size() % 4 != 0) {
            int blanks = 4 - data.size() % 4;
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

        GuideViewHolder holder;
        // View-holder reuse: new cells look up their children once and tag them; recycled cells
        // read the holder back.
        if (convertView == null) {
            holder = new GuideViewHolder();
            convertView = View.inflate(context, R.layout.item_discover_guide, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.guide_icon);
            holder.name = (TextView) convertView.findViewById(R.id.guide_Name);
            holder.desc = (TextView) convertView.findViewById(R.id.guide_desc);
            holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.ll_rootview);
            holder.guideLayout = (LinearLayout) convertView.findViewById(R.id.ll_guide);
            holder.newIcon = (ImageView) convertView.findViewById(R.id.icon_new);
            convertView.setTag(holder);
        } else {
            holder = (GuideViewHolder) convertView.getTag();
        }
        if (item.getImage() == null) {
            holder.guideLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.guideLayout.setVisibility(View.VISIBLE);
            // Only "http" URLs are loaded into the icon; a Guide whose image is set but not a URL
            // still shows its title and count.
            if (item.getImage().startsWith("http")) {
                Glide.with(context).load(item.getImage()).apply(new RequestOptions().error(R.drawable.image_no)).into(holder.icon);
            }
            holder.name.setText(item.getTitle());
            // A total of 0 clears the count line; otherwise it reads as a count sentence, e.g. a
            // total of 12 gives "共收录12篇".
            if (item.getTotal() != 0) {
                holder.desc.setText("共收录" + item.getTotal() + "篇");
            } else {
                holder.desc.setText("");
            }
        }
        if (StringUtils.isNotEmpty(item.getNewFlag())) {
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

    static class GuideViewHolder {
        ImageView icon;
        TextView name;
        TextView desc;
        RelativeLayout rootLayout;
        LinearLayout guideLayout;
        ImageView newIcon;
    }
}
