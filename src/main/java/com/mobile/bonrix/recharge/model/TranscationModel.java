/*
 * Holds one transaction as twenty-one String fields, stored and returned unchanged by plain
 * accessors with no validation or conversion. IPAddress, Surcharge, Incentive, Reason and
 * GateWayName have setters but no getters, so those values can be filled but not read back through
 * this class or its subclass SearchNumberModel.
 */
package com.mobile.bonrix.recharge.model;

public class TranscationModel {
    private String I;
    private String RechargeId;
    private String ServiceName;
    private String MobileNo;
    /**
     * Amount is a String; arithmetic needs parsing, and a null or non-numeric value throws during
     * that step.
     */
    private String Amount;
    /**
     * Status and sStatus are independent fields; setting one never changes the other, so code must
     * read the one it filled.
     */
    private String Status;
    private String IPAddress;
    private String OperatorId;
    private String Surcharge;
    private String PersonalSurcharge;
    private String Incentive;
    /**
     * CreatedDate is raw text; ordering rows by it is string order, which matches time order only
     * if every value shares one sortable format.
     */
    private String CreatedDate;
    private String Circle;
    private String Source;
    private String Reason;
    private String RechargeType;
    private String GateWayName;
    /**
     * OpeningBal, ClosingBal and Commission are text here, unlike the Double balances in
     * ModelClassRechargeReport, so numeric use needs parsing with null or empty handled first.
     */
    private String OpeningBal;
    private String ClosingBal;
    private String Commission;
    /**
     * The accessors for this field are named setsStatus and getsStatus, keeping the lower-case s
     * right after set and get.
     */
    private String sStatus;

    public String getI() {
        return I;
    }

    public void setI(String I) {
        this.I = I;
    }

    public String getRechargeId() {
        return RechargeId;
    }

    public void setRechargeId(String RechargeId) {
        this.RechargeId = RechargeId;
    }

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

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public void setIPAddress(String IPAddress) {
        this.IPAddress = IPAddress;
    }

    public String getOperatorId() {
        return OperatorId;
    }

    public void setOperatorId(String OperatorId) {
        this.OperatorId = OperatorId;
    }

    public void setSurcharge(String Surcharge) {
        this.Surcharge = Surcharge;
    }

    public String getPersonalSurcharge() {
        return PersonalSurcharge;
    }

    public void setPersonalSurcharge(String PersonalSurcharge) {
        this.PersonalSurcharge = PersonalSurcharge;
    }

    public void setIncentive(String Incentive) {
        this.Incentive = Incentive;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String CreatedDate) {
        this.CreatedDate = CreatedDate;
    }

    public String getCircle() {
        return Circle;
    }

    public void setCircle(String Circle) {
        this.Circle = Circle;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String Source) {
        this.Source = Source;
    }

    public void setReason(String Reason) {
        this.Reason = Reason;
    }

    public String getRechargeType() {
        return RechargeType;
    }

    public void setRechargeType(String RechargeType) {
        this.RechargeType = RechargeType;
    }

    public void setGateWayName(String GateWayName) {
        this.GateWayName = GateWayName;
    }

    public String getOpeningBal() {
        return OpeningBal;
    }

    public void setOpeningBal(String OpeningBal) {
        this.OpeningBal = OpeningBal;
    }

    public String getClosingBal() {
        return ClosingBal;
    }

    public void setClosingBal(String ClosingBal) {
        this.ClosingBal = ClosingBal;
    }

    public String getCommission() {
        return Commission;
    }

    public void setCommission(String Commission) {
        this.Commission = Commission;
    }

    public void setsStatus(String sStatus) {
        this.sStatus = sStatus;
    }

    public String getsStatus() {
        return sStatus;
    }
}
