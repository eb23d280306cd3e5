/*
 * Holds one transaction record as a set of text properties, each stored in a private String field
 * and exposed through a public getter and setter pair. Nothing here goes beyond assignment and
 * return: there is no validation, conversion or default value, so a property that was never set
 * reads back as null. Each field is declared just after its accessors, and Java places no weight
 * on that order, so it can be rearranged freely.
 */
package com.mobile.bonrix.recharge.netpaisa.aeps2.model;

/**
 * Defines no equals, hashCode or toString. Two instances holding identical values are therefore
 * unequal, and collections treat each instance as distinct. Instances are mutable and
 * unsynchronized, so sharing one across threads needs outside coordination.
 */
public class AEPSTransactionModel {
    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    /**
     * Setters accept null or empty text unchanged, so code that displays or compares these values
     * has to handle null itself.
     */
    private String Id;

    public String getDealerId() {
        return DealerId;
    }

    public void setDealerId(String dealerId) {
        DealerId = dealerId;
    }

    /**
     * Identifiers are kept as text, so values with leading zeros or letters come back exactly as
     * they were set.
     */
    private String DealerId;

    public String getDealerName() {
        return DealerName;
    }

    public void setDealerName(String dealerName) {
        DealerName = dealerName;
    }

    private String DealerName;

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    private String MobileNo;

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        UserCode = userCode;
    }

    private String UserCode;

    public String getTransactionStatus() {
        return TransactionStatus;
    }

    public void setTransactionStatus(String transactionStatus) {
        TransactionStatus = transactionStatus;
    }

    private String TransactionStatus;

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    /**
     * Date and TransactionDate are independent fields; nothing here derives one from the other or
     * checks a date format.
     */
    private String Date;

    public String getReasone() {
        return Reasone;
    }

    public void setReasone(String reasone) {
        Reasone = reasone;
    }

    private String Reasone;


    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    /**
     * Amount is text, not a number. A caller doing arithmetic must parse it, e.g. new
     * BigDecimal("150.50"), and must handle null or non-numeric text, which makes the parse throw.
     */
    private String Amount;

    /**
     * The underscore is part of the accessor names, as with getAuth_Code. Any code that maps
     * properties by getter or setter name depends on this exact spelling.
     */
    public String getMerchant_Code() {
        return Merchant_Code;
    }

    public void setMerchant_Code(String merchant_Code) {
        Merchant_Code = merchant_Code;
    }

    private String Merchant_Code;

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }

    private String ShopName;

    public String getSenderName() {
        return SenderName;
    }

    public void setSenderName(String senderName) {
        SenderName = senderName;
    }

    private String SenderName;

    public String getTxId() {
        return TxId;
    }

    public void setTxId(String txId) {
        TxId = txId;
    }

    private String TxId;

    public String getAuth_Code() {
        return Auth_Code;
    }

    public void setAuth_Code(String auth_Code) {
        Auth_Code = auth_Code;
    }

    private String Auth_Code;

    public String getMerchantName() {
        return MerchantName;
    }

    public void setMerchantName(String merchantName) {
        MerchantName = merchantName;
    }

    private String MerchantName;

    public String getStan() {
        return Stan;
    }

    public void setStan(String stan) {
        Stan = stan;
    }

    private String Stan;

    public String getTransactionDate() {
        return TransactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        TransactionDate = transactionDate;
    }

    private String TransactionDate;

    public String getBankReffNo() {
        return BankReffNo;
    }

    public void setBankReffNo(String bankReffNo) {
        BankReffNo = bankReffNo;
    }

    private String BankReffNo;

    public String getTerminalId() {
        return TerminalId;
    }

    public void setTerminalId(String terminalId) {
        TerminalId = terminalId;
    }

    private String TerminalId;

    public String getTransactionComment() {
        return TransactionComment;
    }

    public void setTransactionComment(String transactionComment) {
        TransactionComment = transactionComment;
    }

    private String TransactionComment;

    public String getCustomerBalance() {
        return CustomerBalance;
    }

    public void setCustomerBalance(String customerBalance) {
        CustomerBalance = customerBalance;
    }

    /**
     * CustomerBalance is text like Amount and needs the same parsing before any numeric use.
     */
    private String CustomerBalance;

    public String getAddharNumber() {
        return AddharNumber;
    }

    public void setAddharNumber(String addharNumber) {
        AddharNumber = addharNumber;
    }

    /**
     * AddharNumber is stored as given, with no length or format check.
     */
    private String AddharNumber;

    public String getRechargeId() {
        return RechargeId;
    }

    public void setRechargeId(String rechargeId) {
        RechargeId = rechargeId;
    }

    private String RechargeId;

    public String getPayTransferId() {
        return PayTransferId;
    }

    public void setPayTransferId(String payTransferId) {
        PayTransferId = payTransferId;
    }

    private String PayTransferId;

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    private String Remark;

    public String getPayTransferIn() {
        return PayTransferIn;
    }

    public void setPayTransferIn(String payTransferIn) {
        PayTransferIn = payTransferIn;
    }

    private String PayTransferIn;

    public String getRechargeInfo() {
        return RechargeInfo;
    }

    public void setRechargeInfo(String rechargeInfo) {
        RechargeInfo = rechargeInfo;
    }

    private String RechargeInfo;

    public String getPayTransferInfo() {
        return PayTransferInfo;
    }

    public void setPayTransferInfo(String payTransferInfo) {
        PayTransferInfo = payTransferInfo;
    }

    private String PayTransferInfo;

    public String getDealerCommission() {
        return DealerCommission;
    }

    public void setDealerCommission(String dealerCommission) {
        DealerCommission = dealerCommission;
    }

    /**
     * The commission values are separate text fields; nothing here sums them or checks them
     * against Amount.
     */
    private String DealerCommission;

    public String getDistCommission() {
        return DistCommission;
    }

    public void setDistCommission(String distCommission) {
        DistCommission = distCommission;
    }

    private String DistCommission;

    public String getMdsCommission() {
        return MdsCommission;
    }

    public void setMdsCommission(String mdsCommission) {
        MdsCommission = mdsCommission;
    }

    private String MdsCommission;

    public String getTxnMode() {
        return TxnMode;
    }

    public void setTxnMode(String txnMode) {
        TxnMode = txnMode;
    }

    private String TxnMode;

    public String getAEPSGateway() {
        return AEPSGateway;
    }

    /**
     * The parameter has the same name as the field, so this. is required. Without it the
     * assignment would set the parameter to itself and the field would stay null. The other
     * setters avoid this by using a lowercase parameter name.
     */
    public void setAEPSGateway(String AEPSGateway) {
        this.AEPSGateway = AEPSGateway;
    }

    private String AEPSGateway;

    public String getMasterDistributorId() {
        return MasterDistributorId;
    }

    public void setMasterDistributorId(String masterDistributorId) {
        MasterDistributorId = masterDistributorId;
    }

    /**
     * Ids and names for each party are separate plain fields, and nothing here keeps an id
     * consistent with its name.
     */
    private String MasterDistributorId;

    public String getMasterDistributorName() {
        return MasterDistributorName;
    }

    public void setMasterDistributorName(String masterDistributorName) {
        MasterDistributorName = masterDistributorName;
    }

    private String MasterDistributorName;

    public String getDistributorId() {
        return DistributorId;
    }

    public void setDistributorId(String distributorId) {
        DistributorId = distributorId;
    }

    private String DistributorId;

    public String getDistributorName() {
        return DistributorName;
    }

    public void setDistributorName(String distributorName) {
        DistributorName = distributorName;
    }

    private String DistributorName;

    public String getAdminCommission() {
        return AdminCommission;
    }

    public void setAdminCommission(String adminCommission) {
        AdminCommission = adminCommission;
    }

    private String AdminCommission;

}
