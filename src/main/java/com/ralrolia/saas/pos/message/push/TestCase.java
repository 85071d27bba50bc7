/*
 * Builds a push configuration and hands it to the shared PushClient together with a listener that
 * prints every received packet. It then registers a listener that prints connect and disconnect
 * events, and calls connect on a separate thread. A timer prints a line and flips a flag once a
 * minute. The order of the calls matters: PushClient has no delegate until initClient runs, and
 * before that it ignores registerConnectionListener.
 */
package com.ralrolia.saas.pos.message.push;

import com.ralrolia.saas.pos.message.push.client.PushClient;
import com.ralrolia.saas.pos.message.push.config.EnvironmentType;
import com.ralrolia.saas.pos.message.push.config.PushConfig;
import com.ralrolia.saas.pos.message.push.listener.PacketReceiveListener;
import com.ralrolia.saas.pos.message.push.listener.PushConnectionListener;
import com.ralrolia.saas.pos.message.push.packet.PushPacket;

import java.util.Timer;
import java.util.TimerTask;

public class TestCase {

    public static void main(String[] args) {
        PushConfig.PushConfigBuilder pushConfigBuilder = new PushConfig.PushConfigBuilder();
        // Each setter overwrites the same builder field, so only the last calls below take effect:
        // build() sees shop 816666880, device id ending in 02, and environment GLD.
        pushConfigBuilder.setShopId(810123323L);
        pushConfigBuilder.setDeviceId("02:00:00:00:00:01");
        pushConfigBuilder.setEnvironmentType(EnvironmentType.RELEASE);
        pushConfigBuilder.setShopId(816661429L);
        pushConfigBuilder.setDeviceId("02:00:00:00:00:01");
        pushConfigBuilder.setShopId(816666880L);
        pushConfigBuilder.setDeviceId("02:00:00:00:00:02");
        pushConfigBuilder.setEnvironmentType(EnvironmentType.GLD);

        PacketReceiveListener packetReceiveListener = new PacketReceiveListener() {
            @Override
            public void onReceivedPacket(PushPacket pushPacket) {
                System.out.println("handle():" + pushPacket.toString());
            }
        };

        PushConnectionListener pushConnectionListener = new PushConnectionListener() {
            @Override
            public void onConnected() {
                System.out.println("onConnected()");
            }

            @Override
            public void onDisconnected() {
                System.out.println("onDisconnected()");
            }
        };

        // initClient must come first; otherwise the next line's listener registration is silently
        // dropped.
        PushClient.getInstance().initClient(pushConfigBuilder.build(), packetReceiveListener);
        PushClient.getInstance().registerConnectionListener(pushConnectionListener);
        // connect is called off the main thread; any exception it throws is printed and the thread
        // then ends.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    System.out.println("run()");
                    PushClient.getInstance().connect();
                } catch (Exception e) {
                    System.out.println("on Exception()");
                    e.printStackTrace();
                }
            }
        }.start();
        // The first run is after 1000 ms and later runs follow every 60000 ms; new Timer() uses a
        // non-daemon thread, so the JVM keeps running after main returns.
        new Timer().scheduleAtFixedRate(new TimerTask() {
            public boolean toggled = false;
            @Override
            public void run() {
                System.out.println("onTimer()");
                toggled = !toggled;

            }
        }, 1000, 60000);

    }

}
