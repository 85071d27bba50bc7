/*
 * Checks when ClientContentProvider schedules keep-alive calls to the store's pull-alive provider
 * and to the assistant's keep-alive provider. Each test registers two recording AppStoreProvider
 * instances, sets the calm flag through EnvironmentKt and snapshots the timer pool's queue.
 * Teardown restores the flag and cancels only the timers added since setUp, leaving timers from
 * other tests alone. Delays on the main thread are advanced with idleFor, while calls made off the
 * main thread are awaited in real time.
 */
package com.ralrolia.saas.pos.appstore.sdk.degradation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Looper;

import com.jalsatra.hardwaresdk.HostApps;
import com.ralrolia.android.appstore.AppStoreProvider;
import com.ralrolia.saas.pos.appstore.sdk.utils.EnvironmentKt;
import com.ralrolia.saas.pos.appstore.sdk.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The keep-alive provider as the app store reaches it (a call on ${applicationId}.keepalive)
 * and its timer, with the app-store stand-in registered for the store's pull-alive provider and
 * the device assistant's keep-alive.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientContentProviderTest {
    /**
     * Whether this package is installed decides whether anything is scheduled.
     */
    private static final String CALM = "com.shishike.calm";

    private Application app;
    private AppStoreProvider store;
    private AppStoreProvider assistant;
    /**
     * Flag value seen at setUp, put back after each test because the flag is process-wide.
     */
    private boolean calmAtLoad;
    /**
     * Queue entries present before the test; added() subtracts them to find the test's own timers.
     */
    private List<Runnable> timersBefore;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        store = register("com.ralrolia.android.appstore.pullaliveprovider");
        assistant = register("com.ralrolia.saas.pos.device.assistant.keepalive");
        calmAtLoad = EnvironmentKt.isInstallCalm();
        timersBefore = new ArrayList<>(Utils.sTimerPool.getQueue());
    }

    @After
    public void restore() {
        EnvironmentKt.setInstallCalm(calmAtLoad);
        // cancel(false) stops future runs without interrupting one already running.
        for (Runnable timer : added()) {
            ((ScheduledFuture<?>) timer).cancel(false);
        }
    }

    private static AppStoreProvider register(String authority) {
        ProviderInfo info = new ProviderInfo();
        info.authority = authority;
        return Robolectric.buildContentProvider(AppStoreProvider.class).create(info).get();
    }

    /**
     * Works only while entries stay in the queue, which is true for scheduled tasks that have not
     * yet run.
     */
    private List<Runnable> added() {
        List<Runnable> added = new ArrayList<>(Utils.sTimerPool.getQueue());
        added.removeAll(timersBefore);
        return added;
    }

    /** The app store starts this app by a call on its keep-alive provider, which creates it. */
    private void activate() {
        // The keep-alive provider's authority is the app's package plus ".keepalive"; the activate
        // call returns null.
        assertNull(app.getContentResolver().call(Uri.parse("content://" + app.getPackageName() + ".keepalive"),
                "activate", null, null));
    }

    /** Environment.kt reads CALM's install once, when it loads: as it would have read it now. */
    private void environmentLoads() {
        EnvironmentKt.setInstallCalm(Utils.isAppInstalled(app, CALM));
    }

    private static void idleSeconds(int seconds) {
        // Moves the main looper's clock forward and runs every message due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void withCalmTheStoreAndTheAssistantAreKeptAliveAfter25SecondsThenHourly() throws Exception {
        HostApps.install(app, CALM);
        environmentLoads();

        activate();
        // At 24 s nothing has reached the store; the short real sleep lets work handed off the
        // main thread finish before the empty check.
        idleSeconds(24);
        Thread.sleep(200);
        assertTrue(store.received.isEmpty());
        // The 25th second triggers the keep-alive.
        idleSeconds(1);

        // The calls and the reschedule happen off the main thread, so the test polls for up to 10
        // s until the assistant has a call and a new timer is queued.
        long end = System.currentTimeMillis() + 10000;
        while (assistant.received.isEmpty() || added().isEmpty()) {
            Thread.sleep(10);
            if (System.currentTimeMillis() > end) {
                fail("not kept alive in 10 s");
            }
        }
        assertEquals("pullAliveAppStore", store.received.get(0).method);
        assertEquals("activate", assistant.received.get(0).method);
        // getDelay in minutes truncates, and some time has already passed, so an hourly timer
        // reads 59 or 60.
        long next = ((ScheduledFuture<?>) added().get(0)).getDelay(TimeUnit.MINUTES);
        assertTrue(String.valueOf(next), next >= 59 && next <= 60);
    }

    @Test
    public void withoutCalmOrInTheStoresOwnPackageNothingIsScheduled() throws Exception {
        environmentLoads();
        activate();
        idleSeconds(25);

        // The flag is forced on here, so only the package check can keep the second provider from
        // scheduling.
        EnvironmentKt.setInstallCalm(true);
        // attachInfo with a context whose package is the store's own creates the provider as it
        // would run inside the store.
        new ClientContentProvider().attachInfo(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.ralrolia.android.appstore";
            }
        }, null);
        idleSeconds(25);

        // Waits for any off-thread work before checking that no call and no timer appeared.
        Thread.sleep(200);
        assertTrue(store.received.isEmpty());
        assertTrue(assistant.received.isEmpty());
        assertTrue(added().isEmpty());
    }
}
