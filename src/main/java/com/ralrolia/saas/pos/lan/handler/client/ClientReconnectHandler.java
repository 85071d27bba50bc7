/*
 * Turns connection loss into reconnect requests. channelActive resets the retry strategy, while
 * channelInactive and a HeartbeatUnstableEvent raised by an earlier handler each call the
 * ReconnectListener. Other user events pass through. The strategy is only reset here; it is
 * otherwise left to whoever supplied it.
 */
package com.ralrolia.saas.pos.lan.handler.client;

import com.ralrolia.saas.pos.lan.event.HeartbeatUnstableEvent;
import com.ralrolia.saas.pos.lan.log.LanLogUtil;
import com.ralrolia.saas.pos.lan.strategy.RetryStrategy;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

@ChannelHandler.Sharable
public class ClientReconnectHandler extends ChannelInboundHandlerAdapter {

    private final String TAG = ClientReconnectHandler.class.getSimpleName();


    private final RetryStrategy retryStrategy;

    /**
     * Called on the channel's event-loop thread, from channelInactive or from a heartbeat-unstable
     * event.
     */
    public interface ReconnectListener {
        void onReconnect();
    }

    private final ReconnectListener reconnectListener;

    public ClientReconnectHandler(ReconnectListener reconnectListener, RetryStrategy retryStrategy) {

        this.retryStrategy = retryStrategy;
        this.reconnectListener = reconnectListener;

    }

    /**
     * 建立通道，策略重置
     * @param ctx
     * @throws Exception
     */
    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {


        LanLogUtil.info(TAG, "channelActive Thread: " + Thread.currentThread().getName()+ Thread.currentThread().hashCode() + ", local:" + ctx.channel().localAddress().toString() +", remote:"+ ctx.channel().remoteAddress().toString());
        // A successful connection starts the next outage's retries from the strategy's initial
        // state.
        retryStrategy.reset();
        super.channelActive(ctx);
    }

    /**
     * 断开连接，重新建立连接
     * @param ctx
     * @throws Exception
     */
    @Override
    public void channelInactive(final ChannelHandlerContext ctx) throws Exception {

        LanLogUtil.warn(TAG, "channelInactive thread: " + Thread.currentThread().getName()+ Thread.currentThread().hashCode() + " l:" + ctx.channel().localAddress().toString() + " r:" + ctx.channel().remoteAddress().toString());

        // super is not called, so later handlers never see channelInactive.
        reconnectListener.onReconnect();
    }



    /**
     * 读空闲，heartbeatHandler外发的信号
     * @param ctx
     * @param evt
     * @throws Exception
     */
    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {

        // Only arrives if the handler that fires it sits before this one in the pipeline.
        if(evt instanceof HeartbeatUnstableEvent){
            LanLogUtil.warn(TAG, "userEventTriggered heartbeat timeout!");
            reconnectListener.onReconnect();
        } else {
            super.userEventTriggered(ctx, evt);
        }
    }
}
