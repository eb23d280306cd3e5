/*
 * Runs one biometric capture and then posts a banking transaction, going back and forth with an
 * external RD service app through activity results. onCreate reads the caller's extras and calls
 * CaptureFinger. CaptureFinger loads the capture parameters and asks the RD service for device
 * info. onActivityResult checks that the device is ready, builds PID options and starts the
 * fingerprint capture. The capture result is merged with the device info, placed on a global data
 * model chosen by type, and sent by TransactionTask. onPostExecute either shows the stored error
 * or hands the outcome back through close. A second path, ACTIVATION_CODE, then captureIris, then
 * CAPTURE_IRIS_CODE, parses iris PID XML into Globals.adhaarPayTransactionData. The steps share
 * state through Globals static fields and the isTransInitialised guard.
 */
package com.selbetix.fingpay;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selbetix.fingpay.data.AuthConstantData;
import com.selbetix.fingpay.data.BalanceInquiryDataModel;
import com.selbetix.fingpay.data.CaptureResponse;
import com.selbetix.fingpay.data.CashWithdrawalDataModel;
import com.selbetix.fingpay.data.DeviceInfo;
import com.selbetix.fingpay.data.FingPayUtils;
import com.selbetix.fingpay.data.RDServiceInfo;
import com.selbetix.fingpay.data.TransactionPrintModel;
import com.selbetix.fingpay.data.TransactionResponse;
import com.selbetix.fingpay.datacache.DataSource;
import com.selbetix.fingpay.utils.FormXML;
import com.selbetix.fingpay.utils.Globals;
import com.selbetix.fingpay.utils.HttpRequest;
import com.selbetix.fingpay.utils.SplitXML;
import com.selbetix.fingpay.utils.Utils;

