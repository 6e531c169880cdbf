/*
 * Connects FoodDetailFragment's annotated fields to views in the given root. The constructor finds
 * each required view by id, casts it to the field's type, and routes share-button clicks to the
 * fragment's onClick. unbind is meant to run once: it nulls every field, removes the share
 * listener and then lets BaseFragment_ViewBinding clear what it bound.
 */
package com.zennorix.health.ui.gout.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.fragment.BaseFragment_ViewBinding;
import com.zennorix.health.widget.AutoWrapViewGroup;
import com.topstcn.core.widget.RLScrollView;

public class FoodDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
  private FoodDetailFragment target;

  private View viewIbShare;

  @UiThread
  public FoodDetailFragment_ViewBinding(final FoodDetailFragment target, View source) {
    // The parent binding runs first, so the views it binds are in place before this class's own
    // lookups.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different type, so a mismatched layout fails when the fragment binds rather than on first
    // use.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.food_level, "field 'tvLevel'", TextView.class);
    target.llAlias = Utils.findRequiredViewAsType(source, R.id.ll_alias, "field 'llAlias'", AutoWrapViewGroup.class);
    target.recyclerViewAttrs = Utils.findRequiredViewAsType(source, R.id.recyclerView_attrs, "field 'recyclerViewAttrs'", RecyclerView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.info, "field 'tvInfo'", TextView.class);
    target.tvEatTitle = Utils.findRequiredViewAsType(source, R.id.eat_title, "field 'tvEatTitle'", TextView.class);
    target.tvEat = Utils.findRequiredViewAsType(source, R.id.eat, "field 'tvEat'", TextView.class);
    target.tvFitTitle = Utils.findRequiredViewAsType(source, R.id.fit_title, "field 'tvFitTitle'", TextView.class);
    target.rlBefit = Utils.findRequiredViewAsType(source, R.id.rl_befit, "field 'rlBefit'", RelativeLayout.class);
    target.tvBefit = Utils.findRequiredViewAsType(source, R.id.befit, "field 'tvBefit'", TextView.class);
    target.rlTabu = Utils.findRequiredViewAsType(source, R.id.rl_tabu, "field 'rlTabu'", RelativeLayout.class);
    target.tvTabu = Utils.findRequiredViewAsType(source, R.id.tabu, "field 'tvTabu'", TextView.class);
    target.scroller = Utils.findRequiredViewAsType(source, R.id.sl_root, "field 'scroller'", RLScrollView.class);
    target.rlActionbar = Utils.findRequiredViewAsType(source, R.id.rl_actionbar, "field 'rlActionbar'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ibBack'", ImageButton.class);
    // ib_share is both a field and a click target, so it is found once, cast for the field, and
    // kept untyped in viewIbShare for unbind.
    view = Utils.findRequiredView(source, R.id.ib_share, "field 'ibShare' and method 'onClick'");
    target.ibShare = Utils.castView(view, R.id.ib_share, "field 'ibShare'", ImageButton.class);
    viewIbShare = view;
    // The debouncing listener drops repeat clicks that come in quick succession, so one tap opens
    // one share dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FoodDetailFragment target = this.target;
    // target is copied to a local before this.target is cleared so the fields can still be nulled;
    // a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.image = null;
    target.tvLevel = null;
    target.llAlias = null;
    target.recyclerViewAttrs = null;
    target.tvInfo = null;
    target.tvEatTitle = null;
    target.tvEat = null;
    target.tvFitTitle = null;
    target.rlBefit = null;
    target.tvBefit = null;
    target.rlTabu = null;
    target.tvTabu = null;
    target.scroller = null;
    target.rlActionbar = null;
    target.tvTitle = null;
    target.ibBack = null;
    target.ibShare = null;

    // Removing the listener drops its hold on the fragment.
    viewIbShare.setOnClickListener(null);
    viewIbShare = null;

    super.unbind();
  }
}
