/*
 * Holds the two nested objects that Gson maps from the merchantMasterData and
 * merchantPermissionData JSON keys, with plain accessors and a debug string.
 */
package com.selbetix.fingpay.data;

import com.google.gson.annotations.SerializedName;

public class MerchantLoginData {
    @SerializedName("merchantMasterData")
    private MerchantMasterData merchantMasterData;
    @SerializedName("merchantPermissionData")
    private MerchantPermissionData merchantPermissionData;

    /**
     * Lets Gson create an empty instance before filling fields; a key missing from the JSON leaves
     * its field null, so callers must check both getters before use.
     */
    public MerchantLoginData() {
    }

    public MerchantLoginData(MerchantMasterData merchantMasterData, MerchantPermissionData merchantPermissionData) {
        this.merchantMasterData = merchantMasterData;
        this.merchantPermissionData = merchantPermissionData;
    }

    public MerchantMasterData getMerchantMasterData() {
        return merchantMasterData;
    }

    public void setMerchantMasterData(MerchantMasterData merchantMasterData) {
        this.merchantMasterData = merchantMasterData;
    }

    public MerchantPermissionData getMerchantPermissionData() {
        return merchantPermissionData;
    }

    public void setMerchantPermissionData(MerchantPermissionData merchantPermissionData) {
        this.merchantPermissionData = merchantPermissionData;
    }

    @Override
    public String toString() {
        // Delegates to each nested object's own toString, and prints null for one that is absent.
        return "MerchantLoginData{" +
                "merchantMasterData=" + merchantMasterData +
                ", merchantPermissionData=" + merchantPermissionData +
                '}';
    }
}
