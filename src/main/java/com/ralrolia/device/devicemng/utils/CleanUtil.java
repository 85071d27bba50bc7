/*
 * Measures and deletes files under the app's cache folders and under a folder built as
 * /sdcard/Android/data/<package><dir>. Work can be limited by a FileFilter to readable and
 * writable documents or APKs. Size methods sum the lengths of regular files by recursion, and
 * delete methods return how many files were removed. The delete methods remove regular files only,
 * so every directory, including the root passed in, is left in place.
 */
package com.ralrolia.device.devicemng.utils;

import android.content.Context;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;

public class CleanUtil {

    /**
     * 清除/data/data/项目包名/cache 目录下所有文件。
     * 清除/mnt/sdcard/Android/data/项目包名/cache 目录下所有文件。
     */
    public static int cleanCache(Context context) {

        int num = 0;

        File internalFile = context.getCacheDir();
        File externalFile = context.getExternalCacheDir();

        num += delete(internalFile);
        // getExternalCacheDir can return null when shared storage is unavailable, hence the check.
        if (externalFile != null) {
            num += delete(externalFile);
        }
        return num;
    }

    public static int cleanCustomDirFiles(Context context, String dir, String target) {
        int num = 0;
        // dir is appended directly, so it needs its leading slash: "/files" gives
        // /sdcard/Android/data/<package>/files.
        File filesDir = new File("/sdcard/Android/data/" + context.getPackageName() + dir);
        // Target must be "DOC" or "APK" to filter; any other value deletes every file, and a null
        // target throws NullPointerException from the switch.
        switch (target) {
            case "DOC":
                num = deleteFilterTarget(filesDir, FILTER_DOC);
                break;
            case "APK":
                num = deleteFilterTarget(filesDir, FILTER_APK);
                break;
            default:
                num = delete(filesDir);
        }
        return num;
    }


    /**
     * 递归删除文件和文件夹
     *
     * @param file 要删除的根目录
     */
    public static int delete(File file) {
        int num = 0;
        if (file.exists()) {
            if (file.isDirectory()) {
                // listFiles returns null for unreadable folders, which then count as zero.
                File[] children = file.listFiles();
                if (children != null) {
                    for (File child : children) {
                        num += delete(child);
                    }
                }
            } else {
                // Failed deletions are not counted, so the result is the number of files actually
                // removed.
                boolean deleteSuccessful = file.delete();
                num += deleteSuccessful ? 1 : 0;
            }
        }
        return num;
    }

    /**
     * 获取/data/data/项目包名/cache 目录下所有文件大小。
     * 获取/mnt/sdcard/Android/data/项目包名/cache 目录下所有文件大小。
     */
    public static long getCacheSize(Context context) {

        // Sums this fixed path, the internal cache and the external cache; the external cache is
        // skipped when it is the same folder as the fixed path.
        String externalCacheDir = "/sdcard/Android/data/" + context.getPackageName() + "/cache";
        File fixedDir = new File(externalCacheDir);
        File platformDir = context.getExternalCacheDir();
        long size = getFileSize(fixedDir) + getFileSize(context.getCacheDir());
        if (platformDir != null && !sameDir(fixedDir, platformDir)) {
            size += getFileSize(platformDir);
        }
        return size;
    }

    private static boolean sameDir(File a, File b) {
        try {
            // Canonical paths resolve links and dot segments; if resolving throws, absolute paths
            // are compared instead.
            return a.getCanonicalFile().equals(b.getCanonicalFile());
        } catch (IOException e) {
            return a.getAbsoluteFile().equals(b.getAbsoluteFile());
        }
    }

    /**
     * Same path and target rules as cleanCustomDirFiles, but measuring instead of deleting.
     */
    public static long getCustomDirFilesSize(Context context, String dir, String target) {
        long size = 0;
        File filesDir = new File("/sdcard/Android/data/" + context.getPackageName() + dir);
        switch (target) {
            case "DOC":
                size = filterTarget(filesDir, FILTER_DOC);
                break;
            case "APK":
                size = filterTarget(filesDir, FILTER_APK);
                break;
            default:
                size = getFileSize(filesDir);
        }
        return size;
    }


    /**
     * 递归求取目录文件大小
     */
    public static long getFileSize(File f) {
        if (!f.exists()) {
            return 0;
        }
        long size = 0;
        if (f.isDirectory()) {
            File[] children = f.listFiles();
            if (children != null) {
                for (File child : children) {
                    size += getFileSize(child);
                }
            }
        } else {
            // Only regular files add bytes; folder entries themselves contribute nothing.
            size += f.length();
        }
        return size;
    }
    public static FileFilter FILTER_ACCESSIBLE = (File file) -> {
        return isAccessibleFile(file);
    };
    public static FileFilter FILTER_DOC = (File file) -> {
        return isDocFile(file);
    };
    public static FileFilter FILTER_APK = (File file) -> {
        return isApkFile(file);
    };

    /**
     * Both the DOC and APK filters pass only regular files the app can read and write, so other
     * files are neither measured nor deleted by them.
     */
    private static boolean isAccessibleFile(File file) {
        return file.isFile() && file.canRead() && file.canWrite();
    }

    private static boolean isApkFile(File file) {
        return FILTER_ACCESSIBLE.accept(file) && file.getName().endsWith(".apk");
    }

    /**
     * Suffix checks are case-sensitive: report.pdf matches, REPORT.PDF does not.
     */
    private static boolean isDocFile(File file) {
        return FILTER_ACCESSIBLE.accept(file) && (file.getName().endsWith(".pdf")
                || file.getName().endsWith(".docx")
                || file.getName().endsWith(".doc")
                || file.getName().endsWith(".txt")
                || file.getName().endsWith(".xlsx")
                || file.getName().endsWith(".xls")
                || file.getName().endsWith(".pptx")
                || file.getName().endsWith(".ppt")
                || file.getName().endsWith(".xmind"));
    }

    public static long filterTarget(@NotNull File file, @NotNull FileFilter fileFilter) {
        long size = 0;
        // The filter is applied only to files, and folders are always descended; for a folder with
        // a.apk of 100 bytes and sub/b.apk of 50 bytes, APK gives 150.
        if (file.isFile() && fileFilter.accept(file)) {
            size += file.length();
        } else if (file.isDirectory()) {
            File[] subFiles = file.listFiles();
            if (subFiles != null) {
                for (File subFile : subFiles) {
                    size += filterTarget(subFile, fileFilter);
                }
            }
        }
        return size;
    }

    public static int deleteFilterTarget(@NotNull File file, @NotNull FileFilter fileFilter) {
        int num = 0;
        // A missing path is neither a file nor a folder, so it adds 0.
        if (file.isFile() && fileFilter.accept(file)) {
            boolean deleteSuccessful = file.delete();
            num += deleteSuccessful ? 1 : 0;
        } else if (file.isDirectory()) {
            File[] subFiles = file.listFiles();
            if (subFiles != null) {
                for (File subFile : subFiles) {
                   num += deleteFilterTarget(subFile, fileFilter);
                }
            }
        }
       return num;
    }
}
