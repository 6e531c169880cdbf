/*
 * Connects the remark fragment's view fields and its save button to views in the inflated layout.
 * The constructor fills the fields and sets the click listener; unbind clears them and then lets
 * the base class clear its own bindings.
 */
package com.zennorix.health.ui.gout.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.fragment.BaseFragment_ViewBinding;

public class GoutRemarkInputFragment_ViewBinding extends BaseFragment_ViewBinding {
  private GoutRemarkInputFragment fragmentTarget;

  private View saveView;

  @UiThread
  public GoutRemarkInputFragment_ViewBinding(final GoutRemarkInputFragment fragmentTarget,
      View source) {
    super(fragmentTarget, source);

    this.fragmentTarget = fragmentTarget;

    View view;
    // findRequiredViewAsType throws when the layout lacks the id or the view has another type, so
    // a layout change shows up at bind time.
    fragmentTarget.monthLabel = Utils.findRequiredViewAsType(source, R.id.month_label, "field 'monthLabel'", TextView.class);
    fragmentTarget.yearLabel = Utils.findRequiredViewAsType(source, R.id.year_label, "field 'yearLabel'", TextView.class);
    fragmentTarget.weekLabel = Utils.findRequiredViewAsType(source, R.id.week_label, "field 'weekLabel'", TextView.class);
    fragmentTarget.editText = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tit_save, "method 'saveRemark'");
    saveView = view;
    // The debouncing listener ignores further taps until the main thread has handled the current
    // one, so a quick double tap gives one saveRemark call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragmentTarget.saveRemark();
      }
    });
  }

  @Override
  public void unbind() {
    GoutRemarkInputFragment fragmentTarget = this.fragmentTarget;
    // A second unbind throws, because the first one already cleared the target.
    if (fragmentTarget == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragmentTarget = null;

    fragmentTarget.monthLabel = null;
    fragmentTarget.yearLabel = null;
    fragmentTarget.weekLabel = null;
    fragmentTarget.editText = null;

    saveView.setOnClickListener(null);
    saveView = null;

    super.unbind();
  }
}
