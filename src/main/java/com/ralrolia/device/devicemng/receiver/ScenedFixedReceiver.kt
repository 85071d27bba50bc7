/*
 * Reads a serialized RmtCmdContent from a broadcast and acts on it in one of two ways. It either
 * cancels the task with that command's operateId, or hands the command to RemoteCommandBiz for
 * dispatch. Intents without that extra are ignored. The dispatch callback only logs received
 * messages, status and completion, so results go nowhere else from here.
 */
package com.ralrolia.device.devicemng.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.ralrolia.device.devicemng.android.AndroidDeviceManager
import com.ralrolia.device.devicemng.cmd.RemoteCommandBiz
import com.ralrolia.device.devicemng.cmd.RmtMsgTaskManager
import com.ralrolia.device.devicemng.cmd.RmtOpsCallback
import com.ralrolia.device.devicemng.data.AppInfoEnum
import com.ralrolia.device.devicemng.data.OperateStatusEnum
import com.ralrolia.device.devicemng.data.RmtCmdContent
import com.ralrolia.device.devicemng.utils.LogUtil

class ScenedFixedReceiver : BroadcastReceiver() {
    companion object {
        val TAG = ScenedFixedReceiver::class.java.simpleName
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        (intent?.getSerializableExtra("rmtCmdContent") as? RmtCmdContent)?.let { rmtCmdContent ->
            val isCancel = intent!!.getBooleanExtra("isCancel", false)
            val isKPos = intent.getBooleanExtra("isKPos", false)
            // The inverse of isKPos is passed, so the default false passes true. The result is
            // only logged.
            val activationInfo = AndroidDeviceManager.getActivationInfo(context,!isKPos)
            // This is set on every received command before the cancel or dispatch branch runs.
            rmtCmdContent.isNeedSendStatus = true
            LogUtil.i(TAG, "isCancel=$isCancel isKPos=$isKPos activationInfo=$activationInfo")
            LogUtil.i(TAG, "${AppInfoEnum.getByAppId(rmtCmdContent.appId)?.appName} type=${rmtCmdContent.type}")

            if (isCancel) {
                RmtMsgTaskManager.getInstance().cancelTask(rmtCmdContent.operateId)
            } else {
                RemoteCommandBiz.getInstance().distributeCommand(rmtCmdContent, "", object : RmtOpsCallback {
                    override fun onReceivedMessage(rmtCmdContent: RmtCmdContent?) {
                        LogUtil.i(TAG, "onReceivedMessage rmtCmdContent=$rmtCmdContent")
                    }

                    override fun onOperateCompleted(rmtCmdContent: RmtCmdContent?, reason: String?) {
                        LogUtil.i(TAG, "onOperateCompleted operateId=${rmtCmdContent?.operateId} type=${rmtCmdContent?.type} errorMsg=${reason}")
                    }

                    override fun onOperateStatus(rmtCmdContent: RmtCmdContent?, opsStatus: OperateStatusEnum?, percent: Int?) {
                        LogUtil.i(TAG, "onOperateStatus operateId=${rmtCmdContent?.operateId} type=${rmtCmdContent?.type} opsStatus=${opsStatus?.desc} percent=${percent}")
                    }
                })
            }
        }
    }
}
