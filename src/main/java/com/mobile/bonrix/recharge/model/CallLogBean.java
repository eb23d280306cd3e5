/*
 * Holds one call-log row as four strings (number, date, call type and name), each with a getter
 * and setter.
 */
package com.mobile.bonrix.recharge.model;

public class CallLogBean {
    private String PhoneNo;
    /**
     * A String, not a java.util.Date, so no parsing or formatting happens here.
     */
    private String Date;
    private String Calltype;
    private String Name;

    public String getPhoneNo() {
        return PhoneNo;
    }

    public void setPhoneNo(String PhoneNo) {
        this.PhoneNo = PhoneNo;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String Date) {
        this.Date = Date;
    }

    public String getCalltype() {
        return Calltype;
    }

    public void setCalltype(String Calltype) {
        this.Calltype = Calltype;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}
