/*
 * Holds one amount-bearing transaction message with the same keys as the Aadhaar model, each field
 * bound to a JSON key by @SerializedName. Callers fill it through the setters, while Gson reads
 * and writes the private fields directly, so the accessors play no part in the JSON shape. The
 * nested P2CardnumberORUID and CaptureResponse objects are embedded as sub-objects, and toString
 * renders everything for logs.
 */
package com.selbetix.fingpay.data;

import com.google.gson.annotations.SerializedName;

public class CashWithdrawalDataModel {


    /**
     * Nested identifier; under Gson's default settings a null value drops the key instead of
     * writing null.
     */
    @SerializedName("cardnumberORUID")
    private P2CardnumberORUID cardnumberORUID;

    /**
     * Field and key keep the spelling marchantId; as an int it defaults to 0 and is never omitted.
     */
    @SerializedName("marchantId")
    private int marchantId;

    @SerializedName("mobileNumber")
    private String mobileNumber;

    @SerializedName("paymentType")
    private String paymentType;

    /**
     * The timestamp is a plain string and nothing here parses it, so its format is entirely up to
     * the caller.
     */
    @SerializedName("timestamp")
    private String timestamp;

    @SerializedName("transactionType")
    private String transactionType;

    /**
     * Latitude and longitude are primitive doubles: with no position set, both remain 0.0 and are
     * still sent.
     */
    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    @SerializedName("requestRemarks")
    private String requestRemarks;

    /**
     * Primitive int that defaults to 0; each set replaces the value, and nothing here increments
     * it.
     */
    @SerializedName("retryFlag")
    private int retryFlag;

    @SerializedName("deviceTransactionId")
    private String deviceTransactionId;

    @SerializedName("captureResponse")
    private CaptureResponse captureResponse;

    @SerializedName("languageCode")
    private String languageCode;

    /**
     * Binary double: an amount of 500 serializes as 500.0, and values like 0.1 are stored only
     * approximately.
     */
    @SerializedName("transactionAmount")
    private double transactionAmount;


    /**
     * Free-form string; an empty value is written as "", while null is omitted under default Gson
     * settings.
     */
    @SerializedName("merchantTransactionId")
    private String merchantTransactionId;


    @SerializedName("region")
    private String region;


    @SerializedName("branchName")
    private String branchName;

    public P2CardnumberORUID getCardnumberORUID() {
        return cardnumberORUID;
    }

    public void setCardnumberORUID(P2CardnumberORUID cardnumberORUID) {
        this.cardnumberORUID = cardnumberORUID;
    }

    public int getMarchantId() {
        return marchantId;
    }

    public void setMarchantId(int marchantId) {
        this.marchantId = marchantId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getRequestRemarks() {
        return requestRemarks;
    }

    public void setRequestRemarks(String requestRemarks) {
        this.requestRemarks = requestRemarks;
    }

    public int getRetryFlag() {
        return retryFlag;
    }

    public void setRetryFlag(int retryFlag) {
        this.retryFlag = retryFlag;
    }

    public String getDeviceTransactionId() {
        return deviceTransactionId;
    }

    public void setDeviceTransactionId(String deviceTransactionId) {
        this.deviceTransactionId = deviceTransactionId;
    }

    /**
     * Returns the live nested reference, not a copy, so edits made through it change this model.
     */
    public CaptureResponse getCaptureResponse() {
        return captureResponse;
    }

    public void setCaptureResponse(CaptureResponse captureResponse) {
        this.captureResponse = captureResponse;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public double getTransactionAmount() {
        return transactionAmount;
    }

    /**
     * No range check: zero, negative or NaN amounts are stored as given.
     */
    public void setTransactionAmount(double transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public String getMerchantTransactionId() {
        return merchantTransactionId;
    }

    public void setMerchantTransactionId(String merchantTransactionId) {
        this.merchantTransactionId = merchantTransactionId;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    /**
     * Concatenates all seventeen fields in declaration order. Strings are quoted, so null shows as
     * 'null', and doubles print with a decimal point, e.g. transactionAmount=500.0.
     */
    @Override
    public String toString() {
        return "CashWithdrawalDataModel{" +
                "cardnumberORUID=" + cardnumberORUID +
                ", marchantId=" + marchantId +
                ", mobileNumber='" + mobileNumber + '\'' +
                ", paymentType='" + paymentType + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", transactionType='" + transactionType + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", requestRemarks='" + requestRemarks + '\'' +
                ", retryFlag=" + retryFlag +
                ", deviceTransactionId='" + deviceTransactionId + '\'' +
                ", captureResponse=" + captureResponse +
                ", languageCode='" + languageCode + '\'' +
                ", transactionAmount=" + transactionAmount +
                ", merchantTransactionId='" + merchantTransactionId + '\'' +
                ", region='" + region + '\'' +
                ", branchName='" + branchName + '\'' +
                '}';
    }
}
