/*
 * Fills the four views of an IndexViewHolder (the value field, label, unit and help icon) from the
 * row layout and releases them on unbind. Each lookup is required and typed, so a missing id, or a
 * view of the wrong class, stops the constructor with an exception.
 */
package com.zennorix.health.ui.gout.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;

public class GoutCommonInputAdapter$IndexViewHolder_ViewBinding implements Unbinder {
  private GoutCommonInputAdapter.IndexViewHolder target;

  @UiThread
  public GoutCommonInputAdapter$IndexViewHolder_ViewBinding(GoutCommonInputAdapter.IndexViewHolder target,
      View source) {
    this.target = target;

    target.monitorValue = Utils.findRequiredViewAsType(source, R.id.act_value, "field 'monitorValue'", EditText.class);
    target.monitorLabel = Utils.findRequiredViewAsType(source, R.id.monitor_value_label, "field 'monitorLabel'", TextView.class);
    target.indexUnit = Utils.findRequiredViewAsType(source, R.id.monitor_unit, "field 'indexUnit'", TextView.class);
    target.iQuestion = Utils.findRequiredViewAsType(source, R.id.i_question, "field 'iQuestion'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoutCommonInputAdapter.IndexViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before its fields are cleared, so any later unbind call hits
    // the null check above and throws.
    this.target = null;

    target.monitorValue = null;
    target.monitorLabel = null;
    target.indexUnit = null;
    target.iQuestion = null;
  }
}
