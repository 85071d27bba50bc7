/*
 * Bridges a Flutter method channel to a floating overlay panel that records touch gestures into
 * JSON files, plays them back, and measures performance during playback. register() builds the
 * recorder, player and performance monitor, installs the shared single-playback callback and then
 * the channel handler. The panel is created only after overlay permission is granted, and its
 * action listener drives recording, single playback, deletion and multi-round play-all runs.
 * Playback callbacks start the monitor once, open a metrics window at each playback start, and
 * close it into the report directory on finish or error. playAllSequentially walks files and
 * rounds by swapping the player's callback and rescheduling itself on the main looper.
 */
package com.ralrolia.towerai.desktop;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.ralrolia.towerai.desktop.perf.PerformanceMonitor;
import com.ralrolia.towerai.desktop.record.FloatingRecordButton;
import com.ralrolia.towerai.desktop.record.GesturePlayer;
import com.ralrolia.towerai.desktop.record.GestureRecorder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * 录制插件 - 控制录制/回放功能和悬浮按钮
 *
 * 功能：
 * - 显示/隐藏悬浮录制按钮
 * - 开始/停止录制
 * - 开始/停止回放
 * - 维护回放进程快照供后续分析
 */
public class RecordPlugin {
    private static final String TAG = "RecordPlugin";
    /**
     * The Flutter side must use this exact name for its method calls to reach the handler set up
     * in register().
     */
    public static final String CHANNEL_NAME = "com.ralrolia.towerai.desktop/record";
    // 录制文件存放在外部存储
    private static final String GESTURE_DIR  = "/sdcard/Android/data/com.ralrolia.towerai.desktop/files/gestures/";
    /**
     * Every performance report, whether from a single playback, a manual stop or a play-all run,
     * is written under this directory.
     */
    private static final String PERF_REPORT_DIR = "/sdcard/Android/data/com.ralrolia.towerai.desktop/files/perf_reports/";

    private final Activity activity;
    private final BinaryMessenger messenger;

    /**
     * The recorder, player and monitor are null until register() runs, and each call to register()
     * replaces all three.
     */
    private GestureRecorder recorder;
    private GesturePlayer player;
    private PerformanceMonitor perfMonitor;
    /**
     * Null until the panel is first shown, and set back to null when it is hidden, so every use
     * checks it first.
     */
    private FloatingRecordButton floatingButton;
    // Single playback's callback; playAllSequentially replaces it, so onStartPlayback sets it back.
    private GesturePlayer.PlaybackCallback playbackCallback;
    /**
     * Holds the plugin whose register() ran most recently, or null if none has run.
     */
    private static RecordPlugin instance;
    /**
     * Tracks whether perfMonitor.start() has been called, so the monitor is started once while
     * startRecordingMetrics runs on every playback start.
     */
    private boolean isPerfMonitorRunning = false;

    public RecordPlugin(BinaryMessenger messenger, Activity activity) {
        this.messenger = messenger;
        this.activity = activity;
    }

    public static RecordPlugin getInstance() {
        return instance;
    }

    /**
     * 初始化录制/回放组件并注册 MethodChannel。
     */
    public void register() {
        // Published first so getInstance() returns this plugin; a later register() on another
        // instance replaces it.
        instance = this;

        // On a repeated register() the old panel is hidden and dropped, so the next show builds a
        // new panel whose listener uses the new recorder and player; a failed hide is only logged.
        if (floatingButton != null) {
            try { floatingButton.hide(); } catch (Exception e) {
                Log.w(TAG, "清理旧悬浮按钮失败：" + e.getMessage());
            }
            floatingButton = null;
        }

        recorder = new GestureRecorder();
        player = new GesturePlayer();
        // The previous monitor is stopped before being replaced, and the flag is reset because the
        // new monitor has not been started.
        if (isPerfMonitorRunning) perfMonitor.stop();
        perfMonitor = new PerformanceMonitor(activity);
        isPerfMonitorRunning = false;

        // The assignment inside the argument installs the callback and also keeps it in the field
        // for onStartPlayback.
        player.setCallback(playbackCallback = new GesturePlayer.PlaybackCallback() {
            @Override
            public void onPlaybackStart(int totalEvents) {
                Log.i(TAG, "回放开始，共 " + totalEvents + " 个事件");
                if (floatingButton != null) floatingButton.updateStateToPlaying();
                // Only the first playback starts the monitor; later playbacks just open a new
                // metrics window.
                if (!isPerfMonitorRunning) {
                    perfMonitor.start();
                    isPerfMonitorRunning = true;
                }
                perfMonitor.startRecordingMetrics();
            }

            @Override
            public void onPlaybackFinish() {
                Log.i(TAG, "回放完成");
                // stopRecordingMetrics returns the report path that the panel then shows; metrics
                // are closed even when no panel exists.
                String reportPath = perfMonitor.stopRecordingMetrics(PERF_REPORT_DIR);
                if (floatingButton != null) {
                    floatingButton.updateStateToPlaybackIdle();
                    floatingButton.showPerfReport(reportPath);
                }
            }

            @Override
            public void onPlaybackError(String errorMsg) {
                Log.e(TAG, "回放失败：" + errorMsg);
                // Metrics are still closed on error so the next playback starts a fresh window,
                // but no report is shown.
                perfMonitor.stopRecordingMetrics(PERF_REPORT_DIR);
                if (floatingButton != null) floatingButton.updateStateToPlaybackIdle();
            }
        });

        // Each call is answered exactly once; the two panel cases answer from the UI thread and
        // unknown method names get notImplemented.
        new MethodChannel(messenger, CHANNEL_NAME).setMethodCallHandler((call, result) -> {
            switch (call.method) {
                case "showFloatingButton":
                    // Overlay windows are changed on the UI thread, and success is sent from the
                    // same task so Flutter's call completes after the panel work. Without
                    // permission it still replies success after opening the settings screen.
                    activity.runOnUiThread(() -> {
                        showFloatingButtonWithPermissionCheck();
                        result.success(null);
                    });
                    break;

                case "hideFloatingButton":
                    activity.runOnUiThread(() -> {
                        if (floatingButton != null) {
                            floatingButton.hide();
                            floatingButton = null;
                        }
                        result.success(null);
                    });
                    break;

                case "listRecords":
                    // Runs on the thread that delivered the call; it only reads the gesture
                    // directory.
                    handleListRecords(result);
                    break;

                default:
                    result.notImplemented();
                    break;
            }
        });
    }

