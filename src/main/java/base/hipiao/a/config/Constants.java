/*
 * Holds every server address the client uses, each built by string concatenation from one base URL
 * read from the hipiao.server system property. The fields are static final and computed when the
 * class initializes, so the property must be set before anything first touches Constants; setting
 * it later changes nothing. Paths are appended to SERVER with no separator, so the base must end
 * in a slash, as the default does. Other classes read these fields directly: the payment helper
 * sends the Alipay callback URL as its notify address, and the update checker uses SERVER and
 * TIME_OUT.
 */
package base.hipiao.a.config;

/**
 * 描述：服务器地址与网络参数
 * 所有地址都由 SERVER 拼成；SERVER 取系统属性 hipiao.server，默认是本机。
 */
public class Constants {

    /**
     * Read once, at class initialization. Because every constant below appends its path directly,
     * a value without a trailing slash runs the two together: a base ending in ":1" plus "cinema/"
     * gives ":1cinema/".
     */
    public static final String SERVER = System.getProperty("hipiao.server", "http://127.0.0.1:18080/");

    // 网络超时（毫秒）
    public static final int TIME_OUT = 15000;

    // GET 请求前缀，后接 "get" + 实体类名
    public static final String URLCINEMA = SERVER + "cinema/";
    /**
     * Each GET prefix ends in a slash, so the request name is appended with no separator. With the
     * default base, URLCINEMAPLAN is the base followed by cinemaplan/.
     */
    public static final String URLCINEMAPLAN = SERVER + "cinemaplan/";
    public static final String URLNOTICE = SERVER + "notice/";
    public static final String URLFILM = SERVER + "film/";
    public static final String URLBOOKING = SERVER + "booking/";

    // 分享链接前缀
    public static final String URL_VC_CINEMA_PLAN = SERVER + "share/cinemaplan?";
    /**
     * Share prefixes end in a question mark, so callers append only the query pairs: appending
     * "a=1&b=2" gives SERVER + "share/filmplan?a=1&b=2".
     */
    public static final String URL_VC_FILM_PLAN = SERVER + "share/filmplan?";

