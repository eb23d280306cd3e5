/*
 * Shows the AEPS home screen and runs a two-step network chain for the balance button. The
 * transfer and transaction-list buttons finish this screen and open another in its place, and the
 * icon just finishes it. GetDeveloperDetails fetches a developer key and password and saves them
 * to default SharedPreferences. Only after a successful save does it start GetTxnidDetails, which
 * requests a transaction id and opens SolnoniaRegisterActivity with the saved values under request
 * code 10. onActivityResult reads the extras that screen returns and shows them in a dialog that
 * can be copied; both tasks share one progress dialog.
 */
package com.mobile.bonrix.recharge.solnonia;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solnonia.minkspayaepslibrary.SolnoniaRegisterActivity;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.CustomHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Home screen for the Solnonia AEPS feature. It links to the transfer and transaction-list screens
 * and runs the balance enquiry in place.
 */
public class MinksActivity extends Activity {

	/**
	 * Shared by both tasks: each shows it in onPreExecute and dismisses it in onPostExecute. It is
	 * built at the end of onCreate, before any click can start a task.
	 */
	private ProgressDialog progressDialog;
	ImageView ivicon;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_minkshome);

		Button btntransfer = (Button) findViewById(R.id.btn_minkstransfer);
		Button btnCheckBal = (Button) findViewById(R.id.btn_minksbalance);
		Button btntxnlist = (Button) findViewById(R.id.btn_minkstxnlist);
		ivicon = (ImageView) findViewById(R.id.ivicon);

		btntransfer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Finishing before starting the next screen takes this one off the back stack, so
				// Back from MinksHomeActivity doesn't return here.
				finish();
				Intent in = new Intent(MinksActivity.this, MinksHomeActivity.class);
				startActivity(in);
			}
		});

		btnCheckBal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				GetDeveloperDetails call_details = new GetDeveloperDetails();
				// From Honeycomb on, plain execute() runs tasks one at a time on a single
				// background thread; the thread pool lets this request run beside other tasks.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					call_details.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
				else {
					call_details.execute();
				}

			}
		});

		btntxnlist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Same pattern as the transfer button: this screen closes before the list opens.
				finish();
				Intent in = new Intent(MinksActivity.this, MinksListActivity.class);
				startActivity(in);
			}
		});

		ivicon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Not cancelable, so the user can't dismiss it while a request is running; only
		// onPostExecute closes it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Please wait.....");
		progressDialog.setCancelable(false);

	}

	// Fetches the AEPS developer credentials, stores them and then requests a transaction id.
	private class GetDeveloperDetails extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			resultString = "";
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MinksActivity.this);
			String ourl = "https://api.recharge.example/Recharge/MNKAEPSTransaction.asmx/MNKAEPSAuthentication?MobileNo=<mob>&PinNo=<pin>";

			// replaceAll takes its first argument as a regex, but <pin> and <mob> hold no special
			// characters, so they match literally.
			ourl = ourl.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN);
			ourl = ourl.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);
			String URL = ourl;
			try {
				// Masks the PIN in the log: the regex replaces everything after PinNo= up to the
				// next & or the end, so ...PinNo=1234 is logged as ...PinNo=****.
				Log.d("drawer balance_url : ", URL.replaceAll("PinNo=[^&]*", "PinNo=****"));
				resultString = CustomHttpClient.executeHttpGet(URL);
			}
			catch (Exception ex) {
				// Any request failure becomes an empty string, which onPostExecute reports as a
				// network error.
				resultString = "";
				Log.e("fgfg", "drawer balance_url  Error :  " + ex);

			}

			return resultString;
		}

		/**
		 * Holds the response inside doInBackground; onPostExecute works from the returned value.
		 */
		String resultString;

		@Override
		protected void onPostExecute(final String result) {
			super.onPostExecute(result);
			progressDialog.dismiss();

			// The response carries the developer credentials, so only its arrival is logged.
			Log.e("ytryt", "drawer balance response received");

			// An empty result covers both a failed request and an empty response body.
			if (result.length() <= 0) {
				Toast.makeText(MinksActivity.this, "Network Error,Please try again", Toast.LENGTH_SHORT).show();
			}
			else {
				try {
					// Wrapping the body in brackets lets a single JSON object be parsed as a
					// one-element array, so pdata.length() is 1 and the loop runs once; a body
					// that isn't an object makes getJSONObject throw into the outer catch.
					String Jsonobjdata = "[" + result + "]";
					JSONArray pdata = new JSONArray(Jsonobjdata);
					for (int i = 0; i < pdata.length(); i++) {
						JSONObject jsonObject = pdata.getJSONObject(i);
						try {
							// The parameter field holds JSON as a string, so it's read with
							// getString and parsed a second time, wrapped the same way.
							String DEVELOPERDETAILS = jsonObject.getString("JsonAEPSAuthenticationParameter").trim();

							DEVELOPERDETAILS = "[" + DEVELOPERDETAILS + "]";
							JSONArray pdata1 = new JSONArray(DEVELOPERDETAILS);
							for (int i1 = 0; i1 < pdata1.length(); i1++) {
								JSONObject jsonObject1 = pdata1.getJSONObject(i1);
								try {
									String DEVELOPERKEY = jsonObject1.getString("DeveloperKey").trim();
									String DEVELOPERPASS = jsonObject1.getString("DeveloperPass").trim();

									try {
										SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MinksActivity.this);
										SharedPreferences.Editor editor = settings.edit();
										// Saved under the AppUtils keys so GetTxnidDetails can
										// read them back when its own response arrives.
										editor.putString(AppUtils.DeveloperKey, "" + DEVELOPERKEY);
										editor.putString(AppUtils.DeveloperPass, "" + DEVELOPERPASS);
										// commit() applies the values before it returns, so
										// they're in place before the next task reads them.
										editor.commit();

										// Started here rather than from the button so the
										// transaction-id request runs only after the credentials
										// are saved.
										GetTxnidDetails call_details = new GetTxnidDetails();
										if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
											call_details.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
										}
										else {
											call_details.execute();
										}

									}
									catch (Exception e) {
										// Each parse failure path clears both stored values to
										// empty strings, so no key from an earlier response
										// remains saved after a bad one.
										Toast.makeText(MinksActivity.this, "Invalid Response,Please try again", Toast.LENGTH_SHORT).show();
										try {
											SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MinksActivity.this);
											SharedPreferences.Editor editor = settings.edit();
											editor.putString(AppUtils.DeveloperKey, "");
											editor.putString(AppUtils.DeveloperPass, "");
											editor.commit();
										}
										catch (Exception e1) {

										}
									}

								}
								catch (Exception ex) {
									// Reached when DeveloperKey or DeveloperPass is missing from
									// the inner object.
									Toast.makeText(MinksActivity.this, "Invalid Response,Please try again", Toast.LENGTH_SHORT).show();
									try {

										SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MinksActivity.this);
										SharedPreferences.Editor editor = settings.edit();
										editor.putString(AppUtils.DeveloperKey, "");
										editor.putString(AppUtils.DeveloperPass, "");
										editor.commit();
									}
									catch (Exception e1) {

									}
								}

							}

						}
						catch (Exception ex1) {
							// Reached when JsonAEPSAuthenticationParameter is missing or its text
							// isn't a JSON object.
							Toast.makeText(MinksActivity.this, "Invalid Response,Please try again", Toast.LENGTH_SHORT).show();
							try {

								SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MinksActivity.this);
								SharedPreferences.Editor editor = settings.edit();
								editor.putString(AppUtils.DeveloperKey, "");
								editor.putString(AppUtils.DeveloperPass, "");
								editor.commit();
							}
							catch (Exception e1) {

							}
						}

					}
				}
				catch (Exception e) {
					// Reached when the outer body can't be parsed as a JSON object.
					Toast.makeText(MinksActivity.this, "Invalid Response,Please try again", Toast.LENGTH_SHORT).show();
					try {

						SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MinksActivity.this);
						SharedPreferences.Editor editor = settings.edit();
						editor.putString(AppUtils.DeveloperKey, "");
						editor.putString(AppUtils.DeveloperPass, "");
						editor.commit();
					}
					catch (Exception e1) {

					}

				}
			}
		}
	}

	// Requests a balance-enquiry transaction id and opens the Solnonia validation screen with it.
	private class GetTxnidDetails extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			resultString = "";
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MinksActivity.this);
			String ourl = "https://api.recharge.example/Recharge/MNKAEPSTransaction.asmx/AddAEPSTransaction?MobileNo=<mob>&PinNo=<pin>&Amount=<amnt>&type=<typ>";

			ourl = ourl.replaceAll("<pin>", AppUtils.RECHARGE_REQUEST_PIN);
			ourl = ourl.replaceAll("<mob>", AppUtils.RECHARGE_REQUEST_MOBILENO);
			// Type and amount are fixed for this request: BAL with amount 0, since the balance
			// button gives no amount to fill in.
			ourl = ourl.replaceAll("<typ>", "BAL");
			ourl = ourl.replaceAll("<amnt>", "0");
			String URL = ourl;
			try {
				Log.d("drawer balance_url : ", URL.replaceAll("PinNo=[^&]*", "PinNo=****"));
				resultString = CustomHttpClient.executeHttpGet(URL);
			}
			catch (Exception ex) {
				resultString = "";
				Log.e("fgfg", "drawer balance_url  Error :  " + ex);

			}

			// As in GetDeveloperDetails, a failed request returns an empty string that
			// onPostExecute reports as a network error.
			return resultString;
		}

		String resultString;

		@Override
		protected void onPostExecute(final String result) {
			super.onPostExecute(result);
			progressDialog.dismiss();

			Log.e("ytryt", "drawer balance response : " + result);

			if (result.length() <= 0) {
				Toast.makeText(MinksActivity.this, "Network Error,Please try again", Toast.LENGTH_SHORT).show();
			}
			else {
				try {
					String Jsonobjdata = "[" + result + "]";
					JSONArray pdata = new JSONArray(Jsonobjdata);
					for (int i = 0; i < pdata.length(); i++) {
						JSONObject jsonObject = pdata.getJSONObject(i);
						try {
							String txid = jsonObject.getString("TransactionId").trim();

							// An id of six or fewer characters is dropped with no message: "ERR01"
							// (5 characters) opens nothing, while a 7-character id goes on.
							if (txid.length() > 6) {

								try {
									SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(MinksActivity.this);
									// Reads back what GetDeveloperDetails saved; the empty
									// defaults apply if the values were never stored.
									String DEVELOPERKEY = settings.getString(AppUtils.DeveloperKey, "");
									String DEVELOPERPASSWORD = settings.getString(AppUtils.DeveloperPass, "");

									// Started for a result with request code 10, which
									// onActivityResult checks before reading any extras.
									Intent intent = new Intent(MinksActivity.this, SolnoniaRegisterActivity.class);
									intent.putExtra("developer_key", "" + DEVELOPERKEY);
									intent.putExtra("developer_pass", "" + DEVELOPERPASSWORD);
									intent.putExtra("retailer_mobile_number", AppUtils.RECHARGE_REQUEST_MOBILENO);
									intent.putExtra("partner_agent_id", AppUtils.RECHARGE_REQUEST_MOBILENO);
									intent.putExtra("txn_req_id", "" + txid);
									intent.putExtra("actionbar_title", "Validation");

									intent.putExtra("latitude", 72.4587);
									intent.putExtra("longitude", 43.6686);
									intent.putExtra("imei", "145201452184521");
									intent.putExtra("amount", "" + "1");
									intent.putExtra("type", 4);
									startActivityForResult(intent, 10);
								}
								catch (Exception e) {
									e.printStackTrace();

								}

							}

						}
						catch (Exception ex) {
							// Reached when the response has no TransactionId field.
							Toast.makeText(MinksActivity.this, "Unable to get transaction id, Please try again", Toast.LENGTH_SHORT).show();
						}

					}
				}
				catch (Exception e) {
					// Reached when the body can't be parsed as a JSON object.
					Toast.makeText(MinksActivity.this, "Unable to get transaction id, Please try again", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed register screen shows nothing.
		if (requestCode == 10 && resultCode == RESULT_OK) {

			// The defaults stand when an extra can't be read. Each read has its own try, so one
			// failure doesn't skip the ones after it.
			String message = "";
			Boolean status = false;
			String transType = "";
			String bankRrn = "";
			Double balAmount = 0.0;
			Double transAmount = 0.0;
			try {
				message = data.getStringExtra("message");
			}
			catch (Exception e) {

			}
			try {
				status = data.getBooleanExtra("status", false);
			}
			catch (Exception e) {

			}
			try {
				transType = data.getStringExtra("transType");
			}
			catch (Exception e) {

			}
			try {
				bankRrn = data.getStringExtra("bankRrn");
			}
			catch (Exception e) {

			}
			try {
				balAmount = data.getDoubleExtra("balAmount", 0.0);
			}
			catch (Exception e) {

			}
			try {
				transAmount = data.getDoubleExtra("transAmount", 0.0);
			}
			catch (Exception e) {

			}
			try {
				String statusText = "";

				// status is a boxed Boolean, so toString() gives "true" or "false", and anything
				// but true is shown as Fail.
				if (status.toString().equalsIgnoreCase("true")) {
					statusText = "Success";
				}
				else {
					statusText = "Fail";
				}

				// A new dialog is built for each result. Since it can't be cancelled, only OK or
				// Cancel closes it.
				final Dialog balanceInfoDialog = new Dialog(MinksActivity.this);
				balanceInfoDialog.getWindow();
				balanceInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				balanceInfoDialog.setContentView(R.layout.customdialogmulti);
				balanceInfoDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
				((TextView) balanceInfoDialog.findViewById(R.id.textViewtitle1)).setText("Balance Info");
				TextView txtviewMsg1 = (TextView) balanceInfoDialog.findViewById(R.id.textViewmsg1);
				TextView txtviewMsg2 = (TextView) balanceInfoDialog.findViewById(R.id.textViewmsg2);
				TextView txtviewMsg3 = (TextView) balanceInfoDialog.findViewById(R.id.textViewmsg3);
				TextView txtviewMsg4 = (TextView) balanceInfoDialog.findViewById(R.id.textViewmsg4);
				txtviewMsg1.setText("Message = " + message);

				txtviewMsg2.setText("Status = " + statusText);
				// Type and RRN share one view, split by a line break; the amounts below follow the
				// same pattern.
				txtviewMsg3.setText("Trans Type = " + transType + "\n" + "Bank Rrn = " + bankRrn);
				// Doubles use Java's default string form, so a balance of 1500 shows as 1500.0.
				txtviewMsg4.setText("Bal Amount = " + balAmount + "\n" + "Trans Amount = " + transAmount);

				balanceInfoDialog.setCancelable(false);
				final Button mBtn_Ok = (Button) balanceInfoDialog.findViewById(R.id.BTN_OK1);
				final Button btn_Copy = (Button) balanceInfoDialog.findViewById(R.id.BTN_COPY);
				mBtn_Ok.setText("OK");
				mBtn_Ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						balanceInfoDialog.dismiss();
					}
				});

				btn_Copy.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {

						// Copies the four views as shown, one per line; msg3 and msg4 each hold a
						// line break, so the copied text is usually six lines.
						setClipboard(MinksActivity.this, txtviewMsg1.getText() + "\n" + txtviewMsg2.getText() + "\n" + txtviewMsg3.getText() + "\n" + txtviewMsg4.getText());

					}
				});

				final Button mBtn_Cancel = (Button) balanceInfoDialog.findViewById(R.id.BTN_CANCEL1);
				mBtn_Cancel.setText("Cancel");
				mBtn_Cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						balanceInfoDialog.dismiss();

					}
				});

				balanceInfoDialog.show();

			}
			catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(MinksActivity.this, "error get", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Puts text on the system clipboard with whichever clipboard API the device has; on Honeycomb
	 * and later it's wrapped in a plain-text ClipData labelled "Copied Text".
	 */
	@SuppressWarnings("deprecation")
	private void setClipboard(Context context, String text) {
		// Devices before Honeycomb only have android.text.ClipboardManager.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
			clipboard.setText(text);
		}
		else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
			// The label is a short description of the clip; the text itself is what gets pasted.
			android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", text);
			clipboard.setPrimaryClip(clip);
		}
	}

	@Override
	public void onBackPressed() {
		// Back closes this screen the same way the icon does, with no extra cleanup.
		finish();
	}
}
