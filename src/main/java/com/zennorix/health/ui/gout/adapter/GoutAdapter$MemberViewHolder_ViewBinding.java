/*
 * Looks up the avatar, nickname, description and info-area views of a member row in the source
 * view and assigns them to a MemberViewHolder. unbind nulls the same four fields, so the holder
 * keeps no view references afterwards.
 */
package com.zennorix.health.ui.gout.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.widget.AvatarView;

public class GoutAdapter$MemberViewHolder_ViewBinding implements Unbinder {
  private GoutAdapter.MemberViewHolder target;

  @UiThread
  public GoutAdapter$MemberViewHolder_ViewBinding(GoutAdapter.MemberViewHolder target, View source) {
    this.target = target;

    // The avatar is looked up as the app's AvatarView class, so the layout must place that view
    // type at user_avater or the lookup throws.
    target.userAvater = Utils.findRequiredViewAsType(source, R.id.user_avater, "field 'userAvater'", AvatarView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickName'", TextView.class);
    target.userDesc = Utils.findRequiredViewAsType(source, R.id.user_desc, "field 'userDesc'", TextView.class);
    target.rlMyInfo = Utils.findRequiredViewAsType(source, R.id.rl_myinfo, "field 'rlMyInfo'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoutAdapter.MemberViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvater = null;
    target.nickName = null;
    target.userDesc = null;
    target.rlMyInfo = null;
  }
}
