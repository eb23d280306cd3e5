/*
 * Builds the PidOptions XML for a fingerprint RD service capture from static fields shared by
 * every caller. Those fields must be set before formCaptureRequestXML runs, and a null wadh
 * becomes an empty attribute.
 */
package com.selbetix.fingpay.utils;

public class FormXML {
    public static String fCount, fType, format, posh, timeout, wadh, env;

    public String formCaptureRequestXML() {
        return "<PidOptions ver=\"1.0\"><Opts fCount=\"" + fCount + "\" fType=\"" + fType + "\" format=\"" + format
                + "\" pidVer=\"2.0\" timeout=\"" + timeout + "\" posh=\"" + posh + "\" env=\"" + env
                + "\" wadh=\"" + (wadh == null ? "" : wadh) + "\" /></PidOptions>";
    }
}
