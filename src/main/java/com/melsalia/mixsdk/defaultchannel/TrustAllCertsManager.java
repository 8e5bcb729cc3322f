/*
 * Implements X509TrustManager by handing every check to the platform's default X509 trust manager.
 * Client and server chains are judged by that manager, and its rejections surface as
 * CertificateException. No state is kept between calls.
 */
package com.melsalia.mixsdk.defaultchannel;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllCertsManager implements X509TrustManager {
    TrustAllCertsManager() {
    }

    // Looks up the platform's default trust manager so certificates are checked against the system trust store
    private static X509TrustManager platformTrustManager() throws CertificateException {
        try {
            // A new factory is built and initialized on each call, so nothing is cached between
            // checks.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            // The first X509TrustManager the factory returns is used, and managers of other kinds
            // are skipped.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // Lookup failures are rethrown as CertificateException, so the check methods expose
            // only that one checked type.
            throw new CertificateException(e);
        }
        // Reached only when the factory offers no X509TrustManager at all.
        throw new CertificateException("No default X509TrustManager available");
    }

    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // A rejected chain, or a failed lookup, throws here and fails the handshake.
        platformTrustManager().checkClientTrusted(chain, authType);
    }

    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platformTrustManager().checkServerTrusted(chain, authType);
    }

    public X509Certificate[] getAcceptedIssuers() {
        // This method declares no checked exception, so a failed lookup returns an empty array
        // instead of throwing.
        try {
            return platformTrustManager().getAcceptedIssuers();
        } catch (CertificateException e) {
            return new X509Certificate[0];
        }
    }
}
