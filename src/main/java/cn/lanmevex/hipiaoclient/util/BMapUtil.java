/*
 * Renders a view into a bitmap at its natural size.
 */
package cn.lanmevex.hipiaoclient.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 地图弹出层用：把一个 View 画成 Bitmap
 */
public class BMapUtil {

    public static Bitmap getBitmapFromView(View view) {
        // UNSPECIFIED lets the view report its full desired size; a measured width or height of
        // zero makes createBitmap throw.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Layout must follow measure so that draw has bounds to paint into.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
