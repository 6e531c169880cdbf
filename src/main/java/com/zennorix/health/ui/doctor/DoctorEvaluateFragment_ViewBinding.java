/*
 * Binds the evaluation fragment's four view fields and sends back-view clicks to its onClick. As
 * there is no parent binding, it implements Unbinder directly. unbind clears the fields and the
 * back listener, and throws if called twice.
 */
package com.zennorix.health.ui.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennorix.gout.R;

public class DoctorEvaluateFragment_ViewBinding implements Unbinder {
  private DoctorEvaluateFragment target;

  /**
   * Kept only so unbind can detach the back listener.
   */
  private View viewBack;

  @UiThread
  public DoctorEvaluateFragment_ViewBinding(final DoctorEvaluateFragment target, View source) {
    this.target = target;


    // Each required lookup fails at bind time if the id is missing or the view type differs.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.raingbar, "field 'ratingBar'", RatingBar.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.comment_content, "field 'editText'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.btn_submit_evaluate, "field 'submitBtn'", TextView.class);

    // The back view has no field on the fragment; it is bound for its click only.
    View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    // Debounced, so a double tap on back calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorEvaluateFragment target = this.target;
    // A null target means unbind already ran, so this call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    target.ratingBar = null;
    target.editText = null;
    target.tvTitle = null;
    target.submitBtn = null;

    // Detaching the listener lets the fragment be released once its view goes.
    viewBack.setOnClickListener(null);
    viewBack = null;

  }
}
