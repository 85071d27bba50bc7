/*
 * Tests gesture recording and playback from the floating panel that RecordPlugin shows as an
 * overlay window. Before and after each test the app's files are cleared. Setup also pauses the
 * Choreographer, grants overlay permission and starts HostActivity, which notes every touch that
 * reaches the activity with its uptime. Panel buttons are found by their text prefix through
 * Overlays and clicked, and settle follows each click so the next frame can lay the panel out.
 * Saved recordings are read back as JSON files under GESTURES.
 */
package com.ralrolia.towerai.desktop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSettings;

/**
 * Recording through the app: MainActivity registers RecordPlugin and hands its touches to it;
 * {@link HostActivity} only notes what reaches MainActivity. The app's gesture folder is a fixed
 * path, so the test writes under /sdcard on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordPluginTest {
    /**
     * Deleted recursively in setUp and tearDown, so each test starts with no gestures and leaves
     * none behind.
     */
    private static final File APP_FILES = new File("/sdcard/Android/data/com.ralrolia.towerai.desktop");
    private static final File GESTURES = new File(APP_FILES, "files/gestures");

    /** MainActivity, noting the action and time of each touch that reaches it. */
    public static class HostActivity extends MainActivity {
        /**
         * Each entry holds the action and then the uptime in millis. Uptime follows the looper
         * clock, so playback spacing is measured on it.
         */
        final List<long[]> received = new ArrayList<>();

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // Noted before the super call, so the entry exists whatever MainActivity then does
            // with the touch.
            received.add(new long[]{ev.getActionMasked(), SystemClock.uptimeMillis()});
            return super.dispatchTouchEvent(ev);
        }
    }

    private DartExecutor dart;
    private HostActivity activity;

    @Before
    public void setUp() {
        // Clears files left by an earlier run, because the gesture folder is a fixed path outside
        // the test's sandbox.
        delete(APP_FILES);
        // The monitor's FPS counter posts a frame callback on every frame; an unpaused Choreographer
        // runs such frames back to back, advancing the clock, so the looper would never go idle.
        ShadowChoreographer.setPaused(true);
        // Granted before the activity is built, so every test can show the panel.
        ShadowSettings.setCanDrawOverlays(true);
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        // The executor of the activity's own engine, so calls reach the RecordPlugin that
        // MainActivity registered.
        dart = activity.getFlutterEngine().getDartExecutor();
    }

    @After
    public void tearDown() {
        delete(APP_FILES);
    }

    private static void delete(File f) {
        // listFiles returns null for a plain file or a missing path, which stops the recursion
        // there. f.delete then removes that file or the folder emptied above.
        File[] children = f.listFiles();
        if (children != null) for (File c : children) delete(c);
        f.delete();
    }

    private View panel() {
        return Overlays.overlay(activity);
    }

    private TextView button(String prefix) {
        // Returns null when no text view starts with the prefix; click would then throw.
        return Overlays.find(panel(), TextView.class, prefix);
    }

    private void click(String prefix) {
        button(prefix).performClick();
        settle();
    }

    /** Lets a frame pass: a layout change holds the main queue until the next frame, and a paused
     *  Choreographer draws one only when the clock moves. */
    private static void settle() {
        // Moves the looper clock 100 ms with no real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private void idle(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now and metaState is 0. The event goes through the
        // activity's dispatch, the same path a real touch takes.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.dispatchTouchEvent(e);
        // Recycled after dispatch, so anything that keeps the event must have copied it.
        e.recycle();
    }

    private String report() {
        // The report is the text view whose text starts with "=====", and its whole text is
        // returned.
        return button("=====").getText().toString();
    }

    @Test
    public void panelRecordsListsPlaysPlaysAllAndDeletes() throws Exception {
        assertTrue(dart.call(RecordPlugin.CHANNEL_NAME, "showFloatingButton", null).isDone());
        assertNotNull(panel());

        // Record: the recorder stamps events with the wall clock, so real time passes between them.
        click("● 开始录制");
        assertNotNull(button("■ 停止录制"));
        touch(MotionEvent.ACTION_DOWN, 100, 200);
        // Real sleeps are used because the recorder stamps events with the wall clock; the 700 ms
        // gaps make the spacing measurable.
        Thread.sleep(700);
        touch(MotionEvent.ACTION_MOVE, 120, 230);
        Thread.sleep(700);
        touch(MotionEvent.ACTION_UP, 120, 230);
        click("■ 停止录制");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Names the recording "t1", which is saved as t1.json in GESTURES.
        Overlays.find(dialog.getWindow().getDecorView(), EditText.class, null).setText("t1");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        File t1 = new File(GESTURES, "t1.json");
        JSONArray saved = JSON.parseArray(new String(Files.readAllBytes(t1.toPath()), StandardCharsets.UTF_8));
        // The three touches are saved in order, and the MOVE entry keeps its coordinates 120, 230.
        assertEquals(3, saved.size());
        String[] actions = {"DOWN", "MOVE", "UP"};
        for (int i = 0; i < 3; i++) assertEquals(actions[i], saved.getJSONObject(i).getString("action"));
        assertEquals(120f, saved.getJSONObject(1).getFloatValue("x"), 0f);
        assertEquals(230f, saved.getJSONObject(1).getFloatValue("y"), 0f);

        Map<?, ?> listed = (Map<?, ?>) dart.call(RecordPlugin.CHANNEL_NAME, "listRecords", null).getValue();
        // listRecords answers with the absolute paths as one JSON array string, not a list.
        assertEquals("[\"" + t1.getAbsolutePath() + "\"]", listed.get("files"));

        // Play: the three events reach the activity with the recorded spacing, then the report shows.
        activity.received.clear();
        click("▶ 播放");
        assertEquals(View.VISIBLE, button("■ 停止回放").getVisibility());
        assertFalse(button("● 开始录制").isEnabled());
        // Three seconds of looper time cover the two recorded gaps of roughly 700 ms each.
        idle(3);
        assertEquals(3, activity.received.size());
        int[] motions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            assertEquals(motions[i], activity.received.get(i)[0]);
            if (i > 0) {
                // The playback gap measured on uptime must equal the recorded gap exactly. For
                // example, timestamps 1000 and 1702 must reach the activity 702 ms apart.
                long recorded = saved.getJSONObject(i).getLongValue("timestamp") - saved.getJSONObject(i - 1).getLongValue("timestamp");
                assertEquals(recorded, activity.received.get(i)[1] - activity.received.get(i - 1)[1]);
            }
        }
        assertTrue(report(), report().startsWith("===== 回放性能报告"));
        // Once playback ends, the record button is enabled again.
        assertTrue(button("● 开始录制").isEnabled());

        // Play all, two rounds: the final report names both.
        click("+1轮");
        click("全部回放 2 轮");
        // Ten seconds of looper time cover two rounds of the single recording.
        idle(10);
        // The final report must name each round.
        assertTrue(report(), report().contains("第 1 轮") && report().contains("第 2 轮"));

        // A single play after play all reports that playback alone.
        click("▶ 播放");
        idle(3);
        assertTrue(report(), report().startsWith("===== 回放性能报告"));

        // Deleting removes the file and its list entry, and with no recordings left the panel
        // shows its empty-list text.
        click("✕ 删除");
        assertFalse(t1.exists());
        assertNull(button("t1.json"));
        assertNotNull(button("暂无录制"));

        assertTrue(dart.call(RecordPlugin.CHANNEL_NAME, "hideFloatingButton", null).isDone());
        assertNull(panel());
    }

    @Test
    public void emptyRecordingEndsPlaybackWithoutEvents() throws Exception {
        // A recording with an empty event array is written straight to the folder, without using
        // the recorder.
        GESTURES.mkdirs();
        Files.write(new File(GESTURES, "empty.json").toPath(), "[]".getBytes(StandardCharsets.UTF_8));
        dart.call(RecordPlugin.CHANNEL_NAME, "showFloatingButton", null);
        activity.received.clear();

        click("▶ 播放");
        // One second of looper time is enough because there are no events to replay.
        idle(1);

        assertTrue(activity.received.isEmpty());
        assertTrue(button("● 开始录制").isEnabled());
        // The stop-playback button is hidden again once playback ends with no events.
        assertEquals(View.GONE, button("■ 停止回放").getVisibility());
    }

    @Test
    public void recordsOnlyTheFingerThatGoesDownOrUp() throws Exception {
        dart.call(RecordPlugin.CHANNEL_NAME, "showFloatingButton", null);
        click("● 开始录制");
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        // The second finger goes down: pointer index 1 is packed into the action's index bits.
        touchTwo(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
        touchTwo(MotionEvent.ACTION_MOVE);
        // This action has no index bits, so the finger lifting is pointer index 0, which has id 0.
        touchTwo(MotionEvent.ACTION_POINTER_UP);
        click("■ 停止录制");
        // Saves under the dialog's default name, so the test reads the folder's only file below.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        File[] files = GESTURES.listFiles();
        JSONArray saved = JSON.parseArray(new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8));
        StringBuilder got = new StringBuilder();
        for (int i = 0; i < saved.size(); i++) {
            got.append(saved.getJSONObject(i).getString("action")).append(saved.getJSONObject(i).getIntValue("pointerId")).append(' ');
        }
        // DOWN and UP record only the finger that changed, while MOVE records every finger.
        // POINTER_DOWN and POINTER_UP are saved as DOWN and UP with that pointer's id.
        assertEquals("DOWN0 DOWN1 MOVE0 MOVE1 UP0 ", got.toString());
    }

    /** A two-finger event (pointer ids 0 and 1) with the given action. */
    private void touchTwo(int action) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // Finger 0 is at x 10 and finger 1 at x 60, both at y 10.
            coords[i].x = 10 + 50 * i;
            coords[i].y = 10;
        }
        long now = SystemClock.uptimeMillis();
        // Two pointers; metaState, buttonState, deviceId, edgeFlags, source and flags are all 0,
        // and both precisions are 1.
        MotionEvent e = MotionEvent.obtain(now, now, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        activity.dispatchTouchEvent(e);
        e.recycle();
    }
}
