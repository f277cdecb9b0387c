// Stand-in for the xUtils HTTP API (com.lidroid.xutils), written from the project's callers.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    // 响应内容（UTF-8 字符串）
    public T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