    /**
     * 在 UI 线程触发悬浮窗权限检查和显示
     */
    public void startUi() {
        // Takes the same path as the showFloatingButton method call, but has no result to answer.
        activity.runOnUiThread(() -> showFloatingButtonWithPermissionCheck());
    }

    /**
     * 处理列出录制文件列表
     */
    private void handleListRecords(MethodChannel.Result result) {
        // Replies with a map whose files entry is a JSON array encoded as a string, not a list; a
        // missing directory gives the string [] instead of an error.
        File dir = new File(GESTURE_DIR);
        Map<String, String> response = new HashMap<>();
        if (!dir.exists() || !dir.isDirectory()) {
            response.put("files", "[]");
            result.success(response);
            return;
        }
        // Only names ending in .json count, e.g. a directory holding a.json and notes.txt yields a
        // one-element array with the absolute path of a.json. listFiles can return null, which
        // leaves the array empty, and the order is whatever the file system returns.
        File[] files = dir.listFiles((parent, name) -> name.endsWith(".json"));
        JSONArray arr = new JSONArray();
        if (files != null) {
            for (File f : files) {
                arr.add(f.getAbsolutePath());
            }
        }
        response.put("files", arr.toJSONString());
        result.success(response);
    }

    /**
     * 检查并请求悬浮窗权限后显示悬浮按钮
     */
    private void showFloatingButtonWithPermissionCheck() {
        // Returns without any effect when no activity is attached.
        if (activity == null) return;

        // Without overlay permission the panel cannot be added, so the user is sent to this
        // package's overlay settings page and the method returns; showing has to be requested
        // again after permission is granted.
        if (!android.provider.Settings.canDrawOverlays(activity)) {
            Log.w(TAG, "没有悬浮窗权限，跳转系统设置申请");
            Intent intent = new Intent(
                    android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    android.net.Uri.parse("package:" + activity.getPackageName())
            );
            // Lets the settings screen start in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            return;
        }

        // The panel and its listener are built once and reused on later show calls until hide
        // clears the field.
        if (floatingButton == null) {
            floatingButton = new FloatingRecordButton(activity, GESTURE_DIR);

            floatingButton.setOnActionListener(new FloatingRecordButton.OnActionListener() {

                @Override
                public void onStartRecord() {
                    recorder.startRecording();
                    if (floatingButton != null) floatingButton.updateStateToRecording();
                    Log.i(TAG, "录制已开始");
                }

                @Override
                public void onStopRecord(String filename) {
                    // Characters not allowed in file names become underscores and .json is
                    // appended, e.g. a:b/c becomes a_b_c.json, so the file stays inside the
                    // gesture directory and matches the listRecords filter.
                    String safeName = filename.replaceAll("[\\\\/:*?\"<>|]", "_") + ".json";
                    String savePath = GESTURE_DIR + safeName;
                    // stopRecording reports whether the file was saved; the panel returns to idle
                    // in both cases.
                    boolean ok = recorder.stopRecording(savePath);
                    if (ok) {
                        Log.i(TAG, "录制已保存：" + savePath);
                    } else {
                        Log.i(TAG, "录制保存失败");
                    }
                    if (floatingButton != null) floatingButton.updateStateToIdle();
                }

                @Override
                public void onStartPlayback(String filePath) {
                    if (floatingButton != null) floatingButton.updateStateToPlaying();
                    // The single-playback callback is put back because a previous play-all run
                    // leaves its own per-file callback on the player.
                    player.setCallback(playbackCallback);
                    player.startPlayback(activity, null, filePath);
                    Log.i(TAG, "开始回放：" + filePath);
                }

                @Override
                public void onStopPlayback() {
                    // A manual stop closes the metrics window here and shows the resulting report
                    // itself.
                    player.stopPlayback();
                    String reportPath = perfMonitor.stopRecordingMetrics(PERF_REPORT_DIR);
                    if (floatingButton != null) {
                        floatingButton.updateStateToPlaybackIdle();
                        floatingButton.showPerfReport(reportPath);
                    }
                    Log.i(TAG, "回放已停止");
                }

                @Override
                public void onDeleteRecord(String filePath) {
                    File f = new File(filePath);
                    // The exists() check comes first so a missing file is logged as a failure; the
                    // list is refreshed either way.
                    if (f.exists() && f.delete()) {
                        Log.i(TAG, "已删除录制文件：" + filePath);
                    } else {
                        Log.e(TAG, "删除录制文件失败：" + filePath);
                    }
                    if (floatingButton != null) floatingButton.refreshRecordList();
                }

                @Override
                public void onPlaybackAll(final java.util.List<String> files, final int count) {
                    // The run starts with the first file of round 1, and count is the total number
                    // of rounds.
                    playAllSequentially(files, 0, count, 1);
                }
            });
        }

        floatingButton.show();
        Log.i(TAG, "悬浮录制面板已显示");
    }

