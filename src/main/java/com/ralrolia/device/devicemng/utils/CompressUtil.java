/*
 * Builds zip archives from files on disk. Both zipFiles overloads walk a directory tree
 * recursively through the matching addEntry overload, keeping a file when its path is in an allow
 * list or when a FileFilter accepts it, and adding an entry for every directory they reach.
 * zipFilesTree instead takes a flat list of paths and stores each regular file under its absolute
 * path. Each public method returns true only when the archive was written and closed; failures are
 * logged and returned as false, and zipFilesTree also sends a failure record through
 * zipFileErrorStatistics.
 */
package com.ralrolia.device.devicemng.utils;

import com.ralrolia.saas.pos.log.api.logger.SunfireLogger;
import com.ralrolia.saas.pos.log.api.model.SunfireLog;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CompressUtil {
    private static final String TAG = CompressUtil.class.getSimpleName();

    /**
     * 压缩目录中路径在允许列表内的文件
     */
    public static boolean zipFiles(File sourceFile, File file, List<String> allowedfileNames) {
        try {
            try (final ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(file))) {
                // Entry names start from "/", so a source directory logs holding a.txt produces
                // the entries /logs/ and /logs/a.txt.
                addEntry(sourceFile, zos, "/", allowedfileNames);
            } catch (Exception exception) {
                LogUtil.e(TAG, "zipFiles, Exception: " + exception.getMessage(), exception);
                exception.printStackTrace();
                return false;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "zipFiles, Exception: " + e.getMessage(), e);
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 压缩文件
     */
    public static boolean zipFilesTree(File zipFile, List<String> allowedfileNames) {
        try {
            try (final ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile))) {
                // An entry named "/" is always written first, so even an empty or fully skipped
                // list yields a one-entry archive.
                zos.putNextEntry(new ZipEntry("/"));
                for (String fileName : allowedfileNames) {
                    File file = new File(fileName);
                    // The archive's own path is skipped so it is not read back into itself, and so
                    // are paths that do not exist or that name a directory.
                    if (!file.getAbsolutePath().equals(zipFile.getAbsolutePath())
                            && file.exists() && file.isFile()) {
                        // The entry name is the file's whole absolute path, so a file at
                        // /data/x/a.log is stored as /data/x/a.log, not as a.log.
                        zos.putNextEntry(new ZipEntry(file.getAbsolutePath()));
                        try (FileInputStream fis = new FileInputStream(file)) {
                            byte[] buffer = new byte[1024];
                            int length = 0;
                            // Copies in 1024-byte chunks until read returns -1 at end of file.
                            while ((length = fis.read(buffer)) > 0) {
                                zos.write(buffer, 0, length);
                            }
                        }
                    }
                }
                // Returning inside the try-with-resources closes the stream first; if closing
                // throws, the catch below turns the result into false.
                return true;
            } catch (Throwable exception) {
                LogUtil.e(TAG, "zipFilesTree Exception: " + exception.getMessage(), exception);
                zipFileErrorStatistics(exception.getMessage());
                return false;
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "zipFilesTree Exception: " + e.getMessage(), e);
            zipFileErrorStatistics(e.getMessage());
        }
        return false;
    }

    /**
     * Sends a failure record with a fixed action, status N, error code and category, carrying the
     * exception message in the extra field; any error while sending is only logged, so it cannot
     * replace the zip result.
     */
    private static void zipFileErrorStatistics(String message) {
        try {
            SunfireLog sunfireLog = new SunfireLog();
            sunfireLog.setBizAction("OPS_RESULT");
            sunfireLog.setStatus("N");
            sunfireLog.setErrorCode("OPS_ZIP_FILE_ERROR");
            sunfireLog.setErrorMessage("OPS_ZIP_FILE_ERROR");
            sunfireLog.setBizCategory("OPS_ZIP_FILE");
            sunfireLog.setBizExtra1(message);
            SunfireLogger.info(sunfireLog, message);
        } catch (Throwable e) {
            LogUtil.e(TAG, "zipFileErrorStatistics#exception:" + e.getMessage());
        }
    }

    /**
     * Files are matched by exact equality between File.getPath() and the list strings, and
     * getPath() keeps the form in which sourceFile was given, so a relative source needs relative
     * list entries. Directories get an entry even when none of their files is allowed, and a null
     * listFiles() result is skipped.
     */
    private static void addEntry(File fileToZip, ZipOutputStream zos, String fileName, List<String> allowedfileNames)
            throws IOException {
        if (!fileToZip.exists()) {
            return;
        }
        if (fileToZip.isFile() && allowedfileNames.contains(fileToZip.getPath())) {
            ZipEntry zipEntry = new ZipEntry(fileName + fileToZip.getName());
            zos.putNextEntry(zipEntry);
            try (FileInputStream fis = new FileInputStream(fileToZip)) {
                byte[] buffer = new byte[1024];
                int length = 0;
                while ((length = fis.read(buffer)) > 0) {
                    zos.write(buffer, 0, length);
                }
            }
        } else if (fileToZip.isDirectory()) {
            ZipEntry zipEntry = new ZipEntry(fileName + fileToZip.getName() + "/");
            zos.putNextEntry(zipEntry);
            File[] children = fileToZip.listFiles();
            if (children != null) {
                for (File childFile : children) {
                    addEntry(childFile, zos, fileName + fileToZip.getName() + "/", allowedfileNames);
                }
            }
        }
    }

    /**
     * Same walk as the list-based overload, but the filter picks the files; failures are only
     * printed, not logged.
     */
    public static boolean zipFiles(File sourceFile, File file, FileFilter fileFilter) {
        try {
            try (final ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(file))) {
                addEntry(sourceFile, zos, "/", fileFilter);
                return true;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The filter is asked only about regular files; directories are always entered, whatever the
     * filter would say about them.
     */
    private static void addEntry(File sourceFile, ZipOutputStream zos, String fileName, FileFilter fileFilter) throws IOException {
        if (!sourceFile.exists()) {
            return;
        }
        if (sourceFile.isFile() && fileFilter.accept(sourceFile)) {
            ZipEntry zipEntry = new ZipEntry(fileName + sourceFile.getName());
            zos.putNextEntry(zipEntry);
            try (FileInputStream fis = new FileInputStream(sourceFile)) {
                byte[] buffer = new byte[1024];
                int length = 0;
                while ((length = fis.read(buffer)) > 0) {
                    zos.write(buffer, 0, length);
                }
            }
        } else if (sourceFile.isDirectory()) {
            ZipEntry zipEntry = new ZipEntry(fileName + sourceFile.getName() + "/");
            zos.putNextEntry(zipEntry);
            File[] children = sourceFile.listFiles();
            if (children != null) {
                for (File childFile : children) {
                    addEntry(childFile, zos, fileName + sourceFile.getName() + "/", fileFilter);
                }
            }
        }
    }


}
