package com.jalsatra.hardwaresdk.service;

import android.os.RemoteException;

import com.jalsatra.service.peripheral.IPeripheralDataCallback;
import com.jalsatra.service.peripheral.IPeripheralService;
import com.jalsatra.service.peripheral.IScannerPreviewCallback;
import com.jalsatra.service.peripheral.Token;
import com.jalsatra.service.peripheral.entity.CommandExtra;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the host's peripheral service (see HardwareSDKService). It holds the scale, the
 * membership card reader, the scanner and the smart plate (13500 to 13503). Data that a test or a
 * run hands it goes to the callback of the last start for that peripheral, scans and preview
 * frames to those of the last scanner start; none after a stop. sendCommand answers the command
 * as JSON and sendCommandWithResult true, for a peripheral it holds.
 */
public class PeripheralBinder extends IPeripheralService.Stub {
    private static final Set<Integer> PERIPHERALS = Set.of(13500, 13501, 13502, 13503);

    /** Clients by process name, as they registered their tokens. */
    public final Map<String, Token> clients = new ConcurrentHashMap<>();
    /** The last control received for each peripheral. */
    public final Map<Integer, Map> controls = new ConcurrentHashMap<>();
    public volatile int cameraDefaultOrientation;
    private final Map<Integer, IPeripheralDataCallback> receivers = new ConcurrentHashMap<>();
    private volatile IScannerPreviewCallback previewReceiver;
    private volatile IPeripheralDataCallback scanReceiver;

    /** Sends a peripheral's data to its receiver; false when no one receives it. */
    public boolean send(int peripheral, String value) throws RemoteException {
        IPeripheralDataCallback callback = receivers.get(peripheral);
        if (callback != null) {
            callback.onResponse(value);
        }
        return callback != null;
    }

    /** Sends a scan to the scanner's data receiver; false when no one receives it. */
    public boolean sendScan(String code) throws RemoteException {
        IPeripheralDataCallback callback = scanReceiver;
        if (callback != null) {
            callback.onResponse(code);
        }
        return callback != null;
    }

    /** Sends a preview frame to the scanner's preview receiver; false when no one receives it. */
    public boolean sendFrame(byte[] frame, int width, int height) throws RemoteException {
        IScannerPreviewCallback callback = previewReceiver;
        if (callback != null) {
            callback.onResponse(frame, width, height);
        }
        return callback != null;
    }

    @Override
    public void registerClientToken(Token token, String processName) {
        clients.put(String.valueOf(processName), token);
    }

    @Override
    public void controlPeripheral(String processName, int peripheral, Map controlTypes) {
        controls.put(peripheral, controlTypes);
    }

    @Override
    public String sendCommand(String processName, CommandExtra commandExtra) {
        if (commandExtra == null || !PERIPHERALS.contains(commandExtra.getPeripheral())) {
            return null;
        }
        return "{\"peripheral\":" + commandExtra.getPeripheral() + ",\"cmdType\":" + commandExtra.getCmdType()
                + ",\"extra\":" + commandExtra.getExtra() + "}";
    }

    @Override
    public boolean sendCommandWithResult(String processName, CommandExtra commandExtra) {
        return commandExtra != null && PERIPHERALS.contains(commandExtra.getPeripheral());
    }

    @Override
    public void startGetPeripheralData(String processName, int peripheral, int[] configs, IPeripheralDataCallback callback) {
        if (callback != null) {
            receivers.put(peripheral, callback);
        }
    }

    @Override
    public void startGetScannerData(String processName, IScannerPreviewCallback previewCallback, IPeripheralDataCallback dataCallback) {
        previewReceiver = previewCallback;
        scanReceiver = dataCallback;
    }

    @Override
    public void stopGetPeripheralData(String processName, int peripheral) {
        receivers.remove(peripheral);
    }

    @Override
    public void stopGetScannerData(String processName) {
        previewReceiver = null;
        scanReceiver = null;
    }

    @Override
    public int getCameraDefaultOrientation() {
        return cameraDefaultOrientation;
    }
}
