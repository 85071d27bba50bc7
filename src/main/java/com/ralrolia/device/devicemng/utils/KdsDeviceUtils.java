/*
 * Supplies this device's model name, type number and serial, and checks and requests broad
 * external storage access. When SystemUtil.isJalsaTraPos holds, the serial comes from
 * SystemUtil.getSerial. Otherwise getKdsSN first tries readUTDidBySDCard. If that yields nothing,
 * getSN picks a raw id and writeUTDidBySDCard hashes and stores it. Both file helpers build the
 * same path from REG_REPORT_PATH, so they must stay in step.
 */
package com.ralrolia.device.devicemng.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.ralrolia.device.base.rpc.utils.MD5Util;
import com.ralrolia.saas.pos.common.util.UUIDUtils;
import com.ta.utdid2.device.UTUtdid;

import java.io.File;
import java.util.List;

import permission.PermissionListener;
import permission.PermissionRequester;

public class KdsDeviceUtils {
    public static final String TAG = "KdsSnUtils";
    /**
     * Filled with the storage root and the package name: a root of /sdcard and package
     * com.example.app give /sdcard/KDS/com.example.app_utdid.0.
     */
    private static final String REG_REPORT_PATH = "%s/KDS/%s_utdid.0";

    private static final String MODEL_KD1500 = "KD1500";
    private static final String MODEL_KD1501 = "KD1501";
    private static final String MODEL_KD2320 = "KD2320";
    private static final String MODEL_TRIPARTITE = "androidkds";
    private static final int KDS_DEVICE_TYPE = 17;

    public static boolean checkWriteExternalPermission(Context context) {
        // SDK_INT is the running platform's API level, not the app's target SDK.
        // Environment.isExternalStorageManager exists only from API 30, so older devices skip it
        // and rely on the runtime permission alone.
        int targetSdkVersion = Build.VERSION.SDK_INT;
        boolean isGranted = context.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        if (targetSdkVersion >= 30) {
            isGranted = isGranted && Environment.isExternalStorageManager();
        }
        return isGranted;
    }

    public static boolean checkExternalStoragePermission(Context context) {
        // Same rule as checkWriteExternalPermission, but the runtime check is made against
        // MANAGE_EXTERNAL_STORAGE.
        int targetSdkVersion = Build.VERSION.SDK_INT;
        boolean isGranted = context.checkSelfPermission(android.Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        if (targetSdkVersion >= 30) {
            isGranted = isGranted && Environment.isExternalStorageManager();
        }
        return isGranted;
    }

    public void requestExternalStoragePermission(final Context context, final PermissionListener listener) {
        LogUtil.i(TAG, "requestExternalStoragePermission, context: " + context);
        // Results are logged and then passed on to the caller's listener; a null listener is
        // allowed and simply drops them.
        PermissionRequester.with(context).permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                .request(new PermissionListener() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        LogUtil.i(TAG, "requestExternalStoragePermission-onGranted, all: " + all + ", permissions: " + permissions);
                        if (null != listener) {
                            listener.onGranted(permissions, all);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // The interface's default onDenied runs before forwarding, so it takes
                        // effect even when listener is null.
                        PermissionListener.super.onDenied(permissions, never);
                        LogUtil.i(TAG, "requestExternalStoragePermission-onDenied, never: " + never + ", permissions: " + permissions);
                        if (null != listener) {
                            listener.onDenied(permissions, never);
                        }
                    }
                });
    }

    /**
     * Only the three listed models are reported as themselves, and only when isJalsaTraPos holds.
     * Every other case, including an empty model, falls back to "androidkds".
     */
    public static String getKdsProductModel() {
        String model = null;
        if (SystemUtil.isJalsaTraPos()) {
            String realModel = SystemUtil.getRealModel();
            if (TextUtils.equals(MODEL_KD1500, realModel)
                    || TextUtils.equals(MODEL_KD1501, realModel)
                    || TextUtils.equals(MODEL_KD2320, realModel)) {
                model = realModel;
            }
        }
        if (TextUtils.isEmpty(model)) {
            model = MODEL_TRIPARTITE;
        }
        LogUtil.i(TAG, "getKdsProductModel, model: " + model);
        return model;
    }

