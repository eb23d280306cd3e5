/*
 * Holds six UPI string settings, identifiers, names and a note for merchant, sub-merchant and
 * terminal, that Gson maps from JSON keys of the same names. The class only stores and returns
 * them; it neither fills defaults nor checks for blanks, so a missing key leaves null.
 */
package com.selbetix.fingpay.data;

import com.google.gson.annotations.SerializedName;

public class UPIConstantData {

    @SerializedName("upiMerchantId")
    private String upiMerchantId;
    @SerializedName("upiMerchantName")
    private String upiMerchantName;
    @SerializedName("upiNote")
    private String upiNote;
    @SerializedName("upiSubMerchantId")
    private String upiSubMerchantId;
    @SerializedName("upiSubMerchantName")
    private String upiSubMerchantName;
    @SerializedName("upiTerminalId")
    private String upiTerminalId;

    /**
     * Gson builds instances through this constructor before assigning the fields it finds.
     */
    public UPIConstantData() {
    }

    /**
     * All six parameters are Strings taken in field order, so swapping, say, the merchant id and
     * sub-merchant id compiles without complaint; keep call sites aligned with this order.
     */
    public UPIConstantData(String upiMerchantId, String upiMerchantName, String upiNote, String upiSubMerchantId, String upiSubMerchantName, String upiTerminalId) {
        this.upiMerchantId = upiMerchantId;
        this.upiMerchantName = upiMerchantName;
        this.upiNote = upiNote;
        this.upiSubMerchantId = upiSubMerchantId;
        this.upiSubMerchantName = upiSubMerchantName;
        this.upiTerminalId = upiTerminalId;
    }

    /**
     * Returns the stored value as is, with no trimming.
     */
    public String getUpiMerchantId() {
        return upiMerchantId;
    }

    public void setUpiMerchantId(String upiMerchantId) {
        this.upiMerchantId = upiMerchantId;
    }

    public String getUpiMerchantName() {
        return upiMerchantName;
    }

    public void setUpiMerchantName(String upiMerchantName) {
        this.upiMerchantName = upiMerchantName;
    }

    public String getUpiNote() {
        return upiNote;
    }

    public void setUpiNote(String upiNote) {
        this.upiNote = upiNote;
    }

    public String getUpiSubMerchantId() {
        return upiSubMerchantId;
    }

    public void setUpiSubMerchantId(String upiSubMerchantId) {
        this.upiSubMerchantId = upiSubMerchantId;
    }

    public String getUpiSubMerchantName() {
        return upiSubMerchantName;
    }

    public void setUpiSubMerchantName(String upiSubMerchantName) {
        this.upiSubMerchantName = upiSubMerchantName;
    }

    public String getUpiTerminalId() {
        return upiTerminalId;
    }

    public void setUpiTerminalId(String upiTerminalId) {
        this.upiTerminalId = upiTerminalId;
    }

    @Override
    public String toString() {
        // Each value is quoted, so a null note prints as upiNote='null', which looks the same as
        // the four-letter text null.
        return "UPIConstantData{" +
                "upiMerchantId='" + upiMerchantId + '\'' +
                ", upiMerchantName='" + upiMerchantName + '\'' +
                ", upiNote='" + upiNote + '\'' +
                ", upiSubMerchantId='" + upiSubMerchantId + '\'' +
                ", upiSubMerchantName='" + upiSubMerchantName + '\'' +
                ", upiTerminalId='" + upiTerminalId + '\'' +
                '}';
    }
}
