/*
 * Binds an ImageViewHolder's picture and delete icon from the inflated cell and sets both to null
 * on unbind. Both lookups are required ImageViews, so the constructor throws if the layout it gets
 * lacks item_image or del.
 */
package com.zennorix.health.ui.gout.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;

public class GoutUploadInputAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private GoutUploadInputAdapter.ImageViewHolder target;

  @UiThread
  public GoutUploadInputAdapter$ImageViewHolder_ViewBinding(GoutUploadInputAdapter.ImageViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'image'", ImageView.class);
    target.del = Utils.findRequiredViewAsType(source, R.id.del, "field 'del'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoutUploadInputAdapter.ImageViewHolder target = this.target;
    // Unbinding twice throws, since the target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.del = null;
  }
}
