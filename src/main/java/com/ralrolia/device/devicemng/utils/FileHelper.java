/*
 * Static helpers for deleting, creating, writing, reading and locating files on Android. Deletion
 * goes from delete to deleteFile or to the recursive deleteDirectory. writeString relies on
 * tryCreateFile, which first builds missing parent directories through tryCreateDirectory. Reading
 * goes from readString to readBytes, which first checks existsFile; on Android 10 and later that
 * check also tries to open the path through the content resolver. The storage-root lookups choose
 * among shared external storage, app-specific external files and internal files, and isSpace
 * guards path strings throughout.
 */
package com.ralrolia.device.devicemng.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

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
    private static final String TAG = "FileHelper";

    /**
     * 512 KiB (524288 bytes), used in readBytes both as the BufferedInputStream buffer and as the
     * chunk size of each read.
     */
    private static final int STORE_BUFFER_SIZE = 1024 * 512;

    /**
     * 删除 文件或文件夹
     */
    public static boolean delete(String filePath) {
        // A missing path is left as it is and counts as deleted. A blank or null path gives null
        // and so false.
        return delete(isSpace(filePath) ? null : new File(filePath));
    }

    /**
     * 删除 文件或文件夹
     */
    public static boolean delete(File file) {
        if (null == file) {
            return false;
        }
        // A path that does not exist is not a directory, so it goes to deleteFile, which reports
        // true for it.
        if (file.isDirectory()) {
            return deleteDirectory(file);
        } else {
            return deleteFile(file);
        }
    }

    /**
     * 删除 文件
     */
    public static boolean deleteFile(@NonNull File file) {
        if (null == file) {
            return false;
        }
        //文件不存在的情况
        if (!file.exists()) {
            // A missing file counts as already deleted, so repeating the call still succeeds.
            return true;
        }
        //不是 文件 的情况
        if (!file.isFile()) {
            // A directory passed here is left untouched and reported as failure; use delete or
            // deleteDirectory for those.
            return false;
        }
        return file.delete();
    }

    /**
     * 删除 文件夹
     */
    public static boolean deleteDirectory(File directory) {
        // Unlike deleteFile, a missing directory is a failure here, but delete(File) never sends a
        // missing path to this method.
        if (null == directory || !directory.exists()) {
            Log.w(TAG, "deleteDirectory, dir [" + directory + "] is null or not exists");
            return false;
        }
        //不是 文件夹 的情况
        if (!directory.isDirectory()) {
            Log.w(TAG, "deleteDirectory, dir [" + directory + "] is not directory");
            return false;
        }
        File[] fileArray;
        boolean delResult;
        fileArray = directory.listFiles();
        // listFiles gives null on an I/O error, and an empty array for an empty folder; both cases
        // go straight to deleting the directory itself.
        if (null == fileArray || fileArray.length <= 0) {
            delResult = true;
        } else {
            delResult = true;
            // Depth-first: files are removed and subdirectories recursed, and the first failure
            // stops the loop, so the remaining children and this directory stay. An entry that is
            // neither file nor directory is skipped and leaves delResult unchanged.
            for (File tmpFile : fileArray) {
                //如果是文件
                if (tmpFile.isFile()) {
                    delResult = tmpFile.delete();
                    if (!delResult) {
                        break;
                    }
                } else if (tmpFile.isDirectory()) {
                    //如果是子文件夹
                    delResult = deleteDirectory(tmpFile);
                    if (!delResult) {
                        break;
                    }
                }
            }
        }
        // File.delete only removes an empty directory, so it runs only after every child removal
        // succeeded.
        if (delResult) {
            delResult = directory.delete();
        }
        return delResult;
    }

    public static boolean existsFile(@NonNull Context context, File file) {
        if (null == file) {
            return false;
        }
        if (file.exists()) {
            return true;
        }
        // The String overload checks exists again and then tries the content-resolver route.
        return existsFile(context, file.getAbsolutePath());

    }

    public static boolean existsFile(@NonNull Context context, String filePath) {
        File file = isSpace(filePath) ? null : new File(filePath);
        if (null == file) {
            return false;
        }
        if (file.exists()) {
            return true;
        }
        // Below Android 10 this fallback always returns false, so the result equals File.exists.
        return existsFileByApi29(context, filePath);
    }

    /**
     * Same probe as the String overload, but the Uri is built from the File with a file scheme
     * instead of parsed from text.
     */
    private static boolean existsFileByApi29(@NonNull Context context, File file) {
        if (null == file) {
            return false;
        }
        //android 10 判断文件存在
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri uri = Uri.fromFile(file);
            AssetFileDescriptor assetFileDescriptor = null;
            try {
                assetFileDescriptor = context.getContentResolver().openAssetFileDescriptor(uri, "r");
            } catch (FileNotFoundException e) {
                // The resolver reports an unopenable Uri with FileNotFoundException, which is
                // taken to mean the file is absent.
                return false;
            }
            if (null == assetFileDescriptor) {
                return false;
            }
            try {
                // The descriptor is opened only to probe, so it is closed at once; a close failure
                // is ignored because opening already proved existence.
                assetFileDescriptor.close();
            } catch (IOException e) {
            }
            return true;
        } else {
            return false;
        }
    }

    private static boolean existsFileByApi29(@NonNull Context context, String filePath) {
        //android 10 判断文件存在
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The string is parsed as is, so a content Uri string is opened through its provider
            // rather than treated as a path.
            Uri uri = Uri.parse(filePath);
            AssetFileDescriptor assetFileDescriptor = null;
            try {
                assetFileDescriptor = context.getContentResolver().openAssetFileDescriptor(uri, "r");
            } catch (FileNotFoundException e) {
                return false;
            }
            if (null == assetFileDescriptor) {
                return false;
            }
            try {
                assetFileDescriptor.close();
            } catch (IOException e) {
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 创建新文件： 不存在时创建（必要时先创建父目录）
     */
    public static File tryNewFile(String filePath) {
        if (isSpace(filePath)) {
            // Blank path gives null; otherwise a File is always returned even when creation
            // failed, so callers must check exists themselves.
            return null;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            try {
                // Fails with an IOException when the parent folder is missing; the handler below
                // then creates the parents and retries once.
                file.createNewFile();
            } catch (Throwable th) {
                LogUtil.e(TAG, "tryNewFile-createNewFile: " + filePath + ", Throwable: " + th.getMessage());
                try {
                    File parentFile = file.getParentFile();
                    // If the parent already exists, the first failure had another cause, so no
                    // retry is made.
                    if (!parentFile.exists()) {
                        boolean mkdirs = parentFile.mkdirs();
                        LogUtil.i(TAG, "tryNewFile-parentFile: " + parentFile.getAbsolutePath() + ", mkdirs: " + mkdirs);
                        if (mkdirs) {
                            file.createNewFile();
                        }
                    }
                } catch (Throwable em) {
                    LogUtil.e(TAG, "tryNewFile-mkdirs, Throwable: " + em.getMessage());
                }
            }
        }
        return file;
    }

    /**
     * 创建新目录
     */
    public static boolean tryCreateDirectory(String dirPath) {
        return tryCreateDirectory(isSpace(dirPath) ? null : new File(dirPath));
    }

    /**
     * 创建新目录
     */
    public static boolean tryCreateDirectory(File dirFile) {
        if (null == dirFile) {
            return false;
        }
        if (dirFile.exists()) {
            // An existing regular file at this path gives false and is not touched.
            return dirFile.isDirectory();
        }
        // mkdirs creates every missing ancestor, e.g. a/b/c when only a exists, and gives false if
        // any step fails.
        return dirFile.mkdirs();
    }

    public static boolean writeString(String filePath, String fileContent) {
        return writeString(filePath, fileContent, false);
    }

    public static boolean writeString(String filePath, String fileContent, boolean append) {
        // A null filePath makes new File throw NullPointerException before the null check of the
        // File overload is reached.
        return writeString(new File(filePath), fileContent, append);
    }

    public static boolean writeString(File file, String fileContent, boolean append) {
        if (null == file || null == fileContent) {
            Log.w(TAG, "writeString, file or content is null");
            return false;
        }
        // Also fails when a directory already sits at the path.
        if (!tryCreateFile(file)) {
            Log.w(TAG, "create file <" + file + "> failed.");
            return false;
        }
        BufferedWriter bw = null;
        try {
            // With append false, existing content is truncated. Buffered text reaches the file
            // when the writer is closed before returning.
            bw = new BufferedWriter(new FileWriter(file, append));
            bw.write(fileContent);
            bw.close();
            return true;
        } catch (IOException e) {
            // The stack trace is printed and false returned; with append false, the file may
            // already have been truncated by this point.
            e.printStackTrace();
        } finally {
            if (bw != null) {
                try {
                    // After the successful close in the try block, this second close has no
                    // effect.
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    public static boolean tryCreateFile(File file) {
        if (null == file) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        } else {
            // For a bare name such as new File("a.txt"), getParentFile is null, tryCreateDirectory
            // returns false, and the file is not created.
            if (!tryCreateDirectory(file.getParentFile())) {
                return false;
            }
            try {
                // createNewFile returns false if the file appeared between the exists check and
                // this call.
                return file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    public static String readString(@NonNull Context context, String filePath) {
        return readString(context, new File(filePath));
    }

    public static String readString(@NonNull Context context, File file) {
        return readString(context, file, "UTF-8");
    }

    public static String readString(@NonNull Context context, File file, String encoding) {
        byte[] bytes = readBytes(context, file);
        if (null == bytes) {
            return null;
        }
        // A blank or null encoding decodes with the platform default charset.
        if (isSpace(encoding)) {
            return new String(bytes);
        } else {
            try {
                return new String(bytes, encoding);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An unsupported encoding name gives an empty string, while a missing or unreadable
            // file gives null.
            return "";
        }
    }

    public static byte[] readBytes(@NonNull Context context, File file) {
        // existsFile may pass through the content resolver, yet the stream below opens the plain
        // path, so FileInputStream can still throw FileNotFoundException and the method returns
        // null.
        if (!existsFile(context, file)) {
            Log.w(TAG, "readBytes, file not exists");
            return null;
        }
        InputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(file), STORE_BUFFER_SIZE);
            ByteArrayOutputStream baos = null;
            byte[] buffers = new byte[STORE_BUFFER_SIZE];
            int len;
            try {
                baos = new ByteArrayOutputStream();
                // Reads up to 524288 bytes per call until read returns -1, collecting the whole
                // file in memory.
                while ((len = in.read(buffers, 0, buffers.length)) != -1) {
                    baos.write(buffers, 0, len);
                }
                // On success this returns directly, and the finally block closes the input stream.
                return baos.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            }
            {
                // Reached only after an IOException in the read loop; the finally block then
                // closes in a second time.
                try {
                    if (null != in) {
                        in.close();
                    }
                    if (null != baos) {
                        baos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != in) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static File getSDCardRootDir(@NonNull Context context) {
        File rootDir = null;
        try {
            final String storageState = Environment.getExternalStorageState();
            // Only a mounted, non-removable primary external storage qualifies; otherwise null is
            // returned.
            if (TextUtils.equals(storageState, Environment.MEDIA_MOUNTED) && !Environment.isExternalStorageRemovable()) {
                File externalDir = Environment.getExternalStorageDirectory();
                if (externalDir.exists()) {
                    rootDir = externalDir;
                } else {
                    // A missing root is created only to log the mkdirs result, and rootDir stays
                    // null either way.
                    boolean mkdirs = externalDir.mkdirs();
                    LogUtil.e(TAG, "getSDCardRootDir, SDCard 根目录不存在：" + mkdirs);
                }
            } else {
                LogUtil.e(TAG, "getSDCardRootDir, SDCard 未挂载或已移除");
            }
        } catch (Throwable th) {
            LogUtil.e(TAG, "getSDCardRootDir, Throwable: " + th.getMessage());
        }
        return rootDir;
    }

    /**
     * Any throwable from the lookup becomes null here.
     */
    public static File getSafeStoreRootDirectory(@NonNull Context context) {
        try {
            return getStoreRootDirectory(context);
        } catch (Throwable th) {
            LogUtil.e(TAG, "getSafeStoreRootDirectory, Throwable: " + th.getMessage());
            return null;
        }
    }

    public static File getStoreRootDirectory(@NonNull Context context) {
        File rootDir = null;
        final String storageState = Environment.getExternalStorageState();
        // Fallback order: shared external root if mounted, non-removable and present; then the
        // app-specific external files dir if non-null and present; then the internal files dir
        // with no further check.
        if (TextUtils.equals(storageState, Environment.MEDIA_MOUNTED) && !Environment.isExternalStorageRemovable()) {
            rootDir = Environment.getExternalStorageDirectory();
            Log.w(TAG, "getStoreRootDirectory, getExternalStorageDirectory: " + rootDir.getAbsolutePath() + "，writePermission：");
            if (rootDir.exists()) {
                return rootDir;
            }
        }
        // getExternalFilesDir returns null when shared storage is not available, hence the null
        // check below.
        rootDir = context.getExternalFilesDir(null);
        Log.w(TAG, "getStoreRootDirectory, getExternalFilesDir: " + rootDir);
        if (null != rootDir && rootDir.exists()) {
            return rootDir;
        }
        rootDir = context.getFilesDir();
        Log.w(TAG, "getStoreRootDirectory, getFilesDir: " + rootDir.getAbsolutePath());

        return rootDir;
    }

    /**
     * True for null, "" and whitespace-only text; " \t" gives true, while " a" gives false at
     * index 1.
     */
    public static boolean isSpace(String s) {
        if (s == null) {
            return true;
        }
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
