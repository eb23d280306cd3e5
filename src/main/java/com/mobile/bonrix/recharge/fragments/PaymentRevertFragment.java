/*
 * Sends a revert command for an amount to a 10-digit mobile number, and helps the user fill that
 * number from the device contacts or from a downline list fetched from the server. onClick checks
 * the inputs and builds the RECHARGEURL request with a "RET" message. A confirmation dialog then
 * hands the request to Downloader, which fetches it off the main thread and shows the reply
 * through getInfoDialog. doRequestChild fetches the first child list on a worker thread and a
 * main-thread Handler shows it through ChildAdapter; each row can drill one level deeper through
 * doRequestChildTree. Picking a row writes its mobile into et_mobile, and FetchFromContact does
 * the same from contacts.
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
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
 * The fragment is its own click listener, so every widget registered in initComponent lands in the
 * single onClick, which tells them apart by comparing the clicked view with the fields by
 * reference.
 */
public class PaymentRevertFragment extends Fragment implements View.OnClickListener {

    /**
     * Used only as the tag for the Log.e calls in the transfer path.
     */
    private String TAG = "SearchFragment";
    ImageView ivicon;
    private EditText et_mobile, et_amount;
    private Button btn_payment_transfer, btn_phonebook, btn_search;

    /**
     * Root view inflated in onCreateView; initComponent looks up every widget through it, so it
     * must be set first.
     */
    View view;
    /**
     * Written in onClick just before the confirmation dialog opens and read when OK is pressed, so
     * OK always sends whichever URL was built most recently.
     */
    String transfer_url;
    /**
     * Set by Downloader.onPreExecute and dismissed in its onPostExecute; doRequestChild declares a
     * local of the same name that hides this field.
     */
    Dialog progressDialog;
    Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_paymentrevert, container, false);
        initComponent();
        return view;
    }

    /**
     * Looks up the widgets from view and registers this fragment as the click listener for the
     * icon and the three buttons.
     */
    private void initComponent() {

        ivicon = (ImageView) view.findViewById(R.id.ivicon);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);

        // The icon finishes the host activity.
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

    @Override
    public void onClick(View v) {
        // The checks are separate ifs, but a view equals at most one field, so each click runs at
        // most one branch.
        if (v == ivicon) {
            getActivity().finish();
        }
        if (v == btn_search) {

            // Fills the child-list URL template with the stored PIN, the logged-in mobile and the
            // value from getiIMEI. replaceAll treats '$' and '\' in a replacement as special
            // characters, so stored values containing them are not inserted literally.
            String reurl = new String(AppUtils.GETCHILD_URL_PARAMETERS)
                    .replaceAll("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                    .replaceAll("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                    .replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
            sharedPref.getString("", "");
            // The name under "un_name" in the default preferences, or empty if absent. It is only
            // shown in the child dialog title.
            String userName = sharedPref.getString("un_name", "");
            try {
                // Starts at depth 4. ChildAdapter shows its child button while the depth is above
                // 1 and lowers it by one per drill-down: 4 and 3 and 2 keep the button, 1 hides
                // it. So three levels below this list can be opened. Exceptions thrown while
                // starting the request are swallowed.
                doRequestChild(reurl, et_mobile, 4, PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO), userName);
            } catch (Exception e) {
            }
        }

        if (v == btn_phonebook) {
            // The return value is ignored; the picked number reaches the screen because
            // FetchFromContact writes it into et_mobile.
            FetchFromContact(et_mobile);
        }

        if (v == btn_payment_transfer) {
            String mob = et_mobile.getText().toString().trim();
            String amnt = et_amount.getText().toString().trim();

            // Only lengths are checked: any 10 characters pass as a mobile, and any non-empty
            // text, such as "0", passes as an amount.
            if (mob.length() != 10) {
                Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
            } else if (amnt.length() <= 0) {
                Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
            } else if (mob.length() != 10 || amnt.length() < 0) {

            } else {

                String password = "";
                // Space-separated command of the form "RET <mobile> <amount> <pin>", for example
                // "RET 9876543210 50 <pin>" for mobile 9876543210 and amount 50.
                String messageRemain = "RET" + " " + mob + " " + amnt + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
                // Builds one '*' per PIN character; this masked text is used only in the log line.
                for (int i = 0; i < PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN).length(); i++)
                    password += "*";

                String msg = "Are you want to Revert Rs. " + amnt + " For " + mob + " ?";

                // Turns spaces into '+', the form encoding of a space, so the whole command fits
                // in one query parameter: "RET+9876543210+50+<pin>". String.replace is literal,
                // unlike the replaceAll calls used for the child URL.
                String tempmsg = messageRemain.replace(" ", "+");
                Log.e(TAG, "msg " + msg);

                // <mobile_number> is the logged-in user's stored mobile, not the target; the
                // target travels inside <message>.
                transfer_url = AppUtils.RECHARGEURL.replace("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).replace("<message>", tempmsg);
                // log the url with the PIN masked
                String maskedmsg = ("RET" + " " + mob + " " + amnt + " " + password).replace(" ", "+");
                Log.e(TAG, "Payment Transfer Url : " + AppUtils.RECHARGEURL.replace("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).replace("<message>", maskedmsg));

                // Nothing is sent until the user presses OK here.
                AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                builder1.setTitle("Confirm Details");
                builder1.setMessage(msg).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // Network availability is checked when OK is pressed, not when the
                        // transfer button is tapped.
                        if (!AppUtils.isNetworkAvailable(getActivity())) {
                            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                        } else {
                            // An AsyncTask instance can run only once, so a new Downloader is made
                            // for each send. The inputs are cleared at once, before any reply
                            // arrives, whatever the outcome of the request.
                            new Downloader().execute(transfer_url);
                            et_mobile.setText("");
                            et_amount.setText("");
                        }
                    }
                }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancel only closes the dialog; transfer_url keeps the built URL until
                        // the next transfer tap.
                        dialog.dismiss();
                    }
                });
                builder1.create().show();

            }
        }
    }

    /**
     * Shows a progress dialog, performs the GET on a new thread, then posts what=2 to a Handler
     * that parses the reply on the main thread. The Handler shows either an info dialog or a
     * searchable full-screen list backed by ChildAdapter. usertyp is the drill-down depth handed
     * to that adapter; mobileNo and userName only form the title.
     */
    private void doRequestChild(final String reurl, final EditText mobileEdit, final int usertyp, final String mobileNo, final String userName) throws Exception {

        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

        Thread grpmessageThreadab = new Thread() {
            // Carry the outcome from run on the worker thread to handleMessage on the main thread.
            String res = "";
            boolean failed = false;

            public void run() {

                try {
                    res = CustomHttpClient.executeHttpGet(reurl);
                } catch (Exception e) {
                    res = "";
                    // Marks a network or client failure so the handler shows a retry message
                    // rather than "Child not available.".
                    failed = true;
                    e.printStackTrace();
                }

                // what=2 is the only code the handler acts on; the "text" extra is never read.
                Message grpm = Message.obtain();
                grpm.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                grpm.setData(b);
                grpmessageHandler2.sendMessage(grpm);
            }

            // Created by the Thread's field initializer, which runs while the Thread is
            // constructed on the calling main thread. The no-argument Handler binds to that
            // thread's Looper, so handleMessage runs on the main thread and may touch views.
            private Handler grpmessageHandler2 = new Handler() {

                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (grpmsg2.what == 2) {
                        // Dismisses first so the spinner does not stay up when the fragment has
                        // been detached and the method returns without showing anything.
                        progressDialog.dismiss();
                        if (getActivity() == null) {
                            return;
                        }
                        if (failed) {
                            getInfoDialog("Unable to load child list. Please try again.");
                            return;
                        }
                        String status = "", msgs = "";
                        final List<ChildListModel> items22 = new ArrayList<ChildListModel>();
                        // An empty reply yields an empty list, which ends in "Child not
                        // available.".
                        if (res == null || res.equals("")) {
                            items22.clear();
                        } else {
                            try {

                                // Wraps the reply in brackets so a single JSON object parses as a
                                // one-element array. The loop keeps Status and Data from the last
                                // element. For example, {"Status":"True","Data":"[...]"} gives
                                // status "True" and msgs holding the Data text.
                                res = "[" + res + "]";
                                JSONArray Jarray = new JSONArray(res);
                                for (int i = 0; i < Jarray.length(); i++) {

                                    JSONObject jsonObject = Jarray.getJSONObject(i);
                                    status = jsonObject.getString("Status").trim();
                                    msgs = jsonObject.getString("Data").trim();
                                }

                                if (status.equalsIgnoreCase("True")) {
                                    items22.clear();
                                    // getString turns a nested array into its JSON text, so Data
                                    // may arrive either as a real JSON array or as a string
                                    // containing one.
                                    JSONArray Jarray1 = new JSONArray(msgs);
                                    for (int i = 0; i < Jarray1.length(); i++) {

                                        JSONObject jo = Jarray1.getJSONObject(i);
                                        ChildListModel detail = new ChildListModel();
                                        // UserId, UserName, FirstName, LastName and MobileNo are
                                        // required. A missing key throws into the outer catch,
                                        // which empties the list, so one bad record drops all
                                        // records.
                                        detail.setUserId(jo.getString("UserId").trim());
                                        detail.setUserName(jo.getString("UserName").trim());
                                        detail.setFirstName(jo.getString("FirstName").trim());
                                        detail.setLastName(jo.getString("LastName").trim());
                                        detail.setMobileNo(jo.getString("MobileNo").trim());

                                        try {
                                            // Balance is optional; if it is absent the row shows
                                            // "0".
                                            detail.setBalance(jo.getString("Balance").trim());
                                        } catch (Exception e) {
                                            detail.setBalance("0");
                                        }
                                        items22.add(detail);
                                    }
                                } else {
                                    items22.clear();
                                }


                            } catch (Exception e) {
                                items22.clear();
                            }
                        }


                        if (items22.size() <= 0) {
                            getInfoDialog("Child not available.");

                        } else {
                            // Full-screen dimmed dialog with no title. requestWindowFeature must
                            // come before setContentView, because Android rejects window features
                            // requested after content is set.
                            final Dialog childDialog = new Dialog(getActivity());
                            childDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            childDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View dialogView = layoutInflater.inflate(R.layout.contactsearchh, null);
                            childDialog.setContentView(dialogView);
                            childDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                            childDialog.show();

                            TextView titleText = dialogView.findViewById(R.id.texttitle110);
                            EditText EditText01 = dialogView.findViewById(R.id.EditText01);
                            Button rechbtnhghtariff = dialogView.findViewById(R.id.rechbtnhghtariff);
                            ListView ListView01 = dialogView.findViewById(R.id.ListView01);
                            EditText01.setText("");

                            // Titles the list with the logged-in mobile and the stored user name.
                            titleText.setText(mobileNo + " - " + userName);


                            // The same list is passed as both the displayed list and the master
                            // list. Filtering only swaps the displayed reference to a new list, so
                            // the master list stays whole for later searches.
                            final ChildAdapter adapterChild = new ChildAdapter(getActivity(), items22, items22, mobileEdit, childDialog, usertyp);
                            ListView01.setAdapter(adapterChild);
                            adapterChild.notifyDataSetChanged();

                            rechbtnhghtariff.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Empty search text is sent as "-", which RecordFilter treats
                                    // as "show everything".
                                    String s = EditText01.getText().toString().trim();
                                    if (s.length() <= 0) {
                                        adapterChild.getFilter().filter("-");
                                    } else {
                                        adapterChild.getFilter().filter(s);
                                    }
                                }
                            });

                        }


                    }
                }
            };
        };
        // Started only after the Handler field exists, since run posts to it.
        grpmessageThreadab.start();

    }

    /**
     * Shows message in a KAlertDialog. Its confirm button refreshes both balances through
     * HomeActivity's static methods before closing. Every failure, empty-list and transfer-reply
     * dialog here therefore triggers a balance refresh when dismissed.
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
     * Adapter for one level of the child list. items is what is currently shown, items22 is the
     * full list that filtering searches, mobileEdit receives a chosen mobile, childDialog is
     * closed on any choice, and usertyp is the depth that controls the drill-down button.
     */
    public class ChildAdapter extends BaseAdapter {
        private Activity activity;
        private List<ChildListModel> items;
        private List<ChildListModel> items22;
        private EditText mobileEdit;
        private int usertyp;
        private Dialog childDialog;
        private Filter fRecords;
        private LayoutInflater inflater = null;

        public ChildAdapter(Activity a, List<ChildListModel> d, List<ChildListModel> d2, EditText rechedtmobile2,
                            Dialog dialog, int userType) {
            activity = a;
            items = d;
            usertyp = userType;
            items22 = d2;
            childDialog = dialog;
            mobileEdit = rechedtmobile2;
            inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        /**
         * Creates the RecordFilter once and reuses it on later calls.
         */
        public Filter getFilter() {
            if (fRecords == null) {
                fRecords = new RecordFilter();
            }
            return fRecords;
        }

        /**
         * Reuses convertView when given. Both listeners are reattached on every bind, so a
         * recycled row always acts on the record at its current position.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            if (convertView == null) {
                vi = inflater.inflate(R.layout.childtreelistrow, null);
            }
            TextView nametxt = vi.findViewById(R.id.spinnerTarget1);
            Button btntransfer = vi.findViewById(R.id.btntransfer);
            Button btnchild = vi.findViewById(R.id.btnchild);

            final ChildListModel vmp = items.get(position);

            String name = vmp.getUserName() + " (" + vmp.getFirstName() + " " + vmp.getLastName() + ")";

            nametxt.setText(name + "\n" + vmp.getMobileNo() + "\n" + vmp.getBalance());

            // The drill-down button shows only while depth is above 1, which limits how deep the
            // tree can be opened.
            if (usertyp > 1) {
                btnchild.setVisibility(View.VISIBLE);
            } else {
                btnchild.setVisibility(View.GONE);
            }

            btntransfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String mm = vmp.getMobileNo();
                    // Choosing a child copies its mobile into the target field and closes this
                    // level's dialog.
                    mobileEdit.setText("" + mm);
                    childDialog.dismiss();
                }
            });

            btnchild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Lowers the depth before requesting the next level, so the new adapter starts
                    // one lower; from 4 the levels run 3, 2, then 1, where the button disappears.
                    // The dialog closes right away, so one list decrements only once.
                    usertyp = usertyp - 1;

                    String mm = vmp.getMobileNo();
                    String userId = vmp.getUserId();
                    String unm = vmp.getUserName();
                    childDialog.dismiss();
                    try {

                        // Loads the chosen child's own children; exceptions from starting that
                        // request are ignored.
                        doRequestChildTree(mobileEdit, usertyp, userId, mm, unm);

                    } catch (Exception e) {

                    }
                }
            });

            return vi;
        }

        @Override
        public int getCount() {
            // Counts items, which the filter replaces, so the visible row count follows the last
            // search.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows are read by position directly from items in getView, so these two methods are
            // not used for row data.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Searches items22 in performFiltering, which Filter runs on a worker thread, and
         * publishes the match list on the UI thread.
         */
        private class RecordFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();

                // A null constraint or the "-" marker returns the full master list unchanged.
                if (constraint == null || constraint.equals("-")) {
                    results.values = items22;
                    results.count = items22.size();
                } else {
                    List<ChildListModel> nRecordList = new ArrayList<ChildListModel>();

                    for (ChildListModel n : items22) {
                        // Case-insensitive substring match on user name, first name, last name or
                        // mobile; for example "ram" matches "RAMESH". toUpperCase uses the default
                        // locale.
                        if (n.getUserName().toUpperCase().contains(constraint.toString().toUpperCase())
                                || n.getFirstName().toUpperCase().contains(constraint.toString().toUpperCase())
                                || n.getLastName().toUpperCase().contains(constraint.toString().toUpperCase())
                                || n.getMobileNo().toUpperCase().contains(constraint.toString().toUpperCase())) {
                            nRecordList.add(n);

                        }
                    }

                    results.values = nRecordList;
                    results.count = nRecordList.size();
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread and swaps items to the result list in every case; zero
                // matches leave an empty list on screen.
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
     * Loads the children of one chosen user. It mirrors doRequestChild, but builds the URL on the
     * worker thread from that user's id and mobile and uses a themed ProgressDialog. It opens a
     * new ChildAdapter at the already-lowered depth usertyp.
     */
    private void doRequestChildTree(final EditText mobileEdit, final int usertyp, final String userId, final String userMobileNo, final String unm) throws Exception {

        final ProgressDialog mProgressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        mProgressDialog.setMessage("Please Wait...");
        mProgressDialog.show();
        Thread grpmessageThreadab = new Thread() {
            String res = "";
            boolean failed = false;

            public void run() {

                try {
                    // The URL template and its placeholders are filled inside the try, so an
                    // exception while building the URL is reported as a failed load just like a
                    // network error.
                    String msgUrl = new String("https://recharge-api.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>&ApiAuthKey=<ApiAuthKey>")
                            .replaceAll("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                            .replaceAll("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                            .replaceAll("<uid>", userId)
                            .replaceAll("<umob>", userMobileNo)
                            .replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                    res = CustomHttpClient.executeHttpGet(msgUrl);
                } catch (Exception e) {
                    res = "";
                    failed = true;
                    e.printStackTrace();
                }

                Message grpm = Message.obtain();
                grpm.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                grpm.setData(b);
                grpmessageHandler2.sendMessage(grpm);
            }

            // Created during Thread construction on the calling main thread, so its messages are
            // handled on the main thread.
            private Handler grpmessageHandler2 = new Handler() {

                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (grpmsg2.what == 2) {
                        mProgressDialog.dismiss();
                        if (getActivity() == null) {
                            return;
                        }
                        if (failed) {
                            getInfoDialog("Unable to load child list. Please try again.");
                            return;
                        }
                        String status = "", msgs = "";
                        final List<ChildListModel> items22 = new ArrayList<ChildListModel>();
                        if (res == null || res.equals("")) {
                            items22.clear();
                        } else {
                            try {

                                res = "[" + res + "]";
                                JSONArray Jarray = new JSONArray(res);
                                for (int i = 0; i < Jarray.length(); i++) {

                                    JSONObject jsonObject = Jarray.getJSONObject(i);
                                    status = jsonObject.getString("Status").trim();
                                    msgs = jsonObject.getString("Data").trim();
                                }

                                if (status.equalsIgnoreCase("True")) {
                                    items22.clear();
                                    JSONArray Jarray1 = new JSONArray(msgs);
                                    for (int i = 0; i < Jarray1.length(); i++) {

                                        JSONObject jo = Jarray1.getJSONObject(i);
                                        ChildListModel detail = new ChildListModel();
                                        detail.setUserId(jo.getString("UserId").trim());
                                        detail.setUserName(jo.getString("UserName").trim());
                                        detail.setFirstName(jo.getString("FirstName").trim());
                                        detail.setLastName(jo.getString("LastName").trim());
                                        detail.setMobileNo(jo.getString("MobileNo").trim());

                                        try {
                                            detail.setBalance(jo.getString("Balance").trim());
                                        } catch (Exception e) {
                                            detail.setBalance("0");
                                        }
                                        items22.add(detail);
                                    }
                                } else {
                                    items22.clear();
                                }


                            } catch (Exception e) {
                                items22.clear();
                            }
                        }


                        if (items22.size() <= 0) {
                            getInfoDialog("Child not available.");
                        } else {
                            final Dialog childDialog = new Dialog(getActivity());
                            childDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            childDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            LayoutInflater layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View dialogView = layoutInflater.inflate(R.layout.contactsearchh, null);
                            childDialog.setContentView(dialogView);
                            childDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                            childDialog.show();

                            TextView titleText = (TextView) dialogView.findViewById(R.id.texttitle110);
                            EditText EditText01 = (EditText) dialogView.findViewById(R.id.EditText01);
                            Button rechbtnhghtariff = (Button) dialogView.findViewById(R.id.rechbtnhghtariff);
                            ListView ListView01 = (ListView) dialogView.findViewById(R.id.ListView01);
                            EditText01.setText("");

                            // Titles this level with the chosen child's mobile and user name.
                            titleText.setText(userMobileNo + " - " + unm);


                            // usertyp here is the value lowered in ChildAdapter, so the button
                            // visibility reflects the new depth.
                            final ChildAdapter adapterChild = new ChildAdapter(getActivity(), items22, items22, mobileEdit, childDialog, usertyp);
                            ListView01.setAdapter(adapterChild);
                            adapterChild.notifyDataSetChanged();

                            rechbtnhghtariff.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    String s = EditText01.getText().toString().trim();
                                    if (s.length() <= 0) {
                                        adapterChild.getFilter().filter("-");
                                    } else {
                                        adapterChild.getFilter().filter(s);
                                    }
                                }
                            });

                        }


                    }
                }
            };
        };
        grpmessageThreadab.start();

    }

    /**
     * Reads every phone row from the contacts provider into a list dialog that filters as the user
     * types. Tapping a row writes the normalised number into edt. The method returns cnumberc as
     * it stands when the dialog opens, because the tap comes later.
     */
    public String FetchFromContact(final EditText edt) {
        final Dialog contactDialog = new Dialog(getActivity());
        contactDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        contactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.contactsearch, null);
        contactDialog.setContentView(view);
        contactDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        contactDialog.show();
        ListView ListView01 = (ListView) view.findViewById(R.id.ListView01);
        // The lists are fields, so they are cleared to stop entries doubling each time the picker
        // opens.
        listc.clear();
        nameListc.clear();

        ContentResolver cResolver = getActivity().getContentResolver();
        // Reading Phone.CONTENT_URI requires the READ_CONTACTS permission.
        Cursor cursor = cResolver.query(Phone.CONTENT_URI, null, null, null, null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));
            String phoneNo = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
            ContactBean contactBean = new ContactBean();
            contactBean.setName(name);
            contactBean.setPhoneNo(phoneNo);
            listc.add(contactBean);
            // Each row is "name\nnumber"; the tap handler depends on that newline to find the
            // number.
            nameListc.add(name + "\n" + phoneNo);
        }
        cursor.close();

        // Kept in a field so the search TextWatcher and the sort step use the same adapter.
        adapterc = new ArrayAdapter<String>(getActivity(), R.layout.contactrow, nameListc);
        ListView01.setAdapter(adapterc);
        ListView01.setTextFilterEnabled(true);
        ListView01.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int arg2,
                                    long arg3) {
                // Takes the row text from the newline on, then trims and strips non-digits. For
                // example "A\n+91 98765-43210" becomes "919876543210", and cutting to the last 10
                // characters gives "9876543210".
                cnumberc = ((TextView) view).getText().toString();
                cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
                fetchednumberc = cnumberc;
                fetchednumberc = fetchednumberc.trim();
                fetchednumberc = SplRemoverInt(fetchednumberc);

                contactDialog.dismiss();

                // keep only the last 10 digits
                if (fetchednumberc.length() > 10) {
                    fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10);

                }
                edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
                // Only the field copy is reset; cnumberc keeps the raw number text from this tap.
                fetchednumberc = "";
            }
        });


        EditText EditText01 = (EditText) view.findViewById(R.id.EditText01);

        EditText01.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Uses ArrayAdapter's own filter, which keeps rows whose text, or one of its
                // space-separated words, starts with the typed text, ignoring case.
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


        if (nameListc != null) {
            if (nameListc.size() != 0) {
                // Sorts the row strings, which begin with the name, so rows appear in name order.
                // listc keeps query order, and that does not affect picks because the tap handler
                // reads the row text.
                Collections.sort(nameListc);
                adapterc.notifyDataSetChanged();
            }
        }
        return cnumberc;
    }

    /**
     * Removes every character that is not a digit; "+91 98765-43210" becomes "919876543210".
     */
    public String SplRemoverInt(String str) {

        String pattern = "[^\\d]";
        str = str.replaceAll(pattern, "");

        return str;
    }

    /**
     * State shared by FetchFromContact and its listeners; the rows are rebuilt on every call.
     */
    private String cnumberc = "", fetchednumberc = "";
    private List<ContactBean> listc = new ArrayList<ContactBean>();
    private ArrayList<String> nameListc = new ArrayList<String>();
    private ArrayAdapter<String> adapterc;

    /**
     * Runs the transfer request off the main thread and shows whatever text comes back.
     */
    class Downloader extends AsyncTask<String, Void, String> {

        // Before starting background thread Show Progress Dialog
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stored in the fragment field so onPostExecute can dismiss the same dialog.
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the URL passed to execute; the string Download.getText returns becomes
            // the result.
            return Download.getText(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {

            // Stops when the fragment is no longer attached, since getInfoDialog needs an
            // activity.
            if (getActivity() == null) {
                return;
            }
            progressDialog.dismiss();
            System.out.println("------>recharge" + result);
            // The server's reply is shown as-is as the dialog text.
            getInfoDialog(result);
        }
    }

}
