/*
 * Turns Weibo SDK authorization callbacks into Handler messages that all use the flag given to the
 * constructor. onComplete parses an access token from the Bundle and, only when its session is
 * valid, copies the Bundle fields into a Sinaweibo bean sent as obj. Cancel and exception send a
 * null obj instead. The parsed token is kept in mAccessToken so that weiBoLogout can later clear
 * the stored token.
 */
package cn.lanmevex.hipiaoclient.thirdpartylogin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import base.hipiao.a.weibo.AccessTokenKeeper;
import base.hipiao.bean.sinaweibo.Sinaweibo;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/** 微博授权认证回调类 */
public class AuthListener implements WeiboAuthListener {

	private Activity activity;
	private Handler handler;
	private Sinaweibo sinaweibo;
	private Oauth2AccessToken mAccessToken;
	private int flag;
	private Context context;

	/**
	 * The no-argument constructor leaves handler and activity null; the callbacks need the
	 * four-argument constructor.
	 */
	public AuthListener() {
		super();
	}

	public AuthListener(Activity activity, Handler handler, int flag, Context context) {
		this.activity = activity;
		this.handler = handler;
		this.flag = flag;
		this.context = context;
	}

	@SuppressLint("ShowToast")
	@Override
	public void onCancel() {
		Message msg = Message.obtain();
		msg.what = flag;
		msg.obj = null;
		handler.sendMessage(msg);
		Toast.makeText(activity, "您已取消登录。", 0);
	}

	@Override
	public void onComplete(Bundle values) {
		// 从 Bundle 中解析 Token
		mAccessToken = Oauth2AccessToken.parseAccessToken(values);
		// When the parsed session is not valid no message is sent at all, so the receiving Handler
		// gets neither a bean nor null.
		if (mAccessToken.isSessionValid()) {
			sinaweibo = updateData(values);
			Message msg = Message.obtain();
			msg.what = flag;
			msg.obj = sinaweibo;
			handler.sendMessage(msg);
		}
	}

	@SuppressLint("ShowToast")
	@Override
	public void onWeiboException(WeiboException e) {
		Message msg = Message.obtain();
		msg.what = flag;
		msg.obj = null;
		handler.sendMessage(msg);
		Toast.makeText(activity, "登录失败，请重试。", 0);
	}

	/**
	 * 更新Sinaweibo信息
	 * 
	 * @param values
	 */
	private Sinaweibo updateData(Bundle values) {
		// This also assigns the sinaweibo field, so after onComplete the field holds the latest
		// bean.
		sinaweibo = new Sinaweibo();

		String uid = values.getString("uid");
		String remind_in = values.getString("remind_in");
		String token = values.getString("access_token");
		String expires_in = values.getString("expires_in");
		sinaweibo.setUid(uid);
		sinaweibo.setAccess_token(token);
		sinaweibo.setExpires_in(expires_in);
		sinaweibo.setRemind_in(remind_in);

		// The optional keys are set only when present; a missing userName, refresh_token or
		// _weibo_transaction leaves that property as a new Sinaweibo has it.
		if (values.getString("userName") != null) {
			String userName = values.getString("userName");
			sinaweibo.setUserName(userName);
		}

		if (values.getString("refresh_token") != null) {
			String refresh_token = values.getString("refresh_token");
			sinaweibo.setRefresh_token(refresh_token);
		}

		if (values.getString("_weibo_transaction") != null) {
			String _weibo_transaction = values.getString("_weibo_transaction");
			sinaweibo.set_weibo_transaction(_weibo_transaction);
		}

		return sinaweibo;
	}

	public void weiBoLogout(Context context) {
		// This acts only after a successful onComplete on this same instance; before that
		// mAccessToken is null and nothing is cleared.
		if (null != mAccessToken && mAccessToken.isSessionValid()) {
			AccessTokenKeeper.clear(context);
			mAccessToken = null;
			AccessTokenKeeper.writeAccessToken(context, mAccessToken);
		}
	}
}
