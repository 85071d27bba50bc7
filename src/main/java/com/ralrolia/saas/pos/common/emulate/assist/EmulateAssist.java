/*
 * Static helpers that ask the record and replay clients held by ClientManager for their switch
 * states. A failed query is logged and reported as false. Another helper builds a lookup key for a
 * mock generation type from its class name and code.
 */
package com.ralrolia.saas.pos.common.emulate.assist;

import com.ralrolia.saas.pos.common.base.CommonBizResult;
import com.ralrolia.saas.pos.common.emulate.client.ClientManager;
import com.ralrolia.saas.pos.common.emulate.mock.GenType;
import com.ralrolia.saas.pos.common.utils.LoggerAsynUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EmulateAssist {

    private static final Logger LOGGER = LoggerFactory.getLogger("EMULATE");

    /**
     * 获取Mock替换的类名全路径
     */
    public static String getGenTypeName(GenType genType) {
        if (genType == null) {
            // A null type maps to an empty string rather than null.
            return "";
        }
        // The key is the fully qualified class name, '#', then the trimmed code. Example: code " A
        // " on class com.x.Foo gives com.x.Foo#A.
        return genType.getClass().getName() + "#" + genType.getCode().trim();
    }

    /**
     * 查询录制开关
     */
    public static boolean isRecordOpen() {
        CommonBizResult<Boolean> recordOpenResult = ClientManager.getRecordClient().isRecordOpen();
        boolean isRecordOpen = false;
        // Only an explicit FALSE success flag counts as failure; in any other case the Boolean
        // data is read and unboxed.
        if (Boolean.FALSE.equals(recordOpenResult.isSuccess())) {
            // 降级, 表现是关闭录制
            LoggerAsynUtil.error(LOGGER, "query record open failed:{0}", recordOpenResult);
        } else {
            isRecordOpen = recordOpenResult.getData();
        }
        return isRecordOpen;
    }

    /**
     * 查询回放模式
     */
    public static boolean isReplayMode() {
        CommonBizResult<Boolean> replayModeResult = ClientManager.getReplayClient().isReplayMode();
        boolean isReplayMode = false;
        // Uses the same fallback as isRecordOpen: a failed query is logged and treated as false.
        if (Boolean.FALSE.equals(replayModeResult.isSuccess())) {
            // 降级, 表现是关闭回放模式
            LoggerAsynUtil.error(LOGGER, "query replay mode failed:{0}", replayModeResult);
        } else {
            isReplayMode = replayModeResult.getData();
        }
        return isReplayMode;
    }

    /**
     * 查询回放开关
     */
    public static boolean isReplayOpen() {
        CommonBizResult<Boolean> replayOpenResult = ClientManager.getReplayClient().isReplayOpen();
        boolean isReplayOpen = false;
        // Uses the same fallback again: a failed query means replay is reported as closed.
        if (Boolean.FALSE.equals(replayOpenResult.isSuccess())) {
            // 降级, 表现是关闭回放
            LoggerAsynUtil.error(LOGGER, "query replay open failed:{0}", replayOpenResult);
        } else {
            isReplayOpen = replayOpenResult.getData();
        }
        return isReplayOpen;
    }

}
