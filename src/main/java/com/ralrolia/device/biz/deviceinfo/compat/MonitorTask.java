/*
 * Samples CPU, memory, disk, traffic and intranet address on each scheduled run and hands the
 * result to MonitorManager as one text line. Each doInBackground writes all five keys in a fixed
 * order as key=value pairs separated by commas. Multi-part values are joined by '#', and a type
 * that is off or not due gets an empty value. MonitorManager.callbackData splits the line on those
 * same separators. MonitorManager calls the setters before scheduling, and network speed relies on
 * counters kept between runs.
 */
package com.ralrolia.device.biz.deviceinfo.compat;

import android.net.TrafficStats;
import android.os.SystemClock;

import com.ralrolia.device.data.DiskDetail;
import com.ralrolia.device.utils.CpuUtil;
import com.ralrolia.device.utils.DeviceInfoUtil;
import com.blankj.utilcode.util.ThreadUtils;

import org.jetbrains.annotations.Nullable;

public final class MonitorTask extends ThreadUtils.SimpleTask {

    private final static String TAG = MonitorTask.class.getSimpleName();

    /**
     * elapsedRealtime in ms of the last disk read; 0 means no read has happened yet.
     */
    private long mLastCheckDiskTime;
    /**
     * Time and byte counters from the previous traffic sample; a zero received count marks that no
     * baseline exists yet.
     */
    private long mLastNetworkSpeedTime;
    private long mLastTotalRx;
    private long mLastTotalTx;

    /**
     * Reused by every run and cleared first, so each line holds only the current sample.
     */
    private final StringBuilder stringBuilder = new StringBuilder();

    private boolean isMonitorCpu;

    private boolean isMonitorMemory;

    private boolean isMonitorSdcard;

    private boolean isMonitorNetworkSpeed;

    private boolean isMonitorInternetIp;

    /**
     * 根据网络速度计算规则来获取相对应的网络速度
     *
     * @param speed 时间段内的流量字节数
     * @param time  时间段长度（秒）
     * @return 带单位的速度字符串
     */
    private final String getNetworkSpeedStr(long speed, int time) {
        String speedStr = "0KB/s";
        if (time == 0) {
            return speedStr;
        }
        // Integer division throughout, e.g. 3,145,728 bytes over 2 s is 1,572,864 per second,
        // above 1 MB, giving 3145728/1024/1024/2 = 1, so "1MB/s".
        if (speed / time > 1024 * 1024) {
            speedStr = speed / 1024 / 1024 / time + "MB/s";
        } else if (speed / time > 1024) {
            speedStr = speed / 1024 / time + "KB/s";
        } else if (speed > 0) {
            // Positive traffic under 1 KB per second is rounded up to 1KB/s, e.g. 500 bytes over
            // 20 s; zero or negative traffic stays "0KB/s".
            speedStr = "1KB/s";
        }
        return speedStr;
    }

