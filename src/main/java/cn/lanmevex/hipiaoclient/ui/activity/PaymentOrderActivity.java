/*
 * Drives the final checkout screen for an order whose seats are already held. It shows the order
 * details and a payment countdown, lets the user pick either deduction vouchers or exchange
 * coupons, optionally pays from a member balance, recomputes the amount still owed and submits the
 * order. onCreate reads an MPaymentOrder from the intent, initView wires the views and starts the
 * MyCount timer, and doAllPayManager recalculates every price label each time a selection changes.
 * Network requests go through ServiceClient, which posts replies to the single handler keyed by a
 * message code. The balance path runs doCheckBalancePassword, then loadDataAlipayLogHipiao, then
 * handler case 1, which opens either the deal screen or the third-party payment screen, with
 * isTimeout, the selected id arrays and password shared between click handlers, timers and the
 * handler.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import base.hipiao.bean.alipaylog.AlipayLog;
import base.hipiao.bean.cancelorderbyid.CancelOrderById;
import base.hipiao.bean.checkbalancepassword.CheckBalancePassword;
import base.hipiao.bean.codexchange.UserRedpackage;
import base.hipiao.bean.isbindhipiaomember.IsBindHipiaoMember;
import base.hipiao.bean.redpackages.Redpackage;
import base.hipiao.bean.redpackages.Reds;
import base.hipiao.bean.registerSendCode.RegisterSendCode;
import base.hipiao.bean.unionpaylog.UnionPayLog;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.base.MyApplication;
import cn.lanmevex.hipiaoclient.base.ToActivity;
import cn.lanmevex.hipiaoclient.model.MAvailableCoupon;
import cn.lanmevex.hipiaoclient.model.MAvailableRedPackages;
import cn.lanmevex.hipiaoclient.model.MPaymentOrder;
import cn.lanmevex.hipiaoclient.model.MReds;
import cn.lanmevex.hipiaoclient.model.MSelectedCoupon;
import cn.lanmevex.hipiaoclient.model.ThirdParty;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.utils.DateTimeUtil;
import cn.lanmevex.hipiaoclient.utils.LoadingDialog;
import cn.lanmevex.hipiaoclient.utils.MathUtil;
import cn.lanmevex.hipiaoclient.utils.Md5Util;
import cn.lanmevex.hipiaoclient.utils.StringUtil;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 完善订单
 * @ClassName: PaymentOrderActivity
 * 
 */
public class PaymentOrderActivity extends BaseActivity {

	private static final String TAG = PaymentOrderActivity.class
			.getSimpleName();
	
	private ImageView titlbarback;
	private Context context;
	private ImageView iv_edit_phonenum;
	private TextView tv_phonenum;
	private Button btn_donepay;
	private TextView tv_countdown;
	private TextView tv_film_name;
	private TextView tv_cinema_name;
	private TextView tv_play_date;
	private TextView tv_seatnames;
	private Dialog myDialog;
	private RelativeLayout rl_tv_phone_num;
	private RelativeLayout rl_et_phone_num;
	private ImageView iv_sure_phonenum;
	private EditText et_phone_num;
	private ScrollView sv;
	/**
	 * Shared spinner: each network request shows it, and the handler case for that request
	 * dismisses it when the reply arrives.
	 */
	private LoadingDialog loadingDialog;
	private TextView tv_redpackge_pay;
	private TextView tv_hipiao_pay;
	private TextView tv_third_pay;
	private RelativeLayout rl_coupon;
	private TextView tv_coupon_pay;
	/**
	 * Per-seat price copied from paymentOrder in doAllPayManager; it divides totalPrice in
	 * getMSeatCount and is multiplied by the number of selected coupons.
	 */
	private double unitPrice;
	private int mSeatCount;
	/**
	 * unitPrice times the order's seat count, rounded to two decimals through
	 * MathUtil.double2TwoDecimal and parsed back to a double.
	 */
	private double totalPrice;
	private TextView tv_total_price;
	/**
	 * At most one of isSelectedHipiao and isSelectedVC is true at a time, because each title click
	 * clears the other flag before toggling its own.
	 */
	private boolean isSelectedHipiao;
	private boolean isSelectedVC;
	private TextView tv_vc_pay;
	private String filmId = "";
	private String cinemaId = "";
	// 红包
	private MReds mReds;
	/**
	 * Extra key under which the voucher picker returns its MReds; the picker must also finish with
	 * RESULT_AVAILABLE_REDPACKAGE as its result code, since onActivityResult switches on
	 * resultCode.
	 */
	public static final String BUNDLE_KEY_MREDS = "bundle_key_mreds";
	public static final int RESULT_AVAILABLE_REDPACKAGE = 50002;
	/**
	 * Ids chosen in the coupon picker; a non-empty array marks coupons as selected and is joined
	 * by toStringSelectedCoupon for the payment request.
	 */
	private String[] arraySelectedCoupon;
	/**
	 * Ids chosen in the voucher picker, sent as redpackageId; the selected-state check in
	 * doAllPayManager reads the array inside mReds instead.
	 */
	private String[] arraySelectedRed;
	private RelativeLayout rl_reds;
	private TextView tv_vc_balance;
	private TextView tv_hipiao_balance;
	
	/**
	 * Reply of doIsBindHipiaoMember; it stays null when nobody is logged in, and doAllPayManager
	 * then treats the balance as 0.
	 */
	private IsBindHipiaoMember isBindHipiaoMember;
	private Button btn_done;
	private EditText et_dialog_phonenum;
	private Button btn_cancel;
	private EditText et_hipiao_pw;
	private String passwordVC;
	/**
	 * Holds the typed balance password; loadDataAlipayLogHipiao replaces it with its Md5Util hash
	 * before sending, and clickDonePay sets it to null when the balance is not used.
	 */
	private String password = "";
	private String phone;

	private RelativeLayout rl_vc_title;

	private RelativeLayout rl_hipiao_title;

	private ImageView iv_hipiao_select;

	private ImageView iv_vc_select;

	private RelativeLayout rl_hipiao_pw;

	private EditText et_vc_pw;

	private RelativeLayout rl_vc_pw;

	private Dialog myDialogOrder;

	private Dialog myDialogOrderTimeout;

	/**
	 * Set by MyCount.onFinish; once true, the pay button only shows the timeout dialog and back
	 * finishes instead of offering to cancel.
	 */
	private boolean isTimeout;

