/*
 * Sets the Bitmap carried by message 0 on PianhuaActivity's current image view, and skips it when
 * that view is null. Runnables posted to this handler, as PianhuaAdapter does, run directly and do
 * not pass through handleMessage.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import cn.lanmevex.hipiaoclient.PianhuaActivity;

/**
 * 片花页的主线程 handler；PianhuaAdapter 把加载好的缩略图 post 回来，消息 0（obj 为 Bitmap）显示到当前缩略图
 */
public class PianhuaHandler extends Handler {

    private PianhuaActivity activity;

    public PianhuaHandler(PianhuaActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 0 && PianhuaActivity.getImageView(activity) != null) {
            PianhuaActivity.getImageView(activity).setImageBitmap((Bitmap) msg.obj);
        }
    }
}
