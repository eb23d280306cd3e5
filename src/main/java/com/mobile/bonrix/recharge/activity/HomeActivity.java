/*
 * Runs the home screen. onCreate wires the drawer toggle to the toolbar, fills the drawer header
 * with the saved user name and starts the balance and outstanding requests, then opens the home
 * page on a fresh start only. The static home field holds the live instance so that the static
 * showBlance and showOutBlance can refresh the header from other screens; both do nothing while no
 * instance is live. load() fetches a URL on a worker thread and posts the resulting text back to
 * the main looper. Subclasses change the page and the URLs through openHome, balanceUrl,
 * balanceLabel and outstandingUrl.
 */
package com.mobile.bonrix.recharge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;

import com.google.android.material.navigation.NavigationView;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;
import com.mobile.bonrix.recharge.utils.CustomHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Locale;

/** The recharge home: Homemain in the container, a drawer with the user's name, balance and outstanding. */
public class HomeActivity extends BaseNavigationActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Template whose <MobileNo>, <PinNo> and <ApiAuthKey> placeholders load() replaces before the
     * request.
     */
    static final String OUTSTANDINGURL = "https://recharge-api.example/ReCharge/AndroidApi.asmx/OutstadingBalance?MobileNo=<MobileNo>&PinNo=<PinNo>&ApiAuthKey=<ApiAuthKey>";
    /**
     * Set in onCreate and cleared in onDestroy only by that same instance, so destroying an older
     * activity does not wipe a newer one's reference.
     */
    static HomeActivity home;
    TextView tv_outbalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before the showBlance and showOutBlance calls below, which would otherwise
        // skip their requests.
        home = this;
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // Makes the toolbar icon match the drawer's current open or closed state.
        toggle.syncState();
        navView.setNavigationItemSelectedListener(this);
        View header = navView.getHeaderView(0);
        tv_user = header.findViewById(R.id.tv_user);
        tv_balance = header.findViewById(R.id.tv_balance);
        tv_outbalance = header.findViewById(R.id.tv_outbalance);
        tv_user.setText(PreferenceManager.getDefaultSharedPreferences(this).getString("un_name", ""));
        showBlance();
        showOutBlance();
        // On recreation the fragment manager restores the earlier page, and opening home again
        // would replace it.
        if (savedInstanceState == null) {
            openHome();
        }
    }

    /**
     * Hook for the page shown at start and for the Home menu item; DMRHomeActivity opens its own
     * page here.
     */
    protected void openHome() {
        openMainHomePage();
    }

    protected String balanceUrl() {
        return AppUtils.BALANCEURL;
    }

    /**
     * Prefix of the balance text, also used in the text shown when the request fails.
     */
    protected String balanceLabel() {
        return "Balance";
    }

    protected String outstandingUrl() {
        return OUTSTANDINGURL;
    }

    @Override
    protected void onDestroy() {
        if (home == this) {
            home = null;
        }
        super.onDestroy();
    }

    public static void showBlance() {
        if (home != null) {
            // The call goes through the instance, so a subclass's balanceUrl and label are used
            // even though this method is static.
            home.load(home.balanceUrl(), home.tv_balance, false);
        }
    }

    public static void showOutBlance() {
        if (home != null) {
            home.load(home.outstandingUrl(), home.tv_outbalance, true);
        }
    }

    /** Shows Data.Balance, or the total of Data[].Outstatding (negative = Cr), in view. */
    void load(String template, final TextView view, final boolean outstanding) {
        // Each placeholder is filled from a stored preference or the device key. A placeholder
        // that the template does not contain is simply skipped.
        final String url = template.replace("<MobileNo>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_MOBILENO))
                .replace("<PinNo>", PrefManager.getPref(this, PrefManager.RECHARGE_REQUEST_PIN))
                .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(this));
        final String label = balanceLabel();
        // The view can only be changed on the main thread, so the result is posted through a
        // Handler on the main looper.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            public void run() {
                String text;
                try {
                    // The network call runs off the main thread. Any failure in the request, in
                    // the JSON parsing or in parseDouble falls through to the catch.
                    JSONObject obj = new JSONObject(CustomHttpClient.executeHttpGet(url));
                    if (!outstanding) {
                        text = label + " : Rs " + obj.getJSONObject("Data").getString("Balance");
                    } else {
                        double total = 0;
                        JSONArray data = obj.getJSONArray("Data");
                        for (int i = 0; i < data.length(); i++) {
                            // Example: Outstatding values "150.50" and "-200" give a total of
                            // -49.5.
                            total += Double.parseDouble(data.getJSONObject(i).getString("Outstatding"));
                        }
                        // Locale.US keeps the decimal point as '.'. The -49.5 example is shown as
                        // "Outstanding : Rs 49.50 (Cr)". A total of zero, including an empty Data
                        // array, shows as "0.00 (Dr)".
                        text = "Outstanding : Rs " + String.format(Locale.US, "%.2f", Math.abs(total)) + (total < 0 ? " (Cr)" : " (Dr)");
                    }
                } catch (Exception e) {
                    // A failed outstanding request blanks the field, while a failed balance
                    // request shows the label followed by "not available".
                    text = outstanding ? "" : label + " : not available";
                }
                // Copied into a final local so the anonymous Runnable can read it.
                final String shown = text;
                handler.post(new Runnable() {
                    public void run() {
                        view.setText(shown);
                    }
                });
            }
        }.start();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_home:
                openHome();
                break;
            case R.id.nav_myprofile:
                openMyProfile();
                break;
            case R.id.nav_bank:
                openBankPage();
                break;
            case R.id.nav_information:
                openInformationPage();
                break;
            case R.id.nav_changepin:
                openChangepinPage();
                break;
            case R.id.nav_aboutus:
                openAboutusPage();
                break;
            case R.id.nav_logout:
                // Logout starts MainActivity in a new task and clears the current task, then
                // finishes this activity.
                startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                finish();
                break;
        }
        // The drawer closes for every item. Returning true marks the tapped item as the selected
        // one.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }
}
