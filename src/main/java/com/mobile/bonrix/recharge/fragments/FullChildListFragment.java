/*
 * Loads the list of child accounts from a web service and shows it in a ListView. On view
 * creation, initComponent finds the views and fills the mobile number and PIN from preferences and
 * a device key into a URL template. It starts GetFullChildList only when the network is up. The
 * task parses the JSON into the childlist field on a worker thread. onPostExecute then dismisses
 * the progress dialog and either binds a FullChildListAdapter or shows a toast. The toolbar icon
 * finishes the host activity.
 */
package com.mobile.bonrix.recharge.fragments;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.adapter.FullChildListAdapter;
import com.mobile.bonrix.recharge.model.ChildFullListModel;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;
import com.mobile.bonrix.recharge.utils.ServiceHelper;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FullChildListFragment extends Fragment implements View.OnClickListener {

    private String TAG = "SearchFragment";
    String status;
    String childlist_url;
    ImageView ivicon;
    Toolbar toolbar;
    View view;
    Dialog progressDialog;
    private ListView listView;
    /**
     * Written by doInBackground on a worker thread and read by onPostExecute on the main thread;
     * AsyncTask orders these two calls, so the read sees the finished list.
     */
    private ArrayList<ChildFullListModel> childlist;
    FullChildListAdapter fullChildListAdapter;
    ChildFullListModel childFullListModel;

    /**
     * Scratch fields overwritten for every JSON entry, so after the loop they hold only the last
     * entry's values; each model gets its own values through its setters.
     */
    String UserId,UserName,FirstName,LastName,Email,MobileNo,CompanyName,Address,AddharNo;
    String PanNo,GSTNo,StateName,CityName;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fullchildlistnew, container, false);
        initComponent();
        return view;
    }

    private void initComponent() {
        ivicon = (ImageView) view.findViewById(R.id.ivicon);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        listView = (ListView) view.findViewById(R.id.rv_Debit);
        ivicon.setOnClickListener(this);

        // Built once per view creation, so a PIN or mobile number changed later is picked up only
        // when the view is created again.
        childlist_url = AppUtils.GETCHILD_URL_PARAMETERS.replace("<mob>",  PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).replace("<pin>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

        // With no network only a snackbar is shown: the task does not run, no progress dialog
        // opens and the list stays unset.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            AppUtilsCommon.showSnackbar(getActivity(), "", "Internet Connection Not Available");
        } else {
            new GetFullChildList().execute();
        }

    }




    @Override
    public void onClick(View view) {
        // Only the toolbar icon is registered with this listener; a tap closes the whole host
        // activity, not just this fragment.
        if (view == ivicon) {
            getActivity().finish();
        }
    }


    private class GetFullChildList extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            // Showing progress dialog
            super.onPreExecute();
            // The dialog opened here is dismissed in onPostExecute, whatever the outcome, unless the
            // fragment has left its activity by then (the dialog goes with that activity).
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        @Override
        protected Void doInBackground(Void... params) {

            ServiceHelper serviceHelper = new ServiceHelper();
            // A fresh list on every run, so a rerun never appends to an older result; if parsing
            // fails partway, the entries added before the failure are kept and shown.
            childlist = new ArrayList<>();
            try {
                // An IOException here skips parsing and leaves the list empty, which onPostExecute
                // reports with the "No Data Found" toast.
                String jsonStr = serviceHelper.getInfoData(childlist_url);
                Log.d("JSON DATA", jsonStr.length() + " chars");

                JSONObject jsonObj = new JSONObject(jsonStr);
                // getString and getJSONArray throw JSONException when the key is absent, which
                // ends the whole parse; Status and Message are only logged, and rows come from
                // Data whatever Status says.
                status = jsonObj.getString("Status");
                String message = jsonObj.getString("Message");

                Log.e(TAG, "status : " + status);
                Log.e(TAG, "message : " + message);
                JSONArray dataArray = jsonObj.getJSONArray("Data");

                for (int i = 0; i < dataArray.length(); i++) {

                    JSONObject jObject = dataArray.getJSONObject(i);

                        // optString gives an empty string for a missing field, so an entry with
                        // gaps still becomes a row instead of ending the parse.
                        UserId = jObject.optString("UserId");
                        UserName = jObject.optString("UserName");
                        FirstName = jObject.optString("FirstName");
                        LastName = jObject.optString("LastName");
                        Email = jObject.optString("Email");
                        MobileNo = jObject.optString("MobileNo");
                        CompanyName = jObject.optString("CompanyName");
                        Address = jObject.optString("Address");
                        AddharNo = jObject.optString("AddharNo");
                        PanNo = jObject.optString("PanNo");
                        GSTNo = jObject.optString("GSTNo");
                        StateName = jObject.optString("StateName");
                        CityName = jObject.optString("CityName");
                        childFullListModel = new ChildFullListModel();

                        childFullListModel.setUserId(UserId);
                        childFullListModel.setUserName(UserName);
                        childFullListModel.setFirstName(FirstName);
                        childFullListModel.setLastName(LastName);
                        childFullListModel.setEmail(Email);
                        childFullListModel.setMobileNo(MobileNo);
                        childFullListModel.setCompanyName(CompanyName);
                        childFullListModel.setAddress(Address);
                        childFullListModel.setAddharNo(AddharNo);
                        childFullListModel.setPanNo(PanNo);
                        childFullListModel.setGSTNo(GSTNo);
                        childFullListModel.setStateName(StateName);
                        childFullListModel.setCityName(CityName);
                        childlist.add(childFullListModel);
                    }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // If the fragment has left its activity by the time the response arrives, nothing is
            // touched, since the adapter and the toast both need a Context.
            if (getActivity() == null) {
                return;
            }
            // Dismiss the progress dialog
            progressDialog.dismiss();
            // For example, a Data array of 3 entries gives three rows; an empty array, a JSON
            // error before the first entry, or a network failure all leave the size at 0 and show
            // the toast.
            if (childlist.size() > 0) {
                progressDialog.dismiss();
                fullChildListAdapter = new FullChildListAdapter(getActivity(), childlist);
                listView.setAdapter(fullChildListAdapter);
                fullChildListAdapter.notifyDataSetChanged();

            } else {
                Toast.makeText(getActivity(),"No Data Found ..!",Toast.LENGTH_LONG).show();


            }
        }

    }

}
