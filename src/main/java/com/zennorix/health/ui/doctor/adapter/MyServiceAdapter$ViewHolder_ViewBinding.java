/*
 * Connects a MyServiceAdapter.ViewHolder to a service row. The constructor finds six views by id
 * under the given root, five text views and one image view, and stores each in a holder field.
 * unbind clears the holder reference and then every field.
 */
package com.zennorix.health.ui.doctor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;

public class MyServiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyServiceAdapter.ViewHolder target;

  @UiThread
  public MyServiceAdapter$ViewHolder_ViewBinding(MyServiceAdapter.ViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.tv_question_name, "field 'name'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'status'", TextView.class);
    target.createTime = Utils.findRequiredViewAsType(source, R.id.tv_createTime, "field 'createTime'", TextView.class);
    target.keshi = Utils.findRequiredViewAsType(source, R.id.tv_keshi, "field 'keshi'", TextView.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'category'", TextView.class);
    // The marker must be an ImageView, because MyServiceAdapter toggles its visibility on every
    // row.
    target.newIcon = Utils.findRequiredViewAsType(source, R.id.service_new_icon, "field 'newIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyServiceAdapter.ViewHolder target = this.target;
    // Target is cleared first, so calling unbind twice fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.status = null;
    target.createTime = null;
    target.keshi = null;
    target.category = null;
    target.newIcon = null;
  }
}
