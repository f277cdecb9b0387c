package cn.lanmevex.hipiaoclient.utils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Passes every decision to the platform verifier captured at construction.
 */
class myHostnameVerifier implements HostnameVerifier{

    // the platform verifier, captured before this one is installed as default
    private final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

    /**
     * override verify */
    public boolean verify(String hostname, SSLSession session) {
        return defaultVerifier.verify(hostname, session);
    }

}
