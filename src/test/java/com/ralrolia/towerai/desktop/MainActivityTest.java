package com.ralrolia.towerai.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.net.Socket;
import java.time.Duration;
import java.util.Collections;

import io.flutter.embedding.engine.dart.DartExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

/**
 * The app starts as the launcher starts it: every channel answers the Dart side, the splash
 * overlay fades out on hideSplash, and the printer proxy runs until the activity is destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String APP = "com.ralrolia.towerai.desktop/";

    private static boolean printerPortOpen() {
        try (Socket ignored = new Socket("localhost", 9100)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static DartExecutor.Reply answered(DartExecutor.Reply reply) {
        for (int i = 0; i < 500 && !reply.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(reply.isDone());
        assertFalse(reply.isNotImplemented());
        return reply;
    }

    @Test
    public void startsWithEveryChannelSplashAndPrinterProxy() throws Exception {
        ShadowBuild.setModel("K2");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        DartExecutor dart = activity.getFlutterEngine().getDartExecutor();

        assertTrue(answered(dart.call(APP + "device", "getDeviceSN", null)).getValue() != null);
        assertNull(answered(dart.call(APP + "log", "writeInfo", Collections.singletonMap("message", "started"))).getValue());
        assertEquals("INVALID_ARGS", answered(dart.call(APP + "http", "request2ls", Collections.emptyMap())).getErrorCode());
        answered(dart.call(APP + "lan", "checkConnect", null));
        answered(dart.call(APP + "accs", "checkConnect", null));
        answered(dart.call(APP + "update", "getDownloadProgress", null));
        answered(dart.call(APP + "performance", "hide", null));
        answered(dart.call(APP + "record", "hideFloatingButton", null));
        answered(dart.call("kpos/scancode", "ScanCode.stopHIDScanCode", null));
        for (String events : new String[]{"scanner", "lan_events", "accs_events", "update_events"}) {
            dart.listen(APP + events, null);
        }
        assertTrue(printerPortOpen());

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        assertTrue(decor.getChildAt(decor.getChildCount() - 1) instanceof ImageView);
        assertNull(answered(dart.call(APP + "splash", "hideSplash", null)).getValue());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(decor.getChildAt(decor.getChildCount() - 1) instanceof ImageView);
        assertNull(answered(dart.call(APP + "splash", "hideSplash", null)).getValue());

        controller.pause().stop().destroy();
        long deadline = System.currentTimeMillis() + 5000;
        while (printerPortOpen() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertFalse(printerPortOpen());
    }
}
