/*
 * Fetches a customer's beneficiary list and monthly limits from the ValidateCustomer endpoint,
 * shows it in a RecyclerView through the inner BenAdapter, and lets the user delete, validate or
 * send money to each entry. Every network call runs off the main thread, either as a raw Thread
 * paired with a main-looper Handler, as an AsyncTask, or on the single-thread transferExecutor,
 * and reports back through dialogs or toasts. A transfer follows a fixed chain: a bank
 * availability check, an amount form, splitting by the stored split limit, a charge lookup per
 * part size, a balance check, a confirmation, then one SendMoney call per part queued on
 * transferExecutor. The results of those calls collect in splitlist and end in a summary dialog.
 * Finished deletions, validations and transfers rerun DoRequest, which refills benbeanlist and
 * stores the limits in default SharedPreferences for the next transfer.
 */
package com.mobile.bonrix.recharge.bondmr.fragment;

import android.annotation.SuppressLint;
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
import android.view.WindowManager;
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
import com.mobile.bonrix.recharge.bondmr.BONHomeDMRActivity;
import com.mobile.bonrix.recharge.bondmr.model.BONBenModel;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;
import com.mobile.bonrix.recharge.utils.CustomHttpClient;
import com.telpo.tps550.api.printer.UsbThermalPrinter;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment screen that owns the beneficiary list and every request launched from it. It handles
 * taps on the toolbar icon itself and hands list rows to the inner BenAdapter, which calls back
 * into the private request methods here and shares their state.
 */
public class BONBenificiaryListFragment extends Fragment implements View.OnClickListener {
    View view;
    ImageView ivicon;

    SwipeRefreshLayout mSwipeRefreshLayout;

    Toolbar toolbar;

    private RecyclerView recyclerView;

    BenAdapter adapterbb;

    ProgressDialog dialog;

    private ProgressDialog progressDialog;

    private Dialog progressDialog1;

    private String TAG = "DMRBenificiaryListFragment",balance_url;

    /**
     * Backing list for the RecyclerView. The same instance is handed to every BenAdapter, and
     * DoRequest clears and refills it on each refresh, so the rows mirror the latest
     * ValidateCustomer response.
     */
    private List<BONBenModel> benbeanlist = new ArrayList<>();

    public static int paperWalk;

    public static String barcodeStr;

    public static String qrcodeStr;

    public static String printContent;

    /**
     * Result lines of the split transfer in progress, one per part, in the order the parts
     * finished. It is cleared when the user presses proceed. Its first entry decides whether later
     * parts are sent, and the last part joins all entries into the summary dialog.
     */
    private List<String> splitlist = new ArrayList<>();

