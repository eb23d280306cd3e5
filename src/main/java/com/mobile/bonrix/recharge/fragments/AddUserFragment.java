/*
 * Lets the logged-in user register a new child account, either under themselves or under a user
 * picked from their downline. Typing a username of four or more characters starts a background
 * availability check. The search icon loads the user's children into a filterable dialog, where a
 * row can be chosen as the parent or opened to show its own children. The phonebook icon fills the
 * mobile field from device contacts, and creating goes through a yes/no dialog and then a details
 * dialog that sends the request. The fields unmforuser, umobforuser and uidforuser hold the chosen
 * parent and decide which request is built, and every network call runs on a new thread that posts
 * back to a Handler on the UI thread.
 */
package com.mobile.bonrix.recharge.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.kinda.alert.KAlertDialog;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.model.ChildListModel;
import com.mobile.bonrix.recharge.model.ContactBean;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;
import com.mobile.bonrix.recharge.utils.CustomHttpClient;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddUserFragment extends Fragment implements View.OnClickListener {
    /**
     * Used only as the log tag for the raw availability response in doRequestFilterUser.
     */
    private String TAG = "CreditReportFragment";
    View view;
    private TextView tv_uavailable;
    private EditText et_uname;
    private EditText customer_number;
    /**
     * cnumberc keeps the tapped contact row's text from the newline onward and is what
     * FetchFromContact returns. fetchednumberc holds its digits-only form and is reset to empty
     * once it has been written into the field.
     */
    String cnumberc = "", fetchednumberc = "";
    AppCompatImageView phonebok, serch;
    /**
     * Both lists are cleared and rebuilt each time the contact picker opens. nameListc backs the
     * picker adapter with "name\nnumber" strings, and listc holds the same contacts as beans.
     */
    private List<ContactBean> listc = new ArrayList<ContactBean>();
    private List<String> nameListc = new ArrayList<String>();
    private ArrayAdapter<String> adapterc;
    Dialog progressDialog;
    private TextView textundercreate;
    private TextView textundercreatedelete;

    /**
     * Parent for the next child account. An empty uidforuser means the logged-in user is the
     * parent. SELECT in ChildAdapter sets all three fields to that child, and
     * textundercreatedelete or a confirmed creation resets them to the user.
     */
    private String unmforuser = "";
    private String umobforuser = "";
    private String uidforuser = "";
    /**
     * The new child's mobile number, read from customer_number when the first confirmation is
     * accepted.
     */
    private String mobileNo = "";
    ImageView ivicon;
    Button btn_createuser;
    Toolbar toolbar;
    /**
     * Read in onClick only for the quick checks. username is URL-encoded first, so its length
     * counts encoded characters, for example "a b" becomes "a+b".
     */
    String username, mob;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Replaces the calling (UI) thread's StrictMode policy with one that permits everything,
        // so disk or network work on that thread is neither reported nor blocked.
        android.os.StrictMode.setThreadPolicy(new android.os.StrictMode.ThreadPolicy.Builder().permitAll().build());
        view = inflater.inflate(R.layout.fragment_user, container, false);
        // Must run after view is assigned, because every widget lookup goes through it.
        initComponent();
        return view;
    }

    private void initComponent() {
        ivicon = view.findViewById(R.id.ivicon);
        tv_uavailable = (TextView) view.findViewById(R.id.tv_uavailable);
        et_uname = (EditText) view.findViewById(R.id.et_uname);
        phonebok = view.findViewById(R.id.phonebok);
        serch = view.findViewById(R.id.serch);
        customer_number = view.findViewById(R.id.customer_number);
        btn_createuser = view.findViewById(R.id.btn_createuser);
        textundercreate = view.findViewById(R.id.textundercreate);
        textundercreatedelete = view.findViewById(R.id.textundercreatedelete);

        // The starting parent is the user's own mobile. unmforuser stays empty until a reset loads
        // "un_name" from the default preferences, so the label's UserName= is blank at first.
        umobforuser = PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO);
        textundercreate.setText("You are creating Child under\nMobile=" + umobforuser + "\nUserName=");
        et_uname.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // A check starts only at four or more characters. Each later keystroke starts
                // another request with its own progress dialog, so typing "alice" sends one check
                // for "alic" and one for "alice".
                if (s.length() > 3) {
                    try {

                        String url = new String("https://recharge.example/Recharge/AndroidApi.asmx/GetUserName?UserName=<UserName>&ApiAuthKey=<ApiAuthKey>");

                        // The typed text is percent-encoded before it is substituted. Encoding
                        // also turns '$' and '\' into escapes, which replaceAll would otherwise
                        // read as group references in the replacement.
                        url = url.replaceAll("<UserName>", URLEncoder.encode(String.valueOf(s)));
                        // The auth placeholder is filled with whatever AppUtilsCommon.getiIMEI
                        // returns for this activity.
                        url = url.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                        doRequestFilterUser(url);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btn_createuser.setOnClickListener(this);
        phonebok.setOnClickListener(this);
        serch.setOnClickListener(this);
        textundercreatedelete.setOnClickListener(this);
        ivicon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The search icon builds the child-list URL from the AppUtils template using the user's
        // PIN, own mobile and auth key. The dialog is titled with the user's own mobile and
        // "un_name", and the depth counter starts at 0.
        if (v == serch) {
            String url = new String(AppUtils.GETCHILD_URL_PARAMETERS);
            url = url.replaceAll("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
            url = url.replaceAll("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
            url = url.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
            SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            String crmurl = sharedpreferences.getString("", "");
            String unName = sharedpreferences.getString("un_name", "");
            try {
                // Any exception from starting the request is caught here and nothing is shown to
                // the user.
                doRequestChild(url, 0, PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO), unName);
            } catch (Exception e) {
            }
        }
        // Resets the parent to the logged-in user. The empty uidforuser makes the next creation
        // use the RegAc message path.
        if (v == textundercreatedelete) {
            SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

            unmforuser = sharedpreferences.getString("un_name", "");
            umobforuser = PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO);
            uidforuser = "";
            textundercreate.setText("You are creating Child under\nMobile=" + umobforuser + "\nUserName=");
        }

        if (v == phonebok) {
            // FetchFromContact writes the picked number into customer_number later, from its list
            // listener. Its return value is not used here.
            FetchFromContact(customer_number);
        }
        if (v == ivicon) {
            // The back icon closes the hosting activity rather than popping the fragment.
            getActivity().finish();
        }

        if (v == btn_createuser) {

            // First quick check: a non-empty encoded name and a mobile of exactly 10 characters
            // after trimming. Only the length is tested, so any ten characters pass at this stage.
            username = URLEncoder.encode(et_uname.getText().toString().trim());
            mob = customer_number.getText().toString().trim();
            if (username.length() == 0) {
                Toast.makeText(getActivity(), "Invalid Username.", Toast.LENGTH_LONG).show();
                return;
            }
            if (mob.length() != 10) {
                Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                return;
            }
            // Both fields are read and checked again, more strictly, once the dialog is accepted.
            createConfirmDialog();
        }
    }


    /**
     * Asks yes/no. On yes it re-reads both fields, requires a name of at least two characters and
     * a 10-character mobile, and builds the request URL for the chosen parent. It then clears the
     * inputs, resets the parent to the user and passes the readable summary and the URL to
     * createConfirmDialog1.
     */
    private void createConfirmDialog() {
        new KAlertDialog(getActivity())
                .setTitleText("Confirm")
                .setContentText("Are you sure want to create user ?")
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();

                        String uname = et_uname.getText().toString().trim();
                        mobileNo = customer_number.getText().toString().trim();

                        // Uses the raw trimmed text, not the encoded one, so a one-character name
                        // that passed onClick is rejected here.
                        if (uname.length() <= 1) {
                            Toast.makeText(getActivity(), "Invalid Username", Toast.LENGTH_SHORT).show();
                        } else if (mobileNo.length() != 10) {
                            Toast.makeText(getActivity(), "Invalid Mobileno", Toast.LENGTH_SHORT).show();
                        } else {

                            // The logged-in user's name. It is used below to put the label back to
                            // the user after the request has been prepared.
                            SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                            String unmforuser1 = sharedpreferences.getString("un_name", "");

                            // With an empty uidforuser the parent is the user. In that case the
                            // request goes to APIs.aspx as a "RegAc <name> <mobile> <pin>" message
                            // sent from the user's own mobile. Otherwise CreateUser is called with
                            // the selected child's id and mobile as ParentId and ParentMobileNo.
                            if (uidforuser.equalsIgnoreCase("")) {
                                // The summary is built before the parent fields are reset, so it
                                // names the parent that was chosen at confirm time.
                                String msg = "You are creating Child under\nMobile=" + umobforuser + "\nUserName=" + unmforuser + "\n\nNew Child Details\nMobile=" + mobileNo + "\nUserName=" + uname.replace(" ", "_");
                                // Spaces in the name become underscores, so the name stays one
                                // space-separated token in the message; for example "john doe" is
                                // sent as "john_doe".
                                String sms = "RegAc " + uname.replace(" ", "_") + " " + mobileNo + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
                                String url = new String("https://recharge.example/ReCharge/APIs.aspx?");
                                String PAR121 = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");
                                // The whole message is percent-encoded before it goes into the
                                // query. The sender mobile is inserted as stored.
                                PAR121 = PAR121.replaceAll("<message>", URLEncoder.encode(sms));
                                PAR121 = PAR121.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                                url = url + PAR121;

                                // Inputs are cleared and the parent is reset before the details
                                // dialog appears. Cancelling that dialog therefore still discards
                                // the entered values and the selection.
                                customer_number.setText("");
                                et_uname.setText("");

                                unmforuser = unmforuser1;
                                umobforuser = PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO);
                                uidforuser = "";
                                textundercreate.setText("You are creating Child under\nMobile=" + umobforuser + "\nUserName=" + unmforuser);

                                createConfirmDialog1(msg, url);
                            } else {
                                String msg = "You are creating Child under\nMobile=" + umobforuser + "\nUserName=" + unmforuser + "\n\nNew Child Details\nMobile=" + mobileNo + "\nUserName=" + uname.replace(" ", "_");
                                // CreateUser needs both the caller's credentials (MobileNo, PinNo)
                                // and the chosen parent (ParentId, ParentMobileNo), filled from
                                // uidforuser and umobforuser before those are reset.
                                String url = new String("https://recharge.example/ReCharge/AndroidApi.asmx/CreateUser?MobileNo=<mob>&PinNo=<pin>&ParentId=<pid>&ParentMobileNo=<pmob>&UserName=<uname>&UserMobileNo=<umob>&ApiAuthKey=<ApiAuthKey>");

                                url = url.replaceAll("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                                url = url.replaceAll("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                                url = url.replaceAll("<pid>", uidforuser);
                                url = url.replaceAll("<pmob>", umobforuser);
                                url = url.replaceAll("<uname>", uname.replace(" ", "_"));
                                url = url.replaceAll("<umob>", mobileNo);
                                url = url.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

                                customer_number.setText("");
                                et_uname.setText("");

                                unmforuser = unmforuser1;
                                umobforuser = PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO);
                                uidforuser = "";
                                textundercreate.setText("You are creating Child under\nMobile=" + umobforuser + "\nUserName=" + unmforuser);

                                createConfirmDialog1(msg, url);
                            }
                        }
                    }
                })
                .setCancelClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();

    }

    /**
     * Shows the summary in a custom dialog that cannot be cancelled. CONFIRM sends url through
     * doRequest and closes the dialog; CANCEL closes it without sending.
     */
    private void createConfirmDialog1(final String msg, final String url) {

        final Dialog viewDialog = new Dialog(getActivity());
        viewDialog.getWindow();
        viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        viewDialog.setContentView(R.layout.customdialog);
        viewDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView titleText = (TextView) viewDialog.findViewById(com.mobile.bonrix.recharge.R.id.textViewtitle1);
        titleText.setText("Confirm Details");
        // Mask the PIN in the text shown to the user
        String maskedPin = "";
        // Builds one '*' per PIN character, so a PIN "1234" gives "****". Any occurrence of the
        // PIN preceded by a space in the shown text is swapped for that mask. The url is passed on
        // unchanged.
        for (int j = 0; j < PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN).length(); j++)
            maskedPin = maskedPin + "*";
        String msgr = msg.replace(" " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN), " " + maskedPin);

        TextView messageText = (TextView) viewDialog.findViewById(com.mobile.bonrix.recharge.R.id.textViewmsg1);
        messageText.setText(msgr);
        // Back presses and outside taps are ignored, so one of the two buttons must be used to
        // leave.
        viewDialog.setCancelable(false);
        Button BTN_OK = (Button) viewDialog.findViewById(R.id.BTN_OK1);
        BTN_OK.setText("CONFIRM");

        BTN_OK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    // doRequest shows its own progress dialog and returns at once. This dialog is
                    // dismissed right after, even when starting the request throws.
                    doRequest(url);
                } catch (Exception e) {

                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                }
                viewDialog.dismiss();
            }
        });
        Button BTN_CANCEL = (Button) viewDialog.findViewById(R.id.BTN_CANCEL1);

        BTN_CANCEL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewDialog.dismiss();
            }
        });
        viewDialog.show();
    }

    /**
     * Waits about 300 ms on a new thread, performs the GET, then posts message 2. The handler
     * dismisses the progress dialog and shows the response text in an info dialog.
     */
    private void doRequest(final String url) throws Exception {

        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

        Thread t = new Thread() {
            String res = "";

            public void run() {
                int i = 0;
                // Three 100 ms sleeps pass before the request (i goes 0, 100, 200, 300). An
                // interrupt ends the wait early, but the request is still sent.
                while (i < 300) {
                    try {
                        sleep(100);
                        i += 100;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                try {
                    // If the GET fails, res stays "", and the info dialog shows empty text.
                    res = CustomHttpClient.executeHttpGet(url);
                } catch (Exception e) {

                    e.printStackTrace();
                }
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("text", "done");
                msg.setData(bundle);
                grpmessageHandler2.sendMessage(msg);
            }

            // A Handler built with the no-argument constructor binds to the looper of the thread
            // that creates it. This field is initialised while the Thread object is built inside
            // the click handler, so handleMessage runs on the UI thread.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // If the fragment is no longer attached, getActivity() is null and the result
                    // is dropped before any view is touched.
                    if (getActivity() == null) {
                        return;
                    }
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 2:
                            progressDialog.dismiss();

                            // Each "</br>" becomes a dashed separator line, so "Done</br>Bal 10"
                            // is shown as "Done", a line of dashes, then "Bal 10".
                            getInfoDialog(res.replace("</br>", "\n------------------------\n"));

                            break;
                    }
                }
            };
        };
        t.start();
    }

    /**
     * Runs the availability check with the same pause, thread and handler pattern as doRequest.
     * The JSON "Status" decides the label: "true" means the name is taken (red), "false" means it
     * is free (green), and anything else hides the label.
     */
    private void doRequestFilterUser(final String url) throws Exception {

        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

        Thread t = new Thread() {
            String res = "";

            public void run() {
                int i = 0;
                while (i < 300) {
                    try {
                        sleep(100);
                        i += 100;
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        break;
                    }
                }
                try {
                    res = CustomHttpClient.executeHttpGet(url);
                } catch (Exception e) {

                    e.printStackTrace();
                }
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("text", "done");
                msg.setData(bundle);
                grpmessageHandler2.sendMessage(msg);
            }

            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (getActivity() == null) {
                        return;
                    }
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 2:
                            progressDialog.dismiss();
                            Log.e(TAG, "res    " + res);
                            String status = "";
                            try {
                                // A failed request or a body that is not JSON leaves status empty,
                                // which leads to the branch that hides the label.
                                JSONObject json = new JSONObject(res);

                                status = json.getString("Status");
                            } catch (Exception e11) {
                            }
                            if (status.equalsIgnoreCase("true")) {
                                tv_uavailable.setText("User name already exists..!!!");
                                tv_uavailable.setTextColor(getResources().getColor(R.color.red_background));
                            } else if (status.equalsIgnoreCase("false")) {
                                tv_uavailable.setText("User name available..!!!");
                                tv_uavailable.setTextColor(getResources().getColor(R.color.green_dark));
                            } else {
                                // Later results only change the text and colour, so once this view
                                // is hidden these branches do not show it again.
                                tv_uavailable.setVisibility(View.GONE);
                            }

                            break;
                    }
                }
            };
        };
        t.start();
    }

    /**
     * Performs the GET with no pause and parses the reply into ChildListModel rows. An empty
     * result shows "Child not available."; otherwise a full-screen dialog lists the rows.
     * parentMobileNo and parentName form the dialog title, and usertyp is handed to the adapter.
     */
    private void doRequestChild(final String url, final int usertyp, final String parentMobileNo, final String parentName) throws Exception {

        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

        Thread t = new Thread() {
            String res = "";

            public void run() {
                try {
                    res = CustomHttpClient.executeHttpGet(url);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("text", "done");
                msg.setData(bundle);
                grpmessageHandler2.sendMessage(msg);
            }

            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (getActivity() == null) {
                        return;
                    }
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 2:
                            progressDialog.dismiss();
                            List<ChildListModel> list = new ArrayList<>();
                            if (res != null && !res.equals("")) {

                                try {
                                    JSONArray jsonArray = null;
                                    String status = "", data = "";

                                    // The reply is a single JSON object, and wrapping it in
                                    // brackets lets it be read as a one-element array. If several
                                    // objects came back, the last one's Status and Data would win.
                                    res = "[" + res + "]";
                                    jsonArray = new JSONArray(res);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject json = jsonArray.getJSONObject(i);
                                        // getString throws when Status or Data is missing. The
                                        // outer catch then empties the list, and the user sees
                                        // "Child not available."
                                        status = json.getString("Status").trim();
                                        data = json.getString("Data").trim();
                                    }
                                    if (status.equalsIgnoreCase("True")) {
                                        list.clear();

                                        jsonArray = null;
                                        // Data is itself a string holding a JSON array of
                                        // children. Each child needs UserId, UserName, FirstName,
                                        // LastName and MobileNo; one missing field aborts the
                                        // whole list through the outer catch. Balance alone is
                                        // optional and defaults to "0".
                                        jsonArray = new JSONArray(data);
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject json = jsonArray.getJSONObject(i);
                                            ChildListModel model = new ChildListModel();
                                            model.setUserId(json.getString("UserId").trim());
                                            model.setUserName(json.getString("UserName").trim());
                                            model.setFirstName(json.getString("FirstName").trim());
                                            model.setLastName(json.getString("LastName").trim());
                                            model.setMobileNo(json.getString("MobileNo").trim());
                                            try {
                                                model.setBalance(json.getString("Balance").trim());
                                            } catch (Exception e) {
                                                model.setBalance("0");
                                            }
                                            list.add(model);
                                        }
                                    } else
                                        list.clear();
                                } catch (Exception e) {
                                    list.clear();
                                }
                            } else
                                list.clear();

                            // This one check covers a failed request, a Status other than "True",
                            // a parse error and an empty Data array.
                            if (list.size() <= 0)
                                getInfoDialog("Child not available.");
                            else {
                                final Dialog childDialog = new Dialog(getActivity());
                                childDialog.getWindow().setFlags(LayoutParams.FLAG_DIM_BEHIND, LayoutParams.FLAG_DIM_BEHIND);
                                childDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View dialogView = layoutInflater.inflate(R.layout.contactsearchh, null);
                                childDialog.setContentView(dialogView);
                                childDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                                childDialog.show();
                                TextView titleText = (TextView) dialogView.findViewById(R.id.texttitle110);

                                final EditText EditText01 = (EditText) dialogView.findViewById(R.id.EditText01);
                                Button rechbtnhghtariff = (Button) dialogView.findViewById(R.id.rechbtnhghtariff);
                                ListView ListView01 = (ListView) dialogView.findViewById(R.id.ListView01);
                                EditText01.setText("");
                                titleText.setText(parentMobileNo + " - " + parentName);

                                // The same list is passed as both items and items22. items22 stays
                                // the full source that every search runs against, while items is
                                // replaced by each filter result and is what the rows show.
                                final ChildAdapter adapterChild = new ChildAdapter(getActivity(), list, list, childDialog, usertyp);
                                ListView01.setAdapter(adapterChild);
                                adapterChild.notifyDataSetChanged();
                                rechbtnhghtariff.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String ss = EditText01.getText().toString().trim();
                                        // A blank search box sends "-", which RecordFilter treats
                                        // as "show everything", so clearing the box and tapping
                                        // the button restores the full list.
                                        if (ss.length() <= 0)
                                            adapterChild.getFilter().filter("-");
                                        else
                                            adapterChild.getFilter().filter(ss);
                                    }
                                });
                            }


                            break;
                    }
                }
            };
        };
        t.start();
    }

    /**
     * Lists children, showing each child's balance. SELECT makes that child the parent for the
     * next creation and closes the dialog. The other row button closes the dialog and loads that
     * child's own children through doRequestChildTree with a lowered depth counter.
     */
    public class ChildAdapter extends BaseAdapter {
        private Activity activity;
        private LayoutInflater inflater;
        private List<ChildListModel> items, items22;
        private Dialog childDialog;
        /**
         * Built on the first getFilter call and reused, so repeated searches share one
         * RecordFilter.
         */
        private Filter fRecords;
        private int usertyp;

        public ChildAdapter(Activity activity, List<ChildListModel> detaillist, List<ChildListModel> detaillist22, Dialog dialog, int usertyp) {
            this.activity = activity;
            this.items = detaillist;
            this.usertyp = usertyp;
            this.items22 = detaillist22;
            this.childDialog = dialog;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public Filter getFilter() {
            if (fRecords == null) {
                fRecords = new RecordFilter();
            }
            return fRecords;

        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Rows are recycled. The text and both listeners are set again on every call, so a
            // reused view acts on the model at its current position.
            if (convertView == null)
                convertView = inflater.inflate(R.layout.childtreelistrow, null);
            TextView spinnerTarget1 = (TextView) convertView.findViewById(R.id.spinnerTarget1);
            Button btntransfer = (Button) convertView.findViewById(R.id.btntransfer);
            Button btnchild = (Button) convertView.findViewById(R.id.btnchild);
            final ChildListModel vmp = items.get(position);
            btntransfer.setText("SELECT");
            // The row shows "UserName (First Last)", then the mobile number and the balance on
            // separate lines.
            String nam = vmp.getUserName() + " (" + (vmp.getFirstName() + " " + vmp.getLastName()) + ")";

            spinnerTarget1.setText(nam  + "\n" + vmp.getMobileNo() + "\n" + vmp.getBalance());

            btntransfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tmob = vmp.getMobileNo();
                    String tuid = vmp.getUserId();
                    String tnm = vmp.getUserName();

                    // Writes the fragment's parent fields directly. A non-empty UserId makes the
                    // next creation use CreateUser instead of the RegAc message.
                    unmforuser = tnm;
                    umobforuser = tmob;
                    uidforuser = tuid;
                    try {
                        textundercreate.setText("You are creating Child under\nMobile=" + umobforuser + "\nUserName=" + unmforuser);
                    } catch (Exception e) {
                    }
                    childDialog.dismiss();
                }
            });
            btnchild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The counter lives on the adapter, so each tap in the same dialog lowers it
                    // again before it is passed down; from 0 the first drill-down passes -1.
                    usertyp = usertyp - 1;
                    String tmob = vmp.getMobileNo();
                    String tuid = vmp.getUserId();
                    String tnm = vmp.getUserName();

                    childDialog.dismiss();
                    try {
                        // Exceptions while starting the next level are ignored, and the dialog has
                        // already been closed at this point.
                        doRequestChildTree(usertyp, tuid, tmob, tnm);
                    } catch (Exception e) {
                    }
                }
            });
            return convertView;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int location) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Runs a case-insensitive substring match on username, first name, last name and mobile,
         * always against the full items22 list. A null or "-" constraint returns the whole list.
         * Per the Filter contract, performFiltering runs on a worker thread and publishResults
         * runs on the UI thread.
         */
        private class RecordFilter extends Filter {

            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                Filter.FilterResults result = new Filter.FilterResults();

                // The button passes a String, so equals("-") matches the blank-box case. For
                // example, "ku" keeps a child whose LastName is "Kumar" or whose UserName is
                // "ku12".
                if (constraint != null && !constraint.equals("-")) {
                    List<ChildListModel> filterlist1 = new ArrayList<ChildListModel>();
                    for (ChildListModel a : items22) {
                        if (a.getUserName().toUpperCase().contains(constraint.toString().toUpperCase()) || a.getFirstName().toUpperCase().contains(constraint.toString().toUpperCase()) || a.getLastName().toUpperCase().contains(constraint.toString().toUpperCase()) || a.getMobileNo().toUpperCase().contains(constraint.toString().toUpperCase())) {
                            filterlist1.add(a);
                        }
                    }
                    result.values = filterlist1;
                    result.count = filterlist1.size();
                } else {
                    result.values = items22;
                    result.count = items22.size();

                }
                return result;
            }


            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                // A search with no matches still replaces items, so the list becomes empty rather
                // than keeping the previous rows.
                if (results.count == 0) {
                    items = (List<ChildListModel>) results.values;
                    notifyDataSetChanged();
                } else {
                    items = (List<ChildListModel>) results.values;
                    notifyDataSetChanged();
                }
            }

        }
    }

    /**
     * Works like doRequestChild for one child's subtree. The GetchiledTree URL is built on the
     * worker thread from the user's PIN and mobile plus the child's id and mobile. The new dialog
     * is titled with that child's mobile and name, and it carries usertyp so the user can keep
     * drilling down.
     */
    private void doRequestChildTree(final int usertyp, final String userId, final String userMobileNo, final String unm) throws Exception {

        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

        Thread t = new Thread() {
            String res = "";

            public void run() {
                try {

                    // Any exception while building or sending the URL lands in the catch. res is
                    // left empty, which ends in "Child not available."
                    String url = new String("https://recharge.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>&ApiAuthKey=<ApiAuthKey>");
                    url = url.replaceAll("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                    url = url.replaceAll("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                    url = url.replaceAll("<uid>", userId);
                    url = url.replaceAll("<umob>", userMobileNo);
                    url = url.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                    res = CustomHttpClient.executeHttpGet(url);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("text", "done");
                msg.setData(bundle);
                grpmessageHandler2.sendMessage(msg);
            }

            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (getActivity() == null) {
                        return;
                    }
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case 2:
                            progressDialog.dismiss();
                            List<ChildListModel> list = new ArrayList<>();
                            if (res != null && !res.equals("")) {

                                try {
                                    JSONArray jsonArray = null;
                                    String status = "", data = "";

                                    // Parsed the same way as in doRequestChild: one wrapped
                                    // object, the last Status and Data win, and Data holds the
                                    // child array.
                                    res = "[" + res + "]";
                                    jsonArray = new JSONArray(res);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject json = jsonArray.getJSONObject(i);
                                        status = json.getString("Status").trim();
                                        data = json.getString("Data").trim();
                                    }
                                    if (status.equalsIgnoreCase("True")) {
                                        list.clear();

                                        jsonArray = null;
                                        jsonArray = new JSONArray(data);
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject json = jsonArray.getJSONObject(i);
                                            ChildListModel model = new ChildListModel();
                                            model.setUserId(json.getString("UserId").trim());
                                            model.setUserName(json.getString("UserName").trim());
                                            model.setFirstName(json.getString("FirstName").trim());
                                            model.setLastName(json.getString("LastName").trim());
                                            model.setMobileNo(json.getString("MobileNo").trim());
                                            try {
                                                model.setBalance(json.getString("Balance").trim());
                                            } catch (Exception e) {
                                                model.setBalance("0");
                                            }
                                            list.add(model);
                                        }
                                    } else
                                        list.clear();
                                } catch (Exception e) {
                                    list.clear();
                                }
                            } else
                                list.clear();

                            // Empty for a failed request, a non-"True" status or a parse error,
                            // just as in doRequestChild.
                            if (list.size() <= 0)
                                getInfoDialog("Child not available.");
                            else {
                                final Dialog childDialog = new Dialog(getActivity());
                                childDialog.getWindow().setFlags(LayoutParams.FLAG_DIM_BEHIND, LayoutParams.FLAG_DIM_BEHIND);
                                childDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                View dialogView = layoutInflater.inflate(R.layout.contactsearchh, null);
                                childDialog.setContentView(dialogView);
                                childDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                                childDialog.show();
                                TextView titleText = (TextView) dialogView.findViewById(R.id.texttitle110);

                                final EditText EditText01 = (EditText) dialogView.findViewById(R.id.EditText01);
                                Button rechbtnhghtariff = (Button) dialogView.findViewById(R.id.rechbtnhghtariff);
                                ListView ListView01 = (ListView) dialogView.findViewById(R.id.ListView01);
                                EditText01.setText("");
                                titleText.setText(userMobileNo + " - " + unm);

                                // items and items22 share one list again, so this level's search
                                // also restores from its own full list.
                                final ChildAdapter adapterChild = new ChildAdapter(getActivity(), list, list, childDialog, usertyp);
                                ListView01.setAdapter(adapterChild);
                                adapterChild.notifyDataSetChanged();
                                rechbtnhghtariff.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        String ss = EditText01.getText().toString().trim();
                                        if (ss.length() <= 0)
                                            adapterChild.getFilter().filter("-");
                                        else
                                            adapterChild.getFilter().filter(ss);
                                    }
                                });
                            }


                            break;
                    }
                }
            };
        };
        t.start();
    }

    /**
     * Shows str1 in an untitled alert whose only action closes it.
     */
    private void getInfoDialog(final String str1) {

        new KAlertDialog(getActivity())
                .setTitleText("")
                .setContentText(str1)
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();

    }

    /**
     * Opens a full-screen picker of device contact phone rows, each shown as "name\nnumber", with
     * a search box. Tapping a row writes up to its last 10 digits into edt. The returned cnumberc
     * is whatever was left from an earlier pick, or "", because the pick happens later in the
     * listener.
     */
    @SuppressWarnings("deprecation")
    public String FetchFromContact(final EditText edt) {

        final Dialog contactDialog = new Dialog(getActivity());
        contactDialog.getWindow().setFlags(LayoutParams.FLAG_DIM_BEHIND, LayoutParams.FLAG_DIM_BEHIND);
        contactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = layoutInflater.inflate(R.layout.contactsearch, null);
        contactDialog.setContentView(dialogView);
        contactDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contactDialog.show();
        ListView ListView01 = (ListView) dialogView.findViewById(R.id.ListView01);
        listc.clear();
        nameListc.clear();
        // With no projection or selection, this returns every phone-number row, so a contact with
        // two numbers appears twice.
        Cursor cursor = getActivity().getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                null, null, null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phonenumber = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            ContactBean cb = new ContactBean();
            cb.setName(name);
            cb.setPhoneNo(phonenumber);
            listc.add(cb);
            nameListc.add(name + "\n" + phonenumber);
        }
        cursor.close();

        adapterc = new ArrayAdapter<String>(
                getActivity(), R.layout.contactrow, nameListc);
        ListView01.setAdapter(adapterc);
        // The actual narrowing comes from EditText01's watcher, which calls the adapter's filter
        // directly.
        ListView01.setTextFilterEnabled(true);
        ListView01
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(android.widget.AdapterView<?> arg0, View arg1,
                                            int arg2, long arg3) {

                        // Row text is "name\nnumber"; keep the last 10 digits of the number
                        cnumberc = ((TextView) arg1).getText().toString();
                        // The tapped view's own text is read instead of listc by position, so the
                        // right number is used even after filtering shifts positions. Keeping text
                        // from the newline, then trimming and stripping, turns "Asha\n+91
                        // 98765-43210" into "919876543210".
                        cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
                        fetchednumberc = cnumberc;
                        fetchednumberc = fetchednumberc.trim();
                        fetchednumberc = SplRemoverInt(fetchednumberc);
                        contactDialog.dismiss();
                        // Only the last 10 digits are kept, so "919876543210" becomes
                        // "9876543210". Shorter numbers are written unchanged.
                        if (fetchednumberc.length() > 10) {
                            fetchednumberc = fetchednumberc.substring(fetchednumberc
                                    .length() - 10);
                        }
                        edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
                        // Only fetchednumberc is cleared; cnumberc keeps the last picked text for
                        // the next return value.
                        fetchednumberc = "";
                    }
                });

        final EditText EditText01 = (EditText) dialogView.findViewById(R.id.EditText01);
        EditText01.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // ArrayAdapter's built-in filter keeps rows whose text, or one of its
                // space-separated words, starts with the typed text, ignoring case.
                adapterc.getFilter().filter(s);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        if (listc != null && listc.size() != 0) {
            Collections.sort(listc, new Comparator<ContactBean>() {
                public int compare(ContactBean o1, ContactBean o2) {
                    return o1.getName().compareTo(o2.getName());
                }
            });
        }


        return cnumberc;
    }

    /**
     * Removes every character that is not a digit, so "+91 (987) 65" becomes "9198765", and an
     * input with no digits becomes "".
     */
    public String SplRemoverInt(String str1) {

        return str1.replaceAll("[^\\d]", "");

    }


}
