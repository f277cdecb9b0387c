/*
 * Lets the user bind an account by confirming an SMS code sent to the mobile number passed in the
 * intent extras. Tapping the code area asks ServiceClient to send a code; the handler then stores
 * the reply's outTime, starts a countdown and blocks further requests until the countdown
 * finishes. Tapping bind sends the typed code with that outTime, the user name, user type and the
 * logged-in member id. On an "ok" reply it sets the shared bind flag and finishes this screen, and
 * VerifyHipiaoActivity too when its static context is set. A loading dialog is shown before each
 * request and dismissed when the reply reaches the handler.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.hipiao.bean.bindhipiaomember.BindHipiaoMember;
import base.hipiao.bean.registerSendCode.RegisterSendCode;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.utils.LoadingDialog;
import cn.lanmevex.hipiaoclient.utils.MTextView;
import cn.lanmevex.hipiaoclient.utils.StringUtil;
import cn.lanmevex.hipiaoclient.utils.SystemApplication;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;

/***
 * 绑定嗨票账户
 *
 */
public class BindHipiaoActivity extends BaseActivity {

	/**
	 * Holds this activity so the inner listener, timer and handler can reach strings, toasts and
	 * the dialog.
	 */
	private Context context;
	/**
	 * Read from the intent extras in onCreate; all three go into the bind request, and mobile is
	 * also the number the code is sent to.
	 */
	private String mobile, userType, userName;
	private EditText et_code;
	private RelativeLayout rl_get_code;
	private TextView tv_get_code, tv_tel;
	private Button btn_bind;
	private MTextView tv_phone_tip;
	private LoadingDialog loadingDialog;
	/**
	 * A new timer is created on every successful code send.
	 */
	private MyCount mc;
	/**
	 * Server-supplied outTime kept as text; it stays null until a code has been sent and is passed
	 * unchanged with the bind request.
	 */
	private String outTime;
	/**
	 * Gate for the get-code area: false from a successful send until MyCount.onFinish sets it
	 * back.
	 */
	private boolean isEnableGetCode = true;
	/**
	 * Message "what" codes handed to ServiceClient, so the handler can tell the two replies apart.
	 */
	private final int SUCCESS_GET_CODE = 10001;
	private final int SUCCESS_BIND = 10002;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.bind_hipiao_activity);
		setTitleText(getResources().getString(R.string.binding_hipiao_account));
		context = this;
		// The starting intent must carry extras; getExtras returns null when it has none.
		Bundle bundle = getIntent().getExtras();
		mobile = bundle.getString("bundle_key_mobile");
		userType = bundle.getString("bundle_key_user_type");
		userName = bundle.getString("bundle_key_user_name");
		initView();
	}

	private void initView() {
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		tv_phone_tip = (MTextView) findViewById(R.id.tv_phone_tip);
		et_code = (EditText) findViewById(R.id.et_code);
		rl_get_code = (RelativeLayout) findViewById(R.id.rl_get_code);
		tv_get_code = (TextView) findViewById(R.id.tv_get_code);
		btn_bind = (Button) findViewById(R.id.btn_bind);
		tv_tel = (TextView) findViewById(R.id.tv_tel);

		btn_bind.setOnClickListener(new MyClick());
		rl_get_code.setOnClickListener(new MyClick());
		tv_tel.setOnClickListener(new MyClick());
		// The tip shows the masked mobile number, and invalidate forces the custom text view to
		// redraw with it.
		String tip = getMobileTip();
		tv_phone_tip.setMText(tip);
		tv_phone_tip.invalidate();
	}

	private String getMobileTip() {
		String mobileEncrypt = StringUtil.getMobileEncrypt(mobile);
		return context.getString(R.string.bind_hipiao_tip_left) + mobileEncrypt
				+ context.getString(R.string.bind_hipiao_tip_right);
	}

	/**
	 * Ticks once per second with the seconds left, then restores the label and normal background
	 * and lets codes be requested again.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {

			// 设置按钮文字
			isEnableGetCode = true;
			tv_get_code.setText(context.getString(R.string.bind_hipiao_code_get));
			rl_get_code.setBackgroundResource(R.drawable.bind_hipiao_phone_right);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 59,400 ms left shows "59".
			tv_get_code.setText(millisUntilFinished / 1000 + "");
		}
	}

	/**
	 * Built as a field while the activity is constructed, so it uses that thread's looper and
	 * replies are handled there.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case SUCCESS_GET_CODE:
				// The dialog is dismissed before anything else, so it closes whether the reply is
				// ok, failed or null.
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				RegisterSendCode registerSendCode = (RegisterSendCode) msg.obj;
				if (registerSendCode != null) {
					if (registerSendCode.getStatus().equals("ok")) {
						String msg_content = context.getResources().getString(R.string.user_send_valicode_success);
						ToastUtil.showMessage(context, msg_content);
						// Appending "" turns whatever getOutTime returns into text for the later
						// bind call.
						outTime = registerSendCode.getOutTime() + "";
						mc = new MyCount(Contant.Countdown.CODE_SEND_MESSAGE_COUNTDOWN, 1000);
						mc.start();
						// The gray background and the cleared flag together mark the code area as
						// disabled until onFinish.
						rl_get_code.setBackgroundResource(R.drawable.bind_hipiao_phone_right_gray);
						isEnableGetCode = false;

					} else {
						// On a non-"ok" status the server's own message is shown and no countdown
						// starts.
						ToastUtil.showMessage(context, registerSendCode.getMeg());
					}

				}
				break;
			case SUCCESS_BIND:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				BindHipiaoMember bindHipiaoMember = (BindHipiaoMember) msg.obj;
				if (bindHipiaoMember != null) {
					if (bindHipiaoMember.getStatus().equals("ok")) {
						// Shared static state records the outcome: true here, false on a failed
						// reply below.
						Contant.isBindHipiao = true;
						ToastUtil.showMessage(context, context.getString(R.string.bind_hipiao_bind_success));
						// Finishing the verify screen as well means leaving this screen does not
						// land back on it.
						if (VerifyHipiaoActivity.context != null) {
							((Activity) VerifyHipiaoActivity.context).finish();
						}
						finish();
					} else {
						Contant.isBindHipiao = false;
						ToastUtil.showMessage(context, bindHipiaoMember.getMeg());
					}

				}
				break;
			}
			super.handleMessage(msg);
		}

	};

	/**
	 * One listener class serves all three views and chooses its action by view id.
	 */
	public class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_tel:
				SystemApplication.ToDial(context, context.getString(R.string.telephone_hipiao_num));
				break;
			case R.id.rl_get_code:
				// Taps during the countdown are ignored.
				if (isEnableGetCode) {
					doSendMessage(mobile);
				}
				break;
			case R.id.btn_bind:
				// The code is trimmed, so an entry of only spaces counts as blank and shows a
				// toast instead of being sent.
				String valiCode = et_code.getText().toString().trim();
				if (valiCode == null || valiCode.equals("")) {
					ToastUtil.showMessage(context, context.getString(R.string.bind_hipiao_valicode_no_null));
				} else {
					doBindHipiaoMember(valiCode, outTime);
				}

				break;
			default:
				break;
			}
		}

	}

	/**
	 * Without a network only a toast is shown; otherwise the dialog opens and the reply is posted
	 * to the handler as SUCCESS_GET_CODE.
	 */
	private void doSendMessage(String mobile) {

		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
				String msg_content = getResources().getString(R.string.register_sending_msg);
				loadingDialog.updateStatusText(msg_content);
			}

			ServiceClient.doSendvaliCode(handler, SUCCESS_GET_CODE, mobile, Contant.MessageType.BIND_HIPIAO);
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}

	}

	private void doBindHipiaoMember(String valiCode, String outTime) {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
				String msg_content = getResources().getString(R.string.register_sending_msg);
				loadingDialog.updateStatusText(msg_content);
			}
			// memberId stays empty unless someone is logged in and a member object is present.
			String memberId = "";
			if (Contant.LoginInfo.isLogin) {
				if (Contant.LoginInfo.member != null) {
					memberId = Contant.LoginInfo.member.getId();
				}
			}

			ServiceClient.doBindHipiaoMember(handler, SUCCESS_BIND, userName, memberId, userType, mobile, valiCode,
					outTime);

		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}

	}

}
