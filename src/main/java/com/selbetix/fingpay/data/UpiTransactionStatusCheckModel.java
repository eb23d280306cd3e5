/*
 * Carries one status-check record between Java and JSON, with request-side ids and remarks next to
 * response-prefixed fields, all bound to keys by @SerializedName and read or written by Gson
 * directly. Its keys are not the same as those in UpiCollectQrPayDataModel: requestRemarks and
 * requestTimestamp here against requestedRemarks and requestedTimestamp there, and response
 * against responseResponse. One JSON body therefore cannot fill the same-meaning fields of both
 * classes. The getters, setters and toString only pass the 20 fields through unchanged.
 */
package com.selbetix.fingpay.data;

import com.google.gson.annotations.SerializedName;

/**
 * Gson builds instances through the no-argument constructor, so absent keys leave ints at 0 and
 * Strings at null, and a 0 id cannot be told apart from a missing one.
 */
public class UpiTransactionStatusCheckModel {

        @SerializedName("id")
        private int id;

        /**
         * An int here but a String in UpiRefundRequestData, so a value carried across needs
         * converting, for example String.valueOf(merchantId).
         */
        @SerializedName("merchantId")
        private int merchantId;

        @SerializedName("merchantTranId")
        private String merchantTranId;

        @SerializedName("requestRemarks")
        private String requestRemarks;

        @SerializedName("requestTimestamp")
        private String requestTimestamp;

        /**
         * Bound to the bare key "response", which is not the "responseResponse" key used by the
         * collect model.
         */
        @SerializedName("response")
        private String response;

        @SerializedName("responseMerchantId")
        private int responseMerchantId;

        @SerializedName("responseMerchantTranId")
        private String responseMerchantTranId;

        @SerializedName("responseMessage")
        private String responseMessage;

        @SerializedName("responseOriginalBankRrn")
        private String responseOriginalBankRrn;

        @SerializedName("responseRemarks")
        private String responseRemarks;

        /**
         * responseStatus and responseSuccess are separate Strings, and nothing here checks that
         * they agree. A JSON boolean arriving in either is stored as the text "true" or "false".
         */
        @SerializedName("responseStatus")
        private String responseStatus;

        /**
         * An int that is separate from subMerchantId; a non-numeric or out-of-range JSON value
         * makes Gson reject the whole object.
         */
        @SerializedName("responseSubMerchantId")
        private int responseSubMerchantId;

        @SerializedName("responseSuccess")
        private String responseSuccess;

        @SerializedName("responseTerminalId")
        private int responseTerminalId;

        @SerializedName("responseTimestamp")
        private String responseTimestamp;

        /**
         * The request-side sub-merchant id is an int here while the refund request stores it as
         * text, so the two types do not match.
         */
        @SerializedName("subMerchantId")
        private int subMerchantId;

        @SerializedName("terminalId")
        private int terminalId;

        @SerializedName("webStatus")
        private String webStatus;

        @SerializedName("languageCode")
        private String languageCode;

        // Constructors
        public UpiTransactionStatusCheckModel() {
        }

        /**
         * Twenty parameters in field order. Adjacent Strings or ints can be swapped without a
         * compile error, for example responseMessage and responseOriginalBankRrn.
         */
        public UpiTransactionStatusCheckModel(int id, int merchantId, String merchantTranId, String requestRemarks,
                                              String requestTimestamp, String response, int responseMerchantId,
                                              String responseMerchantTranId, String responseMessage,
                                              String responseOriginalBankRrn, String responseRemarks,
                                              String responseStatus, int responseSubMerchantId, String responseSuccess,
                                              int responseTerminalId, String responseTimestamp, int subMerchantId,
                                              int terminalId, String webStatus, String languageCode) {
            this.id = id;
            this.merchantId = merchantId;
            this.merchantTranId = merchantTranId;
            this.requestRemarks = requestRemarks;
            this.requestTimestamp = requestTimestamp;
            this.response = response;
            this.responseMerchantId = responseMerchantId;
            this.responseMerchantTranId = responseMerchantTranId;
            this.responseMessage = responseMessage;
            this.responseOriginalBankRrn = responseOriginalBankRrn;
            this.responseRemarks = responseRemarks;
            this.responseStatus = responseStatus;
            this.responseSubMerchantId = responseSubMerchantId;
            this.responseSuccess = responseSuccess;
            this.responseTerminalId = responseTerminalId;
            this.responseTimestamp = responseTimestamp;
            this.subMerchantId = subMerchantId;
            this.terminalId = terminalId;
            this.webStatus = webStatus;
            this.languageCode = languageCode;
        }

