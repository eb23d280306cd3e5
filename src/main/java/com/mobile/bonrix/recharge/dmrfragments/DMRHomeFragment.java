/*
 * Builds the dealer home screen. A grid of twelve tiles does one of three things: it opens another
 * activity directly, it first asks a server whether a money-transfer, AEPS or micro-ATM gateway is
 * active, or it walks through dialogs that pick a utility category, a region and a provider.
 * Picking a provider opens a form built from code-created inputs held in fields. The form's fetch
 * button calls a bill-info service on a worker thread and fills in the name and amount, and its OK
 * button turns the inputs into a space-separated command string. That command is shown with the
 * PIN masked and, once confirmed, is sent through a single-thread executor; the reply is shown raw
 * or parsed into transaction lists. selectedMenuIndex and selectedoperatorshortcdh must be set
 * before a form opens, because the title, command format and request URL all read them.
 */
package com.mobile.bonrix.recharge.dmrfragments;

import android.app.Activity;
import android.app.Dialog;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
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
import com.mobile.bonrix.recharge.bondmr.BONValidateActivity;
import com.mobile.bonrix.recharge.bondmr2.BONValidateActivity2;
import com.mobile.bonrix.recharge.fragments.BaseFragment;
import com.mobile.bonrix.recharge.instadmr.FragmentDMTValidateGo;
import com.mobile.bonrix.recharge.minksmoneytransfer.Minks_ValidateActivity;
import com.mobile.bonrix.recharge.model.ContactBean;
import com.mobile.bonrix.recharge.model.LastTransBean;
import com.mobile.bonrix.recharge.model.TranslistBean;
import com.mobile.bonrix.recharge.netpaisa.aeps1.activity.ValidateAgentActivity;
import com.mobile.bonrix.recharge.netpaisa.aeps2.activity.ValidateAgentActivity2;
import com.mobile.bonrix.recharge.netpaisa.microatmnew.AgentListActivity3;
import com.mobile.bonrix.recharge.paytmmoneytransferdmr.AddMoneyPaytmActivityDMR;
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

/**
 * Holds the selection state and the current form's inputs as fields, because the grid, selector
 * dialogs, form builders and command builder run as separate callbacks that hand data to each
 * other only through these fields.
 */
public class DMRHomeFragment extends BaseFragment {

    /**
     * Tile grid, made visible in onCreateView only when the stored user type is Dealer.
     */
    @BindView(R.id.grid_home)
    GridView gridHome;
    /**
     * Info panel shown instead of the grid for every other user type.
     */
    @BindView(R.id.rltv_info)
    RelativeLayout rltv_info;
    /**
     * Read once in onCreateView to choose between the grid and the info panel; the request-time
     * checks read preferences again rather than using this value.
     */
    String usertype;
    private String TAG = "HomeFragment";
    /**
     * Activity context captured in onCreateView; the selector dialogs, the result list dialogs and
     * the postpaid-info toasts are created with it.
     */
    private Context conthome;
    /**
     * Inputs of the bill form currently open, created in code and reassigned by getEditText1 to
     * getEditText6. editText1 is the account, editText2 the amount, editText3 and editText4 the
     * operator-specific options, editText5 the customer name and editText6 the customer mobile.
     */
    private EditText editText1, editText2, editText3, editText4, editText5, editText6;
    /**
     * Provider label inside the form dialog, set from selectedoperatornameHome by getMyDialogHome.
     */
    private TextView textViewProvider;

    /**
     * Tile icons. Images[i] and Name[i] describe tile i, and MyAdapter.getCount uses
     * Images.length, so both arrays need the same twelve entries in the order the click mapping in
     * onCreateView expects.
     */
    int Images[] = {R.drawable.money, R.drawable.money,R.drawable.money,  R.drawable.wallet, R.drawable.aeps,R.drawable.aeps, R.drawable.atm, R.drawable.ic_postpaid,
            R.drawable.router, R.drawable.light, R.drawable.gas, R.drawable.water};
    /**
     * Tile labels, kept index-aligned with Images.
     */
    String Name[] = {"Money Transfer", "Money Transfer 2","Money Transfer 3", "Add Money", "AEPS", "AEPS 2", "Micro Atm", "Postpaid",
            "Broadband", "Electricity", "Gas", "Water"};
    String mobNo = "";
    /**
     * Provider display name chosen in a provider grid; getCommandStringh writes it into the
     * command and uses it to pick the option layout.
     */
    private String userName, selectedoperatorshortcdh;
    /**
     * Same display name, shown as the provider label when getMyDialogHome builds the form.
     */
    private String selectedoperatornameHome = "";

    /**
     * Provider names of the grid on screen; the grid click handlers index it by tap position, so
     * it must hold the list the grid was built from.
     */
    private String[] menuItemsoperatorHome;
    private String selectedoperatorshortcd = "";
    /**
     * Menu code set before each form opens: 200 electricity, 201 gas, 203 water, 204 broadband,
     * 205 postpaid. The form title, getCommandStringh and doRequest all branch on it, so it must
     * be set before the form opens.
     */
    private int selectedMenuIndex = -1;
    /**
     * Icons for the provider grid on screen, taken from the image array that pairs with
     * menuItemsoperatorHome.
     */
    private Integer[] mThumbIdsfinaloperatorh;
    private Integer[] mThumbIdsfinal = new Integer[]{};
    private String[] menuItemsHome = new String[]{};
    /**
     * City spinner of the city-based electricity form, stored by getSpinnerCircle so that the bill
     * fetch and getCommandStringh can read the selected city.
     */
    private Spinner commonSpinnercirclehd;

    /**
     * Working values of the contacts picker; fetchedNumber is cleared after each pick.
     */
    String contactNumber = "", fetchedNumber = "";
    /**
     * Amount text copied from editText2 by getCommandStringh before reset clears the input.
     */
    private String value2 = "";
    ArrayAdapter<String> contactAdapter;
    /**
     * Contacts picker data, cleared and rebuilt on every open of the picker.
     */
    private List<ContactBean> contactList = new ArrayList();
    private List<String> contactNames = new ArrayList();
    private ImageView imgView, imgViewchild;
    /**
     * Current bill form dialog; the OK and Cancel handlers dismiss it through this field.
     */
    private Dialog myDialog;
    /**
     * Single worker that runs every doRequest network call one at a time, in submission order; it
     * is shut down in onDestroy.
     */
    private final ExecutorService requestExecutor = Executors.newSingleThreadExecutor();

    /**
     * Gas provider names shown in the grid. gasProvidersinfo1 and gasProvidersImageshh hold the
     * service code and the icon at the same index; for example, index 1 pairs the second name with
     * the second code.
     */
    private final String gasProvidershh[] = {"MahanagarGas", "IndraprastGas", "GujaratGascompanyLimited",
            "ADANIGAS", "HaryanaCitygas", "SitiEnergy", "TripuraNaturalGasCompanyLtd",
            "SabarmatiGasLimited", "UniqueCentralPipedGasesPvtLtd", "VadodaraGasLimited"};

    /**
     * Service codes sent by the gas bill fetch; their order must match gasProvidershh because the
     * fetch indexes this array by the tapped position.
     */
    private final String gasProvidersinfo1[] = {"MHGL","IPGL","GJGL","ADGL","HCGL","SIGL","TNGL","SBGL","UCPG","VDGL"};

    private final Integer gasProvidersImageshh[] = {R.drawable.mgas, R.drawable.igl, R.drawable.ggas, R.drawable.adani,
            R.drawable.hcg, R.drawable.sitigas, R.drawable.tngcl, R.drawable.sabarmatigas, R.drawable.ucpgl,
            R.drawable.vadogas};

    /**
     * Water provider names, paired by index with waterProvidersImageshh; the retail and online
     * variants are separate entries that share one icon.
     */
    private final String waterProvidershh[] = {"UITBhiwadi-Retail", "UITBhiwadi-Online", "UttarakhandJalSansthan-Retail",
            "UttarakhandJalSansthan-Online", "DelhiJalBoard-Retail", "DelhiJalBoard-Online",
            "MunicipalCorporationofGurugram-Retail", "MunicipalCorporationofGurugram-Online"};

    private final Integer waterProvidersImageshh[] = {R.drawable.uitbhiwandi, R.drawable.uitbhiwandi, R.drawable.uttjal,
            R.drawable.uttjal, R.drawable.djb, R.drawable.djb, R.drawable.mcg, R.drawable.mcg};

    /**
     * Broadband provider names, paired by index with broadProvidersImageshh.
     */
    private final String broadProvidershh[] = {"ConnectBroadband-Retail", "ConnectBroadband-Online",
            "HathwayBroadband-Retail", "HathwayBroadband-Online"};

    private final Integer broadProvidersImageshh[] = {R.drawable.connect, R.drawable.connect, R.drawable.hathway, R.drawable.hathway};

    /**
     * Cities listed in the spinner of the city-based electricity form; the bill fetch maps each
     * city to its own operator code.
     */
    private final String cityarray[] = {"Agra", "Ahmedabad", "Bhiwandi", "Surat"};
    private final Integer cityarrayImages[] = {R.drawable.aaa, R.drawable.aaa, R.drawable.bbb, R.drawable.sss};


    private final String[] dthBookProviders = new String[]{"AirtelDTH SD", "AirtelDTH HD", "DishTV SD",
            "DishTV HD", "TataSky SD", "TataSky HD", "VideoconD2H SD", "VideoconD2H HD"};

    private final Integer dthBookProvidersImages[] = {R.drawable.airteldth, R.drawable.airteldth, R.drawable.dishtv,
            R.drawable.dishtv, R.drawable.tatasky, R.drawable.tatasky, R.drawable.videocond2h, R.drawable.videocond2h};

    private DthBookPlanListAdapter adapterPlanList;
    /**
     * Postpaid provider names and icons. Case 205 of the provider selector and index 4 of
     * getCommandStringh read them by position.
     */
    private final String[] postpaidProviderArray = {"Vodafone", "Idea", "Airtel", "Docomo", "BSNL", "RelianceJio"};

    private final Integer postpaidProviderArrayImages[] = {R.drawable.vodafone, R.drawable.idea, R.drawable.airtel, R.drawable.tatadoco, R.drawable.bsnl,
            R.drawable.reliancejio};

    /**
     * Electricity providers of the first region. eleProvidersgujaratbbmplaninfo and
     * eleProvidersgujaratImage must keep the same order, because the bill fetch reads the code at
     * the tapped position.
     */
    private final String eleProvidersgujaratdd[] = {"TorrentPower", "UttarGujaratVijCompanyLimited", "DakshinGujaratVijCompanyLimited",
            "MadhyaGujaratVijCompanyLimited", "PaschimGujaratVijCompanyLimited", "DamanandDiuElectricityDepartment"};

    /**
     * Codes sent to the plan info service for the first region, one per provider name above.
     */
    private final String eleProvidersgujaratbbmplaninfo[] = {"TorrentPower", "UGVCL", "DGVCL", "MGVCL", "PGVCL", "DNDE"};

    private final Integer eleProvidersgujaratImage[] = {R.drawable.torrent, R.drawable.uttargujvij, R.drawable.dakshingujvij,
            R.drawable.madhyagujvij, R.drawable.paschimgujvij, R.drawable.ddl};

    /**
     * Second region's providers, paired by index with eleProvidersrajasthanImage.
     */
    private final String eleProvidersrajasthan[] = {"JaipurandAjmerViyutVitranNigam", "JodhpurVidyutVitranNigamLtd",
            "BharatpurElectricityServicesLtd", "BikanerElectricitySupplyLimited",
            "KotaElectricityDistributionLtd", "RajasthanVidyutVitranNigamLimited", "TPAjmerDistributionLtd"};

    private final Integer eleProvidersrajasthanImage[] = {R.drawable.avvnl, R.drawable.jovvnl, R.drawable.cesce, R.drawable.cesce,
            R.drawable.kedl, R.drawable.rajele, R.drawable.tpadl};

    /**
     * Third region's providers, paired by index with eleProvidersmaharashtraImage; two of these
     * names get extra form fields.
     */
    private final String eleProvidersmaharashtra[] = {"MSEDCLimited", "BrihanMumbaiElectricSupplyandTransportUndertaking",
            "AdaniElectricityMumbaiLimited", "TataPower\u2013Mumbai"};

    private final Integer eleProvidersmaharashtraImage[] = {R.drawable.msedc, R.drawable.bestele, R.drawable.adani, R.drawable.tatapower};

    /**
     * Remaining providers; these 36 names and the 36 icons in eleProvidersothersImage are paired
     * by index.
     */
    private final String eleProvidersothers[] = {"RAssamPowerDistributionCompanyLtd", "AssamPowerDistributionCompanyLtd",
            "BSESRajdhaniPowerLimitedDelhi", "BSESYamunaPowerLimitedDelhi", "BangaloreElectricitySupplyCompany",
            "CalcuttaElectricitySupplyLtd", "ChhattisgarhStateElectricityBoard", "ChamundeshwariElectricitySupplyCorpLtd",
            "DakshinHaryanaBijliVitranNigam", "DNHPowerDistributionCompanyLimited",
            "EasternPowerDistributionCompanyofAndhraPradeshLimited",
            "GulbargaElectricitySupplyCompanyLimited",
            "HubliElectricitySupplyCompanyLtd", "IndiaPowerCorporationLimited", "JamshedpurUtilitiesandServicesCompanyLimited",
            "JharkhandBijliVitranNigamLimited", "MadhyaPradeshPoorvKshetraVidyutVitaranCompanyLimited-Jabalpur",
            "MeghalayaPowerDistributionCorporationLtd", "MadhyaPradeshMadhyaKshetraVidyutVitaranCompany",
            "MadhyaPradeshPaschimKshetraVidyutVitaran", "northdelhipowerlimited",
            "NoidaPowerCompanyLimited", "NorthBiharPowerDistributionCompanyLtd", "ODISHADiscoms",
            "PunjabStatePowerCorporationLtd", "SouthernPowerDistributionCompanyofTelanganaLimited",
            "SouthernpowerDistributionCompanyLtdofAndhraPradesh", "SouthBiharPowerDistributionCompanyLtd",
            "SNDLNagpur", "TripuraStateElectricityCorporationLtd", "TamilNaduElectricityBoard",
            "UttarHaryanaBijliVitranNigam", "UttarakhandPowerCorporationLimited",
            "UttarPradeshPowerCorpLtd-URBAN", "UttarPradeshPowerCorpLtd-RURAL", "WestBengalStateElectricity"

    };

    private final Integer eleProvidersothersImage[] = {R.drawable.apdcl, R.drawable.apdcl, R.drawable.bsesrajdhani, R.drawable.bsesyamuna,
            R.drawable.bescom, R.drawable.cesce, R.drawable.chattis, R.drawable.cesce,
            R.drawable.dhpvn, R.drawable.dnhpdcl, R.drawable.apepdcl, R.drawable.gescom, R.drawable.hescom,
            R.drawable.indiapower, R.drawable.jamshedpur, R.drawable.jbvnl, R.drawable.madhyaele, R.drawable.megapower,
            R.drawable.madhyaele, R.drawable.madhyaele, R.drawable.ndpl, R.drawable.noida,
            R.drawable.northbihar, R.drawable.odisha, R.drawable.pspcl, R.drawable.southernpower,
            R.drawable.southernpower, R.drawable.southbihar, R.drawable.sndl, R.drawable.tsecl,
            R.drawable.tneb, R.drawable.uhbvn, R.drawable.upcl, R.drawable.uppcl, R.drawable.uppcl,R.drawable.wbdcsel};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Shutdown lets a request already queued finish but rejects new ones, so a confirm after this
     * point fails inside execute and shows the error toast.
     */
    @Override
    public void onDestroy() {
        requestExecutor.shutdown();
        super.onDestroy();
    }

