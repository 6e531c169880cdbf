/*
 * Lists health records in one of two modes. In edit mode a row tap opens the record page for
 * result, passing the record in a Bundle with request code 1110. Otherwise a tap stores the
 * record's id in selectedId and redraws, so the matching row's select button shows as selected.
 * When nothing is selected yet, binding position 0 in selection mode selects that first record,
 * and callers read the choice through getSelectedId.
 */
package com.zennorix.health.ui.doctor.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennorix.gout.R;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.model.doctor.RespHealthRecord;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.widget.AvatarView;
import com.topstcn.core.base.BaseViewAdapter;
import com.topstcn.core.utils.ListUtils;
import com.topstcn.core.utils.LogUtils;

import java.util.List;

public class RecordListAdapter extends BaseViewAdapter {

    /**
     * The constructor replaces this empty list with the caller's list.
     */
    private List<RespHealthRecord> records = ListUtils.newArrayList();
    private LayoutInflater inflater;
    private boolean editMode = false;
    /**
     * Stays null until a tap or the position-0 default sets it.
     */
    private Long selectedId;
    private Context context;

    public RecordListAdapter(Context context, List<RespHealthRecord> data) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        records = data;
    }

    /**
     * Redraws so each row swaps its visible button and its click listener for the new mode.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public Long getSelectedId() {
        return selectedId;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int i) {
        return records.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RecordViewHolder holder;
        if (convertView == null) {
            holder = new RecordViewHolder();
            convertView = inflater.inflate(R.layout.list_cell_doctor_record, null);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.editBtn =(ImageView) convertView.findViewById(R.id.edit_btn);
            holder.avatar = (AvatarView) convertView.findViewById(R.id.iv_avatar);
            holder.info = (TextView) convertView.findViewById(R.id.info);
            holder.selectBtn = (TextView) convertView.findViewById(R.id.sel_btn);
            holder.operateLayout = (LinearLayout) convertView.findViewById(R.id.ll_operate);
            convertView.setTag(holder);
        } else {
            holder = (RecordViewHolder) convertView.getTag();
        }
       LogUtils.log("getView-->position:"+position);
        final RespHealthRecord record = records.get(position);
        holder.name.setText(record.getName());
        // Shows sex and age in brackets, e.g. "(男，45岁)".
        holder.info.setText("(" + record.getSex() + "，" + record.getAge() + "岁)");

        if (editMode) {
            holder.editBtn.setVisibility(View.VISIBLE);
            holder.selectBtn.setVisibility(View.GONE);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle data = new Bundle();
                    data.putSerializable("record", record);
                    AppRouter.openSimpleNoActionBarForResult2((Activity) context, SimpleBackPage.RECORD_ADD, data, 1110);
                }
            });
        } else {
            holder.editBtn.setVisibility(View.GONE);
            holder.selectBtn.setVisibility(View.VISIBLE);
            // Ids are compared by their int values; the first record selected by default also gets
            // its button set just below.
            if (selectedId != null && record.getId().intValue() == selectedId.intValue()) {
                holder.selectBtn.setSelected(true);
            } else {
                holder.selectBtn.setSelected(false);
            }
            // Each bind sets a fresh listener that captures this row's record, so a recycled view
            // always selects the record it currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedId = record.getId();
                    refresh();
                }
            });
            // select the first record by default
            if (selectedId == null && position == 0) {
                selectedId = record.getId();
                holder.selectBtn.setSelected(true);
            }
        }
        return convertView;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    static class RecordViewHolder {
        public TextView name;
        public AvatarView avatar;
        public ImageView editBtn;
        public TextView info;
        public TextView selectBtn;
        public LinearLayout operateLayout;
    }
}
