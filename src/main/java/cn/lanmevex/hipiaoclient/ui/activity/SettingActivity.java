/*
 * Settings screen for about, user protocol, update check, cache clearing and, for logged-in
 * members, logout, with every row dispatched through MyClick. The update check asks UpdateManager
 * for the server version and gets the reply in mHandler, which compares it with the installed
 * version as floats. Logout first broadcasts menu refresh flags, then ends the third-party
 * sessions, clears the in-memory and saved login data and closes the screen.
 */
package cn.lanmevex.hipiaoclient.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import base.hipiao.a.util.UpdateManager;
import base.hipiao.bean.appupdateinfo.UpdateInfo;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.base.ToActivity;
import cn.lanmevex.hipiaoclient.city.db.DatabaseAdapter;
import cn.lanmevex.hipiaoclient.service.NetConnectionService;
import cn.lanmevex.hipiaoclient.thirdpartylogin.AuthListener;
import cn.lanmevex.hipiaoclient.thirdpartylogin.TencentLogin;
import cn.lanmevex.hipiaoclient.utils.AppInfo;
import cn.lanmevex.hipiaoclient.utils.LoadingDialog;
import cn.lanmevex.hipiaoclient.utils.SharedPreferencesUtil;
import cn.lanmevex.hipiaoclient.utils.ToastUtil;
import cn.lanmevex.hipiaoclient.utils.imageview.FileUtil;

