/*
 * Checks certificates by delegating to the platform's default X509 trust manager, which is looked
 * up once at construction. If no such manager can be obtained, both trust checks throw
 * CertificateException and no issuers are reported, so handshakes fail rather than pass unchecked.
 */
package cn.lanmevex.hipiaoclient.utils;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class myX509TrustManager implements X509TrustManager{

    // the platform trust manager that does the actual certificate checks
    private final X509TrustManager defaultTrustManager;

    myX509TrustManager() {
        defaultTrustManager = findDefaultTrustManager();
    }

    /**
     * A null KeyStore makes the factory use the system default trust store. The first
     * X509TrustManager offered is used, and null is returned if the lookup fails or none is
     * present.
     */
    private static X509TrustManager findDefaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * override checkClientTrusted */
    public void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        // Throwing when no delegate exists makes a missing trust store reject the chain.
        if (defaultTrustManager == null)
            throw new CertificateException("No default trust manager");
        defaultTrustManager.checkClientTrusted(chain, authType);
    }

    /**
     * override checkServerTrusted  */
    public void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException {
        if (defaultTrustManager == null)
            throw new CertificateException("No default trust manager");
        defaultTrustManager.checkServerTrusted(chain, authType);
    }

    /**
     * override getAcceptedIssuers */
    public X509Certificate[] getAcceptedIssuers() {
        // When there is no delegate, an empty array is returned rather than null.
        if (defaultTrustManager == null)
            return new X509Certificate[0];
        return defaultTrustManager.getAcceptedIssuers();
    }

}
