/*
 * Client-side request/response and publish/subscribe over one static TCPClient shared by all
 * Messenger subclasses. init must run first to build the client; later calls connect lazily
 * through tryConnect. sendRequest wraps an action and JSON data in a BaseReq and blocks on the
 * client's call. It decodes the BaseResp payload into the subclass's type argument R, found by
 * reflection in the constructor. subscribe and unSubscribe pass outcomes to listener callbacks and
 * do not throw. A lenient Gson and the isConnected flag are static and shared by every caller.
 */
package com.ralrolia.device.devicemng.tcp.client;

import com.ralrolia.device.devicemng.tcp.common.BaseReq;
import com.ralrolia.device.devicemng.tcp.common.BaseResp;
import com.ralrolia.device.devicemng.tcp.common.Result;
import com.ralrolia.device.devicemng.utils.LogUtil;
import com.ralrolia.device.devicemng.utils.StringUtils;
import com.ralrolia.saas.pos.lan.TCPAddress;
import com.ralrolia.saas.pos.lan.client.ClientCallback;
import com.ralrolia.saas.pos.lan.client.ConnectConfig;
import com.ralrolia.saas.pos.lan.client.TCPClient;
import com.ralrolia.saas.pos.lan.listener.ActionListener;
import com.ralrolia.saas.pos.lan.message.Message;
import com.ralrolia.saas.pos.lan.strategy.NeverRetryStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * @description: 消息发送器
 */
public abstract class Messenger<R> {

    private static String TAG = "TcpClientMessenger";

    /**
     * Lenient parsing lets Gson accept malformed JSON that strict mode would reject, both for
     * replies and for topic messages.
     */
    private static Gson sGson = new GsonBuilder().setLenient().create();
    /**
     * Type used to decode a successful reply's data into R, fixed once per instance at
     * construction.
     */
    private Type respParamType;


    /**
     * Only the write lock is used, so it serialises connection attempts across all threads and
     * subclasses.
     */
    private static ReentrantReadWriteLock readWriteLock = new ReentrantReadWriteLock();
    /**
     * Set by the connect and connection-lost callbacks and reset by init; tryConnect reads it to
     * skip reconnecting.
     */
    private static boolean isConnected;
    private static TCPClient sTCPClient = null;


    /**
     * For an anonymous subclass such as new Messenger<Foo>(){}, respParamType becomes Foo. A
     * direct superclass without a type argument makes construction throw.
     */
    public Messenger() {
        //父类不一定是Messenger，可能是中间类
        respParamType = getSuperclassTypeParameter(getClass(), 0);
    }

    /**
     * Blocks the calling thread until either connect callback counts the latch down. A failure
     * ends normally with isConnected false instead of throwing. Interruption re-sets the thread's
     * interrupt flag and surfaces as IllegalStateException.
     */
    private static void connect() {
        if (sTCPClient == null) {
            throw new IllegalArgumentException("sTCPClient isNull, need init first");
        }
        CountDownLatch countDownLatch = new CountDownLatch(1);
        sTCPClient.connect(new ActionListener() {
            @Override
            public void onFailure(Exception e) {
                isConnected = false;
                LogUtil.i(TAG, "DeviceMng Client connect failure " + e.getMessage());
                countDownLatch.countDown();
            }

            @Override
            public void onSuccess() {
                isConnected = true;
                LogUtil.i(TAG, "DeviceMng Client connect success");
                countDownLatch.countDown();
            }
        });
        try {
            countDownLatch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException("connect interrupted", e);
        }
    }

    /**
     * The data is serialised to a JSON string here, and sendRequest serialises the whole BaseReq
     * again, so the payload travels as JSON text inside JSON.
     */
    private BaseReq createRequest(String action, Object data) {
        BaseReq request = new BaseReq(action, sGson.toJson(data));
        return request;
    }

    public static Gson getGson() {
        return sGson;
    }

    public static TCPClient getTcpClient() {
        return sTCPClient;
    }


