/*
 * Lists the beneficiaries saved for the sender mobile stored under valimob and runs delete,
 * validation and money transfer against the remote PDMRTransfer service. DoRequest loads the
 * monthly limits and the beneficiaries into benbeanlist, which BenAdapter shows, and every
 * completed action starts a fresh DoRequest. A transfer chains a bank IMPS check, an amount
 * dialog, a split by the stored split limit, charge and balance checks, a confirmation, then one
 * SendMoney request per part. Network calls run on worker threads or the AsyncTask serial
 * executor, and results reach the main thread through Handlers or postToMain. Limits pass from
 * DoRequest to the transfer steps through default SharedPreferences keys.
 */
package com.mobile.bonrix.recharge.PDMRMoneytransfer.fragment;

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
import android.view.ViewGroup.LayoutParams;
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
import com.mobile.bonrix.recharge.PDMRMoneytransfer.PDMRHomeDMRActivity;
import com.mobile.bonrix.recharge.PDMRMoneytransfer.model.PDMRBenModel;
import com.mobile.bonrix.recharge.R;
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
 * Fragment that owns the beneficiary list and all transfer state. Its own onClick handles only the
 * toolbar icon; the row buttons get their listeners inside BenAdapter, and the request helpers
 * further down are private methods that those listeners call.
 */
public class PDMRBenificiaryListFragment extends Fragment implements View.OnClickListener {


    private static final int MAX_LEFT_DISTANCE = 255;

    public static String printContent;
    public static String barcodeStr;
    public static String qrcodeStr;
    public static int paperWalk;

    /**
     * Dismissed in onDestroy when it is non-null. The network steps below each create their own
     * local progress dialog rather than using this field.
     */
    private ProgressDialog progressDialog;
    View view;
    /**
     * Of these, printstatus is the one written below: doRequestTransferbb stores the status field
     * of the first part's SendMoney reply in it.
     */
    String ipay_id, printopr_id, printstatus, printamount;
    Toolbar toolbar;
    /**
     * Progress dialog of the current DoRequest. onPreExecute assigns it and onPostExecute
     * dismisses it, so the one field serves every refresh, whether it comes from the first load, a
     * swipe, a delete, a validation or a finished transfer.
     */
    private Dialog progressDialog1;

    private String Result;

    private String TAG = "DMRBenificiaryListFragment";
    private RecyclerView recyclerView;
    BenAdapter adapterbb;
    ImageView ivicon;
    /**
     * Backing list shared with BenAdapter; the same object is passed to every adapter built in
     * this class. DoRequest clears and refills it on the main thread, and the delete handler
     * clears it just before reloading.
     */
    private List<PDMRBenModel> benbeanlist = new ArrayList<>();
    private String balance_url;
    ProgressDialog dialog;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * One result line per transfer part, in part order. It is cleared when Proceed is pressed,
     * appended to by doRequestTransferbb, and its first entry decides whether the later parts of a
     * split transfer are sent at all.
     */
    private List<String> splitlist = new ArrayList<>();

