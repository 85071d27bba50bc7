/*
 * Stand-in for the ACCS SDK's client (the ACCS SDK and its cloud are not served). It connects to
 * nothing outside: starting the in-app connection reports "connected" to the registered
 * connect-state listeners, binds answer 200, sent data is kept and acknowledged with 200 through
 * the service of its service id, and deliver() hands data to the registered service as the ACCS
 * server would.
 */
package com.taobao.accs;

import android.content.Context;

import com.taobao.accs.base.AccsConnectStateListener;
import com.taobao.accs.base.TaoBaseService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ACCSClient {
    private static final Map<String, ACCSClient> CLIENTS = new ConcurrentHashMap<>();

    private final AccsClientConfig config;
    private final List<AccsConnectStateListener> listeners = new CopyOnWriteArrayList<>();
    private final List<ACCSManager.AccsRequest> sent = new CopyOnWriteArrayList<>();
    private final Map<String, TaoBaseService> services = new ConcurrentHashMap<>();
    private volatile IAppReceiver receiver;
    private volatile boolean connected;
    private volatile String userId;

    private ACCSClient(AccsClientConfig config) {
        this.config = config;
    }

    public static void setEnvironment(Context context, int env) {
    }

    public static void init(Context context, AccsClientConfig config) throws AccsException {
        CLIENTS.put(config.getTag(), new ACCSClient(config));
    }

    public static ACCSClient getAccsClient(String tag) throws AccsException {
        ACCSClient client = CLIENTS.get(tag);
        if (client == null) {
            throw new AccsException("ACCSClient not initialized for tag " + tag);
        }
        return client;
    }

    public void startInAppConnection(String ttid, IAppReceiver appReceiver) {
        receiver = appReceiver;
        connected = true;
        for (AccsConnectStateListener listener : listeners) {
            listener.onConnected(connectInfo());
        }
    }

    public void bindApp(String ttid, IAppReceiver appReceiver) {
        receiver = appReceiver;
        appReceiver.onBindApp(200);
    }

    public void bindUser(String user) {
        userId = user;
        receiver.onBindUser(user, 200);
    }

    public void unbindUser() {
        userId = null;
        receiver.onUnbindUser(200);
    }

    public String sendData(ACCSManager.AccsRequest request) throws AccsException {
        sent.add(request);
        service(request.serviceId).onSendData(request.serviceId, request.dataId, 200, new TaoBaseService.ExtraInfo());
        return request.dataId;
    }

    /** A listener registered while connected hears of it at once. */
    public void registerConnectStateListener(AccsConnectStateListener listener) {
        listeners.add(listener);
        if (connected) {
            listener.onConnected(connectInfo());
        }
    }

    /** The ACCS server's part: data for a service id reaches the service registered for it. */
    public void deliver(String serviceId, String dataId, byte[] data) throws AccsException {
        service(serviceId).onData(serviceId, userId, dataId, data, new TaoBaseService.ExtraInfo());
    }

    public AccsClientConfig getConfig() {
        return config;
    }

    /** What this client sent to the ACCS server. */
    public List<ACCSManager.AccsRequest> getSentRequests() {
        return sent;
    }

    private TaoBaseService.ConnectInfo connectInfo() {
        TaoBaseService.ConnectInfo info = new TaoBaseService.ConnectInfo();
        info.host = config.getInappHost();
        info.connected = true;
        return info;
    }

    private TaoBaseService service(String serviceId) throws AccsException {
        String className = receiver == null ? null : receiver.getService(serviceId);
        if (className == null) {
            throw new AccsException("no service registered for " + serviceId);
        }
        try {
            TaoBaseService service = services.get(className);
            if (service == null) {
                service = (TaoBaseService) Class.forName(className).getDeclaredConstructor().newInstance();
                services.put(className, service);
            }
            return service;
        } catch (ReflectiveOperationException e) {
            throw new AccsException("cannot create " + className + ": " + e);
        }
    }
}
