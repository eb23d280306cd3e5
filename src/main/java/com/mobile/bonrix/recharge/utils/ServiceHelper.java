package com.mobile.bonrix.recharge.utils;

import java.io.IOException;

/** Fetches a JSON reply for the report screens. */
public class ServiceHelper {

    public String getInfoData(String url) throws IOException {
        try {
            return CustomHttpClient.executeHttpGet(url);
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
