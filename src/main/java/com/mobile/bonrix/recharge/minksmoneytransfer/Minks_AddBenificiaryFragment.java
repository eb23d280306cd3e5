/*
 * Lets a sender add a money-transfer beneficiary. The form pre-fills the sender mobile from the
 * "valimob" default preference and fills a bank spinner from the static AppUtils.allbanklist,
 * downloading that list with DownloadBanksbb when it is empty. Picking a bank, either in the
 * spinner or through the searchable dialog built on BankAdapterlstbb, shows or hides the IFSC row
 * according to the bank's "ifsc_required" flag, which is kept in its short code. On submit,
 * onClick validates the fields, splits the name and fills the AddBeneficiary GET URL. It then
 * sends the request on a background thread, and a Handler parses the reply on the main thread and,
 * on a "True" status, swaps in Minks_BenificiaryListFragment.
 */
package com.mobile.bonrix.recharge.minksmoneytransfer;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.adapter.BankAdapter;
import com.mobile.bonrix.recharge.model.BankBean;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;
import com.mobile.bonrix.recharge.utils.CustomHttpClient;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Minks_AddBenificiaryFragment extends Fragment implements View.OnClickListener {
    View view;
    Toolbar toolbar;
    /**
     * Log tag used when parsing the add-beneficiary reply fails.
     */
    private String TAG = "DMRBenificiaryListFragment";
    /**
     * Row holding the IFSC field, shown only for banks whose flag is "true".
     */
    private LinearLayout line_ifsc;
    ImageView ivicon;
    Dialog progressDialog;
    /**
     * dmtedtmobilenoaddbb is the sender mobile, pre-filled from "valimob"; dmtedtmobilenoaddbbcust
     * is the beneficiary mobile; both must be exactly 10 characters on submit.
     */
    private EditText dmtedtmobilenoaddbb, dmtedtaccnobb, dmtedtaccnamebbfirstlast, dmtedtifscbby, dmtedtmobilenoaddbbcust;
    private Spinner dmtspinbankbb;
    private Button dmtbtnsubmitaddbb;
    private ImageView imagesearchspinnerbb;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the container attaches
        // it.
        view = inflater.inflate(R.layout.fragment_addben_minks, container, false);
        // Must run after view is assigned, since initComponent looks every widget up through
        // view.findViewById.
        initComponent();
        return view;
    }

    private void initComponent() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String valimob = preferences.getString("valimob", "");
        ivicon = (ImageView) view.findViewById(R.id.ivicon);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        dmtedtmobilenoaddbb = (EditText) view.findViewById(R.id.dmtedtmobilenoaddbb);
        dmtedtaccnobb = (EditText) view.findViewById(R.id.dmtedtaccnobb);
        dmtedtaccnamebbfirstlast = (EditText) view.findViewById(R.id.dmtedtaccnamebbfirstlast);
        dmtspinbankbb = (Spinner) view.findViewById(R.id.dmtspinbankbb);
        imagesearchspinnerbb = (ImageView) view.findViewById(R.id.imagesearchspinnerbb);
        dmtedtifscbby = (EditText) view.findViewById(R.id.dmtedtifscbb);
        dmtedtmobilenoaddbbcust = (EditText) view.findViewById(R.id.dmtedtmobilenoaddbbcust);
        dmtbtnsubmitaddbb = (Button) view.findViewById(R.id.dmtbtnsubmitaddbb);
        line_ifsc = (LinearLayout) view.findViewById(R.id.line_ifsc);


        // An empty string is used when "valimob" was never stored.
        dmtedtmobilenoaddbb.setText(valimob);
        ivicon.setOnClickListener(this);
        dmtbtnsubmitaddbb.setOnClickListener(this);
        imagesearchspinnerbb.setOnClickListener(this);

        // A list left over from an earlier visit is reused; otherwise the spinner stays empty
        // until DownloadBanksbb finishes and sets its adapter.
        if (AppUtils.allbanklist.size() > 0) {
            System.out.println("AppUtils.allbanklist.size()==" + AppUtils.allbanklist.size());

            final BankAdapter adapter = new BankAdapter(getActivity(), R.layout.spinner, AppUtils.allbanklist);
            dmtspinbankbb.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            AppUtils.hideKeyBoard(getActivity());
            loadBanks();
        }

        dmtspinbankbb.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Guards get(position) against an empty list; position 0 is the "Select Bank"
                // placeholder, whose empty short code hides the IFSC row.
                if (AppUtils.allbanklist.size() > 0) {
                    // The short code holds the bank's "IFSC required" flag
                    String shortBank = AppUtils.allbanklist.get(position).getShortCode().trim();
                    // Only "true", in any case, shows the row; any other value, including "",
                    // hides it.
                    if (shortBank.equalsIgnoreCase("true")) {
                        line_ifsc.setVisibility(View.VISIBLE);
                    } else {
                        line_ifsc.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void loadBanks() {
        Minks_AddBenificiaryFragment.DownloadBanksbb downloadTask = new Minks_AddBenificiaryFragment.DownloadBanksbb();

        // On API 11 and later the task runs on the thread pool instead of queueing behind other
        // AsyncTasks on the serial executor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        else
            downloadTask.execute(new String[0]);
    }


    /**
     * Fetches the bank list in doInBackground, then on the main thread rebuilds
     * AppUtils.allbanklist and sets a new spinner adapter over it.
     */
    public class DownloadBanksbb extends
            AsyncTask<String, Void, String> {

        public DownloadBanksbb() {

        }

        @Override
        protected String doInBackground(String... params) {
            // Any exception yields "", which onPostExecute reports as an error.
            String txnResponse = "";
            try {
                String url = "https://recharge-service.example/ReCharge/minkspaymoneytransfer.asmx/BankList?mobileNo=<mobile_number>&pin=<pinno>";

                // Fills the URL placeholders with the mobile number and PIN stored through
                // PrefManager.
                String fnlpara = new String(url).replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

                txnResponse = CustomHttpClient.executeHttpGet(fnlpara).toString();

            } catch (Exception e) {
                txnResponse = "";
                e.printStackTrace();
            }

            return txnResponse;
        }

        @Override
        protected void onPostExecute(String result) {
            // Returns when the fragment is no longer attached, because the toasts and the adapter
            // below need the activity as their context.
            if (getActivity() == null) {
                return;
            }
            // The response is a single object; wrap it so it parses as an array
            String response = "[" + result + "]";
            String jsonstatus = "";
            String jsonmsg = "";
            String jsonData = "";
            // The wrapped string is never empty; an empty result becomes "[]", which parses to no
            // objects, so jsonstatus stays "" and the final branch shows the generic error.
            if (response != null && response.length() > 0) {
                try {
                    JSONArray jsonary = new JSONArray(response);
                    // Each pass overwrites the three values, so the last object wins; with the
                    // wrapper there is exactly one object.
                    for (int i = 0; i < jsonary.length(); i++) {
                        JSONObject jsonobj = jsonary
                                .getJSONObject(i);

                        jsonstatus = jsonobj.getString("Status")
                                .trim();

                        jsonmsg = jsonobj.getString("Message")
                                .trim();

                        // Data holds a JSON array in text form, parsed again below once the status
                        // is "True".
                        jsonData = jsonobj
                                .getString("Data").trim();

                    }
                } catch (Exception ex) {
                    Toast.makeText(getActivity(),
                            "Error!!! " + response, Toast.LENGTH_LONG)
                            .show();
                    jsonstatus = "";
                }
            } else {
                jsonstatus = "";
                jsonData = "";
                jsonmsg = "";


                Toast.makeText(getActivity(),
                        "Error to get response.", Toast.LENGTH_LONG)
                        .show();

            }

            if (jsonstatus.equalsIgnoreCase("True")) {

                try {
                    // The shared list is cleared before it is rebuilt, and the placeholder goes in
                    // first so that spinner index 0 is "Select Bank" with an empty short code.
                    AppUtils.allbanklist.clear();
                    BankBean bb = new BankBean();
                    bb.setBankName("Select Bank");
                    bb.setShortCode("");
                    AppUtils.allbanklist.add(bb);
                    JSONArray jsonary = new JSONArray(jsonData);
                    for (int i = 0; i < jsonary.length(); i++) {
                        JSONObject jsonobj = jsonary.getJSONObject(i);

                        bb = new BankBean();
                        String bankname = jsonobj.getString("bank_name")
                                .trim();
                        // The ifsc_required flag is stored as the short code, and both selection
                        // handlers compare it with "true".
                        String shortcode = jsonobj.getString("ifsc_required")
                                .trim();
                        String bank_id = jsonobj.getString("bank_id")
                                .trim();
                        bb.setBankName(bankname);
                        bb.setShortCode(shortcode);
                        bb.setBank_id(bank_id);
                        AppUtils.allbanklist.add(bb);

                    }
                } catch (Exception e) {
                    Toast.makeText(getActivity(),
                            e.getMessage(), Toast.LENGTH_LONG).show();
                }
                // The adapter is set even after a parse failure, so whatever was added is still
                // shown.
                final BankAdapter adapter = new BankAdapter(getActivity(), R.layout.spinner, AppUtils.allbanklist);
                dmtspinbankbb.setAdapter(adapter);
                adapter.notifyDataSetChanged();


            } else if (jsonstatus.equalsIgnoreCase("False")) {
                Toast.makeText(getActivity(),
                        "" + jsonmsg, Toast.LENGTH_LONG)
                        .show();

            } else {
                Toast.makeText(getActivity(),
                        "Error to get response.", Toast.LENGTH_LONG)
                        .show();
            }
        }

    }

    /**
     * Each branch compares the clicked view by identity with one of the three listened views.
     */
    @Override
    public void onClick(View v) {
        if (v == ivicon) {
            // The back icon closes the whole hosting activity, not just this fragment.
            getActivity().finish();
        }
        if (v == imagesearchspinnerbb) {
            // With an empty bank list the search icon does nothing.
            if (AppUtils.allbanklist.size() > 0) {
                final Dialog viewDialog = new Dialog(getActivity());
                // Dims the screen behind the dialog, drops its title bar and makes it full screen.
                viewDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflIn = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View RootView = inflIn.inflate(R.layout.contactsearchh, null);
                viewDialog.setContentView(RootView);
                viewDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                viewDialog.show();
                ListView list_search = (ListView) RootView.findViewById(R.id.ListView01);
                EditText inputSearch = (EditText) RootView.findViewById(R.id.EditText01);

                // The same list is passed as both the shown list and the filter source; filtering
                // swaps the adapter's shown list for a new one and leaves AppUtils.allbanklist
                // unchanged.
                final BankAdapterlstbb adapterbnkbb = new BankAdapterlstbb(getActivity(), AppUtils.allbanklist, AppUtils.allbanklist, viewDialog);
                list_search.setAdapter(adapterbnkbb);
                list_search.setTextFilterEnabled(true);
                adapterbnkbb.notifyDataSetChanged();
                inputSearch.addTextChangedListener(new TextWatcher() {
                    public void afterTextChanged(Editable paramAnonymousEditable) {
                    }

                    public void beforeTextChanged(CharSequence paramAnonymousCharSequence, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3) {
                    }

                    public void onTextChanged(CharSequence name, int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3) {
                        // Each keystroke refilters; Filter matches off the main thread and
                        // publishes the results on it.
                        adapterbnkbb.getFilter().filter(name);
                    }
                });
            }
        }
        if (v == dmtbtnsubmitaddbb) {
            String benimob = dmtedtmobilenoaddbb.getText()
                    .toString().trim();
            // Only the length is checked here, after trimming.
            if (benimob.length() != 10) {
                Toast.makeText(getActivity(),
                        "Invalid Mobile No.",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            String bankId = "";
            String beniaccno = dmtedtaccnobb.getText().toString().trim();
            // The account number needs at least 6 characters.
            if (beniaccno.length() <= 5) {
                Toast.makeText(getActivity(),
                        "Invalid Account Number.",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            String benaccname = dmtedtaccnamebbfirstlast
                    .getText().toString().trim();
            // The name needs at least 2 characters.
            if (benaccname.length() <= 1) {
                Toast.makeText(getActivity(),
                        "Invalid Beneficiary Name.",
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // Split the full name at the last space into first and last name
            String namefirst = "", namelast = "";
            // For example, "Ab Cd Ef" gives first "Ab Cd" and last "Ef"; a single word such as
            // "Ab" becomes both first and last name.
            if (benaccname.contains(" ")) {
                namefirst = benaccname.substring(0, (benaccname.lastIndexOf(" "))).trim();
                namelast = benaccname.substring((benaccname.lastIndexOf(" ")), benaccname.length()).trim();
            } else {
                namefirst = benaccname;
                namelast = benaccname;
            }

            // Falls back to the full name if the part after the last space comes out empty.
            if (namelast.length() <= 0) {
                namelast = benaccname;
            }


            String bankmobile = dmtedtmobilenoaddbbcust
                    .getText().toString().trim();
            if (bankmobile.length() != 10) {
                Toast.makeText(getActivity(),
                        "Invalid Beneficiary Mobile No.",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            String ifsccode = "";
            // With an empty list, bankId and ifsccode stay "" and the request is still sent.
            if (AppUtils.allbanklist.size() > 0) {

                // The spinner position indexes straight into AppUtils.allbanklist; position 0 is
                // the placeholder added by DownloadBanksbb.
                int pos = dmtspinbankbb.getSelectedItemPosition();
                String shortBank = AppUtils.allbanklist.get(pos).getShortCode().trim();
                String uniqueid = AppUtils.allbanklist.get(pos).getBank_id().trim();
                String bankname = AppUtils.allbanklist.get(pos).getBankName().trim();

                System.out.println(pos + "--" + shortBank + "--" + uniqueid + "--" + bankname);
                bankId = uniqueid;
                // An IFSC is required only when the bank's flag is "true", and it must then be at
                // least 5 characters; otherwise an empty IFSC is sent.
                if (shortBank.equalsIgnoreCase("true")) {
                    String ifsc_code = dmtedtifscbby
                            .getText().toString().trim();
                    if (ifsc_code.length() <= 4) {
                        Toast.makeText(getActivity(),
                                "Invalid IFSC Code.",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ifsccode = ifsc_code;

                }
            }

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // The senderMobileNo value comes from the stored "valimob" preference, not from the
            // edited field validated above.
            String valimob = preferences.getString("valimob", "");
            String url = "https://recharge-service.example/ReCharge/minkspaymoneytransfer.asmx/AddBeneficiary?mobileNo=<mobile_number>&pin=<pinno>&senderMobileNo=<validation_mobileno>&beneFirstName=<fname>&beneLastName=<lname>&beneAccountNo=<accno>&beneIFSC=<ifsccd>&beneMobileNo=<benmob>&beneBankId=<bkid>";

            // First name, last name and bank id pass through URLEncoder.encode; the account number
            // and IFSC are inserted as typed.
            String fnlpara = new String(url).replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).replaceAll("<validation_mobileno>", valimob).replaceAll("<fname>", URLEncoder.encode(namefirst)).replaceAll("<lname>", URLEncoder.encode(namelast)).replaceAll("<bkid>", URLEncoder.encode(bankId)).replaceAll("<accno>", beniaccno).replaceAll("<ifsccd>", ifsccode).replaceAll("<benmob>", valimob);

            SharedPreferences dmtpref = PreferenceManager
                    .getDefaultSharedPreferences(getActivity());
            AppUtils.hideKeyBoard(getActivity());
            try {
                // The progress dialog is shown before the thread starts and is dismissed only by
                // the handler when message 2 arrives.
                final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

                // The anonymous Thread carries the reply in its field res, which run writes and
                // the handler reads.
                new Thread() {
                    // A Handler made with no arguments binds to the looper of the creating thread;
                    // this field is initialised while onClick builds the Thread on the main
                    // thread, so handleMessage runs there.
                    private Handler grpmessageHandler2 = new Handler() {
                        @Override
                        public void handleMessage(Message grpmsg2) {
                            super.handleMessage(grpmsg2);

                            if (grpmsg2.what == 2) {
                                progressDialog.dismiss();
                                if (res != null && res.length() > 0) {

                                    try {
                                        // The reply must be a JSON object with a nested "Data"
                                        // object holding "Status"; any other shape goes to the
                                        // catch below.
                                        JSONObject jsonobj = new JSONObject(res);
                                        JSONObject jsonObjectData = jsonobj.getJSONObject("Data");
                                        String status = jsonObjectData.getString("Status");

                                        if (status.equalsIgnoreCase("True")) {

                                            Toast.makeText(getActivity(), "Beneficiary Added Successfully.",
                                                    Toast.LENGTH_LONG).show();
                                            try {

                                                AppUtils.hideKeyBoard(getActivity());

                                                // On success this fragment is replaced in
                                                // R.id.rootLayout by the beneficiary list.
                                                replaceFragment(new Minks_BenificiaryListFragment(), R.id.rootLayout, Minks_BenificiaryListFragment.class.getName());

                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                                Toast.makeText(getActivity(),
                                                        "Error in sending request.",
                                                        Toast.LENGTH_LONG).show();
                                            }
                                        } else {
                                            // optString gives "" when Data has no "message" key,
                                            // so the toast may be empty.
                                            Toast.makeText(getActivity(), "" + jsonObjectData.optString("message"), Toast.LENGTH_LONG).show();
                                        }
                                    } catch (Exception ex) {
                                        // Parse errors are logged with the exception, and the
                                        // toast shown has no text.
                                        Log.e(TAG, "Exception   " + ex);
                                        Toast.makeText(getActivity(), "" + "",
                                                Toast.LENGTH_LONG).show();
                                    }


                                } else {
                                    Toast.makeText(getActivity(),
                                            "Error to get response.",
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    };

                    // The blocking HTTP call runs here, off the main thread; any exception leaves
                    // res1 as "" so the handler shows "Error to get response.".
                    public void run() {

                        String res1 = "";
                        String responseTxn = "";
                        try {
                            responseTxn = CustomHttpClient
                                    .executeHttpGet(fnlpara);
                            res1 = responseTxn;
                        } catch (Exception e) {
                            res1 = "";
                            e.printStackTrace();
                        }

                        System.out.println("res==" + res1);
                        // res is set before the message is sent, so the handler reads the finished
                        // value.
                        res = res1;
                        Message msg2 = Message.obtain();
                        msg2.what = 2;
                        Bundle b2 = new Bundle();
                        b2.putString("text", "done");
                        msg2.setData(b2);
                        grpmessageHandler2.sendMessage(msg2);
                    }

                    String res = "";
                }.start();


            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(),
                        "Error in sending request.", Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    /**
     * fragmentName is not used, and the transaction is not added to the back stack, so Back does
     * not bring back the replaced fragment.
     */
    public void replaceFragment(Fragment mFragment, int id, String fragmentName) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(id, mFragment);
        ft.commit();
    }

    /**
     * Adapter for the bank search dialog: banks is the list shown now and allBanks is the source
     * that filtering reads; tapping a row selects that bank in the spinner.
     */
    public class BankAdapterlstbb extends BaseAdapter {
        private Context context;
        private List<BankBean> banks;
        private List<BankBean> allBanks;
        private ViewHolder holder;
        private Dialog viewDialog;
        private Filter fRecords;
        private LayoutInflater inflater;

        public BankAdapterlstbb(Context context, final List<BankBean> translst,
                                List<BankBean> allbanklist, Dialog viewDialog) {
            this.context = context;
            this.banks = translst;
            this.allBanks = allbanklist;
            this.viewDialog = viewDialog;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The count follows the current, possibly filtered, list.
            return banks.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // Rows are recycled, and their TextView is kept in a ViewHolder stored as the view's
            // tag.
            if (view == null) {
                view = inflater.inflate(R.layout.spinnertitle, parent, false);

                holder = new ViewHolder();
                holder.row00 = (TextView) view
                        .findViewById(R.id.spinnerTargetttl);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            final BankBean bb = banks.get(position);
            String bname = bb.getBankName();

            holder.row00.setText(bname);


            // The listener is set on every bind, so it always holds the bank now shown in this
            // row.
            holder.row00.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Select the matching bank in the spinner and close the search dialog
                    String bankname = bb.getBankName();
                    // The bank is found by name because a filtered position differs from its index
                    // in the shared list; for example, filtered row 0 may be index 7. If names
                    // repeat, the last match sets the selection.
                    for (int i = 0; i < AppUtils.allbanklist.size(); i++) {
                        BankBean bb = AppUtils.allbanklist.get(i);
                        String bname1 = bb.getBankName();
                        String shortBank = bb.getShortCode().trim();
                        if (bname1.equalsIgnoreCase(bankname)) {
                            viewDialog.dismiss();
                            dmtspinbankbb.setSelection(i);
                            // Sets the IFSC row visibility here as well, using the same "true"
                            // rule as the spinner listener.
                            if (shortBank.equalsIgnoreCase("true")) {
                                line_ifsc.setVisibility(View.VISIBLE);
                            } else {
                                line_ifsc.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
            return view;
        }

        public class ViewHolder {
            public TextView row00;
        }

        /**
         * One filter is created lazily and reused for every keystroke.
         */
        public Filter getFilter() {
            if (fRecords == null) {
                fRecords = new RecordFilter();
            }
            return fRecords;
        }

        private class RecordFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults fResults = new FilterResults();

                System.out.println("filter text====" + constraint);

                // Matches a case-insensitive substring of the bank name, so "Select Bank" can
                // match too; empty or null text restores the full list.
                if (constraint != null && constraint.length() != 0) {
                    List<BankBean> filteredRecords = new ArrayList<BankBean>();
                    for (BankBean record : allBanks) {

                        if (record.getBankName().toUpperCase().contains(constraint.toString().toUpperCase())) {
                            filteredRecords.add(record);
                        }

                    }
                    fResults.values = filteredRecords;
                    fResults.count = filteredRecords.size();
                } else {
                    System.out.println("---------No need for filter--------");
                    fResults.values = allBanks;
                    fResults.count = allBanks.size();
                }
                return fResults;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Both branches do the same thing: replace the shown list and refresh, so no
                // matches shows an empty list.
                if (results.count == 0) {
                    System.out.println("if results.count == 0");
                    banks = (List<BankBean>) results.values;
                    notifyDataSetChanged();
                } else {
                    System.out.println("else results.count == 0");
                    banks = (List<BankBean>) results.values;
                    notifyDataSetChanged();
                }
            }
        }
    }
}
