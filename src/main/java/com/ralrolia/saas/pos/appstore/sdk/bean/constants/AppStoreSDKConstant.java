/*
 * Gathers the SDK's shared literals: method-name strings, result and extra keys, a request code,
 * the app store package name, two action strings and disk-related int thresholds. As interface
 * fields they are implicitly public static final and are inlined into classes that read them at
 * compile time. Callers that use one of these values elsewhere must be recompiled after it
 * changes.
 */
package com.ralrolia.saas.pos.appstore.sdk.bean.constants;

public interface AppStoreSDKConstant {
    int KeyRequestCode = 100;
    String Method_checkAppUpdate = "Method_checkAppUpdate";
    String Method_getHaveUpdateAppNumber = "Method_getHaveUpdateAppNumber";
    String Method_getHaveUpdateAppList = "Method_getHaveUpdateAppList";
    String Method_getAppList = "Method_getAppList";
    String Method_getAppList_New = "Method_getAppList_New";
    String Method_saveCalmActivationInfo = "Method_saveCalmActivationInfo";
    String Method_qryAppStoreStatus = "Method_qryAppStoreStatus";

    /**
     * Unlike the other method names, this value has no Method_ prefix, so code must match on the
     * constant and never on a name pattern.
     */
    String Method_pullAliveAppStore = "pullAliveAppStore";

    String Method_triggerAppList = "Method_triggerAppList";

    String Method_checkDegradeByBussiness = "Method_checkDegradeByBussiness";

    String Method_checkAppDegrade = "Method_checkAppDegrade";

    String Method_finishDegrade = "Method_finishDegrade";

    String Method_launchDegrade = "Method_launchDegrade";

    String Method_qryDegradationStatus = "Method_qryDegradationStatus";

    String Method_qryShopDegradationAppList = "Method_qryShopDegradationAppList";

    String Key_isAppStoreUpdating = "Key_isAppStoreUpdating";

    String Method_isAppStoreUpdating = "Method_isAppStoreUpdating";
    String Key_checkDegradeByBussiness = "Key_checkDegradeByBussiness";

    /**
     * This value drops the Key_ prefix that the constant name carries, and so do the other
     * lowercase result keys below. The constant name and its string value are not the same text.
     */
    String Key_isSuccess = "isSuccess";

    String Key_appHaveUpdateNum = "appHaveUpdateNum";

    String Key_pkgName = "pkgName";

    String Key_errorCode = "errorCode";

    String Key_errorMsg = "errorMsg";

    /**
     * Key_getAppList and Method_getAppList have different values, so a result key cannot stand in
     * for the method name.
     */
    String Key_getAppList = "Key_getAppList";
    String Key_getAppList_New = "Key_getAppList_New";
    String Key_saveCalmActivationInfo = "Key_saveCalmActivationInfo";

    String Key_getHaveUpdateAppList = "Key_getHaveUpdateAppList";

    String Key_getHaveUpdateAppNumber = "Key_getHaveUpdateAppNumber";

    String key_isAppStoreAlive = "isAppStoreAlive";

    String PRODUCT_APP_KEY = "YOUR_APP_KEY";
    String ITRACE_PROD_APP_ID = "YOUR_ITRACE_APP_ID";
    String ITRACE_PROD_APP_SECRET = "YOUR_ITRACE_APP_SECRET";
    String ITRACE_TEST_APP_ID = "YOUR_ITRACE_APP_ID";
    String ITRACE_TEST_APP_SECRET = "YOUR_ITRACE_APP_SECRET";

    String Key_checkAppDegrade = "Key_checkAppDegrade";

    String Key_finishDegrade = "Key_finishDegrade";

    /**
     * The suffix is lowercase, so a case-sensitive match will not accept a name ending in .APK.
     */
    String APK_SUFFIX = ".apk";

    String TagAppStoreDebug= "AppStoreSDKDebug";

    String APP_STORE_PACKAGE_NAME = "com.ralrolia.android.appstore";

    String KeyPackageName = "package_name";

    String KeyAppInfo = "appInfo";

    String KeyInstallReport = "sdk_app_installing_report";

    /**
     * DiskCapacityThreshold and DiskNotEnoughCount are both 3 but are separate constants, so
     * changing one does not change the other.
     */
    int DiskCapacityThreshold = 3;

    int DiskNotEnoughCount = 3;

    int DiskCapacityInstallThreshold = 2;

    /**
     * The two action strings differ only in the word Have, and a receiver filters on the exact
     * string.
     */
    String AppUpdateAction = "com.ralrolia.saas.pos.appstore.AppUpdateAction";

    String AppHaveUpdateAction = "com.ralrolia.saas.pos.appstore.AppHaveUpdateAction";

    String Key_triggeredByOther = "triggeredByOther";
}
