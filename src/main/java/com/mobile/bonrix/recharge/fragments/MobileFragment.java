/*
 * Mobile recharge page for one operator, set by the fragment arguments. onClick handles the
 * prepaid and postpaid toggle, the recharge, the contact and call-log pickers, and the offer and
 * bill lookups. recharge checks the input and asks for confirmation; send then makes the request
 * on a thread and reports the reply in a dialog. lookup fetches on a thread and passes the reply
 * to show on the UI thread. The host activity must be a RechargeActivity, because send casts to it
 * to refresh the balance.
 */
package com.mobile.bonrix.recharge.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kinda.alert.KAlertDialog;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.Contacts;
import com.mobile.bonrix.recharge.activity.PrepaidActivity;
import com.mobile.bonrix.recharge.activity.RechargeActivity;
import com.mobile.bonrix.recharge.activity.TransactionActivity;
import com.mobile.bonrix.recharge.adapter.CustomAdapter;
import com.mobile.bonrix.recharge.model.ModelClassRoffer;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;
import com.mobile.bonrix.recharge.utils.CustomHttpClient;
import com.mobile.bonrix.recharge.webservices.Download;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Mobile recharge page of PrepaidActivity for the operator in its arguments: prepaid, or postpaid (PP) bill. */
public class MobileFragment extends BaseFragment {

	/**
	 * Request codes that let onActivityResult tell a contact pick from a call-log pick.
	 */
	static final int PICK_PHONEBOOK = 1, PICK_CALLLOG = 2;
	/**
	 * Indexed by the "operatoricon" argument. Any index outside 0..4 uses image 0.
	 */
	static final Integer[] operatorImages = {R.drawable.vodafone, R.drawable.airtel, R.drawable.idea, R.drawable.bsnl, R.drawable.reliancejio};

	RadioButton radioprepaid;
	RadioButton radiopostpaids;
	RadioGroup rechargegroup;
	TextInputEditText loginMobile;
	TextInputLayout inputEmail;
	Spinner spinnerRechargeOperator;
	TextInputEditText amount;
	TextInputLayout inputAmount;
	Button btn_phonebook;
	Button rechargebutton;
	LinearLayout linearMobile;
	Button btn_calllog;
	Button rechbtprepaidroffer;
	Button rechbtprepaidplan;
	Button jioname;
	LinearLayout tableRowjio;
	LinearLayout tableRowbsnl;
	Button bsnlinfo;
	LinearLayout tableRowvodafone;
	LinearLayout tableRowvbsnlpostpaid;
	Button vodafoneinfo;
	Button bsnlpostpaidinfo;

