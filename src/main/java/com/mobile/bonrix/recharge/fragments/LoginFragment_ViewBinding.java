/*
 * Binds LoginFragment's view fields to the views in an inflated layout and sends clicks on the
 * remember checkbox, the login button and the forget text to the fragment's one onClick method.
 * The constructor finds each view in source by id. If a view is missing or has the wrong type,
 * construction fails. It also keeps each view that gets a listener, so unbind can later detach
 * that listener. unbind undoes all of this exactly once: it clears the fragment's fields and the
 * three listeners, and a second call throws.
 */
package com.mobile.bonrix.recharge.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mobile.bonrix.recharge.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled in. unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private LoginFragment target;

  /**
   * These views are kept only so unbind can remove the click listeners set here. The radio
   * buttons, the radio group and the text fields get no listener, so they have no field like this.
   */
  private View view2131231558;

  private View view2131230780;

  private View view2131231238;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // The field radiorecharge is bound to the radioprepaid id and radiomoneytransfer to
    // radiopostpaids. A missing or wrongly typed view throws here instead of leaving the field
    // null.
    target.radiorecharge = Utils.findRequiredViewAsType(source, R.id.radioprepaid, "field 'radiorecharge'", RadioButton.class);
    target.radiomoneytransfer = Utils.findRequiredViewAsType(source, R.id.radiopostpaids, "field 'radiomoneytransfer'", RadioButton.class);
    target.rechargegroup = Utils.findRequiredViewAsType(source, R.id.rechargegroup, "field 'rechargegroup'", RadioGroup.class);
    target.loginEmail = Utils.findRequiredViewAsType(source, R.id.login_Email, "field 'loginEmail'", EditText.class);
    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_Password, "field 'loginPassword'", EditText.class);
    // The view is found once as a plain View, and that same object is cast into the field, saved
    // for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.checkbox_remember, "field 'checkboxRemember' and method 'onClick'");
    target.checkboxRemember = Utils.castView(view, R.id.checkbox_remember, "field 'checkboxRemember'", CheckBox.class);
    view2131231558 = view;
    // All three listeners call the same target.onClick. The fragment must therefore tell the
    // sources apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.Login_btn, "field 'LoginBtn' and method 'onClick'");
    target.LoginBtn = Utils.castView(view, R.id.Login_btn, "field 'LoginBtn'", Button.class);
    view2131230780 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_forget, "field 'loginForget' and method 'onClick'");
    target.loginForget = Utils.castView(view, R.id.login_forget, "field 'loginForget'", TextView.class);
    view2131231238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // The target is set to null before any field is cleared, so even a second call that comes
    // right away sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radiorecharge = null;
    target.radiomoneytransfer = null;
    target.rechargegroup = null;
    target.loginEmail = null;
    target.loginPassword = null;
    target.checkboxRemember = null;
    target.LoginBtn = null;
    target.loginForget = null;

    // Removing the listeners drops the anonymous classes that capture target. The views then no
    // longer hold a path back to the fragment.
    view2131231558.setOnClickListener(null);
    view2131231558 = null;
    view2131230780.setOnClickListener(null);
    view2131230780 = null;
    view2131231238.setOnClickListener(null);
    view2131231238 = null;
  }
}
