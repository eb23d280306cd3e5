/*
 * Loads the agent list from the AEPSNI service each time the screen resumes, shows each agent in a
 * RecyclerView row, and starts the external AepsActivity for agents whose Status is "true". Every
 * request goes through get(), which shows a progress dialog, reads the body on a pool thread and
 * hands the text to a Reply on the main thread; any exception a Reply throws becomes one generic
 * error alert. url() adds the stored mobile number, pin and the AppUtilsCommon.getiIMEI value to
 * each request. The external activity reports back through onActivityResult under request code
 * 300, and the dialogs shown there can reload the list.
 */
package com.mobile.bonrix.recharge.netpaisa.aeps1.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kinda.alert.KAlertDialog;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.BaseActivity;
import com.mobile.bonrix.recharge.netpaisa.aeps2.model.AgentModel;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;
import com.pelbevik.aepslib.AepsActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

/** AEPS 1 home: the dealer's AEPS agents (AEPSNI GetAgentList) with register, history, KYC status and AEPS per agent. */
public class ValidateAgentActivity extends BaseActivity implements View.OnClickListener {

    ImageView ivicon;
    private RecyclerView recyclerview;
    private TextView tv_reg, tit_response;
    private Button btn_history;
    /**
     * Replaced by a new list on each load; an adapter keeps the reference it was given, so rows
     * change only when a new adapter is set.
     */
    private ArrayList<AgentModel> agentList = new ArrayList<>();

