/*
 * Name can be set and read, but PhoneNo has only a setter, so this class offers no way to read the
 * number back.
 */
package com.mobile.bonrix.recharge.model;

public class ContactBean {
    private String Name;
    private String PhoneNo;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setPhoneNo(String PhoneNo) {
        this.PhoneNo = PhoneNo;
    }
}
