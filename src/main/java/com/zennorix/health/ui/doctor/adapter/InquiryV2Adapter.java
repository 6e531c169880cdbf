/*
 * Drives a RecyclerView list with mixed rows, where each RespInquiryV2.InnerBean carries a view
 * mode that becomes its row type. getItemViewType returns that mode, onCreateDefaultViewHolder
 * inflates a matching layout and holder, and onBindDefaultViewHolder casts the holder back and
 * calls one bind method per mode. The bind methods fill views or attach click listeners that open
 * screens through AppRouter, using the context and inflater inherited from BaseRecyclerAdapter.
 * Rows of mode 9, 2, 3 or any unknown code get a holder but are never bound.
 */
package com.zennorix.health.ui.doctor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.zennorix.health.model.doctor.RespDoctor;
import com.zennorix.health.model.doctor.RespInquiryV2;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.widget.AvatarView;
import com.zennorix.health.widget.banner.BannerItem;
import com.zennorix.health.widget.banner.SimpleImageBanner;
import com.topstcn.core.utils.CollectionUtils;
import com.topstcn.core.utils.NetworkUtils;
import com.topstcn.core.utils.StringUtils;

import java.util.List;

/**
 * 问医生页面
 */
public class InquiryV2Adapter extends BaseRecyclerAdapter<RespInquiryV2.InnerBean> {

    public InquiryV2Adapter(Context context, int mode) {
        super(context, mode);
    }

