/*
 * Builds and sends monitoring log records about sync messages, attaching device identity when it
 * can be found. getDeviceInfo asks a device-management content provider for activation data,
 * parses the JSON and caches it in DeviceInfoHolder. info sends a record with the cached device
 * info when it is present. Otherwise info tries to fill the cache and sends this record without
 * device info, so only later records carry it. The three message helpers fill fixed action and
 * category codes plus message fields, and catch any exception.
 */
package com.ralrolia.saas.pos.slslog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralrolia.saas.pos.log.api.logger.SunfireLogger;
import com.ralrolia.saas.pos.log.api.model.DeviceInfo;
import com.ralrolia.saas.pos.log.api.model.SunfireLog;
import com.ralrolia.saas.pos.slslog.depend.DeviceInfoHolder;
import com.ralrolia.saas.pos.slslog.enums.SunfireActionEnum;
import com.ralrolia.saas.pos.sync.KMessage;
import com.ralrolia.saas.pos.sync.server.SyncServiceManager;
import com.ralrolia.saas.pos.sync.server.utils.ContextUtil;
import com.ralrolia.saas.pos.sync.server.utils.SyncLog;

import java.util.List;

import org.json.JSONObject;

public class SunfireLoggerUtil {

    public static final String TAG = "SunfireLoggerUtil";

    /**
     * 获取设备信息
     */
    public static void getDeviceInfo(Context context) {
        // Skips the provider query once the holder is filled; a failed query or parse leaves it
        // null, so the next call tries again.
        if (DeviceInfoHolder.get() != null)
            return;
        if (context == null) {
            SyncLog.e(TAG, "context is null");
            return;
        }
        String result = null;
        Uri uri = null;
        try {
            // Authority order: the forced own-package authority, then the launcher package, then
            // the second package, then the app's own package. For example, with neither package
            // installed, the authority is the app's package name followed by ".biz.devicemng".
            if (SyncServiceManager.isForceAppointSelfUri()) {
                uri = Uri.parse("content://" + context.getPackageName() + ".biz.devicemng");
            } else if (isInstalledPackage(context, "com.ralrolia.android.launcher")) {
                uri = Uri.parse("content://com.ralrolia.android.launcher.biz.devicemng");
            } else if (isInstalledPackage(context, "com.shishike.calm")) {
                uri = Uri.parse("content://com.shishike.calm.biz.devicemng");
            } else {
                uri = Uri.parse("content://" + context.getPackageName() + ".biz.devicemng");
            }
            // If call returns a null Bundle, the getString call throws a NullPointerException,
            // which is caught below and leaves result null.
            result = context.getContentResolver().call(uri, "getActivationInfo", null, null).getString("activation_info");
            SyncLog.i(TAG, "getActivationInfo uri = " + uri + "  result:" + result);
        } catch (Exception e) {
            SyncLog.e(TAG, "getActivationInfo Exception: " + e.getMessage());
        }

        SyncLog.i(TAG, "result:" + result);
        // A null or empty result leaves the holder unset, so nothing is cached on this call.
        if (TextUtils.isEmpty(result))
            return;

        try {
            DeviceInfo deviceInfo = new DeviceInfo();
            JSONObject resultJsonObject = new JSONObject(result);
            // optString gives an empty string for a missing key, so absent fields become "" rather
            // than failing the parse.
            deviceInfo.setShopId(resultJsonObject.optString("shopId"));
            deviceInfo.setDeviceId(resultJsonObject.optString("deviceId"));
            deviceInfo.setBrandId(resultJsonObject.optString("brandId"));
            // The isvShopId key is stored through setKryShopId.
            deviceInfo.setKryShopId(resultJsonObject.optString("isvShopId"));
            DeviceInfoHolder.setDeviceInfo(deviceInfo);
        } catch (Exception e) {
            SyncLog.e(TAG, "getActivationInfo parse Exception: " + e.getMessage());
        }
    }


