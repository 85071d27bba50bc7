/*
 * Moves bytes to and from a USB device over bulk endpoints through UsbManager. usbAttached checks
 * that the device is present and permitted; if permission is missing, it requests it through
 * permissionIntent, which must be set first. openUsbDevice then claims the first interface that
 * has a bulk OUT endpoint. write and read use that claimed interface, and closeUsbDevice releases
 * it when the device is unplugged. Every method that reads or changes the device and connection
 * fields is synchronized, so those fields change together.
 */
package com.ralrolia.towerai.desktop.printer.proxy;

import android.app.PendingIntent;
import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

/**
 * USB打印机驱动: 通过 UsbManager 以 bulk 传输收发数据
 */
public class UsbDriver {

    /**
     * Timeouts in milliseconds, passed to bulkTransfer: 1 second for reads, 5 seconds for writes.
     */
    private static final int READ_TIMEOUT_MS = 1000;
    private static final int WRITE_TIMEOUT_MS = 5000;

    private final UsbManager usbManager;
    private PendingIntent permissionIntent;

    /** 已获得权限的设备 */
    private UsbDevice usbDevice;
    /**
     * Set together by openUsbDevice and cleared together by closeConnection. endpointIn stays null
     * when the claimed interface has no bulk IN endpoint.
     */
    private UsbDeviceConnection connection;
    private UsbInterface usbInterface;
    private UsbEndpoint endpointIn;
    private UsbEndpoint endpointOut;

    public UsbDriver(UsbManager usbManager, Context context) {
        this.usbManager = usbManager;
    }

    public void setPermissionIntent(PendingIntent permissionIntent) {
        this.permissionIntent = permissionIntent;
    }

    public UsbManager getUsbManager() {
        return usbManager;
    }

    /**
     * 设备已接入且有权限时记下设备并返回 true；没有权限时申请权限并返回 false
     */
    public synchronized boolean usbAttached(UsbDevice device) {
        // The device must appear by name in the current device list, so a device that is already
        // gone gives false.
        if (device == null || !usbManager.getDeviceList().containsKey(device.getDeviceName())) {
            return false;
        }
        if (!usbManager.hasPermission(device)) {
            // The permission request is asynchronous and its answer arrives through the
            // PendingIntent. The caller has to call this method again once permission is granted.
            usbManager.requestPermission(device, permissionIntent);
            return false;
        }
        usbDevice = device;
        return true;
    }

    /** 是否持有已获得权限的设备 */
    public synchronized boolean isUsbPermission() {
        // Asks UsbManager again each time instead of relying on the stored device alone.
        return usbDevice != null && usbManager.hasPermission(usbDevice);
    }

    public synchronized boolean isConnected() {
        return connection != null;
    }

    /**
     * 打开设备，占用含 bulk 输出端点的接口
     */
    public synchronized boolean openUsbDevice(UsbDevice device) {
        if (device == null) {
            return false;
        }
        // Any earlier connection is closed first, so at most one interface is claimed. If the open
        // that follows fails, the old connection is still gone.
        closeConnection();
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            UsbInterface intf = device.getInterface(i);
            UsbEndpoint in = null;
            UsbEndpoint out = null;
            for (int j = 0; j < intf.getEndpointCount(); j++) {
                UsbEndpoint ep = intf.getEndpoint(j);
                // Only bulk endpoints count. If an interface has several in one direction, the
                // last one seen wins.
                if (ep.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    continue;
                }
                if (ep.getDirection() == UsbConstants.USB_DIR_IN) {
                    in = ep;
                } else {
                    out = ep;
                }
            }
            // Interfaces without a bulk OUT endpoint are skipped; the first one that has one is
            // used.
            if (out == null) {
                continue;
            }
            // A failed open returns false at once, without trying the remaining interfaces.
            UsbDeviceConnection conn = usbManager.openDevice(device);
            if (conn == null) {
                return false;
            }
            // force=true makes Android detach a kernel driver from the interface if needed. On
            // failure the connection is closed, so nothing is left open.
            if (!conn.claimInterface(intf, true)) {
                conn.close();
                return false;
            }
            usbDevice = device;
            connection = conn;
            usbInterface = intf;
            endpointIn = in;
            endpointOut = out;
            return true;
        }
        // No interface has a bulk OUT endpoint.
        return false;
    }

    /** 关闭设备（拔出时调用） */
    public synchronized void closeUsbDevice(UsbDevice device) {
        // Devices are matched by name, so unplugging some other device leaves the open connection
        // alone.
        if (usbDevice != null && device != null && usbDevice.getDeviceName().equals(device.getDeviceName())) {
            closeConnection();
            usbDevice = null;
        }
    }

    private void closeConnection() {
        if (connection != null) {
            // The interface is released before the connection is closed. The fields below are
            // cleared even when no connection was open.
            connection.releaseInterface(usbInterface);
            connection.close();
        }
        connection = null;
        usbInterface = null;
        endpointIn = null;
        endpointOut = null;
    }

    /**
     * 发送数据
     *
     * @return 发送的字节数，失败时 -1
     */
    public synchronized int write(byte[] data) {
        if (connection == null || data == null) {
            return -1;
        }
        // Returns what bulkTransfer returns: the number of bytes sent, or a negative value on
        // failure. For example, a 3-byte status query returns 3 on success.
        return connection.bulkTransfer(endpointOut, data, data.length, WRITE_TIMEOUT_MS);
    }

    /**
     * 发送查询指令并读取应答
     *
     * @return 读到的字节数，失败时 -1
     */
    public synchronized int read(byte[] buf, byte[] cmd) {
        // Sends the query first, then reads the reply. There is no read if there is no IN endpoint
        // or the write fails; buf.length caps the number of bytes read.
        if (endpointIn == null || write(cmd) < 0) {
            return -1;
        }
        return connection.bulkTransfer(endpointIn, buf, buf.length, READ_TIMEOUT_MS);
    }
}
