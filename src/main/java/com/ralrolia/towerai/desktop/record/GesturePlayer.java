/*
 * Replays a recorded gesture file by reading it into a list of GestureEvent objects and sending
 * each one to an Activity as a single-pointer MotionEvent. startPlayback checks and loads the
 * file, then scheduleEvents chains one main-thread Handler post per event. Each post is delayed by
 * the gap to the previous recorded timestamp and schedules the next one. When a WebView is given,
 * a DOWN that carries an element selector first runs JavaScript in the page to find the element's
 * current position, and the touch is moved there. The isPlaying flag is shared by every step and
 * checked before each injection, so stopPlayback halts the chain at the next step.
 */
package com.ralrolia.towerai.desktop.record;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

/**
 * 手势回放器
 * 读取录制的 JSON 文件，通过 Activity.dispatchTouchEvent() 在屏幕上注入触控事件。
 */
public class GesturePlayer {

    private static final String TAG = "GesturePlayer";

    /**
     * Bound to the main looper so every scheduled injection runs on the UI thread, and
     * stopPlayback can clear all pending posts through this one handler.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set true once a file loads with at least one event, and cleared by stopPlayback or when the
     * chain passes the last event. A second startPlayback while it is true is ignored with a
     * warning.
     */
    private boolean isPlaying = false;

    public interface PlaybackCallback {
        void onPlaybackStart(int totalEvents);
        void onPlaybackFinish();
        void onPlaybackError(String errMsg);
    }

    /**
     * Optional listener; every call site checks it for null, so playback works without one.
     */
    private PlaybackCallback callback;

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setCallback(PlaybackCallback callback) {
        this.callback = callback;
    }

    /**
     * 从文件读取 JSON 并开始回放。
     * @param activity 当前运行的 Activity，用于分发触控
     * @param jsonFilePath 录制 JSON 文件的路径
     */
    public void startPlayback(Activity activity, String jsonFilePath) {
        // Delegates with a null WebView, so events are injected at their recorded screen
        // coordinates with no scrolling or element lookup.
        startPlayback(activity, null, jsonFilePath);
    }

    /**
     * 带 WebView 的回放方法。WebView 会使用JavaScript精准定位元素。
     */
    public void startPlayback(Activity activity, WebView webView, String jsonFilePath) {
        if (isPlaying) {
            Log.w(TAG, "回放进行中，请先停止当前回放");
            return;
        }

        File jsonFile = new File(jsonFilePath);
        if (!jsonFile.exists()) {
            String msg = "录制文件不存在：" + jsonFilePath;
            Log.e(TAG, msg);
            if (callback != null) callback.onPlaybackError(msg);
            return;
        }

        // Null here means the file could not be read. Both null and an empty list end with
        // onPlaybackError and leave isPlaying false.
        List<GestureEvent> events = loadFromFile(jsonFilePath);
        if (events == null || events.isEmpty()) {
            String msg = "录制文件为空或解析失败";
            Log.e(TAG, msg);
            if (callback != null) callback.onPlaybackError(msg);
            return;
        }

        // Must be set before the first scheduleEvents call, which otherwise treats playback as
        // stopped and finishes at once.
        isPlaying = true;
        Log.i(TAG, "开始回放，共 " + events.size() + " 个事件");
        if (callback != null) callback.onPlaybackStart(events.size());

        scheduleEvents(activity, webView, events, 0);
    }

    /**
     * 停止当前回放
     */
    public void stopPlayback() {
        isPlaying = false;
        // A null token removes every pending post on this handler, cancelling the next queued
        // event. A JavaScript lookup already in flight is stopped by its own isPlaying check
        // instead. stopPlayback itself sends no callback.
        mainHandler.removeCallbacksAndMessages(null);
        Log.i(TAG, "回放已停止");
    }

    // ==================== 核心调度 ====================

    /**
     * 递归调度：按相邻事件的时间戳差值计算延时，
     * 使用 postDelayed 控制每个事件的回放时机。
     */
    private void scheduleEvents(Activity activity, WebView webView, List<GestureEvent> events, int index) {
        // Reached with an out-of-range index after the last event has run, and that is where
        // onPlaybackFinish is reported.
        if (!isPlaying || index >= events.size()) {
            isPlaying = false;
            Log.i(TAG, "回放完成");
            if (callback != null) callback.onPlaybackFinish();
            return;
        }

        GestureEvent event = events.get(index);

        // 计算相对于上一个事件的延时
        long delay = 0;
        if (index > 0) {
            GestureEvent prev = events.get(index - 1);
            // Delays are relative to when the previous event actually ran, so recorded timestamps
            // 0, 120 and 150 give posts of 0, 120 and 30 ms. Time spent in an element lookup adds
            // to the total rather than being absorbed. Out-of-order timestamps are clamped to 0
            // instead of giving a negative delay.
            delay = Math.max(0, event.timestamp - prev.timestamp);
        }

        mainHandler.postDelayed(() -> {
            // Checked again because stopPlayback may have run between posting and execution.
            if (!isPlaying) return;

            // DOWN 事件且记录了 selector 时，通过 JS 定位元素后再注入
            if ("DOWN".equals(event.action) && webView != null
                    && (event.elementSelector != null && !event.elementSelector.isEmpty())) {
                // That path schedules the next event from its JavaScript callback, so returning
                // here keeps the chain from advancing twice.
                resolveElementAndInject(activity, webView, event, events, index);
                return;
            }

            // 普通坐标注入（无 selector 时或非 DOWN 事件）
            if (webView != null) {
                // Restores the page scroll recorded with the event before injecting at raw screen
                // coordinates, so the same point lands on the same content.
                webView.scrollTo(event.webViewScrollX, event.webViewScrollY);
            }
            injectTouchEvent(activity, event);
            scheduleEvents(activity, webView, events, index + 1);
        }, delay);
    }

