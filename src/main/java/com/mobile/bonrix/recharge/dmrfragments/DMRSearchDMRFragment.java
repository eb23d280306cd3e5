/*
 * Lets the user search by a typed number and lists the matching transaction records returned by
 * the server. A tap on btn_view fills the URL template AppUtils.DMRSEARCHNUMBERDMRURL into
 * number_url, checks connectivity and a non-empty input, then starts GetSearchNumberDetails. That
 * task shows a progress dialog and reads the whole HTTP body on a background thread. Back on the
 * UI thread, it parses a JSON object whose Data array becomes DMTTransBeanNewAll rows for a
 * DMRSearchReportAdapter. number_url, progressDialog, status and searchListArrayList are fields
 * shared between the click handler and the task callbacks, so the URL must be set before execute()
 * is called.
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
import com.mobile.bonrix.recharge.adapter.DMRSearchReportAdapter;
import com.mobile.bonrix.recharge.design.InternetDialog;
import com.mobile.bonrix.recharge.model.DMTTransBeanNewAll;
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

public class DMRSearchDMRFragment extends Fragment implements View.OnClickListener

{
    private String TAG = "SearchFragment";

    View view;
    Toolbar toolbar;

    ImageView ivicon;
    TextView btn_view;
    private RecyclerView recyclerView;
    /**
     * Rebuilt from scratch on every completed search and handed to a new adapter, so rows from an
     * earlier search are never merged with later ones.
     */
    ArrayList<DMTTransBeanNewAll> searchListArrayList;
    SearchNumberModel searchNumberModel;
    DMRSearchReportAdapter searchMobileAdapter;
    private EditText input_prepaidnumber;


    /**
     * Created in onPreExecute and dismissed in onPostExecute of the same task; only the most
     * recently shown dialog is held here.
     */
    Dialog progressDialog;
    /**
     * Holds the trimmed search input, used only for the emptiness check in onClick.
     */
    String mobile;
    /**
     * Written on the UI thread in onClick before the task starts and read by doInBackground on the
     * background thread, so it must be assigned before execute().
     */
    String number_url;
    /**
     * Holds the top-level Status of the last parsed response; the per-row Status key goes into
     * each row object instead, through a local of the same name.
     */
    String status;

    public DMRSearchDMRFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates fragment_serach without attaching it to container, so the fragment manager adds it.
     * view must be assigned before initComponent runs, because that method looks up every child
     * through it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_serach, container, false);
        initComponent();
        return view;
    }

    /**
     * Finds the child views in the inflated layout and routes both clickable views to this
     * fragment's onClick, which tells them apart by identity.
     */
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

        // The back icon closes the whole host activity, not just this fragment.
        if (v == ivicon) {
            getActivity().finish();
        }
        // This is not an else branch, but the two views are distinct objects, so at most one block
        // runs per tap.
        if (v==btn_view)
        {


            // Fills each placeholder of the template. Only the search text is trimmed and passed
            // through Uri.encode, so "98 76" is inserted as "98%2076"; the stored mobile number,
            // pin and getiIMEI value go in as they are. String.replace swaps every occurrence and
            // leaves the template unchanged where a placeholder is absent.
            number_url = AppUtils.DMRSEARCHNUMBERDMRURL
                    .replace("<MobileNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                    .replace("<PinNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                    .replace("<SearchMobileNo>", Uri.encode(input_prepaidnumber.getText().toString().trim()))
                    .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));

            // The URL is built before this check, but no request is sent unless the connection
            // check passes; with no connection this handler starts nothing itself.
            if (InternetDialog.getInternetStatus(getActivity())) {
                mobile = input_prepaidnumber.getText().toString().trim();
                // Empty or whitespace-only input such as "   " trims to length 0, so the user sees
                // a snackbar and no request is made.
                if (mobile.length() == 0) {
                    AppUtilsCommon.showSnackbar(getActivity(), "","Enter valid Number");
                    return;
                }
                // Each tap starts a fresh task instance, since an AsyncTask can be executed only
                // once.
                new GetSearchNumberDetails().execute();
            }
        }


    }

    /**
     * Runs one GET against number_url. The body text, or null on any failure, passes from
     * doInBackground to onPostExecute, which builds the list.
     */
    private class GetSearchNumberDetails extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        /**
         * Returns the raw body with each line followed by "\n", or null when the stream is
         * missing, the body is empty or an IOException occurs. HttpURLConnection.getInputStream
         * throws for HTTP error statuses such as 404, so those also end as null.
         */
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
                // The finally block runs on every path, including the early returns, so the
                // connection is released and the reader closed even when null comes back. A close
                // failure is ignored because the result is already decided.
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

            // The dialog is dismissed before parsing so it goes away even when the response is
            // null or malformed.
            progressDialog.dismiss();


            searchListArrayList = new ArrayList<DMTTransBeanNewAll>();
            searchListArrayList.clear();
            // Any JSONException from here on skips the rest of the parse and is only printed. This
            // includes the one thrown for a null response turned into an empty string. Rows
            // already added stay in the list and are still shown.
            try {
                // A failed request yields null; treat it as an empty, unparsable response
                JSONObject jsonObj = new JSONObject(res == null ? "" : res);
                // Status, Message and Data are required. If any is missing, getString or
                // getJSONArray throws before any row is built, and the search ends with "Data Not
                // Found".
                status = jsonObj.getString("Status");
                String message = jsonObj.getString("Message");

                Log.e(TAG, "status : " + status);
                Log.e(TAG, "message : " + message);

                JSONArray dataArray = jsonObj.getJSONArray("Data");

                for (int i = 0; i < dataArray.length(); i++) {
                    // If an element of Data is not an object this throws and leaves the loop, so
                    // earlier rows are still displayed and later ones are dropped.
                    JSONObject jObj = dataArray.getJSONObject(i);

                    // Each field below is read in its own try. A missing key throws there and the
                    // field gets a default, "0" for Id and Amount and "NA" for the rest, so one
                    // absent key never drops the row. For example, a row holding only MobileNo
                    // "999" yields Id "0", MobileNo "999", Amount "0" and NA elsewhere.
                    DMTTransBeanNewAll pdo = new DMTTransBeanNewAll();
                    try {
                        String id = jObj.getString("Id").trim();
                        System.out.println("Id==" + id);
                        pdo.setId(id);
                    } catch (Exception e) {
                        System.out.println("error to get id-------------");
                        pdo.setId("0");
                    }



                    try {
                        String rmn = jObj.getString("MobileNo").trim();
                        pdo.setMobileNo(rmn);
                    } catch (Exception e) {
                        pdo.setMobileNo("NA");
                    }

                    // If the row has only "failReason": "Timeout", this block sets NA and the next
                    // sets Timeout; with neither key the value stays NA.
                    try {
                        String narration = jObj.getString("FailReason").trim();
                        pdo.setFailreason(narration);
                    } catch (Exception e) {
                        pdo.setFailreason("NA");
                    }

                    // The lower-case key, when present, overrides the value above
                    try {
                        String narration = jObj.getString("failReason").trim();
                        pdo.setFailreason(narration);
                    } catch (Exception e) {

                    }




                    try {
                        String recipientId = jObj.getString("RecipientId").trim();
                        pdo.setRecipientId(recipientId);
                    } catch (Exception e) {
                        pdo.setRecipientId("NA");
                    }
                    try {
                        String recipient_mobile = jObj.getString("recipient_mobile").trim();
                        pdo.setRecipient_mobile(recipient_mobile);
                    } catch (Exception e) {
                        pdo.setRecipient_mobile("NA");
                    }
                    try {
                        String recipient_name = jObj.getString("recipient_name").trim();
                        pdo.setRecipient_name(recipient_name);
                    } catch (Exception e) {
                        pdo.setRecipient_name("NA");
                    }
                    try {
                        String accountno = jObj.getString("accountno").trim();
                        pdo.setAccountno(accountno);
                    } catch (Exception e) {
                        pdo.setAccountno("NA");
                    }

                    try {
                        String bankName = jObj.getString("bankName").trim();
                        pdo.setBankName(bankName);
                    } catch (Exception e) {
                        pdo.setBankName("NA");
                    }

                    try {
                        String ifsc = jObj.getString("ifsc").trim();
                        pdo.setIfsc(ifsc);
                    } catch (Exception e) {
                        pdo.setIfsc("NA");
                    }


                    try {
                        // getString coerces non-string values, so a numeric Amount of 150 is
                        // stored as "150".
                        String amount = jObj.getString("Amount").trim();
                        System.out.println("Amount==" + amount);
                        pdo.setAmount(amount);
                    } catch (Exception e) {
                        System.out.println("error to get amount----------");
                        pdo.setAmount("0");
                    }

                    try {
                        String serviceName = jObj.getString("ServiceName").trim();
                        pdo.setServiceName(serviceName);
                    } catch (Exception e) {
                        pdo.setServiceName("NA");
                    }

                    try {
                        String mdsname = jObj.getString("MDSName").trim();
                        pdo.setMDSName(mdsname);
                    } catch (Exception e) {
                        pdo.setMDSName("NA");
                    }

                    try {
                        String colName = jObj.getString("DistName").trim();
                        pdo.setDistName(colName);
                    } catch (Exception e) {
                        pdo.setDistName("NA");
                    }
                    try {
                        String createByUserName = jObj.getString("CreateByUserName").trim();
                        pdo.setCreateByUserName(createByUserName);
                    } catch (Exception e) {
                        pdo.setCreateByUserName("NA");
                    }

                    try {
                        String createdDate = jObj.getString("CreatedDate").trim();
                        pdo.setCreatedDate(createdDate);
                    } catch (Exception e) {
                        pdo.setCreatedDate("NA");
                    }

                    try {
                        String rId = jObj.getString("RechargeId").trim();
                        pdo.setRechargeId(rId);
                    } catch (Exception e) {
                        pdo.setRechargeId("NA");
                    }

                    try {
                        String status_id = jObj.getString("TransactionId").trim();
                        pdo.setTransactionId(status_id);
                    } catch (Exception e) {
                        pdo.setTransactionId("NA");
                    }

                    try {
                        String statusName = jObj.getString("BankRefrenceNo").trim();
                        pdo.setBankRefrenceNo(statusName);
                    } catch (Exception e) {
                        pdo.setBankRefrenceNo("NA");
                    }


                    // This local shadows the status field, so the row's own Status goes to
                    // setTransactionStatus and the top-level status keeps the value read above.
                    try {
                        String status = jObj.getString("Status").trim();
                        pdo.setTransactionStatus(status);
                    } catch (Exception e) {
                        pdo.setTransactionStatus("NA");
                    }

                    try {
                        String recipient_id_type = jObj.getString("recipient_id_type").trim();
                        pdo.setRecipient_id_type(recipient_id_type);
                    } catch (Exception e) {
                        pdo.setRecipient_id_type("NA");
                    }

                    // Every row starts with its print flag set to false.
                    try {
                        pdo.setPrintyesno(false);
                    } catch (Exception e) {
                        pdo.setPrintyesno(false);
                    }
                    searchListArrayList.add(pdo);

                }


            } catch (JSONException e) {
                e.printStackTrace();



            }
            Log.e(TAG, String.valueOf(searchListArrayList.size()));
            // size() is never negative, so this branch means zero rows, whether from an empty Data
            // array or a parse failure.
            if (searchListArrayList.size() <= 0) {
                recyclerView.setVisibility(View.GONE);

                AppUtilsCommon.showSnackbar(getActivity(), "","Data Not Found");


            } else {
                recyclerView.setVisibility(View.VISIBLE);
                // A new adapter and layout manager are built over the fresh list on each search,
                // replacing any earlier ones.
                searchMobileAdapter = new DMRSearchReportAdapter(searchListArrayList, getActivity());
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                recyclerView.setAdapter(searchMobileAdapter);
                recyclerView.scrollToPosition(searchListArrayList.size());
            }
        }
    }

}
