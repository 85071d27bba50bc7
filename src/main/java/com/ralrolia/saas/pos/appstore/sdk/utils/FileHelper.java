/*
 * Wraps java.io.File operations in calls that report failure as false or null instead of throwing.
 * It covers recursive deletion, creation of directories and files, reading whole files into bytes
 * or strings, writing strings, and choosing a storage root. existsFile checks the plain path
 * first. If that fails on Android Q and later, it also treats the string as a URI and probes it
 * through the ContentResolver. readBytes and readString depend on that check, and writeString
 * depends on tryCreateFile, which in turn calls tryCreateDirectory on the parent. isSpace is the
 * shared blank-string test that guards path arguments.
 */
package com.ralrolia.saas.pos.appstore.sdk.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.ralrolia.saas.pos.appstore.sdk.log.LogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

public final class FileHelper {

    private static final String TAG = FileHelper.class.getSimpleName();

    /**
     * 512 KB.
     */
    private static final int STORE_BUFFER_SIZE = 1024 * 512;

    /**
     * tryNewFile tries to create a missing path before this deletes it. A blank path gives null,
     * and then false.
     */
    public static boolean delete(String filepath) {
        return delete(tryNewFile(filepath));
    }

    public static boolean delete(File file) {
        if (file == null) {
            return false;
        }
        if (file.isDirectory()) {
            return deleteDirectory(file);
        } else {
            return deleteFile(file);
        }
    }

    public static boolean deleteFile(@NonNull File file) {
        // An already missing file counts as deleted and returns true. An existing directory
        // returns false here.
        return file != null && (!file.exists() || (file.isFile() && file.delete()));
    }

    /**
     * Deletes depth-first and stops at the first failure, so a false result can leave part of the
     * tree already removed.
     */
    public static boolean deleteDirectory(File dir) {
        if (dir == null || !dir.exists()) {
            Log.w(TAG, "deleteDirectory, dir [" + dir + "] is null or not exists");
            return false;
        }

        if (!dir.isDirectory()) {
            Log.w(TAG, "deleteDirectory, dir [" + dir + "] is not directory");
            return false;
        }

        File[] files = dir.listFiles();

        // Entries that are neither files nor directories are skipped; if any remain, the final
        // dir.delete fails and the method returns false.
        if (files != null && files.length > 0) {
            for (File f : files) {
                if (f.isFile()) {
                    if (!f.delete()) {
                        return false;
                    }
                } else if (f.isDirectory()) {
                    if (!deleteDirectory(f)) {
                        return false;
                    }
                }
            }
        }
        return dir.delete();
    }

    public static boolean tryCreateDirectory(String fullPath) {
        return !isSpace(fullPath) && tryCreateDirectory(new File(fullPath));
    }

    public static boolean tryCreateDirectory(File dir) {
        if (dir == null) {
            return false;
        }
        if (!dir.exists()) {
            return dir.mkdirs();
        } else {
            // An existing path that is a regular file returns false rather than being replaced.
            return dir.isDirectory();
        }
    }

