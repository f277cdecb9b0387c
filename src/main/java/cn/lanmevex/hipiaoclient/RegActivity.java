/*
 * Registration screen hosted in an activity group. onCreate binds four input fields and two
 * buttons to this listener. onClick checks the inputs in a fixed order and flags only the first
 * field that fails. Only when every check passes does it show a progress dialog and start a
 * RegisterTask on a new thread. A RegHandler built with this activity handles the result and
 * reaches private fields through the static accessors.
 */
package cn.lanmevex.hipiaoclient;

import android.app.ActivityGroup;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.lanmevex.hipiaoclient.utils.Methods;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.RegHandler;
import unnamed.RegisterTask;
import unnamed.DataHelper;

/**
 * @description 注册类
 */
public class RegActivity extends ActivityGroup implements View.OnClickListener {
	/**
	 * Set in onCreate from the private "userinfo" preferences file.
	 */
	public SharedPreferences prefs;
	private EditText usernameInput;
	private EditText passwordInput;
	private EditText confirmPasswordInput;
	private EditText phoneInput;
	/**
	 * Stays null until the first registration attempt passes validation.
	 */
	public ProgressDialog progressDialog;
	
	/**
	 * Compiled once and reused on every click. It requires 11 digits that begin with 13, with 15
	 * followed by a digit other than 4, or with 180 or 185 to 189.
	 */
	private Pattern phonePattern=Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$");
	private Matcher phoneMatcher;
	//数据助手
	public DataHelper dataHelper;
	
	/**
	 * Built during field initialisation, so it exists before onCreate runs.
	 */
	private Handler handler=new RegHandler(this);
	
	public static Handler getHandler(RegActivity activity){
		return activity.handler;
	}
	public static EditText getUsernameInput(RegActivity activity){
		return activity.usernameInput;
	}
	
	@Override
	public void onBackPressed() {
		// Back navigation is left to the group that hosts this screen.
		AccountGroup.instance.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_reg_reg:
			String username=usernameInput.getText().toString().trim();
			String password=passwordInput.getText().toString().trim();
			String confirmPass=confirmPasswordInput.getText().toString().trim();
			String phonenum=phoneInput.getText().toString().trim();
			// The chain of else-ifs stops at the first failure. For example, username "ab" gets
			// only the length error, and the password is not checked.
			if("".equals(username)||username.length()==0) {
				usernameInput.setError("请输入用户名!");
			}else if(username.length()<4) {
				usernameInput.setError("用户名长度必须是4-20位之间");
			}else if(!Methods.userNameIsValid(username)) {
				usernameInput.setError("用户名仅限小写字母或小写字母加数字组合");
			}else if("".equals(password)&&password.length()==0) {
				passwordInput.setError("请输入密码");
			}else if(password.length()!=6) {
				passwordInput.setError("密码必须是6位数字");
			}else if("".equals(confirmPass)&&confirmPass.length()==0) {
				confirmPasswordInput.setError("请输入确认密码");
			}else if(!confirmPass.equals(password)) {
				confirmPasswordInput.setError("两次输入的密码不一致");
				// A mismatched confirmation is cleared, so the user must type it again.
				confirmPasswordInput.setText("");
			}else if(0==phonenum.length()) {
				phoneInput.setError("请输入手机号!");
			}else if(11!=phonenum.length()) {
				phoneInput.setError("手机号长度输入错误");
			}else if(!((phoneMatcher=phonePattern.matcher(phonenum)).matches())) {
				phoneInput.setError("请输入正确的手机号");
			}else {//注册动作
				// The dialog uses the group's instance as its context rather than this activity.
				progressDialog=ProgressDialog.show(AccountGroup.instance,"请稍后","正在连接服务器...");
				// The registration request runs off the UI thread.
				new Thread(new RegisterTask(this, username, password, phonenum)).start();
			}
			break;
		case R.id.btn_reg_back:
			AccountGroup.instance.onBackPressed();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reg);
		//初始化个人信息文件对象
		prefs=getSharedPreferences("userinfo", MODE_PRIVATE);
		usernameInput=(EditText)findViewById(R.id.edit_reg_username);
		passwordInput=(EditText)findViewById(R.id.edit_reg_password);
		confirmPasswordInput=(EditText)findViewById(R.id.edit_reg_confirmpassword);
		phoneInput=(EditText)findViewById(R.id.edit_reg_phone);
		Button regButton=(Button)findViewById(R.id.btn_reg_reg);
		Button backButton=(Button)findViewById(R.id.btn_reg_back);
		regButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	
}
