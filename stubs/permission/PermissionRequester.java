/*
 * Stand-in for the runtime-permission request library (not served). It asks Android for nothing:
 * it checks the named permissions (all-files access by Environment.isExternalStorageManager) and
 * reports the granted ones, then the denied ones, to the listener.
 */
package permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionRequester {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private PermissionRequester(Context context) {
        this.context = context;
    }

    public static PermissionRequester with(Context context) {
        return new PermissionRequester(context);
    }

    public PermissionRequester permission(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    public void request(PermissionListener listener) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String name : permissions) {
            boolean isGranted = Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(name)
                    ? Environment.isExternalStorageManager()
                    : context.checkSelfPermission(name) == PackageManager.PERMISSION_GRANTED;
            (isGranted ? granted : denied).add(name);
        }
        if (!granted.isEmpty()) {
            listener.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            listener.onDenied(denied, false);
        }
    }
}
