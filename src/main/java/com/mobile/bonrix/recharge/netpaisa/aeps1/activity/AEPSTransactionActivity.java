/*
 * Shows the user's AEPS transactions for a chosen date range. onCreate fills both date labels with
 * the current date and starts a fetch, and the view button fetches again with whatever the labels
 * then hold. Each fetch builds a GET URL from stored preferences and the two label texts, runs it
 * on the thread pool through AEPSTransactionList, parses the returned data array into txList and
 * hands that list to a new AEPSTransactionAdapter. The adapter turns each model into a row,
 * mapping status codes to a word and a color and turning the server's date string into a readable
 * timestamp. Both date pickers read and write one shared calendar field.
 */
package com.mobile.bonrix.recharge.netpaisa.aeps1.activity;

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

import androidx.annotation.NonNull;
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

public class AEPSTransactionActivity extends BaseActivity implements View.OnClickListener {

    String TAG = "AEPSTransactionActivity";
    Toolbar toolbar;
    ImageView ivicon;
    private RecyclerView recyclerview;
    /**
     * Replaced by a new list on every fetch and filled in onPostExecute; the adapter keeps a
     * reference to it, not a copy.
     */
    private ArrayList<AEPSTransactionModel> txList;
    private AEPSTransactionAdapter aepsTransactionAdapter;
    /**
     * Set in onPreExecute and dismissed in onPostExecute, so each fetch owns the dialog until its
     * result arrives.
     */
    private Dialog dialog;

    TextView btn_view, dt1, dt2;

    /**
     * Rebuilt on the main thread before each task starts and read by doInBackground on a worker
     * thread.
     */
    private String aEPSTransactionList_url;

