/*
 * Decides which gateway environment the SDK targets. posType, read from shared preferences under
 * "pos_type", decides through isCalmEnv which source to use: the calm app's content provider via
 * getCalmEnv, or EnvironmentUtil. When the stored type is neither ONPOS nor KPOS, the installed
 * packages decide instead. None of the getters cache their result, so a setPosType call changes
 * what the next environment read returns.
 */
package com.ralrolia.saas.pos.appstore.sdk.utils

import android.net.Uri

import com.ralrolia.device.base.rpc.SaasGwClient.Env
import com.ralrolia.device.devicemng.android.EnvironmentUtil
import com.ralrolia.saas.pos.appstore.sdk.appstore.entity.PosTypeEnum
import com.ralrolia.saas.pos.appstore.sdk.log.LogUtil

/**
 * Computed once, when this file's top-level properties are first initialized. Later installs or
 * removals go unseen unless the var is reassigned.
 */
var isInstallKpos = Utils.isAppInstalled(AppContextUtils.getAppContext(), "com.ralrolia.android.launcher")
var isInstallCalm = Utils.isAppInstalled(AppContextUtils.getAppContext(), "com.shishike.calm")


private fun getCalmEnv(): Env {
    var env = ""
    var version = 0
    try {
        version = Utils.getVersionCode(AppContextUtils.getContext(), "com.shishike.calm")
        // calm版本过低时直接使用正式环境
        if (version < 21_1011_0600) {
            return Env.RELEASE
        }
        val uri = Uri.parse("content://com.shishike.calm.environment")
        // If this call throws, the error is only logged and env stays as initialized. A missing
        // "env" key or a null Bundle gives the same value. All of these cases fall to the else
        // branch below.
        val r = AppContextUtils.getAppContext().contentResolver.call(uri, "getCalmEnvironment", null, null)
        env = r?.getString("env") ?: ""
    } catch (throwable: Throwable) {
        // 查询失败提示一下
        LogUtil.i("Environment", "getCalmEnv failure:${throwable.message}")
    }
    LogUtil.i("Environment", "getCalmEnv->env:" + env + ", version->" + version)
    // Four development tags map to DEBUG and "pre" maps to PRE. "prod" and every other value map
    // to RELEASE.
    return when (env) {
        "gld" -> Env.DEBUG
        "dev" -> Env.DEBUG
        "ci" -> Env.DEBUG
        "glderp" -> Env.DEBUG
        "pre" -> Env.PRE
        "prod" -> Env.RELEASE
        else -> Env.RELEASE
    }
}
val environment: Env
    get() {
        val calm = isCalmEnv
        val env = if (calm) {
            getCalmEnv()
        } else {
            EnvironmentUtil.getSaasGWEnv(AppContextUtils.getAppContext())
        }
        LogUtil.i("Environment", "环境标=$env calmEnv=$calm sInstallKpos=$isInstallKpos, isInstallCalm=$isInstallCalm")
        return env
    }

/**
 * Decision order: ONPOS gives true and KPOS gives false. For any other stored type, only calm
 * installed gives true, kpos installed gives false whether or not calm is, and neither installed
 * gives true.
 */
val isCalmEnv: Boolean
    get() {
        val posType = posType
        return if (posType == PosTypeEnum.ONPOS.code) {
            true
        } else if (posType == PosTypeEnum.KPOS.code) {
            false
        } else if (!isInstallKpos && isInstallCalm) {
            true
        } else if (isInstallKpos) {
            false
        } else {
            true
        }
    }

/**
 * If the key is absent, getString returns the UNKNOWN code. The elvis operator also covers a null
 * stored under the key.
 */
val posType: String
    get() {
        return SystemUtil.getSp(AppContextUtils.getContext())
                .getString("pos_type", PosTypeEnum.UNKNOWN.code) ?: PosTypeEnum.UNKNOWN.code

    }

/**
 * A null type is stored as the UNKNOWN code. apply writes to disk asynchronously, but the next
 * posType read already sees the new value.
 */
fun setPosType(type: String?) {
    SystemUtil.getSp(AppContextUtils.getContext())
            .edit()
            .putString("pos_type", type ?: PosTypeEnum.UNKNOWN.code)
            .apply()
}
