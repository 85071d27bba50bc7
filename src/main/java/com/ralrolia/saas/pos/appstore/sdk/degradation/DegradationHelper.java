/*
 * Decides whether an app's backup exists on external storage by summing file sizes under
 * backup/<package>/<userId>, checking its data and Android subfolders.
 */
package com.ralrolia.saas.pos.appstore.sdk.degradation;

import android.os.Environment;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * 应用商店客户端降级时的助手类
 */
public class DegradationHelper {

    private static final String TAG = "DegradationHelper";

    /**
     * Returns false early only when storage is neither mounted nor non-removable; otherwise it is
     * true if either subfolder exists and totals more than 10 bytes, e.g. a data folder with an
     * 8-byte and a 4-byte file sums to 12 and passes.
     */
    public static boolean backupFilesExist(String packageName, int userId) {
        // Verify that external storage is mounted or not removable.
        if (!(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable())) {
            return false;
        }
        File dataFolder = null;
        File androidFolder = null;

        String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/backup/" + packageName + "/" + userId;
        dataFolder = new File(folderPath + "/data");
        androidFolder = new File(folderPath + "/Android");

        // 当存在app的/data/文件夹的大小大于10B或者/Android的大小大于10B，即认为备份成功过
        return ((dataFolder.exists() && getFolderSize(dataFolder) > 10)
                || (androidFolder.exists() && getFolderSize(androidFolder) > 10));
    }

    // 文件夹大小以B为单位
    private static long getFolderSize(@NonNull File folder) {
        // listFiles gives null for a plain file or on an I/O error, so that entry's own length is
        // used; directories recurse and add up every nested file.
        File[] fileList = folder.listFiles();
        if (fileList == null) {
            return folder.length();
        }
        long folderSize = 0L;
        for (File file : fileList) {
            folderSize += file.isDirectory() ? getFolderSize(file) : file.length();
        }
        return folderSize;
    }
}
