/*
 * Classifies the device into a numeric type code from system properties and installed packages,
 * and also reports the brand, model and free external storage. getDeviceType first asks isKDS,
 * which reads the config-type and machine-type properties through
 * getOSConfigTypeBySystemProperties. It then falls back to checking which of several package names
 * are installed.
 */
package com.ralrolia.saas.pos.appstore.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.ralrolia.saas.pos.appstore.sdk.log.LogUtil;

import com.ralrolia.device.devicemng.utils.SystemPropertiesUtils;

import java.io.File;

public class DeviceUtil {
    private final static String PRO_OS_CONFIG_TYPE = "ro.sys.machine.config_type";
    private final static String PRO_MACHINE_TYPE = "ro.sys.machine.type";
    private final static String SYS_POS = "POS";
    private final static String SYS_TOWER = "TOWER";
    private final static String SYS_KDS = "KDS";
    private final static String SYS_NULL = "NULL";

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * The KDS result takes priority over the robot check. With the KMS package installed and
     * neither the isInstalledCalm nor the isInstalledKPos packages present, the result is "17",
     * even if the robot app is also installed. A device that has only the robot app gives "29".
     */
    public static String getDeviceType(Context context) {
        boolean isKDS = false;
        if (isKDS() ||
                ((DeviceUtil.isInstalledKMS(context) || DeviceUtil.isInstalledKDS(context)) &&
                        !isInstalledCalm(context) && !isInstalledKPos(context)
                )) {
            isKDS = true;
        }
        // 设备类型码：KDS 为 17，送餐机器人为 29，其余为 7
        if (isKDS) {
            return "17";
        }
        if (isQLDeliveryFoodRobotAppInstalled(context)) {
            return "29";
        }
        return "7";
    }

    private static boolean isInstalledCalm(Context context) {
        return Utils.isAppInstalled(context, "com.shishike.calm");
    }

    public static boolean isInstalledKDS(Context context) {
        return Utils.isAppInstalled(context, "com.shishike.kds")
                || Utils.isAppInstalled(context, "com.ralrolia.saas.pos.kds");
    }

    private static boolean isQLDeliveryFoodRobotAppInstalled(Context context) {
        return Utils.isAppInstalled(context, "com.keenon.peanut.solutionfooddelivery");
    }

    private static boolean isInstalledKMS(Context context) {
        return Utils.isAppInstalled(context, "com.ralrolia.saas.pos.kms");
    }

    private static boolean isInstalledKPos(Context context) {
        return Utils.isAppInstalled(context, "alsc.saas.pos.android.app.catering")
                || Utils.isAppInstalled(context, "com.ralrolia.saas.pos.flutter.catering");
    }

    /**
     * @return 是否该机型为KDS
     */
    public static boolean isKDS() {
        String machineType = getOSConfigTypeBySystemProperties();
        LogUtil.i("DeviceUtil", "machineType=" + machineType);
        // Properties are read only on the two brands accepted by isJalsatraPos; other brands are
        // never KDS by this path.
        if (isJalsatraPos()
                && !TextUtils.isEmpty(machineType)) {
            // The comparison is an exact, case-sensitive string match, so "kds" would not count.
            return SYS_KDS.equals(machineType);
        }
        return false;
    }

    public static boolean isJalsatraPos() {
        String brand = getBrand();
        return "JalsaTra".equals(brand) || "HongYun".equals(brand);
    }

    public static String getModel() {
        return SystemUtil.getRealModel();
    }

    /**
     * Returns free bytes on external storage as block size times available blocks; for example,
     * 4096 × 1,000,000 = 4,096,000,000. Returns -1 when the storage is not mounted or the query
     * throws.
     */
    public static long getDiskAvailableSize() {
        try {
            /* 获取外部存储的状态*/
            String status = Environment.getExternalStorageState();

            if (Environment.MEDIA_MOUNTED.equals(status)) { // 存储卡的状态
                File path = Environment.getExternalStorageDirectory(); // 得到SD卡根目录

                StatFs stat = new StatFs(path.getPath());
                long blockSize = stat.getBlockSizeLong(); // 每个区块占字节数
                long availableBlocks = stat.getAvailableBlocksLong(); // 可使用的区块数量

                return blockSize * availableBlocks;
            }
        } catch (Throwable e) {
            // The true argument also sends this error through the report path, not only the log.
            LogUtil.e("DeviceUtil", "计算磁盘空间时报错:" + e.getMessage(), true);
        }

        return -1;
    }

    /**
     * A non-empty config type other than "0" takes precedence and is mapped to a name. Otherwise
     * the raw ro.sys.machine.type value is returned, which defaults to POS when unset. For
     * example, config "2" gives KDS, and config "0" with machine type TOWER gives TOWER.
     */
    public static String getOSConfigTypeBySystemProperties() {
        String ret;
        String configMachineType = SystemPropertiesUtils.get(PRO_OS_CONFIG_TYPE);
        // default is pos
        String machineType = SystemPropertiesUtils.get(PRO_MACHINE_TYPE, SYS_POS);
        LogUtil.i("DeviceUtil", "getOSConfigTypeBySystemProperties configmachineType:" + getSysMachineTypeStr(configMachineType) + " machineType:" + machineType);
        if (TextUtils.isEmpty(configMachineType) || "0".equals(configMachineType)) {
            ret = machineType;
        } else {
            ret = getSysMachineTypeStr(configMachineType);
        }
        return ret;
    }

    /**
     * Unrecognised codes, such as "5", fall through to POS, the same as "1". The code "0" maps to
     * the literal string NULL, not to a null reference.
     */
    public static String getSysMachineTypeStr(String type) {
        switch (type) {
            case "0":
                return SYS_NULL;
            case "2":
                return SYS_KDS;
            case "3":
                return SYS_TOWER;
            case "1":
            default:
                return SYS_POS;
        }
    }
}
