/*
 * Lets a member set or recover a six-digit payment password that is confirmed by an SMS code. The
 * mobile number comes from the login state when there is one; otherwise the member types it, and
 * checkMobile copies it into mobile once it has 11 characters. Code requests and password submits
 * both go through ServiceClient with the shared handler, and the message codes route each reply
 * back. A successful code reply stores outTime and starts a countdown that blocks new requests. A
 * successful set reply updates the cached member, picks the next step from the MSetPayPassword
 * origin and closes the screen.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.hipiao.bean.registerSendCode.RegisterSendCode;
import base.hipiao.bean.setpaypassword.SetPayPassword;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.base.MyApplication;
import cn.lanmevex.hipiaoclient.base.ToActivity;
import cn.lanmevex.hipiaoclient.model.MSetPayPassword;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.utils.BroadcastUtil;
import cn.lanmevex.hipiaoclient.utils.LoadingDialog;
import cn.lanmevex.hipiaoclient.utils.MTextView;
import cn.lanmevex.hipiaoclient.utils.Md5Util;
import cn.lanmevex.hipiaoclient.utils.StringUtil;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;

public class SetPayPasswordActivity extends BaseActivity {

	private EditText et_code;
	private RelativeLayout rl_get_code;
	private TextView tv_get_code;
	private Button btn_next;
	private EditText et_set_pw;
	private EditText et_confirm_pw;
	private EditText et_mobile;
	private MTextView tv_phone_tip;

	/**
	 * Resend countdown, started after a code is sent successfully; when it finishes it re-enables
	 * the get-code row.
	 */
	private MyCount mc;
	/**
	 * Plain-text password from the last submit attempt, read from et_set_pw before it is hashed.
	 */
	private String set_pw;

	/**
	 * False while the resend countdown runs; taps on the get-code row are ignored until
	 * MyCount.onFinish sets it back to true.
	 */
	private boolean isEnableGetCode = true;

	private Context context;

	private LoadingDialog loadingDialog;

	/**
	 * Number that codes are sent to and that the password is bound with; filled from the logged-in
	 * member in setMobile or from et_mobile by checkMobile, and may stay null or empty.
	 */
	private String mobile;

	private String userType;
	private String userName;
	/**
	 * Expiry value taken from the send-code reply and passed back unchanged when the password is
	 * set; null until a code has been sent successfully.
	 */
	private String outTime;

	/**
	 * Launch options read from the intent extra; when null, the screen uses the default title and
	 * opens recharge after success.
	 */
	private MSetPayPassword mSetPayPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.set_pay_password_activity);
		setBgColor(getResources().getColor(R.color.cinema_info_gray_bg));

		mSetPayPassword = (MSetPayPassword) getIntent().getSerializableExtra(
				"bundle_key_mset_pay_password");

		context = this;

		setTitle();
		// setMobile must run before initView and setMobileLayout, because the masked phone tip and
		// the choice of visible input both depend on mobile.
		setMobile();

		initView();

		setMobileLayout();
	}

	/**
	 * Uses the find-password title only when launched from MY_ACCOUNT_FIND; null options or any
	 * other origin get the normal set title.
	 */
	private void setTitle() {
		String title = "";
		if (mSetPayPassword != null) {
			if (mSetPayPassword.getFrom() == Contant.SetPayPWFrom.MY_ACCOUNT_FIND) {
				title = getResources()
						.getString(R.string.set_pay_password_title_find);
			} else {
				title = getResources().getString(
						R.string.set_pay_password_title);
			}
		} else {
			title = getResources().getString(R.string.set_pay_password_title);
		}
		setTitleText(title);
	}

	/**
	 * The masked tip is built even when mobile is empty, but setMobileLayout hides it in that
	 * case.
	 */
	private void initView() {
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		tv_phone_tip = (MTextView) findViewById(R.id.tv_phone_tip);
		et_code = (EditText) findViewById(R.id.et_code);
		rl_get_code = (RelativeLayout) findViewById(R.id.rl_get_code);
		tv_get_code = (TextView) findViewById(R.id.tv_get_code);
		btn_next = (Button) findViewById(R.id.btn_next);
		et_set_pw = (EditText) findViewById(R.id.et_set_pw);
		et_confirm_pw = (EditText) findViewById(R.id.et_confirm_pw);
		et_mobile = (EditText) findViewById(R.id.et_mobile);

		rl_get_code.setOnClickListener(new MyClick());
		btn_next.setOnClickListener(new MyClick());
		et_set_pw.setOnClickListener(new MyClick());
		et_confirm_pw.setOnClickListener(new MyClick());

		String tip = getMobileTip();
		tv_phone_tip.setMText(tip);
		tv_phone_tip.invalidate();
	}

	public class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_get_code:
				// While a countdown runs this branch does nothing, so repeated taps cannot resend.
				if (isEnableGetCode) {
					// With no mobile yet, checkMobile tries to take it from the input;
					// doSendMessage then shows a toast and returns if mobile is still empty.
					if (mobile == null || mobile.equals("")) {
						checkMobile();
						doSendMessage(mobile);
					} else {
						doSendMessage(mobile);
					}
				}
				break;
			case R.id.btn_next:
				String valiCode = et_code.getText().toString().trim();

				// When the mobile input is visible, its current text is validated and copied into
				// mobile before the submit.
				if (et_mobile.getVisibility() == View.VISIBLE) {
					checkMobile();
				}

				// The checks run in order (code present, both passwords present, both exactly 6
				// characters, then equal) and only the first failing rule is shown; for example,
				// entries 123456 and 12345 fail the length rule before the match rule is reached.
				if (valiCode == null || valiCode.equals("")) {
					ToastUtil.showMessage(context, context
							.getString(R.string.bind_hipiao_valicode_no_null));
				} else {
					set_pw = et_set_pw.getText().toString().trim();
					String confirm_pw = et_confirm_pw.getText().toString()
							.trim();

					if (set_pw == null || set_pw.equals("")) {
						ToastUtil.showMessage(context, "密码不能为空");
					} else if (confirm_pw == null || confirm_pw.equals("")) {
						ToastUtil.showMessage(context, "密码不能为空");
					} else if (set_pw.length() != 6 || confirm_pw.length() != 6) {
						ToastUtil.showMessage(context, "密码必须6位");
					} else if (!set_pw.equals(confirm_pw)) {
						ToastUtil.showMessage(context, "两次密码不一致");
					} else {

						// The member id comes from MyApplication; outTime is whatever the last
						// successful code request stored.
						doSetPayPassword(MyApplication.getMemberId(), set_pw,
								mobile, valiCode, outTime);
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Shows whole seconds left on the get-code label; a tick with 59400 ms remaining shows 59,
	 * because integer division drops the fraction.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			isEnableGetCode = true;
			tv_get_code.setText(context
					.getString(R.string.set_pay_btn_get_valicode));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			tv_get_code.setText("(" + millisUntilFinished / 1000 + ")重新发送");
		}
	}

	/**
	 * Message codes that tell the handler which request a reply belongs to; each is passed to
	 * ServiceClient together with the handler.
	 */
	private final int SUCCESS_GET_CODE = 10001;
	private final int SUCCESS_SET_PW = 10002;

	/**
	 * Both branches dismiss the loading dialog first and then ignore a null reply object.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS_GET_CODE:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}

				RegisterSendCode registerSendCode = (RegisterSendCode) msg.obj;
				if (registerSendCode != null) {
					// On status ok the countdown starts and code requests are blocked; any other
					// status shows the server message and leaves requests enabled.
					if (registerSendCode.getStatus().equals("ok")) {
						String msg_content = context.getResources().getString(
								R.string.user_send_valicode_success);

						ToastUtil.showMessage(context, msg_content);

						// Appending an empty string turns the returned value into text for the
						// later set-password call.
						outTime = registerSendCode.getOutTime() + "";
						mc = new MyCount(
								Contant.Countdown.CODE_SEND_MESSAGE_COUNTDOWN,
								1000);
						mc.start();
						isEnableGetCode = false;

					} else {
						ToastUtil.showMessage(context,
								registerSendCode.getMeg());
					}
				}
				break;
			case SUCCESS_SET_PW:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}

				SetPayPassword setPayPassword = (SetPayPassword) msg.obj;
				if (setPayPassword != null) {
					if (setPayPassword.getStatus().equals("ok")) {
						String msg_content = context
								.getString(R.string.set_pay_set_success);

						ToastUtil.showMessage(context, msg_content);

						// The next step depends on the origin: MY_ACCOUNT_SET sends a broadcast,
						// MY_ACCOUNT_FIND does nothing more, and null or any other origin opens
						// the recharge screen.
						if (mSetPayPassword != null && mSetPayPassword.getFrom() == Contant.SetPayPWFrom.MY_ACCOUNT_SET) {
							boradcast();
						} else if (mSetPayPassword != null && mSetPayPassword.getFrom() == Contant.SetPayPWFrom.MY_ACCOUNT_FIND) {

						} else {
							ToActivity.goToRechargeActivity(context, false);
						}

						// The cached member is updated before finish, so screens that read
						// Contant.LoginInfo see the password flag and a mobile that was filled in
						// if it had been empty.
						updateMemberBalancePassword();
						updateMemberMobile();
						finish();
					} else {
						ToastUtil.showMessage(context, setPayPassword.getMeg());
					}
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Leaves mobile null when no one is logged in or the member object is missing.
	 */
	private void setMobile() {
		if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
			mobile = Contant.LoginInfo.member.getMobile();
		}
	}

	/**
	 * An empty mobile shows the input field instead of the masked tip, so the member can type a
	 * number.
	 */
	private void setMobileLayout() {
		if (mobile == null || mobile.equals("")) {
			tv_phone_tip.setVisibility(View.GONE);
			et_mobile.setVisibility(View.VISIBLE);
		} else {
			tv_phone_tip.setVisibility(View.VISIBLE);
			et_mobile.setVisibility(View.GONE);
		}
	}

	/**
	 * Only an 11-character trimmed entry replaces mobile; an empty entry or any other length shows
	 * a toast and leaves mobile as it was. The characters themselves are not checked.
	 */
	private void checkMobile() {
		String et_mobile_str = et_mobile.getText().toString().trim();
		if (et_mobile_str == null || et_mobile_str.equals("")) {
			String msg_content = context
					.getString(R.string.set_pay_et_mobile_dont_empty);
			ToastUtil.showMessage(context, msg_content);
		} else {
			if (et_mobile_str.length() != 11) {
				String msg_content = context
						.getString(R.string.set_pay_et_mobile_should_eleven);
				ToastUtil.showMessage(context, msg_content);
			} else {
				mobile = et_mobile_str;
			}
		}
	}

	/**
	 * Wraps the masked mobile from StringUtil between the left and right tip strings.
	 */
	private String getMobileTip() {
		String mobileEncrypt = StringUtil.getMobileEncrypt(mobile);

		String mobile_tip = context
				.getString(R.string.verify_mobile_tip_left)
				+ mobileEncrypt
				+ context.getString(R.string.verify_mobile_tip_right);
		return mobile_tip;
	}

	/** 发送短信 **/
	private void doSendMessage(String mobile) {

		// Stops early with a toast when no mobile is known, before the network check.
		if ((mobile == null || mobile.equals(""))) {
			String msg_content = context
					.getString(R.string.verify_mobile_no_mobile);
			ToastUtil.showMessage(context, msg_content);
			return;
		}

		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
				String msg_content = getString(R.string.register_sending_msg);
				loadingDialog.updateStatusText(msg_content);
			}

			// Type and target phone follow the logged-in member's stored mobile: with none, the
			// typed et_mobile text is sent with PATPASSWORDISEXIST; otherwise the stored mobile is
			// sent with PATPASSWORDNOTEXIST. Contant.LoginInfo.member is read directly here, so a
			// member must be present.
			String type = "";
			String phone = "";
			if (Contant.LoginInfo.member.getMobile() == null
					|| Contant.LoginInfo.member.getMobile().equals("")) {
				type = Contant.MessageType.PATPASSWORDISEXIST;
				phone = et_mobile.getText().toString();
			} else {
				type = Contant.MessageType.PATPASSWORDNOTEXIST;
				phone = Contant.LoginInfo.member.getMobile();
			}

			ServiceClient.doSendvaliCode(handler, SUCCESS_GET_CODE, phone, type);

		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	private void doSetPayPassword(String memberId, String payPassword,
			String mobile, String valiCode, String outTime) {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}

			// Only the hash from Md5Util is sent; the plain password stays in set_pw.
			payPassword = Md5Util.generatePassword(payPassword);
			ServiceClient.doSetPayPassword(handler, SUCCESS_SET_PW, memberId,
					payPassword, mobile, valiCode, outTime);

		} else {
			ToastUtil.showMessage(context,
					getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * Registers a receiver for the mset_pay_password action, sends that action, then unregisters;
	 * an exception while registering or unregistering is printed and does not stop the send.
	 */
	private void boradcast() {
		try {
			registerBoradcastReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mySendBoradcast("mset_pay_password");

		try {
			mUnregisterReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void registerBoradcastReceiver() {
		UserInfoActivity mUserInfo = new UserInfoActivity();
		BroadcastUtil.registerBoradcastReceiver(context,
				mUserInfo.mBroadcastReceiver,
				"mset_pay_password");
	}

	private void mUnregisterReceiver() {
		UserInfoActivity mUserInfo = new UserInfoActivity();
		BroadcastUtil.mUnregisterReceiver(context,
				mUserInfo.mBroadcastReceiver);
	}

	/**
	 * Sends a broadcast that carries only the action, with no extras.
	 */
	private void mySendBoradcast(String action_name) {
		Intent mIntent = new Intent(action_name);
		sendBroadcast(mIntent);
	}

	/**
	 * Marks the cached member as having a balance password; does nothing when no one is logged in.
	 */
	private void updateMemberBalancePassword() {
		if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
			Contant.LoginInfo.member.setBalancePassword(true);
		}
	}

	/**
	 * Copies mobile into the cached member only when it had no number, so an existing number is
	 * never overwritten.
	 */
	private void updateMemberMobile() {
		if (Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
			if (Contant.LoginInfo.member.getMobile() == null
					|| Contant.LoginInfo.member.getMobile().equals("")) {
				Contant.LoginInfo.member.setMobile(mobile);
			}
		}
	}

}
