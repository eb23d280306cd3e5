/*
 * Holds five String values about a pair of accounts; ParentId, ParentUsername and Outstatding have
 * getters, while ChildId and ChildUsername can be set but not read through this class.
 */
package com.mobile.bonrix.recharge.model;

public class ModelClassOutstanding {
    private String ParentId;
    private String ChildId;
    private String ParentUsername;
    private String ChildUsername;
    /**
     * The spelling Outstatding is shared by the field, getter and setter, so renaming any of them
     * changes the accessor names callers use.
     */
    private String Outstatding;

    public String getParentId() {
        return ParentId;
    }

    public void setParentId(String ParentId) {
        this.ParentId = ParentId;
    }

    public void setChildId(String ChildId) {
        this.ChildId = ChildId;
    }

    public String getParentUsername() {
        return ParentUsername;
    }

    public void setParentUsername(String ParentUsername) {
        this.ParentUsername = ParentUsername;
    }

    public void setChildUsername(String ChildUsername) {
        this.ChildUsername = ChildUsername;
    }

    public String getOutstatding() {
        return Outstatding;
    }

    public void setOutstatding(String Outstatding) {
        this.Outstatding = Outstatding;
    }
}
