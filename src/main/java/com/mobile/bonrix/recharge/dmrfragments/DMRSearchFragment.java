/*
 * Searches by a typed number and lists the returned records as SearchNumberModel rows through a
 * SearchMobileAdapter. It follows the same click-to-task path as DMRSearchDMRFragment but builds
 * its request from AppUtils.SEARCHNUMBERDMRURL. It reads each row with optString, so absent keys
 * become empty strings instead of defaults. onClick stores the URL in number_url and starts
 * GetSearchNumberDetails; doInBackground fetches the body. onPostExecute then dismisses
 * progressDialog, parses Status, Message and Data, and shows either the list or a "Data Not Found"
 * snackbar.
 */
package com.mobile.bonrix.recharge.dmrfragments;

import android.app.Dialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.adapter.SearchMobileAdapter;
import com.mobile.bonrix.recharge.design.InternetDialog;
import com.mobile.bonrix.recharge.model.SearchNumberModel;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DMRSearchFragment extends Fragment implements View.OnClickListener

{
    private String TAG = "SearchFragment";

    View view;
    Toolbar toolbar;

    ImageView ivicon;
    TextView btn_view;
    private RecyclerView recyclerView;
    /**
     * Replaced by a new list on every completed search, so a failed search never shows stale rows
     * from an earlier one.
     */
    ArrayList<SearchNumberModel> searchListArrayList;
    /**
     * Reassigned to a new object for every row in the parse loop; after a search it holds the last
     * row built.
     */
    SearchNumberModel searchNumberModel;
    SearchMobileAdapter searchMobileAdapter;
    private EditText input_prepaidnumber;


    Dialog progressDialog;
    String mobile;
    /**
     * Set in onClick before execute() and read on the background thread in doInBackground.
     */
    String number_url;
    /**
     * Holds the response's top-level Status; the per-row value goes into each model through
     * setStatus instead.
     */
    String status;

    public DMRSearchFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_serach, container, false);
        initComponent();
        return view;
    }

    private void initComponent() {


        ivicon = (ImageView) view.findViewById(R.id.ivicon);
        btn_view=(TextView)view.findViewById(R.id.btn_view);
        toolbar=(Toolbar)view.findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        input_prepaidnumber = (EditText) view.findViewById(R.id.input_prepaidnumber);

        btn_view.setOnClickListener(this);
        ivicon.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // The back icon closes the whole host activity.
        if (v == ivicon) {
            getActivity().finish();
        }
        if (v==btn_view)
        {


            // Placeholders are replaced as plain text. Only the trimmed search text is
            // percent-encoded, so "98 76" becomes "98%2076".
            number_url = AppUtils.SEARCHNUMBERDMRURL
                    .replace("<MobileNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                    .replace("<PinNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                    .replace("<SearchMobileNo>", Uri.encode(input_prepaidnumber.getText().toString().trim()))
                    .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

            if (InternetDialog.getInternetStatus(getActivity())) {
                mobile = input_prepaidnumber.getText().toString().trim();
                // Whitespace-only input counts as empty, so a snackbar is shown and nothing is
                // sent.
                if (mobile.length() == 0) {
                    AppUtilsCommon.showSnackbar(getActivity(), "","Enter valid Number");
                    return;
                }
                new GetSearchNumberDetails().execute();
            }
        }


    }

    private class GetSearchNumberDetails extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        @Override
        protected String doInBackground(Void... arg0) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String response = null;
            try {
                URL url = new URL(number_url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }
                if (buffer.length() == 0) {
                    return null;
                }
                response = buffer.toString();
            } catch (IOException e) {
                return null;
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (final IOException ignored) {
                    }
                }
            }

            return response;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);

            // The dialog is dismissed first so it disappears whatever the response holds.
            progressDialog.dismiss();


            searchListArrayList = new ArrayList<SearchNumberModel>();
            // A missing Status, Message or Data, or a null response turned into "", throws and
            // jumps to the catch with the list still empty.
            try {
                // A failed request yields null; treat it as an empty, unparsable response
                JSONObject jsonObj = new JSONObject(res == null ? "" : res);
                status = jsonObj.getString("Status");
                String message = jsonObj.getString("Message");

                Log.e(TAG, "status : " + status);
                Log.e(TAG, "message : " + message);

                JSONArray dataArray = jsonObj.getJSONArray("Data");

                for (int i = 0; i < dataArray.length(); i++) {
                    // A non-object element throws and ends the loop, keeping the rows already
                    // added.
                    JSONObject jObj = dataArray.getJSONObject(i);

                    // optString returns an empty string for a missing key instead of throwing, so
                    // every object in Data becomes a row even when fields are absent. A numeric
                    // value such as 150 comes back as "150".
                    String RechargeId = jObj.optString("RechargeId");
                    String ServiceName = jObj.optString("ServiceName");
                    String MobileNo = jObj.optString("MobileNo");
                    String Status = jObj.optString("Status");
                    String CreatedDate = jObj.optString("CreatedDate");
                    String Surcharge = jObj.optString("Surcharge");
                    String PersonalSurcharge = jObj.optString("PersonalSurcharge");
                    String Incentive = jObj.optString("Incentive");
                    String OpeningBal = jObj.optString("OpeningBal");
                    String Amount = jObj.optString("Amount");
                    String ClosingBal = jObj.optString("ClosingBal");
                    String Commission = jObj.optString("Commission");
                    String sStatus = jObj.optString("sStatus");


                    searchNumberModel = new SearchNumberModel();

                    searchNumberModel.setRechargeId(RechargeId);
                    // Gives a 1-based row number from the position in Data: the first element gets
                    // "1" and the third gets "3".
                    searchNumberModel.setI(String.valueOf(i + 1));
                    searchNumberModel.setServiceName(ServiceName);
                    searchNumberModel.setMobileNo(MobileNo);
                    searchNumberModel.setStatus(Status);
                    searchNumberModel.setCreatedDate(CreatedDate);
                    searchNumberModel.setSurcharge(Surcharge);
                    searchNumberModel.setPersonalSurcharge(PersonalSurcharge);
                    searchNumberModel.setIncentive(Incentive);
                    searchNumberModel.setOpeningBal(OpeningBal);
                    searchNumberModel.setAmount(Amount);
                    searchNumberModel.setClosingBal(ClosingBal);
                    searchNumberModel.setCommission(Commission);
                    searchNumberModel.setsStatus(sStatus);



                    searchListArrayList.add(searchNumberModel);


                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e(TAG, String.valueOf(searchListArrayList.size()));
            // Zero rows, from an empty Data array or a parse failure, hides the list and shows a
            // snackbar instead.
            if (searchListArrayList.size() <= 0) {
                recyclerView.setVisibility(View.GONE);
                AppUtilsCommon.showSnackbar(getActivity(), "","Data Not Found");


            } else {
                recyclerView.setVisibility(View.VISIBLE);
                // Each search builds a new adapter and layout manager over the new list, replacing
                // the previous ones.
                searchMobileAdapter = new SearchMobileAdapter(searchListArrayList, getActivity());
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                recyclerView.setAdapter(searchMobileAdapter);
                recyclerView.scrollToPosition(searchListArrayList.size());
            }
        }
    }

}
