/*
 * Builds each row of a service list and reuses row views through a holder stored in the view's
 * tag. For each row it reads the item's problem, then formats its question text, status, clinic,
 * price and creation time. It shows a marker when the problem id is in a comma-separated id list
 * kept in preferences. isLoadMoreEnabled turns paging off.
 */
package com.zennorix.health.ui.doctor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennorix.gout.R;
import com.zennorix.health.AppContext;
import com.zennorix.health.base.BaseListAdapter;
import com.zennorix.health.model.doctor.RespMyList;
import com.zennorix.health.utils.MemberIndexUtils;
import com.topstcn.core.utils.StringUtils;

/**
 * 我的服务列表
 */

public class MyServiceAdapter extends BaseListAdapter<RespMyList> {

    private String newProblemId;

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A recycled view without a tag has no holder, so it is inflated afresh like a null one.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(
                    R.layout.list_cell_service, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        //latest problem
        newProblemId = AppContext.getStringPref("doctor_msg_new_pid", "");


        RespMyList item = dataList.get(position);
        vh.name.setText(MemberIndexUtils.parseText(item.getProblem().getAsk()));
        vh.status.setText(item.getProblem().getStatusLabel());
        vh.keshi.setText(item.getProblem().getClinic_name());
        // A price of 0 shows as 免费 and any other value as the number plus 元, so 15 shows as 15元.
        String price= item.getProblem().getPrice()==0?"免费":item.getProblem().getPrice()+"元";
        vh.category.setText(price);
        vh.createTime.setText(StringUtils.formatTime(item.getProblem().getCreated_time_ms()));

        // Both strings are wrapped in commas so a substring test matches whole ids only. With the
        // stored list "12,345", id 345 matches but id 34 does not, and an empty preference matches
        // no id.
        if (StringUtils.contains("," + newProblemId + ",", "," + item.getProblem().getId().toString() + ",")){
            vh.newIcon.setVisibility(View.VISIBLE);
        } else {
            vh.newIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    static class ViewHolder {
        @BindView(R.id.tv_question_name)
        TextView name;
        @BindView(R.id.tv_status)
        TextView status;
        @BindView(R.id.tv_createTime)
        TextView createTime;

        @BindView(R.id.tv_keshi)
        TextView keshi;
        @BindView(R.id.tv_category)
        TextView category;
        @BindView(R.id.service_new_icon)
        ImageView newIcon;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
