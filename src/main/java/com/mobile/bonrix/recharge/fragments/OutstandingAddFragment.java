/*
 * Lets the user record an outstanding credit or debit entry against a 10-digit mobile number, then
 * sends it to a remote API as an HTTP GET. The number can be typed, picked from the device's phone
 * contacts, or picked from a child-user list fetched from the server. In that list, users can
 * drill down through the hierarchy level by level. Each network call runs on a worker thread and
 * hands its result to a Handler built on the UI thread. That Handler parses the JSON reply and
 * shows a dialog. Form validation and a confirmation dialog come before the add request is sent.
 */
package com.mobile.bonrix.recharge.fragments;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.kinda.alert.KAlertDialog;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.adapter.CustomAdapter;
import com.mobile.bonrix.recharge.model.ChildBean;
import com.mobile.bonrix.recharge.model.ContactBean;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;
import com.mobile.bonrix.recharge.utils.CustomHttpClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shared state: the form widgets found in initComponent, plus the contact lists that
 * FetchFromContact refills each time it opens.
 */
public class OutstandingAddFragment extends Fragment implements OnClickListener {

    /**
     * Root of the inflated layout; initComponent looks up every form widget through it, so it must
     * be set first.
     */
    View view;

    Toolbar toolbar;
    ImageView ivicon;


    private Button btnaddoutphbook, btnaddoutchild, btnaddoutok, btnaddoutcancel;

    private Spinner spinaddoutuser, spinaddoutcrdr;

    private EditText edtaddoutmobile, edtaddoutcommadv, edtaddoutamount, edtaddoutremark;


    private String TAG = "OutstandingAddFragment";

    /**
     * Contact rows read from the phone provider, cleared and rebuilt on each FetchFromContact
     * call.
     */
    private List<ContactBean> listc;

    /**
     * Display strings "name\nnumber" backing the contact picker list; item clicks parse the number
     * back out of this text.
     */
    private List<String> nameListc;
    /**
     * Adapter over nameListc; the search box's TextWatcher uses its built-in filter.
     */
    private ArrayAdapter<String> adapterc;

    /**
     * Working buffer for a picked contact number; it is reset to empty once the number is written
     * to the target field.
     */
    private String fetchednumberc = "";
    /**
     * Raw row text from the most recently clicked contact, starting at its newline;
     * FetchFromContact returns it.
     */
    private String cnumberc = "";

    /**
     * Index 0 is a placeholder that the OK handler rejects through its selected-position check;
     * only "CR" or "DR" is ever sent.
     */
    private final String[] crdrarray = {"Select...", "CR", "DR"};

    /**
     * One entry per crdrarray item, passed alongside it to CustomAdapter.
     */
    private final Integer[] crdrarrayimage = {0, 0, 0};


