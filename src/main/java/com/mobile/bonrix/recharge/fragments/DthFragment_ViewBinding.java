/*
 * ButterKnife view binding for DthFragment. The constructor finds each required view in source and
 * assigns it to a field of target. It also sends clicks on eight views to the single
 * target.onClick, which tells them apart by view id. unbind reverses all of it: it clears the
 * fields, detaches every listener and drops its own references. Call it once, after the
 * constructor.
 */
package com.mobile.bonrix.recharge.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mobile.bonrix.recharge.R;

public class DthFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private DthFragment target;
  /**
   * These view references exist only so unbind can remove the listeners. For btn_phonebook and fab
   * they are the only references held, because those two views have no field on target.
   */
  private View view_button_dth;
  private View view_btn_calllog;
  private View view_roffer;
  private View view_rechbtprepaidplandth;
  private View view_dthbtncustinfo;
  private View view_dthrefresh;
  private View view_btn_phonebook;
  private View view_fab;

  public DthFragment_ViewBinding(final DthFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted description goes into that error message.
    target.linearDth = Utils.findRequiredViewAsType(source, R.id.linear_dth, "field 'linearDth'", LinearLayout.class);
    target.spinnerDthOperator = Utils.findRequiredViewAsType(source, R.id.spinner_dth_operator, "field 'spinnerDthOperator'", Spinner.class);
    target.customer = Utils.findRequiredViewAsType(source, R.id.customer, "field 'customer'", TextInputEditText.class);
    target.dthAmount = Utils.findRequiredViewAsType(source, R.id.dth_amount, "field 'dthAmount'", TextInputEditText.class);
    // One lookup serves both the field (through castView) and the click listener, so the view is
    // found once.
    view = Utils.findRequiredView(source, R.id.button_dth, "field 'buttonDth' and method 'onClick'");
    target.buttonDth = Utils.castView(view, R.id.button_dth, "field 'buttonDth'", Button.class);
    view_button_dth = view;
    // The debouncing listener suppresses rapid repeat clicks before calling doClick. Every bound
    // button forwards to the same target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_calllog, "field 'btn_calllog' and method 'onClick'");
    target.btn_calllog = Utils.castView(view, R.id.btn_calllog, "field 'btn_calllog'", Button.class);
    view_btn_calllog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.roffer, "field 'roffer' and method 'onClick'");
    target.roffer = Utils.castView(view, R.id.roffer, "field 'roffer'", Button.class);
    view_roffer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rechbtprepaidplandth, "field 'rechbtprepaidplandth' and method 'onClick'");
    target.rechbtprepaidplandth = Utils.castView(view, R.id.rechbtprepaidplandth, "field 'rechbtprepaidplandth'", Button.class);
    view_rechbtprepaidplandth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dthbtncustinfo, "field 'dthbtncustinfo' and method 'onClick'");
    target.dthbtncustinfo = Utils.castView(view, R.id.dthbtncustinfo, "field 'dthbtncustinfo'", Button.class);
    view_dthbtncustinfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.inputCustomer = Utils.findRequiredViewAsType(source, R.id.input_customer, "field 'inputCustomer'", TextInputLayout.class);
    target.inputDthAmount = Utils.findRequiredViewAsType(source, R.id.input_dth_amount, "field 'inputDthAmount'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.dthrefresh, "field 'dthrefresh' and method 'onClick'");
    target.dthrefresh = Utils.castView(view, R.id.dthrefresh, "field 'dthrefresh'", Button.class);
    view_dthrefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for the click only: nothing is assigned on target, so the view is kept solely in
    // view_btn_phonebook.
    view = Utils.findRequiredView(source, R.id.btn_phonebook, "method 'onClick'");
    view_btn_phonebook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab, "method 'onClick'");
    view_fab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DthFragment target = this.target;
    // A second call throws, because the first one already set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearDth = null;
    target.spinnerDthOperator = null;
    target.customer = null;
    target.dthAmount = null;
    target.buttonDth = null;
    target.btn_calllog = null;
    target.roffer = null;
    target.rechbtprepaidplandth = null;
    target.dthbtncustinfo = null;
    target.inputCustomer = null;
    target.inputDthAmount = null;
    target.dthrefresh = null;

    // Removing each listener breaks the view's link to target, since every anonymous listener
    // captures it.
    view_button_dth.setOnClickListener(null);
    view_button_dth = null;
    view_btn_calllog.setOnClickListener(null);
    view_btn_calllog = null;
    view_roffer.setOnClickListener(null);
    view_roffer = null;
    view_rechbtprepaidplandth.setOnClickListener(null);
    view_rechbtprepaidplandth = null;
    view_dthbtncustinfo.setOnClickListener(null);
    view_dthbtncustinfo = null;
    view_dthrefresh.setOnClickListener(null);
    view_dthrefresh = null;
    view_btn_phonebook.setOnClickListener(null);
    view_btn_phonebook = null;
    view_fab.setOnClickListener(null);
    view_fab = null;
  }
}
