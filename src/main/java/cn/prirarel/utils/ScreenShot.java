/*
 * Captures the whole content of a ScrollView, including the part scrolled off screen. shootHP
 * draws the view on the calling thread into a bitmap sized to its content. A worker thread then
 * writes the bitmap as a PNG in the public Pictures folder and posts it to the caller's Handler.
 */
package cn.prirarel.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 截屏：截取整个 ScrollView 的内容（含屏幕外部分）
 */
public class ScreenShot {

    /**
     * 截屏处理完成，与调用者的 SUCCESS_SCREEN_SHOT 相同
     */
    public static final int SUCCESS_SCREEN_SHOT = 10001;

    /**
     * 截取 ScrollView 的全部内容，存为 Pictures 下的 fileName.png，
     * 然后把图片以 Message{what=SUCCESS_SCREEN_SHOT, arg1=flag, obj=Bitmap} 发给 handler
     */
    public static void shootHP(Activity activity, ScrollView scrollView, final Handler handler,
                               final int flag, final String fileName) {
        // A ScrollView child's height is the full content height, not just the visible part. The
        // view must already be laid out, since zero width or height makes createBitmap throw.
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        final Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill goes down first, so areas the content leaves transparent come out white.
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);

        // 存文件放到子线程
        new Thread() {
            @Override
            public void run() {
                savePic(bitmap, fileName);
                // The message is sent even when saving failed, because savePic only prints its
                // errors. arg1 carries the caller's flag.
                Message msg = handler.obtainMessage(SUCCESS_SCREEN_SHOT, flag, 0, bitmap);
                handler.sendMessage(msg);
            }
        }.start();
    }

    private static void savePic(Bitmap bitmap, String fileName) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        FileOutputStream fos = null;
        try {
            // An existing file with the same name is overwritten.
            fos = new FileOutputStream(new File(dir, fileName + ".png"));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
