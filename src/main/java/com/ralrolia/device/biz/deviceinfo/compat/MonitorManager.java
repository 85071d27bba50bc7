/*
 * Collects device status samples and network connection changes and delivers them to one
 * registered callback. startDeviceMonitor turns the requested MONITOR_ type names into flags, both
 * here and on a fresh MonitorTask, then schedules that task on a single thread at a fixed rate.
 * For connection status it also registers a connectivity broadcast receiver. Each task run calls
 * back into callbackData through the singleton, which parses the sample line and forwards only the
 * enabled values. init must run before startDeviceMonitor or release whenever connection status is
 * requested, because both use the stored context.
 */
package com.ralrolia.device.biz.deviceinfo.compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.ralrolia.device.base.common.utils.NetworkUtil;
import com.ralrolia.device.biz.deviceinfo.adapter.IDeviceInfoManager;
import com.ralrolia.device.devicemng.utils.LogUtil;
import com.blankj.utilcode.util.ThreadUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class MonitorManager {

    public static final String MONITOR_STATUS = "MONITOR_STATUS";

    private final static String TAG= MonitorManager.class.getSimpleName();
    /**
     * Created eagerly when the class loads, so getInstance needs no locking and MonitorTask
     * reaches the same instance that holds the callback.
     */
    private static MonitorManager instance = new MonitorManager();
    private Context context;

    /**
     * Last intranet address passed to the callback; it starts empty, so the first non-empty
     * address is reported and later identical ones are suppressed.
     */
    private String lastInIp = "";

    private List<String> monitorTypes;
    private MonitorTask monitorTask;
    /**
     * Each flag is set to true when its type appears in the list given to startDeviceMonitor, and
     * callbackData forwards a field only when its flag is true.
     */
    private boolean isMonitorCpu = false;
    private boolean isMonitorMemory = false;
    private boolean isMonitorSdcard = false;
    private boolean isMonitorNetworkSpeed = false;
    private boolean isMonitorBt = false;
    private boolean isMonitorNetworkConn = false;
    private boolean isMonitorInternetIp = false;

    //周期时间
    private int monitorPeroid = 20;


    private MonitorManager() {

    }

    public static MonitorManager getInstance() {
        return instance;
    }

    /**
     * Splits the line on commas, then each field on '=', e.g.
     * "cpuRate=12.5,memory=4096#1024#3072,sdcard=" gives onCpuUsageChanged(12.5) and
     * onMemoryChanged(4096,1024,3072), while "sdcard=" splits to just ["sdcard"] because trailing
     * empty strings are dropped, so the length check skips it.
     */
    public void callbackData(String monitorType,String data){
        String[] strs = data.split(",");
        for (String str : strs) {
            if(isMonitorCpu) {
                if (str.contains("cpuRate")) {
                    String temp[] = str.split("=");
                    if (temp != null && temp.length > 1) {
                        callback.onCpuUsageChanged(Float.valueOf(temp[1]));
                    }
                }
            }

            if(isMonitorMemory) {
                if (str.contains("memory")) {
                    String temp[] = str.split("=");
                    if (temp != null && temp.length > 1) {
                        // Three '#'-separated numbers in the order MonitorTask writes them: total,
                        // available, used.
                        String memory[] = temp[1].split("#");
                        callback.onMemoryChanged(Long.valueOf(memory[0]), Long.valueOf(memory[1]), Long.valueOf(memory[2]));
                    }
                }
            }

            if(isMonitorSdcard) {
                if (str.contains("sdcard")) {
                    String temp[] = str.split("=");
                    if (temp != null && temp.length > 1) {
                        String sdcard[] = temp[1].split("#");
                        if (sdcard != null && sdcard.length > 2)
                            callback.onSDCardChanged(Long.valueOf(sdcard[0]), Long.valueOf(sdcard[1]), Long.valueOf(sdcard[2]));
                    }
                }
            }

            if(isMonitorNetworkSpeed) {
                if (str.contains("networkSpeed")) {
                    String temp[] = str.split("=");
                    if (temp != null && temp.length > 1) {
                        String netowrkSpeed[] = temp[1].split("#");
                        // First part is the received rate, second the sent rate, as strings with
                        // units already attached.
                        callback.onNetworkSpeedChanged(netowrkSpeed[0], netowrkSpeed[1]);
                    }
                }
            }

            if(isMonitorInternetIp) {
                if (str.contains("IntranetIPAddress")) {
                    String temp[] = str.split("=");
                    if (temp != null && temp.length == 2) {
                        // Comparing with lastInIp turns a value polled every run into a change
                        // event.
                        if (!lastInIp.equals(temp[1])) {
                            callback.onIntranetIPChanged(temp[1]);
                            lastInIp = temp[1];
                        }
                    }
                }
            }

        }
    }


    public void init(Context context) {
        // The application context is stored in place of the given one; the register and unregister
        // calls below both use it.
        this.context = context.getApplicationContext();
    }


    public void release(){
        if(isMonitorNetworkConn) {
            try {
                // Android throws IllegalArgumentException for a receiver that is not registered;
                // any exception here is ignored so the task is still cancelled.
                context.unregisterReceiver(connectionReceiver);
            } catch (Exception e) {

            }
        }

        if(monitorTask != null) {
            monitorTask.cancel();
            monitorTask = null;
        }
    }



    /**
     * Takes effect only at the next startDeviceMonitor call; an already scheduled task keeps its
     * rate.
     */
    public void setMonitorPeroid(int monitorPeroid) {
        this.monitorPeroid = monitorPeroid;
    }

    /**
     * 启动设备监听
     *
     * @param monitorTypes        监听类型，以MONITOR_开头的类型名
     * @param deviceMonitorCallback 设备信息回调
     */
    public void startDeviceMonitor(List<String> monitorTypes, final IDeviceInfoManager.IDeviceMonitorCallback deviceMonitorCallback) {
        LogUtil.i(TAG, "startDeviceMonitor");
        // The old task is cancelled so two tasks do not sample at once; the new task also starts
        // with an empty traffic baseline and disk timer.
        if(monitorTask != null) {
            monitorTask.cancel();
        }
        monitorTask = new MonitorTask();
        this.monitorTypes = monitorTypes;
        // Set before scheduling, because each run's call into callbackData uses this callback.
        this.callback = deviceMonitorCallback;
        if(monitorTypes.contains("MONITOR_CPU_USAGE_STATUS")) {
            isMonitorCpu = true;
            monitorTask.setMonitorCpu(true);
        }

        if(this.monitorTypes.contains("MONITOR_MEMORY_USAGE_STATUS")){
            isMonitorMemory = true;
            monitorTask.setMonitorMemory(true);
        }

        if(this.monitorTypes.contains("MONITOR_SDCARD_USAGE_STATUS")){
            isMonitorSdcard = true;
            monitorTask.setMonitorSdcard(true);
        }

        if(this.monitorTypes.contains("MONITOR_NETWORK_SPEED_STATUS")){
            isMonitorNetworkSpeed = true;
            monitorTask.setMonitorNetworkSpeed(true);
        }

        if(this.monitorTypes.contains("MONITOR_INTRANET_IP_ADDRESS_STATUS")){
            isMonitorInternetIp = true;
            monitorTask.setMonitorInternetIp(true);
        }

        if(this.monitorTypes.contains("MONITOR_NETWORK_CONN_STATUS")){
            isMonitorNetworkConn = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Needs the context from init; without it this call fails on a null field.
            context.registerReceiver(connectionReceiver, filter);
        }

        // A non-positive period falls back to 10 seconds, e.g. setMonitorPeroid(0) then start
        // gives one sample every 10 seconds.
        ThreadUtils.executeBySingleAtFixRate(monitorTask,monitorPeroid > 0 ? monitorPeroid : 10L, TimeUnit.SECONDS);
    }


    /**
     * Maps the type string from NetworkUtil: "NONE" reports all three links down, while any other
     * known type reports only that link up, leaving the others unchanged.
     */
    private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, Intent intent) {
            LogUtil.i(TAG, "onReceive,intent = " + intent);
            final String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                String type = NetworkUtil.getNetworkType(context);
                if("NONE".equals(type)){
                    callback.onMobileConnChanged(false);
                    callback.onWifiConnChanged(false);
                    callback.onEthernetConnChanged(false);
                }else if("MOBILE".equals(type)){
                    callback.onMobileConnChanged(true);
                }else if("WLAN".equals(type)){
                    callback.onWifiConnChanged(true);
                }else if("ETHERNET".equals(type)){
                    callback.onEthernetConnChanged(true);
                }
            }
        }
    };

    private IDeviceInfoManager.IDeviceMonitorCallback callback;
}
