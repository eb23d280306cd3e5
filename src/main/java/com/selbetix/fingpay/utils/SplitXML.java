/*
 * Turns XML returned by an RD service into data objects: service status and interface paths,
 * device details, and a full capture response. Each public method first calls parse, which gives
 * null for null input or any parse failure. It then reads attributes from the first element found
 * by tag name anywhere in the tree. A method returns null when its key element is missing.
 * Optional elements that are absent are skipped, and their fields stay unset.
 */
package com.selbetix.fingpay.utils;

import com.selbetix.fingpay.data.CaptureResponse;
import com.selbetix.fingpay.data.DeviceInfo;
import com.selbetix.fingpay.data.RDServiceInfo;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

public class SplitXML {

    /**
     * Reads status and info from the first RDService element. It also records the path of every
     * Interface whose id is CAPTURE or DEVICEINFO, ignoring case. When several interfaces match,
     * the last one wins, and any other id is ignored.
     */
    public RDServiceInfo SplitRDServiceInfo(String xml) {
        Document document = parse(xml);
        if (document == null) return null;
        Element service = first(document, "RDService");
        if (service == null) return null;
        RDServiceInfo info = new RDServiceInfo();
        // getAttribute returns an empty string, not null, for a missing attribute, so absent
        // values show up here as "".
        info.status = service.getAttribute("status");
        info.info = service.getAttribute("info");
        NodeList interfaces = document.getElementsByTagName("Interface");
        for (int i = 0; i < interfaces.getLength(); i++) {
            Element element = (Element) interfaces.item(i);
            if (element.getAttribute("id").equalsIgnoreCase("CAPTURE")) info.CapturePath = element.getAttribute("path");
            else if (element.getAttribute("id").equalsIgnoreCase("DEVICEINFO")) info.DeviceInfopath = element.getAttribute("path");
        }
        return info;
    }

    /**
     * Returns null when parsing fails or there is no DeviceInfo element. Otherwise it copies six
     * attributes, each of which is empty when absent.
     */
    public DeviceInfo SplitDeviceInfo(String xml) {
        Document document = parse(xml);
        Element element = document == null ? null : first(document, "DeviceInfo");
        if (element == null) return null;
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setDpId(element.getAttribute("dpId"));
        deviceInfo.setRdsId(element.getAttribute("rdsId"));
        deviceInfo.setRdsVer(element.getAttribute("rdsVer"));
        deviceInfo.setDc(element.getAttribute("dc"));
        deviceInfo.setMi(element.getAttribute("mi"));
        deviceInfo.setMc(element.getAttribute("mc"));
        return deviceInfo;
    }

    /**
     * Requires a Resp element. Data, Skey and Hmac are optional and supply their text content and
     * attributes, and the device fields come from a second parse of the same string.
     */
    public CaptureResponse SplitCaptureResponse(String xml) {
        Document document = parse(xml);
        Element resp = document == null ? null : first(document, "Resp");
        if (resp == null) return null;
        CaptureResponse response = new CaptureResponse();
        response.setErrCode(resp.getAttribute("errCode"));
        response.setErrInfo(resp.getAttribute("errInfo"));
        response.setiCount(resp.getAttribute("iCount"));
        Element data = first(document, "Data");
        if (data != null) {
            response.setPiddata(data.getTextContent());
            response.setPidDatatype(data.getAttribute("type"));
        }
        Element skey = first(document, "Skey");
        if (skey != null) {
            response.setSessionKey(skey.getTextContent());
            response.setCi(skey.getAttribute("ci"));
        }
        Element hmac = first(document, "Hmac");
        if (hmac != null) response.setHmac(hmac.getTextContent());
        // Parses the whole string again. If there is no DeviceInfo element, the device fields stay
        // unset but the response is still returned.
        DeviceInfo deviceInfo = SplitDeviceInfo(xml);
        if (deviceInfo != null) {
            response.setDpID(deviceInfo.getDpId());
            response.setRdsID(deviceInfo.getRdsId());
            response.setRdsVer(deviceInfo.getRdsVer());
            response.setDc(deviceInfo.getDc());
            response.setMi(deviceInfo.getMi());
            response.setMc(deviceInfo.getMc());
        }
        return response;
    }

    /**
     * Searches the whole tree in document order, so a match nested at any depth counts. Returns
     * null when there is none.
     */
    private Element first(Document document, String tag) {
        NodeList list = document.getElementsByTagName(tag);
        return list.getLength() > 0 ? (Element) list.item(0) : null;
    }

    private Document parse(String xml) {
        if (xml == null) return null;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setIgnoringComments(true);
            try {
                // Refusing any DOCTYPE stops external entity expansion. Parsers that do not know
                // this feature throw, and parsing then continues without it.
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (Exception ignored) {
            }
            // Trimming removes leading whitespace, which would make an XML declaration invalid.
            return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.trim().getBytes("UTF-8")));
        } catch (Exception e) {
            // Any failure is logged and returned as null, which each public method turns into a
            // null result.
            Utils.logE(e.toString());
            return null;
        }
    }
}
