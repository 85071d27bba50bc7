/*
 * Samples device and process metrics once per second on the main looper, passes each sample to an
 * optional listener, and while recording collects samples into a buffer that is later reduced to
 * statistics. A Choreographer callback counts frames alongside the timer, and each tick reads the
 * latest frame rate that callback computed. The CPU and network figures are deltas against values
 * kept from the previous sample, so this state carries over between ticks. The expected order is
 * start, then startRecordingMetrics and takeRoundSnapshot for each round, then
 * generateFinalReport. stopRecordingMetrics instead turns one buffer straight into a report, and
 * stop halts both the timer and the frame counter.
 */
package com.ralrolia.towerai.desktop.perf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.TrafficStats;
import android.os.BatteryManager;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Choreographer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 性能监控器。
 * 采集 CPU 使用率、系统内存、应用内存、FPS、电池温度、网络速度、线程数等指标，
 * 通过回调推送给 UI；支持各轮次快照记录，最后生成结构化性能报告。
 */
public class PerformanceMonitor {

    private static final String TAG = "PerformanceMonitor";
    /**
     * Period of the sampling loop. The network speeds and the "about n seconds" line in the report
     * treat each sample as one second, so changing this changes what those numbers mean.
     */
    private static final int REFRESH_INTERVAL_MS = 1000;

    // ====== 回调接口 ======
    public interface OnMetricsUpdateListener {
        void onUpdate(Metrics metrics);
    }

    // ====== 性能数据快照 ======
    public static class Metrics {
        /**
         * Each instance is filled by collectAndNotify in one tick. The CPU, app memory, battery
         * temperature and thread count fields fall back to 0 when their read fails, so a 0 can
         * mean a failed read.
         */
        public float cpuPercent;         // CPU 使用率 0~100
        public long memUsedMb;           // 系统内存已用（MB）
        public long memTotalMb;          // 系统内存总量（MB）
        public float memPercent;         // 系统内存使用率 0~100
        public long appMemMb;            // 本 App 进程内存 PSS（MB）
        public long javaHeapMb;          // Java Heap（MB）
        public long nativeHeapMb;        // Native Heap（MB）
        public long graphicsMb;          // Graphics 内存（API 23+）
        public int fps;                  // 当前帧率
        public float batteryTemp;        // 电池温度（°C）
        public long netRxKbps;           // 下行速度（KB/s）
        public long netTxKbps;           // 上行速度（KB/s）
        public int threadCount;          // 当前进程线程数
    }

    // ====== 单轮次快照（该轮采样的汇总统计）======
    public static class RoundSnapshot {
        /**
         * Round number as passed to takeRoundSnapshot. It is printed as given and is not checked
         * for order or duplicates.
         */
        public int round;
        /**
         * A min value is reset to 0 only when no sample lowered it. Averages divide by
         * sampleCount, using integer division for the long and int fields.
         */
        public float cpuMax, cpuAvg, cpuMin;
        public long memMax, memAvg, memMin;
        public int fpsMax, fpsAvg, fpsMin;
        public float tempMax, tempAvg, tempMin;
        public long rxAvg, txAvg;  // 网络（上/下行平均值）
        public long rxMax, txMax;  // 网络最大值
        public int sampleCount;    // 该轮采样次数
    }

    // ====== 内部状态 ======
    private final Context context;
    /**
     * Bound to the main looper, so the refresh loop and the listener callback run on the main
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnMetricsUpdateListener listener;
    /**
     * Makes start ignore a second call, and lets an already posted refresh or frame callback exit
     * once stop has cleared it.
     */
    private boolean isRunning = false;
    /**
     * Set by startRecordingMetrics and cleared by stopRecordingMetrics or takeRoundSnapshot.
     * collectAndNotify appends samples only while it is true.
     */
    private boolean isRecordingMetrics = false;  // 是否正在记录当前轮次的采样数据

