/*
 * Lists the known applications, each with an app id, a package name and a display name, and looks
 * entries up by id or by package name. Both lookups scan values() in declaration order and return
 * the first match, or null when none matches. A null argument also yields null, because the
 * entry's field calls equals on it.
 */
package com.ralrolia.device.devicemng.data;

public enum AppInfoEnum {

    LAUNCHER("KPOS_Launcher",               "com.ralrolia.android.launcher",                 "示例智享版桌面"),
    CATERING_FLUTTER("catering_android",    "com.ralrolia.saas.pos.flutter.catering",       "餐饮收银"),
    APPSTORE("AppStore_Android",            "com.ralrolia.android.appstore",                  "应用市场"),
    CALM("kryPosCatering",                  "com.shishike.calm",                         "OnOS收银系统"),
    DEVICE_ASSISTANT("DeviceAssistant_Android",  "com.ralrolia.saas.pos.device.assistant.android", "设备助手"),
    /**
     * RestartAppAction accepts only this app id for a restart.
     */
    LOCAL_SERVER("localServer",             "com.ralrolia.saas.pos.localserver",              "本地服务"),
    HARDWARE_SERVICE("HardwareService",     "com.jalsatra.hardwaresdk.service",            "硬件服务"),
    KMS("KMS",                              "com.ralrolia.saas.pos.kms",                      "KMS"),

    /**
     * RestartAppAction maps this app id to a Windows service name.
     */
    KDS("kdsLocalServer",                   "com.ralrolia.saas.pos.kds",                      "KDS应用"),

    /**
     * Its package name is a plain word, so getByPkgName("system") returns this entry.
     */
    SYSTEM("System_Android",                "system",                                   "系统");

    private final String appId;
    private final String pkgName;
    private final String appName;

    AppInfoEnum(String appId, String pkgName, String appName) {
        this.appId = appId;
        this.pkgName = pkgName;
        this.appName = appName;
    }

    /**
     * Compares each entry's id to the argument case-sensitively, so an id that differs only in
     * case returns null.
     */
    public static AppInfoEnum getByAppId(String appId) {
        for(AppInfoEnum aie : AppInfoEnum.values()) {
            if(aie.getAppId().equals(appId)) {
                return aie;
            }
        }
        return null;
    }

    public static AppInfoEnum getByPkgName(String pkgName) {
        for(AppInfoEnum aie : AppInfoEnum.values()) {
            if(aie.getPkgName().equals(pkgName)) {
                return aie;
            }
        }
        return null;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getPkgName() {
        return pkgName;
    }
}
