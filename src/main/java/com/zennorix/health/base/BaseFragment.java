/*
 * Base fragment that supplies empty hooks, a shared wait dialog and a back-key hook. It inflates
 * nothing itself: getLayoutId() is 0 here, and subclasses inflate their own views. One
 * ProgressDialog is created on first use and reused, with its message replaced each time it is
 * shown. onDestroy dismisses the dialog so it does not stay on screen after the page is gone.
 */
package com.zennorix.health.base;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.zennorix.health.AppContext;

/**
 * Base of the app's plain pages. The pages inflate and bind their own views and call the hooks
 * initView, initData and requestData themselves; this class gives the hooks, the wait dialog and
 * the back-key hook. T is the type of the page's main server answer.
 */
public class BaseFragment<T> extends Fragment implements View.OnClickListener {

    protected LayoutInflater mInflater;
    private ProgressDialog waitDialog;

    protected int getLayoutId() {
        return 0;
    }

    /** Reads the page's arguments. */
    public void readArguments() {
    }

    /** Sets up the page's views. */
    protected void initView(View view) {
    }

    /** Sets up the page's data, usually by requesting it. */
    public void initData() {
    }

    /** Requests the page's data from the server. */
    protected void requestData() {
    }

    /** Called when an answer holds nothing to show. */
    public void onDataEmpty() {
    }

    /** Name of the page for the analytics. */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /** Back key pressed in the host; true when the page handled it. */
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    public AppContext getAppContext() {
        return AppContext.getInstance();
    }

    public ProgressDialog showWaitDialog() {
        // The default message, used when the caller gives none.
        return showWaitDialog("加载中…");
    }

    public ProgressDialog showWaitDialog(int resId) {
        return showWaitDialog(getString(resId));
    }

    public ProgressDialog showWaitDialog(String message) {
        // Without an activity there is no window to show the dialog in, so callers get null and
        // must check for it.
        if (getActivity() == null) {
            return null;
        }
        if (waitDialog == null) {
            waitDialog = new ProgressDialog(getActivity());
            // Cancelable, so the back key can close the dialog while a request is still running.
            waitDialog.setCancelable(true);
        }
        waitDialog.setMessage(message);
        waitDialog.show();
        return waitDialog;
    }

    public void hideWaitDialog() {
        if (waitDialog != null) {
            try {
                waitDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // the window is already gone
            }
        }
    }

    @Override
    public void onDestroy() {
        hideWaitDialog();
        super.onDestroy();
    }
}
