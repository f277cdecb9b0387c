/*
 * Sends content to five social platforms through ShareSDK. The constructor initializes the SDK, so
 * an instance must exist before any share call. Each method fills that platform's ShareParams and
 * hands them to the platform looked up by its NAME. WeChat and Weibo take the picture as an
 * in-memory Bitmap, while QQ and QZone take an image URL and put the link in titleUrl.
 */
package base.hipiao.a.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * 分享到微信好友、朋友圈、QQ、QQ空间、新浪微博
 */
public class OpenShareUtil {

    public OpenShareUtil(Context context) {
        ShareSDK.initSDK(context);
    }

    // 微信好友：网页
    public void shareToWXFriend(Context context, String title, String content, String url, Bitmap bitmap) {
        Wechat.ShareParams sp = new Wechat.ShareParams();
        sp.shareType = Platform.SHARE_WEBPAGE;
        sp.title = title;
        sp.text = content;
        sp.url = url;
        sp.imageData = bitmap;
        ShareSDK.getPlatform(context, Wechat.NAME).share(sp);
    }

    // 微信朋友圈：网页，朋友圈只显示标题
    public void shareToWXComment(Context context, String content, String url, Bitmap bitmap) {
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.shareType = Platform.SHARE_WEBPAGE;
        // The content is used as both title and text, so the one line Moments shows still carries
        // the message.
        sp.title = content;
        sp.text = content;
        sp.url = url;
        sp.imageData = bitmap;
        ShareSDK.getPlatform(context, WechatMoments.NAME).share(sp);
    }

    // 微信好友：图片
    public void shareToWXFriendWithPic(Context context, Bitmap bitmap) {
        Wechat.ShareParams sp = new Wechat.ShareParams();
        // Image-only share: no title, text or url is set, only the bitmap.
        sp.shareType = Platform.SHARE_IMAGE;
        sp.imageData = bitmap;
        ShareSDK.getPlatform(context, Wechat.NAME).share(sp);
    }

    public void shareToQQ(Activity activity, String title, String content, String url, String imageUrl) {
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.title = title;
        sp.text = content;
        // QQ takes the link in titleUrl rather than url, and the picture as a remote imageUrl
        // rather than a Bitmap; QZone below does the same.
        sp.titleUrl = url;
        sp.imageUrl = imageUrl;
        ShareSDK.getPlatform(activity, QQ.NAME).share(sp);
    }

    public void shareToQQZone(Activity activity, String title, String content, String url, String imageUrl) {
        QZone.ShareParams sp = new QZone.ShareParams();
        sp.title = title;
        sp.text = content;
        sp.titleUrl = url;
        sp.imageUrl = imageUrl;
        ShareSDK.getPlatform(activity, QZone.NAME).share(sp);
    }

    // 新浪微博：文字后附链接
    public void shareToWeiBo(Activity activity, String content, Bitmap bitmap, String url) {
        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
        // Weibo gets no separate link field here, so the link follows the text after one space:
        // content "New film" and url "u" give "New film u".
        sp.text = content + " " + url;
        sp.imageData = bitmap;
        ShareSDK.getPlatform(activity, SinaWeibo.NAME).share(sp);
    }
}
