/*
 * Loads the user's agents from a remote service and lists them, with per-agent actions that depend
 * on each agent's status. Agents whose Status is "true" can start a withdrawal. An amount dialog
 * requests a transaction id, and on success the agent's credentials go to UcubeDetailsActivity
 * through the activity's String fields. Other agents can check their approval or open the update
 * screen. A Bluetooth picker fills one list from bonded devices and discovery broadcasts and
 * forwards the chosen address with those same fields. Results from launched screens come back
 * through onActivityResult by request code, and several of them reload the agent list.
 */
package com.mobile.bonrix.recharge.netpaisa.microatmnew;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that owns the agent list, the withdrawal and Bluetooth flows, and the KYC upload task,
 * sharing the progress dialog and transaction fields among them.
 */
public class AgentListActivity3 extends BaseActivity implements View.OnClickListener {

    /**
     * Sent with the enable-Bluetooth intent and matched in onActivityResult, where RESULT_OK
     * re-runs setUpBlueTooth with discovery on.
     */
    private static final int REQUEST_CODE_BLUETOOTH_ENABLE = 2001;
    ImageView ivicon;
    Toolbar toolbar;
    private TextView tv_reg;
    private Button btn_history;
    private RecyclerView recyclerview;
    String TAG = "ValidateAgentActivity2";


    /**
     * Progress dialog created in AgentList.onPreExecute. SignupWithImageTask shows and dismisses
     * this same instance, so AgentList must have run before that task starts.
     */
    private Dialog dialog;
    /**
     * Request URL built in getAgentList and read later on the AgentList worker thread.
     */
    private String agentList_url;
    private boolean isPermitted;
    /**
     * Rebuilt by each getAgentList call and filled by AgentList.onPostExecute, so a reload does
     * not append to the previous results.
     */
    private ArrayList<AgentModel3> agentList;
    private AgentAdapter agentAdapter;

    private Dialog dialogkyc;
    private ImageView iv_aadhar;
    private ImageView iv_shop;
    /**
     * The KYC, outlet and validate URL fields are not read by the code in this class.
     */
    private String kyc_check_url;
    private String outletDetail_url;
    private String validate_url;
    private ArrayList<DocModel> required_doc_list = new ArrayList<>();
    private ArrayList<DocModel> screening_doc_list = new ArrayList<>();
    private ArrayList<DocModel> approved_doc_list = new ArrayList<>();


    private RecyclerView recylerview;
    private BluetoothAdapter mBluetoothAdapter;

