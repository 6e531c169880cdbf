/*
 * Connects SearchResultViewPageFragment's view fields to the inflated layout and routes clicks on
 * the voice button, the hot-key refresh and the back arrow to target.onClick. The constructor
 * needs a source view that already holds every id it looks up. unbind reverses the work, clearing
 * each field it set and detaching the three listeners, and may run only once.
 */
package com.zennorix.health.ui.search.viewpage;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.topstcn.core.widget.TagGroup;
import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.viewpage.BaseViewPageFragment_ViewBinding;

public class SearchResultViewPageFragment_ViewBinding extends BaseViewPageFragment_ViewBinding {
  /**
   * Becomes null after unbind, which doubles as the flag that the bindings are cleared.
   */
  private SearchResultViewPageFragment target;

  /**
   * The clickable views are kept so unbind can detach their listeners; iv_back has no field on the
   * target.
   */
  private View viewBack;

  private View viewHotkeyRefresh;

  private View viewSearchVoiceBtn;

  @UiThread
  public SearchResultViewPageFragment_ViewBinding(final SearchResultViewPageFragment target, View source) {
    // The base binding fills the fields of the parent page class before this class fills its own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field, if the id is missing
    // from the layout or the view has another type.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_autofill, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search_voice_btn, "field 'searchVoiceBtn' and method 'onClick'");
    target.searchVoiceBtn = Utils.castView(view, R.id.search_voice_btn, "field 'searchVoiceBtn'", ImageView.class);
    viewSearchVoiceBtn = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has finished
    // its frame, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.searchBtn, "field 'searchBtn'", TextView.class);
    target.llInit = Utils.findRequiredViewAsType(source, R.id.ll_init, "field 'llInit'", LinearLayout.class);
    target.lvHotView = Utils.findRequiredViewAsType(source, R.id.ll_hot_view, "field 'lvHotView'", LinearLayout.class);
    target.hotKeyTagListView = Utils.findRequiredViewAsType(source, R.id.tlv_hot_tagView, "field 'hotKeyTagListView'", TagGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_hotkey_refresh, "field 'hotkeyChangeBtn' and method 'onClick'");
    target.hotkeyChangeBtn = Utils.castView(view, R.id.tv_hotkey_refresh, "field 'hotkeyChangeBtn'", TextView.class);
    viewHotkeyRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lvHistory = Utils.findRequiredViewAsType(source, R.id.lv_history, "field 'lvHistory'", ListView.class);
    target.lvHistoryView = Utils.findRequiredViewAsType(source, R.id.ll_history_view, "field 'lvHistoryView'", LinearLayout.class);
    target.rlResult = Utils.findRequiredViewAsType(source, R.id.rl_result, "field 'rlResult'", RelativeLayout.class);
    // Only a click handler is bound here; the view is found but not stored on the target.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SearchResultViewPageFragment target = this.target;
    // A second unbind fails fast instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.recyclerView = null;
    target.searchVoiceBtn = null;
    target.searchBtn = null;
    target.llInit = null;
    target.lvHotView = null;
    target.hotKeyTagListView = null;
    target.hotkeyChangeBtn = null;
    target.lvHistory = null;
    target.lvHistoryView = null;
    target.rlResult = null;

    // Detaching the listeners drops their references to the fragment, so the released view tree
    // does not keep the fragment alive.
    viewSearchVoiceBtn.setOnClickListener(null);
    viewSearchVoiceBtn = null;
    viewHotkeyRefresh.setOnClickListener(null);
    viewHotkeyRefresh = null;
    viewBack.setOnClickListener(null);
    viewBack = null;

    // The base fields are cleared last, after this class's own.
    super.unbind();
  }
}
