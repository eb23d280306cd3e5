/*
 * Shows the sender's saved beneficiaries in a RecyclerView and runs the money-transfer flow for
 * each row: delete, account verification, a bank IMPS check, a charge and balance check, and a
 * transfer split into parts. DoRequest loads the beneficiaries and limits from the server, refills
 * benbeanlist and rebuilds the BenAdapter, and several actions run it again when they succeed. A
 * transfer goes from the row's transfer button through doRequestDMRCHARGEstring1, which totals the
 * charges for every 5000 part and compares them with the balance, then to methodTransfer and
 * doRequestTransferbb. doRequestTransferbb queues one request per part on a single-thread
 * executor. Network calls run off the UI thread and report back through a Handler or a main-looper
 * post, and the shared splitlist collects one result line per part for the final summary.
 */
package com.mobile.bonrix.recharge.minksmoneytransfer;

import android.Manifest;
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
import com.mobile.bonrix.recharge.model.BencbyBean;
import com.mobile.bonrix.recharge.model.DthPayBean;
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
 * Fragment that owns the list and every dialog of the transfer flow, and is also the click
 * listener for the back icon. The inner classes read and write the fragment's fields directly, so
 * benbeanlist, splitlist and transferExecutor are shared by the adapter rows, the request threads
 * and the load task.
 */
public class Minks_BenificiaryListFragment extends Fragment implements View.OnClickListener {

    /**
     * Static fields, so one value is shared by every instance of this fragment and by any class in
     * the process that reads them.
     */
    public static String barcodeStr;
    public static int paperWalk;
    public static String printContent;
    public static String qrcodeStr;

    Toolbar toolbar;

    ImageView ivicon;

    private String TAG = "DMRBenificiaryListFragment";

    private RecyclerView recyclerView;

    /**
     * Backing list for the RecyclerView. The same List object is passed to each BenAdapter, so
     * when DoRequest clears and refills it, the adapter shows the new rows once it is notified or
     * replaced.
     */
    private List<BencbyBean> benbeanlist = new ArrayList<>();

    BenAdapter adapterbb;

    /**
     * Progress dialog for DoRequest. onPreExecute assigns it and onPostExecute dismisses whatever
     * it holds at that moment.
     */
    private Dialog progressDialog1;

    SwipeRefreshLayout mSwipeRefreshLayout;

    View view;

    private String balance_url;

    String ipay_id;

    ProgressDialog dialog;

    String printamount;
    String printopr_id;
    String printstatus;

    /**
     * One result line per transfer part, in the order the parts finish on transferExecutor. The
     * proceed button clears it before a new transfer. Its first entry decides whether the later
     * parts are sent at all, and all entries are joined into the summary shown after the last
     * part.
     */
    private List<String> splitlist = new ArrayList<String>();

    /**
     * A single worker thread runs queued tasks one at a time, in the order they are submitted.
     * Part requests therefore reach the server in part order, and appends to splitlist never
     * overlap. onDestroy shuts it down.
     */
    private final ExecutorService transferExecutor = Executors.newSingleThreadExecutor();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view must be inflated before initComponent, because initComponent looks up every
        // widget inside this view.
        view = inflater.inflate(R.layout.fragment_benlist_minks, container, false);