    // 临时采样缓冲列表，仅在 isRecordingMetrics=true 时收集数据，回放结束后清除
    private final List<Metrics> recordedSamples = new ArrayList<>();
    // 各轮次快照
    private final List<RoundSnapshot> roundSnapshots = new ArrayList<>();

    // FPS 统计（使用 Choreographer）
    private Choreographer.FrameCallback frameCallback;
    /**
     * Frames counted since lastFpsTime. It is reset each time a rate is computed.
     */
    private int frameCount = 0;
    private long lastFpsTime = 0;
    /**
     * Last computed rate, copied into each sample. It stays 0 until the first full one-second
     * window has been counted.
     */
    private int currentFps = 0;

    // CPU 上次采样值（用于差值计算）
    private long lastCpuTotal = 0;
    /**
     * Cumulative totals from the previous /proc/stat read. They start at 0, so the first reading
     * compares against zero and reflects the counters' whole history rather than the last second.
     */
    private long lastCpuIdle = 0;

    // 网络上次采样值
    private long lastRxBytes = 0;
    /**
     * Seeded in start, so the first network sample covers only the time since start.
     */
    private long lastTxBytes = 0;

    public PerformanceMonitor(Context context) {
        // 用 ApplicationContext 避免持有 Activity 导致内存泄漏
        this.context = context.getApplicationContext();
    }

    public void setOnMetricsUpdateListener(OnMetricsUpdateListener listener) {
        // Holds a single listener: setting a new one replaces the old one, and null turns
        // notification off.
        this.listener = listener;
    }

    /**
     * 启动监控（开始定时采集）。
     */
    public void start() {
        // A repeated start is ignored, so at most one refresh chain and one frame callback exist
        // at a time.
        if (isRunning) return;
        isRunning = true;
        lastRxBytes = TrafficStats.getTotalRxBytes();
        lastTxBytes = TrafficStats.getTotalTxBytes();
        startFpsCounter();
        scheduleRefresh();
        Log.i(TAG, "性能监控已启动");
    }

    /**
     * 开始记录回放性能数据（每轮回放开始时调用）。
     * 清空采样缓冲列表，准备采集当前轮次数据。
     */
    public void startRecordingMetrics() {
        // Drops leftovers from any round that was not closed with takeRoundSnapshot or
        // stopRecordingMetrics.
        recordedSamples.clear();
        isRecordingMetrics = true;
        Log.i(TAG, "开始记录回放性能数据");
    }

    /**
     * 停止记录并生成性能报告，同时保存到报告目录。
     *
     * @param reportDir 报告保存目录
     * @return 报告文本，或无数据时的提示
     */
    public String stopRecordingMetrics(String reportDir) {
        // Recording is switched off first, so later ticks no longer add to the buffer that is
        // being reported.
        isRecordingMetrics = false;
        if (recordedSamples.isEmpty()) {
            // Returned when no tick fired while recording, for example when recording lasted less
            // than one refresh interval. Nothing is written to disk in that case.
            return "无性能数据（回放时间过短）";
        }

        // 计算汇总指标
        String report = buildReport(recordedSamples);

        // 保存到本地文件
        try {
            File dir = new File(reportDir);
            if (!dir.exists()) {
                // The result of mkdirs is not checked, so a failure shows up as the IOException
                // from FileWriter below and is only logged.
                dir.mkdirs();
            }
            // The file name uses a timestamp with one-second resolution.
            String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            File reportFile = new File(dir, "perf_" + timestamp + ".txt");
            // try-with-resources closes the writer even if write throws.
            try (java.io.FileWriter fw = new java.io.FileWriter(reportFile)) {
                fw.write(report);
            }
            Log.i(TAG, "性能报告已保存：" + reportFile.getAbsolutePath());
        } catch (IOException e) {
            // A save failure is only logged, and the report text is still returned to the caller.
            Log.e(TAG, "保存性能报告失败：" + e.getMessage());
        }

        // 清空缓冲数据
        recordedSamples.clear();
        // The buffer was cleared just above, so a later call without startRecordingMetrics returns
        // the no-data message.
        return report;
    }

