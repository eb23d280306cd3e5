/*
 * Merchant record; HomeScreen saves its id as the MERCHANT_ID preference string.
 */
package com.selbetix.fingpay.data;

public class MerchantMasterData {
    private int id;

    public int getId() {
        return id;
    }
}
