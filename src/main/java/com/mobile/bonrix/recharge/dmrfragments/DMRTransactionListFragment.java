/*
 * Shows the money-transfer transaction history for the sender number saved in preferences, and
 * lets the user check a row's status, raise a complaint, and share a PDF receipt for ticked rows.
 * Setting up the view starts one load, and each swipe starts another; a load runs a blocking HTTP
 * GET on a worker thread, then a Handler on the main thread parses the JSON into DMTTransBean
 * objects in a single list that the nested TransAdapter reads directly. The adapter renders each
 * bean as styled HTML text, maps numeric status codes to labels, and wires the per-row buttons.
 * Ticking rows sets a print flag on the shared beans; the print button collects every ticked bean,
 * checks they share one recipient, and draws a one-page A4 receipt that is offered to a share
 * chooser.
 */
package com.mobile.bonrix.recharge.dmrfragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Html;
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

import com.cete.dynamicpdf.Document;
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
 * Screen host for the transaction list. It implements View.OnClickListener only for the back icon,
 * and keeps the fetched beans in transbeanlist, which the adapter holds by reference and renders.
 * Every network round trip here follows the same shape: build a URL from stored preferences, run
 * the request on a new Thread, and hand the result back to a Handler created on the main thread.
 */
public class DMRTransactionListFragment extends Fragment implements View.OnClickListener {

    View view;
    Dialog progressDialog;

    Toolbar toolbar;

    /**
     * Back icon in the toolbar; it is the only view registered with this fragment's onClick, which
     * finishes the hosting activity.
     */
    ImageView ivicon;


    private String TAG = "DMRTransactionListFragment";
    /**
     * Created once per view in initComponent, before the first load starts, so the Handler's
     * notifyDataSetChanged at the end of every load always has an adapter to update.
     */
    DMRTransactionListFragment.TransAdapter adaptertrans;

