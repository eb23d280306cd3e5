/*
 * Collects a merchant's personal, address, identity and bank details plus three picked images,
 * checks them on the device, and posts them as one multipart form to a registration endpoint.
 * initComponent binds the form and a two-item device-type spinner. onClick opens the image picker
 * with request codes 100, 200 and 300, and onActivityResult stores each returned file path and
 * shows a preview. Submit runs validate and then SignupTask, which builds and sends the request
 * off the UI thread and then reads the JSON Status and Message on the UI thread. The progress
 * dialog and the three image paths are the state these steps share.
 */
package com.mobile.bonrix.recharge.netpaisa.microatmnew;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.BaseActivity;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;

import in.mayanknagwanshi.imagepicker.ImageSelectActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterAgentActivity3 extends BaseActivity implements View.OnClickListener {
    private EditText et_mname, et_sname, et_name, et_number, et_email, et_address;
    private EditText et_city, et_state, et_pincode;
    private EditText  et_aadharno, et_panno, et_barcode;
    private EditText et_accountno, et_bankname, et_branchname, et_ifsc, et_accname;
    private Spinner sp_devicetype;
    private ImageView iv_aadhar, iv_shop, iv_cancelcheque;
    /**
     * Holds the "mob" intent extra, used only to prefill the contact number field when the screen
     * opens.
     */
    private String mob;
    Button btn_shopimage, btn_aadharcard, btn_submit, btn_cancelcheque;
    Toolbar toolbar;
    private String registration_url;
    ImageView ivicon;
    String TAG = "RegisterAgentActivity3";

    /**
     * Created in SignupTask.onPreExecute and dismissed in onPostExecute, so it stays null until
     * the first submit.
     */
    private Dialog dialog;

    /**
     * Image file paths returned by the picker: 1 is the aadhar card (code 100), 2 the shop (code
     * 200), 3 the cancelled cheque (code 300). They stay empty until a pick succeeds, validate
     * requires all three, and SignupTask uploads them in the order 1, 2, 3.
     */
    private String realPath1 = "", realPath2 = "", realPath3 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netpaisa_register3);

        initComponent();

        // The try lets the screen open with an empty number field if reading the extra fails. The
        // field is prefilled only when the extra is neither null nor empty.
        try {
            mob = getIntent().getStringExtra("mob");
            if (!TextUtils.isEmpty(mob)) {
                et_number.setText(mob);
            }
        } catch (Exception e) {

        }
    }

    private void initComponent() {
        toolbar = findViewById(R.id.toolbar);
        ivicon = findViewById(R.id.ivicon);
        btn_submit = findViewById(R.id.btn_submit);


        sp_devicetype = findViewById(R.id.sp_devicetype);
        // These labels are what the server receives: the selected item's text is sent verbatim as
        // device_type.
        List<String> categories = new ArrayList<>();
        categories.add("youcube");
        categories.add("Qpos");
        DeviceTypeAdapter deviceTypeAdapter = new DeviceTypeAdapter(this, R.layout.spinner, categories);
        sp_devicetype.setAdapter(deviceTypeAdapter);

        et_mname = findViewById(R.id.et_mname);
        et_sname = findViewById(R.id.et_sname);
        et_name = findViewById(R.id.et_name);
        et_number = findViewById(R.id.et_number);
        et_email = findViewById(R.id.et_email);
        et_address = findViewById(R.id.et_address);
        et_city = findViewById(R.id.et_city);
        et_state = findViewById(R.id.et_state);
        et_pincode = findViewById(R.id.et_pincode);
        et_aadharno = findViewById(R.id.et_aadharno);
        et_panno = findViewById(R.id.et_panno);
        et_barcode = findViewById(R.id.et_barcode);
        et_accountno = findViewById(R.id.et_accountno);
        et_bankname = findViewById(R.id.et_bankname);
        et_ifsc = findViewById(R.id.et_ifsc);
        et_accname = findViewById(R.id.et_accname);
        et_branchname = findViewById(R.id.et_branchname);


        iv_aadhar = findViewById(R.id.iv_aadhar);
        iv_shop = findViewById(R.id.iv_shop);
        iv_cancelcheque = findViewById(R.id.iv_cancelcheque);

        btn_shopimage = findViewById(R.id.btn_shopimage);
        btn_aadharcard = findViewById(R.id.btn_aadharcard);
        btn_submit = findViewById(R.id.btn_submit);
        btn_cancelcheque = findViewById(R.id.btn_cancelcheque);

        // Every listener is this activity, so all clicks arrive in onClick, which tells the views
        // apart by identity.
        btn_submit.setOnClickListener(this);
        ivicon.setOnClickListener(this);
        btn_shopimage.setOnClickListener(this);
        btn_aadharcard.setOnClickListener(this);
        btn_cancelcheque.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // These are separate ifs rather than else-ifs, but a view matches at most one of them, so
        // only one branch runs per click.
        if (v == ivicon) {
            finish();
        }

        if (v == btn_shopimage) {
            try {
                // The last argument is the request code. onActivityResult routes code 200 to
                // realPath2 and iv_shop, so the codes here and there must stay in step.
                ImageSelectActivity.startImageSelectionForResult(this, true, true,
                        true, false, 200);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (v == btn_aadharcard) {
            try {
                ImageSelectActivity.startImageSelectionForResult(this, true, true,
                        true, false, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (v == btn_cancelcheque) {
            try {
                ImageSelectActivity.startImageSelectionForResult(this, true, true,
                        true, false, 300);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (v == btn_submit) {
            if (validate()) {
                try {
                    // A new task is created on every click because an AsyncTask instance can only
                    // be executed once.
                    new SignupTask().execute();
                } catch (Exception e) {
                    Log.e(TAG, "Exception  " + e);
                    e.printStackTrace();
                    Toast.makeText(RegisterAgentActivity3.this, "Error in sending request.", Toast.LENGTH_LONG).show();
                }
            }
        }

    }

    /**
     * Checks fields in screen order and stops at the first failure, showing a toast that names it.
     * Apart from the aadhar number, each check only requires a non-zero length, so text made only
     * of spaces passes. The aadhar field must be exactly 12 characters long: 11 or 13 characters
     * both fail.
     */
    private boolean validate() {
        if (et_mname.getText().length() <= 0) {
            Toast.makeText(RegisterAgentActivity3.this, "Enter valid merchant name", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (et_sname.getText().length() <= 0) {
            Toast.makeText(RegisterAgentActivity3.this, "Enter valid shop name", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (et_name.getText().length() <= 0) {
            Toast.makeText(RegisterAgentActivity3.this, "Enter valid contact person name", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (et_number.getText().length() <= 0) {
            Toast.makeText(RegisterAgentActivity3.this, "Enter valid number", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (et_email.getText().length() <= 0) {
            Toast.makeText(RegisterAgentActivity3.this, "Enter valid email", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (et_address.getText().length() <= 0) {
            Toast.makeText(RegisterAgentActivity3.this, "Enter valid address", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (et_city.getText().length() <= 0) {
            Toast.makeText(RegisterAgentActivity3.this, "Enter valid city", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (et_state.getText().length() <= 0) {
            Toast.makeText(RegisterAgentActivity3.this, "Enter valid state", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (et_pincode.getText().length() <= 0) {
            Toast.makeText(RegisterAgentActivity3.this, "Enter valid pincode", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (et_aadharno.getText().length() != 12) {
            Toast.makeText(RegisterAgentActivity3.this, "Enter valid aadhar number", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (et_panno.getText().length() <= 0) {
            Toast.makeText(RegisterAgentActivity3.this, "Enter valid pan number", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (et_barcode.getText().length() <= 0) {
            Toast.makeText(RegisterAgentActivity3.this, "Enter valid barcode", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (et_accountno.getText().length() <= 0) {
            Toast.makeText(RegisterAgentActivity3.this, "Enter valid account number", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (et_bankname.getText().length() <= 0) {
            Toast.makeText(RegisterAgentActivity3.this, "Enter valid bank name", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (et_ifsc.getText().length() <= 0) {
            Toast.makeText(RegisterAgentActivity3.this, "Enter valid bank ifsc", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (et_accname.getText().length() <= 0) {
            Toast.makeText(RegisterAgentActivity3.this, "Enter valid account name", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (et_branchname.getText().length() <= 0) {
            Toast.makeText(RegisterAgentActivity3.this, "Enter valid branch name", Toast.LENGTH_SHORT).show();
            return false;
        }
        // A null path, which the picker can leave when its result has no file path extra, is also
        // treated as empty here. This blocks submit until all three images are picked.
        if (TextUtils.isEmpty(realPath1) || TextUtils.isEmpty(realPath2) || TextUtils.isEmpty(realPath3)) {
            Toast.makeText(RegisterAgentActivity3.this, "Select aadhar card, shop and cancelled cheque images", Toast.LENGTH_SHORT).show();
            return false;
        }


        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 100 aadhar card, 200 shop image, 300 cancelled cheque
        try {
            // Only RESULT_OK results are used. A cancelled pick leaves the earlier path and
            // preview unchanged. If data is null, the exception is caught and the path is left as
            // it was. If the file cannot be decoded, decodeFile returns null and the preview is
            // cleared, but the path is still stored.
            if (requestCode == 100 && resultCode == RESULT_OK) {
                realPath1 = data.getStringExtra("result_file_path");
                Log.e(TAG, "realPath1  " + realPath1);
                iv_aadhar.setImageBitmap(BitmapFactory.decodeFile(realPath1));
            } else if (requestCode == 200 && resultCode == RESULT_OK) {

                realPath2 = data.getStringExtra("result_file_path");
                iv_shop.setImageBitmap(BitmapFactory.decodeFile(realPath2));
            } else if (requestCode == 300 && resultCode == RESULT_OK) {
                realPath3 = data.getStringExtra("result_file_path");
                iv_cancelcheque.setImageBitmap(BitmapFactory.decodeFile(realPath3));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the submit in three steps. onPreExecute shows the progress dialog on the UI thread.
     * doInBackground returns the response body, or null on any failure. onPostExecute dismisses
     * the dialog and reports the outcome.
     */
    public class SignupTask extends AsyncTask<String, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = AppUtilsCommon.showDialogProgressBarNew(RegisterAgentActivity3.this);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The files are opened only when OkHttp writes the body during execute. A missing
                // file therefore fails the call there, and the catch turns that into a null
                // result.
                File f1 = new File(realPath1);
                File f2 = new File(realPath2);
                File f3 = new File(realPath3);

                Log.d("TAG", "File1...::::" + f1.getTotalSpace() + " : " + (f1.exists()));
                Log.d("TAG", "File2...::::" + f2.getTotalSpace() + " : " + (f2.exists()));

                MediaType mediaType = MediaType.parse("image/*");
                // Takes the text after the last slash, so "/storage/pics/img_1.jpg" gives
                // "img_1.jpg". A path with no slash gives lastIndexOf of -1 and a start of 0, so
                // the whole path is kept.
                String filename1 = realPath1.substring(realPath1.lastIndexOf("/") + 1);
                String filename2 = realPath2.substring(realPath2.lastIndexOf("/") + 1);
                String filename3 = realPath3.substring(realPath3.lastIndexOf("/") + 1);

                // The three image parts go first, in aadhar, shop, cheque order. Next come the
                // stored mobile number and PIN from PrefManager and the selected device type. Then
                // come the form fields under the server's field names, and finally ApiAuthKey from
                // AppUtilsCommon.
                RequestBody body = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("", filename1, RequestBody.create(mediaType, f1))
                        .addFormDataPart("", filename2, RequestBody.create(mediaType, f2))
                        .addFormDataPart("", filename3, RequestBody.create(mediaType, f3))
                        .addFormDataPart("MobileNo", PrefManager.getPref(RegisterAgentActivity3.this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                        .addFormDataPart("PinNo", PrefManager.getPref(RegisterAgentActivity3.this, PrefManager.RECHARGE_REQUEST_PIN))
                        .addFormDataPart("device_type", sp_devicetype.getSelectedItem().toString())
                        .addFormDataPart("merchant_name", et_mname.getText().toString())
                        .addFormDataPart("shop_name", et_sname.getText().toString())
                        .addFormDataPart("contact_person_name", et_name.getText().toString())
                        .addFormDataPart("contact_person_no", et_number.getText().toString())
                        .addFormDataPart("email", et_email.getText().toString())
                        .addFormDataPart("city", et_city.getText().toString())
                        .addFormDataPart("state", et_state.getText().toString())
                        .addFormDataPart("pin_code", et_pincode.getText().toString())
                        .addFormDataPart("deployment_address", et_address.getText().toString())
                        .addFormDataPart("aadhar_no", et_aadharno.getText().toString())
                        .addFormDataPart("pan_no", et_panno.getText().toString())
                        .addFormDataPart("barcode", et_barcode.getText().toString())
                        .addFormDataPart("bank_account_no", et_accountno.getText().toString())
                        .addFormDataPart("bank_name", et_bankname.getText().toString())
                        .addFormDataPart("bank_branch_name", et_branchname.getText().toString())
                        .addFormDataPart("ifsc_code", et_ifsc.getText().toString())
                        .addFormDataPart("account_name", et_accname.getText().toString())
                        .addFormDataPart("ApiAuthKey", AppUtilsCommon.getiIMEI(RegisterAgentActivity3.this))
                        .build();

                Log.e(TAG, "mob: " + PrefManager.getPref(RegisterAgentActivity3.this, PrefManager.RECHARGE_REQUEST_MOBILENO));
                Log.e(TAG, "device_type: " + sp_devicetype.getSelectedItem().toString());
                Log.e(TAG, "merchant_name: " + et_mname.getText().toString());
                Log.e(TAG, "shop_name: " + et_sname.getText().toString());
                Log.e(TAG, "contact_person_name: " + et_name.getText().toString());
                Log.e(TAG, "contact_person_no: " + et_number.getText().toString());
                Log.e(TAG, "email: " + et_email.getText().toString());
                Log.e(TAG, "city: " + et_city.getText().toString());
                Log.e(TAG, "state: " + et_state.getText().toString());
                Log.e(TAG, "pin_code: " + et_pincode.getText().toString());

                Log.e(TAG, "deployment_address: " + et_address.getText().toString());
                // For the aadhar, PAN and account fields only the length is logged, not the text.
                Log.e(TAG, "aadhar_no length: " + et_aadharno.getText().length());
                Log.e(TAG, "et_panno length: " + et_panno.getText().length());
                Log.e(TAG, "et_barcode: " + et_barcode.getText().toString());
                Log.e(TAG, "et_accountno length: " + et_accountno.getText().length());
                Log.e(TAG, "et_bankname: " + et_bankname.getText().toString());
                Log.e(TAG, "et_branchname: " + et_branchname.getText().toString());
                Log.e(TAG, "et_ifsc: " + et_ifsc.getText().toString());
                Log.e(TAG, "et_accname: " + et_accname.getText().toString());
                Log.e(TAG, "et_accname: " + et_accname.getText().toString());


                Log.e(TAG, "filename1: " + filename1);
                Log.e(TAG, "filename2: " + filename2);
                Log.e(TAG, "filename3: " + filename3);


                Request request = new Request.Builder()
                        .url("https://recharge-portal.example/Recharge/AEPSNI.asmx/RegisterMicroATMMerchant?")
                        .post(body)
                        .build();

                OkHttpClient client = new OkHttpClient();

                // A blocking call, which is why it runs in doInBackground. An HTTP error status is
                // not treated as a failure here, so the body is returned whatever the status code
                // is.
                Response response = client.newCall(request).execute();

                return response.body().string();
            } catch (Exception e) {
                // Every failure, from file, network or body reading, becomes a null return, which
                // onPostExecute reports as a generic error.
                Log.e("TAG", "Other Error: " + e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before the result is examined, so it closes on success, on
            // failure and on a null result.
            if (dialog != null) {
                dialog.dismiss();
            }
            if (result != null) {
                Log.e(TAG, "response==" + result);
                try {
                    // Expects a JSON object with string keys Message and Status. A body that is
                    // not JSON or lacks either key throws JSONException, which shows the error
                    // toast and keeps the form open.
                    JSONObject object = new JSONObject(result);
                    String Message = object.getString("Message");
                    String status = object.getString("Status");
                    Toast.makeText(RegisterAgentActivity3.this, "" + Message, Toast.LENGTH_SHORT).show();

                    // Only a Status of "True", in any letter case, closes the screen. Any other
                    // status leaves the filled form in place so the user can correct it and submit
                    // again.
                    if (status.equalsIgnoreCase("True")) {
                        Toast.makeText(RegisterAgentActivity3.this, Message, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(RegisterAgentActivity3.this, "Sorry!! Error to getting response.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(RegisterAgentActivity3.this, "Sorry!! Error to getting response.", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Shows the device-type strings in two ways: getView gives the closed spinner's label, and
     * getDropDownView builds each row of the open list.
     */
    public class DeviceTypeAdapter extends ArrayAdapter<String> {
        private List<String> data;
        private Context activity;
        LayoutInflater inflater;

        public DeviceTypeAdapter(Context ctx, int txtViewResourceId, List<String> dataList) {
            super(ctx, txtViewResourceId, dataList);
            /********** Take passed values **********/
            activity = ctx;
            data = dataList;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            // The base ArrayAdapter inflates R.layout.spinner, and the cast requires that layout's
            // root to be a TextView. The text is forced to black and set from data at this
            // position.
            TextView label = (TextView) super.getView(pos, convertView, parent);
            label.setTextColor(Color.parseColor("#000000"));
            label.setText(data.get(pos));
            return label;
        }

        public View getCustomView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on every call and ignores convertView. The R.layout.spinnertitle
            // layout must contain a TextView with id spinnerTargetttl, or names is null and
            // setText throws.
            View view = inflater.inflate(R.layout.spinnertitle, parent, false);
            String item = data.get(position);
            TextView names = view.findViewById(R.id.spinnerTargetttl);
            names.setText(item);
            return view;
        }
    }
}
