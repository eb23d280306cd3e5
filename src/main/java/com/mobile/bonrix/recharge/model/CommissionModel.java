/*
 * Holds one commission row as four strings (service name, commission, surcharge and recharge type)
 * with plain getters and setters.
 */
package com.mobile.bonrix.recharge.model;

public class CommissionModel {
    private String ServiceName;
    /**
     * Commission and SurCharge are text; no percentage or amount is computed from them here.
     */
    private String Commission;
    private String SurCharge;
    private String RechargeType;

    public String getServiceName() {
        return ServiceName;
    }

    public void setServiceName(String ServiceName) {
        this.ServiceName = ServiceName;
    }

    public String getCommission() {
        return Commission;
    }

    public void setCommission(String Commission) {
        this.Commission = Commission;
    }

    public String getSurCharge() {
        return SurCharge;
    }

    public void setSurCharge(String SurCharge) {
        this.SurCharge = SurCharge;
    }

    public String getRechargeType() {
        return RechargeType;
    }

    public void setRechargeType(String RechargeType) {
        this.RechargeType = RechargeType;
    }
}