    /**
     * Creates the contact lists up front so FetchFromContact can clear them without null checks.
     */
    public OutstandingAddFragment() {
        // Required public no-argument constructor

        listc = new ArrayList<ContactBean>();
        nameListc = new ArrayList<String>();

        fetchednumberc = "";
        cnumberc = "";
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /**
     * initComponent runs only after the layout is inflated, because every findViewById in it goes
     * through the view field.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        view = inflater.inflate(R.layout.fragment_adduser, container, false);

        initComponent();

        return view;
    }


    /**
     * Finds the widgets, reads the saved user name and type, and attaches every button handler.
     * The OK handler validates the form and opens the confirm dialog; the child button starts the
     * child-list request.
     */
    private void initComponent() {

        ivicon = view.findViewById(R.id.ivicon);
        ivicon.setOnClickListener(this);

        btnaddoutphbook = view.findViewById(R.id.btnaddoutphbook);
        btnaddoutchild = view.findViewById(R.id.btnaddoutchild);


        spinaddoutuser = view.findViewById(R.id.spinaddoutuser);
        spinaddoutcrdr = view.findViewById(R.id.spinaddoutcrdr);

        edtaddoutmobile = view.findViewById(R.id.edtaddoutmobile);
        edtaddoutcommadv = view.findViewById(R.id.edtaddoutcommadv);
        edtaddoutamount = view.findViewById(R.id.edtaddoutamount);
        edtaddoutremark = view.findViewById(R.id.edtaddoutremark);


        btnaddoutok = view.findViewById(R.id.btnaddoutok);
        btnaddoutcancel = view.findViewById(R.id.btnaddoutcancel);


        SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // userType picks the hierarchy level used for the child list below; any value that matches
        // none of the known types falls through to level 0.
        final String userType = sh.getString("", "");
        final String userName = sh.getString("un_name", "");


        // The CR/DR spinner starts on the "Select..." placeholder.
        final CustomAdapter objCust = new CustomAdapter(getActivity(), R.layout.spinner, crdrarray, crdrarrayimage);
        spinaddoutcrdr.setAdapter(objCust);


        // This filter only limits typing; the OK handler separately requires exactly 10
        // characters.
        edtaddoutmobile.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 10)});

        btnaddoutphbook.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                FetchFromContact(edtaddoutmobile);

            }
        });


        btnaddoutchild.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                try {

                    // Fills the <pin>, <mob> and <ApiAuthKey> placeholders of the shared
                    // child-list URL template with the saved PIN, the saved mobile number and the
                    // device key.
                    String urlToRequest = new String(AppUtils.GETCHILD_URL_PARAMETERS).replaceAll("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).replaceAll("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                            .replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

                    // The user type maps to a level: admin 4, masterdistributor 3, distributor 2,
                    // dealer 1, anything else 0. ChildAdapter shows a drill-down button only for
                    // levels above 1. For example, a distributor gets 2, so that user's children
                    // can be expanded one more level.
                    if (userType.toLowerCase().equalsIgnoreCase("admin")) {
                        doRequestChild(urlToRequest, 4, PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO), userName);
                    } else if (userType.toLowerCase().equalsIgnoreCase("masterdistributor")) {
                        doRequestChild(urlToRequest, 3, PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO), userName);
                    } else if (userType.toLowerCase().equalsIgnoreCase("distributor")) {
                        doRequestChild(urlToRequest, 2, PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO), userName);
                    } else if (userType.toLowerCase().equalsIgnoreCase("dealer")) {
                        doRequestChild(urlToRequest, 1, PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO), userName);
                    } else {
                        doRequestChild(urlToRequest, 0, PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO), userName);
                    }

                } catch (Exception e) {
                }


            }
        });


        btnaddoutok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Checks run in order and stop at the first failure with a toast: mobile length,
                // then CR/DR choice, then commission, then amount. An empty remark is allowed and
                // becomes "NA".
                String mobNo = edtaddoutmobile.getText().toString().trim();
                String commadv = edtaddoutcommadv.getText().toString().trim();
                String amount = edtaddoutamount.getText().toString().trim();
                String remark = edtaddoutremark.getText().toString().trim();

                int selcdpos = spinaddoutcrdr.getSelectedItemPosition();
                // selcd is the spinner's text, so it is "CR" or "DR" once position 0 has been
                // rejected below.
                String selcd = spinaddoutcrdr.getSelectedItem().toString().trim();

                if (mobNo.length() != 10) {
                    Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                    return;
                }

                if (selcdpos <= 0) {
                    Toast.makeText(getActivity(), "Invalid CR/DR.", Toast.LENGTH_LONG).show();
                    return;
                }

                if (commadv.length() <= 0) {
                    Toast.makeText(getActivity(), "Invalid Advance Commission.", Toast.LENGTH_LONG).show();
                    return;
                }

                if (amount.length() <= 0) {
                    Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
                    return;
                }

                if (remark.length() <= 0) {
                    remark = "NA";
                }

                // This is the human-readable text shown in the confirmation dialog, not the
                // request parameters; it repeats mobile, amount and commission.
                String urlParameters = "Are you sure want to Add Outstanding?";
                urlParameters += "\nMobile:" + mobNo;
                urlParameters += "\nAmount:" + amount;
                urlParameters += "\nAdv Comm:" + commadv;
                // Spaces in the remark become underscores before URL encoding. For example, "paid
                // cash" is sent as "paid_cash". The other values are inserted unencoded. <rmo> is
                // the target number, while <mob> and <pin> are the logged-in user's saved
                // credentials.
                String urlToRequest = new String("https://api.example/Recharge/AndroidApi.asmx/AddOutstanding?MobileNo=<mob>&PinNo=<pin>&RequestedMoNo=<rmo>&AdvanceCommision=<adcm>&Amount=<amt>&CrDr=<cd>&Remark=<rmk>&ApiAuthKey=<ApiAuthKey>").replaceAll("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).replaceAll("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).replaceAll("<adcm>", commadv).replaceAll("<amt>", amount).replaceAll("<cd>", selcd).replaceAll("<rmk>", Uri.encode(remark.replace(" ", "_"))).replaceAll("<rmo>", mobNo).replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));


                // The form is cleared before the confirm dialog appears, so cancelling that dialog
                // leaves the fields empty.
                spinaddoutuser.setSelection(0);
                spinaddoutcrdr.setSelection(0);
                edtaddoutmobile.setText("");
                edtaddoutcommadv.setText("");
                edtaddoutamount.setText("");
                edtaddoutremark.setText("");

                // Nothing is sent here; only the CONFIRM button in this dialog calls doRequest.
                createConfirmDialog(urlParameters, urlToRequest);
            }
        });


        // Resets the spinners to their placeholder and empties every text field, without sending
        // anything.
        btnaddoutcancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                spinaddoutuser.setSelection(0);
                spinaddoutcrdr.setSelection(0);
                edtaddoutmobile.setText("");
                edtaddoutcommadv.setText("");
                edtaddoutamount.setText("");
                edtaddoutremark.setText("");
            }
        });


    }


    /**
     * Fetches the logged-in user's direct children and shows them in a searchable list dialog.
     * usertyp is handed to ChildAdapter to decide whether rows can be expanded further. mobileNo
     * and unm only label the dialog title.
     */
    private void doRequestChild(final String urlToRequest, final int usertyp, final String mobileNo, final String unm) throws Exception {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        Thread thread = new Thread() {

            // These fields are written by run() on the worker thread and read by the Handler after
            // the message arrives. A network exception sets failed, and the error dialog is then
            // shown instead of a parsed list.
            String res = "";
            boolean failed = false;

            @Override
            public void run() {

                try {
                    res = CustomHttpClient.executeHttpGet(urlToRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                    res = "";
                    failed = true;
                }

                // Only what == 2 is handled, so this message just signals completion; the result
                // travels in the res and failed fields, not in the Bundle.
                Message message2 = Message.obtain();
                message2.what = 2;

                Bundle bundle2 = new Bundle();
                bundle2.putString("text", "done");
                message2.setData(bundle2);
                grpmessageHandler2.sendMessage(message2);
            }


            // This field is initialized while the Thread object is constructed, on the calling UI
            // thread. The Handler therefore posts to the main looper, and handleMessage can touch
            // views.
            private Handler grpmessageHandler2 = new Handler() {

                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);

                    if (grpmsg2.what == 2) {
                        progressDialog.dismiss();

                        final List<ChildBean> listchild = new ArrayList<>();

                        // An empty reply yields an empty list, which ends in the "Child not
                        // available." dialog unless failed is set.
                        if (res == null || res.equals("")) {
                            listchild.clear();
                        } else {
                            try {
                                // Wrapping the reply in brackets turns a single JSON object into a
                                // one-element array, so the same loop handles both shapes.
                                String tagArray = "[" + res + "]";

                                res = tagArray;

                                JSONArray Jarray = new JSONArray(res);

                                String responseStatus = "";
                                String responseTransactionList = "";

                                // With several objects, the Status and Data of the last one win.
                                for (int i = 0; i < Jarray.length(); i++) {
                                    JSONObject jsonObject = Jarray.getJSONObject(i);

                                    responseStatus = jsonObject.getString("Status").trim();
                                    responseTransactionList = jsonObject.getString("Data").trim();
                                }

                                // Data is itself a JSON string holding an array of child records,
                                // so it is parsed a second time. A missing key in any record
                                // throws, and the outer catch empties the list.
                                if (responseStatus.equalsIgnoreCase("True")) {
                                    listchild.clear();

                                    Jarray = new JSONArray(responseTransactionList);

                                    for (int i = 0; i < Jarray.length(); i++) {
                                        JSONObject jsonObject = Jarray.getJSONObject(i);

                                        ChildBean objBean = new ChildBean();
                                        objBean.setUserId(jsonObject.getString("UserId").trim());
                                        objBean.setUserName(jsonObject.getString("UserName").trim());
                                        objBean.setFirstName(jsonObject.getString("FirstName").trim());
                                        objBean.setLastName(jsonObject.getString("LastName").trim());
                                        objBean.setMobileNo(jsonObject.getString("MobileNo").trim());

                                        // Balance alone is optional; when it is missing or
                                        // unreadable, the row shows "0" rather than dropping the
                                        // child.
                                        try {

                                            objBean.setBalance(jsonObject.getString("Balance").trim());

                                        } catch (Exception e) {
                                            objBean.setBalance("0");
                                        }

                                        listchild.add(objBean);
                                    }
                                } else {
                                    listchild.clear();
                                }


                            } catch (Exception e) {
                                listchild.clear();
                            }
                        }

                        // The fragment may have been detached while the request ran; without an
                        // activity, no dialog can be built, so the result is dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        if (failed) {
                            getInfoDialog("Unable to load child list. Please try again.");
                            return;
                        }


                        if (listchild.size() <= 0) {
                            getInfoDialog("Child not available.");
                        } else {

                            // Full-screen, untitled dialog whose ListView is backed by
                            // ChildAdapter; picking a row fills the mobile field.
                            final Dialog childDialog = new Dialog(getActivity());
                            childDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            childDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                            LayoutInflater factory1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                            View view = factory1.inflate(R.layout.contactsearchh, null);
                            childDialog.setContentView(view);
                            childDialog.getWindow().setLayout(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);

                            childDialog.show();

                            final TextView titleText = (TextView) view.findViewById(R.id.texttitle110);
                            final EditText EditText01 = (EditText) view.findViewById(R.id.EditText01);
                            final Button rechbtnhghtariff = (Button) view.findViewById(R.id.rechbtnhghtariff);
                            final ListView ListView01 = (ListView) view.findViewById(R.id.ListView01);


                            EditText01.setText("");

                            // The title shows whose children these are, as "mobile - name".
                            titleText.setText(mobileNo + " - " + unm);

                            // The same list is passed as both the displayed and the full list. The
                            // filter later swaps only the displayed one, so the full list survives
                            // searches.
                            ChildAdapter obj = new ChildAdapter(getActivity(), listchild, listchild, childDialog, usertyp);
                            ListView01.setAdapter(obj);
                            obj.notifyDataSetChanged();


                            // Searching runs only when the button is pressed, not on each
                            // keystroke.
                            rechbtnhghtariff.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    String mbnum = EditText01.getText().toString().trim();

                                    // "-" resets the filter to the full list
                                    if (mbnum.length() <= 0) {
                                        obj.getFilter().filter("-");
                                    } else {
                                        obj.getFilter().filter(mbnum);
                                    }
                                }
                            });
                        }
                    }
                }


            };


        };
        thread.start();
    }


    /**
     * Shows a non-cancelable confirmation. CONFIRM sends urlToRequest through doRequest and closes
     * the dialog, even if doRequest throws; CANCEL only closes it.
     */
    private void createConfirmDialog(final String urlParameters, final String urlToRequest) {
        final Dialog dialog = new Dialog(getActivity());

        Window window2 = dialog.getWindow();

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        dialog.getWindow().setLayout(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);


        TextView tv = (TextView) dialog.findViewById(R.id.textViewtitle1);
        tv.setText("Confirm Details");


        // Builds one asterisk per PIN character, for example "1234" becomes "****". Any occurrence
        // of the PIN preceded by a space in the message is then replaced by the asterisks.
        String pinData = "";

        for (int i = 0; i < PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN).length(); i++) {
            pinData += "*";
        }

        // Mask the PIN in the displayed text
        String urlParameters_new = urlParameters.replace(" " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN), " " + pinData);

        tv = (TextView) dialog.findViewById(R.id.textViewmsg1);
        tv.setText(urlParameters_new);

        // Back or an outside touch cannot dismiss the dialog; one of its two buttons must be used.
        dialog.setCancelable(false);


        Button btnok = (Button) dialog.findViewById(R.id.BTN_OK1);
        btnok.setText("CONFIRM");

        btnok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {

                    doRequest(urlToRequest);

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                }

                dialog.dismiss();
            }

        });

        Button btncanc = (Button) dialog.findViewById(R.id.BTN_CANCEL1);

        btncanc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }

        });

        dialog.show();
    }


    /**
     * Same flow as doRequestChild, but for one child's own children. The URL is built on the
     * worker thread from the child's user id and mobile number. usertyp arrives already
     * decremented by ChildAdapter, so each descent lowers the level until rows lose their
     * drill-down button.
     */
    private void doRequestChildTree(final int usertyp, final String id, final String mobileNo, final String unm) throws Exception {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        Thread thread = new Thread() {

            String res = "";
            boolean failed = false;

            @Override
            public void run() {

                try {

                    // <uid> and <umob> identify the child being expanded; <mob> and <pin> remain
                    // the logged-in user's credentials.
                    String urlParameters2 = new String("https://api.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>&ApiAuthKey=<ApiAuthKey>").replaceAll("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).replaceAll("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).replaceAll("<uid>", id).replaceAll("<umob>", mobileNo).replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));


                    res = CustomHttpClient.executeHttpGet(urlParameters2);

                } catch (Exception e) {
                    res = "";
                    failed = true;
                    e.printStackTrace();
                }

                Message message2 = Message.obtain();
                message2.what = 2;

                Bundle bundle2 = new Bundle();
                bundle2.putString("text", "done");
                message2.setData(bundle2);
                grpmessageHandler2.sendMessage(message2);
            }


            private Handler grpmessageHandler2 = new Handler() {

                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);

                    if (grpmsg2.what == 2) {
                        progressDialog.dismiss();

                        final List<ChildBean> listchild = new ArrayList<>();

                        if (res == null || res.equals("")) {
                            listchild.clear();
                        } else {
                            try {
                                String tagArray = "[" + res + "]";

                                res = tagArray;

                                JSONArray Jarray = new JSONArray(res);

                                String responseStatus = "";
                                String responseTransactionList = "";

                                for (int i = 0; i < Jarray.length(); i++) {
                                    JSONObject jsonObject = Jarray.getJSONObject(i);

                                    responseStatus = jsonObject.getString("Status").trim();
                                    responseTransactionList = jsonObject.getString("Data").trim();
                                }

                                if (responseStatus.equalsIgnoreCase("True")) {
                                    listchild.clear();

                                    Jarray = new JSONArray(responseTransactionList);

                                    for (int i = 0; i < Jarray.length(); i++) {
                                        JSONObject jsonObject = Jarray.getJSONObject(i);

                                        ChildBean objBean = new ChildBean();
                                        objBean.setUserId(jsonObject.getString("UserId").trim());
                                        objBean.setUserName(jsonObject.getString("UserName").trim());
                                        objBean.setFirstName(jsonObject.getString("FirstName").trim());
                                        objBean.setLastName(jsonObject.getString("LastName").trim());
                                        objBean.setMobileNo(jsonObject.getString("MobileNo").trim());

                                        try {

                                            objBean.setBalance(jsonObject.getString("Balance").trim());

                                        } catch (Exception e) {
                                            objBean.setBalance("0");
                                        }


                                        listchild.add(objBean);
                                    }
                                } else {
                                    listchild.clear();
                                }


                            } catch (Exception e) {
                                listchild.clear();
                            }
                        }

                        if (getActivity() == null) {
                            return;
                        }
                        // As in doRequestChild, a thrown request error takes priority over the
                        // parsed result.
                        if (failed) {
                            getInfoDialog("Unable to load child list. Please try again.");
                            return;
                        }


                        if (listchild.size() <= 0) {
                            getInfoDialog("Child not available.");
                        } else {

                            final Dialog childDialog = new Dialog(getActivity());
                            childDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            childDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                            LayoutInflater factory1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                            View view = factory1.inflate(R.layout.contactsearchh, null);
                            childDialog.setContentView(view);
                            childDialog.getWindow().setLayout(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);

                            childDialog.show();

                            final TextView titleText = (TextView) view.findViewById(R.id.texttitle110);
                            final EditText EditText01 = (EditText) view.findViewById(R.id.EditText01);
                            final Button rechbtnhghtariff = (Button) view.findViewById(R.id.rechbtnhghtariff);
                            final ListView ListView01 = (ListView) view.findViewById(R.id.ListView01);


                            EditText01.setText("");

                            titleText.setText(mobileNo + " - " + unm);

                            ChildAdapter obj = new ChildAdapter(getActivity(), listchild, listchild, childDialog, usertyp);
                            ListView01.setAdapter(obj);
                            obj.notifyDataSetChanged();


                            rechbtnhghtariff.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    String mbnum = EditText01.getText().toString().trim();

                                    // "-" resets the filter to the full list
                                    if (mbnum.length() <= 0) {
                                        obj.getFilter().filter("-");
                                    } else {
                                        obj.getFilter().filter(mbnum);
                                    }
                                }
                            });
                        }
                    }
                }


            };


        };
        thread.start();
    }


    /**
     * Sends the add-outstanding request and shows the server's Message field, or an error text, in
     * an info dialog.
     */
    private void doRequest(final String urlToRequest) throws Exception {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        // The progress dialog is shown explicitly here, and dismissed first thing in the Handler.
        progressDialog.show();
        Thread thread = new Thread() {

            String res = "";

            @Override
            public void run() {

                try {

                    // On an exception, res stays empty, which the Handler below turns into a
                    // generic error text.
                    res = CustomHttpClient.executeHttpGet(urlToRequest);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                Message message2 = Message.obtain();
                message2.what = 2;

                Bundle bundle2 = new Bundle();
                bundle2.putString("text", "done");
                message2.setData(bundle2);
                grpmessageHandler2.sendMessage(message2);
            }


            // Built during Thread construction on the UI thread, so handleMessage runs on the main
            // looper.
            private Handler grpmessageHandler2 = new Handler() {

                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);

                    if (grpmsg2.what == 2) {
                        progressDialog.dismiss();
                        // An empty reply becomes "[]", an empty array. The loop then finds no
                        // Message, and the check below substitutes an error text.
                        String tagArray = "[" + res + "]";

                        res = tagArray;


                        String responseMsg = "";


                        try {

                            JSONArray Jarray = new JSONArray(res);

                            // If the reply holds several objects, the Message of the last one is
                            // shown.
                            for (int i = 0; i < Jarray.length(); i++) {
                                JSONObject jsonObject = Jarray.getJSONObject(i);

                                responseMsg = jsonObject.getString("Message").trim();

                            }
                        } catch (Exception e) {
                            // A reply that is not valid JSON shows the parser's exception text as
                            // the message.
                            responseMsg = e.getMessage();
                        }


                        if (res.equals("[]")) {
                            responseMsg = "Error in sending request.";
                        }

                        // Skips the dialog when the fragment has been detached while the request
                        // was running.
                        if (getActivity() == null) {
                            return;
                        }

                        getInfoDialog(responseMsg);

                    }
                }


            };


        };
        thread.start();
    }


    /**
     * Fragment-level click handler, registered only on the toolbar icon; tapping the icon closes
     * the hosting activity.
     */
    @Override
    public void onClick(View v) {
        if (v == ivicon) {
            getActivity().finish();
        }
    }


    /**
     * List adapter for the child-user dialog. Each row offers SELECT, which copies the child's
     * mobile into the form. When the level allows, a row also offers a drill-down button that
     * opens that child's own children.
     */
    public class ChildAdapter extends BaseAdapter {

        private Context activity;
        /**
         * items is the list currently shown and is swapped by the filter; items22 always keeps the
         * full list the filter searches.
         */
        private List<ChildBean> items;
        private Dialog childDialog;
        private LayoutInflater inflater;
        private int usertyp = 0;
        private List<ChildBean> items22;

        private Filter fRecords;


        public ChildAdapter(Context activity, List<ChildBean> items, List<ChildBean> items22, Dialog dlg, int usertyp) {

            this.activity = activity;
            this.items = items;
            this.usertyp = usertyp;

            this.items22 = items22;
            childDialog = dlg;

            this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        /**
         * Creates the filter lazily, once, so repeated searches reuse the same instance.
         */
        public Filter getFilter() {
            if (fRecords == null) {
                fRecords = new RecordFilter();
            }
            return fRecords;
        }

        /**
         * Rows are recycled through convertView. Click listeners are rebound on every call, so
         * each button acts on the item at the current position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null)
                convertView = inflater.inflate(R.layout.childtreelistrow, null);

            final TextView spinnerTarget = (TextView) convertView.findViewById(R.id.spinnerTarget1);
            final Button btntransfer = (Button) convertView.findViewById(R.id.btntransfer);
            final Button btnchild = (Button) convertView.findViewById(R.id.btnchild);

            final ChildBean item = items.get(position);


            btntransfer.setText("SELECT");

            // Row text is three lines: "userName (first last)", then the mobile number, then the
            // balance.
            String displayName = item.getUserName() + " (" + item.getFirstName() + " " + item.getLastName() + ")";

            spinnerTarget.setText(displayName + "\n" + item.getMobileNo() + "\n" + item.getBalance());


            // Levels 0 and 1 hide the drill-down button; higher levels show it.
            if (usertyp <= 1) {
                btnchild.setVisibility(View.GONE);
            } else {
                btnchild.setVisibility(View.VISIBLE);
            }


            btntransfer.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    String mobileNo = item.getMobileNo();

                    try {

                        // Writes into the fragment's mobile field directly, through the outer
                        // class; the child's number then goes through the normal OK validation.
                        edtaddoutmobile.setText("" + mobileNo);

                    } catch (Exception e) {

                    }

                    childDialog.dismiss();

                }
            });


            btnchild.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Lowers this adapter's own level and passes the new value to the next dialog.
                    // For example, an admin at 4 opens a child list at 3.
                    usertyp = usertyp - 1;

                    String mobileNo = item.getMobileNo();
                    String userId = item.getUserId();
                    String unm = item.getUserName();

                    // The current dialog closes before the next request starts; the new list
                    // appears in a fresh dialog when the reply arrives.
                    childDialog.dismiss();

                    try {

                        doRequestChildTree(usertyp, userId, mobileNo, unm);

                    } catch (Exception e) {

                    }


                }
            });

            return convertView;
        }

        /**
         * Counts the currently shown, possibly filtered, items, not the full list.
         */
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        private class RecordFilter extends Filter {

            /**
             * Android runs this method on a worker thread and publishResults on the UI thread, so
             * only publishResults changes items.
             */
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();

                // "-" or null returns the full list; the search button sends "-" for an empty
                // query.
                if (constraint == null || constraint.equals("-")) {
                    results.values = items22;
                    results.count = items22.size();
                } else {
                    List<ChildBean> listc;
                    listc = new ArrayList<>();

                    for (ChildBean item : items22) {
                        boolean matches = false;

                        // Case-insensitive substring match on user name, first name, last name or
                        // mobile number. For example, "ram" matches a user named "RAMESH".
                        if (item.getUserName().toUpperCase().contains(constraint.toString().toUpperCase()) || item.getFirstName().toUpperCase().contains(constraint.toString().toUpperCase()) || item.getLastName().toUpperCase().contains(constraint.toString().toUpperCase()) || item.getMobileNo().toUpperCase().contains(constraint.toString().toUpperCase())) {
                            matches = true;
                        } else {
                            matches = false;
                        }

                        if (matches) {
                            listc.add(item);
                        }
                    }

                    results.values = listc;
                    results.count = listc.size();
                }
                return results;
            }

            /**
             * Replaces the shown list with the filter result, even when it is empty, and redraws.
             */
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                if (results.count == 0) {
                    items = (List<ChildBean>) results.values;

                    ChildAdapter.this.notifyDataSetChanged();
                } else {
                    items = (List<ChildBean>) results.values;

                    ChildAdapter.this.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * Simple alert with an empty title and the given message; its confirm button only dismisses
     * it.
     */
    private void getInfoDialog(final String msg) {
        new KAlertDialog(getActivity())
                .setTitleText("")
                .setContentText(msg)
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog kAlertDialog) {
                        kAlertDialog.dismissWithAnimation();
                    }
                })
                .show();
    }


    /**
     * Opens a searchable full-screen list of every phone number in the device contacts. Picking a
     * row writes that number, reduced to digits and at most its last 10, into ett. Reading
     * contacts needs the contacts permission at runtime.
     */
    public String FetchFromContact(final EditText ett) {

        final Dialog contactDialog = new Dialog(getActivity());
        contactDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        contactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater factory1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = factory1.inflate(R.layout.contactsearch, null);
        contactDialog.setContentView(view);
        contactDialog.getWindow().setLayout(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);

        contactDialog.show();

        final ListView lv1 = (ListView) view
                .findViewById(R.id.ListView01);

        // Both lists are shared fields, so they are emptied before each reload to avoid duplicate
        // rows.
        listc.clear();
        nameListc.clear();


        ContentResolver cr = getActivity().getContentResolver();
        // Queries phone-number rows, so a contact with several numbers appears once per number.
        Cursor cur = cr.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null,
                null, null);
        // The cursor is read to the end and closed before the adapter is built.
        while (cur.moveToNext()) {
            String name = cur
                    .getString(cur
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

            String phonenumber = cur
                    .getString(cur
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

            ContactBean bean = new ContactBean();
            bean.setName(name);
            bean.setPhoneNo(phonenumber);

            listc.add(bean);

            // The row text packs name and number as "name\nnumber"; the click handler relies on
            // the newline to find the number.
            nameListc.add(name + "\n" + phonenumber);

        }
        cur.close();


        // Each row uses the contactrow layout; the click handler casts the row view straight to
        // TextView.
        adapterc = new ArrayAdapter<String>(getActivity(),
                R.layout.contactrow, nameListc);
        lv1.setAdapter(adapterc);

        lv1.setTextFilterEnabled(true);


        lv1.setOnItemClickListener(new OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView,
                                    View view, int position, long id) {
                // Row text is "name\nnumber"; keep the number part
                cnumberc = ((TextView) view).getText().toString();

                // Cuts the text at the newline, leaving "\n" plus the number for the steps below.
                cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));

                fetchednumberc = cnumberc;

                fetchednumberc = fetchednumberc.trim();

                // For example, a row "Asha\n+91 98765-43210" becomes "+91 98765-43210" after
                // trimming, then "919876543210" with digits only, then "9876543210" after the
                // 10-digit cut below.
                fetchednumberc = SplRemoverInt(fetchednumberc);

                contactDialog.dismiss();

                // Keep only the last 10 digits
                if (fetchednumberc.length() > 10) {
                    // Dropping leading digits removes a country code or trunk prefix.
                    fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10);
                }

                ett.setText(fetchednumberc, BufferType.EDITABLE);

                // Clears the buffer so the next pick starts empty.
                fetchednumberc = "";
            }
        });


        EditText editText = (EditText) view.findViewById(R.id.EditText01);
        // Each keystroke filters rows through ArrayAdapter's built-in filter.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                adapterc.getFilter().filter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Rows are sorted by their full "name\nnumber" text with String.compareTo, which is
        // case-sensitive, after the adapter is attached; notifyDataSetChanged then redraws in
        // sorted order.
        if (nameListc != null && nameListc.size() != 0) {
            Collections.sort(nameListc, new Comparator<String>() {
                public int compare(String a, String b) {
                    return a.compareTo(b);
                }
            });
            adapterc.notifyDataSetChanged();
        }
        // This runs when the dialog opens, before any row can be clicked, so the value is whatever
        // an earlier pick left in cnumberc.
        return cnumberc;

    }

    /**
     * Removes every non-digit character. For example, "+91 98-76" becomes "919876".
     */
    public String SplRemoverInt(String str) {
        return str.replaceAll("[^\\d]", "");
    }

}