    /**
     * The row type is the bean's view mode, so the same numeric codes must be used in
     * onCreateDefaultViewHolder and onBindDefaultViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        // The call dereferences whatever getItem returns, so every adapter position must hold a
        // non-null bean.
        return getItem(position).getViewMode();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Each case must create the same holder class that the matching case in
        // onBindDefaultViewHolder casts to; a mismatch throws ClassCastException at bind time.
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case 6:
                viewHolder = new MyEnquiryViewHolder(inflater.inflate(R.layout.g_list_cell_doctor_v2_my_inquiry, parent, false));
                break;
            case 10:
                viewHolder = new DoctorViewHolder(inflater.inflate(R.layout.list_cell_doctor, parent, false));
                break;
            case 9:
                viewHolder = new DoctorTitleViewHolder(inflater.inflate(R.layout.g_list_cell_doctor_v2_doctor_title, parent, false));
                break;
            case 5:
                viewHolder = new EntryViewHolder(inflater.inflate(R.layout.g_list_cell_doctor_v2_entry, parent, false));
                break;
            case 4:
                viewHolder = new BannerViewHolder(inflater.inflate(R.layout.g_list_cell_doctor_v2_banner, parent, false));
                break;
            case 7:
                viewHolder = new MyEnquiryTitleViewHolder(inflater.inflate(R.layout.g_list_cell_doctor_v2_my_inquiry_title, parent, false));
                break;
            case 8:
                viewHolder = new MyEnquiryEmptyViewHolder(inflater.inflate(R.layout.g_list_cell_doctor_v2_my_inquiry_empty, parent, false));
                break;

            // Modes 2 and 3 use two different blank-cell layouts with a holder that binds nothing.
            // Any code not listed, such as 0 or 11, also gets the list_cell_blank layout.
            case 2:
                viewHolder = new BlankViewHolder(inflater.inflate(R.layout.list_cell_blank, parent, false));
                break;
            case 3:
                viewHolder = new BlankViewHolder(inflater.inflate(R.layout.list_cell_blank_white, parent, false));
                break;
            default:
                viewHolder = new BlankViewHolder(inflater.inflate(R.layout.list_cell_blank, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder baseHolder, final RespInquiryV2.InnerBean bean, int position) {
        // This switches on the holder's own type, which matches the bean's mode because
        // RecyclerView created the holder for the type getItemViewType returned. Types 9, 2, 3 and
        // unknown codes have no case, so those rows keep only their inflated layout.
        switch (baseHolder.getItemViewType()) {
            case 6:
                bindMyEnquiry((MyEnquiryViewHolder) baseHolder, bean);
                break;
            case 10:
                bindDoctor((DoctorViewHolder) baseHolder, bean);
                break;
            case 7:
                bindMyEnquiryTitle((MyEnquiryTitleViewHolder) baseHolder, bean);
                break;
            case 5:
                bindEntry((EntryViewHolder) baseHolder, bean);
                break;
            case 4:
                bindBanner((BannerViewHolder) baseHolder, bean);
                break;
            case 8:
                bindMyEnquiryEmpty((MyEnquiryEmptyViewHolder) baseHolder, bean);
                break;
        }
    }

    /**
     * When CollectionUtils.isNotEmpty is false for the banner list, the method returns before
     * touching the holder. A recycled holder then keeps the source, height and listener from its
     * earlier bind.
     */
    public void bindBanner(BannerViewHolder viewHolder, final RespInquiryV2.InnerBean bean) {
        final List<BannerItem> banners = bean.getBannerItemList();
        if (!CollectionUtils.isNotEmpty(banners)) {
            return;
        }

        viewHolder.banner.setDelay(8L);
        viewHolder.banner.setPeriod(8L);
        viewHolder.banner.setSource(banners).startScroll();
        //宽高比为3.5
        ViewGroup.LayoutParams layoutParams = viewHolder.banner.getLayoutParams();
        // Height is the screen width divided by 3.5 and truncated to an int: a width of 1080 gives
        // 308.57, which is stored as 308. The 1.0F factor makes the division floating-point before
        // the cast.
        layoutParams.height = (int)(NetworkUtils.getScreenWidth() * 1.0F / 3.5);
        // Setting the params again is what makes the view apply the new height; changing the
        // object alone does not request a new layout.
        viewHolder.banner.setLayoutParams(layoutParams);

        // Each bind replaces the listener, which captures this bean's list, so the click position
        // indexes the items shown now. An item of type "inquiry" opens question creation with the
        // bean's ask tip; any other type opens the item's uri in the browser.
        viewHolder.banner.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
                BannerItem item = banners.get(position);
                if (StringUtils.equals("inquiry",item.getType())){
                    AppRouter.openCreateQuestion(context, bean.getInquiryAskTip());
                }else {
                    AppRouter.openBrowser(context, item.getUri(), false, false);
                }
            }
        });
    }

    /**
     * The bean is not read here. The handler checks login at click time, opening the MY_SERVICE
     * page when logged in and the login screen otherwise.
     */
    public void bindMyEnquiryTitle(MyEnquiryTitleViewHolder viewHolder, final RespInquiryV2.InnerBean bean) {
        viewHolder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppContext.getInstance().isLogin()) {
                    AppRouter.openSimpleBackPage(context, SimpleBackPage.MY_SERVICE);
                } else {
                    AppRouter.startLogin(context);
                }
            }
        });
    }

    /**
     * The listener captures the bean from this bind, so a recycled row opens question creation
     * with the ask tip of its latest bean.
     */
    public void bindMyEnquiryEmpty(MyEnquiryEmptyViewHolder viewHolder, final RespInquiryV2.InnerBean bean) {
        viewHolder.inquiryEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppRouter.openCreateQuestion(context, bean.getInquiryAskTip());
            }
        });
    }

    /**
     * The text and the listener come from the same bean, so each rebind replaces both together.
     */
    public void bindEntry(EntryViewHolder viewHolder, final RespInquiryV2.InnerBean bean) {
        viewHolder.doctorDesc.setText(bean.getInquiryTip());
        viewHolder.llDoctorAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppRouter.openCreateQuestion(context, bean.getInquiryAskTip());
            }
        });
    }

    /**
     * Only the bean's problem is read, so rows of this mode need a non-null problem. The creation
     * time in milliseconds is passed through StringUtils.formatTime before display.
     */
    public void bindMyEnquiry(MyEnquiryViewHolder viewHolder, final RespInquiryV2.InnerBean bean) {
        viewHolder.title.setText(bean.getProblem().getAsk());
        viewHolder.time.setText(StringUtils.formatTime(bean.getProblem().getCreated_time_ms()));
        viewHolder.status.setText(bean.getProblem().getStatusLabel());
    }

    /**
     * getDoctor is dereferenced at once, so mode 10 beans need a doctor. The title joins clinic
     * name and title with two spaces: clinic A and title B show as "A  B".
     */
    public void bindDoctor(DoctorViewHolder viewHolder, final RespInquiryV2.InnerBean bean) {
        Glide.with(context).load(bean.getDoctor().getImage()).into(viewHolder.avatar);
        RespDoctor doctor = bean.getDoctor();
        viewHolder.name.setText(doctor.getName());
        viewHolder.title.setText(doctor.getClinic_name() + "  " + doctor.getTitle());
        viewHolder.hospital.setText(doctor.getHospital_name());
        viewHolder.goodAt.setText("擅长：" + doctor.getGood_at());
        // The price is divided by 100 for display, e.g. 2000 shows as "20元/次" and 2050 as "20.5元/次".
        viewHolder.price.setText(RespDoctor.yuan(doctor.getPrice()) + "元/次");
        viewHolder.num.setText("推荐指数:" + doctor.getRecommend_rate());
        // The source label is fixed text, and the checkbox is hidden on every bind, so a recycled
        // row never shows it.
        viewHolder.source.setText("推荐医生");
        viewHolder.checkBox.setVisibility(View.GONE);
    }

    /**
     * Holder for blank rows; it looks up no views and is never passed to a bind method.
     */
    class BlankViewHolder extends RecyclerView.ViewHolder {

        public BlankViewHolder(View itemView) {
            super(itemView);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_empty_data)
        TextView title;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class EntryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.doctor_desc)
        TextView doctorDesc;
        @BindView(R.id.ll_doctor_ask)
        RelativeLayout llDoctorAsk;

        public EntryViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind runs in the constructor after super, so the @BindView fields are
            // set before any bind method reads them.
            ButterKnife.bind(this, itemView);
        }
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.doctor_index_banner)
        SimpleImageBanner banner;

        public BannerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class MyEnquiryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.status)
        TextView status;

        public MyEnquiryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class MyEnquiryTitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.inquiry_more)
        TextView more;

        public MyEnquiryTitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class MyEnquiryEmptyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.quick_inquiry)
        TextView inquiryEntry;

        public MyEnquiryEmptyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for mode 9 rows. It declares no bound fields, so the row shows its layout exactly as
     * inflated.
     */
    class DoctorTitleViewHolder extends RecyclerView.ViewHolder {

        public DoctorTitleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The fields are package-private so that the binding class in the same package can assign
     * them.
     */
    class DoctorViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        AvatarView avatar;
        @BindView(R.id.tv_source)
        TextView source;
        @BindView(R.id.tv_name)
        TextView name;
        @BindView(R.id.tv_title)
        TextView title;
        @BindView(R.id.tv_hospital)
        TextView hospital;
        @BindView(R.id.tv_good_at)
        TextView goodAt;
        @BindView(R.id.tv_price)
        TextView price;
        @BindView(R.id.tv_num)
        TextView num;
        @BindView(R.id.cb_checkbox)
        CheckBox checkBox;

        public DoctorViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
