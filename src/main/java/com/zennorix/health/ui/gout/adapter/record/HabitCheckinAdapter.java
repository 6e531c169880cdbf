/*
 * Shows a habit check-in list whose rows are section titles, spacers, plain habit entries and
 * toggleable check-ins, chosen by each habit's view mode. Tapping a check-in toggle flips its
 * selected state at once and sends that habit to the server through HealthApi.saveGoutJson. On
 * success the owning HabitCheckinFragment refreshes and two broadcasts announce the change; on
 * failure the whole list is rebound. The mode returned by getItemViewType must match both switches
 * below.
 */
package com.zennorix.health.ui.gout.adapter.record;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zennorix.gout.R;
import com.zennorix.health.AppContext;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.model.gout.MemberIndex;
import com.zennorix.health.model.gout.record.RespHabits;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.gout.fragment.record.HabitCheckinFragment;
import com.topstcn.core.bean.Result;
import com.topstcn.core.services.callback.ApiCallback;
import com.topstcn.core.utils.StringUtils;
import com.topstcn.core.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class HabitCheckinAdapter extends BaseRecyclerAdapter<RespHabits.Habit> {

    /**
     * Owner of the list, which is asked to refresh after a successful save.
     */
    private HabitCheckinFragment fragment;

    public HabitCheckinAdapter(Context context, int mode, HabitCheckinFragment fragment) {
        super(context, mode);
        this.fragment = fragment;
    }

    @Override
    public int getItemViewType(int position) {
        // Each habit's mode doubles as the view type, so only rows of one mode reuse each other's
        // holders.
        return getItem(position).getViewMode();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        // Mode 1 is a section title, and 2, 4 and 5 share the check-in row layout. Modes 3 and 6
        // are spacers built from two different blank layouts, and any other mode also gets a
        // check-in row.
        switch (viewType) {
            case 1:
                vh = new TitleViewHolder(inflater.inflate(R.layout.list_cell_record_checkin_title, parent, false));
                break;
            case 2:
            case 4:
            case 5:
                vh = new ItemViewHolder(inflater.inflate(R.layout.list_cell_record_checkin, parent, false));
                break;
            case 3:
                vh = new BlankViewHolder(inflater.inflate(R.layout.list_cell_blank, parent, false));
                break;
            case 6:
                vh = new BlankViewHolder(inflater.inflate(R.layout.list_cell_blank_white, parent, false));
                break;
            default:
                vh = new ItemViewHolder(inflater.inflate(R.layout.list_cell_record_checkin, parent, false));
                break;
        }
        return vh;
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, RespHabits.Habit item, int position) {
        // Modes 2 and 5 get the toggle, while 4 gets a plain entry with no click handling and no
        // description. Spacers and unknown modes are left exactly as inflated.
        switch (holder.getItemViewType()) {
            case 1:
                bindTitleView((TitleViewHolder) holder, item);
                break;
            case 2:
            case 5:
                bindCheckinView((ItemViewHolder) holder, item, position);
                break;
            case 4:
                bindItemView((ItemViewHolder) holder, item, position);
                break;
            default:
                break;
        }
    }

    private void bindTitleView(TitleViewHolder holder, RespHabits.Habit item) {
        holder.title.setText(item.getIndexName());
    }

    private void bindItemView(final ItemViewHolder holder, final RespHabits.Habit item, int position) {
        // A plain entry uses the first background and a fixed check drawable, hides the
        // description, and shows only the name and image.
        holder.rlItem.setBackgroundResource(R.drawable.record_checkin_bg_01);
        holder.check.setBackgroundResource(R.drawable.vector_drawable_plus_circle_o);
        holder.desc.setVisibility(View.GONE);
        holder.name.setText(item.getIndexName());
        Glide.with(context).load(item.getIndexImg())
                .into(holder.image);
    }


    private void bindCheckinView(final ItemViewHolder holder, final RespHabits.Habit item, int position) {
        holder.desc.setVisibility(View.VISIBLE);
        // Code "dk" gets a streak text, and codes starting with "good_" or "bad_" each get their
        // own background and count text with indexNum inserted; for example, 5 gives the prefix,
        // then " 5 ", then the day word. A code that matches none of these keeps whatever
        // background and description the recycled holder already had.
        if (StringUtils.equals("dk", item.getIndexCode())) {
            holder.rlItem.setBackgroundResource(R.drawable.record_checkin_bg_02);
            holder.desc.setText("已连续 " + item.getIndexNum() + " 天");
        } else if (StringUtils.startsWith(item.getIndexCode(), "good_")) {
            holder.rlItem.setBackgroundResource(R.drawable.record_checkin_bg_03);
            holder.desc.setText("已坚持 " + item.getIndexNum() + " 天");
        } else if (StringUtils.startsWith(item.getIndexCode(), "bad_")) {
            holder.rlItem.setBackgroundResource(R.drawable.record_checkin_bg_04);
            holder.desc.setText("总共 " + item.getIndexNum() + " 天");
        }

        holder.check.setBackgroundResource(R.drawable.record_checkin_selector);
        // The selected state mirrors the saved flag on every bind, so a rebind undoes any tap that
        // was not saved.
        if (item.isIndexFlag()) {
            holder.check.setSelected(true);
        } else {
            holder.check.setSelected(false);
        }

        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle is flipped locally before the request, so the new state shows at once
                // and the server reply decides whether it stays.
                if (holder.check.isSelected()) {
                    // the "dk" check-in cannot be undone
                    if (StringUtils.equals("dk", item.getIndexCode())) {
                        return;
                    }
                    holder.check.setSelected(false);
                } else {
                    holder.check.setSelected(true);
                }
                // Only the habit is passed on, not the new selected state; the request carries the
                // habit's index and attribute codes.
                submitCheckin(item);
            }
        });
        holder.name.setText(item.getIndexName());
        Glide.with(context).load(item.getIndexImg())
                .into(holder.image);
    }


    private void submitCheckin(final RespHabits.Habit habit) {
        // A one-element list is built through an anonymous ArrayList subclass whose initializer
        // adds the habit's index and attribute codes.
        List<MemberIndex> indexList = new ArrayList<MemberIndex>() {
            {
                add(new MemberIndex(habit.getIndexCode(), habit.getAttrCode()));
            }
        };
        // The list is serialized to JSON with fastjson and saved under the logged-in user's id,
        // and this callback handles the reply.
        HealthApi.saveGoutJson(JSON.toJSONString(indexList), AppContext.getInstance().getLoginUid(), new ApiCallback<Result>() {
            @Override
            public void onSuccess(int statusCode, Result result) {
                super.onSuccess(statusCode, result);
                // A null result counts as a failure, and so does a result whose OK check fails.
                if (result != null && result.OK()) {
                    // The fragment refresh runs first, and then the two broadcast actions notify
                    // any registered receivers of the change.
                    HabitCheckinAdapter.this.fragment.refreshFromStart();
                    HabitCheckinAdapter.this.context.sendBroadcast(new Intent("com.zennorix.health.action.change.index"));
                    HabitCheckinAdapter.this.context.sendBroadcast(new Intent("com.zennorix.health.action.change.healthcenter"));

                    ToastUtils.showToast(HabitCheckinAdapter.this.context, "操作成功", Gravity.TOP, 600);
                } else {
                    ToastUtils.showToast("保存失败");
                    // Binds the rows again, which puts the flipped toggle back to the saved flag.
                    HabitCheckinAdapter.this.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Holder shared by modes 2, 4, 5 and unknown modes; check is a TextView used as a toggle
     * through its selected state.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_item)
        RelativeLayout rlItem;
        @BindView(R.id.iv_cover)
        ImageView image;
        @BindView(R.id.tv_name)
        TextView name;
        @BindView(R.id.tv_desc)
        TextView desc;
        @BindView(R.id.tv_checked)
        TextView check;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView title;

        public TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Spacer holder with no fields to bind, used for modes 3 and 6.
     */
    class BlankViewHolder extends RecyclerView.ViewHolder {

        public BlankViewHolder(View itemView) {
            super(itemView);
        }
    }
}
