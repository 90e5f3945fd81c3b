/*
 * Builds one URL-encoded parameter string and either appends it to the URL or writes it as the
 * request body, then reads the whole reply into memory. Any Exception on the way is printed and
 * turned into a null return, and the finally block disconnects the connection on every path once
 * it has been opened.
 */
package com.selviren.yoyo.plug_in;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Blocking HTTP call for worker threads: GET sends the params as a query string, any other method
 * as a form body.
 */
public class HttpHelper {

    /**
     * Returns the reply body, or null when the call fails or the server answers with an error
     * status. headers and charset may be null (charset then is UTF-8).
     */
    public static byte[] requestBytes(String url, String method, Map<String, String> params,
                                      Map<String, String> headers, String charset) {
        if (charset == null) {
            charset = "UTF-8";
        }
        HttpURLConnection conn = null;
        try {
            StringBuilder query = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // The separator goes only between pairs, so {a=1, b="x y"} becomes
                    // "a=1&b=x+y"; a null value is sent as an empty one, "k=".
                    if (query.length() > 0) {
                        query.append('&');
                    }
                    query.append(URLEncoder.encode(entry.getKey(), charset)).append('=')
                            .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), charset));
                }
            }
            boolean isGet = "GET".equalsIgnoreCase(method);
            String target = isGet && query.length() > 0
                    ? url + (url.contains("?") ? "&" : "?") + query : url;
            conn = (HttpURLConnection) new URL(target).openConnection();
            // A null method is not GET, so toUpperCase throws here and the call returns null.
            conn.setRequestMethod(isGet ? "GET" : method.toUpperCase());
            // A connect or read that runs past 15 seconds throws and so ends in a null return.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    // Caller headers are set first, so for non-GET calls a caller's Content-Type
                    // is replaced at the form header below.
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            if (!isGet) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
                OutputStream out = conn.getOutputStream();
                // The body uses the same charset as the encoding; with no params a zero-length
                // body is still written.
                out.write(query.toString().getBytes(charset));
                out.close();
            }
            // Reading the status sends the request; error replies return null without reading
            // their error body.
            if (conn.getResponseCode() >= 400) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies in 4096-byte chunks until read reports -1 at end of stream.
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
