/*
 * Lets the logged-in member attach a mobile number: the user requests an SMS code, then submits
 * the number and the code. valiCodeClick and bindMobileClick check the input and start requests
 * whose results come back to mHandler, told apart by msg.what 6 (code sent) and 14 (bound). A
 * successful code send stores the server's outTime in a field and in SharedPreferences, and the
 * bind request later reads that field. It also starts MyCount, which swaps the code button for a
 * seconds countdown until the timer ends.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import base.hipiao.bean.bindMobile4OldMember.BindMobile4OldMember;
import base.hipiao.bean.bindmobile.BindMobile;
import base.hipiao.bean.registerSendCode.RegisterSendCode;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.service.ServiceClient2;
import cn.lanmevex.hipiaoclient.utils.LoadingDialog;
import cn.lanmevex.hipiaoclient.utils.SharedPreferencesUtil;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;

@SuppressLint("HandlerLeak")
public class UserBindMobileActivity extends BaseActivity {
	private Context context;
	private LoadingDialog loadingDialog;

	private EditText et_mobile;
	private EditText et_valiCode;
	private TextView tv_username;
	private EditText et_password;
	private Button btn_code;
	private TextView tv_countdown;

	/**
	 * Read from the extra "bundle_key_pay_from_type". Only the value "bindMobile" makes a
	 * successful bind also mark the member as bound and close the screen.
	 */
	private String from;
	private BindMobile bindMobile;
	private RegisterSendCode registerSendCode;
	/**
	 * Set only by a successful code-send response; until then it is null when passed to the bind
	 * request.
	 */
	private String outTime;
	private String mobile;
	private String password;
	private String nickName;
	private MyCount mc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.user_bind_new_mobile2);
		context = this;
		setTitleText(getResources().getString(R.string.user_bind_mobile_title));
		setBgColor(getResources().getColor(R.color.general_bg));
		// getExtras() returns null when the starting intent carried no extras, so the caller must
		// supply this string.
		from = getIntent().getExtras().getString("bundle_key_pay_from_type");
		initView();
	}

	private void initView() {
		// A missing nickname becomes an empty string, so the greeting never shows "null".
		if (Contant.LoginInfo.member.getNickName() != null) {
			nickName = Contant.LoginInfo.member.getNickName();
		} else {
			nickName = "";
		}

		et_mobile = (EditText) findViewById(R.id.et_bind_mobile);
		et_valiCode = (EditText) findViewById(R.id.et_bind_code);
		tv_username = (TextView) findViewById(R.id.tv_username);
		tv_username.setText("欢迎来自QQ/新浪微博的"+nickName+"童鞋!\r\n请完善以下资料，以便我们向您提供更好的服务！");
		et_password = (EditText) findViewById(R.id.et_bind_password);
		btn_code = (Button) findViewById(R.id.btn_code);
		tv_countdown = (TextView) findViewById(R.id.tv_countdown);
	}

	public void bindMobileClick(View v) {
		mobile = et_mobile.getText().toString();
		String valiCode = et_valiCode.getText().toString();
		password = et_password.getText().toString();
		// Both the number and the code must be non-empty, and the number must have at least 11
		// characters; a 10-digit entry gets the login_mobile message.
		if (mobile != null && !mobile.equals("") && valiCode != null
				&& !valiCode.equals("")) {
			if (mobile.length() < 11) {
				String msg_content = context.getResources().getString(R.string.login_mobile);
				ToastUtil.showMessage(context, msg_content);
			} else {
				if (NetConnectionService.isNetConnected(context)) {
					if (loadingDialog != null) {
						loadingDialog.show();
					}
					SharedPreferencesUtil.getOutTime(context);
					// Sends the member id, number, code and the outTime field; the reply comes
					// back to mHandler as what 14.
					ServiceClient2.getBindMobile4OldMember(mHandler, 14, Contant.LoginInfo.member.getId(), mobile, valiCode, outTime);
				} else {
					ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
				}
			}
		} else {
			String msg_content = context.getResources().getString(R.string.user_mobile_valicode_no_null);
			ToastUtil.showMessage(context, msg_content);
		}
	}

	public void valiCodeClick(View v) {
		String mobile = et_mobile.getText().toString();
		// Same number checks as bindMobileClick, but without the code: an empty number or one
		// under 11 characters stops here.
		if (mobile != null && !mobile.equals("")) {
			if (mobile.length() < 11) {
				String msg_content = context.getResources().getString(R.string.login_mobile);
				ToastUtil.showMessage(context, msg_content);
			} else {
				doSendMessage(mobile);
			}
		} else {
			String msg_content = context.getResources().getString(R.string.user_mobile_valicode_no_null);
			ToastUtil.showMessage(context, msg_content);
		}
	}

	private void doSendMessage(String mobile) {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
				String msg_content = getResources().getString(R.string.register_sending_msg);
				loadingDialog.updateStatusText(msg_content);
			}
			// What 6 routes the reply to the code-sent case in mHandler.
			ServiceClient.doSendvaliCode(mHandler, 6, mobile, "6");
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * Runs on the main thread, so it can start the timer and touch views directly. A null msg.obj
	 * does nothing beyond dismissing the dialog, and a status other than "ok" shows the server's
	 * message.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 6:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				registerSendCode = (RegisterSendCode) msg.obj;
				if (registerSendCode != null) {
					if (registerSendCode.getStatus().equals("ok")) {
						String msg_content = context.getResources().getString(R.string.user_send_valicode_success);
						ToastUtil.showMessage(context, msg_content);
						outTime = String.valueOf(registerSendCode.getOutTime());
						SharedPreferencesUtil.savaOutTime(context, outTime);
						// Each successful send starts a new timer that ticks every second for
						// CODE_SEND_MESSAGE_COUNTDOWN milliseconds.
						mc = new MyCount(Contant.Countdown.CODE_SEND_MESSAGE_COUNTDOWN, 1000);
						mc.start();
					} else {
						ToastUtil.showMessage(context,registerSendCode.getMeg());
					}
				}
				break;
			case 14:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				BindMobile4OldMember bindMobile4OldMember = (BindMobile4OldMember) msg.obj;
				if (bindMobile4OldMember != null && !bindMobile4OldMember.equals("")) {
					if (bindMobile4OldMember.getStatus().equals("ok")) {
						String msg_content = context.getResources().getString(R.string.user_bind_mobile_success);
						ToastUtil.showMessage(context, msg_content);
						// The number is stored on the member whatever from holds. Only the
						// "bindMobile" path also sets isBanded to "1" and finishes; otherwise the
						// screen stays open.
						Contant.LoginInfo.member.setMobile(mobile);
						if (from.equals("bindMobile")) {
							Contant.LoginInfo.member.setMobile(mobile);
							Contant.LoginInfo.member.setIsBanded("1");
							finish();
						} 
					} else {
						ToastUtil.showMessage(context, bindMobile4OldMember.getMeg());
					}
				}
			break;
			}
		};
	};

	/**
	 * Drives btn_code and tv_countdown: while the countdown runs, the button is hidden, so no
	 * second code can be requested from it.
	 */
	class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Brings the code button back and hides the countdown once time runs out.
			btn_code.setVisibility(View.VISIBLE);
			tv_countdown.setVisibility(View.GONE);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			btn_code.setVisibility(View.GONE);
			tv_countdown.setVisibility(View.VISIBLE);
			// Integer division drops the remainder, so 59500 ms left shows "59".
			tv_countdown.setText(millisUntilFinished / 1000 + "");
		}
	}
}
