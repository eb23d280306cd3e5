/*
 * An activity with a back icon, a register link and a button that opens a full-screen dialog for
 * picking a paired Bluetooth device. The dialog's scan button reads the bonded devices, keeps only
 * the dual-mode ones, and puts them into the bluetoothDevices list that the dialog's
 * KRecyclerViewAdapter displays. Tapping a device asks for confirmation, then closes the picker
 * and starts UcubeDetailsActivity with the device address and the transaction fields as extras.
 * openUcubeDeviceList must run before a scan, because it creates both the list and the adapter
 * that the scan fills. onActivityResult turns returned results into image previews or an alert
 * dialog.
 */
package com.mobile.bonrix.recharge.netpaisa.microatmnew;

import android.annotation.SuppressLint;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("Registered")
public class DemoActivity3 extends BaseActivity implements View.OnClickListener {
    String TAG = "ValidateAgentActivity2";
    Toolbar toolbar;
    private TextView tv_reg;
    private RecyclerView recyclerview;
    private Button btn_history;
    private Dialog dialogkyc;
    private boolean isPermitted;
    private String validate_url;
    private String kyc_check_url;
    private Dialog dialog;
    private Dialog dialog_amount;
    private ImageView iv_shop;
    private ImageView iv_aadhar;
    private String outletDetail_url;
    private ArrayList<AgentModel3> agentList;
    private String agentList_url;
    private ArrayList<DocModel> required_doc_list = new ArrayList<>();
    private ArrayList<DocModel> screening_doc_list = new ArrayList<>();
    private ArrayList<DocModel> approved_doc_list = new ArrayList<>();

    /**
     * These hold file paths returned for request codes 100 and 200 in onActivityResult.
     */
    private String realPath1 = "";
    private String realPath2 = "";

    private Dialog dialogbluetooth;
    private BluetoothAdapter bluetoothAdapter;
    private RecyclerView recylerview;
    /**
     * This list is shared with kRecyclerViewAdapter. openUcubeDeviceList replaces it with a fresh
     * list each time, while openBluetoothSelectionDialog changes it in place so the adapter keeps
     * seeing the same object.
     */
    private ArrayList<BluetoothDevice> bluetoothDevices = (new ArrayList<>());
    KRecyclerViewAdapter kRecyclerViewAdapter;
    Button scanBtn;
    ImageView ivicon;
    BluetoothDevice bluetoothDevice;