    /**
     * Inflates the layout, binds the views, picks the grid or the info panel by user type, and
     * maps each tile position to its action.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_homedmr, container, false);
        ButterKnife.bind(this, rootView);
        conthome = getActivity();

        AppUtils.position = 2;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        usertype = (prefs.getString("", "")).trim();
        userName = prefs.getString("un_name", "").trim();

        // Only a Dealer user type, compared ignoring case, sees the tiles; any other value,
        // including an empty one, gets the info panel.
        if (usertype.equalsIgnoreCase("Dealer")) {
            rltv_info.setVisibility(View.GONE);
            gridHome.setVisibility(View.VISIBLE);
        } else {
            rltv_info.setVisibility(View.VISIBLE);
            gridHome.setVisibility(View.GONE);
        }

        gridHome.setAdapter(new MyAdapter(getActivity()));
        gridHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Tile 0 checks gateway 1, tile 1 checks gateway 4 and tile 2 checks gateway 3;
                // getDMRActive uses that number to choose which gateway name to look for.
                if (position == 0) {
                    getDMRActive(1);
                }
                if (position == 1) {
                    getDMRActive(4);
                }
                if (position == 2) {
                    getDMRActive(3);
                }
                // Tiles 3 and 7 start their activities without a server check.
                if (position == 3) {
                    Intent i = new Intent(getActivity(), AddMoneyPaytmActivityDMR.class);
                    startActivity(i);
                }
                // Tiles 4 and 5 ask getAEPSActive about flags 1 and 2, and tile 6 asks for
                // micro-ATM status.
                if (position == 4) {
                    getAEPSActive(1);
                }
                if (position == 5) {
                    getAEPSActive(2);
                }

                if (position == 6) {
                    getmicroatmActive(3);
                }
                if (position == 7) {
                    Intent i = new Intent(getActivity(), OperatorActivity.class);
                    i.putExtra("title", "Postpaid");
                    startActivity(i);
                }
                // Utility tiles set selectedMenuIndex before opening a selector, because the form
                // title and the command format read that field later.
                if (position == 8) {
                    selectedMenuIndex = 204;
                    methodOperatorSelectHomeUT("BroadBand", 204, "bro");
                }
                if (position == 9) {
                    selectedMenuIndex = 200;
                    utilityMethodeleState("Electricity", 200, "ele");
                }
                if (position == 10) {
                    selectedMenuIndex = 201;
                    methodOperatorSelectHomeUTgas("GAS", 201, "gas");
                }
                if (position == 11) {
                    selectedMenuIndex = 203;
                    methodOperatorSelectHomeUT("Water", 203, "wat");
                }

            }
        });

        return rootView;
    }

    /**
     * Grid adapter over the Images and Name arrays; getItem and getItemId return the position
     * itself.
     */
    public class MyAdapter extends BaseAdapter {
        private Context context;

        public MyAdapter(Context c) {
            context = c;
        }

        public int getCount() {
            return Images.length;
        }

        public Object getItem(int i) {
            return i;
        }

        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses the recycled view when one is given. Tile i takes Name[i] and Images[i], so the
         * two arrays must keep the same length and order.
         */
        public View getView(int i, View view, ViewGroup viewGroup) {

            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (view == null) {
                view = new View(context);
                view = inflater.inflate(R.layout.design_grid, null);

            }
            TextView txt = (TextView) view.findViewById(R.id.text_grid);
            ImageView img = (ImageView) view.findViewById(R.id.image_grid);
            txt.setText(Name[i]);
            img.setImageResource(Images[i]);

            return view;
        }

    }

    /**
     * Shows a progress dialog, fetches the gateway list on a new thread, and on the UI thread
     * opens the validation screen for the gateway that from selects, or an info dialog if that
     * gateway is inactive. If no array entry carries the expected gateway name, nothing opens and
     * only the progress dialog closes.
     */
    private void getDMRActive(int from) {

        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        // The worker subclass keeps the response in its own res field; run writes it and then
        // posts a message to the handler below, which reads it.
        Thread th1 = new Thread() {
            String res = "";

            // Created by a field initializer while the Thread object is constructed on the UI
            // thread, so the no-argument Handler binds to the main looper and handleMessage runs
            // there, where dialogs and activity starts are allowed.
            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (grpmsg2.what == 2) {
                        progressDialog.dismiss();
                        // An empty reply, or a failed fetch (run sets res to empty on exception),
                        // ends here: the progress dialog is closed and the user gets no message.
                        if (res != null && res.length() > 0) {
                            Log.e(TAG, "res   " + res);
                            try {
                                // The reply must be a JSON array of objects carrying
                                // DMRGatewayName and IsActive; a parse error or a missing key is
                                // only logged.
                                JSONArray dataArray = new JSONArray(res);
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject objData = dataArray.getJSONObject(i);
                                    // Each branch checks one gateway name. IsActive is compared to
                                    // true ignoring case, so True and TRUE both open the screen.
                                    if (from == 1) {
                                        if (objData.getString("DMRGatewayName").equalsIgnoreCase("BONDMR")) {
                                            String isact = objData.getString("IsActive");
                                            Log.e(TAG, "isact   " + isact);
                                            if (isact.equalsIgnoreCase("true")) {
                                                Intent i1 = new Intent(getActivity(), BONValidateActivity.class);
                                                startActivity(i1);
                                            } else {
                                                getInfoDialog("Money Transfer  not active...!!");
                                            }
                                            // Stops at the first entry with the matching name, so
                                            // a duplicate later in the array is ignored.
                                            break;
                                        }
                                    } else if (from == 2) {
                                        if (objData.getString("DMRGatewayName").equalsIgnoreCase("MNK")) {
                                            String isact = objData.getString("IsActive");
                                            Log.e(TAG, "isact   " + isact);
                                            if (isact.equalsIgnoreCase("true")) {
                                                Intent i1 = new Intent(getActivity(), Minks_ValidateActivity.class);
                                                startActivity(i1);
                                            } else {
                                                getInfoDialog("Money Transfer 2 not active...!!");
                                            }
                                            break;
                                        }
                                    } else if (from == 3) {
                                        if (objData.getString("DMRGatewayName").equalsIgnoreCase("INS2")) {
                                            String isact = objData.getString("IsActive");
                                            Log.e(TAG, "isact   " + isact);
                                            if (isact.equalsIgnoreCase("true")) {
                                                Intent i1 = new Intent(getActivity(), FragmentDMTValidateGo.class);
                                                startActivity(i1);
                                            } else {
                                                getInfoDialog("Money Transfer 3 not active...!!");
                                            }
                                            break;
                                        }
                                    } else if (from == 4) {
                                        if (objData.getString("DMRGatewayName").equalsIgnoreCase("OPNDMR")) {
                                            String isact = objData.getString("IsActive");
                                            Log.e(TAG, "isact   " + isact);
                                            if (isact.equalsIgnoreCase("true")) {
                                                Intent i1 = new Intent(getActivity(), BONValidateActivity2.class);
                                                startActivity(i1);
                                            } else {
                                                getInfoDialog("Money Transfer 2 not active...!!");
                                            }
                                            break;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "Exception   " + e);
                            }
                        }
                    }
                }
            };

            // Runs on the worker thread. The mobile number and PIN come from PrefManager and the
            // key from AppUtilsCommon.getiIMEI; String.replace substitutes them into the
            // placeholders as literal text.
            public void run() {

                String lastRechargeURL = "https://recharge-host.example/Recharge/MoneyTransfer.asmx/DMRGateWay?MobileNo=<mobile_number>&Pinno=<pinno>&ApiAuthKey=<ApiAuthKey>";
                lastRechargeURL = lastRechargeURL.replace("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                lastRechargeURL = lastRechargeURL.replace("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                lastRechargeURL = lastRechargeURL.replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                try {
                    // Any exception from the GET leaves res empty, which the handler treats as no
                    // data.
                    res = CustomHttpClient.executeHttpGet(lastRechargeURL);
                } catch (Exception e1) {
                    res = "";
                    e1.printStackTrace();
                }
                System.out.println("res==" + res);
                // what = 2 is the only code the handler acts on; the bundle is not read there.
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }

        };
        th1.start();
    }

    /**
     * Follows the same thread-and-handler pattern as the gateway check, but the reply is one JSON
     * object whose data object holds the AEPS1 and AEPS2 flags. from 1 and 2, coming from tiles 4
     * and 5, pick which flag opens its agent validation screen.
     */
    private void getAEPSActive(int from) {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        Thread th1 = new Thread() {
            String res = "";

            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (grpmsg2.what == 2) {
                        progressDialog.dismiss();
                        if (res != null && res.length() > 0) {
                            Log.e(TAG, "res   " + res);
                            try {
                                // The reply must be a JSON object with a data object; if either is
                                // missing, the outer catch logs the error and nothing opens.
                                JSONObject objData = new JSONObject(res);
                                JSONObject dataArray = objData.getJSONObject("data");
                                // getString throws if either flag is missing, which skips both
                                // branches through the outer catch.
                                String aeps1 = dataArray.getString("AEPS1");
                                String aeps2 = dataArray.getString("AEPS2");

                                // The sub-gateway values are saved in a nested try. A reply
                                // without AEPS2Subgateway, AEPSICICI or AEPSYES is therefore only
                                // logged and does not stop the flag checks. If AEPSICICI is
                                // present but AEPSYES is not, the first value is already saved.
                                try {
                                    JSONObject dataArrayNew = dataArray.getJSONObject("AEPS2Subgateway");
                                    Log.e(TAG, "AEPSICICI  " + dataArrayNew.getString("AEPSICICI"));
                                    PrefManager.savePref(getActivity(), PrefManager.AEPSICICI, dataArrayNew.getString("AEPSICICI"));
                                    PrefManager.savePref(getActivity(), PrefManager.AEPSYES, dataArrayNew.getString("AEPSYES"));

                                } catch (Exception e) {
                                    Log.e(TAG, "Exception  " + e);
                                }

                                // The flags are compared to True ignoring case; any other text
                                // shows the inactive message for that service.
                                if (from == 1) {
                                    if (aeps1.equalsIgnoreCase("True")) {
                                        Intent i1 = new Intent(getActivity(), ValidateAgentActivity.class);
                                        startActivity(i1);
                                    } else {
                                        getInfoDialog("AEPS 1 not active...!!");
                                    }
                                } else if (from == 2) {
                                    if (aeps2.equalsIgnoreCase("True")) {
                                        Intent i1 = new Intent(getActivity(), ValidateAgentActivity2.class);
                                        startActivity(i1);
                                    } else {
                                        getInfoDialog("AEPS 2 not active...!!");
                                    }
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "Exception   " + e);
                            }
                        }
                    }
                }
            };

