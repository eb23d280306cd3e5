/*
 * Holds one transaction row as plain strings, one field for each key the list screen reads from
 * the JSON response, with a getter and setter pair for each field. The activity fills a new
 * instance for each array element through the setters, and its adapter reads the values back
 * through the getters when it binds a row. No value is parsed or checked here, so each field holds
 * exactly the text the server sent, and any field never set stays null.
 */
package com.mobile.bonrix.recharge.netpaisa.microatm;

public class MicroAtmTransactionModel {
    /**
     * Field names match the JSON keys used when parsing, with the same capital letters, so a new
     * key can be added by copying the same pattern.
     */
    private String Id,
            DealerCommission,
            DistCommission,
            MdsCommission,
            MasterDistributorId,
            MasterDistributorName,
            DistributorId,
            DistributorName,
            DealerName,
            DealerId,
            TransactionStatus,
            Remark,
            Username,
            Amount,
            Tid,
            Mid,
            Txn_type,
            Device_type,
            Txn_id,
            RRN,
            InvoiceNumber,
            Cardno,
            ApplName,
            CreatedDate,
            PayTransferId;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDealerCommission() {
        return DealerCommission;
    }

    public void setDealerCommission(String dealerCommission) {
        DealerCommission = dealerCommission;
    }

    public String getDistCommission() {
        return DistCommission;
    }

    public void setDistCommission(String distCommission) {
        DistCommission = distCommission;
    }

    public String getMdsCommission() {
        return MdsCommission;
    }

    public void setMdsCommission(String mdsCommission) {
        MdsCommission = mdsCommission;
    }

    public String getMasterDistributorId() {
        return MasterDistributorId;
    }

    public void setMasterDistributorId(String masterDistributorId) {
        MasterDistributorId = masterDistributorId;
    }

    public String getMasterDistributorName() {
        return MasterDistributorName;
    }

    public void setMasterDistributorName(String masterDistributorName) {
        MasterDistributorName = masterDistributorName;
    }

    public String getDistributorId() {
        return DistributorId;
    }

    public void setDistributorId(String distributorId) {
        DistributorId = distributorId;
    }

    public String getDistributorName() {
        return DistributorName;
    }

    public void setDistributorName(String distributorName) {
        DistributorName = distributorName;
    }

    public String getDealerName() {
        return DealerName;
    }

    public void setDealerName(String dealerName) {
        DealerName = dealerName;
    }

    public String getDealerId() {
        return DealerId;
    }

    public void setDealerId(String dealerId) {
        DealerId = dealerId;
    }

    /**
     * Holds the raw status code; the adapter turns "0", "1" and "2" into Pending, Failed and
     * Success when it binds the row.
     */
    public String getTransactionStatus() {
        return TransactionStatus;
    }

    public void setTransactionStatus(String transactionStatus) {
        TransactionStatus = transactionStatus;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String username) {
        Username = username;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getTid() {
        return Tid;
    }

    public void setTid(String tid) {
        Tid = tid;
    }

    public String getMid() {
        return Mid;
    }

    public void setMid(String mid) {
        Mid = mid;
    }

    public String getTxn_type() {
        return Txn_type;
    }

    public void setTxn_type(String txn_type) {
        Txn_type = txn_type;
    }

    public String getDevice_type() {
        return Device_type;
    }

    public void setDevice_type(String device_type) {
        Device_type = device_type;
    }

    public String getTxn_id() {
        return Txn_id;
    }

    public void setTxn_id(String txn_id) {
        Txn_id = txn_id;
    }

    public String getRRN() {
        return RRN;
    }

    /**
     * The parameter has the same name as the field, so this. is needed here, unlike the other
     * setters, whose parameters start with a lowercase letter.
     */
    public void setRRN(String RRN) {
        this.RRN = RRN;
    }

    public String getInvoiceNumber() {
        return InvoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        InvoiceNumber = invoiceNumber;
    }

    public String getCardno() {
        return Cardno;
    }

    public void setCardno(String cardno) {
        Cardno = cardno;
    }

    /**
     * The list parser never calls setApplName, so in that flow this getter returns null.
     */
    public String getApplName() {
        return ApplName;
    }

    public void setApplName(String applName) {
        ApplName = applName;
    }

    /**
     * Holds the date string exactly as received; the adapter strips the wrapper and offset and
     * parses the milliseconds when it binds the row.
     */
    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String createdDate) {
        CreatedDate = createdDate;
    }

    public String getPayTransferId() {
        return PayTransferId;
    }

    public void setPayTransferId(String payTransferId) {
        PayTransferId = payTransferId;
    }
}
