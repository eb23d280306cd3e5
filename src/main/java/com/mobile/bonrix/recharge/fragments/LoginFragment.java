/*
 * Login screen that checks the mobile number and PIN, sends them to the login endpoint, and opens
 * the recharge or money-transfer home. onCreateView binds the views and, when the "remember" flag
 * is set, fills in the saved credentials. On a valid form, onClick calls doLogin. doLogin fetches
 * on a plain thread and posts the reply back to the main looper for onLoginReply. Only a "True"
 * status saves the credentials in PrefManager and the AppUtils statics, then finishes this
 * activity.
 */
package com.mobile.bonrix.recharge.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.ForgotActivity;
import com.mobile.bonrix.recharge.activity.HomeActivity;
import com.mobile.bonrix.recharge.activitydmr.DMRHomeActivity;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;
import com.mobile.bonrix.recharge.utils.CustomHttpClient;

import org.json.JSONObject;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/** Login page: recharge or money transfer, mobile number and PIN. */
public class LoginFragment extends Fragment {

    RadioButton radiorecharge;
    RadioButton radiomoneytransfer;
    RadioGroup rechargegroup;
    EditText loginEmail;
    EditText loginPassword;
    CheckBox checkboxRemember;
    Button LoginBtn;
    TextView loginForget;
    /**
     * Comes from ButterKnife.bind in onCreateView and is used once in onDestroyView.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        unbinder = ButterKnife.bind(this, view);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The flag is written both on a checkbox click and on each successful login.
        if (prefs.getBoolean("remember", false)) {
            checkboxRemember.setChecked(true);
            loginEmail.setText(PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
            loginPassword.setText(PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Login_btn:
                String mobile = loginEmail.getText().toString().trim();
                String pin = loginPassword.getText().toString().trim();
                // Both fields are trimmed first, so input made only of spaces counts as empty and
                // gets an error, not a request.
                if (mobile.isEmpty()) {
                    loginEmail.setError("Please Enter Mobile No.");
                } else if (pin.isEmpty()) {
                    loginPassword.setError("Please Enter PIN");
                } else {
                    doLogin(mobile, pin);
                }
                break;
            case R.id.login_forget:
                startActivity(new Intent(getActivity(), ForgotActivity.class));
                break;
            // The flag is saved at once, so unchecking stops the prefill next time even without a
            // login. The stored credentials are left in place.
            case R.id.checkbox_remember:
                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                        .putBoolean("remember", checkboxRemember.isChecked()).apply();
                break;
        }
    }

    private void doLogin(final String mobile, final String pin) {
        // The dialog is dismissed in the posted runnable whatever the outcome, so it never
        // outlives the request.
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        final String url = AppUtils.LOGINURL.replace("<MobileNo>", mobile).replace("<PinNo>", pin)
                .replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
        // Posting through a main-looper Handler makes onLoginReply run on the UI thread, where
        // toasts and activity starts are allowed.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            public void run() {
                String result;
                try {
                    result = CustomHttpClient.executeHttpGet(url);
                } catch (Exception e) {
                    // A failed request becomes "", which makes JSON parsing throw in onLoginReply
                    // and shows the network error toast.
                    result = "";
                }
                final String reply = result;
                handler.post(new Runnable() {
                    public void run() {
                        progressDialog.dismiss();
                        // If the fragment was removed while the request ran, the reply is dropped,
                        // because getActivity() would no longer be usable.
                        if (isAdded()) {
                            onLoginReply(mobile, pin, reply);
                        }
                    }
                });
            }
        }.start();
    }

    private void onLoginReply(String mobile, String pin, String reply) {
        try {
            JSONObject object = new JSONObject(reply);
            // A status other than "True" shows the server's Message and saves nothing, so earlier
            // saved credentials stay.
            if (!object.getString("Status").equalsIgnoreCase("True")) {
                Toast.makeText(getActivity(), object.getString("Message"), Toast.LENGTH_LONG).show();
                return;
            }
            JSONObject data = object.getJSONObject("Data");
            // Credentials are stored only after the server accepts them. The other pages rebuild
            // their request URLs from these values.
            PrefManager.savePref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO, mobile);
            PrefManager.savePref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN, pin);
            AppUtils.RECHARGE_REQUEST_MOBILENO = mobile;
            AppUtils.RECHARGE_REQUEST_PIN = pin;
            // Saves the display name under "un_name", which DashboardFragment shows, and the
            // remember flag as the checkbox stands now.
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                    .putString("", data.optString("UserType"))
                    .putString("un_name", data.optString("Name"))
                    .putBoolean("remember", checkboxRemember.isChecked())
                    .apply();
            // The selected radio button picks the home screen: money transfer opens
            // DMRHomeActivity, anything else opens HomeActivity.
            startActivity(new Intent(getActivity(), radiomoneytransfer.isChecked() ? DMRHomeActivity.class : HomeActivity.class));
            // Finishing the host activity takes login out of the back stack, so Back does not
            // return to it.
            getActivity().finish();
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Sorry!! Network Error Please Try Again", Toast.LENGTH_LONG).show();
        }
    }
}
