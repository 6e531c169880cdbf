/*
 * Feeds the home page list. Each Post carries a view mode that becomes the RecyclerView item type;
 * that type picks one of the holder classes below and the layout it inflates, and sends binding to
 * the matching bind method. On a grid layout, the same type code also sets how many spans a row
 * takes. Several rows start navigation on click: they switch main tabs through MainActivity, open
 * pages through AppRouter or send the change-index broadcast. The change row asks the owning
 * IndexFragment to reload posts. Article rows share the read history cache for view tracking.
 */
package com.zennorix.health.ui.index.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.zennorix.gout.R;
import com.zennorix.health.AppContext;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.model.news.Post;
import com.zennorix.health.model.tools.RespDisIndex;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.MainActivity;
import com.zennorix.health.ui.gout.fragment.BaikeViewPagerFragment;
import com.zennorix.health.ui.index.IndexFragment;
import com.zennorix.health.ui.index.widget.HabitRecordView;
import com.zennorix.health.ui.video.VideoViewPageFragment;
import com.zennorix.health.utils.EventTracker;
import com.zennorix.health.utils.ViewBinder;
import com.zennorix.health.widget.banner.BannerItem;
import com.zennorix.health.widget.banner.SimpleImageBanner;
import com.topstcn.core.BaseAppContext;
import com.topstcn.core.utils.CollectionUtils;
import com.topstcn.core.utils.DateUtils;
import com.topstcn.core.utils.NetworkUtils;
import com.topstcn.core.utils.StringUtils;
import com.topstcn.core.widget.CircleImageView;
import com.topstcn.core.widget.image.ImageLoader;

import java.util.Date;
import java.util.List;

/**
 * Adapter over Post items. The base class supplies the item list, the inflater and the context
 * that every bind method and click handler here uses.
 */
public class IndexBottomAdapter extends BaseRecyclerAdapter<Post> {

    /**
     * Read history named index_list. The article, food and video binders pass it, together with
     * each post id, to trackView.
     */
    protected BaseAppContext.ReadHistory cache;
    /**
     * The owning page. Only the change row's llChange click uses it, to reload posts.
     */
    private IndexFragment fragment;

    /**
     * mode is passed through to the base adapter unchanged.
     */
    public IndexBottomAdapter(Context context, IndexFragment fragment, int mode) {
        super(context, mode);
        this.fragment = fragment;
        // The history is looked up by name once per adapter, so all rows share one cache object.
        this.cache = BaseAppContext.getReadHistory("index_list");
    }

    /**
     * Returns the post's view mode as the item type. This one code decides the layout, the binder
     * and the span size, so onCreateDefaultViewHolder, onBindDefaultViewHolder and the span lookup
     * must agree on it.
     */
    @Override
    public int getItemViewType(int position) {
        Post post = getItem(position);
        return post.getViewMode();
    }

