/*
 * Forwards debug messages unchanged to Android's Log.d under the given tag.
 */
package base.hipiao.a.util;

import android.util.Log;

/**
 * 日志
 */
public class HHLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
