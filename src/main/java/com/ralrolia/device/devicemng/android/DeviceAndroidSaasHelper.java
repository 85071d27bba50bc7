/*
 * Fetches device activation data and the bound device list from the SaaS backend through
 * DeviceSaasHelper. It caches each in the private "devicemng" SharedPreferences and pushes a JSON
 * copy to the launcher's content provider. The fetch methods save both copies only when the Result
 * succeeds, and return the Result either way so callers see failures. The getters read the cache
 * back: activation fields default to empty strings and false, and the device list is null when
 * absent or unparsable. The launcher pushes swallow every exception, so an unreachable provider
 * never undoes the local save.
 */
package com.ralrolia.device.devicemng.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralrolia.device.devicemng.DeviceSaasHelper;
import com.ralrolia.device.devicemng.data.ActivationInfo;
import com.ralrolia.device.devicemng.tcp.common.Result;
import com.ralrolia.device.devicemng.utils.GsonUtil;
import com.ralrolia.device.devicemng.utils.SystemUtil;
import com.ralrolia.pos.client.domain.BindDeviceSummaryDTO;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * SaaS服务相关的访问工具类
 */
public class DeviceAndroidSaasHelper {
    /**
     * Every key below lives in this one preferences file. Renaming a key loses the value saved
     * under the old name.
     */
    private static final String KEY_DEVICE_PREFERENCES = "devicemng";

    private static final String KEY_DEVICE_ID = "deviceId";
    private static final String KEY_SHOP_ID = "shopId";
    private static final String KEY_BRAND_ID = "brandId";
    private static final String KEY_ENTERPRISE_ID = "enterpriseId";
    private static final String KEY_ISV_SHOP_ID = "isvShopId";
    private static final String KEY_DEVICE_ACTIVE_TIME = "deviceActiveTime";
    private static final String KEY_ALIPAY_DEVICE_ID = "alipayDeviceId";
    private static final String KEY_IS_CONTRACT_POS = "isContractPos";
    private static final String KEY_CONTRACT_ACTIVED = "contractActived";
    private static final String KEY_DEVICE_LIST = "devicelist";


    /**
     * 请求网络获取设备激活信息
     *
     * @param needSendMac true-上传MAC;false-MAC为""
     */
    public static Result<ActivationInfo> fetchActivationFromNet(Context context, boolean needSendMac) {
        // Activation sends the Wi-Fi and Ethernet MACs joined by ";", while the device-list fetch
        // sends getMacAddress. Either is replaced by "" when needSendMac is false.
        final String macs = SystemUtil.getWifiMac(context) + ";" + SystemUtil.getEthMac(context);
        Result<ActivationInfo> result = DeviceSaasHelper.fetchActivation(
                SystemUtil.getSerial(),
                needSendMac ? macs : "",
                EnvironmentUtil.getEnvironment(context),
                SystemUtil.getRealModel(),
                SystemUtil.getDeviceType(context));
        if (!result.isSuccessful()) {
            return result;
        }
        // On success the data is passed straight to saveActivationInfo, which reads its getters,
        // so it must not be null.
        ActivationInfo activationInfo = result.getData();

        // 更新本地存储
        saveActivationInfo(context, activationInfo);
        // 更新Launcher
        saveActivationInfoToLauncher(context, activationInfo);

        return result;
    }

    /**
     * 请求网络获取设备列表信息
     *
     * @param needSendMac true-上传MAC;false-MAC为""
     */
    public static Result<List<BindDeviceSummaryDTO>> fetchDeviceListFromNet(Context context, boolean needSendMac) {
        Result<List<BindDeviceSummaryDTO>> result = DeviceSaasHelper.fetchDeviceList(context.getPackageName(),
                SystemUtil.getSerial(),
                needSendMac ? SystemUtil.getMacAddress(context) : "",
                EnvironmentUtil.getEnvironment(context),
                SystemUtil.getRealModel(),
                SystemUtil.getDeviceType(context));
        if (!result.isSuccessful()) {
            return result;
        }
        // The local save runs before the launcher push, so the cache is updated even if the push
        // fails.
        List<BindDeviceSummaryDTO> deviceList = result.getData();

        // 更新本地存储
        saveDeviceList(context, deviceList);
        // 更新Launcher
        saveDeviceListToLauncher(context, deviceList);

        return result;
    }

