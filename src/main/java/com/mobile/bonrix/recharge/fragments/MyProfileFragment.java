/*
 * Shows the signed-in user's profile and lets the user edit it. When the view is built, the
 * fragment fills a state spinner and the profile fields from two GET requests that run as
 * AsyncTasks, and each request carries the mobile number and PIN held in PrefManager. Choosing a
 * state, or loading the profile, starts a city request for that state. The state and city ids
 * picked in the spinners are kept in fields. On Save they are appended to an update request
 * together with the URL-encoded field text. All tasks share one ProgressDialog and write their
 * results into fragment fields, which their onPostExecute methods then copy into the views.
 */
package com.mobile.bonrix.recharge.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputEditText;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.BaseNavigationActivity;
import com.mobile.bonrix.recharge.activity.HomeActivity;
import com.mobile.bonrix.recharge.model.MyProfileCityBean;
import com.mobile.bonrix.recharge.model.MyProfileStateBean;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.ServiceHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own Cancel and Save buttons. The inner adapters and tasks
 * read and write its fields directly, so those fields are the only channel between the network
 * results and the views.
 */
public class MyProfileFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Used as the log tag here and by the inner adapters and tasks.
     */
    private String TAG = "MyProfileFragment";
    private Button btn_cancel, btn_save;
    private Spinner spinner_city, spinner_state;
    private TextInputEditText et_username, et_fname, et_lname, et_email, et_mob, et_address, et_companyname, et_gstno, et_panno, et_aadharno;

    /**
     * Ids of the rows last reported by the spinner listeners, sent with Save; they stay null until
     * the matching listener has fired once.
     */
    private String sendStateId, sendCityId;
    /**
     * Request URLs built before each task starts and read later inside that task's doInBackground,
     * so a URL must be assigned before its task is executed.
     */
    private String send_profile_url, user_city_list, user_state_list, user_details_url;

    /**
     * Scratch values reused by the parsing loops; status is written by every task, and
     * GetUserDetails and SendProfileDetails read it only after their own write.
     */
    private int Id;
    private String status, stateid, cityid;
    /**
     * Profile values copied from the Data object of the user-info response on the background
     * thread and applied to the views in onPostExecute; StateId and CityId are also used to
     * preselect the spinners.
     */
    private String UserId, UserName, FirstName, LastName, PanNo, GSTNo, AddharNo, MobileNo, Email, PinNumber, Address, CompanyName, StateId, CityId;
    /**
     * selectedStateId and selectedCityId are set as a side effect each time an adapter draws its
     * closed view.
     */
    private String selectedStateId, selectedCityId, cityName, Name;

    /**
     * A fresh adapter is built over statelist or citylist each time a list response holds at least
     * one row.
     */
    protected StateAdapter stadapter;
    protected CityAdapter ctadapter;
    private ProgressDialog progressDialog;

    /**
     * Backing lists for the adapters, cleared and refilled in place; the listeners index them by
     * spinner position, so they must match what the adapter shows.
     */
    private List<MyProfileStateBean> statelist = new ArrayList<>();
    private List<MyProfileCityBean> citylist = new ArrayList<>();
    private ArrayList<String> statenameArrayList, stateIdArrayList;

    public MyProfileFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the URLs, binds the views and wires the buttons, then starts the requests and
     * attaches the spinner listeners; the views must be bound before any task or listener can
     * touch them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_myprofile, container, false);

        AppUtils.position = 14;

        // One non-cancelable dialog serves every task; each task shows it in onPreExecute and
        // dismisses it in onPostExecute.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait.....");
        progressDialog.setCancelable(false);

        // The stored mobile number and PIN are concatenated into the query without encoding.
        user_state_list = "https://api.example/ReCharge/AndroidApi.asmx/statelist?MobileNo="
                + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)
                + "&PinNo=" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);

        user_details_url = "https://api.example/ReCharge/AndroidApi.asmx/GetUserInfo?MobileNo=" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)
                + "&PinNo=" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);

        // initComponent must run before addComponent, since addComponent attaches listeners to the
        // buttons it finds.
        initComponent(view);

        addComponent();

        // Without a network neither request starts, so the spinners stay empty and the fields keep
        // their layout defaults.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            // AsyncTask.execute queues both tasks on the default serial executor, so the state
            // list's background work finishes before the user-details request begins.
            new GetStateList().execute();
            new GetUserDetails().execute();
        }

        // Fires when the user picks a state, and also when the spinner reports a selection after
        // an adapter is set or setSelection changes the position.
        spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The position indexes statelist directly, because the adapter was built over that
                // same list object.
                sendStateId = statelist.get(position).getId();
                user_city_list = "https://api.example/ReCharge/AndroidApi.asmx/citylist?MobileNo=" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)
                        + "&PinNo=" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)
                        + "&StateId=" + sendStateId;

                // Each state selection starts its own city request, and that request replaces
                // citylist when it returns.
                new GetCityList().execute();
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        spinner_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // citylist backs the city adapter, so the spinner position maps straight to a city
            // bean.
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                sendCityId = citylist.get(position).getId();
            }

            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        return view;
    }

    /**
     * Binds every view, then sets which inputs are editable from a role string kept in the default
     * shared preferences.
     */
    private void initComponent(View view) {

        et_username = view.findViewById(R.id.et_username);
        et_fname = view.findViewById(R.id.et_name);
        et_lname = view.findViewById(R.id.et_lastname);
        et_companyname = view.findViewById(R.id.et_companyname);
        et_address = view.findViewById(R.id.et_address);
        et_aadharno = view.findViewById(R.id.et_aadharno);
        et_panno = view.findViewById(R.id.et_panno);
        et_gstno = view.findViewById(R.id.et_gdtno);
        et_email = view.findViewById(R.id.et_email);
        et_mob = view.findViewById(R.id.et_mobile);
        spinner_city = view.findViewById(R.id.spinner_city);
        spinner_state = view.findViewById(R.id.spinner_state);
        btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_save = view.findViewById(R.id.btn_save);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String authority = prefs.getString("", "");

        // A value equal to admin, ignoring case, explicitly enables email and mobile and leaves
        // the other inputs at their layout defaults.
        if (authority.equalsIgnoreCase("admin")) {

            et_email.setEnabled(true);
            et_email.setCursorVisible(true);
            et_email.setClickable(true);
            et_email.setFocusable(true);
            et_email.setFocusableInTouchMode(true);

            et_mob.setEnabled(true);
            et_mob.setCursorVisible(true);
            et_mob.setClickable(true);
            et_mob.setFocusable(true);
            et_mob.setFocusableInTouchMode(true);

        } else {

            // Every text input gets the same five calls: disabled, no cursor, not clickable, and
            // not focusable by key or by touch. Together they make the field read-only.
            et_username.setEnabled(false);
            et_username.setCursorVisible(false);
            et_username.setClickable(false);
            et_username.setFocusable(false);
            et_username.setFocusableInTouchMode(false);

            et_fname.setEnabled(false);
            et_fname.setCursorVisible(false);
            et_fname.setClickable(false);
            et_fname.setFocusable(false);
            et_fname.setFocusableInTouchMode(false);

            et_lname.setEnabled(false);
            et_lname.setCursorVisible(false);
            et_lname.setClickable(false);
            et_lname.setFocusable(false);
            et_lname.setFocusableInTouchMode(false);

            et_email.setEnabled(false);
            et_email.setCursorVisible(false);
            et_email.setClickable(false);
            et_email.setFocusable(false);
            et_email.setFocusableInTouchMode(false);

            et_mob.setEnabled(false);
            et_mob.setCursorVisible(false);
            et_mob.setClickable(false);
            et_mob.setFocusable(false);
            et_mob.setFocusableInTouchMode(false);

            et_aadharno.setEnabled(false);
            et_aadharno.setCursorVisible(false);
            et_aadharno.setClickable(false);
            et_aadharno.setFocusable(false);
            et_aadharno.setFocusableInTouchMode(false);

            et_gstno.setEnabled(false);
            et_gstno.setCursorVisible(false);
            et_gstno.setClickable(false);
            et_gstno.setFocusable(false);
            et_gstno.setFocusableInTouchMode(false);

            et_address.setEnabled(false);
            et_address.setCursorVisible(false);
            et_address.setClickable(false);
            et_address.setFocusable(false);
            et_address.setFocusableInTouchMode(false);

            et_companyname.setEnabled(false);
            et_companyname.setCursorVisible(false);
            et_companyname.setClickable(false);
            et_companyname.setFocusable(false);
            et_companyname.setFocusableInTouchMode(false);

            et_panno.setEnabled(false);
            et_panno.setCursorVisible(false);
            et_panno.setClickable(false);
            et_panno.setFocusable(false);
            et_panno.setFocusableInTouchMode(false);

            // Disabled spinners still show any selection set from code, such as the profile's
            // state and city.
            spinner_city.setEnabled(false);
            spinner_state.setEnabled(false);

        }

    }

    /**
     * Routes both button clicks to onClick.
     */
    private void addComponent() {

        btn_cancel.setOnClickListener(this);
        btn_save.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        // Buttons are matched by object identity against the bound fields.
        if (v == btn_cancel) {

            // Swaps HomeFragment into the container with a slide animation and adds it to the back
            // stack, so Back returns to this profile screen.
            Fragment myFragment = new HomeFragment();
            FragmentManager manager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
            transaction.replace(R.id.container, myFragment);
            transaction.addToBackStack(HomeFragment.class.getName());
            transaction.commit();

        }

        if (v == btn_save) {

            // These two locals are not read; the URL below fetches the stored values again.
            String MobNo = PrefManager.getPref(getActivity(),PrefManager.RECHARGE_REQUEST_MOBILENO);
            String Pinno = PrefManager.getPref(getActivity(),PrefManager.RECHARGE_REQUEST_PIN);

            // Username, phone and email stay raw at this point; username and email are encoded
            // when the URL is built, and phone is appended as typed.
            String username = et_username.getText().toString().trim();
            String phone = et_mob.getText().toString().trim();
            String first_name = et_fname.getText().toString().trim();
            // Encoding happens before validation, but an empty string encodes to empty and the
            // trim already removed blank padding, so the length checks work as on raw text; for
            // example "12 Main Rd" becomes "12+Main+Rd".
            first_name = (URLEncoder.encode(first_name));
            String last_name = et_lname.getText().toString().trim();
            last_name =  (URLEncoder.encode(last_name));
            String email = et_email.getText().toString().trim();
            String address = et_address.getText().toString().trim();
            address =  (URLEncoder.encode(address));
            String companyname = et_companyname.getText().toString().trim();
            companyname =  (URLEncoder.encode(companyname));
            String aadharno = et_aadharno.getText().toString().trim();
            aadharno =  (URLEncoder.encode(aadharno));
            String panno = et_panno.getText().toString().trim();
            panno =  (URLEncoder.encode(panno));
            String gstno = et_gstno.getText().toString().trim();
            gstno =  (URLEncoder.encode(gstno));

            // Only the first failing field gets an error per tap, checked in this order; the phone
            // must be exactly 10 characters, so a 9-digit entry stops here.
            if (first_name.length() == 0) {
                et_fname.setError("Invalid Firstname");
            } else if (last_name.length() == 0) {
                et_lname.setError("Invalid Lastname");
            } else if (phone.length() != 10) {
                et_mob.setError("Invalid Mobile Number");
            } else if (email.length() == 0) {
                et_email.setError("Invalid Email");
            } else if (companyname.length() == 0) {
                et_companyname.setError("Invalid Company Name");
            } else if (address.length() == 0) {
                et_address.setError("Invalid Address");
            } else if (aadharno.length() == 0) {
                et_aadharno.setError("Invalid Aadhar Number");
            } else if (panno.length() == 0) {
                et_panno.setError("Invalid PAN Number");
            } else if (gstno.length() == 0) {
                et_gstno.setError("Invalid Gst Number");
            } else {

                // The PinNumber parameter repeats the stored PIN rather than any form field. The
                // state and city ids are appended unencoded; if a spinner has never reported a
                // selection, its id is null and concatenates as the text null.
                send_profile_url = "https://api.example/ReCharge/AndroidApi.asmx/UpdateUserInfo?MobileNo=" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)
                        + "&PinNo=" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)
                        + "&UserName=" + URLEncoder.encode(username)
                        + "&PhoneNo=" + phone
                        + "&FirstName=" + first_name
                        + "&LastName=" + last_name
                        + "&Email=" + URLEncoder.encode(email)
                        + "&PinNumber=" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)
                        + "&Address=" + address
                        + "&CompanyName=" + companyname
                        + "&AddharNo=" + aadharno
                        + "&PanNo=" + panno
                        + "&GSTNo=" + gstno
                        + "&StateId=" + sendStateId
                        + "&CityId=" + sendCityId;

                // The network check runs only after validation passes, so validation errors show
                // even when offline.
                if (!AppUtils.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
                } else {
                    new SendProfileDetails().execute();
                }
            }
        }
    }

    /**
     * The closed spinner shows ArrayAdapter's own TextView restyled in black, while drop-down rows
     * are inflated from R.layout.spinner and filled through the spinnerTarget view.
     */
    public class StateAdapter extends ArrayAdapter<MyProfileStateBean> {

        private List<MyProfileStateBean> data;
        LayoutInflater inflater;
        private Context activity;

        public StateAdapter(Context ctx, int txtViewResourceId, List<MyProfileStateBean> data) {
            super(ctx, txtViewResourceId, data);
            this.activity = ctx;
            this.data = data;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getCustomView(position, cnvtView, prnt);
        }

        @Override
        public View getView(int position, View cnvtView, ViewGroup prnt) {
            // ArrayAdapter built with only a resource id needs that layout to be a TextView, which
            // this cast also relies on.
            TextView txt = (TextView) super.getView(position, cnvtView, prnt);
            txt.setPadding(0, 5, 0, 5);
            txt.setTextColor(Color.parseColor("#000000"));
            Log.e(TAG, "Adapter: " + data.get(position).getName());

            // Drawing the closed view records the drawn row's id, so this field follows whatever
            // row was rendered last.
            selectedStateId = data.get(position).getId().trim();
            txt.setText("" + data.get(position).getName().trim());

            return txt;
        }

        /**
         * Inflates a new row on every call without reusing convertView, and shows the trimmed
         * state name.
         */
        public View getCustomView(int position, View convertView, ViewGroup parent) {
            View row = inflater.inflate(R.layout.spinner, parent, false);


            MyProfileStateBean Current = data.get(position);

            TextView sub = (TextView) row.findViewById(R.id.spinnerTarget);

            sub.setText(Current.getName().trim());

            return row;
        }
    }

    /**
     * Mirrors StateAdapter for city beans, recording selectedCityId when the closed view is drawn.
     */
    public class CityAdapter extends ArrayAdapter<MyProfileCityBean> {

        private List<MyProfileCityBean> data;
        LayoutInflater inflater;
        private Context activity;

        public CityAdapter(Context ctx, int txtViewResourceId, List<MyProfileCityBean> data) {
            super(ctx, txtViewResourceId, data);
            this.activity = ctx;
            this.data = data;
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
            return getCustomView(position, cnvtView, prnt);
        }

        @Override
        public View getView(int position, View cnvtView, ViewGroup prnt) {
            TextView txt = (TextView) super.getView(position, cnvtView, prnt);
            txt.setPadding(0, 5, 0, 5);
            txt.setTextColor(Color.parseColor("#000000"));
            Log.e(TAG, "Adapter: " + data.get(position).getName());
            selectedCityId = data.get(position).getId().trim();
            txt.setText("" + data.get(position).getName().trim());

            return txt;
        }

        public View getCustomView(int position, View convertView, ViewGroup parent) {
            View row = inflater.inflate(R.layout.spinner, parent, false);


            MyProfileCityBean Current = data.get(position);

            TextView sub = (TextView) row.findViewById(R.id.spinnerTarget);

            sub.setText(Current.getName().trim());

            return row;
        }
    }

    /**
     * Fetches the state list and installs a new StateAdapter; a null result means the network read
     * failed or returned nothing.
     */
    public class GetStateList extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String allCatResponse = null;

            try {
                // Only the path is logged, so the mobile number and PIN in the query stay out of
                // the log.
                URL url = new URL(user_state_list);
                Log.d("user_state_list : ", url.getPath());
                // Create the request ,and open the connection
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Since it's JSON, adding a new line isn't necessary (it won't affect parsing)
                    // But it does make debugging a *lot* easier if you print out the completed
                    // buffer for debugging.
                    buffer.append(line);
                    // Each line is rejoined with a newline, so the returned text keeps the
                    // response's line breaks.
                    buffer.append("\n");
                }
                // An empty body returns null, which onPostExecute reports as a network error.
                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                allCatResponse = buffer.toString();
            } catch (IOException e) {
                Log.e(TAG, "AllMyLeadMainFragment :  " + e);
            } finally {

                // The finally block runs even after the early returns, so the connection and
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
            return allCatResponse;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            Log.e(TAG, "GetAllCategory response : " + response);

            // Dismissing before the activity check keeps the dialog from staying up when the
            // fragment is already detached.
            progressDialog.dismiss();

            if (getActivity() == null) {
                return;
            }

            if (response == null) {

                Toast.makeText(getActivity(), "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                try {

                    // The list is cleared before parsing, so if parsing fails midway, the rows
                    // read before the failure stay in it.
                    statelist.clear();

                    JSONObject jsonObject = new JSONObject(response);
                    status = jsonObject.getString("Status");
                    String msg = jsonObject.getString("Message");

                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + msg);

                    // For example, Data [{"Id":5,"Name":"Gujarat"}] yields one bean with id "5";
                    // optInt gives 0 and optString gives "" when a key is missing.
                    JSONArray jsonArray = jsonObject.getJSONArray("Data");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        MyProfileStateBean stateBean = new MyProfileStateBean();
                        Id = jsonObj.optInt("Id");
                        stateid = String.valueOf(Id);
                        Name = jsonObj.optString("Name");
                        stateBean.setId(stateid);
                        stateBean.setName(Name);
                        statelist.add(stateBean);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Exception  " + e);
                    e.printStackTrace();
                }

                try {
                    // An empty list only shows a toast and installs no new adapter.
                    if (statelist.size() <= 0) {
                        Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_SHORT).show();
                    } else {
                        stadapter = new StateAdapter(getActivity(), R.layout.spinner, statelist);
                        spinner_state.setAdapter(stadapter);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.e(TAG, " response set Exception  " + ex);
                    Toast.makeText(getActivity(), "Unable to fetch data from server", Toast.LENGTH_LONG).show();

                }
            }

        }
    }

    /**
     * Same request and read flow as GetStateList, using the StateId-specific user_city_list URL
     * built just before execute.
     */
    public class GetCityList extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();

        }

        @Override
        protected String doInBackground(Void... params) {
            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String allCatResponse = null;

            try {

                URL url = new URL(user_city_list);
                Log.d("user_city_list : ", url.getPath());
                // Create the request ,and open the connection
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {
                    // Nothing to do.
                    return null;
                }
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Since it's JSON, adding a new line isn't necessary (it won't affect parsing)
                    // But it does make debugging a *lot* easier if you print out the completed
                    // buffer for debugging.
                    buffer.append(line);
                    buffer.append("\n");
                }
                if (buffer.length() == 0) {
                    // Stream was empty.  No point in parsing.
                    return null;
                }
                allCatResponse = buffer.toString();
            } catch (IOException e) {
                Log.e(TAG, "AllMyLeadMainFragment :  " + e);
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
            return allCatResponse;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            Log.e(TAG, "city response : " + response);
            progressDialog.dismiss();

            if (getActivity() == null) {
                return;
            }

            if (response == null) {

                Toast.makeText(getActivity(), "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                try {

                    // Cleared in place, because a CityAdapter from an earlier response may still
                    // wrap this list object.
                    citylist.clear();

                    JSONObject jsonObject = new JSONObject(response);
                    status = jsonObject.getString("Status");
                    String msg = jsonObject.getString("Message");

                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + msg);

                    JSONArray jsonArray = jsonObject.getJSONArray("Data");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        MyProfileCityBean cityBean = new MyProfileCityBean();
                        Id = jsonObj.optInt("Id");
                        cityid = String.valueOf(Id);
                        cityName = jsonObj.optString("Name");
                        cityBean.setId(cityid);
                        cityBean.setName(cityName);
                        citylist.add(cityBean);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Exception  " + e);
                    e.printStackTrace();
                }

                try {
                    if (citylist.size() <= 0) {
                        Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_SHORT).show();
                    } else {
                        ctadapter = new CityAdapter(getActivity(), R.layout.spinner, citylist);
                        spinner_city.setAdapter(ctadapter);

                        // After the new adapter is set, the city whose numeric id equals the
                        // profile's CityId is selected, or row 0 if none match. A null or
                        // non-numeric CityId makes Integer.valueOf throw, and the catch below then
                        // shows the fetch-failure toast.
                        spinner_city.setSelection(getIndexCity(spinner_city, Integer.valueOf(CityId)));
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.e(TAG, " response set Exception  " + ex);
                    Toast.makeText(getActivity(), "Unable to fetch data from server", Toast.LENGTH_LONG).show();

                }
            }

        }
    }

    /**
     * Sends the update URL built in onClick and, whatever the server answers, opens HomeActivity
     * afterwards.
     */
    private class SendProfileDetails extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {

            HttpURLConnection urlConnection = null;
            BufferedReader reader = null;
            String response = null;

            try {

                URL url = new URL(send_profile_url);
                // Only the path is logged, so the profile values in the query stay out of the log.
                Log.e("send_profile_url : ", url.getPath());
                // Create the request ,and open the connection
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // Read the input stream into a String
                InputStream inputStream = urlConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                if (inputStream == null) {

                    return null;
                }

                reader = new BufferedReader(new InputStreamReader(inputStream));

                String line;

                while ((line = reader.readLine()) != null) {

                    buffer.append(line);
                    buffer.append("\n");
                }
                if (buffer.length() == 0) {
                    return null;
                }
                response = buffer.toString();
            } catch (IOException e) {

                // On an IOException, response stays null, which onPostExecute treats as a network
                // error.
                Log.e(TAG, "Login :  " + e);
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
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            Log.e(TAG, "response : " + response);

            // The dialog is dismissed on each exit path, because this method shows it on entry and
            // nothing else closes it.
            if (getActivity() == null) {
                progressDialog.dismiss();
                return;
            }

            if (response == null) {

                progressDialog.dismiss();

                Toast.makeText(getActivity(), "Sorry!! Network Error Please Try Again.", Toast.LENGTH_SHORT).show();
            } else {
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    status = jsonObject.getString("Status");
                    String msg = jsonObject.getString("Message");

                    Log.e(TAG, "status : " + status);
                    Log.e(TAG, "message : " + msg);
                } catch (JSONException e) {
                    // Unparseable JSON blanks status, so the code below takes the failure branch.
                    status = "";
                    e.printStackTrace();
                }

                progressDialog.dismiss();

                // Matches "True" case-sensitively, unlike GetUserDetails, which ignores case.
                if (status.equals("True")) {

                    Toast.makeText(getActivity(), "Data Update Successfully.", Toast.LENGTH_LONG).show();
                    // Both outcomes start HomeActivity; they differ only in the toast.
                    startActivity(new Intent(getActivity(), HomeActivity.class));


                } else {

                    Toast.makeText(getActivity(), "Sorry!! Something wrong Please try again.", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getActivity(), HomeActivity.class));
                }

            }

        }
    }

    /**
     * Linear search that parses each state bean's id back to an int and compares it with the
     * unboxed id. It returns the first match, or 0 when nothing matches; for ids "3","7","9" and
     * id 7 it returns 1.
     */
    private int getIndex(Spinner spinner, Integer id) {
        int index = 0;

        for (int i = 0; i < spinner.getCount(); i++) {
            if (Integer.parseInt(((MyProfileStateBean) spinner.getItemAtPosition(i)).getId()) == id) {
                index = i;
                break; // terminate loop

            }
        }
        return index;


    }

    /**
     * Same search over city beans; a non-numeric bean id would make Integer.parseInt throw.
     */
    private int getIndexCity(Spinner spinner, Integer id) {
        int index = 0;

        for (int i = 0; i < spinner.getCount(); i++) {
            if (Integer.parseInt(((MyProfileCityBean) spinner.getItemAtPosition(i)).getId()) == id) {
                index = i;
                break; // terminate loop

            }
        }
        return index;
    }

    /**
     * Parses the profile on the background thread into the fragment fields, then fills the views
     * and the spinners on the UI thread.
     */
    private class GetUserDetails extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            ServiceHelper serviceHelper = new ServiceHelper();
            try {
                // ServiceHelper can throw IOException; that, like a JSONException, sets status to
                // "" so onPostExecute shows the server toast.
                String jsonStr = serviceHelper.getInfoData(user_details_url);

                Log.e("JSON DATA", jsonStr);

                JSONObject jsonObject = new JSONObject(jsonStr);
                status = jsonObject.getString("Status");
                String msg = jsonObject.getString("Message");

                Log.e(TAG, "status : " + status);
                Log.e(TAG, "message : " + msg);

                // Data is a single object here, while the list responses carry an array.
                JSONObject jsonObj = jsonObject.getJSONObject("Data");

                UserId = jsonObj.optString("UserId");
                UserName = jsonObj.optString("UserName");
                FirstName = jsonObj.optString("FirstName");
                LastName = jsonObj.optString("LastName");
                MobileNo = jsonObj.optString("MobileNo");
                Address = jsonObj.optString("Address");
                CompanyName = jsonObj.optString("CompanyName");
                AddharNo = jsonObj.optString("AddharNo");
                PanNo = jsonObj.optString("PanNo");
                GSTNo = jsonObj.optString("GSTNo");
                PinNumber = jsonObj.optString("PinNumber");
                StateId = jsonObj.optString("StateId");
                CityId = jsonObj.optString("CityId");
                Email = jsonObj.optString("Email");

                Log.e(TAG, "onpost UserName " + CityId);

            } catch (JSONException e) {
                status = "";
                e.printStackTrace();
                Log.e(TAG, " JSONException " + e);

            } catch (IOException io) {
                status = "";
                io.printStackTrace();
                Log.e(TAG, " IOException " + io);

            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            progressDialog.dismiss();

            if (getActivity() == null) {
                return;
            }

            // equalsIgnoreCase on the literal also copes with a null status.
            if ("True".equalsIgnoreCase(status)) {

                et_username.setText(UserName);

                et_fname.setText(FirstName);

                et_lname.setText(LastName);

                et_fname.setText(FirstName);

                et_mob.setText(MobileNo);

                et_email.setText(Email);

                et_address.setText(Address);

                et_companyname.setText(CompanyName);

                et_aadharno.setText(AddharNo);

                et_panno.setText(PanNo);

                et_gstno.setText(GSTNo);

                // optString returns "" for a missing key, so the isEmpty check also skips
                // preselection when StateId is absent.
                if (!StateId.isEmpty()) {
                    spinner_state.setSelection(getIndex(spinner_state, Integer.valueOf(StateId)));
                }

                // Builds the city URL from the profile's StateId rather than the spinner's
                // position, so the cities match the user's saved state.
                user_city_list = "https://api.example/ReCharge/AndroidApi.asmx/citylist?MobileNo=" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO)
                        + "&PinNo=" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)
                        + "&StateId=" + StateId;

                new GetCityList().execute();


                // This runs before the city request just queued has returned, so it selects within
                // the spinner's current adapter; GetCityList applies CityId again once it installs
                // the new list.
                if (!CityId.isEmpty()) {
                    spinner_city.setSelection(getIndexCity(spinner_city, Integer.valueOf(CityId)));
                }


            } else {

                Toast.makeText(getActivity(), "Server not respond...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Casts the host to BaseNavigationActivity, so the fragment must live in one; it sets the
     * profile title and hides both tab bars.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.myprofile));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }
}
