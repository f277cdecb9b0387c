/*
 * Uses the same memory, cache file, then download lookup as ImageLoader and reports outcomes as
 * messages. displayImage fills the ImageView and posts flag to the caller's mHandler when the
 * image is at hand. Otherwise it posts flag_no and starts WorkingThread, whose UPDATE_IMAGEVIEW
 * makes handler run displayImage again, so the caller later gets flag. displayImage2 never touches
 * the view: once the image is in memory, on disk, or fetched by WorkingThread2, UPDATE_IMAGEVIEW2
 * makes handler store urlString in Contant.URL_AD and pass it to SharedPreferencesUtil.saveAdURL.
 */
package cn.lanmevex.hipiaoclient.utils.imageview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.utils.ImageUtil;
import cn.lanmevex.hipiaoclient.utils.SharedPreferencesUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("HandlerLeak")
public class ImageLoaderInputSize2 {

	private static final String TAG = ImageLoaderInputSize2.class.getSimpleName();

	private String urlString = null;

	private ImageView imageView = null;

	private Map<String, Bitmap> imageMap = new HashMap<String, Bitmap>();

	private WorkingThread workingThread = null;
	private WorkingThread2 workingThread2 = null;

	/**
	 * Used only when UPDATE_IMAGEVIEW2 saves the URL.
	 */
	private Context context;
	/**
	 * Message codes sent to mHandler: flag once the image has been shown, and flag_no just before
	 * a download starts.
	 */
	private int flag;
	private int flag_no;

	/**
	 * Supplied by the caller and separate from handler; sendMessage targets it, while
	 * sendMessageUpdate targets handler.
	 */
	private Handler mHandler;

	private static final int UPDATE_IMAGEVIEW = 1;
	private static final int UPDATE_IMAGEVIEW2 = 2;
	private SDUtil sdUtil;
	
	private boolean isBg;
	/**
	 * Unlike ImageLoaderInputSize this size is per instance, as is isBg above.
	 */
	private int REQUIRED_SIZE = 70;
	
