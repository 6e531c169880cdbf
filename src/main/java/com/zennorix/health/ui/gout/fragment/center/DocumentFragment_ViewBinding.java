/*
 * Connects the upload button in DocumentFragment's layout to its fab field, routes the button's
 * clicks to onClick, and undoes both on unbind.
 */
package com.zennorix.health.ui.gout.fragment.center;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.fragment.BaseFragment_ViewBinding;

public class DocumentFragment_ViewBinding extends BaseFragment_ViewBinding {
  private DocumentFragment target;

  private View fabUploadView;

  @UiThread
  public DocumentFragment_ViewBinding(final DocumentFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the layout has no fab_upload view, so the layout and this binding
    // must agree.
    view = Utils.findRequiredView(source, R.id.fab_upload, "field 'fab' and method 'onClick'");
    target.fab = Utils.castView(view, R.id.fab_upload, "field 'fab'", FloatingActionButton.class);
    fabUploadView = view;
    // The debouncing listener drops clicks that follow too quickly, so a double tap does not open
    // the upload page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DocumentFragment target = this.target;
    // A second unbind throws; clearing target and fab lets the fragment release the view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fab = null;

    fabUploadView.setOnClickListener(null);
    fabUploadView = null;

    super.unbind();
  }
}
