/*
 * Carries one flat payment record between Java and JSON, with an amount, merchant and terminal
 * numbers, device and phone details, and a group of fields whose names start with "response". Gson
 * reads and writes the private fields directly by their @SerializedName keys; the getters and
 * setters only read and write those same fields, with no checks, defaults or conversions. The full
 * constructor, the setters and toString each cover all 23 fields, so a new field has to be added
 * to each of them and to the field list.
 */
package com.selbetix.fingpay.data;

import com.google.gson.annotations.SerializedName;

/**
 * Gson calls the no-argument constructor and then sets fields by reflection, so a key missing from
 * the JSON leaves its int field at 0, amount at 0.0 and its String field at null. A stored 0
 * therefore cannot be told apart from an absent key.
 */
public class UpiCollectQrPayDataModel {


        /**
         * If the JSON value is not numeric or does not fit in an int, for example 3000000000, Gson
         * throws a JsonSyntaxException for the whole object instead of leaving this field at 0.
         */
        @SerializedName("id")
        private int id;

        /**
         * Held as a binary double, and Gson writes it back as a JSON number. A sum computed in
         * Java such as 0.1 + 0.2 is sent as 0.30000000000000004, so any rounding has to happen
         * before setAmount.
         */
        @SerializedName("amount")
        private double amount;

        @SerializedName("bankRrn")
        private String bankRrn;

        @SerializedName("billNumber")
        private String billNumber;

        /**
         * Kept as a String, so the digits come through exactly as sent, leading zeros included,
         * and no length or format check is applied here.
         */
        @SerializedName("deviceImei")
        private String deviceImei;

        /**
         * Stored apart from merchantId, and nothing in this class relates or compares the two
         * values, so each must be supplied on its own.
         */
        @SerializedName("fingpayMerchantId")
        private int fingpayMerchantId;

        @SerializedName("merchantId")
        private int merchantId;

        @SerializedName("merchantTranId")
        private String merchantTranId;

        @SerializedName("requestedRemarks")
        private String requestedRemarks;

        @SerializedName("requestedTimestamp")
        private String requestedTimestamp;

        /**
         * The response-prefixed ids are separate ints from merchantId and terminalId, and the
         * class never compares them with the request-side values.
         */
        @SerializedName("responseMerchantId")
        private int responseMerchantId;

        @SerializedName("responseMerchantTranId")
        private String responseMerchantTranId;

        @SerializedName("responseMessage")
        private String responseMessage;

        @SerializedName("responseRefId")
        private String responseRefId;

        @SerializedName("responseRemarks")
        private String responseRemarks;

        @SerializedName("responseResponse")
        private String responseResponse;

        /**
         * A String, not a boolean. If the JSON carries true, Gson stores the text "true", so
         * callers compare text, as in "true".equals(getResponseSuccess()).
         */
        @SerializedName("responseSuccess")
        private String responseSuccess;

        @SerializedName("responseTerminalId")
        private int responseTerminalId;

        @SerializedName("responseTimestamp")
        private String responseTimestamp;

        @SerializedName("terminalId")
        private int terminalId;

        /**
         * Any text is accepted and stored as is; this class defines no set of allowed status
         * values.
         */
        @SerializedName("webStatus")
        private String webStatus;

        @SerializedName("languageCode")
        private String languageCode;

        /**
         * Like deviceImei, held as text, so a leading plus sign or zero survives unchanged.
         */
        @SerializedName("mobileNumber")
        private String mobileNumber;

        /**
         * Used by Gson when it builds an instance from JSON; every field keeps its Java default
         * until set.
         */
        public UpiCollectQrPayDataModel() {
        }

