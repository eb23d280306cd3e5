/*
 * Bundles two constant-data groups, a UPIConstantData and an AuthConstantData, under the JSON keys
 * upiConstantData and auth2_0ConstantData. Gson uses the empty constructor and then fills the
 * fields, while code can set both groups at once through the two-argument constructor.
 */
package com.selbetix.fingpay.data;

import com.google.gson.annotations.SerializedName;

public class DeviceConstantDataModel {

    @SerializedName("upiConstantData")
    private UPIConstantData upiConstantData;

    /**
     * The key containing an underscore must match the JSON exactly; Gson takes it from this
     * annotation, not from the getter name.
     */
    @SerializedName("auth2_0ConstantData")
    private AuthConstantData auth2_0ConstantData;

    //region Constructor
    public DeviceConstantDataModel() {
    }

    public DeviceConstantDataModel(UPIConstantData upiConstantData, AuthConstantData auth2_0ConstantData) {
        this.upiConstantData = upiConstantData;
        this.auth2_0ConstantData = auth2_0ConstantData;
    }
    //endregion


    //region Setter Getter
    public UPIConstantData getUpiConstantData() {
        return upiConstantData;
    }

    public void setUpiConstantData(UPIConstantData upiConstantData) {
        this.upiConstantData = upiConstantData;
    }

    public AuthConstantData getAuth2_0ConstantData() {
        return auth2_0ConstantData;
    }

    public void setAuth2_0ConstantData(AuthConstantData auth2_0ConstantData) {
        this.auth2_0ConstantData = auth2_0ConstantData;
    }
    //endregion


    @Override
    public String toString() {
        // Delegates to each nested object's toString; a part that is null prints as null.
        return "DeviceConstantDataModel{" +
                "upiConstantData=" + upiConstantData +
                ", auth2_0ConstantData=" + auth2_0ConstantData +
                '}';
    }
}
