/*
 * Sends POST requests for the film module's data and hands each parsed reply to a FilmCallBack.
 * The full constructor picks a request builder by comparing the given bean class with seven known
 * classes, and maps its positional String arguments onto that request's form fields. Each builder
 * stores a fresh RequestParams in the shared params field and calls getData. getData posts
 * asynchronously with xUtils, parses the reply with Gson into the same class, then switches on the
 * class again to call the matching show method. The request starts inside the constructor, so
 * building an instance is the call, and a class outside the seven sends nothing.
 */
package base.hipiao.a.businesscontrol;

import android.annotation.SuppressLint;

import base.hipiao.a.business.adapter.FilmCallBack;
import base.hipiao.a.config.Constants;
import base.hipiao.a.util.HHLog;
import base.hipiao.a.util.SubStringUtil;
import base.hipiao.bean.FutureFilm;
import base.hipiao.bean.allSeat.AllSeat;
import base.hipiao.bean.allSeatFromVC.AllSeatFromVC;
import base.hipiao.bean.cinemaListByCityId.CinemaListByCityId;
import base.hipiao.bean.filmPlan.FilmPlan;
import base.hipiao.bean.hotFilmByCityId.HotFilmByCityId;
import base.hipiao.bean.viewFilmInfo.ViewFilmInfo;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.params.CoreConnectionPNames;

import java.io.IOException;

/**
 * 描述：电影模块的逻辑处理
 */
public class FilmControl<T> {

    private final String TAG = FilmControl.class.getSimpleName();

    // 数据接收实体类
    private Class<T> businessClass;

    // 网络请求回调接口
    private FilmCallBack filmCallBack;

    // 网络请求相关
    private RequestParams params;
    /**
     * Body of the last request read back as text, used only to log "url?body" lines; it stays null
     * if reading the entity throws.
     */
    private String urlRequestParams;

    // 以下简化构造方法：其余参数置空，另建一个完整参数的实例发起请求
    public FilmControl(Class<T> businessClass, FilmCallBack filmCallBack) {
        // Delegates by building a second, full-argument instance whose constructor stores the
        // callback and sends the request; that inner instance, not this one, holds businessClass
        // and filmCallBack.
        new FilmControl<>(businessClass, null, null, null, null, null, null, null, null, null, null, filmCallBack);
    }

    /**
     * One argument suits ViewFilmInfo, where args0 is the film ID, and CinemaListByCityId, where
     * args0 is the city ID; the other one-argument-free requests ignore it.
     */
    public FilmControl(Class<T> businessClass, String args0, FilmCallBack filmCallBack) {
        new FilmControl<>(businessClass, args0, null, null, null, null, null, null, null, null, null, filmCallBack);
    }

    /**
     * Two arguments suit AllSeat and AllSeatFromVC, where args0 is the plan ID and args1 the
     * cinema ID.
     */
    public FilmControl(Class<T> businessClass, String args0, String args1, FilmCallBack filmCallBack) {
        new FilmControl<>(businessClass, args0, args1, null, null, null, null, null, null, null, null, filmCallBack);
    }

    /**
     * Three arguments suit FilmPlan: film ID, cinema ID and plan date, in that order.
     */
    public FilmControl(Class<T> businessClass, String args0, String args1, String args2, FilmCallBack filmCallBack) {
        new FilmControl<>(businessClass, args0, args1, args2, null, null, null, null, null, null, null, filmCallBack);
    }

    /**
     * Classes are compared by identity, so a subclass of one of the beans matches no branch and no
     * request is sent. args3 through args9 are read by no branch.
     */
    public FilmControl(Class<T> businessClass, String args0, String args1, String args2, String args3,
                       String args4, String args5, String args6, String args7, String args8,
                       String args9, FilmCallBack filmCallBack) {

        // Both fields are set before dispatch because the asynchronous reply handler in getData
        // reads businessClass and filmCallBack from this object when the reply arrives.
        this.businessClass = businessClass;
        this.filmCallBack = filmCallBack;

        if (ViewFilmInfo.class == businessClass) {
            getViewFilmInfo(businessClass, args0);
        } else if (HotFilmByCityId.class == businessClass) {
            getHotFilmByCityId(businessClass);
        } else if (FutureFilm.class == businessClass) {
            getFutureFilm(businessClass);
        } else if (CinemaListByCityId.class == businessClass) {
            getCinemaListByCityId(businessClass, args0);
        } else if (FilmPlan.class == businessClass) {
            getFilmPlan(businessClass, args0, args1, args2);
        } else if (AllSeatFromVC.class == businessClass) {
            getAllSeatFromVC(businessClass, args0, args1);
        } else if (AllSeat.class == businessClass) {
            getAllSeat(businessClass, args0, args1);
        }
    }

    /**
     * 描述: 获取座位数据
     */
    private void getAllSeat(Class<T> businessClass, String planID, String cinemaID) {
        // Same form fields as getAllSeatFromVC; only the endpoint constant differs.
        String url = Constants.URL_ALLSEAT;

        params = new RequestParams();
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        params.addBodyParameter("planId", planID);
        params.addBodyParameter("cinemaId", cinemaID);
        // platform is sent as the fixed string "4" by every request in this class.
        params.addBodyParameter("platform", "4");
        getData(url, params, businessClass);
    }

    /**
     * 描述: 获取座位数据（VC接口）
     */
    private void getAllSeatFromVC(Class<T> businessClass, String planID, String cinemaID) {
        String url = Constants.URL_ALLSEATFROMVC;

        params = new RequestParams();
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        params.addBodyParameter("planId", planID);
        params.addBodyParameter("cinemaId", cinemaID);
        params.addBodyParameter("platform", "4");
        getData(url, params, businessClass);
    }

