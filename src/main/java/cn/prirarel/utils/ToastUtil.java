/*
 * Shows toast messages from any thread by starting a worker thread that posts to a Handler on the
 * main looper. One static Toast is shared across calls, so a new message replaces the current text
 * instead of stacking toasts.
 */
package cn.prirarel.utils;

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

	public static void showMessage(Context act, String msg_content, int duration) {
		showMessages(act, msg_content, duration);
	}

	private static void showMessages(final Context act, final String msg) {
		new Thread(new Runnable() {
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						// Posted runnables all run on the main thread; the lock guards the shared
						// toast field.
						synchronized (synObj) {
							if (toast != null) {
								toast.setText(msg);
							} else {
								toast = Toast.makeText(act, msg, Toast.LENGTH_SHORT);
							}
							toast.show();
						}
					}
				});
			}
		}).start();
	}

	private static void showMessages(final Context act, final String msg, final int duration) {
		new Thread(new Runnable() {
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						synchronized (synObj) {
							// The duration only takes effect when the shared toast is first
							// created here; later calls just change the text, keeping whatever
							// duration was set first.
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
