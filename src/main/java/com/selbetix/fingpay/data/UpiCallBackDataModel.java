/*
 * Carries the fields of a UPI callback payload, bound to JSON by Gson SerializedName keys that mix
 * capitalised names such as "BankRRN" and "TxnStatus" with camel-case ones such as "merchantId".
 * All values except id are kept as Strings exactly as received, with no parsing of amounts or
 * dates. Callers either let Gson populate an empty instance or pass all fourteen values to the
 * full constructor; the getters and setters then read and write the fields directly. No state is
 * shared between instances and no call order is required.
 */
package com.selbetix.fingpay.data;

import com.google.gson.annotations.SerializedName;

public class UpiCallBackDataModel {


    @SerializedName("id")
    private int id;

    @SerializedName("remarks")
    private String remarks;

    /**
     * Key matching is case-sensitive, so "BankRRN" must appear with this exact capitalisation in
     * the JSON; a key spelled "bankRRN" would leave this field null.
     */
    @SerializedName("BankRRN")
    private String BankRRN;

    @SerializedName("merchantId")
    private String merchantId;

    @SerializedName("subMerchantId")
    private String subMerchantId;

    @SerializedName("terminalId")
    private String terminalId;

    @SerializedName("merchantTranId")
    private String merchantTranId;

    @SerializedName("PayerName")
    private String PayerName;

    @SerializedName("PayerVA")
    private String PayerVA;

    @SerializedName("TxnStatus")
    private String TxnStatus;

    @SerializedName("PayerMobile")
    private String PayerMobile;

    /**
     * Kept as text rather than a number, so "150.00" keeps its two decimals and a non-numeric
     * value is stored without complaint; any conversion is the caller's job.
     */
    @SerializedName("PayerAmount")
    private String PayerAmount;

    @SerializedName("TxnInitDate")
    private String TxnInitDate;

    @SerializedName("TxnCompletionDate")
    private String TxnCompletionDate;

    /**
     * Empty constructor leaves every String null and id at 0 until Gson or the setters fill them.
     */
    public UpiCallBackDataModel(){}

    /**
     * Parameter order is alphabetical and differs from the field declaration order; thirteen of
     * the fourteen parameters are Strings, so a misplaced argument compiles and lands in the wrong
     * field.
     */
    public UpiCallBackDataModel(int id, String bankRRN, String merchantId, String merchantTranId, String payerAmount, String payerMobile, String payerName, String payerVa, String remarks, String subMerchantId, String terminalId, String txnCompletionDate, String txnInitDate, String txnStatus) {
        this.id = id;
        BankRRN = bankRRN;
        this.merchantId = merchantId;
        this.merchantTranId = merchantTranId;
        PayerAmount = payerAmount;
        PayerMobile = payerMobile;
        PayerName = payerName;
        PayerVA = payerVa;
        this.remarks = remarks;
        this.subMerchantId = subMerchantId;
        this.terminalId = terminalId;
        TxnCompletionDate = txnCompletionDate;
        TxnInitDate = txnInitDate;
        TxnStatus = txnStatus;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Accessor is spelled Rrn while the field and JSON key use RRN; Gson binds through the field
     * annotation, so renaming these accessors does not change the JSON mapping.
     */
    public String getBankRrn() {
        return BankRRN;
    }

    public void setBankRrn(String bankRrn) {
        BankRRN = bankRrn;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantTranId() {
        return merchantTranId;
    }

    public void setMerchantTranId(String merchantTranId) {
        this.merchantTranId = merchantTranId;
    }

    public String getPayerAmount() {
        return PayerAmount;
    }

    public void setPayerAmount(String payerAmount) {
        PayerAmount = payerAmount;
    }

    public String getPayerMobile() {
        return PayerMobile;
    }

    public void setPayerMobile(String payerMobile) {
        PayerMobile = payerMobile;
    }

    public String getPayerName() {
        return PayerName;
    }

    public void setPayerName(String payerName) {
        PayerName = payerName;
    }

    /**
     * Same spelling difference as the bank RRN accessors: Va here, VA in the field and key.
     */
    public String getPayerVa() {
        return PayerVA;
    }

    public void setPayerVa(String payerVa) {
        PayerVA = payerVa;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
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

    public String getTxnCompletionDate() {
        return TxnCompletionDate;
    }

    public void setTxnCompletionDate(String txnCompletionDate) {
        TxnCompletionDate = txnCompletionDate;
    }

    public String getTxnInitDate() {
        return TxnInitDate;
    }

    public void setTxnInitDate(String txnInitDate) {
        TxnInitDate = txnInitDate;
    }

    public String getTxnStatus() {
        return TxnStatus;
    }

    public void setTxnStatus(String txnStatus) {
        TxnStatus = txnStatus;
    }

    @Override
    public String toString() {
        // Lists fields in constructor-parameter order rather than declaration order, quoting each
        // String value and printing null ones as 'null'.
        return "UpiCallBackDataModel{" +
                "id=" + id +
                ", BankRRN='" + BankRRN + '\'' +
                ", merchantId='" + merchantId + '\'' +
                ", merchantTranId='" + merchantTranId + '\'' +
                ", PayerAmount='" + PayerAmount + '\'' +
                ", PayerMobile='" + PayerMobile + '\'' +
                ", PayerName='" + PayerName + '\'' +
                ", PayerVA='" + PayerVA + '\'' +
                ", remarks='" + remarks + '\'' +
                ", subMerchantId='" + subMerchantId + '\'' +
                ", terminalId='" + terminalId + '\'' +
                ", TxnCompletionDate='" + TxnCompletionDate + '\'' +
                ", TxnInitDate='" + TxnInitDate + '\'' +
                ", TxnStatus='" + TxnStatus + '\'' +
                '}';
    }
}
