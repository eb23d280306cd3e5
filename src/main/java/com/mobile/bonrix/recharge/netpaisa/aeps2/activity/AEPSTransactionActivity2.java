/*
 * Shows a date-filtered list of AEPS transactions fetched over HTTP and rendered in a
 * RecyclerView. onCreate fills both date labels with today's date and fires the first fetch. The
 * date rows open pickers that rewrite those labels, and the view button re-runs the fetch.
 * getAEPSTransaction builds the query URL from saved preferences and the label text, then starts
 * AEPSTransactionList. That task downloads on a pool thread and, back on the main thread, parses
 * the JSON "data" array into txList and hands it to a new AEPSTransactionAdapter.
 */
package com.mobile.bonrix.recharge.netpaisa.aeps2.activity;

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
import com.mobile.bonrix.recharge.netpaisa.aeps2.model.AEPSTransactionModel;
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

/**
 * The activity is its own click listener; onClick dispatches by comparing the clicked view against
 * the stored fields, so each clickable view must be assigned in initComponent before clicks
 * arrive.
 */
public class AEPSTransactionActivity2 extends BaseActivity implements View.OnClickListener {
    String TAG = "AEPSTransactionActivity";
    /**
     * Progress dialog shown in onPreExecute and dismissed in onPostExecute; each fetch replaces it
     * with a new one.
     */
    private Dialog dialog;
    ImageView ivicon;
    Toolbar toolbar;
    TextView btn_view;
    private RecyclerView recyclerview;
    TextView dt1, dt2;
    LinearLayout date1, date2;
    /**
     * One calendar backs both pickers, so opening the end picker starts from whatever date was
     * last chosen in either picker, not from the end label's text.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Rebuilt empty on every fetch and filled by onPostExecute; the adapter is given this same
     * list reference.
     */
    private ArrayList<AEPSTransactionModel> txList;
    private AEPSTransactionAdapter aepsTransactionAdapter;
    /**
     * Fully substituted request URL, written on the main thread before the task starts and read by
     * doInBackground.
     */
    private String aEPSTransactionList_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netpaisa_aepstransaction);
        // Views must be found before the label updates below, which write into dt1 and dt2.
        initComponent();
        // Both labels take today's date from the freshly created calendar, so the first request
        // has equal start and end dates and covers a single day.
        updateLabelStart();
        updateLabelEnd();
        // Runs after the labels are set because the URL reads its dates from dt1 and dt2.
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
     * Writes the calendar's date into the start label as yyyy-MM-dd; Locale.US keeps the digits
     * ASCII whatever the device language, which matters because this text goes straight into the
     * URL.
     */
    private void updateLabelStart() {
        String dateFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);
        dt1.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Same format as updateLabelStart but for the end label; both read the one shared calendar.
     */
    private void updateLabelEnd() {
        String dateFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);
        dt2.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Resets the list, fills the URL template and starts a new background fetch; the template's
     * Status, AepsId and SearchbyValue parameters are always sent empty.
     */
    private void getAEPSTransaction() {
        txList = new ArrayList<>();
        txList.clear();
        // Mobile number and PIN come from PrefManager, the dates from the trimmed label text, and
        // ApiAuthKey from AppUtilsCommon.getiIMEI; each placeholder appears once, so each replace
        // touches one spot.
        this.aEPSTransactionList_url = "https://recharge.example/Recharge/AEPSNY.asmx/AEPSTransaction?MobileNo=<mobile_number>&PinNo=<pinno>&StartDate=<StartDate>&EndDate=<EndDate>&Status=&AepsId=&SearchbyValue=&ApiAuthKey=<ApiAuthKey>"
                .replace("<mobile_number>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_MOBILENO)).replace("<pinno>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_PIN))
                .replace("<StartDate>", dt1.getText().toString().trim())
                .replace("<EndDate>", dt2.getText().toString().trim())
                .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(this));
        // A new task is created per call, since an AsyncTask instance can be executed only once.
        AEPSTransactionList transactionListTask = new AEPSTransactionList();
