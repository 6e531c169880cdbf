/*
 * Shows a topic page as a list. A header holds the topic's image, title and a summary capped at
 * three lines, and below it the topic's posts are grouped under category title rows.
 * HealthApi.getSpecial fetches the page for mId. The response is parsed with fastjson into
 * RespSpecial, or a cached Serializable is cast to it, and bindSpecial fills the header and the
 * adapter. After binding, mDetail holds the inner Special, and the header getters read it through
 * a cast. They return empty or null values while it is unset. The back button finishes the
 * activity, and share works only once detail has loaded.
 */
package com.zennorix.health.ui.news.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.zennorix.gout.R;
import com.zennorix.health.base.BaseListAdapter;
import com.zennorix.health.base.BaseListHeaderFragment;
import com.zennorix.health.base.swipe.StatusBarHelper;
import com.zennorix.health.model.news.Post;
import com.zennorix.health.model.news.RespSpecial;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.news.adapter.NewsListOlderAdapter;
import com.zennorix.health.widget.EmptyLayout;
import com.topstcn.core.bean.Entity;
import com.topstcn.core.utils.CollectionUtils;
import com.topstcn.core.utils.ListUtils;
import com.topstcn.core.utils.StringUtils;
import com.topstcn.core.widget.StretchyTextView;

import java.io.Serializable;
import java.util.List;

/**
 * 专题
 */
public class SpecialFragment extends BaseListHeaderFragment {

    private static final String SPECIAL_LIST_KEY = "speciallist";


    @BindView(R.id.iv_back)
    ImageButton back;
    @BindView(R.id.tit_share)
    ImageButton share;

    /**
     * These live in a header inflated by hand in initView, not in the fragment layout, so they are
     * looked up there rather than bound.
     */
    private ImageView headerImageView;
    private TextView headerTitleView;
    private StretchyTextView headerSummaryView;

    @Override
    protected Entity parseFromSerializable(Serializable serializable) {
        // A plain cast, so any cached object that is not a RespSpecial throws ClassCastException.
        return castToEntity(serializable);
    }

    @Override
    protected void showDetail(Entity entity) {
        bindSpecial((RespSpecial) entity);
    }

    @Override
    protected Entity parseResponse(String responseString) throws Exception {
        return parseSpecial(responseString);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.fragment_special;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Sets the status bar colour before the base class builds the view.
        StatusBarHelper.setStatusBarColor(getActivity(),R.color.white);
        return super.onCreateView(inflater, container, savedInstanceState);
    };

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    protected void initView(View root) {
        mListView.setOnItemClickListener(this);
        // The list is passed as the parent only for layout params; attachToRoot is false because
        // addHeaderView attaches it.
        final View headerView = mInflater.inflate(R.layout.list_cell_special_list_header,
                mListView, false);

        headerImageView = (ImageView) headerView.findViewById(R.id.iv_special_image);
        headerTitleView = (TextView) headerView.findViewById(R.id.tv_special_title);
        headerSummaryView = (StretchyTextView) headerView.findViewById(R.id.tv_special_summary);
        headerRootView = (LinearLayout) headerView.findViewById(R.id.root);

        // The header takes list position 0, which onItemClick skips by shifting positions down by
        // one.
        mListView.addHeaderView(headerView);

        // While mDetail is unset, getHeaderUri returns "" rather than null, so the listener is
        // attached before data arrives; the click itself checks mDetail.
        if (getHeaderUri() != null) {
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDetail != null) {
                        shareSpecial();
                    }
                }
            });
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    protected void bindSpecial(RespSpecial special) {

        // On the first page old rows are cleared, so a reload replaces the list instead of
        // appending to it.
        if (mCurrentPage == 1) {
            mAdapter.clear();
        }
        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        // From here mDetail holds the inner Special, which every cast below relies on.
        mDetail = special.getSpecial();
        if (mDetail != null) {
            headerRootView.setVisibility(View.VISIBLE);
            Glide.with(getActivity())
                    .load(((RespSpecial.Special) mDetail).getImg())
                    .into(headerImageView);
            headerTitleView.setText(Html.fromHtml(((RespSpecial.Special) mDetail)
                    .getTitle()));
            headerSummaryView.setMaxLineCount(3);
            headerSummaryView.setContent(((RespSpecial.Special) mDetail)
                    .getSummary());
        } else {
            headerRootView.setVisibility(View.GONE);
        }

        // Set on every response, so the list never asks for a further page.
        mAdapter.setState(BaseListAdapter.STATE_NO_MORE);


        mAdapter.addData(addCategoryTitles(special.getNews()));

        // With exactly one entry after adding, the page shows NODATA when isDataEmpty holds;
        // otherwise the adapter switches to its empty state and redraws.
        if (mAdapter.getCount() == 1) {
            if (isDataEmpty()) {
                mErrorLayout.setErrorType(EmptyLayout.NODATA);
            } else {
                mAdapter.setState(BaseListAdapter.STATE_EMPTY);
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Inserts a title post whenever a post's category differs from the one before it. Categories
     * A, A, B give: title A, post, post, title B, post. The first post is compared with "", so a
     * non-empty first category gets a title. Posts of type "video" are changed in place to
     * "video-small". An empty input gives an empty list.
     */
    private List<Post> addCategoryTitles(List<Post> entityList) {
        List<Post> list = ListUtils.newArrayList();
        String lastCategory = "";
        for (Post entity : entityList) {
            if (!StringUtils.equals(entity.getCategory(), lastCategory)) {
                list.add(new Post(entity.getCategory(), "title"));
            }
            if (StringUtils.equals("video", entity.getType())) {
                entity.setType("video-small");
            }
            list.add(entity);
            lastCategory = entity.getCategory();
        }
        return list;
    }

    @Override
    protected String getCacheKey() {
        // Builds keys of the form "speciallist_<typeKey>_<mId>", so each topic and type is cached
        // separately.
        return SPECIAL_LIST_KEY + "_" + typeKey + "_" + mId;
    }

    protected RespSpecial parseSpecial(String json) throws Exception {
        return JSON.parseObject(json,RespSpecial.class);
    }

    protected RespSpecial castToEntity(Serializable serializable) {
        return (RespSpecial) serializable;
    }

    @Override
    protected BaseListAdapter createAdapter() {
        return new NewsListOlderAdapter(getActivity(), this);
    }

    @Override
    protected void requestData() {
        // Asks for 20 posts per page, with results going to mHandler.
        HealthApi.getSpecial(mId, mCurrentPage, 20, mHandler);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // A tap on the header does nothing.
        if(position != 0) {
            Post news = (Post) mAdapter.getItem(position - 1);
            if (news != null) {
                AppRouter.openPostByType(getActivity(), news);
            }
        }
    }

    @Override
    protected String getHeaderTitle() {
        return mDetail == null ? "" : ((RespSpecial.Special) mDetail).getTitle();
    }

    @Override
    protected String getHeaderSummary() {
        return mDetail == null ? "" : ((RespSpecial.Special) mDetail).getSummary();
    }

    @Override
    protected String getHeaderUri() {
        return mDetail == null ? "" : ((RespSpecial.Special) mDetail).getUri();
    }

    @Override
    protected String getHeaderImage() {
        // Uses only the first image, and gives null when there is no detail or its image list is
        // empty.
        return mDetail == null ? null : CollectionUtils.isEmpty(((RespSpecial.Special) mDetail).getImgs()) ? null
                : ((RespSpecial.Special) mDetail).getImgs().get(0);
    }

    @Override
    protected String getSourceType() {
        return "topic";
    }
}
