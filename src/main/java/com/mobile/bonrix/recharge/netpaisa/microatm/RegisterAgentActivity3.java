/*
 * Collects a merchant registration form, three picked images and a device type, and posts them all
 * as one multipart request. The user fills the text fields and picks each image through
 * ImageSelectActivity. onActivityResult stores each picked file's path in realPath1 to realPath3
 * and shows a preview. Tapping submit runs validate, and only if every check passes does it start
 * SignupTask, which shows a progress dialog, builds and sends the form on a worker thread, then
 * parses the JSON reply. The activity closes itself when the reply's Status is True; otherwise it
 * stays open showing the server's message.
 */
package com.mobile.bonrix.recharge.netpaisa.microatm;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

/**
 * Acts as its own click listener, so onClick tells the buttons apart by comparing view references
 * rather than IDs.
 */
public class RegisterAgentActivity3 extends BaseActivity implements View.OnClickListener {
    Toolbar toolbar;
    ImageView ivicon;
    Button btn_submit, btn_aadharcard, btn_cancelcheque, btn_shopimage;


    private EditText et_mname, et_sname, et_name, et_number, et_email, et_address, et_city, et_pincode, et_state,
            et_aadharno, et_panno, et_barcode, et_accountno, et_bankname, et_branchname, et_ifsc, et_accname;

    /**
     * Preview targets for the three picked images, filled only from onActivityResult.
     */
    private ImageView iv_aadhar, iv_shop, iv_cancelcheque;

    private String registration_url;

    private Spinner sp_devicetype;

    /**
     * Holds the optional "mob" intent extra; when present it pre-fills the contact number field.
     */
    private String mob;
    String TAG = "RegisterAgentActivity3";
    /**
     * Shared between SignupTask's onPreExecute, which creates it, and onPostExecute, which
     * dismisses it.
     */
    private Dialog dialog;