    /**
     * 获取本地缓存设备激活信息
     *
     * @param context 上下文
     * @return ActivationInfo
     */
    public static ActivationInfo getActivationInfoFromLocal(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(KEY_DEVICE_PREFERENCES, Context.MODE_PRIVATE);

        // deviceModel is read live from the system, not from the cache. saveActivationInfo never
        // stores it.
        ActivationInfo activationInfo = ActivationInfo.builder()
                // 设备ID
                .deviceId(preferences.getString(KEY_DEVICE_ID, ""))
                // 门店ID
                .shopId(preferences.getString(KEY_SHOP_ID, ""))
                // 品牌ID
                .brandId(preferences.getString(KEY_BRAND_ID, ""))
                // 集团ID
                .enterpriseId(preferences.getString(KEY_ENTERPRISE_ID, ""))
                // ISV门店ID
                .isvShopId(preferences.getString(KEY_ISV_SHOP_ID, ""))
                // 设备型号
                .deviceModel(SystemUtil.getRealModel())
                // 设备激活时间
                .deviceActiveTime(preferences.getString(KEY_DEVICE_ACTIVE_TIME, ""))
                // 支付宝设备号
                .alipayDeviceId(preferences.getString(KEY_ALIPAY_DEVICE_ID, ""))
                // 是否是合同机
                .isContractPos(preferences.getBoolean(KEY_IS_CONTRACT_POS, false))
                // 是否已激活
                .contractActived(preferences.getString(KEY_CONTRACT_ACTIVED, ""))
                .build();

        return activationInfo;
    }

    /**
     * 获取本地缓存设备列表信息
     *
     * @param context 上下文
     * @return List<BindDeviceSummaryDTO>
     */
    public static List<BindDeviceSummaryDTO> getDeviceListFromLocal(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(KEY_DEVICE_PREFERENCES, Context.MODE_PRIVATE);

        String deviceListStr = preferences.getString(KEY_DEVICE_LIST, "");
        List<BindDeviceSummaryDTO> deviceList = null;
        if (!TextUtils.isEmpty(deviceListStr)) {
            try {
                // Parse errors are swallowed, so a corrupt entry reads back as null, the same as
                // no entry.
                deviceList = (List<BindDeviceSummaryDTO>) GsonUtil.jsonToObject(deviceListStr, new TypeToken<List<BindDeviceSummaryDTO>>() {
                }.getType());
            } catch (Throwable e) {
            }
        }

        return deviceList;
    }

    /**
     * 更新本地存储设备激活信息
     *
     * @param context        上下文
     * @param activationInfo 设备激活信息
     */
    public static void saveActivationInfo(Context context, ActivationInfo activationInfo) {
        SharedPreferences preferences = context.getSharedPreferences(KEY_DEVICE_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        // By the SharedPreferences contract, putString with null removes the key, so a null field
        // later reads back as "".
        editor.putString(KEY_DEVICE_ID, activationInfo.getDeviceId());
        editor.putString(KEY_SHOP_ID, activationInfo.getShopId());
        editor.putString(KEY_BRAND_ID, activationInfo.getBrandId());
        editor.putString(KEY_ENTERPRISE_ID, activationInfo.getEnterpriseId());
        editor.putString(KEY_ISV_SHOP_ID, activationInfo.getIsvShopId());
        editor.putString(KEY_DEVICE_ACTIVE_TIME, activationInfo.getDeviceActiveTime());
        editor.putString(KEY_ALIPAY_DEVICE_ID, activationInfo.getAlipayDeviceId());
        editor.putBoolean(KEY_IS_CONTRACT_POS, activationInfo.isContractPos());
        editor.putString(KEY_CONTRACT_ACTIVED, activationInfo.getContractActived());
        // apply updates memory at once and writes to disk in the background, without reporting
        // whether the write worked.
        editor.apply();
    }

    /**
     * 更新Launcher设备激活信息
     */
    private static void saveActivationInfoToLauncher(Context context, ActivationInfo activationInfo) {
        try {
            Uri uri = AndroidDeviceManager.getContentUri(context);
            Bundle extras = new Bundle();
            // The method names "saveActivation" and "saveDeviceList" and the extras keys
            // "activation" and "devicelist" must match what the launcher provider expects.
            extras.putString("activation", GsonUtil.toJSONString(activationInfo));
            context.getContentResolver().call(uri, "saveActivation", null, extras);
        } catch (Exception e) {
        }
    }

    /**
     * 保存设备列表到本地
     */
    public static void saveDeviceList(Context context, List<BindDeviceSummaryDTO> deviceList) {
        SharedPreferences preferences = context.getSharedPreferences(KEY_DEVICE_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // The list is stored as one JSON string, and getDeviceListFromLocal parses it back with a
        // TypeToken for List<BindDeviceSummaryDTO>.
        editor.putString(KEY_DEVICE_LIST, GsonUtil.toJSONString(deviceList));
        editor.apply();
    }

    /**
     * 更新Launcher设备列表信息
     */
    public static void saveDeviceListToLauncher(Context context, List<BindDeviceSummaryDTO> deviceList) {
        try {
            Uri uri = AndroidDeviceManager.getContentUri(context);
            Bundle extras = new Bundle();
            extras.putString("devicelist", GsonUtil.toJSONString(deviceList));
            context.getContentResolver().call(uri, "saveDeviceList", null, extras);
        } catch (Exception e) {
        }
    }
}
