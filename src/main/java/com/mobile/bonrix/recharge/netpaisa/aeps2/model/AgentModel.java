/*
 * Holds one agent record as text properties: contact and identity details, address, document file
 * names, creation data and several status flags. Each sits in a private String field with a public
 * getter and setter. Setters assign without validation, and getters return null for anything never
 * set.
 */
package com.mobile.bonrix.recharge.netpaisa.aeps2.model;

/**
 * No constructor is declared, so the default no-argument one applies and every field starts as
 * null. With no equals or hashCode, instances compare by identity.
 */
public class AgentModel {

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    private String Id;

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    private String MobileNo;

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    private String Email;

    public String getCompany() {
        return Company;
    }

    public void setCompany(String company) {
        Company = company;
    }

    private String Company;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    private String Name;

    public String getPan() {
        return Pan;
    }

    public void setPan(String pan) {
        Pan = pan;
    }

    private String Pan;

    public String getPincode() {
        return Pincode;
    }

    public void setPincode(String pincode) {
        Pincode = pincode;
    }

    /**
     * Pincode is text, so a leading zero is kept, and its length is not checked.
     */
    private String Pincode;

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    private String Address;

    public String getOutletid() {
        return Outletid;
    }

    public void setOutletid(String outletid) {
        Outletid = outletid;
    }

    private String Outletid;

    public String getAadharNo() {
        return AadharNo;
    }

    public void setAadharNo(String aadharNo) {
        AadharNo = aadharNo;
    }

    private String AadharNo;

    public String getAadharfilename() {
        return aadharfilename;
    }

    public void setAadharfilename(String aadharfilename) {
        // Fields whose names match their setter parameter are assigned through this.; dropping it
        // would assign the parameter to itself and leave the field unchanged.
        this.aadharfilename = aadharfilename;
    }

    /**
     * The file name fields only hold strings; nothing here opens, checks or uploads a file.
     */
    private String aadharfilename;

    public String getBusinessaddressproof() {
        return businessaddressproof;
    }

    public void setBusinessaddressproof(String businessaddressproof) {
        this.businessaddressproof = businessaddressproof;
    }

    private String businessaddressproof;

    public String getShopdocumentfilename() {
        return shopdocumentfilename;
    }

    public void setShopdocumentfilename(String shopdocumentfilename) {
        this.shopdocumentfilename = shopdocumentfilename;
    }

    private String shopdocumentfilename;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    private String Status;

    public String getCreatedby() {
        return Createdby;
    }

    public void setCreatedby(String createdby) {
        Createdby = createdby;
    }

    private String Createdby;

    public String getPanCardImage() {
        return PanCardImage;
    }

    public void setPanCardImage(String panCardImage) {
        PanCardImage = panCardImage;
    }

    private String PanCardImage;

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    /**
     * datetime is plain text with no parsing or format check.
     */
    private String datetime;

    public String getAPPROVED_STATE() {
        return APPROVED_STATE;
    }

    public void setAPPROVED_STATE(String APPROVED_STATE) {
        this.APPROVED_STATE = APPROVED_STATE;
    }

    /**
     * The uppercase flag fields are strings, not booleans, so a caller must compare the text, and
     * null means the flag was never set.
     */
    private String APPROVED_STATE;

    public String getAPPROVED() {
        return APPROVED;
    }

    public void setAPPROVED(String APPROVED) {
        this.APPROVED = APPROVED;
    }

    private String APPROVED;

    public String getSCREENING() {
        return SCREENING;
    }

    public void setSCREENING(String SCREENING) {
        this.SCREENING = SCREENING;
    }

    private String SCREENING;

    public String getREQUIRED() {
        return REQUIRED;
    }

    public void setREQUIRED(String REQUIRED) {
        this.REQUIRED = REQUIRED;
    }

    private String REQUIRED;

}
