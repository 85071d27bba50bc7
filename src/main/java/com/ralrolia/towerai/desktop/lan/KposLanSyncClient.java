/*
 * Netty TCP client for hostIp on port 8444, with a one-thread event loop and a fixed pipeline
 * built for each new channel. connectionState drives connect: a call while CONNECTING or CONNECTED
 * does nothing. A failed attempt sets CONNECT_LOST and notifies the reconnect handler. onReconnect
 * schedules another connect 20 seconds later unless disconnect has set isClose. disconnect also
 * shuts down the event loop group, so an instance cannot connect again; KposLanManager creates a
 * new one instead.
 */
package com.ralrolia.towerai.desktop.lan;

import com.ralrolia.towerai.desktop.lan.codec.LanLengthFrameDecoder;
import com.ralrolia.towerai.desktop.lan.codec.LanMessageDecoder;
import com.ralrolia.towerai.desktop.lan.codec.LanMessageEncoder;
import com.ralrolia.towerai.desktop.lan.handler.LanClientIdleCheckHandler;
import com.ralrolia.towerai.desktop.lan.handler.LanClientMessageHandler;
import com.ralrolia.towerai.desktop.lan.handler.LanKeepaliveHandler;
import com.ralrolia.towerai.desktop.lan.handler.LanReconnectHandler;
import com.ralrolia.towerai.desktop.lan.handler.LanReconnectListener;
import com.ralrolia.towerai.desktop.lan.message.LanMessageType;
import com.ralrolia.towerai.desktop.lan.message.LanTopicMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.PooledByteBufAllocator;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.util.concurrent.DefaultThreadFactory;
import io.netty.util.concurrent.EventExecutorGroup;

import java.util.concurrent.TimeUnit;

public class KposLanSyncClient implements KposLanClient, LanReconnectListener {

    private final static Logger LOGGER = LoggerFactory.getLogger("ToweraiLanLogger");
    /**
     * Used for every connect attempt; there is no constructor or setter for it.
     */
    private int DEFAULT_PORT = 8444;

    private String hostIp = "127.0.0.1";

    private Channel channel;
    private EventLoopGroup group;
    private Bootstrap bootstrap;
    /**
     * Set by disconnect, possibly from another thread, and read on the event loop in onReconnect
     * so that no retry is scheduled after a deliberate close.
     */
    private volatile boolean isClose;

    private LanReconnectHandler reconnectHandler;
    private LanClientMessageHandler clientMessageHandler;

    /**
     * 1000 * 10 = 10000 ms, the longest Netty waits for a single TCP connect.
     */
    private int connectTimeout = 1000 * 10;

    private KposLanSyncClient.LanConnectionState connectionState = KposLanSyncClient.LanConnectionState.UN_CONNECTED;

    public KposLanSyncClient(String hostIp) {
        // Blank or whitespace-only hosts are rejected, but the value is stored untrimmed.
        if (hostIp == null || hostIp.trim().isEmpty()) {
            throw new IllegalArgumentException("主机 ip 不能为空");
        }
        init(hostIp);
    }

    private EventLoopGroup getEventLoopGroup(int nThreads, String threadName) {
        return new NioEventLoopGroup(nThreads, new DefaultThreadFactory(threadName));
    }

    private void init(String ip) {
        this.hostIp = ip;
        // This single thread does all socket I/O and also runs the scheduled reconnect tasks.
        group = this.getEventLoopGroup(1, "lan-client-worker");
        bootstrap = new Bootstrap();
        bootstrap.option(ChannelOption.ALLOCATOR, PooledByteBufAllocator.DEFAULT);
        bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, connectTimeout);
        bootstrap.option(ChannelOption.TCP_NODELAY, Boolean.TRUE);

