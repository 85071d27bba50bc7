/*
 * Produces a persistent device identifier by checking four tiers in order: the in-memory
 * cacheSNEntry, a JSON SNEntry in the "device" preferences, a file on external storage, and
 * finally a fresh value from UTUtdid, the serial or a random UUID, MD5-hashed and upper-cased.
 * Whichever tier supplies the value, it is copied upward into the cache, and the file copy is
 * written on a worker thread. The entry's wroteSDCard flag is saved with it, so a later start that
 * finds false retries the file write. Granting the storage permission also triggers that retry.
 * cleanUTDid removes the value from the chosen tiers under the same class lock the writer uses.
 */
package com.ralrolia.device.devicemng.utils;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ralrolia.device.base.rpc.utils.MD5Util;
import com.ralrolia.saas.pos.common.util.UUIDUtils;
import com.ta.utdid2.device.UTUtdid;

import java.io.File;
import java.util.List;

import permission.PermissionListener;
import permission.PermissionRequester;

/**
 * UT did 生成
 */
public class UTDidHelper {

    private static final String TAG = "UTDidHelper";
    /**
     * This flag is set before the check runs, so the permission request is attempted at most once
     * per process, whatever its outcome.
     */
    private static boolean alreadyCheckedStoragePermission = false;
    private static final String KEY_UTDID = "deviceUTDid";
    /**
     * The arguments are the storage root and the package name. For example, root "/sdcard" and
     * package "a.b" give "/sdcard/alsc/a.b.0".
     */
    private static final String REG_REPORT_PATH = "%s/alsc/%s.0";

    /**
     * The asynchronous writer compares entries against this field by reference. Replacing or
     * clearing the field therefore stops any pending write of an older entry.
     */
    private static volatile UTDidHelper.SNEntry cacheSNEntry;

    /**
     * 清除缓存
     */
    public static final int CLEAN_UTDID_MEMORY = 1;
    /**
     * 清除缓存以及内存持久化中的 UTDid
     */
    public static final int CLEAN_UTDID_MEMORY_SP = 2;

    /**
     * 清除所有
     */
    public static final int CLEAN_UTDID_ALL = 3;

    public UTDidHelper() {
    }

    /**
     * Serialized by Gson into the "device" preferences under KEY_UTDID. An entry whose sn is empty
     * is invalid, which is how cleanUTDid marks the stored value as gone.
     */
    public static class SNEntry {
        public String sn;
        public boolean wroteSDCard = false; // 是否写入SDCard成功
        public long createTime;

        public SNEntry(String sn) {
            this.sn = sn;
            this.createTime = System.currentTimeMillis();
        }

        public static boolean isValid(UTDidHelper.SNEntry entry) {
            if (entry == null || TextUtils.isEmpty(entry.sn)) {
                return false;
            }
            return true;
        }

        @Override
        public String toString() {
            return "SNEntry{" +
                    "sn='" + sn + '\'' +
                    ", isWroteSDCard=" + wroteSDCard +
                    ", createTime=" + createTime +
                    '}';
        }
    }

    /**
     * Calls after the first one return immediately, even if the first request was denied or threw.
     */
    public static void checkOrRequestManageStoragePermission(@NonNull Context context) {
        LogUtil.i(TAG, "checkOrRequestManageStoragePermission1: " + alreadyCheckedStoragePermission);
        if(alreadyCheckedStoragePermission){
            return;
        }

        alreadyCheckedStoragePermission = true;
        boolean checkResult = checkManageStoragePermission(context);
        LogUtil.i(TAG, "checkOrRequestManageStoragePermission2: " + checkResult);
        if (!checkResult) {
            try {
                requestManageStoragePermission(context);
            } catch (Throwable throwable) {
                LogUtil.e(TAG, "checkOrRequestManageStoragePermission, Throwable: " + throwable.getMessage(), throwable);
            }
        }
    }

    /**
     * Mutates the passed entry only while it is still the cached one. Preferences are written after the file
     * attempt, so the saved wroteSDCard matches that attempt's result.
     */
    public static void asyncWriteUTDidToSDCard(Context context, @NonNull final UTDidHelper.SNEntry entry) {
        // The check and the write run under the class lock shared with cleanUTDid, so a clean
        // cannot interleave with them. If the entry is no longer the cached one by the time the
        // worker runs, nothing is written.
        JavaThreadUtil.runOnWorkThread(() -> {
            synchronized (UTDidHelper.class) {
                if (entry != cacheSNEntry) {
                    return;
                }
                entry.wroteSDCard = writeUTDidToSDCard(context, entry.sn);
                writeUTDidToSP(context, entry);
                LogUtil.i(TAG, "asyncWriteUTDidToSDCard: " + entry.wroteSDCard);
            }
        });
    }

    public void asyncCleanUTDid(Context context, int cleanType) {
        JavaThreadUtil.runOnWorkThread(() -> {
            try {
                cleanUTDid(context, cleanType);
            } catch (Throwable throwable) {
                LogUtil.e(TAG, "asyncCleanUTDid, Throwable: " + throwable.getMessage(), throwable);
            }
        });
    }