    /**
     * openNextActivity forwards each of these as an extra of the same name.
     */
    String systemTxnId = "";
    String amount = "";
    String username = "";
    String password = "";
    String mid = "";
    String imsi = "";
    String tid = "";
    String License_Key = "";
    HashMap<String, BluetoothDevice> bluetoothDeviceMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netpaisa_validate3);
        initComponent();
    }

    private void initComponent() {
        // enable() is requested without prompting the user, and only when the device has a
        // Bluetooth adapter. Because enabling finishes later, openBluetoothPairedList checks
        // isEnabled again before reading devices.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter != null) mBluetoothAdapter.enable();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ivicon = (ImageView) findViewById(R.id.ivicon);
        tv_reg = (TextView) findViewById(R.id.tv_reg);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        btn_history = (Button) findViewById(R.id.btn_history);
        ivicon.setOnClickListener(this);
        tv_reg.setOnClickListener(this);
        btn_history.setOnClickListener(this);
    }
    @Override
    public void onClick(View view) {
        // These checks are separate ifs, but a view can match at most one of them.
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

    @SuppressLint("ClickableViewAccessibility")
    private void openUcubeDeviceList() {
        // Each call builds a new dialog, list and adapter, so devices from an earlier scan are not
        // carried over.
        dialogbluetooth = new Dialog(DemoActivity3.this);
        dialogbluetooth.getWindow();
        dialogbluetooth.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogbluetooth.setContentView(R.layout.dialog_devicelist);
        dialogbluetooth.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialogbluetooth.setCancelable(true);
        dialogbluetooth.show();
        recylerview = dialogbluetooth.findViewById(R.id.recylerview);
        scanBtn = dialogbluetooth.findViewById(R.id.start_scan);
        // The new list is assigned before the adapter is built, so the adapter and
        // openBluetoothSelectionDialog work on the same list.
        bluetoothDevices  = new ArrayList<>();
        kRecyclerViewAdapter = new KRecyclerViewAdapter(DemoActivity3.this, bluetoothDevices,
                new KRecyclerViewHolderCallBack() {
                    @Override
                    public KRecyclerViewHolder onCreateViewHolder(ViewGroup parent) {
                        View itemView = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.bluetooth_item_layout, parent, false);

                        return new BluetoothHolder(itemView);
                    }

                    @Override
                    public void onHolderDisplayed(KRecyclerViewHolder holder, int position) {

                    }
                }, new KRecyclerViewItemClickListener() {
            @Override
            public void onRecyclerItemClicked(KRecyclerViewHolder holder, Object item, int viewType) {
                // The type check guards the cast, and the chosen device is also kept in the
                // bluetoothDevice field.
                if (item instanceof BluetoothDevice) {
                    bluetoothDevice = (BluetoothDevice) item;
                    Log.e(TAG, "onRecyclerItemClicked  " + bluetoothDevice.getAddress());
                    callConfirmationDialog(bluetoothDevice);
                }
            }
        });
        recylerview.setAdapter(kRecyclerViewAdapter);
        recylerview.setLayoutManager(new LinearLayoutManager(this));
        // A scan reads devices already bonded with this phone. It does not start discovery of new
        // devices.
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
     * The row holder for the picker list, which writes the device name into name_container.
     * Selection adds nothing beyond the base behaviour.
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
        protected void setData(Context context, Object item) {
            super.setData(context, item);

            if (item instanceof BluetoothDevice) {

                BluetoothDevice bluetoothDevice = (BluetoothDevice) item;
                name.setText(bluetoothDevice.getName());
            }
        }
    }

    private void callConfirmationDialog(final BluetoothDevice bluetoothDevice) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Device");
        builder.setMessage("Are you sure to select " + bluetoothDevice.getName() + " ?");
        builder.setCancelable(false);
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openNextActivity(bluetoothDevice);
            }
        });
        // NO only closes the prompt, leaving the picker open so another device can be chosen.
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * The picker is dismissed first. It is always open at this point, because confirmation can
     * only be reached from a tap inside it.
     */
    private void openNextActivity(BluetoothDevice bluetoothDevice)  {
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
     * The checks run in a fixed order: a null default adapter means no Bluetooth hardware, a
     * disabled adapter gives a prompt, and otherwise the bonded devices are filtered. Any
     * exception is printed and swallowed, leaving the list unchanged.
     */
    private void openBluetoothPairedList() {
        try {
            BluetoothAdapter bAdapter = BluetoothAdapter.getDefaultAdapter();
            if (bAdapter == null) {
                showToast("Device does not support Bluetooth");
            } else if (!bAdapter.isEnabled()) {
                showToast("Kindly enable Bluetooth");
            } else {
                BluetoothManager  btManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
                // btManager is used only as a null gate; the bonded set comes from bAdapter.
                if (btManager != null) {
                    Set<BluetoothDevice> set = bAdapter.getBondedDevices();
                    List<BluetoothDevice> bluetoothDeviceList = new ArrayList<BluetoothDevice>();
                    if (set.size() > 0) {
                        for (BluetoothDevice dev : set) {
                            int devicetype = dev.getType();
                            // Only dual-mode devices are kept. For example, a bonded set holding a
                            // classic-only headset and a dual-mode reader yields just the reader.
                            if (devicetype == BluetoothDevice.DEVICE_TYPE_DUAL) {
                                bluetoothDeviceList.add(dev);
                            }
                        }
                    }
                    // When nothing passes the filter, the picker keeps its previous contents and
                    // only a toast is shown.
                    if (bluetoothDeviceList.size() > 0) {
                        openBluetoothSelectionDialog(bluetoothDeviceList);
                    } else {
                        showToast("No Device Found.\nKindly Connect to New Device");
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * clear plus addAll keeps the same list object bound to the adapter. The null check covers a
     * call made before the picker dialog has ever been opened.
     */
    public void openBluetoothSelectionDialog(List<BluetoothDevice> bluetoothDeviceList) {
        bluetoothDevices.clear();
        bluetoothDevices.addAll(bluetoothDeviceList);
        if(kRecyclerViewAdapter!=null){
            kRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // isPermitted is overwritten on each pass of the loop, so the last permission's result
        // wins. For example, results of granted then denied leave it false.
        if (requestCode == 11111) {
            for (int i = 0; i < grantResults.length; i++) {
                String permission = permissions[i];
                isPermitted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    boolean showRationale = shouldShowRequestPermissionRationale(permission);
                }
            }
        }
    }
    private static final int REQUEST_CODE_BLUETOOTH_ENABLE = 2001;
    /**
     * This is assigned in initComponent and is null when the device has no Bluetooth.
     */
    BluetoothAdapter mBluetoothAdapter;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image results for request codes 100 and 200 are decoded from the returned file path into
        // previews. The catch lets the message handling below run even if this part fails.
        try {
            Bitmap bitmap;
            if (requestCode == 100 && (resultCode == RESULT_OK)) {
                realPath1 = data.getStringExtra("result_file_path");
                Log.e(TAG, "realPath1  "+realPath1);
                bitmap = BitmapFactory.decodeFile(realPath1);
                iv_aadhar.setImageBitmap(bitmap);

            } else if (requestCode == 200 && (resultCode == RESULT_OK)) {
                realPath2 = data.getStringExtra("result_file_path");
                bitmap = BitmapFactory.decodeFile(realPath2);
                iv_shop.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both values fall back to empty strings when no intent comes back, but getStringExtra can
        // still return null for a missing extra, which the null check in the cancel branch allows
        // for.
        String message = "";
        String strStatusCode = "";
        if (data != null) {
            message = data.getStringExtra("message");
            strStatusCode = data.getStringExtra("statusCode");
        }
        Log.e(TAG, "status:  "+strStatusCode);
        Log.e(TAG, "message:  " + message);
        // For request code 300, the data extra is parsed as JSON and its fields are joined with
        // spaces. optString yields an empty string for a missing key. No space separates message
        // from bankName, so message "OK" and bankName "B" begin the text as "OKB".
        if (requestCode == 300 && resultCode == RESULT_OK) {
            try {
                Log.e(TAG, "res:  "+data.getStringExtra("data"));
                JSONObject obj = new JSONObject(data.getStringExtra("data"));
                showAlertDialog(message+obj.optString("bankName") + " " + obj.optString("bankrefrenceNo") + " " + obj.optString("service") + " " + obj.optString("stanNo")
                        + " " + obj.optString("transactionAmount") + " " + obj.optString("transactionId") + " " + obj.optString("transactionNO") + " " + obj.optString("uidNo"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 400 && resultCode == RESULT_OK) {
            showAlertDialog(message+" "+ strStatusCode);
        } else if ((resultCode == RESULT_CANCELED) && message != null && !message.equalsIgnoreCase("")) {
            try {
                showAlertDialog(message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every result alert uses the same title, and its confirm button only dismisses it with an
     * animation.
     */
    private void showAlertDialog(String alertMsg) {
        new KAlertDialog(DemoActivity3.this)
                .setTitleText("AEPS Information")
                .setContentText(alertMsg.toString())
                .setConfirmClickListener( new KAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(KAlertDialog kAlertDialog) {
                                kAlertDialog.dismissWithAnimation();
                            }
                })
                .show();
    }
}
