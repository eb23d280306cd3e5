/*
 * Lists the beneficiaries registered for the sender number stored under "valimob" and runs each
 * row's actions: OTP-confirmed delete and verify, account validation, and money transfer.
 * DoRequest fetches the customer record, saves the remitter id, pincode and limits to default
 * SharedPreferences, and refills benbeanlist, the list object BenAdapter reads; most actions end
 * by running DoRequest again. A transfer checks IMPS status, the sender limit, per-part charges
 * and the DMR balance. After confirmation, methodTransfer queues 5000 parts on the single-thread
 * transferExecutor. Each part adds one line to splitlist, and the last part shows those lines as a
 * summary.
 */
package com.mobile.bonrix.recharge.dmrfragments;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kinda.alert.KAlertDialog;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activitydmr.FragmentDMTBenifiListcby;
import com.mobile.bonrix.recharge.model.BencbyBean;
import com.mobile.bonrix.recharge.model.DthPayBean;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;
import com.mobile.bonrix.recharge.utils.CustomHttpClient;
import com.mukesh.OtpView;
import com.telpo.tps550.api.printer.UsbThermalPrinter;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener only for the back icon; the row buttons get their own anonymous
 * listeners inside BenAdapter. Background work uses an AsyncTask, plain Threads paired with
 * Handlers, and transferExecutor. Handler or runOnUiThread steps bring results back to the main
 * thread for the dialogs and toasts.
 */
public class DMRBenificiaryListFragment extends Fragment implements View.OnClickListener {

    private String TAG = "DMRBenificiaryListFragment";
    private String Result;
    /**
     * Root view from onCreateView; initComponent and swiperefresh look up all their views through
     * it, so it must be assigned before either of them runs.
     */
    View view;
    private String balance_url;
    SwipeRefreshLayout mSwipeRefreshLayout;
    UsbThermalPrinter mUsbThermalPrinter;
    private RecyclerView recyclerView;
    /**
     * Replaced by a fresh BenAdapter in onCreateView and again at the end of every DoRequest
     * result, each time wrapping the same benbeanlist object.
     */
    BenAdapter adapterbb;
    ImageView ivicon;
    Toolbar toolbar;
    ProgressDialog dialog;
    /**
     * These four values come from the first transfer part's response in doRequestTransferbb:
     * printstatus from the outer Data.status, the rest from the nested Data.Data. Later parts of
     * the same transfer do not write them, so they keep the first part's values until the next
     * transfer starts.
     */
    String ipay_id;
    String printamount;
    String printopr_id;
    String printstatus;
    /**
     * Backing list shared by reference with BenAdapter.translst11. DoRequest clears it before
     * parsing and adds one BencbyBean per beneficiary, so a failed or empty response leaves the
     * list empty.
     */
    private List<BencbyBean> benbeanlist = new ArrayList<BencbyBean>();
    /**
     * Result lines for the parts of the current transfer, in the order the executor runs them.
     * Proceed clears it before a new transfer. The first entry's text decides whether later parts
     * are sent at all, and the last part joins all entries into the summary dialog.
     */
    private List<String> splitlist = new ArrayList<String>();
    /**
     * One worker thread, so queued transfer parts run strictly one after another, and each part
     * sees the splitlist entries written by the parts before it. The dialog dismissal queued after
     * the parts therefore runs only when they are done; onDestroy shuts it down.
     */
    private final ExecutorService transferExecutor = Executors.newSingleThreadExecutor();
    private int leftDistance = 0;
    private int printGray;
    private int lineDistance;
    private int wordFont;
    private String printVersion;
    private static final int MAX_LEFT_DISTANCE = 255;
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

    private Boolean nopaper = false;
    private boolean LowBattery = false;
    public static String qrcodeStr;
    public static String barcodeStr;
    public static int paperWalk;
    public static String printContent;
    private ProgressDialog progressDialog;

    /**
     * Progress dialog opened in DoRequest.onPreExecute and closed in onPostExecute; each run
     * stores its own dialog here, replacing the previous reference.
     */
    private Dialog progressDialog1;

