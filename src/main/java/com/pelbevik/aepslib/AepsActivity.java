/*
 * Hosts the AEPS screens as swipeable tabs and reports each outcome back to the launching activity
 * through setResult. onCreate checks the internet connection, starts a location-settings prompt
 * and validates the launch extras, with clientTransactionId required and 6 to 20 characters long.
 * It then applies colour overrides, builds the tab list with optional Aadhar Pay and Cash Deposit
 * tabs, and hands the credentials and the list to SimpleFragmentPagerAdapter. onActivityResult
 * routes request 1000 to the location prompt, forwards 100 and 200 to the fragment tagged "Cash
 * Withdraw", and turns 120 into a RESULT_OK result. The early exits and the back-press
 * confirmation finish with RESULT_CANCELED and a "message" extra.
 */
package com.pelbevik.aepslib;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelbevik.aepslib.adaptors.SimpleFragmentPagerAdapter;
import com.pelbevik.aepslib.fragments.AadharPayFragment;
import com.pelbevik.aepslib.fragments.BalanceEnquiry;
import com.pelbevik.aepslib.fragments.CashDepositFragment;
import com.pelbevik.aepslib.fragments.CashWithdrawal;
import com.pelbevik.aepslib.fragments.MiniStatementFragment;
import com.pelbevik.aepslib.model.AEPSFragmentsModel;
import com.pelbevik.aepslib.utils.ConnectivityCheckUtility;
import com.pelbevik.aepslib.utils.Utils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class AepsActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Tabs in display order; the order of the add calls in onCreate is the order the adapter
     * receives.
     */
    private ArrayList<AEPSFragmentsModel> aepsFragmentsModels = new ArrayList<>(0);

    private TabLayout tabs;
    private ViewPager viewPager;

    /**
     * Launch credentials read from the intent extras and passed on to the pager adapter;
     * getStringExtra leaves any absent one null.
     */
    private String agent_id;
    private String developer_id;
    private String password;
    private String clientTransactionId;
    private String bankVendorType;
    /**
     * Both default to true, so the tab shows unless the caller passes false; the hasExtra guards
     * keep that default, since getBooleanExtra's fallback of false would otherwise hide the tab.
     */
    private boolean cashDeposit = true;
    private boolean aadharPay = true;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aeps);


        ConnectivityCheckUtility util = new ConnectivityCheckUtility(this);
        boolean isConnected = util.isInternetAvailable();
        // finish() does not stop onCreate, so return here. The views and tabs below are not built,
        // and only the caller gets the cancel result.
        if (!isConnected) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("message", "Please connect to Internet!");
            setResult(RESULT_CANCELED, returnIntent);
            finish();
            return;
        }

        // The location prompt runs asynchronously and does not hold up the tab setup that follows.
        EnableGPSAutoMatically();

        // Must run before setTabsColor is called again below, because that method reads the tabs
        // field that initView assigns.
        initView();

        Intent dataIntent = getIntent();

        // With no intent, validation is skipped and the adapter receives null credentials along
        // with both optional tabs.
        if (dataIntent != null) {

            // Only clientTransactionId is mandatory. Its presence is checked first so that the
            // length test below cannot call length() on null.
            if (dataIntent.getStringExtra("clientTransactionId") == null) {
                Intent returnIntent = new Intent();
                returnIntent.putExtra("statusCode", 1);
                returnIntent.putExtra("message", "clientTransactionId Not Recieved,Please add");
                setResult(RESULT_CANCELED, returnIntent);
                finish();
                return;
            } else {

                agent_id  = dataIntent.getStringExtra("agent_id");
                developer_id = dataIntent.getStringExtra("developer_id");

                password = dataIntent.getStringExtra("password");
                clientTransactionId = dataIntent.getStringExtra("clientTransactionId");
                bankVendorType = dataIntent.getStringExtra("bankVendorType");

                if (dataIntent.hasExtra("cashDeposit")) {
                    cashDeposit = dataIntent.getBooleanExtra("cashDeposit", false);
                }

                if (dataIntent.hasExtra("aadharPay")) {
                    aadharPay = dataIntent.getBooleanExtra("aadharPay", false);
                }

                // The bounds are inclusive: "TXN12" (5 characters) is rejected, "TXN123" (6)
                // passes, 20 characters pass and 21 are rejected.
                if (clientTransactionId.length() < 6 || clientTransactionId.length() > 20) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("message", "clientTransactionId Should more then 6 and Less then 20 Characters");
                    setResult(RESULT_CANCELED, returnIntent);
                    finish();
                    return;
                } else {
                    // These are static, so they persist for later launches in the same process.
                    // They are passed to getResources().getColor, so they must be colour resource
                    // ids, not ARGB values. initView has already coloured the tabs by this point,
                    // so the tabs are coloured again once these values are set.
                    Utils.PRIMARY_COLOR = dataIntent.getIntExtra("primary_color", Utils.PRIMARY_COLOR);
                    Utils.ACCENT_COLOR = dataIntent.getIntExtra("accent_color", Utils.ACCENT_COLOR);
                    Utils.PRIMARY_DARK_COLOR = dataIntent.getIntExtra("primary_dark_color", Utils.PRIMARY_DARK_COLOR);
                    setTabsColor();
                }
            }
        }

        AEPSFragmentsModel aepsFragmentsModel = new AEPSFragmentsModel();

        // Cash Withdrawal, Balance Enquiry and Mini Statement are always added. With both flags
        // true the order is Cash Withdrawal, Balance Enquiry, Aadhar Pay, Cash Deposit, Mini
        // Statement; with aadharPay false, Cash Deposit moves to index 2.
        AEPSFragmentsModel cashWithdrawalTab = new AEPSFragmentsModel();
        cashWithdrawalTab.setFragmentName("Cash Withdrawal");
        cashWithdrawalTab.setFragmentType(new CashWithdrawal());
        aepsFragmentsModels.add(cashWithdrawalTab);

        AEPSFragmentsModel balanceEnquiryTab = new AEPSFragmentsModel();
        balanceEnquiryTab.setFragmentName("Balance Enquiry");
        balanceEnquiryTab.setFragmentType(new BalanceEnquiry());
        aepsFragmentsModels.add(balanceEnquiryTab);

        if(aadharPay) {
            AEPSFragmentsModel aadharPayTab = new AEPSFragmentsModel();
            aadharPayTab.setFragmentName("Aadhar Pay");
            aadharPayTab.setFragmentType(new AadharPayFragment());
            aepsFragmentsModels.add(aadharPayTab);
        }

        if (cashDeposit) {
            AEPSFragmentsModel cashDepositTab = new AEPSFragmentsModel();
            cashDepositTab.setFragmentName("Cash Deposit");
            cashDepositTab.setFragmentType(new CashDepositFragment());
            aepsFragmentsModels.add(cashDepositTab);
        }

        AEPSFragmentsModel miniStatementTab = new AEPSFragmentsModel();
        miniStatementTab.setFragmentName("Mini Statement");
        miniStatementTab.setFragmentType(new MiniStatementFragment());
        aepsFragmentsModels.add(miniStatementTab);

        // The fragment instances were created above, so the adapter receives ready objects
        // together with the credentials that each screen needs.
        SimpleFragmentPagerAdapter simpleFragmentPagerAdapter = new SimpleFragmentPagerAdapter(this, getSupportFragmentManager(), password ,agent_id,developer_id,  clientTransactionId, bankVendorType , aepsFragmentsModels);
        viewPager.setAdapter(simpleFragmentPagerAdapter);
        // With autoRefresh false, tab titles are taken from the adapter once here and are not
        // rebuilt if the adapter's data changes later.
        tabs.setupWithViewPager(viewPager, false);

    }

    /**
     * Scrollable mode lets the three to five tabs exceed the screen width instead of being
     * squeezed.
     */
    private void initView() {
        tabs = (TabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        setTabsColor();
    }

    /**
     * setTabTextColors takes the normal colour and then the selected colour, so unselected titles
     * are black and the selected one white. The indicator and background come from the static
     * Utils values.
     */
    private void setTabsColor() {
        tabs.setSelectedTabIndicatorColor(getResources().getColor(Utils.ACCENT_COLOR));
        tabs.setTabTextColors(getResources().getColor(R.color.libcolorBlack), getResources().getColor(R.color.libcolorWhite));
        tabs.setBackgroundColor(getResources().getColor(Utils.PRIMARY_COLOR));

    }

    /**
     * Back press does not close the screen directly. YES returns RESULT_CANCELED with an empty
     * message, so the caller can tell a user exit from the validation failures, which carry text.
     */
    @Override
    public void onBackPressed() {

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this);
        builder.setTitle("Closing AEPS");
        builder.setMessage("Are you sure you want to exit?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Intent returnIntent = new Intent();
                returnIntent.putExtra("message", "");
                AepsActivity.super.setResult(RESULT_CANCELED, returnIntent);
                AepsActivity.super.finish();
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Dismissing only while the activity is still alive avoids touching a dialog whose
                // window is going away.
                if (!AepsActivity.this.isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
        builder.create().show();
    }

    /**
     * Asks Play services whether the device settings satisfy a high-accuracy request (30 s
     * interval, 5 s fastest). If not, the system dialog is shown so the user can turn location on.
     * The client and the request are local, so each call builds a new client.
     */
    private void EnableGPSAutoMatically() {
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(AepsActivity.this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();
        googleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(30000L);
        locationRequest.setFastestInterval(5000L);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest);
        // setAlwaysShow(true) shows the dialog without the option to never ask again, so the
        // prompt can repeat.
        builder.setAlwaysShow(true);

        final GoogleApiClient finalGoogleApiClient = googleApiClient;
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi
                        .checkLocationSettings(finalGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {

            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                final LocationSettingsStates state = result
                        .getLocationSettingsStates();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            // Request code 1000 must match the case in onActivityResult, which
                            // re-runs this method when the user declines.
                            status.startResolutionForResult(AepsActivity.this,
                                    1000);
                        } catch (IntentSender.SendIntentException e) {
                        }
                        // SUCCESS and SETTINGS_CHANGE_UNAVAILABLE need no action; the activity
                        // continues either way.
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                        break;
                }
            }
        });
    }

    /**
     * The connection callbacks are required by the implemented interfaces; the settings check does
     * not depend on them doing anything.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Check which request we're responding to
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // RESULT_OK for 1000 means the user accepted the location dialog, so nothing more
                // is needed.
                case 1000: {
                    assert data != null;
                    String result = data.getStringExtra("result");

                    break;
                }
                // Biometric capture results are passed to the fragment tagged "Cash Withdraw". If
                // no fragment has that tag, the result is dropped.
                case 100: {
                    Fragment cashWithdraw = getSupportFragmentManager().findFragmentByTag("Cash Withdraw");
                    if (cashWithdraw != null) {
                        cashWithdraw.onActivityResult(requestCode, resultCode, data);
                    }
                }
                break;
                case 200: {

                    Fragment cashWithraw2Factor = getSupportFragmentManager().findFragmentByTag("Cash Withdraw");
                    if (cashWithraw2Factor != null) {
                        cashWithraw2Factor.onActivityResult(requestCode, resultCode, data);
                    }
                    assert data != null;
                    String result = data.getStringExtra("result");
                }
                break;

                // Result from a downstream transaction screen: its statusCode, message and data
                // strings become this activity's own RESULT_OK result, ending the AEPS flow.
                case 120:
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        String statusCode = extras.getString("statusCode");
                        String message = extras.getString("message");
                        String dataFromIssActivty = extras.getString("data");
                        showSuccess1(statusCode, message, dataFromIssActivty);
                    }
                    break;
            }
        }

        // Declining the location dialog shows it again, so the prompt
        // repeats until location is enabled.
        if (resultCode == RESULT_CANCELED) {
            if (requestCode == 1000) {
                EnableGPSAutoMatically();
            }
        }
    }

    /**
     * Copies the three strings unchanged, nulls included, into the result for the original caller,
     * then finishes.
     */
    private void showSuccess1(String statusCode, String message, String dataFromIssActivty) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("statusCode", statusCode);
        returnIntent.putExtra("message", message);
        returnIntent.putExtra("data", dataFromIssActivty);
        setResult(RESULT_OK, returnIntent);
        finish();
    }
}
