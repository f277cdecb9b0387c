/*
 * Password change screen. onCreate wires both buttons to onClick. Clear empties the three fields;
 * submit checks the input locally and, if it passes, shows a progress dialog and runs
 * PasswordChangeTask on a new thread with the old and new passwords. The static accessors expose
 * the old-password field, progress dialog, backName, preferences and handler, so the task and
 * UpdateInfoHandler, which receive this activity, can work on its state.
 */
package cn.lanmevex.hipiaoclient;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import unnamed.PasswordChangeTask;
import unnamed.UpdateInfoHandler;

public class UpdateUserInfoActivity extends Activity implements
		View.OnClickListener {
	// 原密码
	private EditText oldPassword;
	// 新密码
	private EditText newPassword;
	// 确认密码
	private EditText confirmPassword;
	// 提交信息后返回的消息
	private String backName;
	// 个人信息设置
	private SharedPreferences settingsUserInfo;
	// 等待对话框
	private ProgressDialog progDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.updateuserinfo);
		// Private "userinfo" preferences, reachable from outside through the static getter and
		// setter.
		settingsUserInfo = getSharedPreferences("userinfo",
				MODE_PRIVATE);
		// 原密码
		oldPassword = (EditText) this
				.findViewById(R.id.upinfo_old_password_editText);
		// 新密码
		newPassword = (EditText) this
				.findViewById(R.id.upinfo_new_password_editText);
		// 确认密码
		confirmPassword = (EditText) this
				.findViewById(R.id.upinfo_confirm_password_editText);
		// 清除当前输入的数据
		Button clearBtn = (Button) this
				.findViewById(R.id.upinfo_clear_cancel_btn);
		// 提交
		Button submitBtn = (Button) this
				.findViewById(R.id.upinfo_submit_pwd_btn);
		clearBtn.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.upinfo_clear_cancel_btn:
			// 清除当前输入的信息
			// 还原初化界面
			oldPassword.setText("");
			newPassword.setText("");
			confirmPassword.setText("");
			// Puts the cursor back in the first field, so the form looks as it did on entry.
			oldPassword.requestFocus();
			break;

		case R.id.upinfo_submit_pwd_btn:
			// 提交数据,首先判断原密码
			String oldPwd = oldPassword.getText().toString().trim();
			String newPwd = newPassword.getText().toString().trim();
			String confirmPwd = confirmPassword.getText().toString().trim();
			// Only the first failing check shows an error. For example, an old password "abc" with
			// new "12345" stops at the length check, marks the new-password field and sends
			// nothing. The input is trimmed first, so spaces alone count as empty.
			if ("".equals(oldPwd) && oldPwd.length() == 0) {
				oldPassword.setError("请输入原密码");
			} else if (newPwd.length() != 6) {
				newPassword.setError("密码必须是6位数字");
			} else if (!newPwd.equals(confirmPwd)) {
				// The confirmation is cleared before the error is set, so the user must type it
				// again.
				confirmPassword.setText("");
				confirmPassword.setError("确认密码与新密码不一致，请重新输入");
			} else {
				// 如果没有问题，将数据提交服务器
				// 显示等待对话框
				progDialog = ProgressDialog.show(AccountGroup.instance, "请稍后",
						"正在连接服务器...");
				// The server call runs off the UI thread. The progress dialog uses
				// AccountGroup.instance as its context, not this activity, and is exposed through
				// getProgDialog.
				new Thread(new PasswordChangeTask(UpdateUserInfoActivity.this,
						oldPwd, newPwd)).start();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back is passed to AccountGroup.instance instead of closing this activity directly.
		AccountGroup.instance.onBackPressed();
	}

	/**
	 * Built at field initialization with this instance, before onCreate runs; getHandler returns
	 * it.
	 */
	private Handler handler = new UpdateInfoHandler(UpdateUserInfoActivity.this);
	
	public static EditText getOldPassword(UpdateUserInfoActivity activity){
		return activity.oldPassword;
	}
	public static ProgressDialog getProgDialog(UpdateUserInfoActivity activity){
		return activity.progDialog;
	}
	
	public static String getBackName(UpdateUserInfoActivity activity){
		return activity.backName;
	}
	public static String setBackName(UpdateUserInfoActivity activity, String str){
		activity.backName=str;
		return str;
	}
	public static SharedPreferences getSettingsUserInfo(UpdateUserInfoActivity activity){
		return activity.settingsUserInfo;
	}
	public static SharedPreferences setSettingsUserInfo(UpdateUserInfoActivity activity, SharedPreferences settings){
		activity.settingsUserInfo=settings;
		return settings;
	}
	public static Handler getHandler(UpdateUserInfoActivity activity){
		return activity.handler;
	}
}
