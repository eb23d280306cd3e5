/*
 * Lets the user pick a paired Bluetooth card reader and opens UcubeDetailsActivity with that
 * reader's address and a set of transaction and login strings. A tap on btn_history opens a
 * full-screen dialog whose list is backed by bluetoothDevices. The dialog's scan button fills that
 * list from bonded dual-mode devices. Tapping an entry asks for confirmation, and then
 * openNextActivity closes the dialog and starts the next screen. Results coming back to this
 * activity are sorted by request code: codes 100 and 200 load image files, and codes 300 and 400
 * or a cancelled result show the returned text in an alert.
 */
package com.mobile.bonrix.recharge.netpaisa.microatm;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class DemoActivity3 extends BaseActivity implements View.OnClickListener {
    String TAG = "ValidateAgentActivity2";
    Toolbar toolbar;
    ImageView ivicon;
    private TextView tv_reg;
    private RecyclerView recyclerview;
    private Button btn_history;

    private ArrayList<DocModel> required_doc_list = new ArrayList<>();
    private ArrayList<DocModel> screening_doc_list = new ArrayList<>();
    private ArrayList<DocModel> approved_doc_list = new ArrayList<>();

    private String validate_url;
    private String agent_list;
    private String outletDetail_url;
    private Dialog dialogkyc;
    private Dialog dialog_amount;
    private ImageView iv_aadhar, iv_shop;
    private Dialog dialog;
    private boolean isPermitted;
    private String realPath1 = "", realPath2 = "";
    private ArrayList<AgentModel3> agentList;
    private Dialog dialogbluetooth;
    private String kyc_check_url;

    KRecyclerViewAdapter kRecyclerViewAdapter;

    private BluetoothAdapter bluetoothAdapter;
    private static final int REQUEST_CODE_BLUETOOTH_ENABLE = 2001;
    /**
     * The list that the adapter displays. openBluetoothSelectionDialog changes it in place, so it
     * must stay the same instance that was handed to the adapter in openUcubeDeviceList.
     */
    private ArrayList<BluetoothDevice> bluetoothDevices = new ArrayList<>();
    private RecyclerView recylerview;
    Button scanBtn;

    BluetoothAdapter mBluetoothAdapter;

    /**
     * These strings are copied as extras into the Intent built by openNextActivity. They start
     * empty and are passed on exactly as they are held.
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
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netpaisa_validate3);

        initComponent();
    }

    /**
     * getDefaultAdapter returns null on hardware without Bluetooth, hence the null check. On
     * Android versions that require a runtime Bluetooth permission, enable() can throw
     * SecurityException. That exception is caught so the views below are still wired up.
     */
    private void initComponent() {
        // Gets the Bluetooth adapter and switches Bluetooth on.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null) {
            try {
                mBluetoothAdapter.enable();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }

        toolbar = findViewById(R.id.toolbar);
        ivicon = findViewById(R.id.ivicon);
        tv_reg = findViewById(R.id.tv_reg);
        recyclerview = findViewById(R.id.recyclerview);
        btn_history = findViewById(R.id.btn_history);

        ivicon.setOnClickListener(this);
        tv_reg.setOnClickListener(this);
        btn_history.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The checks are separate ifs rather than else-if, but a view compares equal to only one
        // field, so at most one branch runs per click.
        if (view == ivicon) {
            finish();
        }
        if (view == tv_reg) {
            startActivity(new Intent(DemoActivity3.this, RegisterAgentActivity3.class));
        }
        if (view == btn_history) {
            openUcubeDeviceList();
        }
    }

    /**
     * A new dialog, list and adapter are built on every call, so a reopened dialog starts with an
     * empty list until the scan button is pressed.
     */
    private void openUcubeDeviceList() {
        dialogbluetooth = new Dialog(this);
        dialogbluetooth.getWindow();
        dialogbluetooth.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogbluetooth.setContentView(R.layout.dialog_devicelist);
        final Window window = dialogbluetooth.getWindow();
        // Setting both layout dimensions to MATCH_PARENT after setContentView makes the dialog
        // fill the screen instead of wrapping its content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogbluetooth.setCancelable(true);
        dialogbluetooth.show();

        recylerview = dialogbluetooth.findViewById(R.id.recylerview);
        scanBtn = dialogbluetooth.findViewById(R.id.start_scan);

        // The list is recreated before the adapter is constructed so that the adapter and later
        // openBluetoothSelectionDialog calls share this same instance.
        bluetoothDevices = new ArrayList<>();

        kRecyclerViewAdapter = new KRecyclerViewAdapter(this, bluetoothDevices,
                new KRecyclerViewHolderCallBack() {
                    @Override
                    public KRecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup) {
                        View v = LayoutInflater.from(viewGroup.getContext())
                                .inflate(R.layout.bluetooth_item_layout, viewGroup, false);
                        return new BluetoothHolder(v);
                    }

                    @Override
                    public void onHolderDisplayed(KRecyclerViewHolder kRecyclerViewHolder, int position) {

                    }
                }, new KRecyclerViewItemClickListener() {
            @Override
            public void onRecyclerItemClicked(KRecyclerViewHolder viewHolder, Object obj, int position) {
                // The adapter passes items as Object, so the cast is guarded. The chosen device is
                // kept in the bluetoothDevice field and then offered for confirmation.
                if (obj instanceof BluetoothDevice) {
                    bluetoothDevice = (BluetoothDevice) obj;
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A row holder for the device list. Its setData shows the device's name and ignores any item
     * that is not a BluetoothDevice.
     */
    public class BluetoothHolder extends KRecyclerViewHolder {

        TextView name;

        public BluetoothHolder(View itemView) {
            super(itemView);
            this.name = itemView.findViewById(R.id.name_container);
        }

        @Override
        protected void setSelected(Context context, boolean isSelected) {
            super.setSelected(context, isSelected);
        }

        @Override
        protected void setData(Context context, Object object) {
            super.setData(context, object);
            if (object instanceof BluetoothDevice) {
                final BluetoothDevice bleDevice = (BluetoothDevice) object;
                name.setText(bleDevice.getName());
            }
        }
    }

    /**
     * Holds the device most recently tapped in the list.
     */
    BluetoothDevice bluetoothDevice;
    HashMap<String, BluetoothDevice> bluetoothDeviceMap = new HashMap<>();


    /**
     * setCancelable(false) means back presses and outside taps do not close this dialog, so the
     * user must answer YES or NO. NO only closes the dialog, because AlertDialog buttons dismiss
     * it by themselves.
     */
    private void callConfirmationDialog(final BluetoothDevice bluetoothDevice) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DemoActivity3.this);
        alertDialogBuilder.setTitle("Select Device");
        alertDialogBuilder
                .setMessage("Are you sure to select " + bluetoothDevice.getName() + " ?")
                .setCancelable(false)
                .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        openNextActivity(bluetoothDevice);

                    }
                });
        alertDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * This relies on dialogbluetooth being set, which holds because it is reached only from a row
     * inside that dialog. The extra keys are string literals, and the receiving activity must read
     * the same names.
     */
    private void openNextActivity(BluetoothDevice v) {
        dialogbluetooth.dismiss();
        Intent intent = new Intent(DemoActivity3.this, UcubeDetailsActivity.class);
        intent.putExtra("BLUETOOTH_ADDRESS", v.getAddress());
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
     * The checks run in order: no adapter means unsupported, and a disabled adapter prompts the
     * user. In either case the method returns before touching the bonded set. The BluetoothManager
     * is fetched only so that a null service stops the method.
     */
    private void openBluetoothPairedList() {
        try {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bluetoothAdapter == null) {
                showToast("Device does not support Bluetooth");
                return;
            }
            if (!bluetoothAdapter.isEnabled()) {
                showToast("Kindly enable Bluetooth");
                return;
            }
            BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                return;
            }

            // getBondedDevices can throw SecurityException when the Bluetooth permission is
            // missing. The outer catch absorbs that, and the list stays unchanged.
            Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
            List<BluetoothDevice> listBlueTooth = new ArrayList<BluetoothDevice>();
            if (pairedDevices.size() > 0) {
                for (BluetoothDevice device : pairedDevices) {
                    // Only dual-mode devices (classic plus LE) are kept. For example, three bonded
                    // devices of which one is dual-mode yield a one-entry list, and a bonded
                    // classic-only headset is left out.
                    if (device.getType() == BluetoothDevice.DEVICE_TYPE_DUAL) {
                        listBlueTooth.add(device);
                    }
                }
            }

            // An empty result shows a toast and leaves the list as it was, rather than clearing
            // entries from an earlier scan.
            if (listBlueTooth.size() > 0) {
                openBluetoothSelectionDialog(listBlueTooth);
            } else {
                showToast("No Device Found.\nKindly Connect to New Device");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The shared list is cleared and refilled in place, then the adapter is told to redraw. The
     * null check skips the redraw if the dialog has never been opened.
     */
    public void openBluetoothSelectionDialog(List<BluetoothDevice> listBlueTooth) {

        bluetoothDevices.clear();
        bluetoothDevices.addAll(listBlueTooth);
        if (kRecyclerViewAdapter != null) {
            kRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    private void showToast(String message) {
        Toast.makeText(DemoActivity3.this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * This handles only request code 11111. isPermitted is overwritten on each pass, so it ends up
     * reflecting only the last permission in the array. For example, [granted, denied] leaves
     * false, and [denied, granted] leaves true.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResult) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResult);

        switch (requestCode) {

            case 11111: {
                for (int i = 0; i < grantResult.length; i++) {
                    String permission = permissions[i];
                    isPermitted = grantResult[i] == PackageManager.PERMISSION_GRANTED;

                    if (grantResult[i] == PackageManager.PERMISSION_DENIED) {
                        shouldShowRequestPermissionRationale(permission);
                    }
                }

                break;
            }
        }
    }

    /**
     * Image results and message results are handled in two independent blocks, so a failure while
     * loading an image does not stop the message handling below.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //Picture Uploading
        try {
            // Codes 100 and 200 read a file path from the "result_file_path" extra, decode it into
            // a bitmap and put it in the matching image view. Any exception is printed and
            // ignored.
            if (requestCode == 100 && resultCode == RESULT_OK) {
                realPath1 = data.getStringExtra("result_file_path");
                Log.e(TAG, "realPath1  " + realPath1);
                Bitmap bitmap = BitmapFactory.decodeFile(realPath1);
                iv_aadhar.setImageBitmap(bitmap);
            } else if (requestCode == 200 && resultCode == RESULT_OK) {
                realPath2 = data.getStringExtra("result_file_path");
                Bitmap bitmap1 = BitmapFactory.decodeFile(realPath2);
                iv_shop.setImageBitmap(bitmap1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String message = "", statusCode = "";
        // A null Intent leaves both strings empty. A present Intent without these extras sets them
        // to null, which the check in the cancelled branch allows for.
        if (data != null) {
            message = data.getStringExtra("message");
            statusCode = data.getStringExtra("statusCode");
        }
        Log.e(TAG, "status:  " + statusCode);
        Log.e(TAG, "message:  " + message);

        // Code 300 expects a JSON string in the "data" extra. Its fields are joined by spaces
        // after the message, with no separator between the message and the bank name. optString
        // yields an empty string for a missing key, so absent fields leave only their spaces.
        if (requestCode == 300 && resultCode == RESULT_OK) {
            try {
                Log.e(TAG, "res:  " + data.getStringExtra("data"));
                JSONObject jsonObject = new JSONObject(data.getStringExtra("data"));
                String msg = message + jsonObject.optString("bankName") + " " + jsonObject.optString("bankrefrenceNo") + " "
                        + jsonObject.optString("service") + " " + jsonObject.optString("stanNo") + " "
                        + jsonObject.optString("transactionAmount") + " " + jsonObject.optString("transactionId") + " "
                        + jsonObject.optString("transactionNO") + " " + jsonObject.optString("uidNo");

                showAlertDialog(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 400 && resultCode == RESULT_OK) {
            showAlertDialog(message + " " + statusCode);
        } else if (resultCode == 0) {

            if (message != null && !message.equalsIgnoreCase("")) {
                try {
                    showAlertDialog(message);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


    }

    /**
     * Shows the text in a KAlertDialog titled "AEPS Information". The confirm button closes it
     * with its animation.
     */
    private void showAlertDialog(String msg) {
        new KAlertDialog(this)
                .setTitleText("AEPS Information")
                .setContentText(msg.toString())
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog sDialog) {

                        sDialog.dismissWithAnimation();

                    }
                })
                .show();
    }
}
