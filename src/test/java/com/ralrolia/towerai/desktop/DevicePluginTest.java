/*
 * Checks the device channel's replies through a DartExecutor that has the plugin registered in
 * setUp. Each test reads the reply right after the call, with no looper idling, so these device
 * methods must answer before call returns. The tests cover the serial-number fallback, the keys of
 * the device-info map, warning logs and an unknown method.
 */
package com.ralrolia.towerai.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DevicePluginTest {
    /**
     * Each test method gets a new executor, because JUnit builds a new instance per test, so
     * handlers registered in one test never reach another.
     */
    private final DartExecutor dart = new DartExecutor();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Binds the plugin's handlers on the executor, and every test below relies on this.
        new DevicePlugin(dart, activity).register();
    }

    @Test
    public void deviceSnFallsBackToAndroidId() {
        // Reflection overwrites Robolectric's Build.SERIAL with "unknown", which makes the plugin
        // use ANDROID_ID instead. For example, ANDROID_ID "a1b2" is expected back as "DPA1B2".
        ReflectionHelpers.setStaticField(Build.class, "SERIAL", "unknown");
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");

        assertEquals("DPA1B2", dart.call(DevicePlugin.CHANNEL_NAME, "getDeviceSN", null).getValue());
    }

    @Test
    public void deviceInfoCarriesEveryKey() {
        Map<?, ?> info = (Map<?, ?>) dart.call(DevicePlugin.CHANNEL_NAME, "getDeviceInfo", null).getValue();

        assertEquals("32518", info.get("deviceTypeCode"));
        assertEquals("Android", info.get("osType"));
        assertEquals("com.ralrolia.towerai.desktop", info.get("packageName"));
        // The expected localVersion 1000116 is this versionName's digits with the dots dropped.
        assertEquals("1.00.01.16", info.get("versionName"));
        assertEquals(1000116L, info.get("localVersion"));
        // These four values depend on the machine and the Robolectric environment, so only their
        // presence is checked; the key is the assertion message.
        for (String key : new String[]{"sn", "deviceModelCode", "systemVersion", "ipAddress"}) {
            assertTrue(key, info.get(key) != null);
        }
    }

    @Test
    public void logWarnWritesAWarningUnderTheGivenTag() {
        Map<String, Object> args = new HashMap<>();
        args.put("tag", "T");
        args.put("message", "m");

        DartExecutor.Reply reply = dart.call(DevicePlugin.CHANNEL_NAME, "logWarn", args);

        assertTrue(reply.isDone());
        // ShadowLog captures android.util.Log calls, so the first entry under tag "T" is the
        // plugin's write.
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("T").get(0);
        assertEquals(Log.WARN, item.type);
        assertEquals("m", item.msg);
    }

    @Test
    public void unknownMethodIsNotImplemented() {
        // A method the plugin doesn't handle answers not-implemented, not an error code.
        assertTrue(dart.call(DevicePlugin.CHANNEL_NAME, "reboot", null).isNotImplemented());
    }
}
