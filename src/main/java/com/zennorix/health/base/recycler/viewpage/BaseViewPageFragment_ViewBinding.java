/*
 * Binds nothing beyond what BaseFragment_ViewBinding binds. The constructor only passes target and
 * source on, since initView looks up the pager views by id itself.
 */
package com.zennorix.health.base.recycler.viewpage;

import android.support.annotation.UiThread;
import android.view.View;

import com.zennorix.health.base.recycler.fragment.BaseFragment_ViewBinding;

/**
 * Binding of BaseViewPageFragment; the base looks up its pager, tabs and error layout itself.
 */
public class BaseViewPageFragment_ViewBinding extends BaseFragment_ViewBinding {

  @UiThread
  public BaseViewPageFragment_ViewBinding(BaseViewPageFragment target, View source) {
    super(target, source);
  }
}
