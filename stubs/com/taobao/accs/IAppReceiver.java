/* Stand-in for the ACCS SDK's app receiver callback (the ACCS SDK is not served). */
package com.taobao.accs;

import java.util.Map;

public interface IAppReceiver {
    /** Service id to the name of the TaoBaseService class that receives its data. */
    Map<String, String> getAllServices();

    String getService(String serviceId);

    void onBindApp(int code);

    void onBindUser(String userId, int code);

    void onData(String userId, String dataId, byte[] data);

    void onSendData(String dataId, int code);

    void onUnbindApp(int code);

    void onUnbindUser(int code);
}
