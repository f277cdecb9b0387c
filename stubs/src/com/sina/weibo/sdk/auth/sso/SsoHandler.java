// Stand-in for the Sina Weibo SDK's SsoHandler: authorize() signs in at once with the account set by
// the system properties hipiao.weibo.uid / hipiao.weibo.name (fixed stand-in values by default).
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

    private final WeiboAuth weiboAuth;

    public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
        // The Activity is ignored here, while the SDK uses it to launch the Weibo client or web
        // sign-in.
        this.weiboAuth = weiboAuth;
    }

    public void authorize(WeiboAuthListener listener) {
        String uid = System.getProperty("hipiao.weibo.uid", "1000000001");
        Bundle values = new Bundle();
        values.putString("uid", uid);
        values.putString("userName", System.getProperty("hipiao.weibo.name", "微博用户"));
        values.putString("access_token", "weibo-token-" + weiboAuth.getAppKey() + "-" + uid);
        values.putString("refresh_token", "weibo-refresh-" + uid);
        values.putString("expires_in", "2592000");
        values.putString("remind_in", "2592000");
        listener.onComplete(values);
    }

    // 没有拉起客户端，无需回调
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
