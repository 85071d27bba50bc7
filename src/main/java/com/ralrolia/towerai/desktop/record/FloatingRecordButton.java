/*
 * Shows a panel in an overlay window and turns taps into OnActionListener calls; the panel itself
 * neither records nor plays. show builds the views, lists the .json files in gestureDir and adds
 * the window, and hide removes it. The panel's mode is held in state and rounds. The
 * updateStateTo* calls set the state from outside, and applyState then relabels, recolours and
 * enables the buttons to match. Views exist only while rootView is set, and the methods that touch
 * them return early when it is null.
 */
package com.ralrolia.towerai.desktop.record;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 悬浮录制面板（与 PerformanceOverlayView 一样是悬浮窗，需悬浮窗权限）
 * — 开始/停止录制，停止时输入录制名称
 * — gestureDir 下的 *.json 录制列表，每条可播放、删除
 * — 全部回放 N 轮，回放中可停止
 * — 显示性能报告
 * 按钮只通知 OnActionListener，面板状态由 RecordPlugin 通过 updateStateTo* 切换。
 */
public class FloatingRecordButton {
    private static final String TAG = "FloatingRecordButton";

    private static final int COLOR_RECORD = 0xFFE53935;     // 开始录制：红
    private static final int COLOR_RECORDING = 0xFFFF9800;  // 录制中（停止录制）：橙
    private static final int COLOR_PLAY = 0xFF43A047;       // 播放：绿
    private static final int COLOR_STOP_PLAY = 0xFF1E88E5;  // 回放中（停止回放）：蓝
    private static final int COLOR_OTHER = 0xFF616161;      // 删除、轮数：灰

    /**
     * Called from click handlers. Every file path passed in is absolute. onStopRecord gets the
     * typed name, trimmed, or the default time-stamped name.
     */
    public interface OnActionListener {
        void onStartRecord();
        void onStopRecord(String filename);
        void onStartPlayback(String filePath);
        void onStopPlayback();
        void onDeleteRecord(String filePath);
        void onPlaybackAll(List<String> files, int count);
    }

    /**
     * RECORDING enables only the record button. PLAYING enables only the stop-playback button.
     * IDLE enables every button and hides stop-playback.
     */
    private enum State { IDLE, RECORDING, PLAYING }

    private final Activity activity;
    private final WindowManager windowManager;
    private final String gestureDir;
    /**
     * Sorted absolute paths. refreshRecordList rebuilds this list even while the panel is hidden.
     */
    private final List<String> files = new ArrayList<>();
    // 随列表一起重建的按钮，只在空闲时可用
    private final List<View> idleOnlyViews = new ArrayList<>();
    private OnActionListener listener;
    private State state = State.IDLE;
    /**
     * Rounds for play-all, at least 1. The value survives hide and show, because only the round
     * buttons change it.
     */
    private int rounds = 1;

    private LinearLayout rootView;
    private LinearLayout listContainer;
    /**
     * recordBtn and playAllBtn are created with empty text, which applyState fills in.
     */
    private Button recordBtn, stopPlayBtn, playAllBtn, lessBtn, moreBtn;
    private TextView reportView;
    /**
     * Kept so that hide can dismiss an open name dialog along with the panel.
     */
    private AlertDialog nameDialog;

