/*
 * Lets the user pick a date range, fetches the AEPS transactions for that range from a web service
 * and shows them in a list with one row per transaction. Pressing submit writes the request URL
 * into Statement_report_url and starts GetStatementReport, whose onPostExecute parses the JSON
 * reply into transbeanlist and hands that same list object to a TransAdapterAll. Each row can
 * print a one-page PDF receipt through generatePDFFile, which then offers the file to other apps
 * through a share chooser. Rows with status "0" can also ask the service for their status through
 * doRequestCheckStatus, whose answer appears in getInfoDialog. Pressing back finishes this screen
 * and opens MinksActivity.
 */
package com.mobile.bonrix.recharge.solnonia;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.cete.dynamicpdf.Color;
import com.cete.dynamicpdf.Document;
import com.cete.dynamicpdf.Font;
import com.cete.dynamicpdf.Page;
import com.cete.dynamicpdf.PageOrientation;
import com.cete.dynamicpdf.PageSize;
import com.cete.dynamicpdf.TextAlign;
import com.cete.dynamicpdf.pageelements.Label;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.model.DMTTransBeanMinks;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.CustomHttpClient;

import java.io.File;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class MinksListActivity extends Activity {

    /**
     * Created once at the end of onCreate and reused for every statement request.
     * GetStatementReport shows it before the request and dismisses it afterwards. It is not
     * cancelable, so the user waits for each response.
     */
    ProgressDialog progressDialog;

    private EditText et_startdate,et_enddate;
    private Button btn_submit;
    /**
     * Request URL for the next GetStatementReport. Submit writes it just before creating the task,
     * and doInBackground reads it on a worker thread.
     */
    private String Statement_report_url;
    private ListView lazyList;
    /**
     * Parsed rows of the latest statement. The adapter is given this same list object, so clearing
     * it in onPostExecute also empties what an existing adapter shows.
     */
    private List<DMTTransBeanMinks> transbeanlist = new ArrayList<DMTTransBeanMinks>();
    /**
     * Shared by both date pickers. Each picker opens on the date last chosen in either field, and
     * each listener overwrites it before formatting.
     */
    Calendar myCalendar = Calendar.getInstance();

    DatePickerDialog.OnDateSetListener date_start;
    DatePickerDialog.OnDateSetListener date_end;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_minkslist);

        et_startdate = (EditText)findViewById(R.id.et_startdate);
        et_enddate = (EditText)findViewById(R.id.et_enddate);

        btn_submit = (Button)findViewById(R.id.btn_submit);

        lazyList = (ListView)findViewById(R.id.lazyList);

        // Both fields start at today's date in yyyy-MM-dd, the same 10-character form that the
        // submit check, updateLabelStart and updateLabelEnd use.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.US);

        Date dt = new Date();

        String strDt =sdf.format(dt);

        et_startdate.setText(""+strDt);
        et_enddate.setText(""+strDt);

        date_start = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Year, month and day are copied into myCalendar so updateLabelStart can format
                // the chosen day. DatePicker reports the month zero-based, as Calendar.MONTH
                // expects.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabelStart();

            }

        };
        et_startdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog opens on myCalendar's current date. After the first pick, that is
                // whatever date was last chosen in either field.
                new DatePickerDialog(MinksListActivity.this, date_start, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        date_end = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // Works the same as the start listener, but the result goes to the end field.
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabelEnd();

            }

        };
        et_enddate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new DatePickerDialog(MinksListActivity.this, date_end, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String StartDate = et_startdate.getText().toString().trim();
                String EndDate = et_enddate.getText().toString().trim();

                // A date in yyyy-MM-dd form has 10 characters, so a value of 9 or fewer, such as
                // an emptied field, counts as not selected. Longer text passes without further
                // checks and goes to the server as it stands.
                if(StartDate.length()>9)
                {
                    if(EndDate.length()>9)
                    {
                        PreferenceManager.getDefaultSharedPreferences(MinksListActivity.this);

                        // replaceAll treats its first argument as a regex, and the angle-bracket
                        // placeholders have no special meaning there, so each one matches
                        // literally. They become the stored mobile number, the stored PIN and the
                        // two URL-encoded dates.
                        String url_webservice = new String("https://recharge-api.example/Recharge/MNKAEPSTransaction.asmx/AEPSTransactionDetail?MobileNo=<mob>&PinNo=<pin>&StartDate=<stdt>&EndDate=<eddt>")
                                .replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN)
                                .replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                                .replaceAll("<stdt>", URLEncoder.encode(StartDate))
                                .replaceAll("<eddt>", URLEncoder.encode(EndDate));

                        // Stored in the field rather than passed to execute, because
                        // GetStatementReport takes no parameters and reads the URL from here.
                        Statement_report_url = url_webservice;
                        GetStatementReport statementReport = new GetStatementReport();
                        // From Honeycomb on, THREAD_POOL_EXECUTOR lets this task run alongside
                        // other AsyncTasks instead of queuing behind them on the default serial
                        // executor. Older versions offer only execute.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            statementReport.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            statementReport.execute();
                        }
                    }
                    else
                    {
                        Toast.makeText(MinksListActivity.this, "Please select End Date", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    Toast.makeText(MinksListActivity.this, "Please select Start Date", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // The dialog is built after the click listeners are set. That order still works, because
        // no click can be handled until onCreate has returned.
        progressDialog = new ProgressDialog(MinksListActivity.this);
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);

    }

    /**
     * Fetches the statement from the URL in Statement_report_url and fills the list. The shared
     * progressDialog is shown before the request and dismissed when it returns, whatever the
     * result.
     */
    private class GetStatementReport extends AsyncTask<Void, Void, String> {

        /**
         * Runs on the UI thread before doInBackground, so the dialog is visible before the request
         * starts.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params)

        {
            // Any failure in the request leaves the empty string, and onPostExecute reports that
            // as a network error.
            String responseStr = "";
            try {
                responseStr = CustomHttpClient.executeHttpGet(Statement_report_url);

            } catch (Exception e) {
                Log.e("fgfg", "drawer balance_url  Error :  " + e);
            }
            return responseStr;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed first, so the dialog goes away on every path, including parse failures.
            progressDialog.dismiss();

            // Cleared before parsing so rows from an earlier range never mix with this one. If
            // parsing yields nothing, the list stays empty.
            transbeanlist.clear();

            Log.e("ytryt", "drawer balance response : " + result);

            try {

                // An empty result comes from doInBackground's catch or from an empty reply. It
                // shows the network toast, and because the list is then empty, the no-data toast
                // below follows as well.
                if (result.length() > 0)
                {
                    // Wrapping in brackets turns a single-object reply into a one-element array,
                    // so the same loop handles it. For example, {"TransactionList":[...]} becomes
                    // [{"TransactionList":[...]}].
                    String res = "["+result+"]";

                    try {
                        JSONArray jArray = new JSONArray(res);

                        for (int i=0; i < jArray.length(); i++) {
                            // a failure here ends the whole parse
                            JSONObject oneObject = jArray.getJSONObject(i);
                            try {
                                // TransactionList is read as a string and then parsed again.
                                // Android's getString turns a nested array into its JSON text, so
                                // both an embedded array and a string that holds array text end up
                                // parsed below.
                                String TransactionList = oneObject.getString("TransactionList").trim();

                                try
                                {
                                    // Each element of this inner array is one transaction. Because
                                    // the tries are nested, a bad TransactionList skips only its
                                    // own outer object.
                                    JSONArray jArray1 = new JSONArray(TransactionList);

                                    for (int j=0; j < jArray1.length(); j++)
                                    {
                                        JSONObject oneObject1 = jArray1.getJSONObject(j);
                                        try
                                        {
                                            // Every key read here is required. If any getString
                                            // finds a key missing, the catch closing this block
                                            // drops just this transaction, and the loop moves on
                                            // to the next one.
                                            String Id = oneObject1.getString("Id").trim();
                                            String Amount = oneObject1.getString("Amount").trim();
                                            String Status = oneObject1.getString("Status").trim();
                                            String CreatedBy = oneObject1.getString("CreatedBy").trim();
                                            String CreatedDate = oneObject1.getString("CreatedDate").trim();
                                            String DealerComission = oneObject1.getString("DealerComission").trim();
                                            String IpayId = oneObject1.getString("IpayId").trim();
                                            String OprId = oneObject1.getString("OprId").trim();
                                            String DealerSurcharge = oneObject1.getString("DealerSurcharge").trim();
                                            String ResMsg = oneObject1.getString("ResMsg").trim();
                                            String MdsSurcharge = oneObject1.getString("MdsSurcharge").trim();

                                            String MasterDistributorId = oneObject1.getString("MasterDistributorId").trim();
                                            String MasterDistributorName = oneObject1.getString("MasterDistributorName").trim();

                                            String DistributorId = oneObject1.getString("DistributorId").trim();
                                            String DistributorName = oneObject1.getString("DistributorName").trim();

                                            String CustomerParams = oneObject1.getString("CustomerParams").trim();
                                            String BankName = oneObject1.getString("BankName").trim();
                                            String DeviceImei = oneObject1.getString("DeviceImei").trim();
                                            // required fields, values not kept
                                            oneObject1.getString("latitude").trim();
                                            oneObject1.getString("longitude").trim();

                                            String MobileNo = oneObject1.getString("MobileNo").trim();
                                            String ClosingBal = oneObject1.getString("ClosingBal").trim();

                                            // The bean is built and added only after every
                                            // getString above has succeeded, so no half-filled
                                            // bean enters the list.
                                            DMTTransBeanMinks dmtTransBean = new DMTTransBeanMinks();

                                            dmtTransBean.setId(Id);
                                            dmtTransBean.setAmount(Amount);
                                            dmtTransBean.setStatus(Status);
                                            dmtTransBean.setCreatedBy(CreatedBy);
                                            dmtTransBean.setCreatedDate(CreatedDate);
                                            dmtTransBean.setDealerComission(DealerComission);
                                            dmtTransBean.setIpayId(IpayId);
                                            dmtTransBean.setOprId(OprId);
                                            dmtTransBean.setDealerSurcharge(DealerSurcharge);
                                            dmtTransBean.setResMsg(ResMsg);
                                            dmtTransBean.setMdsSurcharge(MdsSurcharge);

                                            dmtTransBean.setMasterDistributorId(MasterDistributorId);
                                            dmtTransBean.setMasterDistributorName(MasterDistributorName);

                                            dmtTransBean.setDistributorId(DistributorId);
                                            dmtTransBean.setDistributorName(DistributorName);

                                            dmtTransBean.setCustomerParams(CustomerParams);
                                            dmtTransBean.setBankName(BankName);
                                            dmtTransBean.setDeviceImei(DeviceImei);
                                            dmtTransBean.setMobileNo(MobileNo);
                                            dmtTransBean.setClosingBal(ClosingBal);

                                            transbeanlist.add(dmtTransBean);

                                        }
                                        catch (Exception ex) { }
                                    }
                                }
                                catch (Exception ex) { }
                            }
                            catch (Exception ex) { }
                        }
                    }
                    catch (Exception ex) { }
                }
                else
                {
                    Toast.makeText(MinksListActivity.this, "Network Error,Please try again", Toast.LENGTH_SHORT).show();
                }
            }
            catch (Exception ex) { ex.printStackTrace(); }

            // On the first request there is no adapter yet, and instanceof is false for null, so
            // only the toast shows. On later requests the old adapter still holds transbeanlist,
            // now cleared, so notifying it removes the old rows from the screen.
            if (transbeanlist.size() <= 0) {
                if (lazyList.getAdapter() instanceof BaseAdapter) {
                    ((BaseAdapter) lazyList.getAdapter()).notifyDataSetChanged();
                }
                Toast.makeText(MinksListActivity.this, "Transaction Data Not Available.", Toast.LENGTH_LONG).show();
            } else {
                // A new adapter is set for every non-empty result. It wraps the same transbeanlist
                // object that the next request will clear.
                TransAdapterAll transAdapterAll = new TransAdapterAll(MinksListActivity.this, transbeanlist);
                lazyList.setAdapter(transAdapterAll);
                transAdapterAll.notifyDataSetChanged();
            }
        }
    }


    /**
     * Writes myCalendar into the start field in the yyyy-MM-dd form that submit and the request
     * use. updateLabelEnd does the same for the end field.
     */
    private void updateLabelStart() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        et_startdate.setText(sdf.format(myCalendar.getTime()));
    }

    private void updateLabelEnd() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        et_enddate.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Adapter for the statement rows. It keeps the list it is given without copying, so getCount
     * follows later changes to transbeanlist.
     */
    public class TransAdapterAll extends BaseAdapter {
        private Context context;
        private List<DMTTransBeanMinks> transactions;
        private LayoutInflater inflater = null;

        public TransAdapterAll(Context context, List<DMTTransBeanMinks> transactions) {
            this.context = context;
            this.transactions = transactions;
            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return this.transactions.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {

            final DMTTransBeanMinks bean;

            ViewHolder holder;

            // convertView is null only when ListView has no spare row to recycle. In that case the
            // row is inflated and its views are looked up once.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.minkslistrow, parent, false);
                holder = new ViewHolder();
                holder.tv_mobilenum = (TextView) convertView.findViewById(R.id.tv_mobilenum);
                holder.tv_servicename = (TextView) convertView.findViewById(R.id.tv_servicename);
                holder.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
                holder.tv_transaction1 = (TextView) convertView.findViewById(R.id.tv_transaction1);
                holder.tv_openingbal1 = (TextView) convertView.findViewById(R.id.tv_openingbal1);
                holder.tv_commis1 = (TextView) convertView.findViewById(R.id.tv_commis1);
                holder.tv_surchg1 = (TextView) convertView.findViewById(R.id.tv_surchg1);
                holder.tv_surchg1pp = (TextView) convertView.findViewById(R.id.tv_surchg1pp);
                holder.tv_aadharnumber = (TextView) convertView.findViewById(R.id.tv_aadharnumber);
                holder.iv_success = (ImageView) convertView.findViewById(R.id.iv_success);
                holder.btn_complaintStatus = (Button) convertView.findViewById(R.id.btn_complainStatus);
                holder.btn_print = (Button) convertView.findViewById(R.id.btn_print);
                holder.tv_ClosingBal = (TextView) convertView.findViewById(R.id.tv_ClosingBal);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            bean = this.transactions.get(position);

            String CreatedDate = bean.getCreatedDate();

            String Status = bean.getStatus();

            // Each branch sets both the icon and the complaint button, so a recycled row never
            // keeps the previous row's state. Status "2" shows success and "1" failure. Only the
            // pending status "0" shows the status-check button, and any other value shows the
            // pending icon with no button.
            if (Status.equalsIgnoreCase("2")) {
                holder.iv_success.setBackgroundResource(R.drawable.success);
                holder.btn_complaintStatus.setVisibility(View.GONE);
            } else if (Status.equalsIgnoreCase("1")) {
                holder.iv_success.setBackgroundResource(R.drawable.fail);
                holder.btn_complaintStatus.setVisibility(View.GONE);
            } else if (Status.equalsIgnoreCase("0")) {
                holder.iv_success.setBackgroundResource(R.drawable.pending);
                holder.btn_complaintStatus.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.iv_success.setBackgroundResource(R.drawable.pending);
                holder.btn_complaintStatus.setVisibility(View.GONE);
            }

            // the date comes as text with the epoch millis in parentheses
            String cre = CreatedDate.substring(CreatedDate.lastIndexOf("(") +1,CreatedDate.lastIndexOf(")")).trim();
            // The text between the last '(' and the last ')' is taken, so "/Date(1600000000000)/"
            // gives "1600000000000". CreatedDate must contain a ')' after its last '(', or
            // substring throws and the row cannot be drawn. A value longer than 8 characters is
            // parsed as epoch millis and shown as dd MMM yyyy HH:mm:ss in the default time zone. A
            // shorter or non-numeric value is shown exactly as extracted.
            if (cre.length() > 8) {
                try {
                    DateFormat formatter = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
                    String dateFormatted = "";
                    long timestamp = Long.parseLong(cre);
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(timestamp);
                    dateFormatted = formatter.format(cal.getTime());
                    cre = dateFormatted;
                } catch (Exception ex) {
                }
            }
            final String Amount = bean.getAmount();
            final String Transaction = bean.getId();

            final String DealerComission = bean.getDealerComission();
            final String DealerSurcharge = bean.getDealerSurcharge();
            final String IpayId = bean.getIpayId();
            final String OprId = bean.getOprId();

            final String ResMsg = bean.getResMsg();
            final String CustomerParams = bean.getCustomerParams();
            final String ClosingBal = bean.getClosingBal();

            // Bean fields go to views whose ids name other things: tv_mobilenum gets the formatted
            // date, tv_openingbal1 the IpayId, tv_surchg1pp the response message and
            // tv_aadharnumber the customer params.
            holder.tv_mobilenum.setText(""+cre);
            holder.tv_servicename.setText("Bank Ref. No : "+OprId);
            holder.tv_amount.setText(""+Amount);
            holder.tv_transaction1.setText(""+Transaction);
            holder.tv_openingbal1.setText(""+IpayId);
            holder.tv_commis1.setText(""+DealerComission);
            holder.tv_surchg1.setText(""+DealerSurcharge);
            holder.tv_surchg1pp.setText(""+ResMsg);
            holder.tv_aadharnumber.setText(""+CustomerParams);
            holder.tv_ClosingBal.setText(""+ClosingBal);

            // Listeners are set again on every getView call, replacing those of the row's previous
            // position. They capture bean, so a click always acts on the row currently shown.
            holder.btn_print.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Date date = new Date();
                    // The file is named DMR, then the IpayId, an underscore and the current time.
                    // For example, an IpayId of 77 gives DMR77_ followed by the ddMMyyyy_hhmmss
                    // stamp and .pdf. hh is the 12-hour clock.
                    SimpleDateFormat formatterDate = new SimpleDateFormat("ddMMyyyy_hhmmss");
                    String todayDate = formatterDate.format(date).toString();
                    String TransactionID = "" + bean.getIpayId();
                    String fileName = "DMR"+TransactionID + "_" + todayDate + ".pdf";
                    String path = Environment.getExternalStorageDirectory().toString();
                    File folder = new File(path + "/"+"DemoVendor"); //folder name
                    // The outer folder is created before the inner one because mkdir makes only
                    // one level. mkdir returns false when a folder already exists, and that result
                    // is ignored.
                    folder.mkdir();
                    String pathfolder = Environment.getExternalStorageDirectory().toString() + "/"+"DemoVendor";
                    File innerfolder = new File(pathfolder + "/" + "ReceiptFolder"); //folder name
                    innerfolder.mkdir();
                    String pathnew = pathfolder + "/" + "ReceiptFolder"+"/"+fileName;
                    try {
                        // Only this row's bean is passed, as a one-element list whose element 0
                        // generatePDFFile reads. The IpayId goes in as the receipt's Txn. Id.
                        generatePDFFile(pathnew, Collections.singletonList(bean), TransactionID, Amount);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            });

            holder.btn_complaintStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The status query identifies the transaction by the row's Id, not its IpayId.
                    final String TransactionId = bean.getId();

                    String check_status_url= new String("https://recharge-api.example/Recharge/MNKAEPSTransaction.asmx/CheckAEPSTransactionStatus?MobileNo=<mob>&PinNo=<pin>&TransactionId=<txnid>")
                            .replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                            .replaceAll("<txnid>", TransactionId)
                            .replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN);
                    try {
                        // doRequestCheckStatus returns as soon as its thread starts, and run
                        // catches its own request errors. So this catch sees only failures during
                        // setup, not failures of the request itself.
                        doRequestCheckStatus(check_status_url);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(MinksListActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();
                    }
                }
            });

            return convertView;
        }

        /**
         * Views of one row, kept in the row's tag so getView can fill a recycled row without new
         * lookups.
         */
        public class ViewHolder {
            public TextView tv_mobilenum,tv_servicename,tv_amount,tv_transaction1,tv_openingbal1,tv_commis1,tv_surchg1,tv_surchg1pp,tv_aadharnumber,tv_ClosingBal;
            public ImageView iv_success;
            public Button btn_complaintStatus,btn_print;
        }
    }

    /**
     * Draws an A4 portrait receipt for dmtTrans.get(0) to path and, if the file exists afterwards,
     * offers it through a share chooser. Any failure while building or drawing is printed, and the
     * method returns without sharing. An empty list fails the same way at the first get(0).
     */
    private void generatePDFFile(String path,List<DMTTransBeanMinks> dmtTrans,String TransID, String Amount) {
        File file = null;
        try {
            Document doc = new Document();
            doc.setCreator("DemoVendor");
            doc.setAuthor("DemoVendor");
            doc.setTitle("pdf");
            Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);

            // Every label is 580 points wide and starts at x 0. The y values 0, 60 and 70 hold the
            // headings, detail lines follow from 90 in steps of 30 up to 300, and the retailer
            // block sits at 340 to 400.
            Label label = new Label("Demo Vendor", 0, 0, 580, 25, Font.getHelveticaBold(), 30,
                    TextAlign.CENTER, Color.a("blue"));
            page.getElements().add(label);

            Label label_Sepreator = new Label("AEPS Transaction Receipt", 0, 60, 580, 25, Font.getHelveticaBold(), 16,
                    TextAlign.CENTER);
            page.getElements().add(label_Sepreator);

            label_Sepreator = new Label("--------------------------------", 0, 70, 580, 25, Font.getHelveticaBold(), 16,
                    TextAlign.CENTER);
            page.getElements().add(label_Sepreator);

            // Stripping backslashes, slashes, the word Date, parentheses and spaces leaves only
            // the millis, so "/Date(1600000000000)/" becomes "1600000000000". Unlike the list row,
            // this path formats as dd-MM-yyyy HH:mm:ss and uses no substring that can throw.
            String cre = dmtTrans.get(0).getCreatedDate();
            cre = cre.replace("\\", "");
            cre = cre.replace("/", "");
            cre = cre.replace("Date", "");
            cre = cre.replace("(", "");
            cre = cre.replace(")", "");
            cre = cre.replace(" ", "");
            cre = cre.trim();
            if (cre.length() > 8) {
                try {
                    DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                    String dateFormatted = "";
                    long timestamp = Long.parseLong(cre);
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(timestamp);
                    dateFormatted = formatter.format(cal.getTime());
                    cre = dateFormatted;
                } catch (Exception ex) {
                }
            }

            Label label_date = new Label("Date : " + cre, 0, 90, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(label_date);

            // getCustomerParams and getBankName are upper-cased, so both must be non-null here.
            // Otherwise the outer catch ends the receipt.
            String CustomerParams = dmtTrans.get(0).getCustomerParams().toUpperCase();
            Label label_CustomerParams = new Label("Addhar Number : " + CustomerParams, 0, 120, 580, 25, Font.getHelvetica(), 14,
                    TextAlign.LEFT);
            page.getElements().add(label_CustomerParams);

            String BankName = dmtTrans.get(0).getBankName().toUpperCase();
            Label label_BankName = new Label("Bank : " + BankName, 0, 150, 580, 25, Font.getHelvetica(), 14,
                    TextAlign.LEFT);
            page.getElements().add(label_BankName);

            Label label_amount = new Label("Amount : " + Amount, 0, 180, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(label_amount);

            String Status = dmtTrans.get(0).getStatus().trim();


            String showstatusvalue = "";

            // Uses the same status codes as the list row, but any other value prints Unknown
            // instead of Pending.
            if (Status.equalsIgnoreCase("2")) {
                showstatusvalue = "Success";
            } else if (Status.equalsIgnoreCase("1")) {
                showstatusvalue = "Fail";
            } else if (Status.equalsIgnoreCase("0")) {
                showstatusvalue = "Pending";
            }
            else {
                showstatusvalue = "Unknown";
            }

            Label labelStatus = new Label("Status : "+showstatusvalue, 0, 210, 580, 25, Font.getHelvetica(), 14,
                    TextAlign.LEFT);
            page.getElements().add(labelStatus);

            String MobileNo = dmtTrans.get(0).getMobileNo();
            Label label_MobileNo = new Label("Mobile Number : " + MobileNo, 0, 240, 580, 25, Font.getHelvetica(), 14,
                    TextAlign.LEFT);
            page.getElements().add(label_MobileNo);

            String OprId = dmtTrans.get(0).getOprId();
            Label label_OprId = new Label("Operator Id : " + OprId, 0, 270, 580, 25, Font.getHelvetica(), 14,
                    TextAlign.LEFT);
            page.getElements().add(label_OprId);

            dmtTrans.get(0).getIpayId().trim();

            String value = "Txn. Id : " + TransID;

            Label label_TxnID = new Label(value, 0, 300, 580, 25, Font.getHelveticaBold(), 14,
                    TextAlign.LEFT, Color.a("blue"));
            page.getElements().add(label_TxnID);

            label_Sepreator = new Label("Retailer Info", 0, 340, 580, 25, Font.getHelveticaBold(), 16,
                    TextAlign.CENTER);
            page.getElements().add(label_Sepreator);

            label_Sepreator = new Label("--------------------------------", 0, 350, 580, 25, Font.getHelveticaBold(), 16,
                    TextAlign.CENTER);
            page.getElements().add(label_Sepreator);

            // The retailer name comes from the un_name preference and prints empty if it was never
            // saved. The mobile number is the one used in the request URLs.
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(MinksListActivity.this);
            String un_name = pref.getString("un_name", "");

            Label label_RetailName = new Label("Name : " + un_name, 0, 370, 580, 25, Font.getHelvetica(), 14,
                    TextAlign.LEFT);
            page.getElements().add(label_RetailName);

            Label label_RetailMobile = new Label("Mobile No : " + AppUtils.RECHARGE_REQUEST_MOBILENO, 0, 400, 580, 25, Font.getHelvetica(), 14,
                    TextAlign.LEFT);
            page.getElements().add(label_RetailMobile);

            doc.getPages().add(page);
            doc.draw(path);

            // If no file exists after drawing, nothing is shared and no message is shown.
            File filelocation = new File(path);
            if (!filelocation.exists()) {
                return;
            }
            file = new File(path);

            try {
                // The authority must match a FileProvider declared for the app, and the file must
                // lie under one of its configured paths, or getUriForFile throws. The catch
                // below then ends the share with a message.
                Uri receiptUri = FileProvider.getUriForFile(MinksListActivity.this, "com.qpssolution.mobilerechargenew1.provider", new File(file.toString()));
                // FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read the content URI. Without
                // it, the receiving app could not open the receipt.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(Intent.EXTRA_STREAM, receiptUri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("application/pdf");
                startActivity(Intent.createChooser(intent, "Share Receipt via"));
            } catch (Exception ex) {
                Toast.makeText(MinksListActivity.this, "Unable to share receipt.", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
    }

    /**
     * Sends the status query on a new thread and shows the reply through getInfoDialog. The
     * progress dialog here is a local one, separate from the statement dialog, and the handler
     * dismisses it when message 2 arrives.
     */
    private void doRequestCheckStatus(String url)throws Exception {

        final ProgressDialog progressDialog = ProgressDialog.show(this, "Sending Request!!!", "Please Wait...");

        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        Thread td = new Thread() {
            // Written by run on the worker thread, then read by the handler after the message
            // arrives.
            String res = "";
            public void run() {
                try {
                    res = CustomHttpClient.executeHttpGet(url);
                } catch (Exception ex) {
                    res = "";
                    ex.printStackTrace();
                }
                System.out.println("res=="+res);
                // what = 2 is the only code the handler acts on. It never reads the bundle's text.
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("text", "done");
                msg.setData(bundle);
                handler.sendMessage(msg);
            }

            // Created as a field initializer, so it runs while the Thread object is constructed on
            // the calling UI thread and binds to the main looper. That is why handleMessage can
            // dismiss the dialog and show toasts and dialogs.
            private Handler handler = new Handler() {

                public void handleMessage(Message msg) {

                    super.handleMessage(msg);

                    if (msg.what == 2) {

                        progressDialog.dismiss();

                        // After wrapping, an empty reply is exactly "[]", of length 2, which the
                        // check below sends to the error toast.
                        res = "["+res+"]";

                        if (res != null && res.length() > 2) {

                            try {

                                JSONArray jArray = new JSONArray(res);

                                String Status = "";
                                String Data = "";
                                String Message1 = "";
                                String Message = "";

                                // If the array holds several objects, only the last one's Status,
                                // Message and Data remain after the loop.
                                for(int i=0; i < jArray.length(); i++)
                                {
                                    JSONObject oneObject = jArray.getJSONObject(i);

                                    Status = oneObject.getString("Status").trim();
                                    Message1 = oneObject.getString("Message").trim();
                                    Data = oneObject.getString("Data").trim();

                                }

                                // When Status is True, the Data text is parsed again as one object
                                // and its Message is shown. Otherwise the top-level Message is
                                // shown. For example, Data {"Message":"done"} under Status True
                                // shows done.
                                if(Status.equalsIgnoreCase("True"))
                                {
                                    try
                                    {
                                        Data = "["+Data+"]";

                                        JSONArray jArray1 = new JSONArray(Data);

                                        for(int i=0; i < jArray1.length(); i++) {
                                            JSONObject oneObject = jArray1.getJSONObject(i);

                                            Message = oneObject.getString("Message").trim();
                                        }

                                        getInfoDialog(Message);
                                    }
                                    catch (Exception e) {
                                        Toast.makeText(MinksListActivity.this, "Error!!! "+ e.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                }
                                else
                                {
                                    getInfoDialog(Message1);
                                }
                            } catch (Exception ex) {

                                // A reply that is not the expected JSON, or that lacks one of the
                                // keys, is shown as raw text, still inside the added brackets.
                                getInfoDialog(res);
                            }
                        } else {
                            Toast.makeText(MinksListActivity.this, "Error to get response.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            };
        };
        td.start();

    }

    /**
     * Shows str in a dialog titled Info. The dialog is not cancelable, so back and outside touches
     * are ignored, and only the OK or Cancel button, both of which just dismiss, closes it. The
     * message view is given a scrolling movement method for long text.
     */
    private void getInfoDialog(String str) {
        final Dialog dialog = new Dialog(MinksListActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView textViewtitle = (TextView) dialog.findViewById(R.id.textViewtitle1);

        textViewtitle.setText("Info");
        TextView textViewmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);

        textViewmsg.setText(str);
        textViewmsg.setMovementMethod(new ScrollingMovementMethod());
        dialog.setCancelable(false);
        Button btn_ok = (Button) dialog.findViewById(R.id.BTN_OK1);
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                dialog.dismiss();
            }
        });

        Button btncancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
        btncancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Back does not return to whatever screen was below this one. finishActivity closes this
     * screen and opens MinksActivity.
     */
    @Override
    public void onBackPressed()
    {
        finishActivity();
    }

    private void finishActivity()
    {
        // finish only marks the activity to close, so the startActivity call after it still runs
        // from this activity.
        this.finish();
        startActivity(new Intent(MinksListActivity.this, MinksActivity.class));
    }
}
