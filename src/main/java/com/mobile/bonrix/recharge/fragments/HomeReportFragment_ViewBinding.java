/*
 * Binds HomeReportFragment's gridHome by id from the given view and throws if it is absent. unbind
 * nulls the field and the stored target, and a second unbind call throws IllegalStateException.
 */
package com.mobile.bonrix.recharge.fragments;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.bonrix.recharge.R;

public class HomeReportFragment_ViewBinding implements Unbinder {
    private HomeReportFragment target;

    public HomeReportFragment_ViewBinding(HomeReportFragment target, View source) {
        this.target = target;

        target.gridHome = Utils.findRequiredViewAsType(source, R.id.grid_home, "field 'gridHome'", GridView.class);
    }

    @Override
    public void unbind() {
        HomeReportFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridHome = null;
    }
}
