/*
 * Shows one forum comment as a list header (author, time, content, praise state and praiser
 * avatars) with its replies paged in the list below, and lets the user reply, praise, copy or
 * delete. requestData asks HealthApi for page mCurrentPage of comment mId. parseResponse and
 * parseFromSerializable turn the network text or a cached object into a RespCommentDetailList,
 * which showDetail hands to bindDetail to fill the header and append the replies. Replies are
 * typed in the activity's shared input fragment: setInputMode stores the reply target as the edit
 * text's tag and sets commentType, and sendComment reads both. A successful reply or delete
 * broadcasts the same BBS-changed intent.
 */
package com.zennorix.health.ui.bbs;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zennorix.gout.R;
import com.zennorix.health.AppContext;
import com.zennorix.health.base.BaseListAdapter;
import com.zennorix.health.base.BaseListHeaderFragment;
import com.zennorix.health.model.Comment;
import com.zennorix.health.model.RespCommentDetailList;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.model.news.RespPraise;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.service.emoji.EmojiParser;
import com.zennorix.health.service.interf.BackPressHandler;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.bbs.adapter.BBSCommentListAdapter;
import com.zennorix.health.utils.MemberIndexUtils;
import com.zennorix.health.widget.AvatarView;
import com.zennorix.health.widget.EmptyLayout;
import com.zennorix.health.widget.MyURLSpan;
import com.topstcn.core.bean.Entity;
import com.topstcn.core.services.callback.ApiCallback;
import com.topstcn.core.utils.CollectionUtils;
import com.topstcn.core.utils.DialogHelper;
import com.topstcn.core.utils.HtmlUtils;
import com.topstcn.core.utils.NetworkUtils;
import com.topstcn.core.utils.StringUtils;
import com.topstcn.core.widget.ContentTextView;
import com.topstcn.core.widget.KeyboardListenRelativeLayout;
import com.topstcn.core.widget.LinkClickMovementMethod;
import com.umeng.analytics.MobclickAgent;

import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.List;

