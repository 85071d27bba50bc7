/*
 * Looks up this device's activation record (device, shop, brand, enterprise and isv shop ids) from
 * the gateway's auth service, then stores it in local preferences and hands it to the app store
 * provider. queryActivationInfoFromSaas is the main entry point and runs on a worker thread. It
 * makes sure the gateway is initialized, decides whether the device is in the calm environment,
 * and picks an outDeviceId (MAC or serial). It then signs and sends the query. When the service
 * fails or returns no deviceId, it falls back to getActivationByMac, which tries the wifi MAC and
 * then the ethernet MAC. queryPosType works the same way: a hardware-level query first, then
 * per-MAC retries through wrapQueryPosType.
 */
package com.ralrolia.saas.pos.appstore.sdk.activation

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.ralrolia.device.base.common.utils.ThreadUtil
import com.ralrolia.device.base.rpc.SaasGwClient
import com.ralrolia.device.base.rpc.SaasGwClient.Env
import com.ralrolia.device.base.rpc.SaasGwClient.SaasConfig
import com.ralrolia.device.base.rpc.auth.AuthApiService
import com.ralrolia.device.base.rpc.auth.req.QueryActiveStatusReq
import com.ralrolia.device.base.rpc.utils.MD5Util
import com.ralrolia.device.devicemng.data.ActivationInfo
import com.ralrolia.device.devicemng.utils.GsonUtil
import com.ralrolia.saas.pos.appstore.sdk.appstore.entity.PosTypeEnum
import com.ralrolia.saas.pos.appstore.sdk.error.ErrorCodeEnum
import com.ralrolia.saas.pos.appstore.sdk.export.AppStoreSDKManager
import com.ralrolia.saas.pos.appstore.sdk.http.req.PosTypeReq
import com.ralrolia.saas.pos.appstore.sdk.http.service.AppStoreService
import com.ralrolia.saas.pos.appstore.sdk.log.LogUtil
import com.ralrolia.saas.pos.appstore.sdk.utils.AppContextUtils
import com.ralrolia.saas.pos.appstore.sdk.utils.DeviceUtil
import com.ralrolia.saas.pos.appstore.sdk.utils.SystemUtil
import com.ralrolia.saas.pos.appstore.sdk.utils.environment
import com.ralrolia.saas.pos.appstore.sdk.utils.isCalmEnv
import com.ralrolia.saas.pos.appstore.sdk.utils.posType
import com.ralrolia.saas.pos.appstore.sdk.utils.setPosType
import com.ralrolia.saas.pos.appstore.sdk.utils.sunfireReport
import com.google.gson.Gson

/**
 * Writes an empty string instead of removing the key. getActivationInfoFromLocalSp treats an empty
 * value as no record and returns null.
 */
fun clearActivationInfo(context: Context) {
    SystemUtil.getSp(context).edit().putString("query_activation_from_saas", "").apply()
}

/**
 * Fallback lookup by MAC, tried when the main query fails. On success it saves to preferences,
 * then to the provider, then calls onSuccess and reports success. When both MACs fail it reports
 * APPSTORE_ACTIVATION_ILLEGAL and passes that code to onFailure.
 */
private fun getActivationByMac(
    context: Context,
    onSuccess: ((ActivationInfo) -> Unit)?,
    onFailure: ((String) -> Unit)?,
    calmEnv: Boolean = false
) {
    val macCalm = SystemUtil.getWifiMac(context)
    // queryActivationInfoFromSaasByMac returns null at once for an empty MAC. So a device with no
    // wifi MAC goes straight to the ethernet attempt.
    var activationInfo = queryActivationInfoFromSaasByMac(context, mac = macCalm)
    if (activationInfo == null) {
        val macOnPos = SystemUtil.getEthMac(context)
        activationInfo = queryActivationInfoFromSaasByMac(context, mac = macOnPos)
    }
    if (activationInfo == null) {
        val errorCode = ErrorCodeEnum.APPSTORE_ACTIVATION_ILLEGAL
        sunfireReport(errorCode, "N", "")
        onFailure?.invoke(errorCode.code)
    } else {
        LogUtil.i(
            "QueryActivationHelper", "兜底后获取到的激活信息为:" +
                    "${activationInfo}", true
        )
        // Both saves happen before onSuccess. A callback that reads getActivationInfoFromLocalSp
        // therefore already sees the new record, because apply updates the in-memory preferences
        // immediately.
        saveActivationInfo(context, activationInfo)
        saveActivationToAppstore(activationInfo)
        onSuccess?.invoke(activationInfo)
        sunfireReport(ErrorCodeEnum.APPSTORE_ACTIVATION_SUCCESS, "Y", "")
    }
}

