/*
 * Downloads images over HTTP, keeps each one as a file under a static directory, and turns it into
 * a Drawable. loadImageFromUrl is the blocking step: it checks for a non-empty file first and uses
 * the network only when there is none. loadDrawable puts an in-memory map of soft references in
 * front of it and runs the load on a new thread. It hands the result back through a Handler to an
 * ImageCallback. The directory is static and set only by the one-argument constructor, so it must
 * be set before any load.
 */
package cn.lanmevex.hipiaoclient.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class AsyncImageLoader {
    /**
     * Maps each URL string to a SoftReference to its Drawable. It is synchronized because loader
     * threads put entries while the calling thread reads them.
     */
    Map imageCache = Collections.synchronizedMap(new HashMap());
    private final static String TAG = "AsyncImageLoader";
	private static String dir;
    public AsyncImageLoader() {
    		
    }

	public AsyncImageLoader(String path){
		dir = path;
	}

    public static Drawable loadImageFromUrl(String urlString){
    	Drawable d = null;
    	InputStream is = null;
    	// A non-empty file counts as cached, and then no HTTP request is made, so is stays null.
    	boolean cached = new File(dir+urlString.substring(urlString.lastIndexOf("/")+1)).length()>0l;
    	if (!cached) try {
			URL url = new URL(urlString);

			URI uri = null;
			try {
			    uri = url.toURI();
			} catch (URISyntaxException e1) {
			    e1.printStackTrace();
			    return d;
			}

			HttpGet httpRequest = new HttpGet(uri);
			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(httpRequest);

			HttpEntity httpEntity = response.getEntity();

			// Buffers the whole response body in memory before its stream is handed out.
			BufferedHttpEntity bfHttpEntity = new BufferedHttpEntity(httpEntity);

			is = bfHttpEntity.getContent();

	  	} catch (MalformedURLException e) {
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}
	  	 // Only the text after the last '/' names the file, so two URLs that end in the same
	  	 // segment share one cache file.
	  	 String fileName = urlString.substring(urlString.lastIndexOf("/")+1);
	  	 String path = dir+fileName;
	  	 File file =new File(path);
		 try{
			 //目录不存在时只创建目录和空文件
			 if (!file.getParentFile().exists()) {
				 file.getParentFile().mkdirs();
				 file.createNewFile();
			 }
			 //判断文件是否存在,并不为0k,否则网络加载
			 else if(file.exists()&&file.length()>0l){
				 Log.i(TAG, "from disk");
				 BitmapFactory.Options opt = new BitmapFactory.Options();
		         opt.inJustDecodeBounds = false;
		         // Files over 100000 bytes are decoded subsampled, keeping about one pixel in six
		         // along each side, to limit memory.
		         if(file.length()>100000){
	            	opt.inSampleSize = 6;
				 }
		         // Decodes from the cached file; no network stream is opened in this case.
		         Bitmap bit = BitmapFactory.decodeFile(path, opt);
		         d = new BitmapDrawable(bit);
			 }
			 else{
				 //直接下载到sdcard
		         FileOutputStream fos = new FileOutputStream(file);
		         byte[] buffer = new byte[1024];
		         int len = 0;
		         // If the download failed, is is null and this read throws. The catch below then
		         // deletes the file.
		         while ((len = is.read(buffer)) != -1) {
		            fos.write(buffer, 0, len);
		         }
		         is.close();
		         fos.close();
		         // A zero-length result leaves d null rather than decoding an empty file.
		         if(file.exists()&&file.length()>0l){
					 Log.i(TAG, "from internet");
			         d = Drawable.createFromPath(path);
				 }
			 }
		 }catch(Exception e){
			 //如果出现异常删除该文件
			 file.delete();
			 e.printStackTrace();
		 }
         // Returns null on a directory-creation pass, on any failure, or when decoding yields
         // nothing.
         return d;
    }



	//异步加载图片采用内存缓存机制
    public Drawable loadDrawable(final String imageUrl, final ImageCallback callback) {
	    //如果已经存在该url的缓存map
    	if (imageCache.containsKey(imageUrl)) {
    		// On a live hit the drawable is returned at once and no callback fires. A cleared
    		// reference falls through to a fresh load.
    		SoftReference softReference = (SoftReference) imageCache.get(imageUrl);
    		if(softReference.get()!=null){
	    		return (Drawable) softReference.get();
	    	}
	    }
	    // The Handler binds to the calling thread's Looper. This method must therefore run on a
	    // thread with a Looper, normally the UI thread, and the callback runs there.
	    final Handler handler = new Handler() {
	    	public void handleMessage(Message message) {
	        	callback.imageLoaded((Drawable) message.obj,imageUrl);
	        }
	    };
	    //启动一个线程加载图片
	    new Thread() {
	         @Override
	         public void run() {
	        	Drawable drawable = loadImageFromUrl(imageUrl);
	        	//放入缓存中
	        	imageCache.put(imageUrl, new SoftReference(drawable));
	        	Message message = handler.obtainMessage(0,drawable);
	        	handler.sendMessage(message);
	         }
	    }.start();
	    // Null means a load has started and the result will arrive only through the callback.
	    return null;
    }
    public interface ImageCallback {
    	public void imageLoaded(Drawable imageDrawable,String imageUrl);
    }
}
