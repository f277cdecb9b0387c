/*
 * Fetches cinema and film data from a remote service and hands each parsed reply to a
 * CinemaCallBack. The full constructor picks one request by comparing the given bean class, a
 * private builder fills a fresh RequestParams with that endpoint's body fields, and getData posts
 * them asynchronously. When the reply arrives, Gson parses its body into the same bean class, and
 * a second chain of class comparisons calls the matching callback method. The bean class,
 * callback, params and logged parameter string live in fields that every step reads, and network
 * failures and unparseable bodies both reach the callback as null.
 */
package base.hipiao.a.businesscontrol;

import android.annotation.SuppressLint;

import base.hipiao.a.business.adapter.CinemaCallBack;
import base.hipiao.a.config.Constants;
import base.hipiao.a.util.HHLog;
import base.hipiao.a.util.SubStringUtil;
import base.hipiao.bean.TicketCity;
import base.hipiao.bean.areabycity.AreaByCity;
import base.hipiao.bean.bookingSeat.BookingSeat;
import base.hipiao.bean.cinemaInfoByID.CinemaInfoByID;
import base.hipiao.bean.cinemaListByCityIdAndFilmId.CinemaListByCityIdAndFilmId;
import base.hipiao.bean.cinemaMemberCardByCinemaID.CinemaMemberCardByCinemaID;
import base.hipiao.bean.cinemaPolicyByCinemaID.CinemaPolicyByCinemaID;
import base.hipiao.bean.cinemaPreferentialByCinemaID.CinemaPreferentialByCinemaID;
import base.hipiao.bean.cinemanoticeimages.CinemaNoticeImages;
import base.hipiao.bean.futurefilmbypage.FutureFilmByPage;
import base.hipiao.bean.hotFilmByCinemaId.HotFilmByCinemaId;
import base.hipiao.bean.hotfilmbypage.HotFilmByPage;
import base.hipiao.bean.promotionandredpackage.PromotionAndRedPackage;
import base.hipiao.bean.redpackagecinemas.RedPackageCinemas;
import base.hipiao.bean.serviceByCinemaID.ServiceByCinemaID;
import base.hipiao.bean.startpic.StartPic;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;

/**
 * 影院业务逻辑处理控制类
 * @param <T>
 */
public class CinemaControl<T> {

	/**
	 * Log tag for every HHLog line in the response handlers.
	 */
	private final String TAG = CinemaControl.class.getSimpleName();

	/**
	 * Holds the last parsed hot-film-by-cinema result, written in the response handler just before
	 * it is passed to the callback; the fields below follow the same pattern for their own bean
	 * types.
	 */
	private HotFilmByCinemaId hotFilmByCinemaId;

	private HotFilmByPage hotFilmByPage;

	private FutureFilmByPage futureFilmByPage;

	private PromotionAndRedPackage promotionAndRedPackage;

	private CinemaNoticeImages cinemaNoticeImages;

	private StartPic startPic;

	private AreaByCity areaByCity;

	private RedPackageCinemas redPackageCinemas;

	/**
	 * 回调
	 */
	private CinemaCallBack cinemaCallBack;

	/**
	 * 发送的网络请求参数
	 */
	private RequestParams params;

	/**
	 * 请求参数字符串
	 */
	private String urlRequestParams;

	/**
	 * Chooses both the request the constructor sends and the type Gson parses the reply into; some
	 * builders read this field instead of taking it as a parameter.
	 */
	private Class<T> businessClass;

	/**
	 * 影院业务逻辑处理控制构造方法
	 * @param [Class]businessClass
	 */
	public CinemaControl(Class<T> businessClass, CinemaCallBack cinemaCallBack) {
		// Delegates by building a separate full-argument instance with every argument null, which
		// sends the request and calls the callback; the fields of the instance returned here stay
		// unassigned. It fits bean classes needing no argument, such as TicketCity or StartPic.
		new CinemaControl<T>(businessClass, null, null, null, null, null, null, null, null, null, null, cinemaCallBack);
	}

