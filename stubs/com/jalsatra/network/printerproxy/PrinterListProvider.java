/* Stand-in for the printer proxy program's printer-list provider (com.jalsatra.printerproxy.provider). */
package com.jalsatra.network.printerproxy;

import android.os.Bundle;

import provider.CallOnlyProvider;

/**
 * getPrinterList answers the printers the proxy holds, as a test or a run hands them in
 * ({@link #printers}: a JSON array of printers, or "0" when the proxy fails).
 */
public class PrinterListProvider extends CallOnlyProvider {
    public static final String AUTHORITY = "com.jalsatra.printerproxy.provider";

    public static volatile String printers = "[]";

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"getPrinterList".equals(method)) {
            return null;
        }
        Bundle answer = new Bundle();
        answer.putString("printers", printers);
        return answer;
    }
}