    // POST 接口
    public static final String URL_ALIPAY4RECHARGE = SERVER + "api/alipay4recharge";
    /**
     * AliPayUtil puts this into every order string as notify_url. Coupon and recharge payments
     * delegate to AliPayUtil, so they send the same callback address.
     */
    public static final String URL_ALIPAYCALLBACK = SERVER + "api/alipaycallback";
    /**
     * Unlike the GET prefixes, the api/ constants from here on have no trailing slash and are
     * complete endpoint URLs. Appending text to one produces a different endpoint name, not a
     * sub-path.
     */
    public static final String URL_ALIPAYLOG = SERVER + "api/alipaylog";
    public static final String URL_ALLSEAT = SERVER + "api/allseat";
    public static final String URL_ALLSEATFROMVC = SERVER + "api/allseatfromvc";
    public static final String URL_AREABYCITY = SERVER + "api/areabycity";
    public static final String URL_BINDCOUPONCARD = SERVER + "api/bindcouponcard";
    public static final String URL_BINDHIPIAOMEMBER = SERVER + "api/bindhipiaomember";
    public static final String URL_BINDMOBILE = SERVER + "api/bindmobile";
    public static final String URL_BINDMOBILE4OLDMEMBER = SERVER + "api/bindmobile4oldmember";
    public static final String URL_BOOKINGSEAT = SERVER + "api/bookingseat";
    public static final String URL_CANCELORDER = SERVER + "api/cancelorder";
    public static final String URL_CANCELORDERBYID = SERVER + "api/cancelorderbyid";
    public static final String URL_CHECKBALANCEPASSWORD = SERVER + "api/checkbalancepassword";
    public static final String URL_CHECKCARDSTATUS = SERVER + "api/checkcardstatus";
    public static final String URL_CINEMAINFOBYID = SERVER + "api/cinemainfobyid";
    public static final String URL_CINEMALISTBYCITYID = SERVER + "api/cinemalistbycityid";
    public static final String URL_CINEMALISTBYFILMID = SERVER + "api/cinemalistbyfilmid";
    public static final String URL_CINEMAMEMBERCARDBYCINEMAID = SERVER + "api/cinemamembercardbycinemaid";
    public static final String URL_CINEMANOTICEIMAGES = SERVER + "api/cinemanoticeimages";
    public static final String URL_CINEMAPOLICYBYCINEMAID = SERVER + "api/cinemapolicybycinemaid";
    public static final String URL_CINEMAPREFERENTIALBYCINEMAID = SERVER + "api/cinemapreferentialbycinemaid";
    public static final String URL_CODEEXCHANGE = SERVER + "api/codeexchange";
    public static final String URL_CONPONPAY_ALIPAY = SERVER + "api/conponpay_alipay";
    public static final String URL_CONPONPAY_UNIONPAY = SERVER + "api/conponpay_unionpay";
    public static final String URL_COUPONCARDBYID = SERVER + "api/couponcardbyid";
    public static final String URL_COUPONCARDS = SERVER + "api/couponcards";
    public static final String URL_EFFECTIVECARD = SERVER + "api/effectivecard";
    public static final String URL_FEEDBACK = SERVER + "api/feedback";
    public static final String URL_FILMPLAN = SERVER + "api/filmplan";
    public static final String URL_FINDPASSWORD = SERVER + "api/findpassword";
    public static final String URL_FUTUREFILM = SERVER + "api/futurefilm";
    public static final String URL_FUTUREFILMBYPAGE = SERVER + "api/futurefilmbypage";
    public static final String URL_GETAPPLYCARDASNY = SERVER + "api/getapplycardasny";
    public static final String URL_GETHOTFILMBYCINEMAID = SERVER + "api/gethotfilmbycinemaid";
    public static final String URL_GETMEMBERCARDBYID = SERVER + "api/getmembercardbyid";
    public static final String URL_GETMEMBERORDERBYID = SERVER + "api/getmemberorderbyid";
    public static final String URL_GETMODIFYPASSWORD = SERVER + "api/getmodifypassword";
    public static final String URL_GETOPENLOGIN = SERVER + "api/getopenlogin";
    public static final String URL_HOTFILMBYCITYID = SERVER + "api/hotfilmbycityid";
    public static final String URL_HOTFILMBYPAGE = SERVER + "api/hotfilmbypage";
    public static final String URL_ISBINDHIPIAOMEMBER = SERVER + "api/isbindhipiaomember";
    public static final String URL_MEMBERADDRESS = SERVER + "api/memberaddress";
    public static final String URL_MEMBERINFOBYID = SERVER + "api/memberinfobyid";
    public static final String URL_MEMBERLOGIN = SERVER + "api/memberlogin";
    public static final String URL_PAYCALLBACK4RECHARGE = SERVER + "api/paycallback4recharge";
    public static final String URL_PAYCALLBACKFORCOUPON = SERVER + "api/paycallbackforcoupon";
    public static final String URL_PAYMENT = SERVER + "api/payment";
    public static final String URL_PRIZESBYMEMBERID = SERVER + "api/prizesbymemberid";
    public static final String URL_PROMOTIONANDREDPACKAGE = SERVER + "api/promotionandredpackage";
    public static final String URL_QUERYADS = SERVER + "api/queryads";
    public static final String URL_QUERYBALANCE = SERVER + "api/querybalance";
    public static final String URL_QUERYMONEYRECORD = SERVER + "api/querymoneyrecord";
    public static final String URL_QUERYORDERINFO = SERVER + "api/queryorderinfo";
    public static final String URL_QUERYREFUNDTICKETDETAIL = SERVER + "api/queryrefundticketdetail";
    public static final String URL_REDPACGAGE_CINEMA = SERVER + "api/redpacgage_cinema";
    public static final String URL_REDPACKAGES = SERVER + "api/redpackages";
    public static final String URL_REFUNDTICKET = SERVER + "api/refundticket";
    public static final String URL_REGISTER = SERVER + "api/register";
    public static final String URL_REGISTERSENDCODE = SERVER + "api/registersendcode";
    public static final String URL_SERVICEBYCINEMAID = SERVER + "api/servicebycinemaid";
    public static final String URL_SETPASSWORD = SERVER + "api/setpassword";
    public static final String URL_SETPAYPASSWORD = SERVER + "api/setpaypassword";
    public static final String URL_STARTPIC = SERVER + "api/startpic";
    public static final String URL_TICKETCITY = SERVER + "api/ticketcity";
    public static final String URL_UNBINDHIPIAOMEMBER = SERVER + "api/unbindhipiaomember";
    public static final String URL_UNIONPAYLOG = SERVER + "api/unionpaylog";
    public static final String URL_UNPAYORDERBYMEMBERID = SERVER + "api/unpayorderbymemberid";
    public static final String URL_UNUSEREDPACKAGES = SERVER + "api/unuseredpackages";
    public static final String URL_UPDATEMEMBERADDRESS = SERVER + "api/updatememberaddress";
    public static final String URL_UPDATEMOBILE = SERVER + "api/updatemobile";
    public static final String URL_UPDATEMOBILEONE = SERVER + "api/updatemobileone";
    public static final String URL_UPDATENICKNAME = SERVER + "api/updatenickname";
    public static final String URL_UPDATEPAYPASSWORD = SERVER + "api/updatepaypassword";
    public static final String URL_UPDATE_USER_ICON = SERVER + "api/update_user_icon";
    public static final String URL_VERIFYHIPIAOMEMBER = SERVER + "api/verifyhipiaomember";
    public static final String URL_VIEWFILMINFO = SERVER + "api/viewfilminfo";
}
