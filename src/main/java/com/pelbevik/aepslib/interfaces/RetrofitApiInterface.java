/*
 * Declares the AEPS HTTP endpoints as a Retrofit interface; a working client comes from calling
 * create on a Retrofit built by APIClient. Every method posts its HashMap as a JSON body, with the
 * access token in the Authorization header and the third argument in the agent_id header, whatever
 * that parameter is named. Each method returns a Call that does nothing until execute or enqueue
 * runs it. The paths have no leading slash, so Retrofit appends them to a base URL ending in a
 * slash. With Constant.AEPSICICI as the base, for example, sendotp resolves to that URL followed
 * by sendotp.
 */
package com.pelbevik.aepslib.interfaces;

import com.pelbevik.aepslib.model.BalanceEnquiryResp.BalanceEnquiryModel;
import com.pelbevik.aepslib.model.BalanceEnquiryResp.CashDepositModel;
import com.pelbevik.aepslib.model.CashWithdrawlModel;
import com.pelbevik.aepslib.model.OTPResponse;
import com.pelbevik.aepslib.model.ekyclgin.EKYCLogin;
import com.pelbevik.aepslib.model.ministatement.MiniStatementModel;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * ekyc and ekyc_ICICI share the ekycLogin path and the EKYCLogin result, so the service they reach
 * depends only on the base URL of the Retrofit that created the client. The three OTP methods
 * share OTPResponse. postkyc, balanceenquiry, aadharpay and postkyc_ICICI all parse their replies
 * into BalanceEnquiryModel.
 */
public interface RetrofitApiInterface {


    //ekyc api
    @Headers({ "Content-Type: application/json; charset=utf-8" })
    @POST("ekyc")
    Call<BalanceEnquiryModel> postkyc(@Body HashMap<String, String> params, @Header("Authorization")String
            accessToken, @Header("agent_id")String
                                              developer_id);

    //ekyc login
    @Headers({ "Content-Type: application/json; charset=utf-8" })
    @POST("ekycLogin")
    Call<EKYCLogin> ekyc(@Body HashMap<String, String> params, @Header("Authorization")String
            accessToken, @Header("agent_id")String
                                 developer_id);

    //balance enquiry
    @Headers({ "Content-Type: application/json; charset=utf-8" })
    @POST("balanceenquiry")
    Call<BalanceEnquiryModel> balanceenquiry(@Body HashMap<String, String> params, @Header("Authorization")String
            accessToken, @Header("agent_id")String
                                                     developer_id);

    //ministatement
    @Headers({ "Content-Type: application/json; charset=utf-8" })
    @POST("ministatement")
    public Call<MiniStatementModel> ministatement(@Body HashMap<String, String> params, @Header("Authorization")String
            accessToken, @Header("agent_id")String
                                                          developer_id);
    //cash withdrawal
    @Headers({ "Content-Type: application/json; charset=utf-8" })
    @POST("cashwithdrawl")
    public Call<CashWithdrawlModel> cashwithdrawl(@Body HashMap<String, String> params, @Header("Authorization")String
            accessToken, @Header("agent_id")String
                                                          developer_id);
    /**
     * Aadhaar Pay posts to aadhaarPay and reuses BalanceEnquiryModel for its reply, so callers
     * read it through the same fields as a balance enquiry.
     */
    @Headers({ "Content-Type: application/json; charset=utf-8" })
    @POST("aadhaarPay")
    Call<BalanceEnquiryModel> aadharpay(@Body HashMap<String, String> params, @Header("Authorization")String
                                                     accessToken, @Header("agent_id")String
                                                     developer_id);

    // ICICI kyc (ekycLogin)
    @Headers({ "Content-Type: application/json; charset=utf-8" })
    @POST("ekycLogin")
    Call<EKYCLogin> ekyc_ICICI(@Body HashMap<String, String> params, @Header("Authorization")String
            accessToken, @Header("agent_id")String
                                       developer_id);

    // ICICI (sendotp)
    @Headers({ "Content-Type: application/json; charset=utf-8" })
    @POST("sendotp")
    Call<OTPResponse> sendotp_ICICI(@Body HashMap<String, String> params, @Header("Authorization")String
            accessToken, @Header("agent_id")String
                                            developer_id);

    // ICICI (verifyotp)
    @Headers({ "Content-Type: application/json; charset=utf-8" })
    @POST("verifyotp")
    Call<OTPResponse> verifyotp_ICICI(@Body HashMap<String, String> params, @Header("Authorization")String
            accessToken, @Header("agent_id")String
                                              developer_id);


    // ICICI (resendotp)
    @Headers({ "Content-Type: application/json; charset=utf-8" })
    @POST("resendotp")
    Call<OTPResponse> resendotp_ICICI(@Body HashMap<String, String> params, @Header("Authorization")String
            accessToken, @Header("agent_id")String
                                              developer_id);


    // ICICI (verifyauth)
    @Headers({ "Content-Type: application/json; charset=utf-8" })
    @POST("verifyauth")
    Call<BalanceEnquiryModel> postkyc_ICICI(@Body HashMap<String, String> params, @Header("Authorization")String
            accessToken, @Header("agent_id")String
                                             developer_id);


    /**
     * Cash deposit is the only endpoint whose reply is parsed into CashDepositModel.
     */
    @Headers({ "Content-Type: application/json; charset=utf-8" })
    @POST("cashdeposit")
     Call<CashDepositModel> cashdeposit(@Body HashMap<String, String> params, @Header("Authorization")String
                                            accessToken, @Header("agent_id")String
                                                    developer_id);
}
