/*
 * Binds no views for BaseFragment; unbind only drops the target, and a second unbind throws
 * IllegalStateException because the target is already null.
 */
package com.zennorix.health.base.recycler.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

/**
 * Binding of the recycler BaseFragment; the base looks up its optional title views itself, so
 * this binding holds only the target.
 */
public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  @UiThread
  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
