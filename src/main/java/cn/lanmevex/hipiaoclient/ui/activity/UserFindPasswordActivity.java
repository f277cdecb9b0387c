/*
 * Lets a user reset a password by mobile number. getValiCodeClick asks the server to send an SMS
 * code, and confirmClick submits the mobile, the code, the new password and a saved expiry value.
 * Both requests go through ServiceClient with mHandler, which tells the replies apart by msg.what:
 * 6 for the code and 1 for the reset. A successful code reply saves its outTime to
 * SharedPreferences and starts MyCount, which hides the send button and shows the remaining
 * seconds. confirmClick reads that saved outTime back, so a code should be requested before
 * confirming.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import base.hipiao.bean.findpassword.FindPassword;
import base.hipiao.bean.registerSendCode.RegisterSendCode;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.utils.LoadingDialog;
import cn.lanmevex.hipiaoclient.utils.Md5Util;
import cn.lanmevex.hipiaoclient.utils.PasswordUtil;
import cn.lanmevex.hipiaoclient.utils.SharedPreferencesUtil;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;

/**
 * 用户找回密码界面
 */
public class UserFindPasswordActivity extends BaseActivity {

	private Context context;
	// 手机号 验证码 新密码
	private EditText et_mobile, et_code, et_npassword;
	// 手机号、密码
	private String mobile, nPassword;
	// 验证码发送按钮 验证码倒计时提示
	private TextView tv_countdown;
	private Button btn_code;
	private String outTime;
	// 模拟计时器
	private MyCount mc;
	// 等待对话框
	private LoadingDialog loadingDialog;
	// 找回密码类
	private FindPassword findPassword;
	// 发送验证码
	private RegisterSendCode registerSendCode;