	/**
	 * Payment countdown started in initView and cancelled in onDestroy, so its callbacks stop
	 * touching the views after the activity is gone.
	 */
	private MyCount mc;
	private UnionPayLog unionPayLog;
	private boolean isReduce;
	/**
	 * Both flags are rebuilt in doAllPayManager; the voucher and coupon click handlers read them
	 * to keep the two kinds of discount mutually exclusive.
	 */
	private boolean isSelectedRedPackage;
	private boolean isSelectedCoupon;

	private Dialog myDialogPayFail;

	private Button btn_know;

	private Dialog myDialogReduce;

	private String filmName = "";
	private String filmInfo = "";
	private String cinemaName = "";
	private String hallName = "";
	private String seatnames = "";
	private String orderId = "";
	private String orderNo = "";
	private String memberId = "";

	/**
	 * Amount left for the third-party payment, recomputed by doAllPayManager and never below 0;
	 * formatted to two decimals when handed to ThirdParty.
	 */
	private double thirdPay;

	/**
	 * Payment number from the last successful doAlipayLog reply; being static, it is shared by
	 * every instance of this activity.
	 */
	private static String paymentNo;

	/**
	 * Milliseconds left on the payment countdown as last reported by MyCount.onTick, passed on in
	 * goToThirdPartyActivity.
	 */
	private long waitSeconds;

	private RelativeLayout rl_countdown;

	/**
	 * Seconds allowed for payment, as text from paymentOrder; initView parses it and treats
	 * unparsable text as 0.
	 */
	private String waitPayseconds = "";

	private final String VERIFY_HIPIAO_DONT_PASS = "0";

	private String userName = "";
	
	/**
	 * Order handed in by the caller; onCreate copies its text fields through StringUtil.checkNull,
	 * and doAllPayManager reads price, seat count and isReduce from it.
	 */
	private MPaymentOrder paymentOrder;
	private RelativeLayout rl_captcha;
	private TextView tv_captcha;
	private MyCountHPPAY mchp;
	private EditText et_hipiao_captcha;
	/**
	 * False while MyCountHPPAY runs after a code was sent, which makes taps on the captcha row do
	 * nothing.
	 */
	private boolean isEnableGetCode = true;
	private String valicode = "";
	/**
	 * Value returned with a successfully sent SMS code and passed back unchanged to
	 * doCheckBalancePassword; empty until a code has been requested.
	 */
	private String outTime = "";
	
	/**
	 * 取消订单
	 */
	private final int SUCCESS_CANCEL_ORDER = 30001;
	public static final int REFRESH_RED_PACKAGES_PRICE_ADD = 30003;
	public static final int REFRESH_RED_PACKAGES_PRICE_DISMISS = 30004;
	/**
	 * 是否绑定互票会员
	 */
	private final int SUCCESS_IS_BIND_HIPIAO_ACCOUNT = 30006;
	private final int SUCCESS_VERIFY_HIPIAO = 30007;
	private final int ERROR_VERIFY_HIPIAO = 30008;
	private final int SUCCESS_CHECK_CARD = 30009;
	private final int SUCCESS_CHECK_VC_PW = 30010;
	/**
	 * 获取验证码
	 */
	private final int SUCCESS_GET_CODE = 30011;
	/**
	 * Result code the coupon picker must return, together with an MSelectedCoupon under
	 * bundle_key_coupon_id_selected, for onActivityResult to take the selection.
	 */
	public static final int RESULT_AVAILABLE = 50001;