        // These two instances are reused in every pipeline built on reconnect, so topics
        // subscribed through clientMessageHandler carry over to each new channel.
        reconnectHandler = new LanReconnectHandler(this);
        clientMessageHandler = new LanClientMessageHandler();
        bootstrap.group(group).channel(NioSocketChannel.class)
                .handler(new ChannelInitializer<Channel>() {
                    @Override
                    public void initChannel(Channel ch) {
                        // Inbound data passes through the handlers in the order they are added:
                        // framing runs before the message decoder, so the decoder only sees whole
                        // frames.
                        ChannelPipeline pipeline = ch.pipeline();
                        // 连接空闲处理
                        pipeline.addLast(new LanClientIdleCheckHandler());
                        // 消息长度处理
                        pipeline.addLast(new LanLengthFrameDecoder());
                        // 消息编解码
                        pipeline.addLast(new LanMessageEncoder());
                        pipeline.addLast(new LanMessageDecoder());
                        // 心跳处理
                        pipeline.addLast(new LanKeepaliveHandler());
                        // 消息处理
                        pipeline.addLast(clientMessageHandler);
                        // 自动重连事件监听
                        pipeline.addLast(reconnectHandler);
                    }
                });
    }

    @Override
    public boolean checkConnect() {
        return KposLanSyncClient.LanConnectionState.CONNECTED.equals(connectionState);
    }

    @Override
    public synchronized void connect() {
        // This guard makes overlapping reconnect tasks or repeated calls start at most one attempt
        // at a time.
        if (connectionState == KposLanSyncClient.LanConnectionState.CONNECTING || connectionState == KposLanSyncClient.LanConnectionState.CONNECTED) {
            return;
        }

        LOGGER.info("KposLanSyncClient connecting host:{},port:{}", hostIp, DEFAULT_PORT);
        connectionState = KposLanSyncClient.LanConnectionState.CONNECTING;
        ChannelFuture channelFuture = bootstrap.connect(hostIp, DEFAULT_PORT);
        // The channel is stored before the connect finishes, so onReconnect can use its event loop
        // even when this attempt fails.
        channel = channelFuture.channel();

        // Reset for each attempt so that the failure path can schedule retries again.
        isClose = false;
        channelFuture.addListener(new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture channelFuture) {
                if (channelFuture.isSuccess()) {
                    LOGGER.info("KposLanSyncClient connect success");
                    KposLanSyncClient.this.connectionState = KposLanSyncClient.LanConnectionState.CONNECTED;
                    // Runs on every successful connection, both the first and each reconnect.
                    clientMessageHandler.refreshTopic();
                } else {
                    LOGGER.info("KposLanSyncClient connect fail");
                    connectionState = KposLanSyncClient.LanConnectionState.CONNECT_LOST;
                    // A failed attempt goes to the reconnect handler, which was created with this
                    // instance as its listener.
                    reconnectHandler.onReconnect();
                }
            }
        });
    }

    @Override
    public void disconnect() {
        LOGGER.info("KposLanSyncClient disconnected");
        // Set before the channel closes, so the close event cannot lead onReconnect to schedule
        // another attempt.
        this.isClose = true;
        this.connectionState = KposLanSyncClient.LanConnectionState.UN_CONNECTED;
        Channel channel = this.channel;
        if (channel != null) {
            channel.close();
        }

        EventExecutorGroup clientGroup = this.group;
        if (clientGroup != null) {
            // After shutdown, pending scheduled reconnects do not run, and connect cannot use this
            // group again.
            clientGroup.shutdownGracefully();
        }
    }

    @Override
    public void onConnectionLost() {
        // CONNECT_LOST, unlike CONNECTED, lets a later connect() go ahead. isClose is left false
        // so that retries can still be scheduled.
        this.connectionState = KposLanSyncClient.LanConnectionState.CONNECT_LOST;
        Channel channel = this.channel;
        if (channel != null) {
            channel.close();
        }
    }

    @Override
    public void onReconnect(int retryCount) {
        // A retry needs a channel from an earlier connect and no disconnect. retryCount is only
        // logged, and the delay is always 20000 ms.
        if (channel != null && !isClose) {
            LOGGER.info("KposLanSyncClient Try to reconnect to the server after {}ms. Retry count: {}.", 20 * 1000L, retryCount);
            channel.eventLoop().schedule(new Runnable() {
                @Override
                public void run() {
                    try {
                        LOGGER.info("KposLanSyncClient Reconnecting ...");
                        // connect is synchronized and returns early when already CONNECTING or
                        // CONNECTED, so extra scheduled retries do nothing.
                        KposLanSyncClient.this.connect();
                    } catch (Throwable e) {
                        LOGGER.error("KposLanSyncClient Reconnecting error", e);
                    }
                }
            }, 20 * 1000L, TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void sendMessage(String topic, String topicMsg) {
        // Messages are not queued; anything sent while the client is not CONNECTED is logged and
        // dropped.
        if (channel == null || !this.checkConnect()) {
            LOGGER.warn("KposLanSyncClient 连接未建立，无法发送消息");
            return;
        }
        try {
            LanTopicMessage v2BTopicMessage = new LanTopicMessage(LanMessageType.TOPIC_MSG, topic, topicMsg);
            // The write is asynchronous; success or failure is only logged by the listener, and
            // the caller is never told.
            ChannelFuture future = channel.writeAndFlush(v2BTopicMessage);
            future.addListener(new ChannelFutureListener() {
                @Override
                public void operationComplete(ChannelFuture future) {
                    if (future.isSuccess()) {
                        LOGGER.info("KposLanSyncClient 发送消息成功，topic:{}", topic);
                    } else {
                        LOGGER.error("KposLanSyncClient 发送消息失败，topic:{}", topic, future.cause());
                    }
                }
            });
        } catch (Exception e) {
            LOGGER.error("KposLanSyncClient 发送消息异常，topic:{}", topic, e);
        }
    }

    @Override
    public void subscribe(String topic, KposSubscribeListener listener) {
        // This can be called before connect, as the manager does; the handler keeps the
        // subscription for later connections.
        clientMessageHandler.subscribe(topic, listener);
    }

    public enum LanConnectionState {
        UN_CONNECTED,
        CONNECTED,
        CONNECTING,
        CONNECT_LOST
    }
}
