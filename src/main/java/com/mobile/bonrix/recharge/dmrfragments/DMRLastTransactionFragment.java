/*
 * Lists recent transactions without a date range: dates() returns false, so the base class hides
 * the date row and loads as soon as the view is created. Each Data row is copied field by field
 * into a numbered TranscationModel and shown through TransactionAdapter in the RecyclerView.
 */
package com.mobile.bonrix.recharge.dmrfragments;

import com.mobile.bonrix.recharge.adapter.TransactionAdapter;
import com.mobile.bonrix.recharge.model.TranscationModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** The latest recharges paid from the DMR wallet (TransactionAdapter: receipt, complaint, complaint status). */
public class DMRLastTransactionFragment extends ReportListFragment {

    /**
     * Returning false also means the URL below needs no StartDate or EndDate, so the date labels
     * play no part in the request.
     */
    @Override
    protected boolean dates() {
        return false;
    }

    @Override
    protected String url() {
        // PageSize=10 and Balance=DMR are fixed in the query; only MobileNo, PinNo and ApiAuthKey
        // are filled in by load().
        return "https://recharge-api.example/ReCharge/AndroidApi.asmx/LastTransaction?MobileNo=<MobileNo>&PinNo=<PinNo>&PageSize=10&Balance=DMR&ApiAuthKey=<ApiAuthKey>";
    }

    @Override
    protected void show(JSONArray data) throws Exception {
        ArrayList<TranscationModel> list = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject js = data.getJSONObject(i);
            TranscationModel m = new TranscationModel();
            // 1-based row number, so the first transaction is labelled "1".
            m.setI(String.valueOf(i + 1));
            m.setRechargeId(js.optString("RechargeId"));
            m.setServiceName(js.optString("ServiceName"));
            m.setMobileNo(js.optString("MobileNo"));
            m.setAmount(js.optString("Amount"));
            m.setStatus(js.optString("Status"));
            m.setIPAddress(js.optString("IPAddress"));
            m.setOperatorId(js.optString("OperatorId"));
            m.setSurcharge(js.optString("Surcharge"));
            m.setPersonalSurcharge(js.optString("PersonalSurcharge"));
            m.setIncentive(js.optString("Incentive"));
            m.setCreatedDate(js.optString("CreatedDate"));
            m.setCircle(js.optString("Circle"));
            m.setSource(js.optString("Source"));
            m.setReason(js.optString("Reason"));
            m.setRechargeType(js.optString("RechargeType"));
            m.setGateWayName(js.optString("GateWayName"));
            m.setOpeningBal(js.optString("OpeningBal"));
            m.setClosingBal(js.optString("ClosingBal"));
            m.setCommission(js.optString("Commission"));
            // sStatus is read from its own key and kept apart from Status; both are copied as
            // received.
            m.setsStatus(js.optString("sStatus"));
            list.add(m);
        }
        recyclerView.setAdapter(new TransactionAdapter(list, getActivity()));
    }
}
