/*
 * Holds one entry of fourteen String fields whose getters and setters store and return values
 * unchanged. PaymentTypeId and CreditType have setters but no getters, so their values cannot be
 * read back through this class or through MydownLinePaymentModel, which extends it without adding
 * members.
 */
package com.mobile.bonrix.recharge.model;

public class MyTopUpModel {
    private String I;
    private String PaymentTypeId;
    /**
     * Amount and CurrentAmount are text; any arithmetic or comparison between them needs parsing,
     * with null or empty values handled first.
     */
    private String Amount;
    private String CurrentAmount;
    private String Remark;
    private String UserName;
    private String RechargeId;
    private String PayTrfId;
    private String CreditTypeName;
    private String PaymentTypeName;
    private String CreditType;
    /**
     * CreatedDate is raw text, so sorting by it follows string order, which matches time order
     * only if every value shares one sortable format.
     */
    private String CreatedDate;
    /**
     * InvoiceName and InvoiceUrl are set independently with no check that either is present or
     * well formed, so either can be null on its own.
     */
    private String InvoiceName;
    private String InvoiceUrl;

    public String getI() {
        return I;
    }

    public void setI(String I) {
        this.I = I;
    }

    public void setPaymentTypeId(String PaymentTypeId) {
        this.PaymentTypeId = PaymentTypeId;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public String getCurrentAmount() {
        return CurrentAmount;
    }

    public void setCurrentAmount(String CurrentAmount) {
        this.CurrentAmount = CurrentAmount;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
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

    public String getCreditTypeName() {
        return CreditTypeName;
    }

    public void setCreditTypeName(String CreditTypeName) {
        this.CreditTypeName = CreditTypeName;
    }

    public String getPaymentTypeName() {
        return PaymentTypeName;
    }

    public void setPaymentTypeName(String PaymentTypeName) {
        this.PaymentTypeName = PaymentTypeName;
    }

    public void setCreditType(String CreditType) {
        this.CreditType = CreditType;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String CreatedDate) {
        this.CreatedDate = CreatedDate;
    }

    public String getInvoiceName() {
        return InvoiceName;
    }

    public void setInvoiceName(String InvoiceName) {
        this.InvoiceName = InvoiceName;
    }

    public String getInvoiceUrl() {
        return InvoiceUrl;
    }

    public void setInvoiceUrl(String InvoiceUrl) {
        this.InvoiceUrl = InvoiceUrl;
    }
}
