/*
 * Fetches one kind of cinema data from a remote HTTP API and hands the parsed result to a
 * BusinessCallBack2. The class object passed to a constructor decides everything. The constructor
 * compares its toString with fixed fully-qualified names to choose a request builder, and the
 * builder derives the endpoint name from that class's simple name. getData then sends a GET,
 * parses the JSON reply into the same class with Gson and routes it to the matching show method.
 * The request starts inside the constructor, so creating an instance triggers the call, and the
 * result arrives later through the callback.
 */
package base.hipiao.a.business;

import base.hipiao.a.businessDAO.BusinessCallBack2;
import base.hipiao.a.config.Constants;
import base.hipiao.a.util.HHLog;
import base.hipiao.bean.cinemaMemberCardByCinemaID.CinemaMemberCardByCinemaID;
import base.hipiao.bean.cinemaNoticInfoById.CinemaNoticInfoById;
import base.hipiao.bean.cinemaNoticeListByCinemaID.CinemaNoticeListByCinemaID;
import base.hipiao.bean.cinemaPlanListByCinemaID.CinemaPlanListByCinemaID;
import base.hipiao.bean.cinemaPolicyByCinemaID.CinemaPolicyByCinemaID;
import base.hipiao.bean.cinemaPreferentialByCinemaID.CinemaPreferentialByCinemaID;
import base.hipiao.bean.serviceByCinemaID.ServiceByCinemaID;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class BusinessControl2<T> {
	private static String TAG = BusinessControl2.class.getSimpleName();

	/**
	 * Each bean field holds the last reply parsed for its type and is overwritten on every
	 * response; an instance only ever sets the one field that matches getBusinessClass.
	 */
	CinemaNoticInfoById cinemaNoticInfoById;
	CinemaPolicyByCinemaID cinemaPolicyByCinemaID;// 影院政策
	CinemaPreferentialByCinemaID cinemaPreferentialByCinemaID;// 影院优惠
	CinemaMemberCardByCinemaID cinemaMemberCardByCinemaID;// 影院会员卡
	ServiceByCinemaID serviceByCinemaID;// 影院服务
	CinemaNoticeListByCinemaID cinemaNoticeListByCinemaID;// 影院公告
	CinemaPlanListByCinemaID cinemaPlanListByCinemaID;// 影院排期
	
	/**
	 * This field drives both request selection and reply parsing. It is compared through toString,
	 * which for a class is "class " plus the fully qualified name, so a moved or renamed bean
	 * class matches no branch and no request is sent.
	 */
	Class<T> getBusinessClass;
	BusinessCallBack2 businessCallBack2;
	String args0;
	String args1;
	String args2;
	
	/**
	 * Stores the class and callback but starts no request; only the overloads that take values
	 * send one.
	 */
	public BusinessControl2(Class<T> getBusinessClass, BusinessCallBack2 businessCallBack2) {
		this.getBusinessClass = getBusinessClass;
		this.businessCallBack2 = businessCallBack2;
	}
	public BusinessControl2(Class<T> getBusinessClass, String args0,BusinessCallBack2 businessCallBack2) {
		this.getBusinessClass = getBusinessClass;// 第一个参数，class
												// base.hipiao.bean.serviceByCinemaID.ServiceByCinemaID
		this.args0 = args0;
		this.businessCallBack2 = businessCallBack2;
		// A class missing from this chain leaves the instance idle, with no request and no
		// callback. args0 is the single query value: a cinema ID for most types and a notice ID
		// for CinemaNoticInfoById.
		if ("class base.hipiao.bean.serviceByCinemaID.ServiceByCinemaID".equals(getBusinessClass.toString())) {
			getServiceByCinemaID(getBusinessClass, args0);
		}else if ("class base.hipiao.bean.cinemaPreferentialByCinemaID.CinemaPreferentialByCinemaID".equals(getBusinessClass.toString())) {
			getCinemaPreferentialByCinemaID(getBusinessClass, args0);
		}else if ("class base.hipiao.bean.cinemaPolicyByCinemaID.CinemaPolicyByCinemaID".equals(getBusinessClass.toString())) {
			getCinemaPolicyByCinemaID(getBusinessClass, args0);
		}else if ("class base.hipiao.bean.cinemaMemberCardByCinemaID.CinemaMemberCardByCinemaID".equals(getBusinessClass.toString())) {
			getCinemaMemberCardByCinemaID(getBusinessClass, args0);
		}else if ("class base.hipiao.bean.cinemaNoticInfoById.CinemaNoticInfoById".equals(getBusinessClass.toString())) {
			getCinemaNoticInfoById(getBusinessClass, args0);
		}
	}
	public BusinessControl2(Class<T> getBusinessClass, String args0,String args1,String args2,BusinessCallBack2 businessCallBack2) {
		this.getBusinessClass = getBusinessClass;// 第一个参数，class
												// base.hipiao.bean.serviceByCinemaID.ServiceByCinemaID
		this.args0 = args0;
		this.args1 = args1;
		this.args2 = args2;
		this.businessCallBack2 = businessCallBack2;
		// Only the notice list and the plan list take three values, and their meaning differs per
		// type; see the two builders.
		if ("class base.hipiao.bean.cinemaNoticeListByCinemaID.CinemaNoticeListByCinemaID".equals(getBusinessClass.toString())) {
			getCinemaNoticeListByCinemaID(getBusinessClass, args0,args1,args2);
		}else if ("class base.hipiao.bean.cinemaPlanListByCinemaID.CinemaPlanListByCinemaID".equals(getBusinessClass.toString())) {
			getCinemaPlanListByCinemaID(getBusinessClass, args0,args1,args2);// args0 == cinemaID args1 == planDate args2 == chName
		}
	}

	/**
	 * A null args2 drops the chName parameter entirely. For example, args0 "12" and args1 "d" give
	 * getCinemaPlanListByCinemaID?token=...&cinemaID=12&planDate=d. Other null arguments are
	 * concatenated as the text null.
	 */
	private void getCinemaPlanListByCinemaID(Object o, String args0, String args1, String args2) {
		String business = o.toString();
		String ss = stringInsert(business);
		if (args2==null) {
			String url = Constants.URLCINEMAPLAN+ss+"?token=YOUR_API_TOKEN"+
					"&cinemaID="+args0+"&planDate="+args1;
			getData(url,getBusinessClass);
		}else {
			String url = Constants.URLCINEMAPLAN+ss+"?token=YOUR_API_TOKEN"+
					"&cinemaID="+args0+"&planDate="+args1+"&chName="+args2;
			getData(url,getBusinessClass);
		}
	}
	/**
	 * Looks up a single notice by ID under URLNOTICE, always adding platform=4.
	 */
	private void getCinemaNoticInfoById(Object o, String args0) {
		String business = o.toString();
		String ss = stringInsert(business);
		String url = Constants.URLNOTICE+ss+"?token=YOUR_API_TOKEN"+
				"&noticeID="+args0+"&platform="+"4";
		getData(url,getBusinessClass);
	}

	/**
	 * args0 is the cinema, args1 an optional limit and args2 the notice type. A null args1 omits
	 * limit, while a null args2 is still sent as noticeType=null.
	 */
	private void getCinemaNoticeListByCinemaID(Object o, String args0, String args1, String args2) {
		String business = o.toString();
		String ss = stringInsert(business);
		if (args1==null) {
			String url = Constants.URLNOTICE+ss+"?token=YOUR_API_TOKEN"+
					"&cinemaID="+args0+"&noticeType="+args2+"&platform="+"4";
			getData(url,getBusinessClass);
		}else {
			String url = Constants.URLNOTICE+ss+"?token=YOUR_API_TOKEN"+
					"&cinemaID="+args0+"&limit="+args1+"&noticeType="+args2+"&platform="+"4";
			getData(url,getBusinessClass);
		}
		
	}

	/**
	 * The member card, policy and preferential builders share one query shape under URLCINEMA and
	 * differ only in the class-derived path, e.g. getCinemaPolicyByCinemaID.
	 */
	private void getCinemaMemberCardByCinemaID(Object o, String args0) {
		String business = o.toString();
		String ss = stringInsert(business);
		String url = Constants.URLCINEMA+ss+"?token=YOUR_API_TOKEN"+
				"&cinemaID="+args0;
		getData(url,getBusinessClass);		
	}

	private void getCinemaPolicyByCinemaID(Object o, String args0) {
		String business = o.toString();
		String ss = stringInsert(business);
		String url = Constants.URLCINEMA+ss+"?token=YOUR_API_TOKEN"+
				"&cinemaID="+args0;
		getData(url,getBusinessClass);
	}

	private void getCinemaPreferentialByCinemaID(Object o, String args0) {
		String business = o.toString();
		String ss = stringInsert(business);
		String url = Constants.URLCINEMA+ss+"?token=YOUR_API_TOKEN"+
				"&cinemaID="+args0;
		getData(url,getBusinessClass);				
	}

	/**
	 * A null argument requests the endpoint with only the token and no cinemaID parameter.
	 */
	private void getServiceByCinemaID(Object o, String args) {
		String business = o.toString();
		String ss = stringInsert(business);
		if (args==null) {
			String url = Constants.URLCINEMA+ss+"?token=YOUR_API_TOKEN";
			getData(url,getBusinessClass);
		}else {
			String url = Constants.URLCINEMA+ss+"?token=YOUR_API_TOKEN"+
					"&cinemaID="+args;
			getData(url,getBusinessClass);
		}
	}
	/**
	 * Creates a fresh HttpUtils per request with the same connect and socket timeout. send is
	 * asynchronous, so this method returns at once and the result arrives through onSuccess or
	 * onFailure.
	 */
	private void getData(final String url,final Class<T> clazz){
		HttpUtils http = new HttpUtils();
		http.configTimeout(Constants.TIME_OUT);
		http.configSoTimeout(Constants.TIME_OUT);
		http.send(HttpRequest.HttpMethod.GET,
				url,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(
							ResponseInfo<String> responseInfo) {
						/**
						 * 根据getBusinessClass的类名判断用哪个实体类解析json
						 * 传进来的参数对象getBusinessClass是长名称如下
						 * getBusinessClass------------------class base.hipiao.bean.serviceByCinemaID.ServiceByCinemaID
						 */
						String json = new String(responseInfo.result);
						// Both the URL and the raw body are logged before parsing, so failed
						// parses can still be traced.
						HHLog.d(TAG, "url-->>"+url);
						HHLog.d(TAG, "responseInfo-->>"+json);
						// Gson turns an empty body into null, so the show method then receives
						// null. Malformed JSON throws from fromJson, and in that case no show
						// method is called.
						Gson gson=new Gson();
						// This repeats the constructor's name checks. clazz and getBusinessClass
						// are the same object here, because every builder passes the field.
						if ("class base.hipiao.bean.serviceByCinemaID.ServiceByCinemaID".equals(getBusinessClass.toString())) {
							serviceByCinemaID = (ServiceByCinemaID) gson.fromJson(json, clazz);
							businessCallBack2.showServiceByCinemaID(serviceByCinemaID);// 从这里拿到所有的数据
						}else if ("class base.hipiao.bean.cinemaPreferentialByCinemaID.CinemaPreferentialByCinemaID".equals(getBusinessClass.toString())) {
							cinemaPreferentialByCinemaID = (CinemaPreferentialByCinemaID) gson.fromJson(json, clazz);
							businessCallBack2.showCinemaPreferentialByCinemaID(cinemaPreferentialByCinemaID);
						}else if ("class base.hipiao.bean.cinemaPolicyByCinemaID.CinemaPolicyByCinemaID".equals(getBusinessClass.toString())) {
							cinemaPolicyByCinemaID = (CinemaPolicyByCinemaID) gson.fromJson(json, clazz);
							businessCallBack2.showCinemaPolicyByCinemaID(cinemaPolicyByCinemaID);
						}else if ("class base.hipiao.bean.cinemaMemberCardByCinemaID.CinemaMemberCardByCinemaID".equals(getBusinessClass.toString())) {
							cinemaMemberCardByCinemaID = (CinemaMemberCardByCinemaID) gson.fromJson(json, clazz);
							businessCallBack2.showCinemaMemberCardByCinemaID(cinemaMemberCardByCinemaID);
						}else if ("class base.hipiao.bean.cinemaNoticeListByCinemaID.CinemaNoticeListByCinemaID".equals(getBusinessClass.toString())) {
							cinemaNoticeListByCinemaID = (CinemaNoticeListByCinemaID) gson.fromJson(json, clazz);
							businessCallBack2.showCinemaNoticeListByCinemaID(cinemaNoticeListByCinemaID);
						}else if ("class base.hipiao.bean.cinemaNoticInfoById.CinemaNoticInfoById".equals(getBusinessClass.toString())) {
							cinemaNoticInfoById = (CinemaNoticInfoById) gson.fromJson(json, clazz);
							businessCallBack2.showCinemaNoticInfoById(cinemaNoticInfoById);
						}else if ("class base.hipiao.bean.cinemaPlanListByCinemaID.CinemaPlanListByCinemaID".equals(getBusinessClass.toString())) {
							cinemaPlanListByCinemaID = (CinemaPlanListByCinemaID) gson.fromJson(json, clazz);
							businessCallBack2.showCinemaPlanListByCinemaID(cinemaPlanListByCinemaID);
						}
					}

					// A network or HTTP failure is passed on as an empty reply, so the caller gets
					// null.
					@Override
					public void onFailure(HttpException error,String msg) {
						onSuccess(new ResponseInfo<String>(""));
					}
				});
	}
	
	/**
	 * 这里是从 传进来的泛型对象的类名 class base.hipiao.bean.cinemaNoticeListByCinemaID.CinemaNoticeListByCinemaID中
	 * 解析出需要用到的某些字符串
	 * 这里需要的是getCinemaNoticeListByCinemaID,就把CinemaNoticeListByCinemaID拼上前缀
	 */
	private String stringInsert(String business) {// 传进来的参数是由传进来的对象转化而来
		// Example: for "class base.hipiao.bean.cinemaPolicyByCinemaID.CinemaPolicyByCinemaID",
		// lastIndexOf finds the dot before the simple name, and the result is
		// getCinemaPolicyByCinemaID. With no dot, lastIndexOf is -1 and the whole string is kept.
		String ss = business.substring(business.lastIndexOf(".") + 1);// 从最后一个小数点后一个字符开始截取
		StringBuffer sb = new StringBuffer(ss);
		sb.insert(0, "get");// 比如需要的参数是 getCinemaNoticeListByCinemaID, 只需要加一个前缀"get"
		return sb.toString();
	}
}
