/*
 * Holds the reply to a collect request as eight Gson-mapped strings, with accessors and a debug
 * string. Every field, success included, is a String, so no value is converted and any check on
 * the outcome is left to the caller.
 */
package com.selbetix.fingpay.data;

import com.google.gson.annotations.SerializedName;

public class UPICollectPayResponseData {

    @SerializedName("response")
    private String response;
    /**
     * Field and JSON key are both BankRRN while the accessors are spelled getBankRrn and
     * setBankRrn; renaming the field is harmless, but the annotation value must keep matching the
     * JSON key.
     */
    @SerializedName("BankRRN")
    private String BankRRN;
    @SerializedName("merchantId")
    private String merchantId;
    @SerializedName("merchantTranId")
    private String merchantTranId;
    @SerializedName("message")
    private String message;
    @SerializedName("subMerchantId")
    private String subMerchantId;
    /**
     * Kept as text, so a test on it must compare strings rather than read a boolean; a missing key
     * leaves null.
     */
    @SerializedName("success")
    private String success;
    @SerializedName("terminalId")
    private String terminalId;

    /**
     * Used by Gson; any key missing from the response leaves its field null.
     */
    public UPICollectPayResponseData() {
    }

    /**
     * The parameter bankRRN differs from the field BankRRN only in case, which is why the
     * assignment below needs no this prefix.
     */
    public UPICollectPayResponseData(String response, String bankRRN, String merchantId, String merchantTranId, String message, String subMerchantId, String success, String terminalId) {
        this.response = response;
        BankRRN = bankRRN;
        this.merchantId = merchantId;
        this.merchantTranId = merchantTranId;
        this.message = message;
        this.subMerchantId = subMerchantId;
        this.success = success;
        this.terminalId = terminalId;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getBankRrn() {
        return BankRRN;
    }

    public void setBankRrn(String bankRrn) {
        this.BankRRN = bankRrn;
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSubMerchantId() {
        return subMerchantId;
    }

    public void setSubMerchantId(String subMerchantId) {
        this.subMerchantId = subMerchantId;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    @Override
    public String toString() {
        // Prints all eight fields in quotes, so a null field shows as 'null'.
        return "UPICollectPayResponseData{" +
                "response='" + response + '\'' +
                ", BankRRN='" + BankRRN + '\'' +
                ", merchantId='" + merchantId + '\'' +
                ", merchantTranId='" + merchantTranId + '\'' +
                ", message='" + message + '\'' +
                ", subMerchantId='" + subMerchantId + '\'' +
                ", success='" + success + '\'' +
                ", terminalId='" + terminalId + '\'' +
                '}';
    }
}
