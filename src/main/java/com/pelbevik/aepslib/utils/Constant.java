/*
 * Shared constants: service base URLs, biometric driver download links, permission names, a
 * request code and message texts shown to users.
 */
package com.pelbevik.aepslib.utils;

public interface Constant {

    /**
     * Each base URL ends in a slash so that Retrofit appends the relative endpoint paths to it.
     * AEPSICICI and AEPSFino hold the same value.
     */
    String BASEURL = "https://services.paygate.example:8443/CMS/customer/";
    String AEPSICICI = "https://red.paygate.example/AEPSAPI/customer/";
    String AEPSFino = "https://red.paygate.example/AEPSAPI/customer/";

    /**
     * These names refer to Volley retry settings: a timeout of 150000 ms, which is 150 seconds,
     * zero retries and a backoff multiplier of 1.
     */
    float VOLLEY_BACKOFF_MULT = 1.0f;
    int VOLLEY_TIMEOUT_MS = 150000;
    int VOLLEY_MAX_RETRIES =0;

    String MANTRA_LINK="https://portal.paygate.example:9090/Demo/APK/mantra.apk";
    String MORPHO_LINK="https://portal.paygate.example:9090/Demo/APK/morpho.apk";
    /**
     * These strings equal the Android Manifest.permission constants of the same names.
     */
    String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    String READ_EXTERNAL_STOARAGE = "android.permission.READ_EXTERNAL_STORAGE";
    String WRITE_EXTERNAL_STOARAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * Its value only has to differ from any other request code used by the same screen.
     */
    int REQUEST_CODE_KYC=120;


    //Msg
    String FAILURE_CODE="1";
    String FILTER_ACTION_KEY_FOREGROUND = "FOREGROUND_RECEIVER_ACTION";

    String INVALID_ACCOUNT="Invalid acount.";
    String INVALID_AMOUNT="Invalid amount.";
    String INVALID_ADHAAR="Invalid Account No.";
    String INVALID_MOBILE="Invalid Mobile No.";
    String INVALID_OTP="Invalid OTP.";
    String INVALID_PAN="Please enter valid Pancard number";
    String INVALID_EMAIL="Please enter valid email address";


    /**
     * This is only a message string; nothing in this interface enforces the limits it states.
     */
    String ERROR_AMOUNT="Amount must be 100 to 10000 Rs.";
    String SOMETHING_WANT_WRONG="Something went wrong due to some technical issue.Please try Again";

    String SELECT_BANK_NAME="Please select bank name.";
    String SELECT_BIOMETRIC_DEVICE="Please select any biometric device.";

    String PERMISSION_ALLOWED="Please allow permissions.";

    String CHECK_CUSTOMER="Please customer agent consent clause.";
    String CHECK_AGENT="Please check agent consent clause.";


}
