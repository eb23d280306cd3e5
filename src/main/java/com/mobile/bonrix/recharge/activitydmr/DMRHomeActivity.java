/*
 * Reuses HomeActivity's drawer, static instance and load() logic with money-transfer values.
 * Overriding the four hooks changes the page opened, the balance URL and label, and the
 * outstanding URL. The static methods only forward to HomeActivity's, which use whichever instance
 * is live.
 */
package com.mobile.bonrix.recharge.activitydmr;

import com.mobile.bonrix.recharge.activity.HomeActivity;
import com.mobile.bonrix.recharge.utils.AppUtils;

/** The money-transfer home: HomeActivity's drawer over DMRHomemain, with the DMR balance and outstanding. */
public class DMRHomeActivity extends HomeActivity {

    /**
     * Uses the same placeholders as HomeActivity's template, which load() fills in.
     */
    static final String DMROUTSTANDINGURL = "https://recharge-api.example/ReCharge/AndroidApi.asmx/OutstadingBalanceDMR?MobileNo=<MobileNo>&PinNo=<PinNo>&ApiAuthKey=<ApiAuthKey>";

    @Override
    protected void openHome() {
        openMainDMRHomePage();
    }

    @Override
    protected String balanceUrl() {
        return AppUtils.DMRBALANCEURL;
    }

    @Override
    protected String balanceLabel() {
        return "DMR Balance";
    }

    @Override
    protected String outstandingUrl() {
        return DMROUTSTANDINGURL;
    }

    public static void showBlance() {
        HomeActivity.showBlance();
    }

    public static void showoutBlance() {
        HomeActivity.showOutBlance();
    }
}