    /**
     * 上报SLS日志
     */
    public static void info(SunfireLog sunfireLog, String deviceId) {
        DeviceInfo deviceInfo = DeviceInfoHolder.get();
        if (deviceInfo != null) {
            SunfireLogger.info(sunfireLog, deviceInfo, deviceId);
        } else {
            // Fills the cache for later calls, but this record still goes out through the overload
            // that takes no device info.
            getDeviceInfo(ContextUtil.getContext());
            SunfireLogger.info(sunfireLog, deviceId);
        }
    }

    /**
     * 检查应用是否安装
     */
    public static boolean isInstalledPackage(@NonNull Context context, @NonNull String pkgName) {
        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) return false;
        // Scans every installed package linearly for an exact name match.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        if (packageInfos == null || packageInfos.isEmpty()) return false;
        for (PackageInfo packageInfo : packageInfos) {
            if (packageInfo.packageName.equals(pkgName)) return true;
        }
        return false;
    }

    /**
     * Records how a message with no subscriber was handled: the status is "Y" when success is true
     * and "N" otherwise. The message id goes in extra2, and an empty string is passed as the
     * deviceId argument.
     */
    public static void noSubscriberMessageLog(KMessage kMessage, boolean success) {
        try {
            SunfireLog sunfireLog = new SunfireLog();
            sunfireLog.setBizAction(SunfireActionEnum.MESSAGE_MONITOR.getCode());// biz_action 设备域
            sunfireLog.setBizCategory(SunfireActionEnum.MESSAGE_NO_SUBSCRIBER.getCode());// biz_category
            sunfireLog.setBizProperty(kMessage.getBusi());// biz_property: business
            sunfireLog.setBizExtra1(kMessage.getMessageSource());// biz_extra_1, 来源
            sunfireLog.setBizExtra2(kMessage.getId()); // biz_extra_2，id
            if (success) {
                sunfireLog.setStatus("Y");
            } else {
                sunfireLog.setStatus("N");
            }
            SunfireLoggerUtil.info(sunfireLog, "");

        } catch (Exception e) {
            SyncLog.e(TAG, "noSubscriberMessageLog error:" + e.getMessage());
        }
    }

    /**
     * Receipt record under category MESSAGE_PUSH_RECEIVE. The caller's extra string goes in
     * extra2, and the message id is passed as info's second argument.
     */
    public static void transferMessageBeforeLog(String extra,KMessage kMessage) {
        try {
            SunfireLog sunfireLog = new SunfireLog();
            sunfireLog.setBizAction(SunfireActionEnum.MESSAGE_MONITOR.getCode());// biz_action 设备域
            sunfireLog.setBizCategory("MESSAGE_PUSH_RECEIVE");// biz_category
            sunfireLog.setBizProperty(kMessage.getBusi());// biz_property: business
            sunfireLog.setBizExtra1(kMessage.getMessageSource());// biz_extra_1, 来源
            sunfireLog.setBizExtra2(extra); // biz_extra_2
            sunfireLog.setStatus("Y");
            SunfireLoggerUtil.info(sunfireLog, kMessage.getId());

        } catch (Exception e) {
            SyncLog.e(TAG, "transferMessageBeforeLog error:" + e.getMessage());
        }
    }
    /**
     * Same shape as the receipt record, but under category MESSAGE_PUSH_TRANSFER_CONFIRM; the
     * status is always "Y".
     */
    public static void transferMessageAfterLog(String extra,KMessage kMessage) {
        try {
            SunfireLog sunfireLog = new SunfireLog();
            sunfireLog.setBizAction(SunfireActionEnum.MESSAGE_MONITOR.getCode());// biz_action 设备域
            sunfireLog.setBizCategory("MESSAGE_PUSH_TRANSFER_CONFIRM");// biz_category
            sunfireLog.setBizProperty(kMessage.getBusi());// biz_property: business
            sunfireLog.setBizExtra1(kMessage.getMessageSource());// biz_extra_1, 来源
            sunfireLog.setBizExtra2(extra); // biz_extra_2
            sunfireLog.setStatus("Y");
            SunfireLoggerUtil.info(sunfireLog, kMessage.getId());

        } catch (Exception e) {
            SyncLog.e(TAG, "transferMessageAfterLog error:" + e.getMessage());
        }
    }
}
