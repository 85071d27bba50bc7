/*
 * Stand-in for the Flutter engine's BinaryMessenger (the Flutter embedding is not served).
 * The real messenger carries encoded messages between Dart and the platform; this one hands
 * the channel objects to the engine stand-in (DartExecutor), which plays the Dart side.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {

    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    void setStreamHandler(String channel, EventChannel.StreamHandler handler);

    /** A call from the platform to the Dart side (MethodChannel.invokeMethod). */
    void invokeMethod(String channel, MethodCall call);
}
