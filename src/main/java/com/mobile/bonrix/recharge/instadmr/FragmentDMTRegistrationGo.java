/*
 * Registers a money-transfer customer in two server round trips, then returns to
 * FragmentDMTValidateGo. The submit handler validates the form, fills a CreateAccount URL template
 * and calls doRequest. doRequest runs the GET on a worker thread and posts back to a main-thread
 * Handler; on a True status it stores the remitter id and opens the OTP dialog. That dialog's send
 * button builds a ValidateCustomerOTP URL from the stored number and remitter id and calls
 * doRequestOTP. The default shared-preference keys valimob and RemmiterIDpref carry state between
 * the two steps.
 */
package com.mobile.bonrix.recharge.instadmr;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;
import com.mobile.bonrix.recharge.utils.CustomHttpClient;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentDMTRegistrationGo extends Activity {
	/**
	 * Set to this activity in onCreate and used by every listener and handler for toasts, dialogs
	 * and preferences.
	 */
	private Context context;

	private EditText dmtedtmobileno, dmtedtfirstname, dmtedtlastname,
			dmtedtpincode;
	/**
	 * Kept in a field so the send and cancel listeners built in openOTPDialog can dismiss it; each
	 * call to openOTPDialog replaces it.
	 */
	private Dialog otpDialog;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.frgmntdmtregigo_instant);

		// Permits everything in the thread policy on API levels above Gingerbread; the HTTP calls
		// themselves still run on worker threads in doRequest and doRequestOTP.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		context = this;

		ImageView imageViewback = (ImageView) findViewById(R.id.imageViewback);
		dmtedtmobileno = (EditText) findViewById(R.id.dmtedtmobileno);
		dmtedtfirstname = (EditText) findViewById(R.id.dmtedtfirstname);
		dmtedtlastname = (EditText) findViewById(R.id.dmtedtlastname);
		dmtedtpincode = (EditText) findViewById(R.id.dmtedtpincode);

		Button dmtbtnsubmitreg = (Button) findViewById(R.id.dmtbtnsubmitreg);

		// Prefills the number last submitted, which the submit handler saves under valimob; it is
		// empty on first use.
		String valimob = PreferenceManager.getDefaultSharedPreferences(
				context).getString("valimob", "");
		dmtedtmobileno.setText(valimob);

		dmtedtfirstname.setText("");
		dmtedtlastname.setText("");
		dmtedtpincode.setText("");

		dmtbtnsubmitreg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				String valimobno = dmtedtmobileno.getText().toString().trim();
				String firstname = dmtedtfirstname.getText().toString().trim();
				String lastname = dmtedtlastname.getText().toString().trim();
				String pincode = dmtedtpincode.getText().toString().trim();

				// Checks stop at the first failure, so only one toast shows. The trimmed pincode
				// needs at least five characters (38001 passes, 3800 fails), the mobile exactly
				// ten, and both names at least one.
				if (pincode.length() <= 4) {
					Toast.makeText(context, "Invalid Pincode.",
							Toast.LENGTH_SHORT).show();
					return;
				} else if (valimobno.length() != 10) {
					Toast.makeText(context, "Invalid Mobile No.",
							Toast.LENGTH_SHORT).show();
					return;
				} else if (firstname.length() <= 0) {
					Toast.makeText(context, "Invalid First Name.",
							Toast.LENGTH_SHORT).show();
					return;
				} else if (lastname.length() <= 0) {
					Toast.makeText(context, "Invalid Last Name.",
							Toast.LENGTH_SHORT).show();
					return;
				}

				// Placeholders are replaced one by one: names and pincode are URL-encoded, the
				// mobile numbers and PIN go in as stored, and ApiAuthKey comes from
				// AppUtilsCommon.getiIMEI.
				String parameter = "https://recharge-api.example/Recharge/INS2DMRTransfer.asmx/CreateAccount?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&FirstName=<fnm>&LastName=<lnm>&pincode=<pincd>&ApiAuthKey=<ApiAuthKey>";
				parameter = parameter
						.replaceAll("<mobile_number>",
								PrefManager
										.getPref(
												FragmentDMTRegistrationGo.this,
												PrefManager.RECHARGE_REQUEST_MOBILENO))
						.replaceAll("<validation_mobileno>", valimobno)
						.replaceAll(
								"<pinno>",
								PrefManager.getPref(
										FragmentDMTRegistrationGo.this,
										PrefManager.RECHARGE_REQUEST_PIN))
						.replaceAll("<fnm>", URLEncoder.encode(firstname))
						.replaceAll("<lnm>", URLEncoder.encode(lastname))
						.replaceAll("<pincd>", URLEncoder.encode(pincode))
						.replaceAll(
								"<ApiAuthKey>",
								AppUtilsCommon
										.getiIMEI(FragmentDMTRegistrationGo.this));

				// Saved before the request so that the OTP step, which reads valimob back from
				// preferences, and the next onCreate both see the number just submitted.
				PreferenceManager.getDefaultSharedPreferences(context).edit().putString("valimob", valimobno).commit();
				try {
					doRequest(parameter);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(context, "Error in sending request.",
							Toast.LENGTH_LONG).show();
				}

			}
		});

		// Both this image and the system back key finish the screen and start
		// FragmentDMTValidateGo rather than plain back navigation.
		imageViewback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();

				Intent in = new Intent(FragmentDMTRegistrationGo.this,
						FragmentDMTValidateGo.class);
				startActivity(in);
			}
		});

	}

	public void onBackPressed() {

		finish();
		startActivity(new Intent(FragmentDMTRegistrationGo.this,
				FragmentDMTValidateGo.class));
	}

	/**
	 * Must run on the main thread: the Handler below is created while the Thread object is
	 * constructed, so it binds to the caller's Looper and handleMessage can touch the UI and the
	 * progress dialog.
	 */
	private void doRequest(final String parameter) throws Exception {

		final ProgressDialog pd = ProgressDialog.show(context,
				"Sending Request!!!", "Please Wait...");
		pd.setMessage("Please Wait...");
		pd.show();
		final Thread thread = new Thread() {
			// Written by run on the worker thread and read by the handler only after the message
			// arrives.
			String res = "";

			public void run() {
				try {
					res = CustomHttpClient.executeHttpGet(parameter);

				} catch (Exception e) {
					// An empty result sends the handler to its error toast instead of the JSON
					// parse.
					res = "";

					e.printStackTrace();
				}
				System.out.println("res==" + res);
				// Only what == 2 matters; the handler never reads the bundle text and takes the
				// reply from res.
				Message msg1 = Message.obtain();
				msg1.what = 2;
				Bundle b = new Bundle();
				b.putString("text", "done");
				msg1.setData(b);
				grpmessageHandler2.sendMessage(msg1);

			}

			private Handler grpmessageHandler2 = new Handler() {

				public void handleMessage(Message grpmsg2) {
					super.handleMessage(grpmsg2);
					if (grpmsg2.what == 2) {
						pd.dismiss();
						JSONObject jsonObj_MSG;
						int i = 0;

						try {

							if (res != null && res.length() > 0) {

								// the response is a single object; wrap it so it parses as an array
								res = "[" + res + "]";
								JSONArray ja = new JSONArray(res);
								// After wrapping, a reply such as
								// {"Status":"True","Message":"..."} becomes an array of length
								// one, so the body runs once.
								for (i = 0; i < ja.length(); i++) {
									jsonObj_MSG = ja.getJSONObject(i);
									// getString throws when Status or Message is missing; the
									// outer catch then toasts the raw reply.
									String status = jsonObj_MSG
											.getString("Status").trim();
									String messg = jsonObj_MSG
											.getString("Message").trim();

									Toast.makeText(context,
											"" + messg + "", Toast.LENGTH_LONG)
											.show();

									// Compared case-insensitively, so True and true both count as
									// success; any other status only shows the message.
									if (status.equalsIgnoreCase("True")) {
										// If the reply lacks RemitterId, the value saved by an
										// earlier run stays and the dialog still opens.
										if (jsonObj_MSG.has("RemitterId")) {
											PreferenceManager.getDefaultSharedPreferences(context).edit().putString("RemmiterIDpref", jsonObj_MSG.getString("RemitterId").trim()).commit();
										}

										try {
											openOTPDialog();
										} catch (Exception e) {
											e.printStackTrace();
										}

									}

								}
							} else {
								Toast.makeText(context,
										"Error to get response.", Toast.LENGTH_LONG)
										.show();

							}
						} catch (Exception e) {

							Toast.makeText(context,
									"Error!!! "+res,
									Toast.LENGTH_LONG).show();

						}
					}
				}

			};
		};
		thread.start();

	}

	/**
	 * Builds a full-width dialog that back and outside taps cannot close, so the user leaves it
	 * only through send or cancel; resend is hidden.
	 */
	private void openOTPDialog() {

		otpDialog = new Dialog(context);

		otpDialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_DIM_BEHIND,
				WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// Requested before setContentView, since Dialog needs window features before content is
		// set.
		otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater lInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = lInflater.inflate(R.layout.otpdialog, null);

		otpDialog.setContentView(view);

		otpDialog.setCancelable(false);

		otpDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);

		try {
			otpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		} catch (Exception e) {
		}

		otpDialog.show();

		// Looked up in the inflated view, not the activity, because these widgets belong to the
		// dialog's layout.
		final EditText edtotp = (EditText) view.findViewById(R.id.edtotp);
		Button btnotpsend = (Button) view.findViewById(R.id.btnotpsend);
		Button btnotpcancel = (Button) view.findViewById(R.id.btnotpcancel);
		Button btnotpresend = (Button) view.findViewById(R.id.btnotpresend);

		btnotpsend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Reads the number and remitter id from preferences, not the form, so editing the
				// mobile field after submitting does not change what is validated.
				SharedPreferences preferences = PreferenceManager
						.getDefaultSharedPreferences(context);
				String valimob = preferences.getString("valimob", "");
				String remid = preferences.getString("RemmiterIDpref", "");

				// Checks stop at the first failure: mobile exactly ten characters, remitter id at
				// least two, OTP at least three (1234 passes, 12 fails). The dialog stays open
				// when a check fails.
				if (valimob.length() != 10) {
					Toast.makeText(
							context,
							"Invalid Validate Mobile No. Again validate please.",
							Toast.LENGTH_LONG).show();
					return;
				}
				if (remid.length() < 2) {
					Toast.makeText(context,
							"Again validate your Mobile No and get OTP.",
							Toast.LENGTH_LONG).show();
					return;
				}
				String otp = edtotp.getText().toString();
				if (otp.length() < 3) {
					Toast.makeText(context, "Invalid OTP.",
							Toast.LENGTH_LONG).show();
					return;
				}

				String parameter = "https://recharge-api.example/ReCharge/INS2DMRTransfer.asmx/ValidateCustomerOTP?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&OTP=<opt>&RemitterId=<rid>&ApiAuthKey=<ApiAuthKey>";
				parameter = parameter
						.replaceAll("<mobile_number>",
								PrefManager
										.getPref(
												FragmentDMTRegistrationGo.this,
												PrefManager.RECHARGE_REQUEST_MOBILENO))
						.replaceAll(
								"<pinno>",
								PrefManager.getPref(
										FragmentDMTRegistrationGo.this,
										PrefManager.RECHARGE_REQUEST_PIN))
						.replaceAll("<validation_mobileno>", valimob)
						.replaceAll("<opt>", otp)
						.replaceAll("<rid>", remid)
						.replaceAll(
								"<ApiAuthKey>",
								AppUtilsCommon
										.getiIMEI(FragmentDMTRegistrationGo.this));

				// Dismissed before the request, so a rejected OTP leaves the user on the form, and
				// a new submit is needed to get another dialog.
				otpDialog.dismiss();				
				try {
					doRequestOTP(parameter);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(context, "Error in sending request.",
							Toast.LENGTH_LONG).show();
				}

			}
		});

		btnotpresend.setVisibility(Button.GONE);
		
		btnotpcancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Closes the dialog only; the stored number and remitter id stay in preferences.
				otpDialog.dismiss();
			}
		});

	}

	/**
	 * Same threading pattern as doRequest, but parses the reply as one JSON object and on success
	 * leaves for FragmentDMTValidateGo.
	 */
	private void doRequestOTP(final String parameter) throws Exception {

		final ProgressDialog pd = ProgressDialog.show(context,
				"Sending Request!!!", "Please Wait...");
		pd.setMessage("Please Wait...");
		pd.show();
		final Thread thread = new Thread() {
			// A failed request leaves res at this empty value, which the handler reports as no
			// response.
			String res = "";

			public void run() {
				try {
					res = CustomHttpClient.executeHttpGet(parameter);
					System.out.println("res==" + res);

				} catch (Exception e) {

					e.printStackTrace();
				}
				System.out.println("res==" + res);
				Message msg1 = Message.obtain();
				msg1.what = 2;
				Bundle b = new Bundle();
				b.putString("text", "done");
				msg1.setData(b);
				grpmessageHandler2.sendMessage(msg1);

			}

			private Handler grpmessageHandler2 = new Handler() {

				public void handleMessage(Message grpmsg2) {
					super.handleMessage(grpmsg2);
					if (grpmsg2.what == 2) {
						pd.dismiss();
						JSONObject jsonObj_MSG;
						try {

							if (res != null && res.length() > 0) {

								// No array wrapping here: a reply that is not a single object
								// makes parsing throw, and the raw text is toasted.
								jsonObj_MSG = new JSONObject(res);

								String status = jsonObj_MSG.getString(
										"Status").trim();

								String messg = jsonObj_MSG
										.getString("Message").trim();
								Toast.makeText(context, messg, Toast.LENGTH_LONG).show();
								// Only a True status in any case leaves the screen; otherwise the
								// server message is the only feedback.
								if (status.equalsIgnoreCase("True")) {
									finish();
									startActivity(new Intent(
											FragmentDMTRegistrationGo.this,
											FragmentDMTValidateGo.class));
								}
							} else {
								Toast.makeText(
										context,
										"Response not available.",
										Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(context,
									"" + res, Toast.LENGTH_LONG).show();
						}
					}
				}

			};
		};
		thread.start();

	}

}
