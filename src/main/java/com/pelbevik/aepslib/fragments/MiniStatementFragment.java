/*
 * Mini statement screen for the base fragment. It asks for no amount and sends the ministatement
 * request. It writes the message, Aadhaar number and balance to tvResult and lists the statement
 * rows in rvStatement.
 */
package com.pelbevik.aepslib.fragments;

import com.pelbevik.aepslib.interfaces.RetrofitApiInterface;
import com.pelbevik.aepslib.model.BalanceEnquiryResp.BalanceEnquiryModel;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelbevik.aepslib.adaptors.MiniStatementAdapter;
import com.pelbevik.aepslib.model.ministatement.MiniStatementModel;
import com.pelbevik.aepslib.model.ministatement.Ministatement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class MiniStatementFragment extends AepsBaseFragment {

    @Override
    protected boolean needsAmount() {
        return false;
    }

    @Override
    protected Call<? extends BalanceEnquiryModel> call(RetrofitApiInterface api, HashMap<String, String> params, String token, String developerId) {
        return api.ministatement(params, token, developerId);
    }

    @Override
    protected void onSuccess(BalanceEnquiryModel m) {
        // The reply is cast, so the ministatement call must yield MiniStatementModel replies; a
        // plain BalanceEnquiryModel would throw ClassCastException.
        List<Ministatement> list = ((MiniStatementModel) m).getMinistatement();
        tvResult.setText(m.getMessage() + "\nAadhaar : " + m.getData().getUidNo() + "\nAccount Balance : Rs " + m.getData().getBalanceAmount());
        rvStatement.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A null row list is replaced with an empty one, so the adapter shows no rows instead of
        // receiving null.
        rvStatement.setAdapter(new MiniStatementAdapter(getActivity(), list == null ? new ArrayList<Ministatement>() : list));
    }
}
