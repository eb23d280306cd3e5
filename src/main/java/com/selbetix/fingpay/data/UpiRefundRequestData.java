/*
 * Carries the values of a refund as JSON, where every field is a String bound to a fixed key
 * through @SerializedName, so Gson writes each one as a JSON string value. Callers fill it through
 * the ten-argument constructor or the setters and then hand it to Gson; the class itself does no
 * checking or formatting.
 */
package com.selbetix.fingpay.data;

import com.google.gson.annotations.SerializedName;

public class UpiRefundRequestData {
    /**
     * These ids are Strings here while the other models hold them as ints, so a copied value needs
     * converting, for example String.valueOf(101) gives "101".
     */
    @SerializedName("merchantId")
    private String merchantId;

    @SerializedName("subMerchantId")
    private String subMerchantId;

    @SerializedName("terminalId")
    private String terminalId;

    @SerializedName("originalBankRRN")
    private String originalBankRRN;

    @SerializedName("merchantTranId")
    private String merchantTranId;

    /**
     * The key keeps a lowercase "m" and differs in case from the pattern of merchantTranId. Keys
     * are case-sensitive, so renaming the field must leave this text exactly as it is.
     */
    @SerializedName("originalmerchantTranId")
    private String originalmerchantTranId;

    @SerializedName("payeeVA")
    private String payeeVA;

    /**
     * Being a String, it goes out as "10.50" in quotes rather than as a JSON number, and the
     * number of decimal places is whatever the caller put in.
     */
    @SerializedName("refundAmount")
    private String refundAmount;

    @SerializedName("note")
    private String note;

    /**
     * Plain text with no boolean conversion, so the exact value set is what gets sent.
     */
    @SerializedName("onlineRefund")
    private String onlineRefund;

    // Constructors, Getters, Setters, and toString()

    public UpiRefundRequestData() {
    }

    /**
     * Ten String parameters in a row, so arguments in the wrong order compile without any warning.
     * A null argument makes Gson omit that key under its default settings.
     */
    public UpiRefundRequestData(String merchantId, String subMerchantId, String terminalId,
                                String originalBankRRN, String merchantTranId,
                                String originalmerchantTranId, String payeeVA,
                                String refundAmount, String note, String onlineRefund) {
        this.merchantId = merchantId;
        this.subMerchantId = subMerchantId;
        this.terminalId = terminalId;
        this.originalBankRRN = originalBankRRN;
        this.merchantTranId = merchantTranId;
        this.originalmerchantTranId = originalmerchantTranId;
        this.payeeVA = payeeVA;
        this.refundAmount = refundAmount;
        this.note = note;
        this.onlineRefund = onlineRefund;
    }

    // Getters and Setters for each field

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

    public String getOriginalBankRRN() {
        return originalBankRRN;
    }

    public void setOriginalBankRRN(String originalBankRRN) {
        this.originalBankRRN = originalBankRRN;
    }

    public String getMerchantTranId() {
        return merchantTranId;
    }

    public void setMerchantTranId(String merchantTranId) {
        this.merchantTranId = merchantTranId;
    }

    public String getOriginalmerchantTranId() {
        return originalmerchantTranId;
    }

    public void setOriginalmerchantTranId(String originalmerchantTranId) {
        this.originalmerchantTranId = originalmerchantTranId;
    }

    public String getPayeeVA() {
        return payeeVA;
    }

    public void setPayeeVA(String payeeVA) {
        this.payeeVA = payeeVA;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getOnlineRefund() {
        return onlineRefund;
    }

    public void setOnlineRefund(String onlineRefund) {
        this.onlineRefund = onlineRefund;
    }

    /**
     * Prints all ten fields in single quotes, and a null appears as 'null'.
     */
    @Override
    public String toString() {
        return "UpiRefundRequestData{" +
                "merchantId='" + merchantId + '\'' +
                ", subMerchantId='" + subMerchantId + '\'' +
                ", terminalId='" + terminalId + '\'' +
                ", originalBankRRN='" + originalBankRRN + '\'' +
                ", merchantTranId='" + merchantTranId + '\'' +
                ", originalmerchantTranId='" + originalmerchantTranId + '\'' +
                ", payeeVA='" + payeeVA + '\'' +
                ", refundAmount='" + refundAmount + '\'' +
                ", note='" + note + '\'' +
                ", onlineRefund='" + onlineRefund + '\'' +
                '}';
    }
}
