/*
 * Shows the signed-in user's child accounts from a server, lets the user search them, transfer
 * money to one, and open a child's own children. onCreate builds the list URL from the stored
 * mobile number, PIN and device key, and SendChildListRequest fetches it off the main thread, then
 * fills chldlist and sets a TansAdapter26 on the main ListView. Typing in the search view filters
 * that adapter. A row's transfer button opens dialogTransfer, which builds a "TFR" command URL,
 * asks for confirmation and sends it through Downloader, whose reply appears in getInfoDialognew.
 * A row's child-list button calls doRequestChildTree, which loads a subtree on a worker thread and
 * shows it in a full-screen dialog backed by ChildAdapter, whose rows can go one level deeper;
 * every request reuses the shared progressDialog field.
 */
package com.mobile.bonrix.recharge.activitydmr;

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
import com.mobile.bonrix.recharge.activity.BaseActivity;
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

public class DMRChildListActivity extends BaseActivity {
    String TAG = "ChildListActivity";

    Context context;


    Toolbar toolbar;

    private ListView recyclerView;
    /**
     * Holds each row while SendChildListRequest parses it. A fresh object is assigned for every
     * row, so the entries added to chldlist are distinct objects.
     */
    private ChildListModel childListModel;

    private String Child_list_url;
    private String status;
    /**
     * Holds the most recently shown progress dialog. SendChildListRequest, Downloader and
     * doRequestChildTree each assign it when they start and dismiss whatever it refers to when
     * they finish.
     */
    Dialog progressDialog;
    /**
     * Filled only by SendChildListRequest. The search listener checks its size to tell whether
     * tansAdapter26 exists yet, and the same list is passed as both the visible and the full list
     * of TansAdapter26.
     */
    private ArrayList<ChildListModel> chldlist=new ArrayList<>();
    /**
     * Stored as a field so the confirmation dialog's OK listener reads the URL built by the latest
     * Add click.
     */
    private String transfer_url;
    Dialog dialog;
    String  amnt, operatorcode,mob,email,name;
    private MaterialSearchView searchView;
    /**
     * Stays null until the child list loads with at least one row; onQueryTextChange relies on
     * chldlist being non-empty before it touches it.
     */
    TansAdapter26 tansAdapter26;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context=this;

