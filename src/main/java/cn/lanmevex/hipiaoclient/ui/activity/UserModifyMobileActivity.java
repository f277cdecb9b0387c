/*
 * Runs the first step of changing the bound mobile: shows the current number masked, requests a
 * verification code for it and submits that code. A successful send (what 6) saves the server's
 * outTime to preferences and starts MyCount, which swaps the send button for a seconds countdown;
 * confirming reads that saved outTime back and sends it with the code. An "ok" reply to
 * SUCCESS_MODIFY_MOBILE opens step two with the returned updatecode.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import base.hipiao.bean.registerSendCode.RegisterSendCode;
import base.hipiao.bean.updatemobileone.UpdateMobileOne;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.base.ToActivity;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.utils.LoadingDialog;
import cn.lanmevex.hipiaoclient.utils.SharedPreferencesUtil;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;

public class UserModifyMobileActivity extends BaseActivity {

	private EditText et_mobile;
	private EditText et_code;
	private TextView tv_countdown;
	private Button btn_code;

	private Context context;

	private LoadingDialog loadingDialog;

	private MyCount mc;
	private String outTime;
	private RegisterSendCode registerSendCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.user_modify_mobile2);
		
		context = this;
		setTitleText(getResources().getString(R.string.user_modify_mobile_title));
		setBgColor(getResources().getColor(R.color.general_bg));
		
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);

		et_mobile = (EditText) findViewById(R.id.et_mobile_modify_mobile);
		et_code = (EditText) findViewById(R.id.et_code_modify_mobile);
		tv_countdown = (TextView) findViewById(R.id.tv_countdown);
		btn_code = (Button) findViewById(R.id.btn_code);
		initData();
	}

	/**
	 * encryptMobile reads no instance fields, so a plain UserInfoActivity instance is enough to
	 * reuse it; the member's mobile must be non-null and at least 7 characters.
	 */
	private void initData() {
		// 显示打码后的手机号
		String mobile = Contant.LoginInfo.member.getMobile();
		UserInfoActivity uia = new UserInfoActivity();
		String showMobile = uia.encryptMobile(mobile);
		et_mobile.setText(showMobile);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/** on click method */
	public void getValiCodeClick(View v) {
		// 发送验证码
		if (Contant.LoginInfo.member.getMobile() == null) {
			String msg_content = context.getResources().getString(R.string.user_modify_mobile_null);
			ToastUtil.showMessage(context, msg_content);
		} else {
			doSendMessage(Contant.LoginInfo.member.getMobile());
		}
	}

	/**
	 * 点击下一步，提交老手机号收到的验证码
	 * 
	 * @param v
	 */
	public void confirmModifyMobileClick(View v) {
		// Whitespace-only input is not rejected; only a null or empty string stops the request.
		String valiCode = et_code.getText().toString();
		if (valiCode == null || valiCode.equals("")) {
			String msg_content = context.getResources().getString(R.string.user_mobile_valicode_no_null);
			ToastUtil.showMessage(context, msg_content);
		} else {
			if (NetConnectionService.isNetConnected(context)) {
				if (loadingDialog != null) {
					loadingDialog.show();
					String msg_content = getResources().getString(R.string.register_sending_msg);
					loadingDialog.updateStatusText(msg_content);
				}
				if (Contant.LoginInfo.member.getId() != null && Contant.LoginInfo.member.getMobile() != null) {
					// The outTime saved by the last successful send is passed back with the code;
					// if no code was sent in this session, whatever value preferences still hold
					// is used.
					String outTimeKey = SharedPreferencesUtil.getOutTime(context);
					ServiceClient.doUpdateMobileStepOne(mHandler, Contant.HandlerValue.SUCCESS_MODIFY_MOBILE, Contant.LoginInfo.member.getMobile(), valiCode, outTimeKey);
				}
			} else {
				ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
			}
		}
	}

	private void doSendMessage(String mobile) {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
				String msg_content = this.getResources().getString(R.string.register_sending_msg);
				loadingDialog.updateStatusText(msg_content);
			}
			// The literal "1" is passed unchanged to doSendvaliCode; the reply returns on mHandler
			// with what 6.
			ServiceClient.doSendvaliCode(mHandler, 6, Contant.LoginInfo.member.getMobile(), "1");
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	class MyCount extends CountDownTimer {
		/**
		 * @param millisInFuture
		 *            The number of millis in the future from the call to
		 *            {@link #start()} until the countdown is done and
		 *            {@link #onFinish()} is called.
		 * @param countDownInterval
		 *            The interval along the way to receive
		 *            {@link #onTick(long)} callbacks.
		 */
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			btn_code.setVisibility(View.VISIBLE);
			tv_countdown.setVisibility(View.GONE);
		}

		/**
		 * Integer division floors the remaining time, so 59999 ms shows "59"; the button stays
		 * hidden until onFinish restores it.
		 */
		@Override
		public void onTick(long millisUntilFinished) {
			btn_code.setVisibility(View.GONE);
			tv_countdown.setVisibility(View.VISIBLE);
			tv_countdown.setText(millisUntilFinished / 1000 + "");
		}
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 6: // 发送验证码返回
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				// This step checks for status "ok", unlike the "1" used by the nickname reply in
				// UserInfoActivity. outTime is turned into text by concatenation before saving,
				// and each successful send starts a new MyCount with a 1000 ms tick.
				registerSendCode = (RegisterSendCode) msg.obj;
				if (registerSendCode != null) {
					if (registerSendCode.getStatus().equals("ok")) {
						String msg_content = context.getResources().getString(R.string.user_send_valicode_success);
						ToastUtil.showMessage(context, msg_content);
						outTime = registerSendCode.getOutTime() + "";
						SharedPreferencesUtil.savaOutTime(context, outTime);
						mc = new MyCount(Contant.Countdown.CODE_SEND_MESSAGE_COUNTDOWN, 1000);
						mc.start();
					} else {
						ToastUtil.showMessage(context, registerSendCode.getMeg());
					}
				}
				break;
			case Contant.HandlerValue.SUCCESS_MODIFY_MOBILE: // 点击确定
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				UpdateMobileOne updateMobileOne = (UpdateMobileOne) msg.obj;
				if (updateMobileOne != null) {
					// Only an "ok" reply moves on, handing the returned updatecode to the step-two
					// screen; any other status shows the server's message.
					if (updateMobileOne.getStatus().equals("ok")) {
						ToActivity.goToUserModifyMobileStep2Activity(context, true, updateMobileOne.getUpdatecode());
					} else {
						ToastUtil.showMessage(context, updateMobileOne.getMeg());
					}
				}
				break;
			default:
				break;
			}
		}
	};
}
