/*
 * Balance enquiry screen for the base fragment. It asks for no amount and sends the balanceenquiry
 * request. It writes the reply's bank name, Aadhaar number, balance and bank reference into
 * tvResult, below the server message.
 */
package com.pelbevik.aepslib.fragments;

import com.pelbevik.aepslib.interfaces.RetrofitApiInterface;
import com.pelbevik.aepslib.model.BalanceEnquiryResp.BalanceEnquiryModel;
import com.pelbevik.aepslib.model.BalanceEnquiryResp.Data;

import java.util.HashMap;

import retrofit2.Call;

public class BalanceEnquiry extends AepsBaseFragment {

    @Override
    protected boolean needsAmount() {
        return false;
    }

    @Override
    protected Call<? extends BalanceEnquiryModel> call(RetrofitApiInterface api, HashMap<String, String> params, String token, String developerId) {
        return api.balanceenquiry(params, token, developerId);
    }

    @Override
    protected void onSuccess(BalanceEnquiryModel m) {
        Data d = m.getData();
        // Each value goes on its own line. A null field prints as the word null, because of Java
        // string concatenation.
        tvResult.setText(m.getMessage() + "\nBank : " + d.getBankName() + "\nAadhaar : " + d.getUidNo()
                + "\nAccount Balance : Rs " + d.getBalanceAmount() + "\nBank Ref. No : " + d.getBankrefrenceNo());
    }
}
