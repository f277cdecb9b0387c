/*
 * Both calls open a fresh HttpURLConnection with the same connect and read timeout and hand it to
 * read, which accepts only HTTP 200 and decodes the body as UTF-8. getResult POSTs the request
 * text as the body, and getResultByUrl issues a plain GET. Each turns an IOException into null, so
 * callers must treat null as any kind of failure.
 */
package cn.lanmevex.hipiaoclient.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import base.hipiao.a.config.Constants;

/**
 * 旧版 SOAP 接口的请求：把请求 xml 发到服务器，返回应答 xml；失败返回 null
 */
public class DataUtils {

    // SOAP 服务地址
    public static final String SERVICE_URL = Constants.SERVER + "webservice";

    public String getResult(String soapXml) {
        try {
            // The bytes are taken once so that Content-Length matches the UTF-8 length; for
            // example, a two-character Chinese string is 6 bytes, not 2.
            byte[] data = soapXml.getBytes("UTF-8");
            HttpURLConnection conn = (HttpURLConnection) new URL(SERVICE_URL).openConnection();
            conn.setConnectTimeout(Constants.TIME_OUT);
            conn.setReadTimeout(Constants.TIME_OUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            conn.setRequestProperty("Content-Length", String.valueOf(data.length));
            OutputStream os = conn.getOutputStream();
            os.write(data);
            os.close();
            return read(conn);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    // GET 一个地址，返回应答文本
    public String getResultByUrl(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(Constants.TIME_OUT);
            conn.setReadTimeout(Constants.TIME_OUT);
            return read(conn);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String read(HttpURLConnection conn) throws IOException {
        // Any status other than 200 gives null without reading the body.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            return null;
        }
        InputStream is = conn.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        // Copies in 1 KB chunks until the end of the stream, so the whole body is held in memory
        // before decoding.
        while ((len = is.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        is.close();
        return out.toString("UTF-8");
    }
}
