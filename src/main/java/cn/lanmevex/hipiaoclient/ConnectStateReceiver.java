/*
 * On each broadcast it asks the connectivity service for the active network, and shows a long
 * toast when none is active.
 */
package cn.lanmevex.hipiaoclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

public class ConnectStateReceiver extends BroadcastReceiver {
	/**
	 * 接收到网络状态改变的广播
	 * 如果没有可用的网络连接，弹出提示不能获取影片信息
	 */
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// getActiveNetworkInfo returns null when no default network is connected, and that null is
		// the only case the toast checks.
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		NetworkInfo mobNetInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		Log.i("123","receiver is onReceive");
		// 只要网络处于断开状态，都提示获取不到影片信息
		if (activeNetInfo == null) {
			Toast.makeText(context, "网络连接失败，获取不到影片信息", Toast.LENGTH_LONG)
					.show();
		}

	}

}
