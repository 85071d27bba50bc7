/*
 * Reads a device's identity settings from fixed values under HKEY_LOCAL_MACHINE and returns them
 * through a RegistryDeviceInfo that the caller supplies. queryLocalSeverBootArgs first checks the
 * os.name property and then the processor architecture stored in the registry. Only if both pass
 * does it read each value under REGISTRY_PATH and pass them to RegistryDeviceInfo.build, whose
 * result decides success. Failures come back as false, with text appended to the caller's
 * StringBuilder, and are logged through LogUtil.
 */
package com.ralrolia.device.devicemng.utils;

import com.sun.jna.platform.win32.Advapi32Util;
import com.sun.jna.platform.win32.Win32Exception;
import com.sun.jna.platform.win32.WinReg;

public class WinRegistryUtil {

    private static final String TAG = WinRegistryUtil.class.getSimpleName();


    /**
     * Value names under REGISTRY_PATH; only env and isMaster are checked for existence before
     * reading, so a failed read of any other value reaches the Win32Exception handler in
     * queryLocalSeverBootArgs.
     */
    public static final String REGISTRY_KEY_BRANDID = "brandId";
    public static final String REGISTRY_KEY_DEVICEID = "deviceId";
    public static final String REGISTRY_KEY_ENTERPRISEID = "enterpriseId";
    public static final String REGISTRY_KEY_ISVSHOPID = "isvShopId";
    public static final String REGISTRY_KEY_SHOPID = "shopId";
    public static final String REGISTRY_KEY_SN = "sn";
    public static final String REGISTRY_KEY_UTTID = "uttid";
    public static final String REGISTRY_KEY_ISMASTER = "isMaster";
    public static final String REGISTRY_KEY_ENV = "env"; // 默认prod

    /**
     * Names the WOW6432Node branch directly, the place where 64-bit Windows keeps 32-bit software
     * settings under HKLM\SOFTWARE, so this layout exists only on 64-bit systems.
     */
    public static final String REGISTRY_PATH = "SOFTWARE\\WOW6432Node\\alsc\\kpos";
    /**
     * Registry home of the system environment variables; PROCESSOR_ARCHITECTURE there holds values
     * such as AMD64 or x86.
     */
    public static final String PROCESSOR_ARCHITECTURE_PATH = "SYSTEM\\CurrentControlSet\\Control\\Session Manager\\Environment";

    public static final String PROCESSOR_ARCHITECTURE = "PROCESSOR_ARCHITECTURE";

    /**
     * 是否是64位操作系统
     */
    private static boolean is64bitSystem() {
        try {
            String osArch = Advapi32Util.registryGetStringValue(WinReg.HKEY_LOCAL_MACHINE, PROCESSOR_ARCHITECTURE_PATH,
                    PROCESSOR_ARCHITECTURE);

            // Substring match on the lowercased value: AMD64 and ARM64 both contain 64 and pass,
            // x86 does not, and a null value counts as not 64-bit.
            if (osArch != null && osArch.toLowerCase().contains("64")) {
                return true;
            }
            LogUtil.e(TAG,
                    "queryLocalSeverBootArgs failed, not 64bitSystem, osArch=" + osArch);
            return false;
        } catch (Win32Exception wnex) {
            // A registry read error is treated as not 64-bit rather than rethrown, so the caller
            // falls through to its unsupported-system message.
            LogUtil.e(TAG,
                    "queryLocalSeverBootArgs failed, get system info from registry exception, msg=" + wnex.getMessage());
            return false;
        }
    }

    /**
     * 是否是windows平台
     */
    private static boolean isWindowsPlatform() {
        // Any os.name that contains windows, ignoring case, passes; a missing property returns
        // false.
        String osName = System.getProperty("os.name");
        if (osName != null && osName.toLowerCase().contains("windows")) {
            return true;
        }
        LogUtil.e(TAG, "queryLocalSeverBootArgs failed, not windowsPlatform, osName=" + osName);
        return false;
    }