    /**
     * 顺序回放全部录制文件，每轮结束记录一次快照，全部轮次结束后生成报告
     */
    private void playAllSequentially(final java.util.List<String> files, final int index, final int totalRounds, final int currentRound) {
        // An index past the end closes the round with a snapshot, then either restarts at index 0
        // for the next round or, after the last round, writes the final report. E.g. two files and
        // totalRounds 2 play files 0 and 1, take snapshot 1, play files 0 and 1 again, take
        // snapshot 2, then report; an empty list only takes the snapshots.
        if (index >= files.size()) {
            perfMonitor.takeRoundSnapshot(currentRound);
            Log.i(TAG, "第 " + currentRound + " 轮快照已记录");

            if (currentRound < totalRounds) {
                // The next round begins with a direct call, without the delay used between files.
                playAllSequentially(files, 0, totalRounds, currentRound + 1);
            } else {
                String reportPath = perfMonitor.generateFinalReport(PERF_REPORT_DIR);
                if (floatingButton != null) {
                    floatingButton.updateStateToPlaybackIdle();
                    floatingButton.showPerfReport(reportPath);
                }
            }
            return;
        }

        final String file = files.get(index);
        Log.i(TAG, "全部回放第 " + currentRound + "/" + totalRounds + " 轮，第 " + (index + 1) + "/" + files.size() + " 个：" + file);

        // Each file installs a callback that captures its own index and round, so finish or error
        // knows which file to play next.
        player.setCallback(new GesturePlayer.PlaybackCallback() {
            @Override
            public void onPlaybackStart(int totalEvents) {
                Log.i(TAG, "回放开始：" + file + "，共 " + totalEvents + " 个事件");
                if (floatingButton != null) floatingButton.updateStateToPlaying();
                if (!isPerfMonitorRunning) {
                    perfMonitor.start();
                    isPerfMonitorRunning = true;
                }
                // A metrics window is opened for every file in the run, and per-round figures are
                // taken by takeRoundSnapshot.
                perfMonitor.startRecordingMetrics();
            }

            @Override
            public void onPlaybackFinish() {
                // The next file is posted to the main looper after 500 ms instead of being called
                // from inside the callback, so it starts from the main thread after a pause.
                new Handler(Looper.getMainLooper()).postDelayed(() ->
                        playAllSequentially(files, index + 1, totalRounds, currentRound), 500);
            }

            @Override
            public void onPlaybackError(String errorMsg) {
                Log.e(TAG, "回放失败：" + errorMsg + "，跳过继续下一个");
                // A failed file is skipped after a shorter 200 ms delay, so one bad file does not
                // end the whole run.
                new Handler(Looper.getMainLooper()).postDelayed(() ->
                        playAllSequentially(files, index + 1, totalRounds, currentRound), 200);
            }
        });
        // Playback starts only after the new callback is in place, so its start event reaches this
        // file's callback.
        player.startPlayback(activity, null, file);
    }

    /**
     * 转发触摸事件到录制器
     */
    public void onTouchEvent(android.view.MotionEvent event) {
        // Touch events are dropped until register() has created the recorder.
        if (recorder != null) {
            recorder.onTouchEvent(event, null);
        }
    }
}
