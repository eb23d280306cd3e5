/*
 * Builds a single Retrofit instance on first use, with the server base URL and a Gson converter,
 * and returns that same instance on every later call. The relative paths in ApiService resolve
 * against BASE_URL.
 */
package com.mobile.bonrix.recharge.utils;

import android.content.Context;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Retrofit client of the recharge server. */
public class ApiClient {

    public static final String BASE_URL = "https://recharge-api.example/ReCharge/";
    private static Retrofit retrofit;

    public static Retrofit getClientLocal(Context context) {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
