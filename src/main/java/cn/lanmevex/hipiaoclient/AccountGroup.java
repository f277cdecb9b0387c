/*
 * Hosts the account tab as a stack of child-activity views. pushView adds a window's decor view to
 * the static activityStack and shows it; popView drops the top view and shows the one below, or
 * finishes the group when one view or none remains. onCreate always shows the login page first
 * and, if auto-login is on and credentials are stored, starts an AutoLoginThread. onResume and
 * onRestart push the account page when the "islogin" flag is set. Other activities reach this
 * group through the static instance, which onCreate assigns.
 */
package cn.lanmevex.hipiaoclient;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import java.util.Stack;

import unnamed.AutoLoginThread;
import unnamed.DataHelper;
import unnamed.GroupHandler;

public class AccountGroup extends ActivityGroup {

	private SharedPreferences prefs; 
	
	private SharedPreferences.Editor editor;
	
	private View loginView; 
	
	/**
	 * Holds the account page's decor view. popView compares the new top of the stack against it,
	 * and onResume pushes the account page only while it is null.
	 */
	private View  currentView;
	
	/**
	 * Looked up by id in onBackPressed to tell which page currently has window focus.
	 */
	private Activity loginActivity,accountActivity; 
	
	private ProgressDialog progressDialog = null; //进度条
	
	public static AccountGroup instance; //这里设置为public static的原因在于在其他activity中获取这个group的对象
	
	/**
	 * A raw stack of View objects shared statically. It is recreated empty in each onCreate.
	 */
	public static Stack activityStack;
	
	private boolean autoLogin; //是否自动登入
	
	private boolean loggedIn; //是否登入过
	
	private DataHelper stateHolder;
	
	private Handler handler = new GroupHandler(this);
	
	/**
	 * When the account or login page has window focus, back switches the host to tab 0 instead of
	 * popping. On any other pushed page it pops one view.
	 */
	public void onBackPressed() {
		prefs = getSharedPreferences("userinfo", MODE_PRIVATE);
		accountActivity = AccountGroup.instance.getLocalActivityManager().getActivity("account");
		if(accountActivity != null && accountActivity.hasWindowFocus()){ 
			TabHostActivity.tabHost.setCurrentTab(0);
		}else {
			loginActivity = AccountGroup.instance.getLocalActivityManager().getActivity("login");
			if(loginActivity != null && loginActivity.hasWindowFocus()){ 
				TabHostActivity.tabHost.setCurrentTab(0);
			}else{
				AccountGroup.instance.popView();
			}
		}
	}
	private void showLoginView(){ //显示登入界面
    	Intent intent = new Intent(this, LoginActivity.class);
    	loginView = getLocalActivityManager().startActivity("login", intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView();
    	pushView(loginView);
    }
    public void pushView(View view) { //将view推入堆栈
    	activityStack.add(view);
    	setContentView(view);
    }
    /**
     * The last remaining view is never removed; finish() runs when at most one view is left on
     * the stack.
     */
    public void popView() {
    	if(activityStack.size() > 1) { //不能小于0
	    	activityStack.remove(activityStack.size()-1);
	    	setContentView((View)activityStack.get(activityStack.size()-1));
	    	if(activityStack.peek() == currentView){ //回到帐户页：恢复它，onResume 刷新余额
	    		getLocalActivityManager().startActivity("account", new Intent(this, AccountActivity.class));
	    	}
    	}else{
    		finish();
    	}
    }
	protected void onCreate(Bundle savedInstanceState) { //进入activity尝试自动登入
		super.onCreate(savedInstanceState);
		// The stack and instance are set before showLoginView, because pushView adds to
		// activityStack and child pages reach the group through instance.
		activityStack = new Stack();
		instance = this;
		//取得配置文件
		prefs = getSharedPreferences("userinfo", MODE_PRIVATE);
		autoLogin = prefs.getBoolean("autologin", false);
		loggedIn = prefs.getBoolean("islogin", false); 
		showLoginView();
		if (autoLogin) {
			String username = prefs.getString("username", ""); 
			String password = prefs.getString("password", "");
			// Both stored credentials must be non-empty. Otherwise the user is told to log in
			// again and islogin is cleared, which leaves the login page on screen.
			if("".equals(username) || "".equals(password)){
				Toast.makeText(this, "用户名或密码不存在,请重新登录", Toast.LENGTH_LONG).show();
				prefs.edit().putBoolean("islogin", false).commit();
			}else{
				this.progressDialog = ProgressDialog.show(this, "请稍后", "正在连接服务器...");
				new Thread(new AutoLoginThread(this, username, password)).start();
			}
		}
	}
	@Override
	protected void onRestart() {
		prefs = getSharedPreferences("userinfo",MODE_PRIVATE);
		loggedIn = prefs.getBoolean("islogin", false); 
		// Each restart while logged in starts the account page again, pushes another copy of its
		// view and replaces currentView.
		if(loggedIn){
			//显示账户信息页面
			Intent intent = new Intent(this, AccountActivity.class);
			currentView = AccountGroup.instance.getLocalActivityManager().startActivity("account", intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView(); 
			AccountGroup.instance.pushView(currentView);
		}
		super.onRestart();
	}
	//重写activityGroup的onResume 初始化
	protected void onResume() {
		super.onResume();
		prefs = getSharedPreferences("userinfo",MODE_PRIVATE);
		loggedIn = prefs.getBoolean("islogin", false); 
		// The currentView check keeps repeated resumes from pushing the account page more than
		// once.
		if(loggedIn && currentView == null){
			//显示账户信息页面
			Intent intent = new Intent(this, AccountActivity.class);
			currentView = AccountGroup.instance.getLocalActivityManager().startActivity("account", intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView(); 
			AccountGroup.instance.pushView(currentView);
		}
	}
	/**
	 * These static methods let holders of this group read or replace its private fields. Each
	 * setter returns the value it stored.
	 */
	public static Handler getHandler(AccountGroup accountGroup) {
		return accountGroup.handler;
	}
	public static ProgressDialog getProgressDialog(AccountGroup accountGroup) {
		return accountGroup.progressDialog;
	}
	public static View getCurrentView(AccountGroup accountGroup) {
		return accountGroup.currentView;
	}
	public static View setCurrentView(AccountGroup accountGroup, View currentView) {
		accountGroup.currentView = currentView;
		return currentView;
	}
	public static SharedPreferences.Editor getEditor(AccountGroup accountGroup) {
		return accountGroup.editor;
	}
	public static SharedPreferences.Editor setEditor(AccountGroup accountGroup, SharedPreferences.Editor editor) {
		accountGroup.editor = editor;
		return editor;
	}
	public static SharedPreferences getPrefs(AccountGroup accountGroup) {
		return accountGroup.prefs;
	}
	public static DataHelper getStateHolder(AccountGroup accountGroup) {
		return accountGroup.stateHolder;
	}
	public static DataHelper setStateHolder(AccountGroup accountGroup, DataHelper stateHolder) {
		accountGroup.stateHolder = stateHolder;
		return stateHolder;
	}
	
	
}
