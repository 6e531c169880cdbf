/*
 * Binds the banner text, the banner and the root layout of NewsListFragment by id from the source
 * view, on top of the base fragment's bindings. unbind clears these fields and then the base ones.
 */
package com.zennorix.health.ui.news.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.fragment.BaseFragment_ViewBinding;

public class NewsListFragment_ViewBinding extends BaseFragment_ViewBinding {
    private NewsListFragment target;

    @UiThread
    public NewsListFragment_ViewBinding(NewsListFragment target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup fails with the quoted field name in its message if the id is missing or has
        // another view type.
        target.notifyView = Utils.findRequiredViewAsType(source, R.id.notify_view, "field 'notifyView'", RelativeLayout.class);
        target.notifyTextView = Utils.findRequiredViewAsType(source, R.id.notify_view_text, "field 'notifyTextView'", TextView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'rootView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        NewsListFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.notifyView = null;
        target.notifyTextView = null;
        target.rootView = null;

        // The base bindings are released only after this class's own fields are cleared.
        super.unbind();
    }
}
