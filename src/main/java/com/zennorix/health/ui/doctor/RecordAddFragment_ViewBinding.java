/*
 * Wires the record-add layout into a RecordAddFragment: the constructor looks up each required
 * view by id, stores it in the fragment's fields, and routes clicks on the delete button, back
 * arrow and birthday row to the fragment's onClick. unbind undoes this, nulling the fragment's
 * view fields and detaching the three listeners. The two steps pair up: construct once on the UI
 * thread, then unbind exactly once.
 */
package com.zennorix.health.ui.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennorix.gout.R;

public class RecordAddFragment_ViewBinding implements Unbinder {
  private RecordAddFragment target;

  /**
   * Kept only so unbind can detach the listener later; the same view is also stored in
   * target.deleteBtn.
   */
  private View deleteBtnView;

  private View backView;

  private View birthdayView;

  @UiThread
  public RecordAddFragment_ViewBinding(final RecordAddFragment target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", AutoCompleteTextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'tvBirthday'", TextView.class);
    // Looked up once and used twice: as the deleteBtn field after a type-checked cast, and as a
    // click source.
    view = Utils.findRequiredView(source, R.id.delete_btn, "field 'deleteBtn' and method 'onClick'");
    target.deleteBtn = Utils.castView(view, R.id.delete_btn, "field 'deleteBtn'", TextView.class);
    deleteBtnView = view;
    // The debouncing listener lets a quick burst of taps reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.usersex = Utils.findRequiredViewAsType(source, R.id.usersex, "field 'usersex'", RadioGroup.class);
    target.tvRecordSaveBtn = Utils.findRequiredViewAsType(source, R.id.tv_receiver_save, "field 'tvRecordSaveBtn'", TextView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    // The back arrow has no field on the fragment and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_birthday, "method 'onClick'");
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordAddFragment target = this.target;
    // A second unbind fails here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.tvBirthday = null;
    target.deleteBtn = null;
    target.usersex = null;
    target.tvRecordSaveBtn = null;
    target.mTitle = null;

    // Clearing the listeners stops the views from holding a reference to the fragment after
    // unbind.
    deleteBtnView.setOnClickListener(null);
    deleteBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
  }
}
