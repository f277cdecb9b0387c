/*
 * Callback for the async image loader that puts the finished poster drawable into the movie
 * screen's poster view. The image URL is ignored, so any completed load replaces the current
 * poster.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import cn.lanmevex.hipiaoclient.SingleMovieActivity;
import cn.lanmevex.hipiaoclient.utils.AsyncImageLoader;

/**
 * 海报加载完成后显示
 */
public class ImageLoadCallback implements AsyncImageLoader.ImageCallback {

    private SingleMovieActivity activity;

    public ImageLoadCallback(SingleMovieActivity activity) {
        this.activity = activity;
    }

    public void imageLoaded(Drawable imageDrawable, String imageUrl) {
        SingleMovieActivity.getPosterView(activity).setImageDrawable(imageDrawable);
    }
}