    /**
     * A cleanType of 3 blanks the stored entry and deletes the file. A cleanType of 2 blanks only
     * the stored entry. A cleanType of 1, or any other value, just drops the cache. The cache is
     * cleared in every case, so the next getUTDid starts again from the persisted tiers.
     */
    public void cleanUTDid(Context context, int cleanType) {
        LogUtil.i(TAG, "cleanUTDid, type："+cleanType);
        synchronized (UTDidHelper.class) {
            if (CLEAN_UTDID_ALL == cleanType) {
                writeUTDidToSP(context, new SNEntry(""));

                cleanUTDidBySDCard(context);
            } else if (CLEAN_UTDID_MEMORY_SP == cleanType) {
                writeUTDidToSP(context, new SNEntry(""));
            }

            cacheSNEntry = null;
        }
    }

    private static boolean checkManageStoragePermission(@NonNull Context context) {
        int sdk = Build.VERSION.SDK_INT;
        LogUtil.i(TAG, "checkManageStoragePermission: " + sdk);
        // Before API 30, the WRITE_EXTERNAL_STORAGE grant decides. From API 30 on, only all-files
        // access counts, and that runtime grant is ignored.
        boolean checkGranted = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (sdk < Build.VERSION_CODES.R) {
            return checkGranted;
        } else {
            return Environment.isExternalStorageManager();
        }
    }

    private static void requestManageStoragePermission(@NonNull final Context context) {
        LogUtil.i(TAG, "requestExternalStoragePermission, context: " + context);
        PermissionRequester.with(context)
                .permission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                .request(new PermissionListener() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        LogUtil.i(TAG, "requestExternalStoragePermission-onGranted, all: " + all + ", permissions: " + permissions);
                        // After a grant, the file write is retried only for a valid cached entry
                        // that has not been written yet.
                        if(SNEntry.isValid(cacheSNEntry)){
                            if (!cacheSNEntry.wroteSDCard) {
                                asyncWriteUTDidToSDCard(context, cacheSNEntry);
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        PermissionListener.super.onDenied(permissions, never);
                        LogUtil.i(TAG, "requestExternalStoragePermission-onDenied, never: " + never + ", permissions: " + permissions);
                    }
                });
    }

    /**
     * Runs without the class lock, so concurrent first calls may each resolve or generate an
     * identifier.
     */
    private static String assembleUTDid(@NonNull Context context) {
        // 1.内存缓存获取 UTDid
        if(SNEntry.isValid(cacheSNEntry)){
            LogUtil.i(TAG, "assembleUTDid-cache: " + cacheSNEntry);
            return cacheSNEntry.sn;
        }

        // 2.SharedPreferences 获取 UTDid
        SNEntry saveSNEntry = readUTDidBySP(context);
        LogUtil.i(TAG, "assembleUTDid-SP: " + saveSNEntry);
        if(SNEntry.isValid(saveSNEntry)){
            cacheSNEntry = saveSNEntry;
            // An entry loaded from preferences whose file copy failed schedules another write
            // attempt.
            if(!saveSNEntry.wroteSDCard){
                asyncWriteUTDidToSDCard(context, saveSNEntry);
            }

            return saveSNEntry.sn;
        }

        // 3.SDCard 获取 UTDid
        String sn = readUTDidBySDCard(context);
        LogUtil.i(TAG, "assembleUTDid-SDCard: " + sn);
        if(!TextUtils.isEmpty(sn)){
            // The new entry has wroteSDCard false, so a later start that loads it from preferences
            // writes the same value back to the file.
            cacheSNEntry = new SNEntry(sn);
            writeUTDidToSP(context, cacheSNEntry);
            return sn;
        }

        // 4.生成 UTDid 并异步写入内容
        sn = generateUTDid(context);
        LogUtil.i(TAG, "assembleUTDid-Generate: " + sn);
        if(!TextUtils.isEmpty(sn)){
            // The generated value reaches the preferences only through asyncWriteUTDidToSDCard,
            // after its file attempt, together with that attempt's result.
            cacheSNEntry = new SNEntry(sn);
            asyncWriteUTDidToSDCard(context, cacheSNEntry);
        }

        return sn;
    }

    /**
     * Returns null instead of throwing when any tier fails unexpectedly.
     */
    public static String getUTDid(@NonNull Context context) {
        try {
            return assembleUTDid(context);
        } catch (Throwable throwable) {
            LogUtil.e(TAG, "getUTDid, Throwable: " + throwable.getMessage(), throwable);
            return null;
        }
    }

