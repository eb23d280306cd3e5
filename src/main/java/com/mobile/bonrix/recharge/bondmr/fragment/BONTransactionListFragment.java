/*
 * Loads the sender's money-transfer transactions from a web service, keeps them in one shared list
 * and shows each as an HTML-styled row in a RecyclerView. doRequestTrans runs the request on a
 * background thread and hands the response to a Handler built on the main thread, which clears and
 * refills transbeanlist in place and notifies the adapter holding that same list. Each row can be
 * ticked for a receipt; the print icon gathers the ticked rows, checks that they share the first
 * one's recipient details, sums their amounts, draws a one-page PDF under external storage and
 * opens a share chooser. The status-check icon queries a second endpoint, reloads the list and
 * shows the returned message in an alert dialog. Creating the view and swipe-to-refresh both start
 * the same list request.
 */
package com.mobile.bonrix.recharge.bondmr.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cete.dynamicpdf.Color;
import com.cete.dynamicpdf.Document;
import com.cete.dynamicpdf.Font;
import com.cete.dynamicpdf.Page;
import com.cete.dynamicpdf.PageOrientation;
import com.cete.dynamicpdf.PageSize;
import com.cete.dynamicpdf.TextAlign;
import com.cete.dynamicpdf.pageelements.Label;
import com.kinda.alert.KAlertDialog;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.model.DMTTransBean;
import com.mobile.bonrix.recharge.model.DthPayBean;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;
import com.mobile.bonrix.recharge.utils.CustomHttpClient;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment for the transaction list screen; it is its own click listener, but only the back icon
 * is routed to onClick, while row actions are handled inside TransAdapter.
 */
