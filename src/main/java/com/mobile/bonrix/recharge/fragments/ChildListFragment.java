/*
 * Shows the signed-in user's child accounts and lets the user open one further level of children.
 * When the view is built, initComponent fills a URL template from saved preferences and runs
 * SendChildListRequest. That task fetches JSON off the main thread, turns each Data entry into a
 * ChildListModel in chldlist and binds TansAdapter26 to the main list. Tapping a row's child-list
 * button calls doRequestChildTree, which fetches that user's children on a plain thread and hands
 * the result back through a Handler. The result opens in a full-screen dialog backed by
 * ChildAdapter, whose RecordFilter narrows the rows by search text, and getInfoDialog reports when
 * no children come back.
 */
package com.mobile.bonrix.recharge.fragments;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

/**
 * Implements OnClickListener so the toolbar icon can send its clicks to onClick below.
 */
public class ChildListFragment extends Fragment implements View.OnClickListener {
    private String TAG = "SearchFragment";
    /**
     * Request URL built once in initComponent and read by SendChildListRequest on its background
     * thread, so it must be set before execute is called.
     */
    private String Child_list_url;
    /**
     * Set from the Status field of the first-level response in SendChildListRequest.onPostExecute;
     * the local status inside doRequestChildTree shadows it and leaves it untouched.
     */
    String status;