        // The printer object is created with the host activity as its context each time the view
        // is built.
        mUsbThermalPrinter = new UsbThermalPrinter(getActivity());
        initComponent();
        Log.e(TAG, "RECHARGE_REQUEST_MOBILENO  " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));

        // Emptying the shared list first means a recreated view starts with no rows until
        // DoRequest refills it.
        benbeanlist.clear();
        balance_url = "https://portal.example/ReCharge/AndroidApi.asmx/Balance?MobileNo=" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO) + "&PinNo=" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
        // The adapter gets the same list object that DoRequest fills later. The empty list shows
        // nothing until the load finishes.
        adapterbb = new BenAdapter(getActivity(), benbeanlist);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapterbb);
        adapterbb.notifyDataSetChanged();
        // Starts the first load of the beneficiary list. A failure to start shows a toast instead
        // of crashing the view creation.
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
     * Storage read and write permissions, grouped under the single request code in PERMISSION_ALL.
     */
    String PERMISSIONS[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    int PERMISSION_ALL = 1;

    UsbThermalPrinter mUsbThermalPrinter;
    private static final int MAX_LEFT_DISTANCE = 255;

    private int wordFont;
    private int printGray;
    private int lineDistance = 0;//初始化行间距离
    private int leftDistance = 0;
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
    private String Result;
    private Boolean nopaper = false;
    private boolean LowBattery = false;
    private String printVersion;
    private String picturePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/1111.bmp";

    private ProgressDialog progressDialog;

    /**
     * Binds the toolbar, back icon and list from the inflated view and wires the pull-to-refresh.
     * It depends on view already being set, which onCreateView does just before calling it.
     */
    private void initComponent() {
        ivicon = (ImageView) view.findViewById(R.id.ivicon);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        ivicon.setOnClickListener(this);
        swiperefresh(view);
    }

    /**
     * Wires pull-to-refresh so each pull reloads the beneficiary list through a new DoRequest,
     * after a 100 ms delay.
     */
    private void swiperefresh(View v) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.mSwipeRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //This method runs in the same thread as the UI.
                mSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The spinner stops right away because DoRequest opens its own progress
                        // dialog for the load.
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
        //Setting the refresh_colors
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimary);
    }

    /**
     * Builds a non-cancelable alert from the no-paper string resources. Its button has an empty
     * handler, so pressing it only closes the dialog.
     */
    private void noPaperDlg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.noPaper));
        builder.setMessage(getString(R.string.noPaperNotice));
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Closes progressDialog only when it exists and the host activity is not already finishing,
     * then clears the reference.
     */
    @Override
    public void onDestroy() {
        if (progressDialog != null && !getActivity().isFinishing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // After shutdown the executor still runs parts already queued, but it rejects any new
        // submission.
        transferExecutor.shutdown();
        super.onDestroy();
    }

    /**
     * The back icon closes the whole host activity, not only this fragment.
     */
    @Override
    public void onClick(View v) {
        if (v == ivicon) {
            getActivity().finish();
        }
    }

    /**
     * Shows a message in a single-button KAlertDialog. The message is passed through toString, so
     * a null message throws before the dialog appears.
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
                }).show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Sends a GET to the given URL on a worker thread, then handles the reply on the thread that
     * called this method. For each object in the reply it toasts the message field. When
     * Data.status is "True" (case-insensitive), it closes viewDialog and reloads the beneficiary
     * list.
     */
    private void doRequestVarifybene(final String parameter, final Dialog viewDialog) throws Exception {
        // A one-element array lets the anonymous thread store the reply for the handler to read,
        // since a captured local must stay final. A failed request stores an empty string.
        final String[] res = {""};
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        Thread t = new Thread() {
            public void run() {
                try {
                    String url = parameter;
                    res[0] = CustomHttpClient.executeHttpGet(url);
                } catch (Exception e) {
                    res[0] = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res[0]);
                // what = 2 is the only code the handler acts on. The "done" text in the bundle is
                // not read.
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }


            // The Handler is created while the Thread object is being built, so it binds to the
            // Looper of the thread that called this method. handleMessage therefore runs there,
            // not on the worker thread.
            private Handler grpmessageHandler2 = new Handler() {
                @SuppressLint("HandlerLeak")
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        progressDialog.dismiss();
                        // Wrapping the reply in brackets lets a single JSON object parse as a
                        // one-element array for the loop below.
                        res[0] = "[" + res[0] + "]";
                        String message = "";
                        if (res[0] != null && res[0].length() > 0) {
                            try {
                                String status = "";
                                JSONArray res1 = new JSONArray(res[0]);
                                for (int j = 0; j < res1.length(); j++) {
                                    JSONObject obj = res1.getJSONObject(j);
                                    message = obj.getString("message").trim();
                                    JSONObject obj1 = obj.getJSONObject("Data");
                                    status = obj1.getString("status");
                                    Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();
                                    // Only this status closes the caller's dialog and starts a
                                    // reload. Any other value leaves the dialog open after the
                                    // toast.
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
        };
        t.start();
    }

    /**
     * Runs a delete request on a worker thread and handles the reply through a Handler on the
     * calling thread. When the nested status is "success", it clears the list and reloads the
     * beneficiaries. The Accno argument is not read here.
     */
    private void doRequestDeleteBen(final String parameter, String Accno) throws Exception {
        final String[] res = {""};
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        Thread t = new Thread() {
            public void run() {
                try {
                    String url = parameter;
                    res[0] = CustomHttpClient.executeHttpGet(url);
                } catch (Exception e) {
                    res[0] = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res[0]);
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }

            private Handler grpmessageHandler2 = new Handler() {
                @SuppressLint("HandlerLeak")
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        progressDialog.dismiss();
                        String status = "";
                        Log.e(TAG, "res   " + res[0]);
                        try {
                            // The status sits two levels deep, under Data and then Data again. If
                            // any level is missing, the error toast shows and status stays empty,
                            // so no reload happens.
                            JSONObject obj = new JSONObject(res[0]);
                            JSONObject obj1 = obj.getJSONObject("Data");
                            JSONObject obj2 = obj1.getJSONObject("Data");
                            status = obj2.getString("status");
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        if (status.equalsIgnoreCase("success")) {
                            Toast.makeText(getActivity(), "Benificiary Deleted Successfully...!!", Toast.LENGTH_SHORT).show();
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
        };
        t.start();
    }

    /**
     * Same worker-thread and Handler pattern. Here the status is read from the top level of the
     * reply, and "true" closes viewDialog, clears the list and reloads it.
     */
    private void doRequestVarifyvali(final String parameter, final Dialog viewDialog) throws Exception {
        final String[] res = {""};
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        Thread t = new Thread() {
            public void run() {
                try {
                    String url = parameter;
                    res[0] = CustomHttpClient.executeHttpGet(url);
                } catch (Exception e) {
                    res[0] = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res[0]);
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }


            private Handler grpmessageHandler2 = new Handler() {
                @SuppressLint("HandlerLeak")
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        progressDialog.dismiss();
                        String status = "";
                        try {
                            JSONObject obj = new JSONObject(res[0]);
                            status = obj.getString("status");
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        // Comparison ignores case. A parse failure leaves status empty, so the
                        // dialog stays open.
                        if (status.equalsIgnoreCase("true")) {
                            viewDialog.dismiss();
                            Toast.makeText(getActivity(), "Benificiary Deleted Successfully...!!", Toast.LENGTH_SHORT).show();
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
        };
        t.start();
    }

    /**
     * Fetches the charge for one amount on a worker thread and shows the DMRCharge string from the
     * reply, unchanged, in an info dialog.
     */
    private void doRequestDMRCHARGE(final String parameter) throws Exception {
        final String[] res = {""};
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        Thread t = new Thread() {
            public void run() {
                try {
                    String url = parameter;
                    res[0] = CustomHttpClient.executeHttpGet(url);
                } catch (Exception e) {
                    res[0] = "";
                    e.printStackTrace();
                }
                System.out.println("res==" + res[0]);
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }


            private Handler grpmessageHandler2 = new Handler() {
                @SuppressLint("HandlerLeak")
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        progressDialog.dismiss();
                        try {
                            JSONObject obj1 = new JSONObject(res[0]);
                            String DMRCharges = obj1.getString("DMRCharge");
                            getInfoDialog("DMR Charges = " + DMRCharges);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            };
        };
        t.start();
    }

    /**
     * Prices a split transfer, checks the balance, and asks for confirmation before calling
     * methodTransfer. amtint13 is the last part, countforloop1 is the number of full 5000 parts
     * before it, and amtint is the whole amount. The parameter URL still holds an <amnt>
     * placeholder, which is filled here for each request.
     */
    private void doRequestDMRCHARGEstring1(final String parameter, final int amtint13, final int countforloop1, final String fnlsplitmsg, final String rid, final String rmob, final String recipientName, final String recipientBank, final String recipientAccount, final String recipientIfsc, final int amtint, final String fnlimpsneft, String totalamt, final String paytmflag) throws Exception {
        // res11 holds the charge reply for the last part and res22 the reply for a 5000 part. Only
        // one 5000 request is made, and its reply is reused for every full part.
        final String[] res11 = {""};
        final String[] res22 = {""};
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        Thread t = new Thread() {
            public void run() {
                try {
                    // Runs the indices 0 to countforloop1 but requests only at index 0 (5000) and
                    // at the last index (the remainder). For 12000 split into 5000, 5000 and 2000,
                    // countforloop1 is 2: index 0 requests 5000, index 1 requests nothing, and
                    // index 2 requests 2000. When countforloop1 is 0, index 0 is also the last, so
                    // only the remainder is requested.
                    for (int i = 0; i <= countforloop1; i++) {
                        if (i == countforloop1) {
                            String url = parameter.replaceAll("<amnt>", "" + amtint13);
                            try {
                                res11[0] = CustomHttpClient.executeHttpGet(url);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                                res11[0] = "";
                            }
                        } else {
                            if (i == 0) {
                                String url = parameter.replaceAll("<amnt>", "5000");
                                try {
                                    res22[0] = CustomHttpClient.executeHttpGet(url);
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    res22[0] = "";
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    res11[0] = "";
                    res22[0] = "";
                    e.printStackTrace();
                }
                System.out.println("res11==" + res11[0]);
                System.out.println("res22==" + res22[0]);
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }


            // Running total of charges, seeded with -1.0. NEGATIVE_INFINITY marks any part whose
            // charge could not be read.
            double chgdmrint = -1.0;

            // Bound to the calling thread's Looper like the other handlers. It sums the charges
            // first, and only when the total is valid does it start the balance check.
            private Handler grpmessageHandler2 = new Handler() {
                @SuppressLint("HandlerLeak")
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        progressDialog.dismiss();
                        String message = "";
                        try {
                            // Every index except the last parses res22 again, so the 5000 charge
                            // is added once per full part. For 12000 it is added at indices 0 and
                            // 1, and the 2000 charge at index 2.
                            for (int i = 0; i <= countforloop1; i++) {
                                if (i == countforloop1) {
                                    JSONObject obj1 = new JSONObject(res11[0]);
                                    String DMRCharges = obj1.getString("DMRCharge");
                                    if (DMRCharges.contains("Total Rs")) {
                                        // Keeps the text after "Total Rs" plus one more character,
                                        // then drops everything from the last dot. For "... Total
                                        // Rs 5025.00" this gives "5025". The comparison that
                                        // follows therefore uses whole rupees.
                                        DMRCharges = DMRCharges.substring(DMRCharges.lastIndexOf("Total Rs") + 9, DMRCharges.length()).trim();
                                        if (DMRCharges.contains(".")) {
                                            DMRCharges = DMRCharges.substring(0, DMRCharges.lastIndexOf(".")).trim();
                                        }
                                        message = DMRCharges;
                                        System.out.println("" + i + "==chgdmr11==" + message);
                                        try {
                                            // A parse failure sets the total to NEGATIVE_INFINITY.
                                            // Later additions of finite charges cannot lift it
                                            // back, so one bad part fails the whole check.
                                            chgdmrint = chgdmrint + Double.parseDouble(message);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            chgdmrint = Double.NEGATIVE_INFINITY;
                                        }
                                        System.out.println("" + i + "==chgdmrint11==" + chgdmrint);
                                    } else {
                                        // A charge string without "Total Rs" is treated the same
                                        // as an unreadable one.
                                        chgdmrint = Double.NEGATIVE_INFINITY;
                                    }
                                } else {
                                    JSONObject obj1 = new JSONObject(res22[0]);
                                    String DMRCharges = obj1.getString("DMRCharge");
                                    if (DMRCharges.contains("Total Rs")) {
                                        DMRCharges = DMRCharges.substring(DMRCharges.lastIndexOf("Total Rs") + 9, DMRCharges.length()).trim();
                                        if (DMRCharges.contains(".")) {
                                            DMRCharges = DMRCharges.substring(0, DMRCharges.lastIndexOf(".")).trim();
                                        }
                                        message = DMRCharges;
                                        System.out.println("" + i + "==chgdmr22==" + message);
                                        try {
                                            chgdmrint = chgdmrint + Double.parseDouble(message);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            chgdmrint = Double.NEGATIVE_INFINITY;
                                        }
                                        System.out.println("" + i + "==chgdmrint22==" + chgdmrint);
                                    } else {
                                        chgdmrint = Double.NEGATIVE_INFINITY;
                                    }
                                }
                            }
                            // Adding 1.0 cancels the -1.0 seed. With 5025 per full part and 2015
                            // for a 2000 remainder: -1 + 5025 + 5025 + 2015 + 1 = 12065.
                            chgdmrint = chgdmrint + 1.0;
                            System.out.println("chgdmrinttotal==" + chgdmrint);

                            // Passes zero and positive totals. A total left at NEGATIVE_INFINITY
                            // goes to the "Error to find DMR Charges." dialog.
                            if (!(chgdmrint < 0.0)) {

                                final ProgressDialog pd1 = new ProgressDialog(getActivity());
                                pd1.setMessage("Checking Balance...");
                                pd1.show();
                                // Second worker thread: asks for the DMR balance with a "Bal"
                                // command message, then compares that balance with the charge
                                // total computed above.
                                Thread t = new Thread() {
                                    String response22 = "";

                                    public void run() {
                                        try {
                                            // The command text is "Bal" followed by the saved pin.
                                            // It is URL-encoded before it replaces the <message>
                                            // placeholder.
                                            String balanceMessage = "Bal " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
                                            String accesspoint = new String("https://portal.example/ReCharge/APIs.aspx?");

                                            String parameter = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");
                                            String encodedMessage = URLEncoder.encode(balanceMessage);
                                            parameter = parameter.replaceAll("<message>", encodedMessage);
                                            String mobnm = PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO);
                                            parameter = parameter.replaceAll("<mobile_number>", mobnm);
                                            // The extra balance=DMR parameter is appended after
                                            // the placeholders are filled.
                                            parameter = accesspoint + parameter + "&balance=DMR";
                                            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                            response22 = CustomHttpClient.executeHttpGet(parameter);
                                            System.out.println("balancedmrrrr==" + response22);
                                        } catch (Exception e) {
                                            response22 = "";
                                            e.printStackTrace();
                                        }
                                        System.out.println("res==" + response22);
                                        Message msg = Message.obtain();
                                        msg.what = 2;
                                        Bundle b = new Bundle();
                                        b.putString("text", "done");
                                        msg.setData(b);
                                        grpmessageHandler2.sendMessage(msg);
                                    }

                                    // Runs on the Looper of the thread that built this inner
                                    // thread, which is the thread running the outer handler.
                                    private Handler grpmessageHandler2 = new Handler() {
                                        @SuppressLint("HandlerLeak")
                                        public void handleMessage(Message msg) {
                                            super.handleMessage(msg);
                                            if (msg.what == 2) {
                                                pd1.dismiss();
                                                try {
                                                    String parsedString = "";
                                                    // Only a reply containing "Your Balance" is parsed.
                                                    // Any other reply, including an empty one from a
                                                    // failed request, gives "Error to find Balance.".
                                                    if (response22.contains("Your Balance")) {
                                                        // Removes the "Your Balance is" and "Rs" text and
                                                        // trims. Then, as with the charges, everything from
                                                        // the last dot is dropped, so "Your Balance is Rs
                                                        // 20000.50" becomes 20000.
                                                        parsedString = response22.replace("Your Balance is", "").replace("Rs", "").trim();
                                                        String baldmr = parsedString;

                                                        if (baldmr.contains(".")) {
                                                            baldmr = baldmr.substring(0, baldmr.lastIndexOf(".")).trim();
                                                        }
                                                        System.out.println("baldmr==" + baldmr);
                                                        double bldmrint = 0.0;
                                                        try {
                                                            bldmrint = Double.parseDouble(baldmr);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            // An unparsable balance becomes -1.0, which fails
                                                            // the bldmrint > 0.0 test and reaches the
                                                            // insufficient-balance dialog.
                                                            bldmrint = -1.0;

                                                        }
                                                        System.out.println("bldmrint==" + bldmrint);

                                                        if (chgdmrint >= 0.0) {
                                                            if (bldmrint > 0.0) {

                                                                // The balance must cover the full total, amount plus
                                                                // charges. With a total of 12065, a balance of 12000
                                                                // is refused and a balance of 12065 goes on to
                                                                // confirmation.
                                                                if (bldmrint < chgdmrint) {
                                                                    // The charge line is the total minus the entered
                                                                    // amount, cut to an int: (int)(12065 - 12000) = 65.
                                                                    getInfoDialog("Balance is lower than Transfer Amount.\nMain DMR Balance = " + bldmrint + "\nTransfer without Dmr Charges = " + amtint + "\nDmr Charges = " + (int) (chgdmrint - amtint) + "\nTotal Transfer with Dmr Charges = " + chgdmrint);
                                                                } else {
                                                                    // Confirmation dialog built on the customdialog
                                                                    // layout and not cancelable, so it closes only
                                                                    // through Transfer or Cancel.
                                                                    final Dialog dd = new Dialog(getActivity());
                                                                    Window mWindow = dd.getWindow();
                                                                    dd.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                                    dd.setContentView(R.layout.customdialog);
                                                                    dd.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                                                    TextView txtt = (TextView) dd.findViewById(R.id.textViewtitle1);
                                                                    txtt.setText("Are you sure want to Transfer?");
                                                                    TextView txtm = (TextView) dd.findViewById(R.id.textViewmsg1);
                                                                    txtm.setText("Main DMR Balance = " + bldmrint + "\nTransfer without Dmr Charges = " + amtint + "\nDmr Charges = " + (int) (chgdmrint - amtint) + "\nTotal Transfer with Dmr Charges = " + chgdmrint);
                                                                    txtm.setMovementMethod(new ScrollingMovementMethod());
                                                                    dd.setCancelable(false);
                                                                    Button btnret = (Button) dd.findViewById(R.id.BTN_OK1);
                                                                    btnret.setText("Transfer");
                                                                    btnret.setOnClickListener(new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View v) {
                                                                            dd.dismiss();
                                                                            // Transfer passes the remainder, part count and
                                                                            // recipient details on. The charge total is not
                                                                            // passed, so methodTransfer sends only the part
                                                                            // amounts.
                                                                            methodTransfer(amtint13, countforloop1, fnlsplitmsg, rid, rmob, recipientName, recipientBank, recipientAccount, recipientIfsc, fnlimpsneft, paytmflag);

                                                                        }
                                                                    });
                                                                    Button btnCancel = (Button) dd.findViewById(R.id.BTN_CANCEL1);
                                                                    btnCancel.setOnClickListener(new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(View v) {
                                                                            dd.dismiss();

                                                                        }
                                                                    });
                                                                    dd.show();

                                                                    System.out.println("value==0.7");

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
                                };
                                t.start();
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
        t.start();
    }


    /**
     * Sends the parts of a transfer after a short delay. fnlimpsneft "2" picks the imps service
     * and any other value picks neft; the two branches differ only in that value. paytemflag is
     * not read here.
     */
    private void methodTransfer(final int amtint13, final int countforloop1, final String fnlsplitmsg, final String rid, final String rmob, final String recipientName, final String recipientBank, final String recipientAccount, final String recipientIfsc, final String fnlimpsneft, String paytemflag) {
        Log.e(TAG, "fnlimpsneftfnlimpsneftfnlimpsneft " + fnlimpsneft);
        if (fnlimpsneft.equalsIgnoreCase("2")) {

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // The sender mobile number comes from default preferences under "valimob". It is empty
            // when that key was never stored.
            final String valdmob = sp.getString("valimob", "");

            // Wait dialog shown for the whole queueing step. It is closed from transferExecutor
            // after the part tasks are queued.
            final ProgressDialog pd77 = ProgressDialog.show(getActivity(), "Transfer Money!!!", "Please Wait...");

            Thread t = new Thread() {
                // The Handler field is built while the Thread object is constructed, so it binds
                // to the caller's Looper and the part URLs are built on that thread.
                @SuppressLint("HandlerLeak")
                private Handler grpmessageHandler2 = new Handler() {
                    public void handleMessage(Message msg) {
                        // process incoming messages here
                        super.handleMessage(msg);
                        int case_no = msg.what;
                        switch (case_no) {
                            case 2:
                                try {
                                    Log.e(TAG, "countforloop1  " + countforloop1);
                                    // One URL per part: every index before the last sends 5000 and
                                    // the last sends amtint13. For 12000 this queues 5000, 5000
                                    // and 2000, with indices 0, 1 and 2.
                                    for (int i = 0; i <= countforloop1; i++) {
                                        if (i == countforloop1) {
                                            String parameter = new String("https://portal.example/ReCharge/minkspaymoneytransfer.asmx/MoneyTransfer?mobileNo=<mobile_number>&pin=<pinno>&senderMobileNo=<validation_mobileno>&amount=<amnt>&service=<imnft>&beneAccountNo=<accno>&beneIFSC=<ifsc>&RecipientId=<benid>&RecipientName=<bennm>&RecipientMobileNo=<benmob>&bankName=<bnknm>");
                                            // Mobile number, pin and sender mobile go into the URL
                                            // as they are. Service, account, IFSC, recipient id,
                                            // mobile, name and bank are URL-encoded first.
                                            parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                                                    .replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                                                    .replaceAll("<validation_mobileno>", valdmob)
                                                    .replaceAll("<amnt>", "" + amtint13)
                                                    .replaceAll("<imnft>", URLEncoder.encode("imps"))
                                                    .replaceAll("<accno>", URLEncoder.encode(recipientAccount))
                                                    .replaceAll("<ifsc>", URLEncoder.encode(recipientIfsc))
                                                    .replaceAll("<benid>", URLEncoder.encode(rid))
                                                    .replaceAll("<benmob>", URLEncoder.encode(rmob))
                                                    .replaceAll("<bennm>", URLEncoder.encode(recipientName))
                                                    .replaceAll("<bnknm>", URLEncoder.encode(recipientBank));
                                            try {
                                                // The last part passes its real amount and its index
                                                // equal to countforloop1, which tells
                                                // doRequestTransferbb to build the summary after it.
                                                doRequestTransferbb(parameter, fnlsplitmsg, i, countforloop1, amtint13, recipientName, valdmob, recipientBank, recipientIfsc, recipientAccount);
                                            } catch (Exception e) {
                                                e.printStackTrace();

                                            }
                                        } else {
                                            String parameter = new String("https://portal.example/ReCharge/minkspaymoneytransfer.asmx/MoneyTransfer?mobileNo=<mobile_number>&pin=<pinno>&senderMobileNo=<validation_mobileno>&amount=<amnt>&service=<imnft>&beneAccountNo=<accno>&beneIFSC=<ifsc>&RecipientId=<benid>&RecipientName=<bennm>&RecipientMobileNo=<benmob>&bankName=<bnknm>");
                                            parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                                                    .replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                                                    .replaceAll("<validation_mobileno>", valdmob)
                                                    .replaceAll("<amnt>", "5000")
                                                    .replaceAll("<imnft>", URLEncoder.encode("imps"))
                                                    .replaceAll("<accno>", URLEncoder.encode(recipientAccount))
                                                    .replaceAll("<ifsc>", URLEncoder.encode(recipientIfsc))
                                                    .replaceAll("<benid>", URLEncoder.encode(rid))
                                                    .replaceAll("<benmob>", URLEncoder.encode(rmob))
                                                    .replaceAll("<bennm>", URLEncoder.encode(recipientName))
                                                    .replaceAll("<bnknm>", URLEncoder.encode(recipientBank));
                                            try {
                                                // Each full part is labelled with amount 5000 and
                                                // its own index. Its task returns after recording
                                                // its line in splitlist.
                                                doRequestTransferbb(parameter, fnlsplitmsg, i, countforloop1, 5000, recipientName, valdmob, recipientBank, recipientIfsc, recipientAccount);
                                            } catch (Exception e) {
                                                e.printStackTrace();

                                            }
                                        }
                                    }
                                    // Queued after every part task on the same single thread, so
                                    // the wait dialog closes only after all parts have run.
                                    transferExecutor.execute(pd77::dismiss);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                };

                // Waits about 300 ms in three 100 ms sleeps, then wakes the handler. The handler
                // does the actual queueing.
                public void run() {
                    try {
                        int a = 0;
                        while (a < 300) {
                            sleep(100);
                            a = a + 100;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // send message to main thread Handler
                    Message msg = Message.obtain();
                    msg.what = 2;
                    Bundle b = new Bundle();
                    b.putString("text", "done");
                    msg.setData(b);
                    grpmessageHandler2.sendMessage(msg);
                }
            };
            t.start();

        } else {

            // Same steps as the imps branch above, with the neft service value.
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
            final String valdmob = sp.getString("valimob", "");

            final ProgressDialog pd77 = ProgressDialog.show(getActivity(), "Transfer Money!!!", "Please Wait...");

            Thread t = new Thread() {
                @SuppressLint("HandlerLeak")
                private Handler grpmessageHandler2 = new Handler() {
                    public void handleMessage(Message msg) {
                        // process incoming messages here
                        super.handleMessage(msg);
                        int case_no = msg.what;
                        switch (case_no) {
                            case 2:
                                try {
                                    Log.e(TAG, "countforloop1  " + countforloop1);
                                    for (int i = 0; i <= countforloop1; i++) {
                                        if (i == countforloop1) {
                                            String parameter = new String("https://portal.example/ReCharge/minkspaymoneytransfer.asmx/MoneyTransfer?mobileNo=<mobile_number>&pin=<pinno>&senderMobileNo=<validation_mobileno>&amount=<amnt>&service=<imnft>&beneAccountNo=<accno>&beneIFSC=<ifsc>&RecipientId=<benid>&RecipientName=<bennm>&RecipientMobileNo=<benmob>&bankName=<bnknm>");
                                            parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                                                    .replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                                                    .replaceAll("<validation_mobileno>", valdmob)
                                                    .replaceAll("<amnt>", "" + amtint13)
                                                    .replaceAll("<imnft>", URLEncoder.encode("neft"))
                                                    .replaceAll("<accno>", URLEncoder.encode(recipientAccount))
                                                    .replaceAll("<ifsc>", URLEncoder.encode(recipientIfsc))
                                                    .replaceAll("<benid>", URLEncoder.encode(rid))
                                                    .replaceAll("<benmob>", URLEncoder.encode(rmob))
                                                    .replaceAll("<bennm>", URLEncoder.encode(recipientName))
                                                    .replaceAll("<bnknm>", URLEncoder.encode(recipientBank));
                                            try {
                                                doRequestTransferbb(parameter, fnlsplitmsg, i, countforloop1, amtint13, recipientName, valdmob, recipientBank, recipientIfsc, recipientAccount);
                                            } catch (Exception e) {
                                                e.printStackTrace();

                                            }

                                        } else {
                                            String parameter = new String("https://portal.example/ReCharge/minkspaymoneytransfer.asmx/MoneyTransfer?mobileNo=<mobile_number>&pin=<pinno>&senderMobileNo=<validation_mobileno>&amount=<amnt>&service=<imnft>&beneAccountNo=<accno>&beneIFSC=<ifsc>&RecipientId=<benid>&RecipientName=<bennm>&RecipientMobileNo=<benmob>&bankName=<bnknm>");

                                            parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                                                    .replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                                                    .replaceAll("<validation_mobileno>", valdmob)
                                                    .replaceAll("<amnt>", "5000")
                                                    .replaceAll("<imnft>", URLEncoder.encode("neft"))
                                                    .replaceAll("<accno>", URLEncoder.encode(recipientAccount))
                                                    .replaceAll("<ifsc>", URLEncoder.encode(recipientIfsc))
                                                    .replaceAll("<benid>", URLEncoder.encode(rid))
                                                    .replaceAll("<benmob>", URLEncoder.encode(rmob))
                                                    .replaceAll("<bennm>", URLEncoder.encode(recipientName))
                                                    .replaceAll("<bnknm>", URLEncoder.encode(recipientBank));
                                            try {
                                                doRequestTransferbb(parameter, fnlsplitmsg, i, countforloop1, 5000, recipientName, valdmob, recipientBank, recipientIfsc, recipientAccount);
                                            } catch (Exception e) {
                                                e.printStackTrace();

                                            }
                                        }
                                    }
                                    // As in the imps branch, this dismiss is queued behind the
                                    // part tasks.
                                    transferExecutor.execute(pd77::dismiss);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                };

                public void run() {
                    try {
                        int a = 0;
                        while (a < 300) {
                            sleep(100);
                            a = a + 100;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // send message to main thread Handler
                    Message msg = Message.obtain();
                    msg.what = 2;
                    Bundle b = new Bundle();
                    b.putString("text", "done");
                    msg.setData(b);
                    grpmessageHandler2.sendMessage(msg);
                }
            };
            t.start();
        }


    }

    /**
     * Queues one part of a transfer on transferExecutor. Its task sends the request, records a
     * result line in splitlist and, for the last part only, shows the summary and reloads the
     * list. Because the executor has a single thread, parts run in index order, and each one sees
     * every line added before it.
     */
    private void doRequestTransferbb(final String parameter, final String fnlsplitmsg, final int i6, final int countforloop1, final int amnt, final String recipientName, final String valdmob, final String recipientBank, final String recipientIfsc, final String recipientAccount) throws Exception {
        try {
            AppUtils.hideKeyBoard(getActivity());
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // The HTTP work and the 10-second waits run on the executor thread, not on the thread that
        // queued them.
        transferExecutor.execute(new Runnable() {
            @Override
            public void run() {
        String message = "";
        try {
            // splitlist is empty only for the first part, which is always sent. Later parts are
            // sent only when the first line contains "success" in any case. Otherwise they add
            // nothing, and the last part still goes on to show a summary with only the first line.
            if (splitlist.size() > 0) {
                if (splitlist.get(0).toString().trim().toLowerCase().contains("success")) {
                    try {
                        // Waits 10 seconds before each later part, so parts reach the server at
                        // least that far apart.
                        Thread.sleep(10000);
                    } catch (Exception e) {
                        System.out.println("thread error==========");
                        e.printStackTrace();
                    }
                    String res = CustomHttpClient.executeHttpGet(parameter);
                    System.out.println(i6 + "==res==" + res);
                    if (res != null && res.length() > 0) {
                        String remarkfromserver = "";
                        try {
                            // A successful reply carries remark and bank_ref_no under Data, then
                            // Data, then data. The parsed line has no index prefix, unlike the
                            // fallback lines below.
                            JSONObject jsonObject1 = new JSONObject(res);
                            JSONObject data = jsonObject1.getJSONObject("Data");
                            JSONObject innerData = data.getJSONObject("Data");
                            JSONObject txnData = innerData.getJSONObject("data");
                            remarkfromserver = txnData.getString("remark");
                            message = "Transfer Amount = Rs." + amnt + " [" + remarkfromserver + " - Bank Reference No" + txnData.getString("bank_ref_no") + "]";
                        } catch (Exception e) {
                            // remarkfromserver is set only if the remark was read before the
                            // failure, for example when bank_ref_no is missing. Otherwise the raw
                            // reply goes into the line.
                            if (remarkfromserver != null && !remarkfromserver.equalsIgnoreCase("")) {
                                message = "" + i6 + "). " + "Transfer Amount = Rs." + amnt + " " + remarkfromserver;
                            } else {
                                message = "" + i6 + "). " + "Transfer Amount = Rs." + amnt + " " + res;
                            }
                        }
                    } else {
                        // A null or empty reply still adds a line, so the summary has an entry for
                        // every part that was sent.
                        message = "" + i6 + "). " + "Transfer Amount = Rs." + amnt + " No Response";
                    }
                    splitlist.add(message);
                }
            } else {
                String res = CustomHttpClient.executeHttpGet(parameter);
                Log.e(TAG, "==res==" + res);

                if (res != null && res.length() > 0) {
                    String remarkfromserver = "";
                    try {
                        JSONObject jsonObject1 = new JSONObject(res);
                        JSONObject data = jsonObject1.getJSONObject("Data");
                        JSONObject innerData = data.getJSONObject("Data");
                        JSONObject txnData = innerData.getJSONObject("data");
                        remarkfromserver = txnData.getString("remark");
                        message = "Transfer Amount = Rs." + amnt + " [" + remarkfromserver + " - Bank Reference No" + txnData.getString("bank_ref_no") + "]";
                    } catch (Exception e) {
                        Log.e(TAG, "Exception   " + e);
                        if (remarkfromserver != null && !remarkfromserver.equalsIgnoreCase("")) {
                            message = "" + i6 + "). " + "Transfer Amount = Rs." + amnt + " " + remarkfromserver;
                        } else {
                            message = "" + i6 + "). " + "Transfer Amount = Rs." + amnt + " " + res;
                        }
                    }
                } else {
                    message = "" + i6 + "). " + "Transfer Amount = Rs." + amnt + " No Response";
                }
                splitlist.add(message);
            }
            // Only the task for the last part goes on to build the summary. Earlier parts stop
            // once their line is recorded.
            if (i6 != countforloop1) {
                return;
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            // A thrown request is recorded as an error line. For the last part the code then falls
            // through, so the summary is still shown.
            splitlist.add("" + i6 + "). " + "Transfer Amount = Rs." + amnt + " Error: " + e.getMessage());
            if (i6 != countforloop1) {
                return;
            }
        }

        // The summary starts with the header passed from the proceed button and adds each line
        // after a dashed separator. For a 12000 transfer it starts "Transfer Total Amount =
        // 12000".
        message = "" + fnlsplitmsg;
        try {
            for (int ii = 0; ii < splitlist.size(); ii++) {
                message = message + "\n----------------------------\n" + splitlist.get(ii);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String summary = message;
        // Dialogs and the AsyncTask have to start on the UI thread, so the summary is posted to
        // the main Looper from the executor thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
        try {
            getInfoDialog(summary);
            try {
                AppUtils.hideKeyBoard(getActivity());
                // Reloads the beneficiaries so the limits shown elsewhere update after the
                // transfer.
                new DoRequest().execute();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
            }
        });
            }
        });
    }

    /**
     * Same splitting and summary logic as doRequestTransferbb, but everything runs directly on the
     * calling thread, including the 10-second wait and the request. The gate word for later parts
     * is "accepted". The message is read from Data.message.
     */
    private void doRequestTransferbbBYPaytm(final String parameter, final String fnlsplitmsg, final int i6, final int countforloop1, final int amnt, final String recipientName, final String valdmob, final String recipientBank, final String recipientIfsc, final String recipientAccount) throws Exception {
        try {
            AppUtils.hideKeyBoard(getActivity());
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        String message = "";
        try {
            if (splitlist.size() > 0) {
                // A first line without "accepted" in any case skips this part's request. Nothing
                // is added for it.
                if (splitlist.get(0).toString().trim().toLowerCase().contains("accepted")) {
                    try {
                        Thread.sleep(10000);
                    } catch (Exception e) {
                        System.out.println("thread error==========");
                        e.printStackTrace();
                    }
                    String res = CustomHttpClient.executeHttpGet(parameter);
                    System.out.println(i6 + "==res==" + res);
                    if (res != null && res.length() > 0) {
                        String remarkfromserver = "";
                        try {
                            JSONObject jsonObject1 = new JSONObject(res);
                            JSONObject data = jsonObject1.getJSONObject("Data");
                            // The remark is one level deep here, under Data.message, and every
                            // line carries its index prefix.
                            remarkfromserver = data.getString("message").trim();
                            message = "" + i6 + "). " + "Transfer Amount = Rs." + amnt + " [" + remarkfromserver + "]";
                        } catch (Exception e) {
                            if (remarkfromserver != null && !remarkfromserver.equalsIgnoreCase("")) {
                                message = "" + i6 + "). " + "Transfer Amount = Rs." + amnt + " " + remarkfromserver;
                            } else {
                                message = "" + i6 + "). " + "Transfer Amount = Rs." + amnt + " " + res;
                            }
                        }
                    } else {
                        message = "" + i6 + "). " + "Transfer Amount = Rs." + amnt + " No Response";
                    }
                    splitlist.add(message);
                }
            } else {
                String res = CustomHttpClient.executeHttpGet(parameter);
                Log.e(TAG, "==res==" + res);

                if (res != null && res.length() > 0) {
                    String remarkfromserver = "";
                    try {
                        JSONObject jsonObject1 = new JSONObject(res);
                        remarkfromserver = jsonObject1.getJSONObject("Data").getString("message").trim();
                        message = "" + i6 + "). " + "Transfer Amount = Rs." + amnt + " [" + remarkfromserver + "]";
                    } catch (Exception e) {
                        Log.e(TAG, "Exception   " + e);
                        if (remarkfromserver != null && !remarkfromserver.equalsIgnoreCase("")) {
                            message = "" + i6 + "). " + "Transfer Amount = Rs." + amnt + " " + remarkfromserver;
                        } else {
                            message = "" + i6 + "). " + "Transfer Amount = Rs." + amnt + " " + res;
                        }
                    }
                } else {
                    message = "" + i6 + "). " + "Transfer Amount = Rs." + amnt + " No Response";
                }
                splitlist.add(message);
            }
            if (i6 != countforloop1) {
                return;
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
            // Unlike doRequestTransferbb, a failure here returns without recording a line, even
            // for the last part, so no summary is shown.
            return;
        }

        message = "" + fnlsplitmsg;
        try {
            for (int ii = 0; ii < splitlist.size(); ii++) {
                message = message + "\n----------------------------\n" + splitlist.get(ii);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Shown only after the last part, followed by a reload of the beneficiary list.
            getInfoDialog(message);
            try {
                AppUtils.hideKeyBoard(getActivity());
                new DoRequest().execute();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the amount with the saved mobile number, the pin and a key from
     * AppUtilsCommon.getiIMEI, and returns the string field read from the JSON reply. The request
     * runs on the calling thread. An empty reply or any failure returns an empty string.
     */
    private String checkPaytemStatus(final int amtint13) throws Exception {
        try {
            AppUtils.hideKeyBoard(getActivity());
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        final String[] res = {""};
        String message = "";
        try {
            String parameter = new String("https://portal.example/ReCharge/CBRMoneytransfer.asmx/PaytmRoot?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>&ApiAuthKey=<ApiAuthKey>");
            parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                    .replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                    .replaceAll("<amnt>", "" + amtint13)
                    .replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

            res[0] = CustomHttpClient.executeHttpGet(parameter);
            Log.e(TAG, "==res==" + res[0]);
            if (res[0] != null && res[0].length() > 0) {
                JSONObject jsonObject1 = new JSONObject(res[0]);

                // getString throws when the key is missing. The catch below then leaves message
                // empty.
                message = jsonObject1.getString("Paytmroot");
            }

        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Queries the monthly limit for the sender number saved under "valimob" and returns the raw
     * reply body. An empty reply or any failure returns an empty string. The request runs on the
     * calling thread.
     */
    private String checkPaytmMothalyLimit() throws Exception {
        try {
            AppUtils.hideKeyBoard(getActivity());
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        final String[] res = {""};
        String message = "";
        try {
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
            String valdmob = sp.getString("valimob", "");
            String parameter = new String("https://portal.example/ReCharge/CBRMoneytransfer.asmx/PaytmMothalyLimit?MobileNo=<mobile_number>&PinNo=<pinno>&SenderMobileNo=<SenderMobileNo>&ApiAuthKey=<ApiAuthKey>");
            parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                    .replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                    .replaceAll("<SenderMobileNo>", "" + valdmob)
                    .replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

            res[0] = CustomHttpClient.executeHttpGet(parameter);
            Log.e(TAG, "==res==" + res[0]);
            if (res[0] != null && res[0].length() > 0) {
                message = res[0];
            }

        } catch (Exception e) {
            System.out.println(e.getMessage());
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Binds each beneficiary to a row and holds the row actions: delete, verify, and the IMPS
     * check that leads into the transfer dialogs. As an inner class it calls the fragment's
     * request methods and shares splitlist with them.
     */
    public class BenAdapter extends RecyclerView.Adapter<BenAdapter.CreditHolder> {
        private Spinner spinpcbank;
        String TAG = "CreditListAdapter";

        private EditText edtadjremarkdate;

        private int pYear;
        private int pMonth;
        private int pDay;
        private boolean commperc = false;
        private boolean commflat = false;

        private ArrayList<DthPayBean> listdp = new ArrayList<>();

        private String[] arrDay = {"01", "02", "03", "04", "05", "06", "07", "08",
                "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19",
                "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30",
                "31"};

        private String[] arrMonth = {"01", "02", "03", "04", "05", "06", "07",
                "08", "09", "10", "11", "12"};
        /**
         * The list object passed in by the fragment, the same one DoRequest fills. The adapter
         * keeps no copy of its own.
         */
        List<BencbyBean> translst11;
        Context context;

        public BenAdapter(Context context, List<BencbyBean> translst11) {
            this.translst11 = translst11;
            this.context = context;
        }

        /**
         * Inflates the benelistrowcby layout for each row. The parent is passed without attaching,
         * as RecyclerView requires.
         */
        @Override
        public CreditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.benelistrowcby, parent, false);
            return new CreditHolder(itemView);
        }

        /**
         * Fills a row and sets fresh click listeners each time it is bound, so a recycled row
         * always acts on its current position.
         */
        @Override
        public void onBindViewHolder(final CreditHolder holder, final int position) {

            final BencbyBean bb = translst11.get(position);
            // "VERIFIED" in any case shows Yes and labels the button Re-Validate. Any other value
            // shows No and labels it Validate.
            String isverify = "No";
            if (bb.getIs_verified().equalsIgnoreCase("VERIFIED")) {
                isverify = "Yes";
            }
            if (bb.getIs_verified().equalsIgnoreCase("VERIFIED")) {
                holder.btnvalidateacc.setText("Re-Validate");
            } else {
                holder.btnvalidateacc.setText("Validate");
            }
            holder.txtverify.setText("Varified: " + isverify);

            String rb_name = bb.getRecipient_name();
            String rb_mobile = bb.getRecipient_mobile();
            String rb_bank = bb.getBank();
            String rb_account = bb.getAccount();
            String rb_ifsc = bb.getIfsc();

            // One text block holds name, bank, account number and IFSC, one per line.
            holder.row00.setText("Name: " + rb_name + "\nBank: " + rb_bank + "\nAcc No: " + rb_account + "\nIFSC Code: " + rb_ifsc);
            // Asks for confirmation first. Only the positive button builds the DeleteBeneficiary
            // URL and calls doRequestDeleteBen. The negative button only closes the dialog.
            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(context)
                            .setTitle("Delete Benificiary")
                            .setMessage("Are you sure you want to delete this Benificiary?")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // continue with delete
                                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                    String valdmob = sp.getString("valimob", "");
                                    // Account number, sender mobile, mobile and pin replace the
                                    // placeholders as they are, without URL encoding.
                                    String parameter = new String("https://portal.example/Recharge/minkspaymoneytransfer.asmx/DeleteBeneficiary?mobileNo=<mobile_number>&pin=<pinno>&senderMobileNo=<validation_mobileno>&beneAccountNo=<accno>");
                                    parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                                            .replaceAll("<validation_mobileno>", valdmob)
                                            .replaceAll("<accno>", bb.getAccount())
                                            .replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));

                                    try {
                                        doRequestDeleteBen(parameter, bb.getAccount());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .setNegativeButton(android.R.string.no, null).show();

                }
            });

            // Verifies the account by sending the beneficiary's details to the verification
            // endpoint. The reply shows in an info dialog, and the list reloads afterwards.
            holder.btnvalidateacc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    String valdmob = sp.getString("valimob", "");
                    // Reads the item at click time using the position bound to this row, not the
                    // bean captured when the row was bound.
                    BencbyBean bb = translst11.get(position);

                    String recipientAccount = bb.getAccount();
                    String recipientName = bb.getRecipient_name();
                    String recpmobno = bb.getRecipient_mobile();
                    String recipientId = bb.getRecipient_id();
                    String bankif = bb.getIfsc();
                    String recipientBank = bb.getBank();

                    // Name, id and bank name are URL-encoded. Account, IFSC and mobile go in as
                    // they are. The last-name and txnId parameters are sent empty.
                    final String parameter = new String("https://portal.example/ReCharge/minkspaymoneytransfer.asmx/BeneficiaryVerification?mobileNo=<mobile_number>&pin=<pinno>&senderMobileNo=<validation_mobileno>&beneFirstName=<bennm1>&beneLastName=&beneId=<benid>&beneAccountNo=<accno>&beneIFSC=<ifsc>&beneBankName=<bnknm>&beneMobileNo=<benmo>&txnId=")
                            .replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                            .replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                            .replaceAll("<validation_mobileno>", valdmob)
                            .replaceAll("<bennm1>", URLEncoder.encode(recipientName))
                            .replaceAll("<benid>", URLEncoder.encode(recipientId)).replaceAll("<bnknm>", URLEncoder.encode(recipientBank))
                            .replaceAll("<accno>", recipientAccount).replaceAll("<ifsc>", bankif).replaceAll("<benmo>", recpmobno);
                    AppUtils.hideKeyBoard(getActivity());
                    try {
                        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                        // Same worker-thread and Handler pattern as the fragment's request
                        // methods. Here the reply is kept in a field of the thread object.
                        Thread t = new Thread() {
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
                                Bundle b = new Bundle();
                                b.putString("text", "done");
                                msg.setData(b);
                                grpmessageHandler2.sendMessage(msg);
                            }

                            private Handler grpmessageHandler2 = new Handler() {
                                @SuppressLint("HandlerLeak")
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);
                                    if (msg.what == 2) {
                                        progressDialog.dismiss();
                                        if (res != null && res.length() > 0) {
                                            try {
                                                // Status and beneficiary name sit under Data, then
                                                // Data, then data. A parse failure is only printed,
                                                // so no dialog appears for it.
                                                JSONObject innerData = new JSONObject(res).getJSONObject("Data").getJSONObject("Data");
                                                String status = innerData.getString("status");
                                                String beneficiaryName = innerData.getJSONObject("data").getString("beneficiary_name");
                                                getInfoDialog("Status : " + status + "\n Benificiary Name : " + beneficiaryName);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
                                        }
                                        // The reload runs whether or not the reply parsed, so the
                                        // verified flag is fetched again after every attempt.
                                        try {
                                            AppUtils.hideKeyBoard(getActivity());
                                            new DoRequest().execute();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            };
                        };
                        t.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                    }

                }
            });


            // Starts a transfer for this row. It first asks whether the bank's IMPS is working,
            // and only a true answer opens the Transfer confirmation and then the amount form.
            holder.btntransfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final BencbyBean bb = translst11.get(position);
                    final String recipientName = bb.getRecipient_name();
                    final String recipientBank = bb.getBank();

                    final String recipientIfsc = bb.getIfsc();
                    final String recipientAccount = bb.getAccount();
                    final String bankName = bb.getBank().trim();
                    final String rmob = bb.getRecipient_mobile();
                    final String rid = bb.getRecipient_id();
                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    // Remaining limit stored by DoRequest. It defaults to "0", which makes any
                    // positive amount fail the limit check until a load has stored a value.
                    final String remainingLimit = sp.getString("remaininglmtpref", "0");

                    // The bank name is trimmed and URL-encoded. The ApiAuthKey is the value
                    // returned by AppUtilsCommon.getiIMEI.
                    final String parameter = new String("https://portal.example/ReCharge/CBRMoneytransfer.asmx/BankIMPS?BankName=<bknm>&MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<ApiAuthKey>")
                            .replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                            .replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                            .replaceAll("<bknm>", URLEncoder.encode(bankName))
                            .replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                    try {
                        AppUtils.hideKeyBoard(getActivity());
                        AppUtils.hideKeyBoard(getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Progress dialog kept for the IMPS check and dismissed in the handler.
                    final Dialog pdialog66 = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                    pdialog66.show();
                    Thread t = new Thread() {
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
                            Bundle b = new Bundle();
                            b.putString("text", "done");
                            msg.setData(b);
                            grpmessageHandler2.sendMessage(msg);
                        }


                        private Handler grpmessageHandler2 = new Handler() {
                            @SuppressLint("HandlerLeak")
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                if (msg.what == 2) {
                                    pdialog66.dismiss();
                                    String res12;
                                    try {
                                        // A missing or unparsable IMPS field counts as not
                                        // working, because res12 becomes empty.
                                        JSONObject obj1 = new JSONObject(res);
                                        res12 = obj1.getString("IMPS");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        res12 = "";
                                    }
                                    // Only "true" in any case opens the Transfer dialog. Any other
                                    // answer gets the try-later message.
                                    if (res12.equalsIgnoreCase("true")) {
                                        getInfoDialogTransfer(bankName + " IMPS is working OK.");
                                    } else {
                                        getInfoDialog(bankName + " IMPS is right now not working. Please try after sometime.");
                                    }
                                }
                            }

                            // Not-cancelable confirmation titled DMR Transfer. Its Transfer button
                            // replaces it with the full-screen amount form, where charges can be
                            // checked and the transfer started.
                            private void getInfoDialogTransfer(final String message) {

                                final Dialog dd1 = new Dialog(getActivity());
                                Window mWindow = dd1.getWindow();
                                dd1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dd1.setContentView(R.layout.customdialog);
                                dd1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                TextView txtt = (TextView) dd1.findViewById(R.id.textViewtitle1);
                                txtt.setText("DMR Transfer");
                                TextView txtm = (TextView) dd1.findViewById(R.id.textViewmsg1);
                                txtm.setText(message);
                                txtm.setMovementMethod(new ScrollingMovementMethod());
                                dd1.setCancelable(false);
                                Button btnret = (Button) dd1.findViewById(R.id.BTN_OK1);
                                btnret.setText("Transfer");
                                // The confirmation closes before the amount form opens, so only
                                // one of the two dialogs is visible at a time.
                                btnret.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dd1.dismiss();

                                        final Dialog dialog = new Dialog(getActivity());
                                        dialog.getWindow();
                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialog.setContentView(R.layout.frgmntdmttransfercby);
                                        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                        dialog.setCancelable(false);
                                        TextView txtaccdet = (TextView) dialog.findViewById(R.id.textbankdet);

                                        final EditText edtamnt = dialog.findViewById(R.id.dmtedtamnt);
                                        Button btnchargedmr = (Button) dialog.findViewById(R.id.dmtbtntfrdmrcharge);
                                        Button btnproceed = (Button) dialog.findViewById(R.id.dmtbtntfrproceed);
                                        Button btncancel = (Button) dialog.findViewById(R.id.dmtbtntfrcancel);

                                        final RadioButton radioButtonimps = (RadioButton) dialog.findViewById(R.id.radioButtonimps);
                                        final RadioButton radioButtonneft = (RadioButton) dialog.findViewById(R.id.radioButtonneft);


                                        txtaccdet.setText("Name: " + recipientName + "\nBank: " + recipientBank + "\nAcc No: " + recipientAccount + "\nIFSC Code: " + recipientIfsc);
                                        // Shows the charge for the entered amount as one request,
                                        // without splitting it into 5000 parts.
                                        btnchargedmr.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                int i6 = 0;
                                                try {
                                                    // A non-numeric entry leaves i6 at 0. It is rejected
                                                    // like zero and negative amounts with "Invalid
                                                    // Amount.".
                                                    i6 = Integer.parseInt(edtamnt.getText().toString().trim());
                                                } catch (Exception e) {
                                                }
                                                if (i6 > 0) {
                                                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                                    String parametermnb = new String("https://portal.example/ReCharge/minkspaymoneytransfer.asmx/DMRCharges?mobileNo=<mobile_number>&pin=<pinno>&amount=<amnt>");
                                                    parametermnb = parametermnb.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                                                            .replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                                                            .replaceAll("<amnt>", edtamnt.getText().toString().trim());
                                                    try {
                                                        AppUtils.hideKeyBoard(getActivity());
                                                        doRequestDMRCHARGE(parametermnb);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                                                    }

                                                } else {
                                                    Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
                                                }

                                            }
                                        });
                                        // Validates the amount against the stored remaining limit,
                                        // splits it into 5000 parts and passes everything to
                                        // doRequestDMRCHARGEstring1, which checks charges and
                                        // balance before any money moves.
                                        btnproceed.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                try {
                                                    AppUtils.hideKeyBoard(getActivity());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                // Results from any earlier transfer are dropped
                                                // here, so the gate on the first line and the
                                                // summary only see this transfer's parts.
                                                splitlist.clear();
                                                final String fnlimpsneft;
                                                // The IMPS radio maps to "2" and any other state to
                                                // "1". methodTransfer turns these into the imps or
                                                // neft service.
                                                if (radioButtonimps.isChecked()) {
                                                    fnlimpsneft = "2";
                                                } else {
                                                    fnlimpsneft = "1";
                                                }

                                                final int amtint;
                                                int i6 = 0;
                                                try {
                                                    i6 = Integer.parseInt(edtamnt.getText().toString().trim());
                                                } catch (Exception e) {
                                                }
                                                if (i6 > 0) {
                                                    amtint = i6;
                                                    try {
                                                        // The limit string is parsed as a double. With a
                                                        // stored limit of 10000, an amount of 12000 is
                                                        // refused. A non-numeric limit stops with "Invalid
                                                        // Remaining Limit.".
                                                        if (Double.parseDouble(remainingLimit) < amtint) {
                                                            Toast.makeText(getActivity(), "Remaining Limit is lower than Transfer Amount.", Toast.LENGTH_LONG).show();
                                                            return;
                                                        }
                                                    } catch (Exception e) {
                                                        Toast.makeText(getActivity(), "Invalid Remaining Limit.", Toast.LENGTH_LONG).show();
                                                        return;
                                                    }

                                                    // The amount is sent in parts of 5000: countfor full parts, then the rest in value
                                                    int countfor = 0;
                                                    int value = amtint;

                                                    try {
                                                        System.out.println(value + "==" + 0);

                                                        // countfor counts full 5000 parts before the last
                                                        // one and value is the last part, which is never 0.
                                                        // 12000 gives countfor 2 and value 2000. 10000 gives
                                                        // countfor 1 and value 5000. 5000 or less gives
                                                        // countfor 0 and value equal to the amount.
                                                        if (amtint > 5000) {
                                                            value = amtint - 5000;
                                                            countfor = 1;
                                                            System.out.println(value + "==" + countfor);
                                                            while (value > 5000) {
                                                                value = value - 5000;
                                                                countfor = countfor + 1;
                                                                System.out.println(value + "==" + countfor);
                                                            }
                                                        }
                                                    } catch (Exception e) {

                                                    }
                                                    try {
                                                        AppUtils.hideKeyBoard(getActivity());
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                                    // The <amnt> placeholder is left in place on
                                                    // purpose. doRequestDMRCHARGEstring1 replaces it
                                                    // with 5000 or the last part for each charge
                                                    // request.
                                                    String parameter = new String("https://portal.example/ReCharge/minkspaymoneytransfer.asmx/DMRCharges?mobileNo=<mobile_number>&pin=<pinno>&amount=<amnt>");
                                                    parameter = parameter.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                                                            .replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));

                                                    System.out.println(value + "*==*" + countfor);
                                                    String fnlsplitmsg = "";

                                                    // Header line that the final summary starts with. It
                                                    // shows the whole amount, not the parts.
                                                    fnlsplitmsg = "Transfer Total Amount = " + amtint;


                                                    // The amount form closes before the charge and
                                                    // balance checks, which open their own dialogs.
                                                    dialog.dismiss();

                                                    try {
                                                        AppUtils.hideKeyBoard(getActivity());
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    try {
                                                        // The entered text is passed as totalamt, and an
                                                        // empty string as the last flag.
                                                        doRequestDMRCHARGEstring1(parameter, value, countfor, fnlsplitmsg, rid, rmob, recipientName, recipientBank, recipientAccount, recipientIfsc, amtint, fnlimpsneft, edtamnt.getText().toString().trim(), "");
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                } else {
                                                    Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
                                                }

                                            }
                                        });

                                        // Cancel only closes the amount form. Nothing was sent
                                        // before this point.
                                        btncancel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                dialog.dismiss();
                                            }
                                        });

                                        dialog.show();

                                    }
                                });
                                Button btnCancel = (Button) dd1.findViewById(R.id.BTN_CANCEL1);
                                btnCancel.setText("Cancel");
                                btnCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dd1.dismiss();
                                    }
                                });
                                dd1.show();
                            }
                        };
                    };
                    t.start();
                }
            });
        }

        /**
         * A null list counts as zero rows.
         */
        @Override
        public int getItemCount() {
            return translst11 != null ? translst11.size() : 0;
        }

        /**
         * Holds the row widgets, found once when the holder is created. btnvarify is bound to the
         * btnvalidate view, and btnvalidateacc drives verification in onBindViewHolder.
         */
        public class CreditHolder extends RecyclerView.ViewHolder {
            public TextView txtverify, txtvalidate;
            public TextView row00;
            public Button btntransfer, btnvarify, btnvalidateacc;
            public ImageView iv_delete;

            public CreditHolder(View view) {
                super(view);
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
     * Loads the sender's beneficiaries and limits. The request runs in doInBackground, and
     * onPostExecute rebuilds the list on the UI thread. Several actions above start a new instance
     * to refresh the screen.
     */
    class DoRequest extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stored in the fragment field so onPostExecute can dismiss it.
            progressDialog1 = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        @Override
        protected String doInBackground(String... params) {
            String result = "";
            try {
                // The sender number saved under "valimob" selects whose beneficiaries are
                // returned.
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
                String valdmob = sp.getString("valimob", "");

                String parameter = "https://portal.example/Recharge/minkspaymoneytransfer.asmx/ValidateCustomer?mobileNo=<mobile_number>&pin=<pinno>&senderMobileNo=<validation_mobileno>";
                parameter = parameter.replace("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).replace("<validation_mobileno>", valdmob).replace("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));

                String res = "";
                try {
                    res = CustomHttpClient.executeHttpGet(parameter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A failed request leaves res empty, so result is empty and onPostExecute shows
                // "Error to get response.".
                result = res.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            try {

                Log.e(TAG, "res==" + result);
                progressDialog1.dismiss();
                // The list is cleared before parsing, so a failed load leaves the screen empty
                // rather than showing old rows.
                benbeanlist.clear();

                if (result != null && result.length() > 0) {
                    String data = "";
                    String code = "";

                    try {
                        JSONObject obj1 = new JSONObject(result);
                        JSONObject obj12 = obj1.getJSONObject("Data");
                        JSONObject obj13 = obj12.getJSONObject("Data");
                        code = obj13.getString("code");
                        // The data field is turned into text and wrapped in brackets, so a single
                        // object is looped over as a one-element array.
                        JSONArray res1 = new JSONArray("[" + obj13.getString("data") + "]");

                        for (int j = 0; j < res1.length(); j++) {

                            JSONObject obj = res1.getJSONObject(j);

                            String consumed_limit = obj.getString("consumed_limit").trim();
                            String remaining_limit = obj.getString("remaining_limit");
                            data = obj.getString("beneficiary");

                            // Saves both limits to default preferences with commit, which writes
                            // at once. The transfer button reads remaininglmtpref from here.
                            SharedPreferences.Editor prf = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                            prf.putString("consumedlmtpref", consumed_limit);
                            prf.putString("remaininglmtpref", remaining_limit);
                            prf.commit();

                            try {
                                // Updates static text views on the home activity. Any failure,
                                // such as those views not existing yet, is ignored.
                                Minks_MoneyHomeActivity.textconsumedlimit.setText(consumed_limit);
                                Minks_MoneyHomeActivity.textremaininglimit.setText(remaining_limit);
                            } catch (Exception e) {
                            }

                        }

                    } catch (Exception e) {
                        Log.e(TAG, "Exception   " + e);
                        Toast.makeText(getActivity(), "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    // Only code "0" in any case fills the list. A failed parse leaves code empty,
                    // so the list stays empty.
                    if (code.equalsIgnoreCase("0")) {
                        try {
                            // The beneficiary value is parsed as a JSON array. Each element
                            // becomes one BencbyBean with trimmed fields.
                            JSONArray jsonpinarry = new JSONArray(data);
                            for (int i = 0; i < jsonpinarry.length(); i++) {
                                JSONObject jsonObject = jsonpinarry.getJSONObject(i);
                                String is_verified = jsonObject.getString("verification_status").trim();
                                String recipient_id = jsonObject.getString("beneficiary_id").trim();
                                String recipient_mobile = jsonObject.getString("beneficiary_mobile_no").trim();
                                String recipient_name = jsonObject.getString("beneficiary_name").trim();
                                String account = jsonObject.getString("beneficiary_account_no").trim();
                                String ifsc = jsonObject.getString("ifsc_code").trim();
                                String bank = jsonObject.getString("beneficiary_bank_name").trim();

                                BencbyBean bb = new BencbyBean();


                                bb.setIs_verified(is_verified);
                                bb.setRecipient_id(recipient_id);
                                bb.setRecipient_mobile(recipient_mobile);
                                bb.setRecipient_name(recipient_name);
                                bb.setAccount(account);
                                bb.setBank(bank);
                                bb.setIfsc(ifsc);
                                // The validated flag starts empty for every loaded beneficiary.
                                bb.setValidated("");

                                benbeanlist.add(bb);
                            }
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "Error!!! " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
                }

                // A new adapter and layout manager are set after every load. The new adapter wraps
                // the same refilled benbeanlist.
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
}
