/*
 * Binds HomeFragment's grid and info layout, the fields ButterKnife fills, by looking each up by
 * id in the given view and failing if either is absent. unbind nulls both fields and the stored
 * target, so a second call throws IllegalStateException.
 */
package com.mobile.bonrix.recharge.fragments;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.bonrix.recharge.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.gridHome = Utils.findRequiredViewAsType(source, R.id.grid_home, "field 'gridHome'", GridView.class);
        target.rltv_info = Utils.findRequiredViewAsType(source, R.id.rltv_info, "field 'rltv_info'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gridHome = null;
        target.rltv_info = null;
    }
}
