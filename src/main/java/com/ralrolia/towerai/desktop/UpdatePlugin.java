/*
 * Downloads an update APK over HTTP into an app-specific folder and hands it to the system
 * installer, all driven from Flutter. Calls arrive on a method channel: downloadAndInstall replies
 * at once and runs downloadFile on a single background thread, while installApk separately opens
 * the installer for a file already in that folder. Progress, completion and failure are posted to
 * the main thread and pushed through the event sink stored by the stream handler. The volatile
 * download fields are written by the worker thread and read by getDownloadProgress, so Flutter can
 * poll instead of listening. register must run before Flutter calls either channel.
 */
package com.ralrolia.towerai.desktop;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * 应用更新插件
 * 通过 MethodChannel 接收下载安装请求，通过 EventChannel 推送进度
 */
public class UpdatePlugin {

    private static final String TAG = "UpdatePlugin";

    /**
     * The Dart side must use these exact strings to reach the handlers below.
     */
    public static final String METHOD_CHANNEL_NAME = "com.ralrolia.towerai.desktop/update";
    public static final String EVENT_CHANNEL_NAME = "com.ralrolia.towerai.desktop/update_events";

    private final Activity activity;
    private final BinaryMessenger messenger;
    /**
     * Event sink calls are posted here because the download runs on the executor thread, and
     * Flutter expects sink calls on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Downloads run off the main thread, one at a time in submission order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private EventChannel.EventSink eventSink;
    /**
     * These fields are written by the download thread and read by the method-call handler;
     * volatile makes the latest values visible there.
     */
    private volatile boolean isDownloading = false;
    private volatile int currentProgress = 0;
    private volatile long currentBytesDownloaded = 0;
    private volatile long currentTotalBytes = 0;
    /**
     * Stays true after a finished download until the next downloadAndInstall resets it, so polling
     * keeps reporting 100.
     */
    private volatile boolean downloadCompleted = false;

    private static final String DOWNLOAD_DIR = "app_updates";

    public UpdatePlugin(BinaryMessenger messenger, Activity activity) {
        this.messenger = messenger;
        this.activity = activity;
    }

