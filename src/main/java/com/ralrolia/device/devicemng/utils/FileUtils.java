/*
 * Path-based helpers that treat a null or empty path as no file: getFileByPath gives null and
 * listFilesInDir gives an empty list. Deletion is passed on to FileHelper.
 */
package com.ralrolia.device.devicemng.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {
    private FileUtils() {
    }

    public static File getFileByPath(String filePath) {
        return StringUtils.isEmpty(filePath) ? null : new File(filePath);
    }

    public static boolean delete(String filePath) {
        return delete(getFileByPath(filePath));
    }

    public static boolean delete(File file) {
        return FileHelper.delete(file);
    }

    public static List<File> listFilesInDir(String dirPath) {
        return listFilesInDir(dirPath, false);
    }

    /**
     * 目录下的文件与子目录，isRecursive 时含各级子目录的内容
     */
    public static List<File> listFilesInDir(String dirPath, boolean isRecursive) {
        List<File> list = new ArrayList<>();
        // listFiles is null for a missing path, a plain file or an IO error, and that also yields
        // an empty list.
        File[] files = StringUtils.isEmpty(dirPath) ? null : new File(dirPath).listFiles();
        if (files != null) {
            for (File file : files) {
                list.add(file);
                if (isRecursive && file.isDirectory()) {
                    // Each directory is added before its contents, so parents precede children in
                    // the result.
                    list.addAll(listFilesInDir(file.getAbsolutePath(), true));
                }
            }
        }
        return list;
    }

    /**
     * 去掉扩展名的文件名，如 "pos.db" → "pos"
     */
    public static String splitName(String fileName) {
        int index = fileName.lastIndexOf('.');
        // index > 0 keeps dot-files whole: ".nomedia" stays ".nomedia", and "a.tar.gz" becomes
        // "a.tar".
        return index > 0 ? fileName.substring(0, index) : fileName;
    }
}
