package com.ralrolia.device.biz.deviceinfo.adapter;

import android.content.Context;

import com.ralrolia.device.biz.deviceinfo.DeviceParam;
import com.ralrolia.device.http.deviceinfo.req.BasisInfoReportReq;

import java.util.HashMap;
import java.util.List;

/**
 * 设备基础信息管理类
 */
public abstract class IDeviceInfoManager {


    /**
     * Set by init(). Subclasses read these fields, so init() must run before any other method.
     */
    public Context context;
    public DeviceParam deviceParam;

    public void init(Context context, DeviceParam deviceParam) {
        // Keeps the application context, so a long-lived manager does not hold on to an Activity.
        // The context argument must be non-null.
        this.context = context.getApplicationContext();
        this.deviceParam = deviceParam;
    }

    public abstract void release();

    /**
     * 生成设备基础信息上报对象
     *
     * @param callback
     */
    public abstract void createBasisInfoReportReq(ICreateBasisInfoCallback callback);

    /**
     * 启动设备数据监控
     *
     * @param types           监控类型
     * @param monitorCallback
     */
    public abstract void startDeviceMonitor(List<String> types, IDeviceMonitorCallback monitorCallback);

    /**
     * 执行ping
     *
     * @param pingIp
     * @param callback
     */
    public abstract void startPing(String pingIp, IPingCallback callback);


    /**
     * Called at most once per createBasisInfoReportReq call, and only after the request has been
     * fully built.
     */
    public interface ICreateBasisInfoCallback {

        /**
         * 生成设备基础信息上报对象后执行此回调
         *
         * @param req
         */
        void onCreateBasisInfo(BasisInfoReportReq req);

    }

    /**
     * Each implementation decides which of these events it forwards and on which thread they
     * arrive.
     */
    public interface IDeviceMonitorCallback {

        /**
         * 设备连接状态 -- 以太网连接状态
         *
         * @param isConnected true：连接，false:未连接
         */
        void onEthernetConnChanged(boolean isConnected);

        /**
         * 设备连接状态 -- 蓝牙连接状态
         *
         * @param isCon          true：已连接，false:断开连接
         * @param blueToothName
         * @param blueToothCode
         */
        void onBluetoothConnChanged(boolean isCon, String blueToothName, String blueToothCode);

        /**
         * 设备连接状态 -- 蓝牙配对状态
         *
         * @param isPair         true：配对，false:未配对
         * @param blueToothName
         * @param blueToothCode
         */
        void onBluetoothPairChanged(boolean isPair, String blueToothName, String blueToothCode);

        /**
         * 设备连接状态 -- wifi连接状态
         *
         * @param isCon true：已连接，false:断开连接
         */
        void onWifiConnChanged(boolean isCon);

        /**
         * 设备连接状态 -- 移动网络连接状态
         *
         * @param isCon true：已连接，false:断开连接
         */
        void onMobileConnChanged(boolean isCon);

        /**
         * 采集cpu使用变化
         *
         * @param usage cpu使用率
         */
        void onCpuUsageChanged(float usage);

        /**
         * 采集存储使用变化
         *
         * @param diskTotal     总大小
         * @param diskAvailable 已使用
         * @param diskUsed      可使用
         */
        void onSDCardChanged(long diskTotal, long diskAvailable, long diskUsed);

        /**
         * 采集nemory变化
         *
         * @param memoryTotal     总大小
         * @param memoryAvailable 已使用
         * @param memoryUsed      可使用
         */
        void onMemoryChanged(long memoryTotal, long memoryAvailable, long memoryUsed);

        /**
         * 内网ip地址
         *
         * @param IPAddress
         */
        void onIntranetIPChanged(String IPAddress);

        /**
         * 出错信息
         *
         * @param errMsg
         */
        void onErrorMsg(String errMsg);

        /**
         * 上传下载网速
         *
         * @param upRate
         * @param downRate
         */
        void onNetworkSpeedChanged(String upRate, String downRate);
    }

    public interface IPingCallback {

        /**
         * The standard implementation puts "return_code" in the map, "1" for success and "0" for
         * failure, and adds "return_msg" only on success. The hardware implementation passes the
         * SDK map through as is.
         */
        void onPingResult(HashMap<String, String> map);

    }

}
