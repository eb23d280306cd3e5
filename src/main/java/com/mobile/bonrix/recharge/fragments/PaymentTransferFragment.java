/*
 * Collects a 10-digit mobile number and an amount, then sends a "TFR" transfer command as the
 * message parameter of a recharge URL on an AsyncTask and shows the server's reply in an info
 * dialog. The number can be typed, picked from the device contacts through a searchable dialog, or
 * picked from a child-user list. That list is fetched on a plain background thread whose Handler
 * parses the JSON reply and shows it through ChildAdapter in a full-screen dialog. Each child row
 * can either fill the number field or open that child's own children through doRequestChildTree,
 * which lowers a level counter at each step. The Handlers and the AsyncTask check getActivity()
 * before touching the UI, because replies can arrive after the fragment has been detached.
 */
package com.mobile.bonrix.recharge.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.kinda.alert.KAlertDialog;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.HomeActivity;
import com.mobile.bonrix.recharge.model.ChildListModel;
import com.mobile.bonrix.recharge.model.ContactBean;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;
import com.mobile.bonrix.recharge.utils.CustomHttpClient;
import com.mobile.bonrix.recharge.webservices.Download;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A Fragment that is its own click listener for the back icon and three buttons. Its fields hold
 * the views, the contact-picker state that FetchFromContact refills, and the transfer URL that
 * onClick builds and the confirmation dialog reads later.
 */
public class PaymentTransferFragment extends Fragment implements View.OnClickListener {


    private EditText et_mobile, et_amount;
    private Button btn_payment_transfer, btn_phonebook, btn_search;
    View view;
    private String TAG = "SearchFragment";

