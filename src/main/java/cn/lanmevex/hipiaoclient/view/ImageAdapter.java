/*
 * Feeds the poster gallery with ImageViews built ahead of time. setValues stores the movie list.
 * createReflectedImages makes one fixed-size view per movie, shows a placeholder, and starts each
 * poster download. getView returns the stored view for a position. A cached poster appears at
 * once; otherwise the loader's callback swaps it in later, run through withReflection when
 * reflected is true.
 */
package cn.lanmevex.hipiaoclient.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.lanmevex.hipiaoclient.R;
import cn.lanmevex.hipiaoclient.bean.Movice;
import cn.lanmevex.hipiaoclient.util.AsyncImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 海报画廊的适配器：每部影片一张海报，宽高由界面按屏幕给出，可带倒影
 */
public class ImageAdapter extends BaseAdapter {

    private Context mContext;
    private int width;
    private int height;
    private List<Movice> list = new ArrayList<Movice>();
    /**
     * This array stays empty until createReflectedImages runs, so getCount is 0 before then.
     */
    private ImageView[] mImages = new ImageView[0];
    private AsyncImageLoader imageLoader = new AsyncImageLoader();

    public ImageAdapter(Context context, int width, int height) {
        this.mContext = context;
        this.width = width;
        this.height = height;
    }

    // type 只标明用处，如 "date"：影院排期页的小海报，画法相同
    public ImageAdapter(Context context, int width, int height, String type) {
        this(context, width, height);
    }

    public void setValues(List<Movice> list) {
        this.list = list;
    }

    /**
     * 按 setValues 的影片做出海报图，先显示默认图，海报下载后换上。
     * reflected 为 true 时海报下面带倒影；热映和即将上映的海报画法相同。
     */
    public void createReflectedImages(final boolean reflected, boolean isHot) {
        // Rebuilds every view from the current list. Call it after setValues, because getItem
        // reads the list while getCount reads this array.
        mImages = new ImageView[list.size()];
        for (int i = 0; i < list.size(); i++) {
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(new Gallery.LayoutParams(width, height));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.drawable.nopic);
            // A non-null return is a drawable already at hand and is drawn right away. The
            // callback covers the downloaded case.
            Drawable cached = imageLoader.loadDrawable(list.get(i).getPicurl(), imageView,
                    new AsyncImageLoader.ImageCallback() {
                        @Override
                        public void imageLoaded(Drawable imageDrawable, ImageView view, String imageUrl) {
                            showPoster(view, imageDrawable, reflected);
                        }
                    });
            if (cached != null) {
                showPoster(imageView, cached, reflected);
            }
            mImages[i] = imageView;
        }
    }

    private void showPoster(ImageView imageView, Drawable drawable, boolean reflected) {
        // The drawable must be a BitmapDrawable, or this cast throws.
        Bitmap poster = ((BitmapDrawable) drawable).getBitmap();
        imageView.setImageBitmap(reflected ? withReflection(poster) : poster);
    }

    // 海报占上面 4/5，下面 1/5 是海报底部的倒影，越往下越淡
    private Bitmap withReflection(Bitmap original) {
        // Example: height 250 gives a 200-pixel poster and a 50-pixel reflection. With width 160
        // the result is 160 by 250. Width and height must be positive for the bitmap calls.
        int posterHeight = height * 4 / 5;
        int reflectionHeight = height - posterHeight;
        Bitmap poster = Bitmap.createScaledBitmap(original, width, posterHeight, true);

        Matrix matrix = new Matrix();
        matrix.preScale(1, -1);
        // Takes the bottom reflectionHeight rows of the scaled poster and flips them with the -1 Y
        // scale. The row next to the poster is then a mirror of the poster's last row.
        Bitmap reflection = Bitmap.createBitmap(poster, 0, posterHeight - reflectionHeight, width,
                reflectionHeight, matrix, false);

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(poster, 0, 0, null);
        canvas.drawBitmap(reflection, 0, posterHeight, null);

        Paint paint = new Paint();
        paint.setShader(new LinearGradient(0, posterHeight, 0, height, 0x70ffffff, 0x00ffffff,
                Shader.TileMode.CLAMP));
        // DST_IN keeps the pixels already drawn but multiplies their alpha by the gradient's
        // alpha. The reflection therefore fades from partly visible to fully transparent at the
        // bottom edge.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawRect(new Rect(0, posterHeight, width, height), paint);
        return result;
    }

    @Override
    public int getCount() {
        return mImages.length;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so each position always returns its own prebuilt view.
        return mImages[position];
    }
}
