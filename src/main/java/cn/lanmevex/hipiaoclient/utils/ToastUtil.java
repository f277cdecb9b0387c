/*
 * Shows toast messages from any thread by posting to a main-thread Handler and reusing one static
 * Toast. The first call creates the toast with its Context and duration. Later calls only change
 * the text and show it again, so the first call's duration and Context stay in use.
 */
package cn.lanmevex.hipiaoclient.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtil {
	static Handler handler = new Handler(Looper.getMainLooper());
	static Toast toast = null;
	static Object synObj = new Object();
	
	public static void showMessage(Context act, String msg_content) {
		showMessages(act, msg_content);
	}

	public static void showMessage(Context act, String msg_content,
			int duration) {
		showMessages(act, msg_content, duration);
	}

	private static void showMessages(final Context act, final String msg) {
		// The new thread only calls handler.post; the Toast work itself runs on the main looper.
		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						// The lock covers the check-and-create of the shared toast, so only one
						// instance is ever stored.
						synchronized (synObj) {
							if (toast != null) {
								toast.setText(msg);
							} else {
								toast = Toast.makeText(act, msg,Toast.LENGTH_SHORT);
							}
							toast.show();
						}
					}
				});
			}
		}).start();
	}

	private static void showMessages(final Context act, final String msg,
			final int duration) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						synchronized (synObj) {
							// Once the toast exists, the duration argument has no effect; only the
							// text changes.
							if (toast != null) {
								toast.setText(msg);
							} else {
								toast = Toast.makeText(act, msg, duration);
							}
							toast.show();
						}
					}
				});
			}
		}).start();
	}
}
