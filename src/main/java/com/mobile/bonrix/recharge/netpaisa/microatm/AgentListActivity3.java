/*
 * Shows the logged-in user's micro-ATM agents, fetched from a remote service, and runs per-agent
 * actions from each row: opening an update screen, checking approval, or starting a cash
 * withdrawal. A withdrawal first requests a transaction id from the server and stores it, with the
 * agent's credentials, in activity fields. It then opens a Bluetooth device picker, and confirming
 * a device passes those fields and the device address to UcubeDetailsActivity. Network work runs
 * on an AsyncTask or a plain Thread, and each result is handled back on the main thread.
 * onActivityResult takes image picks for a document upload task and shows result messages in a
 * dialog whose confirm button reloads the list.
 */
package com.mobile.bonrix.recharge.netpaisa.microatm;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralmemex.krecyclerviewadapter.KRecyclerViewAdapter;
import com.ralmemex.krecyclerviewadapter.KRecyclerViewHolder;
import com.ralmemex.krecyclerviewadapter.KRecyclerViewHolderCallBack;
import com.ralmemex.krecyclerviewadapter.KRecyclerViewItemClickListener;
import com.kinda.alert.KAlertDialog;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.BaseActivity;
import com.mobile.bonrix.recharge.netpaisa.aeps2.model.DocModel;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;
import com.mobile.bonrix.recharge.utils.CustomHttpClient;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inner adapters, holders, tasks and callbacks all read and write this activity's fields directly.
 * Shared dialogs, withdrawal values and Bluetooth lists therefore live here rather than being
 * passed as arguments.
 */
public class AgentListActivity3 extends BaseActivity implements View.OnClickListener {

    String TAG = "ValidateAgentActivity2";
    Button scanBtn;
    BluetoothAdapter mBluetoothAdapter;
    Toolbar toolbar;
    private Dialog dialog;
    private AgentAdapter agentAdapter;
    private RecyclerView recyclerview;
    private TextView tv_reg;
    private Button btn_history;
    ImageView ivicon;

    private ImageView iv_aadhar, iv_shop;
    private ArrayList<DocModel> required_doc_list = new ArrayList<>();
    private ArrayList<DocModel> screening_doc_list = new ArrayList<>();
    private ArrayList<DocModel> approved_doc_list = new ArrayList<>();
    /**
     * Paths of the two images returned under request codes 100 and 200 in onActivityResult.
     * SignupWithImageTask builds its file parts from them, so both must be set before that task
     * runs.
     */
    private String realPath1 = "";
    private String realPath2 = "";

    /**
     * Request URL built by getAgentList and read by AgentList.doInBackground, so it must be
     * assigned before the task is executed.
     */
    private String agent_list;

    private String validate_url;
    private String kyc_check_url;
    private String outletDetail_url;
    /**
     * Rows shown by AgentAdapter. getAgentList replaces this with a new list on every reload,
     * while an adapter already installed keeps the list it was built with.
     */
    private ArrayList<AgentModel3> agentList;
    private Dialog dialogkyc;


    BluetoothDevice bluetoothDevice;
    private RecyclerView recylerview;
    /**
     * Backing list for the Bluetooth picker adapter. displayDevice and
     * openBluetoothSelectionDialog clear and refill it in place and then call
     * notifyDataSetChanged, while openUcubeDeviceList assigns a fresh list just before it creates
     * the adapter.
     */
    private ArrayList<BluetoothDevice> bluetoothDevices = new ArrayList<>();
    KRecyclerViewAdapter kRecyclerViewAdapter;
    /**
     * Matched in onActivityResult to retry setUpBlueTooth once the system enable-Bluetooth screen
     * returns.
     */
    private static final int REQUEST_CODE_BLUETOOTH_ENABLE = 2001;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Ends up holding the grant state of the last permission processed in
     * onRequestPermissionsResult, not of all of them.
     */
    private boolean isPermitted;
    private Dialog dialog_amount;
    private Dialog dialogbluetooth;

    /**
     * Withdrawal state filled when the amount dialog is submitted and when the transaction-id
     * response arrives, then read by openNextActivity. Each value stays empty until a withdrawal
     * has been submitted.
     */
    String systemTxnId = "";
    String amount = "";
    String username = "";
    String password = "";
    String mid = "";
    String imsi = "";
    String tid = "";
    String License_Key = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initComponent has to run before getAgentList, because AgentList.onPostExecute attaches
        // its adapter to recyclerview, which initComponent looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netpaisa_validate3);

        initComponent();

