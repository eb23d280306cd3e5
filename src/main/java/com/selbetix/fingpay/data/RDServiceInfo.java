/*
 * Holds four public Gson-mapped strings, each starting as an empty string so a key absent from the
 * JSON reads as empty rather than null.
 */
package com.selbetix.fingpay.data;

import com.google.gson.annotations.SerializedName;

public class RDServiceInfo {
    @SerializedName("status")
    public String status = "";
    @SerializedName("info")
    public String info = "";
    @SerializedName("CapturePath")
    public String CapturePath = "";
    @SerializedName("DeviceInfopath")
    public String DeviceInfopath = "";
}
