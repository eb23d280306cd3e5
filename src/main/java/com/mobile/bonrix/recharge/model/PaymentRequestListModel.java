/*
 * Holds one entry of ten String fields, each with a getter and setter that store and return the
 * value unchanged, with no validation or conversion.
 */
package com.mobile.bonrix.recharge.model;

public class PaymentRequestListModel {
    private String I;
    private String PaymentType;
    /**
     * ChildAccountNo and ChildBankName are two separate fields, while ParentBankDetails is one
     * combined string that nothing here splits apart.
     */
    private String ChildAccountNo;
    private String ChildBankName;
    private String ParentBankDetails;
    private String Remark;
    private String CreatedDate;
    /**
     * Amount is text, so totals across entries need parsing, and a null or empty value makes that
     * parse fail.
     */
    private String Amount;
    private String TransferId;
    /**
     * The spelling PaymetStatus carries into getPaymetStatus and setPaymetStatus; its value is
     * free text, so any status test is a string comparison.
     */
    private String PaymetStatus;

    public String getI() {
        return I;
    }

    public void setI(String I) {
        this.I = I;
    }

    public String getPaymentType() {
        return PaymentType;
    }

    public void setPaymentType(String PaymentType) {
        this.PaymentType = PaymentType;
    }

    public String getChildAccountNo() {
        return ChildAccountNo;
    }

    public void setChildAccountNo(String ChildAccountNo) {
        this.ChildAccountNo = ChildAccountNo;
    }

    public String getChildBankName() {
        return ChildBankName;
    }

    public void setChildBankName(String ChildBankName) {
        this.ChildBankName = ChildBankName;
    }

    public String getParentBankDetails() {
        return ParentBankDetails;
    }

    public void setParentBankDetails(String ParentBankDetails) {
        this.ParentBankDetails = ParentBankDetails;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String CreatedDate) {
        this.CreatedDate = CreatedDate;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public String getTransferId() {
        return TransferId;
    }

    public void setTransferId(String TransferId) {
        this.TransferId = TransferId;
    }

    public String getPaymetStatus() {
        return PaymetStatus;
    }

    public void setPaymetStatus(String PaymetStatus) {
        this.PaymetStatus = PaymetStatus;
    }
}
