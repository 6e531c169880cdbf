/*
 * Binds the doctor chat fragment's views from its inflated layout and sends clicks on five of them
 * to the fragment's single onClick. The constructor lets the parent binding run first, then fills
 * nine view fields on the fragment; three of the clickable views also fill fields, while back and
 * tv_image only get listeners. Each clicked view is also kept in a private field so unbind can
 * detach its listener. unbind nulls the fields, clears the listeners and then hands over to the
 * parent, and it may run only once.
 */
package com.zennorix.health.ui.doctor;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.base.BaseRefreshFragment_ViewBinding;
import com.topstcn.core.widget.DropdownListView;

public class DoctorChatFragment_ViewBinding extends BaseRefreshFragment_ViewBinding {
  /**
   * Set by the constructor and nulled by unbind; a null here is how a second unbind is detected.
   */
  private DoctorChatFragment target;

  /**
   * This and the other view fields below exist only so unbind can detach the listeners; the
   * fragment never sees them.
   */
  private View viewSendSms;

  private View viewImageAdd;

  private View viewRightBtn;

  private View viewBack;

  private View viewImage;

  @UiThread
  public DoctorChatFragment_ViewBinding(final DoctorChatFragment target, View source) {
    super(target, source);

    this.target = target;

    // A required lookup fails at bind time if the layout lacks the id or the view has another
    // type; the quoted text names the field in that error.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", DropdownListView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);

    View btn_send_sms;
    // The view is looked up once, cast into the fragment's field and also kept raw in btn_send_sms
    // for the listener.
    target.sendSmsBtn = Utils.castView(btn_send_sms = Utils.findRequiredView(source, R.id.send_sms, "field 'sendSmsBtn' and method 'onClick'"), R.id.send_sms, "field 'sendSmsBtn'", TextView.class);
    viewSendSms = btn_send_sms;
    // The debouncing listener drops a second tap that arrives right after the first, so onClick
    // does not run twice for a double tap.
    btn_send_sms.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.inputSms = Utils.findRequiredViewAsType(source, R.id.input_sms, "field 'inputSms'", EditText.class);

    View btn_image_add;
    target.imageViewAdd = Utils.castView(btn_image_add = Utils.findRequiredView(source, R.id.image_add, "field 'imageViewAdd' and method 'onClick'"), R.id.image_add, "field 'imageViewAdd'", ImageView.class);
    viewImageAdd = btn_image_add;
    btn_image_add.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    target.chatAddContainer = Utils.findRequiredViewAsType(source, R.id.chat_add_container, "field 'chatAddContainer'", LinearLayout.class);
    target.llCloseView = Utils.findRequiredViewAsType(source, R.id.ll_closed_view, "field 'llCloseView'", LinearLayout.class);
    target.rlChatView = Utils.findRequiredViewAsType(source, R.id.rl_chat_view, "field 'rlChatView'", RelativeLayout.class);

    View btn_right;
    target.rightBtn = Utils.castView(btn_right = Utils.findRequiredView(source, R.id.tv_right_btn, "field 'rightBtn' and method 'onClick'"), R.id.tv_right_btn, "field 'rightBtn'", TextView.class);
    viewRightBtn = btn_right;
    btn_right.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // iv_back and tv_image are bound for clicks only, so onClick tells them apart by view id.
    View view1 = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewBack = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View view2 = Utils.findRequiredView(source, R.id.tv_image, "method 'onClick'");
    viewImage = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DoctorChatFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws here rather than clearing
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    target.listview = null;
    target.tvTitle = null;
    target.sendSmsBtn = null;
    target.inputSms = null;
    target.imageViewAdd = null;
    target.chatAddContainer = null;
    target.llCloseView = null;
    target.rlChatView = null;
    target.rightBtn = null;

    // Removing the listener stops the view from keeping the fragment reachable through the
    // anonymous listener after unbind.
    viewSendSms.setOnClickListener(null);
    viewSendSms = null;
    viewImageAdd.setOnClickListener(null);
    viewImageAdd = null;
    viewRightBtn.setOnClickListener(null);
    viewRightBtn = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewImage.setOnClickListener(null);
    viewImage = null;

    // The parent's unbind runs last, after this level's fields and listeners are cleared.
    super.unbind();
  }
}
