package io.flutter.plugins;

import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The app's plugin registrant, in the form the Flutter tool generates from the Android plugins it
 * uses (here the one scan-code plugin). The engine's configureFlutterEngine calls registerWith.
 */
@Keep
public final class GeneratedPluginRegistrant {
    private static final String TAG = "GeneratedPluginRegistrant";

    public static void registerWith(@NonNull FlutterEngine flutterEngine) {
        try {
            flutterEngine.getPlugins().add(new com.ralrolia.saas.pos.flutter.component.scancode.ScanCodePlugin());
        } catch (Exception e) {
            Log.e(TAG, "Error registering plugin scancode, com.ralrolia.saas.pos.flutter.component.scancode.ScanCodePlugin", e);
        }
    }
}
