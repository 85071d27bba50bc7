/*
 * Client-side request and subscription dispatcher. Sends go through send0, which writes encoded
 * bytes from a shared pool. For types valued below RESPONSE_API, send0 registers a promise keyed
 * by message id, and call and sendMsg block on it up to timeoutMillis. Inbound messages in
 * channelRead0 first complete a matching promise, then route topic messages to subscribed
 * listeners with an ack, drop unmatched RESPONSE_API, and ack and hand anything else to the
 * ClientCallback. ctx must be captured by channelRegistered before any send succeeds. Errors pause
 * one second and then restart the TCPClient given to setClient.
 */
package com.ralrolia.saas.pos.lan.handler.client;

import com.ralrolia.saas.pos.lan.LanThreadFactory;
import com.ralrolia.saas.pos.lan.client.ClientCallback;
import com.ralrolia.saas.pos.lan.client.TCPClient;
import com.ralrolia.saas.pos.lan.listener.SubscribeListener;
import com.ralrolia.saas.pos.lan.log.LanLogUtil;
import com.ralrolia.saas.pos.lan.message.Message;
import com.ralrolia.saas.pos.lan.message.MessageType;
import com.ralrolia.saas.pos.lan.message.MessageUtil;
import com.ralrolia.saas.pos.lan.message.TopicMessage;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.util.concurrent.DefaultPromise;
import io.netty.util.concurrent.Promise;
import io.netty.util.internal.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

@ChannelHandler.Sharable
public class ClientMessageHandler extends SimpleChannelInboundHandler<Message> {

    /**
     * Joins topic lists for subscribe messages and splits comma-joined topics on incoming topic
     * messages.
     */
    public static final String COMMA_SEPARATOR = ",";

    private static final String TAG = "Client";

    /**
     * Null until channelRegistered, and send0 refuses to send while it is null. Only the last
     * registered context is kept.
     */
    private ChannelHandlerContext ctx;

    /**
     * Topic to listener. The constructor replaces this map with the caller's, so the caller sees
     * every subscribe and unsubscribe.
     */
    private Map<String, SubscribeListener> subscription = new ConcurrentHashMap<String, SubscribeListener>();

    /**
     * Pending replies by message id. An entry is removed when a reply or ack arrives, when a wait
     * times out, or when awaiting fails.
     */
    private final Map<String, Promise<Message>> promises = new ConcurrentHashMap<String, Promise<Message>>();

