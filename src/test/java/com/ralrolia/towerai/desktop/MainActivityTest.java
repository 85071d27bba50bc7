/*
 * Starts the full MainActivity under Robolectric and reaches its channels by names built from the
 * APP prefix. One test follows Android log lines into the System_Android log file and checks which
 * ones are kept. The other test calls one method on each channel, checks the splash image on top
 * of the decor view and the printer proxy on port 9100. It then destroys the activity and waits
 * for that port to close. Replies are awaited with answered, which advances the main looper's
 * clock.
 */
package com.ralrolia.towerai.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.core.FileAppender;

import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.slf4j.LoggerFactory;

/**
 * The app starts as the launcher starts it: every channel answers the Dart side, the splash
 * overlay fades out on hideSplash, and the printer proxy runs until the activity is destroyed.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Most channel names are this prefix plus a short name, for example APP + "device". The
     * scan-code channel "kpos/scancode" has no prefix.
     */
    private static final String APP = "com.ralrolia.towerai.desktop/";

    /**
     * True only if a TCP connect to localhost:9100 succeeds at that moment.
     */
    private static boolean printerPortOpen() {
        try (Socket ignored = new Socket("localhost", 9100)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static DartExecutor.Reply answered(DartExecutor.Reply reply) {
        // Each of up to 500 rounds advances the main looper's clock by 10 ms, about 5 s of virtual
        // time. No real time passes, so work on other threads gets no extra time.
        for (int i = 0; i < 500 && !reply.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(reply.isDone());
        // A not-implemented reply counts as a failure, so this also proves that the method exists
        // on the channel.
        assertFalse(reply.isNotImplemented());
        return reply;
    }

    /** Whether the file shows the text within the time, polled. */
    private static boolean shows(Path file, String text, long millis) throws Exception {
        // With millis 0 the file is still read once, because the deadline is tested after the
        // first check.
        long deadline = System.currentTimeMillis() + millis;
        do {
            // Reads the whole file on each try; a file that does not exist yet counts as not
            // showing the text.
            if (Files.exists(file) && new String(Files.readAllBytes(file), StandardCharsets.UTF_8).contains(text)) {
                return true;
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < deadline);
        return false;
    }

    private static void logInfo(DartExecutor dart, String tag, String message) {
        Map<String, Object> args = new HashMap<>();
        args.put("tag", tag);
        args.put("message", message);
        // A null tag is passed on as is, and the log file then shows the line under the tag
        // DevicePlugin.
        answered(dart.call(APP + "device", "logInfo", args));
    }

    @Test
    public void androidLogLinesReachSystemAndroidExceptFlutterOnes() throws Exception {
        DartExecutor dart = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine().getDartExecutor();
        Logger systemAndroid = (Logger) LoggerFactory.getLogger("System_Android");
        // The file path comes from the System_Android logger's appender of the same name.
        Path log = Paths.get(((FileAppender<?>) systemAndroid.getAppender("System_Android")).getFile());

        // logcat streams from the log's last line on, so the first line is logged again until the
        // collector has started reading.
        for (int i = 0; i < 20 && !shows(log, "first line", 500); i++) {
            // Up to 20 tries of 500 ms each, about 10 s. If the line still hasn't shown, the
            // assert below fails.
            logInfo(dart, null, "first line");
        }
        // Lines tagged "flutter" must be left out of the file; this is checked at the end.
        logInfo(dart, "flutter", "a flutter line");
        logInfo(dart, null, "second line");

        assertTrue(shows(log, "first line", 5000));
        assertTrue(shows(log, "I DevicePlugin: second line", 5000));
        // A single read, made after the later "second line" has already shown.
        assertFalse(shows(log, "a flutter line", 0));
    }

    @Test
    public void startsWithEveryChannelSplashAndPrinterProxy() throws Exception {
        // Set before setup, so the activity already sees the model "K2" while it starts.
        ShadowBuild.setModel("K2");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        DartExecutor dart = activity.getFlutterEngine().getDartExecutor();

        assertTrue(answered(dart.call(APP + "device", "getDeviceSN", null)).getValue() != null);
        assertNull(answered(dart.call(APP + "log", "writeInfo", Collections.singletonMap("message", "started"))).getValue());
        // An empty argument map has no body, so request2ls answers INVALID_ARGS, which proves the
        // http channel is registered.
        assertEquals("INVALID_ARGS", answered(dart.call(APP + "http", "request2ls", Collections.emptyMap())).getErrorCode());
        answered(dart.call(APP + "lan", "checkConnect", null));
        answered(dart.call(APP + "accs", "checkConnect", null));
        answered(dart.call(APP + "update", "getDownloadProgress", null));
        answered(dart.call(APP + "performance", "hide", null));
        answered(dart.call(APP + "record", "hideFloatingButton", null));
        answered(dart.call("kpos/scancode", "ScanCode.stopHIDScanCode", null));
        // Only checks that each event channel takes a listener; the returned lists are never read.
        for (String events : new String[]{"scanner", "lan_events", "accs_events", "update_events"}) {
            dart.listen(APP + events, null);
        }
        // The printer proxy must already be listening when setup returns.
        assertTrue(printerPortOpen());

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The splash is the decor view's last child until hideSplash removes it.
        assertTrue(decor.getChildAt(decor.getChildCount() - 1) instanceof ImageView);
        assertNull(answered(dart.call(APP + "splash", "hideSplash", null)).getValue());
        // Advances 500 ms of looper time so the fade-out can finish and the view is removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(decor.getChildAt(decor.getChildCount() - 1) instanceof ImageView);
        // A second hideSplash, with the splash already gone, still answers a null value.
        assertNull(answered(dart.call(APP + "splash", "hideSplash", null)).getValue());

        controller.pause().stop().destroy();
        // Polls for up to 5 s of real time, because the port may close only some time after
        // destroy returns.
        long deadline = System.currentTimeMillis() + 5000;
        while (printerPortOpen() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertFalse(printerPortOpen());
    }
}