	/**
	 * 影院业务逻辑处理控制构造方法
	 * @param [Class]businessClass
	 * @param [String]args0
	 */
	public CinemaControl(Class<T> businessClass, String args0, CinemaCallBack cinemaCallBack) {
		// Same delegation with args0 filled, for example a cinemaId for CinemaInfoByID or a cityId
		// for AreaByCity; the remaining arguments go through as null.
		new CinemaControl<T>(businessClass, args0, null, null, null, null, null, null, null, null, null, cinemaCallBack);
	}

	/**
	 * 影院业务逻辑处理控制构造方法
	 * @param [Class]businessClass
	 * @param [String]args0
	 * @param [String]args1
	 */
	public CinemaControl(Class<T> businessClass, String args0, String args1, CinemaCallBack cinemaCallBack) {
		// Two-argument delegation, for example cityId and filmId for CinemaListByCityIdAndFilmId,
		// or memberId and redId for RedPackageCinemas.
		new CinemaControl<T>(businessClass, args0, args1, null, null, null, null, null, null, null, null, cinemaCallBack);
	}

	/**
	 * 影院业务逻辑处理控制构造方法
	 * @param [Class]businessClass
	 * @param [String]args0
	 * @param [String]args1
	 * @param [String]args2
	 */
	public CinemaControl(Class<T> businessClass, String args0, String args1, String args2, CinemaCallBack cinemaCallBack) {
		// Three-argument delegation, for example cityId, pageNo and pageSize for the paged film
		// lists, or memberId, planId and cinemaId for BookingSeat.
		new CinemaControl<T>(businessClass, args0, args1, args2, null, null, null, null, null, null, null, cinemaCallBack);
	}

	/**
	 * 影院业务逻辑处理控制构造方法，按业务类型使用前几个参数
	 * @param [Class]businessClass
	 */
	public CinemaControl(Class<T> businessClass, String args0, String args1, String args2, String args3, String args4, String args5, String args6, String args7, String args8, String args9, CinemaCallBack cinemaCallBack) {
		// Both fields are assigned before the dispatch below because getStartPic,
		// getPromotionAndRedPackage and getRedPackageCinemas pass the field, not a parameter, to
		// getData, and the response handler calls cinemaCallBack.
		this.businessClass = businessClass;
		this.cinemaCallBack = cinemaCallBack;
		// Classes are compared by identity, so a subclass of a bean matches no branch, and an
		// unlisted class sends nothing and never reaches the callback. No branch reads args3 to
		// args9.
		if (TicketCity.class == businessClass) {
			getTicketCity(businessClass);
		} else if (CinemaListByCityIdAndFilmId.class == businessClass) {//影院列表
			getCinemaListByCityIdAndFilmId(businessClass, args0, args1);
		} else if (HotFilmByCinemaId.class == businessClass) {//正在热映
			getHotFilmByCinemaId(businessClass, args0);
		} else if (FutureFilmByPage.class == businessClass) {//即将上映
			// Argument order is cityId, pageNo, pageSize; passing (cityId, "2", "10") sends
			// pageNo=2 and pageSize=10 as strings, unchanged.
			getFutureFilmByPage(businessClass, args0, args1, args2);
		} else if (HotFilmByPage.class == businessClass) {//热映影片
			getHotFilmByPage(businessClass, args0, args1, args2);
		} else if (PromotionAndRedPackage.class == businessClass) {//活动---优惠活动
			// Only args0 is used, as the member id.
			getPromotionAndRedPackage(args0);
		} else if (CinemaNoticeImages.class == businessClass) {//活动---公告
			getCinemaNoticeImages(businessClass, args0);
		} else if (StartPic.class == businessClass) {
			getStartPic();
		} else if (AreaByCity.class == businessClass) {//call展示区域
			showAreaByCity(businessClass, args0);
		} else if (RedPackageCinemas.class == businessClass) {
			getRedPackageCinemas(args0, args1);
		} else if (CinemaInfoByID.class == businessClass) {
			getCinemaInfoByID(businessClass, args0);
		} else if (BookingSeat.class == businessClass) {
			getBookingSeat(businessClass, args0, args1, args2);
		} else if (CinemaMemberCardByCinemaID.class == businessClass) {
			getCinemaMemberCardByCinemaID(businessClass, args0);
		} else if (ServiceByCinemaID.class == businessClass) {
			getServiceByCinemaID(businessClass, args0);
		} else if (CinemaPolicyByCinemaID.class == businessClass) {
			getCinemaPolicyByCinemaID(businessClass, args0);
		} else if (CinemaPreferentialByCinemaID.class == businessClass) {
			getCinemaPreferentialByCinemaID(businessClass, args0);
		}
	}