    /**
     * 为当前轮次生成性能快照（每轮回放结束时调用）。
     * 从 recordedSamples 中计算该轮指标并存入 roundSnapshots，然后清空采样缓冲。
     *
     * @param round 轮次序号
     */
    public void takeRoundSnapshot(int round) {
        // Recording stops before the buffer is read, so the snapshot covers exactly the samples
        // taken since startRecordingMetrics.
        isRecordingMetrics = false;

        // An empty round adds no snapshot, so the final report's round count can be lower than the
        // number of rounds played.
        if (recordedSamples.isEmpty()) {
            Log.w(TAG, "第 " + round + " 轮无性能数据，跳过快照");
            recordedSamples.clear();
            return;
        }

        RoundSnapshot snap = computeSnapshot(round, recordedSamples);
        // Snapshots accumulate until generateFinalReport consumes them.
        roundSnapshots.add(snap);
        Log.i(TAG, "第 " + round + " 轮快照已记录，采样 " + snap.sampleCount + " 次");

        // 清空采样缓冲供下一轮使用
        recordedSamples.clear();
    }

    /**
     * 生成最终汇总报告（所有回放轮次结束后调用）。
     * 包含每轮快照明细与全部轮次的总汇总，保存报告文件后返回报告文本。
     *
     * @param reportDir      报告保存目录
     * @return 报告文本，或提示无数据
     */
    public String generateFinalReport(String reportDir) {
        // With no snapshots, no file is written.
        if (roundSnapshots.isEmpty()) {
            return "无性能数据";
        }

        String report = buildFinalReport(roundSnapshots);
        // Snapshots are cleared before the save is attempted, so they are dropped whether or not
        // the save succeeds.
        roundSnapshots.clear();

        // 保存到本地文件
        try {
            File dir = new File(reportDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            File reportFile = new File(dir, "perf_" + timestamp + ".txt");
            try (java.io.FileWriter fw = new java.io.FileWriter(reportFile)) {
                fw.write(report);
            }
            Log.i(TAG, "性能报告已保存：" + reportFile.getAbsolutePath());
        } catch (IOException e) {
            Log.e(TAG, "保存性能报告失败：" + e.getMessage());
        }

        return report;
    }

    /**
     * 停止监控（停止定时采集和 FPS 统计）。
     */
    public void stop() {
        isRunning = false;
        // Passing null removes every pending refresh posted on this handler, so no tick runs after
        // stop.
        handler.removeCallbacksAndMessages(null);
        // The recording flag and the buffers are left as they are, so after a later start, ticks
        // keep adding to a round that is still open.
        stopFpsCounter();
        Log.i(TAG, "性能监控已停止");
    }

    // ====== 内部实现 ======

    private void scheduleRefresh() {
        // Each run re-posts itself only after collecting, so ticks are at least one interval
        // apart. A slow read pushes later ticks back instead of making them overlap.
        handler.postDelayed(() -> {
            // Ends the chain if stop ran before this tick.
            if (!isRunning) return;
            collectAndNotify();
            scheduleRefresh();
        }, REFRESH_INTERVAL_MS);
    }

    private void collectAndNotify() {
        // A fresh object is built on each tick, so the listener and the buffer can keep references
        // that later ticks do not change.
        Metrics m = new Metrics();
        m.cpuPercent = readCpuPercent();
        readMemory(m);
        // Reads the rate last computed by the frame callback, which can be up to about a second
        // old.
        m.fps = currentFps;
        m.batteryTemp = readBatteryTemp();
        readNetworkSpeed(m);
        m.threadCount = readThreadCount();

        // 若正在记录回放数据，将当前采样写入缓冲列表
        if (isRecordingMetrics) {
            // Samples are stored even when no listener is set.
            recordedSamples.add(m);
        }

        if (listener != null) {
            listener.onUpdate(m);
        }
    }

    /**
     * 构建性能报告字符串。
     * 包含 CPU、内存、FPS、电池温度、网络速度的最大/最小/平均值
     */
    private String buildReport(List<Metrics> samples) {
        // Both callers pass a non-empty list, so the divisions by n below never divide by zero.
        int n = samples.size();

        // 初始化统计值
        float cpuMax = 0, cpuMin = Float.MAX_VALUE, cpuSum = 0;
        // Max values start at 0 and min values at the type's largest value, so the first sample
        // replaces them.
        long memMax = 0, memMin = Long.MAX_VALUE, memSum = 0;
        int fpsMax = 0, fpsMin = Integer.MAX_VALUE, fpsSum = 0;
        float tempMax = 0, tempMin = Float.MAX_VALUE, tempSum = 0;
        long rxMax = 0, rxSum = 0;
        long txMax = 0, txSum = 0;

        for (Metrics m : samples) {
            cpuMax = Math.max(cpuMax, m.cpuPercent);
            cpuMin = Math.min(cpuMin, m.cpuPercent);
            cpuSum += m.cpuPercent;

            memMax = Math.max(memMax, m.memUsedMb);
            memMin = Math.min(memMin, m.memUsedMb);
            memSum += m.memUsedMb;

            fpsMax = Math.max(fpsMax, m.fps);
            fpsMin = Math.min(fpsMin, m.fps);
            fpsSum += m.fps;

            tempMax = Math.max(tempMax, m.batteryTemp);
            tempMin = Math.min(tempMin, m.batteryTemp);
            tempSum += m.batteryTemp;

            rxMax = Math.max(rxMax, m.netRxKbps);
            rxSum += m.netRxKbps;

            txMax = Math.max(txMax, m.netTxKbps);
            txSum += m.netTxKbps;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String timestamp = sdf.format(new Date());

        StringBuilder sb = new StringBuilder();
        sb.append("===== 回放性能报告 =====\n");
        sb.append("时间：").append(timestamp).append("\n");
        // n doubles as a count of seconds because one sample is taken per refresh interval.
        sb.append("采样次数：").append(n).append(" 次（约 ").append(n).append(" 秒）\n\n");

        // CPU 使用率报告
        sb.append("【CPU 使用率】\n");
        sb.append(String.format(Locale.getDefault(), "  最大：%.1f%%  最小：%.1f%%  平均：%.1f%%\n",
                cpuMax, cpuMin, cpuSum / n));

        // 内存使用报告
        sb.append("\n【内存使用】\n");
        // memSum / n is integer division; for example, a sum of 3001 MB over 2 samples reports
        // 1500.
        sb.append(String.format(Locale.getDefault(), "  最大：%d MB  最小：%d MB  平均：%d MB\n",
                memMax, memMin, memSum / n));

        // FPS 报告
        sb.append("\n【帧率 FPS】\n");
        sb.append(String.format(Locale.getDefault(), "  最大：%d  最小：%d  平均：%d\n",
                fpsMax, fpsMin == Integer.MAX_VALUE ? 0 : fpsMin, fpsSum / n));

        // 温度报告
        sb.append("\n【电池温度】\n");
        sb.append(String.format(Locale.getDefault(), "  最大：%.1f℃  最小：%.1f℃  平均：%.1f℃\n",
                tempMax, tempMin == Float.MAX_VALUE ? 0 : tempMin, tempSum / n));

        // 网络下行报告
        sb.append("\n【网络下行】\n");
        // Each speed is a per-tick delta, so this average is the mean of those per-second rates.
        sb.append(String.format(Locale.getDefault(), "  最大：%d KB/s  平均：%d KB/s\n",
                rxMax, rxSum / n));

        // 网络上行报告
        sb.append("\n【网络上行】\n");
        sb.append(String.format(Locale.getDefault(), "  最大：%d KB/s  平均：%d KB/s\n",
                txMax, txSum / n));

        sb.append("========================\n");

        return sb.toString();
    }

    /**
     * 基于采样列表计算一个轮次的快照（最大/最小/平均值）。
     */
    private RoundSnapshot computeSnapshot(int round, List<Metrics> samples) {
        // Applies the same reductions as buildReport but keeps the results as numbers for
        // aggregation across rounds. Network minimums are not tracked.
        RoundSnapshot snap = new RoundSnapshot();
        snap.round = round;
        snap.sampleCount = samples.size();

        float cpuMin = Float.MAX_VALUE, cpuSum = 0;
        long memMin = Long.MAX_VALUE, memSum = 0;
        int fpsMin = Integer.MAX_VALUE, fpsSum = 0;
        float tempMin = Float.MAX_VALUE, tempSum = 0;
        long rxSum = 0, txSum = 0;

        for (Metrics m : samples) {
            // Max fields start at their default of 0 and act directly as accumulators.
            snap.cpuMax = Math.max(snap.cpuMax, m.cpuPercent);
            cpuMin = Math.min(cpuMin, m.cpuPercent);
            cpuSum += m.cpuPercent;

            snap.memMax = Math.max(snap.memMax, m.memUsedMb);
            memMin = Math.min(memMin, m.memUsedMb);
            memSum += m.memUsedMb;

            snap.fpsMax = Math.max(snap.fpsMax, m.fps);
            fpsMin = Math.min(fpsMin, m.fps);
            fpsSum += m.fps;

            snap.tempMax = Math.max(snap.tempMax, m.batteryTemp);
            tempMin = Math.min(tempMin, m.batteryTemp);
            tempSum += m.batteryTemp;

            snap.rxMax = Math.max(snap.rxMax, m.netRxKbps);
            rxSum += m.netRxKbps;
            snap.txMax = Math.max(snap.txMax, m.netTxKbps);
            txSum += m.netTxKbps;
        }

        // n is at least 1 here because takeRoundSnapshot returns early on an empty buffer.
        int n = samples.size();
        // 规范化无效初值
        snap.cpuMin = cpuMin == Float.MAX_VALUE ? 0 : cpuMin;
        // This average is a float; the long and int averages below truncate, so FPS samples of 59
        // and 60 give 59.
        snap.cpuAvg = cpuSum / n;
        snap.memMin = memMin == Long.MAX_VALUE ? 0 : memMin;
        snap.memAvg = memSum / n;
        snap.fpsMin = fpsMin == Integer.MAX_VALUE ? 0 : fpsMin;
        snap.fpsAvg = fpsSum / n;
        snap.tempMin = tempMin == Float.MAX_VALUE ? 0 : tempMin;
        snap.tempAvg = tempSum / n;
        snap.rxAvg = rxSum / n;
        snap.txAvg = txSum / n;

        return snap;
    }

    /**
     * 构建最终多轮性能汇总报告。
     * 格式：
     *   ===== 回放性能总报告 =====
     *   时间：xxxx
     *   总轮次：N 轮
     *
     *   ── 第 1 轮（采样 M 次）──
     *     CPU：最大 x%  最小 x%  平均 x%
     *     内存：最大 xMB  最小 xMB  平均 xMB
     *     FPS：最大 x  最小 x  平均 x
     *     温度：最大 x℃  最小 x℃  平均 x℃
     *
     *   (重复每轮)
     *
     *   ── 总体统计（所有轮次）──
     *     CPU：最大 x%  最小 x%  均值均值 x%
     *     内存：最大 xMB  最小 xMB  均值 xMB
     *     FPS：最大 x  最小 x  均值 x
     *     温度：最大 x℃  最小 x℃  均值 x℃
     *   =========================
     */
    private String buildFinalReport(List<RoundSnapshot> snapshots) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String timestamp = sdf.format(new Date());
        // totalRounds is at least 1 because generateFinalReport returns early on an empty list,
        // which keeps the divisions below safe.
        int totalRounds = snapshots.size();

        StringBuilder sb = new StringBuilder();
        sb.append("===== 回放性能总报告 =====\n");
        sb.append("时间：").append(timestamp).append("\n");
        sb.append("总轮次：").append(totalRounds).append(" 轮\n\n");

        // 每轮明细（只展示关键指标）
        for (RoundSnapshot snap : snapshots) {
            // Per-round lines show CPU, memory, FPS and temperature; the snapshot's network fields
            // are not printed.
            sb.append(String.format(Locale.getDefault(), "── 第 %d 轮（采样 %d 次）──\n", snap.round, snap.sampleCount));
            sb.append(String.format(Locale.getDefault(), "  CPU：最大 %.1f%%  最小 %.1f%%  平均 %.1f%%\n", snap.cpuMax, snap.cpuMin, snap.cpuAvg));
            sb.append(String.format(Locale.getDefault(), "  内存：最大 %dMB  最小 %dMB  平均 %dMB\n", snap.memMax, snap.memMin, snap.memAvg));
            sb.append(String.format(Locale.getDefault(), "  FPS：最大 %d  最小 %d  平均 %d\n", snap.fpsMax, snap.fpsMin, snap.fpsAvg));
            sb.append(String.format(Locale.getDefault(), "  温度：最大 %.1f℃  最小 %.1f℃  平均 %.1f℃\n", snap.tempMax, snap.tempMin, snap.tempAvg));
            sb.append("\n");
        }

        // 计算总体统计
        float totalCpuMax = 0, totalCpuMin = Float.MAX_VALUE, totalCpuSum = 0;
        long totalMemMax = 0, totalMemMin = Long.MAX_VALUE, totalMemSum = 0;
        int totalFpsMax = 0, totalFpsMin = Integer.MAX_VALUE, totalFpsSum = 0;
        float totalTempMax = 0, totalTempMin = Float.MAX_VALUE, totalTempSum = 0;

        for (RoundSnapshot snap : snapshots) {
            // Taking the max of each round's max and the min of each round's min gives the
            // extremes over every recorded sample.
            totalCpuMax = Math.max(totalCpuMax, snap.cpuMax);
            totalCpuMin = Math.min(totalCpuMin, snap.cpuMin);
            // The overall average is the mean of the round averages, not weighted by sample count.
            // A 10-sample round averaging 40% and a 2-sample round averaging 60% give 50%.
            totalCpuSum += snap.cpuAvg;

            totalMemMax = Math.max(totalMemMax, snap.memMax);
            totalMemMin = Math.min(totalMemMin, snap.memMin);
            // Integer round averages are summed and divided again, so the value is truncated
            // twice.
            totalMemSum += snap.memAvg;

            totalFpsMax = Math.max(totalFpsMax, snap.fpsMax);
            totalFpsMin = Math.min(totalFpsMin, snap.fpsMin);
            totalFpsSum += snap.fpsAvg;

            totalTempMax = Math.max(totalTempMax, snap.tempMax);
            totalTempMin = Math.min(totalTempMin, snap.tempMin);
            totalTempSum += snap.tempAvg;
        }

        sb.append("── 总体统计（所有轮次）──\n");
        sb.append(String.format(Locale.getDefault(), "  CPU：最大 %.1f%%  最小 %.1f%%  均值均值 %.1f%%\n",
                totalCpuMax,
                totalCpuMin == Float.MAX_VALUE ? 0 : totalCpuMin,
                totalCpuSum / totalRounds));
        sb.append(String.format(Locale.getDefault(), "  内存：最大 %dMB  最小 %dMB  均值 %dMB\n",
                totalMemMax,
                totalMemMin == Long.MAX_VALUE ? 0 : totalMemMin,
                totalMemSum / totalRounds));
        sb.append(String.format(Locale.getDefault(), "  FPS：最大 %d  最小 %d  均值 %d\n",
                totalFpsMax,
                totalFpsMin == Integer.MAX_VALUE ? 0 : totalFpsMin,
                totalFpsSum / totalRounds));
        sb.append(String.format(Locale.getDefault(), "  温度：最大 %.1f℃  最小 %.1f℃  均值 %.1f℃\n",
                totalTempMax,
                totalTempMin == Float.MAX_VALUE ? 0 : totalTempMin,
                totalTempSum / totalRounds));
        sb.append("==========================\n");

        return sb.toString();
    }

    // ====== 子指标读取方法 ======

    /**
     * 读取 CPU 使用率（基于 /proc/stat 差值计算）。
     */
    private float readCpuPercent() {
        // The first line of /proc/stat sums all cores, so the result is whole-device usage.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"))) {
            String line = reader.readLine();
            if (line == null) return 0;
            // 格式：cpu  user nice system idle iowait irq softirq
            String[] parts = line.trim().split("\\s+");
            if (parts.length < 5) return 0;
            long user = Long.parseLong(parts[1]);
            long nice = Long.parseLong(parts[2]);
            long system = Long.parseLong(parts[3]);
            long idle = Long.parseLong(parts[4]);
            // Columns past idle are optional; any that are missing count as 0.
            long iowait = parts.length > 5 ? Long.parseLong(parts[5]) : 0;
            long irq = parts.length > 6 ? Long.parseLong(parts[6]) : 0;
            long softirq = parts.length > 7 ? Long.parseLong(parts[7]) : 0;

            long total = user + nice + system + idle + iowait + irq + softirq;
            // iowait is counted as idle, so time spent waiting on I/O does not raise the
            // percentage.
            long idleAll = idle + iowait;

            long diffTotal = total - lastCpuTotal;
            long diffIdle = idleAll - lastCpuIdle;
            // The baselines are updated before the zero check, so each call measures from the
            // previous call.
            lastCpuTotal = total;
            lastCpuIdle = idleAll;

            if (diffTotal == 0) return 0;
            // Example: a previous total of 1000 with idle 800, and now 1200 with idle 900, gives
            // diffTotal 200 and diffIdle 100, so 100 of 200 were busy and the result is 50%.
            return 100f * (diffTotal - diffIdle) / diffTotal;
        } catch (Exception e) {
            // Read and parse errors happen before the baselines are updated, so a failed read
            // returns 0 and leaves them as they were.
            return 0;
        }
    }

