/*
 * Gathers app-wide values in one class: compile-time string and int constants used as Bundle keys,
 * SharedPreferences keys, Handler message codes, broadcast actions and server status codes.
 * Alongside these sit mutable static fields that act as process-wide shared state: login info,
 * city, ad URL and the list of open activities. These statics live only as long as the process.
 * MyApplication.onCreate resets the login flags and reloads the city and ad URL on each start,
 * while the other fields keep their defaults until something assigns them. The nested classes only
 * group names, and none of them has instance state.
 */
package cn.lanmevex.hipiaoclient.base;

import android.app.Activity;

import base.hipiao.bean.cinemaPlanListByCinemaID.PlanList;
import base.hipiao.bean.memberLogin.Member;

import java.util.List;

/**
 * [特殊常量集合]
 */
public class Contant {

    /**
     * Static reference to an Activity; it is null until assigned, and nothing in this class clears
     * it.
     */
    public static Activity LoginActivity;

    /**
     * Scheme prefix for building URLs by concatenation; it already ends in "//", so the host is
     * appended directly.
     */
    public static final String HTTP = "http://";

    /**
     * A single shared PlanList; it is null until assigned, and each assignment replaces the value
     * seen by every reader.
     */
    public static PlanList planList;

    //广告链接
    public static String URL_AD = "";

    /**
     * These mutable flags default to false and keep the last assigned value for the life of the
     * process; MyApplication.onCreate does not reset these two.
     */
    public static boolean isItemActivitiesVisible =   false;
    public static boolean isBindHipiao = false;

    //广告类型
    public static class ADType {
        /**
         * Ad type codes are strings, so compare with equals, e.g. "2".equals(type) for the
         * multiple case; == on strings compares references.
         */
        public static final String MULTIPLE = "2";
        public static final String SINGLE = "1";
    }

    /**
     * Declared as an inner, non-static class, but its static final String fields are compile-time
     * constants, so they are read as Contant.BundleKey.X without an instance. Such constants are
     * inlined into the classes that use them, so changing a value requires recompiling every user.
     * Each value must differ from the others put into the same Bundle, or one put overwrites
     * another.
     */
    public class BundleKey{
        //String 类型
        public static final String BUNDLE_KEY_MOBILE = "bundle_key_mobile";

        public static final String BUNDLE_KEY_VC_PASSWORD_CONFIRM = "bundle_key_vc_password_confirm";

        //注册成功后的会员信息
        public static final String BUNDLE_KEY_USER_NAME = "bundle_key_user_name";
        public static final String BUNDLE_KEY_USER_TYPE = "bundle_key_user_type";
        public static final String BUNDLE_KEY_PAY_FROM_TYPE = "bundle_key_pay_from_type";
        //预订成功界面需要传递的常量
        public static final String BUNDLE_KEY_MY_DISCOUNT= "bundle_key_my_discount";
        public static final String BUNDLE_KEY_MY_PRIZE_INFO = "bundle_key_my_prize_info";


        //第三方账号登录需要的常量
        public static final String BUNDLE_KEY_THIRD_PARTY = "bundle_key_third_party";

        //影片详情http请求需要的常量值
        public static final String BUNDLE_KEY_PLANID = "bundle_key_planid";
        public static final String BUNDLE_KEY_CINEMAID = "bundle_key_cinemaid";
        public static final String BUNDLE_KEY_CINEMANAME = "bundle_key_cinemaname";
        public static final String BUNDLE_KEY_CINEMAADDRESS = "bundle_key_cinemaaddress";
        public static final String BUNDLE_KEY_HALLNAME = "bundle_key_hallname";
        public static final String BUNDLE_KEY_SEATCOUNT = "bundle_key_seatcount";
        public static final String BUNDLE_KEY_FILMID = "bundle_key_filmid";
        public static final String BUNDLE_KEY_FILMNAME = "bundle_key_filmname";
        public static final String BUNDLE_KEY_FILMPRICE = "bundle_key_filmprice";

        //选择座位界面需要的常量
        public static final String BUNDLE_KEY_ISTOMENU = "bundle_key_istomenu";
        public static final String BUNDLE_KEY_MEMBERID = "bundle_key_memberid";

