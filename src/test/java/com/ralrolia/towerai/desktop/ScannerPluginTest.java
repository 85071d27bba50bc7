/*
 * Checks that a Sunmi scanner broadcast sent through the activity becomes a scan event on
 * ScannerPlugin's channel. Each test registers the plugin on a fresh activity and collects the
 * channel's events into a list. scan() broadcasts and then idles the main looper, so the receiver
 * has run before the assertions read the list.
 */
package com.ralrolia.towerai.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScannerPluginTest {
    private final DartExecutor dart = new DartExecutor();
    private Activity activity;
    private List<Object> events;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ScannerPlugin(dart, activity).register();
        // The returned list fills with each event the plugin emits on the channel; null is passed
        // as the listen arguments.
        events = dart.listen(ScannerPlugin.CHANNEL_NAME, null);
    }

    private void scan(String data) {
        Intent intent = new Intent("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED");
        // With null the intent carries no data extra at all, unlike an empty string.
        if (data != null) intent.putExtra("data", data);
        activity.sendBroadcast(intent);
        // Broadcast receivers run on the main looper, so without idling it the list would still be
        // empty.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void sunmiBroadcastBecomesATrimmedScanEvent() {
        scan(" 690123 ");

        Map<String, Object> expected = new HashMap<>();
        expected.put("scanType", "QR_CODE");
        expected.put("scanValue", "690123");
        // Surrounding spaces are trimmed, and scanType is QR_CODE for this value.
        assertEquals(List.of(expected), events);
    }

    @Test
    public void broadcastWithoutDataSendsNoEvent() {
        scan(null);
        // Neither a missing nor an empty data extra may produce an event.
        scan("");

        assertTrue(events.isEmpty());
    }
}
