/*
 * Lists micro-ATM transactions between two chosen dates and lets the user query the live status of
 * a single transaction. onCreate wires the views, fills both date labels with today's date and
 * fires the first list request. The request reads its dates from the label text, not from the
 * calendar, so the dates on screen are exactly what gets sent. The list request runs in an
 * AsyncTask that returns the raw body; on the main thread, its "data" array is parsed into models
 * and handed to an inner RecyclerView adapter. Each row's status button starts its own background
 * request, and the reply is shown in an alert dialog.
 */
package com.mobile.bonrix.recharge.netpaisa.microatmnew;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kinda.alert.KAlertDialog;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.BaseActivity;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;
import com.mobile.bonrix.recharge.utils.CustomHttpClient;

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
 * All clicks (back icon, both date fields and the view button) go through the single onClick
 * below, which tells the views apart by identity.
 */
public class MicroAtmTransactionActivity extends BaseActivity implements View.OnClickListener {

    String TAG = "AEPSTransactionActivity";
    private ArrayList<MicroAtmTransactionModel> txList;
    private AEPSTransactionAdapter aepsTransactionAdapter;
    Toolbar toolbar;
    ImageView ivicon;
    private RecyclerView recyclerview;
    LinearLayout date1, date2;
    TextView dt1, dt2, btn_view;
    /**
     * One calendar backs both date pickers, so picking a start date also moves the date the end
     * picker opens on, and vice versa; only the two labels keep the chosen dates apart.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Progress dialog shown in onPreExecute and dismissed in onPostExecute of the list task; it is
     * reassigned each time a task starts.
     */
    private Dialog dialog;
    /**
     * Built by getAEPSTransaction just before each task starts and read by doInBackground, so it
     * must be assigned before executeOnExecutor is called.
     */
    private String aEPSTransactionList_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netpaisa_microatmtransaction);
        // initComponent must run first so dt1 and dt2 exist, and the labels must be filled before
        // getAEPSTransaction, which reads the request dates from them.
        initComponent();
        updateLabelStart();
        updateLabelEnd();
        getAEPSTransaction();
    }

    private void initComponent() {
        toolbar = findViewById(R.id.toolbar);
        ivicon = findViewById(R.id.ivicon);
        recyclerview = findViewById(R.id.recyclerView);
        btn_view = findViewById(R.id.btn_view);
        dt1 = findViewById(R.id.dt1);
        dt2 = findViewById(R.id.dt2);
        date1 = findViewById(R.id.date1);
        date2 = findViewById(R.id.date2);
        date1.setOnClickListener(this);
        date2.setOnClickListener(this);
        btn_view.setOnClickListener(this);
        ivicon.setOnClickListener(this);
    }

    private void updateLabelStart() {
        String myFormat = "yyyy-MM-dd";
        // Locale.US keeps the digits ASCII whatever the device locale, since this text goes
        // straight into the request URL.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        dt1.setText(sdf.format(myCalendar.getTime()));
    }

    private void updateLabelEnd() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        dt2.setText(sdf.format(myCalendar.getTime()));
    }

    private void getAEPSTransaction() {
        // A fresh list is made on every call, so the adapter from an earlier load keeps its own
        // list until onPostExecute sets a new adapter.
        txList = new ArrayList<>();
        txList.clear();
        // Placeholders are swapped by plain string replacement, with the values inserted as they
        // are: mobile number and pin from saved preferences, dates from the two labels, ApiAuthKey
        // from AppUtilsCommon.getiIMEI. Status, MATMId and SearchbyValue are sent empty.
        aEPSTransactionList_url = "https://recharge-portal.example/Recharge/AEPSNI.asmx/MATMTransactionList?MobileNo=<mobile_number>&PinNo=<pinno>&StartDate=<StartDate>&EndDate=<EndDate>&Status=&MATMId=&SearchbyValue=&ApiAuthKey=<ApiAuthKey>"
                .replace("<mobile_number>", PrefManager.getPref(MicroAtmTransactionActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                .replace("<pinno>", PrefManager.getPref(MicroAtmTransactionActivity.this, PrefManager.RECHARGE_REQUEST_PIN))
                .replace("<StartDate>", dt1.getText().toString().trim())
                .replace("<EndDate>", dt2.getText().toString().trim())
                .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(MicroAtmTransactionActivity.this));
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of waiting
        // behind them on the default serial executor.
        new AEPSTransactionList().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onClick(View view) {
        // The ifs are not chained, but each compares against a different view, so at most one
        // branch acts per click.
        if (view == ivicon) {
            finish();
        }
        if (view == date1) {
            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    // DatePicker and Calendar both count months from zero, so monthOfYear is
                    // stored without adjustment.
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    updateLabelStart();
                }

            };
            // Opens on the calendar's current value, which is the last date picked in either
            // picker, or today if none has been picked.
            new DatePickerDialog(this, date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }
        if (view == date2) {
            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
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
        if (view == btn_view) {
            // Re-reads both labels, so the list reflects whatever dates are currently shown.
            getAEPSTransaction();
        }
    }

    /**
     * Fetches the list URL on a pool thread and parses the reply on the main thread; a null result
     * stands for any failure to read a body.
     */
    public class AEPSTransactionList extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = AppUtilsCommon.showDialogProgressBarNew(MicroAtmTransactionActivity.this);
        }

        @Override
        protected String doInBackground(Void... arg0) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {
                URL url = new URL(aEPSTransactionList_url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line + "\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                return buffer.toString();
            } catch (IOException e) {
                return null;
            } finally {
                // The finally block runs on every path, including the early returns, so the
                // connection and reader are released in each case.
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
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            // If the activity was destroyed while the request ran, this returns before touching
            // the dialog or any view.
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
                // Expects a top-level object with a "data" array in which every listed key is
                // present. getString throws on a missing key, and the parse then ends in the catch
                // with the rows on screen unchanged. getString also turns numbers into text, so
                // every model field is a string.
                JSONObject jsonObject = new JSONObject(res);
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo_inside = jsonArray.getJSONObject(i);
                    MicroAtmTransactionModel model = new MicroAtmTransactionModel();

                    model.setId(jo_inside.getString("Id"));
                    model.setDealerCommission(jo_inside.getString("DealerCommission"));
                    model.setDistCommission(jo_inside.getString("DistCommission"));
                    model.setMdsCommission(jo_inside.getString("MdsCommission"));
                    model.setMasterDistributorId(jo_inside.getString("MasterDistributorId"));
                    model.setMasterDistributorName(jo_inside.getString("MasterDistributorName"));
                    model.setDistributorId(jo_inside.getString("DistributorId"));
                    model.setDistributorName(jo_inside.getString("DistributorName"));
                    model.setDealerName(jo_inside.getString("DealerName"));
                    model.setDealerId(jo_inside.getString("DealerId"));
                    model.setTransactionStatus(jo_inside.getString("TransactionStatus"));
                    model.setRemark(jo_inside.getString("Remark"));
                    model.setUsername(jo_inside.getString("Username"));
                    model.setAmount(jo_inside.getString("Amount"));
                    model.setTid(jo_inside.getString("Tid"));
                    model.setMid(jo_inside.getString("Mid"));
                    model.setTxn_type(jo_inside.getString("Txn_type"));
                    model.setDevice_type(jo_inside.getString("Device_type"));
                    model.setTxn_id(jo_inside.getString("Txn_id"));
                    model.setRRN(jo_inside.getString("RRN"));
                    model.setInvoiceNumber(jo_inside.getString("InvoiceNumber"));
                    model.setCardno(jo_inside.getString("Cardno"));
                    model.setCreatedDate(jo_inside.getString("CreatedDate"));
                    model.setPayTransferId(jo_inside.getString("PayTransferId"));
                    txList.add(model);
                }
                // Parsed rows get a new adapter; an empty array removes the adapter, so rows from
                // an earlier date range do not stay visible.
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
     * Binds each model to a row_microatmtransaction view and wires a status query per row.
     */
    public class AEPSTransactionAdapter extends RecyclerView.Adapter<AEPSTransactionAdapter.CreditHolder> {
        String TAG = "AEPSTransactionAdapter";
        /**
         * Holds only the most recently inflated row view.
         */
        View view;
        Context context;
        ArrayList<MicroAtmTransactionModel> transactionModelArrayList;

        public AEPSTransactionAdapter(Context activity, ArrayList<MicroAtmTransactionModel> transactionModelArrayList) {
            context = activity;
            this.transactionModelArrayList = transactionModelArrayList;
        }

        public class CreditHolder extends RecyclerView.ViewHolder {
            private TextView tv_TransactionStatus, tv_Id, tv_Amount, tv_DealerName, tv_TransactionDate,
                    tv_TxId, tv_TxnMode, tv_DealerComission, tv_PayTransferId, tv_BankReffNo;
            private Button btn_status;

            public CreditHolder(View itemView) {
                super(itemView);
                tv_TransactionStatus = itemView.findViewById(R.id.tv_TransactionStatus);
                tv_Id = itemView.findViewById(R.id.tv_Id);
                tv_Amount = itemView.findViewById(R.id.tv_Amount);
                tv_DealerName = itemView.findViewById(R.id.tv_DealerName);
                tv_TransactionDate = itemView.findViewById(R.id.tv_TransactionDate);
                tv_TxId = itemView.findViewById(R.id.tv_TxId);
                tv_TxnMode = itemView.findViewById(R.id.tv_TxnMode);
                tv_DealerComission = itemView.findViewById(R.id.tv_DealerComission);
                tv_PayTransferId = itemView.findViewById(R.id.tv_PayTransferId);
                tv_BankReffNo = itemView.findViewById(R.id.tv_BankReffNo);
                btn_status = itemView.findViewById(R.id.btn_status);
            }
        }

        @Override
        public CreditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_microatmtransaction, parent, false);
            return new CreditHolder(view);
        }

        @Override
        public void onBindViewHolder(final CreditHolder holder, int i) {
            final MicroAtmTransactionModel model = transactionModelArrayList.get(i);
            // transactionStatus returns the label and also sets the text color and the button
            // visibility, so it has to run on every bind for recycled rows to show their own
            // state.
            holder.tv_TransactionStatus.setText("Status: " + transactionStatus(model.getTransactionStatus(), holder.tv_TransactionStatus, holder.btn_status));
            holder.tv_Id.setText("Id: " + model.getId());
            holder.tv_Amount.setText("Amount: " + model.getAmount());
            holder.tv_DealerName.setText("Dealer Name: " + model.getDealerName());
            holder.tv_TxId.setText("Tx Id: " + model.getTxn_id());
            holder.tv_BankReffNo.setText("Bank Reff Number: " + model.getRRN());
            holder.tv_TxnMode.setText("Txn Mode: " + model.getTxn_type());
            holder.tv_DealerComission.setText("Dealer Comission: " + model.getDealerCommission());
            holder.tv_PayTransferId.setText("Pay TransferId: " + model.getPayTransferId());
            try {
                // CreatedDate comes as "/Date(millis)/"
                String dt = model.getCreatedDate().toString().substring(6, model.getCreatedDate().length() - 2);
                // The search starts at index 1 so that a leading minus on negative millis is not
                // taken as an offset sign; for "12345+0530" the sign is at 5 and time is 12345.
                // The offset is dropped and the time is formatted in the device's default time
                // zone.
                int sign = Math.max(dt.indexOf('+', 1), dt.indexOf('-', 1));
                long time = Long.parseLong(sign > 0 ? dt.substring(0, sign) : dt);
                String dateString = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a").format(new Date(time)).toString();
                holder.tv_TransactionDate.setText("Transaction Date: " + dateString);
            } catch (Exception e) {
                holder.tv_TransactionDate.setText("Transaction Date: ");
            }
            holder.btn_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same placeholder scheme as the list URL, keyed by this row's Txn_id.
                    String fnlpara = "https://recharge-portal.example/Recharge/AEPSNI.asmx/GETMATMTransactionStatus?MobileNo=<mobile_number>&PinNo=<pinno>&TransactionId=<TransactionId>&ApiAuthKey=<ApiAuthKey>"
                            .replace("<mobile_number>", PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_MOBILENO))
                            .replace("<pinno>", PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_PIN))
                            .replace("<TransactionId>", model.getTxn_id())
                            .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(MicroAtmTransactionActivity.this));
                    try {
                        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(context);
                        Thread thread = new Thread() {
                            // Written on the worker thread and read by the handler only after
                            // sendMessage, once the request has finished or failed.
                            String res = "";

                            @Override
                            public void run() {
                                try {
                                    res = CustomHttpClient.executeHttpGet(fnlpara);
                                } catch (Exception e) {
                                    res = "";
                                    e.printStackTrace();
                                }
                                System.out.println("res==" + res);
                                Message msg = Message.obtain();
                                // what = 2 is the only code the handler acts on.
                                msg.what = 2;
                                Bundle b = new Bundle();
                                b.putString("text", "done");
                                msg.setData(b);
                                handler.sendMessage(msg);
                            }

                            // This field initializer runs while the Thread object is being
                            // constructed in onClick on the main thread, so the Handler binds to
                            // the main looper and handleMessage may touch the dialog and views.
                            private Handler handler = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);

                                    if (msg.what == 2) {
                                        progressDialog.dismiss();
                                        Log.e(TAG, "res  " + res);
                                        String message = "";
                                        try {
                                            // The reply is expected to hold Companydata.DATA with
                                            // "status" and "msg". An empty res from a failed call
                                            // fails to parse and shows the fallback message.
                                            JSONObject jo = new JSONObject(res);
                                            JSONObject dataObj = jo.getJSONObject("Companydata").getJSONObject("DATA");
                                            message = "Status: " + dataObj.getString("status") + "\nRemark: " + dataObj.getString("msg");

                                        } catch (Exception e) {
                                            Log.e(TAG, "Exce  " + e);
                                            e.printStackTrace();
                                            message = "Unable to get transaction status.";
                                        }
                                        getInfoDialog("" + message);
                                    }
                                }
                            };
                        };
                        thread.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(context, "Error in sending request.", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return transactionModelArrayList != null ? transactionModelArrayList.size() : 0;
        }

        /**
         * "0" gives Pending in orange and hides the status button; "1" gives Failed in red and "2"
         * gives Success in green, and both keep the button. Any other value returns empty text,
         * leaves the button visible and does not change the text color.
         */
        private String transactionStatus(String transactionStatus, TextView tv_TransactionStatus, Button btn_status) {
            btn_status.setVisibility(View.VISIBLE);
            if (transactionStatus.equalsIgnoreCase("0")) {
                tv_TransactionStatus.setTextColor(getResources().getColor(R.color.orange_background));
                btn_status.setVisibility(View.GONE);
                return "Pending";
            } else if (transactionStatus.equalsIgnoreCase("1")) {
                tv_TransactionStatus.setTextColor(getResources().getColor(R.color.red));
                return "Failed";
            } else if (transactionStatus.equalsIgnoreCase("2")) {
                tv_TransactionStatus.setTextColor(getResources().getColor(R.color.green_dark));
                return "Success";
            } else {
                return "";
            }
        }
    }

    /**
     * Shows the message in an alert titled "Recharge Information" whose confirm button only
     * dismisses it.
     */
    private void getInfoDialog(final String message) {
        KAlertDialog dialog = new KAlertDialog(MicroAtmTransactionActivity.this)
                .setTitleText("Recharge Information")
                .setContentText(message)
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog kAlertDialog) {
                        kAlertDialog.dismissWithAnimation();
                    }
                });
        dialog.show();
    }
}
