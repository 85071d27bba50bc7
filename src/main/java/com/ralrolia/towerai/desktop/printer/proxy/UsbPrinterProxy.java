/*
 * Bridges TCP port 9100 to a USB printer. init builds the UsbDriver, registers a receiver for USB
 * detach and permission broadcasts, and starts a background accept loop. For each accepted client,
 * usbDriverCheck finds and opens a matching USB device, and the socket is then handed to a
 * UsbPrinterHandler on a thread pool. The volatile isRunning flag and the serverSocket field are
 * shared between the caller's thread and the accept loop. destroy stops both and is also called
 * when the loop exits, so a bind failure or any loop error leaves the proxy fully stopped.
 */
package com.ralrolia.towerai.desktop.printer.proxy;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;

import com.ralrolia.saas.pos.common.utils.LoggerUtil;
import com.ralrolia.towerai.desktop.printer.util.CommandParser;
import com.blankj.utilcode.util.ThreadUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;

/**
 * <p>
 * 转发PORT:9100 --> USB
 * </p>
 */
public class UsbPrinterProxy implements IPrinterProxy {

    private static final Logger LOGGER = LoggerFactory.getLogger("PRINT_MODULE");
    /**
     * Used both in the permission PendingIntent and in the receiver's filter; the two must match
     * for permission results to reach mUsbReceiver.
     */
    private static final String ACTION_USB_PERMISSION = "com.usb.sample.USB_PERMISSION";

    private UsbDriver mUsbDriver;
    private ServerSocket serverSocket;
    /**
     * Volatile because init and destroy write it on the caller's thread while the accept loop
     * reads it on a pool thread.
     */
    private volatile boolean isRunning = false;
    /**
     * This vendor/product pair is matched alongside the two fixed pairs in the receiver and in
     * usbDriverCheck; both start at 0.
     */
    private int m_iSpecPID = 0;
    private int m_iSpecVID = 0;
    /**
     * The device found by the last scan in usbDriverCheck; it is reused to reopen the device once
     * permission is held.
     */
    private UsbDevice mUsbDevice = null;
    private Context mContext = null;

    @Override
    public void destroy() {
        try {
            LoggerUtil.info(LOGGER, "UsbPrinterProxy Destroying printer proxy");
            // Cleared before the socket is closed so the accept loop exits instead of looping
            // again after accept fails.
            isRunning = false;
            closeServerSocket();
            UsbPrinterDataQueue.getInstance().destroy();
            // mContext is nulled before unregistering so that the second destroy call, made from
            // the accept loop's finally block, skips unregisterReceiver; calling it on a receiver
            // that is no longer registered throws.
            Context registeredContext = mContext;
            mContext = null;
            if (registeredContext != null) {
                registeredContext.unregisterReceiver(mUsbReceiver);
            }
        } catch (Exception e) {
            LoggerUtil.error(e, LOGGER, "UsbPrinterProxy Destroy error: " + e.getMessage());
        }
    }

