/*
 * Shows a floating panel over other apps that lists performance metrics as colored text lines, and
 * lets the user drag it or collapse it. show() builds the view tree and then adds it to the
 * WindowManager, while hide() removes it. Both methods check whether rootView is null, so calling
 * either one twice does nothing. Touches on the title either move the window by editing
 * layoutParams or, for a tap without movement, hide and show the metrics area. updateMetrics() can
 * be called from any thread: it posts its text and color changes to the view's thread, and it does
 * nothing while the panel is not shown.
 */
package com.ralrolia.towerai.desktop.perf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 性能监控浮动窗口
 * — 标题栏拖拽移动
 * — 点击折叠/展开
 */
public class PerformanceOverlayView {
    private static final String TAG = "PerformanceOverlayView";

    private final Context context;
    private final WindowManager windowManager;
    /**
     * Created in addToWindow(). Drag handling then changes it in place, and the same object is
     * passed back to updateViewLayout().
     */
    private WindowManager.LayoutParams layoutParams;

    private LinearLayout rootView;
    private TextView titleView;
    private LinearLayout metricsContainer;
    /**
     * One line per metric. Each is created with placeholder text and later rewritten by
     * updateMetrics().
     */
    private TextView cpuView, memView, appMemView, fpsView, netView, batteryView, threadView;

    /**
     * Flipped by toggleCollapse(). It decides whether the metrics area is hidden and which title
     * text is shown.
     */
    private boolean isCollapsed = false;
    private boolean isDragging = false;
    /**
     * Raw screen coordinates of the finger at ACTION_DOWN. They are the reference point for every
     * later move in the same gesture.
     */
    private float dragStartX, dragStartY;
    /**
     * Window offsets at ACTION_DOWN. Each move is computed from these, not from the previous move,
     * so rounding errors do not add up.
     */
    private int initialParamsX, initialParamsY;

    private OnCloseListener closeListener;

    public interface OnCloseListener {
        void onClose();
    }

    public PerformanceOverlayView(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * 显示监控窗口
     */
    public void show() {
        // A shown panel keeps rootView non-null, so this stops a second window from being added.
        if (rootView != null) return;
        buildView();
        addToWindow();
    }

    /**
     * 隐藏并移除窗口
     */
    public void hide() {
        if (rootView != null) {
            try {
                windowManager.removeView(rootView);
            } catch (Exception e) {
                Log.e(TAG, "移除性能框失败：" + e.getMessage());
            }
            // Cleared even when removal throws, so a later show() builds a fresh view rather than
            // reusing a detached one.
            rootView = null;
        }
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    private void addToWindow() {
        // Android 8.0 (API 26) and later require TYPE_APPLICATION_OVERLAY for windows drawn over
        // other apps; older versions use TYPE_PHONE.
        int windowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;

        // WRAP_CONTENT sizes the window to the panel. FLAG_NOT_FOCUSABLE keeps key input away from
        // the panel, and FLAG_NOT_TOUCH_MODAL lets touches outside it reach the windows behind.
        layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                windowType,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                PixelFormat.TRANSLUCENT);

        // With END gravity, x is the distance from the right edge. So x=10, y=100 puts the panel
        // 10 px in from the right edge and 100 px down from the top.
        layoutParams.gravity = Gravity.TOP | Gravity.END;
        layoutParams.x = 10;
        layoutParams.y = 100;

        // A failed add is logged and rootView is cleared, so a later show() builds and adds the
        // view again.
        try {
            windowManager.addView(rootView, layoutParams);
            Log.i(TAG, "性能监控框已显示");
        } catch (Exception e) {
            Log.e(TAG, "显示性能监控框失败：" + e.getMessage());
            // Clearing it lets a later show() try again, because the null check in show() would
            // otherwise block it.
            rootView = null;
        }
    }

    private void buildView() {
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        // ARGB black with alpha 0xCC (about 80% opaque), so the app underneath stays faintly
        // visible.
        rootView.setBackgroundColor(0xCC000000);
        rootView.setPadding(16, 10, 16, 10);

        // ── 标题行 ────────────────────────────────────────────────────
        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rowLp.bottomMargin = 6;
        titleRow.setLayoutParams(rowLp);

        titleView = new TextView(context);
        titleView.setText("⚡ 性能监控");
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(11);
        // Width 0 with weight 1 lets the title take all remaining width, which pushes the close
        // button to the right end.
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        titleView.setLayoutParams(titleLp);
        // Only the title row handles drag and tap. The listener returns true for DOWN, so it also
        // receives the MOVE and UP events of that gesture.
        titleView.setOnTouchListener((v, e) -> onTitleTouch(v, e));
        titleRow.addView(titleView);

        TextView closeBtn = new TextView(context);
        closeBtn.setText("✕");
        closeBtn.setTextColor(0xFFAAAAAA);
        closeBtn.setTextSize(12);
        closeBtn.setPadding(12, 0, 0, 0);
        // Removes the window first and then notifies the listener. The listener therefore runs
        // after rootView is already null.
        closeBtn.setOnClickListener(v -> {
            hide();
            if (closeListener != null) closeListener.onClose();
        });
        titleRow.addView(closeBtn);
        rootView.addView(titleRow);

        // ── 指标展示区 ───────────────────────────────────────────
        metricsContainer = new LinearLayout(context);
        metricsContainer.setOrientation(LinearLayout.VERTICAL);

        cpuView     = makeMetricView("CPU  --.--%");
        memView     = makeMetricView("MEM  --/--MB");
        appMemView  = makeMetricView("APP  --MB");
        fpsView     = makeMetricView("FPS  --");
        netView     = makeMetricView("NET  ↑--KB/s ↓--KB/s");
        batteryView = makeMetricView("TEMP --.--°C");
        threadView  = makeMetricView("THD  --");

        // The order of these addView calls is the top-to-bottom order of the lines on screen.
        metricsContainer.addView(cpuView);
        metricsContainer.addView(memView);
        metricsContainer.addView(appMemView);
        metricsContainer.addView(fpsView);
        metricsContainer.addView(netView);
        metricsContainer.addView(batteryView);
        metricsContainer.addView(threadView);
        rootView.addView(metricsContainer);
    }

    private TextView makeMetricView(String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(0xFF4CAF50);
        tv.setTextSize(10);
        // Monospace keeps the labels and values lined up as the digits change from one update to
        // the next.
        tv.setTypeface(Typeface.MONOSPACE);
        tv.setPadding(0, 2, 0, 2);
        return tv;
    }

    private boolean onTitleTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are used because view-relative ones would shift as the window
                // itself moves under the finger.
                dragStartX = event.getRawX();
                dragStartY = event.getRawY();
                initialParamsX = layoutParams.x;
                initialParamsY = layoutParams.y;
                isDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - dragStartX;
                float dy = event.getRawY() - dragStartY;
                // A 5 px dead zone separates taps from drags. For example, a 3 px wobble followed
                // by lifting the finger still counts as a tap and toggles the panel.
                if (Math.abs(dx) > 5 || Math.abs(dy) > 5) {
                    isDragging = true;
                    // With END gravity, x grows leftward, so dx is subtracted. Dragging 40 px left
                    // (dx = -40) from x = 10 gives x = 50, and the panel moves 40 px away from the
                    // right edge.
                    layoutParams.x = initialParamsX - (int) dx;   // gravity END 水平反向
                    layoutParams.y = initialParamsY + (int) dy;
                    windowManager.updateViewLayout(rootView, layoutParams);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Only a gesture that never passed the dead zone collapses or expands the panel.
                if (!isDragging) toggleCollapse();
                return true;
        }
        // Other actions, such as ACTION_CANCEL, are not consumed and leave the drag state as it
        // is.
        return false;
    }

