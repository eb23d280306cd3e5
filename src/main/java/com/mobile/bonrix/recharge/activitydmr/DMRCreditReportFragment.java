/*
 * Shows a credit report for a date range the user picks. Each date picker writes into the shared
 * calendar `myCalendar` and refreshes one of two yyyy-MM-dd labels. The view button fills the URL
 * template's placeholders with stored login values, a device key and both label texts.
 * `GetCreditList` then fetches that URL with GET on a background thread, parses the JSON "Data"
 * array into `CreditListModel` rows on the UI thread, and binds them to the `RecyclerView` through
 * a new `CreditListAdapter`. The toolbar search box filters that adapter, but only once a response
 * has filled the list.
 */
package com.mobile.bonrix.recharge.activitydmr;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.adapter.CreditListAdapter;
import com.mobile.bonrix.recharge.design.InternetDialog;
import com.mobile.bonrix.recharge.model.CreditListModel;
import com.mobile.bonrix.recharge.model.ModelClassRechargeReport;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DMRCreditReportFragment extends Fragment implements View.OnClickListener {
    private ArrayList<ModelClassRechargeReport> rechargeList;
    private RecyclerView recyclerView;
    View view;
    LinearLayout date1, date2;
    TextView dt1, dt2;
    ImageView ivicon;
    TextView btn_view;
    Toolbar toolbar;
    /**
     * `number_url` is the filled request URL; `onClick` must set it before `GetCreditList` runs,
     * because the background task reads it.
     */
    String number_url, mobile;
    /**
     * Set from the response's "Status" field on every parsed reply.
     */
    String status;
    /**
     * Shown in `onPreExecute` and dismissed in `onPostExecute`, on both the error branch and the
     * parse branch.
     */
    Dialog progressDialog;

    private String TAG = "CreditReportFragment";
    CreditListAdapter creditListAdapter;
    /**
     * One calendar backs both pickers and both labels. Picking a start date also moves the date
     * the end picker opens on, and the reverse. It starts at the current time, so both labels
     * first show the same day.
     */
    Calendar myCalendar = Calendar.getInstance();
    private MaterialSearchView searchView;
    /**
     * Cleared and refilled on every response. The search listener reads its size to decide whether
     * the adapter exists yet.
     */
    private ArrayList<CreditListModel> creditListArrayList = new ArrayList<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_creditdmr, container, false);
        // Without this, `onCreateOptionsMenu` is not called and the search item is never linked to
        // `searchView`.
        setHasOptionsMenu(true);
        // Must run before the two label updates, because they write into `dt1` and `dt2`, which
        // are looked up here.
        initComponent();
        updateLabelStart();
        updateLabelEnd();
        // Must run before the options menu is created, since `onCreateOptionsMenu` calls
        // `setMenuItem` on `searchView`.
        initSearch();
        return view;
    }

    private void initSearch() {
        searchView = view.findViewById(R.id.search_view);
        searchView.setHintTextColor(Color.LTGRAY);
        searchView.dismissSuggestions();
        searchView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.whiteCardColor));

        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
            }

            @Override
            public void onSearchViewClosed() {
            }
        });

        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // `creditListAdapter` is only assigned when a response leaves this list non-empty,
                // so this check keeps the filter from running on a null adapter.
                if (creditListArrayList.size() > 0) {
                    // Trimmed so that leading or trailing spaces in the query do not change what
                    // matches.
                    final String val = s.trim();
                    creditListAdapter.getFilter().filter(val);
                }
                // Returning false leaves the search view's own default handling in place.
                return false;
            }
        });

    }

    private void initComponent() {
        ivicon = view.findViewById(R.id.ivicon);
        btn_view = view.findViewById(R.id.btn_view);
        toolbar = view.findViewById(R.id.toolbar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(this.toolbar);

        recyclerView = view.findViewById(R.id.recyclerView);
        dt1 = view.findViewById(R.id.dt1);
        dt2 = view.findViewById(R.id.dt2);
        date1 = view.findViewById(R.id.date1);
        date2 = view.findViewById(R.id.date2);
        date1.setOnClickListener(this);
        date2.setOnClickListener(this);
        btn_view.setOnClickListener(this);
        ivicon.setOnClickListener(this);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_item, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        searchView.setMenuItem(item);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public void onClick(View view) {
        // Each branch compares the clicked view by identity with a widget stored in
        // `initComponent`.
        if (view == date1) {
            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    // Writing the picked date into the shared calendar is what the label update
                    // then formats.
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    updateLabelStart();
                }

            };
            // The picker opens on whatever `myCalendar` holds, which may be the date last picked
            // for the end label.
            new DatePickerDialog(getActivity(), date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }

        if (view == date2) {
            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    updateLabelEnd();
                }

            };
            new DatePickerDialog(getActivity(), date, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                    myCalendar.get(Calendar.DAY_OF_MONTH)).show();
        }

        if (view == ivicon) {
            // This closes the whole host activity, not just this fragment.
            getActivity().finish();

        }

        if (view == btn_view) {
            // Each `replace` swaps one placeholder in the template for a value. The dates go in
            // exactly as the labels show them, in yyyy-MM-dd form.
            number_url = reportUrl().replace("<MobileNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)).
                    replace("<PinNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)).
                    replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity())).
                    replace("<StartDate>", dt1.getText().toString()).
                    replace("<EndDate>", dt2.getText().toString());

            // The request is only started when `getInternetStatus` returns true.
            if (InternetDialog.getInternetStatus(getActivity())) {
                new GetCreditList().execute();
            }

        }
    }

    /**
     * The body is fetched on a worker thread, and all parsing and view changes happen in
     * `onPostExecute` on the UI thread.
     */
    private class GetCreditList extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        }

        @Override
        protected String doInBackground(Void... voids) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            try {
                URL url = new URL(number_url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                // `getInputStream` throws an `IOException` for an HTTP error status. The catch
                // below turns that into a null result.
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;
                // `readLine` strips line endings, so "\n" is put back. An empty body returns null,
                // which is treated the same as a network error.
                while ((line = reader.readLine()) != null) {
                    buffer.append(line).append("\n");
                }
                if (buffer.length() == 0) {
                    return null;
                }
                return buffer.toString();
            } catch (IOException e) {
                Log.e(TAG, "Credit List Error :  " + e);
                return null;
            } finally {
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
        protected void onPostExecute(String res) {
            // Stops here if the fragment is no longer attached to an activity, since the calls
            // below need one.
            if (getActivity() == null) {
                return;
            }
            super.onPostExecute(res);
            Log.e(TAG, "response : " + res);

            // Null covers an `IOException`, a null stream and an empty body.
            if (res == null) {
                progressDialog.dismiss();
                AppUtilsCommon.showSnackbar(getActivity(), "", "Sorry!! Network Error Please Try Again");
            } else {

                try {
                    // The list is cleared before parsing so that pressing view again does not
                    // append to the previous rows.
                    creditListArrayList.clear();
                    progressDialog.dismiss();
                    final JSONObject jo = new JSONObject(res);
                    // `getString` and `getJSONArray` throw `JSONException` if "Status", "Message"
                    // or "Data" is absent. The catch then leaves the list empty and "Data Not
                    // Found" is shown.
                    status = jo.getString("Status");
                    String message = jo.getString("Message");
                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + message);

                    JSONArray da = jo.getJSONArray("Data");


                    for (int i = 0; i < da.length(); i++) {

                        JSONObject js = da.getJSONObject(i);


                        // `optString` returns an empty string for a missing field, so one absent
                        // key does not drop the row.
                        String PaymentTypeId = js.optString("PaymentTypeId");
                        String Amount = js.optString("Amount");
                        String CurrentAmount = js.optString("CurrentAmount");
                        String Remark = js.optString("Remark");
                        String UserName = js.optString("UserName");
                        String RechargeId = js.optString("RechargeId");
                        String PayTrfId = js.optString("PayTrfId");
                        String CreditTypeName = js.optString("CreditTypeName");
                        String PaymentTypeName = js.optString("PaymentTypeName");
                        String CreditType = js.optString("CreditType");
                        String CreatedDate = js.optString("CreatedDate");
                        String DebitUserName = js.optString("DebitUserName");


                        CreditListModel rm = new CreditListModel();
                        // The row number is 1-based: i = 0 gives "1" and i = 4 gives "5".
                        rm.setI(String.valueOf(i+1));
                        rm.setPaymentTypeId(PaymentTypeId);
                        rm.setAmount(Amount);
                        rm.setCurrentAmount(CurrentAmount);
                        rm.setRemark(Remark);
                        rm.setUserName(UserName);
                        rm.setRechargeId(RechargeId);
                        rm.setPayTrfId(PayTrfId);
                        rm.setCreditTypeName(CreditTypeName);
                        rm.setPaymentTypeName(PaymentTypeName);
                        rm.setCreditType(CreditType);
                        rm.setCreatedDate(CreatedDate);
                        rm.setDebitUserName(DebitUserName);
                        creditListArrayList.add(rm);

                        Log.e(TAG,"amount : "+Amount);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // An empty result detaches any earlier adapter, so old rows do not stay on screen.
                if (creditListArrayList.size() <= 0) {
                    recyclerView.setAdapter(null);

                    Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_SHORT).show();

                } else {

                    // A new adapter is built for each response, which is why the search listener
                    // always filters the latest data.
                    creditListAdapter = new CreditListAdapter(creditListArrayList, creditListArrayList, getActivity());
                    recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                    recyclerView.setAdapter(creditListAdapter);
                    recyclerView.scrollToPosition(creditListArrayList.size());

                }
            }

        }
    }


    private void updateLabelStart() {
        String myFormat = "yyyy-MM-dd";
        // `Locale.US` keeps the digits ASCII whatever the device locale is, so the text placed in
        // the URL has a fixed form.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        dt1.setText(sdf.format(myCalendar.getTime()));
    }

    private void updateLabelEnd() {
        String myFormat = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        dt2.setText(sdf.format(myCalendar.getTime()));
    }

    /**
     * Protected so that a subclass can return another template. The `replace` calls in `onClick`
     * only change the placeholders this template contains.
     */
    protected String reportUrl() {
        return AppUtils.DMR_CREDITLISTURL;
    }
}
