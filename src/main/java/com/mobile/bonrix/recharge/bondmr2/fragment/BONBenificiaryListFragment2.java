/*
 * Shows the beneficiaries of the sender number stored under "valimob" and handles deleting them,
 * validating them and sending money to them in split parts, all through remote GET endpoints.
 * DoRequest fetches the customer record, writes the used, available and split limits to default
 * shared preferences, fills benbeanlist and installs a new BenAdapter, which holds that same list
 * and wires each row's buttons. Network calls run on AsyncTask or plain threads, and each thread's
 * Handler is created while the thread object is built on the main thread, so its handleMessage
 * updates the UI there. A transfer goes through these steps in order: an IMPS status check, an
 * amount form, a split into parts of the split limit, a charge lookup, a balance check, a
 * confirmation, and then one SendMoney task per part queued on AsyncTask.SERIAL_EXECUTOR. The part
 * results collect in splitlist, which the proceed button clears first, and the task for the last
 * part shows the summary and refetches the list.
 */
package com.mobile.bonrix.recharge.bondmr2.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kinda.alert.KAlertDialog;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.bondmr2.BONHomeDMRActivity2;
import com.mobile.bonrix.recharge.bondmr2.model.BONBenModel2;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;
import com.mobile.bonrix.recharge.utils.CustomHttpClient;
import com.telpo.tps550.api.printer.UsbThermalPrinter;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener only for the toolbar icon; every row button gets its own
 * anonymous listener inside BenAdapter.
 */
public class BONBenificiaryListFragment2 extends Fragment implements View.OnClickListener {

    /**
     * Log tag for the fragment's own Log.e calls; code inside BenAdapter uses the adapter's TAG
     * field, which shadows this one.
     */
    private String TAG = "DMRBenificiaryListFragment";

    private String Result;

    private RecyclerView recyclerView;

    /**
     * Backing list shared by reference with every BenAdapter built here. DoRequest and the delete
     * handler clear and refill this list object, so notifying the current adapter shows those
     * edits without copying.
     */
    private List<BONBenModel2> benbeanlist = new ArrayList<BONBenModel2>();
    /**
     * Replaced by a new BenAdapter after every handled DoRequest response; the delete handler
     * notifies whichever instance is current at that time.
     */
    BenAdapter adapterbb;

    SwipeRefreshLayout mSwipeRefreshLayout;

    private String balance_url;

    ProgressDialog dialog;

    ImageView ivicon;

    Toolbar toolbar;

    /**
     * Result lines for the parts of the current transfer, in the order the serial executor runs
     * them. Entry 0 decides whether later parts are sent, so stale entries from an earlier
     * transfer would change that decision.
     */
    private List<String> splitlist = new ArrayList<>();

    /**
     * Root view inflated in onCreateView; initComponent and swiperefresh look up every child
     * through it, so it must be assigned before they run.
     */
    View view;

    /**
     * Spinner opened by DoRequest.onPreExecute and closed in onPostExecute; a second DoRequest
     * started before the first ends overwrites this reference.
     */
    private Dialog progressDialog1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in the field before initComponent runs, because every view lookup there goes
        // through it.
        view = inflater.inflate(R.layout.fragment_bon_benlist, container, false);

        mUsbThermalPrinter = new UsbThermalPrinter(getActivity());

        initComponent();