/**
 * Returns null when the stored value is missing, empty, or not parsable as ActivationInfo. Parse
 * errors are logged and swallowed rather than thrown.
 */
fun getActivationInfoFromLocalSp(context: Context): ActivationInfo? {
    var activationInfo: ActivationInfo? = null
    val result = SystemUtil.getSp(context).getString("query_activation_from_saas", "")
    if (result != null) {
        LogUtil.i("QueryActivationHelper", "getActivationInfoFromLocalSp result:${result}")
        activationInfo = try {
            if (result.isEmpty()) null
            else GsonUtil.jsonToObject(result, ActivationInfo::class.java)
        } catch (e: Throwable) {
            LogUtil.i("QueryActivationHelper", "getActivationInfoFromSaas exception:${e.message}")
            null
        }
    }
    return activationInfo
}

/**
 * Configures the gateway only when deviceId and shopId are both non-empty; otherwise it logs and
 * leaves the gateway as it was. The appId is the application context's package name, and the !!
 * throws if that context is null.
 */
fun initSaasGw(activationInfo: ActivationInfo?, env: Env) {
    val context = AppContextUtils.getAppContext()
    if (activationInfo == null || TextUtils.isEmpty(activationInfo.deviceId) || TextUtils.isEmpty(
            activationInfo.shopId
        )
    ) {
        LogUtil.e("QueryActivationHelper", "activationInfo必要参数为空: $activationInfo")
    } else {
        val config = SaasConfig.builder()
            .env(env)
            //设备Id
            .deviceId(activationInfo!!.deviceId)
            //门店Id
            .shopId(activationInfo.shopId)
            //当前包名
            .appId(context!!.packageName)
            .build()
        SaasGwClient.getInstance().init(config)
    }

}

/**
 * 查询授权信息
 */
