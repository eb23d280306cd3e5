/*
 * Lists the agents registered under the signed-in account and moves each one through onboarding,
 * KYC document upload and the launch of cash withdrawal. onCreate starts AgentList, which
 * downloads the agents and binds them through AgentAdapter. Each row's buttons write a URL into a
 * shared field and start GetOutletDetail, GetOutletDetail2 or GetKYCStatus; each task does a GET
 * off the main thread and reacts on the main thread. The outlet-detail tasks open a form dialog
 * whose image buttons come back through onActivityResult as codes 100 and 200, filling realPath1
 * and realPath2, which SignupWithImageTask then uploads as a multipart POST. GetKYCStatus opens
 * library screens with codes 300 or 400, whose results become a receipt dialog or an alert that
 * reloads the list when confirmed.
 */
package com.mobile.bonrix.recharge.netpaisa.aeps2.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelbevik.aepslib.AepsActivity;
import com.pelbevik.aepslib.ICICIEKYCActivity;
import com.pelbevik.aepslib.fragments.EKYCActivity;
import com.kinda.alert.KAlertDialog;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.BaseActivity;
import com.mobile.bonrix.recharge.netpaisa.aeps2.model.AgentModel;
import com.mobile.bonrix.recharge.netpaisa.aeps2.model.DocModel;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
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
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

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
 * Serves as the click listener for the three header views. The inner tasks and adapters are
 * non-static, so they read and write this activity's fields directly. That is how URLs, dialogs,
 * image views and picked file paths pass from one step of a flow to the next.
 */
