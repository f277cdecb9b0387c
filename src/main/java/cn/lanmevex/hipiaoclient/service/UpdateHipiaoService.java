/*
 * Background service that downloads an update package to external storage and reports progress
 * through notifications. onCreate reads the download URL from preferences, builds the progress and
 * completion notifications and a Handler, then starts a worker thread that runs downLoadFile. The
 * download loop and the UpdateProgress thread share fileSize, downSize, threadDisable and
 * timeCount as plain fields. They post message codes, and the Handler turns these into
 * notification updates, toasts or the launch of UpdateActivity.
 */
package cn.lanmevex.hipiaoclient.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.UpdateActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateHipiaoService extends Service {
	/**
	 * Message codes posted to the Handler; each value selects one case in handleMessage.
	 */
	private static final int CHANGE_PROGRESS = 0;
	private static final int DOWNLOAD_COMPLETE = 1;
	private static final int SD_STATEERROR = 2;
	private static final int INSTALL = 3;
	private static final int NO_FILE = 4;
	private static final int TIME_OUT = 5;
	/**
	 * Countdown shown in the completion text; UpdateProgress lowers it once per second, from 5 to
	 * -1.
	 */
	int timeCount = 5;
	Handler handler;
	String packUrl;
	private SharedPreferences prefs;
	// 文件大小和已下载大小
	int fileSize, downSize;
	Boolean isComplete = false;
	Boolean threadDisable = false;
	/**
	 * DOWNLOAD_COMPLETE arrives once per countdown tick, but this flag lets only the first one
	 * schedule INSTALL.
	 */
	private boolean installScheduled = false;
	// 通知栏
	Notification progressNotification = new Notification();
	Notification completeNotification = new Notification();

	NotificationManager manager = null;
	private PendingIntent pendingIntent;
	// Notification视图
	RemoteViews progressView = null;
	RemoteViews completeView = null;
	PendingIntent completeIntent;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {

		Intent intent = new Intent(UpdateHipiaoService.this,
				UpdateHipiaoService.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

		pendingIntent = PendingIntent.getService(UpdateHipiaoService.this, 0,
				new Intent(this, UpdateHipiaoService.class),
				0);
		prefs = getSharedPreferences("downloadUrl", MODE_PRIVATE);
		// A URL stored under newPackUrl in the downloadUrl preferences wins; otherwise
		// Constants.SERVER followed by update/download is used.
		packUrl = prefs.getString("newPackUrl", base.hipiao.a.config.Constants.SERVER + "update/download");
		manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		completeIntent = PendingIntent.getService(UpdateHipiaoService.this, 0,
				new Intent(UpdateHipiaoService.this, UpdateHipiaoService.class),
				PendingIntent.FLAG_UPDATE_CURRENT);

		progressView = new RemoteViews(getPackageName(),
				R.layout.hipiao_progress_notification);
		progressView.setImageViewResource(R.id.updatenoti_image,
				R.drawable.ic_launcher_hipiao);
		progressNotification.contentView = progressView;
		progressNotification.tickerText = "正在下载新版本";
		progressNotification.contentIntent = pendingIntent;
		progressNotification.icon = R.drawable.ic_launcher_hipiao;

		completeView = new RemoteViews(getPackageName(),
				R.layout.hipiao_complete_notification);
		completeView.setImageViewResource(R.id.complete_updatenoti_image,
				R.drawable.ic_launcher_hipiao);
		completeNotification.contentView = completeView;

		completeNotification.tickerText = "新版本下载完成";
		completeNotification.contentIntent = completeIntent;
		completeNotification.icon = R.drawable.ic_launcher_hipiao;

		// handle 下载完毕动做用
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// 更新进度条
				case CHANGE_PROGRESS:
					progressView.setProgressBar(R.id.update_progressbar,
							fileSize, downSize, false);
					// Integer math: with 300 of 1200 bytes read, 300*100/1200 gives 25%.
					progressView.setTextViewText(R.id.update_txt,
							"已下载" + (downSize * 100 / fileSize) + "%");
					manager.notify(0, progressNotification);
					super.handleMessage(msg);
					break;
				case DOWNLOAD_COMPLETE:
					manager.cancel(0);
					completeView.setTextViewText(R.id.complete_update_txt,
							"新版本下载完成," + timeCount + "秒后将自动安装");
					manager.notify(0, completeNotification);
					// 倒计时后安装
					if (!installScheduled) {
						installScheduled = true;
						// INSTALL is posted once, 5000 ms after the first completion message,
						// whatever the countdown text says later.
						handler.sendEmptyMessageDelayed(INSTALL, 5000);
					}
					break;
				// 打开安装界面
				case INSTALL:
					Intent intent1= new Intent(UpdateHipiaoService.this,UpdateActivity.class);
					intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent1);
					Log.i("123", "Installing");
					break;
				case SD_STATEERROR:
					Toast.makeText(UpdateHipiaoService.this, "请插入SD卡",
							Toast.LENGTH_LONG).show();
					stopSelf();
					break;
				// 如果服务器上没有相应文件
				case NO_FILE:
					Intent intent= new Intent(UpdateHipiaoService.this,UpdateActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("result", "close");
					// On failure the completion notification is reused with auto-cancel and an
					// intent carrying result=close, then the service stops.
					completeIntent = PendingIntent.getService(
							UpdateHipiaoService.this, 0, intent,
							0);
					completeNotification.tickerText = "下载失败,远程无此文件";
					completeView.setTextViewText(R.id.complete_update_txt,
							"下载失败,远程无此文件");
					completeNotification.flags = Notification.FLAG_AUTO_CANCEL;
					completeNotification.contentIntent = completeIntent;
					manager.notify(0, completeNotification);
					stopSelf();
					break;
				case TIME_OUT:
					Toast.makeText(UpdateHipiaoService.this, "连接超时",
							Toast.LENGTH_LONG).show();
					break;
				}

			}
		};

		// 如果isComplete 未设为true则开线程进行下载
		if (!isComplete) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						// 判断SD卡状态
						if (Environment.getExternalStorageState().equals(
								Environment.MEDIA_MOUNTED)) {
							// The download runs off the main thread and starts only when external
							// storage is mounted; otherwise SD_STATEERROR shows a toast and stops
							// the service.
							downLoadFile(packUrl);
						} else {
							handler.sendEmptyMessage(SD_STATEERROR);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		}

		super.onCreate();
	}

	protected void downLoadFile(String packUrl) throws IOException {
		// 创建进度条线程
		UpdateProgress up = new UpdateProgress();
		// 获取sd卡目录（与 UpdateActivity 安装时的路径相同）
		File updates = new File(Environment.getExternalStorageDirectory() + "/update/");
		if (!updates.exists()) {
			updates.mkdirs();
		}

		File file = new File(updates, "updata.apk");
		// An existing file is kept here; its old contents are dropped later, when the
		// FileOutputStream opens it with append set to false.
		if (!file.exists() && file.length() <= 0) {
			file.createNewFile();
		}

		URL url = new URL(packUrl);
		HttpURLConnection conn;
		// 连接URL
		InputStream is;
		try {
			conn = (HttpURLConnection) url.openConnection();

			is = conn.getInputStream();
		} catch (Exception ex) {
			// A failure to open the connection or its input stream is reported as NO_FILE, and the
			// method returns before anything is written.
			handler.sendEmptyMessage(NO_FILE);
			return;
		}
		// 获取要下载文件的大小
		fileSize = conn.getContentLength();
		// 写入文件中
		FileOutputStream fos = new FileOutputStream(file, false);
		byte[] buffer = new byte[1024];

		if (conn.getResponseCode() == 200) {
			// getContentLength gives -1 when the size is unknown. In that case the progress thread
			// starts only after the loop, once fileSize has been set to the bytes actually read,
			// so it goes straight to the completion countdown.
			if (fileSize >= 0) {
				up.start();
			}
			int index = 0;
			// The loop also ends when onDestroy sets threadDisable; downSize grows by each chunk
			// of at most 1024 bytes and is polled by UpdateProgress.
			while ((index = is.read(buffer)) != -1 && !threadDisable) {
				Log.i("length", "" + buffer.length);
				fos.write(buffer, 0, index);
				downSize = downSize + index;
			}
			if (fileSize < 0 && index == -1) {
				fileSize = downSize;
				up.start();
			}
		}

		else {
			handler.sendEmptyMessage(TIME_OUT);

		}
		conn.disconnect();
		fos.close();
		is.close();
	}
	// 更新进度条线程
	private class UpdateProgress extends Thread {
		public void run() {
			// Posts a progress update every second until downSize reaches fileSize or the service
			// is destroyed; the countdown follows only when the two are exactly equal.
			while (downSize < fileSize && !threadDisable) {
				handler.sendEmptyMessage(CHANGE_PROGRESS);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			if (downSize == fileSize) {
				// Sends DOWNLOAD_COMPLETE six times, for timeCount 5 down to 0, one second apart.
				while (timeCount >= 0) {
					try {
						handler.sendEmptyMessage(DOWNLOAD_COMPLETE);
						Thread.sleep(1000);
						timeCount--;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				Thread.currentThread().interrupt();
				isComplete = true;
			}

		}
	}

	@Override
	public void onDestroy() {
		// Stops the download loop and the progress loop at their next check; a countdown that has
		// already started keeps running.
		threadDisable = true;

		super.onDestroy();
	}

}
