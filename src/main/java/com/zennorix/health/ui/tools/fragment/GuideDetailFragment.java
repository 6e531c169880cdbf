/*
 * Shows one guide article in the shared detail screen. It fetches the article through
 * HealthApi.getDisDetail, parses it into a RespGuideDetail, builds the page HTML from it, and
 * caches it under a key made from id and catalog. The share, favorite, praise and comment-count
 * getters all read the parsed result held in the inherited detail field, so they expect it to be
 * loaded. Favorite and praise changes are written back into that result and re-saved to the cache.
 * A broadcast receiver, registered in onCreate and unregistered in onDestroy on the same activity,
 * reloads the article when the discovery-changed action arrives.
 */
package com.zennorix.health.ui.tools.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;

import com.zennorix.gout.R;
import com.zennorix.health.AppContext;
import com.zennorix.health.base.CommonDetailFragment;
import com.zennorix.health.base.swipe.StatusBarHelper;
import com.zennorix.health.model.tools.RespGuideDetail;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.service.interf.BackPressHandler;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.news.DetailActivity;
import com.zennorix.health.utils.EventTracker;
import com.zennorix.health.utils.HtmlUtils;
import com.zennorix.health.utils.MemberIndexUtils;
import com.topstcn.core.utils.NetworkUtils;
import com.topstcn.core.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.FileNotFoundException;
import java.io.Serializable;

/**
 * 百科详情
 */

public class GuideDetailFragment extends CommonDetailFragment implements BackPressHandler {


    /**
     * The three base-class hooks below each route to a protected helper (parseDetail,
     * getDetailUrl, buildContentHtml), which a subclass can override on its own.
     */
    @Override
    protected Serializable parseData(String data) {
        return parseDetail(data);
    }

    @Override
    protected String getContentUrl(Serializable data) {
        return getDetailUrl((RespGuideDetail) data);
    }

