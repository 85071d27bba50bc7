package com.ralrolia.towerai.desktop.lan.event;

/**
 * 客户端失活事件<br/>
 * 心跳响应超时时触发<br/>
 *
 */
public class LanHeartbeatUnstableEvent {
}