        /**
         * Parameters follow the field order. Many neighbours share a type, so passing two Strings
         * in the wrong order, for example bankRrn and billNumber swapped, still compiles and
         * silently stores them in the wrong fields.
         */
        public UpiCollectQrPayDataModel(int id, double amount, String bankRrn, String billNumber, String deviceImei,
                                        int fingpayMerchantId, int merchantId, String merchantTranId, String requestedRemarks,
                                        String requestedTimestamp, int responseMerchantId, String responseMerchantTranId,
                                        String responseMessage, String responseRefId, String responseRemarks,
                                        String responseResponse, String responseSuccess, int responseTerminalId,
                                        String responseTimestamp, int terminalId, String webStatus, String languageCode,
                                        String mobileNumber) {
            this.id = id;
            this.amount = amount;
            this.bankRrn = bankRrn;
            this.billNumber = billNumber;
            this.deviceImei = deviceImei;
            this.fingpayMerchantId = fingpayMerchantId;
            this.merchantId = merchantId;
            this.merchantTranId = merchantTranId;
            this.requestedRemarks = requestedRemarks;
            this.requestedTimestamp = requestedTimestamp;
            this.responseMerchantId = responseMerchantId;
            this.responseMerchantTranId = responseMerchantTranId;
            this.responseMessage = responseMessage;
            this.responseRefId = responseRefId;
            this.responseRemarks = responseRemarks;
            this.responseResponse = responseResponse;
            this.responseSuccess = responseSuccess;
            this.responseTerminalId = responseTerminalId;
            this.responseTimestamp = responseTimestamp;
            this.terminalId = terminalId;
            this.webStatus = webStatus;
            this.languageCode = languageCode;
            this.mobileNumber = mobileNumber;
        }

        /**
         * The accessors below store and return values unchanged. A null passed to a String setter
         * is kept, and under Gson's default settings that key is then left out of the JSON it
         * writes.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getBankRrn() {
            return bankRrn;
        }

        public void setBankRrn(String bankRrn) {
            this.bankRrn = bankRrn;
        }

        public String getBillNumber() {
            return billNumber;
        }

        public void setBillNumber(String billNumber) {
            this.billNumber = billNumber;
        }

        public String getDeviceImei() {
            return deviceImei;
        }

        public void setDeviceImei(String deviceImei) {
            this.deviceImei = deviceImei;
        }

        public int getFingpayMerchantId() {
            return fingpayMerchantId;
        }

        public void setFingpayMerchantId(int fingpayMerchantId) {
            this.fingpayMerchantId = fingpayMerchantId;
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

        public String getRequestedRemarks() {
            return requestedRemarks;
        }

        public void setRequestedRemarks(String requestedRemarks) {
            this.requestedRemarks = requestedRemarks;
        }

        public String getRequestedTimestamp() {
            return requestedTimestamp;
        }

        public void setRequestedTimestamp(String requestedTimestamp) {
            this.requestedTimestamp = requestedTimestamp;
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

        public String getResponseRefId() {
            return responseRefId;
        }

        public void setResponseRefId(String responseRefId) {
            this.responseRefId = responseRefId;
        }

        public String getResponseRemarks() {
            return responseRemarks;
        }

        public void setResponseRemarks(String responseRemarks) {
            this.responseRemarks = responseRemarks;
        }

        public String getResponseResponse() {
            return responseResponse;
        }

        public void setResponseResponse(String responseResponse) {
            this.responseResponse = responseResponse;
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

        public String getMobileNumber() {
            return mobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

        /**
         * Lists all 23 fields, including deviceImei and mobileNumber, in declaration order.
         */
        @Override
        public String toString() {
            // Built by plain concatenation, and String fields are wrapped in single quotes even
            // when null, so a null bankRrn prints as bankRrn='null', just like the text "null".
            // Amount uses Double.toString, so 10000000.0 prints as 1.0E7.
            return "UpiCollectQrPayDataModel{" +
                    "id=" + id +
                    ", amount=" + amount +
                    ", bankRrn='" + bankRrn + '\'' +
                    ", billNumber='" + billNumber + '\'' +
                    ", deviceImei='" + deviceImei + '\'' +
                    ", fingpayMerchantId=" + fingpayMerchantId +
                    ", merchantId=" + merchantId +
                    ", merchantTranId='" + merchantTranId + '\'' +
                    ", requestedRemarks='" + requestedRemarks + '\'' +
                    ", requestedTimestamp='" + requestedTimestamp + '\'' +
                    ", responseMerchantId=" + responseMerchantId +
                    ", responseMerchantTranId='" + responseMerchantTranId + '\'' +
                    ", responseMessage='" + responseMessage + '\'' +
                    ", responseRefId='" + responseRefId + '\'' +
                    ", responseRemarks='" + responseRemarks + '\'' +
                    ", responseResponse='" + responseResponse + '\'' +
                    ", responseSuccess='" + responseSuccess + '\'' +
                    ", responseTerminalId=" + responseTerminalId +
                    ", responseTimestamp='" + responseTimestamp + '\'' +
                    ", terminalId=" + terminalId +
                    ", webStatus='" + webStatus + '\'' +
                    ", languageCode='" + languageCode + '\'' +
                    ", mobileNumber='" + mobileNumber + '\'' +
                    '}';
        }
    }
