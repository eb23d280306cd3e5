/*
 * Shows a grid of report tiles for the money-transfer section and starts the matching activity
 * when a tile is tapped; onCreateView picks the tile set from the user type stored in default
 * shared preferences. It also holds a bill-payment flow. A category or state grid leads to a
 * provider grid, and that leads to an entry form built by getUTDialogHome or
 * getUTDialogHomeonlyele, whose inputs are kept in the shared editText fields. The Bill Fetch Info
 * button runs an HTTP GET on a new thread and hands the reply to a main-thread Handler, which
 * prefills the form. On confirm, getCommandStringh turns the fields into a space-separated
 * command, createConfirmDialog masks the PIN for display, and doRequest sends the command on a
 * single-thread executor and parses the reply on the UI thread into list or message dialogs.
 */
package com.mobile.bonrix.recharge.dmrfragments;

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
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kinda.alert.KAlertDialog;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.activity.BaseNavigationActivity;
import com.mobile.bonrix.recharge.activity.UserReportActivity;
import com.mobile.bonrix.recharge.activitydmr.DMRAccountReport;
import com.mobile.bonrix.recharge.activitydmr.DMRBalanceActivity;
import com.mobile.bonrix.recharge.activitydmr.DMRChildListActivity;
import com.mobile.bonrix.recharge.activitydmr.DMRComplainActivity;
import com.mobile.bonrix.recharge.activitydmr.DMROutstandingActivity;
import com.mobile.bonrix.recharge.activitydmr.DMRPaymentActivity;
import com.mobile.bonrix.recharge.activitydmr.DMRSearchReportActivity;
import com.mobile.bonrix.recharge.activitydmr.DMRTransactionActivity;
import com.mobile.bonrix.recharge.adapter.CustomAdapter;
import com.mobile.bonrix.recharge.adapter.DthBookPlanListAdapter;
import com.mobile.bonrix.recharge.adapter.MenuArrayAdapter;
import com.mobile.bonrix.recharge.fragments.BaseFragment;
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

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

/**
 * Overrides setToolbarForFragment from BaseFragment. Most fields below are state shared between
 * dialogs that open one after another. Each step writes fields such as selectedMenuIndex,
 * selectedoperatorshortcdh, commonSpinnercirclehd and the editText views, and a later step reads
 * them. Changing the order in which the dialogs open, or which method assigns a field, changes
 * what later steps see.
 */
public class DMRHomeReportFragment extends BaseFragment {

    /**
     * Log tag for the user-type line written in onCreateView; the request code logs under its own
     * literal tag instead.
     */
    private String TAG = "HomeReportFragment";

    /**
     * Bound by ButterKnife.bind in onCreateView, so it stays null until that call has run; the
     * adapter is attached only after binding.
     */
    @BindView(R.id.grid_home)
    GridView gridHome;


    /**
     * Host activity captured in onCreateView. The grid dialogs, the list dialogs and the postpaid
     * lookup toasts use it as their context, so those paths depend on onCreateView having run
     * first.
     */
    private Context conthome;


    private DthBookPlanListAdapter adapterPlanList;


    /**
     * Trimmed user type loaded in onCreateView with an empty default. The dialog, command and
     * request methods read the same preference again into locals that default to "Unknown", so
     * they do not depend on this field.
     */
    String usertype;

    private String[] menuItemsHome = new String[0];
    /**
     * City spinner for the provider that needs a city, created by getSpinnerCircle. Both the bill
     * fetch and getCommandStringh read its selected item, so it must be the spinner placed in the
     * form that is currently open.
     */
    private Spinner commonSpinnercirclehd;
    /**
     * Each of these views is replaced by a fresh instance whenever its getEditTextN helper runs.
     * getCommandStringh reads whichever instance was created most recently and treats a still-null
     * field as empty text.
     */
    private EditText editText1, editText2, editText3, editText4, editText5, editText6;
    /**
     * Display name loaded in onCreateView from the "un_name" preference key, trimmed, with an
     * empty default.
     */
    private String userName;

    //======================== Report menu options ============================================

    int adminImages[] = {R.drawable.childlist, R.drawable.serch,R.drawable.transaction,
            R.drawable.account, R.drawable.balance, R.drawable.adduser,
            R.drawable.payment, R.drawable.outstanding};

    /**
     * Labels pair by index with adminImages, eight each. MyAdapter's click handler dispatches on
     * these exact texts (trimmed, ignoring case), so renaming a label without updating that
     * if-chain leaves the tile doing nothing when tapped.
     */
    String adminName[] = {"Child List", "Search Recharge", "Transaction Report",
            "Account Report", "Balance Report", "Create User",
            "Payment Request", "Outstanding Report"};

    /**
     * Dealer tile icons, six entries paired by index with dealerName. MyAdapter.getCount uses the
     * length of the image array, so the label array must be at least as long or getView fails on
     * the missing index.
     */
    int dealerImages[] = {R.drawable.serch, R.drawable.transaction,
            R.drawable.account, R.drawable.balance, R.drawable.outstanding, R.drawable.complaint};

    /**
     * Same matching rule as adminName: each label must equal, ignoring case, one of the names
     * tested in MyAdapter's click handler, or the tile does nothing.
     */
    String dealerName[] = {"Search Recharge", "Transaction Report",
            "Account Report", "Balance Report", "Outstanding Report", "Complain"};


    /**
     * Drives the entry-dialog title, the command format and how the reply is parsed. It starts at
     * -1, and the electricity state grid sets it to 200. getMyDialogHome titles 200, 201, 203, 204
     * and 205, while getCommandStringh and doRequest also branch on the values 4 to 10.
     */
    private int selectedMenuIndex = -1;
    /**
     * One worker thread, so commands sent through doRequest go out one at a time in submission
     * order. onDestroy shuts it down; a task already queued still runs, but a later execute call
     * is rejected with an exception.
     */
    private final ExecutorService requestExecutor = Executors.newSingleThreadExecutor();

    /**
     * Provider name shown in the entry dialog's provider label. Each provider-grid click sets it
     * before getMyDialogHome reads it.
     */
    private String selectedoperatornameHome = "";

    /**
     * Provider label inside the current entry dialog, filled from selectedoperatornameHome when
     * the dialog is built.
     */
    private TextView textViewProvider;


    /**
     * The entry dialog that is currently open. The form builders store getMyDialogHome's return
     * value here before adding rows, because the dialog's OK and Cancel buttons dismiss through
     * this field and not through a local reference.
     */
    private Dialog myDialog;

    /**
     * The grid dialog opened most recently. The state grid dismisses it through this field before
     * opening a region's provider grid, which then takes its place.
     */
    private Dialog viewDialogrHome;
    /**
     * Provider names for the grid currently shown, paired by index with mThumbIdsfinaloperatorh.
     * Both provider-grid click listeners read this field at click time, so a tapped position maps
     * into whichever array the latest grid method stored.
     */
    private String[] menuItemsoperatorHome;
    private Integer[] mThumbIdsfinaloperatorh;
    /**
     * Provider name sent as ServiceName in bill fetches and as the operator word in commands.
     * Every assignment in the shown code gives it the same value as selectedoperatornameHome.
     */
    private String selectedoperatorshortcdh;

    /**
     * Phonebook icon placed next to the account field; tapping it opens the contact picker for
     * that field.
     */
    private ImageView imgView;
    /**
     * Scratch text for the contact picker. After a pick it holds the row text from the newline
     * onward, and FetchFromContact returns this field.
     */
    String contactNumber = "";
    /**
     * Digits-only number derived from a picked contact row; it is cleared again right after being
     * written into the target field.
     */
    String fetchedNumber = "";
    /**
     * Adapter for the contact rows; the search box's text watcher filters it as the user types.
     */
    ArrayAdapter<String> contactAdapter;
    /**
     * Amount text from editText2. Unlike the other form values, which are locals in
     * getCommandStringh, it is kept in a field between calls.
     */
    private String value2 = "";

    String mobNo = "";

    /**
     * City choices shown in the spinner for the provider that needs a city. The bill fetch maps
     * each of these four names to a fixed operator code, while the command embeds the chosen name
     * itself.
     */
    private final String[] cityarray = {"Agra", "Ahmedabad", "Bhiwandi", "Surat"};

    /**
     * Spinner icons paired by index with cityarray, four each.
     */
    private final Integer[] cityarrayImages = {
            R.drawable.aaa, R.drawable.aaa,
            R.drawable.bbb, R.drawable.sss};

    //================================== Postpaid =============================================

    private final String[] postpaidProviderArray = {"Vodafone",
            "Idea", "Airtel", "Docomo", "BSNL", "RelianceJio"};

    /**
     * Pairs by index with postpaidProviderArray, six each. In case 4, getCommandStringh looks up
     * postpaidProviderArray at the clicked grid position, so reordering one array without the
     * other sends the wrong provider.
     */
    private final Integer[] postpaidProviderArrayImages = {
            R.drawable.vodafone, R.drawable.idea,
            R.drawable.airtel, R.drawable.tatadoco, R.drawable.bsnl, R.drawable.reliancejio};


    //====================================204 Broadband==========================================

    private final String[] broadProvidershh = {
            "ConnectBroadband-Retail", "ConnectBroadband-Online", "HathwayBroadband-Retail",
            "HathwayBroadband-Online"};

    /**
     * Pairs by index with broadProvidershh; the two entries for each provider share one icon.
     */
    private final Integer[] broadProvidersImageshh = {
            R.drawable.connect, R.drawable.connect, R.drawable.hathway, R.drawable.hathway};


    /**
     * Each exact name is sent as the provider, both in the bill-fetch URL and in the command. The
     * first entry is also compared by name to add and require a Bill Group field, so its spelling
     * must match those comparisons.
     */
    private final String[] gasProvidershh = {
            "MahanagarGas", "IndraprastGas", "GujaratGascompanyLimited", "ADANIGAS",
            "HaryanaCitygas", "SitiEnergy", "TripuraNaturalGasCompanyLtd", "SabarmatiGasLimited",
            "UniqueCentralPipedGasesPvtLtd", "VadodaraGasLimited"};

    /**
     * Ten icons paired by index with gasProvidershh.
     */
    private final Integer[] gasProvidersImageshh = {
            R.drawable.mgas, R.drawable.igl, R.drawable.ggas, R.drawable.adani,
            R.drawable.hcg, R.drawable.sitigas, R.drawable.tngcl, R.drawable.sabarmatigas,
            R.drawable.ucpgl, R.drawable.vadogas};


    /**
     * Water providers, sent by exact name in the bill-fetch query and the command; each provider
     * has two entries that share an icon.
     */
    private final String[] waterProvidershh = {
            "UITBhiwadi-Retail", "UITBhiwadi-Online", "UttarakhandJalSansthan-Retail",
            "UttarakhandJalSansthan-Online", "DelhiJalBoard-Retail", "DelhiJalBoard-Online",
            "MunicipalCorporationofGurugram-Retail", "MunicipalCorporationofGurugram-Online"};

    /**
     * Eight icons paired by index with waterProvidershh.
     */
    private final Integer[] waterProvidersImageshh = {
            R.drawable.uitbhiwandi, R.drawable.uitbhiwandi, R.drawable.uttjal, R.drawable.uttjal,
            R.drawable.djb, R.drawable.djb, R.drawable.mcg, R.drawable.mcg};


    /**
     * Rebuilt every time the picker opens, one bean per phone row. The row click reads the tapped
     * row's text rather than this list, and that text follows the sorted contactNames order.
     */
    private List<ContactBean> contactList = new ArrayList<ContactBean>();

    /**
     * Display strings of the form "name\nnumber", sorted before they are shown, so rows appear
     * alphabetically by name.
     */
    private List<String> contactNames = new ArrayList<String>();


    //=========================================== DTH Book==================================
    private final String[] dthBookProviders = {
            "AirtelDTH SD", "AirtelDTH HD", "DishTV SD", "DishTV HD",
            "TataSky SD", "TataSky HD", "VideoconD2H SD", "VideoconD2H HD"};

    /**
     * Eight icons paired by index with dthBookProviders.
     */
    private final Integer[] dthBookProvidersImages = {
            R.drawable.airteldth, R.drawable.airteldth,
            R.drawable.dishtv, R.drawable.dishtv,
            R.drawable.tatasky, R.drawable.tatasky,
            R.drawable.videocond2h, R.drawable.videocond2h};

    //  =================================200 Electricity==================================
    private final String[] eleProvidersgujaratdd = {
            "TorrentPower", "UttarGujaratVijCompanyLimited",
            "DakshinGujaratVijCompanyLimited", "MadhyaGujaratVijCompanyLimited",
            "PaschimGujaratVijCompanyLimited", "DamanandDiuElectricityDepartment"};
    /**
     * Short codes that run parallel to eleProvidersgujaratdd. The Gujarat plan-info fetch picks a
     * code by the clicked grid position, so both arrays must keep the same order. For example,
     * tapping the second tile (position 1) sends the second code here.
     */
    private final String[] eleProvidersgujaratbbmplaninfo = {
            "TorrentPower", "UGVCL",
            "DGVCL", "MGVCL",
            "PGVCL", "DNDE"};


    /**
     * Six icons paired by index with eleProvidersgujaratdd.
     */
    private final Integer[] eleProvidersgujaratImage = {
            R.drawable.torrent, R.drawable.uttargujvij,
            R.drawable.dakshingujvij, R.drawable.madhyagujvij,
            R.drawable.paschimgujvij, R.drawable.ddl};

    /**
     * Seven providers for the second region; each pairs by index with eleProvidersrajasthanImage,
     * which also has seven entries.
     */
    private final String[] eleProvidersrajasthan = {
            "JaipurandAjmerViyutVitranNigam", "JodhpurVidyutVitranNigamLtd",
            "BharatpurElectricityServicesLtd", "BikanerElectricitySupplyLimited",
            "KotaElectricityDistributionLtd", "RajasthanVidyutVitranNigamLimited",
            "TPAjmerDistributionLtd"};

    /**
     * Seven icons paired by index with eleProvidersrajasthan; some icons are reused.
     */
    private final Integer[] eleProvidersrajasthanImage = {
            R.drawable.avvnl, R.drawable.jovvnl,
            R.drawable.cesce, R.drawable.cesce,
            R.drawable.kedl, R.drawable.rajele,
            R.drawable.tpadl};

    /**
     * Four providers for the third region. Two of them are matched by name in
     * getUTDialogHomeonlyele and getCommandStringh to add Cycle (and Billing Unit) fields.
     */
    private final String[] eleProvidersmaharashtra = {
            "MSEDCLimited", "BrihanMumbaiElectricSupplyandTransportUndertaking",
            "AdaniElectricityMumbaiLimited", "TataPower–Mumbai"};

