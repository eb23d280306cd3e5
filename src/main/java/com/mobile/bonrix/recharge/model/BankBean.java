/*
 * Carries one bank's name, short code and id as three strings, each behind a plain getter and
 * setter. Nothing is validated, and unset fields read back as null.
 */
package com.mobile.bonrix.recharge.model;

public class BankBean {
    private String BankName;
    private String ShortCode;
    private String Bank_id;

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String BankName) {
        this.BankName = BankName;
    }

    public String getShortCode() {
        return ShortCode;
    }

    public void setShortCode(String ShortCode) {
        this.ShortCode = ShortCode;
    }

    public String getBank_id() {
        return Bank_id;
    }

    public void setBank_id(String Bank_id) {
        this.Bank_id = Bank_id;
    }
}
