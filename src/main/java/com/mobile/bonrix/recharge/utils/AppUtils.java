/*
 * Holds the server URL templates the screens use, string key names, values shared across screens
 * through static fields, and small helpers. Callers fill a template by replacing each
 * <placeholder> with String.replace, so a placeholder left unreplaced is sent as literal text. The
 * static fields last as long as the process: they start out as initialised on every cold start and
 * are shared by every screen that reads or writes them.
 */
package com.mobile.bonrix.recharge.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mobile.bonrix.recharge.model.BankBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Server addresses (templates whose &lt;placeholders&gt; the callers replace), pref keys and
 * small helpers shared by the screens.
 */
public class AppUtils {

    /**
     * The login, balance and DMR balance templates take the same three placeholders: MobileNo,
     * PinNo and ApiAuthKey.
     */
    public static final String LOGINURL = "https://recharge-api.example/ReCharge/AndroidApi.asmx/Login?MobileNo=<MobileNo>&PinNo=<PinNo>&ApiAuthKey=<ApiAuthKey>";
    public static final String BALANCEURL = "https://recharge-api.example/ReCharge/AndroidApi.asmx/Balance?MobileNo=<MobileNo>&PinNo=<PinNo>&ApiAuthKey=<ApiAuthKey>";
    public static final String DMRBALANCEURL = "https://recharge-api.example/ReCharge/AndroidApi.asmx/DMRBalance?MobileNo=<MobileNo>&PinNo=<PinNo>&ApiAuthKey=<ApiAuthKey>";
    /**
     * RECHARGEURL and NEWSURL are the same template, and both take only mobile_number and message.
     */
    public static final String RECHARGEURL = "https://recharge-api.example/ReCharge/APIs.aspx?Mob=<mobile_number>&message=<message>&source=ANDROID";
    /**
     * Unlike RECHARGEURL, this template adds balance=DMR and an ApiAuthKey placeholder.
     */
    public static final String DMR_RECHARGEURL = "https://recharge-api.example/ReCharge/APIs.aspx?Mob=<mobile_number>&message=<message>&source=ANDROID&balance=DMR&ApiAuthKey=<ApiAuthKey>";
    public static final String NEWSURL = "https://recharge-api.example/ReCharge/APIs.aspx?Mob=<mobile_number>&message=<message>&source=ANDROID";
    /**
     * The command and the PIN are joined by a literal + inside the message parameter, with
     * lowercase placeholder names unlike the other templates.
     */
    public static final String BANKLIST = "https://recharge-api.example/ReCharge/APIs.aspx?Mob=<mobileno>&message=<comm>+<pinnumber>&source=ANDROID";
    public static final String GETCHILD_URL_PARAMETERS = "https://recharge-api.example/ReCharge/AndroidApi.asmx/GetChildList?MobileNo=<mob>&PinNo=<pin>&ApiAuthKey=<ApiAuthKey>";
    /**
     * The report templates take StartDate and EndDate placeholders. The filter variants below add
     * a lowercase <status>, and replace is case-sensitive, so callers must use that exact
     * spelling.
     */
    public static final String RECHARGEREPORTURL = "https://recharge-api.example/ReCharge/AndroidApi.asmx/RechargeReport?MobileNo=<MobileNo>&PinNo=<PinNo>&StartDate=<StartDate>&EndDate=<EndDate>&ApiAuthKey=<ApiAuthKey>";
    public static final String DMR_RECHARGEREPORTURL = "https://recharge-api.example/ReCharge/AndroidApi.asmx/DMRRechargeReport?MobileNo=<MobileNo>&PinNo=<PinNo>&StartDate=<StartDate>&EndDate=<EndDate>&ApiAuthKey=<ApiAuthKey>";
    public static final String RECHARGEREPORTURL_FILETERURL = "https://recharge-api.example/ReCharge/AndroidApi.asmx/RechargeReportFilter?MobileNo=<MobileNo>&PinNo=<PinNo>&StartDate=<StartDate>&EndDate=<EndDate>&Status=<status>&ApiAuthKey=<ApiAuthKey>";
    public static final String RECHARGEREPORTURLDMR_FILETERURL = "https://recharge-api.example/ReCharge/AndroidApi.asmx/DMRRechargeReportFilter?MobileNo=<MobileNo>&PinNo=<PinNo>&StartDate=<StartDate>&EndDate=<EndDate>&Status=<status>&ApiAuthKey=<ApiAuthKey>";
    /**
     * The credit list and downline report take the same date-range placeholders as the reports
     * above, with no status.
     */
    public static final String DMR_CREDITLISTURL = "https://recharge-api.example/ReCharge/AndroidApi.asmx/DMRCreditList?MobileNo=<MobileNo>&PinNo=<PinNo>&StartDate=<StartDate>&EndDate=<EndDate>&ApiAuthKey=<ApiAuthKey>";
    public static final String DMR_DOWNLINEREPORTURL = "https://recharge-api.example/ReCharge/AndroidApi.asmx/DMRDownlineReport?MobileNo=<MobileNo>&PinNo=<PinNo>&StartDate=<StartDate>&EndDate=<EndDate>&ApiAuthKey=<ApiAuthKey>";
    /**
     * Both search templates take SearchMobileNo in addition to the caller's own credentials.
     */
    public static final String SEARCHNUMBERDMRURL = "https://recharge-api.example/ReCharge/AndroidApi.asmx/SearchNumber?MobileNo=<MobileNo>&PinNo=<PinNo>&SearchMobileNo=<SearchMobileNo>&ApiAuthKey=<ApiAuthKey>";
    public static final String DMRSEARCHNUMBERDMRURL = "https://recharge-api.example/ReCharge/AndroidApi.asmx/DMRSearchNumber?MobileNo=<MobileNo>&PinNo=<PinNo>&SearchMobileNo=<SearchMobileNo>&ApiAuthKey=<ApiAuthKey>";

    public static final String Outstanding_PID_PREF = "Outstanding_PID_PREF";
    public static final String DeveloperKey = "DeveloperKey";
    public static final String DeveloperPass = "DeveloperPass";
    public static final String PERMISSION_GRANTED = "Permission Granted";
    /** The card reader's licence key: none is issued to this build. */
    public static final String License_Key = "";

    /** Mobile number and PIN of the user who logged in. */
    public static String RECHARGE_REQUEST_MOBILENO = "";
    public static String RECHARGE_REQUEST_PIN = "";

    public static int position;
    /**
     * A single process-wide list that starts empty. Every caller gets the same instance, so adding
     * to it without clearing it first keeps the earlier entries.
     */
    public static List<BankBean> allbanklist = new ArrayList<>();

    /**
     * Hides the soft keyboard using the focused view's window token. When no view has focus,
     * nothing happens.
     */
    public static void hideKeyBoard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null ConnectivityManager and no active network both count as offline. Otherwise the
        // active network must be fully connected, not merely connecting.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Joins the items with commas and no spaces, so {"a","b"} gives "a,b".
     */
    public static String arrayToString(String[] items) {
        return TextUtils.join(",", items);
    }
}
