/*
 * Netty inbound handler that turns one connection into a blocking request and reply call.
 * channelActive stores the context and releases a latch. sendMessage waits on that latch, creates
 * a new promise, writes the request and then waits on the promise. channelRead0 stores the reply
 * and completes the promise, waking the caller. The response and promise fields are shared between
 * the calling thread and the event loop, and each sendMessage call resets them.
 */
package com.ralrolia.saas.pos.common.server.client;

import com.ralrolia.saas.pos.common.server.enums.ServerMessageTypeEnum;
import com.ralrolia.saas.pos.common.server.model.ServerMessage;
import com.ralrolia.saas.pos.common.util.ObjectUtil;
import com.ralrolia.saas.pos.common.utils.LoggerAsynUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;
import io.netty.channel.SimpleChannelInboundHandler;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@ChannelHandler.Sharable
public class SyncDispatcherHandler extends SimpleChannelInboundHandler<ServerMessage> {
    private static final Logger                       LOGGER = LoggerFactory.getLogger(SyncDispatcherHandler.class);
    private ChannelHandlerContext                     ctx;
    /**
     * 时间控制器 保证发送和接收操作之间是同步的
     */
    private ChannelPromise                            promise;
    /**
     * 响应消息，一次接收为一个ServerMessage实例
     */
    private ServerMessage                             response;

    /**
     * Counted down once when the channel becomes active; later awaits return at once.
     */
    private CountDownLatch                            countDownLatch = new CountDownLatch(1);

    private KoubeiClient                              koubeiClient;

    public SyncDispatcherHandler(KoubeiClient koubeiClient) {
        this.koubeiClient = koubeiClient;
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        this.ctx = ctx;
        countDownLatch.countDown();
        super.channelActive(ctx);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        LoggerAsynUtil.error(cause, LOGGER, "client failed : host:{0}, port:{1} ", koubeiClient.getHost(), koubeiClient.getPort());
        super.exceptionCaught(ctx, cause);
    }

    /**
     * 接口为同步接口，使用时向服务器发送请求操作后，会阻塞在promise.await(timeout, unit); 直到接收到服务器的应答才会解除阻塞
     *
     * @param requestMessage
     *            请求参数
     * @return 应答
     */
    public ServerMessage sendMessage(final ServerMessage requestMessage) throws RuntimeException {
        try {
            // Waits up to the write timeout for the channel to become active; the boolean result
            // of the wait is not checked, so a lapse falls through to the write below.
            countDownLatch.await(koubeiClient.getWriteTimeout(), TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException("write message time out -- countDownLatch", e);
        }
        try {
            // 初始化应答
            response = null;
            // The reply is cleared and the promise created before writing, so a reply that arrives
            // quickly finds a pending promise to complete.
            promise = ctx.newPromise();
            // 同步发送
            ctx.writeAndFlush(requestMessage).addListener(new ChannelFutureListener() {
                @Override
                public void operationComplete(ChannelFuture future) throws Exception {
                    // The listener only logs a failed, unfinished or cancelled write; the caller
                    // still goes on to wait for a reply.
                    if (!future.isSuccess() || !future.isDone() || future.isCancelled()) {
                        LoggerAsynUtil.warn(LOGGER, "write message not success success:{0},done:{1},cancel:{2},host:{3},port{4}", future.isSuccess(),
                                future.isDone(), future.isCancelled(), koubeiClient.getHost(), koubeiClient.getPort());
                    }
                }
            }).await(koubeiClient.getWriteTimeout(), TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            throw new RuntimeException("write message time out -- writeAndFlush", e);
        }
        // 等待应答，阻塞
        try {
            // A lapsed await just returns false; the null check below is what turns a missing
            // reply into an exception.
            promise.await(koubeiClient.getReadTimeout(), TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            throw new RuntimeException("read message time out -- promise time out", e);
        }
        if (response == null) {
            throw new RuntimeException("read message time out -- response null ");
        }
        // 返回应答
        return response;
    }

    @Override
    public void channelRead0(ChannelHandlerContext ctx, ServerMessage response) throws Exception {
        // 读取操作获取到服务器返回的应答
        ServerMessageTypeEnum type = response.getType();
        // Only replies of the four listed types end the wait, and other types are dropped. A reply
        // is stored only while the promise is still pending, so a second reply to the same request
        // cannot overwrite the first.
        if (ObjectUtil.equals(type, ServerMessageTypeEnum.API) || ObjectUtil.equals(type, ServerMessageTypeEnum.OPEN_API) || ObjectUtil
                .equals(type, ServerMessageTypeEnum.PROTOSTUFF) || ObjectUtil.equals(type, ServerMessageTypeEnum.KEEPALIVE)) {
            ChannelPromise pending = this.promise;
            if (pending != null && !pending.isDone()) {
                this.response = response;
                // 唤醒等待应答的发送方
                pending.trySuccess();
            }
        }
    }
}
