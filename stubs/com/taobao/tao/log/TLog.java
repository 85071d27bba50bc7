/* Stand-in for the TLog SDK's logger (not served): it logs through android.util.Log, tagged "module/tag". */
package com.taobao.tao.log;

import android.util.Log;

public class TLog {
    public static void logd(String module, String tag, String msg) {
        Log.d(module + "/" + tag, msg);
    }

    public static void loge(String module, String tag, String msg) {
        Log.e(module + "/" + tag, msg);
    }
}