// To Parallel run Async Task
        transactionListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onClick(View v) {
        // The checks are separate ifs, but a view matches at most one field; the back icon closes
        // the activity.
        if (v == ivicon) {
            finish();
        }
        // Start-date row: the picker opens on the shared calendar's current date.
        if (v == date1) {
            final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    // Picker months are zero-based like Calendar.MONTH, so monthOfYear is stored
                    // unchanged; for example, picking the 5th of March gives monthOfYear 2.
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    updateLabelStart();
                }
            };
            new DatePickerDialog(this, date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }
        // End-date row: the same flow, but only dt2 is refreshed.
        if (v == date2) {
            final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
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
        // Re-queries with whatever the two labels currently show.
        if (v == btn_view) {
            getAEPSTransaction();
        }
    }

    /**
     * Downloads the transaction JSON off the main thread and builds the list on the main thread; a
     * null result means no usable body.
     */
    public class AEPSTransactionList extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the main thread before doInBackground starts, so the dialog stays on screen
            // for the whole request.
            dialog = AppUtilsCommon.showDialogProgressBarNew(AEPSTransactionActivity2.this);
        }

        @Override
        protected String doInBackground(Void... strings) {
            // Declared outside the try so the finally block can release both wherever reading
            // stops.
            HttpURLConnection httpcon = null;
            BufferedReader reader = null;
            try {
                URL url = new URL(aEPSTransactionList_url);
                // The query carries the PIN and auth key, so only the endpoint is logged
                Log.e("aEPSTransactionList_url : ", url.getHost() + url.getPath());
                httpcon = (HttpURLConnection) url.openConnection();
                httpcon.setRequestMethod("GET");
                httpcon.connect();
                // getInputStream throws an IOException on an HTTP error status, which ends in the
                // null return below.
                InputStream inputStream = httpcon.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(
                        inputStream));
                String line;
                // Reads line by line and re-adds a newline after each, so the text differs from
                // the raw body only in line endings, which JSON parsing ignores.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }
                // An empty body is treated like a failure, so onPostExecute shows the error toast
                // instead of parsing.
                if (buffer.length() == 0) {
                    return null;
                }
                return buffer.toString();
            } catch (IOException e) {
            } finally {
                // Runs on every exit path, including the successful return, after the string has
                // already been built.
                if (httpcon != null) {
                    httpcon.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                    }
                }
            }
            // Reached only when an IOException was caught; the exception itself is dropped.
            return null;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            // If the activity was destroyed while the request ran, nothing is touched, including
            // the dialog and the RecyclerView.
            if (isDestroyed()) {
                return;
            }
            dialog.dismiss();
            // Null covers a network error, a missing stream and an empty body alike.
            if (res == null) {
                Toast.makeText(AEPSTransactionActivity2.this, "Unable to load transactions", Toast.LENGTH_SHORT).show();
                return;
            }
            Log.e("balance_url  res : ", "length " + res.length());
            try {
                // Expects an object whose "data" array holds one object per transaction; a missing
                // "data" key throws and lands in the catch.
                JSONObject json = new JSONObject(res);
                JSONArray jsonArray = json.getJSONArray("data");
                // Each getString throws if its key is absent, so one incomplete entry stops the
                // loop; entries before it stay in txList, but no adapter is set, leaving whatever
                // the list showed before.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject d = jsonArray.getJSONObject(i);
                    AEPSTransactionModel txModel = new AEPSTransactionModel();
                    txModel.setId(d.getString("Id"));
                    txModel.setDealerId(d.getString("DealerId"));
                    txModel.setDealerName(d.getString("DealerName"));
                    txModel.setMobileNo(d.getString("MobileNo"));
                    txModel.setUserCode(d.getString("UserCode"));
                    txModel.setTransactionStatus(d.getString("TransactionStatus"));
                    txModel.setDate(d.getString("Date"));
                    txModel.setReasone(d.getString("Reasone"));
                    txModel.setAmount(d.getString("Amount"));
                    txModel.setMerchant_Code(d.getString("Merchant_Code"));
                    txModel.setShopName(d.getString("ShopName"));
                    txModel.setSenderName(d.getString("SenderName"));
                    txModel.setTxId(d.getString("TxId"));
                    txModel.setAuth_Code(d.getString("Auth_Code"));
                    txModel.setMerchantName(d.getString("MerchantName"));
                    txModel.setStan(d.getString("Stan"));
                    txModel.setTransactionDate(d.getString("TransactionDate"));
                    txModel.setBankReffNo(d.getString("BankReffNo"));

                    txModel.setTerminalId(d.getString("TerminalId"));
                    txModel.setTransactionComment(d.getString("TransactionComment"));
                    txModel.setCustomerBalance(d.getString("CustomerBalance"));
                    txModel.setAddharNumber(d.getString("AddharNumber"));
                    txModel.setRechargeId(d.getString("RechargeId"));
                    txModel.setPayTransferId(d.getString("PayTransferId"));
                    txModel.setRemark(d.getString("Remark"));
                    txModel.setDealerCommission(d.getString("DealerCommission"));
                    txModel.setTxnMode(d.getString("TxnMode"));

                    txList.add(txModel);
                }
                // A fresh adapter and layout manager are attached on each fetch rather than
                // notifying the old adapter.
                if (txList.size() > 0) {
                    aepsTransactionAdapter = new AEPSTransactionAdapter(AEPSTransactionActivity2.this, txList);
                    recyclerview.setLayoutManager(new LinearLayoutManager(recyclerview.getContext()));
                    recyclerview.setAdapter(aepsTransactionAdapter);
                } else {
                    // Removing the adapter empties the list when the range has no transactions,
                    // instead of keeping the prior result.
                    recyclerview.setAdapter(null);
                }
            } catch (JSONException e) {
                // Parse errors reach the user only as the generic toast; the details go to the
                // stack trace.
                e.printStackTrace();
                Toast.makeText(AEPSTransactionActivity2.this, "Unable to load transactions", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Binds each AEPSTransactionModel to one row_aepstransaction row, prefixing each value with a
     * label and turning the numeric status code into a coloured word.
     */
    public class AEPSTransactionAdapter extends RecyclerView.Adapter<AEPSTransactionAdapter.CreditHolder> {
        String TAG = "AEPSTransactionAdapter";
        View view;
        Context context;
        ArrayList<AEPSTransactionModel> transactionModelArrayList;

        public AEPSTransactionAdapter(Context applicationContext, ArrayList<AEPSTransactionModel> transactionList) {
            context = applicationContext;
            transactionModelArrayList = transactionList;
        }

        /**
         * Inflates with attachToRoot false because the RecyclerView attaches the row itself.
         */
        @Override
        public CreditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_aepstransaction, parent, false);
            return new CreditHolder(view);
        }

        @Override
        public void onBindViewHolder(CreditHolder holder, int position) {
            AEPSTransactionModel transactionModel = transactionModelArrayList.get(position);
            // transactionStatus sets the text colour as a side effect and returns the word that
            // follows "Status: ".
            holder.tv_TransactionStatus.setText("Status: " + transactionStatus(transactionModel.getTransactionStatus(), holder.tv_TransactionStatus));
            holder. tv_Id.setText("Id: " + transactionModel.getId());
            holder.tv_Amount.setText("Amount: " + transactionModel.getAmount());
            holder. tv_DealerName.setText("Dealer Name: " + transactionModel.getDealerName());
            holder. tv_AddharNumber.setText("Addhar Number: " + transactionModel.getAddharNumber());
            holder. tv_MobileNo.setText("Mobile Number: " + transactionModel.getMobileNo());
            holder.tv_TxId.setText("Tx Id: " + transactionModel.getTxId());
            holder.tv_BankReffNo.setText("Bank Reff Number: " + transactionModel.getBankReffNo());
            holder.tv_TxnMode.setText("Txn Mode: " + transactionModel.getTxnMode());
            holder.tv_DealerComission.setText("Dealer Comission: " + transactionModel.getDealerCommission());
            holder.tv_PayTransferId.setText("Pay TransferId: " + transactionModel.getPayTransferId());
            // The date arrives as /Date(millis)/: substring(6, length - 2) drops the 6-character
            // "/Date(" prefix and the ")/" suffix, so for a 21-character value it keeps indices 6
            // to 18, the 13 digits.
            try {
                // /Date(1587368983173)/
                long millis = Long.parseLong(transactionModel.getTransactionDate().toString().substring(6, transactionModel.getTransactionDate().length() - 2));
                Date date = new Date(millis);
                // The 12-hour pattern needs the "a" marker to tell morning from afternoon; the
                // device's default locale and time zone are used.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
                String dt = sdf.format(date).toString();
                holder. tv_TransactionDate.setText("Transaction Date: " + dt);
            } catch (Exception e) {
                // A value that is null, shorter than the wrapper, or not a number leaves just the
                // label, so one bad date does not break the row.
                holder.tv_TransactionDate.setText("Transaction Date: ");
            }

        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null list so the RecyclerView shows nothing rather than failing.
            return transactionModelArrayList != null ? transactionModelArrayList.size() : 0;
        }

        /**
         * Caches the twelve row TextViews once per inflated row, so binding avoids repeated
         * findViewById lookups.
         */
        public class CreditHolder extends RecyclerView.ViewHolder {
            private TextView tv_TransactionStatus, tv_Id, tv_Amount, tv_DealerName, tv_TransactionDate, tv_AddharNumber, tv_MobileNo,
                    tv_TxId, tv_TxnMode, tv_DealerComission, tv_PayTransferId, tv_BankReffNo;

            public CreditHolder(View itemView) {
                super(itemView);
                tv_TransactionStatus = itemView.findViewById(R.id.tv_TransactionStatus);
                tv_Id = itemView.findViewById(R.id.tv_Id);
                tv_Amount = itemView.findViewById(R.id.tv_Amount);
                tv_DealerName = itemView.findViewById(R.id.tv_DealerName);
                tv_TransactionDate = itemView.findViewById(R.id.tv_TransactionDate);
                tv_AddharNumber = itemView.findViewById(R.id.tv_AddharNumber);
                tv_MobileNo = itemView.findViewById(R.id.tv_MobileNo);
                tv_TxId = itemView.findViewById(R.id.tv_TxId);
                tv_TxnMode = itemView.findViewById(R.id.tv_TxnMode);
                tv_DealerComission = itemView.findViewById(R.id.tv_DealerComission);
                tv_PayTransferId = itemView.findViewById(R.id.tv_PayTransferId);
                tv_BankReffNo = itemView.findViewById(R.id.tv_BankReffNo);
            }
        }

        /**
         * Maps "0" to Pending in orange, "1" to Failed in red and "2" to Success in dark green;
         * any other code returns an empty string and leaves the colour as it was.
         */
        private String transactionStatus(String status, TextView textView) {
            String txStatus = "";
            if (status.equalsIgnoreCase("0")) {
                txStatus = "Pending";
                textView.setTextColor(getResources().getColor(R.color.orange_background));
            } else if (status.equalsIgnoreCase("1")) {
                txStatus = "Failed";
                textView.setTextColor(getResources().getColor(R.color.red));
            } else if (status.equalsIgnoreCase("2")) {
                txStatus = "Success";
                textView.setTextColor(getResources().getColor(R.color.green_dark));
            }
            return txStatus;
        }
    }
}
