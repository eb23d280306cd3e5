/*
 * Mutable bean holding one agent's record as 33 String fields, from identifiers and login values
 * through bank, identity-document and address fields to its creator and creation date. Because it
 * is Serializable, a whole record can travel as an Intent or Bundle extra and be rebuilt on the
 * other side. Setters store their argument as given and getters return it, with no checks,
 * trimming or format rules, so every field is null until it is set.
 */
package com.mobile.bonrix.recharge.netpaisa.microatmnew;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
 * removing or renaming a field changes that id, and records serialised under the old shape then
 * fail to deserialise.
 */
public class AgentModel3 implements Serializable {
    /**
     * No annotation maps these fields, so any reflection-based mapping uses the names exactly as
     * spelled, capitals and underscores included. Renaming a field changes the key it is matched
     * by.
     */
    private String Id;
    private String Mid;
    private String Tid;
    private String Username;
    private String Password;
    private String Status;
    private String Device_Imsi;
    private String Licensekey;
    private String Pan_no;
    private String Barcode;
    private String Merchant_name;
    private String Shop_name;
    private String Contact_person_no;
    private String Account_name;
    private String Bank_account_no;
    private String Ifsc_code;
    private String Bank_name;
    private String Pan_card;
    private String Aadhar_card;
    private String Cancel_cheque;
    private String Device_type;
    private String Contact_person_name;
    private String Email;
    private String City;
    private String State;
    private String Pin_code;
    private String Deployment_address;
    private String Aadhar_no;
    private String Gst_no;
    private String Bank_branch_name;
    private String CreatedBy;
    private String CreatedByName;
    /**
     * Held as a String, so no date parsing or format check happens here.
     */
    private String CreatedDate;

    /**
     * The getters from here through getBank_name return the stored reference as it is, or null
     * when the matching setter was never called.
     */
    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getMid() {
        return Mid;
    }

    public void setMid(String Mid) {
        this.Mid = Mid;
    }

    public String getTid() {
        return Tid;
    }

    public void setTid(String Tid) {
        this.Tid = Tid;
    }

    public String getUsername() {
        return Username;
    }

    public void setUsername(String Username) {
        this.Username = Username;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String Password) {
        this.Password = Password;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getDevice_Imsi() {
        return Device_Imsi;
    }

    public void setDevice_Imsi(String Device_Imsi) {
        this.Device_Imsi = Device_Imsi;
    }

    public String getLicensekey() {
        return Licensekey;
    }

    public void setLicensekey(String Licensekey) {
        this.Licensekey = Licensekey;
    }

    public String getPan_no() {
        return Pan_no;
    }

    public void setPan_no(String Pan_no) {
        this.Pan_no = Pan_no;
    }

    public String getBarcode() {
        return Barcode;
    }

    public void setBarcode(String Barcode) {
        this.Barcode = Barcode;
    }

    public String getMerchant_name() {
        return Merchant_name;
    }

    public void setMerchant_name(String Merchant_name) {
        this.Merchant_name = Merchant_name;
    }

    public String getShop_name() {
        return Shop_name;
    }

    public void setShop_name(String Shop_name) {
        this.Shop_name = Shop_name;
    }

    public String getContact_person_no() {
        return Contact_person_no;
    }

    public void setContact_person_no(String Contact_person_no) {
        this.Contact_person_no = Contact_person_no;
    }

    public String getAccount_name() {
        return Account_name;
    }

    public void setAccount_name(String Account_name) {
        this.Account_name = Account_name;
    }

    public String getBank_account_no() {
        return Bank_account_no;
    }

    public void setBank_account_no(String Bank_account_no) {
        this.Bank_account_no = Bank_account_no;
    }

    public String getIfsc_code() {
        return Ifsc_code;
    }

    public void setIfsc_code(String Ifsc_code) {
        this.Ifsc_code = Ifsc_code;
    }

    public String getBank_name() {
        return Bank_name;
    }

    public void setBank_name(String Bank_name) {
        this.Bank_name = Bank_name;
    }

    /**
     * From Pan_card through CreatedDate the class has setters only. These values are carried in
     * the object and in its serialised form, but this class gives no getter to read them back.
     */
    public void setPan_card(String Pan_card) {
        this.Pan_card = Pan_card;
    }

    public void setAadhar_card(String Aadhar_card) {
        this.Aadhar_card = Aadhar_card;
    }

    public void setCancel_cheque(String Cancel_cheque) {
        this.Cancel_cheque = Cancel_cheque;
    }

    public void setDevice_type(String Device_type) {
        this.Device_type = Device_type;
    }

    public void setContact_person_name(String Contact_person_name) {
        this.Contact_person_name = Contact_person_name;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public void setState(String State) {
        this.State = State;
    }

    public void setPin_code(String Pin_code) {
        this.Pin_code = Pin_code;
    }

    public void setDeployment_address(String Deployment_address) {
        this.Deployment_address = Deployment_address;
    }

    public void setAadhar_no(String Aadhar_no) {
        this.Aadhar_no = Aadhar_no;
    }

    public void setGst_no(String Gst_no) {
        this.Gst_no = Gst_no;
    }

    public void setBank_branch_name(String Bank_branch_name) {
        this.Bank_branch_name = Bank_branch_name;
    }

    public void setCreatedBy(String CreatedBy) {
        this.CreatedBy = CreatedBy;
    }

    public void setCreatedByName(String CreatedByName) {
        this.CreatedByName = CreatedByName;
    }

    public void setCreatedDate(String CreatedDate) {
        this.CreatedDate = CreatedDate;
    }
}
