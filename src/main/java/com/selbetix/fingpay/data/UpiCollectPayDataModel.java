/*
 * Models a UPI collect-pay record with Gson-bound fields in two groups: the values of the request
 * (amount, payer, bill, remarks, timestamp) and the values that come back, each prefixed
 * "response". Gson fills an instance through the empty constructor, or code supplies all
 * twenty-seven values positionally; the getters and setters then read and write fields directly
 * with no validation. Merchant, sub-merchant and terminal identifiers are ints here, while success
 * and timestamps stay as Strings. Instances share no state and need no call order.
 */
package com.selbetix.fingpay.data;

import com.google.gson.annotations.SerializedName;

public class UpiCollectPayDataModel {

	/**
	 * Primitive int, so a missing "id" key reads as 0.
	 */
	@SerializedName("id")
    private int id;
	
	/**
	 * Held as a double; a decimal amount such as 0.1 is stored only approximately.
	 */
	@SerializedName("amount")
	private double amount; 
	
	@SerializedName("billNumber")
	private String billNumber;
	
	/**
	 * Kept as raw text; no date format is checked or parsed here.
	 */
	@SerializedName("collectByDate")
	private String collectByDate;
	
	/**
	 * Stored as an int, so an absent key yields 0 and cannot be told apart from a real identifier
	 * of 0.
	 */
	@SerializedName("merchantId")
	private int merchantId;
	
	@SerializedName("merchantName")
	private String merchantName;
	
	@SerializedName("merchantTranId")
	private String merchantTranId;
	
	@SerializedName("note")
	private String note;
	
	@SerializedName("payerVa")
	private String payerVa;
	
	/**
	 * The "requested" fields and the "response" fields further down are separate: setting one
	 * group never updates the other.
	 */
	@SerializedName("requestedRemarks")
	private String requestedRemarks;
	
	@SerializedName("requestedTimestamp")
	private String requestedTimestamp;
	
	@SerializedName("response")
	private String response;
	
	@SerializedName("responseBankRrn")
	private String responseBankRrn;
	
	/**
	 * Also an int, so the same missing-key-means-0 rule applies to every response identifier.
	 */
	@SerializedName("responseMerchantId")
	private int responseMerchantId;
	
	@SerializedName("responseMerchantTranId")
	private String responseMerchantTranId;
	
	@SerializedName("responseMessage")
	private String responseMessage;
	
	@SerializedName("responseRemarks")
	private String responseRemarks;
	
	@SerializedName("responseSubMerchantId")
	private int responseSubMerchantId;
	
	/**
	 * Success arrives as a String here, not a boolean, so callers must compare its text rather
	 * than test it directly.
	 */
	@SerializedName("responseSuccess")
	private String responseSuccess;
	
	@SerializedName("responseTerminalId")
	private int responseTerminalId;
	
	@SerializedName("responseTimestamp")
	private String responseTimestamp;
	
	@SerializedName("subMerchantId")
	private int subMerchantId;
	
	@SerializedName("subMerchantName")
	private String subMerchantName;
	
	@SerializedName("terminalId")
	private int terminalId;

	/**
	 * Free-form status text with no fixed set of values enforced by this class.
	 */
	@SerializedName("webStatus")
	private String webStatus;
	
	@SerializedName("languageCode")
	private String languageCode;

    /**
     * Declared last and taken as the last constructor argument, after languageCode.
     */
    @SerializedName("mobileNumber")
    private String mobileNumber;

	/**
	 * Leaves all Strings null and all numeric fields at 0 until Gson or the setters assign them.
	 */
	public UpiCollectPayDataModel(){

    }


