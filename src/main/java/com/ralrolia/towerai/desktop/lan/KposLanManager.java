/*
 * Runs one LAN client connection that subscribes to a single topic and turns order checkout
 * notifications into callbacks. startKposLanSync creates the client, registers the listener, then
 * connects. A second start throws until disconnect clears the client. Each incoming text is parsed
 * in two steps: the outer JSON object gives a "content" string, which is parsed as an
 * OperateMessage. Only ORDER_OPERATE messages whose data has checkOutSource KPOS and
 * notifyTypeDetail CHECK_OUT_ORDER reach the OrderCompleteListener.
 */
package com.ralrolia.towerai.desktop.lan;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralrolia.towerai.desktop.lan.message.LanTopicMessageType;
import com.ralrolia.towerai.desktop.lan.message.OperateMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * kpos 局域网同步方式管理器
 */
public class KposLanManager {
    private final static Logger LOGGER = LoggerFactory.getLogger("ToweraiLanLogger");

    private KposLanClient kposLanClient;

    /**
     * The only topic registered with the client; messages are then filtered by fields inside the
     * body, not by topic.
     */
    private static final String KPOS_TOPIC = "/biz/app/*";

    /**
     * Read on every matching message, so it can be set or replaced after the sync has started; if
     * it is null, the message is only logged.
     */
    private OrderCompleteListener orderCompleteListener;

    private Activity activity;

    /**
     * 是否已经连接
     */
    public boolean checkConnect() {
        if (kposLanClient != null) {
            return kposLanClient.checkConnect();
        }
        return false;
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        if (kposLanClient != null) {
            kposLanClient.disconnect();
        }
        // Clearing the field is what allows startKposLanSync to build a fresh client later instead
        // of throwing.
        kposLanClient = null;
    }

    public void setOrderCompleteListener(OrderCompleteListener orderCompleteListener) {
        this.orderCompleteListener = orderCompleteListener;
    }

    /**
     * 开启 kpos 局域网同步方式
     */
    public synchronized void startKposLanSync(String hostIp, Activity activity) {
        this.activity = activity;
        if (kposLanClient != null) {
            throw new IllegalStateException("不能重复打开连接");
        }
        kposLanClient = new KposLanSyncClient(hostIp);
        // 监听 topic 消息
        kposLanClient.subscribe(KPOS_TOPIC, new KposSubscribeListener() {
            @Override
            public void onReceiveTopicMsg(String jsonMsgText) {
                try {
                    JSONObject jsonObject = JSON.parseObject(jsonMsgText);
                    LOGGER.info("KposLanManager receive topic msg:{}", jsonObject);

                    // The outer object is only an envelope; the real message is this nested JSON
                    // string, which is parsed separately below.
                    String content = jsonObject.getString("content");
                    if (content != null && !content.isEmpty()) {
                        try {
                            OperateMessage operateMessage = JSON.parseObject(content, OperateMessage.class);
                            if (operateMessage != null && operateMessage.getBody() != null) {
                                String bizType = operateMessage.getBody().getBizType();
                                Object bizData = operateMessage.getBody().getBizData();

                                // 处理订单操作消息
                                if (LanTopicMessageType.ORDER_OPERATE.name().equals(bizType) && bizData != null) {
                                    JSONObject bizDataJson = operateMessage.getBody().getBizDataAsJson();

                                    if (bizDataJson != null) {
                                        String checkOutSource = bizDataJson.getString("checkOutSource");
                                        String notifyTypeDetail = bizDataJson.getString("notifyTypeDetail");

                                        // 检查是否是订单完结消息
                                        if ("KPOS".equals(checkOutSource) && "CHECK_OUT_ORDER".equals(notifyTypeDetail)) {
                                            JSONArray orderIdsArray = bizDataJson.getJSONArray("orderIds");
                                            // Only the first id is forwarded: ["A1","A2"] gives
                                            // "A1", and a missing or empty array gives "".
                                            String orderId = orderIdsArray != null && !orderIdsArray.isEmpty() ? orderIdsArray.getString(0) : "";
                                            String deviceId = bizDataJson.getString("deviceId");

                                            LOGGER.info("KposLanManager 收到订单完结消息，orderId={}, deviceId={}", orderId, deviceId);
                                            if (orderCompleteListener != null) {
                                                orderCompleteListener.onOrderComplete(orderId, deviceId);
                                            } else {
                                                LOGGER.warn("KposLanManager orderCompleteListener 为空，无法推送订单完结消息");
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A bad content string is logged as a warning and the message is
                            // dropped.
                            LOGGER.warn("解析消息内容失败", e);
                        }
                    }
                } catch (Throwable e) {
                    // Catching Throwable keeps any parse or listener failure from reaching the
                    // client's message handling.
                    LOGGER.error("KposLanManager onReceiveTopicMsg error", e);
                }
            }
        });
        kposLanClient.connect();
    }

    /**
     * deviceId is null when the field is absent; orderId is never null.
     */
    public interface OrderCompleteListener {
        void onOrderComplete(String orderId, String deviceId);
    }
}