    /**
     * 描述: 根据城市获取该城市影院列表
     */
    private void getCinemaListByCityId(Class<T> businessClass, String cityID) {
        String url = Constants.URL_CINEMALISTBYCITYID;

        params = new RequestParams();
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        params.addBodyParameter("platform", "4");
        params.addBodyParameter("cityId", cityID);
        getData(url, params, businessClass);
    }

    /**
     * 描述: 根据影院、电影ID、时间获取电影排期
     */
    private void getFilmPlan(Class<T> businessClass, String filmID, String cinemaID, String planDateID) {
        String url = Constants.URL_FILMPLAN;

        params = new RequestParams();
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        params.addBodyParameter("platform", "4");
        // Key casing differs between requests (filmID and cinemaID here, planId and cinemaId in
        // the seat requests), so the server-facing names must be copied exactly.
        params.addBodyParameter("filmID", filmID);
        params.addBodyParameter("cinemaID", cinemaID);
        // The form key is planDate even though the argument is named planDateID.
        params.addBodyParameter("planDate", planDateID);
        getData(url, params, businessClass);
    }

    /**
     * 描述: 即将上映电影列表
     */
    private void getFutureFilm(Class<T> businessClass) {
        String url = Constants.URL_FUTUREFILM;

        params = new RequestParams();
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        params.addBodyParameter("platform", "4");
        getData(url, params, businessClass);
    }

    /**
     * 描述: 根据电影ID查看电影信息
     */
    private void getViewFilmInfo(Class<T> businessClass, String filmID) {
        String url = Constants.URL_VIEWFILMINFO;

        params = new RequestParams();
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        params.addBodyParameter("platform", "4");
        params.addBodyParameter("filmID", filmID);
        getData(url, params, businessClass);
    }

    /**
     * 描述: 城市热映电影
     */
    private void getHotFilmByCityId(Class<T> businessClass) {
        String url = Constants.URL_HOTFILMBYCITYID;

        params = new RequestParams();
        // Only platform and token go into this body; no city value is sent.
        params.addBodyParameter("platform", "4");
        params.addBodyParameter("token", "YOUR_API_TOKEN");
        getData(url, params, businessClass);
    }

    @SuppressLint("UseValueOf")
    private void getData(final String url, final RequestParams params, final Class<T> businessClass) {
        // HttpUtils 用于网络请求，configTimeout 请求的超时时间
        HttpUtils http = new HttpUtils();
        http.configRequestRetryCount(2); // 尝试连接次数
        http.configTimeout(Constants.TIME_OUT); // 超时时间
        http.configSoTimeout(Constants.TIME_OUT);

        // Sets the socket read timeout to 30000 ms directly on the underlying Apache HttpClient,
        // after the configSoTimeout call above.
        http.getHttpClient().getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, new Integer(30000));

        try {
            // Reads the body from this.params, which each builder has just set to the same object
            // passed in as params, only to build the log lines below.
            String string = SubStringUtil.convertStreamToString(this.params.getEntity().getContent());
            if (string != null) {
                urlRequestParams = string;
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        // The send is asynchronous: getData returns at once and the handler runs later, which is
        // why the callback must already be stored in the field.
        http.send(HttpRequest.HttpMethod.POST, url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        HHLog.d(TAG, "网络请求失败----------------------------------- ");
                        HHLog.d(TAG, "url--->>>" + url);
                        HHLog.d(TAG, "urlALL--->>>" + url + "?" + urlRequestParams);
                        HHLog.d(TAG, "HttpException--->>>" + error);
                        HHLog.d(TAG, "HttpException--->>>" + msg);
                        // The caller is told as for an empty reply: its method gets null.
                        onSuccess(new ResponseInfo<String>(""));
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        HHLog.d(TAG, "网络请求成功++++++++++++++++++++++++++++++++++ ");
                        HHLog.d(TAG, "url--->>>" + url);
                        HHLog.d(TAG, "urlALL--->>>" + url + "?" + urlRequestParams);
                        HHLog.d(TAG, "responseInfo--->>>" + responseInfo.result);

                        String str = new String(responseInfo.result);
                        Gson gson = new Gson();
                        // Starts as null so that a parse error still falls through to the
                        // callback, with null, rather than skipping it.
                        Object parsed = null;
                        try {
                            parsed = gson.fromJson(str, businessClass);
                        } catch (JsonParseException e) {
                            HHLog.d(TAG, "JsonParseException--->>>" + e);
                        }

                        // businessClass is the class the constructor dispatched on, and getData is
                        // only reached for those seven classes, so exactly one branch below runs
                        // for each reply.
                        if (ViewFilmInfo.class == businessClass) {

                            // Gson gives null for an empty body, and a malformed body is logged and
                            // also passed on as null, so the callback may receive null.
                            filmCallBack.showViewFilmInfo((ViewFilmInfo) parsed);

                        } else if (HotFilmByCityId.class == businessClass) {

                            filmCallBack.showHotFilmByCityId((HotFilmByCityId) parsed);

                        } else if (FutureFilm.class == businessClass) {

                            filmCallBack.showFutureFilm((FutureFilm) parsed);

                        } else if (CinemaListByCityId.class == businessClass) {

                            filmCallBack.showCinemaListByCityId((CinemaListByCityId) parsed);

                        } else if (FilmPlan.class == businessClass) {

                            filmCallBack.showFilmPlan((FilmPlan) parsed);

                        } else if (AllSeatFromVC.class == businessClass) {

                            filmCallBack.showAllSeatFromVC((AllSeatFromVC) parsed);

                        } else if (AllSeat.class == businessClass) {

                            filmCallBack.showAllSeat((AllSeat) parsed);
                        }
                    }
                });
    }

}
