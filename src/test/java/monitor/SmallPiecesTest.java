/*
 * Robolectric tests of three parts that need Android. AppInitializer's lifecycle registration is
 * checked through the Application's private callback list. UTDataStoreHelper's worker thread is
 * reached through reflection. StatEventCache's handler lookup is tested, including a registration
 * it must read from a SQLite table in RecordDao's database. The last test writes that table itself
 * before the lookup that needs it.
 */
package monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import bootstrap.AppInitializer;

import com.alibaba.appmonitor.event.EventType;
import com.alibaba.appmonitor.event.MetricHandler;
import com.alibaba.appmonitor.store.RecordDao;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import lifecycle.ActivityTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The pieces on Android: the tracker bootstrap, UT's store thread and the monitor's handler cache. */
@RunWith(RobolectricTestRunner.class)
public class SmallPiecesTest {

    /**
     * Keeps the arguments of its last fill, and clean clears them, so the test can see whether the
     * cache filled and cleaned it. The cache is given only the class, so it must be public and
     * static with a no-arg constructor.
     */
    public static class PointHandler implements MetricHandler {
        Object[] filled;

        @Override
        public void clean() {
            filled = null;
        }

        @Override
        public void fill(Object... attachments) {
            filled = attachments;
        }
    }

    @Test
    public void initTwiceRegistersOneTracker() {
        Application application = RuntimeEnvironment.getApplication();
        AppInitializer.init(application);
        AppInitializer.init(application);
        // Counts ActivityTracker entries in the Application's private list. One entry means the
        // second init registered nothing.
        List<?> callbacks = ReflectionHelpers.getField(application, "mActivityLifecycleCallbacks");
        assertEquals(1, callbacks.stream().filter(callback -> callback instanceof ActivityTracker).count());
    }

    @Test
    public void storeThreadRunsTasksInOrderPastAFailingOne() throws Exception {
        Method post = Class.forName("com.ut.mini.behavior.edgecomputing.datacollector.UTDataStoreHelper")
                .getMethod("postRunnable", Runnable.class);
        // getMethod finds only public methods; setAccessible is still needed when the declaring
        // class is not public.
        post.setAccessible(true);
        List<String> ran = new CopyOnWriteArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        // The target is null because the method is static. The first task records the thread's
        // name.
        post.invoke(null, (Runnable) () -> ran.add("first on " + Thread.currentThread().getName()));
        // The third task must still run after this one throws, which shows the store thread
        // survives a failing task.
        post.invoke(null, (Runnable) () -> {
            throw new IllegalStateException("broken task");
        });
        post.invoke(null, (Runnable) () -> {
            ran.add("third");
            done.countDown();
        });
        // Only the third task counts the latch down. The wait is bounded so that a stuck thread
        // fails the test instead of hanging it.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(List.of("first on UTDataStoreThread", "third"), ran);
    }

    @Test
    public void statEventCacheKeepsOneHandlerPerRegisteredKey() {
        StatEventCache cache = new StatEventCache();
        // other is any id that differs from STAT.
        int stat = EventType.STAT.getEventId(), other = stat + 1;
        MetricHandler handler = cache.getHandler(other, "order", "pay", "a", PointHandler.class);
        assertSame(handler, cache.getHandler(other, "order", "pay", "a", PointHandler.class));
        assertNotSame(handler, cache.getHandler(other, "order", "pay", "b", PointHandler.class));
        // filled[2] being "pay" shows that the point name reached the handler's fill.
        assertEquals("pay", ((PointHandler) handler).filled[2]);

        // For STAT, a point with no registration gives null.
        assertNull(cache.getHandler(stat, "order", "unregistered", null, PointHandler.class));
        SQLiteDatabase db = RuntimeEnvironment.getApplication().openOrCreateDatabase(RecordDao.DB_NAME, 0, null);
        db.execSQL("CREATE TABLE stat_register_temp (module TEXT, monitor_point TEXT, is_commit_detail INTEGER, dimensions TEXT, measures TEXT)");
        db.execSQL("INSERT INTO stat_register_temp VALUES ('order', 'stored', 1, NULL, '{\"measures\":[\"rt\"]}')");
        // Closed before the lookup, so the cache reads a finished table.
        db.close();
        assertNotNull(cache.getHandler(stat, "order", "stored", null, PointHandler.class));
        RegisterTempRecord stored = RegisterCache.getInstance().findRecord("order", "stored");
        // is_commit_detail 1 is read as true, and the measures JSON becomes the list ["rt"].
        assertTrue(stored.isCommitDetail);
        assertEquals(List.of("rt"), stored.getMeasureSet().measures);

        // Three handlers: "a" and "b" for the other id, plus the stored STAT point.
        assertEquals(3, cache.getHandlers().size());
        cache.clean();
        assertTrue(cache.getHandlers().isEmpty());
        // clean also cleans each handler, so the first one's arguments are null.
        assertNull(((PointHandler) handler).filled);
    }
}
