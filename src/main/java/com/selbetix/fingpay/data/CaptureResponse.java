/*
 * Holds the parts of a capture reply: error code and text, device identifiers, and the session
 * key, hmac and piddata. Only errInfo, sessionKey, hmac and piddata have getters. The other fields
 * can be set but not read back through this class.
 */
package com.selbetix.fingpay.data;

public class CaptureResponse {
    /**
     * In the Resp format that Utils.captureError reads, an errCode of 0 means a good capture;
     * otherwise errInfo carries the error text.
     */
    private String errCode;
    private String errInfo;
    private String iCount;
    /**
     * Spelled dpID and rdsID here but dpId and rdsId in DeviceInfo. Name-based JSON mapping is
     * case-sensitive, so it treats these as different keys.
     */
    private String dpID;
    private String rdsID;
    private String rdsVer;
    private String dc;
    private String mi;
    private String mc;
    private String ci;
    private String sessionKey;
    private String hmac;
    private String pidDatatype;
    private String piddata;

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrInfo() {
        return errInfo;
    }

    public void setErrInfo(String errInfo) {
        this.errInfo = errInfo;
    }

    public void setiCount(String iCount) {
        this.iCount = iCount;
    }

    public void setDpID(String dpID) {
        this.dpID = dpID;
    }

    public void setRdsID(String rdsID) {
        this.rdsID = rdsID;
    }

    public void setRdsVer(String rdsVer) {
        this.rdsVer = rdsVer;
    }

    public void setDc(String dc) {
        this.dc = dc;
    }

    public void setMi(String mi) {
        this.mi = mi;
    }

    public void setMc(String mc) {
        this.mc = mc;
    }

    public void setCi(String ci) {
        this.ci = ci;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getHmac() {
        return hmac;
    }

    public void setHmac(String hmac) {
        this.hmac = hmac;
    }

    public void setPidDatatype(String pidDatatype) {
        this.pidDatatype = pidDatatype;
    }

    public String getPiddata() {
        return piddata;
    }

    public void setPiddata(String piddata) {
        this.piddata = piddata;
    }
}