import java.io.ByteArrayInputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FingerPrintScreen extends Activity {
    /**
     * Request codes 0 to 3 must stay distinct, because onActivityResult tells the four flows apart
     * only by requestCode. The ACTIVATION_CODE result leads to the permission check and then to
     * captureIris.
     */
    private final static int ACTIVATION_CODE = 2;
    private final static int CAPTURE_IRIS_CODE = 3;
    private Context context;
    private DataSource dataSource;
    private TextView scannerTv, statusTv, fingerPrintTv;
    private Button retryBtn, cancelBtn;
    private DeviceInfo deviceInfo;
    /**
     * Transaction kind from the "TYPE" extra, default 2. Case 2 uses
     * Globals.cashWithdrawalDataModel with FingPayUtils.getCwUrl, and case 4 uses
     * Globals.balanceInquiryDataModel with getBeUrl. close also reports amounts by this value.
     */
    private int type;
    private String merchId, password, txnId;
    private String superMerchId;
    private String imei;
    /**
     * Set in onPreExecute and cleared in onPostExecute. While it is true, a new capture result is
     * stored but no second TransactionTask is started.
     */
    private boolean isTransInitialised = false;
    /**
     * isLogout is set when the server answers with status code 10006.
     */
    private boolean isLogout = false, isIris = false;
    private Gson gson = new Gson(); // Convert object in json;

    /**
     * Parsed from the INFO result. Capture only goes ahead when its status equals "Ready",
     * ignoring case.
     */
    RDServiceInfo rdServiceInfo = null;

    private int INFO_REQUEST = 0, CAPTURE_REQUEST = 1;

    /**
     * Extra keys shared with the RD service intents. captureIris and the iris result branch use
     * the same literals "PID_OPTIONS" and "PID_DATA" directly.
     */
    private String DeviceINFO_KEY = "DEVICE_INFO";
    private String RD_SERVICE_INFO = "RD_SERVICE_INFO";
    private String PID_DATA = "PID_DATA";
    private String PID_OPTIONS = "PID_OPTIONS";

    /**
     * Capture parameters, as strings. CaptureFinger refills them on every attempt, and the INFO
     * result copies them into FormXML, so they must be set before the device info request returns.
     */
    String fCount = "";
    String fType = "";
    String format = "";
    String fingerpos = "";
    String timeout = "";
    String env = "";
    String wadh = "";

    // Finger Print
    String CUSTOM_ACTION_INFO_FINGERPRINT = "in.gov.uidai.rdservice.fp.INFO";
    String CUSTOM_ACTION_CAPTURE_FINGERPRINT = "in.gov.uidai.rdservice.fp.CAPTURE";

    // Iris
    String CUSTOM_ACTION_CAPTURE_IRIS = "in.gov.uidai.rdservice.iris.CAPTURE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops the window content from showing up in screenshots and on non-secure
        // displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams
                .FLAG_SECURE);
        setContentView(R.layout.fingerprint_screen);
        context = this;
        dataSource = new DataSource(context);
        // Params
        Intent iin = getIntent();
        if (iin != null) {
            // A missing "TYPE" extra falls back to 2, so the capture is treated as a cash
            // withdrawal.
            type = iin.getIntExtra("TYPE", 2);
            superMerchId = iin.getStringExtra("SUPER_MERCHANTID");
            imei = iin.getStringExtra("IMEI");
            isIris = iin.getBooleanExtra("IS_IRIS", false);
            merchId = iin.getStringExtra("MERCHANT_USERID");
            // Kept in plain form here. TransactionTask hashes it with Utils.getMDHash only when it
            // posts the request.
            password = iin.getStringExtra("MERCHANT_PASSWORD");
            txnId = iin.getStringExtra("TXN_ID");
        }
        scannerTv = (TextView) findViewById(R.id.tv_scanner);
        statusTv = (TextView) findViewById(R.id.tv_status);
        fingerPrintTv = (TextView) findViewById(R.id.tv_finger_print);
        retryBtn = (Button) findViewById(R.id.btn_retry);
        cancelBtn = (Button) findViewById(R.id.btn_cancel);
        fingerPrintTv.setText(getString(R.string.fp_text));
        // The SCANNER preference holds a code from "1" to "8", which picks a string resource for
        // the label. Any other code leaves only the selected_scanner prefix in msg, and that is
        // still shown.
        String scanner = dataSource.shardPreferences.getValue("SCANNER");
        if (Utils.isValidString(scanner)) {
            Utils.logD("Scanner " + scanner);
            String msg = getString(R.string.selected_scanner);
            if (scanner.equalsIgnoreCase("1"))
                msg +=" "+ getString(R.string.three_m);
            else if (scanner.equalsIgnoreCase("2"))
                msg += " " + getString(R.string.secugen);
            else if (scanner.equalsIgnoreCase("3"))
                msg += " " + getString(R.string.precision) ;
            else if (scanner.equalsIgnoreCase("4"))
                msg += " " + getString(R.string.mantra);
            else if (scanner.equalsIgnoreCase("5"))
                msg += " " + getString(R.string.morpho);
            else if (scanner.equalsIgnoreCase("6"))
                msg += " " + getString(R.string.startek);
            else if (scanner.equalsIgnoreCase("7"))
                msg += " " + getString(R.string.evolute_scanner);
            else if (scanner.equalsIgnoreCase("8"))
                msg += " " + getString(R.string.tatvik);


            if (Utils.isValidString(msg))
                scannerTv.setText(msg);
        }
        // Capture starts at once on creation. Retry runs the whole sequence again, including a
        // fresh device info query, not just the capture step.
        CaptureFinger();
        retryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CaptureFinger();
            }
        });
    }

    /**
     * Takes the capture parameters from the AUTH_CONSTANT_DATA JSON, or else uses defaults: one
     * finger, fType 0, format 0, position 1, a 15000 timeout, env "P" and an empty wadh. It then
     * sends only the INFO request. The capture itself starts later, from onActivityResult, once
     * the device reports ready.
     */
    public void CaptureFinger() {
        String json = dataSource.shardPreferences.getValue("AUTH_CONSTANT_DATA");
        AuthConstantData authConstantData;
        if (Utils.isValidString(json)) {
            Utils.logD(json);
            authConstantData = gson.fromJson(json, AuthConstantData.class);
            fCount = authConstantData.getfCount().trim();
            fType = authConstantData.getfType().trim();
            format = authConstantData.getFormat().trim();
            fingerpos = authConstantData.getFingerpos().trim();
            timeout = authConstantData.getTimeout().trim();
            env = authConstantData.getEnv().trim();
            // Unlike the other fields, wadh is copied as stored, without trim.
            wadh = authConstantData.getWadh();
        } else {
            fCount = "1";
            fType = "0";
            format = "0";
            fingerpos = "1";
            timeout = "15000";
            env = "P";
            wadh = "";
        }
        try {
            // The implicit INFO action goes to whichever installed app handles it. When none does,
            // startActivityForResult throws ActivityNotFoundException, which is caught below.
            Intent infoIntent = new Intent();
            infoIntent.setAction(CUSTOM_ACTION_INFO_FINGERPRINT);
            startActivityForResult(infoIntent, INFO_REQUEST);
        } catch (ActivityNotFoundException e) {
            // Only when one specific RD service package is missing does the store page for it
            // open. If that package is installed but the action still can't be resolved, nothing
            // happens and the status text stays unchanged.
            if (!Utils.appInstalledOrNot(context, "com.precision.pb510.rdservice")) {
                // Open the RD service page in the Play Store
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=com.precision.pb510.rdservice"));
                // NEW_TASK starts the store page in a task of its own rather than on top of this
                // screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    /**
     * Does nothing when IRIS_SCANNER is unset. For code "101" it sends fixed PidOptions (one iris,
     * format 0, env P, timeout 10000) to an explicitly resolved activity. For other codes it uses
     * the implicit iris action when a specific iris RD package is installed. Otherwise it opens
     * IrisScannerScreen and finishes.
     */
    private void captureIris() {
        String scanner = dataSource.shardPreferences.getValue("IRIS_SCANNER");
        if (Utils.isValidString(scanner)) {
            if (scanner.equalsIgnoreCase("101")) {
                String pidOptions = "<?xml version=\"1.0\" encoding=\"UTF-8\" " +
                        "standalone=\"yes\"?><PidOptions ver=\"1.0\" ><Opts iCount=\"" + 1 + "\" " +
                        "format=\"0\" iType=\"0\" pidVer=\"2.0\" env=\"P\" timeout=\"10000\" " +
                        "/></PidOptions>";
                Intent intent = new Intent(CUSTOM_ACTION_CAPTURE_IRIS);
                PackageManager packageManager = context.getPackageManager();
                // Flags 0 means no extra match filtering. The first activity in the list becomes
                // the explicit target, so the intent does not depend on a chooser.
                List<ResolveInfo> acts = packageManager.queryIntentActivities(intent, 0);
                String packageName = acts.get(0).activityInfo.packageName;
                String className = acts.get(0).activityInfo.name;
                intent.setClassName(packageName, className);
                intent.putExtra("PID_OPTIONS", pidOptions);
                startActivityForResult(intent, CAPTURE_IRIS_CODE);
            } else {
                if (Utils.appInstalledOrNot(context, "com.biomatiques.rdservice.iris")) {
                    try {
                        String pidOptions = "<PidOptions ver=\"1.0\"><Opts env=\"P\" timeout=\"10000\"  iCount=\"1\" iType=\"0\" format=\"0\" pidVer=\"2.0\"></Opts><CustOpts></CustOpts></PidOptions>";
                        Intent captureIntent = new Intent(CUSTOM_ACTION_CAPTURE_IRIS);
                        captureIntent.putExtra(PID_OPTIONS, pidOptions);
                        startActivityForResult(captureIntent, CAPTURE_IRIS_CODE);
                    } catch (ActivityNotFoundException anfe) {
                        // This fallback finishes without calling setResult, so the caller of this
                        // screen gets RESULT_CANCELED.
                        Intent irisIntent = new Intent(context, IrisScannerScreen.class);
                        startActivity(irisIntent);
                        finish();
                    }
                } else {
                    Intent irisIntent = new Intent(context, IrisScannerScreen.class);
                    startActivity(irisIntent);
                    finish();
                }
            }
        }
    }

    /**
     * Checks whether the iris recognition permission is granted.
     */
    private boolean hasPermission() {
        // Checks the named permission against this app's own package. Any exception is logged and
        // the permission counts as not granted, so the ACTIVATION_CODE branch then finishes the
        // screen.
        boolean has = false;
        try {
            String permission = "com.sec.enterprise.biometric.permission.IRIS_RECOGNITION";
            int check = getApplicationContext().getPackageManager().checkPermission(permission,
                    getApplicationContext().getPackageName());
            if (check == PackageManager.PERMISSION_GRANTED)
                has = true;
        } catch (Exception e) {
            Utils.logE(e.toString());
        }
        Utils.logD(">>> hasPermission : " + has);
        return has;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch runs inside this try. A null data Intent makes getStringExtra throw, and
        // the outer catch turns that into a log entry and a reinit toast.
        try {
            if (requestCode == INFO_REQUEST) {
                String error = data.getStringExtra("DNC");
                String registered = data.getStringExtra("DNR");
                String deviceInfoXml = data.getStringExtra(DeviceINFO_KEY);
                String rdServiceXML = data.getStringExtra(RD_SERVICE_INFO);
                // DNC and DNR count as set whenever they are non-null, whatever their value. Not
                // connected is checked before not registered, and both are checked before the RD
                // service info.
                if (error != null) {
                    statusTv.setText(getString(R.string.dev_not_connected));
                } else if (registered != null) {
                    statusTv.setText(getString(R.string.dev_not_registered));
                } else if (rdServiceXML != null && !rdServiceXML.isEmpty()) {
                    Utils.logD(rdServiceXML);
                    // A null parse result falls through silently, leaving the status text
                    // unchanged.
                    rdServiceInfo = new SplitXML().SplitRDServiceInfo(rdServiceXML);
                    if (rdServiceInfo != null) {
                        Utils.logD(rdServiceInfo.toString());
                        if (rdServiceInfo.status.equalsIgnoreCase("Ready")) {
                            if (Utils.isValidString(deviceInfoXml)) {
                                deviceInfo = new SplitXML().SplitDeviceInfo(deviceInfoXml);
                                Utils.logD(deviceInfo.toString());
                                // FormXML's parameters are static fields. They must all be
                                // assigned before formCaptureRequestXML, which builds the XML from
                                // them.
                                FormXML formXML = new FormXML();
                                FormXML.fCount = fCount;
                                FormXML.fType = fType;
                                FormXML.format = format;
                                FormXML.posh = fingerpos;
                                FormXML.timeout = timeout;
                                FormXML.wadh = wadh;
                                FormXML.env = env;
                                String pidOptions = formXML.formCaptureRequestXML();
                                // Scanner codes 2, 4, 5, 6, 7 and 8 replace the generated XML with
                                // fixed strings, so the stored parameters are ignored for them.
                                // For example, code "4" always captures with timeout 15000,
                                // whatever AUTH_CONSTANT_DATA holds. Codes 1, 3 and any others
                                // keep the generated XML.
                                String scanner = dataSource.shardPreferences.getValue("SCANNER");
                                if (Utils.isValidString(scanner)) {
                                    Utils.logD(scanner);
                                    if (scanner.equalsIgnoreCase("2"))
                                        pidOptions = "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"0\" format=\"0\" timeout=\"10000\" pidVer=\"2.0\" posh=\"LEFT_THUMB\"  /></PidOptions>";
                                    else if (scanner.equalsIgnoreCase("4"))
                                        pidOptions = "<PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType=\"0\" iCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" posh=\"UNKNOWN\"  /></PidOptions>";
                                    else if (scanner.equalsIgnoreCase("5") || scanner.equalsIgnoreCase("8")) {
                                        // The static posh stays "UNKNOWN" until the next INFO
                                        // result reassigns it from fingerpos. The generated XML is
                                        // overwritten on the following line anyway.
                                        FormXML.posh = "UNKNOWN";
                                        pidOptions = "<PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType=\"0\" iCount=\"0\" iType=\"\" pCount=\"0\" pType=\"\" format=\"0\" pidVer=\"2.0\" timeout=\"200\" wadh=\"\" posh=\"UNKNOWN\" /><Demo></Demo><CustOpts><Param name=\"\" value=\"\" /></CustOpts></PidOptions>";
                                    } else if (scanner.equalsIgnoreCase("6"))
                                        pidOptions = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><PidOptions><Opts fCount=\"1\" fType=\"0\" iCount=\"0\" iType=\"\" pCount=\"0\" pType=\"\" format=\"0\" pidVer=\"2.0\" timeout=\"20000\" otp=\"\" env=\"P\" wadh=\"\" posh=\"UNKNOWN\"/><Demo/><CustOpts><Param name=\"\" value=\"\"/></CustOpts></PidOptions>";
                                    else if (scanner.equalsIgnoreCase("7"))
                                        pidOptions = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><PidOptions ver =\"1.0\"><Opts env=\"P\" fCount=\"1\" fType=\"0\" iCount=\"1\" iType=\"0\" pCount=\"1\" pType=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" otp=\"\" wadh=\"\" posh=\"UNKNOWN\"/><Demo></Demo><CustOpts><Param name=\"\" value=\"\"/> <Param name=\"Connection\" value=\"Y\"/></CustOpts></PidOptions>";
                                }
                                Utils.logD(pidOptions);
                                // The capture starts only when non-empty PidOptions exist. Its
                                // result comes back under CAPTURE_REQUEST.
                                if (pidOptions != null && !pidOptions.isEmpty()) {
                                    Intent intent = new Intent();
                                    intent.setAction(CUSTOM_ACTION_CAPTURE_FINGERPRINT);
                                    intent.putExtra(PID_OPTIONS, pidOptions);
                                    startActivityForResult(intent, CAPTURE_REQUEST);
                                }
                            } else {
                                statusTv.setText(getString(R.string.dev_info_null));
                            }
                        } else {
                            statusTv.setText(getString(R.string.dev_not_ready));
                        }
                    }
                } else
                    statusTv.setText(getString(R.string.rd_info_empty));
            } else if (requestCode == CAPTURE_REQUEST) {
                String piddata = data.getStringExtra(PID_DATA);
                if (Utils.isValidString(piddata)) {
                    Utils.logD(piddata);
                    String msg = statusTv.getText().toString();
                    if (msg != null && msg.length() > 0)
                        msg += ("\n\n" + piddata);
                    // A null parse result means the PID data could not be read, so a reinit alert
                    // is shown instead of a status message.
                    CaptureResponse captureResponse = new SplitXML().SplitCaptureResponse(piddata);
                    if (captureResponse != null) {
                        Utils.logD(captureResponse.toString());
                        String sKey = captureResponse.getSessionKey();
                        String hMac = captureResponse.getHmac();
                        String data_ = captureResponse.getPiddata();
                        // A transaction is attempted only when the session key, hmac and encrypted
                        // data all pass Utils.isValidString. Otherwise the device's errInfo
                        // becomes the status text.
                        if (Utils.isValidString(sKey) && Utils.isValidString(hMac) && Utils.isValidString(data_)) {
                            if (msg != null && msg.length() > 0)
                                msg += "\n\n" + captureResponse.toString();
                            // Device fields from the earlier INFO result are copied in one at a
                            // time, and only valid values. An invalid field leaves whatever the
                            // capture response already holds.
                            if (deviceInfo != null) {
                                String dpId = deviceInfo.getDpId();
                                if (Utils.isValidString(dpId))
                                    captureResponse.setDpID(dpId);
                                String rdsId = deviceInfo.getRdsId();
                                if (Utils.isValidString(rdsId))
                                    captureResponse.setRdsID(rdsId);
                                String rdsVer = deviceInfo.getRdsVer();
                                if (Utils.isValidString(rdsVer))
                                    captureResponse.setRdsVer(rdsVer);
                                String dc = deviceInfo.getDc();
                                if (Utils.isValidString(dc))
                                    captureResponse.setDc(dc);
                                String mi = deviceInfo.getMi();
                                if (Utils.isValidString(mi))
                                    captureResponse.setMi(mi);
                                String mc = deviceInfo.getMc();
                                if (Utils.isValidString(mc))
                                    captureResponse.setMc(mc);
                            }
                            // The capture goes onto the global model that matches type. For any
                            // type other than 2 or 4, it is parsed but neither stored nor sent.
                            switch (type) {
                                case 2:
                                    Globals.cashWithdrawalDataModel.setCaptureResponse(captureResponse);
                                    // Stored even while a task is running, but posted only when
                                    // none is.
                                    if (!isTransInitialised)
                                        new TransactionTask().execute(Globals.cashWithdrawalDataModel);
                                    break;
                                case 4:
                                    Globals.balanceInquiryDataModel.setCaptureResponse(captureResponse);
                                    if (!isTransInitialised)
                                        new TransactionTask().execute(Globals.balanceInquiryDataModel);
                                    break;
                            }
                        } else {
                            statusTv.setText(captureResponse.getErrInfo());
                        }
                    } else {
                        Utils.showSimpleAlert(this, getString(R.string.reinit), false);
                    }
                } else
                    Utils.showLongToast(context, getString(R.string.captured_xml_null));
            } else if (requestCode == ACTIVATION_CODE) {
                // resultCode is only logged. Whether to continue is decided by hasPermission
                // alone.
                Utils.logD("onActivityResult requestCode : " + requestCode + " / " +
                        "resultCode : " + resultCode);
                if (!hasPermission()) {
                    finish();
                } else {
                    captureIris();
                }
            } else if (requestCode == CAPTURE_IRIS_CODE && resultCode == RESULT_OK) {
                try {
                    String pidData = data.getStringExtra("PID_DATA");
                    Utils.logD(pidData);
                    // getBytes uses the platform default charset to turn the PID XML into bytes
                    // for the DOM parser.
                    ByteArrayInputStream bais = new ByteArrayInputStream(pidData.getBytes());
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    factory.setIgnoringComments(true);
                    // If the parser does not support this feature, the exception is swallowed and
                    // parsing goes on without the setting.
                    try {
                        // Reject DOCTYPE declarations so no external entities get resolved
                        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    } catch (ParserConfigurationException ignored) {
                    }
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    Document document = builder.parse(bais);
                    // Reads errCode from the first Resp element. A missing element or attribute
                    // throws, and the catch at the end of this branch only logs it. "0" is the
                    // only value that leads on to a transaction.
                    String errorCode = document.getElementsByTagName("Resp").item(0).getAttributes().getNamedItem("errCode").getTextContent();
                    Utils.logD("Error Code : " + errorCode);
                    if (errorCode.equalsIgnoreCase("0")) {
                        String errInfo = document.getElementsByTagName("Resp").item(0).getAttributes().getNamedItem("errInfo").getTextContent();
                        String iCount = document.getElementsByTagName("Resp").item(0).getAttributes().getNamedItem("iCount").getTextContent();
                        // Each value comes from the first element with that tag: Data, Skey and
                        // Hmac for the payload, and DeviceInfo for the device fields.
                        String data1 = document.getElementsByTagName("Data").item(0).getTextContent();
                        String sKey = document.getElementsByTagName("Skey").item(0).getTextContent();
                        String ci = document.getElementsByTagName("Skey").item(0).getAttributes().getNamedItem("ci").getTextContent();
                        String hmac = document.getElementsByTagName("Hmac").item(0).getTextContent();
                        String pid_datatype = document.getElementsByTagName("Data").item(0).getAttributes().getNamedItem("type").getTextContent();
                        String dpId = document.getElementsByTagName("DeviceInfo").item(0).getAttributes().getNamedItem("dpId").getTextContent();
                        String rdsId = document.getElementsByTagName("DeviceInfo").item(0).getAttributes().getNamedItem("rdsId").getTextContent();
                        String rdsVer = document.getElementsByTagName("DeviceInfo").item(0).getAttributes().getNamedItem("rdsVer").getTextContent();
                        String dc = document.getElementsByTagName("DeviceInfo").item(0).getAttributes().getNamedItem("dc").getTextContent();
                        NodeList nodeList = document.getElementsByTagName("DeviceInfo");
                        // Failures from here on, such as a missing mi or mc attribute, are logged
                        // without any alert, so the screen stays as it was.
                        try {
                            Node node = nodeList.item(0);
                            NamedNodeMap attr = node.getAttributes();
                            Node nodeAttr = attr.getNamedItem("mi");
                            String mi = nodeAttr.getTextContent();
                            String mc = document.getElementsByTagName("DeviceInfo").item(0).getAttributes().getNamedItem("mc").getTextContent();
                            CaptureResponse captureResponse = new CaptureResponse();
                            captureResponse.setDc(dc);
                            captureResponse.setPidDatatype(pid_datatype);
                            captureResponse.setCi(ci);
                            captureResponse.setPiddata(data1);
                            captureResponse.setHmac(hmac);
                            captureResponse.setDpID(dpId);
                            captureResponse.setErrCode(errorCode);
                            captureResponse.setiCount(iCount);
                            captureResponse.setRdsID(rdsId);
                            captureResponse.setErrInfo(errInfo);
                            captureResponse.setMc(mc);
                            captureResponse.setMi(mi);
                            captureResponse.setSessionKey(sKey);
                            captureResponse.setRdsVer(rdsVer);
                            // The response is stored on the global before the validity check, so
                            // it stays there even when the alert is shown.
                            Globals.adhaarPayTransactionData.setCaptureResponse(captureResponse);
                            // The reinit_iris alert also appears when the capture is valid but a
                            // transaction is already running.
                            if (!isTransInitialised && Utils.isValidString(data1) && Utils.isValidString(hmac) && Utils.isValidString(sKey)) {
                                new TransactionTask().execute(Globals.adhaarPayTransactionData);
                            } else {
                                Utils.showSimpleAlert(this, getString(R.string.reinit_iris), false);
                            }
                        } catch (Exception e) {
                            Utils.logE(e.toString());
                        }
                    } else {
                        Utils.showSimpleAlert(this, getString(R.string.reinit_iris), false);
                    }
                } catch (Exception e) {
                    Utils.logE(e.toString());
                }
            }
        } catch (Exception e) {
            Utils.logE(e.toString());
            Utils.showLongToast(context, getString(R.string.reinit));
        }
    }

    /**
     * onPreExecute and onPostExecute run on the main thread, and doInBackground runs on a worker
     * thread. State passes between them through isTransInitialised and the Globals fields
     * lastErrMsg and transactionResponseAeps.
     */
    class TransactionTask extends AsyncTask<Object, Object, Object> {
        @Override
        protected void onPreExecute() {
            // Set before the background work begins, so a capture result that arrives while the
            // request is in flight cannot start a second post.
            isTransInitialised = true;
            // Cleared before the request, so the message left after doInBackground belongs to this
            // request only.
            Globals.lastErrMsg = "";
            try {
                Utils.dismissProgressDialog();
                // Dismisses any existing dialog first so that only one progress dialog is shown.
                Utils.getProgressDialog(context);
            } catch (Exception e) {
                Utils.logE(e.toString());
            }
        }

        @Override
        protected Object doInBackground(Object... params) {
            String url = "", json = "";
            try {
                // params[0] is cast to the model for type, so the caller must pass the matching
                // global. A mismatched object throws ClassCastException, which the catch turns
                // into lastErrMsg. For any other type, json stays empty and no request is sent.
                switch (type) {
                    case 2:
                        CashWithdrawalDataModel cashWithdrawalDataModel = (CashWithdrawalDataModel) params[0];
                        url = FingPayUtils.getCwUrl();
                        if (Utils.isValidString(url) && cashWithdrawalDataModel != null)
                            json = gson.toJson(cashWithdrawalDataModel);
                        break;
                    case 4:
                        BalanceInquiryDataModel balanceInquiryDataModel = (BalanceInquiryDataModel) params[0];
                        url = FingPayUtils.getBeUrl();
                        if (Utils.isValidString(url) && balanceInquiryDataModel != null)
                            json = gson.toJson(balanceInquiryDataModel);
                        break;
                }
                if (Utils.isValidString(json)) {
                    Utils.logD(json);
                    TransactionResponse transactionResponse = (TransactionResponse) HttpRequest.postTransactionData(url, json, context, TransactionResponse.class, superMerchId, merchId,
                            Utils.getMDHash(password));
                    if (transactionResponse != null) {
                        Utils.logD(transactionResponse.toString());
                        // Status code 10006 is handled as a logout. Its message becomes lastErrMsg
                        // so onPostExecute shows it, and transactionResponseAeps is left as it
                        // was.
                        if (transactionResponse.getStatusCode() == 10006L) {
                            isLogout = true;
                            Globals.lastErrMsg = transactionResponse.getMessage();
                        } else {
                            Globals.transactionResponseAeps = transactionResponse;

                        }
                    } else {
                        // A null response keeps any message already set and otherwise uses
                        // response_null. The exception handler below follows the same
                        // first-message-wins rule.
                        if (!Utils.isValidString(Globals.lastErrMsg))
                            Globals.lastErrMsg = getString(R.string.response_null);
                    }
                }
            } catch (Exception e) {
                if (!Utils.isValidString(Globals.lastErrMsg))
                    Globals.lastErrMsg = e.toString();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            isTransInitialised = false;
            // Both captures are dropped after every request, successful or not, so a retry has to
            // capture again before anything can be posted.
            if (Globals.cashWithdrawalDataModel != null)
                Globals.cashWithdrawalDataModel.setCaptureResponse(null);
            if (Globals.balanceInquiryDataModel != null)
                Globals.balanceInquiryDataModel.setCaptureResponse(null);
            // With no error, the models are nulled and the result is returned through close. With
            // an error, the alert is shown and the screen stays open for Retry or Cancel.
            if (showErrorDialog()) {
                try {
                    Utils.dismissProgressDialog();
                } catch (Exception e) {
                    Utils.logE(e.toString());
                }
                Globals.cashWithdrawalDataModel = null;
                Globals.balanceInquiryDataModel = null;
                goNext();
            }
            super.onPostExecute(o);
        }
    }

    /**
     * Returns false only when the activity is not finishing and lastErrMsg is non-empty. In that
     * case it shows the alert, clears the message and dismisses the progress dialog. While
     * finishing, it returns true even if a message is pending. An exception before the end also
     * leaves true.
     */
    private boolean showErrorDialog() {
        boolean isOK = true;
        if (!isFinishing()) {
            try {
                if (Globals.lastErrMsg != null && Globals.lastErrMsg.length() > 0) {
                    Utils.showSimpleAlert(this, Globals.lastErrMsg, false);
                    Globals.lastErrMsg = "";
                    Utils.dismissProgressDialog();
                    isOK = false;
                }
            } catch (Exception e) {
                Utils.logE(e.toString());
            }
        }
        return isOK;
    }

    private void goNext() {
        close();
    }

    /**
     * Builds the result for the caller from transactionResponseAeps. For example, type 4 with a
     * data balance of 1500.0 puts BALANCE_AMOUNT 1500.0, while any other type puts TRANS_AMOUNT
     * instead. TRANS_ID is always empty. A null response gives status false, a null message and
     * amounts of 0.0.
     */
    private void close() {
        Intent intent = new Intent();
        TransactionResponse transactionResponse = Globals.transactionResponseAeps;
        boolean isStatus = transactionResponse != null && transactionResponse.isStatus();
        String message = transactionResponse != null ? transactionResponse.getMessage() : null;
        double transAmount = 0.0, balanceAmount = 0.0;
        String rrn = "";

        if (transactionResponse != null) {
            Utils.logD(Globals.transactionResponseAeps.toString());
            TransactionPrintModel serviceTransactionAeps = Globals.transactionResponseAeps.getData();
            if (serviceTransactionAeps != null) {
                if (type == 4) {
                    balanceAmount = serviceTransactionAeps.getBalanceAmount();
                } else {
                    transAmount = serviceTransactionAeps.getTransactionAmount();
                }
                rrn = serviceTransactionAeps.getBankRRN();
            }
        }
        // An invalid RRN, including null from getBankRRN, becomes "" so the caller always gets a
        // non-null string.
        if (!Utils.isValidString(rrn))
            rrn = "";
        intent.putExtra("TRANS_TYPE", type);
        Utils.logD("Type : " + type);
        if (type == 4) {
            intent.putExtra("BALANCE_AMOUNT", balanceAmount);
            Utils.logD("Balance Amount : " + balanceAmount);
        } else {
            intent.putExtra("TRANS_AMOUNT", transAmount);
            Utils.logD("Transaction Amount : " + transAmount);
        }
        intent.putExtra("MESSAGE", message);
        Utils.logD("Message : " + message);
        intent.putExtra("TRANS_ID", "");
        Utils.logD("Transaction Id : " + "");
        intent.putExtra("TRANS_STATUS", isStatus);
        Utils.logD("Transaction Status : " + isStatus);
        intent.putExtra("RRN", rrn);
        Utils.logD("RRN : " + rrn);
        // The result code depends on the message, not on the status. A failed transaction that
        // carries a message is returned as RESULT_OK with TRANS_STATUS false. Only a missing or
        // invalid message gives RESULT_CANCELED.
        if (Utils.isValidString(message))
            setResult(RESULT_OK, intent);
        else
            setResult(RESULT_CANCELED, intent);
        // Cleared so that a later close cannot report this transaction again.
        Globals.transactionResponseAeps = null;
        finish();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }
}
