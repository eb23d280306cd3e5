package com.pelbevik.aepslib.utils;

import com.pelbevik.aepslib.R;
import com.selbetix.fingpay.utils.VerhoeffAlgorithm;

import org.w3c.dom.Element;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class Utils {

    /** Colour resource ids (AepsActivity passes them to getResources().getColor). */
    public static int PRIMARY_COLOR = R.color.libcolorPrimary;
    public static int ACCENT_COLOR = R.color.libcolorAccent;
    public static int PRIMARY_DARK_COLOR = R.color.libcolorPrimaryDark;

    public static final String RD_INFO = "in.gov.uidai.rdservice.fp.INFO";
    public static final String RD_CAPTURE = "in.gov.uidai.rdservice.fp.CAPTURE";

    public static String pidOptions() {
        return "<PidOptions ver=\"1.0\"><Opts fCount=\"1\" fType=\"0\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" "
                + "timeout=\"15000\" posh=\"UNKNOWN\" env=\"P\" wadh=\"\"/><CustOpts/></PidOptions>";
    }

    public static boolean isValidAadhaar(String no) {
        return no != null && no.matches("[2-9][0-9]{11}") && VerhoeffAlgorithm.validateVerhoeff(no);
    }

    /** The first element of that tag in the xml, or null. */
    private static Element element(String xml, String tag) {
        try {
            return (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getElementsByTagName(tag).item(0);
        } catch (Exception e) {
            return null;
        }
    }

    /** The RD service's INFO reply: true when it says the device is ready. */
    public static boolean isDeviceReady(String rdServiceInfo) {
        Element e = rdServiceInfo == null ? null : element(rdServiceInfo, "RDService");
        return e != null && e.getAttribute("status").equalsIgnoreCase("READY");
    }

    /** The error of a CAPTURE reply, or null when the PID block is good. */
    public static String captureError(String pidData) {
        Element resp = pidData == null ? null : element(pidData, "Resp");
        if (resp == null) {
            return "Fingerprint not captured.";
        }
        return resp.getAttribute("errCode").equals("0") ? null : resp.getAttribute("errInfo");
    }
}
