/*
 * Builds a Retrofit instance with Gson JSON conversion for the given base URL. Each call creates a
 * new OkHttpClient and a new Retrofit and overwrites the static field, so the field holds only the
 * last one built.
 */
package com.pelbevik.aepslib.interfaces;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {
    private static Retrofit retrofit=null;

    public static Retrofit getClient(String BASE_URL) {

        OkHttpClient defaultHttpClient = new OkHttpClient();

        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(defaultHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();


        return retrofit;
    }
}
