/*
 * Changes the logged-in member's password. confirmClick checks the old and new entries and sends
 * both to the server, and mHandler handles the reply under what 1. On success the new password is
 * hashed with Md5Util and written to the in-memory member and, with the member's mobile, to
 * SharedPreferences before the screen closes.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import base.hipiao.bean.modifypassword.ModifyPassword;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.service.ServiceClient;
import cn.lanmevex.hipiaoclient.utils.LoadingDialog;
import cn.lanmevex.hipiaoclient.utils.Md5Util;
import cn.lanmevex.hipiaoclient.utils.PasswordUtil;
import cn.lanmevex.hipiaoclient.utils.SharedPreferencesUtil;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;

@SuppressLint("HandlerLeak")
public class UserChangePasswordActivity extends BaseActivity {
	private Context context;
	private LoadingDialog loadingDialog;

	private EditText et_oPasswrod;
	private EditText et_nPasswrod;
	/**
	 * Kept as a field because the reply handler needs the new plain password after confirmClick
	 * has returned.
	 */
	String nPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.user_change_password2);
		context = this;
		setTitleText(getResources().getString(R.string.user_change_password_title));
		setBgColor(getResources().getColor(R.color.general_bg));
		et_oPasswrod = (EditText) findViewById(R.id.et_opassword);
		et_nPasswrod = (EditText) findViewById(R.id.et_npassword);
		// Created in onCreate, before any click, so confirmClick can show the dialog and the
		// handler can dismiss it.
		loadingDialog = new LoadingDialog(context, R.style.LoadingDialogStyle);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Receives the doChangePasswordConfirm reply as what 1 with a ModifyPassword in obj; a null
	 * obj only dismisses the dialog.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				ModifyPassword modifyPassword = (ModifyPassword) msg.obj;
				if (modifyPassword != null) {
					if (modifyPassword.getStatus().equals("ok")) {
						String msg_content = context.getResources().getString(
								R.string.user_change_password_ok);
						// The member and SharedPreferences both get the same Md5Util hash of
						// nPassword, stored alongside the member's mobile.
						Contant.LoginInfo.member.setPassword(Md5Util.generatePassword(nPassword));
						SharedPreferencesUtil.saveMemberInfo(context,Contant.LoginInfo.member.getMobile(), Md5Util.generatePassword(nPassword));
						ToastUtil.showMessage(context, msg_content);
						finish();
					} else {
						// Any status other than "ok" leaves the screen open and shows the server's
						// message.
						ToastUtil.showMessage(context, modifyPassword.getMeg());
					}
				}
				break;
			}
		}
	};

	public void confirmClick(View v) {
		String oPassword = et_oPasswrod.getText().toString();
		nPassword = et_nPasswrod.getText().toString();
		// The checks run in order and stop at the first failure: old password under 6 characters,
		// new under 6, then PasswordUtil.isContainLeast2. For example, old "abc123" with new
		// "abc12" fails on the new password's length.
		if (oPassword != null && nPassword != null && !oPassword.equals("")
				&& !nPassword.equals("")) {
			if (oPassword.length() < 6) {
				String msg_content = context.getResources().getString(
						R.string.user_change_password_incorrect);
				ToastUtil.showMessage(context, msg_content);
			} else if (nPassword.length() < 6) {
				String msg_content = context.getResources().getString(
						R.string.register_password_tips);
				ToastUtil.showMessage(context, msg_content);
			}else if (!PasswordUtil.isContainLeast2(nPassword)) {
				String msg_content = context.getResources().getString(
						R.string.register_password_tips);
				ToastUtil.showMessage(context, msg_content);
			} else {
				if (NetConnectionService.isNetConnected(context)) {
					if (loadingDialog != null) {
						loadingDialog.show();
					}
					// Old and new passwords are sent as typed; hashing happens only after the
					// server reports success.
					ServiceClient.doChangePasswordConfirm(mHandler, 1,
							Contant.LoginInfo.member.getId(), oPassword,
							nPassword);
				} else {
					ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
				}
			}
		} else {
			String msg_content = context.getResources().getString(
					R.string.user_change_password_not_null);
			ToastUtil.showMessage(context, msg_content);
		}
	}
}