	/**
	 * Read from the arguments. A null or empty operatorcodeRoffer turns the offer button into an
	 * "Offer Not Available" toast.
	 */
	String operator, operatorcode, operatorcodeRoffer;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mobile, container, false);
		ButterKnife.bind(this, view);
		Bundle extras = getArguments();
		// getArguments() must not be null; without arguments this line throws.
		operator = extras.getString("operator");
		operatorcode = extras.getString("operatorcode");
		operatorcodeRoffer = extras.getString("operatorcodeRoffer");
		int icon = extras.getInt("operatoricon");
		// The spinner holds a single entry. For example, icon 5 equals the array length, so the
		// image id is 0.
		spinnerRechargeOperator.setAdapter(new CustomAdapter(getActivity(), R.layout.spinner, new String[]{operator},
				new Integer[]{icon < operatorImages.length ? operatorImages[icon] : 0}));
		return view;
	}

	@Override
	public void setToolbarForFragment() {

	}

	public void onClick(View view) {
		// Read once before the switch and shared by the recharge and lookup cases.
		String mob = loginMobile.getText().toString().trim();
		switch (view.getId()) {
			case R.id.radioprepaid:
			case R.id.radiopostpaids:
				// The BSNL postpaid bill row appears only when postpaid is checked and
				// operatorcode is "Bsnl", ignoring case. The offer button is hidden for postpaid.
				tableRowvbsnlpostpaid.setVisibility(radiopostpaids.isChecked() && "Bsnl".equalsIgnoreCase(operatorcode) ? View.VISIBLE : View.GONE);
				rechbtprepaidroffer.setVisibility(radiopostpaids.isChecked() ? View.GONE : View.VISIBLE);
				break;
			case R.id.rechargebutton:
				recharge(mob, amount.getText().toString().trim());
				break;
			case R.id.btn_phonebook:
				startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), PICK_PHONEBOOK);
				break;
			case R.id.btn_calllog:
				startActivityForResult(new Intent(getActivity(), Contacts.class), PICK_CALLLOG);
				break;
			case R.id.rechbtprepaidroffer:
				// Only the length is checked: exactly ten characters after trimming.
				if (mob.length() != 10) {
					Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
				} else if (operatorcodeRoffer == null || operatorcodeRoffer.equals("")) {
					Toast.makeText(getActivity(), "Offer Not Available For " + operator, Toast.LENGTH_LONG).show();
				} else {
					// offers=true makes show() read the reply as a list of offers.
					lookup("https://mplan.recharge-portal.example/MPLAN/Services/API.asmx/ROFFER?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=" + mob + "%7Coperator=" + operatorcodeRoffer, true);
				}
				break;
			case R.id.bsnlpostpaidinfo:
				// Unlike the offer lookup, this one runs without checking the number's length.
				// offers=false makes show() read the reply as a bill.
				lookup("https://submplan.recharge.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=" + mob + "%7Coperator=Bsnlpost", false);
				break;
			case R.id.fab:
				startActivity(new Intent(getActivity(), TransactionActivity.class));
				break;
			default:
				break;
		}
	}

	private void recharge(final String mob, String amt) {
		if (mob.length() != 10) {
			Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
		} else if (amt.length() == 0) {
			Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
		} else {
			boolean postpaid = radiopostpaids.isChecked();
			// The <mobile_number> slot takes the logged-in user's number, not the recipient's. The
			// message joins the parts with "+". For example, postpaid code AT, number 9876543210,
			// amount 199 and PIN 1234 give "PP+AT+9876543210+199+1234".
			final String url = AppUtils.RECHARGEURL.replace("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO))
					.replace("<message>", (postpaid ? "PP+" : "") + operatorcode + "+" + mob + "+" + amt + "+" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
			// Nothing is sent unless the user taps OK; CANCEL only closes the dialog.
			new AlertDialog.Builder(getActivity()).setTitle("Confirm Details")
					.setMessage((postpaid ? "Postpaid " : "Prepaid ") + operator + "\n" + mob + "\nRs " + amt)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							send(url);
						}
					})
					.setNegativeButton("CANCEL", null).show();
		}
	}

	private void send(final String url) {
		final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
		// The activity is captured now because getActivity() can return null once the thread
		// finishes.
		final Activity activity = getActivity();
		new Thread() {
			public void run() {
				final String result = Download.getText(url);
				activity.runOnUiThread(new Runnable() {
					public void run() {
						progressDialog.dismiss();
						// An empty reply is shown as "Error in sending request."; any other reply
						// is shown as it is.
						new KAlertDialog(activity).setTitleText("Recharge Information")
								.setContentText(result.isEmpty() ? "Error in sending request." : result)
								.setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
									@Override
									public void onClick(KAlertDialog kAlertDialog) {
										kAlertDialog.dismissWithAnimation();
										// Clears both inputs and refreshes the balance. This needs
										// the host to be a RechargeActivity, or the cast throws.
										loginMobile.setText("");
										amount.setText("");
										((RechargeActivity) activity).showBlance();
									}
								}).show();
					}
				});
			}
		}.start();
	}

	/** R-offer list ({tel, operator, records:[{rs, desc}]}) or the BSNL postpaid bill ({records:{desc}}). */
	private void lookup(final String url, final boolean offers) {
		final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
		final Activity activity = getActivity();
		new Thread() {
			public void run() {
				String resp;
				try {
					resp = CustomHttpClient.executeHttpGet(url);
				} catch (Exception e) {
					// A failed request becomes "", so show() fails to parse it and shows the toast
					// for the mode.
					resp = "";
				}
				final String reply = resp;
				activity.runOnUiThread(new Runnable() {
					public void run() {
						progressDialog.dismiss();
						show(activity, reply, offers);
					}
				});
			}
		}.start();
	}

	private void show(Activity activity, String reply, boolean offers) {
		try {
			JSONObject json = new JSONObject(reply);
			// In bill mode "records" must be an object holding "desc"; "tel" is optional through
			// optString.
			if (!offers) {
				new KAlertDialog(activity).setTitleText("Bill Information").setContentText("BSNL Postpaid\n" + json.optString("tel")
						+ "\nDesc :\n" + json.getJSONObject("records").getString("desc")).show();
				return;
			}
			JSONArray records = json.getJSONArray("records");
			List<ModelClassRoffer> offerList = new ArrayList<>();
			// Every record needs both "rs" and "desc". One missing key fails the whole list and
			// shows "Plan Not Available". An empty array opens the dialog with no rows.
			for (int i = 0; i < records.length(); i++) {
				ModelClassRoffer offer = new ModelClassRoffer();
				offer.setRs(records.getJSONObject(i).getString("rs").trim());
				offer.setDesc(records.getJSONObject(i).getString("desc").trim());
				offerList.add(offer);
			}
			Dialog dialog = new Dialog(activity);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.rofferdialog);
			dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			((TextView) dialog.findViewById(R.id.txtHeaderoff)).setText(json.getString("tel") + " - " + json.getString("operator"));
			((ListView) dialog.findViewById(R.id.ListViewoff)).setAdapter(new PrepaidActivity.TansAdapteroffh(activity, offerList, dialog, amount));
			dialog.show();
		} catch (Exception e) {
			// The toast text depends on the mode: offers or bill.
			Toast.makeText(activity, offers ? "Plan Not Available" : "Customer Info Not Available", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or missing data leaves the field as it is.
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		String number = "";
		if (requestCode == PICK_CALLLOG) {
			number = data.getStringExtra("number");
		} else if (requestCode == PICK_PHONEBOOK && data.getData() != null) {
			Cursor cursor = getActivity().getContentResolver().query(data.getData(), new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
			// Only the first row of the picked contact is read.
			if (cursor != null && cursor.moveToFirst()) {
				number = cursor.getString(0);
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		// Strips everything but digits and keeps the last ten. For example, "+91 98765 43210"
		// becomes "919876543210" and then "9876543210". A null call-log extra becomes "".
		number = number == null ? "" : number.replaceAll("[^\\d]", "");
		loginMobile.setText(number.length() > 10 ? number.substring(number.length() - 10) : number);
	}
}