    /**
     * Start empty and are set only in onActivityResult; validate refuses to submit while any of
     * the three paths is empty or null, so the upload never starts until all three images have
     * been picked.
     */
    private String realPath1="";
    private String realPath2="";
    private String realPath3="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netpaisa_register3);
        // Must run after setContentView, because findViewById needs the inflated layout, and
        // before et_number is used below; until then every view field is null.
        initComponent();
        // Any failure while reading the extra is swallowed, so the number field is simply left
        // blank.
        try {
            mob = getIntent().getStringExtra("mob");
            if (!TextUtils.isEmpty(mob)) {
                et_number.setText(mob);
            }

        } catch (Exception e) {

        }
    }

    private void initComponent() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ivicon = (ImageView) findViewById(R.id.ivicon);
        btn_submit = (Button) findViewById(R.id.btn_submit);

        sp_devicetype = (Spinner) findViewById(R.id.sp_devicetype);

        // The selected entry's text, not its position, is what SignupTask sends as device_type.
        List<String> listdevice = new ArrayList<>();
        listdevice.add("youcube");
        listdevice.add("Qpos");

        DeviceTypeAdapter deviceTypeAdapter = new DeviceTypeAdapter(this, R.layout.spinner,
                listdevice);
        sp_devicetype.setAdapter(deviceTypeAdapter);

        et_mname = (EditText) findViewById(R.id.et_mname);
        et_sname = (EditText) findViewById(R.id.et_sname);
        et_name = (EditText) findViewById(R.id.et_name);
        et_number = (EditText) findViewById(R.id.et_number);
        et_email = (EditText) findViewById(R.id.et_email);
        et_address = (EditText) findViewById(R.id.et_address);
        et_city = (EditText) findViewById(R.id.et_city);
        et_state = (EditText) findViewById(R.id.et_state);
        et_pincode = (EditText) findViewById(R.id.et_pincode);
        et_aadharno = (EditText) findViewById(R.id.et_aadharno);
        et_panno = (EditText) findViewById(R.id.et_panno);
        et_barcode = (EditText) findViewById(R.id.et_barcode);
        et_accountno = (EditText) findViewById(R.id.et_accountno);
        et_bankname = (EditText) findViewById(R.id.et_bankname);
        et_ifsc = (EditText) findViewById(R.id.et_ifsc);
        et_accname = (EditText) findViewById(R.id.et_accname);
        et_branchname = (EditText) findViewById(R.id.et_branchname);

        iv_aadhar = (ImageView) findViewById(R.id.iv_aadhar);
        iv_shop = (ImageView) findViewById(R.id.iv_shop);
        iv_cancelcheque = (ImageView) findViewById(R.id.iv_cancelcheque);

        btn_shopimage = (Button) findViewById(R.id.btn_shopimage);
        btn_aadharcard = (Button) findViewById(R.id.btn_aadharcard);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_cancelcheque = (Button) findViewById(R.id.btn_cancelcheque);

        btn_submit.setOnClickListener(this);
        ivicon.setOnClickListener(this);
        btn_shopimage.setOnClickListener(this);
        btn_aadharcard.setOnClickListener(this);
        btn_cancelcheque.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // The checks are independent ifs, not else-ifs, but each view matches at most one of them.
        if (view == ivicon) {
            finish();
        }
        // Each picker button uses its own request code (200 shop, 100 aadhar card, 300 cancelled
        // cheque); onActivityResult routes on these same numbers, so changing one here means
        // changing its branch there.
        if (view == btn_shopimage) {
            try {
                ImageSelectActivity.startImageSelectionForResult(this, true, true, true, false, 200);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (view == btn_aadharcard) {
            try {
                ImageSelectActivity.startImageSelectionForResult(this, true, true, true, false, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (view == btn_cancelcheque) {
            try {
                ImageSelectActivity.startImageSelectionForResult(this, true, true, true, false, 300);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Submit runs validate first, so the background task starts only when all fields and
        // images are present.
        if (view == btn_submit) {
            if (validate()) {
                try {
                    // A fresh task object is created on every tap, because an AsyncTask instance
                    // can be executed only once; a failure to start it is shown to the user as a
                    // toast.
                    new SignupTask().execute();
                } catch (Exception e) {
                    Log.e(TAG, "Exception  " + e);
                    e.printStackTrace();
                    Toast.makeText(this, "Error in sending request.", Toast.LENGTH_LONG).show();

                }
            }

        }
    }

    /**
     * Checks fields in screen order and stops at the first failure, showing one toast naming that
     * field and returning false. Most fields only need to be non-empty, but the aadhar number has
     * an exact length rule, and the three image paths are checked last.
     */
    private boolean validate() {
        if (et_mname.getText().length() <= 0) {
            Toast.makeText(this, "Enter valid merchant name", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (et_sname.getText().length() <= 0) {
            Toast.makeText(this, "Enter valid shop name", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (et_name.getText().length() <= 0) {
            Toast.makeText(this, "Enter valid contact person name", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (et_number.getText().length() <= 0) {
            Toast.makeText(this, "Enter valid number", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (et_email.getText().length() <= 0) {
            Toast.makeText(this, "Enter valid email", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (et_address.getText().length() <= 0) {
            Toast.makeText(this, "Enter valid address", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (et_city.getText().length() <= 0) {
            Toast.makeText(this, "Enter valid city", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (et_state.getText().length() <= 0) {
            Toast.makeText(this, "Enter valid state", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (et_pincode.getText().length() <= 0) {
            Toast.makeText(this, "Enter valid pincode", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Requires exactly 12 characters, so both 11 and 13 are rejected; only the length is
        // checked, not whether the characters are digits.
        if (et_aadharno.getText().length() != 12) {
            Toast.makeText(this, "Enter valid aadhar number", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (et_panno.getText().length() <= 0) {
            Toast.makeText(this, "Enter valid pan number", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (et_barcode.getText().length() <= 0) {
            Toast.makeText(this, "Enter valid barcode", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (et_accountno.getText().length() <= 0) {
            Toast.makeText(this, "Enter valid account number", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (et_bankname.getText().length() <= 0) {
            Toast.makeText(this, "Enter valid bank name", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (et_ifsc.getText().length() <= 0) {
            Toast.makeText(this, "Enter valid bank ifsc", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (et_accname.getText().length() <= 0) {
            Toast.makeText(this, "Enter valid account name", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (et_branchname.getText().length() <= 0) {
            Toast.makeText(this, "Enter valid branch name", Toast.LENGTH_SHORT).show();
            return false;
        }
        // TextUtils.isEmpty treats null and "" alike, which also covers a path set to null by a
        // picker result that had no file path extra.
        if (TextUtils.isEmpty(realPath1) || TextUtils.isEmpty(realPath2) || TextUtils.isEmpty(realPath3)) {
            Toast.makeText(this, "Select aadhar card, shop and cancelled cheque images", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with RESULT_OK are handled; a cancelled pick leaves the earlier path and
        // preview untouched.
        super.onActivityResult(requestCode, resultCode, data);
        try {


            // Branch per request code from onClick: 100 fills realPath1 and the aadhar preview,
            // 200 fills realPath2 and the shop preview, 300 fills realPath3 and the cheque
            // preview.
            if (requestCode == 100 && resultCode == RESULT_OK) {
                // getStringExtra returns null when the extra is absent, which clears the stored
                // path so validate will block submit again.
                realPath1 = data.getStringExtra("result_file_path");
                Log.e(TAG, "realPath1  " + realPath1);
                // decodeFile returns null when the path cannot be decoded, and passing null clears
                // the preview, yet the path itself stays stored and will still be uploaded.
                Bitmap bitmap = BitmapFactory.decodeFile(realPath1);
                iv_aadhar.setImageBitmap(bitmap);

            } else if (requestCode == 200 && resultCode == RESULT_OK) {
                realPath2 = data.getStringExtra("result_file_path");
                Bitmap bitmap = BitmapFactory.decodeFile(realPath2);
                iv_shop.setImageBitmap(bitmap);

            } else if (requestCode == 300 && resultCode == RESULT_OK) {
                realPath3 = data.getStringExtra("result_file_path");
                Bitmap bitmap = BitmapFactory.decodeFile(realPath3);
                iv_cancelcheque.setImageBitmap(bitmap);

            }
        } catch (Exception e) {
            // Also catches a null data intent, which would otherwise throw when the extra is read.
            e.printStackTrace();
        }
    }

    /**
     * Spinner adapter that shows the closed spinner through the standard ArrayAdapter view but
     * draws dropdown rows from a separate layout.
     */
    public class DeviceTypeAdapter extends ArrayAdapter<String> {

        private Context activity;
        /**
         * Same list passed to super, so both this adapter and ArrayAdapter read identical items by
         * position.
         */
        private List<String> data;

        LayoutInflater inflater;

        public DeviceTypeAdapter(Context context, int textViewResourceId,
                                 List<String> objects) {
            super(context, textViewResourceId, objects);
            activity = context;
            data = objects;
            inflater = (LayoutInflater) activity.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Dropdown rows use the custom spinnertitle layout instead of the resource passed to the
         * constructor.
         */
        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        /**
         * Builds the view shown in the closed spinner from the resource given at construction
         * time, forcing black text.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // ArrayAdapter treats the whole inflated row as the TextView, so the R.layout.spinner
            // root must be a TextView or this call fails.
            TextView label = (TextView) super.getView(position, convertView, parent);
            label.setTextColor(Color.parseColor("#000000"));
            label.setText(data.get(position));

            // Return the view
            return label;
        }


        /**
         * Inflates a new spinnertitle row on every call and ignores convertView, so rows are never
         * recycled; the layout must contain a TextView with id spinnerTargetttl.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {

            View row = inflater.inflate(R.layout.spinnertitle, parent, false);
            String item = data.get(position);
            TextView subText = (TextView) row.findViewById(R.id.spinnerTargetttl);
            subText.setText(item);


            return row;
        }
    }

    /**
     * Runs the registration upload: onPreExecute and onPostExecute run on the UI thread,
     * doInBackground on a worker thread. doInBackground returns the raw response text, or null on
     * any failure, and onPostExecute decides the outcome from that single value.
     */
    public class SignupTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stored in the activity's dialog field so onPostExecute can dismiss it after either
            // success or failure.
            dialog = AppUtilsCommon.showDialogProgressBarNew(RegisterAgentActivity3.this);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // The paths have already passed validate, so none is empty here, but the files
                // themselves are not checked before they are attached.
                File file1 = new File(realPath1);
                File file2 = new File(realPath2);
                File file3 = new File(realPath3);
                Log.d("TAG", "File1...::::" + file1.getTotalSpace() + " : " + file1.exists());
                Log.d("TAG", "File2...::::" + file2.getTotalSpace() + " : " + file2.exists());
                MediaType MEDIA_TYPE = MediaType.parse("image/*");
                // Keeps only the text after the last slash, e.g. "/storage/pics/IMG_1.jpg" gives
                // "IMG_1.jpg"; a path with no slash gives lastIndexOf -1, so substring(0) keeps
                // the whole string.
                String fileName1 = realPath1.substring(realPath1.lastIndexOf("/") + 1);
                String fileName2 = realPath2.substring(realPath2.lastIndexOf("/") + 1);
                String fileName3 = realPath3.substring(realPath3.lastIndexOf("/") + 1);
                // Builds a multipart/form-data body: the three image files first, each with an
                // empty field name and its own file name as the part filename, followed by text
                // fields read straight from the stored preferences, the spinner and the form
                // fields.
                RequestBody requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("", fileName1,
                                RequestBody.create(MEDIA_TYPE, file1))
                        .addFormDataPart("", fileName2,
                                RequestBody.create(MEDIA_TYPE, file2))
                        .addFormDataPart("", fileName3,
                                RequestBody.create(MEDIA_TYPE, file3))
                        .addFormDataPart("MobileNo", PrefManager.getPref(RegisterAgentActivity3.this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                        .addFormDataPart("PinNo",
                                PrefManager.getPref(RegisterAgentActivity3.this, PrefManager.RECHARGE_REQUEST_PIN))
                        .addFormDataPart("device_type",
                                sp_devicetype.getSelectedItem().toString())
                        .addFormDataPart("merchant_name",
                                et_mname.getText().toString())
                        .addFormDataPart("shop_name",
                                et_sname.getText().toString())
                        .addFormDataPart("contact_person_name",
                                et_name.getText().toString())
                        .addFormDataPart("contact_person_no",
                                et_number.getText().toString())
                        .addFormDataPart("email",
                                et_email.getText().toString())
                        .addFormDataPart("city",
                                et_city.getText().toString())
                        .addFormDataPart("state",
                                et_state.getText().toString())
                        .addFormDataPart("pin_code",
                                et_pincode.getText().toString())
                        .addFormDataPart("deployment_address",
                                et_address.getText().toString())
                        .addFormDataPart("aadhar_no",
                                et_aadharno.getText().toString())
                        .addFormDataPart("pan_no",
                                et_panno.getText().toString())
                        .addFormDataPart("barcode",
                                et_barcode.getText().toString())
                        .addFormDataPart("bank_account_no",
                                et_accountno.getText().toString())
                        .addFormDataPart("bank_name",
                                et_bankname.getText().toString())
                        .addFormDataPart("bank_branch_name",
                                et_branchname.getText().toString())
                        .addFormDataPart("ifsc_code",
                                et_ifsc.getText().toString())
                        .addFormDataPart("account_name",
                                et_accname.getText().toString())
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
                Log.e(TAG, "aadhar_no length: " + et_aadharno.getText().length());
                Log.e(TAG, "et_panno length: " + et_panno.getText().length());
                Log.e(TAG, "et_barcode: " + et_barcode.getText().toString());
                Log.e(TAG, "et_accountno length: " + et_accountno.getText().length());
                Log.e(TAG, "et_bankname: " + et_bankname.getText().toString());
                Log.e(TAG, "et_branchname: " + et_branchname.getText().toString());
                Log.e(TAG, "et_ifsc: " + et_ifsc.getText().toString());
                Log.e(TAG, "et_accname: " + et_accname.getText().toString());
                Log.e(TAG, "et_accname: " + et_accname.getText().toString());
                Log.e(TAG, "filename1: " + fileName1);
                Log.e(TAG, "filename2: " + fileName2);
                Log.e(TAG, "filename3: " + fileName3);


                Request request = new Request.Builder()
                        .url("https://recharge-host.example/Recharge/AEPSNI.asmx/RegisterMicroATMMerchant?")
                        .post(requestBody)
                        .build();

                // execute() is a blocking call, which is acceptable only because doInBackground
                // already runs off the UI thread.
                OkHttpClient okHttpClient = new OkHttpClient();
                Response responses = okHttpClient.newCall(request).execute();
                // Reads the entire response body as a string regardless of HTTP status code, so
                // error pages also reach onPostExecute as text.
                return responses.body().string();

            } catch (Exception ex) {
                // Network, file or body errors all end here and are reported to the user only as a
                // generic error toast after doInBackground returns null.
                Log.e("TAG", "Other Error: " + ex);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String responseResult) {
            super.onPostExecute(responseResult);
            // Dismissed first so the dialog closes on every path through this method, including
            // the error toasts below.
            if (dialog != null) {
                dialog.dismiss();
            }
            if (responseResult != null) {
                Log.e(TAG, "response==" + responseResult);
                try {
                    // Expects a JSON object with both "Message" and "Status" keys; getString
                    // throws JSONException if either is missing, which falls into the generic
                    // error toast below.
                    JSONObject mainObject = new JSONObject(responseResult);
                    String Message = mainObject.getString("Message");
                    String Status = mainObject.getString("Status");
                    // The server message is shown whatever the status, so a rejected registration
                    // keeps the form open with the reason visible.
                    Toast.makeText(RegisterAgentActivity3.this, "" + Message, Toast.LENGTH_SHORT).show();

                    // Compared case-insensitively, so "True" or "true" both count as success; any
                    // other value leaves the form open for correction and resubmission.
                    if (Status.equalsIgnoreCase("True")) {
                        Toast.makeText(RegisterAgentActivity3.this, Message, Toast.LENGTH_SHORT).show();
                        // On success the message is shown again and the activity closes, returning
                        // to the previous screen.
                        finish();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(RegisterAgentActivity3.this, "Sorry!! Error to getting response.", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Null means doInBackground threw before returning any response text.
                Toast.makeText(RegisterAgentActivity3.this, "Sorry!! Error to getting response.", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
