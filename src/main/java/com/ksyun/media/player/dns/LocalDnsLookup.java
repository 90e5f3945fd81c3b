/*
 * Fetches a text body over HTTPS on whatever thread runs it and reports the result to a Handler.
 * run() builds a TLS context trusting through CertValidityTrustManager, installs it as the
 * default, and opens the connection with a 5-second connect timeout. An HTTP 200 body is sent as
 * message 501 with arg1 7 and the text as obj. Any other status sends message 501 with Integer 7
 * as obj. Exceptions are only printed, so no message is sent for them.
 */
package com.ksyun.media.player.dns;

import android.os.Handler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class LocalDnsLookup implements Runnable {
    private Handler mHandler;

    public LocalDnsLookup(Handler handler) {
        this.mHandler = handler;
    }

    public void run() {
        String strUrl = "https://trace-ldns.example/getlocaldns";
        StringBuffer body = new StringBuffer("");
        try {
            URL url = new URL(strUrl);

            SSLContext sslcontext = SSLContext.getInstance("TLS");
            sslcontext.init(null, new TrustManager[]{new CertValidityTrustManager(this)}, null);
            // The default socket factory applies to every HttpsURLConnection opened afterwards in
            // the process, not only to this request.
            HttpsURLConnection.setDefaultSSLSocketFactory(sslcontext.getSocketFactory());

            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
            try {
                conn.setConnectTimeout(5000);
                if (conn.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                    InputStream inputStream = conn.getInputStream();
                    InputStreamReader isReader = new InputStreamReader(inputStream);
                    BufferedReader reader = new BufferedReader(isReader);
                    try {
                        String str = "";
                        // readLine strips line terminators, so a two-line body "a\nb" is delivered
                        // as "ab".
                        while ((str = reader.readLine()) != null) {
                            body.append(str);
                        }
                    } finally {
                        isReader.close();
                        reader.close();
                    }
                    mHandler.obtainMessage(501, 7, 0, body.toString()).sendToTarget();
                } else {
                    mHandler.obtainMessage(501, Integer.valueOf(7)).sendToTarget();
                }
            } finally {
                // disconnect sits in finally so the connection is released even when reading
                // throws.
                conn.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
