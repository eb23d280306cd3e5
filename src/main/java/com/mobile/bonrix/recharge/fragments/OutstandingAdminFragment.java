/*
 * Lists an upline user's outstanding balance with each user below them, without a date range. load
 * sets the labels before the parent loads the report, and show turns each record into a row with
 * the amount made positive and marked Cr or Dr. Tapping a row saves that child's id in default
 * preferences, then opens the statement fragment. The view button opens addFragment. Both pages
 * replace rootLayout and go on the back stack.
 */
package com.mobile.bonrix.recharge.fragments;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.dmrfragments.ReportListFragment;
import com.mobile.bonrix.recharge.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * An upline user's outstanding with each user below (Dr: the child owes). A row opens its statement
 * (OutstandingStatementMyActivity); the button opens OutstandingAddFragment to add an entry.
 */
public class OutstandingAdminFragment extends ReportListFragment {

    @Override
    protected boolean dates() {
        // false means the request is sent without a date range.
        return false;
    }

    @Override
    protected String url() {
        return "https://api.example/Recharge/AndroidApi.asmx/OutstadingBalance?MobileNo=<MobileNo>&PinNo=<PinNo>&ApiAuthKey=<ApiAuthKey>";
    }

    /**
     * Hook that picks the page the "Add Outstanding" button opens.
     */
    protected Fragment addFragment() {
        return new OutstandingAddFragment();
    }

    @Override
    public void onClick(View v) {
        // The parent's view button is reused here as the "Add Outstanding" action; every other
        // click goes to the parent.
        if (v == btn_view) {
            open(addFragment());
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void load() {
        // Sets the labels, then lets the parent do the rest of the loading.
        title.setText("Outstanding Report");
        btn_view.setText("Add Outstanding");
        super.load();
    }

    /**
     * Adding to the back stack lets Back return to this list.
     */
    void open(Fragment f) {
        ((AppCompatActivity) getActivity()).getSupportFragmentManager().beginTransaction()
                .replace(R.id.rootLayout, f).addToBackStack(null).commit();
    }

    @Override
    protected void show(JSONArray data) throws Exception {
        ArrayList<String> rows = new ArrayList<>();
        // ids runs parallel to rows, so a clicked position maps straight to its ChildId. It is
        // final so the click listener can read it.
        final ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject js = data.getJSONObject(i);
            String amount = js.getString("Outstatding");
            // A negative amount counts as Cr and any other as Dr. For example, "-250" shows "Rs
            // 250 (Cr)" and "250" shows "Rs 250 (Dr)".
            rows.add(js.getString("ParentUsername") + " -> " + js.getString("ChildUsername") + "\nRs " + amount.replace("-", "")
                    + (amount.startsWith("-") ? " (Cr)" : " (Dr)"));
            ids.add(js.getString("ChildId"));
        }
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // commit() writes the child id synchronously, so it is stored before open() starts
                // the statement page.
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                        .putString(AppUtils.Outstanding_PID_PREF, ids.get(position)).commit();
                open(new OutstandingStatementMyActivity());
            }
        });
    }
}