        //会员登录成功后需要传递的常量
        public static final String BUNDLE_KEY_REDPACKAGE = "bundle_key_redpackage";
        public static final String BUNDLE_KEY_REDPACKAGE_PAY = "bundle_key_redpackage_pay";

        //确认订单界面需要传递的常量
        public static final String BUNDLE_KEY_ORDREID = "bundle_key_orderid";
        public static final String BUNDLE_KEY_MAVAILABLE_COUPON = "bundle_key_mavailable_coupon";
        public static final String BUNDLE_KEY_MAVAILABLE_READPACKAGE = "bundle_key_mavailable_redpackage";
        /**
         * Unlike the other values, this one has mixed case ("waitPayseconds"); Bundle lookups are
         * case-sensitive, so the exact string matters.
         */
        public static final String BUNDLE_KEY_WAIT_PAY_SECONDS = "bundle_key_waitPayseconds";

        public static final String BUNDLE_KEY_IS_RED_PAY = "bundle_key_is_red_pay";
        public static final String BUNDLE_KEY_HIPIAO_PAY = "bundle_key_hipiao_pay";

        //支付界面需要传递的常量
        public static final String BUNDLE_KEY_PAYMENTNO = "bundle_key_paymentno";
        public static final String BUNDLE_KEY_PAYMENT_ORDER = "bundle_key_payment_order";
        public static final String BUNDLE_KEY_SEATIDS = "bundle_key_seatids";
        public static final String BUNDLE_KEY_COUPON_PAY = "bundle_key_coupon_pay";
        public static final String BUNDLE_KEY_DEAL_COUPON = "bundle_key_deal_coupon";
        public static final String BUNDLE_KEY_ISALIPAY_SUCCESS = "bundle_key_isalipay_success";

        //支付成功界面需要传递的常量
        public static final String BUNDLE_KEY_COUPON_ID = "bundle_key_coupon_id";
        public static final String BUNDLE_KEY_COUPON_ID_SELECTED = "bundle_key_coupon_id_selected";

        public static final String BUNDLE_KEY_SPRICE = "bundle_key_sprice";
        public static final String BUNDLE_KEY_ORDRENO = "bundle_key_orderno";

        //订单列表界面需要传递的参数
        public static final String BUNDLE_KEY_MYORDRES_KEY = "bundle_key_myorders_key";

        //选择影院列表界面返回的影院信息
        public static final String BUNDLE_KEY_MCHOOSE_CINEMAS = "bundle_key_mchoose_cinemas";

        //选择座位列表界面返回的信息
        public static final String BUNDLE_KEY_MCHOOSE_SEAT = "bundle_key_mchoose_seat";

        //确认订单界面的返回的信息
        public static final String BUNDLE_KEY_MCONFIRM_ORDER = "bundle_key_mconfirm_order";

        //忘记支付密码与设置界面的选择
        public static final String BUNDLE_KEY_MSET_PAY_PASSWORD = "bundle_key_mset_pay_password";


        public static final String  BUNDLE_KEY_URL = "bundle_key_url";

        //进入电影详情页面是经过的流程
        public static final String  BUNDLE_KEY_FROM_INTO_MOVIEINFO = "bundle_key_form_into_movieinfo";


        //跳转到菜单页面的控件提示参数
        public static final String BUNDLE_KEY_MENU_ACTIVITY_TIP = "bundle_key_menu_activity_tip";
        public static final String BUNDLE_KEY_MENU_ITEM_ACTIVITIES_TIP = "bundle_key_menu_item_activities_tip";
        public static final String BUNDLE_KEY_MENU_ITEM_MY_TIP = "bundle_key_menu_item_my_tip";


        //经纬度
        public static  final String BUNDLE_KEY_LONGITUDE = "bundle_key_longitude";
        public static  final String BUNDLE_KEY_LATITUDE = "bundle_key_latitude";
        public static final String BUNDLE_KEY_PHONE = "bundle_key_phone";


        public static final String BUNDLE_KEY_SEATS = "bundle_key_seats";


        public static final String BUNDLE_KEY_FILMINFO = "bundle_key_filminfo";

