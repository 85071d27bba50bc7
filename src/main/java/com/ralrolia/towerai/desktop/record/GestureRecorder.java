/*
 * Records touch input as a list of GestureEvent objects, timed in milliseconds since
 * startRecording. stopRecording writes the list to a JSON file through fastjson and then clears
 * it. onTouchEvent does nothing until startRecording has been called. For each pointer it keeps
 * only the one that went down or up, or every pointer on a move, together with the WebView's
 * scroll offset. For each DOWN with a WebView, it asks the page asynchronously which clickable
 * element lies under the finger. The answer fills in selector, page position, text and aria-label
 * on the event already stored in the list, and GesturePlayer uses these to find the element again.
 */
package com.ralrolia.towerai.desktop.record;

import android.util.Log;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * 手势录制器
 * 记录传入的触控事件，停止录制时保存到 JSON 文件。
 * 只记录 MotionEvent，不录制截图。
 */
public class GestureRecorder {

    private static final String TAG = "GestureRecorder";

    private boolean isRecording = false;
    /**
     * Time origin in wall-clock milliseconds. Each event stores its offset from it, so the first
     * event of a recording is near 0.
     */
    private long recordStartTime = 0;
    /**
     * Events are added in arrival order, and DOWN entries may still be filled in by page callbacks
     * after being added.
     */
    private final List<GestureEvent> events = new ArrayList<>();

    /**
     * 启动录制：清空旧数据，记录时间原点
     */
    public void startRecording() {
        events.clear();
        recordStartTime = System.currentTimeMillis();
        isRecording = true;
        Log.i(TAG, "开始录制手势，事件列表已清空，时间戳重置为 0");
    }

    /**
     * 记录一次触控事件。
     * 若传入 WebView，则同步记录页面滚动位置，DOWN 事件时还会记录触点元素信息，
     * 用于回放时精准定位坐标。
     */
    public void onTouchEvent(MotionEvent event, WebView webView) {
        if (!isRecording) return;

        // The same time and scroll offset apply to every pointer of this MotionEvent.
        long relativeTime = System.currentTimeMillis() - recordStartTime;
        int pointerCount = event.getPointerCount();

        // 获取 WebView 滚动位置（若有传入）
        int scrollX = (webView != null) ? webView.getScrollX() : 0;
        int scrollY = (webView != null) ? webView.getScrollY() : 0;

        for (int i = 0; i < pointerCount; i++) {
            int action = event.getActionMasked();
            // getActionIndex tells which pointer the DOWN or UP belongs to, and resolveAction
            // compares it with the loop index.
            String actionName = resolveAction(action, i, event.getActionIndex());

            if (actionName == null) {
                continue; // 跳过非当前按下/抬起的手指及未处理的事件类型
            }

            float x = event.getX(i);
            float y = event.getY(i);
            int pointerId = event.getPointerId(i);

            GestureEvent gestureEvent = new GestureEvent(
                actionName, x, y, relativeTime, pointerId,
                scrollX, scrollY
            );
            events.add(gestureEvent);

            // DOWN 事件时异步获取触点元素信息（不阻塞触摸响应）
            if ("DOWN".equals(actionName) && webView != null) {
                int[] loc = new int[2];
                webView.getLocationOnScreen(loc);
                float density = webView.getResources().getDisplayMetrics().density;
                // Converts the pointer's view-local position to screen coordinates using the
                // offset between the event's raw and local positions. It then subtracts the
                // WebView's screen origin and divides by density to get CSS pixels for
                // elementFromPoint. With density 2.75, a WebView at the screen's top-left and a
                // touch at screen (550, 825), the page is queried at (200, 300).
                float relX = (x + event.getRawX() - event.getX() - loc[0]) / density;
                float relY = (y + event.getRawY() - event.getY() - loc[1]) / density;

                // From the hit element, the script climbs at most six ancestors, stopping at body,
                // to the first button, link, role=button, onclick or pointer-cursor element. The
                // selector is its id, else an aria-label or data attribute matching exactly one
                // element, else empty. The centre is returned in document coordinates, and the
                // text is cut to 30 trimmed characters.
                String js = "(function() {" +
                    "  var el = document.elementFromPoint(" + relX + ", " + relY + ");" +
                    "  if (!el) return null;" +
                    "  var clickable = el;" +
                    "  var cur = el;" +
                    "  for (var i = 0; i < 6 && cur && cur !== document.body; i++) {" +
                    "    var tag = cur.tagName ? cur.tagName.toLowerCase() : '';" +
                    "    var role = cur.getAttribute ? cur.getAttribute('role') : '';" +
                    "    var style = window.getComputedStyle(cur);" +
                    "    if (tag === 'button' || tag === 'a' || role === 'button'" +
                    "        || cur.onclick || style.cursor === 'pointer') {" +
                    "      clickable = cur; break;" +
                    "    }" +
                    "    cur = cur.parentElement;" +
                    "  }" +
                    "  var selector = '';" +
                    "  if (clickable.id) {" +
                    "    selector = '#' + clickable.id;" +
                    "  } else {" +
                    "    var al = clickable.getAttribute ? clickable.getAttribute('aria-label') : '';" +
                    "    if (al && document.querySelectorAll('[aria-label=\"' + al + '\"]').length === 1)" +
                    "      selector = '[aria-label=\"' + al + '\"]';" +
                    "  }" +
                    "  if (!selector) {" +
                    "    var dkeys = Object.keys(clickable.dataset || {});" +
                    "    for (var k of dkeys) {" +
                    "      var v = clickable.dataset[k];" +
                    "      if (v && document.querySelectorAll('[data-' + k + '=\"' + v + '\"]').length === 1) {" +
                    "        selector = '[data-' + k + '=\"' + v + '\"]'; break;" +
                    "      }" +
                    "    }" +
                    "  }" +
                    "  var rect = clickable.getBoundingClientRect();" +
                    "  var pageX = window.scrollX + rect.left + rect.width / 2;" +
                    "  var pageY = window.scrollY + rect.top + rect.height / 2;" +
                    "  var text = (clickable.innerText || '').trim().substring(0, 30);" +
                    "  var ariaLabel = clickable.getAttribute ? (clickable.getAttribute('aria-label') || '') : '';" +
                    "  return JSON.stringify({" +
                    "    selector: selector," +
                    "    pageX: pageX, pageY: pageY," +
                    "    text: text, ariaLabel: ariaLabel" +
                    "  });" +
                    "})()";

                // The callback runs later on the UI thread and writes into the object already
                // added to the list, so the element fields stay unset if the page returns null.
                webView.evaluateJavascript(js, resultValue -> {
                    if (resultValue == null || resultValue.equals("null")) return;
                    try {
                        // evaluateJavascript 返回的字符串是 JSON 序列化后的值，需要去外层引号
                        String cleanJson = JSON.parseObject(resultValue, String.class);
                        JSONObject info = JSON.parseObject(cleanJson);
                        gestureEvent.elementSelector = info.getString("selector");
                        gestureEvent.pageX = extractJsonFloat(cleanJson, "pageX");
                        gestureEvent.pageY = extractJsonFloat(cleanJson, "pageY");
                        gestureEvent.elementText = extractJsonString(cleanJson, "text");
                        gestureEvent.ariaLabel = extractJsonString(cleanJson, "ariaLabel");
                        Log.d(TAG, "录制元素：selector=" + gestureEvent.elementSelector + " pageY=" + gestureEvent.pageY + " text=" + gestureEvent.elementText);
                    } catch (Exception e) {
                        Log.w(TAG, "解析元素信息失败：" + e.getMessage());
                    }
                });
            }
        }
    }

