/*
 * Mutable holder handed to whatever code performs the request. The setters keep the passed URL and
 * map references without copying or validating them.
 */
package cn.lanmevex.hipiaoclient.bean;

import java.util.HashMap;

/**
 * http 接口请求：类型（0 GET，其他 POST）、地址、参数
 */
public class RequestVo {
    private int type;
    private String requestUrl;
    /**
     * The declared type is HashMap, so callers must build a HashMap rather than any Map. Null is
     * accepted.
     */
    private HashMap<String, String> requestDataMap;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public HashMap<String, String> getRequestDataMap() {
        return requestDataMap;
    }

    public void setRequestDataMap(HashMap<String, String> requestDataMap) {
        this.requestDataMap = requestDataMap;
    }
}
