/*
 * Client-side handler that subscribes to topics and hands topic messages to registered callbacks.
 * subscribe stores the callback and, if the channel is active, subscribeTopic sends a TOPIC_SUB
 * message whose pending ChannelPromise is kept under its messageId. A matching ACK_TOPIC_SUB
 * completes that promise; otherwise a task scheduled for 50 s later fails it, and
 * TopicSubscribeListener2 then drops the entry and schedules a retry. Each incoming TOPIC_MSG is
 * acknowledged at once, and its body goes to the topic's callback on a small worker pool, off the
 * event loop. refreshTopic re-sends every stored topic after a reconnect and needs ctx, which is
 * captured at registration.
 */
package com.ralrolia.towerai.desktop.lan.handler;

import com.ralrolia.towerai.desktop.lan.KposSubscribeListener;
import com.ralrolia.towerai.desktop.lan.message.LanMessage;
import com.ralrolia.towerai.desktop.lan.message.LanMessageHelper;
import com.ralrolia.towerai.desktop.lan.message.LanMessageType;
import com.ralrolia.towerai.desktop.lan.message.LanTopicMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;
import io.netty.channel.SimpleChannelInboundHandler;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 客户端消息处理器<br/>
 *
 */
@ChannelHandler.Sharable
public class LanClientMessageHandler extends SimpleChannelInboundHandler<LanMessage> {

    static final Logger LOGGER = LoggerFactory.getLogger("ToweraiLanLogger");

    /**
     * Maps topic to callback. Entries are only ever added, so refreshTopic replays every topic
     * subscribed so far.
     */
    private final Map<String, KposSubscribeListener> subscriptionMap = new ConcurrentHashMap<>();

    /**
     * Maps messageId to the pending subscribe promise. It is package-private so that
     * TopicSubscribeListener2 can remove the entry once the promise completes.
     */
    final Map<String, ChannelPromise> promises = new ConcurrentHashMap<>();

    /**
     * Milliseconds after which an unacknowledged subscription promise is failed.
     */
    private final int TOPIC_TIMEOUT = 50000;
    private final int TOPIC_SLEEP_TIMEOUT = 20000;

    /**
     * Replaced on each registration, so subscriptions and retries go out on the most recently
     * registered channel.
     */
    ChannelHandlerContext ctx;

    /**
     * Static pool shared by all instances, with 1 core thread and at most 4 threads. Extra threads
     * start only when the 600-slot queue is full. If the queue and all threads are busy,
     * CallerRunsPolicy runs the callback on the submitting event-loop thread.
     */
    private static final ExecutorService LAN_WORKDERS = new ThreadPoolExecutor(
            1, 4,
            1L, TimeUnit.MINUTES,
            new ArrayBlockingQueue<Runnable>(600),
            new ThreadFactory() {
                public int threadCount = 0;

                @Override
                public Thread newThread(Runnable r) {
                    return new Thread(r, "lan-message-worker-thread-" + threadCount++);
                }
            },
            new ThreadPoolExecutor.CallerRunsPolicy());

    /**
     * 消息主题订阅
     *
     * @param topic, 主题
     */
    final void subscribeTopic(final String topic) {
        // Precondition: the handler must already be registered on a channel.
        if (ctx == null) {
            throw new RuntimeException("LanClientMessageHandler ctx is null");
        }
        LOGGER.info("LanClientMessageHandler subscribe topic:{} start", topic);

        final LanTopicMessage message = new LanTopicMessage(LanMessageType.TOPIC_SUB, topic, null);
        final ChannelPromise promise = ctx.channel().newPromise();
        // The promise is registered before sending so that an ack that arrives quickly is found in
        // promises.
        promises.put(message.getMessageId(), promise);

        promise.addListener(new TopicSubscribeListener2(this, message, topic));

        //处理超时
        ctx.executor().schedule(new Runnable() {
            @Override
            public void run() {
                // tryFailure does nothing if an ack or a write failure has already completed the
                // promise, so a late timeout is harmless.
                promise.tryFailure(new TimeoutException("subscribe topic:" + topic + " ack timeout"));
            }
        }, TOPIC_TIMEOUT, TimeUnit.MILLISECONDS);
        //发送消息
        sendSubscribe(topic, message, promise);
    }

    /**
     * Writes an already-encoded ByteBuf, so this path does not depend on LanMessageEncoder being
     * in the outbound path. ctx.writeAndFlush starts from this handler's position.
     */
    private void sendSubscribe(final String topic, LanTopicMessage message, final ChannelPromise promise) {
        if (ctx == null) {
            return;
        }
        LOGGER.info("LanClientMessageHandler client send msg at l:{} r:{},message:{}",
                ctx.channel().localAddress().toString(), ctx.channel().remoteAddress().toString(), message);
        ByteBuf in = LanMessageHelper.encode(ctx.alloc().buffer(), message);
        ctx.writeAndFlush(in).addListener(new ChannelFutureListener() {
            public void operationComplete(ChannelFuture future) {
                if (future.isSuccess()) {
                    LOGGER.info("LanClientMessageHandler writer subscribe topic:{} success", topic);
                } else {
                    LOGGER.info("LanClientMessageHandler writer subscribe topic:{} fail", topic);
                    //退避订阅消息
                    promise.setFailure(future.cause());
                }
            }
        });
    }

