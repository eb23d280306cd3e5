/*
 * Screen for editing an existing micro-ATM merchant record. On creation it reads an AgentModel3
 * from the launching intent and builds a status-check GET URL from the stored mobile number and
 * PIN plus the model's id, PAN and barcode. It fetches that URL on a worker thread and hands the
 * reply to a UI-thread Handler, which fills the seventeen text fields from the JSON. The user may
 * attach up to three images through an image picker; their file paths are kept in realPath1 to
 * realPath3. Submitting checks the fields in order, then SignupTask posts a multipart form with
 * the field values, the spinner's device type, the images and the model's id, shows the server's
 * message, and closes the screen when the reply's Status is "True".
 */
package com.mobile.bonrix.recharge.netpaisa.microatmnew;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.mobile.bonrix.recharge.utils.CustomHttpClient;

import in.mayanknagwanshi.imagepicker.ImageSelectActivity;

import java.io.File;
import java.net.URLEncoder;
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
 * Holds the form views, the picked image paths and the progress dialog as fields, so the fetch
 * Handler, onActivityResult and SignupTask can all reach them.
 */
public class UpdateAgentActivity3 extends BaseActivity implements View.OnClickListener {

    Toolbar toolbar;
    ImageView ivicon;
    Button btn_submit;
    private Spinner sp_devicetype;
    private EditText et_mname, et_sname, et_name, et_number, et_email, et_address, et_city, et_state, et_pincode, et_aadharno, et_panno, et_barcode, et_accountno, et_bankname, et_ifsc, et_accname, et_branchname;
    private ImageView iv_aadhar, iv_shop, iv_cancelcheque;
    Button btn_shopimage, btn_aadharcard, btn_cancelcheque;
    private String agentkycstatus_url, registration_url;
    /**
     * Log tag used by most log calls here; the catch in doInBackground logs under the literal
     * "TAG" instead.
     */
    String TAG = "RegisterAgentActivity3";
    /**
     * An empty string means no image has been picked for that slot; new File("") has length 0,
     * which is what SignupTask tests to decide whether to attach real file contents.
     */
    private String realPath1 = "", realPath2 = "", realPath3 = "";
    private String mob;
    /**
     * Written in SignupTask.onPreExecute and dismissed in onPostExecute, so the two callbacks
     * share this progress dialog.
     */
    private Dialog dialog;
    /**
     * Read by both getAgentDetails and SignupTask (id, PAN, barcode), so it must be set before
     * either runs.
     */
    AgentModel3 agentModel;

