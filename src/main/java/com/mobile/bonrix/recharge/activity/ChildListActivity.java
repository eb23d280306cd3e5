/*
 * Shows the signed-in user's downstream accounts in a searchable list. From any account the user
 * can open a money-transfer form or drill into that account's own children. initComponent builds
 * the list URL from stored preferences and starts SendChildListRequest, which parses the JSON
 * reply into chldlist and installs TansAdapter26; the search view then filters that adapter. Row
 * buttons lead to dialogTransfer, whose confirmed command URL goes to Downloader, or to
 * doRequestChildTree, which loads children on a worker thread and shows them through ChildAdapter
 * in a full-screen dialog. All three request paths share the progressDialog field.
 */
package com.mobile.bonrix.recharge.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.kinda.alert.KAlertDialog;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.model.ChildListModel;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;
import com.mobile.bonrix.recharge.utils.CustomHttpClient;
import com.mobile.bonrix.recharge.webservices.Download;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that owns the child list, the transfer form and the child-tree dialogs; every request
 * result is handled back on the UI thread.
 */
public class ChildListActivity extends BaseActivity {

    /**
     * Reassigned to a fresh model for each parsed row, so after loading it only refers to the last
     * row added.
     */
    private ChildListModel childListModel;
    /**
     * Child_list_url is built once in initComponent, before the request that reads it starts.
     */
    private String Child_list_url, status;
    /**
     * Filled by SendChildListRequest, which runs once per onCreate, and handed to TansAdapter26 as
     * both its shown and its full list.
     */
    private ArrayList<ChildListModel> chldlist = new ArrayList<>();
    String TAG = "ChildListActivity", name, mob, amnt, email;
    private com.miguelcatalan.materialsearchview.MaterialSearchView searchView;
    private ListView listView;
    /**
     * Set when the transfer form passes validation and read later by the confirmation OK button,
     * so the latest submitted form decides what is sent.
     */
    private String transfer_url;
    /**
     * Stays null until the list has loaded with at least one row; the search listener checks
     * chldlist before touching it.
     */
    TansAdapter26 tansAdapter26;
    Context context;
    Toolbar toolbar;
    /**
     * Shared by all three request paths; each assigns a new progress dialog here before its work
     * starts and dismisses it when the result arrives.
     */
    Dialog progressDialog;
    Dialog dialog;
    String operatorcode;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The context field is set before initComponent, because SendChildListRequest.onPreExecute
        // uses it to show the progress dialog.
        super.onCreate(savedInstanceState);
        context = ChildListActivity.this;
        setContentView(R.layout.activity_childlist);
        // Starts the list request; it runs asynchronously, so initSearch below completes before
        // any result comes back.
        initComponent();
        // searchView must be assigned here, because onCreateOptionsMenu runs after onCreate and
        // passes the menu item to it.
        initSearch();
    }

    private void initComponent()
    {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Child List");
        setSupportActionBar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        listView = (ListView) findViewById(R.id.recyclerView);

        // Fills the three placeholders in the list URL template with the stored mobile number, the
        // stored PIN and the device key from AppUtilsCommon.getiIMEI.
        Child_list_url = AppUtils.GETCHILD_URL_PARAMETERS.replace("<mob>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                .replace("<pin>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_PIN)).replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(this));

        // Without a network the request never starts, so chldlist stays empty and the adapter is
        // never created.
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtilsCommon.showSnackbar(this, "", "Internet Connection Not Available");
        } else {
            new SendChildListRequest().execute();
        }
    }

    /**
     * Configures the toolbar search view and routes each change of query text to the list
     * adapter's filter.
     */
    private void initSearch() {
        searchView = (com.miguelcatalan.materialsearchview.MaterialSearchView) findViewById(R.id.search_view);
        searchView.setHintTextColor(Color.LTGRAY);
        searchView.dismissSuggestions();
        searchView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.whiteCardColor));
        searchView.setOnSearchViewListener(new com.miguelcatalan.materialsearchview.MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {

            }
            @Override
            public void onSearchViewClosed() {
            }
        });

        searchView.setOnQueryTextListener(new com.miguelcatalan.materialsearchview.MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering only runs once rows exist; with an empty list tansAdapter26 is still
                // null and calling its filter would throw.
                if (chldlist.size() > 0) {
                    // Surrounding spaces are dropped, so typing "  98 " filters on "98"; an empty
                    // query matches every row because every string contains "".
                    newText = newText.trim();
                    tansAdapter26.getFilter().filter(newText);
                }
                return false;
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the search menu and attaches its action item to the search view, which opens
        // and closes from the toolbar through that item.
        getMenuInflater().inflate(R.menu.search_item, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        searchView.setMenuItem(item);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Fetches the child list in the background and turns the JSON reply into rows on the UI
     * thread. Both network failures and empty bodies come through as a null result.
     */
    private class SendChildListRequest extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(context);
        }

        @Override
        protected String doInBackground(Void... params)
        {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {
                // Child_list_url already holds the PIN and device key, so the logged form below is
                // rebuilt from the template with only the mobile number filled in.
                URL url = new URL(Child_list_url);
                // PIN and auth key stay out of the log
                Log.e("Child_list_url : ", AppUtils.GETCHILD_URL_PARAMETERS.replace("<mob>",
                        PrefManager.getPref(ChildListActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO)));
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // HttpURLConnection throws an IOException here for error status codes, which the
                // catch below turns into a null result.
                InputStream inputStream = urlConnection.getInputStream();
                StringBuffer buffer = new StringBuffer();
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    // A newline is added after every line; this does not affect the JSON parsing
                    // that follows.
                    buffer.append(line + "\n");
                }
                // An empty body is also reported as null, so onPostExecute handles it the same way
                // as a failed request.
                if (buffer.length() == 0) {
                    return null;
                }

                return buffer.toString();
            } catch (IOException e) {
                Log.e(TAG, "Error :  " + e);
                // If the code didn't successfully get the data, there's no point in attempting to parse it.
                return null;
            } finally {
                // Runs on every exit path, including the early null returns, so the connection and
                // reader are always released.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException e) {
                        Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The dialog is dismissed before parsing, so it closes even when the reply cannot be
            // parsed.
            progressDialog.dismiss();

            try {
                // A null result becomes "", which makes JSONObject throw a JSONException instead
                // of a NullPointerException. The catch then leaves chldlist empty and the user
                // sees "Data Not Found".
                JSONObject jsonObject = new JSONObject(s == null ? "" : s);

                // getString and getJSONArray throw when a key is missing, so a reply lacking
                // Status, Message or an array under Data yields no rows.
                status = jsonObject.getString("Status");
                jsonObject.getString("Message");

                JSONArray jsonArray = jsonObject.getJSONArray("Data");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);

                    // optString returns "" for a missing field, so a row with absent fields is
                    // still added, and none of these values is null when filtered later.
                    String user_name = object.optString("UserName");
                    String mobileNo = object.optString("MobileNo");
                    String balance = object.optString("Balance");
                    String userId = object.optString("UserId");
                    String dmrbalance = object.optString("DmrBalance");

                    childListModel = new ChildListModel();
                    childListModel.setUserName(user_name);
                    childListModel.setMobileNo(mobileNo);
                    childListModel.setBalance(balance);
                    childListModel.setUserId(userId);
                    childListModel.setDmrBalance(dmrbalance);
                    // If a later element is not an object, the exception stops the loop, but the
                    // rows added before it stay in chldlist and are shown.
                    chldlist.add(childListModel);
                }
            } catch (
                    JSONException e
                    )

            {
                Log.e(TAG, "JSONException  " + e);
                e.printStackTrace();
            }


            // Runs after the catch, so success, a parse error and an empty Data array all end up
            // in this size check.
            if (chldlist.size() <= 0)
            {
                AppUtilsCommon.showSnackbar(ChildListActivity.this, "", "Data Not Found");
            } else
                {

                Log.e(TAG, "chldlist.size()  " + chldlist.size());

                // The same list is passed twice. The filter later swaps only the shown reference
                // (translst11) for a new list and keeps translst22 as the full set to search.
                tansAdapter26 = new TansAdapter26(ChildListActivity.this, chldlist, chldlist);
                listView.setAdapter(tansAdapter26);
            }
        }
    }

    /**
     * Adapter for the main child list. It shows translst11 and filters against translst22.
     */
    public class TansAdapter26 extends BaseAdapter
    {
        private LayoutInflater inflater;
        private Context context;
        /**
         * The list currently shown; it is replaced by the filter result on each query.
         */
        private ArrayList<ChildListModel> translst11;
        /**
         * The complete list that every query searches, never replaced after construction.
         */
        private ArrayList<ChildListModel> translst22;

        public TansAdapter26(Context homeScreenActivity, ArrayList<ChildListModel> srchres11, ArrayList<ChildListModel> srchres22) {
            context = homeScreenActivity;
            translst11 = srchres11;
            translst22 = srchres22;
            Log.e(TAG, "translst11   " + translst11.size());
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount()
        {
            return translst11.size();
        }

        @Override
        public Object getItem(int location) {
            // Returns the position itself rather than a model; rows are read from translst11
            // directly in getView.
            return location;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            // A new row view is inflated only when no recycled one is given; its views are cached
            // in a ViewHolder stored as the tag.
            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.childrow11, parent, false);
                holder = new ViewHolder();
                holder.LinearLayout01 = (LinearLayout) convertView.findViewById(R.id.LinearLayout01);
                holder.row11 = (TextView) convertView.findViewById(R.id.tv_username1);
                holder.row22 = (TextView) convertView.findViewById(R.id.tv_number1);
                holder.row33 = (TextView) convertView.findViewById(R.id.tv_balance1);
                holder.row44 = (TextView) convertView.findViewById(R.id.tv_balance11);
                holder.btn_transfer = (Button) convertView.findViewById(R.id.btn_transfer);
                holder.btn_revert = (Button) convertView.findViewById(R.id.btn_revert);
                holder.btn_childlist = (Button) convertView.findViewById(R.id.btn_childlist);
                convertView.setTag(holder);
            } else
                {
                holder = (ViewHolder) convertView.getTag();
            }

                // Read from the currently shown list, so the position refers to the filtered rows.
                final ChildListModel rm = translst11.get(position);

            holder.row11.setText("" + rm.getUserName());
            holder.row22.setText("" + rm.getMobileNo());
            holder.row33.setText(""+rm.getBalance());
            holder.row44.setText(""+rm.getDmrBalance());

            // Listeners are set on every bind, because a recycled row would otherwise keep the
            // listener for the model it showed before.
            holder.btn_transfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the transfer form with this child's mobile number already filled in.
                    dialogTransfer(rm.getMobileNo());
                }
            });

            holder.btn_revert.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            holder.btn_childlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The child is looked up at click time in whatever list is shown then.
                    final ChildListModel child = translst11.get(position);
                    String userno = child.getMobileNo();
                    String id = child.getUserId();
                    String uname = child.getUserName();
                    // Level 2 starts the drill-down. The first tree dialog shows Transfer and
                    // Child buttons because 2 > 1; pressing Child there requests with 1, and the
                    // next dialog hides both buttons.
                    int usertyp = 2;

                    try {
                        // Only the synchronous part of doRequestChildTree can throw here; failures
                        // on its worker thread are handled inside it.
                        doRequestChildTree(usertyp,id,userno,uname);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            return convertView;
        }

        public class ViewHolder {
            public TextView row11;
            public TextView row22;
            public TextView row33;
            public TextView row44;
            public LinearLayout LinearLayout01;
            Button btn_transfer, btn_revert, btn_childlist;
        }

        private Filter fRecords;

        /**
         * Creates the filter once and reuses it for later queries.
         */
        public Filter getFilter() {
            if (fRecords == null) {
                fRecords = new RecordFilter();
            }
            return fRecords;
        }

        private class RecordFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence cs) {
                FilterResults filterResults = new FilterResults();

                // "-" or null means show everything. Otherwise matching is case-insensitive on
                // mobile number or user name, so "ram" matches "Ramesh" through "RAMESH"
                // containing "RAM".
                if (cs != null && !cs.equals("-")) {

                    List<ChildListModel> filteredProducts = new ArrayList<ChildListModel>();
                    for (ChildListModel rm : translst22) {
                        if (rm.getMobileNo().toUpperCase().contains(cs.toString().toUpperCase())
                                || rm.getUserName().toUpperCase().contains(cs.toString().toUpperCase())) {
                            filteredProducts.add(rm);
                        }
                    }
                    filterResults.values = filteredProducts;
                    filterResults.count = filteredProducts.size();
                } else {
                    // The full list itself is returned rather than a copy, so clearing the query
                    // shows the original list again.
                    filterResults.values = translst22;
                    filterResults.count = translst22.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence cs, FilterResults filterResults) {
                // Both branches install the result, so a query with no matches shows an empty list
                // rather than the previous rows.
                if (filterResults.count == 0) {
                    translst11 = (ArrayList<ChildListModel>) filterResults.values;
                    notifyDataSetChanged();
                } else {
                    translst11 = (ArrayList<ChildListModel>) filterResults.values;
                    notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Shows the transfer form. When its input is valid, builds the TFR command URL and asks for
     * confirmation before Downloader sends it.
     */
    private void dialogTransfer(String mobileno) {
        // This local dialog hides the field of the same name; the listeners below close this form
        // only.
        final Dialog dialog = new Dialog(ChildListActivity.this, R.style.df_dialog);
        dialog.setContentView(R.layout.dialog_paymentransfer);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Button btn_n = (Button) dialog.findViewById(R.id.btn_add);
        Button btn_s = (Button) dialog.findViewById(R.id.btn_cancel);
        final EditText et_mobile = (EditText) dialog.findViewById(R.id.et_mobile);
        final EditText et_amount = (EditText) dialog.findViewById(R.id.et_amount);
        dialog.show();

        // Prefills the recipient, which the user can still edit before submitting.
        et_mobile.setText(mobileno);

        btn_s.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_n.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                String mobile = et_mobile.getText().toString().trim();
                String amount = et_amount.getText().toString().trim();

                // The mobile number must be exactly 10 characters after trimming, and the amount
                // must be non-empty; neither value is checked for digits.
                if (mobile.length() != 10) {
                    Toast.makeText(ChildListActivity.this, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                } else if (amount.length()<= 0) {
                    Toast.makeText(ChildListActivity.this, "Invalid Amount.", Toast.LENGTH_LONG).show();
                } else if (mobile.length() == 10 && amount.length() >= 0)
                {
                    String pin = PrefManager.getPref(ChildListActivity.this, PrefManager.RECHARGE_REQUEST_PIN);
                    // Builds a space-separated command; for mobile 9876543210 and amount 100 it
                    // reads "TFR 9876543210 100 " followed by the PIN.
                    String vSMS = "TFR " + mobile + " " + amount + " " + pin;

                    // One asterisk per PIN character, so a four-character PIN becomes "****".
                    String maskedPin = "";
                    for (int i = 0; i < pin.length(); i++) {
                        maskedPin = maskedPin + "*";
                    }

                    // Spaces become '+' so the command can go into the URL's message placeholder,
                    // for example "TFR+9876543210+100+" followed by the PIN.
                    String replaced1 = vSMS.replace(" ", "+");
                    String message = "Are you want to transfer Rs. " + amount + " For " + mobile + " ?";
                    Log.e(TAG, "msg " + message);

                    // Stored in the field so the OK listener below, which runs later, sends
                    // exactly the URL built from this submission.
                    transfer_url = AppUtils.RECHARGEURL.replace("<mobile_number>", PrefManager.getPref(ChildListActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                            .replace("<message>", replaced1);
                    // PIN masked so it never reaches the log
                    Log.e(TAG, "Payment Transfer Url : " + AppUtils.RECHARGEURL.replace("<mobile_number>", PrefManager.getPref(ChildListActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                            .replace("<message>", ("TFR " + mobile + " " + amount + " " + maskedPin).replace(" ", "+")));

                    // The confirmation dialog repeats the amount and recipient; nothing is sent
                    // until OK is pressed.
                    AlertDialog.Builder builder = new AlertDialog.Builder(ChildListActivity.this);
                    builder.setTitle("Confirm Details");
                    builder.setMessage(message)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int id)
                                {
                                    // Connectivity is checked when the user confirms, not when the
                                    // form is submitted.
                                    if (!AppUtils.isNetworkAvailable(ChildListActivity.this))
                                    {
                                        Toast.makeText(ChildListActivity.this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                                    }
                                    else
                                    {
                                        new Downloader().execute(transfer_url);
                                        // Clears the form's fields after the request has started,
                                        // although that form is already closed.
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

                    // The form closes once the input has passed; the confirmation dialog is
                    // separate and stays up.
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Sends the confirmed transfer URL off the UI thread and shows the reply text to the user.
     */
    class Downloader extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reassigns the shared progressDialog; onPostExecute dismisses whichever dialog this
            // task put there.
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(ChildListActivity.this);
        }

        @Override
        protected String doInBackground(String... params) {
            // Passes the URL to Download.getText and returns its result unchanged.
            return Download.getText(params[0]);
        }

        @Override
        protected void onPostExecute(String result)

        {
            progressDialog.dismiss();
            System.out.println("------>recharge" + result);
            // The reply is shown as it is; there is no parsing or status check.
            getInfoDialognew(result);

        }
    }

    /**
     * Shows msg in a KAlertDialog. Its confirm button calls HomeActivity's static balance methods
     * before closing with an animation.
     */
    private void getInfoDialognew(String msg) {
        final KAlertDialog kAlertDialog = new KAlertDialog(this);
        kAlertDialog.setContentText(msg)
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                                             @Override
                                             public void onClick(KAlertDialog sweetAlertDialog) {

                                                 // These calls run only when the user presses
                                                 // confirm, not when the dialog is dismissed in any
                                                 // other way.
                                                 HomeActivity.showBlance();
                                                 HomeActivity.showOutBlance();

                                                 sweetAlertDialog.dismissWithAnimation();
                                             }
                                         }
                )
                .show();
    }

    /**
     * Loads one account's children and shows them in a dialog. The network call runs on a new
     * thread, and the result comes back to the UI thread through a Handler. ChildAdapter can call
     * this again for a deeper level, with usertyp deciding whether that level offers further
     * buttons.
     */
    private void doRequestChildTree(final int usertyp,final String id,final String userno, final String uname) throws Exception {
        // Shown on the calling thread before the worker starts; the handler dismisses it once the
        // reply, or the failure, is in.
        progressDialog = AppUtilsCommon.showDialogProgressBarNew(context);
        new Thread() {
            // Written by the worker before it posts the message and read by the handler
            // afterwards; the message queue orders the two.
            String res = "";

            public void run() {

                try {
                    // Fills the URL template with the stored PIN and mobile number, the selected
                    // child's id and mobile number, and the device key.
                    final String url = "https://recharge-api.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>&ApiAuthKey=<ApiAuthKey>"
                            .replaceAll("<pin>",
                                    PrefManager.getPref(ChildListActivity.this, PrefManager.RECHARGE_REQUEST_PIN))
                            .replaceAll("<mob>",
                                    PrefManager.getPref(ChildListActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                            .replaceAll("<uid>", id)
                            .replaceAll("<umob>", userno)
                            .replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(ChildListActivity.this));

                    res = CustomHttpClient.executeHttpGet(url);

                } catch (Exception e) {
                    // Any failure leaves an empty result, which the handler reports as "Child not
                    // available."
                    res = "";
                    e.printStackTrace();
                }
                Message msgobj = Message.obtain();
                // The handler checks only what == 2 and reads res directly; the bundle text is not
                // used.
                msgobj.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msgobj.setData(b);
                grpmessageHandler2.sendMessage(msgobj);
            }

            // Field initializers run while the Thread object is being constructed on the calling
            // UI thread, so this Handler is bound to that thread's looper and may update views.
            private Handler grpmessageHandler2 = new Handler() {

                public void handleMessage(Message msg2) {
                    super.handleMessage(msg2);

                    if (msg2.what == 2) {
                        progressDialog.dismiss();

                        String statuss = "" ;
                        String dataa = "";

                        List<ChildListModel> respmodel = new ArrayList<>();
                        // Null and empty replies both produce an empty model list.
                        if (res == null || res.equals("")) {
                            respmodel.clear();

                        } else {
                            try {
                                // Wrapping the reply in brackets makes a single JSON object parse
                                // as a one-element array, so {"Status":"True",...} becomes
                                // [{"Status":"True",...}].
                                res = "[" + res + "]";
                                JSONArray jsonArray = new JSONArray(res);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);

                                    // If the array holds several objects, the values from the last
                                    // one win.
                                    statuss = object.getString("Status").trim();
                                    // Data is kept as text and parsed as an array below only when
                                    // Status is "True", compared ignoring case.
                                    dataa = object.getString("Data").trim();
                                }

                                if (statuss.equalsIgnoreCase("True")) {
                                    respmodel.clear();
                                    JSONArray jsonArraycc = new JSONArray(dataa);
                                    for (int k = 0; k < jsonArraycc.length(); k++) {

                                        JSONObject objectc = jsonArraycc.getJSONObject(k);

                                        ChildListModel item = new ChildListModel();

                                        // getString throws on any missing field, and the outer
                                        // catch then clears the list, so one incomplete row
                                        // empties the whole result.
                                        item.setUserId(objectc.getString("UserId").trim());
                                        item.setUserName(objectc.getString("UserName").trim());
                                        item.setFirstName(objectc.getString("FirstName").trim());
                                        item.setLastName(objectc.getString("LastName").trim());
                                        item.setMobileNo(objectc.getString("MobileNo").trim());
                                        // A missing Balance alone does not drop the row; it is
                                        // shown as "0".
                                        try {
                                            item.setBalance(objectc.getString("Balance").trim());
                                        } catch (Exception e) {
                                            item.setBalance("0");
                                        }
                                        respmodel.add(item);
                                    }
                                } else {
                                    respmodel.clear();
                                }

                            } catch (Exception e) {
                                respmodel.clear();
                            }
                        }

                        if (respmodel.size() <= 0) {
                            getInfoDialog("Child not available.");
                        } else {

                            // The dialog is dimmed behind, has no title and fills the screen; it
                            // lists the children with a search box.
                            final Dialog dialog = new Dialog(context);
                            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            LayoutInflater li = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
                            final View dialogView = li.inflate(R.layout.contactsearchh, null);
                            dialog.setContentView(dialogView);
                            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                            dialog.show();

                            TextView title = (TextView) dialogView.findViewById(R.id.texttitle110);
                            final EditText EditText01 = (EditText) dialogView.findViewById(R.id.EditText01);

                            Button btn = (Button) dialogView.findViewById(R.id.rechbtnhghtariff);
                            ListView resultt = (ListView) dialogView.findViewById(R.id.ListView01);
                            EditText01.setText("");

                            // The title shows the parent whose children are listed, for example
                            // "9876543210 - ram".
                            title.setText(userno+" - "+uname);

                            // The same list is passed as both the shown and the full list, as for
                            // the main adapter; the usertyp level controls the row buttons.
                            final ChildAdapter adapterChild = new ChildAdapter(ChildListActivity.this, respmodel, respmodel, dialog, usertyp);
                            resultt.setAdapter(adapterChild);
                            adapterChild.notifyDataSetChanged();

                            btn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    String sInner = EditText01.getText().toString().trim();
                                    if (sInner.length() <= 0) {
                                        // An empty search box sends "-", which the filter treats
                                        // as showing every child.
                                        adapterChild.getFilter().filter("-");
                                    } else {
                                        adapterChild.getFilter().filter(sInner);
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
     * Adapter for one level of the child tree inside a dialog. Its rows can open a transfer form
     * or the next level down, depending on usertyp.
     */
    public class ChildAdapter extends BaseAdapter {
        private Filter fRecords;
        private Activity activity;
        private List<ChildListModel> items, items22;
        private LayoutInflater inflater;
        private Dialog childDialog;
        /**
         * Level of this dialog; buttons appear only above 1, and the Child button lowers it before
         * requesting the next level.
         */
        private int usertyp;

        public ChildAdapter(Activity activity, List<ChildListModel> items, List<ChildListModel> items22, Dialog viewDialog,int a) {
            this.activity = activity;
            this.items = items;
            this.usertyp = a;
            this.items22 = items22;
            this.childDialog = viewDialog;
            inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int location) {
            // Returns no model; getView reads rows from items directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {

            View vi = convertView;
            // Recycled rows are reused, but their views are looked up again on each bind because
            // no holder is kept.
            if (convertView == null) {
                vi = inflater.inflate(R.layout.childtreelistrow1, null);
            }

            TextView payee1 = (TextView) vi.findViewById(R.id.spinnerTarget1);

            final Button btntransfer = (Button) vi.findViewById(R.id.btntransfer);
            final Button btnchild = (Button) vi.findViewById(R.id.btnchild);

            final ChildListModel vmp = items.get(position);

            // Combines the user name with the full name, for example "ram (Ram Kumar)", followed
            // by the mobile number and balance on separate lines.
            String etWHO = vmp.getUserName()+" ("+vmp.getFirstName()+" "+vmp.getLastName()+")";
            payee1.setText(etWHO+"\n"+vmp.getMobileNo()+"\n"+vmp.getBalance());

            Log.e(TAG, "usertyp   " + usertyp);

            // With the starting level 2 both buttons show; at level 1 both are hidden, which ends
            // the drill-down.
            if (usertyp > 1) {
                btnchild.setVisibility(View.VISIBLE);
                btntransfer.setVisibility(View.VISIBLE);
            } else {
                btnchild.setVisibility(View.GONE);
                btntransfer.setVisibility(View.GONE);
            }

            btnchild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Lowers this adapter's own level before requesting, so a dialog opened from
                    // level 2 gets level 1.
                    usertyp = usertyp - 1;
                    String userno = vmp.getMobileNo();
                    String id = vmp.getUserId();
                    String uname = vmp.getUserName();


                    // The current level's dialog closes before the next loads, so only one tree
                    // dialog is open at a time.
                    childDialog.dismiss();
                    try {
                        doRequestChildTree(usertyp,id,userno,uname);
                    } catch (Exception e) {
                    }
                }
            });

            btntransfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the same transfer form as the main list, prefilled with this child's
                    // number.
                    dialogTransfer(vmp.getMobileNo());
                }
            });


            return vi;
        }

        public Filter getFilter() {
            if (fRecords == null) {
                fRecords = new RecordFilter();
            }
            return fRecords;
        }

        private class RecordFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence cs) {

                FilterResults results = new FilterResults();
                // "-" or null shows every child. Otherwise the match is case-insensitive against
                // user name, first name, last name or mobile number, all set through getString and
                // therefore non-null.
                if (cs != null && !cs.equals("-")) {

                    List<ChildListModel> filteredItems = new ArrayList<ChildListModel>();
                    for (ChildListModel item : items22) {
                        if (item.getUserName().toUpperCase().contains(cs.toString().toUpperCase())
                                ||item.getFirstName().toUpperCase().contains(cs.toString().toUpperCase())
                                ||item.getLastName().toUpperCase().contains(cs.toString().toUpperCase())
                              ||item.getMobileNo().toUpperCase().contains(cs.toString().toUpperCase())
                                ) {
                            filteredItems.add(item);
                        }
                    }
                    results.values = filteredItems;
                    results.count = filteredItems.size();
                } else {
                    results.values = items22;
                    results.count = items22.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence cs, FilterResults fr) {

                // Both branches install the result, so a search with no matches empties the
                // visible list.
                if (fr.count == 0) {
                    ChildAdapter.this.items = (List<ChildListModel>) fr.values;
                    notifyDataSetChanged();
                } else {
                    ChildAdapter.this.items = (List<ChildListModel>) fr.values;
                    notifyDataSetChanged();
                }
            }
        }
    }
    /**
     * Shows msg in a custom dialog titled "Info" whose text scrolls when long.
     */
    private void getInfoDialog(String msg) {
        final Dialog login_dialog = new Dialog(context);
        login_dialog.getWindow();
        login_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        login_dialog.setContentView(R.layout.customdialog);
        login_dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView titlee = (TextView) login_dialog.findViewById(R.id.textViewtitle1);
        titlee.setText("Info");
        TextView content = (TextView) login_dialog.findViewById(R.id.textViewmsg1);
        content.setText(msg);
        content.setMovementMethod(new ScrollingMovementMethod());
        // Back and outside taps do not close it; only the OK or Cancel button does.
        login_dialog.setCancelable(false);
        Button login_dialog_ok = (Button) login_dialog.findViewById(R.id.BTN_OK1);
        Button login_dialog_cancel = (Button) login_dialog.findViewById(R.id.BTN_CANCEL1);

        login_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login_dialog.dismiss();
            }
        });
        login_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login_dialog.dismiss();
            }
        });
        login_dialog.show();
    }


}
