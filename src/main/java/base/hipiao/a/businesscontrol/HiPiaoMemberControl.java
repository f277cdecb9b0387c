/*
 * Sends POST requests that verify, bind, check or unbind a member account and reports the results
 * through a HiPiaoMemberCallBack. The full constructor stores the bean class and callback, then
 * picks one of four request builders by class identity and maps its positional String arguments
 * onto form fields. Each builder puts a fresh RequestParams in the shared params field and calls
 * getData. getData posts asynchronously, parses the reply with Gson into the bean class, keeps it
 * in the matching field and calls the matching show method. Network failures and JSON errors both
 * go to showErrorMsg, and the request starts inside the constructor.
 */
package base.hipiao.a.businesscontrol;

import base.hipiao.a.business.adapter.HiPiaoMemberCallBack;
import base.hipiao.a.config.Constants;
import base.hipiao.a.util.HHLog;
import base.hipiao.bean.bindhipiaomember.BindHipiaoMember;
import base.hipiao.bean.isbindhipiaomember.IsBindHipiaoMember;
import base.hipiao.bean.unbindhipiaomember.UnBindHipiaoMember;
import base.hipiao.bean.verifyhipiaomember.VerifyHipiaoMember;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * 描述：嗨票会员绑定模块的逻辑处理
 */
public class HiPiaoMemberControl<T> {

	private final String TAG = HiPiaoMemberControl.class.getSimpleName();
	
	// 数据接收实体类
	private Class<T> businessClass;
	/**
	 * Latest parsed reply for each request kind, overwritten in onSuccess; only the field matching
	 * this instance's class is ever assigned.
	 */
	private UnBindHipiaoMember unBindHipiaoMember;
	private IsBindHipiaoMember isBindHipiaoMember;
	private BindHipiaoMember bindHipiaoMember;
	private VerifyHipiaoMember verifyHipiaoMember;

	// 网络请求回调接口
	private HiPiaoMemberCallBack hiPiaoMemberCallBack;
	
	// 网络请求相关
	private RequestParams params;

	// 以下简化构造方法：其余参数置空，另建一个完整参数的实例发起请求
	public HiPiaoMemberControl(Class<T> businessClass, String args0,
			HiPiaoMemberCallBack hiPiaoMemberCallBack) {
		// Delegates by building a second, full-argument instance that stores the callback and
		// sends the request; that inner instance, not this one, holds the fields.
		new HiPiaoMemberControl<>(businessClass, args0, null, null, null, null, null, null, null, null, null,
				hiPiaoMemberCallBack);
	}

	/**
	 * Two arguments suit VerifyHipiaoMember: username, then password.
	 */
	public HiPiaoMemberControl(Class<T> businessClass, String args0, String args1,
			HiPiaoMemberCallBack hiPiaoMemberCallBack) {
		new HiPiaoMemberControl<>(businessClass, args0, args1, null, null, null, null, null, null, null, null,
				hiPiaoMemberCallBack);
	}

	public HiPiaoMemberControl(Class<T> businessClass, String args0, String args1, String args2,
			HiPiaoMemberCallBack hiPiaoMemberCallBack) {
		new HiPiaoMemberControl<>(businessClass, args0, args1, args2, null, null, null, null, null, null, null,
				hiPiaoMemberCallBack);
	}

	public HiPiaoMemberControl(Class<T> businessClass, String args0, String args1, String args2, String args3,
			HiPiaoMemberCallBack hiPiaoMemberCallBack) {
		new HiPiaoMemberControl<>(businessClass, args0, args1, args2, args3, null, null, null, null, null, null,
				hiPiaoMemberCallBack);
	}

	public HiPiaoMemberControl(Class<T> businessClass, String args0, String args1, String args2, String args3,
			String args4, HiPiaoMemberCallBack hiPiaoMemberCallBack) {
		new HiPiaoMemberControl<>(businessClass, args0, args1, args2, args3, args4, null, null, null, null, null,
				hiPiaoMemberCallBack);
	}

