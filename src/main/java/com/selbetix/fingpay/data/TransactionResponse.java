/*
 * Adds a numeric status code and a TransactionPrintModel payload to GeneralResponse. Like its
 * payload, it exposes getters only.
 */
package com.selbetix.fingpay.data;

public class TransactionResponse extends GeneralResponse {
    private long statusCode;
    private TransactionPrintModel data;

    public long getStatusCode() {
        return statusCode;
    }

    public TransactionPrintModel getData() {
        return data;
    }
}