    /**
     * Four icons paired by index with eleProvidersmaharashtra.
     */
    private final Integer[] eleProvidersmaharashtraImage = {
            R.drawable.msedc, R.drawable.bestele,
            R.drawable.adani, R.drawable.tatapower};

    /**
     * 36 providers for the "Others" region, paired by index with the 36 icons below. A few are
     * matched by name elsewhere: one gets a Sub Division Code field, and two put the customer
     * mobile into the first dash slot of the command.
     */
    private final String[] eleProvidersothers = {
            "RAssamPowerDistributionCompanyLtd", "AssamPowerDistributionCompanyLtd",
            "BSESRajdhaniPowerLimitedDelhi", "BSESYamunaPowerLimitedDelhi",
            "BangaloreElectricitySupplyCompany", "CalcuttaElectricitySupplyLtd",
            "ChhattisgarhStateElectricityBoard", "ChamundeshwariElectricitySupplyCorpLtd",
            "DakshinHaryanaBijliVitranNigam", "DNHPowerDistributionCompanyLimited",
            "EasternPowerDistributionCompanyofAndhraPradeshLimited", "GulbargaElectricitySupplyCompanyLimited",
            "HubliElectricitySupplyCompanyLtd", "IndiaPowerCorporationLimited", "JamshedpurUtilitiesandServicesCompanyLimited",
            "JharkhandBijliVitranNigamLimited", "MadhyaPradeshPoorvKshetraVidyutVitaranCompanyLimited-Jabalpur", "MeghalayaPowerDistributionCorporationLtd",
            "MadhyaPradeshMadhyaKshetraVidyutVitaranCompany", "MadhyaPradeshPaschimKshetraVidyutVitaran",
            "northdelhipowerlimited", "NoidaPowerCompanyLimited",
            "NorthBiharPowerDistributionCompanyLtd", "ODISHADiscoms", "PunjabStatePowerCorporationLtd",
            "SouthernPowerDistributionCompanyofTelanganaLimited", "SouthernpowerDistributionCompanyLtdofAndhraPradesh",
            "SouthBiharPowerDistributionCompanyLtd", "SNDLNagpur",
            "TripuraStateElectricityCorporationLtd", "TamilNaduElectricityBoard",
            "UttarHaryanaBijliVitranNigam", "UttarakhandPowerCorporationLimited",
            "UttarPradeshPowerCorpLtd-URBAN", "UttarPradeshPowerCorpLtd-RURAL",
            "WestBengalStateElectricity"};

    /**
     * Icons in the same order as eleProvidersothers; several providers share one drawable.
     */
    private final Integer[] eleProvidersothersImage = {
            R.drawable.apdcl, R.drawable.apdcl,
            R.drawable.bsesrajdhani, R.drawable.bsesyamuna,
            R.drawable.bescom, R.drawable.cesce,
            R.drawable.chattis, R.drawable.cesce,
            R.drawable.dhpvn, R.drawable.dnhpdcl,
            R.drawable.apepdcl, R.drawable.gescom,
            R.drawable.hescom, R.drawable.indiapower, R.drawable.jamshedpur,
            R.drawable.jbvnl, R.drawable.madhyaele, R.drawable.megapower,
            R.drawable.madhyaele, R.drawable.madhyaele,
            R.drawable.ndpl, R.drawable.noida,
            R.drawable.northbihar, R.drawable.odisha,
            R.drawable.pspcl, R.drawable.southernpower,
            R.drawable.southernpower, R.drawable.southbihar,
            R.drawable.sndl, R.drawable.tsecl,
            R.drawable.tneb, R.drawable.uhbvn,
            R.drawable.upcl, R.drawable.uppcl, R.drawable.uppcl,R.drawable.wbdcsel};


    private EditText getEditText6() {
        editText6 = new EditText(getActivity());
        editText6.setMaxLines(1);
        editText6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        return editText6;
    }

    /**
     * Same pattern for editText5, the customer-name field; the stored instance is what
     * getCommandStringh reads.
     */
    private EditText getEditText5() {
        editText5 = new EditText(getActivity());
        editText5.setMaxLines(1);
        editText5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        return editText5;
    }

    /**
     * Creates a new phonebook icon and stores it in imgView; the caller attaches the click
     * listener that opens the contact picker.
     */
    private ImageView getImgView() {
        imgView = new ImageView(getActivity());
        imgView.setImageResource(R.drawable.ic_phonebooks);
        return imgView;
    }

    /**
     * Creates the optional extra field (bill group, cycle or sub division) and stores it in
     * editText3, which both the bill fetch and the command read.
     */
    private EditText getEditText3() {
        editText3 = new EditText(getActivity());
        editText3.setMaxLines(1);
        editText3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        return editText3;
    }

    /**
     * Creates the second extra field (billing unit) and stores it in editText4; only one
     * provider's form adds it.
     */
    private EditText getEditText4() {
        editText4 = new EditText(getActivity());
        editText4.setMaxLines(1);
        editText4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        return editText4;
    }

    /**
     * Creates the account or number field: bold, 20dip, single line. It is stored in editText1,
     * which the fetch buttons, the FOS PIN check and the command all read.
     */
    private EditText getEditText1() {
        editText1 = new EditText(getActivity());
        editText1.setMaxLines(1);
        editText1.setTypeface(editText1.getTypeface(), Typeface.BOLD);
        editText1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        return editText1;
    }

    /**
     * Creates the amount field in the same bold style. It is stored in editText2, which fetch
     * replies prefill and which reset() clears after a command is built.
     */
    private EditText getEditText2() {
        editText2 = new EditText(getActivity());
        editText2.setMaxLines(1);
        editText2.setTypeface(editText2.getTypeface(), Typeface.BOLD);
        editText2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        return editText2;
    }

    /**
     * Builds a spinner backed by CustomAdapter over parallel name and icon arrays and stores it in
     * commonSpinnercirclehd. Later code reads the choice through getSelectedItem().toString(), so
     * the comparisons depend on that text matching the names passed in.
     */
    private Spinner getSpinnerCircle(String[] itemsoperatorHomeArray, Integer[] mThumbIdsfinalhomeoperatorh) {
        commonSpinnercirclehd = new Spinner(getActivity());
        commonSpinnercirclehd.setPrompt("Select Circle");
        final CustomAdapter mSpinnerAdapterhomereport = new CustomAdapter(getActivity(), R.layout.spinner, itemsoperatorHomeArray, mThumbIdsfinalhomeoperatorh);
        commonSpinnercirclehd.setAdapter(mSpinnerAdapterhomereport);

        return commonSpinnercirclehd;
    }

    /**
     * Builds the entry-dialog shell from the mydialog1 layout; callers then fill its table rows.
     * operatorPOS is the clicked provider position and is handed to getCommandStringh when OK is
     * pressed. Both buttons dismiss through the myDialog field, so the caller must store the
     * returned dialog there, as both form builders do.
     */
    private Dialog getMyDialogHome(final int operatorPOS) {
        final Dialog dialog = new Dialog(getActivity());

        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.mydialog1);
        // Full width, height wrapping the content, set after setContentView so the layout applies
        // to the inflated content.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        TextView textViewtitle = (TextView) dialog.findViewById(R.id.textViewtitle);
        // The title follows the category in selectedMenuIndex; for example, 200 shows
        // "Electricity" and 205 shows "Postpaid Bills".
        if (selectedMenuIndex == 200) {
            textViewtitle.setText("Electricity");
        } else if (selectedMenuIndex == 201) {
            textViewtitle.setText("GAS");
        } else if (selectedMenuIndex == 203) {
            textViewtitle.setText("Water");
        } else if (selectedMenuIndex == 204) {
            textViewtitle.setText("BroadBand");

        } else if (selectedMenuIndex == 205) {
            textViewtitle.setText("Postpaid Bills");
        }
        else {
            textViewtitle.setText(menuItemsHome[selectedMenuIndex]);
        }
        textViewProvider = (TextView) dialog.findViewById(R.id.textViewProvider);
        textViewProvider.setText(selectedoperatornameHome);

        // Made non-cancelable here, but both form builders switch it back to cancelable right
        // after it is returned.
        dialog.setCancelable(false);
        Button btnOK = (Button) dialog.findViewById(R.id.BTN_OK);
        btnOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The user type comes from default preferences with "Unknown" as the fallback.
                // Only a FOS user on menu index 4 goes through the PIN check below; everyone else
                // goes straight to the command.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                String usertype = prefs.getString("", "Unknown");
                if (usertype.equalsIgnoreCase("FOS")) {
                    // For index 4 the form reuses editText1 as the old PIN and editText2 as the
                    // new PIN. The old PIN must equal the stored one (compared ignoring case) and
                    // the new one must be non-empty; otherwise a toast is shown and the dialog
                    // stays open.
                    if (selectedMenuIndex == 4) {
                        String oldpin = editText1.getText().toString().trim();
                        String newpin = editText2.getText().toString().trim();
                        String oldpin123 = PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
                        if (!oldpin123.equalsIgnoreCase(oldpin)) {
                            Toast.makeText(getActivity(), "Old Pin wrong.", Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (newpin.length() <= 0) {
                            Toast.makeText(getActivity(), "Invalid New Pin.", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }

                // getCommandStringh runs first, as the argument, so it reads the fields before its
                // reset() clears editText1 and editText2; only then does the confirm dialog open
                // and the entry dialog close. Example: an electricity form with account 12345 and
                // amount 500 yields a command starting "BP <provider> 12345-".
                createConfirmDialog(getCommandStringh(operatorPOS));
                myDialog.dismiss();
            }
        });

        // Cancel closes the entry form without building a command; the field views stay stored
        // until the next form replaces them.
        Button btnCANCEL = (Button) dialog.findViewById(R.id.BTN_CANCEL);
        btnCANCEL.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });

        return dialog;
    }

    //===================== Bill fetch dialog for gas, water, broadband and postpaid =============================
    private void getUTDialogHome(final String itemsselectedhome,
                                 final int operatorPOS, final String balbtnnhomereport) {

        // Opens the entry form for gas, water, broadband or postpaid. itemsselectedhome is the
        // provider name, operatorPOS its grid position, and balbtnnhomereport a category code
        // ("gas", "wat", "bro" or "pp") that chooses the hint and the fetch branch. The shell is
        // stored in myDialog first because its buttons dismiss through that field.
        myDialog = getMyDialogHome(operatorPOS);
        myDialog.setCancelable(true);

        // Account field: number keyboard, at most 12 characters.
        editText1 = getEditText1();
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(12);
        editText1.setFilters(FilterArray);

        imgView = getImgView();

        TableRow tr1 = (TableRow) myDialog.findViewById(R.id.tableRow1my);

        // The postpaid code "pp" asks for a mobile number; every other code asks for an account
        // number.
        if (balbtnnhomereport.equalsIgnoreCase("pp")) {
            editText1.setHint("Mobile No");
        } else {
            editText1.setHint("Account No");
        }
        // Added in this order, the field comes first and the contact icon sits after it in the
        // same row.
        tr1.addView(editText1);
        tr1.addView(imgView);

        imgView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // FetchFromContact writes the picked number straight into editText1; its return
                // value is not used here.
                FetchFromContact(editText1);
            }
        });

        TableRow trb2 = (TableRow) myDialog.findViewById(R.id.tableRow2my);

        // Clears row 2 first; only the gas provider checked by name below gets a Bill Group field
        // there.
        trb2.removeAllViews();
        if (itemsselectedhome.equalsIgnoreCase("MahanagarGas")) {
            trb2.removeAllViews();
            editText3 = getEditText3();
            editText3.setInputType(InputType.TYPE_CLASS_TEXT);
            editText3.setHint("Bill Group");
            trb2.addView(editText3);
        }

        //====================

        TableRow tr100 = (TableRow) myDialog.findViewById(R.id.tableRow22my);
        // Customer name goes in tableRow22my for this form. When the command is built, spaces in
        // it become underscores.
        editText5 = getEditText5();
        editText5.setInputType(InputType.TYPE_CLASS_TEXT);
        editText5.setHint("Cust Name");
        tr100.addView(editText5);

        //=========================

        TableRow tr22 = (TableRow) myDialog.findViewById(R.id.tableRow3my);
        // Customer mobile: digits only, at most 10, shown in tableRow3my.
        editText6 = getEditText6();
        editText6.setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter[] FilterArray22 = new InputFilter[1];
        FilterArray22[0] = new InputFilter.LengthFilter(10);
        editText6.setFilters(FilterArray22);
        editText6.setHint("Cust Mobile No");
        tr22.addView(editText6);

        //=========================

        TableRow trb3 = (TableRow) myDialog.findViewById(R.id.tableRow5my);
        // Amount: digits only, at most 8 characters, in tableRow5my. A successful bill fetch
        // overwrites it.
        editText2 = getEditText2();
        editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter[] FilterArray1 = new InputFilter[1];
        FilterArray1[0] = new InputFilter.LengthFilter(8);
        editText2.setFilters(FilterArray1);
        editText2.setHint("Amount");
        trb3.addView(editText2);

        //=========================
        // BSNL postpaid info

        Button btnbsnlinfo = (Button) myDialog.findViewById(R.id.BTN_bsnlinfo);

        Button btnbsnlvalidity = (Button) myDialog.findViewById(R.id.BTN_bsnlvalidity);
        // The plan-info button is shown only for the postpaid provider named here; the validity
        // button stays hidden for every provider.
        if (itemsselectedhome.equalsIgnoreCase("BSNL")) {
            btnbsnlinfo.setVisibility(View.VISIBLE);
            btnbsnlvalidity.setVisibility(View.GONE);
        } else {
            btnbsnlinfo.setVisibility(View.GONE);
            btnbsnlvalidity.setVisibility(View.GONE);
        }
        btnbsnlinfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String mob1 = editText1.getText().toString().trim();
                // This lookup needs exactly 10 digits. The account field allows 12, so longer
                // input is rejected here with a toast before any network call.
                if (mob1.length() != 10) {
                    Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                    return;
                }

                getBSNLpostpaid(mob1);
            }
        });

        // The layout's offer button is reused as the Bill Fetch Info button for every provider in
        // this form.
        Button btndthroffer = (Button) myDialog.findViewById(R.id.BTN_dthroffer);
        btndthroffer.setText("Bill Fetch Info");
        btndthroffer.setVisibility(View.VISIBLE);
        btndthroffer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String mob1 = editText1.getText().toString().trim();
                // An empty account stops here, before a URL is built or a thread is started.
                if (mob1.length() <= 0) {
                    Toast.makeText(getActivity(), "Invalid Number.", Toast.LENGTH_LONG).show();
                    return;
                }

                String urlfinal22 = "";
                // Every known category builds the same bill-fetch query with ServiceType BP, the
                // provider name and the account number. Only the gas provider with a bill group
                // also fills Option1. Any other category code shows a toast and returns without a
                // request.
                if (balbtnnhomereport.equalsIgnoreCase("gas")) {
                    if (itemsselectedhome.equalsIgnoreCase("MahanagarGas")) {
                        String amt = editText3.getText().toString().trim();
                        // The Bill Group field added above is required for this provider; leaving
                        // it empty stops the fetch.
                        if (amt.length() <= 0) {
                            Toast.makeText(getActivity(), "Invalid Bill Group.", Toast.LENGTH_LONG).show();
                            return;
                        }

                        String billfetchurl = "http://www.recharge-api.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>";
                        billfetchurl = billfetchurl.replaceAll("<srtyp>", "BP");
                        billfetchurl = billfetchurl.replaceAll("<opnm>", itemsselectedhome);
                        billfetchurl = billfetchurl.replaceAll("<accno>", mob1);
                        billfetchurl = billfetchurl.replaceAll("<op1>", amt);
                        billfetchurl = billfetchurl.replaceAll("<op2>", "");
                        urlfinal22 = billfetchurl;
                    } else {
                        String billfetchurl = "http://www.recharge-api.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>";
                        billfetchurl = billfetchurl.replaceAll("<srtyp>", "BP");
                        billfetchurl = billfetchurl.replaceAll("<opnm>", itemsselectedhome);
                        billfetchurl = billfetchurl.replaceAll("<accno>", mob1);
                        billfetchurl = billfetchurl.replaceAll("<op1>", "");
                        billfetchurl = billfetchurl.replaceAll("<op2>", "");
                        urlfinal22 = billfetchurl;
                    }
                } else if (balbtnnhomereport.equalsIgnoreCase("wat")) {

                    String billfetchurl = "http://www.recharge-api.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>";
                    billfetchurl = billfetchurl.replaceAll("<srtyp>", "BP");
                    billfetchurl = billfetchurl.replaceAll("<opnm>", itemsselectedhome);
                    billfetchurl = billfetchurl.replaceAll("<accno>", mob1);
                    billfetchurl = billfetchurl.replaceAll("<op1>", "");
                    billfetchurl = billfetchurl.replaceAll("<op2>", "");
                    urlfinal22 = billfetchurl;

                } else if (balbtnnhomereport.equalsIgnoreCase("bro")) {

                    String billfetchurl = "http://www.recharge-api.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>";
                    billfetchurl = billfetchurl.replaceAll("<srtyp>", "BP");
                    billfetchurl = billfetchurl.replaceAll("<opnm>", itemsselectedhome);
                    billfetchurl = billfetchurl.replaceAll("<accno>", mob1);
                    billfetchurl = billfetchurl.replaceAll("<op1>", "");
                    billfetchurl = billfetchurl.replaceAll("<op2>", "");
                    urlfinal22 = billfetchurl;
                } else if (balbtnnhomereport.equalsIgnoreCase("pp")) {
                    String billfetchurl = "http://www.recharge-api.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>";
                    billfetchurl = billfetchurl.replaceAll("<srtyp>", "BP");
                    billfetchurl = billfetchurl.replaceAll("<opnm>", itemsselectedhome);
                    billfetchurl = billfetchurl.replaceAll("<accno>", mob1);
                    billfetchurl = billfetchurl.replaceAll("<op1>", "");
                    billfetchurl = billfetchurl.replaceAll("<op2>", "");
                    urlfinal22 = billfetchurl;

                } else {

                    Toast.makeText(getActivity(), "Customer Info not available for " + itemsselectedhome, Toast.LENGTH_LONG).show();
                    return;
                }
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                System.out.println("billfetchurlfinal==" + urlfinal22);
                final String billfetchurlfinal = urlfinal22;
                // Shown before the thread starts; the Handler dismisses it when the reply arrives,
                // whether or not the reply is empty.
                final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                // This anonymous Thread carries its own reply field, a Message and a Handler. The
                // Handler is created while the Thread object is constructed inside this click on
                // the UI thread, so it is bound to the main looper, and handleMessage may update
                // views safely from there.
                Thread th = new Thread() {
                    String resp = "";
                    Message grpresp = Message.obtain();
                    private Handler grpmessageHandler2 = new Handler() {
                        @Override
                        public void handleMessage(Message grpmsg2) {
                            super.handleMessage(grpmsg2);
                            // run sets what to 0x02 as its first statement, before anything that
                            // can throw, so every message this thread sends passes this check.
                            if (grpmsg2.what == 0x02) {
                                progressDialog.dismiss();
                                // An empty reply, which includes any failure in run since its
                                // catch resets resp, skips parsing and shows "Customer Info Not
                                // Available".
                                if (!resp.equalsIgnoreCase("")) {
                                    try {
                                        // Wrapping the reply in brackets lets a single JSON object
                                        // parse as a one-element array. Each element opens its own
                                        // customer-info dialog, so the code expects one object per
                                        // reply.
                                        resp = "[" + resp + "]";
                                        JSONArray jarrx = new JSONArray(resp);
                                        for (int i = 0; i < jarrx.length(); i++) {
                                            JSONObject jinfox = jarrx.getJSONObject(i);
                                            // Example: a Message of
                                            // "<1250.00><B7><D1><D2><1250.00><0><Name>" loses
                                            // every "<", and each ">" turns into ",", giving
                                            // "1250.00,B7,D1,D2,1250.00,0,Name,". The next line
                                            // drops the trailing comma. An empty Message makes
                                            // that substring throw, which the outer catch turns
                                            // into a toast.
                                            String message = jinfox.getString("Message").trim().replace("<", "").replace(">", ",").trim();
                                            message = message.substring(0, message.length() - 1).trim();
                                            // fields missing from the reply stay empty
                                            String amt = "", billno = "", billdt = "", duedt = "", outamt = "", partialpaid = "", customername = "";
                                            try {
                                                // Fields are taken by position 0 to 6. The amount
                                                // keeps only the text before its last dot, so
                                                // "1250.00" becomes "1250"; this truncates rather
                                                // than rounds. The inner catch ends at the first
                                                // missing index, and fields read before it keep
                                                // their values.
                                                amt = "" + message.split(",")[0].trim();
                                                if ((amt).contains(".")) {
                                                    int position1 = amt.lastIndexOf(".");
                                                    amt = amt.substring(0, position1).trim();
                                                }
                                                billno = "" + message.split(",")[1].trim();
                                                billdt = "" + message.split(",")[2].trim();
                                                duedt = "" + message.split(",")[3].trim();
                                                outamt = "" + message.split(",")[4].trim();
                                                partialpaid = "" + message.split(",")[5].trim();
                                                customername = "" + message.split(",")[6].trim();
                                            } catch (Exception ee) {

                                            }
                                            // The reply is shown in the shared customer-info
                                            // layout. Its labels are set explicitly, so the
                                            // layout's own field names do not matter here.
                                            final Dialog dialog = new Dialog(getActivity());
                                            dialog.getWindow();
                                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            dialog.setContentView(R.layout.dthcustinfodialog);
                                            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                            dialog.setCancelable(true);

                                            TextView textViewtitle = (TextView) dialog.findViewById(R.id.textcustinfottl);
                                            TextView textdthoperator = (TextView) dialog.findViewById(R.id.textdthoperator);
                                            TextView textdthcustname = (TextView) dialog.findViewById(R.id.textdthcustname);
                                            TextView textdthstatus = (TextView) dialog.findViewById(R.id.textdthstatus);
                                            TextView textdthmonthrech = (TextView) dialog.findViewById(R.id.textdthmonthrech);
                                            TextView textdthbalance = (TextView) dialog.findViewById(R.id.textdthbalance);
                                            TextView textdthplan = (TextView) dialog.findViewById(R.id.textdthplan);
                                            TextView textdthnextrech = (TextView) dialog.findViewById(R.id.textdthnextrech);
                                            Button textdthcustclose = (Button) dialog.findViewById(R.id.textdthcustclose);

                                            textViewtitle.setText("Customer Info");

                                            textdthoperator.setText(itemsselectedhome);
                                            textdthcustname.setText("Cust Name : " + customername);
                                            textdthstatus.setText("Bill No : " + billno + "\nPatial Pay : " + partialpaid);
                                            textdthmonthrech.setText("Bill Amount : " + amt);
                                            textdthbalance.setText("Bill Date : " + billdt);
                                            textdthplan.setText("Due Date : " + duedt);
                                            textdthnextrech.setText("Outstanding Amount : " + outamt);
                                            // Prefills the amount field with the truncated bill
                                            // amount, so confirming right after a fetch pays that
                                            // figure.
                                            editText2.setText("" + amt);

                                            textdthcustclose.setOnClickListener(new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    dialog.dismiss();
                                                }
                                            });
                                            dialog.show();
                                        }
                                    } catch (Exception ee) {
                                        ee.printStackTrace();
                                        Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                    }
                                } else {
                                    Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                }

                            }
                        }
                    };

                    // Runs on the worker thread. The GET blocks here, and the reply is stored in
                    // resp for the Handler. Any exception resets resp to "", so the Handler
                    // reports "not available" instead of parsing stale text.
                    public void run() {
                        try {
                            grpresp.what = 0x02;
                            resp = CustomHttpClient.executeHttpGet(billfetchurlfinal);

                            System.out.println("oper==" + resp);
                            Bundle bnd = new Bundle();
                            bnd.putString("text", "");
                            grpresp.setData(bnd);
                        } catch (Exception ex) {
                            Bundle bnd = new Bundle();
                            bnd.putString("text", "");
                            grpresp.setData(bnd);
                            ex.printStackTrace();
                            resp = "";

                        }
                        // Sent on both success and failure, so the progress dialog is always
                        // dismissed.
                        grpmessageHandler2.sendMessage(grpresp);
                    }
                };
                th.start();

            }
        });

        myDialog.show();
    }

    /**
     * Looks up postpaid details for a 10-digit number through the plan-info service and shows each
     * record's desc in an info dialog. It uses the same pattern as the bill fetch: a Thread with a
     * Handler bound to the main looper. Its toasts use conthome rather than getActivity().
     */
    private void getBSNLpostpaid(final String mob1) {
        String urlbsnl = "https://plans.recharge-api.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=Bsnlpost";
        urlbsnl = urlbsnl.replaceAll("<mobi>", mob1);
        final String urlfinal22 = urlbsnl;
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        Thread th = new Thread() {
            String resp = "";
            Message grpresp = Message.obtain();
            private Handler grpmessageHandler2 = new Handler() {
                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (grpmsg2.what == 0x02) {
                        progressDialog.dismiss();
                        if (!resp.equalsIgnoreCase("")) {
                            try {
                                resp = "[" + resp + "]";
                                JSONArray jarrx = new JSONArray(resp);
                                for (int i = 0; i < jarrx.length(); i++) {
                                    JSONObject jinfox = jarrx.getJSONObject(i);
                                    String mob = jinfox.getString("tel").trim();
                                    String oper1 = jinfox.getString("operator").trim();
                                    String rc = jinfox.getString("records").trim();
                                    // records may hold a single object or an array. A value
                                    // without "[" is wrapped so both forms parse as an array; for
                                    // example, {"desc":"x"} becomes [{"desc":"x"}].
                                    if (!rc.contains("[")) {
                                        rc = "[" + rc + "]";
                                    }
                                    JSONArray jarrx2 = new JSONArray(rc);
                                    for (int j = 0; j < jarrx2.length(); j++) {
                                        JSONObject jinfox2 = jarrx2.getJSONObject(j);
                                        String desc = jinfox2.getString("desc").trim();


                                        // One dialog per record, so a reply with several records
                                        // stacks several dialogs on top of each other.
                                        String msg = "BSNL Postpaid" + "\n" + mob1 + "\n" + "Desc :" + "\n" + desc;
                                        getInfoDialog(msg);
                                    }
                                }
                            } catch (Exception ee) {
                                ee.printStackTrace();
                                Toast.makeText(conthome, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(conthome, "Customer Info Not Available", Toast.LENGTH_LONG).show();
                        }

                    }
                }
            };

            public void run() {
                try {
                    grpresp.what = 0x02;
                    resp = CustomHttpClient.executeHttpGet(urlfinal22);

                    System.out.println("oper==" + resp);
                    Bundle bnd = new Bundle();
                    bnd.putString("text", "");
                    grpresp.setData(bnd);
                } catch (Exception ex) {
                    Bundle bnd = new Bundle();
                    bnd.putString("text", "");
                    grpresp.setData(bnd);
                    ex.printStackTrace();
                    resp = "";

                }
                grpmessageHandler2.sendMessage(grpresp);
            }
        };
        th.start();
    }

    /**
     * Shows a full-screen, searchable list of the device's phone contacts; tapping a row writes
     * that number's last ten digits into the given field. The method returns right after showing
     * the dialog, so its return value is whatever an earlier pick left in contactNumber, and
     * callers get the new pick through the field.
     */
    public String FetchFromContact(final EditText editText) {
        final Dialog contactDialog = new Dialog(getActivity());
        contactDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        contactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater3 = (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View layoutView123 = inflater3.inflate(R.layout.contactsearchrecharge, null);
        contactDialog.setContentView(layoutView123);
        contactDialog.getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
        // The dialog is shown before the list is filled; the adapter is attached further down,
        // after the contact query.
        contactDialog.show();


        EditText editText11 = (EditText) layoutView123.findViewById(R.id.EditText01);
        ListView listView11 = (ListView) layoutView123.findViewById(R.id.ListView01);

        // Cleared first so that opening the picker again does not append duplicate rows.
        contactList.clear();
        contactNames.clear();
        ContentResolver cr = getActivity().getContentResolver();

        // Query to get contact name and number:
        Cursor cur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);

        // Each row of the phone-number table is one number, so a contact with two numbers appears
        // as two rows.
        while (cur.moveToNext()) {
            String name = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String number = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            ContactBean contactBean = new ContactBean();
            contactBean.setName(name);
            contactBean.setPhoneNo(number);
            contactList.add(contactBean);
            String dd = "";
            dd = name + "\n" + number;
            contactNames.add(dd);
        }
        cur.close();
        // Rows start with the name, so sorting orders them by name and then by number.
        if (contactNames != null && contactNames.size() != 0) {
            Collections.sort(contactNames);
        }

        // The adapter wraps contactNames directly, so its filter works on the sorted strings.
        contactAdapter = new ArrayAdapter<String>(getActivity(), R.layout.contactrww, contactNames);
        listView11.setAdapter(contactAdapter);
        listView11.setTextFilterEnabled(true);
        listView11.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View tv, int arg2, long arg3) {
                // Example: the row "Ann\n+00 12345 67890" keeps "\n+00 12345 67890" from the
                // newline onward. After trimming and removing non-digits it becomes
                // "001234567890". Since that is 12 digits, only the last ten, "1234567890", are
                // written into the field.
                String s = ((TextView) tv).getText().toString();
                contactNumber = s;
                contactNumber = contactNumber.substring(contactNumber.indexOf("\n"));
                fetchedNumber = contactNumber;
                fetchedNumber = fetchedNumber.trim();
                fetchedNumber = SplRemoverInt(fetchedNumber);
                contactDialog.dismiss();
                // Numbers longer than ten digits keep their last ten, which drops any leading
                // country or trunk digits; shorter numbers are kept whole.
                if (fetchedNumber.length() > 10) {
                    fetchedNumber = fetchedNumber.substring(fetchedNumber.length() - 10);
                }
                System.out.println("Fetch number---- " + fetchedNumber);
                editText.setText(fetchedNumber, TextView.BufferType.EDITABLE);
                // Cleared after use so that the next pick starts empty.
                fetchedNumber = "";
            }
        });
        editText11.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The adapter's filter runs asynchronously on the typed text and refreshes the
                // visible rows when it finishes.
                contactAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

        });

        return contactNumber;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Shutting the executor down lets a request already queued finish while refusing new ones. The
     * UI callbacks in doRequest check getActivity() for null before touching views.
     */
    @Override
    public void onDestroy() {
        requestExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_homereport, container,
                false);
        // Binding must come before the grid is used, because gridHome is null until ButterKnife
        // injects it.
        ButterKnife.bind(this, view);


        AppUtils.position = 2;
        // conthome is captured here, so the grid dialogs and the postpaid lookup depend on this
        // method having run.
        conthome = getActivity();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Read with an empty default and trimmed before the Dealer comparison below.
        usertype = prefs.getString("", "").trim();
        userName = prefs.getString("un_name", "").trim();
        Log.e(TAG, "usertype   " + usertype);
        // Only "Dealer" (ignoring case) gets the six dealer tiles; any other value, including an
        // empty one, gets the eight admin tiles.
        if (usertype.equalsIgnoreCase("Dealer")) {
            MyAdapter mAdapter = new MyAdapter(getActivity(), dealerImages, dealerName);
            gridHome.setAdapter(mAdapter);

        } else {
            MyAdapter mAdapter = new MyAdapter(getActivity(), adminImages, adminName);
            gridHome.setAdapter(mAdapter);

        }


        return view;
    }

    /**
     * Casts the host to BaseNavigationActivity, so this fragment must be attached to that activity
     * type. It sets the toolbar title and hides both tab bars.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.homedmr));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);

    }

    //================== Operator selection grids ==================

    protected void methodOperatorSelectHomeUT(final String msgtodisp, final int operatorPOS,
                                              final String balbtnnhomereport) {

        // Opens a full-screen provider grid for one bill category: operatorPOS picks the list (201
        // gas, 203 water, 204 broadband, 205 postpaid), and balbtnnhomereport is passed unchanged
        // to getUTDialogHome. This method does not set selectedMenuIndex, so the entry title and
        // command format follow the value that field already holds.
        viewDialogrHome = new Dialog(conthome);
        viewDialogrHome.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialogrHome.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) conthome.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View layoutView = inflater.inflate(R.layout.home_grid, null);
        viewDialogrHome.setContentView(layoutView);
        viewDialogrHome.getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
        // Shown before the grid is filled; the adapter and click listener are attached afterwards.
        viewDialogrHome.show();

        TextView texttitleoperator = (TextView) layoutView.findViewById(R.id.texttitleoperator);
        texttitleoperator.setText("" + msgtodisp);
        GridView gridopertor = (GridView) layoutView.findViewById(R.id.gridoperator);

        switch (operatorPOS) {

            case 201:// Gas
                menuItemsoperatorHome = gasProvidershh;
                mThumbIdsfinaloperatorh = gasProvidersImageshh;
                // The list shown and the one indexed on click is the array after the
                // AppUtils.arrayToString round trip and the comma split, and that result is stored
                // back into the shared field.
                menuItemsoperatorHome = AppUtils.arrayToString(menuItemsoperatorHome).split(",");

                break;
            case 203:// Water
                menuItemsoperatorHome = waterProvidershh;
                mThumbIdsfinaloperatorh = waterProvidersImageshh;
                menuItemsoperatorHome = AppUtils.arrayToString(menuItemsoperatorHome).split(",");

                break;
            case 204:// Broadband
                menuItemsoperatorHome = broadProvidershh;
                mThumbIdsfinaloperatorh = broadProvidersImageshh;
                menuItemsoperatorHome = AppUtils.arrayToString(menuItemsoperatorHome).split(",");

                break;
            case 205:// Postpaid
                menuItemsoperatorHome = postpaidProviderArray;
                mThumbIdsfinaloperatorh = postpaidProviderArrayImages;
                menuItemsoperatorHome = AppUtils.arrayToString(menuItemsoperatorHome).split(",");

                break;

            default:
                break;
        }
        final MenuArrayAdapter menuArrayAdapter = new MenuArrayAdapter(conthome, menuItemsoperatorHome, mThumbIdsfinaloperatorh, "");
        gridopertor.setAdapter(menuArrayAdapter);
        menuArrayAdapter.notifyDataSetChanged();
        gridopertor.setOnItemClickListener(new OnItemClickListener() {//Selection of Operator...

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                // Reads the shared array at click time, so the position maps into whatever list
                // was stored last.
                selectedoperatornameHome = menuItemsoperatorHome[arg2];
                selectedoperatorshortcdh = menuItemsoperatorHome[arg2];

                System.out.println("Select Operator Position is: " + selectedoperatorshortcdh);

                // The clicked position is passed on and later given to getCommandStringh, where
                // case 4 uses it to index postpaidProviderArray.
                getUTDialogHome(selectedoperatorshortcdh, arg2, balbtnnhomereport);
            }
        });

    }

    /**
     * Shows the electricity state grid. Tapping a state sets selectedMenuIndex to 200, closes this
     * grid and opens that state's provider grid with region code 1 to 4, in tile order.
     */
    private void utilityMethodeleState(final String msgtodisp, final int operatorPOS,
                                       final String balbtnnhomereport) {

        viewDialogrHome = new Dialog(conthome);
        viewDialogrHome.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialogrHome.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) conthome.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View layoutView = inflater.inflate(R.layout.home_grid, null);
        viewDialogrHome.setContentView(layoutView);
        viewDialogrHome.getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
        viewDialogrHome.show();

        TextView texttitleoperator = (TextView) layoutView.findViewById(R.id.texttitleoperator);
        texttitleoperator.setText("Electricity");
        GridView gridopertor = (GridView) layoutView.findViewById(R.id.gridoperator);

        // State names and icons pair by index, and the tile position is what the click switch
        // below tests.
        String[] eleStatearray = {"Gujarat", "Rajasthan", "Maharashtra", "Others"};
        Integer[] eleStateImages = {R.drawable.gujarat, R.drawable.rajasthan, R.drawable.maharastra,
                R.drawable.india};
        String[] menuItemsoperator = AppUtils.arrayToString(eleStatearray).split(",");
        final MenuArrayAdapter menuArrayAdapter = new MenuArrayAdapter(conthome, menuItemsoperator, eleStateImages, "");
        gridopertor.setAdapter(menuArrayAdapter);
        menuArrayAdapter.notifyDataSetChanged();
        gridopertor.setOnItemClickListener(new OnItemClickListener() {//Selection of State...

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Positions 0 to 3 match the order of eleStatearray. Each case sets the category
                // before opening the next grid, because the entry dialog and the command read it.
                switch (arg2) {
                    case 0:

                        selectedMenuIndex = 200;
                        viewDialogrHome.dismiss();
                        methodOperatorSelectHomeUTelestate("Gujarat", 1);

                        break;
                    case 1:
                        selectedMenuIndex = 200;
                        viewDialogrHome.dismiss();
                        methodOperatorSelectHomeUTelestate("Rajasthan", 2);

                        break;
                    case 2:
                        selectedMenuIndex = 200;
                        viewDialogrHome.dismiss();
                        methodOperatorSelectHomeUTelestate("Maharashtra", 3);

                        break;
                    case 3:
                        selectedMenuIndex = 200;
                        viewDialogrHome.dismiss();
                        methodOperatorSelectHomeUTelestate("Others", 4);

                        break;
                }

            }
        });


    }

    /**
     * Shows the provider grid for one electricity region, codes 1 to 4. A tap passes the provider
     * name and its position within that region's list to getUTDialogHomeonlyele.
     */
    protected void methodOperatorSelectHomeUTelestate(final String msgtodisp, final int operatorPOS) {

        viewDialogrHome = new Dialog(conthome);
        viewDialogrHome.getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        viewDialogrHome.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) conthome.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View layoutView = inflater.inflate(R.layout.home_grid, null);
        viewDialogrHome.setContentView(layoutView);
        viewDialogrHome.getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
        viewDialogrHome.show();

        TextView texttitleoperator = (TextView) layoutView.findViewById(R.id.texttitleoperator);
        texttitleoperator.setText("" + msgtodisp);
        GridView gridopertor = (GridView) layoutView.findViewById(R.id.gridoperator);

        // Any other region code leaves the shared arrays as they were, so the grid would show the
        // previous list.
        switch (operatorPOS) {

            case 1:// Gujarat
                menuItemsoperatorHome = eleProvidersgujaratdd;
                mThumbIdsfinaloperatorh = eleProvidersgujaratImage;
                menuItemsoperatorHome = AppUtils.arrayToString(menuItemsoperatorHome).split(",");

                break;

            case 2://  Rajasthan
                menuItemsoperatorHome = eleProvidersrajasthan;
                mThumbIdsfinaloperatorh = eleProvidersrajasthanImage;
                menuItemsoperatorHome = AppUtils.arrayToString(menuItemsoperatorHome).split(",");

                break;
            case 3://  Maharashtra
                menuItemsoperatorHome = eleProvidersmaharashtra;
                mThumbIdsfinaloperatorh = eleProvidersmaharashtraImage;
                menuItemsoperatorHome = AppUtils.arrayToString(menuItemsoperatorHome).split(",");

                break;
            case 4://  Others
                menuItemsoperatorHome = eleProvidersothers;
                mThumbIdsfinaloperatorh = eleProvidersothersImage;
                menuItemsoperatorHome = AppUtils.arrayToString(menuItemsoperatorHome).split(",");

                break;

        }
        final MenuArrayAdapter menuArrayAdapter = new MenuArrayAdapter(conthome, menuItemsoperatorHome, mThumbIdsfinaloperatorh, "");
        gridopertor.setAdapter(menuArrayAdapter);
        menuArrayAdapter.notifyDataSetChanged();
        gridopertor.setOnItemClickListener(new OnItemClickListener() {//Selection of Operator...

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                selectedoperatornameHome = menuItemsoperatorHome[arg2];
                selectedoperatorshortcdh = menuItemsoperatorHome[arg2];

                System.out.println("Select Operator Position is: " + selectedoperatorshortcdh);

                // The position is relative to the chosen region's list; the Gujarat plan-info
                // fetch uses it to index eleProvidersgujaratbbmplaninfo, which only lines up for
                // that region.
                getUTDialogHomeonlyele(selectedoperatorshortcdh, arg2);
            }
        });

    }

    //============================================================
    private void getUTDialogHomeonlyele(final String operatorHomeName,
                                        final int operatorPOS) {

        // Builds the electricity entry form. Extra rows depend on the provider name: a city
        // spinner, Cycle plus Billing Unit, Cycle alone, or Sub Division Code. Its rows differ
        // from getUTDialogHome: name in tableRow3my, mobile in tableRow5my and amount in
        // tableRow6my. The shell is stored in myDialog first, because its buttons dismiss through
        // that field.
        myDialog = getMyDialogHome(operatorPOS);
        myDialog.setCancelable(true);

        // Account field: number keyboard, at most 12 characters; it also receives numbers picked
        // from contacts.
        editText1 = getEditText1();
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(12);
        editText1.setFilters(FilterArray);

        imgView = getImgView();

        TableRow tr1 = (TableRow) myDialog.findViewById(R.id.tableRow1my);

        // Only the city-based provider asks for a service number; every other provider asks for an
        // account number.
        if (operatorHomeName.equalsIgnoreCase("TorrentPower")) {
            editText1.setHint("Service No");
        } else {
            editText1.setHint("Account No");
        }
        tr1.addView(editText1);
        tr1.addView(imgView);

        imgView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                FetchFromContact(editText1);
            }
        });

        TableRow trb2 = (TableRow) myDialog.findViewById(R.id.tableRow2my);

        // Both optional rows are cleared before any provider-specific field is added, so fields
        // from an earlier form layout are removed.
        trb2.removeAllViews();
        TableRow trb222 = (TableRow) myDialog.findViewById(R.id.tableRow22my);
        trb222.removeAllViews();
        if (operatorHomeName.equalsIgnoreCase("TorrentPower")) {
            // city selection for Torrent Power
            trb2.removeAllViews();
            trb222.removeAllViews();
            // getSpinnerCircle stores this spinner in commonSpinnercirclehd; both the fetch and
            // the command read the selected city from it.
            trb2.addView(getSpinnerCircle(cityarray, cityarrayImages));

        } else if (operatorHomeName.equalsIgnoreCase("MSEDCLimited") || operatorHomeName.equalsIgnoreCase("RelianceEnergyMumbai")) {
            // Cycle goes into editText3 and billing unit into editText4. The fetch requires both,
            // and the command places them in the first and second dash slots after the account.
            trb2.removeAllViews();
            editText3 = getEditText3();
            editText3.setInputType(InputType.TYPE_CLASS_TEXT);
            editText3.setHint("Cycle");
            trb2.addView(editText3);
            trb222.removeAllViews();
            editText4 = getEditText4();
            editText4.setInputType(InputType.TYPE_CLASS_TEXT);
            editText4.setHint("Billing Unit");
            trb222.addView(editText4);
        } else if (operatorHomeName.equalsIgnoreCase("AdaniElectricityMumbaiLimited")) {
            trb2.removeAllViews();
            trb222.removeAllViews();
            editText3 = getEditText3();
            editText3.setInputType(InputType.TYPE_CLASS_TEXT);
            editText3.setHint("Cycle");
            trb2.addView(editText3);
        } else if (operatorHomeName.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")) {
            trb2.removeAllViews();
            trb222.removeAllViews();
            editText3 = getEditText3();
            editText3.setInputType(InputType.TYPE_CLASS_TEXT);
            editText3.setHint("Sub Division Code");
            trb2.addView(editText3);
        }

        //====================

        TableRow tr100 = (TableRow) myDialog.findViewById(R.id.tableRow3my);
        // Customer name row for this form; the command later replaces its spaces with underscores.
        editText5 = getEditText5();
        editText5.setInputType(InputType.TYPE_CLASS_TEXT);
        editText5.setHint("Cust Name");
        tr100.addView(editText5);

        //=========================

        TableRow tr22 = (TableRow) myDialog.findViewById(R.id.tableRow5my);
        // Customer mobile: digits only, at most 10 characters.
        editText6 = getEditText6();
        editText6.setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter[] FilterArray22 = new InputFilter[1];
        FilterArray22[0] = new InputFilter.LengthFilter(10);
        editText6.setFilters(FilterArray22);
        editText6.setHint("Cust Mobile No");
        tr22.addView(editText6);

        //=========================

        TableRow trb3 = (TableRow) myDialog.findViewById(R.id.tableRow6my);
        // Amount: digits only, at most 8 characters. A successful fetch overwrites it.
        editText2 = getEditText2();
        editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter[] FilterArray1 = new InputFilter[1];
        FilterArray1[0] = new InputFilter.LengthFilter(8);
        editText2.setFilters(FilterArray1);
        editText2.setHint("Amount");
        trb3.addView(editText2);

        //=========================

        Button btndthroffer = (Button) myDialog.findViewById(R.id.BTN_dthroffer);
        btndthroffer.setText("Bill Fetch Info");
        btndthroffer.setVisibility(View.VISIBLE);
        btndthroffer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String mob1 = editText1.getText().toString().trim();
                // An empty account stops before any provider branch runs.
                if (mob1.length() <= 0) {
                    Toast.makeText(getActivity(), "Invalid Number.", Toast.LENGTH_LONG).show();
                    return;
                }

                String urlfinal22 = "";
                // The city-based provider uses the plan-info service: the chosen city is mapped to
                // one of four fixed operator codes, URL-encoded, and sent with the account number
                // as tel.
                if (operatorHomeName.equalsIgnoreCase("TorrentPower")) {

                    final String circlenamess = commonSpinnercirclehd.getSelectedItem().toString();

                    if (circlenamess.length() <= 0) {
                        Toast.makeText(getActivity(), "Invalid City Name.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    String newstrname = "";
                    if (circlenamess.equalsIgnoreCase("Agra")) {
                        newstrname = "TORRENTAGRA";
                    } else if (circlenamess.equalsIgnoreCase("Ahmedabad")) {
                        newstrname = "TORRENTAHME";
                    } else if (circlenamess.equalsIgnoreCase("Bhiwandi")) {
                        newstrname = "TORRENTBHIVA";
                    } else if (circlenamess.equalsIgnoreCase("Surat")) {
                        newstrname = "TORRENTSURAT";
                    }
                    // If the spinner text matches none of the four cities, newstrname stays empty
                    // and urlfinal22 stays "", which is the value handed to the thread.
                    if (newstrname.length() > 0) {
                        String url = "https://plans.recharge-api.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
                        url = url.replaceAll("<mobi>", mob1);
                        url = url.replaceAll("<optr>", URLEncoder.encode(newstrname));
                        urlfinal22 = url;
                    }
                    final String billfetchurlfinal = urlfinal22;
                    final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                    Thread th = new Thread() {
                        String resp = "";
                        Message grpresp = Message.obtain();
                        private Handler grpmessageHandler2 = new Handler() {
                            @Override
                            public void handleMessage(Message grpmsg2) {
                                super.handleMessage(grpmsg2);
                                if (grpmsg2.what == 0x02) {
                                    progressDialog.dismiss();
                                    if (!resp.equalsIgnoreCase("")) {
                                        try {
                                            resp = "[" + resp + "]";
                                            JSONArray jarrx = new JSONArray(resp);
                                            for (int i = 0; i < jarrx.length(); i++) {
                                                JSONObject jinfox = jarrx.getJSONObject(i);
                                                String tel = jinfox.getString("tel").trim();
                                                String operator1 = jinfox.getString("operator").trim();
                                                String records = jinfox.getString("records").trim();
                                                String status = jinfox.getString("status").trim();
                                                // Only status "1" counts as found. records is then
                                                // parsed as a JSON array string, and each element
                                                // opens its own info dialog; any other status shows
                                                // a toast.
                                                if (status.equalsIgnoreCase("1")) {

                                                    JSONArray jsonarra = new JSONArray(records);
                                                    for (int z = 0; z < jsonarra.length(); z++) {
                                                        JSONObject jobj = jsonarra.getJSONObject(z);
                                                        String Balance = jobj.getString("Billamount").trim();
                                                        System.out.println("Balance1==" + Balance);
                                                        String Caption = jobj.getString("CustomerName").trim();
                                                        String NxtRechData = jobj.getString("Duedate").trim();
                                                        String ValidityEnd = jobj.getString("Billdate").trim();


                                                        final Dialog dialog = new Dialog(getActivity());
                                                        dialog.getWindow();
                                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                        dialog.setContentView(R.layout.dthcustinfodialog);
                                                        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                                        dialog.setCancelable(true);

                                                        TextView textViewtitle = (TextView) dialog.findViewById(R.id.textcustinfottl);
                                                        TextView textdthoperator = (TextView) dialog.findViewById(R.id.textdthoperator);
                                                        TextView textdthcustname = (TextView) dialog.findViewById(R.id.textdthcustname);
                                                        TextView textdthstatus = (TextView) dialog.findViewById(R.id.textdthstatus);
                                                        TextView textdthmonthrech = (TextView) dialog.findViewById(R.id.textdthmonthrech);
                                                        TextView textdthbalance = (TextView) dialog.findViewById(R.id.textdthbalance);
                                                        TextView textdthplan = (TextView) dialog.findViewById(R.id.textdthplan);
                                                        TextView textdthnextrech = (TextView) dialog.findViewById(R.id.textdthnextrech);
                                                        Button textdthcustclose = (Button) dialog.findViewById(R.id.textdthcustclose);

                                                        textViewtitle.setText("Electricity Customer Info");

                                                        textdthoperator.setText(tel + " - " + operator1);
                                                        textdthcustname.setText("Name : " + Caption);
                                                        textdthstatus.setText("");
                                                        textdthmonthrech.setText("Bill Amount : " + Balance.replace("\\u00a0", "").trim());
                                                        System.out.println("text==" + Balance.replace("\\u00a0", "").trim());
                                                        textdthbalance.setText("Bill Date : " + ValidityEnd);
                                                        textdthplan.setText("Due Date : " + NxtRechData);
                                                        textdthnextrech.setText("");

                                                        // Prefills the customer name from the reply, so the
                                                        // command carries the name the service returned.
                                                        editText5.setText("" + Caption.trim());

                                                        // Example: "Rs. 1,234.50" becomes "1234.50" once
                                                        // spaces, commas and "Rs." are removed. The final
                                                        // regex then trims leading and trailing horizontal
                                                        // whitespace (\h), which also covers no-break
                                                        // spaces.
                                                        String replace = "" + Balance.replace("\\u00a0", "").replace(" ", "").replace(",", "").replace("Rs.", "").trim().replaceAll("(^\\h*)|(\\h*$)", "");

                                                        try {
                                                            // Rounded up to a whole number: 1234.50 gives 1235,
                                                            // and 1234.00 stays 1234. Text that does not parse
                                                            // as a double is copied into the amount field as-is.
                                                            int j = (int) Math.ceil(Double.parseDouble(replace));
                                                            editText2.setText("" + j);

                                                        } catch (Exception ee) {
                                                            editText2.setText("" + replace);
                                                        }
                                                        System.out.println("amttext==" + replace);
                                                        textdthcustclose.setOnClickListener(new View.OnClickListener() {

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

                                        } catch (Exception ee) {
                                            ee.printStackTrace();
                                            Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                    }

                                }
                            }
                        };

                        public void run() {
                            try {
                                grpresp.what = 0x02;
                                resp = CustomHttpClient.executeHttpGet(billfetchurlfinal);

                                System.out.println("oper==" + resp);
                                Bundle bnd = new Bundle();
                                bnd.putString("text", "");
                                grpresp.setData(bnd);
                            } catch (Exception ex) {
                                Bundle bnd = new Bundle();
                                bnd.putString("text", "");
                                grpresp.setData(bnd);
                                ex.printStackTrace();
                                resp = "";

                            }
                            grpmessageHandler2.sendMessage(grpresp);
                        }
                    };
                    th.start();
                } else if (operatorHomeName.equalsIgnoreCase("UttarGujaratVijCompanyLimited")
                        || operatorHomeName.equalsIgnoreCase("DakshinGujaratVijCompanyLimited")
                        || operatorHomeName.equalsIgnoreCase("MadhyaGujaratVijCompanyLimited")
                        || operatorHomeName.equalsIgnoreCase("PaschimGujaratVijCompanyLimited")
                        || operatorHomeName.equalsIgnoreCase("DamanandDiuElectricityDepartment")) {
                    // Gujarat boards use the plan info service with their short codes
                    String gujaratoperator = eleProvidersgujaratbbmplaninfo[operatorPOS];
                    // Uses the code at the clicked position, so the second Gujarat tile (position
                    // 1) sends the second short code. The reply is handled exactly like the
                    // city-based branch above: status "1" required, then amount rounded up and
                    // name prefilled.
                    String url = "https://plans.recharge-api.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
                    url = url.replaceAll("<mobi>", mob1);
                    url = url.replaceAll("<optr>", URLEncoder.encode(gujaratoperator));
                    final String billfetchurlfinal = url;
                    final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                    Thread th = new Thread() {
                        String resp = "";
                        Message grpresp = Message.obtain();
                        private Handler grpmessageHandler2 = new Handler() {
                            @Override
                            public void handleMessage(Message grpmsg2) {
                                super.handleMessage(grpmsg2);
                                if (grpmsg2.what == 0x02) {
                                    progressDialog.dismiss();
                                    if (!resp.equalsIgnoreCase("")) {
                                        try {
                                            resp = "[" + resp + "]";
                                            JSONArray jarrx = new JSONArray(resp);
                                            for (int i = 0; i < jarrx.length(); i++) {
                                                JSONObject jinfox = jarrx.getJSONObject(i);
                                                String tel = jinfox.getString("tel").trim();
                                                String operator1 = jinfox.getString("operator").trim();
                                                String records = jinfox.getString("records").trim();
                                                String status = jinfox.getString("status").trim();
                                                if (status.equalsIgnoreCase("1")) {

                                                    JSONArray jsonarra = new JSONArray(records);
                                                    for (int z = 0; z < jsonarra.length(); z++) {
                                                        JSONObject jobj = jsonarra.getJSONObject(z);
                                                        String Balance = jobj.getString("Billamount").trim();
                                                        System.out.println("Balance1==" + Balance);
                                                        String Caption = jobj.getString("CustomerName").trim();
                                                        String NxtRechData = jobj.getString("Duedate").trim();
                                                        String ValidityEnd = jobj.getString("Billdate").trim();


                                                        final Dialog dialog = new Dialog(getActivity());
                                                        dialog.getWindow();
                                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                        dialog.setContentView(R.layout.dthcustinfodialog);
                                                        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                                        dialog.setCancelable(true);

                                                        TextView textViewtitle = (TextView) dialog.findViewById(R.id.textcustinfottl);
                                                        TextView textdthoperator = (TextView) dialog.findViewById(R.id.textdthoperator);
                                                        TextView textdthcustname = (TextView) dialog.findViewById(R.id.textdthcustname);
                                                        TextView textdthstatus = (TextView) dialog.findViewById(R.id.textdthstatus);
                                                        TextView textdthmonthrech = (TextView) dialog.findViewById(R.id.textdthmonthrech);
                                                        TextView textdthbalance = (TextView) dialog.findViewById(R.id.textdthbalance);
                                                        TextView textdthplan = (TextView) dialog.findViewById(R.id.textdthplan);
                                                        TextView textdthnextrech = (TextView) dialog.findViewById(R.id.textdthnextrech);
                                                        Button textdthcustclose = (Button) dialog.findViewById(R.id.textdthcustclose);

                                                        textViewtitle.setText("Electricity Customer Info");

                                                        textdthoperator.setText(tel + " - " + operator1);
                                                        textdthcustname.setText("Name : " + Caption);
                                                        textdthstatus.setText("");
                                                        textdthmonthrech.setText("Bill Amount : " + Balance.replace("\\u00a0", "").trim());
                                                        System.out.println("text==" + Balance.replace("\\u00a0", "").trim());
                                                        textdthbalance.setText("Bill Date : " + ValidityEnd);
                                                        textdthplan.setText("Due Date : " + NxtRechData);
                                                        textdthnextrech.setText("");

                                                        editText5.setText("" + Caption.trim());

                                                        String replace = "" + Balance.replace("\\u00a0", "").replace(" ", "").replace(",", "").replace("Rs.", "").trim().replaceAll("(^\\h*)|(\\h*$)", "");

                                                        try {
                                                            int j = (int) Math.ceil(Double.parseDouble(replace));
                                                            editText2.setText("" + j);

                                                        } catch (Exception ee) {
                                                            editText2.setText("" + replace);
                                                        }
                                                        System.out.println("amttext==" + replace);
                                                        textdthcustclose.setOnClickListener(new View.OnClickListener() {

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

                                        } catch (Exception ee) {
                                            ee.printStackTrace();
                                            Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                    }

                                }
                            }
                        };

                        public void run() {
                            try {
                                grpresp.what = 0x02;
                                resp = CustomHttpClient.executeHttpGet(billfetchurlfinal);

                                System.out.println("oper==" + resp);
                                Bundle bnd = new Bundle();
                                bnd.putString("text", "");
                                grpresp.setData(bnd);
                            } catch (Exception ex) {
                                Bundle bnd = new Bundle();
                                bnd.putString("text", "");
                                grpresp.setData(bnd);
                                ex.printStackTrace();
                                resp = "";

                            }
                            grpmessageHandler2.sendMessage(grpresp);
                        }
                    };
                    th.start();
                } else {
                    // Every other electricity provider uses the bill-fetch query. Providers with
                    // extra rows must have them filled, because their Option values come from
                    // editText3 and editText4.
                    if (operatorHomeName.equalsIgnoreCase("MSEDCLimited")) {
                        String amt = editText3.getText().toString().trim();
                        String unit = editText4.getText().toString().trim();
                        // Cycle and billing unit are both required for this provider; either one
                        // empty stops the fetch with a toast.
                        if (amt.length() <= 0) {
                            Toast.makeText(getActivity(), "Invalid Cycle.", Toast.LENGTH_LONG).show();
                            return;
                        }
                        if (unit.length() <= 0) {
                            Toast.makeText(getActivity(), "Invalid Bill Unit.", Toast.LENGTH_LONG).show();
                            return;
                        }
                        String billfetchurl = "http://www.recharge-api.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>";
                        billfetchurl = billfetchurl.replaceAll("<srtyp>", "BP");
                        billfetchurl = billfetchurl.replaceAll("<opnm>", operatorHomeName);
                        billfetchurl = billfetchurl.replaceAll("<accno>", mob1);
                        billfetchurl = billfetchurl.replaceAll("<op1>", amt);
                        billfetchurl = billfetchurl.replaceAll("<op2>", unit);
                        urlfinal22 = billfetchurl;
                    } else if (operatorHomeName.equalsIgnoreCase("AdaniElectricityMumbaiLimited")) {
                        String amt = editText3.getText().toString().trim();
                        if (amt.length() <= 0) {
                            Toast.makeText(getActivity(), "Invalid Cycle.", Toast.LENGTH_LONG).show();
                            return;
                        }

                        String billfetchurl = "http://www.recharge-api.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>";
                        billfetchurl = billfetchurl.replaceAll("<srtyp>", "BP");
                        billfetchurl = billfetchurl.replaceAll("<opnm>", operatorHomeName);
                        billfetchurl = billfetchurl.replaceAll("<accno>", mob1);
                        billfetchurl = billfetchurl.replaceAll("<op1>", amt);
                        billfetchurl = billfetchurl.replaceAll("<op2>", "");
                        urlfinal22 = billfetchurl;
                    } else if (operatorHomeName.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")) {
                        String amt = editText3.getText().toString().trim();
                        if (amt.length() <= 0) {
                            Toast.makeText(getActivity(), "Invalid Sub Division Number.", Toast.LENGTH_LONG).show();
                            return;
                        }

                        String billfetchurl = "http://www.recharge-api.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>";
                        billfetchurl = billfetchurl.replaceAll("<srtyp>", "BP");
                        billfetchurl = billfetchurl.replaceAll("<opnm>", operatorHomeName);
                        billfetchurl = billfetchurl.replaceAll("<accno>", mob1);
                        billfetchurl = billfetchurl.replaceAll("<op1>", amt);
                        billfetchurl = billfetchurl.replaceAll("<op2>", "");
                        urlfinal22 = billfetchurl;
                    } else {

                        // Providers without extra fields send empty Option1 and Option2.
                        String billfetchurl = "http://www.recharge-api.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>";
                        billfetchurl = billfetchurl.replaceAll("<srtyp>", "BP");
                        billfetchurl = billfetchurl.replaceAll("<opnm>", operatorHomeName);
                        billfetchurl = billfetchurl.replaceAll("<accno>", mob1);
                        billfetchurl = billfetchurl.replaceAll("<op1>", "");
                        billfetchurl = billfetchurl.replaceAll("<op2>", "");
                        urlfinal22 = billfetchurl;
                    }
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    final String billfetchurlfinal = urlfinal22;
                    final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                    Thread th = new Thread() {
                        String resp = "";
                        Message grpresp = Message.obtain();
                        private Handler grpmessageHandler2 = new Handler() {
                            @Override
                            public void handleMessage(Message grpmsg2) {
                                super.handleMessage(grpmsg2);
                                if (grpmsg2.what == 0x02) {
                                    progressDialog.dismiss();
                                    // Parsed the same way as the bill fetch in getUTDialogHome:
                                    // angle-bracket fields, with the amount cut at its last dot.
                                    if (!resp.equalsIgnoreCase("")) {
                                        try {
                                            resp = "[" + resp + "]";
                                            JSONArray jarrx = new JSONArray(resp);
                                            for (int i = 0; i < jarrx.length(); i++) {
                                                JSONObject jinfox = jarrx.getJSONObject(i);
                                                String message = jinfox.getString("Message").trim().replace("<", "").replace(">", ",").trim();
                                                message = message.substring(0, message.length() - 1).trim();
                                                // fields missing from the reply stay empty
                                                String amt = "", billno = "", billdt = "", duedt = "", outamt = "", partialpaid = "", customername = "";
                                                try {
                                                    amt = "" + message.split(",")[0].trim();
                                                    if ((amt).contains(".")) {
                                                        int position1 = amt.lastIndexOf(".");
                                                        amt = amt.substring(0, position1).trim();
                                                    }
                                                    billno = "" + message.split(",")[1].trim();
                                                    billdt = "" + message.split(",")[2].trim();
                                                    duedt = "" + message.split(",")[3].trim();
                                                    outamt = "" + message.split(",")[4].trim();
                                                    partialpaid = "" + message.split(",")[5].trim();
                                                    customername = "" + message.split(",")[6].trim();
                                                } catch (Exception ee) {

                                                }
                                                final Dialog dialog = new Dialog(getActivity());
                                                dialog.getWindow();
                                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                dialog.setContentView(R.layout.dthcustinfodialog);
                                                dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                                                dialog.setCancelable(true);

                                                TextView textViewtitle = (TextView) dialog.findViewById(R.id.textcustinfottl);
                                                TextView textdthoperator = (TextView) dialog.findViewById(R.id.textdthoperator);
                                                TextView textdthcustname = (TextView) dialog.findViewById(R.id.textdthcustname);
                                                TextView textdthstatus = (TextView) dialog.findViewById(R.id.textdthstatus);
                                                TextView textdthmonthrech = (TextView) dialog.findViewById(R.id.textdthmonthrech);
                                                TextView textdthbalance = (TextView) dialog.findViewById(R.id.textdthbalance);
                                                TextView textdthplan = (TextView) dialog.findViewById(R.id.textdthplan);
                                                TextView textdthnextrech = (TextView) dialog.findViewById(R.id.textdthnextrech);
                                                Button textdthcustclose = (Button) dialog.findViewById(R.id.textdthcustclose);

                                                textViewtitle.setText("Customer Info");

                                                textdthoperator.setText(operatorHomeName);
                                                textdthcustname.setText("Cust Name : " + customername);
                                                textdthstatus.setText("Bill No : " + billno + "\nPatial Pay : " + partialpaid);
                                                textdthmonthrech.setText("Bill Amount : " + amt);
                                                textdthbalance.setText("Bill Date : " + billdt);
                                                textdthplan.setText("Due Date : " + duedt);
                                                textdthnextrech.setText("Outstanding Amount : " + outamt);
                                                // Prefills the amount with the truncated figure;
                                                // this branch does not fill the customer name field.
                                                editText2.setText("" + amt);

                                                textdthcustclose.setOnClickListener(new View.OnClickListener() {

                                                    @Override
                                                    public void onClick(View v) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                                dialog.show();
                                            }
                                        } catch (Exception ee) {
                                            ee.printStackTrace();
                                            Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                    }

                                }
                            }
                        };

                        public void run() {
                            try {
                                grpresp.what = 0x02;
                                resp = CustomHttpClient.executeHttpGet(billfetchurlfinal);

                                System.out.println("oper==" + resp);
                                Bundle bnd = new Bundle();
                                bnd.putString("text", "");
                                grpresp.setData(bnd);
                            } catch (Exception ex) {
                                Bundle bnd = new Bundle();
                                bnd.putString("text", "");
                                grpresp.setData(bnd);
                                ex.printStackTrace();
                                resp = "";

                            }
                            grpmessageHandler2.sendMessage(grpresp);
                        }
                    };
                    th.start();
                }
            }
        });

        myDialog.show();

    }

    /**
     * Shows a confirm dialog with the command text, PIN masked. On OK it sends the unmasked
     * command through doRequest with the stored request mobile number. Both user-type branches
     * build the same dialog and differ only in the text printed to the console.
     */
    private void createConfirmDialog(final String message) {

        String msg = "";
        String oldpin = "";
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(getActivity());
        String usertype = prefs.getString("", "Unknown");
        if (usertype.equalsIgnoreCase("FOS")) {

            System.out.println("Elllllllllllllllllllllllllllllllllllse");
            final Dialog dialog1 = new Dialog(getActivity());
            dialog1.getWindow();
            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog1.setContentView(R.layout.customdialog);
            dialog1.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

            ((TextView) dialog1.findViewById(R.id.textViewtitle1)).setText("Confirm Details");

            // the PIN is shown masked
            for (int i = 0; i < PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN).length(); i++) {
                // One star per PIN character, so a 4-character PIN gives "****".
                oldpin += "*";

            }
            // Example: with PIN 1234, "BP X 12345-NA-NA-A-9000000000 500 1234" displays as "...
            // 500 ****". Any other word equal to the PIN and preceded by a space is masked as
            // well.
            msg = message.replace(" " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN), " " + oldpin);
            ((TextView) dialog1.findViewById(R.id.textViewmsg1)).setText(msg);


            dialog1.setCancelable(true);

            final Button buttonOK = (Button) dialog1.findViewById(R.id.BTN_OK1);
            buttonOK.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // OK is hidden before sending so it cannot be tapped twice; the dialog
                        // then closes whether or not the call threw.
                        buttonOK.setVisibility(View.INVISIBLE);
                        // doRequest returns once the task is queued. Only errors raised before
                        // queuing reach the catch here; later failures report through its own
                        // toast.
                        doRequest(PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO), message);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                    }
                    dialog1.dismiss();

                }
            });


            Button buttonCANCEL = (Button) dialog1.findViewById(R.id.BTN_CANCEL1);
            buttonCANCEL.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog1.dismiss();
                }
            });
            dialog1.show();

        } else {

            System.out.println("Ifffffffffffffffffffffffffffffffffffffffff");
            final Dialog dialog1 = new Dialog(getActivity());
            dialog1.getWindow();
            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog1.setContentView(R.layout.customdialog);
            dialog1.getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

            ((TextView) dialog1.findViewById(R.id.textViewtitle1)).setText("Confirm Details");

            for (int i = 0; i < PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN).length(); i++) {
                oldpin += "*";

            }

            // Same masking as the first branch; message itself stays unmasked and is what gets
            // sent.
            msg = message.replace(" " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN), " " + oldpin);
            ((TextView) dialog1.findViewById(R.id.textViewmsg1)).setText(msg);
            dialog1.setCancelable(true);


            final Button buttonOK = (Button) dialog1.findViewById(R.id.BTN_OK1);
            buttonOK.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        buttonOK.setVisibility(View.INVISIBLE);
                        doRequest(PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO), message);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                    }
                    dialog1.dismiss();

                }
            });


            Button buttonCANCEL = (Button) dialog1.findViewById(R.id.BTN_CANCEL1);
            buttonCANCEL.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog1.dismiss();
                }
            });
            dialog1.show();
        }

    }

    /**
     * Builds the command text from the current entry fields, treating null fields as empty. Only
     * retailer, dealer or user types (ignoring case) get a command; any other type, FOS included,
     * gets an empty string. reset() always runs before returning, clearing the account and amount
     * fields.
     */
    private String getCommandStringh(final int posi) {
        String value1 = "";
        if (editText1 != null) {
            value1 = editText1.getText().toString();
        }
        if (editText2 != null) {
            value2 = editText2.getText().toString();
        }
        String value3 = "";
        if (editText3 != null) {
            value3 = editText3.getText().toString();
        }
        String value4 = "";
        if (editText4 != null) {
            value4 = editText4.getText().toString();
        }
        String custname = "";
        if (editText5 != null) {
            custname = editText5.getText().toString();
        }
        String custmobile = "";
        if (editText6 != null) {
            custmobile = editText6.getText().toString();
        }
        String commandValue = "";
        System.out.println("Selected Menu :: " + selectedMenuIndex);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        String usertype = prefs.getString("", "Unknown");


        // The FOS check comes first, so the three accepted types are the only ones that reach the
        // switch.
        if (!usertype.equalsIgnoreCase("FOS") && (usertype.toLowerCase().equalsIgnoreCase("retailer") || usertype.toLowerCase().equalsIgnoreCase("dealer") || usertype.toLowerCase().equalsIgnoreCase("user"))) {
            switch (selectedMenuIndex) {

                case 5:
                    commandValue = "Last5 " + (PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                    break;

                case 4:
                    // Format: "PP <provider> <number> <amount> <pin>". posi indexes
                    // postpaidProviderArray, so it must be a position from that six-entry list.
                    commandValue = "PP " + postpaidProviderArray[posi] + " " + value1 + " " + (value2) + " " + (PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                    break;

                case 7:
                    commandValue = "comstatus " + value1 + " " + (PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                    break;

                case 8:
                    commandValue = "srcmob " + value1 + " " + (PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                    break;

                case 6:
                    // The amount slot is URL-encoded here, while the whole message is URL-encoded
                    // again in doRequest.
                    commandValue = "com " + value1 + " " + (PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)) + " " + (URLEncoder.encode(value2));
                    break;

                // Bill format: "BP <provider> <account>-<x1>-<x2>-<name>-<mobile> <amount> <pin>",
                // with NA in unused slots and spaces in the name replaced by underscores. Example:
                // account 12345, name "A B", mobile 9000000000, amount 500 and PIN 1234 give "BP
                // <provider> 12345-NA-NA-A_B-9000000000 500 1234".
                case 200:// Ele
                    System.out.println("GPRS menu selection--- electricity");
                    if (selectedoperatorshortcdh.equalsIgnoreCase("TorrentPower")) {
                        final String circleeleid = commonSpinnercirclehd.getSelectedItem().toString();
                        // The first slot carries the city name text from the spinner, not the
                        // operator code used by the fetch.
                        commandValue = "BP " + selectedoperatorshortcdh + " " + value1 + "-" + circleeleid + "-NA-" + custname.replace(" ", "_") + "-" + custmobile + " " + value2 + " " + (PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));

                    } else if (selectedoperatorshortcdh.equalsIgnoreCase("MSEDCLimited")) {
                        // Cycle and billing unit fill both extra slots.
                        commandValue = "BP " + selectedoperatorshortcdh + " " + value1 + "-" + value3 + "-" + value4 + "-" + custname.replace(" ", "_") + "-" + custmobile + " " + value2 + " " + (PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));

                    } else if (selectedoperatorshortcdh.equalsIgnoreCase("AdaniElectricityMumbaiLimited")) {
                        commandValue = "BP " + selectedoperatorshortcdh + " " + value1 + "-" + value3 + "-NA-" + custname.replace(" ", "_") + "-" + custmobile + " " + value2 + " " + (PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));

                    } else if (selectedoperatorshortcdh.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")) {
                        commandValue = "BP " + selectedoperatorshortcdh + " " + value1 + "-" + value3 + "-NA-" + custname.replace(" ", "_") + "-" + custmobile + " " + value2 + " " + (PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                    } else if (selectedoperatorshortcdh.equalsIgnoreCase("DakshinHaryanaBijliVitranNigam")
                            || selectedoperatorshortcdh.equalsIgnoreCase("WestBengalStateElectricity")) {
                        // For these two providers the customer mobile fills the first slot and is
                        // also repeated in the mobile slot.
                        commandValue = "BP " + selectedoperatorshortcdh + " " + value1 + "-" + custmobile + "-NA-" + custname.replace(" ", "_") + "-" + custmobile + " " + value2 + " " + (PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));

                    } else {
                        commandValue = "BP " + selectedoperatorshortcdh + " " + value1 + "-NA-NA-" + custname.replace(" ", "_") + "-" + custmobile + " " + value2 + " " + (PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));

                    }
                    break;
                case 201:// gas
                    System.out.println("GPRS menu selection--- gas");
                    // The bill group from editText3 fills the first slot; other gas providers send
                    // NA there.
                    if (selectedoperatorshortcdh.equalsIgnoreCase("MahanagarGas")) {
                        commandValue = "BP " + selectedoperatorshortcdh + " " + value1 + "-" + value3 + "-NA-" + custname.replace(" ", "_") + "-" + custmobile + " " + value2 + " " + (PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));

                    } else {
                        commandValue = "BP " + selectedoperatorshortcdh + " " + value1 + "-NA-NA-" + custname.replace(" ", "_") + "-" + custmobile + " " + value2 + " " + (PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));

                    }

                    break;
                case 203: { //Water
                    commandValue = "BP " + selectedoperatorshortcdh + " " + value1 + "-NA-NA-" + custname.replace(" ", "_") + "-" + custmobile + " " + value2 + " " + (PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));

                }
                break;
                case 204:// Broadband
                    commandValue = "BP " + selectedoperatorshortcdh + " " + value1 + "-NA-NA-" + custname.replace(" ", "_") + "-" + custmobile + " " + value2 + " " + (PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));

                    break;
                case 205://Postpaid
                    commandValue = "BP " + selectedoperatorshortcdh + " " + value1 + "-NA-NA-" + custname.replace(" ", "_") + "-" + custmobile + " " + value2 + " " + (PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));

                    break;
            }
        }

        // Runs for every user type, so even an empty command clears the account and amount fields.
        reset();
        return commandValue;
    }

    /**
     * Clears only the account and amount fields; the extra, name and mobile fields keep their text
     * until a new form replaces them.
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
     * Keeps only digits: "+00 12-34" becomes "001234".
     */
    public String SplRemoverInt(String str) {
        return str.replaceAll("[^\\d]", "");
    }

    /**
     * Sends the command to the request service on requestExecutor and shows the reply on the UI
     * thread. The user type is read on the calling thread before queuing. selectedMenuIndex is
     * read when the task runs and again when the reply is handled, so changing it in between
     * changes how the reply is parsed.
     */
    private void doRequest(String mobileno, final String message) throws Exception {
        Log.i("doRequest", "mobile number :: " + mobileno);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        String userType = prefs.getString("", "Unknown");

        System.out.println("uttt=" + userType);

        Log.i("doRequest", "Mode :: GPRS");
        // Base request URL; the query parameters are appended after the question mark.
        String R_url = new String("https://recharge-api.example/ReCharge/APIs.aspx?");
        final Activity activity = getActivity();
        requestExecutor.execute(new Runnable() {
            @Override
            public void run() {
        try {
        String urlParameters = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");
        // The message is URL-encoded before insertion; the mobile number is inserted as it stands.
        urlParameters = urlParameters.replaceAll("<message>", URLEncoder.encode(message));
        urlParameters = urlParameters.replaceAll("<mobile_number>", mobileno);
        String resp;

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Bill and postpaid indices for retailer, dealer or user types call the plain URL. Every
        // other combination appends "&balance=DMR".
        if (selectedMenuIndex == 200 || selectedMenuIndex == 201 || selectedMenuIndex == 203 || selectedMenuIndex == 204 || selectedMenuIndex == 205 || selectedMenuIndex == 4) {
            if (userType.toLowerCase().equalsIgnoreCase("retailer") || userType.toLowerCase().equalsIgnoreCase("dealer") || userType.toLowerCase().equalsIgnoreCase("user")) {
                resp = CustomHttpClient.executeHttpGet(R_url + urlParameters);
            } else {
                resp = CustomHttpClient.executeHttpGet(R_url + urlParameters + "&balance=DMR");
            }
        } else {
            resp = CustomHttpClient.executeHttpGet(R_url + urlParameters + "&balance=DMR");
        }

        System.out.println("dmrresp==" + resp);

        // The activity captured before queuing is used here; the null check on getActivity() skips
        // the reply if the fragment has since detached.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
        if (getActivity() == null) {
            return;
        }
        try {
        // Non-FOS types split into the three accepted types and all other types, and each group
        // parses different menu indices.
        if (!userType.equalsIgnoreCase("FOS")) {


            System.out.println("res=" + resp);

            if (userType.toLowerCase().equalsIgnoreCase("retailer") || userType.toLowerCase().equalsIgnoreCase("dealer") || userType.toLowerCase().equalsIgnoreCase("user")) {
                // Indices 5 and 8 return transaction rows and are shown as a tappable list; any
                // other index shows the raw reply in a message dialog.
                if (selectedMenuIndex == 5 || selectedMenuIndex == 8) {

                    List<TranslistBean> translst = new ArrayList<TranslistBean>();
                    List<LastTransBean> translstremo = new ArrayList<LastTransBean>();
                    List<String> translist = new ArrayList<String>();
                    List<String> rechargeidlist = new ArrayList<String>();

                    // Rows are separated by "<br>". The loop stops one short of the split length,
                    // so the text after the last "<br>" is skipped. A reply without "<br>" still
                    // opens the list dialog, with no rows.
                    if (resp != null && resp.indexOf("<br>") >= 0) {
                        String[] plist = resp.split("<br>");
                        translst.clear();

                        for (int i = 0; i < plist.length - 1; i++) {
                            plist[i] = plist[i].replaceAll("<br>", "");
                            // Commas are removed from each row before it is split on "*".
                            plist[i] = plist[i].replaceAll(",", "");


                            StringBuilder liststr = new StringBuilder();
                            int j = i + 1;
                            liststr.append("( " + j + " )\n");
                            // Needs at least nine "*" fields: status (the text after the first
                            // ':', upper-cased), ref no, mobile, operator, opening balance,
                            // amount, closing balance, commission and date-time, plus a tenth txn
                            // id. Example: "Status:Success*R1*9000000000*op*100*10*90*1*T" gives
                            // SUCCESS and an empty txn id. A row with fewer fields throws, and the
                            // outer catch shows a toast.
                            String[] array6 = plist[i].split("\\*");

                            if (array6.length > 0) {
                                TranslistBean tb = new TranslistBean();
                                LastTransBean ltb = new LastTransBean();
                                String status = array6[0].substring(array6[0].indexOf(":") + 1, array6[0].length()).toUpperCase().trim();
                                String refno = array6[1].trim();
                                String mobile = array6[2].trim();
                                String operator = array6[3].trim().toUpperCase();
                                String opbal = array6[4].trim();
                                String amount = array6[5].trim();
                                String clbal = array6[6].trim();
                                String commission = array6[7].trim();
                                String datetime = array6[8].trim();
                                String txnid = "";
                                try {
                                    txnid = array6[9].trim();
                                } catch (Exception ee) {
                                    // transaction id is optional
                                }
                                ltb.setStatus(status);
                                ltb.setRefno(refno);
                                ltb.setTxnid(txnid);
                                ltb.setMobile(mobile);
                                ltb.setOperator(operator);
                                ltb.setOpbal(opbal);
                                ltb.setAmount(amount);
                                ltb.setClbal(clbal);
                                ltb.setCommision(commission);
                                ltb.setDatetime(datetime);
                                translstremo.add(ltb);
                                // The list row shows "status - amount - mobile" with the date-time
                                // underneath; the full text goes to the detail view.
                                tb.setRr1(status + " - " + amount + " - " + mobile);
                                tb.setRr2(datetime);
                                liststr.append("Status : " + status);
                                liststr.append("\nTxn ID : " + txnid);
                                liststr.append("\nRef No : " + refno);
                                liststr.append("\nMobile : " + mobile);
                                liststr.append("\nOperator : " + operator);
                                liststr.append("\nOpening Bal : " + opbal);
                                liststr.append("\nAmount : " + amount);
                                liststr.append("\nClosing Bal : " + clbal);
                                liststr.append("\nCommission : " + commission);
                                liststr.append("\nDate-Time:" + datetime);
                                rechargeidlist.add(txnid);
                                translst.add(tb);
                                translist.add(liststr.toString());
                            }
                        }
                    }

                    // The four lists are filled in step, so row N in the list dialog indexes entry
                    // N in each of them.
                    getTransactionInfoDialog(translst, rechargeidlist, translist, translstremo);

                } else {

                    System.out.println("If-----> fos dialog" + resp);
                    getInfoDialog(resp);
                }
            } else {
                // For other user types, indices 9 and 10 use the same nine-field transaction
                // format as above.
                if (selectedMenuIndex == 9 || selectedMenuIndex == 10) {

                    List<TranslistBean> translst = new ArrayList<TranslistBean>();
                    List<LastTransBean> translstremo = new ArrayList<LastTransBean>();
                    List<String> translist = new ArrayList<String>();
                    List<String> rechargeidlist = new ArrayList<String>();

                    if (resp != null && resp.indexOf("<br>") >= 0) {
                        String[] plist = resp.split("<br>");
                        translst.clear();
                        translstremo.clear();

                        for (int i = 0; i < plist.length - 1; i++) {
                            plist[i] = plist[i].replaceAll("<br>", "");
                            plist[i] = plist[i].replaceAll(",", "");


                            StringBuilder liststr = new StringBuilder();
                            int j = i + 1;
                            liststr.append("( " + j + " )\n");
                            String[] array6 = plist[i].split("\\*");

                            if (array6.length > 0) {
                                TranslistBean tb = new TranslistBean();
                                LastTransBean ltb = new LastTransBean();
                                String status = array6[0].substring(array6[0].indexOf(":") + 1, array6[0].length()).toUpperCase().trim();
                                String refno = array6[1].trim();
                                String mobile = array6[2].trim();
                                String operator = array6[3].trim().toUpperCase();
                                String opbal = array6[4].trim();
                                String amount = array6[5].trim();
                                String clbal = array6[6].trim();
                                String commission = array6[7].trim();
                                String datetime = array6[8].trim();
                                String txnid = "";
                                try {
                                    txnid = array6[9].trim();
                                } catch (Exception ee) {
                                    // transaction id is optional
                                }
                                ltb.setStatus(status);
                                ltb.setTxnid(txnid);
                                ltb.setRefno(refno);
                                ltb.setMobile(mobile);
                                ltb.setOperator(operator);
                                ltb.setOpbal(opbal);
                                ltb.setAmount(amount);
                                ltb.setClbal(clbal);
                                ltb.setCommision(commission);
                                ltb.setDatetime(datetime);
                                translstremo.add(ltb);
                                tb.setRr1(status + " - " + amount + " - " + mobile);
                                tb.setRr2(datetime);
                                liststr.append("Status : " + status);
                                liststr.append("\nTxn ID : " + txnid);
                                liststr.append("\nRef No : " + refno);
                                liststr.append("\nMobile : " + mobile);
                                liststr.append("\nOperator : " + operator);
                                liststr.append("\nOpening Bal : " + opbal);
                                liststr.append("\nAmount : " + amount);
                                liststr.append("\nClosing Bal : " + clbal);
                                liststr.append("\nCommission : " + commission);
                                liststr.append("\nDate-Time:" + datetime);
                                rechargeidlist.add(txnid);
                                translst.add(tb);
                                translist.add(liststr.toString());
                            }
                        }
                    }

                    getTransactionInfoDialog(translst, rechargeidlist, translist, translstremo);

                } else if (selectedMenuIndex == 5 || selectedMenuIndex == 6) {

                    // Credit and debit rows hold seven "*" fields: Amount, Current Amt, Txn Type,
                    // UserName, PaymentType, Date-Time and Remark; for example
                    // "500*1500*Credit*u1*Cash*T*note". Rows with a different count show an empty
                    // remark but still read index 5, so they need at least six fields.
                    List<TranslistBean> translst = new ArrayList<TranslistBean>();
                    List<String> translist = new ArrayList<String>();

                    if (resp != null && resp.indexOf("<br>") >= 0) {
                        translst.clear();
                        String[] plist = resp.split("<br>");

                        for (int i = 0; i < plist.length - 1; i++) {
                            StringBuilder liststr = new StringBuilder();
                            int j = i + 1;
                            liststr.append("( " + j + " )\n");
                            String[] array6 = plist[i].split("\\*");

                            if (array6.length == 7) {

                                TranslistBean tb = new TranslistBean();
                                tb.setRr1("" + array6[0].trim() + " - " + array6[1].trim() + " - " + array6[2].trim());
                                tb.setRr2("" + array6[5].trim());
                                liststr.append("Amount : " + array6[0].trim());
                                liststr.append("\nCurrent Amt : " + array6[1].trim());
                                liststr.append("\nTxn Type : " + array6[2].trim());
                                liststr.append("\nUserName : " + array6[3].trim());
                                liststr.append("\nPaymentType : " + array6[4].trim());
                                liststr.append("\nDate-Time:" + array6[5].trim());
                                liststr.append("\nRemark : " + array6[6].trim());


                                translst.add(tb);

                                translist.add(liststr.toString());

                            } else if (array6.length > 0) {
                                TranslistBean tb = new TranslistBean();
                                tb.setRr1("" + array6[0].trim() + " - " + array6[1].trim() + " - " + array6[2].trim());
                                tb.setRr2("" + array6[5].trim());
                                liststr.append("Amount : " + array6[0].trim());
                                liststr.append("\nCurrent Amt : " + array6[1].trim());
                                liststr.append("\nTxn Type : " + array6[2].trim());
                                liststr.append("\nUserName : " + array6[3].trim());
                                liststr.append("\nPaymentType : " + array6[4].trim());
                                liststr.append("\nDate-Time:" + array6[5].trim());
                                liststr.append("\nRemark : ");


                                translst.add(tb);

                                translist.add(liststr.toString());
                            }
                        }
                    }

                    // Shows the list built above; tapping row N shows detail text N from the
                    // parallel list.
                    getCrdDbtInfoDialog(translst, translist);

                } else {

                    System.out.println("If-----> fos dialog" + resp);
                    getInfoDialog(resp);
                }
            }
        }

        else {


            // FOS replies skip the list parsing for indices 9 and 10; only the PIN change and the
            // credit/debit indices get special handling.
            System.out.println("Do req------- else");
            System.out.println("fosss=res===" + resp);

            System.out.println("else-----> fos dialog" + resp);

            // Index 4 is the PIN change. A reply containing "change successfully" saves the new
            // PIN under the "pin" preference key without showing a dialog; any other reply is
            // shown to the user.
            if (selectedMenuIndex == 4) {
                if (resp != null && resp.contains("change successfully")) {
                    // the new PIN is the last four characters of the command
                    String Strmsg = message.trim();
                    // Example: for a trimmed message ending in "5678", reversing gives "8765...",
                    // the first four characters are "8765", and reversing those back gives "5678".
                    // A message shorter than four characters makes substring throw, which the
                    // catch turns into a toast.
                    StringBuffer strbiff = new StringBuffer(Strmsg);
                    strbiff.reverse();
                    String revstr = strbiff.toString().trim();
                    String revstr2 = revstr.substring(0, 4).trim();
                    StringBuffer strbiff2 = new StringBuffer(revstr2);
                    strbiff2.reverse();
                    String revstr3 = strbiff2.toString().trim();
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                    editor.putString("pin", revstr3);
                    editor.commit();
                } else {
                    getInfoDialogFOS(resp);
                }
            } else if (selectedMenuIndex == 5 || selectedMenuIndex == 6) {

                List<TranslistBean> translst = new ArrayList<TranslistBean>();
                List<String> translist = new ArrayList<String>();

                if (resp != null && resp.indexOf("<br>") >= 0) {
                    translst.clear();
                    String[] plist = resp.split("<br>");

                    for (int i = 0; i < plist.length - 1; i++) {
                        StringBuilder liststr = new StringBuilder();
                        int j = i + 1;
                        liststr.append("( " + j + " )\n");
                        String[] array6 = plist[i].split("\\*");

                        if (array6.length == 7) {

                            TranslistBean tb = new TranslistBean();
                            tb.setRr1("" + array6[0].trim() + " - " + array6[1].trim() + " - " + array6[2].trim());
                            tb.setRr2("" + array6[5].trim());
                            liststr.append("Amount : " + array6[0].trim());
                            liststr.append("\nCurrent Amt : " + array6[1].trim());
                            liststr.append("\nTxn Type : " + array6[2].trim());
                            liststr.append("\nUserName : " + array6[3].trim());
                            liststr.append("\nPaymentType : " + array6[4].trim());
                            liststr.append("\nDate-Time:" + array6[5].trim());
                            liststr.append("\nRemark : " + array6[6].trim());


                            translst.add(tb);

                            translist.add(liststr.toString());

                        } else if (array6.length > 0) {
                            TranslistBean tb = new TranslistBean();
                            tb.setRr1("" + array6[0].trim() + " - " + array6[1].trim() + " - " + array6[2].trim());
                            tb.setRr2("" + array6[5].trim());
                            liststr.append("Amount : " + array6[0].trim());
                            liststr.append("\nCurrent Amt : " + array6[1].trim());
                            liststr.append("\nTxn Type : " + array6[2].trim());
                            liststr.append("\nUserName : " + array6[3].trim());
                            liststr.append("\nPaymentType : " + array6[4].trim());
                            liststr.append("\nDate-Time:" + array6[5].trim());
                            liststr.append("\nRemark : ");


                            translst.add(tb);

                            translist.add(liststr.toString());
                        }
                    }
                }

                // Same seven-field credit/debit format as the non-FOS branch.
                getCrdDbtInfoDialog(translst, translist);

            } else {

                System.out.println("If-----> fos dialog" + resp);
                getInfoDialogFOS(resp);
            }
        }
        } catch (Exception e) {
            // Catches parsing errors on the UI thread, such as a transaction row with too few
            // fields, and shows one toast.
            e.printStackTrace();
            Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
        }
            }
        });
        } catch (Exception e) {
            // Reached when building the URL or the GET itself fails on the worker thread; the
            // toast is posted to the UI thread, and the detach check is repeated there.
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
     * Shows the transaction list. Tapping row N opens detail text translist[N] with Print Receipt
     * and Close buttons. The lists are built in step by doRequest, so their indexes line up.
     */
    private void getTransactionInfoDialog(final List<TranslistBean> translst, final List<String> rechargeid, final List<String> translist, final List<LastTransBean> translistprint) {


        // Uses conthome as its context, so it depends on onCreateView having run.
        final Dialog dialog = new Dialog(conthome);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.complistdialog);
        dialog.getWindow().setLayout(MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        ((TextView) dialog.findViewById(R.id.textViewtitle123))
                .setText(" Info");
        ListView listView = (ListView) dialog.findViewById(R.id.lvtransaction123);

        // The adapter draws each row from translst; the tap handler indexes the parallel lists by
        // the same position.
        TansAdapter ta = new TansAdapter(getActivity(), translst);
        listView.setAdapter(ta);
        ta.notifyDataSetChanged();

        listView.setOnItemClickListener(new OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {

                // The detail text and the bean both come from lists filled in the same loop
                // iteration as the tapped row.
                final String detailinfo = translist.get(arg2);
                final LastTransBean ltbprint = translistprint.get(arg2);

                final Dialog dialog = new Dialog(getActivity());
                dialog.getWindow();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.customdialog);
                dialog.getWindow().setLayout(MATCH_PARENT, LayoutParams.WRAP_CONTENT);

                ((TextView) dialog.findViewById(R.id.textViewtitle1)).setText("Detail Info");
                ((TextView) dialog.findViewById(R.id.textViewmsg1)).setText("" + detailinfo);

                Button btnOk = (Button) dialog.findViewById(R.id.BTN_OK1);
                btnOk.setText("Print Receipt");
                btnOk.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        dialog.dismiss();
                        try {
                            ltbprint.getMobile().trim();
                            new SimpleDateFormat("ddMMyyyy_hhmmss").format(new Date()).toString();
                            String storagepath = Environment.getExternalStorageDirectory().toString();
                            new File(storagepath + "/ExampleRecharge").mkdir();
                            String apppath = Environment.getExternalStorageDirectory().toString() + "/ExampleRecharge";
                            new File(apppath + "/ReceiptFolder").mkdir();
                        } catch (Exception ex) {
                            Toast.makeText(getActivity(), "Something wrong to Print Receipt.", Toast.LENGTH_LONG).show();
                        }


                    }
                });

                Button btnOk1 = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
                btnOk1.setText("Close");
                btnOk1.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });


                dialog.show();


            }


        });

        // The list dialog cannot be cancelled with back or an outside tap; it closes only through
        // its two buttons.
        dialog.setCancelable(false);
        ((Button) dialog.findViewById(R.id.BTN_OK123)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        ((Button) dialog.findViewById(R.id.BTN_CANCEL123)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        dialog.show();


    }

    /**
     * List adapter that shows each TranslistBean as two lines, Rr1 and Rr2. getItem returns the
     * position rather than the bean, so tap handlers use that position to index their own parallel
     * lists.
     */
    public class TansAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<TranslistBean> translst11;
        private Context context;

        /**
         * Keeps a reference to the list it is given and does not copy it; changes to that list
         * show after notifyDataSetChanged.
         */
        public TansAdapter(Context c, List<TranslistBean> translstx) {
            context = c;
            translst11 = translstx;
            inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // One row per bean; an empty list shows an empty dialog.
            int size = translst11.size();
            return size;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when no recycled view is available and keeps the two text views in a
            // holder tag, so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.translist, parent, false);
                holder = new ViewHolder();
                holder.row00 = (TextView) convertView.findViewById(R.id.txtrow1);
                holder.row11 = (TextView) convertView.findViewById(R.id.txtrow2);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Texts are set on every call because a recycled row may previously have shown another
            // position.
            TranslistBean tansaction = translst11.get(position);

            holder.row00.setText("" + tansaction.getRr1());
            holder.row11.setText("" + tansaction.getRr2());

            return convertView;
        }

        /**
         * One holder field shared by every row, overwritten on each getView; this works because
         * getView runs on the UI thread one row at a time.
         */
        private ViewHolder holder;

        public class ViewHolder {
            public TextView row00;
            public TextView row11;

        }
    }


    /**
     * Shows credit and debit rows; tapping row N shows detaillist[N] with OK and Cancel buttons
     * that only close that detail. Like the transaction list, it uses conthome as its context and
     * can be closed only through its buttons.
     */
    private void getCrdDbtInfoDialog(final List<TranslistBean> translst, final List<String> detaillist) {

        final Dialog dialog = new Dialog(conthome);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.crdrlistdialog);
        dialog.getWindow().setLayout(MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        //===================

        ((TextView) dialog.findViewById(R.id.textViewtitle111))
                .setText(" Info");

        ListView listView = (ListView) dialog.findViewById(R.id.lvtransaction111);
        // The same adapter as the transaction list; only the layout and the detail dialog differ.
        TansAdapter ta = new TansAdapter(getActivity(), translst);
        listView.setAdapter(ta);
        ta.notifyDataSetChanged();

        listView.setOnItemClickListener(new OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {

                // The detail list is filled in the same loop as translst, so the tapped position
                // indexes the matching text.
                final String detailinfo = detaillist.get(arg2);
                final Dialog dialog = new Dialog(getActivity());
                dialog.getWindow();
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.customdialog);
                dialog.getWindow().setLayout(MATCH_PARENT, LayoutParams.WRAP_CONTENT);

                ((TextView) dialog.findViewById(R.id.textViewtitle1)).setText("Detail Info");
                ((TextView) dialog.findViewById(R.id.textViewmsg1)).setText("" + detailinfo);

                Button btnOk = (Button) dialog.findViewById(R.id.BTN_OK1);
                btnOk.setText("OK");
                btnOk.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                Button btnOk1 = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
                btnOk1.setText("Cancel");
                btnOk1.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });


                dialog.show();


            }


        });
        dialog.setCancelable(false);
        ((Button) dialog.findViewById(R.id.BTN_OK111)).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });


        Button btnCANCEL111 = (Button) dialog.findViewById(R.id.BTN_CANCEL111);
        btnCANCEL111.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        dialog.show();


    }


    /**
     * Shows a KAlertDialog titled "Recharge Information" with the given text; its confirm button
     * closes it with an animation.
     */
    private void getInfoDialog(final String msgtodisp) {
        new KAlertDialog(getActivity())
                .setTitleText("Recharge Information")
                .setContentText(msgtodisp)
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog kAlertDialog) {
                        kAlertDialog.dismissWithAnimation();
                    }
                }).show();
    }

    /**
     * Same dialog as getInfoDialog, used for FOS replies.
     */
    private void getInfoDialogFOS(final String msgtodisp) {
        new KAlertDialog(getActivity())
                .setTitleText("Recharge Information")
                .setContentText(msgtodisp)
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(KAlertDialog kAlertDialog) {
                        kAlertDialog.dismissWithAnimation();
                    }
                }).show();
    }


    //======================== grid adapter ==========

    public class MyAdapter extends BaseAdapter {
        /**
         * Context used to reach the layout inflater; the tile click handler starts activities
         * through the fragment instead.
         */
        private Context context;
        /**
         * Tile icons and labels are held as two arrays paired by index.
         */
        int[] Images;
        String[] Name;

        public MyAdapter(Context c) {
            context = c;
        }

        /**
         * Takes parallel icon and label arrays. getCount uses Images.length, so Name must be at
         * least as long as Images.
         */
        public MyAdapter(FragmentActivity activity, int[] Images1, String[] Name1) {
            context = activity;

            Images = Images1;
            Name = Name1;
        }

        @Override
        public int getCount() {
            // The tile count follows the icon array: six for dealers and eight for every other
            // user type.
            return Images.length;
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
        public View getView(final int i, View view, ViewGroup viewGroup) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates only when no recycled view is passed in. The label, icon and click listener
            // are set again on every call, because a recycled tile may have shown another
            // position.
            if (view == null) {
                View gridView = new View(context);
                view = inflater.inflate(R.layout.design_grid, null);

            }
            TextView textView = (TextView) view.findViewById(R.id.text_grid);
            ImageView imageView = (ImageView) view.findViewById(R.id.image_grid);
            LinearLayout line = view.findViewById(R.id.line);
            textView.setText(Name[i]);
            imageView.setImageResource(Images[i]);

            // The listener sits on the tile's inner layout and captures position i. It dispatches
            // on the trimmed label, ignoring case, and starts the matching activity; a label that
            // matches no branch does nothing.
            line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String name = Name[i].trim();
                    if (name.equalsIgnoreCase("Search Recharge")) {
                        Intent a = new Intent(getActivity(), DMRSearchReportActivity.class);
                        startActivity(a);

                    } else if (name.equalsIgnoreCase("Transaction Report")) {
                        Intent a = new Intent(getActivity(), DMRTransactionActivity.class);
                        startActivity(a);

                    } else if (name.equalsIgnoreCase("Account Report")) {
                        Intent a = new Intent(getActivity(), DMRAccountReport.class);
                        startActivity(a);

                    } else if (name.equalsIgnoreCase("Balance Report")) {
                        Intent a = new Intent(getActivity(), DMRBalanceActivity.class);
                        startActivity(a);

                    } else if (name.equalsIgnoreCase("Create User")) {
                        Intent a = new Intent(getActivity(), UserReportActivity.class);
                        startActivity(a);

                    } else if (name.equalsIgnoreCase("Payment Request")) {
                        Intent a = new Intent(getActivity(), DMRPaymentActivity.class);
                        startActivity(a);

                    } else if (name.equalsIgnoreCase("Outstanding Report")) {
                        Intent a = new Intent(getActivity(), DMROutstandingActivity.class);
                        startActivity(a);

                    }else if (name.equalsIgnoreCase("Complain")) {
                        Intent a = new Intent(getActivity(), DMRComplainActivity.class);
                        startActivity(a);

                    }else if (name.equalsIgnoreCase("Child List")) {
                        // Child List appears only in the admin tile set, so only non-dealer users
                        // reach this branch.
                        Intent a = new Intent(getActivity(), DMRChildListActivity.class);
                        startActivity(a);

                    }


                }
            });
            return view;
        }
    }

}