        /**
         * The accessors below do no validation. A null given to a String setter is stored and then
         * omitted from Gson's output under default settings.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(int merchantId) {
            this.merchantId = merchantId;
        }

        public String getMerchantTranId() {
            return merchantTranId;
        }

        public void setMerchantTranId(String merchantTranId) {
            this.merchantTranId = merchantTranId;
        }

        public String getRequestRemarks() {
            return requestRemarks;
        }

        public void setRequestRemarks(String requestRemarks) {
            this.requestRemarks = requestRemarks;
        }

        public String getRequestTimestamp() {
            return requestTimestamp;
        }

        public void setRequestTimestamp(String requestTimestamp) {
            this.requestTimestamp = requestTimestamp;
        }

        public String getResponse() {
            return response;
        }

        public void setResponse(String response) {
            this.response = response;
        }

        public int getResponseMerchantId() {
            return responseMerchantId;
        }

        public void setResponseMerchantId(int responseMerchantId) {
            this.responseMerchantId = responseMerchantId;
        }

        public String getResponseMerchantTranId() {
            return responseMerchantTranId;
        }

        public void setResponseMerchantTranId(String responseMerchantTranId) {
            this.responseMerchantTranId = responseMerchantTranId;
        }

        public String getResponseMessage() {
            return responseMessage;
        }

        public void setResponseMessage(String responseMessage) {
            this.responseMessage = responseMessage;
        }

        public String getResponseOriginalBankRrn() {
            return responseOriginalBankRrn;
        }

        public void setResponseOriginalBankRrn(String responseOriginalBankRrn) {
            this.responseOriginalBankRrn = responseOriginalBankRrn;
        }

        public String getResponseRemarks() {
            return responseRemarks;
        }

        public void setResponseRemarks(String responseRemarks) {
            this.responseRemarks = responseRemarks;
        }

        public String getResponseStatus() {
            return responseStatus;
        }

        public void setResponseStatus(String responseStatus) {
            this.responseStatus = responseStatus;
        }

        public int getResponseSubMerchantId() {
            return responseSubMerchantId;
        }

        public void setResponseSubMerchantId(int responseSubMerchantId) {
            this.responseSubMerchantId = responseSubMerchantId;
        }

        public String getResponseSuccess() {
            return responseSuccess;
        }

        public void setResponseSuccess(String responseSuccess) {
            this.responseSuccess = responseSuccess;
        }

        public int getResponseTerminalId() {
            return responseTerminalId;
        }

        public void setResponseTerminalId(int responseTerminalId) {
            this.responseTerminalId = responseTerminalId;
        }

        public String getResponseTimestamp() {
            return responseTimestamp;
        }

        public void setResponseTimestamp(String responseTimestamp) {
            this.responseTimestamp = responseTimestamp;
        }

        public int getSubMerchantId() {
            return subMerchantId;
        }

        public void setSubMerchantId(int subMerchantId) {
            this.subMerchantId = subMerchantId;
        }

        public int getTerminalId() {
            return terminalId;
        }

        public void setTerminalId(int terminalId) {
            this.terminalId = terminalId;
        }

        public String getWebStatus() {
            return webStatus;
        }

        public void setWebStatus(String webStatus) {
            this.webStatus = webStatus;
        }

        public String getLanguageCode() {
            return languageCode;
        }

        public void setLanguageCode(String languageCode) {
            this.languageCode = languageCode;
        }
    
    /**
     * Lists all 20 fields in declaration order. Strings are single-quoted even when null, so an
     * unset webStatus prints as webStatus='null'.
     */
    @Override
        public String toString() {
            return "UpiTransactionStatusCheckModel{" +
                    "id=" + id +
                    ", merchantId=" + merchantId +
                    ", merchantTranId='" + merchantTranId + '\'' +
                    ", requestRemarks='" + requestRemarks + '\'' +
                    ", requestTimestamp='" + requestTimestamp + '\'' +
                    ", response='" + response + '\'' +
                    ", responseMerchantId=" + responseMerchantId +
                    ", responseMerchantTranId='" + responseMerchantTranId + '\'' +
                    ", responseMessage='" + responseMessage + '\'' +
                    ", responseOriginalBankRrn='" + responseOriginalBankRrn + '\'' +
                    ", responseRemarks='" + responseRemarks + '\'' +
                    ", responseStatus='" + responseStatus + '\'' +
                    ", responseSubMerchantId=" + responseSubMerchantId +
                    ", responseSuccess='" + responseSuccess + '\'' +
                    ", responseTerminalId=" + responseTerminalId +
                    ", responseTimestamp='" + responseTimestamp + '\'' +
                    ", subMerchantId=" + subMerchantId +
                    ", terminalId=" + terminalId +
                    ", webStatus='" + webStatus + '\'' +
                    ", languageCode='" + languageCode + '\'' +
                    '}';
        }
    }
