/*
 * Records an outstanding credit or debit entry against a 10-digit mobile number: the form is
 * validated, a GET URL is built from a template, and the request is sent only after the user
 * confirms it in a dialog. The target number can be typed, picked from the device phone book, or
 * picked from a server-supplied list of child accounts that the user can browse one level down at
 * a time. Every network call runs on a new Thread that posts a message to a Handler created inside
 * that thread object. The Handler dismisses the progress dialog, parses the reply wrapped in
 * brackets as a JSON array, and then shows either an info dialog or a searchable list dialog. Both
 * pickers write the chosen number into the mobile field, which the OK handler later reads.
 */
package com.mobile.bonrix.recharge.dmrfragments;

import android.app.Dialog;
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
import com.mobile.bonrix.recharge.fragments.InputFilterMinMaxLength;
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

public class DMROutstandingAddFragment extends Fragment implements OnClickListener {
    private String TAG = "OutstandingAddFragment";
    private Spinner spinaddoutuser, spinaddoutcrdr;
    private Button btnaddoutphbook, btnaddoutchild;
    private EditText edtaddoutmobile, edtaddoutcommadv, edtaddoutamount,
            edtaddoutremark;
    private Button btnaddoutok, btnaddoutcancel;
    Toolbar toolbar;
    View view;
    Dialog progressDialog;
    ImageView ivicon;
    /**
     * Filled together by FetchFromContact, one entry per phone row, and cleared each time the
     * picker opens, so they never hold rows from an earlier opening.
     */
    private List<ContactBean> listc = new ArrayList<ContactBean>();
    private List<String> nameListc = new ArrayList<String>();
    private ArrayAdapter<String> adapterc;
    /**
     * Scratch holders for the number picked in the contact dialog; fetchednumberc is reset to
     * empty after each pick.
     */
    private String fetchednumberc = "", cnumberc = "";
    /**
     * Position 0 is a placeholder that the OK handler rejects (position <= 0), and the selected
     * text, "CR" or "DR", is what goes into the URL's <cd> slot.
     */
    private final String[] crdrarray = {"Select...", "CR", "DR"};
    /**
     * Parallel to crdrarray, one entry per spinner row, because CustomAdapter takes the two arrays
     * together.
     */
    private final Integer[] crdrarrayimage = {0, 0, 0};

