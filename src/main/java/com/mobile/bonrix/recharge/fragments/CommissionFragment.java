/*
 * Lists commission rates with the ReportListFragment flow and no date range, so it loads as soon
 * as its view is created. Each Data row becomes a CommissionModel shown in the ListView through
 * MyCommisionAdapter.
 */
package com.mobile.bonrix.recharge.fragments;

import com.mobile.bonrix.recharge.adapter.MyCommisionAdapter;
import com.mobile.bonrix.recharge.dmrfragments.ReportListFragment;
import com.mobile.bonrix.recharge.model.CommissionModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** The commission rate of each operator (MyCommisionAdapter). */
public class CommissionFragment extends ReportListFragment {

    @Override
    protected boolean dates() {
        // false hides the date row and triggers the load from onCreateView.
        return false;
    }

    @Override
    protected String url() {
        return "https://recharge-api.example/ReCharge/AndroidApi.asmx/CommissionList?MobileNo=<MobileNo>&PinNo=<PinNo>&ApiAuthKey=<ApiAuthKey>";
    }

    @Override
    protected void show(JSONArray data) throws Exception {
        ArrayList<CommissionModel> list = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject js = data.getJSONObject(i);
            CommissionModel m = new CommissionModel();
            m.setServiceName(js.optString("ServiceName"));
            m.setRechargeType(js.optString("RechargeType"));
            m.setCommission(js.optString("Commission"));
            m.setSurCharge(js.optString("SurCharge"));
            list.add(m);
        }
        // Uses the ListView; the base class cleared the RecyclerView's adapter, so it stays empty.
        listView.setAdapter(new MyCommisionAdapter(getActivity(), list));
    }
}