    /**
     * Pull-to-refresh wrapper around the list; its listener reloads through doRequestTrans, the
     * same path as the initial load.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;

    private RecyclerView recyclerView;
    /**
     * Shared row data: the same instance is passed to TransAdapter, so clearing and refilling it
     * here changes what the adapter shows once notifyDataSetChanged runs. It is only mutated
     * inside main-thread Handler code, so binds never see it half-filled. Being initialised with
     * the fragment object, its contents outlive a re-created view and are shown until the next
     * load replaces them.
     */
    private List<DMTTransBean> transbeanlist = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Inflates the layout and runs initComponent before returning, so the first list request is
     * already on its way when the view is attached.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_transactionlist, container, false);
        initComponent();
        return view;
    }

    /**
     * Binds the views, sets up swipe refresh and the adapter, then starts the first load. The
     * adapter must be attached before doRequestTrans runs because the response handler calls
     * notifyDataSetChanged on it.
     */
    private void initComponent() {
        ivicon = (ImageView) view.findViewById(R.id.ivicon);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        ivicon.setOnClickListener(this);

        // Must follow the findViewById calls above only in the sense that it searches the same
        // inflated view; it registers the refresh listener and colours.
        swiperefresh(view);

        // The adapter receives the activity as its Context and the fragment's own list object, not
        // a copy, so later parsing results reach it directly.
        adaptertrans = new TransAdapter(getActivity(), transbeanlist);
        // A LinearLayoutManager lays the rows out as one vertical column.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adaptertrans);
        // On first creation the list is still empty here; on a re-created view it still holds the
        // beans from the previous load of this fragment instance.
        adaptertrans.notifyDataSetChanged();


        // doRequestTrans declares throws Exception, so a failure while creating the dialog or
        // starting the thread is caught here and reported with a toast instead of breaking view
        // creation.
        try {
            AppUtils.hideKeyBoard(getActivity());
            doRequestTrans();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "" + "Error in sending request.", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Looks up the SwipeRefreshLayout in the given view and attaches a listener that, 100 ms after
     * a swipe, hides the spinner and reloads the list.
     */
    private void swiperefresh(View v) {

        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // stop the refresh animation shortly and reload the list
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The swipe spinner is cleared before the reload starts; from then on the
                        // progress dialog created in doRequestTrans is the only busy indicator.
                        mSwipeRefreshLayout.setRefreshing(false);
                        // This runnable runs on the main thread through postDelayed, which matters
                        // because doRequestTrans creates its Handler on whichever thread calls it.
                        try {
                            AppUtils.hideKeyBoard(getActivity());
                            doRequestTrans();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "" + "Error in sending request.", Toast.LENGTH_LONG).show();
                        }
                    }
                }, 100);
            }
        });

        //Setting swipe
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);
    }


    /**
     * Fetches the transaction list for the stored sender number. The anonymous Thread subclass is
     * constructed on the calling thread, so its Handler field binds to that thread's Looper; every
     * caller in this file is on the main thread, which lets handleMessage touch views and the
     * shared list. run() only does the blocking GET and posts message 2; all parsing happens in
     * handleMessage. If two loads overlap, each clears and refills the same list, and whichever
     * response is handled last decides what is shown.
     */
    private void doRequestTrans() throws Exception {
        // Each call gets its own dialog, captured by the inner classes and dismissed when message
        // 2 is handled.
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

        Thread t = new Thread() {

            // Written on the worker thread and read in handleMessage; passing the message through
            // the Handler's queue orders the write before the read. Starting as an empty string
            // means a failed request still leaves a non-null value.
            String res = "";

            @Override
            public void run() {
                try {

                    // Sender number under the "valimob" key of the default shared preferences; an
                    // empty string is used if it was never stored.
                    String mobno1 =
                    PreferenceManager.getDefaultSharedPreferences(getActivity())
                            .getString("valimob", "");



                    // The angle-bracket tokens are placeholders replaced below; the ApiAuthKey
                    // slot receives whatever AppUtilsCommon.getiIMEI returns.
                    String url_trans = "https://acmerecharge.example/ReCharge/CBRMoneytransfer.asmx/TransactionList?MobileNo=<mobile_number>&PinNo=<pinno>&SenderMobileno=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>";
                    // Each replaceAll swaps one placeholder for the stored login mobile, the
                    // sender number, the PIN and the getiIMEI value; the placeholders do not
                    // overlap, so the order of these four calls does not change the result.
                    url_trans = url_trans.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                    url_trans = url_trans.replaceAll("<validation_mobileno>", mobno1);
                    url_trans = url_trans.replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                    url_trans = url_trans.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

                    // The GET stays on this worker thread because Android does not allow network
                    // I/O on the main thread; any failure leaves res empty rather than escaping
                    // the thread.
                    try {

                        res = CustomHttpClient
                                .executeHttpGet(url_trans);
                    } catch (Exception e) {
                        res = "";
                        e.printStackTrace();
                    }
                    System.out.println("res==" + res);
                } catch (Exception e) {
                    // The outer catch covers failures while reading preferences or building the
                    // URL; the message below is still sent, so the progress dialog is dismissed
                    // even then.
                    res = "";
                    e.printStackTrace();
                }

                // Message code 2 is the only value handleMessage acts on; the "text" entry in the
                // bundle is not read by the handler.
                Message msgObj = Message.obtain();
                msgObj.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msgObj.setData(b);
                grpmessageHandler2.sendMessage(msgObj);
            }

            // Initialised while the Thread object is constructed, not inside run(), so it is bound
            // to the caller's Looper and handleMessage runs on the main thread where views and
            // transbeanlist may be changed.
            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        // The dialog is dismissed first so it closes whether parsing succeeds,
                        // fails or finds nothing.
                        progressDialog.dismiss();

                        // wrap the response object in an array before parsing
                        res = "[" + res + "]";

                        // Clearing before parsing means an empty or unreadable response leaves the
                        // list empty instead of showing the previous rows.
                        transbeanlist.clear();

                        // After the wrapping above, res is at least two characters, so this test
                        // always passes; an empty response has become "[]", which parses to zero
                        // entries and leads to the "Data Not Available" toast below.
                        if (res != null && res.length() > 0) {
                            try {
                                // Expected shape: one JSON object whose "data" member holds the
                                // array of transactions. Wrapping makes a one-element outer array,
                                // so the outer loop normally runs once.
                                JSONArray j = new JSONArray(res);
                                for (int j1 = 0; j1 < j.length(); j1++) {
                                    JSONObject objs = j.getJSONObject(j1);


                                    // getString returns text even when "data" is a real JSON
                                    // array, because org.json coerces non-string values, and that
                                    // text is then parsed again as an array. A missing "data" key
                                    // throws and falls into the catch that empties the list.
                                    String data = objs.getString("data");
                                    data = data.trim();

                                    JSONArray jsonArray = new JSONArray(data);

                                    // One DMTTransBean per element of the inner array, appended in
                                    // server order; that order is the on-screen order and the
                                    // order in which ticked rows are gathered for printing.
                                    for (int k = 0; k < jsonArray.length(); k++) {
                                        JSONObject ob = jsonArray.getJSONObject(k);

                                        // Every field is read in its own try block, so a missing
                                        // key only sets that one field to its fallback: "0" for Id
                                        // and Amount, "NA" for the text fields. Values that are
                                        // found are trimmed.
                                        DMTTransBean bean = new DMTTransBean();

                                        try {
                                            String serviceid = ob.getString("Id").trim();
                                            System.out.println("Id==" + serviceid);
                                            bean.setId(serviceid);
                                        } catch (Exception e) {
                                            System.out.println("error to get id-------------");
                                            bean.setId("0");
                                        }

                                        try {
                                            String MobileNo = ob.getString("MobileNo").trim();
                                            bean.setMobileNo(MobileNo);
                                        } catch (Exception e) {
                                            bean.setMobileNo("NA");
                                        }


                                        // Starts as "NA" and is overwritten by each spelling that
                                        // is present; when both "FailReason" and "failReason"
                                        // exist, the lowercase one, read second, wins.
                                        String FailReason = "NA";

                                        try {
                                            FailReason = ob.getString("FailReason").trim();
                                        } catch (Exception e) {

                                        }

                                        try {
                                            FailReason = ob.getString("failReason").trim();
                                        } catch (Exception e) {

                                        }


                                        bean.setFailreason(FailReason);


                                        try {
                                            String RecipientId = ob.getString("RecipientId").trim();
                                            bean.setRecipientId(RecipientId);
                                        } catch (Exception e) {
                                            bean.setRecipientId("NA");
                                        }


                                        try {
                                            String recipient_mobile = ob.getString("recipient_mobile").trim();
                                            bean.setRecipient_mobile(recipient_mobile);
                                        } catch (Exception e) {
                                            bean.setRecipient_mobile("NA");
                                        }


                                        try {
                                            String recipient_name = ob.getString("recipient_name").trim();
                                            bean.setRecipient_name(recipient_name);
                                        } catch (Exception e) {
                                            bean.setRecipient_name("NA");
                                        }


                                        try {
                                            String accountno = ob.getString("accountno").trim();
                                            bean.setAccountno(accountno);
                                        } catch (Exception e) {
                                            bean.setAccountno("NA");
                                        }


                                        try {
                                            String bankName = ob.getString("bankName").trim();
                                            bean.setBankName(bankName);
                                        } catch (Exception e) {
                                            bean.setBankName("NA");
                                        }


                                        try {
                                            String ifsc = ob.getString("ifsc").trim();
                                            bean.setIfsc(ifsc);
                                        } catch (Exception e) {
                                            bean.setIfsc("NA");
                                        }


                                        // Kept as text here; the print handler later converts it
                                        // with Integer.parseInt when totalling the ticked rows.
                                        try {
                                            String Amount = ob.getString("Amount").trim();
                                            System.out.println("Amount==" + Amount);
                                            bean.setAmount(Amount);
                                        } catch (Exception e) {
                                            System.out.println("error to get amount----------");
                                            bean.setAmount("0");
                                        }


                                        try {
                                            String ServiceName = ob.getString("ServiceName").trim();
                                            bean.setServiceName(ServiceName);
                                        } catch (Exception e) {
                                            bean.setServiceName("NA");
                                        }


                                        try {
                                            String MDSName = ob.getString("MDSName").trim();
                                            bean.setMDSName(MDSName);
                                        } catch (Exception e) {
                                            bean.setMDSName("NA");
                                        }


                                        try {
                                            // The "DistName" value is what goes into setDistName.
                                            String RetailerName = ob.getString("DistName").trim();
                                            bean.setDistName(RetailerName);
                                        } catch (Exception e) {
                                            bean.setDistName("NA");
                                        }



                                        try {
                                            String CreateByUserName = ob.getString("CreateByUserName").trim();
                                            bean.setCreateByUserName(CreateByUserName);
                                        } catch (Exception e) {
                                            bean.setCreateByUserName("NA");
                                        }


                                        // Stored raw; the date text is cleaned up and formatted at
                                        // display time in onBindViewHolder and again in
                                        // generatePDFFile.
                                        try {
                                            String CreatedDate = ob.getString("CreatedDate").trim();
                                            bean.setCreatedDate(CreatedDate);
                                        } catch (Exception e) {
                                            bean.setCreatedDate("NA");
                                        }


                                        // RechargeId is the value the status-check and complaint
                                        // buttons require to be non-empty.
                                        try {
                                            String RechargeId = ob.getString("RechargeId").trim();
                                            bean.setRechargeId(RechargeId);
                                        } catch (Exception e) {
                                            bean.setRechargeId("NA");
                                        }


                                        try {
                                            String TransactionId = ob.getString("TransactionId").trim();
                                            bean.setTransactionId(TransactionId);
                                        } catch (Exception e) {
                                            bean.setTransactionId("NA");
                                        }


                                        try {
                                            String BankRefrenceNo = ob.getString("BankRefrenceNo").trim();
                                            bean.setBankRefrenceNo(BankRefrenceNo);
                                        } catch (Exception e) {
                                            bean.setBankRefrenceNo("NA");
                                        }


                                        // A status code kept as text; onBindViewHolder and
                                        // generatePDFFile translate it into a label.
                                        try {
                                            String TransactionStatus = ob.getString("TransactionStatus").trim();
                                            bean.setTransactionStatus(TransactionStatus);
                                        } catch (Exception e) {
                                            bean.setTransactionStatus("NA");
                                        }


                                        // Every freshly loaded bean starts unticked, so any reload
                                        // drops the print selections the user had made.
                                        try {

                                            bean.setPrintyesno(false);
                                        } catch (Exception e) {
                                            bean.setPrintyesno(false);
                                        }


                                        transbeanlist.add(bean);
                                    }//end inner json array

                                } //end out json array


                            } catch (Exception e) {
                                // Any parse error discards all rows gathered so far, so each
                                // response is shown completely or not at all.
                                transbeanlist.clear();
                            }
                        }

                        // getActivity() is checked because the response can be handled after the
                        // fragment has been detached from its activity.
                        if (transbeanlist.size() <= 0 && getActivity() != null) {
                            Toast.makeText(getActivity(), "" + "Data Not Available.", Toast.LENGTH_LONG).show();
                        }

                        // Runs on every path, including after an error, so the RecyclerView also
                        // drops rows that were cleared above.
                        adaptertrans.notifyDataSetChanged();
                    }
                }
            };
        };

        // Starts the worker; this method returns at once and the list is filled later by the
        // Handler.
        t.start();
    }


    /**
     * Only the back icon uses this listener; tapping it finishes the whole hosting activity, not
     * just this fragment.
     */
    @Override
    public void onClick(View v) {
        if (v == ivicon) {
            getActivity().finish();
        }
    }


    /**
     * Non-static inner adapter, so its click handlers can call getActivity(), doRequestTrans and
     * getInfoDialog on the enclosing fragment. It renders translst11, which is the fragment's
     * transbeanlist, and writes the print flag back into those same bean objects.
     */
    public class TransAdapter extends RecyclerView.Adapter<TransAdapter.CreditHolder> {

        private EditText edtadjremarkdate;
        private Spinner spinpcbank;

        String TAG = "CreditListAdapter";

        /**
         * The fragment's list object as passed to the constructor; changes made by the fragment's
         * Handler show up here after notifyDataSetChanged.
         */
        List<DMTTransBean> translst11;
        Context context;

        private boolean commperc = false;
        private boolean commflat = false;

        private ArrayList<DthPayBean> listdp = new ArrayList<>();

        private int pDay;
        private int pMonth;
        private int pYear;
        private String[] arrDay = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};
        private String[] arrMonth = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};


        /**
         * Stores the context and the list reference as given; no copy is made, so the adapter and
         * fragment share one list.
         */
        public TransAdapter(Context context1, List<DMTTransBean> translst) {
            this.context = context1;
            this.translst11 = translst;
        }

        /**
         * Holds one row's views: the summary text, the status-check, refund, complaint and print
         * icons, and the print checkbox.
         */
        public class CreditHolder extends RecyclerView.ViewHolder {

            public TextView row00;
            public ImageView imagechkst;
            public ImageView imagerefund;

            public ImageView imagecomplaint;
            public ImageView imageprintrec;
            public CheckBox checkboxprint;

            public CreditHolder(View view) {
                super(view);

                row00 = (TextView) view.findViewById(R.id.transTarget1);
                imagechkst = (ImageView) view.findViewById(R.id.imagechkst);
                imagerefund = (ImageView) view.findViewById(R.id.imagerefund); //refund hide for dmr

                imagecomplaint = (ImageView) view.findViewById(R.id.imagecomplaint);
                imageprintrec = (ImageView) view.findViewById(R.id.imageprintrec);
                checkboxprint = (CheckBox) view.findViewById(R.id.checkboxprint);
            }//credit constructor
        }

        /**
         * Inflates each row with attachToRoot false because RecyclerView attaches the row view
         * itself.
         */
        @Override
        public TransAdapter.CreditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_ro, parent, false);
            return new TransAdapter.CreditHolder(v);
        }

        /**
         * Rebuilds the whole row on every bind: icon visibility, the HTML summary, the checkbox
         * state and new click listeners. Visibility is set on every branch because rows are
         * recycled and would otherwise keep the previous bean's state.
         */
        @Override
        public void onBindViewHolder(TransAdapter.CreditHolder holder, final int position) {//one by one updation
            final DMTTransBean bean = translst11.get(position);

            // Upper-casing the name, bank, IFSC and service only changes what is displayed;
            // toUpperCase returns a new string and the bean keeps its original text.
            String recipient_name = bean.getRecipient_name().toUpperCase();
            String recipient_mobile = bean.getRecipient_mobile();
            String bankN = bean.getBankName().toUpperCase();
            String CreatedDate = bean.getCreatedDate();

            String ifsc = bean.getIfsc().toUpperCase();

            String accountno = bean.getAccountno();
            String ServiceName = bean.getServiceName().toUpperCase();
            String Amount = bean.getAmount();
            String RechargeId = bean.getRechargeId();
            String TransactionId = bean.getTransactionId();
            String fail_reason = bean.getFailreason().trim();

            String BankRefrenceNo = bean.getBankRefrenceNo();
            String TransactionStatus = bean.getTransactionStatus();

            // Status mapping: "7" Success, "6" Fail, "5" Response Awaited/Initiated, "3" Refund
            // Pending, "4" Refunded, empty text Request Rejected, anything else Unknown. Only code
            // "5" shows the status-check icon. generatePDFFile repeats this mapping, so a change
            // here needs the same change there.
            String StatusText = TransactionStatus;
            if (TransactionStatus.equalsIgnoreCase("7")) {
                StatusText = "Success";
                holder.imagechkst.setVisibility(View.GONE);
            } else if (TransactionStatus.equalsIgnoreCase("6")) {
                StatusText = "Fail";
                holder.imagechkst.setVisibility(View.GONE);
            } else if (TransactionStatus.equalsIgnoreCase("5")) {
                StatusText = "Response Awaited/Initiated";
                holder.imagechkst.setVisibility(View.VISIBLE);
            } else if (TransactionStatus.equalsIgnoreCase("3")) {
                StatusText = "Refund Pending";
                holder.imagechkst.setVisibility(View.GONE);
            } else if (TransactionStatus.equalsIgnoreCase("4")) {
                StatusText = "Refunded";
                holder.imagechkst.setVisibility(View.GONE);
            } else if (TransactionStatus.equalsIgnoreCase("")) {
                StatusText = "Request Rejected";
                holder.imagechkst.setVisibility(View.GONE);
            } else {
                StatusText = "Unknown";
                holder.imagechkst.setVisibility(View.GONE);
            }

            // refund is always hidden; complaint only for non-successful transactions
            holder.imagerefund.setVisibility(View.GONE);
            holder.imagecomplaint.setVisibility(View.GONE);
            // Compares the label rather than the code, so the complaint icon is hidden only for
            // code "7"; Unknown and Request Rejected rows still offer it.
            if (StatusText.equalsIgnoreCase("Success")) {
                holder.imagecomplaint.setVisibility(View.GONE);
            } else {
                holder.imagecomplaint.setVisibility(View.VISIBLE);
            }


            // Strips backslashes, slashes, the word Date, parentheses and spaces, so a value such
            // as /Date(1500000000000)/ becomes 1500000000000.
            String CreartedDateSplit = CreatedDate.replace("\\", "").replace("/", "").replace("Date", "").replace("(", "").replace(")", "").replace(" ", "").trim();
            String DateT = CreartedDateSplit;
            // Only text longer than 8 characters is treated as epoch milliseconds and formatted as
            // dd-MM-yyyy HH:mm:ss in the device's default time zone. Shorter text, or text that
            // Long.parseLong rejects, is shown in its stripped form; the empty catch leaves DateT
            // unchanged.
            if (CreartedDateSplit.length() > 8) { //date
                try {
                    DateFormat formatterdate = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                    Long timefocal = Long.parseLong(CreartedDateSplit);
                    Calendar calendarfocal = Calendar.getInstance();
                    calendarfocal.setTimeInMillis(timefocal);
                    DateT = formatterdate.format(calendarfocal.getTime());
                } catch (Exception ex) {
                }
            }


            // Html.fromHtml turns the br breaks and font-colour spans into one styled block: the
            // date first, then status, amount, recipient name and mobile, bank with IFSC, account
            // with service name, recharge id, transaction id, bank reference and reason.
            holder.row00.setText(Html.fromHtml(DateT +
                    "<br>" + "<font color=#012b72>Status: </font>" + StatusText +
                    "<br>" + "<font color=#012b72>Amount: </font>" + Amount +
                    "<br>" + "<font color=#012b72>Name: </font>" + recipient_name +
                    "<br>" + "<font color=#012b72>Mobile: </font>" + recipient_mobile +

                    "<br>" + "<font color=#012b72>Bank: </font>" + bankN + " (" + ifsc + ")" +
                    "<br>" + "<font color=#012b72>Acc: </font>" + accountno + " (" + ServiceName + ")" +

                    "<br>" + "<font color=#012b72>RechargeId: </font>" + RechargeId +
                    "<br>" + "<font color=#012b72>TransactionId: </font>" + TransactionId +
                    "<br>" + "<font color=#012b72>BankRefrenceNo: </font>" + BankRefrenceNo +

                    "<br>" + "<font color=#012b72>Reason: </font>" + fail_reason
            ));


            // The tick is restored from the bean, not from the view, so a recycled row shows the
            // state of the bean it now displays.
            holder.checkboxprint.setChecked(bean.isPrintyesno());
            // A click listener is used rather than a checked-change listener, so the setChecked
            // call above does not fire it while binding.
            holder.checkboxprint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    System.out.println("tick on print==" + position);
                    // Flips the print flag stored on the bean, then rebinds every row so each
                    // checkbox mirrors its flag; these flags are exactly what the print button
                    // collects.
                    boolean ynprnt = bean.isPrintyesno();
                    System.out.println("tick on print===" + ynprnt);

                    if (ynprnt) {
                        bean.setPrintyesno(false);
                        translst11.get(position).setPrintyesno(false);
                        notifyDataSetChanged();
                    } else {
                        bean.setPrintyesno(true);
                        translst11.get(position).setPrintyesno(true);
                        notifyDataSetChanged();
                    }

                }
            });


            // Printing starts only from a row that is itself ticked, but it then gathers every
            // ticked bean across the whole list, in list order, not just the tapped one.
            holder.imageprintrec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    boolean ynprnt = bean.isPrintyesno();

                    if (ynprnt) {
                        List<DMTTransBean> selectedList = new ArrayList<>();
                        for (int ii = 0; ii < translst11.size(); ii++) {
                            DMTTransBean bean = translst11.get(ii);
                            if (bean.isPrintyesno()) {
                                selectedList.add(bean);
                            }
                        }

                        System.out.println("ynprnt==" + selectedList.size());
                        // Running total of the ticked amounts as whole numbers; an amount that
                        // Integer.parseInt rejects, such as "100.50" or "NA", adds nothing. For
                        // example "500", "250" and "abc" give 750.
                        int ttlamnt = 0;
                        if (selectedList.size() > 0) {

                            String recipient_name = "";
                            String recipient_mobile = "";
                            String bankN = "";
                            String ifsc = "";
                            String accountno = "";
                            // Counts ticked beans whose recipient details differ from the first
                            // ticked bean; any non-zero count blocks the receipt.
                            int cqsize = 0;

                            // all selected transactions must share the recipient details of the first one
                            for (int ii = 0; ii < selectedList.size(); ii++) {
                                String Amount = selectedList.get(ii).getAmount().trim();
                                try {
                                    ttlamnt += Integer.parseInt(Amount);
                                } catch (Exception ex) {
                                }

                                // The first ticked bean sets the reference recipient; each later
                                // bean is compared with it on name, mobile, bank, IFSC and
                                // account.
                                if (ii == 0) {
                                    recipient_name = selectedList.get(0).getRecipient_name().toUpperCase();
                                    recipient_mobile = selectedList.get(0).getRecipient_mobile();

                                    bankN = selectedList.get(0).getBankName().toUpperCase();
                                    ifsc = selectedList.get(0).getIfsc().toUpperCase();
                                    accountno = selectedList.get(0).getAccountno();
                                }
                                if (ii > 0) {
                                    DMTTransBean otherBean = selectedList.get(ii);
                                    String mobno = otherBean.getRecipient_mobile();
                                    String recnm = otherBean.getRecipient_name().toUpperCase();
                                    String bnknm = otherBean.getBankName().toUpperCase();
                                    String ifsccd = otherBean.getIfsc().toUpperCase();
                                    String acn = otherBean.getAccountno();

                                    // equalsIgnoreCase on values that were already upper-cased, so
                                    // differences in letter case never count as a mismatch; any
                                    // other difference in one of the five fields does.
                                    if (!(recipient_name.equalsIgnoreCase(recnm)
                                            && recipient_mobile.equalsIgnoreCase(mobno)
                                            && bankN.equalsIgnoreCase(bnknm)
                                            && ifsc.equalsIgnoreCase(ifsccd)
                                            && accountno.equalsIgnoreCase(acn))) {

                                        cqsize++;

                                    }

                                } //end bean
                            } //end for loop

                            // A mismatch stops with a toast and no file, because generatePDFFile
                            // prints the first bean's recipient for the whole receipt.
                            if (cqsize > 0) {
                                System.out.println("wrong something trans==" + cqsize);
                                Toast.makeText(getActivity(), "" + "We found some selected Transactions not Match with other selected. So please double check selected Transactions.",
                                        Toast.LENGTH_LONG).show();
                            } else {

                                System.out.println("ttlamnt==" + ttlamnt);
                                System.out.println("tcklst.size()==" + selectedList.size());

                                // creating pdf file

                                String currentPhotoPath = "DMR" + recipient_mobile + "_" + new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date()).toString() + ".pdf";

                                // The file name built above joins "DMR", the first recipient's
                                // mobile and a timestamp to the second, so two prints for one
                                // recipient within the same second use the same path. mkdir is
                                // called for the parent folder before the child because it does
                                // not create missing parents; if a folder already exists it simply
                                // returns false and the code carries on.
                                String path = Environment.getExternalStorageDirectory().toString();
                                new File(path + "/AcmeRecharge").mkdir();
                                String path1 = Environment.getExternalStorageDirectory().toString() + "/AcmeRecharge";
                                new File(path1 + "/ReceiptFolder").mkdir();

                                String filepath = null;
                                // Full target path: the receipt folder under the app folder in
                                // external storage, followed by the generated file name.
                                filepath = path1 + "/ReceiptFolder/" + currentPhotoPath;

                                // generatePDFFile reports its own failures with toasts; this catch
                                // only logs anything that escapes it.
                                try {
                                    generatePDFFile(filepath, selectedList, ttlamnt);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                        }

                    } else {
                        Toast.makeText(getActivity(), "" + "To Print Receipt please first tick Print Checkbox.", Toast.LENGTH_LONG).show();
                    }

                } //end oncl
            });


            // Only rows with code "5" show this icon. An empty RechargeId is rejected before any
            // dialog or thread is started.
            holder.imagechkst.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String RechargeId = bean.getRechargeId();
                    if (RechargeId.length() <= 0) {
                        Toast.makeText(getActivity(), "" + "Invalid Recharge Id. You can not check Status.", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // The placeholders are filled with the URL-encoded recharge id, the stored
                    // PIN, the login mobile and the getiIMEI value, as in doRequestTrans.
                    String check_url = "https://acmerecharge.example/ReCharge/CBRMoneytransfer.asmx/StatusCheck?MobileNo=<mobile_number>&PinNo=<pinno>&RechargeId=<rid>&ApiAuthKey=<ApiAuthKey>";
                    check_url = check_url.replaceAll("<rid>", URLEncoder.encode(RechargeId));
                    check_url = check_url.replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                    check_url = check_url.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                    check_url = check_url.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));


                    PreferenceManager.getDefaultSharedPreferences(getActivity());

                    System.out.println("");


                    AppUtils.hideKeyBoard(getActivity());
                    final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                    progressDialog.show();

                    // Same worker pattern as doRequestTrans: the Thread is built here on the main
                    // thread, so its Handler delivers handleMessage there.
                    Thread t = new Thread() {

                        String res = "";

                        @Override
                        public void run() {
                            try {
                                res = CustomHttpClient
                                        .executeHttpGet("");
                            } catch (Exception e) {
                                res = "";
                                e.printStackTrace();
                            }
                            System.out.println("res==" + res);
                            Message msgObj = Message.obtain();
                            msgObj.what = 2;
                            Bundle b = new Bundle();
                            b.putString("text", "done");
                            msgObj.setData(b);
                            grpmessageHandler2.sendMessage(msgObj);
                        }

                        private Handler grpmessageHandler2 = new Handler() {

                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                if (msg.what == 2) {
                                    progressDialog.dismiss();

                                    // A non-empty response reloads the whole list so the row can
                                    // pick up its new status, which also clears every print tick,
                                    // and then the raw response is shown as-is in the information
                                    // dialog. An empty response only shows the dialog.
                                    if (res != null && res.length() > 0) {
                                        String Message = "";
                                        try {
                                            JSONObject jb = new JSONObject(res);
                                            Message = jb.getString("Message").trim();
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        try {
                                            AppUtils.hideKeyBoard(getActivity());
                                            // Safe to call from here in the threading sense
                                            // because handleMessage runs on the main thread, which
                                            // is where doRequestTrans expects to create its own
                                            // Handler.
                                            doRequestTrans();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Toast.makeText(getActivity(), "" + "Error in sending request.", Toast.LENGTH_LONG).show();
                                        }

                                        getInfoDialog(res);

                                    } else {

                                        getInfoDialog(res);
                                    }
                                }
                            }
                        };
                    };

                    t.start();
                }
            });

            // Shown for every status except Success; as with the status check, an empty RechargeId
            // is rejected first.
            holder.imagecomplaint.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String RechargeId = bean.getRechargeId();
                    if (RechargeId.length() <= 0) {
                        Toast.makeText(getActivity(), "" + "Invalid Recharge Id. You can not Complaint.", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // The complaint is a command string: "com", the recharge id, the stored PIN,
                    // then "ComplaintforDMR RechargeId-" with the id again. For id R1 and PIN P
                    // the text is "com R1 P ComplaintforDMR RechargeId-R1", which is URL-encoded
                    // into the message parameter.
                    String msgtext = "ComplaintforDMR RechargeId-" + RechargeId;
                    msgtext = "com " + RechargeId + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN) + " " + msgtext;
                    String check_url = "https://acmerecharge.example/ReCharge/APIs.aspx?";
                    // source is fixed as ANDROID; Mob takes the stored login mobile.
                    String param = "Mob=<mobile_number>&message=<message>&source=ANDROID";
                    param = param.replaceAll("<message>", URLEncoder.encode(msgtext));
                    param = param.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                    PreferenceManager.getDefaultSharedPreferences(getActivity());

                    System.out.println("");



                    AppUtils.hideKeyBoard(getActivity());
                    final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                    progressDialog.show();

                    // Another worker built on the main thread so its Handler posts back there.
                    Thread t = new Thread() {

                        String res = "";

                        @Override
                        public void run() {
                            try {
                                res = CustomHttpClient
                                        .executeHttpGet("");
                            } catch (Exception e) {
                                res = "";
                                e.printStackTrace();
                            }
                            System.out.println("res==" + res);
                            Message msgObj = Message.obtain();
                            msgObj.what = 2;
                            Bundle b = new Bundle();
                            b.putString("text", "done");
                            msgObj.setData(b);
                            grpmessageHandler2.sendMessage(msgObj);
                        }

                        // Only dismisses the dialog and shows the raw response; unlike the status
                        // check, it does not reload the list.
                        private Handler grpmessageHandler2 = new Handler() {

                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                if (msg.what == 2) {
                                    progressDialog.dismiss();
                                    getInfoDialog(res);

                                }
                            }
                        };
                    };

                    t.start();

                }
            });
        }

        /**
         * Lays out one A4 portrait page with absolute positions: every label starts at x 0, is 580
         * wide and 25 high, and each block's y is derived from the block above. Date, recipient,
         * bank, account and status come from the first bean, whose recipient fields the caller has
         * checked against every other ticked bean; the amount is the caller's total. The file is
         * written to filepath and then offered through a share chooser.
         */
        private void generatePDFFile(String filepath, final List<DMTTransBean> selectedList, int ttlamnt) {
            try {
                File file = null;


                Document document = new Document();
                document.setCreator("AcmeRecharge");
                document.setAuthor("AcmeRecharge");
                document.setTitle("pdf");

                // The third argument, 30, is the page margin used by the PDF library.
                Page page1 = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);

                //LABEL
                Label labelMain2 = new Label("Acme Recharge", 0, 0, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 30f, TextAlign.CENTER, com.cete.dynamicpdf.Color.a("blue"));
                page1.getElements().add(labelMain2);

                //LABEL
                int yt = 60;
                // Title at y 0 with size 30; this heading goes at y 60 and the dashed rule below
                // it at 70.
                Label labelMain21 = new Label("Transaction Receipt", 0, yt, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 16f, TextAlign.CENTER);
                page1.getElements().add(labelMain21);

                //LABEL

                yt = yt + 10;
                Label labelMain211 = new Label("--------------------------------", 0, yt, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 16f, TextAlign.CENTER);
                page1.getElements().add(labelMain211);


                //LABEL
                int yd = yt + 20;
                // Detail lines start 20 below the rule and step by 30: date 90, name/mobile 120,
                // bank 150, account 180, amount 210, status 240.
                String TransactionDate = selectedList.get(0).getCreatedDate();
                // Same cleanup and epoch-millisecond formatting as in onBindViewHolder, applied to
                // the first bean's date only.
                String CreartedDateSplit = TransactionDate.replace("\\", "").replace("/", "").replace("Date", "").replace("(", "").replace(")", "").replace(" ", "").trim();
                String DateT = CreartedDateSplit;
                if (CreartedDateSplit.length() > 8) { //date
                    try {
                        DateFormat formatterdate = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        Long timefocal = Long.parseLong(CreartedDateSplit);
                        Calendar calendarfocal = Calendar.getInstance();
                        calendarfocal.setTimeInMillis(timefocal);
                        DateT = formatterdate.format(calendarfocal.getTime());
                    } catch (Exception ex) {
                    }
                }
                String sb3 = "Date : " + DateT;
                Label labelm11 = new Label(sb3, 0, yd, 580, 25, com.cete.dynamicpdf.Font.getHelvetica(), 14f, TextAlign.LEFT);
                page1.getElements().add(labelm11);


                //LABEL 2
                String recipient_name = selectedList.get(0).getRecipient_name().toUpperCase();
                String recipient_mobile = selectedList.get(0).getRecipient_mobile();
                String nanmmob = "Name/Mobile : " + recipient_name + " / " + recipient_mobile;
                yd += 30;
                Label labelm111 = new Label(nanmmob, 0, yd, 580, 25, com.cete.dynamicpdf.Font.getHelvetica(), 14f, TextAlign.LEFT);
                page1.getElements().add(labelm111);


                //LABEL 3
                String bankN = selectedList.get(0).getBankName().toUpperCase();
                String ifsc = selectedList.get(0).getIfsc().toUpperCase();
                String bnkmob = "Bank : " + bankN + " (" + ifsc + ")";

                yd += 30;
                Label labelm1111 = new Label(bnkmob, 0, yd, 580, 25, com.cete.dynamicpdf.Font.getHelvetica(), 14f, TextAlign.LEFT);
                page1.getElements().add(labelm1111);


                String accountno = selectedList.get(0).getAccountno();
                String svnm = "Bank Acc : " + accountno;
                yd += 30;

                Label labelm11111 = new Label(svnm, 0, yd, 580, 25, com.cete.dynamicpdf.Font.getHelvetica(), 14f, TextAlign.LEFT);
                page1.getElements().add(labelm11111);

                // Prints the summed integer total passed in, not any single bean's amount.
                String ttlamt = "Amount : " + ttlamnt;
                yd += 30;
                Label labelm111111 = new Label(ttlamt, 0, yd, 580, 25, com.cete.dynamicpdf.Font.getHelvetica(), 14f, TextAlign.LEFT);
                page1.getElements().add(labelm111111);

                // Trimmed, then mapped with the same code-to-label table as onBindViewHolder; the
                // status shown is the first bean's.
                String TransactionStatus = selectedList.get(0).getTransactionStatus().trim();
                String StatusText = TransactionStatus;
                if (TransactionStatus.equalsIgnoreCase("7")) {
                    StatusText = "Success";
                } else if (TransactionStatus.equalsIgnoreCase("6")) {
                    StatusText = "Fail";
                } else if (TransactionStatus.equalsIgnoreCase("5")) {
                    StatusText = "Response Awaited/Initiated";
                } else if (TransactionStatus.equalsIgnoreCase("3")) {
                    StatusText = "Refund Pending";
                } else if (TransactionStatus.equalsIgnoreCase("4")) {
                    StatusText = "Refunded";
                } else if (TransactionStatus.equalsIgnoreCase("")) {
                    StatusText = "Request Rejected";
                } else {
                    StatusText = "Unknown";
                }

                String Status = "Status : " + StatusText;
                yd += 30;

                Label labelm1111111 = new Label(Status, 0, yd, 580, 25, com.cete.dynamicpdf.Font.getHelvetica(), 14f, TextAlign.LEFT);
                page1.getElements().add(labelm1111111);


                // transaction ids, three per line
                String titleToprnt1 = "Txn. Id : ";
                // Continuation strings start with spaces so later lines sit indented under the
                // "Txn. Id : " prefix; each holds one printed line of ids.
                String titleToprnt2 = "          ";
                String titleToprnt3 = "          ";
                String titleToprnt4 = "          ";

                // Ids start 30 below the status line, at y 270, and each new line moves 25 further
                // down.
                int yd1 = yd + 30;

                // A line becomes a label only when it is complete or holds the last id. Lines
                // closing at indexes 2, 5 and 8 end with " ," before being drawn. For four ids A,
                // B, C, D this gives "Txn. Id : A , B , C ," at 270 and an indented "D" at 295.
                for (int ik111 = 0; ik111 < selectedList.size(); ik111++) {
                    if (ik111 == 0) {
                        String TransactionId1 = selectedList.get(0).getTransactionId().trim();
                        titleToprnt1 = titleToprnt1 + TransactionId1;
                        // size - 1 equal to the current index means this is the last id, so the
                        // partial line is drawn now because no later index will draw it.
                        if (selectedList.size() - 1 == 0) {
                            Label labelm1 = new Label(titleToprnt1, 0, yd1, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                            page1.getElements().add(labelm1);
                        }
                    } else if (ik111 == 1) {
                        String TransactionId1 = selectedList.get(1).getTransactionId().trim();
                        titleToprnt1 = titleToprnt1 + " , " + TransactionId1;
                        if (selectedList.size() - 1 == 1) {
                            Label labelm1 = new Label(titleToprnt1, 0, yd1, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                            page1.getElements().add(labelm1);
                        }
                    } else if (ik111 == 2) {
                        String TransactionId1 = selectedList.get(2).getTransactionId().trim();
                        titleToprnt1 = titleToprnt1 + " , " + TransactionId1;
                        if (selectedList.size() - 1 == 2) {
                            Label labelm1 = new Label(titleToprnt1, 0, yd1, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                            page1.getElements().add(labelm1);
                        } else {
                            titleToprnt1 = titleToprnt1 + " ,";
                            Label labelm1 = new Label(titleToprnt1, 0, yd1, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                            page1.getElements().add(labelm1);
                        }
                    } else if (ik111 == 3) {
                        yd1 += 25;
                        String TransactionId1 = selectedList.get(3).getTransactionId().trim();

                        titleToprnt2 = titleToprnt2 + TransactionId1;
                        if (selectedList.size() - 1 == 3) {
                            Label labelm1 = new Label(titleToprnt2, 0, yd1, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                            page1.getElements().add(labelm1);
                        }
                    } else if (ik111 == 4) {
                        String TransactionId1 = selectedList.get(4).getTransactionId().trim();

                        titleToprnt2 = titleToprnt2 + " , " + TransactionId1;
                        if (selectedList.size() - 1 == 4) {
                            Label labelm1 = new Label(titleToprnt2, 0, yd1, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                            page1.getElements().add(labelm1);
                        }
                    } else if (ik111 == 5) {
                        String TransactionId1 = selectedList.get(5).getTransactionId().trim();

                        titleToprnt2 = titleToprnt2 + " , " + TransactionId1;
                        if (selectedList.size() - 1 == 5) {
                            Label labelm1 = new Label(titleToprnt2, 0, yd1, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                            page1.getElements().add(labelm1);
                        } else {
                            titleToprnt2 = titleToprnt2 + " ,";
                            Label labelm1 = new Label(titleToprnt2, 0, yd1, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                            page1.getElements().add(labelm1);
                        }
                    } else if (ik111 == 6) {
                        yd1 += 25;
                        String TransactionId1 = selectedList.get(6).getTransactionId().trim();

                        titleToprnt3 = titleToprnt3 + TransactionId1;
                        if (selectedList.size() - 1 == 6) {
                            Label labelm1 = new Label(titleToprnt3, 0, yd1, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                            page1.getElements().add(labelm1);
                        }
                    } else if (ik111 == 7) {
                        String TransactionId1 = selectedList.get(7).getTransactionId().trim();

                        titleToprnt3 = titleToprnt3 + " , " + TransactionId1;
                        if (selectedList.size() - 1 == 7) {
                            Label labelm1 = new Label(titleToprnt3, 0, yd1, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                            page1.getElements().add(labelm1);
                        }
                    } else if (ik111 == 8) {
                        String TransactionId1 = selectedList.get(8).getTransactionId().trim();

                        titleToprnt3 = titleToprnt3 + " , " + TransactionId1;
                        if (selectedList.size() - 1 == 8) {
                            Label labelm1 = new Label(titleToprnt3, 0, yd1, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                            page1.getElements().add(labelm1);
                        } else {
                            titleToprnt3 = titleToprnt3 + " ,";
                            Label labelm1 = new Label(titleToprnt3, 0, yd1, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                            page1.getElements().add(labelm1);
                        }
                    } else if (ik111 == 9) {
                        yd1 += 25;
                        String TransactionId1 = selectedList.get(9).getTransactionId().trim();

                        titleToprnt4 = titleToprnt4 + TransactionId1;
                        if (selectedList.size() - 1 == 9) {
                            Label labelm1 = new Label(titleToprnt4, 0, yd1, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                            page1.getElements().add(labelm1);
                        }
                    } else if (ik111 == 10) {
                        String TransactionId1 = selectedList.get(10).getTransactionId().trim();

                        titleToprnt4 = titleToprnt4 + " , " + TransactionId1;
                        if (selectedList.size() - 1 == 10) {
                            Label labelm1 = new Label(titleToprnt4, 0, yd1, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                            page1.getElements().add(labelm1);
                        }
                    } else if (ik111 == 11) {
                        String TransactionId1 = selectedList.get(11).getTransactionId().trim();

                        titleToprnt4 = titleToprnt4 + " , " + TransactionId1;
                        if (selectedList.size() - 1 == 11) {
                            Label labelm1 = new Label(titleToprnt4, 0, yd1, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                            page1.getElements().add(labelm1);
                        } else { //last
                            Label labelm1 = new Label(titleToprnt4, 0, yd1, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                            page1.getElements().add(labelm1);
                        }
                    } else {
                        if (ik111 % 3 == 0) {
                            yd1 += 25;
                            titleToprnt4 = "          ";
                        } else {
                            titleToprnt4 = titleToprnt4 + " , ";
                        }
                        titleToprnt4 = titleToprnt4 + selectedList.get(ik111).getTransactionId().trim();
                        if (selectedList.size() - 1 == ik111 || ik111 % 3 == 2) {
                            if (selectedList.size() - 1 != ik111) {
                                titleToprnt4 = titleToprnt4 + " ,";
                            }
                            Label labelm1 = new Label(titleToprnt4, 0, yd1, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                            page1.getElements().add(labelm1);
                        }
                    } //12 check
                } // end for loop

                //LABEL 7
                // bank reference numbers, two per line
                String titleToprnt111 = "Bank Ref Id : ";
                // Continuation strings for the bank references, indented under the "Bank Ref Id :
                // " prefix; one string per printed line.
                String titleToprnt22 = "              ";
                String titleToprnt33 = "              ";
                String titleToprnt44 = "              ";
                String titleToprnt55 = "              ";
                String titleToprnt66 = "              ";

                // Starts from the y of the last id line; the first reference line is placed 30
                // below it.
                int yd2 = yd1;
                for (int ik111 = 0; ik111 < selectedList.size(); ik111++) { //start outerfor

                    if (ik111 == 0) {
                        yd2 = yd2 + 30;
                        String BankRefrenceNo = selectedList.get(ik111).getBankRefrenceNo().trim();
                        titleToprnt111 = titleToprnt111 + BankRefrenceNo;

                        if (selectedList.size() - 1 == 0) {
                            Label labelm1 = new Label(titleToprnt111, 0, yd2, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                            page1.getElements().add(labelm1);
                        }
                    } else if (ik111 == 1) {
                        String BankRefrenceNo = selectedList.get(1).getBankRefrenceNo().trim();

                        titleToprnt111 = titleToprnt111 + " , " + BankRefrenceNo;

                        if (selectedList.size() - 1 == 1) {
                            Label labelm1 = new Label(titleToprnt111, 0, yd2, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                            page1.getElements().add(labelm1);
                        } else {
                            titleToprnt111 = titleToprnt111 + " ,";
                            Label labelm1 = new Label(titleToprnt111, 0, yd2, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                            page1.getElements().add(labelm1);
                        }
                    } else if (ik111 == 2) {
                        yd2 = yd2 + 25;
                        String BankRefrenceNo = selectedList.get(2).getBankRefrenceNo().trim();

                        titleToprnt22 = titleToprnt22 + BankRefrenceNo;
                        if (selectedList.size() - 1 == 2) {
                            Label labelm1 = new Label(titleToprnt22, 0, yd2, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                            page1.getElements().add(labelm1);
                        }
                    } else if (ik111 == 3) {
                        String BankRefrenceNo = selectedList.get(3).getBankRefrenceNo().trim();

                        titleToprnt22 = titleToprnt22 + " , " + BankRefrenceNo;

                        if (selectedList.size() - 1 == 3) {
                            Label labelm1 = new Label(titleToprnt22, 0, yd2, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                            page1.getElements().add(labelm1);
                        } else {
                            titleToprnt22 = titleToprnt22 + " ,";
                            Label labelm1 = new Label(titleToprnt22, 0, yd2, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                            page1.getElements().add(labelm1);
                        }
                    } else if (ik111 == 4) {
                        yd2 = yd2 + 25;
                        String BankRefrenceNo = selectedList.get(4).getBankRefrenceNo().trim();

                        titleToprnt33 = titleToprnt33 + BankRefrenceNo;
                        if (selectedList.size() - 1 == 4) {
                            Label labelm1 = new Label(titleToprnt33, 0, yd2, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                            page1.getElements().add(labelm1);
                        }
                    } else if (ik111 == 5) {
                        String BankRefrenceNo = selectedList.get(5).getBankRefrenceNo().trim();

                        titleToprnt33 = titleToprnt33 + " , " + BankRefrenceNo;

                        if (selectedList.size() - 1 == 5) {
                            Label labelm1 = new Label(titleToprnt33, 0, yd2, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                            page1.getElements().add(labelm1);
                        } else {
                            titleToprnt33 = titleToprnt33 + " ,";
                            Label labelm1 = new Label(titleToprnt33, 0, yd2, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                            page1.getElements().add(labelm1);
                        }
                    } else if (ik111 == 6) {
                        yd2 = yd2 + 25;
                        String BankRefrenceNo = selectedList.get(6).getBankRefrenceNo().trim();

                        titleToprnt44 = titleToprnt44 + BankRefrenceNo;
                        if (selectedList.size() - 1 == 6) {
                            Label labelm1 = new Label(titleToprnt44, 0, yd2, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                            page1.getElements().add(labelm1);
                        }
                    } else if (ik111 == 7) {
                        String BankRefrenceNo = selectedList.get(7).getBankRefrenceNo().trim();

                        titleToprnt44 = titleToprnt44 + " , " + BankRefrenceNo;

                        if (selectedList.size() - 1 == 7) {
                            Label labelm1 = new Label(titleToprnt44, 0, yd2, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                            page1.getElements().add(labelm1);
                        } else {
                            titleToprnt44 = titleToprnt44 + " ,";
                            Label labelm1 = new Label(titleToprnt44, 0, yd2, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                            page1.getElements().add(labelm1);
                        }
                    } else if (ik111 == 8) {
                        yd2 = yd2 + 25;
                        String BankRefrenceNo = selectedList.get(8).getBankRefrenceNo().trim();

                        titleToprnt55 = titleToprnt55 + BankRefrenceNo;
                        if (selectedList.size() - 1 == 8) {
                            Label labelm1 = new Label(titleToprnt55, 0, yd2, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                            page1.getElements().add(labelm1);
                        }
                    } else if (ik111 == 9) {
                        String BankRefrenceNo = selectedList.get(9).getBankRefrenceNo().trim();

                        titleToprnt55 = titleToprnt55 + " , " + BankRefrenceNo;

                        if (selectedList.size() - 1 == 9) {
                            Label labelm1 = new Label(titleToprnt55, 0, yd2, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                            page1.getElements().add(labelm1);
                        } else {
                            titleToprnt55 = titleToprnt55 + " ,";
                            Label labelm1 = new Label(titleToprnt55, 0, yd2, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                            page1.getElements().add(labelm1);
                        }
                    } else if (ik111 == 10) {
                        yd2 = yd2 + 25;
                        String BankRefrenceNo = selectedList.get(10).getBankRefrenceNo().trim();
                        titleToprnt66 = titleToprnt66 + BankRefrenceNo;
                        if (selectedList.size() - 1 == 10) {
                            Label labelm1 = new Label(titleToprnt66, 0, yd2, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                            page1.getElements().add(labelm1);
                        }
                    } else if (ik111 == 11) {
                        String BankRefrenceNo = selectedList.get(11).getBankRefrenceNo().trim();

                        titleToprnt66 = titleToprnt66 + " , " + BankRefrenceNo;

                        if (selectedList.size() - 1 == 11) {
                            Label labelm1 = new Label(titleToprnt66, 0, yd2, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                            page1.getElements().add(labelm1);
                        } else { //last
                            Label labelm1 = new Label(titleToprnt66, 0, yd2, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                            page1.getElements().add(labelm1);
                        }
                    } else {
                        if (ik111 % 2 == 0) {
                            yd2 = yd2 + 25;
                            titleToprnt66 = "              ";
                        } else {
                            titleToprnt66 = titleToprnt66 + " , ";
                        }
                        titleToprnt66 = titleToprnt66 + selectedList.get(ik111).getBankRefrenceNo().trim();
                        if (selectedList.size() - 1 == ik111 || ik111 % 2 == 1) {
                            if (selectedList.size() - 1 != ik111) {
                                titleToprnt66 = titleToprnt66 + " ,";
                            }
                            Label labelm1 = new Label(titleToprnt66, 0, yd2, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 14f, TextAlign.LEFT, com.cete.dynamicpdf.Color.a("blue"));
                            page1.getElements().add(labelm1);
                        }
                    }
                }
                // The retailer block sits 40 below the last reference line: heading at yd, rule at
                // yd + 10, name at yd + 30, mobile at yd + 60. In the four-bean example that is
                // 390, 400, 420 and 450.
                yd = yd2 + 40;
                //LABEL
                String retinfo = "Retailer Info";
                Label labelMain211111 = new Label(retinfo, 0, yd, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 16f, TextAlign.CENTER);
                page1.getElements().add(labelMain211111);

                //LABEL
                int xd = yd + 10;
                Label labelMain2111111 = new Label("--------------------------------", 0, xd, 580, 25, com.cete.dynamicpdf.Font.getHelveticaBold(), 16f, TextAlign.CENTER);
                page1.getElements().add(labelMain2111111);


                //LABEL
                xd = xd + 20;
                // Name from the "un_name" key of the default shared preferences, empty if unset;
                // the mobile on the next line is the stored login number.
                String shname = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("un_name", "");
                String sgname = "Name : " + shname;

                Label labelm1ss111 = new Label(sgname, 0, xd, 580, 25, com.cete.dynamicpdf.Font.getHelvetica(), 14f, TextAlign.LEFT);
                page1.getElements().add(labelm1ss111);


                String mno = "Mobile No : " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO);
                xd += 30;
                Label labelnoo = new Label(mno, 0, xd, 580, 25, com.cete.dynamicpdf.Font.getHelvetica(), 14f, TextAlign.LEFT);
                page1.getElements().add(labelnoo);



                // The document holds only this page; draw writes the finished PDF to filepath.
                document.getPages().add(page1);
                document.draw(filepath);

                file = new File(filepath);

                // If no file exists after draw, the method returns without sharing and without a
                // toast.
                if (!file.exists()) {
                    return;
                }


                try {
                    File file1 = new File(file.toString());
                    // Other apps need a content URI, which FileProvider supplies; getUriForFile
                    // throws if the authority does not match a provider declared by the app or the
                    // file lies outside its configured paths, and the catch below turns that into
                    // the share-failure toast.
                    Uri uri = FileProvider.getUriForFile(getActivity(), "com.qpssolution.mobilerechargenew1.provider", file1);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // NEW_TASK and the read-URI grant let the receiving app open the PDF; the
                    // chooser lets the user pick which app receives it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setType("application/pdf");
                    getActivity().startActivity(Intent.createChooser(intent, "Share Receipt via"));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(getActivity(), "" + "Unable to share receipt.", Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "" + "Unable to create receipt.", Toast.LENGTH_LONG).show();
            }

        } //end print receit

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, so the RecyclerView shows nothing rather than
            // failing.
            return translst11 != null ? translst11.size() : 0;

        }
    }

    /**
     * Shows the given text in a KAlertDialog titled Information. Callers pass the raw server
     * response, which may be empty. The confirm button plays the dismiss animation, then calls
     * dismiss directly.
     */
    private void getInfoDialog(String mesgg) {
        KAlertDialog pDialog = new KAlertDialog(getActivity());
        pDialog.setTitleText("Information");
        pDialog.setContentText(mesgg.toString());
        pDialog.setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(KAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                sweetAlertDialog.dismiss();
            }
        });
        pDialog.show();
    }

}
