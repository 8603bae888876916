/*
 * Turns the XML answers of fingerprint capture apps into DeviceDataModel objects, and manages
 * which capture app is the default. Every vendor method funnels into pidData, which always reads
 * the Resp error fields. Only for errCode "0" does it also read the DeviceInfo details and the
 * encrypted capture parts. morphoDeviceData reads a device-info answer on its own. Parse and
 * lookup failures never escape; they become an error code in the returned model plus a snackbar on
 * the given layout.
 */
package org.briradex.paisa;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.widget.RelativeLayout;

import org.briradex.paisa.apiService.DataModel.DeviceDataModel;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/* helpers for the RD-service fingerprint apps: reads their PidData / DeviceInfo XML answers */
public class utilDevices {

    /* the package itself when the user made it the default app for the capture, else "" */
    public static String getPreferredPackage(Context context, String packageName) {
        List<IntentFilter> filters = new ArrayList<>();
        List<ComponentName> activities = new ArrayList<>();
        // Fills both lists with the preferred-activity entries registered for that package; only
        // whether any came back matters here.
        context.getPackageManager().getPreferredActivities(filters, activities, packageName);
        return activities.isEmpty() ? "" : packageName;
    }

    public void clearDefaultSetting(Context context, String packageName) {
        try {
            // Any exception is printed and swallowed, so the caller gets no sign of whether the
            // default was cleared.
            context.getPackageManager().clearPackagePreferredActivities(packageName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DeviceDataModel mantraData(RelativeLayout layout, String pidXml) {
        return pidData(layout, pidXml, null);
    }

    public DeviceDataModel secugenData(RelativeLayout layout, String pidXml) {
        return pidData(layout, pidXml, null);
    }

    public DeviceDataModel tatvikData(RelativeLayout layout, String pidXml) {
        return pidData(layout, pidXml, null);
    }

    public DeviceDataModel starTekData(RelativeLayout layout, String pidXml) {
        return pidData(layout, pidXml, null);
    }

    public DeviceDataModel EvoluteData(RelativeLayout layout, String pidXml) {
        return pidData(layout, pidXml, null);
    }

    public DeviceDataModel morphoFingerData(RelativeLayout layout, String pidXml, DeviceDataModel deviceInfo) {
        // Morpho passes the model from its earlier device-info call, so pidData can fill in device
        // fields that the capture answer lacks.
        return pidData(layout, pidXml, deviceInfo);
    }

    /* Morpho's INFO answer: "919" tells the caller the device is ready for the capture */
    public DeviceDataModel morphoDeviceData(RelativeLayout layout, String deviceInfoXml) {
        DeviceDataModel model = new DeviceDataModel();
        try {
            Document doc = parse(deviceInfoXml);
            readDeviceInfo(doc, model);
            // getAttribute returns "" for a missing attribute, never null, so these comparisons
            // cannot meet null. For example, dpId "X" with no srno Param gives "1" and "Device not
            // ready".
            boolean ready = !model.getDpId().equals("") && !model.getSrno().equals("");
            model.setErrCode(ready ? "919" : "1");
            model.setErrMsg(ready ? "Device ready" : "Device not ready");
        } catch (Exception e) {
            model.setErrCode("1");
            model.setErrMsg("Device not ready");
            new util().snackBar(layout, "Please check your Morpho device or contact customer support!", R.color.snackBarColor);
        }
        return model;
    }

    private DeviceDataModel pidData(RelativeLayout layout, String pidXml, DeviceDataModel deviceInfo) {
        DeviceDataModel model = new DeviceDataModel();
        try {
            Document doc = parse(pidXml);
            Element resp = (Element) doc.getElementsByTagName("Resp").item(0);
            // A missing errCode attribute reads as "", which is not "0", so only the error fields
            // and nmPoints get filled.
            model.setErrCode(resp.getAttribute("errCode"));
            model.setErrMsg(resp.getAttribute("errInfo"));
            model.setNmPoints(resp.getAttribute("nmPoints"));
            if (model.getErrCode().equals("0")) {
                readDeviceInfo(doc, model);
                // The fallback applies only when the capture answer had no srno Param. All seven
                // device fields then come from deviceInfo, so values from the two sources never
                // mix.
                if (deviceInfo != null && model.getSrno().equals("")) {
                    model.setDpId(deviceInfo.getDpId());
                    model.setRdsId(deviceInfo.getRdsId());
                    model.setRdsVer(deviceInfo.getRdsVer());
                    model.setMi(deviceInfo.getMi());
                    model.setMc(deviceInfo.getMc());
                    model.setDc(deviceInfo.getDc());
                    model.setSrno(deviceInfo.getSrno());
                }
                // The serial is reused as the system id.
                model.setSysid(model.getSrno());
                model.setTs(new util().getTimeStamp());
                model.setFingerData(text(doc, "Data"));
                model.setHmac(text(doc, "Hmac"));
                model.setSkey(text(doc, "Skey"));
                // A PID answer without a Skey element throws on this line. That turns the whole
                // result into the "-1" error, even though Data was already read.
                model.setCi(((Element) doc.getElementsByTagName("Skey").item(0)).getAttribute("ci"));
            }
        } catch (Exception e) {
            // Anything thrown above ends here, including a missing Resp element; fields set before
            // the throw stay in the model.
            model.setErrCode("-1");
            model.setErrMsg("Error while reading the fingerprint data");
            new util().snackBar(layout, "Please check your device or contact customer support!", R.color.snackBarColor);
        }
        return model;
    }

    private static Document parse(String xml) throws Exception {
        // The factory's builder is not namespace-aware by default, so tag names are matched
        // exactly as written in the XML, prefix included.
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
    }

    private static String text(Document doc, String tag) {
        Node node = doc.getElementsByTagName(tag).item(0);
        // A missing tag gives "" rather than null.
        return node == null ? "" : node.getTextContent();
    }

    /* DeviceInfo attributes, and the serial from its additional_info Param "srno" */
    private static void readDeviceInfo(Document doc, DeviceDataModel model) {
        Element device = (Element) doc.getElementsByTagName("DeviceInfo").item(0);
        model.setDpId(device.getAttribute("dpId"));
        model.setRdsId(device.getAttribute("rdsId"));
        model.setRdsVer(device.getAttribute("rdsVer"));
        model.setMi(device.getAttribute("mi"));
        model.setMc(device.getAttribute("mc"));
        model.setDc(device.getAttribute("dc"));
        // Reset first, so a model without a srno Param reads as "". pidData's fallback test
        // depends on this.
        model.setSrno("");
        // Searches every descendant of DeviceInfo. If several Params are named srno in any letter
        // case, the last one wins.
        NodeList params = device.getElementsByTagName("Param");
        for (int i = 0; i < params.getLength(); i++) {
            Element param = (Element) params.item(i);
            if (param.getAttribute("name").equalsIgnoreCase("srno")) {
                model.setSrno(param.getAttribute("value"));
            }
        }
    }
}
