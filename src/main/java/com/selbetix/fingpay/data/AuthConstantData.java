/*
 * Groups seven capture settings, all kept as strings, each bound by @SerializedName to a JSON key;
 * DeviceConstantDataModel nests an instance of it. An instance can be built empty, which is the
 * constructor Gson uses, or filled in one step by the seven-argument constructor.
 */
package com.selbetix.fingpay.data;

import com.google.gson.annotations.SerializedName;

public class AuthConstantData {

    /**
     * Even count-like values are held as String; Gson reads a JSON number here as its text, so 2
     * arrives as "2".
     */
    @SerializedName("fCount")
    private String fCount;

    @SerializedName("fType")
    private String fType;

    @SerializedName("format")
    private String format;

    @SerializedName("fingerpos")
    private String fingerpos;

    @SerializedName("timeout")
    private String timeout;

    @SerializedName("wadh")
    private String wadh;

    @SerializedName("env")
    private String env;

    //region Constructor
    public AuthConstantData() {
    }

    /**
     * The arguments are positional and all String, so swapping two of them still compiles; keep
     * the order fCount, fType, format, fingerpos, timeout, wadh, env.
     */
    public AuthConstantData(String fCount, String fType, String format, String fingerpos, String timeout, String wadh, String env) {
        this.fCount = fCount;
        this.fType = fType;
        this.format = format;
        this.fingerpos = fingerpos;
        this.timeout = timeout;
        this.wadh = wadh;
        this.env = env;
    }
    //endregion

    //region Setter Getter
    public String getfCount() {
        // Gson ignores accessor names, so the getfCount spelling has no effect on the fCount JSON
        // key.
        return fCount;
    }

    public void setfCount(String fCount) {
        this.fCount = fCount;
    }

    public String getfType() {
        return fType;
    }

    public void setfType(String fType) {
        this.fType = fType;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getFingerpos() {
        return fingerpos;
    }

    public void setFingerpos(String fingerpos) {
        this.fingerpos = fingerpos;
    }

    public String getTimeout() {
        return timeout;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

    public String getWadh() {
        return wadh;
    }

    public void setWadh(String wadh) {
        this.wadh = wadh;
    }

    public String getEnv() {
        return env;
    }

    public void setEnv(String env) {
        this.env = env;
    }
    //endregion

    @Override
    public String toString() {
        // Every value is printed in quotes, including null, e.g. timeout='null' when it was never
        // set.
        return "AuthConstantData{" +
                "fCount='" + fCount + '\'' +
                ", fType='" + fType + '\'' +
                ", format='" + format + '\'' +
                ", fingerpos='" + fingerpos + '\'' +
                ", timeout='" + timeout + '\'' +
                ", wadh='" + wadh + '\'' +
                ", env='" + env + '\'' +
                '}';
    }
}
