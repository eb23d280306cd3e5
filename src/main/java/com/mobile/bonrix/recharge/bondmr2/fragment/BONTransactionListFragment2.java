/*
 * Shows the signed-in retailer's money-transfer transactions and lets the user check a pending
 * transfer's status, send a complaint request, or build a PDF receipt for a group of ticked
 * transfers. doRequestTrans fetches JSON on a worker thread and passes control back to the UI
 * thread through a Handler. That Handler turns each entry into a DMTTransBean inside
 * transbeanlist, the same list object the inner TransAdapter renders. The adapter maps status
 * codes to labels and keeps each row's print tick on its bean. On print it collects the ticked
 * beans, requires them to share one recipient and account, and hands them with their summed amount
 * to generatePDFFile, which draws the receipt and opens a share chooser. A finished status check
 * reloads the whole list.
 */
package com.mobile.bonrix.recharge.bondmr2.fragment;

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
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment that owns the transaction list. It is also the click listener for the toolbar's back
 * icon, which is the only view it reacts to in onClick.
 */
public class BONTransactionListFragment2 extends Fragment implements View.OnClickListener {
    private String TAG = "DMRTransactionListFragment";
    View view;
    Dialog progressDialog;
    TransAdapter adaptertrans;
    private RecyclerView recyclerView;
    /**
     * One list instance for the fragment's lifetime, shared by reference with TransAdapter. Each
     * load clears it and refills it in place and never replaces it, so the adapter's reference
     * stays valid and notifyDataSetChanged is enough to redraw.
     */
    private List<DMTTransBean> transbeanlist = new ArrayList<>();
    ImageView ivicon;
    Toolbar toolbar;
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initComponent looks up ivicon, toolbar, recyclerView and mSwipeRefreshLayout on this
        // inflated view, so it can only run after inflation, and the layout must contain all four
        // ids.
        view = inflater.inflate(R.layout.fragment_bno_transactionlist, container, false);
        initComponent();

