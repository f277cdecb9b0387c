package cn.lanmevex.hipiaoclient.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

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

    private Map<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();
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
        return null;
    }

    private static Drawable loadImageFromUrl(String url) {
        try {
            InputStream is = new URL(url).openStream();
            try {
                return Drawable.createFromStream(is, "src");
            } finally {
                is.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public interface ImageCallback {
        void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl);
    }
}
