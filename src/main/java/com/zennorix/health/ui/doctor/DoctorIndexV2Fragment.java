/*
 * Shows the ask-a-doctor home as a single recycler list. The base list fragment calls loadData to
 * request the doctor index and then parseResult, which turns the RespInquiryV2 response into rows
 * with a view mode for InquiryV2Adapter. The list always starts with four fixed rows, then holds
 * either the user's inquiries or one prompt row, then one row per doctor. Taps on inquiry rows
 * open the chat, taps on doctor rows open the doctor profile, and the task button leads to the
 * service page or to login.
 */
package com.zennorix.health.ui.doctor;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennorix.gout.R;
import com.zennorix.health.AppContext;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.base.recycler.fragment.BaseRecyclerViewListFragment;
import com.zennorix.health.base.recycler.widget.RecyclerRefreshLayout;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.model.doctor.RespDoctor;
import com.zennorix.health.model.doctor.RespInquiryV2;
import com.zennorix.health.model.doctor.RespMyList;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.SimpleNoActionBarActivity;
import com.zennorix.health.ui.doctor.adapter.InquiryV2Adapter;
import com.topstcn.core.bean.Result;
import com.topstcn.core.utils.CollectionUtils;
import com.topstcn.core.utils.ListUtils;

import java.util.List;

public class DoctorIndexV2Fragment extends BaseRecyclerViewListFragment<RespInquiryV2.InnerBean, Result>
        implements View.OnClickListener, RecyclerRefreshLayout.OnRefreshListener {

    @BindView(R.id.task_new_icon)
    ImageView newIcon;

    /**
     * Reused for every response: buildItems clears and refills it, so the same list instance is
     * returned each time.
     */
    private List<RespInquiryV2.InnerBean> inquiryItems = ListUtils.newArrayList();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_doctor_v2;
    }

    @Override
    protected void initView(View root) {
        // The back button shows only inside SimpleNoActionBarActivity. It is set before
        // super.initView runs.
        if (getActivity() instanceof SimpleNoActionBarActivity) {
            titBack.setVisibility(View.VISIBLE);
        } else {
            titBack.setVisibility(View.GONE);
        }
        super.initView(root);
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new InquiryV2Adapter(getActivity(), BaseRecyclerAdapter.NEITHER);
    }

    @Override
    protected void loadData() {
        HealthApi.getDoctorIndex(callback);
    }

    @Override
    protected Class getResultClass() {
        return RespInquiryV2.class;
    }

    @Override
    protected List parseResult(Result result) {
        return buildItems((RespInquiryV2) result);
    }

    /**
     * Rows come in a fixed order: mode 4 with the page banners and ask tip, mode 5 with the
     * inquiry tip, then modes 2 and 7 with no data. Next comes either one mode 8 row carrying the
     * ask tip or one mode 6 row per inquiry, and finally one mode 10 row per doctor. For example,
     * 3 inquiries and 2 doctors give 4 + 3 + 2 = 9 rows.
     */
    protected List<RespInquiryV2.InnerBean> buildItems(RespInquiryV2 inquiry) {
        inquiryItems.clear();
        inquiryItems.add(new RespInquiryV2.InnerBean(inquiry.getPageBanners().getResult(),
                inquiry.getInquiryAskTip(), 4));
        inquiryItems.add(new RespInquiryV2.InnerBean(inquiry.getInquiryTip(),
                inquiry.getInquiryAskTip(), 5));
        inquiryItems.add(new RespInquiryV2.InnerBean(2));
        inquiryItems.add(new RespInquiryV2.InnerBean(7));

        // A missing inquiry wrapper and an empty inquiry list both lead to the single mode 8 row.
        if (inquiry.getMyInquiry() == null || CollectionUtils.isEmpty(inquiry.getMyInquiry().getResult())) {
            inquiryItems.add(new RespInquiryV2.InnerBean(inquiry.getInquiryAskTip(), 8));
        } else {
            for (RespMyList myInquiry : inquiry.getMyInquiry().getResult()) {
                inquiryItems.add(new RespInquiryV2.InnerBean(myInquiry.getProblem(), 6));
            }
        }

        // A null doctor list adds no rows.
        if (inquiry.getDoctors() != null) {
            for (RespDoctor doctor : inquiry.getDoctors()) {
                inquiryItems.add(new RespInquiryV2.InnerBean(doctor, 10));
            }
        }
        return inquiryItems;
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        // Only mode 6 and mode 10 rows respond here; taps on other rows do nothing beyond the base
        // handling.
        super.onItemClick(view, position, id);
        RespInquiryV2.InnerBean item = adapter.getItem(position);
        if (item.getViewMode() == 6) {
            AppRouter.openQuestionChat(getActivity(), item.getProblem().getId(),
                    "service", item.getProblem().getStatus());
        } else if (item.getViewMode() == 10) {
            AppRouter.openDoctorDetail(context, item.getDoctor().getDid(), item.getDoctor().getName(), "index");
        }
    }

    @Override
    @OnClick({R.id.tv_task})
    public void onClick(View view) {
        // The base class handles its own views first; this method then reacts only to tv_task.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_task:
                // Users who are not logged in go to login with request code 8; logged-in users
                // have the badge cleared and are taken to the service page.
                if (AppContext.getInstance().isLogin()) {
                    newIcon.setVisibility(View.GONE);
                    AppRouter.openSimpleBackPage(getActivity(), SimpleBackPage.MY_SERVICE);
                } else {
                    AppRouter.startLoginForResult(getActivity(), 8);
                }
                break;
        }
    }

    @Override
    protected String getTitle() {
        return "问医生";
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }
}
