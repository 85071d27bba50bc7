/*
 * Exposes a method channel through which Dart writes info lines, via LoggerUtil, to the TOWER_INFO
 * SLF4J logger and error lines directly to TOWER_ERROR; register must be called once to install
 * the handler.
 */
package com.ralrolia.towerai.desktop;

import com.ralrolia.saas.pos.common.utils.LoggerUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

public class LogPlugin {

    public static final String CHANNEL_NAME = "com.ralrolia.towerai.desktop/log";

    private static final Logger INFO_LOGGER = LoggerFactory.getLogger("TOWER_INFO");
    private static final Logger ERROR_LOGGER = LoggerFactory.getLogger("TOWER_ERROR");

    private final BinaryMessenger messenger;

    public LogPlugin(BinaryMessenger messenger) {
        this.messenger = messenger;
    }

    public void register() {
        new MethodChannel(messenger, CHANNEL_NAME)
            .setMethodCallHandler((call, result) -> {
                Map<String, Object> args = (Map<String, Object>) call.arguments;
                // Missing arguments or a missing message key log an empty string instead of
                // failing the call.
                final String message = (args != null && args.get("message") != null)
                        ? (String) args.get("message") : "";
                switch (call.method) {
                    case "writeInfo":
                        // The reply is sent before the log write, so the Dart future completes
                        // without waiting on the logger.
                        result.success(null);
                        LoggerUtil.info(INFO_LOGGER, message);
                        break;
                    case "writeError":
                        result.success(null);
                        ERROR_LOGGER.error(message);
                        break;
                    default:
                        result.notImplemented();
                        break;
                }
            });
    }
}
