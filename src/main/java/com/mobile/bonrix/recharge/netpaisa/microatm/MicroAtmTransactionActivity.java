/*
 * Shows a list of transactions for a chosen date range, fetched from a remote HTTP endpoint and
 * displayed in a RecyclerView. onCreate wires the views, fills both date labels from today and
 * requests the list at once; the view button repeats the request with whatever dates the labels
 * then show. getAEPSTransaction builds the request URL into a field, and the AEPSTransactionList
 * task reads that URL on a background thread. The task then parses the JSON on the UI thread into
 * MicroAtmTransactionModel rows held in txList, which AEPSTransactionAdapter binds to row views.
 * The progress dialog and the calendar are shared fields used across these steps.
 */
package com.mobile.bonrix.recharge.netpaisa.microatm;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.BaseActivity;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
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
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MicroAtmTransactionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The text of these two labels is what gets sent as StartDate and EndDate, so they must always
     * hold a date in yyyy-MM-dd form.
     */
    TextView dt1, dt2;
    Toolbar toolbar;
    ImageView ivicon;
    TextView btn_view;
    LinearLayout date1, date2;
    /**
     * One calendar serves both pickers, so each picker opens on the date last chosen in either
     * one.
     */
    Calendar myCalendar;
    /**
     * Replaced by a new list on every request; the adapter keeps a reference to the list it was
     * built with.
     */
    private ArrayList<MicroAtmTransactionModel> txList;
    private RecyclerView recyclerview;

    /**
     * Written by getAEPSTransaction just before the task starts, and read by doInBackground, so it
     * must be set before execute.
     */
    private String aEPSTransactionList_url;
    String TAG = "AEPSTransactionActivity";
    /**
     * Created in onPreExecute and dismissed in onPostExecute; each request overwrites it.
     */
    private Dialog dialog;
    private AEPSTransactionAdapter aepsTransactionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netpaisa_microatmtransaction);
        myCalendar = Calendar.getInstance();
        initComponent();
        // Both labels read the same freshly created calendar, so the first request covers a single
        // day, today to today.
        updateLabelStart();
        updateLabelEnd();
        // Runs only after the labels are filled, because the URL takes its dates from their text.
        getAEPSTransaction();

    }


    private void initComponent() {
        toolbar = findViewById(R.id.toolbar);
        ivicon = findViewById(R.id.ivicon);
        recyclerview = findViewById(R.id.recyclerView);
        btn_view = findViewById(R.id.btn_view);
        dt1 = findViewById(R.id.dt1);
        dt2 = findViewById(R.id.dt2);
        date2 = findViewById(R.id.date2);
        date1 = findViewById(R.id.date1);

        date1.setOnClickListener(this);
        date2.setOnClickListener(this);

        btn_view.setOnClickListener(this);
        ivicon.setOnClickListener(this);

    }

    /**
     * Writes the calendar's current date into the start label; the calendar itself is not reset
     * afterwards.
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

    private void getAEPSTransaction() {
        // A fresh list, so rows from an earlier response are never mixed into this one.
        txList = new ArrayList<>();
        txList.clear();
        // Each angle-bracket placeholder is swapped for a stored preference, a label's text or a
        // device value; Status, MATMId and SearchbyValue are always sent empty.
        aEPSTransactionList_url = ("https://recharge-api.example/Recharge/AEPSNI.asmx/MATMTransactionList?" +
                "MobileNo=<mobile_number>&" +
                "PinNo=<pinno>&" +
                "StartDate=<StartDate>&" +
                "EndDate=<EndDate>&" +
                "Status=&MATMId=&SearchbyValue=&" +
                "ApiAuthKey=<ApiAuthKey>")
                .replace("<mobile_number>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                .replace("<pinno>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_PIN))
                .replace("<StartDate>", dt1.getText().toString().trim())
                .replace("<EndDate>", dt2.getText().toString().trim())
                .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(this));
        // The thread pool lets this request run alongside other AsyncTasks instead of queuing
        // behind them on the serial executor.
        new AEPSTransactionList().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    @Override
    public void onClick(View view) {
        // The checks are separate ifs rather than else-ifs, but a view matches at most one of
        // them.
        if (view == ivicon) {
            finish();
        }
        if (view == date1) {
            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    // The picker's month is zero-based, the same as Calendar.MONTH, so it is
                    // stored without adjustment.
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    updateLabelStart();
                }

            };

            // The picker opens on the shared calendar's date; cancelling it leaves both the
            // calendar and the label unchanged.
            new DatePickerDialog(this, date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }
        if (view == date2) {
            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    // Changing the end date also moves the shared calendar, but the start label
                    // keeps its text until that picker is used again.
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    updateLabelEnd();
                }

            };

            new DatePickerDialog(this, date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }
        // Refetches using the current label texts; nothing checks that the start date is before
        // the end date.
        if (view == btn_view) {
            getAEPSTransaction();
        }
    }

    /**
     * Returns the raw response body, or null on any read failure, and turns that body into list
     * rows once it is back on the UI thread.
     */
    public class AEPSTransactionList extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stored in the activity field so onPostExecute can dismiss this same dialog.
            dialog = AppUtilsCommon.showDialogProgressBarNew(MicroAtmTransactionActivity.this);
        }

        /**
         * Reads the whole response into one string with each line followed by a newline; for
         * example, a body of two lines "a" and "b" gives "a\nb\n". It yields null on an
         * IOException or an empty body.
         */
        @Override
        protected String doInBackground(Void... params) {

            // These two need to be declared outside the try/catch
            // so that they can be closed in the finally block.
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(aEPSTransactionList_url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                // A stream with no body lines leaves the buffer empty and is caught by the length
                // check below.
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append('\n');
                }
                if (buffer.length() == 0) {
                    return null;
                }

                return buffer.toString();
            } catch (IOException e) {
                Log.e(TAG, "IOException  " + e);
            } finally {
                // Runs on every path, including the early null returns, so the connection is
                // always disconnected once it has been opened.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                    }
                }
            }
            return null;

        }

        /**
         * Receives null for any failure in doInBackground; a null result shows a toast instead of
         * changing the list.
         */
        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            // Stops if the activity was destroyed during the request, because the dialog and views
            // belong to it; the dialog is then left undismissed.
            if (isDestroyed()) {
                return;
            }
            dialog.dismiss();
            if (res == null) {
                Toast.makeText(MicroAtmTransactionActivity.this, "Unable to load transactions.", Toast.LENGTH_LONG).show();
                return;
            }

            Log.e("balance_url  res : ", res);
            try {
                // Expects an object with a "data" array; a missing array or any missing key below
                // throws JSONException, which stops the loop and keeps whatever adapter the list
                // already had.
                JSONObject jsonObj = new JSONObject(res);
                JSONArray jsonArray = jsonObj.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject childObj = jsonArray.getJSONObject(i);
                    MicroAtmTransactionModel model = new MicroAtmTransactionModel();
                    // Every field is read with getString, so numbers in the JSON are stored as
                    // their string form.
                    model.setId(childObj.getString("Id"));
                    model.setDealerCommission(childObj.getString("DealerCommission"));
                    model.setDistCommission(childObj.getString("DistCommission"));

                    model.setMdsCommission(childObj.getString("MdsCommission"));
                    model.setMasterDistributorId(childObj.getString("MasterDistributorId"));
                    model.setMasterDistributorName(childObj.getString("MasterDistributorName"));
                    model.setDistributorId(childObj.getString("DistributorId"));
                    model.setDistributorName(childObj.getString("DistributorName"));
                    model.setDealerName(childObj.getString("DealerName"));
                    model.setDealerId(childObj.getString("DealerId"));

                    model.setTransactionStatus(childObj.getString("TransactionStatus"));
                    model.setRemark(childObj.getString("Remark"));
                    model.setUsername(childObj.getString("Username"));
                    model.setAmount(childObj.getString("Amount"));

                    model.setTid(childObj.getString("Tid"));
                    model.setMid(childObj.getString("Mid"));
                    model.setTxn_type(childObj.getString("Txn_type"));
                    model.setDevice_type(childObj.getString("Device_type"));
                    model.setTxn_id(childObj.getString("Txn_id"));

                    model.setRRN(childObj.getString("RRN"));
                    model.setInvoiceNumber(childObj.getString("InvoiceNumber"));
                    model.setCardno(childObj.getString("Cardno"));
                    model.setCreatedDate(childObj.getString("CreatedDate"));
                    model.setPayTransferId(childObj.getString("PayTransferId"));

                    txList.add(model);
                }

                // An empty "data" array clears the list by removing the adapter, so old rows do
                // not stay on screen.
                if (txList.size() > 0) {
                    aepsTransactionAdapter = new AEPSTransactionAdapter(MicroAtmTransactionActivity.this, txList);
                    recyclerview.setLayoutManager(new LinearLayoutManager(recyclerview.getContext()));
                    recyclerview.setAdapter(aepsTransactionAdapter);
                } else {
                    recyclerview.setAdapter(null);
                }

            } catch (JSONException e) {
                Log.e(TAG, "JSONException  " + e);
                e.printStackTrace();
                Toast.makeText(MicroAtmTransactionActivity.this, "Unable to read transactions.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Binds each model in the list to one inflated row, showing ten of its fields and a status
     * text colored by the status code.
     */
    public class AEPSTransactionAdapter extends RecyclerView.Adapter<AEPSTransactionAdapter.CreditHolder> {
        String TAG = "AEPSTransactionAdapter";
        Context context;
        View view;
        ArrayList<MicroAtmTransactionModel> transactionModelArrayList;

        public AEPSTransactionAdapter(Context activity, ArrayList<MicroAtmTransactionModel> transactionModelArrayList) {
            this.context = activity;
            this.transactionModelArrayList = transactionModelArrayList;
        }

        @Override
        public AEPSTransactionAdapter.CreditHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // The row is inflated against the parent without attaching it, as RecyclerView
            // requires; the field only keeps the last row made.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_microatmtransaction, viewGroup, false);

            return new AEPSTransactionAdapter.CreditHolder(view);
        }

        @Override
        public void onBindViewHolder(AEPSTransactionAdapter.CreditHolder holder, int position) {
            final MicroAtmTransactionModel model = transactionModelArrayList.get(position);

            // The helper both sets the text color and returns the label, so the color is applied
            // before the text.
            holder.tv_TransactionStatus.setText("Status: "+  transactionStatus(model.getTransactionStatus(), holder.tv_TransactionStatus));
            holder.tv_Id.setText("Id: " + model.getId());
            holder.tv_Amount.setText("Amount: " + model.getAmount());
            holder.tv_DealerName.setText("Dealer Name: " +model.getDealerName());
            holder.tv_TxId.setText("Tx Id: " + model.getTxn_id());

            holder.tv_BankReffNo.setText("Bank Reff Number: " +model.getRRN());
            holder.tv_TxnMode.setText("Txn Mode: " +model.getTxn_type());
            holder.tv_DealerComission.setText("Dealer Comission: " + model.getDealerCommission());
            holder.tv_PayTransferId.setText("Pay TransferId: " + model.getPayTransferId());

            try {
                // CreatedDate has the form "/Date(<millis>+<offset>)/"
                String dt = model.getCreatedDate().toString();
                // Drops the six-character prefix and the two closing characters; for example
                // "/Date(1700000000000+0530)/" becomes "1700000000000+0530".
                dt = dt.substring(6, model.getCreatedDate().length() - 2);
                // Searching from index 1 means a leading minus on a negative value is not mistaken
                // for the offset sign; if neither sign is found, the max is -1 and nothing is cut.
                int sign = Math.max(dt.indexOf('+', 1), dt.indexOf('-', 1));
                if (sign > 0) {
                    dt = dt.substring(0, sign);
                }
                // The offset is thrown away, so "1700000000000+0530" is parsed as 1700000000000
                // milliseconds since the epoch.
                long timestamp = Long.parseLong(dt);
                // Formats in the device's default time zone and locale, on a 12-hour clock with an
                // AM/PM marker.
                SimpleDateFormat dateFormat = new SimpleDateFormat(
                        "dd/MM/yyyy hh:mm:ss a");
                Date date = new Date(timestamp);
                dt = dateFormat.format(date).toString();
                holder.tv_TransactionDate.setText("Transaction Date: " + dt);
            } catch (Exception ex) {
                holder.tv_TransactionDate.setText("Transaction Date: ");
            }


        }

        @Override
        public int getItemCount() {
            // Guards against a null list so the adapter reports zero rows instead of throwing.
            return transactionModelArrayList != null ? transactionModelArrayList.size() : 0;
        }

        /**
         * Maps "0" to Pending, "1" to Failed and "2" to Success, each with its own color; any
         * other value returns an empty string and leaves the view's current color as it was.
         */
        private String transactionStatus(String status, TextView tv_TransactionStatus) {
            if (status.equalsIgnoreCase("0")) {
                tv_TransactionStatus.setTextColor(getResources().getColor(R.color.orange_background));
                return "Pending";
            } else if (status.equalsIgnoreCase("1")) {
                tv_TransactionStatus.setTextColor(getResources().getColor(R.color.red));
                return "Failed";
            } else if (status.equalsIgnoreCase("2")) {
                tv_TransactionStatus.setTextColor(getResources().getColor(R.color.green_dark));
                return "Success";
            } else {
                return "";
            }
        }

        /**
         * Looks up the row's ten TextViews once, when the row is created, so binding does not
         * search the view tree again.
         */
        public class CreditHolder extends RecyclerView.ViewHolder {

            private TextView tv_TransactionStatus,
                    tv_Id,
                    tv_Amount,
                    tv_DealerName,
                    tv_TransactionDate,
                    tv_TxId,
                    tv_BankReffNo,
                    tv_TxnMode,
                    tv_DealerComission,
                    tv_PayTransferId;


            public CreditHolder(View v) {
                super(v);

                tv_TransactionStatus = v.findViewById(R.id.tv_TransactionStatus);
                tv_Id = v.findViewById(R.id.tv_Id);
                tv_Amount = v.findViewById(R.id.tv_Amount);
                tv_DealerName = v.findViewById(R.id.tv_DealerName);
                tv_TransactionDate = v.findViewById(R.id.tv_TransactionDate);
                tv_TxId = v.findViewById(R.id.tv_TxId);
                tv_TxnMode = v.findViewById(R.id.tv_TxnMode);
                tv_DealerComission = v.findViewById(R.id.tv_DealerComission);
                tv_PayTransferId = v.findViewById(R.id.tv_PayTransferId);
                tv_BankReffNo = v.findViewById(R.id.tv_BankReffNo);

            }

        }
    }
}
