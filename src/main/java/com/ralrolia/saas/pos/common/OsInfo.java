package com.ralrolia.saas.pos.common;

import com.sun.jna.Platform;

/**
 * The operating system this process runs on, as JNA detects it.
 */
public final class OsInfo {

    public enum OsType {
        WINDOWS, MAC, LINUX, ANDROID, OTHER;

        /**
         * The OS-and-architecture folder of a native library, such as "linux-x86-64" or
         * "win32-x86-64" (JNA's resource prefix).
         */
        public String getNativeLibFolderPathForCurrentOS() {
            return Platform.RESOURCE_PREFIX;
        }
    }

    public static OsType getOSType() {
        if (Platform.isAndroid()) {
            return OsType.ANDROID;
        }
        if (Platform.isWindows()) {
            return OsType.WINDOWS;
        }
        if (Platform.isMac()) {
            return OsType.MAC;
        }
        return Platform.isLinux() ? OsType.LINUX : OsType.OTHER;
    }
}