fun queryActivationInfoFromSaas(
    context: Context,
    onSuccess: ((ActivationInfo) -> Unit)? = null,
    onFailure: ((String) -> Unit)? = null,
    calmEnv: Boolean = false
) {
    // The whole lookup runs off the caller's thread. onSuccess and onFailure are invoked on that
    // worker thread, so UI work inside them must be posted elsewhere.
    ThreadUtil.runOnWorkThread {
        //GW未初始化的时候才需要初始化
        if (!SaasGwClient.getInstance().hasInitedSaasGw()) {
            SaasGwClient.getInstance().initSaasGw(environment)
        }
        // A caller-supplied true wins. Otherwise a cached pos_type other than UNKNOWN is trusted
        // as is: ONPOS gives true, and any other known code gives false. For an UNKNOWN cache it
        // asks the server via queryPosType, and if that is still UNKNOWN it uses isCalmEnv.
        // Example: cached "UNKNOWN", server answers ONPOS, so onCalmEnv is true and the MAC stays
        // the outDeviceId.
        val onCalmEnv: Boolean = if (!calmEnv) {
            //先从本地获取一下pos类型，如果未知再从服务端获取，有值的情况就认为是可信的
            val posTypeLocal: String? =
                SystemUtil.getSp(context).getString("pos_type", PosTypeEnum.UNKNOWN.code)
            LogUtil.i("QueryActivationHelper", "从本地获取的pos类型:${posTypeLocal}", true)

            if (posTypeLocal != PosTypeEnum.UNKNOWN.code) {
                posTypeLocal == PosTypeEnum.ONPOS.code
            } else {
                val posTypeServer = queryPosType(context)
                LogUtil.i("QueryActivationHelper", "从服务端获取的pos类型:${posTypeServer}", true)
                if (posTypeServer != PosTypeEnum.UNKNOWN.code) {
                    posTypeServer == PosTypeEnum.ONPOS.code
                } else {
                    isCalmEnv

                }
            }
        } else {
            calmEnv
        }

        val shopProductType = SystemUtil.getRealModel()
        val outDeviceType = DeviceUtil.getDeviceType(context)
        var outDeviceId = SystemUtil.getMacAddress(context)
        // Outside the calm environment the serial number identifies the device, and an empty
        // serial falls back to the MAC again.
        if (!onCalmEnv) {
            //在kpos使用sn
            outDeviceId = SystemUtil.getSerial()
            if (TextUtils.isEmpty(outDeviceId)) {
                outDeviceId = SystemUtil.getMacAddress(context)
            }
            LogUtil.i("QueryActivationHelper", "在kpos下outdeviceid为sn:${outDeviceId}", true)
        }
        try {
            val authApiService = SaasGwClient.getInstance().create(
                AuthApiService::class.java
            )
            val gson = Gson()
            // The sign is the MD5 of the Gson JSON of an insertion-ordered map, so key order is
            // productModel, deviceType, outDeviceId, salt. Reordering or renaming keys changes the
            // sign. The salt equals outDeviceId.
            val sign = MD5Util.md5(
                gson.toJson(
                    linkedMapOf<String, String>(
                        "productModel" to shopProductType,
                        "deviceType" to outDeviceType,
                        "outDeviceId" to outDeviceId,
                        "salt" to outDeviceId
                    )
                )
            )

            LogUtil.i(
                "QueryActivationHelper",
                "productModel=$shopProductType deviceType=$outDeviceType outDeviceId=$outDeviceId"
            )
            val apiResponse = authApiService.queryActiveStatusCall(
                QueryActiveStatusReq.builder()
                    .productModel(shopProductType)
                    .deviceType(outDeviceType)
                    .outDeviceId(outDeviceId)
                    .sign(sign)
                    .build()
            )
            // A null or unsuccessful response is not reported as a failure here. Control moves to
            // the MAC fallback, which decides between onSuccess and onFailure.
            if (apiResponse == null || !apiResponse.isSuccess) {
                LogUtil.i("QueryActivationHelper", "getActiveStatus apiResponse is null or apiResponse.isSuccess=false $apiResponse ,获取激活信息失败,outDeviceId:${outDeviceId}", true)

                getActivationByMac(context, onSuccess, onFailure, calmEnv)
                return@runOnWorkThread
            }
            val queryActiveStatusResp = apiResponse?.data
            LogUtil.i("QueryActivationHelper", "getActiveStatus apiResponse.isSuccess(),data=${queryActiveStatusResp}")
            // A successful response with no data or an empty deviceId is treated as not activated
            // and also goes to the MAC fallback. shopId is not checked here.
            if (queryActiveStatusResp == null || TextUtils.isEmpty(queryActiveStatusResp.deviceId)) {
                LogUtil.i("QueryActivationHelper", "getActiveStatus apiResponse data:${queryActiveStatusResp?.shopId},获取激活信息失败,outDeviceId:${outDeviceId}", true)
                getActivationByMac(context, onSuccess, onFailure, calmEnv)
                return@runOnWorkThread
            }
            LogUtil.i("QueryActivationHelper", "getActiveStatus apiResponse data shopid:${queryActiveStatusResp.shopId}, 激活信息获取成功")
            // Only these five fields are copied from the response; any other ActivationInfo fields
            // keep whatever the builder gives them.
            val activationInfo = ActivationInfo.builder().build()
            activationInfo.brandId = queryActiveStatusResp.brandId
            activationInfo.deviceId = queryActiveStatusResp.deviceId
            activationInfo.enterpriseId = queryActiveStatusResp.enterpriseId
            activationInfo.isvShopId = queryActiveStatusResp.isvShopId
            activationInfo.shopId = queryActiveStatusResp.shopId
            saveActivationInfo(context, activationInfo)
            saveActivationToAppstore(activationInfo)
            onSuccess?.invoke(activationInfo)
            sunfireReport(ErrorCodeEnum.APPSTORE_ACTIVATION_SUCCESS, "Y", "")

        } catch (e: Throwable) {
            // Any exception in the block, including creating the service or signing, is reported
            // as a network exception with its message. The MAC fallback is not tried on this path.
            val errorCode = ErrorCodeEnum.APPSTORE_NET_EXCEPTION
            sunfireReport(errorCode, "N", ("${e.message}"))
            onFailure?.invoke(errorCode.code)
            LogUtil.e("QueryActivationHelper", "getActiveStatus Exception:${e},获取激活信息失败,outDeviceId:${outDeviceId}", true)
        }
    }
}

