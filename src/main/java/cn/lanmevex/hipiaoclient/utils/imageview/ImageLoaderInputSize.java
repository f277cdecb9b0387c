/*
 * Uses the same memory, cache file, then download lookup as ImageLoader for one URL and one
 * ImageView, with handler re-running displayImage after WorkingThread finishes, but with a
 * caller-chosen decode size. REQUIRED_SIZE and sdUtil are static, so each constructor and each
 * getCacheImage call overwrites them for all instances. getCacheImage and getCacheImagePath read
 * the cache without downloading and rely on sdUtil having been set by an earlier constructor.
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

import cn.lanmevex.hipiaoclient.R;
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

@SuppressLint("HandlerLeak")
public class ImageLoaderInputSize {

	private static final String TAG = ImageLoaderInputSize.class.getSimpleName();

	private String urlString = null;

	private ImageView imageView = null;

	private Map<String, Bitmap> imageMap = new HashMap<String, Bitmap>();

	private WorkingThread workingThread = null;

	private static final int UPDATE_IMAGEVIEW = 1;

	private static SDUtil sdUtil;
	
	private boolean isBg;
	
	/**
	 * Shared by every instance and by the static methods; 30 applies until a constructor or
	 * getCacheImage sets it, and decodeFile always reads its current value.
	 */
	private static int REQUIRED_SIZE = 30;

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

	public ImageLoaderInputSize(String urlString, ImageView imageView, boolean isBg,int REQUIRED_SIZE) {
		super();
		this.urlString = urlString;
		this.imageView = imageView;
		this.isBg=isBg;
		// Writes the static field, so the size given here also changes decoding for loaders built
		// earlier.
		this.REQUIRED_SIZE=REQUIRED_SIZE;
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
		// Same naming rule as ImageLoader: only the last segment of URL.getFile(), query included,
		// is appended to CACHE_PATH.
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
			// An entry exists only after this instance decoded the cache file; a null decode is
			// stored but still counts as a miss here.
			if (imageMap.get(urlString) != null) {
				if (isBg) {
					imageView.setBackgroundDrawable(ImageUtil.bitmap2Drawable(imageMap.get(urlString)));
				} else {
					imageView.setImageBitmap(imageMap.get(urlString));
				}
			} else if (cacheFile.exists()) {
				Bitmap bm = decodeFile(cacheFile);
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
				// Connect and read each time out after 30 seconds; a timeout lands in the
				// IOException catch and nothing is posted.
				conn.setConnectTimeout(30 * 1000);
				conn.setReadTimeout(30 * 1000);
				conn.setInstanceFollowRedirects(true);

				InputStream is = conn.getInputStream();
				String filePath = getCacheFileName(urlString);
				String tmpFileName = filePath + SUFFIX;
				OutputStream os = new FileOutputStream(tmpFileName);

				byte buffer[] = new byte[BUF_SIZE];
				int size = 0;

				// read blocks until it gets at least one byte or returns -1 at end of stream, so
				// the loop copies the whole body.
				while ((size = is.read(buffer)) > 0) {
					os.write(buffer, 0, size);
				}

				os.close();

				// 下载完成后将临时文件重命名为结果文件
				File tmpFile = new File(tmpFileName);
				// The rename happens only after os is closed, so the cache name never points at a
				// partial download; the update is posted whether or not the rename succeeds.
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

	private static Bitmap decodeFile(File f) {

		Bitmap bitmap = null;

		try {
			// Decode image size only
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(new FileInputStream(f), null, o);

			// Find the correct scale value. It should be the power of 2.
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			int scale = 1;

			// Halves while both halves stay at least REQUIRED_SIZE. With the default 30, a 200x120
			// image goes to 100x60 and then 50x30, and stops because 25 is below 30, so scale is
			// 4.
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
	 * 同步获取图片缓存，缓存不存在时返回默认分享图片
	 * @param context
	 * @param url 图片路径
	 * @param imgSize 解码时计算采样比例所用的参考尺寸
	 * @return
	 */
	public static Bitmap getCacheImage(Context context,String url,int imgSize){
		// Sets the shared decode size, then returns the scaled cache bitmap. When there is no
		// cache file, or it decodes to null, it returns icon_share_default decoded without
		// scaling. It returns null only when ExistSDCard is false.
		Bitmap bm=null;
		REQUIRED_SIZE=imgSize;
		if (!sdUtil.ExistSDCard()) {
			HLog.e(TAG, "SD卡不存在");
		} else {
			String filePath = getCacheFileName(url);
			File cacheFile = new File(filePath);
			if (cacheFile.exists()) {
				bm = decodeFile(cacheFile);
			}
			if (bm==null) {
				InputStream is = context.getResources().openRawResource(R.drawable.icon_share_default);
				bm = BitmapFactory.decodeStream(is);
			 }
		}
		return bm;
	}
	
	/**
	 * 获取图片缓存路径，缓存不存在时返回空字符串
	 * @param context
	 * @param url 图片路径
	 * @param imgSize 解码时计算采样比例所用的参考尺寸
	 * @return
	 */
	public static String getCacheImagePath(Context context,String url,int imgSize){
		// Returns filePath when the cache file exists and otherwise the empty string; it never
		// downloads.
		String path="";
		REQUIRED_SIZE=imgSize;
		if (!sdUtil.ExistSDCard()) {
			HLog.e(TAG, "SD卡不存在");
		} else {
			String filePath = getCacheFileName(url);
			File cacheFile = new File(filePath);
			if (cacheFile.exists()) {
				path = filePath;
			}
		}
		return path;
	}
}