        Log.e(TAG, "RECHARGE_REQUEST_MOBILENO  " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));

        // Emptied before the adapter is built, so the recreated view shows no rows until DoRequest
        // fills the list.
        benbeanlist.clear();
        balance_url = "https://dmr-api.example/ReCharge/AndroidApi.asmx/Balance?MobileNo=" +
                PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO) +
                "&PinNo=" +
                PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
        // The adapter wraps benbeanlist itself rather than a copy, so later refills of that list
        // reach the rows once the adapter is notified or replaced.
        adapterbb = new BenAdapter(getActivity(), benbeanlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapterbb);
        adapterbb.notifyDataSetChanged();
        // The beneficiary list is fetched each time the view is created; if the task cannot be
        // started, a toast reports it instead of the exception reaching the caller.
        try {
            AppUtils.hideKeyBoard(getActivity());
            new DoRequest().execute();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
        }

        return view;
    }

    /**
     * Looks up the toolbar icon, toolbar and list from view, makes the icon call onClick, and sets
     * up pull-to-refresh.
     */
    private void initComponent() {
        ivicon = (ImageView) view.findViewById(R.id.ivicon);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        ivicon.setOnClickListener(this);

        swiperefresh(view);
    }

    /**
     * Pull-to-refresh waits 100 ms, stops the swipe indicator and then starts a fresh DoRequest,
     * whose own progress dialog takes over as the busy indicator.
     */
    private void swiperefresh(View view) {
        mSwipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // postDelayed runs the body on the main thread, which AsyncTask.execute requires.
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSwipeRefreshLayout.setRefreshing(false);
                        try {
                            AppUtils.hideKeyBoard(getActivity());
                            new DoRequest().execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                        }
                    }
                }, 100);
            }
        });
        // Both color slots get colorPrimary, so the refresh spinner keeps one color.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimary);
    }

    /**
     * Dismisses progressDialog only when it is set and the host activity is not finishing; in
     * every other case the field is left unchanged.
     */
    @Override
    public void onDestroy() {
        if (progressDialog != null && !getActivity().isFinishing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }

    /**
     * The toolbar icon acts as a back button: it finishes the whole host activity, not just this
     * fragment.
     */
    @Override
    public void onClick(View view) {
        if (view == ivicon) {
            getActivity().finish();
        }
    }

    /**
     * Fetches the customer's limits and beneficiary list. Every caller in this class starts it on
     * the main thread: view creation, pull-to-refresh, dialog buttons, the delete result and the
     * transfer summary.
     */
    class DoRequest extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The returned Dialog is kept in progressDialog1 so that onPostExecute can dismiss it.
            progressDialog1 = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        @Override
        protected String doInBackground(String... params) {
            String result = "";
            try {
                // Sender number read from default preferences under "valimob"; when it is unset,
                // the mobilenumber parameter is sent empty.
                String valdmob = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("valimob", "");

                // The first three placeholders use String.replace, which copies values literally.
                // The key and all the request builders further down use replaceAll, where a "$" or
                // a backslash in a value is read as replacement syntax and not copied as it
                // stands.
                String parameter = new String("https://dmr-api.example/ReCharge/opnDMRtransfer.asmx/ValidateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>");
                parameter = parameter.replace("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                parameter = parameter.replace("<validation_mobileno>", valdmob);
                parameter = parameter.replace("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                Log.e(TAG, "ValidateCustomer request");
                String response;
                try {
                    // A failed GET becomes an empty string, which onPostExecute reports as "Error
                    // to get response.".
                    response = CustomHttpClient.executeHttpGet(parameter);
                } catch (Exception e) {
                    e.printStackTrace();
                    response = "";
                }
                result = response.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String res) {
            try {
                Log.e(TAG, "res==" + res);
                progressDialog1.dismiss();

                // Cleared before parsing, so rows from an earlier fetch never survive a new
                // response.
                benbeanlist.clear();

                JSONObject jsnobject = null;
                String status = "";

                // A body that is not JSON, or that has no status key, leaves status empty and
                // falls to the else branch below.
                if (res != null && res.length() > 0) {
                    try {
                        jsnobject = new JSONObject(res);
                        status = jsnobject.getString("status");
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                        status = "";
                    }
                    // Case-insensitive, so "True", "true" and "TRUE" all count as success.
                    if (status.equalsIgnoreCase("True")) {

                        // All three limit values are read as trimmed strings. Availblelimit later
                        // caps the amount in the proceed handler, and SplitLimit sets the size of
                        // the transfer parts.
                        JSONObject jsnmob = jsnobject.getJSONObject("bONDMRMonthalylimitDTO");
                        String mob = jsnmob.getString("UseLimit").trim();
                        String rem = jsnmob.getString("Availblelimit").trim();
                        String splt = jsnmob.getString("SplitLimit").trim();

                        // commit writes synchronously, so the values are stored before any
                        // transfer dialog reads remaininglmtpref or splitlmtpref at click time.
                        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(getActivity());
                        SharedPreferences.Editor editor = p.edit();
                        editor.putString("consumedlmtpref", mob);
                        editor.putString("remaininglmtpref", rem);
                        editor.putString("splitlmtpref", splt);
                        editor.commit();

                        // Writes directly into static text views of BONHomeDMRActivity2, so that
                        // activity must have set them before this response arrives.
                        BONHomeDMRActivity2.textconsumedlimit.setText(mob);
                        BONHomeDMRActivity2.textremaininglimit.setText(rem);

                        try {
                            // Each array element becomes one model. A missing key ends the loop
                            // with a toast, and the rows parsed before it stay in the list.
                            JSONArray jsnarry = jsnobject.getJSONArray("bONDMRBeneficiaryDetailDTO");
                            for (int i = 0; i < jsnarry.length(); i++) {
                                JSONObject jobjectsub = jsnarry.getJSONObject(i);
                                BONBenModel2 bn = new BONBenModel2();

                                bn.setId(jobjectsub.getString("Id"));
                                bn.setBenName(jobjectsub.getString("BenName"));
                                bn.setBankName(jobjectsub.getString("BankName"));
                                bn.setAccountNumber(jobjectsub.getString("AccountNumber"));
                                bn.setIFSC(jobjectsub.getString("IFSC"));
                                bn.setVerifyStatus(jobjectsub.getString("VerifyStatus"));
                                bn.setCustomerNumber(jobjectsub.getString("CustomerNumber"));

                                benbeanlist.add(bn);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // This branch is reached when the GET failed, because doInBackground turns any
                    // failure into an empty string.
                    Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
                }
                // Reached on every path that does not throw, including errors, so the list view
                // then shows whatever benbeanlist holds at that point.
                adapterbb = new BenAdapter(getActivity(), benbeanlist);
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                recyclerView.setAdapter(adapterbb);
                adapterbb.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "Exception    " + e);
            }
        }
    }

    /**
     * Binds one row per beneficiary and owns all row actions: delete, validate (with a retry
     * through a second endpoint) and the multi-step transfer flow.
     */
    public class BenAdapter extends RecyclerView.Adapter<BenAdapter.CreditHolder> {
        /**
         * Shadows the fragment's TAG, so Log.e calls made inside the adapter use this tag.
         */
        String TAG = "CreditListAdapter";
        Context context;
        private boolean commperc = false, commflat = false;
        private ArrayList<BONBenModel2> listdp = new ArrayList<>();
        private EditText edtadjremarkdate;
        private Spinner spinpcbank;

        /**
         * The fragment's benbeanlist passed in by reference, so row clicks read the model from the
         * shared list when they fire.
         */
        List<BONBenModel2> translst11;

        private int pYear, pMonth, pDay;
        private String[] arrDay = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"};
        private String[] arrMonth = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};

        public BenAdapter(Context context, List<BONBenModel2> translst11) {
            this.translst11 = translst11;
            this.context = context;
        }

        @Override
        public CreditHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Each row inflates bon_benelistrowcby without attaching it; CreditHolder then caches
            // its child views.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bon_benelistrowcby, viewGroup, false);
            return new CreditHolder(view);
        }

        @Override
        public void onBindViewHolder(CreditHolder holder, final int position) {
            final BONBenModel2 rpt = translst11.get(position);
            String accountNo, benm, bankName, ifsc, verstatus, mobilenumber;

            // A VerifyStatus of "true" in any letter case hides the validate button and shows
            // "Yes"; any other text, such as "false", shows the button and "No".
            if (rpt.getVerifyStatus().equalsIgnoreCase("true")) {
                holder.btnvalidateacc.setVisibility(View.GONE);
                verstatus = "Yes";
            } else {
                holder.btnvalidateacc.setVisibility(View.VISIBLE);
                verstatus = "No";
            }
            holder.txtverify.setText("Varified: " + verstatus);

            benm = rpt.getBenName();
            mobilenumber = rpt.getCustomerNumber();
            bankName = rpt.getBankName();
            accountNo = rpt.getAccountNumber();
            ifsc = rpt.getIFSC();

            // Shows four labelled lines, for name, bank, account number and IFSC, in one text
            // view.
            holder.row00.setText("Name: " + benm + "\nBank: " + bankName + "\nAcc No: " + accountNo + "\nIFSC Code: " + ifsc);

            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(context)
                            .setTitle("Delete Benificiary")
                            .setMessage("Are you sure you want to delete this Benificiary?")
                            // Specifying a listener allows you to take an action before dismissing the dialog.
                            // The dialog is automatically dismissed when a dialog button is clicked.
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Continue with delete operation
                                    BONBenModel2 rst = translst11.get(position);

                                    // The beneficiary ID goes into the delete URL unencoded; the
                                    // request itself runs on the thread started by
                                    // doRequestDeleteBen.
                                    SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                    String parameter = new String("https://dmr-api.example/ReCharge/opnDMRtransfer.asmx/DeleteBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&benid=<benid>&ApiAuthKey=<ApiAuthKey>");
                                    parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                                    parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                                    parameter = parameter.replaceAll("<benid>", rst.getId());
                                    parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));


                                    try {
                                        // doRequestDeleteBen refetches the list itself on success,
                                        // so this dialog needs no further step.
                                        doRequestDeleteBen(parameter, rst.getId());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            })
                            // A null listener allows the button to dismiss the dialog and take no further action.
                            .setNegativeButton(android.R.string.no, null)
                            .show();
                }
            });

            // Sends Validatebeneficiary for the clicked row. On a False status it offers a retry
            // through validatebeneficiaryViaCBR; otherwise it shows the server message and
            // refetches the list when confirmed.
            holder.btnvalidateacc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    // Sender number read at click time, so a value stored after the row was bound
                    // is still used.
                    String valdmob = p.getString("valimob", "");

                    BONBenModel2 rst = translst11.get(position);
                    final String recipientAccount = rst.getAccountNumber();
                    final String bennm = rst.getBenName();
                    final String rmob = rst.getCustomerNumber();
                    final String rid = rst.getId();
                    final String tempifsc = rst.getIFSC();
                    final String bankName = rst.getBankName();

                    String fnlpara = new String("https://dmr-api.example/ReCharge/opnDMRtransfer.asmx/Validatebeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&sndrMobileNo=<validation_mobileno>&BenName=<bennm>&BenID=<benid>&BenAccountNo=<accno>&BenIFSC=<ifsc>&BankName=<bnknm>&ApiAuthKey=<ApiAuthKey>");
                    fnlpara = fnlpara.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                    fnlpara = fnlpara.replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                    fnlpara = fnlpara.replaceAll("<validation_mobileno>", valdmob);
                    // Name, ID and bank name are URL-encoded; account number and IFSC are inserted
                    // exactly as stored in the model.
                    fnlpara = fnlpara.replaceAll("<bennm>", URLEncoder.encode(bennm));
                    fnlpara = fnlpara.replaceAll("<benid>", URLEncoder.encode(rid));
                    fnlpara = fnlpara.replaceAll("<bnknm>", URLEncoder.encode(bankName));
                    fnlpara = fnlpara.replaceAll("<accno>", recipientAccount);
                    fnlpara = fnlpara.replaceAll("<ifsc>", tempifsc);
                    fnlpara = fnlpara.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

                    System.out.println("Validatebeneficiary request");
                    AppUtils.hideKeyBoard(getActivity());
                    try {
                        final String finalParameter = fnlpara;
                        // This spinner is captured by the handler below, which dismisses it once
                        // the response arrives.
                        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

                        // The GET runs on this thread and its result stays in res; only a bare
                        // message is sent, and the handler reads res from the same thread object.
                        final Thread networkThread2 = new Thread() {
                            String res = "";

                            public void run() {

                                try {
                                    res = CustomHttpClient.executeHttpGet(finalParameter);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    res = "";
                                }
                                System.out.println("res==" + res);


                                // The handler branches on what == 2 alone.
                                Message grpmsg2 = Message.obtain();
                                grpmsg2.what = 2;
                                Bundle grpb2 = new Bundle();
                                grpb2.putString("text", "done");
                                grpmsg2.setData(grpb2);
                                grpmessageHandler2.sendMessage(grpmsg2);
                            }

                            // Created as a field while the thread object is constructed in this
                            // click handler on the main thread, so it binds to the main looper and
                            // handleMessage runs on the UI thread.
                            private Handler grpmessageHandler2 = new Handler() {
                                public void handleMessage(Message grpmsg2) {
                                    super.handleMessage(grpmsg2);
                                    if (grpmsg2.what == 2) {
                                        progressDialog.dismiss();

                                        String status = "";
                                        String message = "";
                                        // An empty body toasts a fixed error and leaves status
                                        // empty. A body that parses shows its trimmed message as a
                                        // toast before any dialog.
                                        if (res != null && res.length() > 0) {
                                            try {

                                                JSONObject jsonresult = new JSONObject(res);

                                                message = jsonresult.getString("message").trim();
                                                status = jsonresult.getString("status").trim();

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                status = "";
                                            }
                                            Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();
                                        } else {
                                            Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
                                        }
                                        Log.e(TAG, "status   " + status);

                                        // Only an explicit False status offers the retry. Success,
                                        // any other status and a failed parse all take the plain
                                        // information dialog below.
                                        if (status.equalsIgnoreCase("False")) {

                                            // The OK button on the retry offer abandons the retry
                                            // and just refetches the list; Retry sends the second
                                            // validation request.
                                            new KAlertDialog(getActivity())
                                                    .setTitleText("Information")
                                                    .setContentText(message.toString())
                                                    .setCancelText("OK")
                                                    .setCancelClickListener(new KAlertDialog.OnSweetClickListener() {
                                                        @Override
                                                        public void onClick(KAlertDialog kAlertDialog) {
                                                            kAlertDialog.dismissWithAnimation();
                                                            kAlertDialog.dismiss();
                                                            try {
                                                                AppUtils.hideKeyBoard(getActivity());
                                                                new DoRequest().execute();
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                                Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                                                            }
                                                        }
                                                    })
                                                    .setConfirmText("Retry")
                                                    .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                                                        @Override
                                                        public void onClick(KAlertDialog kAlertDialog) {
                                                            kAlertDialog.dismissWithAnimation();

                                                            // The template contains <pinno> twice (PinNo and
                                                            // pinnno), so the replaceAll below fills both with
                                                            // the stored PIN. It also carries benmobileno, which
                                                            // the first request lacks.
                                                            String parameter = new String("https://dmr-api.example/ReCharge/opnDMRtransfer.asmx/validatebeneficiaryViaCBR?MobileNo=<mobile_number>&PinNo=<pinno>&sndrMobileNo=<validation_mobileno>&BenName=<bennm1>&RecipientId=<benid>&BenAccountNo=<accno>&BenIFSC=<ifsc>&benbankname=<bnknm>&benmobileno=<benmo>&pinnno=<pinno>&ApiAuthKey=<ApiAuthKey>");
                                                            parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                                                            parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                                                            parameter = parameter.replaceAll("<validation_mobileno>", valdmob);
                                                            parameter = parameter.replaceAll("<bennm1>", URLEncoder.encode(bennm));
                                                            parameter = parameter.replaceAll("<benid>", URLEncoder.encode(rid));
                                                            parameter = parameter.replaceAll("<bnknm>", URLEncoder.encode(bankName));
                                                            parameter = parameter.replaceAll("<accno>", recipientAccount);
                                                            parameter = parameter.replaceAll("<ifsc>", tempifsc);
                                                            parameter = parameter.replaceAll("<benmo>", rmob);
                                                            parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                                                            final String finalParameter = parameter;

                                                            try {
                                                                // Spinner for the retry request. Its handler ends in
                                                                // an information dialog in every case, and that
                                                                // dialog's confirm button refetches the list.
                                                                final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                                                                Log.e(TAG, "validatebeneficiaryViaCBR request");
                                                                final Thread networkThread2 = new Thread() {
                                                                    String res = "";

                                                                    public void run() {

                                                                        try {
                                                                            res = CustomHttpClient.executeHttpGet(finalParameter);
                                                                        } catch (Exception e) {
                                                                            e.printStackTrace();
                                                                            res = "";
                                                                        }
                                                                        System.out.println("res==" + res);


                                                                        Message grpmsg2 = Message.obtain();
                                                                        grpmsg2.what = 2;
                                                                        Bundle grpb2 = new Bundle();
                                                                        grpb2.putString("text", "done");
                                                                        grpmsg2.setData(grpb2);
                                                                        grpmessageHandler2.sendMessage(grpmsg2);
                                                                    }

                                                                    // Built while the retry thread is constructed inside
                                                                    // a dialog click on the main thread, so this handler
                                                                    // also runs on the UI thread.
                                                                    private Handler grpmessageHandler2 = new Handler() {
                                                                        public void handleMessage(Message grpmsg2) {
                                                                            super.handleMessage(grpmsg2);
                                                                            if (grpmsg2.what == 2) {
                                                                                progressDialog.dismiss();

                                                                                String status = "";
                                                                                String message = "";
                                                                                // A body that fails to parse leaves message empty,
                                                                                // so the toast and the dialog below show blank text.
                                                                                if (res != null && res.length() > 0) {
                                                                                    try {

                                                                                        JSONObject jsonresult = new JSONObject(res);


                                                                                        message = jsonresult.getString("message").trim();
                                                                                        status = jsonresult.getString("status").trim();

                                                                                    } catch (Exception e) {
                                                                                        e.printStackTrace();
                                                                                    }
                                                                                    Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();
                                                                                } else {
                                                                                    Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
                                                                                }

                                                                                new KAlertDialog(getActivity())
                                                                                        .setTitleText("Information")
                                                                                        .setContentText(message.toString())
                                                                                        .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                                                                                            @Override
                                                                                            public void onClick(KAlertDialog kAlertDialog) {
                                                                                                kAlertDialog.dismissWithAnimation();
                                                                                                kAlertDialog.dismiss();
                                                                                                try {
                                                                                                    AppUtils.hideKeyBoard(getActivity());
                                                                                                    new DoRequest().execute();
                                                                                                } catch (Exception e) {
                                                                                                    e.printStackTrace();
                                                                                                    Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                                                                                                }
                                                                                            }
                                                                                        }).show();
                                                                            }
                                                                        }
                                                                    };
                                                                };
                                                                networkThread2.start();
                                                            } catch (Exception e) {

                                                                e.printStackTrace();
                                                                Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                                                            }

                                                        }
                                                    })
                                                    .show();
                                        } else {
                                            // Used for success and for unparsable replies alike;
                                            // confirming the dialog refetches the list so a new
                                            // VerifyStatus can hide the validate button.
                                            new KAlertDialog(getActivity())
                                                    .setTitleText("Information")
                                                    .setContentText(message.toString())
                                                    .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                                                        @Override
                                                        public void onClick(KAlertDialog kAlertDialog) {
                                                            kAlertDialog.dismissWithAnimation();
                                                            kAlertDialog.dismiss();
                                                            try {
                                                                AppUtils.hideKeyBoard(getActivity());
                                                                new DoRequest().execute();
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                                Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                                                            }
                                                        }
                                                    }).show();
                                        }
                                    }
                                }
                            };
                        };
                        networkThread2.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Starts the transfer flow by asking BankIMPS whether the clicked beneficiary's bank
            // accepts IMPS; only an IMPS value of "true" opens the transfer dialog.
            holder.btntransfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    BONBenModel2 rst = translst11.get(position);
                    // The trimmed bank name is used both in the query and in the status message
                    // shown to the user.
                    final String bankNameTrimmed = rst.getBankName().trim();
                    // Available limit stored by the last DoRequest, read now and captured for the
                    // proceed check. The default "0" applies when nothing has been stored yet, and
                    // it makes every positive amount fail that check.
                    final String remaininglmt = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("remaininglmtpref", "0");

                    String parameter = new String("https://dmr-api.example/ReCharge/opnDMRtransfer.asmx/BankIMPS?BankName=<bknm>&MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<ApiAuthKey>");
                    parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                    parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                    // Encoded because bank names can contain spaces and other characters that are
                    // not legal in a query string.
                    parameter = parameter.replaceAll("<bknm>", URLEncoder.encode(bankNameTrimmed));
                    parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                    final String parameter45 = parameter;

                    try {
                        AppUtils.hideKeyBoard(getActivity());
                        AppUtils.hideKeyBoard(getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Beneficiary details captured as final values, for the nested dialogs and the
                    // later charge and send steps.
                    BONBenModel2 rt2 = translst11.get(position);
                    final String benName = rt2.getBenName();
                    final String bankName = rt2.getBankName();
                    final String accountNo = rt2.getAccountNumber();
                    final String ifscCode = rt2.getIFSC();
                    final String benMobile = rt2.getCustomerNumber();
                    final String benId = rt2.getId();

                    final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                    progressDialog.show();

                    final Thread networkThread2 = new Thread() {
                        String res = "";

                        public void run() {

                            try {
                                res = CustomHttpClient.executeHttpGet(parameter45);
                            } catch (Exception e) {
                                e.printStackTrace();
                                res = "";
                            }
                            System.out.println("res==" + res);

                            Message grpmsg2 = Message.obtain();
                            grpmsg2.what = 2;
                            Bundle grpb2 = new Bundle();
                            grpb2.putString("text", "done");
                            grpmsg2.setData(grpb2);
                            grpmessageHandler2.sendMessage(grpmsg2);
                        }

                        // Constructed with the thread object in this click handler, so this
                        // handler also runs on the main thread.
                        private Handler grpmessageHandler2 = new Handler() {
                            public void handleMessage(Message grpmsg2) {
                                super.handleMessage(grpmsg2);
                                if (grpmsg2.what == 2) {
                                    progressDialog.dismiss();

                                    String impsrespo = "";
                                    try {

                                        // A missing key or a body that is not JSON leaves
                                        // impsrespo empty, so it is handled like IMPS being down.
                                        JSONObject jsonresult = new JSONObject(res);
                                        impsrespo = jsonresult.getString("IMPS");

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        impsrespo = "";
                                    }

                                    if (impsrespo.equalsIgnoreCase("true")) {
                                        getInfoDialogTransfer(bankNameTrimmed + " IMPS is working OK.");
                                    } else {
                                        getInfoDialog(bankNameTrimmed + " IMPS is right now not working. Please try after sometime.");
                                    }
                                }
                            }

                            // Non-cancelable dialog with Transfer and Cancel. Transfer replaces it
                            // with the full-screen amount form, which holds the charge, proceed
                            // and cancel actions.
                            private void getInfoDialogTransfer(String message) {

                                Dialog dialog = new Dialog(getActivity());

                                dialog.getWindow();
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.customdialog);
                                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                                TextView text = (TextView) dialog.findViewById(R.id.textViewtitle1);
                                text.setText("DMR Transfer");
                                TextView text1 = (TextView) dialog.findViewById(R.id.textViewmsg1);

                                text1.setText(message);
                                text1.setMovementMethod(new ScrollingMovementMethod());


                                dialog.setCancelable(false);
                                Button transferButton = (Button) dialog.findViewById(R.id.BTN_OK1);
                                transferButton.setText("Transfer");
                                transferButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // At this point dialog still refers to the info dialog;
                                        // the new dialog declared on the next line shadows that
                                        // name only from there on.
                                        dialog.dismiss();

                                        final Dialog dialog = new Dialog(getActivity());

                                        dialog.getWindow();
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.setContentView(R.layout.frgmntdmttransfercby);
                                        // The amount form fills the screen in both directions,
                                        // unlike the info dialogs, which wrap their height.
                                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                                        dialog.setCancelable(false);
                                        TextView textbankdet = (TextView) dialog.findViewById(R.id.textbankdet);
                                        final EditText dmtedtamnt = (EditText) dialog.findViewById(R.id.dmtedtamnt);

                                        Button chargeButton = (Button) dialog.findViewById(R.id.dmtbtntfrdmrcharge);
                                        Button proceedButton = (Button) dialog.findViewById(R.id.dmtbtntfrproceed);
                                        Button cancelButton = (Button) dialog.findViewById(R.id.dmtbtntfrcancel);

                                        // Only the IMPS radio's checked state is read later, to
                                        // choose the service code.
                                        final RadioButton radioButtonimps = (RadioButton) dialog.findViewById(R.id.radioButtonimps);
                                        RadioButton radioButtonneft = (RadioButton) dialog.findViewById(R.id.radioButtonneft);

                                        textbankdet.setText("Name: " + benName + "\nBank: " + bankName + "\nAcc No: " + accountNo + "\nIFSC Code: " + ifscCode);

                                        // Shows the charges for the typed amount without starting
                                        // a transfer.
                                        chargeButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                // Input that is not a number, is zero or is negative
                                                // leaves the value at or below 0 and stops with
                                                // "Invalid Amount.". For example, "100.5" fails
                                                // parseInt and keeps 0.
                                                String tempamt = dmtedtamnt.getText().toString().trim();
                                                int amtt = 0;
                                                try {
                                                    amtt = Integer.parseInt(tempamt);
                                                } catch (Exception e) {

                                                }

                                                if (amtt <= 0) {
                                                    Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
                                                    return;
                                                }

                                                SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(getActivity());

                                                String parameter = new String("https://dmr-api.example/ReCharge/opnDMRtransfer.asmx/DMRCharges?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&ApiAuthKey=<ApiAuthKey>");
                                                parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                                                parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                                                // The trimmed text is inserted as typed; it has
                                                // already parsed as a positive int at this point.
                                                parameter = parameter.replaceAll("<amnt>", tempamt);
                                                parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));


                                                try {
                                                    AppUtils.hideKeyBoard(getActivity());
                                                    doRequestDMRCHARGE(parameter);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                                                }

                                            }
                                        });

                                        // Validates the amount against the stored limit, splits it
                                        // into parts, closes the form and hands over to
                                        // doRequestDMRCHARGEstring1 for the charge and balance
                                        // checks.
                                        proceedButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                try {
                                                    AppUtils.hideKeyBoard(getActivity());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                // Emptied before anything is queued, because entry 0
                                                // of this list gates the later parts of the new
                                                // transfer.
                                                splitlist.clear();
                                                String amttranfer_mode;
                                                // A checked IMPS radio gives service code "4", any
                                                // other state gives "2"; methodTransfer passes the
                                                // code on as servicename.
                                                amttranfer_mode = radioButtonimps.isChecked() ? "4" : "2";
                                                String tempamt = dmtedtamnt.getText().toString().trim();

                                                int amounttoTransfer = 0;
                                                try {
                                                    amounttoTransfer = Integer.parseInt(tempamt);
                                                } catch (Exception e) {

                                                }

                                                if (amounttoTransfer <= 0) {
                                                    Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
                                                    return;
                                                }
                                                try {
                                                    // The cap is the Availblelimit value stored by
                                                    // DoRequest. A stored "25000" allows 12000 and a
                                                    // stored "10000" rejects it; a value that does not
                                                    // parse stops the flow with an error instead of
                                                    // skipping the check.
                                                    if (Double.parseDouble(remaininglmt) < amounttoTransfer) {
                                                        Toast.makeText(getActivity(), "Remaining Limit is lower than Transfer Amount.", Toast.LENGTH_LONG).show();
                                                        return;
                                                    }
                                                } catch (Exception e) {
                                                    Toast.makeText(getActivity(), "Error to find Remaining Limit.", Toast.LENGTH_LONG).show();
                                                    return;
                                                }

                                                // Split the amount into parts of the split limit; loopsize counts the full parts, remi is the last part
                                                String finalMessage = "";
                                                int loopsize = 0;
                                                int remi = amounttoTransfer;
                                                int splitamt = 0;
                                                try {

                                                    System.out.println(remi + "==0");
                                                    // A split limit that is 0, unset or not a number
                                                    // keeps splitamt at 0. That skips splitting, so the
                                                    // whole amount goes as a single part (loopsize 0,
                                                    // remi equal to the amount).
                                                    String tempp = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("splitlmtpref", "0");
                                                    try {
                                                        splitamt = Integer.parseInt(tempp);
                                                    } catch (Exception e) {

                                                    }
                                                    try {
                                                        Log.e(TAG, "splitamt  " + splitamt);

                                                        // Example: 12000 with a split of 5000 takes 5000
                                                        // here (remi 7000, loopsize 1) and once more in the
                                                        // loop (remi 2000, loopsize 2), giving parts 5000,
                                                        // 5000 and 2000. An exact multiple such as 10000
                                                        // stops at remi 5000 and loopsize 1, because the
                                                        // loop needs remi strictly above splitamt, so the
                                                        // last part is never 0.
                                                        if (splitamt > 0 && remi > splitamt) {
                                                            remi = remi - splitamt;
                                                            loopsize = 1;

                                                            System.out.println(remi + "==" + 1);

                                                            while (remi > splitamt) {
                                                                remi = remi - splitamt;
                                                                loopsize++;

                                                                System.out.println(remi + "==" + loopsize);

                                                            }
                                                        }
                                                    } catch (Exception e) {

                                                    }
                                                } catch (Exception e) {

                                                }
                                                try {
                                                    AppUtils.hideKeyBoard(getActivity());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                                final String finalParameter1;
                                                // The charge URL keeps its <amnt> placeholder;
                                                // doRequestDMRCHARGEstring1 fills it once for each
                                                // distinct part size.
                                                finalParameter1 = new String("https://dmr-api.example/ReCharge/opnDMRtransfer.asmx/DMRCharges?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&ApiAuthKey=<ApiAuthKey>");

                                                final String finalParameter = finalParameter1.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                                                final String finalParameter2 = finalParameter.replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                                                final String finalParameter3 = finalParameter2.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

                                                System.out.println(remi + "*==*" + loopsize);

                                                // First line of the summary dialog shown after the
                                                // last part; the per-part lines are appended below
                                                // it.
                                                finalMessage = "Transfer Total Amount = " + amounttoTransfer;

                                                // The amount form closes before the charge lookup,
                                                // so a later error dialog means starting again from
                                                // the Transfer button.
                                                dialog.dismiss();

                                                try {
                                                    AppUtils.hideKeyBoard(getActivity());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                try {
                                                    // Argument order matters: remi becomes the callee's
                                                    // splitamt (the last part), loopsize becomes
                                                    // countforloop, and the full part size goes in as
                                                    // the string splitamtchkk1. In the example above
                                                    // these are 2000, 2 and "5000"; with no split,
                                                    // loopsize 0 means the "0" string is never sent.
                                                    doRequestDMRCHARGEstring1(
                                                            finalParameter3, remi, loopsize, finalMessage, benId, benMobile,
                                                            benName, bankName, accountNo, ifscCode, amounttoTransfer,
                                                            amttranfer_mode, tempamt, "", String.valueOf(splitamt));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });

                                        cancelButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.show();
                                    }
                                });

                                // Cancel on the IMPS dialog just closes it; no request has been
                                // queued at this point.
                                Button cancelButton = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
                                cancelButton.setText("Cancel");
                                cancelButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });

                                dialog.show();
                            }
                        };
                    };
                    networkThread2.start();
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows; the constructor receives benbeanlist, which is
            // never null.
            return translst11 != null ? translst11.size() : 0;
        }

        /**
         * Caches a row's views once per holder. row00 is the text view with id spinnerTarget1, and
         * btnvarify maps to btnvalidate, a separate view from btnvalidateacc, which the bind code
         * shows or hides.
         */
        public class CreditHolder extends RecyclerView.ViewHolder {
            public TextView txtverify;
            public TextView txtvalidate;
            public TextView row00;
            public Button btntransfer;
            public Button btnvarify, btnvalidateacc;
            public ImageView iv_delete;

            public CreditHolder(View view) {
                super(view);

                txtverify = (TextView) view.findViewById(R.id.txtverify);
                txtvalidate = (TextView) view.findViewById(R.id.txtvalidate);
                row00 = (TextView) view.findViewById(R.id.spinnerTarget1);
                btntransfer = (Button) view.findViewById(R.id.btntransfer);
                btnvarify = (Button) view.findViewById(R.id.btnvalidate);
                btnvalidateacc = (Button) view.findViewById(R.id.btnvalidateacc);
                iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            }
        }
    }

    /**
     * Information KAlertDialog whose confirm only closes it. It is used for the IMPS-down notice,
     * charges, balance errors and the transfer summary.
     */
    private void getInfoDialog(String message) {
        new KAlertDialog(getActivity())
                .setTitleText("Information")
                .setContentText(message.toString())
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
     * Sends the prepared delete URL on a background thread. On status true it empties the shown
     * rows at once, toasts the server message and refetches the list.
     */
    private void doRequestDeleteBen(final String parameter, final String benid) throws Exception {

        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        final Thread networkThread2 = new Thread() {
            String res = "";

            public void run() {

                try {
                    res = CustomHttpClient.executeHttpGet(parameter);
                } catch (Exception e) {
                    e.printStackTrace();
                    res = "";
                }
                System.out.println("res==" + res);

                Message grpmsg2 = Message.obtain();
                grpmsg2.what = 2;
                Bundle grpb2 = new Bundle();
                grpb2.putString("text", "done");
                grpmsg2.setData(grpb2);
                grpmessageHandler2.sendMessage(grpmsg2);
            }

            // Bound to the main looper because the thread object is built inside a dialog click on
            // the UI thread.
            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (grpmsg2.what == 2) {
                        progressDialog.dismiss();

                        Log.e(TAG, "res   " + res);

                        String status = "";
                        String message = "";
                        // A parse failure toasts the exception text and leaves status empty, so
                        // the list stays as it is.
                        try {
                            JSONObject jsonresult = new JSONObject(res);

                            status = jsonresult.getString("status");
                            message = jsonresult.getString("message");

                        } catch (Exception e) {
                            Log.e(TAG, " Exception   " + e);
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        if (status.equalsIgnoreCase("true")) {
                            // Clearing the shared list and notifying the current adapter removes
                            // the rows at once, before the refetch brings back the remaining
                            // beneficiaries.
                            benbeanlist.clear();
                            adapterbb.notifyDataSetChanged();
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            try {
                                AppUtils.hideKeyBoard(getActivity());
                                new DoRequest().execute();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            };
        };
        networkThread2.start();
    }

    /**
     * Fetches the charges for one amount and shows the DMRCharge text as received in an info
     * dialog; a missing field or a bad body toasts the exception instead.
     */
    private void doRequestDMRCHARGE(final String parameter) throws Exception {

        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        final Thread networkThread2 = new Thread() {
            String res = "";

            public void run() {

                try {
                    res = CustomHttpClient.executeHttpGet(parameter);
                } catch (Exception e) {
                    e.printStackTrace();
                    res = "";
                }
                System.out.println("res==" + res);

                Message grpmsg2 = Message.obtain();
                grpmsg2.what = 2;
                Bundle grpb2 = new Bundle();
                grpb2.putString("text", "done");
                grpmsg2.setData(grpb2);
                grpmessageHandler2.sendMessage(grpmsg2);
            }

            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (grpmsg2.what == 2) {

                        progressDialog.dismiss();

                        try {
                            // Shown as received, without the "Total Rs" extraction that the
                            // transfer path applies to the same field.
                            String dmrcharge = new JSONObject(res).getString("DMRCharge");

                            getInfoDialog("DMR Charges = " + dmrcharge);

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }

                    }
                }
            };
        };
        networkThread2.start();
    }

    /**
     * Set from the status field of the first part's SendMoney response inside doRequestTransferbb.
     */
    String printstatus;

    String ipay_id;

    String printamount;

    String printopr_id;

    /**
     * Collects the charges for the whole split transfer, checks the balance, then asks for
     * confirmation before methodTransfer. Here splitamt carries the last part's amount (remi),
     * splitamtchkk1 the full part size, and countforloop the number of full parts.
     */
    private void doRequestDMRCHARGEstring1(final String parameter, final int splitamt, final int countforloop, final String finalMessage, final String benId, final String benMobile, final String benName, final String bankName, final String accountNo, final String ifscCode, final int amounttoTransfer, final String amttranfer_mode, String tempamt, String paytmflagnew2, String splitamtchkk1) throws Exception {

        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        final Thread networkThread2 = new Thread() {
            String res1 = "";
            String res2 = "";
            // Running total of the per-part charge totals. A part whose text cannot be used sets
            // it to negative infinity, which later additions cannot make finite again, so the sum
            // then fails the >= 0 check.
            double chgdmrint = -1;

            public void run() {

                try {
                    // Makes at most two GETs. The index 0 asks for one full part's charge (res2)
                    // when countforloop > 0, and the index equal to countforloop asks for the last
                    // part (res1). The indexes in between request nothing, since every full part
                    // has the same amount; for countforloop 2, only indexes 0 and 2 send.
                    for (int i = 0; i <= countforloop; i++) {
                        if (i == countforloop) {
                            // The last part's amount goes in as a number string, e.g. 2000.
                            String fnlparameter2 = parameter.replaceAll("<amnt>", "" + splitamt);
                            try {
                                res1 = CustomHttpClient.executeHttpGet(fnlparameter2);
                            } catch (Exception e) {
                                e.printStackTrace();
                                res1 = "";
                            }
                        } else if (i == 0) {
                            // The full part size goes in as the string received, e.g. "5000".
                            String fnlparameter = parameter.replaceAll("<amnt>", splitamtchkk1);
                            try {
                                res2 = CustomHttpClient.executeHttpGet(fnlparameter);
                            } catch (Exception e) {
                                e.printStackTrace();
                                res2 = "";
                            }
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    res1 = "";
                    res2 = "";
                }

                System.out.println("res11==" + res1);
                System.out.println("res22==" + res2);

                Message grpmsg2 = Message.obtain();
                grpmsg2.what = 2;
                Bundle grpb2 = new Bundle();
                grpb2.putString("text", "done");
                grpmsg2.setData(grpb2);
                grpmessageHandler2.sendMessage(grpmsg2);
            }

            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (grpmsg2.what == 2) {
                        progressDialog.dismiss();

                        // Charge text looks like "DMR Charge: Rs. 10\n\n\nTotal Rs 10.00"
                        try {
                            // Mirrors the request loop: every index below countforloop adds the
                            // res2 total again, once per full part, and the last index adds the
                            // res1 total once.
                            for (int i = 0; i <= countforloop; i++) {
                                if (i == countforloop) {

                                    String jsonresult2 = new JSONObject(res1).getString("DMRCharge");

                                    if (jsonresult2.contains("Total Rs")) {
                                        // lastIndexOf("Total Rs") + 9 skips the 8-character label
                                        // and the character after it, leaving the figure; the
                                        // example in the comment above gives "10.00".
                                        jsonresult2 = jsonresult2.substring(jsonresult2.lastIndexOf("Total Rs") + 9, jsonresult2.length()).trim();

                                        String chgdmr11 = "";
                                        if (jsonresult2.contains(".")) {
                                            // Everything from the last dot on is dropped, so
                                            // decimals are cut off rather than rounded: "10.00"
                                            // becomes "10", and "10.99" would also count as 10.
                                            chgdmr11 = chgdmr11 + jsonresult2.substring(0, jsonresult2.lastIndexOf(".")).trim();
                                        } else {
                                            chgdmr11 = chgdmr11 + jsonresult2;
                                        }
                                        System.out.println(i + "==chgdmr11==" + chgdmr11);

                                        try {
                                            chgdmrint += Double.parseDouble(chgdmr11);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            chgdmrint = Double.NEGATIVE_INFINITY;
                                        }
                                        System.out.println(i + "==chgdmrint11==" + chgdmrint);
                                    } else {
                                        // Charge text without "Total Rs" marks the whole sum as
                                        // failed.
                                        chgdmrint = Double.NEGATIVE_INFINITY;
                                    }

                                } else {

                                    // An empty res2 from a failed request makes this constructor
                                    // throw, and the outer catch then shows the charge error.
                                    String jsonresult2 = new JSONObject(res2).getString("DMRCharge");

                                    if (jsonresult2.contains("Total Rs")) {
                                        jsonresult2 = jsonresult2.substring(jsonresult2.lastIndexOf("Total Rs") + 9, jsonresult2.length()).trim();

                                        String chgdmr22 = "";
                                        if (jsonresult2.contains(".")) {
                                            chgdmr22 = chgdmr22 + jsonresult2.substring(0, jsonresult2.lastIndexOf(".")).trim();
                                        } else {
                                            chgdmr22 = chgdmr22 + jsonresult2;
                                        }
                                        System.out.println(i + "==chgdmr22==" + chgdmr22);

                                        try {
                                            chgdmrint += Double.parseDouble(chgdmr22);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            chgdmrint = Double.NEGATIVE_INFINITY;
                                        }
                                        System.out.println(i + "==chgdmrint22==" + chgdmrint);
                                    } else {
                                        chgdmrint = Double.NEGATIVE_INFINITY;
                                    }
                                }
                            }
                            // Cancels the -1 start value. Example: totals of 5025 for each 5000
                            // part and 2015 for the 2000 part give -1 + 5025 + 5025 + 2015 =
                            // 14064, then 14065.
                            chgdmrint += 1;
                            System.out.println("chgdmrinttotal==" + chgdmrint);

                            // Only a fully parsed total, not negative infinity, goes on to the
                            // balance check.
                            if (chgdmrint >= 0) {
                                // Check the DMR balance before asking for confirmation
                                final ProgressDialog progressDialog4 = new ProgressDialog(getActivity());
                                progressDialog4.setMessage("Checking Balance...");
                                progressDialog4.show();
                                // Created inside handleMessage on the main thread, so its own
                                // handler also posts back to the UI thread.
                                final Thread networkThread2 = new Thread() {
                                    String temp = "";

                                    public void run() {
                                        try {
                                            // The balance query sends the text command "Bal "
                                            // followed by the PIN, URL-encoded, together with the
                                            // mobile number and a balance=DMR flag.
                                            String msgbody = "Bal " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
                                            String parameter = new String("https://dmr-api.example/ReCharge/APIs.aspx?");
                                            String param = new String("Mob=<mobile_number>&message=<message>&source=ANDROID").replaceAll("<message>", URLEncoder.encode(msgbody)).replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                                            System.out.println(parameter + "&balance=DMR");
                                            String fnl = parameter + param + "&balance=DMR";

                                            SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                            // Any failure leaves temp empty, which the handler
                                            // reports as "Error to find Balance.".
                                            temp = CustomHttpClient.executeHttpGet(fnl);
                                            System.out.println("balancedmrrrr==" + temp);
                                        } catch (Exception e) {
                                            temp = "";
                                            e.printStackTrace();
                                        }
                                        System.out.println("res==" + temp);

                                        Message grpmsg2 = Message.obtain();
                                        grpmsg2.what = 2;
                                        Bundle grpb2 = new Bundle();
                                        grpb2.putString("text", "done");
                                        grpmsg2.setData(grpb2);
                                        grpmessageHandler2.sendMessage(grpmsg2);
                                    }

                                    private Handler grpmessageHandler2 = new Handler() {
                                        public void handleMessage(Message grpmsg2) {
                                            super.handleMessage(grpmsg2);
                                            if (grpmsg2.what == 2) {
                                                progressDialog4.dismiss();
                                                try {

                                                    // Expects text such as "Your Balance is Rs
                                                    // 20000.50": both labels are removed, the result is
                                                    // trimmed, and the part from the last dot on is
                                                    // dropped, giving 20000.
                                                    if (temp.contains("Your Balance")) {
                                                        temp = temp.replace("Your Balance is", "").replace("Rs", "").trim();


                                                        String baldmrint = "";
                                                        if (temp.contains(".")) {
                                                            baldmrint = baldmrint + temp.substring(0, temp.lastIndexOf(".")).trim();
                                                        } else {
                                                            baldmrint = baldmrint + temp;
                                                        }

                                                        System.out.println("baldmr==" + baldmrint);
                                                        double baldmr11;
                                                        // A balance that does not parse becomes -1, which
                                                        // the <= 0 check below turns into the
                                                        // insufficient-balance message.
                                                        try {
                                                            baldmr11 = Double.parseDouble(baldmrint);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            baldmr11 = -1;
                                                        }

                                                        System.out.println("bldmrint==" + baldmr11);

                                                        if (chgdmrint < 0) {
                                                            getInfoDialog("Error to find DMR Charges.");
                                                            return;
                                                        } else if (baldmr11 <= 0) {
                                                            getInfoDialog("Insufficiant Balance. or Error to find Balance.");
                                                            return;
                                                        } else {

                                                            double chgdmr = chgdmrint;
                                                            double amt = amounttoTransfer;
                                                            double totalbalforcheck = baldmr11;

                                                            // The charge shown is the summed total minus the
                                                            // requested amount, cut to an int; with 14065 and
                                                            // 12000 it is 65.
                                                            int dmrCharges = (int) (chgdmr - amt);

                                                            // Compares the balance with the total including
                                                            // charges, not only the amount: a balance of 14000
                                                            // against 14065 stops here and shows the breakdown,
                                                            // while 20000 passes.
                                                            if (totalbalforcheck < chgdmrint) {
                                                                String message = "Balance is lower than Transfer Amount."
                                                                        + "\nMain DMR Balance = " + baldmr11
                                                                        + "\nTransfer without Dmr Charges = " + amounttoTransfer
                                                                        + "\nDmr Charges = " + dmrCharges
                                                                        + "\nTotal Transfer with Dmr Charges = " + chgdmrint;
                                                                getInfoDialog(message);
                                                                return;
                                                            }
                                                            final Dialog dialog = new Dialog(getActivity());

                                                            dialog.getWindow();
                                                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                            dialog.setContentView(R.layout.customdialog);
                                                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                                                            TextView text = (TextView) dialog.findViewById(R.id.textViewtitle1);
                                                            text.setText("Are you sure want to Transfer?");
                                                            TextView text1 = (TextView) dialog.findViewById(R.id.textViewmsg1);

                                                            text1.setText("Main DMR Balance = " + baldmr11 + "\nTransfer without Dmr Charges = " + amounttoTransfer
                                                                    + "\nDmr Charges = " + dmrCharges
                                                                    + "\nTotal Transfer with Dmr Charges = " + chgdmrint);
                                                            text1.setMovementMethod(new ScrollingMovementMethod());


                                                            dialog.setCancelable(false);
                                                            Button transferButton = (Button) dialog.findViewById(R.id.BTN_OK1);
                                                            transferButton.setText("Transfer");
                                                            transferButton.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {
                                                                    dialog.dismiss();

                                                                    // Passes the split values on unchanged: the last
                                                                    // part's amount, the number of full parts, the full
                                                                    // part string and the mode code.
                                                                    methodTransfer(splitamt, countforloop, finalMessage, benId, benMobile, benName, bankName, accountNo, ifscCode, amttranfer_mode, paytmflagnew2, splitamtchkk1);
                                                                }
                                                            });

                                                            Button cancelButton = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
                                                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                                                @Override
                                                                public void onClick(View v) {

                                                                    dialog.dismiss();
                                                                }
                                                            });

                                                            dialog.show();
                                                            System.out.println("value==" + 0.7);
                                                        }
                                                    } else {
                                                        getInfoDialog("Error to find Balance.");
                                                        return;
                                                    }

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    Toast.makeText(getActivity(), "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                                                    getInfoDialog("Error to find Balance.");
                                                    return;
                                                }
                                            }
                                        }
                                    };
                                };
                                networkThread2.start();
                            } else {
                                getInfoDialog("Error to find DMR Charges.");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                            getInfoDialog("Error to find DMR Charges.");
                        }
                    }
                }
            };
        };
        networkThread2.start();
    }

    /**
     * Queues one SendMoney request per part after a short wait. amounttoTransfer holds the last
     * part's amount and splitamtchkk the full part size; both branches of the mode check build the
     * same requests, and the mode reaches the server only as servicename.
     */
    private void methodTransfer(int amounttoTransfer, int countforloop, String finalMessage, String benId, String benMobile, String benName, String bankName, String accountNo, String ifscCode, String amttranfer_mode, String paytmflagnew2, String splitamtchkk) {

        Log.e(TAG, "fnlimpsneftfnlimpsneftfnlimpsneft " + amttranfer_mode);

        if (amttranfer_mode.equalsIgnoreCase("2")) {
            SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(getActivity());
            final String valdmob = p.getString("valimob", "");
            // Blocking spinner shown until the dismiss queued behind the part tasks runs.
            ProgressDialog progressDialog77 = ProgressDialog.show(getActivity(), "Transfer Money!!!", "Please Wait...");
            final Thread networkThread2 = new Thread() {
                public void run() {

                    // short delay before the transfer requests are sent
                    int temp = 300;
                    // Three 100 ms sleeps make about 300 ms; an interrupt ends the wait early and
                    // the message is still sent.
                    while (temp > 0) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }

                        temp -= 100;
                    }


                    Message grpmsg2 = Message.obtain();
                    grpmsg2.what = 2;
                    Bundle grpb2 = new Bundle();
                    grpb2.putString("text", "done");
                    grpmsg2.setData(grpb2);
                    grpmessageHandler2.sendMessage(grpmsg2);
                }

                // Built while methodTransfer runs from a dialog click on the main thread, so the
                // send loop below runs on the UI thread.
                private Handler grpmessageHandler2 = new Handler() {
                    public void handleMessage(Message grpmsg2) {
                        super.handleMessage(grpmsg2);
                        if (grpmsg2.what == 2) {
                            try {
                                Log.e(TAG, "countforloop1  " + countforloop);
                                // Parts are queued in index order from 0 to countforloop. Indexes
                                // below countforloop send the full part size and the last index
                                // sends the remainder, so countforloop 2 with 5000 and 2000 queues
                                // 5000, 5000 and 2000, labelled 0, 1 and 2.
                                for (int i = 0; i <= countforloop; i++) {
                                    if (i == countforloop) {

                                        // The stored PIN fills both <pinno> and <pinno2>; the
                                        // closing ">" keeps the first pattern from matching inside
                                        // the second. Every beneficiary field and the mode are
                                        // URL-encoded.
                                        String parameter = new String("https://dmr-api.example/ReCharge/opnDMRtransfer.asmx/SendMoney?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&pinnumber=<pinno2>&sndrmobile=<validation_mobileno>&servicename=<imnft>&benid=<benid>&benmobile=<benmob>&benname=<bennm>&benbankname=<bnknm>&benaccountno=<accno>&ifsc=<ifsc>&ApiAuthKey=<ApiAuthKey>");
                                        parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                                        parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                                        parameter = parameter.replaceAll("<pinno2>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                                        parameter = parameter.replaceAll("<validation_mobileno>", valdmob);
                                        parameter = parameter.replaceAll("<amnt>", "" + amounttoTransfer);
                                        parameter = parameter.replaceAll("<benid>", URLEncoder.encode(benId));
                                        parameter = parameter.replaceAll("<benmob>", URLEncoder.encode(benMobile));
                                        parameter = parameter.replaceAll("<bennm>", URLEncoder.encode(benName));
                                        parameter = parameter.replaceAll("<bnknm>", URLEncoder.encode(bankName));
                                        parameter = parameter.replaceAll("<accno>", URLEncoder.encode(accountNo));
                                        parameter = parameter.replaceAll("<ifsc>", URLEncoder.encode(ifscCode));
                                        parameter = parameter.replaceAll("<imnft>", URLEncoder.encode(amttranfer_mode));
                                        parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));


                                        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                        System.out.println(i + "==SendMoney request");
                                        try {
                                            // doRequestTransferbb only queues work on the serial
                                            // executor, so this loop finishes quickly on the UI
                                            // thread.
                                            doRequestTransferbb(parameter, finalMessage, i, countforloop, amounttoTransfer, benName, valdmob, bankName, ifscCode, accountNo);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        String parameter = new String("https://dmr-api.example/ReCharge/opnDMRtransfer.asmx/SendMoney?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&pinnumber=<pinno2>&sndrmobile=<validation_mobileno>&servicename=<imnft>&benid=<benid>&benmobile=<benmob>&benname=<bennm>&benbankname=<bnknm>&benaccountno=<accno>&ifsc=<ifsc>&ApiAuthKey=<ApiAuthKey>");
                                        parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                                        parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                                        parameter = parameter.replaceAll("<pinno2>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                                        parameter = parameter.replaceAll("<validation_mobileno>", valdmob);
                                        parameter = parameter.replaceAll("<amnt>", splitamtchkk);
                                        parameter = parameter.replaceAll("<benid>", URLEncoder.encode(benId));
                                        parameter = parameter.replaceAll("<benmob>", URLEncoder.encode(benMobile));
                                        parameter = parameter.replaceAll("<bennm>", URLEncoder.encode(benName));
                                        parameter = parameter.replaceAll("<bnknm>", URLEncoder.encode(bankName));
                                        parameter = parameter.replaceAll("<accno>", URLEncoder.encode(accountNo));
                                        parameter = parameter.replaceAll("<ifsc>", URLEncoder.encode(ifscCode));
                                        parameter = parameter.replaceAll("<imnft>", URLEncoder.encode(amttranfer_mode));
                                        parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));


                                        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                        System.out.println(i + "==SendMoney request");
                                        try {
                                            // If the full part string does not parse as an int,
                                            // the exception is caught and this part is not queued.
                                            doRequestTransferbb(parameter, finalMessage, i, countforloop, Integer.parseInt(splitamtchkk), benName, valdmob, bankName, ifscCode, accountNo);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            // Queued after the part tasks on the same serial executor, so the
                            // spinner closes only once the tasks queued before it have run,
                            // including their 10 s waits.
                            AsyncTask.SERIAL_EXECUTOR.execute(progressDialog77::dismiss);
                        }
                    }
                };
            };
            networkThread2.start();
        } else {

            SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(getActivity());
            final String valdmob = p.getString("valimob", "");
            // Same steps as the branch above; only the service code held in amttranfer_mode
            // differs between the two.
            ProgressDialog progressDialog77 = ProgressDialog.show(getActivity(), "Transfer Money!!!", "Please Wait...");

            final Thread networkThread2 = new Thread() {
                public void run() {

                    // short delay before the transfer requests are sent
                    int temp = 300;
                    while (temp > 0) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }

                        temp -= 100;
                    }


                    Message grpmsg2 = Message.obtain();
                    grpmsg2.what = 2;
                    Bundle grpb2 = new Bundle();
                    grpb2.putString("text", "done");
                    grpmsg2.setData(grpb2);
                    grpmessageHandler2.sendMessage(grpmsg2);
                }

                private Handler grpmessageHandler2 = new Handler() {
                    public void handleMessage(Message grpmsg2) {
                        super.handleMessage(grpmsg2);
                        if (grpmsg2.what == 2) {
                            try {
                                Log.e(TAG, "countforloop1  " + countforloop);
                                // Same part order and amounts as in the other branch.
                                for (int i = 0; i <= countforloop; i++) {
                                    if (i == countforloop) {
                                        String parameter = new String("https://dmr-api.example/ReCharge/opnDMRtransfer.asmx/SendMoney?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&pinnumber=<pinno2>&sndrmobile=<validation_mobileno>&servicename=<imnft>&benid=<benid>&benmobile=<benmob>&benname=<bennm>&benbankname=<bnknm>&benaccountno=<accno>&ifsc=<ifsc>&ApiAuthKey=<ApiAuthKey>");
                                        parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                                        parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                                        parameter = parameter.replaceAll("<pinno2>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                                        parameter = parameter.replaceAll("<validation_mobileno>", valdmob);
                                        parameter = parameter.replaceAll("<amnt>", "" + amounttoTransfer);
                                        parameter = parameter.replaceAll("<benid>", URLEncoder.encode(benId));
                                        parameter = parameter.replaceAll("<benmob>", URLEncoder.encode(benMobile));
                                        parameter = parameter.replaceAll("<bennm>", URLEncoder.encode(benName));
                                        parameter = parameter.replaceAll("<bnknm>", URLEncoder.encode(bankName));
                                        parameter = parameter.replaceAll("<accno>", URLEncoder.encode(accountNo));
                                        parameter = parameter.replaceAll("<ifsc>", URLEncoder.encode(ifscCode));
                                        parameter = parameter.replaceAll("<imnft>", URLEncoder.encode(amttranfer_mode));
                                        parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));


                                        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                        System.out.println(i + "==SendMoney request");
                                        try {
                                            doRequestTransferbb(parameter, finalMessage, i, countforloop, amounttoTransfer, benName, valdmob, bankName, ifscCode, accountNo);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        String parameter = new String("https://dmr-api.example/ReCharge/opnDMRtransfer.asmx/SendMoney?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&pinnumber=<pinno2>&sndrmobile=<validation_mobileno>&servicename=<imnft>&benid=<benid>&benmobile=<benmob>&benname=<bennm>&benbankname=<bnknm>&benaccountno=<accno>&ifsc=<ifsc>&ApiAuthKey=<ApiAuthKey>");
                                        parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                                        parameter = parameter.replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                                        parameter = parameter.replaceAll("<pinno2>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                                        parameter = parameter.replaceAll("<validation_mobileno>", valdmob);
                                        parameter = parameter.replaceAll("<amnt>", splitamtchkk);
                                        parameter = parameter.replaceAll("<benid>", URLEncoder.encode(benId));
                                        parameter = parameter.replaceAll("<benmob>", URLEncoder.encode(benMobile));
                                        parameter = parameter.replaceAll("<bennm>", URLEncoder.encode(benName));
                                        parameter = parameter.replaceAll("<bnknm>", URLEncoder.encode(bankName));
                                        parameter = parameter.replaceAll("<accno>", URLEncoder.encode(accountNo));
                                        parameter = parameter.replaceAll("<ifsc>", URLEncoder.encode(ifscCode));
                                        parameter = parameter.replaceAll("<imnft>", URLEncoder.encode(amttranfer_mode));
                                        parameter = parameter.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));


                                        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                        System.out.println(i + "==SendMoney request");
                                        try {
                                            doRequestTransferbb(parameter, finalMessage, i, countforloop, Integer.parseInt(splitamtchkk), benName, valdmob, bankName, ifscCode, accountNo);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            // Same ordering as above: the dismiss waits behind every part task
                            // already queued.
                            AsyncTask.SERIAL_EXECUTOR.execute(progressDialog77::dismiss);
                        }
                    }
                };
            };
            networkThread2.start();
        }
    }

    /**
     * Queues one part's SendMoney request on AsyncTask.SERIAL_EXECUTOR, which runs its tasks one
     * at a time in submission order, so parts go out in the order methodTransfer queued them. A
     * task that sends adds one line to splitlist, and the task for the last index then builds the
     * summary.
     */
    private void doRequestTransferbb(final String parameter, final String finalMessage, final int i, final int countforloop, final int splitamt, final String name, final String valdmob, final String bankName, final String ifscCode, final String accountNo) throws Exception {

        try {
            AppUtils.hideKeyBoard(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
        try {
            // An empty splitlist means this is the transfer's first task, and it sends at once.
            // Otherwise entry 0, the first part's line, decides whether this part goes out; a line
            // such as "0). Transfer Amount = Rs.5000 [Success-]" lets it through.
            if (splitlist.size() > 0) {
                String printvalue = splitlist.get(0).toString().trim();
                // further parts are only sent while the first one succeeded or is pending
                if (printvalue.toLowerCase().contains("success") || printvalue.toLowerCase().contains("pending")) {
                    try {
                        // Waits 10 s before each later part; because the executor is serial, every
                        // task queued behind this one waits as well.
                        Thread.sleep(10000);
                    } catch (Exception e) {
                        System.out.println("thread error==========");
                        e.printStackTrace();
                    }

                    // res starts as "pending", so a failed GET keeps that value, and after
                    // wrapping the line reads "... [pending]".
                    String res = "pending";
                    try {
                        res = CustomHttpClient.executeHttpGet(parameter);
                    } catch (Exception e) {
                        // Posted to the main thread, because this code runs on the executor's
                        // thread and dialogs need the UI thread.
                        runOnMain(new Runnable() {
                            @Override
                            public void run() {
                        new KAlertDialog(getActivity())
                                .setTitleText("Timeout....!!!")
                                .setContentText("Check transaction report for DMR status")
                                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(KAlertDialog kAlertDialog) {
                                        kAlertDialog.dismissWithAnimation();
                                    }
                                }).show();
                            }
                        });

                    }
                    System.out.println(i + "==res==" + res);
                    String printingmsg = "";
                    if (res != null && res.length() > 0) {

                        // Wrapping the body in brackets lets a single JSON object parse as a
                        // one-element array; a body with message "OK" for part 1 of 5000 gives
                        // "1). Transfer Amount = Rs.5000 [OK-]".
                        res = "[" + res + "]";

                        String respmsg = "";
                        try {
                            JSONArray jsonarray = new JSONArray(res);

                            for (int a = 0; a < jsonarray.length(); a++) {
                                JSONObject jsonnew = jsonarray.getJSONObject(a);

                                respmsg = jsonnew.getString("message").trim();

                                printingmsg = i + "). Transfer Amount = Rs." + splitamt + " [" + respmsg + "-]";
                            }
                        } catch (Exception e) {

                            // If parsing fails before any message is read, the line carries the
                            // bracketed raw body.
                            if (respmsg != null && !respmsg.equalsIgnoreCase("")) {
                                printingmsg = i + "). Transfer Amount = Rs." + splitamt + " " + respmsg;
                            } else {
                                printingmsg = i + "). Transfer Amount = Rs." + splitamt + " " + res;
                            }
                        }
                    } else {
                        // An empty body still adds a line, so the summary lists this part as "No
                        // Response".
                        printingmsg = i + "). Transfer Amount = Rs." + splitamt + " No Response";
                    }
                    splitlist.add(printingmsg);
                }
            } else {

                String res = "";
                try {
                    res = CustomHttpClient.executeHttpGet(parameter);
                } catch (Exception e) {
                    // For the first part a failed GET sets "pending" explicitly. Its line then
                    // reads "... [pending]", and since entry 0 contains "pending", the later parts
                    // are still sent.
                    res = "pending";


                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                    new KAlertDialog(getActivity())
                            .setTitleText("Timeout....!!!")
                            .setContentText("Check transaction report for DMR status")
                            .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(KAlertDialog kAlertDialog) {
                                    kAlertDialog.dismissWithAnimation();
                                }
                            }).show();
                        }
                    });

                }
                Log.e(TAG, "==res==" + res);
                String printingmsg = "";
                if (res != null && res.length() > 0) {

                    res = "[" + res + "]";

                    String respmsg = "";
                    try {
                        JSONArray jsonarray = new JSONArray(res);

                        for (int a = 0; a < jsonarray.length(); a++) {
                            JSONObject jsonnew = jsonarray.getJSONObject(a);

                            respmsg = jsonnew.getString("message").trim();
                            // printstatus is written only in this first-part branch.
                            printstatus = jsonnew.getString("status");

                            printingmsg = i + "). Transfer Amount = Rs." + splitamt + " [" + respmsg + "-]";
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Exception   " + e);

                        if (respmsg != null && !respmsg.equalsIgnoreCase("")) {
                            printingmsg = i + "). Transfer Amount = Rs." + splitamt + " " + respmsg;
                        } else {
                            printingmsg = i + "). Transfer Amount = Rs." + splitamt + " " + res;
                        }
                    }
                } else {
                    printingmsg = i + "). Transfer Amount = Rs." + splitamt + " No Response";
                }
                splitlist.add(printingmsg);
            }
        } catch (Exception e) {

            System.out.println(e.getMessage());
            e.printStackTrace();
            return;
        }

        // Only the task for the last index goes on to the summary; earlier tasks end after adding
        // their line.
        if (i != countforloop) {
            return;
        }
        String msg = finalMessage;
        try {
            for (int a = 0; a < splitlist.size(); a++) {
                msg += "\n----------------------------\n" + splitlist.get(a);
            }
        } catch (Exception e) {
        }
        final String msgToShow = msg;
        // The dialog and the refetch touch views and start an AsyncTask, so they are posted to the
        // main thread.
        runOnMain(new Runnable() {
            @Override
            public void run() {
        try {
            getInfoDialog(msgToShow);
            try {
                AppUtils.hideKeyBoard(getActivity());
                // The refetch updates the stored limits and the home screen's consumed and
                // remaining limit views after the transfer.
                new DoRequest().execute();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
        }
            }
        });
            }
        });
    }

    /**
     * Posts r to a Handler bound to the main looper; the executor tasks use it for every dialog
     * they show.
     */
    private void runOnMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    UsbThermalPrinter mUsbThermalPrinter;
    private ProgressDialog progressDialog;

    private static final int MAX_LEFT_DISTANCE = 255;
    private int leftDistance = 0;
    private int lineDistance;
    private int wordFont;
    private int printGray;
    private final int NOPAPER = 3;
    private final int LOWBATTERY = 4;
    private final int PRINTVERSION = 5;
    private final int PRINTBARCODE = 6;
    private final int PRINTQRCODE = 7;
    private final int PRINTPAPERWALK = 8;
    private final int PRINTCONTENT = 9;
    private final int CANCELPROMPT = 10;
    private final int PRINTERR = 11;
    private final int OVERHEAT = 12;
    private final int MAKER = 13;
    private final int PRINTPICTURE = 14;
    private final int NOBLACKBLOCK = 15;
    private String printVersion;
    public static String barcodeStr;
    public static String qrcodeStr;
    public static int paperWalk;
    public static String printContent;
    private Boolean nopaper = false;
    private boolean LowBattery = false;


    // Storage Permissions variables
    String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    int PERMISSION_ALL = 1;

    private String picturePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/1111.bmp";
}
