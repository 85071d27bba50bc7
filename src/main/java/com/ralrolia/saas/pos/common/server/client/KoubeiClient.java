/*
 * Netty TCP client that keeps one connection to a host and port and reconnects it after failures.
 * Construction only configures the bootstrap and a single-thread event loop. The socket opens on
 * connect, or lazily on the first sendMessage. Each new channel gets a pipeline of reconnect,
 * idle-check, framing, codec, keepalive and dispatch handlers, and sendMessage hands requests to
 * the shared dispatcher and returns its result. A failed connect is fired into the pipeline as
 * channel-inactive, and the listener given to the reconnect handler schedules connect again after
 * the retry policy's delay. This continues until disconnect sets isClose and shuts the loop down.
 */
package com.ralrolia.saas.pos.common.server.client;

import com.ralrolia.saas.pos.common.server.DefaultRetryPolicy;
import com.ralrolia.saas.pos.common.server.RetryPolicy;
import com.ralrolia.saas.pos.common.server.codec.LengthFrameDecoder;
import com.ralrolia.saas.pos.common.server.codec.MessageDecoder;
import com.ralrolia.saas.pos.common.server.codec.MessageEncoder;
import com.ralrolia.saas.pos.common.server.enums.ServerMessageTypeEnum;
import com.ralrolia.saas.pos.common.server.handler.ClientIdleCheckHandler;
import com.ralrolia.saas.pos.common.server.handler.KeepaliveHandler;
import com.ralrolia.saas.pos.common.server.handler.ReconnectHandler;
import com.ralrolia.saas.pos.common.server.handler.ReconnectListener;
import com.ralrolia.saas.pos.common.server.model.ServerMessage;
import com.ralrolia.saas.pos.common.utils.LoggerAsynUtil;
import com.ralrolia.saas.pos.common.utils.LoggerUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.PooledByteBufAllocator;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.logging.LoggingHandler;
import io.netty.util.concurrent.DefaultThreadFactory;

import java.util.concurrent.TimeUnit;

public class KoubeiClient {

    /**
     * The value 10000 is the default connect timeout in milliseconds and the starting value of the
     * read and write timeouts and the ping interval.
     */
    private static final int DEFAULT_CONNECT_TIMEOUT = 10000;
    private static final Logger LOGGER = LoggerFactory.getLogger(KoubeiClient.class);
    private String host;
    private int port;
    private int connectTimeout;
    private int readTimeout = DEFAULT_CONNECT_TIMEOUT;
    private int writeTimeout = DEFAULT_CONNECT_TIMEOUT;
    private int soRcvbuf;
    /**
     * Read each time a channel is initialized, so a new value applies from the next connect or
     * reconnect.
     */
    private long pingInterval = DEFAULT_CONNECT_TIMEOUT;
    private Bootstrap bootstrap;
    private EventLoopGroup group;
    private Channel channel;
    /**
     * When true, new channels get a LoggingHandler and disconnect writes a log line.
     */
    private boolean loggerFlag = false;
    private byte[] header;
    private RetryPolicy retry;
    /**
     * One instance is shared by every channel's pipeline, so replies on a reconnected channel
     * reach the same dispatcher that sendMessage uses.
     */
    private SyncDispatcherHandler dispatcherHandler;
    /**
     * Volatile because disconnect writes it on the caller's thread, while the connection and
     * reconnect listeners read it on the event loop thread.
     */
    private volatile boolean isClose;

    public KoubeiClient(String host, int port) {
        // Uses a 10000 ms connect timeout, no SO_RCVBUF override and ServerMessage.DEFAULT_HEADER.
        this(host, port, DEFAULT_CONNECT_TIMEOUT, 0, ServerMessage.DEFAULT_HEADER);
    }

    public KoubeiClient(String host, int port, int connectTimeout, int soRcvbuf, byte[] header) {
        // The default policy allows every retry count below Integer.MAX_VALUE and caps the wait at
        // 20000 ms. For example, retry 3 waits 6000 ms, and retry 10 or later waits 20000 ms.
        this(host, port, connectTimeout, soRcvbuf, header, new DefaultRetryPolicy(Integer.MAX_VALUE, 20000));
    }

    public KoubeiClient(String host, int port, int connectTimeout, int soRcvbuf, byte[] header,
                        RetryPolicy retry) {
        this.host = host;
        this.port = port;
        this.connectTimeout = connectTimeout;
        this.soRcvbuf = soRcvbuf;
        this.retry = retry;
        this.header = header;
        // init only builds the bootstrap; no connection is made until connect or sendMessage runs.
        init();
    }

    private Class<? extends SocketChannel> getChannelClass() {
        return NioSocketChannel.class;
    }

