/*
 * Provides the form for adding a money-transfer beneficiary: it fills a bank spinner from the
 * static list AppUtils.allbanklist, downloading that list with DownloadBanksbb when it is empty,
 * and keeps the IFSC field in step with the chosen bank. A search icon opens a full-screen dialog
 * whose filterable list (BankAdapterlstbb) selects a bank in the same spinner. On submit, onClick
 * checks the fields in turn and sends an AddBeneficiary GET request on a worker thread. A Handler
 * then reports the reply on the main thread and, on success, swaps this fragment for
 * PDMRBenificiaryListFragment. Both adapters and both listeners index straight into
 * AppUtils.allbanklist, so spinner positions and list positions must stay aligned.
 */
package com.mobile.bonrix.recharge.PDMRMoneytransfer.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.model.BankBean;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;
import com.mobile.bonrix.recharge.utils.CustomHttpClient;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click listener; onClick tells the back icon, the search icon and the submit
 * button apart by comparing the clicked view with the stored fields.
 */
public class PDMRAddBenificiaryFragment extends Fragment implements
	View.OnClickListener {

    private EditText dmtedtmobilenoaddbb;
    /**
     * dmtedtifscbby is filled automatically from the selected bank's short code but stays an
     * ordinary EditText, so whatever it holds at submit time is sent as the IFSC.
     */
    private EditText dmtedtaccnamebbfirstlast, dmtedtaccnobb, dmtedtifscbby,
	    dmtedtmobilenoaddbbcust;
    private String TAG = "DMRBenificiaryListFragment";

    private Spinner dmtspinbankbb;
    private Button dmtbtnsubmitaddbb;
    private ImageView imagesearchspinnerbb;
    View view;

    Dialog progressDialog;
    Toolbar toolbar;
    ImageView ivicon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	// attachToRoot is false because the fragment manager adds the returned view to the container
	// itself.
	view = inflater
		.inflate(R.layout.fragment_bon_addben, container, false);
	// Must run after view is assigned, since every findViewById in initComponent goes through that
	// field.
	initComponent();
	return view;
    }

    private void initComponent() {
	// The stored "valimob" value, or "" if none is saved, prefills the mobile field at the line
	// that sets its text.
	String valimob = PreferenceManager.getDefaultSharedPreferences(
		getActivity()).getString("valimob", "");
	ivicon = (ImageView) view.findViewById(R.id.ivicon);
	toolbar = (Toolbar) view.findViewById(R.id.toolbar);
	dmtedtmobilenoaddbb = (EditText) view
		.findViewById(R.id.dmtedtmobilenoaddbb);
	dmtedtaccnobb = (EditText) view.findViewById(R.id.dmtedtaccnobb);
	dmtedtaccnamebbfirstlast = (EditText) view
		.findViewById(R.id.dmtedtaccnamebbfirstlast);

	dmtspinbankbb = (Spinner) view.findViewById(R.id.dmtspinbankbb);
	imagesearchspinnerbb = (ImageView) view
		.findViewById(R.id.imagesearchspinnerbb);
	dmtedtifscbby = (EditText) view.findViewById(R.id.dmtedtifscbb);
	dmtedtmobilenoaddbbcust = (EditText) view
		.findViewById(R.id.dmtedtmobilenoaddbbcust);
	dmtbtnsubmitaddbb = (Button) view.findViewById(R.id.dmtbtnsubmitaddbb);
	dmtedtmobilenoaddbb.setText(valimob);

	ivicon.setOnClickListener(this);
	dmtbtnsubmitaddbb.setOnClickListener(this);
	imagesearchspinnerbb.setOnClickListener(this);

	// The bank list is static, so a list loaded by an earlier fragment instance is reused here
	// without another request.
	if (AppUtils.allbanklist.size() > 0) {
	    System.out.println("AppUtils.allbanklist.size()=="
		    + AppUtils.allbanklist.size());
	    BankAdapter adapterbnkbb = new BankAdapter(getActivity(),
		    R.layout.spinner, AppUtils.allbanklist);
	    dmtspinbankbb.setAdapter(adapterbnkbb);
	    adapterbnkbb.notifyDataSetChanged();
	} else {
	    AppUtils.hideKeyBoard(getActivity());
	    loadBanks();
	}

	dmtspinbankbb
		.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

		    @Override
		    public void onItemSelected(AdapterView<?> parent,
			    View view, int position, long id) {

			// position indexes AppUtils.allbanklist directly, which works because the adapter
			// wraps that same list; any exception is swallowed and the IFSC field keeps its old
			// text.
			String ifsccodebb = "";
			try {
			    ifsccodebb = AppUtils.allbanklist.get(position)
				    .getShortCode();

			    dmtedtifscbby.setText(ifsccodebb);
			} catch (Exception e) {
			}
		    }

		    @Override
		    public void onNothingSelected(AdapterView<?> arg0) {

		    }
		});

    }

    private void loadBanks() {
	DownloadBanksbb task = new DownloadBanksbb();
	// From API 11 on, the task goes to the shared thread pool so it can run alongside other
	// AsyncTasks instead of queuing behind them on the serial executor.
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
	} else {
	    task.execute(new String[0]);
	}

    }

    /**
     * Fetches the bank list; doInBackground returns the raw response text, or "" when building the
     * URL or the HTTP call throws, and onPostExecute parses it and rebuilds the spinner.
     */
    public class DownloadBanksbb extends AsyncTask<String, Void, String> {

	@Override
	protected String doInBackground(String... urls) {

	    String finparabb = "";
	    try {

		// Each placeholder in the URL template is replaced with the stored pin, the stored mobile
		// number and the device id from AppUtilsCommon.getiIMEI.
		finparabb = new String(
			"https://dmt-api.example/ReCharge/PDMRTransfer.asmx/Banklist?MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<ApiAuthKey>")
			.replaceAll(
				"<pinno>",
				PrefManager.getPref(getActivity(),
					PrefManager.RECHARGE_REQUEST_PIN))
			.replaceAll(
				"<mobile_number>",
				PrefManager.getPref(getActivity(),
					PrefManager.RECHARGE_REQUEST_MOBILENO))
			.replaceAll("<ApiAuthKey>",
				AppUtilsCommon.getiIMEI(getActivity()));

		PreferenceManager.getDefaultSharedPreferences(getActivity());

		// This blocking call is allowed only because doInBackground runs off the main thread.
		finparabb = CustomHttpClient.executeHttpGet(finparabb)
			.toString();
	    } catch (Exception e) {
		e.printStackTrace();
		finparabb = "";
	    }

	    return finparabb;

	}

	@Override
	protected void onPostExecute(String result) {

	    // If the fragment was detached while the request ran there is no context for toasts or
	    // adapters, so the result is dropped.
	    if (getActivity() == null) {
		return;
	    }

	    // wrap the single response object so it parses as an array
	    result = "[" + result + "]";

	    // A reply such as {"status":"True","message":"ok","data":"[...]"} becomes a one-element
	    // array; the loop keeps the fields of the last object, and data is itself a JSON array
	    // string that is parsed again below.
	    String statusbb = "", message = "", data = "";
	    if (result != null && result.length() > 0) {

		try {
		    JSONArray bnkarrbb = new JSONArray(result);

		    for (int p = 0; p < bnkarrbb.length(); p++) {

			JSONObject jsonobjnwbb = bnkarrbb.getJSONObject(p);

			// getString throws when a key is missing; the catch shows the raw text and blanks the
			// status, which sends control to the generic error branch.
			statusbb = jsonobjnwbb.getString("status").trim();
			message = jsonobjnwbb.getString("message").trim();
			data = jsonobjnwbb.getString("data").trim();
		    }
		} catch (Exception e) {

		    Toast.makeText(getActivity(), "Error!!! " + result,
			    Toast.LENGTH_LONG).show();
		    statusbb = "";
		}

	    } else {
		Toast.makeText(getActivity(), "Error to get response.",
			Toast.LENGTH_LONG).show();
		statusbb = "";
		message = "";
	    }

	    // Three outcomes: "True" rebuilds the list, "False" shows the server's message, and
	    // anything else shows a generic error.
	    if (statusbb.equalsIgnoreCase("True")) {

		try {

		    // Clearing first and inserting "Select Bank" at index 0 makes spinner position 0 mean
		    // no bank chosen, which the submit check relies on.
		    AppUtils.allbanklist.clear();

		    BankBean bb1 = new BankBean();

		    bb1.setBankName("Select Bank");
		    bb1.setShortCode("");

		    AppUtils.allbanklist.add(bb1);

		    JSONArray bnkarr = new JSONArray(data);

		    for (int pp = 0; pp < bnkarr.length(); pp++) {

			JSONObject jsonobjnew = bnkarr.getJSONObject(pp);

			BankBean bb = new BankBean();

			// Each entry needs bank_name and branch_ifsc; if one fails to parse, the entries added
			// before it stay in the list and are still shown below.
			String bnknm = jsonobjnew.getString("bank_name").trim();

			String shortnmcd = jsonobjnew.getString("branch_ifsc")
				.trim();

			bb.setBankName(bnknm);
			bb.setShortCode(shortnmcd);

			AppUtils.allbanklist.add(bb);

		    }

		} catch (Exception e) {

		    Toast.makeText(getActivity(), e.getMessage(),
			    Toast.LENGTH_LONG).show();

		}

		try {
		    if (AppUtils.allbanklist.size() > 0) {
			BankAdapter adapterbnk = new BankAdapter(getActivity(),
				R.layout.spinner, AppUtils.allbanklist);
			dmtspinbankbb.setAdapter(adapterbnk);
			adapterbnk.notifyDataSetChanged();
		    }

		} catch (Exception e) {
		}

	    } else if (statusbb.equalsIgnoreCase("False")) {
		Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG)
			.show();

	    } else {
		Toast.makeText(getActivity(), "Error to get response.",
			Toast.LENGTH_LONG).show();
	    }

	}
    }

    /**
     * Spinner adapter over the shared bank list: the closed spinner uses R.layout.spinner, while
     * drop-down rows are inflated from R.layout.spinnertitle by getCustomView.
     */
    public class BankAdapter extends ArrayAdapter<BankBean> {
	private List<BankBean> data;
	private Context activity;
	LayoutInflater inflater;

	public BankAdapter(Context activity, int textViewResourceId,
		List<BankBean> objects) {
	    super(activity, textViewResourceId, objects);
	    this.activity = activity;
	    this.data = objects;
	    inflater = (LayoutInflater) activity
		    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getDropDownView(int position, View convertView,

		ViewGroup parent) {
	    return getCustomView(position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

	    // ArrayAdapter built with only a resource id requires that layout's root to be a TextView,
	    // otherwise super.getView throws, so the cast depends on R.layout.spinner.
	    TextView txtname = (TextView) super.getView(position, convertView,
		    parent);
	    txtname.setTextColor(Color.parseColor("#000000"));

	    String bankname = data.get(position).getBankName();
	    String shortnamecd = data.get(position).getShortCode();

	    txtname.setText(bankname);

	    // Each time the closed spinner draws its current item, that item's short code is written
	    // into the IFSC field as well.
	    dmtedtifscbby.setText(shortnamecd);

	    return txtname;
	}

	public View getCustomView(int position, View convertView, ViewGroup parent) {
	    // A fresh row is inflated on every call; convertView is not reused.
	    View row = inflater.inflate(R.layout.spinnertitle, parent, false);

	    String bankname = data.get(position).getBankName();

	    TextView spinnerTargettv = (TextView) row
		    .findViewById(R.id.spinnerTargetttl);
	    spinnerTargettv.setText(bankname);

	    return row;
	}
    }

    @Override
    public void onClick(View v) {
	if (v == ivicon) {
	    // Finishes the whole host activity rather than popping this fragment.
	    getActivity().finish();
	}
	if (v == imagesearchspinnerbb) {

	    if (AppUtils.allbanklist.size() > 0) {
		final Dialog viewDialog = new Dialog(getActivity());
		android.view.Window viewwindow = viewDialog.getWindow();
		viewwindow.setFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND, android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		viewDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) getActivity()
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View viewImageDialog = inflater.inflate(R.layout.contactsearchh,
			null);

		viewDialog.setContentView(viewImageDialog);
		viewDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		viewDialog.show();

		ListView lv1 = (ListView) viewImageDialog
			.findViewById(R.id.ListView01);
		EditText edittext1 = (EditText) viewImageDialog
			.findViewById(R.id.EditText01);

		// The same list is passed as both the shown list and the filter source; filtering later
		// replaces only the shown list, while the source stays whole.
		final BankAdapterlstbb adapterbnkbb = new BankAdapterlstbb(
			getActivity(), AppUtils.allbanklist,
			AppUtils.allbanklist, viewDialog);

		lv1.setAdapter(adapterbnkbb);
		lv1.setTextFilterEnabled(true);
		adapterbnkbb.notifyDataSetChanged();
		edittext1.addTextChangedListener(new TextWatcher() {

		    @Override
		    public void onTextChanged(CharSequence s, int start,
			    int before, int count) {

			// Filter runs the match on a worker thread and publishes results on the main thread,
			// so each keystroke refreshes the list asynchronously.
			adapterbnkbb.getFilter().filter(s);
		    }

		    @Override
		    public void beforeTextChanged(CharSequence s, int start,
			    int count, int after) {

		    }

		    @Override
		    public void afterTextChanged(Editable s) {

		    }
		});
	    }
	}

	// Checks run in order and the first failure shows a toast and stops: mobile exactly 10
	// characters, account more than 5, name more than 1, a real bank, IFSC more than 4.
	if (v == dmtbtnsubmitaddbb) {

	    String mobileno = "", accno = "", benffirstname = "", benFlstname = "", ifsccd = "";
	    String bnknm = "";

	    mobileno = dmtedtmobilenoaddbb.getText().toString().trim();

	    // Only the length is checked, so any 10 characters after trimming pass, digits or not.
	    if (mobileno.length() != 10) {
		Toast.makeText(getActivity(), "Invalid Mobile No.",
			Toast.LENGTH_SHORT).show();
	    } else {
		accno = dmtedtaccnobb.getText().toString().trim();

		if (accno.length() <= 5) {
		    Toast.makeText(getActivity(), "Invalid Account Number.",
			    Toast.LENGTH_SHORT).show();
		} else {

		    String bnfname = dmtedtaccnamebbfirstlast.getText()
			    .toString().trim();

		    if (bnfname.length() <= 1) {
			Toast.makeText(getActivity(),
				"Invalid Beneficiary Name.", Toast.LENGTH_SHORT)
				.show();
		    } else {
			try {
			    // With an empty spinner the position is -1 and get throws; the catch leaves the
			    // bank name "" and the request continues.
			    bnknm = AppUtils.allbanklist.get(
				    dmtspinbankbb.getSelectedItemPosition())
				    .getBankName();

			    // Index 0 is the "Select Bank" placeholder inserted when the list is downloaded.
			    if (dmtspinbankbb.getSelectedItemPosition() == 0) {
				Toast.makeText(getActivity(),
					"Select Valid Bank", Toast.LENGTH_SHORT)
					.show();
				return;
			    }
			} catch (Exception e) {
			    bnknm = "";
			}

			// last word is the last name, the rest the first name
			if (bnfname.contains(" ")) {

			    // Example: "Aa Bb Cc" gives first name "Aa Bb" and last name "Cc"; a single word
			    // such as "Aa" is used for both names at the else branch.
			    benffirstname = bnfname.substring(0,
				    bnfname.lastIndexOf(" ")).trim();
			    benFlstname = bnfname.substring(
				    bnfname.lastIndexOf(" "), bnfname.length())
				    .trim();

			} else {
			    benFlstname = benffirstname = bnfname;
			}

			if (benFlstname.length() <= 0) {
			    benFlstname = bnfname;
			}

			ifsccd = dmtedtifscbby.getText().toString().trim();

			if (ifsccd.length() <= 4) {
			    Toast.makeText(getActivity(), "Invalid IFSC Code.",
				    Toast.LENGTH_SHORT).show();

			} else {

			    // User-entered values are encoded with the one-argument URLEncoder.encode, which
			    // uses the platform default charset and turns spaces into "+"; the stored pin,
			    // stored mobile and device id go in unencoded.
			    final String fnlpara = new String(
				    "https://dmt-api.example/ReCharge/PDMRTransfer.asmx/AddBeneficiary?MobileNo=<mobile_number>&PinNo=<pinno>&BenfName=<fname>&BenLname=<lname>&AccountNo=<accno>&BankName=<BankName>&IFSC=<ifsccd>&mobilenumber=<benmob>&ApiAuthKey=<ApiAuthKey>")
				    .replaceAll(
					    "<mobile_number>",
					    PrefManager
						    .getPref(
							    getActivity(),
							    PrefManager.RECHARGE_REQUEST_MOBILENO))
				    .replaceAll(
					    "<pinno>",
					    PrefManager.getPref(getActivity(),
						    PrefManager.RECHARGE_REQUEST_PIN))
				    .replaceAll("<fname>",
					    URLEncoder.encode(benffirstname))
				    .replaceAll("<lname>",
					    URLEncoder.encode(benFlstname))
				    .replaceAll("<accno>", URLEncoder.encode(accno))
				    .replaceAll("<ifsccd>", URLEncoder.encode(ifsccd))
				    .replaceAll("<benmob>", URLEncoder.encode(mobileno))
				    .replaceAll("<BankName>",
					    URLEncoder.encode(bnknm))
				    .replaceAll("<ApiAuthKey>",
					    AppUtilsCommon.getiIMEI(getActivity()));

			    PreferenceManager
				    .getDefaultSharedPreferences(getActivity());

			    AppUtils.hideKeyBoard(getActivity());
			    try {

				// Shown before the thread starts and dismissed only in the handler once the reply
				// arrives.
				final Dialog progressDialog = AppUtilsCommon
					.showDialogProgressBarNew(getActivity());
				// The thread stores the reply in res and then posts a message; message delivery
				// orders that write before the handler reads res on the main thread.
				Thread thr33 = new Thread() {

				    String res = "";

				    @Override
				    public void run() {

					try {
					    res = CustomHttpClient
						    .executeHttpGet(fnlpara);
					} catch (Exception e) {
					    res = "";
					    e.printStackTrace();
					}
					System.out.println("res==" + res);
					Message ms1 = Message.obtain();
					// The handler acts only on what == 2; the "text" extra in the bundle is never
					// read.
					ms1.what = 2;
					Bundle bnd = new Bundle();
					bnd.putString("text", "done");
					ms1.setData(bnd);
					grpmessageHandler2.sendMessage(ms1);
				    }

				    // This field is initialised when the Thread object is built inside onClick, so
				    // the no-arg Handler binds to the main looper and handleMessage can touch
				    // views.
				    private Handler grpmessageHandler2 = new Handler() {
					@Override
					public void handleMessage(Message msg2) {
					    super.handleMessage(msg2);

					    if (msg2.what == 2) {
						progressDialog.dismiss();

						// An empty res means the HTTP call threw, since the catch in run sets it
						// to "".
						if (res != null
							&& res.length() > 0) {

						    JSONObject jsnobjone;

						    String kpmsg = "";
						    try {
							jsnobjone = new JSONObject(
								res);

							kpmsg = jsnobjone
								.getString(
									"message")
								.trim();

							String statuscd = jsnobjone
								.getString(
									"status");

							// The server's message is shown whatever the status; only "True" also
							// leads to the beneficiary list.
							Toast.makeText(
								getActivity(),
								kpmsg,
								Toast.LENGTH_SHORT)
								.show();

							if (statuscd
								.equalsIgnoreCase("True")) {
							    try {

								AppUtils.hideKeyBoard(getActivity());

								replaceFragment(
										new PDMRBenificiaryListFragment(),
										R.id.rootLayout,
										PDMRBenificiaryListFragment.class
												.getName());
							    } catch (Exception e) {
								e.printStackTrace();
								Toast.makeText(
									getActivity(),
									"Error in sending request.",
									Toast.LENGTH_LONG)
									.show();
							    }
							}
						    } catch (Exception e) {
							// If parsing fails before the message is read, kpmsg is still "" and
							// an empty toast appears.
							Toast.makeText(
								getActivity(),
								"" + kpmsg,
								Toast.LENGTH_LONG)
								.show();
						    }

						} else {
						    Toast.makeText(getActivity(),
							    "Error to get response.",
							    Toast.LENGTH_LONG).show();

						}

					    }
					}
				    };
				};
				thr33.start();

			    } catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getActivity(),
					"Error in sending request.",
					Toast.LENGTH_LONG).show();
			    }

			}
		    }
		}
	    }

	}

    }

    /**
     * Replaces whatever is in container rGroup without a back-stack entry, so Back does not return
     * to this form; commit is applied asynchronously by the fragment manager.
     */
    public void replaceFragment(Fragment mFragment, int rGroup, String tag) {
	FragmentTransaction transaction = getActivity()
		.getSupportFragmentManager().beginTransaction();
	transaction.replace(rGroup, mFragment);
	transaction.commit();
    }

    /**
     * List adapter for the search dialog: translst holds the rows currently shown and allBanklist
     * the full set the filter searches.
     */
    public class BankAdapterlstbb extends BaseAdapter {

	private Context context;
	private Filter fRecords;
	private List<BankBean> translst;
	private List<BankBean> allBanklist;
	private LayoutInflater inflater;
	private Dialog viewDialog;

	/* view holder class */
	public class ViewHolder {
	    public TextView row00;

	}

	/**
	 * A single holder field is reassigned on each getView call and only read within that same
	 * call.
	 */
	ViewHolder holder;

	public BankAdapterlstbb(Context mainActivity, List<BankBean> translst1,
		List<BankBean> allbanklist, Dialog viewDialog) {
	    context = mainActivity;

	    this.translst = translst1;
	    this.allBanklist = allbanklist;
	    this.viewDialog = viewDialog;

	    inflater = (LayoutInflater) mainActivity
		    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
	    return translst.size();
	}

	@Override
	public Object getItem(int position) {
	    return position;
	}

	@Override
	public long getItemId(int position) {
	    return position;
	}

	@Override
	public View getView(final int position, View convertView,
		ViewGroup parent) {

	    View vi = convertView;

	    // A recycled row keeps its ViewHolder in its tag, so findViewById runs only when a row is
	    // first inflated.
	    if (convertView == null) {
		vi = inflater.inflate(R.layout.spinnertitle, parent, false);
		holder = new ViewHolder();
		holder.row00 = (TextView) vi.findViewById(R.id.spinnerTargetttl);

		vi.setTag(holder);
	    } else {
		holder = (ViewHolder) vi.getTag();
	    }

	    final BankBean bb = translst.get(position);

	    String bnknmcd = bb.getBankName();

	    holder.row00.setText(bnknmcd);

	    // A click looks the bank up by name in the global list because filtered positions differ
	    // from spinner positions; setSelection also fires the spinner's onItemSelected, which sets
	    // the IFSC too.
	    holder.row00.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
		    String bnknm = bb.getBankName();

		    for (int i = 0; i < AppUtils.allbanklist.size(); i++) {

			BankBean bb1 = AppUtils.allbanklist.get(i);

			String bnknmasyn = bb1.getBankName();

			String shortcdasyn = bb1.getShortCode().trim();

			// The loop does not stop at a match, so with duplicate names the last matching index
			// and code are the ones left.
			if (bnknmasyn.equalsIgnoreCase(bnknm)) {

			    viewDialog.dismiss();
			    dmtspinbankbb.setSelection(i);
			    dmtedtifscbby.setText(shortcdasyn + "");
			}
		    }
		}
	    });

	    return vi;
	}

	/**
	 * One RecordFilter is created lazily and reused for every keystroke.
	 */
	public Filter getFilter() {

	    if (fRecords == null) {
		fRecords = new RecordFilter();
	    }
	    return fRecords;
	}

	private class RecordFilter extends Filter {

	    @Override
	    protected FilterResults performFiltering(CharSequence constraint) {

		FilterResults results = new FilterResults();

		System.out.println("filter text====" + constraint);
		if (constraint == null || constraint.length() == 0) {
		    System.out.println("---------No need for filter--------");
		    results.values = allBanklist;
		    results.count = allBanklist.size();
		} else {

		    List<BankBean> filterList = new ArrayList<BankBean>();
		    for (BankBean g : allBanklist) {
			if (g.getBankName()
				.toUpperCase()
				.contains(constraint.toString().toUpperCase())) {
			    filterList.add(g);
			}

		    }

		    results.values = filterList;
		    results.count = filterList.size();
		}
		return results;
	    }

	    @Override
	    protected void publishResults(CharSequence constraint,
		    FilterResults results) {
		// Both branches replace the shown list and refresh; a zero count leaves the dialog's list
		// empty.
		if (results.count == 0) {
		    System.out.println("if results.count == 0");
		    translst = (List<BankBean>) results.values;
		    notifyDataSetChanged();
		} else {
		    System.out.println("else results.count == 0");
		    translst = (List<BankBean>) results.values;
		    notifyDataSetChanged();
		}

	    }
	}

    }

}
