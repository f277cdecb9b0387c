/*
 * Shows the full-size image for one URL in one ImageView, as either its picture or its background,
 * depending on isBg. displayImage looks in a per-instance bitmap map first, then in a file on the
 * SD card cache path named after the URL. If neither has it, a WorkingThread downloads the file.
 * When the download ends, the thread posts UPDATE_IMAGEVIEW to the handler, which calls
 * displayImage again; this time the file exists, so it is decoded at a reduced size.
 */
package cn.lanmevex.hipiaoclient.utils.imageview;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import cn.lanmevex.hipiaoclient.utils.HLog;
import cn.lanmevex.hipiaoclient.utils.ImageUtil;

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

/**
 * 显示原始图片
 */
@SuppressLint("HandlerLeak")
public class ImageLoaderOriginalImg {
	private final static String TAG = ImageLoaderOriginalImg.class
			.getSimpleName();
	private String urlString = null;
	private boolean isBg = false;
	/**
	 * Keyed only by urlString, which is fixed in the constructor, so this map holds at most one
	 * bitmap.
	 */
	private Map<String, Bitmap> imageMap = new HashMap<String, Bitmap>();
	private ImageView imageView = null;
	private SDUtil sdUtil;// 记录的SD卡操作实体类
	private WorkingThread workingThread = null;

	public ImageLoaderOriginalImg(String urlString, ImageView imageView,
			boolean isBg) {
		this.urlString = urlString;
		this.imageView = imageView;
		this.isBg = isBg;
		sdUtil = new SDUtil();
		FileUtil fileUtil = new FileUtil();
		// 在SD卡建立第二级缓存路径
		fileUtil.CreateSecondPath();
	}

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

	/**
	 * The no-argument Handler binds to the looper of the thread that builds this object, so the
	 * second displayImage call runs on that thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Sent once a download has been renamed into place, so this call finds the file on
			// disk.
			case UPDATE_IMAGEVIEW:
				displayImage();
				break;

			default:
				super.handleMessage(msg);
				break;
			}

		}

	};
	private static final int UPDATE_IMAGEVIEW = 1;

	@SuppressLint("NewApi")
	public void displayImage() {
		// Without an SD card, nothing is shown and no download starts.
		if (!sdUtil.ExistSDCard()) {
			HLog.e(TAG, "SD卡不存在");
			return;
		}
		String cacheFileName = getCacheFileName(urlString);
		File cacheFile = new File(cacheFileName);

		if (imageMap.get(urlString) != null) {// 判断是否第一次读取缓存
			if (isBg) {
				imageView.setBackground(ImageUtil.bitmap2Drawable(imageMap
						.get(urlString)));
			} else {
				imageView.setImageBitmap(imageMap.get(urlString));
			}
		} else {
			// Disk hit: the bitmap is decoded at a reduced size and stored in imageMap, so later
			// calls skip decoding.
			if (cacheFile.exists()) {
				// 缓存命中,直接设置图片
				// 设置第一次进来标志
				Bitmap bm = decodeFile(cacheFile);
				imageMap.put(urlString, bm);
				if (isBg) {
					imageView
							.setBackgroundDrawable(ImageUtil.bitmap2Drawable(bm));
				} else {
					imageView.setImageBitmap(bm);
				}

			} else {
				// 缓存未命中,从网络下载
				downloadPicture();
			}
		}

	}

	private void downloadPicture() {
		// Each cache miss starts a new thread; earlier ones are not stopped.
		workingThread = new WorkingThread();
		workingThread.start();
	}

	/**
	 * An inner class, so it reads the outer urlString and handler directly.
	 */
	class WorkingThread extends Thread {
		private static final String SUFFIX = ".tmp";
		private static final int BUF_SIZE = 4096;

		public void run() {
			try {
				/* 获得URL以及对应文件名 */
				URL url = new URL(urlString);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setConnectTimeout(30 * 1000);
				conn.setReadTimeout(30 * 1000);
				// 允许自动跟随重定向
				conn.setInstanceFollowRedirects(true);
				InputStream is = conn.getInputStream();
				/* 文件路径加上SUFFIX作为缓存标志 */
				String cacheFileName = getCacheFileName(urlString);
				String tmpFileName = cacheFileName + SUFFIX;
				// Data goes to "<name>.tmp" first and is renamed only after the copy ends, so
				// displayImage's exists() check does not take a partial download for a hit.
				OutputStream os = new FileOutputStream(tmpFileName);
				int size = 0;
				byte[] buffer = new byte[BUF_SIZE];
				while ((size = is.read(buffer)) > 0) {
					os.write(buffer, 0, size);
				}

				os.close();
				/* 将源文件重命名 */
				File tmpFile = new File(tmpFileName);
				if (!tmpFile.renameTo(new File(cacheFileName))) {
					// Only logged; the update message below is still sent.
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

	/**
	 * Makes two passes: the first reads only the bounds, the second decodes with a power-of-two
	 * sample size. Returns null if the file cannot be opened.
	 */
	private Bitmap decodeFile(File file) {
		Bitmap bitmap = null;

		try {
			BitmapFactory.Options localOptions = new BitmapFactory.Options();
			localOptions.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(new FileInputStream(file), null,
					localOptions);

			int width = localOptions.outWidth;
			int height = localOptions.outHeight;
			int scale = 1;

			// 宽高减半直到任一边小于300,计算采样率
			for (;;) {
				// Halves until the next halving would put either side below 300. For 1280x960: the
				// first pass gives 640x480 and scale 2; the next would give 320x240, so the loop
				// stops and the result is 640x480.
				if ((width / 2 < 300) || (height / 2 < 300))
					break;
				width /= 2;
				height /= 2;
				scale *= 2;
			}

			BitmapFactory.Options localOptions2 = new BitmapFactory.Options();
			localOptions2.inSampleSize = scale;
			bitmap = BitmapFactory.decodeStream(new FileInputStream(file), null,
					localOptions2);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

}
