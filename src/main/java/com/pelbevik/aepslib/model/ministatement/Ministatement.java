/*
 * One mini statement row with date, transaction type, amount and narration. All four are strings,
 * so any formatting is left to the display code.
 */
package com.pelbevik.aepslib.model.ministatement;

public class Ministatement {
    private String date;
    private String txnType;
    private String amount;
    private String narration;

    public String getDate() {
        return date;
    }

    public String getTxnType() {
        return txnType;
    }

    public String getAmount() {
        return amount;
    }

    public String getNarration() {
        return narration;
    }
}
