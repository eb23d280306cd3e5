/*
 * Holds one day's statement summary as fourteen strings, each with a plain getter and setter. They
 * are the date, opening and closing balances, and the Compayin/Compayout,
 * Surchargein/Surchargeout, Paymentin/Paymentout, Revertin/Revertout and Refundin/Refundout pairs.
 * A lone Bookingin has no out counterpart.
 */
package com.mobile.bonrix.recharge.model;

public class DailyStatementsModel {
    /**
     * CreatedDate is kept as raw text, one per summary.
     */
    private String CreatedDate;
    /**
     * Closingbal is stored as given, not derived: nothing here checks it against Openingbal plus
     * the in columns minus the out columns.
     */
    private String Openingbal;
    private String Closingbal;
    /**
     * Each in/out figure is text, so a caller totalling a day must parse each one. A null from an
     * unset field would fail that parse.
     */
    private String Compayin;
    private String Compayout;
    /**
     * Bookingin is the only one-sided figure; there is no Bookingout field.
     */
    private String Bookingin;
    private String Surchargein;
    private String Surchargeout;
    private String Paymentin;
    private String Paymentout;
    private String Revertin;
    private String Revertout;
    private String Refundin;
    private String Refundout;

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String CreatedDate) {
        this.CreatedDate = CreatedDate;
    }

    public String getOpeningbal() {
        return Openingbal;
    }

    public void setOpeningbal(String Openingbal) {
        this.Openingbal = Openingbal;
    }

    public String getClosingbal() {
        return Closingbal;
    }

    public void setClosingbal(String Closingbal) {
        this.Closingbal = Closingbal;
    }

    public String getCompayin() {
        return Compayin;
    }

    public void setCompayin(String Compayin) {
        this.Compayin = Compayin;
    }

    public String getCompayout() {
        return Compayout;
    }

    public void setCompayout(String Compayout) {
        this.Compayout = Compayout;
    }

    public String getBookingin() {
        return Bookingin;
    }

    public void setBookingin(String Bookingin) {
        this.Bookingin = Bookingin;
    }

    public String getSurchargein() {
        return Surchargein;
    }

    public void setSurchargein(String Surchargein) {
        this.Surchargein = Surchargein;
    }

    public String getSurchargeout() {
        return Surchargeout;
    }

    public void setSurchargeout(String Surchargeout) {
        this.Surchargeout = Surchargeout;
    }

    public String getPaymentin() {
        return Paymentin;
    }

    public void setPaymentin(String Paymentin) {
        this.Paymentin = Paymentin;
    }

    public String getPaymentout() {
        return Paymentout;
    }

    public void setPaymentout(String Paymentout) {
        this.Paymentout = Paymentout;
    }

    public String getRevertin() {
        return Revertin;
    }

    public void setRevertin(String Revertin) {
        this.Revertin = Revertin;
    }

    public String getRevertout() {
        return Revertout;
    }

    public void setRevertout(String Revertout) {
        this.Revertout = Revertout;
    }

    public String getRefundin() {
        return Refundin;
    }

    public void setRefundin(String Refundin) {
        this.Refundin = Refundin;
    }

    public String getRefundout() {
        return Refundout;
    }

    public void setRefundout(String Refundout) {
        this.Refundout = Refundout;
    }
}
