/*
 * Shows the user's account details as the login endpoint returns them. onCreateView starts a
 * single GetInformation task per view creation, not on every resume. The task builds its URL from
 * the saved mobile number and PIN plus the device key. If Status is not "True" it shows the
 * server's Message; otherwise it shows a multi-line summary of Data. Any failure in fetching or
 * parsing shows a network error text.
 */
package com.mobile.bonrix.recharge.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.BaseNavigationActivity;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;
import com.mobile.bonrix.recharge.utils.CustomHttpClient;

import org.json.JSONObject;

/** Drawer page: the user's account information as the login call returns it. */
public class InformationFragment extends BaseFragment {

    /**
     * The only output view; GetInformation writes all three outcomes into it.
     */
    TextView tv_information;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_information, container, false);
        AppUtils.position = 14;
        tv_information = view.findViewById(R.id.tv_information);
        // Sends the same login request with the saved credentials, and uses its Data as the
        // account details.
        new GetInformation().execute(AppUtils.LOGINURL.replace("<MobileNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                .replace("<PinNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity())));
        return view;
    }

    class GetInformation extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... urls) {
            try {
                return CustomHttpClient.executeHttpGet(urls[0]);
            } catch (Exception e) {
                // An empty reply makes the JSONObject constructor throw, so the user sees the
                // network error text.
                return "";
            }
        }

        protected void onPostExecute(String result) {
            try {
                JSONObject object = new JSONObject(result);
                // The comparison ignores case, so "true" is accepted too. A reply without Status
                // throws and goes to the catch.
                if (!object.getString("Status").equalsIgnoreCase("True")) {
                    tv_information.setText(object.getString("Message"));
                    return;
                }
                JSONObject d = object.getJSONObject("Data");
                // optString gives "" for a missing key, so a missing field shows an empty value. A
                // missing Data object still throws and shows the error text.
                tv_information.setText("User Id : " + d.optString("UserId") + "\nUser Name : " + d.optString("UserName")
                        + "\nName : " + d.optString("Name") + "\nMobile No : " + d.optString("MobileNo")
                        + "\nUser Type : " + d.optString("UserType") + "\nEmail : " + d.optString("Email")
                        + "\nCompany : " + d.optString("CompanyName") + "\nUpline : " + d.optString("ParentName")
                        + " " + d.optString("ParentMobileNo") + "\nBalance : Rs " + d.optString("Balance")
                        + "\nDMR Balance : Rs " + d.optString("DmrBalance"));
            } catch (Exception e) {
                tv_information.setText("Sorry!! Network Error Please Try Again");
            }
        }
    }

    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.nav_information));
    }
}
