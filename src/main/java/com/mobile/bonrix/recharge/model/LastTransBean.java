/*
 * Holds one record as ten String fields filled through setters that store each value as given,
 * with no check or conversion, so null or empty strings are kept too; Mobile is the one field this
 * class also hands back, through getMobile.
 */
package com.mobile.bonrix.recharge.model;

public class LastTransBean {
    private String Status;
    private String Txnid;
    private String Refno;
    private String Mobile;
    private String Operator;
    /**
     * Amounts and balances are held as text, not numbers, so any arithmetic on them needs parsing
     * first.
     */
    private String Opbal;
    private String Amount;
    private String Clbal;
    private String Commision;
    private String Datetime;

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public void setTxnid(String Txnid) {
        this.Txnid = Txnid;
    }

    public void setRefno(String Refno) {
        this.Refno = Refno;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public void setOperator(String Operator) {
        this.Operator = Operator;
    }

    public void setOpbal(String Opbal) {
        this.Opbal = Opbal;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public void setClbal(String Clbal) {
        this.Clbal = Clbal;
    }

    public void setCommision(String Commision) {
        this.Commision = Commision;
    }

    public void setDatetime(String Datetime) {
        this.Datetime = Datetime;
    }
}
