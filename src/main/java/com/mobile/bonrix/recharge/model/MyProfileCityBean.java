/*
 * Pairs an Id with a Name, both kept as String and passed through unchanged by the getters and
 * setters.
 */
package com.mobile.bonrix.recharge.model;

public class MyProfileCityBean {
    private String Id;
    private String Name;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}
