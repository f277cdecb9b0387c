// Stand-in for the ShareSDK facade (cn.sharesdk.framework), written from the project's callers.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

    /**
     * Empty body, unlike ShareSDK, whose initSDK sets up the SDK before any platform is used.
     */
    public static void initSDK(Context context) {
    }

    public static void stopSDK(Context context) {
    }

    // 按平台名取平台对象
    public static Platform getPlatform(Context context, String name) {
        if (SinaWeibo.NAME.equals(name)) {
            return new SinaWeibo();
        } else if (TencentWeibo.NAME.equals(name)) {
            return new TencentWeibo();
        } else if (Wechat.NAME.equals(name)) {
            return new Wechat();
        } else if (WechatMoments.NAME.equals(name)) {
            return new WechatMoments();
        } else if (ShortMessage.NAME.equals(name)) {
            return new ShortMessage();
        } else if (QQ.NAME.equals(name)) {
            return new QQ();
        } else if (QZone.NAME.equals(name)) {
            return new QZone();
        }
        return null;
    }
}
