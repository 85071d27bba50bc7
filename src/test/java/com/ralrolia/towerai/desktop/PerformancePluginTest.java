package com.ralrolia.towerai.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import java.time.Duration;

import io.flutter.embedding.engine.dart.DartExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

/**
 * The performance plugin, registered as FlutterMainActivity's configureFlutterEngine does, on the
 * Flutter stand-in's messenger with a Robolectric Activity.
 */
@RunWith(RobolectricTestRunner.class)
public class PerformancePluginTest {
    private final DartExecutor dart = new DartExecutor();
    private Activity activity;

    @Before
    public void setUp() {
        // The monitor's FPS counter posts a frame callback on every frame; an unpaused Choreographer
        // runs such frames back to back, advancing the clock, so the looper would never go idle.
        ShadowChoreographer.setPaused(true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new PerformancePlugin(dart.getBinaryMessenger(), activity).register();
    }

    @Test
    public void showAddsAnOverlayWhoseFiguresFollowSamplingAndHideRemovesIt() {
        ShadowSettings.setCanDrawOverlays(true);

        assertTrue(dart.call(PerformancePlugin.CHANNEL_NAME, "show", null).isDone());
        TextView cpu = Overlays.find(Overlays.overlay(activity), TextView.class, "CPU");

        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idleFor(Duration.ofMillis(100));  // a frame: the overlay is attached and laid out
        assertEquals("CPU  --.--%", cpu.getText().toString());

        looper.idleFor(Duration.ofSeconds(1));
        assertNotEquals("CPU  --.--%", cpu.getText().toString());

        assertTrue(dart.call(PerformancePlugin.CHANNEL_NAME, "hide", null).isDone());
        assertNull(Overlays.overlay(activity));
    }

    @Test
    public void showWithoutPermissionOpensTheOverlaySettings() {
        ShadowSettings.setCanDrawOverlays(false);

        assertTrue(dart.call(PerformancePlugin.CHANNEL_NAME, "show", null).isDone());

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, started.getAction());
        assertEquals("package:com.ralrolia.towerai.desktop", started.getDataString());
        assertNull(Overlays.overlay(activity));
    }
}