	/**
	 * 查询使用红包的影院列表
	 * @param memberId
	 * @param redId
	 */
	private void getRedPackageCinemas(String memberId, String redId) {
		// Each builder replaces the shared params field with a fresh RequestParams, so body fields
		// from an earlier request on this instance are not carried into this one.
		String url = Constants.URL_REDPACGAGE_CINEMA;
		params = new RequestParams();
		// Every builder adds this token body field, with the value sent as written.
		params.addBodyParameter("token", "YOUR_API_TOKEN");
		params.addBodyParameter("memberID", memberId);
		params.addBodyParameter("redId", redId);
		// Eight endpoints get the platform field: this one, area, start picture, promotion,
		// hot-film pages, booking seat, hot film by cinema and member card; the other eight omit
		// it.
		params.addBodyParameter("platform", "4");
		//请求网络
		getData(url, params, businessClass);
	}

	/**
	 * get城市区域
	 * @param [Class]businessClass
	 * @param [String]cityId
	 */
	private void showAreaByCity(Class<T> businessClass, String cityId) {
		// City areas are requested by cityId alone.
		String url = Constants.URL_AREABYCITY;
		params = new RequestParams();
		params.addBodyParameter("token", "YOUR_API_TOKEN");
		params.addBodyParameter("cityId", cityId);
		params.addBodyParameter("platform", "4");
		//请求网络
		getData(url, params, businessClass);
	}

	/**
	 * get启动图
	 */
	private void getStartPic() {
		// Takes no caller input; the reply type comes from the businessClass field.
		String url = Constants.URL_STARTPIC;
		params = new RequestParams();
		params.addBodyParameter("token", "YOUR_API_TOKEN");
		params.addBodyParameter("platform", "4");
		//请求网络
		getData(url, params, businessClass);
	}

	/**
	 * 查询优惠活动
	 * @param memberId
	 */
	private void getPromotionAndRedPackage(String memberId) {
		String url = Constants.URL_PROMOTIONANDREDPACKAGE;
		params = new RequestParams();
		params.addBodyParameter("token", "YOUR_API_TOKEN");
		params.addBodyParameter("platform", "4");
		// This is the only optional field in any builder: a null memberId leaves the member field
		// out, while every other builder adds its fields whatever the argument value.
		if (memberId != null) {
			params.addBodyParameter("memberID", memberId);
		}
		//请求网络
		getData(url, params, businessClass);
	}

	/**
	 * get热映影片
	 * @param [Class]businessClass
	 * @param [String]cityId
	 * @param pageNo
	 * @param pageSize
	 */
	private void getHotFilmByPage(Class<T> businessClass, String cityId, String pageNo, String pageSize) {
		// Unlike getFutureFilmByPage, this paged request also sends platform.
		String url = Constants.URL_HOTFILMBYPAGE;
		params = new RequestParams();
		params.addBodyParameter("token", "YOUR_API_TOKEN");
		params.addBodyParameter("cityId", cityId);
		params.addBodyParameter("pageNo", pageNo);
		params.addBodyParameter("pageSize", pageSize);
		params.addBodyParameter("platform", "4");
		//请求网络
		getData(url, params, businessClass);
	}

	/**
	 * get预售影片
	 * @param [Class]businessClass
	 * @param [String]cityId
	 * @param pageNo
	 * @param pageSize
	 */
	private void getFutureFilmByPage(Class<T> businessClass, String cityId, String pageNo, String pageSize) {
		// Same fields as the hot-film page request, but without platform.
		String url = Constants.URL_FUTUREFILMBYPAGE;
		params = new RequestParams();
		params.addBodyParameter("token", "YOUR_API_TOKEN");
		params.addBodyParameter("cityId", cityId);
		params.addBodyParameter("pageNo", pageNo);
		params.addBodyParameter("pageSize", pageSize);
		//请求网络
		getData(url, params, businessClass);
	}