    /**
     * Printer helper built in onCreateView from the host activity.
     */
    UsbThermalPrinter mUsbThermalPrinter;
    private int leftDistance = 0;
    private int lineDistance;
    private int wordFont;
    private int printGray;
    private String printVersion;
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
    String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};
    int PERMISSION_ALL = 1;
    private String picturePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/1111.bmp";

    public PDMRBenificiaryListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout and wires the views, then attaches an adapter over the list so the
     * RecyclerView has an adapter before any data arrives. Finally it starts the first DoRequest;
     * rows appear only when that task completes on the main thread.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bon_benlist, container,
                false);

        // Needs the host activity as its Context, which is available once onCreateView runs.
        mUsbThermalPrinter = new UsbThermalPrinter(getActivity());

        // Must run before the adapter lines below, because initComponent is what assigns
        // recyclerView; it also hooks up the swipe refresh and the back icon.
        initComponent();

        Log.e(TAG, "RECHARGE_REQUEST_MOBILENO  " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));

        // The list field outlives the view, so clearing it here drops rows left from an earlier
        // view of this same fragment instance before the new adapter binds.
        benbeanlist.clear();

        balance_url = "https://recharge-api.example/ReCharge/AndroidApi.asmx/Balance?MobileNo=" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO) + "&PinNo=" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);


        adapterbb = new BenAdapter(getActivity(), benbeanlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapterbb);
        adapterbb.notifyDataSetChanged();

        // If starting the task throws, only a toast is shown and the list stays empty until the
        // user pulls to refresh.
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
     * Looks up the views from the inflated root held in view, so it relies on onCreateView having
     * set that field first. The fragment itself becomes the icon's click listener.
     */
    private void initComponent() {
        ivicon = (ImageView) view.findViewById(R.id.ivicon);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        ivicon.setOnClickListener(this);

        swiperefresh(view);

    }


    /**
     * Pull-to-refresh reruns DoRequest after a 100 ms delay. The swipe spinner is stopped right
     * away inside that runnable, before the request finishes, so only DoRequest's own progress
     * dialog shows while the list reloads.
     */
    private void swiperefresh(View v) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.mSwipeRefreshLayout);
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
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);

    }


    /**
     * Handles only the progressDialog field. The dialogs of the request threads below are local
     * variables, dismissed by their own handlers when a reply arrives.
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
     * Shared one-button information dialog used for charge previews, IMPS failure, balance errors
     * and the final transfer summary. The message must be non-null because toString is called on
     * it; confirming only closes the dialog.
     */
    private void getInfoDialog(String message) {
        new KAlertDialog(getActivity())
                .setTitleText("Information")
                .setContentText(message.toString())
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        sweetAlertDialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Loads the customer's limits and beneficiaries. Every refresh in this class creates a new
     * instance, because an AsyncTask instance can be executed only once; doInBackground runs on a
     * worker thread and onPostExecute on the main thread.
     */
    class DoRequest extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The reference is stored in progressDialog1 so that onPostExecute, running later on
            // the main thread, can close it.
            progressDialog1 = AppUtilsCommon.showDialogProgressBarNew(getActivity());

        }

        @Override
        protected String doInBackground(String... params) {
            String result = "";
            try {
                // The sender mobile is read from default preferences under valimob; when it is
                // absent the empty default leaves the mobilenumber query parameter blank.
                String valdmob = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("valimob", "");


                // Mobile, PIN and sender mobile are inserted into the ValidateCustomer query as
                // they are, without URL encoding; the ApiAuthKey value comes from
                // AppUtilsCommon.getiIMEI.
                String parameter = new String("https://recharge-api.example/ReCharge/PDMRTransfer.asmx/ValidateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>").replace("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).replace("<validation_mobileno>", valdmob).replace("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

                try {
                    // A failed GET becomes an empty string, which onPostExecute reports as Error
                    // to get response rather than treating it as a server reply.
                    result = CustomHttpClient.executeHttpGet(parameter);
                } catch (Exception e) {
                    e.printStackTrace();
                    result = "";
                }

                return result.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        /**
         * Runs on the main thread, so it may update views and the shared list directly. The list
         * is cleared before parsing, so an empty, unparsable or rejected reply ends with no rows
         * instead of the previous ones.
         */
        @Override
        protected void onPostExecute(String result) {
            try {
                Log.e(TAG, "res==" + result);
                progressDialog1.dismiss();

                benbeanlist.clear();

                if (result != null && result.length() > 0) {


                    // json stays null when the body is not JSON. status is then empty, so the else
                    // branch below runs and its toast shows an empty text after the error toast
                    // from the catch.
                    JSONObject json = null;
                    String status = "";
                    try {
                        json = new JSONObject(result);
                        status = json.getString("status");

                    } catch (Exception e) {
                        Toast.makeText(getActivity(), "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                        status = "";
                    }

                    // Only the text True, in any letter case, counts as success; any other status
                    // shows the server's message field instead.
                    if (status.equalsIgnoreCase("True")) {

                        // On success the limit object and all three of its fields are required; a
                        // missing one makes getJSONObject or getString throw to the outer catch.
                        JSONObject jsonn = json.getJSONObject("bONDMRMonthalylimitDTO");
                        String consumedlmt = jsonn.getString("UseLimit").trim();
                        String remaininglmt = jsonn.getString("Availblelimit").trim();
                        String splitlmt = jsonn.getString("SplitLimit").trim();


                        // These keys hand the limits to the transfer flow: the row's Transfer
                        // button reads remaininglmtpref and Proceed reads splitlmtpref, so both
                        // reflect the last successful refresh. commit writes synchronously, so the
                        // values are stored before any later click reads them.
                        SharedPreferences shpmobb = PreferenceManager.getDefaultSharedPreferences(getActivity());
                        SharedPreferences.Editor editorpref = shpmobb.edit();
                        editorpref.putString("consumedlmtpref", consumedlmt);
                        editorpref.putString("remaininglmtpref", remaininglmt);
                        editorpref.putString("splitlmtpref", splitlmt);
                        editorpref.commit();

                        // Writes straight into static TextViews of PDMRHomeDMRActivity, so that
                        // activity's views must already exist when a refresh completes.
                        PDMRHomeDMRActivity.textconsumedlimit.setText(consumedlmt);
                        PDMRHomeDMRActivity.textremaininglimit.setText(remaininglmt);

                        try {

                            // Each array element becomes one PDMRBenModel with all seven keys
                            // required. A bad element throws out of the loop, keeping the rows
                            // added before it and showing an error toast.
                            JSONArray jsonArray = json.getJSONArray("bONDMRBeneficiaryDetailDTO");

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonOBJ = jsonArray.getJSONObject(i);
                                PDMRBenModel m = new PDMRBenModel();
                                m.setId(jsonOBJ.getString("Id"));
                                m.setBenName(jsonOBJ.getString("BenName"));
                                m.setBankName(jsonOBJ.getString("BankName"));
                                m.setAccountNumber(jsonOBJ.getString("AccountNumber"));
                                m.setIFSC(jsonOBJ.getString("IFSC"));
                                m.setVerifyStatus(jsonOBJ.getString("VerifyStatus"));
                                m.setCustomerNumber(jsonOBJ.getString("CustomerNumber"));
                                benbeanlist.add(m);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }


                    } else {
                        // When json is null the toast text is empty; otherwise it is the server's
                        // message field, or empty if that field is absent, since optString
                        // defaults to an empty string.
                        Toast.makeText(getActivity(), json != null ? json.optString("message") : "", Toast.LENGTH_LONG).show();
                    }

                } else {
                    Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
                }

                // A new adapter is attached over the same list object on every completion, so the
                // RecyclerView binds freshly to the refreshed or emptied contents.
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
     * Renders one card per beneficiary and owns the three row actions: delete, validate and
     * transfer. It keeps a reference to the list it is given, which in this class is always
     * benbeanlist, so it shows whatever that list holds at bind time.
     */
    public class BenAdapter extends RecyclerView.Adapter<BenAdapter.CreditHolder> {

        List<PDMRBenModel> translst11;
        Context context;
        String TAG = "CreditListAdapter";
        private boolean commperc = false, commflat = false;
        private ArrayList<PDMRBenModel> listdp = new ArrayList<>();
        private EditText edtadjremarkdate;
        private int pYear, pDay, pMonth;
        private String arrDay[] = {"01", "02", "03", "04", "05", "06", "07",
                "08", "09", "10", "11", "12", "13", "14", "15", "16", "17",
                "18", "19", "20", "21", "22", "23", "24", "25", "26", "27",
                "28", "29", "30", "31"};
        private String arrMonth[] = {"01", "02", "03", "04", "05", "06", "07",
                "08", "09", "10", "11", "12"};
        private Spinner spinpcbank;

        /**
         * Stores the list reference itself; later changes to benbeanlist are seen by this adapter.
         */
        public BenAdapter(Context context, List<PDMRBenModel> translst11) {
            this.translst11 = translst11;
            this.context = context;
        }


        @Override
        public CreditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bon_benelistrowcby, parent, false);

            return new CreditHolder(itemView);
        }

        /**
         * position is captured by the click listeners below and used again at click time through
         * translst11.get(position), so it must still index the same beneficiary when a button is
         * pressed. DoRequest attaches a new adapter after each reload, which rebinds every row.
         */
        @Override
        public void onBindViewHolder(CreditHolder holder, final int position) {
            final PDMRBenModel m = translst11.get(position);
            String verifyied = "No";
            // VerifyStatus must be non-null. Only the text true, in any case, hides the validate
            // button and labels the row Yes; every other value shows the button and labels it No.
            if (m.getVerifyStatus().equalsIgnoreCase("true")) {
                verifyied = "Yes";
                holder.btnvalidateacc.setVisibility(View.GONE);
            } else {
                holder.btnvalidateacc.setVisibility(View.VISIBLE);
            }
            holder.txtverify.setText("Varified: " + verifyied);

            String benName = m.getBenName();
            String CustomerNumber = m.getCustomerNumber();
            String BankName = m.getBankName();
            String AccountNumber = m.getAccountNumber();

            String IFSC = m.getIFSC();
            // The card text is four lines built from the model: name, bank, account number and
            // IFSC code.
            holder.row00.setText("Name: " + benName + "\nBank: " + BankName + "\nAcc No: " + AccountNumber + "\nIFSC Code: " + IFSC);


            // Delete asks for confirmation first. The No button has a null listener, so it only
            // closes the dialog and nothing is sent.
            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {


                    new AlertDialog.Builder(context)
                            .setTitle("Delete Benificiary")
                            .setMessage("Are you sure you want to delete this Benificiary?")

                            // Specifying a listener allows you to take an action before dismissing the dialog.
                            // The dialog is automatically dismissed when a dialog button is clicked.
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Continue with delete operation

                                    PDMRBenModel m = translst11.get(position);


                                    SharedPreferences shpmobb = PreferenceManager.getDefaultSharedPreferences(getActivity());

                                    String parameter;
                                    // Builds the DeleteBeneficiary query with the beneficiary's Id
                                    // as benid; the Id and the login values are inserted without
                                    // URL encoding.
                                    parameter = new String("https://recharge-api.example/ReCharge/PDMRTransfer.asmx/DeleteBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&benid=<benid>&ApiAuthKey=<ApiAuthKey>").replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).replaceAll("<benid>", m.getId()).replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

                                    try {
                                        // doRequestDeleteBen sends the request on a worker thread
                                        // and reloads the list only when the reply's status is
                                        // true.
                                        doRequestDeleteBen(parameter, m.getId());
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

            // Validation sends the beneficiary's details to the Validatebeneficiary call. A reply
            // whose status is False opens a dialog offering a retry; every other outcome,
            // including no reply, shows the message and reloads the list.
            holder.btnvalidateacc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    // The sender mobile is read at click time, so it reflects the current valimob
                    // value rather than the one at bind time.
                    String valdmob = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("valimob", "");

                    PDMRBenModel m = translst11.get(position);
                    String recipientAccount = m.getAccountNumber();
                    String bennm = m.getBenName();
                    String rmob = m.getCustomerNumber();
                    String rid = m.getId();
                    String tempifsc = m.getIFSC();
                    String bankName = m.getBankName();

                    // Beneficiary name, Id and bank name are URL-encoded; the account number and
                    // IFSC are inserted as they are, so they are expected to contain only
                    // query-safe characters.
                    String fnlpara = new String("https://recharge-api.example/ReCharge/PDMRTransfer.asmx/Validatebeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&sndrMobileNo=<validation_mobileno>&BenName=<bennm>&BenID=<benid>&BenAccountNo=<accno>&BenIFSC=<ifsc>&BankName=<bnknm>&ApiAuthKey=<ApiAuthKey>").replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).replaceAll("<validation_mobileno>", valdmob).replaceAll("<bennm>", URLEncoder.encode(bennm)).replaceAll("<benid>", URLEncoder.encode(rid)).replaceAll("<bnknm>", URLEncoder.encode(bankName)).replaceAll("<accno>", recipientAccount).replaceAll("<ifsc>", tempifsc).replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

                    AppUtils.hideKeyBoard(getActivity());

                    try {

                        // Declared final so the handler below can dismiss it once the reply
                        // arrives.
                        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

                        // The Thread subclass carries its own Handler field. That field is
                        // initialised while the thread object is constructed here on the main
                        // thread, so handleMessage runs on the main thread and may show dialogs;
                        // the reply travels through the res field shared by run and the handler.
                        new Thread() {
                            String res = "";

                            public void run() {
                                try {
                                    res = CustomHttpClient.executeHttpGet(fnlpara);
                                } catch (Exception e) {
                                    res = "";
                                    e.printStackTrace();
                                }
                                System.out.println("res==" + res);
                                // The handler checks only what == 2; the bundle text is not read
                                // anywhere.
                                Message msg = Message.obtain();
                                msg.what = 2;
                                Bundle bundle = new Bundle();
                                bundle.putString("text", "done");
                                msg.setData(bundle);
                                grpmessageHandler2.sendMessage(msg);
                            }

                            private Handler grpmessageHandler2 = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);
                                    if (msg.what == 2) {
                                        progressDialog.dismiss();
                                        String msg2 = "";
                                        String status = "";
                                        // An empty reply leaves status empty, so after the error
                                        // toast the else branch below still opens an info dialog,
                                        // with a blank message.
                                        if (res != null && res.length() > 0) {

                                            try {
                                                JSONObject json = new JSONObject(res);
                                                msg2 = json.getString("message").trim();
                                                status = json.getString("status").trim();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                status = "";
                                            }

                                            // The toast shows the server message first; whichever
                                            // dialog follows repeats the same text.
                                            Toast.makeText(getActivity(), "" + msg2, Toast.LENGTH_LONG).show();
                                        } else {
                                            Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
                                        }
                                        Log.e(TAG, "status   " + status);
                                        // on failure offer a retry through the CBR validation
                                        if (status.equalsIgnoreCase("False")) {
                                            // Cancel, labelled OK, closes the dialog and reloads
                                            // the list; Retry builds and sends the
                                            // validatebeneficiaryViaCBR request with the same
                                            // captured row values.
                                            new KAlertDialog(getActivity())
                                                    .setTitleText("Information")
                                                    .setContentText(msg2.toString())
                                                    .setCancelText("OK")
                                                    .setCancelClickListener(new KAlertDialog.OnSweetClickListener() {
                                                        @Override
                                                        public void onClick(KAlertDialog sweetAlertDialog) {
                                                            sweetAlertDialog.dismissWithAnimation();
                                                            sweetAlertDialog.dismiss();

                                                            try {
                                                                AppUtils.hideKeyBoard(getActivity());
                                                                new DoRequest().execute();
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                                Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                                                            }
                                                        }
                                                    }).setConfirmText("Retry").setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(KAlertDialog sweetAlertDialog) {
                                                    sweetAlertDialog.dismissWithAnimation();

                                                    // Also sends the beneficiary mobile as benmobileno.
                                                    // Because replaceAll replaces every match, both
                                                    // <pinno> placeholders, for PinNo and pinnno,
                                                    // receive the same PIN.
                                                    String finalParameter = new String("https://recharge-api.example/ReCharge/PDMRTransfer.asmx/validatebeneficiaryViaCBR?MobileNo=<mobile_number>&PinNo=<pinno>&sndrMobileNo=<validation_mobileno>&BenName=<bennm1>&RecipientId=<benid>&BenAccountNo=<accno>&BenIFSC=<ifsc>&benbankname=<bnknm>&benmobileno=<benmo>&pinnno=<pinno>&ApiAuthKey=<ApiAuthKey>").replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).replaceAll("<validation_mobileno>", valdmob).replaceAll("<bennm1>", URLEncoder.encode(bennm)).replaceAll("<benid>", URLEncoder.encode(rid)).replaceAll("<bnknm>", URLEncoder.encode(bankName)).replaceAll("<accno>", recipientAccount).replaceAll("<ifsc>", tempifsc).replaceAll("<benmo>", rmob).replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

                                                    try {

                                                        // A second, inner progress dialog and thread repeat
                                                        // the same worker-thread and main-thread Handler
                                                        // pattern for the retry request.
                                                        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                                                        new Thread() {
                                                            String res = "";

                                                            public void run() {
                                                                try {
                                                                    res = CustomHttpClient.executeHttpGet(finalParameter);
                                                                } catch (Exception e) {
                                                                    res = "";
                                                                    e.printStackTrace();
                                                                }
                                                                System.out.println("res==" + res);
                                                                Message msg = Message.obtain();
                                                                msg.what = 2;
                                                                Bundle bundle = new Bundle();
                                                                bundle.putString("text", "done");
                                                                msg.setData(bundle);
                                                                grpmessageHandler2.sendMessage(msg);
                                                            }

                                                            private Handler grpmessageHandler2 = new Handler() {
                                                                @Override
                                                                public void handleMessage(Message msg) {
                                                                    super.handleMessage(msg);
                                                                    if (msg.what == 2) {
                                                                        progressDialog.dismiss();
                                                                        String msg2 = "";
                                                                        if (res != null && res.length() > 0) {

                                                                            try {
                                                                                JSONObject json = new JSONObject(res);
                                                                                msg2 = json.getString("message").trim();
                                                                                String status = json.getString("status").trim();
                                                                            } catch (Exception e) {
                                                                                e.printStackTrace();
                                                                            }

                                                                            Toast.makeText(getActivity(), "" + msg2, Toast.LENGTH_LONG).show();
                                                                        } else {
                                                                            Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
                                                                        }
                                                                        // Whatever the retry returns, one info dialog shows
                                                                        // its message, possibly blank, and confirming it
                                                                        // reloads the list so a newly verified beneficiary
                                                                        // loses its validate button.
                                                                        new KAlertDialog(getActivity())
                                                                                .setTitleText("Information")
                                                                                .setContentText(msg2.toString())
                                                                                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                                                                                    @Override
                                                                                    public void onClick(KAlertDialog sweetAlertDialog) {
                                                                                        sweetAlertDialog.dismissWithAnimation();
                                                                                        sweetAlertDialog.dismiss();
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
                                                        }.start();

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                                                    }

                                                }
                                            }).show();


                                        } else {
                                            new KAlertDialog(getActivity())
                                                    .setTitleText("Information")
                                                    .setContentText(msg2.toString())
                                                    .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                                                        @Override
                                                        public void onClick(KAlertDialog sweetAlertDialog) {
                                                            sweetAlertDialog.dismissWithAnimation();
                                                            sweetAlertDialog.dismiss();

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
                        }.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                    }


                }
            });


            // Transfer first asks the BankIMPS call whether the beneficiary's bank currently
            // accepts IMPS; only a true answer opens the transfer dialogs, otherwise a not-working
            // message is shown.
            holder.btntransfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    // The bank name is trimmed here and URL-encoded into the BankIMPS query; a
                    // null bank name would throw before any request is made.
                    final String bankName = translst11.get(position).getBankName().trim();

                    SharedPreferences shprmain = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    // The remaining limit is read when the row button is pressed and captured for
                    // the later Proceed check, so a refresh between the two does not change this
                    // copy. With the default 0, any positive amount fails that check if DoRequest
                    // never stored a value.
                    String remainingLimit = shprmain.getString("remaininglmtpref", "0");

                    String parameter45;
                    parameter45 = new String("https://recharge-api.example/ReCharge/PDMRTransfer.asmx/BankIMPS?BankName=<bknm>&MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<ApiAuthKey>").replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).replaceAll("<bknm>", URLEncoder.encode(bankName)).replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

                    try {
                        AppUtils.hideKeyBoard(getActivity());
                        AppUtils.hideKeyBoard(getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Row values are captured as finals because the nested dialogs, threads and
                    // handlers below outlive this click and reach them through closures.
                    final PDMRBenModel m = translst11.get(position);
                    final String recipientName = m.getBenName();
                    final String recipientBank = m.getBankName();
                    final String recipientAccount = m.getAccountNumber();
                    final String recipientIfsc = m.getIFSC();
                    final String rmob = m.getCustomerNumber();
                    final String rid = m.getId();


                    // The progress dialog stays up until the BankIMPS reply is handled.
                    final Dialog progressDialog66 = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                    progressDialog66.show();
                    new Thread() {
                        String res = "";

                        public void run() {
                            try {
                                res = CustomHttpClient.executeHttpGet(parameter45);
                            } catch (Exception e) {
                                res = "";
                                e.printStackTrace();
                            }
                            System.out.println("res==" + res);
                            Message msg = Message.obtain();
                            msg.what = 2;
                            Bundle bundle = new Bundle();
                            bundle.putString("text", "done");
                            msg.setData(bundle);
                            grpmessageHandler2.sendMessage(msg);
                        }

                        private Handler grpmessageHandler2 = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                if (msg.what == 2) {
                                    progressDialog66.dismiss();

                                    String status = "";
                                    try {
                                        JSONObject json = new JSONObject(res);
                                        // The reply's IMPS field decides the outcome. A parse
                                        // failure, an empty reply or any value other than true
                                        // falls to the not-working message.
                                        status = json.getString("IMPS");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        status = "";
                                    }

                                    if (status.equalsIgnoreCase("true")) {
                                        getInfoDialogTransfer(bankName + " IMPS is working OK.");
                                    } else {
                                        getInfoDialog(bankName + " IMPS is right now not working. Please try after sometime.");
                                    }

                                }
                            }

                            // First step of a two-dialog chain: this non-cancellable prompt
                            // reports that IMPS works, and its Transfer button opens the
                            // full-screen amount dialog. Being a method of the anonymous Handler,
                            // it reaches the row values captured in the click.
                            private void getInfoDialogTransfer(String message) {


                                final Dialog dialog = new Dialog(
                                        getActivity());
                                Window window = dialog.getWindow();
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.customdialog);
                                dialog.getWindow().setLayout(
                                        LayoutParams.MATCH_PARENT,
                                        LayoutParams.WRAP_CONTENT);

                                TextView textViewtitle = (TextView) dialog
                                        .findViewById(R.id.textViewtitle1);
                                textViewtitle.setText("DMR Transfer");
                                final TextView textViewmsg = (TextView) dialog
                                        .findViewById(R.id.textViewmsg1);

                                textViewmsg.setText(message);
                                textViewmsg.setMovementMethod(new ScrollingMovementMethod());

                                // Not cancellable, so the user must press Transfer or Cancel to
                                // leave it.
                                dialog.setCancelable(false);

                                Button BTN_OK = (Button) dialog
                                        .findViewById(R.id.BTN_OK1);
                                BTN_OK.setText("Transfer");
                                BTN_OK.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        // The prompt closes before the amount dialog opens; the
                                        // inner dialog variable declared next shadows this one
                                        // inside the listener.
                                        dialog.dismiss();

                                        final Dialog dialog = new Dialog(
                                                getActivity());
                                        Window window = dialog.getWindow();
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.setContentView(R.layout.frgmntdmttransfercby);
                                        dialog.getWindow().setLayout(
                                                LayoutParams.MATCH_PARENT,
                                                LayoutParams.MATCH_PARENT);

                                        // The amount dialog fills the screen and cannot be
                                        // cancelled with back; its Cancel button is the way out
                                        // without proceeding.
                                        dialog.setCancelable(false);

                                        TextView textbankdet = (TextView) dialog
                                                .findViewById(R.id.textbankdet);
                                        final EditText dmtedtamnt = (EditText) dialog
                                                .findViewById(R.id.dmtedtamnt);
                                        Button dmtbtntfrdmrcharge = (Button) dialog
                                                .findViewById(R.id.dmtbtntfrdmrcharge);
                                        Button dmtbtntfrproceed = (Button) dialog
                                                .findViewById(R.id.dmtbtntfrproceed);
                                        Button dmtbtntfrcancel = (Button) dialog
                                                .findViewById(R.id.dmtbtntfrcancel);

                                        final RadioButton radioButtonimps = (RadioButton) dialog
                                                .findViewById(R.id.radioButtonimps);
                                        final RadioButton radioButtonneft = (RadioButton) dialog
                                                .findViewById(R.id.radioButtonneft);

                                        // The summary uses the values captured at the row click
                                        // rather than a fresh read of the list.
                                        textbankdet.setText("Name: " + recipientName + "\nBank: " + recipientBank + "\nAcc No: " + recipientAccount + "\nIFSC Code: " + recipientIfsc);

                                        // DMR Charge previews the charge for the whole amount with
                                        // one request. It does not split the amount and moves no
                                        // money.
                                        dmtbtntfrdmrcharge.setOnClickListener(new View.OnClickListener() {
                                            public void onClick(View v) {
                                                String amtstr = dmtedtamnt.getText().toString().trim();
                                                int amtint = 0;
                                                try {
                                                    // The amount must be a whole positive number. Empty
                                                    // text, or text such as 100.50, fails parseInt,
                                                    // stays 0 and is rejected with Invalid Amount.
                                                    amtint = Integer.parseInt(amtstr);
                                                } catch (Exception e) {
                                                }
                                                if (amtint <= 0) {
                                                    Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
                                                    return;
                                                }

                                                SharedPreferences shpmobb = PreferenceManager.getDefaultSharedPreferences(getActivity());

                                                final String parameter;
                                                // Unlike Proceed, the amount placeholder is filled
                                                // here directly with the typed text, so the preview
                                                // always covers the amount as a single request.
                                                parameter = new String("https://recharge-api.example/ReCharge/PDMRTransfer.asmx/DMRCharges?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&ApiAuthKey=<ApiAuthKey>").replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).replaceAll("<amnt>", amtstr).replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));


                                                try {
                                                    AppUtils.hideKeyBoard(getActivity());
                                                    doRequestDMRCHARGE(parameter);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                                                }

                                            }
                                        });
                                        // Proceed checks the amount against the captured remaining
                                        // limit, splits it into parts, then hands off to the
                                        // charge and balance checks. No money moves until the
                                        // confirmation dialog that doRequestDMRCHARGEstring1
                                        // opens.
                                        dmtbtntfrproceed.setOnClickListener(new View.OnClickListener() {
                                            public void onClick(View v) {
                                                try {
                                                    AppUtils.hideKeyBoard(getActivity());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                // splitlist must be empty before the first part is
                                                // sent, because doRequestTransferbb treats an empty
                                                // list as meaning the current part is the first one.
                                                splitlist.clear();
                                                final String fnlimpsneft;
                                                // The code sent as servicename is 4 when the IMPS
                                                // radio is checked and 2 otherwise, so 2 is also
                                                // used when neither radio is checked.
                                                if (radioButtonimps.isChecked()) {
                                                    fnlimpsneft = "4";
                                                } else {
                                                    fnlimpsneft = "2";
                                                }

                                                final String amtstr = dmtedtamnt.getText().toString().trim();
                                                int amtint = 0;
                                                try {
                                                    amtint = Integer.parseInt(amtstr);
                                                } catch (Exception e) {
                                                }
                                                if (amtint <= 0) {
                                                    Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
                                                    return;
                                                }
                                                try {
                                                    // The stored limit is parsed as a double. Example:
                                                    // remaining limit 25000 and amount 30000 stops here;
                                                    // a stored value that is not a number shows Error to
                                                    // find Remaining Limit.
                                                    double re = Double.parseDouble(remainingLimit);
                                                    if (re < amtint) {
                                                        Toast.makeText(getActivity(), "Remaining Limit is lower than Transfer Amount.", Toast.LENGTH_LONG).show();
                                                        return;
                                                    }
                                                } catch (Exception e) {
                                                    Toast.makeText(getActivity(), "Error to find Remaining Limit.", Toast.LENGTH_LONG).show();
                                                    return;
                                                }

                                                // split the amount into parts no larger than the split limit
                                                int amtint13 = 0;
                                                // After this block countforloop1 is the index of the
                                                // last part, so there are countforloop1 + 1 parts.
                                                // Every part but the last carries splitamt, and the
                                                // last carries the remainder left in amtint13.
                                                int countforloop1 = 0;
                                                String fnlsplitmsg1 = "Transfer Total Amount = ";
                                                String splitamt = "0";
                                                try {

                                                    amtint13 = amtint;
                                                    System.out.println(amtint13 + "==0");
                                                    amtint13 = amtint;

                                                    splitamt = "0";
                                                    try {
                                                        SharedPreferences shp = PreferenceManager
                                                                .getDefaultSharedPreferences(getActivity());
                                                        String splitamtt = shp
                                                                .getString("splitlmtpref",
                                                                        "0");
                                                        try {
                                                            splitamt = splitamtt;
                                                        } catch (Exception e) {
                                                            splitamt = "0";
                                                        }
                                                        // A split limit that does not parse as an int throws
                                                        // into the empty catch below, leaving countforloop1
                                                        // at 0, so the whole amount goes as one part.
                                                        int splitamtint = Integer
                                                                .parseInt(splitamt);
                                                        splitamt = String.valueOf(splitamtint);
                                                        Log.e(TAG, "splitamt  "
                                                                + splitamtint);
                                                        // With split limit 5000, amount 12000 goes to 7000,
                                                        // then the loop takes it to 2000, so countforloop1
                                                        // is 2 and the parts are 5000, 5000 and 2000. Amount
                                                        // 10000 stops at 5000 because the loop needs
                                                        // strictly more than the limit, giving two parts of
                                                        // 5000. A zero limit, or an amount up to the limit,
                                                        // skips splitting.
                                                        if (splitamtint > 0 && amtint13 > splitamtint) {
                                                            amtint13 = amtint13
                                                                    - splitamtint;
                                                            countforloop1 = 1;
                                                            System.out
                                                                    .println(amtint13
                                                                            + "==1");
                                                            while (amtint13 > splitamtint) {
                                                                amtint13 = amtint13
                                                                        - splitamtint;
                                                                countforloop1 = countforloop1 + 1;
                                                                System.out
                                                                        .println(amtint13
                                                                                + "=="
                                                                                + countforloop1);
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

                                                SharedPreferences shpmobb = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                                // The <amnt> placeholder is left unfilled here;
                                                // doRequestDMRCHARGEstring1 substitutes the split
                                                // amount or the remainder for each charge request.
                                                final String parameter = new String("https://recharge-api.example/ReCharge/PDMRTransfer.asmx/DMRCharges?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&ApiAuthKey=<ApiAuthKey>").replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));


                                                // Header line of the final summary, for example
                                                // Transfer Total Amount = 12000.
                                                final String fnlsplitmsg = fnlsplitmsg1 + amtint;

                                                System.out.println(amtint13
                                                        + "*==*" + countforloop1);

                                                // The amount dialog closes before the charge lookup
                                                // starts; each later step opens its own dialog.
                                                dialog.dismiss();
                                                try {
                                                    AppUtils.hideKeyBoard(getActivity());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                try {
                                                    // paytmflag is passed as an empty string and is only
                                                    // forwarded to methodTransfer.
                                                    doRequestDMRCHARGEstring1(parameter, amtint13, countforloop1, fnlsplitmsg, rid, rmob, recipientName, recipientBank, recipientAccount, recipientIfsc, amtint, fnlimpsneft, amtstr, "", splitamt);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }


                                            }
                                        });
                                        dmtbtntfrcancel.setOnClickListener(new View.OnClickListener() {
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        });
                                        dialog.show();

                                    }
                                });
                                Button BTN_CANCEL = (Button) dialog
                                        .findViewById(R.id.BTN_CANCEL1);
                                BTN_CANCEL.setText("Cancel");
                                BTN_CANCEL.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });

                                dialog.show();
                            }
                        };
                    }.start();

                }
            });


        }


        @Override
        public int getItemCount() {
            return translst11 != null ? translst11.size() : 0;
        }

        /**
         * Caches each row's views once per inflated row so binding does not repeat the lookups;
         * row00 is the view with id spinnerTarget1, which holds the four-line card text.
         */
        public class CreditHolder extends RecyclerView.ViewHolder {

            public TextView txtverify, txtvalidate, row00;
            public Button btntransfer, btnvarify, btnvalidateacc;
            public ImageView iv_delete;

            public CreditHolder(View itemView) {
                super(itemView);

                txtverify = (TextView) itemView.findViewById(R.id.txtverify);
                txtvalidate = (TextView) itemView.findViewById(R.id.txtvalidate);
                row00 = (TextView) itemView.findViewById(R.id.spinnerTarget1);
                btntransfer = (Button) itemView.findViewById(R.id.btntransfer);
                btnvarify = (Button) itemView.findViewById(R.id.btnvalidate);
                btnvalidateacc = (Button) itemView.findViewById(R.id.btnvalidateacc);
                iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
            }
        }
    }


    /**
     * The fragment is registered only on ivicon, so any click reaching here from that icon
     * finishes the host activity.
     */
    @Override
    public void onClick(View v) {
        if (v == ivicon) {
            getActivity().finish();
        }
    }

    /**
     * Runs r on the main thread. The runnables in doRequestTransferbb execute on the serial
     * executor's thread and use this for every dialog and for the list reload.
     */
    private void postToMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * Sends the prepared DeleteBeneficiary URL on a worker thread and handles the reply on the
     * main thread through the thread's Handler, which is created while the thread object is built
     * inside the confirm-dialog click.
     */
    private void doRequestDeleteBen(final String parameter, final String benid) throws Exception {

        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

        new Thread() {
            String res = "";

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
                Bundle bundle = new Bundle();
                bundle.putString("text", "done");
                msg.setData(bundle);
                grpmessageHandler2.sendMessage(msg);
            }

            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        progressDialog.dismiss();

                        Log.e(TAG, "res   " + res);

                        String message = "";
                        String responce = "";
                        // A reply that does not parse leaves responce empty, so after the error
                        // toast the failure branch shows an empty message.
                        try {
                            JSONObject json = new JSONObject(res);
                            responce = json.getString("status");
                            message = json.getString("message");
                        } catch (Exception e) {
                            Log.e(TAG, " Exception   " + e);
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error!!! "
                                    + e.getMessage(), Toast.LENGTH_LONG).show();
                        }

                        // On success the list is cleared before the reload, so the deleted row is
                        // gone from the data at once; the view catches up when DoRequest attaches
                        // its new adapter.
                        if (responce.equalsIgnoreCase("true")) {

                            benbeanlist.clear();

                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

                            try {
                                AppUtils.hideKeyBoard(getActivity());
                                new DoRequest().execute();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                            }

                        } else {
                            Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                        }

                    }
                }
            };
        }.start();
    }

    /**
     * Preview-only charge query for the full amount, reached from the DMR Charge button; it shows
     * no confirmation and starts nothing else.
     */
    private void doRequestDMRCHARGE(final String parameter) throws Exception {

        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

        new Thread() {
            String res = "";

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
                Bundle bundle = new Bundle();
                bundle.putString("text", "done");
                msg.setData(bundle);
                grpmessageHandler2.sendMessage(msg);
            }

            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        progressDialog.dismiss();

                        try {
                            JSONObject json = null;
                            json = new JSONObject(res);
                            // The DMRCharge text is shown as returned, without extracting the
                            // Total Rs figure that the split flow parses; a missing field or
                            // unparsable reply becomes an error toast.
                            String resp = json.getString("DMRCharge");

                            getInfoDialog("DMR Charges = " + resp);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }


                    }
                }
            };
        }.start();
    }

    /**
     * Works out the total to debit, amount plus charges, for a possibly split transfer, checks it
     * against the DMR balance, and asks for confirmation before methodTransfer runs. At most two
     * charge requests are made: one for the split amount, reused for every full part, and one for
     * the remainder.
     */
    private void doRequestDMRCHARGEstring1(final String parameter, final int amtint13, final int countforloop1, final String fnlsplitmsg, final String rid, final String rmob, final String recipientName, final String recipientBank, final String recipientAccount, final String recipientIfsc, final int amtint, final String fnlimpsneft, final String totalamt, String paytmflag, final String splitamt) throws Exception {

        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

        new Thread() {
            String res1 = "";
            String res2 = "";

            public void run() {
                try {
                    // Example with countforloop1 = 2: i = 0 fetches the charge for splitamt into
                    // res2, i = 1 makes no request, and i = 2 fetches the remainder's charge into
                    // res1. With countforloop1 = 0 only res1 is fetched.
                    for (int i = 0; i <= countforloop1; i++) {
                        if (i == countforloop1) {
                            String parameter1 = parameter.replaceAll("<amnt>", amtint13 + "");
                            try {
                                res1 = CustomHttpClient.executeHttpGet(parameter1);
                            } catch (Exception e) {
                                e.printStackTrace();
                                res1 = "";
                            }
                        } else {
                            if (i == 0) {
                                // Only i == 0 requests the split-amount charge; the handler reuses
                                // res2 for every non-last part, since all full parts carry the
                                // same amount.
                                String parameter1 = parameter.replaceAll("<amnt>", splitamt);
                                try {
                                    res2 = CustomHttpClient.executeHttpGet(parameter1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    res2 = "";
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Covers failures outside the per-request try blocks; both replies are reset
                    // to empty, so the handler's JSON parse fails and reports the error.
                    res1 = "";
                    res2 = "";
                    e.printStackTrace();
                }
                System.out.println("res11==" + res1);
                System.out.println("res22==" + res2);

                Message msg = Message.obtain();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("text", "done");
                msg.setData(bundle);
                grpmessageHandler2.sendMessage(msg);
            }

            // Adds the Total Rs figure of each part: the last part from res1, all others from
            // res2. chgdmrint starts at -1 and the +1 after the loop cancels it, so the result is
            // the plain sum, while -1 is also the value any failure leaves behind.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        progressDialog.dismiss();
                        JSONObject json = null;
                        String resp = "";
                        double chgdmrint = -1;
                        try {

                            for (int i = 0; i <= countforloop1; i++) {
                                if (i == countforloop1) {
                                    json = new JSONObject(res1);

                                    resp = json.getString("DMRCharge");

                                    // Takes the text after the last Total Rs, skipping its 8
                                    // characters plus one more, then drops everything from the
                                    // last dot. For example, a charge text ending Total Rs 5050.75
                                    // yields 5050.
                                    if (resp.contains("Total Rs")) {
                                        resp = resp.substring((resp.lastIndexOf("Total Rs") + 9), resp.length()).trim();
                                        if (resp.contains(".")) {
                                            resp = "" + resp.substring(0, resp.lastIndexOf(".")).trim();
                                        }
                                        System.out.println(i + "==chgdmr11==" + resp);
                                        try {
                                            // A figure that will not parse resets the sum to -1
                                            // and rethrows, so the catch below shows an error
                                            // toast and the negative total blocks the transfer.
                                            chgdmrint = chgdmrint + Double.parseDouble(resp);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            chgdmrint = -1;
                                            throw e;
                                        }
                                        System.out.println(i + "==chgdmrint11==" + chgdmrint);
                                    } else {
                                        // A reply without Total Rs sets negative infinity, which
                                        // stays negative through later additions and the final +1,
                                        // so the charge check below fails.
                                        chgdmrint = Double.NEGATIVE_INFINITY;
                                    }
                                } else {
                                    json = new JSONObject(res2);
                                    resp = json.getString("DMRCharge");

                                    if (resp.contains("Total Rs")) {
                                        resp = resp.substring((resp.lastIndexOf("Total Rs") + 9), resp.length()).trim();
                                        if (resp.contains(".")) {
                                            resp = "" + resp.substring(0, resp.lastIndexOf(".")).trim();
                                        }
                                        System.out.println(i + "==chgdmr22==" + resp);
                                        try {
                                            chgdmrint = chgdmrint + Double.parseDouble(resp);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            chgdmrint = -1;
                                            throw e;
                                        }
                                        System.out.println(i + "==chgdmrint22==" + chgdmrint);
                                    } else {
                                        chgdmrint = Double.NEGATIVE_INFINITY;
                                    }
                                }
                            }
                            // Example: parts 5000, 5000 and 2000 with totals 5050, 5050 and 2025
                            // give -1 + 5050 + 5050 + 2025 + 1 = 12125.
                            chgdmrint = chgdmrint + 1;
                            System.out.println("chgdmrinttotal==" + chgdmrint);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                            chgdmrint = -1;
                        }
                        // Any negative total, from a parse failure or a missing Total Rs, ends
                        // with Error to find DMR Charges and skips the balance query.
                        if (chgdmrint >= 0) {

                            final double chgdmrint2 = chgdmrint;
                            // A plain ProgressDialog with the Checking Balance text; the balance
                            // handler closes it before doing anything else.
                            final ProgressDialog progressDialog4 = new ProgressDialog(getActivity());
                            progressDialog4.setMessage("Checking Balance...");
                            progressDialog4.show();

                            // The balance query runs on its own thread. Its Handler is built here
                            // on the main thread, inside the outer handler, so the checks and
                            // dialogs that follow run on the main thread.
                            new Thread() {
                                String response = "";

                                public void run() {
                                    try {
                                        // The balance request is a message-style query: the text
                                        // Bal followed by the PIN, URL-encoded, sent with source
                                        // ANDROID and balance=DMR.
                                        String msg = "Bal " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
                                        final String source = "ANDROID";
                                        String url = "https://recharge-api.example/ReCharge/APIs.aspx?";
                                        String param = new String("Mob=<mobile_number>&message=<message>&source=" + source).replaceAll("<message>", java.net.URLEncoder.encode(msg))
                                                .replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                                        String url1 = url + param + "&balance=DMR";
                                        SharedPreferences shpmobb = PreferenceManager.getDefaultSharedPreferences(getActivity());


                                        response = CustomHttpClient.executeHttpGet(url1);
                                        System.out.println("balancedmrrrr==" + response);
                                    } catch (Exception e) {
                                        // Any failure leaves response empty, which then fails the
                                        // Your Balance test and shows Error to find Balance.
                                        response = "";
                                        e.printStackTrace();
                                    }
                                    System.out.println("res==" + response);
                                    Message msg = Message.obtain();
                                    msg.what = 2;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("text", "done");
                                    msg.setData(bundle);
                                    grpmessageHandler2.sendMessage(msg);
                                }

                                private Handler grpmessageHandler2 = new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        if (msg.what == 2) {
                                            progressDialog4.dismiss();

                                            try {
                                                // The reply must contain Your Balance, otherwise the
                                                // flow stops with an error dialog and no transfer.
                                                if (!response.contains("Your Balance")) {
                                                    getInfoDialog("Error to find Balance.");
                                                    return;
                                                }
                                                // Strips the prefix and Rs, then drops the decimal
                                                // part. For example, Your Balance is Rs 15000.50
                                                // becomes 15000.
                                                String baldmr = response.replace("Your Balance is", "").replace("Rs", "").trim();


                                                if (baldmr.contains(".")) {
                                                    baldmr = "" + baldmr.substring(0, baldmr.lastIndexOf(".")).trim();
                                                }
                                                System.out.println("baldmr==" + baldmr);
                                                double bldmrint;
                                                try {
                                                    bldmrint = Double.parseDouble(baldmr);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    // An unparsable balance becomes -1, which the
                                                    // zero-or-less check below reports as insufficient
                                                    // or missing balance.
                                                    bldmrint = -1;
                                                }
                                                System.out.println("bldmrint==" + bldmrint);
                                                if (chgdmrint2 < 0) {
                                                    getInfoDialog("Error to find DMR Charges.");
                                                    return;
                                                }
                                                // A zero or negative balance, including the -1 from
                                                // a parse failure, stops here before any comparison
                                                // with the total.
                                                if (bldmrint <= 0) {
                                                    getInfoDialog("Insufficiant Balance. or Error to find Balance.");
                                                    return;
                                                }
                                                int valueafterdmrchgg;
                                                try {
                                                    // valueafterdmrchgg is the charge alone: total minus
                                                    // amount, truncated to an int. With the example
                                                    // totals, 12125 - 12000 = 125.
                                                    valueafterdmrchgg = (int) (chgdmrint2 - amtint);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    getInfoDialog("Error to find Balance.");
                                                    return;
                                                }
                                                // The DMR balance must cover amount plus charges.
                                                // For example, a balance of 12100 against a total of
                                                // 12125 stops here and shows the full breakdown.
                                                if (bldmrint < chgdmrint2) {
                                                    getInfoDialog("Balance is lower than Transfer Amount.\nMain DMR Balance = " + bldmrint + "\nTransfer without Dmr Charges = " + amtint + "\nDmr Charges = " + valueafterdmrchgg + "\nTotal Transfer with Dmr Charges = " + chgdmrint2);
                                                    return;
                                                }

                                                final Dialog dialog = new Dialog(getActivity());
                                                Window window = dialog.getWindow();
                                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                dialog.setContentView(R.layout.customdialog);
                                                dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                                TextView textViewtitle = (TextView) dialog.findViewById(R.id.textViewtitle1);
                                                textViewtitle.setText("Are you sure want to Transfer?");
                                                final TextView textViewmsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
                                                // Lists balance, amount, charge and total, for
                                                // example 15000.0, 12000, 125 and 12125.0; balance
                                                // and total print as doubles.
                                                textViewmsg.setText("Main DMR Balance = " + bldmrint + "\nTransfer without Dmr Charges = " + amtint + "\nDmr Charges = " + valueafterdmrchgg + "\nTotal Transfer with Dmr Charges = " + chgdmrint2);
                                                textViewmsg.setMovementMethod(new ScrollingMovementMethod());

                                                dialog.setCancelable(false);

                                                Button BTN_OK = (Button) dialog
                                                        .findViewById(R.id.BTN_OK1);
                                                BTN_OK.setText("Transfer");
                                                BTN_OK.setOnClickListener(new Button.OnClickListener() {
                                                    public void onClick(View v) {
                                                        dialog.dismiss();
                                                        // Pressing Transfer here is the only path that
                                                        // starts the real transfer; Cancel below just closes
                                                        // the dialog and nothing is sent.
                                                        methodTransfer(amtint13, countforloop1, fnlsplitmsg, rid, rmob, recipientName, recipientBank, recipientAccount, recipientIfsc, fnlimpsneft, paytmflag, splitamt);
                                                    }
                                                });
                                                Button BTN_CANCEL = (Button) dialog
                                                        .findViewById(R.id.BTN_CANCEL1);
                                                BTN_CANCEL.setOnClickListener(new Button.OnClickListener() {
                                                    public void onClick(View v) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                                dialog.show();
                                                System.out.println("value==0.7");
                                                return;
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Toast.makeText(getActivity(), "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                                            }
                                            // Reached only when the try block threw, because every
                                            // other path through it returns earlier.
                                            getInfoDialog("Error to find Balance.");

                                        }
                                    }
                                };
                            }.start();

                        } else {
                            getInfoDialog("Error to find DMR Charges.");
                        }


                    }
                }
            };
        }.start();
    }

    /**
     * Turns the confirmed split into one SendMoney request per part, queued in order. After about
     * 300 ms on a worker thread, its handler on the main thread builds each part's URL and calls
     * doRequestTransferbb, which queues the request on AsyncTask.SERIAL_EXECUTOR; the chosen code
     * travels as servicename.
     */
    private void methodTransfer(final int amtint13, final int countforloop1, final String fnlsplitmsg, final String rid, final String rmob, final String recipientName, final String recipientBank, final String recipientAccount, final String recipientIfsc, final String fnlimpsneft, String paytmflag, final String splitamt) {

        Log.e(TAG, "fnlimpsneftfnlimpsneftfnlimpsneft " + fnlimpsneft);

        // Code 2 is the non-IMPS choice from Proceed; the else branch handles code 4 with the same
        // steps and the same request shape.
        if (fnlimpsneft.equalsIgnoreCase("2")) {

            String valdmob = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("valimob", "");

            // ProgressDialog.show displays it immediately; it is dismissed only after every queued
            // part has been processed.
            final ProgressDialog progressDialog77 = ProgressDialog.show(getActivity(),
                    "Transfer Money!!!", "Please Wait...");


            new Thread() {
                // The field initialiser runs while the Thread is constructed here on the main
                // thread, so the Handler and its loop over the parts run on the main thread; only
                // the network work is deferred to the executor.
                private Handler grpmessageHandler2 = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == 2) {

                            try {
                                String parameterMainn = "";
                                String transferUrl = "";
                                Log.e(TAG, "countforloop1  " + countforloop1);

                                // Example with parts 5000, 5000 and 2000: i = 0 and i = 1 send
                                // Amount 5000 from splitamt, and i = 2 sends 2000. Each call only
                                // enqueues work, so this loop finishes at once.
                                for (int i = 0; i <= countforloop1; i++) {
                                    if (i == countforloop1) {
                                        // Beneficiary fields and the service code are URL-encoded,
                                        // while mobile, PIN and sender mobile are not. <pinno>
                                        // needs its closing bracket right after pinno, so
                                        // replacing it leaves <pinno2> for the next call.
                                        parameterMainn = new String("https://recharge-api.example/ReCharge/PDMRTransfer.asmx/SendMoney?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&pinnumber=<pinno2>&sndrmobile=<validation_mobileno>&servicename=<imnft>&benid=<benid>&benmobile=<benmob>&benname=<bennm>&benbankname=<bnknm>&benaccountno=<accno>&ifsc=<ifsc>&ApiAuthKey=<ApiAuthKey>").replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).replaceAll("<pinno2>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).replaceAll("<validation_mobileno>", valdmob).replaceAll("<amnt>", amtint13 + "").replaceAll("<benid>", URLEncoder.encode(rid)).replaceAll("<benmob>", URLEncoder.encode(rmob)).replaceAll("<bennm>", URLEncoder.encode(recipientName)).replaceAll("<bnknm>", URLEncoder.encode(recipientBank)).replaceAll("<accno>", URLEncoder.encode(recipientAccount)).replaceAll("<ifsc>", URLEncoder.encode(recipientIfsc)).replaceAll("<imnft>", URLEncoder.encode(fnlimpsneft)).replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

                                        SharedPreferences shpmobb = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                        transferUrl = parameterMainn;
                                        try {
                                            doRequestTransferbb(transferUrl, fnlsplitmsg,
                                                    i, countforloop1, amtint13, recipientName, valdmob, recipientBank, recipientIfsc, recipientAccount);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {

                                        parameterMainn = new String("https://recharge-api.example/ReCharge/PDMRTransfer.asmx/SendMoney?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&pinnumber=<pinno2>&sndrmobile=<validation_mobileno>&servicename=<imnft>&benid=<benid>&benmobile=<benmob>&benname=<bennm>&benbankname=<bnknm>&benaccountno=<accno>&ifsc=<ifsc>&ApiAuthKey=<ApiAuthKey>").replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).replaceAll("<pinno2>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).replaceAll("<validation_mobileno>", valdmob).replaceAll("<amnt>", splitamt).replaceAll("<benid>", URLEncoder.encode(rid)).replaceAll("<benmob>", URLEncoder.encode(rmob)).replaceAll("<bennm>", URLEncoder.encode(recipientName)).replaceAll("<bnknm>", URLEncoder.encode(recipientBank)).replaceAll("<accno>", URLEncoder.encode(recipientAccount)).replaceAll("<ifsc>", URLEncoder.encode(recipientIfsc)).replaceAll("<imnft>", URLEncoder.encode(fnlimpsneft)).replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

                                        SharedPreferences shpmobb = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                        transferUrl = parameterMainn;
                                        try {
                                            // splitamt is a plain integer string whenever
                                            // countforloop1 is above 0, since splitting happens
                                            // only after it parsed; the number is used in this
                                            // part's summary line.
                                            doRequestTransferbb(transferUrl, fnlsplitmsg,
                                                    i, countforloop1, Integer.parseInt(splitamt), recipientName, valdmob, recipientBank, recipientIfsc, recipientAccount);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            // Queued on the same serial executor after the transfer runnables, so
                            // the progress dialog closes only once every queued part has run,
                            // including the ten-second pauses.
                            AsyncTask.SERIAL_EXECUTOR.execute(progressDialog77::dismiss);
                        }
                    }
                };

                // Waits through three 100 ms sleeps before signalling the handler; an interrupt
                // stops waiting early but the message is still sent.
                public void run() {
                    int i = 0;
                    // i steps 0, 100, 200, giving three sleeps of 100 ms each.
                    for (; i < 300; i = i + 100) {
                        try {
                            sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                    Message msg = Message.obtain();
                    msg.what = 2;
                    Bundle bundle = new Bundle();
                    bundle.putString("text", "done");
                    msg.setData(bundle);
                    grpmessageHandler2.sendMessage(msg);
                }
            }.start();

        } else {
            // Code 4, the IMPS choice, runs through the same wait, handler and per-part loop as
            // the branch above.
            String valdmob = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("valimob", "");

            final ProgressDialog progressDialog77 = ProgressDialog.show(getActivity(),
                    "Transfer Money!!!", "Please Wait...");


            new Thread() {
                private Handler grpmessageHandler2 = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (msg.what == 2) {

                            try {
                                String parameterMainn = "";
                                String transferUrl = "";
                                Log.e(TAG, "countforloop1  " + countforloop1);

                                for (int i = 0; i <= countforloop1; i++) {
                                    if (i == countforloop1) {
                                        parameterMainn = new String("https://recharge-api.example/ReCharge/PDMRTransfer.asmx/SendMoney?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&pinnumber=<pinno2>&sndrmobile=<validation_mobileno>&servicename=<imnft>&benid=<benid>&benmobile=<benmob>&benname=<bennm>&benbankname=<bnknm>&benaccountno=<accno>&ifsc=<ifsc>&ApiAuthKey=<ApiAuthKey>").replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).replaceAll("<pinno2>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).replaceAll("<validation_mobileno>", valdmob).replaceAll("<amnt>", amtint13 + "").replaceAll("<benid>", URLEncoder.encode(rid)).replaceAll("<benmob>", URLEncoder.encode(rmob)).replaceAll("<bennm>", URLEncoder.encode(recipientName)).replaceAll("<bnknm>", URLEncoder.encode(recipientBank)).replaceAll("<accno>", URLEncoder.encode(recipientAccount)).replaceAll("<ifsc>", URLEncoder.encode(recipientIfsc)).replaceAll("<imnft>", URLEncoder.encode(fnlimpsneft)).replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

                                        SharedPreferences shpmobb = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                        transferUrl = parameterMainn;
                                        try {
                                            doRequestTransferbb(transferUrl, fnlsplitmsg,
                                                    i, countforloop1, amtint13, recipientName, valdmob, recipientBank, recipientIfsc, recipientAccount);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {

                                        parameterMainn = new String("https://recharge-api.example/ReCharge/PDMRTransfer.asmx/SendMoney?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&pinnumber=<pinno2>&sndrmobile=<validation_mobileno>&servicename=<imnft>&benid=<benid>&benmobile=<benmob>&benname=<bennm>&benbankname=<bnknm>&benaccountno=<accno>&ifsc=<ifsc>&ApiAuthKey=<ApiAuthKey>").replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).replaceAll("<pinno2>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).replaceAll("<validation_mobileno>", valdmob).replaceAll("<amnt>", splitamt).replaceAll("<benid>", URLEncoder.encode(rid)).replaceAll("<benmob>", URLEncoder.encode(rmob)).replaceAll("<bennm>", URLEncoder.encode(recipientName)).replaceAll("<bnknm>", URLEncoder.encode(recipientBank)).replaceAll("<accno>", URLEncoder.encode(recipientAccount)).replaceAll("<ifsc>", URLEncoder.encode(recipientIfsc)).replaceAll("<imnft>", URLEncoder.encode(fnlimpsneft)).replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

                                        SharedPreferences shpmobb = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                        transferUrl = parameterMainn;
                                        try {
                                            doRequestTransferbb(transferUrl, fnlsplitmsg,
                                                    i, countforloop1, Integer.parseInt(splitamt), recipientName, valdmob, recipientBank, recipientIfsc, recipientAccount);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            AsyncTask.SERIAL_EXECUTOR.execute(progressDialog77::dismiss);
                        }
                    }
                };

                public void run() {
                    int i = 0;
                    for (; i < 300; i = i + 100) {
                        try {
                            sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }
                    }
                    Message msg = Message.obtain();
                    msg.what = 2;
                    Bundle bundle = new Bundle();
                    bundle.putString("text", "done");
                    msg.setData(bundle);
                    grpmessageHandler2.sendMessage(msg);
                }
            }.start();

        }

    }

    /**
     * Queues one part's SendMoney request on AsyncTask.SERIAL_EXECUTOR, so parts run one after
     * another in call order, off the main thread. The first part, seen as an empty splitlist, is
     * always sent; each later part waits ten seconds and is sent only while the first part's entry
     * mentions success or pending.
     */
    private void doRequestTransferbb(final String parameter, final String fnlsplitmsg, final int count11, final int countforloop1, final int amtint13, final String recipientName, final String valdmob, final String recipientBank, final String recipientIfsc, final String recipientAccount) throws Exception {

        try {
            AppUtils.hideKeyBoard(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Everything inside runs on the executor's thread, so views are reached only through
        // postToMain.
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
        try {
            // After Proceed clears splitlist, only these serial runnables add to it, so entries
            // appear in part order and get(0) is always the first part's result line.
            if (splitlist.size() > 0) {
                String remsg = "pending";
                // The test is case-insensitive on the whole entry line, which includes the server
                // message; an entry with [Success-] lets later parts go, while any other first
                // result means later parts add no entry at all.
                String rev = splitlist.get(0).toString().trim();
                // later parts are sent only while the first part succeeded or is pending
                if (rev.toLowerCase().contains("success") || rev.toLowerCase().contains("pending")) {

                    // The pause happens on the executor thread, so each later part adds ten
                    // seconds before its request and delays everything queued behind it, including
                    // the final dismiss of the progress dialog.
                    try {
                        //just pause the thread for 10 sec. in this app.
                        Thread.sleep(10000);
                    } catch (Exception e) {
                        System.out.println("thread error==========");
                        e.printStackTrace();
                    }
                    try {
                        try {
                            // remsg starts as pending. When the request throws, it keeps that
                            // text, a timeout dialog is posted to the main thread, and the
                            // resulting entry still contains pending.
                            remsg = CustomHttpClient.executeHttpGet(parameter);

                        } catch (Exception e) {
                            postToMain(new Runnable() {
                                @Override
                                public void run() {
                            new KAlertDialog(getActivity())
                                    .setTitleText("Timeout....!!!")
                                    .setContentText("Check transaction report for DMR status")
                                    .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(KAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                        }
                                    }).show();
                                }
                            });
                        }
                        System.out.println(count11 + "==res==" + remsg);

                        String msg = "";
                        if (remsg != null && remsg.length() > 0) {
                            // Wrapping in brackets lets a single JSON object reply parse as a
                            // one-element array; the last element's message forms the line, for
                            // example 1). Transfer Amount = Rs.5000 [Success-].
                            remsg = "[" + remsg + "]";
                            String status = "";
                            try {
                                JSONArray array1 = new JSONArray(remsg);
                                for (int i = 0; i < array1.length(); i++) {
                                    JSONObject json = array1.getJSONObject(i);
                                    status = json.getString("message").trim();
                                    msg = count11 + "). Transfer Amount = Rs." + amtint13 + " [" + status + "-]";
                                }
                            } catch (Exception e) {
                                // status is still empty when parsing fails before the message is
                                // read, so the raw bracketed reply is shown, for example [pending]
                                // after a timeout.
                                if (status != null && !status.equalsIgnoreCase("")) {
                                    msg = count11 + "). Transfer Amount = Rs." + amtint13 + " " + status;
                                } else {
                                    msg = count11 + "). Transfer Amount = Rs." + amtint13 + " " + remsg;
                                }
                            }
                        } else {
                            msg = count11 + "). Transfer Amount = Rs." + amtint13 + " " + "No Response";
                        }
                        splitlist.add(msg);
                    } catch (Exception e) {
                        System.out.println(e.getMessage());
                        e.printStackTrace();
                        // An unexpected error here returns without adding an entry and, for the
                        // last part, without posting the summary or the reload.
                        return;
                    }
                }


            } else {
                // res starts as pending, so a request that throws still yields an entry containing
                // [pending]; that entry becomes the gate, and later parts are then still sent.
                String res = "pending";

                try {
                    try {
                        res = CustomHttpClient.executeHttpGet(parameter);
                    } catch (Exception e) {
                        postToMain(new Runnable() {
                            @Override
                            public void run() {
                        new KAlertDialog(getActivity())
                                .setTitleText("Timeout....!!!")
                                .setContentText("Check transaction report for DMR status")
                                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(KAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                }).show();
                            }
                        });
                    }
                    Log.e(TAG, "==res==" + res);

                    String msg = "";
                    if (res != null && res.length() > 0) {
                        res = "[" + res + "]";
                        String status = "";
                        try {
                            JSONArray array1 = new JSONArray(res);
                            for (int i = 0; i < array1.length(); i++) {
                                JSONObject json = array1.getJSONObject(i);
                                status = json.getString("message").trim();
                                // Only the first part's reply is stored in printstatus; a missing
                                // status field throws into the catch, so the line falls back to
                                // the raw reply text.
                                printstatus = json.getString("status");
                                msg = count11 + "). Transfer Amount = Rs." + amtint13 + " [" + status + "-]";
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "Exception   " + e);
                            if (status != null && !status.equalsIgnoreCase("")) {
                                msg = count11 + "). Transfer Amount = Rs." + amtint13 + " " + status;
                            } else {
                                msg = count11 + "). Transfer Amount = Rs." + amtint13 + " " + res;
                            }
                        }
                    } else {
                        msg = count11 + "). Transfer Amount = Rs." + amtint13 + " " + "No Response";
                    }

                    // This entry becomes splitlist.get(0), the line every later part checks before
                    // sending.
                    splitlist.add(msg);
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                    e.printStackTrace();
                    return;
                }
            }
            // The summary is built in the last part's runnable even when the earlier gate skipped
            // that part; skipped parts simply have no line.
            if (count11 == countforloop1) {
                String message = fnlsplitmsg;

                try {
                    // Example summary: Transfer Total Amount = 12000 followed by a dashed
                    // separator line before each recorded part's result.
                    for (int i = 0; i < splitlist.size(); i++) {
                        message = message + "\n----------------------------\n" + splitlist.get(i);
                    }
                } catch (Exception e) {
                }


                final String fnlmessage = message;
                // The summary dialog and the DoRequest reload must start on the main thread, so
                // they are posted there; the reload refreshes the limits and the beneficiary list
                // after the transfer.
                postToMain(new Runnable() {
                    @Override
                    public void run() {
                try {
                    getInfoDialog(fnlmessage);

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


        } catch (Exception e1) {
            System.out.println(e1.getMessage());
            e1.printStackTrace();
        }
            }
        });

    }

}