    /**
     * The twenty-seven parameters follow the field declaration order exactly. Several neighbouring
     * ones share a type, for example the int merchantId after two Strings or the run of response
     * fields, so passing values out of order compiles and silently corrupts the record.
     */
    public UpiCollectPayDataModel(int id, double amount, String billNumber, String collectByDate, int merchantId, String merchantName, String merchantTranId, String note, String payerVa, String requestedRemarks, String requestedTimestamp, String response, String responseBankRrn, int responseMerchantId, String responseMerchantTranId, String responseMessage, String responseRemarks, int responseSubMerchantId, String responseSuccess, int responseTerminalId, String responseTimestamp, int subMerchantId, String subMerchantName, int terminalId, String webStatus, String languageCode, String mobileNumber) {
        this.id = id;
        this.amount = amount;
        this.billNumber = billNumber;
        this.collectByDate = collectByDate;
        this.merchantId = merchantId;
        this.merchantName = merchantName;
        this.merchantTranId = merchantTranId;
        this.note = note;
        this.payerVa = payerVa;
        this.requestedRemarks = requestedRemarks;
        this.requestedTimestamp = requestedTimestamp;
        this.response = response;
        this.responseBankRrn = responseBankRrn;
        this.responseMerchantId = responseMerchantId;
        this.responseMerchantTranId = responseMerchantTranId;
        this.responseMessage = responseMessage;
        this.responseRemarks = responseRemarks;
        this.responseSubMerchantId = responseSubMerchantId;
        this.responseSuccess = responseSuccess;
        this.responseTerminalId = responseTerminalId;
        this.responseTimestamp = responseTimestamp;
        this.subMerchantId = subMerchantId;
        this.subMerchantName = subMerchantName;
        this.terminalId = terminalId;
        this.webStatus = webStatus;
        this.languageCode = languageCode;
        this.mobileNumber = mobileNumber;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the stored double unchanged; for example 99.5 comes back as 99.5 with no rounding
     * applied.
     */
    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public String getCollectByDate() {
        return collectByDate;
    }

    public void setCollectByDate(String collectByDate) {
        this.collectByDate = collectByDate;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantTranId() {
        return merchantTranId;
    }

    public void setMerchantTranId(String merchantTranId) {
        this.merchantTranId = merchantTranId;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getPayerVa() {
        return payerVa;
    }

    public void setPayerVa(String payerVa) {
        this.payerVa = payerVa;
    }

    public String getRequestedRemarks() {
        return requestedRemarks;
    }

    public void setRequestedRemarks(String requestedRemarks) {
        this.requestedRemarks = requestedRemarks;
    }

    public String getRequestedTimestamp() {
        return requestedTimestamp;
    }

    public void setRequestedTimestamp(String requestedTimestamp) {
        this.requestedTimestamp = requestedTimestamp;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getResponseBankRrn() {
        return responseBankRrn;
    }

    public void setResponseBankRrn(String responseBankRrn) {
        this.responseBankRrn = responseBankRrn;
    }

    /**
     * Response identifiers are returned as ints with no check that they match the requested
     * merchant, sub-merchant or terminal values.
     */
    public int getResponseMerchantId() {
        return responseMerchantId;
    }

    public void setResponseMerchantId(int responseMerchantId) {
        this.responseMerchantId = responseMerchantId;
    }

    public String getResponseMerchantTranId() {
        return responseMerchantTranId;
    }

    public void setResponseMerchantTranId(String responseMerchantTranId) {
        this.responseMerchantTranId = responseMerchantTranId;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public String getResponseRemarks() {
        return responseRemarks;
    }

    public void setResponseRemarks(String responseRemarks) {
        this.responseRemarks = responseRemarks;
    }

    public int getResponseSubMerchantId() {
        return responseSubMerchantId;
    }

    public void setResponseSubMerchantId(int responseSubMerchantId) {
        this.responseSubMerchantId = responseSubMerchantId;
    }

    /**
     * Returns the raw success text exactly as received, which may be null when the key was absent.
     */
    public String getResponseSuccess() {
        return responseSuccess;
    }

    public void setResponseSuccess(String responseSuccess) {
        this.responseSuccess = responseSuccess;
    }

    public int getResponseTerminalId() {
        return responseTerminalId;
    }

    public void setResponseTerminalId(int responseTerminalId) {
        this.responseTerminalId = responseTerminalId;
    }

    public String getResponseTimestamp() {
        return responseTimestamp;
    }

    public void setResponseTimestamp(String responseTimestamp) {
        this.responseTimestamp = responseTimestamp;
    }

    public int getSubMerchantId() {
        return subMerchantId;
    }

    public void setSubMerchantId(int subMerchantId) {
        this.subMerchantId = subMerchantId;
    }

    public String getSubMerchantName() {
        return subMerchantName;
    }

    public void setSubMerchantName(String subMerchantName) {
        this.subMerchantName = subMerchantName;
    }

    public int getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(int terminalId) {
        this.terminalId = terminalId;
    }

    public String getWebStatus() {
        return webStatus;
    }

    public void setWebStatus(String webStatus) {
        this.webStatus = webStatus;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order; the int and double fields appear unquoted, for
        // example amount=99.5, while Strings are wrapped in single quotes and nulls print as
        // 'null'.
        return "UpiCollectPayDataModel{" +
                "id=" + id +
                ", amount=" + amount +
                ", billNumber='" + billNumber + '\'' +
                ", collectByDate='" + collectByDate + '\'' +
                ", merchantId=" + merchantId +
                ", merchantName='" + merchantName + '\'' +
                ", merchantTranId='" + merchantTranId + '\'' +
                ", note='" + note + '\'' +
                ", payerVa='" + payerVa + '\'' +
                ", requestedRemarks='" + requestedRemarks + '\'' +
                ", requestedTimestamp='" + requestedTimestamp + '\'' +
                ", response='" + response + '\'' +
                ", responseBankRrn='" + responseBankRrn + '\'' +
                ", responseMerchantId=" + responseMerchantId +
                ", responseMerchantTranId='" + responseMerchantTranId + '\'' +
                ", responseMessage='" + responseMessage + '\'' +
                ", responseRemarks='" + responseRemarks + '\'' +
                ", responseSubMerchantId=" + responseSubMerchantId +
                ", responseSuccess='" + responseSuccess + '\'' +
                ", responseTerminalId=" + responseTerminalId +
                ", responseTimestamp='" + responseTimestamp + '\'' +
                ", subMerchantId=" + subMerchantId +
                ", subMerchantName='" + subMerchantName + '\'' +
                ", terminalId=" + terminalId +
                ", webStatus='" + webStatus + '\'' +
                ", languageCode='" + languageCode + '\'' +
                ", mobileNumber='" + mobileNumber + '\'' +
                '}';
    }
}
