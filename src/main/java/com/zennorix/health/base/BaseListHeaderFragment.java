/*
 * List page whose answer is one Entity holding both a header object and its rows. onCreate reads
 * the arguments and, when the host is DetailActivity, keeps that activity. onResponse and
 * onCacheLoaded both turn their input into an Entity and pass it to showDetail, so the subclass
 * draws cached and fresh answers the same way. The URL and header getters return null here, and
 * subclasses override them. shareSpecial builds its share dialog from the header getters.
 */
package com.zennorix.health.base;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import com.topstcn.core.bean.Entity;
import com.zennorix.health.AppConstants;
import com.zennorix.health.service.interf.BackPressHandler;
import com.zennorix.health.ui.news.DetailActivity;
import com.zennorix.health.widget.EmptyLayout;
import com.zennorix.health.widget.dialog.ShareDialog;

import java.io.Serializable;

/**
 * List page with a header above the rows: the answer of requestData() is parsed by parseResponse
 * and shown by showDetail (header and rows); the first page is kept in the cache and shown from
 * there at start (parseFromSerializable). mId is the shown object's id (argument "id"), typeKey
 * its type (argument "bundle_key_type"), mDetail the shown object. Inside DetailActivity mActivity
 * is that activity, with its comment input.
 */
public abstract class BaseListHeaderFragment extends BaseListFragment<Object> implements BackPressHandler {

    protected Entity mDetail;
    protected Long mId;
    protected String typeKey;
    protected View headerRootView;
    protected DetailActivity mActivity;

    protected abstract Entity parseResponse(String response) throws Exception;

    protected abstract Entity parseFromSerializable(Serializable serializable);

    protected abstract void showDetail(Entity entity);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside DetailActivity, mActivity stays null, so code that uses it must check.
        if (getActivity() instanceof DetailActivity) {
            mActivity = (DetailActivity) getActivity();
        }
        Bundle args = getArguments();
        if (args != null) {
            // args.getLong alone would give 0 for a missing id; checking containsKey first keeps
            // mId null instead.
            mId = args.containsKey("id") ? Long.valueOf(args.getLong("id")) : null;
            typeKey = args.getString("bundle_key_type");
            // mCatalog feeds getCacheKey, so pages with different catalogs keep separate cache
            // entries.
            mCatalog = args.getString("BUNDLE_KEY_CATALOG");
        }
    }

    @Override
    protected void onResponse(String text) throws Exception {
        Entity entity = parseResponse(text);
        // A null result from parseResponse is handled as a failed load.
        if (entity == null) {
            onLoadFailed();
            return;
        }
        // Only the first page is cached, and only when the entity reports OK, so an error answer
        // never replaces good cached data. showDetail still receives the answer either way.
        if (mCurrentPage == 1 && entity.OK()) {
            saveCache(entity);
        }
        showDetail(entity);
    }

    @Override
    protected void onCacheLoaded(Serializable data) {
        Entity entity = parseFromSerializable(data);
        // Cached data that cannot be turned into an entity is ignored, and the page waits for the
        // server.
        if (entity != null) {
            showDetail(entity);
        }
    }

    protected String getTitleText() {
        return null;
    }

    protected int getPageSize() {
        return AppConstants.PAGE_SIZE;
    }

    /** The empty layout's action was pressed. */
    public void onEmptyAction() {
    }

    protected String getListUrl() {
        return null;
    }

    protected String getDetailUrl() {
        return null;
    }

    protected String getCreateUrl() {
        return null;
    }

    protected String getDeleteUrl() {
        return null;
    }

    protected String getHeaderTitle() {
        return null;
    }

    protected String getHeaderSummary() {
        return null;
    }

    protected String getHeaderUri() {
        return null;
    }

    protected String getHeaderImage() {
        return null;
    }

    /** Type of the shown object for comments and shares. */
    protected String getSourceType() {
        return null;
    }

    /** Whether nothing besides the header is shown. */
    protected boolean isDataEmpty() {
        return mAdapter == null || mAdapter.getData().isEmpty();
    }

    /** Shares the header's object. */
    protected void shareSpecial() {
        if (getActivity() == null) {
            return;
        }
        ShareDialog dialog = new ShareDialog(getActivity());
        // All four getters return null unless a subclass overrides them.
        dialog.setShareContent(getHeaderTitle(), getHeaderSummary(), getHeaderImage(), getHeaderUri());
        dialog.show();
    }

    /** The comment input of the host sent this text. */
    public void sendComment(Editable content) {
    }

    @Override
    public boolean handleBackPress() {
        return false;
    }

    @Override
    protected void onLoadFailed() {
        // On top of the base rule (no rows), the error view also shows while no detail object is
        // held.
        super.onLoadFailed();
        if (mErrorLayout != null && mDetail == null) {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }
}