public class BBSCommentListFragment extends BaseListHeaderFragment
        implements AdapterView.OnItemLongClickListener, BackPressHandler {

    /**
     * Request code sent with the create-post page so its result can be told apart from other
     * results.
     */
    public static final int REQUEST_CODE_CREATE_BBS = 1000;
    /**
     * getCacheKey appends mId with no separator, so comment id 42 is cached under "bbs_comment42".
     */
    private static final String CATALOG_PREFIX = "bbs_comment";
    private KeyboardListenRelativeLayout keyboardLayout;
    /**
     * Updated only by the keyboard listener; onItemClick passes it to setInputMode to choose
     * between reply mode and resetting the input.
     */
    private boolean keyboardShown = false;
    private AvatarView avatarView;
    private TextView authorView;
    private TextView pubDateView;
    private ContentTextView contentView;
    private TextView dingView;
    private LinearLayout avatarsLayout;
    /**
     * 1 means a comment on the main comment and 2 a reply to a tapped list item; setInputMode and
     * handleBackPress set it, and sendComment passes it to publishReply.
     */
    private int commentType = 1;

    @Override
    protected Entity parseFromSerializable(Serializable serializable) {
        return castEntity(serializable);
    }

    @Override
    protected void showDetail(Entity entity) {
        bindDetail((RespCommentDetailList) entity);
    }

    @Override
    protected Entity parseResponse(String response) throws Exception {
        return parseComment(response);
    }

    @Override
    protected String getCacheKey() {
        return CATALOG_PREFIX + mId;
    }

    @Override
    protected String getTitleText() {
        return "评论详情";
    }

    @Override
    protected BaseListAdapter createAdapter() {
        return commentListAdapter();
    }

    @Override
    protected void initView(View view) {
        mActivity.toolbarAction.setVisibility(View.GONE);
        keyboardLayout = (KeyboardListenRelativeLayout) view.findViewById(R.id.keyboardRelativeLayout);
        // 软键盘弹出与收起
        keyboardLayout.setOnKeyboardStateChangedListener(new KeyboardListenRelativeLayout.OnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int state) {
                switch (state) {
                    case KeyboardListenRelativeLayout.KEYBOARD_STATE_SHOW: // 软键盘弹出
                        BBSCommentListFragment.this.keyboardShown = true;
                        break;
                    case KeyboardListenRelativeLayout.KEYBOARD_STATE_HIDE: // 软键盘收起
                        BBSCommentListFragment.this.keyboardShown = false;
                        // keyboardShown was just set to false, so this always passes true: hiding
                        // the keyboard drops any reply target and restores the default hint.
                        setInputMode(BBSCommentListFragment.this.keyboardShown ? false : true, null);
                        break;
                }
            }
        });
        // The header added below takes list position 0, so both item handlers subtract one to get
        // the adapter index.
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        View headerView = mInflater.
                inflate(R.layout.list_cell_bbs_detail_comment_list_header, mListView, false);
        avatarView = (AvatarView) headerView.findViewById(R.id.iv_comment_avatar);
        authorView = (TextView) headerView.findViewById(R.id.tv_topic_comment_author);
        pubDateView = (TextView) headerView.findViewById(R.id.tv_topic_comment_pubDate);
        avatarsLayout = (LinearLayout) headerView.findViewById(R.id.ll_avatars);
        contentView = (ContentTextView) headerView.findViewById(R.id.tv_topic_comment_content);
        dingView = (TextView) headerView.findViewById(R.id.tv_ding);
        dingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mDetail stays null until bindDetail has run, so taps on the praise button before
                // the first load do nothing.
                if (mDetail != null) {
                    praiseComment();
                }
            }
        });
        // Routed to onClick, which opens the create-post page.
        headerView.findViewById(R.id.ll_create_bbs).setOnClickListener(this);
        mListView.addHeaderView(headerView);
    }

    protected RespCommentDetailList parseComment(String response) throws Exception {
        return JSON.parseObject(response, RespCommentDetailList.class);
    }

    protected RespCommentDetailList castEntity(Serializable serializable) {
        return (RespCommentDetailList) serializable;
    }

    @Override
    protected void requestData() {
        HealthApi.getCommentDetailList(mId, mCurrentPage, mHandler);
    }

    protected BBSCommentListAdapter commentListAdapter() {
        return new BBSCommentListAdapter();
    }

    protected void bindDetail(RespCommentDetailList detail) {
        // A response that is not OK only shows its reason; the header and list keep their current
        // content.
        if (detail != null && !detail.OK()) {
            AppContext.showToast(detail.getReason());
        } else {
            // 第一页时清除旧数据
            if (mCurrentPage == 1) {
                // Page 1 replaces the list; later pages are appended by addData below.
                mAdapter.clear();
            }
            mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            // The header comment is kept in mDetail; later code casts it back to Comment for its
            // id, type and praise data.
            mDetail = detail.getComment();
            avatarView.setAvatarUrl(((Comment) mDetail).getPortrait());
            authorView.setText(((Comment) mDetail).getMember());
            pubDateView.setText("发表于" + StringUtils.friendlyTime(((Comment) mDetail).getPubDate()));
            // The send button's tag carries the main comment.
            bindViewTag(mActivity.inputFragment.sendButton);

            contentView.setMovementMethod(LinkClickMovementMethod.getInstance());
            contentView.setFocusable(false);
            contentView.setDispatchToParent(true);
            contentView.setLongClickable(false);
            // The HTML is reduced to its plain text before emoji spans and then link spans are
            // applied, so markup in the content is not rendered.
            Spanned span = Html.fromHtml(((Comment) mDetail).getContent());
            Spannable spannable = EmojiParser.toSpannable(getResources(), span.toString());
            contentView.setText(spannable);
            MyURLSpan.parseLinkText(contentView, spannable);

            updatePraiseState(((Comment) mDetail).getPraised(), ((Comment) mDetail).getPraise(), ((Comment) mDetail).getPraisedIds());

            // Footer state: empty when neither the adapter nor this page has any reply, no-more
            // when this page is shorter than getPageSize, otherwise load-more. With a page size of
            // 20, a page of 7 replies gives STATE_NO_MORE; page 1 with 0 replies gives
            // STATE_EMPTY, since the adapter was cleared above.
            int footerStateFlag = BaseListAdapter.STATE_LOAD_MORE;
            // getCount is read before this page is added, so on later pages it counts the replies
            // already shown.
            if (mAdapter.getCount() + detail.getReplys().getResult().size() == 0) {
                mAdapter.setNoDataText(R.string.no_comment_data);
                footerStateFlag = BaseListAdapter.STATE_EMPTY;
            } else if (detail.getReplys().getResult().size() == 0 || detail.getReplys().getResult().size() < getPageSize()) {
                footerStateFlag = BaseListAdapter.STATE_NO_MORE;
                mAdapter.notifyDataSetChanged();
            }
            mAdapter.setState(footerStateFlag);
            mAdapter.addData(detail.getReplys().getResult());
        }
    }

    @Override
    public void onResume() {
        // The shared input is reset before the base resume, so no reply target or text from
        // another page carries over.
        mActivity.inputFragment.reset();
        super.onResume();
        // Page tracking opened here is closed by onPageEnd in onPause.
        MobclickAgent.onPageStart("BBS评论详情");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BBS评论详情");
    }

    @Override
    public void onEmptyAction() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_create_bbs:
                Bundle bundle = new Bundle();
                // The current catalog is passed under the key BBSCreateFragment reads as its
                // category.
                bundle.putString("BUNDLE_KEY_CATALOG", mCatalog);
                AppRouter.openSimpleBackPageForResult(getActivity(), SimpleBackPage.CREATEBBS, bundle, REQUEST_CODE_CREATE_BBS);
                break;
        }
    }

    @Override
    protected String getListUrl() {
        // All four URL getters return null; loading goes through HealthApi in requestData and the
        // action methods.
        return null;
    }

    @Override
    protected String getDetailUrl() {
        return null;
    }

    @Override
    protected String getCreateUrl() {
        return null;
    }

    @Override
    protected String getDeleteUrl() {
        return null;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Position 0 is the header, which is not a reply.
        if (position == 0) {
            return;
        }
        final Comment comment = (Comment) mAdapter.getItemAt(position - 1);
        if (comment != null) {
            // With the keyboard open a tap resets to commenting on the main comment and hides the
            // keyboard; with it closed the tapped reply becomes the target and the keyboard opens.
            // So tapping a reply while typing cancels the reply rather than changing its target.
            setInputMode(keyboardShown, comment);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
        // Converts the list position to an adapter index; the header gives -1.
        int position = pos - 1;
        if (position == -1) {
            return false;
        }
        final Comment comment = (Comment) mAdapter.getItemAt(position);
        if (comment == null) {
            return false;
        }
        // Only copy is offered unless the reply's member id equals the logged-in uid, which adds
        // delete as the second item.
        int len = 1;
        // 判断当前账号是否是评论人
        if (comment.getMemberId().intValue() == AppContext.getInstance()
                .getLoginUid().intValue()) {
            len = 2;
        }

        String[] items = new String[len];
        items[0] = getResources().getString(R.string.copy);
        if (len == 2) {
            items[1] = getResources().getString(R.string.delete);
        }
        // 复制,删除
        DialogHelper.getSelectDialog(getActivity(), items,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the item index: 0 copies the content without HTML tags, 1
                        // exists only for the user's own replies.
                        if (which == 0) {
                            NetworkUtils.copyTextToBoard(HtmlUtils
                                    .stripHtml(comment.getContent()));
                        } else if (which == 1) {
                            deleteComment(comment);
                        }
                    }
                }).show();
        return true;
    }

    /**
     * @param isNewComment 是不是发表主题评论
     * @param comment      隐藏状态时为null
     */
    public void setInputMode(boolean isNewComment, Comment comment) {
        // true clears the target, sets commentType 1 and hides the keyboard; false needs a
        // non-null comment, stores it as the target, puts its member name in the hint, sets
        // commentType 2 and shows the keyboard.
        if (isNewComment) {
            mActivity.inputFragment.hideKeyboard();
            mActivity.inputFragment.getEditText().setTag(null);
            mActivity.inputFragment.getEditText().setHint("说点什么吧");
            commentType = 1;
        } else {
            mActivity.inputFragment.getEditText().setTag(comment);
            mActivity.inputFragment.getEditText().setHint("回复：" + comment.getMember());
            mActivity.inputFragment.showKeyboard();
            commentType = 2;
        }
    }

    @Override
    public boolean handleBackPress() {
        boolean result = true;
        // An open input consumes the back press and returns to commenting on the main comment;
        // only a closed input lets the base class handle it.
        if (mActivity.inputFragment.isInputShowing()) {
            mActivity.inputFragment.hideKeyboard();
            mActivity.inputFragment.getEditText().setTag(null);
            mActivity.inputFragment.getEditText().setHint("说点什么吧");
            commentType = 1;
        } else {
            result = super.handleBackPress();
        }
        return result;
    }

    @Override
    public void sendComment(Editable editable) {
        // 判断是否在登录状态
        if (!AppContext.getInstance().isLogin()) {
            // Not logged in opens the login page for a result with request code 8 and nothing is
            // sent.
            AppRouter.startLoginForResult(getActivity(), 8);
        } else if (!NetworkUtils.hasInternet()) {
            AppContext.showToast(R.string.tip_network_error);
        } else if (TextUtils.isEmpty(editable)) {
            AppContext.showToast(R.string.tip_comment_content_empty);
        } else {
            try {
                // 判断是否回复别人; with no reply target the reply goes to the main comment
                if (mDetail != null) {
                    showWaitDialog("正在提交...");
                    Object tag = mActivity.inputFragment.getEditText().getTag();
                    // Without a tag the main comment is both the topic and the target, so its own
                    // id is sent as the reply's target id.
                    Comment comment = (Comment) (tag != null ? tag : mDetail);
                    // The main comment's type and id identify where the reply belongs; the
                    // target's id, commentType and the text describe the reply itself.
                    HealthApi.publishReply(
                            ((Comment) mDetail).getType(),
                            ((Comment) mDetail).getId(),
                            editable.toString(),
                            comment.getId(),
                            null,
                            commentType,
                            0,
                            commentCallback);
                }
            } catch (FileNotFoundException e) {
                // The wait dialog shown above is closed here because no request was started.
                hideWaitDialog();
                AppContext.showToast("图片不存在");
            }

        }

    }

    /**
     * Shared by every sendComment call; the wait dialog opened there is closed in onFinish.
     */
    private ApiCallback<Comment> commentCallback = new ApiCallback<Comment>() {

        @Override
        public void onSuccess(int statusCode, Comment comment) {
            super.onSuccess(statusCode, comment);
            if (comment != null && comment.OK()) {
                AppContext.showToast("评论成功");
                // The new reply is put first in the list without reloading the page.
                mAdapter.addItem(0, comment);
                mActivity.inputFragment.clearInput();
                mActivity.sendBroadcast(new Intent("com.zennorix.health.action.BBS.CHANGED"));
            } else {
                AppContext.showToast(comment == null ? "评论失败" : comment.getReason());
            }
            // Runs after both the success and the error message.
            executeOnLoadFinish();
        }

        @Override
        public void onFailure(String message) {
            // The incoming message is replaced by a fixed failure text.
            super.onFailure("评论失败");
        }

        @Override
        public void onFinish() {
            super.onFinish();
            hideWaitDialog();
        }

    };

    /**
     * The comment is passed to the ApiCallback constructor and comes back as args[0]. That keeps
     * the tapped item for removal even though the response's own comment shadows the name.
     */
    private void deleteComment(Comment comment) {
        // Deleting needs a login; otherwise the login page opens with request code 8.
        if (!AppContext.getInstance().isLogin()) {
            AppRouter.startLoginForResult(getActivity(), 8);
        } else {
            showWaitDialog("正在删除...");
            HealthApi.deleteComment(
                    comment.getId(), ((Comment) mDetail).getType(), new ApiCallback<Comment>(comment) {

                @Override
                public void onSuccessWithArgs(int statusCode, Comment comment, Object[] args) {
                    super.onSuccess(statusCode, comment);
                    if (comment != null && comment.OK()) {
                        AppContext.showToast("删除成功了");
                        // Removes the reply given to the constructor, the one the user
                        // long-pressed.
                        mAdapter.removeItem(args[0]);
                        executeOnLoadFinish();
                        mActivity.sendBroadcast(new Intent("com.zennorix.health.action.BBS.CHANGED"));
                    } else {
                        AppContext.showToast(comment == null ? "删除失败了" : comment.getReason());
                    }
                }

                @Override
                public void onFailure(String message) {
                    super.onFailure("发布失败了");
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    hideWaitDialog();
                }
            });
        }
    }


    private void praiseComment() {
        // Praises the main comment only; replies are not praised here.
        HealthApi.addPraise(((Comment) mDetail).getId(), "comment", praiseCallback);
    }

    private ApiCallback<RespPraise> praiseCallback = new ApiCallback<RespPraise>() {

        @Override
        public void onSuccess(int statusCode, RespPraise entity) {
            if (entity != null && entity.OK()) {
                // The header is redrawn from the server's praised flag, count and ids rather than
                // toggled locally.
                updatePraiseState(entity.getPraised(), entity.getPraise(), entity.getPraiseIds());
            } else {
                AppContext.showToast(entity == null ? "点赞失败了" : entity.getReason());
            }
            executeOnLoadFinish();
        }

        @Override
        public void onFailure(String message) {
            super.onFailure("点赞失败了");
        }

        @Override
        public void onFinish() {
            super.onFinish();
            hideWaitDialog();
        }

    };

    private void updatePraiseState(int praised, int praise, List<String> praisedIds) {
        // praised 1 shows the filled icon and praised colour; any other value shows the outline
        // icon in gray.
        if (praised == 1) {
            dingView.setCompoundDrawablesWithIntrinsicBounds(getResources()
                    .getDrawable(R.drawable.icon_dinged), null, null, null);
            dingView.setTextColor(getResources().getColor(R.color.praised_color));
        } else {
            dingView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(
                    R.drawable.icon_ding), null, null, null);
            dingView.setTextColor(getResources().getColor(R.color.main_gray));
        }
        showPraiserAvatars(praisedIds);
        // A count of 0 shows the label instead of "0".
        if (praise != 0) {
            dingView.setText("" + praise);
        } else {
            dingView.setText("点赞");
        }

    }

    private void showPraiserAvatars(List<String> praisers) {
        // Old avatars are removed first so repeated updates do not stack.
        avatarsLayout.removeAllViews();
        if (CollectionUtils.isNotEmpty(praisers)) {
            // With praisers the plain background is used; with none the placeholder background is
            // set instead.
            avatarsLayout.setBackgroundResource(R.drawable.transparent);
            for (final String praiserId : praisers) {
                View aLayout = mInflater.inflate(R.layout.list_cell_bbs_detail_avatar, avatarsLayout, false);
                AvatarView avatar = (AvatarView) aLayout.findViewById(R.id.iv_avatar);
                // Each id must be a decimal number: Long.valueOf throws NumberFormatException
                // otherwise.
                avatar.setAvatarUrl(MemberIndexUtils.getAvatarUrl(Long
                        .valueOf(praiserId)));
                avatar.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 判断是否在登录状态
                        if (!AppContext.getInstance().isLogin()) {
                            // Viewing a praiser's page needs a login; otherwise login opens with
                            // request code 8.
                            AppRouter.startLoginForResult(getActivity(), 8);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putLong("id", Long
                                    .valueOf(praiserId));
                            // Opens that member's home page with the praiser id under "id".
                            AppRouter.openSimpleBackPage(getActivity(), SimpleBackPage.MYHOME, bundle);
                        }
                    }
                });
                avatarsLayout.addView(aLayout);
            }
        } else {
            avatarsLayout.setBackgroundResource(R.drawable.prasied_bg);
        }
    }

    /**
     * Stores the main comment as the view's tag; a null view is ignored.
     */
    public void bindViewTag(View v) {
        if (v != null) {
            v.setTag(mDetail);
        }
    }
}
