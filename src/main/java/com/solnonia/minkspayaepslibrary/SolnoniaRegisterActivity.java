/*
 * Drives an assisted-banking flow that a host app starts with intent extras. onCreate reads and
 * checks those extras, then fetchAgentDetails loads the agent record, and the approval status in
 * that record picks the next step. A new, pending or rejected agent is shown a two-page
 * registration pager. A processing agent is handed to a status screen. For an approved agent,
 * checkSettlementAcceptor checks for a bank account and routes to AddBankActivity, OTP
 * verification, a registration result, or createAepsTxnReqId, which opens HomeScreen for the
 * transaction. onActivityResult turns HomeScreen's result into the caller's result. Every step
 * toggles the same three views (progress bar, error text, pager), showing one of them at a time,
 * and reads the fields filled from the intent.
 */
package com.solnonia.minkspayaepslibrary;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.selbetix.fingpay.HomeScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both fragment listener interfaces so that the two pager pages report next and back
 * presses to this activity, which decides the page change or the next server call.
 */
public class SolnoniaRegisterActivity extends AppCompatActivity implements PersonalDetailsFragment
        .OnStepOneListener, KYCFragment.OnStepTwoListener {

    /**
     * Shared views; each network step shows the progress bar first and then leaves either the
     * error text or the pager visible.
     */
    private ProgressBar progressBar;
    private TextView txt_error_msg;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private NonSwipeableViewPager mViewPager;

    /**
     * Retailer number from the caller. It is validated as a mobile number, passed to both
     * fragments, and sent to HomeScreen as SUB_MERCHANTID.
     */
    private String mobile_no;
    private String developer_key;
    private String partner_agent_id;
    private String txn_req_id;
    /**
     * The empty default is replaced at onCreate by getStringExtra, which gives null when the
     * caller omits "imei".
     */
    private String imei="";
    /**
     * Coordinates from the caller; 0.0 is the missing-value marker checked by processdata and
     * onNextPressed.
     */
    protected double latitude ;
    protected double longitude ;
    /**
     * Stay empty unless passed; both go into the create_txn_req_id request body.
     */
    private String amount = "";
    private String udd = "";
    /**
     * Nothing in this class sets this to true, so HomeScreen always receives AMOUNT_EDITABLE as
     * false.
     */
    boolean amount_editable = false;

    private String customer_mobile_no;
    private String aadhar_no;
    private String remark;
    /**
     * Transaction type name sent as txn_type. It stays empty for type 102 and when no "type" extra
     * is given.
     */
    private String txttype="";
    /**
     * Stays 0 when the caller passes no "type" extra; an approved agent with type 0 hits the
     * "Invalid type" branch in fetchAgentDetails.
     */
    private int type;
    private String actionbar_title="AEPS";
    /**
     * Request code for HomeScreen, matched in onActivityResult.
     */
    private  static final int CODE=1;

    /**
     * When true, approved agents go through checkSettlementAcceptor before any result or
     * transaction; when false, that bank lookup is skipped.
     */
    private boolean isBankDetailsRequire = true;
    /**
     * Optional bank preselection, forwarded untouched to HomeScreen as BANK_NAME and BANK_IIN.
     */
    private String bank_name = "";
    private String bank_iinno = "";

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solnonia_register);

        progressBar = (ProgressBar)findViewById(R.id.progressbar);
        txt_error_msg = (TextView)findViewById(R.id.txt_error_message);

        // Set up the ViewPager with the sections adapter.
        mViewPager = (NonSwipeableViewPager)findViewById(R.id.container);
        // Start in the loading state; only the fetchAgentDetails callbacks reveal the pager or the
        // error text.
        progressBar.setVisibility(View.VISIBLE);
        txt_error_msg.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);


        // getItem reads developer_key, mobile_no and the coordinates when a page is created, not
        // when the adapter is built here.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mSectionsPagerAdapter);

        //get passed data details -- specific to this partner
        Intent intent = getIntent();
        // Required extras; an absent string extra comes back as null and is rejected later by
        // processdata.
        this.mobile_no  = intent.getStringExtra("retailer_mobile_number");
        this.developer_key  = intent.getStringExtra("developer_key");
        this.partner_agent_id = intent.getStringExtra("partner_agent_id");
        this.txn_req_id = intent.getStringExtra("txn_req_id");
        // A missing coordinate reads as 0.0, which processdata treats as absent.
        this.latitude = getIntent().getDoubleExtra("latitude", 0.0);
        this.longitude = getIntent().getDoubleExtra("longitude", 0.0);
        this.imei=getIntent().getStringExtra("imei");

        // Optional extras overwrite the field defaults only when the key is present.
        if(intent.hasExtra("bank_name")){
            this.bank_name = intent.getStringExtra("bank_name");
        }
        if(intent.hasExtra("bank_iinno")){
            this.bank_iinno = intent.getStringExtra("bank_iinno");
        }
        if(intent.hasExtra("isBankDetailsRequire")){
            // The default true applies only when the key exists but does not hold a boolean.
            this.isBankDetailsRequire = intent.getBooleanExtra("isBankDetailsRequire",true);
        }

        if(intent.hasExtra("udd")){
            this.udd = intent.getStringExtra("udd");
        }
        if(intent.hasExtra("amount")){
            this.amount = intent.getStringExtra("amount");
        }
        if(intent.hasExtra("customer_mobile_no")){
            this.customer_mobile_no = intent.getStringExtra("customer_mobile_no");
        }
        if(intent.hasExtra("aadhar_no")){
            this.aadhar_no = intent.getStringExtra("aadhar_no");
        }
        if(intent.hasExtra("remark")){
            this.remark = intent.getStringExtra("remark");
        }
        if(getIntent().hasExtra("type")) {
            // 2 = withdrawal, 4 = balance enquiry, 5 = mini statement, 102 = register
            this.type = intent.getIntExtra("type", 4);
            // Example: type 5 sets "MINI_STATEMENT"; type 102 falls into the empty branch and
            // keeps txttype empty; type 3 shows the toast and finishes.
            if (type == 2) {
                this.txttype = "WITHDRAWAL";
            } else if (type == 4) {
                this.txttype = "BALANCE_ENQUIRY";
            } else if(type == 102) {
            }else if(type == 5) {
                this.txttype = "MINI_STATEMENT";
            }
            else {
                Toast.makeText(getApplicationContext(), "Invalid Transaction Type", Toast.LENGTH_SHORT).show();
                finish();
                // Returning here keeps processdata from starting a network request on an activity
                // that is already finishing.
                return;
            }
        }

        // The title changes only when this extra is given; the field default is not applied to the
        // title otherwise.
        if(getIntent().hasExtra("actionbar_title")) {
            this.actionbar_title = intent.getStringExtra("actionbar_title");
            setTitle(actionbar_title);
        }

        processdata();
    }

    /**
     * Runs every check before acting, so one toast covers any number of bad fields. On success it
     * starts fetchAgentDetails. The permission callback also re-enters it.
     */
    private void processdata(){
        boolean isDataInvalid = false;
        //if missing or invalid, show an error to the user and cancel
        if(DefineMethods.isInvalidValidData(developer_key) ) {
            isDataInvalid = true;
        }
        if(DefineMethods.isInValidMobileNumber(mobile_no)){
            isDataInvalid = true;
        }
        if(DefineMethods.isInvalidValidData(partner_agent_id)){
            isDataInvalid = true;
        }
        if(DefineMethods.isInvalidValidData(txn_req_id)){
            isDataInvalid = true;
        }
        if(DefineMethods.isInvalidValidData(imei)){
            isDataInvalid = true;
        }
        // A coordinate of exactly 0.0 counts as missing, so latitude 0.0 with longitude 77.2 is
        // still rejected.
        if(latitude == 0.0){
            isDataInvalid = true;
        }
        if(longitude == 0.0){
            isDataInvalid = true;
        }

        if( isDataInvalid ) {
            Toast.makeText(getApplicationContext(),"Kindly Pass Required Fields",Toast.LENGTH_SHORT).show();
            finish();
        }else{
            fetchAgentDetails();
        }
    }

    /**
     * Request code linking checkAndRequestPermissions to onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST = 12;

    /**
     * Collects whichever of fine location and phone state is not granted and asks for them in one
     * system request. Returns false if it asked, so the caller waits for
     * onRequestPermissionsResult, and true when both are already granted.
     */
    private boolean checkAndRequestPermissions() {
        int permissionlocation = ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        int phoneState = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (permissionlocation != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        if (phoneState != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            // The system dialog answers later through onRequestPermissionsResult with
            // MY_PERMISSIONS_REQUEST; this call does not block.
            ActivityCompat.requestPermissions(this,
                    listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    MY_PERMISSIONS_REQUEST);
            return false;
        }
        return true;
    }

    /**
     * Reacts only to MY_PERMISSIONS_REQUEST. Any non-empty answer re-runs processdata whether or
     * not the permissions were granted, since the inner switch takes no action. An empty answer,
     * as when the request was interrupted, asks again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST: {
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                            switch (permissions[i]) {
                                case Manifest.permission.READ_PHONE_STATE: {
                                    break;
                                }
                                case Manifest.permission.ACCESS_FINE_LOCATION: {
                                    break;
                                }
                            }
                        }

                    }
                    processdata();
                } else {
                    checkAndRequestPermissions();
                }
                return;
            }
        }
    }


    /**
     * Loads the agent record by partner_agent_id and branches on the reply. Besides processdata,
     * it is re-entered from the KYC page's next press and after a bank account is added, so the
     * server's current status always decides the next screen.
     */
    private void fetchAgentDetails(){
    // Visibility changes are wrapped so that a failure there still lets the request go out.
    try {
        progressBar.setVisibility(View.VISIBLE);
        txt_error_msg.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
    }catch (Exception e){}

        String url =  "https://prod-api.aeps.example/api/v1/aeps/sdk/agent/"+this.partner_agent_id;

        // A put failure is only printed; the request is still sent with whatever fields were
        // added.
        final JSONObject params = new JSONObject();
        try {
            params.put("txn_req_id",this.txn_req_id);
            params.put("partner_agent_id",partner_agent_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Volley builds the request with this body even though the method is GET; the listeners
        // below decide the branch.
        JsonObjectRequest postRequest = new JsonObjectRequest(
                Request.Method.GET,
                url,
                params,
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response) {
                        if(response != null)
                        {

                            try {
                                // Error detection uses two keys: "error" is read first, and then
                                // "status", when present, replaces it.
                                boolean err = false;
                                //check for error node in json
                                if (response.has("error")) {
                                    err = response.getBoolean("error");
                                }
                                // a status node, when present, decides on its own
                                if (response.has("status")) {
                                    String status = response.getString("status");
                                    // Example: {"error":true,"status":"success"} gives err false;
                                    // {"error":false,"status":"FAIL"} gives err true.
                                    err = status.equalsIgnoreCase("fail");
                                }
                                if (err) {
                                    // A missing "message" throws JSONException, which the catch at
                                    // the end shows in the error text.
                                    String message = response.getString("message");
                                    // This exact message marks an agent without a record. The
                                    // redirect type is saved as "register" and the empty pager is
                                    // shown so the agent can fill in details.
                                    if(message.equalsIgnoreCase("Agent not Found")){
                                        SharedPrefManager.getInstance(getApplicationContext()).saveRedirectType("register");
                                        progressBar.setVisibility(View.GONE);
                                        txt_error_msg.setVisibility(View.GONE);
                                        mViewPager.setVisibility(View.VISIBLE);
                                    }else{
                                        progressBar.setVisibility(View.GONE);
                                        mViewPager.setVisibility(View.GONE);
                                        txt_error_msg.setVisibility(View.VISIBLE);
                                        txt_error_msg.setText(message);
                                    }
                                }else{
                                    String message = response.getString("message");
                                    // Only the "Success" message moves on; any other message with
                                    // no error leaves the views as they were.
                                    if(message.equalsIgnoreCase("Success")){
                                        JSONObject object = response.getJSONObject("data");

                                        // Every getString and getBoolean here needs its key
                                        // present. A missing key, or a value of the wrong type,
                                        // throws to the catch and shows the exception text.
                                        String approval_status = object.getString("fingpay_aeps_approval_status");
                                        String agent_id = object.getString("agent_id");
                                        boolean otpEkycStatus = object.getBoolean("otp_ekyc_status");

                                        // getString on a JSON null returns the text "null", so
                                        // that text is treated like an unset status and sends the
                                        // agent to registration.
                                        if(approval_status.equalsIgnoreCase("PENDING")||DefineMethods.isInvalidValidData(approval_status) ||
                                                "null".equalsIgnoreCase(approval_status)) {

                                            String pan_no = object.getString("pan_no");
                                            String pan_image = object.getString("pan_image");
                                            String driving_license_no = object.getString("driving_license_no");
                                            String driving_license_image = object.getString("driving_license_image");
                                            String aadhar_card_no = object.getString("aadhar_card_no");
                                            String aadhar_card_img = object.getString("aadhar_card_img");
                                            String aadhar_card_img_back = object.getString("aadhar_card_img_backside");
                                            String aeps_approval_remark = object.getString("aeps_approval_remark");

                                            // replaceAll collapses each pair of spaces once: "A
                                            // B" becomes "A B", while three spaces "A   B" become
                                            // "A  B".
                                            String name = object.getString("name").replaceAll("  ", " ");
                                                    String email_id=object.getString("email_id");
                                                    String birth_date=object.getString("dob");
                                                    String billing_district =object.getString("district");
                                                    String billing_area =object.getString("area");
                                                    String billing_city =object.getString("city");

                                                    String shop_pin_code =object.getString("shop_pin_code");
                                                    String shop_district =object.getString("shop_district");
                                                    String shop_city =object.getString("shop_city");
                                                    String shop_area =object.getString("shop_area");
                                                    String shop_address=object.getString("shop_address");

                                                    String home_address=object.getString("address");
                                                    String pin_code=object.getString("pin_code");
                                                    String alternate_mobile_number=object.getString("alternate_mobile_no");
                                                    String company_name=object.getString("company_name");
                                                    String[] name_parts = name.split(" ");
                                            String shop_state_name = "";
                                            int shop_state_id = 0;
                                            JSONObject shop_state_obj = null;
                                            // State details are optional. When absent or null, the
                                            // name stays "" and the id stays 0 in the saved
                                            // profile.
                                            if(object.has("shop_state_details")&&!object.isNull(("shop_state_details"))) {
                                                shop_state_obj = object.getJSONObject("shop_state_details");
                                                if (shop_state_obj != null) {
                                                    shop_state_name = shop_state_obj.getString("name");
                                                    shop_state_id = shop_state_obj.getInt("id");
                                                }
                                            }
                                            String state_name = "";
                                            int state_id = 0;
                                            JSONObject state_obj = null;
                                            if(object.has("state_details")&&!object.isNull(("state_details"))) {
                                                state_obj = object.getJSONObject("state_details");
                                                if (state_obj != null) {
                                                    state_name = state_obj.getString("name");
                                                    state_id = state_obj.getInt("id");
                                                }
                                            }

                                            // Saves the profile in "update" mode with the full
                                            // cleaned name. The pager appears only if both this
                                            // save and the KYC save report success; otherwise a
                                            // toast shows and the progress bar keeps spinning.
                                            boolean userDetailsSaved =  SharedPrefManager.getInstance(getApplicationContext())
                                                    .saveUserDetails("update",name,
                                                            email_id,birth_date,home_address,billing_area,billing_city,
                                                            billing_district,state_id,pin_code,company_name,
                                                            alternate_mobile_number,shop_address,shop_area,shop_city,
                                                            shop_state_id,shop_district,shop_pin_code,shop_state_name,
                                                            state_name,mobile_no,partner_agent_id,approval_status);
                                            boolean kycDetailsSaved = SharedPrefManager.getInstance(getApplicationContext())
                                                    .saveKYCDetails(agent_id,"",pan_no,pan_image,aadhar_card_no,aadhar_card_img,driving_license_no,driving_license_image,aeps_approval_remark,aadhar_card_img_back);

                                            if (userDetailsSaved && kycDetailsSaved){
                                                progressBar.setVisibility(View.GONE);
                                                txt_error_msg.setVisibility(View.GONE);
                                                mViewPager.setVisibility(View.VISIBLE);
                                            }else{
                                                Toast.makeText(SolnoniaRegisterActivity.this,"unable to save data",Toast.LENGTH_LONG).show();
                                            }

                                        }else if(approval_status.equalsIgnoreCase("APPROVED")){
                                            String pan_no = object.getString("pan_no");

                                            if(type == 102) {
                                                if(isBankDetailsRequire) {
                                                    checkSettlementAcceptor(agent_id,pan_no,otpEkycStatus);
                                                }else{
                                                    // Registration without a bank check ends here. A
                                                    // completed OTP eKYC returns success; otherwise the
                                                    // agent goes to verification using pan_no.
                                                    if(otpEkycStatus) {
                                                    Toast.makeText(getApplicationContext(),"Register Successfully",Toast.LENGTH_SHORT).show();
                                                    Intent intent = new Intent();
                                                    intent.putExtra("message", "Register Successfully");
                                                    intent.putExtra("status", true);
                                                    intent.putExtra("transType", "Register");
                                                    intent.putExtra("bankRrn", "");
                                                    // The result uses the same keys as transaction
                                                    // results (message, status, transType, bankRrn,
                                                    // balAmount, transAmount), so the caller can read
                                                    // every outcome the same way.
                                                    intent.putExtra("balAmount", 0.00);
                                                    intent.putExtra("transAmount", 0.00);
                                                    setResult(Activity.RESULT_OK, intent);
                                                    finish();
                                                } else {
                                                        redirectToOtpKycVerification(pan_no);
                                                    }
                                                }
                                            } else if (type == 2 || type == 4 ||
                                                    type == 5) {
                                                if (isBankDetailsRequire) {
                                                    checkSettlementAcceptor(agent_id,pan_no,otpEkycStatus);
                                                } else {
                                                    if(otpEkycStatus) {
                                                // With eKYC done and no bank check required, the
                                                // transaction starts at once via createAepsTxnReqId.
                                                createAepsTxnReqId();
                                            }else{
                                                        redirectToOtpKycVerification(pan_no);
                                                    }
                                                }
                                            }else{
                                                // Any other type, including 0 when the caller sent
                                                // none, cancels with an empty result intent.
                                                Intent intent = new Intent();
                                                Toast.makeText(getApplicationContext(),"Invalid type",Toast.LENGTH_LONG).show();
                                                setResult(Activity.RESULT_CANCELED, intent);
                                                finish();
                                            }
                                        }else if(approval_status.equalsIgnoreCase("REJECTED")){

                                            Toast.makeText(SolnoniaRegisterActivity.this,"Your Application is Rejected , Kindly Update the Valid Data.",Toast.LENGTH_LONG).show();

                                            // Reads the same required keys as the pending branch,
                                            // so a missing key again lands in the JSONException
                                            // catch.
                                            String pan_no = object.getString("pan_no");
                                            String pan_image = object.getString("pan_image");
                                            String driving_license_no = object.getString("driving_license_no");
                                            String driving_license_image = object.getString("driving_license_image");
                                            String aadhar_card_no = object.getString("aadhar_card_no");
                                            String aadhar_card_img = object.getString("aadhar_card_img");
                                            String aadhar_card_img_back = object.getString("aadhar_card_img_backside");
                                            String aeps_approval_remark = object.getString("aeps_approval_remark");

                                            String name = object.getString("name");
                                            String email_id=object.getString("email_id");
                                            String birth_date=object.getString("dob");
                                            String billing_district =object.getString("district");
                                            String billing_area =object.getString("area");
                                            String billing_city =object.getString("city");

                                            String shop_pin_code =object.getString("shop_pin_code");
                                            String shop_district =object.getString("shop_district");
                                            String shop_city =object.getString("shop_city");
                                            String shop_area =object.getString("shop_area");
                                            String shop_address=object.getString("shop_address");

                                            String home_address=object.getString("address");
                                            String pin_code=object.getString("pin_code");
                                            String alternate_mobile_number=object.getString("alternate_mobile_no");
                                            String company_name=object.getString("company_name");
                                            // Unlike the pending branch, the rejected profile is
                                            // saved under a shortened name, e.g. "A B C" becomes
                                            // "A B" and a single word stays as it is.
                                            String[] name_parts = name.split(" ");
                                            // first two words of the name, or the whole name when it has fewer
                                            String short_name = name_parts.length > 1 ? name_parts[0]+" "+name_parts[1] : name;
                                            String shop_state_name = "";
                                            int shop_state_id = 0;
                                            JSONObject shop_state_obj = null;
                                            if(object.has("shop_state_details")&&!object.isNull(("shop_state_details"))) {
                                                shop_state_obj = object.getJSONObject("shop_state_details");
                                                if (shop_state_obj != null) {
                                                    shop_state_name = shop_state_obj.getString("name");
                                                    shop_state_id = shop_state_obj.getInt("id");
                                                }
                                            }
                                            String state_name = "";
                                            int state_id = 0;
                                            JSONObject state_obj = null;
                                            if(object.has("state_details")&&!object.isNull(("state_details"))) {
                                                state_obj = object.getJSONObject("state_details");
                                                if (state_obj != null) {
                                                    state_name = state_obj.getString("name");
                                                    state_id = state_obj.getInt("id");
                                                }
                                            }

                                            // Same save as the pending branch, except the
                                            // shortened name is used; the pager is shown again so
                                            // the agent can correct the data.
                                            boolean userDetailsSaved =  SharedPrefManager.getInstance(getApplicationContext())
                                                    .saveUserDetails("update",short_name,
                                                            email_id,birth_date,home_address,billing_area,billing_city,
                                                            billing_district,state_id,pin_code,company_name,
                                                            alternate_mobile_number,shop_address,shop_area,shop_city,
                                                            shop_state_id,shop_district,shop_pin_code,shop_state_name,
                                                            state_name,mobile_no,partner_agent_id,approval_status);
                                            boolean kycDetailsSaved = SharedPrefManager.getInstance(getApplicationContext())
                                                    .saveKYCDetails(agent_id,"",pan_no,pan_image,aadhar_card_no,aadhar_card_img,driving_license_no,driving_license_image,aeps_approval_remark,aadhar_card_img_back);

                                            if (userDetailsSaved && kycDetailsSaved){
                                                mViewPager.setVisibility(View.VISIBLE);
                                                progressBar.setVisibility(View.GONE);
                                                txt_error_msg.setVisibility(View.GONE);

                                            }else{
                                                Toast.makeText(SolnoniaRegisterActivity.this,"unable to save data",Toast.LENGTH_LONG).show();
                                            }

                                        }else if(approval_status.equalsIgnoreCase("PROCESSING")){
                                            // A record under processing is handed to the status
                                            // screen in "processing" mode, and this activity
                                            // closes without setting a result.
                                            Intent intent = new Intent(SolnoniaRegisterActivity.this, SolnoniaStatusActivity.class);
                                            intent.putExtra("type", "processing");
                                            intent.putExtra("developer_key", developer_key);
                                            startActivity(intent);
                                            finish();
                                        }else{
                                            // Any other status value only shows a toast, and the
                                            // progress bar stays visible.
                                            Toast.makeText(SolnoniaRegisterActivity.this,"Something went wrong",Toast.LENGTH_LONG).show();
                                        }

                                    }

                                }
                            } catch (JSONException e) {
                                // Reached on any missing key or wrong type anywhere in the
                                // branches above. The exception text replaces the pager.
                                progressBar.setVisibility(View.GONE);
                                mViewPager.setVisibility(View.GONE);
                                txt_error_msg.setVisibility(View.VISIBLE);
                                txt_error_msg.setText(e.getMessage());
                            }

                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        // Utils.checkConnectionError turns the Volley error into the text shown to
                        // the user.
                        String message = Utils.checkConnectionError(error);
                        progressBar.setVisibility(View.GONE);
                        mViewPager.setVisibility(View.GONE);
                        txt_error_msg.setVisibility(View.VISIBLE);
                        txt_error_msg.setText(message);
                    }
                }

        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type","application/json");
                params.put("developer_key", developer_key);
                return params;
            }
        };

        //adding the request to volley
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT

        ));

        // Requests go through the shared MinksSingletone queue; nothing here cancels them if the
        // activity finishes first.
        MinksSingletone.getInstance(this).addToRequestQueue(postRequest);
    }
    @Override
    public void onNextPressed(Fragment fragment) {
        if (fragment instanceof PersonalDetailsFragment){
            mViewPager.setCurrentItem(1,true);

        }else if(fragment instanceof KYCFragment) {
            if (latitude != 0.0 && longitude != 0.0 && (imei != null && !imei.isEmpty())) {
                fetchAgentDetails();
            } else {
                Toast.makeText(getApplicationContext(), "Invalid Imei or Location", Toast.LENGTH_SHORT).show();
                finish();

            }
        }
    }

    @Override
    public void onBackPressed(Fragment fragment){
        if (fragment instanceof KYCFragment){

            mViewPager.setCurrentItem(0,true);



        }
    }

    /**
     * Fixed two-page adapter, with the personal details on page 0 and KYC on page 1; position
     * numbers must match the setCurrentItem calls in onNextPressed and onBackPressed.
     */
    private class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions other than 0 and 1 would return null, but getCount limits the pager to
            // those two.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    // Coordinates are passed as text via string concatenation, e.g. 28.6 becomes
                    // "28.6".
                    fragment = (Fragment)PersonalDetailsFragment.newInstance(developer_key,mobile_no,partner_agent_id,
                            ""+latitude ,
                            ""+longitude);
                    break;
                case 1:
                    fragment = (Fragment)KYCFragment.newInstance(developer_key,mobile_no);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence title = null;
            switch (position) {
                case 0:
                    title = "Personal and Business Details";
                    break;
                case 1:
                    title = "Finish";
                    break;
            }
            return title;
        }
    }

    /**
     * Registers a transaction request with the server (partner ids, udd, amount, txn_type) and, on
     * success, opens HomeScreen with the returned credentials and transaction id plus the caller's
     * customer data. The result comes back to onActivityResult under CODE.
     */
    private void createAepsTxnReqId() {

        progressBar.setVisibility(View.VISIBLE);
        txt_error_msg.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        String url =  "https://prod-api.aeps.example/api/v1/aeps/sdk/create_txn_req_id";
        final JSONObject params = new JSONObject();
        try {
            params.put("txn_req_id",this.txn_req_id);
            params.put("partner_agent_id",this.partner_agent_id);
            params.put("udd",this.udd);
            params.put("amount",this.amount);
            params.put("txn_type",this.txttype);
            params.put("handler_id","5");
        }catch (JSONException ex){}
        JsonObjectRequest postRequest = new JsonObjectRequest(
                Request.Method.POST,
                url,
                params,
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response) {
                        if(response != null){
                            try {

                                // Same rule as fetchAgentDetails: a present "status" overrides
                                // "error", and "fail" in any case means failure.
                                boolean err = false;

                                if(response.has("error")) {
                                    err = response.getBoolean("error");
                                }
                                if(response.has("status")) {
                                    String status = response.getString("status") ;
                                    err = status.equalsIgnoreCase("fail");
                                }

                                if (err){
                                    // On failure the pager stays hidden and only the server
                                    // message is shown.
                                    progressBar.setVisibility(View.GONE);
                                    txt_error_msg.setVisibility(View.VISIBLE);
                                    String message = response.getString("message");
                                        txt_error_msg.setText(message);
                                }else{
                                    // Needs data.aeps_txn_id and data.auth with merchant_username,
                                    // merchant_pin and super_merchant_id. Any missing one throws
                                    // to the catch below before HomeScreen starts.
                                    JSONObject obj = response.getJSONObject("data");
                                        String aeps_txn_id =  obj.getString("aeps_txn_id");
                                    JSONObject obj1 = obj.getJSONObject("auth");

                                    Utils.hideKeyboard(getApplicationContext());
                                    Intent intent = new Intent(SolnoniaRegisterActivity.this, HomeScreen.class);
                                    // Credentials and ids are trimmed before sending, so
                                    // surrounding whitespace from the server or the caller is
                                    // removed.
                                    intent.putExtra("MERCHANT_USERID", obj1.getString("merchant_username").trim());
                                    intent.putExtra("MERCHANT_PASSWORD", obj1.getString("merchant_pin").trim());
                                    intent.putExtra("AMOUNT", amount.trim());
                                    // These three stay null when the caller did not pass them, and
                                    // HomeScreen receives them as null.
                                    intent.putExtra("REMARKS", remark);
                                    intent.putExtra("AADHAAR_NUMBER", aadhar_no);
                                    intent.putExtra("MOBILE_NUMBER", customer_mobile_no);
                                    intent.putExtra("BANK_NAME", bank_name);
                                    intent.putExtra("BANK_IIN", bank_iinno);
                                    intent.putExtra("AMOUNT_EDITABLE", amount_editable);
                                    intent.putExtra("TXN_ID", aeps_txn_id.trim());
                                    intent.putExtra("SUPER_MERCHANTID", obj1.getString("super_merchant_id").trim());
                                    intent.putExtra("SUB_MERCHANTID", mobile_no.trim());
                                    intent.putExtra("IMEI", imei.trim());
                                    intent.putExtra("LATITUDE", latitude);
                                    intent.putExtra("LONGITUDE", longitude);
                                    intent.putExtra("TYPE", type);
                                    // The progress bar stays visible while HomeScreen runs;
                                    // onActivityResult hides it or finishes.
                                    startActivityForResult(intent, CODE);

                                }

                            } catch (JSONException e) {

                                progressBar.setVisibility(View.GONE);
                                txt_error_msg.setVisibility(View.VISIBLE);
                                //show error message here in textview
                                txt_error_msg.setText(e.getMessage());

                            }
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        String message = Utils.checkConnectionError(error);
                        progressBar.setVisibility(View.GONE);
                        txt_error_msg.setVisibility(View.VISIBLE);
                        //show error message here in textview
                        txt_error_msg.setText(message);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type","application/json");
                params.put("developer_key", developer_key);
                return params;
            }
        };
        // No retries here, so a timed-out request is not sent a second time.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        ));
        MinksSingletone.getInstance(this).addToRequestQueue(postRequest);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == CODE) {

            String message = "";
            // Each HomeScreen extra is optional; when absent, the defaults here go into the
            // result.
            if(data.hasExtra("MESSAGE")){
                message = data.getStringExtra("MESSAGE");
            }
            String rrn = "";
            if(data.hasExtra("RRN")){
                rrn = data.getStringExtra("RRN");
            }

            int trans_type = 0;
            if(data.hasExtra("TRANS_TYPE")){
                // The fallback 1 is used only when TRANS_TYPE exists but is not an int; with no
                // key at all, trans_type stays 0.
                trans_type = data.getIntExtra("TRANS_TYPE", 1);
            }

            double balAmount = 0.00;
            if(data.hasExtra("BALANCE_AMOUNT")){
                balAmount = data.getDoubleExtra("BALANCE_AMOUNT", 0.00);
            }
            boolean transStatus = false;
            if(data.hasExtra("TRANS_STATUS")){
                transStatus = data.getBooleanExtra("TRANS_STATUS", false);
            }
            double transAmount = 0.00;
            if(data.hasExtra("TRANS_AMOUNT")){
                transAmount = data.getDoubleExtra("TRANS_AMOUNT", 0.00);
            }
            String transType = "";

            // A mini statement returns at once and, unlike other types, also carries the statement
            // list from "LIST" as mini_stmt_array.
            if(trans_type == 5){
                Intent intent = new Intent();
                intent.putExtra("message", message);
                intent.putExtra("status", transStatus);
                intent.putExtra("transType", "Mini Statement");
                intent.putExtra("bankRrn", rrn);
                intent.putExtra("balAmount", balAmount);
                intent.putExtra("transAmount", transAmount);
                transType = "Mini Statement";
                if(trans_type == 5) {
                    transType = "Mini Statement";
                    intent.putExtra("mini_stmt_array", data.getParcelableArrayListExtra("LIST"));
                }
                setResult(Activity.RESULT_OK, intent);
                finish();
                return;
            }

            // Maps the numeric type to a label. Codes without a case, such as 0, leave the label
            // empty.
            switch (trans_type) {
                case 1:
                    transType = "Aadhaar Pay";
                    break;
                case 2:
                    transType = "Cash Withdrawal";
                    break;
                case 3:
                    transType = "Cash Deposit";
                    break;
                case 4:
                    transType = "Balance Enquiry";
                    break;
                case 8:
                    transType = "UPI";
                    break;
                case 9:
                    transType = "UPI QR";
                    break;
                default:
                    break;
            }
            progressBar.setVisibility(View.GONE);

                // Only codes 2 and 4 can reach this point with a result returned, since 5 has
                // already returned. Other codes only hide the progress bar and leave the activity
                // open.
                if (trans_type == 2 || trans_type == 4 ||
                        trans_type == 5) {
                    Intent intent = new Intent();
                    intent.putExtra("message", message);
                    intent.putExtra("status", transStatus);
                    intent.putExtra("transType", transType);
                    intent.putExtra("bankRrn", rrn);
                    intent.putExtra("balAmount", balAmount);
                    intent.putExtra("transAmount", transAmount);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }

        }else if(resultCode == RESULT_OK && requestCode == 155) {
            // result of the add bank account screen
            String tag = data.getStringExtra("tag");
            if(tag.equalsIgnoreCase("done")) {
                fetchAgentDetails();
            }else{
                finish();
            }
        }else if(resultCode == RESULT_CANCELED && requestCode == CODE) {
            finish();
        }else if(resultCode == RESULT_CANCELED && requestCode == 155) {
            finish();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {super.onStop(); }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Lists the agent's bank accounts. An empty list opens AddBankActivity under request code 155.
     * With an account on file, a finished OTP eKYC either returns the registration result (type
     * 102) or starts createAepsTxnReqId; an unfinished one goes to OTP verification.
     */
    private void checkSettlementAcceptor(String agent_id, String pan_no, boolean otp_ekyc_status) {
        progressBar.setVisibility(View.VISIBLE);
        txt_error_msg.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);

        String url =  "https://prod-api.aeps.example/api/v1/aeps/sdk/agent_bank?agent_id=" + agent_id;
        JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.GET,
                url, null,
                new Response.Listener<JSONObject>()
                {
                    @Override
                    public void onResponse(JSONObject response) {
                        if(response != null){
                            try {
                                // Same error rule as the other requests: a present "status"
                                // replaces the "error" flag.
                                boolean err = false;

                                if (response.has("error")) {
                                    err = response.getBoolean("error");
                                }
                                if (response.has("status")) {
                                    String status = response.getString("status");
                                    err = status.equalsIgnoreCase("fail");
                                }
                                if (err) {
                                    progressBar.setVisibility(View.GONE);
                                    txt_error_msg.setVisibility(View.VISIBLE);
                                    String message = response.getString("message");
                                    txt_error_msg.setText(message);
                                } else {
                                    // "data" must be a JSON array here; an object or a missing key
                                    // throws to the catch and shows the exception text.
                                    JSONArray dataArray = response.getJSONArray("data");
                                    if (dataArray.length() == 0) {
                                        //no bank found, go to add account page
                                        Intent intent = new Intent(SolnoniaRegisterActivity.this, AddBankActivity.class);
                                        intent.putExtra("developer_key", developer_key);
                                        intent.putExtra("agent_id", agent_id);
                                        startActivityForResult(intent, 155);
                                    } else {
                                        // The progress bar stays visible while AddBankActivity is
                                        // open; control returns through onActivityResult with code
                                        // 155.
                                        if(otp_ekyc_status){
                                            if(type == 102) {
                                                Toast.makeText(getApplicationContext(), "Register Successfully", Toast.LENGTH_LONG).show();
                                                Intent intent = new Intent();
                                                intent.putExtra("message", "Register Successfully");
                                                intent.putExtra("status", true);
                                                intent.putExtra("transType", "Register");
                                                intent.putExtra("bankRrn", "");
                                                intent.putExtra("balAmount", 0.00);
                                                intent.putExtra("transAmount", 0.00);
                                                setResult(Activity.RESULT_OK, intent);
                                                finish();
                                            } else{
                                                createAepsTxnReqId();
                                            }
                                        }else{
                                            redirectToOtpKycVerification(pan_no);
                                        }
                                    }
                                }
                            }  catch (JSONException e) {
                                progressBar.setVisibility(View.GONE);
                                txt_error_msg.setVisibility(View.VISIBLE);
                                txt_error_msg.setText(e.getMessage());
                            }
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        String message = Utils.checkConnectionError(error);
                        progressBar.setVisibility(View.GONE);
                        txt_error_msg.setVisibility(View.VISIBLE);
                        txt_error_msg.setText(message);
                    }
                }

        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type","application/json");
                params.put("developer-key", developer_key);
                return params;
            }
        };

        //adding the request to volley
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                40000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT

        ));

        MinksSingletone.getInstance(this).addToRequestQueue(postRequest);

    }

    /**
     * Checks pan_no with DefineMethods.isInValidPanNo. If it fails, only a toast is shown and this
     * activity stays on its current views. Otherwise it opens the status screen in "verification"
     * mode with identity, location and device data, then closes this activity without setting a
     * result.
     */
    private void redirectToOtpKycVerification(String pan_no) {
        if (DefineMethods.isInValidPanNo(pan_no)) {
            Toast.makeText(getApplicationContext(), "Invalid Pan No", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(SolnoniaRegisterActivity.this, SolnoniaStatusActivity.class);
            intent.putExtra("type", "verification");
            intent.putExtra("developer_key", developer_key);
            intent.putExtra("pan_no", pan_no);
            intent.putExtra("mobile_number", mobile_no);
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            intent.putExtra("device_imei", imei);
            intent.putExtra("partner_agent_id", partner_agent_id);
            startActivity(intent);
            finish();
        }
    }

}
