/*
 * Runs the LAN TCP server on Netty and routes publishing and sending through a
 * ServerMessageHandler created at start. startServer binds on a shared static pool and keeps that
 * thread blocked until the server channel closes, while startServerSync binds on the caller's
 * thread and returns. stopServer closes the bound channel and event loop groups from the same
 * pool, with stopRequested and channelFuture guarded by the instance lock. Publish failures are
 * summarised as a failure rate with per-connection reasons for logging.
 */
package com.ralrolia.saas.pos.lan.server;

import com.ralrolia.saas.pos.lan.LanThreadFactory;
import com.ralrolia.saas.pos.lan.PublishException;
import com.ralrolia.saas.pos.lan.handler.LengthFrameDecoder;
import com.ralrolia.saas.pos.lan.handler.MessageDecoder;
import com.ralrolia.saas.pos.lan.handler.MessageEncoder;
import com.ralrolia.saas.pos.lan.handler.server.ServerMessageHandler;
import com.ralrolia.saas.pos.lan.listener.ActionListener;
import com.ralrolia.saas.pos.lan.listener.PublishActionListener;
import com.ralrolia.saas.pos.lan.log.LanLogUtil;
import com.ralrolia.saas.pos.lan.log.SunfireLogUtil;
import com.ralrolia.saas.pos.lan.message.Message;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * TCP Server
 */
public class TCPServer implements ILanServer {

    private static final String TAG = "TCPServer";

    private static final int availableProcessors = Runtime.getRuntime().availableProcessors();

    /**
     * Shared by every server in the process: with 4 processors it keeps 8 core threads and grows
     * toward 40 only once its 10-slot queue is full; past that AbortPolicy makes execute throw
     * RejectedExecutionException to the caller of startServer or stopServer.
     */
    private static final ExecutorService handExecutors = new ThreadPoolExecutor(availableProcessors * 2, availableProcessors * 10,
            60, TimeUnit.SECONDS, new LinkedBlockingQueue<>(10),
            new LanThreadFactory("s"),
            new ThreadPoolExecutor.AbortPolicy());

    private EventLoopGroup bossGroup;
    private EventLoopGroup workerGroup;
    private ServerConfig serverConfig;
    private ChannelFuture channelFuture;
    private ServerMessageHandler serverMessageHandler;
    /**
     * Set by stopServer and cleared by startServer under the instance lock, so a stop issued
     * during binding can close the channel afterwards.
     */
    private boolean stopRequested;
    private boolean shutdownHookAdded;

    /**
     * Builds the log line and reports the failure rate. Example: 4 target clients with one timeout
     * and one other error give 2 * 100 / 4 = 50.00, a returned line of "=>50.00" followed by each
     * TCP channel, "=>" and its reason in map order, and "Timeout#Other" as the logged reason.
     * With no target clients only the exception message is returned.
     */
    private String processPublishException(String timeStamp, PublishException e) {
        //目标客户端总数
        int totalCount = e.getTotalCount();
        //失败连接数
        Map<Connection, Exception> failConnections = e.getFailConnections();
        int failuresNum = failConnections.size();
        //客户端数量大于0，就记录每个客户端的失败原因，
        StringBuilder rate = new StringBuilder();
        if (totalCount > 0) {
            try {
                String format = new DecimalFormat("0.00")
                        .format(((float) failuresNum * 100) / totalCount);
                rate.append("=>");
                rate.append(format);
                StringBuilder failReason = new StringBuilder();
                for (Map.Entry<Connection, Exception> entry : failConnections.entrySet()) {
                    if (entry == null) {
                        continue;
                    }
                    Connection conn = entry.getKey();
                    if (conn instanceof TCPConnection) {
                        rate.append(((TCPConnection) conn).getChannel());
                        rate.append("=>");
                    }
                    Exception exception = entry.getValue();
                    // A null exception adds neither a reason nor a '#' separator.
                    if (exception != null) {
                        // java.util.concurrent.TimeoutException → Timeout
                        if (exception instanceof TimeoutException) {
                            rate.append("Timeout");
                            failReason.append("Timeout");
                        } else {
                            rate.append("Other");
                            failReason.append("Other");
                        }
                        failReason.append("#");
                    }
                }

                String fiRE = failReason.toString();
                String reason = fiRE;
                // Drops the trailing '#' left after the last reason.
                if (reason.length() > 0) {
                    reason = reason.substring(0, reason.length() - 1);
                }
                SunfireLogUtil.serverPublishMsg(serverConfig, timeStamp, format, reason, "");
            } catch (Throwable t) {
                LanLogUtil.error(TAG, "processPublishException#e:" + t.getMessage(), t);
            }
            return rate.toString();
        } else {
            return e.getMessage();
        }
    }

