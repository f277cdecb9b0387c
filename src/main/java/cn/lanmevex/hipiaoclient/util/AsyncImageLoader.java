/*
 * Loads remote images as Drawables, with an in-memory cache keyed by URL and a copy of the raw
 * bytes on external storage. loadDrawable answers from the cache while the soft reference still
 * holds an image. Otherwise each call starts a new thread that downloads and decodes the bytes,
 * stores the result in the cache and posts the callback to the main thread. The caller and the
 * download threads share one HashMap, so every access locks on it.
 */
package cn.lanmevex.hipiaoclient.util;

import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 异步加载网络图片，内存缓存（软引用）
 */
public class AsyncImageLoader {

    /**
     * Soft references let the VM free images under memory pressure; a cleared entry reads as a
     * miss and triggers a new download.
     */
    private Map<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread called
     * loadDrawable.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    // 有缓存直接返回；否则后台下载，完成后在主线程回调，本次返回 null
    public Drawable loadDrawable(final String imageUrl, final ImageView imageView, final ImageCallback callback) {
        synchronized (imageCache) {
            SoftReference<Drawable> ref = imageCache.get(imageUrl);
            if (ref != null && ref.get() != null) {
                return ref.get();
            }
        }
        new Thread() {
            @Override
            public void run() {
                final Drawable drawable = loadImageFromUrl(imageUrl);
                // A failed download or undecodable data leaves no cache entry and sends no
                // callback, so the caller keeps whatever it showed after the null return.
                if (drawable == null) {
                    return;
                }
                synchronized (imageCache) {
                    imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.imageLoaded(drawable, imageView, imageUrl);
                    }
                });
            }
        }.start();
        // null means the result will arrive through the callback; a cache hit never calls the
        // callback.
        return null;
    }

    // 下载的图片同时存一份到本地，供分享等用
    public String getLocalPathByUrl(String imageUrl) {
        // Only computes the path; the file exists only if an earlier download saved it.
        return localFile(imageUrl).getPath();
    }

    private static File localFile(String url) {
        // The file name is the URL's hashCode in hex, read as unsigned, e.g. a hashCode of -1
        // becomes "ffffffff".
        return new File(Environment.getExternalStorageDirectory(), "hipiaoclient/images/" + Integer.toHexString(url.hashCode()));
    }

    // 存不了本地不影响显示
    private static void saveLocal(String url, byte[] data) {
        try {
            File file = localFile(url);
            // The result of mkdirs is not checked; a write that then fails shows up as the
            // IOException below.
            file.getParentFile().mkdirs();
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(data);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static Drawable loadImageFromUrl(String url) {
        try {
            InputStream is = new URL(url).openStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            } finally {
                is.close();
            }
            // The whole body is buffered first so the same bytes can be written to disk and also
            // decoded.
            saveLocal(url, out.toByteArray());
            return Drawable.createFromStream(new ByteArrayInputStream(out.toByteArray()), "src");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public interface ImageCallback {
        void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl);
    }
}
