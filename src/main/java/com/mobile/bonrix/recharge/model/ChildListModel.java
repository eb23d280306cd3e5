/*
 * Holds a child user's seven basic fields as strings with plain getters and setters; ChildBean and
 * ChildFullListModel extend it.
 */
package com.mobile.bonrix.recharge.model;

public class ChildListModel {
    /**
     * UserId and UserName are separate fields; nothing here keeps them consistent.
     */
    private String UserId;
    private String UserName;
    private String FirstName;
    private String LastName;
    private String MobileNo;
    /**
     * Both balances are Strings, so callers must parse them before any arithmetic. A null or
     * non-numeric value surfaces only at that parse.
     */
    private String Balance;
    private String DmrBalance;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String FirstName) {
        this.FirstName = FirstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String LastName) {
        this.LastName = LastName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String MobileNo) {
        this.MobileNo = MobileNo;
    }

    public String getBalance() {
        return Balance;
    }

    public void setBalance(String Balance) {
        this.Balance = Balance;
    }

    public String getDmrBalance() {
        return DmrBalance;
    }

    public void setDmrBalance(String DmrBalance) {
        this.DmrBalance = DmrBalance;
    }
}
