/*
 * A payment-request screen that lets the user send a payment request either to a parent account or
 * to an admin account. When the view is created, and whenever a radio button is tapped, it fills
 * the BANKLIST template with the saved mobile number and pin. GetBankList then fetches that URL,
 * parses the reply into listdp and fills the bank spinner. The submit button checks the fields
 * according to the payment type and builds both request URLs. The static flag then picks
 * SendRequestParent or SendRequestAdmin, which shows the server's reply in an alert. The tasks and
 * the click handler share debit_url, the request URLs, listdp, flag and progressDialog.
 */
package com.mobile.bonrix.recharge.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.adapter.DthPayAdapter;
import com.mobile.bonrix.recharge.model.DthPayBean;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class PaymentRequest extends Fragment implements View.OnClickListener {

	private String TAG = "SearchFragment";
	private EditText et_bankname, et_accno, et_utr, et_amount, et_remark;
    private Button btn_request;
	private Spinner sp_paybank;
    private Spinner sp_payment_type;
	/**
	 * debit_url is written on the main thread before each GetBankList starts and read in its
	 * doInBackground. The two send_request_url_* fields are rebuilt on every submit before the
	 * matching task runs.
	 */
	String send_request_url, send_request_url_parent, send_request_url_admin, transfer_url,debit_url;
	/**
	 * Backs the bank spinner one-to-one, so a spinner position is used directly as an index into
	 * this list on submit.
	 */
	List<DthPayBean> listdp;
	/**
	 * Static, so the value is shared by every instance of this fragment and outlives a single
	 * view. 0 routes submits to the parent request and 1 to the admin request.
	 */
	private static int flag = 0;
	RadioButton radioButton_admin , getRadioButton_parent;
	ImageView ivicon;
	Toolbar toolbar;
	/**
	 * One field shared by both send tasks: each task's onPreExecute overwrites it and its
	 * onPostExecute dismisses it.
	 */
	Dialog progressDialog;
    RadioGroup radioGroup;
    View view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

        // Must come before initComponent, which looks up every widget inside this view.
        view = inflater.inflate(R.layout.fragment_paymentrequest, container, false);
		initComponent();
		// Resets the static route to parent (0) on each new view, because a value left by an
		// earlier instance would otherwise persist.
		flag = 0;

		// Without a network the bank list is never fetched and listdp stays empty, so a later
		// submit stops at the bank-position check.
		if (!AppUtils.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();

		} else {
			// Fills the template placeholders in turn; "BNM" requests the parent's bank list.
			debit_url = AppUtils.BANKLIST.replace(
					"<mobileno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
		debit_url = debit_url.replace("<pinnumber>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
		debit_url = debit_url.replace("<comm>", "BNM");

		// The task reads debit_url when its background work runs, so the URL must be complete
		// before execute.
		new GetBankList().execute();			 
		}
		return view;
	}

	private void initComponent() {
		
		ivicon = (ImageView) view.findViewById(R.id.ivicon);
		toolbar = (Toolbar) view.findViewById(R.id.toolbar);
		ivicon.setOnClickListener(this);

		
		et_bankname = (EditText)view.findViewById(R.id.et_bankname);
		et_accno = (EditText)view.findViewById(R.id.et_acc_no);
		et_utr = (EditText)view.findViewById(R.id.et_utr);
		et_amount = (EditText)view.findViewById(R.id.et_amount);
		et_remark = (EditText)view.findViewById(R.id.et_remark);
		
		radioGroup = (RadioGroup) view.findViewById(R.id.rechargegroup);
		radioButton_admin = (RadioButton) view
				.findViewById(R.id.radioadmin);
		getRadioButton_parent = (RadioButton) view
				.findViewById(R.id.radioparent);
		btn_request = (Button) view.findViewById(R.id.btn_request);
		

        sp_paybank = (Spinner)view.findViewById(R.id.spinner_paybank);
        sp_payment_type = (Spinner)view.findViewById(R.id.spinner_payment_type);
		listdp = new ArrayList<DthPayBean>();
		
		btn_request.setOnClickListener(this);
        radioButton_admin.setOnClickListener(this);
        getRadioButton_parent.setOnClickListener(this);
		// Hides the bank name, account number and UTR fields for CASH and shows them for any other
		// type. Spinner listeners also fire for the initial selection.
		sp_payment_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				// The match ignores case, so "cash" and "Cash" also hide the bank fields.
				if(sp_payment_type.getSelectedItem().toString().equalsIgnoreCase("CASH")){

					et_bankname.setVisibility(View.GONE);
					et_accno.setVisibility(View.GONE);
					et_utr.setVisibility(View.GONE);

				}else{

					et_bankname.setVisibility(View.VISIBLE);
					et_accno.setVisibility(View.VISIBLE);
					et_utr.setVisibility(View.VISIBLE);

				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
	}

	@Override
	public void onClick(View v) {
         // These are independent if checks rather than else-if, but v is a single view, so at most
         // one branch runs per click.
         if(v == ivicon){

        	 getActivity().finish();
         }      
		 // Switching to parent sets flag to 0 and reloads the spinner with the "BNM" bank list.
		 if (v == getRadioButton_parent) {
				flag = 0;
				Log.e(TAG, "getRadioButton_parent Flag--->" + flag);
				debit_url = AppUtils.BANKLIST.replace(
						"<mobileno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
				debit_url = debit_url.replace("<pinnumber>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
				debit_url = debit_url.replace("<comm>", "BNM");

				new GetBankList().execute();
			}

			// Switching to admin sets flag to 1 and reloads the list with "BNMADMIN", so the
			// spinner shows the admin's banks.
			if (v == radioButton_admin) {
				flag = 1;
				Log.e(TAG, "radioButton_admin Flag--->" + flag);
				debit_url = AppUtils.BANKLIST.replace(
						"<mobileno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
				debit_url = debit_url.replace("<pinnumber>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
				debit_url = debit_url.replace("<comm>", "BNMADMIN");
				new GetBankList().execute();
			}

			if (v == btn_request) {
				// Values are encoded before validation, so the length checks below measure encoded
				// text. For example, a single space becomes "+" (length 1), and "é" becomes
				// "%C3%A9" (length 6).
				String BNAME = URLEncoder.encode(et_bankname.getText().toString());
				String ACCNO = URLEncoder.encode(et_accno.getText().toString());
				String UTRNO = URLEncoder.encode(et_utr.getText().toString());
				String AMOUNT = URLEncoder.encode(et_amount.getText().toString());
				String REMARK = URLEncoder.encode(et_remark.getText().toString());

				String PAYTYPE =  URLEncoder.encode(sp_payment_type.getSelectedItem().toString().trim());

				String USER_MOBILE = PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO);
				String USER_PIN = PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
				// For CASH only amount and remark are checked; the hidden bank fields may be empty
				// and are then sent as empty parameters.
				if(sp_payment_type.getSelectedItem().toString().equalsIgnoreCase("CASH")) {

					if (AMOUNT.length() <= 0) {
						Toast.makeText(getActivity(), "Please enter valid Amount.", Toast.LENGTH_LONG).show();
						return;
					}

					if (REMARK.length() <= 0) {
						Toast.makeText(getActivity(), "Please enter valid Remarks.", Toast.LENGTH_LONG).show();
						return;
					}
				}else{
					// The limit is <= 1, so bank name, account number and UTR need at least two
					// encoded characters, while amount and remark need only one.
					if (BNAME.length() <= 1) {
						Toast.makeText(getActivity(), "Please enter valid Bank Name.", Toast.LENGTH_LONG).show();
						return;
					}

					if (ACCNO.length() <= 1) {
						Toast.makeText(getActivity(), "Please enter valid Account No.", Toast.LENGTH_LONG).show();
						return;
					}

					if (UTRNO.length() <= 1) {
						Toast.makeText(getActivity(), "Please enter valid UTF/REF No.", Toast.LENGTH_LONG).show();
						return;
					}

					if (AMOUNT.length() <= 0) {
						Toast.makeText(getActivity(), "Please enter valid Amount.", Toast.LENGTH_LONG).show();
						return;
					}

					if (REMARK.length() <= 0) {
						Toast.makeText(getActivity(), "Please enter valid Remarks.", Toast.LENGTH_LONG).show();
						return;
					}
				}

				// Position is -1 when the spinner has no items, and listdp may be empty after a
				// failed fetch; both cases are rejected here rather than failing in listdp.get.
				int bankPos = sp_paybank.getSelectedItemPosition();
				if (bankPos < 0 || bankPos >= listdp.size()) {
					Toast.makeText(getActivity(), "Please select a valid Bank.", Toast.LENGTH_LONG).show();
					return;
				}
				// The selected bank's name is sent, not its id.
				String PBANK = URLEncoder.encode(listdp.get(bankPos).getDpname().trim());
				// Both URLs are built on every submit and differ only in Cmd (PayReq versus
				// PayReqAdmin); flag decides which one is actually requested.
				send_request_url_parent = "https://recharge-portal.example/ReCharge/APIAndroid.aspx?Mob=" + USER_MOBILE
						+ "&pin=" + USER_PIN + "&Cmd=PayReq&Amount=" + AMOUNT + "&PBank=" + PBANK
						+ "&CBank=" + BNAME + "&CAC=" + ACCNO + "&TID=" + UTRNO + "&PType=" + PAYTYPE
						+ "&Remark=" + REMARK + "&source=ANDROID";
				
				send_request_url_admin = "https://recharge-portal.example/ReCharge/APIAndroid.aspx?Mob=" + USER_MOBILE
						+ "&pin=" + USER_PIN + "&Cmd=PayReqAdmin&Amount=" + AMOUNT + "&PBank=" + PBANK
						+ "&CBank=" + BNAME + "&CAC=" + ACCNO + "&TID=" + UTRNO + "&PType=" + PAYTYPE
						+ "&Remark=" + REMARK + "&source=ANDROID";

				
				if (!AppUtils.isNetworkAvailable(getActivity())) {
					Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
				} else {
					// flag 0 sends to the parent; any other value sends to the admin.
					if (flag == 0) {
						new SendRequestParent().execute();
					} else {

						new SendRequestAdmin().execute();
					}
				}			
			}
		}

	/**
	 * Resets only the text fields; the spinners and the radio selection keep their state for the
	 * next request.
	 */
	private void clearFields() {
		et_accno.setText("");
		et_remark.setText("");
		et_amount.setText("");
		et_utr.setText("");
		et_bankname.setText("");
	}

	/**
	 * Sends a GET to send_request_url_admin and passes the whole response body, or null on any
	 * failure, to onPostExecute.
	 */
	private class SendRequestAdmin extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = AppUtilsCommon
					.showDialogProgressBarNew(getActivity());

		}

		@Override
		protected String doInBackground(Void... arg0) {

			// Stays null if the inner catch logs an IOException, so the outer return then yields
			// null.
			String result = null;

			try {

				URL url = new URL(send_request_url_admin);

				HttpURLConnection urlConnection = (HttpURLConnection) url
						.openConnection();
				InputStream inputStream = null;
				BufferedReader reader = null;

				try {
					urlConnection.setRequestMethod("GET");

					urlConnection.connect();
					// Read the input stream into a String

					inputStream = urlConnection.getInputStream();

					StringBuffer buffer = new StringBuffer();

					if (inputStream == null) {
						return null;
					}
					reader = new BufferedReader(new InputStreamReader(
							inputStream));

					String line;
					while ((line = reader.readLine()) != null) {
						// Each line gets a trailing "\n", so a one-line reply "OK" becomes "OK\n"
						// and is shown in the alert as is.
						buffer.append(line + "\n");
					}

					// An empty body is reported as null, so the user sees the failure text instead
					// of a blank alert.
					if (buffer.length() == 0) {
						return null;
					}

					result = buffer.toString();

				} catch (IOException e) {
					Log.e(TAG, "Error :  " + e);
				} finally {
					// The finally block runs on the early returns above as well, so the connection
					// is disconnected on every path that reached connect.
					if (urlConnection != null) {
						urlConnection.disconnect();
					}
					if (reader != null) {
						try {
							reader.close();
						} catch (final IOException e) {
							Log.e(TAG, "Error closing stream " + e);
						}
					}
				}

				return result;
			} catch (IOException ex) {
				Log.e(TAG, "Error :  " + ex);
				return null;
			}

		}

		@Override
		protected void onPostExecute(final String res) {
			super.onPostExecute(res);
			// Dismissed before the activity check so the spinner dialog is not left open when the
			// fragment is detached.
			progressDialog.dismiss();
			if (getActivity() == null) {
				return;
			}
			// Fields are cleared whenever any body arrives, whatever the server said, because
			// success is judged only by non-null.
			if (res != null) {
				clearFields();
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity());
			builder.setTitle("Info");
			// A null result is replaced by a fixed failure message; both buttons only close the
			// alert.
			builder.setMessage(res != null ? res : "Request failed. Please try again.")
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							})
					.setNegativeButton("CANCEL",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}
	}

	/**
	 * Same flow as SendRequestAdmin but requests send_request_url_parent.
	 */
	private class SendRequestParent extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = AppUtilsCommon
					.showDialogProgressBarNew(getActivity());
		}

		@Override
		protected String doInBackground(Void... arg0) {

			String result = null;

			try {

				URL url = new URL(send_request_url_parent);

				HttpURLConnection urlConnection = (HttpURLConnection) url
						.openConnection();
				InputStream inputStream = null;
				BufferedReader reader = null;

				try {
					urlConnection.setRequestMethod("GET");

					urlConnection.connect();
					// Read the input stream into a String

					inputStream = urlConnection.getInputStream();

					StringBuffer buffer = new StringBuffer();

					if (inputStream == null) {
						return null;
					}
					reader = new BufferedReader(new InputStreamReader(
							inputStream));

					String line;
					while ((line = reader.readLine()) != null) {
						buffer.append(line + "\n");
					}

					if (buffer.length() == 0) {
						return null;
					}

					result = buffer.toString();

				} catch (IOException e) {
					Log.e(TAG, "Error :  " + e);
				} finally {
					if (urlConnection != null) {
						urlConnection.disconnect();
					}
					if (reader != null) {
						try {
							reader.close();
						} catch (final IOException e) {
							Log.e(TAG, "Error closing stream " + e);
						}
					}
				}

				return result;
			} catch (IOException ex) {
				Log.e(TAG, "Error :  " + ex);
				return null;
			}

		}

		@Override
		protected void onPostExecute(final String res) {
			super.onPostExecute(res);
			progressDialog.dismiss();
			if (getActivity() == null) {
				return;
			}
			if (res != null) {
				clearFields();
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(
					getActivity());
			builder.setTitle("Info");
			builder.setMessage(res != null ? res : "Request failed. Please try again.")
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							})
					.setNegativeButton("CANCEL",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}
	}
	/**
	 * Fetches the bank list from debit_url without a progress dialog; the result replaces the
	 * spinner's contents.
	 */
	private class GetBankList extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... arg0) {

			String result = null;

			try {

				URL url = new URL(debit_url);

				HttpURLConnection urlConnection = (HttpURLConnection) url
						.openConnection();
				InputStream inputStream = null;
				BufferedReader reader = null;

				try {
					urlConnection.setRequestMethod("GET");

					urlConnection.connect();
					// Read the input stream into a String

					inputStream = urlConnection.getInputStream();

					StringBuffer buffer = new StringBuffer();

					if (inputStream == null) {
						return null;
					}
					reader = new BufferedReader(new InputStreamReader(
							inputStream));

					String line;
					while ((line = reader.readLine()) != null) {
						buffer.append(line + "\n");
					}

					if (buffer.length() == 0) {
						return null;
					}

					result = buffer.toString();

				} catch (IOException e) {
					Log.e(TAG, "Error :  " + e);
				} finally {
					if (urlConnection != null) {
						urlConnection.disconnect();
					}
					if (reader != null) {
						try {
							reader.close();
						} catch (final IOException e) {
							Log.e(TAG, "Error closing stream " + e);
						}
					}
				}

				return result;
			} catch (IOException ex) {
				Log.e(TAG, "Error :  " + ex);
				return null;
			}

		}

		@Override
		protected void onPostExecute(final String res) {
			super.onPostExecute(res);

			try {
				// Cleared first so the previous list is replaced, not appended to.
				listdp.clear();

				// Entries are "id,name" separated by '#'; the last segment is skipped
				String [] arraybankData = res.split("#");

					for (int j=0;j<arraybankData.length-1;j++){

						// The id is the text before the first comma, and the name is everything
						// after it, so "2,HDFC" gives id "2" and name "HDFC". A segment without a
						// comma makes indexOf return -1, and substring throws.
						String bankId = arraybankData[j].substring(0, arraybankData[j].indexOf(",")).trim();
						String bankname = arraybankData[j].substring(arraybankData[j].indexOf(",")+1, arraybankData[j].length()).trim();

                    DthPayBean dthPayBean = new DthPayBean();
					dthPayBean.setDpid(bankId);
					dthPayBean.setDpname(bankname);

					listdp.add(dthPayBean);
					Log.e(TAG, "List dp: " + listdp);
					}
			} catch (Exception e) {

				// Any parse error empties the whole list, so a single malformed entry discards the
				// banks already parsed.
				e.printStackTrace();
				Log.e(TAG, "error : " + e);
				listdp.clear();
				Toast.makeText(getActivity(), "Unable to load bank list.", Toast.LENGTH_SHORT).show();

			}

			// A new adapter is set even when the list is empty, so the spinner never keeps banks
			// from an earlier fetch.
			DthPayAdapter adapter = new DthPayAdapter(
					getActivity(),
					R.layout.spinner, listdp);

			sp_paybank.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}



}
