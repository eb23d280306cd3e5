/*
 * Shows a DMR recharge report for a chosen date range as a scrolling list. onCreateView inflates
 * the layout, wires the two date rows, the view button and the back icon, and then fills both date
 * labels from one shared Calendar. The view button fills a URL template with stored credentials,
 * the two label dates and the value from AppUtilsCommon.getiIMEI. If the device is online, it
 * starts GetRechargeReport. That task fetches and parses JSON on a worker thread into
 * rechargeList, then binds the list to the RecyclerView on the main thread.
 */
package com.mobile.bonrix.recharge.activitydmr;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.adapter.RechargeReportAdapter;
import com.mobile.bonrix.recharge.design.InternetDialog;
import com.mobile.bonrix.recharge.model.ModelClassRechargeReport;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;
import com.mobile.bonrix.recharge.utils.ServiceHelper;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DMRRechargeReportFragment extends Fragment implements View.OnClickListener {
    /**
     * Both date pickers read and write this one Calendar, so the end picker opens on whatever date
     * was last picked for the start, and the reverse. It starts at the current time, so both
     * labels show today when the fragment opens.
     */
    Calendar myCalendar = Calendar.getInstance();
    private String TAG = "SearchFragment";
    private ArrayList<ModelClassRechargeReport> rechargeList;
    private EditText input_prepaidnumber;
    String mobile, number_url;
    TextView btn_view;
    RechargeReportAdapter rechargeReportAdapter;
    LinearLayout date1, date2;
    TextView dt1, dt2;
    /**
     * Scratch fields that the parse loop in doInBackground overwrites for each row. After a run
     * they hold the last row's values, and status holds the top-level Status. They are written
     * from the worker thread.
     */
    String status, ServiceName, MobileNo, OpeningBal, Amount, ClosingBal, Commission, Surcharge, PSurcharge, Incentive, RechargeType, RequestDate,
            Id, TransactionId, ClientTxid, Source, Circle, Status;
    View view;
    Dialog progressDialog;
    /**
     * A new instance is created for each parsed row, so after parsing this field points at the
     * last row added.
     */
    ModelClassRechargeReport modelClassRechargeReport;
    Toolbar toolbar;
    ImageView ivicon;
    private RecyclerView recyclerView;

    public DMRRechargeReportFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initComponent must run before the two label updates, because they write into dt1 and
        // dt2, which it looks up from this view.
        view = inflater.inflate(R.layout.fragment_rechargereportdmr, container, false);
        initComponent();
        updateLabelStart();
        updateLabelEnd();
        return view;
    }

    private void initComponent() {
        ivicon = view.findViewById(R.id.ivicon);
        btn_view = view.findViewById(R.id.btn_view);
        toolbar = view.findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        input_prepaidnumber = view.findViewById(R.id.input_prepaidnumber);
        dt1 = view.findViewById(R.id.dt1);
        dt2 = view.findViewById(R.id.dt2);
        date2 = view.findViewById(R.id.date2);
        date1 = view.findViewById(R.id.date1);
        date1.setOnClickListener(this);
        date2.setOnClickListener(this);
        btn_view.setOnClickListener(this);
        ivicon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == date1) {
            // The picker reports a zero-based month, as Calendar.MONTH uses, so the value is
            // stored without adjustment.
            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    updateLabelStart();
                }

            };

            // Opens on the shared Calendar's current date. Only the start label changes when a
            // date is set.
            new DatePickerDialog(getActivity(), date, myCalendar.get(Calendar.YEAR),
                    myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }

        if (v == date2) {
            final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    updateLabelEnd();
                }

            };

            // Same flow as the start picker, but only the end label is rewritten.
            new DatePickerDialog(getActivity(), date, myCalendar.get(Calendar.YEAR),
                    myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }

        if (v == ivicon) {
            // Ends the whole host activity, not just this fragment.
            getActivity().finish();
        }

        if (v == btn_view) {
            // Each placeholder is swapped in turn with String.replace, which replaces every
            // occurrence. A placeholder that is missing from the template is skipped, and one left
            // unmatched stays in the URL as literal text. The dates are the trimmed label texts in
            // yyyy-MM-dd form.
            number_url = reportUrl()
                    .replace("<MobileNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                    .replace("<PinNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                    .replace("<StartDate>", dt1.getText().toString().trim())
                    .replace("<EndDate>", dt2.getText().toString().trim())
                    .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

            // When offline, no task starts and the list keeps what it showed before.
            if (InternetDialog.getInternetStatus(getActivity())) {
                new GetRechargeReport().execute();
            }
        }
    }

    private void updateLabelStart() {

        String myFormat = "yyyy-MM-dd";
        // Locale.US keeps the digits and separators ASCII whatever the device locale is. This
        // matters because the text is later put into the request URL.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        dt1.setText(sdf.format(myCalendar.getTime()));
    }

    private void updateLabelEnd() {

        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        dt2.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * AsyncTask flow: onPreExecute runs on the main thread and shows the progress dialog.
     * doInBackground fetches and parses off the main thread. onPostExecute runs on the main thread
     * and updates the list. Each click on the view button starts a separate task.
     */
    private class GetRechargeReport extends AsyncTask<Void, Void, Void> {

        String response;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stored in a shared field, so if a second task starts before the first finishes, both
            // onPostExecute calls dismiss the newer dialog.
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            ServiceHelper sh = new ServiceHelper();
            // The list is replaced before the request, so any failure leaves it empty instead of
            // holding an earlier result.
            rechargeList = new ArrayList<>();

            try {
                // The request URL carries the PIN, so it is not logged
                Log.e(TAG, "requesting recharge report");
                response = sh.getInfoData(number_url);

                // Status, Message and Data are read with get methods, which throw JSONException
                // when a key is missing. That skips to the catch with no rows. Message is read
                // only for this check.
                JSONObject objectglobal = new JSONObject(response);
                status = objectglobal.getString("Status");
                objectglobal.getString("Message");
                JSONArray array = objectglobal.getJSONArray("Data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject objects = array.getJSONObject(i);
                    // optString returns an empty string for a missing key, so an absent field does
                    // not throw here.
                    ServiceName = objects.optString("ServiceName");
                    MobileNo = objects.optString("MobileNo");
                    OpeningBal = objects.optString("OpeningBal");
                    Amount = objects.optString("Amount");
                    ClosingBal = objects.optString("ClosingBal");
                    Commission = objects.optString("Commission");
                    Surcharge = objects.optString("Surcharge");
                    PSurcharge = objects.optString("PSurcharge");
                    Incentive = objects.optString("Incentive");
                    RechargeType = objects.optString("RechargeType");
                    RequestDate = objects.optString("RequestDate");
                    Id = objects.optString("Id");
                    TransactionId = objects.optString("TransactionId");
                    ClientTxid = objects.optString("ClientTxid");
                    Source = objects.optString("Source");
                    Circle = objects.optString("Circle");
                    Status = objects.optString("Status");

                    modelClassRechargeReport = new ModelClassRechargeReport();

                    modelClassRechargeReport.setServiceName(ServiceName);
                    modelClassRechargeReport.setMobileNo(MobileNo);
                    // Numeric fields are parsed strictly. An empty or non-numeric value throws
                    // NumberFormatException and ends the loop, and only earlier rows are kept. For
                    // example, a blank Amount in the third row leaves two rows. Id and Status go
                    // through Integer.valueOf, so a value such as 1.0 also fails. Commission and
                    // PSurcharge stay strings.
                    modelClassRechargeReport.setOpeningBal(Double.valueOf(OpeningBal));
                    modelClassRechargeReport.setAmount(Double.valueOf(Amount));
                    modelClassRechargeReport.setClosingBal(Double.valueOf(ClosingBal));
                    modelClassRechargeReport.setCommission(Commission);
                    modelClassRechargeReport.setSurcharge(Double.valueOf(Surcharge));
                    modelClassRechargeReport.setPSurcharge(PSurcharge);
                    modelClassRechargeReport.setIncentive(Double.valueOf(Incentive));
                    modelClassRechargeReport.setRechargeType(RechargeType);
                    modelClassRechargeReport.setRequestDate(RequestDate);
                    modelClassRechargeReport.setId(Integer.valueOf(Id));
                    modelClassRechargeReport.setTransactionId(TransactionId);
                    modelClassRechargeReport.setClientTxid(ClientTxid);
                    modelClassRechargeReport.setSource(Source);
                    modelClassRechargeReport.setCircle(Circle);
                    modelClassRechargeReport.setStatus(Integer.valueOf(Status));

                    rechargeList.add(modelClassRechargeReport);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Dismiss the progress dialog
            progressDialog.dismiss();
            // An empty list covers both a report with no rows and a failed request. The adapter
            // is removed, so earlier rows are cleared.
            if (rechargeList.size() <= 0) {
                recyclerView.setAdapter(null);
                AppUtilsCommon.showSnackbar(getActivity(), "", "No Data Found between Selected Dates");
            } else {
                // A new adapter and layout manager are set on each non-empty result, replacing the
                // previous ones.
                rechargeReportAdapter = new RechargeReportAdapter(getActivity(), rechargeList);
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                recyclerView.setAdapter(rechargeReportAdapter);
                progressDialog.dismiss();
                rechargeReportAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Supplies the URL template that the view button fills in. A subclass can override it to run
     * the same substitution and parsing against another template.
     */
    protected String reportUrl() {
        return AppUtils.DMR_RECHARGEREPORTURL;
    }
}