    /**
     * Returns null when the storage root is missing or does not exist.
     */
    public static String readUTDidBySDCard(Context context) {
        File deviceRoot = FileHelper.getSDCardRootDir(context);
        if (deviceRoot == null || !deviceRoot.exists()) {
            LogUtil.w(TAG, "readUTDidBySDCard, 目录不存在或 SDCard 不可用");
            return null;
        }

        String recordPath = String.format(REG_REPORT_PATH, deviceRoot.getAbsolutePath(), context.getPackageName());
        String SDCardUtdid = FileHelper.readString(context, recordPath);
        LogUtil.i(TAG, "readUTDidBySDCard: " + SDCardUtdid + ", SDCard: " + SDCardUtdid);

        return SDCardUtdid;
    }

    public static void cleanUTDidBySDCard(Context context) {
        File deviceRoot = FileHelper.getSDCardRootDir(context);
        if (deviceRoot != null && deviceRoot.exists()) {
            String recordPath = String.format(REG_REPORT_PATH, deviceRoot.getAbsolutePath(), context.getPackageName());
            File file = new File(recordPath);
            // delete returns false when the file is absent; the result is only logged.
            boolean delete = file.delete();
            LogUtil.i(TAG, "cleanUTDidBySDCard: " + delete + ", recordPath: " + recordPath);
        }
    }

    /**
     * Returns false without writing when the storage root is missing or does not exist.
     */
    public static boolean writeUTDidToSDCard(Context context, @NonNull String utDid) {
        boolean result = false;
        File deviceRoot = FileHelper.getSDCardRootDir(context);
        if (deviceRoot != null && deviceRoot.exists()) {
            String recordPath = String.format(REG_REPORT_PATH, deviceRoot.getAbsolutePath(), context.getPackageName());
            result = FileHelper.writeString(recordPath, utDid);
            LogUtil.i(TAG, "writeUTDidToSDCard: " + utDid + ", recordPath: " + recordPath);
        }

        LogUtil.i(TAG, "writeUTDidToSDCard-result: " + result);
        return result;
    }

    /**
     * Returns null when preferences are unavailable or when reading or parsing the stored JSON
     * throws.
     */
    public static SNEntry readUTDidBySP(Context context) {
        SNEntry saveSNEntry = null;
        SharedPreferences sharedPreferences = SystemUtil.getSp(context);
        if(sharedPreferences != null){
            try {
                String utdid = sharedPreferences.getString(KEY_UTDID, null);
                LogUtil.e(TAG, "readUTDidBySP, json: " + utdid);
                saveSNEntry = GsonUtil.jsonToObject(utdid, SNEntry.class);
            } catch (Throwable throwable) {
                LogUtil.e(TAG, "readUTDidBySP, Throwable: " + throwable.getMessage());
            }
        }

        return saveSNEntry;
    }

    public static boolean writeUTDidToSP(Context context, @NonNull SNEntry snEntry) {
        boolean result = false;
        SharedPreferences sharedPreferences = SystemUtil.getSp(context);
        if(sharedPreferences != null){
            try {
                String json = GsonUtil.toJSONString(snEntry);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(KEY_UTDID, json);
                // apply queues the disk write asynchronously, so true means the value was stored
                // in memory, not yet flushed to disk.
                editor.apply();
                result = true;

                LogUtil.i(TAG, "writeUTDidToSP: " + json);
            } catch (Throwable throwable) {
                LogUtil.e(TAG, "writeUTDidToSP, Throwable: " + throwable.getMessage());
            }
        }

        return result;
    }

    /**
     * Tries sources in order: the UTUtdid value, then the device serial, then a random UUID. The
     * first non-empty value is passed through md5UpperCase, so a successful result is an
     * upper-cased MD5 digest rather than the raw source.
     */
    public static String generateUTDid(Context context) {
        String utDid = null;
        try {
            utDid = UTUtdid.instance(context).getValue();
            LogUtil.i(TAG, "generateUTDid-UT: " + utDid);
        } catch (Throwable throwable) {
            LogUtil.e(TAG, "generateUTDid, Throwable: " + throwable.getMessage());
        }

        // 使用 BUILD Serial 作为 UTDid
        if(TextUtils.isEmpty(utDid)){
            utDid = SystemUtil.getSerial();
            LogUtil.i(TAG, "generateUTDid-Serial: " + utDid);
        }

        // 生成随机 UUID
        if(TextUtils.isEmpty(utDid)){
            utDid = UUIDUtils.generateRandomUUID();
            LogUtil.i(TAG, "generateUTDid-UUID: " + utDid);
        }

        // md5 大写处理
        utDid = md5UpperCase(utDid);

        return utDid;
    }

    /**
     * Null or empty input is returned unchanged. If hashing throws, the unhashed input is returned
     * as is.
     */
    private static String md5UpperCase(@NonNull String originData) {
        if (TextUtils.isEmpty(originData)) {
            return originData;
        }

        String result = originData;
        try {
            result = MD5Util.md5(originData);
            result = result.toUpperCase();
        } catch (Throwable throwable) {
            LogUtil.e(TAG, "md5UpperCase, Throwable: " + throwable.getMessage());
        }

        return result;
    }

}
