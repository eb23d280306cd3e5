/*
 * Shows the logged-in user's name with the recharge and DMR balances above an embedded tiles
 * fragment. onCreateView fills the name from default preferences, adds the tiles child once, and
 * builds the balance URL. Android always calls onCreateView before onResume, so the url field is
 * set by the time onResume starts a GetBalance task with it. That task fetches the reply off the
 * main thread, then parses Data.Balance and Data.DmrBalance into the two labels.
 */
package com.mobile.bonrix.recharge.fragments;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.BaseNavigationActivity;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;
import com.mobile.bonrix.recharge.utils.CustomHttpClient;

import org.json.JSONObject;

/** First page of the recharge home: the user's name, type and balances over the tiles of HomeFragment. */
public class DashboardFragment extends BaseFragment {

    /**
     * Balance labels; only GetBalance.onPostExecute writes them after onCreateView has looked them
     * up.
     */
    TextView tv_dashbalance, tv_dashdmrbalance;
    /**
     * Balance request URL, built in onCreateView and reused on every onResume.
     */
    String url;

    public DashboardFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        AppUtils.position = 2;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        ((TextView) view.findViewById(R.id.tv_dashname)).setText(prefs.getString("un_name", "") + " (" + prefs.getString("", "") + ")");
        tv_dashbalance = view.findViewById(R.id.tv_dashbalance);
        tv_dashdmrbalance = view.findViewById(R.id.tv_dashdmrbalance);
        // After a restore the child fragment manager brings the tiles back by itself, so replacing
        // again would add a fresh copy.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.dashboard_tiles, tiles()).commit();
        }
        // Fills the <MobileNo> and <PinNo> placeholders from the saved login and <ApiAuthKey> from
        // AppUtilsCommon.getiIMEI.
        url = AppUtils.BALANCEURL.replace("<MobileNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                .replace("<PinNo>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))
                .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new task runs on every resume, so the balances are fetched again each time the page
        // comes back into view.
        new GetBalance().execute(url);
    }

    /**
     * Hook for subclasses to embed other tiles; by default it is HomeFragment.
     */
    protected Fragment tiles() {
        return new HomeFragment();
    }

    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.home));
    }

    class GetBalance extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... urls) {
            try {
                return CustomHttpClient.executeHttpGet(urls[0]);
            } catch (Exception e) {
                // Any network failure becomes an empty reply, which fails JSON parsing below and
                // shows "Balance not available".
                return "";
            }
        }

        protected void onPostExecute(String result) {
            try {
                JSONObject data = new JSONObject(result).getJSONObject("Data");
                tv_dashbalance.setText("Balance : Rs " + data.getString("Balance"));
                tv_dashdmrbalance.setText("DMR Balance : Rs " + data.getString("DmrBalance"));
            } catch (Exception e) {
                // The DMR label keeps its old text here. If Balance parses but DmrBalance is
                // missing, the balance text already set is overwritten by this message.
                tv_dashbalance.setText("Balance not available");
            }
        }
    }
}
