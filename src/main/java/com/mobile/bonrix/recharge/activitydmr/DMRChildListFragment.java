/*
 * Shows the signed-in user's child accounts and lets the user drill down into each child's own
 * children. When the view is created, the fragment builds a request URL from the stored mobile
 * number, the PIN and a device key. A background task fetches that URL, parses its Data array into
 * ChildListModel rows and binds them to a ListView through TansAdapter26. A row's child-list
 * button calls doRequestChildTree, which fetches that account's children on a plain thread and
 * hands the result back to the main thread through a Handler. The children then appear in a
 * full-screen, searchable dialog backed by ChildAdapter, whose rows can call doRequestChildTree
 * again with a lower level, so the tree is walked one dialog at a time.
 */
package com.mobile.bonrix.recharge.activitydmr;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.model.ChildListModel;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;
import com.mobile.bonrix.recharge.utils.CustomHttpClient;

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

public class DMRChildListFragment extends Fragment implements View.OnClickListener {


    Toolbar toolbar;
    ImageView ivicon;
    private ListView recyclerView;
    /**
     * Log tag used only for the I/O errors in the background fetch.
     */
    private String TAG = "SearchFragment";
    private ChildListModel childListModel;
    /**
     * Rows are only ever appended here and never cleared, and TansAdapter26 displays this same
     * list object.
     */
    private List<ChildListModel> chldlist = new ArrayList<>();

    /**
     * Set once in initComponent with the <mob>, <pin> and <ApiAuthKey> placeholders filled in,
     * then read by SendChildListRequest on its background thread.
     */
    private String Child_list_url;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, so one request must finish before
     * another replaces it.
     */
    Dialog progressDialog;

    /**
     * status receives the Status text of the last child-list response.
     */
    String status,mobile;
    String number_url;
    TansAdapter26 tansAdapter26;
    View view;

