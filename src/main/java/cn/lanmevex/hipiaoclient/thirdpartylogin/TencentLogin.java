/*
 * Runs a QQ login through the Tencent SDK and reports the outcome to a Handler, always with what
 * set to SUCCESS_TENCENT_LOGIN. The three-argument constructor creates the SDK instance and calls
 * get at once. After login, the response JSON is parsed into TencentInfo, and a background thread
 * fetches the user profile and merges nickname, gender and avatar into it before posting it.
 * Error, cancel, a failed profile fetch and an already valid session each post a null obj, so the
 * receiver tells success from failure only by obj.
 */
package cn.lanmevex.hipiaoclient.thirdpartylogin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import base.hipiao.bean.tencent.TencentInfo;
import base.hipiao.bean.tencent.TencentUserInfo;

import cn.lanmevex.hipiaoclient.base.Contant;
import cn.lanmevex.hipiaoclient.utils.HLog;

import com.google.gson.Gson;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ登录后获取用户信息
 *
 */
public class TencentLogin {

	private static String TAG = TencentLogin.class.getSimpleName();
	private String APP_ID = "YOUR_QQ_APP_ID";
	private static final String SCOPE = "get_simple_userinfo";
	private TencentInfo tencentInfo;
	/**
	 * Static, so every instance shares the SDK object from the latest construction, and
	 * tencentLogout on any instance acts on that one.
	 */
	private static Tencent mTencent;
	private Context context;
	private Handler handler;
	private Activity activity;

	public TencentLogin() {
	}

	public TencentLogin(Handler handler, Activity activity, Context context) {
		this.handler = handler;
		this.activity = activity;
		this.context = context;
		mTencent = Tencent.createInstance(APP_ID, context);
		get(activity, context, mTencent, handler);
	}

	/**
	 * The parameters shadow the fields of the same name; the listener's error and cancel paths use
	 * the fields, not these.
	 */
	public void get(final Activity activity, final Context context, final Tencent mTencent, final Handler handler) {
		IUiListener listener = new BaseUiListener() {
			@Override
			protected void doComplete(JSONObject values) {

				String json = new String(values.toString());
				Gson gson = new Gson();
				tencentInfo = gson.fromJson(json, TencentInfo.class);

				// The profile request is authorized with the token and openid from the login
				// response, plus the app id as oauth_consumer_key.
				final Bundle params = new Bundle();
				params.putString("access_token", tencentInfo.getAccess_token());
				params.putString("openid", tencentInfo.getOpenid());
				params.putString("oauth_consumer_key", APP_ID);
				// request returns its JSONObject directly, so it runs on a new thread and the
				// result comes back through the Handler.
				new Thread() {
					@Override
					public void run() {
						try {
							JSONObject jsonUserInfo =
							mTencent.request("https://graph.qq.com/user/get_user_info", params, "GET");

							Gson userGson = new Gson();
							String userInfo = new String(jsonUserInfo.toString());
							TencentUserInfo tencentUserInfo = userGson.fromJson(userInfo, TencentUserInfo.class);

							if (tencentUserInfo.getNickname() != null) {
								tencentInfo.setNickname(tencentUserInfo.getNickname());
							}
							
							if (tencentUserInfo.getGender() != null) {
								tencentInfo.setGender(tencentUserInfo.getGender());
							}
							
							if (tencentUserInfo.getFigureurl_1() != null) {
								tencentInfo.setFigureurl_qq_1(tencentUserInfo.getFigureurl_qq_1());
							}
							
							// The message is sent only after the profile merge. If the request or
							// parsing throws, the catch sends a message with a null result.
							Message msg = Message.obtain();
							msg.what = Contant.HandlerValue.SUCCESS_TENCENT_LOGIN;
							msg.obj = tencentInfo;
							handler.sendMessage(msg);

							HLog.d(TAG, "tencentInfo-->>>" + tencentInfo.toString());

						} catch (Exception e) {
							e.printStackTrace();
							Message msg = Message.obtain();
							msg.what = Contant.HandlerValue.SUCCESS_TENCENT_LOGIN;
							msg.obj = null;
							handler.sendMessage(msg);
						}
					}
				}.start();

			}
		};

		// login starts only without a valid session; otherwise the same null message as a failure
		// is posted, along with a toast.
		if (!mTencent.isSessionValid()) {
			mTencent.login(activity, SCOPE, listener);
		} else {
			Message msg = Message.obtain();
			msg.what = Contant.HandlerValue.SUCCESS_TENCENT_LOGIN;
			msg.obj = null;
			handler.sendMessage(msg);
			Util.toastMessage(activity, "您已登录，请勿重复登录");
			Util.dismissDialog();
		}

	}

	/**
	 * Inner, not static, so onError and onCancel post through the enclosing instance's handler and
	 * show toasts on its activity.
	 */
	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(Object response) {
			// Casts the SDK response to JSONObject and hands it to doComplete, which does nothing
			// here and is overridden by the listener in get.
			doComplete((JSONObject) response);
		}

		protected void doComplete(JSONObject values) {

		}

		@Override
		public void onError(UiError e) {
			Message msg = Message.obtain();
			msg.what = Contant.HandlerValue.SUCCESS_TENCENT_LOGIN;
			msg.obj = null;
			handler.sendMessage(msg);
			Util.toastMessage(activity, "登录失败，请重试");
			Util.dismissDialog();
		}

		@Override
		public void onCancel() {
			Message msg = Message.obtain();
			msg.what = Contant.HandlerValue.SUCCESS_TENCENT_LOGIN;
			msg.obj = null;
			handler.sendMessage(msg);
			Util.toastMessage(activity, "您已取消登录");
			Util.dismissDialog();
		}
	}

	public void tencentLogout(Context context) {
		if (null != mTencent && mTencent.isSessionValid()) {
			mTencent.logout(context);
		}

	}

}
