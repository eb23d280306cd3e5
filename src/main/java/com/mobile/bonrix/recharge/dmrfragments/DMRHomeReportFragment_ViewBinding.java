/*
 * Binds DMRHomeReportFragment's gridHome field to the grid_home view when constructed, and nulls
 * it on unbind. A missing or mistyped view throws at bind time. A second unbind throws
 * IllegalStateException.
 */
package com.mobile.bonrix.recharge.dmrfragments;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mobile.bonrix.recharge.R;

public class DMRHomeReportFragment_ViewBinding implements Unbinder {
  private DMRHomeReportFragment target;

  public DMRHomeReportFragment_ViewBinding(DMRHomeReportFragment target, View source) {
    this.target = target;

    target.gridHome = Utils.findRequiredViewAsType(source, R.id.grid_home, "field 'gridHome'", GridView.class);
  }

  @Override
  public void unbind() {
    DMRHomeReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridHome = null;
  }
}
