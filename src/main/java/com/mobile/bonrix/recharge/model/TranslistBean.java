/*
 * Pairs two String values, Rr1 and Rr2, stored and returned unchanged by their getters and
 * setters.
 */
package com.mobile.bonrix.recharge.model;

public class TranslistBean {
    private String Rr1;
    private String Rr2;

    public String getRr1() {
        return Rr1;
    }

    public void setRr1(String Rr1) {
        this.Rr1 = Rr1;
    }

    public String getRr2() {
        return Rr2;
    }

    public void setRr2(String Rr2) {
        this.Rr2 = Rr2;
    }
}
