/*
 * DTH recharge screen. The user picks an operator in a spinner and fills in a customer number,
 * either typed, taken from contacts or taken from the call log. The user also enters an amount and
 * confirms. A GET request carrying the stored account mobile number and PIN then submits the
 * recharge, and the server's text is shown in an alert. Side buttons fetch customer info, offers,
 * plan lists and a refresh reply. Each of these starts a worker thread whose Handler, built on the
 * UI thread, parses the JSON reply there and opens a full-screen dialog. The spinner position
 * indexes several parallel operator tables. One shared ProgressDialog serves Downloader, which
 * sends the recharge, and GetTransactionList, which fills the RecyclerView with recent
 * transactions when the view opens and when the floating button is pressed.
 */
package com.mobile.bonrix.recharge.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.kinda.alert.KAlertDialog;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.PrepaidActivity;
import com.mobile.bonrix.recharge.activity.RechargeActivity;
import com.mobile.bonrix.recharge.adapter.CustomAdapter;
import com.mobile.bonrix.recharge.adapter.TransactionAdapter;
import com.mobile.bonrix.recharge.model.CallLogBean;
import com.mobile.bonrix.recharge.model.ContactBean;
import com.mobile.bonrix.recharge.model.ModelClassRoffer;
import com.mobile.bonrix.recharge.model.ModelPlanMainDTH;
import com.mobile.bonrix.recharge.model.ModelPlanSubDTH;
import com.mobile.bonrix.recharge.model.TranscationModel;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;
import com.mobile.bonrix.recharge.utils.CustomHttpClient;
import com.mobile.bonrix.recharge.webservices.Download;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the ButterKnife-bound views, the operator tables, the shared progress dialog and the lists
 * behind the transaction, call-log and contact pickers. BaseFragment requires
 * setToolbarForFragment.
 */
public class DthFragment extends BaseFragment {

	

	/**
	 * Set to the hosting activity in onCreateView. It is the Context used by the handlers' dialogs
	 * and toasts, and hideKeyboard casts it to Activity.
	 */
	Context context;

	@BindView(R.id.linear_dth)
	LinearLayout linearDth;
	@BindView(R.id.spinner_dth_operator)
	Spinner spinnerDthOperator;

	@BindView(R.id.customer)
	TextInputEditText customer;
	@BindView(R.id.dth_amount)
	TextInputEditText dthAmount;
	@BindView(R.id.button_dth)
	Button buttonDth;
	@BindView(R.id.btn_calllog)
	Button btn_calllog;
	@BindView(R.id.roffer)
	Button roffer;
	@BindView(R.id.rechbtprepaidplandth)
	Button rechbtprepaidplandth;
	@BindView(R.id.dthbtncustinfo)
	Button dthbtncustinfo;
	@BindView(R.id.input_customer)
	TextInputLayout inputCustomer;
	@BindView(R.id.input_dth_amount)
	TextInputLayout inputDthAmount;

	/**
	 * Shared by Downloader and GetTransactionList, and not cancelable, so the user waits for the
	 * reply. The per-request lookups use their own local dialog of the same name instead.
	 */
	ProgressDialog progressDialog;
	/**
	 * Recharge URL built on each recharge click and read later by the confirm dialog's OK handler,
	 * so a newer click replaces what an open dialog will send.
	 */
	String url;
	/**
	 * Confirmation text with the same fields as url, but with the PIN replaced by four asterisks.
	 */
	String Message_2;
	String Plan_url;
	@BindView(R.id.dthrefresh)
	Button dthrefresh;

	/**
	 * Spinner row images with a 0 placeholder at index 0 for the prompt row. They are passed to
	 * CustomAdapter next to the dth_recharge_arrays labels, so both need the same length and
	 * order.
	 */
	static final Integer[] dthProvidersImages = {0, R.drawable.airteldth, R.drawable.reliancebigtv, R.drawable.dishtv,
			R.drawable.tatasky, R.drawable.videocond2h, R.drawable.sundirect};
	static final Integer[] dthProvidersBookingImages = {0, R.drawable.airteldth, R.drawable.airteldth, R.drawable.dishtv, R.drawable.dishtv, R.drawable.tatasky, R.drawable.tatasky, R.drawable.videocond2h, R.drawable.videocond2h};

	private String TAG = "DthFragment";


	private RecyclerView recyclerView;
	FloatingActionButton fab_refresh;
	FloatingActionButton fab_up;
	private TranscationModel transcationModel;
	private ArrayList<TranscationModel> transctionListArrayList;
	TransactionAdapter transactionAdapter;

	LinearLayout linear_mobile;
	/**
	 * Parallel tables indexed by spinner position: index 0 is the prompt and 1 to 6 are the
	 * operators. dthProviders supplies the readable name used in toasts, offers and refresh. The
	 * other tables hold the per-service codes, and an empty entry means that service is not
	 * offered for that operator.
	 */
	private final String[] dthProviders = {"Select Operator", "AirtelDTH", "RelianceBigTv", "DishTV", "TataSky", "VideoconD2H", "SunDirect"};
	/**
	 * Codes sent as Opcode by getPlan. The name at the same index is shown in the result dialog's
	 * title.
	 */
	private final String[] dthProvidersinfo = {"", "24", "26", "25", "28", "29", "27"};
	/**
	 * Operator names sent by getDthPlan. The empty third entry makes it report that plans are not
	 * available for that operator.
	 */
	private final String[] dthProvidersPlans = {"", "Airtel dth", "", "Dish TV", "Tata Sky", "Videocon", "Sun Direct"};
	/**
	 * Names sent by getCustomerInfo. The empty third entry stops that operator before its length
	 * check is reached.
	 */
	private final String[] dthProvidersInfo = {"", "Airteldth", "", "Dishtv", "TataSky", "Videocon", "Sundirect"};
	/**
	 * transaction_list_url is built once in onCreateView. status receives the Status field of the
	 * last transaction reply.
	 */
	String transaction_list_url, status;


	/**
	 * Call-log picker state, rebuilt on each open. CallLogDialog is a field so that row clicks
	 * inside CustomCallLogAdapter can close it.
	 */
	List<CallLogBean> listcalllog;
	CallLogBean callLogBean;
	Dialog CallLogDialog;
	CustomCallLogAdapter customCallLogAdapter;

	/**
	 * Contact picker state. listc holds name and number beans, while nameListc holds the "name
	 * newline number" strings that adapterc displays.
	 */
	private List<ContactBean> listc = new ArrayList<ContactBean>();
	private List<String> nameListc = new ArrayList<String>();
	private ArrayAdapter<String> adapterc;
	/**
	 * cnumberc keeps the tapped row's text from the newline onward and is what FetchFromContact
	 * returns. fetchednumberc holds the cleaned number and is reset to empty once written.
	 */
	private String cnumberc = "";
	private String fetchednumberc = "";

	/**
	 * Factory that stores the given text in the arguments under the key msg.
	 */
	public static DthFragment newInstance(String text) {

		DthFragment f = new DthFragment();
		Bundle b = new Bundle();
		b.putString("msg", text);

		f.setArguments(b);

		return f;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dth, container, false);
		// Fills every @BindView field from the inflated layout. The spinner, inputs and buttons
		// used below are null until this runs.
		ButterKnife.bind(this, view);
		// Set before initComponent and the tasks, because dialogs, toasts and hideKeyboard read
		// this field.
		context = getActivity();