public class SettingActivity extends BaseActivity {
	private RelativeLayout rl_about;
	private RelativeLayout rl_checkUpdate;
	private RelativeLayout rl_cache;
	private RelativeLayout rl_protocol;
	private Button btn_exit;
	private Context context;
	/**
	 * Server and installed versions, parsed as floats by mHandler for the comparison.
	 */
	float serviceVersion, currentVersion;
	private LoadingDialog loadingDialog;
	private UpdateManager manager;
	private UpdateInfo updateInfo;
	/**
	 * Message code under which UpdateManager posts its reply to mHandler.
	 */
	private final int CHECKAPKVERSION = 1;

	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentView(R.layout.setting_activity2);
		setTitleText(getResources().getString(R.string.setting_title));
		 setBgColor(getResources().getColor(R.color.general_bg));
		setTheme(android.R.style.Theme_Holo_Light_Dialog);
		context = this;
		initView();
		checkUserStatus();
	}

	private void initView() {
		rl_about = (RelativeLayout) findViewById(R.id.rl_about);
		rl_protocol = (RelativeLayout) findViewById(R.id.rl_protocol);
		rl_checkUpdate = (RelativeLayout) findViewById(R.id.rl_checkUpdate);
		rl_cache = (RelativeLayout) findViewById(R.id.rl_cache);
		btn_exit = (Button) findViewById(R.id.btn_exit);

		// All rows share one listener type, and the switch on view id picks the action.
		View[] v = { rl_protocol, rl_checkUpdate, rl_about, rl_cache, btn_exit };
		for (View view : v) {
			view.setOnClickListener(new MyClick());
		}
	}

	public class MyClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_about:
				ToActivity.goToAboutActivity(context, false);
				break;
			case R.id.rl_cache:
				clearCacheData();
				break;
			case R.id.rl_checkUpdate:
				checkUpdate();
				break;
			case R.id.rl_protocol:
				ToActivity.goToUserProtocolActivity(context, false);
				break;
			case R.id.btn_exit:
				exit();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The exit button is shown only to logged-in members, and this is read once when the screen is
	 * created.
	 */
	private void checkUserStatus() {
		if (!Contant.LoginInfo.isLogin) {
			btn_exit.setVisibility(View.GONE);
		} else {
			btn_exit.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The broadcasts go out first so the menus refresh before login state is cleared. The
	 * TencentLogin and AuthListener sessions are then ended, the in-memory login is reset, and the
	 * saved member, open-login and origin preferences are overwritten with empty strings.
	 */
	private void exit() {
		boradcast();

		TencentLogin tl = new TencentLogin();
		tl.tencentLogout(context);

		AuthListener al = new AuthListener();
		al.weiBoLogout(context);

		initLoginInfo();
		SharedPreferencesUtil.saveMemberInfo(context, "", "");
		SharedPreferencesUtil.saveOpenMemberInfo(context, "", "", "");
		SharedPreferencesUtil.saveOpenFrom(context, "");

		finish();
		finishActivity(1);
	}

	private void initLoginInfo() {
		Contant.LoginInfo.isLogin = false;
		Contant.LoginInfo.member = null;
	}

	/**
	 * Without a network only a toast is shown; otherwise the installed version code goes to
	 * UpdateManager, whose result comes back to mHandler under CHECKAPKVERSION.
	 */
	private void checkUpdate() {
		if (NetConnectionService.isNetConnected(context)) {
			if (loadingDialog != null) {
				loadingDialog.show();
				String msg_content = getResources().getString(R.string.setting_check_apk_version);
				loadingDialog.updateStatusText(msg_content);
			}
			
			String versionCode = AppInfo.getVersionCode(context);
			manager = new UpdateManager(this, versionCode, "");
			manager.isUpdate(mHandler, CHECKAPKVERSION);
			
		} else {
			ToastUtil.showMessage(context, getResources().getString(R.string.msg_no_network));
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CHECKAPKVERSION:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				updateInfo = (UpdateInfo) msg.obj;
				if (updateInfo != null) {
					// For example, a server version of 2.1 against an installed 2.0 calls
					// manager.checkUpdate, while an equal or lower value shows the up-to-date
					// toast; a null result only dismisses the dialog.
					serviceVersion = Float.parseFloat(updateInfo.getVersion());
					currentVersion = Float.parseFloat(AppInfo.getVersionCode(context));
					if (serviceVersion > currentVersion) {
						manager.checkUpdate();
					}else{
						Toast.makeText(SettingActivity.this, "您已是最新版本！",
								Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
		}
	};

	private int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					"com.example.hipiao", 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * Clearing runs on a new thread so the file and database work stays off the UI thread; the
	 * toast appears if either the file step or the database step reports ok.
	 */
	private void clearCacheData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				FileUtil fu = new FileUtil();
				String fuResult = fu.clearFile();
				DatabaseAdapter da = new DatabaseAdapter(context);
				String daResult = da.clearCacheData();

				if (fuResult.equals("ok") || daResult.equals("ok")) {
					ToastUtil.showMessage(context,
							getResources().getString(R.string.msg_clear_cachedata));
				}
			}
		}).start();
	}

	/**
	 * Sends three refresh broadcasts: the menu tip and the activities-item tip get the current
	 * Contant.isItemActivitiesVisible, and the my-item tip is set to false. The register and
	 * unregister calls are wrapped so that an exception in them does not block the sends.
	 */
	private void boradcast() {
		try {
			registerBoradcastReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mySendBoradcast("menu_activity_tip_refresh",
				"bundle_key_menu_activity_tip",
				Contant.isItemActivitiesVisible);
		mySendBoradcast(
				"menu_item_activities_tip_refresh",
				"bundle_key_menu_item_activities_tip",
				Contant.isItemActivitiesVisible);
		mySendBoradcast("menu_item_my_tip_refresh",
				"bundle_key_menu_item_my_tip", false);
		try {
			mUnregisterReceiver();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void registerBoradcastReceiver() {

	}

	private void mUnregisterReceiver() {

	}

	/**
	 * Puts a single boolean under bundle_key in the intent extras and broadcasts it with the given
	 * action.
	 */
	private void mySendBoradcast(String action_name, String bundle_key,
			boolean isVisible) {
		Intent mIntent = new Intent(action_name);
		Bundle bundle = new Bundle();
		bundle.putBoolean(bundle_key, isVisible);
		mIntent.putExtras(bundle);
		sendBroadcast(mIntent);
	}

}
