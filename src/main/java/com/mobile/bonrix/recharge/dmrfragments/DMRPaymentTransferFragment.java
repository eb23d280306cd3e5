/*
 * Runs a money-transfer screen: the user enters a 10-character mobile number and an amount,
 * confirms in a dialog, and the transfer request is sent as a GET URL by an AsyncTask whose raw
 * reply is shown in an alert. The mobile field can also be filled from the phone's contacts, or
 * from a tree of child users fetched from the server and browsed level by level through
 * ChildAdapter dialogs. Network work runs off the UI thread and returns through onPostExecute or a
 * Handler, each of which checks getActivity() before touching the UI. Shared fields hold the
 * pending transfer URL, the transfer progress dialog and the contact lists.
 */
package com.mobile.bonrix.recharge.dmrfragments;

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
 * Fragment that owns the transfer form; onClick dispatches every button, and the nested
 * ChildAdapter calls back into doRequestChildTree to go one level deeper in the child tree.
 */
public class DMRPaymentTransferFragment extends Fragment implements View.OnClickListener {
    private String TAG = "SearchFragment";
    ImageView ivicon;
    View view;
    private Button btn_payment_transfer, btn_phonebook, btn_search;
    private EditText et_amount, et_mobile;
    /**
     * Contact records read from the phone, rebuilt on every phonebook tap; they are sorted but not
     * bound to the list view.
     */
    private List<ContactBean> listc = new ArrayList<ContactBean>();
    /**
     * Display strings in the form "name\nnumber", one per contact, backing adapterc; the click
     * handler relies on the newline to split off the number.
     */
    private List<String> nameListc = new ArrayList<String>();
    /**
     * Text after the newline of the last tapped contact row; it persists between dialogs and is
     * what FetchFromContact returns.
     */
    private String cnumberc = "";
    private ArrayAdapter<String> adapterc;
    /**
     * Scratch value for the cleaned, shortened number; reset to "" once it has been written into
     * the target field.
     */
    private String fetchednumberc = "";
    /**
     * Progress dialog for the transfer download, set in Downloader.onPreExecute and dismissed in
     * onPostExecute; the child-list requests use their own local dialogs instead.
     */
    Dialog progressDialog;
    Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in the view field because initComponent looks up every widget
        // through it, so initComponent must run only after this inflate.
        view = inflater.inflate(R.layout.fragment_paymenttransferdmr, container, false);
        initComponent();