    /**
     * 读取内存信息（系统 + App 进程）。
     */
    private void readMemory(Metrics m) {
        // 系统内存
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // The MemoryInfo fields are bytes; dividing twice by 1024 gives MB, rounded down.
        m.memTotalMb = mi.totalMem / 1024 / 1024;
        m.memUsedMb = (mi.totalMem - mi.availMem) / 1024 / 1024;
        // The percentage uses the unrounded byte counts, and a zero total gives 0 instead of
        // dividing by zero.
        m.memPercent = mi.totalMem > 0 ? 100f * (mi.totalMem - mi.availMem) / mi.totalMem : 0;

        // 本 App 进程内存（PSS）
        try {
            int pid = android.os.Process.myPid();
            Debug.MemoryInfo[] memInfoArr = am.getProcessMemoryInfo(new int[]{pid});
            if (memInfoArr != null && memInfoArr.length > 0) {
                Debug.MemoryInfo dmi = memInfoArr[0];
                // getTotalPss reports kilobytes, so dividing by 1024 gives MB.
                m.appMemMb = dmi.getTotalPss() / 1024;
                // 分开统计 Java Heap 和 Native Heap（API 23+ 提供详细接口）
                try {
                    // These stats come back as kilobyte strings. A missing method or an unparsable
                    // value falls through to the catch below.
                    String javaHeapStr = dmi.getMemoryStat("summary.java-heap");
                    String nativeHeapStr = dmi.getMemoryStat("summary.native-heap");
                    String graphicsStr = dmi.getMemoryStat("summary.graphics");
                    m.javaHeapMb = javaHeapStr != null ? Long.parseLong(javaHeapStr) / 1024 : 0;
                    m.nativeHeapMb = nativeHeapStr != null ? Long.parseLong(nativeHeapStr) / 1024 : 0;
                    m.graphicsMb = graphicsStr != null ? Long.parseLong(graphicsStr) / 1024 : 0;
                } catch (Exception | NoSuchMethodError ignored) {
                    // 旧版本 API 无 getMemoryStat，使用传统方式
                    m.javaHeapMb = dmi.dalvikPss / 1024;
                    // The fallback fills the heap fields from the per-heap PSS fields, also in
                    // kilobytes.
                    m.nativeHeapMb = dmi.nativePss / 1024;
                    m.graphicsMb = 0;
                }
            }
        } catch (Exception e) {
            // Only appMemMb is reset here; the heap fields keep any value already set before the
            // failure, or 0.
            m.appMemMb = 0;
        }
    }