    /**
     * Rows of the first-level list; onPostExecute appends to it and TansAdapter26 keeps a
     * reference to this same list instance.
     */
    private List<ChildListModel> chldlist = new ArrayList<>();
    private ListView listView;
    private ChildListModel childListModel;
    View view;
    Toolbar toolbar;
    /**
     * Progress dialog of SendChildListRequest only; doRequestChildTree shows its own local
     * ProgressDialog.
     */
    Dialog progressDialog;
    ImageView ivicon;
    TansAdapter26 tansAdapter26;
    String mobile;
    String number_url;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated before initComponent because initComponent looks up its views from this field.
        view = inflater.inflate(R.layout.fragment_childlistnew, container, false);
        initComponent();
        return view;
    }

    private void initComponent() {


        ivicon = view.findViewById(R.id.ivicon);
        toolbar = view.findViewById(R.id.toolbar);
        listView = view.findViewById(R.id.recyclerView);


        ivicon.setOnClickListener(this);

        // Each literal placeholder in the template is swapped for a stored value: <mob> for the
        // saved mobile number, <pin> for the saved PIN and <ApiAuthKey> for the value from
        // AppUtilsCommon.getiIMEI.
        Child_list_url = AppUtils.GETCHILD_URL_PARAMETERS.replace("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                .replace("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

        // With no network the request is never started, so the list stays empty and only a
        // snackbar is shown.
        if (!AppUtils.isNetworkAvailable(getActivity()))
            AppUtilsCommon.showSnackbar(getActivity(), "", "Internet Connection Not Available");
        else {
            new SendChildListRequest().execute();


        }

    }



    @Override
    public void onClick(View v) {

         // Closes the whole hosting activity, not just this fragment.
         if (v == ivicon) {getActivity().finish();}

    }

    /**
     * Fetches the children of one user and shows them in a searchable dialog. usertyp decides
     * whether the dialog's rows can open a further level (see ChildAdapter.getView); userId and
     * userMobileNo go into the query; userMobileNo and unm form the dialog title. The network call
     * runs on a new thread, and the result is handled back on the thread that called this method.
     */
    private void doRequestChildTree(final int usertyp,final String userId, final String userMobileNo, final String unm) throws Exception {
        //Show Progress Dialog
        final ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.MyTheme);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        new Thread() {
            // Written by run on the worker thread and read by handleMessage afterwards;
            // sendMessage comes after the write, so the handler sees the finished value. Empty
            // text means the call failed.
            String res = "";

            public void run() {

                // The placeholders are filled with replaceAll: the caller's PIN and mobile number
                // from preferences, the chosen child's id and mobile number, and the auth key. Any
                // exception leaves res empty, which later leads to the no-children dialog.
                try {
                    //Get Data From server
                    res = CustomHttpClient.executeHttpGet("https://recharge-api.example/ReCharge/AndroidApi.asmx/GetchiledTree?MobileNo=<mob>&PinNo=<pin>&UserId=<uid>&UserMobileNo=<umob>&ApiAuthKey=<ApiAuthKey>".replaceAll("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).replaceAll("<mob>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).replaceAll("<uid>", userId).replaceAll("<umob>", userMobileNo).replaceAll("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity())));
                } catch (Exception e) {
                    res = "";
                    e.printStackTrace();
                }
                // Code 2 is the only one handleMessage acts on; the bundle text is not read there.
                Message grpmsg2 = Message.obtain();
                grpmsg2.what = 2;
                Bundle b2 = new Bundle();
                b2.putString("text", "done");
                grpmsg2.setData(b2);
                grpmessageHandler2.sendMessage(grpmsg2);
            }

            // Built in a field initialiser, so it is created while the anonymous Thread is
            // constructed on the calling thread and binds to that thread's Looper. handleMessage
            // therefore runs on that thread, not on the worker thread, and this is what lets it
            // show dialogs.
            private Handler grpmessageHandler2 = new Handler() {

                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (grpmsg2.what == 2) {
                        progressDialog.dismiss();
                        // Every failure path below empties this list, and an empty list leads to
                        // the "Child not available." dialog.
                        List<ChildListModel> parentlist = new ArrayList<ChildListModel>();

                        if (res != null && !res.equals("")) {
                            try {
                                // The server answers with a single object; wrap it so it parses as an array
                                res = "[" + res + "]";

                                JSONArray jarray = new JSONArray(res);
                                String status = "", msg = "";


                                // If the array held more than one object, only the last one's
                                // Status and Data would survive the loop; with the wrapped single
                                // object it runs once.
                                for (int i = 0; i < jarray.length(); i++) {
                                    JSONObject object = jarray.getJSONObject(i);

                                    status = object.getString("Status").trim();
                                    // Data is taken as text here and parsed again below as an
                                    // array of child records.
                                    msg = object.getString("Data").trim();

                                }

                                // Any Status other than True, compared without regard to case,
                                // yields no rows.
                                if (status.equalsIgnoreCase("True")) {
                                    parentlist.clear();
                                    JSONArray jarray1 = new JSONArray(msg);


                                    for (int j = 0; j < jarray1.length(); j++) {
                                        JSONObject object1 = jarray1.getJSONObject(j);
                                        ChildListModel contactTreeBs = new ChildListModel();

                                        // UserId, UserName, FirstName, LastName and MobileNo are
                                        // required: a missing one throws, the outer catch empties
                                        // the list and no partial result is shown.
                                        contactTreeBs.setUserId(object1.getString("UserId").trim());
                                        contactTreeBs.setUserName(object1.getString("UserName").trim());
                                        contactTreeBs.setFirstName(object1.getString("FirstName").trim());
                                        contactTreeBs.setLastName(object1.getString("LastName").trim());
                                        contactTreeBs.setMobileNo(object1.getString("MobileNo").trim());
                                        // Balance alone is optional and falls back to the text 0
                                        // when it cannot be read.
                                        try {
                                            contactTreeBs.setBalance(object1.getString("Balance").trim());
                                        } catch (Exception ex) {
                                            contactTreeBs.setBalance("0");
                                        }


                                        parentlist.add(contactTreeBs);
                                    }

                                } else {
                                    parentlist.clear();
                                }

                            } catch (Exception ex) {
                                parentlist.clear();
                            }
                        } else {
                            parentlist.clear();
                        }

                        // The fragment may have been detached while the request ran; without an
                        // activity the dialogs below cannot be built.
                        if (getActivity() == null) {
                            return;
                        }

                        if (parentlist.size() > 0) {

                            final Dialog childDialog = new Dialog(getActivity());

                            // Dims the screen behind the dialog.
                            childDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                            // Android requires window features to be requested before
                            // setContentView adds content.
                            childDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                            LayoutInflater layoutInflater = (LayoutInflater) getActivity()
                                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View dialogView = layoutInflater
                                    .inflate(
                                            R.layout.contactsearchh,
                                            null);

                            childDialog.setContentView(dialogView);

                            // Set after the content view so the dialog fills the whole screen.
                            childDialog.getWindow().setLayout(
                                    android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                                    android.view.ViewGroup.LayoutParams.MATCH_PARENT);

                            childDialog.show();


                            final TextView titleText = (TextView) dialogView
                                    .findViewById(R.id.texttitle110);
                            final EditText edtSearch = (EditText) dialogView
                                    .findViewById(R.id.EditText01);
                            final Button rechbtnhghtariff = (Button) dialogView
                                    .findViewById(R.id.rechbtnhghtariff);
                            final ListView ListView01 = (ListView) dialogView
                                    .findViewById(R.id.ListView01);


                            edtSearch.setText("");
                            // The title pairs the tapped user's mobile number with the user name
                            // passed in.
                            titleText.setText(userMobileNo + " - " + unm);


                            // parentlist is passed as both the shown list and the full list, so
                            // both start as the same instance; filtering later replaces only the
                            // shown one.
                            final ChildAdapter adapterChild = new ChildAdapter(getActivity(), parentlist, parentlist, childDialog, usertyp);
                            ListView01.setAdapter(adapterChild);
                            adapterChild.notifyDataSetChanged();


                            rechbtnhghtariff
                                    .setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {


                                            String text = edtSearch.getText()
                                                    .toString().trim();
                                            // An empty box is sent as "-", which RecordFilter
                                            // treats as no filter, so clearing the search restores
                                            // the full list.
                                            if (text.length() <= 0) {
                                                //Search Function
                                                adapterChild.getFilter()
                                                        .filter("-");
                                            } else {
                                                //Search Function
                                                adapterChild.getFilter()
                                                        .filter(text);
                                            }


                                        }
                                    });








                        } else {
                            // This dialog appears for a failed call, a Status other than True, a
                            // parse error or an empty Data array alike.
                            getInfoDialog("Child not available.");
                        }
                    }
                }
            };
        }.start();

    }


    /**
     * Adapter for the child dialog. items is what the list shows and items22 is the full set that
     * RecordFilter searches; usertyp decides whether rows can open a further level.
     */
    public class ChildAdapter extends BaseAdapter {
        private Activity activity;
        private List<ChildListModel> items;
        private List<ChildListModel> items22;
        private LayoutInflater inflater;
        private Filter fRecords;
        /**
         * Shared by all rows and lowered by each drill-down click before it is passed on.
         */
        private int usertyp;
        private Dialog childDialog;


        public ChildAdapter(Activity act, List<ChildListModel> detaillist, List<ChildListModel> detaillist22, Dialog dialog, int usertyp) {
            this.activity = act;
            this.items = detaillist;
            this.usertyp = usertyp;
            this.items22 = detaillist22;
            this.childDialog = dialog;
            inflater = (LayoutInflater) act
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        }

        /**
         * Built on first use and reused afterwards.
         */
        public Filter getFilter() {
            if (fRecords == null) {
                fRecords = new RecordFilter();
            }
            return fRecords;
        }

        @Override
        public int getCount() {
            // Counts the shown list, which RecordFilter may replace with a filtered one.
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they are. The views are looked up again on every bind
            // and the click listener is reset, so it always refers to this position's record.
            if (convertView == null)
                convertView = inflater.inflate(R.layout.childtreelistrow, null);


            TextView spinnerTarget = (TextView) convertView.findViewById(R.id.spinnerTarget1);
            Button btntransfer = (Button) convertView.findViewById(R.id.btntransfer);
            Button btnchild = (Button) convertView.findViewById(R.id.btnchild);

            final ChildListModel vmp = items.get(position);

            // Example: user name R12, first name A, last name B gives "R12 (A B)", followed by the
            // mobile number and the balance on their own lines.
            String ri_string = vmp.getUserName() + " (" + vmp.getFirstName() + " " + vmp.getLastName() + ")";

            spinnerTarget.setText(ri_string + "\n" + vmp.getMobileNo() + "\n" + vmp.getBalance());

            // The transfer button is hidden in both cases; only the drill-down button depends on
            // the level. Example: usertyp 1 hides it, so dialogs opened from the main list, which
            // passes 1, show none. usertyp 3 shows it; a click lowers it to 2 and the next dialog
            // shows it again; the next click lowers it to 1 and that dialog hides it.
            if (usertyp > 1) {
                btnchild.setVisibility(View.VISIBLE);
                btntransfer.setVisibility(View.GONE);
            } else {
                btnchild.setVisibility(View.GONE);
                btntransfer.setVisibility(View.GONE);
            }

            btnchild.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Lowered on the adapter itself, so every row of this dialog sees the smaller
                    // value too.
                    usertyp = usertyp - 1;

                    String muserno = vmp.getMobileNo();
                    String uuserid = vmp.getUserId();
                    String usernam = vmp.getUserName();

                    // The current dialog closes before the next level is requested, so levels
                    // replace each other instead of stacking.
                    childDialog.dismiss();

                    try {
                        // Fetch errors are handled inside doRequestChildTree; anything thrown
                        // while starting it is ignored here.
                        doRequestChildTree(usertyp, uuserid, muserno, usernam);
                    } catch (Exception ex) {
                    }
                }
            });


            return convertView;
        }

        /**
         * Filters items22 into a new list on Filter's worker thread, then swaps the result into
         * items on the main thread.
         */
        private class RecordFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // "-" stands for no filter and returns the full list itself rather than a copy.
                if (constraint == null || constraint.equals("-")) {
                    //No Filter implemented we have all data
                    List<ChildListModel> rtpList = items22;
                    results.values = rtpList;
                    results.count = rtpList.size();
                } else {


                    //We perform filtering operation
                    List<ChildListModel> filteredList = new ArrayList<ChildListModel>();

                    // Case-insensitive substring match on user name, first name, last name, then
                    // mobile number. The else-if chain adds each record at most once even when
                    // several fields match. Example: "ab" becomes "AB" and matches user name
                    // "rAb01" because its upper-case form "RAB01" contains it.
                    for (ChildListModel p : items22) {

                        if (p.getUserName().toUpperCase()
                                .contains(constraint.toString().toUpperCase())) {
                            filteredList.add(p);
                        } else if (p.getFirstName().toUpperCase()
                                .contains(constraint.toString().toUpperCase())) {
                            filteredList.add(p);
                        } else if (p.getLastName().toUpperCase()
                                .contains(constraint.toString().toUpperCase())) {
                            filteredList.add(p);
                        } else if (p.getMobileNo().toUpperCase()
                                .contains(constraint.toString().toUpperCase())) {
                            filteredList.add(p);
                        }
                    }

                    results.values = filteredList;
                    results.count = filteredList.size();

                }
                return results;

            }

            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Now we have to inform the adapter about the new list filtered
                if (results.count == 0) {
                    // Both branches replace the shown list, so an empty result shows an empty list
                    // instead of keeping the old rows.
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
     * Adapter for the main list. It keeps the list passed in, which is the fragment's chldlist,
     * and uses a ViewHolder so recycled rows skip the view lookups.
     */
    public class TansAdapter26 extends BaseAdapter {
        private Context context;
        private List<ChildListModel> translst11;
        private LayoutInflater inflater;

        public TansAdapter26(Context homeScreenActivity, List<ChildListModel> translst) {
            this.context = homeScreenActivity;
            this.translst11 = translst;
            inflater = (LayoutInflater) homeScreenActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return translst11.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position in place of the record; the record itself is read from
            // translst11.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // The holder is stored as the row's tag on first inflation and read back when the row
            // is recycled.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.childrow1, parent, false);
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
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ChildListModel chlstmod = translst11.get(position);

            // Prefixing an empty string turns a null field into the text "null" instead of passing
            // null to setText.
            holder.row11.setText("" + chlstmod.getUserName());
            holder.row22.setText("" + chlstmod.getMobileNo());
            holder.row33.setText("" + chlstmod.getBalance());
            holder.row44.setText("" + chlstmod.getDmrBalance());

            // A new listener is set on every bind so it uses the position this row now shows.
            holder.btn_childlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    final ChildListModel chlstmod = translst11.get(position);
                    String muserno = chlstmod.getMobileNo();
                    String uuserid = chlstmod.getUserId();
                    String usernam = chlstmod.getUserName();

                    try {
                  
                        // Level 1 means the dialog opened from here shows no drill-down buttons in
                        // ChildAdapter.
                        doRequestChildTree(1, uuserid, muserno, usernam);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });

            return convertView;
        }

        /**
         * Caches a row's views so getView looks them up once per inflated row.
         */
        public class ViewHolder {
            public LinearLayout LinearLayout01;
            public TextView row11, row22, row33, row44;

            Button btn_transfer, btn_revert, btn_childlist;


        }

    }

    /**
     * Fetches the first-level child list. onPreExecute shows a progress dialog, doInBackground
     * reads the raw body off the main thread, and onPostExecute parses it into chldlist and binds
     * the main list.
     */
    private class SendChildListRequest extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Kept in the fragment field so onPostExecute can dismiss it.
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

        }

        @Override
        protected String doInBackground(Void... voids) {

            // These two need to be declared outside the try/catch
            // so that they can be closed in the finally block.
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;

            try {

                // Child_list_url must already have been built by initComponent.
                final String QUOTES_BASE_URL = Child_list_url;
                URL url = new URL(QUOTES_BASE_URL);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();
                StringBuffer stringBuffer = new StringBuffer();
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                // Each line is joined back with a newline, so the text ends with one extra
                // newline, which the JSON parser skips as whitespace.
                while ((line = reader.readLine()) != null) {
                    stringBuffer.append(line + "\n");
                }

                // An empty body is returned as null, the same as a failed request.
                if (stringBuffer.length() == 0) {
                    return null;
                }
                return stringBuffer.toString();
            } catch (IOException e) {
                Log.e(TAG, "Error :  " + e);
                return null;
            } finally {
                // The connection is closed whether or not the read succeeded, and the reader is
                // closed after it.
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
            // Dismissed first so it goes away on every path, including a null response.
            progressDialog.dismiss();


            if (response != null) {
                try {

                    // Expects an object with Status, Message and a Data array. A missing Status,
                    // Message or Data throws JSONException, and rows added before that point stay
                    // in chldlist.
                    JSONObject jsonObject = new JSONObject(response);

                    status = jsonObject.getString("Status");
                    // Read only so that a missing Message throws; the value itself is not kept.
                    jsonObject.getString("Message");

                    JSONArray jsonArray = jsonObject.getJSONArray("Data");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        // optString gives empty text for a missing key, so a record with missing
                        // fields still becomes a row.
                        String username = jsonObject1.optString("UserName");
                        String mobileNo = jsonObject1.optString("MobileNo");
                        String balance = jsonObject1.optString("Balance");
                        String userId = jsonObject1.optString("UserId");
                        String dmrBalance = jsonObject1.optString("DmrBalance");

                        childListModel = new ChildListModel();
                        childListModel.setUserName(username);
                        childListModel.setMobileNo(mobileNo);
                        childListModel.setBalance(balance);
                        childListModel.setUserId(userId);
                        childListModel.setDmrBalance(dmrBalance);
                        // Appended, not replaced, so chldlist keeps any rows it already held.
                        chldlist.add(childListModel);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }

            // Decided from chldlist, so rows from a partly parsed response are still shown.
            if (chldlist.size() > 0) {

                tansAdapter26 = new TansAdapter26(getActivity(), chldlist);
                listView.setAdapter(tansAdapter26);

            } else {
                AppUtilsCommon.showSnackbar(getActivity(), "", "Data Not Found");
            }


        }
    }

    /**
     * Shows msg in a dialog titled Info that cannot be cancelled, so the back key does not close
     * it; only its OK or cancel button does.
     */
    private void getInfoDialog(final String msg) {
        Context ctx2 = getActivity();

        final Dialog dialog2 = new Dialog(ctx2);

        dialog2.getWindow();

        // Requested before setContentView, as Android requires.
        dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog2.setContentView(R.layout.customdialog);


        dialog2.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView dialog_title = (TextView) dialog2.findViewById(R.id.textViewtitle1);
        dialog_title.setText("Info");

        TextView dialog_msg = (TextView) dialog2.findViewById(R.id.textViewmsg1);
        dialog_msg.setText(msg);

        // Lets a long message scroll inside its text view.
        dialog_msg.setMovementMethod(new ScrollingMovementMethod());


        dialog2.setCancelable(false);
        Button btn_ok = (Button) dialog2.findViewById(R.id.BTN_OK1);


        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });

        Button btn_cancel = (Button) dialog2.findViewById(R.id.BTN_CANCEL1);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        dialog2.show();
    }
}
