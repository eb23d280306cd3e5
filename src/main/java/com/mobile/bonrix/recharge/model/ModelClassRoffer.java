/*
 * Pairs two String values, Rs and Desc, each stored and returned unchanged through its getter and
 * setter.
 */
package com.mobile.bonrix.recharge.model;

public class ModelClassRoffer {
    private String Rs;
    private String Desc;

    public String getRs() {
        return Rs;
    }

    public void setRs(String Rs) {
        this.Rs = Rs;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String Desc) {
        this.Desc = Desc;
    }
}
