/*
 * Checks an account name and password typed by the signed-in user through
 * ServiceClient.doVerifyHipiaoMember. When the account has a mobile number, it moves on to the
 * binding screen with that number. The Next button, the title back icon and the phone row each use
 * a MyClick listener, which switches on the view id. Replies come back to handler under
 * SUCCESS_VERIFY_HIPIAO or ERROR_VERIFY_HIPIAO; handler then closes the loading dialog and shows a
 * toast or a dialog, or opens the next screen. Leaving by the back key or the back icon goes
 * through a confirm dialog built in onCreate.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import base.hipiao.bean.verifyhipiaomember.VerifyHipiaoMember;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.base.ToActivity;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.utils.LoadingDialog;
import cn.lanmevex.hipiaoclient.utils.SystemApplication;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;

/**
 * 验证合票会员信息
 * 
 */
public class VerifyHipiaoActivity extends BaseActivity {

	private final String TAG = VerifyHipiaoActivity.class.getSimpleName();
	private LoadingDialog loadingDialog;
	/**
	 * Static, so that the binding screen can close this one; cleared when this screen is
	 * destroyed.
	 */
	public static Context context;
	private EditText et_account;
	private EditText et_password;
	private Button btn_next = null;
	private ImageView titlbarback = null;
	private Button btn_good = null;
	private Dialog myDialog = null;
	private Dialog myDialogBack = null;
	private Button btn_sure;
	private Button btn_back;
	private RelativeLayout rl_tel;
	/**
	 * Account name from the last Next tap, kept so the reply handler can pass it to the binding
	 * screen.
	 */
	private String userName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.verify_hipiao_activity);
		setTitleText(getResources().getString(R.string.binding_hipiao_account));
		// Set before initView, because initView builds the loading dialog with this context.
		context = VerifyHipiaoActivity.this;
		initView();
		// Built up front so the back key and the back icon always have a dialog to show.
		initDialogBack();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		context = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back event opens the confirm dialog and is consumed; repeats and other
		// keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (myDialogBack != null) {
				myDialogBack.show();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	private void initView() {
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
		et_account = (EditText) findViewById(R.id.et_account);
		et_password = (EditText) findViewById(R.id.et_password);
		btn_next = (Button) findViewById(R.id.btn_next);
		titlbarback = (ImageView) findViewById(R.id.titlbarback);
		rl_tel = (RelativeLayout) findViewById(R.id.rl_tel);
		// Each view gets its own MyClick instance; they all behave the same because MyClick keeps
		// no state.
		btn_next.setOnClickListener(new MyClick());
		titlbarback.setOnClickListener(new MyClick());
		rl_tel.setOnClickListener(new MyClick());
	}

	public class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.rl_tel:
				// Dials the number stored in the telephone_hipiao_num string resource.
				SystemApplication.ToDial(context, context.getString(R.string.telephone_hipiao_num));
				break;
			case R.id.titlbarback:
				if (myDialogBack != null) {
					myDialogBack.show();
				}
				break;

			case R.id.btn_next:
				// Inputs are trimmed, so an entry of only spaces counts as empty and gets the
				// matching toast.
				userName = et_account.getText().toString().trim();
				String password = et_password.getText().toString().trim();
				if (userName == null || userName.equals("")) {
					String msg_content = context.getString(R.string.binding_hipiao_account_no_null);
					ToastUtil.showMessage(context, msg_content);
				} else {
					if (password == null || password.equals("")) {
						String msg_content = context.getString(R.string.binding_hipiao_password_no_null);
						ToastUtil.showMessage(context, msg_content);
					} else {
						doVerifyHipiaoMember(userName, password);
					}
				}
				break;
			}
		}
	}
	
	

	/**
	 * 验证合票会员
	 * 
	 * @param userName
	 * @param password
	 */
	private void doVerifyHipiaoMember(String userName, String password) {
		// The request needs a network, the logged-in flag and a member object; if any of the three
		// is missing, the no-network message is shown.
		if (NetConnectionService.isNetConnected(context) && Contant.LoginInfo.isLogin && Contant.LoginInfo.member != null) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			// Success and failure come back to handler under these two codes.
			ServiceClient.doVerifyHipiaoMember(handler, SUCCESS_VERIFY_HIPIAO, ERROR_VERIFY_HIPIAO, userName, password);
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	/**
	 * Status the server returns when the account name or password is wrong.
	 */
	private final String VERIFY_HIPIAO_DONT_PASS = "0";// 合票验证不通过

	/**
	 * These message codes only need to differ from each other inside handler.
	 */
	private final int SUCCESS_VERIFY_HIPIAO = 10001;

	private final int ERROR_VERIFY_HIPIAO = 10002;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// A reply that comes after the user has left the screen is dropped.
			if (isFinishing()) {
				return;
			}
			switch (msg.what) {
			case SUCCESS_VERIFY_HIPIAO:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				VerifyHipiaoMember verifyHipiaoMember = (VerifyHipiaoMember) msg.obj;
				if (verifyHipiaoMember != null) {
					// With status "ok" and a non-empty mobile number, the binding screen opens
					// with that number, the user type and the account name from the last tap. With
					// no number, a dialog is shown and the user stays here.
					if (verifyHipiaoMember.getStatus().equals("ok")) {// 验证成功
						if (verifyHipiaoMember.getMobiletel() != null && !verifyHipiaoMember.getMobiletel().equals("")) {
							ToActivity.goToBindHipiaoActivity(context, false, verifyHipiaoMember.getMobiletel(), verifyHipiaoMember.getUsertype(), userName);
						} else {
							initDialogVerifyHipiao();
							if (myDialog != null) {
								myDialog.show();
							}
						}
					} else if (verifyHipiaoMember.getStatus().equals(VERIFY_HIPIAO_DONT_PASS)) {// 验证失败
						String msg_content = context.getString(R.string.verify_hipiao_account_password_error);
						ToastUtil.showMessage(context, msg_content);
					} else {
						// Any other status shows the server's own message.
						ToastUtil.showMessage(context, verifyHipiaoMember.getMeg());
					}

				}
				break;
			// A failure of the call itself, rather than a rejected login, gets a generic toast.
			case ERROR_VERIFY_HIPIAO:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				String ToastText = context.getString(R.string.verify_hipiao_error);
				ToastUtil.showMessage(context, ToastText);
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 初始化没有去验证的对话框
	 */
	private void initDialogVerifyHipiao() {
		// Rebuilt each time a verified account has no mobile number; its single button just closes
		// it.
		myDialog = new Dialog(VerifyHipiaoActivity.this);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.verify_hipiao_dialog);
		myDialog.setCanceledOnTouchOutside(true);
		btn_good = (Button) myDialog.findViewById(R.id.btn_good);
		btn_good.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (myDialog != null) {
					myDialog.dismiss();
				}
			}

		});
	}

	private void initDialogBack() {
		myDialogBack = new Dialog(VerifyHipiaoActivity.this);
		myDialogBack.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialogBack.setContentView(R.layout.verify_hipiao_back_dialog);
		myDialogBack.setCanceledOnTouchOutside(true);
		btn_sure = (Button) myDialogBack.findViewById(R.id.btn_sure);
		btn_back = (Button) myDialogBack.findViewById(R.id.btn_back);

		// Confirming leaves the screen, while the other button only closes the dialog.
		btn_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});

		btn_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (myDialogBack != null) {
					myDialogBack.dismiss();
				}

			}

		});

	}
}
