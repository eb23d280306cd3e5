/*
 * Shows the money-transfer history for the sender number stored under "valimob", lets the user
 * re-check a pending transfer, and builds a shareable PDF receipt from ticked rows. doRequestTrans
 * fetches the list on a worker thread. A main-thread Handler then parses the JSON into
 * DMTTransBean objects held in transbeanlist, which TransAdapter renders. The adapter holds that
 * same list instance, so each reload reaches the screen by clearing and refilling it and then
 * calling notifyDataSetChanged. Each row's print tick lives in its bean; the print icon gathers
 * every ticked bean, checks they share one recipient and account, and passes them to
 * generatePDFFile, which draws the page, writes the file and opens a share chooser.
 */
package com.mobile.bonrix.recharge.PDMRMoneytransfer.fragment;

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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PDMRTransactionListFragment extends Fragment implements View.OnClickListener {
    private String TAG = "DMRTransactionListFragment";

    View view;
    SwipeRefreshLayout mSwipeRefreshLayout;
    Toolbar toolbar;
    ImageView ivicon;
    Dialog progressDialog;
    private RecyclerView recyclerView;
    TransAdapter adaptertrans;
    /**
     * TransAdapter is given this list by reference, so every clear or add here is what the
     * RecyclerView shows after notifyDataSetChanged. Beans are rebuilt from scratch on each fetch,
     * so print ticks are lost on every reload.
     */
    private List<DMTTransBean> transbeanlist = new ArrayList<>();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * view must be assigned before initComponent runs, because initComponent finds every child
     * view through it.
     */
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bno_transactionlist, container, false);
        initComponent();
        return view;
    }

    /**
     * Binds the views and attaches the adapter while the list is still empty, then starts the
     * first fetch. If starting the request throws, a toast is shown and view creation continues.
     */
    private void initComponent() {
        ivicon = (ImageView) view.findViewById(R.id.ivicon);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        // The icon is the only view registered with this fragment as its listener; onClick
        // compares against this reference and finishes the host activity.
        ivicon.setOnClickListener(this);
        swiperefresh(view);

        // The adapter gets the activity as its context and the fragment's own list object, not a
        // copy.
        adaptertrans = new TransAdapter(getActivity(), transbeanlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adaptertrans);
        adaptertrans.notifyDataSetChanged();

        try {
            AppUtils.hideKeyBoard(getActivity());
            // The keyboard is hidden first so it does not cover the progress dialog that
            // doRequestTrans opens.
            doRequestTrans();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Sets up pull-to-refresh. The reload runs on the main thread 100 ms after the gesture through
     * postDelayed, using the same call and error toast as the first load.
     */
    private void swiperefresh(View view) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The swipe spinner is cleared at once; progress is shown by the dialog
                        // that doRequestTrans opens.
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
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);
    }

    /**
     * Fetches the transaction list without blocking the UI. The anonymous Thread carries both the
     * response text (res) and a Handler. The Handler is built while the Thread object is
     * constructed on the main thread, so it binds to the main Looper and handleMessage can safely
     * touch the list, adapter and toasts. The worker sends one message with what = 2. The bundle
     * it attaches is never read; the result travels through res.
     */
    private void doRequestTrans() throws Exception {
        // Held final so the handler can close it when the message arrives; it is dismissed on
        // every outcome, including an empty or failed response.
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        new Thread() {
            // Written by run() before the message is sent and read by handleMessage after it
            // arrives; stays empty when any step of the request fails.
            String res = "";
            // Created on the constructing thread, the main thread here, which is why parsing and
            // adapter updates below run on the UI thread even though the request ran elsewhere.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (grpmsg2.what == 2) {
                        progressDialog.dismiss();
                        // The list is cleared before parsing, so an empty or failed response
                        // leaves the screen empty instead of showing the previous rows.
                        transbeanlist.clear();
                        // An empty res means the request failed or returned nothing; parsing is
                        // skipped and the "Data Not Available." toast below fires.
                        if (res != null && res.length() > 0) {
                            try {
                                JSONObject jsn = new JSONObject(res);
                                // If the bONTransactionListDTO array is missing, this throws and
                                // the outer catch leaves the list empty.
                                JSONArray arr = jsn.getJSONArray("bONTransactionListDTO");
                                // Each array element becomes one bean. Every field is read in its
                                // own try, so a missing key only sets a placeholder: Id and Amount
                                // fall back to "0", and the other text fields to "NA". Every
                                // setter therefore receives a non-null trimmed string, and the
                                // adapter relies on that.
                                for (int i = 0; i < arr.length(); i++) {
                                    try {
                                        JSONObject obj = arr.getJSONObject(i);
                                        DMTTransBean bn = new DMTTransBean();

                                        try {
                                            String id = obj.getString("Id").trim();
                                            System.out.println("Id==" + id);
                                            bn.setId(id);
                                        } catch (Exception e) {
                                            System.out.println("error to get id-------------");
                                            bn.setId("0");
                                        }

                                        try {
                                            String mobileno = obj.getString("MobileNo").trim();
                                            bn.setMobileNo(mobileno);
                                        } catch (Exception e) {
                                            bn.setMobileNo("NA");
                                        }

                                        // failReason stays "NA" unless the key is present, in
                                        // which case its trimmed value replaces it.
                                        String failreason = "NA";
                                        try {
                                            failreason = obj.getString("failReason").trim();
                                        } catch (Exception e) {
                                        }

                                        try {
                                            String failR = obj.getString("failReason").trim();
                                            failreason = failR;
                                        } catch (Exception e) {
                                        }

                                        bn.setFailreason(failreason);

                                        try {
                                            String receipentId = obj.getString("RecipientId").trim();
                                            bn.setRecipientId(receipentId);
                                        } catch (Exception e) {
                                            bn.setRecipientId("NA");
                                        }

                                        try {
                                            String recipent_mobile = obj.getString("recipient_mobile").trim();
                                            bn.setRecipient_mobile(recipent_mobile);
                                        } catch (Exception e) {
                                            bn.setRecipient_mobile("NA");
                                        }

                                        try {
                                            String recipent_name = obj.getString("recipient_name").trim();
                                            bn.setRecipient_name(recipent_name);
                                        } catch (Exception e) {
                                            bn.setRecipient_name("NA");
                                        }

                                        try {
                                            String accountno = obj.getString("accountno").trim();
                                            bn.setAccountno(accountno);
                                        } catch (Exception e) {
                                            bn.setAccountno("NA");
                                        }

                                        try {
                                            String bankName = obj.getString("bankName").trim();
                                            bn.setBankName(bankName);
                                        } catch (Exception e) {
                                            bn.setBankName("NA");
                                        }

                                        try {
                                            String ifsc = obj.getString("ifsc").trim();
                                            bn.setIfsc(ifsc);
                                        } catch (Exception e) {
                                            bn.setIfsc("NA");
                                        }

                                        // Amount is kept as text. It becomes a number only when
                                        // receipts are totalled, where an unparseable value such
                                        // as "NA" adds nothing to the sum.
                                        try {
                                            String amount = obj.getString("Amount").trim();
                                            System.out.println("Amount==" + amount);
                                            bn.setAmount(amount);
                                        } catch (Exception e) {
                                            System.out.println("error to get amount----------");
                                            bn.setAmount("0");
                                        }

                                        try {
                                            String serviceName = obj.getString("ServiceName").trim();
                                            bn.setServiceName(serviceName);
                                        } catch (Exception e) {
                                            bn.setServiceName("NA");
                                        }

                                        try {
                                            String mDSName = obj.getString("MDSName").trim();
                                            bn.setMDSName(mDSName);
                                        } catch (Exception e) {
                                            bn.setMDSName("NA");
                                        }

                                        try {
                                            String distName = obj.getString("DistName").trim();
                                            bn.setDistName(distName);
                                        } catch (Exception e) {
                                            bn.setDistName("NA");
                                        }

                                        try {
                                            String createbyusername = obj.getString("CreateByUserName").trim();
                                            bn.setCreateByUserName(createbyusername);
                                        } catch (Exception e) {
                                            bn.setCreateByUserName("NA");
                                        }

                                        // CreatedDate is stored raw in the /Date(...)/ form that
                                        // the adapter and the PDF strip before formatting. The
                                        // "NA" fallback is too short to be parsed as a date, so it
                                        // is displayed as is.
                                        try {
                                            String createddate = obj.getString("CreatedDate").trim();
                                            bn.setCreatedDate(createddate);
                                        } catch (Exception e) {
                                            bn.setCreatedDate("NA");
                                        }


                                        try {
                                            String rechargeid = obj.getString("RechargeId").trim();
                                            bn.setRechargeId(rechargeid);
                                        } catch (Exception e) {
                                            bn.setRechargeId("NA");
                                        }

                                        try {
                                            String transactionid = obj.getString("TransactionId").trim();
                                            bn.setTransactionId(transactionid);
                                        } catch (Exception e) {
                                            bn.setTransactionId("NA");
                                        }

                                        try {
                                            String bankREfno = obj.getString("BankRefrenceNo").trim();
                                            bn.setBankRefrenceNo(bankREfno);
                                        } catch (Exception e) {
                                            bn.setBankRefrenceNo("NA");
                                        }

                                        // TransactionStatus is a code string that onBindViewHolder
                                        // and generatePDFFile turn into a label. The "NA" fallback
                                        // matches none of the known codes and falls into their
                                        // Unknown branch.
                                        try {
                                            String transactionstatus = obj.getString("TransactionStatus").trim();
                                            bn.setTransactionStatus(transactionstatus);
                                        } catch (Exception e) {
                                            bn.setTransactionStatus("NA");
                                        }

                                        // Every fetched bean starts unticked, so a refresh or
                                        // status check clears any print selection.
                                        try {
                                            bn.setPrintyesno(false);
                                        } catch (Exception e) {
                                            bn.setPrintyesno(false);
                                        }

                                        transbeanlist.add(bn);
                                    } catch (Exception e) {
                                        transbeanlist.clear();
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                transbeanlist.clear();
                            }
                        }

                        // getActivity() returns null once the fragment is detached. In that case
                        // the toast is skipped, but notifyDataSetChanged still runs.
                        if (transbeanlist.size() <= 0 && getActivity() != null) {
                            Toast.makeText(getActivity(), "Data Not Available.", Toast.LENGTH_LONG).show();
                        }
                        adaptertrans.notifyDataSetChanged();
                    }
                }
            };

            // Runs on the worker thread. Fills the TransactionList URL placeholders with the
            // sender number from default preferences ("valimob", empty if unset), the retailer
            // mobile and PIN from PrefManager, and the AppUtilsCommon.getiIMEI value for
            // ApiAuthKey.
            public void run() {
                try {
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    String validationMobile = sp.getString("valimob", "");


                    String urls = new String("https://recharge.example/ReCharge/PDMRTransfer.asmx/TransactionList?MobileNo=<mobile_number>&PinNo=<pinno>&SenderMobileno=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>");
                    String repmob = PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO);
                    // The values are inserted into the query string without URL encoding.
                    String fnlurl = urls.replaceAll("<mobile_number>", repmob).replaceAll("<validation_mobileno>", validationMobile).replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                    // A network error leaves res empty, which the handler treats the same as a
                    // reply with no data.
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

                // The message is sent on every path, including after a failure. This guarantees
                // the progress dialog is dismissed and the list redrawn.
                Message msgObj = Message.obtain();
                msgObj.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msgObj.setData(b);
                grpmessageHandler2.sendMessage(msgObj);
            }
        }.start();
    }

    /**
     * Tapping the toolbar icon finishes the whole host activity, not just this fragment.
     */
    @Override
    public void onClick(View view) {

        if (view == ivicon) {
            getActivity().finish();
        }
    }


    /**
     * Shows a one-button information alert containing msgText, which must not be null because
     * toString() is called on it. The confirm button animates the dialog out and then dismisses
     * it.
     */
    private void getInfoDialog(String msgText) {
        KAlertDialog yesnonotification = new KAlertDialog(getActivity());
        yesnonotification.setTitleText("Information");
        yesnonotification.setContentText(msgText.toString());
        yesnonotification.setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
            public void onClick(KAlertDialog sDialog) {
                sDialog.dismissWithAnimation();
                sDialog.dismiss();
            }
        });
        yesnonotification.show();
    }


    /**
     * Renders each DMTTransBean as one HTML-formatted text block with action icons and a print
     * checkbox. It is an inner class, so its click handlers call the fragment's doRequestTrans,
     * getInfoDialog and generatePDFFile directly and use getActivity() for toasts and preferences.
     */
    public class TransAdapter extends RecyclerView.Adapter<TransAdapter.CreditHolder> {
        String TAG = "CreditListAdapter";
        /**
         * Same object as the fragment's transbeanlist; the adapter reads it and flips print flags
         * on its beans, but the fragment fills it.
         */
        List<DMTTransBean> translst11;
        Context context;


        /**
         * Caches the row's views so binding does not search the layout again. row00 receives the
         * whole multi-line text block.
         */
        public class CreditHolder extends RecyclerView.ViewHolder {
            public TextView row00;
            public ImageView imagechkst, imagerefund, imagecomplaint, imageprintrec;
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
         * Stores the list reference as given, so later changes to the fragment's list are visible
         * here after a notify call.
         */
        public TransAdapter(Context context, List<DMTTransBean> translst11) {
            this.translst11 = translst11;
            this.context = context;
        }

        @Override
        public CreditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.transaction_ro_bon, parent, false);
            return new CreditHolder(itemView);
        }

        @Override
        public void onBindViewHolder(CreditHolder holder, final int position) {
            final DMTTransBean transBean = translst11.get(position);

            final String recipient_name = transBean.getRecipient_name().toUpperCase();
            final String recipient_mobile = transBean.getRecipient_mobile();
            final String bankName = transBean.getBankName().toUpperCase();
            final String createddate = transBean.getCreatedDate();
            final String ifsc = transBean.getIfsc().toUpperCase();
            final String accountno = transBean.getAccountno();
            final String servicename = transBean.getServiceName().toUpperCase();
            final String amount = transBean.getAmount();
            final String rechargeid = transBean.getRechargeId();
            final String transactionid = transBean.getTransactionId();
            final String failreason = transBean.getFailreason().trim();
            final String bankrefrenceno = transBean.getBankRefrenceNo();
            final String transactionstatus = transBean.getTransactionStatus();

            // Maps the status code to a label: 7 Success, 6 Fail, 5 Response Awaited/Initiated, 3
            // Refund Pending, 4 Refunded, empty Request Rejected, anything else Unknown. Each
            // branch sets the status-check icon's visibility explicitly because holders are
            // recycled. Only code 5 shows the icon.
            String trnstatus = "NA";
            if (transactionstatus.equalsIgnoreCase("7")) {
                trnstatus = "Success";
                holder.imagechkst.setVisibility(View.GONE);
            } else if (transactionstatus.equalsIgnoreCase("6")) {
                trnstatus = "Fail";
                holder.imagechkst.setVisibility(View.GONE);
            } else if (transactionstatus.equalsIgnoreCase("5")) {
                trnstatus = "Response Awaited/Initiated";
                holder.imagechkst.setVisibility(View.VISIBLE);
            } else if (transactionstatus.equalsIgnoreCase("3")) {
                trnstatus = "Refund Pending";
                holder.imagechkst.setVisibility(View.GONE);
            } else if (transactionstatus.equalsIgnoreCase("4")) {
                trnstatus = "Refunded";
                holder.imagechkst.setVisibility(View.GONE);
            } else if (transactionstatus.equalsIgnoreCase("")) {
                trnstatus = "Request Rejected";
                holder.imagechkst.setVisibility(View.GONE);
            } else {
                trnstatus = "Unknown";
                holder.imagechkst.setVisibility(View.GONE);
            }

            // Refund and complaint icons are hidden on every row, and both branches of the status
            // test below keep the complaint icon hidden.
            holder.imagerefund.setVisibility(View.GONE);
            holder.imagecomplaint.setVisibility(View.GONE);

            if (trnstatus.equalsIgnoreCase("Success")) {
                holder.imagecomplaint.setVisibility(View.GONE);
            } else {
                holder.imagecomplaint.setVisibility(View.GONE);
            }


            // Strip the /Date(...)/ wrapper to get the epoch millis
            String vdate = createddate;
            // Example: "/Date(1500000000000)/" loses its slashes, the word Date and the
            // parentheses, leaving "1500000000000". Backslashes are stripped as well, so a value
            // that still carries escaped slashes reduces the same way.
            vdate = vdate.replace("\\", "");
            vdate = vdate.replace("/", "");
            vdate = vdate.replace("Date", "");
            vdate = vdate.replace("(", "");
            vdate = vdate.replace(")", "");
            vdate = vdate.replace(" ", "");
            vdate = vdate.trim();

            // Only values longer than eight characters are treated as milliseconds, so "NA" and
            // other short text is shown unchanged. If the digits do not parse, the empty catch
            // leaves the stripped text in place. Formatting uses the device's default time zone.
            if (vdate.length() > 8) {
                try {
                    SimpleDateFormat sf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                    long dv = Long.parseLong(vdate);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(dv);
                    vdate = sf.format(calendar.getTime());
                } catch (Exception e) {
                }
            }

            // All fields go into one HTML string; <br> separates the lines, and the font tags
            // colour only the field labels, not the values.
            holder.row00.setText(Html.fromHtml(vdate + "<br><font color=#012b72>Status: </font>" + trnstatus + "<br><font color=#012b72>Amount: </font>" + amount + "<br><font color=#012b72>Name: </font>" + recipient_name + "<br><font color=#012b72>Mobile: </font>" + recipient_mobile + "<br><font color=#012b72>Bank: </font>" + bankName + " (" + ifsc + ")<br><font color=#012b72>Acc: </font>" + accountno + " (" + servicename + ")<br><font color=#012b72>RechargeId: </font>" + rechargeid + "<br><font color=#012b72>TransactionId: </font>" + transactionid + "<br><font color=#012b72>BankRefrenceNo: </font>" + bankrefrenceno + "<br><font color=#012b72>Reason: </font>" + failreason));


            // The tick is always re-read from the bean, so a recycled holder never shows the
            // previous row's state.
            holder.checkboxprint.setChecked(transBean.isPrintyesno());
            // Flips the bean's print flag and redraws every row. The flag, not the checkbox
            // widget, is what the print icon reads, so the two must stay in step through this
            // handler.
            holder.checkboxprint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("tick on print==" + position);
                    boolean ynprnt = transBean.isPrintyesno();
                    System.out.println("tick on print===" + ynprnt);
                    if (ynprnt) {
                        transBean.setPrintyesno(false);
                        translst11.get(position).setPrintyesno(false);
                        notifyDataSetChanged();
                    } else {
                        transBean.setPrintyesno(true);
                        translst11.get(position).setPrintyesno(true);
                        notifyDataSetChanged();
                    }

                }
            });


            // Builds a receipt only when this row is ticked. It then collects every ticked bean in
            // list order, so the first ticked row supplies the header fields. Example: with rows 2
            // and 5 ticked, tapping row 5's icon prints both, while tapping row 3's icon shows the
            // tick-first toast.
            holder.imageprintrec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean ynprnt = transBean.isPrintyesno();
                    if (ynprnt) {
                        // Built fresh on each tap from the bean flags. It therefore includes
                        // ticked rows that are scrolled off screen, and its order follows the
                        // list, not the order the ticks were made.
                        List<DMTTransBean> selectedList = new ArrayList<DMTTransBean>();
                        for (int i = 0; i < translst11.size(); i++) {
                            DMTTransBean bn = translst11.get(i);
                            if (bn.isPrintyesno()) {
                                selectedList.add(bn);
                            }
                        }

                        System.out.println("ynprnt==" + selectedList.size());
                        if (selectedList.size() > 0) {
                            // Example: ticked amounts "500", "250.5" and "NA" total 750.5, because
                            // the empty catch skips the unparseable "NA".
                            Double ttlamnt = 0.0;
                            String mobileno = "";
                            int wrongcount = 0;
                            // One pass both totals the amounts and counts mismatches. mobileno is
                            // taken from the first bean on every pass, so the file is always named
                            // after the first recipient.
                            for (int j = 0; j < selectedList.size(); j++) {
                                DMTTransBean bn = selectedList.get(j);
                                String amount = bn.getAmount().trim();

                                Double amt = 0.0;
                                try {
                                    amt = Double.parseDouble(amount);
                                    ttlamnt += amt;
                                } catch (Exception e) {

                                }
                                // The reference values are read from the first bean on every
                                // iteration; only the j > 0 comparison below uses them.
                                DMTTransBean bn0 = selectedList.get(0);
                                String recipientname = bn0.getRecipient_name().toUpperCase();
                                String recipientmobile = bn0.getRecipient_mobile();
                                mobileno = "" + recipientmobile;
                                String bankname = bn0.getBankName().toUpperCase();
                                String ifsc = bn0.getIfsc().toUpperCase();
                                String accno = bn0.getAccountno();

                                // Every selected transaction must match the first one's recipient and bank
                                if (j > 0) {
                                    DMTTransBean bn1 = selectedList.get(j);
                                    String recipientname1 = bn1.getRecipient_name().toUpperCase();
                                    String recipientmobile1 = bn1.getRecipient_mobile();

                                    String bankname1 = bn1.getBankName().toUpperCase();
                                    String ifsc1 = bn1.getIfsc().toUpperCase();
                                    String accno1 = bn1.getAccountno();

                                    // All five fields are compared case-insensitively, and each
                                    // differing bean adds one to wrongcount. For example, three
                                    // ticked rows where one has a different account give
                                    // wrongcount 1.
                                    if (recipientname.equalsIgnoreCase(recipientname1) && recipientmobile.equalsIgnoreCase(recipientmobile1) && bankname.equalsIgnoreCase(bankname1) && ifsc.equalsIgnoreCase(ifsc1) && accno.equalsIgnoreCase(accno1)) {

                                    } else {
                                        wrongcount++;
                                    }

                                }
                            }

                            // Any mismatch blocks the receipt entirely; the user has to untick the
                            // differing rows and tap again.
                            if (wrongcount > 0) {
                                System.out.println("wrong something trans==" + wrongcount);
                                Toast.makeText(getActivity(), "We found some selected Transactions not Match with other selected. So please double check selected Transactions.", Toast.LENGTH_LONG).show();
                            } else {
                                System.out.println("ttlamnt==" + ttlamnt);
                                System.out.println("tcklst.size()==" + selectedList.size());


                                // The name is "DMR", the first recipient's mobile, an underscore,
                                // the current time as ddMMyyyy_HHmmss, and ".pdf". Two receipts
                                // for the same recipient within the same second get the same name.
                                SimpleDateFormat sf = new SimpleDateFormat("ddMMyyyy_HHmmss");
                                Date df = new java.util.Date();
                                String fileDt = sf.format(df);
                                fileDt = fileDt.toString();
                                String fileNm = "DMR" + mobileno + "_" + fileDt + ".pdf";
                                // The parent folder is created before ReceiptFolder inside it
                                // because mkdir makes only one level. Both calls simply return
                                // false when the folder already exists.
                                String extStor = Environment.getExternalStorageDirectory().toString();
                                File folder = new File(extStor + "/" + "DemoSolutions");
                                folder.mkdir();

                                String extStor1 = Environment.getExternalStorageDirectory().toString();
                                File folder1 = new File(extStor1 + "/" + "DemoSolutions" + "/" + "ReceiptFolder");
                                folder1.mkdir();

                                // generatePDFFile catches its own exceptions and shows toasts, so
                                // this catch only logs what escapes it.
                                try {
                                    String path = folder1.toString() + "/" + fileNm;
                                    generatePDFFile(path, selectedList, ttlamnt);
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


            // Asks the server for the current state of this transfer by its recharge id; the icon
            // is visible only for status 5. On any non-empty reply, the list is reloaded and the
            // reply's message field is shown.
            holder.imagechkst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String rechargeid = transBean.getRechargeId();
                    // An empty id cannot be queried, so the user is told and no request is made.
                    // The parser stores "NA" rather than an empty string when RechargeId is
                    // missing, so this guard only catches an id the server sent blank.
                    if (rechargeid.length() <= 0) {
                        Toast.makeText(getActivity(), "Invalid Recharge Id. You can not check Status.", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // Only the recharge id is URL-encoded. The PIN, retailer mobile and getiIMEI
                    // value are inserted as stored.
                    String fnlurl = new String("https://recharge.example/ReCharge/PDMRTransfer.asmx/StatusCheck?MobileNo=<mobile_number>&PinNo=<pinno>&RechargeId=<rid>&ApiAuthKey=<ApiAuthKey>").replaceAll("<rid>", URLEncoder.encode(rechargeid)).replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

                    AppUtils.hideKeyBoard(getActivity());
                    final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                    progressDialog.show();

                    // Same worker-plus-Handler pattern as doRequestTrans: run() fills res and
                    // posts what = 2, and the handler built on the main thread reads it there.
                    new Thread() {
                        String res = "";
                        private Handler grpmessageHandler2 = new Handler() {
                            @Override
                            public void handleMessage(Message grpmsg2) {
                                super.handleMessage(grpmsg2);
                                if (grpmsg2.what == 2) {
                                    progressDialog.dismiss();
                                    String message = "";
                                    // A reply that is not JSON or lacks "message" leaves message
                                    // empty, but the list is still reloaded. The reload is started
                                    // first, with its own dialog and thread, and the information
                                    // dialog is shown after it.
                                    if (res != null && res.length() > 0) {
                                        try {
                                            JSONObject jsn = new JSONObject(res);
                                            String status = jsn.getString("message").trim();
                                            message = status;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                        try {
                                            AppUtils.hideKeyBoard(getActivity());
                                            doRequestTrans();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                                        }

                                        getInfoDialog(message);
                                    } else {
                                        getInfoDialog(message);
                                    }
                                }
                            }
                        };

                        public void run() {
                            try {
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

                            Message msgObj = Message.obtain();
                            msgObj.what = 2;
                            Bundle b = new Bundle();
                            b.putString("text", "done");
                            msgObj.setData(b);
                            grpmessageHandler2.sendMessage(msgObj);
                        }
                    }.start();

                }
            });

            // Builds a complaint text of the form "com <rechargeId> <PIN> ComplaintforDMR
            // RechargeId-<rechargeId>". It then runs a GET on a worker thread and shows the raw
            // reply text in the information dialog.
            holder.imagecomplaint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String rechargeid = transBean.getRechargeId();
                    // Same empty-id guard as the status check, with a complaint-specific toast.
                    if (rechargeid.length() <= 0) {
                        Toast.makeText(getActivity(), "Invalid Recharge Id. You can not Complaint.", Toast.LENGTH_LONG).show();
                        return;
                    }

                    String msgCm = "ComplaintforDMR RechargeId-" + rechargeid;
                    String cmsg = "com" + " " + rechargeid + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN) + " " + msgCm;
                    String mmObj = new String("https://recharge.example/ReCharge/APIs.aspx?");
                    String fnlurl = new String("Mob=<mobile_number>&message=<message>&source=ANDROID").replaceAll("<message>", URLEncoder.encode(cmsg)).replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    String topdst = "";
                    System.out.println(topdst);

                    AppUtils.hideKeyBoard(getActivity());
                    final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                    progressDialog.show();

                    // Same worker-plus-Handler pattern as the other requests; the dialog opened
                    // above is dismissed when the message arrives.
                    new Thread() {
                        String res = "";
                        private Handler grpmessageHandler2 = new Handler() {
                            @Override
                            public void handleMessage(Message grpmsg2) {
                                super.handleMessage(grpmsg2);
                                if (grpmsg2.what == 2) {
                                    progressDialog.dismiss();

                                    // The reply is shown as plain text without any JSON parsing,
                                    // so a structured reply appears verbatim.
                                    getInfoDialog(res);

                                }
                            }
                        };

                        public void run() {
                            try {
                                try {
                                    res = CustomHttpClient.executeHttpGet("");

                                } catch (Exception e) {
                                    res = "";
                                    e.printStackTrace();
                                }

                                System.out.println("res==" + res);
                            } catch (Exception e) {
                                res = "";
                                e.printStackTrace();
                            }

                            Message msgObj = Message.obtain();
                            msgObj.what = 2;
                            Bundle b = new Bundle();
                            b.putString("text", "done");
                            msgObj.setData(b);
                            grpmessageHandler2.sendMessage(msgObj);
                        }
                    }.start();
                }
            });
        }


        /**
         * Returns 0 instead of throwing if the adapter was given a null list.
         */
        @Override
        public int getItemCount() {
            return (null != translst11 ? translst11.size() : 0);
        }


        private ArrayList<DthPayBean> listdp = new ArrayList<DthPayBean>();
        private boolean commperc = false;
        private boolean commflat = false;


        private EditText edtadjremarkdate;
        private Spinner spinpcbank;


        private int pYear;
        private int pMonth;
        private int pDay;
        private String arrDay[] = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};
        private String arrMonth[] = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
    }

    /**
     * Draws one A4 portrait page. It shows a header, then the first bean's date, recipient, bank
     * and account, the summed amount and the first bean's status. Below those come every
     * transaction id and bank reference number, then the retailer's name and mobile. Rows are
     * placed by absolute y coordinates held in a running yaxis, so everything below the id list
     * moves down as more transactions are selected. selectedList must be non-empty because index 0
     * is read throughout; the caller only calls with at least one bean.
     */
    private void generatePDFFile(String path, final List<DMTTransBean> selectedList, Double ttlamnt) {
        try {

            //Create a new empty document
            Document document = new Document();
            //Adjust document settings
            document.setCreator("DemoSolutions");
            document.setAuthor("DemoSolutions");
            document.setTitle("pdf");

            // Create a new page with the specified page dimensions
            Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);

            //Define a new label
            Label label = new Label("Demo Solutions", 0, 0, 580, 25, Font.getHelveticaBold(), 30, TextAlign.CENTER, Color.a("blue"));
            page.getElements().add(label);

            //Define a new label
            Label label1 = new Label("Transaction Receipt", 0, 60, 580, 25, Font.getHelveticaBold(), 16, TextAlign.CENTER);
            page.getElements().add(label1);

            Label label1a = new Label("--------------------------------", 0, 70, 580, 25, Font.getHelveticaBold(), 16, TextAlign.CENTER);
            page.getElements().add(label1a);

            // Strip the /Date(...)/ wrapper to get the epoch millis
            String vdate = selectedList.get(0).getCreatedDate();
            // Same stripping and millisecond parsing as onBindViewHolder; only the first selected
            // bean's date is printed.
            vdate = vdate.replace("\\", "");
            vdate = vdate.replace("/", "");
            vdate = vdate.replace("Date", "");
            vdate = vdate.replace("(", "");
            vdate = vdate.replace(")", "");
            vdate = vdate.replace(" ", "");
            vdate = vdate.trim();

            if (vdate.length() > 8) {
                try {
                    SimpleDateFormat sf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                    long dv = Long.parseLong(vdate);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(dv);
                    vdate = sf.format(calendar.getTime());
                } catch (Exception e) {
                }
            }

            // The fixed rows start at y 90 and step down by 30: date at 90, name at 120, bank at
            // 150, account at 180, amount at 210 and status at 240. The id block then starts at
            // 270.
            String dtphone = "Date : " + vdate;
            Label label3 = new Label(dtphone, 0, 90, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(label3);

            String namemobile = "Name/Mobile : " + selectedList.get(0).getRecipient_name().toUpperCase() + " / " + selectedList.get(0).getRecipient_mobile();
            Label label4 = new Label(namemobile, 0, 120, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(label4);

            String bankifsc = "Bank : " + selectedList.get(0).getBankName().toUpperCase() + " (" + selectedList.get(0).getIfsc().toUpperCase() + ")";
            Label label5 = new Label(bankifsc, 0, 150, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(label5);

            String bankacc = "Bank Acc : " + selectedList.get(0).getAccountno();
            Label label6 = new Label(bankacc, 0, 180, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(label6);

            // ttlamnt is a Double, so a whole total prints with a trailing .0; for example, 1000
            // appears as "Amount : 1000.0".
            String amt = "Amount : " + ttlamnt;
            Label label7 = new Label(amt, 0, 210, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(label7);

            String trnstatus = "Unknown";
            // Same code-to-label mapping as onBindViewHolder; change both together to keep the
            // list and the receipt consistent.
            String transactionstatus = selectedList.get(0).getTransactionStatus().trim();
            if (transactionstatus.equalsIgnoreCase("7")) {
                trnstatus = "Success";
            } else if (transactionstatus.equalsIgnoreCase("6")) {
                trnstatus = "Fail";
            } else if (transactionstatus.equalsIgnoreCase("5")) {
                trnstatus = "Response Awaited/Initiated";
            } else if (transactionstatus.equalsIgnoreCase("3")) {
                trnstatus = "Refund Pending";
            } else if (transactionstatus.equalsIgnoreCase("4")) {
                trnstatus = "Refunded";
            } else if (transactionstatus.equalsIgnoreCase("")) {
                trnstatus = "Request Rejected";
            } else {
                trnstatus = "Unknown";
            }
            String transstatus = "Status : " + trnstatus;
            Label label8 = new Label(transstatus, 0, 240, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(label8);

            // Transaction ids, three per line
            String rno0 = "Txn. Id : ";
            String rno0a = "          ";
            String rno0b = "          ";
            String rno0c = "          ";
            // yaxis starts at 270 and grows by 25 for each extra line. pos is the last index; the
            // line holding it is emitted without a trailing comma.
            int yaxis = 270;
            int pos = selectedList.size() - 1;
            // A label is emitted only when a line is complete (its third id) or when the last id
            // is reached. Example with four ids: indices 0 to 2 build "Txn. Id : a , b , c ," at y
            // 270. Index 3 then starts a padded line "d" at y 295 and emits it because pos is 3.
            for (int i = 0; i < selectedList.size(); i++) {
                if (i == 0) {
                    String rn = selectedList.get(0).getTransactionId().trim();
                    rno0 = rno0 + rn;
                    if (pos == 0) {
                        Label labelRecep = new Label(rno0, 0, yaxis, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                        page.getElements().add(labelRecep);
                    }
                } else if (i == 1) {
                    String rn = selectedList.get(1).getTransactionId().trim();
                    rno0 = rno0 + " , " + rn;
                    if (pos == 1) {
                        Label labelRecep = new Label(rno0, 0, yaxis, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                        page.getElements().add(labelRecep);
                    }
                } else if (i == 2) {
                    String rn = selectedList.get(2).getTransactionId().trim();
                    rno0 = rno0 + " , " + rn;
                    if (pos == 2) {
                        Label labelRecep = new Label(rno0, 0, yaxis, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                        page.getElements().add(labelRecep);
                    } else {
                        rno0 = rno0 + " ,";
                        Label labelRecep = new Label(rno0, 0, yaxis, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                        page.getElements().add(labelRecep);
                    }
                } else if (i == 3) {
                    yaxis = yaxis + 25;
                    String rn = selectedList.get(3).getTransactionId().trim();
                    rno0a = rno0a + rn;
                    if (pos == 3) {
                        Label labelRecep = new Label(rno0a, 0, yaxis, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                        page.getElements().add(labelRecep);
                    }
                } else if (i == 4) {
                    String rn = selectedList.get(4).getTransactionId().trim();
                    rno0a = rno0a + " , " + rn;
                    if (pos == 4) {
                        Label labelRecep = new Label(rno0a, 0, yaxis, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                        page.getElements().add(labelRecep);
                    }
                } else if (i == 5) {
                    String rn = selectedList.get(5).getTransactionId().trim();
                    rno0a = rno0a + " , " + rn;
                    if (pos == 5) {
                        Label labelRecep = new Label(rno0a, 0, yaxis, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                        page.getElements().add(labelRecep);
                    } else {
                        rno0a = rno0a + " ,";
                        Label labelRecep = new Label(rno0a, 0, yaxis, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                        page.getElements().add(labelRecep);
                    }
                } else if (i == 6) {
                    yaxis = yaxis + 25;
                    String rn = selectedList.get(6).getTransactionId().trim();
                    rno0b = rno0b + rn;
                    if (pos == 6) {
                        Label labelRecep = new Label(rno0b, 0, yaxis, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                        page.getElements().add(labelRecep);
                    }
                } else if (i == 7) {
                    String rn = selectedList.get(7).getTransactionId().trim();
                    rno0b = rno0b + " , " + rn;
                    if (pos == 7) {
                        Label labelRecep = new Label(rno0b, 0, yaxis, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                        page.getElements().add(labelRecep);
                    }
                } else if (i == 8) {
                    String rn = selectedList.get(8).getTransactionId().trim();
                    rno0b = rno0b + " , " + rn;
                    if (pos == 8) {
                        Label labelRecep = new Label(rno0b, 0, yaxis, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                        page.getElements().add(labelRecep);
                    } else {
                        rno0b = rno0b + " ,";
                        Label labelRecep = new Label(rno0b, 0, yaxis, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                        page.getElements().add(labelRecep);
                    }
                } else if (i == 9) {
                    yaxis = yaxis + 25;
                    String rn = selectedList.get(9).getTransactionId().trim();
                    rno0c = rno0c + rn;
                    if (pos == 9) {
                        Label labelRecep = new Label(rno0c, 0, yaxis, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                        page.getElements().add(labelRecep);
                    }
                } else if (i == 10) {
                    String rn = selectedList.get(10).getTransactionId().trim();
                    rno0c = rno0c + " , " + rn;
                    if (pos == 10) {
                        Label labelRecep = new Label(rno0c, 0, yaxis, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                        page.getElements().add(labelRecep);
                    }
                } else if (i == 11) {
                    String rn = selectedList.get(11).getTransactionId().trim();
                    rno0c = rno0c + " , " + rn;
                    if (pos == 11) {
                        Label labelRecep = new Label(rno0c, 0, yaxis, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                        page.getElements().add(labelRecep);
                    } else {
                        Label labelRecep = new Label(rno0c, 0, yaxis, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                        page.getElements().add(labelRecep);
                    }
                } else {
                    if (i % 3 == 0) {
                        yaxis = yaxis + 25;
                        rno0c = "          ";
                    } else {
                        rno0c = rno0c + " , ";
                    }
                    rno0c = rno0c + selectedList.get(i).getTransactionId().trim();
                    if (pos == i || i % 3 == 2) {
                        if (pos != i) {
                            rno0c = rno0c + " ,";
                        }
                        Label labelRecep = new Label(rno0c, 0, yaxis, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                        page.getElements().add(labelRecep);
                    }
                }
            }


            // Bank reference numbers, two per line
            String rno1 = "Bank Ref Id : ";
            String rno1a = "              ";
            String rno1b = "              ";
            String rno1c = "              ";
            String rno1d = "              ";
            String rno1e = "              ";
            // Bank references start 30 below the last id line. Example with three transfers: the
            // ids fit on one line at 270, refs 0 and 1 print at 300 with a trailing comma, and ref
            // 2 starts a new line at 325.
            for (int i = 0; i < selectedList.size(); i++) {
                if (i == 0) {
                    yaxis = yaxis + 30;
                    String rn = selectedList.get(0).getBankRefrenceNo().trim();
                    rno1 = rno1 + rn;
                    if (pos == 0) {
                        Label labelRecep = new Label(rno1, 0, yaxis, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                        page.getElements().add(labelRecep);
                    }
                } else if (i == 1) {
                    String rn = selectedList.get(1).getBankRefrenceNo().trim();
                    rno1 = rno1 + " , " + rn;
                    if (pos == 1) {
                        Label labelRecep = new Label(rno1, 0, yaxis, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                        page.getElements().add(labelRecep);
                    } else {
                        rno1 = rno1 + " ,";
                        Label labelRecep = new Label(rno1, 0, yaxis, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                        page.getElements().add(labelRecep);
                    }
                } else if (i == 2) {
                    yaxis = yaxis + 25;
                    String rn = selectedList.get(2).getBankRefrenceNo().trim();
                    rno1a = rno1a + rn;
                    if (pos == 2) {
                        Label labelRecep = new Label(rno1a, 0, yaxis, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                        page.getElements().add(labelRecep);
                    }
                } else if (i == 3) {
                    String rn = selectedList.get(3).getBankRefrenceNo().trim();
                    rno1a = rno1a + " , " + rn;
                    if (pos == 3) {
                        Label labelRecep = new Label(rno1a, 0, yaxis, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                        page.getElements().add(labelRecep);
                    } else {
                        rno1a = rno1a + " ,";
                        Label labelRecep = new Label(rno1a, 0, yaxis, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                        page.getElements().add(labelRecep);
                    }
                } else if (i == 4) {
                    yaxis = yaxis + 25;
                    String rn = selectedList.get(4).getBankRefrenceNo().trim();
                    rno1b = rno1b + rn;
                    if (pos == 4) {
                        Label labelRecep = new Label(rno1b, 0, yaxis, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                        page.getElements().add(labelRecep);
                    }
                } else if (i == 5) {
                    String rn = selectedList.get(5).getBankRefrenceNo().trim();
                    rno1b = rno1b + " , " + rn;
                    if (pos == 5) {
                        Label labelRecep = new Label(rno1b, 0, yaxis, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                        page.getElements().add(labelRecep);
                    } else {
                        rno1b = rno1b + " ,";
                        Label labelRecep = new Label(rno1b, 0, yaxis, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                        page.getElements().add(labelRecep);
                    }
                } else if (i == 6) {
                    yaxis = yaxis + 25;
                    String rn = selectedList.get(6).getBankRefrenceNo().trim();
                    rno1c = rno1c + rn;
                    if (pos == 6) {
                        Label labelRecep = new Label(rno1c, 0, yaxis, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                        page.getElements().add(labelRecep);
                    }
                } else if (i == 7) {
                    String rn = selectedList.get(7).getBankRefrenceNo().trim();
                    rno1c = rno1c + " , " + rn;
                    if (pos == 7) {
                        Label labelRecep = new Label(rno1c, 0, yaxis, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                        page.getElements().add(labelRecep);
                    } else {
                        rno1c = rno1c + " ,";
                        Label labelRecep = new Label(rno1c, 0, yaxis, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                        page.getElements().add(labelRecep);
                    }
                } else if (i == 8) {
                    yaxis = yaxis + 25;
                    String rn = selectedList.get(8).getBankRefrenceNo().trim();
                    rno1d = rno1d + rn;
                    if (pos == 8) {
                        Label labelRecep = new Label(rno1d, 0, yaxis, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                        page.getElements().add(labelRecep);
                    }
                } else if (i == 9) {
                    String rn = selectedList.get(9).getBankRefrenceNo().trim();
                    rno1d = rno1d + " , " + rn;
                    if (pos == 9) {
                        Label labelRecep = new Label(rno1d, 0, yaxis, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                        page.getElements().add(labelRecep);
                    } else {
                        rno1d = rno1d + " ,";
                        Label labelRecep = new Label(rno1d, 0, yaxis, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                        page.getElements().add(labelRecep);
                    }
                } else if (i == 10) {
                    yaxis = yaxis + 25;
                    String rn = selectedList.get(10).getBankRefrenceNo().trim();
                    rno1e = rno1e + rn;
                    if (pos == 10) {
                        Label labelRecep = new Label(rno1e, 0, yaxis, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                        page.getElements().add(labelRecep);
                    }
                } else if (i == 11) {
                    String rn = selectedList.get(11).getBankRefrenceNo().trim();
                    rno1e = rno1e + " , " + rn;
                    if (pos == 11) {
                        Label labelRecep = new Label(rno1e, 0, yaxis, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                        page.getElements().add(labelRecep);
                    } else {
                        Label labelRecep = new Label(rno1e, 0, yaxis, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                        page.getElements().add(labelRecep);
                    }
                } else {
                    if (i % 2 == 0) {
                        yaxis = yaxis + 25;
                        rno1e = "              ";
                    } else {
                        rno1e = rno1e + " , ";
                    }
                    rno1e = rno1e + selectedList.get(i).getBankRefrenceNo().trim();
                    if (pos == i || i % 2 == 1) {
                        if (pos != i) {
                            rno1e = rno1e + " ,";
                        }
                        Label labelRecep = new Label(rno1e, 0, yaxis, 580, 25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
                        page.getElements().add(labelRecep);
                    }
                }
            }


            // The retailer block sits 40 below the last reference line. Continuing the
            // three-transfer example: title at 365, rule at 375, name at 395 and mobile at 425.
            int regrdp = yaxis + 40;
            Label labelmsg = new Label("Retailer Info", 0, regrdp, 580, 25, Font.getHelveticaBold(), 16, TextAlign.CENTER);
            //Add the label to the page
            page.getElements().add(labelmsg);

            regrdp = regrdp + 10;
            Label label1allx = new Label("--------------------------------", 0, regrdp, 580, 25, Font.getHelveticaBold(), 16, TextAlign.CENTER);
            page.getElements().add(label1allx);

            SharedPreferences sharedPrefcomm = PreferenceManager.getDefaultSharedPreferences(getActivity());
            regrdp = regrdp + 20;
            // The retailer name comes from the default-preferences key "un_name" and prints empty
            // if unset. The mobile is the same PrefManager value used in the request URLs.
            String regdept = "Name : " + sharedPrefcomm.getString("un_name", "");
            Label labelhtml = new Label(regdept, 0, regrdp, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(labelhtml);

            regrdp = regrdp + 30;
            String regdeptmob = "Mobile No : " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO);
            Label labelhtmlmob = new Label(regdeptmob, 0, regrdp, 580, 25, Font.getHelvetica(), 14, TextAlign.LEFT);
            page.getElements().add(labelhtmlmob);


            //Add the page to the document
            document.getPages().add(page);
            //Produce the PDF file
            document.draw(path);

            // The file is shared only if drawing created it. FileProvider turns the path into a
            // content URI, and the read-permission flag lets the chosen app open it. The authority
            // must match a provider the app declares; otherwise getUriForFile throws and the
            // share-failure toast is shown.
            final File file = new File(path);
            if (file.exists()) {
                try {
                    final File filea = new File(file.toString());
                    Uri uria = FileProvider.getUriForFile(getActivity(), "com.qpssolution.mobilerechargenew1.provider", filea);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(android.content.Intent.EXTRA_STREAM, uria);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setType("application/pdf");
                    // The chooser lets the user pick any app that accepts application/pdf; the
                    // file stays in ReceiptFolder after sharing.
                    getActivity().startActivity(Intent.createChooser(intent, "Share Receipt via"));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Unable to share receipt.", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure while building or writing the page ends here, so the user sees one toast
            // and no chooser opens.
            Toast.makeText(getActivity(), "Unable to create receipt.", Toast.LENGTH_LONG).show();
        }
    }


}
