/*
 * Copies install metadata field by field between AppInfo, AppData and the CheckAppNewVersionResp
 * response, assigning each value directly. AppInfo and AppData share nineteen fields that convert
 * both ways. The response supplies some of those fields under other names and adds two that only
 * AppInfo receives.
 */
package com.ralrolia.saas.pos.appstore.sdk.utils;

import com.ralrolia.saas.pos.appstore.sdk.bean.AppData;
import com.ralrolia.saas.pos.appstore.sdk.bean.AppInfo;
import com.ralrolia.saas.pos.appstore.sdk.http.resp.CheckAppNewVersionResp;

public class AppInfoConvert {

    /**
     * isBypassActivationCheck and isMergeProgress are not carried into AppData, so a round trip
     * back through createAppInfo leaves them at a new AppInfo's defaults.
     */
    public static AppData createAppData(AppInfo appInfo) {
        AppData appData = new AppData();
        appData.shopId = appInfo.shopId;
        appData.appId = appInfo.appId;
        appData.appName = appInfo.appName;
        appData.appVersionName = appInfo.appVersionName;
        appData.appVersionCode = appInfo.appVersionCode;
        appData.shelvesId = appInfo.shelvesId;
        appData.appPackage = appInfo.appPackage;
        appData.size = appInfo.size;
        appData.fileMd5 = appInfo.fileMd5;
        appData.updateType = appInfo.updateType;
        appData.apkUrl = appInfo.apkUrl;
        appData.showLanuncher = appInfo.showLanuncher;
        appData.publishRecordeType = appInfo.publishRecordeType;
        appData.category = appInfo.category;
        appData.patchFilePath = appInfo.patchFilePath;
        appData.patchFileMD5 = appInfo.patchFileMD5;
        appData.historyFileMD5 = appInfo.historyFileMD5;
        appData.isComeFromOtherApp = appInfo.isComeFromOtherApp;
        appData.publishId = appInfo.publishId;
        return appData;
    }

    /**
     * A null argument fails with NullPointerException on the first field read, as in the other two
     * conversions.
     */
    public static AppInfo createAppInfo(AppData appData) {
        AppInfo appInfo = new AppInfo();
        appInfo.shopId = appData.shopId;
        appInfo.appId = appData.appId;
        appInfo.appName = appData.appName;
        appInfo.appVersionName = appData.appVersionName;
        appInfo.appVersionCode = appData.appVersionCode;
        appInfo.shelvesId = appData.shelvesId;
        appInfo.appPackage = appData.appPackage;
        appInfo.size = appData.size;
        appInfo.fileMd5 = appData.fileMd5;
        appInfo.updateType = appData.updateType;
        appInfo.apkUrl = appData.apkUrl;
        appInfo.showLanuncher = appData.showLanuncher;
        appInfo.publishRecordeType = appData.publishRecordeType;
        appInfo.category = appData.category;
        appInfo.patchFilePath = appData.patchFilePath;
        appInfo.patchFileMD5 = appData.patchFileMD5;
        appInfo.historyFileMD5 = appData.historyFileMD5;
        appInfo.isComeFromOtherApp = appData.isComeFromOtherApp;
        appInfo.publishId = appData.publishId;

        return appInfo;
    }

    /**
     * Maps packageName to appPackage, appVersionSize to size and publishType to updateType;
     * category is not set from the response.
     */
    public static AppInfo createAppInfo(CheckAppNewVersionResp resp) throws IllegalArgumentException {
        AppInfo appInfo = new AppInfo();
        appInfo.shopId = resp.shopId;
        appInfo.appId = resp.appId;
        appInfo.appName = resp.appName;
        appInfo.appVersionName = resp.appVersionName;
        appInfo.appVersionCode = resp.appVersionCode;
        appInfo.shelvesId = resp.shelvesId;
        appInfo.appPackage = resp.packageName;
        appInfo.size = resp.appVersionSize;
        appInfo.fileMd5 = resp.fileMd5;
        appInfo.updateType = resp.publishType;
        appInfo.apkUrl = resp.apkUrl;
        // Set to true whatever the response holds, so every AppInfo built from a version check
        // carries this mark.
        appInfo.isComeFromOtherApp = true;
        appInfo.showLanuncher = resp.showLanuncher;
        appInfo.publishRecordeType = resp.publishRecordeType;
        appInfo.patchFilePath = resp.patchFilePath;
        appInfo.patchFileMD5 = resp.patchFileMD5;
        appInfo.historyFileMD5 = resp.historyFileMD5;
        appInfo.publishId = resp.publishId;
        // Only this conversion sets these two flags.
        appInfo.isBypassActivationCheck = resp.isBypassActivationCheck;
        appInfo.isMergeProgress = resp.isMergeProgress;
        return appInfo;
    }
}
