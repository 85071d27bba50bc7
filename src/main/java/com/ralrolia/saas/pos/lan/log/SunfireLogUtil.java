/*
 * Turns LAN client and server events into SunfireLog records and passes each to SunfireLogger.info
 * with device details and a business id. Every record carries the fixed action "Device" and
 * category "LanMessage". The event kind goes in bizProperty, with the connection type, counts,
 * message type or topic in the extra fields and success stored as "Y" or "N". Device details come
 * from whichever config the caller holds, through one of two getDeviceInfo overloads. Each public
 * method catches any Throwable and reports it through LanLogUtil, so event reporting does not
 * interrupt the connection or server code that calls it.
 */
package com.ralrolia.saas.pos.lan.log;

import com.ralrolia.saas.pos.lan.client.ConnectConfig;
import com.ralrolia.saas.pos.lan.server.ServerConfig;
import com.ralrolia.saas.pos.log.api.logger.SunfireLogger;
import com.ralrolia.saas.pos.log.api.model.DeviceInfo;
import com.ralrolia.saas.pos.log.api.model.SunfireLog;

/**
 * 局域网相关日志，使用哨兵上报
 */
public class SunfireLogUtil {

    private static final String TAG = "SunfireLogUtil";
    private static final String DEVICE_ACTION = "Device";
    private static final String LAN_MESSAGE = "LanMessage";
    private static final String CLIENT_CONN = "ClientConn";
    private static final String CLIENT_DISCONN = "ClientDisConn";
    private static final String CLIENT_SEND_MSG = "ClientSendMsg";
    private static final String SERVER_PUBLISH_MSG = "ServerPublishMsg";
    private static final String SERVER_SEND_MSG = "ServerSendMsg";
    private static final String SERVER_START = "ServerStart";
    private static final String SERVER_STOP = "ServerStop";

    /**
     * Records a client connection attempt. The count lands in bizExtra2 as text, so attempt 3 is
     * stored as "3", and msg is kept as the error message whether or not the attempt succeeded.
     */
    public static void clientConnect(ConnectConfig connectConfig, int count, boolean isSuccess, String msg, String bizID) {

        try {
            SunfireLog log = new SunfireLog();
            log.setBizAction(DEVICE_ACTION);
            log.setBizCategory(LAN_MESSAGE);
            log.setBizProperty(CLIENT_CONN);
            log.setBizExtra1(String.valueOf(connectConfig.getType()));
            log.setBizExtra2(String.valueOf(count));
            log.setStatus(getStatusString(isSuccess));
            log.setErrorMessage(msg);
            SunfireLogger.info(log, getDeviceInfo(connectConfig), bizID);
        } catch (Throwable throwable) {
            // Only the throwable's message is logged here; the stack trace is not printed, unlike
            // the other methods.
            LanLogUtil.error(TAG,"clientConnect Throwable: "+throwable.getMessage());
        }

    }

    /**
     * Same shape as clientConnect but without a count, so bizExtra2 stays unset.
     */
    public static void clientDisConnect(ConnectConfig connectConfig, boolean isSuccess, String msg, String bizID) {

        try {
            SunfireLog log = new SunfireLog();
            log.setBizAction(DEVICE_ACTION);
            log.setBizCategory(LAN_MESSAGE);
            log.setBizProperty(CLIENT_DISCONN);
            log.setBizExtra1(String.valueOf(connectConfig.getType()));
            log.setStatus(getStatusString(isSuccess));
            log.setErrorMessage(msg);
            SunfireLogger.info(log, getDeviceInfo(connectConfig), bizID);
        } catch (Throwable throwable) {
            LanLogUtil.error(TAG, "clientDisConnect error: " + throwable.getMessage());
            throwable.printStackTrace();
        }

    }

    /**
     * bizExtra1 holds the caller's message type text, not the connection type used by the connect
     * and disconnect events.
     */
    public static void clientSendMsg(ConnectConfig connectConfig, String msgType, boolean isSuccess, String msg, String bizID) {

        try {
            SunfireLog log = new SunfireLog();
            log.setBizAction(DEVICE_ACTION);
            log.setBizCategory(LAN_MESSAGE);
            log.setBizProperty(CLIENT_SEND_MSG);
            log.setBizExtra1(msgType);
            log.setStatus(getStatusString(isSuccess));
            log.setErrorMessage(msg);
            SunfireLogger.info(log, getDeviceInfo(connectConfig), bizID);
        } catch (Throwable throwable) {
            LanLogUtil.error(TAG, "clientSendMsg error: " + throwable.getMessage());
            throwable.printStackTrace();
        }
    }

