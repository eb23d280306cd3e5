package com.mobile.bonrix.recharge.webservices;

import com.mobile.bonrix.recharge.utils.CustomHttpClient;

/** Sends an SMS-style command URL and returns the server's text reply ("" when it can't be had). */
public class Download {

    public static String getText(String url) {
        try {
            return CustomHttpClient.executeHttpGet(url);
        } catch (Exception e) {
            return "";
        }
    }
}
