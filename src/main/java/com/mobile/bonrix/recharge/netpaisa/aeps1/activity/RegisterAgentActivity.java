/*
 * Collects an agent's registration details, sends them as a GET query to a registration endpoint,
 * and on a successful reply looks up the agent's KYC status and shows it in a full-screen dialog.
 * Control runs from onClick through validate into registration_url, which RegisterAgent reads on a
 * worker thread. Its onPostExecute stores outlet_id, builds agentkycstatus_url and starts
 * GetKycStatus, whose dialog lets the user pick two images and submit them through
 * SignupWithImageTask. The picked image paths reach the upload only through onActivityResult,
 * which writes realPath1 and realPath2, so both images must be picked before the dialog's submit
 * button is used. A successful upload opens ValidateAgentActivity and closes this screen.
 */
package com.mobile.bonrix.recharge.netpaisa.aeps1.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kinda.alert.KAlertDialog;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.BaseActivity;
import com.mobile.bonrix.recharge.netpaisa.aeps2.model.AgentModel;
import com.mobile.bonrix.recharge.netpaisa.aeps2.model.DocModel;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;

import in.mayanknagwanshi.imagepicker.ImageSelectActivity;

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
import java.util.ArrayList;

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
 * The activity is its own click listener, and onClick tells ivicon and btn_submit apart by
 * comparing view references, so any other view given this listener does nothing.
 */
public class RegisterAgentActivity extends BaseActivity implements View.OnClickListener {

    Toolbar toolbar;
    ImageView ivicon;

    /**
     * Used as the log tag in onActivityResult; the tasks log under their own literal tags.
     */
    String TAG = "RegisterAgentActivity";
    /**
     * dialog holds whichever progress dialog was created most recently by a task's onPreExecute
     * and is shared by all three tasks; dialogkyc is kept in a field so the upload task can close
     * the KYC dialog after a successful upload.
     */
    private Dialog dialog, dialogkyc;

    private EditText et_number, et_email, et_website, et_company_name, et_name, et_pan, et_address, et_pin, et_otp;

    /**
     * These preview views belong to the KYC dialog's layout, not the activity layout, and are only
     * assigned once GetKycStatus has built that dialog.
     */
    private ImageView iv_aadhar, iv_shop;
    Button btn_submit;

    /**
     * Each URL is built on the main thread just before its task is started, and that task's
     * doInBackground reads the field directly.
     */
    private String registration_url,agentkycstatus_url;
    private String mob;

    private ArrayList<AgentModel> agentList;
    private ValidateAgentActivity.AgentAdapter agentAdapter;

    /**
     * Filled from the REQUIRED, SCREENING and APPROVED arrays of the KYC status reply; the
     * DocAdapters hold these same list objects, so each list is cleared and refilled rather than
     * replaced.
     */
    private ArrayList<DocModel> required_doc_list=new ArrayList<DocModel>();
    private ArrayList<DocModel> screening_doc_list=new ArrayList<DocModel>();
    private ArrayList<DocModel> approved_doc_list=new ArrayList<DocModel>();


    /**
     * realPath1 is the Aadhaar image path from request code 100 and realPath2 the shop image path
     * from request code 200; both start empty so the submit check in the KYC dialog rejects them
     * until an image is picked. outlet_id comes from the registration reply.
     */
    private String realPath1="", realPath2="",outlet_id="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netpaisa_register);

        // Views must be bound before the intent extra is applied, because the prefill writes into
        // et_number.
        initComponent();

