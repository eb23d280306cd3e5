/*
 * Declares two form-encoded POSTs under AndroidApi.asmx. Each sends the given map as form fields
 * and returns the raw ResponseBody, so callers parse the reply text themselves.
 */
package com.mobile.bonrix.recharge.utils;

import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The server calls that the add-money status screens make through Retrofit. */
public interface ApiService {

    @FormUrlEncoded
    @POST("AndroidApi.asmx/PaytmTransactionStatus")
    Call<ResponseBody> paytmTransactionStatus(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("AndroidApi.asmx/DMRLog")
    Call<ResponseBody> DMRLog(@FieldMap HashMap<String, String> params);
}
