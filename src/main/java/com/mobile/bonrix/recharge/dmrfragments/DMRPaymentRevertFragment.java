/*
 * Lets the user send a revert request for an amount against a 10-digit mobile number, after a
 * confirmation dialog. onClick checks the inputs and builds a "RET <mobile> <amount> <pin>"
 * message into AppUtils.DMR_RECHARGEURL. The Downloader task then sends that URL and shows the raw
 * reply in an info dialog. The number field can be filled from device contacts (FetchFromContact)
 * or from a server list of child users (doRequestChild, ChildAdapter, then doRequestChildTree to
 * go one level deeper). All of these write into the same et_mobile field, and initComponent must
 * run inside onCreateView before any click can be handled.
 */
package com.mobile.bonrix.recharge.dmrfragments;

import android.app.ActionBar;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.kinda.alert.KAlertDialog;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activitydmr.DMRHomeActivity;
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
 * Acts as the single click listener for all of its own buttons and the toolbar icon, telling them
 * apart by comparing the clicked view against the stored references.
 */
public class DMRPaymentRevertFragment extends Fragment implements View.OnClickListener {
    private EditText et_mobile,et_amount;
    private Button btn_payment_transfer,btn_phonebook,btn_search;
    private ArrayAdapter<String> adapterc;
    /**
     * Tag used for every Log.e call in this class.
     */
    private String TAG = "SearchFragment";
    /**
     * Set in onClick before the confirmation dialog opens and read by the dialog's OK handler, so
     * it always holds the most recently built request URL.
     */
    String transfer_url;
    /**
     * Rebuilt on each FetchFromContact call, one bean per phone row, then sorted by name; the list
     * adapter is backed by nameListc, not by this list.
     */
    private List<ContactBean> listc = new ArrayList<ContactBean>();
    /**
     * Holds one "name\nnumber" string per contact phone row; the row click handler splits on that
     * newline.
     */
    private List<String> nameListc = new ArrayList<String>();
    /**
     * Holds the text after the newline of the last tapped contact row, and is what
     * FetchFromContact returns.
     */
    private String cnumberc = "";
    /**
     * Working copy of the tapped number while it is cleaned, reset to "" once it has been written
     * into the field.
     */
    private String fetchednumberc = "";
    View view;
    /**
     * Only Downloader uses this field; doRequestChild declares its own local dialog with the same
     * name.
     */
    Dialog progressDialog;
    Toolbar toolbar;
    ImageView ivicon;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching to the container, and stores the view in the field because
        // initComponent looks up every widget through it.
        view = inflater.inflate(R.layout.fragment_paymentrevertdmr, container, false);
        initComponent();
        return view;
    }

    /**
     * Finds the widgets in the inflated view and wires all clickable ones to this fragment; it
     * must run after view is assigned, or findViewById is called on null.
     */
    private void initComponent(){
        ivicon=view.findViewById(R.id.ivicon);
        toolbar=view.findViewById(R.id.toolbar);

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
        // Tapping the toolbar icon closes the whole host activity, not just this fragment.
        if(v== ivicon){
            getActivity().finish();
        }
        if(v == btn_search){
            // Fills the child-list URL template with the stored PIN, the stored mobile number and
            // the auth key from AppUtilsCommon.getiIMEI.
            String t2 = new String(AppUtils.GETCHILD_URL_PARAMETERS)
                    .replaceAll("<pin>",PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                    .replaceAll("<mob>",PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                    .replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getActivity());
            String gitemcode = sp.getString("", "");
            // Read from the default shared preferences under "un_name", falling back to "", and
            // used only as the title of the child list dialog.
            String userName = sp.getString("un_name", "");
            try {
                // Starts the child list at depth 4, which lets the user drill down through three
                // more levels before the per-row child button is hidden; any exception thrown here
                // is ignored.
                doRequestChild(t2, et_mobile, 4, PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO), userName);
            } catch (Exception e) {	}
        }
        if(v==btn_phonebook){
            FetchFromContact(et_mobile);
        }
        if(v == btn_payment_transfer){
            // Both inputs are trimmed at the ends only, so spaces inside the text still count
            // toward the lengths checked below.
            String mob = et_mobile.getText().toString().trim();
            String amt = et_amount.getText().toString().trim();
            // Only the length is checked, so any 10 characters pass, whether or not they are
            // digits.
            if(mob.length()!=10){
                Toast.makeText(getActivity(),"Invalid Mobile Number.",Toast.LENGTH_LONG).show();
            }else if(amt.length()<=0){
                Toast.makeText(getActivity(),"Invalid Amount.",Toast.LENGTH_LONG).show();
            }else if(mob.length()==10 && amt.length()>=0){
                // For mobile 9000000000, amount 100 and PIN 1234, this gives "RET 9000000000 100
                // 1234", which becomes "RET+9000000000+100+1234" after the space replacement
                // below.
                String msg = "RET "+mob+" "+amt+" "+PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
                String msg2 = "";
                // Builds one '*' per PIN character, so a 4-digit PIN logs as "****".
                for(int i=0;i<PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN).length();i++){
                    msg2 += "*";
                }
                String confirmMsg = "Are you want to Revert Rs. "+amt+" For "+mob+" ?";
                // Spaces become '+' so the message travels in the URL query as encoded spaces.
                msg = msg.replace(" ", "+");

                Log.e(TAG, "msg " + confirmMsg);

                // Uses String.replace, which substitutes the values literally; the sender number
                // comes from stored preferences, not from the field.
                transfer_url = AppUtils.DMR_RECHARGEURL
                        .replace("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                        .replace("<message>", msg)
                        .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                // The PIN is masked in the log
                Log.e(TAG,"Payment Transfer Message : RET "+mob+" "+amt+" "+msg2);

                // Nothing is sent until the user presses OK; the dialog only shows the amount and
                // number, never the PIN.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Confirm Details");
                builder.setMessage(confirmMsg).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Connectivity is checked when OK is pressed, not when the form was
                        // checked.
                        if (!AppUtils.isNetworkAvailable(getActivity())) {
                            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                        } else {

                            // Reads the transfer_url field when OK is pressed, and clears the
                            // inputs right away, before the reply arrives.
                            new Downloader().execute(transfer_url);
                            et_mobile.setText("");
                            et_amount.setText("");
                        }
                    }
                }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    // Cancel only closes the dialog; transfer_url keeps the built URL until the
                    // next valid submit replaces it.
                    public void onClick(DialogInterface dialog, int id) {
                        //  Action for 'NO' Button
                        dialog.dismiss();
                    }
                });
                //Creating dialog box
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
    }

    /**
     * Fetches the caller's child users with an HTTP GET on a worker thread, then parses the reply
     * on the main thread and shows a searchable list dialog. rechedtmobile2 receives the chosen
     * number, usertyp is the remaining drill-down depth, and mob and userName form the dialog
     * title.
     */
    private void doRequestChild(final String url,final EditText rechedtmobile2, final int usertyp, final String mob, final String userName) throws Exception {
        // Shown before the thread starts and dismissed first thing in the handler, so it closes on
        // success, on failure and on an empty reply.
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

        Thread t2 = new Thread() {

            // Written by run on the worker thread and read by the handler only after sendMessage,
            // so the read always comes after the write.
            String res = "";

            public void run() {

                try {

                    // A network failure leaves res empty, which the handler turns into the "Child
                    // not available." dialog.
                    res  = CustomHttpClient.executeHttpGet(url);
                } catch (Exception e1) {
                    res  = "";
                    e1.printStackTrace();
                }

                // Only what == 2 is checked by the handler; the "done" text in the bundle is never
                // read.
                Message grpmsg2 = Message.obtain();
                grpmsg2.what = 2;
                Bundle b2 = new Bundle();
                b2.putString("text", "done");
                grpmsg2.setData(b2);
                grpmessageHandler2.sendMessage(grpmsg2);
            }

            // This field is set up while doRequestChild builds the thread object, on the calling
            // UI thread, so the no-argument Handler binds to that thread's looper and
            // handleMessage runs on the UI thread.
            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);

                    if (grpmsg2.what == 2) {

                        progressDialog.dismiss();


                        List<ChildListModel> vmPosts2 = new ArrayList<ChildListModel>();

                        // A null or empty reply yields an empty list.
                        if (res == null || res.equals(""))
                        {
                            vmPosts2.clear();
                        }
                        else
                        {
                            try
                            {
                                // Wrapping the reply in brackets lets a single JSON object parse
                                // as a one-element array; {"Status":"True","Data":"[...]"} becomes
                                // [{...}].
                                res = "[" + res + "]";

                                JSONArray json = new JSONArray(res);

                                String status = "";
                                String jsonData = "";

                                // When the array has several elements, only the last element's
                                // Status and Data survive this loop.
                                for (int i = 0; i < json.length(); i++) {
                                    JSONObject ob = json.getJSONObject(i);
                                    status = ob.getString("Status").trim();
                                    jsonData = ob.getString("Data").trim();
                                }
                                // Status is compared without regard to case, and Data is read as
                                // text and then parsed again as its own array of users.
                                if(status.equalsIgnoreCase("True"))
                                {
                                    vmPosts2.clear();

                                    JSONArray ja = new JSONArray(jsonData);

                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jo = ja.getJSONObject(i);

                                        ChildListModel vmposts = new ChildListModel();

                                        // Each of these five keys must be present; a missing one
                                        // throws, and the catch below then discards the whole
                                        // list.
                                        vmposts.setUserId(jo.getString("UserId").trim());
                                        vmposts.setUserName(jo.getString("UserName").trim());
                                        vmposts.setFirstName(jo.getString("FirstName").trim());
                                        vmposts.setLastName(jo.getString("LastName").trim());
                                        vmposts.setMobileNo(jo.getString("MobileNo").trim());
                                        // DmrBalance alone is optional; if it is missing, the
                                        // balance shows as "0".
                                        try
                                        {
                                            vmposts.setBalance(jo.getString("DmrBalance").trim());
                                        }
                                        catch(Exception e )
                                        {
                                            vmposts.setBalance("0");
                                        }

                                        vmPosts2.add(vmposts);
                                    }
                                }
                                else
                                {
                                    vmPosts2.clear();
                                }
                            }
                            catch (final Exception e) {
                                vmPosts2.clear();
                            }
                        }


                        // Stops here if the fragment has been detached while the request was
                        // running, since every step below needs the activity.
                        if (getActivity() == null) {
                            return;
                        }

                        if (vmPosts2.size() <= 0) {

                            getInfoDialog("Child not available.");

                        } else {

                            // Android requires requestWindowFeature to be called before
                            // setContentView, which is why it comes first here.
                            final Dialog childDialog = new Dialog(getActivity());
                            childDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            childDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                            LayoutInflater inflaterr = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                            View detailView = inflaterr.inflate(R.layout.contactsearchh, null);

                            childDialog.setContentView(detailView);
                            // The layout is set after setContentView, so the dialog fills the
                            // screen.
                            childDialog.getWindow().setLayout(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT);
                            childDialog.show();
                            final TextView titleText = (TextView) detailView.findViewById(R.id.texttitle110);
                            final EditText EditText01 = (EditText) detailView.findViewById(R.id.EditText01);
                            Button rechbtnhghtariff = (Button) detailView.findViewById(R.id.rechbtnhghtariff);
                            final ListView ListView01 = (ListView) detailView.findViewById(R.id.ListView01);
                            EditText01.setText("");
                            // Title format is "<mobile> - <user name>".
                            titleText.setText(mob+" - "+userName);
                            // The same list is passed twice: items22 stays as the unfiltered
                            // source, while items is replaced by each filter result.
                            final ChildAdapter ca = new ChildAdapter(getActivity(),vmPosts2,vmPosts2,rechedtmobile2,childDialog,usertyp);
                            ListView01.setAdapter(ca);
                            ca.notifyDataSetChanged();

                            // An empty search box sends "-", which RecordFilter treats as a
                            // request to restore the full list.
                            rechbtnhghtariff.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String text = EditText01.getText().toString().trim();

                                    if (text.length() <= 0) {
                                        ca.getFilter().filter("-");
                                    } else {
                                        ca.getFilter().filter(text);
                                    }
                                }
                            });
                        }

                    }
                }
            };
        };
        t2.start();
    }

    /**
     * Shows msg in an alert; pressing confirm refreshes both balances through DMRHomeActivity's
     * static methods, then closes the alert. It is used both for an empty child list and for the
     * revert reply.
     */
    private void getInfoDialog(final String msg) {
        new KAlertDialog(getActivity())
                .setContentText(msg)
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog sDialog) {
                        DMRHomeActivity.showBlance();
                        DMRHomeActivity.showoutBlance();
                        sDialog.dismissWithAnimation();
                    }
                })
                .show();
    }

    /**
     * Binds child users to rows; each row can copy its mobile number into the target field, or
     * open the next level of children while depth remains.
     */
    public class ChildAdapter extends BaseAdapter {
        private Activity activity;
        /**
         * The list on screen, which each filter result replaces.
         */
        private List<ChildListModel> items;
        /**
         * The full, unfiltered list that every filter pass searches.
         */
        private List<ChildListModel> items22;
        private EditText mobileEdit;
        private Dialog childDialog;
        private Filter fRecords;
        private LayoutInflater inflater;
        /**
         * Remaining drill-down depth; the child button shows while it is above 1.
         */
        private int usertyp;

        public ChildAdapter(Activity context, List<ChildListModel> list,List<ChildListModel> list22,EditText rechedtmobile2,Dialog dialog,int usertyp) {
            activity = context;
            items = list;
            this.usertyp=usertyp;
            items22 = list22;
            this.childDialog = dialog;
            this.mobileEdit = rechedtmobile2;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Creates one RecordFilter the first time it is asked for, and reuses it on every search.
         */
        public Filter getFilter() {
            if (fRecords == null) {
                fRecords = new RecordFilter();
            }
            return fRecords;
        }

        /**
         * Reuses convertView when one is given, but sets both click listeners again on every bind,
         * so a recycled row always acts on its current item.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            View vi = convertView;

            if (convertView == null) {
                vi = inflater.inflate(R.layout.childtreelistrow, null);
            }

            TextView tv = (TextView) vi.findViewById(R.id.spinnerTarget1);
            final Button btntransfer = (Button) vi.findViewById(R.id.btntransfer);
            final Button btnchild = (Button) vi.findViewById(R.id.btnchild);

            final ChildListModel vmp = items.get(position);

            // Row text is "UserName (First Last)", then the mobile number and the balance on
            // separate lines.
            String userinfo = vmp.getUserName()+" ("+vmp.getFirstName()+ " " + vmp.getLastName()+")";
            tv.setText(userinfo + "\n" + vmp.getMobileNo()+ "\n" + vmp.getBalance());

            // Starting from 4 at btn_search, lists at depth 4, 3 and 2 show the child button, and
            // a list at depth 1 hides it.
            if(usertyp>1)
            {
                btnchild.setVisibility(View.VISIBLE);
            }
            else
            {
                btnchild.setVisibility(View.GONE);
            }

            btntransfer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Copies the child's mobile number into the field this adapter was given, and
                    // closes the list.
                    String mno = vmp.getMobileNo();
                    mobileEdit.setText(""+mno);

                    childDialog.dismiss();
                }
            });

            btnchild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Lowers this adapter's depth before the request, so the next list is built
                    // one level shallower, for example 4 to 3.
                    usertyp = usertyp - 1;
                    String mno = vmp.getMobileNo();
                    String uid = vmp.getUserId();
                    String userName = vmp.getUserName();

                    // The current list closes first; doRequestChildTree opens a new dialog only
                    // once its reply has been parsed.
                    childDialog.dismiss();

                    try {
                        doRequestChildTree(mobileEdit,usertyp,uid,mno,userName);
                    } catch (Exception e) {	}
                }
            });


            return vi;
        }

        @Override
        public int getCount() {
            // Counts the current, possibly filtered, list.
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
         * Filters the child list by a case-insensitive substring match, and restores the full list
         * when the constraint is null or "-".
         */
        private class RecordFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                if (constraint != null && !constraint.equals("-")) {

                    List<ChildListModel> filterList = new ArrayList<ChildListModel>();

                    for (ChildListModel pk : items22) {

                        // Matches on user name, first name, last name or mobile number; for
                        // example, "ram" matches a first name of "Ramesh".
                        if(pk.getUserName().toUpperCase().contains(constraint.toString().toUpperCase()) ||
                                pk.getFirstName().toUpperCase().contains(constraint.toString().toUpperCase()) ||
                                pk.getLastName().toUpperCase().contains(constraint.toString().toUpperCase()) ||
                                pk.getMobileNo().toUpperCase().contains(constraint.toString().toUpperCase()))
                        {
                            filterList.add(pk);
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
     * Works like doRequestChild, but builds the URL on the worker thread from the chosen child's
     * user id and mobile number. The title shows that child, and a themed ProgressDialog is shown
     * while it waits.
     */
    private void doRequestChildTree(final EditText mobileEdit, final int usertyp, final String userId, final String userMobile, final String userName) throws Exception {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        Thread t2 = new Thread() {

            String res = "";

            public void run() {

                try {
                    // Fills the child-tree endpoint template with the stored PIN and mobile
                    // number, the chosen child's id and mobile number, and the auth key.
                    String t3 = new String("https://provider.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>&ApiAuthKey=<ApiAuthKey>")
                            .replaceAll("<pin>",PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                            .replaceAll("<mob>",PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                            .replaceAll("<uid>", userId).replaceAll("<umob>", userMobile)
                            .replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

                    // A failed request leaves res empty, which leads to the "Child not available."
                    // dialog.
                    res  = CustomHttpClient.executeHttpGet(t3);
                } catch (Exception e1) {
                    res  = "";
                    e1.printStackTrace();
                }

                Message grpmsg2 = Message.obtain();
                grpmsg2.what = 2;
                Bundle b2 = new Bundle();
                b2.putString("text", "done");
                grpmsg2.setData(b2);
                grpmessageHandler2.sendMessage(grpmsg2);
            }

            // Created while the thread object is built on the calling UI thread, so the parsing
            // and dialog steps below run on the UI thread.
            private Handler grpmessageHandler2 = new Handler() {
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);

                    if (grpmsg2.what == 2) {

                        progressDialog.dismiss();


                        List<ChildListModel> vmPosts2 = new ArrayList<ChildListModel>();

                        if (res == null || res.equals(""))
                        {
                            vmPosts2.clear();
                        }
                        else
                        {
                            try
                            {
                                // The same bracket wrapping as in doRequestChild lets a single
                                // reply object parse as a one-element array.
                                res = "[" + res + "]";

                                JSONArray json = new JSONArray(res);

                                String status = "";
                                String jsonData = "";

                                for (int i = 0; i < json.length(); i++) {
                                    JSONObject ob = json.getJSONObject(i);
                                    status = ob.getString("Status").trim();
                                    jsonData = ob.getString("Data").trim();
                                }
                                // Same rules as doRequestChild: the last Status decides, and Data
                                // text is parsed again into the list of users.
                                if(status.equalsIgnoreCase("True"))
                                {
                                    vmPosts2.clear();

                                    JSONArray ja = new JSONArray(jsonData);

                                    for (int i = 0; i < ja.length(); i++) {
                                        JSONObject jo = ja.getJSONObject(i);

                                        ChildListModel vmposts = new ChildListModel();

                                        vmposts.setUserId(jo.getString("UserId").trim());
                                        vmposts.setUserName(jo.getString("UserName").trim());
                                        vmposts.setFirstName(jo.getString("FirstName").trim());
                                        vmposts.setLastName(jo.getString("LastName").trim());
                                        vmposts.setMobileNo(jo.getString("MobileNo").trim());
                                        try
                                        {
                                            // A missing DmrBalance shows as "0" instead of
                                            // discarding the row.
                                            vmposts.setBalance(jo.getString("DmrBalance").trim());
                                        }
                                        catch(Exception e )
                                        {
                                            vmposts.setBalance("0");
                                        }

                                        vmPosts2.add(vmposts);
                                    }
                                }
                                else
                                {
                                    vmPosts2.clear();
                                }
                            }
                            catch (final Exception e) {
                                vmPosts2.clear();
                            }
                        }


                        // Skips the UI work when the fragment is no longer attached.
                        if (getActivity() == null) {
                            return;
                        }

                        if (vmPosts2.size() <= 0) {

                            getInfoDialog("Child not available.");

                        } else {

                            final Dialog childDialog = new Dialog(getActivity());
                            childDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            childDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                            LayoutInflater inflaterr = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
                            View detailView = inflaterr.inflate(R.layout.contactsearchh, null);

                            childDialog.setContentView(detailView);
                            childDialog.getWindow().setLayout(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT);
                            childDialog.show();
                            final TextView titleText = (TextView) detailView.findViewById(R.id.texttitle110);
                            final EditText EditText01 = (EditText) detailView.findViewById(R.id.EditText01);
                            Button rechbtnhghtariff = (Button) detailView.findViewById(R.id.rechbtnhghtariff);
                            final ListView ListView01 = (ListView) detailView.findViewById(R.id.ListView01);
                            EditText01.setText("");
                            titleText.setText(userMobile+" - "+userName);
                            // The new adapter gets the depth already lowered by the child button,
                            // which limits how deep the drill-down can go.
                            final ChildAdapter ca = new ChildAdapter(getActivity(),vmPosts2,vmPosts2,mobileEdit,childDialog,usertyp);
                            ListView01.setAdapter(ca);
                            ca.notifyDataSetChanged();

                            rechbtnhghtariff.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String text = EditText01.getText().toString().trim();

                                    if (text.length() <= 0) {
                                        // An empty search box restores the full list by sending
                                        // "-".
                                        ca.getFilter().filter("-");
                                    } else {
                                        ca.getFilter().filter(text);
                                    }
                                }
                            });
                        }

                    }
                }
            };
        };
        t2.start();
    }

    //Fetching From Contact
    public String FetchFromContact(final EditText edt) {

        final Dialog contactDialog = new Dialog(getActivity());
        contactDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        contactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflaterr = (LayoutInflater) getActivity().getSystemService(getActivity().LAYOUT_INFLATER_SERVICE);
        View detailView = inflaterr.inflate(R.layout.contactsearch, null);

        contactDialog.setContentView(detailView);
        contactDialog.getWindow().setLayout(ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.FILL_PARENT);
        contactDialog.show();
        ListView ListView01 = (ListView) detailView.findViewById(R.id.ListView01);
        // Cleared so that opening the dialog again does not duplicate entries.
        listc.clear();
        nameListc.clear();

        // Querying contacts
        ContentResolver cr = getActivity().getContentResolver();
        // Queries phone rows rather than contacts, so a contact with two numbers appears twice.
        Cursor cur1 = cr.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null,
                null, null); // Return a cursor
        // Reading contacts
        while (cur1.moveToNext()) {
            String name = cur1.getString(cur1
                    .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            // From cursor get the column having phone number.
            String number = cur1
                    .getString(cur1
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

            ContactBean contactlistbean = new ContactBean();
            contactlistbean.setName(name);
            contactlistbean.setPhoneNo(number);
            listc.add(contactlistbean);

            // The newline in "name\nnumber" is what the click handler splits on to get the number.
            nameListc.add(name + "\n" + number);
        }
        // Finish Reading contacts
        cur1.close();

        // set contact list to adapter
        adapterc = new ArrayAdapter<String>(getActivity(), R.layout.contactrow, nameListc);
        ListView01.setAdapter(adapterc);
        // The visible filtering comes from the TextWatcher below, which calls the adapter's filter
        // on each change.
        ListView01.setTextFilterEnabled(true);

        ListView01.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The cast assumes the contactrow layout's root view is a TextView; the substring
                // keeps everything from the first newline on.
                cnumberc = ((TextView) view).getText().toString();
                cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));

                fetchednumberc = cnumberc;

                fetchednumberc = fetchednumberc.trim();
                // For a row "Asha\n+1 (555) 012-3456", trimming and stripping give "15550123456".
                fetchednumberc = SplRemoverInt(fetchednumberc);

                contactDialog.dismiss();

                // Keeps only the last 10 digits, so "15550123456" becomes "5550123456"; shorter
                // numbers are kept whole.
                if (fetchednumberc.length() > 10)
                    fetchednumberc = fetchednumberc.substring(fetchednumberc
                            .length() - 10);

                edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);
                fetchednumberc = "";
            }
        });

        EditText EditText01 = (EditText) detailView
                .findViewById(R.id.EditText01);
        EditText01.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence searchItems, int arg1,
                                      int arg2, int arg3) {
                // Runs the ArrayAdapter's built-in filter against the "name\nnumber" strings on
                // every keystroke.
                adapterc.getFilter().filter(searchItems);
            }

        });

        if (listc != null && listc.size() != 0) {
            // Sorting happens after the adapter is set; String.valueOf makes a null name sort as
            // the text "null".
            Collections.sort(listc, new Comparator<ContactBean>() {
                @Override
                public int compare(ContactBean lhs, ContactBean rhs) {
                    return String.valueOf(lhs.getName()).compareTo(String.valueOf(rhs.getName()));
                }
            });
            // Sorting the display strings puts them in name order, since each string begins with
            // the name; notifyDataSetChanged then redraws the list in that order.
            Collections.sort(nameListc);
            adapterc.notifyDataSetChanged();

        }
        return cnumberc;
    }

    // Keeps only the digits
    public String SplRemoverInt(String str) {
        // Removes every non-digit character, so "+1 (555)" becomes "1555".
        return str.replaceAll("[^\\d]", "");
    }

    /**
     * Sends the revert URL off the UI thread and shows the raw reply; it stores its progress
     * dialog in the shared progressDialog field.
     */
    class Downloader extends AsyncTask<String, Void, String> {

        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the progress dialog is visible
            // before the request starts.
            progressDialog= AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        @Override
        protected String doInBackground(String... params) {
            // fetch the response text
            return Download.getText(params[0]);
        }

        protected void onPostExecute(String res) {

            // The dialog is dismissed before the detach check, so it closes even when no reply can
            // be shown.
            progressDialog.dismiss();
            if (getActivity() == null) {
                return;
            }
            System.out.println("------>recharge" + res);
            // The reply text is shown as-is, with no parsing, and confirming it refreshes the
            // balances.
            getInfoDialog(res);
        }
    }

}