        getAgentList();
    }

    /**
     * Looks up the toolbar views and routes their clicks to this activity's onClick, which tells
     * them apart by object identity.
     */
    private void initComponent() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Turns Bluetooth on when the device has an adapter. A null default adapter means no
        // Bluetooth hardware, and that case is skipped here.
        if (mBluetoothAdapter != null) mBluetoothAdapter.enable();

        toolbar = findViewById(R.id.toolbar);
        ivicon = findViewById(R.id.ivicon);
        tv_reg = findViewById(R.id.tv_reg);
        recyclerview = findViewById(R.id.recyclerview);
        btn_history = findViewById(R.id.btn_history);

        ivicon.setOnClickListener(this);
        tv_reg.setOnClickListener(this);
        btn_history.setOnClickListener(this);

    }

    /*Get Agent List*/
    private void getAgentList() {
        // A new list is used so that a reload after an upload or a dialog confirm does not append
        // to the old rows.
        agentList = new ArrayList<>();
        agentList.clear();
        // The placeholders are swapped by literal text replacement for the stored mobile number,
        // the stored PIN and the id returned by AppUtilsCommon.getiIMEI. The values go in as they
        // are.
        agent_list = "https://api.example/Recharge/AEPSNI.asmx/GetMicroATMAgentList?MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<ApiAuthKey>"
                .replace("<mobile_number>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                .replace("<pinno>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_PIN))
                .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(AgentListActivity3.this));

        // Running on THREAD_POOL_EXECUTOR lets this request run beside other AsyncTasks instead of
        // waiting in the default serial queue.
        new AgentList().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * The three checks are independent ifs, but only one can match because each compares against a
     * different view instance.
     */
    @Override
    public void onClick(View view) {
        if (view == ivicon) {
            finish();
        }
        if (view == tv_reg) {
            startActivity(new Intent(this, RegisterAgentActivity3.class));
        }
        if (view == btn_history) {
            startActivity(new Intent(this, MicroAtmTransactionActivity.class));
        }
    }


    /**
     * Declared as an inner class so that its click handlers can reach the activity's
     * dialog_amount, withdrawal fields and openUcubeDeviceList.
     */
    public class AgentAdapter extends RecyclerView.Adapter<AgentAdapter.CreditHolder> {
        public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
        String TAG = "ScannedHistoryAdapter";
        Context context;
        ArrayList<AgentModel3> scannedHistoryList;
        View view;

        public AgentAdapter(Context activity, ArrayList<AgentModel3> scannedHistoryList) {
            this.context = activity;
            this.scannedHistoryList = scannedHistoryList;
        }

        @Override
        public CreditHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_agent3, viewGroup, false);
            return new CreditHolder(view);

        }

        @Override
        public void onBindViewHolder(CreditHolder holder, int i) {
            // The model is final so that each listener created below captures this row's agent.
            // Listeners are set again on every bind, so a recycled holder always acts on the row
            // it currently shows.
            final AgentModel3 agentModel = scannedHistoryList.get(i);

            holder.tv_mname.setText("Name: " + agentModel.getMerchant_name());
            holder.tv_sname.setText("Shop Name: " + agentModel.getShop_name());
            holder.tv_mobnumber.setText("Mobile No: " + agentModel.getContact_person_no());
            holder.tv_accname.setText("Account Name: " + agentModel.getAccount_name());
            holder.tv_accno.setText("Account No: " + agentModel.getBank_account_no());
            holder.tv_bankifsc.setText("Ifsc: " + agentModel.getIfsc_code());
            holder.tv_bankname.setText("Bank Name: " + agentModel.getBank_name());

            Log.e(TAG, "Status: :  " + agentModel.getStatus());

            // A status of "true", in any letter case, means the agent is approved, and only the
            // withdraw button is shown. Any other value, such as "false" or "pending", shows the
            // check-status and update buttons instead.
            if (agentModel.getStatus().equalsIgnoreCase("true")) {
                holder.btn_withdrawmoney.setVisibility(View.VISIBLE);
                holder.btn_checkstatus.setVisibility(View.GONE);
                holder.btn_updateinfo.setVisibility(View.GONE);
            } else {
                holder.btn_withdrawmoney.setVisibility(View.GONE);
                holder.btn_checkstatus.setVisibility(View.VISIBLE);
                holder.btn_updateinfo.setVisibility(View.VISIBLE);
            }

            holder.btn_updateinfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The agent is handed over as an extra, which compiles only because
                    // AgentModel3 is Serializable or Parcelable; UpdateAgentActivity3 reads it
                    // under the key "agentModel".
                    Intent i = new Intent(context, UpdateAgentActivity3.class);
                    i.putExtra("agentModel", agentModel);
                    context.startActivity(i);
                }
            });

            holder.btn_checkstatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // replaceAll reads its first argument as a regex and its replacement as a
                    // pattern in which '$' and '\' are special. The placeholders hold no regex
                    // metacharacters, and only the barcode is URL-encoded before insertion.
                    final String finalParameter = new String("https://api.example/Recharge/AEPSNI.asmx/MATMAgentTransactionStatusCheck?MobileNo=<mobile_number>&PinNo=<pinno>&MId=<MId>&Pan=<Pan>&Barcode=<Barcode>&ApiAuthKey=<ApiAuthKey>")
                            .replaceAll("<mobile_number>", PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_MOBILENO))
                            .replaceAll("<pinno>", PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_PIN))
                            .replaceAll("<MId>", agentModel.getId())
                            .replaceAll("<Pan>", agentModel.getPan_no())
                            .replaceAll("<Barcode>", URLEncoder.encode(agentModel.getBarcode()))
                            .replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(AgentListActivity3.this));

                    try {
                        // The progress dialog is created on the main thread before the worker
                        // starts, and the handler below dismisses it once the response arrives.
                        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(context);

                        // The fields of this anonymous Thread, res and the Handler, are
                        // initialised when the object is built inside onClick on the main thread.
                        // The Handler is therefore bound to the main looper, so handleMessage may
                        // touch dialogs and toasts.
                        new Thread() {
                            String res = "";

                            public void run() {
                                try {
                                    // Any failure leaves res empty. The handler then fails to
                                    // parse it as JSON and shows "Error...!!!".
                                    res = CustomHttpClient.executeHttpGet(finalParameter);
                                } catch (Exception e2) {
                                    res = "";
                                    e2.printStackTrace();
                                }
                                System.out.println("res==" + res);

                                // The handler acts only on what == 2; the "done" text in the
                                // bundle is never read.
                                Message message = Message.obtain();
                                message.what = 2;
                                Bundle bundle = new Bundle();
                                bundle.putString("text", "done");
                                message.setData(bundle);

                                grpmessageHandler2.sendMessage(message);
                            }

                            // This field is declared after run() but initialised when the Thread
                            // is constructed, which is before start(), so it already exists when
                            // run() sends its message.
                            private Handler grpmessageHandler2 = new Handler() {
                                @Override
                                public void handleMessage(Message grpmsg2) {
                                    super.handleMessage(grpmsg2);
                                    if (grpmsg2.what == 2) {
                                        progressDialog.dismiss();
                                        String Status = "";

                                        try {
                                            // The expected response shape is
                                            // {"Companydata":{"DATA":{"approval":...}}}. If any of
                                            // these keys is missing, a JSONException is thrown and
                                            // the error text is toasted instead.
                                            JSONObject jsonObject3 = new JSONObject(res);
                                            JSONObject DATA = jsonObject3.getJSONObject("Companydata")
                                                    .getJSONObject("DATA");

                                            Status = DATA.getString("approval");

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            Status = "Error...!!!";
                                        }

                                        Toast.makeText(context, Status, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            };
                        }.start();
                    } catch (Exception e2) {
                        // This catch covers only creating the dialog and starting the thread;
                        // exceptions thrown inside run() are handled there.
                        e2.printStackTrace();
                        Toast.makeText(context, "Error in sending request.", Toast.LENGTH_LONG).show();
                    }

                }
            });

            holder.btn_withdrawmoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // A new dialog is built on each click and kept in a field, so the
                    // transaction-id handler can dismiss it once the server accepts the request.
                    dialog_amount = new Dialog(AgentListActivity3.this);
                    dialog_amount.getWindow();
                    dialog_amount.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_amount.setContentView(R.layout.dialog_amount);
                    dialog_amount.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    dialog_amount.setCancelable(true);
                    dialog_amount.show();

                    final EditText et_amount = dialog_amount.findViewById(R.id.et_amount);
                    Button btn_submit = dialog_amount.findViewById(R.id.btn_submit);

                    btn_submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only empty input is rejected. Any other text, such as "0" or "abc",
                            // is sent to the server unchanged as the amount.
                            if (et_amount.getText().length() == 0) {
                                Toast.makeText(context, "Enter valid amount", Toast.LENGTH_SHORT).show();
                            } else {

                                /*Global*/
                                amount = et_amount.getText().toString();
                                // These values are copied into activity fields now because the
                                // device picker and openNextActivity run later, outside this
                                // closure, and read them from there.
                                username = agentModel.getUsername();
                                password = agentModel.getPassword();
                                mid = agentModel.getMid();
                                tid = agentModel.getTid();
                                imsi = agentModel.getDevice_Imsi();
                                License_Key = agentModel.getLicensekey();

                                // <Mid> receives the agent's Id, while the agent's Mid field
                                // travels separately to the next screen. Remark and Txntype are
                                // URL-encoded, the amount is inserted as typed, and Devicetype is
                                // the fixed value 3.
                                final String finalParameter = new String("https://api.example/Recharge/AEPSNI.asmx/GetMicroATMTransactionId?MobileNo=<mobile_number>&PinNo=<pinno>&Mid=<Mid>&Amount=<Amount>&Remark=<Remark>&Txntype=<Txntype>&Devicetype=<Devicetype>&ApiAuthKey=<ApiAuthKey>")
                                        .replaceAll("<mobile_number>", PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_MOBILENO))
                                        .replaceAll("<pinno>", PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_PIN))
                                        .replaceAll("<Mid>", agentModel.getId())
                                        .replaceAll("<Amount>", et_amount.getText().toString())
                                        .replaceAll("<Remark>", URLEncoder.encode("withdraw"))
                                        .replaceAll("<Txntype>", URLEncoder.encode("CASH WITHDRAWAL"))
                                        .replaceAll("<Devicetype>", "" + 3)
                                        .replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(AgentListActivity3.this));

                                try {
                                    final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(context);

                                    new Thread() {
                                        String res = "";

                                        // The same worker pattern as the status check: the request
                                        // runs here, and the main-looper handler parses the reply.
                                        public void run() {
                                            try {
                                                res = CustomHttpClient.executeHttpGet(finalParameter);
                                            } catch (Exception e2) {
                                                res = "";
                                                e2.printStackTrace();
                                            }
                                            System.out.println("res==" + res);

                                            Message message = Message.obtain();
                                            message.what = 2;
                                            Bundle bundle = new Bundle();
                                            bundle.putString("text", "done");
                                            message.setData(bundle);

                                            grpmessageHandler2.sendMessage(message);
                                        }

                                        private Handler grpmessageHandler2 = new Handler() {
                                            @Override
                                            public void handleMessage(Message grpmsg2) {
                                                super.handleMessage(grpmsg2);
                                                if (grpmsg2.what == 2) {
                                                    progressDialog.dismiss();
                                                    String Status = "";

                                                    // Status stays "" if parsing fails. SystemTxnId is
                                                    // read only after Status has parsed, so a reply
                                                    // without Status leaves the previous systemTxnId in
                                                    // place.
                                                    try {
                                                        JSONObject jsonObject3 = new JSONObject(res);
                                                        Status = jsonObject3.getString("Status");
                                                        systemTxnId = jsonObject3.getString("SystemTxnId");
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }

                                                    // Only "true" moves on to the device picker. Any
                                                    // other value, including a failed parse, leaves the
                                                    // amount dialog open and shows no message.
                                                    if (Status.equalsIgnoreCase("true")) {
                                                        dialog_amount.dismiss();

                                                        // Let the user pick the card reader over Bluetooth
                                                        openUcubeDeviceList();
                                                    }
                                                }
                                            }
                                        };
                                    }.start();
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    Toast.makeText(context, "Error in sending request.", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    });
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list yields zero rows instead of throwing.
            return scannedHistoryList != null ? scannedHistoryList.size() : 0;
        }

        /**
         * Caches the row's text views and three action buttons so that onBindViewHolder does not
         * look them up again on each bind.
         */
        public class CreditHolder extends RecyclerView.ViewHolder {

            private TextView tv_mname, tv_sname, tv_mobnumber, tv_accname, tv_accno, tv_bankifsc, tv_bankname;
            private Button btn_checkstatus, btn_updateinfo, btn_withdrawmoney;

            public CreditHolder(View itemView) {
                super(itemView);

                tv_mname = itemView.findViewById(R.id.tv_mname);
                tv_sname = itemView.findViewById(R.id.tv_sname);
                tv_mobnumber = itemView.findViewById(R.id.tv_mobnumber);
                tv_accname = itemView.findViewById(R.id.tv_accname);
                tv_accno = itemView.findViewById(R.id.tv_accno);
                tv_bankifsc = itemView.findViewById(R.id.tv_bankifsc);
                tv_bankname = itemView.findViewById(R.id.tv_bankname);

                btn_withdrawmoney = itemView.findViewById(R.id.btn_withdrawmoney);
                btn_checkstatus = itemView.findViewById(R.id.btn_checkstatus);
                btn_updateinfo = itemView.findViewById(R.id.btn_updateinfo);
            }
        }
    }

    /*API for get Agent List*/
    public class AgentList extends AsyncTask<Void, Void, String> {

        /**
         * Runs on the main thread and assigns the shared dialog field. SignupWithImageTask later
         * shows and dismisses that same dialog.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = AppUtilsCommon.showDialogProgressBarNew(AgentListActivity3.this);
        }

        /**
         * Returns the body as lines joined with "\n", or null on an IOException or an empty body.
         * HttpURLConnection.getInputStream throws an IOException for HTTP error statuses, so those
         * responses also end as null.
         */
        protected String doInBackground(Void... p1x) {
            String response = "";
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(agent_list);
                urlConnection = (HttpURLConnection) url.openConnection();

                urlConnection.setRequestMethod("GET");

                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();

                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }

                if (buffer.length() == 0) {
                    return null;
                }
                response = buffer.toString();
            } catch (IOException e) {
                return null;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException ignored) {
                    }
                }
            }

            return response;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);

            // The progress dialog is dismissed before the null check, so a failed request never
            // leaves it on screen.
            dialog.dismiss();

            // A null result means a network failure or an empty body. The current rows stay as
            // they are and no message is shown.
            if (res == null) {
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject(res);
                // A top-level "data" array is required. Any row missing a key aborts the whole
                // loop: if the third row lacks "email", the first two rows are already in
                // agentList but no adapter is installed, because that happens only after the loop.
                JSONArray jsonArray = jsonObject.getJSONArray("data");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);

                    AgentModel3 agentModel = new AgentModel3();
                    agentModel.setPan_card(obj.getString("pan_card"));
                    agentModel.setAadhar_card(obj.getString("aadhar_card"));
                    agentModel.setCancel_cheque(obj.getString("cancel_cheque"));
                    agentModel.setDevice_type(obj.getString("device_type"));
                    agentModel.setMerchant_name(obj.getString("merchant_name"));
                    agentModel.setShop_name(obj.getString("shop_name"));
                    agentModel.setContact_person_name(obj.getString("contact_person_name"));
                    agentModel.setContact_person_no(obj.getString("contact_person_no"));
                    agentModel.setEmail(obj.getString("email"));
                    agentModel.setCity(obj.getString("city"));
                    agentModel.setState(obj.getString("state"));
                    agentModel.setPin_code(obj.getString("pin_code"));
                    agentModel.setDeployment_address(obj.getString("deployment_address"));
                    agentModel.setAadhar_no(obj.getString("aadhar_no"));
                    agentModel.setPan_no(obj.getString("pan_no"));
                    agentModel.setGst_no(obj.getString("gst_no"));

                    agentModel.setBarcode(obj.getString("barcode"));//Used in Check Status
                    agentModel.setBank_account_no(obj.getString("bank_account_no"));
                    agentModel.setBank_name(obj.getString("bank_name"));
                    agentModel.setBank_branch_name(obj.getString("bank_branch_name"));
                    agentModel.setIfsc_code(obj.getString("ifsc_code"));
                    agentModel.setAccount_name(obj.getString("account_name"));

                    agentModel.setCreatedBy(obj.getString("CreatedBy"));
                    agentModel.setCreatedByName(obj.getString("CreatedByName"));
                    agentModel.setCreatedDate(obj.getString("CreatedDate"));
                    agentModel.setMid(obj.getString("Mid"));//Used in Withdraw
                    agentModel.setTid(obj.getString("Tid"));//Used in Withdraw
                    agentModel.setId(obj.getString("Id"));
                    agentModel.setUsername(obj.getString("Username"));//Used to pass bluetooth
                    agentModel.setPassword(obj.getString("Password"));//Used to pass bluetooth
                    agentModel.setPassword(obj.getString("Password"));//Used to pass bluetooth
                    agentModel.setStatus(obj.getString("Status"));

                    // These two values come from the top-level response object, not from obj, so
                    // every agent built from one response carries the same device and licence
                    // values.
                    agentModel.setDevice_Imsi(jsonObject.getString("Device_Imsi"));
                    agentModel.setLicensekey(jsonObject.getString("Licensekey"));

                    agentList.add(agentModel);
                }

                // An empty list does not replace the adapter, so rows from an earlier load stay
                // visible.
                if (agentList.size() > 0) {
                    agentAdapter = new AgentAdapter(AgentListActivity3.this, agentList);
                    recyclerview.setLayoutManager(new LinearLayoutManager(recyclerview.getContext()));
                    recyclerview.setAdapter(agentAdapter);
                }

            } catch (JSONException e) {
                Log.e(TAG, "JSONException  " + e);
                e.printStackTrace();
            }
        }
    }

    /*Use for upload document*/
    public class SignupWithImageTask extends android.os.AsyncTask<String, Integer, String> {
        /**
         * "1", in any letter case, selects the full KYC update with personal and address fields.
         * Any other value sends only the document update.
         */
        String from = "";

        public SignupWithImageTask(String from) {
            this.from = from;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Relies on the dialog field having already been created by AgentList.onPreExecute.
            dialog.show();
        }

        /**
         * Expects at least 31 strings, indexed 0 to 30. A shorter array throws
         * ArrayIndexOutOfBoundsException, which the generic catch logs, and the task then returns
         * null.
         */
        @Override
        protected String doInBackground(String... f_url) {

            try {
                String mobile_no = f_url[0];
                String id1 = f_url[1];
                String pan_no = f_url[2];
                String outlet_id = f_url[3];
                String fname = f_url[4];
                String mname = f_url[5];
                String lname = f_url[6];
                String email = f_url[7];
                String altmobno = f_url[8];
                String pincode = f_url[9];
                String address = f_url[10];
                String district = f_url[11];
                String state = f_url[12];
                String city = f_url[13];
                String aadhar_no = f_url[14];
                String Latitude = f_url[15];
                String Longitude = f_url[16];
                String Country = f_url[17];
                String PinCode2 = f_url[18];
                String State2 = f_url[19];
                String District2 = f_url[20];
                String city2 = f_url[21];
                String OutletAddress = f_url[22];
                String BankBranchName = f_url[23];
                String BankIFSC = f_url[24];
                String BankAccountNumber = f_url[25];
                String BankName = f_url[26];
                String BankAccountName = f_url[27];
                String ContactAadharNo = f_url[28];
                String ContactPanNo = f_url[29];
                String Comments = f_url[30];

                File photo1 = new File(realPath1);
                File photo2 = new File(realPath2);

                Log.d("TAG", "File1...::::" + photo1.getTotalSpace() + " : " + photo1.exists());
                Log.d("TAG", "File2...::::" + photo2.getTotalSpace() + " : " + photo2.exists());

                MediaType mediaType = MediaType.parse("image/*");
                // The file name is the text after the last '/': "/storage/pics/a.jpg" gives
                // "a.jpg". A path with no '/' gives -1 + 1 = 0, so the whole path is used as the
                // name.
                int filenamepos1 = realPath1.lastIndexOf("/");
                String fn1 = realPath1.substring(filenamepos1 + 1);
                int filenamepos2 = realPath2.lastIndexOf("/");
                String fn2 = realPath2.substring(filenamepos2 + 1);

                RequestBody requestBody;
                Request request;

                if (from.equalsIgnoreCase("1")) {
                    requestBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("", fn1, RequestBody.create(mediaType, photo1))
                            .addFormDataPart("", fn2, RequestBody.create(mediaType, photo2))
                            .addFormDataPart("MobileNo", PrefManager.getPref(AgentListActivity3.this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                            .addFormDataPart("PinNo", PrefManager.getPref(AgentListActivity3.this, PrefManager.RECHARGE_REQUEST_PIN))
                            .addFormDataPart("mobilenumber", mobile_no)
                            .addFormDataPart("panno", pan_no)
                            .addFormDataPart("outletid", outlet_id)
                            .addFormDataPart("email", email)
                            .addFormDataPart("firstname", fname)
                            .addFormDataPart("middlename", mname)
                            .addFormDataPart("lastname", lname)
                            .addFormDataPart("aadharno", aadhar_no)
                            .addFormDataPart("address", address)
                            .addFormDataPart("pincode", pincode)
                            .addFormDataPart("district", district)
                            .addFormDataPart("state", state)
                            .addFormDataPart("city", city)
                            .addFormDataPart("Comments", Comments)
                            .build();
                    request = new Request.Builder()
                            .url("https://api.example/Recharge/AEPSNY.asmx/UpdateKYC?")
                            .post(requestBody)
                            .build();
                } else {
                    requestBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("", fn1, RequestBody.create(mediaType, photo1))
                            .addFormDataPart("", fn2, RequestBody.create(mediaType, photo2))
                            .addFormDataPart("MobileNo", PrefManager.getPref(AgentListActivity3.this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                            .addFormDataPart("PinNo", PrefManager.getPref(AgentListActivity3.this, PrefManager.RECHARGE_REQUEST_PIN))
                            .addFormDataPart("panno", pan_no)
                            .addFormDataPart("outletid", outlet_id)
                            .build();
                    request = new Request.Builder()
                            .url("https://api.example/Recharge/AEPSNY.asmx/UpdateKYCDocument?")
                            .post(requestBody)
                            .build();
                }

                // A new client is built per call, and execute() blocks this background thread
                // until the response arrives. body().string() then reads the whole body into
                // memory.
                OkHttpClient client = new OkHttpClient();
                return client.newCall(request).execute().body().string();
            } catch (UnknownHostException | UnsupportedEncodingException e) {
                Log.e("TAG", "Error: " + e.getLocalizedMessage());
            } catch (Exception e) {
                Log.e("TAG", "Other Error: " + e.getLocalizedMessage());
            }
            return null;
        }

        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            // Dismissed before the result is inspected, so the progress indicator closes on
            // success and failure alike.
            if (dialog != null) {
                dialog.dismiss();
            }

            if (response != null) {
                System.out.println("response==" + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Message and Status are both required. If either key is missing, the catch
                    // shows the generic error toast instead of the server's message.
                    String Message = jsonObject.getString("Message");
                    String Status = jsonObject.getString("Status");

                    Toast.makeText(AgentListActivity3.this, "" + Message, Toast.LENGTH_SHORT).show();

                    // On a "True" status, in any letter case, the KYC dialog is closed and the
                    // agent list is fetched again so that updated statuses appear.
                    if (Status.equalsIgnoreCase("True")) {
                        dialogkyc.dismiss();

                        getAgentList();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(AgentListActivity3.this, "Sorry!! Error to getting response.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(AgentListActivity3.this, "Sorry!! Error to getting response.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /*Use for show document rows*/
    public class DocAdapter extends RecyclerView.Adapter<DocAdapter.CreditHolder> {
        String TAG = "ScannedHistoryAdapter";
        Context context;
        ArrayList<DocModel> docModelArrayList;
        View view;

        /**
         * Keeps the given list reference; DocAdapter only reads it and never changes it.
         */
        public DocAdapter(Context activity, ArrayList<DocModel> docModelArrayList) {
            this.context = activity;
            this.docModelArrayList = docModelArrayList;
        }

        @Override
        public CreditHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_doc, viewGroup, false);
            return new CreditHolder(view);
        }

        @Override
        public void onBindViewHolder(CreditHolder holder, int i) {

            final DocModel model = docModelArrayList.get(i);

            // The id, name and type are shown as they are, with none of the label prefixes
            // AgentAdapter adds.
            holder.tv_id.setText(model.getId());
            holder.tv_docname.setText(model.getName());
            holder.tv_doctype.setText(model.getType());

        }

        @Override
        public int getItemCount() {
            return docModelArrayList != null ? docModelArrayList.size() : 0;
        }

        public class CreditHolder extends RecyclerView.ViewHolder {

            private TextView tv_id, tv_docname, tv_doctype;

            public CreditHolder(View itemView) {
                super(itemView);

                tv_id = itemView.findViewById(R.id.tv_id);
                tv_docname = itemView.findViewById(R.id.tv_docname);
                tv_doctype = itemView.findViewById(R.id.tv_doctype);

            }
        }
    }

    /**
     * Row holder for the Bluetooth picker. KRecyclerViewAdapter passes each list item to setData,
     * which shows the device's name.
     */
    public class BluetoothHolder extends KRecyclerViewHolder {

        TextView name;

        public BluetoothHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name_container);

        }

        @Override
        protected void setSelected(Context context, boolean isSelected) {
            super.setSelected(context, isSelected);
        }

        @Override
        protected void setData(Context context, Object object) {
            super.setData(context, object);

            // The instanceof guard skips items that are not Bluetooth devices. For those, a
            // recycled row keeps the text it showed before.
            if (object instanceof BluetoothDevice) {
                final BluetoothDevice type = (BluetoothDevice) object;
                name.setText(type.getName());
            }
        }
    }

    /**
     * Builds the full-screen device picker with an empty list. The list is filled only when the
     * scan button runs openBluetoothPairedList, and tapping a device asks for confirmation before
     * the withdrawal continues.
     */
    private void openUcubeDeviceList() {
        dialogbluetooth = new Dialog(AgentListActivity3.this);
        dialogbluetooth.getWindow();
        dialogbluetooth.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogbluetooth.setContentView(R.layout.dialog_devicelist);
        dialogbluetooth.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogbluetooth.setCancelable(true);
        dialogbluetooth.show();

        recylerview = dialogbluetooth.findViewById(R.id.recylerview);
        scanBtn = (Button) dialogbluetooth.findViewById(R.id.start_scan);

        // A fresh list is assigned before the adapter is created, so devices from an earlier
        // picker do not carry over.
        bluetoothDevices = new ArrayList<>();
        kRecyclerViewAdapter = new KRecyclerViewAdapter(this, bluetoothDevices, new KRecyclerViewHolderCallBack() {
            @Override
            public void onHolderDisplayed(KRecyclerViewHolder holder, int position) {

            }

            @Override
            public KRecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup) {
                View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bluetooth_item_layout, viewGroup, false);
                return new BluetoothHolder(v);
            }
        }, new KRecyclerViewItemClickListener() {
            @Override
            public void onRecyclerItemClicked(KRecyclerViewHolder kRecyclerViewHolder, Object objects, int position) {
                if (objects instanceof BluetoothDevice) {
                    // The chosen device is also kept in a field, but the confirmation dialog
                    // receives it as an argument.
                    bluetoothDevice = (BluetoothDevice) objects;
                    Log.e(TAG, "onRecyclerItemClicked  " + bluetoothDevice.getAddress());
                    callConfirmationDialog(bluetoothDevice);
                }
            }
        });
        recylerview.setAdapter(kRecyclerViewAdapter);
        recylerview.setLayoutManager(new LinearLayoutManager(this));
        scanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openBluetoothPairedList();
            }
        });
    }

    /**
     * Follows three paths. With no adapter, it shows a not-compatible alert. With Bluetooth off,
     * it launches the system enable screen, whose result comes back to onActivityResult and calls
     * this method again with true. With Bluetooth on, it lists bonded devices and, if search is
     * true, restarts discovery.
     */
    void setUpBlueTooth(boolean search) {
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (bluetoothAdapter == null) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            // set title
            alertDialogBuilder.setTitle("Not compatible");
            // set dialog message
            alertDialogBuilder
                    .setMessage("Your phone does not support Bluetooth")
                    .setIcon(android.R.drawable.ic_dialog_alert);
            final AlertDialog alertDialog = alertDialogBuilder.create();
            // The Exit button only dismisses the alert; the activity itself stays open.
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Exit", (dialogInterface, i) -> {
                if (alertDialog.isShowing())
                    alertDialog.dismiss();
            });
            alertDialog.show();
        } else {
            if (!bluetoothAdapter.isEnabled()) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_CODE_BLUETOOTH_ENABLE);
            } else {
                // Clearing the map drops devices from a previous search before the bonded set is
                // added again.
                bluetoothDeviceMap.clear();

                displayPairedDevice(bluetoothAdapter.getBondedDevices());
                if (search) {
                    // Any discovery already running is cancelled so that startDiscovery begins a
                    // new scan.
                    if (bluetoothAdapter.isDiscovering()) {
                        bluetoothAdapter.cancelDiscovery();
                    }
                    bluetoothAdapter.startDiscovery();
                }
            }
        }
    }

    /**
     * Each bonded device goes through displayDevice, so it passes the same name check and address
     * de-duplication as discovered devices.
     */
    void displayPairedDevice(Set<BluetoothDevice> devices) {
        for (BluetoothDevice device : devices) {
            displayDevice(device);
        }
    }

    /**
     * Keyed by MAC address so that a device both bonded and discovered appears once. Being a
     * HashMap, the picker shows devices in hash order, not in the order they were found.
     */
    HashMap<String, BluetoothDevice> bluetoothDeviceMap = new HashMap<>();

    void displayDevice(BluetoothDevice device) {
        // Devices that report no name are left out of the picker completely.
        if (device.getName() == null) {
            return;
        }
        // A device with a null address is not stored, but the list below is still rebuilt and the
        // adapter notified.
        if (device.getAddress() != null) {
            if (!bluetoothDeviceMap.containsKey(device.getAddress())) {
                bluetoothDeviceMap.put(device.getAddress(), device);
            }
        }

        // This local list shadows the field. The field is then cleared and refilled from it
        // instead of being reassigned.
        List<BluetoothDevice> bluetoothDevices = new ArrayList<>();

        for (String key : bluetoothDeviceMap.keySet()) {
            Log.e(TAG, "key  " + key);
            bluetoothDevices.add(bluetoothDeviceMap.get(key));
        }
        this.bluetoothDevices.clear();
        this.bluetoothDevices.addAll(bluetoothDevices);

        // kRecyclerViewAdapter is created only in openUcubeDeviceList, so this call requires the
        // picker to have been opened first.
        kRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows toasts for link connect, disconnect-request and disconnect events, and logs when
     * discovery starts and finishes. For ACTION_FOUND, it passes the reported device to
     * displayDevice, which adds it to the picker.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "-----BroadcastReceiver called------");
            String action = intent.getAction();

            if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {

                showToast("Device Connected...");
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(action)) {
                Log.e(TAG, "ACTION_ACL_DISCONNECT_REQUESTED");
                showToast("Device About to Disconnect...");

            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                Log.e(TAG, "ACTION_ACL_DISCONNECTED");
                showToast("Device Disconnected...");

            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                Log.e(TAG, "ACTION_DISCOVERY_STARTED");

            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                Log.e(TAG, "ACTION_DISCOVERY_FINISHED");

            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                Log.e(TAG, "ACTION_FOUND");
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                displayDevice(device);
            }
        }
    };

    /**
     * The dialog cannot be dismissed by tapping outside it. YES continues to openNextActivity,
     * while NO only closes this dialog and leaves the picker open.
     */
    private void callConfirmationDialog(final BluetoothDevice bluetoothDevice) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("Select Device");
        builder.setMessage("Are you sure to select " + bluetoothDevice.getName() + " ?");
        builder.setCancelable(false);
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openNextActivity(bluetoothDevice);
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Closes the picker and starts the next screen. It passes the device address together with the
     * withdrawal state saved when the amount was submitted and the transaction id arrived.
     */
    private void openNextActivity(BluetoothDevice bluetoothDevice) {
        dialogbluetooth.dismiss();

        Intent intent = new Intent(this, UcubeDetailsActivity.class);
        intent.putExtra("BLUETOOTH_ADDRESS", bluetoothDevice.getAddress());

        intent.putExtra("systemTxnId", systemTxnId);
        intent.putExtra("amount", amount);
        intent.putExtra("username", username);
        intent.putExtra("password", password);
        intent.putExtra("mid", mid);
        intent.putExtra("tid", tid);
        intent.putExtra("imsi", imsi);
        intent.putExtra("License_Key", License_Key);

        startActivity(intent);
    }

    /**
     * This local adapter shadows the field. Only bonded devices of type DEVICE_TYPE_DUAL are
     * offered: if device A is CLASSIC and device B is DUAL, only B is listed, and with no DUAL
     * device a toast asks the user to connect one.
     */
    private void openBluetoothPairedList() {
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter == null) {
                showToast("Device does not support Bluetooth");
            } else if (!bluetoothAdapter.isEnabled()) {
                showToast("Kindly enable Bluetooth");
            } else {
                BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);

                if (bluetoothManager != null) {
                    Set<BluetoothDevice> pairedBTDevice = bluetoothAdapter.getBondedDevices();
                    List<BluetoothDevice> connectedBTDevice = new ArrayList<BluetoothDevice>();

                    if (pairedBTDevice.size() > 0) {
                        for (BluetoothDevice device : pairedBTDevice) {
                            if (device.getType() == BluetoothDevice.DEVICE_TYPE_DUAL) {
                                connectedBTDevice.add(device);
                            }
                        }
                    }
                    Log.e(TAG, "connectedBTDevice   " + connectedBTDevice.size());
                    if (connectedBTDevice.size() > 0) {
                        openBluetoothSelectionDialog(connectedBTDevice);
                    } else {
                        showToast("No Device Found.\nKindly Connect to New Device");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the picker's contents in place. The adapter is notified only if openUcubeDeviceList
     * has already created it.
     */
    public void openBluetoothSelectionDialog(List<BluetoothDevice> bluetoothDevice) {
        this.bluetoothDevices.clear();
        this.bluetoothDevices.addAll(bluetoothDevice);
        if (kRecyclerViewAdapter != null)
            kRecyclerViewAdapter.notifyDataSetChanged();

    }

    private void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 11111 is handled. Because isPermitted is overwritten on each pass,
        // results [GRANTED, DENIED] leave it false, and [DENIED, GRANTED] leave it true.
        if (requestCode == 11111) {
            for (int i = 0; i < grantResults.length; i++) {
                final String permission = permissions[i];
                isPermitted = (grantResults[i] == PackageManager.PERMISSION_GRANTED);
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    shouldShowRequestPermissionRationale(permission);
                }
            }
        }
    }

    /**
     * Joins a "yyMMddHHmmssSS" timestamp with a random six-digit number. nextInt(900000) + 100000
     * gives a value from 100000 to 999999. The "SS" field prints milliseconds with at least two
     * digits, 7 ms as "07" and 345 ms as "345", so the id is 20 or 21 characters long. Any failure
     * returns "".
     */
    public final String createMultipleTransactionID() {
        String timeStamp = "";
        try {
            timeStamp = new SimpleDateFormat("yyMMddHHmmssSS").format(new Date());
            Random random = new Random();
            int min2 = (int) Math.pow(10, 5);
            int max2 = (int) Math.pow(10, 6);
            String temp2 = timeStamp + String.valueOf(random.nextInt(max2 - min2) + min2);
            return temp2;
        } catch (Throwable th) {
            return "";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // Codes 100 and 200 return an image path, which is saved and decoded straight into the
            // matching preview. Any exception here, such as null data, is only printed, and the
            // method goes on to the checks below.
            if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
                realPath1 = data.getStringExtra("result_file_path");

                Log.e(TAG, "realPath1  " + realPath1);

                Bitmap bitmap_front = BitmapFactory.decodeFile(realPath1);
                iv_aadhar.setImageBitmap(bitmap_front);
            } else if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
                realPath2 = data.getStringExtra("result_file_path");
                Bitmap bitmap_back = BitmapFactory.decodeFile(realPath2);
                iv_shop.setImageBitmap(bitmap_back);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        String message = "";
        String status = "";

        // Without data, message and status both stay "", so a cancelled result with no extras
        // shows no dialog below.
        if (data != null) {
            message = data.getStringExtra("message");
            status = data.getStringExtra("statusCode");
        }

        Log.e(TAG, "status:  " + status);
        Log.e(TAG, "message:  " + message);

        if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            try {
                Log.e(TAG, "res:  " + data.getStringExtra("data"));

                // optString returns "" for missing keys. The message is joined directly to
                // bankName with no space, and the remaining fields are separated by single spaces:
                // message "OK" and bankName "X" begin the text as "OKX ".
                JSONObject obj = new JSONObject(data.getStringExtra("data"));
                String bankName = obj.optString("bankName");
                String bankrefrenceNo = obj.optString("bankrefrenceNo");
                String service = obj.optString("service");
                String stanNumber = obj.optString("stanNo");
                String transactionAmount = obj.optString("transactionAmount");
                String transactionId = obj.optString("transactionId");
                String transactionNumber = obj.optString("transactionNO");
                String uidNo = obj.optString("uidNo");

                showAlertDialog(message + bankName + " " + bankrefrenceNo + " " + service + " " + stanNumber + " " + transactionAmount + " " + transactionId + " " + transactionNumber + " " + uidNo);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (requestCode == 400 && resultCode == Activity.RESULT_OK) {
            showAlertDialog(message + " " + status);
        } else {
            // This branch covers every other request code, including the Bluetooth enable request.
            // It shows a dialog only when the result was cancelled and carried a non-empty
            // message.
            if (resultCode == Activity.RESULT_CANCELED) {
                if (!message.equalsIgnoreCase("")) {
                    try {
                        showAlertDialog(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (requestCode == REQUEST_CODE_BLUETOOTH_ENABLE) {
            // -1 is Activity.RESULT_OK. On success the search is restarted with discovery turned
            // on; any other result only shows a toast.
            if (resultCode == -1) setUpBlueTooth(true);
            else showToast("Bluetooth required, Please enable and Retry!!");
            return;
        }
    }

    /**
     * Confirming this dialog also reloads the agent list, so every result shown here is followed
     * by a fresh fetch.
     */
    private void showAlertDialog(String s) {
        final KAlertDialog kAlertDialog = new KAlertDialog(this);
        kAlertDialog.setTitleText("AEPS Information").setContentText(s.toString()).setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(KAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                getAgentList();
            }
        }).show();
    }

    /**
     * The same dialog as showAlertDialog, except that confirming only closes it and does not
     * reload the list.
     */
    private void getInfoDialog(final String s) {
        final KAlertDialog kAlertDialog = new KAlertDialog(this);
        kAlertDialog.setTitleText("AEPS Information").setContentText(s).setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(KAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        }).show();
    }

}