    public static boolean existsFile(@NonNull Context context, String pathOrUri) {
        File file = isSpace(pathOrUri) ? null : new File(pathOrUri);
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return true;
        }
        // Used when the path is not a plain existing file, for example a content URI string that
        // only the ContentResolver can open.
        return existsFileByApi29(context, pathOrUri);
    }

    public static boolean existsFile(@NonNull Context context, File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return true;
        }
        // Repeats the check by absolute path, so it can also reach the URI probe for that path.
        return existsFile(context, file.getAbsolutePath());
    }

    private static boolean existsFileByApi29(@NonNull Context context, File file) {
        if (file == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri uri = Uri.fromFile(file);
            AssetFileDescriptor assetFileDescriptor = null;
            try {
                // Opening a read descriptor and closing it at once is the existence test; a
                // missing target raises FileNotFoundException.
                assetFileDescriptor = context.getContentResolver().openAssetFileDescriptor(uri, "r");
            } catch (FileNotFoundException fileNotFoundException) {
                return false;
            }
            if (assetFileDescriptor == null) {
                return false;
            } else {
                try {
                    assetFileDescriptor.close();
                } catch (IOException ioex) {}
                return true;
            }
        }
        return false;
    }

    private static boolean existsFileByApi29(@NonNull Context context, String pathOrUri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Uri.parse keeps the string as given, so a bare path without a scheme is probed as a
            // relative URI.
            Uri uri = Uri.parse(pathOrUri);
            AssetFileDescriptor assetFileDescriptor = null;
            try {
                assetFileDescriptor = context.getContentResolver().openAssetFileDescriptor(uri, "r");
            } catch (FileNotFoundException fileNotFoundException) {
                return false;
            }
            if (assetFileDescriptor == null) {
                return false;
            } else {
                try {
                    assetFileDescriptor.close();
                } catch (IOException ioex) {}
                return true;
            }
        }
        return false;
    }

    public static String readString(@NonNull Context context, File file) {
        return readString(context, file, "UTF-8");
    }

    public static String readString(@NonNull Context context, File file, String charset) {
        byte[] bytes = FileHelper.readBytes(context, file);
        if (bytes == null) {
            return null;
        }
        // A blank charset decodes with the platform default.
        if (FileHelper.isSpace(charset)) {
            return new String(bytes);
        } else {
            try {
                return new String(bytes, charset);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
    }

    public static String readString(@NonNull Context context, String pathAndName) {
        return readString(context, new File(pathAndName));
    }

    public static byte[] readBytes(@NonNull Context context, File file) {
        // A path that passes only through the ContentResolver probe still reaches FileInputStream
        // below. If that open fails, the method returns null.
        if (!existsFile(context, file)) {
            Log.w(TAG, "readBytes, file not exists");
            return null;
        }

        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(file), STORE_BUFFER_SIZE);
            byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[STORE_BUFFER_SIZE];
            int len;
            // Copies up to 512 KB at a time until read returns -1, so the whole file ends up in
            // memory.
            while ((len = inputStream.read(buffer, 0, STORE_BUFFER_SIZE)) != -1) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
            return byteArrayOutputStream.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public static File tryNewFile(String pathOrUri) {
        if (isSpace(pathOrUri)) {
            return null;
        }
        File retFile = new File(pathOrUri);
        if (!retFile.exists()) {
            try {
                // createNewFile returns false for an existing path. When it throws, the parent
                // directories are created, but the file itself is not retried, so the returned
                // File may still not exist.
                retFile.createNewFile();
            } catch (Throwable e) {
                LogUtil.e(TAG, "tryNewFile-createNewFile, Throwable: " + e.getMessage());
                try {
                    // 错误原因很可能是父目录不存在，先创建父目录
                    File parentFile = retFile.getParentFile();
                    // getParentFile is null for a bare name such as "a.txt"; the resulting
                    // exception is caught and logged just below.
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                } catch (Throwable th) {
                    LogUtil.e(TAG, "tryNewFile-mkdirs, Throwable: " + th.getMessage());
                }
            }
        }
        return retFile;
    }

    public static boolean writeString(String pathAndName, String content) {
        return writeString(pathAndName, content, false);
    }

    public static boolean writeString(String pathAndName, String content, boolean append) {
        return writeString(new File(pathAndName), content, append);
    }

    public static boolean writeString(File file, String content, boolean append) {
        if (file == null || content == null) {
            Log.w(TAG, "writeString, file or content is null");
            return false;
        }
        // Rejects paths that exist as directories and creates missing parents first.
        if (!tryCreateFile(file)) {
            Log.w(TAG, "create file <" + file + "> failed.");
            return false;
        }
        BufferedWriter bw = null;
        try {
            // With append false the file is truncated before content is written.
            bw = new BufferedWriter(new FileWriter(file, append));
            bw.write(content);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public static boolean tryCreateFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }
        // A bare name such as "a.txt" has no parent, so tryCreateDirectory(null) returns false and
        // no file is created.
        if (!tryCreateDirectory(file.getParentFile())) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Tries three roots in order: the shared external storage root (only when mounted, not
     * removable and existing), then the app's external files directory, then internal files
     * storage.
     */
    public static File getStoreRootDirectory(@NonNull Context context) {
        File mExternalStorageDirectory;
        String state = Environment.getExternalStorageState();
        if (TextUtils.equals(Environment.MEDIA_MOUNTED, state) && !Environment.isExternalStorageRemovable()) {
            mExternalStorageDirectory = Environment.getExternalStorageDirectory();
            Log.w(TAG, "getStoreRootDirectory, getExternalStorageDirectory: " + mExternalStorageDirectory.getAbsolutePath() + "，writePermission：");
            if (mExternalStorageDirectory.exists()) {
                return mExternalStorageDirectory;
            }
        }

        mExternalStorageDirectory = context.getExternalFilesDir(null);
        // getExternalFilesDir can return null, which makes this line throw;
        // getSafeStoreRootDirectory turns that into a null result.
        Log.w(TAG, "getStoreRootDirectory, getExternalFilesDir: " + mExternalStorageDirectory.getAbsolutePath());

        if (mExternalStorageDirectory.exists()) {
            return mExternalStorageDirectory;
        }

        mExternalStorageDirectory = context.getFilesDir();
        Log.w(TAG, "getStoreRootDirectory, getFilesDir: " + mExternalStorageDirectory.getAbsolutePath());
        return mExternalStorageDirectory;
    }

    public static File getSafeStoreRootDirectory(@NonNull Context context) {
        try {
            return getStoreRootDirectory(context);
        } catch (Throwable ignore) {}
        return null;
    }

    /**
     * Returns true for null, empty or all-whitespace text; for example, " \t" gives true and " a"
     * gives false.
     */
    public static boolean isSpace(String str) {
        if (str == null) {
            return true;
        }
        int len = str.length();
        for (int i = 0; i < len; ++i) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
