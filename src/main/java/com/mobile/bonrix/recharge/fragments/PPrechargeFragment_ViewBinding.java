/*
 * Binds PPrechargeFragment's view fields to views in its layout and routes clicks on three buttons
 * to the fragment's onClick. The constructor does all lookups and listener setup at once. unbind
 * reverses it, clearing the fields and listeners so the fragment stops holding the views.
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

public class PPrechargeFragment_ViewBinding implements Unbinder {
  private PPrechargeFragment target;

  /**
   * These three fields keep the views that received click listeners, so unbind can remove the
   * listeners later.
   */
  private View view2131296655;

  private View view2131296737;

  private View view2131296739;

  public PPrechargeFragment_ViewBinding(final PPrechargeFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the id is missing from the
    // layout or has the wrong type.
    target.special = Utils.findRequiredViewAsType(source, R.id.special, "field 'special'", TextInputEditText.class);
    target.inputSpecial = Utils.findRequiredViewAsType(source, R.id.input_special, "field 'inputSpecial'", TextInputLayout.class);
    target.spinnerSpecialOperator = Utils.findRequiredViewAsType(source, R.id.spinner_special_operator, "field 'spinnerSpecialOperator'", Spinner.class);
    target.amountSpecial = Utils.findRequiredViewAsType(source, R.id.amount_special, "field 'amountSpecial'", TextInputEditText.class);
    target.inputSpecialAmount = Utils.findRequiredViewAsType(source, R.id.input_special_amount, "field 'inputSpecialAmount'", TextInputLayout.class);
    // The view is found as a plain View first and kept in view, so the listener can be set on it
    // after the typed cast.
    view = Utils.findRequiredView(source, R.id.button_specialrecharge, "field 'buttonSpecialrecharge' and method 'onClick'");
    target.buttonSpecialrecharge = Utils.castView(view, R.id.button_specialrecharge, "field 'buttonSpecialrecharge'", Button.class);
    view2131296655 = view;
    // All three buttons call the same target.onClick, so the fragment has to tell them apart by
    // the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linearSpecial = Utils.findRequiredViewAsType(source, R.id.linear_special, "field 'linearSpecial'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_phonebook, "field 'btn_phonebook' and method 'onClick'");
    target.btn_phonebook = Utils.castView(view, R.id.btn_phonebook, "field 'btn_phonebook'", Button.class);
    view2131296737 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_calllog, "field 'btn_calllog' and method 'onClick'");
    target.btn_calllog = Utils.castView(view, R.id.btn_calllog, "field 'btn_calllog'", Button.class);
    view2131296739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PPrechargeFragment target = this.target;
    // Only one unbind is allowed; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.special = null;
    target.inputSpecial = null;
    target.spinnerSpecialOperator = null;
    target.amountSpecial = null;
    target.inputSpecialAmount = null;
    target.buttonSpecialrecharge = null;
    target.linearSpecial = null;
    target.btn_phonebook = null;
    target.btn_calllog = null;

    // Listeners are detached before the references are dropped, so the views no longer call back
    // into the fragment.
    view2131296655.setOnClickListener(null);
    view2131296655 = null;
    view2131296737.setOnClickListener(null);
    view2131296737 = null;
    view2131296739.setOnClickListener(null);
    view2131296739 = null;
  }
}
