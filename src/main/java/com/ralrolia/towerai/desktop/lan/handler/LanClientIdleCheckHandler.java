/*
 * Sets up Netty idle detection in milliseconds. The no-argument form raises a reader-idle event
 * after 30 s without input and a writer-idle event after 15 s without output. The one-argument
 * form watches only writes, using the timeout the caller passes. All-idle detection is off (0).
 */
package com.ralrolia.towerai.desktop.lan.handler;

import io.netty.handler.timeout.IdleStateHandler;

import java.util.concurrent.TimeUnit;

/**
 * client连接会话空闲检测处理器
 * 如果一段时间内未写出任何数据，将触发 {@link io.netty.handler.timeout.IdleState#WRITER_IDLE} 事件
 * 如果一段时间内未收到任何读数据，将触发 {@link io.netty.handler.timeout.IdleState#READER_IDLE} 事件（仅无参构造）
 *
 */
public class LanClientIdleCheckHandler extends IdleStateHandler {

    private static final long readerIdleTime = 1000 * 30;
    private static final long writerIdleTime = 1000 * 15;

    /**
     * A reader timeout of 0 disables reader-idle events, so a later handler that reacts to reader
     * idle never fires with this constructor.
     */
    public LanClientIdleCheckHandler(long writerIdleTime) {
        super(0, writerIdleTime, 0, TimeUnit.MILLISECONDS);
    }

    public LanClientIdleCheckHandler() {
        super(readerIdleTime, writerIdleTime, 0, TimeUnit.MILLISECONDS);
    }
}