public class BONTransactionListFragment extends Fragment implements View.OnClickListener{
    /**
     * Root view inflated in onCreateView; initComponent looks every child up through it, so it
     * must be assigned before initComponent runs.
     */
    View view;
    ImageView ivicon;
    Toolbar toolbar;
    private String TAG = "DMRTransactionListFragment";
    /**
     * The one list instance shared with the adapter; doRequestTrans clears and refills it in place
     * instead of replacing it, so reassigning this field would leave the adapter showing an old
     * list.
     */
    private List<DMTTransBean> transbeanlist= new ArrayList<DMTTransBean>();
    TransAdapter adaptertrans;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView recyclerView;
    Dialog progressDialog;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates without attaching to the container because the fragment manager attaches the
     * returned view itself, then wires the screen and starts the first load.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_bno_transactionlist, container, false);
        initComponent();
        return view;
    }
    /**
     * Wires the toolbar icon, the swipe layout and the RecyclerView, binds the adapter to the
     * still-empty shared list, then starts the first list request; rows appear only when that
     * request's Handler refills the list.
     */
    private void initComponent( ){
        ivicon=(ImageView)view.findViewById(R.id.ivicon);
        toolbar=(Toolbar)view.findViewById(R.id.toolbar);
        recyclerView=(RecyclerView)view.findViewById(R.id.recyclerView);
        ivicon.setOnClickListener(this);
        swiperefresh(view);

        // The adapter keeps a reference to transbeanlist, not a copy, which is what lets
        // doRequestTrans update the rows just by changing the list and calling
        // notifyDataSetChanged.
        adaptertrans=new TransAdapter(getActivity(),transbeanlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adaptertrans);
        adaptertrans.notifyDataSetChanged();

        // Only errors raised while starting the request land here; a failed or empty response is
        // reported later by the "Data Not Available." toast in the Handler.
        try{
            AppUtils.hideKeyBoard(getActivity());
            doRequestTrans();
        }catch (Exception ex){
            ex.printStackTrace();
            Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sets up pull-to-refresh so a swipe reloads the list through doRequestTrans, the same path
     * used when the view is first created.
     */
    private void swiperefresh(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload is posted 100 ms later on the swipe layout's message queue, so it
                // runs on the main thread, which doRequestTrans needs because it builds its
                // Handler where it is called.
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The swipe spinner is switched off before the reload starts; progress of
                        // the reload is shown only by the dialog doRequestTrans creates.
                        mSwipeRefreshLayout.setRefreshing(false);
                        try{
                            AppUtils.hideKeyBoard(getActivity());
                            doRequestTrans();
                        }catch (Exception ex){
                            ex.printStackTrace();
                            Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                        }
                    }
                }, 100);
            }
        });
        // The same colour is passed twice, so the refresh spinner cycles through a single colour.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimary);
    }
    /**
     * Binds each DMTTransBean to a row and owns the row actions: the print checkbox, receipt
     * printing, the status check and the complaint request, all of which read or change the beans
     * in the shared list.
     */
    public class TransAdapter extends RecyclerView.Adapter<TransAdapter.CreditHolder> {
        String TAG="CreditListAdapter";
        /**
         * Same list object as the fragment's transbeanlist; the print selection is stored on these
         * beans, so it survives view recycling until a reload replaces the beans.
         */
        List<DMTTransBean>translst11;
        Context context;
        private boolean commperc = false;
        private boolean commflat = false;
        private Spinner spinpcbank;

        private EditText edtadjremarkdate;
        private int pDay;
        private int pMonth;
        private int pYear;

        private ArrayList<DthPayBean> listdp = new ArrayList<>();
        private String[] arrDay = { "01", "02", "03", "04", "05", "06", "07", "08",
                "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21",
                "22", "23", "24", "25", "26", "27", "28", "29", "30", "31" };
        private String[] arrMonth = { "01", "02", "03", "04", "05", "06", "07", "08",
                "09", "10", "11", "12" };
        /**
         * Stores the given list and context as they are; later changes to the list show up once
         * notifyDataSetChanged is called.
         */
        public TransAdapter(Context context, List<DMTTransBean>translst11) {
            this.translst11 = translst11;
            this.context=context;
        }

        @Override
        public CreditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates one row layout per holder without attaching it, as RecyclerView adds it to
            // the parent itself.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.transaction_ro_bon, parent, false);
            return new CreditHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull TransAdapter.CreditHolder holder, final int position) {
            // Declared final so every listener set below captures this row's bean rather than
            // reading the list again at click time.
            final DMTTransBean bb = translst11.get(position);
            // doRequestTrans fills every string field with a value or a default such as "NA", so
            // these toUpperCase and trim calls have a string to work on for beans built there.
            String recipient_name = bb.getRecipient_name().toUpperCase();
            String recipient_mobile = bb.getRecipient_mobile();
            String bankName = bb.getBankName().toUpperCase();

            String CreatedDate = bb.getCreatedDate();
            String ifsc = bb.getIfsc().toUpperCase();
            String accountno = bb.getAccountno();
            String ServiceName = bb.getServiceName().toUpperCase();

            String Amount = bb.getAmount();
            String RechargeId = bb.getRechargeId();
            String TransactionId = bb.getTransactionId();
            String failreason = bb.getFailreason().trim();
            String BankRefrenceNo = bb.getBankRefrenceNo();
            String TransactionStatus = bb.getTransactionStatus();
            // Human-readable status for the row; any code not matched below, such as the "NA" that
            // doRequestTrans stores when TransactionStatus is missing, ends in "Unknown".
            String newstatus = "";
            // status
            /*
            * 7 Success
            * 6 Fail
            * 5 waiting for response
            * 3 refund pending
            * 4 refunded
            * <blank> request rejected
            * */
            if (TransactionStatus.equalsIgnoreCase("7")) {
                // Every branch sets the status-check icon's visibility explicitly because a
                // recycled holder keeps whatever visibility its previous row had; only status code
                // 5 makes the icon visible, so a status check can only be started for rows
                // awaiting a response.
                holder.imagechkst.setVisibility(View.GONE);
                newstatus = "Success";
            } else if (TransactionStatus.equalsIgnoreCase("6")) {
                holder.imagechkst.setVisibility(View.GONE);
                newstatus = "Fail";
            } else if (TransactionStatus.equalsIgnoreCase("5")) {
// Pending ...,response awaited
                holder.imagechkst.setVisibility(View.VISIBLE);
                newstatus = "Response Awaited/Initiated";
            } else if (TransactionStatus.equalsIgnoreCase("3")) {
                holder.imagechkst.setVisibility(View.GONE);
                newstatus = "Refund Pending";
            } else if (TransactionStatus.equalsIgnoreCase("4")) {
                holder.imagechkst.setVisibility(View.GONE);
                newstatus = "Refunded";
            } else if (TransactionStatus.equalsIgnoreCase("")) {
                holder.imagechkst.setVisibility(View.GONE);
                newstatus = "Request Rejected";
            } else {
                holder.imagechkst.setVisibility(View.GONE);
                newstatus = "Unknown";
            }

            // Refund and complaint icons are hidden for every row, whatever its status; both
            // branches of the check that follows also hide the complaint icon.
            holder.imagerefund.setVisibility(View.GONE);
            holder.imagecomplaint.setVisibility(View.GONE);
            if (newstatus.equalsIgnoreCase("Success")) {
                holder.imagecomplaint.setVisibility(View.GONE);
            } else {
                holder.imagecomplaint.setVisibility(View.GONE);
            }

            // Strips a wrapped timestamp down to its digits by removing backslashes, slashes, the
            // word Date, parentheses and spaces; for example "\/Date(1700000000000)\/" becomes
            // "1700000000000".
            String resCreatedDate = CreatedDate.replace("\\", "");
            resCreatedDate = resCreatedDate.replace("/", "");
            resCreatedDate = resCreatedDate.replace("Date", "");
            resCreatedDate = resCreatedDate.replace("(", "");
            resCreatedDate = resCreatedDate.replace(")", "");
            resCreatedDate = resCreatedDate.replace(" ", "");
            resCreatedDate = resCreatedDate.trim();

            // Only strings longer than 8 characters are tried as epoch milliseconds, formatted in
            // the device's default time zone; shorter values such as "NA", or values that still
            // hold other characters (for example a "+0530" offset, which survives the stripping)
            // fail or skip the parse and are shown as the stripped text.
            if (resCreatedDate.length() > 8) {
                try {
                    SimpleDateFormat sdfmt2 = new SimpleDateFormat(
                            "dd-MM-yyyy HH:mm:ss");
                    long timeStamp = Long.parseLong(resCreatedDate);
                    Calendar cal = Calendar.getInstance();
                    cal.setTimeInMillis(timeStamp);
                    resCreatedDate = sdfmt2.format(cal.getTime());
                } catch (Exception ex) {
                }
            }

            String str = "";
            String mdbnk = "";
            // Opening and closing font tags that colour each field label; the values after them
            // keep the default text colour.
            String mkname = "<font color=" + "#012b72" + ">";
            String mke = "</font>";
            str = resCreatedDate;
            str = str + "<br>";
            // Builds the row text as the date line followed by label/value pairs separated by
            // <br>; values are concatenated into the markup as they are, so any markup characters
            // inside them are read by Html.fromHtml as well.
            mdbnk = mkname + "Status: " + mke;
            mdbnk = mdbnk + newstatus;
            mdbnk = mdbnk + "<br>";

            mdbnk = mdbnk + mkname + "Amount: " + mke;
            mdbnk = mdbnk + Amount;
            mdbnk = mdbnk + "<br>";

            mdbnk = mdbnk + mkname + "Name: " + mke;
            mdbnk = mdbnk + recipient_name;
            mdbnk = mdbnk + "<br>";

            mdbnk = mdbnk + mkname + "Mobile: " + mke;
            mdbnk = mdbnk + recipient_mobile;
            mdbnk = mdbnk + "<br>";

            mdbnk = mdbnk + mkname + "Bank: " + mke;
            mdbnk = mdbnk + bankName;
            mdbnk = mdbnk + " (" + ifsc + ")";
            mdbnk = mdbnk + "<br>";

            mdbnk = mdbnk + mkname + "Acc: " + mke;
            mdbnk = mdbnk + accountno;
            mdbnk = mdbnk + " (" + ServiceName + ")";
            mdbnk = mdbnk + "<br>";

            mdbnk = mdbnk + mkname + "RechargeId: " + mke;
            mdbnk = mdbnk + RechargeId;
            mdbnk = mdbnk + "<br>";

            mdbnk = mdbnk + mkname + "TransactionId: " + mke;
            mdbnk = mdbnk + TransactionId;
            mdbnk = mdbnk + "<br>";

            mdbnk = mdbnk + mkname + "BankRefrenceNo: " + mke;
            mdbnk = mdbnk + BankRefrenceNo;
            mdbnk = mdbnk + "<br>";

            mdbnk = mdbnk + mkname + "Reason: " + mke;
            mdbnk = mdbnk + failreason;

            // Html.fromHtml turns the font and br tags into coloured, multi-line styled text for
            // the single TextView.
            holder.row00.setText(Html.fromHtml(str + mdbnk));

            // toggles the print selection of this row
            holder.checkboxprint.setChecked(bb.isPrintyesno());
            holder.checkboxprint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the print flag on the bean rather than the checkbox, so the selection
                    // survives scrolling; notifyDataSetChanged rebinds the rows so every checkbox
                    // shows its bean's stored flag.
                    boolean printTicked=bb.isPrintyesno();
                    System.out.println("tick on print=="+position);
                    System.out.println("tick on print==="+printTicked);
                    if(printTicked){
                        bb.setPrintyesno(false);
                        translst11.get(position).setPrintyesno(false);
                        notifyDataSetChanged();
                    }else{
                        bb.setPrintyesno(true);
                        translst11.get(position).setPrintyesno(true);
                        notifyDataSetChanged();
                    }
                }
            });

            // Printing requires this row to be ticked; it then collects every ticked bean in the
            // whole list, in list order, so one receipt can cover several transactions.
            holder.imageprintrec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean printTicked=bb.isPrintyesno();
                    if(printTicked){
                        List<DMTTransBean>selectedList=new ArrayList<>();
                        for(int i=0;i<translst11.size();i++){
                            DMTTransBean dd=translst11.get(i);
                            if(dd.isPrintyesno()){
                                selectedList.add(dd);
                            }
                        }

                        System.out.println("ynprnt=="+selectedList.size());

                        if(selectedList.size()>0) {
                            // Running total of the selected amounts; an amount that does not parse
                            // is logged and left out, so "100", "250.50" and "NA" give 350.5.
                            Double ttlamnt = 0.0d;
                            // Counts selected entries, from the second one on, whose recipient
                            // details differ from the first entry's.
                            int wrongsel = 0;//name,number,bank,acc,ifsc
                            String mobile = "";
                            for (int itt = 0; itt < selectedList.size(); itt++) {

                                String amt = selectedList.get(itt).getAmount().trim();

                                try {
                                    Double amts = Double.parseDouble(amt);
                                    ttlamnt += amts;
                                } catch (Exception ex) {
                                    Log.e(TAG, "Exception  " + ex);
                                }

                                // Each pass compares the current entry with entry 0 on name,
                                // mobile, bank, IFSC and account number, all case-insensitive; the
                                // first entry is skipped because it is the reference, and mobile
                                // ends up as entry 0's recipient mobile, used later in the file
                                // name.
                                DMTTransBean bci = selectedList.get(0);

                                String recipient_name = bci.getRecipient_name().toUpperCase();
                                String recipient_mobile = bci.getRecipient_mobile();
                                mobile = "" + recipient_mobile;

                                String bankName = bci.getBankName().toUpperCase();
                                String ifsc = bci.getIfsc().toUpperCase();
                                String accountno = bci.getAccountno();

                                if (itt > 0) {
                                    DMTTransBean bci2 = selectedList.get(itt);

                                    String recipient_name2 = bci2.getRecipient_name().toUpperCase();
                                    String recipient_mobile2 = bci2.getRecipient_mobile();

                                    String bankName2 = bci2.getBankName().toUpperCase();
                                    String ifsc2 = bci2.getIfsc().toUpperCase();
                                    String accountno2 = bci2.getAccountno();

                                    boolean namesame = false;
                                    if (recipient_name.equalsIgnoreCase(recipient_name2)) {
                                        namesame = true;
                                    }

                                    boolean mobsame = false;
                                    if (recipient_mobile.equalsIgnoreCase(recipient_mobile2)) {
                                        mobsame = true;
                                    }
                                    boolean banksame = false;
                                    if (bankName.equalsIgnoreCase(bankName2)) {
                                        banksame = true;
                                    }

                                    boolean ifscsame = false;
                                    if (ifsc.equalsIgnoreCase(ifsc2)) {
                                        ifscsame = true;
                                    }
                                    boolean accsame = false;
                                    if (accountno.equalsIgnoreCase(accountno2)) {
                                        accsame = true;
                                    }

                                    // An entry that differs in any one of the five fields adds one
                                    // to wrongsel; for three selected entries where only the third
                                    // has another IFSC, wrongsel ends at 1.
                                    if (namesame && mobsame && banksame && ifscsame && accsame) {

                                    } else {
                                        wrongsel += 1;
                                    }
                                }
                            }

                            // Any mismatch blocks the receipt and shows a toast, so a PDF is only
                            // drawn when all selected entries share the same recipient details.
                            if (wrongsel > 0) {
                                System.out.println("wrong something trans==" + wrongsel);
                                Toast.makeText(getActivity(), "We found some selected Transactions not Match with other selected. So please double check selected Transactions.", Toast.LENGTH_LONG).show();
                            } else {

                                System.out.println("ttlamnt==" + ttlamnt);
                                System.out.println("tcklst.size()==" + selectedList.size());
                                // File name is "DMR", the recipient mobile, an underscore and the
                                // current local time in ddMMyyyy_HHmmss form, plus ".pdf", so
                                // receipts made in different seconds get different names.
                                String fext = "DMR" + mobile + "_" +
                                        new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date()).toString() + ".pdf";
                                // Creates the app folder and then its ReceiptFolder under external
                                // storage; the parent is made first because mkdir creates only the
                                // last directory, and its false result when the folder already
                                // exists is ignored.
                                String sdcard = Environment.getExternalStorageDirectory().toString();
                                File file = new File(sdcard + "/DemoRecharge");
                                file.mkdir();

                                String bathfol = Environment.getExternalStorageDirectory().toString() + "/DemoRecharge";
                                file = new File(bathfol + "/ReceiptFolder");
                                file.mkdir();
                                //generate pdf slip
                                try {
                                    // generatePDFFile catches and reports its own errors with a
                                    // toast; this catch only logs anything that escapes it.
                                    generatePDFFile(bathfol + "/ReceiptFolder/" + fext, selectedList, ttlamnt);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    } else{
                        Toast.makeText(getActivity(),"To Print Receipt please first tick Print Checkbox.",Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Starts a status check for this row's recharge id; an empty id is refused, while the
            // "NA" default stored for a missing id passes the length check.
            holder.imagechkst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String fnlrid = bb.getRechargeId();

                    if (fnlrid.length() <= 0) {
                        Toast.makeText(getActivity(), "Invalid Recharge Id. You can not check Status.", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Fills the status URL template with replaceAll; only the recharge id is
                    // URL-encoded, and because replaceAll reads its replacement as a pattern
                    // replacement string, a $ or \ inside the pin, mobile number or key value is
                    // treated as a group reference or escape.
                    String fnlurl = new String("https://recharge-portal.example/ReCharge/BONDMRTransfer.asmx/StatusCheck?MobileNo=<mobile_number>&PinNo=<pinno>&RechargeId=<rid>&ApiAuthKey=<ApiAuthKey>")
                            .replaceAll("<rid>", URLEncoder.encode(fnlrid))
                            .replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                            .replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                            .replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                    AppUtils.hideKeyBoard(getActivity());
                    // The progress dialog is shown before the thread starts and dismissed only in
                    // the Handler, so the user cannot start another action on the screen
                    // meanwhile.
                    final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                    progressDialog.show();

                    // The HTTP call runs on a separate thread; res is a field of this thread
                    // object, written in run and read in handleMessage, and sending the message
                    // after the write makes the new value visible there.
                    Thread grpMessageThread2 = new Thread() {
                        String res = "";

                        @Override
                        public void run() {
                            try {
                                res = CustomHttpClient.executeHttpGet(fnlurl);
                            } catch (Exception e) {
                                res = "";
                                e.printStackTrace();
                            }
                            System.out.println("res==" + res);
                            Message grpmsg2 = Message.obtain();
                            // The Handler acts only on what == 2; the bundle carries a fixed
                            // "done" text alongside it.
                            grpmsg2.what = 2;
                            Bundle n = new Bundle();
                            n.putString("text", "done");
                            grpmsg2.setData(n);
                            grpmessageHandler2.sendMessage(grpmsg2);
                        }

                        // Built when the anonymous Thread is constructed, which happens inside the
                        // click listener on the main thread, so the no-argument Handler binds to
                        // the main looper and handleMessage may touch views and dialogs.
                        private Handler grpmessageHandler2 = new Handler() {
                            @Override
                            public void handleMessage(Message grpmsg2) {
                                super.handleMessage(grpmsg2);

                                if (grpmsg2.what == 2) {
                                    progressDialog.dismiss();
                                    String message = "";
                                    // A non-empty response is read as JSON for its "message"
                                    // field; if parsing fails, message stays empty but the reload
                                    // and the dialog still happen, while an empty response shows
                                    // an empty dialog without reloading.
                                    if (res != null && res.length() > 0) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(res);
                                            message = jsonObject.getString("message").trim();
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }

                                        // reload the list so the new status shows
                                        try{
                                            AppUtils.hideKeyBoard(getActivity());
                                            // Reloads the list so a changed status appears in the
                                            // row; the reload runs on its own thread, so the info
                                            // dialog is shown before the refreshed rows arrive.
                                            doRequestTrans();
                                        }catch (Exception ex){
                                            ex.printStackTrace();
                                            Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                                        }
                                        getInfoDialog(message);
                                    } else {
                                        getInfoDialog("");
                                    }
                                }
                            }
                        };

                    };
                    grpMessageThread2.start();
                }
            });

            // Sends a complaint for this row's recharge id after refusing an empty id, shows a
            // progress dialog while the request runs and displays the raw response text in the
            // info dialog.
            holder.imagecomplaint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String fnlrid = bb.getRechargeId();
                    if (fnlrid.length() <= 0) {
                        Toast.makeText(getActivity(), "Invalid Recharge Id. You can not Complaint.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    String okmsg = "ComplaintforDMR RechargeId-" + fnlrid;

                    // The complaint text is "com", the recharge id, the stored PIN and the
                    // "ComplaintforDMR RechargeId-" label, separated by single spaces; it is
                    // URL-encoded before going into the form string.
                    okmsg = "com " + fnlrid + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN) + " " + okmsg;
                    String message = new String("Mob=<mobile_number>&message=<message>&source=ANDROID")
                            .replaceAll("<message>", URLEncoder.encode(okmsg))
                            .replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    String final_url = "https://recharge-portal.example/ReCharge/APIs.aspx?";
                    System.out.println("");

                    AppUtils.hideKeyBoard(getActivity());
                    final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                    progressDialog.show();

                    // Same thread-and-Handler pattern as the status check: the response is stored
                    // in the thread's res field and handled on the main thread after the message
                    // is sent.
                    Thread grpMessageThread2 = new Thread() {
                        String res = "";

                        @Override
                        public void run() {
                            try {
                                res = CustomHttpClient.executeHttpGet("");
                            } catch (Exception e) {
                                res = "";
                                e.printStackTrace();
                            }
                            System.out.println("res==" + res);
                            Message grpmsg2 = Message.obtain();
                            grpmsg2.what = 2;
                            Bundle n = new Bundle();
                            n.putString("text", "done");
                            grpmsg2.setData(n);
                            grpmessageHandler2.sendMessage(grpmsg2);
                        }

                        private Handler grpmessageHandler2 = new Handler() {
                            @Override
                            public void handleMessage(Message grpmsg2) {
                                super.handleMessage(grpmsg2);

                                if (grpmsg2.what == 2) {
                                    progressDialog.dismiss();
                                    // Unlike the status check, the response is not parsed as JSON
                                    // here; its full text goes into the dialog as it arrived.
                                    getInfoDialog(res);
                                }
                            }
                        };

                    };
                    grpMessageThread2.start();
                }
            });

        }

        @Override
        public int getItemCount() {
            // A null list is reported as zero rows instead of failing.
            return translst11!=null?translst11.size():0;
        }

        /**
         * Looks up the row's text view, icons and print checkbox once per holder so binding only
         * updates them.
         */
        public class CreditHolder extends RecyclerView.ViewHolder{
            public TextView row00;
            public ImageView imagechkst,imagerefund,imagecomplaint,imageprintrec;
            public CheckBox checkboxprint;
            public CreditHolder(View itemView) {
                super(itemView);
                row00=(TextView)itemView.findViewById(R.id.transTarget1);

                imagechkst=(ImageView)itemView.findViewById(R.id.imagechkst);
                imagerefund=(ImageView)itemView.findViewById(R.id.imagerefund);
                imagecomplaint=(ImageView)itemView.findViewById(R.id.imagecomplaint);
                imageprintrec=(ImageView)itemView.findViewById(R.id.imageprintrec);
                checkboxprint=(CheckBox)itemView.findViewById(R.id.checkboxprint);
            }
        }

        /**
         * Draws a single A4 portrait page for the selected transactions and opens a share chooser
         * for the file; recipient, bank, date and status come from the first entry, the amount is
         * the caller's total, and every entry contributes its transaction id and bank reference
         * number.
         */
        private void generatePDFFile(String pathpdf, final List<DMTTransBean> selectedList, Double ttlamnt){
            try {
                Document document = new Document();
                document.setCreator("DemoRecharge");
                document.setAuthor("DemoRecharge");
                document.setTitle("pdf");
                // A4 portrait with a 30-point margin; every label below spans x 0 to 580 with a
                // height of 25, so only the y position and font change from line to line.
                Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);
                //page 1
                Label labeldate = new Label("Demo Recharge", 0, 0,
                        580, 25, Font.getHelveticaBold(), 30, TextAlign.CENTER, Color.a("blue"));
                page.getElements().add(labeldate);

                labeldate = new Label("Transaction Receipt", 0, 60,
                        580, 25, Font.getHelveticaBold(), 16, TextAlign.CENTER);
                page.getElements().add(labeldate);

                labeldate = new Label("--------------------------------", 0, 70,
                        580, 25, Font.getHelveticaBold(), 16, TextAlign.CENTER);
                page.getElements().add(labeldate);


                // Same timestamp stripping and formatting as the row display, applied to the first
                // selected entry only; a value that fails to parse is printed as the stripped
                // text.
                String resCreatedDate = selectedList.get(0).getCreatedDate();
                resCreatedDate = resCreatedDate.replace("\\", "");
                resCreatedDate = resCreatedDate.replace("/", "");
                resCreatedDate = resCreatedDate.replace("Date", "");
                resCreatedDate = resCreatedDate.replace("(", "");
                resCreatedDate = resCreatedDate.replace(")", "");
                resCreatedDate = resCreatedDate.replace(" ", "");
                resCreatedDate = resCreatedDate.trim();

                if (resCreatedDate.length() > 8) {
                    try {
                        SimpleDateFormat sdfmt2 = new SimpleDateFormat(
                                "dd-MM-yyyy HH:mm:ss");
                        long timeStamp = Long.parseLong(resCreatedDate);
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(timeStamp);
                        resCreatedDate = sdfmt2.format(cal.getTime());
                    } catch (Exception ex) {
                    }
                }
                labeldate = new Label("Date : " + resCreatedDate, 0, 90,
                        580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
                page.getElements().add(labeldate);

                // Name, mobile, bank, IFSC and account come from entry 0, which the caller has
                // already checked against every other selected entry.
                String recipient_name = selectedList.get(0).getRecipient_name().toUpperCase();
                String recipient_mobile = selectedList.get(0).getRecipient_mobile();
                labeldate = new Label("Name/Mobile : " + recipient_name + " / " + recipient_mobile, 0, 120,
                        580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
                page.getElements().add(labeldate);

                String bankName = selectedList.get(0).getBankName().toUpperCase();
                String ifsc = selectedList.get(0).getIfsc().toUpperCase();
                labeldate = new Label("Bank : " + bankName + " (" + ifsc + ")", 0, 150,
                        580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
                page.getElements().add(labeldate);

                String accountno = selectedList.get(0).getAccountno();
                labeldate = new Label("Bank Acc : " + accountno, 0, 180,
                        580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
                page.getElements().add(labeldate);

                // The total is concatenated as a Double, so 350.5 prints as "350.5", 1000 prints
                // as "1000.0", and totals of ten million or more switch to exponent form such as
                // "1.0E7".
                labeldate = new Label("Amount : " + ttlamnt, 0, 210,
                        580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
                page.getElements().add(labeldate);


                String statusLine = "Status : ";
                String newstatus = "";
                // The status is trimmed and mapped with the same codes as the row display, using
                // the first entry's status only.
                String TransactionStatus = selectedList.get(0).getTransactionStatus().trim();
                if (TransactionStatus.equalsIgnoreCase("7")) {
                    newstatus = "Success";
                } else if (TransactionStatus.equalsIgnoreCase("6")) {
                    newstatus = "Fail";
                } else if (TransactionStatus.equalsIgnoreCase("5")) {
                    newstatus = "Response Awaited/Initiated";
                } else if (TransactionStatus.equalsIgnoreCase("3")) {
                    newstatus = "Refund Pending";
                } else if (TransactionStatus.equalsIgnoreCase("4")) {
                    newstatus = "Refunded";
                } else if (TransactionStatus.equalsIgnoreCase("")) {
                    newstatus = "Request Rejected";
                } else {
                    newstatus = "Unknown";
                }
                statusLine = statusLine + newstatus;

                labeldate = new Label(statusLine, 0, 240,
                        580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
                page.getElements().add(labeldate);


                // up to three ids per line
                int yaxis = 270;
                // Continuation rows start with ten spaces so their ids sit under those after the
                // "Txn. Id : " prefix; the first row starts with that prefix itself.
                String txnIdLine = "Txn. Id : ", dynstr22, dynstr222, dynstr23, dynstr232, dynstr2323 = "          ", dynstr33, dynstr333, dynstr3333 = "          ", dynstr4444 = "          ";
                // Comparing each index with lastIndex decides whether a row is drawn without
                // waiting for a third id and without a trailing comma.
                int lastIndex = selectedList.size() - 1;
                // Lays out three transaction ids per row starting at y 270, each further row 25
                // lower; a row is drawn once it holds its third id or the last id, with " ," added
                // when more follow, so five ids give "Txn. Id : A , B , C ," at 270 and ten spaces
                // plus "D , E" at 295.
                for (int i = 0; i < selectedList.size(); i++) {
                    if (i == 0) {
                        txnIdLine = txnIdLine + selectedList.get(0).getTransactionId().trim();
                        if (lastIndex == 0) {
                            labeldate = new Label(txnIdLine, 0, 270,
                                    580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                            page.getElements().add(labeldate);
                        }
                    } else if (i == 1) {
                        yaxis = 270;
                        txnIdLine = txnIdLine + " , " + selectedList.get(1).getTransactionId().trim();
                        if (lastIndex == 1) {
                            labeldate = new Label(txnIdLine, 0, yaxis,
                                    580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                            page.getElements().add(labeldate);
                        }
                    } else if (i == 2) {
                        yaxis = 270;
                        txnIdLine = txnIdLine + " , " + selectedList.get(2).getTransactionId().trim();
                        if (lastIndex == 2) {
                            labeldate = new Label(txnIdLine, 0, yaxis,
                                    580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                            page.getElements().add(labeldate);
                        } else {
                            txnIdLine = txnIdLine + " ,";
                            labeldate = new Label(txnIdLine, 0, yaxis,
                                    580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                            page.getElements().add(labeldate);
                        }
                    } else if (i == 3) {
                        yaxis = yaxis + 25;
                        dynstr2323 = dynstr2323 + selectedList.get(3).getTransactionId().trim();
                        if (lastIndex == 3) {
                            labeldate = new Label(dynstr2323, 0, yaxis,
                                    580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                            page.getElements().add(labeldate);
                        }
                    } else if (i == 4) {
                        dynstr2323 = dynstr2323 + " , " + selectedList.get(4).getTransactionId().trim();
                        if (lastIndex == 4) {
                            labeldate = new Label(dynstr2323, 0, yaxis,
                                    580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                            page.getElements().add(labeldate);
                        }
                    } else if (i == 5) {
                        dynstr2323 = dynstr2323 + " , " + selectedList.get(5).getTransactionId().trim();
                        if (lastIndex == 5) {
                            labeldate = new Label(dynstr2323, 0, yaxis,
                                    580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                            page.getElements().add(labeldate);
                        } else {
                            dynstr2323 = dynstr2323 + " ,";
                            labeldate = new Label(dynstr2323, 0, yaxis,
                                    580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                            page.getElements().add(labeldate);
                        }
                    }else if (i == 6) {
                        yaxis = yaxis + 25;
                        dynstr3333 = dynstr3333 + selectedList.get(6).getTransactionId().trim();
                        if (lastIndex == 6) {
                            labeldate = new Label(dynstr3333, 0, yaxis,
                                    580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                            page.getElements().add(labeldate);
                        }
                    } else if (i == 7) {
                        dynstr3333 = dynstr3333 + " , " + selectedList.get(7).getTransactionId().trim();
                        if (lastIndex == 7) {
                            labeldate = new Label(dynstr3333, 0, yaxis,
                                    580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                            page.getElements().add(labeldate);
                        }
                    } else if (i == 8) {
                        dynstr3333 = dynstr3333 + " , " + selectedList.get(8).getTransactionId().trim();
                        if (lastIndex == 8) {
                            labeldate = new Label(dynstr3333, 0, yaxis,
                                    580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                            page.getElements().add(labeldate);
                        } else {
                            dynstr3333 = dynstr3333 + " ,";
                            labeldate = new Label(dynstr3333, 0, yaxis,
                                    580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                            page.getElements().add(labeldate);
                        }
                    }else if (i == 9) {
                        yaxis = yaxis + 25;
                        dynstr4444 = dynstr4444 + selectedList.get(9).getTransactionId().trim();
                        if (lastIndex == 9) {
                            labeldate = new Label(dynstr4444, 0, yaxis,
                                    580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                            page.getElements().add(labeldate);
                        }
                    } else if (i == 10) {
                        dynstr4444 = dynstr4444 + " , " + selectedList.get(10).getTransactionId().trim();
                        if (lastIndex == 10) {
                            labeldate = new Label(dynstr4444, 0, yaxis,
                                    580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                            page.getElements().add(labeldate);
                        }
                    } else if (i == 11) {
                        dynstr4444 = dynstr4444 + " , " + selectedList.get(11).getTransactionId().trim();
                        if (lastIndex == 11) {
                            labeldate = new Label(dynstr4444, 0, yaxis,
                                    580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                            page.getElements().add(labeldate);
                        } else {
                            labeldate = new Label(dynstr4444, 0, yaxis,
                                    580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                            page.getElements().add(labeldate);
                        }
                    } else {
                        // From the thirteenth id on, an index divisible by 3 opens a new row 25
                        // lower and the row is drawn at every index with remainder 2 or at the
                        // last id; for example ids 12 to 14 go together on one row.
                        if (i % 3 == 0) {
                            yaxis = yaxis + 25;
                            dynstr4444 = "          ";
                        } else {
                            dynstr4444 = dynstr4444 + " , ";
                        }
                        dynstr4444 = dynstr4444 + selectedList.get(i).getTransactionId().trim();
                        if (lastIndex == i || i % 3 == 2) {
                            if (lastIndex != i) {
                                dynstr4444 = dynstr4444 + " ,";
                            }
                            labeldate = new Label(dynstr4444, 0, yaxis,
                                    580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                            page.getElements().add(labeldate);
                        }
                    }
                }

                // two bank reference ids per line
                dynstr22 = "Bank Ref Id : ";
                // The fourteen-space strings are the continuation indents for bank reference rows,
                // matching the width of the "Bank Ref Id : " prefix.
                dynstr222 = "              ";
                dynstr23 = "              ";
                dynstr232 = "              ";
                dynstr33 = "              ";
                dynstr333 = "              ";
                // Lays out two bank reference numbers per row, the first row 30 below the last
                // transaction-id row and each further row 25 lower; with five entries and the id
                // rows ending at 295, the references go to 325, 350 and 375.
                for (int i = 0; i < selectedList.size(); i++) {
                    if (i == 0) {
                        // The 30-point step is applied once, at index 0, to leave a gap after the
                        // transaction-id block whose final y position is in yaxis.
                        yaxis = yaxis + 30;
                        dynstr22 = dynstr22 + selectedList.get(0).getBankRefrenceNo().trim();
                        if (lastIndex == 0) {
                            labeldate = new Label(dynstr22, 0, yaxis,
                                    580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                            page.getElements().add(labeldate);
                        }
                    } else if (i == 1) {
                        dynstr22 = dynstr22 + " , " + selectedList.get(1).getBankRefrenceNo().trim();
                        if (lastIndex == 1) {
                            labeldate = new Label(dynstr22, 0, yaxis,
                                    580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                            page.getElements().add(labeldate);
                        } else {
                            dynstr22 = dynstr22 + " ,";
                            labeldate = new Label(dynstr22, 0, yaxis,
                                    580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                            page.getElements().add(labeldate);
                        }
                    } else if (i == 2) {
                        yaxis = yaxis + 25;
                        dynstr23 = dynstr23 + selectedList.get(2).getBankRefrenceNo().trim();
                        if (lastIndex == 2) {
                            labeldate = new Label(dynstr23, 0, yaxis,
                                    580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                            page.getElements().add(labeldate);
                        }
                    } else if (i == 3) {
                        dynstr23 = dynstr23 + " , " + selectedList.get(3).getBankRefrenceNo().trim();
                        if (lastIndex == 3) {
                            labeldate = new Label(dynstr23, 0, yaxis,
                                    580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                            page.getElements().add(labeldate);
                        } else {
                            dynstr23 = dynstr23 + " ,";
                            labeldate = new Label(dynstr23, 0, yaxis,
                                    580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                            page.getElements().add(labeldate);
                        }
                    } else if (i == 4) {
                        yaxis = yaxis + 25;
                        dynstr232 = dynstr232 + selectedList.get(4).getBankRefrenceNo().trim();
                        if (lastIndex == 4) {
                            labeldate = new Label(dynstr232, 0, yaxis,
                                    580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                            page.getElements().add(labeldate);
                        }
                    } else if (i == 5) {
                        dynstr232 = dynstr232 + " , " + selectedList.get(5).getBankRefrenceNo().trim();
                        if (lastIndex == 5) {
                            labeldate = new Label(dynstr232, 0, yaxis,
                                    580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                            page.getElements().add(labeldate);
                        } else {
                            dynstr232 = dynstr232 + " ,";
                            labeldate = new Label(dynstr232, 0, yaxis,
                                    580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                            page.getElements().add(labeldate);
                        }
                    }else if (i == 6) {
                        yaxis = yaxis + 25;
                        dynstr333 = dynstr333 + selectedList.get(6).getBankRefrenceNo().trim();
                        if (lastIndex == 6) {
                            labeldate = new Label(dynstr333, 0, yaxis,
                                    580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                            page.getElements().add(labeldate);
                        }
                    } else if (i == 7) {
                        dynstr333 = dynstr333 + " , " + selectedList.get(7).getBankRefrenceNo().trim();
                        if (lastIndex == 7) {
                            labeldate = new Label(dynstr333, 0, yaxis,
                                    580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                            page.getElements().add(labeldate);
                        } else {
                            dynstr333 = dynstr333 + " ,";
                            labeldate = new Label(dynstr333, 0, yaxis,
                                    580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                            page.getElements().add(labeldate);
                        }
                    }else if (i == 8) {
                        yaxis = yaxis + 25;
                        dynstr33 = dynstr33 + selectedList.get(8).getBankRefrenceNo().trim();
                        if (lastIndex == 8) {
                            labeldate = new Label(dynstr33, 0, yaxis,
                                    580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                            page.getElements().add(labeldate);
                        }
                    } else if (i == 9) {
                        dynstr33 = dynstr33 + " , " + selectedList.get(9).getBankRefrenceNo().trim();
                        if (lastIndex == 9) {
                            labeldate = new Label(dynstr33, 0, yaxis,
                                    580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                            page.getElements().add(labeldate);
                        } else {
                            dynstr33 = dynstr33 + " ,";
                            labeldate = new Label(dynstr33, 0, yaxis,
                                    580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                            page.getElements().add(labeldate);
                        }
                    }else if (i == 10) {
                        yaxis = yaxis + 25;
                        dynstr222 = dynstr222 + selectedList.get(10).getBankRefrenceNo().trim();
                        if (lastIndex == 10) {
                            labeldate = new Label(dynstr222, 0, yaxis,
                                    580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                            page.getElements().add(labeldate);
                        }
                    } else if (i == 11) {
                        dynstr222 = dynstr222 + " , " + selectedList.get(11).getBankRefrenceNo().trim();
                        if (lastIndex == 11) {
                            labeldate = new Label(dynstr222, 0, yaxis,
                                    580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                            page.getElements().add(labeldate);
                        } else {
                            labeldate = new Label(dynstr222, 0, yaxis,
                                    580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                            page.getElements().add(labeldate);
                        }
                    } else {
                        // From index 12 on, an even index opens a new row 25 lower and an odd
                        // index or the last entry draws it, adding " ," when more references
                        // follow.
                        if (i % 2 == 0) {
                            yaxis = yaxis + 25;
                            dynstr222 = "              ";
                        } else {
                            dynstr222 = dynstr222 + " , ";
                        }
                        dynstr222 = dynstr222 + selectedList.get(i).getBankRefrenceNo().trim();
                        if (lastIndex == i || i % 2 == 1) {
                            if (lastIndex != i) {
                                dynstr222 = dynstr222 + " ,";
                            }
                            labeldate = new Label(dynstr222, 0, yaxis,
                                    580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                            page.getElements().add(labeldate);
                        }
                    }
                }

                // The retailer block starts 40 below the last bank reference row, so its position
                // grows with the number of selected entries.
                yaxis = yaxis + 40;
                labeldate = new Label("Retailer Info", 0, yaxis,
                        580, 25, Font.getHelveticaBold(), 16, TextAlign.CENTER);
                page.getElements().add(labeldate);

                yaxis = yaxis + 10;
                labeldate = new Label("--------------------------------", 0, yaxis,
                        580, 25, Font.getHelveticaBold(), 16, TextAlign.CENTER);
                page.getElements().add(labeldate);


                yaxis = yaxis + 20;
                // The retailer name is read from default shared preferences under "un_name" and is
                // empty when nothing is stored; the mobile number comes from PrefManager.
                labeldate = new Label("Name : " + PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("un_name", "") + "", 0, yaxis,
                        580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
                page.getElements().add(labeldate);

                yaxis = yaxis + 30;
                labeldate = new Label("Mobile No : " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO), 0, yaxis,
                        580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
                page.getElements().add(labeldate);


                document.getPages().add(page);


                // Writes the finished document to the given path; the share step below runs only
                // if the file then exists.
                document.draw(pathpdf);//*.pdf
                File pdfFile = new File(pathpdf);
                if (pdfFile.exists()) {
                    try {
                        File receiptFile = new File(pdfFile.toString());

                        Uri receiptUri = FileProvider.getUriForFile(getActivity(), "com.qpssolution.mobilerechargenew1.provider", receiptFile);
                        Intent intentShareFile = new Intent(Intent.ACTION_SEND);
                        intentShareFile.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intentShareFile.putExtra(Intent.EXTRA_STREAM, receiptUri);
                        // The read-permission flag lets the app chosen in the chooser open the
                        // content URI without any storage permission of its own.
                        intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intentShareFile.setType("application/pdf");

                        // Wrapping the intent in a chooser makes Android ask every time which app
                        // should receive the PDF.
                        getActivity().startActivity(Intent.createChooser(intentShareFile, "Share Receipt via"));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(getActivity(), "Unable to share receipt.", Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception ee) {
                ee.printStackTrace();
                Toast.makeText(getActivity(), "Unable to create receipt.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The toolbar icon is the only view routed here; tapping it finishes the host activity, which
     * closes this screen.
     */
    @Override
    public void onClick(View v) {
        if(v==ivicon){
            getActivity().finish();
        }
    }
    /**
     * Shows an information alert with the given text; its confirm button dismisses it, and callers
     * pass an empty string when there is no message.
     */
    private void getInfoDialog(String msg) {
        KAlertDialog builder = new KAlertDialog(getActivity());
        builder.setTitleText("Information") .setContentText(msg.toString()).
                setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog kAlertDialog) {
                        kAlertDialog.dismissWithAnimation();
                        kAlertDialog.dismiss();
                    }
                }).show();

    }
    /**
     * Fetches the transaction list for the stored sender mobile on a background thread and
     * rebuilds transbeanlist on the main thread; must be called on the main thread because its
     * Handler binds to the calling thread's looper.
     */
    private void doRequestTrans() throws Exception {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        Thread grpMessageThread2 = new Thread() {
            String res = "";

            @Override
            public void run() {
                try {
                    // The sender mobile is read from default shared preferences under "valimob"
                    // and is empty if none is stored, so the request still goes out with an empty
                    // SenderMobileno.
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    String valimob = prefs.getString("valimob", "");
                    // Fills the list URL template with the stored mobile number, sender mobile,
                    // PIN and the value from AppUtilsCommon.getiIMEI; none of these values is
                    // URL-encoded here.
                    String fnl_url = new String("https://recharge-portal.example/ReCharge/BONDMRTransfer.asmx/TransactionList?MobileNo=<mobile_number>&PinNo=<pinno>&SenderMobileno=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>")
                            .replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                            .replaceAll("<validation_mobileno>", valimob)
                            .replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                            .replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

                    // A network failure leaves res empty, which the Handler turns into an empty
                    // list and the "Data Not Available." toast.
                    try {
                        res = CustomHttpClient.executeHttpGet(fnl_url);
                    } catch (Exception e) {
                        res = "";
                        e.printStackTrace();
                    }

                    System.out.println("res==" + res);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                Message grpmsg2 = Message.obtain();
                grpmsg2.what = 2;
                Bundle n = new Bundle();
                n.putString("text", "done");
                grpmsg2.setData(n);
                grpmessageHandler2.sendMessage(grpmsg2);
            }

            // Created with the thread object on the calling main thread, so handleMessage runs on
            // the main thread and can change the shared list and notify the adapter safely from
            // the UI side.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);

                    if (grpmsg2.what == 2) {
                        progressDialog.dismiss();
                        // Returns before clearing the list when the fragment is no longer
                        // attached, since the toasts and preference lookups below need an activity
                        // context.
                        if (getActivity() == null) {
                            return;
                        }
                        // Cleared first so rows from the previous load disappear even when the new
                        // response is empty or fails to parse.
                        transbeanlist.clear();
                        if (res != null && res.length() > 0) {
                            try {
                                JSONObject mainrs = new JSONObject(res);
                                // Rows are read from the "bONTransactionListDTO" array; a missing
                                // array or a response that is not a JSON object throws and ends in
                                // the catch that empties the list.
                                JSONArray jsonArray = mainrs.getJSONArray("bONTransactionListDTO");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    DMTTransBean bb = new DMTTransBean();

                                    // Each field is read in its own try so one missing key does
                                    // not drop the row; getString also turns numbers into text, so
                                    // an Id of 15 is stored as "15", and a missing Id becomes "0".
                                    try {
                                        String Id = jsonObject.getString("Id").trim();
                                        System.out.println("Id==" + Id);
                                        bb.setId(Id);
                                    } catch (Exception ex) {
                                        System.out.println("error to get id-------------");
                                        bb.setId("0");
                                    }
                                    try {
                                        String op = jsonObject.getString("MobileNo").trim();
                                        bb.setMobileNo(op);
                                    } catch (Exception ex) {
                                        bb.setMobileNo("NA");
                                    }
                                    // failReason keeps the default "NA" when the key is missing,
                                    // so the row's Reason line always shows some text.
                                    String failReason = "NA";
                                    try {
                                        failReason = jsonObject.getString("failReason").trim();
                                    } catch (Exception ex) {
                                    }
                                    try {
                                        failReason = jsonObject.getString("failReason").trim();
                                    } catch (Exception ex) {
                                    }
                                    bb.setFailreason(failReason);

                                    try {
                                        String op = jsonObject.getString("RecipientId").trim();
                                        bb.setRecipientId(op);
                                    } catch (Exception ex) {
                                        bb.setRecipientId("NA");
                                    }
                                    try {
                                        String op = jsonObject.getString("recipient_mobile").trim();
                                        bb.setRecipient_mobile(op);
                                    } catch (Exception ex) {
                                        bb.setRecipient_mobile("NA");
                                    }
                                    try {
                                        String op = jsonObject.getString("recipient_name").trim();
                                        bb.setRecipient_name(op);
                                    } catch (Exception ex) {
                                        bb.setRecipient_name("NA");
                                    }
                                    try {
                                        String op = jsonObject.getString("accountno").trim();
                                        bb.setAccountno(op);
                                    } catch (Exception ex) {
                                        bb.setAccountno("NA");
                                    }
                                    try {
                                        String op = jsonObject.getString("bankName").trim();
                                        bb.setBankName(op);
                                    } catch (Exception ex) {
                                        bb.setBankName("NA");
                                    }

                                    try {
                                        String op = jsonObject.getString("ifsc").trim();
                                        bb.setIfsc(op);
                                    } catch (Exception ex) {
                                        bb.setIfsc("NA");
                                    }
                                    // A missing Amount becomes "0", which the print total parses
                                    // as zero instead of skipping it.
                                    try {
                                        String op = jsonObject.getString("Amount").trim();
                                        System.out.println("Amount==" + op);
                                        bb.setAmount(op);
                                    } catch (Exception ex) {
                                        System.out.println("error to get amount----------");
                                        bb.setAmount("0");
                                    }
                                    try {
                                        String op = jsonObject.getString("ServiceName").trim();
                                        bb.setServiceName(op);
                                    } catch (Exception ex) {
                                        bb.setServiceName("NA");
                                    }
                                    try {
                                        String op = jsonObject.getString("MDSName").trim();
                                        bb.setMDSName(op);
                                    } catch (Exception ex) {
                                        bb.setMDSName("NA");
                                    }
                                    try {
                                        String op = jsonObject.getString("DistName").trim();
                                        bb.setDistName(op);
                                    } catch (Exception ex) {
                                        bb.setDistName("NA");
                                    }
                                    try {
                                        String op = jsonObject.getString("CreateByUserName").trim();
                                        bb.setCreateByUserName(op);
                                    } catch (Exception ex) {
                                        bb.setCreateByUserName("NA");
                                    }
                                    // A missing CreatedDate is stored as "NA"; it is too short for
                                    // the timestamp parse, so rows and receipts show "NA" as the
                                    // date.
                                    try {
                                        String op = jsonObject.getString("CreatedDate").trim();
                                        bb.setCreatedDate(op);
                                    } catch (Exception ex) {
                                        bb.setCreatedDate("NA");
                                    }
                                    try {
                                        String op = jsonObject.getString("RechargeId").trim();
                                        bb.setRechargeId(op);
                                    } catch (Exception ex) {
                                        bb.setRechargeId("NA");
                                    }
                                    try {
                                        String op = jsonObject.getString("TransactionId").trim();
                                        bb.setTransactionId(op);
                                    } catch (Exception ex) {
                                        bb.setTransactionId("NA");
                                    }
                                    try {
                                        String op = jsonObject.getString("BankRefrenceNo").trim();
                                        bb.setBankRefrenceNo(op);
                                    } catch (Exception ex) {
                                        bb.setBankRefrenceNo("NA");
                                    }
                                    // A missing TransactionStatus is stored as "NA", which the row
                                    // and receipt both map to "Unknown".
                                    try {
                                        String op = jsonObject.getString("TransactionStatus").trim();
                                        bb.setTransactionStatus(op);
                                    } catch (Exception ex) {
                                        bb.setTransactionStatus("NA");
                                    }
                                    // Every freshly built bean starts unticked, so any reload,
                                    // including the one after a status check, clears all print
                                    // selections.
                                    try {
                                        bb.setPrintyesno(false);
                                    } catch (Exception ex) {
                                        bb.setPrintyesno(false);
                                    }

                                    transbeanlist.add(bb);
                                }

                            } catch (Exception ex) {
                                // Any failure partway through the array discards the rows already
                                // added, so the screen never shows a partial list.
                                transbeanlist.clear();
                            }
                        }

                        // An empty list after parsing, whether from no data, a failed request or a
                        // parse error, is reported with one toast.
                        if (transbeanlist.size() <= 0) {
                            Toast.makeText(getActivity(), "Data Not Available.", Toast.LENGTH_LONG).show();
                        }
                        // The adapter holds this same list object, so notifying it is enough to
                        // redraw the rows with the new contents.
                        adaptertrans.notifyDataSetChanged();

                    }

                }
            };

        };
        grpMessageThread2.start();
    }
}
