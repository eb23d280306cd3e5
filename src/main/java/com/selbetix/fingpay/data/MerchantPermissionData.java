/*
 * Carries per-service switches, amount limits and two version strings that Gson maps from JSON,
 * keyed by the names in each SerializedName annotation. Seven switches are ints, twelve limits are
 * doubles paired as maximum and minimum per service, and the versions are strings. The class does
 * no checking of its own: it does not require a minimum to be below its maximum, nor a switch to
 * hold any particular value, so any such rule has to be applied by the code that reads it. Each
 * getter and setter reads or writes one field only.
 */
package com.selbetix.fingpay.data;

import com.google.gson.annotations.SerializedName;

public class MerchantPermissionData {
    /**
     * Switch fields are ints, not booleans, so the JSON must send a number here and a JSON true or
     * false would not parse; a key missing from the response leaves 0.
     */
    @SerializedName("aepsEnable")
    private int aepsEnable;
    @SerializedName("cashWithdrawEnable")
    private int cashWithdrawEnable;
    @SerializedName("upiEnable")
    private int upiEnable;
    @SerializedName("upiQREnable")
    private int upiQREnable;
    @SerializedName("fundTransferEnable")
    private int fundTransferEnable;
    @SerializedName("cashDepositEnable")
    private int cashDepositEnable;
    @SerializedName("balanceEnquiryEnable")
    private int balanceEnquiryEnable;
    /**
     * Limits are doubles, so a missing key reads as 0.0, which a caller cannot tell apart from a
     * limit sent as zero.
     */
    @SerializedName("aepsMaximumAmount")
    private double aepsMaximumAmount;
    @SerializedName("aepsMinimumAmount")
    private double aepsMinimumAmount;
    /**
     * The cash pair sits beside separate cashDeposit and cashWithdrawal pairs; all three are
     * independent fields and none is derived from another.
     */
    @SerializedName("cashMaximumAmount")
    private double cashMaximumAmount;
    @SerializedName("cashMinimumAmount")
    private double cashMinimumAmount;
    @SerializedName("cashDepositMaximumAmount")
    private double cashDepositMaximumAmount;
    @SerializedName("cashDepositMinimumAmount")
    private double cashDepositMinimumAmount;
    @SerializedName("cashWithdrawalMaximumAmount")
    private double cashWithdrawalMaximumAmount;
    @SerializedName("cashWithdrawalMinimumAmount")
    private double cashWithdrawalMinimumAmount;
    @SerializedName("fundTransferMaximumAmount")
    private double fundTransferMaximumAmount;
    @SerializedName("fundTransferMinimumAmount")
    private double fundTransferMinimumAmount;
    @SerializedName("upiMaximumAmount")
    private double upiMaximumAmount;
    @SerializedName("upiMinimumAmount")
    private double upiMinimumAmount;
    /**
     * Versions are kept as text, so ordering them is left to the reader; compared as plain
     * strings, "10" sorts before "9".
     */
    @SerializedName("minVersion")
    private String minVersion;
    @SerializedName("currVersion")
    private String currVersion;

    /**
     * Gson uses this constructor, so fields absent from the JSON keep Java defaults: 0 for
     * switches, 0.0 for limits and null for versions.
     */
    public MerchantPermissionData() {
    }

