/*
 * Stand-in for the Flutter engine's DartExecutor (the Flutter engine is not served).
 * There is no Dart VM here: this messenger plays the Dart side. call() delivers a MethodCall
 * to a channel's handler and hands back the reply, listen() subscribes to an event channel,
 * and invokedOn() shows what native code sent to the Dart side with invokeMethod.
 */
package io.flutter.embedding.engine.dart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final Map<String, EventChannel.StreamHandler> streamHandlers = new HashMap<>();
    private final Map<String, List<MethodCall>> invoked = new HashMap<>();
    private BiConsumer<String, MethodCall> invokeListener;

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public synchronized void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) handlers.remove(channel); else handlers.put(channel, handler);
    }

    @Override
    public synchronized void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        if (handler == null) streamHandlers.remove(channel); else streamHandlers.put(channel, handler);
    }

    @Override
    public void invokeMethod(String channel, MethodCall call) {
        BiConsumer<String, MethodCall> listener;
        synchronized (this) {
            invoked.computeIfAbsent(channel, k -> Collections.synchronizedList(new ArrayList<>())).add(call);
            listener = invokeListener;
        }
        if (listener != null) listener.accept(channel, call);
    }

    /** The Dart side calls a method; a channel with no handler answers notImplemented, as in Flutter. */
    public Reply call(String channel, String method, Object arguments) {
        Reply reply = new Reply();
        MethodChannel.MethodCallHandler handler;
        synchronized (this) {
            handler = handlers.get(channel);
        }
        if (handler == null) reply.notImplemented();
        else handler.onMethodCall(new MethodCall(method, arguments), reply);
        return reply;
    }

    /** The Dart side listens on an event channel; the returned list fills as events arrive. */
    public List<Object> listen(String channel, Object arguments) {
        List<Object> events = Collections.synchronizedList(new ArrayList<>());
        EventChannel.StreamHandler handler;
        synchronized (this) {
            handler = streamHandlers.get(channel);
        }
        if (handler == null) throw new IllegalStateException("no stream handler on " + channel);
        handler.onListen(arguments, events::add);
        return events;
    }

    /** The calls native code made to the Dart side on this channel, in order. */
    public synchronized List<MethodCall> invokedOn(String channel) {
        return invoked.computeIfAbsent(channel, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    public synchronized void setInvokeListener(BiConsumer<String, MethodCall> listener) {
        invokeListener = listener;
    }

    /** The answer to one call, as the Dart side receives it; it may arrive after call() returns. */
    public static final class Reply implements MethodChannel.Result {
        private volatile boolean done;
        private volatile boolean notImplemented;
        private volatile Object value;
        private volatile String errorCode;
        private volatile String errorMessage;

        @Override
        public void success(Object result) {
            value = result;
            done = true;
        }

        @Override
        public void error(String code, String message, Object details) {
            errorCode = code;
            errorMessage = message;
            done = true;
        }

        @Override
        public void notImplemented() {
            notImplemented = true;
            done = true;
        }

        public boolean isDone() { return done; }
        public boolean isNotImplemented() { return notImplemented; }
        public Object getValue() { return value; }
        public String getErrorCode() { return errorCode; }
        public String getErrorMessage() { return errorMessage; }

        @Override
        public String toString() {
            if (!done) return "(no reply yet)";
            if (notImplemented) return "notImplemented";
            if (errorCode != null) return "error " + errorCode + ": " + errorMessage;
            return String.valueOf(value);
        }
    }
}