    public FloatingRecordButton(Activity activity, String gestureDir) {
        this.activity = activity;
        this.gestureDir = gestureDir;
        this.windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    /**
     * 显示面板，已显示时不重复添加
     */
    public void show() {
        // A second call while the panel is shown is ignored, so the window is never added twice.
        if (rootView != null) return;
        buildView();
        // This must follow buildView: it fills the list and calls applyState, which sets the
        // still-empty button labels.
        refreshRecordList();

        // From API 26 the window type is TYPE_APPLICATION_OVERLAY, before that TYPE_PHONE.
        // NOT_FOCUSABLE leaves key input with the app, and NOT_TOUCH_MODAL lets touches outside
        // the panel reach the windows behind it.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);
        // Pinned to the top-left corner, offset 10 px right and 100 px down.
        lp.gravity = Gravity.TOP | Gravity.START;
        lp.x = 10;
        lp.y = 100;
        try {
            windowManager.addView(rootView, lp);
        } catch (Exception e) {
            Log.e(TAG, "显示录制面板失败：" + e.getMessage());
            // Reset so that a later show builds the panel and tries again.
            rootView = null;
        }
    }

    /**
     * 隐藏并移除面板
     */
    public void hide() {
        if (nameDialog != null) {
            nameDialog.dismiss();
            nameDialog = null;
        }
        if (rootView != null) {
            try {
                windowManager.removeView(rootView);
            } catch (Exception e) {
                Log.e(TAG, "移除录制面板失败：" + e.getMessage());
            }
            // Cleared even when removeView throws, so the next show builds a fresh panel.
            rootView = null;
        }
    }

    /**
     * Used once a recording stops. Unlike updateStateToPlaybackIdle, it rereads the folder, and
     * refreshRecordList then applies the state.
     */
    public void updateStateToIdle() {
        state = State.IDLE;
        // 录制刚保存，列表里要出现新文件
        refreshRecordList();
    }

    public void updateStateToRecording() {
        state = State.RECORDING;
        applyState();
    }

    public void updateStateToPlaying() {
        state = State.PLAYING;
        applyState();
    }

    /**
     * Back to IDLE after playback; the file list is left as it is.
     */
    public void updateStateToPlaybackIdle() {
        state = State.IDLE;
        applyState();
    }

    /**
     * Ignored while the panel is hidden.
     */
    public void showPerfReport(String report) {
        if (rootView == null) return;
        reportView.setText(report);
        reportView.setVisibility(View.VISIBLE);
    }

    /**
     * 重新读取 gestureDir 下的 *.json 并重建列表
     */
    public void refreshRecordList() {
        files.clear();
        // listFiles returns null when gestureDir is missing or is not a folder; the list then
        // stays empty.
        File[] found = new File(gestureDir).listFiles((dir, name) -> name.endsWith(".json"));
        if (found != null) {
            // Sorted by path. Default names carry a yyyyMMdd_HHmmss stamp, so those recordings
            // appear oldest first.
            Arrays.sort(found);
            for (File f : found) files.add(f.getAbsolutePath());
        }
        if (rootView == null) return;

        // The row buttons are rebuilt, so idleOnlyViews is cleared along with them and refilled
        // below.
        listContainer.removeAllViews();
        idleOnlyViews.clear();
        if (files.isEmpty()) {
            listContainer.addView(makeText("暂无录制", Color.LTGRAY));
        }
        for (String path : files) {
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            TextView name = makeText(new File(path).getName(), Color.WHITE);
            name.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            row.addView(name);
            // Each lambda captures its own path, so a row acts on the file it shows even after
            // files changes.
            Button play = makeButton("▶ 播放", COLOR_PLAY, v -> {
                if (listener != null) listener.onStartPlayback(path);
            });
            Button delete = makeButton("✕ 删除", COLOR_OTHER, v -> {
                if (listener != null) listener.onDeleteRecord(path);
            });
            row.addView(play);
            row.addView(delete);
            idleOnlyViews.add(play);
            idleOnlyViews.add(delete);
            listContainer.addView(row);
        }
        // Brings the new row buttons into line with the current state; during recording or
        // playback they come out disabled.
        applyState();
    }

    private void buildView() {
        rootView = new LinearLayout(activity);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setBackgroundColor(0xCC000000);
        rootView.setPadding(16, 10, 16, 10);

        rootView.addView(makeText("手势录制回放", Color.WHITE));

        // One button starts and stops. While recording it asks for a name before stopping;
        // otherwise it starts a recording. With no listener it does nothing.
        recordBtn = makeButton("", COLOR_RECORD, v -> {
            if (listener == null) return;
            if (state == State.RECORDING) {
                askNameAndStop();
            } else {
                listener.onStartRecord();
            }
        });
        rootView.addView(recordBtn);

        stopPlayBtn = makeButton("■ 停止回放", COLOR_STOP_PLAY, v -> {
            if (listener != null) listener.onStopPlayback();
        });
        rootView.addView(stopPlayBtn);

        listContainer = new LinearLayout(activity);
        listContainer.setOrientation(LinearLayout.VERTICAL);
        rootView.addView(listContainer);

        LinearLayout allRow = new LinearLayout(activity);
        allRow.setOrientation(LinearLayout.HORIZONTAL);
        lessBtn = makeButton("-1轮", COLOR_OTHER, v -> {
            // Never goes below 1: at rounds 1, a tap gives max(1, 0) = 1.
            rounds = Math.max(1, rounds - 1);
            applyState();
        });
        playAllBtn = makeButton("", COLOR_PLAY, v -> {
            // Hands over a copy, so a later refreshRecordList does not change the list the
            // listener received.
            if (listener != null) listener.onPlaybackAll(new ArrayList<>(files), rounds);
        });
        moreBtn = makeButton("+1轮", COLOR_OTHER, v -> {
            // No upper bound. Each tap adds one, and applyState relabels play-all; for example, 3
            // gives 全部回放 3 轮.
            rounds++;
            applyState();
        });
        allRow.addView(lessBtn);
        allRow.addView(playAllBtn);
        allRow.addView(moreBtn);
        rootView.addView(allRow);

        reportView = makeText("", 0xFF4CAF50);
        reportView.setTypeface(Typeface.MONOSPACE);
        // Shows up to 12 lines; ScrollingMovementMethod lets a longer report scroll inside the
        // view.
        reportView.setMaxLines(12);
        reportView.setMovementMethod(new ScrollingMovementMethod());
        reportView.setVisibility(View.GONE);
        rootView.addView(reportView);
    }

    /**
     * 停止录制前弹窗输入录制名称；“继续录制”关闭弹窗，录制不停
     */
    private void askNameAndStop() {
        // Default name built from the local time; it is used when the field is left blank.
        String defaultName = "gesture_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        EditText input = new EditText(activity);
        input.setSingleLine();
        input.setText(defaultName);
        nameDialog = new AlertDialog.Builder(activity)
                .setTitle("保存录制")
                .setMessage("录制名称")
                .setView(input)
                .setPositiveButton("保存", (d, w) -> {
                    // Input that is blank or only spaces falls back to defaultName.
                    String name = input.getText().toString().trim();
                    // Only asks the listener to stop. The panel changes when updateStateToIdle is
                    // called.
                    if (listener != null) listener.onStopRecord(name.isEmpty() ? defaultName : name);
                })
                .setNegativeButton("继续录制", null)
                .show();
    }

    /**
     * 按状态切换按钮文字、颜色和可用性
     */
    private void applyState() {
        if (rootView == null) return;
        boolean recording = state == State.RECORDING;
        recordBtn.setText(recording ? "■ 停止录制" : "● 开始录制");
        recordBtn.setBackgroundColor(recording ? COLOR_RECORDING : COLOR_RECORD);
        // A recording cannot start while playback is running.
        setEnabled(recordBtn, state != State.PLAYING);
        stopPlayBtn.setVisibility(state == State.PLAYING ? View.VISIBLE : View.GONE);
        playAllBtn.setText("全部回放 " + rounds + " 轮");
        // The round controls and the per-file play and delete buttons work only in IDLE.
        for (View v : Arrays.asList(lessBtn, playAllBtn, moreBtn)) setEnabled(v, state == State.IDLE);
        for (View v : idleOnlyViews) setEnabled(v, state == State.IDLE);
    }

    private static void setEnabled(View v, boolean enabled) {
        v.setEnabled(enabled);
        // A disabled view is dimmed to 40% opacity as well as made unclickable.
        v.setAlpha(enabled ? 1f : 0.4f);
    }

    private TextView makeText(String text, int color) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(11);
        tv.setPadding(0, 4, 0, 4);
        return tv;
    }

    private Button makeButton(String text, int color, View.OnClickListener onClick) {
        Button b = new Button(activity);
        b.setText(text);
        // Keeps labels such as ▶ 播放 exactly as written instead of upper-casing them.
        b.setAllCaps(false);
        b.setTextColor(Color.WHITE);
        b.setTextSize(11);
        b.setBackgroundColor(color);
        b.setOnClickListener(onClick);
        return b;
    }
}
