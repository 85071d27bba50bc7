package com.ralrolia.towerai.desktop;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Test helper: finds the overlay windows the plugins add and the views in them by their text. */
final class Overlays {
    private Overlays() {
    }

    /** The view added to the activity's WindowManager as an application overlay, or null. */
    static View overlay(Activity activity) {
        ShadowWindowManagerImpl wm = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        for (View v : wm.getViews()) {
            if (((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                return v;
            }
        }
        return null;
    }

    /** The first view of the given type whose text starts with prefix (any text for a null prefix). */
    static <T extends View> T find(View v, Class<T> type, String prefix) {
        if (type.isInstance(v) && (prefix == null || ((TextView) v).getText().toString().startsWith(prefix))) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type, prefix);
                if (found != null) return found;
            }
        }
        return null;
    }
}