    @Override
    public void init(Context context) {
        // Guards against a second init starting another server and registering the receiver twice.
        if (isRunning) {
            LoggerUtil.warn(LOGGER, "UsbPrinterProxy Proxy already running");
            return;
        }

        try {
            mUsbDriver = new UsbDriver((UsbManager) context.getSystemService(Context.USB_SERVICE), context);
            // setPackage keeps the permission broadcast inside this app. FLAG_MUTABLE is needed
            // from API 31 so the system can add the device and granted extras.
            PendingIntent mPermissionIntent = PendingIntent.getBroadcast(context, 0,
                    new Intent(ACTION_USB_PERMISSION).setPackage(context.getPackageName()),
                    Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0);
            mUsbDriver.setPermissionIntent(mPermissionIntent);
            IntentFilter filter = new IntentFilter();
            filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            filter.addAction(ACTION_USB_PERMISSION);
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(mUsbReceiver, filter, 4);
            } else {
                context.registerReceiver(mUsbReceiver, filter);
            }
            mContext = context;
            LoggerUtil.info(LOGGER, "UsbPrinterProxy Initializing printer proxy");
            // Set before the loop starts so its first isRunning check passes.
            isRunning = true;
            startServerSocket();
        } catch (Exception e) {
            LoggerUtil.error(e, LOGGER, "UsbPrinterProxy Init failed: " + e.getMessage());
            isRunning = false;
        }
    }

    private void closeServerSocket() {
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (Exception ignore) {
            }
            // Nulling the field also ends the accept loop through its serverSocket != null check.
            serverSocket = null;
        }
    }

    private void startServerSocket() {
        // Runs off the calling thread, so init returns before bind; bind errors show up only in
        // the log and through the destroy in finally.
        ThreadUtils.getFixedPool(5, 10).execute(new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() {
                try {
                    serverSocket = new ServerSocket();
                    // Address reuse is set before bind so a quick restart can rebind port 9100
                    // while earlier connections still linger.
                    serverSocket.setReuseAddress(true);
                    // A timeout of 0 makes accept block with no limit; only closing the socket
                    // unblocks it.
                    serverSocket.setSoTimeout(0);
                    serverSocket.setReceiveBufferSize(65536);
                    serverSocket.bind(new InetSocketAddress(9100));

                    LoggerUtil.info(LOGGER,
                            "UsbPrinterProxy ServerSocket started on port 9100");
                    UsbPrinterDataQueue.getInstance().setUsbConnection(mUsbDriver);

                    while (isRunning && serverSocket != null) {
                        Socket socket = null;
                        try {
                            socket = serverSocket.accept();
                        } catch (Exception e) {
                            LoggerUtil.error(e, LOGGER,
                                    "UsbPrinterProxy accept error msg = " + e.getMessage());
                        }
                        if (socket == null) {
                            continue;
                        }
                        // Only -1 rejects the client. A result of 1 (device found but not attached
                        // or not opened) still gets a handler.
                        int rel = usbDriverCheck();
                        if (rel == -1) {
                            LoggerUtil.warn(LOGGER,
                                    "UsbPrinterProxy not connected:{0}", rel);
                            CommandParser.closeQuietly(socket);
                            continue;
                        }
                        ThreadUtils.getFixedPool(5, 10).execute(new UsbPrinterHandler(socket));
                    }

                } catch (Exception e) {
                    LoggerUtil.error(e, LOGGER,
                            "UsbPrinterProxy startServerSocket: Exception msg = " + e.getMessage());
                } finally {
                    // Any exit from the loop, normal or by exception, tears down the whole proxy
                    // and leaves isRunning false.
                    destroy();
                }
                return null;
            }

            @Override
            public void onSuccess(Void result) {
                LoggerUtil.info(LOGGER, "UsbPrinterProxy startServerSocket task onSuccess");
            }
        });
    }

    public BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            UsbDevice device = null;
            if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                // Only devices matching one of the two fixed pairs or the configured pair are
                // closed on detach.
                if ((device.getProductId() == 0x2013 && device.getVendorId() == 0x0519) ||
                        (device.getProductId() == 0x2015 && device.getVendorId() == 0x0519) ||
                        (device.getProductId() == m_iSpecPID && device.getVendorId() == m_iSpecVID)) {
                    mUsbDriver.closeUsbDevice(device);
                }
            } else if (ACTION_USB_PERMISSION.equals(action)) {
                // A granted permission triggers no action here; the device is opened later by
                // usbDriverCheck when the next client connects.
                synchronized (this) {
                    device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if (device.getProductId() == 0x2013 && device.getVendorId() == 0x0519) {
                            // get permission success
                        } else if (device.getProductId() == 0x2015 && device.getVendorId() == 0x0519) {
                            // get permission success
                        } else if (device.getProductId() == m_iSpecPID) {
                            if (device.getVendorId() == m_iSpecVID) {
                                // get permission success
                            }
                        }
                    } else {
                        LoggerUtil.warn(LOGGER, "permission denied for device");
                    }
                }
            }
        }
    };

    /**
     * Returns 0 when the device is open or connected, and 1 when a matching device was found
     * without permission but usbAttached or openUsbDevice returned false. It returns -1 when no
     * device matched, when reopening under permission failed, or on an exception.
     */
    public int usbDriverCheck() {
        int rel = -1;
        try {
            if (mUsbDriver.isUsbPermission() == false) {
                HashMap<String, UsbDevice> deviceList = mUsbDriver.getUsbManager().getDeviceList();
                mUsbDevice = null;
                for (UsbDevice mDevice : deviceList.values()) {
                    // If several devices match, the last one in the map's iteration order wins,
                    // since each match overwrites mUsbDevice.
                    if ((mDevice.getProductId() == 0x2013 && mDevice.getVendorId() == 0x0519) ||
                            (mDevice.getProductId() == 0x2015 && mDevice.getVendorId() == 0x0519) ||
                            (mDevice.getProductId() == m_iSpecPID && mDevice.getVendorId() == m_iSpecVID)) {
                        mUsbDevice = mDevice;
                        LoggerUtil.info(LOGGER, "DeviceClass:" + mDevice.getDeviceClass() + ";DeviceName:" + mDevice.getDeviceName());
                    }
                }

                if (mUsbDevice != null) {
                    rel = 1;
                    if (!mUsbDriver.usbAttached(mUsbDevice)) {
                        return rel;
                    }

                    if (!mUsbDriver.openUsbDevice(mUsbDevice)) {
                        return rel;
                    }

                    rel = 0;
                }
            } else {
                // Under permission the device from an earlier scan is reused, and here an open
                // failure returns -1, unlike the scan branch, which returns 1.
                if (mUsbDriver.isConnected()) {
                    rel = 0;
                    return rel;
                }
                if (!mUsbDriver.openUsbDevice(mUsbDevice)) {
                    return rel;
                }
                rel = 0;
            }
        } catch (Exception e) {
            // Any exception yields -1, so the caller closes that client's socket.
            LoggerUtil.error(e, LOGGER, "usbDriverCheck:" + e.getMessage());
            return rel;
        }
        return rel;
    }
}
