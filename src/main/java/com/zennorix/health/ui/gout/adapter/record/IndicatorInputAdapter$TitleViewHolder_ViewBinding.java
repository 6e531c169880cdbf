/*
 * Wires an IndicatorInputAdapter.TitleViewHolder to the title, label, arrow and row container
 * views of its layout, storing each one in the holder's matching field. unbind drops those
 * references and the link to the holder, and a second call throws.
 */
package com.zennorix.health.ui.gout.adapter.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;

public class IndicatorInputAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private IndicatorInputAdapter.TitleViewHolder target;
  
  @UiThread
  public IndicatorInputAdapter$TitleViewHolder_ViewBinding(IndicatorInputAdapter.TitleViewHolder target, View source) {
    this.target = target;
    
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'arrow'", ImageView.class);
    // rl_item must be a LinearLayout here; a view of another type under that id makes this lookup
    // throw.
    target.rltem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rltem'", LinearLayout.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    IndicatorInputAdapter.TitleViewHolder target = this.target;
    if (target==null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling target before the fields is what makes a repeat call throw.
    this.target = null;
    
    target.title = null;
    target.label = null;
    target.arrow = null;
    target.rltem = null;
  }
}
