/*
 * Shared Netty inbound handler for every server channel. It tracks one TCPConnection per channel,
 * topic subscriptions, and pending ack promises keyed by message id. Incoming messages go through
 * channelRead0, which offers each one to the intercept handlers in registration order; the first
 * one that accepts builds a reply, and the reply is sent on the pool. Raw messages are acked and
 * delivered to ServerHandler, and any other type raises an exception. Outgoing sends go through
 * realSendMsg, which blocks until AckHandler completes the message's promise. publishMsg fans a
 * topic message out to its subscribers in parallel and waits on a latch.
 */
package com.ralrolia.saas.pos.lan.handler.server;

import com.ralrolia.saas.pos.lan.LanThreadFactory;
import com.ralrolia.saas.pos.lan.PublishException;
import com.ralrolia.saas.pos.lan.client.SetMap;
import com.ralrolia.saas.pos.lan.exp.NotReceivedAckException;
import com.ralrolia.saas.pos.lan.listener.ActionListener;
import com.ralrolia.saas.pos.lan.log.LanLogUtil;
import com.ralrolia.saas.pos.lan.log.SunfireLogUtil;
import com.ralrolia.saas.pos.lan.message.Message;
import com.ralrolia.saas.pos.lan.message.MessageType;
import com.ralrolia.saas.pos.lan.message.TopicMessage;
import com.ralrolia.saas.pos.lan.server.Connection;
import com.ralrolia.saas.pos.lan.server.ConnectionMsg;
import com.ralrolia.saas.pos.lan.server.ServerConfig;
import com.ralrolia.saas.pos.lan.server.ServerHandler;
import com.ralrolia.saas.pos.lan.server.TCPConnection;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPromise;
import io.netty.channel.SimpleChannelInboundHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * @Description: 服务端消息处理handler
 */
@ChannelHandler.Sharable
public class ServerMessageHandler extends SimpleChannelInboundHandler<Message> {

    /**
     * 消息回执统计消息数
     */
    private final static int msgStatisticTotalCount = 100;

    /**
     * A topic ending in this suffix is a wildcard that matches the prefix topic and every topic
     * below it.
     */
    private final static String suffix = "/*";

    /**
     * Read once when the class loads, so all instances share the same pool sizing.
     */
    private final static int availableProcessors = Runtime.getRuntime().availableProcessors();
    /**
     * The pool is static and shared by all instances. With 4 cores it has 8 core threads, up to 40
     * threads, and 10 queued tasks, so at most 50 tasks. Beyond that, AbortPolicy throws
     * RejectedExecutionException in the calling thread. Each send can hold a thread for a full ack
     * timeout.
     */
    private final static ExecutorService executors = new ThreadPoolExecutor(
            availableProcessors * 2, availableProcessors * 10, 60, TimeUnit.SECONDS,
            new LinkedBlockingQueue(10), new LanThreadFactory("s-h"), new ThreadPoolExecutor.AbortPolicy());

    private final String TAG = "SmHandler";

    /**
     * TCPConnection 管理 map
     */
    final ConcurrentHashMap<Channel, TCPConnection> connections = new ConcurrentHashMap<>();
    /**
     * Keyed by the ConnectionMsg parsed during the handshake, so getConnState can look up whether
     * that client's channel still has a connection.
     */
    final ConcurrentHashMap<ConnectionMsg, Channel> channelConnInfoMap = new ConcurrentHashMap<>();
    /**
     * topic - tcpConnections 订阅 map
     */
    final SetMap<String, TCPConnection> subscriptions = new SetMap<>();

    /**
     * messageId-channelPromise map
     */
    final ConcurrentHashMap<String, ChannelPromise> promises = new ConcurrentHashMap<>();

    /**
     * Maps message id to whether its ack has arrived. It is filled by realSendMsg, flipped to true
     * by AckHandler, and summarised and cleared every 100 entries.
     */
    final ConcurrentHashMap<String, Boolean> msgStatisticMap = new ConcurrentHashMap<>();

