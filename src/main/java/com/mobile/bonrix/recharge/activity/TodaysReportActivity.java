/*
 * Shows a date-filtered list of recharge transactions. On creation it writes the current day into
 * the start label and clicks its own view button. That click builds a report URL from saved
 * credentials, the start label and the intent's status filter, then runs GetRechargeReport. The
 * task parses the JSON reply into ModelClassRechargeReport rows off the main thread, then either
 * clears the list with a snackbar or binds the rows to a TodayTransactionAdapter. onClick must set
 * number_url before the task starts, and doInBackground replaces rechargeList before onPostExecute
 * reads it.
 */
package com.mobile.bonrix.recharge.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.adapter.RechargeReportAdapter;
import com.mobile.bonrix.recharge.adapter.TodayTransactionAdapter;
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

public class TodaysReportActivity extends BaseActivity implements View.OnClickListener {

    String TAG = "TodaysReportActivity";

    LinearLayout date1, date2;
    TextView dt1, dt2, title;
    TextView btn_view;
    ImageView ivicon;
    /**
     * Shared by both date pickers and both label formatters; it starts at the current moment, so
     * the start label and the first request use today until a date is picked.
     */
    Calendar myCalendar = Calendar.getInstance();
    Toolbar toolbar;
    private RecyclerView recyclerView;
    String titlename = "";
    String filterstatus = "";
    /**
     * Compared case-insensitively with "dmr" to choose the DMR report URL template; the value
     * comes from the intent's "from" extra.
     */
    private String dmr= "";

    ModelClassRechargeReport modelClassRechargeReport;
    private ArrayList<ModelClassRechargeReport> rechargeList;
    TodayTransactionAdapter transactionAdapter;
    RechargeReportAdapter rechargeReportAdapter;

    Dialog progressDialog;