	/**
	 * Bound to the Looper of the thread that builds the loader, so both the view update and the
	 * preference write run there even when WorkingThread2 sends the message.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_IMAGEVIEW:
				displayImage();
				break;
			case UPDATE_IMAGEVIEW2:
				// Reached either directly from displayImage2 or from WorkingThread2 after the
				// download; the URL is recorded whether or not the rename succeeded.
				Contant.URL_AD = urlString;
				SharedPreferencesUtil.saveAdURL(context, urlString);
				break;
			default:
				super.handleMessage(msg);
			}
		}

	};

	public ImageLoaderInputSize2(String urlString, ImageView imageView, boolean isBg,int REQUIRED_SIZE, Handler mHandler,int flag,int flag_no,Context context) {
		super();
		this.urlString = urlString;
		this.imageView = imageView;
		this.isBg = isBg;
		this.REQUIRED_SIZE = REQUIRED_SIZE;
		this.mHandler=mHandler;
		this.flag=flag;
		this.flag_no=flag_no;
		this.context=context;
		sdUtil=new SDUtil();
		FileUtil fileUtil=new FileUtil();
		fileUtil.CreateSecondPath();
	}

	/**
	 * 获得文件路径
	 * 
	 * @param urlString
	 */
	public static String getCacheFileName(final String urlString) {
		try {
			URL url = new URL(urlString);
			String relativeFilename = url.getFile();
			String[] splitString = relativeFilename.split(File.separator);
			if (splitString.length > 0) {
				return Configuration.CACHE_PATH
						+ splitString[splitString.length - 1];
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		return null;
	}
	@SuppressLint("NewApi")
	public void displayImage() {
		if (!sdUtil.ExistSDCard()) {
			Log.e(TAG, "SD卡不存在");
		} else {
			String filePath = getCacheFileName(urlString);
			File cacheFile = new File(filePath);
			if (imageMap.get(urlString) != null) {
				if (isBg) {
					imageView.setBackgroundDrawable(ImageUtil.bitmap2Drawable(imageMap.get(urlString)));
				} else {
					imageView.setImageBitmap(imageMap.get(urlString));
				}
				// The caller hears flag on both hit paths. On a miss it hears flag_no now, and
				// flag only if the second pass after the download finds the file.
				sendMessage(flag);
			} else if (cacheFile.exists()) {
				Bitmap bm = decodeFile(cacheFile);
				imageMap.put(urlString, bm);
				if (isBg) {
					imageView.setBackgroundDrawable(ImageUtil.bitmap2Drawable(bm));
				} else {
					imageView.setImageBitmap(bm);
				}
				sendMessage(flag);
			} else {
				sendMessage(flag_no);
				downloadPicture();
			}
		}
	}
	
	
	@SuppressLint("NewApi")
	public void displayImage2() {
		if (!sdUtil.ExistSDCard()) {
			Log.e(TAG, "SD卡不存在");
		} else {
			String filePath = getCacheFileName(urlString);
			File cacheFile = new File(filePath);
			if (imageMap.get(urlString) != null) {
				// Unlike displayImage, the bitmap is decoded and cached but not shown; only the
				// URL recording follows.
				sendMessageUpdate(UPDATE_IMAGEVIEW2);
			} else if (cacheFile.exists()) {
				Bitmap bm = decodeFile(cacheFile);
				imageMap.put(urlString, bm);
				sendMessageUpdate(UPDATE_IMAGEVIEW2);
			} else {
				// No flag_no here: the caller's mHandler hears nothing from displayImage2.
				downloadPicture2();
			}
		}
	}
	

	private void downloadPicture() {
		workingThread = new WorkingThread();
		workingThread.start();
	}
	
	private void downloadPicture2() {
		// WorkingThread2 posts UPDATE_IMAGEVIEW2 instead of UPDATE_IMAGEVIEW, so the downloaded
		// file is not decoded on this path.
		workingThread2 = new WorkingThread2();
		workingThread2.start();
	}


	class WorkingThread extends Thread {
		private static final int BUF_SIZE = 4096;
		private static final String SUFFIX = ".tmp";

		@Override
		public void run() {
			try {
				HttpURLConnection conn = (HttpURLConnection) (new URL(
						urlString)).openConnection();
				// Same 30-second limits and temp-then-rename write as the other loaders. An
				// IOException ends the thread with no message, so the caller is left with only the
				// earlier flag_no.
				conn.setConnectTimeout(30 * 1000);
				conn.setReadTimeout(30 * 1000);
				conn.setInstanceFollowRedirects(true);

				InputStream is = conn.getInputStream();
				String filePath = getCacheFileName(urlString);
				String tmpFileName = filePath + SUFFIX;
				OutputStream os = new FileOutputStream(tmpFileName);

				byte buffer[] = new byte[BUF_SIZE];
				int size = 0;

				while ((size = is.read(buffer)) > 0) {
					os.write(buffer, 0, size);
				}

				os.close();

				// 下载完成后将临时文件重命名为结果文件
				File tmpFile = new File(tmpFileName);
				if (!tmpFile.renameTo(new File(filePath))) {
					Log.e("ImageLoader", "Failed to rename tmpFile.");
				}
				Message msg = handler.obtainMessage(UPDATE_IMAGEVIEW);
				handler.sendMessage(msg);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			super.run();
		}
	}
	
	class WorkingThread2 extends Thread {
		private static final int BUF_SIZE = 4096;
		private static final String SUFFIX = ".tmp";

		@Override
		public void run() {
			try {
				HttpURLConnection conn = (HttpURLConnection) (new URL(
						urlString)).openConnection();
				conn.setConnectTimeout(30 * 1000);
				conn.setReadTimeout(30 * 1000);
				conn.setInstanceFollowRedirects(true);

				InputStream is = conn.getInputStream();
				String filePath = getCacheFileName(urlString);
				String tmpFileName = filePath + SUFFIX;
				OutputStream os = new FileOutputStream(tmpFileName);

				byte buffer[] = new byte[BUF_SIZE];
				int size = 0;

				while ((size = is.read(buffer)) > 0) {
					os.write(buffer, 0, size);
				}

				os.close();

				// 下载完成后将临时文件重命名为结果文件
				File tmpFile = new File(tmpFileName);
				if (!tmpFile.renameTo(new File(filePath))) {
					Log.e("ImageLoader", "Failed to rename tmpFile.");
				}
				// Sent from this worker thread; Handler.sendMessage queues it for handler's
				// thread, where the URL is recorded.
				sendMessageUpdate(UPDATE_IMAGEVIEW2);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			super.run();
		}
	}

	/**
	 * An instance method, unlike the static decodeFile in the other loaders, so it reads this
	 * loader's own REQUIRED_SIZE. With 70, a 300x300 image passes at 150 and 75 and stops at 37,
	 * giving scale 4.
	 */
	private Bitmap decodeFile(File f) {

		Bitmap bitmap = null;

		try {
			// Decode image size only
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(new FileInputStream(f), null, o);

			// Find the correct scale value. It should be the power of 2.
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;

			while (true) {
				if (width_tmp / 2 < REQUIRED_SIZE
						|| height_tmp / 2 < REQUIRED_SIZE) {
					break;
				}
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}

			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;

			bitmap = BitmapFactory
					.decodeStream(new FileInputStream(f), null, o2);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
    private void sendMessage(int flag){
    	// Message.obtain reuses a pooled Message; the caller's mHandler receives it on its own
    	// thread.
    	Message msg = Message.obtain();
		msg.what=flag;
		mHandler.sendMessage(msg);
    }
    
    private void sendMessageUpdate(int flag){
    	Message msg = Message.obtain();
		msg.what=flag;
		handler.sendMessage(msg);
    }

}