    /**
     * Order matters: the views must be bound by initComponent before getAgentDetails starts,
     * because the reply handler writes straight into the EditText fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netpaisa_update3);

        try {
            // The extra is cast to AgentModel3 under the key "agentModel"; if the cast throws, the
            // exception is swallowed and agentModel stays null.
            agentModel = (AgentModel3) getIntent().getSerializableExtra("agentModel");
        } catch (Exception e) {

        }

        initComponent();
        getAgentDetails();

    }

    /**
     * Loads the merchant's current details and fills the form from them. The progress dialog is
     * shown here on the UI thread, the HTTP call runs on a plain Thread, and the result comes back
     * through a Handler message with what == 2.
     */
    private void getAgentDetails() {

        // Each <placeholder> in the template is replaced by its value; only the barcode goes
        // through URLEncoder.encode, so a barcode such as "A B/1" becomes "A+B%2F1" in the query.
        String finalParameter = "https://recharge-api.example/Recharge/AEPSNI.asmx/MATMAgentTransactionStatusCheck?MobileNo=<mobile_number>&PinNo=<pinno>&MId=<MId>&Pan=<Pan>&Barcode=<Barcode>&ApiAuthKey=<ApiAuthKey>".replaceAll("<mobile_number>", PrefManager.getPref(UpdateAgentActivity3.this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                .replaceAll("<pinno>", PrefManager.getPref(UpdateAgentActivity3.this, PrefManager.RECHARGE_REQUEST_PIN))
                .replaceAll("<MId>", agentModel.getId())
                .replaceAll("<Pan>", agentModel.getPan_no())
                .replaceAll("<Barcode>", URLEncoder.encode(agentModel.getBarcode()))
                .replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(UpdateAgentActivity3.this));

        try {
            // Shown before the thread starts and dismissed only inside handleMessage, so it stays
            // up until a reply, or an empty string on failure, has been posted back.
            final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(UpdateAgentActivity3.this);
            Thread t = new Thread() {
                // Written by run() on the worker thread before the message is sent, and read by
                // handleMessage afterwards; the send-then-handle order is what makes the finished
                // value visible there.
                String res = "";

                // Created on the calling (UI) thread, so the fields are filled in on the UI thread
                private Handler handler = new Handler() {

                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        // Message code 2 is the only one run() sends; the "text" bundle attached
                        // to it is not read here.
                        if (msg.what == 2) {
                            progressDialog.dismiss();
                            Log.e(TAG, "res  " + res);

                            try {
                                // Expected shape is {"Companydata":{"DATA":{...}}}. A failed
                                // request leaves res as "", which makes this constructor throw and
                                // leads to the error toast below.
                                JSONObject jsonObject = new JSONObject(res);
                                JSONObject companyData = jsonObject.getJSONObject("Companydata");
                                JSONObject dataObj = companyData.getJSONObject("DATA");
                                // Every key is read with getString, which throws if the key is
                                // absent. Fields set before the missing key keep their new text;
                                // the rest keep what they had.
                                et_mname.setText(dataObj.getString("me_name"));
                                et_sname.setText(dataObj.getString("dba_name"));
                                et_name.setText(dataObj.getString("contact_person_name"));
                                et_number.setText(dataObj.getString("contact_person_no"));
                                et_email.setText(dataObj.getString("email"));
                                et_address.setText(dataObj.getString("deployment_address"));
                                et_city.setText(dataObj.getString("city"));
                                et_state.setText(dataObj.getString("state"));
                                et_pincode.setText(dataObj.getString("pincode"));
                                et_barcode.setText(dataObj.getString("barcode"));
                                et_aadharno.setText(dataObj.getString("aadhar_no"));
                                et_panno.setText(dataObj.getString("pan_no"));
                                et_accountno.setText(dataObj.getString("bank_account_no"));
                                et_bankname.setText(dataObj.getString("bank_name"));
                                et_branchname.setText(dataObj.getString("bank_branch_name"));
                                et_ifsc.setText(dataObj.getString("ifsc_code"));
                                et_accname.setText(dataObj.getString("account_name"));
                            } catch (Exception e3) {
                                e3.printStackTrace();
                                Toast.makeText(UpdateAgentActivity3.this, "Sorry!! Error to getting response.", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }
                };

                @Override
                public void run() {
                    try {
                        // Blocking network call, which is why it runs off the UI thread; any
                        // exception is turned into an empty response rather than ending the
                        // thread.
                        res = CustomHttpClient.executeHttpGet(finalParameter);
                    } catch (Exception e1) {
                        res = "";
                        e1.printStackTrace();
                    }
                    System.out.println("res==" + res);
                    // Message.obtain reuses a pooled message; the handler dismisses the dialog on
                    // every message with what == 2, so the dialog closes whether the request
                    // succeeded or not.
                    Message msg = Message.obtain();
                    msg.what = 2;
                    Bundle data = new Bundle();
                    data.putString("text", "done");
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
            };
            t.start();
        } catch (Exception e3) {
            e3.printStackTrace();
            Toast.makeText(UpdateAgentActivity3.this, "Error in sending request.", Toast.LENGTH_LONG).show();

        }
    }

    /**
     * Binds every view, fills the device-type spinner and registers this activity as the click
     * listener for the back icon, the three image buttons and submit.
     */
    private void initComponent() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ivicon = (ImageView) findViewById(R.id.ivicon);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        sp_devicetype = (Spinner) findViewById(R.id.sp_devicetype);

        // The spinner's items are fixed strings; the selected string is sent unchanged as
        // device_type when the form is submitted.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("youcube");
        arrayList.add("Qpos");
        // R.layout.spinner is passed to ArrayAdapter as the item layout, so its root must be a
        // TextView for getView's cast to succeed.
        DeviceTypeAdapter dataAdapter = new DeviceTypeAdapter(UpdateAgentActivity3.this, R.layout.spinner, arrayList);
        sp_devicetype.setAdapter(dataAdapter);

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

    /**
     * The checks are separate if statements, but a view can only equal one of the fields, so at
     * most one branch runs for each click.
     */
    @Override
    public void onClick(View v) {

        if (v == ivicon) {
            finish();
        }

        // Request codes tie each picker launch to its slot: 200 is the shop image, 100 the aadhaar
        // card and 300 the cancelled cheque. onActivityResult uses the same numbers to choose the
        // path field and ImageView.
        if (v == btn_shopimage) {
            try {
                ImageSelectActivity.startImageSelectionForResult(UpdateAgentActivity3.this, true, true, true, false, 200);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (v == btn_aadharcard) {
            try {
                ImageSelectActivity.startImageSelectionForResult(UpdateAgentActivity3.this, true, true, true, false, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (v == btn_cancelcheque) {
            try {
                ImageSelectActivity.startImageSelectionForResult(UpdateAgentActivity3.this, true, true, true, false, 300);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Submit only proceeds when validate passes; each click starts a new SignupTask.
        if (v == btn_submit) {
            if (validate()) {
                try {
                    new UpdateAgentActivity3.SignupTask().execute();

                } catch (Exception e3) {
                    Log.e(TAG, "Exception  " + e3);
                    e3.printStackTrace();
                    Toast.makeText(UpdateAgentActivity3.this, "Error in sending request.", Toast.LENGTH_LONG).show();

                }
            }
        }
    }

    /**
     * Checks fields top to bottom and stops at the first failure, showing one toast for it. For
     * example, with the merchant name filled but the shop name empty, only "Enter valid shop name"
     * appears and false is returned. Image selection is not checked, so a form with no pictures
     * still passes.
     */
    private boolean validate() {
        if (et_mname.getText().length() <= 0) {
            Toast.makeText(UpdateAgentActivity3.this, "Enter valid merchant name", Toast.LENGTH_SHORT).show();
            return false;
        } else if (et_sname.getText().length() <= 0) {
            Toast.makeText(UpdateAgentActivity3.this, "Enter valid shop name", Toast.LENGTH_SHORT).show();
            return false;
        } else if (et_name.getText().length() <= 0) {
            Toast.makeText(UpdateAgentActivity3.this, "Enter valid contact person name", Toast.LENGTH_SHORT).show();
            return false;
        } else if (et_number.getText().length() <= 0) {
            Toast.makeText(UpdateAgentActivity3.this, "Enter valid number", Toast.LENGTH_SHORT).show();
            return false;
        } else if (et_email.getText().length() <= 0) {
            Toast.makeText(UpdateAgentActivity3.this, "Enter valid email", Toast.LENGTH_SHORT).show();
            return false;
        } else if (et_address.getText().length() <= 0) {
            Toast.makeText(UpdateAgentActivity3.this, "Enter valid address", Toast.LENGTH_SHORT).show();
            return false;
        } else if (et_city.getText().length() <= 0) {
            Toast.makeText(UpdateAgentActivity3.this, "Enter valid city", Toast.LENGTH_SHORT).show();
            return false;
        } else if (et_state.getText().length() <= 0) {
            Toast.makeText(UpdateAgentActivity3.this, "Enter valid state", Toast.LENGTH_SHORT).show();
            return false;
        } else if (et_pincode.getText().length() <= 0) {
            Toast.makeText(UpdateAgentActivity3.this, "Enter valid pincode", Toast.LENGTH_SHORT).show();
            return false;
        } else if (et_aadharno.getText().length() != 12) {
            Toast.makeText(UpdateAgentActivity3.this, "Enter valid aadhar number", Toast.LENGTH_SHORT).show();
            return false;
        } else if (et_panno.getText().length() <= 0) {
            Toast.makeText(UpdateAgentActivity3.this, "Enter valid pan number", Toast.LENGTH_SHORT).show();
            return false;
        } else if (et_barcode.getText().length() <= 0) {
            Toast.makeText(UpdateAgentActivity3.this, "Enter valid barcode", Toast.LENGTH_SHORT).show();
            return false;
        } else if (et_accountno.getText().length() <= 0) {
            Toast.makeText(UpdateAgentActivity3.this, "Enter valid account number", Toast.LENGTH_SHORT).show();
            return false;
        } else if (et_bankname.getText().length() <= 0) {
            Toast.makeText(UpdateAgentActivity3.this, "Enter valid bank name", Toast.LENGTH_SHORT).show();
            return false;
        } else if (et_ifsc.getText().length() <= 0) {
            Toast.makeText(UpdateAgentActivity3.this, "Enter valid bank ifsc", Toast.LENGTH_SHORT).show();
            return false;
        } else if (et_accname.getText().length() <= 0) {
            Toast.makeText(UpdateAgentActivity3.this, "Enter valid account name", Toast.LENGTH_SHORT).show();
            return false;
        } else if (et_branchname.getText().length() <= 0) {
            Toast.makeText(UpdateAgentActivity3.this, "Enter valid branch name", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Maps the picker's result back to its slot by request code and shows a preview. A cancelled
     * or failed pick (resultCode not RESULT_OK) leaves the earlier path and preview as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        try {
            if (requestCode == 100 && resultCode == RESULT_OK) {
                // The picker returns the chosen file's path under the extra "result_file_path";
                // this path is what SignupTask later uploads.
                realPath1 = data.getStringExtra("result_file_path");
                Log.e(TAG, "realPath1  " + realPath1);
                // BitmapFactory.decodeFile returns null for a file it cannot decode, in which case
                // the preview is cleared while the path is still kept.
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
            e.printStackTrace();
        }
    }


    /**
     * Spinner adapter with two looks: the closed spinner uses ArrayAdapter's own view with black
     * text, and the open list uses rows inflated from R.layout.spinnertitle.
     */
    public class DeviceTypeAdapter extends ArrayAdapter<String> {
        LayoutInflater inflater;
        private Context activity;
        private List<String> data;

        public DeviceTypeAdapter(Context ctx, int txtViewResourceId,
                                 List<String> objects) {
            super(ctx, txtViewResourceId, objects);
            activity = ctx;
            // The list is kept so both view methods can read the item text by position.
            data = objects;
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Drop-down rows come from getCustomView, so they use a different layout from the
         * selected-item view returned by getView.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            // The base adapter creates or reuses the TextView; the text is then set again from
            // data and the colour forced to black.
            TextView textView = (TextView) super.getView(pos, convertView, parent);
            textView.setTextColor(Color.parseColor("#000000"));

            textView.setText(data.get(pos));
            return textView;
        }

        /**
         * Inflates a new row on every call without reusing convertView, then writes the item's
         * string into spinnerTargetttl.
         */
        public View getCustomView(int position, View convertView,
                                  ViewGroup parent) {
            View mySpinner = inflater.inflate(R.layout.spinnertitle, parent,
                    false);
            String item = data.get(position);
            TextView main_text = (TextView) mySpinner
                    .findViewById(R.id.spinnerTargetttl);
            main_text.setText(item);

            return mySpinner;
        }
    }

    /**
     * Sends the update request. The progress dialog is shown on the UI thread before the work, the
     * multipart POST runs in the background, and the reply is handled back on the UI thread.
     */
    public class SignupTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = AppUtilsCommon.showDialogProgressBarNew(UpdateAgentActivity3.this);

        }

        /**
         * Returns the raw response body, or null if anything in building or sending the request
         * throws; onPostExecute treats null as a failed request.
         */
        @Override
        protected String doInBackground(String... arg0) {

            try {

                String url = "https://recharge-api.example/Recharge/AEPSNI.asmx/UpdateMicroATMMerchant?";


                Log.e(TAG, "realPath1   " + realPath1);
                // A path of "" gives a File whose length() is 0, the same as a missing file; the
                // branches below rely on that to tell which slots have a picture.
                File sourceFile1 = new File(realPath1);
                File sourceFile2 = new File(realPath2);
                File sourceFile3 = new File(realPath3);

                MediaType mediaType = MediaType.parse("image/*");

                // Takes the part after the last "/" as the upload filename, so
                // "/storage/pics/img.jpg" gives "img.jpg"; for "" lastIndexOf is -1, so the
                // filename is also "".
                String filename1 = realPath1.substring(realPath1.lastIndexOf("/") + 1);
                String filename2 = realPath2.substring(realPath2.lastIndexOf("/") + 1);
                String filename3 = realPath3.substring(realPath3.lastIndexOf("/") + 1);

                Log.e(TAG, "sourceFile1   " + sourceFile1.toString());
                RequestBody body = null;
                // When none of the three slots has a non-empty file, all three file parts are sent
                // with empty bodies.
                if (sourceFile1.length() == 0 && sourceFile2.length() == 0 && sourceFile3.length() == 0) {


                    // The three file parts come first and have an empty form-field name; after
                    // them come the credentials from PrefManager, the device type, every form
                    // field and the record id as RId.
                    body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("", filename1, RequestBody.create(mediaType, ""))
                            .addFormDataPart("", filename2, RequestBody.create(mediaType, ""))
                            .addFormDataPart("", filename3, RequestBody.create(mediaType, ""))
                            .addFormDataPart("MobileNo", PrefManager.getPref(UpdateAgentActivity3.this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                            .addFormDataPart("PinNo", PrefManager.getPref(UpdateAgentActivity3.this, PrefManager.RECHARGE_REQUEST_PIN))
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
                            .addFormDataPart("RId", agentModel.getId())
                            .build();


                } else {


                    // Each slot independently sends its file contents if the file has data, or an
                    // empty body otherwise. After RId this form also carries ApiAuthKey from
                    // AppUtilsCommon.getiIMEI.
                    body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                            .addFormDataPart("", filename1, sourceFile1.length() == 0 ? RequestBody.create(mediaType, "") : RequestBody.create(mediaType, sourceFile1))
                            .addFormDataPart("", filename2, sourceFile2.length() == 0 ? RequestBody.create(mediaType, "") : RequestBody.create(mediaType, sourceFile2))
                            .addFormDataPart("", filename3, sourceFile3.length() == 0 ? RequestBody.create(mediaType, "") : RequestBody.create(mediaType, sourceFile3))
                            .addFormDataPart("MobileNo", PrefManager.getPref(UpdateAgentActivity3.this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                            .addFormDataPart("PinNo", PrefManager.getPref(UpdateAgentActivity3.this, PrefManager.RECHARGE_REQUEST_PIN))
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
                            .addFormDataPart("RId", agentModel.getId())
                            .addFormDataPart("ApiAuthKey", AppUtilsCommon.getiIMEI(UpdateAgentActivity3.this))
                            .build();

                }


                // The same endpoint URL is used for both body variants; only the body differs.
                Request request = new Request.Builder()
                        .url(url)
                        .post(body)
                        .build();

                OkHttpClient client = new OkHttpClient();
                Response response = client.newCall(request).execute();
                // OkHttp does not throw on HTTP error status codes, so an error page's body is
                // returned here and left for the JSON parse in onPostExecute to reject.
                return response.body().string();

            } catch (Exception e) {
                Log.e("TAG", "Other Error: " + e);
            }
            // Reached only after an exception, and signals failure to onPostExecute.
            return null;
        }


        /**
         * Runs on the UI thread. It dismisses the dialog, parses the reply as JSON with "Message"
         * and "Status" keys, and shows the message.
         */
        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            // The null check covers the case where onPreExecute did not assign a dialog.
            if (dialog != null) {
                dialog.dismiss();
            }

            if (res != null) {
                Log.e(TAG, "response==" + res);
                try {
                    // A non-JSON body, or one without both keys, raises JSONException and shows
                    // the generic error toast.
                    JSONObject jsonObject = new JSONObject(res);
                    String msg = jsonObject.getString("Message");
                    String status = jsonObject.getString("Status");
                    Toast.makeText(UpdateAgentActivity3.this, "" + msg, Toast.LENGTH_SHORT).show();
                    // Status is compared without regard to case, so "true" or "TRUE" also count.
                    // On success the message is toasted a second time and the activity closes; any
                    // other status leaves the form open for correction.
                    if (status.equalsIgnoreCase("True")) {
                        Toast.makeText(UpdateAgentActivity3.this, msg, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(UpdateAgentActivity3.this, "Sorry!! Error to getting response.", Toast.LENGTH_SHORT).show();
                }
            } else {

                // A null result means doInBackground caught an exception, so the user only sees
                // the generic error.
                Toast.makeText(UpdateAgentActivity3.this, "Sorry!! Error to getting response.", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
