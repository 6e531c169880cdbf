/*
 * Wires the record-choose layout into a RecordChooseFragment on top of the base refresh binding.
 * The constructor first lets the base binding bind its inherited views, then fills this fragment's
 * list, title, right button, question button and info fields. It routes question-button and back
 * clicks to onClick. unbind clears this class's fields and listeners before handing over to the
 * base unbind.
 */
package com.zennorix.health.ui.doctor;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.base.BaseRefreshFragment_ViewBinding;

public class RecordChooseFragment_ViewBinding extends BaseRefreshFragment_ViewBinding {
  private RecordChooseFragment target;

  private View questionBtnView;

  private View backView;

  @UiThread
  public RecordChooseFragment_ViewBinding(final RecordChooseFragment target, View source) {
    // Runs first, so the base class's inherited views are bound before this class's own fields.
    super(target, source);

    this.target = target;

    View view;
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRightBtn = Utils.findRequiredViewAsType(source, R.id.tv_right_btn, "field 'tvRightBtn'", TextView.class);
    // The question button is both a field and a click source, so it is cast separately from the
    // generic lookup.
    view = Utils.findRequiredView(source, R.id.submit_question_btn, "field 'questionBtn' and method 'onClick'");
    target.questionBtn = Utils.castView(view, R.id.submit_question_btn, "field 'questionBtn'", TextView.class);
    questionBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    // The back arrow is bound only for its click; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RecordChooseFragment target = this.target;
    // A second unbind throws here, before the base unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.tvTitle = null;
    target.tvRightBtn = null;
    target.questionBtn = null;
    target.llInfo = null;

    questionBtnView.setOnClickListener(null);
    questionBtnView = null;
    backView.setOnClickListener(null);
    backView = null;

    // Runs last, after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
