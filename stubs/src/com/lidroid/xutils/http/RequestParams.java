// Stand-in for the xUtils HTTP API (com.lidroid.xutils), written from the project's callers.
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps body parameters in the order they were added and builds a new entity on each getEntity
 * call: multipart with UTF-8 text parts once any File is added, otherwise a URL-encoded UTF-8
 * form.
 */
public class RequestParams {

    // 按添加顺序保存参数，值为 String 或 File
    private final List<String> names = new ArrayList<String>();
    private final List<Object> values = new ArrayList<Object>();
    private boolean hasFile;

    public void addBodyParameter(String name, String value) {
        names.add(name);
        values.add(value);
    }

    public void addBodyParameter(String name, File file) {
        names.add(name);
        values.add(file);
        hasFile = true;
    }

    // 每次调用生成新的实体，读取它不影响之后发送的请求体
    public HttpEntity getEntity() {
        if (hasFile) {
            MultipartEntityBuilder builder = MultipartEntityBuilder.create().setCharset(StandardCharsets.UTF_8);
            ContentType text = ContentType.create("text/plain", StandardCharsets.UTF_8);
            for (int i = 0; i < names.size(); i++) {
                Object value = values.get(i);
                if (value instanceof File) {
                    builder.addBinaryBody(names.get(i), (File) value);
                } else {
                    builder.addTextBody(names.get(i), (String) value, text);
                }
            }
            return builder.build();
        }
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        for (int i = 0; i < names.size(); i++) {
            pairs.add(new BasicNameValuePair(names.get(i), (String) values.get(i)));
        }
        return new UrlEncodedFormEntity(pairs, StandardCharsets.UTF_8);
    }
}
