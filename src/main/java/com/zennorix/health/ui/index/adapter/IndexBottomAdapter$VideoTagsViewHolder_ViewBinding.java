/*
 * Binds the four tag text views of the tag row by id and nulls them on unbind. The adapter
 * relabels the first three according to the row type and gives all four click handlers that change
 * tabs.
 */
package com.zennorix.health.ui.index.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;

public class IndexBottomAdapter$VideoTagsViewHolder_ViewBinding implements Unbinder {
  private IndexBottomAdapter.VideoTagsViewHolder target;

  @UiThread
  public IndexBottomAdapter$VideoTagsViewHolder_ViewBinding(
      IndexBottomAdapter.VideoTagsViewHolder target, View source) {
    this.target = target;

    target.tag1 = Utils.findRequiredViewAsType(source, R.id.tv_tag1, "field 'tag1'", TextView.class);
    target.tag2 = Utils.findRequiredViewAsType(source, R.id.tv_tag2, "field 'tag2'", TextView.class);
    target.tag3 = Utils.findRequiredViewAsType(source, R.id.tv_tag3, "field 'tag3'", TextView.class);
    // tag4 is the tag the adapter marks selected and wires to the change-index broadcast.
    target.tag4 = Utils.findRequiredViewAsType(source, R.id.tv_tag4, "field 'tag4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexBottomAdapter.VideoTagsViewHolder target = this.target;
    // A repeated unbind throws, because this binding holds no target after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tag1 = null;
    target.tag2 = null;
    target.tag3 = null;
    target.tag4 = null;
  }
}
