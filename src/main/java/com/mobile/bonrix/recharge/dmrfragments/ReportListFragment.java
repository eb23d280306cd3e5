/*
 * Base of the list reports: it inflates one layout holding both a RecyclerView and a ListView and
 * sets both date labels to today. load() fills the url() template with the stored mobile number
 * and PIN, the two label dates and the device key, fetches it on a background task and parses the
 * reply as an object with a Data array. A non-empty array goes to the subclass's show(), which
 * fills whichever list it uses; an empty one gives a "Data Not Found" snackbar, and any parse or
 * fetch failure gives a network-error snackbar. With dates() true, load waits for the View button;
 * with false the date row is hidden and load runs from onCreateView.
 */
package com.mobile.bonrix.recharge.dmrfragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.design.InternetDialog;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;
import com.mobile.bonrix.recharge.utils.ServiceHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The report screens that list the Data rows of one {Status, Message, Data} request: between two dates
 * (dates() true, on "View") or at once. Subclasses give the URL and show the rows.
 */
public abstract class ReportListFragment extends Fragment implements View.OnClickListener {

    protected View view;
    protected LinearLayout date1, date2;
    protected TextView dt1, dt2, btn_view, title;
    protected ImageView ivicon;
    protected RecyclerView recyclerView;
    protected ListView listView;
    /**
     * One Calendar serves both pickers, so each picker opens at the date last chosen in either of
     * them, not at its own label's date.
     */
    protected Calendar myCalendar = Calendar.getInstance();
    /**
     * Kept in a field so onPostExecute can dismiss the dialog that load() opened; each load
     * replaces it.
     */
    protected Dialog progressDialog;

    /**
     * Template whose <MobileNo>, <PinNo>, <StartDate>, <EndDate> and <ApiAuthKey> placeholders
     * load() fills; any it lacks are simply not replaced.
     */
    protected abstract String url();

    /**
     * Runs on the main thread with a Data array of at least one element; any exception it throws
     * is caught in load and shown as a network error.
     */
    protected abstract void show(JSONArray data) throws Exception;

    protected boolean dates() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_reportlist, container, false);
        ivicon = view.findViewById(R.id.ivicon);
        title = view.findViewById(R.id.title);
        btn_view = view.findViewById(R.id.btn_view);
        recyclerView = view.findViewById(R.id.recyclerView);
        listView = view.findViewById(R.id.listView);
        dt1 = view.findViewById(R.id.dt1);
        dt2 = view.findViewById(R.id.dt2);
        date1 = view.findViewById(R.id.date1);
        date2 = view.findViewById(R.id.date2);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Locale.US keeps the yyyy-MM-dd text, later sent as StartDate and EndDate, in ASCII
        // digits whatever the device locale.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(myCalendar.getTime());
        dt1.setText(today);
        dt2.setText(today);
        date1.setOnClickListener(this);
        date2.setOnClickListener(this);
        btn_view.setOnClickListener(this);
        ivicon.setOnClickListener(this);
        view.findViewById(R.id.daterow).setVisibility(dates() ? View.VISIBLE : View.GONE);
        // Without a date row there is no View button to press, so the report is fetched at once.
        if (!dates()) {
            load();
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == date1 || v == date2) {
            final TextView label = v == date1 ? dt1 : dt2;
            new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker picker, int year, int month, int day) {
                    // DatePicker months are 0-based like Calendar's, so they pass through
                    // unchanged; month 2 prints as -03-.
                    myCalendar.set(year, month, day);
                    label.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(myCalendar.getTime()));
                }
            }, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }
        if (v == ivicon) {
            getActivity().finish();
        }
        if (v == btn_view) {
            load();
        }
    }

    protected void load() {
        final String url = url().replace("<MobileNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                .replace("<PinNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                .replace("<StartDate>", dt1.getText().toString().trim())
                .replace("<EndDate>", dt2.getText().toString().trim())
                .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
        // With no network the method returns before any dialog or request, and nothing else is
        // shown here.
        if (!InternetDialog.getInternetStatus(getActivity())) {
            return;
        }
        progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                try {
                    // Any exception becomes null, which then fails to parse in onPostExecute and
                    // ends in the network-error snackbar.
                    return new ServiceHelper().getInfoData(url);
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String res) {
                // Dismissed before the attach check, so the dialog closes even when the fragment
                // has left.
                progressDialog.dismiss();
                // Once detached, getActivity() is null and the views must not be touched, so the
                // result is dropped.
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONArray data = new JSONObject(res).getJSONArray("Data");
                    // Both adapters are cleared once Data has parsed, so an empty or new result
                    // never leaves the previous report's rows on screen.
                    recyclerView.setAdapter(null);
                    listView.setAdapter(null);
                    if (data.length() == 0) {
                        AppUtilsCommon.showSnackbar(getActivity(), "", "Data Not Found");
                    } else {
                        show(data);
                    }
                } catch (Exception e) {
                    // Reached for a null or non-JSON reply, a missing Data key, or an exception
                    // from show().
                    AppUtilsCommon.showSnackbar(getActivity(), "", "Sorry!! Network Error Please Try Again");
                }
            }
        }.execute();
    }
}
