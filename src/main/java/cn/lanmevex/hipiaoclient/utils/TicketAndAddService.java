/*
 * Sends prepaid-card top-up and seat-purchase requests as form POSTs to a configured server, and
 * turns each XML reply into a HashMap of the attributes of its order element. One lazily created
 * instance is shared. Creating it replaces the process-wide default HTTPS socket factory and
 * hostname verifier with ones that delegate to the checks in place before. addmoney posts card
 * fields and hands the reply to ParserAddmoney. Both ticketed overloads trim the seat list, build
 * a signed pass value with md5 and hand the reply to ParserTicket. Every public request method
 * returns null on a non-200 reply or on any exception.
 */
package cn.lanmevex.hipiaoclient.utils;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Formatter;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.TicketBean;

/**
 * 支付
 *
 */
public class TicketAndAddService {
    /**
     * Created on the first call to getTicketAndAddService and reused after that.
     */
    private static TicketAndAddService tas = null;
    private myX509TrustManager xtm;
    private myHostnameVerifier hnv;

    // 购票请求路径
    private String ticket_url = base.hipiao.a.config.Constants.SERVER + "ticket/wap.php";

    // 充值请求路径
    private String add_url = base.hipiao.a.config.Constants.SERVER + "myaccount/iPhoneCard.php";

