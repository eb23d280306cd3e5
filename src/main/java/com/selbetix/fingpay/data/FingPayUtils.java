/*
 * Builds endpoint addresses for a remote HTTP service by joining one shared base address with a
 * fixed path tag for each operation. Each getter is plain string concatenation with no state,
 * network access or validation, so the same arguments always give the same string. Getters that
 * take arguments add them as trailing path segments, while the rest return the base plus the tag
 * alone.
 */
package com.selbetix.fingpay.data;

public class FingPayUtils {
    /**
     * Ends with a slash, so every tag below is written without a leading one; adding one would put
     * a double slash into each built address.
     */
    public static final String baseUrl = "https://service-host.example/fpaepsservice/";
    public static final String loginUrlTag = "auth/authenticate/v2/login";
    /**
     * Tags that end in a slash are exactly those whose getters append a value after them.
     */
    public static final String banksListUrlTag = "api/bankdata/bank/";
    public static final String paymentTypeTag = "api/constant/auth2_0ConstantData/";
    public static final String devRegUrlTag = "api/posdevice/saveDeviceInfo";
    public static final String appSessionCheckerTag = "auth/authenticate/sessionCheck";
    public static final String logoutTag = "auth/authenticate/logout";

    public static final String cwUrlTag = "api/cashWithdrawal/sdk/v2/withdrawal";
    public static final String historyTag = "api/transactionHistory/aadhaarPayHistory/";

    public static final String fromTag = "&fromDate=";
    public static final String toTag = "&toDate=";


    /**
     * The int is appended in decimal with nothing escaped, e.g. paymentType 2 gives the base
     * followed by api/bankdata/bank/2.
     */
    public static String getBanksUrl(int paymentType) {
        return baseUrl + banksListUrlTag + paymentType;
    }

    public static String getPaymentTypeUrl(int paymentType) {
        return baseUrl + paymentTypeTag + paymentType;
    }

    public static String getDeviceRegUrl() {
        return baseUrl + devRegUrlTag;
    }

    public static String getLoginUrl() {
        return baseUrl + loginUrlTag;
    }

    public static String getCwUrl() {
        return baseUrl + cwUrlTag;
    }

    /**
     * Segment order differs from parameter order: the dates come first and the number last, so
     * getHistoryUrl("N", "F", "T") ends in aadhaarPayHistory/F/T/N. Values are inserted raw, so
     * one containing a slash adds extra path segments and a null becomes the text null.
     */
    public static String getHistoryUrl(String number, String fromDate, String toDate) {
        return baseUrl + historyTag + fromDate + "/" + toDate + "/" + number;
    }

    public static String getSessionCheckUrl() {
        return baseUrl + appSessionCheckerTag;
    }

    public static String getLogoutUrl() {
        return baseUrl + logoutTag;
    }

    public static final String cdUrlTag = "api/CashDeposit/deposit";

    public static String getCdUrl() {
        return baseUrl + cdUrlTag;
    }

    public static final String beUrlTag = "api/balanceInquiry/v2/getBalance";

    public static String getBeUrl() {
        return baseUrl + beUrlTag;
    }

    public static final String irisTransUrl = "api/IRISServices/sdk/v2/withdrawal";

    public static String getIrisTransUrl() {
        return baseUrl + irisTransUrl;
    }

    public static final String aepsTransUrlTag = "api/aadhaarPay/sdk/v2/pay";

    public static String getAepsTransactionUrl() {
        return baseUrl + aepsTransUrlTag;
    }

    public static final String aepsHistoryTag = "api/transactionHistory/withdrawalHistory/";

    public static String getAepsHistoryUrl(String number, String fromDate, String toDate) {
        return baseUrl + aepsHistoryTag + fromDate + "/" + toDate + "/" + number;
    }

    public static final String statusCheckUrlTag = "fingpay/transactionStatusCheckServiceV2";

    public static String getStatusCheckUrl() {
        return baseUrl + statusCheckUrlTag;
    }

    public static final String refundUrlTag = "fingpay/upiRefundRequestServiceV2";

    public static String getRefundUrl() {
        return baseUrl + refundUrlTag;
    }

    public static final String upiTransHistoryUrlTag = "api/transactionHistory/UPIHistory/";

    public static String getUpiHistoryUrl(String number, String fromDate, String toDate) {
        return baseUrl + upiTransHistoryUrlTag + fromDate + "/" + toDate + "/" + number;
    }

    public static final String collectPayTag = "api/upi/v2/collect";

    public static String getCollectPayUrl() {
        return baseUrl + collectPayTag;
    }

    public static final String qrPayServiceTag = "api/upiqr/v2/collect";

    public static String getQrPayServiceUrl() {
        return baseUrl + qrPayServiceTag;
    }
}
