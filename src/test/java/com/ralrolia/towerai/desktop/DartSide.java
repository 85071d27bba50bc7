package com.ralrolia.towerai.desktop;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;
import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The README's start command: starts MainActivity under Robolectric and plays the Dart side from
 * a script (-Ddart.script=FILE, else examples/dart-side.txt), one line each:
 * "call CHANNEL METHOD [JSON]", "listen EVENT_CHANNEL", "wait MS", "#" for a comment.
 * Every reply and every event is printed on one line. The local server's stand-in runs meanwhile
 * on its port, as the LS program runs beside the app.
 */
@RunWith(RobolectricTestRunner.class)
public class DartSide {

    /** Each listened channel's events, and how many of them are printed. */
    private final Map<String, List<Object>> streams = new LinkedHashMap<>();
    private final Map<String, Integer> printed = new HashMap<>();

    @Test
    public void play() throws Exception {
        String script = System.getProperty("dart.script", "examples/dart-side.txt");
        LocalServer localServer = new LocalServer();
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        DartExecutor dart = app.get().getFlutterEngine().getDartExecutor();
        dart.setInvokeListener((channel, call) -> System.out.println("dart <- " + channel + " " + call.method + " " + JSON.toJSONString(call.arguments)));
        for (String line : Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8)) {
            String[] words = line.trim().split("\\s+", 4);
            switch (words[0]) {
                case "call":
                    Object arguments = words.length > 3 ? JSON.parse(words[3]) : null;
                    DartExecutor.Reply reply = dart.call(words[1], words[2], arguments);
                    run(reply, 5000);
                    System.out.println(words[1] + " " + words[2] + " -> " + describe(reply));
                    break;
                case "listen":
                    streams.put(words[1], dart.listen(words[1], null));
                    break;
                case "wait":
                    run(null, Long.parseLong(words[1]));
                    break;
                default:
                    break;
            }
        }
        app.pause().stop().destroy();
        localServer.close();
    }

    private static String describe(DartExecutor.Reply reply) {
        if (!reply.isDone() || reply.isNotImplemented() || reply.getErrorCode() != null) {
            return reply.toString();
        }
        return JSON.toJSONString(reply.getValue());
    }

    /** Lets the app run (main looper and background threads) until the reply arrives or the time is up. */
    private void run(DartExecutor.Reply reply, long millis) throws InterruptedException {
        for (long spent = 0; spent < millis && (reply == null || !reply.isDone()); spent += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
            printEvents();
        }
    }

    private void printEvents() {
        streams.forEach((channel, events) -> {
            int seen = printed.getOrDefault(channel, 0);
            for (; seen < events.size(); seen++) {
                System.out.println("event " + channel + " " + JSON.toJSONString(events.get(seen)));
            }
            printed.put(channel, seen);
        });
    }
}
