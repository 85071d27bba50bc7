/*
 * Raises writer-idle events only, because the zero reader and all-idle timeouts disable those
 * checks; by default an event fires after 10,000 ms without a write.
 */
package com.ralrolia.saas.pos.common.server.handler;

import io.netty.channel.ChannelHandler;
import io.netty.handler.timeout.IdleStateHandler;

import java.util.concurrent.TimeUnit;

@ChannelHandler.Sharable
public class ClientIdleCheckHandler extends IdleStateHandler {

    public ClientIdleCheckHandler() {
        super(0, 10 * 1000, 0, TimeUnit.MILLISECONDS);
    }

    /**
     * 检测到多长时间，算闲置
     * @param millisOfWriterIdle 写空闲时间（毫秒）
     */
    public ClientIdleCheckHandler(long millisOfWriterIdle) {
        super(0, millisOfWriterIdle, 0, TimeUnit.MILLISECONDS);
    }

}