        try {
            // The optional "mob" extra prefills the number field; a missing extra gives null,
            // which TextUtils.isEmpty treats as empty, and any other exception is swallowed so the
            // screen still opens.
            mob = getIntent().getStringExtra("mob");
            if (!TextUtils.isEmpty(mob))
            {
                et_number.setText(mob);
            }
        }catch (Exception e){

        }


    }

    /**
     * Only btn_submit and ivicon receive click listeners; the other fields are read when the form
     * is submitted.
     */
    private void initComponent() {

        toolbar = findViewById(R.id.toolbar);
        ivicon = findViewById(R.id.ivicon);
        btn_submit = findViewById(R.id.btn_submit);
        et_number = findViewById(R.id.et_number);
        et_email = findViewById(R.id.et_email);
        et_website = findViewById(R.id.et_website);
        et_company_name = findViewById(R.id.et_company_name);
        et_name = findViewById(R.id.et_name);
        et_pan = findViewById(R.id.et_pan);
        et_address = findViewById(R.id.et_address);
        et_pin = findViewById(R.id.et_pin);
        et_otp = findViewById(R.id.et_otp);

        btn_submit.setOnClickListener(this);
        ivicon.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {


        // The icon closes this screen.
        if (v==ivicon)
        {
            finish();
        }


        if (v == btn_submit) {

            // Nothing is sent unless every check passes; validate shows its own toast for the
            // first field that fails.
            if (validate()) {

                try {

                    AppUtils.hideKeyBoard(RegisterAgentActivity.this);

                    // Placeholders are replaced one after another; the typed values other than the
                    // mobile number are URL-encoded as UTF-8, so an address "12 Main Rd" goes in
                    // as "12+Main+Rd", while the stored credentials and the getiIMEI value are
                    // inserted as they are.
                    registration_url = "https://aeps-api.example/Recharge/AEPSNI.asmx/Registration?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<MobileNumber>&email=<email>&company=<company>&name=<name>&pan=<pan>&pincode=<pincode>&address=<address>&otp=<otp>&ApiAuthKey=<ApiAuthKey>".
                            replace("<mobile_number>", PrefManager.getPref(RegisterAgentActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO)).
                            replace("<pinno>", PrefManager.getPref(RegisterAgentActivity.this, PrefManager.RECHARGE_REQUEST_PIN)).
                            replace("<MobileNumber>", et_number.getText().toString()).
                            replace("<email>", URLEncoder.encode(et_email.getText().toString(), "UTF-8")).
                            replace("<company>", URLEncoder.encode(et_company_name.getText().toString(), "UTF-8")).
                            replace("<name>", URLEncoder.encode(et_name.getText().toString(), "UTF-8")).
                            replace("<pan>", URLEncoder.encode(et_pan.getText().toString(), "UTF-8")).
                            replace("<pincode>", URLEncoder.encode(et_pin.getText().toString(), "UTF-8")).
                            replace("<address>", URLEncoder.encode(et_address.getText().toString(), "UTF-8")).
                            replace("<otp>", URLEncoder.encode(et_otp.getText().toString(), "UTF-8")).
                            replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(RegisterAgentActivity.this));


                    // Runs on the thread pool so it does not wait behind other AsyncTasks on the
                    // default serial executor.
                    new RegisterAgent().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                } catch (Exception e) {
                    // An encoding failure or any other exception here stops before the task
                    // starts, and the user sees no message.
                    e.printStackTrace();
                }


            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure; only lengths are counted, so
     * "abcdefghij" passes as a mobile number, and the company name and address are not checked at
     * all.
     */
    private boolean validate() {
        if (et_number.getText().length() != 10) {
            Toast.makeText(RegisterAgentActivity.this, "Enter valid mobile number", Toast.LENGTH_SHORT).show();

            return false;
        } else if (et_email.getText().length() <= 0) {
            Toast.makeText(RegisterAgentActivity.this, "Enter valid email", Toast.LENGTH_SHORT).show();

            return false;
        } else if (et_website.getText().length() <= 0) {
            Toast.makeText(RegisterAgentActivity.this, "Enter valid website", Toast.LENGTH_SHORT).show();

            return false;
        } else if (et_name.getText().length() <= 0) {
            Toast.makeText(RegisterAgentActivity.this, "Enter valid name", Toast.LENGTH_SHORT).show();

            return false;
        } else if (et_pan.getText().length() <= 0) {
            Toast.makeText(RegisterAgentActivity.this, "Enter valid PAN number", Toast.LENGTH_SHORT).show();

            return false;
        }

        else if (et_pin.getText().length() != 6) {
            Toast.makeText(RegisterAgentActivity.this, "Enter valid pincode", Toast.LENGTH_SHORT).show();

            return false;
        } else if (et_otp.getText().length() != 6) {
            Toast.makeText(RegisterAgentActivity.this, "Enter valid otp", Toast.LENGTH_SHORT).show();

            return false;
        } else {

            return true;
        }

    }


    /**
     * Sends the registration request and, when the reply's Status is true, chains straight into
     * the KYC status lookup for the returned outlet.
     */
    public class RegisterAgent extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Assigns the shared dialog field, which onPostExecute dismisses on both the success
            // and the failure path.
            dialog = AppUtilsCommon.showDialogProgressBarNew(RegisterAgentActivity.this);
        }

        /**
         * Returns the whole body with each line ending in a newline, or null for an empty body or
         * any IOException; HttpURLConnection's getInputStream throws for 4xx and 5xx statuses, so
         * those also come back as null.
         */
        protected String doInBackground(Void... urls) {
            String response = null;

            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {
                // The URL carries the PIN and auth key, so it is not logged
                URL url = new URL(registration_url);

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

                // An empty body is treated the same as a failed request, so onPostExecute shows
                // the error toast instead of trying to parse it.
                if (buffer.length() == 0) {

                    return null;
                }
                response = buffer.toString();

            } catch (IOException e) {

                return null;
            } finally {
                // The finally block runs on every return above, including the early null returns,
                // so the connection is always released.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {

                    }
                }
            }
            return response;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            // null covers both network failure and an empty body.
            if (res == null) {
                dialog.dismiss();
                Toast.makeText(RegisterAgentActivity.this, "Sorry!! Error to getting response.", Toast.LENGTH_SHORT).show();
                return;
            }
            Log.e(" res : ", res);
            dialog.dismiss();

            try {
                // The reply must have top-level "Message" and "Status" strings; if either is
                // missing, the JSONException is caught below with the progress dialog already
                // dismissed and no toast.
                JSONObject jsonObject = new JSONObject(res);
                String message = jsonObject.getString("Message");
                String status = jsonObject.getString("Status");
                Toast.makeText(RegisterAgentActivity.this, message, Toast.LENGTH_SHORT).show();
                // The comparison ignores case, so "True" and "TRUE" also count as success; any
                // other value only shows the message.
                if (status.equalsIgnoreCase("true")) {
                    try {
                        // The outlet id is read from data.DATA.outlet_id, and it is placed into
                        // the status URL without encoding.
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        JSONObject DATA = dataObj.getJSONObject("DATA");
                        outlet_id = DATA.getString("outlet_id");
                        agentkycstatus_url = "https://aeps-api.example/Recharge/AEPSNI.asmx/GetKycStatus?MobileNo=<mobile_number>&PinNo=<pinno>&OutletId=<OutletId>&ApiAuthKey=<ApiAuthKey>".
                                replace("<mobile_number>", PrefManager.getPref(RegisterAgentActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO)).
                                replace("<pinno>", PrefManager.getPref(RegisterAgentActivity.this, PrefManager.RECHARGE_REQUEST_PIN)).
                                replace("<OutletId>", outlet_id).
                                replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(RegisterAgentActivity.this));

                        // The outlet id goes in through the constructor, so GetKycStatus keeps its
                        // own copy for the later upload.
                        new GetKycStatus(outlet_id).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    } catch (Exception e) {

                        // Any failure while reading the outlet id or building the URL shows a
                        // generic toast, and the KYC lookup is not started.
                        Toast.makeText(RegisterAgentActivity.this, "Error..!!!", Toast.LENGTH_SHORT).show();

                    }
                }

            }
            catch (JSONException e) {

                e.printStackTrace();
            }

        }
    }

    /**
     * Fetches the KYC status for one outlet, shows the state, the reason and three document lists
     * in a full-screen dialog, and wires that dialog's buttons to the image picker and the upload.
     */
    public class GetKycStatus extends AsyncTask<Void, Void, String> {
        /**
         * Kept for the upload started from the dialog's submit button.
         */
        private String outletid;

        public GetKycStatus(String outletid) {
            this.outletid=outletid;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the shared dialog field; the registration task's dialog has already been
            // dismissed by then.
            dialog = AppUtilsCommon.showDialogProgressBarNew(RegisterAgentActivity.this);
        }

        protected String doInBackground(Void... urls) {
            String response = null;

            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {
                // The URL carries the PIN and auth key, so it is not logged
                URL url = new URL(agentkycstatus_url);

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
                    } catch (IOException e) {

                    }
                }
            }
            return response;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            // Dismissed before the null check, so the progress dialog closes on every path.
            dialog.dismiss();
            if (res == null) {
                Toast.makeText(RegisterAgentActivity.this, "Sorry!! Error to getting response.", Toast.LENGTH_SHORT).show();
                return;
            }
            Log.e(" res : ", res);

            try {
                // Clearing first stops a repeated lookup from adding the same documents again to
                // lists the adapters still show.
                required_doc_list.clear();
                screening_doc_list.clear();
                approved_doc_list.clear();
                JSONObject jsonObject = new JSONObject(res);
                // data.APPROVED_STATE and data.REASON are required; if either is missing, the
                // outer catch skips the whole handler and no dialog is shown.
                JSONObject dataObj = jsonObject.getJSONObject("data");
                String APPROVED_STATE = dataObj.getString("APPROVED_STATE");
                String REASON = dataObj.getString("REASON");

                // The document lists are optional: a failure here keeps whatever was parsed so
                // far, shows a toast and still opens the dialog. For example, if REQUIRED parses
                // but SCREENING is missing, only the required list has rows.
                try {
                    JSONObject RESPONSE = dataObj.getJSONObject("RESPONSE");
                    JSONObject Data = RESPONSE.getJSONObject("Data");


                    JSONArray REQUIRED = Data.getJSONArray("REQUIRED");
                    for (int i = 0; i < REQUIRED.length(); i++) {

                        // Each entry is itself an array read by position: index 0 is the id, 1 the
                        // name and 2 the type.
                        JSONArray jsonArray = REQUIRED.getJSONArray(i);
                        DocModel docModel=new DocModel();
                        docModel.setId(jsonArray.getString(0));
                        docModel.setName(jsonArray.getString(1));
                        docModel.setType(jsonArray.getString(2));
                        required_doc_list.add(docModel);

                    }

                    JSONArray SCREENING = Data.getJSONArray("SCREENING");
                    for (int i = 0; i < SCREENING.length(); i++) {

                        JSONArray jsonArray = SCREENING.getJSONArray(i);
                        DocModel docModel=new DocModel();
                        docModel.setId(jsonArray.getString(0));
                        docModel.setName(jsonArray.getString(1));
                        docModel.setType(jsonArray.getString(2));
                        screening_doc_list.add(docModel);

                    }

                    JSONArray APPROVED = Data.getJSONArray("APPROVED");
                    for (int i = 0; i < APPROVED.length(); i++) {

                        JSONArray jsonArray = APPROVED.getJSONArray(i);
                        DocModel docModel=new DocModel();
                        docModel.setId(jsonArray.getString(0));
                        docModel.setName(jsonArray.getString(1));
                        docModel.setType(jsonArray.getString(2));
                        approved_doc_list.add(docModel);

                    }


                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(RegisterAgentActivity.this, "Sorry!! Error to getting document list.", Toast.LENGTH_SHORT).show();

                }


                // requestWindowFeature has to come before setContentView, because Android throws
                // once content has been added to the window.
                dialogkyc = new Dialog(RegisterAgentActivity.this);
                dialogkyc.getWindow();
                dialogkyc.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogkyc.setContentView(R.layout.dialog_kyc);
                dialogkyc.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                dialogkyc.setCancelable(true);
                dialogkyc.show();

                TextView tv_status = dialogkyc.findViewById(R.id.tv_status);
                RecyclerView rv_requiredDoc = dialogkyc.findViewById(R.id.rv_requiredDoc);
                RecyclerView rv_screeningDoc = dialogkyc.findViewById(R.id.rv_screeningDoc);
                RecyclerView rv_approvedDoc = dialogkyc.findViewById(R.id.rv_approvedDoc);
                final EditText input_aadharnumber = dialogkyc.findViewById(R.id.input_aadharnumber);
                Button btn_aadharcard = dialogkyc.findViewById(R.id.btn_aadharcard);
                Button btn_shopimage = dialogkyc.findViewById(R.id.btn_shopimage);
                Button btn_submit = dialogkyc.findViewById(R.id.btn_submit);

                // Stored in fields so onActivityResult can show the picked images as previews.
                iv_aadhar = dialogkyc.findViewById(R.id.iv_aadhar);
                iv_shop = dialogkyc.findViewById(R.id.iv_shop);


                // State and reason are shown on two lines.
                tv_status.setText(APPROVED_STATE+"\n"+REASON);

                // One adapter per list, each with its own vertical layout manager.
                DocAdapter docAdapter1 = new DocAdapter(RegisterAgentActivity.this, required_doc_list);
                Context context1 = rv_requiredDoc.getContext();
                rv_requiredDoc.setLayoutManager(new LinearLayoutManager(context1));
                rv_requiredDoc.setAdapter(docAdapter1);

                DocAdapter docAdapter2 = new DocAdapter(RegisterAgentActivity.this, screening_doc_list);
                Context context2 = rv_screeningDoc.getContext();
                rv_screeningDoc.setLayoutManager(new LinearLayoutManager(context2));
                rv_screeningDoc.setAdapter(docAdapter2);

                DocAdapter docAdapter3 = new DocAdapter(RegisterAgentActivity.this, approved_doc_list);
                Context context3 = rv_approvedDoc.getContext();
                rv_approvedDoc.setLayoutManager(new LinearLayoutManager(context3));
                rv_approvedDoc.setAdapter(docAdapter3);

                btn_aadharcard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            // Request code 100 tells onActivityResult to store the result as
                            // realPath1 and preview it in iv_aadhar.
                            ImageSelectActivity.startImageSelectionForResult(RegisterAgentActivity.this, true,
                                    true, true,
                                    false, 100);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                btn_shopimage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Request code 200 routes the result to realPath2 and iv_shop.
                            ImageSelectActivity.startImageSelectionForResult(RegisterAgentActivity.this, true,
                                    true, true,
                                    false, 200);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                btn_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The Aadhaar number must be exactly 12 characters. A path shorter than 5
                        // characters counts as not picked, which covers the empty default.
                        if(input_aadharnumber.getText().length()!=12){
                            Toast.makeText(RegisterAgentActivity.this, "Enter valid aadhar number", Toast.LENGTH_SHORT).show();

                        }else if(realPath1.length()<5){
                            Toast.makeText(RegisterAgentActivity.this, "Sorry!! Error to getting Aadhar attachment image.", Toast.LENGTH_SHORT).show();
                        }
                        else if(realPath2.length()<5){
                            Toast.makeText(RegisterAgentActivity.this, "Sorry!! Error to getting Shop attachment image.", Toast.LENGTH_SHORT).show();
                        }else{
                            try {
                                // Arguments are the Aadhaar number and then the outlet id, the
                                // order doInBackground reads them; this task runs on the default
                                // serial executor, unlike the other two.
                                new SignupWithImageTask().execute(input_aadharnumber.getText().toString(), outletid);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(RegisterAgentActivity.this, "Error in sending request.", Toast.LENGTH_LONG).show();
                            }
                        }

                    }
                });
            }
            catch (JSONException e) {

                e.printStackTrace();
            }

        }
    }

    //---------------------------- Aadhar Card Upload Async Taks Start---------------------------------

    public class SignupWithImageTask extends AsyncTask<String, Integer, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the dialog object last assigned by GetKycStatus rather than creating a new
            // one.
            dialog.show();
        }


        @Override
        protected String doInBackground(String... params) {

            String aadhaar_no = params[0];
            String outletid = params[1];
            String aadharcard_working_url="https://aeps-api.example/Recharge/AEPSNI.asmx/UploadAadharFile?";

            try {
                File F1 = new File(realPath1);
                File F2 = new File(realPath2);
                Log.d("TAG", "File1...::::" + F1.getTotalSpace() + " : " + F1.exists());
                Log.d("TAG", "File2...::::" + F2.getTotalSpace() + " : " + F2.exists());

                MediaType MEDIA_TYPE = MediaType.parse("image/*");

                // The filename is the text after the last '/', so "/storage/Pictures/a.jpg" gives
                // "a.jpg"; a path with no '/' gives the whole path because lastIndexOf returns -1.
                String filename1 = realPath1.substring(realPath1.lastIndexOf("/") + 1);
                String filename2 = realPath2.substring(realPath2.lastIndexOf("/") + 1);

                OkHttpClient client = new OkHttpClient();

                // Parts go in this order: both image files, each with an empty field name, then
                // MobileNo, PinNo, OutletId and aadharnumber as plain form fields.
                RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("", filename1, RequestBody.create(MEDIA_TYPE, F1)).addFormDataPart("", filename2, RequestBody.create(MEDIA_TYPE, F2)).addFormDataPart("MobileNo", PrefManager.getPref(RegisterAgentActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO)).addFormDataPart("PinNo", PrefManager.getPref(RegisterAgentActivity.this, PrefManager.RECHARGE_REQUEST_PIN)).addFormDataPart("OutletId", outletid).addFormDataPart("aadharnumber", aadhaar_no).build();

                Request request = new Request.Builder().url(aadharcard_working_url).post(requestBody).build();

                // The call is synchronous, which is allowed because this runs on the worker
                // thread; OkHttp returns normally for error statuses, so an error page's body is
                // passed on to onPostExecute as text.
                Response response = client.newCall(request).execute();


                return response.body().string();
            } catch (final UnknownHostException | UnsupportedEncodingException e) {

                Log.e("TAG", "Error: " + e.getLocalizedMessage());

            } catch (Exception e) {

                Log.e("TAG", "Other Error: " + e.getLocalizedMessage());
            }
            return null;
        }


        @Override
        protected void onPostExecute(String s) {

            super.onPostExecute(s);
            // The null check lets the upload finish even if no progress dialog was ever created.
            if (dialog != null) {

                dialog.dismiss();

            }


            if (s != null) {

                System.out.println("response==" + s);

                try {
                    JSONObject response = new JSONObject(s);

                    String message = response.getString("Message");
                    String status = response.getString("Status");

                    Toast.makeText(RegisterAgentActivity.this, "" + message, Toast.LENGTH_SHORT).show();

                    // On a True status, in any letter case, the KYC dialog closes and the user
                    // moves on to ValidateAgentActivity; any other status leaves the dialog open
                    // so the user can change the inputs and submit again.
                    if (status.equalsIgnoreCase("True")) {

                        dialogkyc.dismiss();
                        startActivity(new Intent(RegisterAgentActivity.this,ValidateAgentActivity.class));
                        finish();
                    }


                } catch (JSONException e) {

                    e.printStackTrace();


                    // A reply that is not the expected JSON shows the same error toast as a failed
                    // request.
                    Toast.makeText(RegisterAgentActivity.this, "Sorry!! Error to getting response.", Toast.LENGTH_SHORT).show();
                }


            } else {

                Toast.makeText(RegisterAgentActivity.this, "Sorry!! Error to getting response.", Toast.LENGTH_SHORT).show();

            }
        }
    }


    //---------------------------- Aadhar Card Upload Async Taks End---------------------------------

    public class DocAdapter extends RecyclerView.Adapter<DocAdapter.CreditHolder> {

        View view;
        String TAG = "ScannedHistoryAdapter";
        Context context;
        ArrayList<DocModel> docModelArrayList;

        public class CreditHolder extends RecyclerView.ViewHolder {


            private TextView tv_id, tv_docname, tv_doctype;

            public CreditHolder(View itemView) {
                super(itemView);
                tv_id = itemView.findViewById(R.id.tv_id);
                tv_docname = itemView.findViewById(R.id.tv_docname);
                tv_doctype = itemView.findViewById(R.id.tv_doctype);
            }
        }


        public DocAdapter(Context activity, ArrayList<DocModel> docModelList) {
            this.context = activity;
            this.docModelArrayList = docModelList;

        }

        @Override
        public RegisterAgentActivity.DocAdapter.CreditHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // The field only keeps the most recently inflated row view.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_doc, parent, false);

            return new RegisterAgentActivity.DocAdapter.CreditHolder(view);
        }

        @Override
        public void onBindViewHolder(RegisterAgentActivity.DocAdapter.CreditHolder holder, int position) {
            final DocModel docModel = docModelArrayList.get(position);


            holder.tv_id.setText(docModel.getId());
            holder.tv_docname.setText(docModel.getName());
            holder.tv_doctype.setText(docModel.getType());
        }

        @Override
        public int getItemCount() {
            // A null list is shown as empty instead of throwing.
            return docModelArrayList != null ? docModelArrayList.size() : 0;
        }


    }

    /**
     * Handles the image picker results for codes 100 and 200 first, then separately handles codes
     * 300 and 400 and any cancelled result, each of which may show an alert that leads on to
     * ValidateAgentActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // The picker returns the file path in the "result_file_path" extra;
            // BitmapFactory.decodeFile returns null for a path it cannot read, which leaves the
            // preview empty.
            if (requestCode == 100 && resultCode == RESULT_OK) {
                realPath1 = data.getStringExtra("result_file_path");

                Log.e(TAG, "realPath1  " + realPath1);

                Bitmap bitmap = BitmapFactory.decodeFile(realPath1);
                iv_aadhar.setImageBitmap(bitmap);

            } else if (requestCode == 200 && resultCode == RESULT_OK) {
                realPath2 = data.getStringExtra("result_file_path");
                Bitmap bitmap = BitmapFactory.decodeFile(realPath2);
                iv_shop.setImageBitmap(bitmap);

            }
        } catch (Exception e) {

            // If an exception occurs after the path has been assigned, for example while setting
            // the preview, the new path is kept and the upload can still use it.
            e.printStackTrace();
        }


        // Message and status are read from every result that has an intent, including image picks;
        // without an intent they stay empty.
        String res = "", status = "", message = "";
        if (data != null) {
            message = data.getStringExtra("message");
            status = data.getStringExtra("statusCode");

        }
        Log.e(TAG, "status:  " + status);
        Log.e(TAG, "message:  " + message);

        // Code 300 carries a JSON string in the "data" extra; optString turns missing keys into
        // empty strings, and the message is joined directly to bankName without a space.
        if (requestCode == 300 && resultCode == RESULT_OK) {
            try {
                res = data.getStringExtra("data");
                Log.e(TAG, "res:  " + res);
                JSONObject resObj = new JSONObject(res);

                String  bankName, bankrefrenceNo, service, stanNo, transactionAmount, transactionId, transactionNO, uidNo;

                bankName = resObj.optString("bankName");
                bankrefrenceNo = resObj.optString("bankrefrenceNo");
                service = resObj.optString("service");
                stanNo = resObj.optString("stanNo");
                transactionAmount = resObj.optString("transactionAmount");
                transactionId = resObj.optString("transactionId");
                transactionNO = resObj.optString("transactionNO");
                uidNo = resObj.optString("uidNo");

                final String resp = message + bankName + " " + bankrefrenceNo + " " + service + " " + stanNo + " " +
                        transactionAmount + " " + transactionId + " " + transactionNO + " " + uidNo;

                showAlertDialog(resp);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (requestCode == 400 && resultCode == RESULT_OK) {
            // Code 400 shows only the message and status code.
            showAlertDialog(message + " " + status);

        } else if (resultCode == RESULT_CANCELED) {

                // Any cancelled result, whatever its request code, shows an alert only when a
                // non-empty message came back with it.
                if (!message.equalsIgnoreCase("")) {

                    try {
                        showAlertDialog(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

        }
    }

    /**
     * Confirming the alert always opens ValidateAgentActivity and closes this screen, so every
     * alert shown from onActivityResult ends here once confirmed.
     */
    private void showAlertDialog(String Alertmsg) {
        new KAlertDialog(RegisterAgentActivity.this)
                .setTitleText("AEPS Information")
                .setContentText(Alertmsg.toString())
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        startActivity(new Intent(RegisterAgentActivity.this,ValidateAgentActivity.class));
                        finish();
                    }
                })
                .show();
    }

}
