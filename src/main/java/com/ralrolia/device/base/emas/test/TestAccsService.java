/*
 * Receives callbacks from the push-channel base service and logs bind events and each incoming
 * data message under the TASK_NAME tag; the remaining callbacks are left empty.
 */
package com.ralrolia.device.base.emas.test;

import com.taobao.accs.base.TaoBaseService;
import com.taobao.accs.utl.ALog;

/**
 * accs的使用方法示例
 */
public class TestAccsService extends TaoBaseService {
    /**
     * Used as the log tag in every ALog call of this class.
     */
    public static final String TASK_NAME = "TestAccsService";

    @Override
    public void onBind(String s, int i, ExtraInfo extraInfo) {
        ALog.d(TASK_NAME, "TestAccsService onbind");
    }

    @Override
    public void onUnbind(String s, int i, ExtraInfo extraInfo) {

    }

    @Override
    public void onSendData(String s, String s1, int i, ExtraInfo extraInfo) {

    }

    @Override
    public void onData(String serviceId, String s1, String dataId, byte[] data, ExtraInfo extraInfo) {
        ALog.d(TASK_NAME, "serviceId =" + serviceId);
        ALog.d(TASK_NAME, "userid =" + s1);
        ALog.d(TASK_NAME, "dataId =" + dataId);
        // The payload bytes are decoded with the platform default charset, so a binary payload is
        // logged as unreadable text.
        ALog.d(TASK_NAME, "data =" + new String(data));
        ALog.d(TASK_NAME, "extraInfo =" + extraInfo);

    }

    @Override
    public void onResponse(String s, String s1, int i, byte[] bytes, ExtraInfo extraInfo) {

    }
}