    @Override
    protected String getBodyHtml(Serializable data) {
        return buildContentHtml((RespGuideDetail) data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // This is registered on the activity and must be matched by the unregister in onDestroy;
        // the action string must equal the one tested in the receiver.
        getActivity().registerReceiver(discoveryReceiver, new IntentFilter("com.zennorix.health.action.DISCOVERY.CHANGED"));

        StatusBarHelper.setStatusBar(getActivity(), MemberIndexUtils.getStatusBarStyle());

    }

    @Override
    protected String getCacheKey() {
        // For example, id 12 with catalog 3 gives guide_12_3, so the same id under another catalog
        // is cached apart.
        return "guide_" + id + "_" + catalog;
    }

    @Override
    public void requestData() {
        // The catalog is passed first, then the id; the result arrives through the base class's
        // detailHandler.
        HealthApi.getDisDetail(catalog, id, detailHandler);
    }

    protected RespGuideDetail parseDetail(String data) {
        return RespGuideDetail.parse(data);
    }

    /**
     * 构造内容部分
     */
    protected String buildContentHtml(RespGuideDetail response) {

        // The parts are read from the inherited detail field. The order is: page head, title,
        // author link with a friendly time, then the body with its image tags filtered by
        // AppRouter.
        StringBuffer buffer = new StringBuffer();
        buffer.append(HtmlUtils.getHtmlHead());
        // 文章标题
        buffer.append(String.format("<div class='title'>%s</div>", ((RespGuideDetail) detail).getResult().getTitle()));

        // 作者和时间
        String time = StringUtils.friendlyTime(((RespGuideDetail) detail).getResult().getPubDate());
        String autherFormat = "<a class='author' href='http://my.portal.example/u/%s'>%s</a>";
        String autherHtml = String.format(autherFormat, ((RespGuideDetail) detail).getResult().getAuthorId(),
                ((RespGuideDetail) detail).getResult().getAuthor());
        // Four non-breaking spaces keep the author link and the time apart on one line.
        buffer.append(String.format("<div class='authortime'>%s&nbsp;&nbsp;&nbsp;&nbsp;%s</div>", autherHtml, time));


        buffer.append(AppRouter.filterImageTags(((RespGuideDetail) detail).getResult().getBody()));
        // These closing tags end the page begun by the HTML head.
        buffer.append("</div></body>");

        return buffer.toString();
    }

    protected String getDetailUrl(RespGuideDetail response) {
        return response.getResult().getUrl();
    }

    @Override
    protected void showCommentView() {
        // This does nothing until the article is loaded. It opens the comment screen with the
        // catalog, the author id and the article id.
        if (detail != null) {
            AppRouter.openDetailComments(getActivity(), catalog, ((RespGuideDetail) detail).getResult().getAuthorId(), id);
        }
    }

    @Override
    protected String getShareTitle() {
        return ((RespGuideDetail) detail).getResult().getTitle();
    }

    @Override
    protected String getShareContent() {
        String summary = ((RespGuideDetail) detail).getResult().getSummary();
        // When StringUtils.isEmpty reports the summary empty, the fixed app name is shared instead
        // of a blank text.
        if (StringUtils.isEmpty(summary)) {
            summary = "痛风管家APP";
        }
        return summary;
    }

    @Override
    protected String getShareUrl() {
        return ((RespGuideDetail) detail).getResult().getUrl();
    }

    @Override
    protected String getShareImage() {
        return ((RespGuideDetail) detail).getResult().getShareImage();
    }

    @Override
    protected int getFavoriteState() {
        return ((RespGuideDetail) detail).getResult().getFavorite();
    }

    @Override
    protected void updateFavoriteChanged(int favorite) {
        ((RespGuideDetail) detail).getResult().setFavorite(favorite);
        // Re-saving the cache means a later load from the cache shows the new favorite state, not
        // the fetched one.
        saveCache(detail);
    }

    @Override
    protected void updatePraiseChanged(int praised, int praise) {
        ((RespGuideDetail) detail).getResult().setPraised(praised);
        ((RespGuideDetail) detail).getResult().setPraise(praise);
        // praised is the user's own state and praise is the count; both are stored before the
        // cache is saved.
        saveCache(detail);
    }

    @Override
    protected int getCommentCount() {
        return ((RespGuideDetail) detail).getResult().getCommentCount();
    }

    @Override
    protected int getPraisedState() {
        return ((RespGuideDetail) detail).getResult().getPraised();
    }

    @Override
    protected int getPraiseCount() {
        return ((RespGuideDetail) detail).getResult().getPraise();
    }

    @Override
    public void sendComment(Editable content) {
        // 检查网络
        if (!NetworkUtils.isNetworkConnected()) {
            AppContext.showToast(R.string.tip_network_error);
            return;
        }
        // 检查是否登录
        if (!AppContext.getInstance().isLogin()) {
            // Request code 8 tags the login result that comes back to the activity.
            AppRouter.startLoginForResult(getActivity(), 8);
            return;
        }
        // 检查内容
        if (TextUtils.isEmpty(content)) {
            AppContext.showToast(R.string.tip_comment_content_empty);
            return;
        }

        // The wait dialog opens only after all three checks pass; the outcome goes to
        // commentHandler.
        showWaitDialog(R.string.progress_submit);
        try {
            HealthApi.publishCommentDefault(id, catalog, content.toString(), null, 0, commentHandler);
        } catch (FileNotFoundException e) {
            AppContext.showToast("图片不存在");
        }
    }

    @Override
    protected String getOriginalUrl() {
        return ((RespGuideDetail) detail).getResult().getUrl();
    }

    @Override
    public String getEventName() {
        // EventTracker.GUIDE_DETAIL is used as a format string and filled with the article id.
        return String.format(EventTracker.GUIDE_DETAIL, id);
    }

    @Override
    public void onResume() {
        // The host is cast to DetailActivity, so this fragment only runs inside that activity. Its
        // toolbar is shown before the base resume runs.
        DetailActivity activity = (DetailActivity) getActivity();
        activity.toolbarFragment.showToolbar();
        super.onResume();
        // This uses the same page name as onPageEnd in onPause, 百科详情_ plus the id, so the start
        // and end pair up.
        MobclickAgent.onPageStart("百科详情" + "_" + id);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("百科详情" + "_" + id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the registration in onCreate; the platform throws when unregistering a
        // receiver that is not registered.
        getActivity().unregisterReceiver(discoveryReceiver);
    }

    /**
     * 发现更新接收器
     */
    private final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Because the receiver lives from onCreate to onDestroy, a matching broadcast reloads
            // the article even while the fragment is paused.
            if (intent.getAction().equals("com.zennorix.health.action.DISCOVERY.CHANGED")) {
                requestData();
            }
        }
    };
}