    @Override
    public Object doInBackground() {

        stringBuilder.delete(0, stringBuilder.length());

        if(isMonitorCpu){
            float cpuRate = CpuUtil.getCpuRateByReadFile();
            stringBuilder.append("cpuRate").
                    append("=").append(cpuRate).append(",");
        }else{
            stringBuilder.append("cpuRate").
                    append("=").append("").append(",");
        }

        if(isMonitorMemory) {
            String totalSize = DeviceInfoUtil.getMemoryTotalSize();
            String avilableSize = DeviceInfoUtil.getMemoryAvailableSize();
            String usedSize = DeviceInfoUtil.getMemoryUsedSize();
            stringBuilder.append("memory").
                    append("=").append(totalSize).append("#").
                    append(avilableSize).append("#").
                    append(usedSize).append(",");
        }else{
            stringBuilder.append("memory").
                    append("=").append("").append(",");
        }

        // 磁盘信息最多每小时读取一次
        if(isMonitorSdcard && (mLastCheckDiskTime == 0 || SystemClock.elapsedRealtime() - mLastCheckDiskTime >= (1000 * 60 * 60))) {
            // Reached on the first run or once 3,600,000 ms have passed; between reads the empty
            // value below makes MonitorManager skip the sdcard callback.
            DiskDetail ds = DeviceInfoUtil.getDiskInfo();
            String totalSize = String.valueOf(ds.total);
            String available = String.valueOf(ds.available);
            String used = String.valueOf(ds.used);
            stringBuilder.append("sdcard").
                    append("=").append(totalSize).append("#").
                    append(available).append("#").
                    append(used).append(",");
            mLastCheckDiskTime = SystemClock.elapsedRealtime();
        }else{
            stringBuilder.append("sdcard").
                    append("=").append("").append(",");
        }

        if(isMonitorNetworkSpeed) {
            // The first sample has nothing to compare against, so it reports zero both ways and
            // records the baseline.
            if (mLastTotalRx == 0) {
                stringBuilder.append("networkSpeed").
                        append("=").append("0KB/s#0KB/s").append(",");
                mLastTotalRx = TrafficStats.getTotalRxBytes();
                mLastTotalTx = TrafficStats.getTotalTxBytes();
                mLastNetworkSpeedTime = SystemClock.elapsedRealtime();
            } else {
                final long realTime = SystemClock.elapsedRealtime();
                final long curTotalRx = TrafficStats.getTotalRxBytes();
                final long curTotalTx = TrafficStats.getTotalTxBytes();
                // Elapsed ms is cut to whole seconds, e.g. 20,500 ms becomes 20; a gap under 1000
                // ms gives 0 and the rate reads "0KB/s".
                stringBuilder.append("networkSpeed").
                        append("=").append(getNetworkSpeedStr(curTotalRx - mLastTotalRx, (int) ((realTime - mLastNetworkSpeedTime) / 1000))).append("#").
                        append(getNetworkSpeedStr(curTotalTx - mLastTotalTx, (int) ((realTime - mLastNetworkSpeedTime) / 1000))).append(",");
                // Moves the baseline forward so the next rate covers only the next interval.
                mLastTotalRx = curTotalRx;
                mLastTotalTx = curTotalTx;
                mLastNetworkSpeedTime = realTime;
            }
        }else {
            stringBuilder.append("networkSpeed").
                    append("=").append("").append(",");
        }

        if(isMonitorInternetIp){
            String ip = DeviceInfoUtil.getInIpAddress();
            // Last field, so no trailing comma follows.
            stringBuilder.append("IntranetIPAddress").
                    append("=").append(ip);
        }else{
            stringBuilder.append("IntranetIPAddress").
                    append("=").append("");
        }

        // Exceptions from parsing or from the callback are caught and printed here, so
        // doInBackground still returns normally.
        try {
            MonitorManager.getInstance().callbackData(MonitorManager.MONITOR_STATUS, stringBuilder.toString());
        }catch(Exception e){
            e.printStackTrace();
        }

        return null;


    }

    /**
     * True when none of the five sampled types is on; connection status is not tracked here
     * because MonitorManager's receiver handles it.
     */
    public final boolean isStopMonitorTask(){
        return !isMonitorCpu && !isMonitorNetworkSpeed
                && !isMonitorMemory
                && !isMonitorSdcard
                && !isMonitorInternetIp;
    }

    public final void setMonitorCpu(boolean isMonitorCpu) {
        this.isMonitorCpu = isMonitorCpu;
    }

    public final void setMonitorInternetIp(boolean isMonitorInternetIp) {
        this.isMonitorInternetIp = isMonitorInternetIp;
    }



    public final void setMonitorMemory(boolean isMonitorMemory) {
        this.isMonitorMemory = isMonitorMemory;
    }

    public final void setMonitorNetworkSpeed(boolean isMonitorNetworkSpeed) {
        this.isMonitorNetworkSpeed = isMonitorNetworkSpeed;
        // Clearing the counters makes a later re-enable begin with a fresh zero sample instead of
        // a rate spanning the pause.
        if(!isMonitorNetworkSpeed){
            mLastTotalRx = mLastTotalTx = mLastNetworkSpeedTime = 0;
        }
    }

    public final void setMonitorSdcard(boolean isMonitorSdcard) {
        this.isMonitorSdcard = isMonitorSdcard;
    }

    /**
     * doInBackground returns null and results reach MonitorManager through callbackData, so
     * nothing is done here.
     */
    @Override
    public void onSuccess(@Nullable Object result) {

    }
}
