/*
 * List page whose answers are Page objects. onResponse parses a page, caches page 1 and shows it;
 * onCacheLoaded shows a cached page the same way. showPage decides from the row count whether the
 * footer offers more rows. Both paths depend on mCurrentPage: at 1 the shown rows are replaced,
 * otherwise the new rows are appended.
 */
package com.zennorix.health.base;

import com.topstcn.core.bean.Page;
import com.zennorix.health.AppConstants;
import com.zennorix.health.widget.EmptyLayout;

import java.io.Serializable;
import java.util.List;

/**
 * List page whose answers are pages of rows (parsePage) and whose cache holds the first page
 * (toPage). The first page replaces the rows, later pages are added; a page shorter than the
 * page size ends the list.
 */
public abstract class BasePageFragment<T> extends BaseListFragment<T> {

    protected abstract Page<T> parsePage(String json);

    protected abstract Page<T> toPage(Serializable data);

    protected int getPageSize() {
        return AppConstants.PAGE_SIZE;
    }

    /** Whether rows can be checked. */
    protected boolean isMultiChoice() {
        return false;
    }

    /** Sets the empty layout's text and action; called when the list stays empty. */
    public void initEmptyLayout() {
    }

    /** The page to refresh from outside. */
    public BasePageFragment<T> getRefreshTarget() {
        return this;
    }

    @Override
    protected void onResponse(String text) throws Exception {
        Page<T> page = parsePage(text);
        // A missing or not-OK page counts as a failed load, and the rows already shown stay as
        // they are.
        if (page == null || !page.OK()) {
            onLoadFailed();
            return;
        }
        if (mCurrentPage == 1) {
            saveCache(page);
        }
        showPage(page);
    }

    @Override
    protected void onCacheLoaded(Serializable data) {
        Page<T> page = toPage(data);
        if (page != null) {
            showPage(page);
        }
    }

    private void showPage(Page<T> page) {
        List<T> list = page.getResult();
        if (mCurrentPage == 1) {
            mAdapter.clear();
        }
        mAdapter.addData(list);
        // With a page size of 20, 20 rows give STATE_LOAD_MORE and 7 rows give STATE_NO_MORE; a
        // null list counts as no more.
        boolean more = list != null && list.size() >= getPageSize();
        // Tests all shown rows, not just this page, so an empty later page keeps the earlier rows
        // and simply ends the list.
        if (mAdapter.getData().isEmpty()) {
            mAdapter.setState(BaseListAdapter.STATE_HIDE);
            if (mErrorLayout != null) {
                mErrorLayout.setErrorType(EmptyLayout.NODATA);
                initEmptyLayout();
            }
            onDataEmpty();
        } else {
            mAdapter.setState(more ? BaseListAdapter.STATE_LOAD_MORE : BaseListAdapter.STATE_NO_MORE);
            if (mErrorLayout != null) {
                mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            }
        }
        // Needed because setState does not redraw, and addData's own notify ran before the state
        // changed.
        mAdapter.notifyDataSetChanged();
    }
}