	/**
	 * Six arguments suit BindHipiaoMember: username, memberId, hpMemberType, mobile, valiCode and
	 * outTime, in that order.
	 */
	public HiPiaoMemberControl(Class<T> businessClass, String args0, String args1, String args2, String args3,
			String args4, String args5, HiPiaoMemberCallBack hiPiaoMemberCallBack) {
		new HiPiaoMemberControl<>(businessClass, args0, args1, args2, args3, args4, args5, null, null, null, null,
				hiPiaoMemberCallBack);
	}

	/**
	 * From this overload on, arguments past args5 are passed along but none of the four requests
	 * reads them.
	 */
	public HiPiaoMemberControl(Class<T> businessClass, String args0, String args1, String args2, String args3,
			String args4, String args5, String args6, HiPiaoMemberCallBack hiPiaoMemberCallBack) {
		new HiPiaoMemberControl<>(businessClass, args0, args1, args2, args3, args4, args5, args6, null, null, null,
				hiPiaoMemberCallBack);
	}

	public HiPiaoMemberControl(Class<T> businessClass, String args0, String args1, String args2, String args3,
			String args4, String args5, String args6, String args7, HiPiaoMemberCallBack hiPiaoMemberCallBack) {
		new HiPiaoMemberControl<>(businessClass, args0, args1, args2, args3, args4, args5, args6, args7, null, null,
				hiPiaoMemberCallBack);
	}

	public HiPiaoMemberControl(Class<T> businessClass, String args0, String args1, String args2, String args3,
			String args4, String args5, String args6, String args7, String args8,
			HiPiaoMemberCallBack hiPiaoMemberCallBack) {
		new HiPiaoMemberControl<>(businessClass, args0, args1, args2, args3, args4, args5, args6, args7, args8, null,
				hiPiaoMemberCallBack);
	}

	/**
	 * Only args0 to args5 reach a request: Verify reads two, Bind six, and IsBind and UnBind one
	 * each; any other class sends nothing and the callback is never called.
	 */
	public HiPiaoMemberControl(Class<T> businessClass, String args0,
			String args1, String args2, String args3,
			String args4, String args5, String args6, String args7,
			String args8, String args9,
			HiPiaoMemberCallBack hiPiaoMemberCallBack) {
		
		// Both fields are set before dispatch because the reply handler in getData reads
		// businessClass and hiPiaoMemberCallBack from this object, not from the method arguments.
		this.businessClass = businessClass;
		this.hiPiaoMemberCallBack = hiPiaoMemberCallBack;

		if (VerifyHipiaoMember.class == businessClass) {
			getVerifyHipiaoMember(businessClass, args0, args1);
		} else if (BindHipiaoMember.class == businessClass) {
			getBindHipiaoMember(businessClass, args0, args1, args2,
					args3, args4, args5);
		} else if (IsBindHipiaoMember.class == businessClass) {
			getIsBindHipiaoMember(businessClass, args0);
		} else if (UnBindHipiaoMember.class == businessClass) {
			getUnBindHipiaoMember(businessClass, args0);
		}
	}

	/**
	 * 描述: 解绑嗨票优惠会员
	 */
	private void getUnBindHipiaoMember(Class<T> businessClass, String partnerId) {
		String url=Constants.URL_UNBINDHIPIAOMEMBER;
		
		params = new RequestParams();
		params.addBodyParameter("token", "YOUR_API_TOKEN");
		// Unbinding is keyed by partnerId, unlike the memberId used by the check and bind
		// requests.
		params.addBodyParameter("partnerId", partnerId);
		getData(url, params, businessClass);
	}

	/**
	 * 描述: 判断该会员号是否已经绑定
	 */
	private void getIsBindHipiaoMember(Class<T> businessClass, String memberId) {
		String url = Constants.URL_ISBINDHIPIAOMEMBER;

		params = new RequestParams();
		params.addBodyParameter("token", "YOUR_API_TOKEN");
		params.addBodyParameter("memberId", memberId);
		getData(url, params, businessClass);
	}