    /**
     * Takes all 21 values positionally in field order; twelve adjacent double parameters mean a
     * swapped maximum and minimum still compiles, so match the order exactly when calling it.
     */
    public MerchantPermissionData(int aepsEnable, int cashWithdrawEnable, int upiEnable, int upiQREnable, int fundTransferEnable, int cashDepositEnable, int balanceEnquiryEnable, double aepsMaximumAmount, double aepsMinimumAmount, double cashMaximumAmount, double cashMinimumAmount, double cashDepositMaximumAmount, double cashDepositMinimumAmount, double cashWithdrawalMaximumAmount, double cashWithdrawalMinimumAmount, double fundTransferMaximumAmount, double fundTransferMinimumAmount, double upiMaximumAmount, double upiMinimumAmount, String minVersion, String currVersion) {
        this.aepsEnable = aepsEnable;
        this.cashWithdrawEnable = cashWithdrawEnable;
        this.upiEnable = upiEnable;
        this.upiQREnable = upiQREnable;
        this.fundTransferEnable = fundTransferEnable;
        this.cashDepositEnable = cashDepositEnable;
        this.balanceEnquiryEnable = balanceEnquiryEnable;
        this.aepsMaximumAmount = aepsMaximumAmount;
        this.aepsMinimumAmount = aepsMinimumAmount;
        this.cashMaximumAmount = cashMaximumAmount;
        this.cashMinimumAmount = cashMinimumAmount;
        this.cashDepositMaximumAmount = cashDepositMaximumAmount;
        this.cashDepositMinimumAmount = cashDepositMinimumAmount;
        this.cashWithdrawalMaximumAmount = cashWithdrawalMaximumAmount;
        this.cashWithdrawalMinimumAmount = cashWithdrawalMinimumAmount;
        this.fundTransferMaximumAmount = fundTransferMaximumAmount;
        this.fundTransferMinimumAmount = fundTransferMinimumAmount;
        this.upiMaximumAmount = upiMaximumAmount;
        this.upiMinimumAmount = upiMinimumAmount;
        this.minVersion = minVersion;
        this.currVersion = currVersion;
    }

    /**
     * Returns the raw stored int; no conversion to a boolean happens here.
     */
    public int getAepsEnable() {
        return aepsEnable;
    }

    /**
     * Setters change only this object in memory; nothing is sent anywhere or validated, so a
     * negative or reversed limit is accepted.
     */
    public void setAepsEnable(int aepsEnable) {
        this.aepsEnable = aepsEnable;
    }

    public int getCashWithdrawEnable() {
        return cashWithdrawEnable;
    }

    public void setCashWithdrawEnable(int cashWithdrawEnable) {
        this.cashWithdrawEnable = cashWithdrawEnable;
    }

    public int getUpiEnable() {
        return upiEnable;
    }

    public void setUpiEnable(int upiEnable) {
        this.upiEnable = upiEnable;
    }

    /**
     * upiQREnable is its own switch, read independently of upiEnable; neither getter consults the
     * other.
     */
    public int getUpiQREnable() {
        return upiQREnable;
    }

    public void setUpiQREnable(int upiQREnable) {
        this.upiQREnable = upiQREnable;
    }

    public int getFundTransferEnable() {
        return fundTransferEnable;
    }

    public void setFundTransferEnable(int fundTransferEnable) {
        this.fundTransferEnable = fundTransferEnable;
    }

    public int getCashDepositEnable() {
        return cashDepositEnable;
    }

    public void setCashDepositEnable(int cashDepositEnable) {
        this.cashDepositEnable = cashDepositEnable;
    }

    public int getBalanceEnquiryEnable() {
        return balanceEnquiryEnable;
    }

    public void setBalanceEnquiryEnable(int balanceEnquiryEnable) {
        this.balanceEnquiryEnable = balanceEnquiryEnable;
    }

    /**
     * Each limit getter returns the double exactly as parsed, with no rounding; a value sent as
     * 10000 comes back as 10000.0.
     */
    public double getAepsMaximumAmount() {
        return aepsMaximumAmount;
    }

    public void setAepsMaximumAmount(double aepsMaximumAmount) {
        this.aepsMaximumAmount = aepsMaximumAmount;
    }

    public double getAepsMinimumAmount() {
        return aepsMinimumAmount;
    }

    public void setAepsMinimumAmount(double aepsMinimumAmount) {
        this.aepsMinimumAmount = aepsMinimumAmount;
    }

    public double getCashMaximumAmount() {
        return cashMaximumAmount;
    }

    public void setCashMaximumAmount(double cashMaximumAmount) {
        this.cashMaximumAmount = cashMaximumAmount;
    }

    /**
     * Reads cashMinimumAmount, a field separate from cashWithdrawalMinimumAmount and
     * cashDepositMinimumAmount; picking the wrong getter gives a different limit with no error.
     */
    public double getCashMinimumAmount() {
        return cashMinimumAmount;
    }

    public void setCashMinimumAmount(double cashMinimumAmount) {
        this.cashMinimumAmount = cashMinimumAmount;
    }

