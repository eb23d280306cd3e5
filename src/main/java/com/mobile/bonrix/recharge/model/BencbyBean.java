/*
 * Carries one beneficiary record as eight strings: recipient id, mobile and name, account, bank,
 * IFSC and two status fields, each with a plain getter and setter.
 */
package com.mobile.bonrix.recharge.model;

public class BencbyBean {
    /**
     * Kept as text rather than a boolean, so callers compare string values; it is null until set.
     */
    private String Is_verified;
    private String Recipient_id;
    private String Recipient_mobile;
    private String Recipient_name;
    /**
     * A String keeps the account number exactly as given, including leading zeros that a numeric
     * type would drop.
     */
    private String Account;
    private String Bank;
    private String Ifsc;
    /**
     * Another status flag held as text; this class places no rule linking it to Is_verified.
     */
    private String Validated;

    public String getIs_verified() {
        return Is_verified;
    }

    public void setIs_verified(String Is_verified) {
        this.Is_verified = Is_verified;
    }

    public String getRecipient_id() {
        return Recipient_id;
    }

    public void setRecipient_id(String Recipient_id) {
        this.Recipient_id = Recipient_id;
    }

    public String getRecipient_mobile() {
        return Recipient_mobile;
    }

    public void setRecipient_mobile(String Recipient_mobile) {
        this.Recipient_mobile = Recipient_mobile;
    }

    public String getRecipient_name() {
        return Recipient_name;
    }

    public void setRecipient_name(String Recipient_name) {
        this.Recipient_name = Recipient_name;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String Account) {
        this.Account = Account;
    }

    public String getBank() {
        return Bank;
    }

    public void setBank(String Bank) {
        this.Bank = Bank;
    }

    public String getIfsc() {
        return Ifsc;
    }

    public void setIfsc(String Ifsc) {
        this.Ifsc = Ifsc;
    }

    public String getValidated() {
        return Validated;
    }

    public void setValidated(String Validated) {
        this.Validated = Validated;
    }
}