	/**
	 * get座位
	 * @param [Class]businessClass
	 * @param memberId
	 * @param planId
	 * @param cinemaId
	 */
	private void getBookingSeat(Class<T> businessClass, String memberId, String planId, String cinemaId) {
		// The key is spelled memberId here but memberID in the promotion and red-package requests,
		// so keep each endpoint's key spelling exactly as written.
		String url = Constants.URL_BOOKINGSEAT;
		params = new RequestParams();
		params.addBodyParameter("token", "YOUR_API_TOKEN");
		params.addBodyParameter("memberId", memberId);
		params.addBodyParameter("planId", planId);
		params.addBodyParameter("cinemaId", cinemaId);
		params.addBodyParameter("platform", "4");
		//请求网络
		getData(url, params, businessClass);
	}

	/**
	 * get影院正在上映影片
	 * @param [Class]businessClass
	 * @param [String]cinemaId
	 */
	private void getHotFilmByCinemaId(Class<T> businessClass, String cinemaId) {
		// Sends the key cinemaId, whereas the member-card, notice, preferential, policy, service
		// and info requests send cinemaID.
		String url = Constants.URL_GETHOTFILMBYCINEMAID;
		params = new RequestParams();
		params.addBodyParameter("token", "YOUR_API_TOKEN");
		params.addBodyParameter("cinemaId", cinemaId);
		params.addBodyParameter("platform", "4");
		//请求网络
		getData(url, params, businessClass);
	}

	/**
	 * get获取影院会员卡
	 * @param [Class]businessClass
	 * @param cinemaId
	 */
	private void getCinemaMemberCardByCinemaID(Class<T> businessClass, String cinemaId) {
		// Member cards are fetched by cinema id plus platform.
		String url = Constants.URL_CINEMAMEMBERCARDBYCINEMAID;
		params = new RequestParams();
		params.addBodyParameter("token", "YOUR_API_TOKEN");
		params.addBodyParameter("cinemaID", cinemaId);
		params.addBodyParameter("platform", "4");
		//请求网络
		getData(url, params, businessClass);
	}

	/**
	 * get影院公告
	 * @param [Class]businessClass
	 * @param cinemaId
	 */
	private void getCinemaNoticeImages(Class<T> businessClass, String cinemaId) {
		// Notice images are fetched by cinema id only, without platform.
		String url = Constants.URL_CINEMANOTICEIMAGES;
		params = new RequestParams();
		params.addBodyParameter("token", "YOUR_API_TOKEN");
		params.addBodyParameter("cinemaID", cinemaId);
		//请求网络
		getData(url, params, businessClass);
	}

	/**
	 * get获取影院优惠
	 * @param [Class]businessClass
	 * @param cinemaId
	 */
	private void getCinemaPreferentialByCinemaID(Class<T> businessClass, String cinemaId) {
		// Same shape as the notice request: token and cinemaID only.
		String url = Constants.URL_CINEMAPREFERENTIALBYCINEMAID;
		params = new RequestParams();
		params.addBodyParameter("token", "YOUR_API_TOKEN");
		params.addBodyParameter("cinemaID", cinemaId);
		//请求网络
		getData(url, params, businessClass);
	}

	/**
	 * get获取影院政策
	 * @param [Class]businessClass
	 * @param cinemaId
	 */
	private void getCinemaPolicyByCinemaID(Class<T> businessClass, String cinemaId) {
		// Same shape again: token and cinemaID only.
		String url = Constants.URL_CINEMAPOLICYBYCINEMAID;
		params = new RequestParams();
		params.addBodyParameter("token", "YOUR_API_TOKEN");
		params.addBodyParameter("cinemaID", cinemaId);
		//请求网络
		getData(url, params, businessClass);
	}

