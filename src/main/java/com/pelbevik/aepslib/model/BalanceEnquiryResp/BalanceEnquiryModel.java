/*
 * Common reply shape with status code, message and a nested Data block. EKYCActivity compares
 * statusCode against Constant.FAILURE_CODE to decide success.
 */
package com.pelbevik.aepslib.model.BalanceEnquiryResp;

public class BalanceEnquiryModel {
    private String statusCode;
    private String message;
    private Data data;

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }
}