    Button scanBtn;
    BluetoothDevice bluetoothDevice;
    /**
     * The exact list instance handed to kRecyclerViewAdapter. Callers must refill it in place,
     * because the adapter renders this reference.
     */
    private ArrayList<BluetoothDevice> bluetoothDevices = new ArrayList<>();
    /**
     * Keyed by device address, so a device reported again by discovery replaces no entry and is
     * not listed twice.
     */
    HashMap<String, BluetoothDevice> bluetoothDeviceMap = new HashMap<>();
    private KRecyclerViewAdapter kRecyclerViewAdapter;
    private Dialog dialogbluetooth;
    /**
     * Filled from the selected agent and the transaction-id response in the withdrawal flow, then
     * forwarded as extras by both paths that start UcubeDetailsActivity. Before any withdrawal
     * they stay empty strings.
     */
    String systemTxnId = "";
    String amount = "";
    String username = "";
    String password = "";
    String mid = "";
    String imsi = "";
    String tid = "";
    String License_Key = "";
    private Dialog dialog_amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initComponent looks up views, and getAgentList shows a
        // progress dialog tied to this activity.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netpaisa_validate3);
        initComponent();
        getAgentList();

    }

    private void initComponent() {
        // enable() is called directly whenever an adapter exists, without the user prompt that
        // setUpBlueTooth uses when Bluetooth is off.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null) mBluetoothAdapter.enable();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ivicon = (ImageView) findViewById(R.id.ivicon);
        tv_reg = (TextView) findViewById(R.id.tv_reg);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        btn_history = (Button) findViewById(R.id.btn_history);


        // All three views share this activity's onClick, which tells them apart by identity.
        ivicon.setOnClickListener(this);
        tv_reg.setOnClickListener(this);
        btn_history.setOnClickListener(this);

    }


    private void getAgentList() {
        // A new list replaces any earlier one, so an adapter built on the old list keeps showing
        // it until AgentList sets a new adapter.
        agentList = new ArrayList<>();
        agentList.clear();
        // The replace calls bind to the second string literal only, before the + runs. This works
        // because all three placeholders are in that literal.
        agentList_url = "https://recharge-api.example/Recharge/AEPSNI.asmx/GetMicroATMAgentList?" +
                "MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<ApiAuthKey>"
                .replace("<mobile_number>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                .replace("<pinno>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_PIN))
                .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(this));

        // Runs on the thread pool, so it can overlap other AsyncTasks rather than queue behind
        // them on the serial executor.
        new AgentList().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    @Override
    public void onClick(View v) {

        // The checks are independent ifs, so a view matching none of them does nothing. finish()
        // does not stop the later checks from running.
        if (v == ivicon) {
            finish();
        }
        if (v == tv_reg) {

            startActivity(new Intent(AgentListActivity3.this, RegisterAgentActivity3.class));

        }
        if (v == btn_history) {
            startActivity(new Intent(this, MicroAtmTransactionActivity.class));
        }


    }

    /**
     * Builds a full-screen device picker. Its adapter renders bluetoothDevices, and a tap asks for
     * confirmation before handing the device to openNextActivity. Because kRecyclerViewAdapter is
     * created here, displayDevice and the receiver's ACTION_FOUND path depend on this method
     * having run first.
     */
    private void openUcubeDeviceList() {

        dialogbluetooth = new Dialog(this);
        dialogbluetooth.getWindow();
        dialogbluetooth.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogbluetooth.setContentView(R.layout.dialog_devicelist);
        Window window = dialogbluetooth.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogbluetooth.setCancelable(true);
        dialogbluetooth.show();
        recylerview = (RecyclerView) dialogbluetooth.findViewById(R.id.recylerview);
        scanBtn = (Button) dialogbluetooth.findViewById(R.id.start_scan);

        // A fresh list for each dialog, shared with the new adapter. Later updates must mutate
        // this instance instead of reassigning the field.
        bluetoothDevices = new ArrayList<>();
        kRecyclerViewAdapter = new KRecyclerViewAdapter(AgentListActivity3.this,
                bluetoothDevices, new KRecyclerViewHolderCallBack() {
            @Override
            public KRecyclerViewHolder onCreateViewHolder(ViewGroup parent) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View view = inflater.inflate(R.layout.bluetooth_item_layout, parent, false);
                return new BluetoothHolder(view);
            }

            @Override
            public void onHolderDisplayed(KRecyclerViewHolder vHolder, int position) {
            }

        }, new KRecyclerViewItemClickListener() {
            @Override
            public void onRecyclerItemClicked(KRecyclerViewHolder vHolder, Object selectedData,
                                              int selectedViewId) {


                // Items are typed as Object by the adapter library, so the cast is guarded. Any
                // other data type is ignored.
                if (selectedData instanceof BluetoothDevice) {

                    bluetoothDevice = (BluetoothDevice) selectedData;
                    Log.e(TAG, "onRecyclerItemClicked  " + bluetoothDevice.getAddress());
                    callConfirmationDialog(bluetoothDevice);
                }

            }
        });
        recylerview.setAdapter(kRecyclerViewAdapter);
        recylerview.setLayoutManager(new LinearLayoutManager(AgentListActivity3.this));

        // Discovery actions feed found devices into displayDevice. The ACL actions only raise
        // toasts about connection changes.
        IntentFilter mIntentFilter = new IntentFilter();

        mIntentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        mIntentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        mIntentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);

        mIntentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        mIntentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        mIntentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);

        // Registered each time the picker opens. The receiver is the activity-level mReceiver, so
        // every registration delivers to the same handler.
        registerReceiver(mReceiver, mIntentFilter);


        // The scan button lists bonded dual-mode devices through openBluetoothPairedList rather
        // than starting discovery.
        scanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                openBluetoothPairedList();

            }
        });


    }

    /**
     * Three outcomes. With no adapter, an alert is shown. With Bluetooth off, the system enable
     * prompt opens and onActivityResult calls back here with discovery=true. With Bluetooth on,
     * the list is rebuilt from bonded devices and discovery optionally restarts, with found
     * devices arriving through mReceiver.
     */
    void setUpBlueTooth(boolean discovery) {

        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        }

        // Checked again because getDefaultAdapter can still return null on hardware without
        // Bluetooth.
        if (mBluetoothAdapter == null) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Not compatible");
            builder.setMessage("Your phone does not support Bluetooth");
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            final AlertDialog dialog = builder.create();
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Exit",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog1,
                                            int which) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }


                        }
                    });

            dialog.show();
        } else {

            if (!mBluetoothAdapter.isEnabled()) {

                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableIntent, REQUEST_CODE_BLUETOOTH_ENABLE);

            } else {

                // Clearing first drops devices from an earlier scan, so only currently bonded
                // devices and newly found ones appear.
                bluetoothDeviceMap.clear();
                displayPairedDevice(mBluetoothAdapter.getBondedDevices());
                if (discovery) {

                    // An ongoing discovery is cancelled before startDiscovery so a fresh scan
                    // begins.
                    if (mBluetoothAdapter.isDiscovering()) {
                        mBluetoothAdapter.cancelDiscovery();
                    }
                    mBluetoothAdapter.startDiscovery();
                }


            }
        }


    }


    /**
     * Each bonded device goes through displayDevice, which rebuilds the whole visible list once
     * per device.
     */
    void displayPairedDevice(Set<BluetoothDevice> pairedDevices) {

        for (BluetoothDevice device : pairedDevices) {

            displayDevice(device);

        }


    }

    /**
     * Devices without a name are skipped entirely. A named device is added to the map only if its
     * address is not already a key, and the visible list is then rebuilt from all map values. For
     * example, a headset reported twice by discovery with the same address stays a single row. The
     * rows follow HashMap iteration order, not the order devices were found.
     */
    void displayDevice(BluetoothDevice device) {

        if (device.getName() == null) {
            return;
        }

        if (device.getAddress() != null && !bluetoothDeviceMap.containsKey(device.getAddress()))
            bluetoothDeviceMap.put(device.getAddress(), device);


        Iterator keySetIterator = bluetoothDeviceMap.keySet().iterator();
        List list = new ArrayList();
        while (keySetIterator.hasNext()) {
            Object key = keySetIterator.next();
            Log.e(TAG, "key  " + key);
            list.add(bluetoothDeviceMap.get(key));

        }

        // The list is refilled in place because kRecyclerViewAdapter holds this same reference.
        bluetoothDevices.clear();
        bluetoothDevices.addAll(list);
        kRecyclerViewAdapter.notifyDataSetChanged();

    }

    /**
     * Connection events only show toasts. Only ACTION_FOUND changes data, by passing the device
     * from EXTRA_DEVICE to displayDevice.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            Log.e(TAG, "-----BroadcastReceiver called------");
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {

                //Device is now connected
                showToast("Device Connected...");

            } else if (BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(action)) {

                //Device about to Disconnect
                Log.e(TAG, "ACTION_ACL_DISCONNECT_REQUESTED");

                showToast("Device About to Disconnect...");

            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {

                Log.e(TAG, "ACTION_ACL_DISCONNECTED");
                //Device has disconnected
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


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Non-cancelable, so the user must press YES or NO. YES continues to openNextActivity, and NO
     * only closes the dialog.
     */
    private void callConfirmationDialog(final BluetoothDevice bluetoothDevice) {
        android.app.AlertDialog.Builder builderSingle = new android.app.AlertDialog.Builder(this);
        builderSingle.setTitle("Select Device");
        builderSingle.setMessage("Are you sure to select " + bluetoothDevice.getName() + " ?");
        builderSingle.setCancelable(false);

        builderSingle.setPositiveButton(
                "YES",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        openNextActivity(bluetoothDevice);


                    }
                });

        builderSingle.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


            }
        });

        builderSingle.show();
    }

    /**
     * The picker dialog is dismissed before navigating. The extras combine the chosen address with
     * the fields set by the withdrawal flow, under the same keys the withdrawal path uses plus
     * BLUETOOTH_ADDRESS.
     */
    private void openNextActivity(BluetoothDevice bluetoothDevice) {
        dialogbluetooth.dismiss();

        Intent connectIntent = new Intent(AgentListActivity3.this, UcubeDetailsActivity.class);
        connectIntent.putExtra("BLUETOOTH_ADDRESS", bluetoothDevice.getAddress());
        connectIntent.putExtra("systemTxnId", systemTxnId);
        connectIntent.putExtra("amount", amount);
        connectIntent.putExtra("username", username);
        connectIntent.putExtra("password", password);
        connectIntent.putExtra("mid", mid);
        connectIntent.putExtra("tid", tid);
        connectIntent.putExtra("imsi", imsi);
        connectIntent.putExtra("License_Key", License_Key);
        startActivity(connectIntent);


    }

    /**
     * Checks run in order: no adapter, Bluetooth off, then bonded devices. Only DEVICE_TYPE_DUAL
     * devices are kept, so a bonded classic-only or LE-only device does not count, and an empty
     * result produces the "No Device Found" toast. Any exception is only printed.
     */
    private void openBluetoothPairedList() {


        try {
            if (mBluetoothAdapter == null) {
                showToast("Device does not support Bluetooth");

            } else if (!mBluetoothAdapter.isEnabled()) {
                showToast("Kindly enable Bluetooth");

            } else {
                // The manager is only null-checked. The device set still comes from
                // mBluetoothAdapter.
                BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
                if (bluetoothManager != null) {
                    Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();

                    List<BluetoothDevice> connectedBTDevice = new ArrayList<>();
                    if (pairedDevices.size() > 0) {
                        for (BluetoothDevice device : pairedDevices) {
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
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Replaces the picker contents with the given list and bypasses bluetoothDeviceMap, so a later
     * displayDevice call rebuilds the list from the map and drops these entries.
     */
    public void openBluetoothSelectionDialog(List<BluetoothDevice> bluetoothDeviceList) {
        // Refresh the existing dataset in place so the adapter keeps its reference
        bluetoothDevices.clear();
        bluetoothDevices.addAll(bluetoothDeviceList);

        // The adapter exists only after openUcubeDeviceList has run. Without it the list is
        // updated but nothing is redrawn.
        if (kRecyclerViewAdapter != null) {
            kRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Row holder for the device picker that shows each device's name.
     */
    public class BluetoothHolder extends KRecyclerViewHolder {

        TextView name;

        public BluetoothHolder(View itemView) {
            super(itemView);
            this.name = (TextView) itemView.findViewById(R.id.name_container);
        }

        @Override
        protected void setSelected(Context context, boolean isSelected) {
            super.setSelected(context, isSelected);
        }

        @Override
        protected void setData(Context context, Object dataObject) {
            super.setData(context, dataObject);

            // The library passes row data as Object, so only BluetoothDevice items set the text.
            if (dataObject instanceof BluetoothDevice) {
                BluetoothDevice bluetoothDevice = (BluetoothDevice) dataObject;
                name.setText(bluetoothDevice.getName());
            }
        }


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 11111, isPermitted is overwritten on each loop pass, so it ends up
        // reflecting only the last permission. For example, results [GRANTED, DENIED] leave it
        // false.
        if (requestCode == 11111) {
            for (int i = 0; i < grantResults.length; i++) {
                String permission = permissions[i];
                isPermitted = (grantResults[i] == PackageManager.PERMISSION_GRANTED);

                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    boolean showRationale = shouldShowRequestPermissionRationale(permission);
                }
            }
        }
    }


    /**
     * Renders agents and wires the three per-row actions. Every click handler captures the row's
     * AgentModel3, so it acts on the agent shown in that row.
     */
    public class AgentAdapter extends RecyclerView.Adapter<AgentAdapter.CreditHolder> {
        Context context;
        ArrayList<AgentModel3> agents;
        String TAG = "ScannedHistoryAdapter";
        public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
        /**
         * Holds only the most recently inflated row view.
         */
        View view;

        public AgentAdapter(Context activity, ArrayList<AgentModel3> agents) {

            this.context = activity;
            this.agents = agents;


        }

        @Override
        public AgentAdapter.CreditHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_agent3, parent, false);
            return new AgentAdapter.CreditHolder(view);
        }

        @Override
        public void onBindViewHolder(final AgentAdapter.CreditHolder holder, final int position) {

            final AgentModel3 agentModel = agents.get(position);

            holder.tv_mname.setText("Name: " + agentModel.getMerchant_name());
            holder.tv_sname.setText("Shop Name: " + agentModel.getShop_name());
            holder.tv_mobnumber.setText("Mobile No: " + agentModel.getContact_person_no());
            holder.tv_accname.setText("Account Name: " + agentModel.getAccount_name());
            holder.tv_accno.setText("Account No: " + agentModel.getBank_account_no());
            holder.tv_bankifsc.setText("Ifsc: " + agentModel.getIfsc_code());
            holder.tv_bankname.setText("Bank Name: " + agentModel.getBank_name());

            Log.e(TAG, "Status: :  " + agentModel.getStatus());

            // The status string decides which actions appear. "true" in any letter case shows only
            // withdraw, and any other value shows check-status and update instead.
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
                public void onClick(View v) {

                    Intent updateIntent = new Intent(context, UpdateAgentActivity3.class);
                    // The agent object travels as an Intent extra, so AgentModel3 must be
                    // Serializable or Parcelable for putExtra to accept it.
                    updateIntent.putExtra("agentModel", agentModel);
                    context.startActivity(updateIntent);

                }
            });

            holder.btn_checkstatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only the barcode is URL-encoded. The mobile number, PIN, Id and PAN are
                    // substituted as they are. replaceAll treats each placeholder as a regex,
                    // which matches itself literally here.
                    String finalParameter = new String("https://recharge-api.example/Recharge/AEPSNI.asmx/MATMAgentTransactionStatusCheck?MobileNo=<mobile_number>&PinNo=<pinno>&MId=<MId>&Pan=<Pan>&Barcode=<Barcode>&ApiAuthKey=<ApiAuthKey>")
                            .replaceAll("<mobile_number>", PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_MOBILENO))
                            .replaceAll("<pinno>", PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_PIN))
                            .replaceAll("<MId>", agentModel.getId())
                            .replaceAll("<Pan>", agentModel.getPan_no())
                            .replaceAll("<Barcode>", URLEncoder.encode(agentModel.getBarcode()))
                            .replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(AgentListActivity3.this));

                    try {

                        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(context);
                        // Handler is initialised as a field of this Thread subclass, so it is
                        // created in the constructor on the UI thread during the click, and
                        // handleMessage runs there. This is why the dialog and toast can be
                        // touched in it.
                        Thread th = new Thread() {
                            String res = "";

                            @Override
                            public void run() {
                                try {
                                    // A failed request leaves res empty, which then fails JSON
                                    // parsing and falls through to the default message.
                                    res = CustomHttpClient.executeHttpGet(finalParameter);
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
                                // The Bundle text is not read. Only msg.what == 2 is checked.
                                handler.sendMessage(msg);

                            }

                            private Handler handler = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);
                                    if (msg.what == 2) {
                                        progressDialog.dismiss();


                                        // The response must contain Companydata, then DATA, then
                                        // approval. A missing level or unparsable body keeps
                                        // "Error...!!!" as the toast.
                                        String status_message = "Error...!!!";
                                        try {
                                            JSONObject jsonObject1 = new JSONObject(res).getJSONObject("Companydata");
                                            JSONObject jsonObject = jsonObject1.getJSONObject("DATA");

                                            status_message = jsonObject.getString("approval");


                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        Toast.makeText(context, "" + status_message, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            };

                        };
                        th.start();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(context, "Error in sending request.", Toast.LENGTH_LONG).show();
                    }
                }
            });


            holder.btn_withdrawmoney.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // Stored on the activity so the response handler can dismiss it after a
                    // successful transaction-id request.
                    AgentListActivity3.this.dialog_amount = new Dialog(AgentListActivity3.this);
                    dialog_amount.getWindow();
                    dialog_amount.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog_amount.setContentView(R.layout.dialog_amount);
                    Window window = dialog_amount.getWindow();
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog_amount.setCancelable(true);
                    dialog_amount.show();
                    final EditText et_amount = (EditText) dialog_amount.findViewById(R.id.et_amount);
                    Button btn_submit = (Button) dialog_amount.findViewById(R.id.btn_submit);

                    btn_submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Only emptiness is checked. Any non-empty text, including non-numeric
                            // text, is sent as the amount.
                            if (et_amount.getText().length() == 0) {
                                Toast.makeText(context, "Enter valid amount", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // These activity fields are set before the request so both this
                            // handler and a later openNextActivity forward the same agent's
                            // values.
                            amount = et_amount.getText().toString();
                            username = agentModel.getUsername();
                            password = agentModel.getPassword();
                            mid = agentModel.getMid();
                            tid = agentModel.getTid();
                            imsi = agentModel.getDevice_Imsi();
                            License_Key = agentModel.getLicensekey();

                            // URLEncoder.encode turns "CASH WITHDRAWAL" into "CASH+WITHDRAWAL" and
                            // leaves "withdraw" unchanged. The amount is inserted as typed, and
                            // the Mid placeholder receives the agent's Id rather than its Mid.
                            String finalParameter = new String("https://recharge-api.example/Recharge/AEPSNI.asmx/GetMicroATMTransactionId?MobileNo=<mobile_number>&PinNo=<pinno>&Mid=<Mid>&Amount=<Amount>&Remark=<Remark>&Txntype=<Txntype>&Devicetype=<Devicetype>&ApiAuthKey=<ApiAuthKey>")
                                    .replaceAll("<mobile_number>", PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_MOBILENO))
                                    .replaceAll("<pinno>", PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_PIN))
                                    .replaceAll("<Mid>", agentModel.getId())
                                    .replaceAll("<Amount>", et_amount.getText().toString())
                                    .replaceAll("<Remark>", URLEncoder.encode("withdraw"))
                                    .replaceAll("<Txntype>", URLEncoder.encode("CASH WITHDRAWAL"))
                                    .replaceAll("<Devicetype>", "3")
                                    .replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(AgentListActivity3.this));

                            try {

                                final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(context);
                                Thread th = new Thread() {
                                    String res = "";

                                    @Override
                                    public void run() {
                                        try {
                                            // Exceptions are caught so the handler message is
                                            // always sent and the progress dialog is dismissed
                                            // even when the request fails.
                                            res = CustomHttpClient.executeHttpGet(finalParameter);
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
                                        handler.sendMessage(msg);

                                    }

                                    private final Handler handler = new Handler() {
                                        @Override
                                        public void handleMessage(Message msg) {
                                            super.handleMessage(msg);
                                            if (msg.what == 2) {
                                                progressDialog.dismiss();

                                                // Status starts empty, so a parse failure or a
                                                // missing key skips navigation without any message
                                                // to the user. systemTxnId is assigned only if
                                                // Status parsed first.
                                                String Status = "";
                                                try {
                                                    JSONObject jsonObject = new JSONObject(res);
                                                    Status = jsonObject.getString("Status");
                                                    systemTxnId = jsonObject.getString("SystemTxnId");

                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }

                                                // Only a case-insensitive "true" closes the amount
                                                // dialog and starts UcubeDetailsActivity. Any other
                                                // status leaves the dialog open for another attempt.
                                                if (Status.equalsIgnoreCase("true")) {
                                                    dialog_amount.dismiss();
                                                    Intent intent = new Intent(AgentListActivity3.this, UcubeDetailsActivity.class);
                                                    intent.putExtra("License_Key", License_Key);
                                                    intent.putExtra("systemTxnId", systemTxnId);
                                                    intent.putExtra("amount", amount);
                                                    intent.putExtra("username", username);
                                                    intent.putExtra("password", password);
                                                    intent.putExtra("mid", mid);
                                                    intent.putExtra("tid", tid);
                                                    intent.putExtra("imsi", imsi);
                                                    startActivity(intent);

                                                }


                                            }
                                        }
                                    };

                                };
                                th.start();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Toast.makeText(context, "Error in sending request.", Toast.LENGTH_LONG).show();
                            }


                        }
                    });

                }
            });

        }


        @Override
        public int getItemCount() {
            // Returns 0 for a null list, so an adapter built without data renders no rows instead
            // of failing.
            return agents != null ? agents.size() : 0;
        }


        public class CreditHolder extends RecyclerView.ViewHolder {

            private TextView tv_mname, tv_sname, tv_mobnumber, tv_accname, tv_accno, tv_bankifsc, tv_bankname;
            private Button btn_updateinfo, btn_checkstatus, btn_withdrawmoney;

            public CreditHolder(View itemView) {
                super(itemView);

                tv_mname = (TextView) itemView.findViewById(R.id.tv_mname);
                tv_sname = (TextView) itemView.findViewById(R.id.tv_sname);
                tv_mobnumber = (TextView) itemView.findViewById(R.id.tv_mobnumber);
                tv_accname = (TextView) itemView.findViewById(R.id.tv_accname);
                tv_accno = (TextView) itemView.findViewById(R.id.tv_accno);
                tv_bankifsc = (TextView) itemView.findViewById(R.id.tv_bankifsc);
                tv_bankname = (TextView) itemView.findViewById(R.id.tv_bankname);
                btn_withdrawmoney = (Button) itemView.findViewById(R.id.btn_withdrawmoney);
                btn_checkstatus = (Button) itemView.findViewById(R.id.btn_checkstatus);
                btn_updateinfo = (Button) itemView.findViewById(R.id.btn_updateinfo);
            }

        }
    }


    /**
     * Row adapter for DocModel lists that shows each document's id, name and type.
     */
    public class DocAdapter extends RecyclerView.Adapter<DocAdapter.CreditHolder> {
        Context context;
        ArrayList<DocModel> docModelArrayList;
        String TAG = "ScannedHistoryAdapter";

        View view;

        public DocAdapter(Context activity, ArrayList<DocModel> docModelArrayList) {

            this.context = activity;
            this.docModelArrayList = docModelArrayList;


        }

        @Override
        public DocAdapter.CreditHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_doc, parent, false);
            return new DocAdapter.CreditHolder(view);
        }

        @Override
        public void onBindViewHolder(final DocAdapter.CreditHolder holder, final int position) {

            DocModel docModel = docModelArrayList.get(position);
            // setText receives the model strings directly. If a getter returned a non-String type,
            // the int overload would treat it as a resource id.
            holder.tv_id.setText(docModel.getId());
            holder.tv_docname.setText(docModel.getName());
            holder.tv_doctype.setText(docModel.getType());

        }


        @Override
        public int getItemCount() {
            return docModelArrayList != null ? docModelArrayList.size() : 0;
        }


        public class CreditHolder extends RecyclerView.ViewHolder {

            private TextView tv_id, tv_docname, tv_doctype;

            public CreditHolder(View itemView) {
                super(itemView);

                tv_id = (TextView) itemView.findViewById(R.id.tv_id);
                tv_docname = (TextView) itemView.findViewById(R.id.tv_docname);
                tv_doctype = (TextView) itemView.findViewById(R.id.tv_doctype);

            }

        }
    }


    /**
     * Fetches the agent list URL, parses the "data" array into AgentModel3 objects and attaches a
     * new AgentAdapter. The progress dialog is created before the request and dismissed on any
     * outcome.
     */
    public class AgentList extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = AppUtilsCommon.showDialogProgressBarNew(AgentListActivity3.this);
        }


        @Override
        protected String doInBackground(Void... voids) {
            HttpURLConnection connection = null;
            BufferedReader reader = null;
            try {
                // Reads agentList_url, so getAgentList must assign it before this task executes.
                URL url = new URL(agentList_url);


                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                // A non-2xx response makes getInputStream throw IOException, which is caught below
                // and becomes null.
                connection.connect();

                // Read the input stream into a String
                InputStream inputStream = connection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    // Each line gets a trailing newline. For example, a two-line body "a", "b"
                    // returns "a\nb\n".
                    buffer.append(line).append("\n");
                }

                if (buffer.length() == 0) {
                    return null;
                }

                return buffer.toString();
            } catch (IOException e) {
                // Network and read failures return null, and onPostExecute treats that as "show
                // nothing".
                return null;
            } finally {
                // Runs on every exit path, including the early null returns, so the connection and
                // reader are released.
                if (connection != null) {
                    connection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException ignored) {
                    }
                }
            }
        }


        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            // Dismissed before any check so the spinner never stays up, whether the result is
            // null, unparsable or valid.
            dialog.dismiss();
            if (res == null) {
                return;
            }
            try {

                JSONObject jsonObject = new JSONObject(res);
                // Every listed key must exist on each element. getString throws on a missing key,
                // which aborts the loop and skips the adapter setup below, even for agents parsed
                // before the failure.
                JSONArray jsonArray = jsonObject.getJSONArray("data");

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject agentObject = jsonArray.getJSONObject(i);

                    AgentModel3 agentModel = new AgentModel3();

                    agentModel.setPan_card(agentObject.getString("pan_card"));
                    agentModel.setAadhar_card(agentObject.getString("aadhar_card"));
                    agentModel.setCancel_cheque(agentObject.getString("cancel_cheque"));
                    agentModel.setDevice_type(agentObject.getString("device_type"));
                    agentModel.setMerchant_name(agentObject.getString("merchant_name"));
                    agentModel.setShop_name(agentObject.getString("shop_name"));
                    agentModel.setContact_person_name(agentObject.getString("contact_person_name"));
                    agentModel.setContact_person_no(agentObject.getString("contact_person_no"));
                    agentModel.setEmail(agentObject.getString("email"));
                    agentModel.setCity(agentObject.getString("city"));
                    agentModel.setState(agentObject.getString("state"));
                    agentModel.setPin_code(agentObject.getString("pin_code"));
                    agentModel.setDeployment_address(agentObject.getString("deployment_address"));
                    agentModel.setAadhar_no(agentObject.getString("aadhar_no"));
                    agentModel.setPan_no(agentObject.getString("pan_no"));
                    agentModel.setGst_no(agentObject.getString("gst_no"));
                    agentModel.setBarcode(agentObject.getString("barcode"));
                    agentModel.setBank_account_no(agentObject.getString("bank_account_no"));
                    agentModel.setBank_name(agentObject.getString("bank_name"));
                    agentModel.setBank_branch_name(agentObject.getString("bank_branch_name"));
                    agentModel.setIfsc_code(agentObject.getString("ifsc_code"));
                    agentModel.setAccount_name(agentObject.getString("account_name"));
                    agentModel.setCreatedBy(agentObject.getString("CreatedBy"));
                    agentModel.setCreatedByName(agentObject.getString("CreatedByName"));
                    agentModel.setCreatedDate(agentObject.getString("CreatedDate"));
                    agentModel.setMid(agentObject.getString("Mid"));
                    agentModel.setTid(agentObject.getString("Tid"));
                    agentModel.setId(agentObject.getString("Id"));
                    agentModel.setUsername(agentObject.getString("Username"));
                    agentModel.setPassword(agentObject.getString("Password"));
                    agentModel.setPassword(agentObject.getString("Password"));
                    agentModel.setStatus(agentObject.getString("Status"));
                    agentModel.setDevice_Imsi(jsonObject.getString("Device_Imsi"));
                    agentModel.setLicensekey(jsonObject.getString("Licensekey"));


                    agentList.add(agentModel);

                }

                // An empty list leaves the RecyclerView as it was, so a reload that returns no
                // agents keeps whatever adapter was set before.
                if (agentList.size() > 0) {
                    agentAdapter = new AgentAdapter(AgentListActivity3.this, agentList);
                    recyclerview.setLayoutManager(new LinearLayoutManager(recyclerview.getContext()));
                    recyclerview.setAdapter(agentAdapter);
                }

            } catch (JSONException ex) {
                Log.e(TAG, "JSONException  " + ex);
                ex.printStackTrace();
            }
        }
    }


    /**
     * Multipart upload of two image files plus form fields. When from is "1" it sends the full
     * profile to UpdateKYC, and otherwise only PAN and outlet to UpdateKYCDocument. A "True"
     * Status dismisses dialogkyc and reloads the agent list.
     */
    public class SignupWithImageTask extends AsyncTask<String, Integer, String> {

        String from = "";

        public SignupWithImageTask(String from) {
            this.from = from;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reuses the progress dialog created by AgentList, so this task depends on that task
            // having run earlier in this activity.
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // params is read positionally and must hold at least 31 entries. Fewer makes an
                // index lookup throw, which the generic catch turns into a null result.
                String mobilenumber = params[0];
                String device_type = params[1];
                String pan = params[2];
                String outletid = params[3];
                String firstName = params[4];
                String middleName = params[5];
                String lastName = params[6];
                String email = params[7];
                String address = params[8];
                String pincode = params[9];
                String deployment_address = params[10];
                String district = params[11];
                String state = params[12];
                String city = params[13];
                String aadharNo = params[14];
                String bankAccountNo = params[15];
                String ifscCode = params[16];
                String bankName = params[17];
                String bankBranchName = params[18];
                String mid = params[19];
                String tid = params[20];
                String device_Imsi = params[21];
                String currentBalance = params[22];
                String Check = params[23];
                String EbankName = params[24];
                String EbankBranch = params[25];
                String EbankAddress = params[26];
                String Eamount = params[27];
                String imageCancelCheque2 = params[28];
                String imageShopPhoto2 = params[29];
                String Comments = params[30];

                // Both paths come from onActivityResult request codes 100 and 200, so both images
                // must be picked before this task runs.
                File file1 = new File(realPath1);
                File file2 = new File(realPath2);


                Log.d("TAG", "File1...::::" + file1.getTotalSpace() + " : " + file1.exists());
                Log.d("TAG", "File2...::::" + file2.getTotalSpace() + " : " + file2.exists());

                MediaType MEDIA_TYPE = MediaType.parse("image/*");

                // Keeps the text after the last slash. For example, "/storage/x/shop.jpg" becomes
                // "shop.jpg", and a path with no slash is used whole because lastIndexOf returns
                // -1.
                String filename1 = realPath1.substring(realPath1.lastIndexOf("/") + 1);
                String filename2 = realPath2.substring(realPath2.lastIndexOf("/") + 1);

                RequestBody postBodyImage;
                Request request;

                if (from.equalsIgnoreCase("1")) {

                    // Both files are sent under an empty field name and told apart only by
                    // filename. The form field "address" carries deployment_address, not the
                    // address parameter.
                    postBodyImage = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("", filename1, RequestBody.create(MEDIA_TYPE, file1))
                            .addFormDataPart("", filename2, RequestBody.create(MEDIA_TYPE, file2))
                            .addFormDataPart("MobileNo", PrefManager.getPref(AgentListActivity3.this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                            .addFormDataPart("PinNo", PrefManager.getPref(AgentListActivity3.this, PrefManager.RECHARGE_REQUEST_PIN))
                            .addFormDataPart("mobilenumber", mobilenumber)
                            .addFormDataPart("panno", pan)
                            .addFormDataPart("outletid", outletid)
                            .addFormDataPart("email", email)
                            .addFormDataPart("firstname", firstName)
                            .addFormDataPart("middlename", middleName)
                            .addFormDataPart("lastname", lastName)
                            .addFormDataPart("aadharno", aadharNo)
                            .addFormDataPart("address", deployment_address)
                            .addFormDataPart("pincode", pincode)
                            .addFormDataPart("district", district)
                            .addFormDataPart("state", state)
                            .addFormDataPart("city", city)
                            .addFormDataPart("Comments", Comments)

                            .build();

                    request = new Request.Builder()
                            .url("https://recharge-api.example/Recharge/AEPSNY.asmx/UpdateKYC?")
                            .post(postBodyImage)

                            .build();

                } else {
                    postBodyImage = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("", filename1, RequestBody.create(MEDIA_TYPE, file1))
                            .addFormDataPart("", filename2, RequestBody.create(MEDIA_TYPE, file2))
                            .addFormDataPart("MobileNo", PrefManager.getPref(AgentListActivity3.this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                            .addFormDataPart("PinNo", PrefManager.getPref(AgentListActivity3.this, PrefManager.RECHARGE_REQUEST_PIN))
                            .addFormDataPart("panno", pan)
                            .addFormDataPart("outletid", outletid)

                            .build();

                    request = new Request.Builder()
                            .url("https://recharge-api.example/Recharge/AEPSNY.asmx/UpdateKYCDocument?")
                            .post(postBodyImage)
                            .build();
                }

                OkHttpClient client = new OkHttpClient();

                // Runs synchronously on the AsyncTask worker thread. The body is read to a string
                // regardless of HTTP status.
                Response response = client.newCall(request).execute();
                return response.body().string();


            } catch (UnknownHostException | UnsupportedEncodingException e) {
                Log.e("TAG", "Error: " + e.getLocalizedMessage());
            } catch (Exception e) {
                Log.e("TAG", "Other Error: " + e.getLocalizedMessage());
            }

            // Reached only after an exception, and onPostExecute shows the generic error toast for
            // it.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (dialog != null) {
                dialog.dismiss();
            }
            if (result != null) {
                System.out.println("response==" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String message = jsonObject.getString("Message");
                    String status = jsonObject.getString("Status");
                    Toast.makeText(AgentListActivity3.this, "" + message, Toast.LENGTH_SHORT).show();

                    // Compared case-insensitively, so "true" and "TRUE" also dismiss the KYC
                    // dialog and reload the agents.
                    if (status.equalsIgnoreCase("True")) {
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

    /**
     * Concatenates a timestamp and a six-digit random number. "SS" prints milliseconds with at
     * least two digits, so the timestamp is 14 or 15 characters. low=100000, high=1000000 and
     * range=900000 make nextInt return 0..899999, so number is 100000..999999 and the id is 20 or
     * 21 characters. Any error yields an empty string.
     */
    public final String createMultipleTransactionID() {
        String tid = "";
        try {
            tid = new SimpleDateFormat("yyMMddHHmmssSS").format(new Date());
            Random generator = new Random();
            int low = (int) Math.pow(10, 5);

            int high = (int) Math.pow(10, 6);
            int range = (high - low);
            int number = low + generator.nextInt(range);

            tid += String.valueOf(number);
        } catch (Throwable error) {
            tid = "";
        }

        return tid;
    }

    /**
     * Local file paths of the two picked images, returned by launched screens under
     * result_file_path and consumed by SignupWithImageTask.
     */
    private String realPath1 = "", realPath2 = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        try {

            // Request code 100 fills realPath1 and the aadhar preview, and 200 fills realPath2 and
            // the shop preview. A failure in this block, such as an undecodable file, is only
            // printed and the later result handling still runs.
            if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
                realPath1 = data.getStringExtra("result_file_path");
                Log.e(TAG, "realPath1  " + realPath1);
                Bitmap yourSelectedImage = BitmapFactory.decodeFile(realPath1);
                iv_aadhar.setImageBitmap(yourSelectedImage);

            } else if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
                realPath2 = data.getStringExtra("result_file_path");
                Bitmap yourSelectedImage = BitmapFactory.decodeFile(realPath2);
                iv_shop.setImageBitmap(yourSelectedImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        String message = "", status = "";

        // Without result data both values stay empty strings, which also keeps the cancelled
        // branch below from showing a dialog.
        if (data != null) {

            message = data.getStringExtra("message");
            status = data.getStringExtra("statusCode");

        }

        Log.e(TAG, "status:  " + status);
        Log.e(TAG, "message:  " + message);

        // For request code 300 the data extra is parsed as JSON and its fields are joined with
        // spaces after message. No space follows message, so message "Done" and bankName "X" give
        // "DoneX ...". optString fills missing keys with empty strings.
        if (requestCode == 300 && resultCode == Activity.RESULT_OK) {

            JSONObject jsonObject = null;
            try {
                Log.e(TAG, "res:  " + data.getStringExtra("data"));
                jsonObject = new JSONObject(data.getStringExtra("data"));


                String info_message = message + jsonObject.optString("bankName") + " " + jsonObject.optString("bankrefrenceNo") + " " +
                        jsonObject.optString("service") + " " + jsonObject.optString("stanNo") + " " + jsonObject.optString("transactionAmount") + " " +
                        jsonObject.optString("transactionId") + " " + jsonObject.optString("transactionNO") + " " +
                        jsonObject.optString("uidNo");

                showAlertDialog(info_message);

            } catch (JSONException e) {
                e.printStackTrace();

            }

        } else if (requestCode == 400 && resultCode == Activity.RESULT_OK) {

            // Request code 400 shows the message and statusCode from the returned intent.
            showAlertDialog(message + " " + status);
        } else if (resultCode == RESULT_CANCELED && !message.equalsIgnoreCase("")) {

            try {
                showAlertDialog(message);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        // Checked separately from the chain above, so the Bluetooth enable result is handled even
        // after one of those branches has run.
        if (requestCode == REQUEST_CODE_BLUETOOTH_ENABLE) {

            if (resultCode == RESULT_OK) {
                setUpBlueTooth(true);
            } else {
                showToast("Bluetooth required, Please enable and Retry!!");
            }


        }
    }


    /**
     * Confirming the dialog reloads the agent list, so the results of a finished transaction
     * appear on this screen.
     */
    private void showAlertDialog(String info_message) {
        new KAlertDialog(this)
                .setTitleText("AEPS Information")
                .setContentText(info_message.toString())
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                        getAgentList();
                    }
                })
                .show();
    }

    /**
     * Same dialog style as showAlertDialog, but confirming only dismisses it without reloading
     * agents.
     */
    private void getInfoDialog(final String message) {

        new KAlertDialog(this)
                .setTitleText("AEPS Information")
                .setContentText(message)
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();

                    }
                })
                .show();

    }


}