    /**
     * 停止录制：保存 JSON 文件，清理缓冲区
     */
    public boolean stopRecording(String jsonFilePath) {
        // Cleared first so that touches arriving during the save are ignored.
        isRecording = false;
        Log.i(TAG, "停止录制，共录制 " + events.size() + " 个事件");

        boolean saved = saveToFile(jsonFilePath);
        // The buffer is cleared whether or not the save succeeded, and the return value is the
        // only sign of a failed write.
        events.clear();
        recordStartTime = 0;
        return saved;
    }

    /**
     * 是否正在录制
     */
    public boolean isRecording() {
        return isRecording;
    }

    /**
     * 判断 MotionEvent 的 action 并返回对应的字符串名，不需记录时返回 null。
     */
    private String resolveAction(int action, int pointerIndex, int actionIndex) {
        // With one finger held and a second pressed, the POINTER_DOWN event has two pointers and
        // action index 1, so only pointer 1 is recorded as DOWN. Cancel and all other actions give
        // null and are not recorded.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // 只记录新按下的那根手指
                if (pointerIndex == actionIndex) {
                    return "DOWN";
                }
                return null;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                if (pointerIndex == actionIndex) {
                    return "UP";
                }
                return null;
            case MotionEvent.ACTION_MOVE:
                // MOVE 事件记录所有手指
                return "MOVE";
            default:
                return null; // 其他事件类型暂不处理
        }
    }

    /**
     * 将 events 列表序列化为 JSON 字符串并写入文件。
     */
    private boolean saveToFile(String filePath) {
        try {
            File file = new File(filePath);
            File parent = file.getParentFile();
            // Missing parent directories are created before writing, and FileWriter replaces any
            // existing file.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }

            String json = JSON.toJSONString(events);

            try (Writer writer = new FileWriter(file)) {
                writer.write(json);
            }

            Log.i(TAG, "手势录制文件已保存：" + filePath);
            return true;
        } catch (IOException e) {
            Log.e(TAG, "保存手势录制文件失败：" + e.getMessage());
            return false;
        }
    }

    /**
     * 从 JSON 字符串中提取 float 值（无需第三方库）
     */
    private float extractJsonFloat(String json, String key) {
        // Only a quoted key is matched, and the value runs to the next comma or closing brace. So
        // {"pageX":412.5,"pageY":980} gives 412.5 for pageX, and a missing key or non-numeric
        // value gives 0.
        String searchKey = "\"" + key + "\":";
        int idx = json.indexOf(searchKey);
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

    /**
     * 从 JSON 字符串中提取 String 值（无需第三方库）
     */
    private String extractJsonString(String json, String key) {
        // Matches a key followed directly by a quoted value and returns the characters up to the
        // next double quote. An absent key or an unterminated value gives an empty string.
        String searchKey = "\"" + key + "\":\"";
        int idx = json.indexOf(searchKey);
        if (idx < 0) return "";
        int start = idx + searchKey.length();
        int end = json.indexOf("\"", start);
        if (end < 0) return "";
        return json.substring(start, end);
    }
}
