// Stand-in for ShareSDK's Platform: authorizing and sharing succeed at once, nothing leaves the device.
package cn.sharesdk.framework;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public abstract class Platform {

    public static final int SHARE_TEXT = 1;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_REMOVE_ACCOUNT = 7;
    public static final int ACTION_SHARE = 9;

    // 已授权的平台名（进程内）
    private static final Set<String> authorized = new HashSet<String>();

    private final String name;
    private PlatformActionListener listener;

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean isValid() {
        synchronized (authorized) {
            return authorized.contains(name);
        }
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disabled) {
    }

    public void authorize() {
        synchronized (authorized) {
            authorized.add(name);
        }
        complete(ACTION_AUTHORIZING);
    }

    public void removeAccount() {
        synchronized (authorized) {
            authorized.remove(name);
        }
        complete(ACTION_REMOVE_ACCOUNT);
    }

    public void share(ShareParams params) {
        complete(ACTION_SHARE);
    }

    /**
     * Fires onComplete at once on the caller's thread with an empty map, so authorizing, removing
     * the account and sharing never fail or cancel, unlike ShareSDK, which contacts the platform
     * and reports later.
     */
    private void complete(int action) {
        if (listener != null) {
            listener.onComplete(this, action, new HashMap<String, Object>());
        }
    }

    /** 分享内容，各平台的 ShareParams 继承它 */
    public static class ShareParams {
        public String title;
        public String titleUrl;
        public String text;
        public String url;
        public String imagePath;
        public String imageUrl;
        public Bitmap imageData;
        public String address;
        public int shareType;
    }
}
