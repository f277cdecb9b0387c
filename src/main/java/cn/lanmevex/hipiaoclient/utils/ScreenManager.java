/*
 * Lazily created singleton that keeps a stack of activities so they can all be finished together.
 */
package cn.lanmevex.hipiaoclient.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * 购票流程中打开的页面栈：购票成功后一次关闭
 */
public class ScreenManager {

    private static ScreenManager instance;
    /**
     * Holds strong references, and entries leave only through popAllActivity.
     */
    private final Stack<Activity> activities = new Stack<Activity>();

    public static ScreenManager getScreenManager() {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activities.push(activity);
    }

    // 关闭栈中所有页面
    public void popAllActivity() {
        while (!activities.isEmpty()) {
            // Finishes the newest activity first and empties the stack, so a second call does
            // nothing.
            activities.pop().finish();
        }
    }
}
