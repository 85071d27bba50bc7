/*
 * Collects file paths under a directory tree, optionally filtered by a date embedded in each file
 * name, and also deletes zip archives and creates directories. Both getFileList overloads start an
 * empty list and hand it to a matching recursive traverseFile. That method descends into each
 * subdirectory and appends the absolute paths of regular files in the order listFiles returns
 * them. A missing root yields an empty list and a log line rather than an error.
 */
package com.ralrolia.device.devicemng.utils;

import com.ralrolia.device.base.rpc.utils.CheckEmptyUtil;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class RmtFileUtil {
    private static final String TAG = "RmtFileUtil";
    private static final String FILE_TYPE_ZIP = ".zip";
    private static final String LOG_DATE_TIME_FORMAT = "yyyy-MM-dd";

    /**
     * 递归删除路径下的 zip 文件
     */
    public static void deleteZipFile(String dirPath) {
        List<File> listFiles = FileUtils.listFilesInDir(dirPath, true);
        if (CheckEmptyUtil.isNotEmpty(listFiles)) {
            for (File listFile : listFiles) {
                String AbsolutePath = listFile.getAbsolutePath();
                // Only the path suffix is checked, so any listed entry whose name ends in .zip is
                // deleted, and each result is logged separately.
                if (AbsolutePath.endsWith(FILE_TYPE_ZIP)) {
                    boolean delete = FileUtils.delete(listFile);
                    LogUtil.i(TAG, "deleteZipFile success=" + delete);
                }
            }
        } else {
            LogUtil.i(TAG, "deleteZipFile files is empty!");
        }
    }


    /**
     * 根据路径获取当前路径下的文件列表
     *
     * @param fileRootPath 指定目录路径
     * @return List<String> 指定路径下的所有文件集合
     */
    public static List<String> getFileList(String fileRootPath) {
        List<String> files = new LinkedList<>();
        traverseFile(fileRootPath, files);
        return files;
    }


    /**
     * 根据路径获取当前路径下指定日期范围内的文件列表
     *
     * @param fileRootPath 指定目录路径
     * @return List<String> 指定路径下指定日期范围内的文件列表
     */
    public static List<String> getFileList(String fileRootPath, long beginDate, long endDate) {
        LogUtil.i(TAG, "traverseFile fileRootPath = " + fileRootPath + " beginDate=" + beginDate + " endDate=" + endDate);
        List<String> files = new LinkedList<>();
        traverseFile(fileRootPath, beginDate, endDate, files);
        return files;
    }


    /**
     * 递归遍历并获取指定目录下的文件列表
     *
     * @param fileRootPath 指定目录路径
     * @param files        指定目录下的所有文件集合
     * @see File
     */
    private static void traverseFile(String fileRootPath, List<String> files) {
        File fileRoot = new File(fileRootPath);
        if (fileRoot.exists()) {
            File[] listFiles = fileRoot.listFiles();

            // listFiles returns null when the path is not a directory or cannot be read; the loop
            // is then skipped and the list stays as it was.
            if (listFiles != null) {
                for (File file : listFiles) {
                    if (file.isDirectory()) {
                        traverseFile(file.getAbsolutePath(), files);
                    } else if (file.isFile()) {
                        String absolutePath = file.getAbsolutePath();
                        LogUtil.i(TAG, "traverseFile file path:" + absolutePath);
                        files.add(absolutePath);
                    } else {
                        LogUtil.i(TAG, "traverseFile file is not file or directory: " + file);
                    }
                }
            }
        } else {
            LogUtil.i(TAG, "traverseFile directory is not exist!");
        }
    }

    private static void traverseFile(String fileRootPath, long beginDate, long endDate, List<String> files) {
        File fileRoot = new File(fileRootPath);
        if (fileRoot.exists()) {
            File[] listFiles = fileRoot.listFiles();

            if (listFiles != null) {
                for (File file : listFiles) {
                    if (file.isDirectory()) {
                        traverseFile(file.getAbsolutePath(), beginDate, endDate, files);
                    } else if (file.isFile()) {
                        Long fileTime = null;
                        String fileName = file.getName();
                        // Splitting on underscores and dots turns a name like app_<yyyy-MM-dd>.log
                        // into app, the date token and log.
                        String[] split = fileName.split("_|\\.");
                        LogUtil.i(TAG, "traverseFile fileName: " + split);
                        for (String name : split) {
                            // Only the first token holding both a digit and a hyphen is tried; the
                            // break after it means a failed parse does not fall through to later
                            // tokens.
                            if (name.matches(".*[0-9].*") && name.contains("-")) {
                                DateFormat dateFormat = new SimpleDateFormat(LOG_DATE_TIME_FORMAT, Locale.CHINA);
                                try {
                                    Date parse = dateFormat.parse(name);
                                    // The parsed value is midnight at the start of that day in the
                                    // default time zone, so a file is in range only if beginDate
                                    // is at or before that midnight and endDate is at or after it.
                                    fileTime = parse.getTime();
                                } catch (Exception e) {
                                    LogUtil.w(TAG, "traverseFile fileName date parse error: " + e.getMessage());
                                }
                                break;
                            }
                        }
                        if (fileTime == null) {
                            // Files with no usable date are stamped with the current time, so they
                            // pass only when the range reaches now.
                            fileTime = System.currentTimeMillis();
                        }

                        if (beginDate <= fileTime && fileTime <= endDate) {
                            String absolutePath = file.getAbsolutePath();
                            LogUtil.i(TAG, "traverseFile file path: " + file.getName());
                            files.add(absolutePath);
                        }
                    } else {
                        LogUtil.i(TAG, "traverseFile file is not file or directory: " + file);
                    }
                }
            }
        } else {
            LogUtil.i(TAG, "traverseFile directory is not exist!");
        }
    }

    public static void mkdirs(String... dirPath) {
        // The try wraps the whole loop, so an exception on one path stops the paths after it;
        // empty entries are skipped, and missing parent directories are created too.
        try {
            for (String str : dirPath) {
                if (CheckEmptyUtil.isNotEmpty(str)) {
                    File file = new File(str);
                    if (!file.exists()) {
                        boolean mkdirs = file.mkdirs();
                        LogUtil.i(TAG, "mkdirs success=" + mkdirs);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "mkdirs error:" + e.getMessage());
        }
    }

}
