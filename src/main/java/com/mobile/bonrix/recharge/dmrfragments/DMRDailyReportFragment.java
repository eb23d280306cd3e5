/*
 * Fills the ReportListFragment screen with a date-range report: the base class fills the
 * placeholders of url(), fetches it and calls show() only with a non-empty Data array. show()
 * copies each row into a DailyStatementsModel and hands the list to DailyReportAdapter in the
 * RecyclerView.
 */
package com.mobile.bonrix.recharge.dmrfragments;

import com.mobile.bonrix.recharge.adapter.DailyReportAdapter;
import com.mobile.bonrix.recharge.model.DailyStatementsModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** The DMR wallet's day totals (opening, closing, bookings, commission, payments, reverts) between two dates. */
public class DMRDailyReportFragment extends ReportListFragment {

    @Override
    protected String url() {
        // StartDate and EndDate are taken from the two date labels, in the yyyy-MM-dd form the
        // base class writes.
        return "https://recharge-api.example/ReCharge/AndroidApi.asmx/DMRDailyReport?MobileNo=<MobileNo>&PinNo=<PinNo>&StartDate=<StartDate>&EndDate=<EndDate>&ApiAuthKey=<ApiAuthKey>";
    }

    @Override
    protected void show(JSONArray data) throws Exception {
        ArrayList<DailyStatementsModel> list = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject js = data.getJSONObject(i);
            DailyStatementsModel m = new DailyStatementsModel();
            // optString returns an empty string for a missing key, so a row lacking a field still
            // appears with that value blank.
            m.setCreatedDate(js.optString("CreatedDate"));
            m.setOpeningbal(js.optString("Openingbal"));
            m.setClosingbal(js.optString("Closingbal"));
            m.setBookingin(js.optString("Bookingin"));
            m.setCompayin(js.optString("Compayin"));
            m.setCompayout(js.optString("Compayout"));
            m.setPaymentin(js.optString("Paymentin"));
            m.setPaymentout(js.optString("Paymentout"));
            m.setRevertin(js.optString("Revertin"));
            m.setRevertout(js.optString("Revertout"));
            m.setRefundin(js.optString("Refundin"));
            m.setRefundout(js.optString("Refundout"));
            m.setSurchargein(js.optString("Surchargein"));
            m.setSurchargeout(js.optString("Surchargeout"));
            list.add(m);
        }
        // Set on the RecyclerView; the ListView stays empty because the base class cleared its
        // adapter before calling show().
        recyclerView.setAdapter(new DailyReportAdapter(getActivity(), list));
    }
}
