/*
 * Binds MobileFragment's form views to an inflated layout and routes clicks from twelve views to
 * the fragment's one onClick method. Those views are the two radio buttons, the phonebook,
 * recharge and call log buttons, the offer and plan buttons, the jioname, bsnlinfo, vodafoneinfo
 * and bsnlpostpaidinfo buttons, and the fab. The constructor finds every view in source by id and
 * throws if one is missing or has the wrong type. It stores each view that gets a listener in a
 * field of its own. unbind must be called once after the fragment's views are torn down: it clears
 * the twenty-two view fields on the fragment and all twelve listeners, and a second call throws.
 */
package com.mobile.bonrix.recharge.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mobile.bonrix.recharge.R;

public class MobileFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled in. unbind sets it to null, and a later unbind uses that null to
   * refuse a second clearing.
   */
  private MobileFragment target;

  /**
   * Each field of this kind holds one view that was given a click listener. It exists only so
   * unbind can call setOnClickListener(null) on that exact view. There are twelve, one per
   * listener set in the constructor.
   */
  private View view2131231393;

  private View view2131231394;

  private View view2131230789;

  private View view2131230744;

  private View view2131230740;

  private View view2131231444;

  private View view2131231443;

  private View view2131231064;

  private View view2131231569;

  private View view2131231570;

  private View view2131230745;

  private View view2131230785;

  public MobileFragment_ViewBinding(final MobileFragment target, View source) {
    this.target = target;

    View view;
    // The two radio buttons get their own click listeners and also sit inside rechargegroup. A tap
    // on either one therefore reaches target.onClick as well as any group-level handling the
    // fragment sets up.
    view = Utils.findRequiredView(source, R.id.radioprepaid, "field 'radioprepaid' and method 'onClick'");
    target.radioprepaid = Utils.castView(view, R.id.radioprepaid, "field 'radioprepaid'", RadioButton.class);
    view2131231393 = view;
    // Every listener in this constructor forwards to the same target.onClick. The fragment must
    // branch on the id of the View passed in. Quick repeat taps may be dropped by the debouncing
    // listener before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.radiopostpaids, "field 'radiopostpaids' and method 'onClick'");
    target.radiopostpaids = Utils.castView(view, R.id.radiopostpaids, "field 'radiopostpaids'", RadioButton.class);
    view2131231394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These views are bound as fields only, with no listener. Only their fields are cleared in
    // unbind, and they need no saved View reference.
    target.rechargegroup = Utils.findRequiredViewAsType(source, R.id.rechargegroup, "field 'rechargegroup'", RadioGroup.class);
    target.loginMobile = Utils.findRequiredViewAsType(source, R.id.login_mobile, "field 'loginMobile'", TextInputEditText.class);
    target.inputEmail = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'inputEmail'", TextInputLayout.class);
    target.spinnerRechargeOperator = Utils.findRequiredViewAsType(source, R.id.spinner_recharge_operator, "field 'spinnerRechargeOperator'", Spinner.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextInputEditText.class);
    target.inputAmount = Utils.findRequiredViewAsType(source, R.id.input_amount, "field 'inputAmount'", TextInputLayout.class);
    // These button lookups, and the ones that follow, use one View as the cast field, the saved
    // reference and the listener owner. That keeps the view that unbind clears the same as the
    // view the fragment uses.
    view = Utils.findRequiredView(source, R.id.btn_phonebook, "field 'btn_phonebook' and method 'onClick'");
    target.btn_phonebook = Utils.castView(view, R.id.btn_phonebook, "field 'btn_phonebook'", Button.class);
    view2131230789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rechargebutton, "field 'rechargebutton' and method 'onClick'");
    target.rechargebutton = Utils.castView(view, R.id.rechargebutton, "field 'rechargebutton'", Button.class);
    view2131230744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linearMobile = Utils.findRequiredViewAsType(source, R.id.linear_mobile, "field 'linearMobile'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_calllog, "field 'btn_calllog' and method 'onClick'");
    target.btn_calllog = Utils.castView(view, R.id.btn_calllog, "field 'btn_calllog'", Button.class);
    view2131230740 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rechbtprepaidroffer, "field 'rechbtprepaidroffer' and method 'onClick'");
    target.rechbtprepaidroffer = Utils.castView(view, R.id.rechbtprepaidroffer, "field 'rechbtprepaidroffer'", Button.class);
    view2131231444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rechbtprepaidplan, "field 'rechbtprepaidplan' and method 'onClick'");
    target.rechbtprepaidplan = Utils.castView(view, R.id.rechbtprepaidplan, "field 'rechbtprepaidplan'", Button.class);
    view2131231443 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jioname, "field 'jioname' and method 'onClick'");
    target.jioname = Utils.castView(view, R.id.jioname, "field 'jioname'", Button.class);
    view2131231064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The four tableRow fields are LinearLayout containers and are bound without listeners. Their
    // matching info buttons (jioname, bsnlinfo, vodafoneinfo, bsnlpostpaidinfo) are bound
    // separately with listeners.
    target.tableRowjio = Utils.findRequiredViewAsType(source, R.id.tableRowjio, "field 'tableRowjio'", LinearLayout.class);
    target.tableRowbsnl = Utils.findRequiredViewAsType(source, R.id.tableRowbsnl, "field 'tableRowbsnl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bsnlinfo, "field 'bsnlinfo' and method 'onClick'");
    target.bsnlinfo = Utils.castView(view, R.id.bsnlinfo, "field 'bsnlinfo'", Button.class);
    view2131231569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tableRowvodafone = Utils.findRequiredViewAsType(source, R.id.tableRowvodafone, "field 'tableRowvodafone'", LinearLayout.class);
    target.tableRowvbsnlpostpaid = Utils.findRequiredViewAsType(source, R.id.tableRowvbsnlpostpaid, "field 'tableRowvbsnlpostpaid'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.vodafoneinfo, "field 'vodafoneinfo' and method 'onClick'");
    target.vodafoneinfo = Utils.castView(view, R.id.vodafoneinfo, "field 'vodafoneinfo'", Button.class);
    view2131231570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bsnlpostpaidinfo, "field 'bsnlpostpaidinfo' and method 'onClick'");
    target.bsnlpostpaidinfo = Utils.castView(view, R.id.bsnlpostpaidinfo, "field 'bsnlpostpaidinfo'", Button.class);
    view2131230745 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The fab has a listener but no field on the fragment. The fragment can only recognise it
    // through the View given to onClick, and unbind clears only this saved reference for it.
    view = Utils.findRequiredView(source, R.id.fab, "method 'onClick'");
    view2131230785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MobileFragment target = this.target;
    // Calling unbind on an instance that is already cleared throws IllegalStateException instead
    // of acting on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these twenty-two fields to null drops the fragment's references to the views. Any
    // later use of them by the fragment will hit null.
    target.radioprepaid = null;
    target.radiopostpaids = null;
    target.rechargegroup = null;
    target.loginMobile = null;
    target.inputEmail = null;
    target.spinnerRechargeOperator = null;
    target.amount = null;
    target.inputAmount = null;
    target.btn_phonebook = null;
    target.rechargebutton = null;
    target.linearMobile = null;
    target.btn_calllog = null;
    target.rechbtprepaidroffer = null;
    target.rechbtprepaidplan = null;
    target.jioname = null;
    target.tableRowjio = null;
    target.tableRowbsnl = null;
    target.bsnlinfo = null;
    target.tableRowvodafone = null;
    target.tableRowvbsnlpostpaid = null;
    target.vodafoneinfo = null;
    target.bsnlpostpaidinfo = null;

    // Each saved view has its listener removed and is then released. The anonymous listeners
    // capture target, so leaving them attached would keep the fragment reachable from the views.
    view2131231393.setOnClickListener(null);
    view2131231393 = null;
    view2131231394.setOnClickListener(null);
    view2131231394 = null;
    view2131230789.setOnClickListener(null);
    view2131230789 = null;
    view2131230744.setOnClickListener(null);
    view2131230744 = null;
    view2131230740.setOnClickListener(null);
    view2131230740 = null;
    view2131231444.setOnClickListener(null);
    view2131231444 = null;
    view2131231443.setOnClickListener(null);
    view2131231443 = null;
    view2131231064.setOnClickListener(null);
    view2131231064 = null;
    view2131231569.setOnClickListener(null);
    view2131231569 = null;
    view2131231570.setOnClickListener(null);
    view2131231570 = null;
    view2131230745.setOnClickListener(null);
    view2131230745 = null;
    // The fab is cleared here even though it has no fragment field, because the listener set on it
    // still captures target.
    view2131230785.setOnClickListener(null);
    view2131230785 = null;
  }
}
