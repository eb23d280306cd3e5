/*
 * Supplies ReportListFragment with the DMRDebitList URL and the mapping of its rows. Each Data row
 * becomes a DebitlistModel, numbered in order, and the list is shown in the RecyclerView through
 * DebitListAdapter.
 */
package com.mobile.bonrix.recharge.dmrfragments;

import com.mobile.bonrix.recharge.adapter.DebitListAdapter;
import com.mobile.bonrix.recharge.model.DebitlistModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** The DMR wallet's debits between two dates, shown by DebitListAdapter. */
public class DMRDebitReportFragment extends ReportListFragment {

    @Override
    protected String url() {
        return "https://recharge-api.example/ReCharge/AndroidApi.asmx/DMRDebitList?MobileNo=<MobileNo>&PinNo=<PinNo>&StartDate=<StartDate>&EndDate=<EndDate>&ApiAuthKey=<ApiAuthKey>";
    }

    @Override
    protected void show(JSONArray data) throws Exception {
        ArrayList<DebitlistModel> list = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject js = data.getJSONObject(i);
            DebitlistModel m = new DebitlistModel();
            // setI stores the 1-based position of the row, so the first row gets "1" and the tenth
            // gets "10".
            m.setI(String.valueOf(i + 1));
            // Missing keys come back from optString as empty strings, so every model is filled
            // even when a row is partial.
            m.setAmount(js.optString("Amount"));
            m.setCurrentAmount(js.optString("CurrentAmount"));
            m.setDebitTypeName(js.optString("DebitTypeName"));
            m.setCreditUserName(js.optString("CreditUserName"));
            m.setPaymentTypeName(js.optString("PaymentTypeName"));
            m.setCreatedDate(js.optString("CreatedDate"));
            m.setRemark(js.optString("Remark"));
            m.setRechargeId(js.optString("RechargeId"));
            m.setUserName(js.optString("UserName"));
            list.add(m);
        }
        recyclerView.setAdapter(new DebitListAdapter(list, list, getActivity()));
    }
}
