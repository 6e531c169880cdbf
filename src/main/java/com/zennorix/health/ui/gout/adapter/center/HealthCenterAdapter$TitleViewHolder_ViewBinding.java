/*
 * Binds the title row holder's title and label texts, its arrow image and the rl_item container
 * from the row view, and clears all four on unbind.
 */
package com.zennorix.health.ui.gout.adapter.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;

public class HealthCenterAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private HealthCenterAdapter.TitleViewHolder target;

  @UiThread
  public HealthCenterAdapter$TitleViewHolder_ViewBinding(HealthCenterAdapter.TitleViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    // The field arrow comes from id ivArrow and rltem from rl_item. Renaming either id in the
    // layout needs the same change here and in the holder's annotations, or construction throws.
    target.arrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'arrow'", ImageView.class);
    target.rltem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rltem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthCenterAdapter.TitleViewHolder target = this.target;
    // Only the first unbind succeeds; later calls throw because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.label = null;
    target.arrow = null;
    target.rltem = null;
  }
}
