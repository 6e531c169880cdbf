/*
 * Renders the gout index screen as one RecyclerView whose rows come from RespGoutIndex.GoutIndex
 * entries, each of which picks its row kind through its view mode. getItemViewType passes that
 * mode to onCreateDefaultViewHolder, which inflates a layout and holder, and
 * onBindDefaultViewHolder dispatches on the same number to one bind method per kind. Adapter-wide
 * fields tie the rows together. The expanded flag, flipped by the title row, decides whether rows
 * marked as other indices show. signState and the shared animator carry a sign tap through to the
 * next bind of the state row. Click handlers save records and scroll through the fragment, so
 * setFragment must be called before the user can tap.
 */
package com.zennorix.health.ui.gout.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.model.gout.MemberIndex;
import com.zennorix.health.model.gout.RespGoutIndex;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.gout.fragment.GoutBaseFragment;
import com.zennorix.health.utils.MemberIndexUtils;
import com.zennorix.health.widget.AvatarView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.topstcn.core.BaseAppContext;
import com.topstcn.core.utils.DateUtils;
import com.topstcn.core.utils.ListUtils;
import com.topstcn.core.utils.NetworkUtils;
import com.topstcn.core.utils.StringUtils;
import com.topstcn.core.widget.image.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GoutAdapter extends BaseRecyclerAdapter<RespGoutIndex.GoutIndex> {

    /**
     * Shared by every title and item row. Only the title row's click handler toggles it, and each
     * bind reads it.
     */
    private boolean expanded = false;
    /**
     * Used only inside click handlers (monitor time, saving records, scrolling). It stays null
     * until setFragment is called.
     */
    private GoutBaseFragment fragment;
    /**
     * Holds the grid adapter created by the most recent bindAction, and each bind replaces it.
     */
    private GoutActionAdapter actionAdapter;

    public GoutAdapter(Context context, int mode) {
        super(context, mode);
    }

    @Override
    public int getItemViewType(int position) {
        // The row kind lives on the data item itself, so the same number reaches
        // onCreateDefaultViewHolder and, through holder.getItemViewType, onBindDefaultViewHolder.
        return getItem(position).getViewMode();
    }

    public void setFragment(GoutBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        //根据viewType加载不同的Layout文件
        View view;
        // Types 5, 7, 8 and 9 share one item layout and holder. Type 1 and any unknown number get
        // a blank row, so an unexpected view mode shows nothing instead of failing.
        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.list_cell_blank, parent, false);
                viewHolder = new EmptyViewHolder(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.g_list_cell_index_member, parent, false);
                viewHolder = new MemberViewHolder(view);
                break;
            case 3:
                view = inflater.inflate(R.layout.g_list_cell_index_state, parent, false);
                viewHolder = new StateViewHolder(view);
                break;
            case 4:
                view = inflater.inflate(R.layout.g_list_cell_index_action, parent, false);
                viewHolder = new ActionViewHolder(view);
                break;
            case 5:
            case 7:
            case 8:
            case 9:
                view = inflater.inflate(R.layout.g_list_cell_index_item, parent, false);
                viewHolder = new ItemViewHolder(view);
                break;
            case 6:
                view = inflater.inflate(R.layout.g_list_cell_index_title, parent, false);
                viewHolder = new TitleViewHolder(view);
                break;
            case 10:
                view = inflater.inflate(R.layout.g_list_cell_index_short_tip, parent, false);
                viewHolder = new ShotTipViewHolder(view);
                break;
            default:
                view = inflater.inflate(R.layout.list_cell_blank, parent, false);
                viewHolder = new EmptyViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final RespGoutIndex.GoutIndex index, final int position) {
        // Switching on the holder's own type keeps each cast matched to the class made in
        // onCreateDefaultViewHolder. Blank rows (type 1 and unknown types) need no binding.
        switch (holder.getItemViewType()) {
            case 2:
                bindMember((MemberViewHolder) holder, index);
                break;
            case 3:
                bindState((StateViewHolder) holder, index);
                break;
            case 4:
                bindAction((ActionViewHolder) holder, index);
                break;
            case 5:
            case 7:
            case 8:
            case 9:
                bindItem((ItemViewHolder) holder, index);
                break;
            case 6:
                bindTitle((TitleViewHolder) holder, index, position);
                break;
            case 10:
                bindShotTip((ShotTipViewHolder) holder, index);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the attribute group's tip text and image. The group is dereferenced directly, so rows
     * of this type must carry one.
     */
    private void bindShotTip(ShotTipViewHolder holder, RespGoutIndex.GoutIndex index) {
        holder.title.setText(index.getAttrsGroup().getAttrsTip());
        ImageLoader.display(index.getAttrsGroup().getImage(), holder.image);
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    @SuppressLint("SetTextI18n")
    private void bindMember(MemberViewHolder holder, final RespGoutIndex.GoutIndex index) {
        //设置用户头像
        holder.userAvater.setAvatarUrl(index.getMember().getPortraitUrl());
        //设置用户昵称
        holder.nickName.setText(index.getMember().getNickname());
        // A negative age drops the suffix: a sex text of M with age 35 gives M/35, while age -1
        // gives just M.
        int age = index.getMember().getAge();
        holder.userDesc.setText(index.getMember().getSex() + (age < 0 ? "" : "/" + age + ""));
        //编辑用户图像
        holder.userAvater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouter.openSimpleBackPage(GoutAdapter.this.context, SimpleBackPage.MY_INFO);
            }
        });
        //查看用户详情
        holder.rlMyInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouter.openSimpleBackPage(GoutAdapter.this.context, SimpleBackPage.USER_DETAIL, null);
            }
        });

    }

    class MemberViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.rl_myinfo)
        RelativeLayout rlMyInfo;
        @BindView(R.id.user_avater)
        AvatarView userAvater;
        @BindView(R.id.nick_name)
        TextView nickName;
        @BindView(R.id.user_desc)
        TextView userDesc;

        public MemberViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind finds this holder's _ViewBinding class, which fills the annotated
            // fields from itemView. Every holder below does the same in its constructor.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Draws the collapsible section header: the arrow follows the shared expanded flag, and the
     * label is cleared in both states. Tapping the row flips the flag, asks the adapter to rebind
     * from this row onward so item rows check their visibility again, then calls
     * fragment.scrollToBottom.
     */
    private void bindTitle(TitleViewHolder holder, final RespGoutIndex.GoutIndex index, final int position) {
        if (expanded) {
            holder.label.setText("");
            holder.arrow.setImageResource(R.drawable.arrow_s_down);
        } else {
            holder.label.setText("");
            holder.arrow.setImageResource(R.drawable.arrow);
        }
        holder.title.setText(index.getTitle());

        holder.rltem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expanded) {
                    expanded = false;
                } else {
                    expanded = true;
                }
                // Rebinding is what makes the flag take effect, because bindItem reads expanded
                // again and shows or collapses rows marked as other indices. The position used is
                // the one captured when this row was bound.
                notifyItemRangeChanged(position, getItemCount());
                fragment.scrollToBottom();
            }
        });
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.label)
        TextView label;
        @BindView(R.id.ivArrow)
        ImageView arrow;
        @BindView(R.id.rl_item)
        LinearLayout rltem;

        public TitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * There is one animator per adapter, replaced whenever a state row starts a flip, so it is
     * null until the first animated sign. signState, declared next, is set to 1 by a sign option
     * tap and back to 0 when that flip ends. While it is 1, a bind with a monitor value animates
     * instead of swapping the panels directly.
     */
    private AnimatorSet animator;
    //判断当前是否已经做了签到操作
    private int signState = 0;

    /**
     * Builds the state row in this order: the signed value and image, then one inflated child per
     * entry in the index's strs, then the unsigned panel's image, name and tip, and finally the
     * choice of panel. Each entry is split on "|". Part 0 is used as the title and saved value,
     * part 1 as the remark and part 2 as the image, so every entry needs at least three parts.
     */
    @SuppressLint("SetTextI18n")
    private void bindState(StateViewHolder holder, final RespGoutIndex.GoutIndex index) {
        holder.signValue.setText(index.getAttrsGroup().getIndex().getMonitorValue());
        ImageLoader.display(index.getAttrsGroup().getImage(), holder.signImage);
        // A recycled holder still holds the previous row's options, so they are cleared before
        // adding this row's. Without this, options would pile up on each rebind.
        holder.llSignItem.removeAllViews();
        for (String item : index.getAttrsGroup().getIndex().getStrs()) {
            View view = inflater.inflate(R.layout.list_cell_gout_sign_item, holder.llSignItem, false);
            ImageView image = (ImageView) view.findViewById(R.id.s_image);
            TextView title = (TextView) view.findViewById(R.id.s_title);
            TextView remark = (TextView) view.findViewById(R.id.s_remark);
            final String[] parts = StringUtils.split(item, "|");
            ImageLoader.display(parts[2], image);
            title.setText(parts[0]);
            remark.setText(parts[1]);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A logged-out user is sent to login, and nothing is saved.
                    if (!BaseAppContext.getInstance().isLogin()) {
                        AppRouter.startLogin(context);
                    } else {
                        //改变签到状态
                        signState = 1;
                        // With no date selected in the fragment, monitorTime stays null and is
                        // passed to buildIndex as null.
                        Date monitorTime = null;
                        if (StringUtils.isNotEmpty(fragment.getMonitorTime())) {
                            //获取选择的日期
                            monitorTime = DateUtils.parse(fragment.getMonitorTime(), "yyyy-MM-dd");
                        }
                        List<MemberIndex> indices = new ArrayList<>();
                        // The record carries the tapped option's title part as its value.
                        indices.add(MemberIndexUtils.buildIndex(index.getAttrsGroup().getIndex(), monitorTime, parts[0]));
                        fragment.saveRecords(indices, true);
                    }
                }
            });
            holder.llSignItem.addView(view);
        }
        ImageLoader.display(index.getAttrsGroup().getImage(), holder.dImage);
        holder.dTitle.setText(index.getAttrsGroup().getAttrsName());
        holder.dRemark.setText(index.getAttrsGroup().getAttrsTip());
        // Tapping the signed panel opens the status picker, so a recorded status can be changed.
        holder.llSigned.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStatusPicker(index.getAttrsGroup().getIndex());
            }
        });
        // Looks for the entry that starts with the first piece of the monitor value and takes its
        // image part as the sign icon. With no match or an empty value, sign stays null and no
        // icon is loaded. There is no break, so the last matching entry wins.
        String sign = null;
        for (String item : index.getAttrsGroup().getIndex().getStrs()) {
            String label = index.getAttrsGroup().getIndex().getMonitorValue();
            if (StringUtils.isNotEmpty(label) && StringUtils.startsWith(item, StringUtils.split(label, "")[0])) {
                sign = StringUtils.split(item, "|")[2];
            }
        }
        updateSignState(index.getAttrsGroup().getIndex().getMonitorValue(), holder, sign);
    }

    /**
     * Chooses between the unsigned and signed panels from the monitor value. An empty value shows
     * the unsigned panel and, only if an animator already exists, flips it back into view. A value
     * with signState 1 flips the unsigned panel away and reveals the signed one when the flip
     * ends. Any other value swaps the panels at once.
     */
    private void updateSignState(String value, StateViewHolder holder, String sign) {
        if (StringUtils.isEmpty(value)) {
            holder.llSigned.setVisibility(View.GONE);
            holder.llUnsign.setVisibility(View.VISIBLE);
            if (animator != null) {
                // The earlier set loses its listeners and a new set plays, so that no earlier
                // row's animation or listener runs again.
                animator.removeAllListeners();
                animator = new AnimatorSet();
                // rotationX from 90 to 0 turns the panel from edge-on to flat over 800 ms.
                animator.play(ObjectAnimator.ofFloat(holder.llUnsign, "rotationX", 90, 0));
                animator.removeAllListeners();
                animator.setDuration(800).start();
            }
        } else {
            if (signState == 1) {
                // A new set for each sign, so that listeners and animations do not pile up.
                animator = new AnimatorSet();
                // Rotating from 0 to 90 turns the unsigned panel edge-on, so it is already
                // invisible when onAnimationEnd hides it and shows the signed panel.
                animator.play(ObjectAnimator.ofFloat(holder.llUnsign, "rotationX", 0, 90));
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The panel swap and icon load wait for the end of the flip. They mirror
                        // what the non-animated branch below does immediately.
                        holder.llSigned.setVisibility(View.VISIBLE);
                        if (sign != null) {
                            Glide.with(context).load(sign).into(holder.signIcon);
                        }
                        holder.llUnsign.setVisibility(View.GONE);
                        //把切换状态改回来
                        signState = 0;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                animator.setDuration(800).start();
            } else {
                // Without a pending tap the signed state shows at once, so scrolling a signed row
                // back into view does not replay the flip.
                holder.llSigned.setVisibility(View.VISIBLE);
                holder.llUnsign.setVisibility(View.GONE);
                if (sign != null) {
                    Glide.with(context).load(sign).into(holder.signIcon);
                }
            }
        }
    }

    class StateViewHolder extends RecyclerView.ViewHolder {
        //未签到
        @BindView(R.id.d_image)
        ImageView dImage;
        @BindView(R.id.d_title)
        TextView dTitle;
        @BindView(R.id.d_remark)
        TextView dRemark;
        @BindView(R.id.ll_sign_item)
        LinearLayout llSignItem;
        @BindView(R.id.ll_unsign)
        LinearLayout llUnsign;
        //已签到
        @BindView(R.id.ll_signed)
        RelativeLayout llSigned;
        @BindView(R.id.sign_value)
        TextView signValue;
        @BindView(R.id.sign_icon)
        ImageView signIcon;
        @BindView(R.id.sign_image)
        ImageView signImage;

        public StateViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Lists the statuses from the gout_status string array in a dialog and saves the picked one
     * for the given index. It uses the fragment's selected date when there is one.
     */
    @SuppressLint("SetTextI18n")
    private void showStatusPicker(final MemberIndex item) {
        final String[] list = context.getResources().getStringArray(R.array.gout_status);
        final com.flyco.dialog.widget.NormalListDialog dialog = new com.flyco.dialog.widget.NormalListDialog(context, list);
        dialog.title("")
                .titleTextSize_SP(16f)
                .titleBgColor(ContextCompat.getColor(context, R.color.main_color))
                .itemPressColor(ContextCompat.getColor(context, R.color.window_background))
                .itemTextColor(ContextCompat.getColor(context, R.color.main_black2))
                .dividerColor(ContextCompat.getColor(context, R.color.default_line_color))
                .setItemExtraPadding(0, 8, 0, 8)
                .itemTextSize(15f)
                .cornerRadius(4f).widthScale(0.8f).show();
        dialog.setOnOperItemClickL(new com.flyco.dialog.listener.OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {

                // For a logged-out user, login opens and the dialog stays open, because dismiss is
                // reached only after a save.
                if (!BaseAppContext.getInstance().isLogin()) {
                    AppRouter.startLogin(context);
                } else {
                    String status = list[position];
                    Date monitorTime = null;
                    if (StringUtils.isNotEmpty(fragment.getMonitorTime())) {
                        //获取选择的日期
                        monitorTime = DateUtils.parse(fragment.getMonitorTime(), "yyyy-MM-dd");
                    }
                    List<MemberIndex> indices = new ArrayList<>();
                    indices.add(MemberIndexUtils.buildIndex(item, monitorTime, status.split("")[0]));
                    fragment.saveRecords(indices, true);
                    dialog.dismiss();
                }

            }
        });
    }

    class ShotTipViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.d_title)
        TextView title;
        @BindView(R.id.d_image)
        ImageView image;

        public ShotTipViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Shared by view types 5, 7, 8 and 9. Besides holding its views, it can collapse itself so it
     * takes no space.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.value)
        TextView value;
        @BindView(R.id.label)
        TextView label;
        @BindView(R.id.icon)
        ImageView icon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Collapsing sets GONE and a 0 by 0 size. Re-setting the layout params makes the
         * RecyclerView lay the row out again. Expanding restores wrap-content height and full
         * width, so a recycled collapsed holder returns at normal size.
         */
        public void setExpanded(boolean expanded) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (expanded) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                layoutParams.height = 0;
                layoutParams.width = 0;
            }
            itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Fills a generic item row: the name, an optional icon, and a tip whose display depends on the
     * attribute code, then decides visibility. Rows flagged isOtherIndex follow the title's
     * expanded flag. All other rows are set expanded, which also undoes a collapse left on a
     * recycled holder.
     */
    private void bindItem(ItemViewHolder holder, final RespGoutIndex.GoutIndex index) {
        holder.label.setText(index.getAttrsGroup().getAttrsName());
        // The icon is hidden when there is no image, so a recycled holder does not keep the
        // previous row's picture.
        if (StringUtils.isNotEmpty(index.getAttrsGroup().getImage())) {
            holder.icon.setVisibility(View.VISIBLE);
            Glide.with(context).load(index.getAttrsGroup().getImage()).into(holder.icon);
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(index.getAttrsGroup().getAttrsTip())) {
            //超过10个字符时截断，加点点点
            if (StringUtils.equals("5", index.getAttrsGroup().getAttrsCode())) {
                String tip = index.getAttrsGroup().getAttrsTip();
                if (tip.length() > 10) {
                    tip = tip.substring(0, 10) + "...";
                }
                holder.value.setText(tip);
            } else if (StringUtils.equals("6", index.getAttrsGroup().getAttrsCode()) &&
                    StringUtils.startsWith(index.getAttrsGroup().getAttrsTip(), "http")) {
                // For code "6", a tip starting with http is not shown as text.
                holder.value.setText("");
            } else {
                holder.value.setText(index.getAttrsGroup().getAttrsTip());
            }
        } else {
            // Setting null clears text left over from a recycled row.
            holder.value.setText(null);
        }

        if (index.isOtherIndex()) {
            if (expanded) {
                holder.setExpanded(true);
            } else {
                holder.setExpanded(false);
            }

        } else {
            holder.setExpanded(true);
        }
    }

    /**
     * Builds the action grid with 3 columns when the screen width after px2dp is at most 360 and 4
     * otherwise, so a width of 411 gets 4. A fresh GoutActionAdapter is made on every bind with
     * the fragment and index. It gets the current monitor value as its selection, is attached to
     * the grid and is filled with the index's option strings.
     */
    private void bindAction(ActionViewHolder holder, RespGoutIndex.GoutIndex index) {
        MemberIndex item = index.getAttrsGroup().getIndex();
        float screenW = NetworkUtils.px2dp(NetworkUtils.getScreenWidth());
        if (screenW <= 360) {
            holder.mActionGridView.setNumColumns(3);
        } else {
            holder.mActionGridView.setNumColumns(4);
        }
        actionAdapter = new GoutActionAdapter(context, fragment, index.getAttrsGroup().getIndex());
        actionAdapter.setSelectedCsv(item.getMonitorValue());
        holder.mActionGridView.setAdapter(actionAdapter);
        actionAdapter.setItems(ListUtils.toList(index.getAttrsGroup().getIndex().getStrs()));
        holder.actionLabel.setText(item.getIndexName());
        if (StringUtils.isNotEmpty(index.getAttrsGroup().getImage())) {
            holder.icon.setVisibility(View.VISIBLE);
            Glide.with(context).load(index.getAttrsGroup().getImage()).into(holder.icon);
        } else {
            holder.icon.setVisibility(View.GONE);
        }
    }


    class ActionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.gv_action)
        GridView mActionGridView;
        @BindView(R.id.action_label)
        TextView actionLabel;
        @BindView(R.id.icon)
        ImageView icon;

        public ActionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
