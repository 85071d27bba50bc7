/*
 * Stand-in for the runtime-permission request library's result callback (the library is not
 * served): granted permissions, and by default nothing to do for denied ones.
 */
package permission;

import java.util.List;

public interface PermissionListener {
    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {
    }
}
