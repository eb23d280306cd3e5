/*
 * Holds one debit-list row as ten strings, each with a plain getter and setter. They cover two
 * amounts, type and payment names, CreditUserName and UserName, date, remark and recharge id.
 */
package com.mobile.bonrix.recharge.model;

public class DebitlistModel {
    private String I;
    /**
     * CurrentAmount and Amount are separate text fields; nothing here computes one from the other,
     * so each is set on its own.
     */
    private String CurrentAmount;
    private String DebitTypeName;
    /**
     * CreditUserName and UserName are independent, and both are null until set.
     */
    private String CreditUserName;
    private String PaymentTypeName;
    /**
     * CreatedDate is kept unparsed, as text.
     */
    private String CreatedDate;
    private String Remark;
    private String Amount;
    /**
     * RechargeId is text, keeping any leading zeros or letters exactly as set.
     */
    private String RechargeId;
    private String UserName;

    public String getI() {
        return I;
    }

    public void setI(String I) {
        this.I = I;
    }

    public String getCurrentAmount() {
        return CurrentAmount;
    }

    public void setCurrentAmount(String CurrentAmount) {
        this.CurrentAmount = CurrentAmount;
    }

    public String getDebitTypeName() {
        return DebitTypeName;
    }

    public void setDebitTypeName(String DebitTypeName) {
        this.DebitTypeName = DebitTypeName;
    }

    public String getCreditUserName() {
        return CreditUserName;
    }

    public void setCreditUserName(String CreditUserName) {
        this.CreditUserName = CreditUserName;
    }

    public String getPaymentTypeName() {
        return PaymentTypeName;
    }

    public void setPaymentTypeName(String PaymentTypeName) {
        this.PaymentTypeName = PaymentTypeName;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String CreatedDate) {
        this.CreatedDate = CreatedDate;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public String getRechargeId() {
        return RechargeId;
    }

    public void setRechargeId(String RechargeId) {
        this.RechargeId = RechargeId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }
}