/**
 * Makes one activation query using the given MAC as outDeviceId. It returns null for an empty MAC,
 * a failed response, missing data, an empty deviceId, or any exception, which is logged. It does
 * not initialize the gateway, so callers must already have done so. It does not save the
 * activation record either; the caller does that.
 */
fun queryActivationInfoFromSaasByMac(
    context: Context,
    mac: String
): ActivationInfo? {
    if (mac.isEmpty()) return null
    val shopProductType = SystemUtil.getRealModel()
    val outDeviceType = DeviceUtil.getDeviceType(context)
    try {
        val authApiService = SaasGwClient.getInstance().create(
            AuthApiService::class.java
        )
        val gson = Gson()
        // Same signing scheme as the main query, with the MAC as both outDeviceId and salt.
        val sign = MD5Util.md5(
            gson.toJson(
                linkedMapOf<String, String>(
                    "productModel" to shopProductType,
                    "deviceType" to outDeviceType,
                    "outDeviceId" to mac,
                    "salt" to mac
                )
            )
        )

        LogUtil.i(
            "QueryActivationHelper",
            "queryActivationInfoFromSaasByMac#productModel=$shopProductType deviceType=$outDeviceType outDeviceId=$mac"
        )
        val apiResponse = authApiService.queryActiveStatusCall(
            QueryActiveStatusReq.builder()
                .productModel(shopProductType)
                .deviceType(outDeviceType)
                .outDeviceId(mac)
                .sign(sign)
                .build()
        )
        if (apiResponse != null && apiResponse.isSuccess) {
            val queryActiveStatusResp = apiResponse.data
            LogUtil.i("QueryActivationHelper", "queryActivationInfoFromSaasByMac#getActiveStatus apiResponse.isSuccess()")
            if (queryActiveStatusResp == null || TextUtils.isEmpty(queryActiveStatusResp.deviceId)) {
                LogUtil.i(
                    "QueryActivationHelper",
                    "queryActivationInfoFromSaasByMac#getActiveStatus apiResponse data:${queryActiveStatusResp?.shopId},获取激活信息失败,outDeviceId:${mac}",
                    true
                )
                return null
            }

            LogUtil.i(
                "QueryActivationHelper",
                "queryActivationInfoFromSaasByMac#getActiveStatus apiResponse data:${queryActiveStatusResp.shopId}"
            )
            val activationInfo = ActivationInfo.builder().build()
            activationInfo.brandId = queryActiveStatusResp.brandId
            activationInfo.deviceId = queryActiveStatusResp.deviceId
            activationInfo.enterpriseId = queryActiveStatusResp.enterpriseId
            activationInfo.isvShopId = queryActiveStatusResp.isvShopId
            activationInfo.shopId = queryActiveStatusResp.shopId

            // Remembers which MAC produced the activation, under the "MAC" key.
            SystemUtil.getSp(context)
                .edit()
                .putString("MAC", mac)
                .apply()
            return activationInfo

        }
    } catch (e: Throwable) {
        LogUtil.e(
            "QueryActivationHelper",
            "queryActivationInfoFromSaasByMac#getActiveStatus Exception:${e},获取激活信息失败,outDeviceId:${mac}",
            true
        )
    }

    return null
}

