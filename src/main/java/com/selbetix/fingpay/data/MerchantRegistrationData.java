/*
 * Pairs a merchant id with a PIN as a Gson-mapped object, with accessors and a debug string that
 * hides the PIN.
 */
package com.selbetix.fingpay.data;

import com.google.gson.annotations.SerializedName;

public class MerchantRegistrationData {
    @SerializedName("merchantId")
    private String merchantId;
    @SerializedName("merchantPin")
    private String merchantPin;

    public MerchantRegistrationData(String merchantId, String merchantPin) {
        this.merchantId = merchantId;
        this.merchantPin = merchantPin;
    }

    public MerchantRegistrationData() {
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantPin() {
        return merchantPin;
    }

    public void setMerchantPin(String merchantPin) {
        this.merchantPin = merchantPin;
    }

    @Override
    public String toString() {
        // The PIN value is never printed: any non-null PIN shows as ****, and only a missing one
        // shows as null, e.g. PIN 1234 prints merchantPin='****'.
        return "MerchantRegistrationData{" +
                "merchantId='" + merchantId + '\'' +
                ", merchantPin='" + (merchantPin == null ? "null" : "****") + '\'' +
                '}';
    }
}
