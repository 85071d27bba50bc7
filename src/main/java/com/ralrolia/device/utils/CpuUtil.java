/*
 * Reads CPU facts on an Android device: the first core's maximum clock through a cat subprocess,
 * the chip name from /proc/cpuinfo, and a busy percentage taken either from two /proc/stat samples
 * one second apart or from one run of top. getCpuRateByReadFile works only below API 28.
 * getCpuRateByTopCmd picks one of two top parsers at API 26. Each method opens and closes its own
 * streams and process, so there is no shared state and no call order. Failures are logged and
 * become a fallback value instead of being thrown.
 */
package com.ralrolia.device.utils;

import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import com.blankj.utilcode.util.CloseUtils;
import com.ralrolia.device.devicemng.utils.LogUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Cpu信息获取辅助类
 */
public class CpuUtil {
    private static final String TAG = CpuUtil.class.getSimpleName();

    /**
     * Kernel counters file whose first line holds cumulative CPU time since boot, sampled twice by
     * getCpuRateByReadFile.
     */
    private final static String PROC_STAT = "/proc/stat";
    /**
     * Shared by both top parsers; one iteration makes top print a single report and exit.
     */
    private final static String TOP_N_1 = "top -n 1";
    private final static String TOTAL_CPU_TIME = "totalCpuTime";
    private final static String IDLE_CPU_TIME = "idleCpuTime";

    /**
     * Returns the first core's maximum frequency as the kernel writes it (kHz), read through a cat
     * subprocess in 24-byte chunks and trimmed; trim also strips the zero bytes left in the
     * buffer. Returns "N/A" if the process can't be started or read.
     */
    public static String getCpuClockSpeed() {
        String result = "";
        InputStream inputStream = null;
        try {
            String[] args = {"/system/bin/cat", "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
            ProcessBuilder cmd = new ProcessBuilder(args);

            Process process = cmd.start();
            inputStream = process.getInputStream();
            byte[] re = new byte[24];
            while (inputStream.read(re) != -1) {
                result = result + new String(re);
            }
            inputStream.close();
        } catch (IOException ex) {
            LogUtil.e(TAG, "Exception e = " + ex.getMessage());
            return "N/A";
        } finally {
            CloseUtils.closeIO(inputStream);
        }
        return result.trim();
    }

    /**
     * Parses the aggregate line. It starts with "cpu" and two spaces, so splitting on single
     * spaces leaves an empty element at index 1 and puts user, nice, system, idle, iowait, irq and
     * softirq at indices 2 to 8. The total is the sum of those seven and idle is index 5, e.g.
     * "cpu  10 0 5 80 3 1 1" gives total 100 and idle 80.
     */
    private static Map<String, Long> getCpuInfo(String filePath){
        Map<String, Long> map = new HashMap<>();
        BufferedReader cpuReader = null;
        String[] cpuInfos = null;
        try {
            cpuReader = new BufferedReader(new InputStreamReader(new FileInputStream(filePath)),1000);
            String load = cpuReader.readLine();
            cpuInfos = load.split(" ");
        } catch (Exception e) {
            Log.e(TAG, "e = " + e.getMessage());
        } finally {
            CloseUtils.closeIO(cpuReader);
        }

        long totalCpu = Long.parseLong(cpuInfos[2])
                + Long.parseLong(cpuInfos[3]) + Long.parseLong(cpuInfos[4])
                + Long.parseLong(cpuInfos[6]) + Long.parseLong(cpuInfos[5])
                + Long.parseLong(cpuInfos[7]) + Long.parseLong(cpuInfos[8]);
        map.put(TOTAL_CPU_TIME, totalCpu);
        map.put(IDLE_CPU_TIME, Long.parseLong(cpuInfos[5]));
        return map;
    }

    /**
     * Returns the text after the first colon of the first line containing "Hardware", untrimmed,
     * so "Hardware : X" yields " X". Returns null if no such line exists or reading fails.
     */
    public static String getCpuModel() {
        String str, cpuInfo = null;
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader("/proc/cpuinfo");
            bufferedReader = new BufferedReader(fileReader);
            while ((str = bufferedReader.readLine()) != null) {
                if (str.contains("Hardware")) {
                    String temp[] = str.split(":");
                    cpuInfo = temp[1];
                    break;
                }
            }
        } catch (IOException ex) {
            LogUtil.e(TAG, "Exception e = " + ex.getMessage());
        } finally {
            CloseUtils.closeIO(fileReader, bufferedReader);
        }

        return cpuInfo;
    }


