/*
 * Holds one report row of seventeen fields, each with a plain getter and setter and no validation.
 * OpeningBal, Amount, ClosingBal, Surcharge and Incentive are boxed Double, Commission and
 * PSurcharge are String, and Id and Status are boxed Integer, so callers must handle null and
 * parse the String ones themselves. Nothing ties the balances together: ClosingBal is stored as
 * given, not derived from OpeningBal and Amount.
 */
package com.mobile.bonrix.recharge.model;

public class ModelClassRechargeReport {
    private String ServiceName;
    private String MobileNo;
    /**
     * A boxed Double starts as null, so unboxing an unset value, for example in OpeningBal +
     * Amount, throws NullPointerException.
     */
    private Double OpeningBal;
    private Double Amount;
    private Double ClosingBal;
    /**
     * Commission is text while the nearby amounts are Double; using it in arithmetic needs a
     * parse, and a non-numeric string fails at that step.
     */
    private String Commission;
    private Double Surcharge;
    private String PSurcharge;
    private Double Incentive;
    private String RechargeType;
    /**
     * RequestDate keeps the raw text it was given; no date parsing or format check happens here.
     */
    private String RequestDate;
    /**
     * Id and Status are Integer, not int, so an unset row reports null rather than 0; compare them
     * with equals after a null check, since == on Integer compares references outside the small
     * cached range.
     */
    private Integer Id;
    private String TransactionId;
    private String ClientTxid;
    private String Source;
    private String Circle;
    private Integer Status;

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String ServiceName) {
        this.ServiceName = ServiceName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String MobileNo) {
        this.MobileNo = MobileNo;
    }

    public Double getOpeningBal() {
        return OpeningBal;
    }

    public void setOpeningBal(Double OpeningBal) {
        this.OpeningBal = OpeningBal;
    }

    public Double getAmount() {
        return Amount;
    }

    public void setAmount(Double Amount) {
        this.Amount = Amount;
    }

    public Double getClosingBal() {
        return ClosingBal;
    }

    public void setClosingBal(Double ClosingBal) {
        this.ClosingBal = ClosingBal;
    }

    public String getCommission() {
        return Commission;
    }

    public void setCommission(String Commission) {
        this.Commission = Commission;
    }

    public Double getSurcharge() {
        return Surcharge;
    }

    public void setSurcharge(Double Surcharge) {
        this.Surcharge = Surcharge;
    }

    public String getPSurcharge() {
        return PSurcharge;
    }

    public void setPSurcharge(String PSurcharge) {
        this.PSurcharge = PSurcharge;
    }

    public Double getIncentive() {
        return Incentive;
    }

    public void setIncentive(Double Incentive) {
        this.Incentive = Incentive;
    }

    public String getRechargeType() {
        return RechargeType;
    }

    public void setRechargeType(String RechargeType) {
        this.RechargeType = RechargeType;
    }

    public String getRequestDate() {
        return RequestDate;
    }

    public void setRequestDate(String RequestDate) {
        this.RequestDate = RequestDate;
    }

    public Integer getId() {
        return Id;
    }

    public void setId(Integer Id) {
        this.Id = Id;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(String TransactionId) {
        this.TransactionId = TransactionId;
    }

    public String getClientTxid() {
        return ClientTxid;
    }

    public void setClientTxid(String ClientTxid) {
        this.ClientTxid = ClientTxid;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String Source) {
        this.Source = Source;
    }

    public String getCircle() {
        return Circle;
    }

    public void setCircle(String Circle) {
        this.Circle = Circle;
    }

    public Integer getStatus() {
        return Status;
    }

    public void setStatus(Integer Status) {
        this.Status = Status;
    }
}
