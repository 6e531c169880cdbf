/*
 * Links ImageGridViewAdapter.ImageViewHolder to the single ImageView of a grid cell. The
 * constructor finds it by the image id, throwing if it is absent or of another type, and unbind
 * nulls the field. The binding can be cleared only once, after which unbind throws.
 */
package com.zennorix.health.ui.gout.adapter.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;

public class ImageGridViewAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private ImageGridViewAdapter.ImageViewHolder target;

  @UiThread
  public ImageGridViewAdapter$ImageViewHolder_ViewBinding(ImageGridViewAdapter.ImageViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageGridViewAdapter.ImageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
