/*
 * Carries nine strings with plain getter and setter pairs, named as they stand: Amtint13,
 * Fnlsplitmsg, Rid, Rmob, Bbstr12 to Bbstr42, and Fnlimpsneft. The class checks nothing, and unset
 * fields read back as null.
 */
package com.mobile.bonrix.recharge.model;

public class FinalTransferModel {
    /**
     * Amtint13 is held as a String; no numeric parsing happens here, so the caller parses it.
     */
    private String Amtint13;
    private String Fnlsplitmsg;
    private String Rid;
    private String Rmob;
    /**
     * The four Bbstr fields are independent; setting one leaves the others unchanged.
     */
    private String Bbstr12;
    private String Bbstr22;
    private String Bbstr32;
    private String Bbstr42;
    /**
     * Fnlimpsneft is free text; no set of allowed values is enforced.
     */
    private String Fnlimpsneft;

    public String getAmtint13() {
        return Amtint13;
    }

    public void setAmtint13(String Amtint13) {
        this.Amtint13 = Amtint13;
    }

    public String getFnlsplitmsg() {
        return Fnlsplitmsg;
    }

    public void setFnlsplitmsg(String Fnlsplitmsg) {
        this.Fnlsplitmsg = Fnlsplitmsg;
    }

    public String getRid() {
        return Rid;
    }

    public void setRid(String Rid) {
        this.Rid = Rid;
    }

    public String getRmob() {
        return Rmob;
    }

    public void setRmob(String Rmob) {
        this.Rmob = Rmob;
    }

    public String getBbstr12() {
        return Bbstr12;
    }

    public void setBbstr12(String Bbstr12) {
        this.Bbstr12 = Bbstr12;
    }

    public String getBbstr22() {
        return Bbstr22;
    }

    public void setBbstr22(String Bbstr22) {
        this.Bbstr22 = Bbstr22;
    }

    public String getBbstr32() {
        return Bbstr32;
    }

    public void setBbstr32(String Bbstr32) {
        this.Bbstr32 = Bbstr32;
    }

    public String getBbstr42() {
        return Bbstr42;
    }

    public void setBbstr42(String Bbstr42) {
        this.Bbstr42 = Bbstr42;
    }

    public String getFnlimpsneft() {
        return Fnlimpsneft;
    }

    public void setFnlimpsneft(String Fnlimpsneft) {
        this.Fnlimpsneft = Fnlimpsneft;
    }
}
