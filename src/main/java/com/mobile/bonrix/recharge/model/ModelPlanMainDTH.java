/*
 * Groups a Category string with its list of ModelPlanSubDTH entries.
 */
package com.mobile.bonrix.recharge.model;

import java.util.List;

public class ModelPlanMainDTH {
    private String Category;
    /**
     * The same list object is stored and returned, and it stays null until setPlandetails is
     * called.
     */
    private List<ModelPlanSubDTH> Plandetails;

    public String getCategory() {
        return Category;
    }

    public void setCategory(String Category) {
        this.Category = Category;
    }

    public List<ModelPlanSubDTH> getPlandetails() {
        return Plandetails;
    }

    public void setPlandetails(List<ModelPlanSubDTH> Plandetails) {
        this.Plandetails = Plandetails;
    }
}