    private void toggleCollapse() {
        isCollapsed = !isCollapsed;
        // GONE removes the area from layout, so the WRAP_CONTENT window shrinks to the title row.
        metricsContainer.setVisibility(isCollapsed ? View.GONE : View.VISIBLE);
        titleView.setText(isCollapsed ? "⚡ 性能监控 ▼" : "⚡ 性能监控");
    }

    /**
     * 更新指标到 UI（通过 rootView.post 切换到主线程）
     */
    public void updateMetrics(PerformanceMonitor.Metrics m) {
        // Updates that arrive before show() or after hide() are dropped.
        if (rootView == null) return;
        // The posted lambda reads the fields of m when it runs, not when it is posted, so it shows
        // whatever m holds at that time.
        rootView.post(() -> {
            // FPS 颜色：>= 50 绿色，30-50 黄色，< 30 红色
            int fpsColor = m.fps >= 50 ? 0xFF4CAF50 : m.fps >= 30 ? 0xFFFFEB3B : 0xFFF44336;
            // CPU 颜色：< 50 绿色，50-80 黄色，> 80 红色
            int cpuColor = m.cpuPercent < 50 ? 0xFF4CAF50 : m.cpuPercent < 80 ? 0xFFFFEB3B : 0xFFF44336;
            // MEM 颜色：< 70 绿色，70-85 黄色，> 85 红色
            int memColor = m.memPercent < 70 ? 0xFF4CAF50 : m.memPercent < 85 ? 0xFFFFEB3B : 0xFFF44336;

            // %5.1f pads to five characters, so 7.34 becomes "  7.3"; %% prints a literal percent
            // sign.
            cpuView.setText(String.format("CPU  %5.1f%%", m.cpuPercent));
            cpuView.setTextColor(cpuColor);

            // %.0f rounds the percentage to a whole number, so 72.6 is shown as 73%.
            memView.setText(String.format("MEM  %d/%dMB (%.0f%%)", m.memUsedMb, m.memTotalMb, m.memPercent));
            memView.setTextColor(memColor);

            // App memory uses absolute MB thresholds: 150 is green, 250 is yellow and 450 is red.
            int appMemColor = m.appMemMb < 200 ? 0xFF4CAF50 : m.appMemMb < 400 ? 0xFFFFEB3B : 0xFFF44336;
            appMemView.setText(String.format("APP  %dMB (J:%d N:%d G:%d)", m.appMemMb, m.javaHeapMb, m.nativeHeapMb, m.graphicsMb));
            appMemView.setTextColor(appMemColor);

            fpsView.setText(String.format("FPS  %d", m.fps));
            fpsView.setTextColor(fpsColor);

            netView.setText(String.format("NET  ↑%dKB/s ↓%dKB/s", m.netTxKbps, m.netRxKbps));
            // Only this line and the two around it keep their initial text color, because no
            // threshold is applied to them.
            batteryView.setText(String.format("TEMP %.1f°C", m.batteryTemp));
            threadView.setText(String.format("THD  %d", m.threadCount));
        });
    }
}
