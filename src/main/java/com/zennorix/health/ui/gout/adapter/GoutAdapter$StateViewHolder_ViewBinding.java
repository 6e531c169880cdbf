/*
 * Connects the nine views of a sign state row to a StateViewHolder: the image, title and remark of
 * the unsigned panel, the container that receives one child per sign option, both panels, and the
 * signed value, icon and image. unbind releases all of them. The adapter's bind code can use every
 * field without a null check, because a missing view makes the lookup throw.
 */
package com.zennorix.health.ui.gout.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;

public class GoutAdapter$StateViewHolder_ViewBinding implements Unbinder {
  private GoutAdapter.StateViewHolder target;

  @UiThread
  public GoutAdapter$StateViewHolder_ViewBinding(GoutAdapter.StateViewHolder target, View source) {
    this.target = target;

    target.dImage = Utils.findRequiredViewAsType(source, R.id.d_image, "field 'dImage'", ImageView.class);
    target.dTitle = Utils.findRequiredViewAsType(source, R.id.d_title, "field 'dTitle'", TextView.class);
    target.dRemark = Utils.findRequiredViewAsType(source, R.id.d_remark, "field 'dRemark'", TextView.class);
    target.llSignItem = Utils.findRequiredViewAsType(source, R.id.ll_sign_item, "field 'llSignItem'", LinearLayout.class);
    target.llUnsign = Utils.findRequiredViewAsType(source, R.id.ll_unsign, "field 'llUnsign'", LinearLayout.class);
    // The signed panel must be a RelativeLayout in the layout, because the lookup checks the class
    // and it has to match the field type.
    target.llSigned = Utils.findRequiredViewAsType(source, R.id.ll_signed, "field 'llSigned'", RelativeLayout.class);
    target.signValue = Utils.findRequiredViewAsType(source, R.id.sign_value, "field 'signValue'", TextView.class);
    target.signIcon = Utils.findRequiredViewAsType(source, R.id.sign_icon, "field 'signIcon'", ImageView.class);
    target.signImage = Utils.findRequiredViewAsType(source, R.id.sign_image, "field 'signImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoutAdapter.StateViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dImage = null;
    target.dTitle = null;
    target.dRemark = null;
    target.llSignItem = null;
    target.llUnsign = null;
    target.llSigned = null;
    target.signValue = null;
    target.signIcon = null;
    target.signImage = null;
  }
}
