/*
 * Checks connectivity and sends form-encoded POST requests over HttpURLConnection. post encodes
 * the map as the request body, writes it, and reads the whole response into memory as UTF-8 text.
 * Every failure, including timeouts and non-200 replies, collapses to null, so callers cannot tell
 * the causes apart.
 */
package cn.lanmevex.hipiaoclient.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import base.hipiao.a.config.Constants;

/**
 * 网络状态与表单 POST
 */
public class NetUtil {

    // 是否有可用网络
    public static boolean hasNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as offline.
        return info != null && info.isConnected();
    }

    // 以表单提交参数，返回应答文本；失败返回 null
    public static String post(String url, Map<String, String> params) {
        try {
            StringBuilder body = new StringBuilder();
            // Pairs follow the map's iteration order; an empty map sends an empty body.
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                // URLEncoder applies form encoding, so a space becomes "+", and "&" or "=" inside
                // a value become %26 and %3D.
                body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            byte[] data = body.toString().getBytes("UTF-8");
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // The same limit applies to connecting and to each read, and the calling thread blocks
            // for up to that long at each step.
            conn.setConnectTimeout(Constants.TIME_OUT);
            conn.setReadTimeout(Constants.TIME_OUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            OutputStream os = conn.getOutputStream();
            os.write(data);
            os.close();
            // Any other status, including other 2xx codes, yields null without the body being
            // read.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream is = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            is.close();
            // The body is decoded as UTF-8 regardless of any charset the server declares.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