public class ValidateAgentActivity2 extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag for the activity's own messages. AgentAdapter declares its own TAG, so messages
     * logged from its row buttons carry that tag instead.
     */
    String TAG = "ValidateAgentActivity2";
    Toolbar toolbar;
    ImageView ivicon;
    private RecyclerView recyclerview;
    private TextView tv_reg, tit_response;
    private Button btn_history;
    /**
     * Each URL is built into its field just before the matching task starts. doInBackground reads
     * the field rather than taking a parameter, so the value used is whatever the field holds when
     * the background thread opens its connection.
     */
    private String outletDetail_url, agentList_url, kyc_check_url, validate_url;
    /**
     * A fresh list is created on every load. Each AgentAdapter keeps the list it was built with,
     * so an adapter from an earlier load still points at the earlier list.
     */
    private ArrayList<AgentModel> agentList;
    private AgentAdapter agentAdapter;
    /**
     * dialog holds the progress indicator of the task started most recently, and each task's
     * onPostExecute dismisses it. dialogkyc holds the open KYC form so that a successful upload
     * can close it.
     */
    private Dialog dialogkyc, dialog;
    /**
     * These point at the image views of the form dialog that is currently open, so
     * onActivityResult can show the picked picture. They are reassigned every time an
     * outlet-detail task builds its dialog.
     */
    private ImageView iv_aadhar, iv_shop;
    /**
     * required_doc_list is cleared by both outlet-detail tasks before they build their dialog.
     */
    private ArrayList<DocModel> required_doc_list = new ArrayList<>();
    private ArrayList<DocModel> screening_doc_list = new ArrayList<>();
    private ArrayList<DocModel> approved_doc_list = new ArrayList<>();
    /**
     * Local file paths returned by the image picker for codes 100 and 200. Both are reset to empty
     * when a form dialog opens, and the submit handlers treat a length under 5 as no image chosen.
     * SignupWithImageTask reads them at upload time.
     */
    private String realPath1 = "", realPath2 = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The layout has to be inflated before initComponent, because findViewById returns null
        // until the content view exists.
        setContentView(R.layout.activity_netpaisa_validate2);

        initComponent();

        // The list fills in later, after AgentList finishes. Until then the RecyclerView has no
        // adapter and shows nothing.
        getAgentList();

    }


    /**
     * Looks up the header views and routes their clicks to onClick. The list view only receives
     * its adapter and layout manager once agents arrive.
     */
    private void initComponent() {
        toolbar = findViewById(R.id.toolbar);
        ivicon = findViewById(R.id.ivicon);
        tv_reg = findViewById(R.id.tv_reg);
        tit_response = findViewById(R.id.tit_response);
        recyclerview = findViewById(R.id.recyclerview);
        btn_history = findViewById(R.id.btn_history);

        ivicon.setOnClickListener(this);
        tv_reg.setOnClickListener(this);
        btn_history.setOnClickListener(this);
    }


    /**
     * Starts a fresh download of the agents. It runs at start-up and again after a successful
     * upload, after the transaction receipt is closed and after a library alert is confirmed. Each
     * call starts from an empty list, so rows are replaced rather than appended.
     */
    private void getAgentList() {
        agentList = new ArrayList<>();
        agentList.clear();
        // The placeholders in the template are replaced with the stored account mobile number, the
        // stored PIN and the value returned by AppUtilsCommon.getiIMEI. String.replace swaps every
        // occurrence of the literal text.
        agentList_url = "https://recharge-portal.example/Recharge/AEPSNY.asmx/GetAgentList?MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<ApiAuthKey>"
                .replace("<mobile_number>", PrefManager.getPref(ValidateAgentActivity2.this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                .replace("<pinno>", PrefManager.getPref(ValidateAgentActivity2.this, PrefManager.RECHARGE_REQUEST_PIN))
                .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(ValidateAgentActivity2.this));

        // THREAD_POOL_EXECUTOR lets this task run alongside other tasks instead of queuing behind
        // them on AsyncTask's default serial executor.
        new AgentList().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    @Override
    public void onClick(View view) {
        // The views are compared by identity. A click comes from a single view, so at most one of
        // these separate checks matches. The back icon closes the screen, and the other two open
        // the register and history screens.
        if (view == ivicon) {
            finish();
        }
        if (view == tv_reg) {
            startActivity(new Intent(ValidateAgentActivity2.this, RegisterAgentActivity2.class));
        }
        if (view == btn_history) {
            startActivity(new Intent(ValidateAgentActivity2.this, AEPSTransactionActivity2.class));
        }
    }


    /**
     * Downloads the agent list as text in doInBackground, then parses it into AgentModel rows and
     * binds them in onPostExecute on the main thread.
     */
    public class AgentList extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog goes into the shared field so that onPostExecute can dismiss it.
            dialog = AppUtilsCommon.showDialogProgressBarNew(ValidateAgentActivity2.this);
        }


        @Override
        protected String doInBackground(Void... params) {

            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(agentList_url);
                Log.e("agent_list : ", agentList_url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // For an error status of 400 or above, HttpURLConnection throws from
                // getInputStream. The catch below turns that into null, so an error body is never
                // read.
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine removes line endings, so a newline is added back after each line. A
                    // two-line body "a" and "b" becomes "a\nb\n".
                    buffer.append(line).append("\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }

                return buffer.toString();

            } catch (IOException e) {

                return null;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            // The indicator is dismissed before the null check, so it closes on failure as well as
            // on success.
            dialog.dismiss();

            // res is null after a network error, an empty body or an error status. All three get
            // the same toast.
            if (res == null) {
                Toast.makeText(ValidateAgentActivity2.this, "Sorry!! Error to getting response.", Toast.LENGTH_SHORT).show();
                return;
            }

            Log.e("balance_url  res : ", res);

            try {
                JSONObject jobj = new JSONObject(res);
                // The response must be an object holding a data array. A body that is not JSON, or
                // one missing that key, jumps to the catch and leaves the screen as it was.
                JSONArray jArray = jobj.getJSONArray("data");

                // Every element must contain every key read below. getString throws on the first
                // missing key, which ends the loop and skips the adapter step, so rows parsed
                // before that point are never shown.
                for (int i = 0; i <= jArray.length() - 1; i++) {
                    JSONObject agentObj = jArray.getJSONObject(i);

                    AgentModel agentModel = new AgentModel();
                    agentModel.setId(agentObj.getString("Id"));
                    agentModel.setMobileNo(agentObj.getString("MobileNo"));
                    agentModel.setEmail(agentObj.getString("Email"));
                    agentModel.setCompany(agentObj.getString("Company"));
                    String first_name = agentObj.getString("FirstName");
                    String middle_name = agentObj.getString("MiddelName");
                    String last_name = agentObj.getString("LastName");
                    // The parts are always joined with single spaces, even when one is empty.
                    // First "A", middle "" and last "B" give "A  B", with two spaces.
                    agentModel.setName(first_name + " " + middle_name + " " + last_name);
                    agentModel.setPan(agentObj.getString("Pan"));
                    agentModel.setPincode(agentObj.getString("Pincode"));
                    agentModel.setAddress(agentObj.getString("Address"));
                    agentModel.setOutletid(agentObj.getString("Outletid"));
                    agentModel.setAadharNo(agentObj.getString("AadharNo"));
                    agentModel.setAadharfilename(agentObj.getString("aadharfilename"));
                    agentModel.setBusinessaddressproof(agentObj.getString("businessaddressproof"));
                    agentModel.setShopdocumentfilename(agentObj.getString("shopdocumentfilename"));
                    // The same Status value goes into both status and APPROVED_STATE. The adapter
                    // checks getStatus when choosing the row's state and buttons.
                    agentModel.setStatus(agentObj.getString("Status"));
                    // CreatedDate is stored both as createdby and as datetime.
                    agentModel.setCreatedby(agentObj.getString("CreatedDate"));
                    agentModel.setPanCardImage(agentObj.getString("PanCardImage"));
                    agentModel.setDatetime(agentObj.getString("CreatedDate"));
                    agentModel.setAPPROVED_STATE(agentObj.getString("Status"));

                    agentList.add(agentModel);

                }


                // An empty result leaves the RecyclerView untouched. On a reload it keeps showing
                // the earlier adapter and that adapter's rows.
                if (agentList.size() > 0) {
                    // A new adapter and layout manager are attached on every load, so the view
                    // shows exactly the list built by this call.
                    agentAdapter = new AgentAdapter(ValidateAgentActivity2.this, agentList);
                    recyclerview.setLayoutManager(new LinearLayoutManager(recyclerview.getContext()));
                    recyclerview.setAdapter(agentAdapter);
                }

            } catch (JSONException e) {
                Log.e(TAG, "JSONException  " + e);
                e.printStackTrace();
            }

        }
    }


    /**
     * Binds one AgentModel per row and wires the row's four buttons. Each click handler captures
     * the bound agent and starts one of the activity's tasks.
     */
    public class AgentAdapter extends RecyclerView.Adapter<AgentAdapter.CreditHolder> {

        String TAG = "ScannedHistoryAdapter";
        Context context;
        ArrayList<AgentModel> agents;
        View view;

        public class CreditHolder extends RecyclerView.ViewHolder {

            private TextView tv_status, tv_mobnumber, tv_name, tv_pan, tv_outletId;
            private Button btn_withdrawmoney_icici, btn_withdrawmoney_yes, btn_kyc, btn_doc;

            /**
             * Each widget is looked up once per holder, so binding only sets text, colours,
             * visibility and listeners.
             */
            public CreditHolder(View view) {
                super(view);
                tv_status = view.findViewById(R.id.tv_status);
                tv_mobnumber = view.findViewById(R.id.tv_mobnumber);
                tv_name = view.findViewById(R.id.tv_name);
                tv_pan = view.findViewById(R.id.tv_pan);
                tv_outletId = view.findViewById(R.id.tv_outletId);
                btn_withdrawmoney_icici = view.findViewById(R.id.btn_withdrawmoney_icici);
                btn_withdrawmoney_yes = view.findViewById(R.id.btn_withdrawmoney_yes);
                btn_kyc = view.findViewById(R.id.btn_kyc);
                btn_doc = view.findViewById(R.id.btn_doc);

            }
        }


        /**
         * Keeps the given list by reference. Positions passed to onBindViewHolder index straight
         * into it.
         */
        public AgentAdapter(Context act, ArrayList<AgentModel> agents) {
            this.context = act;
            this.agents = agents;
        }

        @Override
        public CreditHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

            // The parent is passed so the row gets its layout params, with attachToRoot false
            // because RecyclerView attaches rows itself.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_agent2, parent, false);
            return new CreditHolder(view);
        }

        @Override
        public void onBindViewHolder(final CreditHolder holder, int position) {

            final AgentModel agent = agents.get(position);

            holder.tv_mobnumber.setText("Mobile No: " + agent.getMobileNo());
            holder.tv_name.setText("Name: " + agent.getName());
            holder.tv_pan.setText("PAN No: " + agent.getPan());
            holder.tv_outletId.setText("Outlet Id: " + agent.getOutletid());
            // Only a status of "true", in any letter case, counts as verified and hides the KYC
            // and document buttons. Any other value, such as "1" or "false", shows them. Both
            // branches set visibility explicitly because a recycled row keeps the previous row's
            // state.
            if (agent.getStatus().equalsIgnoreCase("true")) {
                holder.tv_status.setText("Status: Verified");
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.green2));
                holder.btn_kyc.setVisibility(View.GONE);
                holder.btn_doc.setVisibility(View.GONE);
            } else {
                holder.tv_status.setText("Status: Check Onboard");
                holder.tv_status.setTextColor(context.getResources().getColor(R.color.red));
                holder.btn_kyc.setVisibility(View.VISIBLE);
                holder.btn_doc.setVisibility(View.VISIBLE);
            }

            // The listeners are replaced on every bind, so a recycled row always acts on the agent
            // currently bound to it.
            holder.btn_kyc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Writes the shared outletDetail_url field that GetOutletDetail reads in
                    // doInBackground. It combines the account credentials with this agent's mobile
                    // number and outlet id.
                    outletDetail_url = "https://recharge-portal.example/Recharge/AEPSNY.asmx/GetOutletDetail?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<MobileNumber>&OutletId=<OutletId>&ApiAuthKey=<ApiAuthKey>"
                            .replace("<mobile_number>", PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_MOBILENO))
                            .replace("<pinno>", PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_PIN))
                            .replace("<MobileNumber>", agent.getMobileNo())
                            .replace("<OutletId>", agent.getOutletid())
                            .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(ValidateAgentActivity2.this));

                    // Opens the full KYC form. GetOutletDetail fills every field from the response
                    // and submits with mode "1".
                    new GetOutletDetail(agent.getOutletid()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            });

            holder.btn_doc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    outletDetail_url = "https://recharge-portal.example/Recharge/AEPSNY.asmx/GetOutletDetail?MobileNo=<mobile_number>&PinNo=<pinno>&MobileNumber=<MobileNumber>&OutletId=<OutletId>&ApiAuthKey=<ApiAuthKey>"
                            .replace("<mobile_number>", PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_MOBILENO))
                            .replace("<pinno>", PrefManager.getPref(context, PrefManager.RECHARGE_REQUEST_PIN))
                            .replace("<MobileNumber>", agent.getMobileNo())
                            .replace("<OutletId>", agent.getOutletid())
                            .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(ValidateAgentActivity2.this));

                    // Same request as the KYC button, but GetOutletDetail2 opens the document-only
                    // form, which submits with mode "2".
                    new GetOutletDetail2(agent.getOutletid()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            });

            holder.btn_withdrawmoney_icici.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is logged through the adapter's own TAG.
                    Log.e(TAG, "AEPSICICI  " + PrefManager.getPref(context, PrefManager.AEPSICICI));
                    // The per-bank AEPS switch is read from preferences. Only "True", in any case,
                    // lets the onboarding check run; any other value shows an information dialog
                    // and sends no request.
                    if (PrefManager.getPref(context, PrefManager.AEPSICICI).equalsIgnoreCase("True")) {
                        // Onboarding status is looked up by outlet id. The tag passed to
                        // GetKYCStatus decides which of the returned flags is checked and which
                        // library screens are opened.
                        kyc_check_url = "https://aeps-gateway.example/nps/api/aeps/aeps2_onboard_status.php?outletid=<OutletId>&ApiAuthKey=<ApiAuthKey>"
                                .replace("<OutletId>", agent.getOutletid())
                                .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(ValidateAgentActivity2.this));

                        new GetKYCStatus("ICICI",agent).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        getInfoDialog("AEPS 2 not active for ICICI bank...!!");
                    }
                }
            });

            holder.btn_withdrawmoney_yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same gate as the other bank's button, but it reads the AEPSYES preference
                    // and passes the matching tag to GetKYCStatus.
                    if (PrefManager.getPref(context, PrefManager.AEPSYES).equalsIgnoreCase("True")) {
                        kyc_check_url = "https://aeps-gateway.example/nps/api/aeps/aeps2_onboard_status.php?outletid=<OutletId>&ApiAuthKey=<ApiAuthKey>"
                                .replace("<OutletId>", agent.getOutletid())
                                .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(ValidateAgentActivity2.this));

                        new GetKYCStatus("YES",agent).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        getInfoDialog("AEPS 2 not active for YES bank...!!");
                    }
                }
            });


        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, so the view draws nothing instead of failing.
            return (null != agents ? agents.size() : 0);
        }
    }


    /**
     * Fetches both onboarding flags for one outlet. It then opens either the transaction screen or
     * the eKYC screen of the bank named by from.
     */
    public class GetKYCStatus extends AsyncTask<Void, Void, String> {

        /**
         * from is the tag set by the row button that was pressed, and onPostExecute compares it
         * case-insensitively.
         */
        String from="";
        AgentModel agentModel;

        public GetKYCStatus(String from, AgentModel agentModel) {
            this.from=from;
            this.agentModel=agentModel;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = AppUtilsCommon.showDialogProgressBarNew(ValidateAgentActivity2.this);
        }


        @Override
        protected String doInBackground(Void... params) {

            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(kyc_check_url);
                Log.e("kyc_check_url : ", kyc_check_url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }

                return buffer.toString();

            } catch (IOException e) {

                return null;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            // Dismissed first so the indicator closes whatever the outcome.
            dialog.dismiss();

            if (res == null) {
                Toast.makeText(ValidateAgentActivity2.this, "Sorry!! Error to getting response.", Toast.LENGTH_SHORT).show();
                return;
            }

            Log.e(" res : ", res);

            String icici_status="";
            String yes_status="";

            // Both flags are read even though only one is used. A response missing either key
            // therefore counts as an error: the toast appears and nothing is launched.
            try {
                JSONObject obj = new JSONObject(res);
                icici_status = obj.getString("icicionboardstatus");
                yes_status = obj.getString("yesonboardstatus");
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(ValidateAgentActivity2.this, "Sorry!! Error to getting response.", Toast.LENGTH_SHORT).show();
                return;
            }

            // A flag of exactly "1" means the outlet is onboarded, and the transaction screen
            // opens with code 300. Any other value, such as "0" or "", opens the eKYC screen with
            // code 400. A from value matching neither tag opens nothing.
            if (from.equalsIgnoreCase("ICICI")) {
                if (icici_status.equalsIgnoreCase("1")) {
                    Intent i = new Intent(ValidateAgentActivity2.this, AepsActivity.class);
                    // agent_id is the outlet id. The colour extras pass resource ids, not resolved
                    // colour values.
                    i.putExtra("agent_id", agentModel.getOutletid());
                    i.putExtra("developer_id", "YOUR_AEPS_DEVELOPER_ID");
                    i.putExtra("password", "YOUR_AEPS_PASSWORD");
                    i.putExtra("primary_color", R.color.colorPrimary);
                    i.putExtra("accent_color", R.color.colorAccent);
                    i.putExtra("primary_dark_color", R.color.colorPrimaryDark);
                    // Each launch gets a new id from createMultipleTransactionID, normally 20
                    // characters long.
                    i.putExtra("clientTransactionId", createMultipleTransactionID());
                    // CLEAR_TOP removes any activities above an existing instance of the target in
                    // this task, instead of stacking another copy over them.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // bankVendorType tells the shared transaction screen which bank to use. It
                    // matches the tag of the button that was pressed.
                    i.putExtra("bankVendorType", "ICICI");
                    // Code 300 sends the result to the receipt dialog in onActivityResult.
                    startActivityForResult(i, 300);
                } else {
                    // The first bank's eKYC screen gets only the outlet id and credentials, not
                    // the agent's personal details.
                    Intent i = new Intent(ValidateAgentActivity2.this, ICICIEKYCActivity.class);
                    i.putExtra("agent_id", agentModel.getOutletid());
                    i.putExtra("developer_id", "YOUR_AEPS_DEVELOPER_ID");
                    i.putExtra("password", "YOUR_AEPS_PASSWORD");
                    i.putExtra("primary_color", R.color.colorAccent);
                    i.putExtra("accent_color", R.color.colorAccent);
                    i.putExtra("primary_dark_color", R.color.colorPrimaryDark);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Code 400 sends the result to an alert that shows the returned message and
                    // status.
                    startActivityForResult(i, 400);
                }
            }else if (from.equalsIgnoreCase("YES")){

                if (yes_status.equalsIgnoreCase("1")) {
                    Intent i = new Intent(ValidateAgentActivity2.this, AepsActivity.class);
                    i.putExtra("agent_id", agentModel.getOutletid());
                    i.putExtra("developer_id", "YOUR_AEPS_DEVELOPER_ID");
                    i.putExtra("password", "YOUR_AEPS_PASSWORD");
                    i.putExtra("primary_color", R.color.colorPrimary);
                    i.putExtra("accent_color", R.color.colorAccent);
                    i.putExtra("primary_dark_color", R.color.colorPrimaryDark);
                    i.putExtra("clientTransactionId", createMultipleTransactionID());
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("bankVendorType", "YES");
                    startActivityForResult(i, 300);
                } else {
                    // The second bank's eKYC screen also gets the agent's mobile number, Aadhaar
                    // number, email and PAN, taken from the list row rather than from the network
                    // response.
                    Intent i = new Intent(ValidateAgentActivity2.this, EKYCActivity.class);
                    i.putExtra("agent_id", agentModel.getOutletid());
                    i.putExtra("developer_id", "YOUR_AEPS_DEVELOPER_ID");
                    i.putExtra("password", "YOUR_AEPS_PASSWORD");
                    i.putExtra("mobile", agentModel.getMobileNo());
                    i.putExtra("aadhaar", agentModel.getAadharNo());
                    i.putExtra("email", agentModel.getEmail());
                    i.putExtra("pan", agentModel.getPan());
                    i.putExtra("primary_color", R.color.colorAccent);
                    i.putExtra("accent_color", R.color.colorAccent);
                    i.putExtra("primary_dark_color", R.color.colorPrimaryDark);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(i, 400);
                }

            }



        }
    }


    /**
     * Downloads outlet details and opens the document-only KYC dialog. Only PAN and outlet id
     * appear as fields; the other details are kept in locals and forwarded unchanged when the form
     * is submitted.
     */
    public class GetOutletDetail2 extends AsyncTask<Void, Void, String> {

        private String outletid;

        public GetOutletDetail2(String outletid) {
            this.outletid = outletid;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = AppUtilsCommon.showDialogProgressBarNew(ValidateAgentActivity2.this);
        }


        @Override
        protected String doInBackground(Void... params) {

            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(outletDetail_url);
                Log.e("outletDetail_url : ", outletDetail_url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }

                return buffer.toString();

            } catch (IOException e) {

                return null;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            // Dismissed first so the indicator closes on every outcome, including the null case.
            dialog.dismiss();

            if (res == null) {
                Toast.makeText(ValidateAgentActivity2.this, "Sorry!! Error to getting response.", Toast.LENGTH_SHORT).show();
                return;
            }

            Log.e(" res : ", res);


            try {
                required_doc_list.clear();
                JSONObject jobj = new JSONObject(res);
                // A missing data object throws here, before any dialog is built. The catch only
                // prints a stack trace, so nothing appears after the indicator closes.
                JSONObject obj = jobj.getJSONObject("data");

                // Clearing both paths makes the user pick both images again for this dialog. Paths
                // from an earlier dialog would otherwise pass the length checks.
                realPath1 = realPath2 = "";
                dialogkyc = new Dialog(ValidateAgentActivity2.this);
                dialogkyc.getWindow();
                // requestWindowFeature has to come before setContentView, or the platform throws
                // once content has been added.
                dialogkyc.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogkyc.setContentView(R.layout.dialog_kyc_update);
                // Stretches the form to fill the screen; this is set before show is called.
                dialogkyc.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                dialogkyc.setCancelable(true);
                dialogkyc.show();

                EditText et_panno = dialogkyc.findViewById(R.id.et_panno);
                EditText et_outletid = dialogkyc.findViewById(R.id.et_outletid);

                Button btn_aadharcard = dialogkyc.findViewById(R.id.btn_aadharcard);
                Button btn_shopimage = dialogkyc.findViewById(R.id.btn_shopimage);
                Button btn_submit = dialogkyc.findViewById(R.id.btn_submit);
                // Stored in fields because the picked image arrives later, in onActivityResult,
                // outside this method.
                iv_aadhar = dialogkyc.findViewById(R.id.iv_aadhar);
                iv_shop = dialogkyc.findViewById(R.id.iv_shop);

                // Fields read before a parsing failure keep their values, the rest stay empty
                String mobile = "";
                String user_id = "";
                String first_name = "";
                String middle_name = "";
                String last_name = "";
                String email = "";
                String pincode = "";
                String address = "";
                String state = "";
                String city = "";
                String aadhaar_no = "";
                String comments = "";
                try {
                    // Any exception here, including a missing DATA object or a missing key, is
                    // only logged. The dialog stays open and usable either way.
                    JSONObject data_obj = obj.getJSONObject("DATA");

                    mobile = data_obj.getString("mobile");
                    user_id = data_obj.getString("user_id");
                    et_panno.setText(data_obj.getString("pan_no"));
                    et_outletid.setText(data_obj.getString("outlet_id"));
                    first_name = data_obj.getString("first_name");
                    middle_name = data_obj.getString("middle_name");
                    last_name = data_obj.getString("last_name");
                    email = data_obj.getString("email");
                    pincode = data_obj.getString("pincode");
                    address = data_obj.getString("address");
                    state = data_obj.getString("state");
                    city = data_obj.getString("city");
                    aadhaar_no = data_obj.getString("aadhaar_no");
                    comments = data_obj.getString("comments");
                    // kyc_status and outlet_status are read and then discarded. Because they are
                    // read last, a missing one only adds a log line and loses no field.
                    data_obj.getString("kyc_status");
                    data_obj.getString("outlet_status");
                } catch (Exception e) {
                    Log.e(TAG, "Exception  " + e);
                }


                btn_aadharcard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Code 100 marks the first image. onActivityResult stores its path in
                            // realPath1 and shows it in iv_aadhar.
                            ImageSelectActivity.startImageSelectionForResult(ValidateAgentActivity2.this, true, true, true, false, 100);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                btn_shopimage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Code 200 marks the second image. onActivityResult stores its path in
                            // realPath2 and shows it in iv_shop.
                            ImageSelectActivity.startImageSelectionForResult(ValidateAgentActivity2.this, true, true, true, false, 200);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // The values are copied into final locals because the anonymous listener can only
                // capture effectively final variables, and the originals were reassigned inside
                // the try.
                final String finalMobile = mobile;
                final String finalUser_id = user_id;
                final String finalFirst_name = first_name;
                final String finalMiddle_name = middle_name;
                final String finalLast_name = last_name;
                final String finalEmail = email;
                final String finalPincode = pincode;
                final String finalAddress = address;
                final String finalState = state;
                final String finalCity = city;
                final String finalAadhaar_no = aadhaar_no;
                final String finalComments = comments;
                btn_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checks run in order and report only the first failure. Of the text
                        // fields, only the two editable ones are checked here; then both images
                        // must have been picked.
                        if (et_panno.getText().length() == 0) {
                            Toast.makeText(ValidateAgentActivity2.this, "Enter valid PAN no", Toast.LENGTH_SHORT).show();
                        } else if (et_outletid.getText().length() == 0) {
                            Toast.makeText(ValidateAgentActivity2.this, "Enter valid outlet id", Toast.LENGTH_SHORT).show();
                        } else if (realPath1.length() < 5) {
                            Toast.makeText(ValidateAgentActivity2.this, "Sorry!! Error to getting Aadhar attachment image.", Toast.LENGTH_SHORT).show();
                        } else if (realPath2.length() < 5) {
                            Toast.makeText(ValidateAgentActivity2.this, "Sorry!! Error to getting PAN attachment image.", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                // The 31 positional arguments follow SignupWithImageTask's index
                                // order. Slots 8, 11 and 15 to 29 are empty. Mode "2" uploads only
                                // the images, the account credentials, the PAN and the outlet id.
                                new SignupWithImageTask("2").execute(finalMobile, finalUser_id, et_panno.getText().toString(), et_outletid.getText().toString()
                                        , finalFirst_name, finalMiddle_name, finalLast_name, finalEmail, "", finalPincode, finalAddress, "", finalState, finalCity, finalAadhaar_no,
                                        "", "", "", "", "",
                                        "", "", "", "", "",
                                        "", "", "", "", "",
                                        finalComments);

                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(ValidateAgentActivity2.this, "Error in sending request.", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });


            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }


    /**
     * Downloads outlet details and opens the full editable KYC form filled from the response. On
     * submit, every field is checked again and the whole form is uploaded in mode "1".
     */
    public class GetOutletDetail extends AsyncTask<Void, Void, String> {

        private String outletid;

        public GetOutletDetail(String outletid) {
            this.outletid = outletid;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = AppUtilsCommon.showDialogProgressBarNew(ValidateAgentActivity2.this);
        }


        @Override
        protected String doInBackground(Void... params) {

            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(outletDetail_url);
                Log.e("outletDetail_url : ", outletDetail_url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }

                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }

                return buffer.toString();

            } catch (IOException e) {

                return null;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            // Dismissed first so the indicator closes on every outcome.
            dialog.dismiss();

            if (res == null) {
                Toast.makeText(ValidateAgentActivity2.this, "Sorry!! Error to getting response.", Toast.LENGTH_SHORT).show();
                return;
            }

            Log.e(" res : ", res);


            try {
                required_doc_list.clear();
                JSONObject jobj = new JSONObject(res);
                // A missing data object throws before the dialog is built, so nothing opens and
                // only a stack trace is printed.
                JSONObject obj = jobj.getJSONObject("data");

                // Both image paths are reset so this form needs two new picks before it can be
                // submitted.
                realPath1 = realPath2 = "";
                dialogkyc = new Dialog(ValidateAgentActivity2.this);
                dialogkyc.getWindow();
                dialogkyc.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // dialog_kyc22 has an editable field for every detail, unlike the layout used by
                // GetOutletDetail2.
                dialogkyc.setContentView(R.layout.dialog_kyc22);
                dialogkyc.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                dialogkyc.setCancelable(true);
                dialogkyc.show();

                EditText et_mobileno = dialogkyc.findViewById(R.id.et_number);
                EditText et_user_id = dialogkyc.findViewById(R.id.et_userid);
                EditText et_panno = dialogkyc.findViewById(R.id.et_panno);
                EditText et_outletid = dialogkyc.findViewById(R.id.et_outletid);
                EditText et_first_name = dialogkyc.findViewById(R.id.et_fname);
                EditText et_middle_name = dialogkyc.findViewById(R.id.et_mname);
                EditText et_last_name = dialogkyc.findViewById(R.id.et_lname);
                EditText et_email = dialogkyc.findViewById(R.id.et_email);
                EditText et_pincode = dialogkyc.findViewById(R.id.et_pincode);
                EditText et_address = dialogkyc.findViewById(R.id.et_address);
                EditText et_state = dialogkyc.findViewById(R.id.et_state);
                EditText et_city = dialogkyc.findViewById(R.id.et_city);
                EditText et_aadharno = dialogkyc.findViewById(R.id.et_aadharno);
                EditText et_comment = dialogkyc.findViewById(R.id.et_comments);
                // The KYC and outlet status fields are filled for display only. The submit handler
                // neither checks nor sends them.
                EditText et_kyc_status = dialogkyc.findViewById(R.id.et_kycStatus);
                EditText et_outlet_status = dialogkyc.findViewById(R.id.et_outletStatus);

                Button btn_aadharcard = dialogkyc.findViewById(R.id.btn_aadharcard);
                Button btn_shopimage = dialogkyc.findViewById(R.id.btn_shopimage);
                Button btn_submit = dialogkyc.findViewById(R.id.btn_submit);
                iv_aadhar = dialogkyc.findViewById(R.id.iv_aadhar);
                iv_shop = dialogkyc.findViewById(R.id.iv_shop);

                try {
                    // Any exception here, including a missing DATA object, is only logged. Fields
                    // after the failing key stay blank for the user to fill in by hand.
                    JSONObject data_obj = obj.getJSONObject("DATA");

                    et_mobileno.setText(data_obj.getString("mobile"));
                    et_user_id.setText(data_obj.getString("user_id"));
                    et_panno.setText(data_obj.getString("pan_no"));
                    et_outletid.setText(data_obj.getString("outlet_id"));
                    et_first_name.setText(data_obj.getString("first_name"));
                    et_middle_name.setText(data_obj.getString("middle_name"));
                    et_last_name.setText(data_obj.getString("last_name"));
                    et_email.setText(data_obj.getString("email"));
                    et_pincode.setText(data_obj.getString("pincode"));
                    et_address.setText(data_obj.getString("address"));
                    et_state.setText(data_obj.getString("state"));
                    et_city.setText(data_obj.getString("city"));
                    et_aadharno.setText(data_obj.getString("aadhaar_no"));
                    et_comment.setText(data_obj.getString("comments"));
                    et_kyc_status.setText(data_obj.getString("kyc_status"));
                    et_outlet_status.setText(data_obj.getString("outlet_status"));
                } catch (Exception e) {
                    Log.e(TAG, "Exception  " + e);
                }


                btn_aadharcard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Code 100 stores the pick in realPath1 and shows it in iv_aadhar.
                            ImageSelectActivity.startImageSelectionForResult(ValidateAgentActivity2.this, true, true, true, false, 100);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                btn_shopimage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Code 200 stores the pick in realPath2 and shows it in iv_shop.
                            ImageSelectActivity.startImageSelectionForResult(ValidateAgentActivity2.this, true, true, true, false, 200);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                btn_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checks run top to bottom and stop at the first failure. Mobile must
                        // be exactly 10 characters and the Aadhaar number exactly 12. Every other
                        // field must be non-empty, including middle name and comments. Both images
                        // are checked last. Lengths count characters, so this code applies no
                        // digit check.
                        if (et_mobileno.getText().length() != 10) {
                            Toast.makeText(ValidateAgentActivity2.this, "Enter valid number", Toast.LENGTH_SHORT).show();
                        } else if (et_user_id.getText().length() == 0) {
                            Toast.makeText(ValidateAgentActivity2.this, "Enter valid userid", Toast.LENGTH_SHORT).show();
                        } else if (et_panno.getText().length() == 0) {
                            Toast.makeText(ValidateAgentActivity2.this, "Enter valid PAN no", Toast.LENGTH_SHORT).show();
                        } else if (et_outletid.getText().length() == 0) {
                            Toast.makeText(ValidateAgentActivity2.this, "Enter valid outlet id", Toast.LENGTH_SHORT).show();
                        } else if (et_first_name.getText().length() == 0) {
                            Toast.makeText(ValidateAgentActivity2.this, "Enter valid first name", Toast.LENGTH_SHORT).show();
                        } else if (et_middle_name.getText().length() == 0) {
                            Toast.makeText(ValidateAgentActivity2.this, "Enter valid middle name", Toast.LENGTH_SHORT).show();
                        } else if (et_last_name.getText().length() == 0) {
                            Toast.makeText(ValidateAgentActivity2.this, "Enter valid last name", Toast.LENGTH_SHORT).show();
                        } else if (et_email.getText().length() == 0) {
                            Toast.makeText(ValidateAgentActivity2.this, "Enter valid email", Toast.LENGTH_SHORT).show();
                        } else if (et_pincode.getText().length() == 0) {
                            Toast.makeText(ValidateAgentActivity2.this, "Enter valid pincode", Toast.LENGTH_SHORT).show();
                        } else if (et_address.getText().length() == 0) {
                            Toast.makeText(ValidateAgentActivity2.this, "Enter valid address", Toast.LENGTH_SHORT).show();
                        } else if (et_state.getText().length() == 0) {
                            Toast.makeText(ValidateAgentActivity2.this, "Enter valid state", Toast.LENGTH_SHORT).show();
                        } else if (et_city.getText().length() == 0) {
                            Toast.makeText(ValidateAgentActivity2.this, "Enter valid city", Toast.LENGTH_SHORT).show();
                        } else if (et_aadharno.getText().length() != 12) {
                            Toast.makeText(ValidateAgentActivity2.this, "Enter valid aadhar number", Toast.LENGTH_SHORT).show();
                        } else if (et_comment.getText().length() == 0) {
                            Toast.makeText(ValidateAgentActivity2.this, "Enter valid  comments", Toast.LENGTH_SHORT).show();
                        } else if (realPath1.length() < 5) {
                            Toast.makeText(ValidateAgentActivity2.this, "Sorry!! Error to getting Aadhar attachment image.", Toast.LENGTH_SHORT).show();
                        } else if (realPath2.length() < 5) {
                            Toast.makeText(ValidateAgentActivity2.this, "Sorry!! Error to getting PAN attachment image.", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                // Mode "1" sends the full form. Slots 8, 11 and 15 to 29 are
                                // empty, so district reaches the server as an empty string.
                                new SignupWithImageTask("1").execute(et_mobileno.getText().toString(), et_user_id.getText().toString(), et_panno.getText().toString(), et_outletid.getText().toString()
                                        , et_first_name.getText().toString(), et_middle_name.getText().toString(), et_last_name.getText().toString(), et_email.getText().toString(), "", et_pincode.getText().toString(), et_address.getText().toString(), "", et_state.getText().toString(), et_city.getText().toString(), et_aadharno.getText().toString(),
                                        "", "", "", "", "",
                                        "", "", "", "", "",
                                        "", "", "", "", "",
                                        et_comment.getText().toString());

                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(ValidateAgentActivity2.this, "Error in sending request.", Toast.LENGTH_LONG).show();
                            }


                        }
                    }
                });


            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }


    /**
     * Posts the form and the two picked images as multipart data with OkHttp. A from value of "1"
     * selects the full UpdateKYC form; any other value selects the UpdateKYCDocument upload.
     */
    public class SignupWithImageTask extends AsyncTask<String, Integer, String> {

        String from = "";

        public SignupWithImageTask(String from) {
            this.from = from;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows again the shared progress dialog that the outlet-detail task dismissed,
            // instead of creating a new one.
            dialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {

            String result = null;
            try {
                String mobile = strings[0];
                String user_id = strings[1];
                String pan_no = strings[2];
                String outlet_id = strings[3];
                String first_name = strings[4];
                String middle_name = strings[5];
                String last_name = strings[6];
                String email = strings[7];
                String aadharimage = strings[8];
                String pincode = strings[9];
                String address = strings[10];
                String district = strings[11];
                String state = strings[12];
                String city = strings[13];
                String aadharno = strings[14];
                String entityType = strings[15];
                String plaId = strings[16];
                String ssaCode = strings[17];
                String registrationDate = strings[18];
                String gstNumberVisible = strings[19];
                String gstNumber = strings[20];
                String panComments = strings[21];
                String firmPanNumber = strings[22];
                String firmName = strings[23];
                String firmLegalityImageVisible = strings[24];
                String firmLegalityImage = strings[25];
                String firmTypeCode = strings[26];
                String fileName = strings[27];
                String pincodeId = strings[28];
                String districtId = strings[29];
                String comments = strings[30];


                // The files come from the realPath fields as they stand when this background
                // method runs.
                File file1 = new File(realPath1);
                File file2 = new File(realPath2);
                Log.d("TAG", "File1...::::" + file1.getTotalSpace() + " : " + file1.exists());
                Log.d("TAG", "File2...::::" + file2.getTotalSpace() + " : " + file2.exists());

                OkHttpClient client = new OkHttpClient();
                Request request = null;
                Response response = null;

                // Both file parts are labelled with the wildcard image type, whatever their actual
                // format.
                MediaType MEDIA_TYPE = MediaType.parse("image/*");

                // The upload name is the part of the path after its last slash, so
                // "/storage/pics/a.jpg" gives "a.jpg". A path with no slash is used whole, because
                // lastIndexOf returns -1 and the substring starts at 0.
                String filename1 = realPath1.substring(realPath1.lastIndexOf("/") + 1);
                String filename2 = realPath2.substring(realPath2.lastIndexOf("/") + 1);

                RequestBody requestBody = null;
                // Both modes send the two files plus the account mobile number and PIN from
                // preferences. Mode "1" adds the agent's personal and address fields; the other
                // mode adds only PAN and outlet id.
                if (from.equalsIgnoreCase("1")) {
                    requestBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("", filename1, RequestBody.create(MEDIA_TYPE, file1))
                            .addFormDataPart("", filename2, RequestBody.create(MEDIA_TYPE, file2))
                            .addFormDataPart("MobileNo", PrefManager.getPref(ValidateAgentActivity2.this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                            .addFormDataPart("PinNo", PrefManager.getPref(ValidateAgentActivity2.this, PrefManager.RECHARGE_REQUEST_PIN))
                            .addFormDataPart("mobilenumber", mobile)
                            .addFormDataPart("panno", pan_no)
                            .addFormDataPart("outletid", outlet_id)
                            .addFormDataPart("email", email)
                            .addFormDataPart("firstname", first_name)
                            .addFormDataPart("middlename", middle_name)
                            .addFormDataPart("lastname", last_name)
                            .addFormDataPart("aadharno", aadharno)
                            .addFormDataPart("address", address)
                            .addFormDataPart("pincode", pincode)
                            .addFormDataPart("district", district)
                            .addFormDataPart("state", state)
                            .addFormDataPart("city", city)
                            .addFormDataPart("Comments", comments)
                            .build();

                    // The full form goes to the UpdateKYC method.
                    request = new Request.Builder()
                            .url("https://recharge-portal.example/Recharge/AEPSNY.asmx/UpdateKYC?")
                            .post(requestBody)
                            .build();

                } else {
                    requestBody = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM)
                            .addFormDataPart("", filename1, RequestBody.create(MEDIA_TYPE, file1))
                            .addFormDataPart("", filename2, RequestBody.create(MEDIA_TYPE, file2))
                            .addFormDataPart("MobileNo", PrefManager.getPref(ValidateAgentActivity2.this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                            .addFormDataPart("PinNo", PrefManager.getPref(ValidateAgentActivity2.this, PrefManager.RECHARGE_REQUEST_PIN))
                            .addFormDataPart("panno", pan_no)
                            .addFormDataPart("outletid", outlet_id)
                            .build();

                    // The document-only form goes to the UpdateKYCDocument method.
                    request = new Request.Builder()
                            .url("https://recharge-portal.example/Recharge/AEPSNY.asmx/UpdateKYCDocument?")
                            .post(requestBody)
                            .build();
                }

                // execute blocks this background thread until the response arrives, and
                // body().string() reads the whole body into memory.
                response = client.newCall(request).execute();
                result = response.body().string();
            } catch (UnknownHostException | UnsupportedEncodingException e) {
                Log.e("TAG", "Error: " + e.getLocalizedMessage());
            } catch (Exception e) {
                Log.e("TAG", "Other Error: " + e.getLocalizedMessage());
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Null-checked before dismissal, unlike in the download tasks.
            if (dialog != null) {
                dialog.dismiss();
            }
            if (result != null) {
                System.out.println("response==" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The reply must contain Message and Status; a missing key falls to the error
                    // toast. The message is always shown.
                    String msg = jsonObject.getString("Message");
                    String status = jsonObject.getString("Status");
                    Toast.makeText(ValidateAgentActivity2.this, "" + msg, Toast.LENGTH_SHORT).show();
                    // Only a Status of "True", in any case, closes the form and reloads the agent
                    // list. Any other status keeps the form open with the user's input and picked
                    // images, ready for another try.
                    if (status.equalsIgnoreCase("True")) {
                        dialogkyc.dismiss();
                        getAgentList();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ValidateAgentActivity2.this, "Sorry!! Error to getting response.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(ValidateAgentActivity2.this, "Sorry!! Error to getting response.", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Builds a client transaction id from a 14-character timestamp followed by a random six-digit
     * number, normally 20 characters. If anything throws, it returns an empty string.
     */
    public final String createMultipleTransactionID() {
        String multipleTransactionId = "";
        try {
            // The pattern is 2+2+2+2+2+2 characters plus the SS field. SimpleDateFormat prints
            // milliseconds with at least two digits, so values from 100 up print three.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmssSS");
            // Keeping 14 characters gives a fixed length. For 457 milliseconds the formatted text
            // is 15 characters and the final 7 is dropped, while for 45 milliseconds the text is
            // exactly 14.
            String date = dateFormat.format(new Date()).substring(0, 14);
            Random r = new Random();
            // Low is 100000 and High is 1000000 - 100000 = 900000. nextInt(900000) returns 0 to
            // 899999, and adding Low gives 100000 to 999999, always six digits; a draw of 23 gives
            // 100023.
            int Low = (int) Math.pow(10.0, 5);
            int High = (int) (Math.pow(10.0, 6) - Low);
            int Result = r.nextInt(High) + Low;
            multipleTransactionId = date + String.valueOf(Result);
        } catch (Throwable th) {
        }
        return multipleTransactionId;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the picker codes 100 and 200 and the library codes 300 and 400. A cancelled
        // result from any of them can show an alert.
        super.onActivityResult(requestCode, resultCode, data);


        try {
            // The picker returns the chosen file path in result_file_path. A null intent throws
            // inside this try and only prints a stack trace. A file that cannot be decoded gives a
            // null bitmap, which clears the image view.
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
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        String status = "";
        String message = "";


        // message and statusCode come from the library screens. When no intent comes back, both
        // stay empty strings.
        if (data != null) {
            message = data.getStringExtra("message");
            status = data.getStringExtra("statusCode");
        }

        Log.e(TAG, "status:  " + status);
        Log.e(TAG, "message:  " + message);


        // A successful transaction returns its details as a JSON string in the data extra.
        // Unparsable text skips the receipt and only prints a stack trace.
        if (requestCode == 300 && resultCode == RESULT_OK) {

            try {
                Log.e(TAG, "res:  " + data.getStringExtra("data"));
                JSONObject jObj = new JSONObject(data.getStringExtra("data"));
                final Dialog responsedialog = new Dialog(ValidateAgentActivity2.this);
                responsedialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                responsedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Inflated without a parent because the dialog becomes its owner through
                // setContentView.
                LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

                View view = layoutInflater.inflate(R.layout.dialog_response, null);

                responsedialog.setContentView(view);
                responsedialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                responsedialog.show();

                TextView tv_status = responsedialog.findViewById(R.id.tv_status);
                TextView tv_amount = responsedialog.findViewById(R.id.tv_amount);
                TextView tv_bankname = responsedialog.findViewById(R.id.tv_bankname);
                TextView tv_bankreffno = responsedialog.findViewById(R.id.tv_bankreffno);
                TextView tv_service = responsedialog.findViewById(R.id.tv_service);
                TextView tv_stanno = responsedialog.findViewById(R.id.tv_stanno);
                TextView tv_txid = responsedialog.findViewById(R.id.tv_txid);
                TextView tv_txno = responsedialog.findViewById(R.id.tv_txno);
                TextView tv_uid = responsedialog.findViewById(R.id.tv_uid);
                TextView tv_remark = responsedialog.findViewById(R.id.tv_remark);
                Button btnSpinAndWinRedeem = responsedialog.findViewById(R.id.btnSpinAndWinRedeem);

                // The receipt always says Success. Each line uses optString, so a missing key
                // prints an empty value instead of failing.
                tv_status.setText("Success");
                tv_amount.setText("Amount : Rs " + jObj.optString("transactionAmount"));
                tv_bankname.setText("Bank Name : " + jObj.optString("bankName"));
                tv_bankreffno.setText("Bank Ref. No : " + jObj.optString("bankrefrenceNo"));
                tv_service.setText("Service : " + jObj.optString("service"));
                tv_stanno.setText("Stan No : " + jObj.optString("stanNo"));
                tv_txid.setText("Transaction Id : " + jObj.optString("transactionId"));
                tv_txno.setText("Transaction No : " + jObj.optString("transactionNO"));
                tv_uid.setText("Uid : " + jObj.optString("uidNo"));
                // The remark line shows the returned message, not a field from the JSON.
                tv_remark.setText("Remark : " + message);

                // Closing the receipt also reloads the agent list, so status changes appear.
                btnSpinAndWinRedeem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        responsedialog.dismiss();
                        getAgentList();
                    }
                });

            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        } else if (requestCode == 400 && resultCode == RESULT_OK) {

            // For code 400 the alert shows the message, a space, then the status code. Message
            // "Done" with status "00" shows "Done 00".
            showAlertDialog(message+" "+status);

        } else if (resultCode == RESULT_CANCELED) {
            // Applies to a cancel from any code, including the image picker. An alert appears only
            // when a non-empty message came back.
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
     * Alert for library results. Confirming it also reloads the agent list so the new onboarding
     * state shows.
     */
    private void showAlertDialog(String msg) {
        new KAlertDialog(this)
                .setTitleText("AEPS Information")
                .setContentText(msg.toString())
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog kAlertDialog) {
                        kAlertDialog.dismissWithAnimation();
                        getAgentList();
                    }
                }).show();
    }

    /**
     * Information alert used when a bank's AEPS switch is off. Confirming only closes it and
     * reloads nothing.
     */
    private void getInfoDialog(final String msg) {
        new KAlertDialog(this)
                .setTitleText("AEPS Information")
                .setContentText(msg)
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog kAlertDialog) {
                        kAlertDialog.dismissWithAnimation();
                    }
                }).show();
    }


    /**
     * Binds DocModel rows into row_doc, showing each document's id, name and type as plain text.
     */
    public class DocAdapter extends RecyclerView.Adapter<DocAdapter.CreditHolder> {

        String TAG = "ScannedHistoryAdapter";
        Context context;
        ArrayList<DocModel> docModelArrayList;
        View view;

        public class CreditHolder extends RecyclerView.ViewHolder {

            private TextView tv_id, tv_docname, tv_doctype;

            public CreditHolder(View view) {
                super(view);
                tv_id = view.findViewById(R.id.tv_id);
                tv_docname = view.findViewById(R.id.tv_docname);
                tv_doctype = view.findViewById(R.id.tv_doctype);
            }
        }


        /**
         * Keeps the given list by reference; positions index straight into it when binding.
         */
        public DocAdapter(Context act, ArrayList<DocModel> docModelArrayList) {
            this.context = act;
            this.docModelArrayList = docModelArrayList;
        }

        @Override
        public CreditHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

            // attachToRoot is false because RecyclerView attaches the row itself.
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_doc, parent, false);
            return new CreditHolder(view);
        }

        @Override
        public void onBindViewHolder(final CreditHolder holder, int position) {

            final DocModel doc_model = docModelArrayList.get(position);

            holder.tv_id.setText(doc_model.getId());
            holder.tv_docname.setText(doc_model.getName());
            holder.tv_doctype.setText(doc_model.getType());

        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, so the view stays empty instead of failing.
            return (null != docModelArrayList ? docModelArrayList.size() : 0);
        }
    }

}
