/*
 * Butter Knife binding for DoctorIndexV2Fragment, layered on the base binding. It binds the
 * new-task badge and routes debounced tv_task clicks to the fragment's onClick. unbind clears the
 * field and the listener and then calls the base unbind; a second call throws
 * IllegalStateException.
 */
package com.zennorix.health.ui.doctor;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.fragment.BaseFragment_ViewBinding;

public class DoctorIndexV2Fragment_ViewBinding extends BaseFragment_ViewBinding {
  private DoctorIndexV2Fragment target;

  private View view2131689651;

  @UiThread
  public DoctorIndexV2Fragment_ViewBinding(final DoctorIndexV2Fragment target, View source) {
    super(target, source);

    this.target = target;

    target.newIcon = Utils.findRequiredViewAsType(source, R.id.task_new_icon, "field 'newIcon'", ImageView.class);
    View view = Utils.findRequiredView(source, R.id.tv_task, "method 'onClick'");
    // Kept only so unbind can detach the tv_task listener.
    view2131689651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DoctorIndexV2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newIcon = null;

    view2131689651.setOnClickListener(null);
    view2131689651 = null;

    super.unbind();
  }
}
