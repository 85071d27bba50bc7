/* Stand-in for the ACCS SDK's log switch and logger (the ACCS SDK is not served); it logs through android.util.Log. */
package com.taobao.accs.utl;

import android.util.Log;

public class ALog {
    public static boolean isUseTlog;
    private static volatile boolean printLog;

    public static void setPrintLog(boolean print) {
        printLog = print;
    }

    public static void d(String tag, String msg) {
        if (printLog) {
            Log.d(tag, msg);
        }
    }
}
