/*
 * Binds DoctorOrderPayFragment's view fields and click targets to an inflated layout root. The
 * constructor looks up each required view by id and assigns it to the fragment's field. It routes
 * five clickable views to the fragment's single onClick through debouncing listeners, and that
 * method dispatches on the view id. unbind reverses all of this by clearing the fragment's fields,
 * detaching the listeners and dropping its own references; a second call throws.
 */
package com.zennorix.health.ui.doctor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennorix.gout.R;

public class DoctorOrderPayFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind uses null as the marker that bindings were already cleared.
     */
    private DoctorOrderPayFragment target;

    /**
     * Click views are kept only so unbind can detach their listeners.
     */
    private View alipayView;
    private View wxpayView;
    private View confirmView;
    private View backView;
    private View checkOrderView;

    @UiThread
    public DoctorOrderPayFragment_ViewBinding(final DoctorOrderPayFragment target, View source) {
        this.target = target;

        View view;
        // Throws when the id is absent from source; the description string names the field in that
        // error.
        target.aliPayCB = Utils.findRequiredViewAsType(source, R.id.ckb_pay_ali, "field 'aliPayCB'", CheckBox.class);

        target.qqPayCB = Utils.findRequiredViewAsType(source, R.id.ckb_pay_qq, "field 'qqPayCB'", CheckBox.class);

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);

        target.llPaying = Utils.findRequiredViewAsType(source, R.id.ll_paying, "field 'llPaying'", LinearLayout.class);

        target.llPayComplete = Utils.findRequiredViewAsType(source, R.id.ll_payComplete, "field 'llPayComplete'", LinearLayout.class);

        target.successDoctor = Utils.findRequiredViewAsType(source, R.id.success_doctor_info, "field 'successDoctor'", TextView.class);

        target.llOrderItems = Utils.findRequiredViewAsType(source, R.id.layout_order_item, "field 'llOrderItems'", LinearLayout.class);

        target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        
        view = Utils.findRequiredView(source, R.id.ll_alipay, "method 'onClick'");
        this.alipayView = view;
        // DebouncingOnClickListener swallows rapid repeat clicks, so a double tap on the confirm
        // button does not start two gateway requests at once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        
        view = Utils.findRequiredView(source, R.id.ll_wxpay, "method 'onClick'");
        this.wxpayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        
        view = Utils.findRequiredView(source, R.id.btn_pay_confirm, "method 'onClick'");
        this.confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        
        view = Utils.findRequiredView(source, R.id.btn_check_order, "method 'onClick'");
        this.checkOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DoctorOrderPayFragment target = this.target;
        // Guards against a double unbind, which would otherwise dereference already-nulled click
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point any fragment code touching these fields sees null, so callbacks
        // arriving after unbind must not use them.
        target.aliPayCB = null;
        target.qqPayCB = null;
        target.tvTitle = null;
        target.llPaying = null;
        target.llPayComplete = null;
        target.successDoctor = null;
        target.llOrderItems = null;
        target.tvTotalPrice = null;

        // Removing the listeners drops their references to the fragment held by views that may
        // outlive it.
        this.alipayView.setOnClickListener(null);
        this.alipayView = null;
        this.wxpayView.setOnClickListener(null);
        this.wxpayView = null;
        this.confirmView.setOnClickListener(null);
        this.confirmView = null;
        this.backView.setOnClickListener(null);
        this.backView = null;
        this.checkOrderView.setOnClickListener(null);
        this.checkOrderView = null;
    }
}
