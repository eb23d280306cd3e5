/*
 * A Volley request that sends getParams() as multipart/form-data text fields and hands the raw
 * NetworkResponse to its listener without parsing it. One boundary per request object appears both
 * in the Content-Type header and between the parts, so the server can split the body.
 */
package com.solnonia.minkspayaepslibrary;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

/** A multipart/form-data POST of the request's getParams(); the reply is handed over raw. */
public class VolleyMultipartRequest extends Request<NetworkResponse> {
    /**
     * Fixed when the object is built, so getBodyContentType and getBody always agree on it.
     */
    private final String boundary = "minks" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> listener;

    public VolleyMultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Each parameter becomes one part; e.g. {pin=1234} writes --boundary, a
                    // Content-Disposition line naming pin, a blank line, then 1234. A null value
                    // is sent as an empty part.
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                            + "\"\r\n\r\n" + (entry.getValue() == null ? "" : entry.getValue()) + "\r\n").getBytes("UTF-8"));
                }
            }
            // The closing delimiter is always written, so with no params the body is only this
            // line.
            out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        } catch (IOException e) {
            // getBody may only throw AuthFailureError, so the write failure is rewrapped as one.
            throw new AuthFailureError(e.getMessage());
        }
        return out.toByteArray();
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }
}