        // The layout must be set before initComponent and initSearch, because both look up views
        // in it.
        setContentView(R.layout.activity_childlist);
        initComponent();
        // Must run before the options menu is built, since onCreateOptionsMenu hands the search
        // menu item to searchView.
        initSearch();
    }

    private void initComponent() {

        toolbar= (Toolbar) findViewById(R.id.toolbar);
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

        recyclerView = (ListView) findViewById(R.id.recyclerView);

        // Fills the AppUtils.GETCHILD_URL_PARAMETERS template with the stored mobile number and
        // PIN and the value from AppUtilsCommon.getiIMEI. A placeholder missing from the template
        // is simply left out, because replace changes nothing when there is no match.
        Child_list_url = AppUtils.GETCHILD_URL_PARAMETERS.replace("<mob>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                .replace("<pin>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_PIN))
                .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(this));

        // Without a network only a snackbar appears and no request starts, so chldlist stays empty
        // and searching does nothing.
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtilsCommon.showSnackbar(this, "", "Internet Connection Not Available");
        } else {
            new SendChildListRequest().execute();
        }
    }
    private void initSearch() {
        searchView = (MaterialSearchView) findViewById(R.id.search_view);
        searchView.setHintTextColor(Color.LTGRAY);
        // Hides the suggestion list, so the search view acts only as a filter box.
        searchView.dismissSuggestions();
        searchView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.whiteCardColor));
        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewClosed() {}
            @Override
            public void onSearchViewShown() {

            }
        });
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // tansAdapter26 is created only once chldlist holds rows, so this check keeps
                // getFilter from running on a null adapter before loading, or when the load found
                // nothing.
                if (chldlist.size() > 0) {
                    String text = newText.trim();

                    // The query is trimmed first, so "  98 " filters as "98". Filtering runs
                    // asynchronously and updates the list when it finishes.
                    tansAdapter26.getFilter().filter(text);
                }
                return false;
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_item, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Links the toolbar's search item to the search view, so tapping the item opens it.
        searchView.setMenuItem(item);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Shows a form pre-filled with the child's mobile number and checks the input. It then builds
     * a transfer command URL, asks for confirmation, and on OK sends the request through
     * Downloader.
     */
    private void dialogTransfer(final String mno) {

        final Dialog dialog = new Dialog(this, R.style.df_dialog);
        dialog.setContentView(R.layout.dialog_paymentransfer);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        Button add_button = (Button) dialog.findViewById(R.id.btn_add);
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        final EditText et_mobile = (EditText) dialog.findViewById(R.id.et_mobile);
        final EditText et_amount = (EditText) dialog.findViewById(R.id.et_amount);
        dialog.show();

        et_mobile.setText(mno);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        add_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String mobile = et_mobile.getText().toString().trim();
                String amount = et_amount.getText().toString().trim();

                // The mobile number must be exactly 10 characters after trimming and the amount
                // must not be empty. Neither field is checked for digits, and the last branch is
                // reached only when both checks pass.
                if (mobile.length() != 10) {
                    Toast.makeText(DMRChildListActivity.this, "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                } else if (amount.length() <= 0) {
                    Toast.makeText(DMRChildListActivity.this, "Invalid Amount.", Toast.LENGTH_LONG).show();
                } else if (mobile.length() == 10 && amount.length() >= 0) {

                    // With mobile 9876543210, amount 100 and stored PIN P, this gives "TFR
                    // 9876543210 100 P".
                    String msg = "TFR " + mobile + " " + amount + " " + PrefManager.getPref(DMRChildListActivity.this, PrefManager.RECHARGE_REQUEST_PIN);

                    String s1 = "";
                    for (int i = 0; i < PrefManager.getPref(DMRChildListActivity.this, PrefManager.RECHARGE_REQUEST_PIN).length(); i++) {
                        s1 = s1 + "*";
                    }

                    String message = "Are you want to transfer Rs. " + amount + " For " + mobile + " ?";
                    // Turns spaces into '+', so the example becomes "TFR+9876543210+100+P". A
                    // query string decodes '+' back to a space.
                    String message2 = msg.replace(" ", "+");

                    Log.e(TAG, "msg " + message);

                    // Fills the AppUtils.DMR_RECHARGEURL template with the user's own mobile
                    // number, the '+'-joined command and the device key.
                    transfer_url = AppUtils.DMR_RECHARGEURL.replace("<mobile_number>", PrefManager.getPref(DMRChildListActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                            .replace("<message>", message2)
                            .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(DMRChildListActivity.this));

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(DMRChildListActivity.this);

                    // set title
                    alertDialogBuilder.setTitle("Confirm Details");

                    // set dialog message
                    alertDialogBuilder
                            .setMessage(message)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    if (!AppUtils.isNetworkAvailable(DMRChildListActivity.this)) {
                                        Toast.makeText(DMRChildListActivity.this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // The request runs in the background and its reply is
                                        // shown by getInfoDialognew. The fields cleared here
                                        // belong to the form, which was already dismissed.
                                        new Downloader().execute(transfer_url);
                                        et_mobile.setText("");
                                        et_amount.setText("");
                                    }
                                }
                            }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                    // Closes the form as soon as the confirmation appears. Pressing CANCEL there
                    // does not reopen the form, so the user must tap transfer again.
                    dialog.dismiss();
                }
            }
        });
    }
    /**
     * Shows the server's reply to a transfer. On confirm it calls the static showBlance and
     * showoutBlance of DMRHomeActivity, then closes with an animation.
     */
    private void getInfoDialognew(String msgg) {

        new KAlertDialog(this)
                .setContentText(msgg)
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(KAlertDialog kAlertDialog) {

                        DMRHomeActivity.showBlance();
                        DMRHomeActivity.showoutBlance();

                        kAlertDialog.dismissWithAnimation();
                    }
                })
                .show();
    }
    /**
     * Loads the children of the given user and shows them in a dialog. userlvl is passed to
     * ChildAdapter, which shows transfer and drill-down buttons only while it is above 1. The
     * network call runs on a plain Thread, which reports back through a Handler with message code
     * 2.
     */
    private void doRequestChildTree(final int userlvl, final String userid, final String usernum, final String username)
            throws Exception {


        // Shown before the thread starts. The handler dismisses it whether the request succeeded
        // or failed.
        progressDialog = AppUtilsCommon.showDialogProgressBarNew(context);

        new Thread()
        {
            // Written by run() on the worker thread and read by handleMessage once the message
            // arrives.
            String res = "";

            // Created when the anonymous Thread object is built, so it attaches to the calling
            // thread's Looper. Here that is the main thread, so handleMessage can build dialogs
            // and views.
            private Handler grpmessageHandler2 = new Handler()
            {
                public void handleMessage(Message grpmsg2)
                {
                    super.handleMessage(grpmsg2);
                    // Does nothing if the activity is closing, so no dialog is shown over a
                    // finishing activity.
                    if (isFinishing()) {
                        return;
                    }
                    // run() sends only code 2, so every reply comes through this branch.
                    if (grpmsg2.what == 2)
                    {


                        progressDialog.dismiss();
                        List<ChildListModel> childList = new ArrayList<ChildListModel>();

                        if(res != null && ! res.equals("")) {

                            try {

                                // Wraps the single response object in brackets so it parses as a
                                // one-element array: {"Status":..,"Data":..} becomes [{...}]. If
                                // more elements were present, only the last one's Status and Data
                                // would be kept.
                                res = "["+ res +"]";

                                JSONArray array = new JSONArray(res);

                                String Status = "";
                                String data = "";

                                for(int i = 0; i < array.length(); i++) {

                                    JSONObject object = array.getJSONObject(i);

                                    Status = object.getString("Status").trim();
                                    // Data is taken as text here and parsed again as an array
                                    // below.
                                    data = object.getString("Data").trim();
                                }

                                // Status is compared with "True", ignoring case. Any other value,
                                // or any parse error below, leaves the list empty and leads to the
                                // "Child not available." message.
                                if (Status.equalsIgnoreCase("True")) {

                                    childList.clear();

                                    JSONArray array2 = new JSONArray(data);

                                    for(int i = 0; i < array2.length(); i++) {

                                        JSONObject object = array2.getJSONObject(i);

                                        ChildListModel mgm = new ChildListModel();

                                        mgm.setUserId(object.getString("UserId").trim());
                                        mgm.setUserName(object.getString("UserName").trim());
                                        mgm.setFirstName(object.getString("FirstName").trim());
                                        mgm.setLastName(object.getString("LastName").trim());
                                        mgm.setMobileNo(object.getString("MobileNo").trim());

                                        // DmrBalance is optional: if it is missing, getString
                                        // throws and the balance becomes "0". A missing UserId,
                                        // UserName, FirstName, LastName or MobileNo instead
                                        // reaches the outer catch and empties the whole list.
                                        try {
                                            mgm.setBalance(object.getString("DmrBalance").trim());
                                        } catch (Exception e) {
                                            mgm.setBalance("0");
                                        }

                                        childList.add(mgm);
                                    }

                                } else {

                                    childList.clear();

                                }
                            } catch (Exception e) {

                                childList.clear();

                            }
                        } else {

                            childList.clear();
                        }

                        if (childList.size() <= 0) {

                            getInfoDialog("Child not available.");

                        } else {

                            final Dialog dialog = new Dialog(context);
                            // Clearing FLAG_NOT_FOCUSABLE lets the dialog's search EditText take
                            // focus and bring up the keyboard.
                            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View v = inflater.inflate(R.layout.contactsearchh, null);
                            dialog.setContentView(v);
                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            dialog.show();

                            TextView txtTitle  = (TextView) v.findViewById(R.id.texttitle110);
                            final EditText EditText01   = (EditText) v.findViewById(R.id.EditText01);
                            Button rechbtnhghtariff   = (Button) v.findViewById(R.id.rechbtnhghtariff);
                            ListView ListView01   = (ListView) v.findViewById(R.id.ListView01);

                            EditText01.setText("");
                            txtTitle.setText(usernum + " - " + username);


                            // The same list is passed as both the visible list and the full list.
                            // Filtering reassigns only items, so items22 keeps every child.
                            final ChildAdapter adapterChild = new ChildAdapter(DMRChildListActivity.this, childList, childList, dialog, userlvl);
                            ListView01.setAdapter(adapterChild);
                            adapterChild.notifyDataSetChanged();

                            rechbtnhghtariff.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    String txt = EditText01.getText().toString().trim();

                                    // An empty search box is sent as "-", which RecordFilter
                                    // treats as "show all".
                                    if (txt.length() <= 0) {

                                        adapterChild.getFilter().filter("-");
                                    } else {

                                        adapterChild.getFilter().filter(txt);
                                    }
                                }
                            });
                        }
                    }
                }
            };


            // Builds the subtree URL from the stored PIN and mobile number, the chosen child's id
            // and number, and the device key. Any exception sets res to "", which the handler
            // reports as "Child not available."
            public void run()
            {
                try
                {

                    String newUrl = "https://recharge-api.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>&ApiAuthKey=<ApiAuthKey>";

                    res = CustomHttpClient
                            .executeHttpGet(new String(newUrl
                                    .replaceAll("<pin>", PrefManager.getPref(DMRChildListActivity.this, PrefManager.RECHARGE_REQUEST_PIN))
                                    .replaceAll("<mob>", PrefManager.getPref(DMRChildListActivity.this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                                    .replaceAll("<uid>", userid)
                                    .replaceAll("<umob>", usernum)
                                    .replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(DMRChildListActivity.this))));

                }
                catch (Exception e)
                {
                    res = "";
                    e.printStackTrace();
                }
                // The message is always sent, even after an exception, so the handler always
                // dismisses the progress dialog.
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }
        }.start();
    }


    /**
     * Backs the subtree dialog. items is the visible list that filtering replaces, items22 is the
     * full list, usertyp controls whether the row buttons show, and childDialog is the dialog that
     * closes on drill-down.
     */
    public class ChildAdapter extends BaseAdapter {

        private Activity activity;
        private List<ChildListModel> items;
        private List<ChildListModel> items22;
        private LayoutInflater inflater;
        private Filter fRecords;
        private int usertyp;

        private Dialog childDialog;


        public ChildAdapter(Activity activity, List<ChildListModel> items, List<ChildListModel> items1, Dialog dialog, int usertyp) {
            this.activity = activity;
            this.items = items;
            this.usertyp = usertyp;
            items22 = items1;

            childDialog = dialog;

            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int arg0) {
            // Rows are read straight from items in getView, so item lookup and ids are not used
            // here.
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }



        public Filter getFilter() {

            // Created once per adapter and reused by every later search in the dialog.
            if (fRecords == null) fRecords = new RecordFilter();
            return fRecords;
        }



        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reuses a recycled row when one is offered. The child views are looked up again on
            // every bind.
            if (convertView == null)
                convertView = inflater.inflate(R.layout.childtreelistrow1, null);

            TextView spinnerTarget = (TextView) convertView.findViewById(R.id.spinnerTarget1);
            Button btntransfer = (Button) convertView.findViewById(R.id.btntransfer);
            Button btnchild = (Button) convertView.findViewById(R.id.btnchild);

            final ChildListModel vmp = items.get(position);

            // For user name u1, first name F and last name L this gives "u1 (F L)". The mobile
            // number and balance follow on separate lines.
            String userLabel = vmp.getUserName() + " (" + vmp.getFirstName() + " " + vmp.getLastName() + ")";
            spinnerTarget.setText(userLabel + "\n" + vmp.getMobileNo()+ "\n" + vmp.getBalance());

            Log.e(TAG, "usertyp   " + usertyp);

            // Opened from the main list with level 2, every row shows both buttons. A dialog
            // opened one level down receives 1 and hides them.
            if(usertyp>1)   {
                btnchild.setVisibility(View.VISIBLE);
                btntransfer.setVisibility(View.VISIBLE);
            }else{
                btnchild.setVisibility(View.GONE);
                btntransfer.setVisibility(View.GONE);
            }

            btnchild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Decrements this adapter's level before loading the next level. Going from 2
                    // to 1 means the next dialog hides its buttons, so drilling stops two levels
                    // below the main list.
                    usertyp = usertyp - 1;

                    String usernum = vmp.getMobileNo();
                    String userid = vmp.getUserId();
                    String username = vmp.getUserName();

                    // Closes the current dialog before loading the next. Nothing reopens it, so
                    // closing the new dialog returns to the main list.
                    childDialog.dismiss();

                    // Any exception from starting the request is caught here with no message to
                    // the user.
                    try {



                        doRequestChildTree(usertyp, userid, usernum, username);

                    } catch (Exception e) {

                    }


                }
            });


            btntransfer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {


                    dialogTransfer(vmp.getMobileNo());


                }
            });


            return convertView;
        }

        /**
         * Matches the constraint, ignoring case, against user name, first name, last name and
         * mobile number over the full list items22; for example "98" matches mobile 9876543210. A
         * null constraint or "-" returns the full list. performFiltering runs off the main thread
         * and publishResults on it, following the Filter contract.
         */
        private class RecordFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();

                if (constraint != null && !constraint.equals("-")) {

                    List<ChildListModel> filterList = new ArrayList<ChildListModel>();

                    for (ChildListModel rm : items22) {

                        if(rm.getUserName().toUpperCase().contains(constraint.toString().toUpperCase()) || rm.getFirstName().toUpperCase().contains(constraint.toString().toUpperCase()) ||
                                rm.getLastName().toUpperCase().contains(constraint.toString().toUpperCase()) || rm.getMobileNo().toUpperCase().contains(constraint.toString().toUpperCase())) {

                            filterList.add(rm);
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

                // Both branches assign the results and refresh, so a search with no matches shows
                // an empty list.
                if(results.count == 0) {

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
     * Shows a message in a dialog that cannot be cancelled. Both buttons only dismiss it, so one
     * of them must be pressed to close it.
     */
    private void getInfoDialog(String msgg) {


        final Dialog dialog = new Dialog(context);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        TextView title = (TextView) dialog.findViewById(R.id.textViewtitle1);
        title.setText("Info");

        TextView msg = (TextView) dialog.findViewById(R.id.textViewmsg1);
        msg.setText(msgg);
        msg.setMovementMethod(new ScrollingMovementMethod());

        // Back presses and taps outside the dialog do not close it.
        dialog.setCancelable(false);

        Button btncancel = (Button) dialog.findViewById(R.id.BTN_OK1);
        btncancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button btnok = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
        btnok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }
    /**
     * Sends a GET to the given URL through Download.getText on a background thread and passes the
     * reply to getInfoDialognew on the main thread.
     */
    class Downloader extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(DMRChildListActivity.this);
        }

        @Override
        protected String doInBackground(String... params) {
            return Download.getText(params[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            //STOP PROGRESS
            progressDialog.dismiss();
            System.out.println("------>recharge" + s);
            getInfoDialognew(s);

        }
    }
    /**
     * Fetches the top-level child list with HttpURLConnection and fills chldlist and the main
     * adapter. It runs once, from initComponent.
     */
    private class SendChildListRequest extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(context);
        }

        @Override
        protected String doInBackground(Void... voids) {

            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {

                URL url = new URL(Child_list_url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // HttpURLConnection throws an IOException here for error status codes. The catch
                // below turns that into null, which onPostExecute reports as "Server Error..!!!".
                InputStream inputStream = urlConnection.getInputStream();

                StringBuffer buffer = new StringBuffer();

                if (inputStream == null) {
                    return null;
                } else {

                    reader = new BufferedReader(new InputStreamReader(inputStream));

                    String line;

                    while ((line = reader.readLine()) != null) {
                        // A newline is appended after every line; the JSON parser treats it as
                        // whitespace.
                        buffer.append(line + "\n");
                    }

                    // An empty body is also returned as null and reported as a server error.
                    if (buffer.length() == 0) {
                        return null;
                    }

                    return buffer.toString();
                }
            } catch (IOException e) {
                Log.e(TAG, "Error :  " + e);
                return null;
            } finally {

                // The connection is closed and the reader released whether the read succeeded,
                // returned early or failed.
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
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            progressDialog.dismiss();

            if (response==null) {

                Toast.makeText(context, "Server Error..!!!", Toast.LENGTH_SHORT).show();
            } else {
                try {

                    JSONObject mainObj = new JSONObject(response);

                    // Status and Message must both be present, because getString throws if either
                    // is missing. Their values are not checked, so rows are parsed whatever the
                    // status says.
                    status = mainObj.getString("Status");
                    mainObj.getString("Message");


                    JSONArray array = mainObj.getJSONArray("Data");
                    for (int i = 0; i < array.length(); i++) {

                        JSONObject obj = array.getJSONObject(i);

                        // optString returns an empty string for a missing field, so a row with
                        // absent fields still appears in the list.
                        String UserName = obj.optString("UserName");
                        String MobileNo = obj.optString("MobileNo");
                        String Balance = obj.optString("Balance");
                        String UserId = obj.optString("UserId");
                        String DmrBalance = obj.optString("DmrBalance");

                        childListModel = new ChildListModel();
                        childListModel.setUserName(UserName);
                        childListModel.setMobileNo(MobileNo);
                        childListModel.setBalance(Balance);
                        childListModel.setUserId(UserId);
                        childListModel.setDmrBalance(DmrBalance);

                        // Rows are appended without clearing the list first. If parsing fails
                        // partway through, the rows added so far stay and are shown.
                        chldlist.add(childListModel);
                    }

                } catch (JSONException e) {
                    Log.e(TAG, "JSONException  " + e);
                    e.printStackTrace();
                }

                if (chldlist.size()<=0) {

                    AppUtilsCommon.showSnackbar(DMRChildListActivity.this, "", "Data Not Found");
                } else {
                    Log.e(TAG, "chldlist.size()  " + chldlist.size());
  // chldlist is passed as both lists. The filter later replaces translst, and translst22 stays
  // chldlist as the full source.
  tansAdapter26 = new TansAdapter26(DMRChildListActivity.this, chldlist,chldlist);
                    recyclerView.setAdapter(tansAdapter26);
                }

            }
        }
    }

    /**
     * Backs the main child list using a ViewHolder. translst is the visible list that searching
     * replaces, and translst22 is the full list the filter reads from.
     */
    public class TansAdapter26 extends BaseAdapter {

        private Context context;
        private ArrayList<ChildListModel> translst;
        private ArrayList<ChildListModel> translst22;
        private LayoutInflater inflater;
        private Filter fRecords;

        public TansAdapter26(Context homeScreenActivity, ArrayList<ChildListModel> chldlist, ArrayList<ChildListModel> chldlist22) {

            context = homeScreenActivity;
            translst = chldlist;
            translst22 = chldlist22;

            Log.e(TAG, "translst11   " + chldlist.size());


            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return translst.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself as the item, and also as the id below.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public Filter getFilter() {

            if (fRecords == null) fRecords = new RecordFilter();
            return fRecords;
        }
        /**
         * Matches, ignoring case, only the mobile number or the user name against translst22. An
         * empty query matches every row, because every string contains "", and a null constraint
         * or "-" returns the full list.
         */
        private class RecordFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();

                if (constraint != null && !constraint.equals("-")) {

                    List<ChildListModel> filterList = new ArrayList<ChildListModel>();

                    for (ChildListModel rm : translst22) {

                        if((rm.getMobileNo().toUpperCase().contains(constraint.toString().toUpperCase())) ||(rm.getUserName().toUpperCase().contains(constraint.toString().toUpperCase()))) {

                            filterList.add(rm);
                        }
                    }

                    results.values = filterList;
                    results.count = filterList.size();

                } else {

                    results.values = translst22;
                    results.count = translst22.size();
                }

                return results;

            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                if(results.count == 0) {

                    translst = (ArrayList<ChildListModel>) results.values;

                    notifyDataSetChanged();

                } else {

                    translst = (ArrayList<ChildListModel>) results.values;

                    notifyDataSetChanged();
                }
            }
        }
        /**
         * Child views are looked up once per inflated row and kept in a ViewHolder stored in the
         * row's tag. Recycled rows reuse it.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;

            if (convertView == null) {
                // Passing the parent with false applies the ListView's layout params without
                // attaching the row, which the ListView does itself.
                convertView = inflater.inflate(R.layout.childrow11, parent, false);
                holder = new ViewHolder();

                holder.LinearLayout01 =  (LinearLayout) convertView.findViewById(R.id.LinearLayout01);
                holder.row11 = (TextView) convertView.findViewById(R.id.tv_username1);
                holder.row22 = (TextView) convertView.findViewById(R.id.tv_number1);
                holder.row33 = (TextView) convertView.findViewById(R.id.tv_balance1);
                holder.row44 = (TextView) convertView.findViewById(R.id.tv_balance11);
                holder.btn_transfer = (Button) convertView.findViewById(R.id.btn_transfer);
                holder.btn_revert = (Button) convertView.findViewById(R.id.btn_revert);
                holder.btn_childlist = (Button) convertView.findViewById(R.id.btn_childlist);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }



            // Listeners are set again on every bind, so a recycled row acts on the child it
            // currently shows.
            final ChildListModel rm = translst.get(position);



            holder.row11.setText("" + rm.getUserName());
            holder.row22.setText("" + rm.getMobileNo());
            holder.row33.setText("" + rm.getBalance());
            holder.row44.setText("" + rm.getDmrBalance());

            holder.btn_transfer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
                public void onClick(View v) {
                    // Looks up the child at click time in the list that is visible at that moment.
                    ChildListModel nnm = translst.get(position);

                    String usernum = nnm.getMobileNo();
                    String userid = nnm.getUserId();
                    String username = nnm.getUserName();

                    try {
                        // Level 2 makes the first subtree dialog show transfer and drill-down
                        // buttons. One more drill-down passes 1, and that dialog's rows hide both
                        // buttons.
                        doRequestChildTree(2, userid, usernum, username);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            return convertView;
        }

        /**
         * Caches a row's text views and buttons so getView avoids repeated findViewById calls on
         * recycled rows.
         */
        public class ViewHolder {
            public TextView row11;
            public TextView row22;
            public TextView row33;
            public TextView row44;

            Button btn_transfer,btn_revert,btn_childlist;
            public LinearLayout LinearLayout01;

        }
    }
}
