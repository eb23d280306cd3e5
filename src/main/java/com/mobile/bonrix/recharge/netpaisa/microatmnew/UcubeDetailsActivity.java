/*
 * Runs one card-reader cash withdrawal over Bluetooth. Transaction details come from the intent
 * extras. The user picks a reader from a list of paired and discovered devices, which a broadcast
 * receiver keeps up to date. The transaction button builds a UCubeRequest and hands it to
 * UCubeManager. The SDK callbacks update a progress dialog and the status text, and post the raw
 * result to a callback web service; the reply from that service fills the success or failure
 * panel. The status and void buttons reuse the request and Bluetooth address set by the last
 * transaction click, so they depend on that click happening first.
 */
package com.mobile.bonrix.recharge.netpaisa.microatmnew;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kinda.alert.KAlertDialog;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activitydmr.DMRHomeActivity;
import com.mobile.bonrix.recharge.netpaisa.microatmnew.view.CustomDialog;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;
import com.sil.ucubesdk.POJO.UCubeRequest;
import com.sil.ucubesdk.StatusCallBack;
import com.sil.ucubesdk.UCubeCallBacks;
import com.sil.ucubesdk.UCubeManager;
import com.sil.ucubesdk.UCubeVoidCallBacks;
import com.sil.ucubesdk.payment.TransactionType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class UcubeDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code for the runtime permission request; onRequestPermissionsResult only reacts to
     * results carrying this code.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 103;
    private static final String TAG = "UcbueDetailsActivity";
    /**
     * Request code for the system enable-Bluetooth prompt; onActivityResult restarts the device
     * scan when this request returns RESULT_OK.
     */
    private static final int REQUEST_CODE_BLUETOOTH_ENABLE = 2001;

    /**
     * Filled from the intent extras in onCreate and copied into the UCubeRequest on each
     * transaction click.
     */
    String trasactionId = "", amount = "", username = "", password = "", mid = "", tid = "", imsi = "";

    /**
     * Rebuilt by uploadresponse before each upload and read by ResponseTask.doInBackground from
     * the field itself, so the task uses whatever URL the field holds when it runs.
     */
    String Devicecallbackd3matm_Url;
    /**
     * Sent twice: as the SDK request's transaction id and as the TxnId parameter of the callback
     * URL.
     */
    String systemTxnId;

    /**
     * Built afresh on each transaction click; checkStatus and callWSVoid pass this same object to
     * the SDK.
     */
    UCubeRequest uCubeRequest;

    RecyclerView recyclerDevices;

    String License_Key = "";

    TextView txtRefreshStop, txtLastUsed;
    TextView txtDeviceName, txtDeviceAddress;
    AdapterBluetoothDevices adapterBluetoothDevices;

    private Context mContext;
    RelativeLayout lytSearching;

    private BluetoothAdapter bluetoothAdapter;

    /**
     * Set from the selected device only on a transaction click; the void button checks the SDK's
     * connection state against this address.
     */
    String bluetoothAdddress="";
    /**
     * Keyed by MAC address, so a device that is both paired and discovered, or reported twice
     * during one scan, appears only once in the list.
     */
    HashMap<String, BluetoothDevice> bluetoothDeviceMap = new HashMap<>();

    /**
     * Set by tapping a row in the device list; the transaction button refuses to start while it is
     * null.
     */
    BluetoothDevice selectedDevice;
    TelephonyManager mTelephonyManager;
    UCubeManager uCubeManager;
    CustomDialog customDialog;

    Button tranxBtn,statusBtn,voidBtn;
    TextView statusTv,tv_closing_balance,tv_opening_balance;
    TextView responseCodeTv,responseMessageTv;
    ImageView ivicon;
    Dialog dialog;
    RelativeLayout rltv_success,rltv_fail;
    LinearLayout line_success, bottom_container;
    TextView tv_amount,tv_card_no,tv_transaction_type,tv_remark;

    /**
     * Reads the extras first, then requests permissions, then binds the views. The permission
     * request is asynchronous and its result is ignored here, so initComponent runs whether or not
     * permissions are granted yet.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ucubedetails_new);

        if (mContext == null) {
            mContext = this;
        }

        // Without extras, uCubeManager and the first CustomDialog are never created, and every
        // transaction string keeps its empty default.
        Bundle b = (Bundle) getIntent().getExtras();
        if (b != null) {
            License_Key = b.getString("License_Key");
            // The manager is created with the AppUtils.License_Key constant; the License_Key extra
            // read above is only logged.
            uCubeManager = UCubeManager.getInstance(UcubeDetailsActivity.this, AppUtils.License_Key);
            customDialog = new CustomDialog(UcubeDetailsActivity.this);
            Log.e(TAG, "License_Key  " + License_Key);

            systemTxnId = b.getString("systemTxnId");
            amount = b.getString("amount");
            username = b.getString("username");
            password = b.getString("password");
            mid = b.getString("mid");
            tid = b.getString("tid");
            imsi = b.getString("imsi");
        }

        mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        checkAndRequestPermissions();
        initComponent();

    }

    /**
     * Sets up the Bluetooth device list first, then binds the result views and buttons. This
     * activity is the click listener for the three action buttons and the back icon, and onClick
     * dispatches on their ids.
     */
    private void initComponent() {
        onInitBluetooth();

        rltv_success =  findViewById(R.id.rltv_success);
        rltv_fail =  findViewById(R.id.rltv_fail);
        line_success = findViewById(R.id.line_success);
        bottom_container =  findViewById(R.id.bottom_container);
        // Visible from the start; onDeviceItemClick and onPostExecute also set it visible.
        bottom_container.setVisibility(View.VISIBLE);
        tv_amount =  findViewById(R.id.tv_amount);
        tv_card_no = findViewById(R.id.tv_card_no);
        tv_transaction_type = findViewById(R.id.tv_transaction_type);
        tv_remark = findViewById(R.id.tv_remark);
        tv_closing_balance = findViewById(R.id.tv_closing_balance);
        tv_opening_balance = findViewById(R.id.tv_opening_balance);
        ivicon = findViewById(R.id.ivicon);
        tranxBtn = findViewById(R.id.transaction_button);
        statusBtn = findViewById(R.id.status_button);
        voidBtn = findViewById(R.id.void_button);
        statusTv = findViewById(R.id.status_code);
        responseCodeTv = findViewById(R.id.response_code);
        responseMessageTv = findViewById(R.id.response_message);

        tranxBtn.setOnClickListener(this);
        statusBtn.setOnClickListener(this);
        voidBtn.setOnClickListener(this);
        ivicon.setOnClickListener(this);

    }

    /**
     * Creates the device-list views and adapter, registers the Bluetooth broadcast receiver, and
     * starts the first scan through setUpBlueTooth.
     */
    private void onInitBluetooth() {
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // No adapter on this phone; setUpBlueTooth reports it below
            if (bluetoothAdapter != null) {
                // Tries to turn the radio on directly, without asking the user. If it is still off
                // when setUpBlueTooth runs just below, that method falls back to the system enable
                // prompt.
                bluetoothAdapter.enable();
            }
        }

        lytSearching = findViewById(R.id.lytSearching);

        txtRefreshStop = findViewById(R.id.txtRefreshStop);
        txtLastUsed = findViewById(R.id.txtLastUsed);
        txtDeviceName = findViewById(R.id.txtDeviceName);
        txtDeviceAddress = findViewById(R.id.txtDeviceAddress);

        // One control serves two purposes: it stops a running scan, or otherwise starts a new one.
        // Its label is switched between stop and refresh by setLoading and stopLoading.
        txtRefreshStop.setOnClickListener(v -> setTextLoadingStop());
        txtLastUsed.setText(getResources().getText(R.string.selected_device));

        recyclerDevices =  findViewById(R.id.recyclerDevices);
        recyclerDevices.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts with an empty list; displayDevice replaces the contents each time a device is
        // added.
        adapterBluetoothDevices = new AdapterBluetoothDevices(mContext, new ArrayList<>());
        recyclerDevices.setAdapter(adapterBluetoothDevices);
        adapterBluetoothDevices.setOnItemClickListener(this::onDeviceItemClick);

        // Register for discovery and connection broadcasts
        IntentFilter filter = new IntentFilter();
        // Found-device and discovery start/finish events drive the list and the spinner; the three
        // ACL events only show toasts. The receiver is unregistered in onDestroy.
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        registerReceiver(mReceiver, filter);

        /*Request To enable Bluetooth*/
        setUpBlueTooth(true);

    }


    /**
     * Has three outcomes. With no adapter it shows an alert. With the radio off it launches the
     * system prompt, whose answer comes back through onActivityResult. With the radio on it
     * rebuilds the list from paired devices and, when searchDevices is true, starts discovery.
     */
    void setUpBlueTooth(boolean searchDevices) {
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }

        if (bluetoothAdapter == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(UcubeDetailsActivity.this);
            builder.setTitle("Not compatible");
            builder.setMessage("Your phone does not support Bluetooth");
            builder.setIcon(android.R.drawable.ic_dialog_alert);
            AlertDialog alertDialog = builder.create();
            // The Exit button only dismisses the alert; the activity stays open.
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Exit", (dialogInterface, which) -> {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();

        } else {
            if (!bluetoothAdapter.isEnabled()) {
                Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBluetooth, REQUEST_CODE_BLUETOOTH_ENABLE);
            } else {
                // Cleared first so that devices no longer paired or no longer in range drop out of
                // the rebuilt list.
                bluetoothDeviceMap.clear();
                displayPairedDevice(bluetoothAdapter.getBondedDevices());
                if (searchDevices) {
                    if (bluetoothAdapter.isDiscovering()) {
                        // restart a discovery that is already running
                        bluetoothAdapter.cancelDiscovery();
                    }
                    // The spinner is not shown here; it appears when the receiver gets
                    // ACTION_DISCOVERY_STARTED.
                    bluetoothAdapter.startDiscovery();
                }
            }
        }
    }

    /**
     * Bound to the refresh/stop text. While a scan runs, it hides the spinner at once instead of
     * waiting for ACTION_DISCOVERY_FINISHED.
     */
    void setTextLoadingStop() {
        if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
            stopLoading();
            bluetoothAdapter.cancelDiscovery();
        } else {
            setUpBlueTooth(true);
        }
    }

    /**
     * Called from the receiver when discovery starts; shows the searching layout and relabels the
     * toggle as stop.
     */
    void setLoading() {
        lytSearching.setVisibility(View.VISIBLE);
        txtRefreshStop.setText(R.string.stop_caps);
    }

    /**
     * Hides the searching layout and relabels the toggle as refresh; called both on
     * DISCOVERY_FINISHED and on a manual stop.
     */
    void stopLoading() {
        lytSearching.setVisibility(View.GONE);
        txtRefreshStop.setText(R.string.refresh_caps);
    }

    /**
     * Feeds each bonded device through displayDevice, so paired devices follow the same name and
     * duplicate rules as discovered ones.
     */
    void displayPairedDevice(Set<BluetoothDevice> pairedDevices) {
        for (BluetoothDevice pairedDevice : pairedDevices) {
            displayDevice(pairedDevice);
        }
    }

    /**
     * Skips devices without a name. Keeps the first device object seen for each address; a later
     * one with the same address does not replace it. Rebuilds the whole adapter list from the map
     * on every call, in HashMap iteration order, so rows may reorder between updates. Example:
     * paired A and B, then discovery finds A again, so the map and the list stay at two entries.
     */
    void displayDevice(BluetoothDevice device) {
        // Keep one entry per address and refresh the device list
        if (device.getName() == null)
            return;
        // A named device with a null address adds nothing, but the list is still pushed to the
        // adapter again.
        if (device.getAddress() != null) {
            if (!bluetoothDeviceMap.containsKey(device.getAddress())) {
                bluetoothDeviceMap.put(device.getAddress(), device);
            }
        }
        ArrayList<BluetoothDevice> bluetoothDevices = new ArrayList<>();
        for (String name : bluetoothDeviceMap.keySet()) {
            bluetoothDevices.add(bluetoothDeviceMap.get(name));
        }
        adapterBluetoothDevices.setDevicesList(bluetoothDevices);
    }

    /**
     * The BroadcastReceiver that listens for discovered devices, connection
     * changes and the start and end of discovery
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs on the main thread for broadcasts registered this way, so setLoading and
            // displayDevice can touch views directly here.
            String action = intent.getAction();

            if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                showToast("Device Connected...");
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED.equals(action)) {
                showToast("Device About to Disconnect...");
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                showToast("Device Disconnected...");
            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                setLoading();
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                stopLoading();
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // When discovery finds a device
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(
                        BluetoothDevice.EXTRA_DEVICE);
                displayDevice(device);
            }
        }
    };


    /**
     * Shows the chosen device and stores its address in preferences under BLUETOOTH_ADDRESS; the
     * transaction itself reads selectedDevice, not that preference.
     */
    public void onDeviceItemClick(View v, BluetoothDevice selectedData, int position) {
        selectedDevice = selectedData;
        txtDeviceName.setText(selectedDevice.getName());
        txtDeviceAddress.setText(selectedDevice.getAddress());
        txtLastUsed.setText(getResources().getText(R.string.selected_device));
        PrefManager.savePref(mContext, PrefManager.BLUETOOTH_ADDRESS, selectedDevice.getAddress());
        bottom_container.setVisibility(View.VISIBLE);
    }

    /**
     * Only the enable-Bluetooth request is acted on. A refusal leaves the list unrefreshed and
     * shows a toast; the user must enable the radio and press refresh.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_CODE_BLUETOOTH_ENABLE:
                if (resultCode == Activity.RESULT_OK) {
                    setUpBlueTooth(true);
                } else {
                    showToast("Bluetooth required, Please enable and Retry!!");
                }
                break;
            default:
                break;
        }

        // Runs for every request code and result, including a cancelled prompt where data may be
        // null.
        AppUtilsCommon.dumpIntent(data);

    }

    /**
     * Returns true only when coarse location, fine location and phone state are all granted.
     * Otherwise it requests just the missing ones and returns false at once, because the answer
     * arrives later in onRequestPermissionsResult. Example: only READ_PHONE_STATE missing gives a
     * one-item request and false, so the caller must retry after the user responds.
     */
    private boolean checkAndRequestPermissions() {
        int coarsePermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION);
        int locationPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        int readPhoneState = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);


        List<String> listPermissionsNeeded = new ArrayList<>();
        if (coarsePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }

        if (locationPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (readPhoneState != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, AppUtilsCommon.toArray(listPermissionsNeeded), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }

        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {
            // Only the first entry of the results is checked. A toast appears when it is granted;
            // a denial gets no feedback.
            if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(UcubeDetailsActivity.this, AppUtils.PERMISSION_GRANTED, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts to the UI thread so it can be called from the receiver and from SDK callbacks alike.
     */
    void showToast(final String message) {
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(mContext,
                        message,
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onInitBluetooth.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }


    /**
     * Shows the progress dialog and disables the buttons before handing the request to the SDK.
     * The callbacks do all their UI work through runOnUiThread or a main-looper Handler, so they
     * work on whichever thread the SDK calls them.
     */
    void callWS() {
        Log.e(TAG, "----callWS----");

        showStatusDialog(true);
        Log.e(TAG, "trasactionId   " + trasactionId);

        uCubeManager.execute(uCubeRequest, new UCubeCallBacks() {
            // Defaults to "Success" and -1, and overrides each value only when its key is present.
            // Example: {"Msg":"Approved","ResponseCode":0} with no Response key ends in
            // setMessage("Approved", 0, "{}"). The raw JSON is posted for upload before setMessage
            // runs.
            @Override
            public void successCallback(final JSONObject jsonObject) {
                hideDialog();

                Log.e(TAG, "successCallback: " + jsonObject);
                String message = "Success";
                int knetResponseCode = -1;
                try {


                    JSONObject response = new JSONObject();

                    if (jsonObject.has("Msg")) {
                        message = jsonObject.getString("Msg");
                    }

                    if (jsonObject.has("ResponseCode")) {
                        knetResponseCode = jsonObject.getInt("ResponseCode");
                    }

                    if (jsonObject.has("Response")) {
                        // If Response is present but is not an object, this throws before the
                        // upload is posted, so neither the upload nor setMessage runs.
                        response = jsonObject.getJSONObject("Response");
                    }
                    try {
                        // Posted to the main looper because uploadresponse starts an AsyncTask,
                        // which must be started from the main thread.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            public void run() {
                                uploadresponse(jsonObject.toString());
                            }
                        });

                    } catch (Exception e) {
                        Log.e(TAG, "uploadresponse: " + e);
                    }

                    setMessage(message, knetResponseCode, response.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Progress text from the SDK goes into the progress dialog only while it is showing.
            @Override
            public void progressCallback(String s) {
                Log.e(TAG, "progressCallback: " + s);
                updateTransactionMessage(s);
            }

            // First posts a "Transaction Failed" alert to the main thread, then fills the status
            // views on the calling thread. The posted code uploads the raw JSON after either
            // alert, so every failure is reported to the server.
            @Override
            public void failureCallback(final JSONObject jsonObject) {
                hideDialog();
                Log.e(TAG, "failureCallback: " + jsonObject);
                try {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        public void run() {
                            try {
                                JSONObject response = new JSONObject();
                                // Throws when Response is missing or not an object, or lacks a
                                // lowercase msg key. That lands in the fallback alert, which shows
                                // the top-level Msg instead.
                                response = new JSONObject(jsonObject.toString()).getJSONObject("Response");


                                new KAlertDialog(UcubeDetailsActivity.this)
                                        .setTitleText("Transaction Failed")
                                        .setContentText(response.getString("msg"))
                                        .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(KAlertDialog sweetAlertDialog) {
                                                // Confirming the alert calls DMRHomeActivity's
                                                // showBlance and showoutBlance before closing it.
                                                DMRHomeActivity.showBlance();
                                                DMRHomeActivity.showoutBlance();
                                                sweetAlertDialog.dismissWithAnimation();
                                            }
                                        })
                                        .show();
                            } catch (Exception e) {
                                Log.e(TAG, "failureCallback: " + e);
                                new KAlertDialog(UcubeDetailsActivity.this)
                                        .setTitleText("Transaction Failed")
                                        .setContentText(jsonObject.optString("Msg", "Transaction Failed"))
                                        .show();
                            }
                            uploadresponse(jsonObject.toString());
                        }
                    });

                } catch (Exception e) {
                    Log.e(TAG, "uploadresponse: " + e);
                }
                String message = "Failure";

                int knetResponseCode = -1;
                try {


                    if (jsonObject.has("Msg")) {
                        message = jsonObject.getString("Msg");
                    }

                    if (jsonObject.has("ResponseCode")) {
                        knetResponseCode = jsonObject.getInt("ResponseCode");
                    }

                    String response = "";

                    // For code 100, Response is tried as an object. A plain string makes
                    // getJSONObject throw, and the catch shows it as text instead. Example:
                    // {"ResponseCode":100,"Response":"Card removed"} follows the catch path to
                    // setMessage(msg, 100, "Card removed"). Code 100 without a Response key calls
                    // setMessage not at all.
                    if (knetResponseCode == 100) {
                        try {
                            JSONObject jsonResponse = new JSONObject();
                            if (jsonObject.has("Response")) {
                                jsonResponse = jsonObject.getJSONObject("Response");
                                setMessage(message, knetResponseCode, jsonResponse.toString());
                            }
                        } catch (JSONException e) {
                            // Response is not a JSON object, show it as text
                            if (jsonObject.has("Response")) {
                                response = jsonObject.getString("Response");
                            }

                            setMessage(message, knetResponseCode, response);
                            e.printStackTrace();
                        }
                    } else {
                        // For other codes, getString returns the text of whatever Response holds;
                        // an object becomes its JSON text.
                        if (jsonObject.has("Response")) {
                            response = jsonObject.getString("Response");
                        }

                        setMessage(message, knetResponseCode, response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Follows the same pattern as callWS, but through voidTransaction. It does not upload the
     * result or show an alert dialog; outcomes reach only the status views.
     */
    void callWSVoid() {

        showStatusDialog(true);
        uCubeManager.voidTransaction(uCubeRequest, new UCubeVoidCallBacks() {
            // An absent Response key shows "{}". A Response that is not an object throws, and
            // setMessage is skipped.
            @Override
            public void successCallback(JSONObject jsonObject) {
                hideDialog();
                Log.d(TAG, "successCallback: " + jsonObject);

                try {
                    JSONObject jsonResponse= new JSONObject();

                    String message = "Success";
                    if (jsonObject.has("Msg")) {
                        message = jsonObject.getString("Msg");
                    }

                    int responseCode = -1;
                    if(jsonObject.has("ResponseCode")){
                        responseCode = jsonObject.getInt("ResponseCode");
                    }

                    if (jsonObject.has("Response")) {
                        jsonResponse = jsonObject.getJSONObject("Response");
                    }
                    setMessage(message, responseCode, jsonResponse.toString());

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void progressCallback(String s) {
                Log.d(TAG, "progressCallback: " + s);
                updateTransactionMessage(s);
            }

            // Applies the same code-100 rule as the transaction failure path: try Response as an
            // object, and show it as text if that fails.
            @Override
            public void failureCallback(JSONObject jsonObject) {
                hideDialog();
                Log.d(TAG, "failureCallback: " + jsonObject);

                try {

                    String message = "Failure";

                    if (jsonObject.has("Msg")) {
                        message = jsonObject.getString("Msg");
                    }

                    int knetResponseCode = -1;
                    if (jsonObject.has("ResponseCode")) {
                        knetResponseCode = jsonObject.getInt("ResponseCode");
                    }

                    String response = "";

                    if (knetResponseCode == 100) {
                        try {
                            JSONObject jsonResponse = new JSONObject();
                            if (jsonObject.has("Response")) {
                                jsonResponse = jsonObject.getJSONObject("Response");
                                setMessage(message, knetResponseCode, jsonResponse.toString());
                            }
                        } catch (JSONException e) {
                            // Response is not a JSON object, show it as text
                            if (jsonObject.has("Response")) {
                                response = jsonObject.getString("Response");
                            }

                            setMessage(message, knetResponseCode, response);
                            e.printStackTrace();
                        }
                    } else {
                        if (jsonObject.has("Response")) {
                            response = jsonObject.getString("Response");
                        }

                        setMessage(message, knetResponseCode, response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Wraps showStatusDialog(false) for callback threads, because that method touches the dialog
     * and the buttons.
     */
    private void hideDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showStatusDialog(false);
            }
        });
    }

    /**
     * Fills the placeholders in the callback URL with String.replace. Only the response JSON is
     * URL-encoded, using the single-argument encode, which relies on the platform default charset.
     * The mobile number and PIN come from preferences, and the device identifier from getiIMEI
     * fills ApiAuthKey.
     */
    private void uploadresponse(String response){

        String encodedResponse =URLEncoder.encode(response.toString());

        Devicecallbackd3matm_Url = "https://recharge-api.example/Recharge/AEPSNI.asmx/Devicecallbackd3matm?MobileNo=<mobile_number>&PinNo=<pinno>&TxnId=<TxnId>&DataResponse=<DataResponse>&ApiAuthKey=<ApiAuthKey>";
        Devicecallbackd3matm_Url =Devicecallbackd3matm_Url.replace("<mobile_number>",PrefManager.getPref(UcubeDetailsActivity.this,PrefManager.RECHARGE_REQUEST_MOBILENO));
        Devicecallbackd3matm_Url =Devicecallbackd3matm_Url.replace("<pinno>",PrefManager.getPref(UcubeDetailsActivity.this,PrefManager.RECHARGE_REQUEST_PIN));
        Devicecallbackd3matm_Url =Devicecallbackd3matm_Url.replace("<TxnId>",systemTxnId);
        Devicecallbackd3matm_Url =Devicecallbackd3matm_Url.replace("<DataResponse>",encodedResponse);
        Devicecallbackd3matm_Url =Devicecallbackd3matm_Url.replace("<ApiAuthKey>",  AppUtilsCommon.getiIMEI(UcubeDetailsActivity.this));


        // Runs on the thread-pool executor instead of the default serial one, so an upload is not
        // queued behind other AsyncTasks.
        new ResponseTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Sends the callback GET in the background, then shows the server's verdict and the
     * transaction details on the main thread.
     */
    public class ResponseTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Stored in the shared dialog field; onPostExecute dismisses whichever dialog that
            // field holds at that moment.
            dialog = AppUtilsCommon.showDialogProgressBarNew(UcubeDetailsActivity.this);

        }

        /**
         * Returns the body text, or null when the stream is missing or empty, or when any
         * IOException occurs; a non-2xx status makes getInputStream throw, which also ends in
         * null. The finally block runs on the early returns too, so the connection and reader are
         * always released.
         */
        @Override
        protected String doInBackground(Void... params) {
            String dataResult = null;
            HttpURLConnection mHttpURLConnection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(Devicecallbackd3matm_Url);

                // Log only the path; the query carries the PIN and auth key
                Log.e("Devicecallbackd3matm_Url : ", url.getPath());

                mHttpURLConnection = (HttpURLConnection) url.openConnection();
                mHttpURLConnection.setRequestMethod("GET");
                mHttpURLConnection.connect();

                // Read the input stream into a String
                InputStream inputStream = mHttpURLConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                // Each line gets its newline back, so the returned text keeps the body's line
                // structure.
                while ((line = reader.readLine()) != null) {
                    // Since it's JSON, adding a newline isn't necessary (it won't affect
                    // parsing) but it does make debugging a *lot* easier if you print out the
                    // completed buffer for debugging.
                    buffer.append(line).append("\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                dataResult = buffer.toString();

            } catch (IOException e) {
                // If the code didn't successfully get the data, there's no point in attempting
                // to parse it.
                return null;
            } finally {
                if (mHttpURLConnection != null) {
                    mHttpURLConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {

                    }
                }
            }

            return dataResult;
        }

        /**
         * A null result shows only the failure panel. Otherwise it expects
         * {"Status":"true","data":{"MESSAGE":...,"DATA":{...}}}. Status is compared as a string,
         * and getString turns a JSON boolean true into "true". A MESSAGE other than DECLINED or
         * APPROVED shows neither panel but still fills the details. A missing key shows the
         * failure panel, and texts already set stay on screen.
         */
        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            dialog.dismiss();

            if (res == null) {
                bottom_container.setVisibility(View.VISIBLE);
                rltv_fail.setVisibility(View.VISIBLE);
                return;
            }

            Log.e("  res : ", res);

            bottom_container.setVisibility(View.VISIBLE);

            try {
                JSONObject object = new JSONObject(res);
                String status = object.getString("Status");

                if (status.equalsIgnoreCase("true")) {

                    JSONObject data = object.getJSONObject("data");
                    String message = data.getString("MESSAGE");
                    if (message.equalsIgnoreCase("DECLINED")) {
                        rltv_fail.setVisibility(View.VISIBLE);
                    } else if (message.equalsIgnoreCase("APPROVED")) {
                        rltv_success.setVisibility(View.VISIBLE);
                    }
                    JSONObject jsonObject  = data.getJSONObject("DATA");

                    line_success.setVisibility(View.VISIBLE);

                    tv_amount.setText("Amount\n \u20B9" + jsonObject.getString("amount"));
                    tv_opening_balance.setText("Opening Balance: \u20B9 "+ jsonObject.getString("opening_balance"));
                    tv_closing_balance.setText("Closing Balance: \u20B9 " + jsonObject.getString("closing_balance"));
                    tv_transaction_type.setText("Transaction Type: "+jsonObject.getString("transaction_type"));
                    tv_card_no.setText("Card No: " + jsonObject.getString("card_no"));
                    tv_remark.setText("Remark: " +  jsonObject.getString("remark"));


                } else {

                    rltv_fail.setVisibility(View.VISIBLE);

                }

            } catch (JSONException e) {
                Log.e(TAG, "JSONException  " + e);
                e.printStackTrace();
                rltv_fail.setVisibility(View.VISIBLE);
            }

        }
    }


    /**
     * Progress text arriving after the dialog was dismissed is silently dropped.
     */
    private void updateTransactionMessage(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (customDialog != null && customDialog.isShowing()) {
                    customDialog.setMessage(message);
                }
            }
        });
    }


    /**
     * The transaction branch checks, in order, a device choice, permissions and the radio, and any
     * failure stops the click. After a permission or Bluetooth prompt, the user has to press the
     * button again.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.transaction_button:

                // Clears the previous attempt's result panels before the checks, so even a refused
                // click leaves no stale outcome on screen.
                rltv_success.setVisibility(View.GONE);
                rltv_fail.setVisibility(View.GONE);
                line_success.setVisibility(View.GONE);

                if (selectedDevice == null) {
                    showToast("Select Device to Use.");
                    return;
                }

                if (!checkAndRequestPermissions()) {
                    showToast("Please check your bluetooth permission and try again.");
                    return;
                }

                if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
                    setUpBlueTooth(true);
                    return;
                }

                // A new request is built on every press, with the reference company fixed to "qps"
                // and the IMEI taken from getiIMEI.
                uCubeRequest = new UCubeRequest();
                uCubeRequest.setUsername(username);
                uCubeRequest.setPassword(password);
                uCubeRequest.setRefCompany("qps");
                uCubeRequest.setMid(mid);
                uCubeRequest.setTid(tid);
                uCubeRequest.setImei(AppUtilsCommon.getiIMEI(UcubeDetailsActivity.this));
                uCubeRequest.setTransactionId(systemTxnId);
                uCubeRequest.setImsi(imsi);
                uCubeRequest.setTxn_amount(amount);

                if (selectedDevice != null) {
                    bluetoothAdddress = selectedDevice.getAddress();
                } else {
                    Toast.makeText(UcubeDetailsActivity.this, "Please selected bluetooth device and try again.", Toast.LENGTH_SHORT).show();
                }

                uCubeRequest.setBt_address(bluetoothAdddress);

                // Always a withdrawal; no other transaction type is chosen anywhere in this
                // activity.
                uCubeRequest.setRequestCode(TransactionType.WITHDRAWAL);

                callWS();
                break;
            case R.id.status_button:
                checkStatus();
                break;
            case R.id.void_button:

                // Uses the address saved by the last transaction click; before any such click the
                // field is still empty.
                if (uCubeManager.isBluetoothConnected(bluetoothAdddress)) {
                    callWSVoid();
                } else {
                    Toast.makeText(UcubeDetailsActivity.this, "Please turn on bluetooth device and try again.", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.ivicon:
                onBackPressed();
                break;
            default:

                break;
        }
    }

    /**
     * Sends the last built request to the SDK's status check; the results are only logged and
     * change nothing on screen.
     */
    private void checkStatus() {
        uCubeManager.checkStatus(uCubeRequest, new StatusCallBack() {
            @Override
            public void successCallback(JSONObject jsonObject) {
                Log.d(TAG, "checkStatus successCallback: " + jsonObject);
            }

            @Override
            public void failureCallback(JSONObject jsonObject) {
                Log.d(TAG, "checkStatus failureCallback: " + jsonObject);
            }

            @Override
            public void exceptionCallback(String s, UCubeRequest uCubeRequest, JSONObject jsonObject) {
            }
        });
    }

    /**
     * Every show creates a new CustomDialog, replacing the field's earlier one. Hiding dismisses
     * it only if it is showing, so repeated hides are harmless. Only the transaction and status
     * buttons are disabled and enabled here.
     */
    private void showStatusDialog(boolean isShow) {
        if (!isShow) {
            if (customDialog != null && customDialog.isShowing()) {
                customDialog.dismiss();
            }
            tranxBtn.setEnabled(true);
            statusBtn.setEnabled(true);
        } else {
            customDialog = new CustomDialog(UcubeDetailsActivity.this);
            customDialog.show();
            tranxBtn.setEnabled(false);
            statusBtn.setEnabled(false);
        }
    }

    /**
     * Null or empty status or message text leaves the previous text in place. The code is always
     * written, so -1 appears when the SDK sent no ResponseCode. Example: ("Failure", -1, "") shows
     * Failure and -1 and keeps the old message.
     */
    private void setMessage(final String status, final int responseCode, final String responseMessage) {
        runOnUiThread(new Runnable() {
            public void run() {
                if(statusTv != null && status != null && !status.isEmpty()) {
                    statusTv.setText(status);
                }
                if(responseCodeTv != null) {
                    responseCodeTv.setText(responseCode+"");
                }
                if(responseMessageTv != null && responseMessage != null && !responseMessage.isEmpty()) {
                    responseMessageTv.setText(responseMessage);
                }
            }
        });
    }

}
