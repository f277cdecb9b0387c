/*
 * Finishes at once when launched with the extra "result" equal to "close". Otherwise it cancels
 * notification 0, opens the package installer on update/updata.apk in external storage, stops
 * UpdateHipiaoService and finishes.
 */
package cn.lanmevex.hipiaoclient;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import cn.lanmevex.hipiaoclient.service.UpdateHipiaoService;

import java.io.File;

public class UpdateActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String receive=intent.getStringExtra("result");
		// The null check sends an intent with no "result" extra down the install path.
		if(receive!=null&&receive.equals("close")){
			this.finish();
			Log.i("123", "UpdateActivity is closing");
		}else{
			// 取消已启动的通知
			NotificationManager notificationManager = (NotificationManager) this
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// Id 0 must match the id the update notification was posted with, or it stays visible.
			notificationManager.cancel(0);
			// 取得下载文件的路径
			String path = Environment.getExternalStorageDirectory()
					+ "/update/updata.apk";
			// 创建安装信息的意图
			Intent intentup = new Intent("android.intent.action.VIEW");
			// 设置安装的数据及类型
			intentup.setDataAndType(Uri.fromFile(new File(path)),
					"application/vnd.android.package-archive");
			// 通过上下文执行安装动作
			startActivity(intentup);
			// 终止升级服务
			stopService(new Intent(this, UpdateHipiaoService.class));
			// 结束当前Activity
			this.finish();
		}
	}
}