    private ChannelFutureListener getConnectionListener() {
        return new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture future) throws Exception {
                // After disconnect a failed attempt is ignored, so it triggers no reconnect.
                if (isClose) {
                    return;
                }
                if (!future.isSuccess()) {
                    future.channel().pipeline().fireChannelInactive();
                }
            }
        };
    }

    private EventLoopGroup getEventLoopGroup(int work, String name) {
        return new NioEventLoopGroup(work, new DefaultThreadFactory(name));
    }

    private void init() {
        try {
            // There is one worker thread, so every channel and every scheduled reconnect runs on
            // that same thread, which lets connect tell when it is being called from the event
            // loop.
            group = getEventLoopGroup(1, "client-worker");
            bootstrap = new Bootstrap();
            bootstrap.option(ChannelOption.ALLOCATOR, PooledByteBufAllocator.DEFAULT);
            bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, connectTimeout);
            bootstrap.option(ChannelOption.TCP_NODELAY, true);
            // Zero or a negative value leaves the OS receive buffer size unchanged.
            var so = soRcvbuf;
            if (so > 0) {
                bootstrap.option(ChannelOption.SO_RCVBUF, so);
            }
            dispatcherHandler = new SyncDispatcherHandler(this);
            // Captured so that the delayed task calls connect on this client, which also replaces
            // the channel field.
            final KoubeiClient client = this;
            final var handler = new ReconnectHandler(new ReconnectListener() {
                @Override
                public void connect(ChannelHandlerContext ctx, int retryCount) {
                    // No reconnect happens once the client is closed, when no policy is set, or
                    // when the policy refuses this count.
                    if (isClose || retry == null || !retry.allowRetry(retryCount)) {
                        return;
                    }
                    var sleepTimeMs = retry.getSleepTimeMs(retryCount);
                    LoggerAsynUtil.info(LOGGER, "Try to reconnect to the server after {0}ms. Retry count: {1}.", sleepTimeMs, retryCount);
                    // Scheduling the retry on the channel's loop, rather than sleeping, keeps the
                    // event loop thread free during the delay.
                    final var channel = ctx.channel();
                    // 延迟后在事件循环中重连
                    channel.eventLoop().schedule(new Runnable() {
                        @Override
                        public void run() {
                            LoggerAsynUtil.info(LOGGER, "Reconnecting ...");
                            client.connect();
                        }
                    }, sleepTimeMs, TimeUnit.MILLISECONDS);
                }
            });
            var channelClass = getChannelClass();
            bootstrap.group(group).channel(channelClass).handler(new ChannelInitializer<Channel>() {

                @Override
                public void initChannel(Channel ch) {
                    // Inbound events pass the handlers in insertion order. Raw bytes therefore
                    // reach LengthFrameDecoder before MessageDecoder, and the dispatcher, added
                    // last, sees what the earlier handlers pass on.
                    final ChannelPipeline channelPipeline = ch.pipeline();
                    // The same ReconnectHandler instance goes into every new channel, so it sees
                    // the inactive event of each connection the client makes.
                    channelPipeline.addLast(handler);
                    channelPipeline.addLast(new ClientIdleCheckHandler(pingInterval));
                    channelPipeline.addLast(new LengthFrameDecoder());
                    channelPipeline.addLast(new MessageEncoder(false,false));
                    channelPipeline.addLast(new MessageDecoder(true));
                    if (loggerFlag) {
                        channelPipeline.addLast(new LoggingHandler());
                    }
                    channelPipeline.addLast(new KeepaliveHandler());
                    channelPipeline.addLast(dispatcherHandler);
                }
            });
        } catch (Exception e) {
            // Logs with the port and rethrows, so a failing init makes the constructor throw.
            LoggerUtil.error(e,LOGGER, "netty client fail port:{0}!" , port);
            throw e;
        }
    }

    public void connect() {
        // Locks the same monitor that sendMessage holds, so a connect never overlaps a send or
        // another connect.
        synchronized (bootstrap) {
            try {
                // Reapplied on every attempt, so a setConnectTimeout call takes effect on the next
                // connect or reconnect.
                bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, connectTimeout);
                // A failed attempt goes inactive through the listener, so the reconnect handler
                // tries again. A caller's thread blocks until the connection completes and gets a
                // failure or timeout as RuntimeException; a reconnect runs on the event loop,
                // which must not block, and only swaps the channel in.
                var f = bootstrap.connect(host, port).addListener(getConnectionListener());
                // The field points at the new channel at once, before it is connected, so
                // sendMessage's isActive check can fail while an attempt is still pending.
                channel = f.channel();
                if (!channel.eventLoop().inEventLoop()) {
                    f.sync();
                }
            } catch (Exception e) {
                throw new RuntimeException("client connect time out", e);
            }
        }
    }

    public void disconnect() {
        if (loggerFlag) {
            LoggerAsynUtil.info(LOGGER, "disconnected: server stop");
        }
        // Set before closing, so the close's inactive event and any pending connect result are
        // ignored by both listeners instead of starting a reconnect.
        isClose = true;
        if (channel != null) {
            channel.close();
        }
        if (group != null) {
            group.shutdownGracefully();
        }
    }

    public int getConnectTimeout() {
        return this.connectTimeout;
    }

    public String getHost() {
        return this.host;
    }

    public long getPingInterval() {
        return this.pingInterval;
    }

    public int getPort() {
        return this.port;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public RetryPolicy getRetry() {
        return this.retry;
    }

    public int getSoRcvbuf() {
        return soRcvbuf;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public ServerMessage sendMessage(ServerMessage message){
        synchronized (bootstrap) {
            // The first call opens the connection and blocks the caller until the connection
            // completes or throws.
            if (this.channel == null) {
                this.connect();
            }
            // Fails at once while a reconnect is pending or after the connection has dropped,
            // instead of waiting.
            if (!this.channel.isActive()) {
                throw new RuntimeException("client connect error");
            }
            var type = message.getType();
            // A message with no type is sent as API, and the caller's object is modified in place.
            if (type == null) {
                message.setType(ServerMessageTypeEnum.API);
            }
            // Still inside the lock, so only one request at a time is handed to the dispatcher.
            return dispatcherHandler.sendMessage(message);
        }
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    /**
     * Affects only channels created after this call.
     */
    public void setPingInterval(long pingInterval) {
        this.pingInterval = pingInterval;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setRetry(RetryPolicy retry) {
        this.retry = retry;
    }

    /**
     * Only changes what getSoRcvbuf returns, because the bootstrap's SO_RCVBUF option is set once
     * in init.
     */
    public void setSoRcvbuf(int soRcvbuf) {
        this.soRcvbuf = soRcvbuf;
    }

    public void setWriteTimeout(int writeTimeout) {
        this.writeTimeout = writeTimeout;
    }
}
