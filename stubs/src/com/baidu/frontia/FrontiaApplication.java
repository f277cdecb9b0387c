// Stand-in for the Baidu Frontia application base class, written from the project's callers.
package com.baidu.frontia;

import android.app.Application;
import android.content.Context;

public class FrontiaApplication extends Application {

    public static boolean initFrontiaApplication(Context context) {
        // Always true with nothing initialized, unlike Frontia, which sets itself up here.
        return true;
    }
}
