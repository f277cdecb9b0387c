/*
 * Reports whether external storage is mounted with read and write access.
 */
package cn.lanmevex.hipiaoclient.utils.imageview;

import android.os.Environment;

/**
 * SD 卡
 */
public class SDUtil {

    // SD 卡是否已挂载
    public boolean ExistSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