    /**
     * Shared by every instance. Because the queue is unbounded, the pool runs at most its 4 core
     * threads and extra tasks wait in the queue.
     */
    private static final ExecutorService executors = new ThreadPoolExecutor(4, 10, 300, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), new LanThreadFactory("c-h"));

    private final int timeoutMillis;

    private final ClientCallback clientCallback;

    public ClientMessageHandler(int timeoutMillis, ClientCallback clientCallback, Map<String, SubscribeListener> subscription) {
        this.timeoutMillis = timeoutMillis;
        this.clientCallback = clientCallback;
        this.subscription = subscription;

    }

    /**
     * 处理API接口消息  和ACK消息
     * @param msg
     * @return
     */
    private boolean processRespAndACK(final Message msg){
        final String msgId = msg.getMessageId();

        // Removing the entry before completing it means a duplicate reply finds nothing and falls
        // through to the later checks.
        Promise<Message>  promise = promises.remove(msgId);
        if(promise != null){
            promise.trySuccess(msg);
            return true;
        }

        return false;
    }

    /**
     * 处理订阅消息
     * @param msg
     * @return
     */
    private boolean processTopicMessage(final Message msg){

        // The ack goes through sendMsg, which may await a promise bound to the event loop. Netty
        // forbids that wait on the loop's own thread, so the ack is sent from the pool.
        if(msg.getMsgType() == MessageType.TOPIC_MSG) {
            executors.execute(new Runnable() {
                @Override
                public void run() {
                    // The ack reuses the incoming id so the sender can match it to its pending
                    // entry.
                    Message ack = new Message(msg.getMessageId(), System.currentTimeMillis());
                    ack.setType(MessageType.ACK_TOPIC_MSG);
                    try {
                        sendMsg(ack);
                    }catch (Exception e){
                        e.printStackTrace();
                        LanLogUtil.error(TAG, "processTopicMessage-Exception: "+e.getMessage());
                    }
                }
            });


            final TopicMessage topicMsg = new TopicMessage(msg);
            final String topic = topicMsg.getTopic();
            // An exact match on the whole topic string wins. Only when there is none is the topic
            // treated as a comma-joined list.
            final SubscribeListener subscribeListener = subscription.get(topic);

            if (subscribeListener != null) {

                executors.execute(new Runnable() {
                    @Override
                    public void run() {
                        final String message = topicMsg.getContent();
                        subscribeListener.onReceiveTopicMsg(topic, message);
                    }
                });

            } else {
                splitTopicAndDispatchMessage(topic, topicMsg);
            }

            return true;
        }
        return false;
    }

    private void restartClientBySafe(){
        try {
            // Null until setClient is called. In that case nothing is restarted.
            if(client != null){
                client.restartClient();
            }
        }catch (Throwable throwable){
            LanLogUtil.error(TAG, "restartClientBySafe, Throwable: "+throwable.getMessage(), throwable);
        }
    }

    /**
     * Returns null in two cases: no context yet, or a type valued at or above RESPONSE_API that
     * expects no reply.
     */
    private Promise<Message> send0(final Message message){

        //此处是异步写，如果socket一直不建立，调用方是没有感知的
        if(ctx == null){
            LanLogUtil.error(TAG, "send0 ctx is null ,Message: " + message.getMessageId()+",type:"+message.getMsgType());
            return null;
        }else {
            try {
                LanLogUtil.info(TAG, "send0 r: " + ctx.channel().remoteAddress().toString() + ", msgId: " + message.getMessageId() + ",type:"+message.getMsgType());
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // Bound to the channel's event loop, so awaiting it from that loop's thread throws instead
        // of deadlocking.
        final Promise<Message> promise = new DefaultPromise<Message>(ctx.channel().eventLoop());
        if (message.getMsgType().getValue() < MessageType.RESPONSE_API.getValue()) {
            // The entry is registered before the write is queued, so a fast reply cannot arrive
            // before it exists.
            promises.put(message.getMessageId(), promise);
        }

        executors.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs on a pool thread; Netty hands the write to the event loop. A failed
                    // write is only logged, so a waiting caller ends with a timeout.
                    ctx.writeAndFlush(MessageUtil.encode(ctx.alloc().buffer(), message));

                } catch (Exception e) {
                    LanLogUtil.error(TAG, "send0-writeAndFlush Throwable: "+e.getMessage() + ", message: " + message.getMessageId(), e);
                }
            }
        });

        if (message.getMsgType().getValue() < MessageType.RESPONSE_API.getValue()) {
            return promise;
        }
        return null;
    }

    /**
     * Acks a plain inbound message from the pool for the same blocking reason as topic acks, with
     * ACK_RAW_MSG and the incoming id.
     */
    private void sendRawACK(final Message msg){
        executors.execute(new Runnable() {
            @Override
            public void run() {
                Message ack = new Message(msg.getMessageId(), System.currentTimeMillis());
                ack.setType(MessageType.ACK_RAW_MSG);
                try {
                    sendMsg(ack);
                } catch (InterruptedException  | TimeoutException e) {
                    LanLogUtil.error(TAG, "sendRawACK exception: "+e.getMessage());
                }
            }
        });

    }


    /**
     * Only topics containing a comma are split, and duplicates collapse in the set. "a,,b" gives
     * {"a","","b"}, and the empty entry is skipped. "," splits to an empty array because trailing
     * empties are dropped, which hits the fault2 branch.
     */
    private void splitTopicAndDispatchMessage(String topic, final TopicMessage msg){
        if(topic != null && topic.contains(COMMA_SEPARATOR)){
            String[] arrays = topic.split(COMMA_SEPARATOR);
            Set<String> topics = new HashSet<String>(Arrays.asList(arrays));
            if(topics.isEmpty()){
                LanLogUtil.warn(TAG, "splitTopicsDispatchMessage-fault2 topics: "+arrays+", Message: "+msg);
                return;
            }

            for ( final String entry : topics){

                if (entry != null && entry.length() > 0){

                    final SubscribeListener subscribeListener = subscription.get(entry);
                    if(subscribeListener != null) {

                        executors.execute(new Runnable() {
                            @Override
                            public void run() {
                                final String message = msg.getContent();
                                subscribeListener.onReceiveTopicMsg(entry, message);
                                LanLogUtil.warn(TAG, "processTopicMessage-subscribe topic: "+entry+", Message: "+message);
                            }
                        });
                    }else
                    {
                        LanLogUtil.warn(TAG, "processTopicMessage-fault3 topic: "+entry+", Message: "+msg);
                    }
                }

            }

            return;
        }

        // Reached for a null topic, or a single topic with no listener.
        LanLogUtil.warn(TAG, "splitTopicsDispatchMessage-fault1 topic: "+topic+", Message: "+msg);
    }


    /**
     * 同步调用模式
     * @param msg
     * @return
     * @throws InterruptedException
     * @throws TimeoutException
     */
    public Message call(Message msg) throws InterruptedException, TimeoutException, ExecutionException {


        if(msg == null){
            LanLogUtil.info(TAG, "call message is null!");
            return null;
        }

        LanLogUtil.info(TAG, "call: " + msg.getMessageId() +" type:"+msg.getMsgType());

        if(msg.getMsgType() != MessageType.API){
            String errorMsg = "call message type miss: "+msg.getMsgType().name();
            LanLogUtil.warn(TAG, errorMsg);
            throw new IllegalArgumentException(errorMsg);
        }

        Promise<Message> promise = send0(msg);
        if(promise == null){
            throw new IllegalStateException("call channel not ready, msgId:" + msg.getMessageId());
        }

        try {
            // await returns false on timeout rather than throwing. Only interruption or a
            // blocking-operation error reaches the catch, and that path also drops the pending
            // entry.
            promise.await(timeoutMillis, TimeUnit.MILLISECONDS);
        }catch (Exception e){
            promises.remove(msg.getMessageId());
            throw e;
        }

        // Not done within the timeout. The entry is removed so a late reply falls through
        // channelRead0 instead of completing a dead promise.
        if(!promise.isSuccess()){

            promises.remove(msg.getMessageId());
            String errorMsg = "call time out, msgId:" + msg.getMessageId()+",msgType:"+msg.getMsgType();
            LanLogUtil.warn(TAG, errorMsg);
            throw new TimeoutException(errorMsg);
        }


        // The promise has succeeded here, so get returns at once.
        return promise.get();
    }


    /**
     *  打开通道
     * @param ctx
     * @throws Exception
     */
    @Override
    public void channelRegistered(ChannelHandlerContext ctx) throws Exception {
        // Sends use this context, so it must be set before call, sendMsg or subscribe can reach
        // the channel.
        this.ctx = ctx;
        super.channelRegistered(ctx);
    }

    @Override
    public void channelUnregistered(ChannelHandlerContext ctx) throws Exception {
        super.channelUnregistered(ctx);
        // Only logs; ctx and pending promises are left as they are.
        LanLogUtil.info(TAG, "channelUnregistered[断连]: "+ctx.channel());
    }

    private TCPClient client;
    public void setClient(TCPClient client) {
        this.client = client;
    }


    /**
     * 异常，稍后重启客户端
     * @param ctx
     * @param cause
     */
    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause){

        // Not forwarded down the pipeline. The one-second sleep runs on the calling thread, and an
        // interrupt just ends it early.
        LanLogUtil.error(TAG, "exceptionCaught, Channel:"+ ctx.channel()+", Throwable: "+cause.getMessage(), cause);

        try {
            Thread.sleep(1000);
        }catch (InterruptedException e){
        }
        restartClientBySafe();
    }

    /**
     * Returns at once when send0 gives no promise. Otherwise it waits up to timeoutMillis, drops
     * the pending entry on timeout and throws.
     */
    public void sendMsg(Message msg) throws TimeoutException, InterruptedException {

        Promise<Message> promise = send0(msg);
        if(promise == null){
            //不要求响应消息的情况
            return;
        }
        promise.await(timeoutMillis, TimeUnit.MILLISECONDS);

        if(!promise.isSuccess()){
            promises.remove(msg.getMessageId());
            throw new TimeoutException("发送消息超时 [timeout: " + timeoutMillis + "]");
        }
    }


    /**
     * _订阅_
     * @param subscribeListener
     * @param topics
     * @throws TimeoutException
     * @throws InterruptedException
     */
    public void subscribe(SubscribeListener subscribeListener, String... topics) throws TimeoutException, InterruptedException {

        // Null topics send nothing. Listeners are stored before the server is told, so topic
        // messages arriving right after the request are routed. Topics "a" and "b" produce one
        // TOPIC_SUB with "a,b".
        if(topics != null) {
            for (String topic : topics) {
                LanLogUtil.info(TAG, "subscribe, topic: " + topic + ", subscribeListener: " + subscribeListener);
                subscription.put(topic, subscribeListener);
            }

            //注册主题
            Message message = new TopicMessage(MessageType.TOPIC_SUB, StringUtil.join(COMMA_SEPARATOR, Arrays.asList(topics)).toString(), null);
            sendMsg(message);
        }
    }

    public void subscribeMessageFromServer(){
        // Resends every locally known topic in one TOPIC_SUB, so the server side can be rebuilt
        // from local state. The order follows the map's key set.
        if(subscription.isEmpty()){
            LanLogUtil.error(TAG, "subscribeMessageFromServer, subscription.isEmpty");
            return;
        }


        try {
            LanLogUtil.error(TAG, "subscribeMessageFromServer: " + subscription.size() + ", subscription: " + subscription);
            //注册主题
            List<String> topics = new ArrayList<String>(subscription.keySet());
            CharSequence s = StringUtil.join(COMMA_SEPARATOR, topics);

            Message message = new TopicMessage(MessageType.TOPIC_SUB, s.toString(), null);
            LanLogUtil.info(TAG, "subscribe, msgId: " + message.getMessageId()+", type: "+message.getMsgType());
            sendMsg(message);

        }catch (Throwable t){
            LanLogUtil.error(TAG, "subscribeMessageFromServer, Throwable: "+t.getMessage(), t);
        }
    }

    /**
     * _去订阅_
     * @param topics
     * @throws TimeoutException
     * @throws InterruptedException
     */
    public void unSubscribe(String... topics) throws TimeoutException, InterruptedException {
        // Listeners are removed before the server confirms. Topic messages in between find no
        // listener and reach the split path's warnings.
        if(topics != null) {
            for (String topic : topics) {
                LanLogUtil.info(TAG, "unSubscribe, topic: " + topic);
            }
        }else{
            LanLogUtil.info(TAG, "unSubscribe, topics is null");
        }

        if(topics != null) {
            for (String topic : topics) {
                subscription.remove(topic);
            }

            LanLogUtil.info(TAG, "subscription#size:" + subscription.size());

            //取消注册主题
            Message message = new TopicMessage(MessageType.TOPIC_UN_SUB, StringUtil.join(COMMA_SEPARATOR, Arrays.asList(topics)).toString(), null);
            sendMsg(message);
        }
    }


    @Override
    public void channelRead0(ChannelHandlerContext ctx, final Message msg){

        if(msg == null){
            LanLogUtil.error(TAG, "channelRead0, message is null");
            return;
        }

        LanLogUtil.info(TAG, "channelRead0: "+ctx.channel() + ", msgId: " + msg.getMessageId()+", type: "+msg.getMsgType());

        if(processRespAndACK(msg)){
            return;
        }

        if(processTopicMessage(msg)){
            return;
        }

        if(msg.getMsgType() == MessageType.RESPONSE_API){
            return;
        }

        //非指令类型  接收完就回复ack
        sendRawACK(msg);

        //透明传输
        executors.execute(new Runnable() {
            @Override
            public void run() {
                clientCallback.onReceivedMsg(msg.getMessageBody());
            }
        });
    }
}