        public static final String BUNDLE_KEY_ORIGANL_PRICE = "bundle_key_origanlprice";
        public static final String BUNDLE_KEY_UNIT_PRICE = "bundle_key_unit_price";
        public static final String BUNDLE_KEY_SEATNAMES = "bundle_key_seatnames";



        //选择电影界面的价格对话框需要的参数
        public static final String BUNDLE_KEY_PROMOTION = "bundle_key_promotion";
        public static final String BUNDLE_KEY_PROMOTION_TYPE = "bundle_key_promotion_type";
        public static final String BUNDLE_KEY_PROMOTION_VALUE = "bundle_key_promotion_value";
        public static final String BUNDLE_KEY_PROMOTION_MUTEX = "bundle_key_promotion_mutex";

    }
    /**
     * Keys for SharedPreferences entries. MyApplication uses CITY_NAME both as the preferences
     * file name and as a key inside that file, and it reads CITY_ID from the same file.
     */
    public static class SPKey {

        //SharedPreferences文件对应方法存储对应的key值
        public static final String WELCOME_TYPE = "welcome_type";
        //用户账号的设置password 以及button的显示与否
        public static final String MEMBER_MOBILE = "member_mobile";
        public static final String MEMBER_PASSWORD = "member_password";
        //由哪个界面转入的登录界面
        public static final String OPEN_FROM = "open_from";


        public static final String WELCOME = "welcome";

        //开机广告保存时间
        public static final String OUTTIME_KEY = "outTime_key";
        /**
         * OUTTIME_KEY and OUTTIME differ only in suffix and case; SharedPreferences keys are
         * case-sensitive, so these are two separate entries.
         */
        public static final String OUTTIME = "outTime";

        //城市选择
        public static final String CITY_NAME = "city_name";
        public static final String CITY_ID = "city_id";

        //对象存储
        public static final String MEMBER = "member";// 会员信息
        /**
         * Stored member objects sit beside plain string entries; the format of the stored value is
         * decided by the code that writes it, not by these keys.
         */
        public static final String OPEN_MEMBER = "openMember";//第三方登录会员信息

        public static final String VC = "vc";
        public static final String VC_AD_URL = "vc_ad_url";


        //我的界面哈票卡上的图标
        public static final String VC_MY_FRAGMENT_HIPIAO_ICON = "vc_my_fragment_hipiao_icon";
        public static final String VC_ITEM_MY_HIPIAO = "vc_item_my_hipiap";

        //第三方登录信息
        public static final String ACCESS_TOKEN = "access_token";
        public static final String OPENID = "openid";
        public static final String EXPIRES_IN="expires_in";

        //开启状态
        public static final String OPEN_FROM_WHAT = "open_from_what";

        public static final String MEMBER_ARRESS = "memberAddress";
        public static final String MEMBER_ARRESS_FULL_NAME = "memberFullName";

        /**
         * MEMBER_ARRESS and MEMBER_ARRESS_DETAIL hold the same string, "memberAddress". In one
         * preferences file they therefore read and write the same entry, and writing through
         * either replaces the value seen through the other.
         */
        public static final String MEMBER_ARRESS_DETAIL = "memberAddress";


    }

    /**
     * Null until MyApplication.onCreate assigns a new empty ArrayList. It is a plain,
     * unsynchronized ArrayList, so adds and removes must stay on one thread.
     */
    public static List<Activity> activityList;

    /**
     * Login state shared across the process. MyApplication.onCreate resets the three flags to
     * false but does not touch member, which is null at the start of a new process.
     */
    public static class LoginInfo {
        /**
         * MyApplication.getMemberId and getMobile read member only when isLogin is true. Setting
         * isLogin without member, or member without isLogin, makes both return an empty string.
         */
        public static Member member;
        /**
         * 是否登录VC电影：用户是否成功登陆
         */
        public static boolean isLogin = false;
        /**
         * 登录状态是否改变
         */
        public static boolean isLoginStatusChange = false;

        /**
         * Defaults to false and is reset to false at each process start by MyApplication.onCreate.
         */
        public static boolean isVIP = false;
    }



    /**
     * Holds one phone string shared across the process; it is null until assigned.
     */
    public static class CinemaInfo {
        /**
         * 影院电话
         */
        public static String cinemaTel;
    }

