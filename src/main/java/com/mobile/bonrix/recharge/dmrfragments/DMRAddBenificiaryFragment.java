/*
 * Shows a form for adding a money-transfer beneficiary and sends it to the AddRecipient web
 * method. The bank spinner and the searchable bank dialog both read the static
 * AppUtils.allbanklist. When that list is empty, DownloadBanksbb fetches the Banklist method first
 * and fills it. Picking a bank in the dialog selects the spinner row at the same index and copies
 * that bank's short code into the IFSC field. Submitting checks each field in turn and builds a
 * GET URL. The call runs on a worker thread, and a Handler on the UI thread then parses the reply
 * and, on success, swaps in DMRBenificiaryListFragment.
 */
package com.mobile.bonrix.recharge.dmrfragments;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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

/**
 * The fragment is its own click listener, and onClick tells the back icon, the bank-search icon
 * and the submit button apart by comparing view references.
 */
public class DMRAddBenificiaryFragment extends Fragment implements View.OnClickListener {
    private String TAG = "DMRBenificiaryListFragment";
    View view;
    Toolbar toolbar;
    ImageView ivicon;
    Dialog progressDialog;
    private EditText dmtedtmobilenoaddbb;
    private EditText dmtedtaccnobb;
    private EditText dmtedtaccnamebbfirstlast;
    private Spinner dmtspinbankbb;
    private ImageView imagesearchspinnerbb;
    private EditText dmtedtifscbby;
    private EditText dmtedtmobilenoaddbbcust;
    private Button dmtbtnsubmitaddbb;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_addben, container, false);
        initComponent();
        return view;
    }

    private void initComponent() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The remitter mobile stored under "valimob" prefills the first mobile field, and an empty
        // string is used when nothing is stored.
        String savedMobile = prefs.getString("valimob", "");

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
        dmtedtmobilenoaddbb.setText(savedMobile);


        ivicon.setOnClickListener(this);
        dmtbtnsubmitaddbb.setOnClickListener(this);
        imagesearchspinnerbb.setOnClickListener(this);

        // The bank list is static and shared, so a list loaded earlier is reused as is, and only
        // an empty list starts a download.
        if (AppUtils.allbanklist.size() > 0) {
            System.out.println("AppUtils.allbanklist.size()==" + AppUtils.allbanklist.size());
            BankAdapter adapter = new BankAdapter(getActivity(), R.layout.spinner, AppUtils.allbanklist);
            dmtspinbankbb.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        } else {
            AppUtils.hideKeyBoard(getActivity());
            loadBanks();
        }
    }

    private void loadBanks() {
        DownloadBanksbb networkTask = new DownloadBanksbb();
        // On API 11 and later the task goes to the thread pool executor, so it does not wait
        // behind other AsyncTasks on the serial queue.
        if (Build.VERSION.SDK_INT >= 11) {
            networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{});
        } else {
            networkTask.execute(new String[]{});
        }

    }

    @Override
    public void onClick(View v) {

        if (v == ivicon) {
            getActivity().finish();
        }


        if (v == imagesearchspinnerbb) {
            // With no banks loaded the search icon does nothing, so the user must wait for
            // DownloadBanksbb to finish.
            if (AppUtils.allbanklist.size() > 0) {
                final Dialog bankDialog = new Dialog(getActivity());
                bankDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                bankDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                LayoutInflater inflater1 = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View showSpinnerLayout = inflater1.inflate(R.layout.contactsearchh, null);
                bankDialog.setContentView(showSpinnerLayout);
                // The dialog fills the whole screen and is shown before its list and search box
                // are wired up.
                bankDialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
                bankDialog.show();

                final ListView lstarray1 = (ListView) showSpinnerLayout.findViewById(R.id.ListView01);
                final EditText sertxt1 = (EditText) showSpinnerLayout.findViewById(R.id.EditText01);

                // The adapter gets the shared list twice: once as the list it shows, and once as
                // the full set the filter searches, which is never changed.
                final BankAdapterlstbb adapterbnkbb = new BankAdapterlstbb(getActivity(), AppUtils.allbanklist, AppUtils.allbanklist, bankDialog);
                lstarray1.setAdapter(adapterbnkbb);
                lstarray1.setTextFilterEnabled(true);
                adapterbnkbb.notifyDataSetChanged();
                sertxt1.addTextChangedListener(new TextWatcher() {

                    public void onTextChanged(CharSequence paramAnonymousCharSequence,
                                              int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3) {
                        // Each keystroke filters the list again against the whole text typed so
                        // far.
                        adapterbnkbb.getFilter().filter(paramAnonymousCharSequence);
                    }

                    public void beforeTextChanged(CharSequence paramAnonymousCharSequence,
                                                  int paramAnonymousInt1, int paramAnonymousInt2, int paramAnonymousInt3) {
                    }

                    public void afterTextChanged(Editable paramAnonymousEditable) {
                    }
                });

            }
        }


        if (v == dmtbtnsubmitaddbb) {


            // The checks run in order and stop at the first failure with its own toast. Both
            // mobile numbers must be exactly 10 characters, the account number at least 6, the
            // name at least 2, and the IFSC at least 5, all after trimming.
            String mymob = dmtedtmobilenoaddbb.getText().toString().trim();
            if (mymob.length() != 10) {
                Toast.makeText(getActivity(), "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
                return;
            }


            String accno = dmtedtaccnobb.getText().toString().trim();
            if (accno.length() <= 5) {
                Toast.makeText(getActivity(), "Invalid Account Number.", Toast.LENGTH_SHORT).show();
                return;
            }

            String accname = dmtedtaccnamebbfirstlast.getText().toString().trim();
            if (accname.length() <= 1) {
                Toast.makeText(getActivity(), "Invalid Beneficiary Name.", Toast.LENGTH_SHORT).show();
                return;
            }

            // Split the name at the last space into first and last name
            String fnm = accname;
            String lnm = accname;
            // For example, "Ravi Kumar Shah" gives first name "Ravi Kumar" and last name "Shah". A
            // single word such as "Ravi" is used as both first and last name.
            if (accname.contains(" ")) {
                fnm = accname.substring(0, accname.lastIndexOf(" ")).trim();
                lnm = accname.substring(accname.lastIndexOf(" "), accname.length()).trim();
            }
            if (lnm.length() <= 0) {
                lnm = accname;
            }


            String ben_mob = dmtedtmobilenoaddbbcust.getText().toString().trim();
            if (ben_mob.length() != 10) {
                Toast.makeText(getActivity(), "Invalid Beneficiary Mobile No.", Toast.LENGTH_SHORT).show();
                return;
            }

            String ifsc = dmtedtifscbby.getText().toString().trim();
            if (ifsc.length() <= 4) {
                Toast.makeText(getActivity(), "Invalid IFSC Code.", Toast.LENGTH_SHORT).show();
                return;
            }


            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // A remitter ID must already be stored in default preferences, and an empty value
            // stops the submit.
            String remitterId = prefs.getString("remitterId", "");

            if (remitterId.length() <= 0) {
                Toast.makeText(getActivity(), "Invalid Remitter ID. Please Validate again.", Toast.LENGTH_SHORT).show();
                return;
            }

            // Each angle-bracket token in the template is replaced below with a real value.
            String para = new String("https://recharge.example/ReCharge/CBRMoneytransfer.asmx/AddRecipient?MobileNo=<mobile_number>&PinNo=<pinno>&RemId=<rmid>&FirstName=<fname>&LastName=<lname>&AccountNumber=<accno>&ifsc=<ifsccd>&benmobileno=<benmob>&ApiAuthKey=<ApiAuthKey>");


            // replaceAll treats the token as a regex, and the plain tokens match literally. Values
            // the user typed are URL-encoded first, while the stored mobile, PIN and the getiIMEI
            // value go in as they are.
            String fnlpara = para.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
            fnlpara = fnlpara.replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
            fnlpara = fnlpara.replaceAll("<rmid>", URLEncoder.encode(remitterId));
            fnlpara = fnlpara.replaceAll("<fname>", URLEncoder.encode(fnm));
            fnlpara = fnlpara.replaceAll("<lname>", URLEncoder.encode(lnm));
            fnlpara = fnlpara.replaceAll("<accno>", URLEncoder.encode(accno));
            fnlpara = fnlpara.replaceAll("<ifsccd>", URLEncoder.encode(ifsc));
            fnlpara = fnlpara.replaceAll("<benmob>", URLEncoder.encode(ben_mob));
            fnlpara = fnlpara.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
            final String requestUrl = fnlpara;

            prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // The logged URL has its PinNo value replaced with asterisks, so the PIN is not
            // printed.
            System.out.println(fnlpara.replaceAll("PinNo=[^&]*", "PinNo=****"));

            AppUtils.hideKeyBoard(getActivity());
            try {


                // The progress dialog is shown on the UI thread before the request starts, and the
                // handler closes it when the reply arrives.
                final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                // The GET runs off the UI thread. The anonymous Thread is constructed here on the
                // UI thread, so its Handler field binds to the main looper.
                Thread requestThread = new Thread() {

                    String res = "";

                    public void run() {

                        try {
                            // Any exception leaves res empty, and the handler then shows "Error to
                            // get response."
                            res = CustomHttpClient.executeHttpGet(requestUrl);

                        } catch (Exception ex) {
                            res = "";
                            ex.printStackTrace();
                        }

                        System.out.println("res==" + res);
                        Message grpmsg = Message.obtain();
                        grpmsg.what = 2;
                        Bundle bnd = new Bundle();
                        bnd.putString("text", "done");
                        grpmsg.setData(bnd);
                        // The message only signals that the request is done; the handler reads the
                        // reply from res, which is set before the message is sent.
                        grpmessageHandler2.sendMessage(grpmsg);


                    }

                    // This field is initialised while the Thread object is being built. Because
                    // that happens on the UI thread, handleMessage runs there too and may touch
                    // views and show toasts.
                    private Handler grpmessageHandler2 = new Handler() {
                        @Override
                        public void handleMessage(Message grpmsg) {

                            super.handleMessage(grpmsg);
                            if (grpmsg.what == 2) {

                                // The dialog is closed before the detach check, so it does not
                                // stay open when the fragment has left its activity.
                                progressDialog.dismiss();
                                if (getActivity() == null) {
                                    return;
                                }
                                if (res != null && res.length() > 0) {
                                    String message = "";

                                    try {
                                        // The expected reply is a top-level "message", plus a
                                        // "Data" object whose "status" is "True" on success and
                                        // whose "data" holds "remitter" and "beneficiary" objects,
                                        // each with an "id".
                                        JSONObject json = new JSONObject(res);
                                        message = json.getString("message").trim();
                                        JSONObject jObject = json.getJSONObject("Data");
                                        String status = jObject.getString("status");
                                        if (status.equalsIgnoreCase("True")) {
                                            JSONObject data = jObject.getJSONObject("data");
                                            String id = data.getJSONObject("remitter").getString("id");
                                            String beneficiary_id = data.getJSONObject("beneficiary").getString("id");

                                            // A JSON null read with getString comes back as the
                                            // text "null", so either ID being null counts as a
                                            // failure and the server message is shown.
                                            if (!id.equalsIgnoreCase("null") && !beneficiary_id.equalsIgnoreCase("null")) {
                                                Toast.makeText(getActivity(), "Beneficiary Added Successfully.", Toast.LENGTH_LONG).show();
                                                try {
                                                    AppUtils.hideKeyBoard(getActivity());
                                                    // On success, the list fragment replaces this form
                                                    // in rootLayout.
                                                    replaceFragment(new DMRBenificiaryListFragment(), R.id.rootLayout, DMRBenificiaryListFragment.class.getName());
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                                                }
                                            } else {
                                                Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();
                                            }

                                        } else {
                                            Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();
                                        }
                                    } catch (Exception e) {
                                        // A parse failure shows whatever message was read before
                                        // the failure, which is an empty toast if "message" itself
                                        // was missing.
                                        Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();
                                    }

                                } else {
                                    Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
                                }


                            }
                        }
                    };


                };
                requestThread.start();


            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
            }

        }
    }


    /**
     * Replaces whatever fragment occupies container id with mFragment and commits right away.
     */
    public void replaceFragment(Fragment mFragment, int id, String name) {
        FragmentTransaction mFragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        mFragmentTransaction.replace(id, mFragment);
        mFragmentTransaction.commit();
    }


    /**
     * Downloads the bank list in the background and, on the UI thread, rebuilds
     * AppUtils.allbanklist and the spinner adapter from it.
     */
    public class DownloadBanksbb extends AsyncTask<String, Void, String> {

        protected String doInBackground(String... urls) {

            String responseString = "";
            try {
                String para = new String("https://recharge.example/ReCharge/CBRMoneytransfer.asmx/Banklist?MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<ApiAuthKey>");
                String fnlpara = para.replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                fnlpara = fnlpara.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                fnlpara = fnlpara.replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

                // Any failure, including building the URL, returns an empty string rather than
                // throwing.
                responseString = CustomHttpClient.executeHttpGet(fnlpara).toString();
            } catch (Exception e) {
                e.printStackTrace();
                responseString = "";
            }

            return responseString;
        }

        protected void onPostExecute(String result) {
            if (getActivity() == null) {
                return;
            }
            // The reply is wrapped in brackets so that one object parses as a one-element array.
            // An empty reply becomes "[]", which parses to no elements, leaves status empty and
            // ends in "Error to get response."
            String s = "[" + result + "]";

            String status = "";
            String message = "";
            String data = "";
            if (s != null && s.length() > 0) {

                try {
                    JSONArray dataArry = new JSONArray(s);
                    // With more than one element, the last element's status, message and data win.
                    for (int i = 0; i < dataArry.length(); i++) {
                        JSONObject c = dataArry.getJSONObject(i);
                        status = c.getString("status").trim();
                        message = c.getString("message").trim();
                        // "data" is read as a string: a JSON array value comes back as its text,
                        // and that text is parsed again below.
                        data = c.getString("data").trim();
                    }
                } catch (Exception e1) {
                    Toast.makeText(getActivity(), "Error!!! " + s, Toast.LENGTH_LONG).show();
                    status = "";
                }
            } else {
                Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
            }

            if (status.equalsIgnoreCase("True")) {
                try {

                    // The shared list is emptied before refilling, so every screen using
                    // AppUtils.allbanklist sees the new contents.
                    AppUtils.allbanklist.clear();

                    // The "Select Bank" entry with an empty short code always sits at index 0,
                    // ahead of the real banks.
                    BankBean selectBank = new BankBean();
                    selectBank.setBankName("Select Bank");
                    selectBank.setShortCode("");

                    AppUtils.allbanklist.add(selectBank);

                    JSONArray jr = new JSONArray(data);
                    for (int i = 0; i < jr.length(); i++) {
                        JSONObject c = jr.getJSONObject(i);
                        BankBean bank = new BankBean();
                        String bank_name = c.getString("bank_name").trim();
                        String branch_ifsc = c.getString("branch_ifsc").trim();
                        bank.setBankName(bank_name);
                        // The short code holds the branch IFSC, which the search dialog later
                        // copies into the IFSC field.
                        bank.setShortCode(branch_ifsc);
                        AppUtils.allbanklist.add(bank);
                    }
                } catch (Exception e1) {
                    // If parsing fails partway, the banks added so far stay in the list, and the
                    // adapter is still rebuilt from them.
                    Toast.makeText(getActivity(), e1.getMessage(), Toast.LENGTH_LONG).show();
                }

                BankAdapter adapter = new BankAdapter(getActivity(), R.layout.spinner, AppUtils.allbanklist);
                dmtspinbankbb.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            } else if (status.equalsIgnoreCase("False")) {
                Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Adapter for the bank-search dialog. It shows translst11, searches allBanks through
     * RecordFilter, and on a row tap updates the form and closes bankDialog.
     */
    public class BankAdapterlstbb extends BaseAdapter {
        private Context context;
        /**
         * The list currently shown. At first it is the shared bank list, and each filter run
         * replaces it with its result.
         */
        private List<BankBean> translst11;
        private Filter fRecords;
        /**
         * The full bank list that every filter run searches, which also lets an empty query bring
         * back all banks.
         */
        private List<BankBean> allBanks;
        private Dialog bankDialog;
        private ViewHolder holder;

        public BankAdapterlstbb(Context homeScreenActivity,
                                List<BankBean> translst,  List<BankBean> allbanklist,Dialog dialog) {
            this.context = homeScreenActivity;
            this.translst11 = translst;
            allBanks=allbanklist;
            this.bankDialog=dialog;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }


        public int getCount() {
            return translst11.size();
        }

        /**
         * Returns the position rather than the BankBean, so callers of getItem get an Integer.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        private LayoutInflater inflater = null;

        public View getView(final int position, View convertView, ViewGroup parent) {

            // Row views are recycled: a new row is inflated only when there is no view to reuse,
            // and the holder in its tag avoids repeated findViewById.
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

            final BankBean bb = translst11.get(position);
            String name = bb.getBankName();

            holder.row00.setText(name);

            // The listener is set on the row's text view on every bind, so each recycled row
            // points to the bean it now shows.
            holder.row00.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    String bbnm=bb.getBankName();
                    for (int i = 0; i < AppUtils.allbanklist.size(); i++) {
                        BankBean bean = AppUtils.allbanklist.get(i);
                        String bankName = bean.getBankName();
                        String shortCode = bean.getShortCode().trim();
                        // The match is by name, ignoring case, against the full list. With two
                        // banks of the same name, the later one sets the spinner and IFSC last.
                        if (bankName.equalsIgnoreCase(bbnm)) {
                            bankDialog.dismiss();
                            // The spinner adapter is built over the same AppUtils.allbanklist, so
                            // index i in the full list is the matching spinner row, with the
                            // placeholder at 0.
                            dmtspinbankbb.setSelection(i);
                            dmtedtifscbby.setText("" + shortCode);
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
         * The filter is created on first use and then reused for every later query.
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
                if (constraint != null && constraint.length() != 0) {
                    List<BankBean> tempList = new ArrayList<BankBean>();

                    // search the bank names
                    for (BankBean user : allBanks) {
                        if (user.getBankName().toUpperCase()
                                .contains(constraint.toString().toUpperCase())) {
                            tempList.add(user);
                        }
                    }

                    results.count = tempList.size();
                    results.values = tempList;
                } else {
                    System.out
                            .println("---------No need for filter--------");
                    results.count = allBanks.size();
                    results.values = allBanks;
                }
                return results;
            }

            /**
             * The filter result replaces the displayed list and the adapter is refreshed, so zero
             * matches show an empty dialog list.
             */
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Now we have to inform the adapter about the new
                // list filtered
                if (results.count == 0) {
                    System.out.println("if results.count == 0");
                    translst11 = (List<BankBean>) results.values;
                    notifyDataSetChanged();
                } else {
                    System.out.println("else results.count == 0");
                    translst11 = (List<BankBean>) results.values;
                    notifyDataSetChanged();
                }

            }
        }
    }



}
