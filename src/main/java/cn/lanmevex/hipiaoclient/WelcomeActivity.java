/*
 * Splash screen that decides whether the app may continue. onCreate chooses an identifier to
 * report, reads the installed version name and checks connectivity. When online, it asks
 * GetHpVersionService for update information and blocks until that call returns. Every outcome
 * ends in a one-second delayed message to WelcomeHandler, which decides what follows.
 * showVersionDialog and showDialogNoNet build the prompts, and each button gets a listener object
 * holding this activity.
 */
package cn.lanmevex.hipiaoclient;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.lanmevex.hipiaoclient.service.GetHpVersionService;

import unnamed.CancelUpgradeListener;
import unnamed.CloseClickListener;
import unnamed.ExitClickListener;
import unnamed.NoNetworkDialogListener;
import unnamed.SkipUpdateClickListener;
import unnamed.UpdateClickListener;
import unnamed.UpgradeClickListener;
import unnamed.VersionInfo;
import unnamed.WelcomeHandler;

public class WelcomeActivity extends Activity {

	private NetworkInfo netInfoA;
	private VersionInfo apkVersion;
	private String phoneVersion;
	private SharedPreferences settings;
	private String phonePhoneNumber;
	/**
	 * Static, and left at "0.0" if the package lookup fails.
	 */
	public static String appVersion = "0.0";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.welcome_activity);
		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(TELEPHONY_SERVICE);
		settings = getSharedPreferences("downloadUrl",
				Activity.MODE_APPEND);
		// "isInserted" in the "downloadUrl" preferences defaults to "notInserted". While it has
		// that value, the device id is reported; after that, the literal "inserted" is sent.
		String isInsertSim = settings.getString("isInserted", "notInserted");
		if ("notInserted".equals(isInsertSim)) {
			phonePhoneNumber = tm.getDeviceId();
		} else {
			phonePhoneNumber = "inserted";
		}

		PackageInfo pInfo = null;
		try {
			pInfo = this.getPackageManager().getPackageInfo(
					"cn.lanmevex.hipiaoclient",
					PackageManager.GET_CONFIGURATIONS);
			// The package name is hard-coded, so the lookup finds this app only while its package
			// name matches this string.
			appVersion = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		ConnectivityManager connManager = (ConnectivityManager) this
				.getSystemService(CONNECTIVITY_SERVICE);
		netInfoA = connManager.getActiveNetworkInfo();

		// 根据返回的网络检查结果判断是否有可用网络
		if (netInfoA==null) {
		     // No active network and a network that is not connected both send message 1.
		     handler.sendEmptyMessageDelayed(1, 1000);
		}else if(!netInfoA.isConnected()){
			handler.sendEmptyMessageDelayed(1, 1000);
		}
		else {
			// 获取android操作系统的版本号
			phoneVersion = android.os.Build.VERSION.RELEASE;
			// Only the release "2.1-update1" is shortened, to "2.1"; every other release string is
			// sent unchanged.
			phoneVersion = phoneVersion.equals("2.1-update1") ? "2.1"
					: phoneVersion;
			try {
				apkVersion = GetHpVersionService.getApkUpdateInfo(
						"13800000000", appVersion, phoneVersion,
						phonePhoneNumber);
				// Both the package URL and the update code must be present. Only then are the URL
				// saved and the flag switched to "inserted"; otherwise message 2 is sent.
				if (apkVersion.getNewPackUrl() != null
						&& apkVersion.getUpdateCode() != null) {
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("newPackUrl", apkVersion.getNewPackUrl());
					if ("notInserted".equals(isInsertSim))
						editor.putString("isInserted", "inserted");
					editor.commit();
					// The update code selects the message: 0 sends 0, 1 sends 3, 2 sends 4, 3
					// sends 5, and anything else sends 2. A non-numeric code makes parseInt throw,
					// which the catch below also turns into message 2.
					switch (Integer.parseInt(apkVersion.getUpdateCode())) {
					case 0:
						handler.sendEmptyMessageDelayed(0, 1000);
						break;
					case 1:
						handler.sendEmptyMessageDelayed(3, 1000);
						break;
					case 2:
						handler.sendEmptyMessageDelayed(4, 1000);
						break;
					case 3:
						handler.sendEmptyMessageDelayed(5, 1000);
						break;
					default:
						handler.sendEmptyMessageDelayed(2, 1000);
						break;
					}

				} else {
					handler.sendEmptyMessageDelayed(2, 1000);
				}
			} catch (Exception e) {
				// Any failure, including a null result from the service, ends in message 2.
				handler.sendEmptyMessageDelayed(2, 1000);
				e.printStackTrace();
			}
		}

	}

	private Handler handler = new WelcomeHandler(WelcomeActivity.this);

	/**
	 * count 1 to 4 selects the text and buttons: too-old OS, forced upgrade, optional update, or
	 * connection failure. Any other value shows a dialog with no title, message or buttons.
	 */
	public void showVersionDialog(int count) {
		AlertDialog.Builder builder;
		builder = new AlertDialog.Builder(WelcomeActivity.this);
		switch (count) {
		case 1:
			builder.setMessage("无法使用，手机操作系统版本太低");
			builder.setTitle("提示");

			builder.setPositiveButton("关闭", new ExitClickListener(
					WelcomeActivity.this));
			break;
		case 2:
			String s = "无法使用，客户端版本太低，必须升级客户端软件。";
			builder.setMessage(s);
			builder.setTitle("提示");

			builder.setPositiveButton("更新", new UpgradeClickListener(
					WelcomeActivity.this));
			builder.setNegativeButton("取消", new CancelUpgradeListener(
					WelcomeActivity.this));
			break;
		case 3:
			s = "目前版本可以使用，但有更新版本,请选择";
			builder.setMessage(s);
			builder.setTitle("提示");
			builder.setPositiveButton("更新", new UpdateClickListener(
					WelcomeActivity.this));
			builder.setNegativeButton("不更新", new SkipUpdateClickListener(
					WelcomeActivity.this));
			break;
		case 4:
			builder.setMessage("远程服务器连接失败,请稍后重试");
			builder.setTitle("提示");

			builder.setPositiveButton("关闭", new CloseClickListener(
					WelcomeActivity.this));
			break;
		}

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	private void showDialogNoNet() {
		Dialog dialogNet = new Dialog(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(
				R.layout.corrvelogin_dialog, null);
		Button dialog = (Button) layout.findViewById(R.id.closeWebView);
		// Overrides the close button background that the layout sets.
		dialog.setBackgroundResource(R.drawable.advertisement_dialog_close);
		TextView text = (TextView) layout.findViewById(R.id.animalbackgrand);
		text.setText("当前无网络连接!");
		dialogNet.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogNet.setContentView(layout);
		android.view.WindowManager.LayoutParams params = dialogNet.getWindow()
				.getAttributes();
		params.x = 0;// 对话框的x坐标
		// A large negative y pushes the dialog toward the top of the screen.
		params.y = -1000;// 对话框的y坐标
		params.width = LayoutParams.FILL_PARENT;
		dialogNet.show();
		dialog.setOnClickListener(new NoNetworkDialogListener(
				WelcomeActivity.this, dialogNet));
	}

	/**
	 * Static entry point, so code holding only the activity can show the no-network dialog.
	 */
	public static void showDialogNoNet(WelcomeActivity activity) {
		activity.showDialogNoNet();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The search key is consumed on this screen.
		if ((keyCode == KeyEvent.KEYCODE_SEARCH)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Empty on purpose: Back does nothing while this screen is shown.
	 */
	@Override
	public void onBackPressed(){
		
	}
}