    /**
     * 城市信息
     */
    public static class CityInfo {
        /**
         * Null until MyApplication.onCreate loads it from preferences. A missing entry yields an
         * empty string, so after start-up on a first install it is "" rather than null.
         */
        public static String cityId;
        /**
         * 当前城市名
         */
        public static String cityName = "无";
    }


    /**
     * int codes for Handler Message.what, running from 0 to 14 with FAIL at 0, all distinct. A new
     * code must take an unused value, or two results become indistinguishable to a receiver.
     */
    public class HandlerValue {
        public static final int SUCCESS = 1;
        public static final int SUCCESS_TODAY = 2;
        public static final int SUCCESS_TOMORROW = 3;
        public static final int SUCCESS_AFTERTOMORROW = 4;
        public static final int SUCCESS_FILMS_LOGO = 5;
        public static final int SUCCESS_REGISTER = 6;
        public static final int SUCCESS_GET_CARD = 7;
        public static final int SUCCESS_SOLD_SEATS = 8;
        public static final int SUCCESS_UNPAY_ORDER = 9;
        public static final int SUCCESS_PLANCE_ORDER = 10;
        public static final int SUCCESS_ALIPAY = 11;
        public static final int SUCCESS_TENCENT_LOGIN = 12;
        public static final int SUCCESS_WEIBO_LOGIN = 13;
        public static final int SUCCESS_MODIFY_MOBILE = 14;
        public static final int FAIL = 0;
    }

    /**
     * Broadcast action strings. An IntentFilter matches the action string exactly, so sender and
     * receiver must use the same constant.
     */
    public class ActionName {
        public static final String ACTION_NAME_VC_MY_ORDERS_CANCEL = "vc_my_orders_cancel";
        //充值成功后更新UI
        public static final String ACTION_NAME_VC_RECHARGE = "vc_recharge";

        public static final String ACTION_NAME_MSET_PAY_PASSWORD = "mset_pay_password";
        public static final String ACTION_NAME_TAB_HOT_FM_REFRESH="tab_hot_fm_refresh";
        public static final String ACTION_NAME_TAB_CINEMA_FM_REFRESH="tab_cinema_fm_refresh";

        //优惠券多个余额时选择影院去更新ui
        public static final String ACTION_NAME_CINEMAS_FRAGMENT_REFRESH = "cinemas_fragment_refresh";
        public static final String ACTION_NAME_TICKETS_FRAGMENT_REFRESH = "tickets_fragment_refresh";

        //用来通知mainactivity更新ui的广播action
        public static final String ACTION_NAME_MENU_ACTIVITY_TIP_REFRESH = "menu_activity_tip_refresh";
        public static final String ACTION_NAME_MENU_ITEM_ACTIVITIES_TIP_REFRESH = "menu_item_activities_tip_refresh";
        public static final String ACTION_NAME_MENU_ITEM_MY_TIP_REFRESH = "menu_item_my_tip_refresh";

    }

    public static class DeviceType {//设备类型
        public static final String ANDROID = "4";
        public static final String IOS = "5";
    }

    public static class PayType {//支付方式
        /**
         * PayType values are Chinese display text rather than short codes, so any equality check
         * against them depends on the exact characters.
         */
        public static final String VC_RECHARGE = "哈票充值";
        public static final String TICKETS = "电影票支付";
        public static final String COUPON = "买劵支付";

    }

    /**
     * NO_PAY is not final, so any code can change it at runtime and every later reader sees the
     * new value. It is not a compile-time constant and is not inlined.
     */
    public static class PayFromType {
        public static String NO_PAY = "1";

    }

    /**
     * Buy states are the strings "0", "1" and "2"; compare with equals, since a numeric 1 or a
     * differently formatted string will not match.
     */
    public static class BuyStatus {//买票状态
        public static final String BUYING = "0";
        public static final String SUCCESS = "1";
        public static final String FAIL = "2";
    }

    /**
     * Five refund codes, "0" through "4", one for each constant.
     */
    public static class Refund { //0未退 1已退
        public static final String NO = "0";
        public static final String YES = "1";
        public static final String ING = "2";
        public static final String FAIL = "3";
        public static final String DONE = "4";
    }

