package com.ralrolia.saas.pos.flutter.component.scancode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.input.InputManager;
import android.hardware.input.InputManagerGlobal;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;

import java.util.List;

import com.ralrolia.towerai.desktop.MainActivity;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Scan codes as the app runs them: the generated registrant adds ScanCodePlugin to MainActivity's
 * engine, the manifest's provider attaches MainActivity to ScanCodeManager, and key events are
 * dispatched to MainActivity. They come from an input device known to the InputManager, as a
 * scanner gun's would.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanCodeTest {
    private static final String CHANNEL = "kpos/scancode";
    private static final InputDevice SCANNER = keyboard(7, 0x1234, 0xA1);
    private static final InputDevice KEYBOARD = keyboard(8, 0x4321, 0x22);

    /** A Flutter page that is not MainActivity, which the provider leaves unattached. */
    public static class Page extends FlutterActivity {
    }

    private ActivityController<? extends FlutterActivity> controller;
    private MainActivity page;
    private DartExecutor dart;
    private long time;

    @Before
    public void setUp() {
        InputManager inputManager = (InputManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.INPUT_SERVICE);
        shadowOf(inputManager).addInputDevice(SCANNER);
        shadowOf(inputManager).addInputDevice(KEYBOARD);
        // Android starts the manifest's providers when the app starts; Robolectric at their
        // first use, so the scan-code provider is reached here by its authority.
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.ralrolia.towerai.desktop.scancode").close();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        controller = main;
        page = main.get();
        dart = page.getFlutterEngine().getDartExecutor();
        time = SystemClock.uptimeMillis();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private static InputDevice keyboard(int id, int vendorId, int productId) {
        return new InputDevice.Builder().setId(id).setName("scanner " + id).setVendorId(vendorId)
                .setProductId(productId).setKeyboardType(InputDevice.KEYBOARD_TYPE_ALPHABETIC).build();
    }

    private JSONObject call(String method, Object arguments) throws Exception {
        return new JSONObject((String) dart.call(CHANNEL, method, arguments).getValue());
    }

    private void startScanning() throws Exception {
        assertEquals("{\"status\":0}", dart.call(CHANNEL, "ScanCode.startHIDScanCode", null).getValue());
        assertEquals(0, call("ScanCode.setRegisteredScanners", "[\"VID_1234&PID_00A1\"]").getInt("status"));
    }

    /** One key press and release, `gap` ms after the previous; true when both were consumed. */
    private boolean press(InputDevice device, int keyCode, long gap) {
        time += gap;
        return dispatch(device, new KeyEvent(time, time, KeyEvent.ACTION_DOWN, keyCode, 0))
                & dispatch(device, new KeyEvent(time, time + 5, KeyEvent.ACTION_UP, keyCode, 0));
    }

    private boolean dispatch(InputDevice device, KeyEvent event) {
        // Robolectric hands an event its device through the shadow rather than by the device id.
        shadowOf(event).setDevice(device);
        return page.dispatchKeyEvent(event);
    }

    private List<MethodCall> received() {
        return dart.invokedOn(CHANNEL);
    }

    @Test
    public void scannerKeysBecomeOneCodeSentToDart() throws Exception {
        startScanning();

        assertTrue(press(SCANNER, KeyEvent.KEYCODE_1, 0));
        assertTrue(press(SCANNER, KeyEvent.KEYCODE_2, 50));
        assertTrue(press(SCANNER, KeyEvent.KEYCODE_3, 50));
        assertTrue(press(SCANNER, KeyEvent.KEYCODE_ENTER, 50));

        assertEquals(1, received().size());
        assertEquals("ScanCode.onCodeReceived", received().get(0).method);
        JSONObject data = new JSONObject((String) received().get(0).arguments);
        assertEquals("123", data.getString("code"));
        assertEquals("HID", data.getString("mode"));
        assertEquals("VID_1234&PID_00A1", data.getString("modelId"));
    }

    @Test
    public void gapOver200msDropsThePartialCode() throws Exception {
        startScanning();

        press(SCANNER, KeyEvent.KEYCODE_1, 0);
        press(SCANNER, KeyEvent.KEYCODE_2, 250);
        press(SCANNER, KeyEvent.KEYCODE_3, 50);
        press(SCANNER, KeyEvent.KEYCODE_ENTER, 50);

        assertEquals("23", new JSONObject((String) received().get(0).arguments).getString("code"));
    }

    @Test
    public void keysOfAnUnregisteredKeyboardAreNotConsumed() throws Exception {
        startScanning();

        assertFalse(press(KEYBOARD, KeyEvent.KEYCODE_1, 0));
    }

    @Test
    public void stoppedScanningSendsNoCode() throws Exception {
        startScanning();

        assertEquals(0, call("ScanCode.stopHIDScanCode", null).getInt("status"));
        press(SCANNER, KeyEvent.KEYCODE_1, 0);
        press(SCANNER, KeyEvent.KEYCODE_ENTER, 50);

        assertTrue(received().isEmpty());
    }

    @Test
    public void onlineKeyboardDevicesAreListed() throws Exception {
        DartExecutor.Reply reply = dart.call(CHANNEL, "ScanCode.getOnlineKeyboardDevices", null);
        // The list is built on a worker thread and answered on the page's UI thread.
        long end = System.currentTimeMillis() + 5000;
        while (!reply.isDone() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        JSONObject answer = new JSONObject((String) reply.getValue());
        assertEquals(0, answer.getInt("status"));
        assertEquals("[\"VID_1234&PID_00A1\",\"VID_4321&PID_0022\"]", answer.getJSONArray("data").toString());
    }

    @Test
    public void anEventSeenBeforeTheImeIsNotReadAgain() throws Exception {
        startScanning();
        FlutterView view = new FlutterView(page);

        for (int keyCode : new int[]{KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_ENTER}) {
            time += 20;
            KeyEvent event = new KeyEvent(time, time, KeyEvent.ACTION_DOWN, keyCode, 0);
            shadowOf(event).setDevice(SCANNER);
            // As a FlutterView overriding onKeyPreIme would hand it on, before the activity does.
            ScanCodeManager.onKeyPreIme(view, event);
            page.dispatchKeyEvent(event);
        }

        assertEquals("12", new JSONObject((String) received().get(0).arguments).getString("code"));
    }

    @Test
    public void aPluggedInKeyboardIsReportedToDart() throws Exception {
        assertEquals(0, call("ScanCode.listenInputDevice", null).getInt("status"));

        // The system's input service reports the new device list as it does over binder.
        ReflectionHelpers.callInstanceMethod(InputManagerGlobal.getInstance(), "onInputDevicesChanged",
                ReflectionHelpers.ClassParameter.from(int[].class, new int[]{7, 0, 8, 0, 9, 0}));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("ScanCode.onInputDeviceChanged", received().get(0).method);
    }

    @Test
    public void providerDetachesTheDestroyedPage() throws Exception {
        startScanning();

        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(Page.class).setup();

        // No page is attached any more, so the scan cannot start.
        assertEquals(-1, new JSONObject((String) dart.call(CHANNEL, "ScanCode.startHIDScanCode", null).getValue()).getInt("status"));
    }
}
