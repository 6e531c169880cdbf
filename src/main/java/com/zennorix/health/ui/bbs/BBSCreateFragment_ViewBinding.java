/*
 * The constructor looks up four views in source by id and assigns them to the fragment's fields.
 * unbind() nulls those fields and the stored target, so the fragment no longer holds the views.
 */
package com.zennorix.health.ui.bbs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.topstcn.core.widget.materialEdittext.MaterialEditText;
import com.zennorix.gout.R;

public class BBSCreateFragment_ViewBinding implements Unbinder {
  private BBSCreateFragment target;

  @UiThread
  public BBSCreateFragment_ViewBinding(BBSCreateFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, with the quoted field description, when
    // the id is missing or the view has another type.
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_topic_title, "field 'etTitle'", MaterialEditText.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'tvCategory'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_topic_content, "field 'etContent'", MaterialEditText.class);
    target.noScrollgridview = Utils.findRequiredViewAsType(source, R.id.gv_topic_images, "field 'noScrollgridview'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BBSCreateFragment target = this.target;
    // A second unbind() throws, since the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTitle = null;
    target.tvCategory = null;
    target.etContent = null;
    target.noScrollgridview = null;
  }
}