    /**
     * Two groups share this class: verification code types "1" to "5" and sending scenes "90",
     * "98" and "99". All are non-final, so they can be reassigned at runtime and are not inlined
     * into callers.
     */
    public static class MessageType {
        //验证码类型
        public static String VALICODE = "1";//默认短信验证码
        public static String PHONE = "2";//语音验证码
        public static String BIND_HIPIAO = "3";//绑定哈票验证码
        public static String PATPASSWORDISEXIST = "4";//支付密码存在
        public static String PATPASSWORDNOTEXIST = "5";//支付密码不存在

        //验证码发送场合
        public static String REGISTER = "98";//用户注册
        public static String FINDPW = "99";//用户找回密码
        public static String HP_PAY = "90";//哈票支付
    }

    /**
     * Third-party login types are short lowercase strings; equals comparison is case-sensitive.
     */
    public static class OpenType { //第三方登录
        public static final String QQ = "qq";
        public static final String TENCENT_WEIBO = "qwb";
        public static final String SINA_WEIBO = "wb";
    }

    /**
     * Three different status strings. "ok" and "2" both read as success but never equal each
     * other, so a check against one will not accept the other.
     */
    public class ResStatus {
        public static final String OK = "ok";
        public static final String FAIL = "0";
        public static final String SUCCESS = "2";
    }

    /**
     * Same value as ResStatus.SUCCESS, "2", kept under a separate name.
     */
    public class ResStatusRegister {
        public static final String SUCCESS = "2";
    }

    public class TimeType {
        public static final int HORIZONTAL_LINE = 0;//横线格式：如：2014-02-02 20：10
        public static final int MD_CH = 1;//中文格式：如：2月2日 20：10
    }

    /**
     * Non-final int codes 1 and 2; any code can reassign them at runtime.
     */
    public static class SetPayPWFrom {
        public static int MY_ACCOUNT_SET = 1;
        public static int MY_ACCOUNT_FIND = 2;
    }

    /**
     * All durations are in milliseconds; COUNTDOWN stays 0 until assigned.
     */
    public static class Countdown {
        public static long COUNTDOWN;
        /**
         * 15 * 60 * 1000 is computed in int as 900000, well within int range, then widened to
         * long, giving a payment countdown of 15 minutes.
         */
        public static long PAY_COUNTDOWN = 15 * 60 * 1000;  //支付倒计时
        /**
         * 60 * 1000 gives 60000 ms, one minute.
         */
        public static long CODE_SEND_MESSAGE_COUNTDOWN = 60 * 1000;
    }


    /**
     * String concatenation of compile-time constants is folded at compile time, so callers inline
     * the full URL text.
     */
    public class URL {

        /**
         * BASE ends with a slash, so each derived constant appends its path without a leading
         * slash.
         */
        public static final String BASE = "http://img.cinema-app.example:8080/";
        public static final String CARD_BG_BASE = BASE + "resource/images/background/";

        public static final String IMG_BASE =  BASE+"resource/";
        /**
         * Unlike IMG_BASE, this value ends in "resource" with no slash, so an appended path must
         * begin with "/", e.g. BASE + "resource" + "/a.png".
         */
        public static final String IMG_BASE_4USER_ICON = BASE+"resource";//头像图片网址
    }

    public class ImgSize {
        /**
         * Prefix strings ending with "@", stored verbatim.
         */
        public static final String SIZE_156x216 = "156-216@";
        public static final String SIZE_675x935 = "675-935@";
    }


    public static class MyOrdersKey{
        public static final int NO_PICK = 20001;
    }

    /**
     * Null until assigned; readers must check for null before indexing.
     */
    public static String[] fileterB;

    /**
     * LETTERS holds the 26 capital letters A to Z in order; code may rely on index 0 being "A".
     */
    public static String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};



    /**
     * Compile-time constant site address that ends with a slash, like URL.BASE.
     */
    public static final String URL_VC_WAP = "http://www.cinema-app.example/";

    //分享的icon网址
    public static final String URL_SHARE_IMAGE = "http://img.cinema-app.example:8080/resource/app/icon_share_default.png";

}
