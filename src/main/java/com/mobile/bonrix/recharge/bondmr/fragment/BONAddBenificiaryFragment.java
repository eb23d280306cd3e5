/*
 * Lets the user enter a new payee's bank account and send it to a remote money-transfer service
 * with an HTTP GET. On view creation it fills a bank spinner from the static list
 * AppUtils.allbanklist, or first downloads that list in an AsyncTask when it is empty. Choosing a
 * bank, either in the spinner or in a searchable full-screen dialog, writes that bank's short code
 * into the IFSC field. Submitting validates the fields, builds the query URL and runs the request
 * on a plain thread. A Handler then shows the server message and, on a "True" status, swaps in
 * BONBenificiaryListFragment.
 */
package com.mobile.bonrix.recharge.bondmr.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mobile.bonrix.recharge.R;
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

/**
 * Fragment that is also the click listener for the back icon, the submit button and the bank
 * search icon. onClick tells them apart by view identity.
 */
public class BONAddBenificiaryFragment extends Fragment implements View.OnClickListener {
    private String TAG = "DMRBenificiaryListFragment";
    ImageView ivicon;
    Toolbar toolbar;
    /**
     * Form inputs. dmtedtmobilenoaddbb is prefilled from preferences and sent as the payee's
     * mobile number. The IFSC field is written both by bank choice and by the user.
     */
    private EditText dmtedtmobilenoaddbb, dmtedtaccnobb, dmtedtifscbby,
            dmtedtaccnamebbfirstlast, dmtedtmobilenoaddbbcust;
    private Spinner dmtspinbankbb;
    private Button dmtbtnsubmitaddbb;
    private ImageView imagesearchspinnerbb;
    /**
     * Root view set in onCreateView. initComponent looks up every widget through it, so it must be
     * assigned before initComponent runs.
     */
    View view;
    Dialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without attaching (false), because the fragment manager attaches the returned
        // view itself.
        view = inflater.inflate(R.layout.fragment_bon_addben, container, false);
        initComponent();
        return view;
    }

    private void initComponent() {
        // The "valimob" preference defaults to an empty string, so the mobile field starts blank
        // when nothing is stored.
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(getActivity());
        String valimob = prefs.getString("valimob", "");

        ivicon = (ImageView) view.findViewById(R.id.ivicon);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);

        dmtedtmobilenoaddbb = (EditText) view
                .findViewById(R.id.dmtedtmobilenoaddbb);
        dmtedtaccnobb = (EditText) view.findViewById(R.id.dmtedtaccnobb);
        dmtedtaccnamebbfirstlast = (EditText) view
                .findViewById(R.id.dmtedtaccnamebbfirstlast);

        dmtspinbankbb = (Spinner) view.findViewById(R.id.dmtspinbankbb);
        imagesearchspinnerbb = (ImageView) view
                .findViewById(R.id.imagesearchspinnerbb);

        dmtedtifscbby = (EditText) view.findViewById(R.id.dmtedtifscbb);

        dmtedtmobilenoaddbbcust = (EditText) view
                .findViewById(R.id.dmtedtmobilenoaddbbcust);
        dmtbtnsubmitaddbb = (Button) view.findViewById(R.id.dmtbtnsubmitaddbb);

        dmtedtmobilenoaddbb.setText(valimob);

        ivicon.setOnClickListener(this);
        dmtbtnsubmitaddbb.setOnClickListener(this);
        imagesearchspinnerbb.setOnClickListener(this);

        // The bank list is static, so a list loaded earlier is reused without another network
        // call. Only an empty list triggers a download.
        if (AppUtils.allbanklist.size() > 0) {
            System.out.println("AppUtils.allbanklist.size()=="
                    + AppUtils.allbanklist.size());

            BankAdapter adaptern1 = new BankAdapter(this.getActivity(),
                    R.layout.spinner, AppUtils.allbanklist);
            dmtspinbankbb.setAdapter(adaptern1);
            adaptern1.notifyDataSetChanged();
        } else {
            AppUtils.hideKeyBoard(getActivity());
            // Asynchronous: the spinner has no adapter until DownloadBanksbb.onPostExecute sets
            // one.
            loadBanks();
        }

        // Spinner positions index straight into AppUtils.allbanklist, because the spinner's
        // adapter is backed by that same list.
        dmtspinbankbb.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int getposition, long arg3) {

                // Any exception from the lookup is ignored, so the IFSC field keeps its previous
                // text.
                try {
                    dmtedtifscbby.setText(AppUtils.allbanklist
                            .get(getposition).getShortCode());
                } catch (Exception e) {
                }

            }
        });
    }

    private void loadBanks() {

        DownloadBanksbb task = new DownloadBanksbb();
        // On API 11 and later, THREAD_POOL_EXECUTOR lets the download run in parallel with other
        // AsyncTasks instead of queuing behind them on the default serial executor. Older versions
        // only have execute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            task.execute();
        }
    }

    @Override
    public void onClick(View view) {

        if (view == ivicon) {
            // The back icon closes the whole host activity, not just this fragment.
            getActivity().finish();
        }
        if (view == imagesearchspinnerbb) {
            // The search dialog opens only when a bank list exists; otherwise the click does
            // nothing.
            if (AppUtils.allbanklist.size() > 0) {
                // Prepare the alert box
                final Dialog viewDialog = new Dialog(getActivity());
                // Dimmed background, no title and MATCH_PARENT size make the search dialog fill
                // the screen above the form.
                viewDialog.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                        WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflater = (LayoutInflater) getActivity()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.contactsearchh, null);
                viewDialog.setContentView(layout);
                viewDialog.getWindow().setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

                viewDialog.show();

                ListView listviewdialog = (ListView) layout
                        .findViewById(R.id.ListView01);

                EditText et = (EditText) layout.findViewById(R.id.EditText01);
                // Both list arguments are the same static list. The adapter shows banks and
                // filters from allBanks, so filtering swaps only the shown reference and never
                // edits the shared list.
                final BankAdapterlstbb bankListAdapter = new BankAdapterlstbb(
                        getActivity(), AppUtils.allbanklist,
                        AppUtils.allbanklist, viewDialog);
                listviewdialog.setAdapter(bankListAdapter);

                listviewdialog.setTextFilterEnabled(true);

                bankListAdapter.notifyDataSetChanged();
                et.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {

                        // Each change re-filters with the whole current text. Deleting back to
                        // empty therefore restores the full list.
                        bankListAdapter.getFilter().filter(s);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                });

            }
        }

        // Checks run in order. The first failing check shows a toast and returns before any
        // request is built.
        if (view == dmtbtnsubmitaddbb) {

            String strmob = dmtedtmobilenoaddbb.getText().toString().trim();
            // Exactly ten characters after trimming are required. For example, "98765 43210" has
            // eleven and is rejected.
            if (strmob.length() != 10) {
                Toast.makeText(getActivity(), "Invalid Mobile No.",
                        Toast.LENGTH_SHORT).show();
                return;
            }

            String straccno = dmtedtaccnobb.getText().toString().trim();
            // More than five characters are required: "12345" is rejected and "123456" passes.
            if (straccno.length() <= 5) {
                Toast.makeText(getActivity(), "Invalid Account Number.",
                        Toast.LENGTH_SHORT).show();
                return;
            }

            String stronlyname = dmtedtaccnamebbfirstlast.getText().toString()
                    .trim();
            if (stronlyname.length() <= 1) {
                Toast.makeText(getActivity(), "Invalid Beneficiary Name.",
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // Stays empty if the lookup below throws, and is then sent as an empty BankName.
            String bankName = "";
            try {
                // Reads the static list at the spinner's position, which assumes the spinner
                // adapter is backed by that list.
                bankName = AppUtils.allbanklist.get(
                        dmtspinbankbb.getSelectedItemPosition()).getBankName();
                // Index 0 holds the "Select Bank" placeholder that DownloadBanksbb inserts, so
                // leaving it selected stops submission. The return inside the try still exits
                // onClick.
                if (dmtspinbankbb.getSelectedItemPosition() != 0) {
                } else {
                    Toast.makeText(getActivity(), "Select Valid Bank",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (Exception e) {
            }

            String firstname;
            String lastname;
            // Splits on the last space. "Ravi Kumar Shah" gives firstname "Ravi Kumar" and
            // lastname "Shah"; "Ravi" alone gives "Ravi" for both.
            if (stronlyname.contains(" ")) {
                firstname = stronlyname.substring(0,
                        stronlyname.lastIndexOf(" ")).trim();
                lastname = stronlyname.substring(
                        stronlyname.lastIndexOf(" "), stronlyname.length())
                        .trim();
            } else {
                lastname = stronlyname;
                firstname = lastname;
            }
            // stronlyname now holds only the last name, which is what fills BenLname below.
            if (lastname.length() > 0) {
                stronlyname = lastname;
            }

            String strifsc = dmtedtifscbby.getText().toString().trim();
            // The IFSC value must be longer than four characters. It is usually filled by the bank
            // choice but can be edited by hand.
            if (strifsc.length() <= 4) {
                Toast.makeText(getActivity(), "Invalid IFSC Code.",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            // Placeholders are replaced one at a time. Names and bank name are URL-encoded (a
            // space becomes '+'), while the account number, IFSC and mobile number go in as typed.
            // MobileNo and PinNo come from the stored request preferences, mobilenumber carries
            // the typed payee mobile, and ApiAuthKey comes from AppUtilsCommon.getiIMEI.
            String fnlpara = new String(
                    "https://recharge-api.example/ReCharge/BONDMRTransfer.asmx/AddBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&BenfName=<fname>&BenLname=<lname>&AccountNo=<accno>&BankName=<BankName>&IFSC=<ifsccd>&mobilenumber=<benmob>&ApiAuthKey=<ApiAuthKey>")
                    .replaceAll("<mobile_number>",
                            PrefManager.getPref(getActivity(),
                                    PrefManager.RECHARGE_REQUEST_MOBILENO))
                    .replaceAll("<pinno>",
                            PrefManager.getPref(getActivity(),
                                    PrefManager.RECHARGE_REQUEST_PIN))
                    .replaceAll("<fname>",
                            URLEncoder.encode(firstname)).replaceAll("<lname>",
                            URLEncoder.encode(stronlyname))
                    .replaceAll("<accno>", straccno).replaceAll("<ifsccd>", strifsc)
                    .replaceAll("<benmob>", strmob)
                    .replaceAll("<BankName>", URLEncoder.encode(bankName))
                    .replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

            SharedPreferences pref = PreferenceManager
                    .getDefaultSharedPreferences(getActivity());

            AppUtils.hideKeyBoard(getActivity());
            try {

                // Shown before the thread starts and dismissed by the handler once the result
                // message arrives.
                final Dialog pDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                // The request runs off the main thread, since Android throws
                // NetworkOnMainThreadException for network calls made there.
                Thread th = new Thread() {
                    // Set by run and read by the handler after the message is sent, so this field
                    // carries the response between the two threads.
                    String res = "";

                    @Override
                    public void run() {
                        try {
                            // Connect to web by url
                            res = CustomHttpClient.executeHttpGet(fnlpara);

                        } catch (Exception e) {
                            // A failed request becomes an empty string, which the handler reports
                            // as "Error to get response."
                            res = "";
                            e.printStackTrace();
                        }

                        System.out.println("res==" + res);

                        // The handler acts only on what == 2. The bundle text is attached but
                        // never read.
                        Message m = Message.obtain();
                        m.what = 2;

                        Bundle b = new Bundle();
                        b.putString("text", "done");
                        m.setData(b);

                        responseHandler.sendMessage(m);
                    }

                    // This field initializer runs while the Thread object is built inside onClick,
                    // on the main thread. The no-argument Handler therefore binds to the main
                    // looper, and handleMessage runs on the UI thread, where toasts and fragment
                    // transactions are allowed.
                    private Handler responseHandler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            // Returns without touching the UI if the fragment has been detached
                            // while the request was running.
                            if (getActivity() == null) {
                                return;
                            }
                            super.handleMessage(msg);

                            if (msg.what == 2) {
                                pDialog.dismiss();

                                if (res != null && res.length() > 0) {

                                    String message = "";
                                    try {

                                        // Expects one JSON object with "message" and "status". A
                                        // missing key throws into the catch, which toasts whatever
                                        // message was read so far, possibly empty.
                                        JSONObject jsonObj = new JSONObject(res);

                                        message = jsonObj.getString(
                                                "message").trim();

                                        String status = jsonObj
                                                .getString("status");

                                        Toast.makeText(
                                                        BONAddBenificiaryFragment.this.getActivity(),
                                                        message, Toast.LENGTH_SHORT)
                                                .show();
                                        // Compared case-insensitively. Any other status leaves the
                                        // form on screen after the toast.
                                        if (status
                                                .equalsIgnoreCase("True")) {
                                            try {
                                                AppUtils.hideKeyBoard(getActivity());

                                                // On success, the list screen takes this fragment's
                                                // place in R.id.rootLayout.
                                                replaceFragment(new BONBenificiaryListFragment(), R.id.rootLayout
                                                        , BONBenificiaryListFragment.class.getName());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Toast.makeText(BONAddBenificiaryFragment.this.getActivity(),
                                                        "Error in sending request.", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (Exception e) {
                                        // Error to get response
                                        Toast.makeText(
                                                        BONAddBenificiaryFragment.this.getActivity(),
                                                        "" + message,
                                                        Toast.LENGTH_LONG)
                                                .show();
                                    }
                                } else {
                                    // Error to get response
                                    Toast.makeText(
                                            BONAddBenificiaryFragment.this.getActivity(),
                                            "Error to get response.",
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    };
                };
                th.start();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(
                        getActivity(),
                        "Error in sending request.", Toast.LENGTH_LONG)
                        .show();
            }
        }
    }

    /**
     * Replaces whatever fragment is in container_id and commits. It does not add to the back
     * stack, so Back does not return to this form. It needs getActivity to be non-null, which the
     * handler checks first.
     */
    public void replaceFragment(Fragment mFragment, int container_id, String tag) {
        FragmentTransaction mFragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        mFragmentTransaction.replace(container_id, mFragment);
        mFragmentTransaction.commit();
    }

    /**
     * List adapter for the search dialog. banks is the currently shown subset and allBanks is the
     * source for filtering. Tapping a row looks the bank up in the static list, moves the spinner
     * to it and closes the dialog.
     */
    public class BankAdapterlstbb extends BaseAdapter {
        private Context context;
        private List<BankBean> banks;
        private List<BankBean> allBanks;
        private LayoutInflater inflater;
        private ViewHolder holder;
        private Filter fRecords;
        private Dialog viewDialog;

        public BankAdapterlstbb(Context context, List<BankBean> banks,
                                List<BankBean> allbanks, Dialog viewDialog) {
            this.context = context;
            this.banks = banks;
            this.allBanks = allbanks;
            this.viewDialog = viewDialog;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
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
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            // Standard row recycling: inflate and tag a new holder when there is no view to reuse,
            // otherwise take the holder from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.spinnertitle, parent,
                        false);
                holder = new ViewHolder();
                holder.row00 = (TextView) convertView
                        .findViewById(R.id.spinnerTargetttl);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final BankBean bank = banks.get(position);
            String strTitle = bank.getBankName();

            holder.row00.setText(strTitle);

            // The listener is set again on every bind, so a recycled row always acts on the bank
            // it currently shows.
            holder.row00.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    String selectedBankName = bank.getBankName();
                    // Matches by name instead of using position, because positions in a filtered
                    // list differ from spinner positions. For example, filtered row 0 may be entry
                    // 37 in the full list. With duplicate names the last match wins.
                    for (int i = 0; i < AppUtils.allbanklist.size(); i++) {
                        BankBean bb = AppUtils.allbanklist.get(i);
                        String strbtitle = bb.getBankName();
                        String strnumtile = bb.getShortCode().trim();

                        if (strbtitle.equalsIgnoreCase(selectedBankName)) {
                            viewDialog.dismiss();
                            // setSelection fires the spinner's item listener when the position
                            // changes. The setText below still applies the trimmed code in every
                            // case.
                            dmtspinbankbb.setSelection(i);

                            dmtedtifscbby.setText("" + strnumtile);
                        }
                    }

                }
            });
            return convertView;
        }

        public class ViewHolder {
            public TextView row00;
        }

        /**
         * Created once and reused for every keystroke.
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
                FilterResults results = new FilterResults();
                System.out.println("filter text====" + constraint);
                // A null or empty constraint hands back the full list object itself, not a copy.
                if (constraint == null || constraint.length() == 0) {
                    System.out.println("---------No need for filter--------");
                    // No need for filter
                    List<BankBean> filterList = BankAdapterlstbb.this.allBanks;
                    results.values = filterList;
                    results.count = filterList.size();
                } else {
                    List<BankBean> filterList = new ArrayList<BankBean>();
                    // Case-insensitive substring match on the bank name. For example, "state"
                    // matches any name containing "STATE".
                    for (BankBean p : BankAdapterlstbb.this.allBanks) {
                        // If this one matches the filter criteria add to
                        // filtered list.
                        if (p.getBankName().toUpperCase()
                                .contains(constraint.toString().toUpperCase())) {
                            filterList.add(p);
                        }
                    }
                    results.values = filterList;
                    results.count = filterList.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Update listAdapter with filtered banks
                if (results.count == 0) {
                    System.out.println("if results.count == 0");
                    banks = (List<BankBean>) results.values;
                    BankAdapterlstbb.this.notifyDataSetChanged();
                } else {
                    System.out.println("else results.count == 0");
                    banks = (List<BankBean>) results.values;
                    BankAdapterlstbb.this.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Spinner adapter. The closed view shows the bank name in black and pushes that bank's short
     * code into the IFSC field. Drop-down rows use the spinnertitle layout.
     */
    public class BankAdapter extends ArrayAdapter<BankBean> {

        private Context activity;
        private List<BankBean> data;
        LayoutInflater inflater;

        public BankAdapter(Context context, int textViewResourceId,
                           List<BankBean> objects) {
            super(context, textViewResourceId, objects);
            activity = context;
            data = objects;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // The cast relies on the R.layout.spinner row being a TextView.
            TextView view = (TextView) super.getView(position, convertView,
                    parent);
            view.setTextColor(Color.parseColor("#000000"));

            String strtitle = data.get(position).getBankName();
            String strsc = data.get(position).getShortCode();

            view.setText(strtitle);

            // Runs on every redraw of the closed spinner. Any IFSC typed by hand is overwritten
            // with the selected bank's code whenever the spinner redraws.
            dmtedtifscbby.setText(strsc);

            return view;
        }

        public View getCustomView(int position, View convertView,
                                  ViewGroup parent) {
            // Inflates a fresh row on every call and ignores convertView.
            View layout = inflater.inflate(R.layout.spinnertitle, parent,
                    false);
            String strtitle = data.get(position).getBankName();
            TextView csttxt = (TextView) layout
                    .findViewById(R.id.spinnerTargetttl);
            csttxt.setText(strtitle);

            return layout;
        }
    }

    /**
     * Downloads the bank list. doInBackground performs the GET and returns the raw body, or an
     * empty string on failure. onPostExecute, on the UI thread, parses it, rebuilds the static
     * list and gives the spinner a new adapter.
     */
    public class DownloadBanksbb extends AsyncTask<String, Void, String> {

        @Override
        protected void onPostExecute(String response) {
            // The result is dropped if the fragment has been detached during the download.
            if (getActivity() == null) {
                return;
            }

            String responseStatus = "";

            // Wrapping in brackets lets a single JSON object parse as a one-element array. An
            // empty body becomes "[]", so the length check below always passes. It parses to an
            // empty array, leaves status empty and ends in the final "Error to get response."
            // toast.
            response = "[" + response + "]";

            String jsonResponse = "";
            String message="";
            if (response != null && response.length() > 0) {
                // parse response
                try {

                    JSONArray jArray = new JSONArray(response);
                    String status = "";
                    String data="";
                    // Only the fields of the last object are kept.
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jsonObj = jArray.getJSONObject(i);

                        status = jsonObj.getString("status").trim();
                        message = jsonObj.getString("message").trim();
                        data=jsonObj.getString("data").trim();
                    }
                    responseStatus = status;
                    jsonResponse = data;
                } catch (Exception e1) {
                    // On a parse failure the raw response is shown. responseStatus stays empty, so
                    // the final else shows a second error toast.
                    Toast.makeText(
                            BONAddBenificiaryFragment.this.getActivity(),
                            "Error!!! " + response, Toast.LENGTH_LONG).show();
                }
            } else {
                // Error to get response
                Toast.makeText(BONAddBenificiaryFragment.this.getActivity(),
                        "Error to get response.", Toast.LENGTH_LONG).show();
            }

            if (responseStatus.equalsIgnoreCase("True")) {
                try {
                    // Clearing first stops a repeated download from duplicating entries. The
                    // placeholder at index 0 is what submit refuses, and its empty short code
                    // blanks the IFSC field when it is selected.
                    AppUtils.allbanklist.clear();
                    // Placeholder entry shown first in the spinner
                    BankBean selectBean = new BankBean();
                    selectBean.setBankName("Select Bank");
                    selectBean.setShortCode("");
                    AppUtils.allbanklist.add(selectBean);

                    // "data" is a string holding a JSON array of objects with bank_name and
                    // branch_ifsc. The IFSC is stored as the bean's short code.
                    JSONArray bankArray = new JSONArray(jsonResponse);
                    for (int i = 0; i < bankArray.length(); i++) {
                        JSONObject bankObj = bankArray.getJSONObject(i);
                        BankBean bankBean = new BankBean();
                        String strbankname = bankObj.getString("bank_name").trim();
                        String strifsc = bankObj.getString("branch_ifsc").trim();
                        bankBean.setBankName(strbankname);
                        bankBean.setShortCode(strifsc);
                        AppUtils.allbanklist.add(bankBean);
                    }
                } catch (Exception e) {
                    // Entries added before the failure stay in the list, and the adapter below is
                    // still built from them.
                    Toast.makeText(BONAddBenificiaryFragment.this.getActivity(),
                            e.getMessage(), Toast.LENGTH_LONG).show();
                }
                try {
                    if (AppUtils.allbanklist.size() > 0) {
                        BankAdapter adaptern = new BankAdapter(
                                BONAddBenificiaryFragment.this.getActivity(), R.layout.spinner,
                                AppUtils.allbanklist);
                        dmtspinbankbb.setAdapter(adaptern);
                        adaptern.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                }
            } else if (responseStatus.equalsIgnoreCase("False")) {
                Toast.makeText(getActivity(), message + "",
                        Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(BONAddBenificiaryFragment.this.getActivity(),
                        "Error to get response.", Toast.LENGTH_LONG).show();
            }

        }

        @Override
        protected String doInBackground(String... passing) {

            String result;
            try {

                // PinNo and MobileNo come from the stored request preferences and ApiAuthKey from
                // AppUtilsCommon.getiIMEI. getActivity is called here on the worker thread.
                String urls = new String(
                        "https://recharge-api.example/ReCharge/BONDMRTransfer.asmx/Banklist?MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<ApiAuthKey>")
                        .replaceAll("<pinno>",
                                PrefManager.getPref(getActivity(),
                                        PrefManager.RECHARGE_REQUEST_PIN))
                        .replaceAll("<mobile_number>",
                                PrefManager.getPref(getActivity(),
                                        PrefManager.RECHARGE_REQUEST_MOBILENO))
                        .replaceAll("<ApiAuthKey>",
                                AppUtilsCommon.getiIMEI(getActivity()));

                SharedPreferences pref = PreferenceManager
                        .getDefaultSharedPreferences(getActivity());

                // Any exception, including a network failure, turns into an empty result, which
                // onPostExecute reports as an error.
                result = CustomHttpClient.executeHttpGet(urls).toString();
            } catch (Exception e) {
                result = "";
                e.printStackTrace();
            }
            return result;
        }
    }


}
