/*
 * Drawer page that validates the PIN form locally and then sends a CPIN command through the
 * RECHARGEURL template on a background task. If the reply text signals success, the new PIN
 * replaces the stored one and the static copy, and the fields are cleared. The reply is always
 * shown in a dialog.
 */
package com.mobile.bonrix.recharge.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.BaseNavigationActivity;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.webservices.Download;

/** Drawer page: changes the PIN with the command "CPIN <old> <new>"; on success the new PIN is kept for later calls. */
public class ChangepinFragment extends BaseFragment implements View.OnClickListener {

    EditText et_oldpin, et_newpin, et_confirmpin;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_changepin, container, false);
        AppUtils.position = 14;
        et_oldpin = view.findViewById(R.id.et_oldpin);
        et_newpin = view.findViewById(R.id.et_newpin);
        et_confirmpin = view.findViewById(R.id.et_confirmpin);
        view.findViewById(R.id.btn_changepin).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        String oldpin = et_oldpin.getText().toString().trim();
        String newpin = et_newpin.getText().toString().trim();
        // The old PIN is checked against the stored one before any request, so a wrong entry never
        // reaches the server.
        if (!oldpin.equals(PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN))) {
            et_oldpin.setError("Old Pin wrong.");
        } else if (!newpin.matches("\\d{4}")) {
            et_newpin.setError("Invalid New Pin.");
        } else if (!newpin.equals(et_confirmpin.getText().toString().trim())) {
            et_confirmpin.setError("PIN does not match.");
        } else {
            // + stands in for the spaces of an encoded query, so old 1234 and new 5678 give the
            // message "CPIN+1234+5678".
            String url = AppUtils.RECHARGEURL.replace("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
                    .replace("<message>", "CPIN+" + oldpin + "+" + newpin);
            new SendChangePin(newpin).execute(url);
        }
    }

    class SendChangePin extends AsyncTask<String, Void, String> {
        /**
         * Captured when the task is created, so the value saved on success is the one that was
         * sent, even if the fields change meanwhile.
         */
        final String newpin;

        SendChangePin(String newpin) {
            this.newpin = newpin;
        }

        protected String doInBackground(String... urls) {
            return Download.getText(urls[0]);
        }

        protected void onPostExecute(String reply) {
            if (getActivity() == null) {
                return;
            }
            // Success is detected only by this substring; any other reply leaves the stored PIN
            // and the fields unchanged.
            if (reply.contains("change successfully")) {
                PrefManager.savePref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN, newpin);
                // Both the saved preference and the static copy are updated, so later requests
                // that read either one use the new PIN.
                AppUtils.RECHARGE_REQUEST_PIN = newpin;
                et_oldpin.setText("");
                et_newpin.setText("");
                et_confirmpin.setText("");
            }
            new AlertDialog.Builder(getActivity()).setTitle(R.string.nav_changepin)
                    .setMessage(reply.isEmpty() ? "Sorry!! Network Error Please Try Again" : reply)
                    .setPositiveButton(R.string.ok, null).show();
        }
    }

    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.nav_changepin));
    }
}