/**
 * Returns a pos type code and never throws; network errors are logged. Device type "17"
 * short-circuits to UNKNOWN with no network call and no MAC fallback. Otherwise the request uses
 * the fixed deviceType "7" and outDeviceId "HARDWARE_SYSTEM" and identifies the device by both MAC
 * and serial.
 */
fun queryPosType(context: Context): String {
    if (DeviceUtil.getDeviceType(context) == "17") {
        LogUtil.i("QueryActivationHelper", "queryPosType#设备类型为kms", true)
        return PosTypeEnum.UNKNOWN.code
    }
    //GW未初始化的时候才需要初始化
    if (!SaasGwClient.getInstance().hasInitedSaasGw()) {
        SaasGwClient.getInstance().initSaasGw(environment)
    }
    val shopProductType = SystemUtil.getRealModel()
    val mac = SystemUtil.getMacAddress(context)
    val sn = SystemUtil.getSerial()

    val gson = Gson()
    // Key order in this map is what gets signed: productModel, deviceType, outDeviceId, mac, sn,
    // salt, with the serial as salt. Its values must match the PosTypeReq fields below.
    val param = linkedMapOf<String, String>(
        "productModel" to shopProductType,
        "deviceType" to "7",
        "outDeviceId" to "HARDWARE_SYSTEM",
        "mac" to mac,
        "sn" to sn,
        "salt" to sn
    )

    try {
        val sign = MD5Util.md5(gson.toJson(param))

        val posTypeReq = PosTypeReq(
            productModel = shopProductType,
            deviceType = "7",
            mac = mac,
            outDeviceId = "HARDWARE_SYSTEM",
            sn = sn,
            sign = sign
        )

        val appStoreService = SaasGwClient.getInstance().create(
            AppStoreService::class.java
        )
        val posTypeResp = appStoreService.getPosType(posTypeReq)
        // On success, a null posType becomes UNKNOWN, then goes through the MAC fallback. The
        // result is cached with setPosType even if it is still UNKNOWN. An unsuccessful response
        // also uses the fallback but caches nothing.
        if (posTypeResp.isSuccess) {
            val entity = posTypeResp.data
            LogUtil.i(
                "QueryActivationHelper",
                "queryPosType-->data: ${entity},outDeviceId:HARDWARE_SYSTEM",
                true
            )
            val result = wrapQueryPosType(context, entity.posType ?: PosTypeEnum.UNKNOWN.code)
            setPosType(result)
            return result
        } else {
            return wrapQueryPosType(context, PosTypeEnum.UNKNOWN.code)
        }

    } catch (e: Throwable) {
        LogUtil.e(
            "QueryActivationHelper",
            "queryPosType-->Throwable: ${e},outDeviceId:HARDWARE_SYSTEM",
            true
        )
    }
    // Reached only after an exception. It uses the cached posType property: a known value is
    // returned as is, and UNKNOWN goes through the MAC fallback.
    return if (posType == PosTypeEnum.UNKNOWN.code) {
        wrapQueryPosType(
            context,
            posType
        )
    } else {
        posType
    }
}

/**
 * Asks the pos type service about one MAC and returns UNKNOWN for device type "17", an empty MAC,
 * an unsuccessful response, or an exception inside the try. The sign is computed before the try,
 * so an exception while signing reaches the caller.
 */
