/*
 * Binds DMRHomeFragment's gridHome and rltv_info fields to views under the given root when
 * constructed, and nulls them on unbind. findRequiredViewAsType throws if either id is missing or
 * has another type. unbind works once; a second call throws IllegalStateException.
 */
package com.mobile.bonrix.recharge.dmrfragments;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.bonrix.recharge.R;

public class DMRHomeFragment_ViewBinding implements Unbinder {
  private DMRHomeFragment target;

  public DMRHomeFragment_ViewBinding(DMRHomeFragment target, View source) {
    this.target = target;

    target.gridHome = Utils.findRequiredViewAsType(source, R.id.grid_home, "field 'gridHome'", GridView.class);
    target.rltv_info = Utils.findRequiredViewAsType(source, R.id.rltv_info, "field 'rltv_info'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DMRHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridHome = null;
    target.rltv_info = null;
  }
}