    /**
     * Maps each type code to a holder and its layout. Codes 5 and 6 share the image row, and 8, 9
     * and 13 share the tag row. Codes 2 and 7 are blank spacers that differ only in their layout.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                holder = new HeaderViewHolder(inflater.inflate(R.layout.s_list_cell_index_header, parent, false));
                break;
            case 4:
                holder = new TextViewHolder(inflater.inflate(R.layout.s_list_cell_search_text, parent, false));
                break;
            case 5:
            case 6:
                holder = new ImageViewHolder(inflater.inflate(R.layout.s_list_cell_search_image, parent, false));
                break;
            case 10:
                holder = new TopViewHolder(inflater.inflate(R.layout.s_list_cell_search_top, parent, false));
                break;
            case 3:
                holder = new VideoViewHolder(inflater.inflate(R.layout.s_list_cell_index_video, parent, false));
                break;
            case 8:
            case 9:
            case 13:
                holder = new VideoTagsViewHolder(inflater.inflate(R.layout.s_list_cell_index_tags, parent, false));
                break;
            case 12:
                holder = new FoodViewHolder(inflater.inflate(R.layout.s_list_cell_index_food, parent, false));
                break;
            case 16:
                holder = new TopOneViewHolder(inflater.inflate(R.layout.s_list_cell_index_top, parent, false));
                break;
            case 19:
                holder = new FoodTypeViewHolder(inflater.inflate(R.layout.s_list_cell_index_food_type, parent, false));
                break;
            case 15:
                holder = new BannerViewHolder(inflater.inflate(R.layout.s_list_cell_index_banner, parent, false));
                break;
            case 2:
                holder = new BlankViewHolder(inflater.inflate(R.layout.list_cell_blank, parent, false));
                break;
            case 7:
                holder = new BlankViewHolder(inflater.inflate(R.layout.list_cell_blank_white, parent, false));
                break;
            case 20:
                holder = new FoodMenuViewHolder(inflater.inflate(R.layout.s_list_cell_index_cookbook, parent, false));
                break;
            case 18:
                holder = new RecordViewHolder(inflater.inflate(R.layout.s_list_cell_index_record, parent, false));
                break;
            case 22:
                holder = new ChangeViewHolder(inflater.inflate(R.layout.s_list_cell_index_change, parent, false));
                break;
            default:
                holder = new TextViewHolder(inflater.inflate(R.layout.s_list_cell_search_text, parent, false));
                break;
        }
        return holder;
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder viewHolder, Post item, int position) {
        // Switches on the holder's type rather than the item, so each cast matches the holder
        // class created above. Codes 2 and 7 bind nothing; any unlisted code got the text row
        // above and is bound as one.
        switch (viewHolder.getItemViewType()) {
            case 1:
                HeaderViewHolder headerHolder = (HeaderViewHolder) viewHolder;
                headerHolder.title.setText(item.getTitle());
                break;
            case 2:
            case 7:
                break;
            case 4:
            default:
                bindTextViewHolder((TextViewHolder) viewHolder, item);
                break;
            case 5:
            case 6:
                bindImageViewHolder((ImageViewHolder) viewHolder, item);
                break;
            case 10:
                bindTopViewHolder((TopViewHolder) viewHolder, item);
                break;
            case 3:
                bindVideoViewHolder((VideoViewHolder) viewHolder, item, position);
                break;
            case 8:
            case 9:
            case 13:
                // The type code is passed on so that one holder class can show three different
                // label sets.
                bindVideoTagsViewHolder((VideoTagsViewHolder) viewHolder, item, viewHolder.getItemViewType(), position);
                break;
            case 12:
                bindFoodViewHolder((FoodViewHolder) viewHolder, item, position);
                break;
            case 16:
                bindTopOneViewHolder((TopOneViewHolder) viewHolder, item);
                break;
            case 19:
                bindFoodTypeViewHolder((FoodTypeViewHolder) viewHolder, item);
                break;
            case 15:
                bindBannerViewHolder((BannerViewHolder) viewHolder, item);
                break;
            case 20:
                bindFoodMenuViewHolder((FoodMenuViewHolder) viewHolder, item, position);
                break;
            case 18:
                bindRecordViewHolder((RecordViewHolder) viewHolder, item);
                break;
            case 22:
                bindChangeViewHolder((ChangeViewHolder) viewHolder, item);
                break;
        }
    }

    /**
     * Installs a span lookup only when the list uses a GridLayoutManager. With any other layout
     * manager, spans are left alone.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager mgr = recyclerView.getLayoutManager();
        if (mgr instanceof GridLayoutManager) {
            ((GridLayoutManager) mgr).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Span widths per type: food (12), video (3) and food type (19) tiles take 2,
                    // cookbook tiles (20) take 3, and everything else takes 6. On a six-span grid
                    // that gives three small tiles or two cookbook tiles per line, while other
                    // rows fill the whole line.
                    switch (getItemViewType(position)) {
                        case 12:
                        case 3:
                        case 19:
                            return 2;
                        case 20:
                            return 3;
                        default:
                            return 6;
                    }
                }
            });
        }
    }

    /**
     * The title doubles as the row's mode. "更多资讯" leads to main tab 1, and any other title opens the
     * cookbook pages.
     */
    private void bindChangeViewHolder(ChangeViewHolder viewHolder, final Post post) {
        viewHolder.tvMore.setText(post.getTitle());
        viewHolder.llMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtils.isEqual(post.getTitle(), "更多资讯")) {
                    try {
                        // The cast fails when the context is not a MainActivity, and the catch
                        // below then drops the click.
                        final MainActivity activity = (MainActivity) context;
                        activity.selectTab(1);
                        // The channel is chosen in a posted Runnable that runs after selectTab(1)
                        // has returned, and the cast there expects tab 1 to show a
                        // BaikeViewPagerFragment. An exception inside that Runnable is thrown
                        // later on the looper, so this try does not catch it.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                BaikeViewPagerFragment fragment = (BaikeViewPagerFragment) activity.getCurrentFragment();
                                if (fragment != null) {
                                    fragment.selectByCode("资讯");
                                }
                            }
                        });
                    } catch (Exception e) {
                        // ignored when the host or current page is not of the expected type
                    }
                } else {
                    AppRouter.openSimpleNoActionBarPage(context, SimpleBackPage.COOKBOOK_VIEWPAGER);
                }
            }
        });

        viewHolder.llChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A "更多资讯" row broadcasts the index change action with pos 4. Other rows reload
                // their posts through the owning fragment.
                if (StringUtils.isEqual(post.getTitle(), "更多资讯")) {
                    Intent intent = new Intent("com.zennorix.health.action.change.index");
                    intent.putExtra("pos", 4);
                    context.sendBroadcast(intent);
                } else {
                    fragment.refreshPosts();
                }
            }
        });
    }

    class ChangeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_more)
        LinearLayout llMore;
        @BindView(R.id.ll_change)
        LinearLayout llChange;
        @BindView(R.id.tv_more)
        TextView tvMore;

        public ChangeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Fills the habit row from post.getHabit(). That habit must be non-null, since each of the
     * first lines reads from it. The row opens the check-in page only for a logged-in user.
     */
    public void bindRecordViewHolder(RecordViewHolder viewHolder, final Post post) {

        ImageLoader.display(post.getHabit().getHabitImg(), viewHolder.habitIcon);
        viewHolder.rate.setText(post.getHabit().getRate());
        // Hands both rate series to the custom HabitRecordView in one call.
        viewHolder.habitRecordView.setRates(post.getHabit().getRates1(), post.getHabit().getRates2());
        viewHolder.llHabit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is checked on each click, not at bind time, so a user who logs in after
                // the row was bound goes straight to check-in on the next tap.
                if (!AppContext.getInstance().isLogin()) {
                    AppRouter.startLogin(context);
                } else {
                    AppRouter.openSimpleNoActionBarPage(context, SimpleBackPage.HABIT_CHECKIN_VIEWPAGE);
                }
            }
        });

        if (AppContext.getInstance().isLogin()) {
        }
        // Both side panels are hidden on every bind, whatever the login state.
        viewHolder.rlPl.setVisibility(View.GONE);
        viewHolder.rlNs.setVisibility(View.GONE);
    }

    class RecordViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_icon)
        ImageView habitIcon;
        @BindView(R.id.tv_pl_icon)
        ImageView safeIcon;
        @BindView(R.id.tv_ns_icon)
        ImageView indexIcon;
        @BindView(R.id.tv_habit_complete)
        TextView rate;
        @BindView(R.id.tv_pl_val)
        TextView safeDay;
        @BindView(R.id.tv_ns_sub_label)
        TextView indexTip;
        @BindView(R.id.tv_ns_val)
        TextView indexVal;
        @BindView(R.id.ll_habit)
        LinearLayout llHabit;
        @BindView(R.id.tv_ns_status)
        TextView nsStatus;
        @BindView(R.id.habit_record_view)
        HabitRecordView habitRecordView;
        @BindView(R.id.rl_pl)
        RelativeLayout rlPl;
        @BindView(R.id.rl_ns)
        RelativeLayout rlNs;

        public RecordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Binds a cookbook tile and sets its side margins by position, so that neighbouring tiles
     * mirror each other.
     */
    private void bindFoodMenuViewHolder(FoodMenuViewHolder viewHolder, final Post item, int position) {
        viewHolder.title.setText(item.getTitle());
        ViewBinder.loadImage(viewHolder.image, item.getTopicImg(), 20);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.llItem.getLayoutParams();
        // Even positions get space_16 on the left and space_8 on the right, and odd positions the
        // reverse. For example, position 4 gets 16 left and 8 right, and position 5 gets 8 left
        // and 16 right. Parity counts across the whole list, so rows placed before the tiles shift
        // which side is the outer one.
        if (position % 2 == 0) {
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.space_16), context.getResources().getDimensionPixelSize(R.dimen.space_10), context.getResources().getDimensionPixelSize(R.dimen.space_8), context.getResources().getDimensionPixelSize(R.dimen.space_10));
        } else {
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.space_8), context.getResources().getDimensionPixelSize(R.dimen.space_10), context.getResources().getDimensionPixelSize(R.dimen.space_16), context.getResources().getDimensionPixelSize(R.dimen.space_10));
        }

    }

    class FoodMenuViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView title;
        @BindView(R.id.iv_image)
        ImageView image;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        public FoodMenuViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Sets only the title and the image; no click handler is attached here.
     */
    private void bindFoodTypeViewHolder(FoodTypeViewHolder viewHolder, Post item) {
        viewHolder.title.setText(item.getTitle());
        ImageLoader.display(item.getTopicImg(), viewHolder.image);
    }

    class FoodTypeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView image;
        @BindView(R.id.tv_title)
        TextView title;

        public FoodTypeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Rebuilds the guide strip from scratch on each bind: one inflated item for each guide in
     * post.getGuids(), each with its own click handler.
     */
    public void bindTopOneViewHolder(TopOneViewHolder viewHolder, final Post item) {
        // Clearing first matters because holders are recycled. Without it, a rebound row would
        // keep the previous post's guides and add new ones after them.
        viewHolder.llTop.removeAllViews();

        // An empty guide list leaves the strip empty; a null list throws, since the for-each loop
        // dereferences it.
        for (final RespDisIndex.Guide guide : item.getGuids()) {
            View view = inflater.inflate(R.layout.s_list_cell_index_top_item, viewHolder.llTop, false);
            ImageView topIcon = (ImageView) view.findViewById(R.id.s_top_icon);
            TextView topText = (TextView) view.findViewById(R.id.s_top_text);
            ViewBinder.loadImage(context, topIcon, guide.getImage());
            ViewBinder.setText(topText, guide.getTitle());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the "gout" model needs a login. A user who is not logged in is sent to
                    // login, and the link is neither opened nor tracked. Every other model, and
                    // gout for a logged-in user, falls through. A null model throws, as any switch
                    // on a null String does.
                    switch (guide.getModel()) {
                        case "gout":
                            if (!AppContext.getInstance().isLogin()) {
                                AppRouter.startLogin(context);
                                return;
                            }
                    }

                    AppRouter.openGuideTypeLink(context, guide.getTitle(),guide.getCode(), guide.getModel());
                    // The event is sent after the link opens, with the guide code as its only
                    // argument.
                    EventTracker.track(context, EventTracker.EVENT_ID, new Object[]{guide.getCode()});
                }
            });
            viewHolder.llTop.addView(view);
        }
    }

    class TopOneViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_top_item)
        LinearLayout llTop;

        public TopOneViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Sizes the banner to a fixed ratio of the screen width, then gives it the post's banner items
     * and starts it scrolling.
     */
    private void bindBannerViewHolder(BannerViewHolder viewHolder, Post item) {
        ViewGroup.LayoutParams lp = viewHolder.indexBanner.getLayoutParams();
        // The height is 29 percent of the screen width, truncated to int. A 1080 pixel wide screen
        // gives 313.2, so the height is 313 pixels.
        lp.height = (int) (NetworkUtils.getScreenWidth() * 0.29);
        viewHolder.indexBanner.setLayoutParams(lp);

        // The list is held final so that the click listener below can index it.
        final List<BannerItem> bannerItems = item.getBannerItems();
        // When the list is empty, nothing is set on this bind: no source, no scrolling and no
        // click handler.
        if (CollectionUtils.isNotEmpty(bannerItems)) {
            viewHolder.indexBanner
                    .setSource(bannerItems)
                    .startScroll();
            viewHolder.indexBanner.setOnItemClickL(new BaseBanner.OnItemClickL() {
                @Override
                public void onItemClick(int position) {
                    // Indexes the list captured at bind time, so a click maps to the items this
                    // row was bound with.
                    BannerItem bannerItem = bannerItems.get(position);
                    if (bannerItem == null) return;

                    // Items typed "image" are display only. Every other type opens as a post
                    // through its news form.
                    if (!StringUtils.contentEquals("image", bannerItem.getType())) {
                        AppRouter.openPostByType(context, bannerItem.toNews());
                    }
                }
            });
        }
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.index_banner)
        SimpleImageBanner indexBanner;

        public BannerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Binds a text article row: the title, the mode label, the source, the read count, a recent
     * creation time, and read tracking on the title.
     */
    private void bindTextViewHolder(TextViewHolder viewHolder, Post item) {
        viewHolder.title.setText(item.getTitle());

        ViewBinder.setText(context, viewHolder.tvR2lc0, item.getMode());
        ViewBinder.setText(viewHolder.tvR2lc1, item.getSource());
        // The count is shown with the "閱讀" suffix only when it is positive. For example, 120
        // becomes "120閱讀", while 0 hides the view.
        if (item.getViewCountx() > 0) {
            ViewBinder.setText(viewHolder.tvR2lc2, item.getViewCountx() + "阅读");
        } else {
            viewHolder.tvR2lc2.setVisibility(View.GONE);
        }
        // The creation time is shown only when daysBetween, from the creation time to now, is at
        // most 1; otherwise the view is hidden.
        if (DateUtils.daysBetween(item.getCreateTime(), new Date()) <= 1) {
            ViewBinder.setText(viewHolder.tvR2lc3, item.getCreateTime());
        } else {
            viewHolder.tvR2lc3.setVisibility(View.GONE);
        }
        // The divider is hidden on every text row.
        viewHolder.topLine.setVisibility(View.GONE);
        // Read tracking is applied to the title view, using the post id and the shared index_list
        // history.
        ViewBinder.trackView(context, viewHolder.title, item.getId(), cache);
    }

    class TextViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView title;
        @BindView(R.id.tv_subTitle)
        TextView subTitle;
        @BindView(R.id.tv_r2_lc0)
        TextView tvR2lc0;
        @BindView(R.id.tv_r2_lc1)
        TextView tvR2lc1;
        @BindView(R.id.tv_r2_lc2)
        TextView tvR2lc2;
        @BindView(R.id.tv_r2_lc3)
        public TextView tvR2lc3;
        @BindView(R.id.top_line)
        View topLine;

        public TextViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Uses the same meta rules as the text row: the read count shows only when positive, and the
     * creation time only within one day. It also loads the topic image and hides the divider.
     */
    private void bindImageViewHolder(ImageViewHolder viewHolder, Post item) {
        viewHolder.title.setText(item.getTitle());
        ViewBinder.setText(context, viewHolder.tvR2lc0, item.getMode());
        ViewBinder.setText(viewHolder.tvR2lc1, item.getSource());
        if (item.getViewCountx() > 0) {
            ViewBinder.setText(viewHolder.tvR2lc2, item.getViewCountx() + "阅读");
        } else {
            viewHolder.tvR2lc2.setVisibility(View.GONE);
        }
        if (DateUtils.daysBetween(item.getCreateTime(), new Date()) <= 1) {
            ViewBinder.setText(viewHolder.tvR2lc3, item.getCreateTime());
        } else {
            viewHolder.tvR2lc3.setVisibility(View.GONE);
        }

        ViewBinder.loadImage(viewHolder.image, item.getTopicImg(), 20);
        viewHolder.topLine.setVisibility(View.GONE);
        ViewBinder.trackView(context, viewHolder.title, item.getId(), cache);
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView title;
        @BindView(R.id.tv_r2_lc0)
        TextView tvR2lc0;
        @BindView(R.id.tv_r2_lc1)
        TextView tvR2lc1;
        @BindView(R.id.tv_r2_lc2)
        TextView tvR2lc2;
        @BindView(R.id.tv_r2_lc3)
        TextView tvR2lc3;
        @BindView(R.id.iv_image)
        ImageView image;
        @BindView(R.id.iv_r2_lc0)
        ImageView ivR2lc0;
        @BindView(R.id.top_line)
        View topLine;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Binds a three-image row. The post's topic image list must hold at least three entries, since
     * get(2) throws on a shorter list. Here tvR2lc1 takes the creation time and tvR2lc2 the
     * source.
     */
    private void bindImagesViewHolder(ImagesViewHolder viewHolder, Post item) {
        viewHolder.title.setText(item.getTitle());

        ViewBinder.loadImage(context, viewHolder.image1, item.getTopicImgs().get(0));
        ViewBinder.loadImage(context, viewHolder.image2, item.getTopicImgs().get(1));
        ViewBinder.loadImage(context, viewHolder.image3, item.getTopicImgs().get(2));

        ViewBinder.setText(viewHolder.tvR2lc1, item.getCreateTime());
        ViewBinder.setText(viewHolder.tvR2lc2, item.getSource());
        viewHolder.topLine.setVisibility(View.GONE);
        ViewBinder.trackView(context, viewHolder.title, item.getId(), cache);
    }

    //三图的ViewHolder
    class ImagesViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView title;
        @BindView(R.id.tv_r2_lc1)
        TextView tvR2lc1;
        @BindView(R.id.tv_r2_lc2)
        TextView tvR2lc2;
        @BindView(R.id.top_line)
        View topLine;

        @BindView(R.id.iv_image1)
        ImageView image1;
        @BindView(R.id.iv_image2)
        ImageView image2;
        @BindView(R.id.iv_image3)
        ImageView image3;

        public ImagesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Loads the round food image through Glide directly, then sets the title and applies read
     * tracking.
     */
    private void bindFoodViewHolder(FoodViewHolder viewHolder, Post item, int position) {
        viewHolder.title.setText(item.getTitle());
        Glide.with(context).load(item.getTopicImg()).into(viewHolder.image);
        ViewBinder.setText(viewHolder.title, item.getTitle());
        ViewBinder.trackView(context, viewHolder.title, item.getId(), cache);
    }

    class FoodViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        CircleImageView image;
        @BindView(R.id.tv_title)
        TextView title;

        public FoodViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Binds a video tile the same way as a cookbook tile, but chooses margins from the position
     * modulo 3 and adds read tracking.
     */
    private void bindVideoViewHolder(VideoViewHolder viewHolder, Post item, int position) {
        viewHolder.title.setText(item.getTitle());
        ViewBinder.loadImage(viewHolder.image, item.getTopicImg(), 20);
        ViewBinder.setText(viewHolder.title, item.getTitle());

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.llItem.getLayoutParams();
        // Positions 1, 4, 7 and so on get space_16 on the left and space_8 on the right; all other
        // positions get space_8 left and space_16 right. Position 0 gives -1 % 3, which is -1 in
        // Java, so it takes the second branch.
        if ((position - 1) % 3 == 0) {
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.space_16), context.getResources().getDimensionPixelSize(R.dimen.space_10), context.getResources().getDimensionPixelSize(R.dimen.space_8), context.getResources().getDimensionPixelSize(R.dimen.space_10));
        } else {
            params.setMargins(context.getResources().getDimensionPixelSize(R.dimen.space_8), context.getResources().getDimensionPixelSize(R.dimen.space_10), context.getResources().getDimensionPixelSize(R.dimen.space_16), context.getResources().getDimensionPixelSize(R.dimen.space_10));
        }
        ViewBinder.trackView(context, viewHolder.title, item.getId(), cache);
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView title;
        @BindView(R.id.iv_image)
        ImageView image;
        @BindView(R.id.ll_item)
        LinearLayout llItem;

        public VideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Sets the first three tag labels from the row type, marks tag4 selected and wires a click
     * handler on each tag. The listeners capture type, so each click uses the type from bind time.
     */
    private void bindVideoTagsViewHolder(VideoTagsViewHolder viewHolder, Post item, int type, int position) {
        // Types 9 and 13 each have their own label set, and type 8 falls through to the last set.
        // The label text is later read back as the channel or food name, so changing a label
        // changes where its click leads.
        if (type == 9) {
            viewHolder.tag1.setText("养生");
            viewHolder.tag2.setText("母婴");
            viewHolder.tag3.setText("两性");
        } else if (type == 13) {
            viewHolder.tag1.setText("谨慎吃");
            viewHolder.tag2.setText("少量吃");
            viewHolder.tag3.setText("放心吃");
        } else {
            viewHolder.tag1.setText("开胃");
            viewHolder.tag2.setText("运动");
            viewHolder.tag3.setText("两性");
        }
        // tag4 keeps the text from its layout and is only marked selected here.
        viewHolder.tag4.setSelected(true);
        viewHolder.tag1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTabForTag(type, view);
            }
        });
        viewHolder.tag2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTabForTag(type, view);
            }
        });
        viewHolder.tag3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTabForTag(type, view);
            }
        });
        viewHolder.tag4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tag4 broadcasts the change-index action with a pos chosen by type: 13 gives 4, 9
                // gives 14, and 8 keeps 0.
                int tabItem = 0;
                if (type == 13) {
                    tabItem = 4;
                } else if (type == 9) {
                    tabItem = 14;
                }
                Intent intent = new Intent("com.zennorix.health.action.change.index");
                intent.putExtra("pos", tabItem);
                context.sendBroadcast(intent);
            }
        });

    }

    /**
     * Routes a tag click by row type, using the clicked view's text as the channel or food name.
     */
    private void openTabForTag(final int type, View view) {
        // The cast to TextView holds because only tag1 to tag3 call this method. The text is read
        // at click time.
        final String tabName = ((TextView) view).getText().toString();
        // The adapter's context must be a MainActivity. This cast runs on every tag click, and no
        // catch surrounds it.
        final MainActivity mainActivity = (MainActivity) context;

        if (type == 9) {
            // Switches the tab first, then selects the channel in a posted Runnable. The cast
            // there expects tab 1 to hold a BaikeViewPagerFragment.
            mainActivity.selectTab(1);  //资讯
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    BaikeViewPagerFragment fragment = (BaikeViewPagerFragment) mainActivity.getCurrentFragment();
                    if (fragment != null) {
                        fragment.selectByCode(tabName);
                    }
                }
            });

            // Tracking is sent right away, before the posted channel selection runs.
            EventTracker.track(context, EventTracker.EVENT_ID, new Object[]{"news_tab_click"});
        } else if (type == 13) {
            // Type 13 only opens the food view for the label; it switches no tab and sends no
            // tracking event. The call is still posted, so it runs after the click handling
            // returns.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    AppRouter.openFoodView(context,tabName);
                }
            });
        } else {
            // Type 8, and any other value, switches to tab 2 and then, in a posted Runnable, picks
            // the video channel named by the label. That Runnable expects a VideoViewPageFragment
            // as the current fragment.
            mainActivity.selectTab(2); //视频
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    VideoViewPageFragment fragment = (VideoViewPageFragment) mainActivity.getCurrentFragment();
                    if (fragment != null) {
                        fragment.selectChannel(tabName);
                    }
                }
            });
            EventTracker.track(context, EventTracker.EVENT_ID, new Object[]{"video_tab_click"});
        }
    }

    class VideoTagsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_tag1)
        TextView tag1;
        @BindView(R.id.tv_tag2)
        TextView tag2;
        @BindView(R.id.tv_tag3)
        TextView tag3;
        @BindView(R.id.tv_tag4)
        TextView tag4;

        public VideoTagsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    // 置顶的ViewHolder
    private void bindTopViewHolder(TopViewHolder viewHolder, Post item) {
        // Pinned row: the mode, the creation time and the source fill the three meta views
        // unconditionally, unlike the text row, which hides a zero read count and older dates.
        viewHolder.title.setText(item.getTitle());
        ViewBinder.loadImage(viewHolder.image, item.getTopicImg(), 20);
        ViewBinder.setText(context, viewHolder.tvR2lc0, item.getMode());
        ViewBinder.setText(viewHolder.tvR2lc1, item.getCreateTime());
        ViewBinder.setText(viewHolder.tvR2lc2, item.getSource());

        viewHolder.topLine.setVisibility(View.GONE);
        ViewBinder.trackView(context, viewHolder.title, item.getId(), cache);
    }

    class TopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView title;
        @BindView(R.id.iv_image)
        ImageView image;
        @BindView(R.id.tv_r2_lc0)
        TextView tvR2lc0;
        @BindView(R.id.tv_r2_lc1)
        TextView tvR2lc1;
        @BindView(R.id.tv_r2_lc2)
        TextView tvR2lc2;
        @BindView(R.id.top_line)
        View topLine;

        public TopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for type 1; the bind switch sets only its title.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView title;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Spacer holder for types 2 and 7. It binds no views, so ButterKnife is not called.
     */
    class BlankViewHolder extends RecyclerView.ViewHolder {

        public BlankViewHolder(View itemView) {
            super(itemView);
        }
    }
}
