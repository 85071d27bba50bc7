package com.jalsatra.hardwaresdk.service;

import android.os.RemoteException;

import com.jalsatra.service.externalscanner.IExternalScannerInterface;
import com.jalsatra.service.externalscanner.IExternalScannerListener;
import com.jalsatra.service.externalscanner.Token;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the host's external scanner service (see HardwareSDKService). Its lists are JSON
 * arrays of the scanners a test or a run hands it ({"model", "online"}; the support list is
 * their models). A scan goes to each listener set or started and not stopped; a command is
 * answered with the reply handed in for it, else with null, as when the scanner stays silent.
 */
public class ExternalScannerBinder extends IExternalScannerInterface.Stub {
    /** Clients by package name, as they registered their tokens. */
    public final Map<String, Token> clients = new ConcurrentHashMap<>();
    /** The scanners it holds, by model, and whether each is online. */
    private final Map<String, Boolean> scanners = new LinkedHashMap<>();
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private final Map<String, IExternalScannerListener> listeners = new ConcurrentHashMap<>();

    public synchronized void hold(String model, boolean online) {
        scanners.put(model, online);
    }

    /** Sets the scanner's reply to a command. */
    public void answer(String cmd, String reply) {
        replies.put(cmd, reply);
    }

    /** Sends a scan to every listener; false when no one listens. */
    public boolean scan(String code) throws RemoteException {
        for (IExternalScannerListener listener : listeners.values()) {
            listener.onResponse(code);
        }
        return !listeners.isEmpty();
    }

    private synchronized String list(boolean onlineOnly, boolean modelsOnly) {
        JSONArray array = new JSONArray();
        try {
            for (Map.Entry<String, Boolean> scanner : scanners.entrySet()) {
                if (modelsOnly) {
                    array.put(scanner.getKey());
                } else if (scanner.getValue() || !onlineOnly) {
                    array.put(new JSONObject().put("model", scanner.getKey()).put("online", scanner.getValue()));
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return array.toString();
    }

    @Override
    public void registerClientToken(Token token, String packageName) {
        clients.put(String.valueOf(packageName), token);
    }

    @Override
    public String getScannerInfoList() {
        return list(false, false);
    }

    @Override
    public String getScannerOnLineList() {
        return list(true, false);
    }

    @Override
    public String getScannerSupportList() {
        return list(false, true);
    }

    @Override
    public void sendCommandGetResult(String processName, int timeout, String cmd, IExternalScannerListener listener) throws RemoteException {
        if (listener != null) {
            listener.onResponse(cmd != null ? replies.get(cmd) : null);
        }
    }

    @Override
    public void setExternalScannerListener(String processName, IExternalScannerListener listener) {
        startExternalScanner(processName, listener);
    }

    @Override
    public void startExternalScanner(String processName, IExternalScannerListener listener) {
        if (listener != null) {
            listeners.put(String.valueOf(processName), listener);
        }
    }

    @Override
    public void stopExternalScanner(String processName) {
        listeners.remove(String.valueOf(processName));
    }
}
