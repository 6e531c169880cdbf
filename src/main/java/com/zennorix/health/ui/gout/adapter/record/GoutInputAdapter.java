/*
 * Feeds a RecyclerView with gout index entries, choosing each row's layout and binder from the
 * entry's view mode. getItemViewType returns that mode, and both onCreateDefaultViewHolder and
 * onBindDefaultViewHolder switch on the same numbers, so the two switches must stay in step. Some
 * rows send changes straight to HealthApi and then ask the owning fragment to reload. Others hand
 * built MemberIndex lists to the fragment's saveRecords. State shared across rows is
 * titleExpanded, which collapses or shows items marked as other indexes, and signState with
 * animatorSet, which drive the flip between the unsigned and signed panels of the state row.
 */
package com.zennorix.health.ui.gout.adapter.record;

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

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;
import com.zennorix.gout.R;
import com.zennorix.health.AppContext;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.model.gout.MemberIndex;
import com.zennorix.health.model.gout.RespGoutIndex;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.gout.adapter.GoutActionAdapter;
import com.zennorix.health.ui.gout.fragment.record.GoutInputFragment;
import com.zennorix.health.ui.gout.widget.NumberView;
import com.zennorix.health.utils.MemberIndexUtils;
import com.zennorix.health.widget.AvatarView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.topstcn.core.BaseAppContext;
import com.topstcn.core.bean.Result;
import com.topstcn.core.services.callback.ApiCallback;
import com.topstcn.core.utils.ListUtils;
import com.topstcn.core.utils.SetUtils;
import com.topstcn.core.utils.StringUtils;
import com.topstcn.core.utils.ToastUtils;
import com.topstcn.core.widget.TagGroup;
import com.topstcn.core.widget.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class GoutInputAdapter extends BaseRecyclerAdapter<RespGoutIndex.GoutIndex> {
    /**
     * Toggled by the title row; while false, item rows whose entry is an other index collapse to
     * zero size.
     */
    private boolean titleExpanded = false;
    private GoutActionAdapter itemAdapter;
    /**
     * Set to 1 when a sign option is tapped and back to 0 when the flip animation ends;
     * updateSignState animates only while it is 1.
     */
    private int signState = 0;
    /**
     * Most recent flip animation; a new set replaces it each time a flip starts.
     */
    private AnimatorSet animatorSet;
    /**
     * Owner that saves records and reloads the list after a change.
     */
    private GoutInputFragment fragment;

    public GoutInputAdapter(Context context, int mode, GoutInputFragment fragment) {
        super(context, mode);
        this.fragment = fragment;
    }

    /**
     * The entry's view mode is the row type; for example mode 7 picks the item layout here and
     * bindItem at bind time.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewMode();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                holder = new BlankViewHolder(inflater.inflate(R.layout.list_cell_blank, parent, false));
                break;
            case 2:
                holder = new MemberViewHolder(inflater.inflate(R.layout.g_list_cell_index_member, parent, false));
                break;
            case 3:
                holder = new StateViewHolder(inflater.inflate(R.layout.g_list_cell_index_state, parent, false));
                break;
            case 4:
                holder = new ActionViewHolder(inflater.inflate(R.layout.g_list_cell_index_action, parent, false));
                break;
            // Modes 5, 7, 8 and 9 share one item layout and one binder, bindItem.
            case 5:
            case 7:
            case 8:
            case 9:
                holder = new ItemViewHolder(inflater.inflate(R.layout.g_list_cell_index_item, parent, false));
                break;
            case 6:
                holder = new TitleViewHolder(inflater.inflate(R.layout.g_list_cell_index_title, parent, false));
                break;
            case 10:
                holder = new ShotTipViewHolder(inflater.inflate(R.layout.g_list_cell_index_short_tip, parent, false));
                break;
            case 11:
                holder = new GoutViewHolder(inflater.inflate(R.layout.list_cell_health_center_gout, parent, false));
                break;
            case 12:
                holder = new UseMedicineViewHolder(inflater.inflate(R.layout.list_cell_gout_input_use_medicine, parent, false));
                break;
            // Unknown modes get an empty row, so this method never returns null.
            default:
                holder = new BlankViewHolder(inflater.inflate(R.layout.list_cell_blank, parent, false));
                break;
        }

        return holder;
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final RespGoutIndex.GoutIndex index,
                                    final int position) {

        // Switches on the holder's type, which is the mode it was created for, so each cast below
        // matches its holder class; modes 1 and 4 and unknown modes are left as inflated.
        int type = holder.getItemViewType();

        switch (type) {
            case 2:
                bindMember((MemberViewHolder) holder, index);
                break;
            case 3:
                bindState((StateViewHolder) holder, index);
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
            case 11:
                bindGout((GoutViewHolder) holder, index);
                break;
            case 12:
                bindUseMedicine((UseMedicineViewHolder) holder, index);
                break;
            default:
                break;
        }
    }

    /**
     * Fills a medicine row with one titled tag group per key of the index's map; tags that appear
     * in the comma list of monitor values start checked, and each tap saves the new list at once.
     */
    private void bindUseMedicine(UseMedicineViewHolder holder, RespGoutIndex.GoutIndex index) {
        final MemberIndex memberIndex = index.getAttrsGroup().getIndex();
        holder.actionLabel.setText(memberIndex.getIndexName());

        // Hides the icon when the group has no image URL, so a reused holder does not show an
        // earlier row's picture.
        if (StringUtils.isNotEmpty(index.getAttrsGroup().getImage())) {
            holder.icon.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(index.getAttrsGroup().getImage())
                    .into(holder.icon);

        } else {
            holder.icon.setVisibility(View.GONE);
        }


        if (memberIndex.getMaps() != null) {
            // Clears children left from an earlier bind of this reused holder before adding one
            // child per key, so groups do not stack up.
            holder.linearLayout.removeAllViews();
            for (String key : memberIndex.getMaps().keySet()) {

                View view = inflater.inflate(R.layout.list_cell_gout_input_use_medicine_item, holder.linearLayout, false);
                TextView textView = (TextView) view.findViewById(R.id.tv_title);
                TagGroup tagGroup = (TagGroup) view.findViewById(R.id.tg_log_tag);

                textView.setText(key);
                // The monitor value is a comma list, for example "a,b" becomes [a, b]; with no
                // value the list stays empty and no tag starts checked.
                List<String> monitor = ListUtils.newArrayList();
                if (StringUtils.isNotEmpty(memberIndex.getMonitorValue())) {
                    monitor = ListUtils.toList(StringUtils.split(memberIndex.getMonitorValue(), ","));
                }
                tagGroup.setTags(memberIndex.getMaps().get(key), monitor);
                tagGroup.setOnTagViewClickListener(new TagGroup.OnTagViewClickListener() {
                    @Override
                    public void onTagViewClick(TagGroup.TagView view, String text) {
                        // Flips the tag's checked state before saving, so saveMonitorValue
                        // receives the new state.
                        if (view.isChecked()) {
                            view.setChecked(false);
                        } else {
                            view.setChecked(true);
                        }
                        saveMonitorValue(memberIndex, text, view.isChecked());
                    }
                });
                holder.linearLayout.addView(view);
            }
        }
    }

    /**
     * Adds or removes the tapped text in the comma list held by the index, posts the index to
     * HealthApi as a one-item JSON array under the login uid, and on an OK result asks the
     * fragment to reload from the start.
     */
    private void saveMonitorValue(MemberIndex memberIndex, String text, boolean checked) {
        if (StringUtils.isNotEmpty(memberIndex.getMonitorValue())) {
            // Trace: with value "a,b", checking "c" gives the set {a, b, c} and unchecking "a"
            // gives {b}; the set also drops a duplicate text before the list is joined with commas
            // again.
            Set<String> items = SetUtils.toSet(StringUtils.split(memberIndex.getMonitorValue(), ","));
            if (checked) {
                items.add(text);
            } else {
                items.remove(text);
            }
            memberIndex.setMonitorValue(StringUtils.join(items, ","));
        } else {
            // With no prior value no tag started checked, so the tap is a check and the text
            // becomes the whole value.
            memberIndex.setMonitorValue(text);
        }

        // The attribute code is set on the shared index itself before it is serialised, so the
        // posted JSON carries it.
        memberIndex.setAttrCode("tongfengv2");
        // Double-brace list: an anonymous ArrayList subclass that holds only this index.
        HealthApi.saveGoutJson(JSON.toJSONString(new ArrayList<MemberIndex>() {
            {
                add(memberIndex);
            }
        }), AppContext.getInstance().getLoginUid(), new ApiCallback<Result>() {
            @Override
            public void onSuccess(int statusCode, Result response) {
                super.onSuccess(statusCode, response);
                // A null or non-OK response skips the reload; the local monitor value has already
                // changed.
                if (response != null && response.OK()) {
                    fragment.refreshFromStart();
                } else {
                    ToastUtils.show("");
                }
            }
        });
    }

    /**
     * Shows the habit's safe-day count and time in the two number views, hides the arrow, and
     * loads the habit's safe image into the title icon.
     */
    private void bindGout(GoutViewHolder holder, RespGoutIndex.GoutIndex index) {
        holder.numberView.setText(index.getHabit().getSafeDays());
        holder.time.setText(index.getHabit().getFuckTime());
        holder.tvArrow.setVisibility(View.GONE);
        ImageLoader.display(index.getHabit().getSafeImg(), holder.titleIcon);
    }

    /**
     * Shows the group's tip text and loads its image.
     */
    private void bindShotTip(ShotTipViewHolder holder, RespGoutIndex.GoutIndex index) {
        holder.title.setText(index.getAttrsGroup().getAttrsTip());
        ImageLoader.display(index.getAttrsGroup().getImage(), holder.image);
    }

    /**
     * Shows avatar, nickname and a sex/age line, and wires the avatar and the info block to two
     * different pages.
     */
    private void bindMember(MemberViewHolder holder, final RespGoutIndex.GoutIndex index) {
        holder.userAvater.setAvatarUrl(index.getMember().getPortraitUrl());
        holder.nickName.setText(index.getMember().getNickname());
        int age = index.getMember().getAge();
        // Age is appended only when non-negative: age 35 shows the sex followed by "/35", while
        // age -1 shows the sex alone.
        holder.userDesc.setText(index.getMember().getSex() + (age < 0 ? "" : "/" + age + ""));

        // Tapping the avatar opens the MY_INFO page; tapping the rest of the info block opens
        // USER_DETAIL with no arguments.
        holder.userAvater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouter.openSimpleBackPage(context, SimpleBackPage.MY_INFO);
            }
        });

        holder.rlMyInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppRouter.openSimpleBackPage(context, SimpleBackPage.USER_DETAIL, null);
            }
        });


    }

    /**
     * Builds the state row: one tappable option per entry of the index's strs list, a header taken
     * from the group, and then the signed or unsigned panel chosen by updateSignState.
     */
    private void bindState(final StateViewHolder holder, final RespGoutIndex.GoutIndex index) {

        holder.signValue.setText(index.getAttrsGroup().getIndex().getMonitorValue());

        ImageLoader.display(index.getAttrsGroup().getImage(), holder.signImage);

        // Empties the option container first, because a reused holder still holds the option views
        // from its earlier bind.
        holder.llSignItem.removeAllViews();

        for (String strItem : index.getAttrsGroup().getIndex().getStrs()) {
            View view = inflater.inflate(R.layout.list_cell_gout_sign_item, holder.llSignItem, false);
            ImageView imageView = (ImageView) view.findViewById(R.id.s_image);
            TextView textTitle = (TextView) view.findViewById(R.id.s_title);
            TextView textRemark = (TextView) view.findViewById(R.id.s_remark);

            // Each option string needs at least three "|"-separated parts: title, remark and image
            // URL in that order; for example "A|B|url" gives title A, remark B and image url.
            final String[] parts = StringUtils.split(strItem, "|");

            ImageLoader.display(parts[2], imageView);
            textTitle.setText(parts[0]);
            textRemark.setText(parts[1]);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A logged-out user is sent to login and nothing is saved.
                    if (!BaseAppContext.getInstance().isLogin()) {
                        AppRouter.startLogin(context);
                    } else {
                        // Marks that the next updateSignState with a non-empty value should play
                        // the flip animation instead of switching panels at once.
                        signState = 1;
                        List<MemberIndex> members = new ArrayList<MemberIndex>();
                        // Builds a record from the index and the option's title and passes it to
                        // the fragment's saveRecords with true as the second argument.
                        members.add(MemberIndexUtils.buildIndex(index.getAttrsGroup().getIndex(), parts[0]));
                        fragment.saveRecords(members, true);
                    }
                }
            });
            holder.llSignItem.addView(view);
        }

        ImageLoader.display(index.getAttrsGroup().getImage(), holder.dImage);
        holder.dTitle.setText(index.getAttrsGroup().getAttrsName());
        holder.dRemark.setText(index.getAttrsGroup().getAttrsTip());
        // Tapping the signed panel opens the status list so the user can pick a new value.
        holder.llSigned.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示状态选择
                showStatusDialog(index.getAttrsGroup().getIndex());
            }
        });
        // Keeps the third part of an option that starts with the first piece of the current
        // monitor value as the icon URL; a later match replaces an earlier one, and with no value
        // or no match the URL stays null.
        String signImageUrl = null;
        for (String strItem : index.getAttrsGroup().getIndex().getStrs()) {
            String indexValue = index.getAttrsGroup().getIndex().getMonitorValue();
            if (StringUtils.isNotEmpty(indexValue) &&
                    StringUtils.startsWith(strItem, StringUtils.split(indexValue, "")[0])) {
                signImageUrl = StringUtils.split(strItem, "|")[2];
            }
        }
        updateSignState(index.getAttrsGroup().getIndex().getMonitorValue(), holder, signImageUrl);
    }

    /**
     * Chooses the visible panel: an empty value shows the unsigned panel, a value with signState 1
     * flips the unsigned panel away over 800 ms before showing the signed one, and any other value
     * shows the signed panel at once.
     */
    private void updateSignState(String indexValue, final StateViewHolder holder, final String signImageUrl) {
        if (StringUtils.isEmpty(indexValue)) {
            //未选择过
            holder.llSigned.setVisibility(View.GONE);
            holder.llUnsign.setVisibility(View.VISIBLE);
            //开启旋转动画
            if (animatorSet != null) {
                // The earlier set loses its listeners and a new set plays, so that no earlier
                // row's animation or listener runs again.
                animatorSet.removeAllListeners();
                animatorSet = new AnimatorSet();
                // rotationX from 90 to 0 turns the unsigned panel from edge-on back to flat; this
                // runs only when an earlier set exists.
                animatorSet.play(ObjectAnimator.ofFloat(holder.llUnsign, "rotationX", 90.0F, 0.0F));
                animatorSet.removeAllListeners();
                animatorSet.setDuration(800L).start();
            }
        } else {
            // A value is present; signState tells whether it comes from a tap on this screen or
            // from an ordinary rebind.
            if (signState == 1) {
                // A new set for each sign, so that listeners and animations do not pile up.
                animatorSet = new AnimatorSet();
                // Turns the panel from flat to edge-on, so it vanishes before the panels are
                // swapped in onAnimationEnd.
                animatorSet.play(ObjectAnimator.ofFloat(holder.llUnsign, "rotationX", 0.0F, 90.0F));
                animatorSet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The panels swap only when the animation ends, so the unsigned panel
                        // stays in place while it turns.
                        holder.llSigned.setVisibility(View.VISIBLE);
                        // Without a matched option the sign icon keeps whatever it showed before.
                        if (signImageUrl != null) {
                            Glide.with(context)
                                    .load(signImageUrl)
                                    .into(holder.signIcon);
                        }
                        holder.llUnsign.setVisibility(View.GONE);
                        // Back to 0, so later rebinds of this value show the signed panel without
                        // animating again.
                        signState = 0;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animatorSet.setDuration(800L).start();
            } else {
                // Ordinary rebind with a value: the panels switch at once, with no animation.
                holder.llSigned.setVisibility(View.VISIBLE);
                holder.llUnsign.setVisibility(View.GONE);
                if (signImageUrl != null) {
                    Glide.with(context)
                            .load(signImageUrl)
                            .into(holder.signIcon);
                }
            }
        }
    }

    /**
     * Shows the gout_status string array in a list dialog. A pick while logged in saves a record
     * built from the picked text and closes the dialog; a pick while logged out opens login and
     * leaves the dialog open.
     */
    private void showStatusDialog(final MemberIndex memberIndex) {
        final String[] stringItems = context.getResources().getStringArray(R.array.gout_status);
        final NormalListDialog dialog = new NormalListDialog(context, stringItems);
        dialog.title("")
                .titleTextSize_SP(16.0F)
                .titleBgColor(ContextCompat.getColor(context, R.color.main_color))
                .itemPressColor(ContextCompat.getColor(context, R.color.window_background))
                .itemTextColor(ContextCompat.getColor(context, R.color.main_black2))
                .dividerColor(ContextCompat.getColor(context, R.color.default_line_color))
                .setItemExtraPadding(0, 8, 0, 8)
                .itemTextSize(15.0F)
                .cornerRadius(4.0F)
                .widthScale(0.8f)
                .show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!BaseAppContext.getInstance().isLogin()) {
                    AppRouter.startLogin(context);
                } else {
                    // position indexes the same array the dialog was built from, so it maps back
                    // to the picked text.
                    String text = stringItems[position];
                    List<MemberIndex> members = new ArrayList<MemberIndex>();
                    members.add(MemberIndexUtils.buildIndex(memberIndex, text.split("")[0]));
                    fragment.saveRecords(members, true);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Fills an item row with the group's name, optional icon and a value text whose form depends
     * on the attribute code, then shows or collapses the row.
     */
    private void bindItem(final ItemViewHolder holder, RespGoutIndex.GoutIndex index) {
        holder.label.setText(index.getAttrsGroup().getAttrsName());
        if (StringUtils.isNotEmpty(index.getAttrsGroup().getImage())) {
            holder.icon.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(index.getAttrsGroup().getImage())
                    .into(holder.icon);

        } else {
            holder.icon.setVisibility(View.GONE);
        }

        if (StringUtils.isNotEmpty(index.getAttrsGroup().getAttrsTip())) {
            // Code "5" cuts tips longer than 10 characters to the first 10 plus "...": a
            // 14-character tip shows 10 characters and the dots, while a 10-character tip shows
            // unchanged.
            if (StringUtils.equals("5", index.getAttrsGroup().getAttrsCode())) {
                String tipsStr = index.getAttrsGroup().getAttrsTip();
                if (tipsStr.length() > 10) {
                    tipsStr = tipsStr.substring(0, 10) + "...";
                }
                holder.value.setText(tipsStr);
            } else if (StringUtils.equals("6", index.getAttrsGroup().getAttrsCode())
                    && StringUtils.startsWith(index.getAttrsGroup().getAttrsTip(), "http")) {
                holder.value.setText( StringUtils.split(
                        index.getAttrsGroup().getAttrsTip(), ",").length
                        + "");
            } else {
                holder.value.setText(index.getAttrsGroup().getAttrsTip());
            }
        } else {
            // Clears the value so a reused holder does not keep an earlier row's text.
            holder.value.setText(null);
        }
        // Other-index items show only while the title is expanded; every other item always shows.
        if (index.isOtherIndex()) {
            if (titleExpanded) {
                holder.setItemVisible(true);
            } else {
                holder.setItemVisible(false);
            }
        } else {
            holder.setItemVisible(true);
        }
    }

    /**
     * Shows the title text and an arrow that matches titleExpanded, and toggles that flag when the
     * container is tapped.
     */
    private void bindTitle(final TitleViewHolder holder, RespGoutIndex.GoutIndex index,
                           final int position) {
        // The down arrow marks the expanded state and the plain arrow the collapsed state.
        if (titleExpanded) {
            holder.label.setText("");
            holder.arrow.setImageResource(R.drawable.arrow_s_down);
        } else {
            holder.label.setText("");
            holder.arrow.setImageResource(R.drawable.arrow);
        }
        holder.title.setText(index.getTitle());
        holder.rltem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (titleExpanded) {
                    titleExpanded = false;
                } else {
                    titleExpanded = true;
                }
                // Asks for a rebind from this title's bound position onward, so the item rows
                // after it reread titleExpanded; rows before the title are not refreshed.
                notifyItemRangeChanged(position, getItemCount());
            }
        });
    }

    /**
     * Item row holder; besides its bound views it can collapse its whole row.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.label)
        TextView label;
        @BindView(R.id.value)
        TextView value;

        /**
         * Hiding sets GONE and zero size so the list leaves no gap for the row; showing restores
         * wrap-content height and full width. The cast expects layout params set by the
         * RecyclerView.
         */
        public void setItemVisible(boolean visible) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (visible) {
                layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.GONE);
                layoutParams.height = 0;
                layoutParams.width = 0;
            }
            // Setting the params again makes the row request a new layout; changing their fields
            // alone would not.
            itemView.setLayoutParams(layoutParams);
        }

        public ItemViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields through the matching ViewBinding class
            // above; the returned Unbinder is not kept, so the fields stay set for the holder's
            // whole life.
            ButterKnife.bind(this, itemView);
        }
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

    class StateViewHolder extends RecyclerView.ViewHolder {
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

    class MemberViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.user_avater)
        AvatarView userAvater;
        @BindView(R.id.nick_name)
        TextView nickName;
        @BindView(R.id.user_desc)
        TextView userDesc;
        @BindView(R.id.rl_myinfo)
        RelativeLayout rlMyInfo;

        public MemberViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Holder with no bound views, used for mode 1 and for unknown modes.
     */
    class BlankViewHolder extends RecyclerView.ViewHolder {

        public BlankViewHolder(View itemView) {
            super(itemView);
        }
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
     * Its fields are filled at creation, but onBindDefaultViewHolder binds nothing for mode 4, so
     * the row keeps its inflated content.
     */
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

    class UseMedicineViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.action_label)
        TextView actionLabel;

        @BindView(R.id.icon)
        ImageView icon;

        @BindView(R.id.ll_medicine)
        LinearLayout linearLayout;

        public UseMedicineViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    class GoutViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_gout_day)
        NumberView numberView;

        @BindView(R.id.tv_gout_time)
        NumberView time;

        @BindView(R.id.title_icon)
        ImageView titleIcon;

        @BindView(R.id.tv_arrow)
        TextView tvArrow;

        public GoutViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