	/**
	 * 描述: 绑定嗨票优惠会员
	 */
	private void getBindHipiaoMember(Class<T> businessClass, String username,
			String memberId, String hpMemberType, String mobile,
			String valiCode, String outTime) {
		String url = Constants.URL_BINDHIPIAOMEMBER;

		params = new RequestParams();
		params.addBodyParameter("token", "YOUR_API_TOKEN");
		params.addBodyParameter("username", username);
		params.addBodyParameter("memberId", memberId);
		params.addBodyParameter("hpMemberType", hpMemberType);
		params.addBodyParameter("mobile", mobile);
		params.addBodyParameter("valiCode", valiCode);
		params.addBodyParameter("outTime", outTime);
		getData(url, params, businessClass);
	}

	/**
	 * 描述: 核实嗨票会员信息
	 */
	private void getVerifyHipiaoMember(Class<T> businessClass, String username,
			String password) {
		String url = Constants.URL_VERIFYHIPIAOMEMBER;

		params = new RequestParams();
		params.addBodyParameter("token", "YOUR_API_TOKEN");
		params.addBodyParameter("username", username);
		params.addBodyParameter("password", password);
		getData(url, params, businessClass);
	}

	private void getData(final String url, final RequestParams params,
			final Class<T> clazz) {
		// HttpUtils 用于网络请求，configTimeout 请求的超时时间
		HttpUtils http = new HttpUtils();
		http.configRequestRetryCount(2); // 尝试连接次数
		http.configTimeout(Constants.TIME_OUT); // 超时时间
		http.configSoTimeout(Constants.TIME_OUT); 
		
		// Asynchronous like the film requests: the handler runs after this method and the
		// constructor have returned.
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						// The caller hears of the failure before the details are logged; no show
						// method is called, so only the error message reaches it.
						hiPiaoMemberCallBack.showErrorMsg("网络请求失败");
						
						HHLog.d(TAG, "网络请求失败----------------------------------- ");
						HHLog.d(TAG, "url--->>>" + url);
						HHLog.d(TAG, "HttpException--->>>" + error);
						HHLog.d(TAG, "HttpException--->>>" + msg);
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						HHLog.d(TAG, "网络请求成功++++++++++++++++++++++++++++++++++ ");
						HHLog.d(TAG, "url--->>>" + url);
						HHLog.d(TAG, "responseInfo--->>>" + responseInfo.result);

						String str = new String(responseInfo.result);
						Gson gson = new Gson();
						// The try covers both parsing and the show calls, so a JsonParseException
						// thrown from inside a callback also ends in the parse-error message.
						try {

						// businessClass here is the field, while parsing uses the clazz argument;
						// both hold the same class because each builder passes on the
						// constructor's class, which the field also stores.
						if (VerifyHipiaoMember.class == businessClass) {

							// An empty body makes Gson return null, which reaches the callback as
							// null with no error message.
							verifyHipiaoMember = (VerifyHipiaoMember) gson.fromJson(str, clazz);
							hiPiaoMemberCallBack.showVerifyHipiaoMember(verifyHipiaoMember);

						} else if (IsBindHipiaoMember.class == businessClass) {

							isBindHipiaoMember = (IsBindHipiaoMember) gson.fromJson(str, clazz);
							hiPiaoMemberCallBack.showIsBindHipiaoMember(isBindHipiaoMember);

						} else if (BindHipiaoMember.class == businessClass) {

							bindHipiaoMember = (BindHipiaoMember) gson.fromJson(str, clazz);
							hiPiaoMemberCallBack.showBindHipiaoMember(bindHipiaoMember);

						} else if (UnBindHipiaoMember.class == businessClass) {

							unBindHipiaoMember = (UnBindHipiaoMember) gson.fromJson(str, clazz);
							hiPiaoMemberCallBack.showUnBindHipiaoMember(unBindHipiaoMember);
						}
						} catch (JsonParseException e) {
							HHLog.d(TAG, "JsonParseException--->>>" + e);
							// A malformed reply calls only showErrorMsg, and the stored result
							// field keeps its earlier value, which for a new instance is null.
							hiPiaoMemberCallBack.showErrorMsg("数据解析失败");
						}
					}
				});
	}

}
