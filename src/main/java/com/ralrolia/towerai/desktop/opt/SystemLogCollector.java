/*
 * Copies Android logcat output into an SLF4J logger and logs a one-line device snapshot. start
 * launches a daemon thread that runs logcat and forwards each non-empty, non-flutter line to the
 * System_Android logger. When logcat fails or its output ends, the thread restarts it after five
 * seconds. stop clears the shared running flag and destroys the current logcat process, which ends
 * the blocking read so the thread can leave its loop. logSystemInfo stands apart from this and can
 * be called at any time.
 */
package com.ralrolia.towerai.desktop.opt;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.Log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;

public class SystemLogCollector {

    private static final String TAG = "SystemLogCollector";
    private static final Logger SYSTEM_LOGGER = LoggerFactory.getLogger("System_Android");

    private Process logcatProcess;
    /**
     * volatile because start and stop write it on caller threads while the collector thread reads
     * it in both loops.
     */
    private volatile boolean running = false;

    private static volatile SystemLogCollector instance;

    public static SystemLogCollector getInstance() {
        if (instance == null) {
            synchronized (SystemLogCollector.class) {
                if (instance == null) {
                    instance = new SystemLogCollector();
                }
            }
        }
        return instance;
    }

    public synchronized void start() {
        // A second start while already running returns here without spawning another thread.
        if (running) {
            return;
        }
        running = true;
        Thread collectThread = new Thread(this::collect, "SystemLogCollector");
        collectThread.setDaemon(true);
        collectThread.start();
        Log.i(TAG, "系统日志采集线程已启动");
    }

    public synchronized void stop() {
        running = false;
        Process process = logcatProcess;
        if (process != null) {
            // Destroying logcat closes its output, which ends the collector's blocked read so it
            // can see running is false.
            process.destroy();
            logcatProcess = null;
        }
        Log.i(TAG, "系统日志采集已停止");
    }

    // 轮询Android logcat输出
    private void collect() {
        while (running) {
            try {
                // threadtime adds date, time, process id, thread id, priority and tag to each
                // line. -T 1 starts from only the latest buffered line, so a restart does not
                // replay the whole buffer.
                ProcessBuilder pb = new ProcessBuilder(
                        "logcat",
                        "-v", "threadtime",
                        "-T", "1"
                );
                // Merges logcat's stderr into the stream read below, so its error text is
                // forwarded too.
                pb.redirectErrorStream(true);
                logcatProcess = pb.start();

                try (BufferedReader reader = new BufferedReader(
                        new InputStreamReader(logcatProcess.getInputStream(), StandardCharsets.UTF_8))) {

                    String line;
                    while (running && (line = reader.readLine()) != null) {
                        if (!line.isEmpty() && !isFlutterLog(line)) {
                            SYSTEM_LOGGER.info(line);
                        }
                    }
                }
            } catch (Throwable e) {
                // logcat 进程被杀或异常，记录后等待重试
                Log.e(TAG, "系统日志采集异常: " + e.getMessage());
            } finally {
                // Runs on every exit path, so each logcat process is destroyed before the pause
                // and retry.
                Process process = logcatProcess;
                if (process != null) {
                    process.destroy();
                    logcatProcess = null;
                }
            }

            // 如果还在运行，等待后重试
            if (running) {
                try {
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and leaves the loop, so an interrupt ends
                    // collection even while running is still true.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
    }

    private static boolean isFlutterLog(String line) {
        // A plain substring test: any line containing either text, even inside its message, is
        // dropped.
        return line.contains(" flutter ") || line.contains(" flutter:");
    }

    /**
     * 打印系统信息
     */
    public void logSystemInfo(Context context) {
        try {
            StringBuilder header = new StringBuilder("[SystemInfo] 启动系统信息快照");
            header.append(" | Android=").append(Build.VERSION.RELEASE)
                    .append("(SDK ").append(Build.VERSION.SDK_INT).append(")");
            header.append(" | 安全补丁=").append(Build.VERSION.SECURITY_PATCH);
            header.append(" | 品牌=").append(Build.BRAND);
            header.append(" | 厂商=").append(Build.MANUFACTURER);
            header.append(" | 型号=").append(Build.MODEL);
            header.append(" | 设备=").append(Build.DEVICE);
            header.append(" | 硬件=").append(Build.HARDWARE);
            header.append(" | ABI=").append(Arrays.toString(Build.SUPPORTED_ABIS));
            header.append(" | 指纹=").append(Build.FINGERPRINT);

            try {
                PackageInfo pi = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0);
                header.append(" | App版本=").append(pi.versionName).append("(").append(pi.versionCode).append(")");
            } catch (Exception ignored) {}

            // 内存信息
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(memInfo);
                header.append(" | 内存=").append(formatSize(memInfo.availMem))
                        .append("/").append(formatSize(memInfo.totalMem))
                        .append(memInfo.lowMemory ? "(低内存)" : "");
            }

            // 磁盘空间
            StatFs stat = new StatFs(context.getFilesDir().getAbsolutePath());
            header.append(" | 存储=").append(formatSize(stat.getAvailableBytes()))
                    .append("/").append(formatSize(stat.getTotalBytes()));

            // 屏幕信息
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            header.append(" | 屏幕=").append(dm.widthPixels).append("x").append(dm.heightPixels)
                    .append(" density=").append(dm.density);

            // 语言/时区
            header.append(" | 语言=").append(Locale.getDefault())
                    .append(" | 时区=").append(TimeZone.getDefault().getID());

            SYSTEM_LOGGER.info(header.toString());
        } catch (Throwable e) {
            Log.e(TAG, "打印系统信息失败: " + e.getMessage());
        }
    }

    private static String formatSize(long bytes) {
        // At or above 1 GiB, the size shows one decimal in GB; below that, whole MB. So 3221225472
        // bytes gives 3.0GB and 536870912 gives 512MB.
        if (bytes >= 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.1fGB", bytes / 1024.0 / 1024.0 / 1024.0);
        }
        return String.format(Locale.US, "%.0fMB", bytes / 1024.0 / 1024.0);
    }
}