    /**
     * 注册 MethodChannel 和 EventChannel
     */
    public void register() {
        // MethodChannel: Flutter → Native
        MethodChannel methodChannel = new MethodChannel(messenger, METHOD_CHANNEL_NAME);
        methodChannel.setMethodCallHandler((call, result) -> {
            switch (call.method) {
                case "downloadAndInstall":
                    handleDownloadAndInstall(call.arguments(), result);
                    break;
                case "installApk":
                    handleInstallApk(call.arguments(), result);
                    break;
                case "getDownloadProgress":
                    Map<String, Object> progress = new HashMap<>();
                    // Completion is checked first because downloadFile's finally block clears
                    // isDownloading, so a finished download still reports 100. The byte counts are
                    // returned in every branch, so after a failure they keep their last values.
                    if (downloadCompleted) {
                        progress.put("status", 8);
                        progress.put("progress", 100);
                    } else if (isDownloading) {
                        progress.put("status", 2);
                        progress.put("progress", currentProgress);
                    } else {
                        progress.put("status", 0);
                        progress.put("progress", 0);
                    }
                    progress.put("bytesDownloaded", currentBytesDownloaded);
                    progress.put("totalBytes", currentTotalBytes);
                    result.success(progress);
                    break;
                default:
                    result.notImplemented();
                    break;
            }
        });

        // EventChannel: Native → Flutter（下载进度/完成/失败推送）
        new EventChannel(messenger, EVENT_CHANNEL_NAME).setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {
                // The sink is null until Flutter listens; events sent before then are dropped by
                // the null checks in the send methods.
                eventSink = events;
                Log.i(TAG, "Flutter 已开始监听更新事件");
            }

            @Override
            public void onCancel(Object arguments) {
                eventSink = null;
                Log.i(TAG, "Flutter 已取消监听更新事件");
            }
        });
    }

    /**
     * 下载 APK 文件
     */
    private void handleDownloadAndInstall(Object arguments, MethodChannel.Result result) {
        // The arguments are cast to a Map; when the fileName key is absent the name defaults to
        // "update.apk".
        Map args = (Map) arguments;
        String url = (String) args.get("url");
        String fileName = args.containsKey("fileName") ? (String) args.get("fileName") : "update.apk";

        if (url == null || url.isEmpty()) {
            result.error("INVALID_ARGS", "下载地址不能为空", null);
            return;
        }

        // The flag is cleared in downloadFile's finally block, so a new request is accepted again
        // after either success or failure.
        if (isDownloading) {
            result.error("ALREADY_DOWNLOADING", "已有下载任务进行中", null);
            return;
        }

        Log.i(TAG, "开始下载 APK: " + url);
        // State is reset before replying, so a poll right after the reply sees status 2 with 0
        // progress.
        isDownloading = true;
        downloadCompleted = false;
        currentProgress = 0;
        currentBytesDownloaded = 0;
        currentTotalBytes = 0;

        // 立即返回成功（下载是异步的，进度通过 EventChannel 推送）
        Map<String, Object> response = new HashMap<>();
        response.put("success", true);
        // The id is always 1; progress events use the same value.
        response.put("downloadId", 1L);
        result.success(response);

        // 开始下载
        executor.execute(() -> downloadFile(url, fileName));
    }

    /**
     * 下载文件到本地
     */
    private void downloadFile(String url, String fileName) {
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            // 创建目标目录
            File downloadDir = new File(
                    activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), DOWNLOAD_DIR);
            if (!downloadDir.exists()) {
                downloadDir.mkdirs();
            }

            File outputFile = new File(downloadDir, fileName);
            // Canonical paths resolve names such as "../x.apk", so a name that lands outside the
            // download folder is rejected and reported as a failure event.
            if (!isInsideDir(downloadDir, outputFile)) {
                Log.e(TAG, "文件名无效: " + fileName);
                sendError("文件名无效: " + fileName);
                return;
            }

            // 如果文件已存在，先删除
            if (outputFile.exists()) {
                // The old copy is removed so the new bytes never mix with a stale file.
                outputFile.delete();
                Log.i(TAG, "已删除旧文件: " + outputFile.getAbsolutePath());
            }

            // 建立连接
            URL downloadUrl = new URL(url);
            connection = (HttpURLConnection) downloadUrl.openConnection();
            connection.setRequestMethod("GET");
            // Connecting may take up to 30 seconds, and each read may wait up to 60 seconds.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            connection.connect();

            int responseCode = connection.getResponseCode();
            // Only 200 counts as success; every other code, 206 included, ends the download with
            // an error event.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "下载失败，HTTP 响应码: " + responseCode);
                sendError("下载失败，HTTP " + responseCode);
                return;
            }

            // getContentLength returns -1 when the length is unknown; progress then stays 0 while
            // the byte count still grows.
            long totalBytes = connection.getContentLength();
            currentTotalBytes = totalBytes;
            Log.i(TAG, "开始写入文件，totalBytes=" + totalBytes);

            inputStream = connection.getInputStream();
            outputStream = new FileOutputStream(outputFile);

            byte[] buffer = new byte[8192];
            long bytesDownloaded = 0;
            int bytesRead;
            int lastReportedProgress = -1;

            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
                bytesDownloaded += bytesRead;
                currentBytesDownloaded = bytesDownloaded;

                // The division is done in long arithmetic, so large files do not overflow:
                // 2,500,000 of 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25.
                int progress = (totalBytes > 0) ? (int) (bytesDownloaded * 100 / totalBytes) : 0;
                currentProgress = progress;

                // An event is sent only when the percentage changes, so a download of known length
                // sends about 101 events and one of unknown length sends a single event at 0.
                if (progress != lastReportedProgress) {
                    lastReportedProgress = progress;
                    sendProgress(progress, bytesDownloaded, totalBytes);
                }
            }

            outputStream.flush();
            Log.i(TAG, "下载完成: " + outputFile.getAbsolutePath());
            // The flag is set before the completion event is posted, so a poll made after that
            // event reports status 8.
            downloadCompleted = true;
            currentProgress = 100;
            sendComplete();

        } catch (Exception e) {
            // Malformed URLs, network errors and file errors all end up here as a downloadFailed
            // event.
            Log.e(TAG, "下载异常: " + e.getMessage(), e);
            sendError("下载异常: " + e.getMessage());
        } finally {
            // Runs on every path, including the early returns, so a failed or rejected download
            // never leaves the busy flag set.
            isDownloading = false;
            try {
                if (outputStream != null) outputStream.close();
            } catch (Exception ignored) {}
            try {
                if (inputStream != null) inputStream.close();
            } catch (Exception ignored) {}
            if (connection != null) connection.disconnect();
        }
    }

    /**
     * 安装 APK - 直接跳转系统安装界面
     */
    private void handleInstallApk(Object arguments, MethodChannel.Result result) {
        Map args = (Map) arguments;
        // The download state is not checked here; only the file's presence decides whether the
        // installer opens.
        String fileName = args.containsKey("fileName") ? (String) args.get("fileName") : "update.apk";

        try {
            File apkFile = new File(
                    activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                    DOWNLOAD_DIR + "/" + fileName);
            File downloadDir = new File(
                    activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), DOWNLOAD_DIR);

            if (!isInsideDir(downloadDir, apkFile)) {
                result.error("INVALID_ARGS", "文件名无效: " + fileName, null);
                return;
            }

            if (!apkFile.exists()) {
                result.error("FILE_NOT_FOUND", "APK 文件不存在: " + apkFile.getAbsolutePath(), null);
                return;
            }

            Log.i(TAG, "开始安装 APK: " + apkFile.getAbsolutePath());

            // 使用 Intent 直接跳转到系统安装界面
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri apkUri;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                apkUri = FileProvider.getUriForFile(activity,
                        activity.getPackageName() + ".fileprovider",
                        apkFile);
                // This lets the installer read the content URI without holding storage permission.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                apkUri = Uri.fromFile(apkFile);
            }

            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);

            Map<String, Object> response = new HashMap<>();
            response.put("success", true);
            // Success means the installer screen was opened, not that the app was installed.
            result.success(response);

        } catch (Exception e) {
            Log.e(TAG, "安装 APK 失败: " + e.getMessage(), e);
            result.error("INSTALL_FAILED", "安装失败: " + e.getMessage(), null);
        }
    }

    /**
     * 判断文件是否位于指定目录内
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        // The trailing separator stops a sibling such as "app_updates2" from matching the prefix.
        // The folder itself also fails the check, because its path lacks that separator.
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * 发送下载进度更新
     */
    private void sendProgress(int progress, long bytesDownloaded, long totalBytes) {
        mainHandler.post(() -> {
            if (eventSink != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("type", "downloadProgress");
                map.put("downloadId", 1L);
                map.put("progress", progress);
                map.put("bytesDownloaded", bytesDownloaded);
                // An unknown length of -1 is sent as 0.
                map.put("totalBytes", totalBytes > 0 ? totalBytes : 0L);
                map.put("status", 2); // DownloadManager.STATUS_RUNNING
                eventSink.success(map);
            }
        });
    }

    /**
     * 发送下载完成通知
     */
    private void sendComplete() {
        mainHandler.post(() -> {
            if (eventSink != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("type", "downloadComplete");
                map.put("downloadId", 1L);
                // The status here is a string, while progress events use the number 2.
                map.put("status", "completed");
                eventSink.success(map);
            }
        });
    }

    /**
     * 发送下载失败通知
     */
    private void sendError(String error) {
        // The flag is cleared at once, before the posted event is delivered; downloadFile's
        // finally block clears it again.
        isDownloading = false;
        mainHandler.post(() -> {
            if (eventSink != null) {
                Map<String, Object> map = new HashMap<>();
                map.put("type", "downloadFailed");
                map.put("error", error);
                eventSink.success(map);
            }
        });
    }
}
