// Stand-in for the Tencent open SDK's QQ sign-in: login succeeds at once with the account set by
// the system properties hipiao.qq.openid / hipiao.qq.nickname (fixed stand-in values by default).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    private final String appId;
    private String accessToken;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return accessToken != null;
    }

    // 登录：回调 openid / access_token / expires_in
    public int login(Activity activity, String scope, IUiListener listener) {
        JSONObject values = new JSONObject();
        try {
            values.put("ret", 0);
            values.put("openid", System.getProperty("hipiao.qq.openid", "QQ0000000001"));
            values.put("access_token", "qq-token-" + appId);
            values.put("expires_in", "7776000");
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage()));
            return -1;
        }
        accessToken = values.optString("access_token");
        listener.onComplete(values);
        return 0;
    }

    public void logout(Context context) {
        accessToken = null;
    }

    // 只认 user/get_user_info：返回昵称与性别
    public JSONObject request(String url, Bundle params, String httpMethod) throws JSONException {
        // The url, params and httpMethod are ignored, so every call gets this user info, while the
        // SDK sends the named request.
        JSONObject userInfo = new JSONObject();
        userInfo.put("ret", 0);
        userInfo.put("nickname", System.getProperty("hipiao.qq.nickname", "QQ用户"));
        userInfo.put("gender", "男");
        return userInfo;
    }
}
