/*
 * Wires the views of an ExperienceWebViewFragment. The constructor finds the web view, progress
 * wheel and back button in the given root view and routes back-button clicks to the fragment's
 * onClick. unbind reverses this and then hands over to the parent binding.
 */
package com.zennorix.health.ui.gout.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.fragment.BaseFragment_ViewBinding;
import com.topstcn.core.widget.ProgressWheel;

public class ExperienceWebViewFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ExperienceWebViewFragment target;

  private View viewIvBack;

  @UiThread
  public ExperienceWebViewFragment_ViewBinding(final ExperienceWebViewFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressWheel.class);
    // The back button is only needed for its click listener, so it is looked up without a cast and
    // kept in viewIvBack for unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ExperienceWebViewFragment target = this.target;
    // Calling unbind a second time throws here, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.mWebView = null;
    target.mProgress = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;

    super.unbind();
  }
}
