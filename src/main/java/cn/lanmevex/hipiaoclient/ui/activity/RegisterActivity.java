/*
 * Runs the sign-up screen for a new account. It checks the form, asks for an SMS code and
 * registers, then logs the new member in straight away. Each network result comes back to one
 * Handler: the code-send result by message `what` 1, registration by
 * `Contant.HandlerValue.SUCCESS_REGISTER` and login by `SUCCESS_LOGIN`. The order is fixed: the
 * send-code reply saves an expiry value to preferences, registration reads it back, and a
 * registration with status "2" starts the login. A successful login stores the member globally and
 * closes this screen and the login screen.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import base.hipiao.bean.memberLogin.MemberLogin;
import base.hipiao.bean.register.Register;
import base.hipiao.bean.registerSendCode.RegisterSendCode;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.base.ToActivity;
import cn.lanmevex.hipiaoclient.data.LoginExecuteType;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.ui.async.AsyncRegisterSendMessageTask;
import cn.lanmevex.hipiaoclient.ui.async.AsyncRegisterTask;
import cn.lanmevex.hipiaoclient.utils.LoadingDialog;
import cn.lanmevex.hipiaoclient.utils.Md5Util;
import cn.lanmevex.hipiaoclient.utils.PasswordUtil;
import cn.lanmevex.hipiaoclient.utils.SharedPreferencesUtil;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;

public class RegisterActivity extends BaseActivity{

	private static final String TAG = RegisterActivity.class.getSimpleName();
	
	/**
	 * Message `what` passed to `ServiceClient` so the login reply lands in the handler's
	 * `SUCCESS_LOGIN` branch, apart from the code-send and register replies.
	 */
	private final int SUCCESS_LOGIN=10001;
	
	/**
	 * Timer for the resend lock on the code button. A fresh one is made each time a code is sent.
	 */
	private MyCount mc;

	private Button btn_code;
	private Button btn_commit;
	private EditText et_mobile;
	private EditText et_code;
	private EditText et_nick_name;
	private EditText et_password;
	private TextView tv_countdown;
	private TextView tv_procotol;
	private Button btn_go_bind;
	private Button btn_skip;

	private String mobile;
	private String msg_content;
	private String code;
	/**
	 * Expiry value from the last successful code-send reply. It is also saved to preferences,
	 * which is where `doRegister` reads it back from.
	 */
	private long outTime;
	/**
	 * Holds the MD5 form of the typed password after registration succeeds, so the login success
	 * branch saves the same hashed value to preferences.
	 */
	private String password;
	/**
	 * Cinema id passed on to the login-and-card request after registration.
	 */
	private String cinemaId;

	private LoadingDialog loadingDialog;
	private Context context;
	
	private View layout_register_activity_form;
	private View layout_register_activity_success;

	@Override
	@SuppressLint("ResourceAsColor")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.register_activity);
		
		context = this;
		setTitleText(getResources().getString(
				R.string.register_title));
		setBgColor(getResources().getColor(R.color.general_bg));
		
		Bundle extras = getIntent().getExtras();
		// `getExtras()` is used without a null check, so the launching intent must carry extras or
		// this line throws.
		cinemaId = extras.getString("bundle_key_cinemaid");

		initView();
		// Starts on the input form with the general background. The success panel stays hidden.
		changeRegisterLayout(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Puts back the white background, because `onCreate` changed it for this screen.
		setBgColor(getResources().getColor(R.color.white));		
	}

	private void initView() {

		loadingDialog = new LoadingDialog(context,R.style.LoadingDialogStyle);
		
		btn_code = (Button) findViewById(R.id.btn_code);
		btn_commit = (Button) findViewById(R.id.btn_commit);
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_code = (EditText) findViewById(R.id.et_code);
		et_nick_name = (EditText) findViewById(R.id.et_nick_name);
		et_password = (EditText) findViewById(R.id.et_password);
		tv_countdown = (TextView) findViewById(R.id.tv_countdown);
		tv_procotol = (TextView) findViewById(R.id.tv_procotol_tip);
		// Shows the protocol name as underlined green text. `protocolClick` opens the protocol
		// page.
		tv_procotol.setText(Html.fromHtml("<u><font color=#9dc815>"
				+ "《哈票服务协议以及免责声明》" + "</u>"));

		btn_go_bind = (Button) findViewById(R.id.btn_go_bind);
		btn_skip = (Button) findViewById(R.id.btn_skip);
		
		layout_register_activity_form = findViewById(R.id.layout_register_activity_form);
		layout_register_activity_success = findViewById(R.id.layout_register_activity_success);

		// Each button gets its own `MyClick`, but all four share the same switch on view id.
		btn_code.setOnClickListener(new MyClick());
		btn_commit.setOnClickListener(new MyClick());
		btn_go_bind.setOnClickListener(new MyClick());
		btn_skip.setOnClickListener(new MyClick());
	}

	public void protocolClick(View v){
		ToActivity.goToUserProtocolActivity(context, false);
	}
	
	
	private void doSendMessage(String mobile){

		// When there is no network, only a toast is shown and no request is sent.
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
				
				String msg_content = getResources().getString(
						R.string.register_sending_msg);
				// Shown only when the dialog exists. The task runs either way and replies to
				// `handler` with `what` 1.
				loadingDialog.updateStatusText(msg_content);
			}
		
			AsyncRegisterSendMessageTask task = new AsyncRegisterSendMessageTask(
					handler,mobile);
			task.execute();
		} else {

			ToastUtil.showMessage(context, (getResources().getString(
					R.string.msg_no_network)));
		}
	}
	
	private void doRegister(String mobile,String valiCode,String outTime,String nick_name,String password) {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			
			// The expiry value sent is the one the code-send branch saved to preferences, so a
			// code must have been requested first.
			String outTimeKey = SharedPreferencesUtil.getOutTime(context);
			AsyncRegisterTask task = new AsyncRegisterTask(handler,mobile,valiCode,outTimeKey,nick_name,password);
			task.execute();
		} else {

			ToastUtil.showMessage(context, (getResources().getString(
					R.string.msg_no_network)));
		}
	}

	/**
	 * Every branch dismisses the loading dialog before reading `msg.obj`. A null result object is
	 * ignored without a message, except in the login branch, which shows a login-failed toast.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}

				RegisterSendCode registerSendCode = (RegisterSendCode) msg.obj;
				if (registerSendCode != null) {
					String status = registerSendCode.getStatus();
					if (status.equals("ok")) {
						
						code = registerSendCode.getMeg();
						// Saved both in memory and in preferences, because the register request
						// reads the preferences copy.
						outTime = registerSendCode.getOutTime();
						SharedPreferencesUtil.savaOutTime(context,outTime+"");
						String msg_content = context
								.getResources().getString(
										R.string.register_send_msg_success);
						ToastUtil.showMessage(context, msg_content);
						// 开始验证码倒计时
						mc = new MyCount(Contant.Countdown.CODE_SEND_MESSAGE_COUNTDOWN, 1000);
						mc.start();
						
					} else {
						// A reply that fails with password "false" means this number has no login
						// password yet. A dialog offers to set one, and the server's message is
						// still shown as a toast.
						if(registerSendCode.getPassword()!=null&&registerSendCode.getPassword().equals("false")){
							guideUserSetPassword();
						}
						ToastUtil.showMessage(context,registerSendCode.getMeg());
					}
				}
				break;
				
			case Contant.HandlerValue.SUCCESS_REGISTER://注册结果
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				
				Register register=(Register) msg.obj;
				if(register!=null){
					// Status "2" is the only success value checked here. Any other status shows
					// the server's message.
					if (register.getStatus().equals("2")) {
						ToastUtil.showMessage(context,"注册成功，请登录");
						
						password = et_password.getText()
								.toString();
						// The login request gets the hashed password, and the same value stays in
						// `password` for saving after login.
						password = Md5Util
								.generatePassword(password);
						doLogin2(et_mobile.getText().toString(), password);
					} else {
						ToastUtil.showMessage(context,register.getMeg() );						
					}
				}
				break;
				
			case SUCCESS_LOGIN://登录
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				MemberLogin memberLogin=(MemberLogin) msg.obj;
				if (memberLogin!=null) {
					if (memberLogin.getStatus().equals("ok")) {
						String msg_content = context.getResources().getString(R.string.login_success);
						
						// Marks the app as logged in and flags the status change for other screens
						// that read these static fields.
						Contant.LoginInfo.isLogin = true;
						Contant.LoginInfo.isLoginStatusChange = true;
						
						Contant.LoginInfo.member=memberLogin.getMember();
						
						ToastUtil.showMessage(context, msg_content);
						
						SharedPreferencesUtil.saveMemberInfo(context, et_mobile.getText().toString(), password);
						
						try {
							// Any exception while closing the login screen, such as when that
							// reference is not set, is printed and ignored, so this screen still
							// finishes.
							Contant.LoginActivity.finish();
						} catch (Exception e) {
							e.printStackTrace();
						}
						
						finish();
						
					} else {
						ToastUtil.showMessage(context, memberLogin.getMeg());
					}
				} else {
					String msg_content = context.getResources().getString(R.string.login_fail);
					ToastUtil.showMessage(context, msg_content);
				}
				break;

			default:
			}
		}

	};
	
	@SuppressLint("InlinedApi")
	private void guideUserSetPassword() {
		// Switches the activity to a Holo light dialog theme before the builder takes this
		// context.
		setTheme(android.R.style.Theme_Holo_Light_Dialog);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示");
		builder.setMessage("您绑定过的手机号还未设置登录密码，请设置完登录密码后再次登录");

		
		// "Keep using third-party login" closes this screen. The positive button opens password
		// setup for the typed number, tagged "guideSetPwd".
		builder.setNegativeButton("继续使用第三方登录",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						finish();
					}
				});

		builder.setPositiveButton("设置登录密码",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						ToActivity.goToFindPasswordActivity(context,et_mobile.getText().toString(), true, "guideSetPwd");
					}
				});

		builder.show();
	}

	private void doLogin(String mobile,String password){
		
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
		
			ServiceClient.doLogin2(handler, SUCCESS_LOGIN, mobile, password);
		} else {

			ToastUtil.showMessage(context, (getResources().getString(
					R.string.msg_no_network)));
		}
	}
	
	/**
	 * Used after registration. It logs in and asks for a cinema card for `cinemaId` in one call,
	 * sending the `card` execute code as a string.
	 */
	private void doLogin2(String mobile,String password){
		
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
		
			ServiceClient.doLoginAndGetCinemaCard(handler,SUCCESS_LOGIN, mobile, password,cinemaId, 
					""+LoginExecuteType.card.getCode());
		} else {

			ToastUtil.showMessage(context, (getResources().getString(
					R.string.msg_no_network)));
		}
	}
	
	/**
	 * Counts down in ticks set by its creator (1000 ms here). It hides the code button while
	 * running and shows it again at the end.
	 */
	class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			btn_code.setVisibility(View.VISIBLE);
			tv_countdown.setVisibility(View.GONE);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			btn_code.setVisibility(View.GONE);
			tv_countdown.setVisibility(View.VISIBLE);
			// Integer division drops the remainder, so 59500 ms left shows as "59".
			tv_countdown.setText((millisUntilFinished / 1000) + "");
		}
	}
	
	public class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_code:
				mobile = et_mobile.getText().toString();

				if (mobile == null || mobile.equals("")) {
					msg_content = context.getResources().getString(
							R.string.register_mobile_no_null);
					ToastUtil.showMessage(context, msg_content);
				} else {
					// Only a minimum of 11 characters is checked, so a longer number is still
					// sent.
					if (mobile.length() < 11) {
						msg_content = context.getResources().getString(
								R.string.login_mobile);
						ToastUtil.showMessage(context, msg_content);
					} else {
						doSendMessage(mobile);

					}
				}

				break;

			case R.id.btn_commit:
				mobile = et_mobile.getText().toString();
				// This local copy of the typed code shadows the field filled from the server
				// reply. The typed value is what gets registered.
				String code = et_code.getText().toString();
				String nick_name = et_nick_name.getText().toString();
				String password = et_password.getText().toString();

				// Checks run in order and stop at the first failure: empty mobile, code, nickname
				// and password, then mobile under 11 characters, password under 6, then
				// complexity.
				if (mobile == null || mobile.equals("")) {
					msg_content = context.getResources().getString(
							R.string.register_mobile_no_null);
					ToastUtil.showMessage(context, msg_content);
				} else {
					if (code == null || code.equals("")) {
						msg_content = context.getResources().getString(
								R.string.register_code_no_null);
						ToastUtil.showMessage(context, msg_content);
					} else {
						if (nick_name == null || nick_name.equals("")) {
							msg_content = context.getResources().getString(
									R.string.register_nick_name_no_null);
							ToastUtil.showMessage(context, msg_content);
						} else {
							if (password == null || password.equals("")) {
								msg_content = context.getResources().getString(
										R.string.register_passwrod_no_null);
								ToastUtil.showMessage(context, msg_content);
							} else {
								if (mobile.length() < 11) {
									msg_content = context.getResources()
											.getString(R.string.login_mobile);
									ToastUtil.showMessage(context, msg_content);
								} else {
									// For example, "abc12" (5 characters) is rejected here before
									// the complexity check runs.
									if (password.length() < 6) {
										msg_content = context.getResources()
												.getString(
														R.string.login_password);
										ToastUtil.showMessage(context,
												msg_content);
									}else{
										//验证密码复杂度
										if(!PasswordUtil.isContainLeast2(password)){
											msg_content = context.getResources().getString( R.string.register_password_tips);
											ToastUtil.showMessage(context,msg_content);
										}else{
											doRegister(mobile, code, outTime+"", nick_name, password);
										}
									}

								}
							}
						}
					}
				}

				break;
			case R.id.btn_skip:
				finish();
				break;
				
			case R.id.btn_go_bind:
				ToActivity.goToVerifyHipiaoActivity(context,true);
				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * `true` shows the success panel on white, and `false` shows the form on the general
	 * background. The two panels are never visible together.
	 */
	private void changeRegisterLayout(boolean isRegisterSuccess){
		if(isRegisterSuccess){
			setBgColor(getResources().getColor(R.color.white));
			
			layout_register_activity_form.setVisibility(View.GONE);
			layout_register_activity_success.setVisibility(View.VISIBLE);
		}else{
			setBgColor(getResources().getColor(R.color.general_bg));
			
			layout_register_activity_form.setVisibility(View.VISIBLE);
			layout_register_activity_success.setVisibility(View.GONE);
		}

	}
	
	
}
