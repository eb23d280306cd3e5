/*
 * Holds one transaction-history record that Gson fills from JSON or that callers build directly
 * through the all-arguments constructor. Each field is bound to a JSON key of the same spelling by
 * its SerializedName annotation, so the JSON keys stay fixed if a Java field is renamed. The
 * object keeps no state beyond its thirteen fields and needs no particular order of calls. Getters
 * and setters read and write the fields directly, with no checks or conversion.
 */
package com.selbetix.fingpay.data;

import com.google.gson.annotations.SerializedName;

public class UPITransactionHistoryData {
	
	/**
	 * Primitive field, so a JSON document without "id" leaves it at 0 rather than null.
	 */
	@SerializedName("id")
	private int id;
	
	@SerializedName("merchantId")
	private String merchantId;
	
	@SerializedName("subMerchantId")
	private String subMerchantId;
	
	@SerializedName("terminalId")
	private String terminalId;

	@SerializedName("bankRRN")
	private String bankRRN;
	
	@SerializedName("merchantTranId")
	private String merchantTranId;
	
	@SerializedName("payeeVA")
	private String payeeVA;
	
	/**
	 * Stored as a double, so a value such as 0.1 is held only approximately; callers doing money
	 * arithmetic must round themselves.
	 */
	@SerializedName("amount")
	private double amount;

	@SerializedName("onlineRefund")
	private String onlineRefund;
	
	@SerializedName("transactionTimestamp")
	private String transactionTimestamp;
	
	@SerializedName("transactionStatus")
	private String transactionStatus;
	
	/**
	 * When the key is missing this stays false, the same as an explicit false in the JSON.
	 */
	@SerializedName("success")
	private boolean success;
	
	@SerializedName("remarks")
	private String remarks;
	
	/**
	 * Leaves every String field null and the primitives at 0, 0.0 and false until set.
	 */
	public UPITransactionHistoryData() {
		super();
	}

	/**
	 * Parameters follow the field declaration order, and most are Strings, so swapping two String
	 * arguments still compiles and silently stores values in the wrong fields.
	 */
	public UPITransactionHistoryData(int id, String merchantId, String subMerchantId, String terminalId,
			String bankRRN, String merchantTranId, String payeeVA, double amount, String onlineRefund,
			String transactionTimestamp, String transactionStatus, boolean success, String remarks) {
		super();
		this.id = id;
		this.merchantId = merchantId;
		this.subMerchantId = subMerchantId;
		this.terminalId = terminalId;
		this.bankRRN = bankRRN;
		this.merchantTranId = merchantTranId;
		this.payeeVA = payeeVA;
		this.amount = amount;
		this.onlineRefund = onlineRefund;
		this.transactionTimestamp = transactionTimestamp;
		this.transactionStatus = transactionStatus;
		this.success = success;
		this.remarks = remarks;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getSubMerchantId() {
		return subMerchantId;
	}

	public void setSubMerchantId(String subMerchantId) {
		this.subMerchantId = subMerchantId;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public String getBankRRN() {
		return bankRRN;
	}

	public void setBankRRN(String bankRRN) {
		this.bankRRN = bankRRN;
	}

	public String getMerchantTranId() {
		return merchantTranId;
	}

	public void setMerchantTranId(String merchantTranId) {
		this.merchantTranId = merchantTranId;
	}

	public String getPayeeVA() {
		return payeeVA;
	}

	public void setPayeeVA(String payeeVA) {
		this.payeeVA = payeeVA;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getOnlineRefund() {
		return onlineRefund;
	}

	public void setOnlineRefund(String onlineRefund) {
		this.onlineRefund = onlineRefund;
	}

	public String getTransactionTimestamp() {
		return transactionTimestamp;
	}

	public void setTransactionTimestamp(String transactionTimestamp) {
		this.transactionTimestamp = transactionTimestamp;
	}

	public String getTransactionStatus() {
		return transactionStatus;
	}

	public void setTransactionStatus(String transactionStatus) {
		this.transactionStatus = transactionStatus;
	}

	/**
	 * Boolean accessor uses the "is" prefix, unlike the other getters.
	 */
	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	@Override
	public String toString() {
		// Builds a debug string in declaration order with Strings wrapped in single quotes; a null
		// String prints as 'null', and an amount of 250 prints as 250.0.
		return "UPITransactionHistoryData{id=" + id +
				", merchantId='" + merchantId + '\'' +
				", subMerchantId='" + subMerchantId + '\'' +
				", terminalId='" + terminalId + '\'' +
				", bankRRN='" + bankRRN + '\'' +
				", merchantTranId='" + merchantTranId + '\'' +
				", payeeVA='" + payeeVA + '\'' +
				", amount=" + amount +
				", onlineRefund='" + onlineRefund + '\'' +
				", transactionTimestamp='" + transactionTimestamp + '\'' +
				", transactionStatus='" + transactionStatus + '\'' +
				", success=" + success +
				", remarks='" + remarks + '\'' +
				'}';
	}
}