    Toolbar toolbar;
    ImageView ivicon;
    /**
     * Contact-picker state: FetchFromContact clears and refills these lists each time it runs, so
     * nothing from an earlier pick is kept in them.
     */
    private ArrayAdapter<String> adapterc = null;
    private List<ContactBean> listc = new ArrayList<ContactBean>();
    private List<String> nameListc = new ArrayList<String>();
    private String cnumberc = "";
    private String fetchednumberc = "";
    /**
     * Set in onClick before the confirmation dialog is shown and read when OK is pressed, so it
     * must outlive the onClick call.
     */
    String transfer_url;
    /**
     * Assigned in Downloader.onPreExecute and dismissed in onPostExecute; it is shared by every
     * transfer that this fragment starts.
     */
    Dialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view; view must be
        // assigned before initComponent, which looks widgets up through it.
        view = inflater.inflate(R.layout.fragment_paymenttransfer, container, false);
        initComponent();
        return view;
    }

    /**
     * Looks up the widgets and routes the icon and all three buttons to this fragment's onClick,
     * which tells them apart by reference.
     */
    private void initComponent() {
        ivicon = (ImageView) view.findViewById(R.id.ivicon);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);

        ivicon.setOnClickListener(this);
        et_mobile = (EditText) view.findViewById(R.id.et_mobile);
        et_amount = (EditText) view.findViewById(R.id.et_amount);
        btn_payment_transfer = (Button) view.findViewById(R.id.btn_paymenttransfer);
        btn_phonebook = (Button) view.findViewById(R.id.btn_phonebook);
        btn_search = (Button) view.findViewById(R.id.btn_search);

        btn_payment_transfer.setOnClickListener(this);
        btn_phonebook.setOnClickListener(this);
        btn_search.setOnClickListener(this);
    }

    /**
     * Each branch compares the clicked view by identity with a stored widget; the ifs are
     * independent, but only one widget can match a given click.
     */
    @Override
    public void onClick(View view) {

        if (view == ivicon) {
            getActivity().finish();
        }
        if (view == btn_search) {
            // Fills the placeholders in the child-list URL template with the stored PIN, the
            // stored mobile number and the device key from getiIMEI.
            String sc_send_url = new String(AppUtils.GETCHILD_URL_PARAMETERS).replaceAll("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).replaceAll("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            String usn_n = prefs.getString("", "");
            String userName = prefs.getString("un_name", "");
            try {
                // Level 4 is passed as usertyp, so the first list shows the child button; because
                // each drill-down lowers the level by one, three further levels can be opened
                // before the button is hidden.
                doRequestChild(sc_send_url, et_mobile, 4, PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO), userName);
            } catch (Exception e) {
            }
        }
        if (view == btn_phonebook) {
            FetchFromContact(et_mobile);
        }
        if (view == btn_payment_transfer) {
            String mobileno = et_mobile.getText().toString().trim();
            String amount = et_amount.getText().toString().trim();
            // Checks run in order: the trimmed number must be exactly 10 characters (digits are
            // not checked here), then the amount must be non-empty; the third branch runs whenever
            // both checks pass.
            if (mobileno.length() != 10) {
                Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
            } else if (amount.length() <= 0) {
                Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
            } else if (mobileno.length() == 10 && amount.length() >= 0) {
                String transferCommand = "TFR " + mobileno + " " + amount + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
                String maskedPin = "";
                // Builds one '*' per PIN character; the masked text is used only in the log line,
                // never in the request.
                for (int i = 0; i < PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN).length(); i++) {
                    maskedPin = maskedPin + "*";
                }
                String msg = "Are you want to transfer Rs. " + amount + " For " + mobileno + " ?";

                String app_message = transferCommand.replace(" ", "+");
                Log.e(TAG, "msg " + msg);
                transfer_url = AppUtils.RECHARGEURL.replace("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).replace("<message>", app_message);
                // PIN is masked in the logged URL
                Log.e(TAG, "Payment Transfer Url : " + transfer_url.replace(app_message, ("TFR " + mobileno + " " + amount + " " + maskedPin).replace(" ", "+")));

                // No request is sent until the user confirms: OK checks connectivity and then
                // starts the download, while CANCEL only closes the dialog.
                AlertDialog.Builder adb = new AlertDialog.Builder(getActivity());
                adb.setTitle("Confirm Details");
                adb.setMessage(msg).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!AppUtils.isNetworkAvailable(getActivity())) {
                            Toast.makeText(getActivity(),
                                    "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                        } else {
                            // The fields are cleared after execute is called; the request reads
                            // the URL built earlier, so clearing them does not change what is
                            // sent.
                            new Downloader().execute(transfer_url);
                            et_mobile.setText("");
                            et_amount.setText("");
                        }
                    }
                })
                        .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert = adb.create();
                alert.show();
            }
        }
    }


    /**
     * Shows a progress dialog and then runs the GET on a new Thread; run() stores the reply in res
     * (or sets failed) and posts message 2, and the Handler builds and shows the list dialog on
     * the UI thread.
     */
    private void doRequestChild(final String url, final EditText mobileEdit, final int usertyp, final String mobileNo, final String userName) throws Exception {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        Thread thread = new Thread() {
            String res = "";
            boolean failed = false;

            // The Handler is created while the Thread object is being constructed, which happens
            // on the calling UI thread, so handleMessage runs there. It reads res and failed,
            // which run() writes before it sends the message.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    // The progress dialog is dismissed first, before the detach and failure
                    // checks, so it is closed on every path out of this block.
                    if (grpmsg2.what == 2) {
                        progressDialog.dismiss();
                        if (getActivity() == null) {
                            return;
                        }
                        if (failed) {
                            getInfoDialog("Unable to load child list. Please try again.");
                            return;
                        }
                        final List<ChildListModel> items2 = new ArrayList<ChildListModel>();
                        if (res != null && !res.equals("")) {
                            try {
                                // The reply is wrapped in brackets so that a single JSON object
                                // parses as a one-element array; if several elements arrive, only
                                // the last one's Status and Data are kept by the loop. For
                                // example, {"Status":"True","Data":"[...]"} becomes "[{...}]".
                                res = "[" + res + "]";
                                JSONArray jArray = new JSONArray(res);
                                String status1 = "";
                                String data = "";
                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject json = jArray.getJSONObject(i);
                                    status1 = json.getString("Status").trim();
                                    data = json.getString("Data").trim();
                                }
                                if (status1.equalsIgnoreCase("True")) {
                                    items2.clear();
                                    // Data is itself a JSON array held as a string and is parsed a
                                    // second time. A missing UserId, UserName, FirstName, LastName
                                    // or MobileNo makes getString throw, and the outer catch then
                                    // empties the whole list; only Balance falls back to "0".
                                    JSONArray jArray1 = new JSONArray(data);
                                    for (int j = 0; j < jArray1.length(); j++) {
                                        JSONObject json1 = jArray1.getJSONObject(j);
                                        ChildListModel child = new ChildListModel();
                                        child.setUserId(json1.getString("UserId").trim());
                                        child.setUserName(json1.getString("UserName").trim());
                                        child.setFirstName(json1.getString("FirstName").trim());
                                        child.setLastName(json1.getString("LastName").trim());
                                        child.setMobileNo(json1.getString("MobileNo").trim());
                                        try {
                                            child.setBalance(json1.getString("Balance").trim());
                                        } catch (Exception e) {
                                            child.setBalance("0");
                                        }
                                        items2.add(child);
                                    }
                                } else {
                                    items2.clear();
                                }
                            } catch (Exception ee) {
                                items2.clear();
                            }
                        } else {
                            items2.clear();
                        }
                        // An empty reply, a Status other than "True", a parse error or an empty
                        // Data array all leave items2 empty and lead to "Child not available."
                        if (items2.size() > 0) {
                            final Dialog childDialog = new Dialog(getActivity());
                            childDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            // requestWindowFeature has to come before setContentView, which
                            // Android requires; the dialog is then stretched to full screen with a
                            // dimmed background.
                            childDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            LayoutInflater inflator = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View customView = inflator.inflate(R.layout.contactsearchh, null);
                            childDialog.setContentView(customView);
                            childDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                            childDialog.show();
                            TextView txtrtarget = (TextView) customView.findViewById(R.id.texttitle110);
                            final EditText EditText01 = (EditText) customView.findViewById(R.id.EditText01);
                            Button btnreset = (Button) customView.findViewById(R.id.rechbtnhghtariff);
                            final ListView lst = (ListView) customView.findViewById(R.id.ListView01);
                            EditText01.setText("");
                            txtrtarget.setText(mobileNo + " - " + userName);
                            // The same list is passed as both the shown list and the master list;
                            // filtering replaces only the shown reference, so the master stays
                            // complete.
                            final ChildAdapter adapterChild = new ChildAdapter(getActivity(), items2, items2, mobileEdit, childDialog, usertyp);
                            lst.setAdapter(adapterChild);
                            adapterChild.notifyDataSetChanged();

                            // Filtering runs when the button is pressed, not while the user types;
                            // an empty box sends "-", which RecordFilter treats as a request to
                            // show every entry.
                            btnreset.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String newtext = EditText01.getText().toString().trim();

                                    if (newtext.length() > 0) {
                                        adapterChild.getFilter().filter(newtext);
                                    } else {
                                        adapterChild.getFilter().filter("-");
                                    }
                                }
                            });
                        } else {
                            getInfoDialog("Child not available.");
                        }
                    }
                }
            };


            public void run() {
                try {
                    res = CustomHttpClient.executeHttpGet(url);
                } catch (Exception e) {
                    res = "";
                    failed = true;
                    e.printStackTrace();
                }
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("text", "done");
                msg.setData(bundle);
                grpmessageHandler2.sendMessage(msg);
            }
        };
        thread.start();
    }

    /**
     * Shows a message with a single confirm action; confirming refreshes both balances through
     * HomeActivity's static methods and then closes the dialog.
     */
    private void getInfoDialog(String message) {
        new KAlertDialog(getActivity())
                .setContentText(message)
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog kAlertDialog) {
                        HomeActivity.showBlance();
                        HomeActivity.showOutBlance();
                        kAlertDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    /**
     * Follows the same fetch, parse and show flow as doRequestChild, but builds the URL inside
     * run() from the chosen child's user id and mobile number and uses a ProgressDialog; usertyp
     * arrives already lowered by the caller.
     */
    private void doRequestChildTree(final EditText mobileEdit, final int usertyp, final String userId, final String userMobileNo, final String unm) throws Exception {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        Thread thread = new Thread() {
            String res = "";
            boolean failed = false;

            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (grpmsg2.what == 2) {
                        progressDialog.dismiss();
                        if (getActivity() == null) {
                            return;
                        }
                        if (failed) {
                            getInfoDialog("Unable to load child list. Please try again.");
                            return;
                        }
                        final List<ChildListModel> items2 = new ArrayList<ChildListModel>();
                        if (res != null && !res.equals("")) {
                            try {
                                res = "[" + res + "]";
                                JSONArray jArray = new JSONArray(res);
                                String status1 = "";
                                String data = "";
                                for (int i = 0; i < jArray.length(); i++) {
                                    JSONObject json = jArray.getJSONObject(i);
                                    status1 = json.getString("Status").trim();
                                    data = json.getString("Data").trim();
                                }
                                if (status1.equalsIgnoreCase("True")) {
                                    items2.clear();
                                    JSONArray jArray1 = new JSONArray(data);
                                    for (int j = 0; j < jArray1.length(); j++) {
                                        JSONObject json1 = jArray1.getJSONObject(j);
                                        ChildListModel child = new ChildListModel();
                                        child.setUserId(json1.getString("UserId").trim());
                                        child.setUserName(json1.getString("UserName").trim());
                                        child.setFirstName(json1.getString("FirstName").trim());
                                        child.setLastName(json1.getString("LastName").trim());
                                        child.setMobileNo(json1.getString("MobileNo").trim());
                                        try {
                                            child.setBalance(json1.getString("Balance").trim());
                                        } catch (Exception e) {
                                            child.setBalance("0");
                                        }
                                        items2.add(child);
                                    }
                                } else {
                                    items2.clear();
                                }
                            } catch (Exception ee) {
                                items2.clear();
                            }
                        } else {
                            items2.clear();
                        }
                        if (items2.size() > 0) {
                            final Dialog childDialog = new Dialog(getActivity());
                            childDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            childDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            LayoutInflater inflator = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View customView = inflator.inflate(R.layout.contactsearchh, null);
                            childDialog.setContentView(customView);
                            childDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                            childDialog.show();
                            TextView txtrtarget = (TextView) customView.findViewById(R.id.texttitle110);
                            final EditText EditText01 = (EditText) customView.findViewById(R.id.EditText01);
                            Button btnreset = (Button) customView.findViewById(R.id.rechbtnhghtariff);
                            final ListView lst = (ListView) customView.findViewById(R.id.ListView01);
                            EditText01.setText("");
                            // The header names the child whose sub-list is shown, not the
                            // logged-in user.
                            txtrtarget.setText(userMobileNo + " - " + unm);
                            final ChildAdapter adapterChild = new ChildAdapter(getActivity(), items2, items2, mobileEdit, childDialog, usertyp);
                            lst.setAdapter(adapterChild);
                            adapterChild.notifyDataSetChanged();

                            btnreset.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String newtext = EditText01.getText().toString().trim();

                                    if (newtext.length() > 0) {
                                        adapterChild.getFilter().filter(newtext);
                                    } else {
                                        adapterChild.getFilter().filter("-");
                                    }
                                }
                            });
                        } else {
                            getInfoDialog("Child not available.");
                        }
                    }
                }
            };


            public void run() {
                try {
                    // Same placeholder scheme as the search URL, plus <uid> and <umob> for the
                    // child being opened.
                    String strchild_tree_url = "https://recharge.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>&ApiAuthKey=<ApiAuthKey>";
                    String url = new String(strchild_tree_url).replaceAll("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).replaceAll("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).replaceAll("<uid>", userId).replaceAll("<umob>", userMobileNo).replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                    res = CustomHttpClient.executeHttpGet(url);
                } catch (Exception e) {
                    res = "";
                    failed = true;
                    e.printStackTrace();
                }
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle bundle = new Bundle();
                bundle.putString("text", "done");
                msg.setData(bundle);
                grpmessageHandler2.sendMessage(msg);
            }
        };
        thread.start();
    }


    /**
     * Opens a full-screen dialog listing every phone row from the contacts provider as
     * "name\nnumber". It returns cnumberc as it stands when the dialog opens, because the pick
     * itself happens later in the item click listener.
     */
    public String FetchFromContact(final EditText edt) {
        final Dialog contactDialog = new Dialog(getActivity());
        contactDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        contactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflator = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflator.inflate(R.layout.contactsearch, null);
        contactDialog.setContentView(customView);
        contactDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        contactDialog.show();
        ListView lst = (ListView) customView.findViewById(R.id.ListView01);
        listc.clear();
        nameListc.clear();
        ContentResolver cr = getActivity().getContentResolver();
        // The query runs synchronously on the UI thread; a null projection returns all columns,
        // and a contact with several numbers gives one row per number.
        Cursor cur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        while (cur.moveToNext()) {
            String name = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String number = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            ContactBean pd = new ContactBean();
            pd.setName(name);
            pd.setPhoneNo(number);
            listc.add(pd);
            nameListc.add(name + "\n" + number);
        }
        cur.close();
        adapterc = new ArrayAdapter<String>(getActivity(), R.layout.contactrow, nameListc);
        lst.setAdapter(adapterc);
        lst.setTextFilterEnabled(true);

        // The number is read from the clicked row's text rather than from listc by position, so
        // sorting and filtering cannot pair a name with the wrong number.
        lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Row text is "name\nnumber"; keep only the last 10 digits of the number
                cnumberc = ((TextView) view).getText().toString();
                // Worked trace: "Asha\n+91 98765-43210" becomes "\n+91 98765-43210", then after
                // trim and digit stripping "919876543210" (12 digits), and the last-10 rule gives
                // "9876543210".
                cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
                fetchednumberc = cnumberc;
                fetchednumberc = fetchednumberc.trim();
                fetchednumberc = SplRemoverInt(fetchednumberc);
                contactDialog.dismiss();
                if (fetchednumberc.length() > 10) {
                    fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10);
                }
                edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
                // Reset after it has been written to the field, so the next pick starts empty.
                fetchednumberc = "";
            }
        });
        EditText editsearch = (EditText) customView.findViewById(R.id.EditText01);

        // Filters on each keystroke using ArrayAdapter's built-in filter, which matches rows whose
        // text, or any space-separated word in it, starts with the typed prefix.
        editsearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                adapterc.getFilter().filter(cs);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        // Sorts the list in place after the adapter has been created; the adapter shows this same
        // list, so notifying it reorders the rows by name first and then by number.
        if (nameListc != null && nameListc.size() != 0) {
            Collections.sort(nameListc);
            adapterc.notifyDataSetChanged();
        }
        return cnumberc;
    }

    /**
     * Removes every non-digit character, for example "+91 (98) 765" becomes "9198765".
     */
    public String SplRemoverInt(String str) {
        return str.replaceAll("[^\\d]", "");
    }


    /**
     * items is the list currently shown and items22 is the unfiltered master. usertyp decides
     * whether each row shows the child button, and mobileEdit and childDialog are the target field
     * and the dialog that a row action closes.
     */
    public class ChildAdapter extends BaseAdapter {
        private Activity activity;
        private LayoutInflater inflater = null;

        private List<ChildListModel> items;
        private List<ChildListModel> items22;
        private Dialog childDialog;
        private EditText mobileEdit;
        private int usertyp;
        private Filter fRecords;

        public ChildAdapter(Activity a, List<ChildListModel> d, List<ChildListModel> d1, EditText rechedtmobile2, Dialog dialog, int usertyp1) {
            activity = a;
            items = d;
            usertyp = usertyp1;
            items22 = d1;
            childDialog = dialog;
            mobileEdit = rechedtmobile2;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Created lazily and reused, so repeated presses of the search button share one filter.
         */
        public Filter getFilter() {
            if (fRecords == null)
                fRecords = new RecordFilter();
            return fRecords;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            if (convertView == null)
                vi = inflater.inflate(R.layout.childtreelistrow, null);
            final TextView txttarget = (TextView) vi.findViewById(R.id.spinnerTarget1);
            Button btntransfer = (Button) vi.findViewById(R.id.btntransfer);
            Button btnchild = (Button) vi.findViewById(R.id.btnchild);
            final ChildListModel vmp = items.get(position);
            String trg = vmp.getUserName() + " (" + vmp.getFirstName() + " " + vmp.getLastName() + ")";
            txttarget.setText(trg + "\n" + vmp.getMobileNo() + "\n" + vmp.getBalance());
            // The child button is shown only while the level is above 1; with the starting value
            // of 4, levels 4, 3 and 2 show it and level 1 hides it.
            if (usertyp > 1) {
                btnchild.setVisibility(View.VISIBLE);
            } else {
                btnchild.setVisibility(View.GONE);
            }
            // Picking a child only fills the fragment's number field and closes the list; the
            // amount and the transfer button are still needed afterwards.
            btntransfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String trg = vmp.getMobileNo();
                    mobileEdit.setText("" + trg);
                    childDialog.dismiss();
                }
            });
            btnchild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Lowers the adapter's own level before passing it on, so the next list is one
                    // level lower, for example 4 becomes 3.
                    usertyp -= 1;
                    String mobileNo = vmp.getMobileNo();
                    final String userId = vmp.getUserId();
                    final String unm = vmp.getUserName();

                    // This list is closed before the request starts; the child's list opens in a
                    // new dialog when its reply arrives.
                    childDialog.dismiss();
                    try {
                        doRequestChildTree(mobileEdit, usertyp, userId, mobileNo, unm);
                    } catch (Exception e) {
                    }
                }
            });

            return vi;
        }

        /**
         * Counts the shown list, so the count follows the last filter result.
         */
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * performFiltering runs on a Filter worker thread and publishResults runs on the UI
         * thread. Matching is a case-insensitive substring test over user name, first name, last
         * name and mobile number; for example, "ram" matches "RAMESH" and "Sriram".
         */
        private class RecordFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();

                // "-" means no filter: show the full list
                if (constraint != null && !constraint.equals("-")) {
                    List<ChildListModel> filterList = new ArrayList<ChildListModel>();
                    // The search always runs over items22, the master list, so a new term is never
                    // limited to the result of the previous one.
                    for (ChildListModel map : items22) {
                        if (map.getUserName().toUpperCase().contains(constraint.toString().toUpperCase()) ||
                                map.getFirstName().toUpperCase().contains(constraint.toString().toUpperCase()) ||
                                map.getLastName().toUpperCase().contains(constraint.toString().toUpperCase()) ||
                                map.getMobileNo().toUpperCase().contains(constraint.toString().toUpperCase())) {
                            filterList.add(map);
                        }
                    }
                    results.values = filterList;
                    results.count = filterList.size();
                } else {
                    results.values = items22;
                    results.count = items22.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results.count == 0) {
                    // Both branches swap in the result list, whether it is empty or not; items22
                    // is untouched, so a later "-" brings back every entry.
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
     * onPreExecute shows the progress dialog on the UI thread, doInBackground fetches the reply
     * text for the given URL, and onPostExecute shows that raw text in the info dialog.
     */
    class Downloader extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        @Override
        protected String doInBackground(String... strings) {
            return Download.getText(strings[0]);
        }

        @Override
        protected void onPostExecute(String result) {
            // Returns early when the fragment is detached, because getInfoDialog needs a live
            // activity.
            if (getActivity() == null) {
                return;
            }
            progressDialog.dismiss();
            System.out.println("------>recharge" + result);
            getInfoDialog(result);

        }
    }

}
