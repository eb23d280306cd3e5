// Stand-in for com.sil.ucubesdk.UCubeManager (uCube card reader SDK, a device SDK not served by any
// registry). The SDK needs a licence key validated by its maker; this stand-in can validate none,
// so it refuses every licence: each request ends in the failure callback with
// {"Msg", "ResponseCode": 401, "Response": {"msg", "txn_id"}}, delivered on a worker thread.
package com.sil.ucubesdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.sil.ucubesdk.POJO.UCubeRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class UCubeManager {

    private static UCubeManager instance;
    private final Context context;
    private String licenceKey;

    private UCubeManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized UCubeManager getInstance(Context context, String licenceKey) {
        if (instance == null) instance = new UCubeManager(context);
        instance.licenceKey = licenceKey;
        return instance;
    }

    public void execute(final UCubeRequest request, final UCubeCallBacks callBacks) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callBacks.progressCallback("Checking licence...");
                callBacks.failureCallback(refusal(request));
            }
        }).start();
    }

    public void voidTransaction(final UCubeRequest request, final UCubeVoidCallBacks callBacks) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callBacks.progressCallback("Checking licence...");
                callBacks.failureCallback(refusal(request));
            }
        }).start();
    }

    public void checkStatus(final UCubeRequest request, final StatusCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callBack.failureCallback(refusal(request));
            }
        }).start();
    }

    public boolean isBluetoothConnected(String btMac) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || btMac == null || !BluetoothAdapter.checkBluetoothAddress(btMac)) return false;
        try {
            if (!adapter.isEnabled()) return false;
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                if (btMac.equalsIgnoreCase(device.getAddress())) return true;
            }
        } catch (SecurityException e) {
            return false;
        }
        return false;
    }

    private JSONObject refusal(UCubeRequest request) {
        String msg = licenceKey == null || licenceKey.isEmpty()
                ? "No licence key given" : "Licence key not accepted";
        try {
            JSONObject response = new JSONObject();
            response.put("msg", msg);
            response.put("txn_id", request == null ? "" : request.getTransactionId());
            JSONObject json = new JSONObject();
            json.put("Msg", msg);
            json.put("ResponseCode", 401);
            json.put("Response", response);
            return json;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
