/*
 * Keeps the remote-operation tasks currently registered and runs each on a worker thread through
 * JavaThreadUtil. A task is registered in executeTask and can then be looked up or cancelled by
 * operate id. It leaves the map only through removeTask, once its status marks the final step.
 */
package com.ralrolia.device.devicemng.cmd;

import com.ralrolia.device.devicemng.data.RmtCmdContent;
import com.ralrolia.device.devicemng.utils.JavaThreadUtil;
import com.ralrolia.device.devicemng.utils.LogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RmtMsgTaskManager {
    private static final String TAG = RmtMsgTaskManager.class.getSimpleName();
    private final Map<String, RmtTaskRunnable> rmtTaskRunnableMap = new ConcurrentHashMap<>();

    public static RmtMsgTaskManager getInstance() {
        return RmtMsgTaskManager.InstanceHolder.get();
    }

    private RmtMsgTaskManager() {
    }

    /**
     * The instance is created when InstanceHolder is first touched, and JVM class initialisation
     * makes that happen once across threads.
     */
    public static class InstanceHolder {
        public static final RmtMsgTaskManager INSTANCE = new RmtMsgTaskManager();

        public static RmtMsgTaskManager get() {
            return INSTANCE;
        }
    }

    public void cancelTask(String operateId) {
        // Cancelling leaves the entry in the map; only removeTask deletes it.
        RmtTaskRunnable runnable = rmtTaskRunnableMap.get(operateId);
        if (runnable != null) {
            LogUtil.i(TAG, "cancelTask operateId=" + operateId + " taskType=" + runnable.getOperateTypeEnum().getDesc());
            runnable.cancel();
        }
    }

    public void executeTask(RmtTaskRunnable runnable) {
        if (runnable == null) {
            LogUtil.w(TAG, "executeTask runnable is null!");
            return;
        }
        LogUtil.i(TAG, "executeTask operateId=" + runnable.getTaskName() + " taskType=" + runnable.getOperateTypeEnum().getDesc());
        // Stored under getTaskName() but looked up by operate id elsewhere, so a task is found
        // only if its name equals that id. Registering before the thread starts lets an immediate
        // cancel find it.
        rmtTaskRunnableMap.put(runnable.getTaskName(), runnable);
        JavaThreadUtil.runOnWorkThread(runnable);
    }

    public RmtTaskRunnable getTask(RmtCmdContent content) {
        return rmtTaskRunnableMap.get(content.getOperateId());
    }

    public void removeTask(RmtCmdContent content) {
        // Only a status flagged as the final step removes the entry; intermediate steps leave it
        // registered for getTask and cancelTask.
        if (content.getOpsStatus().getFinalStep()) {
            rmtTaskRunnableMap.remove(content.getOperateId());
        }
    }
}
