/*
 * A plain record of one touch event. Public fields and a no-argument constructor let fastjson map
 * it to and from the recording file.
 */
package com.ralrolia.towerai.desktop.record;

/**
 * 一条录制的触控事件。GestureRecorder 生成，fastjson 写入录制 JSON 文件，GesturePlayer 读回后回放。
 */
public class GestureEvent {
    /** DOWN / MOVE / UP */
    public String action;
    public float x;
    public float y;
    /** 相对录制开始的毫秒数 */
    public long timestamp;
    public int pointerId;
    public int webViewScrollX;
    public int webViewScrollY;

    // DOWN 事件时由 WebView 中的 JS 补充的触点元素信息，回放时用于定位
    public String elementSelector;
    public String elementText;
    public String ariaLabel;
    public float pageX;
    public float pageY;

    /** fastjson 反序列化用 */
    public GestureEvent() {
    }

    /**
     * Sets the touch data only. The element fields stay null and pageX and pageY stay 0 until the
     * DOWN information is added.
     */
    public GestureEvent(String action, float x, float y, long timestamp, int pointerId,
                        int webViewScrollX, int webViewScrollY) {
        this.action = action;
        this.x = x;
        this.y = y;
        this.timestamp = timestamp;
        this.pointerId = pointerId;
        this.webViewScrollX = webViewScrollX;
        this.webViewScrollY = webViewScrollY;
    }
}
