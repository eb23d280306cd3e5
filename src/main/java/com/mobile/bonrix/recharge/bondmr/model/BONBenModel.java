/*
 * Plain data holder of seven String values, each with a getter and a setter that read or write the
 * field directly, with no checks or conversion. An instance is filled through its setters and then
 * read back through its getters.
 */
package com.mobile.bonrix.recharge.bondmr.model;

public class BONBenModel {
    /**
     * Every field starts as null and stays null until its setter runs, so a getter called on an
     * unset field returns null rather than an empty string.
     */
    private String Id;
    private String BenName;
    private String BankName;
    private String AccountNumber;
    private String IFSC;
    private String VerifyStatus;
    private String CustomerNumber;

    public String getId() {
        return Id;
    }

    /**
     * Setters overwrite unconditionally and accept null, empty or duplicate values as given.
     */
    public void setId(String Id) {
        this.Id = Id;
    }

    public String getBenName() {
        return BenName;
    }

    public void setBenName(String BenName) {
        this.BenName = BenName;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String BankName) {
        this.BankName = BankName;
    }

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String AccountNumber) {
        this.AccountNumber = AccountNumber;
    }

    public String getIFSC() {
        return IFSC;
    }

    public void setIFSC(String IFSC) {
        this.IFSC = IFSC;
    }

    public String getVerifyStatus() {
        return VerifyStatus;
    }

    public void setVerifyStatus(String VerifyStatus) {
        this.VerifyStatus = VerifyStatus;
    }

    public String getCustomerNumber() {
        return CustomerNumber;
    }

    public void setCustomerNumber(String CustomerNumber) {
        this.CustomerNumber = CustomerNumber;
    }
}
