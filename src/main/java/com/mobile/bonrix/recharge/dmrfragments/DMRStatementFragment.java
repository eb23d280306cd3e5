/*
 * Fills the ReportListFragment screen with the DMRStatement rows for the chosen dates. Each Data
 * row becomes a ModelClassStatement, and unlike most reports here the list goes to the ListView
 * through LazyAdapterStatementGridView.
 */
package com.mobile.bonrix.recharge.dmrfragments;

import com.mobile.bonrix.recharge.adapter.LazyAdapterStatementGridView;
import com.mobile.bonrix.recharge.model.ModelClassStatement;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** Every movement of the DMR wallet between two dates with the balance after it (LazyAdapterStatementGridView). */
public class DMRStatementFragment extends ReportListFragment {

    @Override
    protected String url() {
        return "https://recharge-api.example/ReCharge/AndroidApi.asmx/DMRStatement?MobileNo=<MobileNo>&PinNo=<PinNo>&StartDate=<StartDate>&EndDate=<EndDate>&ApiAuthKey=<ApiAuthKey>";
    }

    @Override
    protected void show(JSONArray data) throws Exception {
        ArrayList<ModelClassStatement> list = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject js = data.getJSONObject(i);
            ModelClassStatement m = new ModelClassStatement();
            // This report reads the key CreateDate, while the daily and debit reports read
            // CreatedDate.
            m.setCreateDate(js.optString("CreateDate"));
            m.setRemark(js.optString("Remark"));
            m.setPaymentType(js.optString("PaymentType"));
            m.setAmount(js.optString("Amount"));
            m.setUserAmount(js.optString("UserAmount"));
            m.setPaymentTypeId(js.optString("PaymentTypeId"));
            m.setUserName(js.optString("UserName"));
            m.setMobileNo(js.optString("MobileNo"));
            m.setRechargeId(js.optString("RechargeId"));
            m.setPayTrfId(js.optString("PayTrfId"));
            list.add(m);
        }
        // Uses the ListView, not the RecyclerView; load() cleared both adapters before show(), so
        // the RecyclerView stays empty.
        listView.setAdapter(new LazyAdapterStatementGridView(getActivity(), list));
    }
}
