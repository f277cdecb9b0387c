/*
 * Shows one remote image in one ImageView, as its image or as its background, by trying an
 * in-memory map, then a file in the cache directory, then an HTTP download. A download runs on
 * WorkingThread, which writes the cache file and posts UPDATE_IMAGEVIEW to handler. handleMessage
 * then calls displayImage again, and that second pass finds the file. getCacheFileName, decodeFile
 * and saveFile are static and need no instance.
 */
package cn.lanmevex.hipiaoclient.utils.imageview;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import cn.lanmevex.hipiaoclient.utils.ImageUtil;

import java.io.BufferedOutputStream;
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
public class ImageLoader {

	private static final String TAG = ImageLoader.class.getSimpleName();

	private String urlString = null;

	private ImageView imageView = null;



	private boolean isBg;
	

	/**
	 * Keyed only by urlString, which is fixed in the constructor, so it holds at most one bitmap.
	 */
	private Map<String, Bitmap> imageMap = new HashMap<String, Bitmap>();

	private WorkingThread workingThread = null;

	private static final int UPDATE_IMAGEVIEW = 1;

	private SDUtil sdUtil;
	

	/**
	 * Created without a Looper argument, so it is bound to the Looper of the thread that builds
	 * the loader; the download thread posts here instead of touching imageView itself.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_IMAGEVIEW:
				displayImage();
				break;

			default:
				super.handleMessage(msg);
			}
		}

	};

	public ImageLoader(String urlString, ImageView imageView, boolean isBg) {
		super();
		this.urlString = urlString;
		this.imageView = imageView;
		this.isBg =isBg;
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
		// Keeps the text after the last separator of URL.getFile(), which includes the query: a
		// path /img/a.jpg with query x=1 gives CACHE_PATH + a.jpg?x=1. URLs ending in the same
		// name share one file, and a malformed URL yields null.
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
			} else if (cacheFile.exists()) {
				Bitmap bm = decodeFile(cacheFile);
				// A null from decodeFile is stored too, and because the map check tests for null,
				// the next call decodes the file again.
				imageMap.put(urlString, bm);
				if (isBg) {
					imageView.setBackgroundDrawable(ImageUtil.bitmap2Drawable(bm));
				} else {
					imageView.setImageBitmap(bm);
				}
			} else {
				downloadPicture();
			}
		}
	}

	

	private void downloadPicture() {
		workingThread = new WorkingThread();
		workingThread.start();
	}

	class WorkingThread extends Thread {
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
				// The copy goes to a .tmp file that is renamed only when complete, so the exists()
				// check in displayImage never sees a partial file.
				String tmpFileName = filePath + SUFFIX;
				OutputStream os = null;
				try {
					os = new FileOutputStream(tmpFileName);

					byte buffer[] = new byte[BUF_SIZE];
					int size = 0;

					// The loop stops on -1 at end of stream.
					while ((size = is.read(buffer)) > 0) {
						os.write(buffer, 0, size);
					}
				} finally {
					// The file, the input stream and the connection are closed also when the copy fails.
					if (os != null) {
						os.close();
					}
					is.close();
					conn.disconnect();
				}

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

	public static Bitmap decodeFile(File f) {
		// Reads the file twice: bounds only, then pixels with inSampleSize set to the largest
		// power of two that keeps both sides at least REQUIRED_SIZE. A 500x300 image passes at
		// 250x150 and 125x75 and fails at 62x37, so scale is 4. Returns null if the file cannot be
		// opened.
		final int REQUIRED_SIZE = 70;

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

	/**
	 * Writes bm as JPEG at quality 80 to filePath + fileName, joined with no separator. Errors
	 * inside the try are only printed, but an IOException from flush or close reaches the caller.
	 */
	public static void saveFile(Bitmap bm, String filePath, String fileName)
			throws IOException {
		BufferedOutputStream bos = null;
		try {
			File dirFile = new File(filePath);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			File myCaptureFile = new File(filePath + fileName);
			bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));

			bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bos != null) {
				bos.flush();
				bos.close();
			}
		}
	}

}
