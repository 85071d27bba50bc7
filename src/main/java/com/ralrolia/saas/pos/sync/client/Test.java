/*
 * Connects a sync client to a local host using the JVM's runtime name, then subscribes a listener
 * to SYNC/order messages. The listener parses each payload into a KMessage and prints its fields.
 * Two periodic tasks on one shared Timer then print the connection state and the OS name. Main
 * returns after scheduling, and the Timer's non-daemon thread keeps running.
 */
package com.ralrolia.saas.pos.sync.client;

import com.ralrolia.saas.pos.sync.KMessage;
import com.ralrolia.saas.pos.sync.ReceiveMsgListener;
import com.ralrolia.saas.pos.sync.SyncClient;
import com.ralrolia.saas.pos.common.util.JsonUtil;

import java.lang.management.ManagementFactory;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

// 消息同步 消费者 测试
public class Test {
    public static void main(String args[]) {

        // 初始化客户端连接
        SyncClient.getInstance().initClient(new JavaSyncClient("127.0.0.1",
                ManagementFactory.getRuntimeMXBean().getName()));

        // 消息监听
        ReceiveMsgListener receiveMsgListener = new ReceiveMsgListener() {
            @Override
            public void onReceivedMessage(String type, String busi, String msg) {
                // The type and busi arguments are not used; the printed values come from the
                // parsed JSON payload instead.
                KMessage message = JsonUtil.jsonToObject(msg, KMessage.class);
                System.out.println("onReceivedMessage() id:" + message.getId());
                System.out.println("onReceivedMessage() type:" + message.getType());
                System.out.println("onReceivedMessage() busi:" + message.getBusi());
                System.out.println("onReceivedMessage() content:" + message.getContent());
            }
        };

        // 订阅消息
        SyncClient.getInstance().subscribeMessage("SYNC", "order", receiveMsgListener);

        // 在定时器中，定时测试连接状态
        Timer timer = new Timer();
        // First run after 4000 ms, then every 50000 ms at a fixed rate.
        timer.scheduleAtFixedRate(new TimerTask() {
            public boolean toggled = false;

            @Override
            public void run() {
                System.out.println("onTimer()");
                toggled = !toggled;
                boolean isConnected = SyncClient.getInstance().isConnected();
                System.out.println("onTimer():isConnected()-> " + isConnected);
            }
        }, 4000, 50000);

        // 在定时器中，测试系统信息
        timer.scheduleAtFixedRate(new TimerTask() {
            public boolean toggled = false;

            @Override
            public void run() {
                Properties props = System.getProperties();
                System.out.println("操作系统的名称：" + props.getProperty("os.name"));
                System.out.println("onTimer2()");
                toggled = !toggled;
            }
        }, 10, 10000);
    }
}
