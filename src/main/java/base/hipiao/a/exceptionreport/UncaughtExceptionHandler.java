/*
 * Logs any exception that escapes a thread, then passes it to the default handler that existed
 * when this object was built, so the platform's usual crash handling still runs. The previous
 * handler is captured in the constructor, so construct the instance before installing it as the
 * default.
 */
package base.hipiao.a.exceptionreport;

import android.content.Context;
import android.util.Log;

/**
 * 异常上报：记录未捕获的异常，再交给原来的默认处理器
 */
public class UncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = UncaughtExceptionHandler.class.getSimpleName();

    /**
     * Captured in the constructor. If no default was set it is null, and the exception is only
     * logged.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    public UncaughtExceptionHandler(Context context) {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception in " + thread.getName(), ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
