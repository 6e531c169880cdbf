/*
 * Connects IndexFragment to its inflated layout. The constructor fills three view fields by id and
 * sends taps on the voice, search and message views to onClick through debouncing listeners.
 * unbind undoes this: it nulls the fields and listeners and throws if called a second time.
 */
package com.zennorix.health.ui.index;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.fragment.BaseFragment_ViewBinding;
import com.zennorix.health.base.recycler.widget.RecyclerRefreshLayout;

public class IndexFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private IndexFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View viewVoiceBtn;

  private View viewTxtSearch;

  private View viewMsgIcon;

  @UiThread
  public IndexFragment_ViewBinding(final IndexFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has a
    // different type, naming the field in its message.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RecyclerRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvMessageNum = Utils.findRequiredViewAsType(source, R.id.msg_num, "field 'tvMessageNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.voice_btn, "method 'onClick'");
    viewVoiceBtn = view;
    // DebouncingOnClickListener drops clicks that arrive before the next frame, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtSearch, "method 'onClick'");
    viewTxtSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.msg_icon, "method 'onClick'");
    viewMsgIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    IndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.recyclerView = null;
    target.tvMessageNum = null;

    viewVoiceBtn.setOnClickListener(null);
    viewVoiceBtn = null;
    viewTxtSearch.setOnClickListener(null);
    viewTxtSearch = null;
    viewMsgIcon.setOnClickListener(null);
    viewMsgIcon = null;

    // The base class releases its own bindings last.
    super.unbind();
  }
}