    /**
     * Replaces the shared client. Any previous client is asked to disconnect, and that result is
     * only logged. The new client is not connected until the next tryConnect. Because the strategy
     * never retries, a lost connection stays down until a later request calls tryConnect.
     */
    public static void init(TCPAddress tcpAddress, String name) {
        if (sTCPClient != null) {
            sTCPClient.disConnect(new ActionListener() {
                @Override
                public void onFailure(Exception e) {
                    LogUtil.i(TAG, "DeviceMng Client disConnect failure: " + sTCPClient.getTcpAddress().getAddressStr() + " : " + e.getMessage());
                }

                @Override
                public void onSuccess() {
                    LogUtil.i(TAG, "DeviceMng Client disConnect success: " + sTCPClient.getTcpAddress().getAddressStr());
                }
            });
        }
        final long startTime = System.currentTimeMillis();
        // Formats the elapsed milliseconds since init as minutes:seconds for the connect-time log
        // line.
        final SimpleDateFormat format = new SimpleDateFormat("mm:ss", Locale.getDefault());
        sTCPClient = new TCPClient(new ClientCallback() {
            @Override
            public void onConnected() {
                final long interval = System.currentTimeMillis() - startTime;
                String cost = format.format(new Date(interval));
                System.out.println("tcpClient connect cost time=" + cost);
                LogUtil.i(TAG, "DeviceMng Client onConnected");
            }

            @Override
            public void onConnectionLost(Exception cause) {
                LogUtil.i(TAG, "DeviceMng Client onConnectionLost");
                isConnected = false;
            }

            // Messages that are not call replies or topic messages are only logged, each on a new
            // thread.
            @Override
            public void onReceivedMsg(final String message) {
                //接收广播消息, 这里只是在新线程中打印出来
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.i(TAG, "DeviceMng Client onReceivedMsg: " + message);
                    }
                }).start();
            }
        }, new ConnectConfig.ConnectConfigBuilder()
                .withAddress(tcpAddress)
                .withName(name)
                .withTimeoutMillis(5000)
                .withHeartbeatInterval(20000)
                .withType(0)
                .withReconnectStrategy(new NeverRetryStrategy())
                .build());
        // Forces the next request or subscription to connect the new client.
        isConnected = false;
    }


    /**
     * Connection or subscribe exceptions go to localCallback.onFailure and are not rethrown.
     * Calling with no topics fails at topics[0] and is reported the same way.
     */
    public static void subscribe(SubscribeListener localCallback, String... topics) {
        long startTime = System.currentTimeMillis();
        try {
            tryConnect();
            LogUtil.d(TAG, "DeviceMng Client Messenger订阅 ... " + topics[0]);
            sTCPClient.subscribe(new ActionListener() {
                @Override
                public void onFailure(Exception e) {
                    LogUtil.i(TAG, "DeviceMng Client Messenger订阅失败，topics：" + topics[0]);
                    if (localCallback != null) {
                        localCallback.onFailure(e);
                    }
                }

                @Override
                public void onSuccess() {
                    LogUtil.d(TAG, "DeviceMng Client Messenger订阅成功，topics：" + topics[0]);

                    if (localCallback != null) {
                        localCallback.onSuccess();
                    }
                }
                //这里是返回结果内容
            }, new com.ralrolia.saas.pos.lan.listener.SubscribeListener() {
                @Override
                public void onReceiveTopicMsg(String s, String s1) {
                    if (localCallback != null) {
                        // The topic message body is decoded into the listener's own type argument
                        // before onSubscribe runs.
                        Object obj = sGson.fromJson(s1, localCallback.getResponseType());
                        localCallback.onSubscribe(obj);
                    }
                }
            }, topics);
        } catch (Exception e) {
            if (localCallback != null) {
                localCallback.onFailure(e);
            }
            LogUtil.i(TAG, "DeviceMng Client Messenger subscribe Exception:" + e.getMessage());
        }
        long cast = System.currentTimeMillis() - startTime;
        LogUtil.i(TAG, "DeviceMng Client Messenger subscribe耗时" + cast + "ms");
    }

    /**
     * Double-checked connect: the unlocked check skips the lock once connected, and the recheck
     * under the write lock stops threads that waited from connecting again. A failed connect
     * returns without throwing, so the caller goes on to use the client regardless.
     */
    private static void tryConnect() {
        if (!isConnected) {
            try {
                readWriteLock.writeLock().lock();
                if (!isConnected) {
                    LogUtil.i(TAG, "DeviceMng Client Messenger tryConnect ...");
                    connect();
                }
            } catch (Exception e) {
                LogUtil.i(TAG, "DeviceMng Client Messenger tryConnect 失败" + e.getMessage());
                // Rethrown after logging, so subscribe, unSubscribe and sendRequest report it
                // through their own catch blocks.
                throw e;
            } finally {
                readWriteLock.writeLock().unlock();
            }
        }
    }


    /**
     * Same connect-then-forward pattern as subscribe: every exception ends in
     * localCallback.onFailure, and the elapsed time is logged.
     */
    public static void unSubscribe(ActionListener localCallback, String... topics) {
        long startTime = System.currentTimeMillis();
        try {
            tryConnect();
            sTCPClient.unsubscribe(new ActionListener() {
                @Override
                public void onFailure(Exception e) {
                    if (localCallback != null) {
                        localCallback.onFailure(e);
                    }
                }

                @Override
                public void onSuccess() {
                    if (localCallback != null) {
                        localCallback.onSuccess();
                    }
                }
            }, topics);
        } catch (Exception e) {
            if (localCallback != null) {
                localCallback.onFailure(e);
            }
            LogUtil.i(TAG, "DeviceMng Client Messenger subscribe Exception:" + e.getMessage());
        }
        long cast = System.currentTimeMillis() - startTime;
        LogUtil.i(TAG, "DeviceMng Client Messenger unSubscribe耗时" + cast + "ms");
    }


    public Type getRespParamType() {
        return respParamType;
    }


    /**
     * Reads the runtime class's direct generic superclass. A raw superclass throws "Missing type
     * parameter.", and an index past the argument count throws ArrayIndexOutOfBoundsException. The
     * result is canonicalised so Gson can decode into it.
     */
    public Type getSuperclassTypeParameter(Class<?> subclass, int index) {
        Type superClass = subclass.getGenericSuperclass();
        if (superClass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        ParameterizedType parameterizedType = (ParameterizedType) superClass;
        //泛型类型
        Type[] typeArguments = parameterizedType.getActualTypeArguments();
        Type type = typeArguments[index];
        type = $Gson$Types.canonicalize(type);
        return type;
    }


    /**
     * Never throws. Connect or call exceptions give code -2, an empty or null reply gives -1, and
     * any later failure such as a JSON parse error gives -3. A non-zero server errorCode is passed
     * through with its message.
     */
    public Result<R> sendRequest(String action, Object data) {
        long startTime = System.currentTimeMillis();
        Result<R> methodReturn = null;
        try {
            BaseReq req = createRequest(action, data);
            String msg = sGson.toJson(req);
            Message result = null;
            try {
                tryConnect();
                LogUtil.d(TAG, "DeviceMng Client Messenger 发送call msg : " + msg);
                result = sTCPClient.call(msg);
                LogUtil.d(TAG, "call result:" + result);
            } catch (Exception e) {
                LogUtil.i(TAG, "DeviceMng Client Messenger call 失败: " + e.getMessage() + "耗时" + (System.currentTimeMillis() - startTime) + "ms");
                return Result.error(-2, e.getMessage());
            }
            if (result != null && !StringUtils.isEmpty(result.getMessageBody())) {
                String body = result.getMessageBody();
                BaseResp resp = sGson.fromJson(body, BaseResp.class);
                LogUtil.d(TAG, "DeviceMng Client Messenger call 接收数据" + body);
                // Zero marks success; the data string is then decoded into R with the type
                // resolved in the constructor.
                if (resp.getErrorCode() == 0) {
                    R r = sGson.fromJson(resp.getData(), getRespParamType());
                    methodReturn = Result.success(r);
                } else {
                    methodReturn = Result.error(resp.getErrorCode(), resp.getErrorMsg());
                }
            } else {
                LogUtil.i(TAG, "DeviceMng Client Messenger call接收数据为空");
                methodReturn = Result.error(-1, "数据为空");
            }
        } catch (Exception e) {
            LogUtil.i(TAG, "DeviceMng Client Messenger sendRequest 失败: " + e.getMessage());
            methodReturn = Result.error(-3, e.getMessage());
        }
        long cast = System.currentTimeMillis() - startTime;
        LogUtil.i(TAG, "DeviceMng Client Messenger sendRequest耗时" + cast + "ms");
        return methodReturn;
    }
}