		// Creates transctionListArrayList, which GetTransactionList clears in onPreExecute, so
		// this call must come before that task starts.
		initComponent(view);
		// Built with the stored mobile number and PIN, with PageSize=5 requesting five rows. A PIN
		// stored later is not seen until the view is recreated.
		transaction_list_url = "https://recharge-portal.example/ReCharge/AndroidApi.asmx/LastTransaction?MobileNo=" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO) + "&PinNo=" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN) + "&PageSize=5";


		// Labels come from a string resource and images from dthProvidersImages. The handlers
		// index the operator tables by the selected position, so the resource must list the prompt
		// first and then the operators in table order.
		CustomAdapter adapter = new CustomAdapter(getActivity(), R.layout.spinner, getResources().getStringArray(R.array.dth_recharge_arrays), dthProvidersImages);
		spinnerDthOperator.setAdapter(adapter);

		// Created here, before GetTransactionList runs below, because that task's onPreExecute
		// calls show on it.
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setMessage("Please wait.....");
		progressDialog.setCancelable(false);
		// Left empty because each button handler reads the selection on demand through
		// getSelectedItemPosition.
		spinnerDthOperator.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

		// Without a network only a toast appears, and the list stays empty until the floating
		// button reloads it.
		if (!AppUtils.isNetworkAvailable(getActivity())) {
			Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
		} else {
			new GetTransactionList().execute();
		}


		return view;
	}


	//initialize views
	private void initComponent(View v) {
		// One list per view. The same instance is later cleared, filled and handed to
		// TransactionAdapter.
		transctionListArrayList = new ArrayList<TranscationModel>();
		// Looked up by the same id as the bound linearDth field.
		linear_mobile = v.findViewById(R.id.linear_dth);
		recyclerView = v.findViewById(R.id.rv_Debit);
		fab_refresh = v.findViewById(R.id.fab);
	}

	/**
	 * This screen makes no toolbar changes.
	 */
	@Override
	public void setToolbarForFragment() {

	}

	/**
	 * Single ButterKnife click handler for all buttons. The view id picks the action, and the
	 * floating button reloads the transaction list.
	 */
	@OnClick({R.id.btn_phonebook, R.id.button_dth, R.id.btn_calllog, R.id.roffer, R.id.rechbtprepaidplandth, R.id.dthbtncustinfo, R.id.dthrefresh, R.id.fab})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_phonebook:
				FetchFromContact(customer);
				break;
			case R.id.button_dth:
				// Position 0 is the prompt row, which the operator check below rejects.
				int position = spinnerDthOperator.getSelectedItemPosition();

				Log.e(TAG, "SID : " + position);
				// Checks run in order: customer number, then operator, then amount. The first
				// failure shows its toast and nothing is sent.
				if (customer.getText().length() == 0) {
					Toast.makeText(getActivity(), "Invalid Customer Number.", Toast.LENGTH_LONG).show();
				} else if (position <= 0) {
					Toast.makeText(getActivity(), "Please Select Operator.", Toast.LENGTH_LONG).show();
				} else if (!(dthAmount.getText().length() > 0)) {
					Toast.makeText(getActivity(), "Invalid Amount.", Toast.LENGTH_LONG).show();
				} else if (customer.getText().length() > 0 && dthAmount.getText().length() >= 0 && position >= 0) {

					//-------DTH------//
					url = "https://recharge-portal.example/ReCharge/APIs.aspx?Mob=" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO) + "&message=DTH+" + spinnerDthOperator.getSelectedItem() + "+" + customer.getText().toString() + "+" + dthAmount.getText().toString() + "+" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN) + "&source=ANDROID";

					// The url above joins DTH, the operator, the customer, the amount and the PIN
					// with plus signs (encoded spaces) and adds source=ANDROID. This text uses
					// spaces and masks the PIN. With operator X, customer 123456 and amount 300 it
					// reads "DTH X 123456 300 ****".
					Message_2 = "DTH " + spinnerDthOperator.getSelectedItem() + " " + customer.getText().toString() +
							" " + dthAmount.getText().toString() + " " + "****";

					// Nothing is sent until OK is pressed. CANCEL only closes the dialog.
					AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
					dialog.setTitle("Confirm Details");
					dialog.setMessage(Message_2)
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {

									// Connectivity is checked again at confirm time, since it may
									// have dropped while the dialog was open.
									if (!AppUtils.isNetworkAvailable(getActivity())) {
										Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
									} else {

										// Uses the url field as it stands now. Clearing the inputs
										// right after does not change the request, because url
										// already holds their values.
										new Downloader().execute(url);

										dthAmount.setText("");
										customer.setText("");
										Message_2 = "";
									}
								}
							})
							.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {

									dialog.dismiss();
								}
							});
					// Create the AlertDialog object and show it
					dialog.create().show();


				}
				break;
			case R.id.btn_calllog:
				// Opens the call-log picker. A tapped number goes into the customer field.
				GetCallLogDetails();
				break;

			case R.id.roffer:
				// Offer lookup for a 10-digit customer number.
				getPrepaidOffer();
				break;

			case R.id.rechbtprepaidplandth:
				// Plan list for the selected operator. A tapped price is written into the amount
				// field.
				getDthPlan();
				break;

			case R.id.dthbtncustinfo:

				// The customer-info button runs getPlan, the Opcode-based lookup, rather than
				// getCustomerInfo.
				getPlan();
				break;

			case R.id.dthrefresh:
				// Refresh request for the customer number and the operator name.
				getrefresh();
				break;


			case R.id.fab:

				if (!AppUtils.isNetworkAvailable(getActivity())) {
					Toast.makeText(getActivity(), "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
				} else {
					// The list is cleared in onPreExecute, so reloading replaces the rows rather
					// than appending to them.
					new GetTransactionList().execute();
				}

				break;

			default:
				break;
		}
	}

	/**
	 * Looks up customer details for the entered number and the operator's Opcode, then shows one
	 * info dialog for each DATA object in the reply.
	 */
	private void getPlan() {


		String mobnumb = customer.getText().toString().trim();

		// Only the trimmed length is checked: "12345" is rejected and "123456" passes. No digit
		// check is made.
		if (mobnumb.length() <= 5) {
			Toast.makeText(context, "Invalid Sr Number.", Toast.LENGTH_LONG).show();
		} else if (spinnerDthOperator.getSelectedItem().toString().trim().contains("SELECT OPERATOR")) {
			Toast.makeText(context, "Select Valid Operator...!", Toast.LENGTH_SHORT).show();
		} else {

			// Used as an index into dthProviders and dthProvidersinfo, so it must lie within their
			// seven entries.
			int position = spinnerDthOperator.getSelectedItemPosition();

			// dthoporig is the readable name shown in the dialog title, and opcode is the code
			// sent to the service.
			String dthoporig = dthProviders[position].trim();
			String opcode = dthProvidersinfo[position].trim();

			// Placeholders are replaced in the URL text. Opcode is URL-encoded but the number is
			// not. String.replaceAll treats $ and backslash in a replacement specially, so the
			// number must not contain them.
			String	urloperator = "https://planapi.in/api/Mobile/DTHINFOCheck?apimember_id=YOUR_MEMBER_ID&api_password=YOUR_API_PASSWORD&mobile_no=<mob>&Opcode=<ocd>".replaceAll("<mob>", mobnumb).replaceAll("<ocd>", URLEncoder.encode(opcode));

				// Local dialog that shadows the progressDialog field. It is dismissed as soon as
				// the handler receives the reply.
				final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

				// The anonymous Thread's field initialisers, the Handler included, run in its
				// constructor on the calling UI thread. The Handler therefore binds to the main
				// looper, so handleMessage runs on the UI thread while run does the network call
				// on the new thread.
				new Thread() {
					// Taken from the message pool. run sends it once.
					Message grpresp = Message.obtain();
					// Written by run and read by handleMessage after the message is delivered. An
					// empty value means a failed call or an empty body.
					String resp = "";

					private Handler grpmessageHandler2 = new Handler() {
						public void handleMessage(Message grpmsg2) {
							super.handleMessage(grpmsg2);

							// run sets what to 2 before any call that can throw and sends the
							// message on both paths, so every reply is handled here.
							if (grpmsg2.what == 2) {

								progressDialog.dismiss();
								// An empty resp covers both a failed request and an empty body,
								// and both show the not-available toast.
								if (!resp.equalsIgnoreCase("")) {
									try {

										// Wrapping the reply in brackets turns one JSON object
										// into a one-element array, so the loop runs once. A reply
										// that is already an array becomes nested, getJSONObject
										// fails, and the catch below handles it.
										String responsenw = "[" + resp + "]";
										JSONArray jarrayless = new JSONArray(responsenw);
										for (int i = 0; i < jarrayless.length(); i++) {
											JSONObject jobject = jarrayless.getJSONObject(i);

											String dataJson = jobject.getString("DATA").trim();

											// DATA is wrapped the same way, so one object produces
											// one dialog.
											dataJson = "[" + dataJson + "]";

											JSONArray jarrayless2 = new JSONArray(dataJson);
											for (int j = 0; j < jarrayless2.length(); j++) {
												JSONObject jobject2 = jarrayless2.getJSONObject(j);

												// Each field below falls back to NA when its key is
												// missing or its value reads as the text null, so
												// the dialog never shows an empty slot for it.
												String opcat = "", mthrech="", bal="", name="", datenextrech="", mobnum="", address="", city="", district="", state="", pincode="";
												try {
													opcat = jobject2.getString("VC").trim();
													if (opcat.equalsIgnoreCase("null")) {
														opcat = "NA";
													}
												} catch (Exception e) {
													opcat = "NA";

												}
												try {
													mthrech = jobject2.getString("Monthly").trim();
													if (mthrech.equalsIgnoreCase("null")) {
														mthrech = "NA";
													}
												} catch (Exception e) {
													mthrech = "NA";

												}
												try {
													bal = jobject2.getString("Balance").trim();
													if (bal.equalsIgnoreCase("null")) {
														bal = "NA";
													}
												} catch (Exception e) {
													bal = "NA";

												}
												try {
													name = jobject2.getString("Name").trim();
													if (name.equalsIgnoreCase("null")) {
														name = "NA";
													}
												} catch (Exception e) {
													name = "NA";

												}
												try {
													datenextrech = jobject2.getString("Next Recharge Date").trim();
													if (datenextrech.equalsIgnoreCase("null")) {
														datenextrech = "NA";
													}
												} catch (Exception e) {
													datenextrech = "NA";

												}
												try {
													mobnum = jobject2.getString("Rmn").trim();
													if (mobnum.equalsIgnoreCase("null")) {
														mobnum = "NA";
													}
												} catch (Exception e) {
													mobnum = "NA";

												}
												try {
													address = jobject2.getString("Address").trim();
													if (address.equalsIgnoreCase("null")) {
														address = "NA";
													}
												} catch (Exception e) {
													address = "NA";

												}
												try {
													city = jobject2.getString("City").trim();
													if (city.equalsIgnoreCase("null")) {
														city = "NA";
													}
												} catch (Exception e) {
													city = "NA";

												}
												try {
													district = jobject2.getString("District").trim();
													if (district.equalsIgnoreCase("null")) {
														district = "NA";
													}
												} catch (Exception e) {
													district = "NA";

												}
												try {
													state = jobject2.getString("State").trim();
													if (state.equalsIgnoreCase("null")) {
														state = "NA";
													}
												} catch (Exception e) {
													state = "NA";

												}
												try {
													pincode = jobject2.getString("PIN Code").trim();
													if (pincode.equalsIgnoreCase("null")) {
														pincode = "NA";
													}
												} catch (Exception e) {
													pincode = "NA";

												}

												// With every part missing, this line reads "NA, NA,
												// NA, NA, NA".
												String finaldata = address+", "+city+", "+district+", "+state+", "+pincode;

												// A new full-screen dialog is built for each DATA
												// object, so several objects stack several dialogs.
												Dialog CategoryDialog = new Dialog(context);
												CategoryDialog.getWindow();

												CategoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
												CategoryDialog.setContentView(R.layout.dthcustinfodialog);
												CategoryDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
												CategoryDialog.setCancelable(true);

												TextView textoperator = (TextView) CategoryDialog.findViewById(R.id.textdthoperator);
												TextView textcustname = (TextView) CategoryDialog.findViewById(R.id.textdthcustname);
												TextView textstatus = (TextView) CategoryDialog.findViewById(R.id.textdthstatus);
												TextView textmonthrech = (TextView) CategoryDialog.findViewById(R.id.textdthmonthrech);
												TextView textbalance = (TextView) CategoryDialog.findViewById(R.id.textdthbalance);
												TextView textplan = (TextView) CategoryDialog.findViewById(R.id.textdthplan);
												TextView textnextrech = (TextView) CategoryDialog.findViewById(R.id.textdthnextrech);
												Button btnclose = (Button) CategoryDialog.findViewById(R.id.textdthcustclose);

												// The title joins the VC value with the operator
												// name from dthProviders.
												textoperator.setText(opcat+" - "+dthoporig);
												textcustname.setText("Name : "+name);
												textstatus.setText("Req. Mob No : "+mobnum);
												textmonthrech.setText("MonthlyRecharge : "+mthrech);
												textbalance.setText("Balance : "+bal);
												// textplan shows the next recharge date and
												// textnextrech shows the address, so the labels here
												// differ from what the view ids suggest.
												textplan.setText("NextRecharge Date : "+datenextrech);
												textnextrech.setText("Address : "+finaldata);

												btnclose.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														CategoryDialog.dismiss();
													}
												});

												CategoryDialog.show();


											}
										}


									} catch (Exception e) {
										// Any parse error, such as a missing DATA key, gives the
										// same toast as an empty reply. Dialogs already shown
										// before the error stay open.
										Log.e(TAG, "Exception   " + e);
										e.printStackTrace();

										Toast.makeText(context, "Customer Info Not Available", Toast.LENGTH_LONG).show();
									}
								} else {

									Toast.makeText(context, "Customer Info Not Available", Toast.LENGTH_LONG).show();
								}
							}
						}
					};

					// Runs on the worker thread: a blocking GET through CustomHttpClient, then a
					// message to the UI handler.
					public void run() {
						try {

							grpresp.what = 2;

							resp = CustomHttpClient.executeHttpGet(urloperator);

							System.out.println("oper==" + resp);

							// The bundle carries only an empty text entry. The reply itself
							// reaches the handler through the resp field.
							Bundle b = new Bundle();
							b.putString("text", "");
							grpresp.setData(b);


						} catch (Exception e) {

							Bundle b = new Bundle();
							b.putString("text", "");

							grpresp.setData(b);

							e.printStackTrace();
							// Reset so that the handler takes the empty-reply branch.
							resp = "";

						}

						// Sent last, after resp has been assigned on both paths.
						grpmessageHandler2.sendMessage(grpresp);

					}

				}.start();

			}


	}

	/**
	 * Fetches offers for the customer number and the selected operator's dthProviders name, then
	 * passes the URL to getRofferh with the customer field as its target.
	 */
	private void getPrepaidOffer() {
		hideKeyboard();
		int position = spinnerDthOperator.getSelectedItemPosition();
		// opcode and amounttextsub hold the same dthProviders name. The position check below is
		// what rejects the prompt row.
		String opcode = dthProviders[position];
		String amounttextsub = dthProviders[position];

		String mobnumb = customer.getText().toString().trim();

		// Exactly 10 characters after trimming: "0123456789" passes, while "01234 56789" has 11
		// and fails.
		if (!(mobnumb.length() == 10)) {
			Toast.makeText(getActivity(), "Invalid Customer Number.", Toast.LENGTH_LONG).show();
		} else if (position <= 0 || opcode.equalsIgnoreCase("")) {

			Toast.makeText(getActivity(), "Offer Not Available For " + amounttextsub, Toast.LENGTH_LONG).show();
		} else {
			// The operator name is URL-encoded. %7C is an encoded pipe that separates the inner
			// parameters of the Url value.
			String urloperator = "https://mplan.recharge-portal.example/MPLAN/Services/API.asmx/ROFFER?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>".replaceAll("<mobi>", mobnumb).replaceAll("<optr>", URLEncoder.encode(opcode));
			Log.e(TAG, "opcode  " + opcode);
			Log.e(TAG, "opcode22  " + amounttextsub);
			getRofferh(urloperator, customer);
		}
	}

	/**
	 * Same checks as getPrepaidOffer, but it calls the DTH_Heavy endpoint and shows the reply
	 * through getRefres. Its unavailable toast reuses the offer wording.
	 */
	private void getrefresh() {
		hideKeyboard();
		int position = spinnerDthOperator.getSelectedItemPosition();
		String opcode = dthProviders[position];
		String amounttextsub = dthProviders[position];

		String mobnumb = customer.getText().toString().trim();

		if (!(mobnumb.length() == 10)) {
			Toast.makeText(getActivity(), "Invalid Customer Number.", Toast.LENGTH_LONG).show();
		} else if (position <= 0 || opcode.equalsIgnoreCase("")) {

			Toast.makeText(getActivity(), "Offer Not Available For " + amounttextsub, Toast.LENGTH_LONG).show();
		} else {
			String urloperator = "https://mplan.recharge-portal.example/MPLAN/Services/API.asmx/DTH_Heavy?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>".replaceAll("<mobi>", mobnumb).replaceAll("<optr>", URLEncoder.encode(amounttextsub));
			Log.e(TAG, "opcode  " + opcode);
			Log.e(TAG, "opcode22  " + amounttextsub);
			getRefres(urloperator, customer);
		}
	}

	/**
	 * Uses the same thread and UI-handler pattern as getPlan. handleMessage reads tel, operator
	 * and a records array of rs and desc pairs into ModelClassRoffer items, then lists them in
	 * rofferdialog through PrepaidActivity.TansAdapteroffh.
	 */
	protected void getRofferh(final String urloperator, final EditText rechedtamount) {
		final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

		new Thread() {
			Message grpresp = Message.obtain();
			String resp = "";

			private Handler grpmessageHandler2 = new Handler() {
				public void handleMessage(Message grpmsg2) {
					super.handleMessage(grpmsg2);

					if (grpmsg2.what == 2) {


						// Declared outside the loop, so the header shows the values from the last
						// reply object.
						String tele = "";
						String operator = "";

						List<ModelClassRoffer> OfferList = new ArrayList<>();

						OfferList.clear();
						if (!resp.equalsIgnoreCase("")) {

							try {

								String responsenw = "[" + resp + "]";
								JSONArray jarrayless = new JSONArray(responsenw);

								// A missing key or a malformed records array throws into the
								// catch, which drops every offer collected so far.
								for (int i = 0; i < jarrayless.length(); i++) {
									JSONObject jobject = jarrayless.getJSONObject(i);

									tele = jobject.getString("tel").trim();
									operator = jobject.getString("operator").trim();
									String records = jobject.getString("records").trim();

									JSONArray recordsList = new JSONArray(records);
									for (int j = 0; j < recordsList.length(); j++) {
										JSONObject jobject2 = recordsList.getJSONObject(j);

										String cost = jobject2.getString("rs").trim();
										String description = jobject2.getString("desc").trim();


										ModelClassRoffer contact = new ModelClassRoffer();

										contact.setRs(cost);
										contact.setDesc(description);

										OfferList.add(contact);
									}
								}
							} catch (Exception e) {
								OfferList.clear();
								e.printStackTrace();
								Toast.makeText(getActivity(), "Plan Not Available", Toast.LENGTH_LONG).show();

							}
						} else {
							OfferList.clear();
							Toast.makeText(getActivity(), "Plan Not Available", Toast.LENGTH_LONG).show();
						}

						// Dismissed after parsing. When the reply parses but records is empty, the
						// list stays empty and neither a dialog nor a toast appears.
						progressDialog.dismiss();
						if (OfferList.size() > 0) {

							Dialog dialog = new Dialog(getActivity());
							dialog.getWindow();

							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog.setContentView(R.layout.rofferdialog);
							dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

							TextView txtHeaderoff = (TextView) dialog.findViewById(R.id.txtHeaderoff);
							txtHeaderoff.setText(tele+" - "+operator);
							dialog.setCancelable(true);

							ListView lazyList = dialog.findViewById(R.id.ListViewoff);
							// The adapter receives this dialog and the EditText passed in, which
							// getPrepaidOffer sets to the customer field.
							PrepaidActivity.TansAdapteroffh transactionAdapter = new  PrepaidActivity.TansAdapteroffh(getActivity(), OfferList, dialog, rechedtamount);
							lazyList.setAdapter(transactionAdapter);
							transactionAdapter.notifyDataSetChanged();
							dialog.show();


						}


					}
				}
			};

			public void run() {
				try {
					grpresp.what = 2;

					resp = CustomHttpClient.executeHttpGet(urloperator);

					System.out.println("oper==" + resp);

					Bundle b = new Bundle();
					b.putString("text", "");
					grpresp.setData(b);


				} catch (Exception e) {

					Bundle b = new Bundle();
					b.putString("text", "");

					grpresp.setData(b);

					e.printStackTrace();
					resp = "";

				}

				grpmessageHandler2.sendMessage(grpresp);

			}

		}.start();
	}

	/**
	 * Same threading as getRofferh. Here records must be an object whose desc is shown. Each reply
	 * object opens a dthcustinfodialog with only the title and description set, and the other
	 * views keep their layout text.
	 */
	protected void getRefres(final String urloperator, final EditText rechedtamount) {
		final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

		new Thread() {
			Message grpresp = Message.obtain();
			String resp = "";

			private Handler grpmessageHandler2 = new Handler() {
				public void handleMessage(Message grpmsg2) {
					super.handleMessage(grpmsg2);

					if (grpmsg2.what == 2) {



						String tele = "";
						String operator = "";

						List<ModelClassRoffer> OfferList = new ArrayList<>();

						OfferList.clear();
						if (!resp.equalsIgnoreCase("")) {

							try {

								String responsenw = "[" + resp + "]";
								JSONArray jarrayless = new JSONArray(responsenw);

								for (int i = 0; i < jarrayless.length(); i++) {
									JSONObject jobject = jarrayless.getJSONObject(i);

									tele = jobject.getString("tel").trim();
									operator = jobject.getString("operator").trim();
									// If records is an array or has no desc, this throws, and the
									// plan-not-available toast appears.
									String records = jobject.getJSONObject("records").getString("desc").trim();


									Dialog CategoryDialog = new Dialog(context);
									CategoryDialog.getWindow();

									CategoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
									CategoryDialog.setContentView(R.layout.dthcustinfodialog);
									CategoryDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
									CategoryDialog.setCancelable(true);

									TextView textoperator = (TextView) CategoryDialog.findViewById(R.id.textdthoperator);
									TextView textcustname = (TextView) CategoryDialog.findViewById(R.id.textdthcustname);
									TextView textstatus = (TextView) CategoryDialog.findViewById(R.id.textdthstatus);
									TextView textmonthrech = (TextView) CategoryDialog.findViewById(R.id.textdthmonthrech);
									TextView textbalance = (TextView) CategoryDialog.findViewById(R.id.textdthbalance);
									TextView textplan = (TextView) CategoryDialog.findViewById(R.id.textdthplan);
									TextView textnextrech = (TextView) CategoryDialog.findViewById(R.id.textdthnextrech);
									TextView textlastrechargeamount = (TextView) CategoryDialog.findViewById(R.id.textlastrechargeamount);
									TextView textlastrechargedate = (TextView) CategoryDialog.findViewById(R.id.textlastrechargedate);
									Button btnclose = (Button) CategoryDialog.findViewById(R.id.textdthcustclose);

									// The title joins tel and operator from the reply. The
									// description goes into the name slot.
									textoperator.setText(tele+" - "+operator);
									textcustname.setText("Description : "+records);


									btnclose.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											CategoryDialog.dismiss();
										}
									});

									CategoryDialog.show();


								}
							} catch (Exception e) {
								OfferList.clear();
								e.printStackTrace();
								Toast.makeText(getActivity(), "Plan Not Available", Toast.LENGTH_LONG).show();

							}
						} else {
							OfferList.clear();
							// An empty reply gives "Refresh Not Available", while a parse failure
							// gives the plan toast from the catch above.
							Toast.makeText(getActivity(), "Refresh Not Available", Toast.LENGTH_LONG).show();
						}

						// Dismissed last, after any description dialog has been shown.
						progressDialog.dismiss();


					}
				}
			};

			public void run() {
				try {
					grpresp.what = 2;

					resp = CustomHttpClient.executeHttpGet(urloperator);

					System.out.println("oper==" + resp);

					Bundle b = new Bundle();
					b.putString("text", "");
					grpresp.setData(b);


				} catch (Exception e) {

					Bundle b = new Bundle();
					b.putString("text", "");

					grpresp.setData(b);

					e.printStackTrace();
					resp = "";

				}

				grpmessageHandler2.sendMessage(grpresp);

			}

		}.start();
	}

	/**
	 * Needs an operator row and a non-empty dthProvidersPlans entry. The plan-table name is sent,
	 * not the spinner label, and chosen prices go into dthAmount.
	 */
	private void getDthPlan() {
		hideKeyboard();
		int position = spinnerDthOperator.getSelectedItemPosition();
		if (position == 0) {
			Toast.makeText(context, "Please Select Operator.", Toast.LENGTH_LONG).show();
		} else {
			String amounttext = dthProviders[position];
			String amounttextsub = dthProvidersPlans[position];


			if (amounttextsub.equalsIgnoreCase("")) {

				Toast.makeText(context, "DTH Plans Not Available For " + amounttext, Toast.LENGTH_LONG).show();
			} else {
				// Only the operator is sent. The customer number plays no part in the plan list.
				String urloperator = "https://mplan.recharge-portal.example/MPLAN/Services/API.asmx/DTH?Url=apikey=YOUR_API_KEY%7Coperator=<optr>".replaceAll("<optr>", URLEncoder.encode(amounttextsub));


				getDTHplan(urloperator, dthAmount);
			}

		}
	}


	/**
	 * Fetches the plan catalogue and groups it into ModelPlanMainDTH entries labelled Plan or
	 * Add-On Pack. Each entry holds ModelPlanSubDTH rows with up to four duration prices. The
	 * result is shown in planlist_maindth, where two labels switch which category is listed.
	 */
	protected void getDTHplan(final String url, final EditText dthedtamount) {
		final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

		new Thread() {
			Message grpresp = Message.obtain();
			String resp = "";

			private Handler grpmessageHandler2 = new Handler() {
				public void handleMessage(Message grpmsg2) {
					super.handleMessage(grpmsg2);

					if (grpmsg2.what == 2) {

						// A new list for each reply. The label listeners below capture it, so
						// switching category does not parse again.
						List<ModelPlanMainDTH> plansdetails = new ArrayList<>();


						if (!resp.equalsIgnoreCase("")) {
							try {
								// Unlike the other handlers, the reply must itself be a JSON
								// object with a records key. records is then wrapped in brackets,
								// so one object becomes a one-element array.
								JSONObject json = new JSONObject(resp);

								String CODE = json.getString("records");

								CODE = "[" + CODE + "]";
								System.out.println("plansDetails==" + CODE);

								JSONArray jarray = new JSONArray(CODE);
								for (int i = 0; i < jarray.length(); i++) {

									JSONObject record = jarray.getJSONObject(i);

									// Plan and Add-On Pack are parsed in separate try blocks. A
									// record missing one still yields the other, and a failure
									// inside a category discards only that category for the
									// record.
									try {
										List<ModelPlanSubDTH> plandetails = new ArrayList<>();
										String PLAN = record.getString("Plan");
										System.out.println(i + "==Plan==" + PLAN);
										ModelPlanMainDTH planMain = new ModelPlanMainDTH();
										planMain.setCategory("Plan");

										JSONArray jarraymsg = new JSONArray(PLAN);
										for (int j = 0; j < jarraymsg.length(); j++) {

											ModelPlanSubDTH planSub = new ModelPlanSubDTH();

											JSONObject jobjectmsg = jarraymsg.getJSONObject(j);
											String rs = jobjectmsg.getString("rs").trim();
											// rs is read as text and then parsed, so it may arrive
											// as a nested object or as a string that holds one.
											JSONObject pricesJson = new JSONObject(rs);

											// Each duration key is optional. If it is absent, both
											// label and price become empty, which
											// TansAdapterPlanDTH treats as "hide this price". For
											// example, rs of {"1 MONTHS":"250"} gives Month1 "1
											// MONTHS", Mnt1rs "250", and empty 3-, 6- and 12-month
											// fields.
											try {
												String price1mnt = pricesJson.getString("1 MONTHS").trim();
												planSub.setMonth1("1 MONTHS");
												planSub.setMnt1rs(price1mnt);
											} catch (Exception e) {
												planSub.setMonth1("");
												planSub.setMnt1rs("");
											}
											try {
												String price3mnt = pricesJson.getString("3 MONTHS").trim();
												planSub.setMonth3("3 MONTHS");
												planSub.setMnt3rs(price3mnt);
											} catch (Exception e) {
												planSub.setMonth3("");
												planSub.setMnt3rs("");
											}
											try {
												String price6mnt = pricesJson.getString("6 MONTHS").trim();
												planSub.setMonth6("6 MONTHS");
												planSub.setMnt6rs(price6mnt);
											} catch (Exception e) {
												planSub.setMonth6("");
												planSub.setMnt6rs("");
											}
											try {
												String price1yr = pricesJson.getString("1 YEAR").trim();
												planSub.setMonth12("1 YEAR");
												planSub.setMnt12rs(price1yr);
											} catch (Exception e) {
												planSub.setMonth12("");
												planSub.setMnt12rs("");
											}
											// desc, plan_name and last_update are required. A
											// missing one throws out of the item loop and loses
											// the whole category for this record.
											String valuedesc = jobjectmsg.getString("desc").trim();
											String valueplan_name = jobjectmsg.getString("plan_name").trim();
											String previous_operator = jobjectmsg.getString("last_update").trim();

											planSub.setDesc(valuedesc);
											planSub.setPlanname(valueplan_name);
											planSub.setLast_update(previous_operator);

											plandetails.add(planSub);
										}

										// One entry per category per record, so several records
										// give several entries with the same category. The lookups
										// below show the first match.
										planMain.setPlandetails(plandetails);
										plansdetails.add(planMain);

									} catch (Exception e) {
										e.printStackTrace();
									}

									try {
										List<ModelPlanSubDTH> plandetails = new ArrayList<>();
										String PLAN = record.getString("Add-On Pack");
										System.out.println(i + "==Add-On Pack==" + PLAN);
										ModelPlanMainDTH planMain = new ModelPlanMainDTH();
										planMain.setCategory("Add-On Pack");

										JSONArray jarraymsg = new JSONArray(PLAN);
										for (int j = 0; j < jarraymsg.length(); j++) {

											ModelPlanSubDTH planSub = new ModelPlanSubDTH();

											JSONObject jobjectmsg = jarraymsg.getJSONObject(j);
											String rs = jobjectmsg.getString("rs").trim();
											JSONObject pricesJson = new JSONObject(rs);

											try {
												String price1mnt = pricesJson.getString("1 MONTHS").trim();
												planSub.setMonth1("1 MONTHS");
												planSub.setMnt1rs(price1mnt);
											} catch (Exception e) {
												planSub.setMonth1("");
												planSub.setMnt1rs("");
											}
											try {
												String price3mnt = pricesJson.getString("3 MONTHS").trim();
												planSub.setMonth3("3 MONTHS");
												planSub.setMnt3rs(price3mnt);
											} catch (Exception e) {
												planSub.setMonth3("");
												planSub.setMnt3rs("");
											}
											try {
												String price6mnt = pricesJson.getString("6 MONTHS").trim();
												planSub.setMonth6("6 MONTHS");
												planSub.setMnt6rs(price6mnt);
											} catch (Exception e) {
												planSub.setMonth6("");
												planSub.setMnt6rs("");
											}
											try {
												String price1yr = pricesJson.getString("1 YEAR").trim();
												planSub.setMonth12("1 YEAR");
												planSub.setMnt12rs(price1yr);
											} catch (Exception e) {
												planSub.setMonth12("");
												planSub.setMnt12rs("");
											}
											String valuedesc = jobjectmsg.getString("desc").trim();
											String valueplan_name = jobjectmsg.getString("plan_name").trim();
											String previous_operator = jobjectmsg.getString("last_update").trim();

											planSub.setDesc(valuedesc);
											planSub.setPlanname(valueplan_name);
											planSub.setLast_update(previous_operator);

											plandetails.add(planSub);
										}
										planMain.setPlandetails(plandetails);
										plansdetails.add(planMain);

									} catch (Exception e) {
										e.printStackTrace();
									}

								}

							} catch (Exception e) {
								// Top-level failures, such as a reply that is not an object or has
								// no records key, clear everything and show the toast.
								plansdetails.clear();
								e.printStackTrace();
								Toast.makeText(context, "Plan Not Available", Toast.LENGTH_LONG).show();
							}

						} else {
							plansdetails.clear();
							Toast.makeText(context, "Plan Not Available", Toast.LENGTH_LONG).show();
						}

						// No dialog opens for an empty list. A reply that parsed but yielded no
						// categories shows no toast either.
						progressDialog.dismiss();
						if (plansdetails.size() > 0) {
							System.out.println("dialog open=========");
							Dialog CategoryDialog = new Dialog(context);
							CategoryDialog.getWindow();

							CategoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							CategoryDialog.setContentView(R.layout.planlist_maindth);
							CategoryDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
							CategoryDialog.setCancelable(true);

							TextView textViewcategory = (TextView) CategoryDialog.findViewById(R.id.textViewcategory);
							TextView textViewplan = (TextView) CategoryDialog.findViewById(R.id.textViewplan);
							TextView textViewaddon = (TextView) CategoryDialog.findViewById(R.id.textViewaddon);
							ListView listViewPlan = (ListView) CategoryDialog.findViewById(R.id.lazyList1);


							// The dialog opens on the first Plan entry. If only Add-On Pack was
							// parsed, the list stays empty until its label is tapped.
							try {
								for (int i = 0; i < plansdetails.size(); i++) {
									String category = plansdetails.get(i).getCategory();
									if (category.equalsIgnoreCase("Plan")) {
										List<ModelPlanSubDTH> plandetailslist = plansdetails.get(i).getPlandetails();
										textViewcategory.setText("Plan");
										TansAdapterPlanDTH transactionAdapter = new TansAdapterPlanDTH(context, plandetailslist, CategoryDialog, dthedtamount);
										listViewPlan.setAdapter(transactionAdapter);
										transactionAdapter.notifyDataSetChanged();
										break;
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Each label swaps in an adapter for the first entry of its category
							// and updates the heading.
							textViewplan.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									try {
										for (int i = 0; i < plansdetails.size(); i++) {
											String category = plansdetails.get(i).getCategory();
											if (category.equalsIgnoreCase("Plan")) {
												List<ModelPlanSubDTH> plandetailslist = plansdetails.get(i).getPlandetails();
												textViewcategory.setText("Plan");
												TansAdapterPlanDTH transactionAdapter = new TansAdapterPlanDTH(context, plandetailslist, CategoryDialog, dthedtamount);
												listViewPlan.setAdapter(transactionAdapter);
												transactionAdapter.notifyDataSetChanged();
												break;
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
							textViewaddon.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									try {
										for (int i = 0; i < plansdetails.size(); i++) {
											String category = plansdetails.get(i).getCategory();
											if (category.equalsIgnoreCase("Add-On Pack")) {
												List<ModelPlanSubDTH> plandetailslist = plansdetails.get(i).getPlandetails();
												textViewcategory.setText("Add-On Pack");
												TansAdapterPlanDTH transactionAdapter = new TansAdapterPlanDTH(context, plandetailslist, CategoryDialog, dthedtamount);
												listViewPlan.setAdapter(transactionAdapter);
												transactionAdapter.notifyDataSetChanged();
												break;
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							});
							CategoryDialog.show();
						} else {
							System.out.println("list empty=======");
						}


					}
				}
			};

			public void run() {
				try {
					grpresp.what = 2;

					resp = CustomHttpClient.executeHttpGet(url);

					Bundle b = new Bundle();
					b.putString("text", "");
					grpresp.setData(b);


				} catch (Exception e) {

					Bundle b = new Bundle();
					b.putString("text", "");

					grpresp.setData(b);

					e.printStackTrace();
					resp = "";

				}

				grpmessageHandler2.sendMessage(grpresp);

			}

		}.start();
	}

	/**
	 * ListView adapter for one category's plans. Each row shows up to four price views, and
	 * tapping one closes the plan dialog and writes that price into the given amount field.
	 */
	public class TansAdapterPlanDTH extends BaseAdapter {
		private Context context;
		private Dialog dialog;
		private EditText dthedtamount;
		private List<ModelPlanSubDTH> detaillist2;
		private LayoutInflater inflater;

		public TansAdapterPlanDTH(Context homeScreenActivity, List<ModelPlanSubDTH> detaillist, Dialog dialog, EditText dthedtamount) {
			this.context = homeScreenActivity;
			this.dialog = dialog;
			this.dthedtamount = dthedtamount;

			this.detaillist2 = detaillist;

			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return detaillist2.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the plan. The rows read detaillist2 directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are recycled through convertView with a ViewHolder stored in the tag, so each
			// view below must be set on every bind.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.dthplanrow, parent, false);

				holder = new ViewHolder();
				holder.text1month = (TextView) convertView.findViewById(R.id.text1month);
				holder.text3month = (TextView) convertView.findViewById(R.id.text3month);
				holder.text6month = (TextView) convertView.findViewById(R.id.text6month);
				holder.text12month = (TextView) convertView.findViewById(R.id.text12month);
				holder.textplanname = (TextView) convertView.findViewById(R.id.textplanname);
				holder.textdesc = (TextView) convertView.findViewById(R.id.textdesc);
				holder.textlastupdate = (TextView) convertView.findViewById(R.id.textlastupdate);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

			}
			final ModelPlanSubDTH plan = detaillist2.get(position);
			String month1 = plan.getMonth1();
			// A recycled row may come from a plan that had this price, so the VISIBLE branch is
			// needed as well as GONE.
			if (month1.equalsIgnoreCase("")) {
				holder.text1month.setVisibility(View.GONE);
			} else {
				holder.text1month.setVisibility(View.VISIBLE);
				holder.text1month.setText(month1 + "\nRs. " + plan.getMnt1rs());
			}
			String month3 = plan.getMonth3();
			if (month3.equalsIgnoreCase("")) {
				holder.text3month.setVisibility(View.GONE);
			} else {
				holder.text3month.setVisibility(View.VISIBLE);
				holder.text3month.setText(month3 + "\nRs. " + plan.getMnt3rs());
			}
			String month6 = plan.getMonth6();
			if (month6.equalsIgnoreCase("")) {
				holder.text6month.setVisibility(View.GONE);
			} else {
				holder.text6month.setVisibility(View.VISIBLE);
				holder.text6month.setText(month6 + "\nRs. " + plan.getMnt6rs());
			}
			String month12 = plan.getMonth12();
			if (month12.equalsIgnoreCase("")) {
				holder.text12month.setVisibility(View.GONE);
			} else {
				holder.text12month.setVisibility(View.VISIBLE);
				holder.text12month.setText(month12 + "\nRs. " + plan.getMnt12rs());
			}


			// Prefixing an empty string makes a null value show as the text null instead of
			// throwing.
			holder.textplanname.setText("" + plan.getPlanname());
			holder.textdesc.setText("" + plan.getDesc());
			holder.textlastupdate.setText("Updated On : " + plan.getLast_update());


			// Listeners are set on every bind, since a recycled row would otherwise still point at
			// its earlier plan.
			holder.text1month.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Errors from dismiss are ignored, so the amount is still written.
					try {
						dialog.dismiss();
					} catch (Exception e) {
					}
					// The price is trimmed, so " 250 " becomes "250" in the amount field.
					String monthplanamout = plan.getMnt1rs().trim();

					dthedtamount.setText("" + monthplanamout);
				}
			});

			holder.text3month.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						dialog.dismiss();
					} catch (Exception e) {
					}
					String monthplanamout = plan.getMnt3rs().trim();

					dthedtamount.setText("" + monthplanamout);
				}
			});
			holder.text6month.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						dialog.dismiss();
					} catch (Exception e) {
					}
					String monthplanamout = plan.getMnt6rs().trim();

					dthedtamount.setText("" + monthplanamout);
				}
			});
			holder.text12month.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						dialog.dismiss();
					} catch (Exception e) {
					}
					String monthplanamout = plan.getMnt12rs().trim();

					dthedtamount.setText("" + monthplanamout);
				}
			});

			return convertView;
		}

		/**
		 * Caches the seven text views of one dthplanrow.
		 */
		public class ViewHolder {

			public TextView text1month;
			public TextView text3month;
			public TextView text6month;
			public TextView text12month;
			public TextView textplanname;
			public TextView textdesc;
			public TextView textlastupdate;

		}
	}

	/**
	 * Checks the customer number's length for the selected operator, then calls getDTHinfo with
	 * the DTH_CUSTOMER_INFO URL. By dthProviders position the lengths are 10, 12, 11, 10, 6 to 9,
	 * and 11. Position 2 stops earlier because its dthProvidersInfo entry is empty.
	 */
	private void getCustomerInfo() {
		hideKeyboard();
		String mobnumb = customer.getText().toString().trim();

		int position = spinnerDthOperator.getSelectedItemPosition();
		if (position == 0) {
			Toast.makeText(context, "Please Select Operator.", Toast.LENGTH_LONG).show();
		} else {


			String amounttext = dthProviders[position];
			String amounttextsub = dthProvidersInfo[position];


			if (amounttextsub.equalsIgnoreCase("")) {

				Toast.makeText(context, "Customer Info Not Available For " + amounttext, Toast.LENGTH_LONG).show();
			} else {

				if (amounttext.equalsIgnoreCase("AirtelDTH")) {
					if (mobnumb.length() != 10) {
						Toast.makeText(context, "Please enter 10 digit Number.", Toast.LENGTH_LONG).show();
					} else {
						String urloperator = "https://mplan.recharge-portal.example/MPLAN/Services/API.asmx/DTH_CUSTOMER_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>".replaceAll("<mobi>", mobnumb).replaceAll("<optr>", URLEncoder.encode(amounttextsub));
						getDTHinfo(urloperator);
					}
				} else if (amounttext.equalsIgnoreCase("RelianceBigTv")) {
					if (mobnumb.length() != 12) {
						Toast.makeText(context, "Please enter 12 digit Number.", Toast.LENGTH_LONG).show();
					} else {
						String urloperator = "https://mplan.recharge-portal.example/MPLAN/Services/API.asmx/DTH_CUSTOMER_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>".replaceAll("<mobi>", mobnumb).replaceAll("<optr>", URLEncoder.encode(amounttextsub));
						getDTHinfo(urloperator);
					}
				} else if (amounttext.equalsIgnoreCase("DishTV")) {
					if (mobnumb.length() != 11) {
						Toast.makeText(context, "Please enter 11 digit Number.", Toast.LENGTH_LONG).show();
					} else {
						String urloperator = "https://mplan.recharge-portal.example/MPLAN/Services/API.asmx/DTH_CUSTOMER_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>".replaceAll("<mobi>", mobnumb).replaceAll("<optr>", URLEncoder.encode(amounttextsub));
						getDTHinfo(urloperator);
					}
				} else if (amounttext.equalsIgnoreCase("TataSky")) {
					if (mobnumb.length() != 10) {
						Toast.makeText(context, "Please enter 10 digit Number.", Toast.LENGTH_LONG).show();
					} else {
						String urloperator = "https://mplan.recharge-portal.example/MPLAN/Services/API.asmx/DTH_CUSTOMER_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>".replaceAll("<mobi>", mobnumb).replaceAll("<optr>", URLEncoder.encode(amounttextsub));
						getDTHinfo(urloperator);
					}
				} else if (amounttext.equalsIgnoreCase("VideoconD2H")) {
					// Range check: 6 to 9 characters pass, while 5 or 10 fail.
					if (mobnumb.length() <= 5 || mobnumb.length() >= 10) {
						Toast.makeText(context, "Please enter 6 to 9 digit Number.", Toast.LENGTH_LONG).show();
					} else {
						String urloperator = "https://mplan.recharge-portal.example/MPLAN/Services/API.asmx/DTH_CUSTOMER_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>".replaceAll("<mobi>", mobnumb).replaceAll("<optr>", URLEncoder.encode(amounttextsub));
						getDTHinfo(urloperator);
					}
				} else if (amounttext.equalsIgnoreCase("SunDirect")) {
					if (mobnumb.length() != 11) {
						Toast.makeText(context, "Please enter 11 digit Number.", Toast.LENGTH_LONG).show();
					} else {
						String urloperator = "https://mplan.recharge-portal.example/MPLAN/Services/API.asmx/DTH_CUSTOMER_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>".replaceAll("<mobi>", mobnumb).replaceAll("<optr>", URLEncoder.encode(amounttextsub));
						getDTHinfo(urloperator);
					}
				} else {
					// Fallback for any other name. It sends the request without a length check.
					String urloperator = "https://mplan.recharge-portal.example/MPLAN/Services/API.asmx/DTH_CUSTOMER_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>".replaceAll("<mobi>", mobnumb).replaceAll("<optr>", URLEncoder.encode(amounttextsub));
					getDTHinfo(urloperator);
				}


			}
		}
	}

	/**
	 * Same worker-thread pattern. It reads tel, operator and a records array, then opens one info
	 * dialog per record with nine labelled lines.
	 */
	protected void getDTHinfo(final String url) {
		final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

		new Thread() {
			Message grpresp = Message.obtain();
			String resp = "";

			private Handler grpmessageHandler2 = new Handler() {
				public void handleMessage(Message grpmsg2) {
					super.handleMessage(grpmsg2);

					if (grpmsg2.what == 2) {

						progressDialog.dismiss();

						if (!resp.equalsIgnoreCase("")) {
							try {

								String responsenw = "[" + resp + "]";
								JSONArray jarrayless = new JSONArray(responsenw);

								for (int i = 0; i < jarrayless.length(); i++) {
									JSONObject jobject = jarrayless.getJSONObject(i);

									String tele = jobject.getString("tel").trim();
									String operator = jobject.getString("operator").trim();
									String records = jobject.getString("records").trim();

									JSONArray recordsList = new JSONArray(records);
									for (int j = 0; j < recordsList.length(); j++) {
										JSONObject jobject2 = recordsList.getJSONObject(j);

										// These six keys are required, and a missing one throws to
										// the catch, which shows the not-available toast. The two
										// last-recharge fields are optional and default to empty.
										String monthlyRecharge = jobject2.getString("MonthlyRecharge").trim();
										String Balance = jobject2.getString("Balance").trim();
										String customerName = jobject2.getString("customerName").trim();
										String status = jobject2.getString("status").trim();
										String NextRechargeDate = jobject2.getString("NextRechargeDate").trim();
										String planname = jobject2.getString("planname").trim();
										String lastrechargeamount = "";
										try {
											lastrechargeamount = jobject2.getString("lastrechargeamount").trim();
										} catch (Exception e) {
										}
										String lastrechargedate = "";
										try {
											lastrechargedate = jobject2.getString("lastrechargedate").trim();
											// Values longer than 10 characters are cut to their
											// first 10, and any T among them is removed. Shorter
											// values are kept as they are.
											if (lastrechargedate.length() > 10) {
												try {
													lastrechargedate = lastrechargedate.substring(0, 10).replace("T", "").trim();
												} catch (Exception e1) {
													lastrechargedate = "";
												}
											}
										} catch (Exception e) {
											lastrechargedate = "";
										}

										Dialog CategoryDialog = new Dialog(context);
										CategoryDialog.getWindow();

										CategoryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
										CategoryDialog.setContentView(R.layout.dthcustinfodialog);
										CategoryDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
										CategoryDialog.setCancelable(true);

										TextView textoperator = (TextView) CategoryDialog.findViewById(R.id.textdthoperator);
										TextView textcustname = (TextView) CategoryDialog.findViewById(R.id.textdthcustname);
										TextView textstatus = (TextView) CategoryDialog.findViewById(R.id.textdthstatus);
										TextView textmonthrech = (TextView) CategoryDialog.findViewById(R.id.textdthmonthrech);
										TextView textbalance = (TextView) CategoryDialog.findViewById(R.id.textdthbalance);
										TextView textplan = (TextView) CategoryDialog.findViewById(R.id.textdthplan);
										TextView textnextrech = (TextView) CategoryDialog.findViewById(R.id.textdthnextrech);
										TextView textlastrechargeamount = (TextView) CategoryDialog.findViewById(R.id.textlastrechargeamount);
										TextView textlastrechargedate = (TextView) CategoryDialog.findViewById(R.id.textlastrechargedate);
										Button btnclose = (Button) CategoryDialog.findViewById(R.id.textdthcustclose);

										textoperator.setText(tele + " - " + operator);
										textcustname.setText("Name : " + customerName);
										textstatus.setText("Status : " + status);
										textmonthrech.setText("MonthlyRecharge : " + monthlyRecharge);
										// Minus signs are removed, so -150.00 shows as 150.00.
										textbalance.setText("Balance : " + Balance.replace("-", ""));
										textplan.setText("Plan Name : " + planname);
										textnextrech.setText("NextRecharge Date : " + NextRechargeDate);
										textlastrechargeamount.setText("LastRecharge Amount : " + lastrechargeamount);
										textlastrechargedate.setText("LastRecharge Date : " + lastrechargedate);


										btnclose.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												CategoryDialog.dismiss();
											}
										});

										CategoryDialog.show();


									}
								}


							} catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(context, "Customer Info Not Available", Toast.LENGTH_LONG).show();
							}
						} else {

							Toast.makeText(context, "Customer Info Not Available", Toast.LENGTH_LONG).show();
						}


					}
				}
			};

			public void run() {
				try {

					grpresp.what = 2;

					resp = CustomHttpClient.executeHttpGet(url);

					System.out.println("oper==" + resp);

					Bundle b = new Bundle();
					b.putString("text", "");
					grpresp.setData(b);


				} catch (Exception e) {

					Bundle b = new Bundle();
					b.putString("text", "");

					grpresp.setData(b);

					e.printStackTrace();
					resp = "";

				}

				grpmessageHandler2.sendMessage(grpresp);

			}

		}.start();
	}

	/**
	 * Opens a full-screen dialog listing every call-log row with its number, type and time.
	 * Tapping a row copies the number into the customer field. The query runs on the UI thread and
	 * needs the platform's call-log read permission.
	 */
	private void GetCallLogDetails() {

		listcalllog = new ArrayList<>();


		nameListc = new ArrayList<String>();

		CallLogDialog = new Dialog(getActivity());
		CallLogDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		CallLogDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View callLogView = li.inflate(R.layout.contacts_call_log, null);
		CallLogDialog.setContentView(callLogView);
		CallLogDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		CallLogDialog.show();

		final ListView lv = (ListView) callLogView.findViewById(R.id.ListView01);
		StringBuffer sb = new StringBuffer();
		Cursor managedCursor = getActivity().getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, null);

		// Column indexes are looked up once and reused for every row of the cursor.
		int number = managedCursor.getColumnIndex(CallLog.Calls.NUMBER);
		int type = managedCursor.getColumnIndex(CallLog.Calls.TYPE);
		int date = managedCursor.getColumnIndex(CallLog.Calls.DATE);
		int duration = managedCursor.getColumnIndex(CallLog.Calls.DURATION);
		sb.append("Call Details :");
		while (managedCursor.moveToNext()) {
			String phNumber = managedCursor.getString(number);
			String callType = managedCursor.getString(type);
			String callDate = managedCursor.getString(date);
			// DATE holds epoch milliseconds, and Date.toString renders them in the device time
			// zone.
			Date callDayTime = new Date(Long.valueOf(callDate));
			String callDuration = managedCursor.getString(duration);
			String dir = null;
			// Types other than outgoing, incoming and missed leave dir null, which the row shows
			// as an empty type.
			int dircode = Integer.parseInt(callType);
			switch (dircode) {
				case CallLog.Calls.OUTGOING_TYPE:
					dir = "OUTGOING";
					break;

				case CallLog.Calls.INCOMING_TYPE:
					dir = "INCOMING";
					break;

				case CallLog.Calls.MISSED_TYPE:
					dir = "MISSED";
					break;
			}

			callLogBean = new CallLogBean();
			callLogBean.setPhoneNo(phNumber);
			callLogBean.setDate(String.valueOf(callDayTime));
			callLogBean.setCalltype(dir);
			// The name slot also receives the call time. The adapter shows only number, type and
			// date.
			callLogBean.setName(String.valueOf(callDayTime));
			listcalllog.add(callLogBean);
			Log.e(TAG, "phNumber : " + phNumber);
			Log.e(TAG, "phNumber : " + phNumber);
			Log.e(TAG, "callType : " + callType);
			Log.e(TAG, "callDayTime : " + callDayTime);
		}
		// Closed once all rows are read. The adapter works from listcalllog, not the cursor.
		managedCursor.close();

		customCallLogAdapter = new CustomCallLogAdapter(getActivity(), listcalllog);
		lv.setAdapter(customCallLogAdapter);

	}

	/**
	 * Inflates a fresh calllogrow for every position without reusing convertView. Tapping the
	 * row's LinearLayout puts its number into customer and closes CallLogDialog.
	 */
	public class CustomCallLogAdapter extends BaseAdapter {
		LayoutInflater inflater;
		Context context;
		private List<CallLogBean> calllist2;

		public CustomCallLogAdapter(Context context, List<CallLogBean> calllist) {
			this.context = context;
			this.calllist2 = calllist;

		}

		@Override
		public int getCount() {
			return calllist2.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}


		/**
		 * These fields are overwritten on each getView, so they hold only the most recently bound
		 * row's views.
		 */
		TextView tv_number, tv_type, tv_date, tv_name;
		LinearLayout linearLayout;

		public View getView(final int position, View convertView, ViewGroup parent) {

			View view = LayoutInflater.from(context).inflate(R.layout.calllogrow, parent, false);

			tv_number = (TextView) view.findViewById(R.id.textphone);
			tv_type = (TextView) view.findViewById(R.id.texttype);
			tv_date = (TextView) view.findViewById(R.id.textdate);
			linearLayout = (LinearLayout) view.findViewById(R.id.LinearLayout01);
			Log.e("Adapter number", calllist2.get(position).getPhoneNo());
			tv_number.setText(calllist2.get(position).getPhoneNo());
			tv_type.setText(calllist2.get(position).getCalltype());
			tv_date.setText(calllist2.get(position).getDate());

			linearLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					String number = calllist2.get(position).getPhoneNo();
					String modifiedMobile = number;
					// Longer numbers keep their last 10 characters without digit filtering, so
					// "+12345678901" becomes "2345678901".
					if (number.length() > 10) {
						modifiedMobile = number.substring(number.length() - 10);
					}
					customer.setText(modifiedMobile);
					CallLogDialog.dismiss();
				}

			});
			return view;
		}
	}


	/**
	 * Hides the soft keyboard using the activity window's decor-view token. Any failure, such as a
	 * null context before onCreateView, is swallowed.
	 */
	public void hideKeyboard()
	{
		try {
			InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView()
					.getWindowToken(), 0);
		} catch(Exception e) {}
	}

	/**
	 * Replaces the fragment in the given container with slide animations and adds it to the back
	 * stack under the fragment's toString, so Back returns here.
	 */
	void replaceFragment(Fragment mFragment, int frame, String tag) {
		FragmentTransaction mFragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
		mFragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
		mFragmentTransaction.replace(frame, mFragment);
		mFragmentTransaction.addToBackStack(mFragment.toString());
		mFragmentTransaction.commit();
	}

	/**
	 * Shows a searchable, name-sorted list of phone contacts. Tapping a row writes its cleaned
	 * number, at most 10 digits, into edt. The return happens before any tap, so it yields the
	 * text kept from the previous selection, or empty on first use.
	 */
	public String FetchFromContact(final EditText edt) {

		final Dialog contactDialog = new Dialog(getActivity());
		contactDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		contactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = li.inflate(R.layout.contactsearch, null);
		contactDialog.setContentView(view);
		contactDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		contactDialog.show();

		final ListView lv = (ListView) view.findViewById(R.id.ListView01);
		// Both lists are cleared so that reopening the picker does not duplicate contacts.
		this.listc.clear();
		this.nameListc.clear();
		ContentResolver cr = getActivity().getContentResolver();
		// One row per phone number, so a contact with two numbers appears twice.
		Cursor cur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);

		while (cur.moveToNext()) {
			String name = (cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)));
			String phone = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			ContactBean contact = new ContactBean();
			contact.setName(name);
			contact.setPhoneNo(phone);
			this.listc.add(contact);
			nameListc.add(name + "\n" + phone);
		}

		cur.close();

		adapterc = new ArrayAdapter<String>(getActivity(), R.layout.contactrow, nameListc);
		lv.setAdapter(adapterc);
		lv.setTextFilterEnabled(true);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> items, View view, int position, long id) {

				// The row view is read as a TextView, which matches the contactrow layout passed
				// to ArrayAdapter.
				cnumberc = ((TextView) view).getText().toString();
				// Keeps the text from the newline onward. For "Name\n+1 234 567 8901", trimming
				// and SplRemoverInt give "12345678901", which is cut below to "2345678901".
				cnumberc = cnumberc.substring(cnumberc.indexOf("\n"));
				fetchednumberc = cnumberc;
				fetchednumberc = fetchednumberc.trim();
				fetchednumberc = SplRemoverInt(fetchednumberc);
				contactDialog.dismiss();
				if (fetchednumberc.length() > 10) {
					fetchednumberc = fetchednumberc.substring(fetchednumberc.length() - 10);
				}
				edt.setText(fetchednumberc, TextView.BufferType.EDITABLE);

				// Cleared after use, while cnumberc keeps the raw text.
				fetchednumberc = "";

			}
		});

		EditText etSearch = (EditText) view.findViewById(R.id.EditText01);
		etSearch.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
				// Filters adapterc's displayed rows by the typed text on each change.
				adapterc.getFilter().filter(cs);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});
		// listc and nameListc are sorted separately. Row clicks read the tapped text, so the two
		// lists do not have to stay aligned.
		if (listc != null && listc.size() != 0) {
			Collections.sort(listc, new Comparator<ContactBean>() {
				public int compare(ContactBean c1, ContactBean c2) {
					return String.valueOf(c1.getName()).compareTo(String.valueOf(c2.getName()));
				}
			});
			Collections.sort(nameListc);
			adapterc.notifyDataSetChanged();
		}

		return cnumberc;

	}

	/**
	 * Removes every non-digit, so "+1 (234)" gives "1234" and empty input gives empty output.
	 */
	public String SplRemoverInt(String str) {

		return str.replaceAll("[^\\d]", "");

	}

	/**
	 * Sends the recharge through Download.getText in the background and shows the reply text in a
	 * KAlertDialog, with the shared progressDialog up during the request.
	 */
	class Downloader extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog.show();

		}

		@Override
		protected String doInBackground(String... strings) {
			// Only the first URL argument is used.
			return Download.getText(strings[0]);
		}

		@Override
		protected void onPostExecute(String s) {
			progressDialog.dismiss();
			super.onPostExecute(s);

			new KAlertDialog(getActivity())
					.setTitleText("Recharge Information")
					.setContentText(s)
					.setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(KAlertDialog sweetAlertDialog) {
							sweetAlertDialog.dismissWithAnimation();
							sweetAlertDialog.dismiss();
							// Opens RechargeActivity after every result, because the reply text is
							// not inspected.
							startActivity(new Intent(getActivity(), RechargeActivity.class));

						}
					}).show();

			System.out.println("---->dth" + s);

		}
	}

	/**
	 * Reads the last-transaction JSON over HttpURLConnection in the background and turns its Data
	 * array into TranscationModel rows for the RecyclerView. A null result means no usable reply.
	 */
	private class GetTransactionList extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			progressDialog.show();
			// Cleared on the UI thread before the fetch, so a reload replaces the rows instead of
			// appending to them.
			transctionListArrayList.clear();
		}

		protected String doInBackground(Void... params) {
			HttpURLConnection urlConnection = null;
			BufferedReader reader = null;
			try {
				URL url = new URL(transaction_list_url);

				urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.setRequestMethod("GET");
				urlConnection.connect();

				InputStream inputStream = urlConnection.getInputStream();
				StringBuilder buffer = new StringBuilder();
				// HTTP error statuses make getInputStream throw an IOException, which leads to the
				// null return below.
				if (inputStream == null) {
					// Nothing to do.
					return null;
				}
				reader = new BufferedReader(new InputStreamReader(inputStream));

				String line;
				while ((line = reader.readLine()) != null) {
					// Since it's JSON, adding a newline isn't necessary (it won't affect parsing)
					// But it does make debugging a *lot* easier if you print out the completed
					// buffer for debugging.
					buffer.append(line).append("\n");
				}

				if (buffer.length() == 0) {
					// Stream was empty. No point in parsing.
					return null;
				}
				return buffer.toString();
			} catch (IOException e) {
				// Any connection or read failure returns null, which onPostExecute treats like an
				// empty reply.
				return null;
			} finally {
				// Runs on every exit, including the early returns above.
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
				if (reader != null) {
					try {
						reader.close();
					} catch (final IOException e) {
					}
				}
			}
		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);

			progressDialog.dismiss();
			Log.e(TAG, "response : " + response);

			try {
				// A null response becomes the empty string, which throws JSONException when
				// parsed. The list then stays empty and "Data Not Found" appears.
				JSONObject jsonObject = new JSONObject(response == null ? "" : response);
				// Status, Message and Data must all be present or no row is added. An invalid
				// entry inside Data stops the loop but keeps the rows before it.
				status = jsonObject.getString("Status");
				String message = jsonObject.getString("Message");

				Log.e(TAG, "status : " + status);
				Log.e(TAG, "message : " + message);

				JSONArray jsonArray = jsonObject.getJSONArray("Data");

				for (int index = 0; index < jsonArray.length(); index++) {
					JSONObject dataObject = jsonArray.getJSONObject(index);

					// optString returns an empty string for a missing key, so absent fields do not
					// stop parsing.
					String RechargeId = dataObject.optString("RechargeId");
					String ServiceName = dataObject.optString("ServiceName");
					String MobileNo = dataObject.optString("MobileNo");
					String Amount = dataObject.optString("Amount");
					String Status = dataObject.optString("Status");
					String Circle = dataObject.optString("Circle");
					String IPAddress = dataObject.optString("IPAddress");
					String OperatorId = dataObject.optString("OperatorId");
					String Surcharge = dataObject.optString("Surcharge");
					String CreatedDate = dataObject.optString("CreatedDate");
					String PersonalSurcharge = dataObject.optString("PersonalSurcharge");
					String Incentive = dataObject.optString("Incentive");
					String Source = dataObject.optString("Source");
					String Reason = dataObject.optString("Reason");
					String RechargeType = dataObject.optString("RechargeType");
					String GateWayName = dataObject.optString("GateWayName");
					String OpeningBal = dataObject.optString("OpeningBal");
					String ClosingBal = dataObject.optString("ClosingBal");
					String Commission = dataObject.optString("Commission");
					String sStatus = dataObject.optString("sStatus");

					transcationModel = new TranscationModel();
					// 1-based serial for display: the first Data entry gets 1.
					transcationModel.setI(String.valueOf(index + 1));
					transcationModel.setRechargeId(RechargeId);
					transcationModel.setServiceName(ServiceName);
					transcationModel.setMobileNo(MobileNo);
					transcationModel.setAmount(Amount);
					transcationModel.setStatus(Status);
					transcationModel.setIPAddress(IPAddress);
					transcationModel.setOperatorId(OperatorId);
					transcationModel.setSurcharge(Surcharge);
					transcationModel.setPersonalSurcharge(PersonalSurcharge);
					transcationModel.setIncentive(Incentive);
					transcationModel.setCreatedDate(CreatedDate);
					transcationModel.setCircle(Circle);
					transcationModel.setSource(Source);
					transcationModel.setReason(Reason);
					transcationModel.setRechargeType(RechargeType);
					transcationModel.setGateWayName(GateWayName);
					transcationModel.setOpeningBal(OpeningBal);
					transcationModel.setClosingBal(ClosingBal);
					transcationModel.setCommission(Commission);
					transcationModel.setsStatus(sStatus);

					transctionListArrayList.add(transcationModel);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Shown alike for a failed request, a parse error or an empty Data array.
			if (transctionListArrayList.size() <= 0) {
				Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_SHORT).show();

			} else {
				// Each load sets a new adapter and layout manager on the same RecyclerView.
				transactionAdapter = new TransactionAdapter(transctionListArrayList, getActivity());
				recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
				recyclerView.setAdapter(transactionAdapter);
				recyclerView.scrollToPosition(transctionListArrayList.size());
				recyclerView.setNestedScrollingEnabled(false);
			}

		}
	}
}