    /**
     * Reached only through getTicketAndAddService. The verifier is constructed before
     * setDefaultHostnameVerifier runs, so the default it stores is the previous one and not
     * itself; otherwise verify would call back into itself.
     */
    private TicketAndAddService() {
        xtm = new myX509TrustManager();
        hnv = new myHostnameVerifier();
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            // A null key manager array means no client certificate is offered, and server
            // certificates are checked through the delegating trust manager.
            sslContext.init(null, new X509TrustManager[] { xtm },
                    new SecureRandom());
        } catch (GeneralSecurityException e) {

        }
        // If TLS setup failed, the existing default socket factory stays in place, but the
        // hostname verifier below is still replaced.
        if (sslContext != null)
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        HttpsURLConnection.setDefaultHostnameVerifier(hnv);
    }

    public static TicketAndAddService getTicketAndAddService() {
        if (tas == null)
            tas = new TicketAndAddService();
        return tas;
    }

    /**
     * Copies res, stat, text, amount and phone from each order start tag into the map. A later
     * order tag overwrites an earlier one, an absent attribute is stored as null, and a reply with
     * no order tag yields an empty map. The stream is closed only when parsing finishes without an
     * exception.
     */
    private HashMap ParserAddmoney(InputStream is)
            throws IOException, XmlPullParserException {
        XmlPullParser pullParser = Xml.newPullParser();
        HashMap pullParsers = null;
        pullParser.setInput(is, "UTF-8");
        // 判断事件类型
        int eventType = pullParser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
            case XmlPullParser.START_DOCUMENT:
                // Right after setInput the event type is START_DOCUMENT, so the map exists before
                // any START_TAG is handled.
                pullParsers = new HashMap();
                break;
            case XmlPullParser.START_TAG:
                String localname = pullParser.getName();
                if ("order".equals(localname)) {
                    pullParsers.put("res",
                            pullParser.getAttributeValue(null, "res"));
                    pullParsers.put("stat",
                            pullParser.getAttributeValue(null, "stat"));
                    pullParsers.put("text",
                            pullParser.getAttributeValue(null, "text"));
                    pullParsers.put("amount",
                            pullParser.getAttributeValue(null, "amount"));
                    pullParsers.put("phone",
                            pullParser.getAttributeValue(null, "phone"));
                }
                break;
            case XmlPullParser.END_TAG:
                break;
            }
            // 进入下一个元素并触发相应事件
            eventType = pullParser.next();
        }
        is.close();
        return pullParsers;
    }

    /**
     * Same walk as ParserAddmoney, but keeps res, stat, text, ticketNumber and remnantMoney from
     * the order tag.
     */
    private HashMap ParserTicket(InputStream is) throws IOException,
            XmlPullParserException {
        XmlPullParser pullParser = Xml.newPullParser();
        HashMap pullParsers = null;
        pullParser.setInput(is, "UTF-8");
        // 判断事件类型
        int eventType = pullParser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {
            case XmlPullParser.START_DOCUMENT:
                pullParsers = new HashMap();
                break;
            case XmlPullParser.START_TAG:
                String localname = pullParser.getName();
                if ("order".equals(localname)) {
                    pullParsers.put("res",
                            pullParser.getAttributeValue(null, "res"));
                    pullParsers.put("stat",
                            pullParser.getAttributeValue(null, "stat"));
                    pullParsers.put("text",
                            pullParser.getAttributeValue(null, "text"));
                    pullParsers
                            .put("ticketNumber",
                                    pullParser
                                            .getAttributeValue(null,
                                                    "ticketNumber"));
                    pullParsers
                            .put("remnantMoney",
                                    pullParser
                                            .getAttributeValue(null,
                                                    "remnantMoney"));
                }
                break;
            case XmlPullParser.END_TAG:
                break;
            }
            // 进入下一个元素并触发相应事件
            eventType = pullParser.next();
        }
        is.close();
        return pullParsers;
    }

    /**
     * MD5加密一字符串，返回32位小写十六进制字符
     */
    private static String md5(String string) {
        byte[] hash;
        try {
            // getBytes uses the platform default charset, so non-ASCII input is hashed in that
            // charset's encoding.
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // On this path callers get an empty string and carry on, so the signature is built
            // from empty hashes.
            return "";
        }

        StringBuilder hex = new StringBuilder();
        Formatter formatter = new Formatter(hex);
        for (byte b : hash) {
            // Masking with 0xFF maps the signed byte to 0..255, so -1 prints as ff and not as a
            // sign-extended value. %02x pads 0x0a to 0a, giving 32 characters for the 16-byte
            // digest.
            formatter.format("%02x", b & 0xFF);
        }
        return hex.toString();
    }

    /**
     * Posts the card number and card password to the top-up endpoint and returns the parsed order
     * attributes.
     */
    public HashMap addmoney(String hpcard, String passCard) {
        byte[] data;
        URLConnection connection = null;
        OutputStream outputstream = null;
        HashMap hashmap = null;
        try {
            // Values are inserted without URL encoding, so they must already be valid inside a
            // form body.
            String temp = "hpcard=" + hpcard + "&passCard=" + passCard
                    + "&fromclient=ANDROID";
            data = temp.getBytes();
            URL url = new URL(add_url);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            connection.setRequestProperty("Content-Length",
                    String.valueOf(data.length));
            ((HttpURLConnection) connection).setRequestMethod("POST");
            // Only the connect phase is limited, here to 3 seconds; no read timeout is set.
            connection.setConnectTimeout(3000);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.connect();
            // The body is written only after the method and headers are set, because they cannot
            // change once output has started.
            outputstream = connection.getOutputStream();
            outputstream.write(data);
            outputstream.flush();
            outputstream.close();
            int responseCode = ((HttpURLConnection) connection)
                    .getResponseCode();
            // Any other status leaves hashmap null, and that null is what the caller receives.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream is = connection.getInputStream();
                hashmap = ParserAddmoney(is);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputstream != null)
                    outputstream.close();
                if (connection != null)
                    ((HttpURLConnection) connection).disconnect();
            } catch (IOException e) {
                System.out.println(e.getMessage());
            }
        }
        return hashmap;
    }

    /**
     * 购票
     */
    public HashMap ticketed(TicketBean bean) {
        // Signs and posts a seat purchase for a plan on the default server.
        URL url = null;
        HttpURLConnection connection = null;
        OutputStream outputstream = null;
        InputStream is = null;
        HashMap hashmap = null;
        try {
            String ticketSeatId = bean.getSeatIds();
            // 去掉座位号列表中的最后一个逗号
            StringBuffer ticketSeatIds = new StringBuffer(ticketSeatId);
            // Removes the last comma wherever it is, so "12,13," becomes "12,13". With no comma,
            // lastIndexOf gives -1, deleteCharAt throws, and the catch below makes the method
            // return null.
            ticketSeatIds.deleteCharAt(ticketSeatId.lastIndexOf(","));
            ticketSeatId = ticketSeatIds.toString();
            // The string to sign joins each key straight to its value with no separators, with
            // keys in ASCII order (uppercase MEMBERID first). The form posted below carries the
            // same values.
            String plan = "MEMBERID" + bean.getMemberId() + "fromclient" + "ANDROID"
                    + "mobile" + bean.getMobile() + "normal" + bean.getNormal() + "planId"
                    + bean.getPlanId() + "seatids" + ticketSeatId;
            // The signature is md5 of that string followed by md5(md5(md5(password)) + key), so
            // the password itself is not placed in the form.
            String pwd = plan + md5(md5(md5(bean.getPassword())) + bean.getKey());
            pwd = md5(pwd);
            plan = "MEMBERID=" + bean.getMemberId() + "&mobile=" + bean.getMobile() + "&normal="
                    + bean.getNormal() + "&planId=" + bean.getPlanId() + "&seatids=" + ticketSeatId
                    + "&fromclient=ANDROID" + "&pass=" + pwd;
            byte[] data = plan.getBytes();
            url = new URL(ticket_url);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            connection.setRequestProperty("Content-Length",
                    String.valueOf(data.length));
            ((HttpURLConnection) connection).setRequestMethod("POST");
            // Ticket requests allow 30 seconds to connect, ten times the top-up limit.
            connection.setConnectTimeout(30000);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.connect();
            outputstream = connection.getOutputStream();
            outputstream.write(data);
            outputstream.flush();
            outputstream.close();
            int responseCode = ((HttpURLConnection) connection)
                    .getResponseCode();
            // Returning inside try still runs the finally block, so the connection is
            // disconnected.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                System.out.println("error http connect responseCode is :"
                        + responseCode);
                return null;
            }
            is = connection.getInputStream();
            hashmap = ParserTicket(is);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Covers the exception paths, where the stream or connection may still be open.
            try {
                if (is != null)
                    is.close();
                if (outputstream != null)
                    outputstream.close();
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (IOException e) {
                System.out.println(e.getMessage());
            }
        }
        return hashmap;
    }

    /**
     * 网络购票，planId 的格式为 "场次@@服务器"
     */
    public HashMap ticketed(TicketBean bean, String fromClient) {
        // planId must hold the session and the server id joined by @@. fromClient replaces the
        // fixed ANDROID tag, and MODE is added to both the signed string and the form.
        byte[] data;
        URLConnection connection = null;
        OutputStream outputstream = null;
        HashMap hashmap = null;
        try {
            String ticketSeatId = bean.getSeatIds();
            // 去掉座位号列表中的最后一个逗号
            StringBuffer ticketSeatIds = new StringBuffer(ticketSeatId);
            ticketSeatIds.deleteCharAt(ticketSeatId.lastIndexOf(","));
            ticketSeatId = ticketSeatIds.toString();
            // For "5021@@3", plansARR is {"5021","3"}. Without @@ the array has one entry,
            // plansARR[1] throws, and the method returns null.
            String[] plansARR = bean.getPlanId().split("@@");
            System.out.println();
            // The signed keys, again in ASCII order, use lowercase planid with only the session
            // part, plus serverid. The form still sends planId unsplit with the @@ intact.
            String plan = "MEMBERID" + bean.getMemberId() + "MODE" + bean.getMode() + "fromclient"
                    + fromClient + "mobile" + bean.getMobile() + "normal" + bean.getNormal()
                    + "planid" + plansARR[0] + "seatids" + ticketSeatId
                    + "serverid" + plansARR[1];
            // Same password hashing as the single-argument ticketed.
            String pwd = plan + md5(md5(md5(bean.getPassword())) + bean.getKey());
            pwd = md5(pwd);
            plan = "MEMBERID=" + bean.getMemberId() + "&mobile=" + bean.getMobile() + "&normal="
                    + bean.getNormal() + "&planId=" + bean.getPlanId() + "&seatids=" + ticketSeatId
                    + "&fromclient=" + fromClient + "&MODE=" + bean.getMode() + "&pass="
                    + pwd;
            data = plan.getBytes();
            URL url = new URL(ticket_url);
            connection = url.openConnection();
            connection.setRequestProperty("Content-Type",
                    "application/x-www-form-urlencoded;charset=UTF-8");
            connection.setRequestProperty("Content-Length",
                    String.valueOf(data.length));
            ((HttpURLConnection) connection).setRequestMethod("POST");
            connection.setConnectTimeout(30000);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.connect();
            outputstream = connection.getOutputStream();
            outputstream.write(data);
            outputstream.flush();
            outputstream.close();
            int responseCode = ((HttpURLConnection) connection)
                    .getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream is = connection.getInputStream();
                hashmap = ParserTicket(is);
            } else {
                return null;
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
            // Each failure path returns null, and the finally block below still disconnects.
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Disconnect runs before the stream close. On the success path the stream was already
            // closed after writing.
            if (connection != null) {
                ((HttpURLConnection) connection).disconnect();
            }
            if (outputstream != null) {
                try {
                    outputstream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return hashmap;
    }
}