        return view;
    }

    /**
     * Binds the widgets and registers this fragment as the click listener for the back icon and
     * all three buttons, so onClick tells them apart by identity.
     */
    private void initComponent() {
        ivicon = view.findViewById(R.id.ivicon);
        toolbar =  view.findViewById(R.id.toolbar);
        ivicon.setOnClickListener(this);

        et_mobile = view.findViewById(R.id.et_mobile);
        et_amount = view.findViewById(R.id.et_amount);

        btn_payment_transfer = view.findViewById(R.id.btn_paymenttransfer);
        btn_phonebook = view.findViewById(R.id.btn_phonebook);
        btn_search = view.findViewById(R.id.btn_search);

        btn_payment_transfer.setOnClickListener(this);
        btn_phonebook.setOnClickListener(this);
        btn_search.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The checks are separate ifs rather than else-ifs; each compares the clicked view by
        // reference, so only one of them matches per click.
        if (v == ivicon) {
            getActivity().finish();
        }
        // Search loads the first level of the logged-in user's child tree and starts with depth 4,
        // which ChildAdapter counts down to decide whether deeper levels may be opened.
        if (v == btn_search) {
            String url11 = "";
            // replaceAll treats its replacement as a regex replacement string, so a PIN, mobile or
            // key containing '$' or '\' would be interpreted rather than copied.
            url11 = new String(AppUtils.GETCHILD_URL_PARAMETERS).replaceAll("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).
                    replaceAll("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            prefs.getString("", "");
            final String userName = prefs.getString("un_name", "");
            try {
                // The logged-in mobile and the stored user name only form the title of the child
                // dialog; any exception from starting the request is swallowed here.
                doRequestChild(url11, et_mobile, 4, PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO), userName);
            } catch (Exception e) {
            }
        }
        // Opens the contact picker, which writes the chosen number into et_mobile when a row is
        // tapped; the returned string is not used here.
        if (v == btn_phonebook) {
            FetchFromContact(et_mobile);
        }
        if (v == btn_payment_transfer) {
            String mob = et_mobile.getText().toString().trim();
            String amt = et_amount.getText().toString().trim();
            // Validation order: length is checked first, so a 9- or 11-character number is
            // rejected before the amount is examined; the final branch is reached only with 10
            // characters and a non-empty amount.
            if (mob.length() != 10) {
                Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
            } else if (amt.length() <= 0) {
                Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
            } else if (mob.length() == 10 && amt.length() >= 0) {

                // Builds the command text with spaces, e.g. mobile 9876543210 and amount 100 give
                // "TFR 9876543210 100 " followed by the stored PIN.
                String senderMobileNo_msg = "TFR" + " " + mob + " " + amt + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
                String senderMobileNo_pMsg = "";
                for (int i = 0; i < PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN).length(); i++) {
                    senderMobileNo_pMsg += "*";
                }
                String msges = "Are you want to transfer Rs. " + amt + " For " + mob + " ?";
                // Spaces become '+' so the command can sit in a URL query, e.g.
                // "TFR+9876543210+100+" followed by the PIN.
                String msgg = senderMobileNo_msg.replace(" ", "+");
                Log.e(TAG, "msg " + msges);
                // Plain replace substitutes the placeholders literally, so special characters in
                // the values are not read as regex syntax here.
                transfer_url = AppUtils.DMR_RECHARGEURL.replace("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).replace("<message>", msgg).replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                // The URL carries the PIN and auth key, so it is not logged
                Log.e(TAG, "Payment Transfer Url DMR prepared");
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Confirm Details");
                // Nothing is sent until OK is tapped; the listener reads transfer_url at that
                // moment, so it uses the URL from the most recent tap on the transfer button.
                builder.setMessage(msges)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The connectivity check happens at confirmation time, and on
                                // failure the entered values are kept so the user can retry.
                                if (!AppUtils.isNetworkAvailable(getActivity())) {
                                    Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                                } else {
                                    // The form is cleared right after the task starts, without
                                    // waiting for the server's reply.
                                    new Downloader().execute(transfer_url);
                                    et_mobile.setText("");
                                    et_amount.setText("");
                                }
                            }
                        })
                        .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    /**
     * Written by the transfer button and read by the confirmation dialog's OK listener; it is a
     * field so both callbacks see the same value.
     */
    String transfer_url;

    /**
     * Sends the transfer URL on a background thread and shows whatever text the server returns.
     */
    class Downloader extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stores the dialog in the fragment field so onPostExecute can dismiss it later.
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        @Override
        protected String doInBackground(String... params) {
            // Only the first URL passed to execute is fetched.
            return Download.getText(params[0]);
        }


        @Override
        protected void onPostExecute(String result) {
            // Dismissing before the getActivity() check makes sure the spinner is closed even when
            // the fragment has been detached meanwhile.
            progressDialog.dismiss();
            if (getActivity() == null) {
                return;
            }
            System.out.println("------>recharge" + result);
            // The raw response body is shown unchanged as the alert text.
            getInfoDialog(result);
        }
    }


    /**
     * List adapter for one level of the child tree; each row can copy that child's mobile into the
     * target field or open the child's own children.
     */
    public class ChildAdapter extends BaseAdapter {
        private Activity activity;
        private List<ChildListModel> items;
        /**
         * Full, unfiltered list used as the source for every filter pass; items is the list
         * currently shown.
         */
        private List<ChildListModel> items22;
        private LayoutInflater inflater;
        private Dialog childDialog;
        /**
         * Remaining depth; the child button is shown only while it is above 1, and it is decreased
         * before each deeper request.
         */
        private int usertyp;
        private EditText mobileEdit;

        public ChildAdapter(Activity a,
                            List<ChildListModel> itms,
                            List<ChildListModel> itms22,
                            EditText rechedtmobile2,
                            Dialog dialog,
                            int userType) {
            activity = a;
            items = itms;
            usertyp = userType;
            items22 = itms22;
            childDialog = dialog;
            mobileEdit = rechedtmobile2;
            // The inflater is taken from the activity passed in, so rows are themed by that
            // activity.
            inflater = (LayoutInflater) a
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        private Filter fRecords;

        /**
         * Creates the filter lazily on first use and reuses it for later searches.
         */
        public Filter getFilter() {
            if (fRecords == null)
                fRecords = new RecordFilter();
            return fRecords;
        }

        /**
         * Case-insensitive substring search over user name, first name, last name and mobile,
         * always run against items22 so successive searches don't narrow each other.
         */
        private class RecordFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null constraint or the literal "-" restores the full list; the search button
                // sends "-" when the box is empty, so typing "-" itself also shows everything.
                if (constraint != null
                        && !constraint.equals("-")) {
                    List<ChildListModel> filterList = new ArrayList<ChildListModel>();

                    // Example: constraint "ram" matches a child whose first name is "Ramesh"
                    // because both sides are upper-cased before contains.
                    for (ChildListModel itemmd : items22) {
                        if (itemmd.getUserName().toUpperCase()
                                .contains(constraint.toString().toUpperCase())
                                || itemmd.getFirstName().toUpperCase()
                                .contains(constraint.toString().toUpperCase())
                                || itemmd.getLastName().toUpperCase()
                                .contains(constraint.toString().toUpperCase())
                                || itemmd.getMobileNo()
                                .toUpperCase()
                                .contains(constraint.toString().toUpperCase())) {
                            filterList.add(itemmd);
                        }
                    }

                    // The matches go into a new list, so items22 is never changed by filtering.
                    results.values = filterList;
                    results.count = filterList.size();

                } else {
                    // Returning items22 itself makes items and items22 the same list again after a
                    // reset.
                    results.values = items22;
                    results.count = items22.size();
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Both branches replace the shown list with the filter result and refresh the
                // view, so an empty result shows an empty list.
                if (results.count == 0) {
                    items = (List<ChildListModel>) results.values;
                    notifyDataSetChanged();
                } else {
                    items = (List<ChildListModel>) results.values;
                    notifyDataSetChanged();
                }
            }
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses a recycled row when one is offered and inflates a new one only otherwise.
            if (view == null)
                view = inflater.inflate(R.layout.childtreelistrow, null);

            TextView tvMain = (TextView) view.findViewById(R.id.spinnerTarget1);
            Button btn_tranfer = (Button) view.findViewById(R.id.btntransfer);
            Button btn_child = (Button) view.findViewById(R.id.btnchild);

            // Reads from items, so the row index refers to the currently filtered list.
            final ChildListModel vmp = items.get(i);

            // Row text example: user "abc", first "Ram", last "Shah", mobile 9876543210, balance
            // 50 gives "abc (Ram Shah)\n9876543210\n50".
            String text = vmp.getUserName() + " ("
                    + vmp.getFirstName() + " "
                    + vmp.getLastName() + ")";

            tvMain.setText(text + "\n"
                    + vmp.getMobileNo() + "\n"
                    + vmp.getBalance());

            // Starting from 4 at search, the child button appears on levels opened with depth 4, 3
            // and 2, and is hidden once a level is opened with depth 1.
            if (usertyp > 1) {
                btn_child.setVisibility(View.VISIBLE);
            } else {
                btn_child.setVisibility(View.GONE);
            }
            // Transfer copies this child's mobile into the field the tree was opened for and
            // closes the dialog; nothing is sent until the main transfer button is used.
            btn_tranfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String userMobile = vmp.getMobileNo();
                    mobileEdit.setText("" + userMobile);
                    childDialog.dismiss();
                }
            });

            btn_child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The depth is reduced on the adapter before the call, so the next dialog
                    // receives the smaller value, e.g. 4 becomes 3.
                    usertyp = usertyp - 1;
                    final String userMobile = vmp.getMobileNo();
                    final String userId = vmp.getUserId();
                    final String userName = vmp.getUserName();
                    childDialog.dismiss();

                    try {
                        // The current dialog is already dismissed, so the next level replaces it
                        // rather than stacking on top; exceptions from starting the request are
                        // ignored.
                        doRequestChildTree(mobileEdit, usertyp, userId, userMobile,
                                userName);
                    } catch (Exception e) {
                    }
                }
            });
            return view;
        }
    }


    /**
     * Fetches the first level of children from url, then builds a full-screen searchable dialog
     * around a ChildAdapter; the chosen child's mobile ends up in rechedtmobile2.
     */
    private void doRequestChild(final String url, final EditText rechedtmobile2, final int usertyp,
                                final String userMobile, final String userName) throws Exception {

        // Local dialog shadowing the field, so this request never dismisses the transfer spinner
        // and vice versa.
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        // The Handler below is created while this Thread object is constructed, which happens on
        // the calling UI thread, so handleMessage runs on the UI thread while run() does the
        // network call.
        new Thread() {

            private String res = "";

            @Override
            public void run() {

                try {
                    // Any request failure is turned into an empty response, which later leads to
                    // the "Child not available." message rather than an error.
                    res = CustomHttpClient.executeHttpGet(url);
                } catch (Exception e1) {
                    res = "";
                    e1.printStackTrace();
                }

                // what = 2 is the only code the handler acts on; the "done" bundle text is not
                // read.
                Message grpmsg2 = Message.obtain();
                grpmsg2.what = 2;
                Bundle grpb2 = new Bundle();
                grpb2.putString("text", "done");
                grpmsg2.setData(grpb2);
                grpmessageHandler2.sendMessage(grpmsg2);
            }

            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);

                    if (grpmsg2.what == 2) {
                        progressDialog.dismiss();
                        List<ChildListModel> listchild = new ArrayList<ChildListModel>();
                        try {
                            // A null or empty body skips parsing and leaves the list empty.
                            if (res != null && !res.equals("")) {
                                try {
                                    // Wrapping in brackets lets a single JSON object be parsed as
                                    // a one-element array, e.g. {"Status":"True","Data":"[...]"}
                                    // becomes [{...}].
                                    res = "[" + res + "]";
                                    JSONArray resobj = new JSONArray(res);
                                    String status = "";
                                    String userdata = "";
                                    for (int j = 0; j < resobj.length(); j++) {
                                        JSONObject person = resobj
                                                .getJSONObject(j);
                                        // With more than one element, only the last element's
                                        // Status and Data are kept after the loop.
                                        status = person.getString("Status")
                                                .trim();
                                        userdata = person.getString("Data")
                                                .trim();
                                    }
                                    // Status is compared ignoring case, so "true" and "TRUE" both
                                    // count; any other value gives an empty list.
                                    if (status.equalsIgnoreCase("True")) {
                                        listchild.clear();
                                        // Data holds a JSON array encoded as a string, so it is
                                        // parsed a second time to get the child records.
                                        JSONArray childresobj = new JSONArray(
                                                userdata);
                                        for (int k = 0; k < childresobj
                                                .length(); k++) {
                                            JSONObject childperson = childresobj
                                                    .getJSONObject(k);
                                            ChildListModel child = new ChildListModel();
                                            child.setUserId(childperson.getString(
                                                    "UserId").trim());
                                            child.setUserName(childperson
                                                    .getString("UserName")
                                                    .trim());
                                            child.setFirstName(childperson
                                                    .getString("FirstName")
                                                    .trim());
                                            child.setLastName(childperson
                                                    .getString("LastName")
                                                    .trim());
                                            child.setMobileNo(childperson
                                                    .getString("MobileNo")
                                                    .trim());
                                            // DmrBalance is optional per child; when it is missing
                                            // or not readable the balance is shown as "0".
                                            try {
                                                child.setBalance(childperson
                                                        .getString("DmrBalance")
                                                        .trim());
                                            } catch (Exception e) {
                                                child.setBalance("0");
                                            }
                                            listchild.add(child);
                                        }
                                    } else {
                                        listchild.clear();
                                    }
                                } catch (Exception e12) {
                                    // A missing required field in any one child throws here, which
                                    // empties the whole list rather than showing the children
                                    // parsed so far.
                                    listchild.clear();
                                }
                            } else {
                                listchild.clear();
                            }
                        } catch (Exception e11) {
                            listchild.clear();
                        }

                        // The reply can arrive after the fragment is detached; returning here
                        // avoids building dialogs without an activity.
                        if (getActivity() == null) {
                            return;
                        }
                        if (listchild.size() <= 0) {
                            getInfoDialog("Child not available.");
                        } else {
                            // The dialog is sized to fill the screen and its window feature is
                            // requested before setContentView.
                            final Dialog childDialog = new Dialog(getActivity());
                            childDialog.getWindow().setFlags(
                                    WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            childDialog
                                    .requestWindowFeature(Window.FEATURE_NO_TITLE);
                            final LayoutInflater mInflater13 = (LayoutInflater) getActivity()
                                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            final View mLayout13 = mInflater13.inflate(
                                    R.layout.contactsearchh, null);
                            childDialog.setContentView(mLayout13);
                            childDialog
                                    .getWindow()
                                    .setLayout(
                                            WindowManager.LayoutParams.MATCH_PARENT,
                                            WindowManager.LayoutParams.MATCH_PARENT);
                            childDialog.show();
                            final TextView titleText = (TextView) mLayout13
                                    .findViewById(R.id.texttitle110);
                            final EditText EditText011 = (EditText) mLayout13
                                    .findViewById(R.id.EditText01);
                            Button rechbtnhghtariff = (Button) mLayout13
                                    .findViewById(R.id.rechbtnhghtariff);
                            final ListView ListView011 = (ListView) mLayout13
                                    .findViewById(R.id.ListView01);
                            // The search box starts empty, so the first search with nothing typed
                            // sends "-" and shows the full list.
                            EditText011.setText("");
                            titleText
                                    .setText(userMobile + " - " + userName);

                            // The same list is passed as both shown and full list; filtering later
                            // points the shown list at new lists while the full one stays intact.
                            final ChildAdapter ca = new ChildAdapter(
                                    getActivity(), listchild, listchild,
                                    rechedtmobile2, childDialog, usertyp);
                            ListView011.setAdapter(ca);
                            ca.notifyDataSetChanged();

                            // Filtering runs only when the search button is tapped, not as the
                            // user types.
                            rechbtnhghtariff
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            String ss = EditText011.getText()
                                                    .toString().trim();
                                            if (ss.length() <= 0) {
                                                ca.getFilter().filter("-");
                                            } else {
                                                ca.getFilter().filter(ss);
                                            }
                                        }
                                    });
                        }
                    }
                }
            };
        }.start();
    }

    /**
     * Shows message in an alert whose confirm button only dismisses it; used for transfer replies
     * and the empty-child notice.
     */
    private void getInfoDialog(final String message) {
        new KAlertDialog(getActivity())
                .setContentText(message)
                .setConfirmClickListener(
                        new KAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(KAlertDialog sweetAlertDialog) {
                                sweetAlertDialog
                                        .dismissWithAnimation();
                            }
                        }).show();
    }

    /**
     * Fetches the children of the tapped user (userId/userMobile) and shows them in a new searchable dialog,
     * passing the already-reduced depth to the new adapter.
     */
    private void doRequestChildTree(final EditText mobileEdit, final int usertyp, final String userId, final String userMobile, final String userName) throws Exception {

        // Blocks the screen with a themed progress dialog until the handler below dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        new Thread() {
            private String res = "";

            @Override
            public void run() {
                try {
                    String url11 = "";
                    // The URL is built inside run(), so preference reads and substitution happen
                    // on the worker thread; it adds the tapped child's id and mobile to the
                    // logged-in user's mobile, PIN and key.
                    url11 = new String("https://recharge-api.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>&ApiAuthKey=<ApiAuthKey>").replaceAll("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).
                            replaceAll("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).replaceAll("<uid>", userId).
                            replaceAll("<umob>", userMobile).replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                    // Failures in building the URL or in the request both fall into the catch and
                    // leave res empty.
                    res = CustomHttpClient.executeHttpGet(url11);
                } catch (Exception e1) {
                    res = "";
                    e1.printStackTrace();
                }

                Message grpmsg2 = Message.obtain();
                grpmsg2.what = 2;
                Bundle grpb2 = new Bundle();
                grpb2.putString("text", "done");
                grpmsg2.setData(grpb2);
                grpmessageHandler2.sendMessage(grpmsg2);
            }

            // Created during construction on the UI thread, like the handler in doRequestChild, so
            // the dialog is built on the UI thread.
            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);

                    if (grpmsg2.what == 2) {
                        progressDialog.dismiss();
                        List<ChildListModel> listchild = new ArrayList<ChildListModel>();
                        try {
                            if (res != null && !res.equals("")) {
                                try {
                                    // Parsing matches doRequestChild: wrap in brackets, keep the
                                    // last Status and Data, then parse Data as the child array.
                                    res = "[" + res + "]";
                                    JSONArray resobj = new JSONArray(res);
                                    String status = "";
                                    String userdata = "";
                                    for (int j = 0; j < resobj.length(); j++) {
                                        JSONObject person = resobj
                                                .getJSONObject(j);
                                        status = person.getString("Status")
                                                .trim();
                                        userdata = person.getString("Data")
                                                .trim();
                                    }
                                    // Only a "True" status, in any letter case, yields children;
                                    // otherwise the user sees "Child not available.".
                                    if (status.equalsIgnoreCase("True")) {
                                        listchild.clear();
                                        JSONArray childresobj = new JSONArray(
                                                userdata);
                                        for (int k = 0; k < childresobj
                                                .length(); k++) {
                                            JSONObject childperson = childresobj
                                                    .getJSONObject(k);
                                            ChildListModel child = new ChildListModel();
                                            child.setUserId(childperson.getString(
                                                    "UserId").trim());
                                            child.setUserName(childperson
                                                    .getString("UserName")
                                                    .trim());
                                            child.setFirstName(childperson
                                                    .getString("FirstName")
                                                    .trim());
                                            child.setLastName(childperson
                                                    .getString("LastName")
                                                    .trim());
                                            child.setMobileNo(childperson
                                                    .getString("MobileNo")
                                                    .trim());
                                            try {
                                                child.setBalance(childperson
                                                        .getString("DmrBalance")
                                                        .trim());
                                            } catch (Exception e) {
                                                child.setBalance("0");
                                            }
                                            listchild.add(child);
                                        }
                                    } else {
                                        listchild.clear();
                                    }
                                } catch (Exception e12) {
                                    listchild.clear();
                                }
                            } else {
                                listchild.clear();
                            }
                        } catch (Exception e11) {
                            listchild.clear();
                        }

                        // Returns quietly if the fragment was detached while the request ran.
                        if (getActivity() == null) {
                            return;
                        }
                        if (listchild.size() <= 0) {
                            getInfoDialog("Child not available.");
                        } else {
                            final Dialog childDialog = new Dialog(getActivity());
                            childDialog.getWindow().setFlags(
                                    WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            childDialog
                                    .requestWindowFeature(Window.FEATURE_NO_TITLE);
                            final LayoutInflater mInflater134 = (LayoutInflater) getActivity()
                                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            final View mLayout134 = mInflater134.inflate(
                                    R.layout.contactsearchh, null);
                            childDialog.setContentView(mLayout134);
                            childDialog
                                    .getWindow()
                                    .setLayout(
                                            WindowManager.LayoutParams.MATCH_PARENT,
                                            WindowManager.LayoutParams.MATCH_PARENT);
                            childDialog.show();
                            final TextView titleText = (TextView) mLayout134
                                    .findViewById(R.id.texttitle110);
                            final EditText EditText0114 = (EditText) mLayout134
                                    .findViewById(R.id.EditText01);
                            Button rechbtnhghtariff4 = (Button) mLayout134
                                    .findViewById(R.id.rechbtnhghtariff);
                            final ListView ListView0114 = (ListView) mLayout134
                                    .findViewById(R.id.ListView01);
                            EditText0114.setText("");
                            titleText.setText(userMobile + " - " + userName);

                            // The new adapter receives the already reduced depth, so each deeper
                            // level shows the child button one level fewer times.
                            final ChildAdapter ca4 = new ChildAdapter(
                                    getActivity(), listchild, listchild,
                                    mobileEdit, childDialog, usertyp);
                            ListView0114.setAdapter(ca4);
                            ca4.notifyDataSetChanged();

                            rechbtnhghtariff4
                                    .setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            String ss = EditText0114.getText()
                                                    .toString().trim();
                                            if (ss.length() <= 0) {
                                                ca4.getFilter().filter("-");
                                            } else {
                                                ca4.getFilter().filter(ss);
                                            }
                                        }
                                    });
                        }
                    }
                }
            };
        }.start();
    }


    /**
     * Opens a full-screen, searchable list of the phone's contacts; tapping a row writes a cleaned
     * 10-digit number into edt and closes the dialog.
     */
    public String FetchFromContact(final EditText edt) {
        final Dialog contactDialog = new Dialog(getActivity());
        contactDialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        contactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater mInflater13 = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mLayout13 = mInflater13.inflate(R.layout.contactsearch, null);
        contactDialog.setContentView(mLayout13);
        contactDialog.getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                 WindowManager.LayoutParams.MATCH_PARENT);
        contactDialog.show();

        ListView lv1 = (ListView) mLayout13.findViewById(R.id.ListView01);
        EditText sch_fld = (EditText) mLayout13.findViewById(R.id.EditText01);

        // Both lists are cleared first so repeated opens don't duplicate contacts.
        listc.clear();
        nameListc.clear();


        ContentResolver cr = getActivity().getContentResolver();
        // Queries every phone-number row with all columns; a contact with several numbers appears
        // once per number.
        Cursor cur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null, null, null, null);


        // Each row adds one entry to both lists in the same order, so listc and nameListc stay the
        // same length.
        while (cur.moveToNext()) {
            String name = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String contactNumber = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

            ContactBean obj = new ContactBean();
            obj.setName(name);
            obj.setPhoneNo(contactNumber);

            listc.add(obj);

            // The newline separator is what the click handler later searches for to split off the
            // number.
            nameListc.add(name + "\n" + contactNumber);
        }


        cur.close();
        // The adapter wraps nameListc itself, so sorting that list below changes what is shown
        // after notifyDataSetChanged.
        adapterc = new ArrayAdapter<String>(getActivity(), R.layout.contactrow,
                nameListc);
        lv1.setAdapter(adapterc);
        // Text filtering is driven by the search box's TextWatcher below, which filters adapterc
        // on each keystroke.
        lv1.setTextFilterEnabled(true);

        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int position,
                                    long arg3) {
                // The text is read from the tapped row, which stays correct after filtering even
                // though positions then differ from nameListc.
                cnumberc = ((TextView) v).getText().toString();
                // Keeps everything from the first newline on, e.g. "Name\n+91 12345-67890" gives
                // "\n+91 12345-67890", which trim then reduces to "+91 12345-67890".
                cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
                fetchednumberc = cnumberc;

                fetchednumberc = fetchednumberc.trim();
                // Stripping non-digits gives "911234567890", which the length check below cuts to
                // "1234567890".
                fetchednumberc = SplRemoverInt(fetchednumberc);

                contactDialog.dismiss();
                // Keep only the last 10 digits (drops country code prefixes)
                if (fetchednumberc.length() > 10)
                    fetchednumberc = fetchednumberc.substring(fetchednumberc
                            .length() - 10);
                edt.setText(fetchednumberc,
                        EditText.BufferType.EDITABLE);
                // Only the scratch copy is reset; cnumberc keeps the picked text for the next
                // call's return value.
                fetchednumberc = "";
            }
        });

        sch_fld.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2,
                                      int arg3) {
                // ArrayAdapter filtering matches the typed text against the display strings in
                // nameListc.
                adapterc.getFilter().filter(s);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        // With no contacts there is nothing to sort and the empty list stays shown.
        if (listc == null || listc.size() == 0) {

        } else {
            // String.valueOf turns a null name into the text "null", so such contacts sort by that
            // text instead of throwing.
            Collections.sort(listc, new Comparator<ContactBean>() {
                public int compare(ContactBean s1, ContactBean s2) {
                    return String.valueOf(s1.getName()).compareTo(String.valueOf(s2.getName()));
                }
            });
            // The display strings are sorted on their own by full text, name first, so the shown
            // order follows the names.
            Collections.sort(nameListc);
            adapterc.notifyDataSetChanged();
        }

        // The dialog does not block, so this returns the value left by an earlier pick; the number
        // from this dialog reaches edt through the click listener instead.
        return cnumberc;
    }

    /**
     * Removes every non-digit character, e.g. "+91 (123) 456" gives "91123456", and input without
     * digits gives "".
     */
    public String SplRemoverInt(String s) {
        String input = s;
        String replaced = input.replaceAll("[^\\d]", "");
        return replaced;
    }

}
