/*
 * Keeps a Netty TCP connection to one of a list of LAN server addresses, moving to the next
 * address on each failed attempt, and exchanges Message objects over a length-framed pipeline.
 * connect blocks on a CountDownLatch until the asynchronous attempt in connect0 succeeds, runs out
 * of retries, hits a bad address index, or is released by disConnect or restartClient. It then
 * reports the result through one shared single-thread executor. A volatile state enum gates call,
 * sendMsg, preHandler and unsubscribe through checkState. connect, onReconnect and restartClient
 * each rebuild the bootstrap with initConnectConfig before connect0; onReconnect resumes at the
 * last host index unless disConnect has marked the client closed.
 */
package com.ralrolia.saas.pos.lan.client;

import com.ralrolia.saas.pos.lan.LanThreadFactory;
import com.ralrolia.saas.pos.lan.TCPAddress;
import com.ralrolia.saas.pos.lan.handler.LengthFrameDecoder;
import com.ralrolia.saas.pos.lan.handler.MessageDecoder;
import com.ralrolia.saas.pos.lan.handler.MessageEncoder;
import com.ralrolia.saas.pos.lan.handler.client.ClientHeartbeatHandler;
import com.ralrolia.saas.pos.lan.handler.client.ClientHeartbeatProducer;
import com.ralrolia.saas.pos.lan.handler.client.ClientMessageHandler;
import com.ralrolia.saas.pos.lan.handler.client.ClientReconnectHandler;
import com.ralrolia.saas.pos.lan.listener.ActionListener;
import com.ralrolia.saas.pos.lan.listener.SubscribeListener;
import com.ralrolia.saas.pos.lan.log.LanLogUtil;
import com.ralrolia.saas.pos.lan.log.SunfireLogUtil;
import com.ralrolia.saas.pos.lan.message.ConnInfoMessage;
import com.ralrolia.saas.pos.lan.message.Message;
import com.ralrolia.saas.pos.lan.message.MessageType;
import com.ralrolia.saas.pos.lan.server.ConnectionMsg;
import com.ralrolia.saas.pos.lan.strategy.RetryStrategy;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class TCPClient implements ILanClient, ClientReconnectHandler.ReconnectListener {

    private static final String TAG = TCPClient.class.getSimpleName();

    private Bootstrap bootstrap;

    private EventLoopGroup bootLoopGroup;

    private ChannelFuture connectFuture;

    /**
     * Volatile because the Netty event loop, the executor thread and callers all read and write
     * it, mostly outside any lock.
     */
    private volatile ConnectionState connectionState = ConnectionState.UN_CONNECTED;

    private ClientMessageHandler clientMessageHandler;

    private ClientHeartbeatHandler clientHeartbeatHandler;

    /**
     * Counts scheduled retries since the last success or restart. It sets the reconnect delay and
     * decides which failures get logged.
     */
    private final AtomicInteger retryCount = new AtomicInteger(0);

    private ClientCallback clientCallback;

    private RetryStrategy retryStrategy;

    /**
     * Set by disConnect and cleared by connect. onReconnect reads it so a deliberate disconnect is
     * not followed by an automatic reconnect.
     */
    private final AtomicBoolean isClosed = new AtomicBoolean(false);

    private List<TCPAddress> tcpAddressList;

    /**
     * Replaced on each connect call. Counted down by success, retry exhaustion, a bad host index,
     * an already-connected state, disConnect or restartClient, and each of these releases the
     * waiting connect.
     */
    private CountDownLatch countDownLatch;

    /**
     * Holds the result that connect reports once the latch opens. connect reads it only after the
     * latch is released.
     */
    private final AtomicBoolean connectSuccess = new AtomicBoolean();

    private ConnectConfig connectConfig;

    public TCPClient(ClientCallback clientCallback, ConnectConfig connectConfig) {
        this.clientCallback = clientCallback;
        this.connectConfig = connectConfig;
        tcpAddressList = connectConfig.getAddressList();
        retryStrategy = connectConfig.getReconnectStrategy();
        LanLogUtil.info(TAG, "TCPClient, connectConfig: " + connectConfig + ", tcpAddressList: " + tcpAddressList
                + ", retryStrategy: " + retryStrategy + ", clientCallback: " + clientCallback);
    }

    /**
     * Throws IllegalStateException carrying the state name unless CONNECTED. Every caller catches
     * it and turns it into a null result, a log line or a listener failure.
     */
    private void checkState() {
        if (connectionState != ConnectionState.CONNECTED) {
            throw new IllegalStateException(connectionState.name());
        }
    }

    /**
     * Closes the channel and waits for the close to finish, then shuts down the event loop group
     * and marks the client UN_CONNECTED. The listener and the disconnect log are used only when a
     * listener is given, so the call from connect with null stays silent apart from logging.
     */
    private synchronized void closeChannel(final ActionListener listener) {
        LanLogUtil.info(TAG, "closeChannel, connectionState: " + connectionState);
        try {
            if (connectFuture != null) {
                Channel channel = connectFuture.channel();
                if (channel != null) {
                    channel.close();
                    channel.closeFuture().sync();
                }
            }

            if (bootLoopGroup != null) {
                bootLoopGroup.shutdownGracefully();
            }

            connectionState = ConnectionState.UN_CONNECTED;
            if (listener != null) {
                listener.onSuccess();
                SunfireLogUtil.clientDisConnect(connectConfig, true, "", "lan disConnect connect Success!");
            }
        } catch (Throwable e) {
            LanLogUtil.error(TAG, "closeChannel-Throwable: " + e.getMessage(), e);
            if (listener != null) {
                listener.onFailure(new Exception(e));
                SunfireLogUtil.clientDisConnect(connectConfig, false, e.getMessage(), "lan disConnect connect failed!");
            }
        }
    }

    /**
     * Starts one asynchronous attempt against addressList[hostIndex]; the outcome is handled on
     * the event loop by the listener below. The method is synchronized and skips when state is
     * already CONNECTING, so overlapping callers cannot start a second attempt.
     */
    private synchronized void connect0(final boolean retry, final int hostIndex, final List<TCPAddress> addressList) {
        if (retry) {
            LanLogUtil.info(TAG, "connect0: " + retryCount.get() + ", state: " + connectionState + ", index: " + hostIndex + ", addresses: " + addressList);
        } else {
            LanLogUtil.info(TAG, "connect0, state: " + connectionState + ", index: " + hostIndex + ", addresses: " + addressList);
        }

        if (connectionState == ConnectionState.CONNECTING) {
            //正在连接
            return;
        }
        // Already connected: the waiting connect is released with a success result.
        if (connectionState == ConnectionState.CONNECTED) {
            //已经连接
            connectSuccess.set(true);
            countDownLatch.countDown();
            return;
        }

        // CONNECTING is set before the address lookup so that a concurrent call returns at the
        // guard above.
        connectionState = ConnectionState.CONNECTING;
        TCPAddress address;
        try {
            address = addressList.get(hostIndex);
            // Remembered so that onReconnect and restartClient resume at the host that was last
            // tried.
            currentHostIndex = hostIndex;
        } catch (Throwable e) {
            LanLogUtil.error(TAG, "connect0, hostIndex: " + hostIndex + ", Throwable: " + e.getMessage(), e);
            e.printStackTrace();
            connectionState = ConnectionState.UN_CONNECTED;
            connectSuccess.set(false);
            if (countDownLatch != null) {
                countDownLatch.countDown();
            }
            return;
        }
        if (bootstrap == null) {
            connectionState = ConnectionState.UN_CONNECTED;
            LanLogUtil.error(TAG, "bootstrap == null");
            return;
        }
        connectFuture = bootstrap.connect(address.getHost(), address.getPort());
        connectFuture.addListener(new ChannelFutureListener() {
            @Override
            public void operationComplete(final ChannelFuture channelFuture) {
                if (channelFuture.isSuccess()) {
                    processChannelConnectSuccess(channelFuture);
                } else {
                    processChannelConnectFailure(channelFuture, retry, addressList, hostIndex);
                }
            }
        });
    }

    /**
     * Delay in seconds before the next retry, growing linearly up to the tenth retry and then
     * fixed. For example, retry 3 waits 15 s, retry 10 waits 50 s and retry 11 onward waits 120 s.
     */
    private long getReconnectDelayTime(int retryCount) {
        return retryCount <= 10 ? retryCount * 5L : 120L;
    }

    /**
     * Builds a fresh event loop group, message handler and bootstrap. The callers shut down or
     * drop the previous group first, so each connection attempt cycle owns its own group.
     */
    private void initConnectConfig() {
        bootLoopGroup = new NioEventLoopGroup(new LanThreadFactory("c-nio"));
        // The same subscription map is passed to every handler built here, so the map outlives
        // handler rebuilds.
        clientMessageHandler = new ClientMessageHandler(connectConfig.getTcpTimeoutMillis(), clientCallback, subscription);
        clientMessageHandler.setClient(this);
        clientHeartbeatHandler = new ClientHeartbeatHandler();

        bootstrap = new Bootstrap()
                .group(bootLoopGroup)
                .channel(NioSocketChannel.class)
                .option(ChannelOption.SO_KEEPALIVE, true)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, connectConfig.getTcpTimeoutMillis())
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    public void initChannel(SocketChannel channel) {
                        // Each new channel gets its own heartbeat producer, frame decoder,
                        // encoder, decoder and reconnect handler. The heartbeat and message
                        // handler instances are shared by all channels from this bootstrap.
                        channel.pipeline().addLast(new ClientHeartbeatProducer(connectConfig.getHeartbeatIntervalMillis()));
                        channel.pipeline().addLast(new LengthFrameDecoder());
                        channel.pipeline().addLast(new MessageEncoder());
                        channel.pipeline().addLast(new MessageDecoder());
                        channel.pipeline().addLast(clientHeartbeatHandler);
                        channel.pipeline().addLast(clientMessageHandler);

                        channel.pipeline().addLast(new ClientReconnectHandler(TCPClient.this, connectConfig.getReconnectStrategy()));
                    }
                });
    }

    /**
     * Runs on the event loop after a failed connect. A retry attempt leaves the state CONNECT_LOST
     * and a first attempt leaves it UN_CONNECTED; either way the CONNECTING guard in connect0 no
     * longer blocks the scheduled retry.
     */
    private void processChannelConnectFailure(final ChannelFuture channelFuture, final boolean retry, final List<TCPAddress> addressList, final int hostIndex) {
        connectSuccess.set(false);
        connectionState = retry ? ConnectionState.CONNECT_LOST : ConnectionState.UN_CONNECTED;
        // Logging thins out as retries grow. Retry count 0 logs; count 1 matches the initial value
        // 1 and raises the threshold to 20; count 20 logs and raises it to 400, and so on.
        if (retryCount.get() == 0 || retryCount.get() == reconnectLogCount) {
            if (retryCount.get() > 0) {
                reconnectLogCount *= 20;
            }
            Throwable cause = channelFuture.cause();
            LanLogUtil.error(TAG, "processChannelConnectFailure: " + retryCount.get() + ", " + channelFuture.channel() + ", Cause: " + cause);
            SunfireLogUtil.clientConnect(connectConfig, retryCount.get(), false, "cause: " + cause, "connectFailed");
        }

        try {
            // When the strategy allows it, the next host is tried after the computed delay on the
            // same event loop. For example, with 3 addresses a failure at index 2 moves to index
            // 0. Otherwise the strategy is reset and the waiting connect is released with the
            // failure already stored.
            if (retryStrategy.canRetry()) {
                retryStrategy.beforeRetry();
                retryCount.incrementAndGet();
                channelFuture.channel().eventLoop().schedule(new Runnable() {
                    @Override
                    public void run() {
                        connect0(retry, (hostIndex + 1) % addressList.size(), addressList);
                    }
                }, getReconnectDelayTime(retryCount.get()), TimeUnit.SECONDS);
            } else {
                retryStrategy.reset();
                countDownLatch.countDown();
            }
        } catch (Throwable e) {
            LanLogUtil.error(TAG, "connect0-future fail and reConnect Exception: " + e);
            e.printStackTrace();
        }
    }

    /**
     * State becomes CONNECTED before the task is queued so that preHandler inside the task passes
     * checkState. The latch is counted down only after the task is queued. Because the executor
     * has one thread and a FIFO queue, onConnected and the ConnInfoMessage send therefore run
     * before connect's listener callback.
     */
    private void processChannelConnectSuccess(final ChannelFuture channelFuture) {
        LanLogUtil.info(TAG, "processChannelConnectSuccess: " + channelFuture.channel());
        retryStrategy.reset();
        connectSuccess.set(true);
        connectionState = ConnectionState.CONNECTED;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                retryCount.set(0);
                clientMessageHandler.subscribeMessageFromServer();
                if (clientCallback != null) {
                    clientCallback.onConnected();
                }
                try {
                    preHandler(new ConnInfoMessage(ConnectionMsg.create(connectConfig)));
                } catch (Throwable e) {
                    LanLogUtil.error(TAG, "processChannelConnectSuccess, Throwable: " + e.getMessage(), e);
                }
                SunfireLogUtil.clientConnect(connectConfig, retryCount.get(), true, "", "connectSuccess");
            }
        });

        countDownLatch.countDown();
    }

    /**
     * Reloads the address list from the config only when the config provides one; otherwise the
     * current list is kept.
     */
    private void tryUpdateAddress() {
        if (connectConfig != null && connectConfig.getAddressList() != null) {
            tcpAddressList = connectConfig.getAddressList();
        }
    }

    /**
     * Returns null instead of throwing when not connected or when the handler call fails, so
     * callers must treat null as failure.
     */
    @Override
    public Message call(String msgStr) throws Exception {
        try {
            checkState();
            return clientMessageHandler.call(new Message(MessageType.API, msgStr));
        } catch (Throwable e) {
            LanLogUtil.error(TAG, "call-Exception: " + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Blocks the calling thread until the attempt finishes, so it should not be called from the
     * Netty event loop or the executor thread that must release the latch.
     */
    @Override
    public void connect(final ActionListener connectListener) {
        LanLogUtil.info(TAG, "connect, tcpAddress: " + tcpAddressList);
        isClosed.set(false);
        if (connectConfig == null) {
            throw new IllegalArgumentException("connectConfig isNull,need setConnectConfig first");
        }
        if (clientCallback == null) {
            throw new IllegalArgumentException("clientCallback isNull,need setClientCallback first");
        }
        synchronized (this) {
            // A call while connected or already connecting reports success at once and fires
            // onConnected again without starting a new attempt.
            if (connectionState == ConnectionState.CONNECTED || connectionState == ConnectionState.CONNECTING) {
                if (connectListener != null) {
                    connectListener.onSuccess();
                }
                clientCallback.onConnected();
                LanLogUtil.info(TAG, "connect, connectionState: " + connectionState);
                return;
            }
        }

        countDownLatch = new CountDownLatch(1);
        // Tears down any previous channel and group before initConnectConfig replaces them.
        closeChannel(null);
        // 连接服务端前，尝试再次读取最新地址
        tryUpdateAddress();
        initConnectConfig();
        connect0(false, 0, tcpAddressList);
        try {
            countDownLatch.await();
            // The listener outcome is delivered on the shared executor, after any work that was
            // queued before the latch opened.
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (connectSuccess.get()) {
                        if (connectListener != null) {
                            connectListener.onSuccess();
                        }
                    } else {
                        if (connectListener != null) {
                            connectListener.onFailure(new Exception("连接失败"));
                        }
                    }
                }
            });
        } catch (Throwable e) {
            LanLogUtil.error(TAG, "connect-Exception: " + e.getMessage(), e);
        }
    }

    @Override
    public void disConnect(final ActionListener listener) {
        // Set before closing so that an onReconnect arriving during the close sees it and does not
        // reconnect.
        isClosed.set(true);
        closeChannel(listener);
        // Releases a connect that may still be waiting; it will report whatever result
        // connectSuccess last held.
        if (countDownLatch != null) {
            countDownLatch.countDown();
        }
    }


    public void enableHeartBeat(boolean heartBeatEnable) {
        if (clientHeartbeatHandler != null) {
            clientHeartbeatHandler.enableHeartBeat(heartBeatEnable);
        }
    }

    public ConnectionState getConnectionState() {
        return connectionState;
    }

    /**
     * Always the first configured address, not necessarily the host currently connected (see
     * currentHostIndex).
     */
    public TCPAddress getTcpAddress() {
        if (tcpAddressList != null && !tcpAddressList.isEmpty()) {
            return tcpAddressList.get(0);
        } else {
            return null;
        }
    }

    public List<TCPAddress> getTcpAddressList() {
        return tcpAddressList;
    }

    /**
     * Callback from ReconnectListener; the ClientReconnectHandler in each pipeline is given this
     * client as its listener. The loss is reported on the executor before deciding whether to
     * reconnect.
     */
    @Override
    public void onReconnect() {
        connectionState = ConnectionState.CONNECT_LOST;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (clientCallback != null) {
                    clientCallback.onConnectionLost(new Exception("连接中断"));
                }
            }
        });
        LanLogUtil.info(TAG, "onReconnect canRetry: " + retryStrategy.canRetry() + ", isClosed: " + isClosed.get());
        if (!retryStrategy.canRetry() || isClosed.get()) {
            return;
        }


        // The finally block rebuilds and reconnects even if shutting down the old group throws,
        // starting at the last host with retry semantics.
        try {
            if (bootstrap != null) {
                bootstrap.group().shutdownGracefully();
                bootstrap = null;
            }
        } finally {
            initConnectConfig();
            connect0(true, currentHostIndex, tcpAddressList);
        }

    }

    @Override
    public void preHandler(Message msg) {
        try {
            checkState();
            clientMessageHandler.sendMsg(msg);
        } catch (Throwable e) {
            LanLogUtil.error(TAG, "preHandler-Exception: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Forces a new connection cycle: closes the channel, drops the group, and resets the retry
     * count and strategy. The state is set to UN_CONNECTED so that connect0 is not stopped by the
     * CONNECTED or CONNECTING guard.
     */
    public void restartClient() {
        LanLogUtil.info(TAG, "restartClient: " + tcpAddressList);

        try {
            if (connectFuture != null) {
                Channel channel = connectFuture.channel();
                if (channel != null) {
                    channel.close();
                    channel.closeFuture().sync();
                }
            }
        } catch (Throwable e1) {
            LanLogUtil.error(TAG, "restartClient1, Throwable: " + e1.getMessage(), e1);
        }

        try {
            if (bootstrap != null) {
                bootstrap.group().shutdownGracefully();
                bootstrap = null;
            }
        } catch (Throwable e2) {
            LanLogUtil.error(TAG, "restartClient2, Throwable: " + e2.getMessage(), e2);
        } finally {

            retryCount.set(0);
            retryStrategy.reset();
            // Releases any connect still waiting on the previous attempt.
            if (countDownLatch != null) {
                countDownLatch.countDown();
            }
            connectionState = ConnectionState.UN_CONNECTED;
            initConnectConfig();
            connect0(true, currentHostIndex, tcpAddressList);

        }
    }

    /**
     * Success means the message was handed to the handler. Only Exception is caught, so an Error
     * thrown by the handler reaches the caller.
     */
    @Override
    public void sendMsg(Message msg, ActionListener listener) {
        try {
            checkState();
            clientMessageHandler.sendMsg(msg);
            if (listener != null) {
                listener.onSuccess();
            }
            SunfireLogUtil.clientSendMsg(connectConfig, msg.getMessageId(), true, "", "lan client sendMsg successfully!");
        } catch (Exception e) {
            LanLogUtil.error(TAG, "sendMsg-Exception: " + e.getClass() + ": " + e.getMessage());
            if (listener != null) {
                listener.onFailure(new Exception(e));
            }
            SunfireLogUtil.clientSendMsg(connectConfig, msg.getMessageId(), false, e.getMessage(), "lan client sendMsg fail!");
        }
    }

    @Deprecated
    public void setClientCallback(ClientCallback callback) {
        this.clientCallback = callback;
        LanLogUtil.info(TAG, "setClientCallback callback: " + callback);
    }

    /**
     * Replaces the config and address list and forces UN_CONNECTED without closing the current
     * channel; the new values take effect on the next connect.
     */
    @Deprecated
    public void setConnectConfig(ConnectConfig connectConfig) {
        this.connectConfig = connectConfig;
        tcpAddressList = connectConfig.getAddressList();
        retryStrategy = connectConfig.getReconnectStrategy();
        connectionState = ConnectionState.UN_CONNECTED;
        LanLogUtil.info(TAG, "setConnectConfig ConnectConfig: " + connectConfig);
    }

    public void setTcpAddressList(List<TCPAddress> addressList) {
        this.tcpAddressList = addressList;
    }

    /**
     * Drops the event loop group without waiting for the channel to close, and marks the client
     * UN_CONNECTED.
     */
    public void shutDown() {
        if (bootstrap != null) {
            bootstrap.group().shutdownGracefully();
            bootstrap = null;
        }
        connectionState = ConnectionState.UN_CONNECTED;
    }

    /**
     * Written by connect0 under the lock and read by onReconnect and restartClient to pick the
     * host for the next attempt.
     */
    private int currentHostIndex;

    /**
     * Retry count at which the next connect failure is logged; multiplied by 20 each time it is
     * reached.
     */
    private int reconnectLogCount = 1;

    @Deprecated
    public TCPClient() {
    }

    /**
     * Static, so all TCPClient instances share one worker thread with an unbounded queue.
     * Callbacks run in submission order and off the Netty event loop, but a slow callback delays
     * every other client's callbacks.
     */
    private static final Executor executor = new ThreadPoolExecutor(1, 1,
            0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new LanThreadFactory("c"));

    private final Map<String, SubscribeListener> subscription = new ConcurrentHashMap<>();

    /**
     * Unlike unsubscribe, this does not check the connection state. Before the first connect the
     * handler does not exist yet, and the resulting exception is reported through onFailure.
     */
    @Override
    public void subscribe(final ActionListener listener, SubscribeListener messageListener, String... topics) {
        if (topics == null || topics.length == 0) {
            if (listener != null) {
                listener.onFailure(new Exception("topics is null"));
            }
        } else {
            try {
                clientMessageHandler.subscribe(messageListener, topics);
                if (listener != null) {
                    listener.onSuccess();
                }
            } catch (Throwable e) {
                LanLogUtil.error(TAG, "subscribe-Exception: " + e.getMessage() + ", topics: " + topics);
                e.printStackTrace();
                if (listener != null) {
                    listener.onFailure(new Exception(e));
                }
            }
        }
    }

    /**
     * Needs a live connection: when not connected, checkState throws and the listener receives the
     * failure.
     */
    @Override
    public void unsubscribe(ActionListener listener, String... topics) {
        if (topics == null || topics.length == 0) {
            if (listener != null) {
                listener.onFailure(new Exception("topics is null"));
            }
        } else {
            try {
                checkState();
                clientMessageHandler.unSubscribe(topics);
                if (listener != null) {
                    listener.onSuccess();
                }
            } catch (Exception e) {
                LanLogUtil.error(TAG, "unsubscribe-Exception: " + e.getMessage() + ", topics: " + topics);
                e.printStackTrace();
                if (listener != null) {
                    listener.onFailure(new Exception(e));
                }
            }
        }
    }

}
