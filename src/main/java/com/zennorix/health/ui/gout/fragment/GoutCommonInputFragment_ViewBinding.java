/*
 * Connects `GoutCommonInputFragment` to its layout by filling the `recyclerView` field and sending
 * taps on `tit_save` to `saveAll` through a debouncing click listener. `unbind` reverses both and
 * can run only once.
 */
package com.zennorix.health.ui.gout.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.fragment.BaseFragment_ViewBinding;

public class GoutCommonInputFragment_ViewBinding extends BaseFragment_ViewBinding {
  private GoutCommonInputFragment target;

  private View titSaveView;

  @UiThread
  public GoutCommonInputFragment_ViewBinding(final GoutCommonInputFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the layout has no `recyclerView` of this type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tit_save, "method 'saveAll'");
    titSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveAll();
      }
    });
  }

  @Override
  public void unbind() {
    GoutCommonInputFragment target = this.target;
    // A second `unbind` call fails here, because `target` was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Detaches the listener before the reference is dropped, so a late tap cannot reach the
    // unbound fragment.
    titSaveView.setOnClickListener(null);
    titSaveView = null;

    super.unbind();
  }
}