    /**
     * Single worker thread, so the SendMoney tasks queued by doRequestTransferbb, and the
     * progress-dialog dismissal queued after them, run strictly one after another in submission
     * order.
     */
    private final ExecutorService transferExecutor = Executors.newSingleThreadExecutor();

private String Result;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Inflates the layout and binds the views, then attaches an empty adapter so the list has
     * something to draw. It then starts the first DoRequest to load beneficiaries and limits.
     */
    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bon_benlist, container, false);

        mUsbThermalPrinter = new UsbThermalPrinter(getActivity());
        initComponent();

       Log.e(TAG,"RECHARGE_REQUEST_MOBILENO  "+ PrefManager.getPref(getActivity(),PrefManager.RECHARGE_REQUEST_MOBILENO));

        // Clears rows left from an earlier view of this fragment instance, because the list field
        // lives on the fragment and survives a view rebuild.
        benbeanlist.clear();



        balance_url = "https://recharge-host.example/ReCharge/AndroidApi.asmx/Balance?MobileNo="+
                PrefManager.getPref(getActivity(),PrefManager.RECHARGE_REQUEST_MOBILENO) + "&PinNo=" +
                PrefManager.getPref(getActivity(),PrefManager.RECHARGE_REQUEST_PIN);



        // An empty adapter is attached before the first load. DoRequest later attaches a fresh
        // adapter over the same list.
        adapterbb = new BenAdapter(getActivity(), benbeanlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapterbb);
        adapterbb.notifyDataSetChanged();

        // The request runs asynchronously. This catch only covers failures while starting it, not
        // network errors, which DoRequest handles itself.
        try{
            AppUtils.hideKeyBoard(getActivity());
            new DoRequest().execute();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();

        }

        return view;
    }

    /**
     * Looks up the toolbar icon, toolbar and list from the inflated layout. It needs view to be
     * assigned first, which is why onCreateView inflates before calling it.
     */
    private void initComponent() {
        ivicon = (ImageView) view.findViewById(R.id.ivicon);

        toolbar = (Toolbar) view.findViewById(R.id.toolbar);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        ivicon.setOnClickListener(this);
        swiperefresh(view);
    }


    /**
     * Wires pull-to-refresh. After a 100 ms delay the refresh spinner is stopped at once and a
     * fresh DoRequest is started, which shows its own progress dialog instead of the spinner.
     */
    private void swiperefresh(View v)
    {
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.mSwipeRefreshLayout);

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // initiate refresh here

                        mSwipeRefreshLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mSwipeRefreshLayout.setRefreshing(false);

                                try{
                                    AppUtils.hideKeyBoard(getActivity());
                                    new DoRequest().execute();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();

                                }


                            }
                        },100);

                    }
                }
        );

        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,R.color.colorPrimary);
    }


    @Override
    public void onDestroy() {
        if (progressDialog != null && !getActivity().isFinishing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // Shutting the executor down stops it from accepting new transfer tasks. Tasks already
        // queued still run to completion on its thread.
        transferExecutor.shutdown();
        super.onDestroy();
    }



    /**
     * The toolbar icon acts as back navigation by finishing the whole host activity, not just this
     * fragment.
     */
    @Override
    public void onClick(View v) {
        if (v == ivicon) {
            getActivity().finish();
        }

    }



    @SuppressLint("SdCardPath")
    private String picturePath = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/1111.bmp";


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

    private static final int MAX_LEFT_DISTANCE = 255;

    private int leftDistance = 0;

    private int lineDistance;

    private int wordFont;

    private int printGray;

    private String printVersion;

    String printamount,printopr_id,printstatus,ipay_id;

    UsbThermalPrinter mUsbThermalPrinter;



    String[] PERMISSIONS = {
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    int PERMISSION_ALL = 1;

    /**
     * Shows a single-button information dialog with the given text, and its confirm button closes
     * it. It is used for charge, balance, error and transfer-summary messages throughout this
     * file.
     */
    private void getInfoDialog(String message) {

        {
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

    }


    /**
     * Sends the DeleteBeneficiary URL built by the adapter on a background thread. On a status of
     * "true" it empties the list, shows the server message and reloads through DoRequest.
     */
    private void doRequestDeleteBen(final String parameter, final String benid) throws Exception {
        // Prepare a request object

        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        // The Handler is created in a field initializer, which runs while this Thread object is
        // built on the calling main thread. As a result, handleMessage later runs on the main
        // thread and may touch views, while run() only performs the blocking GET.
        new Thread() {
            String res = "";

            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    // Message code 2 is the only one this worker sends. It marks that res has been
                    // filled in.
                    if (grpmsg2.what == 2) {


                        progressDialog.dismiss();

                        Log.e(TAG, "res   " + res);

                        // Both start empty, so a missing or unparsable reply leaves status empty.
                        // That fails the "true" check below, and only the error toast is shown.
                        String status = "", message = "";
                        try {
                            JSONObject job_register = new JSONObject(res);

                            status = job_register.getString("status");

                            message = job_register.getString("message");

                        } catch (Exception e) {
                            Log.e(TAG, " Exception   " + e);

                            e.printStackTrace();

                            Toast.makeText(getActivity(), "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }

                        if (status.equalsIgnoreCase("true")) {
                            benbeanlist.clear();
                            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();


                            try{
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

                    // A network failure is turned into an empty response instead of ending the
                    // thread, so the handler is still notified and the progress dialog still
                    // closed.
                    res = CustomHttpClient.executeHttpGet(parameter);


                } catch (Exception e) {
                    res = "";

                    e.printStackTrace();
                }
                System.out.println("res==" + res);

                Message message = Message.obtain();
                message.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("text", "done");
                message.setData(bundle);
                grpmessageHandler2.sendMessage(message);
            }

        }.start();

    }


    /**
     * Looks up the charge for one amount when the user taps the charge button on the transfer
     * form, and shows the DMRCharge field as-is in an information dialog. No balance check or
     * transfer follows.
     */
    private void doRequestDMRCHARGE(final String parameter) throws Exception {
        // Prepare a request object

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
                            JSONObject job_register = new JSONObject(res);
                            // A reply without a DMRCharge field, or one that is not JSON at all,
                            // lands in the catch and appears as an error toast.
                            String dmrcharge = job_register.getString("DMRCharge");

                            getInfoDialog("DMR Charges = " + dmrcharge);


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

                Message message = Message.obtain();
                message.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("text", "done");
                message.setData(bundle);
                grpmessageHandler2.sendMessage(message);
            }

        }.start();

    }


    /**
     * First stage after the amount form. It fetches the charge for a full split part and for the
     * final part, adds them into a grand total, then checks the balance and asks for confirmation
     * before methodTransfer sends the money. parameter still holds an <amnt> placeholder that
     * run() fills per part. amtint is the whole amount, amtint13 the last part and countforloop1
     * the number of full parts.
     */
    private void doRequestDMRCHARGEstring1(final String parameter, final int amtint13, final int countforloop1, final String fnlsplitmsg, final String rid, final String rmob, final String recipientName, final String recipientBank, final String recipientAccount, final String recipientIfsc, final int amtint, final String fnlimpsneft, String totalamt, String paytmflag, final String splitamt) throws Exception {
        // Prepare a request object

        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        new Thread() {
            String res11 = "", res22 = "";

            // Running total of all parts' charged amounts. It starts at -1 and the handler adds 1
            // back after summing; -1 is also the failure value tested with >= 0 later.
            double chgdmrint = -1;

            // Set when any part's charge text lacks "Total Rs" or fails to parse. It forces the
            // total to -1 at the end even if later parts parsed.
            boolean chgerr = false;

            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (grpmsg2.what == 2) {

                        progressDialog.dismiss();
                        try {

                            // Mirrors the request loop in run(): indexes 0 to countforloop1 - 1
                            // are full parts and all reuse the single res22 reply, while the last
                            // index uses res11. With 12000 and a split of 5000, countforloop1 is
                            // 2, so res22 is added twice and res11 once.
                            for (int i = 0; i <= countforloop1; i++) {

                                String dmrcharge = "";

                                if (i == countforloop1) {

                                    JSONObject job_register = new JSONObject(res11);
                                    dmrcharge = job_register.getString("DMRCharge");


                                    if (dmrcharge.contains("Total Rs")) {

                                        // Takes the text after the last "Total Rs", skipping its
                                        // eight characters plus the one after it, so "... Total Rs
                                        // 5010.00" yields "5010.00".
                                        String chgdmr11 = dmrcharge.substring(dmrcharge.lastIndexOf("Total Rs") + 9, dmrcharge.length()).trim();


                                        String fnl = "";

                                        // Drops everything from the last dot onward, so "5010.00"
                                        // becomes "5010" and the fraction is discarded. A value
                                        // with no dot is kept whole.
                                        if (chgdmr11.contains(".")) {

                                            fnl = fnl + chgdmr11.substring(0, chgdmr11.lastIndexOf(".")).trim();
                                        } else {

                                            fnl = fnl + chgdmr11;
                                        }


                                        System.out.println(i + "==chgdmr11==" + fnl);


                                        try {
                                            // On a parse failure the total is reset to -1 and the
                                            // error flag is set. Later parts may still add onto
                                            // that -1, which is why chgerr, not the sign, decides
                                            // the outcome.
                                            chgdmrint = chgdmrint + Double.parseDouble(fnl);
                                        } catch (Exception e) {
                                            e.printStackTrace();

                                            chgdmrint = -1;
                                            chgerr = true;
                                        }


                                        System.out.println(i + "==chgdmrint11==" + chgdmrint);

                                    } else {
                                        chgerr = true;
                                    }


                                } else {

                                    // Every full part has the same amount, so the one res22 reply
                                    // fetched at index 0 serves all of them.
                                    JSONObject job_register = new JSONObject(res22);
                                    dmrcharge = job_register.getString("DMRCharge");


                                    if (dmrcharge.contains("Total Rs")) {

                                        String chgdmr22 = dmrcharge.substring(dmrcharge.lastIndexOf("Total Rs") + 9, dmrcharge.length()).trim();


                                        String fnl22 = "";

                                        if (chgdmr22.contains(".")) {

                                            fnl22 = fnl22 + chgdmr22.substring(0, chgdmr22.lastIndexOf(".")).trim();
                                        } else {

                                            fnl22 = fnl22 + chgdmr22;
                                        }


                                        System.out.println(i + "==chgdmr22==" + fnl22);

                                        try {
                                            chgdmrint = chgdmrint + Double.parseDouble(fnl22);
                                        } catch (Exception e) {
                                            e.printStackTrace();

                                            chgdmrint = -1;
                                            chgerr = true;
                                        }

                                        System.out.println(i + "==chgdmrint22==" + chgdmrint);

                                    } else {
                                        chgerr = true;
                                    }


                                }


                            }

                            // Cancels the -1 starting value. Take 12000 split as 5000, 5000 and
                            // 2000, with charge totals of 5010, 5010 and 2005: -1 + 5010 + 5010 +
                            // 2005 = 12024, plus 1 gives 12025.
                            chgdmrint = chgdmrint + 1;

                            if (chgerr) {
                                chgdmrint = -1;
                            }

                            System.out.println("chgdmrinttotal==" + chgdmrint);

                            // Only a non-negative total moves on to the balance check. A transfer
                            // with no split also works, since the loop then runs once at index 0
                            // and reads only res11.
                            if (chgdmrint >= 0) {

                                final Context context = getActivity();
                                final android.app.ProgressDialog progressDialog4 = new android.app.ProgressDialog(context);

                                progressDialog4.setMessage("Checking Balance...");
                                progressDialog4.show();


                                // Nested worker for the balance lookup. It is built inside
                                // handleMessage on the main thread, so its own Handler is also
                                // bound to the main thread. It reads the outer chgdmrint computed
                                // above.
                                new Thread() {
                                    String response = "";

                                    private Handler grpmessageHandler2 = new Handler() {
                                        @Override
                                        public void handleMessage(Message grpmsg2) {
                                            super.handleMessage(grpmsg2);
                                            if (grpmsg2.what == 2) {

                                                progressDialog4.dismiss();
                                                try {
                                                    // Only a reply containing "Your Balance" is parsed.
                                                    // Anything else, including the empty string left
                                                    // after a network error, shows the balance error
                                                    // dialog.
                                                    if (response.contains("Your Balance")) {
                                                        // Strips the fixed wording and currency text, so
                                                        // "Your Balance is Rs 15000.50" becomes "15000.50",
                                                        // then "15000" after the dot cut below.
                                                        String baldmr = response.replace("Your Balance is", "").replace("Rs", "").trim();

                                                        String fnlbldmr = "";

                                                        if (baldmr.contains(".")) {

                                                            fnlbldmr = fnlbldmr + baldmr.substring(0, baldmr.lastIndexOf(".")).trim();
                                                        } else {

                                                            fnlbldmr = fnlbldmr + baldmr;
                                                        }

                                                        System.out.println("baldmr==" + fnlbldmr);

                                                        // -1 marks an unparsable balance, which the bldmrint
                                                        // > 0 test below sends to the insufficient-balance
                                                        // message.
                                                        double bldmrint = -1;

                                                        try {
                                                            bldmrint = Double.parseDouble(fnlbldmr);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();

                                                            bldmrint = -1;
                                                        }


                                                        System.out.println("bldmrint==" + bldmrint);

                                                        if (chgdmrint >= 0) {

                                                            if (bldmrint > 0) {


                                                                // The charge part alone, cast to int. With a total
                                                                // of 12025 and an amount of 12000 it is 25.
                                                                int chrgs = (int) (chgdmrint - amtint);

                                                                // The balance must cover the amount plus all
                                                                // charges. A balance of 12024 against a total of
                                                                // 12025 gets the lower-balance message instead of
                                                                // the confirmation.
                                                                if (bldmrint >= chgdmrint) {


                                                                    final Dialog dialog = new Dialog(getActivity());
                                                                    Window window = dialog.getWindow();
                                                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                                    dialog.setContentView(R.layout.customdialog);
                                                                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                                                                    ((TextView) dialog.findViewById(R.id.textViewtitle1)).setText("Are you sure want to Transfer?");
                                                                    TextView msgtxttv = (TextView) dialog.findViewById(R.id.textViewmsg1);
                                                                    msgtxttv.setText("Main DMR Balance = " + bldmrint + "\nTransfer without Dmr Charges = " + amtint + "\nDmr Charges = " + chrgs + "\nTotal Transfer with Dmr Charges = " + chgdmrint);
                                                                    msgtxttv.setMovementMethod(new ScrollingMovementMethod());


                                                                    // Not cancellable, so the user must press Transfer
                                                                    // or Cancel explicitly.
                                                                    dialog.setCancelable(false);
                                                                    Button btnok = (Button) dialog.findViewById(R.id.BTN_OK1);

                                                                    btnok.setText("Transfer");

                                                                    btnok.setOnClickListener(new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View v) {
                                                                            dialog.dismiss();


                                                                            // Hands the split layout from the form to
                                                                            // methodTransfer unchanged. The charges computed
                                                                            // here are only displayed and are not part of the
                                                                            // transfer requests.
                                                                            methodTransfer(amtint13, countforloop1, fnlsplitmsg, rid, rmob, recipientName, recipientBank, recipientAccount, recipientIfsc, fnlimpsneft, paytmflag, splitamt);

                                                                        }
                                                                    });

                                                                    Button btncancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
                                                                    btncancel.setOnClickListener(new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View v) {
                                                                            dialog.dismiss();
                                                                        }
                                                                    });
                                                                    dialog.show();

                                                                    System.out.println("value==0.7");


                                                                } else {


                                                                    getInfoDialog("Balance is lower than Transfer Amount.\nMain DMR Balance = " + bldmrint + "\nTransfer without Dmr Charges = " + amtint + "\nDmr Charges = " + chrgs + "\nTotal Transfer with Dmr Charges = " + chgdmrint);

                                                                }


                                                            } else {

                                                                getInfoDialog("Insufficiant Balance. or Error to find Balance.");

                                                            }
                                                        } else {
                                                            getInfoDialog("Error to find DMR Charges.");

                                                        }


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


                                            // The balance request is phrased as a text message
                                            // made of "Bal " and the stored PIN, URL-encoded into
                                            // the message parameter.
                                            String str = "Bal " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
                                            final String RechargeItURL = new String("https://recharge-host.example/ReCharge/APIs.aspx?");


                                            String parameter2 = new String("Mob=<mobile_number>&message=<message>&source=ANDROID")
                                                    .replaceAll("<message>", URLEncoder.encode(str))
                                                    .replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));


                                            // balance=DMR is appended after the template, so it is
                                            // not subject to the placeholder replacement above.
                                            String fnlurl = RechargeItURL + parameter2 + "&balance=DMR";


                                            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

                                            response = CustomHttpClient.executeHttpGet(fnlurl);


                                            System.out.println("balancedmrrrr==" + response);


                                        } catch (Exception e) {
                                            response = "";
                                            e.printStackTrace();
                                        }
                                        System.out.println("res==" + response);

                                        Message message = Message.obtain();
                                        message.what = 2;
                                        Bundle bundle = new Bundle();
                                        bundle.putString("text", "done");
                                        message.setData(bundle);
                                        grpmessageHandler2.sendMessage(message);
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

            // Fetches the charge replies. Index 0, when it is not also the last index, fetches the
            // full-part amount into res22, and the last index fetches amtint13 into res11. Middle
            // indexes send nothing because their amount equals index 0's, so at most two GETs are
            // made.
            public void run() {

                try {
                    String fnlpar;

                    for (int i = 0; i <= countforloop1; i++) {


                        if (i == countforloop1) {


                            fnlpar = parameter.replaceAll("<amnt>", "" + amtint13);

                            try {

                                res11 = CustomHttpClient.executeHttpGet(fnlpar);


                            } catch (Exception e) {
                                e.printStackTrace();

                                res11 = "";
                            }

                        } else {

                            if (i == 0) {

                                fnlpar = parameter.replaceAll("<amnt>", splitamt);

                                try {

                                    res22 = CustomHttpClient.executeHttpGet(fnlpar);


                                } catch (Exception e) {
                                    e.printStackTrace();

                                    res22 = "";
                                }
                            }

                        }


                    }


                } catch (Exception e) {
                    // Failures of single calls are caught inside the loop. This outer catch blanks
                    // both replies, so the handler reports a charge error.
                    res11 = "";
                    res22 = "";

                    e.printStackTrace();
                }
                System.out.println("res11==" + res11);

                System.out.println("res22==" + res22);

                Message message = Message.obtain();
                message.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("text", "done");
                message.setData(bundle);
                grpmessageHandler2.sendMessage(message);
            }

        }.start();

    }


    /**
     * Second stage of a transfer. After a short pause on a worker thread, it builds one SendMoney
     * URL per part on the main thread and queues each through doRequestTransferbb, so
     * transferExecutor sends the parts one at a time. fnlimpsneft is "4" when the IMPS radio
     * button was chosen and "2" otherwise, and it fills the servicename parameter.
     */
    private void methodTransfer(final int amtint13, final int countforloop1, final String fnlsplitmsg, final String rid, final String rmob, final String recipientName, final String recipientBank, final String recipientAccount, final String recipientIfsc, final String fnlimpsneft, String paytmflag, final String splitamt) {


        Log.e(TAG, "fnlimpsneftfnlimpsneftfnlimpsneft " + fnlimpsneft);
        // Both branches build the same requests. They differ only in where ApiAuthKey is
        // substituted in the replace chain.
        if (fnlimpsneft.equalsIgnoreCase("2")) {


            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // Mobile number stored under the "valimob" preference, the same one DoRequest
            // validates; it fills sndrmobile. An empty string is used when nothing is stored.
            String valdmob = pref.getString("valimob", "");

            final ProgressDialog progressDialog77 = ProgressDialog.show(getActivity(), "Transfer Money!!!", "Please Wait...");
            new Thread() {

                private android.os.Handler grpmessageHandler2 = new android.os.Handler() {
                    @Override
                    public void handleMessage(Message grpmsg2) {
                        super.handleMessage(grpmsg2);
                        if (grpmsg2.what == 2) {

                            String parameter77 = "";


                            try {

                                Log.e(TAG, "countforloop1  " + countforloop1);

                                // Indexes 0 to countforloop1 - 1 send the full split amount and
                                // the last index sends amtint13. For example, 25000 with a split
                                // of 5000 gives indexes 0 to 4: four parts of 5000, then a last
                                // part of 5000. Each iteration only queues work, so the loop
                                // itself finishes quickly.
                                for (int i = 0; i <= countforloop1; i++) {

                                    // Template whose angle-bracket placeholders are filled with
                                    // replaceAll. Beneficiary fields are URL-encoded, while the
                                    // account mobile, PIN and valdmob go in as stored.
                                    final String RechargeItURL = new String("https://recharge-host.example/ReCharge/BONDMRTransfer.asmx/SendMoney?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&pinnumber=<pinno2>&sndrmobile=<validation_mobileno>&servicename=<imnft>&benid=<benid>&benmobile=<benmob>&benname=<bennm>&benbankname=<bnknm>&benaccountno=<accno>&ifsc=<ifsc>&ApiAuthKey=<ApiAuthKey>");


                                    if (i == countforloop1) {


                                        parameter77 = new String(RechargeItURL)
                                                .replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                                                .replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                                                .replaceAll("<pinno2>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                                                .replaceAll("<validation_mobileno>", valdmob)
                                                .replaceAll("<amnt>", "" + amtint13)
                                                .replaceAll("<benid>", URLEncoder.encode(rid))
                                                .replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()))
                                                .replaceAll("<benmob>", URLEncoder.encode(rmob))
                                                .replaceAll("<bennm>", URLEncoder.encode(recipientName))
                                                .replaceAll("<bnknm>", URLEncoder.encode(recipientBank))
                                                .replaceAll("<accno>", URLEncoder.encode(recipientAccount))
                                                .replaceAll("<ifsc>", URLEncoder.encode(recipientIfsc))
                                                .replaceAll("<imnft>", URLEncoder.encode(fnlimpsneft));


                                        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());


                                        try {
                                            // Last part. It passes amtint13 as the amount shown in
                                            // its result line, and its index equals countforloop,
                                            // which triggers the summary dialog in
                                            // doRequestTransferbb.
                                            doRequestTransferbb(parameter77, fnlsplitmsg, i, countforloop1, amtint13, recipientName, valdmob, recipientBank, recipientIfsc, recipientAccount);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    } else {

                                        parameter77 = new String(RechargeItURL)
                                                .replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                                                .replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                                                .replaceAll("<pinno2>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                                                .replaceAll("<validation_mobileno>", valdmob)
                                                .replaceAll("<amnt>", splitamt)
                                                .replaceAll("<benid>", URLEncoder.encode(rid))
                                                .replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()))
                                                .replaceAll("<benmob>", URLEncoder.encode(rmob))
                                                .replaceAll("<bennm>", URLEncoder.encode(recipientName))
                                                .replaceAll("<bnknm>", URLEncoder.encode(recipientBank))
                                                .replaceAll("<accno>", URLEncoder.encode(recipientAccount))
                                                .replaceAll("<ifsc>", URLEncoder.encode(recipientIfsc))
                                                .replaceAll("<imnft>", URLEncoder.encode(fnlimpsneft));


                                        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());


                                        try {
                                            // Full parts show the split amount. The string is
                                            // parsed back to an int only for the result line.
                                            doRequestTransferbb(parameter77, fnlsplitmsg, i, countforloop1, Integer.parseInt(splitamt), recipientName, valdmob, recipientBank, recipientIfsc, recipientAccount);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }


                                }

                                // Queued after all transfer tasks on the same single-thread
                                // executor, so the progress dialog stays up until every part has
                                // been sent and recorded.
                                transferExecutor.execute(progressDialog77::dismiss);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                        }


                    }
                };

                public void run() {


                    // Waits in three 100 ms steps, about 300 ms, before notifying the handler. An
                    // interrupt ends the wait early, but the message is still sent.
                    int cnt = 0;

                    while (cnt < 300) {
                        try {
                            sleep(100);
                            cnt = cnt + 100;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }

                    }


                    Message message = Message.obtain();
                    message.what = 2;
                    Bundle bundle = new Bundle();
                    bundle.putString("text", "done");
                    message.setData(bundle);
                    grpmessageHandler2.sendMessage(message);
                }
            }.start();


        } else {
            // Same flow as the branch above, used for any service value other than "2", including
            // the "4" chosen by the IMPS radio button.
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
            String valdmob = pref.getString("valimob", "");

            final ProgressDialog progressDialog77 = ProgressDialog.show(getActivity(), "Transfer Money!!!", "Please Wait...");
            new Thread() {

                private Handler grpmessageHandler2 = new Handler() {
                    @Override
                    public void handleMessage(Message grpmsg2) {
                        super.handleMessage(grpmsg2);
                        if (grpmsg2.what == 2) {

                            String parameter77 = "";

                            try {

                                Log.e(TAG, "countforloop1  " + countforloop1);
                                for (int i = 0; i <= countforloop1; i++) {

                                    final String RechargeItURL = new String("https://recharge-host.example/ReCharge/BONDMRTransfer.asmx/SendMoney?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&pinnumber=<pinno2>&sndrmobile=<validation_mobileno>&servicename=<imnft>&benid=<benid>&benmobile=<benmob>&benname=<bennm>&benbankname=<bnknm>&benaccountno=<accno>&ifsc=<ifsc>&ApiAuthKey=<ApiAuthKey>");


                                    if (i == countforloop1) {


                                        parameter77 = new String(RechargeItURL)
                                                .replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                                                .replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                                                .replaceAll("<pinno2>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                                                .replaceAll("<validation_mobileno>", valdmob)
                                                .replaceAll("<amnt>", "" + amtint13)
                                                .replaceAll("<benid>", URLEncoder.encode(rid))
                                                .replaceAll("<benmob>", URLEncoder.encode(rmob))
                                                .replaceAll("<bennm>", URLEncoder.encode(recipientName))
                                                .replaceAll("<bnknm>", URLEncoder.encode(recipientBank))
                                                .replaceAll("<accno>", URLEncoder.encode(recipientAccount))
                                                .replaceAll("<ifsc>", URLEncoder.encode(recipientIfsc))
                                                .replaceAll("<imnft>", URLEncoder.encode(fnlimpsneft))
                                                .replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));



                                        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());


                                        try {
                                            doRequestTransferbb(parameter77, fnlsplitmsg, i, countforloop1, amtint13, recipientName, valdmob, recipientBank, recipientIfsc, recipientAccount);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    } else {

                                        parameter77 = new String(RechargeItURL)
                                                .replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                                                .replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                                                .replaceAll("<pinno2>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                                                .replaceAll("<validation_mobileno>", valdmob)
                                                .replaceAll("<amnt>", splitamt)
                                                .replaceAll("<benid>", URLEncoder.encode(rid))
                                                .replaceAll("<benmob>", URLEncoder.encode(rmob))
                                                .replaceAll("<bennm>", URLEncoder.encode(recipientName))
                                                .replaceAll("<bnknm>", URLEncoder.encode(recipientBank))
                                                .replaceAll("<accno>", URLEncoder.encode(recipientAccount))
                                                .replaceAll("<ifsc>", URLEncoder.encode(recipientIfsc))
                                                .replaceAll("<imnft>", URLEncoder.encode(fnlimpsneft))
                                                .replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));



                                        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());


                                        try {
                                            doRequestTransferbb(parameter77, fnlsplitmsg, i, countforloop1, Integer.parseInt(splitamt), recipientName, valdmob, recipientBank, recipientIfsc, recipientAccount);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }
                                transferExecutor.execute(progressDialog77::dismiss);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                        }


                    }
                };

                public void run() {


                    int cnt = 0;

                    while (cnt < 300) {
                        try {
                            sleep(100);
                            cnt = cnt + 100;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }

                    }


                    Message message = Message.obtain();
                    message.what = 2;
                    Bundle bundle = new Bundle();
                    bundle.putString("text", "done");
                    message.setData(bundle);
                    grpmessageHandler2.sendMessage(message);
                }
            }.start();
        }

    }


    /**
     * Queues one SendMoney call on transferExecutor and records its outcome in splitlist as a line
     * such as "1). Transfer Amount = Rs.5000 [message-]". i6 is this part's index, and
     * countforloop is the last index, whose task builds and shows the summary.
     */
    private void doRequestTransferbb(final String parameter, final String fnlsplitmsg, final int i6, final int countforloop, final int amount, final String name, final String mobilenum, final String bankname, final String ifsc, final String account) throws Exception {

        try {
            AppUtils.hideKeyBoard(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

        transferExecutor.execute(new Runnable() {
            @Override
            public void run() {
        try {
            // An empty splitlist means this is the first part of the current transfer, which the
            // else branch below sends without delay. Later parts take this branch.
            if (splitlist.size() > 0) {
                String splstr = (splitlist.get(0)).toString().trim();
                // Only the first part's result gates every later part. If that line mentions
                // neither success nor pending, this part is not sent and adds no line, yet the
                // summary at the last index is still shown.
                if (splstr.toLowerCase().contains("success") || splstr.toLowerCase().contains("pending")) {

                    // wait before sending the next split transfer
                    try {
                        // Each later part waits ten seconds before its request. On the single
                        // worker thread these waits add up, so a five-part transfer spends at
                        // least 40 seconds waiting.
                        Thread.sleep(10 * 1000);
                    } catch (Exception e) {

                        System.out.println("thread error==========");

                        e.printStackTrace();
                    }

                    // If the GET throws, res stays "pending". After the bracket wrapping below,
                    // the line ends in "[pending]", which this gate counts as pending.
                    String res = "pending";
                    try {

                        res = CustomHttpClient.executeHttpGet(parameter);

                    } catch (Exception e) {

                        // The timeout alert is built on the main thread because this code runs on
                        // the executor thread.
                        getActivity().runOnUiThread(new Runnable() {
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
                                })
                                .show();
                            }
                        });


                    }

                    System.out.println(i6 + "==res==" + res);

                    String fnlmsg = "";

                    if (res != null && res.length() > 0) {

                        // Wraps the single JSON object in brackets so it can be read as a
                        // one-element JSONArray. Plain text that is not JSON fails parsing and
                        // falls to the catch.
                        res = "[" + res + "]";

                        String MyRes = "";

                        String msg = "";

                        try {

                            JSONArray ja = new JSONArray(res);

                            for (int i = 0; i < ja.length(); i++) {
                                JSONObject jb = ja.getJSONObject(i);

                                msg = jb.getString("message").trim();

                                // With one element, the loop sets MyRes once. For example, index 1
                                // with 5000 and message "Success" gives "1). Transfer Amount =
                                // Rs.5000 [Success-]".
                                MyRes = i6 + "). Transfer Amount = Rs." + amount + " [" + msg + "-]";

                            }


                            fnlmsg = MyRes;

                        } catch (Exception e) {

                            // If the message was read before the failure, it is used; otherwise
                            // the raw wrapped reply is shown, such as "[Server busy]".
                            if (msg != null && !msg.equalsIgnoreCase("")) {

                                fnlmsg = i6 + "). Transfer Amount = Rs." + amount + " " + msg;
                            } else {

                                fnlmsg = i6 + "). Transfer Amount = Rs." + amount + " " + res;

                            }
                        }


                    } else {

                        // An empty or null reply from the client is recorded as No Response.
                        fnlmsg = i6 + "). Transfer Amount = Rs." + amount + " No Response";

                    }


                    splitlist.add(fnlmsg);

                }


            } else {


                // First part of the transfer. It is sent at once, and its result line becomes
                // splitlist entry 0, which decides whether the remaining parts are sent.
                String MyRes = "";

                String msg = "";

                String fnlmsg = "";

                // As with later parts, a network failure leaves "pending" here. The first line
                // then contains "[pending]", so the remaining parts still go ahead.
                String res = "pending";
                try {

                    res = CustomHttpClient.executeHttpGet(parameter);

                } catch (Exception e) {

                    getActivity().runOnUiThread(new Runnable() {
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
                            })
                            .show();
                        }
                    });

                }

                Log.e(TAG, "==res==" + res);
                if (res != null && res.length() > 0) {

                    res = "[" + res + "]";


                    try {


                        JSONArray ja = new JSONArray(res);

                        for (int i = 0; i < ja.length(); i++) {
                            JSONObject jb = ja.getJSONObject(i);

                            msg = jb.getString("message").trim();

                            // Only the first part stores the server status into printstatus. Later
                            // parts do not update it.
                            printstatus = jb.getString("status");

                            MyRes = i6 + "). Transfer Amount = Rs." + amount + " [" + msg + "-]";

                        }


                        fnlmsg = MyRes;

                    } catch (Exception e) {

                        Log.e(TAG, "Exception   " + e);


                        if (msg != null && !msg.equalsIgnoreCase("")) {

                            fnlmsg = i6 + "). Transfer Amount = Rs." + amount + " " + msg;
                        } else {

                            fnlmsg = i6 + "). Transfer Amount = Rs." + amount + " " + res;

                        }

                    }
                } else {
                    fnlmsg = i6 + "). Transfer Amount = Rs." + amount + " No Response";


                }

                splitlist.add(fnlmsg);


            }


            // The last index builds the summary whether or not earlier parts were skipped, so a
            // report appears once the final task runs.
            if (i6 == countforloop) {


                String finalmsg = fnlsplitmsg;

                try {
                    for (int i4 = 0; i4 < splitlist.size(); i4++) {

                        String splstr = (splitlist.get(i4)).toString();

                        // Each result line follows the total-amount header from the form,
                        // separated by a dashed line, in the order the parts completed.
                        finalmsg = finalmsg + "\n----------------------------\n" + splstr;

                    }
                } catch (Exception e) {
                }

                final String fnlshowmsg = finalmsg;
                // The dialog and the reload have to run on the main thread. The reload refreshes
                // the rows and the limits saved in preferences after the transfer.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                try {

                    getInfoDialog(fnlshowmsg);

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


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Loads the account's beneficiaries and limits from ValidateCustomer. The GET runs in
     * doInBackground, and onPostExecute saves the limits and rebuilds the list on the main thread.
     * Each caller starts a new instance, as an AsyncTask can be executed only once.
     */
    class DoRequest extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stored in a field so that onPostExecute, a separate callback, can close it.
            progressDialog1 = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        @Override
        protected String doInBackground(String... arg0) {
            String res = "";

            try {

                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
                String valdmob = pref.getString("valimob", "");
                // Plain replace is enough for the first three placeholders, each of which occurs
                // once in the template.
                String parameter = "https://recharge-host.example/ReCharge/BONDMRTransfer.asmx/ValidateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>"
                        .replace("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                        .replace("<validation_mobileno>", valdmob)
                        .replace("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                        .replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

                try {

                    res = CustomHttpClient.executeHttpGet(parameter);


                } catch (Exception e) {
                    e.printStackTrace();
                    // Network errors yield an empty string, which onPostExecute reports as a
                    // failed response.
                    res = "";

                }
                res = res.toString();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return res;
        }

        @Override
        protected void onPostExecute(String res) {
            try {
                Log.e(TAG, "res==" + res);

                // The dialog is closed before parsing, so it disappears even when the reply is
                // unusable.
                progressDialog1.dismiss();
                String status = "";
                // The list is emptied before parsing, so a failure below leaves an empty list on
                // screen rather than stale rows.
                benbeanlist.clear();

                if (res != null && res.length() > 0) {
                    JSONArray jsonarray;
                    JSONObject job_register = null;
                    try {
                        // If the body is not JSON, the error toast is shown and status stays
                        // empty, falling to the else branch below.
                        job_register = new JSONObject(res);
                        status = job_register.getString("status");
                    } catch (Exception e1) {
                        Toast.makeText(getActivity(), "Error!!! " + e1.getMessage(), Toast.LENGTH_LONG).show();

                    }

                    // Compared case-insensitively, so "true" and "TRUE" count as well.
                    if (status.equalsIgnoreCase("True")) {
                        JSONObject bONDMRMonthalylimitDTO = job_register.getJSONObject("bONDMRMonthalylimitDTO");

                        String UseLimit = bONDMRMonthalylimitDTO.getString("UseLimit").trim();

                        String Availblelimit = bONDMRMonthalylimitDTO.getString("Availblelimit").trim();

                        String SplitLimit = bONDMRMonthalylimitDTO.getString("SplitLimit").trim();

                        // The three limits are saved as strings in default preferences. The
                        // transfer button later reads remaininglmtpref for the limit check and
                        // splitlmtpref for the part size, so both are only as fresh as the last
                        // successful refresh.
                        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
                        SharedPreferences.Editor ed = pref.edit();
                        ed.putString("consumedlmtpref", UseLimit);
                        ed.putString("remaininglmtpref", Availblelimit);
                        ed.putString("splitlmtpref", SplitLimit);

                        ed.commit();
                        // Also copies the used and available limits into static text views held by
                        // BONHomeDMRActivity. If that throws, the outer catch logs it and the list
                        // is not rebuilt.
                        BONHomeDMRActivity.textconsumedlimit.setText(UseLimit);

                        BONHomeDMRActivity.textremaininglimit.setText(Availblelimit);

                        try {

                            // Beneficiary parsing has its own catch. A malformed entry stops the
                            // loop but keeps the rows already added and the limits already saved.
                            jsonarray = job_register.getJSONArray("bONDMRBeneficiaryDetailDTO");

                            for (int i = 0; i < jsonarray.length(); i++) {

                                JSONObject jsonobject = jsonarray.getJSONObject(i);

                                BONBenModel model = new BONBenModel();

                                model.setId(jsonobject.getString("Id"));
                                model.setBenName(jsonobject.getString("BenName"));
                                model.setBankName(jsonobject.getString("BankName"));
                                model.setAccountNumber(jsonobject.getString("AccountNumber"));
                                model.setIFSC(jsonobject.getString("IFSC"));
                                model.setVerifyStatus(jsonobject.getString("VerifyStatus"));
                                model.setCustomerNumber(jsonobject.getString("CustomerNumber"));

                                benbeanlist.add(model);
                            }

                        } catch (Exception e) {

                        }

                    } else {

                        Toast.makeText(getActivity(), "", Toast.LENGTH_LONG).show();

                    }

                } else {

                    Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();

                }


                // A new adapter over the same list is attached each time, which also redraws the
                // rows.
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
     * Adapter over the shared beneficiary list. Each row shows the beneficiary details and wires
     * three actions: delete, validate account and transfer. Each action calls back into the
     * fragment's request methods and shared state.
     */
    public class BenAdapter extends RecyclerView.Adapter<BenAdapter.CreditHolder> {
        List<BONBenModel> translst11;
        String TAG = "CreditListAdapter";
        private boolean commperc = false, commflat = false;
        private ArrayList<BONBenModel> listdp = new ArrayList<>();
        private int pYear, pMonth, pDay;
        Context context;
        private EditText edtadjremarkdate;
        private Spinner spinpcbank;

        private String[] arrDay = {
                "01", "02", "03", "04", "05",
                "06", "07", "08", "09", "10",
                "11", "12", "13", "14", "15",
                "16", "17", "18", "19", "20",
                "21", "22", "23", "24", "25",
                "26", "27", "28", "29", "30",
                "31"
        };

        private String[] arrMonth = {
                "01", "02", "03", "04", "05", "06",
                "07", "08", "09", "10", "11", "12"

        };

        /**
         * Keeps the caller's list by reference, so the changes DoRequest makes to benbeanlist are
         * seen here.
         */
        public BenAdapter(Context mainActivity, List<BONBenModel> translst1) {
            translst11 = translst1;
            context = mainActivity;
        }
        @Override
        public CreditHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            final View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.bon_benelistrowcby, viewGroup, false);
            return new CreditHolder(view);
        }

        @Override
        public void onBindViewHolder(final CreditHolder myholder, final int position) {
            // The click handlers below look up the row again through the bound position when they
            // fire.
            BONBenModel item = translst11.get(position);

            String isvarified = item.getVerifyStatus();

            String verifyflag = "";
            // Only the text "true", in any case, counts as verified and hides the validate button;
            // any other value shows it.
            if (isvarified.equalsIgnoreCase("true")) {

                verifyflag = "Yes";
                myholder.btnvalidateacc.setVisibility(View.GONE);
            } else {
                verifyflag = "No";
                myholder.btnvalidateacc.setVisibility(View.VISIBLE);

            }


            myholder.txtverify.setText("Varified: " + "" + verifyflag);

            String benName = item.getBenName();
            String customerNumber = item.getCustomerNumber();
            String bankname = item.getBankName();
            String accountNumber = item.getAccountNumber();
            String ifsc = item.getIFSC();

            myholder.row00.setText("Name: " + "" + benName + "\nBank: " + "" + bankname + "\nAcc No: " + "" + accountNumber + "\nIFSC Code: " + "" + ifsc);


            myholder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Deletion needs a confirmation, and only the positive button sends the
                    // request.
                    new AlertDialog.Builder(context)
                            .setTitle("Delete Benificiary")
                            .setMessage("Are you sure you want to delete this Benificiary?")

                            // Specifying a listener allows you to take an action before dismissing the dialog.
                            // The dialog is automatically dismissed when a dialog button is clicked.
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Continue with delete operation
                                    BONBenModel model = translst11.get(position);


                                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

                                    final String RechargeItURL = new String("https://recharge-host.example/ReCharge/BONDMRTransfer.asmx/DeleteBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&benid=<benid>&ApiAuthKey=<ApiAuthKey>");


                                    // The beneficiary id goes into the URL as stored, without URL
                                    // encoding.
                                    String parameter77 = new String(RechargeItURL)
                                            .replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                                            .replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                                            .replaceAll("<benid>", model.getId())
                                            .replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));


                                    try {
                                        doRequestDeleteBen(parameter77, model.getId());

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

            // Validates the beneficiary's account through Validatebeneficiary. A "False" status
            // offers a retry through validatebeneficiaryViaINS. The OK buttons of the resulting
            // dialogs reload the list.
            myholder.btnvalidateacc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    String valdmob = pref.getString("valimob", "");

                    BONBenModel model = translst11.get(position);

                    String recipientAccount = model.getAccountNumber();

                    String bennm = model.getBenName();

                    String rmob = model.getCustomerNumber();

                    String rid = model.getId();

                    String tempifsc = model.getIFSC();
                    String bankName = model.getBankName();

                    // Account number and IFSC are substituted without URL encoding, unlike the
                    // name, id and bank name.
                    String fnlpara = new String("https://recharge-host.example/ReCharge/BONDMRTransfer.asmx/Validatebeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&sndrMobileNo=<validation_mobileno>&BenName=<bennm>&BenID=<benid>&BenAccountNo=<accno>&BenIFSC=<ifsc>&BankName=<bnknm>&ApiAuthKey=<ApiAuthKey>")
                            .replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                            .replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                            .replaceAll("<validation_mobileno>", valdmob)
                            .replaceAll("<bennm>", URLEncoder.encode(bennm))
                            .replaceAll("<benid>", URLEncoder.encode(rid))
                            .replaceAll("<bnknm>", URLEncoder.encode(bankName))
                            .replaceAll("<accno>", recipientAccount)
                            .replaceAll("<ifsc>", tempifsc)
                            .replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));


                    {
                        AppUtils.hideKeyBoard(getActivity());
                    }
                    try {


                        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                        new Thread() {
                            String res = "";

                            private Handler grpmessageHandler2 = new Handler() {
                                @Override
                                public void handleMessage(Message grpmsg2) {
                                    super.handleMessage(grpmsg2);
                                    if (grpmsg2.what == 2) {

                                        progressDialog.dismiss();

                                        String message = "";
                                        String status = "";
                                        if (res != null && res.length() > 0) {

                                            JSONObject jb = null;
                                            try {
                                                jb = new JSONObject(res);
                                                message = jb.getString("message").trim();
                                                status = jb.getString("status").trim();


                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            Toast.makeText(getActivity(), ""+message, Toast.LENGTH_LONG).show();

                                        } else {
                                            Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();

                                        }

                                        Log.e(TAG, "status   " + status);

                                        // Case-insensitive, so "false" also takes this path. An
                                        // empty status from a failed or unparsable reply takes the
                                        // else path.
                                        if (status.equalsIgnoreCase("False")) {


                                            {

                                                new KAlertDialog(getActivity())
                                                        .setTitleText("Information")
                                                        .setContentText(message.toString())
                                                        .setCancelText("OK")
                                                        .setCancelClickListener(new KAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(KAlertDialog kAlertDialog) {
                                                                kAlertDialog.dismissWithAnimation();

                                                                kAlertDialog.dismiss();

                                                                try{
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

                                                                // <pinno> occurs twice in this template, and
                                                                // replaceAll fills both occurrences with the PIN.
                                                                String fnlpara1 = new String("https://recharge-host.example/ReCharge/BONDMRTransfer.asmx/validatebeneficiaryViaINS?MobileNo=<mobile_number>&PinNo=<pinno>&sndrMobileNo=<validation_mobileno>&BenName=<bennm1>&RecipientId=<benid>&BenAccountNo=<accno>&BenIFSC=<ifsc>&benbankname=<bnknm>&benmobileno=<benmo>&pinnno=<pinno>&ApiAuthKey=<ApiAuthKey>")
                                                                        .replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                                                                        .replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                                                                        .replaceAll("<validation_mobileno>", valdmob)
                                                                        .replaceAll("<bennm1>", URLEncoder.encode(bennm))
                                                                        .replaceAll("<benid>", URLEncoder.encode(rid))
                                                                        .replaceAll("<bnknm>", URLEncoder.encode(bankName))
                                                                        .replaceAll("<accno>", recipientAccount)
                                                                        .replaceAll("<ifsc>", tempifsc)
                                                                        .replaceAll("<benmo>", rmob)
                                                                        .replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                                                                try {
                                                                    final android.app.Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

                                                                    new Thread() {
                                                                        String res = "";

                                                                        private Handler grpmessageHandler2 = new Handler() {
                                                                            @Override
                                                                            public void handleMessage(Message grpmsg2) {
                                                                                super.handleMessage(grpmsg2);
                                                                                if (grpmsg2.what == 2) {

                                                                                    progressDialog.dismiss();

                                                                                    String message = "";
                                                                                    String status = "";
                                                                                    if (res != null && res.length() > 0) {

                                                                                        JSONObject jb = null;
                                                                                        try {
                                                                                            jb = new JSONObject(res);
                                                                                            message = jb.getString("message").trim();
                                                                                            status = jb.getString("status").trim();
                                                                                        } catch (Exception e) {
                                                                                            e.printStackTrace();
                                                                                        }
                                                                                        Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();

                                                                                    } else {
                                                                                        Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
                                                                                    }


                                                                                    {

                                                                                        // This dialog appears whatever the retry returns,
                                                                                        // with an empty message when the reply could not be
                                                                                        // parsed.
                                                                                        new KAlertDialog(getActivity())
                                                                                                .setTitleText("Information")
                                                                                                .setContentText(message.toString())
                                                                                                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                                                                                                    @Override
                                                                                                    public void onClick(KAlertDialog kAlertDialog) {
                                                                                                        kAlertDialog.dismissWithAnimation();

                                                                                                        kAlertDialog.dismiss();

                                                                                                        try{
                                                                                                            AppUtils.hideKeyBoard(getActivity());
                                                                                                            new DoRequest().execute();

                                                                                                        } catch (Exception e) {
                                                                                                            e.printStackTrace();
                                                                                                            Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();

                                                                                                        }


                                                                                                    }
                                                                                                })
                                                                                                .show();

                                                                                    }


                                                                                }
                                                                            }
                                                                        };

                                                                        public void run() {

                                                                            try {

                                                                                res = CustomHttpClient.executeHttpGet(fnlpara1);


                                                                            } catch (Exception e) {
                                                                                res = "";

                                                                                e.printStackTrace();
                                                                            }
                                                                            System.out.println("res==" + res);

                                                                            Message message = Message.obtain();
                                                                            message.what = 2;
                                                                            Bundle bundle = new Bundle();
                                                                            bundle.putString("text", "done");
                                                                            message.setData(bundle);
                                                                            grpmessageHandler2.sendMessage(message);
                                                                        }

                                                                    }.start();

                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                    Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();

                                                                }


                                                            }
                                                        })
                                                        .show();

                                            }

                                        } else {


                                            {

                                                // Any status other than false, including an empty
                                                // one, just shows the message and reloads when
                                                // confirmed.
                                                new KAlertDialog(getActivity())
                                                        .setTitleText("Information")
                                                        .setContentText(message.toString())
                                                        .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(KAlertDialog kAlertDialog) {
                                                                kAlertDialog.dismissWithAnimation();

                                                                kAlertDialog.dismiss();

                                                                try{
                                                                    AppUtils.hideKeyBoard(getActivity());
                                                                    new DoRequest().execute();

                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                    Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();

                                                                }


                                                            }
                                                        })
                                                        .show();

                                            }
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

                                Message message = Message.obtain();
                                message.what = 2;
                                Bundle bundle = new Bundle();
                                bundle.putString("text", "done");
                                message.setData(bundle);
                                grpmessageHandler2.sendMessage(message);
                            }

                        }.start();

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();

                    }


                }
            });


            // Starts a transfer to this beneficiary. It checks bank availability through BankIMPS,
            // then opens a confirmation dialog, then the amount form whose proceed button begins
            // the charge, balance and split-transfer chain.
            myholder.btntransfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final BONBenModel mygetpos = translst11.get(position);
                    final String bankName = mygetpos.getBankName().trim();

                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    // Read once when the row's transfer button is pressed, so this form uses that
                    // value even if a refresh saves a new one; "0" is used if none is stored.
                    String remainingLimit = pref.getString("remaininglmtpref", "0");


                    String parameter45 = new String("https://recharge-host.example/ReCharge/BONDMRTransfer.asmx/BankIMPS?BankName=<bknm>&MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<ApiAuthKey>")
                            .replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                            .replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                            .replaceAll("<bknm>", URLEncoder.encode(bankName))
                            .replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));


                    {

                        try {
                            AppUtils.hideKeyBoard(getActivity());
                            AppUtils.hideKeyBoard(getActivity());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        final Dialog progressDialog66 = AppUtilsCommon.showDialogProgressBarNew(getActivity());

                        progressDialog66.show();

                        BONBenModel model = translst11.get(position);

                        final String recipientName = model.getBenName();

                        final String recipientBank = model.getBankName();

                        final String recipientAccount = model.getAccountNumber();

                        final String recipientIfsc = model.getIFSC();

                        final String rmob = model.getCustomerNumber();

                        final String rid = model.getId();
                        new Thread() {
                            String res = "";

                            private Handler grpmessageHandler2 = new Handler() {
                                @Override
                                public void handleMessage(Message grpmsg2) {
                                    super.handleMessage(grpmsg2);
                                    if (grpmsg2.what == 2) {

                                        progressDialog66.dismiss();
                                        String impsstatus = "";
                                        try {
                                            JSONObject job_register = new JSONObject(res);
                                            impsstatus = job_register.getString("IMPS");


                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // Only an IMPS value of "true" continues. A failed request
                                        // or a missing field leaves it empty and shows the
                                        // not-working message.
                                        if (impsstatus.equalsIgnoreCase("true")) {

                                            getInfoDialogTransfer(bankName + " IMPS is working OK.");


                                        } else {

                                            getInfoDialog(bankName + " IMPS is right now not working. Please try after sometime.");

                                        }


                                    }
                                }

                                // Defined inside the Handler subclass so it is called from
                                // handleMessage on the main thread. It captures the beneficiary
                                // fields and remainingLimit from the click handler.
                                private void getInfoDialogTransfer(final String message) {

                                    final Dialog dialog45 = new Dialog(getActivity());
                                    Window window = dialog45.getWindow();
                                    dialog45.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog45.setContentView(R.layout.customdialog);
                                    dialog45.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                                    ((TextView) dialog45.findViewById(R.id.textViewtitle1)).setText("DMR Transfer");
                                    TextView msgtxttv = (TextView) dialog45.findViewById(R.id.textViewmsg1);
                                    msgtxttv.setText(message);
                                    msgtxttv.setMovementMethod(new ScrollingMovementMethod());


                                    dialog45.setCancelable(false);
                                    Button btnok = (Button) dialog45.findViewById(R.id.BTN_OK1);

                                    btnok.setText("Transfer");

                                    btnok.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog45.dismiss();


                                            // Full-screen, non-cancellable amount form that closes
                                            // only through proceed or cancel.
                                            final Dialog dialog = new Dialog(getActivity());
                                            Window window = dialog.getWindow();
                                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            dialog.setContentView(R.layout.frgmntdmttransfercby);
                                            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                                            dialog.setCancelable(false);

                                            TextView textbank = (TextView) dialog.findViewById(R.id.textbankdet);
                                            final EditText dmtedtamnt = (EditText) dialog.findViewById(R.id.dmtedtamnt);

                                            Button dmtbtntfrdmrcharge = (Button) dialog.findViewById(R.id.dmtbtntfrdmrcharge);
                                            Button dmtbtntfrproceed = (Button) dialog.findViewById(R.id.dmtbtntfrproceed);
                                            Button dmtbtntfrcancel = (Button) dialog.findViewById(R.id.dmtbtntfrcancel);

                                            final RadioButton radioButtonimps = (RadioButton) dialog.findViewById(R.id.radioButtonimps);

                                            RadioButton radioButtonneft = (RadioButton) dialog.findViewById(R.id.radioButtonneft);

                                            textbank.setText("Name: " + "" + recipientName + "\nBank: " + "" + recipientBank + "\nAcc No: " + "" + recipientAccount + "\nIFSC Code: " + "" + recipientIfsc);


                                            // Charge preview for the typed amount only, without
                                            // splitting.
                                            dmtbtntfrdmrcharge.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    String edamnt = dmtedtamnt.getText().toString().trim();
                                                    int amtint = 0;

                                                    try {
                                                        amtint = Integer.parseInt(edamnt);
                                                    } catch (Exception e) {

                                                    }
                                                    // Non-numeric input leaves amtint at 0, and any
                                                    // value that is not positive shows Invalid Amount.
                                                    if (amtint > 0) {


                                                        String fnlparameter = "";
                                                        {

                                                            SharedPreferences preference45 = PreferenceManager.getDefaultSharedPreferences(getActivity());

                                                            String RechargeItURL = new String("https://recharge-host.example/ReCharge/BONDMRTransfer.asmx/DMRCharges?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&ApiAuthKey=<ApiAuthKey>");


                                                            fnlparameter = new String(RechargeItURL)
                                                                    .replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                                                                    .replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                                                                    .replaceAll("<amnt>", edamnt)
                                                                    .replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                                                        }


                                                        try {
                                                            AppUtils.hideKeyBoard(getActivity());
                                                            doRequestDMRCHARGE(fnlparameter);

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();

                                                        }


                                                    } else {
                                                        Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();

                                                    }
                                                }
                                            });


                                            dmtbtntfrproceed.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {

                                                    try {
                                                        AppUtils.hideKeyBoard(getActivity());

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    // Empties the result lines of any previous transfer,
                                                    // so entry 0 of splitlist becomes this transfer's
                                                    // first part.
                                                    splitlist.clear();


                                                    String fnlimpsneft = "";

                                                    // Service code passed through to SendMoney: "4" for
                                                    // the IMPS radio button, "2" otherwise.
                                                    if (radioButtonimps.isChecked()) {

                                                        fnlimpsneft = "4";
                                                    } else {

                                                        fnlimpsneft = "2";
                                                    }
                                                    String edamnt = dmtedtamnt.getText().toString().trim();
                                                    int amtint = 0;

                                                    try {
                                                        amtint = Integer.parseInt(edamnt);
                                                    } catch (Exception e) {

                                                    }
                                                    if (amtint > 0) {

                                                        try {

                                                            // The whole amount must fit within the remaining
                                                            // limit; for example, 25000 against a limit of 20000
                                                            // stops here. A non-numeric stored limit also stops,
                                                            // with its own message.
                                                            double remaininglmtint = Double.parseDouble(remainingLimit);

                                                            if (remaininglmtint >= amtint) {

                                                            } else {

                                                                Toast.makeText(getActivity(), "Remaining Limit is lower than Transfer Amount.", Toast.LENGTH_LONG).show();

                                                                return;

                                                            }
                                                        } catch (Exception e) {

                                                            Toast.makeText(getActivity(), "Error to find Remaining Limit.", Toast.LENGTH_LONG).show();

                                                            return;
                                                        }


                                                        System.out.println(amtint + "==0");


                                                        // The defaults mean a single part equal to the whole
                                                        // amount, with no splitting.
                                                        int amtint13 = amtint;
                                                        int countforloop1 = 0;
                                                        int splitamt = 0;
                                                        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                                        // A missing or non-numeric split limit leaves
                                                        // splitamt at 0, which disables splitting.
                                                        String splitLimit = pref.getString("splitlmtpref", "0");
                                                        try {

                                                            try {

                                                                splitamt = Integer.parseInt(splitLimit);
                                                            } catch (Exception e) {

                                                            }
                                                            Log.e(TAG, "splitamt  " + splitamt);


                                                            // split the amount into parts of the split limit; amtint13 keeps the last part
                                                            if (splitamt > 0 && amtint > splitamt) {
                                                                // Take 12000 with a limit of 5000: this step gives
                                                                // 7000 with count 1, and the loop then gives 2000
                                                                // with count 2, so two parts of 5000 and a last part
                                                                // of 2000 are sent. An amount at or under the limit
                                                                // keeps count 0 and amtint13 equal to the whole
                                                                // amount.
                                                                amtint13 = amtint - splitamt;

                                                                countforloop1 = 1;
                                                                System.out.println(amtint13 + "==1");

                                                                // The loop uses >, so an exact multiple ends with a
                                                                // full-size last part. 15000 with 5000 ends at 5000
                                                                // with count 2, that is, three parts of 5000.
                                                                while (amtint13 > splitamt) {
                                                                    amtint13 = amtint13 - splitamt;
                                                                    countforloop1++;
                                                                    System.out.println(amtint13 + "==" + countforloop1);
                                                                }

                                                            }
                                                        } catch (Exception e) {

                                                        }

                                                        try {
                                                            AppUtils.hideKeyBoard(getActivity());

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }

                                                        String fnlparameter = "";
                                                        {

                                                            SharedPreferences preference45 = PreferenceManager.getDefaultSharedPreferences(getActivity());

                                                            String RechargeItURL = new String("https://recharge-host.example/ReCharge/BONDMRTransfer.asmx/DMRCharges?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&ApiAuthKey=<ApiAuthKey>");


                                                            // Unlike the charge button, this leaves the amount
                                                            // placeholder in place, because
                                                            // doRequestDMRCHARGEstring1 substitutes the part
                                                            // amounts itself.
                                                            fnlparameter = new String(RechargeItURL)
                                                                    .replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                                                                    .replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                                                                    .replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

                                                        }


                                                        System.out.println(amtint13 + "*==*" + countforloop1);

                                                        // Header of the final summary dialog; the per-part
                                                        // result lines are appended below it.
                                                        String msg = "Transfer Total Amount = " + amtint;

                                                        // The form closes before the charge lookup starts,
                                                        // so the later dialogs appear over the list.
                                                        dialog.dismiss();


                                                        try {
                                                            AppUtils.hideKeyBoard(getActivity());

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }

                                                        try {
                                                            // edamnt is passed as totalamt and an empty string
                                                            // as paytmflag. splitamt goes in as text and is
                                                            // parsed back to an int for each full part's result
                                                            // line.
                                                            doRequestDMRCHARGEstring1(fnlparameter, amtint13, countforloop1, msg, rid, rmob, recipientName, recipientBank, recipientAccount, recipientIfsc, amtint, fnlimpsneft, edamnt, "", "" + splitamt);

                                                        } catch (Exception e) {
                                                            e.printStackTrace();

                                                        }


                                                    } else {
                                                        Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();

                                                    }
                                                }
                                            });


                                            dmtbtntfrcancel.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                }
                                            });


                                            dialog.show();


                                        }
                                    });

                                    Button btncancel = (Button) dialog45.findViewById(R.id.BTN_CANCEL1);

                                    btncancel.setText("Cancel");

                                    btncancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog45.dismiss();
                                        }
                                    });


                                    dialog45.show();

                                }

                            };

                            // Queries whether the beneficiary's bank is available. The empty reply
                            // left by a network failure makes the JSON parse fail, so the
                            // not-working message is shown.
                            public void run() {

                                try {

                                    res = CustomHttpClient.executeHttpGet(parameter45);


                                } catch (Exception e) {
                                    res = "";

                                    e.printStackTrace();
                                }
                                System.out.println("res==" + res);

                                Message message = Message.obtain();
                                message.what = 2;
                                Bundle bundle = new Bundle();
                                bundle.putString("text", "done");
                                message.setData(bundle);
                                grpmessageHandler2.sendMessage(message);
                            }

                        }.start();


                    }


                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return translst11 != null ? translst11.size() : 0;
        }

        /**
         * Looks up the row's views once per inflated row so that onBindViewHolder can reuse them
         * for each position it binds.
         */
        public class CreditHolder extends RecyclerView.ViewHolder {
            public TextView txtverify, txtvalidate, row00;

            public Button btntransfer, btnvarify, btnvalidateacc;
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


}