    /**
     * Callback for get(); done runs on the main thread and may throw, because get() catches any
     * exception and shows an error alert instead.
     */
    interface Reply {
        void done(String res) throws Exception;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netpaisa_validate);
        ivicon = findViewById(R.id.ivicon);
        tv_reg = findViewById(R.id.tv_reg);
        tit_response = findViewById(R.id.tit_response);
        recyclerview = findViewById(R.id.recyclerview);
        btn_history = findViewById(R.id.btn_history);
        ivicon.setOnClickListener(this);
        tv_reg.setOnClickListener(this);
        btn_history.setOnClickListener(this);
        // No adapter is set here; getAgentList sets one when the response arrives, so the list
        // stays blank until then.
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the list each time the user comes back
        // from registration, history or the AEPS activity.
        getAgentList();
    }

    /**
     * The template puts MobileNo= directly after call, so call must end with ? or &:
     * url("GetAgentList?") gives ...GetAgentList?MobileNo=..., and the KYC call passes
     * ...OutletId=X& so MobileNo becomes the next parameter. Values are inserted as they are,
     * without URL encoding.
     */
    private String url(String call) {
        return ("https://aeps-api.example/Recharge/AEPSNI.asmx/" + call + "MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<ApiAuthKey>")
                .replace("<mobile_number>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                .replace("<pinno>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_PIN))
                .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(this));
    }

    /**
     * The progress dialog is created before the task starts and is dismissed in onPostExecute
     * whatever the outcome.
     */
    private void get(final String url, final Reply reply) {
        final Dialog dialog = AppUtilsCommon.showDialogProgressBarNew(this);
        // THREAD_POOL_EXECUTOR lets requests run in parallel instead of queueing on AsyncTask's
        // default serial executor, so a KYC check can run while a list load is still pending.
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                HttpURLConnection con = null;
                BufferedReader reader = null;
                try {
                    con = (HttpURLConnection) new URL(url).openConnection();
                    reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    StringBuilder buffer = new StringBuilder();
                    // Each line gets a trailing newline, so the returned text ends with one; the
                    // JSON parsing in each Reply ignores that whitespace.
                    for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                        buffer.append(line).append("\n");
                    }
                    reader.close();
                    return buffer.toString();
                } catch (Exception e) {
                    // Any failure, including an error status of 400 or above that makes
                    // getInputStream throw, returns null rather than partial text.
                    return null;
                } finally {
                    try {
                        // Closing again here covers the exception path; a second close after the
                        // success path has no effect on a BufferedReader.
                        if (reader != null) reader.close();
                    } catch (Exception ignored) {
                    }
                    if (con != null) con.disconnect();
                }
            }

            @Override
            protected void onPostExecute(String res) {
                dialog.dismiss();
                try {
                    // A null res from a failed request makes the Reply's JSON parsing throw, so
                    // network failures also end in the error alert below.
                    reply.done(res);
                } catch (Exception e) {
                    showAlertDialog("Sorry!! Error to getting response.", false);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void getAgentList() {
        get(url("GetAgentList?"), new Reply() {
            public void done(String res) throws Exception {
                // A fresh list is built instead of clearing the old one, so the adapter on screen
                // keeps its rows until the new adapter replaces it.
                agentList = new ArrayList<>();
                // getJSONArray and each getString below throw on a missing key, which abandons the
                // whole load and shows the error alert; no partial list is displayed.
                JSONArray jArray = new JSONObject(res).getJSONArray("data");
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject o = jArray.getJSONObject(i);
                    AgentModel m = new AgentModel();
                    m.setId(o.getString("Id"));
                    m.setMobileNo(o.getString("MobileNo"));
                    m.setEmail(o.getString("Email"));
                    m.setCompany(o.getString("Company"));
                    m.setName(o.getString("Name"));
                    m.setPan(o.getString("Pan"));
                    m.setOutletid(o.getString("Outletid"));
                    m.setAadharNo(o.getString("AadharNo"));
                    m.setStatus(o.getString("Status"));
                    m.setAPPROVED_STATE(o.getString("APPROVED_STATE"));
                    m.setDatetime(o.getString("CreatedDate"));
                    agentList.add(m);
                }
                // With an empty data array the title shows the register hint, and an empty adapter
                // is still set, which clears any older rows.
                tit_response.setText(agentList.isEmpty() ? "No agent yet: register one." : "Agents");
                recyclerview.setAdapter(new AgentAdapter(ValidateAgentActivity.this, agentList));
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Separate ifs rather than else-if; at most one matches because the three views are
        // different objects.
        if (view == ivicon) {
            finish();
        }
        if (view == tv_reg) {
            startActivity(new Intent(this, RegisterAgentActivity.class));
        }
        if (view == btn_history) {
            startActivity(new Intent(this, AEPSTransactionActivity.class));
        }
    }

    /**
     * Non-static because rows call the activity's get(), url(), showAlertDialog and
     * startActivityForResult.
     */
    public class AgentAdapter extends RecyclerView.Adapter<AgentAdapter.CreditHolder> {

        Context context;
        ArrayList<AgentModel> list;

        public class CreditHolder extends RecyclerView.ViewHolder {
            private TextView tv_status, tv_mobnumber, tv_name, tv_pan, tv_outletId;
            private Button btn_kyc, btn_withdrawmoney;

            public CreditHolder(View view) {
                super(view);
                tv_status = view.findViewById(R.id.tv_status);
                tv_mobnumber = view.findViewById(R.id.tv_mobnumber);
                tv_name = view.findViewById(R.id.tv_name);
                tv_pan = view.findViewById(R.id.tv_pan);
                tv_outletId = view.findViewById(R.id.tv_outletId);
                btn_kyc = view.findViewById(R.id.btn_kyc);
                btn_withdrawmoney = view.findViewById(R.id.btn_withdrawmoney);
            }
        }

        public AgentAdapter(Context context, ArrayList<AgentModel> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public CreditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CreditHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_agent, parent, false));
        }

        @Override
        public void onBindViewHolder(CreditHolder holder, int position) {
            final AgentModel agent = list.get(position);
            // Only a Status of "true" in any letter case counts as approved; the shown text comes
            // from APPROVED_STATE, while the colour and the withdraw button follow Status, so the
            // two are decided separately.
            boolean approved = agent.getStatus().equalsIgnoreCase("true");
            holder.tv_status.setText("Status: " + agent.getAPPROVED_STATE());
            holder.tv_status.setTextColor(context.getResources().getColor(approved ? R.color.green2 : R.color.red));
            holder.tv_mobnumber.setText("Mobile No: " + agent.getMobileNo());
            holder.tv_name.setText("Name: " + agent.getName() + " (" + agent.getCompany() + ")");
            holder.tv_pan.setText("PAN No: " + agent.getPan());
            holder.tv_outletId.setText("Outlet Id: " + agent.getOutletid());
            // Visibility is set in both cases because RecyclerView reuses holders; setting it only
            // when approved would leave a recycled row's button showing for an unapproved agent.
            holder.btn_withdrawmoney.setVisibility(approved ? View.VISIBLE : View.GONE);
            holder.btn_kyc.setOnClickListener(new View.OnClickListener() {
                // The trailing & after the outlet id lets url() append MobileNo as the next query
                // parameter.
                public void onClick(View v) {
                    get(url("GetKycStatus?OutletId=" + agent.getOutletid() + "&"), new Reply() {
                        public void done(String res) throws Exception {
                            // Expects data to be an object with APPROVED_STATE and REASON; reload
                            // is false since a status check leaves the list unchanged.
                            JSONObject data = new JSONObject(res).getJSONObject("data");
                            showAlertDialog(data.getString("APPROVED_STATE") + "\n" + data.getString("REASON"), false);
                        }
                    });
                }
            });
            holder.btn_withdrawmoney.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // These extras are read by the external AepsActivity; the three colour extras
                    // are resource ids, not resolved colour values.
                    Intent i = new Intent(ValidateAgentActivity.this, AepsActivity.class);
                    i.putExtra("agent_id", agent.getOutletid());
                    i.putExtra("developer_id", "YOUR_AEPS_DEVELOPER_ID");
                    i.putExtra("password", "YOUR_AEPS_PASSWORD");
                    i.putExtra("primary_color", R.color.colorPrimary);
                    i.putExtra("accent_color", R.color.colorAccent);
                    i.putExtra("primary_dark_color", R.color.colorPrimaryDark);
                    // Twelve digits of yyMMddHHmmss time are followed by 100000 + nextInt(900000),
                    // a number from 100000 to 999999, so the id always has eighteen digits; two
                    // taps in the same second differ only in the random part.
                    i.putExtra("clientTransactionId", new SimpleDateFormat("yyMMddHHmmss").format(new Date())
                            + (100000 + new Random().nextInt(900000)));
                    i.putExtra("bankVendorType", "FINO");
                    // Request code 300 is the value onActivityResult checks to recognise this
                    // result.
                    startActivityForResult(i, 300);
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Read before the request code check and defaulted to an empty string, so a null Intent or
        // a missing message never reaches isEmpty as null.
        String message = data == null || data.getStringExtra("message") == null ? "" : data.getStringExtra("message");
        if (requestCode == 300 && resultCode == RESULT_OK) {
            try {
                // optString below returns an empty string for a missing key, so an incomplete
                // result still fills every field; only a missing or unparseable data extra reaches
                // the catch.
                JSONObject jObj = new JSONObject(data.getStringExtra("data"));
                final Dialog responsedialog = new Dialog(this);
                responsedialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                responsedialog.setContentView(R.layout.dialog_response);
                responsedialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                responsedialog.show();
                ((TextView) responsedialog.findViewById(R.id.tv_status)).setText("Success");
                ((TextView) responsedialog.findViewById(R.id.tv_amount)).setText("Amount : Rs " + jObj.optString("transactionAmount"));
                ((TextView) responsedialog.findViewById(R.id.tv_bankname)).setText("Bank Name : " + jObj.optString("bankName"));
                ((TextView) responsedialog.findViewById(R.id.tv_bankreffno)).setText("Bank Ref. No : " + jObj.optString("bankrefrenceNo"));
                ((TextView) responsedialog.findViewById(R.id.tv_service)).setText("Service : " + jObj.optString("service"));
                ((TextView) responsedialog.findViewById(R.id.tv_stanno)).setText("Stan No : " + jObj.optString("stanNo"));
                ((TextView) responsedialog.findViewById(R.id.tv_txid)).setText("Transaction Id : " + jObj.optString("transactionId"));
                ((TextView) responsedialog.findViewById(R.id.tv_txno)).setText("Transaction No : " + jObj.optString("transactionNO"));
                ((TextView) responsedialog.findViewById(R.id.tv_uid)).setText("Uid : " + jObj.optString("uidNo"));
                ((TextView) responsedialog.findViewById(R.id.tv_remark)).setText("Remark : " + message);
                // This button closes the dialog and then calls getAgentList again.
                responsedialog.findViewById(R.id.btnSpinAndWinRedeem).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        responsedialog.dismiss();
                        getAgentList();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 300 && !message.isEmpty()) {
            // Any non-OK result that carries a message, including a cancel, is shown with reload
            // true, so confirming it refreshes the list; a non-OK result without a message shows
            // nothing.
            showAlertDialog(message, true);
        }
    }

    /**
     * reload decides whether confirming calls getAgentList again: true after an AEPS failure
     * message, false for request errors and KYC status, which keeps a failing list request from
     * re-firing every time its error alert is confirmed.
     */
    private void showAlertDialog(String msg, final boolean reload) {
        new KAlertDialog(this)
                .setTitleText("AEPS Information")
                .setContentText(msg)
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog kAlertDialog) {
                        kAlertDialog.dismissWithAnimation();
                        if (reload) {
                            getAgentList();
                        }
                    }
                }).show();
    }
}
