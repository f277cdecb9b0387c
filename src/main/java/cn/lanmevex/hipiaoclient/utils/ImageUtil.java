/*
 * Converts between Bitmap, byte arrays and Drawable.
 */
package cn.lanmevex.hipiaoclient.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap、byte[]、Drawable 互转
 */
public class ImageUtil {

    // PNG 编码
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    public static Bitmap Bytes2Bimap(byte[] b) {
        // Returns null when the bytes do not decode as an image; a null array throws before any
        // decoding.
        return BitmapFactory.decodeByteArray(b, 0, b.length);
    }

    @SuppressWarnings("deprecation")
    public static Drawable bitmap2Drawable(Bitmap bitmap) {
        // This constructor takes no Resources, so the drawable does not account for the display
        // density.
        return new BitmapDrawable(bitmap);
    }
}
