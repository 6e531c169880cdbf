/*
 * Binds CommonOperateWebViewFragment's view fields and click handlers to the inflated layout, on
 * top of the base fragment binding. The constructor writes the WebView, the progress wheel and the
 * four action text views straight into the target's fields. It then routes back and share taps to
 * target.onClick through debouncing listeners. unbind reverses this by nulling those fields and
 * detaching both listeners before the base class unbinds, so the fragment must not use these views
 * after unbind.
 */
package com.zennorix.health.ui.gout.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.fragment.BaseFragment_ViewBinding;
import com.topstcn.core.widget.ProgressWheel;

public class CommonOperateWebViewFragment_ViewBinding extends BaseFragment_ViewBinding {
  private CommonOperateWebViewFragment target;

  private View viewIvBack;

  private View viewActionShare;

  @UiThread
  public CommonOperateWebViewFragment_ViewBinding(final CommonOperateWebViewFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if an id is missing or its view has the wrong type, so the
    // layout must contain all six views with these types.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressWheel.class);
    target.tvPrised = Utils.findRequiredViewAsType(source, R.id.action_prised, "field 'tvPrised'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.action_comment_count, "field 'tvCommentCount'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.action_comment, "field 'tvComment'", TextView.class);
    target.tvFavor = Utils.findRequiredViewAsType(source, R.id.action_favor, "field 'tvFavor'", TextView.class);
    // The local view variable is reused for each click target, and the fields keep the references
    // so unbind can detach the listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_share, "method 'onClick'");
    viewActionShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the target's fields be cleared after this.target is nulled, and the null
    // check makes a second unbind throw.
    CommonOperateWebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mProgress = null;
    target.tvPrised = null;
    target.tvCommentCount = null;
    target.tvComment = null;
    target.tvFavor = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewActionShare.setOnClickListener(null);
    viewActionShare = null;

    super.unbind();
  }
}
