/*
 * Adds the submit button to the list fragment's binding. The constructor lets the parent bind
 * first, then finds submit_question_btn, stores it in submitBtn and sends its clicks to onClick.
 * unbind clears the field and listener before the parent's unbind and throws if called a second
 * time.
 */
package com.zennorix.health.ui.doctor;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.base.BaseListFragment_ViewBinding;

public class DoctorChooseFragment_ViewBinding extends BaseListFragment_ViewBinding {
  private DoctorChooseFragment target;

  /**
   * Kept only so unbind can remove the click listener.
   */
  private View viewSubmit;

  @UiThread
  public DoctorChooseFragment_ViewBinding(final DoctorChooseFragment target, View source) {
    super(target, source);

    this.target = target;


    View view = Utils.findRequiredView(source, R.id.submit_question_btn, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = Utils.castView(view, R.id.submit_question_btn, "field 'submitBtn'", TextView.class);
    viewSubmit = view;
    // The debouncing listener drops an immediate second tap, so one submit does not start two
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DoctorChooseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    target.submitBtn = null;

    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

    super.unbind();
  }
}
