/*
 * Connects IndicatorCalendarFragment to its layout. The constructor finds the calendar and the
 * record button in the given view, stores them in the fragment's fields and routes button clicks
 * to the fragment's onClick. A missing view throws at lookup. unbind reverses all of this and may
 * run only once.
 */
package com.zennorix.health.ui.gout.fragment.record;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.fragment.BaseFragment_ViewBinding;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class IndicatorCalendarFragment_ViewBinding extends BaseFragment_ViewBinding {
  private IndicatorCalendarFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View goClickView;

  @UiThread
  public IndicatorCalendarFragment_ViewBinding(final IndicatorCalendarFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", MaterialCalendarView.class);
    view = Utils.findRequiredView(source, R.id.go_indicator_input, "field 'go' and method 'onClick'");
    target.go = Utils.castView(view, R.id.go_indicator_input, "field 'go'", TextView.class);
    goClickView = view;
    // The debouncing listener ignores a further click that arrives before the first has been
    // handled, so one tap opens the dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    IndicatorCalendarFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarView = null;
    target.go = null;

    goClickView.setOnClickListener(null);
    goClickView = null;

    super.unbind();
  }
}
