/*
 * Sends the default channel's form POSTs over TLS. It installs its own trust manager as the HTTPS
 * default and then hands the request to JoyHttpUtils.
 */
package com.melsalia.mixsdk.defaultchannel;

import com.melsalia.mixsdk.utils.JoyHttpUtils;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * POSTs to the default channel's https servers, checking their certificates with
 * TrustAllCertsManager.
 */
class HttpHelper {
    static String httpPost(String url, Map<String, String> params)
            throws IOException, KeyManagementException, NoSuchAlgorithmException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, new TrustManager[]{new TrustAllCertsManager()}, new SecureRandom());
        // JoyHttpUtils opens its own connection, so the factory must become the default before
        // that call. The default then stays in place for later HttpsURLConnections in the process.
        HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        return new JoyHttpUtils().httpPostByConnect(url, params);
    }
}