    //storage permission
    String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    int PERMISSION_ALL = 1;
    /**
     * Built once when the fragment object is created, from the external storage root plus the file
     * name 1111.bmp.
     */
    private String picturePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "1111.bmp";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the list layout and binds an adapter over the still-empty benbeanlist. It then
     * starts DoRequest at once, so the rows appear when the customer record arrives. The printer
     * object is created with the host activity before any view lookup.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_benlist, container, false);
        mUsbThermalPrinter = new UsbThermalPrinter(getActivity());
        initComponent();

        Log.e(TAG, "RECHARGE_REQUEST_MOBILENO  " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));

        // The list is a field of the fragment object, so it can still hold rows from an earlier
        // view; clearing it makes the new view start empty until DoRequest refills it.
        benbeanlist.clear();

        // Query string for the Balance endpoint, built from the values stored under
        // RECHARGE_REQUEST_MOBILENO and RECHARGE_REQUEST_PIN at the time the view is created;
        // later changes to those stored values are not picked up here.
        balance_url = "https://api.example/ReCharge/AndroidApi.asmx/Balance?"
                + "MobileNo=" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)
                + "&"
                + "PinNo=" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);


        // The adapter holds the same list object, not a copy, so later clear and add calls on
        // benbeanlist change what it shows once it is notified or replaced.
        adapterbb = new BenAdapter(getActivity(), benbeanlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapterbb);
        adapterbb.notifyDataSetChanged();

        // DoRequest is asynchronous, so this try only catches errors thrown by hideKeyBoard or
        // while starting the task; request failures reach onPostExecute as an empty result
        // instead.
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
     * Must run after the view is inflated, because every lookup goes through the view field. It
     * wires the back icon to this fragment's onClick and installs the pull-to-refresh handler.
     */
    private void initComponent() {
        ivicon = view.findViewById(R.id.ivicon);
        toolbar = view.findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        ivicon.setOnClickListener(this);
        swiperefresh(view);
    }

    /**
     * On a pull, after a 100 ms delay, the spinner is stopped first and then DoRequest is started.
     * The swipe indicator does not stay on during the load; DoRequest's own progress dialog covers
     * the wait instead.
     */
    private void swiperefresh(View view) {

        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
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

        // Both spinner colors use the same resource, which gives a single-color indicator.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                R.color.colorPrimary);
    }

    /**
     * Non-cancelable notice built from string resources. The positive button's listener is empty,
     * so pressing it only closes the dialog through the builder's default button behaviour.
     */
    private void noPaperDlg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.noPaper));
        builder.setMessage(getString(R.string.noPaperNotice));
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.sure, new AlertDialog.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });
        builder.show();
    }

    @Override
    public void onDestroy() {
        // shutdown lets transfer parts that are already queued finish but makes the executor
        // reject new tasks; an execute call after this point throws RejectedExecutionException.
        transferExecutor.shutdown();
        // The dialog is closed and the reference cleared only while the host activity is not
        // finishing; otherwise the reference is left as it is.
        if (progressDialog != null) {
            if (!getActivity().isFinishing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
        super.onDestroy();
    }

    /**
     * Only the header icon is routed here, and tapping it finishes the whole host activity, not
     * just this fragment.
     */
    @Override
    public void onClick(View v) {
        if (v == ivicon) {
            getActivity().finish();

        }
    }

    /**
     * Loads the customer record for the sender number and rebuilds the list. doInBackground only
     * builds the URL and fetches the text; parsing, preference writes and view updates happen in
     * onPostExecute on the main thread. It is started from onCreateView, from pull-to-refresh, and
     * at the end of the validate, verify, delete and transfer flows.
     */
    class DoRequest extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Opened before the request; onPostExecute dismisses it before parsing, so a parse
            // failure does not leave it open.
            progressDialog1 = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        @Override
        protected String doInBackground(String... urls) {
            // Starts empty and stays empty when URL building or the request fails. onPostExecute
            // then parses "[]", finds no elements, and takes the non-success branch with an empty
            // list.
            String content = "";

            try {
                // Sender number saved under "valimob"; when none is saved, an empty string is sent
                // as mobilenumber.
                String validmble = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("valimob", "");
                String parameter1 = "https://api.example/ReCharge/CBRMoneytransfer.asmx/ValidateCustomer?"
                        + "MobileNo=<mobile_number>" + "&"
                        + "PinNo=<pinno>" + "&"
                        + "mobilenumber=<validation_mobileno>"
                        + "&ApiAuthKey=<ApiAuthKey>";

                // The placeholders are replaced with the stored login mobile and PIN, the sender
                // number, and the value from AppUtilsCommon.getiIMEI as ApiAuthKey. None of them
                // is URL-encoded here.
                parameter1 = parameter1.replace("<mobile_number>",
                        PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                        .replace("<validation_mobileno>", validmble)
                        .replace("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                        .replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                Log.e(TAG, "parameter   " + parameter1);
                String responseData;
                try {
                    // A failed request is turned into an empty response rather than an error, so
                    // onPostExecute treats it as no data.
                    responseData = CustomHttpClient.executeHttpGet(parameter1);

                } catch (Exception e) {
                    e.printStackTrace();
                    responseData = "";
                }


                content = responseData.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return content;

        }

        @Override
        protected void onPostExecute(String result) {
            try {
                Log.e(TAG, "res==" + result);

                progressDialog1.dismiss();

                // Wrapping the single object in brackets lets it be read as a one-element
                // JSONArray, so the loop below runs once; an empty result becomes "[]", which
                // parses to no elements.
                String fnlresponse = "[" + result + "]";

                // Cleared before parsing so that the old rows disappear whenever the new response
                // fails or holds no beneficiaries.
                benbeanlist.clear();

                if (fnlresponse != null && fnlresponse.length() > 0) {
                    String errorString = "", st_stVal = "", remitter = "";
                    try {
                        // A missing "message", "Data" or "status" makes getString or getJSONObject
                        // throw, and the toast shows the parser message. st_stVal then stays
                        // empty, so the else branch below runs instead of loading rows.
                        JSONArray jArray2 = new JSONArray(fnlresponse);
                        for (int i = 0; i < jArray2.length(); i++) {
                            JSONObject json_data = jArray2.getJSONObject(i);

                            errorString = json_data.getString("message").trim();
                            JSONObject messagedata = json_data.getJSONObject("Data");
                            st_stVal = messagedata.getString("status");
                            remitter = messagedata.getString("Data");
                        }

                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    // Case-insensitive, so "True", "true" and "TRUE" all count as success.
                    if (st_stVal.equalsIgnoreCase("True")) {

                        // The inner Data value is read as text and wrapped again so that it parses
                        // as a one-element array, like the outer response.
                        String fnlresponse1 = "[" + remitter + "]";

                        String remitt = "", benif = "";
                        try {
                            // beneficiary is read before remitter, so a missing beneficiary leaves
                            // both strings empty. A missing remitter still leaves the beneficiary
                            // text for the rows below.
                            JSONArray jArray2 = new JSONArray(fnlresponse1);
                            for (int i = 0; i < jArray2.length(); i++) {
                                JSONObject json_data = jArray2.getJSONObject(i);
                                benif = json_data.getString("beneficiary").trim();
                                remitt = json_data.getString("remitter").trim();
                            }

                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }

                        try {
                            // Each remitter entry overwrites the same four preference keys, so
                            // with several entries the last one wins. Later steps read these keys:
                            // remitterId for verify and delete, remitpincode for the OTP request,
                            // and remaininglmtpref for the transfer limit check.
                            JSONArray jArray2 = new JSONArray(remitt);
                            for (int i = 0; i < jArray2.length(); i++) {
                                JSONObject json_data = jArray2.getJSONObject(i);

                                String remitterId = json_data.getString("id").trim();
                                String remitpincode = json_data.getString("pincode").trim();
                                String consumedLimit = json_data.getString("consumedlimit").trim();
                                String remainingLimit = json_data.getString("remaininglimit").trim();

                                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                SharedPreferences.Editor edit = prefs.edit();
                                edit.putString("remitterId", remitterId);
                                edit.putString("remitpincode", remitpincode);
                                edit.putString("consumedlmtpref", consumedLimit);
                                edit.putString("remaininglmtpref", remainingLimit);
                                // commit writes synchronously, so the values are stored before any
                                // button in the rebuilt list can read them.
                                edit.commit();

                                // Static TextViews owned by FragmentDMTBenifiListcby; an exception
                                // thrown here is caught by the same catch below as a parse
                                // failure.
                                FragmentDMTBenifiListcby.textconsumedlimit.setText(consumedLimit);
                                FragmentDMTBenifiListcby.textremaininglimit.setText(remainingLimit);
                            }

                        } catch (Exception e) {
                            // On any failure the id and pincode are blanked, and the verify button
                            // then stops with "Invalid Remitter ID" until a later load succeeds.
                            // The two limit keys keep their previous values.
                            e.printStackTrace();
                            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                            SharedPreferences.Editor edit = prefs.edit();
                            edit.putString("remitterId", "");
                            edit.putString("remitpincode", "");
                            edit.commit();
                        }

                        try {
                            // One BencbyBean per beneficiary element. A missing field in any
                            // element throws and ends the loop, so the beneficiaries after it are
                            // not added, while the ones already added stay in the list.
                            JSONArray jArray2 = new JSONArray(benif);
                            for (int i = 0; i < jArray2.length(); i++) {
                                JSONObject json_data = jArray2.getJSONObject(i);

                                String status = json_data.getString("status").trim();
                                String recipient_id = json_data.getString("id").trim();
                                String recipient_mobile = json_data.getString("mobile").trim();
                                String recipient_name = json_data.getString("name").trim();
                                String account = json_data.getString("account").trim();
                                String ifsc = json_data.getString("ifsc").trim();
                                String bank = json_data.getString("bank").trim();
                                // The value of last_success_imps is stored as the validated flag;
                                // onBindViewHolder compares it with "1" to choose between
                                // "Validate" and "Re-Validate".
                                String validated = json_data.getString("last_success_imps").trim();

                                BencbyBean bencbyBean = new BencbyBean();

                                bencbyBean.setIs_verified(status);
                                bencbyBean.setRecipient_id(recipient_id);
                                bencbyBean.setRecipient_mobile(recipient_mobile);
                                bencbyBean.setRecipient_name(recipient_name);
                                bencbyBean.setAccount(account);
                                bencbyBean.setBank(bank);
                                bencbyBean.setIfsc(ifsc);
                                bencbyBean.setValidated(validated);
                                benbeanlist.add(bencbyBean);

                            }

                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        // Server message for a non-"True" status; it is empty when parsing failed
                        // before "message" was read.
                        Toast.makeText(getActivity(), errorString, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
                }

                // A new adapter over the same list is attached, so the rows show whatever the
                // parse left in benbeanlist, including an empty list after a failure.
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
     * Information dialog whose confirm button closes it; it shows charge totals, limit summaries,
     * IMPS failures and the final transfer summary.
     */
    private void getInfoDialog(String info) {
        new KAlertDialog(getActivity())
                .setTitleText("Information")
                .setContentText(info.toString())
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        sweetAlertDialog.dismiss();
                    }
                })
                .show();

    }

    /**
     * Inner class, so its listeners can call the fragment's getActivity, the doRequest helpers,
     * DoRequest and splitlist directly. Each row shows one beneficiary's details and four actions.
     * The click listeners build request URLs from the row's bean and from the preferences that
     * DoRequest wrote.
     */
    public class BenAdapter extends RecyclerView.Adapter<BenAdapter.CreditHolder> {

        String TAG = "CreditListAdapter";
        private boolean commperc = false, commflat = false;
        private ArrayList<DthPayBean> listdp = new ArrayList<DthPayBean>();
        Context context;


        /**
         * The same list object the fragment passed in, so the fragment's clear and add calls
         * change this adapter's data.
         */
        List<BencbyBean> translst11;

        public BenAdapter(Context con, List<BencbyBean> translst11) {
            this.translst11 = translst11;
            context = con;
        }

        @Override
        public CreditHolder onCreateViewHolder(ViewGroup parent, int i) {
            View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.benelistrowcby, parent, false);
            return new CreditHolder(layout);
        }

        @Override
        public void onBindViewHolder(CreditHolder holder, final int position) {
            final BencbyBean bb = translst11.get(position);
            // Verified means is_verified equals "1", ignoring case. For a verified beneficiary the
            // verify button is hidden, so only unverified rows can request the OTP. A null
            // is_verified would throw a NullPointerException here.
            boolean isverfy = bb.getIs_verified().equalsIgnoreCase("1");
            String varify = "Yes";
            if (isverfy) {
                holder.btnvarify.setVisibility(View.GONE);
                varify = "Yes";
            } else {
                holder.btnvarify.setVisibility(View.VISIBLE);
                varify = "No";
            }

            String validate = "Yes";
            // The validation status comes from the last_success_imps value. A "1" changes only the
            // button text to "Re-Validate"; the button stays visible either way.
            boolean isvalid = bb.getValidated().equalsIgnoreCase("1");
            if (isvalid) {
                validate = "Yes";
                holder.btnvalidateacc.setText("Re-Validate");

            } else {
                validate = "No";
                holder.btnvalidateacc.setText("Validate");
            }

            holder.txtverify.setText("Varified: " + varify);
            holder.txtvalidate.setText("Validated: " + validate);


            final String recipient_name = bb.getRecipient_name();
            final String recipient_mobile = bb.getRecipient_mobile();
            final String bank = bb.getBank();
            final String account = bb.getAccount();
            final String ifsc = bb.getIfsc();

            // Name, bank, account and IFSC on four lines of one TextView.
            holder.row00.setText("Name: " + recipient_name + "\n" + "Bank: " + bank + "\n" + "Acc No: " + account + "\n" + "IFSC Code: " + ifsc);

            // Confirmation dialog first. Only its positive button sends DeleteBeneficiary, which
            // starts the OTP-confirmed delete in doRequestDeleteBen.
            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    new AlertDialog.Builder(context)
                            .setTitle("Delete Benificiary")
                            .setMessage("Are you sure you want to delete this Benificiary?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Remitter id saved by the last successful DoRequest; when
                                    // that load failed it is empty, and remid is then sent empty.
                                    String validmble = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("remitterId", "");

                                    String varifyparameter = new String("https://api.example/ReCharge/CBRMoneytransfer.asmx/DeleteBeneficiary?"
                                            + "MobileNo=<mobile_number>"
                                            + "&"
                                            + "PinNo=<pinno>"
                                            + "&"
                                            + "remid=<rmid>"
                                            + "&"
                                            + "benid=<benid>"
                                            + "&ApiAuthKey=<ApiAuthKey>");

                                    // The beneficiary id comes from the bean captured when this
                                    // row was bound, not from a fresh read at click time.
                                    String fnlpara = varifyparameter.replaceAll("<mobile_number>",
                                            PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                                            .replaceAll("<rmid>", validmble)
                                            .replaceAll("<benid>", bb.getRecipient_id())
                                            .replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                                            .replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

                                    try {
                                        // The id is passed on as well, so the OTP step can build
                                        // the DeleteValidateBeneficiary URL for the same
                                        // beneficiary.
                                        doRequestDeleteBen(fnlpara, bb.getRecipient_id());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .setNegativeButton(android.R.string.no, null).show();
                }
            });

            // Sends the row's details to validatebeneficiary and toasts the server message. It
            // then reloads the list whatever the outcome, so the Validated label follows the
            // server.
            holder.btnvalidateacc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String validmble = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("valimob", "");

                    // Read again at click time from the current list at the bound position, unlike
                    // the delete listener, which uses the bean captured at bind time.
                    BencbyBean bb = translst11.get(position);
                    final String account = bb.getAccount();
                    final String recipient_name = bb.getRecipient_name();
                    final String recipient_mobile = bb.getRecipient_mobile();
                    final String recipient_id = bb.getRecipient_id();
                    final String ifsc = bb.getIfsc();
                    final String bank = bb.getBank();

                    // The template holds <pinno> twice, as PinNo and pinnno; replaceAll fills
                    // every match, so both parameters get the stored PIN.
                    String validateTemplate = new String("https://api.example/ReCharge/CBRMoneytransfer.asmx/validatebeneficiary?"
                            + "MobileNo=<mobile_number>"
                            + "&"
                            + "PinNo=<pinno>"
                            + "&"
                            + "sndrMobileNo=<validation_mobileno>"
                            + "&"
                            + "BenName=<bennm>"
                            + "&"
                            + "RecipientId=<benid>"
                            + "&BenAccountNo=<accno>"
                            + "&BenIFSC=<ifsc>&benbankname=<bnknm>&benmobileno=<benmo>&pinnno=<pinno>&ApiAuthKey=<ApiAuthKey>");

                    // Name, recipient id and bank are URL-encoded, while account, IFSC and mobile
                    // are inserted as they are.
                    String fnlpara = validateTemplate.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                            .replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                            .replaceAll("<validation_mobileno>", validmble)
                            .replaceAll("<bennm>", URLEncoder.encode(recipient_name))
                            .replaceAll("<benid>", URLEncoder.encode(recipient_id))
                            .replaceAll("<bnknm>", URLEncoder.encode(bank))
                            .replaceAll("<accno>", account).replaceAll("<ifsc>", ifsc).replaceAll("<benmo>", recipient_mobile)
                            .replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));


                    System.out.println(fnlpara);

                    AppUtils.hideKeyBoard(getActivity());

                    try {
                        // Progress dialog for this request; the Handler dismisses it before it
                        // reads the response.
                        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                        // The Handler is a field of this Thread subclass, so it is created while
                        // the Thread is constructed on the main thread and binds to the main
                        // looper. run does the blocking GET off the main thread and posts message
                        // 2 back. handleMessage then runs on the main thread and can touch the UI.
                        new Thread() {
                            String res = "";
                            private Handler grpmessageHandler2 = new Handler()

                            {

                                @Override
                                public void handleMessage(Message grpmsg2) {
                                    super.handleMessage(grpmsg2);
                                    if (grpmsg2.what == 2) {
                                        progressDialog.dismiss();
                                        String errStr = "";
                                        // An empty body means the request failed or returned
                                        // nothing; a body without "message" leaves errStr empty,
                                        // so the toast is blank.
                                        if (res != null && res.length() > 0) {
                                            try {
                                                JSONObject personObj = new JSONObject(res);
                                                String message = personObj.getString("message").trim();

                                                errStr = message;

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            errStr = "Error to get response.";
                                        }
                                        Toast.makeText(getActivity(), "" + errStr, Toast.LENGTH_LONG).show();

                                        try {
                                            AppUtils.hideKeyBoard(getActivity());
                                            // Runs after every response, whether it succeeded or
                                            // not, so the list and its Validated labels are
                                            // reloaded.
                                            new DoRequest().execute();

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            };

                            public void run() {
                                try {
                                    // Any exception becomes an empty response, so the Handler
                                    // still runs and closes the progress dialog.
                                    res = CustomHttpClient.executeHttpGet(fnlpara);

                                } catch (Exception e) {
                                    res = "";
                                    e.printStackTrace();
                                }
                                System.out.println("res==" + res);
                                Message msg = Message.obtain();
                                msg.what = 2;
                                Bundle b = new Bundle();
                                b.putString("text", "done");
                                msg.setData(b);
                                // Message 2 is the only code handleMessage acts on; the Bundle's
                                // text is not read there.
                                grpmessageHandler2.sendMessage(msg);
                            }
                        }.start();

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                    }
                }
            });


            // Requests an OTP through ResendOtp for an unverified beneficiary. It then opens an
            // OTP dialog whose Send button calls VerifyBeneficiary through doRequestVarifybene.
            holder.btnvarify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Read again at click time at the bound position.
                    BencbyBean bb = translst11.get(position);
                    final String account = bb.getAccount();

                    final String recipient_mobile = bb.getRecipient_mobile();
                    final String recipient_id = bb.getRecipient_id();
                    final String ifsc = bb.getIfsc();

                    SharedPreferences prefss = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    // Both values come from the last successful DoRequest and are empty after a
                    // failed load.
                    final String remitterId = prefss.getString("remitterId", "");
                    final String remitpincode = prefss.getString("remitpincode", "");

                    // Without a remitter id the request cannot name the sender, so the click stops
                    // here and asks for another validation.
                    if (remitterId.length() <= 0) {
                        Toast.makeText(getActivity(), "Invalid Remitter ID. Please Validate again.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String pincode = "";
                    if (remitterId.length() <= 0) {
                        pincode = "123456";

                    } else {
                        pincode = remitpincode;
                    }

                    // LastName and FirstName are fixed literals in the template; only the
                    // placeholders below change from one request to the next.
                    String varifyparameter = new String("https://api.example/ReCharge/CBRMoneytransfer.asmx/ResendOtp?"
                            + "MobileNo=<mobile_number>"
                            + "&"
                            + "PinNo=<pinno>"
                            + "&"
                            + "benmobilenumber=<benmob>"
                            + "&"
                            + "PinCode=<pincd>"
                            + "&"
                            + "RemId=<rmid>"
                            + "&BenId=<benid>&LastName=abc&FirstName=rty"
                            + "&AccountNo=<accno>&IFSC=<ifsc>&ApiAuthKey=<ApiAuthKey>"
                            );

                    // Remitter and beneficiary ids are URL-encoded; pincode, account, IFSC and
                    // mobile are inserted as they are.
                    String fnlpara = varifyparameter.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                            .replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                            .replaceAll("<rmid>", URLEncoder.encode(remitterId))
                            .replaceAll("<benid>", URLEncoder.encode(recipient_id))
                            .replaceAll("<pincd>", pincode)
                            .replaceAll("<accno>", account)
                            .replaceAll("<ifsc>", ifsc)
                            .replaceAll("<benmob>", recipient_mobile)
                            .replaceAll("<ApiAuthKey>",
                                    AppUtilsCommon.getiIMEI(getActivity()));

                    System.out.println(fnlpara);

                    AppUtils.hideKeyBoard(getActivity());

                    try {
                        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                        new Thread() {
                            String res = "";
                            private Handler grpmessageHandler2 = new Handler()

                            {

                                @Override
                                public void handleMessage(Message grpmsg2) {
                                    super.handleMessage(grpmsg2);
                                    // Same Handler pattern as the validate button: created with
                                    // the Thread on the main thread, and run posts message 2 when
                                    // the GET returns.
                                    if (grpmsg2.what == 2) {
                                        progressDialog.dismiss();
                                        String errStr = "";
                                        if (res != null && res.length() > 0) {
                                            try {
                                                JSONObject jsonObject = new JSONObject(res);
                                                String message = jsonObject.getString("message").trim();
                                                errStr = message;

                                                // Only a Data.status of "True", in any case, opens
                                                // the OTP dialog. If parsing fails, the catch toasts
                                                // errStr, which holds the message only when it was
                                                // read before the failure.
                                                JSONObject dtaobj = jsonObject.getJSONObject("Data");
                                                String dataStatus = dtaobj.getString("status");

                                                if (dataStatus.equalsIgnoreCase("True")) {
                                                    final Dialog otpDialog = new Dialog(getActivity());
                                                    // Dims the screen behind the OTP dialog.
                                                    otpDialog.getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND, android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                                                    otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                    final LayoutInflater inflater2 = (LayoutInflater) getActivity().
                                                            getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                                    final View view2 = inflater2.inflate(R.layout.otp111, null);
                                                    otpDialog.setContentView(view2);
                                                    // Not cancelable, so only the Cancel button or a
                                                    // successful verify closes it.
                                                    otpDialog.setCancelable(false);
                                                    otpDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                    otpDialog.show();

                                                    final OtpView edtotpinsms = (OtpView) view2.findViewById(R.id.edtotp);
                                                    final Button btnotpsendresend = (Button) view2.findViewById(R.id.btnotpsendresend);
                                                    final Button btnotpsend = (Button) view2.findViewById(R.id.btnotpsend);
                                                    final Button btnotpcancel = (Button) view2.findViewById(R.id.btnotpcancel);
                                                    // The resend button of the shared otp111 layout is
                                                    // hidden; a new OTP needs another tap on the row's
                                                    // verify button.
                                                    btnotpsendresend.setVisibility(View.GONE);

                                                    btnotpsend.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            // Only emptiness is checked here; the OTP's length
                                                            // and digits are left for the server to judge.
                                                            final String otp = edtotpinsms.getText().toString().trim();
                                                            if (otp.length() <= 0) {
                                                                Toast.makeText(getActivity(), "Incorrect OTP.", Toast.LENGTH_LONG).show();
                                                                return;
                                                            }

                                                            final String parameter = new String("https://api.example/ReCharge/CBRMoneytransfer.asmx/VerifyBeneficiary?"
                                                                    + "MobileNo=<mobile_number>"
                                                                    + "&"
                                                                    + "PinNo=<pinno>"
                                                                    + "&"
                                                                    + "remid=<rmid>"
                                                                    + "&"
                                                                    + "benid=<benid>"
                                                                    + "&"
                                                                    + "otp=<otp>&ApiAuthKey=<ApiAuthKey>");
                                                            // Ids and the OTP are inserted without URL encoding,
                                                            // unlike the ResendOtp URL above.
                                                            final String fnlpara = parameter.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                                                                    .replaceAll("<rmid>", remitterId)
                                                                    .replaceAll("<benid>", recipient_id)
                                                                    .replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                                                                    .replaceAll("<otp>", otp)
                                                                    .replaceAll("<ApiAuthKey>",
                                                                            AppUtilsCommon.getiIMEI(getActivity()));
                                                            SharedPreferences prefsset = PreferenceManager.getDefaultSharedPreferences(getActivity());

                                                            System.out.println(fnlpara);

                                                            try {

                                                                AppUtils.hideKeyBoard(getActivity());
                                                                // The OTP dialog is handed on, so
                                                                // doRequestVarifybene can close it on success and
                                                                // leave it open for another try on failure.
                                                                doRequestVarifybene(fnlpara, otpDialog);
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    });

                                                    btnotpcancel.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            otpDialog.dismiss();
                                                        }
                                                    });

                                                }


                                            } catch (Exception e) {
                                                Toast.makeText(getActivity(), "" + errStr, Toast.LENGTH_LONG).show();
                                            }
                                        } else {
                                            errStr = "Error to get response.";
                                            Toast.makeText(getActivity(), "" + errStr, Toast.LENGTH_LONG).show();
                                        }

                                    }
                                }
                            };

                            public void run() {
                                try {
                                    res = CustomHttpClient.executeHttpGet(fnlpara);

                                } catch (Exception e) {
                                    res = "";
                                    e.printStackTrace();
                                }
                                System.out.println("res==" + res);
                                Message msg = Message.obtain();
                                msg.what = 2;
                                Bundle b = new Bundle();
                                b.putString("text", "done");
                                msg.setData(b);
                                grpmessageHandler2.sendMessage(msg);
                            }
                        }.start();

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                    }
                }
            });

            // Starts the transfer chain: it checks the BankIMPS status for this row's bank, then
            // offers a dialog to enter the amount and choose IMPS or NEFT.
            holder.btntransfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Read at click time from the bound position; used both in the BankIMPS query
                    // and in the status messages.
                    final String bankName = translst11.get(position).getBank().trim();

                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    // Remaining limit stored by DoRequest. It is "0" when none was saved, which
                    // makes the stored-limit check on the path without the flag reject every
                    // positive amount.
                    final String remaininglmttt = prefs.getString("remaininglmtpref", "0");


                    // The bank name is URL-encoded into BankName.
                    final String impsTemplate = new String("https://api.example/ReCharge/CBRMoneytransfer.asmx/BankIMPS?"
                            + "BankName=<bknm>"
                            + "&"
                            + "MobileNo=<mobile_number>"
                            + "&"
                            + "PinNo=<pinno>&ApiAuthKey=<ApiAuthKey>");

                    final String impsUrl = impsTemplate.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                            .replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).replaceAll("<bknm>", URLEncoder.encode(bankName))
                            .replaceAll("<ApiAuthKey>",
                                    AppUtilsCommon.getiIMEI(getActivity()));

                    try {
                        AppUtils.hideKeyBoard(getActivity());
                        AppUtils.hideKeyBoard(getActivity());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // These values are captured now and carried through to methodTransfer, so the
                    // transfer uses the beneficiary as it was when the button was tapped.
                    final BencbyBean bb = translst11.get(position);
                    final String bbstr12 = bb.getRecipient_name();
                    final String bbstr22 = bb.getBank();
                    final String bbstr32 = bb.getAccount();
                    final String bbstr42 = bb.getIfsc();
                    final String rmob = bb.getRecipient_mobile();
                    final String rid = bb.getRecipient_id();

                    // Message shown when the IMPS check does not report "true".
                    final String ntimps2 = bankName + " IMPS is right now not working. Please try after sometime.";
                    final Dialog progressDialog66 = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                    progressDialog66.show();
                    // Same Thread-plus-Handler pattern: run fetches the BankIMPS status, and
                    // handleMessage on the main thread decides which dialog to show.
                    new Thread() {
                        String res = "";
                        private Handler grpmessageHandler2 = new Handler() {
                            @Override
                            public void handleMessage(Message grpmsg2) {
                                super.handleMessage(grpmsg2);
                                if (grpmsg2.what == 2) {
                                    progressDialog66.dismiss();

                                    String impsStatus = "";
                                    try {
                                        // A missing or unparsable IMPS field leaves impsStatus
                                        // empty, which is handled the same as a bank whose IMPS is
                                        // not working.
                                        JSONObject jsonObject = new JSONObject(res);
                                        impsStatus = jsonObject.getString("IMPS");

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    // Only "true", ignoring case, offers the Transfer button; any
                                    // other result shows an information dialog with no way
                                    // forward.
                                    if (impsStatus.equalsIgnoreCase("true")) {
                                        getInfoDialogTransfer(bankName + " IMPS is working OK.");
                                    } else {
                                        getInfoDialog(ntimps2);
                                    }
                                }
                            }

                            // Two-button dialog built from the customdialog layout: Transfer opens
                            // the amount dialog and Cancel just closes it. Its parameter hides the
                            // outer ntimps2, so it shows the text passed in.
                            private void getInfoDialogTransfer(String ntimps2) {
                                Dialog infoDialog = new Dialog(getActivity());
                                infoDialog.getWindow();
                                infoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                infoDialog.setContentView(R.layout.customdialog);
                                infoDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                                TextView textViewtitle = (TextView) infoDialog.findViewById(R.id.textViewtitle1);
                                textViewtitle.setText("DMR Transfer");
                                TextView textnftimps2 = (TextView) infoDialog.findViewById(R.id.textViewmsg1);
                                textnftimps2.setText(ntimps2);
                                textnftimps2.setMovementMethod(new ScrollingMovementMethod());
                                infoDialog.setCancelable(false);
                                Button btnok111 = (Button) infoDialog.findViewById(R.id.BTN_OK1);
                                btnok111.setText("Transfer");
                                btnok111.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        infoDialog.dismiss();

                                        // Full-screen amount dialog. It is not cancelable, so it
                                        // closes only through Cancel, or through Proceed once the
                                        // amount and limit checks pass.
                                        final Dialog dialog = new Dialog(getActivity());
                                        dialog.getWindow();
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.setContentView(R.layout.frgmntdmttransfercby);
                                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                        dialog.setCancelable(false);

                                        TextView textbankdet = (TextView) dialog.findViewById(R.id.textbankdet);
                                        final EditText dmtedtamnt = (EditText) dialog.findViewById(R.id.dmtedtamnt);

                                        Button dmtbtntfrdmrcharge = (Button) dialog.findViewById(R.id.dmtbtntfrdmrcharge);
                                        Button dmtbtntfrproceed = (Button) dialog.findViewById(R.id.dmtbtntfrproceed);
                                        Button dmtbtntfrcancel = (Button) dialog.findViewById(R.id.dmtbtntfrcancel);

                                        final RadioButton radioButtonimps = (RadioButton) dialog.findViewById(R.id.radioButtonimps);
                                        final RadioButton radioButtonneft = (RadioButton) dialog.findViewById(R.id.radioButtonneft);

                                        String bankdetails = "Name: " + bbstr12 + "\n" + "Bank: " + bbstr22 + "\n" + "Acc No: " + bbstr32 + "\n" + "IFSC Code: " + bbstr42;

                                        textbankdet.setText(bankdetails);

                                        // Shows the charge for the typed amount without
                                        // transferring anything. It prices the whole amount in one
                                        // DMRCharges call, unlike Proceed, which prices each 5000
                                        // part.
                                        dmtbtntfrdmrcharge.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                final String edtamnt = dmtedtamnt.getText().toString().trim();
                                                // Integer.parseInt accepts whole numbers only, so
                                                // "2500.50" or an empty box leaves eamt at 0, which
                                                // is rejected below.
                                                int eamt = 0;

                                                try {
                                                    eamt = Integer.parseInt(edtamnt);
                                                } catch (Exception e) {

                                                }

                                                if (eamt <= 0) {
                                                    Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
                                                    return;
                                                }

                                                SharedPreferences prefsset = PreferenceManager.getDefaultSharedPreferences(getActivity());

                                                final String paramdmrcharge = new String("https://api.example/ReCharge/CBRMoneytransfer.asmx/DMRCharges?"
                                                        + "MobileNo=<mobile_number>"
                                                        + "&"
                                                        + "PinNo=<pinno>"
                                                        + "&"
                                                        + "Amount=<amnt>&ApiAuthKey=<ApiAuthKey>");

                                                final String fnlparadmrcharge = paramdmrcharge.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                                                        .replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                                                        .replaceAll("<amnt>", edtamnt)
                                                        .replaceAll("<ApiAuthKey>",
                                                                AppUtilsCommon.getiIMEI(getActivity()));

                                                try {
                                                    AppUtils.hideKeyBoard(getActivity());
                                                    doRequestDMRCHARGE(fnlparadmrcharge);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                                                }

                                            }
                                        });

                                        // Checks the amount and the sender limit, splits the
                                        // amount, closes the dialog and hands off to
                                        // doRequestDMRCHARGEstring1 for charges and balance. A
                                        // failed check returns with a toast and leaves the dialog
                                        // open.
                                        dmtbtntfrproceed.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                try {
                                                    AppUtils.hideKeyBoard(getActivity());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                // Cleared before a new transfer, so the first entry
                                                // written by this transfer's first part is the one
                                                // that later parts test.
                                                splitlist.clear();
                                                // "2" is sent for IMPS and "1" for NEFT;
                                                // methodTransfer chooses its path from this value.
                                                String fnltrantype = "1";

                                                if (radioButtonimps.isChecked()) {
                                                    fnltrantype = "2";//IMPS
                                                } else {
                                                    fnltrantype = "1";//NEFT
                                                }

                                                final String edtamnt = dmtedtamnt.getText().toString().trim();
                                                int eamt = 0;

                                                try {
                                                    eamt = Integer.parseInt(edtamnt);
                                                } catch (Exception e) {

                                                }

                                                if (eamt <= 0) {
                                                    Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
                                                    return;
                                                }


                                                String paytmflagstr = "";
                                                try {
                                                    // Reads the Paytmroot field from PaytmRoot for this
                                                    // amount. An exception leaves paytmflagstr empty,
                                                    // which sends the check below to the stored limit.
                                                    paytmflagstr = checkPaytemStatus(eamt);
                                                } catch (Exception e) {

                                                }


                                                try {
                                                    if (paytmflagstr.equalsIgnoreCase("true")) {
                                                        // With the flag set, the limit comes from the
                                                        // Paytmlimit object of PaytmMothalyLimit. getInt
                                                        // throws if a field is missing or not numeric, and
                                                        // the catch below turns that into "Error to check
                                                        // Remaining Limit.".
                                                        String paytmlmt = checkPaytmMothalyLimit();

                                                        JSONObject jsonObjectttt = new JSONObject(paytmlmt);

                                                        JSONObject jsonObjectns = jsonObjectttt.getJSONObject("Paytmlimit");

                                                        int Availblelimit = jsonObjectns.getInt("Availblelimit");
                                                        int Totallimit = jsonObjectns.getInt("Totallimit");
                                                        int UseLimit = jsonObjectns.getInt("UseLimit");

                                                        int remainlmtint = Availblelimit;

                                                        Log.e(TAG, "remainlmtint   " + remainlmtint);
                                                        Log.e(TAG, "amtint1   " + eamt);
                                                        // The limits dialog is shown before the comparison,
                                                        // so it appears whether or not the amount passes.
                                                        getInfoDialog("Transaction Limit: " + Totallimit + "\nAvailble Limit : " + Availblelimit + "\n Use Limit : " + UseLimit);

                                                        // Example: an Availblelimit of 8000 with an amount
                                                        // of 10000 stops here, while an amount of 8000
                                                        // passes, because only a strictly lower limit fails.
                                                        if (remainlmtint < eamt) {
                                                            Toast.makeText(getActivity(), "Remaining Limit is lower than Transfer Amount.", Toast.LENGTH_LONG).show();
                                                            return;
                                                        }


                                                    } else {

                                                        // Without the flag, the limit is the
                                                        // remaininglmtpref saved by the last DoRequest. A
                                                        // stored "12000.00" allows up to 12000, and a
                                                        // non-numeric value throws into the catch below.
                                                        double remainlmtint = Double.parseDouble(remaininglmttt);

                                                        if (remainlmtint < (eamt)) {
                                                            Toast.makeText(getActivity(), "Remaining Limit is lower than Transfer Amount.", Toast.LENGTH_LONG).show();
                                                            return;
                                                        }
                                                    }

                                                } catch (Exception e) {
                                                    Toast.makeText(getActivity(), "Error to check Remaining Limit.", Toast.LENGTH_LONG).show();
                                                    return;
                                                }

                                                String fnlimpsneft = fnltrantype;

                                                // Amounts above 5000 are sent in 5000 parts; remain is the last part.
                                                int remain = eamt, countforloop = 0;
                                                try {
                                                    System.out.println(eamt + "==0");
                                                    // Worked through: 12000 gives remain 7000 and
                                                    // countforloop 1, and one more pass gives remain
                                                    // 2000 and countforloop 2, so the parts are 5000,
                                                    // 5000 and 2000. Exactly 10000 stops at remain 5000
                                                    // and countforloop 1, which makes two full parts.
                                                    // 3000 skips the block, leaving countforloop 0 and
                                                    // one part of 3000. countforloop ends up as the
                                                    // index of the last part.
                                                    if (eamt > 5000) {
                                                        remain = eamt - 5000;
                                                        countforloop++;
                                                        System.out.println(remain + "==1");
                                                        while (remain > 5000) {
                                                            remain = remain - 5000;
                                                            countforloop++;
                                                            System.out.println(remain + "==" + countforloop);

                                                        }
                                                    }
                                                } catch (Exception e) {

                                                }

                                                try {
                                                    AppUtils.hideKeyBoard(getActivity());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }


                                                SharedPreferences prefsset = PreferenceManager.getDefaultSharedPreferences(getActivity());

                                                final String paramdmrcharge = new String("https://api.example/ReCharge/CBRMoneytransfer.asmx/DMRCharges?"
                                                        + "MobileNo=<mobile_number>"
                                                        + "&"
                                                        + "PinNo=<pinno>"
                                                        + "&"
                                                        + "Amount=<amnt>&ApiAuthKey=<ApiAuthKey>");

                                                // <amnt> is left in this URL;
                                                // doRequestDMRCHARGEstring1 replaces it separately
                                                // with 5000 and with the last part's amount.
                                                final String fnlparadmrcharge = paramdmrcharge.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                                                        .replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                                                        .replaceAll("<ApiAuthKey>",
                                                                AppUtilsCommon.getiIMEI(getActivity()));


                                                System.out.println(remain + "*==*" + countforloop);

                                                int amtint = eamt;

                                                // Header line of the final summary; each part's
                                                // result line is appended under it.
                                                String fnlsplitmsg = "Transfer Total Amount = " + amtint;

                                                // The amount dialog closes before the charge and
                                                // balance checks, so a failure there needs a new tap
                                                // on Transfer to retry.
                                                dialog.dismiss();

                                                try {
                                                    AppUtils.hideKeyBoard(getActivity());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                try {
                                                    // remain goes in as the last part's amount and
                                                    // amtint as the full total. The later steps display
                                                    // the total and the charge, and methodTransfer uses
                                                    // remain and countforloop to rebuild the parts.
                                                    doRequestDMRCHARGEstring1(fnlparadmrcharge, remain, countforloop, fnlsplitmsg, rid, rmob, bbstr12, bbstr22, bbstr32, bbstr42, amtint, fnlimpsneft, edtamnt, paytmflagstr);

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }


                                            }
                                        });

                                        dmtbtntfrcancel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                dialog.dismiss();
                                            }
                                        });
                                        // Shown only after all of its listeners are set.
                                        dialog.show();

                                    }


                                });
                                // Cancel closes only this dialog; no request is sent.
                                Button btncancel111 = (Button) infoDialog.findViewById(R.id.BTN_CANCEL1);
                                btncancel111.setText("Cancel");
                                btncancel111.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        infoDialog.dismiss();

                                    }
                                });
                                infoDialog.show();
                            }
                        };

                        // Blocking BankIMPS request off the main thread; errors become an empty
                        // response so the Handler still runs and closes the progress dialog.
                        public void run() {
                            try {
                                res = CustomHttpClient.executeHttpGet(impsUrl);

                            } catch (Exception e) {
                                res = "";
                                e.printStackTrace();
                            }
                            System.out.println("res==" + res);
                            Message msg = Message.obtain();
                            msg.what = 2;
                            Bundle b = new Bundle();
                            b.putString("text", "done");
                            msg.setData(b);
                            grpmessageHandler2.sendMessage(msg);
                        }
                    }.start();

                }
            });


        }

        @Override
        public int getItemCount() {
            // A null list counts as empty instead of throwing.
            return translst11 != null ? translst11.size() : 0;
        }

        /**
         * Holds the row views. Some field names differ from their ids: btnvarify is the view
         * btnvalidate, and row00 is spinnerTarget1.
         */
        public class CreditHolder extends RecyclerView.ViewHolder {

            public Button btnvarify, btntransfer, btnvalidateacc;
            public TextView txtverify, txtvalidate, row00;
            public ImageView iv_delete;

            public CreditHolder(View itemView) {
                super(itemView);
                txtverify = (TextView) itemView.findViewById(R.id.txtverify);
                txtvalidate = (TextView) itemView.findViewById(R.id.txtvalidate);
                row00 = (TextView) itemView.findViewById(R.id.spinnerTarget1);

                btntransfer = (Button) itemView.findViewById(R.id.btntransfer);
                btnvarify = (Button) itemView.findViewById(R.id.btnvalidate);
                btnvalidateacc = (Button) itemView.findViewById(R.id.btnvalidateacc);
                iv_delete = itemView.findViewById(R.id.iv_delete);
            }

        }

        private EditText edtadjremarkdate;
        private int pYear;
        private int pMonth;
        private int pDay;

        /**
         * Two-digit day and month strings, "01" to "31" and "01" to "12".
         */
        private String[] arrDay = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31",};
        private String[] arrMonth = {"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12"};
        private Spinner spinpcbank;
    }

    /**
     * First step of a delete. It sends DeleteBeneficiary, and when the top-level status is "true"
     * it opens an OTP dialog whose Send button builds DeleteValidateBeneficiary and passes it to
     * doRequestVarifyvali. Nothing is removed from the list at this stage.
     */
    private void doRequestDeleteBen(String parameter, final String bid) throws Exception {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        new Thread() {
            String res = "";
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (grpmsg2.what == 2) {
                        progressDialog.dismiss();
                        Log.e(TAG, "res   " + res);
                        String responseStatus = "";
                        try {
                            // This endpoint reports its status at the top level rather than inside
                            // Data, unlike ValidateCustomer and ResendOtp.
                            JSONObject jsonObject = new JSONObject(res);
                            responseStatus = jsonObject.getString("status");

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }

                        // Any other status, or a parse failure, ends the flow without an OTP
                        // dialog; a parse failure also toasts the parser message.
                        if (responseStatus.equalsIgnoreCase("true")) {


                            // Shown just before the OTP dialog opens.
                            Toast.makeText(getActivity(), "OTP sent on your Validate Number.", Toast.LENGTH_LONG).show();
                            final Dialog otpDialog = new Dialog(getActivity());
                            otpDialog.getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND, android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            final LayoutInflater inflater2 = (LayoutInflater) getActivity().
                                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            final View view2 = inflater2.inflate(R.layout.otp111, null);
                            otpDialog.setContentView(view2);
                            otpDialog.setCancelable(false);
                            otpDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            otpDialog.show();

                            final OtpView edtotpinsms = (OtpView) view2.findViewById(R.id.edtotp);
                            final Button btnotpsendresend = (Button) view2.findViewById(R.id.btnotpsendresend);
                            final Button btnotpsend = (Button) view2.findViewById(R.id.btnotpsend);
                            final Button btnotpcancel = (Button) view2.findViewById(R.id.btnotpcancel);
                            // Resend is hidden; a new OTP needs the delete to be started again
                            // from the row.
                            btnotpsendresend.setVisibility(View.GONE);


                            btnotpsend.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final String otp = edtotpinsms.getText().toString().trim();
                                    // Only emptiness is checked; the server judges the OTP itself.
                                    if (otp.length() <= 0) {
                                        Toast.makeText(getActivity(), "Incorrect OTP.", Toast.LENGTH_LONG).show();
                                        return;
                                    }

                                    SharedPreferences prefss = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                    // Read again when Send is tapped, so it holds whatever the
                                    // latest DoRequest stored, even if the list reloaded while the
                                    // dialog was open.
                                    final String remitterId = prefss.getString("remitterId", "");


                                    String parameter = new String("https://api.example/ReCharge/CBRMoneytransfer.asmx/DeleteValidateBeneficiary?"
                                            + "MobileNo=<mobile_number>"
                                            + "&"
                                            + "PinNo=<pinno>"
                                            + "&"
                                            + "remid=<rmid>"
                                            + "&"
                                            + "benid=<benid>"
                                            + "&"
                                            + "OTP=<otp>&ApiAuthKey=<ApiAuthKey>");
                                    // bid is the beneficiary id the delete started with; the OTP
                                    // is inserted without URL encoding.
                                    String fnlpara = parameter.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                                            .replaceAll("<rmid>", remitterId)
                                            .replaceAll("<benid>", bid)
                                            .replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                                            .replaceAll("<otp>", otp)
                                            .replaceAll("<ApiAuthKey>",
                                                    AppUtilsCommon.getiIMEI(getActivity()));

                                    SharedPreferences prefsset = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                    System.out.println(fnlpara);

                                    try {

                                        AppUtils.hideKeyBoard(getActivity());
                                        // The OTP dialog is passed along so that it closes only
                                        // after the server confirms the delete.
                                        doRequestVarifyvali(fnlpara, otpDialog);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                }
                            });

                            // Closes the dialog without sending the confirming request.
                            btnotpcancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    otpDialog.dismiss();
                                }
                            });
                        }


                    }
                }
            };

            public void run() {
                try {
                    res = CustomHttpClient.executeHttpGet(parameter);

                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Second step of a delete. It sends the URL that carries the OTP. On a top-level status of
     * "true" it closes the OTP dialog, empties the list and reloads it. On any other result the
     * dialog stays open so another OTP can be entered.
     */
    private void doRequestVarifyvali(String parameter, final Dialog viewDialog) throws Exception {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        new Thread() {
            String res = "";
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (grpmsg2.what == 2) {
                        progressDialog.dismiss();

                        String responseStatus = "";
                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            responseStatus = jsonObject.getString("status");

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        if (responseStatus.equalsIgnoreCase("true")) {

                            viewDialog.dismiss();

                            Toast.makeText(getActivity(), "Benificiary Deleted Successfully...!!", Toast.LENGTH_SHORT).show();

                            // Emptied at once, and DoRequest then refills it from the server.
                            benbeanlist.clear();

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

            public void run() {
                try {
                    res = CustomHttpClient.executeHttpGet(parameter);

                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Sends VerifyBeneficiary and toasts the server message. On a Data.status of "True" it closes
     * the OTP dialog and reloads the list, and the reloaded row then hides its verify button.
     */
    private void doRequestVarifybene(String parameter, final Dialog viewDialog) throws Exception {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        new Thread() {
            String res = "";
            private Handler grpmessageHandler2 = new Handler()

            {

                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (grpmsg2.what == 2) {
                        progressDialog.dismiss();


                        // Wrapped so that the single object reads as a one-element array; an empty
                        // response becomes "[]", which has no elements, so neither a toast nor a
                        // reload follows.
                        res = "[" + res + "]";
                        if (res != null && res.length() > 0) {
                            try {
                                JSONArray jArray = new JSONArray(res);
                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject json_data = jArray.getJSONObject(i);

                                    String messageT = json_data.getString("message").trim();

                                    JSONObject jsonobjdata = json_data.getJSONObject("Data");
                                    String status = jsonobjdata.getString("status");

                                    // The message is toasted before the status check, so it
                                    // appears for success and failure alike.
                                    Toast.makeText(getActivity(), "" + messageT, Toast.LENGTH_LONG).show();

                                    // Success closes the OTP dialog and reloads the list; failure
                                    // leaves the dialog open for another attempt.
                                    if (status.equalsIgnoreCase("True")) {
                                        viewDialog.dismiss();

                                        try {
                                            AppUtils.hideKeyBoard(getActivity());
                                            new DoRequest().execute();

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                                        }

                                    }
                                }


                            } catch (Exception e) {

                                Toast.makeText(getActivity(), "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();

                        }

                    }

                }
            };

            public void run() {
                try {
                    res = CustomHttpClient.executeHttpGet(parameter);

                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Fetches the DMRCharges text for one amount and shows it as "DMR Charges = ..." in an
     * information dialog; nothing is parsed or summed here.
     */
    private void doRequestDMRCHARGE(String parameter) throws Exception {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

        new Thread() {
            String res = "";
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (grpmsg2.what == 2) {
                        progressDialog.dismiss();


                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            // Taken verbatim from the DMRCharge field; if the field is missing,
                            // the parser error is toasted instead.
                            String datas = jsonObject.getString("DMRCharge");

                            getInfoDialog("DMR Charges = " + datas);

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            };

            public void run() {
                try {
                    res = CustomHttpClient.executeHttpGet(parameter);

                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res);
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Prices every part of a split transfer, checks the DMR balance against the total, and asks
     * for confirmation before calling methodTransfer. parameter still holds <amnt>. amtint13 is
     * the last part's amount, countforloop1 is the index of the last part, and amtint321 is the
     * full amount shown to the user. The other arguments pass through to methodTransfer unchanged.
     */
    private void doRequestDMRCHARGEstring1(String parameter, int amtint13, int countforloop1, String fnlsplitmsg1, String rid1, String rmob1, String bbstr111, String bbstr221, String bbstr321, String bbstr421, int amtint321, String fnlimpsneft121, String amtt, String paytmflag) throws Exception {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

        new Thread() {
            String res11 = "";
            String res22 = "";
            // Running total of the part charges. It starts at -1 and gets +1 at the end when no
            // part failed, and a value of -1 marks a failed lookup.
            double chgdmrint = -1;
            // Set once any part's text lacks "Total Rs" or fails to parse. It stays set for the
            // rest of the loop, so one bad part fails the whole total.
            boolean chgerr = false;

            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (grpmsg2.what == 2) {
                        // Closed before parsing, so the dialog is gone even if summing fails.
                        progressDialog.dismiss();

                        try {
                            // The indexes follow the split: index countforloop1 is priced from
                            // res11, and every lower index is priced from res22, the 5000 charge
                            // fetched once in run.
                            for (int i1 = 0; i1 <= countforloop1; i1++) {
                                if (i1 == countforloop1) {

                                    JSONObject jsonObject = new JSONObject(res11);
                                    String datas = jsonObject.getString("DMRCharge");
                                    chgerr = chgerr || !datas.contains("Total Rs");

                                    if (datas.contains("Total Rs")) {
                                        // Takes the text after the last "Total Rs" plus one more
                                        // character; for example "... Total Rs 5050.75" becomes
                                        // "5050.75" after trimming.
                                        String totalText = datas.substring(datas.lastIndexOf("Total Rs") + "Total Rs".length() + 1, datas.length());
                                        totalText = totalText.trim();
                                        String chgdmr11 = "";
                                        // Everything from the last dot on is dropped, so "5050.75"
                                        // counts as 5050 and the fraction is never added.
                                        if (totalText.contains(".")) {
                                            chgdmr11 = "" + totalText.substring(0, totalText.lastIndexOf(".")).trim();
                                        } else {
                                            chgdmr11 = "" + totalText;
                                        }

                                        System.out.println(i1 + "==chgdmr11==" + chgdmr11);
                                        try {
                                            // A non-numeric figure sets both the error flag and
                                            // -1. Later parts keep adding to -1, but the error
                                            // flag forces -1 at the end anyway.
                                            chgdmrint = chgdmrint + Double.parseDouble(chgdmr11);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            chgdmrint = -1;
                                            chgerr = true;
                                        }

                                        System.out.println(i1 + "==chgdmrint11==" + chgdmrint);

                                    }

                                } else {
                                    // Same extraction for a full 5000 part; the same res22 text is
                                    // parsed again for each full part.
                                    JSONObject jsonObject = new JSONObject(res22);
                                    String datas = jsonObject.getString("DMRCharge");
                                    chgerr = chgerr || !datas.contains("Total Rs");

                                    if (datas.contains("Total Rs")) {
                                        String totalText = datas.substring(datas.lastIndexOf("Total Rs") + "Total Rs".length() + 1, datas.length());
                                        totalText = totalText.trim();
                                        String chgdmr22 = "";
                                        if (totalText.contains(".")) {
                                            chgdmr22 = "" + totalText.substring(0, totalText.lastIndexOf(".")).trim();
                                        } else {
                                            chgdmr22 = "" + totalText;
                                        }

                                        System.out.println(i1 + "==chgdmr22==" + chgdmr22);
                                        try {
                                            chgdmrint = chgdmrint + Double.parseDouble(chgdmr22);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            chgdmrint = -1;
                                            chgerr = true;
                                        }

                                        System.out.println(i1 + "==chgdmrint22==" + chgdmrint);

                                    }
                                }
                            }

                            // Undo the -1 the sum started from.
                            chgdmrint = chgerr ? -1 : chgdmrint + 1.0;

                            System.out.println("chgdmrinttotal==" + chgdmrint);


                            // Only a valid total goes on to the balance check. Example: 12000
                            // split as 5000, 5000 and 2000, with part totals of 5050, 5050 and
                            // 2030, sums to -1 + 12130, and the final +1 makes 12130.
                            if (chgdmrint >= 0) {
                                // The balance request runs in a nested Thread whose Handler is
                                // created here on the main thread, so the balance is checked only
                                // after the charge total is known.
                                final ProgressDialog progressDialog4 = new ProgressDialog(getActivity());
                                progressDialog4.setMessage("Checking Balance...");
                                progressDialog4.show();
                                new Thread() {
                                    String response = "";
                                    private Handler grpmessageHandler2 = new Handler() {
                                        @Override
                                        public void handleMessage(Message grpmsg2) {
                                            super.handleMessage(grpmsg2);
                                            if (grpmsg2.what == 2) {
                                                progressDialog4.dismiss();
                                                try {

                                                    // The reply is recognised by the words "Your
                                                    // Balance"; any other text, including an empty
                                                    // response from a failed request, shows "Error to
                                                    // find Balance.".
                                                    if (response.contains("Your Balance")) {

                                                        // Example: "Your Balance is Rs 2500.50" loses the
                                                        // prefix and "Rs", trims to "2500.50", and the dot
                                                        // cut below leaves "2500".
                                                        String bal1 = response.replace("Your Balance is", "").replace("Rs", "").trim();
                                                        String baldmr = "";
                                                        if (bal1.contains(".")) {
                                                            baldmr = "" + bal1.substring(0, bal1.lastIndexOf(".")).trim();
                                                        } else {
                                                            baldmr = "" + bal1;
                                                        }

                                                        System.out.println("baldmr==" + baldmr);

                                                        // -1 marks a figure that would not parse; the check
                                                        // below reports it together with a zero balance.
                                                        double bldmrint = 0;
                                                        try {
                                                            bldmrint = Double.parseDouble(baldmr);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            bldmrint = -1;
                                                        }

                                                        System.out.println("bldmrint==" + bldmrint);

                                                        if (chgdmrint < 0) {
                                                            getInfoDialog("Error to find DMR Charges.");
                                                            return;
                                                        }
                                                        if (bldmrint <= 0) {
                                                            getInfoDialog("Insufficiant Balance. or Error to find Balance.");
                                                            return;
                                                        }

                                                        double dnowtotal = chgdmrint;
                                                        double dnowtransfer = amtint321;

                                                        // The charge is the priced total minus the amount
                                                        // sent, cast to int; a 12130 total for 12000 gives
                                                        // 130.
                                                        int idmrcharge = (int) (dnowtotal - dnowtransfer);

                                                        // The balance must cover the full priced total, not
                                                        // just the amount, so a balance of 12000 fails
                                                        // against a total of 12130.
                                                        if (bldmrint < (chgdmrint)) {
                                                            getInfoDialog("Balance is lower than Transfer Amount.\nMain DMR Balance = " + bldmrint + "\nTransfer without Dmr Charges = " + amtint321 + "\nDmr Charges = " + idmrcharge + "\nTotal Transfer with Dmr Charges = " + chgdmrint);
                                                            return;
                                                        }

                                                        // Confirmation showing the balance, the amount, the
                                                        // charge and the total; only its Transfer button
                                                        // starts moving money.
                                                        final Dialog dialog2 = new Dialog(getActivity());
                                                        dialog2.getWindow();
                                                        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                        dialog2.setContentView(R.layout.customdialog);
                                                        dialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                        TextView textViewtitle = (TextView) dialog2.findViewById(R.id.textViewtitle1);
                                                        textViewtitle.setText("Are you sure want to Transfer?");
                                                        TextView textnftimps2 = (TextView) dialog2.findViewById(R.id.textViewmsg1);

                                                        String message = "Main DMR Balance = " + bldmrint + "\nTransfer without Dmr Charges = " + amtint321 + "\nDmr Charges = " + idmrcharge + "\nTotal Transfer with Dmr Charges = " + chgdmrint;


                                                        textnftimps2.setText(message);
                                                        textnftimps2.setMovementMethod(new ScrollingMovementMethod());
                                                        // Not cancelable, so the user must choose Transfer
                                                        // or Cancel.
                                                        dialog2.setCancelable(false);
                                                        Button btnok111 = (Button) dialog2.findViewById(R.id.BTN_OK1);
                                                        btnok111.setText("Transfer");
                                                        btnok111.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {

                                                                dialog2.dismiss();

                                                                // Passes the last part's amount and the part count
                                                                // rather than the total, so methodTransfer can
                                                                // rebuild the 5000 parts plus the remainder.
                                                                methodTransfer(amtint13, countforloop1, fnlsplitmsg1, rid1, rmob1, bbstr111, bbstr221, bbstr321, bbstr421, fnlimpsneft121, paytmflag);

                                                            }
                                                        });

                                                        Button btncancel111 = (Button) dialog2.findViewById(R.id.BTN_CANCEL1);
                                                        btncancel111.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                // Cancel sends nothing; the amount dialog is already
                                                                // closed at this point, so a retry starts from the
                                                                // row's Transfer button.
                                                                dialog2.dismiss();
                                                            }
                                                        });

                                                        dialog2.show();
                                                        System.out.println("value==0.7");


                                                    } else {
                                                        getInfoDialog("Error to find Balance.");
                                                    }


                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    Toast.makeText(getActivity(), "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                                                    getInfoDialog("Error to find Balance.");
                                                }
                                            }
                                        }
                                    };

                                    public void run() {
                                        try {
                                            // The balance is requested with the message "Bal "
                                            // followed by the stored PIN, URL-encoded into the
                                            // message parameter, with balance=DMR appended to the
                                            // query.
                                            String sgsms = "Bal " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
                                            String parameters = new String("https://api.example/ReCharge/APIs.aspx?");
                                            String parameterssms = new String("Mob=<mobile_number>&message=<message>&source=ANDROID").replaceAll("<message>", URLEncoder.encode(sgsms)).replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                                            System.out.println(parameters + parameterssms + "&balance=DMR");
                                            String pall = parameters + parameterssms + "&balance=DMR";

                                            SharedPreferences prefss = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                            // Any exception leaves the response empty, which the
                                            // Handler reports as "Error to find Balance.".
                                            response = CustomHttpClient.executeHttpGet(pall);
                                            System.out.println("balancedmrrrr==" + response);

                                        } catch (Exception e) {
                                            response = "";
                                            e.printStackTrace();
                                        }
                                        System.out.println("res==" + response);
                                        Message msg = Message.obtain();
                                        msg.what = 2;
                                        Bundle b = new Bundle();
                                        b.putString("text", "done");
                                        msg.setData(b);
                                        grpmessageHandler2.sendMessage(msg);
                                    }
                                }.start();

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

            // Charges are fetched for at most two amounts: the last part's amount into res11, and
            // 5000 into res22 only at index 0 when that index is a full part. With countforloop1
            // at 0, only res11 is fetched and res22 is never read.
            public void run() {
                try {
                    for (int i1 = 0; i1 <= countforloop1; i1++) {
                        if (i1 == countforloop1) {
                            String parameter1 = parameter.replaceAll("<amnt>", String.valueOf(amtint13));
                            try {
                                res11 = CustomHttpClient.executeHttpGet(parameter1);

                            } catch (Exception e) {
                                e.printStackTrace();
                                res11 = "";
                            }
                        } else {
                            if (i1 == 0) {
                                String parameter2 = parameter.replaceAll("<amnt>", "5000");
                                try {
                                    res22 = CustomHttpClient.executeHttpGet(parameter2);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    res22 = "";
                                }
                            }


                        }
                    }

                } catch (Exception e) {
                    res11 = "";
                    res22 = "";
                    e.printStackTrace();
                }
                System.out.println("res11==" + res11);
                System.out.println("res22==" + res22);
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Sends the parts of a confirmed transfer along one of three paths. IMPS with paytmflag "true"
     * uses SendMoneyPaytm through doRequestTransferbbBYPaytm. IMPS without the flag, and every
     * NEFT transfer, use SendMoney through doRequestTransferbb. Each path pauses about 300 ms on a
     * Thread, then on the main thread queues one task per part, index 0 to countforloop1, followed
     * by the dismissal of its progress dialog.
     */
    private void methodTransfer(int amtint13, int countforloop1, String fnlsplitmsg1, String rid1, String rmob1, String bbstr111, String bbstr221, String bbstr321, String bbstr421, String fnlimpsneft121, String paytmflag) {

        Log.e(TAG, "fnlimpsneftfnlimpsneftfnlimpsneft " + fnlimpsneft121);

        if (fnlimpsneft121.equalsIgnoreCase("2")) {
            // Exact, case-sensitive match against the lowercase "true".
            if (paytmflag.equals("true")) {

                // The sender number is read once and used in every part's sndrmobile.
                final String valdmob = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("valimob", "");

                // Blocking wait dialog for the whole transfer; the task queued after the last part
                // dismisses it.
                final ProgressDialog progressDialog77 = ProgressDialog.show(getActivity(), "Transfer Money!!!", "Please Wait...");

                new Thread() {

                    private Handler grpmessageHandler2 = new Handler() {
                        @Override
                        public void handleMessage(Message grpmsg2) {
                            super.handleMessage(grpmsg2);
                            if (grpmsg2.what == 2) {
                                try {
                                    Log.e(TAG, "countforloop1  " + countforloop1);
                                    // Indexes below countforloop1 send 5000 and the last index
                                    // sends amtint13; for 12000 the queue holds 5000, 5000 and
                                    // 2000, in that order.
                                    for (int i1 = 0; i1 <= countforloop1; i1++) {
                                        String parameter = "";
                                        if (i1 == countforloop1) {

                                            parameter = new String("https://api.example/ReCharge/CBRMoneytransfer.asmx/SendMoneyPaytm?"
                                                    + "MobileNo=<mobile_number>"
                                                    + "&"
                                                    + "PinNo=<pinno>"
                                                    + "&"
                                                    + "Amount=<amnt>"
                                                    + "&"
                                                    + "pinnumber=<pinno2>&"
                                                    + "sndrmobile=<validation_mobileno>&"
                                                    + "servicename=<imnft>&"
                                                    + "benid=<benid>&"
                                                    + "benmobile=<benmob>&"
                                                    + "benname=<bennm>&"
                                                    + "benbankname=<bnknm>&"
                                                    + "benaccountno=<accno>"
                                                    + "&"
                                                    + "ifsc=<ifsc>&ApiAuthKey=<ApiAuthKey>");

                                            // Both <pinno> and <pinno2> get the stored PIN, and
                                            // every beneficiary field and the service type are
                                            // URL-encoded.
                                            parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                                                    .replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                                                    .replaceAll("<pinno2>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                                                    .replaceAll("<validation_mobileno>", valdmob)
                                                    .replaceAll("<amnt>", String.valueOf(amtint13))
                                                    .replaceAll("<benid>", URLEncoder.encode(rid1)).replaceAll("<benmob>", URLEncoder.encode(rmob1)).replaceAll("<bennm>", URLEncoder.encode(bbstr111))
                                                    .replaceAll("<bnknm>", URLEncoder.encode(bbstr221)).replaceAll("<accno>", URLEncoder.encode(bbstr321)).replaceAll("<ifsc>", URLEncoder.encode(bbstr421))
                                                    .replaceAll("<imnft>", URLEncoder.encode(fnlimpsneft121))
                                                    .replaceAll("<ApiAuthKey>",
                                                            AppUtilsCommon.getiIMEI(getActivity()));

                                            SharedPreferences prefsset = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                            Log.e(TAG, "parameter if  " + i1 + "  "  + parameter);

                                            try {
                                                // Only queues the part; the request itself runs
                                                // later on transferExecutor.
                                                doRequestTransferbbBYPaytm(parameter, fnlsplitmsg1, i1, countforloop1, amtint13, bbstr111, valdmob, bbstr221, bbstr421, bbstr321);

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        } else {
                                            parameter = new String("https://api.example/ReCharge/CBRMoneytransfer.asmx/SendMoneyPaytm?"
                                                    + "MobileNo=<mobile_number>"
                                                    + "&"
                                                    + "PinNo=<pinno>"
                                                    + "&"
                                                    + "Amount=<amnt>"
                                                    + "&"
                                                    + "pinnumber=<pinno2>&"
                                                    + "sndrmobile=<validation_mobileno>&"
                                                    + "servicename=<imnft>&"
                                                    + "benid=<benid>&"
                                                    + "benmobile=<benmob>&"
                                                    + "benname=<bennm>&"
                                                    + "benbankname=<bnknm>&"
                                                    + "benaccountno=<accno>"
                                                    + "&"
                                                    + "ifsc=<ifsc>&ApiAuthKey=<ApiAuthKey>");

                                            parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                                                    .replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                                                    .replaceAll("<pinno2>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                                                    .replaceAll("<validation_mobileno>", valdmob)
                                                    .replaceAll("<amnt>", "5000").replaceAll("<benid>", URLEncoder.encode(rid1)).replaceAll("<benmob>", URLEncoder.encode(rmob1)).replaceAll("<bennm>", URLEncoder.encode(bbstr111))
                                                    .replaceAll("<bnknm>", URLEncoder.encode(bbstr221)).replaceAll("<accno>", URLEncoder.encode(bbstr321)).replaceAll("<ifsc>", URLEncoder.encode(bbstr421))
                                                    .replaceAll("<imnft>", URLEncoder.encode(fnlimpsneft121))
                                                    .replaceAll("<ApiAuthKey>",
                                                            AppUtilsCommon.getiIMEI(getActivity()));

                                            SharedPreferences prefsset = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                            Log.e(TAG, "parameter else  " + i1 + "  "  + parameter);
                                            try {
                                                // A full part always passes 5000 as the amount shown
                                                // in its result line.
                                                doRequestTransferbbBYPaytm(parameter, fnlsplitmsg1, i1, countforloop1, 5000, bbstr111, valdmob, bbstr221, bbstr421, bbstr321);

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }


                                    // Queued behind all the part tasks on the same single-thread
                                    // executor, so the wait dialog closes only after the last part
                                    // has run, including any 10 s wait.
                                    transferExecutor.execute(progressDialog77::dismiss);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    };

                    // Three 100 ms sleeps make a short pause before the parts are queued; an
                    // interrupt skips the rest of the pause but still posts the message.
                    public void run() {
                        for (int i = 0; i < 300; i += 100) {
                            try {
                                sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                break;
                            }
                        }
                        Message msg = Message.obtain();
                        msg.what = 2;
                        Bundle b = new Bundle();
                        b.putString("text", "done");
                        msg.setData(b);
                        grpmessageHandler2.sendMessage(msg);
                    }
                }.start();

            } else {

                // IMPS without the flag: the same loop as above, but using SendMoney and
                // doRequestTransferbb.
                final String valdmob = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("valimob", "");

                final ProgressDialog progressDialog77 = ProgressDialog.show(getActivity(), "Transfer Money!!!", "Please Wait...");

                new Thread() {

                    private Handler grpmessageHandler2 = new Handler() {
                        @Override
                        public void handleMessage(Message grpmsg2) {
                            super.handleMessage(grpmsg2);
                            if (grpmsg2.what == 2) {
                                try {
                                    Log.e(TAG, "countforloop1  " + countforloop1);
                                    // Same part order: 5000 for each index below countforloop1,
                                    // then amtint13 last.
                                    for (int i1 = 0; i1 <= countforloop1; i1++) {
                                        String parameter = "";
                                        if (i1 == countforloop1) {

                                            parameter = new String("https://api.example/ReCharge/CBRMoneytransfer.asmx/SendMoney?"
                                                    + "MobileNo=<mobile_number>"
                                                    + "&"
                                                    + "PinNo=<pinno>"
                                                    + "&"
                                                    + "Amount=<amnt>"
                                                    + "&"
                                                    + "pinnumber=<pinno2>&"
                                                    + "sndrmobile=<validation_mobileno>&"
                                                    + "servicename=<imnft>&"
                                                    + "benid=<benid>&"
                                                    + "benmobile=<benmob>&"
                                                    + "benname=<bennm>&"
                                                    + "benbankname=<bnknm>&"
                                                    + "benaccountno=<accno>"
                                                    + "&"
                                                    + "ifsc=<ifsc>&ApiAuthKey=<ApiAuthKey>");

                                            parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                                                    .replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                                                    .replaceAll("<pinno2>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                                                    .replaceAll("<validation_mobileno>", valdmob)
                                                    .replaceAll("<amnt>", String.valueOf(amtint13))
                                                    .replaceAll("<benid>", URLEncoder.encode(rid1)).replaceAll("<benmob>", URLEncoder.encode(rmob1)).replaceAll("<bennm>", URLEncoder.encode(bbstr111))
                                                    .replaceAll("<bnknm>", URLEncoder.encode(bbstr221)).replaceAll("<accno>", URLEncoder.encode(bbstr321)).replaceAll("<ifsc>", URLEncoder.encode(bbstr421))
                                                    .replaceAll("<imnft>", URLEncoder.encode(fnlimpsneft121))
                                                    .replaceAll("<ApiAuthKey>",
                                                            AppUtilsCommon.getiIMEI(getActivity()));

                                            SharedPreferences prefsset = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                            System.out.println(i1 + "==" + parameter);

                                            try {
                                                // Last part, carrying the remainder amount.
                                                doRequestTransferbb(parameter, fnlsplitmsg1, i1, countforloop1, amtint13, bbstr111, valdmob, bbstr221, bbstr421, bbstr321);

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        } else {
                                            parameter = new String("https://api.example/ReCharge/CBRMoneytransfer.asmx/SendMoney?"
                                                    + "MobileNo=<mobile_number>"
                                                    + "&"
                                                    + "PinNo=<pinno>"
                                                    + "&"
                                                    + "Amount=<amnt>"
                                                    + "&"
                                                    + "pinnumber=<pinno2>&"
                                                    + "sndrmobile=<validation_mobileno>&"
                                                    + "servicename=<imnft>&"
                                                    + "benid=<benid>&"
                                                    + "benmobile=<benmob>&"
                                                    + "benname=<bennm>&"
                                                    + "benbankname=<bnknm>&"
                                                    + "benaccountno=<accno>"
                                                    + "&"
                                                    + "ifsc=<ifsc>&ApiAuthKey=<ApiAuthKey>");

                                            parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                                                    .replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                                                    .replaceAll("<pinno2>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                                                    .replaceAll("<validation_mobileno>", valdmob)
                                                    .replaceAll("<amnt>", "5000").replaceAll("<benid>", URLEncoder.encode(rid1)).replaceAll("<benmob>", URLEncoder.encode(rmob1)).replaceAll("<bennm>", URLEncoder.encode(bbstr111))
                                                    .replaceAll("<bnknm>", URLEncoder.encode(bbstr221)).replaceAll("<accno>", URLEncoder.encode(bbstr321)).replaceAll("<ifsc>", URLEncoder.encode(bbstr421))
                                                    .replaceAll("<imnft>", URLEncoder.encode(fnlimpsneft121))
                                                    .replaceAll("<ApiAuthKey>",
                                                            AppUtilsCommon.getiIMEI(getActivity()));

                                            SharedPreferences prefsset = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                            System.out.println(i1 + "==" + parameter);
                                            try {
                                                // Full part of 5000.
                                                doRequestTransferbb(parameter, fnlsplitmsg1, i1, countforloop1, 5000, bbstr111, valdmob, bbstr221, bbstr421, bbstr321);

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }


                                    // Closes the wait dialog after every queued part has run.
                                    transferExecutor.execute(progressDialog77::dismiss);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    };

                    // Same short pause before the Handler queues the parts.
                    public void run() {
                        for (int i = 0; i < 300; i += 100) {
                            try {
                                sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                break;
                            }
                        }
                        Message msg = Message.obtain();
                        msg.what = 2;
                        Bundle b = new Bundle();
                        b.putString("text", "done");
                        msg.setData(b);
                        grpmessageHandler2.sendMessage(msg);
                    }
                }.start();
            }

        } else {

            // NEFT path, taken for type "1" whatever paytmflag says; it uses SendMoney, like the
            // IMPS path without the flag.
            final String valdmob = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("valimob", "");

            final ProgressDialog progressDialog77 = ProgressDialog.show(getActivity(), "Transfer Money!!!", "Please Wait...");

            new Thread() {

                private Handler grpmessageHandler2 = new Handler() {
                    @Override
                    public void handleMessage(Message grpmsg2) {
                        super.handleMessage(grpmsg2);
                        if (grpmsg2.what == 2) {
                            try {
                                Log.e(TAG, "countforloop1  " + countforloop1);
                                // Parts are queued in order: 5000 each, with the remainder last.
                                for (int i1 = 0; i1 <= countforloop1; i1++) {
                                    String parameter = "";
                                    if (i1 == countforloop1) {

                                        parameter = new String("https://api.example/ReCharge/CBRMoneytransfer.asmx/SendMoney?"
                                                + "MobileNo=<mobile_number>"
                                                + "&"
                                                + "PinNo=<pinno>"
                                                + "&"
                                                + "Amount=<amnt>"
                                                + "&"
                                                + "pinnumber=<pinno2>&"
                                                + "sndrmobile=<validation_mobileno>&"
                                                + "servicename=<imnft>&"
                                                + "benid=<benid>&"
                                                + "benmobile=<benmob>&"
                                                + "benname=<bennm>&"
                                                + "benbankname=<bnknm>&"
                                                + "benaccountno=<accno>"
                                                + "&"
                                                + "ifsc=<ifsc>&ApiAuthKey=<ApiAuthKey>");

                                        parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                                                .replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                                                .replaceAll("<pinno2>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                                                .replaceAll("<validation_mobileno>", valdmob)
                                                .replaceAll("<amnt>", String.valueOf(amtint13))
                                                .replaceAll("<benid>", URLEncoder.encode(rid1)).replaceAll("<benmob>", URLEncoder.encode(rmob1)).replaceAll("<bennm>", URLEncoder.encode(bbstr111))
                                                .replaceAll("<bnknm>", URLEncoder.encode(bbstr221)).replaceAll("<accno>", URLEncoder.encode(bbstr321)).replaceAll("<ifsc>", URLEncoder.encode(bbstr421))
                                                .replaceAll("<imnft>", URLEncoder.encode(fnlimpsneft121))
                                                .replaceAll("<ApiAuthKey>",
                                                        AppUtilsCommon.getiIMEI(getActivity()));

                                        SharedPreferences prefsset = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                        System.out.println(i1 + "==" + parameter);

                                        try {
                                            // Last part, carrying amtint13.
                                            doRequestTransferbb(parameter, fnlsplitmsg1, i1, countforloop1, amtint13, bbstr111, valdmob, bbstr221, bbstr421, bbstr321);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    } else {
                                        parameter = new String("https://api.example/ReCharge/CBRMoneytransfer.asmx/SendMoney?"
                                                + "MobileNo=<mobile_number>"
                                                + "&"
                                                + "PinNo=<pinno>"
                                                + "&"
                                                + "Amount=<amnt>"
                                                + "&"
                                                + "pinnumber=<pinno2>&"
                                                + "sndrmobile=<validation_mobileno>&"
                                                + "servicename=<imnft>&"
                                                + "benid=<benid>&"
                                                + "benmobile=<benmob>&"
                                                + "benname=<bennm>&"
                                                + "benbankname=<bnknm>&"
                                                + "benaccountno=<accno>"
                                                + "&"
                                                + "ifsc=<ifsc>&ApiAuthKey=<ApiAuthKey>");

                                        parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                                                .replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                                                .replaceAll("<pinno2>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                                                .replaceAll("<validation_mobileno>", valdmob)
                                                .replaceAll("<amnt>", "5000").replaceAll("<benid>", URLEncoder.encode(rid1)).replaceAll("<benmob>", URLEncoder.encode(rmob1)).replaceAll("<bennm>", URLEncoder.encode(bbstr111))
                                                .replaceAll("<bnknm>", URLEncoder.encode(bbstr221)).replaceAll("<accno>", URLEncoder.encode(bbstr321)).replaceAll("<ifsc>", URLEncoder.encode(bbstr421))
                                                .replaceAll("<imnft>", URLEncoder.encode(fnlimpsneft121))
                                                .replaceAll("<ApiAuthKey>",
                                                        AppUtilsCommon.getiIMEI(getActivity()));

                                        SharedPreferences prefsset = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                        System.out.println(i1 + "==" + parameter);
                                        try {
                                            // Full part of 5000.
                                            doRequestTransferbb(parameter, fnlsplitmsg1, i1, countforloop1, 5000, bbstr111, valdmob, bbstr221, bbstr421, bbstr321);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }


                                // Dismissal queued after all the parts.
                                transferExecutor.execute(progressDialog77::dismiss);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                };

                // Pause before the parts are queued.
                public void run() {
                    for (int i = 0; i < 300; i += 100) {
                        try {
                            sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                    Message msg = Message.obtain();
                    msg.what = 2;
                    Bundle b = new Bundle();
                    b.putString("text", "done");
                    msg.setData(b);
                    grpmessageHandler2.sendMessage(msg);
                }
            }.start();
        }

    }

    /**
     * Sends one SendMoney part on transferExecutor and records one summary line. The first part
     * runs when splitlist is empty. A later part runs only if the first line contains "success" in
     * any case, and only after a 10 s wait; otherwise it is skipped without a line. The part at
     * index countforloop1 also shows the summary and reloads the list.
     */
    private void doRequestTransferbb(String parameter, String fnlsplitmsg, final int i1, final int countforloop1, final int amntt, final String name, final String mobilenum, final String bankname, final String ifsc, final String acc) throws Exception {

        try {
            // Runs on the calling main thread, before the work is queued.
            AppUtils.hideKeyBoard(getActivity());

        } catch (Exception e) {
            e.printStackTrace();

        }

        transferExecutor.execute(new Runnable() {
            @Override
            public void run() {
        try {
            // The first part is recognised by an empty splitlist, which Proceed cleared; this
            // works because the executor runs the parts one at a time in queue order.
            if (splitlist.size() <= 0) {
                String responseData = CustomHttpClient.executeHttpGet(parameter);

                Log.e(TAG, "==res==" + responseData);
                String spkey = "", message = "";

                if (responseData != null && responseData.length() > 0) {
                    // Wrapped to read as a one-element array, as in DoRequest.
                    responseData = "[" + responseData + "]";
                    try {
                        JSONArray jArray = new JSONArray(responseData);

                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject json_data = jArray.getJSONObject(i);
                            message = json_data.getString("message").trim();
                            JSONObject json_dataData = json_data.getJSONObject("Data");
                            // The outer Data.status goes to printstatus, while ipay_id, amount and
                            // opr_id come from the nested Data.Data object and are kept in fields.
                            printstatus = json_dataData.getString("status");

                            JSONObject json_dataData2 = json_dataData.getJSONObject("Data");
                            ipay_id = json_dataData2.getString("ipay_id");
                            printamount = json_dataData2.getString("amount");
                            printopr_id = json_dataData2.getString("opr_id");

                            // Example line: "0). Transfer Amount = Rs.5000 [message-ipay_id]",
                            // filled with the server's message and id; the index starts at 0.
                            spkey = (i1) + "). Transfer Amount = Rs." + amntt + " [" + message + "-" + ipay_id + "]";
                        }
                    } catch (Exception e) {
                        // When a field is missing, the line falls back to the message if it was
                        // read, and otherwise to the raw bracketed body.
                        Log.e(TAG, "Exception   " + e);
                        if (message != null && !message.equalsIgnoreCase("")) {
                            spkey = (i1) + "). Transfer Amount = Rs." + amntt + " " + message;
                        } else {
                            spkey = (i1) + "). Transfer Amount = Rs." + amntt + " " + responseData;
                        }
                    }

                } else {
                    // A null or empty body is recorded as "No Response".
                    spkey = (i1) + "). Transfer Amount = Rs." + amntt + " " + "No Response";
                }
                splitlist.add(spkey);

            } else {
                // Decides from the first part only: its line is lowercased and searched for
                // "success". If the word is missing, this part sends nothing and adds no line, so
                // the summary lists only the first part.
                if (splitlist.get(0).toString().trim().toLowerCase().contains("success")) {

                    try {
                        // Spaces later parts 10 s apart; because the executor is single-threaded,
                        // each wait also delays every part queued after it.
                        Thread.sleep(10000);
                    } catch (Exception e) {
                        System.out.println("thread error==========");
                        e.printStackTrace();
                    }

                    // Same parsing as the first part, but the id is kept locally and the print
                    // fields keep the first part's values.
                    String responseData = CustomHttpClient.executeHttpGet(parameter);
                    System.out.println(i1 + "==res==" + responseData);
                    String spkey = "", message = "";

                    if (responseData != null && responseData.length() > 0) {
                        responseData = "[" + responseData + "]";
                        try {
                            JSONArray jArray = new JSONArray(responseData);

                            for (int i = 0; i < jArray.length(); i++) {
                                JSONObject json_data = jArray.getJSONObject(i);
                                message = json_data.getString("message").trim();
                                JSONObject json_dataData = json_data.getJSONObject("Data");

                                JSONObject json_dataData2 = json_dataData.getJSONObject("Data");
                                String ipayid = json_dataData2.getString("ipay_id");

                                spkey = (i1) + "). Transfer Amount = Rs." + amntt + " [" + message + "-" + ipayid + "]";
                            }
                        } catch (Exception e) {
                            if (message != null && !message.equalsIgnoreCase("")) {
                                spkey = (i1) + "). Transfer Amount = Rs." + amntt + " " + message;
                            } else {
                                spkey = (i1) + "). Transfer Amount = Rs." + amntt + " " + responseData;
                            }
                        }

                    } else {
                        spkey = (i1) + "). Transfer Amount = Rs." + amntt + " " + "No Response";
                    }
                    splitlist.add(spkey);
                }
            }


            // Only the last part builds the summary; by then every earlier part has run, because
            // they were queued ahead of it.
            if (i1 == countforloop1) {
                // The summary is shown and the list reloaded on the main thread, because this code
                // runs on the executor thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                // Example summary: "Transfer Total Amount = 12000", then a dashed separator before
                // each part's line, in splitlist order.
                String finalsplits = fnlsplitmsg;
                try {
                    for (int i1spl = 0; i1spl < splitlist.size(); i1spl++) {
                        finalsplits = finalsplits + "\n----------------------------\n" + splitlist.get(i1spl);
                    }
                } catch (Exception e) {

                }
                try {
                    // DoRequest runs after the dialog is shown, so the limits and labels are
                    // refreshed after the transfer.
                    getInfoDialog(finalsplits);

                    try {
                        AppUtils.hideKeyBoard(getActivity());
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

        } catch (Exception e) {
            // A failure in this part, such as a request exception, is printed and no line is
            // added; if the last part throws before the summary step, no summary is shown.
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
            }
        });

    }

    /**
     * Counterpart of doRequestTransferbb for the SendMoneyPaytm path. Its response is a plain
     * object, and its Data.message goes into the line without an id. Later parts go out only when
     * the first line contains "accepted" in any case, again after a 10 s wait.
     */
    private void doRequestTransferbbBYPaytm(String parameter, String fnlsplitmsg, final int i1, final int countforloop1, final int amntt, final String name, final String mobilenum, final String bankname, final String ifsc, final String acc) throws Exception {


        try {
            AppUtils.hideKeyBoard(getActivity());

        } catch (Exception e) {
            e.printStackTrace();

        }

        transferExecutor.execute(new Runnable() {
            @Override
            public void run() {
        try {
            // Later parts: the first line decides, and without "accepted" nothing is sent or
            // recorded for this part.
            if (splitlist.size() > 0) {

                if (splitlist.get(0).toString().trim().toLowerCase().contains("accepted")) {

                    try {
                        Thread.sleep(10000);
                    } catch (Exception e) {
                        System.out.println("thread error==========");
                        e.printStackTrace();
                    }
                    String responseData = CustomHttpClient.executeHttpGet(parameter);
                    System.out.println(i1 + "==res==" + responseData);
                    String spkey = "", message = "";

                    if (responseData != null && responseData.length() > 0) {
                        try {
                            // Parsed directly as an object, without wrapping in brackets; the line
                            // shows "[message]" only.
                            JSONObject personObj = new JSONObject(responseData);
                            JSONObject json_dataData = personObj.getJSONObject("Data");


                            message = json_dataData.getString("message").trim();
                            spkey = (i1) + "). Transfer Amount = Rs." + amntt + " [" + message + "]";

                        } catch (Exception e) {
                            if (message != null && !message.equalsIgnoreCase("")) {
                                spkey = (i1) + "). Transfer Amount = Rs." + amntt + " " + message;
                            } else {
                                spkey = (i1) + "). Transfer Amount = Rs." + amntt + " " + responseData;
                            }
                        }

                    } else {
                        spkey = (i1) + "). Transfer Amount = Rs." + amntt + " " + "No Response";
                    }
                    splitlist.add(spkey);

                }
            } else {
                // First part, recognised by an empty splitlist.
                String responseData = CustomHttpClient.executeHttpGet(parameter);

                Log.e(TAG, "==res==" + responseData);
                String spkey = "", message = "";

                if (responseData != null && responseData.length() > 0) {
                    try {
                        JSONObject personObj = new JSONObject(responseData);
                        JSONObject json_dataData = personObj.getJSONObject("Data");


                        message = json_dataData.getString("message").trim();
                        spkey = (i1) + "). Transfer Amount = Rs." + amntt + " [" + message + "]";

                    } catch (Exception e) {
                        Log.e(TAG, "Exception   " + e);
                        if (message != null && !message.equalsIgnoreCase("")) {
                            spkey = (i1) + "). Transfer Amount = Rs." + amntt + " " + message;
                        } else {
                            spkey = (i1) + "). Transfer Amount = Rs." + amntt + " " + responseData;
                        }
                    }

                } else {
                    spkey = (i1) + "). Transfer Amount = Rs." + amntt + " " + "No Response";
                }
                // This line becomes splitlist's first entry, which every later part checks for
                // "accepted".
                splitlist.add(spkey);
            }


            // The last part shows the summary and reloads the list on the main thread, as in
            // doRequestTransferbb.
            if (i1 == countforloop1) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                String finalsplits = fnlsplitmsg;
                try {
                    for (int i1spl = 0; i1spl < splitlist.size(); i1spl++) {
                        finalsplits = finalsplits + "\n----------------------------\n" + splitlist.get(i1spl);
                    }
                } catch (Exception e) {

                }
                try {
                    getInfoDialog(finalsplits);

                    try {
                        AppUtils.hideKeyBoard(getActivity());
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

        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
            }
        });

    }


    /**
     * Returns the Paytmroot field for the given amount as text, or an empty string when the
     * request fails, the body is empty or the field is missing. The GET runs on the calling thread
     * and holds it until the reply returns.
     */
    private String checkPaytemStatus(int eamt11) throws Exception {
        String res = "";
        try {
            AppUtils.hideKeyBoard(getActivity());

        } catch (Exception e) {
            e.printStackTrace();

        }

        try {
            String parameter = new String("https://api.example/ReCharge/CBRMoneytransfer.asmx/PaytmRoot?"
                    + "MobileNo=<mobile_number>"
                    + "&"
                    + "PinNo=<pinno>"
                    + "&"
                    + "Amount=<amnt>&ApiAuthKey=<ApiAuthKey>");

            // The amount goes in as a whole number, such as "12000".
            parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                    .replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                    .replaceAll("<amnt>", String.valueOf(eamt11)).replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));


            String responseData = CustomHttpClient.executeHttpGet(parameter);

            Log.e(TAG, "==res==" + responseData);


            String message = "";
            if (responseData != null && responseData.length() > 0) {
                try {
                    JSONObject personObj = new JSONObject(responseData);

                    message = personObj.getString("Paytmroot");


                } catch (Exception e) {
                    message = "";
                }

            } else {
                message = "";
            }
            res = message;

        } catch (Exception e) {
        }

        return res;
    }

    /**
     * Returns the raw PaytmMothalyLimit body for the sender number in "valimob", or an empty
     * string on failure; Proceed parses the Paytmlimit object out of it. Like checkPaytemStatus,
     * it makes its request on the calling thread.
     */
    private String checkPaytmMothalyLimit() throws Exception {
        String res = "";
        try {
            AppUtils.hideKeyBoard(getActivity());

        } catch (Exception e) {
            e.printStackTrace();

        }

        try {

            // Empty when no sender number is stored, and then sent as an empty SenderMobileNo.
            String validmble = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("valimob", "");

            String parameter = new String("https://api.example/ReCharge/CBRMoneytransfer.asmx/PaytmMothalyLimit?"
                    + "MobileNo=<mobile_number>"
                    + "&"
                    + "PinNo=<pinno>"
                    + "&"
                    + "SenderMobileNo=<SenderMobileNo>&ApiAuthKey=<ApiAuthKey>");

            parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                    .replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                    .replaceAll("<SenderMobileNo>", validmble + "").replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));


            String responseData = CustomHttpClient.executeHttpGet(parameter);

            Log.e(TAG, "==res==" + responseData);


            String message = "";
            if (responseData != null && responseData.length() > 0) {
                message = responseData;
            } else {
                message = "";
            }
            res = message;

        } catch (Exception e) {
        }

        return res;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
