/*
 * Holds one money-transfer record as strings plus one boolean print flag; DMTTransBeanNewAll
 * extends it. Most fields have getter and setter pairs. Id, RecipientId, MDSName, DistName and
 * CreateByUserName have setters only, so those values can be stored but never read back through
 * this class.
 */
package com.mobile.bonrix.recharge.model;

public class DMTTransBean {
    private String Id;
    private String MobileNo;
    /**
     * Null until set; nothing here ties it to TransactionStatus.
     */
    private String Failreason;
    private String RecipientId;
    private String Recipient_mobile;
    private String Recipient_name;
    /**
     * Account number and IFSC are strings, keeping their exact characters, including leading
     * zeros.
     */
    private String Accountno;
    private String BankName;
    private String Ifsc;
    /**
     * Amount is a String, so any sum or comparison needs the caller to parse it first.
     */
    private String Amount;
    private String ServiceName;
    private String MDSName;
    private String DistName;
    private String CreateByUserName;
    /**
     * CreatedDate is stored unparsed, as text.
     */
    private String CreatedDate;
    /**
     * RechargeId, TransactionId and BankRefrenceNo are three separate identifiers kept side by
     * side, with no link checked between them.
     */
    private String RechargeId;
    private String TransactionId;
    private String BankRefrenceNo;
    /**
     * Status is text, so callers compare string values.
     */
    private String TransactionStatus;
    /**
     * The only non-String field; as a primitive boolean it starts false until setPrintyesno(true)
     * is called.
     */
    private boolean Printyesno;

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String MobileNo) {
        this.MobileNo = MobileNo;
    }

    public String getFailreason() {
        return Failreason;
    }

    public void setFailreason(String Failreason) {
        this.Failreason = Failreason;
    }

    public void setRecipientId(String RecipientId) {
        this.RecipientId = RecipientId;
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

    public String getAccountno() {
        return Accountno;
    }

    public void setAccountno(String Accountno) {
        this.Accountno = Accountno;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String BankName) {
        this.BankName = BankName;
    }

    public String getIfsc() {
        return Ifsc;
    }

    public void setIfsc(String Ifsc) {
        this.Ifsc = Ifsc;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String ServiceName) {
        this.ServiceName = ServiceName;
    }

    public void setMDSName(String MDSName) {
        this.MDSName = MDSName;
    }

    public void setDistName(String DistName) {
        this.DistName = DistName;
    }

    public void setCreateByUserName(String CreateByUserName) {
        this.CreateByUserName = CreateByUserName;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String CreatedDate) {
        this.CreatedDate = CreatedDate;
    }

    public String getRechargeId() {
        return RechargeId;
    }

    public void setRechargeId(String RechargeId) {
        this.RechargeId = RechargeId;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public void setTransactionId(String TransactionId) {
        this.TransactionId = TransactionId;
    }

    public String getBankRefrenceNo() {
        return BankRefrenceNo;
    }

    public void setBankRefrenceNo(String BankRefrenceNo) {
        this.BankRefrenceNo = BankRefrenceNo;
    }

    public String getTransactionStatus() {
        return TransactionStatus;
    }

    public void setTransactionStatus(String TransactionStatus) {
        this.TransactionStatus = TransactionStatus;
    }

    public boolean isPrintyesno() {
        return Printyesno;
    }

    public void setPrintyesno(boolean Printyesno) {
        this.Printyesno = Printyesno;
    }
}
