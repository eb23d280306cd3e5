/*
 * Adds eight profile strings to the fields inherited from ChildListModel, each with a plain getter
 * and setter. One object therefore carries both the list columns and the full profile.
 */
package com.mobile.bonrix.recharge.model;

/** A child user with its full profile. */
public class ChildFullListModel extends ChildListModel {
    private String Email;
    private String CompanyName;
    private String Address;
    /**
     * AddharNo, PanNo and GSTNo are stored as text with no format check, keeping any leading zeros
     * or letters exactly as set.
     */
    private String AddharNo;
    private String PanNo;
    private String GSTNo;
    /**
     * State and city are held by name, not by id.
     */
    private String StateName;
    private String CityName;

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getAddharNo() {
        return AddharNo;
    }

    public void setAddharNo(String AddharNo) {
        this.AddharNo = AddharNo;
    }

    public String getPanNo() {
        return PanNo;
    }

    public void setPanNo(String PanNo) {
        this.PanNo = PanNo;
    }

    public String getGSTNo() {
        return GSTNo;
    }

    public void setGSTNo(String GSTNo) {
        this.GSTNo = GSTNo;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String StateName) {
        this.StateName = StateName;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String CityName) {
        this.CityName = CityName;
    }
}