    public DMROutstandingAddFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view field must be set before initComponent runs, because every lookup there goes
        // through view.findViewById.
        view = inflater.inflate(R.layout.fragment_adduser, container, false);
        initComponent();
        return view;
    }

    /**
     * Binds the form widgets and attaches all button listeners; the preference values read here
     * are captured as finals by the child-list listener.
     */
    private void initComponent() {
        ivicon = (ImageView) view.findViewById(R.id.ivicon);
        ivicon.setOnClickListener(this);
        btnaddoutphbook = (Button) view.findViewById(R.id.btnaddoutphbook);
        btnaddoutchild = (Button) view.findViewById(R.id.btnaddoutchild);
        spinaddoutuser = (Spinner) view.findViewById(R.id.spinaddoutuser);
        spinaddoutcrdr = (Spinner) view.findViewById(R.id.spinaddoutcrdr);
        edtaddoutmobile = (EditText) view.findViewById(R.id.edtaddoutmobile);
        edtaddoutcommadv = (EditText) view.findViewById(R.id.edtaddoutcommadv);
        edtaddoutamount = (EditText) view.findViewById(R.id.edtaddoutamount);
        edtaddoutremark = (EditText) view.findViewById(R.id.edtaddoutremark);
        btnaddoutok = (Button) view.findViewById(R.id.btnaddoutok);
        btnaddoutcancel = (Button) view.findViewById(R.id.btnaddoutcancel);

        // userType selects the hierarchy level used for the child list, and userName appears in
        // that list dialog's title.
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
        final String userType = sp.getString("", "");
        final String userName = sp.getString("un_name", "");
        final CustomAdapter adapter = new CustomAdapter(getActivity(), R.layout.spinner, crdrarray, crdrarrayimage);
        spinaddoutcrdr.setAdapter(adapter);
        // The filter is applied with bounds 0 and 10, and the OK handler separately requires
        // exactly 10 characters after trimming.
        edtaddoutmobile.setFilters(new InputFilter[]{new InputFilterMinMaxLength(0, 10)});
        btnaddoutphbook.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The picked number reaches the form through the EditText passed in, not through
                // FetchFromContact's return value.
                FetchFromContact(edtaddoutmobile);
            }
        });
        btnaddoutchild.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    // String.replaceAll treats "$" and "\" in a replacement value as special, so
                    // the stored PIN, mobile number and device id are expected not to contain
                    // them.
                    String MAIN_URL = new String(AppUtils.GETCHILD_URL_PARAMETERS)
                            .replaceAll("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                            .replaceAll("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                            .replaceAll("<ApiAuthKey>",
                                    AppUtilsCommon.getiIMEI(getActivity()));
                    // Maps the role to a numeric level from 4 down to 0, and the level is handed
                    // to ChildAdapter. For example, "distributor" gives 2, so its child rows show
                    // the drill-down button, while the next level down is opened at 1 and hides
                    // it. Unrecognised roles fall through to 0.
                    if (userType.toLowerCase().equalsIgnoreCase("admin")) {
                        doRequestChild(MAIN_URL, 4, PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO), userName);
                    } else if (userType.toLowerCase().equalsIgnoreCase("masterdistributor")) {
                        doRequestChild(MAIN_URL, 3, PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO), userName);
                    } else if (userType.toLowerCase().equalsIgnoreCase("distributor")) {
                        doRequestChild(MAIN_URL, 2, PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO), userName);
                    } else if (userType.toLowerCase().equalsIgnoreCase("dealer")) {
                        doRequestChild(MAIN_URL, 1, PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO), userName);
                    } else {
                        doRequestChild(MAIN_URL, 0, PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO), userName);
                    }
                } catch (Exception ex) {
                }
            }
        });
        btnaddoutok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // All inputs are trimmed first, so leading or trailing spaces count neither toward
                // the 10-digit check nor toward the empty checks.
                final String addoutnumber = edtaddoutmobile.getText().toString().trim();
                final String addoutcomadv = edtaddoutcommadv.getText().toString().trim();
                final String addoutamount = edtaddoutamount.getText().toString().trim();
                String addoutremark = edtaddoutremark.getText().toString().trim();
                final int addoutcrdr = spinaddoutcrdr.getSelectedItemPosition();
                final String addoutscrdr = spinaddoutcrdr.getSelectedItem().toString().trim();
                // Checks run in a fixed order, and the first failure shows its toast and returns.
                // For example, a 9-digit number reports "Invalid Mobile Number." even when the
                // amount is also empty.
                if (addoutnumber.length() != 10) {
                    Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                    return;
                } else if (addoutcrdr <= 0) {
                    Toast.makeText(getActivity(), "Invalid CR/DR.", Toast.LENGTH_LONG).show();
                    return;
                } else if (addoutcomadv.length() <= 0) {
                    Toast.makeText(getActivity(), "Invalid Advance Commission.", Toast.LENGTH_LONG).show();
                    return;
                } else if (addoutamount.length() <= 0) {
                    Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
                    return;
                }
                // An empty remark is sent as "NA" so the Remark parameter always has a value.
                if (addoutremark.length() <= 0) {
                    addoutremark = "NA";
                }
                // The confirmation text lists the mobile number, amount and advance commission,
                // but not the CR/DR choice or the remark.
                String MSG = "Are you sure want to Add Outstanding?" + "\n" + "Mobile:" + addoutnumber + "\n" + "Amount:" + addoutamount + "\n" + "Adv Comm:" + addoutcomadv;
                // Only the remark is URL-encoded, after its spaces are turned into underscores, so
                // "cash paid" is sent as "cash_paid". The other values go into the query
                // unencoded, and Balance is fixed to DMR.
                final String MAIN_URL = new String("https://api.example/Recharge/AndroidApi.asmx/AddOutstandingDMR?MobileNo=<mob>&PinNo=<pin>&RequestedMoNo=<rmo>&AdvanceCommision=<adcm>&Amount=<amt>&CrDr=<cd>&Remark=<rmk>&Balance=DMR&ApiAuthKey=<ApiAuthKey>")
                        .replaceAll("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                        .replaceAll("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                        .replaceAll("<adcm>", addoutcomadv).replaceAll("<amt>", addoutamount).replaceAll("<cd>", addoutscrdr)
                        .replaceAll("<rmk>", Uri.encode(addoutremark.replace(" ", "_"))).replaceAll("<rmo>", addoutnumber)
                        .replaceAll("<ApiAuthKey>",
                                AppUtilsCommon.getiIMEI(getActivity()));
                // The form is cleared before the confirm dialog opens, because the entered values
                // already live in MAIN_URL. If the user cancels the confirmation, the entry has to
                // be typed again.
                spinaddoutuser.setSelection(0);
                spinaddoutcrdr.setSelection(0);
                edtaddoutmobile.setText("");
                edtaddoutcommadv.setText("");
                edtaddoutamount.setText("");
                edtaddoutremark.setText("");
                createConfirmDialog(MSG, MAIN_URL);
            }

        });
        // Resets the form to its initial state: both spinners go to the placeholder row and all
        // four fields are emptied.
        btnaddoutcancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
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
     * Fetches the caller's direct children and shows them in a searchable dialog. usertyp travels
     * through to ChildAdapter and decides whether each row can be drilled into.
     */
    private void doRequestChild(final String url, final int usertyp, final String userMobile, final String userName) throws Exception {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // res is a field of this anonymous Thread. It is written here on the worker
                    // thread and read later in handleMessage, and any request failure leaves it as
                    // "".
                    res = CustomHttpClient.executeHttpGet(url);
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                // The handler acts only on what == 2, so this value and the check in handleMessage
                // must stay in step.
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("text", "done");
                msg.setData(bundle);
                grpmessageHandler2.sendMessage(msg);
            }

            // A Handler built with no arguments binds to the looper of the thread that constructs
            // it. This field initialiser runs when the Thread object is created on the UI thread,
            // so handleMessage can safely touch dialogs and views.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        progressDialog.dismiss();
                        ArrayList<ChildBean> categoriesList = new ArrayList<ChildBean>();
                        String st1 = "";
                        String st2 = "";
                        // An empty or missing reply leaves the list empty, which ends in the
                        // "Child not available." dialog.
                        if (res != null && !res.equals("")) {
                            try {
                                // The reply is a single JSON object; wrapping it in brackets lets
                                // JSONArray parse it, and the loop keeps Status and Data from the
                                // last element.
                                res = "[" + res + "]";
                                JSONArray q11 = new JSONArray(res);
                                for (int i1 = 0; i1 < q11.length(); i1++) {
                                    JSONObject mchg11 = q11.getJSONObject(i1);
                                    st1 = mchg11.getString("Status").trim();
                                    st2 = mchg11.getString("Data").trim();
                                }
                                // Status is compared case-insensitively with "True". Data is a
                                // string that itself holds a JSON array, so it is parsed a second
                                // time.
                                if (st1.equalsIgnoreCase("True")) {
                                    JSONArray q1 = new JSONArray(st2);
                                    categoriesList = new ArrayList<ChildBean>();
                                    categoriesList.clear();
                                    for (int i = 0; i < q1.length(); i++) {
                                        ChildBean catList = new ChildBean();
                                        JSONObject mchg = q1.getJSONObject(i);
                                        catList.setUserId(mchg.getString("UserId").trim());
                                        catList.setUserName(mchg.getString("UserName").trim());
                                        catList.setFirstName(mchg.getString("FirstName").trim());
                                        catList.setLastName(mchg.getString("LastName").trim());
                                        catList.setMobileNo(mchg.getString("MobileNo").trim());
                                        // Only Balance is optional and falls back to "0". Any
                                        // other missing key throws, which the outer catch turns
                                        // into an empty list for the whole reply.
                                        try {
                                            catList.setBalance(mchg.getString("Balance").trim());
                                        } catch (Exception exx) {
                                            catList.setBalance("0");
                                        }
                                        categoriesList.add(catList);
                                    }
                                } else {
                                    categoriesList.clear();
                                }
                            } catch (Exception qq) {
                                categoriesList.clear();
                            }
                        } else {
                            categoriesList.clear();
                        }
                        // The fragment may have been detached while the request ran, and every
                        // dialog step below needs a live Activity.
                        if (getActivity() == null) {
                            return;
                        }
                        if (categoriesList.size() <= 0) {
                            getInfoDialog("Child not available.");
                        } else {
                            // Builds a full-screen, untitled dialog that dims the screen behind
                            // it, with a search box, a search button and the child list.
                            final Dialog childDialog = new Dialog(getActivity());
                            childDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            childDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View view = inflater.inflate(R.layout.contactsearchh, null);
                            childDialog.setContentView(view);
                            childDialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                            childDialog.show();
                            TextView titleText = (TextView) view.findViewById(R.id.texttitle110);
                            final EditText EditText01 = (EditText) view.findViewById(R.id.EditText01);
                            Button rechbtnhghtariff = (Button) view.findViewById(R.id.rechbtnhghtariff);
                            ListView listView = (ListView) view.findViewById(R.id.ListView01);
                            EditText01.setText("");
                            titleText.setText(userMobile + " - " + userName);
                            // The same list is passed as both the shown list and the filter
                            // source. Filtering later replaces only the shown list, so the source
                            // keeps every child.
                            final ChildAdapter adapterChild = new ChildAdapter(getActivity(), categoriesList, categoriesList, childDialog, usertyp);
                            listView.setAdapter(adapterChild);
                            adapterChild.notifyDataSetChanged();
                            // An empty search box sends "-", which RecordFilter treats as "show
                            // every child".
                            rechbtnhghtariff.setOnClickListener(new OnClickListener() {
                                public void onClick(View arg0) {
                                    String addedittext = EditText01.getText().toString().trim();
                                    if (addedittext.length() <= 0) {
                                        adapterChild.getFilter().filter("-");
                                    } else {
                                        adapterChild.getFilter().filter(addedittext);
                                    }
                                }
                            });
                        }
                    }
                }
            };
            String res = "";
        };
        thread.start();
    }

    /**
     * Shows the confirmation dialog; only CONFIRM sends MAIN_URL, and the dialog closes on either
     * button.
     */
    private void createConfirmDialog(String MSG1, final String MAIN_URL) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        dialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv2 = (TextView) dialog.findViewById(R.id.textViewtitle1);
        tv2.setText("Confirm Details");
        // Mask the PIN wherever it appears in the message
        String maskedPin = "";
        // Builds one asterisk per character of the stored PIN, so a 4-character PIN becomes
        // "****". Every occurrence of a space followed by the PIN in the message is replaced with
        // a space and those asterisks.
        for (int i = 0; i < PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN).length(); i++) {
            maskedPin += "*";
        }
        String maskedMessage = MSG1.replace(" " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN), " " + maskedPin);
        TextView tv4 = (TextView) dialog.findViewById(R.id.textViewmsg1);
        tv4.setText(maskedMessage);
        // Not cancelable, so back presses and outside touches do nothing and only the two buttons
        // close it.
        dialog.setCancelable(false);
        Button btnd2 = (Button) dialog.findViewById(R.id.BTN_OK1);
        btnd2.setText("CONFIRM");
        btnd2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The dialog is dismissed whether or not doRequest throws; on an exception the
                    // user sees a toast instead of the progress dialog.
                    doRequest(MAIN_URL);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                }
                dialog.dismiss();
            }
        });
        Button btnr = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
        btnr.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Lists child accounts with a SELECT button that fills the mobile field, and an optional
     * button that opens that child's own children. The shown list can be narrowed by RecordFilter.
     */
    public class ChildAdapter extends BaseAdapter {
        private Context activity;
        /**
         * The list currently shown, replaced by each filter result; getCount and getView read it.
         */
        private List<ChildBean> items;
        /**
         * The full, unfiltered list that every filter pass searches.
         */
        private List<ChildBean> items22;
        private LayoutInflater inflater;
        private Filter fRecords;
        /**
         * Hierarchy level of the rows in this dialog; values above 1 show the drill-down button.
         */
        private int usertyp;
        private Dialog childDialog;

        public ChildAdapter(Context context, List<ChildBean> detaillist, List<ChildBean> detaillist22, Dialog dialog, int userType) {
            super();
            activity = context;
            items = detaillist;
            usertyp = userType;
            items22 = detaillist22;
            childDialog = dialog;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Creates the filter lazily, once per adapter, and reuses it for every search.
         */
        public Filter getFilter() {
            if (fRecords == null)
                fRecords = new RecordFilter();
            return fRecords;
        }

        @Override
        public View getView(int position, View convertV, ViewGroup parent) {
            View convertView = convertV;
            // Recycled rows are reused, so every field and listener below is set again on each
            // call to avoid leaving values from another child.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.childtreelistrow, null);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.spinnerTarget1);
            Button btnpro = (Button) convertView.findViewById(R.id.btntransfer);
            Button btnchild = (Button) convertView.findViewById(R.id.btnchild);
            // Indexes the filtered list, which matches getCount.
            final ChildBean vmp = items.get(position);
            btnpro.setText("SELECT");
            String tt = vmp.getUserName() + " (" + vmp.getFirstName() + " " + vmp.getLastName() + ")";
            tv.setText(tt + "\n" + vmp.getMobileNo() + "\n" + vmp.getBalance());
            // Only levels above dealer can drill down into their own children
            if (usertyp > 1) {
                btnchild.setVisibility(View.VISIBLE);
            } else {
                btnchild.setVisibility(View.GONE);
            }
            // Fills the form's mobile field with this child's number and closes the list dialog;
            // the form itself is not validated until OK.
            btnpro.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String mobileNo = vmp.getMobileNo();
                    try {
                        edtaddoutmobile.setText(mobileNo + "");
                    } catch (Exception ex) {
                    }
                    childDialog.dismiss();
                }
            });
            btnchild.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Lowers this adapter's own level by one and passes the new value on, so the
                    // next list is one level down. For example, level 3 opens children at 2, whose
                    // rows still show the drill-down button, and 2 opens rows at 1, where it is
                    // hidden.
                    usertyp--;
                    String userMobile = vmp.getMobileNo();
                    String userId = vmp.getUserId();
                    String userName = vmp.getUserName();
                    childDialog.dismiss();
                    try {
                        doRequestChildTree(usertyp, userId, userMobile, userName);
                    } catch (Exception ee) {
                    }
                }
            });
            return convertView;
        }

        @Override
        public int getCount() {
            // Follows the filtered list, so the ListView shows only matching children after a
            // search.
            return items.size();
        }

        @Override
        public Object getItem(int index) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        /**
         * Matches the search text as a case-insensitive substring of the user name, first name,
         * last name or mobile number. For example, "ram" matches a UserName of "RAMESH".
         * performFiltering runs off the UI thread, and publishResults runs on it.
         */
        private class RecordFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null constraint or the "-" sentinel skips matching and returns the full list.
                if (constraint != null && !constraint.equals("-")) {
                    List<ChildBean> filterRecords = new ArrayList<ChildBean>();
                    for (ChildBean record : items22) {
                        if (record.getUserName().toUpperCase().contains(constraint.toString().toUpperCase())
                                || record.getFirstName().toUpperCase().contains(constraint.toString().toUpperCase())
                                || record.getLastName().toUpperCase().contains(constraint.toString().toUpperCase())
                                || record.getMobileNo().toUpperCase().contains(constraint.toString().toUpperCase())) {
                            filterRecords.add(record);
                        }
                    }
                    results.values = filterRecords;
                    results.count = filterRecords.size();
                } else {
                    results.values = items22;
                    results.count = items22.size();
                }
                return results;
            }

            /**
             * Both branches install the result as the shown list and refresh, so a search with no
             * match shows an empty list rather than the previous rows.
             */
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results.count == 0) {
                    items = (List<ChildBean>) results.values;
                    notifyDataSetChanged();
                } else {
                    items = (List<ChildBean>) results.values;
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Sends the confirmed outstanding request and shows the server's Message text, or an error
     * text, in an info dialog.
     */
    private void doRequest(final String url) throws Exception {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        progressDialog.show();
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // Unlike doRequestChild, a failure leaves res as "". After wrapping it becomes
                    // "[]", the loop never runs, and the default "Error in sending request." is
                    // shown.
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
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        progressDialog.dismiss();
                        if (getActivity() == null) {
                            return;
                        }
                        String errororsucess = "Error in sending request.";
                        // The reply is wrapped so a single JSON object parses as an array, and the
                        // last element's Message becomes the text shown. A parse failure shows the
                        // exception's own message instead.
                        res = "[" + res + "]";
                        try {
                            JSONArray q = new JSONArray(res);
                            for (int j = 0; j < q.length(); j++) {
                                JSONObject mchg = q.getJSONObject(j);
                                errororsucess = mchg.getString("Message").trim();
                            }
                        } catch (Exception ex) {
                            errororsucess = ex.getMessage();
                        }
                        getInfoDialog(errororsucess);
                    }
                }
            };
            String res = "";
        };
        thread.start();
    }

    @Override
    public void onClick(View v) {
        // The header icon closes the whole host activity, not just this fragment.
        if (v == ivicon) {
            getActivity().finish();
        }
    }

    /**
     * Shows MSG1 in an untitled alert from the KAlertDialog library, whose confirm button closes
     * it with an animation.
     */
    private void getInfoDialog(String MSG1) {
        new KAlertDialog(getActivity()).setTitleText("").setContentText(MSG1)
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog sDialog) {
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    /**
     * Opens a full-screen, searchable list of every phone number in the device contacts. The
     * chosen number is written into edt from the click listener. The value returned is read as
     * soon as the dialog opens, before any pick can happen.
     */
    public String FetchFromContact(final EditText edt) {
        final Dialog contactDialog = new Dialog(getActivity());
        contactDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        contactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.contactsearch, null);
        contactDialog.setContentView(view);
        contactDialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        contactDialog.show();
        ListView list1 = (ListView) view.findViewById(R.id.ListView01);
        listc.clear();
        nameListc.clear();
        // A null projection returns every column. A contact with several numbers yields one row
        // per number, so the same name can appear more than once.
        Cursor phones = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        // Each row is stored twice: as a ContactBean in listc, and as the display string
        // "name\nnumber" in nameListc, which the ArrayAdapter shows.
        while (phones.moveToNext()) {
            String name = phones.getString(phones
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNumber = phones
                    .getString(phones
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            ContactBean contact = new ContactBean();
            contact.setName(name);
            contact.setPhoneNo(phoneNumber);
            listc.add(contact);
            nameListc.add(name + "\n" + phoneNumber);
        }
        // The cursor is closed once all rows have been copied into the two lists.
        phones.close();
        adapterc = new ArrayAdapter<String>(getActivity(), R.layout.contactrow, nameListc);
        list1.setAdapter(adapterc);
        list1.setTextFilterEnabled(true);
        list1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Takes the row text from the newline onward, then trims it, strips non-digits and
                // keeps only the last 10 digits. For example, "Ann\n+1 (555) 123-4567" becomes
                // "15551234567", and then "5551234567".
                cnumberc = ((TextView) view).getText().toString();
                cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
                fetchednumberc = cnumberc;
                fetchednumberc = fetchednumberc.trim();
                fetchednumberc = SplRemoverInt(fetchednumberc);
                contactDialog.dismiss();
                if (fetchednumberc.length() > 10) {
                    fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10);
                }
                edt.setText(fetchednumberc, BufferType.EDITABLE);
                // Cleared so the next pick starts empty; cnumberc keeps the last picked text.
                fetchednumberc = "";
            }
        });

        EditText EditText01 = (EditText) view.findViewById(R.id.EditText01);
        // Every keystroke re-runs ArrayAdapter's own filter over the "name\nnumber" display
        // strings.
        EditText01.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapterc.getFilter().filter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Sorting happens after the adapter is attached, so notifyDataSetChanged is needed to
        // redraw. listc and nameListc are sorted separately, and clicks read the row text, so they
        // do not depend on listc's order.
        if (listc != null && listc.size() != 0) {
            Collections.sort(listc, new Comparator<ContactBean>() {
                @Override
                public int compare(ContactBean contact2, ContactBean contact1) {
                    // String.valueOf turns a null display name into "null", so such contacts sort
                    // as that text instead of throwing.
                    return String.valueOf(contact2.getName()).compareTo(String.valueOf(contact1.getName()));
                }
            });
            Collections.sort(nameListc);
            adapterc.notifyDataSetChanged();
        }
        return cnumberc;
    }

    /**
     * For example, "(555) 123-4567" becomes "5551234567", and a string with no digits becomes
     * empty.
     */
    public String SplRemoverInt(String str1) {
        // Remove every non-digit character
        String str2 = str1.replaceAll("[^\\d]", "");
        return str2;
    }

    /**
     * Like doRequestChild, but it asks for the children of one selected child (userId, userMobile)
     * and opens the list at the already lowered level it receives.
     */
    private void doRequestChildTree(final int usertyp, final String userId, final String userMobile, final String userName) throws Exception {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // The URL is built on the worker thread here, and a failure while building or
                    // sending it leaves res as "", which ends in "Child not available."
                    String MAIN_URL = new String("https://api.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>&ApiAuthKey=<ApiAuthKey>")
                            .replaceAll("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                            .replaceAll("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                            .replaceAll("<uid>", userId)
                            .replaceAll("<umob>", userMobile)
                            .replaceAll("<ApiAuthKey>",
                                    AppUtilsCommon.getiIMEI(getActivity()));
                    res = CustomHttpClient.executeHttpGet(MAIN_URL);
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

            // Created when the Thread object is constructed on the UI thread, so the dialog work
            // below runs on the UI thread, as in doRequestChild.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 2) {
                        progressDialog.dismiss();
                        ArrayList<ChildBean> categoriesList = new ArrayList<ChildBean>();
                        String st1 = "";
                        String st2 = "";
                        if (res != null && !res.equals("")) {
                            try {
                                // Same reply contract as doRequestChild: one wrapped object whose
                                // Status is "True" and whose Data string holds the child array.
                                res = "[" + res + "]";
                                JSONArray q11 = new JSONArray(res);
                                for (int i1 = 0; i1 < q11.length(); i1++) {
                                    JSONObject mchg11 = q11.getJSONObject(i1);
                                    st1 = mchg11.getString("Status").trim();
                                    st2 = mchg11.getString("Data").trim();
                                }
                                if (st1.equalsIgnoreCase("True")) {
                                    JSONArray q1 = new JSONArray(st2);
                                    categoriesList = new ArrayList<ChildBean>();
                                    categoriesList.clear();
                                    for (int i = 0; i < q1.length(); i++) {
                                        ChildBean catList = new ChildBean();
                                        JSONObject mchg = q1.getJSONObject(i);
                                        catList.setUserId(mchg.getString("UserId").trim());
                                        catList.setUserName(mchg.getString("UserName").trim());
                                        catList.setFirstName(mchg.getString("FirstName").trim());
                                        catList.setLastName(mchg.getString("LastName").trim());
                                        catList.setMobileNo(mchg.getString("MobileNo").trim());
                                        // Balance falls back to "0" when it is missing, while any
                                        // other missing key empties the whole list.
                                        try {
                                            catList.setBalance(mchg.getString("Balance").trim());
                                        } catch (Exception exx) {
                                            catList.setBalance("0");
                                        }
                                        categoriesList.add(catList);
                                    }
                                } else {
                                    categoriesList.clear();
                                }
                            } catch (Exception qq) {
                                categoriesList.clear();
                            }
                        } else {
                            categoriesList.clear();
                        }
                        // Stops if the fragment was detached while the request ran, before any
                        // dialog is built.
                        if (getActivity() == null) {
                            return;
                        }
                        if (categoriesList.size() <= 0) {
                            getInfoDialog("Child not available.");
                        } else {
                            final Dialog childDialog = new Dialog(getActivity());
                            childDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            childDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View view = inflater.inflate(R.layout.contactsearchh, null);
                            childDialog.setContentView(view);
                            childDialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
                            childDialog.show();
                            TextView titleText = (TextView) view.findViewById(R.id.texttitle110);
                            final EditText EditText01 = (EditText) view.findViewById(R.id.EditText01);
                            Button rechbtnhghtariff = (Button) view.findViewById(R.id.rechbtnhghtariff);
                            ListView listView = (ListView) view.findViewById(R.id.ListView01);
                            EditText01.setText("");
                            titleText.setText(userMobile + " - " + userName);
                            // The new adapter gets the lowered level, so each dialog in the chain
                            // decides for itself whether its rows can be drilled into.
                            final ChildAdapter adapterChild = new ChildAdapter(getActivity(), categoriesList, categoriesList, childDialog, usertyp);
                            listView.setAdapter(adapterChild);
                            adapterChild.notifyDataSetChanged();
                            // Same search contract as the first child dialog: an empty box sends
                            // "-" to restore the full list.
                            rechbtnhghtariff.setOnClickListener(new OnClickListener() {
                                public void onClick(View arg0) {
                                    String addedittext = EditText01.getText().toString().trim();
                                    if (addedittext.length() <= 0) {
                                        adapterChild.getFilter().filter("-");
                                    } else {
                                        adapterChild.getFilter().filter(addedittext);
                                    }
                                }
                            });
                        }
                    }
                }
            };
            String res = "";
        };
        thread.start();
    }
}
