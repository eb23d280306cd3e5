/*
 * Holds three String values, Sname, Samount and Soffer, each stored and returned unchanged.
 */
package com.mobile.bonrix.recharge.model;

public class PlanListBean {
    private String Sname;
    /**
     * Samount is text, so sorting entries by it compares characters, not numbers.
     */
    private String Samount;
    private String Soffer;

    public String getSname() {
        return Sname;
    }

    public void setSname(String Sname) {
        this.Sname = Sname;
    }

    public String getSamount() {
        return Samount;
    }

    public void setSamount(String Samount) {
        this.Samount = Samount;
    }

    public String getSoffer() {
        return Soffer;
    }

    public void setSoffer(String Soffer) {
        this.Soffer = Soffer;
    }
}
