/*
 * Takes a ten-character remitter mobile, remembers it, and sends a ValidateCustomer GET on a
 * background thread. A Handler built on the UI thread then shows the server message and stores the
 * returned RemitterId. When the remitter is not confirmed but has an id, it replaces this screen
 * with registration.
 */
package com.mobile.bonrix.recharge.instadmr;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;
import com.mobile.bonrix.recharge.utils.CustomHttpClient;

import org.json.JSONObject;

/** Money Transfer 3 tile (INS2): checks the remitter's mobile; a new remitter goes on to FragmentDMTRegistrationGo. */
public class FragmentDMTValidateGo extends Activity {
	private EditText dmtedtvalimob;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dmr_validate);
		// Permits every operation StrictMode would flag on this thread; the request itself still
		// runs on its own thread.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		dmtedtvalimob = (EditText) findViewById(R.id.dmtedtvalimob);
		// Prefills the last number saved under valimob; it is empty on first use.
		dmtedtvalimob.setText(PreferenceManager.getDefaultSharedPreferences(this).getString("valimob", ""));
		findViewById(R.id.dmtbtnvalidate).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String mob = dmtedtvalimob.getText().toString().trim();
				// Only the trimmed length is checked, so any ten characters pass.
				if (mob.length() != 10) {
					Toast.makeText(FragmentDMTValidateGo.this, "Invalid Mobile No.", Toast.LENGTH_SHORT).show();
					return;
				}
				// Saved before the request, so the field is prefilled next time even if the
				// request fails.
				PreferenceManager.getDefaultSharedPreferences(FragmentDMTValidateGo.this).edit().putString("valimob", mob).commit();
				doRequest("https://recharge-api.example/ReCharge/INS2DMRTransfer.asmx/ValidateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>"
						.replace("<mobile_number>", PrefManager.getPref(FragmentDMTValidateGo.this, PrefManager.RECHARGE_REQUEST_MOBILENO))
						.replace("<pinno>", PrefManager.getPref(FragmentDMTValidateGo.this, PrefManager.RECHARGE_REQUEST_PIN))
						.replace("<validation_mobileno>", mob)
						.replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(FragmentDMTValidateGo.this)));
			}
		});
	}

	private void doRequest(final String parameter) {
		final ProgressDialog pd = ProgressDialog.show(this, "Sending Request!!!", "Please Wait...");
		new Thread() {
			String res = "";

			// Built as a field initializer of the anonymous Thread, which runs on the calling UI
			// thread. handleMessage therefore runs on the main looper and may touch views and
			// toasts.
			private Handler grpmessageHandler2 = new Handler() {
				public void handleMessage(Message grpmsg2) {
					pd.dismiss();
					try {
						JSONObject obj = new JSONObject(res);
						Toast.makeText(FragmentDMTValidateGo.this, obj.getString("Message"), Toast.LENGTH_LONG).show();
						String remid = obj.getString("RemitterId").trim();
						PreferenceManager.getDefaultSharedPreferences(FragmentDMTValidateGo.this).edit().putString("RemmiterIDpref", remid).commit();
						// Navigates only when Status is not "True" (in any case) and RemitterId is
						// non-empty. For example, Status "False" with id "123" opens registration,
						// while Status "True" stays on this screen.
						if (!obj.getString("Status").equalsIgnoreCase("True") && remid.length() > 0) {
							finish();
							startActivity(new Intent(FragmentDMTValidateGo.this, FragmentDMTRegistrationGo.class));
						}
					} catch (Exception e) {
						Toast.makeText(FragmentDMTValidateGo.this, "Error to get response.", Toast.LENGTH_LONG).show();
					}
				}
			};

			public void run() {
				try {
					res = CustomHttpClient.executeHttpGet(parameter);
				} catch (Exception e) {
					res = "";
					e.printStackTrace();
				}
				// The message code 2 is not read; any message makes the handler parse res. An
				// empty res from a failed request ends in the error toast.
				grpmessageHandler2.sendEmptyMessage(2);
			}
		}.start();
	}
}