    View view;
    String mobile;
    private EditText input_prepaidnumber;
    String number_url;
    /**
     * Scratch fields overwritten for each JSON row in doInBackground, so after a run they hold the
     * last row's values; status holds the top-level reply status.
     */
    String status, ServiceName, MobileNo, OpeningBal, Amount, ClosingBal, Commission, Surcharge, PSurcharge, Incentive, RechargeType, RequestDate, Id, TransactionId, ClientTxid, Source, Circle, Status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_searchreport);

        // Extras are read before initComponent so that titlename is set when the title TextView
        // receives it.
        try {
            titlename = getIntent().getStringExtra("title");
            filterstatus = getIntent().getStringExtra("filterstatus");
            dmr = getIntent().getStringExtra("from");

        } catch (Exception e) {
        }

        initComponent();
        // Order matters here: views must be bound before the label is written, and dt1 must hold
        // today's date before the click below reads it to build the URL.
        updateLabelStart();

        // Loads the report at once through the same path as a user tap on the view button.
        btn_view.performClick();
    }


    private void initComponent() {

        ivicon = findViewById(R.id.ivicon);
        btn_view = findViewById(R.id.btn_view);
        title = findViewById(R.id.title);
        title.setText(titlename);

        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recyclerView); //id for Recyclerview
        input_prepaidnumber = findViewById(R.id.input_prepaidnumber);
        dt1 = findViewById(R.id.dt1);
        dt2 = findViewById(R.id.dt2);
        date2 = findViewById(R.id.date2);
        date1 = findViewById(R.id.date1);
        date1.setOnClickListener(this);
        date2.setOnClickListener(this);
        btn_view.setOnClickListener(this);
        ivicon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == date1) {

            // DatePicker months are zero-based like Calendar.MONTH, so monthOfYear is stored
            // unchanged; picking March gives 2, and the label then shows month 03.
            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    updateLabelStart();
                }

            };
            // The dialog opens on whatever date myCalendar holds, which may be the last date
            // chosen in either picker.
            DatePickerDialog d = new DatePickerDialog(TodaysReportActivity.this, date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH));
            d.show();
        }
        if (v == date2) {

            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    // Only the end label is refreshed; the start label keeps its text even though
                    // the shared calendar has moved.
                    updateLabelEnd();
                }

            };
            DatePickerDialog d = new DatePickerDialog(TodaysReportActivity.this, date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH));
            d.show();
        }
        if (v == ivicon) {
            finish();
        }
        if (v == btn_view) {

            if (dmr.equalsIgnoreCase("dmr")){

                // Each placeholder in the template is swapped by plain text replacement: mobile
                // number and PIN come from saved preferences, the auth key from
                // AppUtilsCommon.getiIMEI, and the dates from label text in yyyy-MM-dd form.
                number_url = AppUtils.RECHARGEREPORTURLDMR_FILETERURL.
                        replace("<MobileNo>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_MOBILENO)).
                        replace("<PinNo>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_PIN)).
                        replace("<StartDate>", dt1.getText().toString().trim()).
                        replace("<EndDate>", dt1.getText().toString().trim()).
                        replace("<status>", filterstatus).
                        replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(this));
            }else {
                number_url = AppUtils.RECHARGEREPORTURL_FILETERURL.
                        replace("<MobileNo>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_MOBILENO)).
                        replace("<PinNo>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_PIN)).
                        replace("<StartDate>", dt1.getText().toString().trim()).
                        replace("<EndDate>", dt1.getText().toString().trim()).
                        replace("<status>", filterstatus).
                        replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(this));
            }

            // The request starts only when the connectivity check returns true; otherwise the
            // click ends here.
            if (InternetDialog.getInternetStatus(TodaysReportActivity.this)) {
                new GetRechargeReport().execute();
            }
        }
    }


    /**
     * Locale.US keeps the digits ASCII whatever the device language, so the label text can go into
     * the URL unchanged.
     */
    private void updateLabelStart() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        dt1.setText(sdf.format(myCalendar.getTime()));
    }

    private void updateLabelEnd() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        dt2.setText(sdf.format(myCalendar.getTime()));
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Runs one report request: the progress dialog appears on the main thread, the network call
     * and parsing run in the background, and the list is bound back on the main thread. Each
     * request needs a new instance because an AsyncTask can execute only once.
     */
    private class GetRechargeReport extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(TodaysReportActivity.this);
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            ServiceHelper serviceHelper = new ServiceHelper();
            // A fresh list per run keeps rows from an earlier request out; if parsing fails before
            // any row is added, the list stays empty and onPostExecute shows the no-data message.
            rechargeList = new ArrayList<ModelClassRechargeReport>();
            try {

                // The URL carries the PIN and auth key, so it is not logged
                Log.e(TAG, "requesting recharge report");
                String JsonStr = serviceHelper.getInfoData(number_url);

                // Status, Message and Data are read with get methods, so a reply missing any of
                // them throws JSONException and yields no rows.
                JSONObject object = new JSONObject(JsonStr);
                status = object.getString("Status");
                String message = object.getString("Message");
                JSONArray dataJson = object.getJSONArray("Data");

                for (int i = 0; i < dataJson.length(); i++) {
                    JSONObject jsonObject1 = dataJson.getJSONObject(i);
                    // optString returns an empty string for a missing key, which the numeric
                    // conversions below then reject.
                    ServiceName = jsonObject1.optString("ServiceName");
                    MobileNo = jsonObject1.optString("MobileNo");
                    OpeningBal = jsonObject1.optString("OpeningBal");
                    Amount = jsonObject1.optString("Amount");
                    ClosingBal = jsonObject1.optString("ClosingBal");
                    Commission = jsonObject1.optString("Commission");
                    Surcharge = jsonObject1.optString("Surcharge");
                    PSurcharge = jsonObject1.optString("PSurcharge");
                    Incentive = jsonObject1.optString("Incentive");
                    RechargeType = jsonObject1.optString("RechargeType");
                    RequestDate = jsonObject1.optString("CreatedDate");
                    Id = jsonObject1.optString("Id");
                    TransactionId = jsonObject1.optString("TransactionId");
                    ClientTxid = jsonObject1.optString("ClientTxid");
                    Source = jsonObject1.optString("Source");
                    Circle = jsonObject1.optString("Circle");
                    Status = jsonObject1.optString("Status");

                    modelClassRechargeReport = new ModelClassRechargeReport();
                    modelClassRechargeReport.setServiceName(ServiceName);
                    modelClassRechargeReport.setMobileNo(MobileNo);
                    // Double.valueOf and Integer.valueOf throw NumberFormatException on empty or
                    // non-numeric text, and the catch below ends the loop; with a bad Amount in
                    // the third row, the first two rows are kept and the rest are dropped.
                    modelClassRechargeReport.setOpeningBal(Double.valueOf(OpeningBal.toString()));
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

            } catch (JSONException | NumberFormatException e) {
                // Parse and network failures are only printed; whatever rows were added before the
                // failure are still shown.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void a) {

            // Dismisses the dialog created in onPreExecute before choosing between the empty and
            // the filled view.
            progressDialog.dismiss();

            if (rechargeList.size() <= 0) {
                // Removing the adapter clears rows left over from a previous search.
                recyclerView.setAdapter(null);
                AppUtilsCommon.showSnackbar(TodaysReportActivity.this, "", "No Data Found between Selected Dates");
            } else {
                // A new adapter and layout manager are attached on every load that returns rows,
                // rather than updating an existing adapter.
                transactionAdapter = new TodayTransactionAdapter(rechargeList, TodaysReportActivity.this);
                LinearLayoutManager manager = new LinearLayoutManager(recyclerView.getContext());
                recyclerView.setLayoutManager(manager);
                recyclerView.setAdapter(transactionAdapter);
                recyclerView.scrollToPosition(rechargeList.size());
                transactionAdapter.notifyDataSetChanged();
            }
        }
    }

}
