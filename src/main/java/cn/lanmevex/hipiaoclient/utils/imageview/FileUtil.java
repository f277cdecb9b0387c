/*
 * Creates and clears the image cache directory on external storage.
 */
package cn.lanmevex.hipiaoclient.utils.imageview;

import android.os.Environment;

import java.io.File;

/**
 * 图片缓存目录（SD 卡上）
 */
public class FileUtil {

    // 图片缓存目录，以分隔符结尾，后面直接接文件名
    public static String Second_PATH = Environment.getExternalStorageDirectory().getPath()
            + "/hipiaoclient/image/";

    // 建缓存目录
    public void CreateSecondPath() {
        // mkdirs creates missing parent directories too; its failure is not reported.
        File dir = new File(Second_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    // 清空缓存目录下的文件，全部删掉返回 "ok"，否则 "fail"
    public String clearFile() {
        // listFiles returns null when the directory is missing, and that case counts as success.
        File[] files = new File(Second_PATH).listFiles();
        boolean ok = true;
        if (files != null) {
            for (File f : files) {
                // Subdirectories are skipped and do not count as failures.
                if (f.isFile() && !f.delete()) {
                    ok = false;
                }
            }
        }
        return ok ? "ok" : "fail";
    }
}