    public double getCashDepositMaximumAmount() {
        return cashDepositMaximumAmount;
    }

    public void setCashDepositMaximumAmount(double cashDepositMaximumAmount) {
        this.cashDepositMaximumAmount = cashDepositMaximumAmount;
    }

    public double getCashDepositMinimumAmount() {
        return cashDepositMinimumAmount;
    }

    public void setCashDepositMinimumAmount(double cashDepositMinimumAmount) {
        this.cashDepositMinimumAmount = cashDepositMinimumAmount;
    }

    public double getCashWithdrawalMaximumAmount() {
        return cashWithdrawalMaximumAmount;
    }

    public void setCashWithdrawalMaximumAmount(double cashWithdrawalMaximumAmount) {
        this.cashWithdrawalMaximumAmount = cashWithdrawalMaximumAmount;
    }

    public double getCashWithdrawalMinimumAmount() {
        return cashWithdrawalMinimumAmount;
    }

    public void setCashWithdrawalMinimumAmount(double cashWithdrawalMinimumAmount) {
        this.cashWithdrawalMinimumAmount = cashWithdrawalMinimumAmount;
    }

    public double getFundTransferMaximumAmount() {
        return fundTransferMaximumAmount;
    }

    public void setFundTransferMaximumAmount(double fundTransferMaximumAmount) {
        this.fundTransferMaximumAmount = fundTransferMaximumAmount;
    }

    public double getFundTransferMinimumAmount() {
        return fundTransferMinimumAmount;
    }

    public void setFundTransferMinimumAmount(double fundTransferMinimumAmount) {
        this.fundTransferMinimumAmount = fundTransferMinimumAmount;
    }

    public double getUpiMaximumAmount() {
        return upiMaximumAmount;
    }

    public void setUpiMaximumAmount(double upiMaximumAmount) {
        this.upiMaximumAmount = upiMaximumAmount;
    }

    public double getUpiMinimumAmount() {
        return upiMinimumAmount;
    }

    public void setUpiMinimumAmount(double upiMinimumAmount) {
        this.upiMinimumAmount = upiMinimumAmount;
    }

    /**
     * May return null when the response had no minVersion key.
     */
    public String getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(String minVersion) {
        this.minVersion = minVersion;
    }

    /**
     * May also return null; like minVersion it is stored exactly as received.
     */
    public String getCurrVersion() {
        return currVersion;
    }

    public void setCurrVersion(String currVersion) {
        this.currVersion = currVersion;
    }

    @Override
    public String toString() {
        // Builds one line with every field in declaration order; doubles print with a decimal
        // point, e.g. 500 appears as aepsMinimumAmount=500.0, and only the two version strings are
        // quoted.
        return "MerchantPermissionData{" +
                "aepsEnable=" + aepsEnable +
                ", cashWithdrawEnable=" + cashWithdrawEnable +
                ", upiEnable=" + upiEnable +
                ", upiQREnable=" + upiQREnable +
                ", fundTransferEnable=" + fundTransferEnable +
                ", cashDepositEnable=" + cashDepositEnable +
                ", balanceEnquiryEnable=" + balanceEnquiryEnable +
                ", aepsMaximumAmount=" + aepsMaximumAmount +
                ", aepsMinimumAmount=" + aepsMinimumAmount +
                ", cashMaximumAmount=" + cashMaximumAmount +
                ", cashMinimumAmount=" + cashMinimumAmount +
                ", cashDepositMaximumAmount=" + cashDepositMaximumAmount +
                ", cashDepositMinimumAmount=" + cashDepositMinimumAmount +
                ", cashWithdrawalMaximumAmount=" + cashWithdrawalMaximumAmount +
                ", cashWithdrawalMinimumAmount=" + cashWithdrawalMinimumAmount +
                ", fundTransferMaximumAmount=" + fundTransferMaximumAmount +
                ", fundTransferMinimumAmount=" + fundTransferMinimumAmount +
                ", upiMaximumAmount=" + upiMaximumAmount +
                ", upiMinimumAmount=" + upiMinimumAmount +
                ", minVersion='" + minVersion + '\'' +
                ", currVersion='" + currVersion + '\'' +
                '}';
    }
}
