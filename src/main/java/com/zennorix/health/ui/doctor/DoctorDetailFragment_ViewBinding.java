/*
 * Binds the doctor detail fragment's views and sends clicks on its submit button to the fragment's
 * onClick. Having no parent binding, it implements Unbinder itself, and unbind clears the nine
 * fields and the one listener. A second unbind throws because the target is cleared first.
 */
package com.zennorix.health.ui.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.widget.AvatarView;
import com.zennorix.health.widget.EmptyLayout;

public class DoctorDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null between the constructor and unbind.
   */
  private DoctorDetailFragment target;

  /**
   * Kept only so unbind can detach the submit listener.
   */
  private View viewSubmit;

  @UiThread
  public DoctorDetailFragment_ViewBinding(final DoctorDetailFragment target, View source) {
    this.target = target;


    // Each required lookup fails at bind time if the layout lacks the id or holds another view
    // type.
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.av_avatar, "field 'avatarView'", AvatarView.class);
    target.doctorName = Utils.findRequiredViewAsType(source, R.id.doctor_name, "field 'doctorName'", TextView.class);
    target.doctorTitle = Utils.findRequiredViewAsType(source, R.id.doctor_title, "field 'doctorTitle'", TextView.class);
    target.doctorHospital = Utils.findRequiredViewAsType(source, R.id.doctor_hospital, "field 'doctorHospital'", TextView.class);
    target.content1 = Utils.findRequiredViewAsType(source, R.id.content1, "field 'content1'", TextView.class);
    target.content2 = Utils.findRequiredViewAsType(source, R.id.content2, "field 'content2'", TextView.class);
    target.content3 = Utils.findRequiredViewAsType(source, R.id.content3, "field 'content3'", TextView.class);

    View view;
    // The submit view is looked up once, cast into the field and kept raw for the listener.
    target.submitQuestionBtn = Utils.castView(view = Utils.findRequiredView(source, R.id.submit_question_btn, "field 'submitQuestionBtn' and method 'onClick'"), R.id.submit_question_btn, "field 'submitQuestionBtn'", TextView.class);
    viewSubmit = view;
    // Debounced, so a quick second tap does not run onClick again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The empty layout is bound last; initView and the request callback both use it.
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'emptyLayout'", EmptyLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorDetailFragment target = this.target;
    // Guards against a second unbind: target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    target.avatarView = null;
    target.doctorName = null;
    target.doctorTitle = null;
    target.doctorHospital = null;
    target.content1 = null;
    target.content2 = null;
    target.content3 = null;
    target.submitQuestionBtn = null;
    target.emptyLayout = null;

    // Detaching the listener stops the view from keeping the fragment reachable after unbind.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;

  }
}
