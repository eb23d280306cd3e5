/*
 * Status flag and message that BanksResponse and PTypeResponse extend with a data field.
 */
package com.selbetix.fingpay.data;

public class GeneralResponse {
    private boolean status;
    private String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
