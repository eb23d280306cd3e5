/*
 * Holds one entry of eleven String fields with plain getters and setters: Month1, Month3, Month6
 * and Month12, the matching Mnt1rs to Mnt12rs values, plus Planname, Desc and Last_update. The
 * class does not link a MonthN field to its MntNrs partner, so a caller wanting both for one
 * period must read both itself.
 */
package com.mobile.bonrix.recharge.model;

public class ModelPlanSubDTH {
    private String Month1;
    private String Month3;
    private String Month6;
    private String Month12;
    /**
     * Mnt1rs, Mnt3rs, Mnt6rs and Mnt12rs line up by number with Month1 to Month12; all are text,
     * so any numeric use needs parsing and must handle null or empty first.
     */
    private String Mnt1rs;
    private String Mnt3rs;
    private String Mnt6rs;
    private String Mnt12rs;
    private String Planname;
    private String Desc;
    /**
     * The underscore carries into the accessor names getLast_update and setLast_update.
     */
    private String Last_update;

    public String getMonth1() {
        return Month1;
    }

    public void setMonth1(String Month1) {
        this.Month1 = Month1;
    }

    public String getMonth3() {
        return Month3;
    }

    public void setMonth3(String Month3) {
        this.Month3 = Month3;
    }

    public String getMonth6() {
        return Month6;
    }

    public void setMonth6(String Month6) {
        this.Month6 = Month6;
    }

    public String getMonth12() {
        return Month12;
    }

    public void setMonth12(String Month12) {
        this.Month12 = Month12;
    }

    public String getMnt1rs() {
        return Mnt1rs;
    }

    public void setMnt1rs(String Mnt1rs) {
        this.Mnt1rs = Mnt1rs;
    }

    public String getMnt3rs() {
        return Mnt3rs;
    }

    public void setMnt3rs(String Mnt3rs) {
        this.Mnt3rs = Mnt3rs;
    }

    public String getMnt6rs() {
        return Mnt6rs;
    }

    public void setMnt6rs(String Mnt6rs) {
        this.Mnt6rs = Mnt6rs;
    }

    public String getMnt12rs() {
        return Mnt12rs;
    }

    public void setMnt12rs(String Mnt12rs) {
        this.Mnt12rs = Mnt12rs;
    }

    public String getPlanname() {
        return Planname;
    }

    public void setPlanname(String Planname) {
        this.Planname = Planname;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String Desc) {
        this.Desc = Desc;
    }

    public String getLast_update() {
        return Last_update;
    }

    public void setLast_update(String Last_update) {
        this.Last_update = Last_update;
    }
}
