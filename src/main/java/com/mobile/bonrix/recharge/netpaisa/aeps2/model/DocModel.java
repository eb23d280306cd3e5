/*
 * Plain bean carrying a document's Id, Name and Type strings. Each setter stores its argument
 * unchanged, and each getter returns it, or null until it is set.
 */
package com.mobile.bonrix.recharge.netpaisa.aeps2.model;

public class DocModel {
    private String Id;
    private String Name;
    private String Type;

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

    public String getType() {
        return Type;
    }

    public void setType(String Type) {
        this.Type = Type;
    }
}