    /**
     * Filled in the constructor; the order of this list is the order in which messages are offered
     * to the handlers.
     */
    private final List<InterceptHandler> handlers = new ArrayList<>();
    /**
     * Shared by all channels because this handler is Sharable, so heartbeat log throttling is
     * global rather than per client.
     */
    private int heartBeatLogCount = 0;
    private final InterceptHandler heartbeatHandler = new HeartBeatHandler(this);
    private final InterceptHandler ackHandler = new AckHandler(this);
    private final InterceptHandler unsubTopicHandler = new UnsubTopicHandler(this);
    private final InterceptHandler subTopicHandler = new SubTopicHandler(this);
    private final InterceptHandler apiHandler = new ApiHandler(this);
    private final InterceptHandler preHandler = new ConnectHandler(this);

    final ServerHandler serverHandler;

    private final ServerConfig serverConfig;

    public ServerMessageHandler(ServerHandler serverHandler, ServerConfig config) {
        this.serverHandler = serverHandler;
        this.serverConfig = config;
        // The first handler whose accepts returns true consumes the message, and later handlers
        // never see it.
        this.handlers.add(heartbeatHandler);
        this.handlers.add(ackHandler);
        this.handlers.add(subTopicHandler);
        this.handlers.add(unsubTopicHandler);
        this.handlers.add(apiHandler);
        this.handlers.add(preHandler);
    }

    /**
     * 发送消息到具体的 server channel
     *
     * @param connection tcp 单链接
     * @param msg        消息体
     * @throws TimeoutException 等待 ack 超时
     */
    final void realSendMsg(TCPConnection connection, Message msg) throws InterruptedException, TimeoutException, NotReceivedAckException {
        // Logging is guarded so a failure building the log line, such as a null remote address,
        // cannot stop the send.
        try {
            if (msg.getMsgType() != MessageType.ACK_HEART_BEAT) {
                LanLogUtil.info(TAG, "SendMsg: " + connection.getChannel().remoteAddress().toString() + " Id:" + msg.getMessageId() + " Type:" + msg.getMsgType());
            }
        } catch (Throwable e) {
            LanLogUtil.error(TAG, "realSendMsg, Throwable: " + e.getMessage(), e);
        }
        ChannelPromise promise = null;
        // Only types valued below RESPONSE_API wait for an ack. The promise is registered before
        // the write so that a fast ack already finds it in the map.
        if (msg.getMsgType().getValue() < MessageType.RESPONSE_API.getValue()) {
            promise = connection.getChannel().newPromise();
            promises.put(msg.getMessageId(), promise);
            LanLogUtil.debug(TAG, "realSendMsg: " + msg.getMessageId() + " " + promise);
        }
        if (msg.getMsgType().getValue() < MessageType.RESPONSE_API.getValue()) {
            // Each time 100 tracked sends have built up, acked entries are counted and reported.
            // For example, 97 true and 3 false gives serverSendMsg(config, 97, 100) and three
            // warnings. The map is then cleared, so acks for entries dropped here are no longer
            // counted.
            if (msgStatisticMap.entrySet().size() >= msgStatisticTotalCount) {
                int ackCount = 0;
                for (Map.Entry<String, Boolean> entry : msgStatisticMap.entrySet()) {
                    if (entry.getValue()) {
                        ackCount++;
                    } else {
                        LanLogUtil.warn(TAG, "realSendMsg, Not received ack, msgId: " + entry.getKey());
                    }
                }
                SunfireLogUtil.serverSendMsg(serverConfig, ackCount, msgStatisticTotalCount);
                msgStatisticMap.clear();
            }
            msgStatisticMap.put(msg.getMessageId(), false);
        }
        connection.write(msg);
        // 等待 ack/promise 完成
        if (msg.getMsgType().getValue() < MessageType.RESPONSE_API.getValue()) {
            int timeoutMillis = serverConfig.getTcpTimeoutMillis();
            // Netty's await blocks the calling thread, which is why every shown caller runs this
            // method on the executor pool rather than on the channel's event loop.
            promise.await(timeoutMillis);
            // This fails on a timeout or on a failed promise. The promise is removed so that a
            // late ack only logs a miss in AckHandler, and then TimeoutException is thrown.
            if (!promise.isSuccess()) {
                String timeoutMsg = "realSendMsg, Timeout: " + timeoutMillis + ", msgId: " + msg.getMessageId();
                promises.remove(msg.getMessageId());
                LanLogUtil.error(TAG, timeoutMsg);
                throw new TimeoutException(timeoutMsg);
            }
            // The entry can be absent if a batch roll-over cleared the map between the put and
            // this check.
            if (msgStatisticMap.containsKey(msg.getMessageId())) {
                Boolean ack = msgStatisticMap.get(msg.getMessageId());
                if (!ack) {
                    LanLogUtil.warn(TAG, "realSendMsg, Not received " + msg.getMessageId() + " ack!");
                }
            } else {
                LanLogUtil.warn(TAG, "realSendMsg, Not find " + msg.getMessageId() + " message!");
            }
        }
    }

