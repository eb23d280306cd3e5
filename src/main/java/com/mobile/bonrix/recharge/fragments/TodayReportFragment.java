/*
 * Shows recharge report rows for a start and end date the user picks in this fragment. Both date
 * labels start at the current day from one shared Calendar, and each date picker writes into that
 * Calendar and refreshes only its own label. The view button fills a URL template with the saved
 * mobile number, PIN, the two label texts and a device key. If the connection check passes, it
 * starts a background task that downloads JSON, parses the rows into model objects and hands them
 * to a RecyclerView adapter on the UI thread. The back icon finishes the host activity.
 */
package com.mobile.bonrix.recharge.fragments;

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

public class TodayReportFragment extends Fragment implements View.OnClickListener {
    /**
     * Top-level Status of the last reply, written on the background thread while parsing.
     */
    String status;
    /**
     * Scratch values for the row being parsed. Each loop pass overwrites them, so after a run they
     * hold the last row read, or older values if parsing stopped early.
     */
    String ServiceName, MobileNo, OpeningBal, Amount, ClosingBal, Commission,
            Surcharge, PSurcharge, Incentive, RechargeType, RequestDate,
            Id, TransactionId, ClientTxid, Source, Circle, Status;
    View view;
    /**
     * Used only as the log tag when the request URL is printed.
     */
    private String TAG = "SearchFragment";
    Dialog progressDialog;
    ImageView ivicon;
    String mobile;
    TextView btn_view;
    private EditText input_prepaidnumber;
    Toolbar toolbar;
    ModelClassRechargeReport modelClassRechargeReport;
    /**
     * Replaced with a new list at the start of each background run and read in onPostExecute, so
     * results from an earlier run never mix in.
     */
    private ArrayList<ModelClassRechargeReport> rechargeList;
    RechargeReportAdapter rechargeReportAdapter;
    private RecyclerView recyclerView;
    /**
     * Built in onClick before the task starts and read by doInBackground, so it must be set before
     * execute().
     */
    String number_url;
    TextView title, dt1, dt2;
    /**
     * Shared by both pickers. If the start picker set a day five days back, the end picker also
     * opens on that day, while the end label keeps its old text until a date is set there.
     */
    Calendar myCalendar = Calendar.getInstance();
    LinearLayout date1, date2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_rechargereport, container, false);
        // Must run before the label updates, which write into dt1 and dt2 found here. Since the
        // calendar is untouched at this point, both labels show today.
        initComponent();
        updateLabelStart();
        updateLabelEnd();

        return view;
    }

    /**
     * Looks up the views, sets the title, and registers this fragment as the click listener for
     * both date rows, the view button and the back icon.
     */
    private void initComponent() {
        ivicon = view.findViewById(R.id.ivicon);
        btn_view = view.findViewById(R.id.btn_view);
        title = view.findViewById(R.id.title);
        title.setText("Todays Fail Recharge");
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
            // monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged. Only the
            // start label is refreshed.
            DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    updateLabelStart();
                }
            };
            // The dialog opens on the shared calendar's current date.
            new DatePickerDialog(getActivity(), dateSetListener, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }
        if (v == date2) {
            DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    updateLabelEnd();
                }
            };
            new DatePickerDialog(getActivity(), dateSetListener, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }
        if (v == ivicon) {
            // Closes the whole host activity, not just this fragment.
            getActivity().finish();
        }
        if (v == btn_view) {
            // Each placeholder is replaced in turn. The dates are taken from the label text in
            // yyyy-MM-dd form, so the URL carries exactly what the user sees.
            number_url = AppUtils.RECHARGEREPORTURL.replace("<MobileNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).
                    replace("<PinNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).
                    replace("<StartDate>", dt1.getText().toString().trim()).replace("<EndDate>", dt2.getText().toString().trim())
                    .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
            // When there is no connection, no request is made and the list keeps whatever it
            // showed before.
            if (InternetDialog.getInternetStatus(getActivity())) {
                new GetRechargeReport().execute();
            }
        }
    }

    private void updateLabelStart() {
        // Locale.US keeps the digits and separators in ASCII whatever the device locale, so the
        // server gets a stable date string.
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        dt1.setText(sdf.format(myCalendar.getTime()));
    }

    private void updateLabelEnd() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        dt2.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Fetches and parses the report off the main thread, then passes the rows back through
     * rechargeList and, when the request or the reply failed, the reason through failure.
     */
    private class GetRechargeReport extends AsyncTask<Void, Void, Void> {

        /**
         * Stays null unless the request failed or the reply reported an error. onPostExecute uses
         * it only when no rows were parsed.
         */
        String failure;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the progress dialog is up before the
            // network call starts.
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

        }

        @Override
        protected Void doInBackground(Void... voids) {
            ServiceHelper serviceHelperRechargeReport = new ServiceHelper();
            rechargeList = new ArrayList<>();
            try {
                Log.e(TAG, "number_url   " + number_url);
                // The whole reply is read as one string; network errors surface as IOException and
                // are caught below.
                String jsonRechargeReport = serviceHelperRechargeReport.getInfoData(number_url);
                JSONObject response = new JSONObject(jsonRechargeReport);
                // The top-level "Status", "Message" and "Data" keys are required; a missing one
                // throws JSONException and ends the loop. The message is kept as the failure when
                // Status is not "True".
                status = response.getString("Status");
                String message = response.getString("Message");
                // A Status other than "True" does not stop parsing. Any rows in Data are still
                // listed, and the message is shown only if the list ends up empty. For example,
                // Status "False" with an empty Data array shows the server's message.
                if (!status.equalsIgnoreCase("True")) {
                    failure = message;
                }
                JSONArray Data = response.getJSONArray("Data");
                for (int i = 0; i < Data.length(); i++) {

                    JSONObject jobj1 = Data.getJSONObject(i);
                    // optString returns an empty string for a missing key. For the numeric fields,
                    // Double.valueOf("") then throws NumberFormatException, which stops parsing,
                    // while rows added earlier stay in the list.
                    ServiceName = jobj1.optString("ServiceName");
                    MobileNo = jobj1.optString("MobileNo");
                    OpeningBal = jobj1.optString("OpeningBal");
                    Amount = jobj1.optString("Amount");
                    ClosingBal = jobj1.optString("ClosingBal");
                    Commission = jobj1.optString("Commission");
                    Surcharge = jobj1.optString("Surcharge");
                    PSurcharge = jobj1.optString("PSurcharge");
                    Incentive = jobj1.optString("Incentive");
                    RechargeType = jobj1.optString("RechargeType");
                    RequestDate = jobj1.optString("RequestDate");
                    Id = jobj1.optString("Id");
                    TransactionId = jobj1.optString("TransactionId");
                    ClientTxid = jobj1.optString("ClientTxid");
                    Source = jobj1.optString("Source");
                    Circle = jobj1.optString("Circle");
                    Status = jobj1.optString("Status");

                    modelClassRechargeReport = new ModelClassRechargeReport();
                    modelClassRechargeReport.setServiceName(ServiceName);
                    modelClassRechargeReport.setMobileNo(MobileNo);
                    // Commission and PSurcharge are kept as text. The balances, amount, surcharge
                    // and incentive become doubles, and Id and Status become integers, so a value
                    // like "12.0" in Id throws NumberFormatException.
                    modelClassRechargeReport.setOpeningBal(Double.valueOf(OpeningBal));
                    modelClassRechargeReport.setAmount(Double.valueOf(Amount));
                    modelClassRechargeReport.setClosingBal(Double.valueOf(ClosingBal));
                    modelClassRechargeReport.setCommission((Commission));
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
                    // A row is added only after every conversion has succeeded, so a malformed row
                    // is never partly listed.
                    rechargeList.add(modelClassRechargeReport);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A server message set earlier is kept. The JSONException may come after Status
                // and Message were read, for example when Data is missing.
                if (failure == null) {
                    failure = "Sorry!! Network Error Please Try Again.";
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A transport failure replaces any earlier message, because no server text was
                // received.
                failure = "Sorry!! Network Error Please Try Again.";
            } catch (NumberFormatException e) {
                e.printStackTrace();
                failure = "Sorry!! Network Error Please Try Again.";
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // getActivity() is null once the fragment is detached, and the UI steps below need a
            // context, so they are skipped.
            if (getActivity() == null) {
                return;
            }
            progressDialog.dismiss();
            // On an empty result a snackbar is shown and the adapter is removed, so earlier rows
            // are cleared. A failed request or an error reply shows its reason instead of "No Data".
            if (rechargeList.size() <= 0) {
                recyclerView.setAdapter(null);
                AppUtilsCommon.showSnackbar(getActivity(), "", failure != null ? failure : "No Data Found between Selected Dates");
            } else {
                rechargeReportAdapter = new RechargeReportAdapter(getActivity(), rechargeList);
                // A new layout manager is attached on every successful run, together with a fresh
                // adapter over the new list.
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                recyclerView.setAdapter(rechargeReportAdapter);
                progressDialog.dismiss();
                rechargeReportAdapter.notifyDataSetChanged();
            }
        }
    }

}
