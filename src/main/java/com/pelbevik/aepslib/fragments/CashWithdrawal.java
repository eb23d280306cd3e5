/*
 * Cash withdrawal screen. It asks the base fragment for an amount and sends the cashwithdrawl
 * request. It does not override onSuccess, so the reply is handled by the base fragment's
 * onSuccess.
 */
package com.pelbevik.aepslib.fragments;

import com.pelbevik.aepslib.interfaces.RetrofitApiInterface;
import com.pelbevik.aepslib.model.BalanceEnquiryResp.BalanceEnquiryModel;

import java.util.HashMap;

import retrofit2.Call;

public class CashWithdrawal extends AepsBaseFragment {

    @Override
    protected boolean needsAmount() {
        return true;
    }

    @Override
    protected Call<? extends BalanceEnquiryModel> call(RetrofitApiInterface api, HashMap<String, String> params, String token, String developerId) {
        return api.cashwithdrawl(params, token, developerId);
    }
}
