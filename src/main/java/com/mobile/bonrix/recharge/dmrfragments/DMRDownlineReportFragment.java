/*
 * Shows a downline report for a chosen date range. Two tappable date rows set the start and end
 * labels. The view button builds a GET URL from reportUrl() by filling its placeholders with the
 * stored mobile number, the PIN, both label texts and the value from AppUtilsCommon.getiIMEI. The
 * MYTOPUP task fetches that URL off the main thread, parses the JSON Data array into MyTopUpModel
 * rows and shows them through a MyTopUpListAdapter on the RecyclerView. number_url is written in
 * onClick before the task starts and is read by the task, and the labels are the only source of
 * the dates sent.
 */
package com.mobile.bonrix.recharge.dmrfragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.adapter.MyTopUpListAdapter;
import com.mobile.bonrix.recharge.design.InternetDialog;
import com.mobile.bonrix.recharge.model.MyTopUpModel;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DMRDownlineReportFragment extends Fragment implements View.OnClickListener {

    private String TAG = "TopupReportFragment";
    View view;
    ImageView ivicon;
    String mobile, status, number_url;
    Toolbar toolbar;
    Dialog progressDialog;
    MyTopUpListAdapter mytopupListAdapter;
    MyTopUpModel mytopupListModel;
    private RecyclerView recyclerView;

    TextView dt1, dt2, btn_view;
    LinearLayout date1, date2;
    /**
     * One Calendar backs both pickers and both labels. It starts at the current moment, and each
     * picker opens on whichever date was last chosen in either picker.
     */
    Calendar myCalendar = Calendar.getInstance();


    /**
     * Reused across requests: it is cleared at the start of each parse, and the adapter is built
     * over this same list object.
     */
    private ArrayList<MyTopUpModel> mytopupListArrayList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /** Inflating the layout for this fragment **/
        view = inflater.inflate(R.layout.fragment_downlinedmr, container, false);

        initComponent();
        // Both labels are filled from myCalendar before any tap, so a report requested straight
        // away uses today as both start and end date.
        updateLabelStart();
        updateLabelEnd();
        return view;
    }

    private void initComponent() {

        ivicon = view.findViewById(R.id.ivicon);
        btn_view = view.findViewById(R.id.btn_view);
        toolbar = view.findViewById(R.id.toolbar);
        recyclerView = view.findViewById(R.id.recyclerView);

        dt1 = view.findViewById(R.id.dt1);
        dt2 = view.findViewById(R.id.dt2);
        date2 = view.findViewById(R.id.date2);
        date1 = view.findViewById(R.id.date1);


        // The fragment handles all four clicks itself; onClick tells them apart by comparing view
        // identity.
        date1.setOnClickListener(this);
        date2.setOnClickListener(this);
        btn_view.setOnClickListener(this);
        ivicon.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {

        if (v == date1) {
            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year,  int monthOfYear, int dayOfMonth) {
                    // DatePicker months are zero-based like Calendar.MONTH, so monthOfYear is
                    // stored unchanged; the yyyy-MM-dd label prints it one-based, so index 2
                    // becomes "03".
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    updateLabelStart();
                }

            };

            new DatePickerDialog(getActivity(), date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }
        if (v == date2) {
            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year,  int monthOfYear, int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    // Only the end label changes here, but myCalendar now holds this date, so the
                    // next start picker also opens on it.
                    updateLabelEnd();
                }

            };

            new DatePickerDialog(getActivity(), date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }
        if (v == ivicon) {
            // The back icon finishes the whole host activity, not just this fragment.
            getActivity().finish();
        }

        if (v == btn_view) {

            // Placeholders are replaced as plain text. The dates go in exactly as the labels show
            // them, in yyyy-MM-dd form, and the URL is rebuilt on every tap.
            number_url = reportUrl()

                    .replace("<MobileNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                    .replace("<PinNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                    .replace("<StartDate>", dt1.getText().toString().trim())
                    .replace("<EndDate>", dt2.getText().toString().trim())
                    .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

            // With no connection, no request is made and this method shows no message itself.
            if (InternetDialog.getInternetStatus(getActivity())) {
                new MYTOPUP().execute();

            }


        }

    }


    private void updateLabelStart() {
        String myFormat = "yyyy-MM-dd";
        // Locale.US keeps the digits ASCII whatever the device locale is, so the server always
        // gets the same date form.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        dt1.setText(sdf.format(myCalendar.getTime()));

    }
    private void updateLabelEnd() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        dt2.setText(sdf.format(myCalendar.getTime()));

    }

    /**
     * Runs one report request. It shows a progress dialog, reads the whole response body as text
     * in the background, then parses and displays it on the main thread.
     */
    private class MYTOPUP extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        @Override
        protected String doInBackground(Void... params) {

            HttpURLConnection urlConnection = null;
            BufferedReader bufferedReader = null;

            try {

                // A malformed number_url throws MalformedURLException, which is an IOException, so
                // it also ends in the null result.
                URL url = new URL(number_url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null)
                    return null;
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                // readLine strips line endings, so each line is re-terminated with a newline; the
                // JSON parser ignores that whitespace.
                while ((line = bufferedReader.readLine()) != null)
                    buffer.append(line + "\n");
                // An empty body returns null, so onPostExecute treats it the same as a network
                // failure.
                if (buffer.length() == 0)
                    return null;
                return buffer.toString();

            } catch (IOException e) {
                // Any I/O failure collapses to null, including an HTTP status of 400 or above,
                // which makes getInputStream throw.
                Log.e(TAG, "Credit List Error :  " + e);
                return null;
            } finally {
                if (urlConnection != null)
                    urlConnection.disconnect();
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }

        }

        @Override
        protected void onPostExecute(String res) {
            // If the fragment is no longer attached, the result is dropped before any view or
            // Toast is touched.
            if (getActivity() == null) {
                return;
            }
            super.onPostExecute(res);

            Log.e(TAG, "response : " + res);

            if (res == null) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {

                try {

                    // Cleared before parsing, so a new response replaces the old rows instead of
                    // appending to them.
                    mytopupListArrayList.clear();
                    progressDialog.dismiss();

                    JSONObject root = new JSONObject(res);

                    // getString throws if Status or Message is absent. That skips the Data array
                    // and leaves the list empty. Rows are built whatever Status says.
                    status = root.getString("Status");
                    String message = root.getString("Message");


                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + message);

                    // A missing or non-array Data throws here, which also leads to the empty-list
                    // branch below.
                    JSONArray jsonArray = root.getJSONArray("Data");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // optString yields an empty string for an absent key, so a row with
                        // missing fields is still listed.
                        String PaymentTypeId = jsonObject.optString("PaymentTypeId");
                        String Amount = jsonObject.optString("Amount");
                        String CurrentAmount = jsonObject.optString("CurrentAmount");
                        String Remark = jsonObject.optString("Remark");
                        String UserName = jsonObject.optString("UserName");
                        String RechargeId = jsonObject.optString("RechargeId");

                        String PayTrfId = jsonObject.optString("PayTrfId");
                        String CreditTypeName = jsonObject.optString("CreditTypeName");
                        String PaymentTypeName = jsonObject.optString("PaymentTypeName");

                        String CreditType = jsonObject.optString("CreditType");
                        String CreatedDate = jsonObject.optString("CreatedDate");
                        String InvoiceName = jsonObject.optString("InvoiceName");
                        String InvoiceUrl = jsonObject.optString("InvoiceUrl");


                        mytopupListModel = new MyTopUpModel();


                        // One-based row number: element 0 gets "1", element 1 gets "2".
                        mytopupListModel.setI(String.valueOf(i + 1));
                        mytopupListModel.setPaymentTypeId(PaymentTypeId);
                        mytopupListModel.setAmount(Amount);
                        mytopupListModel.setCurrentAmount(CurrentAmount);
                        mytopupListModel.setRemark(Remark);
                        mytopupListModel.setUserName(UserName);

                        mytopupListModel.setRechargeId(RechargeId);
                        mytopupListModel.setPayTrfId(PayTrfId);
                        mytopupListModel.setCreditTypeName(CreditTypeName);
                        mytopupListModel.setPaymentTypeName(PaymentTypeName);
                        mytopupListModel.setCreditType(CreditType);
                        mytopupListModel.setCreatedDate(CreatedDate);
                        mytopupListModel.setInvoiceName(InvoiceName);
                        mytopupListModel.setInvoiceUrl(InvoiceUrl);


                        mytopupListArrayList.add(mytopupListModel);

                        Log.e(TAG, "amount : " + Amount);


                    }


                } catch (JSONException e) {
                    // A failure partway through keeps the rows already added, so a partial list
                    // can still be displayed below.
                    e.printStackTrace();
                }


                // An empty list means no Data, an empty array or an early parse failure. Any
                // previous adapter is detached so stale rows disappear, then the not-found
                // snackbar is shown.
                if (mytopupListArrayList.size() <= 0) {
                    recyclerView.setAdapter(null);
                    AppUtilsCommon.showSnackbar(getActivity(), "", "Data Not Found");
                } else {

                    // A fresh adapter and layout manager are set on every successful response.
                    mytopupListAdapter = new MyTopUpListAdapter(mytopupListArrayList, getActivity());
                    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                    recyclerView.setAdapter(mytopupListAdapter);
                    recyclerView.scrollToPosition(mytopupListArrayList.size());
                }

            }


        }
    }


    /**
     * Protected so a subclass can supply another URL template. Any placeholder missing from the
     * template simply leaves that value out of the request.
     */
    protected String reportUrl() {
        return AppUtils.DMR_DOWNLINEREPORTURL;
    }
}
