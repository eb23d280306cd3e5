/*
 * Drives the home screen of a recharge app: dealers see a two-tile grid that opens
 * OperatorActivity for prepaid or DTH, and every other user type sees an info panel instead. It
 * also holds a bill-payment flow made of stacked full-screen dialogs: a region or category grid,
 * then a provider grid, then a form whose fields are built in code. The form's "Bill Fetch Info"
 * button queries a remote service on a background thread and fills the customer name and amount
 * from the reply. Confirming the form builds a space-separated command from the fields and the
 * stored PIN, shows it with the PIN masked, and sends it through doRequest on a single-thread
 * executor, whose reply is shown on the UI thread as an alert or a parsed transaction list. Much
 * state passes between these steps through fields (the latest EditTexts, the chosen operator, the
 * city spinner and selectedMenuIndex), so each dialog step must run before the next one reads
 * them.
 */
package com.mobile.bonrix.recharge.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kinda.alert.KAlertDialog;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.BaseNavigationActivity;
import com.mobile.bonrix.recharge.activity.OperatorActivity;
import com.mobile.bonrix.recharge.adapter.CustomAdapter;
import com.mobile.bonrix.recharge.adapter.DthBookPlanListAdapter;
import com.mobile.bonrix.recharge.adapter.MenuArrayAdapter;
import com.mobile.bonrix.recharge.model.ContactBean;
import com.mobile.bonrix.recharge.model.LastTransBean;
import com.mobile.bonrix.recharge.model.TranslistBean;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;
import com.mobile.bonrix.recharge.utils.CustomHttpClient;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {

	private DthBookPlanListAdapter adapterPlanList;
	/**
	 * Filled by ButterKnife in onCreateView. It is shown only when the stored user type equals
	 * Dealer, and its two tiles come from MyAdapter.
	 */
	@BindView(R.id.grid_home)
	GridView gridHome;

	private String TAG = this.getClass().getSimpleName();

	/**
	 * Info panel bound by ButterKnife. It replaces the tile grid for every user type other than
	 * Dealer, including an empty one.
	 */
	@BindView(R.id.rltv_info)
	RelativeLayout rltv_info;
	/**
	 * User type read from default shared preferences on each onCreateView, trimmed, and compared
	 * ignoring case.
	 */
	String usertype;
	private String userName;
	/**
	 * Hosting activity captured in onCreateView. The grid dialogs, the list dialogs and the
	 * postpaid toasts build on it, so onCreateView must have run before any of them opens.
	 */
	private Context conthome;
	/**
	 * myDialog holds the current bill form. Its OK and Cancel handlers dismiss through this field
	 * rather than through a local, so it must hold the dialog returned by getMyDialogHome.
	 * viewDialogrHome is replaced by each grid step and dismissed when a region is picked.
	 */
	private Dialog myDialog, viewDialogrHome;
	/**
	 * Each getEditTextN factory replaces its field with a new view, and the fetch handlers and
	 * getCommandStringh read whichever instance was created last. editText3 and editText4 are
	 * recreated only for providers that ask for extra fields; otherwise they keep the instance
	 * from an earlier form.
	 */
	private EditText editText1, editText2, editText3, editText4, editText5, editText6;
	private ImageView imgView;
	private TextView textViewProvider;
	/**
	 * City spinner created by getSpinnerCircle for the city-based electricity provider. Both the
	 * fetch handler and getCommandStringh read its selected item to get the city name.
	 */
	private Spinner commonSpinnercirclehd;

	/**
	 * Icon ids shown next to menuItemsoperatorHome in the provider grid. The two arrays are always
	 * assigned together, so their indexes line up.
	 */
	private Integer[] mThumbIdsfinaloperatorh;
	/**
	 * Provider names of the current provider grid. The grid's click handler indexes this array by
	 * the tapped position, so it must be the same array that was given to the adapter.
	 */
	private String[] menuItemsoperatorHome;
	/**
	 * Provider entry picked in the last provider grid. It is the operator token sent in fetch URLs
	 * and commands, and it chooses the branch getCommandStringh takes for electricity and gas.
	 */
	private String selectedoperatorshortcdh;

	/**
	 * Parallel to Name: MyAdapter counts Images and reads Name at the same index, so both need the
	 * same length. Positions 0 and 1 match the branches of the grid click handler.
	 */
	int[] Images = {R.drawable.recharge, R.drawable.dish};
	String[] Name = {"Prepaid", "DTH"};

	String mobNo = "";
	/**
	 * Provider label shown in the form title area by getMyDialogHome. It is set in the provider
	 * grid's click handler before the form is built.
	 */
	private String selectedoperatornameHome = "";
	private String selectedoperatorshortcd = "";
	/**
	 * Starts at -1 and is set to 200 when an electricity region is chosen. getMyDialogHome picks
	 * its title from it, getCommandStringh picks the command format, and doRequest picks both the
	 * request URL and the way the reply is shown. The values 4 to 10 and 201 to 205 are also
	 * compared, but none of the shown methods assigns them.
	 */
	private int selectedMenuIndex = -1;
	/**
	 * A single worker, so requests sent by doRequest run one at a time in the order they were
	 * confirmed. After onDestroy calls shutdown, execute throws RejectedExecutionException, and
	 * the confirm dialog's catch turns that into an error toast.
	 */
	private final ExecutorService requestExecutor = Executors.newSingleThreadExecutor();
	/**
	 * Both start empty. getMyDialogHome reads menuItemsHome only when selectedMenuIndex is none of
	 * 200, 201, 203, 204 or 205.
	 */
	private Integer[] mThumbIdsfinal = new Integer[0];
	private String[] menuItemsHome = new String[0];

	/**
	 * Each name is both the grid label and the operator token written into the fetch URL and the
	 * command. Renaming an entry therefore changes what the server receives, and the image array
	 * below must keep the same order and length.
	 */
	private final String[] gasProvidershh = {"MahanagarGas", "IndraprastGas", "GujaratGascompanyLimited", "ADANIGAS", "HaryanaCitygas", "SitiEnergy", "TripuraNaturalGasCompanyLtd", "SabarmatiGasLimited", "UniqueCentralPipedGasesPvtLtd", "VadodaraGasLimited"};
	private final Integer[] gasProvidersImageshh = {R.drawable.mgas, R.drawable.igl, R.drawable.ggas, R.drawable.adani, R.drawable.hcg, R.drawable.sitigas, R.drawable.tngcl, R.drawable.sabarmatigas, R.drawable.ucpgl, R.drawable.vadogas};

	/**
	 * Retail and online entries share an icon, so each image appears twice in a row. The order
	 * must match the names one to one.
	 */
	private final String[] waterProvidershh = {"UITBhiwadi-Retail", "UITBhiwadi-Online", "UttarakhandJalSansthan-Retail", "UttarakhandJalSansthan-Online", "DelhiJalBoard-Retail", "DelhiJalBoard-Online", "MunicipalCorporationofGurugram-Retail", "MunicipalCorporationofGurugram-Online"};
	private final Integer[] waterProvidersImageshh = {R.drawable.uitbhiwandi, R.drawable.uitbhiwandi, R.drawable.uttjal, R.drawable.uttjal, R.drawable.djb, R.drawable.djb, R.drawable.mcg, R.drawable.mcg};

	/**
	 * Parallel name and icon arrays for the broadband grid; the names are sent as the operator
	 * token.
	 */
	private final String[] broadProvidershh = {"ConnectBroadband-Retail", "ConnectBroadband-Online", "HathwayBroadband-Retail", "HathwayBroadband-Online"};
	private final Integer[] broadProvidersImageshh = {R.drawable.connect, R.drawable.connect, R.drawable.hathway, R.drawable.hathway};

	/**
	 * The fetch handler compares the spinner's selected text with these four names to pick an
	 * operator code. A city added here also needs a matching branch there, otherwise the fetch URL
	 * stays empty.
	 */
	private final String[] cityarray = {"Agra", "Ahmedabad", "Bhiwandi", "Surat"};
	private final Integer[] cityarrayImages = {R.drawable.aaa, R.drawable.aaa, R.drawable.bbb, R.drawable.sss};

	private final String[] dthBookProviders = {"AirtelDTH SD", "AirtelDTH HD", "DishTV SD", "DishTV HD", "TataSky SD", "TataSky HD", "VideoconD2H SD", "VideoconD2H HD"};
	private final Integer[] dthBookProvidersImages = {R.drawable.airteldth, R.drawable.airteldth, R.drawable.dishtv, R.drawable.dishtv, R.drawable.tatasky, R.drawable.tatasky, R.drawable.videocond2h, R.drawable.videocond2h};

	/**
	 * Shown by methodOperatorSelectHomeUT for index 205. When selectedMenuIndex is 4,
	 * getCommandStringh also indexes this array by the grid position to build the postpaid
	 * command.
	 */
	private final String[] postpaidProviderArray = {"Vodafone", "Idea", "Airtel", "Docomo", "BSNL", "RelianceJio"};
	private final Integer[] postpaidProviderArrayImages = {R.drawable.vodafone, R.drawable.idea, R.drawable.airtel, R.drawable.tatadoco, R.drawable.bsnl, R.drawable.reliancejio};

	/**
	 * Display names of the Gujarat grid. They are parallel to the short-code array below and to
	 * the image array: the fetch handler maps a grid position to the short code at the same index,
	 * so all three arrays keep the same order and length of six.
	 */
	private final String[] eleProvidersgujaratdd = {"TorrentPower", "UttarGujaratVijCompanyLimited", "DakshinGujaratVijCompanyLimited", "MadhyaGujaratVijCompanyLimited", "PaschimGujaratVijCompanyLimited", "DamanandDiuElectricityDepartment"};
	private final String[] eleProvidersgujaratbbmplaninfo = {"TorrentPower", "UGVCL", "DGVCL", "MGVCL", "PGVCL", "DNDE"};
	private final Integer[] eleProvidersgujaratImage = {R.drawable.torrent, R.drawable.uttargujvij, R.drawable.dakshingujvij, R.drawable.madhyagujvij, R.drawable.paschimgujvij, R.drawable.ddl};

	/**
	 * Parallel to the image array below: seven names and seven icons, with one icon used twice.
	 */
	private final String[] eleProvidersrajasthan = {"JaipurandAjmerViyutVitranNigam", "JodhpurVidyutVitranNigamLtd", "BharatpurElectricityServicesLtd", "BikanerElectricitySupplyLimited", "KotaElectricityDistributionLtd", "RajasthanVidyutVitranNigamLimited", "TPAjmerDistributionLtd"};
	private final Integer[] eleProvidersrajasthanImage = {R.drawable.avvnl, R.drawable.jovvnl, R.drawable.cesce, R.drawable.cesce, R.drawable.kedl, R.drawable.rajele, R.drawable.tpadl};

	/**
	 * Four names matched by index to four icons. Two entries here have their own fetch branches
	 * and form fields, keyed by the exact string.
	 */
	private final String[] eleProvidersmaharashtra = {"MSEDCLimited", "BrihanMumbaiElectricSupplyandTransportUndertaking", "AdaniElectricityMumbaiLimited", "TataPower\u2013Mumbai"};
	private final Integer[] eleProvidersmaharashtraImage = {R.drawable.msedc, R.drawable.bestele, R.drawable.adani, R.drawable.tatapower};

	/**
	 * Thirty-six names matched by index to the thirty-six icons below. Two entries get a special
	 * command format in getCommandStringh, where the customer mobile is repeated.
	 */
	private final String[] eleProvidersothers = {"RAssamPowerDistributionCompanyLtd", "AssamPowerDistributionCompanyLtd", "BSESRajdhaniPowerLimitedDelhi", "BSESYamunaPowerLimitedDelhi", "BangaloreElectricitySupplyCompany", "CalcuttaElectricitySupplyLtd", "ChhattisgarhStateElectricityBoard", "ChamundeshwariElectricitySupplyCorpLtd", "DakshinHaryanaBijliVitranNigam", "DNHPowerDistributionCompanyLimited", "EasternPowerDistributionCompanyofAndhraPradeshLimited", "GulbargaElectricitySupplyCompanyLimited", "HubliElectricitySupplyCompanyLtd", "IndiaPowerCorporationLimited", "JamshedpurUtilitiesandServicesCompanyLimited", "JharkhandBijliVitranNigamLimited", "MadhyaPradeshPoorvKshetraVidyutVitaranCompanyLimited-Jabalpur", "MeghalayaPowerDistributionCorporationLtd", "MadhyaPradeshMadhyaKshetraVidyutVitaranCompany", "MadhyaPradeshPaschimKshetraVidyutVitaran", "northdelhipowerlimited", "NoidaPowerCompanyLimited", "NorthBiharPowerDistributionCompanyLtd", "ODISHADiscoms", "PunjabStatePowerCorporationLtd", "SouthernPowerDistributionCompanyofTelanganaLimited", "SouthernpowerDistributionCompanyLtdofAndhraPradesh", "SouthBiharPowerDistributionCompanyLtd", "SNDLNagpur", "TripuraStateElectricityCorporationLtd", "TamilNaduElectricityBoard", "UttarHaryanaBijliVitranNigam", "UttarakhandPowerCorporationLimited", "UttarPradeshPowerCorpLtd-URBAN", "UttarPradeshPowerCorpLtd-RURAL", "WestBengalStateElectricity"};
	private final Integer[] eleProvidersothersImage = {R.drawable.apdcl, R.drawable.apdcl, R.drawable.bsesrajdhani, R.drawable.bsesyamuna, R.drawable.bescom, R.drawable.cesce, R.drawable.chattis, R.drawable.cesce, R.drawable.dhpvn, R.drawable.dnhpdcl, R.drawable.apepdcl, R.drawable.gescom, R.drawable.hescom, R.drawable.indiapower, R.drawable.jamshedpur, R.drawable.jbvnl, R.drawable.madhyaele, R.drawable.megapower, R.drawable.madhyaele, R.drawable.madhyaele, R.drawable.ndpl, R.drawable.noida, R.drawable.northbihar, R.drawable.odisha, R.drawable.pspcl, R.drawable.southernpower, R.drawable.southernpower, R.drawable.southbihar, R.drawable.sndl, R.drawable.tsecl, R.drawable.tneb, R.drawable.uhbvn, R.drawable.upcl, R.drawable.uppcl, R.drawable.uppcl, R.drawable.wbdcsel};

	public HomeFragment() {

		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	/**
	 * shutdown lets tasks already queued finish; those tasks check getActivity() before touching
	 * the UI, so a reply that arrives after the fragment is gone is dropped.
	 */
	@Override
	public void onDestroy() {
		requestExecutor.shutdown();
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// ButterKnife must bind before gridHome and rltv_info are used a few lines below,
		// otherwise both fields would still be null.
		View view = inflater.inflate(R.layout.fragment_home, container, false);
		ButterKnife.bind(this, view);

		conthome = this.getActivity();

		AppUtils.position=2;

		// The user type and user name come from default shared preferences; trimming lets padded
		// stored values still match "Dealer".
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
		usertype = pref.getString("", "").trim();
		userName = pref.getString("un_name", "").trim();

		// Only an exact Dealer match (ignoring case) shows the tile grid. Any other value, an
		// empty one included, shows the info panel and hides the grid.
		if (usertype.equalsIgnoreCase("Dealer")) {
			rltv_info.setVisibility(View.GONE);
			gridHome.setVisibility(View.VISIBLE);
		} else {
			rltv_info.setVisibility(View.VISIBLE);
			gridHome.setVisibility(View.GONE);
		}

        // MyAdapter draws the two tiles from Images and Name. The listener turns a tile position
        // into the "title" extra that OperatorActivity receives: 0 gives Prepaid, 1 gives Dth, and
        // any other position does nothing.
        gridHome.setAdapter(new MyAdapter(getActivity()));
        gridHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                if (pos==0){
                    Intent intent = new Intent(getActivity(), OperatorActivity.class);
                    intent.putExtra("title","Prepaid");
                    startActivity(intent);
                }
                if (pos==1) {
                    Intent intent = new Intent(getActivity(), OperatorActivity.class);
                    intent.putExtra("title","Dth");
                    startActivity(intent);
                }
            }
        });
		return view;
	}

	/**
	 * First step of the electricity flow. It shows a full-screen grid of four regions, and a tap
	 * records the electricity menu value and opens the provider grid for that region. Its three
	 * parameters are not read in the body.
	 */
	private void utilityMethodeleState(String provideleName, int menuIndex, String billfetchurl) {

		viewDialogrHome = new Dialog(conthome);
		// The dim flag is set before content. requestWindowFeature has to be called before
		// setContentView, or Android throws when the feature is requested after content exists.
		viewDialogrHome.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		viewDialogrHome.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater infloperator = (LayoutInflater) conthome.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View viewloperator = infloperator.inflate(R.layout.home_grid, null);
		viewDialogrHome.setContentView(viewloperator);
		viewDialogrHome.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		viewDialogrHome.show();

		TextView textViewTitleoperator = (TextView) viewloperator.findViewById(R.id.texttitleoperator);
		GridView gridoperator = (GridView) viewloperator.findViewById(R.id.gridoperator);

		textViewTitleoperator.setText("Electricity");

		String[] menuItemseleProvidersIntro = {"Gujarat", "Rajasthan", "Maharashtra", "Others"};
		Integer[] mThumbIdseleProvidersIntro = {R.drawable.gujarat, R.drawable.rajasthan, R.drawable.maharastra, R.drawable.india};

		// The region names are joined and split back on commas; the array the adapter receives is
		// the split result.
		String joinedItems = AppUtils.arrayToString(menuItemseleProvidersIntro);
		menuItemseleProvidersIntro = joinedItems.split(",");
		MenuArrayAdapter adapterele = new MenuArrayAdapter(conthome, menuItemseleProvidersIntro, mThumbIdseleProvidersIntro, "");
		gridoperator.setAdapter(adapterele);
		adapterele.notifyDataSetChanged();
		gridoperator.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {

				// 200 marks the electricity flow for getMyDialogHome (title), getCommandStringh
				// (BP format) and doRequest (which URL is used). It has to be set before the
				// provider grid opens, because the next dialogs read it.
				selectedMenuIndex = 200;

				switch (position) {
					case 0:
						// Each case dismisses the region grid before opening the provider grid and
						// passes a region number from 1 to 4; any other position leaves the grid
						// open.
						viewDialogrHome.dismiss();
						methodOperatorSelectHomeUTelestate("Gujarat", 1);
						break;
					case 1:
						viewDialogrHome.dismiss();
						methodOperatorSelectHomeUTelestate("Rajasthan", 2);
						break;
					case 2:
						viewDialogrHome.dismiss();
						methodOperatorSelectHomeUTelestate("Maharashtra", 3);
						break;
					case 3:
						viewDialogrHome.dismiss();
						methodOperatorSelectHomeUTelestate("Others", 4);
						break;
				}

			}
		});

	}

	/**
	 * Second electricity step. The int parameter shadows the selectedMenuIndex field, so it only
	 * chooses the provider list while the field keeps the value 200. Region 1 gives the Gujarat
	 * arrays, 2 Rajasthan, 3 Maharashtra and 4 Others; any other value keeps whatever arrays the
	 * previous grid left in the fields.
	 */
	protected void methodOperatorSelectHomeUTelestate(String provideleName, final int selectedMenuIndex) {

		viewDialogrHome = new Dialog(conthome);
		viewDialogrHome.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		viewDialogrHome.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater infloperator = (LayoutInflater) conthome.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View viewloperator = infloperator.inflate(R.layout.home_grid, null);
		viewDialogrHome.setContentView(viewloperator);
		viewDialogrHome.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		viewDialogrHome.show();

		TextView textViewTitleoperator = (TextView) viewloperator.findViewById(R.id.texttitleoperator);
		GridView gridoperator = (GridView) viewloperator.findViewById(R.id.gridoperator);

		textViewTitleoperator.setText("" + provideleName);

		// Each branch assigns names and icons together so that position i in the grid means the
		// same provider in both arrays.
		if (selectedMenuIndex == 1) {
			menuItemsoperatorHome = eleProvidersgujaratdd;
			mThumbIdsfinaloperatorh = eleProvidersgujaratImage;
			String joinedItems = AppUtils.arrayToString(menuItemsoperatorHome);
			menuItemsoperatorHome = joinedItems.split(",");
		} else if (selectedMenuIndex == 2) {
			menuItemsoperatorHome = eleProvidersrajasthan;
			mThumbIdsfinaloperatorh = eleProvidersrajasthanImage;
			String joinedItems = AppUtils.arrayToString(menuItemsoperatorHome);
			menuItemsoperatorHome = joinedItems.split(",");
		} else if (selectedMenuIndex == 3) {
			menuItemsoperatorHome = eleProvidersmaharashtra;
			mThumbIdsfinaloperatorh = eleProvidersmaharashtraImage;
			String joinedItems = AppUtils.arrayToString(menuItemsoperatorHome);
			menuItemsoperatorHome = joinedItems.split(",");
		} else if (selectedMenuIndex == 4) {
			menuItemsoperatorHome = eleProvidersothers;
			mThumbIdsfinaloperatorh = eleProvidersothersImage;
			String joinedItems = AppUtils.arrayToString(menuItemsoperatorHome);
			menuItemsoperatorHome = joinedItems.split(",");
		}

		// The adapter takes the field arrays, and the click handler below indexes the same field,
		// so a later grid that reassigns these fields also changes what a tap in this grid
		// resolves to.
		MenuArrayAdapter adapterele = new MenuArrayAdapter(conthome, menuItemsoperatorHome, mThumbIdsfinaloperatorh, "");
		gridoperator.setAdapter(adapterele);
		adapterele.notifyDataSetChanged();
		gridoperator.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {

				// The same entry becomes both the provider label and the operator token. The label
				// is read by getMyDialogHome, and the token drives the fetch branch and the
				// command.
				selectedoperatornameHome = menuItemsoperatorHome[position];
				selectedoperatorshortcdh = menuItemsoperatorHome[position];

				System.out.println("Select Operator Position is: " + selectedoperatorshortcdh);

				// The position is passed along so the Gujarat fetch branch can look up its short
				// code at the same index in the parallel array.
				getUTDialogHomeonlyele(selectedoperatorshortcdh, position);

			}
		});

	}

	/**
	 * Builds the electricity bill form. getMyDialogHome supplies the dialog shell and wires OK to
	 * getCommandStringh; this method then adds code-built fields to the layout's table rows. The
	 * extra rows depend on the provider: a city spinner, cycle plus billing unit, a cycle alone,
	 * or a sub-division code. The fetch button then calls one of two remote services and copies
	 * the customer name and amount into the form.
	 */
	private void getUTDialogHomeonlyele(final String operatorCode, final int position) {

		// The shell has to exist first because every field below is added to its rows.
		// getMyDialogHome reads selectedoperatornameHome, which the grid click set just before
		// calling here.
		myDialog = getMyDialogHome(position);

		myDialog.setCancelable(true);

		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Account numbers are capped at 12 digits; setFilters replaces any filter already on the
		// view.
		editText1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
		imgView = getImgView();
		TableRow tableRow1my = (TableRow) myDialog.findViewById(R.id.tableRow1my);
		// The city-based provider asks for a service number; every other electricity provider asks
		// for an account number.
		if (operatorCode.equalsIgnoreCase("TorrentPower")) {
			editText1.setHint("Service No");
		} else {
			editText1.setHint("Account No");
		}
		// The account field and the contacts icon share the first row. The icon opens
		// FetchFromContact, which writes the chosen number into this same editText1.
		tableRow1my.addView(editText1);
		tableRow1my.addView(imgView);
		imgView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				FetchFromContact(editText1);

			}
		});

		// Rows 2 and 22 are emptied first so that only the fields of the current provider remain
		// in them.
		TableRow tableRow2my = (TableRow) myDialog.findViewById(R.id.tableRow2my);
		tableRow2my.removeAllViews();

		TableRow tableRow22my = (TableRow) myDialog.findViewById(R.id.tableRow22my);
		tableRow22my.removeAllViews();

		// The city-based provider gets the city spinner in row 2; the spinner is also stored in
		// commonSpinnercirclehd for later reads.
		if (operatorCode.equalsIgnoreCase("TorrentPower")) {
			tableRow2my.removeAllViews();
			tableRow22my.removeAllViews();
			commonSpinnercirclehd = getSpinnerCircle(cityarray, cityarrayImages);
			tableRow2my.addView(commonSpinnercirclehd);
		} else if (operatorCode.equalsIgnoreCase("MSEDCLimited") || operatorCode.equalsIgnoreCase("RelianceEnergyMumbai")) {
			tableRow2my.removeAllViews();
			editText3 = getEditText3();
			editText3.setInputType(InputType.TYPE_CLASS_TEXT);
			editText3.setHint("Cycle");
			tableRow2my.addView(editText3);
			tableRow22my.removeAllViews();
			editText4 = getEditText4();
			editText4.setInputType(InputType.TYPE_CLASS_TEXT);
			editText4.setHint("Billing Unit");
			tableRow22my.addView(editText4);
		} else if (operatorCode.equalsIgnoreCase("AdaniElectricityMumbaiLimited")) {
			tableRow2my.removeAllViews();
			tableRow22my.removeAllViews();
			editText3 = getEditText3();
			editText3.setInputType(InputType.TYPE_CLASS_TEXT);
			editText3.setHint("Cycle");
			tableRow2my.addView(editText3);
		} else if (operatorCode.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")) {
			tableRow2my.removeAllViews();
			tableRow22my.removeAllViews();
			editText3 = getEditText3();
			editText3.setInputType(InputType.TYPE_CLASS_TEXT);
			editText3.setHint("Sub Division Code");
			tableRow2my.addView(editText3);
		}

		TableRow tableRow3my = (TableRow) myDialog.findViewById(R.id.tableRow3my);
		// Customer name; a successful bill fetch overwrites it with the name the service returns.
		editText5 = getEditText5();
		editText5.setInputType(InputType.TYPE_CLASS_TEXT);
		editText5.setHint("Cust Name");
		tableRow3my.addView(editText5);

		TableRow tableRow5my = (TableRow) myDialog.findViewById(R.id.tableRow5my);
		editText6 = getEditText6();
		editText6.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Customer mobile is limited to 10 digits and is appended to the account part of the
		// command.
		editText6.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
		editText6.setHint("Cust Mobile No");
		tableRow5my.addView(editText6);

		TableRow tableRow6my = (TableRow) myDialog.findViewById(R.id.tableRow6my);
		editText2 = getEditText2();
		editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The amount field holds at most 8 digits; the fetch handlers write the fetched bill
		// amount here.
		editText2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
		editText2.setHint("Amount");
		tableRow6my.addView(editText2);

		// A layout button reused as the fetch trigger. It is made visible and relabelled for this
		// form.
		final Button rofferbtnbonpos = (Button) myDialog.findViewById(R.id.BTN_dthroffer);
		rofferbtnbonpos.setVisibility(View.VISIBLE);
		rofferbtnbonpos.setText("Bill Fetch Info");
		rofferbtnbonpos.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Nothing is fetched for an empty account field; the else branch at the end shows
				// "Invalid Number." instead.
				String mobileNo = editText1.getText().toString().trim();

				if (mobileNo.length() > 0) {

					String billfetchurl = "";

					// The city-based provider uses the ELECTRICITY_INFO endpoint with an operator
					// code chosen by city. It returns early so that the shared request at the end
					// of the handler is not also sent.
					if (operatorCode.equalsIgnoreCase("TorrentPower")) {

						String cityname = commonSpinnercirclehd.getSelectedItem().toString();

						// The spinner always holds one of the four city names, so the else branch
						// is reached only if the adapter ever yields an empty item.
						if (cityname.length() > 0) {
							if (cityname.equalsIgnoreCase("Agra")) {
								billfetchurl = "https://submplan.recharge.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>".replaceAll("<mobi>", mobileNo).replaceAll("<optr>", URLEncoder.encode("TORRENTAGRA"));
							} else if (cityname.equalsIgnoreCase("Ahmedabad")) {
								billfetchurl = "https://submplan.recharge.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>".replaceAll("<mobi>", mobileNo).replaceAll("<optr>", URLEncoder.encode("TORRENTAHME"));
							} else if (cityname.equalsIgnoreCase("Bhiwandi")) {
								billfetchurl = "https://submplan.recharge.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>".replaceAll("<mobi>", mobileNo).replaceAll("<optr>", URLEncoder.encode("TORRENTBHIVA"));
							} else if (cityname.equalsIgnoreCase("Surat")) {
								billfetchurl = "https://submplan.recharge.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>".replaceAll("<mobi>", mobileNo).replaceAll("<optr>", URLEncoder.encode("TORRENTSURAT"));
							}

							// The progress dialog is shown on the UI thread before the worker
							// starts and is dismissed only in the handler, once the reply or the
							// failure arrives.
							final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

							final String fetchUrl = billfetchurl;

							// The anonymous Thread is constructed in this click handler on the UI
							// thread, so its field initializers, including new Handler(), run
							// there and bind the handler to the main looper. run() then executes
							// on the new thread, and sendMessage hands control back to the UI
							// thread, where the dialogs and the EditText updates happen.
							new Thread() {

								// Written by run() on the worker thread before the message is
								// sent, and read by handleMessage only after that message arrives.
								String resp = "";
								Message grpresp = Message.obtain();

								private Handler grpmessageHandler2 = new Handler() {

									@Override
									public void handleMessage(Message grpmsg2) {

										super.handleMessage(grpmsg2);
										// what is always 2: run() sets it before attempting the
										// request, so a failed request also reaches this branch
										// with resp cleared.
										if (grpmsg2.what == 2) {

											progressDialog.dismiss();
											if (!resp.equalsIgnoreCase("")) {
												try {
													// Wrapping the reply in brackets lets a single JSON
													// object parse as a one-element array. A reply that
													// is already an array becomes nested, getJSONObject
													// then throws, and the catch shows "Customer Info
													// Not Available".
													resp = "[" + resp + "]";

													JSONArray objlog = new JSONArray(resp);

													for (int y = 0; y < objlog.length(); y++) {

														JSONObject objdesc = objlog.getJSONObject(y);

														String tel = objdesc.getString("tel").trim();
														String operator = objdesc.getString("operator").trim();
														String records = objdesc.getString("records").trim();
														String status = objdesc.getString("status").trim();

														// Only a status of "1" is read as success. The
														// records string is then parsed as an array, and
														// each record opens its own info dialog and
														// overwrites the name and amount fields, so the last
														// record wins.
														if (status.trim().equalsIgnoreCase("1")) {

															// records arrives as a string field and is parsed a
															// second time; text that is not a JSON array falls
															// to the catch and its toast.
															JSONArray objlog1 = new JSONArray(records);

															for (int z = 0; z < objlog1.length(); z++) {
																JSONObject objdesc1 = objlog1.getJSONObject(z);

																String Billamount = objdesc1.getString("Billamount").trim();
																System.out.println("Balance1==" + Billamount);
																String CustomerName = objdesc1.getString("CustomerName").trim();
																String Duedate = objdesc1.getString("Duedate").trim();
																String Billdate = objdesc1.getString("Billdate").trim();

																final Dialog dialog = new Dialog(getActivity());
																dialog.getWindow();
																dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
																dialog.setContentView(R.layout.dthcustinfodialog);
																dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
																dialog.setCancelable(true);

																TextView textViewcustinfottl = (TextView) dialog.findViewById(R.id.textcustinfottl);
																TextView textViewoperator = (TextView) dialog.findViewById(R.id.textdthoperator);
																TextView textViewCustName = (TextView) dialog.findViewById(R.id.textdthcustname);
																TextView textViewstatus = (TextView) dialog.findViewById(R.id.textdthstatus);
																TextView textViewmonthRech = (TextView) dialog.findViewById(R.id.textdthmonthrech);
																TextView textViewbal = (TextView) dialog.findViewById(R.id.textdthbalance);
																TextView textViewPlan = (TextView) dialog.findViewById(R.id.textdthplan);
																TextView textViewNextRech = (TextView) dialog.findViewById(R.id.textdthnextrech);
																Button btnDialogCancel = (Button) dialog.findViewById(R.id.textdthcustclose);

																textViewcustinfottl.setText("Electricity Customer Info");
																textViewoperator.setText(tel + " - " + operator);
																textViewCustName.setText("Name : " + CustomerName);
																textViewstatus.setText("");
																textViewmonthRech.setText("Bill Amount : " + Billamount.replace("\\u00a0", "").trim());
																System.out.println("text==" + Billamount.replace("\\u00a0", "").trim());
																textViewbal.setText("Bill Date : " + Billdate);
																textViewPlan.setText("Due Date : " + Duedate);
																textViewNextRech.setText("");

																// Copies the fetched name into the customer name
																// field, which getCommandStringh later adds to the
																// command with spaces turned into underscores.
																editText5.setText("" + CustomerName.trim());

																// Strips regular spaces, commas and "Rs.", then
																// trims horizontal whitespace (including
																// non-breaking spaces) at both ends. Example: "Rs.
																// 1,234.50" becomes "1234.50".
																String amtr = "" + Billamount.replace("\\u00a0", "").replace(" ", "").replace(",", "").replace("Rs.", "").trim().replaceAll("(^\\h*)|(\\h*$)", "");
																try {
																	// The amount is rounded up to a whole number:
																	// "1234.50" gives 1235. Text that does not parse as
																	// a number is written to the field unchanged.
																	int amount = (int) Math.ceil(Double.parseDouble(amtr));
																	editText2.setText("" + amount);
																} catch (Exception e) {
																	editText2.setText(amtr);
																}
																System.out.println("amttext==" + amtr);

																btnDialogCancel.setOnClickListener(new View.OnClickListener() {
																	@Override
																	public void onClick(View v) {
																		dialog.dismiss();
																	}
																});
																dialog.show();
															}
														} else {
															// Any status other than "1" shows the same toast as
															// a network failure, so the two cases look alike to
															// the user.
															Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
														}
													}

												} catch (Exception e) {
													e.printStackTrace();
													Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
												}
											} else {
												Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
											}
										}
									}
								};

								@Override
								public void run() {

									// An exception from the request is caught so that the message
									// is still sent and the progress dialog is still dismissed.
									try {

										// what is set before the request, so the catch path keeps
										// it. The "text" bundle is attached but handleMessage
										// never reads it.
										grpresp.what = 2;
										resp = CustomHttpClient.executeHttpGet(fetchUrl);
										System.out.println("oper==" + resp);
										Bundle bundle = new Bundle();
										bundle.putString("text", "");
										grpresp.setData(bundle);
									} catch (Exception e) {
										Bundle bundle = new Bundle();
										bundle.putString("text", "");
										grpresp.setData(bundle);
										e.printStackTrace();
										// Clearing resp makes the handler take its empty-reply
										// branch and show "Customer Info Not Available".
										resp = "";
									}
									grpmessageHandler2.sendMessage(grpresp);
								}
							}.start();
							// Stops here so that the generic fetch at the end of the click handler
							// does not send a second request.
							return;

						} else {
							Toast.makeText(getActivity(), "Invalid City Name.", Toast.LENGTH_LONG).show();
							return;
						}
					} else if (operatorCode.equalsIgnoreCase("UttarGujaratVijCompanyLimited") || operatorCode.equalsIgnoreCase("DakshinGujaratVijCompanyLimited") || operatorCode.equalsIgnoreCase("MadhyaGujaratVijCompanyLimited") || operatorCode.equalsIgnoreCase("PaschimGujaratVijCompanyLimited") || operatorCode.equalsIgnoreCase("DamanandDiuElectricityDepartment")) {

						// This lookup relies on the Gujarat display and short-code arrays keeping
						// the same order; a reordered entry would send another provider's code.
						String operatorcodetemp = eleProvidersgujaratbbmplaninfo[position];
						billfetchurl = "https://submplan.recharge.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>".replaceAll("<mobi>", mobileNo).replaceAll("<optr>", URLEncoder.encode(operatorcodetemp));

						final String fetchUrl = billfetchurl;

						final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

						new Thread() {

							String resp = "";
							Message grpresp = Message.obtain();

							private Handler grpmessageHandler2 = new Handler() {

								@Override
								public void handleMessage(Message grpmsg2) {

									super.handleMessage(grpmsg2);
									if (grpmsg2.what == 2) {

										progressDialog.dismiss();
										if (!resp.equalsIgnoreCase("")) {
											try {
												resp = "[" + resp + "]";

												JSONArray objlog = new JSONArray(resp);

												for (int y = 0; y < objlog.length(); y++) {

													JSONObject objdesc = objlog.getJSONObject(y);

													String tel = objdesc.getString("tel").trim();
													String operator = objdesc.getString("operator").trim();
													String records = objdesc.getString("records").trim();
													String status = objdesc.getString("status").trim();

													if (status.trim().equalsIgnoreCase("1")) {

														JSONArray objlog1 = new JSONArray(records);

														for (int z = 0; z < objlog1.length(); z++) {
															JSONObject objdesc1 = objlog1.getJSONObject(z);

															String Billamount = objdesc1.getString("Billamount").trim();
															System.out.println("Balance1==" + Billamount);
															String CustomerName = objdesc1.getString("CustomerName").trim();
															String Duedate = objdesc1.getString("Duedate").trim();
															String Billdate = objdesc1.getString("Billdate").trim();

															final Dialog dialog = new Dialog(getActivity());
															dialog.getWindow();
															dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
															dialog.setContentView(R.layout.dthcustinfodialog);
															dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
															dialog.setCancelable(true);

															TextView textViewcustinfottl = (TextView) dialog.findViewById(R.id.textcustinfottl);
															TextView textViewoperator = (TextView) dialog.findViewById(R.id.textdthoperator);
															TextView textViewCustName = (TextView) dialog.findViewById(R.id.textdthcustname);
															TextView textViewstatus = (TextView) dialog.findViewById(R.id.textdthstatus);
															TextView textViewmonthRech = (TextView) dialog.findViewById(R.id.textdthmonthrech);
															TextView textViewbal = (TextView) dialog.findViewById(R.id.textdthbalance);
															TextView textViewPlan = (TextView) dialog.findViewById(R.id.textdthplan);
															TextView textViewNextRech = (TextView) dialog.findViewById(R.id.textdthnextrech);
															Button btnDialogCancel = (Button) dialog.findViewById(R.id.textdthcustclose);

															textViewcustinfottl.setText("Electricity Customer Info");
															textViewoperator.setText(tel + " - " + operator);
															textViewCustName.setText("Name : " + CustomerName);
															textViewstatus.setText("");
															textViewmonthRech.setText("Bill Amount : " + Billamount.replace("\\u00a0", "").trim());
															System.out.println("text==" + Billamount.replace("\\u00a0", "").trim());
															textViewbal.setText("Bill Date : " + Billdate);
															textViewPlan.setText("Due Date : " + Duedate);
															textViewNextRech.setText("");

															editText5.setText("" + CustomerName.trim());

															String amtr = "" + Billamount.replace("\\u00a0", "").replace(" ", "").replace(",", "").replace("Rs.", "").trim().replaceAll("(^\\h*)|(\\h*$)", "");
															try {
																int amount = (int) Math.ceil(Double.parseDouble(amtr));
																editText2.setText("" + amount);
															} catch (Exception e) {
																editText2.setText(amtr);
															}
															System.out.println("amttext==" + amtr);

															btnDialogCancel.setOnClickListener(new View.OnClickListener() {
																@Override
																public void onClick(View v) {
																	dialog.dismiss();
																}
															});
															dialog.show();
														}
													} else {
														Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
													}
												}

											} catch (Exception e) {
												e.printStackTrace();
												Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
											}
										} else {
											Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
										}
									}
								}
							};

							@Override
							public void run() {

								try {

									grpresp.what = 2;
									resp = CustomHttpClient.executeHttpGet(fetchUrl);
									System.out.println("oper==" + resp);
									Bundle bundle = new Bundle();
									bundle.putString("text", "");
									grpresp.setData(bundle);
								} catch (Exception e) {
									Bundle bundle = new Bundle();
									bundle.putString("text", "");
									grpresp.setData(bundle);
									e.printStackTrace();
									resp = "";
								}
								grpmessageHandler2.sendMessage(grpresp);
							}
						}.start();
						return;

					} else if (operatorCode.equalsIgnoreCase("MSEDCLimited")) {

						// editText3 and editText4 exist here because the form built them for this
						// provider; their trimmed text becomes Option1 and Option2.
						String op1 = "", op2 = "";
						op1 = editText3.getText().toString().trim();
						op2 = editText4.getText().toString().trim();

						if (op1.length() > 0) {

							if (op2.length() > 0) {

								// The BillFatch URL carries ServiceType BP, the operator token as
								// ServiceName, the account as AccountNumber and the two options.
								// Placeholders are filled with replaceAll, one after another.
								billfetchurl = "http://www.recharge.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>".replaceAll("<srtyp>", "BP").replaceAll("<opnm>", operatorCode).replaceAll("<accno>", mobileNo).replaceAll("<op1>", op1).replaceAll("<op2>", op2);

							} else {
								Toast.makeText(getActivity(), "Invalid Bill Unit.", Toast.LENGTH_LONG).show();
								return;
							}
						} else {
							Toast.makeText(getActivity(), "Invalid Cycle.", Toast.LENGTH_LONG).show();
							return;
						}
					} else if (operatorCode.equalsIgnoreCase("AdaniElectricityMumbaiLimited")) {

						// Only Option1 is required; Option2 is sent empty.
						String op1 = "";
						op1 = editText3.getText().toString().trim();

						if (op1.length() > 0) {

							billfetchurl = "http://www.recharge.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>".replaceAll("<srtyp>", "BP").replaceAll("<opnm>", operatorCode).replaceAll("<accno>", mobileNo).replaceAll("<op1>", op1).replaceAll("<op2>", "");

						} else {
							Toast.makeText(getActivity(), "Invalid Cycle.", Toast.LENGTH_LONG).show();
							return;
						}
					} else if (operatorCode.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")) {

						// The sub-division code goes out as Option1; an empty value shows "Invalid
						// Sub Division Number." and stops.
						String op1 = "";
						op1 = editText3.getText().toString().trim();

						if (op1.length() > 0) {

							billfetchurl = "http://www.recharge.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>".replaceAll("<srtyp>", "BP").replaceAll("<opnm>", operatorCode).replaceAll("<accno>", mobileNo).replaceAll("<op1>", op1).replaceAll("<op2>", "");

						} else {
							Toast.makeText(getActivity(), "Invalid Sub Division Number.", Toast.LENGTH_LONG).show();
							return;
						}
					} else {

						// Every other electricity provider is fetched with both options empty.
						billfetchurl = "http://www.recharge.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>".replaceAll("<srtyp>", "BP").replaceAll("<opnm>", operatorCode).replaceAll("<accno>", mobileNo).replaceAll("<op1>", "").replaceAll("<op2>", "");

					}

					SharedPreferences preffetch = PreferenceManager.getDefaultSharedPreferences(getActivity());

					// A final copy is needed because the anonymous Thread below captures it.
					final String billfetchurlfinal = billfetchurl;

					// The generic fetch uses the same UI-thread handler pattern, but its reply
					// carries a single Message string instead of JSON records.
					final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

					// Shared by every branch that only built billfetchurl; the early-returning
					// branches never reach this thread.
					new Thread() {

						String resp = "";
						Message grpresp = Message.obtain();

						private Handler grpmessageHandler2 = new Handler() {

							@Override
							public void handleMessage(Message grpmsg2) {

								super.handleMessage(grpmsg2);
								if (grpmsg2.what == 2) {

									progressDialog.dismiss();
									if (!resp.equalsIgnoreCase("")) {
										try {
											// As above, the reply is wrapped so that a single
											// object parses as a one-element array.
											resp = "[" + resp + "]";
											JSONArray objlog = new JSONArray(resp);

											for (int j = 0; j < objlog.length(); j++) {

												JSONObject job = objlog.getJSONObject(j);

												// Message holds the bill fields as angle-bracketed
												// items, for example
												// "<500.75><B12><BD><DD><0><0><CN>".
												String Message = job.getString("Message").trim();

												// Dropping "<" and turning ">" into "," gives
												// "500.75,B12,BD,DD,0,0,CN,", and removing the last
												// character drops the trailing comma. An empty
												// Message makes substring throw, and the outer catch
												// shows the toast.
												Message = Message.replace("<", "").replace(">", ",").trim();
												// substring(0, length - 1) assumes the text ended
												// with ">"; other text loses its last real
												// character.
												Message = Message.substring(0, Message.length() - 1).trim();

												String BillAmount = "", BillNo = "", BillDate = "", DueDate = "", OutStandingAmnt = "", PatialPayAmnt = "", CustName = "";

												// Fields are filled in order until one is missing.
												// Fewer than seven items throw an index exception
												// that is swallowed, so the fields already read keep
												// their values and the rest stay empty.
												try {
													String[] a = Message.split(",");
													BillAmount = "" + a[0].trim();
													try {
														// Everything from the last dot on is dropped, so
														// "500.75" becomes "500". This whole number goes
														// into the dialog and the amount field, with no
														// rounding up.
														if (BillAmount.contains(".")) {
															BillAmount = BillAmount.substring(0, BillAmount.lastIndexOf(".")).trim();
														}
													} catch (Exception e) {
													}
													// Order in the message: amount, bill number, bill
													// date, due date, outstanding, partial pay, customer
													// name.
													BillNo = "" + a[1].trim();
													BillDate = "" + a[2].trim();
													DueDate = "" + a[3].trim();
													OutStandingAmnt = "" + a[4].trim();
													PatialPayAmnt = "" + a[5].trim();
													CustName = "" + a[6].trim();
												} catch (Exception ex) {
												}

												final Dialog dialog = new Dialog(getActivity());
												dialog.getWindow();
												dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
												dialog.setContentView(R.layout.dthcustinfodialog);
												dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
												dialog.setCancelable(true);

												TextView textViewcustinfottl = (TextView) dialog.findViewById(R.id.textcustinfottl);
												TextView textViewoperator = (TextView) dialog.findViewById(R.id.textdthoperator);
												TextView textViewCustName = (TextView) dialog.findViewById(R.id.textdthcustname);
												TextView textViewstatus = (TextView) dialog.findViewById(R.id.textdthstatus);
												TextView textViewmonthRech = (TextView) dialog.findViewById(R.id.textdthmonthrech);
												TextView textViewbal = (TextView) dialog.findViewById(R.id.textdthbalance);
												TextView textViewPlan = (TextView) dialog.findViewById(R.id.textdthplan);
												TextView textViewNextRech = (TextView) dialog.findViewById(R.id.textdthnextrech);
												Button btnDialogCancel = (Button) dialog.findViewById(R.id.textdthcustclose);

												textViewcustinfottl.setText("Customer Info");
												textViewoperator.setText(operatorCode);
												textViewCustName.setText("Cust Name : " + CustName);
												textViewstatus.setText("Bill No : " + BillNo + "\nPatial Pay : " + PatialPayAmnt);
												textViewmonthRech.setText("Bill Amount : " + BillAmount);
												textViewbal.setText("Bill Date : " + BillDate);
												textViewPlan.setText("Due Date : " + DueDate);
												textViewNextRech.setText("Outstanding Amount : " + OutStandingAmnt);

												// The truncated amount replaces whatever the user
												// typed in the amount field.
												editText2.setText("" + BillAmount);

												btnDialogCancel.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														dialog.dismiss();
													}
												});
												dialog.show();

											}

										} catch (Exception e) {
											e.printStackTrace();
											Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
										}
									} else {
										Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
									}
								}
							}
						};

						@Override
						public void run() {

							try {

								grpresp.what = 2;
								resp = CustomHttpClient.executeHttpGet(billfetchurlfinal);
								System.out.println("oper==" + resp);
								Bundle bundle = new Bundle();
								bundle.putString("text", "");
								grpresp.setData(bundle);
							} catch (Exception e) {
								Bundle bundle = new Bundle();
								bundle.putString("text", "");
								grpresp.setData(bundle);
								e.printStackTrace();
								resp = "";
							}
							grpmessageHandler2.sendMessage(grpresp);
						}
					}.start();

				} else {
					// Reached only when the account field is empty after trimming.
					Toast.makeText(getActivity(), "Invalid Number.", Toast.LENGTH_LONG).show();
				}
			}
		});

		// The form is shown only after every row and listener has been set up.
		myDialog.show();

	}

	/**
	 * Creates a new spinner and also stores it in commonSpinnercirclehd, which the fetch handler
	 * and getCommandStringh read. CustomAdapter receives the city names and their icons as
	 * parallel arrays.
	 */
	private Spinner getSpinnerCircle(String[] arrayspinner, Integer[] arrayimages) {
		commonSpinnercirclehd = new Spinner(getActivity());
		commonSpinnercirclehd.setPrompt("Select Circle");
		CustomAdapter adapter = new CustomAdapter(getActivity(), R.layout.spinner, arrayspinner, arrayimages);
		commonSpinnercirclehd.setAdapter(adapter);
		return commonSpinnercirclehd;
	}

	/**
	 * Casts the host to BaseNavigationActivity, so this fragment must be hosted by that activity
	 * or a ClassCastException follows. It sets the home title and hides both tab bars.
	 */
	@Override
	public void setToolbarForFragment() {
		((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.home));
		((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
		((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
	}

	/**
	 * First step for gas (201), water (203), broadband (204) and postpaid (205) bills. The int
	 * parameter shadows the selectedMenuIndex field, which this method does not change, while
	 * getMyDialogHome and getCommandStringh read the field. userinfoioperator is a short category
	 * tag ("gas", "wat", "bro" or "pp") passed on to the form.
	 */
	protected void methodOperatorSelectHomeUT(String provideleName, final int selectedMenuIndex, final String userinfoioperator) {

		viewDialogrHome = new Dialog(conthome);
		viewDialogrHome.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		viewDialogrHome.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater infloperator = (LayoutInflater) conthome.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View viewloperator = infloperator.inflate(R.layout.home_grid, null);
		viewDialogrHome.setContentView(viewloperator);
		viewDialogrHome.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		viewDialogrHome.show();

		TextView textViewTitleoperator = (TextView) viewloperator.findViewById(R.id.texttitleoperator);
		GridView gridoperator = (GridView) viewloperator.findViewById(R.id.gridoperator);

		textViewTitleoperator.setText("" + provideleName);

		// An index outside the four values leaves the provider arrays from the previous grid in
		// place.
		if (selectedMenuIndex == 201) {
			menuItemsoperatorHome = gasProvidershh;
			mThumbIdsfinaloperatorh = gasProvidersImageshh;
			String joinedItems = AppUtils.arrayToString(menuItemsoperatorHome);
			menuItemsoperatorHome = joinedItems.split(",");
		} else if (selectedMenuIndex == 203) {
			menuItemsoperatorHome = waterProvidershh;
			mThumbIdsfinaloperatorh = waterProvidersImageshh;
			String joinedItems = AppUtils.arrayToString(menuItemsoperatorHome);
			menuItemsoperatorHome = joinedItems.split(",");
		} else if (selectedMenuIndex == 204) {
			menuItemsoperatorHome = broadProvidershh;
			mThumbIdsfinaloperatorh = broadProvidersImageshh;
			String joinedItems = AppUtils.arrayToString(menuItemsoperatorHome);
			menuItemsoperatorHome = joinedItems.split(",");
		} else if (selectedMenuIndex == 205) {
			menuItemsoperatorHome = postpaidProviderArray;
			mThumbIdsfinaloperatorh = postpaidProviderArrayImages;
			String joinedItems = AppUtils.arrayToString(menuItemsoperatorHome);
			menuItemsoperatorHome = joinedItems.split(",");
		}

		MenuArrayAdapter adapterele = new MenuArrayAdapter(conthome, menuItemsoperatorHome, mThumbIdsfinaloperatorh, "");
		gridoperator.setAdapter(adapterele);
		adapterele.notifyDataSetChanged();
		gridoperator.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {

				// As in the electricity grid, the same entry becomes the label and the operator
				// token.
				selectedoperatornameHome = menuItemsoperatorHome[position];
				selectedoperatorshortcdh = menuItemsoperatorHome[position];

				System.out.println("Select Operator Position is: " + selectedoperatorshortcdh);

				// The category tag travels with the selection because the form picks its hint and
				// fetch branch from it.
				getUTDialogHome(selectedoperatorshortcdh, position, userinfoioperator);

			}
		});

	}

	/**
	 * Builds the form for gas, water, broadband and postpaid bills. The row layout differs from
	 * the electricity form: the name goes in row 22, the customer mobile in row 3 and the amount
	 * in row 5. Only the gas provider that needs a bill group gets an extra field, and one
	 * postpaid operator gets an info button.
	 */
	private void getUTDialogHome(final String operatorCode, final int position, final String userinfoioperator) {

		// The shell comes first because the fields below are added to its rows.
		// setCancelable(true) then overrides the false that getMyDialogHome sets.
		myDialog = getMyDialogHome(position);

		myDialog.setCancelable(true);

		editText1 = getEditText1();
		editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
		imgView = getImgView();
		TableRow tableRow1my = (TableRow) myDialog.findViewById(R.id.tableRow1my);
		// The "pp" tag asks for a mobile number; every other tag asks for an account number.
		if (userinfoioperator.equalsIgnoreCase("pp")) {
			editText1.setHint("Mobile No");
		} else {
			editText1.setHint("Account No");
		}
		tableRow1my.addView(editText1);
		tableRow1my.addView(imgView);
		imgView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				FetchFromContact(editText1);

			}
		});

		TableRow tableRow2my = (TableRow) myDialog.findViewById(R.id.tableRow2my);
		tableRow2my.removeAllViews();

		// This gas provider needs a bill group in editText3. The fetch handler rejects an empty
		// value, and getCommandStringh puts it in the first option slot.
		if (operatorCode.equalsIgnoreCase("MahanagarGas")) {
			tableRow2my.removeAllViews();
			editText3 = getEditText3();
			editText3.setInputType(InputType.TYPE_CLASS_TEXT);
			editText3.setHint("Bill Group");
			tableRow2my.addView(editText3);
		}

		// Row 22 holds the customer name here, whereas the electricity form uses that row for a
		// second option.
		TableRow tableRow22my = (TableRow) myDialog.findViewById(R.id.tableRow22my);
		editText5 = getEditText5();
		editText5.setInputType(InputType.TYPE_CLASS_TEXT);
		editText5.setHint("Cust Name");
		tableRow22my.addView(editText5);

		TableRow tableRow3my = (TableRow) myDialog.findViewById(R.id.tableRow3my);
		editText6 = getEditText6();
		editText6.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText6.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
		editText6.setHint("Cust Mobile No");
		tableRow3my.addView(editText6);

		TableRow tableRow5my = (TableRow) myDialog.findViewById(R.id.tableRow5my);
		editText2 = getEditText2();
		editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
		editText2.setHint("Amount");
		tableRow5my.addView(editText2);

		// Both buttons come from the layout. The validity button stays hidden for every operator.
		final Button bsnlinfobtn = (Button) myDialog.findViewById(R.id.BTN_bsnlinfo);
		final Button bsnlvalidity = (Button) myDialog.findViewById(R.id.BTN_bsnlvalidity);

		// The info button is shown only for the one postpaid operator whose token matches; it
		// stays hidden for every other one.
		if (operatorCode.equalsIgnoreCase("BSNL")) {
			bsnlinfobtn.setVisibility(View.VISIBLE);
			bsnlvalidity.setVisibility(View.GONE);
		} else {
			bsnlinfobtn.setVisibility(View.GONE);
			bsnlvalidity.setVisibility(View.GONE);
		}

		bsnlinfobtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				String mobileNo = editText1.getText().toString().trim();

				// The postpaid info lookup needs exactly 10 characters in the number field, unlike
				// the fetch button, which accepts any non-empty value.
				if (mobileNo.length() == 10) {

					getBSNLpostpaid(mobileNo);
				} else {
					Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
				}
			}
		});

		final Button rofferbtnbonpos = (Button) myDialog.findViewById(R.id.BTN_dthroffer);
		rofferbtnbonpos.setText("Bill Fetch Info");
		rofferbtnbonpos.setVisibility(View.VISIBLE);
		// The fetch URL depends on the category tag; after that the reply is handled exactly as in
		// the electricity form's generic branch.
		rofferbtnbonpos.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				String mobileNo = editText1.getText().toString().trim();

				if (mobileNo.length() > 0) {

					String billfetchurl = "";

					// The gas, water, broadband and postpaid tags all build the same BillFatch URL
					// with empty options, except for the gas provider that needs a bill group. Any
					// other tag shows a toast and sends nothing.
					if (userinfoioperator.equalsIgnoreCase("gas")) {

						if (operatorCode.equalsIgnoreCase("MahanagarGas")) {

							String op1 = "";
							op1 = editText3.getText().toString().trim();

							if (op1.length() > 0) {

								billfetchurl = "http://www.recharge.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>".replaceAll("<srtyp>", "BP").replaceAll("<opnm>", operatorCode).replaceAll("<accno>", mobileNo).replaceAll("<op1>", op1).replaceAll("<op2>", "");

							} else {
								Toast.makeText(getActivity(), "Invalid Bill Group.", Toast.LENGTH_LONG).show();
								return;
							}
						} else {

							billfetchurl = "http://www.recharge.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>".replaceAll("<srtyp>", "BP").replaceAll("<opnm>", operatorCode).replaceAll("<accno>", mobileNo).replaceAll("<op1>", "").replaceAll("<op2>", "");

						}
					} else if (userinfoioperator.equalsIgnoreCase("wat")) {

						billfetchurl = "http://www.recharge.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>".replaceAll("<srtyp>", "BP").replaceAll("<opnm>", operatorCode).replaceAll("<accno>", mobileNo).replaceAll("<op1>", "").replaceAll("<op2>", "");

					} else if (userinfoioperator.equalsIgnoreCase("bro")) {

						billfetchurl = "http://www.recharge.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>".replaceAll("<srtyp>", "BP").replaceAll("<opnm>", operatorCode).replaceAll("<accno>", mobileNo).replaceAll("<op1>", "").replaceAll("<op2>", "");

					} else if (userinfoioperator.equalsIgnoreCase("pp")) {

						billfetchurl = "http://www.recharge.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>".replaceAll("<srtyp>", "BP").replaceAll("<opnm>", operatorCode).replaceAll("<accno>", mobileNo).replaceAll("<op1>", "").replaceAll("<op2>", "");

					} else {
						// Reached for a tag outside the four known ones, so no thread is started.
						Toast.makeText(getActivity(), "Customer Info not available for " + operatorCode, Toast.LENGTH_LONG).show();
						return;
					}

					SharedPreferences preffetch = PreferenceManager.getDefaultSharedPreferences(getActivity());

					final String billfetchurlfinal = billfetchurl;

					System.out.println("billfetchurlfinal==" + billfetchurlfinal);

					final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

					// Same UI-thread handler pattern as the electricity fetch: the worker fills
					// resp, and the handler dismisses the progress dialog and parses the reply.
					new Thread() {

						String resp = "";
						Message grpresp = Message.obtain();

						private Handler grpmessageHandler2 = new Handler() {

							@Override
							public void handleMessage(Message grpmsg2) {

								super.handleMessage(grpmsg2);
								if (grpmsg2.what == 2) {

									progressDialog.dismiss();
									if (!resp.equalsIgnoreCase("")) {
										try {
											// The wrapping and the angle-bracket parsing match the
											// electricity generic branch step for step. For
											// example "<820.40><B7><BD><DD><0><0><CN>" gives
											// amount "820", bill number "B7" and name "CN".
											resp = "[" + resp + "]";
											JSONArray objlog = new JSONArray(resp);

											for (int j = 0; j < objlog.length(); j++) {

												JSONObject job = objlog.getJSONObject(j);

												String Message = job.getString("Message").trim();

												// An empty Message throws in substring, and the
												// catch reports "Customer Info Not Available".
												Message = Message.replace("<", "").replace(">", ",").trim();
												Message = Message.substring(0, Message.length() - 1).trim();

												String BillAmount = "", BillNo = "", BillDate = "", DueDate = "", OutStandingAmnt = "", PatialPayAmnt = "", CustName = "";

												// A message with fewer than seven items leaves the
												// missing fields empty rather than failing.
												try {
													String[] a = Message.split(",");
													BillAmount = "" + a[0].trim();
													try {
														if (BillAmount.contains(".")) {
															BillAmount = BillAmount.substring(0, BillAmount.lastIndexOf(".")).trim();
														}
													} catch (Exception e) {
													}
													BillNo = "" + a[1].trim();
													BillDate = "" + a[2].trim();
													DueDate = "" + a[3].trim();
													OutStandingAmnt = "" + a[4].trim();
													PatialPayAmnt = "" + a[5].trim();
													CustName = "" + a[6].trim();
												} catch (Exception ex) {
												}

												final Dialog dialog = new Dialog(getActivity());
												dialog.getWindow();
												dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
												dialog.setContentView(R.layout.dthcustinfodialog);
												dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
												dialog.setCancelable(true);

												TextView textViewcustinfottl = (TextView) dialog.findViewById(R.id.textcustinfottl);
												TextView textViewoperator = (TextView) dialog.findViewById(R.id.textdthoperator);
												TextView textViewCustName = (TextView) dialog.findViewById(R.id.textdthcustname);
												TextView textViewstatus = (TextView) dialog.findViewById(R.id.textdthstatus);
												TextView textViewmonthRech = (TextView) dialog.findViewById(R.id.textdthmonthrech);
												TextView textViewbal = (TextView) dialog.findViewById(R.id.textdthbalance);
												TextView textViewPlan = (TextView) dialog.findViewById(R.id.textdthplan);
												TextView textViewNextRech = (TextView) dialog.findViewById(R.id.textdthnextrech);
												Button btnDialogCancel = (Button) dialog.findViewById(R.id.textdthcustclose);

												textViewcustinfottl.setText("Customer Info");
												textViewoperator.setText(operatorCode);
												textViewCustName.setText("Cust Name : " + CustName);
												textViewstatus.setText("Bill No : " + BillNo + "\nPatial Pay : " + PatialPayAmnt);
												textViewmonthRech.setText("Bill Amount : " + BillAmount);
												textViewbal.setText("Bill Date : " + BillDate);
												textViewPlan.setText("Due Date : " + DueDate);
												textViewNextRech.setText("Outstanding Amount : " + OutStandingAmnt);

												// The fetched whole-number amount overwrites the
												// amount field, which getCommandStringh reads as
												// value2.
												editText2.setText("" + BillAmount);

												btnDialogCancel.setOnClickListener(new View.OnClickListener() {
													@Override
													public void onClick(View v) {
														dialog.dismiss();
													}
												});
												dialog.show();

											}

										} catch (Exception e) {
											e.printStackTrace();
											Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
										}
									} else {
										Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
									}
								}
							}
						};

						@Override
						public void run() {

							try {

								grpresp.what = 2;
								resp = CustomHttpClient.executeHttpGet(billfetchurlfinal);
								System.out.println("oper==" + resp);
								Bundle bundle = new Bundle();
								bundle.putString("text", "");
								grpresp.setData(bundle);
							} catch (Exception e) {
								Bundle bundle = new Bundle();
								bundle.putString("text", "");
								grpresp.setData(bundle);
								e.printStackTrace();
								resp = "";
							}
							grpmessageHandler2.sendMessage(grpresp);
						}
					}.start();

				} else {
					Toast.makeText(getActivity(), "Invalid Number.", Toast.LENGTH_LONG).show();
				}
			}
		});

		myDialog.show();

	}

	/**
	 * Builds the shared form shell for every bill type. The title comes from the selectedMenuIndex
	 * field and the provider label from selectedoperatornameHome, so both must be set before this
	 * is called. OK validates, builds the command, opens the confirm dialog and closes the form.
	 */
	private Dialog getMyDialogHome(final int position) {

		Dialog dialog = new Dialog(getActivity());
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.mydialog1);

		// Full width, height wrapped to the rows the callers add later.
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		TextView textViewTitle = (TextView) dialog.findViewById(R.id.textViewtitle);
		// 200 to 205 map to fixed category titles; 202 is not one of them and falls to the last
		// branch.
		if (selectedMenuIndex == 200) {
			textViewTitle.setText("Electricity");
		} else if (selectedMenuIndex == 201) {
			textViewTitle.setText("GAS");
		} else if (selectedMenuIndex == 203) {
			textViewTitle.setText("Water");
		} else if (selectedMenuIndex == 204) {
			textViewTitle.setText("BroadBand");
		} else if (selectedMenuIndex == 205) {
			textViewTitle.setText("Postpaid Bills");
		} else {
			textViewTitle.setText(menuItemsHome[selectedMenuIndex]);
		}
		// textViewProvider is a field, so it always points at the label of the most recently built
		// form.
		textViewProvider = (TextView) dialog.findViewById(R.id.textViewProvider);
		textViewProvider.setText(selectedoperatornameHome);
		// The callers shown here set this back to true right after this method returns.
		dialog.setCancelable(false);
		Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK);
		// Handles confirmation: an extra PIN check for one role and menu, then the command is
		// built, the confirm dialog opens and the form closes.
		buttonOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

				String userRole = pref.getString("", "Unknown");

				// When the role is FOS and the menu is 4, editText1 holds the old PIN and
				// editText2 the new one. A mismatch with the stored PIN, or an empty new PIN,
				// stops here with a toast and keeps the form open.
				if (userRole.equalsIgnoreCase("FOS") && selectedMenuIndex == 4) {

					String oldpin = editText1.getText().toString().trim();
					String newpin = editText2.getText().toString().trim();

					String prepin = PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
					// The entered old PIN must equal the PIN stored under RECHARGE_REQUEST_PIN,
					// compared ignoring case.
					if (!prepin.equalsIgnoreCase(oldpin)) {
						Toast.makeText(getActivity(), "Old Pin wrong.", Toast.LENGTH_LONG).show();
						return;
					}

					if (!(newpin.length() > 0)) {
						Toast.makeText(getActivity(), "Invalid New Pin.", Toast.LENGTH_LONG).show();
						return;
					}
				}

				// getCommandStringh reads the fields and then clears the account and amount
				// fields, so it must run before anything else reads them. The command is passed on
				// unmasked; only the confirm dialog's display is masked.
				String command = getCommandStringh(position);
				createConfirmDialog(command);

				// Dismisses through the field, which works because each caller assigns the
				// returned dialog to myDialog before showing it.
				myDialog.dismiss();

			}
		});

		Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL);
		// Cancel also closes myDialog, so a form closed this way sends nothing.
		buttonCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				myDialog.dismiss();
			}
		});

		return dialog;
	}

	/**
	 * Turns the current form fields into the command text that doRequest sends. Fields map to
	 * slots as follows: editText1 is the account, editText2 the amount (stored in value2),
	 * editText3 and editText4 the first and second options, editText5 the customer name and
	 * editText6 the customer mobile. Only the retailer, dealer and user roles get a command; every
	 * other role gets an empty string.
	 */
	private String getCommandStringh(final int position) {

		String account = "", command = "", dropdwnstr = "";

		// The null checks cover fields that no form has created yet; each such slot stays empty.
		if (editText1 != null) {
			account = editText1.getText().toString();
		}
		if (editText2 != null) {
			// The amount goes into the value2 field rather than a local, so it keeps its last
			// value until the next command is built.
			value2 = editText2.getText().toString();
		}
		if (editText3 != null) {
			dropdwnstr = editText3.getText().toString();
		}
		String recharge = "";
		if (editText4 != null) {
			recharge = editText4.getText().toString();
		}
		String recharge2 = "";
		if (editText5 != null) {
			recharge2 = editText5.getText().toString();
		}
		String mobileNos = "";
		if (editText6 != null) {
			mobileNos = editText6.getText().toString();
		}

		System.out.println("Selected Menu :: " + selectedMenuIndex);

		SharedPreferences preffr = PreferenceManager.getDefaultSharedPreferences(getActivity());

		String userRole = preffr.getString("", "Unknown");

		// FOS, and any role other than retailer, dealer or user, skips every branch and gets "" as
		// the command.
		if (!userRole.equalsIgnoreCase("FOS")) {

			// The role is compared ignoring case, so "Retailer" and "RETAILER" both match.
			if (userRole.toLowerCase().equalsIgnoreCase("retailer") || userRole.toLowerCase().equalsIgnoreCase("dealer") || userRole.toLowerCase().equalsIgnoreCase("user")) {

				// The menu values 4 to 8 give short commands, each ending with the stored PIN.
				// "Last5" sends only the PIN, and "com" URL-encodes the amount slot.
				if (selectedMenuIndex == 5) {
					command = "Last5 " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
				} else if (selectedMenuIndex == 4) {
					// The postpaid command takes the operator from postpaidProviderArray by grid
					// position, so the position must come from a grid built from that array.
					command = "PP " + postpaidProviderArray[position] + " " + account + " " + value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
				} else if (selectedMenuIndex == 7) {
					command = "comstatus " + account + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
				} else if (selectedMenuIndex == 8) {
					command = "srcmob " + account + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
				} else if (selectedMenuIndex == 6) {
					// Example: account 12345, PIN 1234 and text "a b" in the amount field give
					// "com 12345 1234 a+b".
					command = "com " + account + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN) + " " + java.net.URLEncoder.encode(value2);
				} else if (selectedMenuIndex == 200) {

					System.out.println("GPRS menu selection--- electricity");

					// Every electricity command has the form "BP <operator>
					// <account>-<opt1>-<opt2>-<name>-<mobile> <amount> <pin>", with "NA" in unused
					// option slots and spaces in the name turned into underscores.
					if (selectedoperatorshortcdh.equalsIgnoreCase("TorrentPower")) {
						String cityname = commonSpinnercirclehd.getSelectedItem().toString();
						// The city name fills the first slot. Example: account 7001, city Surat,
						// name "A B", mobile 9000000000, amount 500 and PIN 1234 give "BP
						// <operator> 7001-Surat-NA-A_B-9000000000 500 1234".
						command = "BP " + selectedoperatorshortcdh + " " + account + "-" + cityname + "-NA-" + recharge2.replace(" ", "_") + "-" + mobileNos + " " + value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
					} else if (selectedoperatorshortcdh.equalsIgnoreCase("MSEDCLimited")) {
						// This provider sends both options, the cycle and the billing unit, in the
						// two slots.
						command = "BP " + selectedoperatorshortcdh + " " + account + "-" + dropdwnstr + "-" + recharge + "-" + recharge2.replace(" ", "_") + "-" + mobileNos + " " + value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
					} else if (selectedoperatorshortcdh.equalsIgnoreCase("AdaniElectricityMumbaiLimited")) {
						// The cycle fills the first slot and the second slot is "NA".
						command = "BP " + selectedoperatorshortcdh + " " + account + "-" + dropdwnstr + "-NA-" + recharge2.replace(" ", "_") + "-" + mobileNos + " " + value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
					} else if (selectedoperatorshortcdh.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")) {
						command = "BP " + selectedoperatorshortcdh + " " + account + "-" + dropdwnstr + "-NA-" + recharge2.replace(" ", "_") + "-" + mobileNos + " " + value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
					} else if (selectedoperatorshortcdh.equalsIgnoreCase("DakshinHaryanaBijliVitranNigam") || selectedoperatorshortcdh.equalsIgnoreCase("WestBengalStateElectricity")) {
						// For these two providers the customer mobile fills the first option slot
						// and also the mobile slot.
						command = "BP " + selectedoperatorshortcdh + " " + account + "-" + mobileNos + "-NA-" + recharge2.replace(" ", "_") + "-" + mobileNos + " " + value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
					} else {
						// The default electricity format sends "NA" in both option slots.
						command = "BP " + selectedoperatorshortcdh + " " + account + "-NA-NA-" + recharge2.replace(" ", "_") + "-" + mobileNos + " " + value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
					}
				} else if (selectedMenuIndex == 201) {

					System.out.println("GPRS menu selection--- gas");

					// The bill group from editText3 fills the first slot for this gas provider;
					// every other gas provider sends "NA-NA".
					if (selectedoperatorshortcdh.equalsIgnoreCase("MahanagarGas")) {
						command = "BP " + selectedoperatorshortcdh + " " + account + "-" + dropdwnstr + "-NA-" + recharge2.replace(" ", "_") + "-" + mobileNos + " " + value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
					} else {
						command = "BP " + selectedoperatorshortcdh + " " + account + "-NA-NA-" + recharge2.replace(" ", "_") + "-" + mobileNos + " " + value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
					}
				} else if (selectedMenuIndex == 203) {
					// Water, broadband and postpaid bills (203, 204, 205) share the plain format
					// with both options "NA".
					command = "BP " + selectedoperatorshortcdh + " " + account + "-NA-NA-" + recharge2.replace(" ", "_") + "-" + mobileNos + " " + value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
				} else if (selectedMenuIndex == 204) {
					command = "BP " + selectedoperatorshortcdh + " " + account + "-NA-NA-" + recharge2.replace(" ", "_") + "-" + mobileNos + " " + value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
				} else if (selectedMenuIndex == 205) {
					command = "BP " + selectedoperatorshortcdh + " " + account + "-NA-NA-" + recharge2.replace(" ", "_") + "-" + mobileNos + " " + value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
				}
			}

		}

		// Runs after every field has been read: it clears only the account and amount fields and
		// leaves the others as they were.
		reset();

		return command;
	}

	/**
	 * Clears the account and amount fields when they exist.
	 */
	private void reset() {
		if (editText1 != null) {
			editText1.setText("");
		}
		if (editText2 != null) {
			editText2.setText("");
		}
	}

	/**
	 * Shows the command for confirmation with the PIN masked; OK sends the unmasked command
	 * through doRequest to the mobile number stored under RECHARGE_REQUEST_MOBILENO. Both role
	 * branches build the same dialog.
	 */
	private void createConfirmDialog(final String message) {
		SharedPreferences preffr = PreferenceManager.getDefaultSharedPreferences(getActivity());

		String userRole = preffr.getString("", "Unknown");
		// The FOS branch below repeats the same dialog, masking and send step.
		if (!userRole.equalsIgnoreCase("FOS")) {
			System.out.println("Ifffffffffffffffffffffffffffffffffffffffff");
			final Dialog dialog = new Dialog(getActivity());
			dialog.getWindow();
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.customdialog);
			dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

			TextView textViewTitle = (TextView) dialog.findViewById(R.id.textViewtitle1);
			textViewTitle.setText("Confirm Details");

			String maskedPin = "";

			// mask the PIN in the shown command
			for (int c = 0; c < PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN).length(); c++) {
				maskedPin += "*";
			}

			// Every occurrence of a space followed by the PIN is replaced with a space and one
			// star per PIN character. Example: with PIN 1234, "com 12345 1234 a+b" shows as "com
			// 12345 **** a+b", while message itself is sent unchanged.
			String message2 = message.replace(" " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN), " " + maskedPin);
			TextView textViewMsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
			textViewMsg.setText(message2);
			dialog.setCancelable(true);
			// OK is captured as final so that its own listener can hide it.
			final Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK1);
			buttonOK.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// Hiding OK first stops a second tap from queuing a duplicate request. The
						// dialog is dismissed afterwards whether or not doRequest threw.
						buttonOK.setVisibility(View.INVISIBLE);
						doRequest(PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO), message);

					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
					}
					dialog.dismiss();
				}
			});

			Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
			buttonCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		} else {
			System.out.println("Elllllllllllllllllllllllllllllllllllse");
			final Dialog dialog = new Dialog(getActivity());
			dialog.getWindow();
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.customdialog);
			dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

			TextView textViewTitle = (TextView) dialog.findViewById(R.id.textViewtitle1);
			textViewTitle.setText("Confirm Details");

			String maskedPin = "";

			for (int c = 0; c < PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN).length(); c++) {
				maskedPin += "*";
			}

			String message2 = message.replace(" " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN), " " + maskedPin);
			TextView textViewMsg = (TextView) dialog.findViewById(R.id.textViewmsg1);
			textViewMsg.setText(message2);
			dialog.setCancelable(true);
			final Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK1);
			buttonOK.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						buttonOK.setVisibility(View.INVISIBLE);
						doRequest(PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO), message);

					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
					}
					dialog.dismiss();
				}
			});

			Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
			buttonCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}

	/**
	 * Each factory creates a new EditText and stores it in its field as well as returning it. The
	 * account and amount fields use bold 20dp text; the others use 18sp.
	 */
	private EditText getEditText1() {
		editText1 = new EditText(getActivity());
		editText1.setMaxLines(1);
		editText1.setTypeface(editText1.getTypeface(), Typeface.BOLD);
		editText1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		return editText1;
	}

	private EditText getEditText2() {
		editText2 = new EditText(getActivity());
		editText2.setMaxLines(1);
		editText2.setTypeface(editText2.getTypeface(), Typeface.BOLD);
		editText2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		return editText2;
	}

	/**
	 * Used for the cycle, the bill group or the sub-division code, depending on the form.
	 */
	private EditText getEditText3() {
		editText3 = new EditText(getActivity());
		editText3.setMaxLines(1);
		editText3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		return editText3;
	}

	private EditText getEditText5() {
		editText5 = new EditText(getActivity());
		editText5.setMaxLines(1);
		editText5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		return editText5;
	}

	private EditText getEditText6() {
		editText6 = new EditText(getActivity());
		editText6.setMaxLines(1);
		editText6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		return editText6;
	}

	private EditText getEditText4() {
		editText4 = new EditText(getActivity());
		editText4.setMaxLines(1);
		editText4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		return editText4;
	}

	/**
	 * Contacts icon placed next to the account field; each form creates a new one.
	 */
	private ImageView getImgView() {
		imgView = new ImageView(getActivity());
		imgView.setImageResource(R.drawable.ic_phonebooks);
		return imgView;
	}

	/**
	 * contactNumber is written by the contact picker's click handler; fetchedNumber is a scratch
	 * value that is cleared after each pick.
	 */
	private ImageView imgViewchild;
	String contactNumber = "";
	String fetchedNumber = "";
	private String value2 = "";

	private ImageView getImgViewchild() {
		imgViewchild = new ImageView(getActivity());
		imgViewchild.setImageResource(R.drawable.childlist);
		return imgViewchild;
	}

	/**
	 * Rebuilt every time FetchFromContact opens. The search box filters contactAdapter.
	 */
	ArrayAdapter<String> contactAdapter;
	private List<ContactBean> contactList = new ArrayList<ContactBean>();
	private List<String> contactNames = new ArrayList<String>();

	/**
	 * Opens a searchable contact list and writes the digits of the picked number into edt.
	 * Querying Phone.CONTENT_URI needs the READ_CONTACTS permission, and Android throws a
	 * SecurityException without it. The return value is the field as it stands when the dialog
	 * opens, before any pick; the callers here ignore it, and the chosen number reaches edt
	 * through the click listener.
	 */
	public String FetchFromContact(final EditText edt) {

		Dialog contactDialog = new Dialog(getActivity());
		contactDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		contactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater infl = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View viewl = infl.inflate(R.layout.contactsearchrecharge, null);
		contactDialog.setContentView(viewl);
		contactDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contactDialog.show();

		EditText inputSearch = (EditText) viewl.findViewById(R.id.EditText01);
		ListView lv2 = (ListView) viewl.findViewById(R.id.ListView01);

		// Clearing first keeps contacts from a previous opening from being listed twice.
		contactList.clear();
		contactNames.clear();

		ContentResolver cr = getActivity().getContentResolver();
		// Every phone row is read, so a contact with two numbers appears twice, once with each
		// number.
		Cursor cur = cr.query(Phone.CONTENT_URI, null, null, null, null);
		while (cur.moveToNext()) {
			// name
			String namec = cur.getString(cur.getColumnIndex(Phone.DISPLAY_NAME));
			// number
			String phonec = cur.getString(cur.getColumnIndex(Phone.NUMBER));

			ContactBean cb = new ContactBean();
			cb.setName(namec);
			cb.setPhoneNo(phonec);

			contactList.add(cb);
			// Each row is "name\nnumber", so sorting orders by name. contactList is not sorted
			// with it, and the click handler reads the tapped row's text rather than either list
			// by index.
			contactNames.add(namec + "\n" + phonec);

		}
		cur.close();

		// Sorting is skipped for an empty list.
		if (contactNames != null) {
			if (contactNames.size() != 0) {
				Collections.sort(contactNames);
			}
		}
		// Rows use the contactrww layout; the click handler casts the row view to TextView, so
		// that layout's root must be a TextView.
		contactAdapter = (new ArrayAdapter<String>(getActivity(), R.layout.contactrww, contactNames));
		lv2.setAdapter(contactAdapter);
		// Text filtering is driven by the TextWatcher below, which passes each change to the
		// adapter's filter.
		lv2.setTextFilterEnabled(true);
		lv2.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

				// The text is read from the tapped view, so the pick stays correct while the list
				// is filtered.
				contactNumber = ((TextView) arg1).getText().toString();
				// Keeps everything from the newline on, that is the number with a leading line
				// break, which the trim below removes.
				contactNumber = contactNumber.substring(contactNumber.indexOf("\n"));

				fetchedNumber = contactNumber;
				fetchedNumber = fetchedNumber.trim();
				// Drops every non-digit. Example: "+91 98765 43210" becomes "919876543210".
				fetchedNumber = SplRemoverInt(fetchedNumber);

				contactDialog.dismiss();
				// Keeps the last 10 digits, so "919876543210" becomes "9876543210"; shorter
				// numbers are kept whole.
				if (fetchedNumber.length() > 10) {
					fetchedNumber = fetchedNumber.substring((fetchedNumber.length() - 10));
				}
				System.out.println("Fetch number---- " + fetchedNumber);
				edt.setText(fetchedNumber, TextView.BufferType.EDITABLE);
				// Cleared so that the next pick starts from empty.
				fetchedNumber = "";
			}
		});

		// Only onTextChanged acts; the other two callbacks are required by TextWatcher.
		inputSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
				contactAdapter.getFilter().filter(cs);

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});

		// The value returned is contactNumber from before this dialog, not the number picked in
		// it.
		return contactNumber;
	}

	/**
	 * Looks up postpaid details for a 10-digit number through the plan-info endpoint, using the
	 * same UI-thread handler pattern as the bill fetches. Each record's desc is shown in its own
	 * KAlertDialog.
	 */
	private void getBSNLpostpaid(final String mobileno) {

		// Only the number is substituted; the operator is fixed in the URL template.
		String billfetchurl = "https://submplan.recharge.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=Bsnlpost".replaceAll("<mobi>", mobileno);

		final String fetchUrl = billfetchurl;

		final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());

		new Thread() {

			String resp = "";
			Message grpresp = Message.obtain();

			private Handler grpmessageHandler2 = new Handler() {

				@Override
				public void handleMessage(Message grpmsg2) {

					super.handleMessage(grpmsg2);
					if (grpmsg2.what == 2) {

						progressDialog.dismiss();
						if (!resp.equalsIgnoreCase("")) {
							try {
								resp = "[" + resp + "]";

								JSONArray objlog = new JSONArray(resp);

								for (int y = 0; y < objlog.length(); y++) {

									JSONObject objdesc = objlog.getJSONObject(y);

									String tel = objdesc.getString("tel").trim();
									String operator = objdesc.getString("operator").trim();
									String records = objdesc.getString("records").trim();

									// records may hold either an object or an array. Text without
									// "[" is wrapped, so {"desc":"x"} becomes [{"desc":"x"}], and
									// both shapes parse as an array.
									if (!records.contains("[")) {
										records = "[" + records + "]";
									}

									JSONArray objlog1 = new JSONArray(records);

									for (int z = 0; z < objlog1.length(); z++) {
										JSONObject objdesc1 = objlog1.getJSONObject(z);

										String desc = objdesc1.getString("desc").trim();

										String infodialog = "BSNL Postpaid\n" + mobileno + "\n" + "Desc :\n" + desc.trim();
										// One alert opens for each record, so a reply with three
										// records opens three stacked alerts.
										getInfoDialog(infodialog);

									}
								}

							} catch (Exception e) {
								e.printStackTrace();
								// Toasts here use conthome rather than getActivity().
								Toast.makeText(conthome, "Customer Info Not Available", Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(conthome, "Customer Info Not Available", Toast.LENGTH_LONG).show();
						}
					}
				}
			};

			@Override
			public void run() {

				try {

					grpresp.what = 2;
					resp = CustomHttpClient.executeHttpGet(fetchUrl);
					System.out.println("oper==" + resp);
					Bundle bundle = new Bundle();
					bundle.putString("text", "");
					grpresp.setData(bundle);
				} catch (Exception e) {
					Bundle bundle = new Bundle();
					bundle.putString("text", "");
					grpresp.setData(bundle);
					e.printStackTrace();
					resp = "";
				}
				grpmessageHandler2.sendMessage(grpresp);
			}
		}.start();

	}

	/**
	 * Alert with a fixed title and a single confirm button that dismisses it with an animation.
	 */
	private void getInfoDialog(final String msg) {
		new KAlertDialog(getActivity()).setTitleText("Recharge Information").setContentText(msg).setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {

			@Override
			public void onClick(KAlertDialog sweetAlertDialog) {
				sweetAlertDialog.dismissWithAnimation();
			}
		}).show();
	}

	/**
	 * Same alert as getInfoDialog; doRequest uses it for replies in the FOS role.
	 */
	private void getInfoDialogFOS(final String msg) {
		new KAlertDialog(getActivity()).setTitleText("Recharge Information").setContentText(msg).setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {

			@Override
			public void onClick(KAlertDialog sweetAlertDialog) {
				sweetAlertDialog.dismissWithAnimation();
			}
		}).show();
	}

	/**
	 * Sends msg as a GET request with Mob, message and source parameters. The network call runs on
	 * requestExecutor, and the reply is parsed on the UI thread according to role and
	 * selectedMenuIndex. It is declared to throw, but failures inside the task are reported by
	 * toast and not thrown.
	 */
	private void doRequest(String number, final String msg) throws Exception {

		Log.i("doRequest", "mobile number :: " + number);

		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
		String userRole = pref.getString("", "Unknown");
		System.out.println("uttt=" + userRole);
		String source = "ANDROID";
		Log.i("doRequest", "Mode :: GPRS");
		// The base URL and the query string are concatenated later, once the balance parameter has
		// been chosen.
		String url = new String("https://recharge.example/ReCharge/APIs.aspx?");
		// msg is URL-encoded before it is inserted, so it holds no "$" or "\" for replaceAll to
		// treat specially; the number is inserted as it stands.
		String prms = new String("Mob=<mobile_number>&message=<message>&source=" + source).replaceAll("<message>", URLEncoder.encode(msg)).replaceAll("<mobile_number>", number);

		SharedPreferences preffr = PreferenceManager.getDefaultSharedPreferences(getActivity());

		// The activity is captured on the calling thread because the worker later needs it to post
		// back, even if the fragment has been detached by then.
		final Activity activity = getActivity();
		// Everything inside this task runs on the single executor thread, in order behind any
		// earlier requests.
		requestExecutor.execute(new Runnable() {
			@Override
			public void run() {
		try {
		String resp;
		// For the bill menus (200 to 205 and 4), the retailer, dealer and user roles send the
		// plain query. Every other role, and every other menu, appends &balance=DMR.
		if (selectedMenuIndex == 200 || selectedMenuIndex == 201 || selectedMenuIndex == 203 || selectedMenuIndex == 204 || selectedMenuIndex == 205 || selectedMenuIndex == 4) {
			if (userRole.toLowerCase().equalsIgnoreCase("retailer") || userRole.toLowerCase().equalsIgnoreCase("dealer") || userRole.toLowerCase().equalsIgnoreCase("user")) {
				resp = CustomHttpClient.executeHttpGet(url + prms);
			} else {
				resp = CustomHttpClient.executeHttpGet(url + prms + "&balance=DMR");
			}
		} else {
			resp = CustomHttpClient.executeHttpGet(url + prms + "&balance=DMR");
		}

		System.out.println("dmrresp==" + resp);

		// Parsing and dialogs have to run on the UI thread, so the reply is handed back through
		// the captured activity.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
		// A fragment detached while the request was in flight gets nothing shown.
		if (getActivity() == null) {
			return;
		}
		try {
		// In the non-FOS roles the reply is parsed by menu; FOS replies go to the else branch at
		// the end.
		if (!userRole.equalsIgnoreCase("FOS")) {
			System.out.println("res=" + resp);

			if (userRole.toLowerCase().equalsIgnoreCase("retailer") || userRole.toLowerCase().equalsIgnoreCase("dealer") || userRole.toLowerCase().equalsIgnoreCase("user")) {

				// For the retail roles, menus 5 and 8 return a transaction list; every other reply
				// is shown as raw text in an alert.
				if (selectedMenuIndex == 5 || selectedMenuIndex == 8) {

					List<TranslistBean> translst = new ArrayList<TranslistBean>();
					List<LastTransBean> translistprint = new ArrayList<LastTransBean>();
					List<String> detaillist = new ArrayList<String>();
					List<String> rchgid = new ArrayList<String>();

					// A reply without "<br>" opens an empty list dialog.
					if (resp != null && resp.indexOf("<br>") >= 0) {

						// Each "<br>"-separated segment is one transaction.
						String[] s = resp.split("<br>");

						translst.clear();
						translistprint.clear();

						// The loop stops before the last segment, which is the text after the
						// final "<br>". Example: "r1<br>r2<br>" splits into "r1" and "r2", and
						// both are read.
						for (int y = 0; y < s.length - 1; y++) {

							// Commas are removed from the whole row, so a value such as "1,000"
							// becomes "1000". The "<br>" replace does nothing after the split.
							s[y] = s[y].replaceAll("<br>", "");
							s[y] = s[y].replaceAll(",", "");

							String txnMsg = "( " + (y + 1) + " )\n";

							String[] str1 = s[y].split("\\*");

							if (str1.length > 0) {
								TranslistBean tb = new TranslistBean();
								LastTransBean ltb = new LastTransBean();

								// The status is the text after the first colon, in upper case.
								// Example row: "Status:success*R1*M1*op*100*10*90*1*DT*T9" gives
								// status SUCCESS, refno R1, mobile M1, operator OP, and so on up
								// to txnId T9.
								String status = str1[0].substring(str1[0].indexOf(":") + 1, str1[0].length()).toString().toUpperCase().trim();
								// Indexes 1 to 8 are read without a length check. A row with fewer
								// than nine "*" fields throws here, the outer catch shows the
								// error toast, and no list is shown.
								String refno = str1[1].trim();
								String mobileno = str1[2].trim();
								String operatorname = str1[3].trim().toUpperCase();
								String openingbal = str1[4].trim();
								String amount = str1[5].trim();
								String closingbal = str1[6].trim();
								String commision = str1[7].trim();
								String datetime = str1[8].trim();

								String txnId = "";

								// The transaction id is an optional tenth field and stays empty
								// when it is missing.
								try {
									txnId = str1[9].trim();
								} catch (Exception e) {
								}

								ltb.setStatus(status);
								ltb.setTxnid(txnId);
								ltb.setRefno(refno);
								ltb.setMobile(mobileno);
								ltb.setOperator(operatorname);
								ltb.setOpbal(openingbal);
								ltb.setAmount(amount);
								ltb.setClbal(closingbal);
								ltb.setCommision(commision);
								ltb.setDatetime(datetime);

								// translistprint, translst, detaillist and rchgid are appended
								// together, so index i in each belongs to the same row, and the
								// list dialog relies on that.
								translistprint.add(ltb);

								tb.setRr1(status + " - " + amount + " - " + mobileno);

								tb.setRr2(datetime);

								txnMsg += "Status : " + status + "\n" + "Txn ID : " + txnId + "\n" + "Ref No : " + refno + "\n" + "Mobile : " + mobileno + "\n" + "Operator : " + operatorname + "\n" + "Opening Bal : " + openingbal + "\n" + "Amount : " + amount + "\n" + "Closing Bal : " + closingbal + "\n" + "Commission : " + commision + "\n" + "Date-Time:" + datetime;

								rchgid.add(txnId);
								translst.add(tb);
								detaillist.add(txnMsg);

							}
						}

					}

					// The dialog opens even when no row was parsed, showing an empty list.
					getTransactionInfoDialog(translst, rchgid, detaillist, translistprint);

				} else {
					System.out.println("If-----> fos dialog" + resp);
					getInfoDialog(resp);
				}
			} else {
				// For other non-FOS roles, menus 9 and 10 use the transaction parse above, and
				// menus 5 and 6 use the credit and debit parse below.
				if (selectedMenuIndex == 9 || selectedMenuIndex == 10) {

					List<TranslistBean> translst = new ArrayList<TranslistBean>();
					List<LastTransBean> translistprint = new ArrayList<LastTransBean>();
					List<String> detaillist = new ArrayList<String>();
					List<String> rchgid = new ArrayList<String>();

					if (resp != null && resp.indexOf("<br>") >= 0) {
						String[] s = resp.split("<br>");

						translst.clear();
						translistprint.clear();

						for (int y = 0; y < s.length - 1; y++) {

							s[y] = s[y].replaceAll("<br>", "");
							s[y] = s[y].replaceAll(",", "");

							String txnMsg = "( " + (y + 1) + " )\n";

							String[] str1 = s[y].split("\\*");

							if (str1.length > 0) {
								TranslistBean tb = new TranslistBean();
								LastTransBean ltb = new LastTransBean();

								String status = str1[0].substring(str1[0].indexOf(":") + 1, str1[0].length()).toString().toUpperCase().trim();
								String refno = str1[1].trim();
								String mobileno = str1[2].trim();
								String operatorname = str1[3].trim().toUpperCase();
								String openingbal = str1[4].trim();
								String Amount = str1[5].trim();
								String Closingbal = str1[6].trim();
								String commision = str1[7].trim();
								String datetime = str1[8].trim();
								String txnId = "";
								try {
									txnId = str1[9].trim();
								} catch (Exception e) {
								}

								ltb.setStatus(status);
								ltb.setTxnid(txnId);
								ltb.setRefno(refno);
								ltb.setMobile(mobileno);
								ltb.setOperator(operatorname);
								ltb.setOpbal(openingbal);
								ltb.setAmount(Amount);
								ltb.setClbal(Closingbal);
								ltb.setCommision(commision);
								ltb.setDatetime(datetime);

								translistprint.add(ltb);

								tb.setRr1(status + " - " + Amount + " - " + mobileno);

								tb.setRr2(datetime);

								txnMsg += "Status : " + status + "\n" + "Txn ID : " + txnId + "\n" + "Ref No : " + refno + "\n" + "Mobile : " + mobileno + "\n" + "Operator : " + operatorname + "\n" + "Opening Bal : " + openingbal + "\n" + "Amount : " + Amount + "\n" + "Closing Bal : " + Closingbal + "\n" + "Commission : " + commision + "\n" + "Date-Time:" + datetime;

								rchgid.add(txnId);
								translst.add(tb);
								detaillist.add(txnMsg);

							}
						}

					}

					getTransactionInfoDialog(translst, rchgid, detaillist, translistprint);

				} else if (selectedMenuIndex == 5 || selectedMenuIndex == 6) {

					// A credit or debit row has six or seven "*" fields: amount, current amount,
					// type, user, payment type, date-time and an optional remark.
					List<TranslistBean> translst = new ArrayList<TranslistBean>();
					List<String> detaillist = new ArrayList<String>();

					if (resp != null && resp.indexOf("<br>") >= 0) {
						translst.clear();
						String s[] = resp.split("<br>");
						for (int i = 0; i < (s.length - 1); i++) {
							String txnMsg = "( " + (i + 1) + " )\n";
							String[] str1 = s[i].split("\\*");
							// Only a seven-field row includes the remark. The branch below reads
							// indexes 0 to 5, so a row with fewer than six fields throws into the
							// outer catch.
							if (str1.length == 7) {
								TranslistBean tb = new TranslistBean();
								tb.setRr1(str1[0].trim() + " - " + str1[1].trim() + " - " + str1[2].trim());
								tb.setRr2(str1[5].trim());
								txnMsg += "Amount : " + str1[0].trim() + "\nCurrent Amt : " + str1[1].trim() + "\nTxn Type : " + str1[2].trim() + "\nUserName : " + str1[3].trim() + "\nPaymentType : " + str1[4].trim() + "\nDate-Time:" + str1[5].trim() + "\nRemark : " + str1[6].trim();
								translst.add(tb);
								detaillist.add(txnMsg);
							} else if (str1.length > 0) {
								// A row with any field count other than seven is listed with an
								// empty remark.
								TranslistBean tb = new TranslistBean();
								tb.setRr1(str1[0].trim() + " - " + str1[1].trim() + " - " + str1[2].trim());
								tb.setRr2(str1[5].trim());
								txnMsg += "Amount : " + str1[0].trim() + "\nCurrent Amt : " + str1[1].trim() + "\nTxn Type : " + str1[2].trim() + "\nUserName : " + str1[3].trim() + "\nPaymentType : " + str1[4].trim() + "\nDate-Time:" + str1[5].trim() + "\nRemark : ";
								translst.add(tb);
								detaillist.add(txnMsg);
							}
						}
					}

					// The list and the detail texts were appended together, so the tapped index
					// finds the matching detail.
					getCrdDbtInfoDialog(translst, detaillist);

				} else {
					System.out.println("If-----> fos dialog" + resp);
					getInfoDialog(resp);
				}
			}
		} else {
			System.out.println("Do req------- else");
			System.out.println("fosss=res===" + resp);
			System.out.println("else-----> fos dialog" + resp);

			// In the FOS role, menu 4 is the PIN change: a reply containing "change successfully"
			// stores the new PIN, and any other reply is shown as is.
			if (selectedMenuIndex == 4) {

				// The match is case-sensitive against the reply text.
				if (resp != null && resp.contains("change successfully")) {

					String message2 = msg.trim();

					// the new PIN is the last 4 characters of the command
					StringBuffer sb = new StringBuffer(message2);

					String str = sb.reverse().toString().trim();

					// Example: for "... 1234 5678", reversing gives "8765 4321 ...", the first
					// four characters are "8765", and reversing those gives "5678". A command
					// shorter than four characters makes substring throw, and the catch shows the
					// error toast.
					String newpin = str.substring(0, 4).trim();

					StringBuffer sb2 = new StringBuffer(newpin);

					// Reversing again restores the original order of the four characters.
					String newpinf = sb2.reverse().toString().trim();

					SharedPreferences preffrp = PreferenceManager.getDefaultSharedPreferences(getActivity());

					SharedPreferences.Editor editor = preffrp.edit();

					// commit writes synchronously on the UI thread before the method goes on.
					editor.putString("pin", newpinf);
					editor.commit();

				} else {
					// A failed change shows the server's reply text unchanged.
					getInfoDialogFOS(resp);
				}

			} else if (selectedMenuIndex == 5 || selectedMenuIndex == 6) {

				// Same credit and debit parse as in the non-FOS branch, for FOS menus 5 and 6.
				List<TranslistBean> translst = new ArrayList<TranslistBean>();
				List<String> detaillist = new ArrayList<String>();

				if (resp != null && resp.indexOf("<br>") >= 0) {
					translst.clear();
					String s[] = resp.split("<br>");
					for (int i = 0; i < (s.length - 1); i++) {
						String txnMsg = "( " + (i + 1) + " )\n";
						String[] str1 = s[i].split("\\*");
						if (str1.length == 7) {
							TranslistBean tb = new TranslistBean();
							tb.setRr1(str1[0].trim() + " - " + str1[1].trim() + " - " + str1[2].trim());
							tb.setRr2(str1[5].trim());
							txnMsg += "Amount : " + str1[0].trim() + "\nCurrent Amt : " + str1[1].trim() + "\nTxn Type : " + str1[2].trim() + "\nUserName : " + str1[3].trim() + "\nPaymentType : " + str1[4].trim() + "\nDate-Time:" + str1[5].trim() + "\nRemark : " + str1[6].trim();
							translst.add(tb);
							detaillist.add(txnMsg);
						} else if (str1.length > 0) {
							TranslistBean tb = new TranslistBean();
							tb.setRr1(str1[0].trim() + " - " + str1[1].trim() + " - " + str1[2].trim());
							tb.setRr2(str1[5].trim());
							txnMsg += "Amount : " + str1[0].trim() + "\nCurrent Amt : " + str1[1].trim() + "\nTxn Type : " + str1[2].trim() + "\nUserName : " + str1[3].trim() + "\nPaymentType : " + str1[4].trim() + "\nDate-Time:" + str1[5].trim() + "\nRemark : ";
							translst.add(tb);
							detaillist.add(txnMsg);
						}
					}
				}

				// Opens even when no row was parsed.
				getCrdDbtInfoDialog(translst, detaillist);

			} else {
				// Any other FOS menu shows the raw reply in the FOS alert.
				System.out.println("If-----> fos dialog" + resp);
				getInfoDialogFOS(resp);
			}

		}
		} catch (Exception e) {
			// Catches parse errors on the UI thread, such as a row with too few fields, and shows
			// one error toast.
			e.printStackTrace();
			Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
		}
			}
		});
		} catch (Exception e) {
			// Catches network failures on the worker thread and posts the toast back to the UI
			// thread, skipping it if the fragment has been detached.
			e.printStackTrace();
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (getActivity() == null) {
						return;
					}
					Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
				}
			});
		}
			}
		});

	}

	/**
	 * Shows credit and debit rows in a list dialog. Tapping a row opens a detail dialog with the
	 * text at the same index, so translst and detaillist must be the same length and order, as
	 * doRequest builds them.
	 */
	private void getCrdDbtInfoDialog(final List<TranslistBean> translst, final List<String> detaillist) {

		// Built on conthome, the context captured in onCreateView.
		final Dialog dialog = new Dialog(conthome);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.crdrlistdialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		TextView textViewTitle = (TextView) dialog.findViewById(R.id.textViewtitle111);
		StringBuilder str = new StringBuilder();
		str.append(" Info");
		textViewTitle.setText(str);
		ListView lvtransaction = (ListView) dialog.findViewById(R.id.lvtransaction111);

		// TansAdapter shows each bean's rr1 and rr2 as two lines.
		final TansAdapter adaptertranx = new TansAdapter(getActivity(), translst);
		lvtransaction.setAdapter(adaptertranx);
		adaptertranx.notifyDataSetChanged();

		// The tapped index reads detaillist directly, so it throws if that list is shorter than
		// translst.
		lvtransaction.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				// The detail text was built with line breaks, one per field.
				String detail = detaillist.get(arg2);

				final Dialog dialog1 = new Dialog(getActivity());
				dialog1.getWindow();
				dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog1.setContentView(R.layout.customdialog);
				dialog1.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

				TextView textViewTitle = (TextView) dialog1.findViewById(R.id.textViewtitle1);
				textViewTitle.setText("Detail Info");

				TextView textViewMsg = (TextView) dialog1.findViewById(R.id.textViewmsg1);
				textViewMsg.setText("" + detail);

				Button buttonOK1 = (Button) dialog1.findViewById(R.id.BTN_OK1);
				buttonOK1.setText("OK");
				buttonOK1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						dialog1.dismiss();
					}
				});

				Button buttonCancel1 = (Button) dialog1.findViewById(R.id.BTN_CANCEL1);
				buttonCancel1.setText("Cancel");
				buttonCancel1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog1.dismiss();
					}
				});

				dialog1.show();

			}
		});

		// Back and outside taps do not close the list; only its two buttons do.
		dialog.setCancelable(false);
		Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK111);
		buttonOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});

		Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL111);
		buttonCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();

	}

	/**
	 * Like getCrdDbtInfoDialog, but for transactions. The tapped index also selects the bean in
	 * translistprint, so all four lists must stay aligned, and the detail dialog's OK is labelled
	 * Print Receipt.
	 */
	private void getTransactionInfoDialog(final List<TranslistBean> translst, final List<String> rchgid, final List<String> detaillist, final List<LastTransBean> translistprint) {

		final Dialog dialog = new Dialog(conthome);
		dialog.getWindow();
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.complistdialog);
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		TextView textViewTitle = (TextView) dialog.findViewById(R.id.textViewtitle123);
		StringBuilder str = new StringBuilder();
		str.append(" Info");
		textViewTitle.setText(str);
		ListView lvtransaction = (ListView) dialog.findViewById(R.id.lvtransaction123);

		// The adapter reads translst only; the other lists are reached by the tapped index.
		final TansAdapter adaptertranx = new TansAdapter(getActivity(), translst);
		lvtransaction.setAdapter(adaptertranx);
		adaptertranx.notifyDataSetChanged();

		lvtransaction.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				// Both lookups use the same index, relying on doRequest having appended to every
				// list together.
				String detail = detaillist.get(arg2);
				LastTransBean ltbprint = translistprint.get(arg2);

				final Dialog dialog1 = new Dialog(getActivity());
				dialog1.getWindow();
				dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog1.setContentView(R.layout.customdialog);
				dialog1.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

				TextView textViewTitle = (TextView) dialog1.findViewById(R.id.textViewtitle1);
				textViewTitle.setText("Detail Info");

				TextView textViewMsg = (TextView) dialog1.findViewById(R.id.textViewmsg1);
				textViewMsg.setText("" + detail);

				Button buttonOK1 = (Button) dialog1.findViewById(R.id.BTN_OK1);
				buttonOK1.setText("Print Receipt");
				buttonOK1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// Both the detail dialog and the list close before the receipt steps. The
						// steps below make the RechargeApp and ReceiptFolder directories on
						// external storage; mkdir results are ignored, and an exception shows a
						// toast.
						dialog1.dismiss();
						dialog.dismiss();
						try {

							String opreatornamepp = ltbprint.getMobile().trim();

							SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy_hhmmss");
							String currentDateandTime = sdf.format(new Date()).toString();

							// The folder path is rebuilt from the external storage directory
							// twice; both uses give the same RechargeApp path.
							String path1 = Environment.getExternalStorageDirectory().toString();
							File mediaStorage = new File(path1 + "/RechargeApp");
							boolean success3 = mediaStorage.mkdir();

							String fpath = Environment.getExternalStorageDirectory().toString() + "/RechargeApp";

							File appfolder = new File(fpath + "/ReceiptFolder");
							appfolder.mkdir();

						} catch (Exception e) {
							// Any exception in the receipt steps becomes this toast; the dialogs
							// are already closed by then.
							Toast.makeText(getActivity(), "Something wrong to Print Receipt.", Toast.LENGTH_LONG).show();
						}

					}
				});

				Button buttonCancel1 = (Button) dialog1.findViewById(R.id.BTN_CANCEL1);
				buttonCancel1.setText("Close");
				buttonCancel1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog1.dismiss();
					}
				});

				dialog1.show();

			}
		});

		// Only the list's buttons close it.
		dialog.setCancelable(false);
		Button buttonOK = (Button) dialog.findViewById(R.id.BTN_OK123);
		buttonOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		Button buttonCancel = (Button) dialog.findViewById(R.id.BTN_CANCEL123);
		buttonCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();

	}

	// function for spl char remover from contact

	public String SplRemoverInt(String input) {
		// Removes every non-digit character; for example "+91-98 76" gives "919876". Empty input
		// returns an empty string.
		return input.replaceAll("[^\\d]", "");
	}

	/**
	 * List adapter for parsed transactions. Each row shows a bean's rr1 on the first line and rr2
	 * on the second.
	 */
	public class TansAdapter extends BaseAdapter {
		private Context context;
		private List<TranslistBean> translst11;
		private LayoutInflater inflater = null;

		public TansAdapter(Context con, List<TranslistBean> translst) {
			context = con;
			translst11 = translst;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// The row count follows the list given to the constructor; that list is held, not
			// copied.
			return translst11.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the bean; the dialogs shown here look beans
			// up by index instead.
			return position;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		public class ViewHolder {

			public TextView row00;
			public TextView row11;

		}

		/**
		 * A single holder field is reused across calls, and getView reassigns it before every use.
		 */
		private ViewHolder holder;

		@Override
		public View getView(int index, View view, ViewGroup parent) {

			// A row layout is inflated only when no recycled view is passed in; the holder is
			// stored in the view's tag so recycled rows skip findViewById.
			if (view == null) {
				view = inflater.inflate(R.layout.translist, parent, false);
				holder = new ViewHolder();

				holder.row00 = (TextView) view.findViewById(R.id.txtrow1);
				holder.row11 = (TextView) view.findViewById(R.id.txtrow2);

				view.setTag(holder);
			} else {

				holder = (ViewHolder) view.getTag();
			}

			// Both lines are set on every call, so a recycled row never shows stale text.
			TranslistBean tb = translst11.get(index);

			holder.row00.setText("" + tb.getRr1());
			holder.row11.setText("" + tb.getRr2());

			return view;
		}

	}

	/**
	 * Adapter for the dealer tile grid. Its count comes from Images, and each tile shows Name and
	 * Images at the same index.
	 */
	public class MyAdapter extends BaseAdapter {

		private Context context;

		public MyAdapter(Context context)
		{
			this.context = context;
		}

		@Override
		public int getCount()
		{
			// Two tiles, matching the positions that the grid click handler in onCreateView
			// handles.
			return Images.length;
		}

		@Override
		public Object getItem(int i)
		{
			return i;
		}

		@Override
		public long getItemId(int i)
		{
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup)
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


			// The tile layout is inflated only when the grid passes no recycled view.
			if(view == null)
			{
				view = new View(context);
				view = inflater.inflate(R.layout.design_grid,null);
			}


			TextView name = (TextView) view.findViewById(R.id.text_grid);
			ImageView image = (ImageView) view.findViewById(R.id.image_grid);

			// The label and the icon are set on every call, so a recycled tile always shows its
			// own position's data.
			name.setText(Name[i]);
			image.setImageResource(Images[i]);

			return view;
		}
	}


}