	// 用户来源
	private String from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.user_find_password2);
		context = this;
		// The starting intent must carry extras with a "bundle_key_pay_from_type" string, since
		// from is compared below and again in mHandler without a null check.
		Bundle bundle = getIntent().getExtras();
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		mobile = bundle.getString("bundle_key_phone");
		from = bundle.getString("bundle_key_pay_from_type");
		setTitleText(getResources().getString(R.string.user_find_password_title));
		// 设置支付密码
		if (from.equals("setpwd")
				|| from.equals("guideSetPwd")) {
			setTitleText(getResources().getString(R.string.user_get_password_title));
		}
		setBgColor(getResources().getColor(R.color.general_bg));
		initView();
	}

	private void initView() {
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_code = (EditText) findViewById(R.id.et_code);
		et_npassword = (EditText) findViewById(R.id.et_npassword);
		tv_countdown = (TextView) findViewById(R.id.tv_countdown);
		btn_code = (Button) findViewById(R.id.btn_code);
		et_mobile.setText(mobile);
		// Places the cursor after the prefilled mobile number so typing continues at its end.
		moveCursorToEnd();
	}

	private void moveCursorToEnd() {
		CharSequence text = et_mobile.getText();
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			// Collapses the selection to the end, e.g. an 11-digit number gives position 11; text
			// that is not Spannable is left as it is.
			Selection.setSelection(spanText, text.length());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 确认 找回密码
	 */
	public void confirmClick(View v) {
		// This local mobile shadows the field, so the number as currently edited is used rather
		// than the one passed in the intent.
		String mobile = et_mobile.getText().toString();
		String valiCode = et_code.getText().toString();
		// Kept in a field because mHandler's case 1 needs the plain password to store its hash
		// after success.
		nPassword = et_npassword.getText().toString();
		String msg_content;
		if (mobile == null || mobile.equals("") || valiCode == null || valiCode.equals("")
				|| nPassword == null || nPassword.equals("")) {
			msg_content = context.getResources().getString(R.string.user_change_password_tips_not_null);
			ToastUtil.showMessage(context, msg_content);
			return;
		}
		// Checks run in order and stop at the first failure: an empty field, a mobile under 11
		// characters, a password under 6, then PasswordUtil.isContainLeast2; e.g. the password
		// "abc12" fails at the length step before the content check.
		if (mobile.length() < 11) {
			msg_content = context.getResources().getString(R.string.login_mobile);
			ToastUtil.showMessage(context, msg_content);
			return;
		}
		if (nPassword.length() < 6) {
			msg_content = context.getResources().getString(R.string.login_password);
			ToastUtil.showMessage(context, msg_content);
			return;
		}
		if (!PasswordUtil.isContainLeast2(nPassword)) {
			msg_content = context.getResources().getString(R.string.user_password_tips);
			ToastUtil.showMessage(context, msg_content);
			return;
		}
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// Reads the expiry value saved by the last successful code reply in case 6 and sends
			// it with the reset request.
			String outTimekey = SharedPreferencesUtil.getOutTime(context);
			ServiceClient.doFindPassword(mHandler, 1, mobile, valiCode, outTimekey, nPassword);
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * 点击获取验证码
	 */
	public void getValiCodeClick(View v) {
		String mobile = et_mobile.getText().toString();
		String msg_content;
		if (mobile == null || mobile.equals("")) {
			msg_content = context.getResources().getString(R.string.register_mobile_no_null);
			ToastUtil.showMessage(context, msg_content);
		} else {
			if (mobile.length() < 11) {
				msg_content = context.getResources().getString(R.string.login_mobile);
				ToastUtil.showMessage(context, msg_content);
				return;
			}
			doSendMessage(mobile);
		}
	}

	private void doSendMessage(String mobile) {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
				String msg_content = getResources().getString(R.string.register_sending_msg);
				loadingDialog.updateStatusText(msg_content);
			}
			// Uses msg.what 6, matching the handler's code-reply branch.
			ServiceClient.doSendvaliCode(mHandler, 6, mobile, "99");
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			String msg_content;
			switch (msg.what) {
			// 找回密码
			case 1:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				findPassword = (FindPassword) msg.obj;
				if (findPassword != null) {
					// Reset success is signalled by status "1", unlike the code reply, which
					// expects "ok"; any other status shows the server's message and keeps the
					// screen open.
					if (findPassword.getStatus().equals("1")) {
						msg_content = context.getResources().getString(R.string.user_find_password_success);
						ToastUtil.showMessage(context, msg_content);
						// 设置支付密码
						if (from.equals("setpwd")) {
							// Only the setpwd source updates the in-memory member password with
							// the Md5Util hash of the new password; guideSetPwd and the others
							// just close.
							Contant.LoginInfo.member.setPassword(Md5Util.generatePassword(nPassword));
						}
						finish();
					} else {
						ToastUtil.showMessage(context, findPassword.getMeg());
					}
				}
				break;
			// 发送短信验证码
			case 6:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				registerSendCode = (RegisterSendCode) msg.obj;
				if (registerSendCode != null) {
					if (registerSendCode.getStatus().equals("ok")) {
						msg_content = context.getResources().getString(R.string.user_send_valicode_success);
						ToastUtil.showMessage(context, msg_content);
						// Appending an empty string turns the reply's outTime into text before it
						// is saved.
						outTime = registerSendCode.getOutTime() + "";
						SharedPreferencesUtil.savaOutTime(context, outTime);
						// start countdown
						mc = new MyCount(Contant.Countdown.CODE_SEND_MESSAGE_COUNTDOWN, 1000);
						mc.start();
					} else {// send failure
						ToastUtil.showMessage(context, registerSendCode.getMeg());
					}
				}
				break;
			}
		}
	};

	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Restores the send button and hides the countdown so another code can be requested.
			btn_code.setVisibility(View.VISIBLE);
			tv_countdown.setVisibility(View.GONE);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			btn_code.setVisibility(View.GONE);
			tv_countdown.setVisibility(View.VISIBLE);
			// Integer division shows whole seconds, e.g. 59500 ms left displays 59.
			tv_countdown.setText(millisUntilFinished / 1000 + "");
		}
	}
}
