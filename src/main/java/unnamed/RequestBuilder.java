/*
 * Builds SOAP request envelopes as strings for the older service. Every request is one header
 * method's output followed by one body method's output. head opens the envelope and writes a
 * complete header, and body writes one operation and closes the envelope, so neither half is valid
 * alone and the header must come first. Parameters become child elements named after the
 * parameter, with values XML-escaped and null written as empty. The static paths give the send
 * address, the film list cache file and the poster directory.
 */
package unnamed;

import android.os.Environment;

import base.hipiao.a.config.Constants;

/**
 * 旧接口（SOAP 1.1）的请求报文。头部方法写出信封开头和 SOAP 头（参数放在头中），
 * 正文方法写出 Body 中的一个操作（参数为同名子元素）和信封结尾，两者拼接后发往 serviceUrl。
 */
public class RequestBuilder {

    // 所有请求发往的地址，与新接口用同一个服务器设置
    public static String serviceUrl = Constants.SERVER + "soap";
    // 影片列表的缓存文件，即 AllMoviesActivity 传入的 getFilesDir() + "/xml/movies.xml"
    public static String cacheFile = Environment.getDataDirectory() + "/data/cn.lanmevex.hipiaoclient/files/xml/movies.xml";
    // 影片海报的保存目录
    public static String imageDir = Environment.getExternalStorageDirectory() + "/hipiao/image/";

    /**
     * Namespace bound to the ns2 prefix on every operation element.
     */
    private static final String NS = "http://service.server.com";

    // ---- 头部 ----

    public static String header(String key) {
        // Header holding a single key element.
        return head(el("key", key));
    }

    /**
     * Header holding only url. The two-argument overload adds memberId after it.
     */
    public static String buildHeader(String url) {
        return head(el("url", url));
    }

    public static String buildHeader(String url, String memberId) {
        return head(el("url", url) + el("memberId", memberId));
    }

    /**
     * Gives the same result as buildHeader(path, member): url, then memberId.
     */
    public static String buildMemberHeader(String path, String member) {
        return buildHeader(path, member);
    }

    // 调用方传入的顺序不同（会话 key 与会员编号），按位置放入 arg0、arg1
    public static String sessionHeader(String arg0, String arg1) {
        // For example, sessionHeader(a, b) writes arg0 with a, then arg1 with b.
        return head(el("arg0", arg0) + el("arg1", arg1));
    }

    // ---- 正文 ----

    public static String localDataTimeBody() {
        // An operation with no parameters gives an operation element with no children.
        return body("getLocalDataTime");
    }

    public static String topicDetailBody(String chtopics) {
        return body("getTopicDetail", "chtopics", chtopics);
    }

    public static String topicPhotoListBody(String chtopics, String pageNo) {
        return body("getTopicPhotoList", "chtopics", chtopics, "pageNo", pageNo);
    }

    public static String topicWillBody() {
        return body("getTopicWill");
    }

    public static String registerBody(String nickName, String password, String vcode) {
        return body("register", "nickName", nickName, "password", password, "vcode", vcode);
    }

    public static String siteMapBody(String hallId) {
        return body("getSiteMap", "hallId", hallId);
    }

    /**
     * Child elements follow the argument order: memberId, cinemaId, movieId, then date.
     */
    public static String planViiBody(String memberId, String cinemaId, String movieId, String date) {
        return body("getPlanVii", "memberId", memberId, "cinemaId", cinemaId, "movieId", movieId, "date", date);
    }

    public static String planCinemaViiBody(String movieId, String cinemaId, String planDate) {
        return body("getPlanCinemaVii", "movieId", movieId, "cinemaId", cinemaId, "planDate", planDate);
    }

    public static String recordListBody(String pageNo) {
        return body("getRecordList", "pageNo", pageNo);
    }

    public static String buildVersionRequest(String mobileType, String appType, String memberId) {
        return body("getVersion", "mobileType", mobileType, "appType", appType, "memberId", memberId);
    }

    public static String buildVideoListBody(String videoClassId, String videoPageIndex) {
        return body("getVideoList", "videoClassId", videoClassId, "videoPageIndex", videoPageIndex);
    }

    public static String buildMovieRequest(String listType, String memberId) {
        return body("getMovieList", "listType", listType, "memberId", memberId);
    }

    public static String buildPixnumberRequest(String memberId, String sessionid) {
        return body("getLastPixnumber", "memberId", memberId, "sessionid", sessionid);
    }

    public static String buildCinemaRequest(String memberId, String ncname) {
        return body("getCityCinema", "memberId", memberId, "ncname", ncname);
    }

    public static String buildCityRequest(String province, String city) {
        return body("getCityOfProvince", "province", province, "city", city);
    }

    public static String buildLoginBody(String phone, String password) {
        return body("userLogin", "phone", phone, "password", password);
    }

    public static String buildConsumeRequest(String sessionid) {
        return body("getConsumption", "sessionid", sessionid);
    }

    public static String buildConsumptionDetailRequest(String sessionId, String orderformId) {
        return body("getConsumptionDetail", "sessionId", sessionId, "orderformId", orderformId);
    }

    public static String buildBalanceBody(String session) {
        return body("getUserMoney", "session", session);
    }

    public static String buildUserInfoBody(String session, String p1, String p2) {
        // p1 and p2 become oldPassword and newPassword, in that order.
        return body("updateUserInfo", "session", session, "oldPassword", p1, "newPassword", p2);
    }

    public static String buildPhoneBody(String session, String phone, String captcha) {
        return body("updateUserPhone", "session", session, "phone", phone, "captcha", captcha);
    }

    // ---- 拼接 ----

    private static String head(String children) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<SOAP-ENV:Header><xs:RequestSOAPHeader xmlns:xs=\"http://www\">" + children
                + "</xs:RequestSOAPHeader></SOAP-ENV:Header>";
    }

    // 操作名后跟成对的参数名和值
    private static String body(String op, String... args) {
        // Opens the Body and the operation element, binding ns2 to NS on the operation itself.
        StringBuilder b = new StringBuilder("<SOAP-ENV:Body><ns2:" + op + " xmlns:ns2=\"" + NS + "\">");
        // Reads args as name-value pairs. With an odd count, the last name has no value and is
        // skipped; for example, three args write only the first pair.
        for (int i = 0; i + 1 < args.length; i += 2) {
            b.append(el(args[i], args[i + 1]));
        }
        // Closes the operation, then the Body, then the Envelope that head opened.
        return b.append("</ns2:").append(op).append("></SOAP-ENV:Body></SOAP-ENV:Envelope>").toString();
    }

    // null 写成空元素
    private static String el(String name, String value) {
        // For example, name pageNo with value 1 gives a pageNo element containing 1. A null value
        // gives the same element with no text.
        return "<" + name + ">" + escape(value) + "</" + name + ">";
    }

    private static String escape(String v) {
        if (v == null) {
            return "";
        }
        // The ampersand is replaced first, so the entities added by later replacements are not
        // escaped again; for example, a<b&c becomes a&lt;b&amp;c.
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }
}
