// Stand-in for the xUtils HTTP API (com.lidroid.xutils), written from the project's callers.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

import java.io.IOException;

public class HttpUtils {

    // DefaultHttpClient keeps live params, so callers may set them through getHttpClient()
    private final DefaultHttpClient httpClient = new DefaultHttpClient();
    private int retryCount = 0;

    public HttpUtils() {
        // a failed execution is sent again while fewer than retryCount retries were made
        httpClient.setHttpRequestRetryHandler((exception, executionCount, context) -> executionCount <= retryCount);
    }

    public void configRequestRetryCount(int count) {
        retryCount = count;
    }

    // 连接超时
    public void configTimeout(int timeout) {
        httpClient.getParams().setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeout);
    }

    // 读取超时
    public void configSoTimeout(int timeout) {
        httpClient.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, timeout);
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
        send(method, url, null, callBack);
    }

    // 后台线程执行请求，结果回到主线程
    public <T> void send(HttpRequest.HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        final HttpRequestBase request;
        if (method == HttpRequest.HttpMethod.POST) {
            HttpPost post = new HttpPost(url);
            if (params != null) {
                post.setEntity(params.getEntity());
            }
            request = post;
        } else {
            request = new HttpGet(url);
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        // Each request runs on its own new thread, and send returns nothing to cancel it with,
        // while xUtils returns an HttpHandler that can cancel the request.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpResponse response = httpClient.execute(request);
                    int code = response.getStatusLine().getStatusCode();
                    HttpEntity entity = response.getEntity();
                    final String body = entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
                    if (code < 200 || code >= 300) {
                        final String reason = response.getStatusLine().getReasonPhrase();
                        postFailure(handler, callBack, new HttpException(code + " " + reason), reason);
                        return;
                    }
                    // Only onSuccess or onFailure is ever called, while xUtils also calls onStart
                    // and onLoading on the callback before the result.
                    handler.post(new Runnable() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<T>((T) body));
                        }
                    });
                } catch (IOException e) {
                    postFailure(handler, callBack, new HttpException(e), e.getMessage());
                }
            }
        }).start();
    }

    private static void postFailure(Handler handler, final RequestCallBack<?> callBack,
                                    final HttpException error, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, msg);
            }
        });
    }
}
