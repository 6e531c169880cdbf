/*
 * Binds a ShotTipViewHolder's title and image fields to views in its row and drops them again on
 * unbind.
 */
package com.zennorix.health.ui.gout.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;

public class GoutAdapter$ShotTipViewHolder_ViewBinding implements Unbinder {
  private GoutAdapter.ShotTipViewHolder target;

  @UiThread
  public GoutAdapter$ShotTipViewHolder_ViewBinding(GoutAdapter.ShotTipViewHolder target, View source) {
    this.target = target;

    // The state row binds these same ids. Each lookup searches only its own row's view tree, so
    // the two layouts can both carry d_title and d_image without clashing.
    target.title = Utils.findRequiredViewAsType(source, R.id.d_title, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.d_image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoutAdapter.ShotTipViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.image = null;
  }
}