    public DMRChildListFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_childlistnewdmr, container, false);
        // initComponent must run after view is assigned, because every widget lookup goes through
        // it.
        initComponent();
        return view;
    }


    private void initComponent() {

        ivicon = (ImageView) view.findViewById(R.id.ivicon);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        recyclerView = (ListView) view.findViewById(R.id.recyclerView);

        ivicon.setOnClickListener(this);


        // Each placeholder in the template is replaced with a stored preference or the device key,
        // giving the full GET URL used by doInBackground.
        Child_list_url = AppUtils.GETCHILD_URL_PARAMETERS.replace("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).
                replace("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

        // Without a network, no request is sent and the list stays empty, so only the snackbar
        // appears.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            AppUtilsCommon.showSnackbar(getActivity(), "", "Internet Connection Not Available");
        } else {
            new SendChildListRequest().execute();
        }
    }


    @Override
    public void onClick(View view) {
        // The toolbar icon acts as a back button and closes the host activity.
        if (view == ivicon) {
            getActivity().finish();
        }
    }



    /**
     * Downloads the child list as raw text off the main thread, then parses it and fills chldlist
     * and the ListView on the main thread.
     */
    private class SendChildListRequest extends AsyncTask<Void, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is shown on the main thread before doInBackground starts.
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }


        /**
         * Returns the whole response body with a newline after each line, or null if the stream is
         * null, the body is empty or an IOException occurs; onPostExecute treats null as having no
         * rows.
         */
        protected String doInBackground(Void... arg0) {

            HttpURLConnection urlConnection = null;


            BufferedReader reader = null;

            try {
                // Web service URL for the child list
                URL url = new URL(Child_list_url);
                // HttpURLConnection class to open the connection
                urlConnection = (HttpURLConnection) url.openConnection();

                // Here connection with the server established.
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();

                // Using StringBuffer to pass data in Bufferreader.
                StringBuffer buffer = new StringBuffer();

                // Check if there is no data in InputStream.
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;

                // Read line by line all json data come from below url.
                while ((line = reader.readLine()) != null) {

                    // here data added in the buffer using append function.
                    buffer.append(line + "\n");
                }

                // An empty body is reported as null rather than as an empty string.
                if (buffer.length() == 0) {
                    return null;
                }

                return buffer.toString();


            } catch (IOException e) {
                Log.e(TAG, "Error :  " + e);
                return null;
            } finally {
                // This cleanup runs on every exit path, including the early null returns.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        // Make sure you close all connection.
                        reader.close();
                    } catch (final IOException e) {
                        Log.e(TAG, "Error closing stream " + e);
                    }
                }
            }
        }


        @Override
        protected void onPostExecute(String jsonStr) {
            // If the fragment was detached while the request ran, nothing here touches the UI.
            if (getActivity() == null) {
                return;
            }
            super.onPostExecute(jsonStr);
            progressDialog.dismiss();

            if (jsonStr != null) {

                try {
                    // The body must be an object with Status, Message and a Data array. A missing
                    // key throws JSONException and stops the loop, but rows added before the
                    // failure stay in chldlist.
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    status = jsonObj.getString("Status");
                    // The value is discarded; the call only requires the Message key to be
                    // present.
                    jsonObj.getString("Message");

                    JSONArray jsonArray = jsonObj.getJSONArray("Data");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // optString yields an empty string for absent fields, so rows with missing
                        // fields are still added.
                        String UserName = jsonObject.optString("UserName");
                        String MobileNo = jsonObject.optString("MobileNo");
                        String Balance = jsonObject.optString("Balance");
                        String UserId = jsonObject.optString("UserId");

                        childListModel = new ChildListModel();
                        childListModel.setUserName(UserName);
                        childListModel.setMobileNo(MobileNo);
                        childListModel.setBalance(Balance);
                        childListModel.setUserId(UserId);

                        chldlist.add(childListModel);

                    }

                } catch (final JSONException e) {

                    e.printStackTrace();
                }

            }


            // An empty list covers a null response, a parse failure or an empty Data array, and
            // each shows the same snackbar.
            if (chldlist.size() <= 0) {

                AppUtilsCommon.showSnackbar(getActivity(), "", "Data Not Found");
            } else {

                tansAdapter26 = new TansAdapter26(getActivity(), chldlist);

                recyclerView.setAdapter(tansAdapter26);

            }

        }


    }



    /**
     * Binds each ChildListModel to a childrow1 row, using a holder cached in the row's tag, and
     * wires the row's child-list button to doRequestChildTree at level 1.
     */
    public class TansAdapter26 extends BaseAdapter {

        private Context context;
        private List<ChildListModel> translst11;
        private LayoutInflater inflater = null;


        public TansAdapter26(Context homeScreenActivity,
                             List<ChildListModel> translst) {

            context = homeScreenActivity;
            // Keeps a reference to the caller's list rather than a copy.
            this.translst11 = translst;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return translst11.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position boxed as an Integer, not the model at that position.
            return (position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            // A holder is built only when a row is inflated; recycled rows reuse the one stored in
            // their tag.
            if (view == null) {

                view = inflater.inflate(R.layout.childrow1, viewGroup, false);


                holder = new ViewHolder();
                holder.LinearLayout01 = (LinearLayout) view.findViewById(R.id.LinearLayout01);
                holder.row11 = (TextView) view.findViewById(R.id.tv_username1);
                holder.row22 = (TextView) view.findViewById(R.id.tv_number1);
                holder.row33 = (TextView) view.findViewById(R.id.tv_balance1);
                holder.btn_transfer = (Button) view.findViewById(R.id.btn_transfer);
                holder.btn_revert = (Button) view.findViewById(R.id.btn_revert);
                holder.btn_childlist = (Button) view.findViewById(R.id.btn_childlist);
                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();


            }
            final ChildListModel currentlanglist = translst11
                    .get(position);


            // The string concatenation turns a null field into the text "null".
            holder.row11.setText("" + currentlanglist.getUserName());
            holder.row22.setText("" + currentlanglist.getMobileNo());
            holder.row33.setText("" + currentlanglist.getBalance());


            // The listener is set again on every bind, so a recycled row always acts on its
            // current position.
            holder.btn_childlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ChildListModel vmp = translst11.get(position);

                    String mobileno = vmp.getMobileNo();
                    String uid = vmp.getUserId();
                    String UserName = vmp.getUserName();

                    try {
                        // Level 1 makes ChildAdapter hide both row buttons in the resulting
                        // dialog, because only levels above 1 show the child button.
                        doRequestChildTree(1, uid, mobileno, UserName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            return view;
        }


        public class ViewHolder {
            public TextView row11, row22, row33;
            public LinearLayout LinearLayout01;
            Button btn_transfer, btn_revert, btn_childlist;
        }


    }


    /**
     * Fetches the children of userId and shows them in a searchable dialog. usertyp is the
     * remaining depth that ChildAdapter uses to decide whether rows can drill down further. The
     * HTTP call runs on a new thread, and its result reaches the UI through grpmessageHandler2.
     */
    private void doRequestChildTree(final int usertyp, final String userId, final String userMobile, final String userName) throws Exception {


        // Shown on the calling thread, which is the UI thread when this is reached from a button
        // click; the handler dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();


        new Thread() {
            // Written by the worker thread and read by the handler only after the message is sent.
            String res = "";

            public void run() {

                try {

                    // Any exception, including a network failure, leaves res empty, and the
                    // handler then reports that no children are available.
                    res = CustomHttpClient.executeHttpGet(new String("https://recharge-api.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>&ApiAuthKey=<ApiAuthKey>").
                            replaceAll("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).
                            replaceAll("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).
                            replaceAll("<uid>", userId).
                            replaceAll("<umob>", userMobile).
                            replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity())));

                } catch (Exception e) {

                    res = "";
                    e.printStackTrace();
                }

                // The handler acts only on what == 2; the bundle's text is not read there.
                Message message = Message.obtain();
                message.what = 2;
                Bundle b = new Bundle();

                b.putString("text", "done");
                message.setData(b);
                grpmessageHandler2.sendMessage(message);
            }

            // The Handler is created while the anonymous Thread object is being constructed, so it
            // binds to the calling thread's Looper and handleMessage runs on the UI thread.
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Nothing is shown if the fragment has been detached, and the progress dialog
                    // is then not dismissed.
                    if (getActivity() == null) {
                        return;
                    }
                    super.handleMessage(msg);

                    if (msg.what == 2) {
                        progressDialog.dismiss();


                        final List<ChildListModel> list = new ArrayList<ChildListModel>();

                        String ResponceMsg = "";

                        String resTrmp = res;
                        if (res != null && !res.equals("")) {
                            try {
                                // The response is wrapped in brackets so it parses as a
                                // one-element array; for example, {"Status":"True","Data":[...]}
                                // becomes [{...}]. If there were several elements, the Status and
                                // Data of the last one would win.
                                resTrmp = "[" + res + "]";
                                res = resTrmp;
                                JSONArray jarry = new JSONArray(res);

                                for (int i = 0; i < jarry.length(); i++) {
                                    JSONObject e = jarry.getJSONObject(i);
                                    ResponceMsg = e.getString("Status").trim();
                                    // getString returns Data as text whether it is a string or a
                                    // nested array, and that text is parsed again below.
                                    resTrmp = e.getString("Data").trim();


                                }


                                // Only a Status of "True", compared case-insensitively, produces
                                // rows; any other value leaves the list empty.
                                if (ResponceMsg.equalsIgnoreCase("True")) {
                                    list.clear();


                                    JSONArray jsa = new JSONArray(resTrmp);
                                    for (int i = 0; i < jsa.length(); i++) {

                                        JSONObject e = jsa.getJSONObject(i);

                                        ChildListModel vmp = new ChildListModel();


                                        vmp.setUserId(e.getString("UserId").trim());
                                        vmp.setUserName(e.getString("UserName").trim());
                                        vmp.setFirstName(e.getString("FirstName").trim());
                                        vmp.setLastName(e.getString("LastName").trim());
                                        vmp.setMobileNo(e.getString("MobileNo").trim());
                                        // A missing Balance falls back to "0". Any other missing
                                        // field throws to the outer catch, which empties the whole
                                        // list.
                                        try {
                                            vmp.setBalance(e.getString("Balance").trim());

                                        } catch (Exception e1) {
                                            vmp.setBalance("0");
                                        }


                                        list.add(vmp);


                                    }


                                } else {
                                    list.clear();
                                }

                            } catch (final Exception e) {
                                list.clear();
                            }

                        } else {
                            list.clear();

                        }


                        // An empty list shows the info dialog instead of the child dialog.
                        if (list.size() <= 0) {

                            getInfoDialog("Child not available.");

                        } else {

                            final Dialog childDialog = new Dialog(getActivity());
                            // The dialog has no title, dims the screen behind it and is stretched
                            // to fill the window.
                            childDialog.getWindow().setFlags(
                                    WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                            childDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            LayoutInflater li5 = (LayoutInflater) getActivity()
                                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View v1 = li5.inflate(R.layout.contactsearchh, null);
                            childDialog.setContentView(v1);
                            childDialog.getWindow().setLayout(
                                    WindowManager.LayoutParams.MATCH_PARENT,
                                    WindowManager.LayoutParams.MATCH_PARENT);

                            childDialog.show();

                            TextView titleText = (TextView) v1.findViewById(R.id.texttitle110);
                            final EditText EditText01 = (EditText) v1.findViewById(R.id.EditText01);
                            Button rechbtnhghtariff = (Button) v1.findViewById(R.id.rechbtnhghtariff);
                            final ListView ListView01 = (ListView) v1.findViewById(R.id.ListView01);
                            EditText01.setText("");

                            titleText.setText(userMobile + " - " + userName);


                            // The same list is passed as both the displayed list and the filter
                            // source. Filtering later replaces only the displayed reference, while
                            // the source keeps every child.
                            final DMRChildListFragment.ChildAdapter adapterChild = new DMRChildListFragment.ChildAdapter(getActivity(), list, list, childDialog, usertyp);
                            ListView01.setAdapter(adapterChild);
                            adapterChild.notifyDataSetChanged();


                            rechbtnhghtariff.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {


                                    String searchmobile = EditText01.getText().toString().trim();

                                    // "-" resets the filter to the full list
                                    if (searchmobile.length() <= 0) {

                                        adapterChild.getFilter().filter("-");
                                    } else {
                                        // The typed text is matched as a case-insensitive
                                        // substring against the user name, first name, last name
                                        // and mobile number.
                                        adapterChild.getFilter().filter(searchmobile);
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
     * Shows message in a dialog that the back key cannot dismiss; both buttons only close it.
     */
    private void getInfoDialog(final String message) {

        final Dialog alertDialog = new Dialog(getActivity());
        alertDialog.getWindow();
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.customdialog);
        alertDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView title = (TextView) alertDialog.findViewById(R.id.textViewtitle1);
        title.setText("Info");

        TextView msgdialog = (TextView) alertDialog.findViewById(R.id.textViewmsg1);
        msgdialog.setText(message);

        // Lets long messages scroll inside the text view.
        msgdialog.setMovementMethod(new ScrollingMovementMethod());

        alertDialog.setCancelable(false);

        Button btnSubmit = (Button) alertDialog.findViewById(R.id.BTN_OK1);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();

            }
        });
        Button btnRequestAgain = (Button) alertDialog.findViewById(R.id.BTN_CANCEL1);
        btnRequestAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();

            }
        });
        alertDialog.show();

    }



    /**
     * items is the list currently displayed and is replaced by each filter result. items22 is the
     * full list that every filter pass searches. usertyp is this adapter's own depth counter.
     */
    public class ChildAdapter extends BaseAdapter {
        private Activity activity;
        private List<ChildListModel> items,items22;
        private LayoutInflater inflater;
        private Filter fRecords;
        private Dialog childDialog;
        private int usertyp;

        public ChildAdapter(Activity context, List<ChildListModel> detaillist,List<ChildListModel>detaillist22, Dialog dialog,int userType) {

            activity = context;
            items = detaillist;
            usertyp = userType;
            items22 = detaillist22;
            childDialog = dialog;

            inflater = (LayoutInflater) context

                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Rows are read straight from items in getView, so getItem and getItemId carry no row
            // data.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public Filter getFilter()

        {
            // The filter is created on first use and then reused by every search in this dialog.
            if(fRecords == null)

            {
                fRecords = new DMRChildListFragment.ChildAdapter.RecordFilter();
            }

            return fRecords;
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {


            if (convertView == null) {
                convertView = inflater.inflate(R.layout.childtreelistrow, null);
            }

            TextView spinnerTarget1 = (TextView) convertView.findViewById(R.id.spinnerTarget1);
            Button btntransfer = (Button) convertView.findViewById(R.id.btntransfer);
            Button btnchild = (Button) convertView.findViewById(R.id.btnchild);
            final ChildListModel vmp1 = items.get(position);
            // For example, user "abc" with first name "A" and last name "B" shows as "abc (A B)",
            // followed by the mobile number and balance on separate lines.
            String spinnertext = vmp1.getUserName() + " (" + vmp1.getFirstName() + " " + vmp1.getLastName() + ")";

            spinnerTarget1.setText(spinnertext + "\n" + vmp1.getMobileNo() + "\n" + vmp1.getBalance());


            // Above level 1 only the child button is shown; at level 1 or below both buttons are
            // hidden. The transfer button is hidden in every case.
            if (usertyp > 1) {
                btnchild.setVisibility(View.VISIBLE);
                btntransfer.setVisibility(View.GONE);
            } else {
                btnchild.setVisibility(View.GONE);
                btntransfer.setVisibility(View.GONE);
            }

            btnchild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Lowers this adapter's own counter before passing it on, so a level-3 dialog
                    // opens a level-2 dialog whose rows still show the child button. Any rows this
                    // adapter binds later also see the lower value.
                    usertyp = usertyp - 1;
                    String childMobile = vmp1.getMobileNo();
                    String childuid = vmp1.getUserId();
                    String childunm = vmp1.getUserName();
                    // The current dialog closes before the next request starts, so only one child
                    // dialog is open at a time.
                    childDialog.dismiss();
                    try {
                        doRequestChildTree(usertyp, childuid, childMobile, childunm);
                    } catch (Exception e) {

                    }
                }
            });

            return convertView;
        }


        private class RecordFilter extends Filter
        {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                final FilterResults oReturn = new FilterResults();
                final List<ChildListModel> results = new ArrayList<ChildListModel>();
                // "-" and null both return the full source list, which is how an empty search box
                // restores every row.
                if(constraint == null || constraint.equals("-"))
                {
                    oReturn.values = items22;
                    oReturn.count = items22.size();
                }
                else
                {
                    for (ChildListModel list : items22)
                    {
                        // Each of the four fields is upper-cased along with the query, so "abc"
                        // matches "ABC" anywhere within a name or number.
                        if (list.getUserName().toUpperCase().contains(constraint.toString().toUpperCase()) ||
                                list.getFirstName().toUpperCase().contains(constraint.toString().toUpperCase()) ||
                                list.getLastName().toUpperCase().contains(constraint.toString().toUpperCase())||
                                list.getMobileNo().toUpperCase().contains(constraint.toString().toUpperCase()))
                        {
                            results.add(list);
                        }


                    }
                    oReturn.values = results;
                    oReturn.count = results.size();
                }

                return oReturn;

            }
            protected void publishResults(CharSequence constraint, FilterResults results)
            {
                // Both branches install the result list and refresh, so a search with no matches
                // shows an empty list.
                if(results.count == 0)
                {
                    items = (List<ChildListModel>) results.values;
                    notifyDataSetChanged();
                }
                else
                {
                    items = (List<ChildListModel>) results.values;
                    notifyDataSetChanged();
                }

            }



        }





    }

}