private fun queryPosTypeByMac(context: Context, mac: String?): String {
    if (DeviceUtil.getDeviceType(context) == "17") {
        LogUtil.i("QueryActivationHelper", "queryPosType#设备类型为kms", true)
        return PosTypeEnum.UNKNOWN.code
    }
    if (mac.isNullOrEmpty()) return PosTypeEnum.UNKNOWN.code
    //GW未初始化的时候才需要初始化
    if (!SaasGwClient.getInstance().hasInitedSaasGw()) {
        SaasGwClient.getInstance().initSaasGw(environment)
    }
    val shopProductType = SystemUtil.getRealModel()
    val sn = SystemUtil.getSerial()
    val gson = Gson()
    val param = linkedMapOf<String, String>(
        "productModel" to shopProductType,
        "deviceType" to "7",
        "outDeviceId" to "HARDWARE_SYSTEM",
        "mac" to mac,
        "sn" to sn,
        "salt" to sn
    )
    val sign = MD5Util.md5(gson.toJson(param))

    val posTypeReq = PosTypeReq(
        productModel = shopProductType,
        deviceType = "7",
        mac = mac,
        outDeviceId = "HARDWARE_SYSTEM",
        sn = sn,
        sign = sign
    )

    LogUtil.i("QueryActivationHelper", "queryPosTypeByMac,入参->mac:${mac}", true)

    try {
        val appStoreService = SaasGwClient.getInstance().create(
            AppStoreService::class.java
        )
        val posTypeResp = appStoreService.getPosType(posTypeReq)
        if (posTypeResp.isSuccess) {
            val entity = posTypeResp.data
            LogUtil.i(
                "QueryActivationHelper",
                "queryPosTypeByMac-->data: ${entity},outDeviceId:HARDWARE_SYSTEM"
            )

            // The MAC is stored with a synchronous commit, and only when the server gives a known
            // type.
            if (entity.posType != null && entity.posType != PosTypeEnum.UNKNOWN.code) {
                SystemUtil.getSp(context)
                    .edit()
                    .putString("MAC", mac)
                    .commit()
            }
            return entity.posType ?: PosTypeEnum.UNKNOWN.code
        }

    } catch (e: Throwable) {
        LogUtil.e(
            "QueryActivationHelper",
            "queryPosTypeByMac-->Throwable: ${e},outDeviceId:HARDWARE_SYSTEM"
        )
    }
    return PosTypeEnum.UNKNOWN.code
}

/**
 * Saves the record as JSON under the same key that getActivationInfoFromLocalSp reads and
 * clearActivationInfo empties.
 */
fun saveActivationInfo(context: Context, info: ActivationInfo) {
    SystemUtil.getSp(context).edit()
        .putString("query_activation_from_saas", GsonUtil.toJSONString(info)).apply()
}

/**
 * Passes the record's JSON to the app store's state provider through ContentResolver.call. Any
 * failure, such as a missing provider, is logged and swallowed, so the local save stands either
 * way.
 */
private fun saveActivationToAppstore(info: ActivationInfo) {
    try {
        val context = AppContextUtils.getAppContext()
        context.contentResolver.call(
            AppStoreSDKManager.AppStateProviderUri,
            "Method_saveCalmActivationInfo",
            null,
            Bundle().apply {
                putString("activation_info", GsonUtil.toJSONString(info))
                LogUtil.i("DegradationHelper", "-DegradationHelper#saveOnPosActivation#call-")
            }
        )
    } catch (e: Throwable) {
        LogUtil.i("DegradationHelper", "saveOnPosActivation exception:${e.message}")
    }
}

/**
 * Returns a known posType unchanged with no network call. For UNKNOWN it tries the wifi MAC, then
 * the ethernet MAC. Example: wifi gives UNKNOWN (say, an empty MAC) and ethernet gives ONPOS, so
 * the result is ONPOS.
 */
private fun wrapQueryPosType(context: Context, posType: String): String {
    var result = posType
    if (result == PosTypeEnum.UNKNOWN.code) {
        val macWifi = SystemUtil.getWifiMac(context)
        result = queryPosTypeByMac(context, macWifi)
    }
    if (result == PosTypeEnum.UNKNOWN.code) {
        val macEth = SystemUtil.getEthMac(context)
        result = queryPosTypeByMac(context, macEth)
    }
    return result
}
