/*
 * Holds one Minks money-transfer record as twenty strings; it does not extend DMTTransBean.
 * Thirteen fields have getters and setters. Seven have setters only: CreatedBy, MdsSurcharge, the
 * four distributor fields and DeviceImei.
 */
package com.mobile.bonrix.recharge.model;

public class DMTTransBeanMinks {
    private String Id;
    /**
     * Amount, commissions, surcharges and closing balance are all text. No figure is computed or
     * checked here, so a closing balance is stored exactly as given.
     */
    private String Amount;
    private String Status;
    private String CreatedBy;
    private String CreatedDate;
    /**
     * DealerComission and DealerSurcharge can both be set on one record; this class does not make
     * them exclusive.
     */
    private String DealerComission;
    /**
     * IpayId and OprId are kept as separate references alongside Id, with no link checked between
     * them.
     */
    private String IpayId;
    private String OprId;
    private String DealerSurcharge;
    private String ResMsg;
    private String MdsSurcharge;
    private String MasterDistributorId;
    private String MasterDistributorName;
    private String DistributorId;
    private String DistributorName;
    /**
     * CustomerParams is a single string; any structure inside it is left for the caller to parse.
     */
    private String CustomerParams;
    private String BankName;
    private String DeviceImei;
    private String MobileNo;
    private String ClosingBal;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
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

    public void setCreatedBy(String CreatedBy) {
        this.CreatedBy = CreatedBy;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String CreatedDate) {
        this.CreatedDate = CreatedDate;
    }

    public String getDealerComission() {
        return DealerComission;
    }

    public void setDealerComission(String DealerComission) {
        this.DealerComission = DealerComission;
    }

    public String getIpayId() {
        return IpayId;
    }

    public void setIpayId(String IpayId) {
        this.IpayId = IpayId;
    }

    public String getOprId() {
        return OprId;
    }

    public void setOprId(String OprId) {
        this.OprId = OprId;
    }

    public String getDealerSurcharge() {
        return DealerSurcharge;
    }

    public void setDealerSurcharge(String DealerSurcharge) {
        this.DealerSurcharge = DealerSurcharge;
    }

    public String getResMsg() {
        return ResMsg;
    }

    public void setResMsg(String ResMsg) {
        this.ResMsg = ResMsg;
    }

    public void setMdsSurcharge(String MdsSurcharge) {
        this.MdsSurcharge = MdsSurcharge;
    }

    public void setMasterDistributorId(String MasterDistributorId) {
        this.MasterDistributorId = MasterDistributorId;
    }

    public void setMasterDistributorName(String MasterDistributorName) {
        this.MasterDistributorName = MasterDistributorName;
    }

    public void setDistributorId(String DistributorId) {
        this.DistributorId = DistributorId;
    }

    public void setDistributorName(String DistributorName) {
        this.DistributorName = DistributorName;
    }

    public String getCustomerParams() {
        return CustomerParams;
    }

    public void setCustomerParams(String CustomerParams) {
        this.CustomerParams = CustomerParams;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String BankName) {
        this.BankName = BankName;
    }

    public void setDeviceImei(String DeviceImei) {
        this.DeviceImei = DeviceImei;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String MobileNo) {
        this.MobileNo = MobileNo;
    }

    public String getClosingBal() {
        return ClosingBal;
    }

    public void setClosingBal(String ClosingBal) {
        this.ClosingBal = ClosingBal;
    }
}