    @Override
    public void channelRegistered(ChannelHandlerContext ctx) throws Exception {
        // Captured so that subscribeTopic and refreshTopic can write later from outside the
        // pipeline callbacks.
        this.ctx = ctx;
        super.channelRegistered(ctx);
    }

    @Override
    public void exceptionCaught(final ChannelHandlerContext ctx, Throwable cause) {
        LOGGER.error("LanClientMessageHandler uncaught exception!!! ", cause);
    }

    /**
     * 当channel重连后，订阅之前的主题
     *
     */
    public void refreshTopic() {
        if (subscriptionMap.isEmpty()) {
            LOGGER.info("LanClientMessageHandler refreshTopic is null");
            return;
        }
        // Each call creates a new message and promise per topic.
        for (Map.Entry<String, ?> entry : subscriptionMap.entrySet()) {
            subscribeTopic(entry.getKey());
        }
    }

    /**
     * 订阅主题并且注册主题callback<br/>
     *
     * @param topic    主题
     * @param callback 主题消息回调接口
     */
    public void subscribe(String topic, KposSubscribeListener callback) {
        // For a duplicate topic the first callback is kept and the new one is ignored.
        if (subscriptionMap.containsKey(topic)) {
            LOGGER.info("LanClientMessageHandler subscribe topic:{} is exists", topic);
            return;
        }
        // The topic is stored even when offline, so refreshTopic will subscribe it once a
        // connection exists.
        subscriptionMap.put(topic, callback);
        if (ctx == null || !ctx.channel().isActive()) {
            LOGGER.info("LanClientMessageHandler subscribe channel isActive false", topic);
            return;
        }

        //发起订阅 请求
        subscribeTopic(topic);
    }

    @Override
    public void channelRead0(final ChannelHandlerContext ctx, final LanMessage message) {
        LOGGER.info("LanClientMessageHandler client receive msg at l:{} r:{},message:{}",
                ctx.channel().localAddress().toString(), ctx.channel().remoteAddress().toString(), message);

        // Only ACK_TOPIC_SUB and TOPIC_MSG are handled; every other type is dropped here.
        if (message.getMsgType() == LanMessageType.ACK_TOPIC_SUB) { //处理订阅确认消息
            // An unknown id means the promise has already completed and been removed, for example
            // after a timeout, or was never created.
            if (!promises.containsKey(message.getMessageId())) {
                LOGGER.info("LanClientMessageHandler topic ack is null messageId:{}", message.getMessageId());
                return;
            }
            // Completing the promise runs TopicSubscribeListener2, which removes this entry.
            promises.get(message.getMessageId()).setSuccess();
        } else if (message.getMsgType() == LanMessageType.TOPIC_MSG) { //处理主题消息

            processTopicMsg(ctx, message);

        }
    }

    /**
     * 处理TopicMsg类型消息
     *
     * @param message,当前消息
     */
    private boolean processTopicMsg(ChannelHandlerContext ctx, final LanMessage message) {
        try {
            // The ack reuses the incoming messageId. It is sent before any lookup, even when no
            // callback exists for the topic.
            LanMessage ack = new LanMessage(message.getMessageId(), System.currentTimeMillis());
            ack.setType(LanMessageType.ACK_TOPIC_MSG);
            LOGGER.info("LanClientMessageHandler send topic ack messageId:{}", message.getMessageId());
            ByteBuf in = LanMessageHelper.encode(ctx.alloc().buffer(), ack);
            ctx.writeAndFlush(in).addListener(new ChannelFutureListener() {
                @Override
                public void operationComplete(ChannelFuture future) {
                    LOGGER.info("LanClientMessageHandler send topic ack messageId:{},success:{}", message.getMessageId(), future.isSuccess());
                }
            });
        } catch (Throwable e) {
            LOGGER.error("LanClientMessageHandler send topic ack error", e);
        }
        final LanTopicMessage topicMessage = new LanTopicMessage(message);
        final KposSubscribeListener listener = subscriptionMap.get(topicMessage.getTopic());
        // The result is always true and channelRead0 ignores it.
        if (listener == null) {
            LOGGER.warn("LanClientMessageHandler receive fault msg,{}", message.toString());
            return true;
        }

        // Callbacks run on the worker pool so that slow listener code does not stall reads on the
        // event loop.
        LAN_WORKDERS.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onReceiveTopicMsg(topicMessage.getMessageBody());
                } catch (Throwable e) {
                    LOGGER.error("LanClientMessageHandler receive error", e);
                }
            }
        });
        return true;
    }
}
