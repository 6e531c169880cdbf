/*
 * Connects the three banner-related fields of VideoListFragment to views found by id in its
 * layout, after the base binding has handled the inherited fields. unbind clears them again.
 */
package com.zennorix.health.ui.video;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.fragment.BaseFragment_ViewBinding;

public class VideoListFragment_ViewBinding extends BaseFragment_ViewBinding {
    private VideoListFragment target;

    @UiThread
    public VideoListFragment_ViewBinding(VideoListFragment target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws when the id is absent or has another view type, and names
        // the field in the message.
        target.notifyView = Utils.findRequiredViewAsType(source, R.id.notify_view, "field 'notifyView'", RelativeLayout.class);
        target.notifyTextView = Utils.findRequiredViewAsType(source, R.id.notify_view_text, "field 'notifyTextView'", TextView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'rootView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VideoListFragment target = this.target;
        // Because target is set to null on the first call, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.notifyView = null;
        target.notifyTextView = null;
        target.rootView = null;

        // Subclass fields are cleared before the base binding, the reverse of construction order.
        super.unbind();
    }
}
