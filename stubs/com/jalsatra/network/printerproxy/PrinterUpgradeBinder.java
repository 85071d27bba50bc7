package com.jalsatra.network.printerproxy;

import android.os.RemoteException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the printer proxy's upgrade service (see PrinterUpgradeService). It keeps the
 * state that a test or a run hands it for each printer, by pid or IP and vid or port. A detection
 * answers that state as JSON (vendorName, productName, fwVersion, upgradeVersion,
 * detectionStatus, upgradeDesc) with the printer's pidOrIp and vidOrPort; a printer it doesn't
 * hold is TYPE_DETECTION_NOT_SUPPORTED. An upgrade of a printer whose status is AUTO or MANUAL
 * moves its firmware to the upgrade version and answers true; any other answers false.
 */
public class PrinterUpgradeBinder extends IPrinterUpgradeAIDL.Stub {
    private static final String NOT_SUPPORTED = "TYPE_DETECTION_NOT_SUPPORTED";

    private final Map<String, JSONObject> printers = new ConcurrentHashMap<>();

    /** Sets what the proxy knows of a printer. */
    public void hold(String pidOrIp, String vidOrPort, String vendorName, String productName, String fwVersion,
                     String upgradeVersion, String detectionStatus, List<String> upgradeDesc) throws JSONException {
        printers.put(pidOrIp + "/" + vidOrPort, new JSONObject().put("vendorName", vendorName)
                .put("productName", productName).put("fwVersion", fwVersion).put("upgradeVersion", upgradeVersion)
                .put("detectionStatus", detectionStatus).put("upgradeDesc", new JSONArray(upgradeDesc)));
    }

    private JSONObject state(String pidOrIp, String vidOrPort) throws JSONException {
        JSONObject held = printers.get(pidOrIp + "/" + vidOrPort);
        if (held == null) {
            held = new JSONObject().put("vendorName", "").put("productName", "").put("fwVersion", "")
                    .put("upgradeVersion", "").put("detectionStatus", NOT_SUPPORTED).put("upgradeDesc", new JSONArray());
        }
        return held;
    }

    @Override
    public void startPrinterDetection(int connType, int printerType, String pidOrIp, String vidOrPort,
                                      IPrinterUpgradeAIDLCallback callback) throws RemoteException {
        try {
            JSONObject answer = new JSONObject(state(pidOrIp, vidOrPort).toString())
                    .put("pidOrIp", pidOrIp).put("vidOrPort", vidOrPort);
            callback.onDetectionComplete(answer.toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void startPrinterUpgrade(int mode, int connType, int printerType, String pidOrIp, String vidOrPort,
                                    IPrinterUpgradeAIDLCallback callback) throws RemoteException {
        try {
            JSONObject held = state(pidOrIp, vidOrPort);
            String status = held.getString("detectionStatus");
            if (!"TYPE_DETECTION_AUTO".equals(status) && !"TYPE_DETECTION_MANUAL".equals(status)) {
                callback.onUpgradeComplete(false, pidOrIp + " has no upgrade: " + status);
                return;
            }
            String version = held.getString("upgradeVersion");
            held.put("fwVersion", version).put("detectionStatus", "TYPE_DETECTION_LATEST_VERSION");
            callback.onUpgradeComplete(true, pidOrIp + " upgraded to " + version);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
