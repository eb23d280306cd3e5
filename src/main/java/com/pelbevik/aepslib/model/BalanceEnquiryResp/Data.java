/*
 * Transaction detail block nested in BalanceEnquiryModel replies. BalanceEnquiry shows bankName,
 * uidNo, balanceAmount and bankrefrenceNo; MiniStatementFragment shows uidNo and balanceAmount.
 */
package com.pelbevik.aepslib.model.BalanceEnquiryResp;

public class Data {
    /**
     * Every amount here is a String, so no parsing or rounding happens in this class; a value such
     * as 150.50 stays as received.
     */
    private String transactionAmount;
    private String balanceAmount;
    private String bankName;
    private String bankrefrenceNo;
    private String service;
    private String stanNo;
    private String transactionId;
    private String transactionNO;
    private String uidNo;

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankrefrenceNo() {
        return bankrefrenceNo;
    }

    public String getService() {
        return service;
    }

    public String getStanNo() {
        return stanNo;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTransactionNO() {
        return transactionNO;
    }

    public String getUidNo() {
        return uidNo;
    }
}
