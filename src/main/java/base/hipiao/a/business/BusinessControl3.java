/*
 * Fetches film, showtime, seat and booking data from a remote HTTP API and delivers the parsed
 * bean to a BusinessCallBack3. The class object given to a constructor selects the request: a
 * toString comparison picks the builder, and stringInsert derives the endpoint name from the
 * class's simple name. getData then issues an asynchronous GET, parses the reply with Gson into
 * that class and calls the matching show method. Which overload is used, with one, two or three
 * string values, decides which requests can be reached, and the request is sent during
 * construction.
 */
package base.hipiao.a.business;

import base.hipiao.a.businessDAO.BusinessCallBack3;
import base.hipiao.a.config.Constants;
import base.hipiao.a.util.HHLog;
import base.hipiao.bean.allSeat.AllSeat;
import base.hipiao.bean.allSeatFromVC.AllSeatFromVC;
import base.hipiao.bean.bookingSeat.BookingSeat;
import base.hipiao.bean.cinemaMinPrice.CinemaMinPrice;
import base.hipiao.bean.filmPlan.FilmPlan;
import base.hipiao.bean.filmReviewByFilmId.FilmReviewByFilmId;
import base.hipiao.bean.viewFilmInfo.ViewFilmInfo;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class BusinessControl3<T> {
	private static String TAG = BusinessControl3.class.getSimpleName();

	/**
	 * Each bean field keeps the last reply parsed for its type and is replaced on every response;
	 * an instance sets only the field matching getBusinessClass.
	 */
	BookingSeat bookingSeat;
	AllSeat allSeat;
	FilmPlan filmPlan;
	FilmReviewByFilmId filmReviewByFilmId;// 根据影片ID获取影评
	ViewFilmInfo viewFilmInfo;// 查看影片详情
	CinemaMinPrice cinemaMinPrice;// 影院最低价格
	AllSeatFromVC allSeatFromVC;// 获取影院所有的座位
	
	/**
	 * Compared by toString, i.e. "class " plus the fully qualified name, so moving or renaming a
	 * bean class silently disables its request.
	 */
	Class<T> getBusinessClass;
	BusinessCallBack3 businessCallBack3;
	String args0;
	String args1;
	String args2;

	
	/**
	 * Stores the class and callback only; no request is started.
	 */
	public BusinessControl3(Class<T> getBusinessClass, BusinessCallBack3 businessCallBack3) {
		this.getBusinessClass = getBusinessClass;
		this.businessCallBack3 = businessCallBack3;
	}
	/**
	 * The three values are film ID, page number and page size for reviews; film, cinema and plan
	 * date for FilmPlan; and plan, member and cinema for BookingSeat.
	 */
	public BusinessControl3(Class<T> getBusinessClass, String args0,String args1,String args2,BusinessCallBack3 businessCallBack3) {
		this.getBusinessClass = getBusinessClass;
		this.args0 = args0;
		this.args1 = args1;
		this.args2 = args2;
		this.businessCallBack3 = businessCallBack3;
		if ("class base.hipiao.bean.filmReviewByFilmId.FilmReviewByFilmId".equals(getBusinessClass.toString())) {
			getFilmReviewByFilmId(getBusinessClass, args0,args1,args2);
		}else if ("class base.hipiao.bean.filmPlan.FilmPlan".equals(getBusinessClass.toString())) {
			getFilmPlan(getBusinessClass, args0,args1,args2);
		}else if ("class base.hipiao.bean.bookingSeat.BookingSeat".equals(getBusinessClass.toString())) {
			getBookingSeat(getBusinessClass, args0,args1,args2);
		}
	}
	/**
	 * The single value is a film ID for ViewFilmInfo and a cinema ID for CinemaMinPrice; any other
	 * class sends nothing.
	 */
	public BusinessControl3(Class<T> getBusinessClass, String args0,BusinessCallBack3 businessCallBack3) {
		this.getBusinessClass = getBusinessClass;
		this.args0 = args0;
		this.businessCallBack3 = businessCallBack3;
		if ("class base.hipiao.bean.viewFilmInfo.ViewFilmInfo".equals(getBusinessClass.toString())) {
			getViewFilmInfo(getBusinessClass, args0);
		}else if ("class base.hipiao.bean.cinemaMinPrice.CinemaMinPrice".equals(getBusinessClass.toString())) {
			getCinemaMinPrice(getBusinessClass, args0);
		}
	}
	/**
	 * The two values are the plan ID then the cinema ID for both seat lookups. args1 is passed
	 * straight to the builder.
	 */
	public BusinessControl3(Class<T> getBusinessClass, String args0,String args1,BusinessCallBack3 businessCallBack3) {
		this.getBusinessClass = getBusinessClass;
		this.args0 = args0;
		this.businessCallBack3 = businessCallBack3;
		if ("class base.hipiao.bean.allSeatFromVC.AllSeatFromVC".equals(getBusinessClass.toString())) {
			getAllSeatFromVC(getBusinessClass, args0,args1);
		}else if ("class base.hipiao.bean.allSeat.AllSeat".equals(getBusinessClass.toString())) {
			getAllSeat(getBusinessClass, args0,args1);
		}
	}

	/**
	 * getAllSeat and getAllSeatFromVC build the same query under URLBOOKING and differ only in the
	 * class-derived path.
	 */
	private void getAllSeat(Class<T> getBusinessClass2, String args0, String args1) {
		String business = getBusinessClass2.toString();
		String ss = stringInsert(business);
		
		String url = Constants.URLBOOKING+ss+"?token=YOUR_API_TOKEN"+ 
				"&planId="+args0+"&cinemaId="+args1; 
		getData(url,getBusinessClass);		
	}
	private void getAllSeatFromVC(Class<T> getBusinessClass2, String args0, String args1) {
		String business = getBusinessClass2.toString();
		String ss = stringInsert(business);
		
		String url = Constants.URLBOOKING+ss+"?token=YOUR_API_TOKEN"+ 
				"&planId="+args0+"&cinemaId="+args1; 
		getData(url,getBusinessClass);	
	}

	/**
	 * args0 becomes planId, args1 becomes memberId and args2 becomes cinemaId. The order in the
	 * URL differs from the argument order, so callers must match these positions.
	 */
	private void getBookingSeat(Class<T> getBusinessClass2, String args0, String args1, String args2) {
		String business = getBusinessClass2.toString();
		String ss = stringInsert(business);
		
		String url = Constants.URLBOOKING+ss+"?token=YOUR_API_TOKEN"+
				"&planId="+args0+"&platform="+"4"+"&memberId="+args1+"&cinemaId="+args2; //platform=4
		getData(url,getBusinessClass);
	}

	/**
	 * Values map to filmID, cinemaID and planDate under URLCINEMAPLAN, the same base the cinema
	 * plan list uses.
	 */
	private void getFilmPlan(Class<T> getBusinessClass, String args0,String args1,String args2) {// 需要根据影片，和选中的影院，以及选择的时间来搜索场次信息
		String business = getBusinessClass.toString();
		String ss = stringInsert(business);
		String url = Constants.URLCINEMAPLAN+ss+"?token=YOUR_API_TOKEN"+  
				"&filmID="+args0+"&cinemaID="+args1+"&planDate="+args2+"&platform="+"4";
		getData(url,getBusinessClass);
	}

	/**
	 * pageNo and pageSize arrive as strings and are sent unchanged under URLFILM.
	 */
	private void getFilmReviewByFilmId(Class<T> getBusinessClass, String args0, String args1,String args2) {
		String business = getBusinessClass.toString();
		String ss = stringInsert(business);
		
		String url = Constants.URLFILM+ss+"?token=YOUR_API_TOKEN"+
				"&filmID="+args0+"&pageNo="+args1+"&pageSize="+args2;
		getData(url,getBusinessClass);
	}

	/**
	 * The endpoint name is fixed as viewFilmInfo rather than taken from stringInsert, which would
	 * yield getViewFilmInfo. The class still decides how the reply is parsed.
	 */
	private void getViewFilmInfo(Class<T> getBusinessClass, String args0) {
		String url = Constants.URLFILM+"viewFilmInfo"+"?token=YOUR_API_TOKEN"+
				"&filmID="+args0;
		getData(url,getBusinessClass);
		
	}

	/**
	 * Minimum price is requested by cinema ID under URLCINEMA.
	 */
	private void getCinemaMinPrice(Class<T> getBusinessClass, String args0) {
		String business = getBusinessClass.toString();
		String ss = stringInsert(business);
		
		String url = Constants.URLCINEMA+ss+"?token=YOUR_API_TOKEN"+
				"&cinemaID="+args0;
		getData(url,getBusinessClass);
	}

	/**
	 * Each call builds its own HttpUtils with equal connect and socket timeouts; the method
	 * returns before the reply arrives.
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
						 */
						String json = new String(responseInfo.result);
						HHLog.d(TAG, "url-->>"+url);
						HHLog.d(TAG, "responseInfo-->>"+json);
						// An empty body parses to null, which the show method then receives.
						// Malformed JSON throws from fromJson, and no show method runs.
						Gson gson=new Gson();
						// A class outside these seven names reaches no branch, so the reply is
						// logged and dropped.
						if ("class base.hipiao.bean.viewFilmInfo.ViewFilmInfo".equals(getBusinessClass.toString())) {
							viewFilmInfo = (ViewFilmInfo) gson.fromJson(json, clazz);
							businessCallBack3.showViewFilmInfo(viewFilmInfo);
						}else if ("class base.hipiao.bean.cinemaMinPrice.CinemaMinPrice".equals(getBusinessClass.toString())) {
							cinemaMinPrice = (CinemaMinPrice) gson.fromJson(json, clazz);
							businessCallBack3.showCinemaMinPrice(cinemaMinPrice);// 从这里拿到所有的数据
						}else if ("class base.hipiao.bean.filmReviewByFilmId.FilmReviewByFilmId".equals(getBusinessClass.toString())) {
							filmReviewByFilmId = (FilmReviewByFilmId) gson.fromJson(json, clazz);
							businessCallBack3.showFilmReviewByFilmId(filmReviewByFilmId);
						}else if ("class base.hipiao.bean.filmPlan.FilmPlan".equals(getBusinessClass.toString())) {
							filmPlan = (FilmPlan) gson.fromJson(json, clazz);
							businessCallBack3.showFilmPlan(filmPlan);
						}else if ("class base.hipiao.bean.bookingSeat.BookingSeat".equals(getBusinessClass.toString())) {
							bookingSeat = (BookingSeat) gson.fromJson(json, clazz);
							businessCallBack3.showBookingSeat(bookingSeat);
						}else if ("class base.hipiao.bean.allSeatFromVC.AllSeatFromVC".equals(getBusinessClass.toString())) {
							allSeatFromVC = (AllSeatFromVC) gson.fromJson(json, clazz);
							businessCallBack3.showAllSeatFromVC(allSeatFromVC);
						}else if ("class base.hipiao.bean.allSeat.AllSeat".equals(getBusinessClass.toString())) {
							allSeat = (AllSeat) gson.fromJson(json, clazz);
							businessCallBack3.showAllSeat(allSeat);
						}
					}

					// A failure is passed on as an empty reply, so the caller gets null.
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
		// Example: "class base.hipiao.bean.filmPlan.FilmPlan" is cut after its last dot to
		// FilmPlan, and prefixing gives getFilmPlan.
		String ss = business.substring(business.lastIndexOf(".") + 1);// 从最后一个小数点后一个字符开始截取
		StringBuffer sb = new StringBuffer(ss);
		sb.insert(0, "get");// 比如需要的参数是 getCinemaNoticeListByCinemaID, 只需要加一个前缀"get"
		return sb.toString();
	}
}
