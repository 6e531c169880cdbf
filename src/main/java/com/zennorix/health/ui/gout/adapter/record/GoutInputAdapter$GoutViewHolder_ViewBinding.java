/*
 * Fills the gout row holder's two number views, title icon and arrow text from views under the
 * given root, and sets all four fields back to null on unbind.
 */
package com.zennorix.health.ui.gout.adapter.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.ui.gout.widget.NumberView;

public class GoutInputAdapter$GoutViewHolder_ViewBinding implements Unbinder {
  private GoutInputAdapter.GoutViewHolder target;

  @UiThread
  public GoutInputAdapter$GoutViewHolder_ViewBinding(GoutInputAdapter.GoutViewHolder target, View source) {
    this.target = target;

    // Both numberView and time are looked up as NumberView; a view of another type under these ids
    // fails the lookup with the field named in the error.
    target.numberView = Utils.findRequiredViewAsType(source, R.id.tv_gout_day, "field 'numberView'", NumberView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_gout_time, "field 'time'", NumberView.class);
    target.titleIcon = Utils.findRequiredViewAsType(source, R.id.title_icon, "field 'titleIcon'", ImageView.class);
    target.tvArrow = Utils.findRequiredViewAsType(source, R.id.tv_arrow, "field 'tvArrow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoutInputAdapter.GoutViewHolder target = this.target;
    // Unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberView = null;
    target.time = null;
    target.titleIcon = null;
    target.tvArrow = null;
  }
}