	/**
	 * get获取影院服务
	 * @param [Class]businessClass
	 * @param cinemaId
	 */
	private void getServiceByCinemaID(Class<T> businessClass, String cinemaId) {
		// Token and cinemaID only; the reply is parsed as ServiceByCinemaID.
		String url = Constants.URL_SERVICEBYCINEMAID;
		params = new RequestParams();
		params.addBodyParameter("token", "YOUR_API_TOKEN");
		params.addBodyParameter("cinemaID", cinemaId);
		//请求网络
		getData(url, params, businessClass);
	}

	/**
	 * get特定影院信息
	 * @param [Class]businessClass
	 * @param cinemaId
	 */
	private void getCinemaInfoByID(Class<T> businessClass, String cinemaId) {
		// Token and cinemaID only; the reply is parsed as CinemaInfoByID.
		String url = Constants.URL_CINEMAINFOBYID;
		params = new RequestParams();
		params.addBodyParameter("token", "YOUR_API_TOKEN");
		params.addBodyParameter("cinemaID", cinemaId);
		//请求网络
		getData(url, params, businessClass);
	}

	/**
	 * getCinemaListByCityIdAndFilmId
	 * @param [Class]businessClass
	 * @param cityId
	 * @param filmId
	 */
	private void getCinemaListByCityIdAndFilmId(Class<T> businessClass, String cityId, String filmId) {
		// The film key is filmID while the city key is cityId.
		String url = Constants.URL_CINEMALISTBYFILMID;
		params = new RequestParams();
		params.addBodyParameter("token", "YOUR_API_TOKEN");
		params.addBodyParameter("cityId", cityId);
		params.addBodyParameter("filmID", filmId);
		//请求网络
		getData(url, params, businessClass);
	}

	/**
	 * getTicketCity
	 * @param [Class]businessClass
	 */
	private void getTicketCity(Class<T> businessClass) {
		// The city list takes no filter, only the token.
		String url = Constants.URL_TICKETCITY;
		params = new RequestParams();
		params.addBodyParameter("token", "YOUR_API_TOKEN");
		//请求网络
		getData(url, params, businessClass);
	}