    /**
     * 尝试用多种策略在当前 WebView 中定位目标元素。
     * 优先级：aria-label > 文本内容 > CSS选择器 > 页面坐标滚动
     */
    private void resolveElementAndInject(Activity activity, WebView webView,
                                          GestureEvent event, List<GestureEvent> events, int index) {
        // 转义字符串中的单引号和双引号，防止 JS 语法错误
        String escapedAriaLabel = event.ariaLabel != null
            ? event.ariaLabel.replace("'", "\\'").replace("\"", "\\\"") : "";
        String escapedText = event.elementText != null
            ? event.elementText.replace("'", "\\'").replace("\"", "\\\"") : "";
        String escapedSelector = event.elementSelector != null
            ? event.elementSelector.replace("'", "\\'") : "";
        // 将 Java 作用域中的变量捕获到 JS 中
        final float pageX = event.pageX;
        final float pageY = event.pageY;

        // Each lookup runs only while no element has been found yet, and an empty JavaScript
        // string literal is falsy, so an empty field skips its step. Text matching compares
        // against the first 30 trimmed characters of innerText, the same cut the recorder stores.
        // The script returns the element centre relative to the viewport as a JSON string, or
        // null.
        String findElementJS = "(function() {" +
            "  var el = null;" +
            "  if (!el && '" + escapedAriaLabel + "') {" +
            "    el = document.querySelector('[aria-label=\"" + escapedAriaLabel + "\"]');" +
            "  }" +
            "  if (!el && '" + escapedText + "') {" +
            "    var candidates = document.querySelectorAll('button,a,[role=button],[onclick]');" +
            "    for (var i = 0; i < candidates.length; i++) {" +
            "      var t = (candidates[i].innerText || '').trim().substring(0,30);" +
            "      if (t === '" + escapedText + "') { el = candidates[i]; break; }" +
            "    }" +
            "  }" +
            "  if (!el && '" + escapedSelector + "') {" +
            "    try { el = document.querySelector('" + escapedSelector + "'); } catch(e) {}" +
            "  }" +
            "  if (!el && " + pageY + " > 0) {" +
            "    var vw = window.innerWidth, vh = window.innerHeight;" +
            "    window.scrollTo(" + pageX + " - vw/2, " + pageY + " - vh/2);" +
            "    el = document.elementFromPoint(vw/2, vh/2);" +
            "  }" +
            "  if (el) {" +
            "    var rect = el.getBoundingClientRect();" +
            "    var cx = rect.left + rect.width/2;" +
            "    var cy = rect.top + rect.height/2;" +
            "    return JSON.stringify({cx:cx, cy:cy, strategy: el ? 'found' : 'none'});" +
            "  }" +
            "  return null;" +
            "})()";

        // The callback runs on the UI thread after the page finishes the script, so the next event
        // is scheduled only once the lookup returns. If stopPlayback runs in the meantime, the
        // callback returns without injecting.
        webView.evaluateJavascript(findElementJS, resultValue -> {
            if (!isPlaying) return;

            float injectX = event.x;
            float injectY = event.y;
            boolean elementLocated = false;

            if (resultValue != null && !resultValue.equals("null")) {
                try {
                    // The result arrives as a JSON-encoded string, so the outer quotes are
                    // stripped and inner escaped quotes restored. For example
                    // "{\"cx\":120.5,\"cy\":300}" becomes {"cx":120.5,"cy":300}, from which
                    // extractFloat reads 120.5 and 300.
                    String cleanJson = resultValue.replaceAll("^\"|\"$", "").replace("\\\"", "\"");
                    float relCx = extractFloat(cleanJson, "cx");
                    float relCy = extractFloat(cleanJson, "cy");
                    if (relCy > 0) {
                        int[] webViewScreenPos = new int[2];
                        webView.getLocationOnScreen(webViewScreenPos);
                        // The element centre is relative to the WebView, so adding the view's
                        // screen origin gives the screen point dispatched to the Activity.
                        injectX = relCx + webViewScreenPos[0];
                        injectY = relCy + webViewScreenPos[1];
                        elementLocated = true;
                        Log.d(TAG, "元素定位成功 -> (" + injectX + ", " + injectY + ")");
                    }
                } catch (Exception e) {
                    Log.w(TAG, "元素坐标解析失败：" + e.getMessage());
                }
            }

            // 降级策略：用绝对页面坐标滚动后定位
            if (!elementLocated && pageY > 0) {
                int[] webViewScreenPos = new int[2];
                webView.getLocationOnScreen(webViewScreenPos);
                int viewW = webView.getWidth();
                int viewH = webView.getHeight();
                // Scrolls so the recorded page point sits at the view centre, clamped at 0 near
                // the top or left edge. For a 1080x1920 view with pageX 500 and pageY 1800, the
                // targets are 0 and 840, so the touch goes to (500, 960) plus the view's screen
                // origin.
                int scrollTargetX = (int) Math.max(0, pageX - viewW / 2f);
                int scrollTargetY = (int) Math.max(0, pageY - viewH / 2f);
                webView.scrollTo(scrollTargetX, scrollTargetY);
                injectX = (pageX - scrollTargetX) + webViewScreenPos[0];
                injectY = (pageY - scrollTargetY) + webViewScreenPos[1];
                elementLocated = true;
                Log.d(TAG, "降级用绝对页面坐标定位 -> (" + injectX + ", " + injectY + ")");
            }

            if (!elementLocated) {
                // Last resort: restore the recorded scroll and keep the recorded screen
                // coordinates.
                webView.scrollTo(event.webViewScrollX, event.webViewScrollY);
                Log.w(TAG, "所有定位策略失败，使用原始坐标");
            }

            // A new event carries the resolved coordinates, and the recorded event in the list is
            // left unchanged.
            injectTouchEvent(activity, new GestureEvent(
                event.action, injectX, injectY, event.timestamp,
                event.pointerId, event.webViewScrollX, event.webViewScrollY));

            scheduleEvents(activity, webView, events, index + 1);
        });
    }

