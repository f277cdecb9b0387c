// Stand-in for the Baidu map SDK (2.x) BMapManager, written from the project's callers.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

    public BMapManager(Context context) {
    }

    // 本地没有鉴权，总是成功
    public boolean init(String key, MKGeneralListener listener) {
        // The listener is never called here, while the SDK reports permission and network state
        // through it.
        return true;
    }
}
