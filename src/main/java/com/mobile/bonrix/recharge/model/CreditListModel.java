/*
 * Adds one string, DebitUserName, with a getter and setter, to the fields of MyTopUpModel.
 */
package com.mobile.bonrix.recharge.model;

public class CreditListModel extends MyTopUpModel {
    private String DebitUserName;

    public String getDebitUserName() {
        return DebitUserName;
    }

    public void setDebitUserName(String DebitUserName) {
        this.DebitUserName = DebitUserName;
    }
}