    public ServerMessageHandler getServerMessageHandler() {
        return serverMessageHandler;
    }

    @Override
    public void publishMsg(final String topic, final String msg, PublishActionListener listener) {
        final String timestamp = String.valueOf(System.currentTimeMillis());
        try {
            // A PublishException is summarised as is; any other error is wrapped in a
            // PublishException with an empty failure map, so the listener's failures come as that
            // type.
            serverMessageHandler.publishMsg(topic, msg);
            SunfireLogUtil.serverPublishMsg(serverConfig, timestamp,
                    "100.00", "", "");
            if (listener != null) {
                listener.onSuccess();
            }
        } catch (PublishException e) {
            LanLogUtil.error(TAG, processPublishException(timestamp, e));
            if (listener != null) {
                listener.onFailure(e);
            }
        } catch (Throwable t) {
            LanLogUtil.error(TAG, "publishMsg Throwable: " + t.getMessage(), t);
            if (listener != null) {
                listener.onFailure(new PublishException(t.getMessage(), t, new HashMap<Connection, Exception>()));
            }
        }

    }

    @Override
    public void sendMsg(Connection connection, Message msg, ActionListener listener) {
        try {
            // Only TCPConnection instances can be sent to; any other Connection raises
            // ClassCastException, which is reported to the listener.
            serverMessageHandler.sendMsg((TCPConnection) connection, msg, listener);
        } catch (Throwable t) {
            LanLogUtil.error(TAG, "sendMsg Throwable: " + t.getMessage(), t);
            if (listener != null) {
                listener.onFailure(new Exception(t));
            }
        }
    }

