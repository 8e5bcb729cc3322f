/*
 * Sends a form-encoded HTTP POST and returns the response body as text. Both the connect and read
 * timeouts are ten seconds.
 */
package com.melsalia.mixsdk.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class JoyHttpUtils {
    private static final int TIMEOUT = 10000;

    /**
     * Posts the params form-encoded and returns the response body.
     */
    public String httpPostByConnect(String url, Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Puts an ampersand before every pair but the first. For example, {a=1, b=x y} gives
            // a=1&b=x+y, because URLEncoder encodes a space as a plus. Pairs follow the map's
            // iteration order.
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // getInputStream throws IOException for error statuses, so a failing server shows up
            // as an exception rather than a body.
            try (InputStream in = connection.getInputStream()) {
                return JoyTools.readText(in);
            }
        } finally {
            // Runs after success and failure alike.
            connection.disconnect();
        }
    }
}
