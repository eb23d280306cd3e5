/*
 * Holds one statement entry as ten String fields, every one with a matching getter and setter that
 * store and return the value unchanged. Amount, UserAmount and the id fields are text, so sorting
 * or summing them needs parsing, and string order differs from number order, for example "100"
 * sorts before "20".
 */
package com.mobile.bonrix.recharge.model;

public class ModelClassStatement {
    /**
     * CreateDate is stored exactly as supplied; no parsing or time zone handling happens in this
     * class.
     */
    private String CreateDate;
    private String Remark;
    private String PaymentType;
    private String Amount;
    private String UserAmount;
    /**
     * PaymentTypeId is a String, so matching ids needs equals rather than numeric comparison.
     */
    private String PaymentTypeId;
    private String UserName;
    private String MobileNo;
    private String RechargeId;
    private String PayTrfId;

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String CreateDate) {
        this.CreateDate = CreateDate;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(String PaymentType) {
        this.PaymentType = PaymentType;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public String getUserAmount() {
        return UserAmount;
    }

    public void setUserAmount(String UserAmount) {
        this.UserAmount = UserAmount;
    }

    public String getPaymentTypeId() {
        return PaymentTypeId;
    }

    public void setPaymentTypeId(String PaymentTypeId) {
        this.PaymentTypeId = PaymentTypeId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String MobileNo) {
        this.MobileNo = MobileNo;
    }

    public String getRechargeId() {
        return RechargeId;
    }

    public void setRechargeId(String RechargeId) {
        this.RechargeId = RechargeId;
    }

    public String getPayTrfId() {
        return PayTrfId;
    }

    public void setPayTrfId(String PayTrfId) {
        this.PayTrfId = PayTrfId;
    }
}