    @Override
    public void startServer(final ServerConfig serverConfig, final ServerHandler serverHandler, final ActionListener listener) {
        this.serverConfig = serverConfig;
        LanLogUtil.info(TAG, "startServer: " + serverConfig);
        // Clears the stop flag and future left from a previous run before the new bind begins.
        synchronized (this) {
            stopRequested = false;
            channelFuture = null;
        }
        // The bind and the wait for channel close both run on one pool thread, so this returns at
        // once and results arrive only through the listener.
        handExecutors.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    bossGroup = new NioEventLoopGroup(new LanThreadFactory("server-boss-nio"));
                    workerGroup = new NioEventLoopGroup(new LanThreadFactory("server-worker-nio"));
                    // Replaces the handler publishMsg and sendMsg use; before it is assigned their
                    // calls fail with NullPointerException, which they report as failures.
                    serverMessageHandler = new ServerMessageHandler(serverHandler, serverConfig);
                    ServerBootstrap bootstrap = new ServerBootstrap();
                    bootstrap.group(bossGroup, workerGroup)
                            .channel(NioServerSocketChannel.class)
                            .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, serverConfig.getTcpTimeoutMillis())
                            .childHandler(new ChannelInitializer<SocketChannel>() {

                                @Override
                                protected void initChannel(SocketChannel ch) throws Exception {
                                    // Handlers are added to every accepted channel in this order;
                                    // Netty passes inbound events from the first added onward and
                                    // outbound events in reverse.
                                    ch.pipeline().addLast(new LengthFrameDecoder());
                                    ch.pipeline().addLast(new MessageEncoder());
                                    ch.pipeline().addLast(new MessageDecoder());
                                    // One handler instance is shared by every client pipeline,
                                    // which Netty allows only for handlers marked sharable.
                                    ch.pipeline().addLast(serverMessageHandler);
                                }
                            })
                            .option(ChannelOption.SO_BACKLOG, 128)
                            .childOption(ChannelOption.SO_KEEPALIVE, true);
                    ChannelFuture future = bootstrap.bind(serverConfig.getPort()).sync();
                    // A stopServer that ran during the bind found no future to close, so the flag
                    // is checked here and the new channel is closed at once.
                    synchronized (TCPServer.this) {
                        channelFuture = future;
                        if (stopRequested) {
                            future.channel().close();
                        }
                    }
                    if (listener != null) {
                        listener.onSuccess();
                    }
                    SunfireLogUtil.serverStart(serverConfig, true, "", "lan startServer successfully!");
                    LanLogUtil.info(TAG, "startServer bind :" + serverConfig.getPort());
                    // Blocks this pool thread until the server channel closes, normally through
                    // stopServer, after which the finally block releases the groups.
                    channelFuture.channel().closeFuture().sync();
                } catch (Throwable t) {
                    LanLogUtil.error(TAG, "startServer bind Throwable: " + t.getMessage(), t);
                    if (listener != null) {
                        listener.onFailure(new Exception(t));
                    }
                    SunfireLogUtil.serverStart(serverConfig, false, t.getMessage(), "lan startServer failed!");
                } finally {
                    workerGroup.shutdownGracefully();
                    bossGroup.shutdownGracefully();
                }
            }
        });
    }

    @Override
    public void startServerSync(ServerConfig serverConfig, ServerHandler serverHandler, ActionListener listener) {
        // Binds on the caller's thread and returns once the port is bound, leaving the server
        // running; the groups use Netty's default thread factories.
        this.serverConfig = serverConfig;
        LanLogUtil.info(TAG, "startServerSync:" + serverConfig);
        bossGroup = new NioEventLoopGroup();
        workerGroup = new NioEventLoopGroup();
        serverMessageHandler = new ServerMessageHandler(serverHandler, serverConfig);
        ServerBootstrap bootstrap = new ServerBootstrap();
        bootstrap.group(bossGroup, workerGroup)
                .channel(NioServerSocketChannel.class)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, serverConfig.getTcpTimeoutMillis())
                .childHandler(new ChannelInitializer<SocketChannel>() {

                    @Override
                    protected void initChannel(SocketChannel ch) throws Exception {
                        ch.pipeline().addLast(new LengthFrameDecoder());
                        ch.pipeline().addLast(new MessageEncoder());
                        ch.pipeline().addLast(new MessageDecoder());
                        ch.pipeline().addLast(serverMessageHandler);
                    }
                })
                .option(ChannelOption.SO_BACKLOG, 128)
                .childOption(ChannelOption.SO_KEEPALIVE, true);
        try {
            channelFuture = bootstrap.bind(serverConfig.getPort()).sync();
            if (listener != null) {
                listener.onSuccess();
            }
            SunfireLogUtil.serverStart(serverConfig, true, "", "lan startServerSync successfully!");
            LanLogUtil.info(TAG, "startServerSync, port:" + serverConfig.getPort());
        } catch (Throwable t) {
            LanLogUtil.error(TAG, "startServerSync Throwable: " + t.getMessage(), t);
            // Only a failed bind releases the groups here; after success they stay alive until
            // stopServer or the shutdown hook.
            workerGroup.shutdownGracefully();
            bossGroup.shutdownGracefully();
            if (listener != null) {
                listener.onFailure(new Exception(t));
            }
            SunfireLogUtil.serverStart(serverConfig, false, t.getMessage(), "lan startServerSync failed!");
        } finally {
            // One hook per server, added by the first call; it shuts down the current groups.
            if (!shutdownHookAdded) {
                // Being in the finally block, the hook is registered whether or not the bind
                // succeeded.
                shutdownHookAdded = true;
                Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {

                    @Override
                    public void run() {
                        workerGroup.shutdownGracefully();
                        bossGroup.shutdownGracefully();
                        LanLogUtil.info(TAG, "startServerSync shut");
                    }
                }));
            }
        }
    }

    @Override
    public void stopServer(final ActionListener listener) {
        LanLogUtil.info(TAG, "stopServer");
        handExecutors.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ChannelFuture future;
                    // Setting the flag and reading the future under one lock pairs with
                    // startServer's check after bind, so a stop racing an asynchronous bind is
                    // seen by one side.
                    synchronized (TCPServer.this) {
                        stopRequested = true;
                        future = channelFuture;
                    }
                    // With no bound future nothing is closed, yet onSuccess is still called and a
                    // successful stop is logged.
                    if (future != null) {
                        // Closing the channel releases startServer's closeFuture wait; boss and
                        // then worker groups are shut down and awaited.
                        future.channel().close().sync();
                        bossGroup.shutdownGracefully().sync();
                        workerGroup.shutdownGracefully().sync();
                    }
                    if (listener != null) {
                        listener.onSuccess();
                    }
                    SunfireLogUtil.serverStop(serverConfig, true, "", "lan stopServer successfully!");
                } catch (Throwable t) {
                    LanLogUtil.error(TAG, "stopServer Throwable: " + t.getMessage(), t);
                    if (listener != null) {
                        listener.onFailure(new Exception(t));
                    }
                    SunfireLogUtil.serverStop(serverConfig, false, t.getMessage(), "lan stopServer failed!");
                }
            }
        });
    }
}
