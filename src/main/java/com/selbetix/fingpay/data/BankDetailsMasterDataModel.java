/*
 * Bank entry with bankName and iinno. toString returns only the name, so a widget that renders
 * items with toString shows bank names.
 */
package com.selbetix.fingpay.data;

public class BankDetailsMasterDataModel {
    private String bankName;
    private String iinno;

    public String getBankName() {
        return bankName;
    }

    public String getIinno() {
        return iinno;
    }

    @Override
    public String toString() {
        return bankName;
    }
}