	/**
	 * 发送POST请求，并按业务类型解析结果交给回调
	 * @param url
	 * @param params
	 * @param [Class]businessClass
	 */
	@SuppressLint("UseValueOf")
	private void getData(final String url, final RequestParams params, final Class<T> businessClass) {

		// A new HttpUtils is built per call, configured with two retries and the shared
		// Constants.TIME_OUT for the connect and socket timeouts.
		HttpUtils http = new HttpUtils();
		http.configRequestRetryCount(2);
		http.configTimeout(Constants.TIME_OUT);
		http.configSoTimeout(Constants.TIME_OUT);
		// Afterwards sets the underlying client's "http.socket.timeout" parameter to 30000 ms; the
		// SuppressLint annotation on this method silences lint's warning about new Integer here.
		http.getHttpClient().getParams().setParameter("http.socket.timeout", new Integer(30000));
		String parames;
		try {
			// Reads the encoded request body into a string only for the log lines;
			// urlRequestParams keeps its previous value if this yields null or throws IOException,
			// and the request is sent either way.
			parames = SubStringUtil.convertStreamToString(params.getEntity().getContent());
			if (parames != null) {
				urlRequestParams = parames;
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		// The send is asynchronous, so getData and the constructor return before any callback
		// runs; the handler below is the only path from a reply to cinemaCallBack.
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				HHLog.d(TAG, "\u7f51\u7edc\u8bf7\u6c42\u5931\u8d25----------------------------------- ");
				HHLog.d(TAG, "url--->>>" + url);
				HHLog.d(TAG, "urlALL--->>>" + url + "?" + urlRequestParams);
				HHLog.d(TAG, "HttpException--->>>" + error);
				HHLog.d(TAG, "HttpException--->>>" + msg);
				// The caller is told as for an empty reply: its method gets null.
				onSuccess(new ResponseInfo<String>(""));
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				HHLog.d(TAG, "\u7f51\u7edc\u8bf7\u6c42\u6210\u529f++++++++++++++++++++++++++++++++++ ");
				HHLog.d(TAG, "url--->>>" + url);
				HHLog.d(TAG, "urlALL--->>>" + url + "?" + urlRequestParams);
				HHLog.d(TAG, "responseInfo--->>>" + responseInfo.result);
				// On failure this is the empty string, which Gson turns into null rather than an
				// exception.
				String json = new String(responseInfo.result);
				// A body that does not match the bean is logged and passed on as null.
				Gson gson = new Gson();
				// Starts as null so that a caught JsonParseException leaves null to be passed on;
				// other runtime exceptions from Gson are not caught here.
				Object parsed = null;
				try {
					parsed = gson.fromJson(json, businessClass);
				} catch (JsonParseException e) {
					HHLog.d(TAG, "JsonParseException--->>>" + e);
				}
				// Mirrors the constructor's chain, and each branch casts to the class already used
				// for parsing, so the cast holds; with businessClass StartPic, parsed is a
				// StartPic or null and goes to showStartPic.
				if (TicketCity.class == businessClass) {
					cinemaCallBack.showTicketCity((TicketCity) parsed);
				} else if (CinemaListByCityIdAndFilmId.class == businessClass) {
					cinemaCallBack.showCinemaListByCityIdAndFilmId((CinemaListByCityIdAndFilmId) parsed);
				} else if (HotFilmByCinemaId.class == businessClass) {
					// Eight branches store the result in the matching field before the callback;
					// the other eight pass it on directly.
					hotFilmByCinemaId = (HotFilmByCinemaId) parsed;
					cinemaCallBack.showHotFilmByCinemaId(hotFilmByCinemaId);
				} else if (FutureFilmByPage.class == businessClass) {
					futureFilmByPage = (FutureFilmByPage) parsed;
					cinemaCallBack.showFutureFilmByPage(futureFilmByPage);
				} else if (HotFilmByPage.class == businessClass) {
					hotFilmByPage = (HotFilmByPage) parsed;
					cinemaCallBack.showHotFilmByPage(hotFilmByPage);
				} else if (PromotionAndRedPackage.class == businessClass) {
					promotionAndRedPackage = (PromotionAndRedPackage) parsed;
					cinemaCallBack.showPromotionAndRedPackage(promotionAndRedPackage);
				} else if (CinemaNoticeImages.class == businessClass) {
					cinemaNoticeImages = (CinemaNoticeImages) parsed;
					cinemaCallBack.showCinemaNoticeImages(cinemaNoticeImages);
				} else if (StartPic.class == businessClass) {
					startPic = (StartPic) parsed;
					cinemaCallBack.showStartPic(startPic);
				} else if (AreaByCity.class == businessClass) {
					areaByCity = (AreaByCity) parsed;
					cinemaCallBack.showAreaByCity(areaByCity);
				} else if (RedPackageCinemas.class == businessClass) {
					redPackageCinemas = (RedPackageCinemas) parsed;
					cinemaCallBack.showRedPackageCinemas(redPackageCinemas);
				} else if (CinemaInfoByID.class == businessClass) {
					cinemaCallBack.showCinemaInfoByID((CinemaInfoByID) parsed);
				} else if (BookingSeat.class == businessClass) {
					cinemaCallBack.showBookingSeat((BookingSeat) parsed);
				} else if (CinemaMemberCardByCinemaID.class == businessClass) {
					cinemaCallBack.showCinemaMemberCardByCinemaID((CinemaMemberCardByCinemaID) parsed);
				} else if (ServiceByCinemaID.class == businessClass) {
					cinemaCallBack.showServiceByCinemaID((ServiceByCinemaID) parsed);
				} else if (CinemaPolicyByCinemaID.class == businessClass) {
					cinemaCallBack.showCinemaPolicyByCinemaID((CinemaPolicyByCinemaID) parsed);
				} else if (CinemaPreferentialByCinemaID.class == businessClass) {
					// Last of the sixteen branches; an unlisted class never gets here because the
					// constructor sent no request for it.
					cinemaCallBack.showCinemaPreferentialByCinemaID((CinemaPreferentialByCinemaID) parsed);
				}
			}
		});
	}
}
