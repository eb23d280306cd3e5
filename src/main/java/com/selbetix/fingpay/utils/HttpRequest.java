/*
 * Makes HttpURLConnection requests that share one setup. open sets the 60-second connect and read
 * timeouts, asks for JSON, and adds a superMerchId header when one is given; stream then picks
 * which body to read. getInputStreamFromUrl returns that stream raw after a GET.
 * postTransactionData writes a UTF-8 JSON body and passes the reply to Utils.parseResponse, which
 * maps it onto the caller's class.
 */
package com.selbetix.fingpay.utils;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequest {

    private static final int TIMEOUT = 60000;

    /**
     * The caller must close the returned stream. It can be null when an error reply has no body.
     */
    public static InputStream getInputStreamFromUrl(String url, Context context, String superMerchId) throws Exception {
        HttpURLConnection connection = open(url, superMerchId);
        connection.setRequestMethod("GET");
        return stream(connection);
    }

    public static Object postTransactionData(String url, String json, Context context, Class<?> cls,
                                             String superMerchId, String merchId, String hashedPin) throws Exception {
        HttpURLConnection connection = open(url, superMerchId);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        // The merchantId and pin headers are added only when they are non-null.
        if (merchId != null) connection.setRequestProperty("merchantId", merchId);
        if (hashedPin != null) connection.setRequestProperty("pin", hashedPin);
        connection.setDoOutput(true);
        // All headers must be set before getOutputStream, which opens the connection. Closing the
        // stream ends the body before the response code is read.
        OutputStream out = connection.getOutputStream();
        out.write(json.getBytes("UTF-8"));
        out.close();
        // Error replies are parsed too, so the result may hold the server's error JSON. It is null
        // when parsing fails or there is no body.
        return Utils.parseResponse(stream(connection), cls);
    }

    private static HttpURLConnection open(String url, String superMerchId) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        connection.setRequestProperty("Accept", "application/json");
        if (superMerchId != null) connection.setRequestProperty("superMerchId", superMerchId);
        return connection;
    }

    private static InputStream stream(HttpURLConnection connection) throws Exception {
        // Replies with status 400 or above keep their body on the error stream; getInputStream
        // throws for them.
        return connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
    }
}
