/*
 * Shows the checkout screen for one or more doctor consultations, lets the user choose between two
 * payment channels, and starts the payment. initView reads the doctor list, order id and integer
 * total from the fragment arguments. It restores the last chosen channel from a preference,
 * registers PayCompleteReceiver on the host activity and renders one row per doctor. The confirm
 * button requests a payment record from HealthApi, and paymentCallback passes it to the Alipay
 * helper or the Weixin helper depending on which box is checked at response time. A completion
 * broadcast switches to the success layout and sets payComplete, which changes where back
 * navigation leads; onDestroy unregisters the receiver that initView registered.
 */
package com.zennorix.health.ui.doctor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.dialog.widget.NormalDialog;
import com.zennorix.gout.R;
import com.zennorix.gout.wxapi.WeixinPayHelperAlt;
import com.zennorix.gout.wxapi.WeixinReturn;
import com.zennorix.health.AppContext;
import com.zennorix.health.base.BaseFragment;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.model.doctor.RespDoctor;
import com.zennorix.health.model.shop.RespCart;
import com.zennorix.health.model.shop.RespPayment;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.service.pay.alipay.AlipayHelper;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.utils.EventTracker;
import com.zennorix.health.widget.dialog.DialogHelper;
import com.topstcn.core.AppManager;
import com.topstcn.core.services.callback.ApiCallback;
import com.topstcn.core.utils.ListUtils;
import com.topstcn.core.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DoctorOrderPayFragment extends BaseFragment<RespCart> {
	/**
	 * Argument keys: callers must store a Serializable ArrayList of RespDoctor, a long and an int
	 * under these names, matching the getters used in initView.
	 */
	public static String orderListKey = "orderList";
	public static String orderIdKey = "orderId";
	public static String orderTotalPriceKey = "orderTotalPrice";
	@BindView(R.id.ckb_pay_ali)
	CheckBox aliPayCB;
	@BindView(R.id.ckb_pay_qq)
	CheckBox qqPayCB;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.ll_paying)
	LinearLayout llPaying;
	@BindView(R.id.ll_payComplete)
	LinearLayout llPayComplete;
	@BindView(R.id.success_doctor_info)
	TextView successDoctor;

	@BindView(R.id.layout_order_item)
	LinearLayout llOrderItems;
	@BindView(R.id.tv_total_price)
	TextView tvTotalPrice;
	private String payTitle;

	/**
	 * Set only by PayCompleteReceiver; goBack reads it to choose between AppManager.backTo and
	 * simply finishing the activity.
	 */
	private boolean payComplete;
	private ArrayList<RespDoctor> doctors;
	/**
	 * Integer amount divided by 100.0 for the gateway and for Alipay, e.g. 2550 becomes 25.5.
	 */
	private int totalPrice;
	private Long orderId;
	private PayCompleteReceiver payCompleteReceiver;
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// renderOrderItems inflates rows with mInflater, so it must be assigned before initView
		// runs.
		this.mInflater = inflater;
		View view = inflater.inflate(R.layout.fragment_doctor_order_pay, container, false);
		ButterKnife.bind(this, view);
		initView(view);
		initData();
		return view;
	}

	@Override
	public void initView(View view) {

		// Arguments are effectively required: renderOrderItems loops over doctors with no null
		// check, and getLong or getInt give 0 for a missing key.
		Bundle bundle = getArguments();
		if (bundle != null) {
			doctors = (ArrayList<RespDoctor>) bundle.getSerializable(orderListKey);
			orderId = bundle.getLong(orderIdKey);
			totalPrice = bundle.getInt(orderTotalPriceKey);
		}
		// 获取默认支付方式
		String typeStr = AppContext.getStringPref("pay_default", "");

		// 初始化
		aliPayCB.setChecked(StringUtils.equals((CharSequence) "", (CharSequence) typeStr));
		// Both boxes are set from the same stored value, so at most one starts checked, and any
		// other stored value leaves both unchecked.
		qqPayCB.setChecked(StringUtils.equals((CharSequence) "qq", (CharSequence) typeStr));

		payCompleteReceiver = new PayCompleteReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.zennorix.health.action.PAY_COMPLETE");
		// The receiver is registered on the host activity, and onDestroy unregisters it from the
		// same activity.
		getActivity().registerReceiver(payCompleteReceiver,intentFilter);
		tvTitle.setText("");
		renderOrderItems();
	}

	/**
	 * Clears the container before adding one row per doctor, so a repeat call does not duplicate
	 * rows; the total shown comes from the argument and is not summed from the rows.
	 */
	private void renderOrderItems() {
		llOrderItems.removeAllViews();
		for (RespDoctor doctor: doctors) {
			// Inflating against the container with attachToRoot false applies its layout params;
			// the row is attached explicitly by addView below.
			View itemView = mInflater.inflate(R.layout.list_cell_order_item,llOrderItems, false);
			TextView nameTv = (TextView) itemView.findViewById(R.id.tv_name);
			TextView priceTv = (TextView) itemView.findViewById(R.id.tv_price);
			nameTv.setText(doctor.getName() + "大夫-图文咨询");
			priceTv.setText(doctor.getPriceStr());
			llOrderItems.addView(itemView);
		}

		tvTotalPrice.setText(RespDoctor.yuan(totalPrice));
	}

	@Override
	public void initData() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	@OnClick({ R.id.btn_pay_confirm, R.id.ll_alipay, R.id.ll_wxpay, R.id.iv_back, R.id.btn_check_order })
	public void onClick(View v) {
		if (v.getId() == R.id.btn_pay_confirm) {
			// The wait dialog stays up until paymentCallback.onFinish hides it, whatever the
			// outcome.
			showWaitDialog();
			HealthApi.getPaymentGatewayOnline(paymentCallback, orderId,aliPayCB.isChecked() ? "" : "", totalPrice / 100.0);
		} else if (v.getId() == R.id.ll_alipay) {
			// Choosing a channel unchecks the other box and stores the choice, so the next
			// checkout opens with the same channel preselected.
			qqPayCB.setChecked(false);
			aliPayCB.setChecked(true);
			AppContext.setStringPref("pay_default", "");
		} else if (v.getId() == R.id.ll_wxpay) {
			aliPayCB.setChecked(false);
			qqPayCB.setChecked(true);
			AppContext.setStringPref("pay_default", "qq");
		} else if (v.getId() == R.id.iv_back) {
			goBack();
		} else if (v.getId() == R.id.btn_check_order) {
			AppManager.getInstance().backTo(5);
			AppRouter.openSimpleBackPage(getActivity(), SimpleBackPage.MY_SERVICE);
		}
	}

	@Override
	public boolean onBackPressed() {
		goBack();
		return super.onBackPressed();
	}

	private void goBack() {
		if (payComplete) {
			AppManager.getInstance().backTo(4);
		} else {
			getActivity().finish();
		}

	}

	/**
	 * Shows a one-button dialog; the button runs the callback and then dismisses the dialog.
	 */
	public NormalDialog showPayDialog(Context ctx, String title,
			String content, final com.flyco.dialog.listener.OnBtnClickL callback) {

		final NormalDialog dialog = new NormalDialog(
				ctx);
		dialog.cornerRadius(3.0f).widthScale(0.7f).contentTextSize(16f)
				.contentTextColor(Color.parseColor(""))
				.content(content).contentGravity(Gravity.CENTER)
				.btnTextColor(new int[] { Color.parseColor(""),
						Color.parseColor("") })
				.btnTextSize(new float[] { 18 }).style(2);
		dialog.btnText(new String[] { "" })
				.title(title).titleTextSize(18f).titleLineHeight(0.7f)
				.titleTextColor(Color.parseColor("")).titleLineColor(Color.parseColor(""))
				.setCanceledOnTouchOutside(false);

		dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL(){

					@Override
					public void onBtnClick() {
						if (callback != null) {
							callback.onBtnClick();
						}
						dialog.dismiss();
					}

				});
		// With cancel and outside-touch dismissal both disabled, the single button is the only way
		// to close the dialog.
		dialog.setCancelable(false);
		dialog.show();
		return dialog;
	}

	/**
	 * Joins the doctor names with commas after a fixed prefix; the result is used as both the
	 * subject and the body of the Alipay order.
	 */
	private String buildPayTitle() {
		List<String> doctorNames = ListUtils.newArrayList();
		for (RespDoctor doctor : doctors) {
			doctorNames.add(doctor.getName());
		}
		return "[示例医生问诊]" + StringUtils.join(doctorNames, ",");
	}

	/**
	 * One callback object serves every confirm click, and it reads the checkbox when the response
	 * arrives, so switching channels while a request is pending changes which helper runs.
	 */
	private ApiCallback<RespPayment> paymentCallback = new ApiCallback<RespPayment>() {
		@Override
		public void onSuccess(int statusCode, RespPayment result) {
			super.onSuccess(statusCode, result);
			if (result.OK()) {
				if (aliPayCB.isChecked()) {

					// The amount string is the concatenated quotient, e.g. 2550 gives "25.5", and
					// the server's payment serial number is used as the order reference.
					payTitle = buildPayTitle();
					// 支付宝支付
					new AlipayHelper(getActivity(), payTitle,
							payTitle, ""+totalPrice / 100.0 ,
							result.getPaymentSn()).pay((View) null);

				} else {
					// A FAIL return code shows the Weixin message instead of starting payment; any
					// other code is passed to WeixinPayHelperAlt.
					WeixinReturn weixinReturn = result.getWeixinUnified();
					if (StringUtils.equals((CharSequence) weixinReturn.getReturn_code(),
							(CharSequence) "FAIL")) {
						DialogHelper.showAlert(getActivity(),
								weixinReturn.getReturn_msg());
					} else {
						WeixinPayHelperAlt payHelper = new WeixinPayHelperAlt(getActivity());
						payHelper.pay(weixinReturn);
					}
				}
			} else {
				// Server-side rejection: only the reason is shown and the screen stays on the
				// paying layout.
				DialogHelper.showAlert(getActivity(), result.getReason());
			}
		}

		@Override
		public void onFinish() {
			super.onFinish();
			hideWaitDialog();
		}
	};

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(payCompleteReceiver);
	}

	@Override
	public String getPageName() {
		return EventTracker.PAGE_DOCTOR_ORDER_PAY;
	}

	/**
	 * Reacts only when the isPayComplete extra is true, and a missing extra counts as false. It
	 * then swaps the paying layout for the completion layout, records payComplete and sends
	 * DOCTOR_NEW_TASK for other receivers.
	 */
	public class PayCompleteReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			boolean isPayComplete = intent.getBooleanExtra("isPayComplete",false);
			if (isPayComplete) {
				llPaying.setVisibility(View.GONE);
				llPayComplete.setVisibility(View.VISIBLE);
				successDoctor.setText("您的问题已经发送给"+doctors.size()+"");
				payComplete = true;
				context.sendBroadcast(new Intent("com.zennorix.health.action.DOCTOR_NEW_TASK"));
			}
		}
	}
}
