/*
 * Runs a form for adding a beneficiary bank account. It fills a bank spinner from the shared
 * static AppUtils.allbanklist, downloading that list in the background when it is empty, and
 * submits the entered details as one GET request. Picking a bank, either in the spinner or through
 * a searchable dialog list, copies that bank's short code into the IFSC field. On submit the
 * fields are checked in order and the name is split into first and last parts. The request then
 * runs on a worker thread, and a Handler brings the reply back to the main thread, swapping in the
 * beneficiary list fragment when the server reports success. Spinner positions are used directly
 * as indices into the shared bank list, so both adapters and the submit path must stay built on
 * that same list.
 */
package com.mobile.bonrix.recharge.bondmr2.fragment;

import android.app.Dialog;
import android.content.Context;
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
import androidx.fragment.app.FragmentManager;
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
 * Serves as the single click listener for the back icon, the search icon and the submit button;
 * onClick tells them apart by comparing the clicked view with the stored references.
 */
public class BONAddBenificiaryFragment2 extends Fragment implements View.OnClickListener {

    private String TAG = "DMRBenificiaryListFragment";
    View view;
    ImageView ivicon;
    Toolbar toolbar;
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
        // The inflated view is stored in the field before initComponent runs, because every lookup
        // there goes through it.
        view = inflater.inflate(R.layout.fragment_bon_addben, container, false);
        initComponent();
        return view;
    }

    private void initComponent() {

        // The saved "valimob" preference prefills the mobile field; with nothing saved, the empty
        // default leaves the field blank.
        String valimob = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("valimob", "");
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

        dmtedtmobilenoaddbb.setText(valimob);
        ivicon.setOnClickListener(this);
        dmtbtnsubmitaddbb.setOnClickListener(this);

        imagesearchspinnerbb.setOnClickListener(this);



        //----------load spinner of bank list---------------
        if(AppUtils.allbanklist.size()>0) {
            // A non-empty list from an earlier load is reused without a network call, so a list
            // loaded once is shared by later instances of this screen.
            System.out.println("AppUtils.allbanklist.size()==" + AppUtils.allbanklist.size());
            BankAdapter banlist = new BankAdapter(getActivity(), R.layout.spinner, AppUtils.allbanklist);
            dmtspinbankbb.setAdapter(banlist);
            banlist.notifyDataSetChanged();

        }else{
            // With no cached banks the spinner has no adapter until DownloadBanksbb finishes and
            // sets one.
            AppUtils.hideKeyBoard(getActivity());
            loadBanks();

        }

        dmtspinbankbb.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try{
                    // The position indexes AppUtils.allbanklist directly. Position 0 is the
                    // "Select Bank" placeholder with an empty short code, so selecting it clears
                    // the IFSC field. Any exception is swallowed and leaves the field as it was.
                    String ifsccodes=AppUtils.allbanklist.get(position).getShortCode();


                    dmtedtifscbby.setText(ifsccodes);
                }catch(Exception e)
                {

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });
    }





    private void loadBanks() {

        DownloadBanksbb task=new DownloadBanksbb();
        // On HONEYCOMB and later the task goes to the thread pool executor, so it does not wait
        // behind other AsyncTasks on the default serial executor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new String[]{});
        else
            task.execute();
    }


    /**
     * Fetches the bank list in doInBackground and parses it, rebuilding the shared list and the
     * spinner adapter, in onPostExecute on the main thread.
     */
    public class DownloadBanksbb extends AsyncTask<String, Void, String> {


        @Override
        protected String doInBackground(String... urls) {

            String response = "";

            try {

                // The stored mobile number, the stored pin and the value from
                // AppUtilsCommon.getiIMEI are substituted into the placeholders. Any exception
                // during the call yields an empty string, which onPostExecute treats as a failed
                // response.
                String para = new String("https://dmr-api.example/ReCharge/opnDMRtransfer.asmx/Banklist?MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<ApiAuthKey>")
                        .replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                        .replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                        .replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                PreferenceManager.getDefaultSharedPreferences(getActivity());
                response = CustomHttpClient.executeHttpGet(para);
                response = response.toString();
            } catch (Exception e) {
                e.printStackTrace();
                response = "";
            }

            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            // If the fragment has been detached there is no context for toasts or the adapter, so
            // the result is dropped.
            if (getActivity() == null) {
                return;
            }

            String ec = "";
            String em = "";
            String bankListJson = "";
            // The server replies with one JSON object, and wrapping it in brackets lets it be read
            // as a one-element array. An empty response becomes "[]", the loop runs zero times, ec
            // stays empty and the final branch shows "Error to get response."
            result = "[" + result + "]";

            if (result != null && result.length() > 0) {

                try {
                    JSONArray tarray = new JSONArray(result);

                    for (int i = 0; i < tarray.length(); i++) {
                        JSONObject c = tarray.getJSONObject(i);
                        ec = c.getString("status").trim();
                        em = c.getString("message").trim();
                        // "data" is kept as a string and parsed again below. If the array held
                        // several objects, the last one's values would win.
                        bankListJson = c.getString("data").trim();

                    }

                } catch (Exception e) {
                    // On a parse failure ec is reset to empty, so the final else branch also shows
                    // its generic error after this toast.
                    Toast.makeText(getActivity(), "Error!!! "+result, Toast.LENGTH_LONG).show();
                    ec = "";
                }

            } else {
                Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
            }
            if (ec.equalsIgnoreCase("True")) {
                try {

                    // The list is cleared and the placeholder added first, so index 0 is always
                    // "Select Bank"; submit relies on that to reject position 0.
                    AppUtils.allbanklist.clear();
                    BankBean btypebn=new BankBean();
                    btypebn.setBankName("Select Bank");
                    btypebn.setShortCode("");
                    AppUtils.allbanklist.add(btypebn);


                    JSONArray jarray = new JSONArray(bankListJson);
                    for (int i = 0; i < jarray.length(); i++) {
                        JSONObject jb = jarray.getJSONObject(i);
                        BankBean bobj = new BankBean();
                        String bankname = jb.getString("bank_name").trim();
                        // branch_ifsc becomes the bean's short code, which is the value copied
                        // into the IFSC field when the bank is chosen.
                        String ifsc = jb.getString("branch_ifsc").trim();
                        bobj.setBankName(bankname);
                        bobj.setShortCode(ifsc);

                        AppUtils.allbanklist.add(bobj);
                    }


                } catch (Exception e1) {
                    // If parsing stops partway, the list keeps the placeholder plus the banks read
                    // so far, and the adapter below is still built from it.
                    Toast.makeText(getActivity(), e1.getMessage(), Toast.LENGTH_LONG).show();
                }
                try {
                    // The placeholder was just added, so the list holds at least one entry here.
                    if (AppUtils.allbanklist.size() > 0) {
                        BankAdapter adapterx = new BankAdapter(getActivity(), R.layout.spinner, AppUtils.allbanklist);
                        dmtspinbankbb.setAdapter(adapterx);
                        adapterx.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                }
            } else if (ec.equalsIgnoreCase("False")) {
                // A "False" status shows the server's own message.
                Toast.makeText(getActivity(), ""+em, Toast.LENGTH_LONG).show();
            } else {

                Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
            }

        }
    }

    @Override
    public void onClick(View v) {

        if (v == ivicon) {
            getActivity().finish();
        }


        // The search dialog opens only once banks are loaded; before that, tapping the icon does
        // nothing.
        if (v == imagesearchspinnerbb) {

            if(AppUtils.allbanklist.size()>0)
            {
                final Dialog viewDialog = new Dialog(getActivity());
                viewDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                viewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View mView = inflater.inflate(R.layout.contactsearchh, null);
                viewDialog.setContentView(mView);
                viewDialog.getWindow().setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);

                viewDialog.show();

                ListView listcontact = (ListView) mView.findViewById(R.id.ListView01);
                EditText filter = (EditText) mView.findViewById(R.id.EditText01);


                // The same shared list is passed twice. The first reference is the displayed list,
                // which the filter replaces, and the second stays the full source that every
                // filter pass searches.
                final BankAdapterlstbb adapterbnkbb = new BankAdapterlstbb(getActivity(), AppUtils.allbanklist, AppUtils.allbanklist, viewDialog);
                listcontact.setAdapter(adapterbnkbb);
                listcontact.setTextFilterEnabled(true);

                adapterbnkbb.notifyDataSetChanged();

                filter.addTextChangedListener(new TextWatcher() {
                    public void afterTextChanged(Editable s) {
                    }

                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {

                        // Each keystroke re-runs the filter. Filter runs performFiltering on a
                        // worker thread and publishResults on the main thread.
                        adapterbnkbb.getFilter().filter(s);

                    }
                });


            }
        }










        // Checks run in order: mobile exactly 10 characters, account number longer than 5, name
        // longer than 1, bank not the placeholder, IFSC longer than 4. The first failure shows a
        // toast and returns before any request is built.
        if (v == dmtbtnsubmitaddbb) {
            String mobileno = dmtedtmobilenoaddbb.getText().toString().trim();
            // The length is taken after trimming: "9876543210" passes, while an 11-character entry
            // fails.
            if (mobileno.length() != 10) {
                Toast.makeText(getActivity(), "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
                return;
            }
            String accno = dmtedtaccnobb.getText().toString().trim();
            if (accno.length() <= 5) {
                Toast.makeText(getActivity(), "Invalid Account Number.", Toast.LENGTH_SHORT).show();
                return;
            }

            String benfname = dmtedtaccnamebbfirstlast.getText().toString().trim();
            if (benfname.length() <= 1) {
                Toast.makeText(getActivity(), "Invalid Beneficiary Name.", Toast.LENGTH_SHORT).show();
                return;
            }

            String bankName = "";
            try {
                // If the lookup throws, for example because the list is empty, the exception is
                // swallowed, bankName stays empty and submission continues.
                bankName = AppUtils.allbanklist.get(dmtspinbankbb.getSelectedItemPosition()).getBankName();
                if (dmtspinbankbb.getSelectedItemPosition() == 0) {
                    Toast.makeText(getActivity(), "Select Valid Bank", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (Exception e) {
            }

            String fname = "";
            String lname = "";

            // "First Middle Last" gives fname "First Middle" and lname "Last". A single word such
            // as "First" is sent as both first and last name.
            if (benfname.contains(" ")) {
                //split into first name and last name at the last space
                fname = benfname.substring(0, benfname.lastIndexOf(" ")).trim();
                lname = benfname.substring(benfname.lastIndexOf(" "), benfname.length()).trim();
            } else {
                fname = benfname;
                lname = benfname;
            }
            if (lname.length() <= 0) {
                lname = benfname;
            }

            String ifsccd = dmtedtifscbby.getText().toString().trim();
            if (ifsccd.length() <= 4) {
                Toast.makeText(getActivity(), "Invalid IFSC Code.", Toast.LENGTH_SHORT).show();
                return;
            }


            // Only the names and the bank name are URL-encoded, so a space becomes "+" (for
            // example "State Bank" becomes "State+Bank"). The account number, IFSC and mobile
            // number are inserted as typed.
            final String fnlpara = new String("https://dmr-api.example/ReCharge/opnDMRtransfer.asmx/AddBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&BenfName=<fname>&BenLname=<lname>&AccountNo=<accno>&BankName=<BankName>&IFSC=<ifsccd>&mobilenumber=<benmob>&ApiAuthKey=<ApiAuthKey>")
                    .replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                    .replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                    .replaceAll("<fname>", URLEncoder.encode(fname))
                    .replaceAll("<lname>", URLEncoder.encode(lname))
                    .replaceAll("<accno>", accno)
                    .replaceAll("<ifsccd>", ifsccd)
                    .replaceAll("<benmob>", mobileno)
                    .replaceAll("<BankName>", URLEncoder.encode(bankName))
                    .replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

            PreferenceManager.getDefaultSharedPreferences(getActivity());

            AppUtils.hideKeyBoard(getActivity());
            try {
                // The progress dialog is shown before the thread starts and is dismissed only in
                // the handler.
                final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                new Thread() {
                    String res = "";

                    public void run() {
                        try {
                            res = CustomHttpClient.executeHttpGet(fnlpara);
                        } catch (Exception e) {
                            res = "";
                            e.printStackTrace();
                        }
                        System.out.println("res==" + res);

                        // Only what == 2 is checked on arrival. The response text travels through
                        // the anonymous class's res field, not through the bundle.
                        Message grpmsg2 = Message.obtain();
                        grpmsg2.what = 2;
                        Bundle b2 = new Bundle();
                        b2.putString("text", "done");
                        grpmsg2.setData(b2);
                        grpmessageHandler2.sendMessage(grpmsg2);
                    }

                    // This field is initialized while the anonymous Thread is constructed on the
                    // main thread, so the Handler binds to the main looper and handleMessage can
                    // touch views.
                    private Handler grpmessageHandler2 = new Handler() {
                        @Override
                        public void handleMessage(Message grpmsg2) {
                            // Returns early when the fragment is detached, because every toast
                            // here needs the activity.
                            if (getActivity() == null) {
                                return;
                            }
                            super.handleMessage(grpmsg2);
                            if (grpmsg2.what == 2) {
                                progressDialog.dismiss();
                                if (res != null && res.length() > 0) {
                                    String message = "";
                                    try {

                                        JSONObject jbject;
                                        // Unlike the bank list, this reply is parsed directly as a
                                        // JSON object. The server message is shown for any status,
                                        // and only "True" in any letter case moves on to the
                                        // beneficiary list.
                                        jbject = new JSONObject(res);
                                        message = jbject.getString("message").trim();
                                        String status = jbject.getString("status");
                                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();


                                        if (status.equalsIgnoreCase("True")) {
                                            try {
                                                AppUtils.hideKeyBoard(getActivity());
                                                replaceFragment(new BONBenificiaryListFragment2(), R.id.rootLayout, BONBenificiaryListFragment2.class.getName());

                                            } catch (Exception ee) {
                                                ee.printStackTrace();
                                                Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                                            }
                                        }


                                    } catch (Exception e) {
                                        // If parsing failed before "message" was read, this toast
                                        // is empty.
                                        Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();
                                    }

                                } else {
                                    Toast.makeText(getActivity(), "Error to get response.", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    };
                }.start();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Swaps the container's content without adding the transaction to the back stack, so Back does
     * not return to this form.
     */
    public void replaceFragment(Fragment mFragment, int resId, String FragmentName) {
        FragmentManager mFragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.replace(resId, mFragment);
        mFragmentTransaction.commit();
    }

    /**
     * Backs the search dialog's list. translst11 is the list currently shown, and translst1122 is
     * the full list that each filter pass searches.
     */
    public class BankAdapterlstbb extends BaseAdapter {

        private LayoutInflater inflater;
        private Context context;
        private List<BankBean> translst11 = new ArrayList<>();
        private List<BankBean> translst1122 = new ArrayList<>();
        private Dialog viewDialog11;

        public BankAdapterlstbb(Context context, List<BankBean> banks, List<BankBean> allBanks, Dialog viewDialog) {
            this.context = context;
            this.translst11 = banks;
            this.translst1122 = allBanks;
            this.viewDialog11 = viewDialog;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return translst11.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private ViewHolder holder;

        public class ViewHolder {
            public TextView row00;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row is inflated only when there is no convertView,
            // otherwise its ViewHolder is reused.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.spinnertitle, parent, false);
                holder = new ViewHolder();
                holder.row00 = (TextView) convertView.findViewById(R.id.spinnerTargetttl);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final BankBean bb=translst11.get(position);
            String name = bb.getBankName();

            holder.row00.setText(name);

            // The click looks the bank up by name in the full shared list instead of using the row
            // position, because filtered positions do not match spinner indices. For example, a
            // bank shown at row 0 after filtering but stored at index 7 sets the spinner to 7.
            // With duplicate names, the last match decides.
            holder.row00.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String searchtxt = bb.getBankName();


                    for (int i = 0; i < AppUtils.allbanklist.size(); i++) {

                        BankBean vobn = AppUtils.allbanklist.get(i);
                        String bnkname = vobn.getBankName();
                        String bifsc = vobn.getShortCode().trim();
                        if (bnkname.equalsIgnoreCase(searchtxt)) {
                            viewDialog11.dismiss();
                            // setSelection also fires onItemSelected, which writes the same short
                            // code into the IFSC field from the same index.
                            dmtspinbankbb.setSelection(i);
                            dmtedtifscbby.setText(""+bifsc);
                        }
                    }
                }
            });
            return convertView;
        }

        /**
         * The filter is created on first use and reused after that.
         */
        public Filter getFilter() {
            if (fRecords == null) {
                fRecords = new RecordFilter();
            }
            return fRecords;
        }

        private Filter fRecords;

        private class RecordFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                System.out.println("filter text====" + constraint);
                // Matching is a case-insensitive substring test done by upper-casing both sides:
                // "sbi" matches "SBI Bank", and "bank" also matches the "Select Bank" placeholder.
                // An empty or null constraint restores the full list.
                if (constraint != null && constraint.length() != 0) {
                    List<BankBean> filterList = new ArrayList<>();
                    for (BankBean bnk : translst1122) {
                        if (bnk.getBankName().toUpperCase()
                                .contains(constraint.toString().toUpperCase())) {
                            filterList.add(bnk);
                        }
                    }

                    filterResults.values = filterList;
                    filterResults.count = filterList.size();
                } else {
                    System.out.println("---------No need for filter--------");
                    filterResults.values = translst1122;
                    filterResults.count = translst1122.size();
                }

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // In both branches the shown list becomes the filter's result, so a count of zero
                // leaves the dialog list empty.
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



    /**
     * Adapts the shared bank list for the spinner. The closed view comes from ArrayAdapter's own
     * TextView, and drop-down rows are built from spinnertitle.
     */
    public class BankAdapter extends ArrayAdapter<BankBean> {

        private Context activity;
        private List<BankBean> data = new ArrayList<>();
        LayoutInflater inflater;

        public BankAdapter(Context context, int textViewResourceId, List<BankBean> objects) {
            super(context, textViewResourceId, objects);
            this.activity = context;
            data = objects;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // ArrayAdapter was given no text field id, so the spinner layout's root must itself be
            // a TextView. Drawing the closed view also writes that item's short code into the IFSC
            // field.
            TextView label = (TextView) super.getView(position, convertView, parent);
            label.setTextColor(Color.parseColor("#000000"));
            String bankName = data.get(position).getBankName();
            String shortCode=data.get(position).getShortCode();
            label.setText(bankName);
            dmtedtifscbby.setText(shortCode);
            return label;
        }

        public View getCustomView(int position, View convertView,
                                  ViewGroup parent) {

            // A new row is inflated on every call, and only the bank name is shown.
            View row = inflater.inflate(R.layout.spinnertitle, parent, false);


            String bankName = data.get(position).getBankName();

            TextView txtcat = (TextView) row.findViewById(R.id.spinnerTargetttl);

            txtcat.setText(bankName);
            return row;


        }

    }




}