            public void run() {

                String lastRechargeURL = "https://recharge-host.example/Recharge/AEPSNY.asmx/GETAEPSGateway?MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<ApiAuthKey>";
                lastRechargeURL = lastRechargeURL.replace("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                lastRechargeURL = lastRechargeURL.replace("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                lastRechargeURL = lastRechargeURL.replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                try {
                    res = CustomHttpClient.executeHttpGet(lastRechargeURL);
                } catch (Exception e1) {
                    res = "";
                    e1.printStackTrace();
                }
                System.out.println("res==" + res);
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }
        };
        th1.start();


    }

    /**
     * Asks the server for micro-ATM status on a worker thread, using the same handler pattern; the
     * agent list opens only when Status equals true, ignoring case.
     */
    private void getmicroatmActive(int from) {
        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        Thread th1 = new Thread() {
            String res = "";

            private Handler grpmessageHandler2 = new Handler() {

                @Override
                public void handleMessage(Message grpmsg2) {
                    super.handleMessage(grpmsg2);
                    if (grpmsg2.what == 2) {
                        progressDialog.dismiss();
                        if (res != null && res.length() > 0) {
                            Log.e(TAG, "res   " + res);
                            try {
                                JSONObject objData = new JSONObject(res);
                                // Both keys are required; if either is absent, the exception is
                                // logged and neither the toast nor the screen appears.
                                String msgg = objData.getString("Message");
                                String status = objData.getString("Status");

                                // The server's Message is shown as a toast whatever the Status is.
                                Toast.makeText(getActivity(), msgg, Toast.LENGTH_SHORT).show();

                                if (status.equalsIgnoreCase("true")) {
                                    Intent i1 = new Intent(getActivity(), AgentListActivity3.class);
                                    startActivity(i1);

                                }

                            } catch (Exception e) {
                                Log.e(TAG, "Exception   " + e);
                            }
                        }
                    }
                }
            };

            public void run() {

                String lastRechargeURL = "https://recharge-host.example/Recharge/AEPSNI.asmx/GETMATMStatus?MobileNo=<mobile_number>&PinNo=<pinno>&ApiAuthKey=<ApiAuthKey>";
                lastRechargeURL = lastRechargeURL.replace("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
                lastRechargeURL = lastRechargeURL.replace("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
                lastRechargeURL = lastRechargeURL.replace("<ApiAuthKey>", AppUtilsCommon.getiIMEI(getActivity()));
                try {
                    res = CustomHttpClient.executeHttpGet(lastRechargeURL);
                } catch (Exception e1) {
                    res = "";
                    e1.printStackTrace();
                }
                System.out.println("res==" + res);
                Message msg = Message.obtain();
                msg.what = 2;
                Bundle b = new Bundle();
                b.putString("text", "done");
                msg.setData(b);
                grpmessageHandler2.sendMessage(msg);
            }
        };
        th1.start();
    }

    /**
     * First step of the electricity flow: a full-screen grid of four regions. A tap closes this
     * dialog and opens the provider grid for that region, passing 1 to 4 as the list selector.
     */
    private void utilityMethodeleState(String menuname, final int selectedMenuIndex, final String custinfo) {

        // The shared viewDialogrHome field is overwritten on each call, so only the latest
        // selector dialog is reachable through it.
        viewDialogrHome = new Dialog(conthome);
        viewDialogrHome.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        viewDialogrHome.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) conthome
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.home_grid, null);

        viewDialogrHome.setContentView(layout);
        viewDialogrHome.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        viewDialogrHome.show();

        TextView heading = (TextView) layout
                .findViewById(R.id.texttitleoperator);
        GridView gridview = (GridView) layout.findViewById(R.id.gridoperator);

        heading.setText("Electricity");

        String[] elestate = new String[]{"Gujarat", "Rajasthan", "Maharashtra", "Others"};
        Integer[] elestateimg = new Integer[]{R.drawable.gujarat, R.drawable.rajasthan, R.drawable.maharastra, R.drawable.india};

        // The click handler receives the grid position, and positions 0 to 3 follow the order of
        // elestate.
        String operatorString1Home = AppUtils.arrayToString(elestate);
        String[] elestateItems = operatorString1Home.split(",");

        MenuArrayAdapter mmList = new MenuArrayAdapter(conthome, elestateItems, elestateimg, "");
        gridview.setAdapter(mmList);
        mmList.notifyDataSetChanged();
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v,
                                    final int position, long id) {

                switch (position) {
                    case 0:
                        // The parameter of the same name shadows the field, so the qualified form
                        // is needed to set the field that the form title and the command builder
                        // read.
                        DMRHomeFragment.this.selectedMenuIndex = 200;
                        viewDialogrHome.dismiss();
                        methodOperatorSelectHomeUTelestate("Gujarat", 1);
                        break;
                    case 1:
                        DMRHomeFragment.this.selectedMenuIndex = 200;
                        viewDialogrHome.dismiss();
                        methodOperatorSelectHomeUTelestate("Rajasthan", 2);
                        break;
                    case 2:
                        DMRHomeFragment.this.selectedMenuIndex = 200;
                        viewDialogrHome.dismiss();
                        methodOperatorSelectHomeUTelestate("Maharashtra", 3);
                        break;
                    case 3:
                        DMRHomeFragment.this.selectedMenuIndex = 200;
                        viewDialogrHome.dismiss();
                        methodOperatorSelectHomeUTelestate("Others", 4);
                        break;
                    default:
                        break;

                }
            }
        });

    }

    /**
     * Shows the provider grid for one region: 1 to 4 choose the name and icon arrays. A tap
     * records the provider name and opens the bill form with the tapped position, which the bill
     * fetch later uses to index the parallel code array of the first region.
     */
    protected void methodOperatorSelectHomeUTelestate(String menuname, final int selectedMenuIndex) {

        viewDialogrHome = new Dialog(conthome);
        viewDialogrHome.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        viewDialogrHome.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) conthome
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.home_grid, null);

        viewDialogrHome.setContentView(layout);
        viewDialogrHome.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        viewDialogrHome.show();

        TextView heading = (TextView) layout
                .findViewById(R.id.texttitleoperator);
        GridView gridview = (GridView) layout.findViewById(R.id.gridoperator);

        heading.setText("" + menuname);

        // There is no default case: an unexpected selector leaves the previous list and icons in
        // the fields, so the grid shows whatever was loaded last.
        switch (selectedMenuIndex) {
            case 1:
                menuItemsoperatorHome = new String[]{};
                menuItemsoperatorHome = eleProvidersgujaratdd;
                mThumbIdsfinaloperatorh = eleProvidersgujaratImage;
                // The click handler reads names from this split result while the icons come
                // straight from the image array, so both must yield entries in the same order.
                String operatorString1 = AppUtils.arrayToString(menuItemsoperatorHome);
                menuItemsoperatorHome = operatorString1.split(",");
                break;
            case 2:

                menuItemsoperatorHome = new String[]{};
                menuItemsoperatorHome = eleProvidersrajasthan;
                mThumbIdsfinaloperatorh = eleProvidersrajasthanImage;
                String operatorString3 = AppUtils.arrayToString(menuItemsoperatorHome);
                menuItemsoperatorHome = operatorString3.split(",");

                break;
            case 3:

                menuItemsoperatorHome = new String[]{};
                menuItemsoperatorHome = eleProvidersmaharashtra;
                mThumbIdsfinaloperatorh = eleProvidersmaharashtraImage;
                String operatorString4 = AppUtils.arrayToString(menuItemsoperatorHome);
                menuItemsoperatorHome = operatorString4.split(",");

                break;
            case 4:

                menuItemsoperatorHome = new String[]{};
                menuItemsoperatorHome = eleProvidersothers;
                mThumbIdsfinaloperatorh = eleProvidersothersImage;
                String operatorString5 = AppUtils.arrayToString(menuItemsoperatorHome);
                menuItemsoperatorHome = operatorString5.split(",");
                break;
        }

        MenuArrayAdapter mmList = new MenuArrayAdapter(conthome, menuItemsoperatorHome,
                mThumbIdsfinaloperatorh, "");
        gridview.setAdapter(mmList);
        mmList.notifyDataSetChanged();

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v,
                                    final int paramAnonymousInt1, long id) {

                // Both fields get the display name; selectedoperatorshortcdh is the one
                // getCommandStringh later writes into the command.
                selectedoperatornameHome = menuItemsoperatorHome[paramAnonymousInt1];
                selectedoperatorshortcdh = menuItemsoperatorHome[paramAnonymousInt1];
                System.out.println("Select Operator Position is: " + selectedoperatorshortcdh);

                getUTDialogHomeonlyele(selectedoperatorshortcdh, paramAnonymousInt1);
            }
        });

    }

    /**
     * Builds the electricity bill form in a fresh dialog. It has an account input with a contacts
     * button, operator-specific extra fields, customer name, customer mobile and amount, plus a
     * button that fetches bill details into the name and amount fields. selectedoperatorshortcd is
     * the provider display name and position is its index in the region list.
     */
    private void getUTDialogHomeonlyele(final String selectedoperatorshortcd, final int position) {

        // getMyDialogHome reads selectedMenuIndex and selectedoperatornameHome for its title and
        // provider label, so both must be set before this call; it also wires the OK button to the
        // command builder.
        myDialog = getMyDialogHome(position);
        myDialog.setCancelable(true);
        // Each getEditTextN call replaces the matching field with a new view, so once created the
        // field points at this form's input.
        editText1 = getEditText1();
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Account entries are capped at 12 characters and typed on a numeric keyboard.
        editText1.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(12)});
        imgView = getImgView();
        TableRow tr_head = (TableRow) myDialog.findViewById(R.id.tableRow1my);

        if (selectedoperatorshortcd.equalsIgnoreCase("TorrentPower")) {
            editText1.setHint("Service No");
        } else {
            editText1.setHint("Account No");
        }

        tr_head.addView(editText1);
        tr_head.addView(imgView);

        // Opens the contacts picker, which writes the last ten digits of the chosen number into
        // editText1.
        imgView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                FetchFromContact(DMRHomeFragment.this.editText1);
            }
        });

        // Both optional rows are emptied before the operator-specific fields go in, so only the
        // fields added below appear.
        TableRow tr_head1 = (TableRow) myDialog.findViewById(R.id.tableRow2my);
        tr_head1.removeAllViews();
        TableRow tr_head11 = (TableRow) myDialog.findViewById(R.id.tableRow22my);
        tr_head11.removeAllViews();

        // Only a few provider names add inputs: the city spinner for the first provider of the
        // first region, cycle plus billing unit, cycle alone, or a sub division code. Any other
        // provider leaves both rows empty, and editText3 and editText4 keep whatever view an
        // earlier form created.
        if (selectedoperatorshortcd.equalsIgnoreCase("TorrentPower")) {
            tr_head1.removeAllViews();
            tr_head11.removeAllViews();
            tr_head1.addView(getSpinnerCircle(cityarray, cityarrayImages));
        } else if (selectedoperatorshortcd.equalsIgnoreCase("MSEDCLimited") || (selectedoperatorshortcd.equalsIgnoreCase("RelianceEnergyMumbai"))) {
            tr_head1.removeAllViews();
            editText3 = getEditText3();
            editText3.setInputType(InputType.TYPE_CLASS_TEXT);
            editText3.setHint("Cycle");
            tr_head1.addView(editText3);

            tr_head11.removeAllViews();
            editText4 = getEditText4();
            editText4.setInputType(InputType.TYPE_CLASS_TEXT);
            editText4.setHint("Billing Unit");
            tr_head11.addView(editText4);
        } else if (selectedoperatorshortcd.equalsIgnoreCase("AdaniElectricityMumbaiLimited")) {
            tr_head1.removeAllViews();
            tr_head11.removeAllViews();
            editText3 = getEditText3();
            editText3.setInputType(InputType.TYPE_CLASS_TEXT);
            editText3.setHint("Cycle");
            tr_head1.addView(editText3);
        } else if (selectedoperatorshortcd.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")) {
            tr_head1.removeAllViews();
            tr_head11.removeAllViews();
            editText3 = getEditText3();
            editText3.setInputType(InputType.TYPE_CLASS_TEXT);
            editText3.setHint("Sub Division Code");
            tr_head1.addView(editText3);

        }

        // Customer name, customer mobile and amount go into rows 3, 5 and 6 here; the gas and
        // generic forms use rows 22, 3 and 5.
        TableRow tr_head3 = (TableRow) myDialog.findViewById(R.id.tableRow3my);
        editText5 = getEditText5();
        editText5.setInputType(InputType.TYPE_CLASS_TEXT);
        editText5.setHint("Cust Name");
        tr_head3.addView(editText5);

        // Customer mobile is capped at 10 characters and the amount below at 8.
        TableRow tr_head4 = (TableRow) myDialog.findViewById(R.id.tableRow5my);
        editText6 = getEditText6();
        editText6.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText6.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(10)});
        editText6.setHint("Cust Mobile No");
        tr_head4.addView(editText6);

        TableRow tr_head2 = (TableRow) myDialog.findViewById(R.id.tableRow6my);
        editText2 = getEditText2();
        editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText2.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(8)});
        editText2.setHint("Amount");
        tr_head2.addView(editText2);

        // The bill fetch button validates the account, picks one of two services by provider, and
        // runs the call on a worker thread.
        Button buttonChck = (Button) myDialog.findViewById(R.id.BTN_dthroffer);
        buttonChck.setVisibility(View.VISIBLE);
        buttonChck.setText("Bill Fetch Info");
        buttonChck.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {

                // This local reads the form's account input and hides the field of the same name.
                String mobNo = DMRHomeFragment.this.editText1.getText().toString().trim();
                if (mobNo.length() <= 0) {
                    Toast.makeText(getActivity(), "Invalid Number.", Toast.LENGTH_LONG).show();
                    return;
                } else {

                    String baseurlbillfetch = "";

                    // The six providers of the first region go to the plan info service; every
                    // other electricity provider goes to the bill-fetch service in the else
                    // branch.
                    if (selectedoperatorshortcd.equalsIgnoreCase("TorrentPower") ||
                            selectedoperatorshortcd.equalsIgnoreCase("UttarGujaratVijCompanyLimited") ||
                            selectedoperatorshortcd.equalsIgnoreCase("DakshinGujaratVijCompanyLimited") ||
                            selectedoperatorshortcd.equalsIgnoreCase("MadhyaGujaratVijCompanyLimited") ||
                            selectedoperatorshortcd.equalsIgnoreCase("PaschimGujaratVijCompanyLimited") ||
                            selectedoperatorshortcd.equalsIgnoreCase("DamanandDiuElectricityDepartment")) {

                        if (selectedoperatorshortcd.equalsIgnoreCase("TorrentPower")) {

                            // commonSpinnercirclehd was created by getSpinnerCircle when this form
                            // was built for the city-based provider, so it exists whenever this
                            // branch runs.
                            String cirlenm = commonSpinnercirclehd.getSelectedItem().toString();

                            if (cirlenm.length() <= 0) {
                                Toast.makeText(getActivity(), "Invalid City Name.", Toast.LENGTH_LONG).show();
                                return;
                            } else {

                                // Each of the four cities in cityarray maps to its own operator
                                // code, and the account number and that code replace the two
                                // placeholders.
                                if (cirlenm.equalsIgnoreCase("Agra")) {
                                    baseurlbillfetch = "https://plans.recharge-host.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>".replaceAll("<mobi>", mobNo);
                                    baseurlbillfetch = baseurlbillfetch.replaceAll("<optr>", URLEncoder.encode("TORRENTAGRA"));

                                } else if (cirlenm.equalsIgnoreCase("Ahmedabad")) {
                                    baseurlbillfetch = "https://plans.recharge-host.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>".replaceAll("<mobi>", mobNo);
                                    baseurlbillfetch = baseurlbillfetch.replaceAll("<optr>", URLEncoder.encode("TORRENTAHME"));

                                } else if (cirlenm.equalsIgnoreCase("Bhiwandi")) {
                                    baseurlbillfetch = "https://plans.recharge-host.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>".replaceAll("<mobi>", mobNo);
                                    baseurlbillfetch = baseurlbillfetch.replaceAll("<optr>", URLEncoder.encode("TORRENTBHIVA"));

                                } else if (cirlenm.equalsIgnoreCase("Surat")) {
                                    baseurlbillfetch = "https://plans.recharge-host.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>".replaceAll("<mobi>", mobNo);
                                    baseurlbillfetch = baseurlbillfetch.replaceAll("<optr>", URLEncoder.encode("TORRENTSURAT"));
                                }

                            }

                        } else {

                            // position is the tap index in the first region's list, so
                            // eleProvidersgujaratbbmplaninfo must stay index-aligned with
                            // eleProvidersgujaratdd; for example, position 2 sends the third code.
                            String opknm = eleProvidersgujaratbbmplaninfo[position];
                            baseurlbillfetch = "https://plans.recharge-host.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>".replaceAll("<mobi>", mobNo);
                            baseurlbillfetch = baseurlbillfetch.replaceAll("<optr>", URLEncoder.encode(opknm));

                        }


                        // The URL is copied into a final local because the anonymous thread
                        // captures it.
                        final String billfetchurlfinal = baseurlbillfetch;
                        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                        // Follows the same worker and handler pattern as above: run stores the
                        // body in resp and always sends grpresp, even after an exception.
                        Thread th1 = new Thread() {
                            String resp = "";
                            Message grpresp = Message.obtain();

                            private Handler grpmessageHandler2 = new Handler() {

                                @Override
                                public void handleMessage(Message grpmsg2) {
                                    super.handleMessage(grpmsg2);
                                    if (grpmsg2.what == 2) {
                                        progressDialog.dismiss();
                                        // replaced by the last description the service sent
                                        String infomsg = "Customer Info Not Available";
                                        // An empty body, whether from a failed call or an empty
                                        // reply, skips parsing and shows the default text.
                                        if (!resp.equalsIgnoreCase("")) {
                                            try {
                                                // Wrapping in brackets lets a single JSON object
                                                // parse as a one-element array. A reply that is
                                                // already an array becomes nested instead, so
                                                // getJSONObject throws and the catch shows the
                                                // toast.
                                                resp = "[" + resp + "]";
                                                JSONArray dataArray = new JSONArray(resp);
                                                for (int i = 0; i < dataArray.length(); i++) {
                                                    JSONObject objData = dataArray.getJSONObject(i);
                                                    String mobile_no = "", operator = "", dueamt = "", recordstring = "", customername = "", duedate = "", billdt = "", descomsg = "";
                                                    mobile_no = objData.getString("tel").trim();
                                                    operator = objData.getString("operator").trim();
                                                    recordstring = objData.getString("records").trim();

                                                    // status 1 means records follow; any other status
                                                    // shows infomsg, which is still the default unless
                                                    // an earlier element set a desc.
                                                    if (objData.getString("status").trim().equalsIgnoreCase("1")) {

                                                        try {
                                                            // A single record object is wrapped the same way, so
                                                            // the loop below handles both one record and an
                                                            // array of records.
                                                            if (!recordstring.contains("[")) {
                                                                recordstring = "[" + recordstring + "]";
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }

                                                        JSONArray dataArrayrec = new JSONArray(recordstring);

                                                        // Each record opens its own detail dialog and
                                                        // overwrites the name and amount fields, so with
                                                        // several records the last one fills the form.
                                                        for (int yui = 0; yui < dataArrayrec.length(); yui++) {
                                                            JSONObject record = dataArrayrec.getJSONObject(yui);
                                                            try {
                                                                // Each missing field falls back to an empty string
                                                                // on its own, instead of aborting the whole record.
                                                                dueamt = record.getString("Billamount").trim();
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                                dueamt = "";
                                                            }

                                                            try {
                                                                customername = record.getString("CustomerName").trim();
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                                customername = "";
                                                            }

                                                            try {
                                                                duedate = record.getString("Duedate").trim();
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                                duedate = "";
                                                            }

                                                            try {
                                                                billdt = record.getString("Billdate").trim();
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                                billdt = "";
                                                            }

                                                            // desc also becomes infomsg, the text shown if a
                                                            // later element fails or has a status other than 1.
                                                            try {
                                                                descomsg = record.getString("desc").trim();
                                                                infomsg = descomsg;
                                                            } catch (Exception e) {
                                                                descomsg = "";
                                                            }

                                                            final Dialog dialog = new Dialog(getActivity());
                                                            dialog.getWindow();
                                                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                            dialog.setContentView(R.layout.dthcustinfodialog);
                                                            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                                                            dialog.setCancelable(true);

                                                            final TextView textViewcustinfottl = (TextView) dialog.findViewById(R.id.textcustinfottl);
                                                            final TextView textViewdthoperator = (TextView) dialog.findViewById(R.id.textdthoperator);
                                                            final TextView textViewdthcustname = (TextView) dialog.findViewById(R.id.textdthcustname);
                                                            final TextView textViewdthstatus = (TextView) dialog.findViewById(R.id.textdthstatus);
                                                            final TextView textViewdthmonthrech = (TextView) dialog.findViewById(R.id.textdthmonthrech);
                                                            final TextView textViewdthbalance = (TextView) dialog.findViewById(R.id.textdthbalance);
                                                            final TextView textViewdthplan = (TextView) dialog.findViewById(R.id.textdthplan);
                                                            final TextView textViewdthnextrech = (TextView) dialog.findViewById(R.id.textdthnextrech);
                                                            Button button_ok = (Button) dialog.findViewById(R.id.textdthcustclose);
                                                            textViewcustinfottl.setText("Electricity Customer Info");
                                                            textViewdthoperator.setText(mobile_no + " - " + operator);
                                                            textViewdthcustname.setText("Name : " + customername);
                                                            textViewdthstatus.setText("");

                                                            // Cuts everything from the last dot onward: 1,234.50
                                                            // becomes 1,234. With no dot, lastIndexOf returns
                                                            // -1, substring throws, and the catch keeps the
                                                            // original text.
                                                            try {
                                                                dueamt = dueamt.substring(0, dueamt.lastIndexOf(".")).trim();
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }

                                                            textViewdthmonthrech.setText("Bill Amount : " + dueamt.replace("\\u00a0", "").replace(",", ""));
                                                            textViewdthbalance.setText("Bill Date : " + billdt);
                                                            textViewdthplan.setText("Due Date : " + duedate);
                                                            textViewdthnextrech.setText("" + descomsg);
                                                            editText5.setText("" + customername.trim());
                                                            // Removes commas, spaces and the Rs. prefix, then
                                                            // trims leading and trailing horizontal whitespace
                                                            // with the \h class, which also covers non-breaking
                                                            // spaces; for example, 1,234 becomes 1234.
                                                            String amttext = "" + dueamt.replace("\\u00a0", "").replace(" ", "").replace(",", "").replace("Rs.", "").trim().replaceAll("(^\\h*)|(\\h*$)", "");
                                                            try {
                                                                // Math.ceil rounds up any fraction left after the
                                                                // earlier cut; text that does not parse as a number
                                                                // goes into the amount field unchanged.
                                                                int roundedAmount = (int) Math.ceil(Double.parseDouble(amttext));
                                                                editText2.setText("" + roundedAmount);
                                                            } catch (Exception e) {
                                                                editText2.setText(amttext);
                                                            }
                                                            System.out.println("amttext==" + amttext);


                                                            button_ok.setOnClickListener(new View.OnClickListener() {
                                                                public void onClick(View paramAnonymous2View) {
                                                                    dialog.dismiss();
                                                                }
                                                            });
                                                            dialog.show();
                                                        }

                                                    } else {
                                                        Toast.makeText(getActivity(), infomsg, Toast.LENGTH_LONG).show();
                                                    }
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Toast.makeText(getActivity(), infomsg, Toast.LENGTH_LONG).show();
                                            }
                                        } else {
                                            Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            };

                            // grpresp.what is set before the call, so the handler's check passes
                            // on both the success path and the exception path.
                            public void run() {
                                try {
                                    grpresp.what = 2;
                                    resp = CustomHttpClient.executeHttpGet(billfetchurlfinal);
                                    System.out.println("oper==" + resp);
                                    Bundle b = new Bundle();
                                    b.putString("text", "");
                                    grpresp.setData(b);
                                } catch (Exception e1) {
                                    Bundle b = new Bundle();
                                    b.putString("text", "");
                                    grpresp.setData(b);
                                    e1.printStackTrace();
                                    resp = "";
                                }
                                grpmessageHandler2.sendMessage(grpresp);
                            }
                        };
                        th1.start();

                    } else {

                        // Other electricity providers use the bill-fetch service with service type
                        // BP, the provider display name as the service name and the account
                        // number; Option1 and Option2 carry the extra fields below or stay blank.
                        String baseurlbillfetch22 = "http://www.recharge-host.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>";
                        baseurlbillfetch22 = baseurlbillfetch22.replaceAll("<srtyp>", "BP");
                        baseurlbillfetch22 = baseurlbillfetch22.replaceAll("<opnm>", selectedoperatorshortcd);
                        baseurlbillfetch22 = baseurlbillfetch22.replaceAll("<accno>", mobNo);

                        // Extra inputs are checked before any network call; an empty one shows a
                        // toast and returns without fetching.
                        if (selectedoperatorshortcd.equalsIgnoreCase("MSEDCLimited")) {
                            String cycle = editText3.getText().toString().trim();
                            String billunit = editText4.getText().toString().trim();
                            if (cycle.length() <= 0) {
                                Toast.makeText(getActivity(), "Invalid Cycle.", Toast.LENGTH_LONG).show();
                                return;
                            }
                            if (billunit.length() <= 0) {
                                Toast.makeText(getActivity(), "Invalid Bill Unit.", Toast.LENGTH_LONG).show();
                                return;
                            }
                            baseurlbillfetch22 = baseurlbillfetch22.replaceAll("<op1>", cycle);
                            baseurlbillfetch22 = baseurlbillfetch22.replaceAll("<op2>", billunit);
                        } else if (selectedoperatorshortcd.equalsIgnoreCase("AdaniElectricityMumbaiLimited")) {
                            String cycle = editText3.getText().toString().trim();
                            if (cycle.length() <= 0) {
                                Toast.makeText(getActivity(), "Invalid Cycle.", Toast.LENGTH_LONG).show();
                                return;
                            }
                            baseurlbillfetch22 = baseurlbillfetch22.replaceAll("<op1>", cycle);
                            baseurlbillfetch22 = baseurlbillfetch22.replaceAll("<op2>", "");
                        } else if (selectedoperatorshortcd.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")) {
                            String subdivision = editText3.getText().toString().trim();
                            if (subdivision.length() <= 0) {
                                Toast.makeText(getActivity(), "Invalid Sub Division Number.", Toast.LENGTH_LONG).show();
                                return;
                            }
                            baseurlbillfetch22 = baseurlbillfetch22.replaceAll("<op1>", subdivision);
                            baseurlbillfetch22 = baseurlbillfetch22.replaceAll("<op2>", "");
                        } else {
                            // All other providers send both options blank.
                            baseurlbillfetch22 = baseurlbillfetch22.replaceAll("<op1>", "");
                            baseurlbillfetch22 = baseurlbillfetch22.replaceAll("<op2>", "");
                        }
                        baseurlbillfetch = baseurlbillfetch22;

                        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                        final String billfetchurlfinal = baseurlbillfetch;

                        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                        Thread th1 = new Thread() {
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
                                                // Wrapped in brackets for the same reason as in the
                                                // plan info path, so a single object parses as a
                                                // one-element array.
                                                resp = "[" + resp + "]";
                                                JSONArray dataArray = new JSONArray(resp);
                                                for (int i = 0; i < dataArray.length(); i++) {
                                                    JSONObject objData = dataArray.getJSONObject(i);
                                                    // The Message text holds angle-bracketed fields:
                                                    // <500.00><AC1><D1><D2><0><Y><A B> loses its < marks
                                                    // and each > becomes a comma, giving
                                                    // 500.00,AC1,D1,D2,0,Y,A B, with a trailing comma.
                                                    String info = objData.getString("Message").trim();

                                                    info = info.replace("<", "");
                                                    info = info.replace(">", ",");
                                                    info = info.trim();

                                                    // Drops the trailing comma left by the last >. An
                                                    // empty Message makes this substring throw, which
                                                    // shows the not-available toast.
                                                    String fndinfo = info.substring(0, info.length() - 1);

                                                    fndinfo = fndinfo.trim();
                                                    String billamt = "", billdate = "", accnno = "", duedate = "", outstandingamt = "", custname = "", ptialpay = "";
                                                    try {
                                                        // The fields, in order, are bill amount, bill
                                                        // number, bill date, due date, outstanding amount,
                                                        // partial pay value and customer name. With fewer
                                                        // than seven parts, parsing stops at the first
                                                        // missing index.
                                                        String[] split = fndinfo.split(",");

                                                        billamt = "" + split[0].trim();
                                                        // 500.00 becomes 500; an amount without a dot is
                                                        // kept whole.
                                                        if (billamt.contains(".")) {
                                                            billamt = billamt.substring(0, billamt.lastIndexOf(".")).trim();
                                                        }
                                                        accnno = "" + split[1].trim();

                                                        billdate = "" + split[2].trim();

                                                        duedate = "" + split[3].trim();

                                                        outstandingamt = "" + split[4].trim();

                                                        ptialpay = "" + split[5].trim();

                                                        custname = "" + split[6].trim();
                                                    } catch (Exception e) {
                                                        // fields missing from the reply stay empty
                                                    }

                                                    // One dialog opens per array element; after the
                                                    // bracket wrap there is normally just one element.
                                                    final Dialog dialog = new Dialog(getActivity());
                                                    dialog.getWindow();
                                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                    dialog.setContentView(R.layout.dthcustinfodialog);
                                                    dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                                                    dialog.setCancelable(true);

                                                    final TextView textViewcustinfottl = (TextView) dialog.findViewById(R.id.textcustinfottl);
                                                    final TextView textViewdthoperator = (TextView) dialog.findViewById(R.id.textdthoperator);
                                                    final TextView textViewdthcustname = (TextView) dialog.findViewById(R.id.textdthcustname);
                                                    final TextView textViewdthstatus = (TextView) dialog.findViewById(R.id.textdthstatus);
                                                    final TextView textViewdthmonthrech = (TextView) dialog.findViewById(R.id.textdthmonthrech);
                                                    final TextView textViewdthbalance = (TextView) dialog.findViewById(R.id.textdthbalance);
                                                    final TextView textViewdthplan = (TextView) dialog.findViewById(R.id.textdthplan);
                                                    final TextView textViewdthnextrech = (TextView) dialog.findViewById(R.id.textdthnextrech);
                                                    Button button_ok = (Button) dialog.findViewById(R.id.textdthcustclose);
                                                    textViewcustinfottl.setText("Customer Info");
                                                    // This path titles the dialog with the provider
                                                    // display name, because the parsed Message carries
                                                    // no operator field.
                                                    textViewdthoperator.setText(selectedoperatorshortcd);
                                                    textViewdthcustname.setText("Cust Name : " + custname);
                                                    textViewdthstatus.setText("Bill No : " + accnno + "\nPatial Pay : " + ptialpay);
                                                    textViewdthmonthrech.setText("Bill Amount : " + billamt);
                                                    textViewdthbalance.setText("Bill Date : " + billdate);
                                                    textViewdthplan.setText("Due Date : " + duedate);
                                                    textViewdthnextrech.setText("Outstanding Amount : " + outstandingamt);
                                                    // Only the amount is copied into the form; the
                                                    // customer name input keeps what was typed.
                                                    editText2.setText("" + billamt);
                                                    button_ok.setOnClickListener(new View.OnClickListener() {
                                                        public void onClick(View paramAnonymous2View) {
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

                            public void run() {
                                try {
                                    grpresp.what = 2;
                                    resp = CustomHttpClient.executeHttpGet(billfetchurlfinal);
                                    System.out.println("oper==" + resp);
                                    Bundle b = new Bundle();
                                    b.putString("text", "");
                                    grpresp.setData(b);
                                } catch (Exception e1) {
                                    Bundle b = new Bundle();
                                    b.putString("text", "");
                                    grpresp.setData(b);
                                    e1.printStackTrace();
                                    resp = "";
                                }
                                grpmessageHandler2.sendMessage(grpresp);
                            }
                        };
                        th1.start();

                    }


                }

            }
        });

        myDialog.show();
    }

    /**
     * Builds the city spinner from paired name and icon arrays and keeps it in
     * commonSpinnercirclehd, where the bill fetch and getCommandStringh read the selected city.
     */
    private Spinner getSpinnerCircle(String[] spinerarray, Integer[] spinerarrayimage) {
        commonSpinnercirclehd = new Spinner(getActivity());
        commonSpinnercirclehd.setPrompt("Select Circle");

        CustomAdapter adapter = new CustomAdapter(getActivity(), R.layout.spinner, spinerarray, spinerarrayimage);
        commonSpinnercirclehd.setAdapter(adapter);
        return commonSpinnercirclehd;
    }

    /**
     * Casts the host to BaseNavigationActivity, sets the home title and hides both tab bars.
     */
    @Override
    public void setToolbarForFragment() {
        ((BaseNavigationActivity) getActivity()).getTextViewToolBarTitle().setText(getString(R.string.home));
        ((BaseNavigationActivity) getActivity()).getTabs().setVisibility(View.GONE);
        ((BaseNavigationActivity) getActivity()).getTabs1().setVisibility(View.GONE);
    }

    /**
     * Shows the provider grid for gas (201), water (203), broadband (204) or postpaid (205), then
     * passes the tapped provider name, its position and custinfo to the generic bill form. The
     * grid tiles call it with 204 and 203, and their custinfo values bro and wat choose the fetch
     * URL later.
     */
    protected void methodOperatorSelectHomeUT(String menuname, final int selectedMenuIndex, final String custinfo) {

        viewDialogrHome = new Dialog(conthome);
        viewDialogrHome.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        viewDialogrHome.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) conthome
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.home_grid, null);

        viewDialogrHome.setContentView(layout);
        viewDialogrHome.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        viewDialogrHome.show();

        TextView heading = (TextView) layout
                .findViewById(R.id.texttitleoperator);
        GridView gridview = (GridView) layout.findViewById(R.id.gridoperator);

        heading.setText("" + menuname);

        // As in the regional selector, an unknown code keeps whichever list was loaded last.
        switch (selectedMenuIndex) {
            case 201:
                menuItemsoperatorHome = new String[]{};
                menuItemsoperatorHome = gasProvidershh;
                mThumbIdsfinaloperatorh = gasProvidersImageshh;
                String operatorString2 = AppUtils.arrayToString(menuItemsoperatorHome);
                menuItemsoperatorHome = operatorString2.split(",");
                break;
            case 203:

                menuItemsoperatorHome = new String[]{};
                menuItemsoperatorHome = waterProvidershh;
                mThumbIdsfinaloperatorh = waterProvidersImageshh;
                String operatorString4 = AppUtils.arrayToString(menuItemsoperatorHome);
                menuItemsoperatorHome = operatorString4.split(",");

                break;
            case 204:

                menuItemsoperatorHome = new String[]{};
                menuItemsoperatorHome = broadProvidershh;
                mThumbIdsfinaloperatorh = broadProvidersImageshh;
                String operatorString6 = AppUtils.arrayToString(menuItemsoperatorHome);
                menuItemsoperatorHome = operatorString6.split(",");

                break;
            case 205:

                menuItemsoperatorHome = new String[]{};
                menuItemsoperatorHome = postpaidProviderArray;
                mThumbIdsfinaloperatorh = postpaidProviderArrayImages;
                String operatorString7 = AppUtils.arrayToString(menuItemsoperatorHome);
                menuItemsoperatorHome = operatorString7.split(",");

                break;
        }

        MenuArrayAdapter mmList = new MenuArrayAdapter(conthome, menuItemsoperatorHome,
                mThumbIdsfinaloperatorh, "");
        gridview.setAdapter(mmList);
        mmList.notifyDataSetChanged();

        // The tapped name becomes both the label and the command provider, and custinfo is passed
        // through unchanged to the form.
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v, final int paramAnonymousInt1, long id) {

                selectedoperatornameHome = menuItemsoperatorHome[paramAnonymousInt1];
                selectedoperatorshortcdh = menuItemsoperatorHome[paramAnonymousInt1];
                System.out.println("Select Operator Position is: " + selectedoperatorshortcdh);

                getUTDialogHome(selectedoperatorshortcdh, paramAnonymousInt1, custinfo);
            }
        });

    }

    /**
     * Gas-only version of the provider selector: code 201 loads the gas names and icons, and a tap
     * opens the gas form, whose fetch uses the gas code array.
     */
    protected void methodOperatorSelectHomeUTgas(String menuname, final int selectedMenuIndex, final String custinfo) {

        viewDialogrHome = new Dialog(conthome);
        viewDialogrHome.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        viewDialogrHome.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) conthome
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.home_grid, null);

        viewDialogrHome.setContentView(layout);
        viewDialogrHome.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        viewDialogrHome.show();

        TextView heading = (TextView) layout
                .findViewById(R.id.texttitleoperator);
        GridView gridview = (GridView) layout.findViewById(R.id.gridoperator);

        heading.setText("" + menuname);

        // Only 201 is handled; any other code keeps the previously loaded list.
        switch (selectedMenuIndex) {
            case 201:
                menuItemsoperatorHome = new String[]{};
                menuItemsoperatorHome = gasProvidershh;
                mThumbIdsfinaloperatorh = gasProvidersImageshh;
                String operatorString22 = AppUtils.arrayToString(menuItemsoperatorHome);
                menuItemsoperatorHome = operatorString22.split(",");
                break;
        }

        MenuArrayAdapter mmList = new MenuArrayAdapter(conthome, menuItemsoperatorHome,
                mThumbIdsfinaloperatorh, "");
        gridview.setAdapter(mmList);
        mmList.notifyDataSetChanged();

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View v, final int paramAnonymousInt1, long id) {

                selectedoperatornameHome = menuItemsoperatorHome[paramAnonymousInt1];
                selectedoperatorshortcdh = menuItemsoperatorHome[paramAnonymousInt1];
                System.out.println("Select Operator Position is: " + selectedoperatorshortcdh);

                getUTDialogHomegas(selectedoperatorshortcdh, paramAnonymousInt1, custinfo);
            }
        });

    }


    /**
     * Builds the gas bill form: account input with a contacts button, a bill group field for one
     * provider, customer name, customer mobile and amount. Its fetch button calls the gas info
     * service with the code paired to the tapped position.
     */
    private void getUTDialogHomegas(final String selectedoperatorshortcd, final int position, final String custinfo) {

        myDialog = getMyDialogHome(position);
        myDialog.setCancelable(true);
        editText1 = getEditText1();
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText1.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(12)});
        imgView = getImgView();
        TableRow tr_head = (TableRow) myDialog.findViewById(R.id.tableRow1my);

        editText1.setHint("Account No");

        tr_head.addView(editText1);
        tr_head.addView(imgView);

        imgView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                FetchFromContact(DMRHomeFragment.this.editText1);
            }
        });


        TableRow tr_head1 = (TableRow) myDialog.findViewById(R.id.tableRow2my);
        tr_head1.removeAllViews();

        // Only the gas provider that needs a bill group adds editText3; getCommandStringh reads it
        // as the first option for that same name.
        if (selectedoperatorshortcd.equalsIgnoreCase("MahanagarGas")) {
            tr_head1.removeAllViews();
            editText3 = getEditText3();
            editText3.setInputType(InputType.TYPE_CLASS_TEXT);
            editText3.setHint("Bill Group");
            tr_head1.addView(editText3);
        }

        // The gas form puts name, mobile and amount in rows 22, 3 and 5, one row earlier than the
        // electricity form.
        TableRow tr_head11 = (TableRow) myDialog.findViewById(R.id.tableRow22my);
        editText5 = getEditText5();
        editText5.setInputType(InputType.TYPE_CLASS_TEXT);
        editText5.setHint("Cust Name");
        tr_head11.addView(editText5);

        TableRow tr_head3 = (TableRow) myDialog.findViewById(R.id.tableRow3my);
        editText6 = getEditText6();
        editText6.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText6.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(10)});
        editText6.setHint("Cust Mobile No");
        tr_head3.addView(editText6);

        TableRow tr_head5 = (TableRow) myDialog.findViewById(R.id.tableRow5my);
        editText2 = getEditText2();
        editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText2.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(8)});
        editText2.setHint("Amount");
        tr_head5.addView(editText2);

        // Both extra info buttons stay hidden on the gas form.
        Button buttonChckbsnl = (Button) myDialog.findViewById(R.id.BTN_bsnlinfo);
        Button buttonChck1 = (Button) myDialog.findViewById(R.id.BTN_bsnlvalidity);
        buttonChckbsnl.setVisibility(View.GONE);
        buttonChck1.setVisibility(View.GONE);

        buttonChckbsnl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {

                String mobno = DMRHomeFragment.this.editText1.getText().toString().trim();
                if (mobno.length() != 10) {
                    Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    getBSNLpostpaid(mobno);
                }
            }
        });


        Button buttonChck = (Button) myDialog.findViewById(R.id.BTN_dthroffer);
        buttonChck.setText("Bill Fetch Info");
        buttonChck.setVisibility(View.VISIBLE);
        buttonChck.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {

                String mobNo = DMRHomeFragment.this.editText1.getText().toString().trim();
                if (mobNo.length() <= 0) {
                    Toast.makeText(getActivity(), "Invalid Number.", Toast.LENGTH_LONG).show();
                    return;
                } else {

                    // gasProvidersinfo1 must stay index-aligned with gasProvidershh; for example,
                    // tapping the third provider sends the third code.
                    String operschm = gasProvidersinfo1[position];


                    // The account number and the provider code fill the two placeholders; the code
                    // is URL-encoded and the account is inserted as typed.
                    String baseurlbillfetch = "https://plans.recharge-host.example/MPLAN/Services/API.asmx/GAS_INFO?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
                    baseurlbillfetch = baseurlbillfetch.replaceAll("<mobi>", mobNo);
                    baseurlbillfetch = baseurlbillfetch.replaceAll("<optr>", URLEncoder.encode(operschm));


                    final String billfetchurlfinal = baseurlbillfetch;
                    System.out.println("billfetchurlfinal==" + baseurlbillfetch);

                    final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                    Thread th1 = new Thread() {
                        String resp = "";
                        Message grpresp = Message.obtain();

                        private Handler grpmessageHandler2 = new Handler() {

                            @Override
                            public void handleMessage(Message grpmsg2) {
                                super.handleMessage(grpmsg2);
                                if (grpmsg2.what == 2) {
                                    progressDialog.dismiss();
                                    // replaced by the last description the service sent
                                    String infomsg = "Customer Info Not Available";
                                    if (!resp.equalsIgnoreCase("")) {
                                        try {
                                            resp = "[" + resp + "]";
                                            JSONArray dataArray = new JSONArray(resp);
                                            for (int i = 0; i < dataArray.length(); i++) {
                                                JSONObject objData = dataArray.getJSONObject(i);
                                                String mobile_no = "", operator = "", dueamt = "", recordstring = "", customername = "", duedate = "", billdt = "", dueamount = "", descomsg = "";
                                                mobile_no = objData.getString("tel").trim();
                                                operator = objData.getString("operator").trim();
                                                recordstring = objData.getString("records").trim();

                                                if (objData.getString("status").trim().equalsIgnoreCase("1")) {

                                                    try {
                                                        if (!recordstring.contains("[")) {
                                                            recordstring = "[" + recordstring + "]";
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                    JSONArray dataArrayrec = new JSONArray(recordstring);

                                                    for (int yui = 0; yui < dataArrayrec.length(); yui++) {
                                                        JSONObject record = dataArrayrec.getJSONObject(yui);

                                                        // The amount is read from BillAmount, and from
                                                        // Billamount if the first key is missing or empty;
                                                        // the literal text null is removed so that it counts
                                                        // as empty.
                                                        try {
                                                            dueamt = record.getString("BillAmount").trim().replace("null", "").trim();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            dueamt = "";
                                                        }
                                                        if (dueamt.length() <= 0) {
                                                            try {
                                                                dueamt = record.getString("Billamount").trim().replace("null", "").trim();
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                                dueamt = "";
                                                            }
                                                        }

                                                        try {
                                                            customername = record.getString("CustomerName").trim();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            customername = "";
                                                        }

                                                        try {
                                                            duedate = record.getString("Duedate").trim();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            duedate = "";
                                                        }

                                                        // The due amount is only shown in the dialog and is
                                                        // not copied into the form.
                                                        try {
                                                            dueamount = record.getString("DueAmt").trim();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            dueamount = "";
                                                        }

                                                        try {
                                                            billdt = record.getString("Billdate").trim();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                            billdt = "";
                                                        }

                                                        try {
                                                            descomsg = record.getString("desc").trim();
                                                            infomsg = descomsg;
                                                        } catch (Exception e) {
                                                            descomsg = "";
                                                        }

                                                        final Dialog dialog = new Dialog(getActivity());
                                                        dialog.getWindow();
                                                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                        dialog.setContentView(R.layout.dthcustinfodialog);
                                                        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                                                        // The entry animation is applied in its own try, so
                                                        // a failure there does not stop the dialog.
                                                        try {
                                                            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
                                                        } catch (Exception e) {
                                                        }

                                                        dialog.setCancelable(true);

                                                        final TextView textViewcustinfottl = (TextView) dialog.findViewById(R.id.textcustinfottl);
                                                        final TextView textViewdthoperator = (TextView) dialog.findViewById(R.id.textdthoperator);
                                                        final TextView textViewdthcustname = (TextView) dialog.findViewById(R.id.textdthcustname);
                                                        final TextView textViewdthstatus = (TextView) dialog.findViewById(R.id.textdthstatus);
                                                        final TextView textViewdthmonthrech = (TextView) dialog.findViewById(R.id.textdthmonthrech);
                                                        final TextView textViewdthbalance = (TextView) dialog.findViewById(R.id.textdthbalance);
                                                        final TextView textViewdthplan = (TextView) dialog.findViewById(R.id.textdthplan);
                                                        final TextView textViewdthnextrech = (TextView) dialog.findViewById(R.id.textdthnextrech);
                                                        Button button_ok = (Button) dialog.findViewById(R.id.textdthcustclose);
                                                        textViewcustinfottl.setText("GAS Customer Info");
                                                        textViewdthoperator.setText(mobile_no + " - " + operator);
                                                        textViewdthcustname.setText("Name : " + customername);
                                                        textViewdthstatus.setText("Bill Date : " + billdt);

                                                        // 845.60 becomes 845; without a dot, the catch keeps
                                                        // the text unchanged.
                                                        try {
                                                            dueamt = dueamt.substring(0, dueamt.lastIndexOf(".")).trim();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }

                                                        textViewdthmonthrech.setText("Bill Amount : " + dueamt.replace("\\u00a0", "").replace(",", ""));
                                                        textViewdthbalance.setText("Due Amount : " + dueamount.replace("\\u00a0", "").replace(",", ""));
                                                        textViewdthplan.setText("Due Date : " + duedate);
                                                        textViewdthnextrech.setText("" + descomsg);
                                                        editText5.setText("" + customername.trim());
                                                        // Unlike the electricity path there is no rounding
                                                        // step: the cut text goes straight into the amount
                                                        // field.
                                                        editText2.setText("" + (dueamt.replace("\\u00a0", "").replace(",", "").replace("Rs.", "").trim()));

                                                        button_ok.setOnClickListener(new View.OnClickListener() {
                                                            public void onClick(View paramAnonymous2View) {
                                                                dialog.dismiss();
                                                            }
                                                        });
                                                        dialog.show();
                                                    }

                                                } else {
                                                    Toast.makeText(getActivity(), infomsg, Toast.LENGTH_LONG).show();
                                                }
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Toast.makeText(getActivity(), infomsg, Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        Toast.makeText(getActivity(), "Customer Info Not Available", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        };

                        public void run() {
                            try {
                                grpresp.what = 2;
                                resp = CustomHttpClient.executeHttpGet(billfetchurlfinal);
                                System.out.println("oper==" + resp);
                                Bundle b = new Bundle();
                                b.putString("text", "");
                                grpresp.setData(b);
                            } catch (Exception e1) {
                                Bundle b = new Bundle();
                                b.putString("text", "");
                                grpresp.setData(b);
                                e1.printStackTrace();
                                resp = "";
                            }
                            grpmessageHandler2.sendMessage(grpresp);
                        }
                    };
                    th1.start();
                }

            }
        });

        myDialog.show();
    }

    /**
     * Generic bill form for water, broadband and postpaid providers. custinfo (wat, bro or pp)
     * sets the account hint and chooses the fetch URL, and a provider matching the postpaid info
     * name shows an extra info button.
     */
    private void getUTDialogHome(final String selectedoperatorshortcd, final int position, final String custinfo) {

        myDialog = getMyDialogHome(position);
        myDialog.setCancelable(true);
        editText1 = getEditText1();
        editText1.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText1.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(12)});
        imgView = getImgView();
        TableRow tr_head = (TableRow) myDialog.findViewById(R.id.tableRow1my);

        // pp shows a Mobile No hint; every other custinfo shows Account No.
        if (custinfo.equalsIgnoreCase("pp")) {
            editText1.setHint("Mobile No");
        } else {
            editText1.setHint("Account No");
        }

        tr_head.addView(editText1);
        tr_head.addView(imgView);

        imgView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                FetchFromContact(DMRHomeFragment.this.editText1);
            }
        });


        TableRow tr_head1 = (TableRow) myDialog.findViewById(R.id.tableRow2my);
        tr_head1.removeAllViews();

        if (selectedoperatorshortcd.equalsIgnoreCase("MahanagarGas")) {
            tr_head1.removeAllViews();
            editText3 = getEditText3();
            editText3.setInputType(InputType.TYPE_CLASS_TEXT);
            editText3.setHint("Bill Group");
            tr_head1.addView(editText3);
        }

        TableRow tr_head11 = (TableRow) myDialog.findViewById(R.id.tableRow22my);
        editText5 = getEditText5();
        editText5.setInputType(InputType.TYPE_CLASS_TEXT);
        editText5.setHint("Cust Name");
        tr_head11.addView(editText5);

        TableRow tr_head3 = (TableRow) myDialog.findViewById(R.id.tableRow3my);
        editText6 = getEditText6();
        editText6.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText6.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(10)});
        editText6.setHint("Cust Mobile No");
        tr_head3.addView(editText6);

        TableRow tr_head5 = (TableRow) myDialog.findViewById(R.id.tableRow5my);
        editText2 = getEditText2();
        editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText2.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(8)});
        editText2.setHint("Amount");
        tr_head5.addView(editText2);

        Button buttonChckbsnl = (Button) myDialog.findViewById(R.id.BTN_bsnlinfo);
        Button buttonChck1 = (Button) myDialog.findViewById(R.id.BTN_bsnlvalidity);


        // The info button is shown only for that one provider name; the validity button stays
        // hidden on every path.
        if (selectedoperatorshortcd.equalsIgnoreCase("BSNL")) {
            buttonChckbsnl.setVisibility(View.VISIBLE);
            buttonChck1.setVisibility(View.GONE);
        } else {
            buttonChckbsnl.setVisibility(View.GONE);
            buttonChck1.setVisibility(View.GONE);
        }

        buttonChckbsnl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {

                // The info lookup needs exactly 10 characters; for example, 12345 is rejected with
                // a toast.
                String mobno = DMRHomeFragment.this.editText1.getText().toString().trim();
                if (mobno.length() != 10) {
                    Toast.makeText(getActivity(), "Invalid Mobile Number.", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    getBSNLpostpaid(mobno);
                }
            }
        });


        Button buttonChck = (Button) myDialog.findViewById(R.id.BTN_dthroffer);
        buttonChck.setText("Bill Fetch Info");
        buttonChck.setVisibility(View.VISIBLE);
        buttonChck.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {

                String mobNo = DMRHomeFragment.this.editText1.getText().toString().trim();
                if (mobNo.length() <= 0) {
                    Toast.makeText(getActivity(), "Invalid Number.", Toast.LENGTH_LONG).show();
                    return;
                } else {

                    String baseurlbillfetch = "";

                    // wat, bro and pp all build the same bill-fetch URL, with service type BP and
                    // blank options.
                    if (custinfo.equalsIgnoreCase("wat")) {
                        baseurlbillfetch = "http://www.recharge-host.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>";
                        baseurlbillfetch = baseurlbillfetch.replaceAll("<srtyp>", "BP");
                        baseurlbillfetch = baseurlbillfetch.replaceAll("<opnm>", selectedoperatorshortcd);
                        baseurlbillfetch = baseurlbillfetch.replaceAll("<accno>", mobNo);
                        baseurlbillfetch = baseurlbillfetch.replaceAll("<op1>", "");
                        baseurlbillfetch = baseurlbillfetch.replaceAll("<op2>", "");

                    } else if (custinfo.equalsIgnoreCase("bro")) {
                        baseurlbillfetch = "http://www.recharge-host.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>";
                        baseurlbillfetch = baseurlbillfetch.replaceAll("<srtyp>", "BP");
                        baseurlbillfetch = baseurlbillfetch.replaceAll("<opnm>", selectedoperatorshortcd);
                        baseurlbillfetch = baseurlbillfetch.replaceAll("<accno>", mobNo);
                        baseurlbillfetch = baseurlbillfetch.replaceAll("<op1>", "");
                        baseurlbillfetch = baseurlbillfetch.replaceAll("<op2>", "");
                    } else if (custinfo.equalsIgnoreCase("pp")) {

                        baseurlbillfetch = "http://www.recharge-host.example/ReCharge/CyberPlatBBPS.asmx/BillFatch?ServiceType=<srtyp>&ServiceName=<opnm>&AccountNumber=<accno>&Option1=<op1>&Option2=<op2>";
                        baseurlbillfetch = baseurlbillfetch.replaceAll("<srtyp>", "BP");
                        baseurlbillfetch = baseurlbillfetch.replaceAll("<opnm>", selectedoperatorshortcd);
                        baseurlbillfetch = baseurlbillfetch.replaceAll("<accno>", mobNo);
                        baseurlbillfetch = baseurlbillfetch.replaceAll("<op1>", "");
                        baseurlbillfetch = baseurlbillfetch.replaceAll("<op2>", "");

                    } else {
                        // Any other custinfo stops here with a toast that names the provider.
                        Toast.makeText(getActivity(), "Customer Info not available for " + selectedoperatorshortcd, Toast.LENGTH_LONG).show();
                        return;
                    }


                    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    final String billfetchurlfinal = baseurlbillfetch;
                    System.out.println("billfetchurlfinal==" + baseurlbillfetch);

                    final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
                    Thread th1 = new Thread() {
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
                                            // Uses the same angle-bracket Message parsing as the
                                            // electricity bill-fetch path, with the same seven
                                            // fields in the same order.
                                            resp = "[" + resp + "]";
                                            JSONArray dataArray = new JSONArray(resp);
                                            for (int i = 0; i < dataArray.length(); i++) {
                                                JSONObject objData = dataArray.getJSONObject(i);
                                                String info = objData.getString("Message").trim();

                                                info = info.replace("<", "");
                                                info = info.replace(">", ",");
                                                info = info.trim();

                                                String fndinfo = info.substring(0, info.length() - 1);

                                                fndinfo = fndinfo.trim();
                                                String billamt = "", billdate = "", accnno = "", duedate = "", outstandingamt = "", custname = "", ptialpay = "";
                                                try {
                                                    String[] split = fndinfo.split(",");

                                                    billamt = "" + split[0].trim();
                                                    if (billamt.contains(".")) {
                                                        billamt = billamt.substring(0, billamt.lastIndexOf(".")).trim();
                                                    }
                                                    accnno = "" + split[1].trim();

                                                    billdate = "" + split[2].trim();

                                                    duedate = "" + split[3].trim();

                                                    outstandingamt = "" + split[4].trim();

                                                    ptialpay = "" + split[5].trim();

                                                    custname = "" + split[6].trim();
                                                } catch (Exception e) {
                                                    // fields missing from the reply stay empty
                                                }

                                                final Dialog dialog = new Dialog(getActivity());
                                                dialog.getWindow();
                                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                dialog.setContentView(R.layout.dthcustinfodialog);
                                                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                                                dialog.setCancelable(true);

                                                final TextView textViewcustinfottl = (TextView) dialog.findViewById(R.id.textcustinfottl);
                                                final TextView textViewdthoperator = (TextView) dialog.findViewById(R.id.textdthoperator);
                                                final TextView textViewdthcustname = (TextView) dialog.findViewById(R.id.textdthcustname);
                                                final TextView textViewdthstatus = (TextView) dialog.findViewById(R.id.textdthstatus);
                                                final TextView textViewdthmonthrech = (TextView) dialog.findViewById(R.id.textdthmonthrech);
                                                final TextView textViewdthbalance = (TextView) dialog.findViewById(R.id.textdthbalance);
                                                final TextView textViewdthplan = (TextView) dialog.findViewById(R.id.textdthplan);
                                                final TextView textViewdthnextrech = (TextView) dialog.findViewById(R.id.textdthnextrech);
                                                Button button_ok = (Button) dialog.findViewById(R.id.textdthcustclose);
                                                textViewcustinfottl.setText("Customer Info");
                                                textViewdthoperator.setText(selectedoperatorshortcd);
                                                textViewdthcustname.setText("Cust Name : " + custname);
                                                textViewdthstatus.setText("Bill No : " + accnno + "\nPatial Pay : " + ptialpay);
                                                textViewdthmonthrech.setText("Bill Amount : " + billamt);
                                                textViewdthbalance.setText("Bill Date : " + billdate);
                                                textViewdthplan.setText("Due Date : " + duedate);
                                                textViewdthnextrech.setText("Outstanding Amount : " + outstandingamt);
                                                editText2.setText("" + billamt);
                                                button_ok.setOnClickListener(new View.OnClickListener() {
                                                    public void onClick(View paramAnonymous2View) {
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

                        public void run() {
                            try {
                                grpresp.what = 2;
                                resp = CustomHttpClient.executeHttpGet(billfetchurlfinal);
                                System.out.println("oper==" + resp);
                                Bundle b = new Bundle();
                                b.putString("text", "");
                                grpresp.setData(b);
                            } catch (Exception e1) {
                                Bundle b = new Bundle();
                                b.putString("text", "");
                                grpresp.setData(b);
                                e1.printStackTrace();
                                resp = "";
                            }
                            grpmessageHandler2.sendMessage(grpresp);
                        }
                    };
                    th1.start();
                }

            }
        });

        myDialog.show();
    }


    /**
     * Creates the form dialog that all three form builders share: the title comes from
     * selectedMenuIndex and the provider label from selectedoperatornameHome. OK turns the form
     * into a command and shows the confirm dialog, and Cancel closes myDialog. position is the
     * provider's index and is passed on to getCommandStringh.
     */
    private Dialog getMyDialogHome(final int position) {


        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.mydialog1);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView cust_tv = (TextView) dialog.findViewById(R.id.textViewtitle);

        // Known codes are 200 electricity, 201 gas, 203 water, 204 broadband and 205 postpaid; any
        // other code indexes menuItemsHome.
        if (selectedMenuIndex == 200) {
            cust_tv.setText("Electricity");
        } else if (selectedMenuIndex == 201) {
            cust_tv.setText("GAS");
        } else if (selectedMenuIndex == 203) {
            cust_tv.setText("Water");
        } else if (selectedMenuIndex == 204) {
            cust_tv.setText("BroadBand");
        } else if (selectedMenuIndex == 205) {
            cust_tv.setText("Postpaid Bills");
        } else {
            cust_tv.setText(menuItemsHome[selectedMenuIndex]);
        }

        textViewProvider = (TextView) dialog.findViewById(R.id.textViewProvider);
        textViewProvider.setText(selectedoperatornameHome);

        // Each caller sets cancelable back to true right after this returns.
        dialog.setCancelable(false);
        final Button buttonok1 = (Button) dialog.findViewById(R.id.BTN_OK);
        buttonok1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                String usertype = prefs.getString("", "Unknown");
                // An extra check for FOS users with index 4: editText1 must equal the stored PIN
                // and editText2 must not be empty.
                if (usertype.equalsIgnoreCase("FOS") && selectedMenuIndex == 4) {
                    String old1 = DMRHomeFragment.this.editText1.getText().toString().trim();
                    String edittex1mb = DMRHomeFragment.this.editText2.getText().toString().trim();
                    String name = "" + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
                    if (!name.equalsIgnoreCase(old1)) {
                        Toast.makeText(getActivity(), "Old Pin wrong.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    if (edittex1mb.length() <= 0) {
                        Toast.makeText(getActivity(), "Invalid New Pin.", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // getCommandStringh reads the inputs and then clears editText1 and editText2, so
                // it runs first; the form is dismissed after the confirm dialog is created.
                DMRHomeFragment.this.createConfirmDialog(getCommandStringh(position));
                DMRHomeFragment.this.myDialog.dismiss();
            }
        });
        final Button buttonCancel1 = (Button) dialog.findViewById(R.id.BTN_CANCEL);
        buttonCancel1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                // Dismisses through the myDialog field, which the caller has already set to this
                // dialog.
                DMRHomeFragment.this.myDialog.dismiss();

            }
        });
        return dialog;
    }

    /**
     * Builds the space-separated command from the form: a verb, the provider, an account token
     * that joins up to five hyphen-separated parts, the amount and the stored PIN. paramInt is
     * used only for index 4, to pick a postpaid provider name. FOS users, other unknown user types
     * and unhandled indexes get an empty string.
     */
    private String getCommandStringh(final int paramInt) {
        String str2 = "";
        // Each input is read only if that field has been created at least once; value2 keeps the
        // amount in a field.
        if (this.editText1 != null) {
            str2 = this.editText1.getText().toString();
        }

        if (this.editText2 != null) {
            this.value2 = this.editText2.getText().toString();
        }

        // enter1 and enter2 are the operator-specific options, enter3 the customer name and enter4
        // the customer mobile.
        String enter1 = "", enter2 = "", enter3 = "", enter4 = "";

        if (editText3 != null) {
            enter1 = editText3.getText().toString();
        }
        if (editText4 != null) {
            enter2 = editText4.getText().toString();
        }
        if (editText5 != null) {
            enter3 = editText5.getText().toString();
        }
        if (editText6 != null) {
            enter4 = editText6.getText().toString();
        }


        String cmdStr = "";
        String userType = "";
        System.out.println("Selected Menu :: " + selectedMenuIndex);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        userType = prefs.getString("", "Unknown");
        // FOS users fall through with an empty command.
        if (userType.equalsIgnoreCase("FOS")) {

        } else if (userType.toLowerCase().equalsIgnoreCase("retailer") || userType.toLowerCase().equalsIgnoreCase("dealer") || userType.toLowerCase().equalsIgnoreCase("user")) {

            // Indexes 4 to 8 build other command verbs from the same inputs; index 5 needs only
            // the PIN.
            if (selectedMenuIndex == 5) {
                cmdStr = "Last5 " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);

            } else if (selectedMenuIndex == 4) {
                cmdStr = "PP " + postpaidProviderArray[paramInt] + " " + str2 + " " + value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
            } else if (selectedMenuIndex == 7) {
                cmdStr = "comstatus " + str2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
            } else if (selectedMenuIndex == 8) {
                cmdStr = "srcmob " + str2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
            } else if (selectedMenuIndex == 6) {
                // Only in this command is the second input URL-encoded.
                cmdStr = "com " + str2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN) + " " + URLEncoder.encode(value2);
            } else if (selectedMenuIndex == 200) {
                System.out.println("GPRS menu selection--- electricity");

                // Electricity command example: account 123456, name A B, mobile 9000000000, amount
                // 450 and PIN 1234 give BP Provider 123456-NA-NA-A_B-9000000000 450 1234. Spaces
                // in the name become underscores, so the name stays inside the one hyphen-joined
                // token.
                if (selectedoperatorshortcdh.equalsIgnoreCase("TorrentPower")) {
                    String cirlenm = commonSpinnercirclehd.getSelectedItem().toString();
                    // For the city-based provider, the selected city goes in the first option
                    // slot.
                    cmdStr = "BP " + selectedoperatorshortcdh + " " + str2 + "-" + cirlenm + "-NA-" + enter3.replace(" ", "_") + "-" + enter4 + " " + value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);

                } else if (selectedoperatorshortcdh.equalsIgnoreCase("MSEDCLimited")) {
                    // Cycle and billing unit fill both option slots.
                    cmdStr = "BP " + selectedoperatorshortcdh + " " + str2 + "-" + enter1 + "-" + enter2 + "-" + enter3.replace(" ", "_") + "-" + enter4 + " " + value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
                } else if (selectedoperatorshortcdh.equalsIgnoreCase("AdaniElectricityMumbaiLimited")) {
                    cmdStr = "BP " + selectedoperatorshortcdh + " " + str2 + "-" + enter1 + "-NA-" + enter3.replace(" ", "_") + "-" + enter4 + " " + value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
                } else if (selectedoperatorshortcdh.equalsIgnoreCase("JharkhandBijliVitranNigamLimited")) {
                    cmdStr = "BP " + selectedoperatorshortcdh + " " + str2 + "-" + enter1 + "-NA-" + enter3.replace(" ", "_") + "-" + enter4 + " " + value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
                } else if (selectedoperatorshortcdh.equalsIgnoreCase("DakshinHaryanaBijliVitranNigam") || selectedoperatorshortcdh.equalsIgnoreCase("WestBengalStateElectricity")) {
                    // These two providers repeat the customer mobile in the first option slot.
                    cmdStr = "BP " + selectedoperatorshortcdh + " " + str2 + "-" + enter4 + "-NA-" + enter3.replace(" ", "_") + "-" + enter4 + " " + value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
                } else {
                    cmdStr = "BP " + selectedoperatorshortcdh + " " + str2 + "-NA-NA-" + enter3.replace(" ", "_") + "-" + enter4 + " " + value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
                }

            } else if (selectedMenuIndex == 201) {
                System.out.println("GPRS menu selection--- gas");
                // Gas uses the bill group as the first option only for the provider whose form
                // adds that field.
                if (selectedoperatorshortcdh.equalsIgnoreCase("MahanagarGas")) {
                    cmdStr = "BP " + selectedoperatorshortcdh + " " + str2 + "-" + enter1 + "-NA-" + enter3.replace(" ", "_") + "-" + enter4 + " " + value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
                } else {
                    cmdStr = "BP " + selectedoperatorshortcdh + " " + str2 + "-NA-NA-" + enter3.replace(" ", "_") + "-" + enter4 + " " + value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);
                }
            } else if (selectedMenuIndex == 203) {
                // Water, broadband and postpaid use the default format, with both options set to
                // NA.
                cmdStr = "BP " + selectedoperatorshortcdh + " " + str2 + "-NA-NA-" + enter3.replace(" ", "_") + "-" + enter4 + " " + value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);

            } else if (selectedMenuIndex == 204) {
                cmdStr = "BP " + selectedoperatorshortcdh + " " + str2 + "-NA-NA-" + enter3.replace(" ", "_") + "-" + enter4 + " " + value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);

            } else if (selectedMenuIndex == 205) {
                cmdStr = "BP " + selectedoperatorshortcdh + " " + str2 + "-NA-NA-" + enter3.replace(" ", "_") + "-" + enter4 + " " + value2 + " " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN);

            }

        }
        // Clears the account and amount after building, so a second call would read empty inputs.
        reset();
        return cmdStr;
    }

    /**
     * Only editText1 and editText2 are cleared here; the other inputs keep their text until the
     * next form replaces them.
     */
    private void reset() {
        if (this.editText1 != null) {
            this.editText1.setText("");
        }

        if (this.editText2 != null) {
            this.editText2.setText("");
        }

    }

    /**
     * Shows the command for confirmation with the PIN masked; OK sends the unmasked command
     * through doRequest with the stored mobile number. The FOS branch and the other branch build
     * the same dialog.
     */
    private void createConfirmDialog(final String message) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String usertype = prefs.getString("", "Unknown");
        if (usertype.equalsIgnoreCase("FOS")) {
            System.out.println("Elllllllllllllllllllllllllllllllllllse");
            final Dialog dialog = new Dialog(getActivity());
            dialog.getWindow();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.customdialog);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView cust_tv = (TextView) dialog.findViewById(R.id.textViewtitle1);
            cust_tv.setText("Confirm Details");
            String pp = "";
            // Builds one asterisk per PIN character; for example, a four-digit PIN gives ****.
            for (int i = 0; i < PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN).length(); i++) {
                pp = pp + "*";
            }
            // Replaces every occurrence of the PIN that follows a space: BP Prov 123-NA-NA-A-900
            // 450 1234 is shown as BP Prov 123-NA-NA-A-900 450 ****. Any other space-preceded
            // value equal to the PIN is masked too.
            String st = message.replace(" " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN), " " + pp);
            TextView msg_tv = (TextView) dialog.findViewById(R.id.textViewmsg1);
            msg_tv.setText(st);
            dialog.setCancelable(true);
            final Button buttonok1 = (Button) dialog.findViewById(R.id.BTN_OK1);
            buttonok1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View paramAnonymousView) {
                    try {
                        // Hiding OK first stops a second tap from queueing the same request again
                        // while the dialog closes.
                        buttonok1.setVisibility(View.INVISIBLE);
                        // doRequest only queues the work, so an exception here comes from
                        // submitting it, for example after onDestroy has shut down the executor.
                        DMRHomeFragment.this.doRequest(PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO), message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                    }
                    dialog.dismiss();
                }
            });
            Button buttonCancel1 = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
            buttonCancel1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View paramAnonymousView) {
                    dialog.dismiss();
                }
            });
            dialog.show();

        } else {
            // Same dialog as the FOS branch.
            System.out.println("Ifffffffffffffffffffffffffffffffffffffffff");
            final Dialog dialog = new Dialog(getActivity());
            dialog.getWindow();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.customdialog);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView cust_tv = (TextView) dialog.findViewById(R.id.textViewtitle1);
            cust_tv.setText("Confirm Details");
            String pp = "";
            for (int i = 0; i < PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN).length(); i++) {
                pp = pp + "*";
            }
            String st = message.replace(" " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN), " " + pp);
            TextView msg_tv = (TextView) dialog.findViewById(R.id.textViewmsg1);
            msg_tv.setText(st);
            dialog.setCancelable(true);
            final Button buttonok1 = (Button) dialog.findViewById(R.id.BTN_OK1);
            buttonok1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View paramAnonymousView) {
                    try {
                        buttonok1.setVisibility(View.INVISIBLE);
                        DMRHomeFragment.this.doRequest(PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO), message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
                    }
                    dialog.dismiss();
                }
            });
            Button buttonCancel1 = (Button) dialog.findViewById(R.id.BTN_CANCEL1);
            buttonCancel1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View paramAnonymousView) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }


    /**
     * Builds a one-line, bold, 20dp input and stores it in editText1 before returning it, so the
     * form and the later readers share the same view.
     */
    private EditText getEditText1() {
        this.editText1 = new EditText(getActivity());
        this.editText1.setMaxLines(1);
        this.editText1.setTypeface(this.editText1.getTypeface(), Typeface.BOLD);
        this.editText1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);

        return this.editText1;
    }

    /**
     * The amount input is built the same way as the account input and stored in editText2.
     */
    private EditText getEditText2() {
        this.editText2 = new EditText(getActivity());
        this.editText2.setMaxLines(1);
        this.editText2.setTypeface(this.editText2.getTypeface(), Typeface.BOLD);
        this.editText2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);

        return this.editText2;
    }

    /**
     * editText3 to editText6 are built the same way at 18sp without bold, and each call replaces
     * the stored field.
     */
    private EditText getEditText3() {
        this.editText3 = new EditText(getActivity());
        this.editText3.setMaxLines(1);
        this.editText3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
        return this.editText3;
    }

    private EditText getEditText5() {
        this.editText5 = new EditText(getActivity());
        this.editText5.setMaxLines(1);
        this.editText5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
        return this.editText5;
    }

    private EditText getEditText6() {
        this.editText6 = new EditText(getActivity());
        this.editText6.setMaxLines(1);
        this.editText6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
        return this.editText6;
    }

    private EditText getEditText4() {
        this.editText4 = new EditText(getActivity());
        this.editText4.setMaxLines(1);
        this.editText4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);

        return this.editText4;
    }

    /**
     * Contacts icon placed beside the account input; it is stored in imgView, like the inputs are
     * stored in their fields.
     */
    private ImageView getImgView() {
        this.imgView = new ImageView(getActivity());
        this.imgView.setImageResource(R.drawable.ic_phonebooks);

        return this.imgView;
    }

    private ImageView getImgViewchild() {
        this.imgViewchild = new ImageView(getActivity());
        this.imgViewchild.setImageResource(R.drawable.childlist);

        return this.imgViewchild;
    }

    /**
     * Dialog used for the category, region and provider grids; each selector overwrites it.
     */
    private Dialog viewDialogrHome;

    /**
     * Lists every phone entry from the contacts provider in a filterable dialog and writes the
     * digits of the tapped number into edit1. The return value is contactNumber as it stood before
     * the user picks, because the pick happens later in the click listener. Querying contacts
     * requires the READ_CONTACTS permission.
     */
    public String FetchFromContact(final EditText edit1) {

        final Dialog contactDialog = new Dialog(getActivity());
        contactDialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        contactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getActivity()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.contactsearchrecharge, null);
        contactDialog.setContentView(layout);
        contactDialog.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        contactDialog.show();
        final EditText myFilter = (EditText) layout
                .findViewById(R.id.EditText01);
        ListView lv = (ListView) layout.findViewById(R.id.ListView01);

        // Both lists are rebuilt on each call, so opening the picker again does not duplicate
        // entries.
        contactList.clear();
        contactNames.clear();
        Cursor phones = getActivity()
                .getContentResolver()
                .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null, null, null, null);
        // Each row becomes a ContactBean and a display line made of the name, a line break and the
        // number.
        while (phones.moveToNext()) {
            String name = phones
                    .getString(phones
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNumber = phones
                    .getString(phones
                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            ContactBean cnt = new ContactBean();
            cnt.setName(name);
            cnt.setPhoneNo(phoneNumber);
            contactList.add(cnt);
            contactNames.add(name + "\n" + phoneNumber);
        }
        phones.close();
        // Only contactNames is sorted, so its order no longer matches contactList; the click
        // handler reads the number from the tapped row's text instead.
        if (contactNames != null && contactNames.size() != 0)
            Collections.sort(contactNames);
        contactAdapter = new ArrayAdapter(getActivity(), R.layout.contactrww, contactNames);
        lv.setAdapter(contactAdapter);
        // Filtering itself is driven by the search box listener below, which calls the adapter's
        // filter.
        lv.setTextFilterEnabled(true);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> paramAnonymousAdapterView,
                                    View paramAnonymousView, int paramAnonymousInt, long paramAnonymousLong) {
                DMRHomeFragment.this.contactNumber = ((TextView) paramAnonymousView)
                        .getText().toString();
                // Keeps the text from the line break onward: a row A B, line break, +91
                // 12345-67890 becomes a line break followed by +91 12345-67890.
                DMRHomeFragment.this.contactNumber = DMRHomeFragment.this.contactNumber
                        .substring(DMRHomeFragment.this.contactNumber.indexOf("\n"));
                DMRHomeFragment.this.fetchedNumber = DMRHomeFragment.this.contactNumber;
                DMRHomeFragment.this.fetchedNumber = DMRHomeFragment.this.fetchedNumber
                        .trim();
                // Keeps digits only, giving 911234567890.
                DMRHomeFragment.this.fetchedNumber = DMRHomeFragment.this
                        .SplRemoverInt(DMRHomeFragment.this.fetchedNumber);
                contactDialog.dismiss();
                // More than 10 digits keeps only the last 10, so the country code drops and
                // 1234567890 remains; shorter numbers are written as they are.
                if (DMRHomeFragment.this.fetchedNumber.length() > 10)
                    DMRHomeFragment.this.fetchedNumber = DMRHomeFragment.this.fetchedNumber
                            .substring(DMRHomeFragment.this.fetchedNumber
                                    .length() - 10);
                System.out.println("Fetch number---- "
                        + DMRHomeFragment.this.fetchedNumber);
                edit1.setText(DMRHomeFragment.this.fetchedNumber,
                        TextView.BufferType.EDITABLE);
                // Cleared so that the next pick starts fresh.
                DMRHomeFragment.this.fetchedNumber = "";
            }
        });

        // Each keystroke filters the contact rows through the ArrayAdapter's filter.
        myFilter.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable paramAnonymousEditable) {
            }

            public void beforeTextChanged(
                    CharSequence paramAnonymousCharSequence,
                    int paramAnonymousInt1, int paramAnonymousInt2,
                    int paramAnonymousInt3) {
            }

            public void onTextChanged(
                    CharSequence paramAnonymousCharSequence,
                    int paramAnonymousInt1, int paramAnonymousInt2,
                    int paramAnonymousInt3) {
                DMRHomeFragment.this.contactAdapter.getFilter().filter(
                        paramAnonymousCharSequence);
            }
        });

        // Callers in this class ignore this value; the chosen number arrives through edit1.
        return contactNumber;
    }

    /**
     * Looks up postpaid info for a 10-digit number on a worker thread and shows the desc of each
     * record in an info dialog; an empty reply or a parse failure shows a toast on conthome.
     */
    private void getBSNLpostpaid(final String mobno) {
        String baseurlbillfetch = "https://plans.recharge-host.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=Bsnlpost";
        baseurlbillfetch = baseurlbillfetch.replaceAll("<mobi>", mobno);
        final String fetchUrl = baseurlbillfetch;

        final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
        Thread th1 = new Thread() {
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
                                // Wrapped in brackets so that a single JSON object parses as a
                                // one-element array.
                                resp = "[" + resp + "]";
                                JSONArray dataArray = new JSONArray(resp);
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject objData = dataArray.getJSONObject(i);
                                    // Reading tel and operator makes a reply that lacks them fail
                                    // into the catch; their values are not kept.
                                    objData.getString("tel").trim();
                                    objData.getString("operator").trim();
                                    String recordsText = objData.getString("records").trim();

                                    // A single record object is wrapped so that the loop below
                                    // handles one record or many.
                                    if (!recordsText.contains("[")) {
                                        recordsText = "[" + recordsText + "]";
                                    }

                                    JSONArray dataArray1 = new JSONArray(recordsText);

                                    // Each record opens its own info dialog, so several records
                                    // stack several dialogs.
                                    for (int i1 = 0; i1 < dataArray1.length(); i1++) {
                                        JSONObject objData1 = dataArray1.getJSONObject(i1);

                                        String desc = objData1.getString("desc").trim();

                                        String infopostpaidbsnl = "BSNL Postpaid" + "\n" + mobno + "\n" + "Desc :" + "\n" + desc;
                                        getInfoDialog(infopostpaidbsnl);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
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
                    grpresp.what = 2;
                    System.out.println("oper==" + fetchUrl);
                    resp = CustomHttpClient.executeHttpGet(fetchUrl);
                    System.out.println("oper==" + resp);
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    grpresp.setData(b);
                } catch (Exception e1) {
                    Bundle b = new Bundle();
                    b.putString("text", "");
                    grpresp.setData(b);
                    e1.printStackTrace();
                    resp = "";
                }
                grpmessageHandler2.sendMessage(grpresp);
            }
        };
        th1.start();
    }


    /**
     * Shared info dialog with a fixed title; its confirm button dismisses it with an animation.
     */
    private void getInfoDialog(final String message) {
        new KAlertDialog(getActivity())
                .setTitleText("Recharge Information")
                .setContentText(message)
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    public void onClick(KAlertDialog kAlertDialog) {
                        kAlertDialog.dismissWithAnimation();
                    }
                }).show();
    }

    /**
     * Same dialog, used for replies to FOS users.
     */
    private void getInfoDialogFOS(final String message) {
        new KAlertDialog(getActivity())
                .setTitleText("Recharge Information")
                .setContentText(message)
                .setConfirmClickListener(new KAlertDialog.OnSweetClickListener() {
                    public void onClick(KAlertDialog kAlertDialog) {
                        kAlertDialog.dismissWithAnimation();
                    }
                }).show();
    }

    /**
     * Sends the confirmed command to the recharge API and shows the reply. The HTTP call runs on
     * requestExecutor, one request at a time in submission order. The reply is handled on the UI
     * thread, where user type and selectedMenuIndex choose between a raw info dialog, a parsed
     * transaction list, a credit/debit list or an FOS PIN update.
     */
    private void doRequest(String mobno, final String message) throws Exception {
        Log.i("doRequest", "mobile number :: " + mobno);
        // The activity is captured now because getActivity can return null if the fragment
        // detaches while the request is still running.
        final Activity activity = getActivity();
        requestExecutor.execute(new Runnable() {
            @Override
            public void run() {
        try {
        String mob = mobno;
        String userType;
        // The user type is read again from preferences on the worker thread.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        userType = prefs.getString("", "Unknown");
        System.out.println("uttt=" + userType);

        Log.i("doRequest", "Mode :: GPRS");
        String baseUrl = new String("https://recharge-host.example/ReCharge/APIs.aspx?");
        String parameters = new String("Mob=<mobile_number>&message=<message>&source=ANDROID");
        // The command is URL-encoded because it contains spaces; the mobile number is inserted as
        // it is.
        parameters = parameters.replaceAll("<message>", URLEncoder.encode(message));
        parameters = parameters.replaceAll("<mobile_number>", mob);
        String currentBalance;
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // selectedMenuIndex is read when the worker runs. For the utility indexes and index 4, the
        // retailer, dealer and user types send no balance flag; every other combination appends
        // balance=DMR.
        if (selectedMenuIndex == 200 || selectedMenuIndex == 201 || selectedMenuIndex == 203 || selectedMenuIndex == 204 || selectedMenuIndex == 205 || selectedMenuIndex == 4) {
            if (userType.toLowerCase().equalsIgnoreCase("retailer") || userType.toLowerCase().equalsIgnoreCase("dealer") || userType.toLowerCase().equalsIgnoreCase("user")) {
                currentBalance = CustomHttpClient.executeHttpGet(baseUrl + parameters);
            } else {
                currentBalance = CustomHttpClient.executeHttpGet(baseUrl + parameters + "&balance=DMR");
            }

        } else {
            currentBalance = CustomHttpClient.executeHttpGet(baseUrl + parameters + "&balance=DMR");
        }
        System.out.println("dmrresp==" + currentBalance);

        // Results are handled on the UI thread because they create dialogs and toasts.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
        // If the fragment has detached in the meantime, the reply is dropped.
        if (getActivity() == null) {
            return;
        }
        try {
        // Non-FOS replies: the retailer, dealer and user types get a transaction list for indexes
        // 5 and 8 and a raw info dialog otherwise. Other types get a transaction list for 9 and
        // 10, a credit/debit list for 5 and 6, and a raw dialog otherwise.
        if (!userType.equalsIgnoreCase("FOS")) {
            System.out.println("res=" + currentBalance);
            if (userType.toLowerCase().equalsIgnoreCase("retailer") || userType.toLowerCase().equalsIgnoreCase("dealer") || userType.toLowerCase().equalsIgnoreCase("user")) {
                if (selectedMenuIndex == 5 || selectedMenuIndex == 8) {

                    List<TranslistBean> translist = new ArrayList<TranslistBean>();
                    List<LastTransBean> translistprint = new ArrayList<LastTransBean>();

                    List<String> detaillist = new ArrayList<String>();
                    List<String> rchgid = new ArrayList<String>();
                    // Without any <br> the lists stay empty, and the list dialog still opens with
                    // no rows.
                    if (!(currentBalance == null) && currentBalance.indexOf("<br>") >= 0) {
                        String[] pieces = currentBalance.split("<br>");
                        translist.clear();
                        // Only segments before the last one are parsed: a<br>b<br>c splits into
                        // three, and rows a and b become entries. Commas are removed from each row
                        // before the split.
                        for (int k = 0; k < pieces.length - 1; k++) {
                            pieces[k] = pieces[k].replaceAll("<br>", "");
                            pieces[k] = pieces[k].replaceAll(",", "");
                            StringBuilder crddbt = new StringBuilder();
                            crddbt.append("( " + (k + 1) + " )\n");

                            // Fields are star-separated: status, reference, mobile, provider,
                            // opening balance, amount, closing balance, commission, date-time and
                            // an optional transaction id. A row with fewer than nine fields
                            // throws, and the whole reply ends in the error toast.
                            String[] pieces1 = pieces[k].split("\\*");
                            if (pieces1.length > 0) {

                                TranslistBean trnst = new TranslistBean();
                                LastTransBean trnsp = new LastTransBean();


                                String sts = "", refno = "", mobilenum = "", provider = "", opnbal = "",
                                        amount = "", clsbal = "", comsn = "", dt = "", txnid = "";
                                // Keeps the text after the first colon, upper-cased, so
                                // Status:success becomes SUCCESS.
                                sts = pieces1[0].substring(pieces1[0].indexOf(":") + 1, pieces1[0].length()).toString().toUpperCase().trim();
                                refno = pieces1[1].trim();
                                mobilenum = pieces1[2].trim();
                                provider = pieces1[3].trim().toUpperCase();
                                opnbal = pieces1[4].trim();
                                amount = pieces1[5].trim();
                                clsbal = pieces1[6].trim();
                                comsn = pieces1[7].trim();
                                dt = pieces1[8].trim();

                                // A missing tenth field leaves the transaction id empty.
                                try {
                                    txnid = pieces1[9].trim();
                                } catch (Exception e) {
                                }


                                trnsp.setStatus(sts);
                                trnsp.setTxnid(txnid);
                                trnsp.setRefno(refno);

                                trnsp.setMobile(mobilenum);
                                trnsp.setOperator(provider);

                                trnsp.setOpbal(opnbal);
                                trnsp.setAmount(amount);

                                trnsp.setClbal(clsbal);
                                trnsp.setCommision(comsn);

                                trnsp.setDatetime(dt);

                                translistprint.add(trnsp);


                                crddbt.append("Status : " + sts)
                                        .append("\nTxn ID : " + txnid)
                                        .append("\nRef No : " + refno)
                                        .append("\nMobile : " + mobilenum)
                                        .append("\nOperator : " + provider)
                                        .append("\nOpening Bal : " + opnbal)
                                        .append("\nAmount : " + amount)
                                        .append("\nClosing Bal : " + clsbal)
                                        .append("\nCommission : " + comsn)
                                        .append("\nDate-Time:" + dt);
                                // Each list row shows status - amount - mobile on the first line
                                // and the date-time on the second.
                                trnst.setRr1(sts + " - " + amount + " - " + mobilenum);
                                trnst.setRr2(dt);

                                // rchgid, translist, detaillist and translistprint are appended
                                // together, so one list position points at the same transaction in
                                // each.
                                rchgid.add(txnid);

                                translist.add(trnst);
                                detaillist.add(crddbt.toString());
                            }


                        }
                    }
                    // Opens even when no rows were parsed.
                    getTransactionInfoDialog(translist, rchgid, detaillist, translistprint);

                } else {
                    System.out.println("If-----> fos dialog" + currentBalance);
                    getInfoDialog(currentBalance);
                }
            } else {
                // Other user types: indexes 9 and 10 reuse the same transaction parsing, and 5 and
                // 6 parse credit/debit rows.
                if (selectedMenuIndex == 9 || selectedMenuIndex == 10) {

                    List<TranslistBean> translist = new ArrayList<TranslistBean>();
                    List<LastTransBean> translistprint = new ArrayList<LastTransBean>();

                    List<String> detaillist = new ArrayList<String>();
                    List<String> rchgid = new ArrayList<String>();
                    if (!(currentBalance == null) && currentBalance.indexOf("<br>") >= 0) {
                        String[] pieces = currentBalance.split("<br>");
                        translist.clear();
                        translistprint.clear();
                        // Same parsing as the retail transaction list, including skipping the last
                        // segment.
                        for (int k = 0; k < pieces.length - 1; k++) {
                            pieces[k] = pieces[k].replaceAll("<br>", "");
                            pieces[k] = pieces[k].replaceAll(",", "");
                            StringBuilder crddbt = new StringBuilder();
                            crddbt.append("( " + (k + 1) + " )\n");

                            String[] pieces1 = pieces[k].split("\\*");
                            if (pieces1.length > 0) {

                                TranslistBean trnst = new TranslistBean();
                                LastTransBean trnsp = new LastTransBean();


                                String sts = "", refno = "", mobilenum = "", provider = "", opnbal = "",
                                        amount = "", clsbal = "", comsn = "", dt = "", txnid = "";
                                sts = pieces1[0].substring(pieces1[0].indexOf(":") + 1, pieces1[0].length()).toString().toUpperCase().trim();
                                refno = pieces1[1].trim();
                                mobilenum = pieces1[2].trim();
                                provider = pieces1[3].trim().toUpperCase();
                                opnbal = pieces1[4].trim();
                                amount = pieces1[5].trim();
                                clsbal = pieces1[6].trim();
                                comsn = pieces1[7].trim();
                                dt = pieces1[8].trim();

                                try {
                                    txnid = pieces1[9].trim();
                                } catch (Exception e) {
                                }


                                trnsp.setStatus(sts);
                                trnsp.setTxnid(txnid);
                                trnsp.setRefno(refno);

                                trnsp.setMobile(mobilenum);
                                trnsp.setOperator(provider);

                                trnsp.setOpbal(opnbal);
                                trnsp.setAmount(amount);

                                trnsp.setClbal(clsbal);
                                trnsp.setCommision(comsn);

                                trnsp.setDatetime(dt);

                                translistprint.add(trnsp);


                                crddbt.append("Status : " + sts)
                                        .append("\nTxn ID : " + txnid)
                                        .append("\nRef No : " + refno)
                                        .append("\nMobile : " + mobilenum)
                                        .append("\nOperator : " + provider)
                                        .append("\nOpening Bal : " + opnbal)
                                        .append("\nAmount : " + amount)
                                        .append("\nClosing Bal : " + clsbal)
                                        .append("\nCommission : " + comsn)
                                        .append("\nDate-Time:" + dt);
                                trnst.setRr1(sts + " - " + amount + " - " + mobilenum);
                                trnst.setRr2(dt);

                                rchgid.add(txnid);

                                translist.add(trnst);
                                detaillist.add(crddbt.toString());
                            }


                        }
                    }
                    getTransactionInfoDialog(translist, rchgid, detaillist, translistprint);

                } else if (selectedMenuIndex == 5 || selectedMenuIndex == 6) {

                    List<TranslistBean> translist = new ArrayList<TranslistBean>();

                    List<String> detaillist = new ArrayList<String>();

                    if (!(currentBalance == null) && currentBalance.indexOf("<br>") >= 0) {
                        String[] pieces = currentBalance.split("<br>");
                        translist.clear();

                        // Credit/debit rows also skip the last segment; commas are not removed
                        // here.
                        for (int k = 0; k < pieces.length - 1; k++) {
                            StringBuilder crddbt = new StringBuilder();
                            crddbt.append("( " + (k + 1) + " )\n");

                            String[] pieces1 = pieces[k].split("\\*");


                            // Credit/debit rows hold amount, current amount, type, user, payment
                            // type, date-time and remark. Exactly seven fields include the remark;
                            // any other count leaves it blank, and fewer than six fields throw
                            // into the error toast.
                            if (pieces1.length == 7) {

                                TranslistBean trnst = new TranslistBean();


                                crddbt.append("Amount : " + pieces1[0].trim())
                                        .append("\nCurrent Amt : " + pieces1[1].trim())
                                        .append("\nTxn Type : " + pieces1[2].trim())
                                        .append("\nUserName : " + pieces1[3].trim())
                                        .append("\nPaymentType : " + pieces1[4].trim())
                                        .append("\nDate-Time:" + pieces1[5].trim())
                                        .append("\nRemark : " + pieces1[6].trim());


                                // List row: amount - current amount - type, with the date-time on
                                // the second line.
                                trnst.setRr1(pieces1[0].trim() + " - " + pieces1[1].trim() + " - " + pieces1[2].trim());
                                trnst.setRr2(pieces1[5].trim());


                                translist.add(trnst);
                                detaillist.add(crddbt.toString());
                            } else if (pieces1.length > 0) {

                                TranslistBean trnst = new TranslistBean();


                                crddbt.append("Amount : " + pieces1[0].trim())
                                        .append("\nCurrent Amt : " + pieces1[1].trim())
                                        .append("\nTxn Type : " + pieces1[2].trim())
                                        .append("\nUserName : " + pieces1[3].trim())
                                        .append("\nPaymentType : " + pieces1[4].trim())
                                        .append("\nDate-Time:" + pieces1[5].trim())
                                        .append("\nRemark : ");


                                trnst.setRr1(pieces1[0].trim() + " - " + pieces1[1].trim() + " - " + pieces1[2].trim());
                                trnst.setRr2(pieces1[5].trim());


                                translist.add(trnst);
                                detaillist.add(crddbt.toString());
                            }


                        }
                    }

                    // Opens even when no rows were parsed.
                    getCrdDbtInfoDialog(translist, detaillist);

                } else {
                    System.out.println("If-----> fos dialog" + currentBalance);
                    getInfoDialog(currentBalance);
                }
            }
        } else {

            System.out.println("Do req------- else");

            System.out.println("fosss=res===" + currentBalance);
            System.out.println("else-----> fos dialog" + currentBalance);

            // FOS with index 4: a reply containing change successfully stores the new PIN; any
            // other reply is shown in the FOS info dialog.
            if (selectedMenuIndex == 4) {
                if (currentBalance != null && currentBalance.contains("change successfully")) {
                    String strleg = message.trim();
                    // Takes the last four characters of the command by reversing it, keeping the
                    // first four and reversing back, so a command ending in 5678 yields 5678. A
                    // command shorter than four characters throws into the error toast.
                    String TagNo = new StringBuffer(strleg).reverse().toString();
                    TagNo = TagNo.trim();
                    TagNo = TagNo.substring(0, 4).trim();
                    TagNo = new StringBuffer(TagNo).reverse().toString();
                    TagNo = TagNo.trim();


                    SharedPreferences prefs22 = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    SharedPreferences.Editor prefsEd = prefs22.edit();
                    // Saved under the key pin with a synchronous commit.
                    prefsEd.putString("pin", TagNo);
                    prefsEd.commit();

                } else {
                    getInfoDialogFOS(currentBalance);
                }

            } else if (selectedMenuIndex == 5 || selectedMenuIndex == 6) {
                // FOS credit/debit parsing is identical to the non-FOS branch.
                List<TranslistBean> translist = new ArrayList<TranslistBean>();

                List<String> detaillist = new ArrayList<String>();

                if (!(currentBalance == null) && currentBalance.indexOf("<br>") >= 0) {
                    String[] pieces = currentBalance.split("<br>");
                    translist.clear();


                    for (int k = 0; k < pieces.length - 1; k++) {
                        StringBuilder crddbt = new StringBuilder();
                        crddbt.append("( " + (k + 1) + " )\n");

                        String[] pieces1 = pieces[k].split("\\*");


                        if (pieces1.length == 7) {

                            TranslistBean trnst = new TranslistBean();


                            crddbt.append("Amount : " + pieces1[0].trim())
                                    .append("\nCurrent Amt : " + pieces1[1].trim())
                                    .append("\nTxn Type : " + pieces1[2].trim())
                                    .append("\nUserName : " + pieces1[3].trim())
                                    .append("\nPaymentType : " + pieces1[4].trim())
                                    .append("\nDate-Time:" + pieces1[5].trim())
                                    .append("\nRemark : " + pieces1[6].trim());


                            trnst.setRr1(pieces1[0].trim() + " - " + pieces1[1].trim() + " - " + pieces1[2].trim());
                            trnst.setRr2(pieces1[5].trim());


                            translist.add(trnst);
                            detaillist.add(crddbt.toString());
                        } else if (pieces1.length > 0) {

                            TranslistBean trnst = new TranslistBean();


                            crddbt.append("Amount : " + pieces1[0].trim())
                                    .append("\nCurrent Amt : " + pieces1[1].trim())
                                    .append("\nTxn Type : " + pieces1[2].trim())
                                    .append("\nUserName : " + pieces1[3].trim())
                                    .append("\nPaymentType : " + pieces1[4].trim())
                                    .append("\nDate-Time:" + pieces1[5].trim())
                                    .append("\nRemark : ");


                            trnst.setRr1(pieces1[0].trim() + " - " + pieces1[1].trim() + " - " + pieces1[2].trim());
                            trnst.setRr2(pieces1[5].trim());


                            translist.add(trnst);
                            detaillist.add(crddbt.toString());
                        }


                    }
                }

                getCrdDbtInfoDialog(translist, detaillist);

            } else {
                System.out.println("If-----> fos dialog" + currentBalance);
                getInfoDialogFOS(currentBalance);
            }


        }
        } catch (Exception e) {
            // Parsing errors on the UI thread end in a toast.
            e.printStackTrace();
            Toast.makeText(getActivity(), "Error in sending request.", Toast.LENGTH_LONG).show();
        }
            }
        });
        } catch (Exception e) {
            // Network or URL errors on the worker thread post the toast back to the UI thread, and
            // it is skipped if the fragment has detached.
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
     * Lists credit/debit rows; tapping a row shows its detail text from detaillist at the same
     * position. Both buttons only close the dialog, and setCancelable(false) stops back presses
     * and outside taps from closing it.
     */
    private void getCrdDbtInfoDialog(final List<TranslistBean> translst, final List<String> detaillist) {

        final Dialog dialog = new Dialog(conthome);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.crdrlistdialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView cust_tv = (TextView) dialog.findViewById(R.id.textViewtitle111);
        cust_tv.setText(" Info");
        ListView lv = (ListView) dialog.findViewById(R.id.lvtransaction111);


        TansAdapter tanAdapter = new TansAdapter(getActivity(), translst);
        lv.setAdapter(tanAdapter);
        tanAdapter.notifyDataSetChanged();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                // The tap position indexes detaillist directly, so it must be in the same order as
                // translst.
                String detailinfo3 = detaillist.get(arg2);

                final Dialog dialog1 = new Dialog(getActivity());
                dialog1.getWindow();
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setContentView(R.layout.customdialog);
                dialog1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                TextView cust_tv = (TextView) dialog1.findViewById(R.id.textViewtitle1);
                cust_tv.setText("Detail Info");

                TextView msg_tv = (TextView) dialog1.findViewById(R.id.textViewmsg1);

                msg_tv.setText("" + detailinfo3);

                Button buttonok1 = (Button) dialog1.findViewById(R.id.BTN_OK1);
                buttonok1.setText("OK");
                buttonok1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View paramAnonymousView) {

                        dialog1.dismiss();
                    }
                });
                Button buttonCancel1 = (Button) dialog1.findViewById(R.id.BTN_CANCEL1);
                buttonCancel1.setText("Cancel");
                buttonCancel1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View paramAnonymousView) {
                        dialog1.dismiss();
                    }
                });
                dialog1.show();


            }
        });

        // Not cancelable, so only the OK or Cancel button closes it.
        dialog.setCancelable(false);
        final Button buttonok1 = (Button) dialog.findViewById(R.id.BTN_OK111);
        buttonok1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {

                dialog.dismiss();

            }
        });
        final Button buttonCancel1 = (Button) dialog.findViewById(R.id.BTN_CANCEL111);
        buttonCancel1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                dialog.dismiss();

            }
        });
        dialog.show();


    }


    /**
     * Lists transactions. A tap shows the detail text and offers a Print Receipt button that
     * closes both dialogs and prepares receipt folders on external storage. The lists must be
     * index-aligned because the tap position reads detaillist and translistprint directly.
     */
    private void getTransactionInfoDialog(final List<TranslistBean> translst, final List<String> rchgid, final List<String> detaillist, final List<LastTransBean> translistprint) {

        final Dialog dialog = new Dialog(conthome);
        dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.complistdialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView cust_tv = (TextView) dialog.findViewById(R.id.textViewtitle123);
        cust_tv.setText(" Info");
        ListView lv = (ListView) dialog.findViewById(R.id.lvtransaction123);


        TansAdapter tanAdapter = new TansAdapter(getActivity(), translst);
        lv.setAdapter(tanAdapter);
        tanAdapter.notifyDataSetChanged();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                // Reads the detail text and the printable bean at the tapped position.
                String detailinfo3 = detaillist.get(arg2);
                final LastTransBean ltbprint = translistprint.get(arg2);
                final Dialog dialog1 = new Dialog(getActivity());
                dialog1.getWindow();
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.setContentView(R.layout.customdialog);
                dialog1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                TextView cust_tv = (TextView) dialog1.findViewById(R.id.textViewtitle1);
                cust_tv.setText("Detail Info");

                TextView msg_tv = (TextView) dialog1.findViewById(R.id.textViewmsg1);

                msg_tv.setText("" + detailinfo3);

                Button buttonok1 = (Button) dialog1.findViewById(R.id.BTN_OK1);
                // Print Receipt dismisses both the detail dialog and the list before doing its
                // work.
                buttonok1.setText("Print Receipt");
                buttonok1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View paramAnonymousView) {

                        dialog1.dismiss();
                        dialog.dismiss();

                        try {
                            String mobno = ltbprint.getMobile().trim();

                            // hh is the 12-hour hour field.
                            SimpleDateFormat dfDate = new SimpleDateFormat("ddMMyyyy_hhmmss");
                            String datetimepart = dfDate.format(new Date()).toString();

                            // Creates RechargeFiles and then ReceiptFolder inside it; mkdir
                            // returns false without an error when a folder already exists, and any
                            // exception shows the receipt toast.
                            String dirpath = Environment.getExternalStorageDirectory().toString();
                            File folder = new File(dirpath + "/" + "RechargeFiles");
                            folder.mkdir();
                            String dirpath1 = Environment.getExternalStorageDirectory().toString();
                            dirpath1 = dirpath1 + "/" + "RechargeFiles";
                            File folder1 = new File(dirpath1 + "/" + "ReceiptFolder");
                            folder1.mkdir();

                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "Something wrong to Print Receipt.", Toast.LENGTH_LONG).show();
                        }


                    }
                });
                Button buttonCancel1 = (Button) dialog1.findViewById(R.id.BTN_CANCEL1);
                buttonCancel1.setText("Close");
                buttonCancel1.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View paramAnonymousView) {
                        dialog1.dismiss();
                    }
                });
                dialog1.show();


            }
        });

        // Not cancelable, so only the two buttons close the list.
        dialog.setCancelable(false);
        final Button buttonok1 = (Button) dialog.findViewById(R.id.BTN_OK123);
        buttonok1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {

                dialog.dismiss();

            }
        });
        final Button buttonCancel1 = (Button) dialog.findViewById(R.id.BTN_CANCEL123);
        buttonCancel1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                dialog.dismiss();

            }
        });
        dialog.show();


    }


    /**
     * Two-line list adapter over TranslistBean rows; getItem returns the position rather than the
     * bean, so the click handlers index their side lists directly.
     */
    public class TansAdapter extends BaseAdapter {

        private Context context;
        private List<TranslistBean> translst11;
        private LayoutInflater inflater;

        /**
         * Holder for the row being bound. It is reassigned in every getView call, so it is only
         * valid during that call.
         */
        private ViewHolder holder;

        public TansAdapter(Context homeScreenActivity, List<TranslistBean> translst) {

            super();

            this.context = homeScreenActivity;
            this.translst11 = translst;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        }

        public int getCount() {
            return translst11.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a row and tags a holder only for new rows; recycled rows reuse the tag, which
         * avoids repeated findViewById calls.
         */
        public View getView(int position, View convertView, ViewGroup parent) {


            if (convertView == null) {
                convertView = inflater.inflate(R.layout.translist, parent, false);
                holder = new ViewHolder();

                holder.row00 = (TextView) convertView.findViewById(R.id.txtrow1);
                holder.row11 = (TextView) convertView.findViewById(R.id.txtrow2);

                convertView.setTag(holder);

            } else {

                holder = (ViewHolder) convertView.getTag();

            }

            TranslistBean trbn = translst11.get(position);
            holder.row00.setText("" + trbn.getRr1());
            holder.row11.setText("" + trbn.getRr2());


            return convertView;
        }

        /**
         * Caches the two text views of one row.
         */
        public class ViewHolder {

            public TextView row00;
            public TextView row11;
        }
    }

    /**
     * Removes every non-digit, so +91 (123) 45 becomes 9112345.
     */
    public String SplRemoverInt(String paramString) {
        return paramString.replaceAll("[^\\d]", "");
    }
}