    // ack raw msg
    private void sendRawACK(final ChannelHandlerContext context, final Message message) {
        // The ack copies the received message's id with a new timestamp, so the client can match
        // it to what it sent.
        executors.execute(new Runnable() {
            @Override
            public void run() {
                Message ack = new Message(message.getMessageId(), System.currentTimeMillis());
                ack.setType(MessageType.ACK_RAW_MSG);
                try {
                    realSendMsg(connections.get(context.channel()), ack);
                } catch (Exception e) {
                    LanLogUtil.error(TAG, "sendRawACK, Exception: " + e.getMessage(), e);
                }
            }
        });
    }

    /* ********* events start ********* */

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        LanLogUtil.info(TAG, "channelActive, Channel: " + ctx.channel());
    }

    @Override
    public void channelRegistered(ChannelHandlerContext ctx) {
        // Registration creates the connection before the channel is active, so it exists before
        // any message is read.
        final int preSize = connections.size();
        TCPConnection conn = new TCPConnection(ctx.channel());
        connections.put(ctx.channel(), conn);
        serverHandler.onClientConnected(conn);
        LanLogUtil.info(TAG, "[客户端建连]: " + ctx.channel() + "preSize: " + preSize + ", connections: " + connections.size());
    }

    @Override
    public void channelUnregistered(ChannelHandlerContext ctx) {
        // The handler is told before any cleanup, while the channel's connection can still be
        // looked up.
        if (serverHandler != null) {
            serverHandler.onClientDisConnected(connections.get(ctx.channel()), null);
        }
        final int preSize = connections.size();
        // The connection must be looked up before connections.remove, or the subscription cleanup
        // would receive null.
        subscriptions.remove(connections.get(ctx.channel()));
        connections.remove(ctx.channel());
        LanLogUtil.info(TAG, "[客户端断连]: " + ctx.channel() + "preSize: " + preSize + "curConnections: " + connections.size());
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, final Throwable cause) throws Exception {
        LanLogUtil.error(TAG, "exceptionCaught: , channel: " + ctx.channel() + ", cause: " + cause.getMessage(), cause);
        super.exceptionCaught(ctx, cause);
    }

    /* ********* events end ********* */

    public ConcurrentHashMap<ConnectionMsg, Boolean> getConnState() {
        // Builds a fresh snapshot on each call. A client is online when the channel recorded at
        // its handshake still has a TCPConnection, and offline otherwise.
        ConcurrentHashMap<ConnectionMsg, Boolean> connInfoState = new ConcurrentHashMap<>();
        for (Map.Entry<ConnectionMsg, Channel> entry : channelConnInfoMap.entrySet()) {
            TCPConnection onlineTCPConnection = connections.get(entry.getValue());
            if (onlineTCPConnection != null) {
                connInfoState.put(entry.getKey(), true);
            } else {
                connInfoState.put(entry.getKey(), false);
            }
            LanLogUtil.info(TAG, "getConnState connInfoState "+entry.getKey() +"="+connInfoState.get(entry.getKey()));
        }
        return connInfoState;
    }

    /**
     * 获取主题订阅匹配的tcp链接
     *
     * @param topic 主题
     * @return 主题匹配tcp链接
     */
    private SetMap<String, TCPConnection> getNeedPublishConnections(String topic) {
        SetMap<String, TCPConnection> needPublishConnections = new SetMap<>();
        if (topic.endsWith(suffix)) {
            String prefix = topic.substring(0, topic.length() - suffix.length());
            List<String> matchedTopics = new ArrayList<>();
            for (String existTopic : this.subscriptions.keySet()) {
                if (existTopic.equals(prefix) || existTopic.startsWith(prefix + "/")) {
                    matchedTopics.add(existTopic);
                }
            }
            if (!matchedTopics.isEmpty()) {
                for (String matchedTopic : matchedTopics) {
                    Set<TCPConnection> tcpConnections = this.subscriptions.get(matchedTopic);
                    if (tcpConnections != null && !tcpConnections.isEmpty()) {
                        needPublishConnections.putAll(matchedTopic, tcpConnections);
                    }
                }
                return needPublishConnections;
            }
        }
        Set<TCPConnection> tcpConnections = this.subscriptions.get(topic);
        if (tcpConnections != null && !tcpConnections.isEmpty()) {
            needPublishConnections.putAll(topic, tcpConnections);
        }
        return needPublishConnections;
    }

    /**
     * server 发布消息
     *
     * @param topic   主题
     * @param message 消息内容
     */
    public void publishMsg(final String topic, final String message) throws PublishException {
        final SetMap<String, TCPConnection> needPublishConnections = getNeedPublishConnections(topic);
        // 没有订阅，抛出异常
        if (needPublishConnections.isEmpty()) {
            LanLogUtil.info(TAG, "server publishMsg needPublishConnections isEmpty, subscriptions: " + subscriptions);
            // No subscriber is treated as a failed publish, reported with an empty exception map
            // and a count of 0.
            throw new PublishException(new ConcurrentHashMap<Connection, Exception>(), 0);
        }
        final Map<Connection, Exception> exceptionMap = new ConcurrentHashMap<>();
        int countDown = 0;
        for (Set<TCPConnection> connections : needPublishConnections.values()) {
            countDown += connections.size();
        }
        final CountDownLatch countDownLatch = new CountDownLatch(countDown);
        for (final Map.Entry<String, Set<TCPConnection>> entry : needPublishConnections.entrySet()) {
            for (final TCPConnection connection : entry.getValue()) {
                // If the pool rejects a task, RejectedExecutionException propagates out of
                // publishMsg, even though tasks queued earlier still run.
                executors.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Each push carries the concrete matched topic rather than the
                            // wildcard the caller passed.
                            TopicMessage pushMsg = new TopicMessage(MessageType.TOPIC_MSG, entry.getKey(), message);
                            realSendMsg(connection, pushMsg);
                        } catch (Exception e) {
                            LanLogUtil.error(TAG, "publishMsg: " + topic + ", Exception: " + e.getMessage());
                            // Keyed by connection, so a connection that fails on two matched
                            // topics keeps only the last exception.
                            exceptionMap.put(connection, e);
                        } finally {
                            // The countdown runs in finally so the latch advances whether the send
                            // succeeds or fails.
                            countDownLatch.countDown();
                        }
                    }
                });
            }
        }
        try {
            // Waits twice the per-send timeout, since each send can queue and then wait one
            // timeout. If sends are still pending at the deadline, the publish is reported as
            // failed.
            boolean finished = countDownLatch.await(serverConfig.getTcpTimeoutMillis() * 2L, TimeUnit.MILLISECONDS);
            // Publishing fails if any send threw or if the deadline passed; in both cases the
            // planned send count is passed along.
            if (!finished || !exceptionMap.isEmpty()) {
                throw new PublishException(exceptionMap, countDown);
            }
        } catch (InterruptedException e) {
            LanLogUtil.error(TAG, "server publishMsg await exception:" + e.getMessage());
            // The interrupt flag is restored so that callers further up can still see it.
            Thread.currentThread().interrupt();
            throw new PublishException(exceptionMap, countDown);

        }

    }


    public void sendMsg(TCPConnection connection, Message message, ActionListener listener) {
        // Returns at once, and the outcome reaches the listener from the pool thread. A rejected
        // task throws here, in the caller.
        executors.execute(new SendMsgTask(this, connection, message, listener));
    }

    @Override
    public void channelRead0(final ChannelHandlerContext context, final Message message) throws Exception {
        if (message == null) {
            return;
        }
        // Any exception while logging is swallowed, so logging can never block processing of the
        // message.
        try {
            if (message.getMsgType() != MessageType.HEART_BEAT) {
                LanLogUtil.info(TAG, "channelRead0, msg: " + context.channel().remoteAddress().toString() + ", msgId:" + message.getMessageId() + ", msgType:" + message.getMsgType());
            } else {
                // Logs the first heartbeat, and after that every 120th one. The count resets to 1,
                // climbs to 120 over the next 119 heartbeats, and then logs again.
                if (this.heartBeatLogCount == 0 || this.heartBeatLogCount >= 120) {
                    heartBeatLogCount = 1;
                    LanLogUtil.info(TAG, "[接收到心跳消息]: " + context.channel() + ", msgId: " + message.getMessageId());
                } else {
                    this.heartBeatLogCount++;
                }
            }
        } catch (Exception e) {

        }
        // Control, ack, subscription and API messages stop here, and only unclaimed messages reach
        // the business path.
        if (preProcessMsg(context, message)) {
            return;
        }
        //处理业务消息体
        if (message.getMsgType() == MessageType.RAW_MSG) {
            // The ack and the business callback are queued as separate tasks, so the ack is not
            // delayed by onReceiveMsg, and neither is guaranteed to run first.
            sendRawACK(context, message);
            executors.execute(new Runnable() {
                @Override
                public void run() {
                    serverHandler.onReceiveMsg(connections.get(context.channel()), message.getMessageBody());
                }
            });
        } else {
            LanLogUtil.warn(TAG, "server receive msg " + message);
            // The thrown exception reaches Netty's exceptionCaught, which logs it.
            throw new Exception("Illegal Message Type");
        }
    }

    /**
     * An inner, non-static class, so each subclass is bound to one ServerMessageHandler through
     * handler.super(). This gives it access to connections, subscriptions, executors and
     * realSendMsg.
     */
    public abstract class InterceptHandler {
        /**
         * 是否拦截处理该消息
         *
         * @param msg message
         * @return is or no
         */
        public abstract boolean accepts(Message msg);

        public abstract Message buildResponse(ChannelHandlerContext ctx, Message message);

        /**
         * Returns true for every accepted message, even when buildResponse returns null. The reply
         * is sent on the pool because realSendMsg may block waiting for an ack.
         */
        public boolean handle(final ChannelHandlerContext context, Message msg) {
            if (!accepts(msg)) {
                return false;
            }
            final Message message = buildResponse(context, msg);
            if (message != null) {
                // The connection is resolved now on the calling thread; the pool task later sends
                // the reply to it.
                final TCPConnection conn = connections.get(context.channel());
                executors.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            realSendMsg(conn, message);
                        } catch (Throwable e) {
                            LanLogUtil.error(TAG, "InterceptedMessageHandler#sendMsg Throwable: " + e.getMessage());
                        }
                    }
                });
            }
            return true;
        }
    }


    // 前置消息业务处理
    private boolean preProcessMsg(ChannelHandlerContext context, Message message) {
        // Returns true as soon as one handler consumes the message, and false if none accepts it.
        for (InterceptHandler handler : handlers) {
            boolean result = handler.handle(context, message);
            if (result) {
                return true;
            }
        }
        return false;
    }

}
