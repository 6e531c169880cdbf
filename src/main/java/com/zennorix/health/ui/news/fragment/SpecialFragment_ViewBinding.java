/*
 * Binds the back and share buttons of SpecialFragment by id, on top of the base list fragment's
 * bindings. unbind clears them and then releases the base ones.
 */
package com.zennorix.health.ui.news.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.base.BaseListFragment_ViewBinding;

public class SpecialFragment_ViewBinding extends BaseListFragment_ViewBinding {

    private SpecialFragment target;

    @UiThread
    public SpecialFragment_ViewBinding(SpecialFragment target, View source) {
        super(target, source);
        this.target = target;

        // Fails with the quoted field name if the layout lacks the id or holds another view type
        // there.
        target.back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'back'", ImageButton.class);

        target.share = Utils.findRequiredViewAsType(source, R.id.tit_share, "field 'share'", ImageButton.class);

    }

    @Override
    public void unbind() {
        SpecialFragment target = this.target;
        // Calling unbind twice throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back = null;
        target.share = null;

        // Base bindings are released after this class's own fields.
        super.unbind();
    }
}