    /**
     * Off isJalsaTraPos devices the id comes from a file under the storage root. A new id is
     * generated and written only when that file is missing or empty.
     */
    public static String getKdsSN(Context context) {
        String sn;
        boolean isKryPos = SystemUtil.isJalsaTraPos();
        if (isKryPos) {
            sn = SystemUtil.getSerial();
        } else {
            // Null when the storage root is missing, which leads to a new id just as an empty file
            // does.
            sn = readUTDidBySDCard(context);
            if (TextUtils.isEmpty(sn)) {
                // Callers get the value this returns, normally the uppercased MD5Util.md5 of
                // getSN's raw id, not the raw id itself.
                sn = writeUTDidBySDCard(context, getSN(context));
            }
        }
        LogUtil.i(TAG, "getKdsSN, isKryPos: " + isKryPos + ", sn: " + sn);
        return sn;
    }

    public static int getKdsDeviceType() {
        return KDS_DEVICE_TYPE;
    }

    private static String getSN(Context context) {
        // Fallback chain: the UTUtdid value, then SystemUtil.getSerial, then a random UUID, each
        // tried only when the one before is empty.
        String utdid = UTUtdid.instance(context).getValue();
        LogUtil.i(TAG, "getSN, UTUtdid: " + utdid);
        if (TextUtils.isEmpty(utdid)) {
            utdid = SystemUtil.getSerial();
            LogUtil.i(TAG, "getSN, Serial: " + utdid);
            if (TextUtils.isEmpty(utdid)) {
                utdid = UUIDUtils.generateRandomUUID();
            }
            // This line logs whenever UTUtdid was empty, even when the serial was used and no UUID
            // was generated.
            LogUtil.i(TAG, "getSN，generateRandomUUID: " + utdid);
        }
        LogUtil.i(TAG, "getSN, utdid: " + utdid);
        return utdid;
    }

    private static String readUTDidBySDCard(Context context) {
        String sdResult = null;
        File sdcard = FileHelper.getSafeStoreRootDirectory(context);
        if (sdcard != null && sdcard.exists()) {
            // Must match the path built in writeUTDidBySDCard, or a stored id would never be read
            // back.
            String reportPath = String.format(REG_REPORT_PATH, sdcard.getAbsolutePath(), context.getPackageName());
            sdResult = FileHelper.readString(context, reportPath);
            LogUtil.i(TAG, "readUTDidBySDCard: " + sdResult + ", reportPath: " + reportPath);
        }
        return sdResult;
    }

    private static String writeUTDidBySDCard(Context context, String utdid) {
        LogUtil.i(TAG, "writeUTDidBySDCard: " + utdid);
        if (TextUtils.isEmpty(utdid)) {
            // An empty id is returned as is and never written.
            return utdid;
        }
        boolean writeResult = false;
        File sdcard = FileHelper.getSafeStoreRootDirectory(context);
        if (sdcard != null && sdcard.exists()) {
            String reportPath = String.format(REG_REPORT_PATH, sdcard.getAbsolutePath(), context.getPackageName());
            // Reads the file again so that an id stored after the caller's read is returned
            // instead of being replaced. Whitespace-only content counts as empty here.
            String sdResult = FileHelper.readString(context, reportPath);
            LogUtil.i(TAG, "writeUTDidBySDCard, sdResult: " + sdResult + ", reportPath: " + reportPath);
            if (!TextUtils.isEmpty(sdResult) && sdResult.trim().length() > 0) {
                return sdResult;
            } else {
                // Only this branch hashes. When the storage root is null or missing, the raw id is
                // returned unhashed, nothing is stored, and the next call derives it again.
                utdid = MD5Util.md5(utdid).toUpperCase();
                LogUtil.i(TAG, "writeUTDidBySDCard，md5: " + utdid);
                // A failed write is only logged. The hashed id is still returned, and the next
                // call finds no file and tries again.
                writeResult = FileHelper.writeString(reportPath, utdid);
            }
        }
        LogUtil.i(TAG, "writeUTDidBySDCard: " + writeResult);
        return utdid;
    }
}