    /**
     * @param registryDeviceInfo out 本地注册表明细信息
     * @param errMessage out 错误信息
     */
    public static boolean queryLocalSeverBootArgs(RegistryDeviceInfo registryDeviceInfo,
                                                  StringBuilder errMessage) {

        // isWindowsPlatform runs first and && short-circuits, so the registry is never touched on
        // other platforms; either check failing leads to the unsupported-system message below.
        if (isWindowsPlatform() && is64bitSystem()) { // win 64bit platform
            try {
                String brandId = Advapi32Util.registryGetStringValue(WinReg.HKEY_LOCAL_MACHINE, REGISTRY_PATH, REGISTRY_KEY_BRANDID);
                String deviceId = Advapi32Util.registryGetStringValue(WinReg.HKEY_LOCAL_MACHINE, REGISTRY_PATH, REGISTRY_KEY_DEVICEID);
                String enterpriseId = Advapi32Util.registryGetStringValue(WinReg.HKEY_LOCAL_MACHINE, REGISTRY_PATH, REGISTRY_KEY_ENTERPRISEID);
                String isvShopId = Advapi32Util.registryGetStringValue(WinReg.HKEY_LOCAL_MACHINE, REGISTRY_PATH, REGISTRY_KEY_ISVSHOPID);
                String shopId = Advapi32Util.registryGetStringValue(WinReg.HKEY_LOCAL_MACHINE, REGISTRY_PATH, REGISTRY_KEY_SHOPID);
                String sn = Advapi32Util.registryGetStringValue(WinReg.HKEY_LOCAL_MACHINE, REGISTRY_PATH, REGISTRY_KEY_SN);
                String uttid = Advapi32Util.registryGetStringValue(WinReg.HKEY_LOCAL_MACHINE, REGISTRY_PATH, REGISTRY_KEY_UTTID);
                // env falls back to prod only when the value is absent; a value that exists but is
                // empty stays empty and later makes build return false.
                String env = Advapi32Util.registryValueExists(WinReg.HKEY_LOCAL_MACHINE, REGISTRY_PATH, REGISTRY_KEY_ENV) ? Advapi32Util.registryGetStringValue(WinReg.HKEY_LOCAL_MACHINE, REGISTRY_PATH, REGISTRY_KEY_ENV) : "prod";
                Boolean isMaster = null;
                // isMaster stays null when the value is absent, and build rejects that; when
                // present, only true in any case gives true, so TRUE is true while yes or 1 are
                // false.
                if (Advapi32Util.registryValueExists(WinReg.HKEY_LOCAL_MACHINE, REGISTRY_PATH, REGISTRY_KEY_ISMASTER)) {
                    String isMasterStr = Advapi32Util.registryGetStringValue(WinReg.HKEY_LOCAL_MACHINE, REGISTRY_PATH, REGISTRY_KEY_ISMASTER);
                    isMaster = isMasterStr.equalsIgnoreCase("true");
                }

                // build stores the values even when it returns false, so the toString in the
                // failure log shows exactly what was read.
                boolean build = registryDeviceInfo.build(brandId, deviceId, enterpriseId, env, isvShopId,
                        shopId, sn, uttid, isMaster);
                if (!build) {
                    errMessage.append("部分参数内容为空");
                    LogUtil.e(TAG, "queryLocalSeverBootArgs failed, some data invalid, " +
                            "data=" + registryDeviceInfo.toString());
                    return false;
                }

                LogUtil.i(TAG, "queryLocalSeverBootArgs success, data=" + registryDeviceInfo.toString());

                return true;
            } catch (Win32Exception wnex) {
                // Appended to whatever the caller's builder already holds; build has not run on
                // this path, so registryDeviceInfo is left as the caller passed it.
                errMessage.append(wnex.getMessage());
                LogUtil.e(TAG, "queryLocalSeverBootArgs failed, "
                        + "registry exception, msg=" + wnex.getMessage());
                return false;
            }

        }

        errMessage.append("非win64位系统，不支持该接口");
        return false;
    }


    /**
     * Result holder filled by build; deviceModel is not read from the registry but fixed to
     * winpos, and the setters let callers overwrite fields afterwards.
     */
    public static class RegistryDeviceInfo {

        private String brandId;
        private String deviceId;
        private String enterpriseId;
        private String isvShopId;
        private String shopId;
        private String sn;
        private String uttid;
        private String deviceModel; // winpos
        private Boolean isMaster;
        private String env;


        /**
         * Assigns every field before validating, then returns false if any string is empty or
         * isMaster is null; for example env prod with an empty sn stores all values but returns
         * false. env is the fourth argument, unlike its place among the fields, so argument order
         * must follow this signature.
         */
        public boolean build(String brandId, String deviceId, String enterpriseId, String env,
                             String isvShopId, String shopId, String sn, String uttid,Boolean isMaster) {
            this.brandId = brandId;
            this.deviceId = deviceId;
            this.enterpriseId = enterpriseId;
            this.env = env;
            this.isvShopId = isvShopId;
            this.shopId = shopId;
            this.sn = sn;
            this.uttid = uttid;
            this.isMaster = isMaster;
            this.deviceModel = "winpos";

            if (brandId.isEmpty() || deviceId.isEmpty() || enterpriseId.isEmpty() || env.isEmpty() || isvShopId.isEmpty() || shopId.isEmpty() || sn.isEmpty() || uttid.isEmpty() || isMaster == null ) {
                return false;
            }
            return true;
        }

        public String getBrandId() {
            return brandId;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceModel() {
            return deviceModel;
        }

        public String getEnterpriseId() {
            return enterpriseId;
        }

        public String getEnv() {
            return env;
        }

        public Boolean getIsMaster() {
            return isMaster;
        }

        public String getIsvShopId() {
            return isvShopId;
        }

        public String getShopId() {
            return shopId;
        }

        public String getSn() {
            return sn;
        }

        public String getUttid() {
            return uttid;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
        }

        public void setEnterpriseId(String enterpriseId) {
            this.enterpriseId = enterpriseId;
        }

        public void setEnv(String env) {
            this.env = env;
        }

        public void setIsMaster(Boolean isMaster) {
            this.isMaster = isMaster;
        }

        public void setIsvShopId(String isvShopId) {
            this.isvShopId = isvShopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public void setUttid(String uttid) {
            this.uttid = uttid;
        }

        @Override
        public String toString() {
            // Used in the queryLocalSeverBootArgs log lines; fields that were never set print as
            // null.
            return "DeviceInfo [" +
                    "brandId=" + brandId +
                    ", deviceId=" + deviceId +
                    ", enterpriseId=" + enterpriseId +
                    ", isvShopId=" + isvShopId +
                    ", shopId=" + shopId +
                    ", sn=" + sn +
                    ", uttid=" + uttid +
                    ", deviceModel=" + deviceModel +
                    ", isMaster=" + isMaster +
                    ", env=" + env +
                    "]";
        }
    }
}