	/**
	 * Fields are copied from the intent's MPaymentOrder before initView, because initView writes
	 * them into the labels and reads waitPayseconds for the timer; getExtras() is dereferenced
	 * directly, so the caller must pass extras. The membership request is asynchronous and its
	 * reply only updates the balance label, so amounts pick up the balance on the next
	 * doAllPayManager run.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.payment_order_activity);
		setTitleText(getResources().getString(R.string.payment_order));
		this.context = this;
		paymentOrder = (MPaymentOrder) getIntent().getExtras().getSerializable(
				"bundle_key_payment_order");
		if(paymentOrder != null) {
			waitPayseconds = paymentOrder.getWaitPayseconds();
			filmId = StringUtil.checkNull(paymentOrder.getFilmId());
			filmName = StringUtil.checkNull(paymentOrder.getFilmName());
			filmInfo = StringUtil.checkNull(paymentOrder.getFilmInfo());
			cinemaId = StringUtil.checkNull(paymentOrder.getCinemaId());
			cinemaName = StringUtil.checkNull(paymentOrder.getCinemaName());
			hallName = StringUtil.checkNull(paymentOrder.getHallName());
			seatnames = StringUtil.checkNull(paymentOrder.getSeatNames());
			orderId = StringUtil.checkNull(paymentOrder.getOrderId());
			orderNo = StringUtil.checkNull(paymentOrder.getOrderNo());
			memberId = StringUtil.checkNull(paymentOrder.getMemberId());
			phone = StringUtil.checkNull(paymentOrder.getPhone());
		}
		
		initView();
		initDialog();
		initDialogOrder();
		initDialogOrderTimeout();

		doIsBindHipiaoMember();
		doAllPayManager();

	}

	@Override
	protected void onDestroy() {
		// Stops the payment countdown and drops the last entry of Contant.activityList, the list
		// initView appended this activity to.
		super.onDestroy();
		if (mc != null) {
			mc.cancel();
		}
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<>();
		}
		Contant.activityList.remove(Contant.activityList.size() - 1);
	}

	/**
	 * 
	 * @Title: initView
	 * @return void 返回类型
	 */
	private void initView() {

		// Registers this activity in the shared Contant.activityList, creating the list if it does
		// not exist yet.
		if (Contant.activityList == null) {
			Contant.activityList = new ArrayList<>();
		}
		Contant.activityList.add(this);

		mReds = new MReds();
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		iv_edit_phonenum = (ImageView) findViewById(R.id.iv_edit_phonenum);
		tv_phonenum = (TextView) findViewById(R.id.tv_phonenum);
		btn_donepay = (Button) findViewById(R.id.btn_donepay);
		tv_countdown = (TextView) findViewById(R.id.tv_countdown);
		rl_countdown = (RelativeLayout) findViewById(R.id.rl_countdown);
		tv_film_name = (TextView) findViewById(R.id.tv_film_name);
		tv_cinema_name = (TextView) findViewById(R.id.tv_cinema_name);
		tv_play_date = (TextView) findViewById(R.id.tv_play_date);
		tv_seatnames = (TextView) findViewById(R.id.tv_seatnames);
		tv_third_pay = (TextView) findViewById(R.id.tv_third_pay);
		titlbarback = (ImageView) findViewById(R.id.titlbarback);
		rl_tv_phone_num = (RelativeLayout) findViewById(R.id.rl_tv_phone_num);
		rl_et_phone_num = (RelativeLayout) findViewById(R.id.rl_et_phone_num);
		iv_sure_phonenum = (ImageView) findViewById(R.id.iv_sure_phonenum);
		et_phone_num = (EditText) findViewById(R.id.et_phone_num);

		sv = (ScrollView) findViewById(R.id.sv);
		tv_redpackge_pay = (TextView) findViewById(R.id.tv_redpackge_pay);

		iv_hipiao_select = (ImageView) findViewById(R.id.iv_hipiao_select);
		rl_hipiao_pw = (RelativeLayout) findViewById(R.id.rl_hipiao_pw);
		et_hipiao_pw = (EditText) findViewById(R.id.et_hipiao_pw);
		tv_hipiao_pay = (TextView) findViewById(R.id.tv_hipiao_pay);
		rl_coupon = (RelativeLayout) findViewById(R.id.rl_coupon);
		tv_coupon_pay = (TextView) findViewById(R.id.tv_coupon_pay);
		rl_vc_pw = (RelativeLayout) findViewById(R.id.rl_vc_pw);
		iv_vc_select = (ImageView) findViewById(R.id.iv_vc_select);
		tv_vc_pay = (TextView) findViewById(R.id.tv_vc_pay);
		et_vc_pw = (EditText) findViewById(R.id.et_vc_pw);
		rl_reds = (RelativeLayout) findViewById(R.id.rl_reds);
		tv_total_price = (TextView) findViewById(R.id.tv_total_price);
		tv_vc_balance = (TextView) findViewById(R.id.tv_vc_balance);
		tv_hipiao_balance = (TextView) findViewById(R.id.tv_hipiao_balance);
		rl_hipiao_title = (RelativeLayout) findViewById(R.id.rl_hipiao_title);
		rl_vc_title = (RelativeLayout) findViewById(R.id.rl_vc_title);

		rl_captcha = (RelativeLayout) findViewById(R.id.rl_captcha);
		tv_captcha = (TextView) findViewById(R.id.tv_captcha);
		et_hipiao_captcha = (EditText) findViewById(R.id.et_hipiao_captcha);
		
		sv.smoothScrollTo(0, 0);

		// A fresh MyClick per view; MyClick has no fields, so every instance dispatches purely on
		// the clicked view's id.
		iv_edit_phonenum.setOnClickListener(new MyClick());
		btn_donepay.setOnClickListener(new MyClick());
		titlbarback.setOnClickListener(new MyClick());
		iv_sure_phonenum.setOnClickListener(new MyClick());
		rl_coupon.setOnClickListener(new MyClick());
		rl_vc_title.setOnClickListener(new MyClick());
		rl_hipiao_title.setOnClickListener(new MyClick());

		rl_reds.setOnClickListener(new MyClick());
		rl_captcha.setOnClickListener(new MyClick());

		
		// A logged-in member's mobile takes precedence over the phone stored on the order; the
		// same number seeds both the label and the inline editor.
		String mobile = "";
		if(Contant.LoginInfo.member == null) {
			mobile = phone;
		}
		else {
			mobile = Contant.LoginInfo.member.getMobile();
		}
		tv_phonenum.setText(mobile);
		et_phone_num.setText(mobile);

		tv_film_name.setText("电影：" + filmName);
		tv_cinema_name.setText("影院：" + cinemaName);
		tv_play_date.setText("" + filmInfo);
		tv_seatnames.setText("座位：" + hallName + "  " + seatnames);

		// Unparsable waitPayseconds leaves wps at 0, and a CountDownTimer of 0 ms calls onFinish
		// as soon as it starts, so the timeout dialog appears at once. For example "900" gives a
		// 900000 ms timer ticking every second.
		int wps = 0;
		try {
			wps = Integer.valueOf(waitPayseconds);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mc = new MyCount(wps * 1000, 1000);
		mc.start();
	}

	/**
	 * Builds the phone-number dialog: Done accepts only non-empty input of at least 11 characters
	 * and copies it to tv_phonenum, while checkMobile later requires exactly 11 characters after
	 * trimming.
	 */
	private void initDialog() {

		myDialog = new Dialog(this);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.payment_dialog_edit_phonenum);
		myDialog.setCanceledOnTouchOutside(true);
		btn_done = (Button) myDialog.findViewById(R.id.btn_done);
		btn_cancel = (Button) myDialog.findViewById(R.id.btn_cancel);
		et_dialog_phonenum = (EditText) myDialog
				.findViewById(R.id.et_dialog_phonenum);
		btn_done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String content = et_dialog_phonenum.getText().toString();
				if ("".equals(content)) {
					ToastUtil.showMessage(context,
							context.getResources().getString(
									R.string.payment_order_dialog_not_null));
				} else {
					if (content.length() < 11) {
						ToastUtil
								.showMessage(
										context,
										context.getResources().getString(
												R.string.payment_order_dialog_input_eleven));
					} else {
						tv_phonenum.setText(content);
						dismissMyDialog();
					}
				}
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismissMyDialog();
			}
		});

	}

	private void showMyDialog() {
		if (myDialog != null) {
			myDialog.show();
		}
	}

	private void dismissMyDialog() {
		if (myDialog != null) {
			myDialog.dismiss();
		}
	}

	/**
	 * A first back press (repeat count 0) is consumed: before timeout it opens the
	 * cancel-or-continue dialog instead of leaving, and after timeout it finishes. Key repeats and
	 * other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			
			if(!isTimeout && myDialogOrder != null) {
				myDialogOrder.show();
			}
			else {
				finish();
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Marks the order timed out, hides the countdown row and shows the timeout dialog; later
		 * pay and back actions check isTimeout.
		 */
		@Override
		public void onFinish() {
			try {
				isTimeout = true;
				rl_countdown.setVisibility(View.GONE);
				if(myDialogOrderTimeout != null) {
					myDialogOrderTimeout.show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Publishes the remaining milliseconds to Contant.Countdown.COUNTDOWN and to waitSeconds,
		 * then shows them formatted by DateTimeUtil.Millisecond2MS.
		 */
		@Override
		public void onTick(long millisUntilFinished) {
			try {
				Contant.Countdown.COUNTDOWN = millisUntilFinished;
				waitSeconds = millisUntilFinished;
				tv_countdown.setVisibility(View.VISIBLE);
				tv_countdown.setText("剩余时间"
						+ DateTimeUtil.Millisecond2MS(millisUntilFinished));

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Dialog shown on back before timeout: cancelling sends doCancelOrder with orderNo and leaves
	 * the screen only when the reply reports ok, while continuing just closes the dialog.
	 */
	private void initDialogOrder() {
		myDialogOrder = new Dialog(this);
		myDialogOrder.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialogOrder.setContentView(R.layout.payment_order_back_dialog);
		myDialogOrder.setCanceledOnTouchOutside(true);

		Button btn_cancel_order = (Button) myDialogOrder
				.findViewById(R.id.btn_cancel_order);
		Button btn_go_pay = (Button) myDialogOrder.findViewById(R.id.btn_go_pay);

		btn_cancel_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				doCancelOrder(SUCCESS_CANCEL_ORDER, orderNo);
			}
		});

		btn_go_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (myDialogOrder != null) {
					myDialogOrder.dismiss();
				}
			}
		});
	}

	/**
	 * Shown when the countdown ends; its only button finishes the activity, and touches outside do
	 * not dismiss it.
	 */
	private void initDialogOrderTimeout() {
		myDialogOrderTimeout = new Dialog(this);
		myDialogOrderTimeout.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialogOrderTimeout.setContentView(R.layout.payment_order_timeout_dialog);
		myDialogOrderTimeout.setCanceledOnTouchOutside(false);

		Button btn_choose_seats = (Button) myDialogOrderTimeout
				.findViewById(R.id.btn_choose_seats);

		 btn_choose_seats.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/**
	 * Uses the logged-in member's id when there is one, otherwise the memberId from the order, and
	 * the reply comes back under the given flag; with no network only a toast appears and nothing
	 * is sent.
	 */
	private void doCancelOrder(int flag, String orderNo) {
		if(NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			
			String memberIdTemp = "";
			if(Contant.LoginInfo.member != null) {
				memberIdTemp = Contant.LoginInfo.member.getId();
			}
			else {
				memberIdTemp = memberId;
			}
			
			ServiceClient.cancelOrder(handler, flag, orderNo, memberIdTemp);
		}
		else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * Switches between the label and the inline editor and copies the text in the direction of the
	 * switch: entering edit mode loads the label into the editor, and leaving it writes the editor
	 * back to the label, which the payment steps read.
	 */
	private void setEditPhoneNum(boolean isEdit) {
		if (isEdit) {
			rl_et_phone_num.setVisibility(View.VISIBLE);
			rl_tv_phone_num.setVisibility(View.GONE);
			et_phone_num.setText(tv_phonenum.getText().toString());
		} else {
			rl_et_phone_num.setVisibility(View.GONE);
			rl_tv_phone_num.setVisibility(View.VISIBLE);
			tv_phonenum.setText(et_phone_num.getText().toString());
		}
	}

	private void initDialogPayFail() {
		myDialogPayFail = new Dialog(this);
		myDialogPayFail.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialogPayFail.setContentView(R.layout.payment_pay_fail);
		myDialogPayFail.setCanceledOnTouchOutside(true);

		btn_know = (Button) myDialogPayFail.findViewById(R.id.btn_know);

		btn_know.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (myDialogPayFail != null) {
					myDialogPayFail.dismiss();
				}
			}
		});

	}

	private Reds UserRedPackageToReds(UserRedpackage userRedpackage) {
		Reds reds = null;
		if (userRedpackage != null) {
			reds = new Reds();
			Redpackage redpackage = new Redpackage();
			base.hipiao.bean.codexchange.Redpackage rp = userRedpackage
					.getRedpackage();
			redpackage.setCreateTime(rp.getCreateTime());
			redpackage.setEndTime(rp.getEndTime());
			redpackage.setId(rp.getId());
			redpackage.setMoney(rp.getMoney());
			redpackage.setName(rp.getName());
			redpackage.setNum(rp.getNum());
			redpackage.setNumOrigin(rp.getNumOrigin());
			redpackage.setStartTime(rp.getStartTime());
			redpackage.setStatus(rp.getStatus());
			redpackage.setUseEndTime(rp.getUseEndTime());
			redpackage.setUseStartTime(rp.getStartTime());
			redpackage.setUserLimit(rp.getUserLimit());
		}
		return reds;
	}

	private void initDialogReduce() {
		myDialogReduce = new Dialog(this);
		myDialogReduce.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialogReduce.setContentView(R.layout.payment_dialog_reduce);
		myDialogReduce.setCanceledOnTouchOutside(true);

		btn_know = (Button) myDialogReduce.findViewById(R.id.btn_know);

		btn_know.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (myDialogReduce != null) {
					myDialogReduce.dismiss();
				}
			}
		});

	}

	/**
	 * Dispatches on resultCode, not requestCode, so each picker is recognised by the code it
	 * finishes with, and both codes expect data carrying extras. A selection is applied only when
	 * the returned model reports isSure, and each applied selection triggers a full
	 * doAllPayManager recalculation.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case RESULT_AVAILABLE:
			Bundle bundle = data.getExtras();
			MSelectedCoupon mSelectedCoupon = new MSelectedCoupon();
			mSelectedCoupon = (MSelectedCoupon) bundle
					.getSerializable("bundle_key_coupon_id_selected");
			if (mSelectedCoupon != null && mSelectedCoupon.isSure()) {
				arraySelectedCoupon = mSelectedCoupon.getArraySelectedCoupon();
				doAllPayManager();
			}
			break;
		case RESULT_AVAILABLE_REDPACKAGE:
			MReds mReds2 = (MReds) data.getExtras()
					.getSerializable(BUNDLE_KEY_MREDS);
			if (mReds2 != null && mReds2.isSure()) {
				mReds = mReds2;
				arraySelectedRed = mReds2.getArraySelectedRed();
				doAllPayManager();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Requests membership and balance only for a logged-in member; otherwise no request is made
	 * and isBindHipiaoMember stays null.
	 */
	private void doIsBindHipiaoMember() {
		if(NetConnectionService.isNetConnected(context)) {
			
			if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
				if (loadingDialog != null) {
					loadingDialog.show();
				}
				ServiceClient.doIsBindHipiaoMember(handler,
						SUCCESS_IS_BIND_HIPIAO_ACCOUNT,
						Contant.LoginInfo.member.getId());
			}
		}
		else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	private void doVerifyHipiaoMember(String userName, String password) {
		if(NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			ServiceClient.doVerifyHipiaoMember(handler, SUCCESS_VERIFY_HIPIAO,
					ERROR_VERIFY_HIPIAO, userName, password);
		}
		else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * Hashes the plain password with Md5Util before sending it with the mobile, SMS code and
	 * outTime; an ok reply under SUCCESS_CHECK_VC_PW leads straight to loadDataAlipayLogHipiao.
	 */
	private void doCheckBalancePassword(String memberId, String password,
			String mobile, String valicode, String outTime) {
		if(NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			String encrypt = Md5Util.generatePassword(password);
			ServiceClient.doCheckBalancePassword(handler, SUCCESS_CHECK_VC_PW,
					memberId, encrypt, mobile, valicode, outTime);
		}
		else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * Final payment request, answered under message code 1. The password field is overwritten with
	 * its hash here, after clickDonePay has set it to null for a non-balance payment. When logged
	 * in, the memberId field is replaced by the member's id, and that value later goes to the deal
	 * screen.
	 */
	private void loadDataAlipayLogHipiao() {
		if(NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}

			password = Md5Util.generatePassword(password);
			String mobile = tv_phonenum.getText().toString().trim();
			String redpackageId = toStringSelectedRed();
			String couponId = toStringSelectedCoupon();
			
			if(Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
				memberId = Contant.LoginInfo.member.getId();
			}

			ServiceClient.doAlipayLog(handler, 1, memberId, orderId, mobile,
					redpackageId, null, null, couponId, password);
		}
		else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * Joins the selected coupon ids with commas and no trailing separator, e.g. {"12","34"}
	 * becomes "12,34"; a null or empty array gives "".
	 */
	private String toStringSelectedCoupon() {
		String couponId = "";
		if (arraySelectedCoupon == null || arraySelectedCoupon.length == 0) {
		} else {
			for (int i = 0; i < arraySelectedCoupon.length; i++) {
				couponId = couponId + arraySelectedCoupon[i];
				if (i + 1 < arraySelectedCoupon.length) {
					couponId = couponId + ",";
				}
			}
		}
		return couponId;
	}

	/**
	 * Same joining as toStringSelectedCoupon, applied to the selected voucher ids.
	 */
	private String toStringSelectedRed() {
		String redpakageId = "";
		if (arraySelectedRed == null || arraySelectedRed.length == 0) {
		} else {
			for (int i = 0; i < arraySelectedRed.length; i++) {
				redpakageId = redpakageId + arraySelectedRed[i];
				if (i + 1 < arraySelectedRed.length) {
					redpakageId = redpakageId + ",";
				}
			}
		}

		return redpakageId;
	}

	/**
	 * Recovers the seat count by flooring totalPrice / unitPrice, e.g. 71.0 / 35.5 = 2.0 gives 2.
	 * Both values come from doAllPayManager; with unitPrice 0 the quotient is infinite or NaN,
	 * which the int cast turns into Integer.MAX_VALUE or 0.
	 */
	private int getMSeatCount(double totalPrice, double unitPrice) {
		double tp = totalPrice;
		double up = unitPrice;
		double s = Math.floor(tp / up);
		int sInt = (int) s;
		return sInt;
	}

	private void loadDataCheckCardStatus() {
		if(NetConnectionService.isNetConnected(context)) {
			if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
				if(loadingDialog != null) {
					loadingDialog.show();
				}
				String memberId = Contant.LoginInfo.member.getId();
				ServiceClient.doCheckCardStatus(handler, SUCCESS_CHECK_CARD, memberId, cinemaId);
			}
		}
		else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	private Handler handler = new Handler() {

		// Receives every ServiceClient reply on the looper of the thread that created the
		// activity; each handled case dismisses loadingDialog first, so the spinner started by the
		// matching request closes whatever the outcome.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			
			case 1:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}

				AlipayLog alipayLog = (AlipayLog) msg.obj;
				// A missing or empty status is ignored without any message.
				if (alipayLog != null && alipayLog.getStatus() != null) {
					if(!alipayLog.getStatus().equals("")) {
						String nopay = alipayLog.getNopay();
						String orderNeedpay = alipayLog.getOrderNeedpay();
						if (alipayLog.getStatus().equals("ok")) {
							if (alipayLog.getStatus().equals("ok")) {
								
								paymentNo = alipayLog.getPaymentNo();
								
								// Blank amounts keep the default -100, so only two explicit zeros
								// count as fully paid: nopay "0" with orderNeedpay "0.00" opens
								// the deal screen, while nopay "12.5" opens third-party payment. A
								// parse failure is caught and neither screen opens.
								double noPayDouble = -100;
								try {
									if(nopay != null && !nopay.equals("")) {
										noPayDouble = Double.valueOf(nopay);
									}

									double orderNeedpayDouble = -100;
									if(orderNeedpay != null && !orderNeedpay.equals("")) {
										orderNeedpayDouble = Double.valueOf(
												orderNeedpay);
									}
									
									String mobile = tv_phonenum.getText().toString().trim();

									// 无需再付款时直接完成订单
									if(noPayDouble == 0 && orderNeedpayDouble == 0) {
										ToActivity.goToDealActivity(context, true, true,orderId,
												mobile, paymentNo, filmName,
												cinemaName, filmInfo, memberId);
									}
									else {
										goToThirdPartyActivity();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								
							}
						} else {
							// Only the pair "-1"/"-1" produces a toast; any other non-ok reply
							// shows nothing.
							if("-1".equals(nopay) && "-1".equals(orderNeedpay)) {
								String msg_content = context.getString(R.string.payment_order_pay_no_pay);
								ToastUtil.showMessage(context, msg_content);
							}
						}
					}
				}
				
				break;
			// On ok, toasts success, closes the phone dialog and finishes; a non-ok or missing
			// reply toasts the failure text and stays on the screen.
			case SUCCESS_CANCEL_ORDER:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				CancelOrderById cancelOrderById = (CancelOrderById) msg.obj;
				if (cancelOrderById != null && cancelOrderById.getStatus() != null) {
					if(cancelOrderById.getStatus().equals("ok")) {
						String msg_content = context.getResources()
								.getString(R.string.choose_seats_cancel_order_success);
						ToastUtil.showMessage(context, msg_content);
						if (myDialog != null) {
							myDialog.dismiss();
						}
						finish();
					}
					else {
						String msg_content = context.getResources()
								.getString(R.string.choose_seats_cancel_order_fail);
						ToastUtil.showMessage(context, msg_content);
					}
				}
				else {
					String msg_content = context.getResources()
							.getString(R.string.choose_seats_cancel_order_fail);
					ToastUtil.showMessage(context, msg_content);
				}
				
				break;
			case SUCCESS_IS_BIND_HIPIAO_ACCOUNT:
				
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				if (msg != null) {
					isBindHipiaoMember = (IsBindHipiaoMember) msg.obj;
					if (isBindHipiaoMember != null) {
						refreshVCHipiaoBalance();
					}
				}
				break;

			// An ok status continues to the payment request; otherwise the server's message is
			// toasted and the user stays here to retry.
			case SUCCESS_CHECK_VC_PW:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				CheckBalancePassword checkBalancePassword = (CheckBalancePassword) msg.obj;
				if (checkBalancePassword != null) {
					if (checkBalancePassword.getStatus().equals("ok")) {
						loadDataAlipayLogHipiao();
					} else {
						ToastUtil.showMessage(context,
								checkBalancePassword.getMeg());
					}
				}
				break;
				
			// On ok, keeps outTime for the balance check and starts MyCountHPPAY for
			// Contant.Countdown.CODE_SEND_MESSAGE_COUNTDOWN ms, which blocks resends until it
			// finishes. A non-ok reply toasts the server message, and a missing reply toasts the
			// default failure text.
			case SUCCESS_GET_CODE:
				
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				String msg_content = "获取失败";
				RegisterSendCode registerSendCode = (RegisterSendCode) msg.obj;
				if (registerSendCode != null) {
					if (registerSendCode.getStatus().equals("ok")) {
								 msg_content = context.getResources()
										.getString(R.string.user_send_valicode_success);
								
								outTime = registerSendCode.getOutTime() + "";
								
								mchp = new MyCountHPPAY(Contant.Countdown.CODE_SEND_MESSAGE_COUNTDOWN, 1000);
								mchp.start();
								isEnableGetCode = false;
					} else {
						ToastUtil.showMessage(context,
								registerSendCode.getMeg());
					}
				}
				else {
					ToastUtil.showMessage(context, msg_content);
				}
				break;

			default:
				break;
			}
		}

	};

	/**
	 * Shared click dispatcher for every tappable view wired in initView, chosen by view id.
	 */
	public class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Same rule as the back key: the cancel-or-continue dialog before timeout, finish
			// after it.
			case R.id.titlbarback:
				
				if(!isTimeout && myDialogOrder != null) {
					myDialogOrder.show();
				}
				else {
					finish();
				}

				break;
			case R.id.btn_donepay:

				clickDonePay();

				break;
				
			case R.id.iv_edit_phonenum:

				setEditPhoneNum(true);

				break;
				
			case R.id.iv_sure_phonenum:
				setEditPhoneNum(false);
				break;
				
			// Vouchers need a logged-in member and are refused for reduced-price orders or when
			// coupons are chosen. The picker receives the current selection, a play time built as
			// date, space, time, and a seat count from getMSeatCount.
			case R.id.rl_reds:
				
				if(Contant.LoginInfo.member == null) {
					ToastUtil.showMessage(context, "登录用户才可使用抵扣券");
					return;
				}
				
				if (paymentOrder != null && paymentOrder.isReduce()) {
					ToastUtil.showMessage(context, "已参与立减/立减到,不能用抵扣券");
					return;
				}

				if (isSelectedCoupon) {
					ToastUtil.showMessage(context, "已用兑换券,不能用抵扣券");
					return;
				}

				MAvailableRedPackages mAvailableRedPackages = new MAvailableRedPackages();
				mAvailableRedPackages.setMemberId(memberId);
				mAvailableRedPackages.setCinemaId(cinemaId);
				mAvailableRedPackages.setSelectedRed(arraySelectedRed);
				mAvailableRedPackages.setFilmId(filmId);
				String playTime = "";
				String playDate = "";
				if (paymentOrder != null) {
					 playTime = paymentOrder.getPlayTime().trim();
					 playDate = paymentOrder.getPlayDate().trim();
				}
				playTime = playDate + " " + playTime;
				mSeatCount = getMSeatCount(totalPrice, unitPrice);
				mAvailableRedPackages.setPlayTime(playTime);
				mAvailableRedPackages.setmSeatCount(mSeatCount);
				ToActivity.goToAvailableRedPackageActivityForResult(context,
						false, mAvailableRedPackages,
						RESULT_AVAILABLE_REDPACKAGE);
				
				break;
				
			// Mirror of the voucher rules with the roles swapped; the picker receives the plan id,
			// the raw play time and the current coupon selection.
			case R.id.rl_coupon:
				
				if(Contant.LoginInfo.member == null) {
					ToastUtil.showMessage(context, "登录用户才可使用兑换券");
					return;
				}

				if (paymentOrder != null && paymentOrder.isReduce()) {
					ToastUtil.showMessage(context, "已参与立减/立减到,不能用兑换券");
					return;
				}

				if (isSelectedRedPackage) {
					ToastUtil.showMessage(context, "已用抵扣券,不能用兑换券");
					return;
				}


				MAvailableCoupon mAvailableCoupon = new MAvailableCoupon();
				if (paymentOrder != null) {
					mAvailableCoupon.setPlayTime(paymentOrder.getPlayTime());
					mAvailableCoupon.setPlanID(paymentOrder.getPlanId());
				}
				mAvailableCoupon.setArraySelectedCoupon(arraySelectedCoupon);
				mSeatCount = getMSeatCount(totalPrice,
						unitPrice);
				ToActivity.goToAvailableCouponActivityForResult(context, false,
						filmId, cinemaId, mSeatCount, mAvailableCoupon,
						RESULT_AVAILABLE);
				
				break;
				
			// Selecting this row first clears the balance choice and password, then toggles its
			// own flag and clears its own password; both refresh calls rerun doAllPayManager.
			case R.id.rl_vc_title:
				
				et_hipiao_pw.setText("");
				password = "";
				isSelectedHipiao = false;
				refreshHipiaoUI();
				
				et_vc_pw.setText("");
				passwordVC = "";
				if (isSelectedVC) {
					isSelectedVC = false;
				} else {
					isSelectedVC = true;
				}
				refreshVCUI();
				
				break;
				
			// Mirror of the row above: clears the other choice, then toggles the balance flag with
			// an empty password.
			case R.id.rl_hipiao_title:
				
				et_vc_pw.setText("");
				passwordVC = "";
				isSelectedVC = false;
				refreshVCUI();
				
				et_hipiao_pw.setText("");
				password = "";
				if (isSelectedHipiao) {
					isSelectedHipiao = false;
				} else {
					isSelectedHipiao = true;
				}
				refreshHipiaoUI();
				
				break;
				
			// Requires a logged-in member with a non-empty mobile, and while isEnableGetCode is
			// false taps do nothing.
			case R.id.rl_captcha:
				
					String mobile = "";
					if(Contant.LoginInfo.member == null || Contant.LoginInfo.member.getMobile().equals("")) {
						ToastUtil.showMessage(context, "登录用户手机号为空");
						return;
					}
					else {
						mobile = StringUtil.checkNull(Contant.LoginInfo.member.getMobile());
					}
					
					if(isEnableGetCode) {
						doSendMessage(mobile);
					}
				
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Entry point for the pay button. After timeout only the timeout dialog shows. Otherwise
	 * checkMobile must pass; a balance payment then needs an SMS code, a password and a member
	 * mobile, checked in that order, before doCheckBalancePassword. Any other payment clears
	 * password and valicode and goes straight to loadDataAlipayLogHipiao.
	 */
	private void clickDonePay() {
		
		if(isTimeout) {
			if(myDialogOrderTimeout != null) {
				myDialogOrderTimeout.show();
			}
		}
		else {
			if (checkMobile()) {
				if(isSelectedHipiao) {
					password = et_hipiao_pw.getText().toString().trim();
					valicode = et_hipiao_captcha.getText().toString().trim();
					
					if(valicode == null || valicode.equals("")) {
						ToastUtil.showMessage(context, "验证码不能为空");
						return;
					}
					
					if(password == null || password.equals("")) {
						ToastUtil.showMessage(context, context.getString(R.string.payment_order_hipiao_pw_no_null));
						return;
					}
					else {
						
						if(isBindHipiaoMember != null) {
							userName = isBindHipiaoMember.getNickname();
						}
						
						String mobile = "";
						if(Contant.LoginInfo.member == null || Contant.LoginInfo.member.getMobile().equals("")) {
							ToastUtil.showMessage(context, "登录用户手机号为空");
							return;
						}
						else {
							mobile = StringUtil.checkNull(Contant.LoginInfo.member.getMobile());
						}
						
						// The password is sent plain here and hashed inside
						// doCheckBalancePassword; outTime is the value from the last SMS reply, or
						// empty if no code was requested.
						doCheckBalancePassword(MyApplication.getMemberId(), password, mobile, valicode, outTime);
					}
				}
				else {
					password = null;
					valicode = null;
					loadDataAlipayLogHipiao();
				}
			}
		}
	}

	/**
	 * Packs the order and the amount still owed into ThirdParty; a logged-in member's id takes
	 * precedence over the order's memberId, and the remaining countdown in milliseconds is passed
	 * along while the credential fields are set to empty strings.
	 */
	private void goToThirdPartyActivity() {
		ThirdParty thirdParty = new ThirdParty();
		String memberId2 = "";
		if(Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
			memberId2 = Contant.LoginInfo.member.getId();
		}
		else {
			memberId2 = memberId;
		}
		
		thirdParty.setMemberId(memberId2);
		thirdParty.setOrderId(orderId);
		thirdParty.setOrderNo(orderNo);
		thirdParty.setMobile(tv_phonenum.getText().toString());
		thirdParty.setPackageCode("");
		thirdParty.setUserName("");
		thirdParty.setPassword("");
		thirdParty.setCouponId("");
		thirdParty.setPasswordVC("");
		thirdParty.setFilmName(filmName);
		thirdParty.setFilmInfo(filmInfo);
		thirdParty.setCinemaName(cinemaName);
		thirdParty.setMoneyPay(MathUtil.double2TwoDecimal(thirdPay));
		thirdParty.setWaitSeconds(waitSeconds);
		thirdParty.setFrom("");
		
		ToActivity.goToThirdPartyActivity(context, true, thirdParty);
	}

	private boolean isAvailableRed(Reds redsAdd) {
		return redsAdd != null;
	}

	/**
	 * 
	 * @Title: doAllPayManager
	 * 
	 *         立减：立减到优先， 不能参与其他活动
	 * @param
	 * @return void 返回类型
	 */
	private void doAllPayManager() {
		
		// Recomputes every price label from scratch, so it can run after any selection change.
		// Example: unitPrice 35.5 and 2 seats give totalPrice 71.00; a voucher worth 20 makes
		// redPackagePay 20; a balance of 100 then covers the remaining 51, so thirdPay is 0.
		try {
			// 设置总价
			if (paymentOrder != null) {
				unitPrice = paymentOrder.getUnitPrice();
				int seatCount = paymentOrder.getSeatCount();
				String totalPriceStr = MathUtil.double2TwoDecimal(unitPrice
						* seatCount);
				totalPrice = Double.valueOf(totalPriceStr);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			
			// 初始化一些数据
			isReduce = false;
			// Flags are reset and rebuilt each run: isReduce from the order, the voucher choice
			// from the array inside mReds, the coupon choice from arraySelectedCoupon.
			isSelectedRedPackage = false;
			isSelectedCoupon = false;
	
			if(paymentOrder != null) {
				isReduce = paymentOrder.isReduce();
			}
		
			if (mReds != null && mReds.getArraySelectedRed() != null) {
				if (mReds.getArraySelectedRed().length == 0) {
					
				} else {
					isSelectedRedPackage = true;
				}
			}
	
			if (arraySelectedCoupon == null || arraySelectedCoupon.length <= 0) {
	
			} else {
				isSelectedCoupon = true;
			}

			double redPackagePay = 0;
			double couponPay = 0;
			// A reduced-price order gets neither deduction. Vouchers take precedence over coupons:
			// the voucher amount is capped at totalPrice (money 100 on a 71 total deducts 71), and
			// coupons deduct one unitPrice per selected id.
			if (!isReduce) {
				// 抵扣券
				if (isSelectedRedPackage) {
					double money = 0;
					try {
						// A blank or unparsable voucher amount leaves the deduction at 0, because
						// the parse error is caught right here.
						if(mReds.getMoney() == null || mReds.getMoney().equals("")) {
							
						}
						else {
							money = Double.valueOf(
									mReds.getMoney());
							
							if (totalPrice <= money) {
								redPackagePay = totalPrice;
							} else {
								redPackagePay = money;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				}
				// 兑换券
				else if (isSelectedCoupon) {
					if (arraySelectedCoupon == null || arraySelectedCoupon.length <= 0) {
		
					} else {
						couponPay = arraySelectedCoupon.length * unitPrice;
					}
				}
			}

			double vcPay = 0;
			double hipiaoPay = 0;
			// The balance is capped at the amount left after deductions, and a missing or
			// non-positive balance contributes nothing. An unparsable balance throws to the outer
			// catch, which skips every label update.
			double totalPriceAfterDiscount = totalPrice - redPackagePay
					- couponPay;
			if (isSelectedHipiao) {
				String hipiaoBalanceStr = "";
				double hipiaoBalance = 0;
				if (isBindHipiaoMember != null) {
					hipiaoBalanceStr = isBindHipiaoMember.getHpBalance();
				}
				if(hipiaoBalanceStr != null && !hipiaoBalanceStr.equals("")) {
					hipiaoBalance = Double.valueOf(
							hipiaoBalanceStr);
				}
		
				if (hipiaoBalance <= 0) {
					hipiaoPay = 0;
		
				} else {
					if (hipiaoBalance <= totalPriceAfterDiscount) {
						hipiaoPay = hipiaoBalance;
					} else {
						hipiaoPay = totalPriceAfterDiscount;
					}
				}
			}

			String redPackagePayStr = "";
			String couponPayStr = "";
			String vcPayStr = "";
			String hipiaoPayStr = "";
			
			
			// Deductions show as "￥-" plus two decimals and stay blank when zero; the total and
			// the amount owed use a plain "￥".
			String yuanEn_ = "￥-";
			String yuanEn = "￥";
			if (redPackagePay > 0) {
				redPackagePayStr = yuanEn_ + MathUtil.double2TwoDecimal(redPackagePay);
			}
			if (couponPay > 0) {
				couponPayStr = yuanEn_ + MathUtil.double2TwoDecimal(couponPay);
			}
			if (vcPay > 0) {
				vcPayStr = yuanEn_ + MathUtil.double2TwoDecimal(vcPay);
			}
			if (hipiaoPay > 0) {
				hipiaoPayStr = yuanEn_
						+ MathUtil.double2TwoDecimal(hipiaoPay);
			}
			
			// Clamped at 0 so deductions larger than the total never produce a negative amount
			// owed.
			thirdPay = totalPrice - redPackagePay - couponPay
					- vcPay - hipiaoPay;
			if (thirdPay < 0) {
				thirdPay = 0;
			}
	
			String thirdPayStr = yuanEn + MathUtil.double2TwoDecimal(thirdPay);
			String totalPriceStr = yuanEn + MathUtil.double2TwoDecimal(totalPrice);
			
			tv_total_price.setText(totalPriceStr);
			tv_redpackge_pay.setText(redPackagePayStr);
			tv_coupon_pay.setText(couponPayStr);
			tv_vc_pay.setText(vcPayStr);
			tv_hipiao_pay.setText(hipiaoPayStr);
			tv_third_pay.setText(thirdPayStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the password row only while selected, then reruns doAllPayManager so the amounts
	 * follow the choice.
	 */
	private void refreshVCUI() {
		if (isSelectedVC) {
			iv_vc_select.setImageResource(R.drawable.payment_order_hipiao_selected);
			rl_vc_pw.setVisibility(View.VISIBLE);
		} else {
			iv_vc_select.setImageResource(R.drawable.payment_order_hipiao_unselected);
			rl_vc_pw.setVisibility(View.GONE);
		}

		doAllPayManager();
	}

	/**
	 * Same as refreshVCUI for the balance row and its password field.
	 */
	private void refreshHipiaoUI() {
		if (isSelectedHipiao) {
			iv_hipiao_select.setImageResource(R.drawable.payment_order_hipiao_selected);
			rl_hipiao_pw.setVisibility(View.VISIBLE);
		} else {
			iv_hipiao_select.setImageResource(R.drawable.payment_order_hipiao_unselected);
			rl_hipiao_pw.setVisibility(View.GONE);
		}

		doAllPayManager();
	}

	/**
	 * Shows the balance from the membership reply as "￥" plus the text passed through
	 * StringUtil.checkNull; a failure reading it is caught and logged.
	 */
	private void refreshVCHipiaoBalance() {
		String hipiaoBalanceStr = "";
		try {
			hipiaoBalanceStr = isBindHipiaoMember.getHpBalance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		hipiaoBalanceStr = "￥" + StringUtil.checkNull(hipiaoBalanceStr);
		tv_hipiao_balance.setText(hipiaoBalanceStr);
	}

	/**
	 * Shows the loading dialog with a sending message and requests an SMS code of type
	 * Contant.MessageType.HP_PAY; the reply arrives under SUCCESS_GET_CODE.
	 */
	private void doSendMessage(String mobile) {

		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
				String msg_content = getResources().getString(
						R.string.register_sending_msg);
				loadingDialog.updateStatusText(msg_content);
			}
			ServiceClient.doSendvaliCode(handler, SUCCESS_GET_CODE,
					mobile, Contant.MessageType.HP_PAY);
		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}
	
	/**
	 * Commits any open inline edit first so the label holds what the user typed, then requires a
	 * trimmed number of exactly 11 characters, toasting the matching message on failure.
	 */
	private boolean checkMobile() {
		boolean pass = false;
		setEditPhoneNum(false);
		
		String phoneNum = tv_phonenum.getText().toString().trim();
		String msg_content = "";
		if (phoneNum == null || phoneNum.equals("")) {
			msg_content = context.getResources().getString(
					R.string.payment_order_phone_no_null);
			ToastUtil.showMessage(context, msg_content);
		} else {
			if (phoneNum != null && phoneNum.length() != 11) {
				msg_content = context.getResources().getString(
						R.string.payment_order_phone_eleven);
				ToastUtil.showMessage(context, msg_content);

			} else {
				pass = true;
			}
		}
		return pass;
		
	}
	
	/**
	 * Resend cooldown for the SMS code: each tick shows whole seconds left (59400 ms shows 59),
	 * and onFinish restores the prompt text and re-enables requests.
	 */
	private class MyCountHPPAY extends CountDownTimer {
		public MyCountHPPAY(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			isEnableGetCode = true;
			tv_captcha.setText(context
					.getString(R.string.payment_order_get_captcha));
		}

		@Override
		public void onTick(long millisUntilFinished) {

			tv_captcha.setText((millisUntilFinished / 1000) + "");

		}
	}

}
