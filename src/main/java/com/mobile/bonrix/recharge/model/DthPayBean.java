/*
 * Dpid can be set but has no getter; only Dpname can be read back through this class.
 */
package com.mobile.bonrix.recharge.model;

public class DthPayBean {
    private String Dpid;
    private String Dpname;

    public void setDpid(String Dpid) {
        this.Dpid = Dpid;
    }

    public String getDpname() {
        return Dpname;
    }

    public void setDpname(String Dpname) {
        this.Dpname = Dpname;
    }
}