    /**
     * 读取网络下/上行速度（KB/s）。
     */
    private void readNetworkSpeed(Metrics m) {
        long rx = TrafficStats.getTotalRxBytes();
        long tx = TrafficStats.getTotalTxBytes();
        // The delta spans one refresh interval, so at 1000 ms bytes/1024 reads as KB/s; for
        // example, 2,097,152 bytes gives 2048.
        m.netRxKbps = (rx - lastRxBytes) / 1024;
        m.netTxKbps = (tx - lastTxBytes) / 1024;
        // The baselines advance on every tick, whether or not a round is being recorded.
        lastRxBytes = rx;
        lastTxBytes = tx;
    }

    /**
     * 读取当前进程的线程数（从 /proc/{pid}/status 解析）。
     *
     * @return 线程数，读取失败返回 0
     */
    private int readThreadCount() {
        int pid = android.os.Process.myPid();
        // Reads this process's own status file under /proc.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/status"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // 格式："Threads:   35"
                if (line.startsWith("Threads:")) {
                    // Splitting "Threads:\t35" on whitespace gives ["Threads:", "35"], so parts[1]
                    // holds the count.
                    String[] parts = line.split("\\s+");
                    return Integer.parseInt(parts[1].trim());
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "读取线程数失败：" + e.getMessage());
        }
        return 0;
    }

    /**
     * 读取电池温度（°C）。通过 BatteryManager 的 EXTRA_TEMPERATURE 广播获取。
     */
    private float readBatteryTemp() {
        try {
            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // A null receiver registers nothing and returns the last sticky battery broadcast, so
            // this reads the current value without leaving a receiver registered.
            Intent batteryStatus = context.registerReceiver(null, filter);
            if (batteryStatus == null) return 0;
            // 温度单位为 0.1°C
            int tempTenth = batteryStatus.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            // Example: 365 tenths gives 36.5 °C. A missing extra gives 0.
            return tempTenth / 10f;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 启动 FPS 统计（使用 Choreographer 回调计数）。
     */
    private void startFpsCounter() {
        // Wall-clock time, not frameTimeNanos, defines the one-second counting windows.
        lastFpsTime = System.currentTimeMillis();
        frameCallback = new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                // Once stopped, the callback returns without re-posting itself, which ends the
                // chain.
                if (!isRunning) return;
                frameCount++;
                long now = System.currentTimeMillis();
                long diff = now - lastFpsTime;
                if (diff >= 1000) {
                    // The rate is scaled to the actual window length: 61 frames over 1050 ms gives
                    // 61000 / 1050 = 58.
                    currentFps = (int) (frameCount * 1000L / diff);
                    frameCount = 0;
                    lastFpsTime = now;
                }
                // Frame callbacks run once per post, so the callback re-posts itself to be called
                // on the next frame.
                Choreographer.getInstance().postFrameCallback(this);
            }
        };
        // Choreographer.getInstance() belongs to the calling thread's looper, so start must run on
        // a thread that has a looper.
        Choreographer.getInstance().postFrameCallback(frameCallback);
    }

    private void stopFpsCounter() {
        if (frameCallback != null) {
            // Removes the callback if it is still pending, and the null makes a repeated stop do
            // nothing.
            Choreographer.getInstance().removeFrameCallback(frameCallback);
            frameCallback = null;
        }
    }
}