    /**
     * Copies five identity fields from the client config, with the outer shop id going into the
     * KryShopId slot. A null config throws here, and the calling method's catch absorbs it.
     */
    private static DeviceInfo getDeviceInfo(ConnectConfig config) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setDeviceId(config.getDeviceId());
        deviceInfo.setShopId(config.getShopId());
        deviceInfo.setKryShopId(config.getOutShopId());
        deviceInfo.setShopName(config.getShopName());
        deviceInfo.setDeviceModel(config.getDeviceModel());
        return deviceInfo;
    }

    /**
     * Publish events carry no status. The topic and publish type go in the extras, and the content
     * is written to both the error message and the error code fields.
     */
    public static void serverPublishMsg(ServerConfig config, String bizID, String topic, String content, String type) {
        try {
            SunfireLog log = new SunfireLog();
            log.setBizAction(DEVICE_ACTION);
            log.setBizCategory(LAN_MESSAGE);
            log.setBizProperty(SERVER_PUBLISH_MSG);
            log.setBizExtra1(topic);
            log.setBizExtra2(type);
            log.setErrorMessage(content);
            log.setErrorCode(content);
            SunfireLogger.info(log, getDeviceInfo(config), bizID);
        } catch (Throwable throwable) {
            LanLogUtil.error(TAG, "clientSendMsg error: " + throwable.getMessage());
            throwable.printStackTrace();
        }
    }

    /**
     * Always reported as successful, with an empty business id. msgType and msgCount are stored as
     * decimal text, so 6 and 2 become "6" and "2".
     */
    public static void serverSendMsg(ServerConfig config, int msgType, int msgCount) {
        try {
            SunfireLog log = new SunfireLog();
            log.setBizAction(DEVICE_ACTION);
            log.setBizCategory(LAN_MESSAGE);
            log.setBizProperty(SERVER_SEND_MSG);
            log.setBizExtra1(String.valueOf(msgType));
            log.setBizExtra2(String.valueOf(msgCount));
            log.setStatus(getStatusString(true));
            SunfireLogger.info(log, getDeviceInfo(config), "");
        } catch (Throwable throwable) {
            LanLogUtil.error(TAG, "serverSendMsg error: " + throwable.getMessage());
            throwable.printStackTrace();
        }
    }

    /**
     * Server lifecycle events mirror the client ones: bizExtra1 holds the server config's type,
     * and msg describes the outcome.
     */
    public static void serverStart(ServerConfig config, boolean isSuccess, String msg, String bizID) {
        try {
            SunfireLog log = new SunfireLog();
            log.setBizAction(DEVICE_ACTION);
            log.setBizCategory(LAN_MESSAGE);
            log.setBizProperty(SERVER_START);
            log.setBizExtra1(String.valueOf(config.getType()));
            log.setStatus(getStatusString(isSuccess));
            log.setErrorMessage(msg);
            SunfireLogger.info(log, getDeviceInfo(config), bizID);
        } catch (Throwable throwable) {
            LanLogUtil.error(TAG, "serverStart error: " + throwable.getMessage());
            throwable.printStackTrace();
        }


    }

    /**
     * Same fields as serverStart with the ServerStop property, so start and stop records differ
     * only in bizProperty.
     */
    public static void serverStop(ServerConfig config, boolean isSuccess, String msg, String bizID) {
        try {
            SunfireLog log = new SunfireLog();
            log.setBizAction(DEVICE_ACTION);
            log.setBizCategory(LAN_MESSAGE);
            log.setBizProperty(SERVER_STOP);
            log.setBizExtra1(String.valueOf(config.getType()));
            log.setStatus(getStatusString(isSuccess));
            log.setErrorMessage(msg);
            SunfireLogger.info(log, getDeviceInfo(config), bizID);
        } catch (Throwable throwable) {
            LanLogUtil.error(TAG, "serverStop error: " + throwable.getMessage());
            throwable.printStackTrace();
        }

    }

    /**
     * Mirrors the ConnectConfig overload field for field, so client and server records carry the
     * same device columns.
     */
    private static DeviceInfo getDeviceInfo(ServerConfig config) {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setDeviceId(config.getDeviceId());
        deviceInfo.setShopId(config.getShopId());
        deviceInfo.setKryShopId(config.getOutShopId());
        deviceInfo.setShopName(config.getShopName());
        deviceInfo.setDeviceModel(config.getDeviceModel());
        return deviceInfo;
    }

    /**
     * Maps success to the one-letter status used by every record that sets one: true gives "Y" and
     * false gives "N".
     */
    private static String getStatusString(boolean isSuccess) {
        return isSuccess ? "Y" : "N";
    }


}
