/*
 * Turns calls on an annotated Java interface into request and reply messages to a remote server.
 * create copies connection settings from the shared ServerClientConfig instance into a new
 * handler. The fluent setters can then override those settings, and build wraps the handler in a
 * JDK dynamic proxy. Each proxied call passes through three steps. invoke checks the
 * RequestMapping annotation. createReq joins the class and method paths into an action and encodes
 * the headers and single argument as JSON or Protostuff. executeReq opens a fresh connection,
 * sends the message, decodes the reply into the method's return type and disconnects.
 */
package com.ralrolia.saas.pos.common.server.client;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ralrolia.saas.pos.common.server.enums.ExtendTypeEnum;
import com.ralrolia.saas.pos.common.server.enums.FormatTypeEnum;
import com.ralrolia.saas.pos.common.server.enums.ServerMessageTypeEnum;
import com.ralrolia.saas.pos.common.server.exception.ClientProxyException;
import com.ralrolia.saas.pos.common.server.model.ProtostuffInfo;
import com.ralrolia.saas.pos.common.server.model.ServerMessage;
import com.ralrolia.saas.pos.common.server.util.ProtostuffUtils;
import com.ralrolia.saas.pos.common.util.CollectionUtil;
import com.ralrolia.saas.pos.common.util.UUIDUtils;
import com.ralrolia.saas.pos.common.web.bind.annotation.RequestMapping;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ServerClientProxy<T> implements InvocationHandler {
    private static final int                        VERSION          = 1;
    /**
     * Object method names that invoke answers on this handler instead of sending a request;
     * matching is by name alone, so an interface method named equals, toString or hashCode is also
     * kept local.
     */
    private static final Set<String>                METHODS_OF_OBJECT;
    private int                                     connectTimeout;
    private FormatTypeEnum                          format;
    /**
     * Per-proxy headers, null until the first putHeader creates the map; entries here win over
     * config headers that share a key.
     */
    private Map<String, String>                     header;
    private String                                  host;
    private int                                     port;
    private int                                     readTimeout;
    private int                                     soRcvbuf;
    private int                                     writeTimeout;
    /**
     * The NORMAL default only matters for instances not made through create, which overwrites it
     * with the config value.
     */
    private ExtendTypeEnum                          extend           = ExtendTypeEnum.NORMAL;

    static {
        Set<String> methods = new HashSet<>(Arrays.asList("equals", "toString", "hashCode"));
        METHODS_OF_OBJECT = Collections.unmodifiableSet(methods);
    }

    private ServerClientProxy(Class<T> interfaceClass) {
        this.interfaceClass = interfaceClass;
    }

    /**
     * Builds the JSON text for API-type messages: an object with action, header and an optional
     * body. Proxy headers are copied first, then config headers are added only for keys not
     * already present, so proxy {a:1} with config {a:2,b:3} gives {a:1,b:3}. A random traceId is
     * added only when neither source supplied one.
     */
    private String buildJsonData(String action, Object[] args) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", action);
        JSONObject header = new JSONObject();
        if (CollectionUtil.isNotEmpty(this.header)) {
            header.putAll(this.header);
        }

        ServerClientConfig serverClientConfig = ServerClientConfig.getInstance();
        if (CollectionUtil.isNotEmpty(serverClientConfig.getHeader())) {
            for (Map.Entry<String, String> entry : (serverClientConfig.getHeader()).entrySet()) {
                if (header.containsKey(entry.getKey())) {
                    continue;
                } else {
                    header.put(entry.getKey(), entry.getValue());
                }
            }
        }

        if (!header.containsKey("traceId")) {
            header.put("traceId", UUIDUtils.generateRandomUUID());
        }

        //设置header
        jsonObject.put("header", header);

        //设置body
        if (args != null && args.length > 0) {
            // Only the first argument becomes the body; invoke rejects more than one, and with no
            // arguments the body key is left out.
            jsonObject.put("body", args[0]);
        }
        return jsonObject.toJSONString();
    }

    /**
     * Applies the same header merge and traceId rule as buildJsonData, but fills a ProtostuffInfo
     * and serializes it to bytes for PROTOSTUFF-type messages.
     */
    private byte[] buildProtostuff(String action, Object[] args) {
        ProtostuffInfo info = new ProtostuffInfo();
        info.setAction(action);

        Map<String, String> header = new HashMap<>();
        if (CollectionUtil.isNotEmpty(this.header)) {
            header.putAll(this.header);
        }

        ServerClientConfig serverClientConfig = ServerClientConfig.getInstance();
        if (CollectionUtil.isNotEmpty(serverClientConfig.getHeader())) {
            for (Map.Entry<String, String> entry : (serverClientConfig.getHeader()).entrySet()) {
                if (header.containsKey(entry.getKey())) {
                    continue;
                } else {
                    header.put(entry.getKey(), entry.getValue());
                }
            }
        }

        if (!header.containsKey("traceId")) {
            header.put("traceId", UUIDUtils.generateRandomUUID());
        }
        info.setHeader(header);

        if (args != null && args.length > 0) {
            info.setBody(args[0]);
        }

        return ProtostuffUtils.serialize(info);
    }

    /**
     * Preloads every connection setting from the shared config; headers are not copied here,
     * because config headers are merged in again when each request is built.
     */
    public static <T> ServerClientProxy<T> create(Class<T> zClass) {
        ServerClientConfig serverClientConfig = ServerClientConfig.getInstance();
        return new ServerClientProxy<>(zClass)
                .host(serverClientConfig.getHost())
                .port(serverClientConfig.getPort())
                .connectTimeout(serverClientConfig.getConnectTimeout())
                .readTimeout(serverClientConfig.getReadTimeout())
                .writeTimeout(serverClientConfig.getWriteTimeout())
                .format(serverClientConfig.getFormat())
                .soRcvbuf(serverClientConfig.getSoRcvbuf())
                .extend(serverClientConfig.getExtend());
    }

    /**
     * Gives a path segment one leading slash and strips one trailing slash, so joined segments get
     * a single separator: 'order/' becomes '/order', and with 'list' the action is '/order/list'.
     * A lone '/' becomes an empty string.
     */
    private String ensurePath(String path) {
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

    /**
     * Opens a new client per call with this proxy's host, port, timeouts and receive buffer size,
     * then sends the request and blocks for the reply. A PROTOSTUFF request decodes the reply
     * bytes into the raw return class. Any other type parses the JSON body into the generic return
     * type, so a type such as List<Foo> keeps its element type only on the JSON path. The finally
     * block disconnects even when sending or decoding throws.
     */
    private Object executeReq(ServerMessage req, Method method) {
        KoubeiClient koubeiClient = null;
        try {
            koubeiClient = new KoubeiClient(host, port, connectTimeout, soRcvbuf, ServerMessage.DEFAULT_HEADER);
            koubeiClient.setReadTimeout(readTimeout);
            koubeiClient.setWriteTimeout(writeTimeout);
            ServerMessage msg = koubeiClient.sendMessage(req);

            if (req.getType() == ServerMessageTypeEnum.PROTOSTUFF) {
                long startTime = System.currentTimeMillis();
                Object object =  ProtostuffUtils.deserialize(msg.getProtostuffBody(), method.getReturnType());
                System.out.println("LS" + "性能" + " - 反序列化时间:" + (System.currentTimeMillis() - startTime) + "ms");
                return object;
            } else {
                return JSON.parseObject(msg.getMessageBody(), method.getGenericReturnType());
            }
        } finally {
            if (koubeiClient != null) {
                koubeiClient.disconnect();
            }
        }
    }

    /**
     * The proxy reads this handler's fields at every call, so setters used after build still
     * change how later calls connect.
     */
    public T build() {
        return (T) Proxy.newProxyInstance(interfaceClass.getClassLoader(), new Class[] { interfaceClass }, this);
    }

    public ServerClientProxy<T> connectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    /**
     * The action is the first value of the class-level mapping followed by the first value of the
     * method-level mapping, each passed through ensurePath; either part may be absent. The method
     * mapping's protostuff flag alone picks both the message type and the body encoding.
     */
    public ServerMessage createReq(RequestMapping classReq, RequestMapping methodReq, Object[] args) {
        ServerMessage serverMessage = new ServerMessage();
        serverMessage.setVersion(VERSION);
        serverMessage.setExtend(extend);
        serverMessage.setFormat(format);
        //action
        StringBuilder stringBuilder = new StringBuilder();
        if (classReq != null && classReq.value() != null && classReq.value().length > 0) {
            stringBuilder.append(ensurePath(classReq.value()[0]));
        }
        if (methodReq != null && methodReq.value() != null && methodReq.value().length > 0) {
            stringBuilder.append(ensurePath(methodReq.value()[0]));
        }
        if (methodReq != null && methodReq.protostuff()) {
            serverMessage.setType(ServerMessageTypeEnum.PROTOSTUFF);
            serverMessage.setProtostuffBody(buildProtostuff(stringBuilder.toString(), args));
        } else {
            serverMessage.setType(ServerMessageTypeEnum.API);
            serverMessage.setMessageBody(buildJsonData(stringBuilder.toString(), args));
        }
        return serverMessage;
    }

    public ServerClientProxy<T> extend(ExtendTypeEnum extend) {
        this.extend = extend;
        return this;
    }

    public ServerClientProxy<T> format(FormatTypeEnum formatTypeEnum) {
        this.format = formatTypeEnum;
        return this;
    }

    public ServerClientProxy<T> host(String host) {
        this.host = host;
        return this;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        long begin = System.currentTimeMillis();
        String methodName = method.getName();
        // Equality, hash and string calls run against this handler object itself and never reach
        // the server.
        if (METHODS_OF_OBJECT.contains(methodName)) {
            return method.invoke(this, args);
        } else {
            RequestMapping requestMapping = method.getAnnotation(RequestMapping.class);
            // Every other method must carry RequestMapping and take at most one argument, since
            // only a single body is sent.
            if (requestMapping == null || requestMapping.value() == null) {
                throw new ClientProxyException("method not RequestMapping annotation");
            }
            if (args != null && args.length > 1) {
                throw new ClientProxyException("method args length Must be 1");
            }
            return executeReq(createReq(interfaceClass.getAnnotation(RequestMapping.class), requestMapping, args), method);
        }
    }

    public ServerClientProxy<T> port(int port) {
        this.port = port;
        return this;
    }

    /**
     * Creates the header map lazily; a later put with the same key replaces the earlier value.
     */
    public ServerClientProxy<T> putHeader(String key, String value) {
        if (header == null) {
            header = new HashMap<>();
        }
        header.put(key, value);
        return this;
    }

    /**
     * A null or empty map is ignored and does not create the header map.
     */
    public ServerClientProxy<T> putHeader(Map<String, String> params) {
        if (params != null && params.size() > 0) {
            if (header == null) {
                header = new HashMap<>();
            }
            header.putAll(params);
        }
        return this;
    }

    public ServerClientProxy<T> readTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    /**
     * Removes only a per-proxy header; a config header with the same key is still merged into
     * requests.
     */
    public ServerClientProxy<T> removeHeader(String key) {
        if (header != null) {
            header.remove(key);
        }
        return this;
    }

    public ServerClientProxy<T> soRcvbuf(int soRcvbuf) {
        this.soRcvbuf = soRcvbuf;
        return this;
    }

    public ServerClientProxy<T> writeTimeout(int writeTimeout) {
        this.writeTimeout = writeTimeout;
        return this;
    }

    /**
     * Set once by the constructor; gives the interface for build and the class-level
     * RequestMapping read in invoke.
     */
    public Class<T> interfaceClass;
}
