/*
 * Holds a national bank identification number, an int UID indicator and an Aadhaar number. Values
 * are set through the three-argument constructor or the setters; this class has no getters.
 */
package com.selbetix.fingpay.data;

public class P2CardnumberORUID {
    private String nationalBankIdentificationNumber;
    private int indicatorforUID;
    private String adhaarNumber;

    /**
     * Leaves both strings null and the indicator at 0 until the setters run.
     */
    public P2CardnumberORUID() {
    }

    public P2CardnumberORUID(String nationalBankIdentificationNumber, int indicatorforUID, String adhaarNumber) {
        this.nationalBankIdentificationNumber = nationalBankIdentificationNumber;
        this.indicatorforUID = indicatorforUID;
        this.adhaarNumber = adhaarNumber;
    }

    public void setNationalBankIdentificationNumber(String nationalBankIdentificationNumber) {
        this.nationalBankIdentificationNumber = nationalBankIdentificationNumber;
    }

    public void setIndicatorforUID(int indicatorforUID) {
        this.indicatorforUID = indicatorforUID;
    }

    public void setAdhaarNumber(String adhaarNumber) {
        this.adhaarNumber = adhaarNumber;
    }
}