        return view;
    }


    /**
     * Wires the views, attaches the adapter to transbeanlist and starts the first load. The rows
     * appear only later, when the Handler in doRequestTrans refills the list and notifies the
     * adapter.
     */
    private void initComponent() {
        ivicon = (ImageView) view.findViewById(R.id.ivicon);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        ivicon.setOnClickListener(this);

        swiperefresh(view);

        adaptertrans = new TransAdapter(getActivity(), transbeanlist);

        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adaptertrans);
        // On a first creation the list is still empty here. If the view is recreated while the
        // fragment instance survives, beans from the earlier load are still in the list and show
        // until the new reply replaces them.
        adaptertrans.notifyDataSetChanged();

        // doRequestTrans declares Exception. A failure before the worker thread starts, such as
        // building the progress dialog, ends in this catch with a toast and does not abort view
        // creation.
        try {
            AppUtils.hideKeyBoard(getActivity());
            doRequestTrans();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Pull-to-refresh reloads the same list through doRequestTrans, the same path the first load
     * and a finished status check use.
     */
    private void swiperefresh(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After a 100 ms post the pull spinner is switched off first and the reload
                // begins. While the request is out, progress is shown by the dialog from
                // doRequestTrans and not by this spinner.
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                        try {
                            AppUtils.hideKeyBoard(getActivity());
                            doRequestTrans();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                        }
                    }
                }, 100);
            }
        });
        // The same colour resource is passed twice, so the spinner cycles through a single colour.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);
    }


    /**
     * Starts one list request. The progress dialog, a worker Thread and a Handler are created on
     * the calling UI thread. run() performs the GET and sends a message with what 2. handleMessage
     * then parses the reply into transbeanlist and notifies the adapter. Each call makes its own
     * thread and dialog, so two quick refreshes run two requests, and whichever reply is handled
     * last decides the list contents.
     */
    private void doRequestTrans() throws Exception {

        // Captured as final so the Handler can dismiss it. It is dismissed only in handleMessage,
        // which runs for every request because run() always sends its message.
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

        // The Handler is created by a field initializer, which runs while this Thread object is
        // constructed on the calling UI thread. The no-argument Handler constructor therefore
        // binds it to the main Looper, and handleMessage runs on the UI thread even though the
        // message is sent from run() on the worker.
        Thread grpThread2 = new Thread() {
            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);

                    // run() sends what 2 on success and on failure alike. A request therefore
                    // always reaches this block, and the dialog is always dismissed.
                    if (grpmsg2.what == 2) {
                        progressDialog.dismiss();
                        // chkres starts at 9, meaning nothing has been added yet. It becomes 1
                        // once any bean is added and 0 on a parse failure. Only 0 forces the clear
                        // further down, so a reply with an empty array keeps 9 and simply ends
                        // with an empty list and the no-data toast.
                        int chkres = 9;

                        // Old rows are dropped before the reply is read. A failed or empty reply
                        // therefore leaves an empty list rather than the previous transactions.
                        transbeanlist.clear();
                        // An empty res means the request failed in run() and was replaced by the
                        // empty string, so parsing is skipped and the list stays empty.
                        if (res != null && res.length() > 0) {
                            try {
                                JSONObject mainObj = new JSONObject(res);

                                // getJSONArray throws when the key is missing or not an array.
                                // That throw lands in the outer catch with chkres 0, so nothing
                                // from this reply is shown.
                                JSONArray jarTrans = mainObj.getJSONArray("bONTransactionListDTO");

                                // Each array entry becomes one bean, in array order, so the
                                // adapter's row positions follow the server's order.
                                for (int k = 0; k < jarTrans.length(); k++) {
                                    JSONObject transObj = jarTrans.getJSONObject(k);

                                    // Every field below is read in its own try block, so a missing
                                    // key only replaces that field with its default and never
                                    // drops the row. getString also accepts a number and returns
                                    // its text form, so a numeric Id or Amount is still read.
                                    DMTTransBean tb = new DMTTransBean();
                                    try {
                                        String Id = transObj.getString("Id").trim();
                                        System.out.println("Id==" + Id);
                                        tb.setId(Id);
                                    } catch (Exception e) {
                                        System.out.println("error to get id-------------");
                                        // A missing Id becomes "0" rather than "NA".
                                        tb.setId("0");
                                    }
                                    try {
                                        String MobileNo = transObj.getString("MobileNo").trim();

                                        tb.setMobileNo(MobileNo);
                                    } catch (Exception e) {
                                        tb.setMobileNo("NA");
                                    }
                                    // Defaults to "NA". The catch blocks leave the variable
                                    // untouched, so a missing key keeps "NA", while a present key
                                    // overwrites it with the trimmed text.
                                    String failReason = "NA";
                                    try {
                                        failReason = transObj.getString("failReason").trim();
                                    } catch (Exception e) {
                                    }
                                    try {
                                        failReason = transObj.getString("failReason").trim();
                                    } catch (Exception e) {
                                    }
                                    // The adapter trims this value again and shows it as the
                                    // Reason line.
                                    tb.setFailreason(failReason);
                                    try {
                                        String RecipientId = transObj.getString("RecipientId").trim();

                                        tb.setRecipientId(RecipientId);
                                    } catch (Exception e) {
                                        tb.setRecipientId("NA");
                                    }
                                    try {
                                        String recipient_mobile = transObj.getString("recipient_mobile").trim();

                                        tb.setRecipient_mobile(recipient_mobile);
                                    } catch (Exception e) {
                                        tb.setRecipient_mobile("NA");
                                    }
                                    try {
                                        String recipient_name = transObj.getString("recipient_name").trim();

                                        tb.setRecipient_name(recipient_name);
                                    } catch (Exception e) {
                                        tb.setRecipient_name("NA");
                                    }

                                    try {
                                        String accountno = transObj.getString("accountno").trim();

                                        tb.setAccountno(accountno);
                                    } catch (Exception e) {
                                        tb.setAccountno("NA");
                                    }
                                    try {
                                        String bankName = transObj.getString("bankName").trim();

                                        tb.setBankName(bankName);
                                    } catch (Exception e) {
                                        tb.setBankName("NA");
                                    }
                                    try {
                                        String ifsc = transObj.getString("ifsc").trim();

                                        tb.setIfsc(ifsc);
                                    } catch (Exception e) {
                                        tb.setIfsc("NA");
                                    }
                                    try {
                                        // A missing Amount becomes "0", which Double.parseDouble
                                        // accepts as 0.0. Such a row therefore adds nothing to a
                                        // receipt total instead of being skipped by the
                                        // parse-error path.
                                        String Amount = transObj.getString("Amount").trim();
                                        System.out.println("Amount==" + Amount);
                                        tb.setAmount(Amount);
                                    } catch (Exception e) {
                                        System.out.println("error to get amount----------");
                                        tb.setAmount("0");
                                    }
                                    try {
                                        String ServiceName = transObj.getString("ServiceName").trim();

                                        tb.setServiceName(ServiceName);
                                    } catch (Exception e) {
                                        tb.setServiceName("NA");
                                    }
                                    // MDSName, DistName and CreateByUserName are stored on the
                                    // bean, but neither the row text nor the receipt built in this
                                    // file shows them.
                                    try {
                                        String MDSName = transObj.getString("MDSName").trim();

                                        tb.setMDSName(MDSName);
                                    } catch (Exception e) {
                                        tb.setMDSName("NA");
                                    }
                                    try {
                                        String DistName = transObj.getString("DistName").trim();

                                        tb.setDistName(DistName);
                                    } catch (Exception e) {
                                        tb.setDistName("NA");
                                    }
                                    try {
                                        String CreateByUserName = transObj.getString("CreateByUserName").trim();

                                        tb.setCreateByUserName(CreateByUserName);
                                    } catch (Exception e) {
                                        tb.setCreateByUserName("NA");
                                    }

                                    // CreatedDate is kept as raw text. Both the adapter and
                                    // generatePDFFile strip it and, when it is a long enough
                                    // number, format it as epoch milliseconds.
                                    try {
                                        String CreatedDate = transObj.getString("CreatedDate").trim();

                                        tb.setCreatedDate(CreatedDate);
                                    } catch (Exception e) {
                                        tb.setCreatedDate("NA");
                                    }
                                    // RechargeId keys both the status check and the complaint
                                    // request. A missing key gives "NA", which is non-empty and so
                                    // passes their length check.
                                    try {
                                        String RechargeId = transObj.getString("RechargeId").trim();

                                        tb.setRechargeId(RechargeId);
                                    } catch (Exception e) {
                                        tb.setRechargeId("NA");
                                    }
                                    try {
                                        String TransactionId = transObj.getString("TransactionId").trim();

                                        tb.setTransactionId(TransactionId);
                                    } catch (Exception e) {
                                        tb.setTransactionId("NA");
                                    }
                                    try {
                                        String BankRefrenceNo = transObj.getString("BankRefrenceNo").trim();

                                        tb.setBankRefrenceNo(BankRefrenceNo);
                                    } catch (Exception e) {
                                        tb.setBankRefrenceNo("NA");
                                    }
                                    try {
                                        // Kept as the raw status code. TransAdapter and
                                        // generatePDFFile map it to a label, and the default "NA"
                                        // falls into their Unknown case.
                                        String TransactionStatus = transObj.getString("TransactionStatus").trim();

                                        tb.setTransactionStatus(TransactionStatus);
                                    } catch (Exception e) {
                                        tb.setTransactionStatus("NA");
                                    }
                                    try {
                                        // Each freshly parsed bean starts unticked, so every
                                        // reload, including the one after a status check, clears
                                        // all print selections.
                                        tb.setPrintyesno(false);
                                    } catch (Exception e) {
                                        tb.setPrintyesno(false);
                                    }

                                    // A successful add sets chkres to 1, even if later entries
                                    // fail to parse in the outer try.
                                    try {
                                        transbeanlist.add(tb);
                                        chkres = 1;
                                    } catch (Exception e) {
                                        chkres = 0;
                                        break;
                                    }
                                }

                            } catch (Exception e) {

                                // Any exception while reading the top-level object or an entry
                                // ends parsing here. Beans already added stay in the list only
                                // until the chkres 0 check below.
                                chkres = 0;
                            }
                        }


                        // a parse error discards whatever was read so far
                        if (chkres == 0) {
                            transbeanlist.clear();
                        }

                        // The toast is skipped when the fragment has already been detached by the
                        // time the reply is handled, because Toast needs a context.
                        if (transbeanlist.size() <= 0 && getActivity() != null) {
                            Toast.makeText(getActivity(), "Data Not Available.", Toast.LENGTH_LONG).show();
                        }

                        // Runs in every outcome, so the adapter always redraws from the list's
                        // current contents, even when it is empty.
                        adaptertrans.notifyDataSetChanged();
                    }
                }
            };

            // Written in run() before the message is sent, and read only when handleMessage
            // processes that message.
            String res = "";

            @Override
            public void run() {

                try {
                    // valimob is read from the default shared preferences and falls back to the
                    // empty string when it was never stored, in which case the SenderMobileno
                    // parameter goes out empty.
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    String valimob = sp.getString("valimob", "");

                    String transListUrl = "https://api.example/ReCharge/opnDMRtransfer.asmx/TransactionList?MobileNo=<mobile_number>&PinNo=<pinno>&SenderMobileno=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>";
                    // Each placeholder in the template is replaced with a stored credential from
                    // PrefManager, the sender number read above, or the device identifier from
                    // getiIMEI.
                    String fnlurl = new String(transListUrl)
                            .replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                            .replaceAll("<validation_mobileno>", valimob)
                            .replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                            .replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                    // A network failure sets res to the empty string. The outer try gives the same
                    // result for any failure while building the URL. Either way the message below
                    // is still sent.
                    try {
                        res = CustomHttpClient.executeHttpGet(fnlurl);
                    } catch (Exception e) {
                        res = "";
                        e.printStackTrace();
                    }
                    System.out.println("res==" + res);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }

                // Sent after every attempt, successful or not. Only the what field matters to the
                // Handler, which checks for 2.
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("text", "" + "done");
                msg.setData(bundle);

                grpmessageHandler2.sendMessage(msg);
            }
        };
        // The request runs on this new thread so the network call stays off the UI thread. Parsing
        // happens back on the UI thread through the Handler.
        grpThread2.start();

    }

    /**
     * Only the toolbar icon is handled, and it finishes the host activity, leaving the screen.
     */
    @Override
    public void onClick(View v) {
        if (v == ivicon) {
            getActivity().finish();
        }
    }

    /**
     * Shows msg in a modal information dialog with one confirm button. Both the status-check and
     * complaint replies are displayed through it, sometimes with an empty message.
     */
    private void getInfoDialog(String msg) {

        KAlertDialog k1 = new KAlertDialog(getActivity());
        k1.setTitleText("Information")
                .setContentText(msg.toString())
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog kAlertDialog) {
                        kAlertDialog.dismissWithAnimation();

                        kAlertDialog.dismiss();


                    }
                })

                .show();

    }

    /**
     * Renders each DMTTransBean as one HTML-formatted text row. The row's buttons handle the print
     * tick, receipt printing, status check and complaint. Row state is kept only on the beans, so
     * recycled views are reset from the bean in every bind.
     */
    public class TransAdapter
            extends RecyclerView.Adapter<TransAdapter.CreditHolder> {

        /**
         * Tag used by Log.e when a selected amount fails to parse during receipt totalling.
         */
        String TAG = "CreditListAdapter";

        Context context;
        /**
         * The same list object as the fragment's transbeanlist. The fragment's clear and add calls
         * show up here after notifyDataSetChanged.
         */
        List<DMTTransBean> translst11;
        private EditText edtadjremarkdate;
        private boolean commperc = false;
        private boolean commflat = false;
        private int pYear;
        private int pMonth;
        private int pDay;
        private Spinner spinpcbank;
        private ArrayList<DthPayBean> listdp = new ArrayList<>();
        /**
         * Zero-padded day labels. Index 0 holds "01", so index plus one is the day number.
         */
        private String[] arrDay = new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};
        /**
         * Zero-padded month labels, indexed the same way as arrDay.
         */
        private String[] arrMonth = new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12",};

        /**
         * Caches the row's views. Every visibility and click listener is set again in
         * onBindViewHolder, because a holder can be reused for a different bean.
         */
        public class CreditHolder extends RecyclerView.ViewHolder {
            public TextView row00;
            public ImageView imagerefund, imagecomplaint, imageprintrec, imagechkst;
            public CheckBox checkboxprint;

            public CreditHolder(View view) {
                super(view);
                row00 = (TextView) view.findViewById(R.id.transTarget1);
                imagechkst = (ImageView) view.findViewById(R.id.imagechkst);
                imagerefund = (ImageView) view.findViewById(R.id.imagerefund);
                imagecomplaint = (ImageView) view.findViewById(R.id.imagecomplaint);
                imageprintrec = (ImageView) view.findViewById(R.id.imageprintrec);
                checkboxprint = (CheckBox) view.findViewById(R.id.checkboxprint);

            }
        }

        /**
         * Stores the given list by reference, so later changes the caller makes to it appear here
         * after a notify call.
         */
        public TransAdapter(Context context, List<DMTTransBean> aListTran1) {
            this.translst11 = aListTran1;
            this.context = context;
        }

        @Override
        public CreditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.transaction_ro_bon, parent, false);
            return new CreditHolder(view);
        }

        @Override
        public void onBindViewHolder(final CreditHolder holder, final int position) {
            // bb is captured by every listener below. The checkbox and print handlers read the
            // tick from this bean, so rebinding a recycled holder replaces the captured bean with
            // that row's current one.
            final DMTTransBean bb = translst11.get(position);

            // toUpperCase and the later trim need non-null values. Beans built by doRequestTrans
            // always carry a text or "NA" default for these fields.
            String ProfileName = bb.getRecipient_name().toUpperCase();
            String ProfileMob = bb.getRecipient_mobile();
            String BankName = bb.getBankName().toUpperCase();
            String Date = bb.getCreatedDate();
            String IFSC = bb.getIfsc().toUpperCase();
            String AccNo = bb.getAccountno();
            String ServiceName = bb.getServiceName().toUpperCase();
            String amount = bb.getAmount();
            String RechargeId = bb.getRechargeId();
            String TransactionId = bb.getTransactionId();
            String reason = bb.getFailreason().trim();

            String BankRefrenceNo = bb.getBankRefrenceNo();
            String TransactionStatus = bb.getTransactionStatus();
            String StatusRate = "";

            // Maps the raw code to a row label, ignoring case. For example, "5" gives "Response
            // Awaited/Initiated" and is the only case that shows the status-check icon. An empty
            // code gives "Request Rejected", and anything else, including "NA", gives "Unknown".
            // generatePDFFile repeats the same mapping on a trimmed code.
            if (TransactionStatus.equalsIgnoreCase("7")) {
                StatusRate = "Success";

                holder.imagechkst.setVisibility(View.GONE);
            } else if (TransactionStatus.equalsIgnoreCase("6")) {
                StatusRate = "Fail";

                holder.imagechkst.setVisibility(View.GONE);
            } else if (TransactionStatus.equalsIgnoreCase("5")) {
                StatusRate = "Response Awaited/Initiated";
                holder.imagechkst.setVisibility(View.VISIBLE);
            } else if (TransactionStatus.equalsIgnoreCase("3")) {
                StatusRate = "Refund Pending";
                holder.imagechkst.setVisibility(View.GONE);
            } else if (TransactionStatus.equalsIgnoreCase("4")) {
                StatusRate = "Refunded";
                holder.imagechkst.setVisibility(View.GONE);
            } else if (TransactionStatus.equalsIgnoreCase("")) {
                StatusRate = "Request Rejected";
                holder.imagechkst.setVisibility(View.GONE);
            } else {
                StatusRate = "Unknown";
                holder.imagechkst.setVisibility(View.GONE);
            }

            // The refund and complaint icons are hidden for every row, whatever its status. The
            // branch below also leaves the complaint icon hidden on both paths.
            holder.imagerefund.setVisibility(View.GONE);
            holder.imagecomplaint.setVisibility(View.GONE);

            if (StatusRate.equalsIgnoreCase("Success")) {
                holder.imagecomplaint.setVisibility(View.GONE);
            } else {
                holder.imagecomplaint.setVisibility(View.GONE);
            }

            // Strips slashes, backslashes, the word Date, parentheses and spaces. For example,
            // "/Date(1600000000000)/" becomes "1600000000000", 13 characters long, which is then
            // read as epoch milliseconds.
            String Date2 = Date.replace("\\", "").replace("/", "").replace("Date", "").replace("(", "")
                    .replace(")", "").replace(" ", "").trim();

            // Text of eight characters or fewer is shown as stripped. If parsing a longer value as
            // a long fails, the catch leaves the stripped text in place. A parsed value is
            // formatted as dd-MM-yyyy HH:mm:ss in the device's default time zone.
            if (Date2.length() > 8) {
                try {
                    DateFormat targetFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                    long timestamp = Long.parseLong(Date2);
                    Calendar mCLCalendar = Calendar.getInstance();
                    mCLCalendar.setTimeInMillis(timestamp);
                    Date2 = targetFormat.format(mCLCalendar.getTime());
                } catch (Exception e) {
                }
            }
            // Values are concatenated into the markup without escaping, and each label is coloured
            // with a font tag. The line order here is the order shown in the row.
            String fnltxt = Date2 + "<br>" +
                    "<font color=#012b72>Status: </font>" + StatusRate + "<br>" +
                    "<font color=#012b72>Amount: </font>" + amount + "<br>" +
                    "<font color=#012b72>Name: </font>" + ProfileName + "<br>" +
                    "<font color=#012b72>Mobile: </font>" + ProfileMob + "<br>" +
                    "<font color=#012b72>Bank: </font>" + BankName + " (" + IFSC + ")<br>" +
                    "<font color=#012b72>Acc: </font>" + AccNo + " (" + ServiceName + ")<br>" +
                    "<font color=#012b72>RechargeId: </font>" + RechargeId + "<br>" +
                    "<font color=#012b72>TransactionId: </font>" + TransactionId + "<br>" +
                    "<font color=#012b72>BankRefrenceNo: </font>" + BankRefrenceNo + "<br>" +
                    "<font color=#012b72>Reason: </font>" + reason;

            // Html.fromHtml turns the br and font tags into line breaks and coloured spans on the
            // single TextView.
            holder.row00.setText(Html.fromHtml(fnltxt));

            // Set from the bean before the listener is attached, so a recycled checkbox never
            // shows the previous row's tick.
            holder.checkboxprint.setChecked(bb.isPrintyesno());
            // Each click flips the bean's print flag. The flag is written both through bb and
            // through the list entry at the bound position, and notifyDataSetChanged rebinds every
            // row so each checkbox reflects its bean.
            holder.checkboxprint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("tick on print==" + position);
                    boolean yn = bb.isPrintyesno();
                    System.out.println("tick on print===" + yn);
                    if (yn) {
                        bb.setPrintyesno(false);
                        translst11.get(position).setPrintyesno(false);
                        notifyDataSetChanged();
                    } else {
                        bb.setPrintyesno(true);
                        translst11.get(position).setPrintyesno(true);
                        notifyDataSetChanged();
                    }
                }
            });

            // The print icon acts only when its own row is ticked. It then collects every ticked
            // row in the list, not just this one, and builds one receipt for all of them.
            holder.imageprintrec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean yn = bb.isPrintyesno();
                    if (yn) {

                        // Built in list order, so the first ticked row becomes the reference for
                        // the match check, the file name and the receipt's header details.
                        List<DMTTransBean> selectedList = new ArrayList<DMTTransBean>();
                        for (int i = 0; i < translst11.size(); i++) {
                            DMTTransBean unchkb = translst11.get(i);
                            boolean chk = unchkb.isPrintyesno();
                            if (chk) {
                                selectedList.add(unchkb);
                            }
                        }
                        System.out.println("ynprnt==" + selectedList.size());

                        if (selectedList.size() > 0) {
                            // ttl starts at 0.0 and collects the parsed amounts of the selected
                            // rows. tb and the *1st fields hold the reference row's details.
                            Double ttl = 0.0;
                            DMTTransBean tb = null;
                            String rcrdname1st = "";
                            String rcrdmob = "";
                            String BankName1st = "";
                            String IFSC1st = "";
                            String AccNo1st = "";
                            int chktransmxtch = 0;

                            // Each pass adds that row's amount. From the second row on, it
                            // compares recipient name, mobile, bank, IFSC and account number with
                            // the first row, ignoring case, and every row that differs in any of
                            // them adds one to chktransmxtch. For example, three ticked rows where
                            // only the third has another account give a count of 1.
                            for (int i = 0; i < selectedList.size(); i++) {
                                String Amount = selectedList.get(i).getAmount().trim();
                                try {
                                    // An amount that does not parse, for example "abc", is logged
                                    // and skipped. With "100", "250.5" and "abc" the total is
                                    // 350.5.
                                    Double a = Double.parseDouble(Amount);
                                    ttl = ttl + a;
                                } catch (Exception e) {
                                    Log.e(TAG, "Exception  " + e);
                                }

                                // Reloading the reference row on each pass keeps the same values,
                                // because index 0 does not change.
                                tb = selectedList.get(0);
                                rcrdname1st = tb.getRecipient_name().toUpperCase();
                                rcrdmob = tb.getRecipient_mobile();
                                BankName1st = tb.getBankName().toUpperCase();
                                IFSC1st = tb.getIfsc().toUpperCase();
                                AccNo1st = tb.getAccountno();

                                if (i > 0) {
                                    tb = selectedList.get(i);
                                    String rcrdname2nd = tb.getRecipient_name().toUpperCase();
                                    String rcrdmob2nd = tb.getRecipient_mobile();
                                    String BankName2nd = tb.getBankName().toUpperCase();
                                    String IFSC2nd = tb.getIfsc().toUpperCase();
                                    String AccNo2nd = tb.getAccountno();

                                    if (!rcrdname1st.equalsIgnoreCase(rcrdname2nd) || !rcrdmob.equalsIgnoreCase(rcrdmob2nd)
                                            || !BankName1st.equalsIgnoreCase(BankName2nd)
                                            || !IFSC1st.equalsIgnoreCase(IFSC2nd)
                                            || !AccNo1st.equalsIgnoreCase(AccNo2nd)) {
                                        chktransmxtch = chktransmxtch + 1;
                                    }
                                }
                            }

                            // Any mismatch blocks the receipt and shows a toast, and no file is
                            // written. The user has to untick the differing rows and press print
                            // again.
                            if (chktransmxtch > 0) {
                                System.out.println("wrong something trans==" + chktransmxtch);
                                Toast.makeText(getActivity(), "We found some selected Transactions " +
                                        "not Match with other selected. So please double check selected Transactions.", Toast.LENGTH_LONG).show();
                            } else {
                                System.out.println("ttlamnt==" + ttl);
                                System.out.println("tcklst.size()==" + selectedList.size());
                                List<DMTTransBean> chktrns = selectedList;
                                Double ttlamnt1 = ttl;

                                // The file name combines the reference row's recipient mobile with
                                // the current local time in ddMMyyyy_HHmmss form, so two prints in
                                // the same second for the same mobile share a name.
                                String fpath1 = "DMR" + rcrdmob + "_" + (new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date()).toString()) + ".pdf";
                                // File.mkdir creates only the last path segment, so the app folder
                                // is created first and the receipt folder inside it second. Both
                                // calls return false without error when the folder already exists.
                                String extstoragedir1 = Environment.getExternalStorageDirectory().toString();
                                File folder = new File(extstoragedir1 + "/AcmeRecharge");
                                folder.mkdir();

                                extstoragedir1 = Environment.getExternalStorageDirectory().toString() + "/AcmeRecharge";
                                File folders = new File(extstoragedir1 + "/ReceiptFolder");
                                folders.mkdir();

                                try {
                                    // Receives the same selected list and the total computed
                                    // above. Any failure inside is reported by generatePDFFile's
                                    // own toasts, and this catch only covers what escapes them.
                                    generatePDFFile(extstoragedir1 + "/ReceiptFolder/" + fpath1, chktrns, ttlamnt1);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    } else {
                        Toast.makeText(getActivity(), "To Print Receipt please first tick Print Checkbox.", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Status check for one row. It sends the row's RechargeId with the stored credentials
            // and shows the reply's message. A non-empty reply also reloads the whole list so the
            // updated status appears.
            holder.imagechkst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String RechargeId = bb.getRechargeId();
                    // Only an empty RechargeId is refused here. The parser's "NA" default passes
                    // this check and is sent as it is.
                    if (RechargeId.length() > 0) {

                        String statusCheckUrl = "https://api.example/ReCharge/opnDMRtransfer.asmx/StatusCheck?MobileNo=<mobile_number>&PinNo=<pinno>&RechargeId=<rid>&ApiAuthKey=<ApiAuthKey>";

                        // RechargeId is URL-encoded before substitution, so characters such as
                        // spaces or & in it do not split the query. The one-argument encode uses
                        // the platform default charset.
                        String fnlurl = new String(statusCheckUrl).replaceAll("<rid>", URLEncoder.
                                encode(RechargeId)).replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                                .replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

                        AppUtils.hideKeyBoard(getActivity());

                        // The dialog is shown explicitly and dismissed in the Handler below, which
                        // runs once per click because run() always sends its message.
                        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                        progressDialog.show();

                        Thread grpThread2 = new Thread() {
                            // Created during this Thread's construction on the UI thread, so, as
                            // in doRequestTrans, handleMessage runs on the main Looper.
                            private Handler grpmessageHandler2 = new Handler() {

                                @Override
                                public void handleMessage(Message grpmsg2) {
                                    super.handleMessage(grpmsg2);

                                    if (grpmsg2.what == 2) {
                                        progressDialog.dismiss();
                                        String msg = "";
                                        // With a non-empty reply, the message text is read and the
                                        // list is reloaded. With an empty reply, meaning a failed
                                        // request, only an empty information dialog appears.
                                        if (res != null && res.length() > 0) {
                                            try {
                                                JSONObject obj = new JSONObject(res);
                                                // Reads the "message" key as text. If the reply is
                                                // not JSON or lacks the key, msg stays empty and the
                                                // dialog shows no text.
                                                msg = obj.getString("message").trim();

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            try {
                                                AppUtils.hideKeyBoard(getActivity());
                                                // The reload starts its own request and progress
                                                // dialog, so the information dialog below opens
                                                // while the list is refreshing. The reload also
                                                // clears all print ticks.
                                                doRequestTrans();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                                            }
                                            getInfoDialog(msg);
                                        } else {
                                            getInfoDialog("");
                                        }


                                    }
                                }
                            };

                            String res = "";

                            @Override
                            public void run() {

                                try {
                                    // The GET runs on this worker. Failure leaves res empty, which
                                    // the Handler treats as no reply.
                                    res = CustomHttpClient.executeHttpGet(fnlurl);
                                } catch (Exception e) {
                                    res = "";
                                    e.printStackTrace();
                                }
                                System.out.println("res==" + res);

                                Message msg = Message.obtain();
                                msg.what = 2;
                                Bundle bundle = new Bundle();
                                bundle.putString("text", "" + "done");
                                msg.setData(bundle);

                                grpmessageHandler2.sendMessage(msg);
                            }
                        };
                        grpThread2.start();

                    } else {
                        Toast.makeText(getActivity(), "Invalid Recharge Id. You can not check Status.", Toast.LENGTH_LONG).show();
                    }

                }
            });
            // Complaint action for one row. It composes a text with the row's RechargeId and the
            // stored PIN, runs a background GET, and shows the returned text, or an empty dialog
            // on failure, in the information dialog. The list is not reloaded afterwards.
            holder.imagecomplaint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String RechargeId = bb.getRechargeId();

                    // The same non-empty check as the status check, so "NA" is accepted.
                    if (RechargeId.length() > 0) {
                        // For RechargeId R1 the combined text reads "com R1 <stored PIN>
                        // ComplaintforDMR RechargeId-R1".
                        String Msg = "ComplaintforDMR RechargeId-" + RechargeId;
                        String num = "com " + RechargeId + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
                        String finalMsg = num + " " + Msg;

                        String aSmsUrl = "https://api.example/ReCharge/APIs.aspx?";
                        String aSmsVal = "Mob=<mobile_number>&message=<message>&source=ANDROID";

                        // finalMsg is URL-encoded because it contains spaces. The mobile
                        // placeholder is filled from PrefManager.
                        aSmsVal = new String(aSmsVal).replaceAll("<message>", URLEncoder.
                                encode(finalMsg)).replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));

                        final String fnlurl = new String(aSmsUrl);
                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());

                        System.out.println("");

                        AppUtils.hideKeyBoard(getActivity());

                        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                        progressDialog.show();

                        Thread grpThread2 = new Thread() {
                            private Handler grpmessageHandler2 = new Handler() {

                                @Override
                                public void handleMessage(Message grpmsg2) {
                                    super.handleMessage(grpmsg2);

                                    if (grpmsg2.what == 2) {
                                        progressDialog.dismiss();
                                        // The raw reply text is shown as it is, without JSON
                                        // parsing.
                                        getInfoDialog(res);
                                    }
                                }
                            };

                            String res = "";

                            @Override
                            public void run() {

                                try {
                                    // The response text goes into res. Any exception leaves res
                                    // empty, and the message is still sent so the dialog is
                                    // dismissed.
                                    res = CustomHttpClient.executeHttpGet("");
                                } catch (Exception e) {
                                    res = "";
                                    e.printStackTrace();
                                }
                                System.out.println("res==" + res);

                                Message msg = Message.obtain();
                                msg.what = 2;
                                Bundle bundle = new Bundle();
                                bundle.putString("text", "" + "done");
                                msg.setData(bundle);

                                grpmessageHandler2.sendMessage(msg);
                            }
                        };
                        grpThread2.start();


                    } else {
                        Toast.makeText(getActivity(), "Invalid Recharge Id. You can not Complaint.", Toast.LENGTH_LONG).show();
                    }


                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list reports zero rows. The list passed in by the fragment is never null.
            return translst11 != null ? translst11.size() : 0;
        }

        /**
         * Draws a one-page A4 receipt for selectedList and opens a share chooser for it. The
         * header fields, date and status come from the first element only, the amount is ttlamnt1,
         * and every element contributes its transaction id and bank reference. Callers must pass a
         * non-empty list, because index 0 is read unconditionally. An empty list throws into the
         * outer catch, which shows the create-error toast.
         */
        private void generatePDFFile(String path, List<DMTTransBean> selectedList, Double ttlamnt1) {

            try {
                // Document metadata only. None of these values is drawn on the page.
                Document document = new Document();
                document.setCreator("AcmeRecharge");
                document.setAuthor("AcmeRecharge");
                document.setTitle("pdf");
                int font1 = 30;
                int font2 = 14;
                int font3 = 16;

                // A4 portrait page with a 30-point margin. Every label below uses absolute x and y
                // positions within that area, with x 0 and a width of 580.
                Page page = new Page(PageSize.A4,
                        PageOrientation.PORTRAIT, 30.0f);

                // The title is drawn at y 0, "Transaction Receipt" at 60 and a dashed rule at 70.
                // The detail lines start at 90.
                Label ln1 = new Label("Acme Recharge", 0, 0, 580, 25,
                        Font.getHelveticaBold(), font1, TextAlign.CENTER,
                        Color.a("blue"));
                page.getElements().add(ln1);
                ln1 = new Label("Transaction Receipt", 0, 60, 580, 25, Font.getHelveticaBold(), font3, TextAlign.CENTER);
                page.getElements().add(ln1);
                ln1 = new Label("--------------------------------", 0, 70, 580, 25, Font.getHelveticaBold(), font3, TextAlign.CENTER);
                page.getElements().add(ln1);

                // The receipt date is the first selected row's date, converted the same way as in
                // onBindViewHolder: stripped, then formatted as epoch milliseconds when longer
                // than eight characters and numeric.
                String lineText = selectedList.get(0).getCreatedDate();

                String Date2 = lineText.replace("\\", "").replace("/", "").replace("Date", "").replace("(", "")
                        .replace(")", "").replace(" ", "").trim();

                if (Date2.length() > 8) {
                    try {
                        DateFormat targetFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        long timestamp = Long.parseLong(Date2);
                        Calendar mCLCalendar = Calendar.getInstance();
                        mCLCalendar.setTimeInMillis(timestamp);
                        Date2 = targetFormat.format(mCLCalendar.getTime());
                    } catch (Exception e) {
                    }
                }

                lineText = "Date : " + Date2;

                // The fixed detail lines sit 30 points apart: Date at 90, Name/Mobile at 120, Bank
                // at 150, Bank Acc at 180, Amount at 210 and Status at 240.
                ln1 = new Label(lineText, 0, 90, 580, 25, Font.getHelvetica(), font2, TextAlign.LEFT);
                page.getElements().add(ln1);
                lineText = "Name/Mobile : " + selectedList.get(0).getRecipient_name().toUpperCase() + " / " + selectedList.get(0).getRecipient_mobile();
                ln1 = new Label(lineText, 0, 120, 580, 25, Font.getHelvetica(), font2, TextAlign.LEFT);
                page.getElements().add(ln1);
                lineText = "Bank : " + selectedList.get(0).getBankName().toUpperCase() + " (" + selectedList.get(0).getIfsc().toUpperCase() + ")";
                ln1 = new Label(lineText, 0, 150, 580, 25, Font.getHelvetica(), font2, TextAlign.LEFT);
                page.getElements().add(ln1);
                lineText = "Bank Acc : " + selectedList.get(0).getAccountno();
                ln1 = new Label(lineText, 0, 180, 580, 25, Font.getHelvetica(), font2, TextAlign.LEFT);
                page.getElements().add(ln1);
                // Double's text form is used as it is. For example, a total of 100 plus 200 prints
                // as "300.0", and 350.5 prints as "350.5".
                lineText = "Amount : " + ttlamnt1;
                ln1 = new Label(lineText, 0, 210, 580, 25, Font.getHelvetica(), font2, TextAlign.LEFT);
                page.getElements().add(ln1);

                // Only the first row's status is printed. It is trimmed before mapping, so " 7 "
                // still reads Success here.
                String TransactionStatus = selectedList.get(0).getTransactionStatus().trim();
                String Status = "";
                if (TransactionStatus.equalsIgnoreCase("7")) {
                    Status = "Success";
                } else if (TransactionStatus.equalsIgnoreCase("6")) {
                    Status = "Fail";
                } else if (TransactionStatus.equalsIgnoreCase("5")) {
                    Status = "Response Awaited/Initiated";
                } else if (TransactionStatus.equalsIgnoreCase("3")) {
                    Status = "Refund Pending";
                } else if (TransactionStatus.equalsIgnoreCase("4")) {
                    Status = "Refunded";
                } else if (TransactionStatus.equalsIgnoreCase("")) {
                    Status = "Request Rejected";
                } else {
                    Status = "Unknown";
                }

                lineText = "Status : " + Status;


                ln1 = new Label(lineText, 0, 240, 580, 25, Font.getHelvetica(), font2, TextAlign.LEFT);

                page.getElements().add(ln1);

                // Transaction ids are laid out three per line. The first line starts at y 270 with
                // the "Txn. Id : " prefix. Each later line starts 25 points lower, begins with
                // spaces in place of the prefix, and keeps its y in toppo1. A line is drawn once
                // it holds three ids or when the last id (index trsize) is reached. A full line
                // that is not the last ends with a trailing comma.
                int toppo = 270;
                lineText = "Txn. Id : ";
                int toppo1 = toppo;
                // trsize is the index of the last selected row. Every branch compares against it
                // to decide whether the current id is the last one.
                int trsize = selectedList.size() - 1;

                // transaction ids are printed three per line
                for (int i = 0; i < selectedList.size(); i++) {

                        // A single selection is drawn immediately as "Txn. Id : <id>" at 270. With
                        // more rows, drawing waits until the line fills.
                        if (i == 0) {
                            lineText += selectedList.get(0).getTransactionId().trim();
                            if (trsize == 0) {
                                toppo1 = 270;
                                ln1 = new Label(lineText, 0, toppo, 580, 25, Font.getHelveticaBold(), font2, TextAlign.LEFT, Color.a("blue"));
                                page.getElements().add(ln1);
                            }
                        } else if (i == 1) {

                            lineText += " , " + selectedList.get(1).getTransactionId().trim();
                            if (trsize == 1) {
                                toppo = toppo + 0;
                                ln1 = new Label(lineText, 0, toppo, 580, 25, Font.getHelveticaBold(), font2, TextAlign.LEFT, Color.a("blue"));
                                page.getElements().add(ln1);
                            }
                        } else if (i == 2) {

                            // Index 2 completes the first line. It is drawn at 270 either way,
                            // with a trailing comma when more ids follow.
                            lineText += " , " + selectedList.get(2).getTransactionId().trim();
                            if (trsize == 2) {
                                toppo = toppo + 0;
                                ln1 = new Label(lineText, 0, toppo, 580, 25, Font.getHelveticaBold(), font2, TextAlign.LEFT, Color.a("blue"));
                                page.getElements().add(ln1);
                            } else {
                                lineText += " ,";
                                ln1 = new Label(lineText, 0, toppo, 580, 25, Font.getHelveticaBold(), font2, TextAlign.LEFT, Color.a("blue"));
                                page.getElements().add(ln1);
                            }
                        } else if (i == 3) {
                            // Index 3 starts the second line at 295. For example, four ids give
                            // "Txn. Id : A , B , C ," at 270 and then D alone at 295.
                            toppo1 = toppo + 25;
                            lineText = "          ";
                            lineText += selectedList.get(3).getTransactionId().trim();
                            if (trsize == 3) {
                                ln1 = new Label(lineText, 0, toppo1, 580, 25, Font.getHelveticaBold(), font2, TextAlign.LEFT, Color.a("blue"));
                                page.getElements().add(ln1);
                            }
                        } else if (i == 4) {

                            lineText += " , " + selectedList.get(4).getTransactionId().trim();
                            if (trsize == 4) {
                                toppo1 = toppo1 + 0;
                                ln1 = new Label(lineText, 0, toppo1, 580, 25, Font.getHelveticaBold(), font2, TextAlign.LEFT, Color.a("blue"));
                                page.getElements().add(ln1);
                            }
                        } else if (i == 5) {

                            lineText += " , " + selectedList.get(5).getTransactionId().trim();
                            if (trsize == 5) {
                                toppo1 = toppo1 + 0;
                                ln1 = new Label(lineText, 0, toppo1, 580, 25, Font.getHelveticaBold(), font2, TextAlign.LEFT, Color.a("blue"));
                                page.getElements().add(ln1);
                            } else {
                                lineText += " ,";
                                ln1 = new Label(lineText, 0, toppo1, 580, 25, Font.getHelveticaBold(), font2, TextAlign.LEFT, Color.a("blue"));
                                page.getElements().add(ln1);
                            }
                        } else if (i == 6) {
                            toppo1 = toppo1 + 25;
                            lineText = "          ";
                            lineText += selectedList.get(6).getTransactionId().trim();
                            if (trsize == 6) {
                                ln1 = new Label(lineText, 0, toppo1, 580, 25, Font.getHelveticaBold(), font2, TextAlign.LEFT, Color.a("blue"));
                                page.getElements().add(ln1);
                            }
                        } else if (i == 7) {

                            lineText += " , " + selectedList.get(7).getTransactionId().trim();
                            if (trsize == 7) {
                                toppo1 = toppo1 + 0;
                                ln1 = new Label(lineText, 0, toppo1, 580, 25, Font.getHelveticaBold(), font2, TextAlign.LEFT, Color.a("blue"));
                                page.getElements().add(ln1);
                            }
                        } else if (i == 8) {

                            lineText += " , " + selectedList.get(8).getTransactionId().trim();
                            if (trsize == 8) {
                                toppo1 = toppo1 + 0;
                                ln1 = new Label(lineText, 0, toppo1, 580, 25, Font.getHelveticaBold(), font2, TextAlign.LEFT, Color.a("blue"));
                                page.getElements().add(ln1);
                            } else {
                                lineText += " ,";
                                ln1 = new Label(lineText, 0, toppo1, 580, 25, Font.getHelveticaBold(), font2, TextAlign.LEFT, Color.a("blue"));
                                page.getElements().add(ln1);
                            }
                        } else if (i == 9) {
                            toppo1 = toppo1 + 25;
                            lineText = "          ";
                            lineText += selectedList.get(9).getTransactionId().trim();
                            if (trsize == 9) {
                                ln1 = new Label(lineText, 0, toppo1, 580, 25, Font.getHelveticaBold(), font2, TextAlign.LEFT, Color.a("blue"));
                                page.getElements().add(ln1);
                            }
                        } else if (i == 10) {

                            lineText += " , " + selectedList.get(10).getTransactionId().trim();
                            if (trsize == 10) {
                                toppo1 = toppo1 + 0;
                                ln1 = new Label(lineText, 0, toppo1, 580, 25, Font.getHelveticaBold(), font2, TextAlign.LEFT, Color.a("blue"));
                                page.getElements().add(ln1);
                            }
                        } else if (i == 11) {

                            lineText += " , " + selectedList.get(11).getTransactionId().trim();
                            if (trsize == 11) {
                                toppo1 = toppo1 + 0;
                                ln1 = new Label(lineText, 0, toppo1, 580, 25, Font.getHelveticaBold(), font2, TextAlign.LEFT, Color.a("blue"));
                                page.getElements().add(ln1);
                            } else {
                                // Index 11 completes the fourth line, at 345, which is drawn
                                // without the trailing comma even when more ids follow.
                                ln1 = new Label(lineText, 0, toppo1, 580, 25, Font.getHelveticaBold(), font2, TextAlign.LEFT, Color.a("blue"));
                                page.getElements().add(ln1);
                            }
                        } else {
                            if (i % 3 == 0) {
                                toppo1 = toppo1 + 25;
                                lineText = "          ";
                            } else {
                                lineText += " , ";
                            }
                            lineText += selectedList.get(i).getTransactionId().trim();
                            if (trsize == i || i % 3 == 2) {
                                if (trsize != i) {
                                    lineText += " ,";
                                }
                                ln1 = new Label(lineText, 0, toppo1, 580, 25, Font.getHelveticaBold(), font2, TextAlign.LEFT, Color.a("blue"));
                                page.getElements().add(ln1);
                            }
                        }

                }

                // The bank reference block starts 30 points below the last transaction-id line.
                // With one row, toppo1 is 270, so the block starts at 300. With four rows, toppo1
                // is 295, so it starts at 325.
                toppo1 = toppo1 + 30;
                // Bank references are laid out two per line under the same rules, with a wider
                // indent for the continuation lines. For example, four references give "Bank Ref
                // Id : A , B ," at 325 and "C , D" at 350.
                lineText = "Bank Ref Id : ";
                // bank reference numbers are printed two per line
                for (int i = 0; i < selectedList.size(); i++) {

                        // A single selection is drawn at once. Otherwise index 1 completes and
                        // draws the first line.
                        if (i == 0) {
                            lineText += selectedList.get(0).getBankRefrenceNo().trim();
                            if (trsize == 0) {
                                ln1 = new Label(lineText, 0, toppo1, 580, 25, Font.getHelveticaBold(), font2, TextAlign.LEFT, Color.a("blue"));
                                page.getElements().add(ln1);
                            }
                        } else if (i == 1) {

                            lineText += " , " + selectedList.get(1).getBankRefrenceNo().trim();
                            if (trsize == 1) {
                                ln1 = new Label(lineText, 0, toppo1, 580, 25, Font.getHelveticaBold(), font2, TextAlign.LEFT, Color.a("blue"));
                                page.getElements().add(ln1);
                            } else {
                                lineText += " ,";
                                ln1 = new Label(lineText, 0, toppo1, 580, 25, Font.getHelveticaBold(), font2, TextAlign.LEFT, Color.a("blue"));
                                page.getElements().add(ln1);
                            }
                        } else if (i == 2) {
                            toppo1 = toppo1 + 25;
                            lineText = "              ";
                            lineText += selectedList.get(2).getBankRefrenceNo().trim();
                            if (trsize == 2) {
                                ln1 = new Label(lineText, 0, toppo1, 580, 25, Font.getHelveticaBold(), font2, TextAlign.LEFT, Color.a("blue"));
                                page.getElements().add(ln1);
                            }
                        } else if (i == 3) {

                            lineText += " , " + selectedList.get(3).getBankRefrenceNo().trim();
                            if (trsize == 3) {
                                ln1 = new Label(lineText, 0, toppo1, 580, 25, Font.getHelveticaBold(), font2, TextAlign.LEFT, Color.a("blue"));
                                page.getElements().add(ln1);
                            } else {
                                lineText += " ,";
                                ln1 = new Label(lineText, 0, toppo1, 580, 25, Font.getHelveticaBold(), font2, TextAlign.LEFT, Color.a("blue"));
                                page.getElements().add(ln1);
                            }
                        } else if (i == 4) {
                            toppo1 = toppo1 + 25;
                            lineText = "              ";
                            lineText += selectedList.get(4).getBankRefrenceNo().trim();
                            if (trsize == 4) {
                                ln1 = new Label(lineText, 0, toppo1, 580, 25, Font.getHelveticaBold(), font2, TextAlign.LEFT, Color.a("blue"));
                                page.getElements().add(ln1);
                            }
                        } else if (i == 5) {

                            lineText += " , " + selectedList.get(5).getBankRefrenceNo().trim();
                            if (trsize == 5) {
                                ln1 = new Label(lineText, 0, toppo1, 580, 25, Font.getHelveticaBold(), font2, TextAlign.LEFT, Color.a("blue"));
                                page.getElements().add(ln1);
                            } else {
                                lineText += " ,";
                                ln1 = new Label(lineText, 0, toppo1, 580, 25, Font.getHelveticaBold(), font2, TextAlign.LEFT, Color.a("blue"));
                                page.getElements().add(ln1);
                            }
                        } else if (i == 6) {
                            toppo1 = toppo1 + 25;
                            lineText = "              ";
                            lineText += selectedList.get(6).getBankRefrenceNo().trim();
                            if (trsize == 6) {
                                ln1 = new Label(lineText, 0, toppo1, 580, 25, Font.getHelveticaBold(), font2, TextAlign.LEFT, Color.a("blue"));
                                page.getElements().add(ln1);
                            }
                        } else if (i == 7) {

                            lineText += " , " + selectedList.get(7).getBankRefrenceNo().trim();
                            if (trsize == 7) {
                                ln1 = new Label(lineText, 0, toppo1, 580, 25, Font.getHelveticaBold(), font2, TextAlign.LEFT, Color.a("blue"));
                                page.getElements().add(ln1);
                            } else {
                                lineText += " ,";
                                ln1 = new Label(lineText, 0, toppo1, 580, 25, Font.getHelveticaBold(), font2, TextAlign.LEFT, Color.a("blue"));
                                page.getElements().add(ln1);
                            }
                        } else if (i == 8) {
                            toppo1 = toppo1 + 25;
                            lineText = "              ";
                            lineText += selectedList.get(8).getBankRefrenceNo().trim();
                            if (trsize == 8) {
                                ln1 = new Label(lineText, 0, toppo1, 580, 25, Font.getHelveticaBold(), font2, TextAlign.LEFT, Color.a("blue"));
                                page.getElements().add(ln1);
                            }
                        } else if (i == 9) {

                            lineText += " , " + selectedList.get(9).getBankRefrenceNo().trim();
                            if (trsize == 9) {
                                ln1 = new Label(lineText, 0, toppo1, 580, 25, Font.getHelveticaBold(), font2, TextAlign.LEFT, Color.a("blue"));
                                page.getElements().add(ln1);
                            } else {
                                lineText += " ,";
                                ln1 = new Label(lineText, 0, toppo1, 580, 25, Font.getHelveticaBold(), font2, TextAlign.LEFT, Color.a("blue"));
                                page.getElements().add(ln1);
                            }
                        } else if (i == 10) {
                            toppo1 = toppo1 + 25;
                            lineText = "              ";
                            lineText += selectedList.get(10).getBankRefrenceNo().trim();
                            if (trsize == 10) {
                                ln1 = new Label(lineText, 0, toppo1, 580, 25, Font.getHelveticaBold(), font2, TextAlign.LEFT, Color.a("blue"));
                                page.getElements().add(ln1);
                            }
                        } else if (i == 11) {

                            lineText += " , " + selectedList.get(11).getBankRefrenceNo().trim();
                            if (trsize == 11) {
                                ln1 = new Label(lineText, 0, toppo1, 580, 25, Font.getHelveticaBold(), font2, TextAlign.LEFT, Color.a("blue"));
                                page.getElements().add(ln1);
                            } else {
                                // Index 11 completes a line, which is drawn without a trailing
                                // comma even when more references follow.
                                ln1 = new Label(lineText, 0, toppo1, 580, 25, Font.getHelveticaBold(), font2, TextAlign.LEFT, Color.a("blue"));
                                page.getElements().add(ln1);
                            }
                        } else {
                            // Handles every index from 12 up with the two-per-line rule: even
                            // indices open a line and odd ones complete it. The line is drawn on
                            // an odd index or on the last reference, with a trailing comma unless
                            // that reference is the last.
                            if (i % 2 == 0) {
                                toppo1 = toppo1 + 25;
                                lineText = "              ";
                            } else {
                                lineText += " , ";
                            }
                            lineText += selectedList.get(i).getBankRefrenceNo().trim();
                            if (trsize == i || i % 2 == 1) {
                                if (trsize != i) {
                                    lineText += " ,";
                                }
                                ln1 = new Label(lineText, 0, toppo1, 580, 25, Font.getHelveticaBold(), font2, TextAlign.LEFT, Color.a("blue"));
                                page.getElements().add(ln1);
                            }
                        }
                    }


                // The retailer block follows the last bank-reference line. Its title is 40 points
                // lower, its rule 10 below that, the name 20 below the rule, and the mobile number
                // 30 below the name.
                toppo1 = toppo1 + 40;
                lineText = "Retailer Info";

                ln1 = new Label(lineText, 0, toppo1, 580, 25, Font.getHelveticaBold(), font3, TextAlign.CENTER);
                page.getElements().add(ln1);
                toppo1 = toppo1 + 10;
                ln1 = new Label("--------------------------------", 0, toppo1, 580, 25, Font.getHelveticaBold(), font3, TextAlign.CENTER);
                page.getElements().add(ln1);
                toppo1 = toppo1 + 20;
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
                // Read from the default shared preferences under "un_name". An unset value prints
                // "Name : " with nothing after it.
                String mobno = sp.getString("un_name", "");

                mobno = "Name : " + mobno;
                ln1 = new Label(mobno, 0, toppo1, 580, 25, Font.getHelvetica(), font2, TextAlign.LEFT);
                page.getElements().add(ln1);

                mobno = "Mobile No : " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO);
                ln1 = new Label(mobno, 0, toppo1 + 30, 580, 25, Font.getHelvetica(), font2, TextAlign.LEFT);
                page.getElements().add(ln1);

                document.getPages().add(page);
                // draw writes the PDF to path. It needs the receipt folder to exist, which the
                // print handler ensures before calling this method.
                document.draw(path);
                File createdFile = new File(path);
                // If no file exists after drawing, the method returns without a toast or share
                // chooser.
                if (!createdFile.exists())
                    return;
                try {
                    File receiptFile = new File(createdFile.toString());

                    // The authority string must match a FileProvider declared for the app, with a
                    // path that covers the receipt folder. Otherwise getUriForFile throws, and the
                    // inner catch shows the share-error toast while the file stays on disk.
                    Uri uriForFile = FileProvider.getUriForFile(getActivity(), "com.qpssolution.mobilerechargenew1.provider", receiptFile);
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    // FLAG_ACTIVITY_NEW_TASK lets the chooser start as a new task. The
                    // read-permission flag below lets the chosen app open the content URI without
                    // storage access.
                    sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, uriForFile);
                    sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    sharingIntent.setType("application/pdf");
                    getActivity().startActivity(Intent.createChooser(sharingIntent, "Share Receipt via"));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Unable to share receipt.", Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Unable to create receipt.", Toast.LENGTH_LONG).show();
            }


        }

    }
}
