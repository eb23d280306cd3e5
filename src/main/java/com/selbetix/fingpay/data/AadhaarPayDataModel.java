/*
 * Holds one amount-bearing transaction message as a Gson-mapped bean. Each private field is bound
 * to a fixed JSON key by @SerializedName, and callers fill it through the setters. Gson reads and
 * writes the fields directly by reflection, so the getters and setters play no part in the JSON
 * shape. A P2CardnumberORUID and a CaptureResponse travel inside it as nested sub-objects, and
 * toString renders every field for logging.
 */
package com.selbetix.fingpay.data;

import com.google.gson.annotations.SerializedName;

public class AadhaarPayDataModel {


    /**
     * The annotation string, not the Java field name, is the JSON key: renaming the field changes
     * nothing on the wire, but editing the string changes what the other side must send or expect.
     */
    @SerializedName("cardnumberORUID")
    private P2CardnumberORUID cardnumberORUID;

    /**
     * Key and field keep the spelling marchantId. As a primitive int it is never null, so an id
     * that was never set is written as 0 rather than left out of the JSON.
     */
    @SerializedName("marchantId")
    private int marchantId;

    @SerializedName("mobileNumber")
    private String mobileNumber;

    @SerializedName("paymentType")
    private String paymentType;

    @SerializedName("timestamp")
    private String timestamp;

    @SerializedName("transactionType")
    private String transactionType;

    /**
     * Latitude and longitude are primitive doubles, so with no position set both stay 0.0 and are
     * still serialized; a real 0.0 cannot be told apart from no position.
     */
    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    @SerializedName("requestRemarks")
    private String requestRemarks;

    /**
     * Defaults to 0 when never set and, being primitive, is always present in the output.
     */
    @SerializedName("retryFlag")
    private int retryFlag;

    @SerializedName("deviceTransactionId")
    private String deviceTransactionId;

    /**
     * Nested object; when it is null, Gson's default settings leave the key out entirely instead
     * of writing null.
     */
    @SerializedName("captureResponse")
    private CaptureResponse captureResponse;

    @SerializedName("languageCode")
    private String languageCode;

    /**
     * Stored as a binary double, so an amount set to 100 appears as 100.0 both in Gson output and
     * in toString, and fractions such as 0.1 are held only approximately.
     */
    @SerializedName("transactionAmount")
    private double transactionAmount;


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

    public CaptureResponse getCaptureResponse() {
        return captureResponse;
    }

    /**
     * Stores the reference given, so later changes made to that CaptureResponse object show up in
     * this model's output.
     */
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
     * Builds a log string by concatenation. String fields are wrapped in single quotes, so a null
     * mobileNumber appears as mobileNumber='null', and the two nested objects contribute whatever
     * their own toString returns.
     */
    @Override
    public String toString() {
        return "AadhaarPayDataModel{" +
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
