/*
 * Subscribes to device-unbind and master-slave notification messages from the sync service, then
 * starts remote command handling with the given TCP name and groups. Each subscription parses the
 * message data as a KMessage, takes its content and forwards it to AccsPlugin. A null parse result
 * or a parse failure forwards an empty string instead, so the notification still reaches the
 * listener.
 */
package com.ralrolia.towerai.desktop;

import android.content.Context;
import android.util.Log;

import com.ralrolia.saas.pos.sync.KMessage;
import com.ralrolia.saas.pos.sync.ReceiveMsgListener;
import com.ralrolia.saas.pos.common.util.JsonUtil;
import com.ralrolia.saas.pos.sync.server.SyncServiceManager;
import com.ralrolia.towerai.desktop.opt.RemoteCommand;

public class TcpSubscriberProxy {
    private static final String TAG = "TcpSubscriberProxy";
    private Context context;

    public TcpSubscriberProxy(Context context) {
        this.context = context;
    }

    /**
     * Both listeners are registered on the SyncServiceManager singleton before RemoteCommand is
     * initialized with that same instance and the three TCP arguments.
     */
    public void startTcpSubscriber(String tcpName, String tcpInGroup, String tcpOutGroup) {
        // TCP DEVICE_UNBIND 消息，监听设备解绑通知
        SyncServiceManager.getInstance().subscribeMessage("NOTIFY", "DEVICE_UNBIND", "", new ReceiveMsgListener() {
            @Override
            public void onReceivedMessage(String subject, String command, String data) {
                // The raw data is logged before parsing, so a payload that fails to parse can
                // still be inspected.
                Log.i(TAG, "DEVICE_UNBIND onReceivedMessage =" + data);
                try {
                    // 解析消息内容，KMessage.content 包含设备ID
                    KMessage msg = JsonUtil.jsonToObject(data, KMessage.class);
                    // A null parse result maps to an empty device ID, the same value sent on the
                    // failure path.
                    String deviceId = msg != null ? msg.getContent() : "";
                    Log.i(TAG, "设备解绑，deviceId=" + deviceId);
                    AccsPlugin.notifyDeviceUnbind(deviceId);
                } catch (Exception e) {
                    Log.e(TAG, "处理 DEVICE_UNBIND 消息失败: " + e.getMessage(), e);
                    // 降级：通知空设备ID
                    AccsPlugin.notifyDeviceUnbind("");
                }
            }
        });

        // TCP MASTER_SLAVE 消息，监听主从设备切换通知
        SyncServiceManager.getInstance().subscribeMessage("NOTIFY", "MASTER_SLAVE", "DEVICE", (subject, command, data) -> {
            // Same parsing and fallback as the device-unbind handler, but the subscription passes
            // DEVICE as its third argument rather than an empty string.
            try {
                // 解析消息内容
                KMessage msg = JsonUtil.jsonToObject(data, KMessage.class);
                // The content is passed on as-is, without being parsed further.
                String content = msg != null ? msg.getContent() : "";
                Log.i(TAG, "主从切换消息，content=" + content);
                AccsPlugin.notifyMasterSlaveChange(content);
            } catch (Exception e) {
                Log.e(TAG, "处理 MASTER_SLAVE 消息失败: " + e.getMessage(), e);
                // 降级：通知空内容
                AccsPlugin.notifyMasterSlaveChange("");
            }
        });

        // 初始化远程控制
        RemoteCommand.getInstance().init(SyncServiceManager.getInstance(), context, tcpName, tcpInGroup, tcpOutGroup);
        // Logged only after both subscriptions and the remote command setup have been issued.
        Log.i(TAG, "startTcpSubscriber()");
    }
}
