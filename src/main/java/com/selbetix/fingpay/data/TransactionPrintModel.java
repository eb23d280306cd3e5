/*
 * Read-only holder of a transaction's amount, balance and bank RRN. With no setters or
 * constructor, only reflective parsing such as Gson can set its fields.
 */
package com.selbetix.fingpay.data;

public class TransactionPrintModel {
    private double transactionAmount;
    private double balanceAmount;
    private String bankRRN;

    public double getTransactionAmount() {
        return transactionAmount;
    }

    public double getBalanceAmount() {
        return balanceAmount;
    }

    public String getBankRRN() {
        return bankRRN;
    }
}