    /**
     * 从简单 JSON 字符串中提取 float 值（无需第三方库）
     */
    private float extractFloat(String json, String key) {
        // Tries the quoted key first, then a bare key, and reads up to the next comma or closing
        // brace. A missing key or non-numeric text gives 0, which the caller's relCy > 0 check
        // treats as not found.
        String searchKey = "\"" + key + "\":";
        int idx = json.indexOf(searchKey);
        if (idx < 0) {
            // 兼容无引号的 key 写法
            searchKey = key + ":";
            idx = json.indexOf(searchKey);
        }
        if (idx < 0) return 0f;
        int start = idx + searchKey.length();
        int end = json.indexOf(",", start);
        if (end < 0) end = json.indexOf("}", start);
        if (end < 0) end = json.length();
        try {
            return Float.parseFloat(json.substring(start, end).trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    // ==================== 触控事件注入 ====================

    /**
     * 将 GestureEvent 转换为 MotionEvent，并通过 Activity.dispatchTouchEvent() 分发。
     */
    private void injectTouchEvent(Activity activity, GestureEvent gestureEvent) {
        // Only the three recorded action names are mapped. Any other name is logged and skipped,
        // and the caller still schedules the next event.
        int action;
        switch (gestureEvent.action) {
            case "DOWN":
                action = MotionEvent.ACTION_DOWN;
                break;
            case "UP":
                action = MotionEvent.ACTION_UP;
                break;
            case "MOVE":
                action = MotionEvent.ACTION_MOVE;
                break;
            default:
                Log.w(TAG, "未知事件类型：" + gestureEvent.action);
                return;
        }

        // Down time and event time are both the current moment, and pointerId is not used, so
        // every injected event is a standalone single-pointer event.
        long now = System.currentTimeMillis();
        MotionEvent motionEvent = MotionEvent.obtain(
            now,
            now,
            action,
            gestureEvent.x,
            gestureEvent.y,
            0 // metaState
        );

        activity.dispatchTouchEvent(motionEvent);
        // Returns the event to MotionEvent's pool once dispatch has returned.
        motionEvent.recycle();
    }

    // ==================== 文件读取 ====================

    /**
     * 从文件读取手势数据并解析为 GestureEvent 列表。
     */
    private List<GestureEvent> loadFromFile(String filePath) {
        StringBuilder sb = new StringBuilder();
        // Lines are joined without separators, which leaves JSON content intact because JSON
        // strings cannot contain raw newlines.
        try (BufferedReader reader = new BufferedReader(new FileReader(filePath))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            Log.e(TAG, "读取录制文件失败：" + e.getMessage());
            return null;
        }

        // fastjson maps each array element onto a GestureEvent by field name.
        return JSON.parseObject(
            sb.toString(),
            new TypeReference<List<GestureEvent>>() {}
        );
    }
}
