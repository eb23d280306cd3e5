/*
 * Holds identifier fields, a mobile number, the encodeFPTxnId and primaryKeyId pair, remarks and a
 * CaptureResponse, and turns them into a JSON string with Gson through getJSON.
 */
package com.solnonia.minkspayaepslibrary;

import com.google.gson.Gson;
import com.selbetix.fingpay.data.CaptureResponse;

public class VerificationRequestModel {
    /**
     * Serialised as a nested object under the key cardnumberORUID, with its three fields as keys
     * of the same names.
     */
    public static class CardnumberORUID{
        private String nationalBankIdentificationNumber;
        private String indicatorforUID;
        private String adhaarNumber;

        public String getNationalBankIdentificationNumber() {
            return nationalBankIdentificationNumber;
        }

        public void setNationalBankIdentificationNumber(String nationalBankIdentificationNumber) {
            this.nationalBankIdentificationNumber = nationalBankIdentificationNumber;
        }

        public String getIndicatorforUID() {
            return indicatorforUID;
        }

        public void setIndicatorforUID(String indicatorforUID) {
            this.indicatorforUID = indicatorforUID;
        }

        public String getAdhaarNumber() {
            return adhaarNumber;
        }

        public void setAdhaarNumber(String adhaarNumber) {
            this.adhaarNumber = adhaarNumber;
        }
    }

    /**
     * Field names double as JSON keys, so renaming one changes the produced JSON.
     */
    private CardnumberORUID cardnumberORUID;
    private String mobile_no;
    private CaptureResponse captureResponse;
    private String encodeFPTxnId,primaryKeyId;
    private String requestRemarks;

    /**
     * Gson writes each field under its exact Java name, e.g. mobile_no, nests cardnumberORUID and
     * captureResponse as objects, and by default leaves out null fields; a new Gson is built on
     * each call.
     */
    public String getJSON() {
        return new Gson().toJson(this);
    }

    public String getRequestRemarks() {
        return requestRemarks;
    }

    public void setRequestRemarks(String requestRemarks) {
        this.requestRemarks = requestRemarks;
    }

    public String getEncodeFPTxnId() {
        return encodeFPTxnId;
    }

    public void setEncodeFPTxnId(String encodeFPTxnId) {
        this.encodeFPTxnId = encodeFPTxnId;
    }

    public String getPrimaryKeyId() {
        return primaryKeyId;
    }

    public void setPrimaryKeyId(String primaryKeyId) {
        this.primaryKeyId = primaryKeyId;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public CardnumberORUID getCardnumberORUID() {
        return cardnumberORUID;
    }

    public void setCardnumberORUID(CardnumberORUID cardnumberORUID) {
        this.cardnumberORUID = cardnumberORUID;
    }

    public CaptureResponse getCaptureResponse() {
        return captureResponse;
    }

    public void setCaptureResponse(CaptureResponse captureResponse) {
        this.captureResponse = captureResponse;
    }
}