    /**
     * One calendar serves both pickers and both label formatters. It starts at the current date
     * and time, so each label shows whichever date was picked last on either side.
     */
    Calendar myCalendar = Calendar.getInstance();
    LinearLayout date1, date2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netpaisa_aepstransaction);

        // The labels must be filled before getAEPSTransaction runs, because the request URL takes
        // its start and end dates from the label text.
        initComponent();
        updateLabelStart();
        updateLabelEnd();
        getAEPSTransaction();
    }

    private void initComponent() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ivicon = (ImageView) findViewById(R.id.ivicon);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerView);
        btn_view = (TextView) findViewById(R.id.btn_view);
        dt1 = (TextView) findViewById(R.id.dt1);
        dt2 = (TextView) findViewById(R.id.dt2);
        date2 = (LinearLayout) findViewById(R.id.date2);
        date1 = (LinearLayout) findViewById(R.id.date1);

        date1.setOnClickListener(this);
        date2.setOnClickListener(this);
        btn_view.setOnClickListener(this);
        ivicon.setOnClickListener(this);
    }

    /**
     * The pattern zero-pads month and day to two digits. Locale.US keeps the digits ASCII whatever
     * the device locale is, since the label text goes straight into the query string.
     */
    private void updateLabelStart() {
        String myFormat = "yyyy-MM-dd";
        final SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        dt1.setText(sdf.format(myCalendar.getTime()));
    }

    private void updateLabelEnd() {
        String myFormat = "yyyy-MM-dd";
        final SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        dt2.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Starts one fetch. The URL is built from the current label text, so changing a date has no
     * effect until this runs again.
     */
    private void getAEPSTransaction() {
        // AEPSTransaction?MobileNo=<mobile_number>&PinNo=<pinno>&StartDate=<StartDate>&EndDate=<EndDate>&Status=&AepsId=&SearchbyValue=&ApiAuthKey=<ApiAuthKey>

        txList = new ArrayList<>();
        txList.clear();

        // Placeholders are swapped by plain string replacement with no URL encoding, so each value
        // enters the query exactly as stored. Status, AepsId and SearchbyValue are always sent
        // empty.
        aEPSTransactionList_url = "https://recharge-api.example/Recharge/AEPSNI.asmx/AEPSTransaction?MobileNo=<mobile_number>&PinNo=<pinno>&StartDate=<StartDate>&EndDate=<EndDate>&Status=&AepsId=&SearchbyValue=&ApiAuthKey=<ApiAuthKey>"
                .replace("<mobile_number>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                .replace("<pinno>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_PIN))
                .replace("<StartDate>", dt1.getText().toString().trim())
                .replace("<EndDate>", dt2.getText().toString().trim())
                .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(this));

        AEPSTransactionList aePSTransactionList = new AEPSTransactionList();

        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of waiting in
        // the default serial queue.
        aePSTransactionList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onClick(View view) {
        // Separate ifs rather than else-if. Each clicked view matches at most one of them, so only
        // one branch acts.
        if (view == this.ivicon) {
            finish();

        }

        if (view == this.date1) {
            // Pick the start date
            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    // Writing into the shared calendar moves the value for both pickers. Only the
                    // label changes here; no fetch is started.
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    updateLabelStart();
                }

            };
            // The picker opens at the shared calendar's value, so once a start date is chosen the
            // end picker opens on that same day.
            DatePickerDialog dpd = new DatePickerDialog(this, date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar
                    .get(Calendar.DAY_OF_MONTH));

            dpd.show();

        }
        if (view == this.date2) {
            // Pick the end date
            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    // Same shared calendar as the start picker, so the start label keeps its text
                    // while the calendar now holds the end date.
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    updateLabelEnd();
                }

            };

            DatePickerDialog dpd = new DatePickerDialog(this, date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar
                    .get(Calendar.DAY_OF_MONTH));

            dpd.show();

        }
        // Fetches again with the dates currently shown in the two labels.
        if (view == this.btn_view) {
            getAEPSTransaction();
        }

    }

    /**
     * Performs the GET on a worker thread and builds the list on the main thread. Any failure
     * reaches onPostExecute as a null result.
     */
    public class AEPSTransactionList extends AsyncTask<Void, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before the request leaves and kept in the activity field so onPostExecute can
            // dismiss it.
            dialog = AppUtilsCommon.showDialogProgressBarNew(AEPSTransactionActivity.this);

        }

        @Override
        protected String doInBackground(Void... voids) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {

                URL url = new URL(aEPSTransactionList_url);
                // Only the path is logged; the query carries the PIN and auth key
                Log.e("aEPSTransactionList_url : ", url.getPath());
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // HttpURLConnection throws IOException here for an error HTTP status. The catch
                // below turns that into null, just as it does for network failures.
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                // Each line is re-joined with a newline, so the result is the body text with its
                // line breaks normalised.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }
                // An empty body is treated like a failure rather than passed on as an empty
                // string.
                if (buffer.length() == 0) {
                    return null;
                }

                return buffer.toString();

            } catch (IOException e) {
                return null;

            } finally {
                // Runs on both success and failure paths. The connection is dropped first, then
                // the reader is closed, and any close error is ignored.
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
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // If the activity is already gone, the task returns before touching the dialog, toasts
            // or the RecyclerView.
            if (isDestroyed()) {
                return;
            }
            dialog.dismiss();
            // Null covers network errors, error statuses and empty bodies, which all show the same
            // toast.
            if (s == null) {
                Toast.makeText(AEPSTransactionActivity.this, "Unable to load transactions", Toast.LENGTH_SHORT).show();
                return;
            }
            Log.e("balance_url  res : ", "length " + s.length());
            try {

                // The body must be a JSON object holding a "data" array. Anything else throws
                // JSONException and lands in the catch below.
                JSONObject json = new JSONObject(s);
                JSONArray jsonArray = json.getJSONArray("data");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // getString throws when a key is missing, which ends the whole loop. Rows
                    // added before the bad one stay in txList, but no new adapter is attached, so
                    // the screen keeps the previous adapter and its old list.
                    AEPSTransactionModel aepsTransactionModel = new AEPSTransactionModel();
                    aepsTransactionModel.setId(jsonObject.getString("Id"));
                    aepsTransactionModel.setDealerId(jsonObject.getString("DealerId"));
                    aepsTransactionModel.setDealerName(jsonObject.getString("DealerName"));
                    aepsTransactionModel.setMobileNo(jsonObject.getString("MobileNo"));
                    aepsTransactionModel.setUserCode(jsonObject.getString("UserCode"));
                    aepsTransactionModel.setTransactionStatus(jsonObject.getString("TransactionStatus"));
                    aepsTransactionModel.setDate(jsonObject.getString("Date"));
                    aepsTransactionModel.setReasone(jsonObject.getString("Reasone"));
                    aepsTransactionModel.setAmount(jsonObject.getString("Amount"));
                    aepsTransactionModel.setMerchant_Code(jsonObject.getString("Merchant_Code"));
                    aepsTransactionModel.setShopName(jsonObject.getString("ShopName"));
                    aepsTransactionModel.setSenderName(jsonObject.getString("SenderName"));
                    aepsTransactionModel.setTxId(jsonObject.getString("TxId"));
                    aepsTransactionModel.setAuth_Code(jsonObject.getString("Auth_Code"));
                    aepsTransactionModel.setMerchantName(jsonObject.getString("MerchantName"));
                    aepsTransactionModel.setStan(jsonObject.getString("Stan"));
                    aepsTransactionModel.setTransactionDate(jsonObject.getString("TransactionDate"));
                    aepsTransactionModel.setBankReffNo(jsonObject.getString("BankReffNo"));
                    aepsTransactionModel.setTerminalId(jsonObject.getString("TerminalId"));
                    aepsTransactionModel.setTransactionComment(jsonObject.getString("TransactionComment"));
                    aepsTransactionModel.setCustomerBalance(jsonObject.getString("CustomerBalance"));
                    aepsTransactionModel.setAddharNumber(jsonObject.getString("AddharNumber"));
                    aepsTransactionModel.setRechargeId(jsonObject.getString("RechargeId"));
                    aepsTransactionModel.setPayTransferId(jsonObject.getString("PayTransferId"));
                    aepsTransactionModel.setRemark(jsonObject.getString("Remark"));
                    aepsTransactionModel.setDealerCommission(jsonObject.getString("DealerCommission"));
                    aepsTransactionModel.setTxnMode(jsonObject.getString("TxnMode"));
                    txList.add(aepsTransactionModel);
                }

                // A new adapter and layout manager are set on every successful load rather than
                // updating the existing adapter.
                if (txList.size() > 0) {

                    aepsTransactionAdapter = new AEPSTransactionAdapter(AEPSTransactionActivity.this, txList);
                    recyclerview.setLayoutManager(new LinearLayoutManager(recyclerview.getContext()));
                    recyclerview.setAdapter(aepsTransactionAdapter);

                } else {
                    // An empty data array removes the adapter, which clears rows left from an
                    // earlier search.
                    recyclerview.setAdapter(null);
                }
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
                Toast.makeText(AEPSTransactionActivity.this, "Unable to load transactions", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Binds the fetched models to rows. It reads the list it was given and calls the activity's
     * getResources for status colors.
     */
    public class AEPSTransactionAdapter extends RecyclerView.Adapter<AEPSTransactionAdapter.CreditHolder> {

        String TAG = "AEPSTransactionAdapter";
        Context context;
        View view;
        ArrayList<AEPSTransactionModel> transactionModelArrayList;

        public AEPSTransactionAdapter(Context activity, ArrayList<AEPSTransactionModel> transactionModelArrayList) {

            this.context = activity;
            this.transactionModelArrayList = transactionModelArrayList;

        }

        @NonNull
        @Override
        public CreditHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The field only keeps the most recently inflated row. Each holder gets its own view
            // through its constructor.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_aepstransaction, parent, false);
            return new CreditHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CreditHolder holder, int position) {
            final AEPSTransactionModel aepsTransactionModel = transactionModelArrayList.get(position);

            // transactionStatus returns the label word and also sets the text color on the same
            // TextView.
            holder.tv_TransactionStatus.setText("Status: " + transactionStatus(aepsTransactionModel.getTransactionStatus(), holder.tv_TransactionStatus));
            holder.tv_Id.setText("Id: " + aepsTransactionModel.getId());
            holder.tv_Amount.setText("Amount: " + aepsTransactionModel.getAmount());
            holder.tv_DealerName.setText("Dealer Name: " + aepsTransactionModel.getDealerName());
            holder.tv_AddharNumber.setText("Addhar Number: " + aepsTransactionModel.getAddharNumber());
            holder.tv_MobileNo.setText("Mobile Number: " + aepsTransactionModel.getMobileNo());
            holder.tv_TxId.setText("Tx Id: " + aepsTransactionModel.getTxId());
            holder.tv_BankReffNo.setText("Bank Reff Number: " + aepsTransactionModel.getBankReffNo());
            holder.tv_TxnMode.setText("Txn Mode: " + aepsTransactionModel.getTxnMode());
            holder.tv_DealerComission.setText("Dealer Comission: " + aepsTransactionModel.getDealerCommission());
            holder.tv_PayTransferId.setText("Pay TransferId: " + aepsTransactionModel.getPayTransferId());

            // The substring cut drops the six characters "/Date(" and the two characters ")/". For
            // example, "/Date(1500000000000)/" leaves "1500000000000", which is read as epoch
            // milliseconds. A null, too-short or non-numeric value goes to the catch.
            try {

                // Date comes as "/Date(<millis>)/"
                long epoch = Long.parseLong(aepsTransactionModel.getTransactionDate().toString().substring(6, aepsTransactionModel.getTransactionDate().length() - 2));
                // Uses the device's default locale and time zone, with a 12-hour clock and an
                // AM/PM marker.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
                String x = dateFormat.format(new Date(epoch)).toString();

                holder.tv_TransactionDate.setText("Transaction Date: " + x);

            } catch (Exception e) {
                // The prefix is still written on failure, so a holder reused from another row
                // never shows that row's date.
                holder.tv_TransactionDate.setText("Transaction Date: ");
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows instead of throwing.
            if (transactionModelArrayList != null) {
                return transactionModelArrayList.size();
            } else {
                return 0;
            }
        }

        /**
         * Looks up all twelve row views once per inflated row so binding only sets text.
         */
        public class CreditHolder extends RecyclerView.ViewHolder {
            private TextView tv_TransactionStatus, tv_Id, tv_Amount, tv_DealerName, tv_TransactionDate, tv_AddharNumber, tv_MobileNo;

            private TextView tv_TxId, tv_TxnMode, tv_DealerComission, tv_PayTransferId, tv_BankReffNo;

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
         * "0" maps to Pending in orange, "1" to Failed in red and "2" to Success in green. Any
         * other code returns an empty word and leaves the text color unchanged.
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


    }
}