    /**
     * Busy percentage over one second: total delta minus idle delta, divided by total delta.
     * Totals 5000 then 6000 and idle 4000 then 4750 give (1000 - 750) * 100 / 1000 = 25.0. Blocks
     * the caller for the sleep. Returns 0 on API 28 and above or if a sample fails.
     */
    public static float getCpuRateByReadFile() {
        System.currentTimeMillis();
        float rate = 0;
        if(Build.VERSION.SDK_INT < 28){
            try {
                Map<String, Long> cpuInfo1 = getCpuInfo(PROC_STAT);
                long totalCpuTime1 = cpuInfo1.get(TOTAL_CPU_TIME);
                long idleCpuTime1 = cpuInfo1.get(IDLE_CPU_TIME);
                SystemClock.sleep(1000);

                Map<String, Long> cpuInfo2 = getCpuInfo(PROC_STAT);
                long totalCpuTime2 = cpuInfo2.get(TOTAL_CPU_TIME);
                long idleCpuTime2 = cpuInfo2.get(IDLE_CPU_TIME);

                rate = ((totalCpuTime2 - totalCpuTime1) - (idleCpuTime2 - idleCpuTime1)) * 100.0f / (totalCpuTime2 - totalCpuTime1);
            } catch (Exception ex) {
                Log.e(TAG, "Exception e = " + ex.getMessage());
            }
        }else{
            String errMsg = "权限拒绝:Android API 高于 28,只有系统App才能读取/proc/stat信息";
            Log.e(TAG,errMsg);
        }
        System.currentTimeMillis();
        return rate;
    }

    /**
     * The two branches expect differently laid-out top output: below API 26 the first non-blank
     * line is used, from API 26 the fourth line.
     */
    public static float getCpuRateByTopCmd() {
        return Build.VERSION.SDK_INT < 26 ? getCpuRateByTopCmdBelowO() : getCpuRateByTopCmdAboveO();
    }

    /**
     * Splits the first non-blank line on "%" and reads the numbers after "User" and "System". For
     * "User 5%, System 3%, IOW 0%" the pieces are "User 5" and ", System 3", giving 5 + 3 = 8. A
     * line of another layout throws inside the try and leaves 0.
     */
    private static float getCpuRateByTopCmdBelowO() {
        System.currentTimeMillis();
        BufferedReader bufferedReader = null;
        int cpuRate = 0;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(TOP_N_1);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                if (line.trim().length() < 1) {
                    continue;
                }
                String[] cpuIndex = line.split("%");
                String[] user = cpuIndex[0].split("User");
                String[] system = cpuIndex[1].split("System");
                cpuRate = Integer.parseInt(user[1].trim()) + Integer.parseInt(system[1].trim());
                break;
            }
        } catch (Exception ex) {
            Log.e(TAG, "Exception e = " + ex.getMessage());
        } finally {
            // Runs whether or not parsing succeeded: all three process streams are released and
            // the process is destroyed.
            CloseUtils.closeIO(bufferedReader);
            if (process != null) {
                CloseUtils.closeIO(process.getErrorStream(), process.getOutputStream());
                process.destroy();
            }
        }
        System.currentTimeMillis();
        return 1.0f * cpuRate;
    }

    /**
     * Splits only the fourth line on double spaces and takes the number before "%" in fields 1 and
     * 3, so fields such as "12%user" and "8%sys" give 20.0. Lines that don't split this way throw
     * and leave 0.
     */
    private static float getCpuRateByTopCmdAboveO() {
        System.currentTimeMillis();
        float cpuRate = 0;
        BufferedReader bufferedReader = null;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(TOP_N_1);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = "";
            int count = 0;
            while ((line = bufferedReader.readLine()) != null) {
                count++;
                if (count == 4) {
                    String[] cpuIndex = line.split("  ");
                    String[] user = cpuIndex[1].split("%");
                    String[] system = cpuIndex[3].split("%");
                    cpuRate = (Integer.parseInt(user[0].trim()) + Integer.parseInt(system[0].trim())) * 1.0f;
                    break;
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "Exception e = " + ex.getMessage());
        } finally {
            CloseUtils.closeIO(bufferedReader);
            if (process != null) {
                CloseUtils.closeIO(process.getErrorStream(), process.getOutputStream());
                process.destroy();
            }
        }
        System.currentTimeMillis();
        return cpuRate;
    }
}
