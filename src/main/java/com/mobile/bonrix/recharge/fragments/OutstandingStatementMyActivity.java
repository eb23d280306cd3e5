/*
 * Fills the shared report list with one outstanding-statement row per JSON record. url builds the
 * request from the saved party id. show turns each record into a text row, then sets the title and
 * the adapter.
 */
package com.mobile.bonrix.recharge.fragments;

import android.preference.PreferenceManager;
import android.widget.ArrayAdapter;

import com.mobile.bonrix.recharge.dmrfragments.ReportListFragment;
import com.mobile.bonrix.recharge.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/** The outstanding entries between the user and the one whose id AppUtils.Outstanding_PID_PREF holds, with the running total. */
public class OutstandingStatementMyActivity extends ReportListFragment {

    @Override
    protected boolean dates() {
        return false;
    }

    @Override
    protected String url() {
        // The id is read from default shared preferences; if none is saved, Id= is sent empty. The
        // URL has no date parameters.
        return "https://api.example/Recharge/AndroidApi.asmx/OutstandingStatement?MobileNo=<MobileNo>&PinNo=<PinNo>&Id="
                + PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(AppUtils.Outstanding_PID_PREF, "")
                + "&ApiAuthKey=<ApiAuthKey>";
    }

    @Override
    protected void show(JSONArray data) throws Exception {
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject js = data.getJSONObject(i);
            String date = js.getString("CreatedDate");
            // CreatedDate is cut from index 6 to two characters before its end, so
            // "/Date(1700000000000)/" yields 1700000000000 milliseconds. A shorter or non-numeric
            // value throws out of show.
            rows.add(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date(Long.parseLong(date.substring(6, date.length() - 2))))
                    + "  Rs " + js.getString("Amount") + " " + js.getString("CrDr") + "\n" + js.getString("Remark")
                    + "\nOutstanding: Rs " + js.getString("Outstatding"));
        }
        title.setText("Outstanding Statement");
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }
}
