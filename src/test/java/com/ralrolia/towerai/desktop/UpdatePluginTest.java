/*
 * Exercises UpdatePlugin's download and install calls against a local HttpServer on an ephemeral
 * loopback port. /a.apk serves 100 KiB of seeded random bytes, /slow.apk holds its reply until the
 * release latch opens or 10 s pass, and a test may add further contexts. Download progress,
 * completion and failure arrive as maps on the event channel. awaitEvent idles the main looper and
 * polls that list until the wanted type appears. tearDown opens the latch before stopping the
 * server so a held slow handler can answer.
 */
package com.ralrolia.towerai.desktop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.flutter.embedding.engine.dart.DartExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdatePluginTest {
    private final DartExecutor dart = new DartExecutor();
    /**
     * Its length is also sent as the response's content length.
     */
    private final byte[] apk = new byte[100 * 1024];
    /**
     * Holds the /slow.apk handler back until a test or tearDown counts it down.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private Activity activity;
    private HttpServer server;
    private List<Object> events;

    @Before
    public void setUp() throws Exception {
        // A fixed seed makes the served bytes the same on every run.
        new Random(7).nextBytes(apk);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/a.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        server.createContext("/slow.apk", exchange -> {
            try {
                // Waits at most 10 s even if never released, ignores interruption, and then
                // answers with a single byte.
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            exchange.sendResponseHeaders(200, 1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(1);
            }
        });
        server.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        new UpdatePlugin(dart, activity).register();
        events = dart.listen(UpdatePlugin.EVENT_CHANNEL_NAME, null);
    }

    @After
    public void tearDown() {
        release.countDown();
        server.stop(0);
    }

    @Test
    public void downloadReportsProgressThenInstallOpensTheInstaller() throws Exception {
        Map<?, ?> started = (Map<?, ?>) download("a.apk").getValue();
        assertEquals(true, started.get("success"));
        // The first download of a freshly registered plugin is expected to get id 1.
        assertEquals(1L, started.get("downloadId"));

        awaitEvent("downloadComplete");
        List<Object> progress = eventsOfType("downloadProgress");
        // More than one progress event must arrive, and the last must report 100.
        assertTrue(progress.size() > 1);
        assertEquals(100, ((Map<?, ?>) progress.get(progress.size() - 1)).get("progress"));
        // The file is saved under app_updates in the external downloads directory using the
        // fileName argument, not the URL path.
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "app_updates/a.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));

        Map<?, ?> state = (Map<?, ?>) dart.call(UpdatePlugin.METHOD_CHANNEL_NAME, "getDownloadProgress", null).getValue();
        assertEquals(8, state.get("status"));
        assertEquals(100, state.get("progress"));

        assertEquals(true, ((Map<?, ?>) install("a.apk").getValue()).get("success"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        // The installer gets a content URI from the app's file provider rather than a file path.
        assertEquals("content://com.ralrolia.towerai.desktop.fileprovider/app_updates/a.apk", intent.getData().toString());
        // The read grant lets the opened installer read the content URI.
        assertTrue((intent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void failedDownloadIsReportedAndASecondOneIsRefusedWhileOneRuns() throws Exception {
        server.createContext("/missing.apk", exchange -> {
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        download("missing.apk");
        Map<?, ?> failed = awaitEvent("downloadFailed");
        // The failure event's error text must include the HTTP status code.
        assertTrue(String.valueOf(failed.get("error")).contains("404"));
        assertTrue(eventsOfType("downloadComplete").isEmpty());

        // This download blocks in the slow handler, so the next call comes while it is still
        // running.
        download("slow.apk");
        // A second download while one runs is refused with ALREADY_DOWNLOADING; releasing the
        // latch then lets the first one finish.
        assertEquals("ALREADY_DOWNLOADING", download("slow.apk").getErrorCode());
        release.countDown();
        awaitEvent("downloadComplete");
    }

    @Test
    public void installRefusesNamesOutsideTheFolderAndAbsentFiles() {
        // A name that climbs out of the folder is rejected as INVALID_ARGS.
        assertEquals("INVALID_ARGS", install("../x").getErrorCode());
        // A plain name fails as FILE_NOT_FOUND because nothing was downloaded in this test.
        assertEquals("FILE_NOT_FOUND", install("a.apk").getErrorCode());
    }

    private DartExecutor.Reply download(String path) {
        Map<String, Object> args = new HashMap<>();
        args.put("url", "http://localhost:" + server.getAddress().getPort() + "/" + path);
        // Every download is saved as a.apk whatever path the URL has, so installApk later looks
        // for that name.
        args.put("fileName", "a.apk");
        return dart.call(UpdatePlugin.METHOD_CHANNEL_NAME, "downloadAndInstall", args);
    }

    private DartExecutor.Reply install(String fileName) {
        Map<String, Object> args = new HashMap<>();
        args.put("fileName", fileName);
        return dart.call(UpdatePlugin.METHOD_CHANNEL_NAME, "installApk", args);
    }

    private List<Object> eventsOfType(String type) {
        List<Object> found = new ArrayList<>();
        // Scans under the list's own lock and matches events by their type entry.
        synchronized (events) {
            for (Object event : events) {
                if (type.equals(((Map<?, ?>) event).get("type"))) found.add(event);
            }
        }
        return found;
    }

    /** Runs the main looper, where the plugin posts its events, until an event of this type arrives. */
    private Map<?, ?> awaitEvent(String type) throws InterruptedException {
        // A 10-second deadline, checked every 10 ms after idling the looper.
        long deadline = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            List<Object> found = eventsOfType(type);
            // Returns the earliest matching event.
            if (!found.isEmpty()) return (Map<?, ?>) found.get(0);
            Thread.sleep(10);
        }
        throw new AssertionError("no " + type + " event; got " + events);
    }
}
