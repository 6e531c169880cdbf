/*
 * Looks up a PhotoViewHolder's marker, time label and image grid views in a row by id and stores
 * them in the holder, then clears them again on unbind. The constructor fills the fields. The
 * first unbind call clears them, and any later call throws.
 */
package com.zennorix.health.ui.gout.adapter.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.vipulasri.timelineview.TimelineView;
import com.zennorix.gout.R;

public class DocumentAdapter$PhotoViewHolder_ViewBinding implements Unbinder {
    private DocumentAdapter.PhotoViewHolder target;

    @UiThread
    public DocumentAdapter$PhotoViewHolder_ViewBinding(DocumentAdapter.PhotoViewHolder target, View source) {
        this.target = target;

        // Throws if no view has this id or the view is not of the given type, and the quoted field
        // name appears in that error message.
        target.timelineView = Utils.findRequiredViewAsType(source, R.id.time_marker, "field 'timelineView'", TimelineView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_grid, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DocumentAdapter.PhotoViewHolder target = this.target;
        // The target is nulled before the fields are cleared, so a second unbind finds null here
        // and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.timelineView = null;
        target.time = null;
        target.recyclerView = null;
    }
}
